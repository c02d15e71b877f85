package app.accounts;

import android.widget.PopupWindow;

import app.chat.model.BannedUser;

/** The banned-users popup's "unban_device" action: lifts a device ban. */
public class UnbanDeviceClickListener extends BanActionClickListener {
    public UnbanDeviceClickListener(BanPopupHost host, BannedUser user, PopupWindow popup) {
        super(host, user, popup, "unban_device");
    }
}
