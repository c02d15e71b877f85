/*
 * Fills a read-only room information screen once, in onCreate, from AppSettings.userSettings and
 * the size of ChatRoomState.users, then colours it from the theme. Name, owner, email, dates and
 * role counts are copied as they stand. The only derived value is the number of days left before
 * the expiry date, shown in remainingDays, or a decoded fallback text when the dates cannot be
 * parsed. Nothing refreshes these values while the screen stays open.
 */
package com.tallanor.live;

import app.strings.StringDecoder;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.chat.AppSettings;
import app.chat.ChatRoomState;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RoomInfoFragment2 extends AppCompatActivity {
    public RelativeLayout toolbar;
    public TextView roomNameArabic;
    public TextView connected;
    public TextView roomSize;
    public TextView email;
    public TextView roomNumber;
    public TextView startDate;
    public TextView expiryDate;
    public TextView roomOwner;
    public TextView remainingDays;
    public TextView numMember;
    public TextView numAdmin;
    public TextView numSuperAdmin;
    public TextView numMaster;
    public View bottomBorder;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_info_fragment2);
        toolbar = findViewById(R.id.toolbar);
        bottomBorder = findViewById(R.id.bottom_border);
        roomNameArabic = findViewById(R.id.room_name_arabic);
        roomOwner = findViewById(R.id.room_owner);
        roomSize = findViewById(R.id.room_size);
        email = findViewById(R.id.email);
        roomNumber = findViewById(R.id.room_number);
        startDate = findViewById(R.id.start_date);
        expiryDate = findViewById(R.id.expiry_date);
        remainingDays = findViewById(R.id.expire);
        connected = findViewById(R.id.connected);
        numMember = findViewById(R.id.num_member);
        numAdmin = findViewById(R.id.num_admin);
        numSuperAdmin = findViewById(R.id.num_super_admin);
        numMaster = findViewById(R.id.num_master);
        roomNameArabic.setText(AppSettings.userSettings.roomName);
        roomOwner.setText(AppSettings.userSettings.owner);
        email.setText(AppSettings.userSettings.email);
        roomSize.setText(String.valueOf(AppSettings.userSettings.roomSize));
        // The connected figure is the number of entries in ChatRoomState.users at the moment the
        // screen is created.
        connected.setText(String.valueOf(ChatRoomState.users.size()));
        roomNumber.setText(String.valueOf(AppSettings.userSettings.roomNumber));
        startDate.setText(AppSettings.userSettings.startDate);
        expiryDate.setText(AppSettings.userSettings.expiryDate);
        // Days remaining: today and the expiry date are both read through one SimpleDateFormat
        // with a decoded pattern and the English locale, so expiryDate must be stored in that same
        // pattern for the parse to succeed.
        TextView expire = remainingDays;
        String endTime = AppSettings.userSettings.expiryDate;
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat(StringDecoder.decode(-114497555683842L), Locale.ENGLISH);
        String formattedDate = df.format(c.getTime());
        String str;
        try {
            Date currentTime = df.parse(formattedDate);
            Date enter = df.parse(endTime);
            Date pre = df.parse(df.format(new Date()));
            Calendar DueDate;
            int day, month, year;
            int yearEnd;
            int monthEnd;
            int dayEnd;
            // currentTime and pre both come from the current time passed through the same format.
            // The later of the two supplies the start day, and when they are equal the else branch
            // uses pre.
            if(currentTime.after(pre)) {
                DueDate = Calendar.getInstance();
                DueDate.setTime(currentTime);
                year = DueDate.get(Calendar.YEAR);
                month = DueDate.get(Calendar.MONTH);
                day = DueDate.get(Calendar.DAY_OF_MONTH);
            }
            else {
                DueDate = Calendar.getInstance();
                DueDate.setTime(pre);
                year = DueDate.get(Calendar.YEAR);
                month = DueDate.get(Calendar.MONTH);
                day = DueDate.get(Calendar.DAY_OF_MONTH);
            }
            DueDate = Calendar.getInstance();
            DueDate.setTime(enter);
            yearEnd = DueDate.get(Calendar.YEAR);
            monthEnd = DueDate.get(Calendar.MONTH);
            dayEnd = DueDate.get(Calendar.DAY_OF_MONTH);

            // Both calendars are cleared and set to a bare year, month and day, so the time of day
            // drops out and the gap between them is a whole number of days in milliseconds.
            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            c1.clear();
            c1.set(year, month, day);
            c2.clear();
            c2.set(yearEnd, monthEnd, dayEnd);
            // The millisecond gap is divided by 86,400,000 and cast to int, which truncates toward
            // zero. For example, today 10 June and an expiry of 15 June give 5, while an expiry of
            // 8 June gives -2.
            int days = (int)((c2.getTimeInMillis() - c1.getTimeInMillis()) / (1000 * 60 * 60 * 24));

            str = StringDecoder.decode(-114544800324098L) + days + StringDecoder.decode(-114549095291394L);
        }
        catch (Exception e) {
            e.printStackTrace();
            str = StringDecoder.decode(-114574865095170L);
        }
        expire.setText(str);
        numMember.setText(String.valueOf(AppSettings.userSettings.memberCount));
        numAdmin.setText(String.valueOf(AppSettings.userSettings.adminCount));
        numSuperAdmin.setText(String.valueOf(AppSettings.userSettings.superAdminCount));
        numMaster.setText(String.valueOf(AppSettings.userSettings.masterCount));

        // On API 21 and later the status bar takes the theme's secondary colour. The toolbar
        // follows the primary colour and the bottom border the secondary one.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
        }
        toolbar.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.primaryColor));
        bottomBorder.setBackgroundColor(Color.parseColor(AppSettings.userSettings.colorTheme.secondaryColor));
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
