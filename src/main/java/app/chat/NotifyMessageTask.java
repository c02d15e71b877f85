/*
 * Posts a system notification for a chat message while the room screen is not in front. run first
 * drops the message if the activity is resumed, if it is neither a text nor a picture message, or
 * if the current user sent it. It then makes sure the notification channel exists and posts a
 * notification whose tap sends a broadcast to PrivateNotificationPressed.
 */
package app.chat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.Lifecycle;

import com.tallanor.live.ChatActivity;
import com.tallanor.live.PrivateNotificationPressed;
import com.tallanor.live.R;

import app.chat.model.ChatMessage;

/**
 * Runs on the main looper for a message the user allows: while the room screen is not in front,
 * another user's text or picture message is notified; a tap on the notification brings the room
 * back (PrivateNotificationPressed).
 */
public final class NotifyMessageTask implements Runnable {
    public static final String CHANNEL_ID = "chat_messages";
    public static final int NOTIFICATION_ID = 100;

    public final ChatActivity activity;
    public final ChatMessage message;

    public NotifyMessageTask(ChatActivity activity, ChatMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // RESUMED means the room screen is in front; once paused or stopped the state falls below
        // it and the message is notified.
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }
        // Only types 1 and 5 pass, and the sender is matched to the current user by name.
        if ((message.type != 1 && message.type != 5) || message.username.equals(AppSettings.currentUser.name)) {
            return;
        }
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        // Repeating this call with the same channel id adds no second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    activity.getString(R.string.messages_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 1 with FLAG_UPDATE_CURRENT reuses one pending intent across messages.
        PendingIntent tap = PendingIntent.getBroadcast(activity, 1,
                new Intent(activity, PrivateNotificationPressed.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification)
                .setContentTitle(message.username)
                .setContentText(message.type == 5 ? activity.getString(R.string.picture_message) : Utils.toSpanned(message.text))
                .setContentIntent(tap)
                .setAutoCancel(true);
        // The fixed id makes each new message replace the notification already shown instead of
        // adding another.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
