/*
 * Shows a room-management screen whose six pages sit in a ViewPager2 and are chosen through a
 * radio group. Checking a radio button sets the title and moves the pager to the matching index,
 * and swiping back to the first page checks the room-info button again. The app language is
 * applied before the layout is inflated. Theme colors are painted once the views are looked up. An
 * account-edited listener is placed on EventHub for the life of the activity and is removed in
 * onDestroy only if it is still the registered one.
 */
package com.tallanor.live.RoomManage;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import androidx.appcompat.app.AppCompatActivity;

import app.text.TextAppender;

import app.chat.core.ui.RoomInfoFragment;
import app.chat.adapter.TabPagerAdapter;
import app.accounts.AccountManageFragment;
import app.accounts.BanPopupFragment;
import app.accounts.RoomLogsPage;
import app.accounts.RoomReportsPage;
import app.accounts.RoomSettingsFragment;

import app.chat.AppSettings;
import app.chat.Utils;

import com.tallanor.live.R;

import app.strings.StringDecoder;

import live.media.EventHub;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Room management screen. A radio group selects the page, a ViewPager2 shows it, and the toolbar
 * and dividers take their colors from AppSettings.userSettings.colorTheme.
 */
public class RoomManagementActivity extends AppCompatActivity {

    public static RoomManagementActivity instance;

    public TextView pageTitle;

    public LinearLayout toolbar;

    public View bottomBorder, divider, divider2;

    /**
     * Kept so onDestroy can compare it by reference with EventHub.accountEditedListener and clear
     * that field only while it still holds this activity's listener.
     */
    public EventHub.Listener accountEditedListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The locale is set before setContentView so the inflated layout and later getString calls
        // resolve their strings in AppSettings.language.
        Locale locale = TextAppender.localeFor(AppSettings.language);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        setContentView(R.layout.activity_room_management);

        // This static field keeps the most recently created instance until its onDestroy.
        instance = this;
        RadioGroup roomManage = (RadioGroup) findViewById(R.id.room_manage);

        pageTitle = (TextView) findViewById(R.id.page_title);
        toolbar = (LinearLayout) findViewById(R.id.toolbar);

        bottomBorder = findViewById(R.id.bottom_border);

        ImageView back = (ImageView) findViewById(R.id.back);

        divider = findViewById(R.id.line);
        divider2 = findViewById(R.id.line1);

        back.setImageBitmap(Utils.loadBitmap(this, StringDecoder.decode(-123375253084674L)));

        // Must run after toolbar, bottomBorder, divider and divider2 are assigned, since it paints
        // each of them.
        applyThemeColors();

        ViewPager2 pager = (ViewPager2) findViewById(R.id.fragment_container);
        // The order of this list fixes the page indices 0 to 5 that the radio listener passes to
        // setCurrentItem, so adding or reordering pages means changing those indices too.
        ArrayList<Fragment> tabFragments = new ArrayList<>();
        tabFragments.add(new RoomInfoFragment());
        tabFragments.add(new AccountManageFragment());
        tabFragments.add(new RoomSettingsFragment());
        tabFragments.add(new BanPopupFragment());
        tabFragments.add(new RoomLogsPage());
        tabFragments.add(new RoomReportsPage());
        TabPagerAdapter adapter = new TabPagerAdapter(this, tabFragments);
        pager.setAdapter(adapter);

        // Registered before the room-info button is checked below, so that first check already
        // sets the title and shows page 0.
        roomManage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {

                // Runs on every check change, including when room settings itself is chosen, so
                // that button is left at 0.3 alpha after any selection.
                findViewById(R.id.room_settings).setAlpha(0.3f);

                if (id == R.id.room_info) {

                    pageTitle.setText(getResources().getString(R.string.room_info));
                    pager.setCurrentItem(0);
                }
                else if (id == R.id.account_manage) {

                    pageTitle.setText(getResources().getString(R.string.user_accounts));

                    pager.setCurrentItem(1);
                }
                else if (id == R.id.room_settings) {

                    pageTitle.setText(getResources().getString(R.string.room_settings));

                    pager.setCurrentItem(2);
                }
                else if (id == R.id.banned_users) {

                    pageTitle.setText(getResources().getString(R.string.banned_users));

                    pager.setCurrentItem(3);
                }
                else if (id == R.id.log) {

                    pageTitle.setText(getResources().getString(R.string.log_history));

                    pager.setCurrentItem(4);
                }
                else if (id == R.id.reports) {

                    pageTitle.setText(getResources().getString(R.string.administration_reports));

                    pager.setCurrentItem(5);
                }
            }
        });

        ((RadioButton) findViewById(R.id.room_info)).setChecked(true);

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Goes through the back dispatcher so any registered back callbacks run just as
                // they do for the system back action.
                getOnBackPressedDispatcher().onBackPressed();
            }
        });

        // Only page 0 is synced back to the radio group; swiping to any other page leaves the
        // checked button and the title as they were.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int pos) {

                if (pos == 0) {
                    ((RadioButton) findViewById(R.id.room_info)).setChecked(true);
                }
            }
        });

        // Assigning the static EventHub field replaces whatever listener it held, so only the most
        // recently created activity receives account-edit events.
        EventHub.accountEditedListener = accountEditedListener = new EventHub.Listener() {

            @Override
            public void onEvent(String idHash, String username, int rank, String statusText) {

                // Events for other users are ignored, and the comparison needs
                // AppSettings.currentUser.name to be non-null. The toast is posted through
                // runOnUiThread, so this callback does not have to arrive on the main thread.
                if (!AppSettings.currentUser.name.equals(username)) {
                    return;
                }

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        Toast.makeText(RoomManagementActivity.this,
                                R.string.account_has_been_edited, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static fields are emptied unless they have been set again since.
        if (instance == this) {
            instance = null;
        }
        if (EventHub.accountEditedListener == accountEditedListener) {
            EventHub.accountEditedListener = null;
        }
    }

    /**
     * Parses the theme's color strings with Color.parseColor, which throws
     * IllegalArgumentException on a value it cannot read. The toolbar takes primaryColor. The
     * bottom border, both dividers and, from API 21, the status bar take secondaryColor.
     */
    public void applyThemeColors() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // FLAG_TRANSLUCENT_STATUS cleared.
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        }

        toolbar.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.primaryColor));

        bottomBorder.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));

        divider.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        divider2.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
    }
}
