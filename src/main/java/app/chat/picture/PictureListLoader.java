package app.chat.picture;

import android.content.Context;

import java.util.ArrayList;

import app.chat.Utils;
import app.chat.api.AppServer;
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
        AppServer.getList(context, AppServer.url("pictures", "user", username), item -> {
            PictureInfo picture = new PictureInfo();
            picture.pictureId = item.optString("id");
            picture.pictureUrl = item.optString("url");
            return picture;
        }, listener::onPicturesLoaded, error -> Utils.log(String.valueOf(error)));
    }
}
