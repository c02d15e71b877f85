package stubs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in handler of the app's HTTP server for GET {base}logs?room=N and {base}reports?room=N: the room's log
 * history or administration reports that RoomAdmin holds, as a JSON array, newest last.
 */
public final class RoomRecordsHandler implements HttpHandler {
    private final Map<Integer, List<RoomAdmin.Record>> records;

    public RoomRecordsHandler(Map<Integer, List<RoomAdmin.Record>> records) {
        this.records = records;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int room = RoomAdmin.room(RoomAdmin.params(exchange));
        if (room < 0) {
            RoomAdmin.answer(exchange, 400, "{\"error\":\"room\"}");
            return;
        }
        StringJoiner list = new StringJoiner(",", "[", "]");
        synchronized (RoomAdmin.class) {
            for (RoomAdmin.Record r : records.getOrDefault(room, new ArrayList<>())) {
                list.add("{\"title\":" + RoomAdmin.quote(r.title) + ",\"text\":" + RoomAdmin.quote(r.text)
                        + ",\"time\":" + RoomAdmin.quote(r.time) + "}");
            }
        }
        RoomAdmin.answer(exchange, 200, list.toString());
    }
}
