// Stand-in for the ringtones server that com.meldeto.RandomSounds calls, so the app's sound order
// and popularity stat run against this machine. It keeps its counts in memory only.
package ringtonesserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * POST /ringtones/w.php?app_bundle=B&file_names=N&povecaj=USE counts one use of sound N in app B.
 * GET /ringtones/B/pointers.json answers the sound order of app B: the counted names, most used
 * first (ties in the order they were first counted), separated by ";".
 */
public class RingtonesServer {

    private final Map<String, Map<String, Integer>> popularityByBundle = new LinkedHashMap<>();

    /** Serves on the port of the given base address (the app's ringtones_server setting). */
    public static HttpServer start(String baseAddress) throws IOException {
        RingtonesServer ringtonesServer = new RingtonesServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", URI.create(baseAddress).getPort()), 0);
        server.createContext("/ringtones/", ringtonesServer::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        String baseAddress = args.length > 0 ? args[0] : "http://localhost:8089/ringtones/";
        start(baseAddress);
        System.out.println("Ringtones server at " + baseAddress);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] parts = path.split("/");
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        if (path.equals("/ringtones/w.php") && exchange.getRequestMethod().equals("POST")
                && query.containsKey("app_bundle") && query.containsKey("file_names")) {
            exchange.getRequestBody().readAllBytes();
            popularityByBundle.computeIfAbsent(query.get("app_bundle"), bundle -> new LinkedHashMap<>())
                    .merge(query.get("file_names"), 1, Integer::sum);
            respond(exchange, 200, "ok");
        } else if (parts.length == 4 && parts[3].equals("pointers.json") && exchange.getRequestMethod().equals("GET")) {
            Map<String, Integer> popularity = popularityByBundle.getOrDefault(parts[2], new LinkedHashMap<>());
            List<String> names = new ArrayList<>(popularity.keySet());
            names.sort((a, b) -> popularity.get(b) - popularity.get(a));
            respond(exchange, 200, String.join(";", names));
        } else {
            respond(exchange, 404, "not found");
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
