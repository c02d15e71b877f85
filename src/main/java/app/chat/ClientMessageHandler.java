package app.chat;

import android.os.Handler;
import android.os.Looper;

import com.tallanor.live.ChatActivity;

import live.media.EventHub;
import app.chat.model.ChatMessage;

public final class ClientMessageHandler implements EventHub.ChatListener {
    public final ChatActivity activity;

    public ClientMessageHandler(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    public final void onMessageReceived(ChatMessage messageData) {
        ChatActivity activity = this.activity;
        // Only the notification depends on isAllowed; the message is shown in the chat on every
        // call.
        if (AppSettings.isAllowed(messageData.username)) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new NotifyMessageTask(activity, messageData));
        }
        activity.runOnUiThread(new ShowMessageTask(activity, messageData));
    }

}
