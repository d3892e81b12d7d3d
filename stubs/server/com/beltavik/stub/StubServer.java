// Stand-in for the app's backend server (not the real one): one small HTTP/HTTPS server that answers
// every host the app calls (backend.example, dmt.example, api.example, b2b.example, ...) by its path
// under /api/, computing each answer from the request and an in-memory state seeded from stubs/seed/.
package com.beltavik.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    private static StubServer instance;
    static final Gson GSON = new Gson();

    final Map<String, Function<Req, Object>> routes = new HashMap<>();
    final List<String> log = Collections.synchronizedList(new ArrayList<>());
    final Map<String, Integer> failing = new ConcurrentHashMap<>();
    Store store;

    private StubServer() {
        Accounts.register(this);
        Recharges.register(this);
        Bbps.register(this);
        Dmt.register(this);
        Dmt2.register(this);
        Wallets.register(this);
        Customers.register(this);
        Products.register(this);
    }

    /** Starts the server once per JVM on the loopback address of -Dstub.ip, ports 80 and 443. */
    public static synchronized void start() {
        if (instance != null) return;
        StubServer s = new StubServer();
        s.store = Store.load(System.getProperty("stub.seed", "stubs/seed"));
        String ip = System.getProperty("stub.ip", "127.0.0.1");
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(ip, 80), 0);
            http.createContext("/", s::serve);
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();
            String ks = System.getProperty("stub.keystore");
            if (ks != null) {
                HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext(ks)));
                https.createContext("/", s::serve);
                https.setExecutor(Executors.newCachedThreadPool());
                https.start();
            }
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start on " + ip, e);
        }
        instance = s;
    }

    private static SSLContext sslContext(String path) throws Exception {
        char[] pw = "changeit".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            store.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, pw);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    static StubServer get() {
        start();
        return instance;
    }

    void route(String path, Function<Req, Object> handler) {
        routes.put(path, handler);
    }

    void log(String line) {
        log.add(line);
        System.out.println("[stub] " + line);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), params);
        }
        log(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + path + " " + params);
        Function<Req, Object> handler = path.startsWith("/api/") ? routes.get(path.substring(5)) : null;
        Integer failure = failing.get(path.startsWith("/api/") ? path.substring(5) : path);
        if (failure != null && failure == 0) {
            ex.close();
            return;
        }
        int code = 200;
        Object out;
        if (failure != null) {
            code = failure;
            out = Json.fail("Service unavailable");
        } else if (handler == null) {
            code = 404;
            out = Json.fail("No such service: " + path);
        } else {
            try {
                synchronized (this) {
                    out = handler.apply(new Req(path, params, this));
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 500;
                out = Json.fail(String.valueOf(e.getMessage()));
            }
        }
        byte[] bytes = (out instanceof String ? (String) out
                : GSON.toJson(out instanceof JsonElement ? out : GSON.toJsonTree(out))).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out instanceof String ? "text/html; charset=utf-8" : "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    // ---- for tests (plain Java types only: tests run in another class loader) ----

    /** Puts the state back to the seed data and clears the log. */
    public static synchronized void reset() {
        StubServer s = get();
        synchronized (s) {
            s.store = Store.load(System.getProperty("stub.seed", "stubs/seed"));
            s.log.clear();
            s.failing.clear();
        }
    }

    /** The rows of a table as a JSON array, optionally only those whose field equals value. */
    public static String rows(String table, String field, String value) {
        StubServer s = get();
        synchronized (s) {
            return GSON.toJson(field == null ? s.store.table(table) : s.store.where(table, field, value));
        }
    }

    /** One field of the first row whose key equals value, or null. */
    public static String field(String table, String key, String value, String field) {
        StubServer s = get();
        synchronized (s) {
            JsonObject row = s.store.find(table, key, value);
            return row == null || !row.has(field) || row.get(field).isJsonNull() ? null : row.get(field).getAsString();
        }
    }

    /** Sets one field of the rows whose key equals value (a test's own setting of the state). */
    public static void set(String table, String key, String value, String field, String newValue) {
        StubServer s = get();
        synchronized (s) {
            for (JsonObject row : s.store.where(table, key, value)) row.addProperty(field, newValue);
        }
    }

    /** Calls to the service answer with that HTTP status, or with 0 drop the connection unanswered, until reset or set to 200 (a test's own setting). */
    public static void fail(String service, int status) {
        if (status == 200) get().failing.remove(service);
        else get().failing.put(service, status);
    }

    /** The server's log lines (requests, and the SMS it would have sent) that contain the text. */
    public static List<String> logged(String containing) {
        List<String> out = new ArrayList<>();
        synchronized (get().log) {
            for (String l : get().log) if (l.contains(containing)) out.add(l);
        }
        return out;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("[stub] serving on " + System.getProperty("stub.ip", "127.0.0.1") + ":80 and :443");
        Thread.currentThread().join();
    }
}
