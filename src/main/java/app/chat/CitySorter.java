package app.chat;

import java.util.Comparator;

import app.chat.model.Channel;

/**
 * Orders a city's rooms for its room list: higher rank first, and within one rank the room with
 * more users first.
 */
public class CitySorter implements Comparator<Channel> {
    public final CityFragmentListener listener;

    public CitySorter(CityFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public int compare(Channel a, Channel b) {
        if (a.rank != b.rank) {
            return Integer.compare(b.rank, a.rank);
        }
        return Integer.compare(b.userCount, a.userCount);
    }
}
