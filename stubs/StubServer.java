// Stand-in for the project's backend, which can't be had here: one small HTTP server on 127.0.0.1
// that answers the app's requests (OTA content, push registration, member login, attendee import)
// and keeps every request it is sent, so that a run or a test can read them back. Tests start it in
// their own JVM (stubs/ is a test source root); `java stubs/StubServer.java [PORT]` runs it alone.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StubServer implements AutoCloseable {

    /** One request as it came in. */
    public record Received(String method, String path, String query, Map<String, List<String>> headers, String body) {
        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
            }
            return null;
        }
    }

    /** The answer to one request. */
    public record Response(int status, String contentType, byte[] body) {
        public static Response json(int status, String json) {
            return new Response(status, "application/json", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Answers the requests of one path prefix. */
    public interface Handler {
        Response answer(Received request) throws IOException;
    }

    private final HttpServer server;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    /** Every request received, in order. */
    public final List<Received> received = Collections.synchronizedList(new ArrayList<>());

    /** Starts on 127.0.0.1 (port 0 picks a free one) with the default endpoints. */
    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::exchange);
        server.start();
        Endpoints.register(this);
    }

    /** The base URL the app is pointed at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Answers requests whose path starts with [prefix] (the longest prefix wins). */
    public StubServer handle(String prefix, Handler handler) {
        handlers.put(prefix, handler);
        return this;
    }

    /** The requests received on paths that start with [prefix]. */
    public List<Received> receivedOn(String prefix) {
        synchronized (received) {
            return received.stream().filter(r -> r.path().startsWith(prefix)).toList();
        }
    }

    private void exchange(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Received request = new Received(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestURI().getRawQuery(), Map.copyOf(exchange.getRequestHeaders()), body);
        received.add(request);
        String best = null;
        for (String prefix : handlers.keySet()) {
            if (request.path().startsWith(prefix) && (best == null || prefix.length() > best.length())) best = prefix;
        }
        Response response = best == null ? Response.json(404, "{\"error\":\"no such endpoint\"}") : handlers.get(best).answer(request);
        exchange.getResponseHeaders().set("Content-Type", response.contentType());
        exchange.sendResponseHeaders(response.status(), response.body().length == 0 ? -1 : response.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body());
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** The endpoints the app talks to; each outside service adds its own here. */
    static final class Endpoints {
        static void register(StubServer server) {
            // Push registration (the notification server): "register" keeps a device's token under its appId, senderId
            // and platform and answers the registration it keeps; "unregister" removes that appId/senderId/platform's
            // registration and answers the one it removed (404 when it keeps none).
            Map<List<String>, String> registrations = new ConcurrentHashMap<>();
            server.handle("/notifications/register", r -> {
                List<String> key = registrationKey(r.body());
                registrations.put(key, field(r.body(), "token"));
                return Response.json(200, registration(key, registrations.get(key), true));
            });
            server.handle("/notifications/unregister", r -> {
                List<String> key = registrationKey(r.body());
                String token = registrations.remove(key);
                if (token == null) return Response.json(404, "{\"error\":\"no such registration\"}");
                return Response.json(200, registration(key, token, false));
            });
            // Member login by magic link (under /calrerel/members/): "magic-link" mails the redirectUrl with a
            // new token added (the stand-in keeps the mails in its outbox, GET /calrerel/outbox); "verify"
            // accepts only the tokens it mailed and answers the member's auth token.
            Map<String, String> mailed = new ConcurrentHashMap<>();
            Map<String, String> authTokens = new ConcurrentHashMap<>();
            List<String> outbox = Collections.synchronizedList(new ArrayList<>());
            server.handle("/calrerel/members/magic-link", r -> {
                String token = "magic-" + java.util.UUID.randomUUID();
                String link = field(r.body(), "redirectUrl");
                mailed.put(token, field(r.body(), "email"));
                outbox.add(link + (link.contains("?") ? "&" : "?") + "token=" + token);
                return Response.json(200, "{\"sent\":true}");
            });
            server.handle("/calrerel/members/verify", r -> {
                String member = mailed.get(String.valueOf(field(r.body(), "token")));
                if (member == null) return Response.json(401, "{\"error\":\"invalid token\"}");
                String authToken = "auth-" + java.util.UUID.randomUUID();
                authTokens.put(authToken, member);
                return Response.json(200, "{\"authToken\":{\"token\":\"" + authToken + "\",\"member\":{\"id\":\"" + member + "\"}}}");
            });
            server.handle("/calrerel/outbox", r -> Response.json(200, "[" + String.join(",", outbox.stream().map(l -> "\"" + l + "\"").toList()) + "]"));
            // Attendee import (POST /brand/{brand}/multievent/{event}/attendee/import): needs a member's auth token
            // as "Authorization: Bearer ..."; answers the import's own token.
            server.handle("/brand/", r -> {
                String auth = r.header("Authorization");
                if (!r.path().endsWith("/attendee/import") || auth == null || !authTokens.containsKey(auth.replace("Bearer ", ""))) {
                    return Response.json(401, "{\"error\":\"not authorized\"}");
                }
                return Response.json(200, "{\"authToken\":\"import-" + java.util.UUID.randomUUID() + "\"}");
            });
            // Device linking (POST /thuzi/link/{attendee}): answers the attendee's registration.
            server.handle("/thuzi/link/", r -> {
                String attendee = r.path().substring("/thuzi/link/".length());
                return Response.json(200, "{\"type\":\"registration\",\"data\":{\"qrCode\":\"QR-" + attendee + "\",\"attendeeId\":\""
                        + attendee + "\",\"authToken\":\"thuzi-" + attendee + "\",\"authTokenExpiresOn\":\"2027-06-21T00:00:00Z\"}}");
            });
            // Remote state (POST /remote-state): the CMS remote state the app sends when a configuration arrives;
            // it keeps the last one, which any request answers.
            java.util.concurrent.atomic.AtomicReference<String> remoteState = new java.util.concurrent.atomic.AtomicReference<>("{}");
            server.handle("/remote-state", r -> Response.json(200, r.method().equals("POST") ? remoteState.updateAndGet(old -> r.body()) : remoteState.get()));
            // OTA content (project switching): /content/<project> names the project's current content,
            // /content/<project>/content.json is its document. Two projects: the app's bundled one and
            // a second in stubs/content/ (paths from the project's root, where tests and runs start).
            server.handle("/content/", request -> {
                String[] parts = request.path().substring("/content/".length()).split("/", -1);
                String file = switch (parts[0]) {
                    case "riverside-days" -> "src/main/assets/content.json";
                    case "harbour-nights" -> "stubs/content/harbour-nights.json";
                    default -> null;
                };
                if (file == null || parts.length > 2 || parts.length == 2 && !parts[1].equals("content.json")) {
                    return Response.json(404, "{\"error\":\"no such content\"}");
                }
                if (parts.length == 2) return new Response(200, "application/json", Files.readAllBytes(Path.of(file)));
                return Response.json(200, "{\"project\":\"" + parts[0] + "\",\"url\":\"" + server.url() + request.path()
                        + "/content.json\",\"date\":\"2027-05-01T10:00:00+02:00\",\"version\":1,\"type\":\"release\",\"schema\":1}");
            });
        }

        /** A push registration's appId, senderId and platform. */
        static List<String> registrationKey(String json) {
            return java.util.Arrays.asList(field(json, "appId"), field(json, "senderId"), field(json, "platform"));
        }

        /** The JSON of the registration of [key] and [token]. */
        static String registration(List<String> key, String token, boolean registered) {
            return "{\"appId\":\"" + key.get(0) + "\",\"senderId\":\"" + key.get(1) + "\",\"platform\":\"" + key.get(2)
                    + "\",\"token\":\"" + token + "\",\"registered\":" + registered + "}";
        }

        /** The string value of a JSON body's field, or null. */
        static String field(String json, String name) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
            return m.find() ? m.group(1) : null;
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stub server at " + server.url());
    }
}
