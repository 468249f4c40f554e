/*
 * Stand-in for the lending server that the app talks to (not available here). Plain Java on the
 * JDK's HTTP server: one handler per path the app calls, state kept in memory while it runs.
 * Start: mvn -B test-compile && java -cp target/test-classes server.LendingServer [port]
 * then run the app with -Dcounter.server=http://127.0.0.1:<port>.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class LendingServer {
    public final State state = new State();
    private final HttpServer http;

    private LendingServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        route("/api/v1/thirdparty/live/", this::live);
        // each area's paths are in its own file
        CashRoutes.register(this);
        MemberRoutes.register(this);
        MoneyRoutes.register(this);
        LoanRoutes.register(this);
        AuthRoutes.register(this);
        RegisterRoutes.register(this);
        ClientRoutes.register(this);
        LenderLoanRoutes.register(this);
        AssetRoutes.register(this);
        HomeRoutes.register(this);
    }

    /** Starts a server on the loopback address; port 0 takes a free one. */
    public static LendingServer start(int port) throws IOException {
        LendingServer server = new LendingServer(port);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        LendingServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Lending server stand-in at " + server.url());
    }

    interface Handler {
        Object handle(Request request);
    }

    /** A request's method, Host and Authorization headers and params, from the query string and a form body. */
    static final class Request {
        final String method;
        final String host;
        final String authorization;
        final Map<String, String> params = new LinkedHashMap<>();

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            host = exchange.getRequestHeaders().getFirst("Host");
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            parse(exchange.getRequestURI().getRawQuery());
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        }

        private void parse(String form) {
            if (form == null) {
                return;
            }
            for (String pair : form.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
                }
            }
        }

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }
    }

    /** A reply that is not 200: its status and JSON body. */
    public static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A plain-text reply, for the callers that show the body as it is. */
    static final class Text {
        final String text;

        Text(String text) {
            this.text = text;
        }
    }

    /** Answers the path (and the paths below it) with the handler's reply as JSON (or plain Text). */
    void route(String path, Handler handler) {
        http.createContext(path, exchange -> {
            int status = 200;
            Object body;
            try {
                body = handler.handle(new Request(exchange));
            } catch (Failure failure) {
                // a Failure thrown while the state is read or changed is the reply
                status = failure.status;
                body = reply(String.valueOf(failure.status), failure.getMessage());
            }
            boolean text = body instanceof Text;
            byte[] bytes = (text ? ((Text) body).text : Json.write(body)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", (text ? "text/plain" : "application/json") + "; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /** The envelope every reply carries: success, code and message. */
    static Map<String, Object> reply(String code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", code.equals("200"));
        reply.put("code", code);
        reply.put("message", message);
        return reply;
    }

    static String required(Request request, String name) {
        String value = request.param(name);
        if (value.isEmpty()) {
            throw new Failure(400, name + " is required");
        }
        return value;
    }

    /** Start-up: where the live (cash) service of the app named by "sacco" is. */
    private Object live(Request request) {
        String sacco = required(request, "sacco");
        Map<String, Object> reply = reply("200", "Live service for " + sacco);
        reply.put("url", "http://" + request.host + "/api/v1/cash/");
        return reply;
    }
}
