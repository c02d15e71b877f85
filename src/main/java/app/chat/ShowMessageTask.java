package app.chat;

import com.tallanor.live.ChatActivity;

import app.chat.model.ChatMessage;
import app.chat.model.ChatUser;

import java.util.ArrayList;

/**
 * Runs on the UI thread: the message joins the room's list, which scrolls to it; a private message
 * joins the other user's private chat instead, counted as unread while that chat is not open. A
 * general message (type 6) is also shown in the general-message dialog until the user closes it.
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
        ArrayList<ChatMessage> list = ChatActivity.messages;
        if (message.receiver != null) {
            String other = message.username.equals(AppSettings.currentUser.name) ? message.receiver : message.username;
            if (!AppSettings.hasGroup(other)) {
                // A sender who came in after the list was loaded has no entry yet: the chat keeps his name.
                ChatUser user = AppSettings.findUser(other);
                if (user == null) {
                    user = new ChatUser();
                    user.name = other;
                }
                PrivateChatsFragment.open(user);
            }
            AppSettings.addEntry(message, other);
            list = AppSettings.getGroupEntries(other);
            if (!activity.inPrivateChat || !activity.currentTalkUser.name.equals(other)) {
                AppSettings.incrementGroupCount(other);
                activity.showPrivateChats();
            }
        } else {
            list.add(message);
            if (message.type == 3) {
                AppSettings.setGroupState(message.username);
            }
        }
        // The list shows the room's messages, or those of the private chat that is open.
        if (list == activity.messageAdapter.messages) {
            int position = list.size() - 1;
            activity.messageAdapter.notifyItemInserted(position);
            activity.messagesView.scrollToPosition(position);
        }
        if (message.type == 6) {
            AppSettings.pendingMessage = message.text;
            new MessageDialog(activity, message.username, message.text).show(activity.getSupportFragmentManager(), null);
        }
    }
}
