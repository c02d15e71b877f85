package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * Stand-in for the app's HTTP server (Main.baseUrl), on this machine: a small working replacement that
 * answers the app's requests from the data it holds and from what it is sent. Tests and the start command
 * start it and point Main.baseUrl at it.
 */
public final class StubServer {
    private static HttpServer server;

    /** Starts the server once, on a free port of 127.0.0.1, and returns its base address. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/cities", new CitiesHandler());
            server.createContext("/rooms", new RoomsHandler());
            server.createContext("/login", new LoginHandler());
            server.createContext("/users", new UsersHandler());
            server.createContext("/pictures", new PicturesHandler());
            server.createContext("/profile", new ProfileHandler());
            server.createContext("/accounts", new RoomListHandler(RoomAdmin.accounts));
            server.createContext("/banned", new RoomListHandler(RoomAdmin.bans));
            server.createContext("/ban", new BanActionHandler());
            server.createContext("/logs", new RoomListHandler(RoomAdmin.logs));
            server.createContext("/reports", new RoomListHandler(RoomAdmin.reports));
            server.createContext("/ban/user", new UserBanHandler());
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }
}
