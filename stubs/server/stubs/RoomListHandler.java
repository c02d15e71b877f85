package stubs;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in handler of the app's HTTP server for a list that RoomAdmin holds per room, GET {base}{list}?room=N:
 * the staff accounts (accounts), the bans, server-wide ones included and marked "server" (banned), the log
 * history (logs) or the administration reports (reports) of room N, as a JSON array, newest last (400 without
 * a room number).
 */
public final class RoomListHandler implements HttpHandler {
    private final Map<Integer, ? extends List<? extends RoomAdmin.Entry>> lists;

    public RoomListHandler(Map<Integer, ? extends List<? extends RoomAdmin.Entry>> lists) {
        this.lists = lists;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int room = Http.room(Http.params(exchange));
        if (room < 0) {
            Http.answer(exchange, 400, "{\"error\":\"room\"}");
            return;
        }
        StringJoiner list = new StringJoiner(",", "[", "]");
        synchronized (RoomAdmin.class) {
            List<? extends RoomAdmin.Entry> entries = lists.get(room);
            for (RoomAdmin.Entry entry : entries == null ? Collections.<RoomAdmin.Entry>emptyList() : entries) {
                list.add(entry.json());
            }
        }
        Http.answer(exchange, 200, list.toString());
    }
}
