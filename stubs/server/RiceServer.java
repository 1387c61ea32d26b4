/*
 * RiceServer: a small working stand-in for the app's web service, which cannot
 * be had here. It is meant for tries and tests on loopback only (it binds
 * 127.0.0.1). It answers the form POSTs the app makes under /api/rice_api/,
 * serves the app images from ourApp/ and the privacy page from privacyPolicies/.
 * Its data (apps, lowest supported version code, remote config) come from
 * apps.properties in its folder; users, tokens and FCM tokens live in memory.
 * security_code is accepted whatever it holds.
 *
 * Run:  java stubs/server/RiceServer.java PORT [FOLDER]   (FOLDER defaults to stubs/server)
 * Uses the JDK alone (com.sun.net.httpserver).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RiceServer {

    private static final String API = "/api/rice_api/";
    private static final String IMAGES = API + "ourApp/";
    private static final String PRIVACY = "/privacyPolicies/rice_privacy.html";

    /** One app from the data file. */
    static final class App {
        final String id, pkg, name, image, group;
        final boolean isNew;

        App(String id, String pkg, String name, String image, String group, boolean isNew) {
            this.id = id;
            this.pkg = pkg;
            this.name = name;
            this.image = image;
            this.group = group;
            this.isNew = isNew;
        }
    }

    /** One registered device. */
    static final class User {
        final String id;
        String token, fcmToken;

        User(String id) {
            this.id = id;
        }
    }

    private final Path folder;
    private final int minVersionCode, banner, fullScreen, actionsDisplayAds;
    private final List<App> apps = new ArrayList<>();

    // In-memory state, guarded by "this".
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, User> usersByDevice = new HashMap<>();
    private int nextUserId = 1;

    private HttpServer http;
    private ExecutorService executor;

    private RiceServer(Path folder) throws IOException {
        this.folder = folder.toAbsolutePath().normalize();
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(this.folder.resolve("apps.properties"), StandardCharsets.UTF_8)) {
            p.load(r);
        }
        minVersionCode = intProp(p, "min_version_code", 1);
        banner = intProp(p, "banner", 1);
        fullScreen = intProp(p, "full_screen", 1);
        actionsDisplayAds = intProp(p, "actions_display_ads", 3);
        TreeMap<Integer, App> byNumber = new TreeMap<>();
        for (String key : p.stringPropertyNames()) {
            if (!key.startsWith("app.") || !key.endsWith(".id")) continue;
            String n = key.substring(4, key.length() - 3);
            int number;
            try {
                number = Integer.parseInt(n);
            } catch (NumberFormatException e) {
                continue;
            }
            String pre = "app." + n + ".";
            byNumber.put(number, new App(
                    p.getProperty(key).trim(),
                    p.getProperty(pre + "package", "").trim(),
                    p.getProperty(pre + "name", "").trim(),
                    p.getProperty(pre + "image", "").trim(),
                    p.getProperty(pre + "group", "").trim(),
                    Boolean.parseBoolean(p.getProperty(pre + "new", "false").trim())));
        }
        apps.addAll(byNumber.values());
    }

    private static int intProp(Properties p, String key, int def) {
        String v = p.getProperty(key);
        if (v == null) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Loads folder/apps.properties and serves on 127.0.0.1:port (0 = any free port). */
    public static RiceServer start(int port, Path folder) throws IOException {
        RiceServer s = new RiceServer(folder);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::handle);
        s.executor = Executors.newFixedThreadPool(4);
        s.http.setExecutor(s.executor);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1 || args.length > 2) {
            System.err.println("usage: java stubs/server/RiceServer.java PORT [FOLDER]");
            System.exit(2);
        }
        Path folder = Paths.get(args.length > 1 ? args[1] : "stubs/server");
        RiceServer s = start(Integer.parseInt(args[0]), folder);
        System.out.println("serving on http://127.0.0.1:" + s.port() + " (data from " + s.folder + ")");
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(IMAGES)) {
                sendFile(ex, folder.resolve("ourApp").resolve(path.substring(IMAGES.length())), "image/png");
                return;
            }
            if (path.equals(PRIVACY)) {
                sendFile(ex, folder.resolve("privacyPolicies").resolve("rice_privacy.html"), "text/html; charset=utf-8");
                return;
            }
            Map<String, String> form;
            try (InputStream in = ex.getRequestBody()) {
                form = parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            String json;
            switch (path.substring(path.lastIndexOf('/') + 1)) {
                case "addUser.php": json = addUser(form); break;
                case "update_fcm.php": json = updateFcm(form); break;
                case "checkUserVersion.php": json = checkUserVersion(form); break;
                case "getSelectedApps.php": json = getSelectedApps(form); break;
                default: sendText(ex, 404, "not found"); return;
            }
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- endpoints

    private App appById(String appId) {
        for (App a : apps) if (a.id.equals(appId)) return a;
        return null;
    }

    /** null when the app is known and the package matches, else the refusal JSON. */
    private String appCheck(Map<String, String> f) {
        App app = appById(f.getOrDefault("app_id", "").trim());
        if (app == null) return "{\"state\":false,\"stolen\":false}";
        if (!app.pkg.equals(f.getOrDefault("PackageName", "").trim())) return "{\"state\":false,\"stolen\":true}";
        return null;
    }

    private String versionAndConfig(Map<String, String> f) {
        int code;
        try {
            code = Integer.parseInt(f.getOrDefault("versionCode", "").trim());
        } catch (NumberFormatException e) {
            code = Integer.MIN_VALUE;
        }
        return "\"version_status\":" + (code >= minVersionCode ? 1 : 0)
                + ",\"remoteConfig\":{\"isBannerEnabled\":" + banner
                + ",\"isFullScreenEnabled\":" + fullScreen
                + ",\"ActionsDisplayAds\":" + actionsDisplayAds + "}";
    }

    private String addUser(Map<String, String> f) {
        String refusal = appCheck(f);
        if (refusal != null) return refusal;
        String deviceId = f.getOrDefault("device_id", "");
        User u;
        synchronized (this) {
            u = usersByDevice.get(deviceId);
            if (u == null) {
                u = new User(Integer.toString(nextUserId++));
                usersByDevice.put(deviceId, u);
                usersById.put(u.id, u);
            }
            u.token = UUID.randomUUID().toString();
            u.fcmToken = f.getOrDefault("fcm_token", "");
        }
        return "{\"state\":true,\"user_profile\":[{\"user_id\":" + quote(u.id)
                + ",\"user_token\":" + quote(u.token) + "}]," + versionAndConfig(f) + "}";
    }

    /** The user when user_id and user_token match one issued, else null. Caller holds the lock. */
    private User issuedUser(Map<String, String> f) {
        User u = usersById.get(f.getOrDefault("user_id", "").trim());
        if (u == null || u.token == null || !u.token.equals(f.getOrDefault("user_token", ""))) return null;
        return u;
    }

    private synchronized String updateFcm(Map<String, String> f) {
        User u = issuedUser(f);
        if (u == null) return "{\"state\":false}";
        u.fcmToken = f.getOrDefault("fcm_token", "");
        return "{\"state\":true}";
    }

    private String checkUserVersion(Map<String, String> f) {
        String refusal = appCheck(f);
        if (refusal != null) return refusal;
        synchronized (this) {
            if (issuedUser(f) == null) return "{\"state\":false,\"stolen\":false}";
        }
        return "{\"state\":true," + versionAndConfig(f) + "}";
    }

    private String getSelectedApps(Map<String, String> f) {
        App asking = appById(f.getOrDefault("app_id", "").trim());
        if (asking == null) return "[{\"state\":false}]";
        String group = f.getOrDefault("group_id", "").trim();
        StringBuilder isNew = new StringBuilder(), inGroup = new StringBuilder(), other = new StringBuilder();
        for (App a : apps) {
            if (a == asking) continue;
            StringBuilder to = a.isNew ? isNew : a.group.equals(group) ? inGroup : other;
            if (to.length() > 0) to.append(',');
            to.append("{\"AppName\":").append(quote(a.name))
                    .append(",\"imageUrl\":").append(quote(a.image))
                    .append(",\"packeg_id\":").append(quote(a.pkg)).append('}');
        }
        return "[{\"state\":true,\"isNew_arr\":[" + isNew + "],\"group_array\":[" + inGroup
                + "],\"other_app\":[" + other + "]}]";
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, String> parseForm(String body) {
        Map<String, String> m = new HashMap<>();
        if (body == null || body.isEmpty()) return m;
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /** A JSON string literal for s. */
    static String quote(String s) {
        StringBuilder b = new StringBuilder(s.length() + 2).append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\t': b.append("\\t"); break;
                case '\b': b.append("\\b"); break;
                case '\f': b.append("\\f"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
            }
        }
        return b.append('"').toString();
    }

    /** Serves a file of the server's folder; anything outside it or missing is not found. */
    private void sendFile(HttpExchange ex, Path file, String type) throws IOException {
        Path f = file.toAbsolutePath().normalize();
        if (!f.startsWith(folder) || !Files.isRegularFile(f)) {
            sendText(ex, 404, "not found");
            return;
        }
        send(ex, 200, type, Files.readAllBytes(f));
    }

    private static void sendText(HttpExchange ex, int code, String text) throws IOException {
        send(ex, code, "text/plain; charset=utf-8", (text + "\n").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
