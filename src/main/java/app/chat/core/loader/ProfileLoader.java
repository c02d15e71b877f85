package app.chat.core.loader;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.tallanor.live.Main;

import org.json.JSONObject;

import app.chat.Utils;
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
        String url = Main.baseUrl + "profile?user=" + Uri.encode(username) + "&visit=" + countVisit;
        Volley.newRequestQueue(context).add(new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                listener.onProfileLoaded(toBadge(response));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.log(String.valueOf(error));
            }
        }));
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
