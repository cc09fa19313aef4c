/*
 * Replacement for the app's JSON server, which can't be had here. It serves the addresses in
 * Constraint on this machine (the port of Constraint.SERVER), reads the bodies ServiceRequest
 * builds and the query strings the screens append, and answers in the ServiceResult form from
 * stubs/server/data.json and from what earlier requests did (accounts, view counts). Card
 * payment is billing and is not rebuilt: a recharge always answers unpaid.
 */
package stubserver;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
    private static StubServer running;

    private final JsonObject data;
    private final HttpServer server;

    private StubServer(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts the server on the port of the given base address, once per JVM: a port already
     * taken is taken by an earlier start.
     */
    public static synchronized void ensureStarted(String base) throws IOException {
        if (running == null) {
            try {
                running = new StubServer(URI.create(base).getPort());
            } catch (BindException e) {
                System.out.println("stub server: port of " + base + " already served");
            }
        }
    }

    /**
     * Stops the running server, so that requests find nothing listening until the next start.
     */
    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = text.trim().startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        String cmd = body.has("CMD_CODE") ? body.get("CMD_CODE").getAsString() : "";
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        JsonObject reply;
        switch (path) {
            case "/video.html":
                send(ex, "text/html", "<html><body><h1>Hot Video Clip</h1><p>Now playing</p></body></html>");
                return;
            case "/category":
                reply = query.containsKey("id") ? videoItem(cmd, query.get("id"), base) : result(cmd, data.get("categories"), 1);
                break;
            case "/videos":
                reply = videoPage(cmd, query.getOrDefault("v_cat", "0"), intOf(query.get("limit"), 10), intOf(query.get("page"), 1), base);
                break;
            case "/count_view":
                reply = countView(cmd, query.get("v_id"));
                break;
            case "/live":
                reply = page(cmd, data.getAsJsonArray("live"), intOf(str(body, "page_size"), 10), intOf(str(body, "page_index"), 1));
                break;
            case "/register":
                reply = register(cmd, body);
                break;
            case "/api":
                reply = api(cmd, body);
                break;
            default:
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
        }
        send(ex, "application/json", new Gson().toJson(reply));
    }

    private JsonObject api(String cmd, JsonObject body) {
        if (body.has("cardData")) {
            return error(cmd, 402, "Card payment is not available: the card was not charged.");
        }
        JsonObject account = find("accounts", "email", str(body, "email"));
        if ("login".equals(cmd)) {
            if (account == null || !account.get("password").getAsString().equals(str(body, "password"))) {
                return error(cmd, 1, "Wrong email or password.");
            }
            return result(cmd, account, 1);
        }
        if ("forgot_pass".equals(cmd)) {
            return account == null ? error(cmd, 1, "No account has this email.") : result(cmd, null, 1);
        }
        return error(cmd, 2, "Unknown command " + cmd);
    }

    private JsonObject register(String cmd, JsonObject body) {
        if (find("accounts", "email", str(body, "email")) != null) {
            return error(cmd, 1, "This email is already registered.");
        }
        JsonArray accounts = data.getAsJsonArray("accounts");
        String id = String.valueOf(accounts.size() + 1);
        JsonObject account = new JsonObject();
        account.addProperty("user_id", id);
        account.addProperty("user_name", str(body, "name"));
        account.addProperty("email", str(body, "email"));
        account.addProperty("password", str(body, "password"));
        account.addProperty("point", "0");
        account.addProperty("apiKey", "key-" + id);
        accounts.add(account);
        return result(cmd, account, 1);
    }

    /**
     * The entry of the named array whose key holds the value (case aside), or null.
     */
    private JsonObject find(String array, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(array)) {
            if (e.getAsJsonObject().get(key).getAsString().equalsIgnoreCase(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Category 0 is the hot list: every video, most viewed first.
     */
    private JsonObject videoPage(String cmd, String category, int limit, int page, String base) {
        List<JsonObject> videos = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray("videos")) {
            if ("0".equals(category) || e.getAsJsonObject().get("v_cat").getAsString().equals(category)) {
                videos.add(e.getAsJsonObject());
            }
        }
        if ("0".equals(category)) {
            videos.sort((a, b) -> b.get("v_view").getAsInt() - a.get("v_view").getAsInt());
        }
        JsonArray items = new JsonArray();
        for (JsonObject v : videos) {
            JsonObject item = new JsonObject();
            for (String key : new String[] { "v_id", "v_title", "duration", "v_view" }) {
                item.addProperty(key, v.get(key).getAsString());
            }
            item.addProperty("v_images", base + v.get("v_images").getAsString());
            item.addProperty("v_link", base + v.get("v_link").getAsString());
            items.add(item);
        }
        return page(cmd, items, limit, page);
    }

    private JsonObject videoItem(String cmd, String id, String base) {
        JsonObject v = find("videos", "v_id", id);
        if (v == null) {
            return error(cmd, 1, "No video " + id);
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("title", v.get("v_title").getAsString());
        item.addProperty("avatar", base + v.get("v_images").getAsString());
        item.addProperty("url", base + v.get("v_link").getAsString());
        item.addProperty("duration", v.get("duration").getAsString());
        item.addProperty("views", v.get("v_view").getAsString());
        item.add("set", v.get("set"));
        return result(cmd, item, 1);
    }

    private JsonObject countView(String cmd, String id) {
        JsonObject v = find("videos", "v_id", id);
        if (v == null) {
            return error(cmd, 1, "No video " + id);
        }
        v.addProperty("v_view", v.get("v_view").getAsInt() + 1);
        JsonObject item = new JsonObject();
        item.addProperty("v_id", id);
        item.addProperty("v_view", v.get("v_view").getAsString());
        return result(cmd, item, 1);
    }

    /**
     * Page numbers start at 1; past the last page the data is empty.
     */
    private static JsonObject page(String cmd, JsonArray all, int size, int page) {
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(all.size(), page * size); i++) {
            slice.add(all.get(i));
        }
        return result(cmd, slice, (all.size() + size - 1) / size);
    }

    private static JsonObject result(String cmd, JsonElement payload, int totalPage) {
        JsonObject reply = error(cmd, 0, "");
        reply.add("data", payload);
        reply.addProperty("TOTAL_PAGE", totalPage);
        return reply;
    }

    private static JsonObject error(String cmd, int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("CMD_CODE", cmd);
        reply.addProperty("ERR_CODE", code);
        reply.addProperty("ERR_MSG", message);
        return reply;
    }

    private static String str(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static int intOf(String s, int fallback) {
        try {
            return Math.max(1, Integer.parseInt(s));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(java.net.URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
