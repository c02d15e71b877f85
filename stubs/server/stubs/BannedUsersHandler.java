package stubs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.StringJoiner;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in handler of the app's HTTP server for GET {base}banned?room=N: the room's bans that RoomAdmin holds,
 * as a JSON array (server-wide bans included, marked "server").
 */
public final class BannedUsersHandler implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int room = RoomAdmin.room(RoomAdmin.params(exchange));
        if (room < 0) {
            RoomAdmin.answer(exchange, 400, "{\"error\":\"room\"}");
            return;
        }
        StringJoiner list = new StringJoiner(",", "[", "]");
        synchronized (RoomAdmin.class) {
            for (RoomAdmin.Ban b : RoomAdmin.bans.getOrDefault(room, new ArrayList<>())) {
                list.add("{\"name\":" + RoomAdmin.quote(b.name) + ",\"country\":" + RoomAdmin.quote(b.country)
                        + ",\"serial\":" + RoomAdmin.quote(b.serial) + ",\"moderator\":" + RoomAdmin.quote(b.moderator)
                        + ",\"duration\":" + b.duration + ",\"time\":" + RoomAdmin.quote(b.time)
                        + ",\"kind\":" + RoomAdmin.quote(b.kind) + ",\"server\":" + b.server + "}");
            }
        }
        RoomAdmin.answer(exchange, 200, list.toString());
    }
}
