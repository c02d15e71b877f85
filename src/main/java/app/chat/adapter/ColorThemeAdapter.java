/*
 * Shows the room colour themes as swatch buttons, each filled with the theme's secondary colour. A
 * tap stores the theme in the host RoomSettingsFragment's selectedColorTheme, repaints the
 * fragment's preview views and closes its colour picker dialog. The listener passed in must
 * therefore be a ColorThemeHost, or a tap throws ClassCastException.
 */
package app.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import app.accounts.RoomSettingsFragment;
import app.accounts.RoomSettingsFragment.ColorThemeHost;
import app.chat.model.ChatColorTheme;
import app.chat.model.RoomUtils;

import com.tallanor.live.R;

import app.strings.StringDecoder;

import java.util.ArrayList;

public class ColorThemeAdapter extends BaseAdapter {

    public interface ColorThemeListener {

    }

    public Context context;
    public ArrayList<ChatColorTheme> colors ;
    public ColorThemeListener listener;

    public ColorThemeAdapter(Context context,  ColorThemeListener listener) {
        this.context = context;
        this.listener = listener;
        // The adapter keeps its own list, so adding to or removing from colors leaves the list
        // returned by RoomUtils unchanged.
        this.colors = new ArrayList<>(RoomUtils.getColorThemes());
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        // Callers get no per-item object; item data is read only from colors inside getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused as it is; only new views are inflated, with no parent, through
        // a system service whose name is decoded.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecoder.decode(-2854175791618L));
            view = inflater.inflate(R.layout.chat_color_item, null);
        }

        ChatColorTheme color = colors.get(position);

        Button button = view.findViewById(R.id.color_theme);
        // parseColor throws on a theme colour string it cannot parse.
        button.setBackgroundColor(Color.parseColor(color.secondaryColor));

        // Each getView call replaces the button's listener, so a recycled view acts on the
        // position it was bound to last.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatColorTheme selectedTheme = colors.get(position);
                ColorThemeHost host = (ColorThemeHost) listener;
                RoomSettingsFragment fragment = host.fragment;
                // selectedColorTheme is the only state this tap writes; the remaining lines only
                // repaint views.
                fragment.selectedColorTheme = selectedTheme;
                fragment.colorStyleImage.setBackgroundColor(Color.parseColor(selectedTheme.primaryColor));
                host.fragment.saveButton.setBackgroundColor(Color.parseColor(selectedTheme.secondaryColor));
                // Only the save button takes the secondary color. The footer and the four preview
                // panels take the primary color.
                host.fragment.footerLayout.setBackgroundColor(Color.parseColor(selectedTheme.primaryColor));
                host.fragment.toolbarLayout.setBackgroundColor(Color.parseColor(selectedTheme.primaryColor));
                host.fragment.topBorderView.setBackgroundColor(Color.parseColor(selectedTheme.primaryColor));
                host.fragment.statusBarView.setBackgroundColor(Color.parseColor(selectedTheme.primaryColor));
                host.fragment.bottomBorderView.setBackgroundColor(Color.parseColor(selectedTheme.primaryColor));
                host.fragment.colorPickerDialog.dismiss();
            }
        });

        return view;
    }
}
