package app.chat;

/**
 * The type MessageClickListener takes as its (unused) first argument. The room's user list
 * that was read here as GlobalState.users and connectedUsers is ChatRoomState.users.
 */
public class GlobalState {
}
