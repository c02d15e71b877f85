package app.chat.api;

import android.content.Context;
import android.net.Uri;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.tallanor.live.Main;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's HTTP requests to its server (Main.baseUrl), on one request queue: JSON lists and objects
 * fetched with GET, forms sent with POST. Volley answers on the main thread, so the listeners may
 * touch views.
 */
public class AppServer {
    private static RequestQueue queue;

    /** Reads one JSON object of a list into an item. */
    public interface Item<T> {
        T from(JSONObject o) throws JSONException;
    }

    public static synchronized RequestQueue queue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    /** Name/value pairs (name, value, name, value...) as form fields; a null value is sent as "". */
    public static Map<String, String> form(Object... namesAndValues) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            fields.put((String) namesAndValues[i], value == null ? "" : String.valueOf(value));
        }
        return fields;
    }

    /** {baseUrl}{path} with the query parameters given as name, value, name, value... */
    public static String url(String path, Object... query) {
        Uri.Builder url = Uri.parse(Main.baseUrl + path).buildUpon();
        for (Map.Entry<String, String> parameter : form(query).entrySet()) {
            url.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        return url.build().toString();
    }

    /** GET url: a JSON array. */
    public static void getArray(Context context, String url, Response.Listener<JSONArray> listener,
                                Response.ErrorListener errorListener) {
        queue(context).add(new JsonArrayRequest(url, listener, errorListener));
    }

    /** GET url: a JSON array whose objects become items; an answer that is not such a list is a ParseError. */
    public static <T> void getList(Context context, String url, Item<T> item, Response.Listener<ArrayList<T>> listener,
                                   Response.ErrorListener errorListener) {
        getArray(context, url, array -> {
            ArrayList<T> items;
            try {
                items = list(array, item);
            } catch (JSONException e) {
                errorListener.onErrorResponse(new ParseError(e));
                return;
            }
            listener.onResponse(items);
        }, errorListener);
    }

    /** GET url: a JSON object. */
    public static void getObject(Context context, String url, Response.Listener<JSONObject> listener,
                                 Response.ErrorListener errorListener) {
        queue(context).add(new JsonObjectRequest(url, null, listener, errorListener));
    }

    /** POST {baseUrl}{path} with the given form fields. */
    public static void post(Context context, String path, final Map<String, String> fields,
                            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        queue(context).add(new StringRequest(Request.Method.POST, Main.baseUrl + path, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                return fields;
            }
        });
    }

    /** The objects of a JSON array, each read into an item. */
    public static <T> ArrayList<T> list(JSONArray array, Item<T> item) throws JSONException {
        ArrayList<T> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            items.add(item.from(array.getJSONObject(i)));
        }
        return items;
    }
}
