package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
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
        String user = Http.query(exchange).get("user");
        synchronized (files) {
            if (path.startsWith("/pictures/file/")) {
                byte[] file = files.get(Integer.parseInt(path.substring("/pictures/file/".length())));
                if (file == null) {
                    Http.answer(exchange, 404, "image/jpeg", new byte[0]);
                } else {
                    Http.answer(exchange, 200, "image/jpeg", file);
                }
            } else if (user == null) {
                Http.answer(exchange, 400, "{\"error\":\"no user\"}");
            } else if ("POST".equals(exchange.getRequestMethod())) {
                int id = files.size() + 1;
                files.put(id, exchange.getRequestBody().readAllBytes());
                byUser.computeIfAbsent(user, u -> new ArrayList<>()).add(id);
                Http.answer(exchange, 200, picture(exchange, id));
            } else {
                StringJoiner list = new StringJoiner(",", "[", "]");
                for (int id : byUser.getOrDefault(user, new ArrayList<>())) {
                    list.add(picture(exchange, id));
                }
                Http.answer(exchange, 200, list.toString());
            }
        }
    }

    private static String picture(HttpExchange exchange, int id) {
        return Http.json("id", id, "url", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/pictures/file/" + id);
    }
}
