/*
 * Checks TextAppender: a StringBuilder started with a prefix gets each text, number or EditText
 * content, each followed by the separator that StringDecoder gives for its key, in call order. It
 * also checks localeFor, which turns a language code into a Locale and gives the default Locale
 * for null.
 */
package app.text;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import app.strings.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TextAppenderTest {

    @Test
    public void eachValueIsFollowedByItsSeparatorInCallOrder() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setText("pw");
        StringBuilder sb = TextAppender.start("P");
        TextAppender.appendText(sb, "ann", 1L);
        TextAppender.appendNumber(sb, 42, 2L);
        TextAppender.appendText(field, sb, 3L);
        // The expected string is built from the same decode calls, so the test holds whatever the
        // separators decode to; only the order and the pairing of value with key are fixed.
        assertEquals("Pann" + StringDecoder.decode(1L) + "42" + StringDecoder.decode(2L)
                + "pw" + StringDecoder.decode(3L), sb.toString());
    }

    @Test
    public void aLanguageCodeGivesItsLocale() {
        assertEquals("ar", TextAppender.localeFor("ar").getLanguage());
        assertEquals(Locale.getDefault(), TextAppender.localeFor(null));
    }
}
