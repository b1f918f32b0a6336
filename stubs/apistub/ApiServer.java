// Stand-in for the app's backend API server, which can't be had: a small working replacement on
// the JDK's HTTP server, keeping its state in memory. Every answer is {"head":{}, "body":{...}}
// with body.result "0" on success, or another code and body.msg on a refusal. Each area of the
// API registers its paths in its own *Routes class.
package apistub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class ApiServer {

    /** A path's handler: returns the body's payload (result "0" is added) or throws Refusal. */
    public interface Route {
        JSONObject handle(Request req);
    }

    /** A refusal: answered as body {result: code, msg: message}. */
    public static class Refusal extends RuntimeException {
        final String code;

        public Refusal(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static class Request {
        /** The path segments that matched the pattern's "*". */
        public final List<String> args = new ArrayList<>();
        /** A POST's request body (the envelope's "body"), or an upload's form fields. */
        public JSONObject body = new JSONObject();
        /** The user a POST's envelope head names as its sender, or null. */
        public String sender;
        /** An upload's file parts by field name. */
        public final java.util.Map<String, Multipart.Part> files = new java.util.HashMap<>();

        public String arg(int i) {
            return args.get(i);
        }

        public int intArg(int i) {
            return Integer.parseInt(args.get(i));
        }
    }

    private static final List<String[]> patterns = new ArrayList<>();
    private static final List<String> methods = new ArrayList<>();
    private static final List<Route> routes = new ArrayList<>();
    /** Uploaded files, served back under files/<name>. */
    static final ConcurrentHashMap<String, byte[]> files = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static String baseUrl;

    /** Starts the server on the host and port of the app's base URL (once per process). */
    public static synchronized void start(String apiBaseUrl) throws IOException {
        if (server != null) {
            return;
        }
        baseUrl = apiBaseUrl.endsWith("/") ? apiBaseUrl : apiBaseUrl + "/";
        URI uri = URI.create(baseUrl);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        server.setExecutor(Executors.newFixedThreadPool(4));
        reset();
        UserRoutes.register();
        AccountRoutes.register();
        ZoneRoutes.register();
        DetailRoutes.register();
        PublishRoutes.register();
        ProfileRoutes.register();
        NoticeRoutes.register();
        PointRoutes.register();
        ProjectRoutes.register();
        CameraRoutes.register();
        server.start();
        log("listening on " + baseUrl);
    }

    /** Forgets every stored thing: each test starts from the same data. */
    public static synchronized void reset() {
        files.clear();
        Store.reset();
        // the default avatar a new user gets (stubs/avatar.png, a plain placeholder)
        try (InputStream in = ApiServer.class.getResourceAsStream("/avatar.png")) {
            files.put("avatar.png", readAll(in));
        } catch (IOException | NullPointerException e) {
            log("no avatar.png on the class path");
        }
    }

    public static String baseUrl() {
        return baseUrl;
    }

    public static void log(String line) {
        System.out.println("[api-stub] " + line);
    }

    public static void get(String pattern, Route route) {
        add("GET", pattern, route);
    }

    public static void post(String pattern, Route route) {
        add("POST", pattern, route);
    }

    private static synchronized void add(String method, String pattern, Route route) {
        methods.add(method);
        patterns.add(split(pattern));
        routes.add(route);
    }

    private static String[] split(String path) {
        String p = path.replaceAll("^/+|/+$", "");
        return p.isEmpty() ? new String[0] : p.split("/", -1);
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        JSONObject answer;
        if (path.startsWith("/files/")) {
            byte[] data = files.get(path.substring("/files/".length()));
            send(ex, data == null ? 404 : 200, data == null ? new byte[0] : data, "application/octet-stream");
            return;
        }
        byte[] raw = readAll(ex.getRequestBody());
        Request req = new Request();
        Route route = match(ex.getRequestMethod(), path, req);
        if (route == null) {
            answer = refusal("404", "no such path: " + path);
        } else {
            try {
                fillBody(ex, raw, req);
                JSONObject payload;
                synchronized (Store.class) {
                    if (req.sender != null && !req.sender.isEmpty()) {
                        AccountRoutes.nameSelf(req.sender);
                    }
                    payload = route.handle(req);
                }
                answer = payload == null ? new JSONObject() : payload;
                answer.put("result", "0");
            } catch (Refusal r) {
                answer = refusal(r.code, r.getMessage());
            } catch (RuntimeException e) {
                answer = refusal("500", String.valueOf(e));
            }
        }
        JSONObject envelope = new JSONObject();
        envelope.put("head", new JSONObject());
        envelope.put("body", answer);
        log(ex.getRequestMethod() + " " + path + " -> " + answer.getString("result"));
        send(ex, 200, JSON.toJSONString(envelope).getBytes(StandardCharsets.UTF_8),
                "application/json; charset=utf-8");
    }

    private static JSONObject refusal(String code, String msg) {
        JSONObject o = new JSONObject();
        o.put("result", code);
        o.put("msg", msg);
        return o;
    }

    private static synchronized Route match(String method, String rawPath, Request req) {
        String[] segs = split(rawPath);
        for (int i = 0; i < routes.size(); i++) {
            String[] pat = patterns.get(i);
            if (!methods.get(i).equals(method) || pat.length != segs.length) {
                continue;
            }
            List<String> args = new ArrayList<>();
            boolean ok = true;
            for (int k = 0; k < pat.length && ok; k++) {
                String seg = decode(segs[k]);
                if (pat[k].equals("*")) {
                    args.add(seg);
                } else {
                    ok = pat[k].equals(seg);
                }
            }
            if (ok) {
                req.args.addAll(args);
                return routes.get(i);
            }
        }
        return null;
    }

    private static void fillBody(HttpExchange ex, byte[] raw, Request req) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            for (Multipart.Part part : Multipart.parse(type, raw)) {
                if (part.fileName == null) {
                    req.body.put(part.name, new String(part.data, StandardCharsets.UTF_8));
                } else {
                    req.files.put(part.name, part);
                }
            }
        } else if (raw.length > 0) {
            JSONObject envelope = JSON.parseObject(new String(raw, StandardCharsets.UTF_8));
            JSONObject body = envelope.getJSONObject("body");
            JSONObject head = envelope.getJSONObject("head");
            req.sender = head == null ? null : head.getString("user_uuid");
            req.body = body == null ? new JSONObject() : body;
        }
    }

    /** Stores an uploaded file and answers the URL it is served at. */
    public static String storeFile(Multipart.Part part) {
        String name = Store.nextId("f") + "_" + part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, part.data);
        return baseUrl + "files/" + name;
    }

    private static String decode(String s) {
        try {
            return java.net.URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        OutputStream os = ex.getResponseBody();
        os.write(data);
        os.close();
    }

    /** Refuses unless the condition holds. */
    public static void require(boolean condition, String code, String msg) {
        if (!condition) {
            throw new Refusal(code, msg);
        }
    }
}
