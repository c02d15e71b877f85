/*
 * Lists chat rooms with name, user count, lock state, rank tier and a favourite toggle, and opens
 * a LoginDialog for a tapped room. Favourite state lives in ChatDatabase: binding reads it with
 * hasRecord, and FavoriteCheckListener writes it and, on uncheck, replaces rooms with the
 * database's list. The listener field must be a RoomFragmentListener set before holders are
 * created, because each holder keeps the value it was given.
 */
package app.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatDatabase;
import app.chat.FavoriteFragment.RoomFragmentListener;
import app.chat.LoginDialog;
import app.chat.Utils;
import app.chat.model.Channel;
import app.text.TextAppender;

import com.tallanor.live.R;

import app.strings.StringDecoder;

import java.util.ArrayList;

public class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.RoomHolder>  {
    /**
     * FavoriteCheckListener replaces this reference when a favourite is removed, so any other
     * holder of the old list stops matching what is shown.
     */
    public ArrayList<Channel> rooms;
    public Context context;
    public RoomListener listener;

    public interface RoomListener {

    }

    public RoomAdapter(Context context, ArrayList<Channel> rooms){
        this.rooms = rooms;
        this.context = context;
    }

    @Override
    public RoomHolder onCreateViewHolder(ViewGroup parent, int type) {
        View v = TextAppender.inflate(parent, R.layout.room_list_view, parent, false);
        return new RoomHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(RoomHolder holder, int position) {

        Channel room = rooms.get(position);
        holder.roomName.setText(room.name);
        holder.roomNameAlt.setText(room.altName);

        holder.roomCount.setText(String.valueOf(room.userCount));
        // lockIconAlt shows a bitmap named from a decoded prefix, the room's cityId and a decoded
        // suffix.
        holder.lockIconAlt.setImageBitmap(Utils.loadBitmap(context,StringDecoder.decode(-3214953044482L) + room.cityId + StringDecoder.decode(-3305147357698L)));

        // The lock icon shows only when lockFlag equals one decoded value; lockFlag must not be
        // null.
        if(room.lockFlag.equals(StringDecoder.decode(-3326622194178L))) {
            holder.lockIcon.setBackgroundResource(R.drawable.ic_lock);
            holder.lockIcon.setVisibility(View.VISIBLE);
        } else {
            holder.lockIcon.setVisibility(View.GONE);
        }

        // Tiers are checked from the highest down, so each rank lands in exactly one. A rank of
        // 120 fails 150 and passes 100, taking the second image and background.
        if(room.rank>= 150) {
            holder.roomImage.setImageBitmap(Utils.loadBitmap(context,StringDecoder.decode(-3335212128770L)));
            holder.roomView.setBackgroundColor(Color.parseColor(StringDecoder.decode(-3408226572802L)));
        } else if(room.rank>= 100) {
            holder.roomImage.setImageBitmap(Utils.loadBitmap(context,StringDecoder.decode(-3442586311170L)));
            holder.roomView.setBackgroundColor(Color.parseColor(StringDecoder.decode(-3502715853314L)));
        } else if(room.rank>= 50) {
            holder.roomImage.setImageBitmap(Utils.loadBitmap(context,StringDecoder.decode(-3545665526274L)));
            holder.roomView.setBackgroundColor(Color.parseColor(StringDecoder.decode(-3605795068418L)));
        } else if(room.rank>= 25) {
            holder.roomImage.setImageBitmap(Utils.loadBitmap(context,StringDecoder.decode(-3640154806786L)));
            holder.roomView.setBackgroundColor(Color.parseColor(StringDecoder.decode(-3700284348930L)));
        } else {
            // Below 25 there is no tier: clear what a recycled row may still show.
            holder.roomImage.setImageBitmap(null);
            holder.roomView.setBackgroundColor(Color.TRANSPARENT);
        }

        StateListDrawable listDrawable = new StateListDrawable();

        // The checked state must be added before the empty state set, which matches every state
        // and would otherwise always win.
        listDrawable.addState(new int[]{android.R.attr.state_checked}, Utils.loadDrawable(context, StringDecoder.decode(-3734644087298L)));

        listDrawable.addState(new int[]{}, Utils.loadDrawable(context, StringDecoder.decode(-3786183694850L)));

        holder.favoriteToggle.setBackground(listDrawable);

        // A recycled holder still carries the previous room's listener; detach it before restoring the state
        holder.favoriteToggle.setOnCheckedChangeListener(null);
        // Without that detach, setChecked here would fire the old listener and insert or delete
        // the previous room's record.
        if(ChatDatabase.hasRecord(context, room.id)) {
            holder.favoriteToggle.setChecked(true);
        } else {
            holder.favoriteToggle.setChecked(false);
        }

        // The new listener is attached last, so restoring the state above writes nothing to the
        // database.
        holder.favoriteToggle.setOnCheckedChangeListener(new FavoriteCheckListener(this, room));
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    public static class RoomHolder extends RecyclerView.ViewHolder {
        public ImageView roomImage;
        public TextView roomCount, roomName, roomNameAlt;
        public ToggleButton favoriteToggle;
        public LinearLayout roomView;
        public ImageView lockIcon, lockIconAlt;

        public RoomHolder(View itemView, RoomListener listener) {
            super(itemView);

            roomImage = itemView.findViewById(R.id.room_img);
            roomCount = itemView.findViewById(R.id.room_count);
            roomName = itemView.findViewById(R.id.room_name);
            favoriteToggle = itemView.findViewById(R.id.add_to_favorite);
            roomView = itemView.findViewById(R.id.room_view);
            roomNameAlt = itemView.findViewById(R.id.room_name1);
            lockIcon = itemView.findViewById(R.id.add_to_lock);
            lockIconAlt = itemView.findViewById(R.id.add_to_lock1);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            RoomFragmentListener fragmentListener = (RoomFragmentListener) listener;
                            // The room is read through fragment.roomAdapter, which must be the
                            // adapter showing this row.
                            Channel selectedRoom = fragmentListener.fragment.roomAdapter.rooms.get(position);
                            // Each tap builds a new LoginDialog for the room and stores it in the
                            // fragment's dialog field, replacing the previous one.
                            fragmentListener.fragment.dialog = new LoginDialog(fragmentListener.fragment.getContext(), fragmentListener.fragment.getActivity(), selectedRoom);
                            fragmentListener.fragment.dialog.show2(fragmentListener.fragment.anchorView, null);
                        }
                    }
                }
            });
        }
    }
}
