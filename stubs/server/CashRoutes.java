/* Part of the lending server stand-in (see LendingServer): the live cash service and the SMS user registry. */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

final class CashRoutes {
    private CashRoutes() {
    }

    static void register(LendingServer server) {
        State state = server.state;
        // under the live base URL that the start-up reply gives
        server.route("/api/v1/cash/send/New/Cash", request -> {
            Map<String, Object> cash = new LinkedHashMap<>(request.params);
            amount(LendingServer.required(request, "Amount"));
            LendingServer.required(request, "PhoneNumber");
            cash.put("Authorization", request.authorization);
            synchronized (state) {
                state.cashRequests.add(cash);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("Code", "200");
            reply.put("Message", "Cash request accepted");
            return reply;
        });
        server.route("/api/v1/smsuser.php", request -> {
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("phone", LendingServer.required(request, "phone"));
            user.put("amount", amount(LendingServer.required(request, "amount")));
            synchronized (state) {
                state.smsUsers.add(user);
            }
            return LendingServer.reply("200", "SMS user registered");
        });
    }

    private static double amount(String text) {
        try {
            double amount = Double.parseDouble(text);
            if (amount > 0) {
                return amount;
            }
        } catch (NumberFormatException ignored) {
            // refused below
        }
        throw new LendingServer.Failure(400, "Enter a valid amount");
    }
}
