package app.chat.picture;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

import app.chat.api.AppServer;

/**
 * Uploads a picture over HTTP: the bitmap, as a JPEG of the given quality, is POSTed to url, and the server
 * answers {"url": where the file is kept, "id": its picture id}. The listener is called on the main thread with
 * the two, or with "" and 0 when the upload failed.
 */
public class PictureUploader {

    public interface UploadListener {
        void onUploadComplete(String fileUrl, int pictureId);
    }

    public PictureUploader(Context context, String url, Bitmap bitmap, int quality, final UploadListener listener) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, jpeg);
        final byte[] body = jpeg.toByteArray();
        AppServer.queue(context).add(new JsonObjectRequest(Request.Method.POST, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onUploadComplete(response.optString("url"), response.optInt("id"));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onUploadComplete("", 0);
                    }
                }) {
            @Override
            public byte[] getBody() {
                return body;
            }

            @Override
            public String getBodyContentType() {
                return "image/jpeg";
            }
        });
    }
}
