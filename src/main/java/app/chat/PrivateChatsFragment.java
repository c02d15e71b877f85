package app.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.tallanor.live.R;

import app.chat.adapter.ChatPanel;
import app.chat.model.ChannelGroup;
import app.chat.model.ChatUser;

/**
 * The private chats pane beside the users list in ChatActivity's users pane: ChatPanel's rows of
 * AppSettings.groups, redrawn each time the pane comes to the front.
 */
public class PrivateChatsFragment extends Fragment {
    public ChatPanel panel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_private_chats, container, false);
        panel = new ChatPanel(requireActivity());
        ((ListView) root.findViewById(R.id.private_chats)).setAdapter(panel);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        panel.notifyDataSetChanged();
    }

    /**
     * A private chat with user is opened: it is kept among the groups (a new group when there is
     * none for that name) and its messages count as read.
     */
    public static ChannelGroup open(ChatUser user) {
        for (ChannelGroup group : AppSettings.groups) {
            if (group.user.name.equals(user.name)) {
                group.count = 0;
                return group;
            }
        }
        ChannelGroup group = new ChannelGroup();
        group.user = user;
        AppSettings.groups.add(group);
        return group;
    }
}
