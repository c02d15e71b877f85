/*
 * Shows the blocked-private-message dialog when a private message event's second argument differs
 * from the current user's name and AppSettings does not allow the first. The dialog task is posted
 * to the main looper.
 */
package app.chat;

import android.os.Handler;
import android.os.Looper;

import com.tallanor.live.ChatActivity;

import live.media.EventHub;

public final class ChatMessageListener implements EventHub.PrivateMessageListener {
    public final ChatActivity activity;

    public ChatMessageListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    public final void onPrivateMessage(String userName, String userId) {
        if (!userId.equals(AppSettings.currentUser.name) && !AppSettings.isAllowed(userName)) {
            new Handler(Looper.getMainLooper()).post(new PrivateMessageBlockedTask(activity));
        }
    }
}
