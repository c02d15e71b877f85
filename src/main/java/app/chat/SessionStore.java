package app.chat;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the last login info and the room it was used for, in the app's private preferences. */
public class SessionStore {
    static final String PREFS = "session";
    static final String KEY_LOGIN = "loginInfo";
    static final String KEY_ROOM = "roomId";

    public static void save(Context context, String loginInfo, int roomId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_LOGIN, loginInfo);
        editor.putInt(KEY_ROOM, roomId);
        editor.apply();
    }
}
