package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

/**
 * Stand-in handler of the app's HTTP server for the users' pictures (PictureListLoader's requests). It keeps
 * what it is sent, in memory:
 * POST {base}pictures?user=NAME with an image as the body stores it in NAME's pictures and answers
 * {"url":..., "id":...}; GET {base}pictures?user=NAME answers NAME's pictures as [{"id":..., "url":...}, ...];
 * GET {base}pictures/file/ID answers the stored image.
 */
public final class PicturesHandler implements HttpHandler {
    private static final Map<Integer, byte[]> files = new LinkedHashMap<>();
    private static final Map<String, List<Integer>> byUser = new LinkedHashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String user = query(exchange, "user");
        synchronized (files) {
            if (path.startsWith("/pictures/file/")) {
                byte[] file = files.get(Integer.parseInt(path.substring("/pictures/file/".length())));
                if (file == null) {
                    answer(exchange, 404, "image/jpeg", new byte[0]);
                } else {
                    answer(exchange, 200, "image/jpeg", file);
                }
            } else if (user == null) {
                answer(exchange, 400, "application/json", "{\"error\":\"no user\"}".getBytes(StandardCharsets.UTF_8));
            } else if ("POST".equals(exchange.getRequestMethod())) {
                int id = files.size() + 1;
                files.put(id, exchange.getRequestBody().readAllBytes());
                byUser.computeIfAbsent(user, u -> new ArrayList<>()).add(id);
                answer(exchange, 200, "application/json", picture(exchange, id).getBytes(StandardCharsets.UTF_8));
            } else {
                StringJoiner list = new StringJoiner(",", "[", "]");
                for (int id : byUser.getOrDefault(user, new ArrayList<>())) {
                    list.add(picture(exchange, id));
                }
                answer(exchange, 200, "application/json", list.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static String picture(HttpExchange exchange, int id) {
        return "{\"id\":" + id + ",\"url\":\"http://" + exchange.getRequestHeaders().getFirst("Host")
                + "/pictures/file/" + id + "\"}";
    }

    /** The value of a query parameter, or null. */
    static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
