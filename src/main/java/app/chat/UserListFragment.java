package app.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.live.R;

import app.chat.adapter.UserListAdapter;

/**
 * The room's users pane, shown by ChatActivity: ChatRoomState.users in UserListAdapter rows.
 * ChatActivity, ConnectCallback and UpdateUserTask call refreshUsers() after ChatRoomState.users
 * changed. A tapped row opens the user menu (UserListAdapter's popup) through UserClickHandler.
 */
public class UserListFragment extends Fragment {
    public UserListAdapter adapter;
    /** The open user menu. */
    public PopupWindow popupWindow;
    public View usersContainer;
    /** The user menu drops down from here. */
    public View popupAnchor;
    public TextView usersCount;

    /**
     * The host of the user menu's listeners: they reach the pane (its activity, its adapter and
     * the open menu) through fragment.
     */
    public static class UserClickHandler implements UserListAdapter.UserClickListener {
        public final UserListFragment fragment;

        public UserClickHandler(UserListFragment fragment) {
            this.fragment = fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_users, container, false);
        usersContainer = root.findViewById(R.id.users_container);
        popupAnchor = root.findViewById(R.id.popup_anchor);
        usersCount = root.findViewById(R.id.users_total);
        RecyclerView list = root.findViewById(R.id.users_recycler);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new UserListAdapter(getContext(), ChatRoomState.users);
        // Set before the list first lays out: each row holder keeps the listener it was made with.
        adapter.clickListener = new UserClickHandler(this);
        list.setAdapter(adapter);
        showCount();
        return root;
    }

    /** Redraws the rows after ChatRoomState.users changed. Does nothing before the view exists. */
    public void refreshUsers() {
        if (adapter != null && usersCount != null) {
            adapter.notifyDataSetChanged();
            showCount();
        }
    }

    public void showCount() {
        usersCount.setText(getString(R.string.users_count, ChatRoomState.users.size()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        adapter = null;
        usersCount = null;
    }
}
