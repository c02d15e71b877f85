/*
 * Drives the room administration screens under Robolectric after SignIn has logged in as the
 * room's master and left the started ChatActivity in chat. Each test builds a screen, clicks its
 * views, then reads what Robolectric's shadows recorded: the next started Intent, the latest toast
 * or the latest popup. waitFor and layout let background loads and frames reach the main looper,
 * so list rows are touched only after their adapters hold the expected counts. Several checks read
 * static state the screens write, such as AccountManageFragment.pendingAccount,
 * EditAccountActivity.accountInfo and AppSettings.userSettings.
 */
package com.tallanor.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.accounts.AccountManageFragment;
import app.accounts.BanPopupFragment;
import app.accounts.RoomLogsPage;
import app.accounts.RoomReportsPage;
import app.accounts.RoomSettingsFragment;
import app.chat.AppSettings;
import app.chat.adapter.TabPagerAdapter;
import app.chat.core.ui.RoomInfoFragment;
import app.chat.model.ChatColorTheme;
import app.chat.model.RoomUtils;

import com.tallanor.live.RoomManage.AddAccountActivity;
import com.tallanor.live.RoomManage.EditAccountActivity;
import com.tallanor.live.RoomManage.RoomManagementActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.RoomAdmin;

/** The room administration screens as the room's master reaches them from the chat room's admin button. */
@RunWith(RobolectricTestRunner.class)
public class RoomAdministrationTest {
    /**
     * Key into RoomAdmin's per-room bans and logs maps. The ban and log counts that the lists must
     * match are read under this key.
     */
    static final int ROOM = 101;
    /**
     * The chat room that the master's login started. The hub test starts from its admin button.
     */
    ChatActivity chat;

    /**
     * Runs before every test, so each test begins from a fresh login. SignIn first drops the users
     * that logged in earlier from the directory, then get() takes the set-up ChatActivity from the
     * controller.
     */
    @Before
    public void signedInAsMaster() throws Exception {
        chat = SignIn.into("Al Qahira", "Nile friends", "Hoda", "nile2026").get();
    }

    /**
     * Polls at most 100 times, sleeping 50 ms and then idling the main looper each round, so it
     * waits about five seconds at most. Idling is needed because results posted by background work
     * only run when the paused looper is idled. The final assert fails the test if the condition
     * never became true.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lets the screen lay itself out and finish its scrolls, as frames pass. */
    static void layout(Activity activity) {
        // Runs every main-looper task due within one second of simulated time, such as layout
        // passes and delayed scroll frames, so a RecyclerView has child views to click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The row menus open as PopupWindows, and this returns the one shown most recently in the
     * application.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * getNextStartedActivity removes the Intent it returns, so a second call for the same click
     * gets the following Intent or null.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void hubRowsOpenTheirScreens() {
        // The admin button queues an Intent for RoomSet2, and building the hub from that Intent
        // gives it the room's extras, which info_name is checked against.
        chat.findViewById(R.id.room_admin).performClick();
        RoomSet2 hub = Robolectric.buildActivity(RoomSet2.class, next(chat)).setup().get();
        assertEquals("Nile friends", ((TextView) hub.findViewById(R.id.info_name)).getText().toString());
        // rows and screens are parallel arrays: a click on rows[i] must start screens[i], so an
        // entry added to one needs its partner at the same index.
        int[] rows = {R.id.info, R.id.account, R.id.Record, R.id.logs, R.id.reports, R.id.seting};
        Class<?>[] screens = {RoomInfoFragment2.class, AddRoom2.class, RoomLogs2.class, RoomBlook2.class,
                RoomReports2.class, RoomManagementActivity.class};
        for (int i = 0; i < rows.length; i++) {
            hub.findViewById(rows[i]).performClick();
            // Each click's Intent is consumed here, so the next round reads only the Intent its
            // own click started.
            assertEquals(screens[i].getName(), next(hub).getComponent().getClassName());
        }
        // Built without an Intent, so the owner name it shows cannot come from Intent extras.
        RoomInfoFragment2 info = Robolectric.buildActivity(RoomInfoFragment2.class).setup().get();
        assertEquals("Hoda", ((TextView) info.findViewById(R.id.room_owner)).getText().toString());
    }

    @Test
    public void managementTabsShowTheirPagesAndTitles() {
        RoomManagementActivity rma = Robolectric.buildActivity(RoomManagementActivity.class).setup().get();
        ViewPager2 pager = rma.findViewById(R.id.fragment_container);
        TextView title = rma.findViewById(R.id.page_title);
        // tabs, titles and pages are parallel: tab i must show pages[i] and the title titles[i].
        int[] tabs = {R.id.account_manage, R.id.room_settings, R.id.banned_users, R.id.log, R.id.reports, R.id.room_info};
        int[] titles = {R.string.user_accounts, R.string.room_settings, R.string.banned_users, R.string.log_history,
                R.string.administration_reports, R.string.room_info};
        Class<?>[] pages = {AccountManageFragment.class, RoomSettingsFragment.class, BanPopupFragment.class,
                RoomLogsPage.class, RoomReportsPage.class, RoomInfoFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            rma.findViewById(tabs[i]).performClick();
            // The fragment is read from the adapter at the pager's current item. The tab must
            // therefore move the pager to the page holding its own fragment class, not just change
            // the title.
            int page = pager.getCurrentItem();
            assertEquals(pages[i], ((TabPagerAdapter) pager.getAdapter()).fragments.get(page).getClass());
            assertEquals(rma.getString(titles[i]), title.getText().toString());
        }
        // The toolbar background must be a ColorDrawable, or the cast throws. Its colour must
        // equal the current theme's primaryColor string parsed by Color.parseColor.
        assertEquals(Color.parseColor(AppSettings.userSettings.colorTheme.primaryColor),
                ((ColorDrawable) rma.findViewById(R.id.toolbar).getBackground()).getColor());
    }

    @Test
    public void accountsListEditAndDeleteFollowPermissions() throws Exception {
        // The room's accounts: Hoda (master), Tarek (admin), Mariam (member).
        AddRoom2 screen = Robolectric.buildActivity(AddRoom2.class).setup().get();
        // The list loads in the background, so the test waits for the three accounts and then lays
        // out the screen before any child view exists.
        RecyclerView list = screen.findViewById(R.id.accounts_list_view);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        layout(screen);
        // getChildAt indexes visible children, so index 1 is the second account only while every
        // row is on screen in adapter order.
        list.getChildAt(1).performClick();
        // The edit item starts EditAccountActivity and leaves the chosen account in its static
        // accountInfo, which is checked by name.
        popup().getContentView().findViewById(R.id.edit_account).performClick();
        assertEquals(EditAccountActivity.class.getName(), next(screen).getComponent().getClassName());
        assertEquals("Tarek", EditAccountActivity.accountInfo.username);

        // Child 2 is the third account. The count is asserted right after the click without
        // waiting, so the delete must update the adapter synchronously.
        list.getChildAt(2).performClick();
        popup().getContentView().findViewById(R.id.delete_account).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(screen.getString(R.string.account_has_been_deleted), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.add_account).performClick();
        assertEquals(AddAccountActivity.class.getName(), next(screen).getComponent().getClassName());

        // The admin's rights don't reach the accounts: the page shows why instead.
        SignIn.into("Al Qahira", "Nile friends", "Tarek", "tarek123");
        // This second login makes the admin the current user, so a freshly built page hides the
        // management section and shows perm_text instead.
        AddRoom2 admin = Robolectric.buildActivity(AddRoom2.class).setup().get();
        assertEquals(View.GONE, admin.findViewById(R.id.manage_account_section).getVisibility());
        assertEquals(View.VISIBLE, admin.findViewById(R.id.perm_text).getVisibility());
    }

    @Test
    public void addAccountRefusesAShortUserNameThenStagesTheAccount() {
        // The form is built without an Intent and stages the account in
        // AccountManageFragment.pendingAccount rather than returning a result.
        AddAccountActivity form = Robolectric.buildActivity(AddAccountActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.username)).setText("a");
        ((EditText) form.findViewById(R.id.password)).setText("secret");
        // A one-character name is refused with the username_is_short toast, and nothing is staged.
        form.findViewById(R.id.add).performClick();
        assertEquals(form.getString(R.string.username_is_short), ShadowToast.getTextOfLatestToast());
        assertNull(AccountManageFragment.pendingAccount);

        ((EditText) form.findViewById(R.id.username)).setText("ann");
        // "ann" passes the length check. The staged account keeps the name, carries a 15-character
        // comment, and the form finishes.
        form.findViewById(R.id.add).performClick();
        assertEquals("ann", AccountManageFragment.pendingAccount.username);
        assertEquals(15, AccountManageFragment.pendingAccount.comment.length());
        assertTrue(form.isFinishing());
    }

    @Test
    public void addAccountWithNoRoleToGiveSaysSoInsteadOfAdding() throws Exception {
        // A master below level 6 whose only managing rights are the accounts' and the masters': no role is offered.
        if (RoomAdmin.account(301, "Hamid") == null) {
            RoomAdmin.addAccount(301, "Hamid", "hamid123", 5, "0", "000000001000100");
        }
        // Logs in to the room whose directory holds this level-5 master, so the pages below read
        // his rights.
        SignIn.into("Dar al Bayda", "Atlantic", "Hamid", "hamid123");
        AddRoom2 screen = Robolectric.buildActivity(AddRoom2.class).setup().get();
        screen.findViewById(R.id.add_account).performClick();
        // The form is built from the Intent the add button started, so it receives whatever that
        // Intent carries.
        AddAccountActivity form = Robolectric.buildActivity(AddAccountActivity.class, next(screen)).setup().get();
        ((EditText) form.findViewById(R.id.username)).setText("ann");
        ((EditText) form.findViewById(R.id.password)).setText("secret");
        // With no role to offer, the click shows the permission toast and the form stays open.
        form.findViewById(R.id.add).performClick();
        assertEquals(form.getString(R.string.you_dont_have_permission), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void roomSettingsSaveAppliesTheChosenTheme() {
        RoomManagementActivity rma = Robolectric.buildActivity(RoomManagementActivity.class).setup().get();
        // The tab's page exists only after the pager has laid it out, hence the layout call before
        // the fragment lookup.
        rma.findViewById(R.id.room_settings).performClick();
        layout(rma);
        // ViewPager2's FragmentStateAdapter tags each fragment "f" followed by its item id, so
        // this lookup depends on the id the adapter gives the settings page.
        RoomSettingsFragment settings = (RoomSettingsFragment) rma.getSupportFragmentManager().findFragmentByTag("f2");
        // Takes the theme at index 3. assertSame then requires the saved theme to be this very
        // object, not an equal copy.
        ChatColorTheme purple = RoomUtils.getColorThemes().get(3);
        settings.selectedColorTheme = purple;
        // Saving must apply the theme at once: the user settings, the toast and the toolbar colour
        // are all checked with no waiting.
        settings.saveButton.performClick();
        assertSame(purple, AppSettings.userSettings.colorTheme);
        assertEquals(rma.getString(R.string.room_settings_modified), ShadowToast.getTextOfLatestToast());
        assertEquals(Color.parseColor(purple.primaryColor),
                ((ColorDrawable) rma.findViewById(R.id.toolbar).getBackground()).getColor());
    }

    @Test
    public void bannedUserIsUnbannedFromItsPopup() throws Exception {
        // The room's first ban is a device ban.
        int banned = RoomAdmin.bans.get(ROOM).size();
        RoomBlook2 bans = Robolectric.buildActivity(RoomBlook2.class).setup().get();
        RecyclerView list = bans.findViewById(R.id.banned_list);
        waitFor(() -> list.getAdapter().getItemCount() == banned);
        layout(bans);
        // The first row is a device ban, so its popup offers unban_device.
        list.getChildAt(0).performClick();
        popup().getContentView().findViewById(R.id.unban_device).performClick();
        // The unban finishes in the background. Once the list has shrunk by one, the stored map
        // must have shrunk too.
        waitFor(() -> list.getAdapter().getItemCount() == banned - 1);
        assertEquals(banned - 1, RoomAdmin.bans.get(ROOM).size());

        RoomLogs2 logs = Robolectric.buildActivity(RoomLogs2.class).setup().get();
        RecyclerView records = logs.findViewById(R.id.records_list);
        // The stored log count is re-read on every poll, so any log entry the unban adds is
        // counted before the comparison.
        waitFor(() -> records.getAdapter().getItemCount() == RoomAdmin.logs.get(ROOM).size());
    }

    @Test
    public void aboutOpensTermsAndTheUpdatePageWhichOpensTheStorePageOfThisApp() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.about_terms).performClick();
        assertEquals(TermsOfUseActivity.class.getName(), next(about).getComponent().getClassName());
        about.findViewById(R.id.about_update).performClick();
        // The update page is built from the Intent the about screen started. Its button's Intent
        // must carry a URI that ends with the app's package name.
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, next(about)).setup().get();
        update.findViewById(R.id.update).performClick();
        assertTrue(next(update).getData().toString().endsWith("com.tallanor.live"));
    }
}
