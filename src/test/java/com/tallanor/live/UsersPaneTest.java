/*
 * Tests ChatActivity's users pane under Robolectric. join logs in through SignIn, points
 * SocketService.chatClient at a loopback ServerSocket, and feeds tab-separated server lines
 * straight into new EventHub instances. The tests then click rows, menus and pagers and check the
 * shared static lists in ChatRoomState, AppSettings and ChatActivity.messages. The tests that need
 * outgoing traffic read it back from loopback sockets. @After clears the users list so the next
 * join starts empty.
 */
package com.tallanor.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.live.socket.SocketService;

import app.chat.AppSettings;
import app.chat.BlockDialog;
import app.chat.ChatRoomState;
import app.chat.adapter.UserListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import app.strings.StringDecoder;
import live.media.AudioPortSender;
import live.media.EventHub;
import stubs.RoomDirectory;

/** The room's users pane as ChatActivity joins it: the list, the user menu, private chats, emoticons. */
@RunWith(RobolectricTestRunner.class)
public class UsersPaneTest {
    /**
     * Loopback listener on a free port with a backlog of 5. The chat client connects to it, so
     * tests can read the lines the app sends.
     */
    ServerSocket chatServer;
    ActivityController<ChatActivity> controller;
    ChatActivity room;

    @Before
    public void chatServer() throws Exception {
        chatServer = new ServerSocket(0, 5, java.net.InetAddress.getByName("127.0.0.1"));
        // AppSettings.groups is static and holds the private chats, so it is emptied to keep
        // counts from earlier tests out.
        AppSettings.groups.clear();
    }

    /** Signs in to room 301 and joins it: the server's join verdict goes to EventHub as the connection thread hands it. */
    void join(String name, String password) throws Exception {
        // The controller is kept as well as the activity, because the recreate test needs it.
        controller = SignIn.into("Dar al Bayda", "Atlantic", name, password);
        room = controller.get();
        SocketService.chatClient = new AudioPortSender(RuntimeEnvironment.getApplication(), "127.0.0.1", chatServer.getLocalPort());
        // The list that the join loads replaces the login's.
        Object login = ChatRoomState.users.get(0);
        // Constructing an EventHub with a server line is how each incoming line is handed to the
        // room.
        new EventHub(room, "JOIN\t1");
        waitFor(() -> ChatRoomState.users.get(0) != login);
        // Opens the users pane, and idling lets its list bind before any row is clicked.
        room.findViewById(R.id.users_button).performClick();
        idle();
    }

    @After
    public void close() throws Exception {
        chatServer.close();
        // ChatRoomState.users is static, so it is cleared for the next join's identity check to
        // see a real replacement.
        ChatRoomState.users.clear();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * A row click opens the fragment's popupWindow. This returns its content view, which is the
     * menu for that row position.
     */
    View menuFor(int row) {
        MainScreenTest.row(room, R.id.users_recycler, row).performClick();
        idle();
        return room.usersFragment.popupWindow.getContentView();
    }

    @Test
    public void joiningLoadsTheRoomsUsersIntoThePane() throws Exception {
        // The empty password logs in as a plain level-0 user.
        join("Tester", "");
        // Room 301's user at the server, then the user who joined.
        assertEquals("Youssef", ChatRoomState.users.get(0).name);
        assertEquals("Tester", ChatRoomState.users.get(1).name);
        RecyclerView list = room.findViewById(R.id.users_recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        // The total is the users_count string formatted with the adapter's count, 2 here.
        assertEquals(room.getString(R.string.users_count, 2),
                ((android.widget.TextView) room.findViewById(R.id.users_total)).getText().toString());
    }

    @Test
    public void userMenuMentionsTheNameAndOpensTheProfile() throws Exception {
        join("Tester", "");
        View menu = menuFor(0);
        // A level-0 viewer gets no admin menu and no server ban.
        assertEquals(View.GONE, menu.findViewById(R.id.admin_menu).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.server_ban).getVisibility());
        // Tapping the name writes the user's name followed by a fixed suffix into the message box.
        menu.findViewById(R.id.name).performClick();
        assertEquals("Youssef" + StringDecoder.decode(-169627755895298L), room.messageBox.getText().toString());

        menuFor(0).findViewById(R.id.view_profile).performClick();
        // Opening the profile fetches the user's data in the background, and AppSettings.vipBadge
        // holds it once it has arrived.
        waitFor(() -> AppSettings.vipBadge != null && "Youssef".equals(AppSettings.vipBadge.username));
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, shadowOf(room).getNextStartedActivity()).setup().get();
        assertEquals("Youssef", ((android.widget.TextView) profile.findViewById(R.id.username)).getText().toString());
        // The profile-viewed line reaches the chat server, after the join line.
        chatServer.setSoTimeout(3000);
        try (Socket s = chatServer.accept()) {
            s.setSoTimeout(3000);
            BufferedReader lines = new BufferedReader(new InputStreamReader(s.getInputStream()));
            lines.readLine();
            assertTrue(lines.readLine().startsWith(StringDecoder.decode(-165938378988034L) + "Youssef"));
        }

        // One's own row offers the profile only.
        View own = menuFor(1);
        assertEquals(View.GONE, own.findViewById(R.id.private_chat).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.ignore).getVisibility());
        assertEquals(View.VISIBLE, own.findViewById(R.id.view_profile).getVisibility());
    }

    @Test
    public void privateChatIsKeptInThePanelUntilRemoved() throws Exception {
        join("Tester", "");
        // Starting a private chat switches the room into private mode with that user and adds
        // exactly one group.
        menuFor(0).findViewById(R.id.private_chat).performClick();
        idle();
        assertTrue(room.inPrivateChat);
        assertEquals("Youssef", room.currentTalkUser.name);
        assertEquals(1, AppSettings.groups.size());

        room.findViewById(R.id.users_button).performClick();
        ((androidx.viewpager.widget.ViewPager) room.findViewById(R.id.users_pager)).setCurrentItem(1);
        idle();
        ListView chats = room.findViewById(R.id.private_chats);
        // The ListView is given a size by hand so that its adapter can build rows. getView then
        // builds a row directly instead of relying on laid-out children.
        chats.measure(0, 0);
        chats.layout(0, 0, 400, 400);
        assertEquals(1, chats.getAdapter().getCount());
        chats.getAdapter().getView(0, null, chats).findViewById(R.id.group_remove).performClick();
        assertEquals(0, AppSettings.groups.size());
    }

    @Test
    public void privateChatOpensWithTheUserWhoseMenuIsOpenAfterTheListReloads() throws Exception {
        join("Tester", "");
        // The menu is opened before the list reloads, so its click must act on the user it was
        // opened for, not on whoever now sits at that position.
        View menu = menuFor(0);
        // Youssef leaves the room at the server, and the list reloads while his menu is open.
        RoomDirectory.User youssef = RoomDirectory.users.stream().filter(u -> u.name.equals("Youssef")).findFirst().get();
        int at = RoomDirectory.users.indexOf(youssef);
        RoomDirectory.users.remove(at);
        try {
            new EventHub(room, "JOIN\t1");
            waitFor(() -> ChatRoomState.users.size() == 1);
            menu.findViewById(R.id.private_chat).performClick();
            assertEquals("Youssef", room.currentTalkUser.name);
        } finally {
            // Restored at the same index in finally, so later logins see the directory unchanged
            // even if an assert fails.
            RoomDirectory.users.add(at, youssef);
        }
    }

    @Test
    public void privateMessageWaitsInItsChatAndAnIgnoredUserIsNotShown() throws Exception {
        join("Tester", "");
        // Karim comes in after the list was loaded: his join line shows, the list has no entry for him.
        String karim = "\t1\tk\tKarim\tt\t5\t1\t2\t#112233\t14\t10:00\t0\tx\t";
        new EventHub(room, "MSG" + karim.replaceFirst("1", "2") + "joined");
        new EventHub(room, "PRIVATE\tKarim\tTester" + karim + "are you selling");
        String fields = "\t1\tp\tYoussef\tt\t5\t1\t2\t#112233\t14\t10:00\t0\tx\t";
        new EventHub(room, "MSG" + fields + "in the room");
        idle();
        // The last room message is the room line, which shows that the private line did not go
        // into the room's messages.
        int roomMessages = ChatActivity.messages.size();
        assertEquals("in the room", ChatActivity.messages.get(roomMessages - 1).text);

        ((androidx.viewpager.widget.ViewPager) room.findViewById(R.id.users_pager)).setCurrentItem(1);
        idle();
        ListView chats = room.findViewById(R.id.private_chats);
        View chat = chats.getAdapter().getView(0, null, chats);
        assertEquals("Karim", ((TextView) chat.findViewById(R.id.group_name)).getText().toString());
        // The private chat row counts one unread message. Opening it shows that message alone,
        // after which the counter is hidden.
        assertEquals("1", ((TextView) chat.findViewById(R.id.group_count)).getText().toString());
        chat.performClick();
        assertEquals(1, room.messageAdapter.getItemCount());
        assertEquals("are you selling", room.messageAdapter.messages.get(0).text);
        assertEquals(View.GONE, chats.getAdapter().getView(0, null, chats).findViewById(R.id.group_count).getVisibility());
        room.findViewById(R.id.close_private).performClick();
        // Closing the private chat puts the room's messages back in the adapter.
        assertEquals(roomMessages, room.messageAdapter.getItemCount());

        room.findViewById(R.id.users_button).performClick();
        ((androidx.viewpager.widget.ViewPager) room.findViewById(R.id.users_pager)).setCurrentItem(0);
        idle();
        // After row 0's user is ignored, neither his private line nor his room line is kept: the
        // room count is unchanged and he has no group entries.
        menuFor(0).findViewById(R.id.ignore).performClick();
        new EventHub(room, "PRIVATE\tYoussef\tTester" + fields + "hello?");
        new EventHub(room, "MSG" + fields + "hello all");
        idle();
        assertEquals(roomMessages, ChatActivity.messages.size());
        assertEquals(0, AppSettings.getGroupEntries("Youssef").size());
    }

    @Test
    public void emoticonGoesIntoTheMessageBoxAndDeleteTakesItOut() throws Exception {
        join("Tester", "");
        room.findViewById(R.id.emoticons_button).performClick();
        androidx.viewpager.widget.ViewPager pages = room.findViewById(R.id.emoticons_view_pager);
        pages.setCurrentItem(1);
        room.findViewById(R.id.emoticons_keyboard).measure(0, 0);
        idle();
        room.messageBox.setText("hi");
        // instantiateItem returns the pager's fragment for page 1, and its view is the grid of
        // faces.
        GridView faces = (GridView) ((core.common.app.emoticons.EmoticonsGrid)
                ((androidx.fragment.app.FragmentStatePagerAdapter) pages.getAdapter()).instantiateItem(pages, 1)).getView();
        faces.performItemClick(null, 0, 0);
        // The emoticon is a surrogate pair, one code point stored in two chars. Delete removes
        // both chars and leaves "hi".
        assertEquals("hi\uD83D\uDE00", room.messageBox.getText().toString());
        room.findViewById(R.id.delete).performClick();
        assertEquals("hi", room.messageBox.getText().toString());
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnUsersAvatarAndBackground() throws Exception {
        // Nabil (state 14) and Dalia (state 9) are in room 301 too; the next sign-in forgets them.
        for (String name : new String[]{"Nabil", "Dalia"}) {
            // These users are added straight to the room's directory with an empty icon and a
            // state value each.
            RoomDirectory.User user = new RoomDirectory.User();
            user.roomId = 301;
            user.name = name;
            user.icon = "";
            user.state = name.equals("Nabil") ? 14 : 9;
            RoomDirectory.users.add(user);
        }
        join("Rachid", "atlantic7");
        // Added to signedIn only after the join, because SignIn.into removes signed-in names from
        // the directory before logging in. The next test's login therefore drops them.
        SignIn.signedIn.add("Nabil");
        SignIn.signedIn.add("Dalia");
        menuFor(at("Youssef")).findViewById(R.id.ignore).performClick();
        menuFor(at("Nabil")).findViewById(R.id.ignore).performClick();
        UserListAdapter adapter = room.usersFragment.adapter;
        // One holder is created once and rebound to different positions, as RecyclerView does when
        // it recycles a row.
        UserListAdapter.UserViewHolder row = adapter.onCreateViewHolder(room.findViewById(R.id.users_recycler), 0);
        // The master's row has its own background; Dalia's, bound into it next, has none.
        adapter.onBindViewHolder(row, at("Rachid"));
        adapter.onBindViewHolder(row, at("Dalia"));
        assertEquals(null, row.listItemView.getBackground());
        // Ignored users show no shaped avatar, whatever the row showed before.
        adapter.onBindViewHolder(row, at("Youssef"));
        assertEquals(View.GONE, row.shapedAvatar.getVisibility());
        adapter.onBindViewHolder(row, at("Nabil"));
        assertEquals(View.INVISIBLE, row.shapedAvatar.getVisibility());
    }

    /** The position of that user in the room's list. */
    int at(String name) {
        // indexOf gives -1 if the user is not in the list, and binding that position would fail.
        return ChatRoomState.users.indexOf(AppSettings.findUser(name));
    }

    @Test
    public void blockWithNoRestrictionCheckedSendsNothing() throws Exception {
        // The room's admin.
        join("Salma", "salma123");
        // Logged in as the room's admin, so the menu offers admin_menu, which opens a BlockDialog
        // fragment.
        menuFor(0).findViewById(R.id.admin_menu).performClick();
        idle();
        BlockDialog dialog = (BlockDialog) room.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BlockDialog).findFirst().get();
        View view = dialog.getView();
        // A connected loopback socket pair stands in for the server connection: the client end is
        // installed as the connection thread's socket and the server end is read back.
        ServerSocket connection = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        Socket server = new Socket("127.0.0.1", connection.getLocalPort());
        SocketService.ConnectionThread.socket = server;
        SocketService.serverAccepted = true;
        Socket received = connection.accept();
        // With no restriction checked, the click leaves the dialog open.
        view.findViewById(R.id.block).performClick();
        idle();
        assertTrue(dialog.isAdded());
        ((CheckBox) view.findViewById(R.id.talk)).setChecked(true);
        // With talk checked, the dialog closes and a line starting with the block command and the
        // user's name reaches the socket.
        view.findViewById(R.id.block).performClick();
        idle();
        assertFalse(dialog.isAdded());
        received.setSoTimeout(3000);
        byte[] got = new byte[64];
        // A single read of at most 64 bytes, with a 3-second timeout. Only the start of the line
        // is checked.
        int n = received.getInputStream().read(got);
        assertTrue(new String(got, 0, n).startsWith(StringDecoder.decode(-22357622282754L) + "Youssef"));
        server.close();
        received.close();
        connection.close();
        // Reset so that later tests do not see a server connection as accepted.
        SocketService.serverAccepted = false;
    }

    @Test
    public void restrictionDialogClosesWhenTheRoomIsRecreated() throws Exception {
        join("Salma", "salma123");
        menuFor(0).findViewById(R.id.admin_menu).performClick();
        idle();
        // Recreate destroys the activity and builds a new one. The new activity's fragment manager
        // must hold no BlockDialog.
        controller.recreate();
        idle();
        assertFalse(controller.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BlockDialog));
    }
}
