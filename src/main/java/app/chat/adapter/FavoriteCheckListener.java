package app.chat.adapter;

import android.widget.CompoundButton;
import android.widget.Toast;

import app.chat.ChatDatabase;
import app.chat.model.Channel;

import app.strings.StringDecoder;

/**
 * Reacts to the favorite toggle of one room row.
 */
public class FavoriteCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final RoomAdapter adapter;
    public final Channel room;

    public FavoriteCheckListener(RoomAdapter adapter, Channel room) {
        this.adapter = adapter;
        this.room = room;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking stores the room in the database and shows a toast. Unchecking also deletes the
        // room's row and reloads the adapter's list from the database, so the room leaves the list.
        if (isChecked) {
            Toast.makeText(adapter.context, StringDecoder.decode(-2922895268354L), Toast.LENGTH_SHORT).show();
            ChatDatabase.insertRoom(adapter.context, room);
        } else {
            Toast.makeText(adapter.context, StringDecoder.decode(-3077514091010L), Toast.LENGTH_SHORT).show();
            // Hapus dari database
            ChatDatabase.deleteById(adapter.context, room.id);
            // Refresh its data
            adapter.rooms = ChatDatabase.getRooms(adapter.context);
            // A full redraw is needed because the whole list reference was replaced. RoomAdapter
            // detaches this listener before calling setChecked while binding, so a redraw cannot
            // trigger another delete.
            adapter.notifyDataSetChanged();
        }
    }
}
