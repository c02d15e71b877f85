package app.chat;

import android.widget.Toast;

import com.tallanor.live.ChatActivity;
import com.tallanor.live.R;

public final class ToastTask implements Runnable {
    public final ChatActivity activity;
    public final int messageType;

    public ToastTask(ChatActivity chatActivity, int type) {
        activity = chatActivity;
        messageType = type;
    }

    public final void run() {
        // Type 1 shows the password-changed text and every other value shows the error text, both
        // on the application context.
        Toast.makeText(this.activity.getApplicationContext(), messageType == 1 ? R.string.password_changed : R.string.error, Toast.LENGTH_SHORT).show();
    }
}
