// Stand-in for the university API server, for tests and the start command.
// Serves API methods from an in-memory JSON store loaded from seed.json and the seed-*.json
// files beside it, behind OAuth 1.0a (HMAC-SHA1) sign-in; each area's routes are added with route().
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves the API methods from a JSON store and a token table held only in memory, so every change
 * and sign-in ends with the process, and listens on plain HTTP at the loopback address alone,
 * where the real server keeps its data and serves the network.
 */
public class ApiServer {
    private static final String JSON = "application/json; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";

    /** One API method; returns a JSONObject/JSONArray (sent as JSON), a String (sent as text) or a Reply. */
    public interface Handler {
        Object handle(Request r) throws ApiError, JSONException;
    }

    /** An error answer: the HTTP status with body {"message": ..., "error": ...}. */
    public static class ApiError extends Exception {
        public final int status;

        public ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** Any other answer: an HTML page or a redirect (location may be null). */
    public record Reply(int status, String type, String body, String location) {}

    /** An OAuth token: a request token until it is traded for an access token. */
    private static class Token {
        String id, secret, consumer, callback, user, verifier;
        boolean access;
    }

    private final JSONObject data;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Token> tokens = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private ExecutorService pool;

    public ApiServer() {
        this(Path.of("stubs/server/seed.json"));
    }

    public ApiServer(Path seed) {
        try {
            data = new JSONObject(Files.readString(seed));
            // each area's data sits beside it in seed-<area>.json
            try (var areas = Files.newDirectoryStream(seed.resolveSibling(""), "seed-*.json")) {
                for (Path area : areas) {
                    JSONObject more = new JSONObject(Files.readString(area));
                    for (var keys = more.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        if (data.opt(key) instanceof JSONArray list && more.get(key) instanceof JSONArray items) {
                            for (int i = 0; i < items.length(); i++) list.put(items.get(i));
                        } else {
                            data.put(key, more.get(key));
                        }
                    }
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot load " + seed, e);
        }
        route("services/oauth/request_token", this::requestToken);
        route("services/oauth/authorize", this::authorize);
        route("services/oauth/access_token", this::accessToken);
        route("services/apisrv/installation", r -> pick(data.getJSONObject("installation"), r.param("fields")));
        route("services/users/user", this::user);
        CoreRoutes.install(this);
        MeetingsRoutes.install(this);
        AttendanceRoutes.install(this);
        PlacesRoutes.install(this);
        ServicesRoutes.install(this);
    }

    /** The live store; tests may change it directly. */
    public JSONObject data() {
        return data;
    }

    /** Adds or replaces the handler for a path such as "services/users/user". */
    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    public ApiServer start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        server.createContext("/", this::dispatch);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        ApiServer s = new ApiServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.url());
    }

    /** The object itself, or a copy with only the pipe-separated fields (e.g. "id|first_name"). */
    public static JSONObject pick(JSONObject o, String fields) throws JSONException {
        return fields == null ? o : new JSONObject(o, fields.split("\\|"));
    }

    /** One incoming call: method, path, merged query/form parameters and OAuth header parameters. */
    public class Request {
        public final String method, path;
        final String baseUrl;
        final List<String[]> pairs = new ArrayList<>();
        final Map<String, String> oauth;
        private final Map<String, String> params = new LinkedHashMap<>();
        private String user;

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath().substring(1);
            baseUrl = "http://" + ex.getRequestHeaders().getFirst("Host").toLowerCase() + ex.getRequestURI().getRawPath();
            oauth = OAuth.parseHeader(ex.getRequestHeaders().getFirst("Authorization"));
            addPairs(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                addPairs(new String(ex.getRequestBody().readAllBytes(), UTF_8));
            }
            for (String[] p : pairs) params.put(p[0], p[1]);
        }

        private void addPairs(String s) {
            if (s == null) return;
            for (String part : s.split("&")) {
                if (part.isEmpty()) continue;
                int eq = part.indexOf('=');
                pairs.add(eq < 0 ? new String[] {OAuth.dec(part), ""}
                        : new String[] {OAuth.dec(part.substring(0, eq)), OAuth.dec(part.substring(eq + 1))});
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public Map<String, String> params() {
            return params;
        }

        /** The seeded user id the access token belongs to; 401 unless signed with a valid access token. */
        public String userId() throws ApiError {
            if (user == null) user = signedWith(this, true).user;
            return user;
        }
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request r = new Request(ex);
            Handler h = routes.get(r.path);
            if (h == null) throw new ApiError(404, "Method not found");
            if (data.optBoolean("technical_break") && !r.path.startsWith("services/oauth/")
                    && !r.path.equals("services/apisrv/installation")) {
                throw new ApiError(503, "Technical break");
            }
            Object out = h.handle(r);
            reply = out instanceof Reply rep ? rep
                    : out instanceof String s ? new Reply(200, TEXT, s, null)
                    : new Reply(200, JSON, String.valueOf(out), null);
        } catch (ApiError e) {
            reply = error(e.status, e.getMessage());
        } catch (JSONException | RuntimeException e) {
            reply = error(500, String.valueOf(e));
        }
        byte[] body = reply.body().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.type());
        // one connection per call: no kept-alive connection outlives its answer (or the server)
        ex.getResponseHeaders().set("Connection", "close");
        if (reply.location() != null) ex.getResponseHeaders().set("Location", reply.location());
        ex.sendResponseHeaders(reply.status(), body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Reply error(int status, String message) {
        String code = switch (status) {
            case 400 -> "bad_request";
            case 401 -> "unauthorized";
            case 404 -> "not_found";
            case 503 -> "service_unavailable";
            default -> "server_error";
        };
        return new Reply(status, JSON, new JSONObject(Map.of("message", message, "error", code)).toString(), null);
    }

    private String randomHex() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private String consumerSecret(String key) throws ApiError {
        JSONArray consumers = data.optJSONArray("consumers");
        for (int i = 0; consumers != null && i < consumers.length(); i++) {
            JSONObject c = consumers.optJSONObject(i);
            if (c.optString("key").equals(key)) return c.optString("secret");
        }
        throw new ApiError(401, "Unknown consumer");
    }

    private JSONObject findUser(String id) {
        JSONArray users = data.optJSONArray("users");
        for (int i = 0; users != null && i < users.length(); i++) {
            if (users.optJSONObject(i).optString("id").equals(id)) return users.optJSONObject(i);
        }
        return null;
    }

    /** The request or access token the call is signed with; 401 if none or the signature is bad. */
    private Token signedWith(Request r, boolean access) throws ApiError {
        String key = r.oauth.get("oauth_consumer_key");
        Token t = tokens.get(r.oauth.getOrDefault("oauth_token", ""));
        if (t == null || t.access != access || !t.consumer.equals(key)) throw new ApiError(401, "Invalid token");
        OAuth.verify(r, consumerSecret(key), t.secret);
        return t;
    }

    private Token newToken(String consumer) {
        Token t = new Token();
        t.id = randomHex();
        t.secret = randomHex();
        t.consumer = consumer;
        tokens.put(t.id, t);
        return t;
    }

    private Object requestToken(Request r) throws ApiError {
        String key = r.oauth.get("oauth_consumer_key");
        OAuth.verify(r, consumerSecret(key), "");
        Token t = newToken(key);
        t.callback = r.oauth.getOrDefault("oauth_callback", "oob");
        return "oauth_token=" + t.id + "&oauth_token_secret=" + t.secret + "&oauth_callback_confirmed=true";
    }

    /**
     * Approval here lists every seeded user as a link and signs in whoever is picked, with no
     * password or login, where the real server makes the user sign in first.
     */
    private Object authorize(Request r) throws ApiError {
        String id = r.param("oauth_token");
        Token t = id == null ? null : tokens.get(id);
        if (t == null || t.access) throw new ApiError(400, "Unknown request token");
        String userId = r.param("user_id");
        if (userId == null) {
            StringBuilder page = new StringBuilder("<html><body><h1>Authorize application</h1><ul>\n");
            JSONArray users = data.optJSONArray("users");
            for (int i = 0; users != null && i < users.length(); i++) {
                JSONObject u = users.optJSONObject(i);
                page.append("<li><a href=\"authorize?oauth_token=").append(id).append("&user_id=")
                        .append(u.optString("id")).append("\">Approve as ").append(u.optString("first_name"))
                        .append(" ").append(u.optString("last_name")).append("</a></li>\n");
            }
            return new Reply(200, HTML, page.append("</ul></body></html>").toString(), null);
        }
        if (findUser(userId) == null) throw new ApiError(400, "Unknown user");
        t.user = userId;
        t.verifier = randomHex();
        if (t.callback.equals("oob")) {
            return new Reply(200, HTML, "<html><body><p>Verifier: <code>" + t.verifier + "</code></p></body></html>", null);
        }
        String sep = t.callback.contains("?") ? "&" : "?";
        return new Reply(302, HTML, "", t.callback + sep + "oauth_token=" + id + "&oauth_verifier=" + t.verifier);
    }

    private Object accessToken(Request r) throws ApiError {
        Token req = signedWith(r, false);
        String verifier = r.oauth.getOrDefault("oauth_verifier", r.param("oauth_verifier"));
        if (req.verifier == null || !req.verifier.equals(verifier)) throw new ApiError(401, "Invalid verifier");
        tokens.remove(req.id);
        Token t = newToken(req.consumer);
        t.access = true;
        t.user = req.user;
        return "oauth_token=" + t.id + "&oauth_token_secret=" + t.secret;
    }

    private Object user(Request r) throws ApiError, JSONException {
        String caller = r.userId();
        JSONObject u = findUser(r.params().getOrDefault("user_id", caller));
        if (u == null) throw new ApiError(404, "User not found");
        return pick(u, r.param("fields"));
    }
}
