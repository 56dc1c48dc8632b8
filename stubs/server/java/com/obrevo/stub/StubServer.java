package com.obrevo.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in backend for every outside service the app talks to: the main property
 * servers (api/user/cashier/fetcher/www.property.example, files/repair/sts.example), the inspection
 * module's TW service (insp.property.example/TwInterface/Service/) and the aliyun OSS bucket.
 * HTTPS on 127.0.0.1:443 for every host in hosts.txt, plain HTTP on 127.0.0.1:80 for the OSS hosts (closed while
 * the phone's network is off), the same on 8443 / 8080 for other parties.
 * State lives in memory, seeded from data.json (system property stub.data, default stubs/server/data.json).
 * Key store: system property stub.keystore (default target/tls/server.p12), alias "server", password "changeit".
 */
public final class StubServer {
    private static final String RESET_HOOK = "stub.server.reset";
    private static final String LAST_REQUEST = "stub.server.last";
    private static final String NETWORK_HOOK = "stub.server.network";
    private static final AtomicLong LAST = new AtomicLong();
    private static boolean started;
    static Store store;
    private static SSLContext tls;
    /** The listeners the app reaches (443 / 80); closed while the phone's network is off. */
    private static HttpServer https, http;

    private StubServer() {
    }

    /** Starts both listeners once per JVM; later calls return at once. */
    public static synchronized void start() {
        // Robolectric may load this class again in another sandbox: the JVM-wide property marks a running server.
        if (started || System.getProperties().get(RESET_HOOK) != null) return;
        try {
            store = Store.load();
            String ksPath = System.getProperty("stub.keystore", "target/tls/server.p12");
            char[] pw = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(ksPath)) {
                ks.load(in, pw);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            // Default provider on purpose: under Robolectric that is Conscrypt; a SunJSSE server breaks there.
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            tls = ctx;
            network(true);
            // the door of other parties (payer, release desk ...): open while the phone is offline too
            listen(otherPort(true), true);
            listen(otherPort(false), false);
            started = true;
            System.getProperties().put(LAST_REQUEST, LAST);
            System.getProperties().put(NETWORK_HOOK, (java.util.function.Consumer<Boolean>) StubServer::network);
            System.getProperties().put(RESET_HOOK, (Runnable) () -> {
                synchronized (store) {
                    store.reload();
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException("stub server could not start: " + e, e);
        }
    }

    /** Puts the in-memory state back to the seed (sessions, orders, uploads ...) and the phone's network on. */
    public static void reset() {
        Object hook = System.getProperties().get(RESET_HOOK);
        if (hook != null) ((Runnable) hook).run();
        offline(false);
    }

    /**
     * The phone's network off (true) or on: while off, the listeners on 443 and 80 are closed, so that the app's
     * connections are refused as without network; other parties still reach the stand-in on {@link #otherPort}.
     */
    @SuppressWarnings("unchecked")
    public static void offline(boolean off) {
        Object hook = System.getProperties().get(NETWORK_HOOK);
        if (hook != null) ((java.util.function.Consumer<Boolean>) hook).accept(!off);
    }

    /** The port on which other parties (the start command's url step) reach the stand-in: https 8443, http 8080. */
    public static int otherPort(boolean secure) {
        return secure ? Integer.getInteger("stub.otherHttpsPort", 8443) : Integer.getInteger("stub.otherHttpPort", 8080);
    }

    private static synchronized void network(boolean on) {
        if (on == (https != null)) return;
        if (on) {
            https = listen(Integer.getInteger("stub.httpsPort", 443), true);
            http = listen(Integer.getInteger("stub.httpPort", 80), false);
        } else {
            https.stop(0);
            http.stop(0);
            https = http = null;
        }
    }

    private static HttpServer listen(int port, boolean secure) {
        try {
            InetSocketAddress at = new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port);
            HttpServer server = secure ? HttpsServer.create(at, 0) : HttpServer.create(at, 0);
            if (secure) ((HttpsServer) server).setHttpsConfigurator(new HttpsConfigurator(tls));
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(daemon()));
            server.start();
            return server;
        } catch (java.io.IOException e) {
            throw new IllegalStateException("stub server could not listen on " + port + ": " + e, e);
        }
    }

    /** Milliseconds since the server last began or finished a request (for waiting until the app is answered). */
    public static long quietMillis() {
        Object last = System.getProperties().get(LAST_REQUEST);
        return last == null ? Long.MAX_VALUE : System.currentTimeMillis() - ((AtomicLong) last).get();
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server running on 127.0.0.1:443 (https) and :80 (http)");
        Thread.currentThread().join();
    }

    private static java.util.concurrent.ThreadFactory daemon() {
        return r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        };
    }

    /** One parsed request: host, path, headers, the merged fields and the uploaded files. */
    static final class Req {
        String host, method, path, rawQuery, contentType;
        byte[] body;
        Map<String, String> headers = new LinkedHashMap<>();
        /** Merged request fields: query string, form fields, JSON body ("params" of the envelope or flat). */
        JsonObject p = new JsonObject();
        /** Uploaded file parts: part name, file name, bytes. */
        List<Part> files = new ArrayList<>();
        /** Form/query values exactly as sent (before any second URL decoding). */
        Map<String, String> form = new LinkedHashMap<>();
    }

    static final class Part {
        String name, fileName;
        byte[] data;
    }

    /** A reply: status, content type, body, extra headers. */
    static final class Resp {
        int status = 200;
        String type = "application/json;charset=UTF-8";
        byte[] body = new byte[0];
        Map<String, String> headers = new LinkedHashMap<>();

        static Resp json(JsonElement e) {
            Resp r = new Resp();
            r.body = e.toString().getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Resp bytes(byte[] b, String type) {
            Resp r = new Resp();
            r.body = b;
            r.type = type;
            return r;
        }

        static Resp status(int code, String text) {
            Resp r = bytes(text.getBytes(StandardCharsets.UTF_8), "text/plain;charset=UTF-8");
            r.status = code;
            return r;
        }
    }

    private static void handle(HttpExchange ex) {
        LAST.set(System.currentTimeMillis());
        try {
            Req q = parse(ex);
            Resp r;
            synchronized (store) {
                r = dispatch(q);
            }
            for (Map.Entry<String, String> h : r.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
            ex.getResponseHeaders().set("Content-Type", r.type);
            if ("HEAD".equals(q.method) || r.body.length == 0) {
                ex.sendResponseHeaders(r.status, -1);
            } else {
                ex.sendResponseHeaders(r.status, r.body.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(r.body);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                byte[] b = ("stub error: " + t).getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(500, b.length);
                ex.getResponseBody().write(b);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
            LAST.set(System.currentTimeMillis());
        }
    }

    private static Resp dispatch(Req q) {
        String h = q.host;
        if (h.endsWith("aliyuncs.com")) return Oss.handle(q);
        if (h.equals("insp.property.example")) return TwApi.handle(q);
        if (h.equals("api.property.example") || h.equals("user.property.example") || h.equals("sts.example")
                || h.equals("cashier.property.example") || h.equals("fetcher.property.example")
                || h.equals("service.example") || h.equals("files.example") || h.equals("repair.example")
                || (h.equals("www.property.example") && q.path.startsWith("/sdk/"))) {
            return MainApi.handle(q);
        }
        return StaticSite.handle(q);
    }

    // ---------------------------------------------------------------- request parsing

    private static Req parse(HttpExchange ex) throws Exception {
        Req q = new Req();
        q.method = ex.getRequestMethod();
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) host = "";
        int colon = host.indexOf(':');
        q.host = (colon >= 0 ? host.substring(0, colon) : host).toLowerCase();
        q.path = ex.getRequestURI().getRawPath();
        q.rawQuery = ex.getRequestURI().getRawQuery();
        for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
            if (!e.getValue().isEmpty()) q.headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
        }
        q.contentType = q.headers.getOrDefault("content-type", "");
        q.body = readAll(ex.getRequestBody());
        if (q.rawQuery != null) parseForm(q, q.rawQuery);
        String ct = q.contentType.toLowerCase();
        if (ct.startsWith("multipart/")) {
            parseMultipart(q);
        } else if (ct.contains("x-www-form-urlencoded")) {
            parseForm(q, new String(q.body, StandardCharsets.UTF_8));
        } else if (q.body.length > 0) {
            String text = new String(q.body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                try {
                    JsonObject o = JsonParser.parseString(text).getAsJsonObject();
                    JsonObject fields = o.has("params") && o.get("params").isJsonObject() ? o.getAsJsonObject("params") : o;
                    for (Map.Entry<String, JsonElement> e : fields.entrySet()) q.p.add(e.getKey(), e.getValue());
                } catch (Exception ignored) {
                    // not JSON after all: the handler sees no fields
                }
            }
        }
        return q;
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    private static void parseForm(Req q, String s) throws Exception {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8");
            q.form.put(k, v);
            q.p.add(k, new JsonPrimitive(v));
        }
    }

    private static void parseMultipart(Req q) {
        String ct = q.contentType;
        int bi = ct.toLowerCase().indexOf("boundary=");
        if (bi < 0) return;
        String boundary = ct.substring(bi + 9).trim();
        int semi = boundary.indexOf(';');
        if (semi >= 0) boundary = boundary.substring(0, semi);
        if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] b = q.body;
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            start += 2; // CRLF
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(b, delim, headEnd + 4);
            if (next < 0) break;
            int end = next - 2; // CRLF before the delimiter
            byte[] data = java.util.Arrays.copyOfRange(b, headEnd + 4, Math.max(end, headEnd + 4));
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            if (fileName != null) {
                Part part = new Part();
                part.name = name;
                part.fileName = fileName;
                part.data = data;
                q.files.add(part);
            } else if (name != null) {
                String v = new String(data, StandardCharsets.UTF_8);
                q.form.put(name, v);
                q.p.add(name, new JsonPrimitive(v));
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) continue;
            for (String seg : line.split(";")) {
                seg = seg.trim();
                if (seg.startsWith(key + "=")) {
                    String v = seg.substring(key.length() + 1);
                    if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) v = v.substring(1, v.length() - 1);
                    return v;
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
