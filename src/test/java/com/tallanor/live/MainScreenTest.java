/*
 * Walks MainActivity's three pages (rooms, favourites, more) with StubServer answering the HTTP
 * calls and the manifest's providers created as at app start. Setup waits until the city list
 * shows four rows. Tests then tap rows and tabs and read the lists back through row, which lays
 * out a RecyclerView so its holders exist, and rows, which counts items. Logins go through
 * LoginDialog or SignIn, and their results are checked in AppSettings and ChatRoomState. Started
 * activities are read as intents from the shadow, and when a test needs them they are built from
 * those intents.
 */
package com.tallanor.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

import app.chat.AppSettings;
import app.chat.ChatRoomState;
import app.chat.DetailFragment;
import app.chat.FavoriteFragment;
import app.chat.LoginDialog;
import app.chat.MoreFragment;
import app.chat.adapter.RoomAdapter;
import app.strings.StringDecoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.StubServer;

/** MainActivity's pages as a user reaches them, with the HTTP server stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void start() throws Exception {
        // The base URL must be set before the activity is built, so its first requests go to the
        // stub server.
        Main.baseUrl = StubServer.start();
        AppStart.installProviders();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Four cities mean the first load has finished, so every test starts from the city list.
        waitFor(() -> rows(main, R.id.city_list_view) == 4);
    }

    @Test
    public void aCityTapShowsItsRoomsByRankAndBackShowsTheCities() {
        openCairo();
        assertEquals("Nile friends", rowText(0, R.id.room_name));
        assertEquals("Poetry night", rowText(1, R.id.room_name));
        assertEquals("Cairo talk", rowText(2, R.id.room_name));
        // Back from the rooms page must put a DetailFragment in slot 0 again, showing the four
        // cities.
        main.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> page(0) instanceof DetailFragment && rows(main, R.id.city_list_view) == 4);
    }

    @Test
    public void aCityWithoutItsOwnColourTakesTheDefaultAndARoomBelowTheTiersTakesNoTiersColour() {
        // Algiers (Al Djazair) has no colour of its own.
        assertEquals(Color.parseColor(StringDecoder.decode(-2635132459522L)),
                ((TextView) row(main, R.id.city_list_view, 2).findViewById(R.id.city_name)).getCurrentTextColor());
        // Its rooms, Casbah (rank 60, the 50 tier) and Music corner (rank 20, below the tiers), bound into one row in turn.
        row(main, R.id.city_list_view, 2).performClick();
        // The city at position 2 has two rooms.
        waitFor(() -> rows(main, R.id.room_list_view) == 2);
        RecyclerView list = main.findViewById(R.id.room_list_view);
        RoomAdapter adapter = (RoomAdapter) list.getAdapter();
        // A single holder is bound to position 0 and then to position 1, as a reused row would be.
        // The below-tier room must reset the background that the tiered room set, which ends up as
        // transparent.
        RoomAdapter.RoomHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) row.roomView.getBackground()).getColor());
    }

    @Test
    public void favouritesStopAtChatDatabasesHiddenSql() {
        openCairo();
        // Room 0's favourite toggle starts unchecked.
        ToggleButton favorite = row(main, R.id.room_list_view, 0).findViewById(R.id.add_to_favorite);
        assertFalse(favorite.isChecked());
        // The toggle's click and the favourites page's load, which runs on the next idle, both
        // throw SQLiteException from the database layer.
        assertThrows(SQLiteException.class, favorite::performClick);
        main.findViewById(R.id.tab_favorites).performClick();
        assertThrows(SQLiteException.class, MainScreenTest::idle);
    }

    @Test
    public void theMorePageOpensItsScreensLinksAndTheSalesRoomLogin() {
        // Idling after the tab click lets the more page attach before its views are clicked.
        main.findViewById(R.id.tab_more).performClick();
        idle();
        // clickAndNext pops the intent the click started, and SettingsActivity is built from it so
        // its own buttons can be clicked.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, clickAndNext(R.id.settings)).setup().get();
        settings.s1.performClick();
        // The save reads and writes the settings row through ChatDatabase, whose SQL is hidden.
        assertThrows(SQLiteException.class, settings.saveButton::performClick);
        assertEquals(AboutActivity.class.getName(), clickAndNext(R.id.about).getComponent().getClassName());
        Story story = Robolectric.buildActivity(Story.class, clickAndNext(R.id.store)).setup().get();
        story.p1.performClick();
        // Outgoing links are checked only by their intent action, against the decoded constant.
        assertEquals(StringDecoder.decode(-160500950391298L), shadowOf(story).getNextStartedActivity().getAction());
        assertEquals(StringDecoder.decode(-103506734373378L), clickAndNext(R.id.insta).getAction());
        Spanned link = (Spanned) ((MoreFragment) page(2)).linkText.getText();
        // The text's first ClickableSpan is called directly with the link view, as a tap on it
        // would be.
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(((MoreFragment) page(2)).linkText);
        assertEquals(StringDecoder.decode(-101917596473858L), shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(R.id.sales_room).performClick();
        idle();
        // The sales room entry opens a LoginDialog bound to room 20004.
        LoginDialog sales = ((MoreFragment) page(2)).salesDialog;
        assertTrue(sales.isAdded());
        assertEquals(20004, sales.room.id);
        main.findViewById(R.id.reload_list).performClick();
        idle();
        // The reload click sets forceReload on the rooms page, and the flag goes back to false
        // once the reload has run.
        assertTrue(((DetailFragment) page(0)).forceReload);
        waitFor(() -> !((DetailFragment) page(0)).forceReload);
    }

    @Test
    public void theRoomLoginOpensTheChatRoomOnceTheServerTakesTheName() {
        // The first name is already taken in the room, so the dialog shows the taken-name error
        // and the activity is not started.
        LoginDialog dialog = openLogin();
        dialog.nameInput.setText("Samir");
        dialog.enterButton.performClick();
        waitFor(() -> dialog.errorText.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.main_login_name_taken), dialog.errorText.getText().toString());
        dialog.nameInput.setText("Mona");
        dialog.enterButton.performClick();
        // peek leaves the intent in place, so the next line can still pop it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(ChatActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Nile friends", AppSettings.currentChannel.name);
        assertEquals("Mona", AppSettings.currentUser.name);
        // The room's user list, loaded during the login, still holds the name that was taken.
        assertTrue(ChatRoomState.users.stream().anyMatch(u -> u.name.equals("Samir")));
    }

    @Test
    public void aStaffLoginOpensTheAdminHubAVisitorHasNoAdminButtonAndAWrongPasswordIsRefused() throws Exception {
        // A staff account with a password: it has the ban permission but not account management,
        // and so it sees the admin button.
        ChatActivity staff = SignIn.into("Al Qahira", "Nile friends", "Tarek", "tarek123").get();
        assertTrue(AppSettings.currentUser.permissions.canBan);
        assertFalse(AppSettings.currentUser.permissions.canManageAccounts);
        assertEquals(View.VISIBLE, staff.findViewById(R.id.room_admin).getVisibility());
        staff.findViewById(R.id.room_admin).performClick();
        // The admin button's intent opens RoomSet2, which shows the room's name.
        RoomSet2 hub = Robolectric.buildActivity(RoomSet2.class, shadowOf(staff).getNextStartedActivity()).setup().get();
        assertEquals("Nile friends", ((TextView) hub.findViewById(R.id.info_name)).getText().toString());

        // The same room with an empty password signs in as a visitor, and the admin button is
        // gone.
        ChatActivity visitor = SignIn.into("Al Qahira", "Nile friends", "Nour", "").get();
        assertEquals(View.GONE, visitor.findViewById(R.id.room_admin).getVisibility());

        // A new name with the staff password must get the wrong-password error.
        LoginDialog dialog = SignIn.openLogin("Al Qahira", "Nile friends");
        dialog.nameInput.setText("Hoda");
        dialog.passwordInput.setText("tarek123");
        dialog.enterButton.performClick();
        waitFor(() -> dialog.errorText.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.main_login_wrong_password), dialog.errorText.getText().toString());
    }

    @Test
    public void anEmptyNameIsRefusedBeforeAnyRequest() {
        LoginDialog dialog = openLogin();
        // With an empty name the error shows at once, with no waiting, and the enter button stays
        // enabled.
        dialog.enterButton.performClick();
        assertEquals(main.getString(R.string.main_login_name_empty), dialog.errorText.getText().toString());
        assertTrue(dialog.enterButton.isEnabled());
    }

    @Test
    public void theRoomLoginClosesWhenTheScreenIsRecreated() {
        openLogin();
        // After recreate the new activity must hold no LoginDialog.
        controller.recreate();
        idle();
        assertFalse(controller.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LoginDialog));
    }

    /**
     * City, then room 0, then an idle so the dialog is added before it is returned.
     */
    private LoginDialog openLogin() {
        openCairo();
        row(main, R.id.room_list_view, 0).performClick();
        idle();
        LoginDialog dialog = ((FavoriteFragment) page(0)).dialog;
        assertTrue(dialog.isAdded());
        return dialog;
    }

    private void openCairo() {
        // The city at position 1 is the one with three rooms.
        row(main, R.id.city_list_view, 1).performClick();
        waitFor(() -> rows(main, R.id.room_list_view) == 3);
    }

    private Intent clickAndNext(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private Fragment page(int slot) {
        // Maps a page slot to its container id: 0 rooms, 1 favourites, 2 more; any other slot
        // throws ArrayIndexOutOfBoundsException.
        return main.getSupportFragmentManager().findFragmentById(new int[]{R.id.page_rooms, R.id.page_favorites, R.id.page_more}[slot]);
    }

    /** The rows of the activity's list, or -1 while it is not shown. */
    static int rows(Activity activity, int list) {
        RecyclerView view = activity.findViewById(list);
        // -1 tells a list that is missing, has no adapter or is hidden apart from one that is
        // shown but empty, which gives 0.
        return view == null || view.getAdapter() == null || !view.isShown() ? -1 : view.getAdapter().getItemCount();
    }

    /** The row at that position of the activity's list, laid out on a screen's width. */
    static View row(Activity activity, int list, int position) {
        RecyclerView view = activity.findViewById(list);
        // Measures and lays out at 1080 by 1800, so holders exist for the positions that fit.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1800);
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowText(int position, int id) {
        return ((TextView) row(main, R.id.room_list_view, position).findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) {
        // Checks before each sleep, so a condition that already holds returns at once. Otherwise
        // it waits at most 100 times 50 ms and idles after each sleep, and the final assertTrue
        // reports a miss.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
