/*
 * Stand-in for the app's Supabase-style backend (auth at /auth/v1/..., data at /rest/v1/...),
 * which cannot be reached here. A small HTTP server on this machine (JDK com.sun.net.httpserver):
 * it keeps accounts (e-mail, password, metadata), "sends" e-mail sign-in codes and reset links
 * (kept in memory, readable from here and at /stub/...), issues and checks access tokens, updates
 * passwords, and stores and returns the rows sent to /rest/v1/<table>. GET /ip stands in for the
 * public-IP lookup (ipify) of the sign-up record.
 *
 * Start: java stubs/backend/StubBackend.java [port]   (default 54321, loopback only)
 * The app reaches it through app.auth.BackendConfig (system property backend.url).
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class StubBackend {

    public static final int DEFAULT_PORT = 54321;

    /** One account. */
    public static final class Account {
        public final String id = UUID.randomUUID().toString();
        public final String email;
        public String password;
        public final Map<String, Object> metadata = new LinkedHashMap<>();
        Account(String email) { this.email = email; }
    }

    /** Set by a test: new sign-ups must confirm their e-mail, so they get their user but no session. */
    public volatile boolean confirmEmail;

    private final Map<String, Account> accounts = new HashMap<>();
    /**
     * A code stays valid here until it is used or replaced by a newer one, whereas GoTrue's
     * e-mailed codes also expire after a set time.
     */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeSentAt = new HashMap<>();
    private final Map<String, String> resetLinks = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    /** table -> rows, in the order they were first stored. */
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** How long after a code another one may be requested (GoTrue answers 429 before). */
    public volatile long codeIntervalMillis = 60_000;

    private HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubBackend stub = new StubBackend();
        stub.start(port);
        System.out.println("Stub backend on " + stub.url());
    }

    /** Starts on [port] of 127.0.0.1 (0 = a free port). */
    public synchronized StubBackend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        HttpServer running;
        synchronized (this) { running = server; server = null; }
        if (running != null) running.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // ---- what the stub "sent", for tests and tries ----

    public synchronized String lastCode(String email) { return codes.get(key(email)); }

    public synchronized String lastResetLink(String email) { return resetLinks.get(key(email)); }

    public synchronized Account account(String email) { return accounts.get(key(email)); }

    public synchronized List<Map<String, Object>> rows(String table) {
        return new ArrayList<>(tables.getOrDefault(table, new ArrayList<>()));
    }

    /** Adds an account directly, as if it had signed up earlier. */
    public synchronized Account addAccount(String email, String password) {
        Account a = accounts.computeIfAbsent(key(email), k -> new Account(email));
        a.password = password;
        return a;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            String text = readBody(ex.getRequestBody());
            Object body = text.isBlank() ? null : Json.parse(text);
            Reply r;
            synchronized (this) {
                r = route(ex, method, path, query, body);
            }
            send(ex, r.status, r.body);
        } catch (Exception e) {
            send(ex, 500, error("unexpected_failure", String.valueOf(e)));
        }
    }

    private static final class Reply {
        final int status; final Object body;
        Reply(int status, Object body) { this.status = status; this.body = body; }
    }

    private Reply route(HttpExchange ex, String method, String path, Map<String, String> query, Object body) {
        if (path.startsWith("/stub/")) {
            String email = query.getOrDefault("email", "");
            if (path.equals("/stub/code")) return new Reply(200, map("code", lastCode(email)));
            if (path.equals("/stub/reset-link")) return new Reply(200, map("link", lastResetLink(email)));
            return new Reply(404, error("not_found", "No such stub page"));
        }
        if (path.equals("/ip") && method.equals("GET")) {
            // Stands in for the public-IP lookup (ipify) the sign-up record uses.
            return new Reply(200, map("ip", ex.getRemoteAddress().getAddress().getHostAddress()));
        }
        if (isBlank(ex.getRequestHeaders().getFirst("apikey"))) {
            return new Reply(401, map("message", "No API key found in request"));
        }
        Map<String, Object> in = body instanceof Map ? asMap(body) : new HashMap<>();
        switch (method + " " + path) {
            case "POST /auth/v1/otp": return otp(in);
            case "POST /auth/v1/verify": return verify(in);
            case "POST /auth/v1/token": return token(query, in);
            case "POST /auth/v1/signup": return signup(in);
            case "POST /auth/v1/recover": return recover(query, in);
            case "PUT /auth/v1/user": return updateUser(ex, in);
            case "GET /auth/v1/user": {
                Account a = bearer(ex);
                return a == null ? new Reply(401, error("bad_jwt", "invalid JWT")) : new Reply(200, user(a));
            }
            default: break;
        }
        if (path.startsWith("/rest/v1/") && path.length() > "/rest/v1/".length()) {
            return rest(ex, method, path.substring("/rest/v1/".length()), query, body);
        }
        return new Reply(404, error("not_found", "No such endpoint"));
    }

    private Reply otp(Map<String, Object> in) {
        String email = str(in.get("email"));
        if (isBlank(email)) return new Reply(400, error("validation_failed", "An email address is required"));
        long now = System.currentTimeMillis();
        Long last = codeSentAt.get(key(email));
        if (last != null && now - last < codeIntervalMillis) {
            return new Reply(429, map("code", 429, "error_code", "over_email_send_rate_limit",
                    "msg", "For security purposes, you can only request this after 60 seconds."));
        }
        if (!accounts.containsKey(key(email))) {
            if (Boolean.FALSE.equals(in.get("create_user"))) {
                return new Reply(422, error("otp_disabled", "Signups not allowed for otp"));
            }
            accounts.put(key(email), new Account(email));
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(key(email), code);
        codeSentAt.put(key(email), now);
        System.out.println("[stub backend] code for " + email + ": " + code);
        return new Reply(200, new LinkedHashMap<>());
    }

    /**
     * The type field that GoTrue's verify endpoint takes is ignored here; only the code stored for
     * the address is compared.
     */
    private Reply verify(Map<String, Object> in) {
        String email = str(in.get("email"));
        String token = str(in.get("token"));
        String expected = codes.get(key(email));
        if (expected == null || !expected.equals(token)) {
            return new Reply(403, map("code", 403, "error_code", "otp_expired",
                    "msg", "Token has expired or is invalid"));
        }
        codes.remove(key(email));
        return new Reply(200, session(accounts.get(key(email))));
    }

    private Reply token(Map<String, String> query, Map<String, Object> in) {
        // Only the password grant is served here. GoTrue's token endpoint also accepts
        // grant_type=refresh_token, so refreshing a session gets 400 from this stub, and the
        // refresh_token values it hands out are never stored.
        if (!"password".equals(query.get("grant_type"))) {
            return new Reply(400, error("unsupported_grant_type", "Unsupported grant type"));
        }
        Account a = accounts.get(key(str(in.get("email"))));
        if (a == null || a.password == null || !a.password.equals(str(in.get("password")))) {
            return new Reply(400, map("code", 400, "error_code", "invalid_credentials"));
        }
        return new Reply(200, session(a));
    }

    private Reply signup(Map<String, Object> in) {
        String email = str(in.get("email"));
        String password = str(in.get("password"));
        if (isBlank(email) || isBlank(password)) {
            return new Reply(400, error("validation_failed", "Signup requires a valid password"));
        }
        Account existing = accounts.get(key(email));
        if (existing != null && existing.password != null) {
            // As GoTrue does, an existing address gets a user without a session or identities.
            Map<String, Object> u = user(new Account(email));
            u.put("identities", new ArrayList<>());
            return new Reply(200, u);
        }
        Account a = existing != null ? existing : new Account(email);
        a.password = password;
        if (in.get("data") instanceof Map) a.metadata.putAll(asMap(in.get("data")));
        accounts.put(key(email), a);
        if (confirmEmail) {
            Map<String, Object> u = user(a);
            u.put("identities", List.of(map("provider", "email", "email", a.email)));
            return new Reply(200, u);
        }
        return new Reply(200, session(a));
    }

    private Reply recover(Map<String, String> query, Map<String, Object> in) {
        String email = str(in.get("email"));
        Account a = accounts.get(key(email));
        if (a != null) {
            String access = newToken(a);
            String redirect = query.getOrDefault("redirect_to", "");
            // GoTrue e-mails a link that passes through its verify endpoint before redirecting.
            // This stub instead keeps a link that lands directly on redirect_to, with the session
            // in the fragment.
            resetLinks.put(key(email), redirect + "#access_token=" + access + "&refresh_token=" + UUID.randomUUID()
                    + "&expires_in=3600&token_type=bearer&type=recovery");
            System.out.println("[stub backend] reset link for " + email + ": " + resetLinks.get(key(email)));
        }
        return new Reply(200, new LinkedHashMap<>());
    }

    private Reply updateUser(HttpExchange ex, Map<String, Object> in) {
        Account a = bearer(ex);
        if (a == null) return new Reply(401, error("bad_jwt", "invalid JWT: unable to parse or verify signature"));
        String password = str(in.get("password"));
        if (password != null) {
            if (password.length() < 6) {
                return new Reply(422, map("code", 422, "error_code", "weak_password",
                        "msg", "Password should be at least 6 characters."));
            }
            a.password = password;
        }
        if (in.get("data") instanceof Map) a.metadata.putAll(asMap(in.get("data")));
        return new Reply(200, user(a));
    }

    /** PostgREST-like: POST stores rows (upsert on syncId), GET returns them (col=eq.value filters). */
    private Reply rest(HttpExchange ex, String method, String table, Map<String, String> query, Object body) {
        // Rows are scoped by an owner_id that the stub writes into every row itself: the account
        // id, or "anon" when the bearer equals the apikey. PostgREST adds no such column of its
        // own.
        String owner;
        Account a = bearer(ex);
        if (a != null) owner = a.id;
        else if (ex.getRequestHeaders().getFirst("apikey").equals(bearerToken(ex))) owner = "anon";
        else return new Reply(401, map("code", "PGRST301", "message", "JWT expired or invalid"));
        List<Map<String, Object>> rows = tables.computeIfAbsent(table, t -> new ArrayList<>());
        if (method.equals("POST")) {
            List<Object> incoming = body instanceof List ? asList(body) : List.of(body == null ? new HashMap<>() : body);
            List<Map<String, Object>> stored = new ArrayList<>();
            for (Object o : incoming) {
                Map<String, Object> row = new LinkedHashMap<>(asMap(o));
                row.put("owner_id", owner);
                // Any POSTed row with a syncId replaces the same owner's row with that syncId. A
                // plain PostgREST POST only inserts, and an upsert there needs Prefer:
                // resolution=merge-duplicates.
                Object syncId = row.get("syncId");
                boolean replaced = false;
                if (syncId != null) {
                    for (int i = 0; i < rows.size(); i++) {
                        Map<String, Object> old = rows.get(i);
                        if (owner.equals(old.get("owner_id")) && syncId.equals(old.get("syncId"))) {
                            rows.set(i, row);
                            replaced = true;
                            break;
                        }
                    }
                }
                if (!replaced) rows.add(row);
                stored.add(row);
            }
            String prefer = ex.getRequestHeaders().getFirst("Prefer");
            boolean wantRows = prefer != null && prefer.contains("return=representation");
            return new Reply(201, wantRows ? stored : null);
        }
        if (method.equals("GET")) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> row : rows) {
                if (!owner.equals(row.get("owner_id"))) continue;
                boolean keep = true;
                for (Map.Entry<String, String> f : query.entrySet()) {
                    // Only eq. filters apply. Other PostgREST operators such as gt., like. or in.,
                    // along with select, order and limit parameters, are skipped here, so such a
                    // GET returns every row of the owner with all its columns.
                    if (!f.getValue().startsWith("eq.")) continue;
                    keep &= f.getValue().substring(3).equals(String.valueOf(row.get(f.getKey())));
                }
                if (keep) out.add(row);
            }
            return new Reply(200, out);
        }
        // PATCH and DELETE, which PostgREST serves, get 405 from this stub.
        return new Reply(405, map("message", "Method not allowed"));
    }

    // ---- helpers ----

    private Map<String, Object> session(Account a) {
        return map("access_token", newToken(a), "refresh_token", UUID.randomUUID().toString(),
                "expires_in", 3600, "token_type", "bearer", "user", user(a));
    }

    private static Map<String, Object> user(Account a) {
        return map("id", a.id, "email", a.email, "user_metadata", new LinkedHashMap<>(a.metadata));
    }

    /**
     * GoTrue issues signed JWTs that stop working after expires_in. This stub returns an opaque
     * random hex string that stays valid in tokens for as long as the stub runs, whatever
     * expires_in says.
     */
    private String newToken(Account a) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, a);
        return t;
    }

    private Account bearer(HttpExchange ex) {
        String t = bearerToken(ex);
        return t == null ? null : tokens.get(t);
    }

    private static String bearerToken(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        return h != null && h.startsWith("Bearer ") ? h.substring(7) : null;
    }

    private static String key(String email) { return email == null ? "" : email.trim().toLowerCase(); }

    private static boolean isBlank(String s) { return s == null || s.isBlank(); }

    private static String str(Object o) { return o == null ? null : o.toString(); }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) { return (Map<String, Object>) o; }

    @SuppressWarnings("unchecked")
    private static List<Object> asList(Object o) { return (List<Object>) o; }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> error(String code, String description) {
        return map("error", code, "error_description", description);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            int i = part.indexOf('=');
            if (i <= 0) continue;
            q.put(URLDecoder.decode(part.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : Json.write(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
        }
        ex.close();
    }

    /** Just enough JSON: objects, arrays, strings, numbers, true/false/null. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) { this.s = s; }

        static Object parse(String text) {
            Json p = new Json(text);
            Object v = p.value();
            p.ws();
            if (p.i != p.s.length()) throw new IllegalArgumentException("Trailing characters in JSON");
            return v;
        }

        private void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        private Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++; ws();
                if (s.charAt(i) == '}') { i++; return m; }
                while (true) {
                    ws(); String k = string(); ws(); expect(':');
                    m.put(k, value()); ws();
                    if (s.charAt(i) == ',') { i++; continue; }
                    expect('}'); return m;
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++; ws();
                if (s.charAt(i) == ']') { i++; return l; }
                while (true) {
                    l.add(value()); ws();
                    if (s.charAt(i) == ',') { i++; continue; }
                    expect(']'); return l;
                }
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String num = s.substring(start, i);
            if (num.isEmpty()) throw new IllegalArgumentException("Bad JSON at " + start);
            if (num.contains(".") || num.contains("e") || num.contains("E")) return Double.parseDouble(num);
            return Long.parseLong(num);
        }

        private void expect(char c) {
            if (s.charAt(i) != c) throw new IllegalArgumentException("Expected " + c + " at " + i);
            i++;
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c != '\\') { b.append(c); continue; }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: b.append(e);
                }
            }
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(b, v);
            return b.toString();
        }

        private static void write(StringBuilder b, Object v) {
            if (v == null) { b.append("null"); return; }
            if (v instanceof Map) {
                b.append('{');
                Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) v).entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<?, ?> e = it.next();
                    quote(b, String.valueOf(e.getKey())); b.append(':'); write(b, e.getValue());
                    if (it.hasNext()) b.append(',');
                }
                b.append('}');
                return;
            }
            if (v instanceof List) {
                b.append('[');
                List<?> l = (List<?>) v;
                for (int k = 0; k < l.size(); k++) { if (k > 0) b.append(','); write(b, l.get(k)); }
                b.append(']');
                return;
            }
            if (v instanceof Number || v instanceof Boolean) { b.append(v); return; }
            quote(b, v.toString());
        }

        private static void quote(StringBuilder b, String s) {
            b.append('"');
            for (char c : s.toCharArray()) {
                switch (c) {
                    case '"': b.append("\\\""); break;
                    case '\\': b.append("\\\\"); break;
                    case '\n': b.append("\\n"); break;
                    case '\r': b.append("\\r"); break;
                    case '\t': b.append("\\t"); break;
                    default:
                        if (c < 0x20) b.append(String.format("\\u%04x", (int) c)); else b.append(c);
                }
            }
            b.append('"');
        }
    }
}
