package app.chat.model;

/** A staff account of a room. comment holds one '1' or '0' per permission box, 15 in all. */
public class Account {
    public int id;
    public String username;
    public String password;
    public int role;
    public String label;
    public String comment;

    public Account(int id, String username, String password, int role, String label, String comment) {
        this.id = id;
        this.username = username;
        this.password = password;
        this.role = role;
        this.label = label;
        this.comment = comment;
    }
}
