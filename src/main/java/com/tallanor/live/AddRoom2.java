/*
 * Shows the user-accounts page as a single AccountManageFragment in a ViewPager2, inside the
 * shared room-management layout. The title and checked radio button mark the accounts row. The
 * status bar, toolbar and border lines are coloured from the room's theme in
 * AppSettings.userSettings.
 */
package com.tallanor.live;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.accounts.AccountManageFragment;
import app.chat.AppSettings;
import app.chat.adapter.TabPagerAdapter;

import java.util.ArrayList;

/**
 * The admin hub's accounts row (RoomSet2): the user-accounts page on a screen of its own, in
 * RoomManagementActivity's frame, as RoomBlook2, RoomLogs2 and RoomReports2 host their pages.
 */
public class AddRoom2 extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_management);
        ((TextView) findViewById(R.id.page_title)).setText(R.string.user_accounts);
        ((RadioButton) findViewById(R.id.account_manage)).setChecked(true);

        // The secondary colour is used for the status bar and all three border lines.
        // Color.parseColor throws on a string it cannot read, so a theme's colours must be valid
        // colour strings.
        int border = Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor);
        Window window = getWindow();
        // The status bar colour is drawn only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared, so both flags are set before setStatusBarColor.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(border);
        findViewById(R.id.toolbar).setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.primaryColor));
        findViewById(R.id.bottom_border).setBackgroundColor(border);
        findViewById(R.id.line).setBackgroundColor(border);
        findViewById(R.id.line1).setBackgroundColor(border);

        // A one-entry list, so TabPagerAdapter serves a single page.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new AccountManageFragment());
        ((ViewPager2) findViewById(R.id.fragment_container)).setAdapter(new TabPagerAdapter(this, fragments));
        // Going through the back-pressed dispatcher lets any registered back callbacks run before
        // the activity closes.
        findViewById(R.id.back).setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
    }
}
