package app.ui.handlers;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.model.Rates;

/**
 * Carries List<Rates> as its generic type.
 */
public class RatesListType extends TypeToken<List<Rates>> {
    public RatesListType() {
    }
}
