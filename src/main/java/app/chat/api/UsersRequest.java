package app.chat.api;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.chat.Utils;
import app.chat.model.ChatUser;
import app.strings.StringDecoder;

/**
 * A room's users from the app's server: GET {baseUrl}users?room=R&amp;name=N, asked by the room
 * once it has joined (N is the signed-in user). The answer is a JSON array of users; the list goes
 * to the ListListener on the main thread. A failure is logged and the listener is not called, so
 * the room keeps the list it has.
 */
public class UsersRequest {

    public interface ListListener {
        void onUsersLoaded(ArrayList<ChatUser> users);
    }

    public final Context context;
    public final ListListener listener;

    public UsersRequest(Context context, ListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void load(int roomId, String name) {
        AppServer.getList(context, AppServer.url("users", "room", roomId, "name", name), UsersRequest::toUser,
                listener::onUsersLoaded, error -> Utils.log("users: " + error));
    }

    /** The users of a JSON array (the room's list, as the users and the login requests answer it). */
    public static ArrayList<ChatUser> parseUsers(JSONArray array) throws JSONException {
        return AppServer.list(array, UsersRequest::toUser);
    }

    /**
     * A user of the list. A field the server leaves out takes the value of a plain user: state "1"
     * (the plain row), no group, no flags, no GIF, no level name, not muted, and the default status
     * (the one SocketService's rejoin starts from).
     */
    static ChatUser toUser(JSONObject o) throws JSONException {
        ChatUser user = new ChatUser();
        user.name = o.getString("name");
        user.id = o.optString("id", user.name);
        user.level = o.optInt("level");
        user.icon = o.optString("icon");
        user.state = String.valueOf(o.optInt("state", 1));
        user.status = o.optString("status", StringDecoder.decode(-30423570864642L));
        user.frame = o.optString("frame");
        user.group = o.optInt("group");
        user.levelName = o.optString("levelName");
        user.muteStatus = o.optString("muteStatus");
        user.userGif = o.optString("userGif");
        user.talking = o.optInt("talking");
        user.publicChat = o.optInt("publicChat");
        user.privateChat = o.optInt("privateChat");
        user.blockCamera = o.optInt("blockCamera");
        user.blockTalk = o.optInt("blockTalk");
        return user;
    }
}
