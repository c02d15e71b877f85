package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in data of the app's HTTP server: the cities, the rooms and the users present in each room, read from
 * stubs/server/directory.txt when the stand-in starts. The handlers of the directory and of the room login
 * answer from it; counts are computed from it, not written in.
 */
public final class RoomDirectory {
    public static final class City { public int id; public String name, localName, color, flag; }
    public static final class Room { public int id, cityId, rank; public String name, altName, password; }
    public static final class User { public int roomId, level; public String name, icon; }

    public static final List<City> cities = new ArrayList<>();
    public static final List<Room> rooms = new ArrayList<>();
    public static final List<User> users = new ArrayList<>();

    static synchronized void load() throws IOException {
        if (!cities.isEmpty()) {
            return;
        }
        Path file = Paths.get("stubs", "server", "directory.txt");
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            String[] f = line.split("\t", -1);
            if (f[0].equals("city")) {
                City c = new City();
                c.id = Integer.parseInt(f[1]); c.name = f[2]; c.localName = f[3]; c.color = f[4]; c.flag = f[5];
                cities.add(c);
            } else if (f[0].equals("room")) {
                Room r = new Room();
                r.id = Integer.parseInt(f[1]); r.cityId = Integer.parseInt(f[2]); r.name = f[3]; r.altName = f[4];
                r.rank = Integer.parseInt(f[5]); r.password = f[6];
                rooms.add(r);
            } else if (f[0].equals("user")) {
                User u = new User();
                u.roomId = Integer.parseInt(f[1]); u.name = f[2]; u.level = Integer.parseInt(f[3]); u.icon = f[4];
                users.add(u);
            }
        }
    }

    /** The rooms a city lists: its own, and for city 1 also every room ranked 150 or more. */
    static boolean inCity(Room room, City city) {
        return room.cityId == city.id || (city.id == 1 && room.rank >= 150);
    }

    static List<User> usersIn(int roomId) {
        List<User> list = new ArrayList<>();
        for (User u : users) {
            if (u.roomId == roomId) {
                list.add(u);
            }
        }
        return list;
    }

    static Room room(int id) {
        for (Room r : rooms) {
            if (r.id == id) {
                return r;
            }
        }
        return null;
    }

    static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                b.append('\\').append(ch);
            } else if (ch < 0x20) {
                b.append(String.format("\\u%04x", (int) ch));
            } else {
                b.append(ch);
            }
        }
        return b.append('"').toString();
    }

    /** The fields of an application/x-www-form-urlencoded request body. */
    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return fields;
    }

    static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
