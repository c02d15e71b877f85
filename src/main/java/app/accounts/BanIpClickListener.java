package app.accounts;

import android.widget.PopupWindow;

import app.chat.model.BannedUser;

/** The banned-users popup's "ban_ip" action: turns the ban into an IP ban. */
public class BanIpClickListener extends BanActionClickListener {
    public BanIpClickListener(BanPopupHost host, BannedUser user, PopupWindow popup) {
        super(host, user, popup, "ban_ip");
    }
}
