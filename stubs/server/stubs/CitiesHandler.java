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
            list.add(Http.json("id", city.id, "name", city.name, "localName", city.localName, "color", city.color,
                    "flag", city.flag, "userCount", users, "roomCount", rooms));
        }
        Http.answer(exchange, 200, list.toString());
    }
}
