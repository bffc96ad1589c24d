// Stand-in for the app's own servers (NetUtils.BASE_URL, NetUtils.BASEURL_ZK) and its download host: a small HTTP server on 127.0.0.1 that answers Net.Api's calls from its own data (data/seed.json) and in-memory state, and serves files for download from <dataDir>/files.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Paths: /index.php/API/&lt;call&gt; (NetUtils.BASE_URL = apiUrl()), /api/..., /place/... (NetUtils.BASEURL_ZK =
 * zkUrl()), /article/&lt;id&gt; (the feed's pages) and /files/&lt;path&gt; (download root = filesUrl()). In the seed,
 * "{base}" and "{files}" stand for baseUrl() and filesUrl().
 */
public class AppServer {

    private static final String OK = "0000";

    private final HttpServer http;
    private final ExecutorService executor;
    private final File filesDir;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private final JsonObject seed;
    private final List<JsonObject> prayers = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, JsonObject> logins = new LinkedHashMap<>();
    private final Map<String, List<String>> reports = new LinkedHashMap<>();
    private int nextId;

    private AppServer(int port, File dataDir) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        filesDir = new File(dataDir, "files");
        String text = new String(Files.readAllBytes(new File(dataDir, "seed.json").toPath()), StandardCharsets.UTF_8);
        seed = JsonParser.parseString(text.replace("{files}", filesUrl()).replace("{base}", baseUrl())).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("prayers")) {
            prayers.add(e.getAsJsonObject());
            nextId = Math.max(nextId, e.getAsJsonObject().get("id").getAsInt());
        }
        for (JsonElement e : seed.getAsJsonArray("feedback")) {
            feedback.add(e.getAsJsonObject());
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "AppServer");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /**
     * port 0 picks a free port. dataDir holds seed.json and the files/ folder.
     */
    public static AppServer start(int port, File dataDir) throws IOException {
        AppServer server = new AppServer(port, dataDir);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** For NetUtils.BASE_URL. */
    public String apiUrl() {
        return baseUrl() + "/index.php/API/";
    }

    /** For NetUtils.BASEURL_ZK. */
    public String zkUrl() {
        return baseUrl();
    }

    /** For the download URL preference (AppPreferences.setDownloadUrl). */
    public String filesUrl() {
        return baseUrl() + "/files/";
    }

    /** uid to the name of each user that logged in. */
    public synchronized Map<String, String> loggedInUsers() {
        Map<String, String> users = new LinkedHashMap<>();
        for (Map.Entry<String, JsonObject> e : logins.entrySet()) {
            users.put(e.getKey(), str(e.getValue(), "name"));
        }
        return users;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        AppServer server = start(port, dataDir);
        System.out.println("AppServer on " + server.baseUrl() + "  BASE_URL=" + server.apiUrl()
                + "  BASEURL_ZK=" + server.zkUrl() + "  files=" + server.filesUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(exchange, path.substring("/files/".length()));
                return;
            }
            Map<String, String> params = params(exchange);
            Object answer;
            synchronized (this) {
                answer = route(path, params);
            }
            if (answer == null) {
                send(exchange, 404, "application/json", "{\"code\":\"404\",\"message\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof String) {
                send(exchange, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object route(String path, Map<String, String> p) {
        switch (path) {
            case "/index.php/API/getAppConfig": {
                JsonObject entity = seed.getAsJsonObject("config").deepCopy();
                entity.addProperty("URLAddressofResource", filesUrl());
                return result(OK, "entity", entity);
            }
            case "/index.php/API/getRecentIC":
                return result(OK, "entity", calendar());
            case "/index.php/API/getMainPageInfo":
                return result(OK, "entity", seed.get("mainpage"));
            case "/index.php/API/getTopinThisCity": {
                JsonArray list = new JsonArray();
                String city = p.getOrDefault("city", "");
                for (JsonObject r : prayers) {
                    String c = str(r, "city");
                    if ("1".equals(str(r, "toptype")) && (c.isEmpty() || c.equalsIgnoreCase(city))) {
                        list.add(r);
                    }
                }
                return result(OK, "entity", list);
            }
            case "/index.php/API/getNonTopPrayerRequest": {
                List<JsonObject> rest = new ArrayList<>();
                for (int i = prayers.size() - 1; i >= 0; i--) {
                    if (!"1".equals(str(prayers.get(i), "toptype"))) {
                        rest.add(prayers.get(i));
                    }
                }
                return page(rest, p);
            }
            case "/index.php/API/sendPrayerRequest": {
                String content = p.getOrDefault("content", "").trim();
                if (content.isEmpty()) {
                    return result("1002", null, null);
                }
                String uid = p.getOrDefault("uid", "");
                JsonObject r = new JsonObject();
                r.addProperty("id", String.valueOf(++nextId));
                r.addProperty("author", uid);
                r.addProperty("hostname", logins.containsKey(uid) ? str(logins.get(uid), "name") : uid);
                r.addProperty("title", p.getOrDefault("city", ""));
                r.addProperty("prayercontent", content);
                r.addProperty("prayqty", "0");
                r.addProperty("country", p.getOrDefault("country", ""));
                r.addProperty("province", p.getOrDefault("province", ""));
                r.addProperty("city", p.getOrDefault("city", ""));
                r.addProperty("district", p.getOrDefault("area", ""));
                r.addProperty("prayerdate", now());
                r.addProperty("displaytime", now());
                r.addProperty("toptype", "0");
                prayers.add(r);
                return result(OK, "entity", r);
            }
            case "/index.php/API/sendPrayForThis": {
                JsonObject r = prayer(p.get("id"));
                if (r == null) {
                    return result("1001", null, null);
                }
                r.addProperty("prayqty", String.valueOf(Integer.parseInt(str(r, "prayqty")) + 1));
                return result(OK, "entity", r);
            }
            case "/index.php/API/reportPrayerRequest": {
                if (prayer(p.get("id")) == null) {
                    return result("1001", null, null);
                }
                reports.computeIfAbsent(p.get("id"), k -> new ArrayList<>()).add(p.getOrDefault("uid", ""));
                return result(OK, null, null);
            }
            case "/index.php/API/userLogin": {
                JsonObject user = new JsonObject();
                for (Map.Entry<String, String> e : p.entrySet()) {
                    user.addProperty(e.getKey(), e.getValue());
                }
                user.addProperty("logintime", now());
                logins.put(p.getOrDefault("uid", ""), user);
                return result(OK, null, null);
            }
            case "/index.php/API/sendComment": {
                String content = p.getOrDefault("content", "").trim();
                if (content.isEmpty()) {
                    return result("1002", null, null);
                }
                JsonObject f = new JsonObject();
                f.addProperty("displayusername", "Guest");
                f.addProperty("createtime", now());
                f.addProperty("content", content);
                f.addProperty("repliername", "");
                f.addProperty("replycontent", "");
                feedback.add(f);
                return result(OK, null, null);
            }
            case "/index.php/API/getComment": {
                List<JsonObject> newest = new ArrayList<>();
                for (int i = feedback.size() - 1; i >= 0; i--) {
                    newest.add(feedback.get(i));
                }
                return page(newest, p);
            }
            case "/index.php/API/getRadioList":
                return result(OK, "entity", seed.get("radio"));
            case "/index.php/API/getVideoList":
                return result(OK, "entity", seed.get("video"));
            case "/api/upgrade2":
                return result("0", "data", seed.get("upgrade"));
            case "/api/rkdh":
                return result("0", "data", seed.get("rkdh"));
            case "/api/xxltype":
                return result("0", "data", seed.get("xxltype"));
            case "/api/xxllist":
                return feed(p);
            case "/place/nearbysearch/json":
                return nearby(p);
            case "/place/details/json":
                return details(p.get("place_id"));
        }
        if (path.startsWith("/article/")) {
            for (JsonElement e : seed.getAsJsonArray("feed")) {
                JsonObject a = e.getAsJsonObject();
                if (path.equals("/article/" + str(a, "id"))) {
                    return "<html><body><h1>" + str(a, "title") + "</h1><p>" + str(a, "abstract") + "</p></body></html>";
                }
            }
        }
        return null;
    }

    private JsonObject result(String code, String name, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", OK.equals(code) || "0".equals(code) ? "success"
                : "1001".equals(code) ? "prayer request not found" : "content is empty");
        if (name != null) {
            o.add(name, value);
        }
        return o;
    }

    /**
     * pageindex counts from 0; totalpage is the number of pages of pagesize entries.
     */
    private JsonObject page(List<JsonObject> all, Map<String, String> p) {
        int index = Integer.parseInt(p.getOrDefault("pageindex", "0"));
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pagesize", "20")));
        JsonArray list = new JsonArray();
        for (int i = index * size; i < Math.min(all.size(), (index + 1) * size); i++) {
            list.add(all.get(i));
        }
        JsonObject o = result(OK, "entity", list);
        o.addProperty("totalpage", (all.size() + size - 1) / size);
        o.addProperty("pageposition", index);
        return o;
    }

    private JsonObject prayer(String id) {
        for (JsonObject r : prayers) {
            if (str(r, "id").equals(id)) {
                return r;
            }
        }
        return null;
    }

    /**
     * The first day of each Hijri month (Umm al-Qura) from this year to the next.
     */
    private JsonArray calendar() {
        JsonArray list = new JsonArray();
        HijrahDate today = HijrahDate.now();
        int year = today.get(ChronoField.YEAR);
        for (int y = year; y <= year + 1; y++) {
            for (int m = 1; m <= 12; m++) {
                HijrahDate first = HijrahDate.of(y, m, 1);
                LocalDate g = LocalDate.from(first);
                LocalDate end = g.plusDays(first.lengthOfMonth() - 1);
                JsonObject o = new JsonObject();
                o.addProperty("ids", first.lengthOfMonth());
                o.addProperty("im", m);
                o.addProperty("iy", y);
                o.addProperty("d", g.getDayOfMonth());
                o.addProperty("m", g.getMonthValue());
                o.addProperty("y", g.getYear());
                o.addProperty("sd", g.getDayOfMonth());
                o.addProperty("ed", end.getDayOfMonth());
                list.add(o);
            }
        }
        return list;
    }

    /**
     * page is the page number from 1, p the page size.
     */
    private JsonObject feed(Map<String, String> p) {
        String type = p.getOrDefault("feed_type", "");
        String channel = p.getOrDefault("channel", "");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("feed")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "feed_type").equals(type) && (channel.isEmpty() || str(a, "channel").equals(channel))) {
                items.add(a);
            }
        }
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("p", "10")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            JsonObject a = items.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("title", str(a, "title"));
            o.addProperty("abstract", str(a, "abstract"));
            o.addProperty("url", baseUrl() + "/article/" + str(a, "id"));
            JsonObject provider = new JsonObject();
            provider.addProperty("name", str(a, "provider"));
            o.add("provider", provider);
            if (a.has("image")) {
                JsonObject image = new JsonObject();
                image.addProperty("url", str(a, "image"));
                o.add("image", image);
            }
            o.addProperty("createdDateTime", str(a, "date"));
            o.addProperty("dataType", 0);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("current_page", page);
        data.addProperty("last_page", Math.max(1, (items.size() + size - 1) / size));
        data.add("data", list);
        JsonObject o = result("0", "data", data);
        o.addProperty("req", type);
        return o;
    }

    /**
     * Places of the seed that match type / types (any of a|b) and name (any word of a|b in the
     * name) or keyword, nearest to location first.
     */
    private JsonObject nearby(Map<String, String> p) {
        String[] loc = p.getOrDefault("location", "0,0").split(",");
        final double lat = Double.parseDouble(loc[0]);
        final double lng = Double.parseDouble(loc[1]);
        String types = p.containsKey("type") ? p.get("type") : p.get("types");
        String names = p.containsKey("name") ? p.get("name") : p.get("keyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("places")) {
            JsonObject place = e.getAsJsonObject();
            if (types != null && !anyOf(types, place.getAsJsonArray("types").toString())) {
                continue;
            }
            if (names != null && !anyOf(names, str(place, "name"))) {
                continue;
            }
            found.add(place);
        }
        found.sort((a, b) -> Double.compare(distance(lat, lng, a), distance(lat, lng, b)));
        JsonArray results = new JsonArray();
        for (JsonObject place : found) {
            results.add(placeJson(place));
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", found.isEmpty() ? "ZERO_RESULTS" : "OK");
        o.add("results", results);
        return o;
    }

    private JsonObject details(String placeId) {
        JsonObject o = new JsonObject();
        for (JsonElement e : seed.getAsJsonArray("places")) {
            JsonObject place = e.getAsJsonObject();
            if (str(place, "place_id").equals(placeId)) {
                JsonObject result = placeJson(place);
                try {
                    result.addProperty("url", "geo:" + str(place, "lat") + "," + str(place, "lng") + "?q="
                            + URLEncoder.encode(str(place, "name"), "UTF-8"));
                } catch (IOException ex) {
                    throw new RuntimeException(ex);
                }
                o.addProperty("status", "OK");
                o.add("result", result);
                return o;
            }
        }
        o.addProperty("status", "NOT_FOUND");
        return o;
    }

    private JsonObject placeJson(JsonObject place) {
        JsonObject location = new JsonObject();
        location.add("lat", place.get("lat"));
        location.add("lng", place.get("lng"));
        JsonObject geometry = new JsonObject();
        geometry.add("location", location);
        JsonObject o = new JsonObject();
        o.addProperty("place_id", str(place, "place_id"));
        o.addProperty("name", str(place, "name"));
        o.addProperty("vicinity", str(place, "vicinity"));
        o.add("geometry", geometry);
        o.add("types", place.get("types"));
        return o;
    }

    private static boolean anyOf(String words, String text) {
        String lower = text.toLowerCase(Locale.ROOT);
        for (String w : words.split("\\|")) {
            if (!w.isEmpty() && lower.contains(w.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    private static double distance(double lat, double lng, JsonObject place) {
        double lat2 = place.get("lat").getAsDouble();
        double lng2 = place.get("lng").getAsDouble();
        double dLat = Math.toRadians(lat2 - lat);
        double dLng = Math.toRadians(lng2 - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371009 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        File file = new File(filesDir, path);
        if (!file.isFile()) {
            file = new File(filesDir, path.replace('+', ' '));
        }
        if (!file.isFile() || !file.getCanonicalPath().startsWith(filesDir.getCanonicalPath() + File.separator)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getName();
        String type = name.endsWith(".mp3") ? "audio/mpeg" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".png") ? "image/png" : name.endsWith(".zip") ? "application/zip"
                : "application/octet-stream";
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, file.length());
        try (InputStream in = new FileInputStream(file); OutputStream out = exchange.getResponseBody()) {
            in.transferTo(out);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The query string and, for a POST, the form body.
     */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        if ("POST".equals(exchange.getRequestMethod())) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            parse(body.toString("UTF-8"), params);
        }
        return params;
    }

    private static void parse(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
