/*
 * Part of the lending server stand-in (see LendingServer): clients collected by lenders and their
 * officers, the customer list, blacklisting, the premium upgrade, and an officer approving or
 * rejecting a pending loan, whose payout then takes a token from the live cash service.
 * A collected client's "photo" is its profile picture, or else the first photo taken of it.
 */
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ClientRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern JSON_STRING = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"");

    private ClientRoutes() {
    }

    static void register(LendingServer server) {
        State state = server.state;
        server.route("/api/v1/thirdparty/collection", request -> collect(state, request));
        server.route("/api/v1/thirdparty/customers/1/", request -> customers(state, request));
        server.route("/api/v1/customers/blacklist", request -> blacklist(state, request));
        server.route("/api/v1/payreg.php", request -> upgrade(state, request));
        server.route("/api/v1/loans/approve", request -> decide(state, request, true));
        server.route("/api/v1/loans/reject", request -> decide(state, request, false));
        // under the live base URL that the start-up reply gives
        server.route("/api/v1/cash/token/", request -> token(state, request));
    }

    /** A new client of the lender whose user sends its invite code; approval "1" approves it at once. */
    private static Object collect(State state, LendingServer.Request request) {
        synchronized (state) {
            Map<String, Object> lender = state.lender(LendingServer.required(request, "invite_code"));
            String phone = LendingServer.required(request, "phone");
            Map<String, Object> reply;
            if (MemberRoutes.find(state.of(state.customers, lender), "phone", phone) != null) {
                reply = LendingServer.reply("409", "A client with this phone is already registered");
            } else {
                Map<String, Object> client = new LinkedHashMap<>();
                client.put("id", String.valueOf(state.customers.size() + 1));
                for (String key : new String[]{"firstname", "lastname", "loan_limit"}) {
                    client.put(key, LendingServer.required(request, key));
                }
                LendingServer.required(request, "id_number");
                client.put("phone", phone);
                client.put("status", request.param("approval").equals("1") ? "approved" : "new");
                client.put("mode", request.param("loan_type").equals("1"));
                client.put("loan_code", request.param("loan_code"));
                client.put("description", request.param("description"));
                client.put("photo", photo(request));
                client.put("lender_code", lender.get("user_code"));
                state.customers.add(client);
                state.kycForms.add(new LinkedHashMap<>(request.params));
                reply = LendingServer.reply("200", "Client registered");
            }
            // the registration screens read "Success"
            reply.put("Success", reply.remove("success"));
            return reply;
        }
    }

    private static String photo(LendingServer.Request request) {
        if (!request.param("profile").isEmpty()) {
            return request.param("profile");
        }
        Matcher first = JSON_STRING.matcher(request.param("photo"));
        if (!first.find()) {
            return "";
        }
        StringBuilder url = new StringBuilder();
        String text = first.group(1);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && text.charAt(i + 1) == 'u') {
                url.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                i += 5;
            } else {
                url.append(c == '\\' ? text.charAt(++i) : c);
            }
        }
        return url.toString();
    }

    private static Object customers(State state, LendingServer.Request request) {
        synchronized (state) {
            Map<String, Object> lender = state.lender(LendingServer.required(request, "code"));
            List<Map<String, Object>> customers = new ArrayList<>();
            for (Map<String, Object> customer : state.of(state.customers, lender)) {
                customers.add(MemberRoutes.withoutLender(customer));
            }
            if (customers.isEmpty()) {
                // the list screens show their empty view on any code but 200
                return LendingServer.reply("404", "No customers yet");
            }
            Map<String, Object> reply = LendingServer.reply("200", customers.size() + " customers");
            reply.put("customers", customers);
            return reply;
        }
    }

    private static Object blacklist(State state, LendingServer.Request request) {
        synchronized (state) {
            String code = request.param("lender_code");
            Map<String, Object> lender = state.lender(code.isEmpty() ? LendingServer.required(request, "code") : code);
            Map<String, Object> customer = MemberRoutes.find(state.of(state.customers, lender), "phone", LendingServer.required(request, "phone"));
            if (customer == null) {
                throw new LendingServer.Failure(404, "Customer not found");
            }
            customer.put("status", "blacklisted");
            return LendingServer.reply("200", "Customer blacklisted");
        }
    }

    /**
     * The premium service's M-PESA payment request: it is recorded and never paid here, so the lender
     * stays unupgraded (only a test's own call sets the lender's "approved").
     */
    private static Object upgrade(State state, LendingServer.Request request) {
        synchronized (state) {
            Map<String, Object> lender = state.lender(LendingServer.required(request, "code"));
            String phone = LendingServer.required(request, "phone");
            String amount = LendingServer.required(request, "amount");
            if (!amount.matches("[1-9]\\d*")) {
                throw new LendingServer.Failure(400, "Enter a valid amount");
            }
            Map<String, Object> payment = new LinkedHashMap<>();
            payment.put("lender_code", lender.get("user_code"));
            payment.put("phone", phone);
            payment.put("amount", amount);
            state.payments.add(payment);
            return new LendingServer.Text("success<p>A payment request of KES " + amount + " was sent to " + phone + ": "
                    + lender.get("name") + " is upgraded to the premium service once it is paid.</p>");
        }
    }

    /**
     * Approving pays the principal out of the lender's float (a wallet entry) and keeps the one-time
     * lite code that the payout's token request must bring; the officer's screen reads the plain
     * reply "success".
     */
    private static Object decide(State state, LendingServer.Request request, boolean approve) {
        if (!request.param("lender_code").isEmpty()) {
            // the lender's screen sends its own form and reads a JSON reply
            return LenderLoanRoutes.decide(state, request, approve);
        }
        synchronized (state) {
            Map<String, Object> lender = state.lender(LendingServer.required(request, "code"));
            Map<String, Object> loan = loan(state, lender, request);
            String status = (String) loan.get("status");
            String refused = LenderLoanRoutes.settle(state, lender, loan, approve,
                    approve ? LendingServer.required(request, "lite") : null);
            if ("409".equals(refused)) {
                return new LendingServer.Text("This loan is " + status + " already");
            }
            return new LendingServer.Text(refused == null ? "success" : LenderLoanRoutes.TOO_LOW);
        }
    }

    /** A token for the payout of a loan approved with this lite code. */
    private static Object token(State state, LendingServer.Request request) {
        synchronized (state) {
            Map<String, Object> loan = loan(state, state.lender(LendingServer.required(request, "code")), request);
            if (!LoanRoutes.DISBURSED.equals(loan.get("status")) || !request.param("lite").equals(loan.get("lite"))) {
                throw new LendingServer.Failure(403, "No approved loan with this code");
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("Code", "200");
            reply.put("Message", "Token issued");
            reply.put("access_token", "cash-" + Long.toHexString(RANDOM.nextLong()));
            return reply;
        }
    }

    private static Map<String, Object> loan(State state, Map<String, Object> lender, LendingServer.Request request) {
        Map<String, Object> loan = MemberRoutes.find(state.of(state.loans, lender), "loan_ref", LendingServer.required(request, "loanref"));
        if (loan == null || !loan.get("phone_number").equals(request.param("phone"))) {
            throw new LendingServer.Failure(404, "Loan not found");
        }
        return loan;
    }
}
