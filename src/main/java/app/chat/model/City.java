package app.chat.model;

/** A city of the rooms directory. */
public class City {
    public int id;
    public String name;
    public String localName;
    public String color;
    public String flag;
    public int userCount;
    public int roomCount;
}
