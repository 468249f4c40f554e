/*
 * Captures the same List<Loanees> type as ApprovedLoansTypeToken for Gson parsing.
 */
package app.loan.ui.list;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.model.Loanees;

public class OverdueLoansTypeToken extends TypeToken<List<Loanees>> {
}
