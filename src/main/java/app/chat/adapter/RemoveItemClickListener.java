/*
 * Click handler that removes the group at a fixed index from AppSettings.groups and then tells the
 * ChatPanel to redraw.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.AppSettings;

public class RemoveItemClickListener implements View.OnClickListener {
    public final ChatPanel panel;
    /**
     * Captured when the listener is made, so a click removes whatever group sits at this index at
     * that moment; an index past the end makes remove throw.
     */
    public final int position;

    public RemoveItemClickListener(ChatPanel panel, int position) {
        this.panel = panel;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppSettings.groups.remove(position);
        panel.notifyDataSetChanged();
    }
}
