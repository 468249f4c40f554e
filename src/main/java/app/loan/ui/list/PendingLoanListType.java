/*
 * Gson type token for List<Loanees>, exposing that generic list type through getType() for parsing
 * JSON arrays.
 */
package app.loan.ui.list;

import java.util.List;

import app.network2.ResultCallback;

import com.google.gson.reflect.TypeToken;

import tormetra.mobile.apps.counter.thirdparty.model.Loanees;

public class PendingLoanListType extends TypeToken<List<Loanees>> {
    public PendingLoanListType(ResultCallback handler) {
        super();
    }
}
