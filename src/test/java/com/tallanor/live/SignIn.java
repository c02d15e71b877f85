package com.tallanor.live;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import app.chat.FavoriteFragment;
import app.chat.LoginDialog;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.RoomDirectory;
import stubs.StubServer;

/**
 * The job tests' way into a room, as a user goes from the app's start: MainActivity, the room's city, the room's
 * row, the login form's name and password, Enter; then the chat room that the login starts. The HTTP server
 * stand-in answers, and forgets first the users that signed in earlier this way (they left in earlier tests).
 */
final class SignIn {
    static MainActivity main;
    static final Set<String> signedIn = new HashSet<>();

    static ActivityController<ChatActivity> into(String city, String room, String name, String password) throws Exception {
        signedIn.add(name);
        RoomDirectory.users.removeIf(u -> signedIn.contains(u.name));
        LoginDialog dialog = openLogin(city, room);
        dialog.nameInput.setText(name);
        dialog.passwordInput.setText(password);
        dialog.enterButton.performClick();
        MainScreenTest.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** Starts the app's main screen and taps the city, then the room: its login form is open. */
    static LoginDialog openLogin(String city, String room) throws Exception {
        Main.baseUrl = StubServer.start();
        AppStart.installProviders();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(R.id.city_list_view, R.id.city_name, city);
        tap(R.id.room_list_view, R.id.room_name, room);
        MainScreenTest.idle();
        return ((FavoriteFragment) main.getSupportFragmentManager().findFragmentById(R.id.page_rooms)).dialog;
    }

    /** Waits for the list to show, then taps its row that shows the text. */
    private static void tap(int list, int label, String text) {
        MainScreenTest.waitFor(() -> MainScreenTest.rows(main, list) > 0);
        for (int i = 0; i < MainScreenTest.rows(main, list); i++) {
            View row = MainScreenTest.row(main, list, i);
            if (((TextView) row.findViewById(label)).getText().toString().equals(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError(text + " not listed");
    }
}
