package app.ui.handlers;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.model.Rates;
import tormetra.mobile.apps.counter.thirdparty.ui.RatesActivity;

/**
 * Carries List<Rates> as its generic type; the constructor argument is not kept.
 */
public class RatesListType extends f.l.c.d0.a<List<Rates>> {
    public RatesListType(RatesActivity.RatesTypeHolder ratesTypeHolder) {
    }
}
