package stubs;

import java.io.IOException;
import java.util.StringJoiner;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in handler of the app's HTTP server for GET {base}cities: the cities of RoomDirectory as a JSON array,
 * each with the number of rooms it lists and of the users present in them.
 */
public final class CitiesHandler implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        RoomDirectory.load();
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (RoomDirectory.City city : RoomDirectory.cities) {
            int rooms = 0, users = 0;
            for (RoomDirectory.Room room : RoomDirectory.rooms) {
                if (RoomDirectory.inCity(room, city)) {
                    rooms++;
                    users += RoomDirectory.usersIn(room.id).size();
                }
            }
            list.add("{\"id\":" + city.id + ",\"name\":" + RoomDirectory.quote(city.name)
                    + ",\"localName\":" + RoomDirectory.quote(city.localName) + ",\"color\":" + RoomDirectory.quote(city.color)
                    + ",\"flag\":" + RoomDirectory.quote(city.flag) + ",\"userCount\":" + users + ",\"roomCount\":" + rooms + "}");
        }
        RoomDirectory.answer(exchange, 200, list.toString());
    }
}
