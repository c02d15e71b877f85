package app.chat.model;

/** One line of the room's chat as MessageAdapter shows it. */
public class ChatMessage {
    public String id;
    public int type;
    public String username;
    public String text;
    public String color;
    public float textSize;
    public String avatar;
    public String time;
    public int badge;
    public int colorType;
    public int flag;
    public String tag;
    public String extra;
    /** The receiver of a private message (EventHub's PRIVATE line); null for a room message. */
    public String receiver;
}
