package app.chat.model;

import java.util.ArrayList;

/** The room's settings as the admin screens read and edit them (AppSettings.userSettings). */
public class RoomUtils {
    public String roomName;
    public String roomTitle;
    public String welcomeMessage;
    public String description;
    public String owner;
    public String email;
    public int roomSize;
    public int roomNumber;
    public String startDate;
    public String expiryDate;
    public int memberCount;
    public int adminCount;
    public int superAdminCount;
    public int masterCount;
    public int speakOption;
    public int cameraOption;
    public int privateChatOption;
    public int lockOption;
    public String lockReason;
    public int visitorTime;
    public int memberTime;
    public int adminTime;
    public int superAdminTime;
    public int masterTime;
    public boolean allowChangeSettings;
    public boolean permissionsDisabled;
    public ChatColorTheme colorTheme = getColorThemes().get(0);

    /**
     * The themes the room-settings picker offers, a new list on each call. The colours are plain
     * placeholders: the app's own theme list is not known.
     */
    public static ArrayList<ChatColorTheme> getColorThemes() {
        String[][] colours = {
                {"#1E88E5", "#0D47A1"}, {"#43A047", "#1B5E20"}, {"#E53935", "#B71C1C"},
                {"#8E24AA", "#4A148C"}, {"#FB8C00", "#E65100"}, {"#546E7A", "#263238"}};
        ArrayList<ChatColorTheme> themes = new ArrayList<ChatColorTheme>();
        for (int i = 0; i < colours.length; i++) {
            ChatColorTheme theme = new ChatColorTheme();
            theme.code = i + 1;
            theme.primaryColor = colours[i][0];
            theme.secondaryColor = colours[i][1];
            theme.backgroundColor = "#FFFFFF";
            theme.parBackground = "#EEEEEE";
            theme.pressed = colours[i][0];
            themes.add(theme);
        }
        return themes;
    }
}
