/*
 * Runs the room's background connection as an Android service that holds a partial wake lock from
 * onCreate to onDestroy. Each onStartCommand rebuilds the audio objects, the broadcast receivers
 * and a ConnectionThread for the room. ConnectionThread opens a line-based TCP socket and waits
 * for a line that EventHub.parseStatus reads as status 1. It then moves the service to the
 * foreground with an ongoing notification, starts the heartbeat and passes every later line to a
 * new EventHub. Nearly all state is static and shared by the service, the connection thread, the
 * heartbeat and the activity handlers. When the stream ends or the socket fails, onReconnect
 * closes the socket and starts the service again.
 */
package com.tallanor.live.socket;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioRecord;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.text.TextAppender;

import app.chat.AppSettings;
import app.chat.ConnectionCallbacks;
import app.chat.ChatConnectionListener;
import app.chat.ChatRoomState;
import app.chat.ShowRetryTask;
import app.chat.ConnectCallback;
import app.chat.core.ShowErrorTask;
import app.chat.Utils;
import app.chat.model.ChatUser;

import live.media.AudioPortSender;
import live.media.AudioReceiver;
import live.media.AudioServerSender;
import live.media.EventHub;
import live.media.UdpAudioSender;

import com.tallanor.live.ChatActivity;
import com.tallanor.live.Main;
import com.tallanor.live.R;
import com.tallanor.live.ServiceBroadcast;

import app.strings.StringDecoder;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;
import java.net.SocketException;

public class SocketService extends Service {

    /**
     * Receives onOpened when a socket opens and onClosed after the stream ends. onReconnect
     * replaces it with a ChatConnectionListener.
     */
    public static ConnectionListener connectionListener;
    public static ChatListener chatListener;

    /**
     * Must be a ChatActivity.PhoneStateHandler when set, because the phone-state receiver casts
     * it. While it is null, call-state changes are ignored.
     */
    public static ActivityListener activityListener;
    /**
     * Set on each onStartCommand. ConnectionThread reads it to post the foreground notification
     * and start the heartbeat once the server accepts.
     */
    public static SocketService instance;
    public static Context appContext;
    /**
     * Stays null until the first acceptance. Both updaters reuse it and swap only the content
     * view, so the icon, style, ongoing flag and tap intent carry over.
     */
    public static NotificationCompat.Builder notificationBuilder;
    public BroadcastReceiver phoneStateReceiver;

    /**
     * True from onCreate until near the end of onDestroy; the notification updaters do nothing
     * while it is false.
     */
    public static boolean running = false;

    public static UdpAudioSender dispatcher; 
    public static AudioServerSender voiceRecorder; 
    public static AudioPortSender chatClient; 
    public static AudioReceiver pushClient; 

    public PowerManager.WakeLock wakeLock; 

    public BroadcastReceiver intentReceiver;

    /**
     * Read from the start intent and passed to the audio objects and, as the port, to
     * ConnectionThread.
     */
    public int roomId;

    /**
     * True when the start intent contains the restart key, whatever its value. A restarted service
     * stops connecting once the server answers with status 0.
     */
    public static boolean isRestart = false;

    /**
     * Set in onCreate and on each successful connect, and cleared in onDestroy and after a socket
     * error. A SocketException triggers onReconnect only while it is true.
     */
    public static boolean active;

    /**
     * Raised by onReconnect and lowered when the server accepts or the service is destroyed.
     */
    public static boolean startingUp = false;

    /**
     * True only after a status-1 line on the current socket; sendMessage drops every message while
     * it is false.
     */
    public static boolean serverAccepted = false; 

    /**
     * Created unstarted in onStartCommand and started by ConnectionThread after acceptance.
     */
    public HeartbeatThread heartbeatThread; 

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        active = true;

        
        PowerManager pm = (PowerManager) getSystemService(StringDecoder.decode(-152881678408194L));

        
        // A partial wake lock keeps the CPU running while the screen is off. It is acquired
        // without a timeout and released in onDestroy.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                StringDecoder.decode(-152907448211970L));

        wakeLock.acquire();

        startingUp = false;
        running = true;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        instance = this;
        appContext = getApplicationContext();
        Utils.log(StringDecoder.decode(-152976167688706L));

        // The start intent must carry extras holding the room id, or getExtras() returns null and
        // this line throws. START_NOT_STICKY stops the system from restarting the service later
        // with a null intent.
        roomId = intent.getExtras().getInt(StringDecoder.decode(-153074951936514L));
        isRestart = intent.getExtras().containsKey(StringDecoder.decode(-153096426772994L));

        // Each start replaces the shared audio objects and the heartbeat thread, which waits
        // unstarted until acceptance and then sends every 15 seconds.
        heartbeatThread = new HeartbeatThread(15);
        dispatcher = new UdpAudioSender();
        voiceRecorder = new AudioServerSender();
        chatClient = new AudioPortSender(appContext, Main.vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv(), roomId);
        pushClient = new AudioReceiver(appContext, Main.vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv(), roomId);

        // A reconnect runs onStartCommand again on the live service: the receivers of the earlier
        // start are unregistered before new ones take their place.
        if (phoneStateReceiver != null) {
            unregisterReceiver(phoneStateReceiver);
        }

        if (intentReceiver != null) {
            unregisterReceiver(intentReceiver);
        }

        phoneStateReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                String state = intent.getStringExtra(StringDecoder.decode(-151855181224450L));

                if (state == null) {
                    return;
                }

                if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {

                    if (activityListener != null) {

                        // The handler's activity and views are used directly here; a receiver
                        // registered without a Handler gets onReceive on the main thread.
                        ChatActivity.PhoneStateHandler handler = (ChatActivity.PhoneStateHandler) activityListener;

                        // With muteOnCall on, an incoming call ends an active talk session and
                        // resets the talk button background and the talk switch.
                        if (AppSettings.options.muteOnCall) {

                            ChatActivity activity = handler.activity;

                            if (activity.talking) {
                                ChatActivity.stopTalking(activity);
                                handler.activity.talkButton.setBackgroundResource(0);
                                handler.activity.talkSwitch.setChecked(false);
                            }
                        }
                    }
                }
                else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {

                    if (activityListener != null) {

                        if (AppSettings.options.reportCallState) {

                            // With reportCallState on, answering a call sends the user name, the
                            // channel tag and code 3 to the server, and going back to idle sends
                            // code 0. sendMessage drops both until the server has accepted.
                            StringBuilder builder = new StringBuilder();
                            builder.append(StringDecoder.decode(-25669042067970L));
                            TextAppender.appendText(builder, AppSettings.currentUser.name, -25819365923330L);
                            ConnectionThread.sendMessage(builder.append(AppSettings.currentChannel.tag)
                                    .append(StringDecoder.decode(-25858020628994L)).append(3)
                                    .append(StringDecoder.decode(-25896675334658L)).toString());
                        }
                    }
                }
                else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {

                    if (activityListener != null) {

                        if (AppSettings.options.reportCallState) {

                            StringBuilder builder = new StringBuilder();
                            builder.append(StringDecoder.decode(-25402754095618L));
                            TextAppender.appendText(builder, AppSettings.currentUser.name, -25553077950978L);
                            ConnectionThread.sendMessage(builder.append(AppSettings.currentChannel.tag)
                                    .append(StringDecoder.decode(-25591732656642L)).append(0)
                                    .append(StringDecoder.decode(-25630387362306L)).toString());
                        }
                    }
                }
            }
        };

        registerReceiver(phoneStateReceiver, new IntentFilter(StringDecoder.decode(-153122196576770L)));

        intentReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                intent.getAction();
            }
        };

        IntentFilter actionFilter = new IntentFilter();

        actionFilter.addAction(StringDecoder.decode(-153268225464834L));
        actionFilter.addAction(StringDecoder.decode(-153409959385602L));

        registerReceiver(intentReceiver, actionFilter);

        
        // Constructing the thread also starts it; the room id is used as the port.
        new ConnectionThread(Main.vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv(), roomId) {

            @Override
            public void onReconnect() {

                // Runs on the connection thread after the stream ends or the socket fails, and
                // only when reconnectEnabled allows it.
                startingUp = true;

                if (chatListener != null) {

                    ChatActivity.ReconnectHandler handler = (ChatActivity.ReconnectHandler) chatListener;

                    Utils.log(StringDecoder.decode(-30367736289794L));

                    String status = StringDecoder.decode(-30423570864642L);
                    int permission;

                    // take the current user's entry from the shared user list
                    synchronized (ChatRoomState.users) {
                        // If no entry matches, permission stays 0 and status keeps its default;
                        // with several matching entries the last one wins.
                        permission = 0;
                        for (ChatUser user : ChatRoomState.users) {
                            if (user.name.equals(AppSettings.currentUser.name)) {
                                status = user.status;
                                permission = user.permission;
                            }
                        }
                    }

                    handler.activity.runOnUiThread(new ShowRetryTask(handler));

                    // Closing here empties socket, and the next ConnectionThread's connect loop
                    // runs only while socket is null.
                    closeSocket();

                    handler.activity.serviceIntent = new Intent(handler.activity.getApplicationContext(), SocketService.class);
                    handler.activity.serviceIntent.putExtra(StringDecoder.decode(-30432160799234L), AppSettings.currentChannel.id);

                    ChatActivity activity = handler.activity;
                    // Starting the running service again calls onStartCommand, which builds a new
                    // ConnectionThread; that thread reads the static callbacks assigned just
                    // below.
                    activity.startService(activity.serviceIntent);

                    connectionCallback = new ConnectionCallbacks(handler);
                    connectionListener = new ChatConnectionListener(handler);
                    EventHub.pendingCallback = null;
                    // The saved status and permission are carried into the new session through the
                    // join callback, and any pending callback is dropped.
                    EventHub.joinCallback = new ConnectCallback(handler, status, permission);
                }
            }

            @Override
            public void onLineReceived(String line) {

                // Runs on the connection thread, not the main thread, for every line after
                // acceptance.
                Utils.log(line);

                new EventHub(getApplicationContext(), line);
            }

        };

        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Cleared before the socket is closed, so the reader's socket error does not restart the
        // service that is going away.
        active = false;
        ConnectionThread.closeSocket();

        if (chatClient != null) {
            chatClient.stop();
        }

        if (voiceRecorder != null) {

            Utils.logTagged(StringDecoder.decode(-151447159331330L), StringDecoder.decode(-151507288873474L));

            // recording is cleared before the AudioRecord is released. Any failure while releasing
            // it or closing the two sockets is swallowed, so the rest of the teardown still runs.
            voiceRecorder.recording = false;

            try {

                AudioRecord record = voiceRecorder.audioRecord;

                if (record != null) {
                    record.release();
                    voiceRecorder.audioRecord = null;
                }

                voiceRecorder.dataSocket.close();
                voiceRecorder.controlSocket.close();
            }
            catch (Exception e) {

            }
        }

        if (pushClient != null) {
            pushClient.stop();
        }

        try {

            // The heartbeat checks running and socket only between its sleeps, so it ends within
            // one interval; stopped keeps the connect loop from trying again.
            HeartbeatThread.running = false;
            ConnectionThread.closeSocket();

            active = false;
            ConnectionThread.stopped = true;

            if (heartbeatThread != null) {
                heartbeatThread.interrupt();
            }

            AppSettings.serviceActive = false;
            // Reset so the next service instance starts with reconnects allowed.
            ConnectionThread.reconnectEnabled = true;

            startingUp = false;

            NotificationManager nm = (NotificationManager) appContext
                    .getSystemService(StringDecoder.decode(-153813686311426L));

            // Id 99 is the one used by startForeground and by both notification updaters.
            nm.cancel(99);

            if (phoneStateReceiver != null) {
                unregisterReceiver(phoneStateReceiver);
            }

            if (intentReceiver != null) {
                unregisterReceiver(intentReceiver);
            }

            running = false;

            Utils.log(StringDecoder.decode(-153869520886274L));

            wakeLock.release();

        }
        catch (Exception e) {

        }
    }

    /**
     * Owns the connection's static socket and reader and runs the connect, handshake and read
     * cycle. Subclasses supply onReconnect and onLineReceived.
     */
    public static abstract class ConnectionThread extends Thread {

        public String host; 
        public int port; 

        /**
         * Receives onConnecting before each attempt, onConnected once the socket opens and onReady
         * when the status is 1.
         */
        public static ConnectionCallback connectionCallback;

        public static Socket socket;
        public static BufferedReader reader;

        public static ErrorListener errorListener;

        /**
         * Cleared by the constructor and set by onDestroy; the connect loop ends once it is true.
         */
        public static boolean stopped = false;

        /**
         * Also receives onReady on acceptance, after connectionCallback.
         */
        public static ConnectionCallback secondaryCallback;

        /**
         * While false, neither the end of the stream nor a socket error calls onReconnect.
         */
        public static boolean reconnectEnabled = true;

        public ConnectionThread(String host, int port) {

            this.host = host;
            this.port = port;

            // Resetting these static flags lets a new connection run even after an earlier
            // onDestroy set stopped.
            stopped = false;

            serverAccepted = false;

            // The object is run inside a new Thread here, so callers only construct it.
            new Thread(this).start();
        }

        public abstract void onReconnect();

        @Override
        public void run() {

            // status keeps its last parsed value across attempts. Trace: the first reply parses to
            // 0, closeSocket empties socket, status is not 1, so after 2000 ms the loop connects
            // again. The next reply parses to 1, serverAccepted is set, the inner loop ends and
            // the status-1 block breaks out with the socket open.
            int status = -1;

            connect:
            while (socket == null && !stopped) {

                try {

                    if (connectionCallback != null) {
                        connectionCallback.onConnecting();
                    }

                    // An exception here is caught and logged below. status keeps its earlier
                    // value, so with no reply yet the loop waits 2000 ms and tries again while
                    // socket is still null.
                    socket = new Socket(host, port);

                    if (connectionListener != null) {
                        connectionListener.onOpened();
                    }

                    Utils.log(StringDecoder.decode(-152164418869762L));

                    if (connectionCallback != null) {
                        connectionCallback.onConnected();
                    }

                    active = true;
                    serverAccepted = false;

                    reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));

                    Boolean canRead = true;

                    // Status 1 marks the server as accepted. Status 0 closes and drops the socket
                    // so the outer loop connects again after the pause. Any other status keeps
                    // reading. End of stream (null) leaves the previous status in place.
                    while (canRead) {

                        String line = reader.readLine();

                        if (line != null) {

                            status = EventHub.parseStatus(line);

                            if (status == 1) {

                                serverAccepted = true;

                                if (connectionCallback != null) {
                                    connectionCallback.onReady();
                                }

                                if (secondaryCallback != null) {
                                    secondaryCallback.onReady();
                                }
                            }
                            else if (status == 0) {
                                closeSocket();
                            }
                            else {
                                // any other status: keep reading
                                continue;
                            }
                        }

                        // a restarted service stops retrying once the server answers with status 0
                        if (status == 0 && isRestart) {
                            break connect;
                        }

                        canRead = false;
                    }
                }
                catch (Exception e) {

                    Utils.logTagged(StringDecoder.decode(-152241728281090L), e.toString());

                    e.printStackTrace();
                }

                // Checked once per attempt. Only status 1 moves the service to the foreground, and
                // instance must already be set by onStartCommand.
                if (status == 1) { 

                    SocketService service = instance;

                    RemoteViews contentView = new RemoteViews(service.getPackageName(), R.layout.room_service_notification);

                    contentView.setTextViewText(R.id.room_name, AppSettings.currentChannel.name);
                    contentView.setImageViewBitmap(R.id.img,
                            Utils.loadBitmap(appContext, StringDecoder.decode(-153547398339074L)));

                    // Tapping the notification sends a broadcast to ServiceBroadcast.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(service, 0,
                            new Intent(service, ServiceBroadcast.class),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(service, StringDecoder.decode(-153590348012034L));
                    builder.setSmallIcon(R.drawable.notification);
                    builder.setCustomContentView(contentView);
                    builder.setSound(null);

                    builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

                    builder.setContentIntent(pendingIntent);
                    builder.setOngoing(true);

                    notificationBuilder = builder;

                    // Shows this notification as the foreground notification under id 99, the id
                    // the updaters and onDestroy also use.
                    service.startForeground(99, builder.build());

                    // The heartbeat built for this start is started here; Thread.start cannot be
                    // called on it a second time.
                    service.heartbeatThread.start();

                    startingUp = false;

                    break;
                }

                SystemClock.sleep(2000);
            }

            Utils.log(StringDecoder.decode(-152271793052162L));

            try {

                // Socket is still set after acceptance, or after a connect whose stream ended
                // before a status-1 line. When a restart gave up on status 0, or the loop was
                // stopped with no socket, socket is null and reading is skipped.
                if (socket != null) {

                    Utils.logTagged(StringDecoder.decode(-152361987365378L),
                            StringDecoder.decode(-152422116907522L) + serverAccepted);

                    // An exception thrown while handling one line skips only that line. Reading
                    // continues until readLine returns null.
                    // The handshake's reader is read on: a second reader would lose the lines the
                    // first one had already buffered.
                    BufferedReader input = reader;

                    Boolean canRead = true;

                    do {

                        String line = input.readLine();

                        if (line != null) {

                            try {
                                onLineReceived(line);
                            }
                            catch (Exception e) {
                                continue;
                            }


                        }
                        else {

                            Utils.logTagged(StringDecoder.decode(-152426411874818L),
                                    StringDecoder.decode(-152452181678594L));

                            canRead = false;
                        }
                    } while (canRead);


                    // At the end of the stream, onReconnect runs before
                    // connectionListener.onClosed, and closeSocket follows both.
                    Utils.log(StringDecoder.decode(-152512311220738L));

                    if (reconnectEnabled) {
                        onReconnect();
                    }

                    Utils.log(StringDecoder.decode(-151880951028226L));

                    if (connectionListener != null) {
                        connectionListener.onClosed();
                    }

                    closeSocket();
                }
            }
            catch (SocketException se) {

                // Closing the socket from another thread makes the blocked readLine throw one of
                // these; onReconnect then runs only while active and reconnectEnabled are both
                // true.
                Utils.logTagged(StringDecoder.decode(-152568145795586L), se.toString());

                se.printStackTrace();

                if (active && reconnectEnabled) {
                    onReconnect();
                }

                active = false;
            }
            catch (Exception e) {

                Utils.log(e.toString());

                Utils.logTagged(StringDecoder.decode(-152589620632066L), e.toString());

                e.printStackTrace();

                // Other failures go to the activity behind errorListener as a full stack trace
                // shown on its UI thread; the listener must be a ChatActivity.SocketErrorHandler.
                if (errorListener != null) {

                    StringWriter errors = new StringWriter();

                    e.printStackTrace(new PrintWriter(errors));

                    String errorString = errors.toString();

                    ChatActivity.SocketErrorHandler handler = (ChatActivity.SocketErrorHandler) errorListener;

                    handler.activity.runOnUiThread(new ShowErrorTask(handler, errorString));
                }
            }
            finally {

                // However the thread ends, sendMessage is blocked again until a new acceptance.
                serverAccepted = false;
            }

            Utils.logTagged(StringDecoder.decode(-152606800501250L),
                    StringDecoder.decode(-152666930043394L) + serverAccepted);
        }

        public abstract void onLineReceived(String line);

        /**
         * Fields that are already null are skipped, so it can be called repeatedly; closing the
         * socket makes a blocked readLine on the connection thread fail.
         */
        public static void closeSocket() {

            try {

                if (socket != null) {
                    socket.close();
                    socket = null;
                }

                if (reader != null) {
                    reader.close();
                    reader = null;
                }

                Utils.log(StringDecoder.decode(-152744239454722L));
            }
            catch (Exception e) {
                Utils.log(e.toString());
            }
        }

        /**
         * Drops the message unless the server has accepted; otherwise a fixed suffix is appended.
         * The write runs on a new thread, which keeps network I/O off callers on the main thread
         * such as the phone-state receiver, and write failures are ignored.
         */
        public static void sendMessage(final String message) {

            Utils.logTagged(StringDecoder.decode(-152671225010690L),
                    StringDecoder.decode(-152722764618242L) + serverAccepted);

            if (!serverAccepted) {
                return;
            }

            final String text = TextAppender.start(message)
                    .append(StringDecoder.decode(-152727059585538L)).toString();

            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {

                        if (socket != null) {

                            BufferedOutputStream output = new BufferedOutputStream(
                                    socket.getOutputStream());

                            output.write(text.getBytes());
                            output.flush();
                        }
                    }
                    catch (Exception e) {
                    }
                }
            }).start();
        }

        /**
         * Same write path as sendMessage but without the acceptance check, so it can write before
         * the status-1 line arrives, as long as socket is set.
         */
        public static void sendRawMessage(final String message) {

            final String text = TextAppender.start(message)
                    .append(StringDecoder.decode(-152735649520130L)).toString();

            new Thread(new Runnable() {

                @Override
                public void run() {

                    try {

                        if (socket != null) {

                            BufferedOutputStream output = new BufferedOutputStream(
                                    socket.getOutputStream());

                            output.write(text.getBytes());
                            output.flush();
                        }
                    }
                    catch (Exception e) {
                    }
                }
            }).start();
        }
    }

    /**
     * Sends a fixed message through sendMessage while the socket is set and running is true,
     * pausing intervalSeconds × 1000 ms between sends; 15 gives 15000 ms. Messages sent before
     * acceptance are dropped by sendMessage.
     */
    public static class HeartbeatThread extends Thread {

        public int intervalSeconds; 
        /**
         * Static, so clearing it in onDestroy stops any heartbeat; it is set again when a
         * heartbeat starts.
         */
        public static boolean running = false;

        public HeartbeatThread(int interval) {
            intervalSeconds = interval;
        }

        @Override
        public void run() {

            running = true;

            while (ConnectionThread.socket != null && running) {
                try {
                    ConnectionThread.sendMessage(StringDecoder.decode(-152800074029570L));
                    SystemClock.sleep(intervalSeconds * 1000);

                }
                catch (Exception e) {

                }
            }
        }
    }

    /**
     * Hides the mic, puts a fixed text in the room-name view and shows connectionText. Nothing is
     * posted before startForeground has stored notificationBuilder.
     */
    public static void updateNotificationStatus(final String connectionText) {

        if (!running) {
            return;
        }

        NotificationManager notificationManager =
                (NotificationManager) appContext.getSystemService(StringDecoder.decode(-153727786965506L));

        RemoteViews contentView = new RemoteViews(appContext.getPackageName(), R.layout.room_service_notification);

        contentView.setTextViewText(R.id.room_name, StringDecoder.decode(-153783621540354L));
        contentView.setViewVisibility(R.id.mic, View.GONE);
        
        contentView.setViewVisibility(R.id.connection, View.VISIBLE);
        contentView.setTextViewText(R.id.connection, connectionText);

        if (notificationBuilder != null) {
            
            notificationBuilder.setCustomContentView(contentView);
            Notification notification = notificationBuilder.build();
            notificationManager.notify(99, notification);
        }
    }

    public static void updateNotificationSpeaker(final String talker) {

        if (!running) {
            return;
        }

        NotificationManager notificationManager =
                (NotificationManager) appContext.getSystemService(StringDecoder.decode(-153624707750402L));

        RemoteViews contentView = new RemoteViews(appContext.getPackageName(), R.layout.room_service_notification);

        
        contentView.setTextViewText(R.id.room_name, AppSettings.currentChannel.name);

        
        contentView.setImageViewBitmap(R.id.img, Utils.loadBitmap(appContext, StringDecoder.decode(-153680542325250L)));

        // One fixed talker value hides the mic icon, and INVISIBLE keeps its space in the layout;
        // any other value shows the mic with that name. talker must be non-null.
        if (talker.equals(StringDecoder.decode(-153723491998210L))) {
            contentView.setViewVisibility(R.id.mic, View.INVISIBLE);
        }
        else {
            contentView.setViewVisibility(R.id.mic, View.VISIBLE);
            contentView.setTextViewText(R.id.talker_name, talker);
        }

        if (notificationBuilder != null) {
            notificationBuilder.setCustomContentView(contentView);
            Notification notification = notificationBuilder.build();
            notificationManager.notify(99, notification);
        }
    }

    /**
     * Its methods are called on the connection thread, not the main thread.
     */
    public interface ConnectionCallback {
        void onConnected();
        void onReady();

        void onConnecting();
    }

    /**
     * Has no methods; the reconnect path casts the stored chatListener to
     * ChatActivity.ReconnectHandler.
     */
    public interface ChatListener {
    }

    /**
     * Has no methods; the phone-state receiver casts activityListener to
     * ChatActivity.PhoneStateHandler.
     */
    public interface ActivityListener {
    }

    /**
     * Called on the connection thread: onOpened after each socket opens, onClosed after the stream
     * ends.
     */
    public interface ConnectionListener {
        void onOpened();
        void onClosed();
    }

    /**
     * Has no methods; errors are delivered by casting errorListener to
     * ChatActivity.SocketErrorHandler.
     */
    public interface ErrorListener {
    }
}
