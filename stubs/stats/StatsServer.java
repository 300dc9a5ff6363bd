package stats;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import meltavex.utils.sdk.tools.DES;

/**
 * Stand-in for the game's stats server: a local HTTP server on a free loopback port. It also
 * serves as the JVM's HTTP proxy (proxyAll), so the hosts that the code names are answered here.
 * A "pack=" body is read with the project's DES and key. Each request is kept as its form fields
 * plus "_host", "_path" and "_body". setUserRunoffData is answered with its type (or type2) as
 * data.type; any other post with {code, status, data}: code and status as the request sent them
 * (0 and 1 when it did not), data the request's fields.
 */
public class StatsServer {

    private static final String KEY = "YOUR_KEY";

    private final HttpServer server;
    private final LinkedBlockingQueue<Map<String, String>> received = new LinkedBlockingQueue<>();
    private final Set<String> refused = new HashSet<>();

    public StatsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points the JVM's http proxy here. */
    public void proxyAll() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** Requests for this host (as its Host header gives it) get a 503. */
    public void refuse(String host) {
        refused.add(host);
    }

    /** The next request kept, or null when none came within the timeout. */
    public Map<String, String> next(long timeoutMs) throws InterruptedException {
        return received.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (refused.contains(host)) {
            answer(exchange, 503, "refused");
            return;
        }
        String body = read(exchange.getRequestBody());
        Map<String, String> fields = new HashMap<>();
        JSONObject reply = new JSONObject();
        try {
            String form = body.startsWith("pack=") ? DES.decrypt(body.substring(5), KEY) : body;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            if ("setUserRunoffData".equals(fields.get("Action"))) {
                String type = fields.containsKey("type") ? fields.get("type") : fields.get("type2");
                reply.put("status", 1).put("data", new JSONObject().put("type", type));
            } else {
                reply.put("code", Integer.parseInt(fields.getOrDefault("code", "0")))
                        .put("status", Integer.parseInt(fields.getOrDefault("status", "1")))
                        .put("data", new JSONObject(fields));
            }
        } catch (Exception e) {
            answer(exchange, 400, String.valueOf(e));
            return;
        }
        fields.put("_host", host);
        fields.put("_path", exchange.getRequestURI().getPath());
        fields.put("_body", body);
        received.add(fields);
        answer(exchange, 200, reply.toString());
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        return bytes.toString(StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
