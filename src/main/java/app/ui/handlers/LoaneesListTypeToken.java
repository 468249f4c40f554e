/*
 * Captures List<Loanees> for Gson through subclassing; the constructor ignores its handler
 * argument.
 */
package app.ui.handlers;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.model.Loanees;

public class LoaneesListTypeToken extends TypeToken<List<Loanees>> {
    public LoaneesListTypeToken(LoansResponseHandler handler) {}
}
