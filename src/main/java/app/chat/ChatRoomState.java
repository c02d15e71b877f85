package app.chat;

import java.util.ArrayList;

import app.chat.model.ChatUser;

/**
 * The room's users: the one list of the users in the current room (filled at login and on
 * joining, shown by the users pane, looked up by AppSettings and SocketService).
 */
public class ChatRoomState {
    public static ArrayList<ChatUser> users = new ArrayList<ChatUser>();
}
