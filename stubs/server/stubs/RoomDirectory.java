package stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in data of the app's HTTP server: the cities, the rooms and the users present in each room, read from
 * stubs/server/directory.txt when the stand-in starts, with the rooms' settings, staff accounts, bans, logs and
 * reports (RoomAdmin). The handlers of the directory and of the room login answer from it; counts are computed
 * from it, not written in.
 */
public final class RoomDirectory {
    public static final class City { public int id; public String name, localName, color, flag; }
    public static final class Room { public int id, cityId, rank; public String name, altName, password; }
    public static final class User {
        public int roomId, level, state = 1;
        public String name, icon;

        /** The user as the room's user list shows it. */
        String json() {
            return Http.json("name", name, "level", level, "icon", icon, "state", state);
        }
    }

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
            } else if (f[0].equals("settings")) {
                Map<String, Object> settings = RoomAdmin.settings.computeIfAbsent(Integer.parseInt(f[1]), k -> new HashMap<>());
                for (int i = 2; i < f.length; i++) {
                    settings.put(f[i].substring(0, f[i].indexOf('=')), f[i].substring(f[i].indexOf('=') + 1));
                }
            } else if (f[0].equals("account")) {
                RoomAdmin.addAccount(Integer.parseInt(f[1]), f[2], f[3], Integer.parseInt(f[4]), "0", f[5]).state = Integer.parseInt(f[6]);
            } else if (f[0].equals("ban")) {
                RoomAdmin.addBan(Integer.parseInt(f[1]), f[2], f[3], f[4], Integer.parseInt(f[5]));
            } else if (f[0].equals("log") || f[0].equals("report")) {
                RoomAdmin.addRecord(f[0].equals("log") ? RoomAdmin.logs : RoomAdmin.reports, Integer.parseInt(f[1]), f[2], f[3], f[4]);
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
}
