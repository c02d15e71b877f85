package app.accounts;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import app.chat.AppSettings;
import app.chat.api.AppServer;
import app.chat.model.BannedUser;

import com.tallanor.live.R;

/**
 * An action of the banned-users popup: closes the popup, asks the app's server to apply the action
 * to that ban (POST {baseUrl}ban with room, serial, action and the moderator's name), then tells
 * the result and reloads the list.
 */
public class BanActionClickListener implements View.OnClickListener {
    public final BanPopupHost host;
    public final BannedUser user;
    public final PopupWindow popup;
    public final String action;

    public BanActionClickListener(BanPopupHost host, BannedUser user, PopupWindow popup, String action) {
        this.host = host;
        this.user = user;
        this.popup = popup;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
        AppServer.post(view.getContext(), "ban", AppServer.form("room", AppSettings.currentChannel.id,
                "serial", user.serialKey, "action", action, "by", AppSettings.currentUser.name), answer -> {
            Toast.makeText(view.getContext(), R.string.ban_done, Toast.LENGTH_SHORT).show();
            if (host.fragment.getView() != null) {
                host.fragment.load();
            }
        }, error -> Toast.makeText(view.getContext(), R.string.ban_failed, Toast.LENGTH_SHORT).show());
    }
}
