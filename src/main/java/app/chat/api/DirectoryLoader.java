/*
 * Fetches the city list and then the room list one after the other, turning each JSON object into
 * a City or a Channel. A missing field becomes 0 or an empty string through the opt reads, so it
 * never causes an error.
 */
package app.chat.api;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;

import app.chat.model.Channel;
import app.chat.model.City;

/**
 * Loads the rooms directory from the app's server: GET {baseUrl}cities, then GET {baseUrl}rooms,
 * each a JSON array. The callback comes on the main thread, once, after both or on the first
 * failure.
 */
public class DirectoryLoader {
    public interface Callback {
        void onDirectoryLoaded(ArrayList<City> cities, ArrayList<Channel> rooms);

        void onDirectoryFailed();
    }

    public final Context context;
    public final Callback callback;

    public DirectoryLoader(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void load() {
        // The rooms request starts only inside the cities success listener. A cities failure
        // therefore never fetches rooms, and exactly one callback method runs.
        AppServer.getList(context, AppServer.url("cities"), DirectoryLoader::toCity,
                cities -> AppServer.getList(context, AppServer.url("rooms"), DirectoryLoader::toRoom,
                        rooms -> callback.onDirectoryLoaded(cities, rooms),
                        error -> callback.onDirectoryFailed()),
                error -> callback.onDirectoryFailed());
    }

    static City toCity(JSONObject o) {
        City city = new City();
        city.id = o.optInt("id");
        city.name = o.optString("name");
        city.localName = o.optString("localName");
        city.color = o.optString("color");
        city.flag = o.optString("flag");
        city.userCount = o.optInt("userCount");
        city.roomCount = o.optInt("roomCount");
        return city;
    }

    /**
     * cityId is copied as given and is not checked against the cities already loaded.
     */
    static Channel toRoom(JSONObject o) {
        Channel room = new Channel();
        room.id = o.optInt("id");
        room.cityId = o.optInt("cityId");
        room.name = o.optString("name");
        room.altName = o.optString("altName");
        room.rank = o.optInt("rank");
        room.lockFlag = o.optString("lockFlag");
        room.userCount = o.optInt("userCount");
        return room;
    }
}
