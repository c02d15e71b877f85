package app.accounts;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.tallanor.live.Main;

import org.json.JSONArray;

import java.util.Map;

/**
 * The room administration screens' HTTP requests to the app's server (Main.baseUrl): the lists a
 * room keeps (accounts, banned users, log history, reports) and the ban actions. Volley answers on
 * the main thread, so the listeners may touch views.
 */
public class AdminRequests {
    private static RequestQueue queue;

    public static synchronized RequestQueue queue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    /** GET {baseUrl}{path}?room={roomId}: a JSON array. */
    public static void getList(Context context, String path, int roomId, Response.Listener<JSONArray> listener,
                               Response.ErrorListener errorListener) {
        String url = Uri.parse(Main.baseUrl + path).buildUpon()
                .appendQueryParameter("room", String.valueOf(roomId)).build().toString();
        queue(context).add(new JsonArrayRequest(url, listener, errorListener));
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
}
