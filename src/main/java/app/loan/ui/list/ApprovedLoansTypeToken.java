/*
 * Captures List<Loanees> as a runtime type that both loan list fragments pass to Gson.
 */
package app.loan.ui.list;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.model.Loanees;

public class ApprovedLoansTypeToken extends TypeToken<List<Loanees>> {
}
