package app.chat;

import com.tallanor.live.ChatActivity;

import app.chat.model.ChatMessage;

/**
 * Runs on the UI thread: the message joins the room's list, which scrolls to it. A general message
 * (type 6) is also shown in the general-message dialog until the user closes it.
 */
public final class ShowMessageTask implements Runnable {
    public final ChatActivity activity;
    public final ChatMessage message;

    public ShowMessageTask(ChatActivity activity, ChatMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        ChatActivity.messages.add(message);
        int position = ChatActivity.messages.size() - 1;
        activity.messageAdapter.notifyItemInserted(position);
        activity.messagesView.scrollToPosition(position);
        if (message.type == 6) {
            AppSettings.pendingMessage = message.text;
            new MessageDialog(activity, message.username, message.text).show(activity.getSupportFragmentManager(), null);
        }
    }
}
