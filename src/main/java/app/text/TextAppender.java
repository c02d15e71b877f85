package app.text;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

import app.chat.Utils;
import app.strings.StringDecoder;

/**
 * The app's small text helpers.
 *
 * appendText(builder, value, key) and appendNumber append the value first and then the hidden
 * string StringDecoder.decode(key), its separator: a run of calls gives value1 sep1 value2 sep2 ...
 */
public class TextAppender {

    /** Appends the text, then decode(key). Returns the builder. */
    public static StringBuilder appendText(StringBuilder builder, String text, long key) {
        return builder.append(text).append(StringDecoder.decode(key));
    }

    /** Appends what the input field holds, then decode(key); the field comes first here. */
    public static StringBuilder appendText(TextView input, StringBuilder builder, long key) {
        return appendText(builder, input.getText().toString(), key);
    }

    /** Appends the number in decimal, then decode(key). */
    public static StringBuilder appendNumber(StringBuilder builder, long number, long key) {
        return builder.append(number).append(StringDecoder.decode(key));
    }

    /** A new builder holding the text. */
    public static StringBuilder start(String text) {
        return new StringBuilder().append(text);
    }

    /** A new builder holding the number in decimal. */
    public static StringBuilder startWithNumber(long number) {
        return new StringBuilder().append(number);
    }

    /** The Locale of a language code such as "en"; the default locale where there is no code. */
    public static Locale localeFor(String code) {
        return code == null || code.isEmpty() ? Locale.getDefault() : new Locale(code);
    }

    /** Inflates the layout with the inflater of the parent's context. */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /**
     * Sets the target's background to the asset named decode(nameKey) and returns decode(valueKey),
     * the value that stands for that background.
     */
    public static String applyBackground(long nameKey, Context context, View target, long valueKey) {
        target.setBackground(Utils.loadDrawable(context, StringDecoder.decode(nameKey)));
        return StringDecoder.decode(valueKey);
    }
}
