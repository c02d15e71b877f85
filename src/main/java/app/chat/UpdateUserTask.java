/*
 * Applies a level change to a user in the shared room list and tells the current user when their
 * own account was updated. Names are matched case-insensitively with Locale.ROOT, and only entries
 * whose level is 1 to 5 are changed. A changed entry whose name matches the current user's exactly
 * replaces AppSettings.currentUser.
 */
package app.chat;

import com.tallanor.live.ChatActivity;
import com.tallanor.live.R;

import java.util.Locale;


public final class UpdateUserTask implements Runnable {
    public final ChatActivity activity;
    public final String userName;
    public final int newStatus;
    public final String newText;

    public UpdateUserTask(ChatActivity userActivity, String user, int status, String statusText) {
        activity = userActivity;
        userName = user;
        newStatus = status;
        newText = statusText;
    }

    public final void run() {
        for (int i = 0; i < ChatRoomState.users.size(); i++) {

            if (ChatRoomState.users.get(i).name.toLowerCase(Locale.ROOT).equals(userName.toLowerCase(Locale.ROOT))) {
                // Example: an entry at level 3 takes newStatus and newText, while one at level 0
                // or 6 is left unchanged. Every matching entry is handled, with a fragment refresh
                // for each.
                if (ChatRoomState.users.get(i).level >= 1
                        && ChatRoomState.users.get(i).level <= 5) {

                    ChatRoomState.users.get(i).level = newStatus;
                    ChatRoomState.users.get(i).levelName = newText;
                    activity.usersFragment.refreshUsers();

                    // This comparison is case-sensitive, unlike the match above, so the swap
                    // happens only when the spelling matches exactly.
                    if (AppSettings.currentUser.name.equals(ChatRoomState.users.get(i).name))
                        AppSettings.currentUser = ChatRoomState.users.get(i);
                }
            }
        }

        // Checked after the loop, so if currentUser was replaced its new level is tested. For
        // example, a newStatus of 7 then shows no dialog.
        if (AppSettings.currentUser.name.toLowerCase(Locale.ROOT).equals(userName.toLowerCase(Locale.ROOT))) {

            if (AppSettings.currentUser.level <= 5) {

                String message = activity.getString(R.string.account_updated);
                new ConfirmDialog(message, 1, null)
                        .show(activity.getSupportFragmentManager(), null);
            }
        }
    }
}
