// Stand-in for the app's real backend, which can't be had here: the HTTP server, its settings, routing and JSON envelope.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In-memory server on 127.0.0.1, plain HTTP and HTTPS on one port (Front). Settings (system properties): backend.port (0 = any free port),
 * backend.tokenSeconds (7200), backend.appVersion ("1.0"), backend.minVersion ("1.0"),
 * backend.appDescription (the version's notes, default "&lt;appVersion&gt; 版本更新"), backend.appUrl (its download address, default this server's url()),
 * backend.assets (folder holding channel.json, dict.json, template.json, filter.json, sort.json;
 * default "src/main/assets", then "../../src/main/assets"), backend.seed (true: a few posts of a seed user),
 * backend.lockedUsers (usernames, comma-separated, whose accounts are locked).
 */
public final class Backend {
    static final Gson GSON = new Gson();

    final long tokenSeconds = Long.getLong("backend.tokenSeconds", 7200L);
    final String appVersion = System.getProperty("backend.appVersion", "1.0");
    final String minVersion = System.getProperty("backend.minVersion", "1.0");
    final String appDescription = System.getProperty("backend.appDescription", appVersion + " 版本更新");
    final String appUrl = System.getProperty("backend.appUrl");
    final Store store = new Store();
    final DataFiles data;
    private final HttpServer server;
    private final Front front;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final List<Route> routes = new ArrayList<>();

    interface Handler {
        JsonObject handle(Req r) throws Exception;
    }

    private record Route(String method, Pattern pattern, boolean auth, Handler handler) {
    }

    /** A failed call: HTTP 200 with success false, as the real server answers. */
    static final class ApiError extends RuntimeException {
        final String code;

        ApiError(String message) {
            this("500", message);
        }

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A failure with an HTTP status, such as 401 for a missing or unknown token. */
    static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: path groups, query, body, headers and the signed-in user. */
    static final class Req {
        final String method;
        final List<String> params = new ArrayList<>();
        final Map<String, String> query = new HashMap<>();
        final HttpExchange exchange;
        byte[] body;
        Store.User user;

        Req(HttpExchange exchange) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int i = pair.indexOf('=');
                    String k = i < 0 ? pair : pair.substring(0, i);
                    String v = i < 0 ? "" : pair.substring(i + 1);
                    query.put(decode(k), decode(v));
                }
            }
        }

        String q(String name) {
            return query.get(name);
        }

        long qLong(String name, long def) {
            String v = query.get(name);
            try {
                return v == null || v.isBlank() ? def : Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError("参数错误: " + name);
            }
        }

        String p(int i) {
            return params.get(i);
        }

        long pLong(int i) {
            try {
                return Long.parseLong(params.get(i));
            } catch (NumberFormatException e) {
                throw new ApiError("参数错误");
            }
        }

        JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) return new JsonObject();
            JsonElement e = JsonParser.parseString(text);
            if (!e.isJsonObject()) throw new ApiError("请求体错误");
            return e.getAsJsonObject();
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        Store.User me() {
            if (user == null) throw new HttpError(401, "未登录");
            return user;
        }
    }

    private Backend(int port) throws IOException {
        data = new DataFiles(findAssets());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        UserApi.register(this);
        PostApi.register(this);
        server.start();
        front = new Front(port, server.getAddress().getPort(), this::serve, executor);
        if (Boolean.parseBoolean(System.getProperty("backend.seed", "true"))) PostApi.seed(this);
    }

    /** Starts on the port from the setting backend.port (0 = any free port). */
    public static Backend start() {
        return start(Integer.getInteger("backend.port", 0));
    }

    /** Starts on the given port (0 = any free port) on 127.0.0.1. */
    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend did not start: " + e.getMessage(), e);
        }
    }

    /** Base URL, e.g. "http://127.0.0.1:40123"; the same port answers https:// too (see Front). */
    public String url() {
        return "http://127.0.0.1:" + front.port();
    }

    public int port() {
        return front.port();
    }

    public void stop() {
        front.stop();
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        Backend backend = start();
        System.out.println(backend.url());
        System.out.flush();
        Thread.currentThread().join();
    }

    private static Path findAssets() {
        String setting = System.getProperty("backend.assets");
        List<Path> candidates = setting != null ? List.of(Path.of(setting))
                : List.of(Path.of("src/main/assets"), Path.of("../../src/main/assets"));
        for (Path p : candidates) {
            if (Files.isRegularFile(p.resolve("channel.json"))) return p;
        }
        throw new IllegalStateException("no channel.json in " + candidates + " (setting backend.assets)");
    }

    void route(String method, String path, boolean auth, Handler handler) {
        String regex = path.replace("{}", "([^/]+)");
        routes.add(new Route(method, Pattern.compile(regex), auth, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            int status = 200;
            JsonObject out;
            try {
                Req req = new Req(ex);
                req.body = ex.getRequestBody().readAllBytes();
                Route route = null;
                for (Route r : routes) {
                    Matcher m = r.pattern.matcher(path);
                    if (r.method.equals(req.method) && m.matches()) {
                        route = r;
                        for (int i = 1; i <= m.groupCount(); i++) req.params.add(decode(m.group(i).replace("+", "%2B")));
                        break;
                    }
                }
                if (route == null) throw new HttpError(404, "没有此接口: " + req.method + " " + path);
                synchronized (store) {
                    if (route.auth) req.user = authenticate(req.header("Authorization"));
                    out = route.handler.handle(req);
                }
            } catch (HttpError e) {
                status = e.status;
                out = fail(String.valueOf(e.status), e.getMessage());
            } catch (ApiError e) {
                out = fail(e.code, e.getMessage());
            } catch (com.google.gson.JsonParseException | IllegalStateException | UnsupportedOperationException e) {
                status = 400;
                out = fail("400", "请求格式错误: " + e.getMessage());
            } catch (Exception e) {
                status = 500;
                out = fail("500", String.valueOf(e));
            }
            byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    private Store.User authenticate(String header) {
        if (header == null || !header.startsWith("Bearer ")) throw new HttpError(401, "未登录");
        Store.Token t = store.tokens.get(header.substring(7).trim());
        if (t == null || t.expiresAt() < System.currentTimeMillis()) throw new HttpError(401, "令牌无效或已过期");
        Store.User u = store.users.get(t.userId());
        if (u == null) throw new HttpError(401, "用户不存在");
        return u;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Store.Upload f;
        synchronized (store) {
            f = store.files.get(decode(name));
        }
        if (f == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", f.contentType());
        ex.sendResponseHeaders(200, f.bytes().length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(f.bytes());
        }
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    // ---- envelope: BaseResponse / SingleResponse / MultiResponse / PageResponse ----

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("errCode", "");
        o.addProperty("errMessage", "");
        return o;
    }

    static JsonObject ok(Object data) {
        JsonObject o = ok();
        JsonElement e = data instanceof JsonElement je ? je : GSON.toJsonTree(data);
        o.add("data", e);
        o.addProperty("notEmpty", !(e.isJsonNull() || e.isJsonArray() && e.getAsJsonArray().isEmpty()));
        return o;
    }

    static JsonObject fail(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("errCode", code);
        o.addProperty("errMessage", message == null ? "" : message);
        return o;
    }

    /** One 1-based page of all, with the query's limit and page. */
    static JsonObject page(List<JsonObject> all, Req r) {
        int limit = (int) Math.max(1, r.qLong("limit", 20));
        int page = (int) Math.max(1, r.qLong("page", 1));
        JsonArray data = new JsonArray();
        int from = (page - 1) * limit;
        for (int i = from; i < Math.min(all.size(), from + limit); i++) data.add(all.get(i));
        JsonObject o = ok(data);
        o.addProperty("pageSize", limit);
        o.addProperty("pageIndex", page);
        o.addProperty("total", all.size());
        o.add("totals", null);
        o.addProperty("totalPages", (all.size() + limit - 1) / limit);
        return o;
    }

    // ---- uploads: multipart/form-data part "file", kept in memory and served under /files/ ----

    JsonObject upload(Req r) {
        r.me();
        String type = r.header("Content-Type");
        Matcher m = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (m == null || !m.find()) throw new ApiError("需要 multipart/form-data");
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            if (Pattern.compile("name=\"file\"").matcher(headers).find()) {
                byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next);
                Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(headers);
                String fileName = fn.find() ? fn.group(1) : "file";
                return ok(store.putFile(url(), fileName, ct.find() ? ct.group(1).trim() : null, content));
            }
            pos = next + 2;
        }
        throw new ApiError("缺少文件");
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
