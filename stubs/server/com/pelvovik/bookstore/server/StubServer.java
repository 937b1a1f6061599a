package com.pelvovik.bookstore.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's own backend (not a copy of it): answers the app's form posts from
 * in-memory state that starts from seed/*.json, and serves the files in files/ under /file/.
 * It serves every host name that src/test/resources/hosts maps to this machine alike.
 * <p>
 * Every reply is the envelope {"data": ..., "requestTip": "..."}. A request the server refuses
 * (wrong password, bad code, unknown path) gets an HTTP error status with data null and the
 * reason in requestTip; JsonCallBack tells success apart by that status.
 * <p>
 * Endpoints are added by area: each class in AREAS registers its own paths with {@link #on}, and
 * each area keeps its seed tables in its own file under seed/.
 * <p>
 * Run alone: see the README ("The backend stand-in").
 */
public class StubServer {
    private static final Area[] AREAS = {new LaunchEndpoints(), new CityEndpoints(), new AccountEndpoints(), new MessageEndpoints(),
            new BabyEndpoints(), new DepositEndpoints(), new TicketEndpoints(), new BookEndpoints(), new NewsEndpoints(),
            new CartEndpoints()};

    /** One area of the backend: registers its endpoints on the server. */
    interface Area {
        void register(StubServer server);
    }

    /** One endpoint: does its work on the state and returns the reply, or throws a Refusal. */
    interface Endpoint {
        Reply handle(Request request) throws Refusal, JSONException;
    }

    /** The data and the message of a reply. */
    static class Reply {
        final Object data;
        final String tip;

        Reply(Object data, String tip) {
            this.data = data == null ? JSONObject.NULL : data;
            this.tip = tip;
        }
    }

    /** A request the server turns down; the message goes back as requestTip. */
    static class Refusal extends Exception {
        final int status;

        Refusal(String message) {
            this(400, message);
        }

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    final State state;
    private final File files;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private HttpServer http;

    public StubServer(File dir) {
        state = new State(new File(dir, "seed"));
        files = new File(dir, "files");
        for (Area area : AREAS) {
            area.register(this);
        }
    }

    void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(hostAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** The address the app's hosts resolve to (the hosts file tests use); any address when they don't resolve. */
    static InetAddress hostAddress() {
        try {
            return InetAddress.getByName("kids-server.example");
        } catch (UnknownHostException e) {
            return null;
        }
    }

    public void stop() {
        http.stop(0);
    }

    public void reset() {
        state.reset();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/file/")) {
                serveFile(exchange, path.substring("/file/".length()));
                return;
            }
            if (path.startsWith("/upload/")) {
                serveUpload(exchange, path);
                return;
            }
            Request request = new Request(exchange);
            Endpoint endpoint = endpoints.get(path);
            int status = 200;
            Reply reply;
            try {
                if (endpoint == null) {
                    throw new Refusal(404, "接口不存在: " + path);
                }
                synchronized (state) {
                    reply = endpoint.handle(request);
                }
            } catch (Refusal refusal) {
                status = refusal.status;
                reply = new Reply(null, refusal.getMessage());
            }
            JSONObject envelope = new JSONObject();
            envelope.put("data", reply.data);
            envelope.put("requestTip", reply.tip);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(exchange, status, envelope.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, new byte[0]);
        } finally {
            exchange.close();
        }
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        File file = new File(files, name);
        if (name.contains("..") || !file.isFile()) {
            send(exchange, 404, new byte[0]);
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    /** Keeps a picture the app uploads as Base64 (table uploads) and returns the path it is served on. */
    static String saveUpload(State state, String base64) throws JSONException {
        String path = "/upload/" + state.nextId("uploads", "id") + ".png";
        state.table("uploads").put(new JSONObject().put("id", state.nextId("uploads", "id")).put("path", path).put("base64", base64));
        return path;
    }

    private void serveUpload(HttpExchange exchange, String path) throws IOException, JSONException {
        JSONObject upload;
        synchronized (state) {
            upload = state.find("uploads", "path", path);
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        send(exchange, upload == null ? 404 : 200, upload == null ? new byte[0] : Base64.getMimeDecoder().decode(upload.optString("base64")));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    // ---- one server per JVM for the tests (StubServerRule calls these through the system class loader)

    private static StubServer shared;

    public static synchronized void startShared() throws IOException {
        if (shared == null) {
            StubServer server = new StubServer(new File(System.getProperty("stubserver.dir", "stubs/server")));
            // another test run on this machine may hold the port for a while
            for (int tries = 1; server.http == null; tries++) {
                try {
                    server.start(80);
                } catch (BindException e) {
                    if (tries == 60) {
                        throw new IOException("port 80 stays taken (another test run or stand-in?)", e);
                    }
                    sleep(1000);
                }
            }
            shared = server;
        }
        shared.reset();
    }

    private static void sleep(long millis) throws IOException {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** The verification code last texted to a phone (the stand-in for the user's SMS inbox). */
    public static synchronized String sentCode(String phone) throws JSONException {
        synchronized (shared.state) {
            return AccountEndpoints.lastCode(shared.state, phone);
        }
    }

    /** Replaces the rows of a table, given as a JSON array, until the next reset. */
    public static synchronized void replaceRows(String table, String rows) throws JSONException {
        shared.state.replace(table, new JSONArray(rows));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        StubServer server = new StubServer(new File(args.length > 1 ? args[1] : "stubs/server"));
        server.reset();
        server.start(port);
        System.out.println("Backend stand-in serving on port " + port);
    }
}
