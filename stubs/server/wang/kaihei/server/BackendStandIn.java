package wang.kaihei.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend: an HTTP server on 127.0.0.1 that answers the app's API paths
 * from in-memory state ({@link Records}). Every answer is the envelope the app's parsers read:
 * {"code":200,"message":..,"point":{"changed":0},"data":..}; a business failure has another code
 * (201, 401 when the access token is unknown), an unknown path answers HTTP 404 with code 404.
 * A path group is one class whose register() calls {@link #route} per path (see {@link AccountApi},
 * {@link MetaApi}); its register() call goes into the static block below. Tests and the start call
 * {@link #start()} (sets "kaihei.host"), {@link #reset()} between cases, {@link #smsCode} to read a
 * code the stand-in "sent".
 */
public final class BackendStandIn {

    /** The system property BaseConfig reads the API host from. */
    public static final String HOST_PROPERTY = "kaihei.host";

    public static final int OK = 200;
    public static final int FAIL = 201;
    public static final int NOT_LOGGED_IN = 401;

    /** Answers one call: the returned object becomes "data" (null leaves it out). */
    public interface Handler {
        Object handle(Call call);
    }

    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static final Object LOCK = new Object();
    private static HttpServer server;
    private static ExecutorService executor;

    static {
        MetaApi.register();
        AccountApi.register();
        TreasureApi.register();
        ChargeApi.register();
        KaiheiApi.register();
        OrderApi.register();
        HelperApi.register();
        SparringApi.register();
        MentorApi.register();
        ChatApi.register();
        MineApi.register();
        RedPacketApi.register();
        ProfileExtrasApi.register();
        SparringApplyApi.register();
    }

    private BackendStandIn() {
    }

    public static void route(String path, Handler handler) {
        ROUTES.put(path, handler);
    }

    /** The handler registered so far for the path (for a group that adds to another's answer). */
    static Handler handler(String path) {
        return ROUTES.get(path);
    }

    /** Starts the server once (later calls reuse it), points "kaihei.host" at it, returns the host. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in cannot listen", e);
            }
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(executor);
            server.createContext("/", BackendStandIn::exchange);
            // The dispatcher thread takes the daemon flag of the thread that starts it, so the
            // stand-in never keeps the JVM alive.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        System.setProperty(HOST_PROPERTY, host());
        return host();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public static String host() {
        return server == null ? null : "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Forgets every account, token, code and record. */
    public static void reset() {
        synchronized (LOCK) {
            Records.clear();
        }
    }

    /** The last SMS code the stand-in issued to this phone, as the user would read it. */
    public static String smsCode(String phone) {
        synchronized (LOCK) {
            return AccountApi.lastSmsCode(phone);
        }
    }

    /** Runs the stand-in alone, e.g. for curl: prints the host and waits. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        Thread.currentThread().join();
    }

    private static void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        JSONObject body;
        try {
            String path = ex.getRequestURI().getPath();
            while (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            Handler handler = ROUTES.get(path);
            if (handler == null) {
                status = 404;
                body = envelope(404, "未知接口 " + path, null);
            } else {
                Call call = new Call(ex, path);
                synchronized (LOCK) {
                    body = envelope(OK, "成功", handler.handle(call));
                }
            }
        } catch (ApiError e) {
            body = envelope(e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            status = 500;
            body = envelope(500, "服务器错误: " + e, null);
        }
        byte[] bytes = JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject envelope(int code, String message, Object data) {
        JSONObject point = new JSONObject(true);
        point.put("changed", 0);
        JSONObject env = new JSONObject(true);
        env.put("code", code);
        env.put("message", message);
        env.put("point", point);
        if (data != null) {
            env.put("data", data);
        }
        return env;
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A business failure: the app shows the message. */
    public static ApiError fail(String message) {
        return new ApiError(FAIL, message);
    }

    public static final class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: query and body parameters (form or JSON) merged, and the caller's token. */
    public static final class Call {
        public final String path;
        public final String method;
        public final Map<String, String> params = new LinkedHashMap<>();
        private final String authorization;

        Call(HttpExchange ex, String path) throws IOException {
            this.path = path;
            this.method = ex.getRequestMethod();
            this.authorization = ex.getRequestHeaders().getFirst("Authorization");
            parseForm(ex.getRequestURI().getRawQuery());
            String body = read(ex.getRequestBody()).trim();
            if (body.startsWith("{")) {
                for (Map.Entry<String, Object> e : JSON.parseObject(body).entrySet()) {
                    params.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
                }
            } else {
                parseForm(body);
            }
        }

        private void parseForm(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        /** The parameter, or null when absent or blank. */
        public String opt(String name) {
            String v = params.get(name);
            return v == null || v.trim().isEmpty() || "null".equals(v) ? null : v.trim();
        }

        public String opt(String name, String fallback) {
            String v = opt(name);
            return v == null ? fallback : v;
        }

        /** The parameter; a missing one fails the call. */
        public String need(String name) {
            String v = opt(name);
            if (v == null) {
                throw fail("缺少参数 " + name);
            }
            return v;
        }

        public int needInt(String name) {
            try {
                return Integer.parseInt(need(name));
            } catch (NumberFormatException e) {
                throw fail("参数错误 " + name);
            }
        }

        /** Indexed form values name[0], name[1]... (as ParamsUtils sends them), in order. */
        public List<String> list(String name) {
            List<String> values = new ArrayList<>();
            for (int i = 0; params.containsKey(name + "[" + i + "]"); i++) {
                values.add(params.get(name + "[" + i + "]"));
            }
            return values;
        }

        public String token() {
            String token = opt("accessToken");
            return token != null ? token : authorization;
        }

        /** The signed-in user of this call; an unknown token fails with 401. */
        public JSONObject user() {
            JSONObject user = AccountApi.userOfToken(token());
            if (user == null) {
                throw new ApiError(NOT_LOGGED_IN, "请先登录");
            }
            return user;
        }
    }
}
