/*
 * Stand-in for the app's own backend (the api/ and rest/ services, the static config files and the
 * article pages), which cannot be had. A small HTTP server on 127.0.0.1 that keeps its state in
 * memory (Store, seeded from seed.json) and answers each endpoint by doing the work it names, with
 * the app's envelope {state, result, error_msg}. Endpoints are registered in one place each: one
 * line per path in a *Endpoints class (NewsEndpoints: start flow and reading the news).
 *
 * Start: StubServer.start(port) from a test (0 = any free port, see getPort()), or
 * `java ... com.valvaza.stubserver.StubServer [port]`. Point the app at it with UrlConfigPrefs.
 */
package com.valvaza.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /**
     * The system property that, when set, holds the signing key the app's requests are checked with;
     * else the environment variable VALVAZA_TA_KEY, else the development key of stubs/native/signing-key
     * (the places libta, stubs/native/ta.c, takes the key from).
     */
    public static final String SIGNING_KEY_PROPERTY = "valvaza.ta.key";

    /** One endpoint: returns the envelope's result, a Raw reply, or throws ApiError. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A reply sent as is, outside the envelope (config files, article pages, images). */
    public static class Raw {
        final String contentType;
        final byte[] body;

        public Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }

        public Raw(String contentType, String text) {
            this(contentType, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A failed call: answered as {state, error_msg} like the app's backend does. */
    public static class ApiError extends RuntimeException {
        final int state;
        final Object result;

        public ApiError(int state, String message) {
            this(state, message, null);
        }

        /** With a result, for the states whose result the app reads (session states: a string). */
        public ApiError(int state, String message, Object result) {
            super(message);
            this.state = state;
            this.result = result;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Store store;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final List<String> notFound = new java.util.concurrent.CopyOnWriteArrayList<>();
    private volatile String signingKey = defaultSigningKey();

    private StubServer(int port) throws IOException {
        store = Store.load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        NewsEndpoints.register(this);
        TopicEndpoints.register(this);
        ReadingEndpoints.register(this);
        AccountEndpoints.register(this);
        MineEndpoints.register(this);
        TaskEndpoints.register(this);
        LifeEndpoints.register(this);
        CommentEndpoints.register(this);
        SearchEndpoints.register(this);
        MediaEndpoints.register(this);
        WebEndpoints.register(this);
        PublishEndpoints.register(this);
        VideoEndpoints.register(this);
        SocialEndpoints.register(this);
        FeedEndpoints.register(this);
        DynamicEndpoints.register(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server at " + server.getBaseUrl());
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The base URL every base-URL field of the app's remote config names, ending in '/'. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The requests answered with 404 (no such endpoint), as "METHOD path". */
    public List<String> getNotFound() {
        return notFound;
    }

    public Store getStore() {
        return store;
    }

    private static String defaultSigningKey() {
        String key = System.getProperty(SIGNING_KEY_PROPERTY, System.getenv("VALVAZA_TA_KEY"));
        if (key != null && !key.isEmpty()) {
            return key;
        }
        // stubs/native/signing-key, which the build copies onto the class path beside the classes
        try (InputStream in = StubServer.class.getResourceAsStream("/native/signing-key")) {
            return in == null ? null : new String(readAll(in), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Checks each request's token header with this key (null: no check). */
    public void setSigningKey(String key) {
        signingKey = key;
    }

    /**
     * Registers the handler of one path as the app sends it, without the leading '/' (e.g.
     * "api/home/open_app", "rest/mission/mission_menu"); "dir/*" takes every path under dir/ that no
     * nearer route takes.
     * Returns the handler it replaces, or null.
     */
    public Handler route(String path, Handler handler) {
        return routes.put(path, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Call call = new Call(this, exchange);
        if (Boolean.getBoolean("stub.log")) {
            System.out.println("StubServer: " + call.method + " " + call.path + " " + call.query);
        }
        Object reply;
        int status = 200;
        Handler handler = routes.get(call.path);
        for (int cut = call.path.lastIndexOf('/'); handler == null && cut >= 0; cut = call.path.lastIndexOf('/', cut - 1)) {
            handler = routes.get(call.path.substring(0, cut + 1) + "*");
        }
        if (handler == null) {
            status = 404;
            notFound.add(call.method + " " + call.path);
            reply = envelope(0, null, "no such endpoint: " + call.path);
        } else {
            try {
                checkSignature(call);
                Object result = handler.handle(call);
                reply = result instanceof Raw ? result : envelope(1, result, "");
            } catch (ApiError e) {
                reply = envelope(e.state, e.result, e.getMessage());
            } catch (Exception e) {
                status = 500;
                reply = envelope(0, null, String.valueOf(e));
            }
        }
        Raw raw = reply instanceof Raw ? (Raw) reply : new Raw("application/json;charset=utf-8", GSON.toJson(reply));
        exchange.getResponseHeaders().set("Content-Type", raw.contentType);
        exchange.getResponseHeaders().set("server_time", String.valueOf(System.currentTimeMillis()));
        exchange.sendResponseHeaders(status, raw.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(raw.body);
        }
    }

    /** The envelope; extra top-level fields (BaseNewsBean.extraData) come from an Envelope result. */
    private static JsonObject envelope(int state, Object result, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("state", state);
        json.addProperty("error_msg", message);
        if (state != 1) {
            // what the Java presenters show of a failure
            json.addProperty("client_msg", message);
        }
        if (result instanceof Envelope) {
            for (Map.Entry<String, com.google.gson.JsonElement> e : ((Envelope) result).extra.entrySet()) {
                json.add(e.getKey(), e.getValue());
            }
            result = ((Envelope) result).result;
        }
        json.add("result", GSON.toJsonTree(result));
        return json;
    }

    /** A result with extra top-level envelope fields. */
    public static class Envelope {
        final Object result;
        final JsonObject extra = new JsonObject();

        public Envelope(Object result, String name, Object value) {
            this.result = result;
            extra.add(name, GSON.toJsonTree(value));
        }
    }

    /**
     * The app signs each request (ApiClient.signRequestByMember): token = MD5(path less "/api" and
     * "/rest" + the sorted query k=v&... + "&key=" + key + "&uuid=" + uuid + "&timeStamp=" +
     * server_time/15000), upper case; a request with a body (POST) signs the body's flattened JSON
     * instead of the query. Checked for GETs and empty bodies that carry a token.
     */
    private void checkSignature(Call call) throws Exception {
        String key = signingKey;
        String token = call.header("token");
        boolean hasBody = !"GET".equals(call.method);
        if (key == null || key.isEmpty() || token == null || token.isEmpty() || !call.body.isEmpty()) {
            return;
        }
        List<String> names = hasBody ? new ArrayList<String>() : new ArrayList<>(call.query.keySet());
        Collections.sort(names);
        StringBuilder text = new StringBuilder(("/" + call.path).replaceAll("/api", "").replaceAll("/rest", ""));
        for (int i = 0; i < names.size(); i++) {
            text.append(i == 0 ? "" : "&").append(names.get(i)).append('=').append(call.query.get(names.get(i)));
        }
        String time = call.header("server_time");
        long bucket = (time == null ? System.currentTimeMillis() : Long.parseLong(time)) / 15000L;
        text.append("&key=").append(key).append("&uuid=").append(call.header("uuid")).append("&timeStamp=").append(bucket);
        if (!md5(text.toString()).equals(token)) {
            throw new ApiError(0, "invalid token");
        }
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, digest));
    }

    /** The rows from index from (a negative start cut off at 0) up to from + size: one page of a list. */
    static JsonArray slice(List<JsonObject> rows, long from, long size) {
        JsonArray page = new JsonArray();
        for (long i = Math.max(0, from); i < rows.size() && i < from + size; i++) {
            page.add(rows.get((int) i));
        }
        return page;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    /** One part of a multipart body: its field name, file name (null for a plain field) and bytes. */
    public static class Part {
        public final String name;
        public final String fileName;
        public final byte[] bytes;

        Part(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
        }

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** One request: its path (no leading '/'), decoded query, body (bytes and text) and headers. */
    public static class Call {
        public final StubServer server;
        public final String method;
        public final String path;
        public final Map<String, String> query = new HashMap<>();
        public final String body;
        public final byte[] bytes;
        private final HttpExchange exchange;

        Call(StubServer server, HttpExchange exchange) throws IOException {
            this.server = server;
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    if (!query.containsKey(name)) {
                        query.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            try (InputStream in = exchange.getRequestBody()) {
                bytes = readAll(in);
            }
            body = new String(bytes, StandardCharsets.UTF_8);
        }

        /** The parts of a multipart/form-data body, with their bytes as sent (none for another body). */
        public List<Part> parts() {
            List<Part> parts = new ArrayList<>();
            String type = header("Content-Type");
            if (type == null || !type.contains("boundary=")) {
                return parts;
            }
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            // ISO-8859-1 gives each byte one char and back, so the parts keep their bytes
            for (String part : new String(bytes, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                String disposition = new String(part.substring(0, head).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(disposition);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(disposition);
                parts.add(new Part(name.find() ? name.group(1) : "", file.find() ? file.group(1) : null,
                        part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1)));
            }
            return parts;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A query parameter, or the first of several names that is present, else the default. */
        public String param(String def, String... names) {
            for (String name : names) {
                String value = query.get(name);
                if (value != null && !value.isEmpty()) {
                    return value;
                }
            }
            return def;
        }

        public long longParam(long def, String... names) {
            try {
                return Long.parseLong(param(String.valueOf(def), names));
            } catch (NumberFormatException e) {
                throw new ApiError(0, "bad parameter " + names[0]);
            }
        }

        /** Who is calling: the logged-in member id, else the uuid that home/open_app gave out. */
        public String user() {
            String member = header("memberId");
            if (member != null && !member.isEmpty() && !"0".equals(member) && !member.startsWith("-")) {
                return "m" + member;
            }
            String uuid = header("uuid");
            return uuid == null ? "guest" : "u" + uuid;
        }
    }
}
