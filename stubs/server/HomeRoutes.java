/*
 * Part of the lending server stand-in (see LendingServer): the lender's home. The float and
 * statistics come from the lender's record (wallet balances, the "approved" flag that a paid premium
 * upgrade would set (none is paid here), and the asset-finance settings below), its loans (the asset
 * pools: what its open asset requests still need and what has been funded into them) and its customers; the PIN change is for any
 * user; the SMS logs list what the server sent for the lender (State.sms: PINs and codes, and the
 * loan reminders it sends to borrowers of disbursed, unpaid loans: "reminder" in the last three days
 * before the due date, "overdue" after it, one of each kind per loan).
 */
package server;

import static server.LendingServer.reply;
import static server.LendingServer.required;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeRoutes {
    private static final List<String> SMS_KEYS = List.of("created_at", "lender_code", "client", "phone", "message");
    /** Asset-finance settings a lender's record may override: the float reply carries them. */
    private static final Map<String, String> SETTINGS = Map.ofEntries(Map.entry("is_active", "1"),
            Map.entry("minimum", "1000"),
            Map.entry("expectation", "0.1"), Map.entry("admin_fee", "0.5"), Map.entry("monitoring", "0"),
            Map.entry("taxes", "0.16"), Map.entry("admin_rate", "0.4"), Map.entry("monitor_rate", "0.3"),
            Map.entry("legal_rate", "0.2"), Map.entry("appraisal_rate", "0.1"));

    private HomeRoutes() {
    }

    static void register(LendingServer server) {
        State state = server.state;
        server.route("/api/v1/thirdparty/float/1/", request -> floatAndStatistics(state, request));
        server.route("/api/v1/accounts/accountresetpin", request -> changePin(state, request));
        for (String kind : List.of("sms", "reminder", "overdue")) {
            server.route("/api/v1/sms/lender/" + kind + "/1/", request -> smsLog(state, request, kind));
        }
        server.route("/service/servicetest/help.php", request -> help(state, request));
    }

    /** The lender's balances, loan counts by list, customers and settings, as Balance[0]. */
    private static Object floatAndStatistics(State state, LendingServer.Request request) {
        synchronized (state) {
            Map<String, Object> lender = state.lender(required(request, "code"));
            int pending = 0, disbursed = 0, paid = 0, overdue = 0;
            BigDecimal needed = BigDecimal.ZERO, funded = BigDecimal.ZERO;
            for (Map<String, Object> loan : state.of(state.loans, lender)) {
                if (LoanRoutes.PENDING.equals(loan.get("status"))) {
                    pending++;
                    if (AssetRoutes.ASSET.equals(loan.get("description"))) {
                        BigDecimal left = AssetRoutes.left(loan);
                        needed = needed.add(left);
                        funded = funded.add(LoanRoutes.number(loan, "principle").subtract(left));
                    }
                } else if (LoanRoutes.DISBURSED.equals(loan.get("status"))) {
                    disbursed++;
                    if (LoanRoutes.paid(loan)) {
                        paid++;
                    } else if (LoanRoutes.overdue(loan)) {
                        overdue++;
                    }
                }
            }
            Map<String, Object> balance = new LinkedHashMap<>();
            balance.put("float_balance", amount(lender, "float_balance"));
            balance.put("interest_balance", amount(lender, "interest_balance"));
            balance.put("new_loan", String.valueOf(pending));
            balance.put("approved_loan", String.valueOf(disbursed));
            balance.put("paid_loan", String.valueOf(paid));
            balance.put("overdue_loan", String.valueOf(overdue));
            balance.put("customers", String.valueOf(state.of(state.customers, lender).size()));
            balance.put("message", "Statistics of " + lender.get("name"));
            balance.put("approved", Boolean.TRUE.equals(lender.get("approved")));
            balance.put("pending_pool", needed.stripTrailingZeros().toPlainString());
            balance.put("approved_pool", funded.stripTrailingZeros().toPlainString());
            SETTINGS.forEach((key, value) -> balance.put(key, String.valueOf(lender.getOrDefault(key, value))));
            Map<String, Object> reply = reply("200", "Float and statistics");
            reply.put("Balance", List.of(balance));
            return reply;
        }
    }

    /** A balance as the home screen reads it: no trailing zeros, so an empty wallet is "0". */
    private static String amount(Map<String, Object> lender, String key) {
        return BigDecimal.valueOf(((Number) lender.get(key)).doubleValue()).stripTrailingZeros().toPlainString();
    }

    /** Changes the PIN of the user with this phone and role (user_type) when the old PIN matches. */
    private static Object changePin(State state, LendingServer.Request request) {
        String phone = required(request, "phone");
        String role = required(request, "role");
        String oldPin = required(request, "old_password");
        String pin = required(request, "password");
        synchronized (state) {
            for (Map<String, Object> user : state.users) {
                if (phone.equals(user.get("phone_number")) && role.equalsIgnoreCase((String) user.get("user_type"))) {
                    if (!oldPin.equals(user.get("password"))) {
                        return reply("401", "Your old PIN is not correct");
                    }
                    user.put("password", pin);
                    return reply("200", "Your PIN has been changed");
                }
            }
            return reply("404", "No " + role + " account with phone " + phone);
        }
    }

    /** The lender's messages of one kind ("sms": those sent without a kind), newest first. */
    private static Object smsLog(State state, LendingServer.Request request, String kind) {
        synchronized (state) {
            Map<String, Object> lender = state.lender(required(request, "lender_code"));
            sendReminders(state, lender);
            List<Map<String, Object>> sms = new ArrayList<>();
            for (Map<String, Object> message : state.of(state.sms, lender)) {
                if (kind.equals(message.getOrDefault("kind", "sms"))) {
                    Map<String, Object> view = new LinkedHashMap<>();
                    SMS_KEYS.forEach(key -> view.put(key, message.get(key)));
                    sms.add(0, view);
                }
            }
            Map<String, Object> reply = reply("200", sms.size() + " messages");
            reply.put("sms", sms);
            return reply;
        }
    }

    /** Texts each borrower of a disbursed, unpaid loan due within three days or overdue, once per kind. */
    private static void sendReminders(State state, Map<String, Object> lender) {
        LocalDateTime now = LocalDateTime.now();
        for (Map<String, Object> loan : state.of(state.loans, lender)) {
            if (!LoanRoutes.DISBURSED.equals(loan.get("status")) || LoanRoutes.paid(loan)) {
                continue;
            }
            String due = String.valueOf(loan.get("repayment_date"));
            String kind = LoanRoutes.overdue(loan) ? "overdue"
                    : now.plusDays(3).format(State.TIME).compareTo(due) > 0 ? "reminder" : null;
            if (kind == null || state.sms.stream().anyMatch(
                    message -> kind.equals(message.get("kind")) && loan.get("loan_ref").equals(message.get("loan_ref")))) {
                continue;
            }
            Map<String, Object> sms = state.sendSms(lender.get("user_code"), "1", loan.get("phone_number"),
                    "Dear " + loan.get("name") + ", your loan " + loan.get("loan_ref") + " of KES " + loan.get("loan_balance")
                    + (kind.equals("overdue") ? " was due on " : " is due on ") + due.substring(0, 10) + ". " + lender.get("name"));
            sms.put("kind", kind);
            sms.put("loan_ref", loan.get("loan_ref"));
        }
    }

    /** The asset-finance help for a user (named by phone or code): its text, as the first item of an array. */
    private static Object help(State state, LendingServer.Request request) {
        state.user(required(request, "code"));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("code", "200");
        page.put("message", AssetRoutes.HELP);
        page.put("update", "Last updated 2021-03-01");
        page.put("title", "Counter help");
        return List.of(page);
    }
}
