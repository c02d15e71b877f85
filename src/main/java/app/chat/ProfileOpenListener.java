/*
 * Handles a selected profile badge. It stores the badge in AppSettings.vipBadge, starts
 * ProfileActivity and, unless the clicked user is the current user, sends a request message
 * through the chat client and sets ChatActivity.profileRequested. The list dialog is dismissed in
 * every case.
 */
package app.chat;

import android.app.AlertDialog;
import android.content.Intent;

import com.tallanor.live.ChatActivity;
import com.tallanor.live.ProfileActivity;
import com.tallanor.live.socket.SocketService;

import app.chat.api.ProfileRequest;
import app.chat.model.ChatUser;
import app.chat.model.Badge;
import app.strings.StringDecoder;
import app.text.TextAppender;

public class ProfileOpenListener implements ProfileRequest.ProfileLoadListener {

    public final UserListFragment.UserClickHandler owner;
    public final ChatUser user;
    public final AlertDialog dialog;

    public ProfileOpenListener(UserListFragment.UserClickHandler owner, ChatUser user, AlertDialog alertDialog) {
        this.owner = owner;
        this.user = user;
        this.dialog = alertDialog;
    }

    @Override
    public void onProfileSelected(Badge profile) {
        AppSettings.vipBadge = profile;

        Intent profileIntent = new Intent(owner.fragment.requireContext(), ProfileActivity.class);
        owner.fragment.startActivity(profileIntent);


        // Built for every selection but sent only for other users. It carries the target name, the
        // channel id and the requester's name, each added by TextAppender with its own decoded
        // key.
        StringBuilder msgBuilder = new StringBuilder();
        msgBuilder.append(StringDecoder.decode(-165938378988034L));
        TextAppender.appendText(msgBuilder, user.name, -166084407876098L);
        TextAppender.appendNumber(msgBuilder, AppSettings.currentChannel.id, -166123062581762L);
        TextAppender.appendText(msgBuilder, AppSettings.currentUser.name, -166161717287426L);

        if (!user.name.equals(AppSettings.currentUser.name)) {
            SocketService.chatClient.sendMessage(msgBuilder.toString());
            ChatActivity.profileRequested = true;
        }

        dialog.dismiss();
    }
}
