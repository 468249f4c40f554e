package app.ui.handlers;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.model.ModelWallet;
import tormetra.mobile.apps.counter.thirdparty.ui.WalletActivity;

/**
 * Carries List<ModelWallet> as its type argument; the callback argument is not kept.
 */
public class WalletTypeToken extends f.l.c.d0.a<List<ModelWallet>> {

    public WalletTypeToken(WalletActivity.WalletCallback callback) {
    }
}
