/*
 * Part of the lending server stand-in (see LendingServer): the lists of loans, the billing
 * statement, loan reversals and the PIN reset. Borrowers apply through another app, so loans and
 * bills come from a seed file (system property counter.seed, read at start) or from addLoan and
 * addBill. A loan's "status" is the label the app's lists give it: NEW_LOAN (pending), APPROVED
 * (disbursed; paid when repayment_status is "1"), REJECTED, REVERSED; "reversal" is "1" while a
 * reversal waits for the lender.
 */
package server;

import static server.LendingServer.Failure;
import static server.LendingServer.reply;
import static server.LendingServer.required;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class LoanRoutes {
    public static final String PENDING = "NEW_LOAN";
    public static final String DISBURSED = "APPROVED";
    public static final String REVERSED = "REVERSED";
    /** The keys of the app's Loanees and Bill models: what the replies carry of a record. */
    static final List<String> LOANEE_KEYS = List.of("name", "phone_number", "principle", "created_at", "loan_ref",
            "loan_amount", "loan_balance", "repayment_date", "interest", "repayment_status");
    static final List<String> BILL_KEYS = List.of("name", "phone_number", "principle", "created_at", "loan_ref",
            "loan_amount", "loan_balance", "date_loan_cleared", "interest", "paid", "bill_rate", "cash");
    private static final Random RANDOM = new Random();

    private LoanRoutes() {
    }

    static void register(LendingServer server) {
        State state = server.state;
        server.route("/api/v1/thirdparty/disbursed_loans/1/", request -> disbursed(state, request));
        server.route("/api/v1/thirdparty/disbursed_loans/", request -> loans(state, request, DISBURSED));
        server.route("/api/v1/thirdparty/pending_loans/", request -> loans(state, request, PENDING));
        for (String period : List.of("daily", "monthly", "annual")) {
            server.route("/api/v1/thirdparty/" + period + "/1/", request -> statement(state, request, period));
        }
        server.route("/api/v1/approvereversal.php", request -> reversal(state, request));
        server.route("/api/v1/thirdparty/forgot", request -> forgot(state, request));
        server.route("/api/v1/thirdparty/verifycode", request -> verify(state, request));
        String seed = System.getProperty("counter.seed");
        if (seed != null) {
            seed(state, Path.of(seed));
        }
    }

    /**
     * Adds a loan; fields are Loanees keys plus lender_code (and status, reversal). Missing ones
     * default to a new pending loan: interest 0, amount and balance principle + interest, taken
     * now and due in 30 days.
     */
    public static Map<String, Object> addLoan(State state, Map<String, String> fields) {
        Map<String, Object> loan = new LinkedHashMap<>(fields);
        BigDecimal amount = number(fields, "principle").add(number(fields, "interest"));
        LocalDateTime now = LocalDateTime.now();
        loan.putIfAbsent("interest", "0");
        loan.putIfAbsent("loan_amount", amount.toPlainString());
        loan.putIfAbsent("loan_balance", loan.get("loan_amount"));
        loan.putIfAbsent("created_at", now.format(State.TIME));
        loan.putIfAbsent("repayment_date", now.plusDays(30).format(State.TIME));
        loan.putIfAbsent("repayment_status", "0");
        loan.putIfAbsent("status", PENDING);
        synchronized (state) {
            loan.putIfAbsent("loan_ref", "LN" + (1000 + state.loans.size()));
            state.loans.add(loan);
        }
        return loan;
    }

    /** A disbursed loan is paid when its repayment_status is "1". */
    static boolean paid(Map<String, Object> loan) {
        return "1".equals(loan.get("repayment_status"));
    }

    /** A disbursed loan is overdue when not paid and its repayment_date has passed. */
    static boolean overdue(Map<String, Object> loan) {
        return !paid(loan) && LocalDateTime.now().format(State.TIME).compareTo(String.valueOf(loan.get("repayment_date"))) > 0;
    }

    /** Adds a bill; fields are Bill keys plus lender_code. The cash defaults to principle × bill_rate, cleared now. */
    public static Map<String, Object> addBill(State state, Map<String, String> fields) {
        Map<String, Object> bill = new LinkedHashMap<>(fields);
        bill.putIfAbsent("cash", number(fields, "principle").multiply(number(fields, "bill_rate")).toPlainString());
        bill.putIfAbsent("date_loan_cleared", LocalDateTime.now().format(State.TIME));
        bill.putIfAbsent("paid", "1");
        synchronized (state) {
            state.bills.add(bill);
        }
        return bill;
    }

    /**
     * Seed file: a line per record, "users" (State.addUser's fields), "loans" or "bills", then
     * tab-separated key=value fields; # starts a comment.
     */
    static void seed(State state, Path file) {
        try {
            for (String line : Files.readAllLines(file)) {
                String[] parts = line.split("\t");
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                Map<String, String> fields = new LinkedHashMap<>();
                for (int i = 1; i < parts.length; i++) {
                    String[] pair = parts[i].split("=", 2);
                    fields.put(pair[0].trim(), pair.length > 1 ? pair[1].trim() : "");
                }
                if (parts[0].equals("users")) {
                    state.addUser(fields.get("phone_number"), fields.get("password"), fields.get("user_type"),
                            fields.get("name"), fields.get("user_code"), fields.get("lender_code"));
                } else if (parts[0].equals("loans")) {
                    addLoan(state, fields);
                } else if (parts[0].equals("bills")) {
                    addBill(state, fields);
                } else {
                    throw new IllegalArgumentException(file + ": no such list " + parts[0]);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The lender's disbursed loans (lender or officer code) as a bare array. */
    private static Object loans(State state, LendingServer.Request request, String status) {
        synchronized (state) {
            return views(withStatus(state, state.lender(required(request, "code")), status), LOANEE_KEYS);
        }
    }

    /** The lender's disbursed loans with the principal and interest disbursed, paid and unpaid. */
    private static Object disbursed(State state, LendingServer.Request request) {
        synchronized (state) {
            List<Map<String, Object>> loans = withStatus(state, state.lender(required(request, "code")), DISBURSED);
            BigDecimal[] totals = new BigDecimal[] {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
            for (Map<String, Object> loan : loans) {
                int paid = "1".equals(loan.get("repayment_status")) ? 0 : 1;
                totals[paid] = totals[paid].add(number(loan, "principle"));
                totals[2 + paid] = totals[2 + paid].add(number(loan, "interest"));
            }
            Map<String, Object> reply = reply("200", "Disbursed loans");
            reply.put("total_disbursed", totals[0].add(totals[1]).toPlainString());
            reply.put("total_paid", totals[0].toPlainString());
            reply.put("total_unpaid", totals[1].toPlainString());
            reply.put("interest_disbursed", totals[2].add(totals[3]).toPlainString());
            reply.put("interest_paid", totals[2].toPlainString());
            reply.put("interest_unpaid", totals[3].toPlainString());
            reply.put("Loans", views(loans, LOANEE_KEYS));
            return reply;
        }
    }

    /** The lender's bills cleared today, this month or this year, and what they come to. */
    private static Object statement(State state, LendingServer.Request request, String period) {
        String today = LocalDate.now().toString();
        String prefix = today.substring(0, period.equals("daily") ? 10 : period.equals("monthly") ? 7 : 4);
        synchronized (state) {
            List<Map<String, Object>> bills = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (Map<String, Object> bill : state.of(state.bills, state.lender(required(request, "code")))) {
                if (String.valueOf(bill.get("date_loan_cleared")).startsWith(prefix)) {
                    bills.add(bill);
                    total = total.add(number(bill, "cash"));
                }
            }
            Map<String, Object> reply = reply("200", "Statement");
            reply.put("total", total.toPlainString());
            reply.put("statement", views(bills, BILL_KEYS));
            return reply;
        }
    }

    /** The lender approves (the loan is reversed) or rejects a loan's waiting reversal; replies in plain text. */
    private static Object reversal(State state, LendingServer.Request request) {
        String option = required(request, "option");
        String ref = required(request, "loanref");
        synchronized (state) {
            for (Map<String, Object> loan : state.of(state.loans, state.lender(required(request, "code")))) {
                if (!ref.equals(loan.get("loan_ref"))) {
                    continue;
                }
                if (!"1".equals(loan.get("reversal"))) {
                    throw new Failure(409, "No reversal is waiting for loan " + ref);
                }
                if (option.equals("approve")) {
                    loan.put("status", REVERSED);
                    loan.put("loan_balance", "0");
                } else if (!option.equals("reject")) {
                    throw new Failure(400, "option must be approve or reject");
                }
                loan.remove("reversal");
                return new LendingServer.Text("Reversal of loan " + ref + (option.equals("approve") ? " approved" : " rejected"));
            }
        }
        throw new Failure(404, "Loan " + ref + " not found");
    }

    /** Sends a reset code by SMS to the user with this phone. */
    private static Object forgot(State state, LendingServer.Request request) {
        String phone = required(request, "phone");
        synchronized (state) {
            Map<String, Object> user = byPhone(state, phone);
            if (user == null) {
                return reply("404", "No account with phone " + phone);
            }
            String code = String.format("%04d", RANDOM.nextInt(10000));
            user.put("reset_code", code);
            state.sendSms(user.get("lender_code"), request.param("client"), phone, "Your Counter reset code is " + code);
            return reply("200", "A reset code has been sent to " + phone);
        }
    }

    /** Sets the new PIN when the code is the one sent to the phone. */
    private static Object verify(State state, LendingServer.Request request) {
        String phone = required(request, "phone");
        String code = required(request, "otp_code");
        String pin = required(request, "password");
        synchronized (state) {
            Map<String, Object> user = byPhone(state, phone);
            if (user == null || !code.equals(user.get("reset_code"))) {
                return reply("401", "The code is not valid");
            }
            user.remove("reset_code");
            user.put("password", pin);
            return reply("200", "Your PIN has been reset, log in with the new PIN");
        }
    }

    private static Map<String, Object> byPhone(State state, String phone) {
        for (Map<String, Object> user : state.users) {
            if (phone.equals(user.get("phone_number"))) {
                return user;
            }
        }
        return null;
    }

    static List<Map<String, Object>> withStatus(State state, Map<String, Object> lender, String status) {
        List<Map<String, Object>> loans = new ArrayList<>();
        for (Map<String, Object> loan : state.of(state.loans, lender)) {
            if (status.equals(loan.get("status"))) {
                loans.add(loan);
            }
        }
        return loans;
    }

    static List<Map<String, Object>> views(List<Map<String, Object>> records, List<String> keys) {
        List<Map<String, Object>> views = new ArrayList<>();
        for (Map<String, Object> record : records) {
            Map<String, Object> view = new LinkedHashMap<>();
            for (String key : keys) {
                view.put(key, record.get(key));
            }
            views.add(view);
        }
        return views;
    }

    static BigDecimal number(Map<String, ?> record, String key) {
        Object value = record.get(key);
        return value == null || value.toString().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.toString());
    }
}
