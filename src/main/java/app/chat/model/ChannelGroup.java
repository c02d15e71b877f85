package app.chat.model;

import java.util.ArrayList;

/** A private-chat conversation with one user, kept in AppSettings.groups. */
public class ChannelGroup {
    public ChatUser user;
    public ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
    public ArrayList<ChatMessage> flaggedMessages = new ArrayList<ChatMessage>();
    public int count;
    public String state;
}
