/*
 * Part of the lending server stand-in (see LendingServer): asset finance. An asset loan is a loan of
 * State.loans (LoanRoutes' keys and statuses) whose "description" is ASSET; "poolcash" is what it
 * still needs from the lender's float (the whole principle when absent), "photo" and "repayperiod"
 * are the borrower's picture and the months to repay. Requests open for funding are the NEW_LOAN ones.
 */
package server;

import static server.LendingServer.Failure;
import static server.LendingServer.reply;
import static server.LendingServer.required;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AssetRoutes {
    static final String ASSET = "Asset finance";
    static final String HELP = "<p>Asset finance lets you fund your borrowers' asset requests from your float.</p>"
            + "<p>Open a request to see what it earns you after fees and tax, then commit any amount up to what the"
            + " request still needs and your float holds. Committed money leaves your float at once.</p>";

    private AssetRoutes() {
    }

    static void register(LendingServer server) {
        State state = server.state;
        server.route("/api/v1/thirdparty/asset_loans/1", request -> assets(state, request, LoanRoutes.PENDING, true));
        server.route("/api/v1/thirdparty/asset/new/1/", request -> assets(state, request, LoanRoutes.PENDING, false));
        server.route("/api/v1/thirdparty/asset/approved/1/", request -> assets(state, request, LoanRoutes.DISBURSED, false));
        server.route("/api/v1/deposits/commit", request -> commit(state, request));
    }

    /** The lender's asset loans with the status, as requests to fund (the Contact keys) or as loans (Loanees). */
    private static Object assets(State state, LendingServer.Request request, String status, boolean requests) {
        synchronized (state) {
            List<Map<String, Object>> loans = new ArrayList<>();
            for (Map<String, Object> loan : state.of(state.loans, state.lender(required(request, "code")))) {
                if (ASSET.equals(loan.get("description")) && status.equals(loan.get("status"))) {
                    loans.add(requests ? request(loan) : loanee(loan));
                }
            }
            Map<String, Object> reply = reply("200", loans.size() + " asset loans");
            reply.put("Loans", loans);
            return reply;
        }
    }

    private static Map<String, Object> loanee(Map<String, Object> loan) {
        Map<String, Object> view = new LinkedHashMap<>();
        for (String key : LoanRoutes.LOANEE_KEYS) {
            view.put(key, loan.get(key));
        }
        return view;
    }

    /** A request as the app's Contact reads it; its interest is the share of the principle it earns. */
    private static Map<String, Object> request(Map<String, Object> loan) {
        String[] names = String.valueOf(loan.get("name")).split(" ", 2);
        BigDecimal principle = LoanRoutes.number(loan, "principle");
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("firstname", names[0]);
        view.put("lastname", names.length > 1 ? names[1] : "");
        view.put("phone", loan.get("phone_number"));
        view.put("photo", loan.get("photo"));
        view.put("principle", principle.toPlainString());
        view.put("poolcash", left(loan).toPlainString());
        view.put("interest", principle.signum() == 0 ? "0"
                : LoanRoutes.number(loan, "interest").divide(principle, MathContext.DECIMAL64).stripTrailingZeros().toPlainString());
        view.put("repayperiod", loan.get("repayperiod"));
        view.put("loan_code", loan.get("loan_ref"));
        return view;
    }

    /** Moves the amount from the lender's float to the open asset request, up to what either holds. */
    private static Object commit(State state, LendingServer.Request request) {
        synchronized (state) {
            Map<String, Object> lender = state.lender(required(request, "lender_code"));
            String ref = required(request, "loan_ref");
            String phone = required(request, "phone_number");
            BigDecimal amount;
            try {
                amount = new BigDecimal(required(request, "principle"));
            } catch (NumberFormatException e) {
                throw new Failure(400, "principle must be a number");
            }
            if (amount.signum() <= 0) {
                throw new Failure(400, "principle must be above 0");
            }
            Map<String, Object> loan = state.of(state.loans, lender).stream()
                    .filter(l -> ASSET.equals(l.get("description")) && LoanRoutes.PENDING.equals(l.get("status"))
                            && ref.equals(l.get("loan_ref")) && phone.equals(l.get("phone_number")))
                    .findFirst().orElseThrow(() -> new Failure(404, "No open asset request " + ref));
            BigDecimal left = left(loan);
            if (amount.doubleValue() > MoneyRoutes.balance(lender, "float")) {
                return reply("402", "Insufficient float balance");
            }
            if (amount.compareTo(left) > 0) {
                return reply("409", "The request needs only KES " + left.toPlainString());
            }
            MoneyRoutes.addEntry(state, lender, "float", "DB", "Asset finance for loan " + ref, -amount.doubleValue());
            loan.put("poolcash", left.subtract(amount).toPlainString());
            Map<String, Object> reply = reply("200", "KES " + amount.toPlainString() + " committed to loan " + ref);
            reply.put("balance", BigDecimal.valueOf(MoneyRoutes.balance(lender, "float")).setScale(2, RoundingMode.HALF_UP).toPlainString());
            return reply;
        }
    }

    static BigDecimal left(Map<String, Object> loan) {
        return loan.get("poolcash") == null ? LoanRoutes.number(loan, "principle") : LoanRoutes.number(loan, "poolcash");
    }
}
