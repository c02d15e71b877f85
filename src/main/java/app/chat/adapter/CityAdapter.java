/*
 * Lists cities with their user and room counts, flag and coloured name, and opens the room list
 * for a tapped city. Binding reads only the City item and AppSettings.language. The click handler
 * filters AppSettings.channels for the city, sorts the result with CitySorter, and stores it in
 * AppSettings.pendingChannels before swapping in a new RoomListFragment. The listener field must
 * be a CityFragmentListener, and it must be set before holders are created because each holder
 * keeps the value it was given.
 */
package app.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.AppSettings;
import app.chat.CityFragmentListener;
import app.chat.CitySorter;
import app.chat.RoomListFragment;
import app.chat.Utils;
import app.chat.model.Channel;
import app.chat.model.City;
import app.text.TextAppender;

import com.tallanor.live.MainActivity;
import com.tallanor.live.R;
import com.tallanor.live.view.StrokedTextView;

import app.strings.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityHolder> {
    public Context context;
    public ArrayList<City> cities;
    /**
     * Captured by each holder at creation. A null value makes taps do nothing, and any type other
     * than CityFragmentListener throws on tap.
     */
    public CityListener listener;

    public interface CityListener {

    }

    /**
     * Replaces the list reference instead of copying it and redraws every row, so the caller's
     * list is shared with this adapter from then on.
     */
    public void setItems(ArrayList<City> cities){
        this.cities = cities;
        notifyDataSetChanged();
    }

    public CityAdapter(Context context,  ArrayList<City> cities){
        this.context = context;
        this.cities = cities;
    }

    @Override
    public CityHolder onCreateViewHolder(ViewGroup parent, int type) {
        View v = TextAppender.inflate(parent,  R.layout.city_list_view, parent, false);
        return new CityHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(CityHolder holder, final int position) {
        City city = cities.get(position);

        StringBuilder formattedUserCount = new StringBuilder();
        // appendNumber writes the count into the builder, with a decoded extra argument, before
        // the localized unit word is added; the room count below is built the same way.
        TextAppender.appendNumber(formattedUserCount, city.userCount, -2617952590338L);
        String newUserCountTxt = formattedUserCount.append(MainActivity.instance.getString(R.string.user)).toString();

        StringBuilder formattedRoomCount = new StringBuilder();
        TextAppender.appendNumber(formattedRoomCount, city.roomCount, -2626542524930L);
        String newRoomCountTxt = formattedRoomCount.append(MainActivity.instance.getString(R.string.room)).toString();

        // A city without its own colour takes the decoded default colour.
        if(city.color != null && !city.color.isEmpty()) {
            // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse.
            holder.cityName.setTextColor(Color.parseColor(city.color));
        } else {
            holder.cityName.setTextColor(Color.parseColor(StringDecoder.decode(-2635132459522L)));
        }

        // AppSettings.language decides whether the city's name or its localName is shown.
        if (AppSettings.language.equals(StringDecoder.decode(-2678082132482L))) {
            holder.cityName.setText(city.name);
        } else {
            holder.cityName.setText(city.localName);
        }

        // One city, matched by name, overrides the colour set above and gets a yellow stroke of
        // width 2. Every other city gets width 0, which also clears a stroke left on a recycled
        // row.
        if(city.name.equals(StringDecoder.decode(-2690967034370L))) {
            holder.cityName.setTextColor(Color.parseColor(StringDecoder.decode(-2751096576514L)));
            holder.cityName.setStroke(2, Color.YELLOW);
        } else {
            holder.cityName.setStroke(0, Color.YELLOW);
        }

        holder.userCount.setText(newUserCountTxt);
        holder.roomCount.setText(newRoomCountTxt);
        // The flag bitmap name is a decoded prefix, then city.flag, then a decoded suffix.
        holder.cityFlag.setImageBitmap(Utils.loadBitmap( context,StringDecoder.decode(-2785456314882L) + city.flag + StringDecoder.decode(-2832700955138L)));
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    public static class CityHolder extends RecyclerView.ViewHolder {
        public StrokedTextView cityName;
        public TextView userCount, roomCount;
        public ImageView cityFlag;

        public CityHolder(@NonNull View itemView, CityListener listener) {
            super(itemView);

            cityName = itemView.findViewById(R.id.city_name);
            userCount = itemView.findViewById(R.id.user_count);
            roomCount = itemView.findViewById(R.id.room_count);
            cityFlag = itemView.findViewById(R.id.city_flag);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            // The list is read through fragment.cityAdapter, which must be the
                            // adapter showing this row.
                            CityFragmentListener fragmentListener = (CityFragmentListener) listener;
                            City selectedCity = fragmentListener.fragment.cityAdapter.cities.get(position);

                            ArrayList<Channel> newRooms = new ArrayList<>();
                            for (Channel room : AppSettings.channels) {
                                // City id 1 collects every room of rank 150 or more from any city,
                                // as well as its own rooms; other cities get only rooms whose
                                // cityId matches. A rank 200 room in city 3 therefore appears
                                // under both city 1 and city 3.
                                if (selectedCity.id == 1 && room.rank >= 150) {
                                    newRooms.add(room);
                                } else if (room.cityId == selectedCity.id) {
                                    newRooms.add(room);
                                }
                            }
                            Collections.sort(newRooms, new CitySorter(fragmentListener));
                            // The filtered list goes into shared AppSettings state before
                            // navigation; it is stored even when the activity is gone and no
                            // fragment is opened.
                            AppSettings.pendingChannels = newRooms;
                            if (fragmentListener.fragment.getActivity() != null) {
                                RoomListFragment roomListFragment = new RoomListFragment();
                                ((MainActivity) fragmentListener.fragment.getActivity()).replaceFragment(0, roomListFragment);
                                MainActivity.currentPage = StringDecoder.decode(-89943227652610L);
                            }
                        }
                    }
                }
            });
        }
    }
}
