package app.chat.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.tallanor.live.Main;

import org.json.JSONArray;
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
        final RequestQueue queue = Volley.newRequestQueue(context.getApplicationContext());
        queue.add(new JsonArrayRequest(Request.Method.GET, Main.baseUrl + "cities", null, cityArray -> {
            final ArrayList<City> cities = parseCities(cityArray);
            queue.add(new JsonArrayRequest(Request.Method.GET, Main.baseUrl + "rooms", null, roomArray -> {
                queue.stop();
                callback.onDirectoryLoaded(cities, parseRooms(roomArray));
            }, error -> {
                queue.stop();
                callback.onDirectoryFailed();
            }));
        }, error -> {
            queue.stop();
            callback.onDirectoryFailed();
        }));
    }

    static ArrayList<City> parseCities(JSONArray array) {
        ArrayList<City> cities = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            City city = new City();
            city.id = o.optInt("id");
            city.name = o.optString("name");
            city.localName = o.optString("localName");
            city.color = o.optString("color");
            city.flag = o.optString("flag");
            city.userCount = o.optInt("userCount");
            city.roomCount = o.optInt("roomCount");
            cities.add(city);
        }
        return cities;
    }

    static ArrayList<Channel> parseRooms(JSONArray array) {
        ArrayList<Channel> rooms = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            Channel room = new Channel();
            room.id = o.optInt("id");
            room.cityId = o.optInt("cityId");
            room.name = o.optString("name");
            room.altName = o.optString("altName");
            room.rank = o.optInt("rank");
            room.lockFlag = o.optString("lockFlag");
            room.userCount = o.optInt("userCount");
            rooms.add(room);
        }
        return rooms;
    }
}
