/*
 * Tests AppSettings's lookups over shared static state: groups are matched by their user's name,
 * entries and flags land in the named group, talk time and level follow the user's level in
 * ChatRoomState.users, and private chat is refused only where privateChat is 1.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;

import app.chat.model.ChannelGroup;
import app.chat.model.ChatMessage;
import app.chat.model.ChatUser;
import app.chat.model.RoomUtils;

public class AppSettingsTest {

    private static ChatUser user(String name, int level) {
        ChatUser u = new ChatUser();
        u.name = name;
        u.level = level;
        return u;
    }

    private static ChannelGroup group(String name) {
        ChannelGroup g = new ChannelGroup();
        g.user = user(name, 0);
        g.messages = new ArrayList<ChatMessage>();
        g.flaggedMessages = new ArrayList<ChatMessage>();
        return g;
    }

    /**
     * AppSettings.groups and ChatRoomState.users are static, so each test starts from an empty
     * group list and user list.
     */
    @Before
    public void setUp() {
        AppSettings.groups.clear();
        ChatRoomState.users = new ArrayList<ChatUser>();
    }

    @Test
    public void groupsAreFoundByTheirUsersNameAndCounted() {
        AppSettings.groups.add(group("ali"));
        AppSettings.groups.add(group("sara"));
        // Two increments for sara and one for ali make countAll return 3.
        AppSettings.incrementGroupCount("sara");
        AppSettings.incrementGroupCount("sara");
        AppSettings.incrementGroupCount("ali");
        assertTrue(AppSettings.hasGroup("ali"));
        assertFalse(AppSettings.hasGroup("omar"));
        assertEquals(3, AppSettings.countAll());

        ChatMessage flagged = new ChatMessage();
        flagged.flag = 1;
        // The entry with flag 1 lands in both of sara's lists and the plain one in messages only,
        // so sara ends with 2 messages and 1 flagged.
        AppSettings.addEntry(flagged, "sara");
        AppSettings.addEntry(new ChatMessage(), "sara");
        // omar has no group: his entry is dropped and his entries come back as an empty list.
        AppSettings.addEntry(new ChatMessage(), "omar");
        ChannelGroup sara = AppSettings.groups.get(1);
        assertSame(sara.messages, AppSettings.getGroupEntries("sara"));
        assertEquals(2, sara.messages.size());
        assertEquals(1, sara.flaggedMessages.size());
        assertEquals(0, AppSettings.getGroupEntries("omar").size());
    }

    @Test
    public void talkTimeFollowsTheUsersLevelInTheRoomList() {
        RoomUtils settings = new RoomUtils();
        settings.visitorTime = 10;
        settings.memberTime = 20;
        settings.adminTime = 30;
        settings.superAdminTime = 40;
        settings.masterTime = 50;
        // The assertions expect level 0 to give visitorTime (10), level 2 adminTime (30) and level
        // 7 masterTime (50).
        AppSettings.userSettings = settings;
        ChatRoomState.users.add(user("visitor", 0));
        ChatRoomState.users.add(user("admin", 2));
        ChatRoomState.users.add(user("owner", 7));
        assertEquals(10, AppSettings.getThresholdFor("visitor"));
        assertEquals(30, AppSettings.getThresholdFor("admin"));
        assertEquals(50, AppSettings.getThresholdFor("owner"));
        assertEquals(2, AppSettings.getUserLevel("admin"));
        // A name missing from the list counts as level 0.
        assertEquals(0, AppSettings.getUserLevel("nobody"));
    }

    @Test
    public void onlyUsersBlockedFromPrivateChatAreNotAllowed() {
        ChatUser blocked = user("blocked", 1);
        blocked.privateChat = 1;
        ChatRoomState.users.add(blocked);
        ChatRoomState.users.add(user("friend", 1));
        // A user with the default privateChat, or absent from the list, is allowed.
        assertFalse(AppSettings.isAllowed("blocked"));
        assertTrue(AppSettings.isAllowed("friend"));
        assertTrue(AppSettings.isAllowed("stranger"));
    }
}
