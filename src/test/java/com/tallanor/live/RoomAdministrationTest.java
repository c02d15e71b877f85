package com.tallanor.live;

import static org.junit.Assert.assertEquals;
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
import app.chat.model.Channel;
import app.chat.model.ChatColorTheme;
import app.chat.model.ChatUser;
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
import stubs.StubServer;

/** The room administration screens as an admin reaches them from the admin hub (RoomSet2). */
@RunWith(RobolectricTestRunner.class)
public class RoomAdministrationTest {
    static final int ROOM = 7101;

    @Before
    public void signedInAsMaster() throws Exception {
        Main.baseUrl = StubServer.start();
        RoomAdmin.clear();
        AppSettings.userSettings = new RoomUtils();
        AppSettings.userSettings.roomName = "Lobby";
        AppSettings.userSettings.owner = "Olga";
        AppSettings.userSettings.welcomeMessage = "Welcome";
        AppSettings.currentChannel = new Channel();
        AppSettings.currentChannel.id = ROOM;
        ChatUser me = new ChatUser();
        me.name = "boss";
        me.level = 6;
        ChatUser.Permissions p = me.permissions;
        p.canManageAccounts = p.canManageMembers = p.canManageAdmins = p.canManageSuperAdmins = p.canManageMasters = true;
        p.canManageRoom = p.canBan = p.canUnban = true;
        AppSettings.selectedUser = me;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lets the screen lay itself out and finish its scrolls, as frames pass. */
    static void layout(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void hubRowsOpenTheirScreens() {
        RoomSet2 hub = Robolectric.buildActivity(RoomSet2.class).setup().get();
        assertEquals("Lobby", ((TextView) hub.findViewById(R.id.info_name)).getText().toString());
        int[] rows = {R.id.info, R.id.account, R.id.Record, R.id.logs, R.id.reports, R.id.seting};
        Class<?>[] screens = {RoomInfoFragment2.class, AddRoom2.class, RoomLogs2.class, RoomBlook2.class,
                RoomReports2.class, RoomManagementActivity.class};
        for (int i = 0; i < rows.length; i++) {
            hub.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), next(hub).getComponent().getClassName());
        }
        RoomInfoFragment2 info = Robolectric.buildActivity(RoomInfoFragment2.class).setup().get();
        assertEquals("Olga", ((TextView) info.findViewById(R.id.room_owner)).getText().toString());
    }

    @Test
    public void managementTabsShowTheirPagesAndTitles() {
        RoomManagementActivity rma = Robolectric.buildActivity(RoomManagementActivity.class).setup().get();
        ViewPager2 pager = rma.findViewById(R.id.fragment_container);
        TextView title = rma.findViewById(R.id.page_title);
        int[] tabs = {R.id.account_manage, R.id.room_settings, R.id.banned_users, R.id.log, R.id.reports, R.id.room_info};
        int[] titles = {R.string.user_accounts, R.string.room_settings, R.string.banned_users, R.string.log_history,
                R.string.administration_reports, R.string.room_info};
        Class<?>[] pages = {AccountManageFragment.class, RoomSettingsFragment.class, BanPopupFragment.class,
                RoomLogsPage.class, RoomReportsPage.class, RoomInfoFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            rma.findViewById(tabs[i]).performClick();
            int page = pager.getCurrentItem();
            assertEquals(pages[i], ((TabPagerAdapter) pager.getAdapter()).fragments.get(page).getClass());
            assertEquals(rma.getString(titles[i]), title.getText().toString());
        }
        assertEquals(Color.parseColor(AppSettings.userSettings.colorTheme.primaryColor),
                ((ColorDrawable) rma.findViewById(R.id.toolbar).getBackground()).getColor());
    }

    @Test
    public void accountsListEditAndDeleteFollowPermissions() throws Exception {
        RoomAdmin.addAccount(ROOM, "mia", "pw1234", 1, "0", "000000000000000");
        RoomAdmin.addAccount(ROOM, "max", "pw1234", 4, "0", "111111111111111");
        AddRoom2 screen = Robolectric.buildActivity(AddRoom2.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.accounts_list_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        layout(screen);

        // Without the masters permission a master's account can't be edited.
        AppSettings.selectedUser.permissions.canManageMasters = false;
        list.getChildAt(1).performClick();
        PopupWindow popup = popup();
        popup.getContentView().findViewById(R.id.edit_account).performClick();
        assertEquals(screen.getString(R.string.you_dent_have_permissions), ShadowToast.getTextOfLatestToast());
        assertNull(next(screen));

        list.getChildAt(0).performClick();
        popup().getContentView().findViewById(R.id.edit_account).performClick();
        assertEquals(EditAccountActivity.class.getName(), next(screen).getComponent().getClassName());
        assertEquals("mia", EditAccountActivity.accountInfo.username);

        list.getChildAt(0).performClick();
        popup().getContentView().findViewById(R.id.delete_account).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(screen.getString(R.string.account_has_been_deleted), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.add_account).performClick();
        assertEquals(AddAccountActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void addAccountRefusesAShortUserNameThenStagesTheAccount() {
        AddAccountActivity form = Robolectric.buildActivity(AddAccountActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.username)).setText("a");
        ((EditText) form.findViewById(R.id.password)).setText("secret");
        form.findViewById(R.id.add).performClick();
        assertEquals(form.getString(R.string.username_is_short), ShadowToast.getTextOfLatestToast());
        assertNull(AccountManageFragment.pendingAccount);

        ((EditText) form.findViewById(R.id.username)).setText("ann");
        form.findViewById(R.id.add).performClick();
        assertEquals("ann", AccountManageFragment.pendingAccount.username);
        assertEquals(15, AccountManageFragment.pendingAccount.comment.length());
        assertTrue(form.isFinishing());
    }

    @Test
    public void roomSettingsSaveAppliesTheChosenTheme() {
        RoomManagementActivity rma = Robolectric.buildActivity(RoomManagementActivity.class).setup().get();
        rma.findViewById(R.id.room_settings).performClick();
        layout(rma);
        RoomSettingsFragment settings = (RoomSettingsFragment) rma.getSupportFragmentManager().findFragmentByTag("f2");
        ChatColorTheme green = RoomUtils.getColorThemes().get(1);
        settings.selectedColorTheme = green;
        settings.saveButton.performClick();
        assertSame(green, AppSettings.userSettings.colorTheme);
        assertEquals(rma.getString(R.string.room_settings_modified), ShadowToast.getTextOfLatestToast());
        assertEquals(Color.parseColor(green.primaryColor),
                ((ColorDrawable) rma.findViewById(R.id.toolbar).getBackground()).getColor());
    }

    @Test
    public void bannedUserIsUnbannedFromItsPopup() throws Exception {
        RoomAdmin.addBan(ROOM, "zed", "S1", "device", 7200);
        RoomAdmin.addRecord(RoomAdmin.logs, ROOM, "kick", "boss kicked zed", "10:00");
        RoomBlook2 bans = Robolectric.buildActivity(RoomBlook2.class).setup().get();
        RecyclerView list = bans.findViewById(R.id.banned_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        layout(bans);
        list.getChildAt(0).performClick();
        popup().getContentView().findViewById(R.id.unban_device).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(RoomAdmin.bans.get(ROOM).isEmpty());

        RoomLogs2 logs = Robolectric.buildActivity(RoomLogs2.class).setup().get();
        RecyclerView records = logs.findViewById(R.id.records_list);
        waitFor(() -> records.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aboutOpensTermsAndTheUpdatePageWhichOpensTheStorePageOfThisApp() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.about_terms).performClick();
        assertEquals(TermsOfUseActivity.class.getName(), next(about).getComponent().getClassName());
        about.findViewById(R.id.about_update).performClick();
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, next(about)).setup().get();
        update.findViewById(R.id.update).performClick();
        assertTrue(next(update).getData().toString().endsWith("com.tallanor.live"));
    }
}
