/*
 * Shows a room management screen whose pager holds one RoomLogsPage, after switching the resources
 * to the locale taken from AppSettings.language. onCreate colours the toolbar, status bar, bottom
 * border and both dividers from the user's theme, and connects the close button and the pager
 * callback. It also puts its own listener into the EventHub account-edited slot, which onDestroy
 * gives back.
 */
package com.tallanor.live;

import app.strings.StringDecoder;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import androidx.appcompat.app.AppCompatActivity;

import app.chat.AppSettings;
import app.chat.Utils;
import app.accounts.RoomLogsPage;
import app.chat.adapter.TabPagerAdapter;
import live.media.EventHub;
import app.text.TextAppender;

import java.util.ArrayList;
import java.util.Locale;

public class RoomLogs2 extends AppCompatActivity {
    public TextView pageTitle;
    public static final int defaultPosition = 0;
    public LinearLayout toolbar;
    public View bottomBorder;
    public View divider;
    public View secondDivider;
    /**
     * Remembered so that onDestroy clears EventHub's slot only while it still holds this listener.
     */
    public EventHub.Listener accountEditedListener;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_logs2);
        // The locale comes from AppSettings.language. It has to be applied before the layout
        // below is inflated, or those strings keep the old locale.
        Locale lang = TextAppender.localeFor(AppSettings.language);
        Configuration config = new Configuration();
        config.locale = lang;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        // This second call replaces activity_room_logs2, so the findViewById calls below search
        // activity_room_management.
        setContentView(R.layout.activity_room_management);

        this.pageTitle = findViewById(R.id.page_title);
        toolbar = findViewById(R.id.toolbar);
        bottomBorder = findViewById(R.id.bottom_border);
        ImageView close = findViewById(R.id.back);
        divider = findViewById(R.id.line);
        secondDivider = findViewById(R.id.line1);

        close.setImageBitmap(Utils.getIcon(RoomLogs2.this, StringDecoder.decode(-114634994637314L)));
        // From API 21 the window paints its own status bar, here in the theme's secondary colour.
        // The toolbar takes the primary colour, and the border and both divider lines take the
        // secondary one.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        }
        toolbar.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.primaryColor));
        bottomBorder.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        divider.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        secondDivider.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));

        ViewPager2 viewPager = findViewById(R.id.fragment_container);
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The pager gets a list with a single page, the logs page at position 0.
        fragments.add(new RoomLogsPage());
        TabPagerAdapter roomPagerAdapter = new TabPagerAdapter(this, fragments);

        viewPager.setAdapter(roomPagerAdapter);

        // Tapping the close icon does what the system back action does.
        close.setOnClickListener(v->{
            getOnBackPressedDispatcher().onBackPressed();
        });
        // When position 0 is selected, the log radio button is checked. The page title is set to
        // one decoded text whatever the position.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if(position == defaultPosition) {
                    RadioButton b = findViewById(R.id.log);
                    b.setChecked(true);
                }
                pageTitle.setText(StringDecoder.decode(-114592044964354L));
            }
        });
        // Replaces any earlier account-edited listener. A toast appears on the UI thread only when
        // the edited account is the signed-in user.
        EventHub.accountEditedListener = accountEditedListener = (idHash, username, rank, statusText) -> {
            // The id hash, rank and status text are not used here, so the toast depends on the
            // username alone.
            if(!AppSettings.currentUser.name.equals(username)) return;
            runOnUiThread(() -> {
                Toast.makeText(RoomLogs2.this, R.string.account_has_been_edited, Toast.LENGTH_SHORT).show();
            });

        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The slot is emptied unless another screen has set its own listener since.
        if (EventHub.accountEditedListener == accountEditedListener) {
            EventHub.accountEditedListener = null;
        }
    }
}
