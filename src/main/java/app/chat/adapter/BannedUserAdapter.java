/*
 * Fills a RecyclerView with banned users and, when a row is tapped, opens a popup of ban and unban
 * actions for that user. onBindViewHolder copies each BannedUser into its row, shows a CRC32
 * checksum of the serial key instead of the key itself, and reduces the ban duration to a single
 * unit. The holder's click handler reads the data through the host fragment's bannedAdapter rather
 * than through this instance. It picks the visible action buttons from the current user's level,
 * permissions and the fragment's userRole, then gives the user and the popup to one click listener
 * class per button.
 */
package app.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.AppSettings;
import app.chat.Utils;
import app.accounts.BanDeviceClickListener;
import app.accounts.BanIpClickListener;
import app.accounts.BanPopupHost;
import app.accounts.ServerBanClickListener;
import app.accounts.UnbanDeviceClickListener;
import app.accounts.UnbanIpClickListener;
import app.chat.model.BannedUser;
import app.text.TextAppender;

import com.tallanor.live.MainActivity;
import com.tallanor.live.R;

import app.strings.StringDecoder;

import java.util.ArrayList;
import java.util.zip.CRC32;

public class BannedUserAdapter extends RecyclerView.Adapter<BannedUserAdapter.BannedUserHolder> {
    /**
     * Backing list, read by position in onBindViewHolder and getItemCount; the caller must send a
     * notify call after changing it for the rows to redraw.
     */
    public ArrayList<BannedUser> bannedUsers = new ArrayList<>();
    /**
     * Must be a BanPopupHost, or a row tap throws ClassCastException; a null value makes taps do
     * nothing.
     */
    public BannedUserListener listener;
    public Context context;

    /**
     * Interface untuk callback ke fragment
     */
    public interface BannedUserListener {
    }

    public BannedUserAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public BannedUserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = TextAppender.inflate(parent, R.layout.banned_user_view, parent, false);
        // The holder captures the listener's value at creation, so assigning listener later does
        // not reach rows already created; set it before the list is first laid out.
        return new BannedUserHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull BannedUserHolder holder, int position) {
        BannedUser user = bannedUsers.get(position);

        // The five icons are reloaded on every bind from fixed decoded names and do not depend on
        // the user.
        holder.durationIcon.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-2364549519874L)));
        holder.infoIcon.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-2325894814210L)));
        holder.locationIcon.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-2270060239362L)));
        holder.adminIcon.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-2459038800386L)));
        holder.timeIcon.setImageBitmap(Utils.loadBitmap(context, StringDecoder.decode(-2420384094722L)));

        holder.usernameView.setText(user.name);
        holder.countryView.setText(user.country);
        // Only a CRC32 checksum of the serial key's bytes, in the default charset, is shown, as an
        // unsigned decimal from 0 to 4294967295.
        CRC32 crc = new CRC32();
        crc.update(user.serialKey.getBytes());
        holder.serialView.setText(String.valueOf(crc.getValue()));
        holder.moderatorView.setText(user.moderator);

        String formattedDuration;
        // The value -1 marks a permanent ban and shows the localized permanent text instead of a
        // number.
        if (user.duration == -1) {
            formattedDuration = MainActivity.instance.getString(R.string.permanent);
        } else {
            // Other values are treated as seconds and cut down by integer division into minutes,
            // hours and days.
            int durationInMinutes = user.duration / 60;
            int durationInHours = durationInMinutes / 60;
            int durationInDays = durationInHours / 24;

            // Zeroing a unit once it reaches the next one makes the chain below pick the largest
            // whole unit: 7200 gives 120 minutes, zeroed, so 2 hours is shown; 172800 gives 2880
            // minutes and 48 hours, both zeroed, so 2 days. Remainders are dropped, so 5400 shows
            // 1 hour.
            if (durationInMinutes >= 60) {
                durationInMinutes = 0;
            }
            if (durationInHours >= 24) {
                durationInHours = 0;
            }

            // Fallback text, kept when all three units are zero, as for any duration from 0 to 59.
            formattedDuration = StringDecoder.decode(-2519168342530L);
            if (durationInMinutes != 0) {
                formattedDuration = TextAppender.startWithNumber(durationInMinutes).append(StringDecoder.decode(-2523463309826L)).toString();
            } else if (durationInHours != 0) {
                formattedDuration = TextAppender.startWithNumber(durationInHours).append(StringDecoder.decode(-2562118015490L)).toString();
            } else if (durationInDays != 0) {
                formattedDuration = TextAppender.startWithNumber(durationInDays).append(StringDecoder.decode(-2592182786562L)).toString();
            }
        }
        holder.durationView.setText(formattedDuration);
        holder.timeView.setText(user.time);
        // The row's pressed background follows the user's current colour theme and is rebuilt on
        // every bind.
        holder.bannedView.setBackground(AppSettings.pressedBackground(AppSettings.userSettings.colorTheme.pressed));
    }

    @Override
    public int getItemCount() {
        return bannedUsers.size();
    }

    /**
     * The class is static, so it has no reference to the enclosing adapter; the click handler
     * reaches the list through the host fragment instead.
     */
    public static class BannedUserHolder extends RecyclerView.ViewHolder {
        public TextView usernameView, countryView, serialView, moderatorView, durationView, timeView;
        public LinearLayout bannedView;
        public ImageView durationIcon, infoIcon, locationIcon, adminIcon, timeIcon;

        public BannedUserHolder(@NonNull View itemView, BannedUserListener listener) {
            super(itemView);

            usernameView = itemView.findViewById(R.id.username);
            countryView = itemView.findViewById(R.id.country);
            serialView = itemView.findViewById(R.id.serial);
            moderatorView = itemView.findViewById(R.id.moderator);
            durationView = itemView.findViewById(R.id.duration);
            timeView = itemView.findViewById(R.id.time);
            bannedView = itemView.findViewById(R.id.banned_view);

            durationIcon = itemView.findViewById(R.id.image_duration);
            infoIcon = itemView.findViewById(R.id.info);
            locationIcon = itemView.findViewById(R.id.location);
            adminIcon = itemView.findViewById(R.id.image_admin);
            timeIcon = itemView.findViewById(R.id.image_time);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at tap time, so a row that has moved since binding
                        // maps to its current entry; NO_POSITION, as for a row being removed,
                        // ignores the tap.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            BanPopupHost host = (BanPopupHost) listener;
                            // The user is taken from host.fragment.bannedAdapter, so that adapter
                            // must be the one showing this row, or the position selects a
                            // different entry.
                            BannedUser selectedUser = host.fragment.bannedAdapter.bannedUsers.get(position);
                            PopupWindow popupWindow = new PopupWindow(host.fragment.getContext());
                            View popupView = host.fragment.getLayoutInflater().inflate(R.layout.ban_popup, null);
                            popupWindow.setContentView(popupView);
                            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                            popupWindow.setOutsideTouchable(true);
                            popupWindow.setFocusable(true);
                            // Inisialisasi tombol dalam popup
                            Button unban_device = popupView.findViewById(R.id.unban_device);
                            Button unban_ip = popupView.findViewById(R.id.unban_ip);
                            Button ban_device = popupView.findViewById(R.id.ban_device);
                            Button ban_ip = popupView.findViewById(R.id.ban_ip);
                            Button server_ban = popupView.findViewById(R.id.server_ban);
                            // Server ban is offered only to users of level 8 or above.
                            if (AppSettings.currentUser.level >= 8) {
                                server_ban.setVisibility(View.VISIBLE);
                            } else {
                                server_ban.setVisibility(View.GONE);
                            }
                            // The two decoded roles offer opposite pairs. The first allows only
                            // unban by device and ban by IP, and the second only unban by IP and
                            // ban by device, each gated by canUnban or canBan. For any other role,
                            // the four buttons keep the visibility set in the layout.
                            if (host.fragment.userRole.equals(StringDecoder.decode(-118470400432642L))) {
                                unban_ip.setVisibility(View.GONE);
                                ban_device.setVisibility(View.GONE);
                                if(AppSettings.currentUser.permissions.canUnban) {
                                    unban_device.setVisibility(View.VISIBLE);
                                } else {
                                    unban_device.setVisibility(View.GONE);
                                }
                                if(AppSettings.currentUser.permissions.canBan) {
                                    ban_ip.setVisibility(View.VISIBLE);
                                } else {
                                    ban_ip.setVisibility(View.GONE);
                                }
                            } else if (host.fragment.userRole.equals(StringDecoder.decode(-118483285334530L))) {
                                if(AppSettings.currentUser.permissions.canUnban) {
                                    unban_ip.setVisibility(View.VISIBLE);
                                } else {
                                    unban_ip.setVisibility(View.GONE);
                                }
                                if(AppSettings.currentUser.permissions.canBan) {
                                    ban_device.setVisibility(View.VISIBLE);
                                } else {
                                    ban_device.setVisibility(View.GONE);
                                }
                                unban_device.setVisibility(View.GONE);
                                ban_ip.setVisibility(View.GONE);
                            }
                            // The popup is measured before it is shown because a WRAP_CONTENT
                            // popup has no size yet, and the offsets below need its width and
                            // height.
                            popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                            int popupWidth = popupView.getMeasuredWidth();
                            int popupHeight = popupView.getMeasuredHeight();

                            int[] posAnchor = new int[2];
                            int[] location = new int[2];

                            host.fragment.container.getLocationInWindow(posAnchor);
                            itemView.getLocationInWindow(location);

                            // Distance in window coordinates from the container's top to the row's
                            // top, which is the room available above the row.
                            int anchorTopY = location[1] - posAnchor[1];

                            // Centres the popup on the row: a 1000px row and a 400px popup give
                            // 300. showAsDropDown measures offsets from the row's bottom-left
                            // corner.
                            int xOffset = (itemView.getMeasuredWidth() - popupWidth) / 2;
                            // When the space above the row is no larger than the popup, it drops
                            // below the row. Otherwise it moves up by the row's height plus its
                            // own height, so its bottom meets the row's top. Example: a row 500px
                            // down and 100px high with a 300px popup gives -400.
                            int yOffset = anchorTopY <= popupHeight ? 0 : -itemView.getMeasuredHeight() - popupHeight;
                            popupWindow.showAsDropDown(itemView, xOffset, yOffset);

                            // The listeners are attached after the popup is shown; each one
                            // receives the host, the selected user and the popup.
                            server_ban.setOnClickListener(new ServerBanClickListener(host, selectedUser, popupWindow));
                            unban_device.setOnClickListener(new UnbanDeviceClickListener(host, selectedUser, popupWindow));
                            ban_ip.setOnClickListener(new BanIpClickListener(host, selectedUser, popupWindow));
                            unban_ip.setOnClickListener(new UnbanIpClickListener(host, selectedUser, popupWindow));
                            ban_device.setOnClickListener(new BanDeviceClickListener(host, selectedUser, popupWindow));
                        }
                    }
                }
            });
        }
    }
}
