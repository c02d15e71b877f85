package stubs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in data of the app's HTTP server for the room administration screens: per room, the settings, the
 * staff accounts, the banned users, the log history and the administration reports, read from
 * stubs/server/directory.txt with the rooms (RoomDirectory.load). The handlers of this stand-in answer from it
 * and change it as they are asked to.
 */
public final class RoomAdmin {
    /** An entry of a room's list, as RoomListHandler answers it. */
    interface Entry {
        String json();
    }

    /** A staff account of a room; state is the row its owner shows in the room's user list. */
    public static final class Account implements Entry {
        public int id, role, state = 1;
        public String username, password, lock, permissions;

        public String json() {
            return Http.json("id", id, "username", username, "password", password, "role", role, "lock", lock,
                    "permissions", permissions);
        }
    }

    /** A ban of a room: by device ("device"), by IP ("ip"), or on the whole server (server = true). */
    public static final class Ban implements Entry {
        public String name, country, serial, moderator, time, kind;
        public int duration;
        public boolean server;

        public String json() {
            return Http.json("name", name, "country", country, "serial", serial, "moderator", moderator,
                    "duration", duration, "time", time, "kind", kind, "server", server);
        }
    }

    /** A line of the log history or of the administration reports. */
    public static final class Record implements Entry {
        public String title, text, time;

        public String json() {
            return Http.json("title", title, "text", text, "time", time);
        }
    }

    /** A room's settings by RoomUtils' names, as the room login answers them. */
    public static final Map<Integer, Map<String, Object>> settings = new HashMap<>();
    public static final Map<Integer, List<Account>> accounts = new HashMap<>();
    public static final Map<Integer, List<Ban>> bans = new HashMap<>();
    public static final Map<Integer, List<Record>> logs = new HashMap<>();
    public static final Map<Integer, List<Record>> reports = new HashMap<>();

    public static synchronized Account addAccount(int room, String username, String password, int role, String lock,
                                                  String permissions) {
        List<Account> list = accounts.computeIfAbsent(room, k -> new ArrayList<>());
        Account a = new Account();
        a.id = list.size() + 1;
        a.username = username;
        a.password = password;
        a.role = role;
        a.lock = lock;
        a.permissions = permissions;
        list.add(a);
        return a;
    }

    public static synchronized Ban addBan(int room, String name, String serial, String kind, int duration) {
        Ban b = new Ban();
        b.name = name;
        b.country = "";
        b.serial = serial;
        b.moderator = "";
        b.time = "";
        b.kind = kind;
        b.duration = duration;
        bans.computeIfAbsent(room, k -> new ArrayList<>()).add(b);
        return b;
    }

    public static synchronized Record addRecord(Map<Integer, List<Record>> to, int room, String title, String text, String time) {
        Record r = new Record();
        r.title = title;
        r.text = text;
        r.time = time;
        to.computeIfAbsent(room, k -> new ArrayList<>()).add(r);
        return r;
    }

    /** The staff account of that name in the room, or null. */
    public static synchronized Account account(int room, String username) {
        for (Account a : accounts.getOrDefault(room, new ArrayList<>())) {
            if (a.username.equalsIgnoreCase(username)) {
                return a;
            }
        }
        return null;
    }
}
