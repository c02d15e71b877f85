package app.chat.model;

/** A saved sign-in (ChatDatabase.getAllEntries): the user's name, password, code and icon. */
public class ServerInfo {
    public String name;
    public String password;
    public String code;
    public String icon;

    public ServerInfo(String name, String password, String code, String icon) {
        this.name = name;
        this.password = password;
        this.code = code;
        this.icon = icon;
    }
}
