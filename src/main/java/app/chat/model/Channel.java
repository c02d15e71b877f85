/*
 * A plain mutable holder. The nine-argument constructor sets id through type. The other six
 * fields, altName through tag, stay 0 or null until set directly.
 */
package app.chat.model;

/** A chat room of the directory, also a row of ChatDatabase's favourites. */
public class Channel {
    public int id;
    public String key;
    public String hash;
    public String name;
    public String label;
    public int index;
    public int number;
    public int state;
    public int type;
    public String altName;
    public int userCount;
    public int cityId;
    public String lockFlag;
    public int rank;
    public String tag;

    /**
     * Leaves every field at 0 or null, for code that sets the fields one by one.
     */
    public Channel() {
    }

    public Channel(int id, String key, String hash, String name, String label, int index, int number, int state, int type) {
        this.id = id;
        this.key = key;
        this.hash = hash;
        this.name = name;
        this.label = label;
        this.index = index;
        this.number = number;
        this.state = state;
        this.type = type;
    }
}
