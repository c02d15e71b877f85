package app.accounts;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.AppSettings;
import app.chat.api.AppServer;
import app.chat.adapter.BannedUserAdapter;
import app.chat.model.BannedUser;

import com.tallanor.live.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The banned-users tab: the room's bans, loaded from the app's server (GET {baseUrl}banned?room=id).
 * A tap on a row opens BannedUserAdapter's popup of ban and unban actions; after an action the list
 * is loaded again.
 */
public class BanPopupFragment extends Fragment {
    public BannedUserAdapter bannedAdapter;
    /**
     * The kind of ban the listed entries share, as the server names it (its "kind"), or "" when they
     * differ. BannedUserAdapter offers the unban and ban actions that fit that kind.
     */
    public String userRole = "";
    /** The page's root, the anchor the row popup is placed against. */
    public View container;
    public TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ban_popup, parent, false);
        container = root.findViewById(R.id.ban_container);
        emptyText = root.findViewById(R.id.ban_empty);
        RecyclerView list = root.findViewById(R.id.banned_list);
        bannedAdapter = new BannedUserAdapter(getContext());
        bannedAdapter.listener = new BanPopupHost(this);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(bannedAdapter);
        load();
        return root;
    }

    /** Loads the room's bans into the list. */
    public void load() {
        AppServer.getList(requireContext(), AppServer.url("banned", "room", AppSettings.currentChannel.id),
                BanPopupFragment::toBannedUser, users -> {
            if (getView() == null) {
                return;
            }
            String kind = users.isEmpty() ? "" : users.get(0).kind;
            for (BannedUser user : users) {
                kind = kind.equals(user.kind) ? kind : "";
            }
            userRole = kind;
            bannedAdapter.bannedUsers = users;
            bannedAdapter.notifyDataSetChanged();
            emptyText.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
        }, error -> Log.w("BanPopupFragment", "banned users not loaded", error));
    }

    static BannedUser toBannedUser(JSONObject o) throws JSONException {
        BannedUser user = new BannedUser();
        user.name = o.getString("name");
        user.country = o.optString("country");
        user.serialKey = o.getString("serial");
        user.moderator = o.optString("moderator");
        user.duration = o.optInt("duration");
        user.time = o.optString("time");
        user.kind = o.optString("kind");
        return user;
    }
}
