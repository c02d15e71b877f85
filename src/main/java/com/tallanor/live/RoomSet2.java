/*
 * Builds a menu screen of seven rows, each of which starts an activity when tapped, and routes the
 * back icon through the back-press dispatcher. Colors and the room name are read from
 * AppSettings.userSettings once in onCreate, so a later theme change shows only when the screen is
 * created again.
 */
package com.tallanor.live;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.chat.AppSettings;

import com.tallanor.live.RoomManage.RoomManagementActivity;
import com.tallanor.live.view.StrokedTextView;

import app.strings.StringDecoder;

public class RoomSet2 extends AppCompatActivity {

    /**
     * Row targets set in onCreate: infoLayout opens RoomInfoFragment2, accountLayout opens
     * AddRoom2, recordLayout opens RoomLogs2, logsLayout opens RoomBlook2, reportsLayout opens
     * RoomReports2, settingLayout opens RoomManagementActivity, and panelLayout sends an implicit
     * intent.
     */
    public RelativeLayout infoLayout, accountLayout, recordLayout, logsLayout, reportsLayout, settingLayout, panelLayout;
    public StrokedTextView infoName;
    /**
     * All seven icons are tinted with the theme's secondary color in onCreate.
     */
    public ImageView svInfo, svAccount, svBlock, svSetting, svRecord, svReports, svPainting;
    public RelativeLayout toolbar;
    public View bottomBorder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_set2);
        ImageView back = findViewById(R.id.back);
        infoLayout = findViewById(R.id.info);
        accountLayout = findViewById(R.id.account);
        recordLayout = findViewById(R.id.Record);
        logsLayout = findViewById(R.id.logs);
        reportsLayout = findViewById(R.id.reports);
        settingLayout = findViewById(R.id.seting);
        panelLayout = findViewById(R.id.panel);
        infoName = findViewById(R.id.info_name);
        svInfo = findViewById(R.id.sv_info);
        svAccount = findViewById(R.id.sv_account);
        svBlock = findViewById(R.id.sv_block);
        svSetting = findViewById(R.id.sv_setting);
        svRecord = findViewById(R.id.sv_record);
        svReports = findViewById(R.id.sv_reports);
        svPainting = findViewById(R.id.sv_painting);
        toolbar = findViewById(R.id.toolbar);
        bottomBorder = findViewById(R.id.bottom_border);
        // Going through the dispatcher lets any registered back callbacks run before the default
        // action finishes the activity.
        back.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

        // setStatusBarColor exists from API 21. It takes effect only when the window draws the
        // system bar background and the status bar is not translucent, which is why the two flag
        // changes come first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, so a
            // bad theme value stops onCreate here or at any later parse.
            window.setStatusBarColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        }

        toolbar.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.primaryColor));
        bottomBorder.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        infoName.setText(AppSettings.userSettings.roomName);
        // The stroke width of 2 and the yellow color are fixed and do not follow the theme.
        infoName.setStroke(2, Color.YELLOW);
        // setColorFilter with an int tints in SRC_ATOP mode, so each icon keeps its shape but
        // takes on the secondary color.
        svInfo.setColorFilter(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        svAccount.setColorFilter(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        svBlock.setColorFilter(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        svSetting.setColorFilter(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        svRecord.setColorFilter(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        svReports.setColorFilter(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        svPainting.setColorFilter(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row starts its screen without finishing this one, so this screen stays
                // beneath it in the back stack.
                Intent i = new Intent(RoomSet2.this, RoomInfoFragment2.class);
                startActivity(i);
            }
        });
        accountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(RoomSet2.this, AddRoom2.class);
                startActivity(i);
            }
        });
        recordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(RoomSet2.this, RoomLogs2.class);
                startActivity(i);
            }
        });
        logsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(RoomSet2.this, RoomBlook2.class);
                startActivity(i);
            }
        });
        reportsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(RoomSet2.this, RoomReports2.class);
                startActivity(i);
            }
        });
        settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(RoomSet2.this, RoomManagementActivity.class);
                startActivity(i);
            }
        });
        panelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action and URI are decoded at tap time and resolved by the system. If no
                // installed app handles them, startActivity throws ActivityNotFoundException.
                Intent i = new Intent(StringDecoder.decode(-127249313585666L), Uri.parse(StringDecoder.decode(-127365277702658L)));
                startActivity(i);
            }
        });
    }
}
