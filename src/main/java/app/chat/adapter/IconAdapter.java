/*
 * Offers 54 numbered icons for a LoginDialog and puts the chosen one into the dialog. Each label
 * is a decoded prefix followed by a number from 0 to 53, and each cell loads its bitmap from the
 * label plus a decoded suffix. A tap writes the label to the dialog's selectedIcon, shows the icon
 * in iconView and closes the host's iconPopup, so the listener must be a RoomMenuListener.
 */
package app.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.chat.LoginDialog;
import app.chat.LoginDialog.RoomMenuListener;
import app.chat.Utils;
import app.text.TextAppender;

import com.tallanor.live.R;

import app.strings.StringDecoder;

import java.util.ArrayList;

public class IconAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<String> labels = new ArrayList<>() ;
    public IconListener listener;

    public interface IconListener {

    }

    public IconAdapter(Context ctx, IconListener listener) {
        context = ctx;
        this.listener = listener;
        // Index 7, for example, gives the prefix followed by 7; the number of labels also sets
        // getCount.
        for (int i = 0; i < 54; i++) {
            labels.add(StringDecoder.decode(-3837723302402L) + i);
        }
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecoder.decode(-3863493106178L));
            view = inflater.inflate(R.layout.icon_item, null);
        }

        ImageView icon = view.findViewById(R.id.icon);
        String label = labels.get(position);
        icon.setImageBitmap(Utils.loadBitmap(context, TextAppender.start(label).append(StringDecoder.decode(-3932212582914L)).toString()));

        // Replaced on every getView call, so a recycled cell reports the label it was bound to
        // last.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomMenuListener host = (RoomMenuListener) listener;
                LoginDialog dialog = host.dialog;
                dialog.selectedIcon = label;
                // The dialog loads the icon with a different decoded suffix from the one the grid
                // cell uses.
                dialog.iconView.setImageBitmap(Utils.loadBitmap(dialog.getContext(), host.dialog.selectedIcon + StringDecoder.decode(-91283257448962L)));
                host.iconPopup.dismiss();
            }
        });

        return view;
    }
}
