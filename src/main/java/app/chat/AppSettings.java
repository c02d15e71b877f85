/*
 * Keeps the chat client's shared state in public static fields that other classes fill and read,
 * plus lookup helpers over the groups list and ChatRoomState.users. The static initializer runs
 * once, on first use of the class, and gives each list an empty instance, so code can loop over
 * them before any data arrives. Groups are matched by their user's name. hasGroup, getGroupEntries
 * and addEntry act on the first match, while setGroupState and incrementGroupCount act on every
 * match. User lookups search ChatRoomState.users by name, and only findUser copies the list before
 * looping.
 */
package app.chat;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

import java.util.ArrayList;

import app.chat.model.Badge;
import app.chat.model.Channel;
import app.chat.model.ChannelGroup;
import app.chat.model.ChatMessage;
import app.chat.model.ChatUser;
import app.chat.model.City;
import app.chat.model.PreferenceStore;
import app.chat.model.RoomUtils;
import app.chat.model.ServerInfo;
import app.strings.StringDecoder;

public class AppSettings {
    public static ArrayList<Channel> channels;
    public static ArrayList<Channel> pendingChannels;
    /** The rooms directory's cities, loaded with channels by DetailFragment. */
    public static ArrayList<City> cities = new ArrayList<City>();
    public static ArrayList<City> notices;
    public static ArrayList<City> alerts;
    /**
     * Each ChannelGroup is found through group.user.name. A group whose user or user.name is null
     * makes every helper below throw when it reaches that group.
     */
    public static ArrayList<ChannelGroup> groups;
    public static ServerInfo serverInfo;
    public static int selectedIndex;
    public static int pageIndex;
    public static PreferenceStore theme;
    public static String apiUrl;
    public static String token;
    public static String userAgent;
    public static String version;
    public static String statusText;
    public static RoomUtils userSettings;
    public static Channel currentChannel;
    public static String deviceId;
    public static String language;
    public static ChatUser currentUser;
    public static Badge vipBadge;
    public static boolean loading;
    public static Badge defaultBadge;
    public static int retryCount;
    /**
     * Created at class load, so readers such as SocketService and SendClickListener find an
     * instance unless the field is reassigned.
     */
    public static Options options = new Options();
    public static MessageStyle messageStyle = new MessageStyle();
    public static String pendingMessage;
    public static String loginInfo;
    public static int timerSeconds;
    public static boolean serviceActive;

    /** Call handling switches read by SocketService's phone-state listener. */
    public static class Options {
        public boolean muteOnCall;
        public boolean reportCallState;
    }

    /** The style SendClickListener puts on outgoing chat lines. */
    public static class MessageStyle {
        public boolean firstStyle;
        public boolean secondStyle;
        public int styleCode;
    }

    static {
        StringDecoder.decode(-22314672609794L);
        // The lists get empty instances here, so the loops below return false, 0 or null instead
        // of throwing before anything is loaded.
        channels = new ArrayList<Channel>();
        pendingChannels = new ArrayList<Channel>();
        notices = new ArrayList<City>();
        alerts = new ArrayList<City>();
        groups = new ArrayList<ChannelGroup>();
        // The display settings' defaults until the saved row is read (SettingsActivity edits them).
        theme = new PreferenceStore();
        selectedIndex = 0;
        pageIndex = 0;
        language = StringDecoder.decode(-22344737380866L);
        currentUser = null;
        loading = false;
        retryCount = 0;

    }


    /**
     * A linear search that returns true at the first group whose user's name equals name. A null
     * name matches nothing, so the result is false.
     */
    public static boolean hasGroup(String name) {

        for (ChannelGroup g : groups) {
            if (g.user.name.equals(name)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the matching group's own messages list, so the caller's changes go into that group.
     * With no match, a new empty list is returned that is stored nowhere, and anything added to it
     * is lost.
     */
    public static ArrayList<ChatMessage> getGroupEntries(String group) {
        for (ChannelGroup g : groups) {
            if (g.user.name.equals(group)) {
                return g.messages;
            }
        }

        return new ArrayList<ChatMessage>();
    }

    /**
     * Sums count over all groups, for example 2, 0 and 5 give 7. With no groups the result is 0.
     */
    public static int countAll() {
        int total = 0;
        for (int i = 0; i < groups.size(); i++) {
            total += groups.get(i).count;
        }

        return total;
    }

    public static ChatUser findUser(String name) {
        // Iterates over a copy, so replacing or changing ChatRoomState.users meanwhile cannot
        // disturb the loop. The other lookups iterate the list directly.
        ArrayList<ChatUser> list = new ArrayList<ChatUser>(ChatRoomState.users);
        for (ChatUser user : list) {
            if (user.name.equals(name)) {
                return user;
            }
        }
        return null;
    }

    /**
     * The first user with isSelf 1, or null when the list has none.
     */
    public static ChatUser findLocalUser() {
        for (ChatUser user : ChatRoomState.users) {
            if (user.isSelf == 1) {
                return user;
            }
        }
        return null;
    }

    /**
     * An unknown name gives 0, the same value as level 0, so callers cannot tell a missing user
     * from a level 0 user.
     */
    public static int getUserLevel(String name) {
        for (ChatUser user : ChatRoomState.users) {
            if (user.name.equals(name)) {
                return user.level;
            }
        }

        return 0;
    }

    /**
     * The loop does not stop at the first match, so every group whose user has this name gets the
     * same state string.
     */
    public static void setGroupState(String name) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).user.name.equals(name)) {
                groups.get(i).state = StringDecoder.decode(-105946275797506L);
            }
        }
    }

    public static boolean hasUser(String name) {

        for (ChatUser user : ChatRoomState.users) {
            if (user.name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A sender is allowed unless the room's user list marks that user as blocked from private
     * chat (privateChat 1). A name not in the list is allowed.
     */
    public static boolean isAllowed(String name) {
        ChatUser user = findUser(name);
        return user == null || user.privateChat != 1;
    }

    /**
     * Only the pressed state gets a drawable, so the view shows this colour only while pressed.
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, for example
     * "#FF0000" works and "red1" fails.
     */
    public static StateListDrawable pressedBackground(String color) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor(color)));
        return drawable;
    }

    public static int getThresholdFor(String name) {
        // name must belong to a loaded user, because findUser returns null otherwise and reading
        // level throws. Levels above 3 or below 0 use masterTime; for example, level 7 gives
        // masterTime.
        ChatUser user = findUser(name);
        int level = user.level;
        // userSettings must be loaded before this method is called. Levels 0 to 3 pick
        // visitorTime, memberTime, adminTime and superAdminTime, in that order.
        if (level == 0) {
            return userSettings.visitorTime;
        } else if (level == 1) {
            return userSettings.memberTime;
        } else if (level == 2) {
            return userSettings.adminTime;
        } else if (level == 3) {
            return userSettings.superAdminTime;
        }

        return userSettings.masterTime;
    }

    /**
     * Adds one to every group with this name. With no match nothing changes, so countAll gives the
     * same total as before.
     */
    public static void incrementGroupCount(String name) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).user.name.equals(name)) {
                groups.get(i).count++;
            }
        }
    }

    /**
     * Only the first matching group receives the message. A message with flag 1 is also added to
     * flaggedMessages, so it sits in both lists. With no matching group the message is dropped.
     */
    public static void addEntry(ChatMessage message, String group) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).user.name.equals(group)) {
                ChannelGroup channelGroup = groups.get(i);
                channelGroup.messages.add(message);
                if (message.flag == 1) {
                    channelGroup.flaggedMessages.add(message);
                }
                return;
            }
        }
    }

}
