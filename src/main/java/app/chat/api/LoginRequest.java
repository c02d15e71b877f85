package app.chat.api;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.chat.model.ChatColorTheme;
import app.chat.model.ChatUser;
import app.chat.model.RoomUtils;
import app.chat.model.ServerInfo;
import app.chat.view.list.ListListener;

/**
 * The room login's request to the app's server: POST {baseUrl}login with the room id, the name,
 * the password, the icon and the device id. The server checks them and answers a JSON object: the
 * room's user list (users, read as UsersRequest reads it), the signed-in user's own entry (user,
 * with its rights) and the room's settings (room). The answer is kept here as user, settings and
 * signIn, then the list goes to the ListListener; a refusal (its HTTP status) or a failure goes to
 * the error listener. Both come on the main thread.
 */
public class LoginRequest {
    public final Context context;
    public final ListListener listener;
    public final Response.ErrorListener errorListener;
    /** The signed-in user as the server knows it, the room's settings and the sign-in, once answered. */
    public ChatUser user;
    public RoomUtils settings;
    public ServerInfo signIn;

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
                JSONObject answer = new JSONObject(response);
                users = UsersRequest.parseUsers(answer.getJSONArray("users"));
                JSONObject own = answer.getJSONObject("user");
                user = UsersRequest.toUser(own);
                readRights(user.permissions, own.optString("rights"));
                settings = toSettings(answer.getJSONObject("room"));
            } catch (JSONException e) {
                errorListener.onErrorResponse(new ParseError(e));
                return;
            }
            user.isSelf = 1;
            user.deviceId = deviceId;
            signIn = new ServerInfo(name, password, String.valueOf(roomId), icon);
            listener.onItemsLoaded(users);
        }, errorListener);
    }

    /**
     * A staff account's rights, one '1' or '0' a permission box in the order AddAccountActivity
     * writes them: block device (0), unban (6), manage accounts, members, admins, super admins and
     * masters (8 to 12), room settings (13). A shorter string leaves the missing rights off.
     */
    static void readRights(ChatUser.Permissions p, String rights) {
        p.canBan = hasRight(rights, 0);
        p.canUnban = hasRight(rights, 6);
        p.canManageAccounts = hasRight(rights, 8);
        p.canManageMembers = hasRight(rights, 9);
        p.canManageAdmins = hasRight(rights, 10);
        p.canManageSuperAdmins = hasRight(rights, 11);
        p.canManageMasters = hasRight(rights, 12);
        p.canManageRoom = hasRight(rights, 13);
    }

    static boolean hasRight(String rights, int box) {
        return rights.length() > box && rights.charAt(box) == '1';
    }

    /** The room's settings under RoomUtils' own names; the theme is given by its code. */
    static RoomUtils toSettings(JSONObject o) {
        RoomUtils s = new RoomUtils();
        s.roomName = o.optString("roomName");
        s.roomTitle = o.optString("roomTitle");
        s.welcomeMessage = o.optString("welcomeMessage");
        s.description = o.optString("description");
        s.owner = o.optString("owner");
        s.email = o.optString("email");
        s.roomSize = o.optInt("roomSize");
        s.roomNumber = o.optInt("roomNumber");
        s.startDate = o.optString("startDate");
        s.expiryDate = o.optString("expiryDate");
        s.memberCount = o.optInt("memberCount");
        s.adminCount = o.optInt("adminCount");
        s.superAdminCount = o.optInt("superAdminCount");
        s.masterCount = o.optInt("masterCount");
        s.speakOption = o.optInt("speakOption");
        s.cameraOption = o.optInt("cameraOption");
        s.privateChatOption = o.optInt("privateChatOption");
        s.lockOption = o.optInt("lockOption");
        s.lockReason = o.optString("lockReason");
        s.visitorTime = o.optInt("visitorTime");
        s.memberTime = o.optInt("memberTime");
        s.adminTime = o.optInt("adminTime");
        s.superAdminTime = o.optInt("superAdminTime");
        s.masterTime = o.optInt("masterTime");
        s.allowChangeSettings = o.optBoolean("allowChangeSettings");
        s.permissionsDisabled = o.optBoolean("permissionsDisabled");
        int themeCode = o.optInt("colorTheme");
        for (ChatColorTheme theme : RoomUtils.getColorThemes()) {
            if (theme.code == themeCode) {
                s.colorTheme = theme;
            }
        }
        return s;
    }
}
