/*
 * Part of the lending server stand-in (see LendingServer): the lender's loan types and wallet. The
 * balances are the lender's float_balance and interest_balance; every change adds a wallet entry
 * (ModelWallet's keys, plus lender_code and "wallet": float or interest) that the statements list.
 */
package server;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class MoneyRoutes {
    private static final String[] LOAN_TYPE_KEYS = {"loan_name", "interest_rate", "admin_fee", "duration"};
    private static final String[] ENTRY_KEYS = {"account", "created_at", "description", "amount", "balance"};

    private MoneyRoutes() {
    }

    static void register(LendingServer server) {
        State state = server.state;
        server.route("/api/v1/thirdparty/loantypes/1/", request -> loanTypes(state, request));
        server.route("/api/v1/thirdparty/loantypes/create", request -> saveLoanType(state, request, false));
        server.route("/api/v1/thirdparty/loantypes/update", request -> saveLoanType(state, request, true));
        server.route("/api/v1/thirdparty/floatstatement/1/", request -> statement(state, request, "float"));
        server.route("/api/v1/thirdparty/intereststatement/1/", request -> statement(state, request, "interest"));
        server.route("/api/v1/deposits/add", request -> move(state, request, null, "float", "M-PESA deposit from %s"));
        server.route("/api/v1/deposits/transfer/interest",
                request -> move(state, request, "interest", "float", "Interest transfer to float"));
        server.route("/api/v1/deposits/withdraw", request -> move(state, request, "float", null, "Withdrawal to M-PESA %s"));
        server.route("/api/v1/deposits/withdraw/interest",
                request -> move(state, request, "interest", null, "Interest withdrawal to M-PESA %s"));
    }

    /** The lender's loan types; the lender is named by lender_code or code. */
    private static Object loanTypes(State state, LendingServer.Request request) {
        String who = request.param("lender_code");
        List<Map<String, Object>> loans = new ArrayList<>();
        for (Map<String, Object> type : state.of(state.loanTypes, state.lender(who.isEmpty() ? LendingServer.required(request, "code") : who))) {
            loans.add(only(type, "loan_code", LOAN_TYPE_KEYS));
        }
        Map<String, Object> reply = LendingServer.reply("200", loans.size() + " loan types");
        reply.put("loans", loans);
        return reply;
    }

    /** Adds a loan type (with a new loan_code) or changes the lender's type named by loan_code. */
    private static Object saveLoanType(State state, LendingServer.Request request, boolean update) {
        synchronized (state) {
            Map<String, Object> lender = state.lender(LendingServer.required(request, "lender_code"));
            Map<String, Object> type = new LinkedHashMap<>();
            if (update) {
                String code = LendingServer.required(request, "loan_code");
                type = state.of(state.loanTypes, lender).stream().filter(t -> code.equals(t.get("loan_code"))).findFirst()
                        .orElseThrow(() -> new LendingServer.Failure(404, "Loan type not found"));
            }
            Map<String, Object> values = new LinkedHashMap<>();
            for (String key : LOAN_TYPE_KEYS) {
                values.put(key, LendingServer.required(request, key));
            }
            type.putAll(values);
            if (!update) {
                type.put("loan_code", "LT" + (state.loanTypes.size() + 1));
                type.put("lender_code", lender.get("user_code"));
                state.loanTypes.add(type);
            }
            return LendingServer.reply("200", "Loan type " + values.get("loan_name") + (update ? " updated" : " created"));
        }
    }

    /** The lender's float or interest entries, newest first. */
    private static Object statement(State state, LendingServer.Request request, String wallet) {
        List<Map<String, Object>> entries = new ArrayList<>();
        for (Map<String, Object> entry : state.of(state.wallet, state.lender(LendingServer.required(request, "code")))) {
            if (wallet.equals(entry.get("wallet"))) {
                entries.add(0, only(entry, null, ENTRY_KEYS));
            }
        }
        Map<String, Object> reply = LendingServer.reply("200", entries.size() + " entries");
        reply.put("Statement", entries);
        return reply;
    }

    /**
     * Moves the amount out of one balance (none for a deposit) into another (none for a withdrawal);
     * more than the balance holds is refused with a code the app reads as a failed transaction.
     */
    private static Object move(State state, LendingServer.Request request, String from, String to, String description) {
        synchronized (state) {
            Map<String, Object> lender = state.lender(LendingServer.required(request, "code"));
            String what = String.format(description, LendingServer.required(request, "phone"));
            double amount;
            try {
                amount = Double.parseDouble(LendingServer.required(request, "amount"));
            } catch (NumberFormatException e) {
                throw new LendingServer.Failure(400, "amount must be a number");
            }
            if (!(amount > 0)) {
                throw new LendingServer.Failure(400, "amount must be above 0");
            }
            if (from != null && amount > balance(lender, from)) {
                return LendingServer.reply("402", "Insufficient " + from + " balance");
            }
            if (from != null) {
                addEntry(state, lender, from, "DB", what, -amount);
            }
            if (to != null) {
                addEntry(state, lender, to, "CR", what, amount);
            }
            return LendingServer.reply("200", what + ": KES " + money(amount));
        }
    }

    static double balance(Map<String, Object> lender, String wallet) {
        return ((Number) lender.get(wallet + "_balance")).doubleValue();
    }

    static void addEntry(State state, Map<String, Object> lender, String wallet, String account,
                                 String description, double change) {
        double balance = balance(lender, wallet) + change;
        lender.put(wallet + "_balance", balance);
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("account", account);
        entry.put("created_at", LocalDateTime.now().format(State.TIME));
        entry.put("description", description);
        entry.put("amount", money(Math.abs(change)));
        entry.put("balance", money(balance));
        entry.put("lender_code", lender.get("user_code"));
        entry.put("wallet", wallet);
        state.wallet.add(entry);
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    /** A copy of the record with only the keys the app reads. */
    private static Map<String, Object> only(Map<String, Object> record, String extra, String[] keys) {
        Map<String, Object> copy = new LinkedHashMap<>();
        if (extra != null) {
            copy.put(extra, record.get(extra));
        }
        for (String key : keys) {
            copy.put(key, record.get(key));
        }
        return copy;
    }
}
