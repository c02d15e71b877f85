package app.chat;

import android.view.View;

import com.tallanor.live.ChatActivity;
import com.tallanor.live.R;

import app.chat.model.ChatUser;

public class PrivateChatClickListener implements View.OnClickListener {

    public final UserListFragment.UserClickHandler owner;
    public final ChatUser user;
    public final int position;

    public PrivateChatClickListener(UserListFragment.UserClickHandler owner, ChatUser user, int position) {
        this.owner = owner;
        this.user = user;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String message = null;
        // A user blocked from private chat (privateChat 1) is refused before the room mode is
        // checked.
        if (user.privateChat == 1) {

            message = owner.fragment.getString(R.string.this_user_is_blocked_from_private);

        } else {
            /* check if private isn't
             * disabled on room.
             * Message is used as a flag*/
            /* 0 -> Everyone, 1 -> members+Mods, 2 -> Mods, 3 -> Disabled*/

            switch (AppSettings.userSettings.privateChatOption) {
                // Opens the user the menu was opened for, even if the list has changed since.
                case 0:
                    ((ChatActivity) owner.fragment.getActivity())
                            .openPrivateChat(user);
                    break;
                case 1:
                    /* if group >= member open else show error message */
                    if (AppSettings.currentUser.level >= 1) {
                        ((ChatActivity) owner.fragment.getActivity())
                                .openPrivateChat(user);
                    } else {
                        message = owner.fragment.getString(R.string.private_chat_members_moderators);
                    }
                    break;
                case 2:
                    /* if group >= moderators open pm or show error message */
                    if (AppSettings.currentUser.level >= 2) {
                        ((ChatActivity) owner.fragment.getActivity())
                                .openPrivateChat(user);
                    } else {
                        message = owner.fragment.getString(R.string.private_chat_moderators_only);
                    }
                    break;
                case 3:
                    /* inform user */
                    message = owner.fragment.getString(R.string.private_chat_disabled);
                    break;
            }
        }


        /* show why private chat was refused */
        if (message != null) {
            new ConfirmDialog(message, 1, null)
                    .show(owner.fragment.getParentFragmentManager(), null);
        }
        // The menu closes on every path, opened or refused.
        owner.fragment.popupWindow.dismiss();
    }
}
