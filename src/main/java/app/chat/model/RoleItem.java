package app.chat.model;

/** A role of the account screens' spinner; the spinner shows its label. */
public class RoleItem {
    public int level;
    public String label;

    public RoleItem(int level, String label) {
        this.level = level;
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
