package app.accounts;

import android.widget.PopupWindow;

import app.chat.model.BannedUser;

/** The banned-users popup's "ban_device" action: turns the ban into a device ban. */
public class BanDeviceClickListener extends BanActionClickListener {
    public BanDeviceClickListener(BanPopupHost host, BannedUser user, PopupWindow popup) {
        super(host, user, popup, "ban_device");
    }
}
