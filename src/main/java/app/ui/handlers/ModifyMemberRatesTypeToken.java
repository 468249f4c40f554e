/*
 * Gson type token that captures List<Rates> by subclassing; its ResultCallback argument is never
 * used.
 */
package app.ui.handlers;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.model.Rates;
import app.network2.ResultCallback;

public class ModifyMemberRatesTypeToken extends TypeToken<List<Rates>> {
    public ModifyMemberRatesTypeToken(ResultCallback callback) {}
}
