/*
 * Shows a form for creating a room account: a username, a password, a lock flag, a role level and
 * fifteen permission checkboxes. The result is handed to AccountManageFragment through its static
 * pendingAccount field, and the screen then closes. onCreate applies the app language and theme
 * colours and ties each checkbox to an icon whose tint follows the box. It also fills the role
 * spinner from the current user's own permissions and presets the boxes whenever a role is picked.
 * The add button sets pendingAccount only after its checks pass, while the back icon and cancel
 * button set it to null before closing.
 */
package com.tallanor.live.RoomManage;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tallanor.live.R;

import app.chat.model.RoleItem;
import app.chat.model.Account;
import app.chat.adapter.UserListAdapter;
import app.chat.AppSettings;
import app.accounts.AccountManageFragment;

import app.strings.StringDecoder;
import app.text.TextAppender;

import java.util.ArrayList;
import java.util.Locale;

public class AddAccountActivity extends AppCompatActivity {
    /**
     * Static handle to the most recently created instance, assigned in onCreate; nothing in this
     * class ever resets it to null.
     */
    public static AddAccountActivity instance;

    public TextView username, password;
    public CheckBox lock;
    public Spinner userType_sp;
    public CheckBox blockDevice, mute, kick, sortMic, clearText, broadcastMessage, unbanUser, log, manageAccounts, manageMembers,
            manageAdmin, manageSuperAdmins, manageMasters, roomSettings, adminReports;
    /**
     * View ids of the fifteen permission checkboxes, filled in onCreate. Their order matters in
     * two places: the role presets enable boxes by index, and the permission string built on add
     * has one character per entry in this order.
     */
    public int[] permissions;
    /**
     * Roles the current user may assign, filled in onCreate before the spinner adapter is built
     * over this same list. The list can end up empty.
     */
    public ArrayList<RoleItem> userTypes = new ArrayList<>();
    /**
     * btn_0 is the icon beside the lock box, and btn_1 to btn_15 sit beside the permission boxes
     * in the same order as the permissions array. Their tints are only changed by the checkbox
     * listeners.
     */
    public ImageView btn_0, btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7, btn_8, btn_9, btn_10, btn_11, btn_12, btn_13, btn_14, btn_15;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The locale is applied before super.onCreate and setContentView, so the inflated layout
        // and the getString calls further down resolve their text in AppSettings.language.
        Locale myLocale = TextAppender.localeFor(AppSettings.language);
        Configuration conf = new Configuration();
        conf.locale = myLocale;
        getResources().updateConfiguration(conf, getResources().getDisplayMetrics());

        // FLAG_KEEP_SCREEN_ON stops the display from sleeping while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account);
        // Assigned only after setContentView, so a reader of instance sees an activity whose
        // layout already exists, though its views are not yet looked up.
        instance = this;

        // Index ranges in this array drive the role presets. Indexes 0 to 5 run from block_device
        // through broadcast_message, and indexes 6 and 7 are unban_user and log. Reordering
        // entries changes which boxes each role gets and the positions in the submitted permission
        // string.
        permissions = new int[]{
                R.id.block_device,
                R.id.mute,
                R.id.kick,
                R.id.sort_mic,
                R.id.clear_text,
                R.id.broadcast_message,
                R.id.unban_user,
                R.id.log,
                R.id.manage_accounts,
                R.id.manage_members,
                R.id.manage_admin,
                R.id.manage_super_admins,
                R.id.manage_masters,
                R.id.room_settings,
                R.id.admin_reports
        };

        sortMic = findViewById(R.id.sort_mic);
        userType_sp = findViewById(R.id.user_type);
        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        TextView title = findViewById(R.id.title);
        lock = findViewById(R.id.lock);
        final Button addAccount = findViewById(R.id.add);
        ImageView backIcon = findViewById(R.id.back);
        Button cancel = findViewById(R.id.cancel);
        View bottomBorder = findViewById(R.id.bottom_border);
        RelativeLayout toolbar = findViewById(R.id.toolbar);
        RelativeLayout container = findViewById(R.id.add_account_container);
        blockDevice = findViewById(R.id.block_device);
        mute = findViewById(R.id.mute);
        kick = findViewById(R.id.kick);
        sortMic = findViewById(R.id.sort_mic);
        clearText = findViewById(R.id.clear_text);
        broadcastMessage = findViewById(R.id.broadcast_message);
        unbanUser = findViewById(R.id.unban_user);
        log = findViewById(R.id.log);
        manageAccounts = findViewById(R.id.manage_accounts);
        manageMembers = findViewById(R.id.manage_members);
        manageAdmin = findViewById(R.id.manage_admin);
        manageSuperAdmins = findViewById(R.id.manage_super_admins);
        manageMasters = findViewById(R.id.manage_masters);
        roomSettings = findViewById(R.id.room_settings);
        adminReports = findViewById(R.id.admin_reports);
        btn_0 = findViewById(R.id.btn_0);
        btn_1 = findViewById(R.id.btn_1);
        btn_2 = findViewById(R.id.btn_2);
        btn_3 = findViewById(R.id.btn_3);
        btn_4 = findViewById(R.id.btn_4);
        btn_5 = findViewById(R.id.btn_5);
        btn_6 = findViewById(R.id.btn_6);
        btn_7 = findViewById(R.id.btn_7);
        btn_8 = findViewById(R.id.btn_8);
        btn_9 = findViewById(R.id.btn_9);
        btn_10 = findViewById(R.id.btn_10);
        btn_11 = findViewById(R.id.btn_11);
        btn_12 = findViewById(R.id.btn_12);
        btn_13 = findViewById(R.id.btn_13);
        btn_14 = findViewById(R.id.btn_14);
        btn_15 = findViewById(R.id.btn_15);

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse. Every
        // theme colour used here must be a valid colour string such as "#RRGGBB".
        bottomBorder.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        toolbar.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.primaryColor));
        container.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.backgroundColor));

        // setStatusBarColor exists only from Lollipop on. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set
        // and the translucent-status flag cleared so the window paints the bar itself in the
        // theme's secondary colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        }

        // A checked lock box gives btn_0 the themed tint, the locked icon and one label. An
        // unchecked box gives a fixed decoded colour, the second icon and another label. The
        // listener fires only on a change of state, so the icon and label shown at first come from
        // the layout.
        lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if (b) {
                    btn_0.setColorFilter(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
                    btn_0.setImageResource(R.drawable.ic_room_cont_lock);
                    lock.setText(StringDecoder.decode(-114673649342978L));
                } else {
                    btn_0.setColorFilter(Color.parseColor(StringDecoder.decode(-114725188950530L)));
                    btn_0.setImageResource(R.drawable.ic_room_cont_lock2);
                    lock.setText(StringDecoder.decode(-114759548688898L));
                }
            }
        });
        // Every permission listener follows the same pattern. When checked, its icon takes the
        // theme's secondary colour; when unchecked, it takes a fixed decoded colour. Because
        // setChecked from the role presets also fires these listeners when a state changes,
        // picking a role retints the icons too.
        blockDevice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                btn_1.setColorFilter(Color.parseColor(b ? AppSettings.userSettings.colorTheme.secondaryColor : StringDecoder.decode(-115167570582018L)));
            }
        });
        mute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                btn_2.setColorFilter(Color.parseColor(b ? AppSettings.userSettings.colorTheme.secondaryColor : StringDecoder.decode(-115201930320386L)));
            }
        });
        kick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                btn_3.setColorFilter(Color.parseColor(b ? AppSettings.userSettings.colorTheme.secondaryColor : StringDecoder.decode(-115236290058754L)));
            }
        });
        sortMic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                btn_4.setColorFilter(Color.parseColor(b ? AppSettings.userSettings.colorTheme.secondaryColor : StringDecoder.decode(-115270649797122L)));
            }
        });
        clearText.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                btn_5.setColorFilter(Color.parseColor(b ? AppSettings.userSettings.colorTheme.secondaryColor : StringDecoder.decode(-115305009535490L)));
            }
        });
        broadcastMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                btn_6.setColorFilter(Color.parseColor(b ? AppSettings.userSettings.colorTheme.secondaryColor : StringDecoder.decode(-115339369273858L)));
            }
        });
        unbanUser.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                btn_7.setColorFilter(Color.parseColor(b ? AppSettings.userSettings.colorTheme.secondaryColor : StringDecoder.decode(-115373729012226L)));
            }
        });
        log.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                btn_8.setColorFilter(Color.parseColor(b ? AppSettings.userSettings.colorTheme.secondaryColor : StringDecoder.decode(-115408088750594L)));
            }
        });
        // btn_9 to btn_15 follow on from btn_8 in the same order as the permissions array, so each
        // box tints the icon at its own position plus one.
        manageAccounts.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                btn_9.setColorFilter(Color.parseColor(b ? AppSettings.userSettings.colorTheme.secondaryColor : StringDecoder.decode(-114806793329154L)));
            }
        });
        manageMembers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                btn_10.setColorFilter(Color.parseColor(b ? AppSettings.userSettings.colorTheme.secondaryColor : StringDecoder.decode(-114841153067522L)));
            }
        });
        manageAdmin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                btn_11.setColorFilter(Color.parseColor(b ? AppSettings.userSettings.colorTheme.secondaryColor : StringDecoder.decode(-114875512805890L)));
            }
        });
        manageSuperAdmins.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                btn_12.setColorFilter(Color.parseColor(b ? AppSettings.userSettings.colorTheme.secondaryColor : StringDecoder.decode(-114909872544258L)));
            }
        });
        manageMasters.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                btn_13.setColorFilter(Color.parseColor(b ? AppSettings.userSettings.colorTheme.secondaryColor : StringDecoder.decode(-114944232282626L)));
            }
        });
        roomSettings.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                btn_14.setColorFilter(Color.parseColor(b ? AppSettings.userSettings.colorTheme.secondaryColor : StringDecoder.decode(-114978592020994L)));
            }
        });
        adminReports.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                btn_15.setColorFilter(Color.parseColor(b ? AppSettings.userSettings.colorTheme.secondaryColor : StringDecoder.decode(-115012951759362L)));
            }
        });


        // Both texts are read here, after the locale update at the top of onCreate, so they follow
        // AppSettings.language.
        title.setText(getResources().getString(R.string.add_account));
        addAccount.setText(getResources().getString(R.string.add));
        // Levels are added in ascending order, 1 to 5. Levels 4 and 5 are added together and only
        // when roleMaster is on and either permissionsDisabled is set or the user level is at
        // least 6.
        if (AppSettings.currentUser.permissions.canManageMembers)
            userTypes.add(new RoleItem(1, StringDecoder.decode(-115442448488962L)));
        // Each permission check is independent of the others. A user might, for example, get
        // levels 2 and 3 without level 1. If no check passes, the list stays empty.
        if (AppSettings.currentUser.permissions.canManageAdmins)
            userTypes.add(new RoleItem(2, StringDecoder.decode(-115472513260034L)));
        if (AppSettings.currentUser.permissions.canManageSuperAdmins)
            userTypes.add(new RoleItem(3, StringDecoder.decode(-115498283063810L)));
        if (AppSettings.currentUser.permissions.canManageMasters && (AppSettings.userSettings.permissionsDisabled || (AppSettings.currentUser.level >= 6))) {
            userTypes.add(new RoleItem(4, StringDecoder.decode(-115549822671362L)));
            userTypes.add(new RoleItem(5, StringDecoder.decode(-115579887442434L)));
        }
        // ArrayAdapter shows each RoleItem through its toString() in both the closed spinner and
        // the drop-down. The adapter reads the userTypes list filled just above.
        ArrayAdapter<RoleItem> dataAdapter = new ArrayAdapter<RoleItem>(this, android.R.layout.simple_spinner_item, userTypes);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        userType_sp.setAdapter(dataAdapter);
        // Every permission box starts disabled, so none can be ticked before a role preset runs.
        // With an empty role list no preset ever runs, and the boxes stay disabled.
        for (int id : permissions) {
            findViewById(id).setEnabled(false);
        }
        userType_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The switch reads level from the selected item rather than relying on position i.
                // Each case both enables or disables the boxes and sets their checked state, so a
                // preset overwrites any ticks the user made under the previous role.
                RoleItem selectedItem = (RoleItem) userType_sp.getSelectedItem();
                // Preset the permission boxes and the name colour for the chosen role
                switch (selectedItem.level) {
                    // Level 1 clears and disables every box, so an untouched member account
                    // submits "000000000000000".
                    case 1:
                        for (int id : permissions) {
                            findViewById(id).setEnabled(false);
                            ((CheckBox) findViewById(id)).setChecked(false);
                        }
                        username.setTextColor(Color.parseColor(UserListAdapter.colorForLevel(1)));
                        break;
                    // Level 2 enables and ticks the first six boxes (block_device to
                    // broadcast_message), then unticks and disables the other nine.
                    case 2:
                        // The bound of 15 matches the length of the permissions array. Adding or
                        // removing a box means changing this bound and the ones in the other
                        // cases, or findViewById(permissions[index]) goes out of range.
                        for (int index = 0; index < 15; index++) {
                            if (index < 6) {
                                findViewById(permissions[index]).setEnabled(true);
                                ((CheckBox) findViewById(permissions[index])).setChecked(true);
                            } else {
                                ((CheckBox) findViewById(permissions[index])).setChecked(false);
                                findViewById(permissions[index]).setEnabled(false);
                            }
                        }
                        username.setTextColor(Color.parseColor(UserListAdapter.colorForLevel(2)));
                        break;
                    // Level 3 works like level 2 but reaches two boxes further, adding unban_user
                    // and log. An untouched level 3 preset submits "111111110000000".
                    case 3:
                        for (int index = 0; index < 15; index++) {
                            if (index < 8) {
                                findViewById(permissions[index]).setEnabled(true);
                                ((CheckBox) findViewById(permissions[index])).setChecked(true);
                            } else {
                                ((CheckBox) findViewById(permissions[index])).setChecked(false);
                                findViewById(permissions[index]).setEnabled(false);
                            }
                        }
                        username.setTextColor(Color.parseColor(UserListAdapter.colorForLevel(3)));
                        break;
                    // Levels 4 and 5 are the only other levels placed in userTypes, and both get
                    // all fifteen boxes enabled and ticked, giving "111111111111111" if left
                    // unchanged. The name colour is set only for those two levels. Any other level
                    // would keep the colour from the previous selection.
                    default:
                        for (int index = 0; index < 15; index++) {
                            findViewById(permissions[index]).setEnabled(true);
                            ((CheckBox) findViewById(permissions[index])).setChecked(true);
                        }
                        if (selectedItem.level == 4)
                            username.setTextColor(Color.parseColor(UserListAdapter.colorForLevel(4)));
                        if (selectedItem.level == 5)
                            username.setTextColor(Color.parseColor(UserListAdapter.colorForLevel(5)));
                        break;
                }
            }

            // When nothing is selected, the boxes and the name colour keep whatever state the last
            // preset left.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        addAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The username needs at least 2 characters and the password at least 4. The
                // username is checked first, so only its message shows when both are short.
                // Nothing is submitted until these checks and the role's pass.
                if (username.getText().length() < 2) {
                    // Each failed check shows its message and returns at once, so nothing below
                    // runs and pendingAccount keeps its earlier value.
                    Toast.makeText(AddAccountActivity.this, R.string.username_is_short, Toast.LENGTH_LONG).show();
                    return;
                }
                if (password.getText().length() < 4) {
                    Toast.makeText(AddAccountActivity.this, R.string.password_is_short, Toast.LENGTH_LONG).show();
                    return;
                }
                // The spinner is empty when the user may give none of the roles it lists.
                if (userType_sp.getSelectedItem() == null) {
                    Toast.makeText(AddAccountActivity.this, R.string.you_dont_have_permission, Toast.LENGTH_LONG).show();
                    return;
                }

                // isLock starts with one decoded value and switches to a second decoded value only
                // when the lock box is checked. The chosen string goes into Account unchanged.
                String isLock = StringDecoder.decode(-115047311497730L);
                if (lock.isChecked()) {
                    isLock = StringDecoder.decode(-115055901432322L);
                }
                String name = username.getText().toString();
                String pass = password.getText().toString();
                // role is the level of the selected RoleItem, so it can only be one of the levels
                // that were added to userTypes.
                int role = ((RoleItem) userType_sp.getSelectedItem()).level;

                // One digit per permission box: 1 when checked, 0 otherwise
                // Each box adds one character, '1' if checked and '0' if not, in the order of the
                // permissions array. For example, the level 2 preset left untouched gives
                // "111111000000000" (15 characters). Unchecking mute in it gives
                // "101111000000000".
                StringBuilder stringBuilder = new StringBuilder();
                for (int id : permissions) {
                    boolean checked = ((CheckBox) findViewById(id)).isChecked();
                    if (checked) {
                        stringBuilder.append(1);
                    } else {
                        stringBuilder.append(0);
                    }
                }
                // The string reflects the boxes as they stand now, including any manual ticks made
                // after a role preset. Disabled boxes count as unchecked only because every preset
                // unticks a box before disabling it.
                String Permissions = stringBuilder.toString();

                // The new account is passed with 0 in its first argument. It leaves this screen
                // only through the static AccountManageFragment.pendingAccount, and nothing in
                // this class sends or stores it in any other way.
                Account account = new Account(0, name, pass, role, isLock, Permissions);
                AccountManageFragment.pendingAccount = account;
                Toast.makeText(AddAccountActivity.this, StringDecoder.decode(-115090261170690L), Toast.LENGTH_SHORT).show();
                // Closing goes through the back-press dispatcher, so it follows the same path as a
                // system back press, including any callbacks registered with the dispatcher.
                getOnBackPressedDispatcher().onBackPressed();
            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon sets pendingAccount to null before closing, so leaving through it
                // never leaves an earlier account in that field. A system back press does not pass
                // through this handler and leaves the field as it was.
                AccountManageFragment.pendingAccount = null;
                getOnBackPressedDispatcher().onBackPressed();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel button does the same as the back icon: it sets pendingAccount to
                // null, then closes through the back-press dispatcher.
                AccountManageFragment.pendingAccount = null;
                getOnBackPressedDispatcher().onBackPressed();
            }
        });
    }
}
