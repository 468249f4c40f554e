package app.ui.handlers;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.model.Rates;

/**
 * The subclass records List<Rates> so Gson can read the element type.
 */
public class RatesListTypeToken extends TypeToken<List<Rates>> {
    public RatesListTypeToken() {}
}
