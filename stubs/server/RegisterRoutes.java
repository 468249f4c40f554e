/*
 * Part of the lending server stand-in (see LendingServer): a new account from the register form,
 * which then signs in with its phone and PIN (AuthRoutes), and the terms of service that the
 * get-started and register screens open.
 */
package server;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.List;
import java.util.Map;

final class RegisterRoutes {
    /** The form's fields kept on the user as sent, besides the login reply's keys. */
    private static final String[] FORM = {"username", "firstname", "lastname", "id_number", "dob", "gender",
            "nationality", "kra_pin", "town", "workplace", "activity", "income", "tp_type"};

    private RegisterRoutes() {
    }

    static void register(LendingServer server) {
        State state = server.state;
        server.route("/api/v1/thirdparty/create", request -> create(state, request));
        server.route("/service/servicetest/terms.php", request -> terms(state, request));
        server.route("/portal/test/terms.php", request -> terms(state, request));
        server.route("/terms/", request -> new LendingServer.Text(
                "Terms of service: lenders keep their customers' details private and lend from their own wallet."));
    }

    /** A Lender is its own lender; any other officer_type joins the lender whose code is the invite_code. */
    private static Object create(State state, LendingServer.Request request) {
        String phone = LendingServer.required(request, "phone");
        String pin = LendingServer.required(request, "password");
        String type = LendingServer.required(request, "officer_type");
        String name = LendingServer.required(request, "firstname") + " " + LendingServer.required(request, "lastname");
        String email = LendingServer.required(request, "email_address");
        LendingServer.required(request, "id_number");
        if (!phone.matches("\\d{12}")) {
            throw new LendingServer.Failure(400, "phone must be 12 digits");
        }
        try {
            LocalDate.parse(LendingServer.required(request, "dob"));
        } catch (DateTimeParseException e) {
            throw new LendingServer.Failure(400, "dob must be a date as yyyy-MM-dd");
        }
        synchronized (state) {
            for (Map<String, Object> user : state.users) {
                if (phone.equals(user.get("phone_number"))) {
                    return LendingServer.reply("409", "An account with this phone number exists already");
                }
            }
            boolean lender = type.equals("Lender");
            String lenderCode = lender ? null : (String) state.lender(request.param("invite_code")).get("user_code");
            String code = null;
            for (int n = state.users.size() + 1; code == null; n++) {
                code = String.format(lender ? "LND%03d" : "OFF%03d", n);
                for (Map<String, Object> user : state.users) {
                    if (code.equals(user.get("user_code"))) {
                        code = null;
                        break;
                    }
                }
            }
            Map<String, Object> user = state.addUser(phone, pin, type, name, code, lenderCode);
            user.put("email", email);
            for (String key : FORM) {
                user.put(key, request.param(key));
            }
            return LendingServer.reply("200", "Your account is ready, " + name + ": log in with your phone number and PIN");
        }
    }

    /**
     * A one-item array: code, message (the address of the terms page), update and title. A signed-in
     * user's screen names the user (code: phone or user code); the get-started and register screens
     * send the portal's username and password.
     */
    private static Object terms(State state, LendingServer.Request request) {
        if (request.param("code").isEmpty()) {
            LendingServer.required(request, "username");
            LendingServer.required(request, "password");
        } else {
            state.user(request.param("code"));
        }
        return List.of(Map.of("code", "200", "message", "http://" + request.host + "/terms/",
                "update", "Last updated 2021-03-01", "title", "Terms of service"));
    }
}
