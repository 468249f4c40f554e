package app.ui.handlers;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.model.ModelWallet;

/**
 * Carries List<ModelWallet> as its type argument.
 */
public class WalletTypeToken extends TypeToken<List<ModelWallet>> {

    public WalletTypeToken() {
    }
}
