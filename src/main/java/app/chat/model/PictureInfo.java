package app.chat.model;

/** A picture of a user's profile gallery. */
public class PictureInfo {
    public String pictureId;
    public String pictureUrl;
}
