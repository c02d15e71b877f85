package stubs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.StringJoiner;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in handler of the app's HTTP server for GET {base}accounts?room=N: the staff accounts that RoomAdmin
 * holds for room N, as a JSON array (400 without a room number).
 */
public final class AccountsHandler implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = RoomAdmin.params(exchange);
        int room = RoomAdmin.room(params);
        if (room < 0) {
            RoomAdmin.answer(exchange, 400, "{\"error\":\"room\"}");
            return;
        }
        StringJoiner list = new StringJoiner(",", "[", "]");
        synchronized (RoomAdmin.class) {
            for (RoomAdmin.Account a : RoomAdmin.accounts.getOrDefault(room, new ArrayList<>())) {
                list.add("{\"id\":" + a.id + ",\"username\":" + RoomAdmin.quote(a.username)
                        + ",\"password\":" + RoomAdmin.quote(a.password) + ",\"role\":" + a.role
                        + ",\"lock\":" + RoomAdmin.quote(a.lock) + ",\"permissions\":" + RoomAdmin.quote(a.permissions) + "}");
            }
        }
        RoomAdmin.answer(exchange, 200, list.toString());
    }
}
