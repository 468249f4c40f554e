package app.ui.handlers;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.model.Rates;
import tormetra.mobile.apps.counter.thirdparty.ui.MembersDetailsActivity;

/**
 * The subclass records List<Rates> so Gson can read the element type. The constructor argument is
 * not stored.
 */
public class RatesListTypeToken extends TypeToken<List<Rates>> {
    public RatesListTypeToken(MembersDetailsActivity.RatesCallback callback) {}
}
