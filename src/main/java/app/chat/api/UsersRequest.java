package app.chat.api;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.tallanor.live.Main;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.chat.Utils;
import app.chat.model.ChatUser;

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
        String url = Uri.parse(Main.baseUrl + "users").buildUpon()
                .appendQueryParameter("room", String.valueOf(roomId))
                .appendQueryParameter("name", name)
                .build().toString();
        final RequestQueue queue = Volley.newRequestQueue(context.getApplicationContext());
        queue.add(new StringRequest(Request.Method.GET, url, response -> {
            queue.stop();
            try {
                listener.onUsersLoaded(parseUsers(new JSONArray(response)));
            } catch (JSONException e) {
                Utils.log("users: " + e);
            }
        }, error -> {
            queue.stop();
            Utils.log("users: " + error);
        }));
    }

    /**
     * The users of a JSON array. A field the server leaves out takes the value of a plain user:
     * state "1" (the plain row), no group, no flags, no GIF, no level name, not muted.
     */
    public static ArrayList<ChatUser> parseUsers(JSONArray array) throws JSONException {
        ArrayList<ChatUser> users = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            ChatUser user = new ChatUser();
            user.name = o.getString("name");
            user.id = o.optString("id", user.name);
            user.level = o.optInt("level");
            user.icon = o.optString("icon");
            user.state = String.valueOf(o.optInt("state", 1));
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
            users.add(user);
        }
        return users;
    }
}
