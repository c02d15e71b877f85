package app.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.util.TypedValue;

import com.squareup.picasso.Picasso;
import com.tallanor.live.MainActivity;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's small shared helpers: pictures from the app's assets by name, dp to pixels, HTML text,
 * log lines, hex, and a stored count.
 */
public class Utils {
    private static final String TAG = "chat";
    private static final Pattern URL = Pattern.compile("https?://[^\\s\"'<>]+");

    /** The digits toHex writes, lower case. */
    public static final char[] hexDigits = "0123456789abcdef".toCharArray();

    /** The bitmap of the asset with this name, or null where there is none. */
    public static Bitmap loadBitmap(Context context, String name) {
        if (name == null) return null;
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap getBitmap(Context context, String name) {
        return loadBitmap(context, name);
    }

    public static Bitmap getIcon(Context context, String name) {
        return loadBitmap(context, name);
    }

    /** The asset with this name as a drawable, or null where there is none. */
    public static Drawable loadDrawable(Context context, String name) {
        Bitmap bitmap = loadBitmap(context, name);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Drawable getDrawable(Context context, String name) {
        return loadDrawable(context, name);
    }

    /** Density-independent pixels to whole pixels on this screen. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** The HTML of a message as styled text. */
    public static Spanned toSpanned(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    /** The HTML of a general message as styled text, as toSpanned. */
    public static CharSequence format(String html) {
        return toSpanned(html);
    }

    /** Starts fetching into Picasso's cache the web pictures the text names, if any. */
    public static void preload(String text) {
        if (text == null) return;
        Matcher m = URL.matcher(text);
        while (m.find()) {
            Picasso.get().load(m.group()).fetch();
        }
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logTagged(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logEvent(String event) {
        Log.i(TAG, String.valueOf(event));
    }

    /** The bytes as hex, two lower-case digits each. */
    public static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = hexDigits[(bytes[i] >> 4) & 0xF];
            out[2 * i + 1] = hexDigits[bytes[i] & 0xF];
        }
        return new String(out);
    }

    /** Keeps the number under the key in the app's default preferences (the host screen's). */
    public static void putInt(String key, int value) {
        Context context = MainActivity.instance;
        if (context != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
        }
    }
}
