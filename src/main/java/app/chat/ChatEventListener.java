/*
 * Forwards room events from EventHub to the activity's UI thread by wrapping the user, duration
 * and microphone values in a RoomEventTask. The key argument is not passed on.
 */
package app.chat;

import com.tallanor.live.ChatActivity;

import live.media.EventHub;

public final class ChatEventListener implements EventHub.EventListener {
    public final ChatActivity activity;

    public ChatEventListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    public final void onEventReceived(String key, String user, int duration, String microphone) {
        this.activity.runOnUiThread(new RoomEventTask(this.activity, user, duration, microphone));
    }
}
