package app.chat.view.list;

import java.util.ArrayList;

import app.chat.model.ChatUser;

/** Told when a list of users has been loaded (the room's users, for the room login). */
public interface ListListener {
    void onItemsLoaded(ArrayList<ChatUser> list);
}
