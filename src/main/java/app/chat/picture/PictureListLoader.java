package app.chat.picture;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.tallanor.live.Main;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.chat.Utils;
import app.chat.model.PictureInfo;

/**
 * Loads a user's pictures over HTTP (GET {Main.baseUrl}pictures?user=NAME, answered with
 * [{"id":..., "url":...}, ...]) and hands them to the listener on the main thread. A failed request is logged
 * and not handed on.
 */
public class PictureListLoader {

    public interface PictureListListener {
        void onPicturesLoaded(ArrayList<PictureInfo> pictures);
    }

    public PictureListLoader(Context context, String username, final PictureListListener listener) {
        String url = Main.baseUrl + "pictures?user=" + Uri.encode(username);
        Volley.newRequestQueue(context).add(new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                ArrayList<PictureInfo> pictures = new ArrayList<PictureInfo>();
                for (int i = 0; i < response.length(); i++) {
                    JSONObject item = response.optJSONObject(i);
                    PictureInfo picture = new PictureInfo();
                    picture.pictureId = item.optString("id");
                    picture.pictureUrl = item.optString("url");
                    pictures.add(picture);
                }
                listener.onPicturesLoaded(pictures);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.log(String.valueOf(error));
            }
        }));
    }
}
