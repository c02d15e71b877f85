package app.chat.core.loader;

import android.content.Context;

import org.json.JSONObject;

import app.chat.Utils;
import app.chat.api.AppServer;
import app.chat.model.Badge;

/**
 * Loads a user's profile over HTTP (GET {Main.baseUrl}profile?user=NAME&visit=true|false, answered with a JSON
 * object of the profile's fields) and hands it to the listener on the main thread as a Badge. countVisit tells
 * the server whether this load is a visit to count (false when one loads one's own profile). A failed request is
 * logged and not handed on.
 */
public class ProfileLoader {

    public interface ProfileLoadListener {
        void onProfileLoaded(Badge badge);
    }

    public ProfileLoader(Context context, String username, boolean countVisit, final ProfileLoadListener listener) {
        AppServer.getObject(context, AppServer.url("profile", "user", username, "visit", countVisit),
                response -> listener.onProfileLoaded(toBadge(response)), error -> Utils.log(String.valueOf(error)));
    }

    /** The profile's fields, each under its Badge field's name ("" where the server sends none). */
    static Badge toBadge(JSONObject json) {
        Badge badge = new Badge();
        badge.userId = json.optString("userId");
        badge.username = json.optString("username");
        badge.name = json.optString("name");
        badge.gender = json.optString("gender");
        badge.birthday = json.optString("birthday");
        badge.birthdate = json.optString("birthdate");
        badge.from = json.optString("from");
        badge.currentLiving = json.optString("currentLiving");
        badge.relationship = json.optString("relationship");
        badge.work = json.optString("work");
        badge.description = json.optString("description");
        badge.status = json.optString("status");
        badge.link = json.optString("link");
        badge.avatarUrl = json.optString("avatarUrl");
        badge.secondaryAvatarUrl = json.optString("secondaryAvatarUrl");
        badge.createdAt = json.optString("createdAt");
        badge.dateText = json.optString("dateText");
        badge.visitorCount = json.optString("visitorCount");
        badge.presence = json.optString("presence");
        badge.talkDuration = json.optString("talkDuration");
        badge.banNumber = json.optString("banNumber");
        return badge;
    }
}
