// Stand-in for the store's auth server (a WordPress plug-in that can't be had here): issues a state
// and nonce at /start, and at /exchange trades a Google ID token carrying that nonce, with its
// state, for a one-time code. Runs on a loopback port.
package authserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthServer {
    private static final String PREFIX = "/wp-json/hydra-android-auth/v1/";
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> nonceByState = new ConcurrentHashMap<>();
    public final HttpServer server;

    /** Starts on the given loopback port; 0 picks a free one. */
    public AuthServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PREFIX, this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private String token() {
        byte[] bytes = new byte[18];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int[] status = {200};
        String reply;
        try {
            reply = answer(exchange, status).toString();
        } catch (JSONException | IllegalArgumentException e) {
            status[0] = 400;
            reply = "{\"error\":" + JSONObject.quote("bad request: " + e.getMessage()) + "}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status[0], bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private JSONObject answer(HttpExchange exchange, int[] status) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        if (path.equals("start")) {
            String state = token(), nonce = token();
            nonceByState.put(state, nonce);
            return new JSONObject().put("state", state).put("nonce", nonce);
        }
        if (!path.equals("exchange")) {
            status[0] = 404;
            return new JSONObject().put("error", "no such route");
        }
        JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        // A state is accepted once, whatever the outcome.
        String nonce = nonceByState.remove(body.getString("state"));
        String[] parts = body.getString("id_token").split("\\.");
        String claimed = parts.length < 2 ? null : new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).optString("nonce", null);
        if (nonce == null || !nonce.equals(claimed)) {
            status[0] = nonce == null ? 400 : 403;
            return new JSONObject().put("error", nonce == null ? "unknown state" : "token nonce does not match");
        }
        return new JSONObject().put("code", token());
    }

    public static void main(String[] args) throws IOException {
        AuthServer server = new AuthServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Auth server stand-in at " + server.baseUrl());
    }
}
