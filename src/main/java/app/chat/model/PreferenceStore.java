package app.chat.model;

/** The chat display settings (AppSettings.theme) that SettingsActivity edits and saves. */
public class PreferenceStore {
    public boolean option1;
    public boolean option2;
    public boolean option3;
    public boolean option4;
    public boolean option5;
    public boolean option6;
    public boolean option7;
    public boolean option8;
    public int fontSize = 16;
    public boolean bold;
    public boolean italic;
    public String textColor = "#000000";
    public String languageCode;
}
