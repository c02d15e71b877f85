package stubs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in handler of the app's HTTP server for POST {base}login, the room login (form fields room, name,
 * password, icon, device). It checks what it is sent against RoomDirectory and RoomAdmin: 400 without a name or
 * a device id, 404 for an unknown room, 401 when the password differs from the staff account's of that name or,
 * for any other name, from a locked room's, 409 when the name is already present in the room. Otherwise the user
 * is present in the room from then on, and the answer is 200 with a JSON object: the room's users (users), the
 * user as signed in (user: a staff account's role as the level, its state and rights; a visitor is level 0, the
 * plain row, no rights) and the room's settings (room: RoomAdmin's, with the room's name and number and the
 * counts of its staff by role).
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
        RoomAdmin.Account account = RoomAdmin.account(room.id, name);
        String password = account != null ? account.password : room.password;
        if (!password.isEmpty() && !password.equals(form.get("password"))) {
            Http.answer(exchange, 401, "{}");
            return;
        }
        RoomDirectory.User me = new RoomDirectory.User();
        me.roomId = room.id;
        me.name = name;
        me.icon = form.getOrDefault("icon", "");
        me.level = account == null ? 0 : account.role;
        me.state = account == null ? 1 : account.state;
        StringJoiner list = new StringJoiner(",", "[", "]");
        synchronized (RoomDirectory.users) {
            for (RoomDirectory.User user : RoomDirectory.usersIn(room.id)) {
                if (user.name.equalsIgnoreCase(name)) {
                    Http.answer(exchange, 409, "{}");
                    return;
                }
            }
            RoomDirectory.users.add(me);
            for (RoomDirectory.User user : RoomDirectory.usersIn(room.id)) {
                list.add(user.json());
            }
        }
        Map<String, Object> settings = new HashMap<>(RoomAdmin.settings.getOrDefault(room.id, new HashMap<>()));
        settings.put("roomName", room.name);
        settings.put("roomNumber", room.id);
        int[] staff = new int[5];
        for (RoomAdmin.Account a : RoomAdmin.accounts.getOrDefault(room.id, new ArrayList<>())) {
            staff[Math.min(a.role, 4)]++;
        }
        settings.put("memberCount", staff[1]);
        settings.put("adminCount", staff[2]);
        settings.put("superAdminCount", staff[3]);
        settings.put("masterCount", staff[4]);
        String user = Http.json("name", me.name, "level", me.level, "icon", me.icon, "state", me.state,
                "rights", account == null ? "" : account.permissions);
        Http.answer(exchange, 200, "{\"users\":" + list + ",\"user\":" + user + ",\"room\":" + Http.json(settings) + "}");
    }
}
