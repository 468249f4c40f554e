/*
 * Part of the lending server stand-in (see LendingServer): the lender's loan tabs (pending, paid,
 * overdue), the lender approving or rejecting a pending loan, and the loan types a customer can
 * be given. A loan is paid when disbursed with repayment_status "1", and overdue when disbursed,
 * not paid, and its repayment_date has passed.
 */
package server;

import static server.LendingServer.reply;
import static server.LendingServer.required;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class LenderLoanRoutes {
    private LenderLoanRoutes() {
    }

    static void register(LendingServer server) {
        State state = server.state;
        server.route("/api/v1/thirdparty/pending_loans/1/", request -> tab(state, request, loan -> true, LoanRoutes.PENDING));
        server.route("/api/v1/thirdparty/paid_loans/1/", request -> tab(state, request, LoanRoutes::paid, LoanRoutes.DISBURSED));
        server.route("/api/v1/thirdparty/overdue_loans/1/", request -> tab(state, request, LoanRoutes::overdue, LoanRoutes.DISBURSED));
        // the customer's id ends the path; the app sends it as a param too
        server.route("/api/v1/customers/loantypes/1/", request -> loanTypes(state, request));
    }

    /** The lender's loans of this status that the test picks, under "Loans". */
    private static Object tab(State state, LendingServer.Request request, Predicate<Map<String, Object>> test, String status) {
        synchronized (state) {
            List<Map<String, Object>> loans = LoanRoutes.withStatus(state, state.lender(required(request, "code")), status);
            loans.removeIf(test.negate());
            Map<String, Object> reply = reply("200", loans.size() + " loans");
            reply.put("Loans", LoanRoutes.views(loans, LoanRoutes.LOANEE_KEYS));
            return reply;
        }
    }

    /**
     * The lender's screen approves (paying the principal out of the float) or rejects a pending
     * loan; a loan no longer pending or a float too low is refused with its message.
     */
    static Object decide(State state, LendingServer.Request request, boolean approve) {
        synchronized (state) {
            Map<String, Object> lender = state.lender(required(request, "lender_code"));
            String ref = required(request, "loan_ref");
            String phone = required(request, approve ? "phone_number" : "phone");
            required(request, "amount");
            String lite = required(request, "lite");
            Map<String, Object> loan = MemberRoutes.find(state.of(state.loans, lender), "loan_ref", ref);
            if (loan == null || !phone.equals(loan.get("phone_number"))) {
                return reply("404", "Loan " + ref + " not found");
            }
            String status = (String) loan.get("status");
            String refused = settle(state, lender, loan, approve, lite);
            if ("409".equals(refused)) {
                return reply("409", "Loan " + ref + " is " + status + " already");
            }
            if (refused != null) {
                return reply(refused, TOO_LOW);
            }
            return reply("200", "Loan " + ref + (approve ? " approved and sent to " + phone : " rejected"));
        }
    }

    static final String TOO_LOW = "Your float balance is too low for this loan";

    /**
     * Approves the pending loan, paying its principal out of the lender's float (a wallet entry) and
     * keeping the one-time lite code that the payout's token request must bring, or rejects it. Returns
     * the refusal's code, "409" for a loan no longer pending or "402" for a float too low, else null.
     */
    static String settle(State state, Map<String, Object> lender, Map<String, Object> loan, boolean approve, String lite) {
        if (!LoanRoutes.PENDING.equals(loan.get("status"))) {
            return "409";
        }
        if (approve) {
            double principal = Double.parseDouble((String) loan.get("principle"));
            if (principal > MoneyRoutes.balance(lender, "float")) {
                return "402";
            }
            MoneyRoutes.addEntry(state, lender, "float", "DB", "Loan " + loan.get("loan_ref") + " to " + loan.get("phone_number"), -principal);
            loan.put("lite", lite);
        }
        loan.put("status", approve ? LoanRoutes.DISBURSED : "REJECTED");
        return null;
    }

    /** The lender's loan types for the customer with this id, the customer's own type first. */
    private static Object loanTypes(State state, LendingServer.Request request) {
        synchronized (state) {
            Map<String, Object> lender = state.lender(required(request, "code"));
            Map<String, Object> customer = MemberRoutes.find(state.of(state.customers, lender), "id", required(request, "id"));
            if (customer == null) {
                throw new LendingServer.Failure(404, "Customer not found");
            }
            List<Map<String, Object>> loans = new ArrayList<>();
            for (Map<String, Object> type : state.of(state.loanTypes, lender)) {
                loans.add(type.get("loan_code").equals(customer.get("loan_code")) ? 0 : loans.size(), MemberRoutes.withoutLender(type));
            }
            Map<String, Object> reply = reply("200", loans.size() + " loan types");
            reply.put("loans", loans);
            return reply;
        }
    }
}
