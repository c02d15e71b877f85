package app.chat.emoticon;

import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import app.chat.Utils;

/**
 * The emoticons of the chat: each code (the text the emoticon keyboard puts into a message) names
 * an image in the app's assets. applyEmoticons shows every known code in a text view as its
 * image; codes whose image is missing stay text.
 */
public class EmoticonManager {

    private static EmoticonManager instance;

    /** code to asset name, in the order added */
    public final Map<String, String> emoticons = new LinkedHashMap<>();

    public static synchronized EmoticonManager getInstance() {
        if (instance == null) {
            instance = new EmoticonManager();
        }
        return instance;
    }

    public void applyEmoticons(TextView view) {
        CharSequence text = view.getText();
        if (text == null || emoticons.isEmpty()) {
            return;
        }
        SpannableString spannable = new SpannableString(text);
        String plain = text.toString();
        boolean changed = false;
        for (Map.Entry<String, String> e : emoticons.entrySet()) {
            int at = plain.indexOf(e.getKey());
            if (at < 0) {
                continue;
            }
            Bitmap image = Utils.loadBitmap(view.getContext(), e.getValue());
            if (image == null) {
                continue;
            }
            int size = (int) (view.getLineHeight() * 1.2f);
            Bitmap scaled = Bitmap.createScaledBitmap(image, size, size, true);
            while (at >= 0) {
                spannable.setSpan(new ImageSpan(view.getContext(), scaled), at, at + e.getKey().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                changed = true;
                at = plain.indexOf(e.getKey(), at + e.getKey().length());
            }
        }
        if (changed) {
            view.setText(spannable);
        }
    }
}
