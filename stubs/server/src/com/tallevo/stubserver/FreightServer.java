// Stand-in for the app's backend: an HTTP server on 127.0.0.1 with in-memory state seeded from stubs/server/seed.json.
// This file holds the route table (areas listed in registerAreas), the state store, the reply envelope and the start/stop API.
package com.tallevo.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FreightServer {

    /** A route answers one path; it returns a JsonElement (sent as JSON), a String (HTML) or byte[] (a file). */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    public static final int OK = 99;
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static FreightServer shared;

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final JsonObject seed;
    private HttpServer http;
    private int nextId = 60001;

    private void registerAreas() {
        PassportRoutes.register(this);
        MemberRoutes.register(this);
        InviteRoutes.register(this);
        MessageRoutes.register(this);
        CarrierOrderRoutes.register(this);
        WebsiteRoutes.register(this);
        SpecialLineRoutes.register(this);
        CertificationRoutes.register(this);
        UploadRoutes.register(this);
        DriverMarketRoutes.register(this);
        IntentionOrderRoutes.register(this);
        OrderRoutes.register(this);
        OrderManageRoutes.register(this);
        IncomeRoutes.register(this);
        SettlementRoutes.register(this);
        GatherRoutes.register(this);
        LegacyRoutes.register(this);
    }

    private FreightServer() throws IOException {
        String file = System.getProperty("freight.seed", "stubs/server/seed.json");
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = table(e.getKey());
                for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject().deepCopy());
            }
        }
        registerAreas();
    }

    public static FreightServer start(int port) throws IOException {
        FreightServer server = new FreightServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::serve);
        // The dispatcher thread inherits daemon status from the thread that starts it: keep it a daemon.
        Thread starter = new Thread(server.http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** One server per JVM (per class loader): on freight.baseUrl's port if that is set and free, else on a free port. */
    public static synchronized FreightServer shared() {
        if (shared != null) return shared;
        try {
            String base = System.getProperty("freight.baseUrl");
            try {
                shared = start(base == null ? 0 : Math.max(0, URI.create(base).getPort()));
            } catch (BindException taken) {
                shared = start(0);
            }
            System.setProperty("freight.baseUrl", shared.baseUrl());
            return shared;
        } catch (IOException e) {
            throw new IllegalStateException("freight stand-in did not start", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Route route = routes.get(path);
        for (int slash = path.lastIndexOf('/'); route == null && slash > 0; slash = path.lastIndexOf('/', slash - 1)) {
            route = routes.get(path.substring(0, slash + 1) + "*");
        }
        int status = 200;
        String type = "application/json;charset=UTF-8";
        byte[] out;
        if (route == null) {
            status = 404;
            out = fail(404, "接口不存在").toString().getBytes(StandardCharsets.UTF_8);
        } else {
            try {
                Call call = new Call(this, ex);
                Object reply;
                synchronized (this) {
                    reply = route.handle(call);
                }
                if (reply instanceof byte[]) {
                    out = (byte[]) reply;
                    type = "application/octet-stream";
                } else if (reply instanceof String) {
                    out = ((String) reply).getBytes(StandardCharsets.UTF_8);
                    type = "text/html;charset=UTF-8";
                } else {
                    out = String.valueOf(reply).getBytes(StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                out = fail(1, "服务器内部错误").toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream body = ex.getResponseBody()) {
            body.write(out);
        }
    }

    public static JsonObject ok(Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", OK);
        reply.addProperty("info", "操作成功");
        reply.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return reply;
    }

    public static JsonObject fail(int code, String info) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("info", info);
        return reply;
    }

    /** A plain web page (a route replies it as HTML). */
    public static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    /** data {total, rows} of one page, by the form's 1-based page and rows (all rows if rows is absent). */
    public static JsonObject page(Call call, List<JsonObject> all) {
        int rows = Math.max(0, call.num("rows", all.size()));
        int from = Math.min(all.size(), Math.max(0, call.num("page", 1) - 1) * rows);
        JsonArray list = new JsonArray();
        for (JsonObject row : all.subList(from, Math.min(all.size(), from + rows))) list.add(row);
        JsonObject data = new JsonObject();
        data.addProperty("total", all.size());
        data.add("rows", list);
        return data;
    }

    /** A live table of rows: each top-level array of the seed file is one, and areas may add their own by name. */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, n -> new ArrayList<>());
    }

    /** A seed value that is not a table (e.g. areaVersion). */
    public JsonElement seedValue(String name) {
        return seed.get(name);
    }

    public synchronized JsonObject find(String table, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject row : table(table)) {
            if (value.equals(s(row, key))) return row;
        }
        return null;
    }

    /** Every row of the table whose key has the value. */
    public synchronized List<JsonObject> rows(String table, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table(table)) if (value.equals(s(row, key))) found.add(row);
        return found;
    }

    /** The row with key = value whose ownerKey holds the member's id, else null. */
    public JsonObject owned(String table, String key, String value, String ownerKey, JsonObject m) {
        JsonObject row = find(table, key, value);
        return row != null && s(row, ownerKey).equals(s(m, "memberId")) ? row : null;
    }

    public JsonObject member(String memberId) {
        return find("members", "memberId", memberId);
    }

    public JsonObject memberByPhone(String phone) {
        return find("members", "mobile", phone);
    }

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Records the code sent to a phone (there is no SMS) and prints it. */
    synchronized void sendSms(String phone, String code, String text) {
        smsCodes.put(phone, code);
        System.out.println("[freight] SMS to " + phone + ": " + code + " (" + text + ")");
    }

    synchronized void useSmsCode(String phone) {
        smsCodes.remove(phone);
    }

    /** Issues a login token for the member; the app sends md5hex(token) back in the token header. */
    public synchronized String issueToken(String memberId) {
        String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        sessions.put(md5(token), memberId);
        return token;
    }

    synchronized String memberIdByToken(String header) {
        return header == null ? null : sessions.get(header);
    }

    synchronized void endSessions(String memberId) {
        sessions.values().removeIf(memberId::equals);
    }

    public synchronized String nextId() {
        return String.valueOf(nextId++);
    }

    public static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Copies fields of a row into a view as strings: "key" keeps the field's name, "key=field" renames it. */
    public static JsonObject copy(JsonObject into, JsonObject row, String... keys) {
        for (String key : keys) {
            String[] names = key.split("=");
            into.addProperty(names[0], s(row, names[names.length - 1]));
        }
        return into;
    }

    /** The string value of a row's field, "" when absent or null. */
    public static String s(JsonObject row, String key) {
        JsonElement v = row == null ? null : row.get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        FreightServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[freight] stand-in listening on " + server.baseUrl() + " (port " + server.port() + ")");
        Thread.currentThread().join();
    }
}
