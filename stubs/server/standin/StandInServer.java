/*
 * Answers HTTP on the loopback address only, with small JSON replies for four API paths and an
 * empty 404 for every other path. Profile, sharing and token posts store their decoded form fields
 * in the static kept map, keyed by path plus the phone or email value. A later GET on the sharing
 * path returns the form last stored for its phone query value.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A plain stand-in for the app's servers, for runs on this machine. */
public class StandInServer {
    public static final Map<String, Map<String, String>> kept = new ConcurrentHashMap<>();

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String reply = null;
            if (path.equals("/api/appActivation.php")) {
                reply = error("This activation code is not valid");
            } else if (path.equals("/api/sharing.php") && exchange.getRequestMethod().equals("GET")) {
                Map<String, String> form = kept.get(path + "?" + parse(String.valueOf(exchange.getRequestURI().getRawQuery()).replace("+", "%2B")).get("phone"));
                reply = form == null ? error("Nothing is shared for this phone") : json(form);
            } else if (path.equals("/api/appProfileUpdate.php") || path.equals("/api/sharing.php")) {
                reply = keep(path, "phone", exchange);
            } else if (path.equals("/api/updateToken.php")) {
                reply = keep(path, "email", exchange);
            }
            byte[] body = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
            if (reply != null) exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static String keep(String path, String id, HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String value = form.get(id);
        if (value == null || value.isEmpty()) return error(id + " is missing");
        kept.put(path + "?" + value, form);
        return "{\"error\":false}";
    }

    private static Map<String, String> parse(String text) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) fields.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static String error(String message) {
        return "{\"error\":true,\"error_msg\":" + quote(message) + "}";
    }

    private static String json(Map<String, String> fields) {
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, String> field : fields.entrySet()) {
            json.append(json.length() == 1 ? "" : ",").append(quote(field.getKey())).append(':').append(quote(field.getValue()));
        }
        return json.append('}').toString();
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            quoted.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return quoted.append('"').toString();
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("StandInServer listening on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
