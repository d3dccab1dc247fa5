/*
 * Stand-in for the app's backend (api.carapp.example, plus the dictionary host api.app.example): a small
 * HTTP server on 127.0.0.1, in memory, seeded from carapp-seed.json. The app's JVM reaches it through
 * http.proxyHost=127.0.0.1 / http.proxyPort=<port>, so requests arrive with absolute URIs and are routed
 * on the path only:
 *   POST /c                  API, one action per actId (handlers registered by area, e.g. AccountActions)
 *   GET  /download/dic.zip   the dictionary zip (DictZip)
 *   GET  /upload/<file>      a file uploaded with action 104 (AccountActions)
 *   anything else            404
 */
package carapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class CarAppServer {

    public static final int PAGE_SIZE = 10;

    private final int requestedPort;
    private final Store store;
    private final Map<Integer, Action> actions = new HashMap<Integer, Action>();
    private HttpServer server;
    private byte[] dictZip;

    /** @param port 0 = any free port */
    public CarAppServer(int port) {
        this.requestedPort = port;
        this.store = Store.fromSeed();
        AccountActions.register(this);
        ServiceActions.register(this);
        MineActions.register(this);
        InsuranceActions.register(this);
        ShopActions.register(this);
    }

    public void register(int actId, Action action) {
        actions.put(actId, action);
    }

    public Store getStore() {
        return store;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                route(exchange);
            }
        });
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        String port = args.length > 0 ? args[0] : System.getProperty("carapp.server.port", "8090");
        CarAppServer s = new CarAppServer(Integer.parseInt(port));
        s.start();
        System.out.println("CarAppServer listening on 127.0.0.1:" + s.getPort());
    }

    // ---- HTTP ----

    private void route(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if ("POST".equals(method) && "/c".equals(path)) {
                JsonObject reply = dispatch(parseRequest(readBody(ex)));
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(method) && "/download/dic.zip".equals(path)) {
                send(ex, 200, "application/zip", dictZip());
            } else if ("GET".equals(method) && path.startsWith("/upload/") && AccountActions.uploadedFile(store, path) != null) {
                send(ex, 200, "image/jpeg", AccountActions.uploadedFile(store, path));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static String readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private synchronized byte[] dictZip() throws Exception {
        if (dictZip == null) {
            dictZip = DictZip.build(store);
        }
        return dictZip;
    }

    /** Raw JSON body, else urlencoded form: the first value that parses as a JSON object; else null. */
    static JsonObject parseRequest(String body) {
        JsonObject o = parseObject(body);
        if (o != null) {
            return o;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            try {
                o = parseObject(URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                o = null;
            }
            if (o != null) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject parseObject(String s) {
        try {
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    // ---- API ----

    /** Runs the action of req.actId; always returns an envelope {code, errMsg, ...}. */
    public JsonObject dispatch(JsonObject req) {
        if (req == null) {
            return fail("请求格式错误");
        }
        Action action = actions.get(getInt(req, "actId"));
        if (action == null) {
            return fail("未知的操作");
        }
        try {
            synchronized (store) {
                JsonObject reply = action.handle(req);
                return reply != null ? reply : fail("操作失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return fail(e.getMessage() != null ? e.getMessage() : "操作失败");
        }
    }

    public static JsonObject ok(String errMsg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("errMsg", errMsg);
        return o;
    }

    public static JsonObject fail(String errMsg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("errMsg", errMsg);
        return o;
    }

    /**
     * A list reply {code:1, errMsg, recordList} holding page `page` (1-based, PAGE_SIZE rows; 0 = all) of
     * all; an empty page gives recordList [] and errMsg "暂无更多数据".
     */
    public static JsonObject page(JsonArray all, int page) {
        JsonArray rows = new JsonArray();
        int from = page <= 0 ? 0 : (page - 1) * PAGE_SIZE;
        int to = page <= 0 ? all.size() : Math.min(all.size(), from + PAGE_SIZE);
        for (int i = from; i < to; i++) {
            rows.add(all.get(i));
        }
        JsonObject o = ok(rows.size() == 0 ? "暂无更多数据" : "操作成功");
        o.add("recordList", rows);
        return o;
    }

    /** Int value of o.key (number or numeric string); 0 when missing, null or not a number. */
    public static int getInt(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || !e.isJsonPrimitive()) {
            return 0;
        }
        try {
            return e.getAsInt();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }
}
