/*
 * Shows the activity's reconnecting layout and closes the push client's socket. Because it changes
 * view visibility, it has to run on the UI thread.
 */
package app.chat;

import android.view.View;

import com.tallanor.live.ChatActivity;
import com.tallanor.live.socket.SocketService;

public class ShowRetryTask implements Runnable {

    public final ChatActivity.ReconnectHandler holder;

    public ShowRetryTask(ChatActivity.ReconnectHandler holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.reconnectingLayout.setVisibility(View.VISIBLE);
        SocketService.pushClient.closeSocket();
    }
}
