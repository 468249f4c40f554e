package officer.loans;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.model.Loanees;

// Captures the List<Loanees> type for JSON parsing
public class ApprovedLoansTypeToken extends f.l.c.d0.a<List<Loanees>> {
}
