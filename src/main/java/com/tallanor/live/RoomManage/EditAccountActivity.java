/*
 * Shows a form for editing one existing room account, held in the static accountInfo, and sends
 * the edited account to the server as a single text command over the socket connection. onCreate
 * applies the app language and theme colours and ties fifteen permission checkboxes to icons whose
 * tint follows each box. It also fills a role spinner with only the roles the current user may
 * manage. Picking a role resets which permission boxes are enabled and checked, and on the first
 * pick the boxes are then overwritten from the account's stored permission string. Saving checks
 * the name against users in the room and validates lengths, then builds and sends the command and
 * finishes with RESULT_OK.
 */
package com.tallanor.live.RoomManage;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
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

import app.text.TextAppender;

import app.chat.AppSettings;
import app.chat.ChatRoomState;
import app.chat.adapter.UserListAdapter;
import app.chat.model.Account;
import app.chat.model.ChatUser;
import app.chat.model.RoleItem;

import app.strings.StringDecoder;

import com.tallanor.live.R;
import com.tallanor.live.socket.SocketService;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Screen that must be started only after accountInfo has been assigned, because onCreate reads its
 * username, password, role, label, comment and id without any null check.
 */
public class EditAccountActivity extends AppCompatActivity {

    public TextView usernameView, passwordView;
    /**
     * r1 to r15 appear in the same order as the rights array, and that order is also the order of
     * the fifteen 0/1 characters read from accountInfo.comment and written into the save command.
     */
    public CheckBox lockCheckBox,r1, r2, r3, r4, r5, r6, r7, r8, r9, r10, r11, r12, r13, r14, r15;
    /**
     * im1 is the lock icon driven by lockCheckBox; im2 to im16 are tinted by r1 to r15, offset by
     * one because of that lock icon.
     */
    public ImageView im1, im2, im3, im4, im5, im6, im7, im8, im9, im10, im11, im12, im13, im14, im15, im16;
    /**
     * Static so the launching screen can hand over the account before starting this activity; the
     * same object supplies the prefilled values and the id sent on save.
     */
    public static Account accountInfo;
    /**
     * Roles offered in the spinner, with levels 1 to 5, each added only when the current user
     * holds the matching manage permission; it can be empty.
     */
    public ArrayList<RoleItem> items = new ArrayList<>();
    /**
     * Checkbox ids indexed 0 to 14; role defaults rely on this order, since level 2 enables
     * indices 0 to 5 and level 3 enables indices 0 to 7.
     */
    public int[] rights = new int[]{R.id.block_device, R.id.mute, R.id.kick, R.id.sort_mic, R.id.clear_text, R.id.broadcast_message, R.id.unban_user, R.id.log, R.id.manage_accounts, R.id.manage_members, R.id.manage_admin, R.id.manage_super_admins, R.id.manage_masters, R.id.room_settings, R.id.admin_reports};
    /**
     * Lets the account's stored permissions override the role defaults only on the first selection
     * callback, which is the one caused by the prefill in onCreate; later user picks keep the role
     * defaults.
     */
    public boolean firstSelection = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The locale is applied before super.onCreate and setContentView so the layout inflated
        // below already uses strings for the chosen language.
        Locale locale = TextAppender.localeFor(AppSettings.language);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_account);

        Spinner spinner = findViewById(R.id.user_type);

        usernameView = findViewById(R.id.username);
        passwordView = findViewById(R.id.password);
        lockCheckBox = findViewById(R.id.lock);
        r1 = findViewById(R.id.block_device); r2 = findViewById(R.id.mute); r3 = findViewById(R.id.kick); r4 = findViewById(R.id.sort_mic); r5 = findViewById(R.id.clear_text);
        r6 = findViewById(R.id.broadcast_message); r7 = findViewById(R.id.unban_user); r8 = findViewById(R.id.log); r9 = findViewById(R.id.manage_accounts);
        r10 = findViewById(R.id.manage_members); r11 = findViewById(R.id.manage_admin); r12 = findViewById(R.id.manage_super_admins); r13 = findViewById(R.id.manage_masters);
        r14 = findViewById(R.id.room_settings); r15 = findViewById(R.id.admin_reports);

        Button save = findViewById(R.id.edit);
        ImageView cancelIcon = findViewById(R.id.back);
        Button cancel = findViewById(R.id.cancel);
        View bottom_border = findViewById(R.id.bottom_border);
        RelativeLayout topbar_lay = findViewById(R.id.toolbar);
        RelativeLayout rel_layout = findViewById(R.id.add_account_container);

        im1 = findViewById(R.id.btn_0); // lock
        im2 = findViewById(R.id.btn_1); //block
        im3 = findViewById(R.id.btn_2);
        im4 = findViewById(R.id.btn_3);
        im5 = findViewById(R.id.btn_4);
        im6 = findViewById(R.id.btn_5);
        im7 = findViewById(R.id.btn_6);
        im8 = findViewById(R.id.btn_7);
        im9 = findViewById(R.id.btn_8);
        im10 = findViewById(R.id.btn_9);
        im11 = findViewById(R.id.btn_10);
        im12 = findViewById(R.id.btn_11);
        im13 = findViewById(R.id.btn_12);
        im14 = findViewById(R.id.btn_13);
        im15 = findViewById(R.id.btn_14);
        im16 = findViewById(R.id.btn_15);

        // Theme colours are hex strings; Color.parseColor throws IllegalArgumentException if any
        // of them cannot be parsed, which would abort onCreate.
        bottom_border.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        topbar_lay.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.primaryColor));
        rel_layout.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.backgroundColor));
        // setStatusBarColor exists from API 21; the window must draw system bar backgrounds and
        // must not have a translucent status bar for the colour to show.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        }

        // Swaps the lock icon, its tint and the box label together: the theme's secondary colour
        // and the locked icon when checked, and a fixed colour and the other icon when unchecked.
        lockCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    im1.setColorFilter(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
                    im1.setImageResource(R.drawable.ic_room_cont_lock);
                    lockCheckBox.setText(StringDecoder.decode(-118509055138306L));
                } else {
                    im1.setColorFilter(Color.parseColor(StringDecoder.decode(-118560594745858L)));
                    im1.setImageResource(R.drawable.ic_room_cont_lock2);
                    lockCheckBox.setText(StringDecoder.decode(-118594954484226L));
                }
            }
        });
        // Each right checkbox only retints its icon, using the theme secondary colour when checked
        // and a fixed colour when unchecked; r1 drives im2, r2 drives im3, and so on up to r15 and
        // im16.
        r1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    im2.setColorFilter(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
                } else {
                    im2.setColorFilter(Color.parseColor(StringDecoder.decode(-119471127812610L)));
                }
            }
        });
        r2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    im3.setColorFilter(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
                } else {
                    im3.setColorFilter(Color.parseColor(StringDecoder.decode(-119505487550978L)));
                }
            }
        });
        r3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    im4.setColorFilter(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
                } else {
                    im4.setColorFilter(Color.parseColor(StringDecoder.decode(-119539847289346L)));
                }
            }
        });
        r4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    im5.setColorFilter(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
                } else {
                    im5.setColorFilter(Color.parseColor(StringDecoder.decode(-119574207027714L)));
                }
            }
        });
        r5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    im6.setColorFilter(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
                } else {
                    im6.setColorFilter(Color.parseColor(StringDecoder.decode(-119608566766082L)));
                }
            }
        });
        r6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    im7.setColorFilter(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
                } else {
                    im7.setColorFilter(Color.parseColor(StringDecoder.decode(-119642926504450L)));
                }
            }
        });
        r7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    im8.setColorFilter(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
                } else {
                    im8.setColorFilter(Color.parseColor(StringDecoder.decode(-119677286242818L)));
                }
            }
        });
        r8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    im9.setColorFilter(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
                } else {
                    im9.setColorFilter(Color.parseColor(StringDecoder.decode(-119711645981186L)));
                }
            }
        });
        r9.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    im10.setColorFilter(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
                } else {
                    im10.setColorFilter(Color.parseColor(StringDecoder.decode(-118642199124482L)));
                }
            }
        });
        r10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    im11.setColorFilter(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
                } else {
                    im11.setColorFilter(Color.parseColor(StringDecoder.decode(-118676558862850L)));
                }
            }
        });
        r11.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    im12.setColorFilter(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
                } else {
                    im12.setColorFilter(Color.parseColor(StringDecoder.decode(-118710918601218L)));
                }
            }
        });
        r12.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    im13.setColorFilter(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
                } else {
                    im13.setColorFilter(Color.parseColor(StringDecoder.decode(-118745278339586L)));
                }
            }
        });
        r13.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    im14.setColorFilter(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
                } else {
                    im14.setColorFilter(Color.parseColor(StringDecoder.decode(-118779638077954L)));
                }
            }
        });
        r14.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    im15.setColorFilter(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
                } else {
                    im15.setColorFilter(Color.parseColor(StringDecoder.decode(-118813997816322L)));
                }
            }
        });
        r15.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    im16.setColorFilter(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
                } else {
                    im16.setColorFilter(Color.parseColor(StringDecoder.decode(-118848357554690L)));
                }
            }
        });

        // Roles are added in ascending level order. Levels 4 and 5 are both gated by
        // canManageMasters, so a user with only canManageAdmins sees just level 2.
        if(AppSettings.currentUser.permissions.canManageMembers)
            items.add(new RoleItem(1, StringDecoder.decode(-119746005719554L)));
        if(AppSettings.currentUser.permissions.canManageAdmins)
            items.add(new RoleItem(2, StringDecoder.decode(-119776070490626L)));
        if(AppSettings.currentUser.permissions.canManageSuperAdmins)
            items.add(new RoleItem(3, StringDecoder.decode(-119801840294402L)));
        if(AppSettings.currentUser.permissions.canManageMasters) {
            items.add(new RoleItem(4, StringDecoder.decode(-119853379901954L)));
            items.add(new RoleItem(5, StringDecoder.decode(-119883444673026L)));
        }
        // ArrayAdapter shows each RoleItem through its toString, and getPosition later finds items
        // by equals.
        ArrayAdapter<RoleItem> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Reads the role back from the spinner rather than from position; both refer to
                // the same entry in items.
                RoleItem role = (RoleItem) spinner.getSelectedItem();
                // Level 1 grants nothing: all fifteen boxes are unchecked and disabled, so the
                // user cannot tick any right.
                if (role.level == 1) {
                    for (int right : rights) {
                        findViewById(right).setEnabled(false);
                        ((CheckBox) findViewById(right)).setChecked(false);
                    }
                    usernameView.setTextColor(Color.parseColor(UserListAdapter.colorForLevel(1)));
                } else if(role.level == 2) {
                    // Level 2 enables and checks indices 0 to 5 (block_device through
                    // broadcast_message) and unchecks and disables the rest. For example v = 5
                    // stays active, while v = 6 (unban_user) is cleared and locked.
                    for(int v = 0; v < 15; v++) {
                        if(v < 6) {
                            findViewById(rights[v]).setEnabled(true);
                            ((CheckBox) findViewById(rights[v])).setChecked(true);
                        } else {
                            ((CheckBox) findViewById(rights[v])).setChecked(false);
                            findViewById(rights[v]).setEnabled(false);
                        }
                    }
                    usernameView.setTextColor(Color.parseColor(UserListAdapter.colorForLevel(2)));
                } else if(role.level == 3) {
                    // Level 3 extends the level 2 set by two more rights: indices 0 to 7, through
                    // unban_user and log, are enabled and checked, and indices 8 to 14 are cleared
                    // and disabled.
                    for(int v = 0; v < 15; v++) {
                        if(v < 8) {
                            findViewById(rights[v]).setEnabled(true);
                            ((CheckBox) findViewById(rights[v])).setChecked(true);
                        } else {
                            ((CheckBox) findViewById(rights[v])).setChecked(false);
                            findViewById(rights[v]).setEnabled(false);
                        }
                    }
                    usernameView.setTextColor(Color.parseColor(UserListAdapter.colorForLevel(3)));
                } else {
                    // Any other level, in practice 4 or 5, enables and checks every right; only
                    // levels 4 and 5 change the username colour, and any other level keeps the
                    // previous colour.
                    for(int v = 0; v < 15; v++) {
                        findViewById(rights[v]).setEnabled(true);
                        ((CheckBox) findViewById(rights[v])).setChecked(true);
                    }
                    if(role.level == 4)
                        usernameView.setTextColor(Color.parseColor(UserListAdapter.colorForLevel(4)));
                    if(role.level == 5)
                        usernameView.setTextColor(Color.parseColor(UserListAdapter.colorForLevel(5)));
                }
                // On the first callback, character v of accountInfo.comment decides box v, '1' for
                // checked and anything else for unchecked. For example a comment starting "110"
                // checks block_device and mute and unchecks kick. The enabled state set by the
                // role above is left as is, and a comment shorter than 15 characters makes charAt
                // throw StringIndexOutOfBoundsException.
                if(firstSelection) {
                    for(int v = 0; v < 15; v++) {
                        ((CheckBox) findViewById(rights[v])).setChecked(accountInfo.comment.charAt(v) == '1');
                    }
                    firstSelection = false;
                }
            }
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        // The prefilled text is what save sends back if the user edits nothing.
        usernameView.setText(accountInfo.username);
        passwordView.setText(accountInfo.password);
        // Finds the RoleItem instance in items whose level equals the account's role, so
        // getPosition can locate it. If the current user may not manage that role, nothing matches
        // and role stays null.
        int uType = accountInfo.role;
        RoleItem role = null;
        for(RoleItem r : items) {
            if(r.level == uType) {
                role = r;
                break;
            }
        }
        // Selecting the prefilled role fires the spinner's selection listener, and that first
        // callback is where the stored permission string is applied.
        spinner.setSelection(dataAdapter.getPosition(role));
        // The lock box starts checked unless the label equals one specific decoded string; setting
        // it also runs the lock listener, so the icon and label match from the start.
        lockCheckBox.setChecked(!accountInfo.label.equals(StringDecoder.decode(-119943574215170L)));

        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Holds the lock on the shared user list while scanning it, so the loop does not
                // run against changes made by code that synchronises on the same list.
                synchronized (ChatRoomState.users) {
                    for (ChatUser u : ChatRoomState.users) {
                        // Names are compared case-insensitively with Locale.ROOT. If a user in the
                        // room has this name and level 6 or more, a message is shown and the
                        // screen closes without sending anything.
                        if (u.name.toLowerCase(Locale.ROOT).equals(usernameView.getText().toString().toLowerCase(Locale.ROOT)) && u.level >= 6) {
                            Toast.makeText(getApplicationContext(), StringDecoder.decode(-118882717293058L), Toast.LENGTH_LONG).show();
                            getOnBackPressedDispatcher().onBackPressed();
                            return;
                        }
                    }
                }
                // Minimums are 2 characters for the username and 4 for the password; failing
                // either only shows a toast and leaves the form open for correction.
                if (usernameView.getText().length() < 2) {
                    Toast.makeText(EditAccountActivity.this, R.string.username_is_short, Toast.LENGTH_SHORT).show();
                } else if (passwordView.getText().length() < 4) {
                    Toast.makeText(EditAccountActivity.this, R.string.password_is_short, Toast.LENGTH_SHORT).show();
                } else {
                    // canChat starts as one decoded value and is replaced by another when the lock
                    // box is checked; it is sent as its own field.
                    String canChat = StringDecoder.decode(-118985796508162L);
                    if (lockCheckBox.isChecked())
                        canChat = StringDecoder.decode(-118994386442754L);
                    // The command is built from decoded separator pieces in a fixed order: role
                    // level, username, password, fifteen 0/1 permission characters, canChat,
                    // channel id, the current user's name, the account id, and a closing piece.
                    StringBuilder commandBuilder = new StringBuilder();
                    commandBuilder.append(StringDecoder.decode(-119028746181122L));
                    commandBuilder.append(StringDecoder.decode(-119123235461634L));
                    commandBuilder.append(((RoleItem) spinner.getSelectedItem()).level);
                    commandBuilder.append(StringDecoder.decode(-119161890167298L));
                    commandBuilder.append(usernameView.getText().toString());
                    commandBuilder.append(StringDecoder.decode(-119200544872962L));
                    commandBuilder.append(passwordView.getText().toString());
                    commandBuilder.append(StringDecoder.decode(-119239199578626L));
                    // Appends one digit per right in r1 to r15 order, the same order the comment
                    // is read in at first selection. For example, with only r1 and r3 checked the
                    // block is "101000000000000".
                    if (r1.isChecked()) commandBuilder.append(1); else commandBuilder.append(0);
                    if (r2.isChecked()) commandBuilder.append(1); else commandBuilder.append(0);
                    if (r3.isChecked()) commandBuilder.append(1); else commandBuilder.append(0);
                    if (r4.isChecked()) commandBuilder.append(1); else commandBuilder.append(0);
                    if (r5.isChecked()) commandBuilder.append(1); else commandBuilder.append(0);
                    if (r6.isChecked()) commandBuilder.append(1); else commandBuilder.append(0);
                    if (r7.isChecked()) commandBuilder.append(1); else commandBuilder.append(0);
                    if (r8.isChecked()) commandBuilder.append(1); else commandBuilder.append(0);
                    if (r9.isChecked()) commandBuilder.append(1); else commandBuilder.append(0);
                    if (r10.isChecked()) commandBuilder.append(1); else commandBuilder.append(0);
                    if (r11.isChecked()) commandBuilder.append(1); else commandBuilder.append(0);
                    if (r12.isChecked()) commandBuilder.append(1); else commandBuilder.append(0);
                    if (r13.isChecked()) commandBuilder.append(1); else commandBuilder.append(0);
                    if (r14.isChecked()) commandBuilder.append(1); else commandBuilder.append(0);
                    if (r15.isChecked()) commandBuilder.append(1); else commandBuilder.append(0);
                    commandBuilder.append(StringDecoder.decode(-119277854284290L));
                    commandBuilder.append(canChat);
                    commandBuilder.append(StringDecoder.decode(-119316508989954L));
                    commandBuilder.append(AppSettings.currentChannel.id);
                    commandBuilder.append(StringDecoder.decode(-119355163695618L));
                    commandBuilder.append(AppSettings.currentUser.name);
                    commandBuilder.append(StringDecoder.decode(-119393818401282L));
                    commandBuilder.append(accountInfo.id);
                    commandBuilder.append(StringDecoder.decode(-119432473106946L));
                    // Sent through SocketService.ConnectionThread.sendMessage; this screen does
                    // not wait for or read any reply before finishing.
                    SocketService.ConnectionThread.sendMessage(commandBuilder.toString());
                    // RESULT_OK with an empty intent tells the caller a change was sent.
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            }
        });
        // The back icon closes the screen without saving, the same way as a back press.
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getOnBackPressedDispatcher().onBackPressed();
            }
        });
        // Cancel also closes through the back dispatcher without calling setResult.
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getOnBackPressedDispatcher().onBackPressed();
            }
        });
    }

}
