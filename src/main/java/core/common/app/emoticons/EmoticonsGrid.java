package core.common.app.emoticons;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.tallanor.live.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One page of the emoticon keyboard: a grid of emoticons. The page without emoticons of its own
 * shows the recently picked ones.
 */
public class EmoticonsGrid extends Fragment {

    /** Told of the emoticon that was picked. */
    public interface OnEmoticonClickListener {
        void onEmoticonClick(String emoticon);
    }

    /** The recently picked emoticons, the latest first. */
    public static final ArrayList<String> recent = new ArrayList<>();
    public static final int RECENT_MAX = 21;

    public String[] emoticons;
    public OnEmoticonClickListener listener;
    public ArrayAdapter<String> gridAdapter;

    public EmoticonsGrid() {
    }

    public EmoticonsGrid(String[] emoticons, OnEmoticonClickListener listener) {
        this.emoticons = emoticons;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.emoticons_grid, container, false);
        final ArrayList<String> items = emoticons == null ? recent : new ArrayList<>(Arrays.asList(emoticons));
        gridAdapter = new ArrayAdapter<>(inflater.getContext(), R.layout.emoticon_item, items);
        grid.setAdapter(gridAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String emoticon = items.get(position);
                remember(emoticon);
                if (listener != null) {
                    listener.onEmoticonClick(emoticon);
                }
            }
        });
        return grid;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The recent page is redrawn each time it comes to the front.
        if (emoticons == null && gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Deletes the last emoticon of the box's text, or its last character where the text does not
     * end with an emoticon.
     */
    public static void deleteLast(EditText box) {
        String text = box.getText().toString();
        if (text.isEmpty()) {
            return;
        }
        int cut = text.offsetByCodePoints(text.length(), -1);
        for (String[] group : EmoticonsPagerAdapter.GROUPS) {
            for (String emoticon : group) {
                if (text.endsWith(emoticon) && text.length() - emoticon.length() < cut) {
                    cut = text.length() - emoticon.length();
                }
            }
        }
        box.getText().delete(cut, text.length());
    }

    public static void remember(String emoticon) {
        recent.remove(emoticon);
        recent.add(0, emoticon);
        while (recent.size() > RECENT_MAX) {
            recent.remove(recent.size() - 1);
        }
    }
}
