/*
 * Part of the lending server stand-in (see LendingServer): sign-in with phone and PIN. A user's PIN
 * is the "password" of its record in State.users; each sign-in gives the user a new access token.
 */
package server;

import java.security.SecureRandom;
import java.util.Map;

final class AuthRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AuthRoutes() {
    }

    static void register(LendingServer server) {
        State state = server.state;
        server.route("/api/v1/accounts/thirdparty/login", request -> login(state, request));
    }

    /** The login reply's keys; a wrong PIN or an unknown phone gets the envelope with code 401. */
    private static Object login(State state, LendingServer.Request request) {
        String phone = LendingServer.required(request, "phone");
        String pin = LendingServer.required(request, "password");
        synchronized (state) {
            for (Map<String, Object> user : state.users) {
                if (phone.equals(user.get("phone_number")) && pin.equals(user.get("password"))) {
                    byte[] token = new byte[24];
                    RANDOM.nextBytes(token);
                    StringBuilder accessToken = new StringBuilder();
                    for (byte b : token) {
                        accessToken.append(String.format("%02x", b));
                    }
                    user.put("access_token", accessToken.toString());
                    Map<String, Object> reply = LendingServer.reply("200", "Welcome " + user.get("name"));
                    for (String key : new String[]{"access_token", "phone_number", "user_type", "name", "email",
                            "user_code", "user_role"}) {
                        reply.put(key, user.get(key));
                    }
                    return reply;
                }
            }
            return LendingServer.reply("401", "Wrong phone number or PIN");
        }
    }
}
