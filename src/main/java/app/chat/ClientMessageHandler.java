/*
 * Routes incoming chat messages. Messages from users marked ignored are dropped, notifications are
 * posted to the main looper only for allowed senders, and every message not dropped is shown
 * through a ShowMessageTask on the UI thread.
 */
package app.chat;

import android.os.Handler;
import android.os.Looper;

import com.tallanor.live.ChatActivity;

import live.media.EventHub;
import app.chat.model.ChatMessage;
import app.chat.model.ChatUser;

public final class ClientMessageHandler implements EventHub.ChatListener {
    public final ChatActivity activity;

    public ClientMessageHandler(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    public final void onMessageReceived(ChatMessage messageData) {
        // An ignored user's messages, room and private, are neither notified nor shown.
        ChatUser sender = AppSettings.findUser(messageData.username);
        if (sender != null && sender.ignored) {
            return;
        }
        // A sender that findUser cannot find is not treated as ignored and is still shown; being
        // allowed decides only the notification.
        if (AppSettings.isAllowed(messageData.username)) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new NotifyMessageTask(activity, messageData));
        }
        activity.runOnUiThread(new ShowMessageTask(activity, messageData));
    }

}
