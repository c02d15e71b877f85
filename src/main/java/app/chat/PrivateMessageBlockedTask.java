/*
 * Shows a ConfirmDialog saying the user does not accept private messages, using the activity's
 * support fragment manager. ChatMessageListener posts it to the main looper.
 */
package app.chat;

import com.tallanor.live.ChatActivity;
import com.tallanor.live.R;

public class PrivateMessageBlockedTask implements Runnable {
    public final ChatActivity activity;

    public PrivateMessageBlockedTask(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void run() {
        String message = activity.getString(R.string.does_not_accept_private_messages);
        new ConfirmDialog(message, 1, null)
                .show(activity.getSupportFragmentManager(), null);
    }
}
