/*
 * Runs a foreground service that keeps the CPU awake with a partial wake lock and shows a custom
 * notification naming AppSettings.currentChannel. Tapping the notification sends a broadcast to
 * ServiceBroadcast. A bound client gets a LocalBinder with no members, and onDestroy releases the
 * lock taken in onStartCommand.
 */
package com.tallanor.live;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.chat.AppSettings;


import app.strings.StringDecoder;

public class RoomService extends Service {
    /**
     * One LocalBinder serves every bind, and it declares no members, so a bound client gets a
     * handle but nothing to call on the service.
     */
    public IBinder binder = new LocalBinder();
    public PowerManager.WakeLock lock;

    public RoomService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PowerManager powerManager = (PowerManager) getSystemService(StringDecoder.decode(-126931486005762L));
        // PARTIAL_WAKE_LOCK keeps the CPU running while the screen may turn off. The first start
        // acquires the lock; later starts keep it, so the one release in onDestroy frees it.
        if (lock == null) {
            lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, StringDecoder.decode(-126957255809538L));
            lock.acquire();
        }

        RemoteViews collapsedView = new RemoteViews(getPackageName(),
                R.layout.room_service_notification);

        collapsedView.setTextViewText(R.id.room_name, AppSettings.currentChannel.name);

        Intent i = new Intent(this, ServiceBroadcast.class);
        i.putExtra(StringDecoder.decode(-127025975286274L), StringDecoder.decode(-127060335024642L));
        // Request code 0 with FLAG_UPDATE_CURRENT makes every start reuse one pending broadcast
        // and replace its extras. FLAG_IMMUTABLE keeps the receiving side from filling in the
        // intent.
        PendingIntent reportPendingIntent = PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, StringDecoder.decode(-127094694763010L));
        builder.setSmallIcon(R.drawable.notification)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setContentIntent(reportPendingIntent)
                .setCustomContentView(collapsedView);

        // Notification id 1 is the same on every start, so a later start replaces the notification
        // and reads the room name again instead of adding a second one.
        startForeground(1, builder.build());

        // If the system kills the process, the service is not recreated until something starts it
        // again.
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the single acquisition made by the first onStartCommand.
        lock.release();

        Log.d(StringDecoder.decode(-127129054501378L), StringDecoder.decode(-127172004174338L));
    }

    public class LocalBinder extends Binder {
    }

}
