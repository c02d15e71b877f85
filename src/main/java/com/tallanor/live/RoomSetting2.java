/*
 * Binds the settings form in onCreate and wires seven collapsible sections, each made of a header
 * row, a detail panel, a down arrow and an up arrow. Tapping a header expands its panel, and
 * tapping the panel itself collapses it; the two arrows swap in step so that one of them shows at
 * a time. After the wiring, onCreate sets the visibility of the settings body and of the master
 * lock panel from AppSettings.currentUser. It then paints the bars and divider lines from the
 * theme.
 */
package com.tallanor.live;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.chat.AppSettings;

/**
 * Room settings screen with collapsible sections. The settings body is shown or hidden from the
 * signed-in user's permission and rank, and colors come from the user's theme.
 */
public class RoomSetting2 extends AppCompatActivity {

    /**
     * A plain layout view painted with the secondary color, not the window's own status bar.
     */
    public View statusBar;
    public RelativeLayout toolbar;
    public View bottomBorder;
    public View top_border;
    public RelativeLayout roomSettingsContainer;
    public RelativeLayout footer;
    public Button saveSettingsButton;
    /**
     * Divider views; onCreate paints all three with the secondary color.
     */
    public View line1, line3, line4;
    public EditText welcomeMessage, roomTitle, timeVisitor, timeMember, timeAdmin, timeSuperAdmin, timeMaster, lockReason, description;
    public RadioGroup speakGroup, cameraGroup, privateChatGroup, roomLockGroup;
    public CheckBox allowChangeRoomSettings, allowAddMaster;
    /**
     * Headers and detail panels of the collapsible sections. Ids rel1 to rel7 are the headers and
     * rel11 to rel77 the matching panels, paired by the repeated digit.
     */
    public RelativeLayout section5Row, section5RowDetail, section6Row, section6RowDetail, section7Row;
    public RelativeLayout section7RowDetail1;
    public RelativeLayout speakRow,speakRowDetail,cameraRow,cameraRowDetail,privateChatRow,privateChatRowDetail,roomLockRow,roomLockRowDetail;
    /**
     * ic1 to ic7 are the down arrows, shown while a section is collapsed. ic11 to ic77 are the up
     * arrows, shown while it is expanded.
     */
    public ImageView speakArrowDown,speakArrowUp,cameraArrowDown,cameraArrowUp,privateChatArrowDown,privateChatArrowUp,roomLockArrowDown,
    roomLockArrowUp,section5ArrowDown,section5ArrowUp,section6ArrowDown,section6ArrowUp,section7ArrowDown,section7ArrowUp;
    /**
     * All setup happens here in a fixed order: bind views, wire section listeners, apply
     * permissions, then paint colors. Nothing is recomputed later, so a change of rank or theme
     * while the screen is open shows only after it is recreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_setting2);

        // The lookups come after setContentView, because findViewById finds nothing before the
        // layout is inflated and every later call on these fields would then hit null.
        allowChangeRoomSettings = findViewById(R.id.allow_change_room_settings);
        allowAddMaster = findViewById(R.id.allow_add_master);
        statusBar=findViewById(R.id.status_bar);
        toolbar=findViewById(R.id.toolbar);
        bottomBorder=findViewById(R.id.bottom_border);
        top_border=findViewById(R.id.top_border);
        footer=findViewById(R.id.footer);
        saveSettingsButton = findViewById(R.id.save_settings);
        roomSettingsContainer = (RelativeLayout) findViewById(R.id.room_settings_container);
        line1 = findViewById(R.id.line1);
        line3 = findViewById(R.id.line3);
        line4 = findViewById(R.id.line4);
        welcomeMessage = findViewById(R.id.welcome_message);
        roomTitle = findViewById(R.id.room_title);
        speakGroup = findViewById(R.id.speak_group);
        cameraGroup = findViewById(R.id.camera_group);
        privateChatGroup = findViewById(R.id.private_chat_group);
        roomLockGroup = findViewById(R.id.room_lock_group);
        cameraGroup = findViewById(R.id.camera_group);
        timeVisitor = findViewById(R.id.time_visitor);
        timeMember = findViewById(R.id.time_member);
        timeAdmin = findViewById(R.id.time_admin);
        timeSuperAdmin = findViewById(R.id.time_super_admin);
        timeMaster = findViewById(R.id.time_master);
        lockReason = findViewById(R.id.lock_reason);
        description = findViewById(R.id.description);
        // Kept as locals because only the visibility checks at the end of onCreate use them.
        TextView permText = findViewById(R.id.perm_text);
        LinearLayout allowMasterLockPanel = findViewById(R.id.allow_master_lock_panel);
        speakRow= findViewById(R.id.rel1);
        speakRowDetail= findViewById(R.id.rel11);
        cameraRow= findViewById(R.id.rel2);
        cameraRowDetail= findViewById(R.id.rel22);
        privateChatRow= findViewById(R.id.rel3);
        privateChatRowDetail= findViewById(R.id.rel33);
        roomLockRow= findViewById(R.id.rel4);
        roomLockRowDetail= findViewById(R.id.rel44);
        section5Row= findViewById(R.id.rel5);
        section5RowDetail= findViewById(R.id.rel55);
        section6Row= findViewById(R.id.rel6);
        section6RowDetail= findViewById(R.id.rel66);
        section7Row= findViewById(R.id.rel7);
        section7RowDetail1= findViewById(R.id.rel77);
        speakArrowDown= findViewById(R.id.ic1);
        speakArrowUp= findViewById(R.id.ic11);
        cameraArrowDown= findViewById(R.id.ic2);
        cameraArrowUp= findViewById(R.id.ic22);
        privateChatArrowDown= findViewById(R.id.ic3);
        privateChatArrowUp= findViewById(R.id.ic33);
        roomLockArrowDown= findViewById(R.id.ic4);
        roomLockArrowUp= findViewById(R.id.ic44);
        section5ArrowDown= findViewById(R.id.ic5);
        section5ArrowUp= findViewById(R.id.ic55);
        section6ArrowDown= findViewById(R.id.ic6);
        section6ArrowUp= findViewById(R.id.ic66);
        section7ArrowDown= findViewById(R.id.ic7);
        section7ArrowUp= findViewById(R.id.ic77);
        // Expanding only sets fixed visibilities, so tapping an open header again leaves it open;
        // the section closes only through its panel. Each panel's starting visibility comes from
        // the layout.
        speakRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speakRowDetail.setVisibility(View.VISIBLE);
                speakArrowDown.setVisibility(View.GONE);
                speakArrowUp.setVisibility(View.VISIBLE);
            }
        });
        // A tap on the panel's own area collapses it. Clickable children handle their own taps and
        // do not reach this listener.
        speakRowDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speakRowDetail.setVisibility(View.GONE);
                speakArrowDown.setVisibility(View.VISIBLE);
                speakArrowUp.setVisibility(View.GONE);
            }
        });
        // Camera, private chat, room lock and sections 5 to 7 repeat the speak pattern, each with
        // its own row, panel and pair of arrows.
        cameraRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraRowDetail.setVisibility(View.VISIBLE);
                cameraArrowDown.setVisibility(View.GONE);
                cameraArrowUp.setVisibility(View.VISIBLE);
            }
        });
        cameraRowDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraRowDetail.setVisibility(View.GONE);
                cameraArrowDown.setVisibility(View.VISIBLE);
                cameraArrowUp.setVisibility(View.GONE);
            }
        });
        privateChatRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privateChatRowDetail.setVisibility(View.VISIBLE);
                privateChatArrowDown.setVisibility(View.GONE);
                privateChatArrowUp.setVisibility(View.VISIBLE);
            }
        });
        privateChatRowDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privateChatRowDetail.setVisibility(View.GONE);
                privateChatArrowDown.setVisibility(View.VISIBLE);
                privateChatArrowUp.setVisibility(View.GONE);
            }
        });
        // The sections are independent: opening one closes no other, so several panels can be open
        // at once.
        roomLockRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roomLockRowDetail.setVisibility(View.VISIBLE);
                roomLockArrowDown.setVisibility(View.GONE);
                roomLockArrowUp.setVisibility(View.VISIBLE);
            }
        });
        roomLockRowDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roomLockRowDetail.setVisibility(View.GONE);
                roomLockArrowDown.setVisibility(View.VISIBLE);
                roomLockArrowUp.setVisibility(View.GONE);
            }
        });
        section5Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                section5RowDetail.setVisibility(View.VISIBLE);
                section5ArrowDown.setVisibility(View.GONE);
                section5ArrowUp.setVisibility(View.VISIBLE);
            }
        });
        section5RowDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                section5RowDetail.setVisibility(View.GONE);
                section5ArrowDown.setVisibility(View.VISIBLE);
                section5ArrowUp.setVisibility(View.GONE);
            }
        });
        section6Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                section6RowDetail.setVisibility(View.VISIBLE);
                section6ArrowDown.setVisibility(View.GONE);
                section6ArrowUp.setVisibility(View.VISIBLE);
            }
        });
        section6RowDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                section6RowDetail.setVisibility(View.GONE);
                section6ArrowDown.setVisibility(View.VISIBLE);
                section6ArrowUp.setVisibility(View.GONE);
            }
        });
        // Section 7's panel field is section7RowDetail1, bound to rel77, and it follows the same
        // open and close steps.
        section7Row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                section7RowDetail1.setVisibility(View.VISIBLE);
                section7ArrowDown.setVisibility(View.GONE);
                section7ArrowUp.setVisibility(View.VISIBLE);
            }
        });
        section7RowDetail1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                section7RowDetail1.setVisibility(View.GONE);
                section7ArrowDown.setVisibility(View.VISIBLE);
                section7ArrowUp.setVisibility(View.GONE);
            }
        });
            // The body shows only when the signed-in user may manage the room and, in addition,
            // either the room's settings allow changes or the user's rank is at least 6. For
            // example, rank 5 with the permission, in a room that allows no changes, sees only
            // permText.
            if(AppSettings.currentUser.permissions.canManageRoom && (AppSettings.userSettings.allowChangeSettings || AppSettings.currentUser.level>=6)) {
                // Both views are set in each branch, so the result does not depend on their
                // starting visibility in the layout.
                permText.setVisibility(View.GONE);
                roomSettingsContainer.setVisibility(View.VISIBLE);
            }
            else {
                permText.setVisibility(View.VISIBLE);
                roomSettingsContainer.setVisibility(View.GONE);
            }

            // This depends on rank alone, not on canManageRoom: rank 6 or more shows the panel and
            // rank 5 hides it, whatever the permission.
            if(AppSettings.currentUser.level>=6)
                allowMasterLockPanel.setVisibility(View.VISIBLE);
            else
                allowMasterLockPanel.setVisibility(View.GONE);

            // Painting runs last in onCreate. A theme string that Color.parseColor cannot read
            // throws IllegalArgumentException here and ends onCreate.
            statusBar.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
            // Only the toolbar takes the primary color; the status bar view, the border and the
            // lines take the secondary one.
            toolbar.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.primaryColor));
            bottomBorder.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
            line1.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
            line3.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
            line4.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
    }
}
