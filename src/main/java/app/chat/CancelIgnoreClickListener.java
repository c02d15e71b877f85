package app.chat;

import android.view.View;

import app.chat.model.ChatUser;

/**
 * The user menu's "cancel ignore": the user is no longer ignored on this device.
 */
public class CancelIgnoreClickListener implements View.OnClickListener {
    public final UserListFragment.UserClickHandler owner;
    public final ChatUser user;

    public CancelIgnoreClickListener(UserListFragment.UserClickHandler owner, ChatUser user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        user.ignored = false;
        owner.fragment.refreshUsers();
        owner.fragment.popupWindow.dismiss();
    }
}
