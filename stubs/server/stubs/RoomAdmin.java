package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in data of the app's HTTP server for the room administration screens: per room, the staff accounts,
 * the banned users, the log history and the administration reports. The handlers of this stand-in answer from
 * it and change it as they are asked to; tests and the start put rooms' data into it.
 */
public final class RoomAdmin {
    /** A staff account of a room. */
    public static final class Account {
        public int id, role;
        public String username, password, lock, permissions;
    }

    /** A ban of a room: by device ("device"), by IP ("ip"), or on the whole server (server = true). */
    public static final class Ban {
        public String name, country, serial, moderator, time, kind;
        public int duration;
        public boolean server;
    }

    /** A line of the log history or of the administration reports. */
    public static final class Record {
        public String title, text, time;
    }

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

    public static synchronized void clear() {
        accounts.clear();
        bans.clear();
        logs.clear();
        reports.clear();
    }

    /** The query (GET) or form body (POST) of a request as name/value pairs. */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        String text = exchange.getRequestURI().getRawQuery();
        if ("POST".equals(exchange.getRequestMethod())) {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                text = body.toString(StandardCharsets.UTF_8);
            }
        }
        Map<String, String> map = new HashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    static int room(Map<String, String> params) {
        try {
            return Integer.parseInt(params.getOrDefault("room", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : (s == null ? "" : s).toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
