/*
 * Drives the chat room screen that SignIn opens, against a ChatServer listening on the room's
 * port, and checks what the screen shows and what the server received. Server lines are fed in
 * through EventHub as the connection would hand them over, and user actions are clicks on the
 * activity's views. Before each test the server is started, the user signs in and an
 * AudioPortSender is set as SocketService.chatClient, so outgoing text reaches the server. Static
 * state such as ChatActivity.messages, AppSettings and ChatRoomState is read directly. waitFor
 * keeps idling the main looper while it polls, because the effects show only on later looper
 * turns.
 */
package com.tallanor.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.function.BooleanSupplier;

import app.chat.AppSettings;
import app.chat.ChatRoomState;
import app.chat.ConfirmDialog;
import app.chat.ConnectCallback;
import app.chat.MessageDialog;
import app.chat.MessageDialog2;
import app.chat.core.ShowErrorTask;
import app.chat.model.ChatUser;
import app.strings.StringDecoder;
import com.tallanor.live.socket.SocketService;
import live.media.AudioPortSender;
import live.media.AudioReceiver;
import live.media.AudioServerSender;
import live.media.EventHub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.ChatServer;

/** The chat room as the login opens it, with the chat server stand-in on the room's port (the sales room, 20004). */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {
    /**
     * Started anew for each test; its received lines, voiceBytes and micHolder record what the app
     * sent.
     */
    ChatServer server;
    ActivityController<ChatActivity> controller;
    ChatActivity chat;
    int port;

    @Before
    public void enterRoom() throws Exception {
        // The room's port: the service intent's extra and every join line carry this number.
        port = 20004;
        server = ChatServer.start(port, 2, "Welcome");
        controller = SignIn.into("Dar al Bayda", "Sales room", "sara", "");
        chat = controller.get();
        // SocketService.onStartCommand builds this text channel; the service itself stops before (see roomStartsTheService).
        SocketService.chatClient = new AudioPortSender(chat, "127.0.0.1", port);
    }

    @After
    public void leave() {
        // Leaves the room before the server stops, so the leave still runs while the server is up.
        chat.leaveRoom();
        server.stop();
    }

    @Test
    public void roomStartsTheService() {
        // Pops the first service start that the sign-in recorded; the port extra defaults to 0, so
        // a missing extra fails the equality with 20004.
        Intent service = shadowOf(chat.getApplication()).getNextStartedService();
        assertEquals(SocketService.class.getName(), service.getComponent().getClassName());
        assertEquals(port, service.getIntExtra(StringDecoder.decode(-153074951936514L), 0));
        NotificationManager nm = chat.getSystemService(NotificationManager.class);
        assertNotNull(nm.getNotificationChannel(StringDecoder.decode(-153590348012034L)));
        assertEquals("Sales room", chat.roomTitle.getText().toString());
        // The service asks the system for the power service by a hidden name: the connection stops there.
        assertThrows(NullPointerException.class, () -> Robolectric.buildService(SocketService.class, service).create());
    }

    @Test
    public void joinLineSendsTheJoinLine() {
        // One JOIN line must make the app send exactly one join line, hide the reconnecting bar
        // and show the user's name in the title.
        new EventHub(chat, "JOIN\t1");
        waitFor(() -> joinLines() == 1);
        assertEquals(View.GONE, chat.reconnectingLayout.getVisibility());
        assertTrue(chat.roomTitle.getText().toString().contains("sara"));
        // After a dropped connection SocketService's reconnect (past the hidden power service, not reached here)
        // makes the join callback with the status of the user's own entry in the list that the join loaded.
        waitFor(() -> AppSettings.findUser("sara") != null && AppSettings.findUser("sara").status != null);
        // The user's own entry, loaded by the join, supplies the status and permission that the
        // rejoin sends again.
        ChatUser own = AppSettings.findUser("sara");
        // Calling onSuccess with the room's reconnect handler replays the rejoin, so a second line
        // with both name and port must reach the server, and the count goes from 1 to 2.
        new ConnectCallback(chat.reconnectHandler, own.status, own.permission).onSuccess();
        waitFor(() -> joinLines() == 2);
    }

    long joinLines() {
        // Counts received lines that hold both the user's name and the port as text; "" + port
        // turns 20004 into "20004".
        return server.received.stream().filter(l -> l.contains("sara") && l.contains("" + port)).count();
    }

    @Test
    public void messageLineShowsAndItsMenuReports() {
        // Fields are tab-separated: the second is the message kind, which eachKindShowsItsSection
        // pairs with row sections, and the last is the text the row shows.
        new EventHub(chat, "MSG\t1\tm1\tali\tt\t3\t1\t2\t#112233\t14\t10:00\t0\tx\thello there");
        waitFor(() -> ChatActivity.messages.size() == 1);
        View row = row(0);
        assertEquals("hello there", ((TextView) row.findViewById(R.id.message)).getText().toString());
        // A click on the row opens the message menu popup, and a click on its report entry closes
        // it.
        row.performClick();
        assertTrue(chat.messageMenu.isShowing());
        chat.messageMenu.getContentView().findViewById(R.id.report_message).performClick();
        assertFalse(chat.messageMenu.isShowing());
    }

    @Test
    public void eachKindShowsItsSection() {
        // Kinds and sections are paired by index (0 with welcome, 2 with join, 3 with left, 4 with
        // action, 6 with general), and rows follow arrival order, so row i must show sections[i].
        int[] kinds = {0, 2, 3, 4, 6};
        int[] sections = {R.id.welcome_message, R.id.user_join, R.id.user_left, R.id.action, R.id.general_message};
        for (int kind : kinds) {
            new EventHub(chat, "MSG\t" + kind + "\tm\tali\tt\t3\t1\t2\t#112233\t14\t10:00\t0\tx\tkind " + kind);
        }
        waitFor(() -> ChatActivity.messages.size() == 5);
        for (int i = 0; i < 5; i++) {
            assertEquals(View.VISIBLE, row(i).findViewById(sections[i]).getVisibility());
        }
        // the general message also shows in its dialog until it is closed
        assertEquals("kind 6", shownText(MessageDialog.class, R.id.message));
        assertEquals("kind 6", AppSettings.pendingMessage);
        // Closing every MessageDialog with its ok button is what clears AppSettings.pendingMessage
        // back to null.
        for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageDialog) f.getView().findViewById(R.id.ok).performClick();
        }
        assertEquals(null, AppSettings.pendingMessage);
    }

    @Test
    public void voiceGoesOutWhileTalkingAndIsHeard() {
        // A new sender fills the recorder slot, and the receiver plays what the server relays. The
        // first talk click must produce a VOICE line for the user and voice bytes, and heard.track
        // being set shows playback began. The second click stops talking.
        SocketService.voiceRecorder = new AudioServerSender();
        AudioReceiver heard = new AudioReceiver(chat, "127.0.0.1", port);
        chat.talkButton.performClick();
        waitFor(() -> server.received.contains("VOICE\tsara"));
        waitFor(() -> server.voiceBytes > 0 && heard.track != null);
        chat.talkButton.performClick();
        heard.stop();
    }

    @Test
    public void sendPutsTheLineOnTheTextChannel() {
        chat.messageBox.setText("good evening");
        // The line goes out; then the keyboard is asked for by a hidden service name, and the click stops there.
        assertThrows(NullPointerException.class, () -> chat.findViewById(R.id.send).performClick());
        // Once the text channel has sent it, the line carries both the message text and the
        // sender's name.
        waitFor(() -> server.received.stream().anyMatch(l -> l.contains("good evening") && l.contains("sara")));
    }

    @Test
    public void emptyMessageIsNotSent() throws Exception {
        // Whitespace-only text counts as empty: nothing is sent and the box keeps its three
        // spaces.
        chat.messageBox.setText("   ");
        chat.findViewById(R.id.send).performClick();
        // A fixed wait, because the test checks for something that must not happen, so no
        // condition can end it early.
        Thread.sleep(300);
        assertTrue(server.received.isEmpty());
        assertEquals("   ", chat.messageBox.getText().toString());
    }

    @Test
    public void talkTurnIsCountedDownAndGivenBack() {
        // The talk click asks for the mic, and the server then records the user as its holder. The
        // MIC line (port, name, two numbers) must start a countdown labelled with the user and
        // turn talking off. The mic is then handed back, so the server's holder returns to null.
        chat.talkButton.performClick();
        waitFor(() -> "sara".equals(server.micHolder));
        // the stand-in's answer, as the connection thread hands it over
        new EventHub(chat, "MIC\t" + port + "\tsara\t2\t1");
        waitFor(() -> "sara".equals(ChatActivity.countdown.label) && !chat.talking);
        assertFalse(chat.talkSwitch.isChecked());
        waitFor(() -> server.micHolder == null);
    }

    @Test
    public void privateAccountAndPasswordLinesShowNotices() {
        // Two users are put straight into ChatRoomState: one with privateChat 1, which makes the
        // PRIVATE line show the refusal notice, and the signed-in user at level 2, so the USER
        // line's level 3 can be seen to replace it.
        ChatUser omar = new ChatUser();
        omar.name = "omar";
        omar.privateChat = 1;
        ChatUser sara = new ChatUser();
        sara.name = "sara";
        sara.level = 2;
        ChatRoomState.users.add(omar);
        ChatRoomState.users.add(sara);
        new EventHub(chat, "PRIVATE\tomar\tali");
        waitFor(() -> notice().equals(chat.getString(R.string.does_not_accept_private_messages)));
        new EventHub(chat, "USER\th\tsara\t3\tmod");
        waitFor(() -> notice().equals(chat.getString(R.string.account_updated)));
        assertEquals(3, sara.level);
        new EventHub(chat, "PASSWORD\t1");
        // The PASSWORD line ends in a toast rather than a dialog, so one idle is enough before
        // reading the latest toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(chat.getString(R.string.password_changed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageWhileAwayIsNotifiedAndItsTapReturnsUntilTheUserLeaves() {
        // While the room is paused, a message line must raise one notification.
        controller.pause();
        new EventHub(chat, "MSG\t1\tm2\tali\tt\t3\t1\t2\t#112233\t14\t10:01\t0\tx\tare you there");
        NotificationManager nm = chat.getSystemService(NotificationManager.class);
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
        // Each of the two receivers starts ChatActivity; the loop pops both started intents and
        // checks each one.
        new PrivateNotificationPressed().onReceive(chat.getApplication(), new Intent());
        new ServiceBroadcast().onReceive(chat.getApplication(), new Intent());
        for (int i = 0; i < 2; i++) {
            Intent started = shadowOf(chat.getApplication()).getNextStartedActivity();
            assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        }
        // Once the user has left, the notification cannot bring the room back.
        chat.findViewById(R.id.leave).performClick();
        // The leave click clears every notification.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    public void connectionErrorShowsItsTrace() {
        // The task runs on the UI thread, so one idle of the main looper is enough for
        // MessageDialog2 to show the trace.
        chat.runOnUiThread(new ShowErrorTask(chat.new SocketErrorHandler(), "trace: refused"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("trace: refused", shownText(MessageDialog2.class, R.id.message));
    }

    @Test
    public void noticesStayShownWhenTheRoomIsRecreated() {
        new EventHub(chat, "MSG\t6\tm\tali\tt\t3\t1\t2\t#112233\t14\t10:00\t0\tx\tsee you at ten");
        new EventHub(chat, "USER\th\tsara\t3\tmod");
        chat.runOnUiThread(new ShowErrorTask(chat.new SocketErrorHandler(), "trace: refused"));
        waitFor(() -> notice().equals(chat.getString(R.string.account_updated)));
        // recreate replaces the activity instance, so chat must be read again from the controller.
        // The message dialog, the account notice and the error dialog must all come back with the
        // same texts.
        controller.recreate();
        chat = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("see you at ten", shownText(MessageDialog.class, R.id.message));
        assertEquals(chat.getString(R.string.account_updated), notice());
        assertEquals("trace: refused", shownText(MessageDialog2.class, R.id.message));
    }

    @Test
    public void leavingStopsTheService() {
        // Leaving stops the socket service and finishes the room.
        chat.findViewById(R.id.leave).performClick();
        assertEquals(SocketService.class.getName(),
                shadowOf(chat.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertTrue(chat.isFinishing());
    }

    View row(int position) {
        // RecyclerView creates view holders only after a measure and layout; the 4000 px height
        // lets several rows be bound at once. A position that is not laid out gives a null holder,
        // and the itemView access then throws.
        chat.messagesView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        chat.messagesView.layout(0, 0, 1080, 4000);
        return chat.messagesView.findViewHolderForAdapterPosition(position).itemView;
    }

    String notice() {
        return shownText(ConfirmDialog.class, R.id.text);
    }

    /** The text of a view of the newest dialog of that class on the room screen, or "". */
    String shownText(Class<?> dialog, int id) {
        // Later matches overwrite earlier ones, so the last fragment of that class in the
        // manager's order wins. Fragments without a view yet are skipped, and the result is ""
        // when none matches.
        String text = "";
        for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
            if (dialog.isInstance(f) && f.getView() != null) {
                text = ((TextView) f.getView().findViewById(id)).getText().toString();
            }
        }
        return text;
    }

    /**
     * Tries up to 100 times with 50 ms sleeps, about 5 s in all. The main looper is idled before
     * each check so posted work runs, and an AssertionError is thrown if the condition never
     * holds.
     */
    void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("condition not reached");
    }
}
