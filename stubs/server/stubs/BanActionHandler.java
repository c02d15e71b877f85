package stubs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in handler of the app's HTTP server for POST {base}ban with room, serial, action and by (the moderator's
 * name): changes the ban of that serial in RoomAdmin. unban_device / unban_ip lift a device or IP ban, ban_device
 * / ban_ip turn the ban into one of that kind, server_ban makes it server-wide. Answers {"ok":true}, or 404 when
 * the room holds no such ban, 409 when the action does not fit the ban's kind, 400 for an unknown action.
 */
public final class BanActionHandler implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = Http.params(exchange);
        int room = Http.room(params);
        String action = params.getOrDefault("action", "");
        int code;
        synchronized (RoomAdmin.class) {
            List<RoomAdmin.Ban> list = RoomAdmin.bans.getOrDefault(room, new ArrayList<>());
            RoomAdmin.Ban ban = null;
            for (RoomAdmin.Ban b : list) {
                if (b.serial.equals(params.get("serial"))) ban = b;
            }
            if (!"POST".equals(exchange.getRequestMethod())) code = 405;
            else if (ban == null) code = 404;
            else if (action.equals("unban_device") || action.equals("unban_ip")) {
                code = ban.kind.equals(action.substring(6)) ? 200 : 409;
                if (code == 200) list.remove(ban);
            } else if (action.equals("ban_device") || action.equals("ban_ip")) {
                ban.kind = action.substring(4);
                ban.moderator = params.getOrDefault("by", "");
                code = 200;
            } else if (action.equals("server_ban")) {
                ban.server = true;
                ban.moderator = params.getOrDefault("by", "");
                code = 200;
            } else code = 400;
        }
        Http.answer(exchange, code, code == 200 ? "{\"ok\":true}" : "{\"ok\":false}");
    }
}
