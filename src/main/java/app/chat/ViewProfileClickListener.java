package app.chat;

import android.app.AlertDialog;
import android.view.View;

import com.tallanor.live.R;

import app.chat.api.ProfileRequest;
import app.chat.model.ChatUser;

/**
 * The user menu's "view profile": closes the menu, shows a loading dialog and loads the user's
 * profile (ProfileRequest); ProfileOpenListener then opens ProfileActivity and closes the dialog.
 * The dialog can be cancelled should the profile not come.
 */
public class ViewProfileClickListener implements View.OnClickListener {
    public final UserListFragment.UserClickHandler owner;
    public final ChatUser user;

    public ViewProfileClickListener(UserListFragment.UserClickHandler owner, ChatUser user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.popupWindow.dismiss();
        AlertDialog loading = new AlertDialog.Builder(owner.fragment.requireContext())
                .setMessage(R.string.users_loading_profile)
                .setCancelable(true)
                .show();
        new ProfileRequest(owner.fragment.requireContext(), new ProfileOpenListener(owner, user, loading))
                .load(user.name, !user.name.equals(AppSettings.currentUser.name));
    }
}
