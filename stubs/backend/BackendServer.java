// Stand-in for the app's backend (the API server, the log server, the VPN servers' heartbeat and the
// speed-test server), which cannot be reached here. It serves ApiService's paths from the data files
// in stubs/backend/data, in the {"status":…, "info":{"data":…}} form, encoded the way
// DecodingInterceptor decodes it, and records the heartbeats and log reports it gets.
package backend;

import app.vpn.contract.Base64Alphabets;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {
    /** The port the VPN servers take heartbeats on (ProfileInterceptor sends them there). */
    public static final int HEART_PORT = 4143;
    public static final Path HOME = Paths.get(System.getProperty("backend.home", "stubs/backend"));

    private final HttpServer http;
    private HttpsServer heart;
    /** Path and query of every request, in arrival order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** The "obbg" method of every heartbeat. */
    public final List<String> heartbeats = Collections.synchronizedList(new ArrayList<>());
    /** The body of every log report. */
    public final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    /** Set, every API reply carries this status and no data. */
    public volatile Integer status;
    /** Set, the server drops every connection without a reply, as a machine that is down. */
    public volatile boolean down;
    /** The upgrade info served, as JSON; starts as data/upgrade.json. */
    public volatile String upgrade;

    private BackendServer(int port) throws IOException {
        upgrade = read("upgrade.json");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    private static BackendServer shared;

    /**
     * The one backend of this process, started on a free port the first time; the app's
     * "vpn.backend" setting is pointed at it before the app starts.
     */
    public static synchronized BackendServer shared() throws IOException {
        if (shared == null) {
            shared = start(0);
            System.setProperty("vpn.backend", "http://127.0.0.1:" + shared.port());
        }
        return shared;
    }

    /** Starts the backend and speed-test server on 127.0.0.1 at the given port. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    /**
     * Also takes heartbeats over https on port 4143 at every local address (the servers in the data
     * are 127.0.0.x), with the certificate in heart.p12, which names 127.0.0.1 to 127.0.0.254.
     */
    public synchronized BackendServer startHeart() throws Exception {
        if (heart != null) return this;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(HOME.resolve("heart.p12").toFile())) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(factory.getKeyManagers(), null, null);
        heart = HttpsServer.create(new InetSocketAddress(HEART_PORT), 0);
        heart.setHttpsConfigurator(new HttpsConfigurator(tls));
        heart.createContext("/", this::handle);
        heart.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        if (heart != null) heart.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (down) {
            exchange.close();
            return;
        }
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = params(query);
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        requests.add(path + (query == null ? "" : "?" + query));
        switch (path) {
            case "/acdm/":
                logs.add(new String(body, StandardCharsets.UTF_8));
                reply(exchange, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
                return;
            case "/hb-con/":
                heartbeats.add(params.get("obbg"));
                reply(exchange, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
                return;
            case "/1M.iso":
                reply(exchange, "application/octet-stream", new byte[1_000_000]);
                return;
            case "/":
                reply(exchange, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
                return;
            default:
                JsonElement data = data(path, params);
                if (data == null) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                reply(exchange, "application/json", encode(envelope(data)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement data(String path, Map<String, String> params) throws IOException {
        switch (path) {
            case "/bn1/kce/pni/":
                return JsonParser.parseString(read("ipinfo.json"));
            case "/bn1/kce/rmy/":
                return JsonParser.parseString(read("ads.json"));
            case "/bn1/kce/vze/":
                return JsonParser.parseString(upgrade);
            case "/bn1/sru/sam/":
                return JsonParser.parseString(read("countries.json"));
            case "/bn1/sru/ctry/":
                return servers(null);
            case "/bn1/sru/vyber/":
                return servers(params.get("msto_id"));
            default:
                return null;
        }
    }

    /** The servers of one city, or of every city for the smart choice. */
    private JsonObject servers(String cityId) throws IOException {
        JsonArray chosen = new JsonArray();
        for (JsonElement server : JsonParser.parseString(read("servers.json")).getAsJsonArray()) {
            if (cityId == null || server.getAsJsonObject().get("msto_id").getAsString().equals(cityId)) {
                chosen.add(server);
            }
        }
        JsonObject info = new JsonObject();
        info.add("sru", chosen);
        return info;
    }

    private String envelope(JsonElement data) {
        JsonObject info = new JsonObject();
        JsonObject reply = new JsonObject();
        if (status == null) {
            info.add("data", data);
            reply.addProperty("status", 100);
        } else {
            info.add("data", new JsonObject());
            reply.addProperty("status", status);
        }
        reply.add("info", info);
        return new Gson().toJson(reply);
    }

    /**
     * The reply encoding: Base64, each character written in the substitute alphabet at the index it
     * has in the standard one, the text reversed, then Base64 again.
     */
    public static String encode(String text) {
        String inner = Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder mapped = new StringBuilder(inner.length());
        for (char c : inner.toCharArray()) {
            mapped.append(Base64Alphabets.alternateAlphabet.get(Base64Alphabets.alphabet.indexOf(c)));
        }
        return Base64.getEncoder().encodeToString(mapped.reverse().toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(HOME.resolve("data").resolve(name)), StandardCharsets.UTF_8);
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the backend on the port given (18080 by default) until the process is stopped. */
    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080).startHeart();
        System.out.println("backend stand-in on http://127.0.0.1:" + server.port());
    }
}
