package stubs;

import java.io.IOException;
import java.util.Map;
import java.util.StringJoiner;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in handler of the app's HTTP server for POST {base}login, the room login (form fields room, name,
 * password, icon, device). It checks what it is sent against RoomDirectory: 400 without a name or a device id,
 * 404 for an unknown room, 401 when a locked room's password differs, 409 when the name is already present in
 * the room; otherwise 200 with the room's user list as a JSON array.
 */
public final class LoginHandler implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        RoomDirectory.load();
        Map<String, String> form = Http.form(exchange);
        String name = form.getOrDefault("name", "").trim();
        RoomDirectory.Room room = RoomDirectory.room(Http.room(form));
        if (!exchange.getRequestMethod().equals("POST") || name.isEmpty() || form.getOrDefault("device", "").isEmpty()) {
            Http.answer(exchange, 400, "{}");
            return;
        }
        if (room == null) {
            Http.answer(exchange, 404, "{}");
            return;
        }
        if (!room.password.isEmpty() && !room.password.equals(form.get("password"))) {
            Http.answer(exchange, 401, "{}");
            return;
        }
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (RoomDirectory.User user : RoomDirectory.usersIn(room.id)) {
            if (user.name.equalsIgnoreCase(name)) {
                Http.answer(exchange, 409, "{}");
                return;
            }
            list.add(user.json());
        }
        Http.answer(exchange, 200, list.toString());
    }
}
