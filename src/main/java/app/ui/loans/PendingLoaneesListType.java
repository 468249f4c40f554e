/*
 * Gson type token whose getType() yields the generic List<Loanees>, for deserializing lists of
 * loanees.
 */
package app.ui.loans;

import java.util.List;

import app.network2.ResultCallback;

import com.google.gson.reflect.TypeToken;

import tormetra.mobile.apps.counter.thirdparty.model.Loanees;

public class PendingLoaneesListType extends TypeToken<List<Loanees>> {
    public PendingLoaneesListType(ResultCallback callback) {
    }
}
