package app.chat;

import android.view.View;

import app.chat.model.ChatUser;

/**
 * The user menu's "ignore": marks the user as ignored on this device (the row shows the
 * not-interested icon and the menu then offers cancel ignore).
 */
public class IgnoreClickListener implements View.OnClickListener {
    public final UserListFragment.UserClickHandler owner;
    public final ChatUser user;

    public IgnoreClickListener(UserListFragment.UserClickHandler owner, ChatUser user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        user.ignored = true;
        owner.fragment.refreshUsers();
        owner.fragment.popupWindow.dismiss();
    }
}
