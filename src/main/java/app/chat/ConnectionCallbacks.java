/*
 * Mirrors the socket service's connection stages in its notification. When ready it sets the
 * notification speaker to a decoded string; on connecting and on connected it sets the status text
 * from string resources read through the held activity.
 */
package app.chat;

import com.tallanor.live.ChatActivity;
import com.tallanor.live.R;
import com.tallanor.live.socket.SocketService;

import app.strings.StringDecoder;

public class ConnectionCallbacks implements SocketService.ConnectionCallback {

    public final ChatActivity.ReconnectHandler holder;

    public ConnectionCallbacks(ChatActivity.ReconnectHandler holder) {
        this.holder = holder;
    }

    @Override
    public void onReady() {
        SocketService.updateNotificationSpeaker(StringDecoder.decode(-29714901260802L));
    }

    @Override
    public void onConnecting() {
        SocketService.updateNotificationStatus(holder.activity.getResources().getString(R.string.no_connection));
    }

    @Override
    public void onConnected() {
        SocketService.updateNotificationStatus(holder.activity.getResources().getString(R.string.connecting));
    }
}
