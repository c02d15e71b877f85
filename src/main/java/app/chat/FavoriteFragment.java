package app.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.chat.adapter.RoomAdapter;
import app.chat.model.Channel;

import com.tallanor.live.R;

/**
 * MainActivity's favourites page: the rooms kept in ChatDatabase, in RoomAdapter rows. A row tap
 * opens the room's LoginDialog over this page.
 */
public class FavoriteFragment extends Fragment {
    public RoomAdapter roomAdapter;
    /** The login dialog of the last room tapped. */
    public LoginDialog dialog;
    /** The page's view; the login dialog opens over it. */
    public View anchorView;

    /** The row listener of RoomAdapter: it gives the rows the page they stand in. */
    public static class RoomFragmentListener implements RoomAdapter.RoomListener {
        public final FavoriteFragment fragment;

        public RoomFragmentListener(FavoriteFragment fragment) {
            this.fragment = fragment;
        }
    }

    /** The rooms this page lists. */
    protected ArrayList<Channel> loadRooms() {
        return ChatDatabase.getRooms(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rooms, container, false);
        anchorView = view;
        ArrayList<Channel> rooms = loadRooms();
        roomAdapter = new RoomAdapter(getContext(), rooms);
        roomAdapter.listener = new RoomFragmentListener(this);
        RecyclerView list = view.findViewById(R.id.room_list_view);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(roomAdapter);
        view.findViewById(R.id.rooms_empty).setVisibility(rooms.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }
}
