package app.chat.api;

import android.content.Context;

import app.chat.core.loader.ProfileLoader;
import app.chat.model.Badge;

/**
 * Loads another user's profile for the user menu's "view profile", through ProfileLoader (the
 * app's server at Main.baseUrl; the load counts as a visit unless it is one's own profile), and
 * hands it to the listener on the main thread. A failed load is logged by ProfileLoader and not
 * handed on.
 */
public class ProfileRequest {

    public interface ProfileLoadListener {
        void onProfileSelected(Badge profile);
    }

    public final Context context;
    public final ProfileLoadListener listener;

    public ProfileRequest(Context context, ProfileLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void load(String name, boolean countVisit) {
        new ProfileLoader(context, name, countVisit, listener::onProfileSelected);
    }
}
