package app.chat.model;

/** A room colour theme: colour strings for Color.parseColor, and the code sent to the server. */
public class ChatColorTheme {
    public int code;
    public String primaryColor;
    public String secondaryColor;
    public String backgroundColor;
    public String parBackground;
    public String pressed;
}
