package app.chat.api;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import app.chat.model.ChatUser;
import app.chat.view.list.ListListener;

/**
 * The room login's request to the app's server: POST {baseUrl}login with the room id, the name,
 * the password, the icon and the device id. The server checks them and answers the room's user
 * list (a JSON array, read as UsersRequest reads it), which goes to the ListListener; a refusal
 * (its HTTP status) or a failure goes to the error listener. Both come on the main thread.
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
        AppServer.post(context, "login", AppServer.form("room", roomId, "name", name, "password", password,
                "icon", icon, "device", deviceId), response -> {
            ArrayList<ChatUser> users;
            try {
                users = UsersRequest.parseUsers(new JSONArray(response));
            } catch (JSONException e) {
                errorListener.onErrorResponse(new ParseError(e));
                return;
            }
            listener.onItemsLoaded(users);
        }, errorListener);
    }
}
