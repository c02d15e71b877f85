package app.chat.model;

/** An entry of the room's ban list. duration is in seconds, -1 for permanent. */
public class BannedUser {
    public String name;
    public String country;
    public String serialKey;
    public String moderator;
    public int duration;
    public String time;
    /** The kind of ban, as the server names it. */
    public String kind;
}
