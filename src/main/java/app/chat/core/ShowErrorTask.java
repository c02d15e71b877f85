package app.chat.core;

import app.chat.MessageDialog2;

import com.tallanor.live.ChatActivity;

/**
 * Runs on the UI thread after the room connection failed with an unexpected error: the error's
 * stack trace is shown in the log-message dialog, from which it can be copied.
 */
public class ShowErrorTask implements Runnable {

    public final ChatActivity.SocketErrorHandler handler;
    public final String stackTrace;

    public ShowErrorTask(ChatActivity.SocketErrorHandler handler, String stackTrace) {
        this.handler = handler;
        this.stackTrace = stackTrace;
    }

    @Override
    public void run() {
        ChatActivity activity = handler.activity;
        if (activity.isFinishing()) {
            return;
        }
        new MessageDialog2(activity, stackTrace).show(activity.getSupportFragmentManager(), null);
    }
}
