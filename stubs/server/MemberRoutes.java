/*
 * Part of the lending server stand-in (see LendingServer): a lender's customers as the member
 * screens see them. A customer's "status" is new, approved or blacklisted; approving sets its
 * loan_limit, mode and loan_code; resending a PIN or invite code records the SMS.
 */
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MemberRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private MemberRoutes() {
    }

    static void register(LendingServer server) {
        State state = server.state;
        server.route("/api/v1/customers/approve", request -> approve(state, request));
        server.route("/api/v1/customers/whitelist", request -> whitelist(state, request));
        server.route("/api/v1/thirdparty/blacklist/1/", request -> blacklisted(state, request));
        server.route("/api/v1/thirdparty/resendpin", request -> resend(state, request, true));
        server.route("/api/v1/thirdparty/resendcode", request -> resend(state, request, false));
        server.route("/api/v1/available.php", request -> available(state, request));
    }

    /** Sets the customer's limit, mode and loan type; a client of another lender joins this one. */
    private static Object approve(State state, LendingServer.Request request) {
        synchronized (state) {
            Map<String, Object> lender = state.lender(LendingServer.required(request, "lender_code"));
            String phone = LendingServer.required(request, "phone");
            String limit = LendingServer.required(request, "loan_limit");
            String loanType = LendingServer.required(request, "loan_type");
            if (find(state.of(state.loanTypes, lender), "loan_code", loanType) == null) {
                throw new LendingServer.Failure(404, "Loan type not found");
            }
            Map<String, Object> customer = find(state.of(state.customers, lender), "phone", phone);
            if (customer == null) {
                Map<String, Object> client = find(state.customers, "phone", phone);
                if (client == null) {
                    throw new LendingServer.Failure(404, "Customer not found");
                }
                customer = new LinkedHashMap<>();
                for (String key : new String[]{"firstname", "lastname", "phone", "photo"}) {
                    customer.put(key, client.get(key));
                }
                customer.put("lender_code", lender.get("user_code"));
                state.customers.add(customer);
            }
            customer.put("status", "approved");
            customer.put("loan_limit", limit);
            customer.put("mode", request.param("automatic").equalsIgnoreCase("True"));
            customer.put("loan_code", loanType);
            return LendingServer.reply("200", "Customer approved");
        }
    }

    /** A blacklisted customer goes back to new, to be approved again. */
    private static Object whitelist(State state, LendingServer.Request request) {
        synchronized (state) {
            Map<String, Object> lender = state.lender(LendingServer.required(request, "lender_code"));
            Map<String, Object> customer = find(state.of(state.customers, lender), "phone", LendingServer.required(request, "phone"));
            if (customer == null || !"blacklisted".equals(customer.get("status"))) {
                throw new LendingServer.Failure(404, "No blacklisted customer with this phone");
            }
            customer.put("status", "new");
            return LendingServer.reply("200", "Customer whitelisted");
        }
    }

    private static Object blacklisted(State state, LendingServer.Request request) {
        synchronized (state) {
            Map<String, Object> lender = state.lender(LendingServer.required(request, "code"));
            List<Map<String, Object>> customers = new ArrayList<>();
            for (Map<String, Object> customer : state.of(state.customers, lender)) {
                if ("blacklisted".equals(customer.get("status"))) {
                    customers.add(withoutLender(customer));
                }
            }
            if (customers.isEmpty()) {
                // the screen shows its empty view on any code but 200
                return LendingServer.reply("404", "No blacklisted customers");
            }
            Map<String, Object> reply = LendingServer.reply("200", customers.size() + " blacklisted");
            reply.put("customers", customers);
            return reply;
        }
    }

    /** Texts the customer a new PIN, or the lender's invite code. */
    private static Object resend(State state, LendingServer.Request request, boolean pin) {
        synchronized (state) {
            Map<String, Object> lender = state.lender(LendingServer.required(request, "code"));
            String phone = LendingServer.required(request, "phone");
            if (find(state.of(state.customers, lender), "phone", phone) == null) {
                throw new LendingServer.Failure(404, "Customer not found");
            }
            state.sendSms(lender.get("user_code"), request.param("client"), phone, lender.get("name") + (pin
                    ? ": your new PIN is " + String.format("%04d", RANDOM.nextInt(10000))
                    : ": your invite code is " + lender.get("user_code")));
            return LendingServer.reply("200", pin ? "PIN sent" : "Invite code sent");
        }
    }

    /** Clients of other lenders that this lender does not have, one per phone, none blacklisted. */
    private static Object available(State state, LendingServer.Request request) {
        synchronized (state) {
            Map<String, Object> lender = state.lender(LendingServer.required(request, "code"));
            List<Map<String, Object>> mine = state.of(state.customers, lender);
            List<Map<String, Object>> clients = new ArrayList<>();
            for (Map<String, Object> customer : state.customers) {
                Object phone = customer.get("phone");
                if (!"blacklisted".equals(customer.get("status")) && find(mine, "phone", phone) == null
                        && find(clients, "phone", phone) == null) {
                    clients.add(withoutLender(customer));
                }
            }
            return clients;
        }
    }

    /** The record as the app reads it: its model's keys, without the lender's. */
    static Map<String, Object> withoutLender(Map<String, Object> record) {
        Map<String, Object> copy = new LinkedHashMap<>(record);
        copy.remove("lender_code");
        return copy;
    }

    static Map<String, Object> find(List<Map<String, Object>> records, String key, Object value) {
        for (Map<String, Object> record : records) {
            if (value != null && value.equals(record.get(key))) {
                return record;
            }
        }
        return null;
    }
}
