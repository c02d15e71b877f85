package app.accounts;

import android.widget.PopupWindow;

import app.chat.model.BannedUser;

/** The banned-users popup's "server_ban" action: makes the ban server-wide. */
public class ServerBanClickListener extends BanActionClickListener {
    public ServerBanClickListener(BanPopupHost host, BannedUser user, PopupWindow popup) {
        super(host, user, popup, "server_ban");
    }
}
