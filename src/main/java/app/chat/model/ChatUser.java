/*
 * A plain mutable holder. UsersRequest.toUser fills the fields the server lists, with plain-user
 * defaults. nickname, colorCode, avatarId, permission, isSelf, ignored, address, deviceId and
 * serial stay at Java defaults until other code sets them.
 */
package app.chat.model;

/** A user of a room as the server lists it: the signed-in user too. */
public class ChatUser {
    public String name;
    public String id;
    public int level;
    /**
     * Kept as the text of a number. toUser writes "1" when the server sends no state.
     */
    public String state;
    public String frame;
    public String icon;
    public String userGif;
    public String nickname;
    public String status;
    public String levelName;
    public String muteStatus;
    public String colorCode;
    public int avatarId;
    public int permission;
    public int isSelf;
    public int group;
    public int talking;
    public int publicChat;
    public int privateChat;
    public int blockCamera;
    public int blockTalk;
    public boolean ignored;
    public String address;
    public String deviceId;
    public String serial;
    /**
     * Each user gets its own Permissions, which grants nothing until its flags are set.
     */
    public Permissions permissions = new Permissions();

    public static class Permissions {
        public boolean canManageAccounts;
        public boolean canManageMembers;
        public boolean canManageAdmins;
        public boolean canManageSuperAdmins;
        public boolean canManageMasters;
        public boolean canManageRoom;
        public boolean canBan;
        public boolean canUnban;
    }
}
