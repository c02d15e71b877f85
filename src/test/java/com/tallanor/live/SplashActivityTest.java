/*
 * Starts SplashActivity under Robolectric, checks the app name it shows, then polls until its
 * request has failed and it has moved on to MainActivity.
 */
package com.tallanor.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.strings.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashShowsTheErrorTextThenOpensMainActivity() throws Exception {
        // Installs the app's providers before any activity is built, as SignIn.openLogin also
        // does.
        AppStart.installProviders();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(splash.getString(R.string.app_name),
                ((TextView) splash.findViewById(R.id.text_name)).getText().toString());

        // The request's URL is a hidden string, so the request ends in its error path.
        Intent next = null;
        // Polls at most 100 times, 100 ms apart, idling the main looper each round so the
        // request's callback can post its result.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Once MainActivity has started, splashText must hold the error text that the failed
        // request set.
        assertEquals(StringDecoder.decode(-153976895068674L), splash.splashText.getText().toString());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
