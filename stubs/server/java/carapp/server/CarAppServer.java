/*
 * Stand-in for the app's backend (api.carapp.example, plus the dictionary host api.app.example): a small
 * HTTP server on 127.0.0.1, in memory, seeded from carapp-seed.json. The app's JVM reaches it through
 * http.proxyHost=127.0.0.1 / http.proxyPort=<port>, so requests arrive with absolute URIs and are routed
 * on the path only:
 *   POST /c                  API, one action per actId (handlers registered by area, e.g. AccountActions)
 *   GET  /download/dic.zip   the dictionary zip (DictZip)
 *   GET  /upload/<file>      a file uploaded with action 104 (AccountActions)
 *   GET  /user_deal.html     a plain placeholder for the terms page (seed: userDealPage)
 *   GET  /sns/...            WeChat's sign-in service (api.weixin.qq.com, WeChatOAuth)
 *   anything else            404
 */
package carapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CarAppServer {

    public static final int PAGE_SIZE = 10;

    private final int requestedPort;
    private final Store store;
    private final Map<Integer, Action> actions = new HashMap<Integer, Action>();
    private final WeChatOAuth weChat = new WeChatOAuth();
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

    /**
     * Registers an action replying copies of the rows of listName whose int field equals the request's
     * reqKey (all its rows when field is null): the page the request asks for when paged, else all.
     */
    public void registerList(int actId, final String listName, final String field, final String reqKey, final boolean paged) {
        register(actId, new Action() {
            @Override
            public JsonObject handle(JsonObject req) {
                JsonArray rows = field == null ? store.list(listName) : store.where(listName, field, getInt(req, reqKey));
                return page(rows.deepCopy(), paged ? getInt(req, "page") : 0);
            }
        });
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
            } else if ("GET".equals(method) && "/user_deal.html".equals(path)) {
                send(ex, 200, "text/html; charset=utf-8", store.getString("userDealPage").getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(method) && path.startsWith("/sns/")) {
                send(ex, 200, "application/json; charset=utf-8",
                        weChat.answer(path, ex.getRequestURI().getRawQuery()).toString().getBytes(StandardCharsets.UTF_8));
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
        } catch (Refused e) {
            return fail(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return fail(e.getMessage() != null ? e.getMessage() : "操作失败");
        }
    }

    /** What an action throws to refuse a request: replied {code:0, errMsg:<its message>}, not logged as a fault. */
    public static class Refused extends RuntimeException {

        public Refused(String errMsg) {
            super(errMsg);
        }
    }

    public static JsonObject ok(String errMsg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("errMsg", errMsg);
        return o;
    }

    /** A success reply carrying one value under key. */
    public static JsonObject ok(String errMsg, String key, JsonElement value) {
        JsonObject o = ok(errMsg);
        o.add(key, value);
        return o;
    }

    public static JsonObject ok(String errMsg, String key, Number value) {
        return ok(errMsg, key, new JsonPrimitive(value));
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

    /** String value of o.key; "" when missing or null. */
    public static String getString(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Copies every field of from onto to (deep copies), but the fields named in except. */
    static void copyExcept(JsonObject from, JsonObject to, List<String> except) {
        for (String key : from.keySet()) {
            if (!except.contains(key)) {
                to.add(key, from.get(key).deepCopy());
            }
        }
    }

    /** The date-time the actions stamp on what they store. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).format(new Date());
    }

    /** Great-circle distance in km, one decimal. */
    static float distanceKm(double lat, double lng, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat);
        double dLng = Math.toRadians(lng2 - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 10) / 10f;
    }
}
