package app.chat;

import android.view.View;

import com.tallanor.live.ChatActivity;
import com.tallanor.live.R;

import app.chat.model.ChatUser;

public class PrivateChatClickListener implements View.OnClickListener {

    public final ChatRoomState.UserMenu owner;
    public final ChatUser user;
    public final int position;

    public PrivateChatClickListener(ChatRoomState.UserMenu owner, ChatUser user, int position) {
        this.owner = owner;
        this.user = user;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String message = null;
        // A user blocked from private chat (privateBlocked 1) is refused before the room mode is
        // checked.
        if (user.privateBlocked == 1) {

            message = owner.this$0.z(R.string.this_user_is_blocked_from_private);

        } else {
            /* check if private isn't
             * disabled on room.
             * Message is used as a flag*/
            /* 0 -> Everyone, 1 -> members+Mods, 2 -> Mods, 3 -> Disabled*/

            switch (AppSettings.currentRoom.privateChatMode) {
                // Opens the adapter entry at position rather than the user field.
                case 0:
                    ((ChatActivity) owner.this$0.g())
                            .openPrivateChat(owner
                                    .this$0
                                    .usersAdapter.getUser(position));
                    break;
                case 1:
                    /* if group >= member open else show error message */
                    if (AppSettings.currentUser.rank >= 1) {
                        ((ChatActivity) owner.this$0.g())
                                .openPrivateChat(owner
                                        .this$0
                                        .usersAdapter.getUser(position));
                    } else {
                        message = owner.this$0.z(R.string.private_chat_members_moderators);
                    }
                    break;
                case 2:
                    /* if group >= moderators open pm or show error message */
                    if (AppSettings.currentUser.rank >= 2) {
                        ((ChatActivity) owner.this$0.g())
                                .openPrivateChat(owner
                                        .this$0
                                        .usersAdapter.getUser(position));
                    } else {
                        message = owner.this$0.z(R.string.private_chat_moderators_only);
                    }
                    break;
                case 3:
                    /* inform user */
                    message = owner.this$0.z(R.string.private_chat_disabled);
                    break;
            }
        }


        /* show why private chat was refused */
        if (message != null) {
            new NoticeDialog(message, 1, null)
                    .C0(owner.this$0.B, null);
        }
        // The menu closes on every path, opened or refused.
        owner.this$0.menuDialog.dismiss();
    }
}
