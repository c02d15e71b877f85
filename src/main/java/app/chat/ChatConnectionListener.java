/*
 * Saves the session when the socket service reports an open connection: the login info and current
 * channel id go to SessionStore, and then an event is logged. A close does nothing.
 */
package app.chat;

import com.tallanor.live.ChatActivity;
import com.tallanor.live.socket.SocketService;

import app.strings.StringDecoder;

public class ChatConnectionListener implements SocketService.ConnectionListener {

    public final ChatActivity.ReconnectHandler holder;

    public ChatConnectionListener(ChatActivity.ReconnectHandler holder) {
        this.holder = holder;
    }

    @Override
    public void onOpened() {

        SessionStore.save(holder.activity.getApplicationContext(), AppSettings.loginInfo,
                AppSettings.currentChannel.id);

        Utils.logEvent(StringDecoder.decode(-29719196228098L));
    }

    @Override
    public void onClosed() {

    }
}
