package app.accounts;

import android.widget.PopupWindow;

import app.chat.model.BannedUser;

/** The banned-users popup's "unban_ip" action: lifts an IP ban. */
public class UnbanIpClickListener extends BanActionClickListener {
    public UnbanIpClickListener(BanPopupHost host, BannedUser user, PopupWindow popup) {
        super(host, user, popup, "unban_ip");
    }
}
