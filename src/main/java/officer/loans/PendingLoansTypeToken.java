package officer.loans;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import tormetra.mobile.apps.counter.thirdparty.model.Loanees;

// Captures the List<Loanees> type for JSON parsing
public class PendingLoansTypeToken extends TypeToken<List<Loanees>> {
}
