package stubs;

import java.io.IOException;
import java.util.StringJoiner;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in handler of the app's HTTP server for GET {base}rooms: every room of RoomDirectory as a JSON array,
 * with its city, rank, whether it is locked by a password ("1" or "0") and the number of users present.
 */
public final class RoomsHandler implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        RoomDirectory.load();
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (RoomDirectory.Room room : RoomDirectory.rooms) {
            list.add(Http.json("id", room.id, "cityId", room.cityId, "name", room.name, "altName", room.altName,
                    "rank", room.rank, "lockFlag", room.password.isEmpty() ? "0" : "1",
                    "userCount", RoomDirectory.usersIn(room.id).size()));
        }
        Http.answer(exchange, 200, list.toString());
    }
}
