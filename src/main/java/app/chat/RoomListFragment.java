package app.chat;

import java.util.ArrayList;

import app.chat.model.Channel;

/**
 * The rooms of the city tapped in the directory (AppSettings.pendingChannels, already sorted by
 * CitySorter), in the same rows as the favourites, with the same tap to the room's login.
 */
public class RoomListFragment extends FavoriteFragment {

    @Override
    protected ArrayList<Channel> loadRooms() {
        return AppSettings.pendingChannels;
    }
}
