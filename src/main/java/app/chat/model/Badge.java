/*
 * A plain holder whose fields are all Strings, counts and dates included. ProfileLoader.toBadge
 * fills each field from the JSON key of the same name, and uses "" where a key is absent.
 */
package app.chat.model;

/** A user's profile as the profile screens show and send it. */
public class Badge {
    public String userId;
    public String username;
    public String name;
    public String gender;
    public String birthday;
    public String birthdate;
    public String from;
    public String currentLiving;
    public String relationship;
    public String work;
    public String description;
    public String status;
    public String link;
    public String avatarUrl;
    public String secondaryAvatarUrl;
    public String createdAt;
    public String dateText;
    public String visitorCount;
    public String presence;
    public String talkDuration;
    public String banNumber;
}
