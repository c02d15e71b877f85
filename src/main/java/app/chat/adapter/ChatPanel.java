package app.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallanor.live.ChatActivity;
import com.tallanor.live.R;

import app.chat.AppSettings;
import app.chat.model.ChannelGroup;

/**
 * The open private chats: one row for each group of AppSettings.groups, with the other user's
 * name, the count of messages not yet read and a remove key (RemoveItemClickListener). A tapped
 * row opens that private chat in ChatActivity.
 */
public class ChatPanel extends BaseAdapter {
    public final Context context;

    public ChatPanel(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return AppSettings.groups.size();
    }

    @Override
    public ChannelGroup getItem(int position) {
        return AppSettings.groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.chat_panel_item, parent, false);
        final ChannelGroup group = getItem(position);
        ((TextView) row.findViewById(R.id.group_name)).setText(group.user.name);
        TextView count = row.findViewById(R.id.group_count);
        count.setText(String.valueOf(group.count));
        count.setVisibility(group.count > 0 ? View.VISIBLE : View.GONE);
        row.findViewById(R.id.group_remove).setOnClickListener(new RemoveItemClickListener(this, position));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof ChatActivity) {
                    ((ChatActivity) context).openPrivateChat(group.user);
                }
            }
        });
        return row;
    }
}
