/*
 * Shows a room's settings in eight collapsible sections, fills them from the shared
 * AppSettings.userSettings, and lets a permitted user edit and send them. onCreateView does all
 * the work. It binds the views and installs listeners that keep each radio group's hint text and
 * each section's icons in step. It also colours the screen from the current theme and builds a
 * colour-picker dialog whose grid gets a ColorThemeHost. Radio choices are loaded and saved as
 * child indexes of their groups, so the layout's child order is part of the stored format. Save
 * may adopt a chosen theme, then repaints, sends five socket messages in a fixed order, asks the
 * host activity to reapply its colours, and shows a toast.
 */
package app.accounts;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.chat.AppSettings;
import app.chat.Utils;
import app.chat.adapter.ColorThemeAdapter;
import app.chat.model.ChatColorTheme;
import app.text.TextAppender;
import app.strings.StringDecoder;

import com.google.android.material.imageview.ShapeableImageView;
import com.tallanor.live.R;
import com.tallanor.live.RoomManage.RoomManagementActivity;
import com.tallanor.live.socket.SocketService;

/**
 * Room settings screen. It fills its controls from AppSettings.userSettings and sends the edited
 * values back over the socket as five separate messages when Save is tapped. All fields are
 * public, and each holds its view only after onCreateView has run.
 */
public class RoomSettingsFragment extends Fragment {
    /**
     * Its text goes through one substring replacement on load and another on save, and is then
     * sent in the first message.
     */
    public EditText welcomeMessageInput;
    public EditText roomTitleInput;
    /**
     * Null by default, and within this class it is only read, by Save; when it is null Save keeps
     * the stored colour theme.
     */
    public ChatColorTheme selectedColorTheme;
    /**
     * Each group's checked child is loaded and sent as its index among the group's children, so
     * reordering or inserting children in the layout changes the meaning of every stored value.
     */
    public RadioGroup speakGroup, cameraGroup, privateChatGroup, roomLockGroup;
    /**
     * Both are sent as the digit 1 or 0 in the last of the five messages.
     */
    public CheckBox allowChangeSettingsCheck, allowAddMasterCheck;
    /**
     * Filled with String.valueOf of the stored times and sent back as whatever text the inputs
     * hold; the talk message sends super admin before admin.
     */
    public EditText visitorTimeInput, memberTimeInput, adminTimeInput, superAdminTimeInput, masterTimeInput;
    public EditText lockReasonInput, descriptionInput;
    public Button saveButton;
    /**
     * Each pair marks one section's state: opening the section hides the Collapsed icon and shows
     * the Expanded one, and closing it does the reverse.
     */
    public ImageView section1Collapsed, section1Expanded;
    public ImageView section2Collapsed, section2Expanded;
    public ImageView section3Collapsed, section3Expanded;
    public ImageView section4Collapsed, section4Expanded;
    public ImageView section5Collapsed, section5Expanded;
    public ImageView section6Collapsed, section6Expanded;
    public ImageView section7Collapsed, section7Expanded;
    public ImageView section8Collapsed, section8Expanded;
    /**
     * Tapping a header shows its body, and tapping the body itself hides it again, so the body
     * acts as its own close control.
     */
    public RelativeLayout section1Header, section1Body;
    public RelativeLayout section2Header, section2Body;
    public RelativeLayout section3Header, section3Body;
    public RelativeLayout section4Header, section4Body;
    public RelativeLayout section5Header, section5Body;
    public RelativeLayout section6Header, section6Body;
    public RelativeLayout section7Header, section7Body;
    public RelativeLayout section8Header, section8Body;
    public ShapeableImageView colorStyleImage;
    public TextView cameraHintText, privateChatHintText, micHintText, lockHintText;
    public RelativeLayout settingsContainer;
    public RelativeLayout toolbarLayout, footerLayout;
    public View statusBarView, bottomBorderView, topBorderView;
    public View dividerLine11, dividerLine1, dividerLine3, dividerLine4;
    /**
     * Inflated on each onCreateView call, and holds the colour grid that the dialog displays.
     */
    public View colorDialogView;
    /**
     * Created once per onCreateView, and each tap on the theme row calls show() on this same
     * instance.
     */
    public AlertDialog colorPickerDialog;

    /**
     * Builds the whole screen. It expects AppSettings.userSettings (including its colorTheme),
     * AppSettings.currentUser and AppSettings.currentChannel to be non-null before the fragment is
     * shown. Each colour string must be parseable by Color.parseColor, which throws
     * IllegalArgumentException otherwise.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns root and the fragment manager adds it
        // to container; attaching it here too would give the view a parent before it is returned.
        View root = inflater.inflate(R.layout.fragment_room_settings, container, false);
        // Used only locally, as the row whose click opens colorPickerDialog.
        LinearLayout chooseColorLayout = root.findViewById(R.id.theme);
        allowChangeSettingsCheck = root.findViewById(R.id.allow_change_room_settings);
        allowAddMasterCheck = root.findViewById(R.id.allow_add_master);
        statusBarView = root.findViewById(R.id.status_bar);
        toolbarLayout = root.findViewById(R.id.toolbar);
        bottomBorderView = root.findViewById(R.id.bottom_border);
        topBorderView = root.findViewById(R.id.top_border);
        footerLayout = root.findViewById(R.id.footerr);
        saveButton = root.findViewById(R.id.save_settings);
        settingsContainer = root.findViewById(R.id.room_settings_container);
        dividerLine11 = root.findViewById(R.id.line11);
        dividerLine1 = root.findViewById(R.id.line1);
        dividerLine3 = root.findViewById(R.id.line3);
        dividerLine4 = root.findViewById(R.id.line4);
        welcomeMessageInput = root.findViewById(R.id.welcome_message);
        roomTitleInput = root.findViewById(R.id.room_title);
        speakGroup = root.findViewById(R.id.speak_group);
        cameraGroup = root.findViewById(R.id.camera_group);
        cameraHintText = root.findViewById(R.id.camera_hint);
        privateChatHintText = root.findViewById(R.id.praivtehint);
        micHintText = root.findViewById(R.id.mic_hint);
        lockHintText = root.findViewById(R.id.lock_hint);
        colorStyleImage = root.findViewById(R.id.color_style);
        privateChatGroup = root.findViewById(R.id.private_chat_group);
        roomLockGroup = root.findViewById(R.id.room_lock_group);
        cameraGroup = root.findViewById(R.id.camera_group);
        visitorTimeInput = root.findViewById(R.id.time_visitor);
        memberTimeInput = root.findViewById(R.id.time_member);
        adminTimeInput = root.findViewById(R.id.time_admin);
        superAdminTimeInput = root.findViewById(R.id.time_super_admin);
        masterTimeInput = root.findViewById(R.id.time_master);
        lockReasonInput = root.findViewById(R.id.lock_reason);
        descriptionInput = root.findViewById(R.id.description);
        // permissionMessage and lockOptionsLayout stay local because only the permission checks
        // further down use them.
        TextView permissionMessage = root.findViewById(R.id.perm_text);
        LinearLayout lockOptionsLayout = root.findViewById(R.id.allow_master_lock_panel);
        // Get references to controls
        section1Header = root.findViewById(R.id.rel1);
        // Section ids follow one pattern: relN is header N, relNN its body, icN its collapsed icon
        // and icNN its expanded icon.
        section1Body = root.findViewById(R.id.rel11);
        section2Header = root.findViewById(R.id.rel2);
        section2Body = root.findViewById(R.id.rel22);
        section3Header = root.findViewById(R.id.rel3);
        section3Body = root.findViewById(R.id.rel33);
        section4Header = root.findViewById(R.id.rel4);
        section4Body = root.findViewById(R.id.rel44);
        section5Header = root.findViewById(R.id.rel5);
        section5Body = root.findViewById(R.id.rel55);
        section6Header = root.findViewById(R.id.rel6);
        section6Body = root.findViewById(R.id.rel66);
        section7Header = root.findViewById(R.id.rel7);
        section7Body = root.findViewById(R.id.rel77);
        section8Header = root.findViewById(R.id.rel8);
        section8Body = root.findViewById(R.id.rel88);
        section1Collapsed = root.findViewById(R.id.ic1);
        section1Expanded = root.findViewById(R.id.ic11);
        section2Collapsed = root.findViewById(R.id.ic2);
        section2Expanded = root.findViewById(R.id.ic22);
        section3Collapsed = root.findViewById(R.id.ic3);
        section3Expanded = root.findViewById(R.id.ic33);
        section4Collapsed = root.findViewById(R.id.ic4);
        section4Expanded = root.findViewById(R.id.ic44);
        section5Collapsed = root.findViewById(R.id.ic5);
        section5Expanded = root.findViewById(R.id.ic55);
        section6Collapsed = root.findViewById(R.id.ic6);
        section6Expanded = root.findViewById(R.id.ic66);
        section7Collapsed = root.findViewById(R.id.ic7);
        section7Expanded = root.findViewById(R.id.ic77);
        section8Collapsed = root.findViewById(R.id.ic8);
        section8Expanded = root.findViewById(R.id.ic88);
        // Control events
        int selectedColor = Color.parseColor(AppSettings.userSettings.colorTheme.primaryColor);
        // The preview swatch starts with the stored theme's primary colour, and Save repaints it
        // after a new theme may have replaced the stored one.
        colorStyleImage.setBackgroundColor(selectedColor);

        // These radio listeners are registered before the stored options are checked near the end
        // of this method, so those setChecked calls fire them and each hint starts out matching
        // the loaded option; an id with no matching case leaves the hint unchanged.
        cameraGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.camera_everyone:
                        cameraHintText.setText(R.string.everyone);
                        break;

                    case R.id.camera_no_one:
                        cameraHintText.setText(R.string.no_one);
                        break;

                    case R.id.camera_just_moderators:
                        cameraHintText.setText(R.string.just_moderators);
                        break;

                    case R.id.camera_members_and_moderators:
                        cameraHintText.setText(R.string.members_and_moderators);
                        break;
                }
            }
        });


        // Same mapping as the camera group but with its own button ids, so the two groups cannot
        // share one listener.
        privateChatGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.private_chat_everyone:
                        privateChatHintText.setText(R.string.everyone);
                        break;

                    case R.id.private_chat_no_one:
                        privateChatHintText.setText(R.string.no_one);
                        break;

                    case R.id.private_chat_just_moderators:
                        privateChatHintText.setText(R.string.just_moderators);
                        break;

                    case R.id.private_chat_members_and_moderators:
                        privateChatHintText.setText(R.string.members_and_moderators);
                        break;
                }
            }
        });

        // Only three cases here; the option open to moderators and members reuses the
        // members_and_moderators string.
        roomLockGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.open_for_moderators_and_members:
                        lockHintText.setText(R.string.members_and_moderators);
                        break;

                    case R.id.open:
                        lockHintText.setText(R.string.open);
                        break;

                    case R.id.door_lock:
                        lockHintText.setText(R.string.door_lock);
                        break;
                }
            }
        });


        // The speak group's hint goes to micHintText.
        speakGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.speak_everyone:
                        micHintText.setText(R.string.everyone);
                        break;

                    case R.id.speak_no_one:
                        micHintText.setText(R.string.no_one);
                        break;

                    case R.id.speak_just_moderators:
                        micHintText.setText(R.string.just_moderators);
                        break;

                    case R.id.speak_members_and_moderators:
                        micHintText.setText(R.string.members_and_moderators);
                        break;
                }
            }
        });


        // Expanding a section never touches the others, so several bodies can be open at once.
        section1Header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                section1Body.setVisibility(View.VISIBLE);
                section1Collapsed.setVisibility(View.GONE);
                section1Expanded.setVisibility(View.VISIBLE);
            }
        });
        // Taps that child controls inside the body handle themselves do not reach this listener;
        // only taps on the body area itself collapse it.
        section1Body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                section1Body.setVisibility(View.GONE);
                section1Collapsed.setVisibility(View.VISIBLE);
                section1Expanded.setVisibility(View.GONE);
            }
        });
        // Control events
        section2Header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                section2Body.setVisibility(View.VISIBLE);
                section2Collapsed.setVisibility(View.GONE);
                section2Expanded.setVisibility(View.VISIBLE);
            }
        });
        section2Body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                section2Body.setVisibility(View.GONE);
                section2Collapsed.setVisibility(View.VISIBLE);
                section2Expanded.setVisibility(View.GONE);
            }
        });
        // Control events
        section3Header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                section3Body.setVisibility(View.VISIBLE);
                section3Collapsed.setVisibility(View.GONE);
                section3Expanded.setVisibility(View.VISIBLE);
            }
        });
        section3Body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                section3Body.setVisibility(View.GONE);
                section3Collapsed.setVisibility(View.VISIBLE);
                section3Expanded.setVisibility(View.GONE);
            }
        });
        // Control events
        section4Header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                section4Body.setVisibility(View.VISIBLE);
                section4Collapsed.setVisibility(View.GONE);
                section4Expanded.setVisibility(View.VISIBLE);
            }
        });
        section4Body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                section4Body.setVisibility(View.GONE);
                section4Collapsed.setVisibility(View.VISIBLE);
                section4Expanded.setVisibility(View.GONE);
            }
        });
        // Control events
        section5Header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                section5Body.setVisibility(View.VISIBLE);
                section5Collapsed.setVisibility(View.GONE);
                section5Expanded.setVisibility(View.VISIBLE);
            }
        });
        section5Body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                section5Body.setVisibility(View.GONE);
                section5Collapsed.setVisibility(View.VISIBLE);
                section5Expanded.setVisibility(View.GONE);
            }
        });
        // Control events
        section6Header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                section6Body.setVisibility(View.VISIBLE);
                section6Collapsed.setVisibility(View.GONE);
                section6Expanded.setVisibility(View.VISIBLE);
            }
        });
        section6Body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                section6Body.setVisibility(View.GONE);
                section6Collapsed.setVisibility(View.VISIBLE);
                section6Expanded.setVisibility(View.GONE);
            }
        });
        // Control events
        section7Header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                section7Body.setVisibility(View.VISIBLE);
                section7Collapsed.setVisibility(View.GONE);
                section7Expanded.setVisibility(View.VISIBLE);
            }
        });
        section7Body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                section7Body.setVisibility(View.GONE);
                section7Collapsed.setVisibility(View.VISIBLE);
                section7Expanded.setVisibility(View.GONE);
            }
        });
        // Control events
        section8Header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                section8Body.setVisibility(View.VISIBLE);
                section8Collapsed.setVisibility(View.GONE);
                section8Expanded.setVisibility(View.VISIBLE);
            }
        });
        // Last of eight identical header/body pairs; adding a section means adding its fields, its
        // four ids and both listeners in the same shape.
        section8Body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                section8Body.setVisibility(View.GONE);
                section8Collapsed.setVisibility(View.VISIBLE);
                section8Expanded.setVisibility(View.GONE);
            }
        });
        // Set Images
        root.findViewById(R.id.private_messages).setBackground(Utils.loadDrawable(getContext(), StringDecoder.decode(-126622248360450L)));
        root.findViewById(R.id.toggle_audio).setBackground(Utils.loadDrawable(getContext(), StringDecoder.decode(-126673787968002L)));
        ImageView settingsImage = root.findViewById(R.id.menu_option);
        settingsImage.setImageBitmap(Utils.loadBitmap(getContext(), StringDecoder.decode(-126716737640962L)));
        ImageView userListImage = root.findViewById(R.id.users_group);
        userListImage.setImageBitmap(Utils.loadBitmap(getContext(), StringDecoder.decode(-126755392346626L)));
        // Set options
        if (AppSettings.currentUser.permissions.canManageRoom) {
            // The settings body is shown only when the user may manage the room and either the
            // room allows settings changes or the user's level is at least 6. For example, level 5
            // with allowChangeSettings false sees only permissionMessage.
            if (AppSettings.userSettings.allowChangeSettings || AppSettings.currentUser.level >= 6) {
                permissionMessage.setVisibility(View.GONE);
                settingsContainer.setVisibility(View.VISIBLE);
            } else {
                permissionMessage.setVisibility(View.VISIBLE);
                settingsContainer.setVisibility(View.GONE);
            }
        } else {
            permissionMessage.setVisibility(View.VISIBLE);
            settingsContainer.setVisibility(View.GONE);
        }
        // Depends on level alone, separately from canManageRoom: level 6 shows the lock panel,
        // level 5 hides it.
        if (AppSettings.currentUser.level >= 6) {
            lockOptionsLayout.setVisibility(View.VISIBLE);
        } else {
            lockOptionsLayout.setVisibility(View.GONE);
        }
        // set colors
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        // Inflated with a null parent because setView on the builder supplies the dialog's own
        // container.
        colorDialogView = inflater.inflate(R.layout.chat_color_dialog, null);
        dialogBuilder.setView(colorDialogView);
        // Creating the color dialog
        colorPickerDialog = dialogBuilder.create();
        // The dialog has not been shown yet here, so this leaves it hidden; it first appears from
        // the theme row's click handler.
        colorPickerDialog.dismiss();
        // Every theme colour is a string run through Color.parseColor. secondaryColor paints the
        // status bar, borders, dividers and save button, and primaryColor paints the toolbar,
        // footer and preview.
        statusBarView.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        toolbarLayout.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.primaryColor));
        bottomBorderView.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        dividerLine1.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        dividerLine11.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        dividerLine3.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        dividerLine4.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        // Colors Choose Grid View
        GridView colors = colorDialogView.findViewById(R.id.colors_grid_view);
        // The adapter gets a ColorThemeHost wrapping this fragment rather than the fragment
        // itself, because the fragment does not implement ColorThemeAdapter.ColorThemeListener.
        ColorThemeAdapter adapter = new ColorThemeAdapter(getContext(), new ColorThemeHost(this));
        colors.setAdapter(adapter);

        // Only opens the dialog; the chosen theme reaches AppSettings in the Save handler.
        chooseColorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorPickerDialog.show();
            }
        });
        // These views are painted again with the same calls in Save, once a chosen theme may have
        // replaced the stored one.
        saveButton.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        topBorderView.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        footerLayout.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.primaryColor));
        // fill basic info
        roomTitleInput.setText(AppSettings.userSettings.roomTitle);
        // String.replace swaps every occurrence of the first decoded string for the second. Unlike
        // roomTitle and description, a null welcomeMessage throws NullPointerException here
        // because replace is called on it.
        welcomeMessageInput.setText(AppSettings.userSettings.welcomeMessage.replace(StringDecoder.decode(-126798342019586L), StringDecoder.decode(-126815521888770L)));
        descriptionInput.setText(AppSettings.userSettings.description);

        // fill talk options
        ((RadioButton) speakGroup.getChildAt(AppSettings.userSettings.speakOption)).setChecked(true);
        // The times are written as decimal text, so a stored 30 shows as "30" and is sent back as
        // the input's text after any edits.
        visitorTimeInput.setText(String.valueOf(AppSettings.userSettings.visitorTime));
        memberTimeInput.setText(String.valueOf(AppSettings.userSettings.memberTime));
        adminTimeInput.setText(String.valueOf(AppSettings.userSettings.adminTime));
        superAdminTimeInput.setText(String.valueOf(AppSettings.userSettings.superAdminTime));
        // Like speakOption above, the three option lines that follow use the stored value as a
        // child index. For example, 2 checks the third child. getChildAt returns null past the
        // last child, so an out-of-range value throws NullPointerException, and a non-RadioButton
        // child at that index throws ClassCastException.
        masterTimeInput.setText(String.valueOf(AppSettings.userSettings.masterTime));
        ((RadioButton) cameraGroup.getChildAt(AppSettings.userSettings.cameraOption)).setChecked(true);
        ((RadioButton) privateChatGroup.getChildAt(AppSettings.userSettings.privateChatOption)).setChecked(true);
        ((RadioButton) roomLockGroup.getChildAt(AppSettings.userSettings.lockOption)).setChecked(true);

        lockReasonInput.setText(AppSettings.userSettings.lockReason);
        // The add-master checkbox is loaded from permissionsDisabled, and its state is sent as the
        // first flag of the settings message.
        allowAddMasterCheck.setChecked(AppSettings.userSettings.permissionsDisabled);
        allowChangeSettingsCheck.setChecked(AppSettings.userSettings.allowChangeSettings);
        // Runs on the main thread on each tap and sends all five messages every time, including
        // those for sections the user never opened.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A theme chosen in the picker takes effect here and stays in AppSettings even if
                // a later step in this handler throws.
                if (selectedColorTheme != null) {
                    AppSettings.userSettings.colorTheme = selectedColorTheme;
                }
                saveButton.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
                topBorderView.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
                footerLayout.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.primaryColor));
                colorStyleImage.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.primaryColor));
                // This replacement uses a pair of decoded strings of its own, separate from the
                // pair used when loading, and swaps every occurrence before the text goes into the
                // first message.
                String welcomeMessage = welcomeMessageInput.getText().toString().replace(StringDecoder.decode(-124779707390466L), StringDecoder.decode(-124788297325058L));
                // Each option is recovered as a child index: the checked id finds the button and
                // indexOfChild gives its position, mirroring getChildAt on load. With the third
                // speak button checked, talkOpt is 2. With nothing checked,
                // getCheckedRadioButtonId gives -1, findViewById(-1) gives null and indexOfChild
                // gives -1, which is sent as it stands.
                int talkOpt = speakGroup.indexOfChild(root.findViewById(speakGroup.getCheckedRadioButtonId()));
                int cameraOpt = cameraGroup.indexOfChild(root.findViewById(cameraGroup.getCheckedRadioButtonId()));
                int PrivateChatOpt = privateChatGroup.indexOfChild(root.findViewById(privateChatGroup.getCheckedRadioButtonId()));
                int roomLockOpt = roomLockGroup.indexOfChild(root.findViewById(roomLockGroup.getCheckedRadioButtonId()));
                // Read after the optional replacement above, so the code sent is the chosen
                // theme's code when one was picked.
                int ColorCode = AppSettings.userSettings.colorTheme.code;
                // Every message is built the same way: decoded separators around the fields, then
                // the channel value, then the signed-in user's id, then a closing token. Field
                // order is positional, so no append in these blocks can be moved without changing
                // what the receiver reads.
                StringBuilder sb = new StringBuilder();
                // First message: welcome text, colour code and room title, then the shared channel
                // and user tail.
                sb.append(StringDecoder.decode(-124805477194242L));
                sb.append(welcomeMessage);
                sb.append(StringDecoder.decode(-124942916147714L));
                sb.append(ColorCode);
                sb.append(StringDecoder.decode(-124981570853378L));
                TextAppender.appendText(roomTitleInput, sb, -125020225559042L);
                TextAppender.appendNumber(sb, AppSettings.currentChannel.id, -125058880264706L);
                sb.append(AppSettings.currentUser.id);
                sb.append(StringDecoder.decode(-125097534970370L));
                SocketService.ConnectionThread.sendMessage(sb.toString());
                // Camera message: carries only cameraOpt before the channel and user tail.
                StringBuilder sb_cemera = new StringBuilder();
                sb_cemera.append(StringDecoder.decode(-125136189676034L));
                sb_cemera.append(StringDecoder.decode(-125243563858434L));
                sb_cemera.append(cameraOpt);
                sb_cemera.append(StringDecoder.decode(-125282218564098L));
                sb_cemera.append(StringDecoder.decode(-125320873269762L));
                sb_cemera.append(StringDecoder.decode(-125329463204354L));
                TextAppender.appendNumber(sb_cemera, AppSettings.currentChannel.id, -125368117910018L);
                sb_cemera.append(AppSettings.currentUser.id);
                sb_cemera.append(StringDecoder.decode(-125406772615682L));
                SocketService.ConnectionThread.sendMessage(sb_cemera.toString());
                // Private chat message: carries only PrivateChatOpt before the tail.
                StringBuilder sb_private = new StringBuilder();
                sb_private.append(StringDecoder.decode(-125445427321346L));
                sb_private.append(StringDecoder.decode(-125557096471042L));
                sb_private.append(PrivateChatOpt);
                sb_private.append(StringDecoder.decode(-125595751176706L));
                TextAppender.appendNumber(sb_private, AppSettings.currentChannel.id, -125634405882370L);
                sb_private.append(AppSettings.currentUser.id);
                sb_private.append(StringDecoder.decode(-125673060588034L));
                SocketService.ConnectionThread.sendMessage(sb_private.toString());
                // Talk message: the speak option, then five times in the order visitor, member,
                // super admin, admin, master. Only the order here decides what is sent, not the
                // order the inputs are filled in on load.
                StringBuilder sb_right = new StringBuilder();
                sb_right.append(StringDecoder.decode(-125711715293698L));
                sb_right.append(talkOpt);
                sb_right.append(StringDecoder.decode(-125849154247170L));
                TextAppender.appendText(visitorTimeInput, sb_right, -125887808952834L);
                TextAppender.appendText(memberTimeInput, sb_right, -125926463658498L);
                TextAppender.appendText(superAdminTimeInput, sb_right, -125965118364162L);
                TextAppender.appendText(adminTimeInput, sb_right, -126003773069826L);
                TextAppender.appendText(masterTimeInput, sb_right, -126042427775490L);
                TextAppender.appendNumber(sb_right, AppSettings.currentChannel.id, -126081082481154L);
                sb_right.append(AppSettings.currentUser.id);
                sb_right.append(StringDecoder.decode(-126119737186818L));
                SocketService.ConnectionThread.sendMessage(sb_right.toString());
                StringBuilder sb_setting = new StringBuilder();
                sb_setting.append(StringDecoder.decode(-126158391892482L));
                sb_setting.append(StringDecoder.decode(-126274356009474L));
                // Booleans go out as the digits 1 and 0, the add-master flag first and the
                // change-settings flag second.
                sb_setting.append(allowAddMasterCheck.isChecked() ? 1 : 0);
                sb_setting.append(StringDecoder.decode(-126313010715138L));
                sb_setting.append(allowChangeSettingsCheck.isChecked() ? 1 : 0);
                sb_setting.append(StringDecoder.decode(-126351665420802L));
                sb_setting.append(descriptionInput.getText().toString());
                sb_setting.append(StringDecoder.decode(-126390320126466L));
                // A literal 0 fills this slot on every save; no control on this screen feeds it.
                sb_setting.append(0);
                sb_setting.append(StringDecoder.decode(-126428974832130L));
                // Lock option index, followed by the lock reason text.
                sb_setting.append(roomLockOpt);
                sb_setting.append(StringDecoder.decode(-126467629537794L));
                TextAppender.appendText(lockReasonInput, sb_setting, -126506284243458L);
                TextAppender.appendNumber(sb_setting, AppSettings.currentChannel.id, -126544938949122L);

                sb_setting.append(AppSettings.currentUser.id);
                sb_setting.append(StringDecoder.decode(-126583593654786L));
                // Last of the five sends; together they carry every field on the screen.
                SocketService.ConnectionThread.sendMessage(sb_setting.toString());
                // getActivity() is null once the fragment is detached, so the colour refresh is
                // skipped then. While attached, the host must be a RoomManagementActivity or the
                // cast throws ClassCastException.
                if (getActivity() != null) {
                    ((RoomManagementActivity) getActivity()).applyThemeColors();
                }
                // Shown right after the five sendMessage calls return, without waiting for any
                // reply.
                Toast.makeText(getContext(), R.string.room_settings_modified, Toast.LENGTH_SHORT).show();
            }
        });
        // The Save listener captures root, so it looks up checked buttons through this same view
        // tree.
        return root;
    }

    /**
     * The colour grid's listener: ColorThemeAdapter casts it back to reach this fragment, whose
     * theme choice and previews a swatch tap sets.
     */
    public static class ColorThemeHost implements ColorThemeAdapter.ColorThemeListener {
        /**
         * Public and final, so code holding the host can reach the fragment's public fields, such
         * as selectedColorTheme.
         */
        public final RoomSettingsFragment fragment;

        /**
         * Keeps a strong reference to the fragment for as long as the adapter holds this host.
         */
        public ColorThemeHost(RoomSettingsFragment fragment) {
            this.fragment = fragment;
        }
    }
}
