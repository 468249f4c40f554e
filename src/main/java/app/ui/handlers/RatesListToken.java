package app.ui.handlers;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.model.Rates;

/**
 * Subclass keeps List<Rates> for Gson at runtime.
 */
public class RatesListToken extends TypeToken<List<Rates>> {

    public RatesListToken() {
    }
}
