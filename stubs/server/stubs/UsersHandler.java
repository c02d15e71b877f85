package stubs;

import java.io.IOException;
import java.util.Map;
import java.util.StringJoiner;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in handler of the app's HTTP server for GET {base}users?room=R&amp;name=N, a room's users
 * (app.chat.api.UsersRequest, asked by the chat room once it has joined). It answers from
 * RoomDirectory's users of room R, as a JSON array of {name, level, icon} in the order they came.
 * N, the user who asks from inside the room, is one of them from then on (added at level 0 with no
 * icon when RoomDirectory does not have that name in the room yet). 400 without a room number or a
 * name, 404 for an unknown room.
 */
public final class UsersHandler implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        RoomDirectory.load();
        Map<String, String> query = Http.query(exchange);
        String name = query.getOrDefault("name", "").trim();
        int room = Http.room(query);
        RoomDirectory.Room found = RoomDirectory.room(room);
        if (room < 0 || name.isEmpty()) {
            Http.answer(exchange, 400, "{}");
            return;
        }
        if (found == null) {
            Http.answer(exchange, 404, "{}");
            return;
        }
        StringJoiner list = new StringJoiner(",", "[", "]");
        synchronized (RoomDirectory.users) {
            boolean present = false;
            for (RoomDirectory.User user : RoomDirectory.usersIn(found.id)) {
                present |= user.name.equalsIgnoreCase(name);
            }
            if (!present) {
                RoomDirectory.User user = new RoomDirectory.User();
                user.roomId = found.id;
                user.name = name;
                user.icon = "";
                RoomDirectory.users.add(user);
            }
            for (RoomDirectory.User user : RoomDirectory.usersIn(found.id)) {
                list.add(user.json());
            }
        }
        Http.answer(exchange, 200, list.toString());
    }
}
