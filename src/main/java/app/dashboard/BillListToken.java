/*
 * Captures the generic type List<Bill> so Gson can build a bill list from JSON; the constructor
 * ignores its argument.
 */
package app.dashboard;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.model.Bill;

import app.network2.ResultCallback;

public class BillListToken extends TypeToken<List<Bill>> {
    public BillListToken(ResultCallback resultCallback) {
    }
}
