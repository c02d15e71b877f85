package app.chat.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.tallanor.live.Main;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.chat.model.ChatUser;
import app.chat.view.list.ListListener;

/**
 * The room login's request to the app's server: POST {baseUrl}login with the room id, the name,
 * the password, the icon and the device id. The server checks them and answers the room's user
 * list (a JSON array), which goes to the ListListener; a refusal (its HTTP status) or a failure
 * goes to the error listener. Both come on the main thread.
 */
public class LoginRequest {
    public final Context context;
    public final ListListener listener;
    public final Response.ErrorListener errorListener;

    public LoginRequest(Context context, ListListener listener, Response.ErrorListener errorListener) {
        this.context = context;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public void send(int roomId, String name, String password, String icon, String deviceId) {
        final RequestQueue queue = Volley.newRequestQueue(context.getApplicationContext());
        final Map<String, String> form = new HashMap<>();
        form.put("room", String.valueOf(roomId));
        form.put("name", name);
        form.put("password", password);
        form.put("icon", icon == null ? "" : icon);
        form.put("device", deviceId == null ? "" : deviceId);
        queue.add(new StringRequest(Request.Method.POST, Main.baseUrl + "login", response -> {
            queue.stop();
            ArrayList<ChatUser> users;
            try {
                users = parseUsers(new JSONArray(response));
            } catch (JSONException e) {
                errorListener.onErrorResponse(new com.android.volley.ParseError(e));
                return;
            }
            listener.onItemsLoaded(users);
        }, error -> {
            queue.stop();
            errorListener.onErrorResponse(error);
        }) {
            @Override
            protected Map<String, String> getParams() {
                return form;
            }
        });
    }

    static ArrayList<ChatUser> parseUsers(JSONArray array) {
        ArrayList<ChatUser> users = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            ChatUser user = new ChatUser();
            user.name = o.optString("name");
            user.level = o.optInt("level");
            user.icon = o.optString("icon");
            users.add(user);
        }
        return users;
    }
}
