// Stands in for the app's three remote services on this machine: its own backend (api.ApiService,
// under /api/v3/), Google's Places web API (api.google.RetroFitGoogleService, under
// /maps/api/place/) and S3 (api.AwsStorageManager, path-style /<bucket>/<key>). Everything is
// kept in memory, seeded from seed.json. The clients are pointed at it through the system
// properties barnaby.api.url, barnaby.google.url and barnaby.s3.url (see useForClients()).
// It also answers Stripe's token endpoint (under /stripe/v1/, in test mode), which the Stripe SDK
// reaches at https://api.stripe.com: see routeStripe() and barnaby.stripe.url.
package com.jalnolin.barnaby.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class BackendServer {

    public static final String API_PATH = "/api/v3/";
    public static final String GOOGLE_PATH = "/maps/api/place/";
    public static final String STRIPE_PATH = "/stripe/";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final Object lock = new Object();

    // Seeded data
    private final JsonObject configuration;
    private final JsonArray loyaltyLevels;
    private final List<String> ratingCriteria = new ArrayList<>();
    private final List<JsonObject> cities = new ArrayList<>();
    private final Map<Integer, JsonObject> places = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> offers = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> stories = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> selections = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> suggestions = new LinkedHashMap<>();
    private final Map<String, JsonObject> campaigns = new LinkedHashMap<>();

    // State
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private final List<JsonObject> proposals = new ArrayList<>();
    private final List<JsonObject> mails = new CopyOnWriteArrayList<>();
    private final Map<String, Map<String, StoredObject>> buckets = new HashMap<>();
    private final Map<String, JsonObject> stripeTokens = new HashMap<>();
    private int nextId = 1000;

    static final class Account {
        int id;
        String email;
        String password;
        String authToken;
        String firstName;
        String lastName;
        String birthday; // yyyy-MM-dd
        String gender;
        String phoneNumber;
        String picture;
        boolean active = true;
        String qrcode;
        long availableBalance; // cents
        String facebookUid;
        String facebookToken;
        String deviceId;
        String androidDeviceToken;
        String resetToken;
        final LinkedHashSet<Integer> favorites = new LinkedHashSet<>();
        final List<Integer> viewed = new ArrayList<>(); // most recent first
        final List<JsonObject> cards = new ArrayList<>();
        final List<JsonObject> payments = new ArrayList<>();
        final List<JsonObject> coupons = new ArrayList<>();
        final List<Visit> visits = new ArrayList<>();
        JsonObject pendingStatus;
    }

    static final class Visit {
        int id;
        int placeId;
        JsonObject rating;
        JsonArray types = new JsonArray();
        String createdAt;
    }

    static final class StoredObject {
        byte[] data;
        String contentType;
        String etag;
        long lastModified;
    }

    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String code) {
            super(code);
            this.status = status;
        }
    }

    private BackendServer(int port, JsonObject seed) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Seed paths under /images/ are served by this server.
        seed = rewriteImages(seed, base).getAsJsonObject();

        configuration = seed.getAsJsonObject("configuration");
        loyaltyLevels = seed.getAsJsonArray("loyalty_levels");
        for (JsonElement e : seed.getAsJsonArray("rating_criteria")) ratingCriteria.add(e.getAsString());
        for (JsonElement e : seed.getAsJsonArray("cities")) cities.add(e.getAsJsonObject());
        index(seed.getAsJsonArray("places"), places);
        index(seed.getAsJsonArray("offers"), offers);
        index(seed.getAsJsonArray("stories"), stories);
        index(seed.getAsJsonArray("selections"), selections);
        index(seed.getAsJsonArray("suggestions"), suggestions);
        for (JsonElement e : seed.getAsJsonArray("coupon_campaigns")) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("subscribers", 0);
            campaigns.put(c.get("code").getAsString().toUpperCase(Locale.ROOT), c);
        }
        for (JsonElement e : seed.getAsJsonArray("buckets")) buckets.put(e.getAsString(), new HashMap<>());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("bucket_pictures").entrySet()) {
            for (JsonElement key : e.getValue().getAsJsonArray()) {
                buckets.get(e.getKey()).put(key.getAsString(), storedObject(image(key.getAsString(), 256, 256, false), "image/png"));
            }
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            Account a = newAccount();
            a.email = str(u, "email");
            a.password = str(u, "password");
            a.firstName = str(u, "first_name");
            a.lastName = str(u, "last_name");
            a.gender = str(u, "gender");
            a.birthday = str(u, "birthday");
            a.phoneNumber = str(u, "phone_number");
        }

        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /**
     * Starts the server on the loopback interface; port 0 picks a free port.
     */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port, loadSeed(null));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer s = new BackendServer(port, loadSeed(args.length > 1 ? args[1] : null));
        System.out.println(s.url());
        System.out.println("  -Dbarnaby.api.url=" + s.apiUrl());
        System.out.println("  -Dbarnaby.google.url=" + s.googleUrl());
        System.out.println("  -Dbarnaby.s3.url=" + s.s3Url());
    }

    /** Base URL, ending with "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + API_PATH;
    }

    public String googleUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + GOOGLE_PATH;
    }

    public String s3Url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String stripeUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + STRIPE_PATH;
    }

    /** Points the app's clients (built after this call) at this server. */
    public BackendServer useForClients() {
        System.setProperty("barnaby.api.url", apiUrl());
        System.setProperty("barnaby.google.url", googleUrl());
        System.setProperty("barnaby.s3.url", s3Url());
        System.setProperty("barnaby.stripe.url", stripeUrl());
        routeStripe();
        return this;
    }

    private static boolean stripeRouted;

    /**
     * The Stripe SDK (8.7.0) names https://api.stripe.com in its code, with no setting for another
     * host, and opens it with java.net.URL. Once per JVM this sends https URLs of api.stripe.com to
     * the URL in barnaby.stripe.url (while it is set), refuses the SDK's telemetry hosts
     * (*.stripe.com) as an offline machine would, and leaves every other https URL to the JDK.
     */
    static synchronized void routeStripe() {
        if (stripeRouted) return;
        stripeRouted = true;
        final URL jdkHttps;
        try {
            jdkHttps = new URL("https://localhost/"); // keeps the JDK's own https handler
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    return openConnection(u, null);
                }

                @Override
                protected URLConnection openConnection(URL u, Proxy proxy) throws IOException {
                    String stripe = System.getProperty("barnaby.stripe.url");
                    URL target = new URL(jdkHttps, u.toExternalForm());
                    if (stripe != null && u.getHost().endsWith("stripe.com")) {
                        if (!u.getHost().equals("api.stripe.com")) throw new ConnectException("no route to " + u.getHost());
                        target = new URL(stripe + u.getFile().substring(1));
                    }
                    return proxy == null ? target.openConnection() : target.openConnection(proxy);
                }

                @Override
                protected int getDefaultPort() {
                    return 443;
                }
            });
        } catch (IOException | Error e) {
            // Another factory is already installed: Stripe then keeps its own host.
            System.err.println("[backend-stub] Stripe not routed: " + e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** Mails the server sent (password resets), each with "to", "subject" and "reset_token". */
    public List<JsonObject> sentMails() {
        return new ArrayList<>(mails);
    }

    /** Places proposed through POST places. */
    public List<JsonObject> proposals() {
        synchronized (lock) {
            return new ArrayList<>(proposals);
        }
    }

    /** The push (FCM) token the app last sent for a user, or null. */
    public String deviceToken(int userId) {
        synchronized (lock) {
            Account a = accounts.get(userId);
            return a == null ? null : a.androidDeviceToken;
        }
    }

    // ------------------------------------------------------------------ seed

    private static JsonObject loadSeed(String path) throws IOException {
        if (path != null) return parseSeed(Files.newInputStream(Paths.get(path)));
        InputStream in = BackendServer.class.getResourceAsStream("/seed.json");
        if (in != null) return parseSeed(in);
        Path local = Paths.get("stubs/server/seed.json");
        if (!Files.exists(local)) {
            // Launched as a single source file: the seed sits next to the package directories.
            local = Paths.get(System.getProperty("user.dir"), "seed.json");
        }
        return parseSeed(Files.newInputStream(local));
    }

    private static JsonObject parseSeed(InputStream in) throws IOException {
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    private static JsonElement rewriteImages(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                o.add(en.getKey(), rewriteImages(en.getValue(), base));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(rewriteImages(x, base));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/images/")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }

    private static void index(JsonArray arr, Map<Integer, JsonObject> into) {
        for (JsonElement e : arr) {
            JsonObject o = e.getAsJsonObject();
            into.put(o.get("id").getAsInt(), o);
        }
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith(API_PATH)) {
                Req r = new Req(ex, path.substring(API_PATH.length()));
                JsonElement out;
                synchronized (lock) {
                    out = api(r);
                }
                if (out == null) return; // already answered (binary)
                sendJson(ex, r.status, out);
            } else if (path.startsWith(GOOGLE_PATH)) {
                Req r = new Req(ex, path.substring(GOOGLE_PATH.length()));
                JsonElement out;
                synchronized (lock) {
                    out = google(r);
                }
                sendJson(ex, 200, out);
            } else if (path.startsWith(STRIPE_PATH)) {
                Req r = new Req(ex, path.substring(STRIPE_PATH.length()));
                JsonElement out;
                synchronized (lock) {
                    out = stripe(r);
                }
                sendJson(ex, r.status, out);
            } else if (path.startsWith("/images/")) {
                sendBytes(ex, 200, "image/png", image(path, 256, 256, false), true);
            } else {
                s3(ex, path);
            }
        } catch (ApiError e) {
            JsonObject o = new JsonObject();
            o.addProperty("error", e.getMessage());
            sendJson(ex, e.status, o);
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject o = new JsonObject();
            o.addProperty("error", "server_error");
            sendJson(ex, 500, o);
        } finally {
            ex.close();
        }
    }

    private static void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        sendBytes(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8), true);
    }

    private static void sendBytes(HttpExchange ex, int status, String type, byte[] data, boolean withBody) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (!withBody) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(data);
            }
        }
    }

    /** A request: path segments plus parameters from the query, a form body or a JSON body. */
    static final class Req {
        final HttpExchange ex;
        final String method;
        final String[] seg;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        JsonObject json;
        int status = 200;

        Req(HttpExchange ex, String rel) throws IOException {
            this.ex = ex;
            this.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String p = rel.endsWith("/") ? rel.substring(0, rel.length() - 1) : rel;
            this.seg = p.isEmpty() ? new String[0] : p.split("/");
            for (int i = 0; i < seg.length; i++) seg[i] = decode(seg[i]);
            parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8);
                if (type.contains("json")) {
                    JsonElement e = new JsonParser().parse(text);
                    if (!e.isJsonObject()) throw new ApiError(400, "invalid_body");
                    json = e.getAsJsonObject();
                } else {
                    parseQuery(text);
                }
            }
        }

        private void parseQuery(String q) {
            if (q == null || q.isEmpty()) return;
            for (String pair : q.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                String k = decode(i < 0 ? pair : pair.substring(0, i));
                String v = i < 0 ? "" : decode(pair.substring(i + 1));
                if (k.endsWith("[]")) k = k.substring(0, k.length() - 2);
                params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }

        boolean is(String m, String... pattern) {
            if (!method.equals(m) || pattern.length != seg.length) return false;
            for (int i = 0; i < pattern.length; i++) {
                if (pattern[i].equals("*")) continue;
                if (!pattern[i].equals(seg[i])) return false;
            }
            return true;
        }

        int id(int index) {
            try {
                return Integer.parseInt(seg[index]);
            } catch (NumberFormatException e) {
                throw new ApiError(404, "not_found");
            }
        }

        boolean has(String k) {
            return (json != null && json.has(k) && !json.get(k).isJsonNull()) || params.containsKey(k);
        }

        String str(String k) {
            if (json != null && json.has(k) && !json.get(k).isJsonNull()) {
                JsonElement e = json.get(k);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            List<String> v = params.get(k);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        String required(String k) {
            String v = str(k);
            if (v == null || v.trim().isEmpty()) throw new ApiError(422, "missing_" + k);
            return v.trim();
        }

        Double dbl(String k) {
            String v = str(k);
            if (v == null || v.isEmpty()) return null;
            try {
                return Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new ApiError(422, "invalid_" + k);
            }
        }

        int integer(String k, int def) {
            Double d = dbl(k);
            return d == null ? def : d.intValue();
        }

        List<Integer> ints(String k) {
            List<Integer> out = new ArrayList<>();
            if (json != null && json.has(k) && json.get(k).isJsonArray()) {
                for (JsonElement e : json.getAsJsonArray(k)) out.add(e.getAsInt());
                return out;
            }
            List<String> v = params.get(k);
            if (v == null) return out;
            for (String s : v) {
                for (String part : s.split(",")) {
                    if (part.trim().isEmpty()) continue;
                    try {
                        out.add(Integer.parseInt(part.trim()));
                    } catch (NumberFormatException e) {
                        throw new ApiError(422, "invalid_" + k);
                    }
                }
            }
            return out;
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ backend API

    private JsonElement api(Req r) throws IOException {
        String[] s = r.seg;
        if (s.length == 0) throw new ApiError(404, "not_found");
        switch (s[0]) {
            case "users":
                if (r.is("POST", "users")) return createUser(r);
                if (r.is("GET", "users", "me")) return userJson(auth(r));
                if (r.is("PUT", "users", "me")) return updateProfile(auth(r), r);
                if (r.is("PUT", "users", "me", "password")) {
                    Account a = auth(r);
                    String password = r.required("password");
                    if (password.length() < 6) throw new ApiError(422, "password_too_short");
                    a.password = password;
                    return userJson(a);
                }
                if (r.is("GET", "users", "me", "dashboard")) return dashboard(auth(r));
                break;
            case "sessions":
                if (r.is("POST", "sessions")) return openSession(r);
                break;
            case "passwords":
                if (r.is("POST", "passwords")) return sendResetMail(r);
                if (r.is("PUT", "passwords")) return resetPassword(r);
                break;
            case "loyalties":
                if (r.is("GET", "loyalties")) {
                    JsonObject o = new JsonObject();
                    o.add("loyalty_levels", loyaltyLevels.deepCopy());
                    return o;
                }
                break;
            case "configuration":
                if (r.is("GET", "configuration")) return configuration.deepCopy();
                break;
            case "places":
                return placesRoutes(r);
            case "favorites":
                if (r.is("GET", "favorites")) {
                    Account a = auth(r);
                    return placesResponse(idsToPlaces(new ArrayList<>(a.favorites)), null, null);
                }
                if (r.is("POST", "favorites", "*")) {
                    Account a = auth(r);
                    JsonObject p = place(r.id(1));
                    a.favorites.add(r.id(1));
                    return placeJson(p, null, null);
                }
                if (r.is("DELETE", "favorites", "*")) {
                    Account a = auth(r);
                    JsonObject p = place(r.id(1));
                    if (!a.favorites.remove(r.id(1))) throw new ApiError(404, "not_a_favorite");
                    return placeJson(p, null, null);
                }
                break;
            case "offers":
                if (r.is("GET", "offers")) {
                    Double lat = r.dbl("latitude"), lng = r.dbl("longitude");
                    return placesResponse(sorted(filter(p -> !currentOffers(p).isEmpty()), lat, lng), lat, lng);
                }
                if (r.is("GET", "offers", "*")) {
                    JsonObject o = offers.get(r.id(1));
                    if (o == null) throw new ApiError(404, "offer_not_found");
                    return offerJson(o);
                }
                if (r.is("GET", "offers", "*", "qrcode")) {
                    Account a = auth(r);
                    if (!offers.containsKey(r.id(1))) throw new ApiError(404, "offer_not_found");
                    sendBytes(r.ex, 200, "image/png", image("offer:" + r.id(1) + ":user:" + a.id, 210, 210, true), true);
                    return null;
                }
                break;
            case "discover":
                if (r.is("GET", "discover")) return discover(optUser(r), r.dbl("latitude"), r.dbl("longitude"));
                break;
            case "cities":
                if (r.is("GET", "cities")) return citySearch(r.dbl("latitude"), r.dbl("longitude"));
                break;
            case "selections":
                if (r.is("GET", "selections", "*")) {
                    JsonObject sel = selections.get(r.id(1));
                    if (sel == null) throw new ApiError(404, "selection_not_found");
                    return placeList(sel, "selection_places", idsToPlaces(ints(sel.getAsJsonArray("place_ids"))), null, null);
                }
                break;
            case "suggestions":
                if (r.is("GET", "suggestions", "*")) {
                    JsonObject sug = suggestions.get(r.id(1));
                    if (sug == null) throw new ApiError(404, "suggestion_not_found");
                    Double lat = r.dbl("latitude"), lng = r.dbl("longitude");
                    return placeList(sug, "places", sorted(suggestionPlaces(sug), lat, lng), lat, lng);
                }
                break;
            case "visits":
                if (r.is("GET", "visits")) {
                    JsonArray arr = new JsonArray();
                    for (Visit v : auth(r).visits) arr.add(visitJson(v));
                    return arr;
                }
                if (r.is("GET", "visits", "*")) return visitJson(visit(auth(r), r.id(1)));
                break;
            case "ratings":
                if (r.is("POST", "ratings")) return rate(auth(r), r);
                break;
            case "stories":
                if (r.is("GET", "stories", "*")) {
                    JsonObject st = stories.get(r.id(1));
                    if (st == null) throw new ApiError(404, "story_not_found");
                    return storyJson(st);
                }
                break;
            case "cards":
                return cardRoutes(r);
            case "topups":
                if (r.is("POST", "topups")) return topup(auth(r), r);
                break;
            case "payments":
                if (r.is("GET", "payments")) {
                    JsonArray arr = new JsonArray();
                    for (JsonObject p : auth(r).payments) arr.add(p.deepCopy());
                    JsonObject o = new JsonObject();
                    o.add("payments", arr);
                    return o;
                }
                if (r.is("GET", "payments", "status")) {
                    Account a = auth(r);
                    JsonObject st = a.pendingStatus == null ? new JsonObject() : a.pendingStatus;
                    a.pendingStatus = null;
                    return st;
                }
                break;
            case "coupons":
                if (r.is("GET", "coupons")) {
                    JsonArray arr = new JsonArray();
                    for (JsonObject c : auth(r).coupons) arr.add(c.deepCopy());
                    JsonObject o = new JsonObject();
                    o.add("coupons_subscribed", arr);
                    return o;
                }
                if (r.is("POST", "coupons")) return addCoupon(auth(r), r);
                break;
            case "venue":
                // The venue's side: a bar charges a customer it identified by the QR code.
                if (r.is("POST", "venue", "payments")) return venuePayment(r);
                break;
            default:
                break;
        }
        throw new ApiError(404, "not_found");
    }

    // ---- accounts

    private Account newAccount() {
        Account a = new Account();
        a.id = nextId++;
        a.authToken = UUID.randomUUID().toString().replace("-", "");
        accounts.put(a.id, a);
        byToken.put(a.authToken, a);
        return a;
    }

    private Account auth(Req r) {
        Account a = optUser(r);
        if (a == null) throw new ApiError(401, "unauthorized");
        return a;
    }

    private Account optUser(Req r) {
        String h = r.header("Authorization");
        if (h == null || !h.startsWith("Token ")) return null;
        Account a = byToken.get(h.substring("Token ".length()).trim());
        if (a == null) throw new ApiError(401, "invalid_token");
        return a;
    }

    private Account byEmail(String email) {
        for (Account a : accounts.values()) {
            if (a.email != null && a.email.equalsIgnoreCase(email)) return a;
        }
        return null;
    }

    private JsonElement createUser(Req r) {
        String device = r.str("unique_device_id");
        if (device != null && !r.has("email")) {
            if (device.trim().isEmpty()) throw new ApiError(422, "missing_unique_device_id");
            for (Account a : accounts.values()) {
                if (device.equals(a.deviceId) && a.email == null) return userJson(a);
            }
            Account a = newAccount();
            a.deviceId = device;
            return userJson(a);
        }
        String email = checkEmail(r.required("email"));
        String password = r.required("password");
        if (password.length() < 6) throw new ApiError(422, "password_too_short");
        if (byEmail(email) != null) {
            // The app reads a sign-up reply without auth_token as "email already used".
            JsonObject taken = new JsonObject();
            taken.addProperty("error", "email_already_taken");
            return taken;
        }
        Account a = newAccount();
        a.email = email;
        a.password = password;
        a.firstName = r.required("first_name");
        a.lastName = r.required("last_name");
        a.deviceId = device;
        r.status = 201;
        return userJson(a);
    }

    private static String checkEmail(String email) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(422, "invalid_email");
        return email;
    }

    private JsonElement openSession(Req r) {
        if (r.has("facebook_uid")) {
            String uid = r.required("facebook_uid");
            String token = r.required("facebook_token");
            for (Account a : accounts.values()) {
                if (uid.equals(a.facebookUid)) {
                    a.facebookToken = token;
                    return userJson(a);
                }
            }
            Account a = newAccount();
            a.facebookUid = uid;
            a.facebookToken = token;
            // No Facebook Graph here: the account gets an address on the Facebook domain.
            a.email = uid + "@facebook.com";
            a.firstName = "";
            a.lastName = "";
            return userJson(a);
        }
        String email = r.required("email");
        String password = r.required("password");
        Account a = byEmail(email);
        if (a == null || a.password == null || !a.password.equals(password)) {
            throw new ApiError(401, "invalid_credentials");
        }
        return userJson(a);
    }

    private JsonElement sendResetMail(Req r) {
        String email = r.required("email");
        Account a = byEmail(email);
        if (a == null) throw new ApiError(404, "user_not_found");
        a.resetToken = UUID.randomUUID().toString().replace("-", "");
        JsonObject mail = new JsonObject();
        mail.addProperty("to", a.email);
        mail.addProperty("subject", "Reset your password");
        mail.addProperty("reset_token", a.resetToken);
        mail.addProperty("link", "barnaby://reset-password?reset_token=" + a.resetToken);
        mails.add(mail);
        System.out.println("[backend-stub] mail to " + a.email + ": " + mail.get("link").getAsString());
        JsonObject o = new JsonObject();
        o.addProperty("sent", true);
        return o;
    }

    private JsonElement resetPassword(Req r) {
        String token = r.required("reset_token");
        String password = r.required("password");
        for (Account a : accounts.values()) {
            if (token.equals(a.resetToken)) {
                if (password.length() < 6) throw new ApiError(422, "password_too_short");
                a.password = password;
                a.resetToken = null;
                JsonObject o = new JsonObject();
                o.addProperty("reset", true);
                return o;
            }
        }
        throw new ApiError(404, "invalid_reset_token");
    }

    private JsonElement updateProfile(Account a, Req r) {
        if (r.has("email")) {
            String email = checkEmail(r.required("email"));
            Account other = byEmail(email);
            if (other != null && other != a) throw new ApiError(422, "email_already_taken");
            a.email = email;
        }
        if (r.has("first_name")) a.firstName = r.str("first_name");
        if (r.has("last_name")) a.lastName = r.str("last_name");
        if (r.has("phone_number")) a.phoneNumber = r.str("phone_number");
        if (r.has("gender")) {
            String g = r.str("gender");
            if (!"male".equals(g) && !"female".equals(g)) throw new ApiError(422, "invalid_gender");
            a.gender = g;
        }
        if (r.has("birthday")) a.birthday = parseBirthday(r.str("birthday"));
        if (r.has("picture")) {
            String p = r.str("picture");
            a.picture = p.isEmpty() ? null : p;
        }
        if (r.has("android_device_token")) a.androidDeviceToken = r.str("android_device_token");
        if (r.has("active")) a.active = Boolean.parseBoolean(r.str("active"));
        return userJson(a);
    }

    private static String parseBirthday(String s) {
        if (s == null || s.trim().isEmpty()) return null;
        for (String pattern : new String[]{"dd/MM/yyyy", "yyyy-MM-dd"}) {
            try {
                LocalDate d = LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern(pattern));
                if (d.isAfter(LocalDate.now())) throw new ApiError(422, "invalid_birthday");
                return d.toString();
            } catch (java.time.format.DateTimeParseException ignored) {
                // next pattern
            }
        }
        throw new ApiError(422, "invalid_birthday");
    }

    private JsonObject userJson(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("email", a.email);
        o.addProperty("auth_token", a.authToken);
        o.addProperty("first_name", a.firstName);
        o.addProperty("last_name", a.lastName);
        o.addProperty("birthday", a.birthday);
        o.addProperty("gender", a.gender);
        o.addProperty("phone_number", a.phoneNumber);
        o.addProperty("picture", a.picture);
        o.addProperty("active", a.active);
        o.addProperty("loyalty_level_id", loyaltyLevel(a).get("id").getAsLong());
        o.addProperty("qrcode", a.qrcode);
        o.addProperty("available_balance", a.availableBalance);
        o.addProperty("facebook_uid", a.facebookUid);
        return o;
    }

    private JsonObject loyaltyLevel(Account a) {
        int count = a.payments.size();
        JsonObject found = loyaltyLevels.get(0).getAsJsonObject();
        for (JsonElement e : loyaltyLevels) {
            JsonObject l = e.getAsJsonObject();
            if (count >= l.get("minCountPayment").getAsInt() && count <= l.get("maxCountPayment").getAsInt()) found = l;
        }
        return found;
    }

    /** The profile's summary: the latest 3 visits and the first 5 favourites, with their totals. */
    private JsonElement dashboard(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("total_visits_count", a.visits.size());
        JsonArray visits = new JsonArray();
        for (Visit v : a.visits.subList(0, Math.min(3, a.visits.size()))) visits.add(visitJson(v));
        o.add("visits", visits);
        o.addProperty("total_favorites_count", a.favorites.size());
        List<JsonObject> favorites = idsToPlaces(new ArrayList<>(a.favorites));
        o.add("favorites", placeArray(favorites.subList(0, Math.min(5, favorites.size())), null, null));
        return o;
    }

    // ---- places

    private JsonElement placesRoutes(Req r) {
        Double lat = r.dbl("latitude"), lng = r.dbl("longitude");
        if (r.is("GET", "places")) {
            return placesResponse(page(sorted(filter(p -> true), lat, lng), r), lat, lng);
        }
        if (r.is("POST", "places")) {
            JsonObject prop = new JsonObject();
            prop.addProperty("id", nextId++);
            prop.addProperty("place_name", r.required("place_name"));
            String email = r.str("email");
            if (email != null && !email.trim().isEmpty()) prop.addProperty("email", checkEmail(email.trim()));
            prop.addProperty("street_number", r.integer("street_number", 0));
            prop.addProperty("street", r.required("street"));
            prop.addProperty("zip_code", r.str("zip_code"));
            prop.addProperty("city", r.required("city"));
            prop.addProperty("country", r.str("country"));
            prop.addProperty("additional_infos", r.str("additional_infos"));
            prop.addProperty("works_there", Boolean.parseBoolean(r.str("works_there")));
            prop.addProperty("status", "pending");
            proposals.add(prop);
            r.status = 201;
            return prop.deepCopy();
        }
        if (r.is("GET", "places", "viewed")) {
            return placesResponse(idsToPlaces(auth(r).viewed), lat, lng);
        }
        if (r.is("GET", "places", "with_booking")) {
            return placesResponse(sorted(filter(p -> bool(p, "is_booking_available")), lat, lng), lat, lng);
        }
        if (r.is("GET", "places", "with_booking", "available")) {
            return placesResponse(sorted(filter(p -> bool(p, "is_booking_available") && isOpenNow(p)), lat, lng), lat, lng);
        }
        if (r.is("GET", "places", "pay_with")) {
            return placesResponse(page(sorted(filter(p -> bool(p, "is_payment_available")), lat, lng), r), lat, lng);
        }
        if (r.is("GET", "places", "search")) {
            String q = norm(r.str("query") == null ? "" : r.str("query")).trim();
            JsonArray arr = new JsonArray();
            if (!q.isEmpty()) {
                for (JsonObject p : places.values()) {
                    if (!norm(p.get("name").getAsString()).contains(q)) continue;
                    JsonObject sp = new JsonObject();
                    sp.addProperty("id", p.get("id").getAsInt());
                    sp.addProperty("name", p.get("name").getAsString());
                    sp.addProperty("display_address", p.get("display_address").getAsString());
                    sp.addProperty("latitude", lat(p));
                    sp.addProperty("longitude", lng(p));
                    arr.add(sp);
                }
            }
            JsonObject o = new JsonObject();
            o.add("places", arr);
            return o;
        }
        if (r.is("GET", "places", "filters", "count")) {
            JsonObject o = new JsonObject();
            o.addProperty("places", filtered(r).size());
            return o;
        }
        if (r.is("GET", "places", "filters")) {
            return placesResponse(sorted(filtered(r), lat, lng), lat, lng);
        }
        if (r.is("GET", "places", "*")) {
            // A place that is not (or no longer) listed is answered with an empty place, which the
            // app tells the user is not available any more.
            if (!places.containsKey(r.id(1))) return new JsonObject();
            JsonObject p = place(r.id(1));
            Account a = optUser(r);
            if (a != null) {
                a.viewed.remove(Integer.valueOf(r.id(1)));
                a.viewed.add(0, r.id(1));
            }
            return placeJson(p, lat, lng);
        }
        throw new ApiError(404, "not_found");
    }

    /** Within one group any id matches; every non-empty group must match. */
    private List<JsonObject> filtered(Req r) {
        List<Integer> type = r.ints("type"), ambience = r.ints("ambience"), budget = r.ints("budget"), other = r.ints("other");
        return filter(p -> matches(p, "type_filter", type) && matches(p, "ambience_filter", ambience)
                && matches(p, "budget_filter", budget) && matches(p, "other_filter", other));
    }

    private static boolean matches(JsonObject p, String field, List<Integer> wanted) {
        if (wanted.isEmpty()) return true;
        for (int id : ints(p.getAsJsonArray(field))) if (wanted.contains(id)) return true;
        return false;
    }

    private List<JsonObject> suggestionPlaces(JsonObject sug) {
        JsonObject f = sug.getAsJsonObject("filters");
        List<Integer> type = ints(f.getAsJsonArray("type")), ambience = ints(f.getAsJsonArray("ambience")),
                budget = ints(f.getAsJsonArray("budget")), other = ints(f.getAsJsonArray("other"));
        return filter(p -> matches(p, "type_filter", type) && matches(p, "ambience_filter", ambience)
                && matches(p, "budget_filter", budget) && matches(p, "other_filter", other));
    }

    private JsonObject place(int id) {
        JsonObject p = places.get(id);
        if (p == null) throw new ApiError(404, "place_not_found");
        return p;
    }

    private List<JsonObject> filter(Predicate<JsonObject> pred) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : places.values()) if (pred.test(p)) out.add(p);
        return out;
    }

    private List<JsonObject> idsToPlaces(List<Integer> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (int id : ids) if (places.containsKey(id)) out.add(places.get(id));
        return out;
    }

    private static List<JsonObject> sorted(List<JsonObject> ps, Double lat, Double lng) {
        if (lat == null || lng == null) return ps;
        List<JsonObject> out = new ArrayList<>(ps);
        out.sort(Comparator.comparingDouble(p -> distance(lat, lng, lat(p), lng(p))));
        return out;
    }

    /** Page size for list requests that name none; 20 unless set. */
    private volatile int defaultPer = 20;

    public BackendServer pageSize(int per) {
        defaultPer = per;
        return this;
    }

    /** offset is the 1-based page number, per the page size (default defaultPer). */
    private List<JsonObject> page(List<JsonObject> ps, Req r) {
        int page = Math.max(1, r.integer("offset", 1));
        int per = Math.max(1, r.integer("per", defaultPer));
        int from = Math.min(ps.size(), (page - 1) * per);
        return ps.subList(from, Math.min(ps.size(), from + per));
    }

    private JsonObject placesResponse(List<JsonObject> ps, Double lat, Double lng) {
        JsonObject o = new JsonObject();
        o.add("places", placeArray(ps, lat, lng));
        return o;
    }

    private JsonArray placeArray(List<JsonObject> ps, Double lat, Double lng) {
        JsonArray arr = new JsonArray();
        for (JsonObject p : ps) arr.add(placeJson(p, lat, lng));
        return arr;
    }

    private JsonObject placeJson(JsonObject p, Double lat, Double lng) {
        JsonObject o = p.deepCopy();
        if (lat != null && lng != null) o.addProperty("distance", (float) distance(lat, lng, lat(p), lng(p)));
        List<JsonObject> current = currentOffers(p);
        o.addProperty("current_offers_count", current.size());
        boolean opened = false;
        JsonArray arr = new JsonArray();
        for (JsonObject off : current) {
            opened |= offerOpenNow(off);
            arr.add(offerJson(off));
        }
        o.addProperty("has_opened_offers", opened);
        o.add("offers", arr);
        return o;
    }

    private JsonObject offerJson(JsonObject off) {
        JsonObject o = off.deepCopy();
        JsonObject p = places.get(off.get("place_id").getAsInt());
        if (p != null) o.addProperty("address", p.get("display_address").getAsString());
        return o;
    }

    private List<JsonObject> currentOffers(JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        int id = p.get("id").getAsInt();
        for (JsonObject off : offers.values()) {
            if (off.get("place_id").getAsInt() != id) continue;
            if (off.get("remaining_quantity").getAsInt() <= 0) continue;
            if (parseIso(off.get("end_date").getAsString()).isBefore(LocalDateTime.now(ZoneOffset.UTC))) continue;
            out.add(off);
        }
        return out;
    }

    private static boolean offerOpenNow(JsonObject off) {
        LocalDateTime now = LocalDateTime.now();
        List<Integer> days = ints(off.getAsJsonArray("specific_days"));
        if (!days.isEmpty() && !days.contains(now.getDayOfWeek().getValue())) return false;
        String start = str(off, "start_time"), end = str(off, "end_time");
        if (start == null || end == null || start.isEmpty() || end.isEmpty()) return true;
        LocalTime t = now.toLocalTime();
        return !t.isBefore(LocalTime.parse(start)) && t.isBefore(LocalTime.parse(end));
    }

    private static boolean isOpenNow(JsonObject p) {
        Calendar c = Calendar.getInstance();
        String today = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(c.getTime()).toLowerCase(Locale.ROOT);
        Calendar y = Calendar.getInstance();
        y.add(Calendar.DAY_OF_YEAR, -1);
        String yesterday = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(y.getTime()).toLowerCase(Locale.ROOT);
        int minute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        for (JsonElement e : p.getAsJsonArray("opening_hours")) {
            JsonObject h = e.getAsJsonObject();
            int open = h.get("open_time").getAsInt(), close = h.get("close_time").getAsInt();
            String day = h.get("week_day").getAsString();
            if (day.equals(today) && minute >= open && minute < close) return true;
            // Hours past midnight are counted from the day before (e.g. 1560 = 02:00).
            if (day.equals(yesterday) && minute + 1440 >= open && minute + 1440 < close) return true;
        }
        return false;
    }

    // ---- discover, cities, stories

    private JsonElement discover(Account a, Double lat, Double lng) {
        JsonObject city = nearestCity(lat, lng);
        double clat = lat != null ? lat : city.get("latitude").getAsDouble();
        double clng = lng != null ? lng : city.get("longitude").getAsDouble();
        int cityId = city.get("id").getAsInt();
        JsonObject o = new JsonObject();
        o.add("city", city.deepCopy());
        List<JsonObject> citySelections = new ArrayList<>();
        for (JsonObject sel : selections.values()) if (sel.get("city_id").getAsInt() == cityId) citySelections.add(sel);
        if (!citySelections.isEmpty()) o.add("selection", selectionJson(citySelections.get(0), clat, clng));
        JsonArray others = new JsonArray();
        for (int i = 1; i < citySelections.size(); i++) others.add(selectionJson(citySelections.get(i), clat, clng));
        o.add("other_selections", others);

        List<JsonObject> viewed = a == null ? new ArrayList<>() : idsToPlaces(a.viewed);
        JsonObject v = new JsonObject();
        v.add("places", placeArray(viewed.subList(0, Math.min(5, viewed.size())), clat, clng));
        v.addProperty("total_places_count", viewed.size());
        o.add("viewed", v);

        List<JsonObject> st = new ArrayList<>(stories.values());
        st.sort(Comparator.comparing((JsonObject x) -> x.get("publication_date").getAsString()).reversed());
        JsonArray stArr = new JsonArray();
        for (JsonObject x : st) stArr.add(storyJson(x));
        o.add("stories", stArr);

        JsonArray visits = new JsonArray();
        if (a != null) for (Visit vi : a.visits) visits.add(visitJson(vi));
        o.add("visits", visits);

        List<JsonObject> inCity = sorted(filter(p -> p.get("city_id").getAsInt() == cityId), clat, clng);
        JsonObject nearest = new JsonObject();
        nearest.add("places", placeArray(inCity.subList(0, Math.min(5, inCity.size())), clat, clng));
        nearest.addProperty("total_places_count", inCity.size());
        o.add("nearest_places", nearest);
        return o;
    }

    private JsonObject nearestCity(Double lat, Double lng) {
        double la = lat != null ? lat : configuration.getAsJsonObject("default_city").get("lat").getAsDouble();
        double ln = lng != null ? lng : configuration.getAsJsonObject("default_city").get("lng").getAsDouble();
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JsonObject c : cities) {
            if (!c.get("active").getAsBoolean()) continue;
            double d = distance(la, ln, c.get("latitude").getAsDouble(), c.get("longitude").getAsDouble());
            if (d < bestD) {
                bestD = d;
                best = c;
            }
        }
        return best;
    }

    /** A selection or suggestion as a reply: its id and title, the places under key, their count. */
    private JsonObject placeList(JsonObject src, String key, List<JsonObject> ps, Double lat, Double lng) {
        JsonObject o = new JsonObject();
        o.addProperty("id", src.get("id").getAsInt());
        o.addProperty("title", src.get("title").getAsString());
        o.add(key, placeArray(ps, lat, lng));
        o.addProperty("total_places_count", ps.size());
        return o;
    }

    /** Discover lists a selection's first two places; its total counts them all. */
    private JsonObject selectionJson(JsonObject sel, Double lat, Double lng) {
        List<JsonObject> ps = idsToPlaces(ints(sel.getAsJsonArray("place_ids")));
        JsonObject o = placeList(sel, "places", ps.subList(0, Math.min(2, ps.size())), lat, lng);
        o.addProperty("total_places_count", ps.size());
        o.addProperty("photo_url", str(sel, "photo_url"));
        return o;
    }

    private JsonElement citySearch(Double lat, Double lng) {
        List<JsonObject> cs = new ArrayList<>(cities);
        if (lat != null && lng != null) {
            cs.sort(Comparator.comparingDouble(c -> distance(lat, lng, c.get("latitude").getAsDouble(), c.get("longitude").getAsDouble())));
        } else {
            cs.sort(Comparator.comparing(c -> c.get("name").getAsString()));
        }
        JsonArray arr = new JsonArray();
        for (JsonObject c : cs) arr.add(c.deepCopy());
        JsonArray sugs = new JsonArray();
        for (JsonObject sug : suggestions.values()) {
            JsonObject o = placeList(sug, "places", sorted(suggestionPlaces(sug), lat, lng), lat, lng);
            o.addProperty("photo_url", str(sug, "photo_url"));
            sugs.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("cities", arr);
        o.add("suggestions", sugs);
        return o;
    }

    private JsonObject storyJson(JsonObject st) {
        JsonObject o = st.deepCopy();
        o.remove("place_id");
        if (st.has("place_id") && places.containsKey(st.get("place_id").getAsInt())) {
            o.add("place", placeJson(places.get(st.get("place_id").getAsInt()), null, null));
        }
        return o;
    }

    // ---- visits and ratings

    private Visit visit(Account a, int id) {
        for (Visit v : a.visits) if (v.id == id) return v;
        throw new ApiError(404, "visit_not_found");
    }

    private JsonObject visitJson(Visit v) {
        JsonObject o = new JsonObject();
        o.addProperty("id", v.id);
        o.add("place", placeJson(places.get(v.placeId), null, null));
        if (v.rating != null) o.add("rating", v.rating.deepCopy());
        o.add("visit_types", v.types.deepCopy());
        return o;
    }

    private JsonElement rate(Account a, Req r) {
        int placeId = r.integer("place_id", -1);
        place(placeId);
        int score = r.integer("score", 0);
        if (score < 1 || score > 5) throw new ApiError(422, "invalid_score");
        Visit visit = null;
        if (r.has("visit_id")) {
            visit = visit(a, r.integer("visit_id", -1));
            if (visit.placeId != placeId) throw new ApiError(422, "visit_place_mismatch");
            if (visit.rating != null) throw new ApiError(422, "visit_already_rated");
        }
        JsonArray criteria = new JsonArray();
        for (int c : r.ints("criteria")) {
            if (c < 0 || c >= ratingCriteria.size()) throw new ApiError(422, "invalid_criteria");
            criteria.add(ratingCriteria.get(c));
        }
        JsonObject rating = new JsonObject();
        rating.addProperty("id", nextId++);
        rating.addProperty("score", score);
        rating.add("criteria", criteria);
        rating.addProperty("comment", r.str("comment") == null ? "" : r.str("comment"));
        if (visit != null) visit.rating = rating;
        return rating.deepCopy();
    }

    // ---- cards, top-ups, payments, coupons

    private JsonElement cardRoutes(Req r) {
        Account a = auth(r);
        if (r.is("GET", "cards")) {
            JsonArray arr = new JsonArray();
            for (JsonObject c : a.cards) arr.add(c.deepCopy());
            JsonObject o = new JsonObject();
            o.add("cards", arr);
            return o;
        }
        if (r.is("POST", "cards")) {
            String token = r.required("stripe_token");
            if (!token.startsWith("tok_")) throw new ApiError(402, "invalid_token");
            if (token.equals("tok_chargeDeclined")) throw new ApiError(402, "card_declined");
            for (JsonObject c : a.cards) {
                if (token.equals(c.get("stripe_id").getAsString())) throw new ApiError(422, "card_already_added");
            }
            JsonObject issued = stripeTokens.get(token);
            String brand, last4;
            int expMonth = 12, expYear = LocalDate.now().getYear() + 3;
            if (issued != null) {
                // A token made by /stripe/v1/tokens: single use, and Stripe's declining test card
                // is declined when attached.
                if (issued.get("used").getAsBoolean()) throw new ApiError(422, "token_already_used");
                issued.addProperty("used", true);
                if (issued.get("number").getAsString().equals("4000000000000002")) throw new ApiError(402, "card_declined");
                JsonObject ic = issued.getAsJsonObject("card");
                brand = ic.get("brand").getAsString();
                last4 = ic.get("last4").getAsString();
                expMonth = ic.get("exp_month").getAsInt();
                expYear = ic.get("exp_year").getAsInt();
            } else switch (token) {
                case "tok_visa": brand = "Visa"; last4 = "4242"; break;
                case "tok_visa_debit": brand = "Visa"; last4 = "5556"; break;
                case "tok_mastercard": brand = "MasterCard"; last4 = "4444"; break;
                case "tok_amex": brand = "American Express"; last4 = "8431"; break;
                default:
                    brand = "Visa";
                    last4 = String.format(Locale.ROOT, "%04d", Math.abs(token.hashCode()) % 10000);
            }
            String now = isoNow();
            JsonObject card = new JsonObject();
            card.addProperty("id", nextId++);
            card.addProperty("user_id", a.id);
            card.addProperty("exp_month", expMonth);
            card.addProperty("exp_year", expYear);
            card.addProperty("main", a.cards.isEmpty());
            card.addProperty("stripe_id", token);
            card.addProperty("brand", brand);
            card.addProperty("last_4", last4);
            card.addProperty("created_at", now);
            card.addProperty("updated_at", now);
            a.cards.add(card);
            if (a.qrcode == null) {
                a.qrcode = Base64.getEncoder().encodeToString(image("user:" + a.id + ":" + a.authToken, 210, 210, true));
            }
            JsonObject o = new JsonObject();
            o.add("card", card.deepCopy());
            o.addProperty("qrcode", a.qrcode);
            r.status = 201;
            return o;
        }
        if (r.is("DELETE", "cards", "*")) {
            JsonObject card = card(a, r.id(1));
            String token = r.str("stripe_token");
            if (token != null && !token.isEmpty() && !token.equals(card.get("stripe_id").getAsString())) {
                throw new ApiError(422, "stripe_token_mismatch");
            }
            a.cards.remove(card);
            if (card.get("main").getAsBoolean() && !a.cards.isEmpty()) a.cards.get(0).addProperty("main", true);
            return card.deepCopy();
        }
        if (r.is("PUT", "cards", "*", "default")) {
            JsonObject card = card(a, r.id(1));
            for (JsonObject c : a.cards) c.addProperty("main", c == card);
            card.addProperty("updated_at", isoNow());
            return card.deepCopy();
        }
        throw new ApiError(404, "not_found");
    }

    private static JsonObject card(Account a, int id) {
        for (JsonObject c : a.cards) if (c.get("id").getAsInt() == id) return c;
        throw new ApiError(404, "card_not_found");
    }

    private JsonElement topup(Account a, Req r) {
        int amount = r.integer("amount", 0);
        if (amount <= 0) throw new ApiError(422, "invalid_amount");
        if (a.cards.isEmpty()) throw new ApiError(402, "error_no_card");
        a.availableBalance += amount;
        JsonObject o = new JsonObject();
        o.addProperty("available_balance", a.availableBalance);
        return o;
    }

    /**
     * A venue charges a customer: {user_id, place_id, amount (cents), offer_id?, products?}. The
     * balance pays first when it covers the bill, else the main card; the customer's oldest
     * usable coupon and their loyalty level's percentage come off. The result is queued for the
     * customer's payments/status poll.
     */
    private JsonElement venuePayment(Req r) {
        Account a = accounts.get(r.integer("user_id", -1));
        if (a == null) throw new ApiError(404, "user_not_found");
        JsonObject p = place(r.integer("place_id", -1));
        if (!bool(p, "is_payment_available")) throw new ApiError(422, "payment_not_available");
        int amount = r.integer("amount", 0);
        if (amount <= 0) throw new ApiError(422, "invalid_amount");
        if (a.cards.isEmpty()) {
            JsonObject st = new JsonObject();
            st.addProperty("error", "error_no_card");
            a.pendingStatus = st;
            throw new ApiError(402, "error_no_card");
        }
        JsonObject offer = null;
        if (r.has("offer_id")) {
            offer = offers.get(r.integer("offer_id", -1));
            if (offer == null || offer.get("place_id").getAsInt() != p.get("id").getAsInt()) throw new ApiError(404, "offer_not_found");
            if (offer.get("remaining_quantity").getAsInt() <= 0) throw new ApiError(422, "offer_sold_out");
            offer.addProperty("remaining_quantity", offer.get("remaining_quantity").getAsInt() - 1);
        }
        int percent = loyaltyLevel(a).get("percent").getAsInt();
        int subventionAmount = amount * percent / 100;
        JsonObject coupon = null;
        String today = LocalDate.now().toString();
        for (JsonObject c : a.coupons) {
            if (!c.get("used").getAsBoolean() && c.get("start_date").getAsString().compareTo(today) <= 0
                    && c.get("end_date").getAsString().compareTo(today) >= 0) {
                coupon = c;
                break;
            }
        }
        int couponAmount = coupon == null ? 0 : Math.min(coupon.get("amount").getAsInt(), amount - subventionAmount);
        if (coupon != null) coupon.addProperty("used", true);
        int toPay = amount - subventionAmount - couponAmount;
        String paymentType = "card";
        if (a.availableBalance >= toPay) {
            a.availableBalance -= toPay;
            paymentType = "balance";
        }

        // A till may post a payment made earlier: created_at (ISO date-time) dates it.
        String now = r.has("created_at") ? parseIso(r.str("created_at")).withNano(0) + "Z" : isoNow();
        Visit v = new Visit();
        v.id = nextId++;
        v.placeId = p.get("id").getAsInt();
        v.createdAt = now;
        JsonObject vt = new JsonObject();
        vt.addProperty("type", "Payment");
        vt.addProperty("title", String.format(Locale.FRANCE, "%.2f €", amount / 100.0));
        v.types.add(vt);
        if (offer != null) {
            JsonObject ot = new JsonObject();
            ot.addProperty("type", "Offer");
            ot.addProperty("title", offer.get("title").getAsString());
            v.types.add(ot);
        }
        a.visits.add(0, v);

        JsonObject payment = new JsonObject();
        payment.addProperty("id", nextId++);
        payment.addProperty("total_amount", amount);
        payment.add("place", placeJson(p, null, null));
        payment.add("visit", visitJson(v));
        payment.addProperty("payment_type", paymentType);
        JsonArray products = new JsonArray();
        if (r.json != null && r.json.has("products")) {
            for (JsonElement e : r.json.getAsJsonArray("products")) products.add(e.getAsString());
        }
        payment.add("products", products);
        if (coupon != null) payment.add("coupon", coupon.deepCopy());
        if (subventionAmount > 0) {
            JsonObject sub = new JsonObject();
            sub.addProperty("id", nextId++);
            sub.addProperty("amount", (double) subventionAmount);
            sub.addProperty("payment_group_id", payment.get("id").getAsInt());
            sub.addProperty("created_at", now);
            payment.add("subvention", sub);
        }
        payment.addProperty("created_at", now);
        a.payments.add(0, payment);

        JsonObject st = new JsonObject();
        st.addProperty("amount", String.valueOf(amount));
        st.addProperty("visit_id", String.valueOf(v.id));
        st.addProperty("subvention_amount", String.valueOf(subventionAmount));
        st.addProperty("coupon_amount", String.valueOf(couponAmount));
        st.addProperty("user_balance", String.valueOf(a.availableBalance));
        a.pendingStatus = st;
        r.status = 201;
        return payment.deepCopy();
    }

    /** Errors come back in the coupon's "error" field, with status 200, as the app reads them. */
    private JsonElement addCoupon(Account a, Req r) {
        String code = r.str("code") == null ? "" : r.str("code").trim();
        if (code.isEmpty()) return couponError(code, 0, "cannot_create_coupon");
        JsonObject camp = campaigns.get(code.toUpperCase(Locale.ROOT));
        if (camp == null) return couponError(code, 0, "cannot_find_campaign");
        int campId = camp.get("id").getAsInt();
        for (JsonObject c : a.coupons) {
            if (c.get("coupon_campaign_id").getAsInt() == campId) return couponError(code, campId, "user_already_subscribed");
        }
        String today = LocalDate.now().toString();
        if (camp.get("start_date").getAsString().compareTo(today) > 0) return couponError(code, campId, "campaign_has_not_started_yet");
        if (camp.get("end_date").getAsString().compareTo(today) < 0) return couponError(code, campId, "campaign_has_ended");
        if (camp.get("subscribers").getAsInt() >= camp.get("max_subscribers").getAsInt()) return couponError(code, campId, "campaign_is_full");
        camp.addProperty("subscribers", camp.get("subscribers").getAsInt() + 1);
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId++);
        c.addProperty("coupon_campaign_id", campId);
        c.addProperty("code", camp.get("code").getAsString());
        c.addProperty("amount", camp.get("amount").getAsInt());
        c.addProperty("max_usage", camp.get("max_usage").getAsInt());
        c.addProperty("start_date", camp.get("start_date").getAsString());
        c.addProperty("end_date", camp.get("end_date").getAsString());
        c.addProperty("used", false);
        a.coupons.add(c);
        r.status = 201;
        return c.deepCopy();
    }

    private static JsonObject couponError(String code, int campaignId, String error) {
        JsonObject c = new JsonObject();
        c.addProperty("id", 0);
        c.addProperty("coupon_campaign_id", campaignId);
        c.addProperty("code", code);
        c.addProperty("amount", 0);
        c.addProperty("max_usage", 0);
        c.addProperty("error", error);
        c.addProperty("start_date", "");
        c.addProperty("end_date", "");
        c.addProperty("used", false);
        return c;
    }

    // ------------------------------------------------------------------ Stripe (test mode)

    /**
     * POST v1/tokens as the Stripe SDK sends it: the publishable key as a Bearer token and the
     * card as form fields card[number], card[exp_month], card[exp_year], card[cvc]. Checks the
     * number (Luhn), the expiry and the CVC as Stripe does, and answers a card token, or a Stripe
     * error object ({"error": {type, code, param, message}}).
     */
    private JsonElement stripe(Req r) {
        // Any non-empty Bearer key passes, and only the Bearer form is read; Stripe also takes the
        // key through HTTP Basic auth and answers 401 with an invalid API key error for a key it
        // does not know.
        String auth = r.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).trim().isEmpty()) {
            return stripeError(r, 401, "invalid_request_error", null, null, "You did not provide an API key.");
        }
        // Only token creation is served; every other Stripe endpoint, such as charges or
        // customers, gets the 404 unrecognized-URL error here.
        if (!r.is("POST", "v1", "tokens")) {
            return stripeError(r, 404, "invalid_request_error", null, null, "Unrecognized request URL (" + r.method + ": /" + String.join("/", r.seg) + ").");
        }
        String number = r.str("card[number]") == null ? "" : r.str("card[number]").replaceAll("[\\s-]", "");
        if (number.isEmpty()) return stripeError(r, 400, "invalid_request_error", "parameter_missing", "card", "Missing required param: card[number].");
        // Any 12 to 19 digit number that passes the Luhn check becomes a token, e.g. "4242 4242
        // 4242 4242" once spaces are stripped; Stripe in test mode takes only its test card
        // numbers and declines real ones.
        if (!number.matches("\\d{12,19}") || !luhn(number)) {
            return stripeError(r, 402, "card_error", "incorrect_number", "number", "Your card number is incorrect.");
        }
        // A missing field reads as 0 here, so a missing card[exp_month] fails as
        // invalid_expiry_month and a missing card[exp_year] becomes 2000 and fails as an expired
        // year, both with 402; Stripe answers a missing required param with 400 parameter_missing.
        int month = r.integer("card[exp_month]", 0);
        int year = r.integer("card[exp_year]", 0);
        if (year < 100) year += 2000;
        if (month < 1 || month > 12) {
            return stripeError(r, 402, "card_error", "invalid_expiry_month", "exp_month", "Your card's expiration month is invalid.");
        }
        if (java.time.YearMonth.of(year, month).isBefore(java.time.YearMonth.now())) {
            return stripeError(r, 402, "card_error", "invalid_expiry_year", "exp_year", "Your card's expiration year is invalid.");
        }
        String cvc = r.str("card[cvc]");
        if (cvc != null && !cvc.matches("\\d{3,4}")) {
            return stripeError(r, 402, "card_error", "invalid_cvc", "cvc", "Your card's security code is invalid.");
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", "card_" + UUID.randomUUID().toString().replace("-", "").substring(0, 24));
        card.addProperty("object", "card");
        card.addProperty("brand", cardBrand(number));
        // The country is always US and the funding always credit; Stripe derives both from the
        // card number, so its debit test cards come back with funding debit.
        card.addProperty("country", "US");
        card.addProperty("cvc_check", cvc == null ? null : "unchecked");
        card.addProperty("exp_month", month);
        card.addProperty("exp_year", year);
        card.addProperty("funding", "credit");
        card.addProperty("last4", number.substring(number.length() - 4));
        card.addProperty("name", r.str("card[name]"));
        JsonObject token = new JsonObject();
        token.addProperty("id", "tok_" + UUID.randomUUID().toString().replace("-", "").substring(0, 24));
        token.addProperty("object", "token");
        token.add("card", card);
        token.addProperty("client_ip", "127.0.0.1");
        token.addProperty("created", System.currentTimeMillis() / 1000);
        // livemode is false whatever key is sent; Stripe sets it true for requests made with a
        // live-mode key.
        token.addProperty("livemode", false);
        token.addProperty("type", "card");
        token.addProperty("used", false);
        JsonObject issued = new JsonObject();
        issued.addProperty("number", number);
        issued.addProperty("used", false);
        issued.add("card", card.deepCopy());
        stripeTokens.put(token.get("id").getAsString(), issued);
        return token;
    }

    private static JsonObject stripeError(Req r, int status, String type, String code, String param, String message) {
        r.status = status;
        JsonObject e = new JsonObject();
        e.addProperty("type", type);
        if (code != null) e.addProperty("code", code);
        if (param != null) e.addProperty("param", param);
        e.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("error", e);
        return o;
    }

    static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    static String cardBrand(String n) {
        int two = Integer.parseInt(n.substring(0, 2)), four = Integer.parseInt(n.substring(0, 4));
        if (n.startsWith("4")) return "Visa";
        if (two == 34 || two == 37) return "American Express";
        if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) return "MasterCard";
        if (n.startsWith("6011") || n.startsWith("65") || (four >= 6440 && four <= 6499)) return "Discover";
        if (two == 35) return "JCB";
        if (two == 36 || two == 38 || (four >= 3000 && four <= 3059)) return "Diners Club";
        // A number starting with 62 ends here as Unknown; Stripe reports such cards as UnionPay.
        return "Unknown";
    }

    // ------------------------------------------------------------------ Google Places web API

    private JsonElement google(Req r) {
        JsonObject o = new JsonObject();
        String key = r.str("key");
        // Any non-empty key is accepted; Google answers REQUEST_DENIED to a key that is not valid
        // for the Places API.
        if (key == null || key.isEmpty()) {
            o.addProperty("status", "REQUEST_DENIED");
            o.addProperty("error_message", "You must use an API key to authenticate each request.");
            return o;
        }
        // Predictions come only from seeded cities whose folded name starts with the input and
        // seeded places whose folded name contains it, with no limit on their number; Google
        // returns at most five, with further fields such as terms and structured_formatting, and
        // its place ids are opaque strings, not city- or place- prefixes.
        if (r.is("GET", "autocomplete", "json")) {
            String q = norm(r.str("input") == null ? "" : r.str("input")).trim();
            if (q.isEmpty()) {
                o.addProperty("status", "INVALID_REQUEST");
                return o;
            }
            JsonArray preds = new JsonArray();
            for (JsonObject c : cities) {
                if (norm(c.get("name").getAsString()).startsWith(q)) {
                    preds.add(prediction(c.get("name").getAsString() + ", " + c.get("country").getAsString(), "city-" + c.get("id").getAsInt()));
                }
            }
            for (JsonObject p : places.values()) {
                if (norm(p.get("name").getAsString()).contains(q)) {
                    preds.add(prediction(p.get("name").getAsString() + ", " + p.get("display_address").getAsString(), "place-" + p.get("id").getAsInt()));
                }
            }
            o.add("predictions", preds);
            o.addProperty("status", preds.size() == 0 ? "ZERO_RESULTS" : "OK");
            return o;
        }
        // The result carries only place_id, name, formatted_address and geometry.location;
        // Google's details result has many more fields, such as types and address_components.
        if (r.is("GET", "details", "json")) {
            String id = r.str("place_id") != null ? r.str("place_id") : r.str("placeid");
            JsonObject found = null;
            String name = null, address = null;
            double lat = 0, lng = 0;
            if (id != null && id.startsWith("city-")) {
                for (JsonObject c : cities) {
                    if (id.equals("city-" + c.get("id").getAsInt())) {
                        found = c;
                        name = c.get("name").getAsString();
                        address = name + ", " + c.get("country").getAsString();
                        lat = c.get("latitude").getAsDouble();
                        lng = c.get("longitude").getAsDouble();
                    }
                }
            } else if (id != null && id.startsWith("place-")) {
                try {
                    found = places.get(Integer.parseInt(id.substring("place-".length())));
                } catch (NumberFormatException ignored) {
                    found = null;
                }
                if (found != null) {
                    name = found.get("name").getAsString();
                    address = found.get("display_address").getAsString();
                    lat = lat(found);
                    lng = lng(found);
                }
            }
            if (found == null) {
                o.addProperty("status", id == null ? "INVALID_REQUEST" : "NOT_FOUND");
                return o;
            }
            JsonObject loc = new JsonObject();
            loc.addProperty("lat", lat);
            loc.addProperty("lng", lng);
            JsonObject geometry = new JsonObject();
            geometry.add("location", loc);
            JsonObject result = new JsonObject();
            result.addProperty("place_id", id);
            result.addProperty("name", name);
            result.addProperty("formatted_address", address);
            result.add("geometry", geometry);
            o.add("result", result);
            o.addProperty("status", "OK");
            return o;
        }
        o.addProperty("status", "INVALID_REQUEST");
        return o;
    }

    private static JsonObject prediction(String description, String placeId) {
        JsonObject p = new JsonObject();
        p.addProperty("description", description);
        p.addProperty("place_id", placeId);
        return p;
    }

    // ------------------------------------------------------------------ S3 (path-style)

    private void s3(HttpExchange ex, String rawPath) throws IOException {
        String path = decode(rawPath.substring(1));
        int slash = path.indexOf('/');
        String bucketName = slash < 0 ? path : path.substring(0, slash);
        String key = slash < 0 ? "" : path.substring(slash + 1);
        // No signature or credentials are checked on any request; S3 refuses unsigned or wrongly
        // signed requests to a private bucket with 403.
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        byte[] body = readAll(ex.getRequestBody());
        synchronized (lock) {
            Map<String, StoredObject> bucket = buckets.get(bucketName);
            if (bucket == null) {
                s3Error(ex, 404, "NoSuchBucket", "The specified bucket does not exist");
                return;
            }
            // A request naming only the bucket gets 400 here for every method; S3 treats it as a
            // bucket operation, such as listing objects on GET or creating the bucket on PUT.
            if (key.isEmpty()) {
                s3Error(ex, 400, "InvalidRequest", "An object key is required");
                return;
            }
            switch (method) {
                case "PUT": {
                    String sha = ex.getRequestHeaders().getFirst("x-amz-content-sha256");
                    String encoding = ex.getRequestHeaders().getFirst("Content-Encoding");
                    if ((sha != null && sha.startsWith("STREAMING-")) || (encoding != null && encoding.contains("aws-chunked"))) {
                        body = decodeAwsChunked(body);
                    }
                    String type = ex.getRequestHeaders().getFirst("Content-Type");
                    // Without a Content-Type the object is stored as application/octet-stream,
                    // where S3 records binary/octet-stream; x-amz-meta-* headers are not kept and
                    // a Content-MD5 header is not checked, while S3 keeps that metadata and
                    // answers BadDigest when the MD5 differs.
                    StoredObject o = storedObject(body, type == null ? "application/octet-stream" : type);
                    bucket.put(key, o);
                    ex.getResponseHeaders().set("ETag", o.etag);
                    ex.sendResponseHeaders(200, -1);
                    return;
                }
                case "GET":
                case "HEAD": {
                    // If-None-Match, If-Modified-Since and the other conditional headers are
                    // ignored, so a repeated GET of a stored object gets its bytes again; S3
                    // answers 304 or 412 when the condition calls for it.
                    StoredObject o = bucket.get(key);
                    if (o == null) {
                        s3Error(ex, 404, "NoSuchKey", "The specified key does not exist.");
                        return;
                    }
                    ex.getResponseHeaders().set("ETag", o.etag);
                    SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                    http.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
                    ex.getResponseHeaders().set("Last-Modified", http.format(new java.util.Date(o.lastModified)));
                    ex.getResponseHeaders().set("Accept-Ranges", "bytes");
                    byte[] data = o.data;
                    int status = 200;
                    String range = ex.getRequestHeaders().getFirst("Range");
                    if (range != null && range.startsWith("bytes=")) {
                        String[] se = range.substring(6).split("-", -1);
                        // A suffix range such as bytes=-500 has an empty start, so it is read here
                        // as bytes 0 to 500 (501 bytes of a 1000-byte object), whereas S3 answers
                        // the last 500 bytes, 500 to 999.
                        int start = se[0].isEmpty() ? 0 : Integer.parseInt(se[0]);
                        int end = se.length < 2 || se[1].isEmpty() ? data.length - 1 : Math.min(data.length - 1, Integer.parseInt(se[1]));
                        if (start >= data.length && data.length > 0) {
                            s3Error(ex, 416, "InvalidRange", "The requested range is not satisfiable");
                            return;
                        }
                        ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
                        data = java.util.Arrays.copyOfRange(data, start, end + 1);
                        status = 206;
                    }
                    sendBytes(ex, status, o.contentType, data, method.equals("GET"));
                    return;
                }
                case "DELETE":
                    bucket.remove(key);
                    ex.sendResponseHeaders(204, -1);
                    return;
                default:
                    s3Error(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
            }
        }
    }

    private static void s3Error(HttpExchange ex, int status, String code, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId></Error>";
        sendBytes(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8), !"HEAD".equalsIgnoreCase(ex.getRequestMethod()));
    }

    /** Body of a STREAMING-AWS4-HMAC-SHA256-PAYLOAD upload: "hexsize;chunk-signature=...\r\n data \r\n" chunks. */
    private static byte[] decodeAwsChunked(byte[] in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < in.length) {
            int lineEnd = i;
            while (lineEnd + 1 < in.length && !(in[lineEnd] == '\r' && in[lineEnd + 1] == '\n')) lineEnd++;
            String header = new String(in, i, lineEnd - i, StandardCharsets.US_ASCII);
            int semi = header.indexOf(';');
            // The chunk-signature after ';' is dropped unread, e.g. a header
            // "400;chunk-signature=..." only gives a 1024-byte chunk; S3 checks each chunk's
            // signature and fails the upload when one does not match.
            int size = Integer.parseInt((semi < 0 ? header : header.substring(0, semi)).trim(), 16);
            i = lineEnd + 2;
            if (size == 0) break;
            out.write(in, i, size);
            i += size + 2;
        }
        return out.toByteArray();
    }

    /** An object as the bucket keeps it: its ETag is the MD5 of the bytes, stamped now. */
    private static StoredObject storedObject(byte[] data, String contentType) {
        StoredObject o = new StoredObject();
        o.data = data;
        o.contentType = contentType;
        o.etag = "\"" + md5Hex(data) + "\"";
        o.lastModified = System.currentTimeMillis();
        return o;
    }

    // ------------------------------------------------------------------ helpers

    /** A PNG derived from the text: a flat colour for pictures, a 21x21 module pattern for codes. */
    private static byte[] image(String text, int w, int h, boolean code) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        if (code) {
            int cell = Math.max(1, w / 21);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int mx = Math.min(20, x / cell), my = Math.min(20, y / cell);
                    int bit = (mx * 21 + my) % 256;
                    boolean dark = ((hash[bit / 8] >> (bit % 8)) & 1) == 1 ^ ((mx + my) % 3 == 0);
                    img.setRGB(x, y, dark ? 0x000000 : 0xFFFFFF);
                }
            }
        } else {
            Color c = new Color(hash[0] & 0xFF, hash[1] & 0xFF, hash[2] & 0xFF);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) img.setRGB(x, y, ((x + y) / 32) % 2 == 0 ? c.getRGB() : c.brighter().getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static String md5Hex(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String isoNow() {
        return LocalDateTime.now(ZoneOffset.UTC).withNano(0).toString() + "Z";
    }

    private static LocalDateTime parseIso(String s) {
        String t = s.endsWith("Z") ? s.substring(0, s.length() - 1) : s;
        return t.length() == 10 ? LocalDate.parse(t).atStartOfDay() : LocalDateTime.parse(t);
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    private static double lat(JsonObject p) {
        return p.getAsJsonObject("coordinates").get("latitude").getAsDouble();
    }

    private static double lng(JsonObject p) {
        return p.getAsJsonObject("coordinates").get("longitude").getAsDouble();
    }

    private static boolean bool(JsonObject o, String k) {
        return o.has(k) && o.get(k).getAsBoolean();
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static List<Integer> ints(JsonArray arr) {
        List<Integer> out = new ArrayList<>();
        if (arr != null) for (JsonElement e : arr) out.add(e.getAsInt());
        return out;
    }

    static String norm(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }
}
