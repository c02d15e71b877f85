package app.chat;

import android.view.View;

import app.chat.model.ChatUser;

/**
 * The user menu's "admin menu" (offered from level 2): opens BlockDialog, the restrictions an
 * admin puts on the user of the tapped row.
 */
public class AdminMenuClickListener implements View.OnClickListener {
    public final UserListFragment.UserClickHandler owner;
    public final ChatUser user;
    public final View row;

    public AdminMenuClickListener(UserListFragment.UserClickHandler owner, ChatUser user, View row) {
        this.owner = owner;
        this.user = user;
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.popupWindow.dismiss();
        new BlockDialog(row.getContext(), user).show(owner.fragment.getParentFragmentManager(), null);
    }
}
