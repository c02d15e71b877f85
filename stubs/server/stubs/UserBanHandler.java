package stubs;

import java.io.IOException;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in handler of the app's HTTP server for POST {base}ban/user with room, name, serial and by
 * (the moderator): the user menu's server ban of a user in the room (app.chat.ServerBanClickListener).
 * It adds a server-wide, permanent ban of that user to RoomAdmin's bans of the room, which the
 * banned-users list then shows. Answers {"ok":true}; 400 without a name, 405 for another method.
 */
public final class UserBanHandler implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = Http.params(exchange);
        String name = params.getOrDefault("name", "").trim();
        int code = !"POST".equals(exchange.getRequestMethod()) ? 405 : name.isEmpty() ? 400 : 200;
        if (code == 200) {
            synchronized (RoomAdmin.class) {
                RoomAdmin.Ban ban = RoomAdmin.addBan(Http.room(params), name,
                        params.getOrDefault("serial", ""), "device", -1);
                ban.server = true;
                ban.moderator = params.getOrDefault("by", "");
            }
        }
        Http.answer(exchange, code, code == 200 ? "{\"ok\":true}" : "{\"ok\":false}");
    }
}
