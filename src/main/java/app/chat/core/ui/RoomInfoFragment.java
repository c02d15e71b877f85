/*
 * Fills the room-info sheet from the room's settings in AppSettings.userSettings and from the user
 * count in ChatRoomState.users. onCreateView only inflates the layout, and every value is written
 * in onResume through text(), so figures changed elsewhere show whenever the page comes back. The
 * last field, days left, is worked out from the expiry date.
 */
package app.chat.core.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.chat.AppSettings;
import app.chat.ChatRoomState;
import app.chat.model.RoomUtils;
import app.strings.StringDecoder;

import com.tallanor.live.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The room-info tab of RoomManagementActivity: the sheet RoomInfoFragment2 shows as a screen of
 * its own (room, owner, dates, days left, member counts, users connected), filled each time the
 * page is shown.
 */
public class RoomInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_room_info, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getView() holds the layout returned by onCreateView, which has already run by onResume.
        View root = getView();
        RoomUtils room = AppSettings.userSettings;
        text(root, R.id.room_name_arabic, room.roomName);
        text(root, R.id.room_owner, room.owner);
        text(root, R.id.email, room.email);
        text(root, R.id.room_size, String.valueOf(room.roomSize));
        text(root, R.id.room_number, String.valueOf(room.roomNumber));
        text(root, R.id.start_date, room.startDate);
        text(root, R.id.expiry_date, room.expiryDate);
        // The count is taken once, when the page resumes, and does not follow joins or leaves
        // while the page stays open.
        text(root, R.id.connected, String.valueOf(ChatRoomState.users.size()));
        text(root, R.id.num_member, String.valueOf(room.memberCount));
        text(root, R.id.num_admin, String.valueOf(room.adminCount));
        text(root, R.id.num_super_admin, String.valueOf(room.superAdminCount));
        text(root, R.id.num_master, String.valueOf(room.masterCount));
        // Whole calendar days from today to the expiry date, both read with RoomInfoFragment2's
        // date pattern; its fallback text when the date does not parse.
        String expire;
        try {
            SimpleDateFormat df = new SimpleDateFormat(StringDecoder.decode(-114497555683842L), Locale.ENGLISH);
            Calendar today = Calendar.getInstance();
            // Formatting today's date and parsing it back keeps only the fields the pattern holds,
            // the same fields the expiry date is read with.
            today.setTime(df.parse(df.format(new Date())));
            Calendar end = Calendar.getInstance();
            end.setTime(df.parse(room.expiryDate));
            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            // clear() zeroes every field, including hour, minute and millisecond, so each calendar
            // sits at the very start of its day and the difference is a whole number of days.
            c1.clear();
            c1.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
            c2.clear();
            c2.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
            // 1000 * 60 * 60 * 24 = 86,400,000 ms per day, which fits in an int. For example, an
            // expiry ten days ahead gives 864,000,000 / 86,400,000 = 10. A date already past gives
            // a negative count.
            int days = (int) ((c2.getTimeInMillis() - c1.getTimeInMillis()) / (1000 * 60 * 60 * 24));
            expire = StringDecoder.decode(-114544800324098L) + days + StringDecoder.decode(-114549095291394L);
        } catch (Exception e) {
            expire = StringDecoder.decode(-114574865095170L);
        }
        text(root, R.id.expire, expire);
    }

    /**
     * Each id must name a TextView in fragment_room_info, because the found view is cast without a
     * check.
     */
    private static void text(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }
}
