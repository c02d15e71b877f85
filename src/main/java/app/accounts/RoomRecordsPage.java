/*
 * Shows a room's records read from the app's server as a plain list. onCreateView inflates the
 * page, wires an adapter that reads rows straight from the shared records array, then requests the
 * array for this page's path and the current room. When the answer arrives it replaces records as
 * a whole, redraws the list and shows the empty text if no records came back. Subclasses fix only
 * the path.
 */
package app.accounts;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.AppSettings;
import app.chat.api.AppServer;

import com.tallanor.live.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A read-only list of a room's records from the app's server (GET {baseUrl}{path}?room=id), each
 * a title, a text and a time: the log history (RoomLogsPage) and the administration reports
 * (RoomReportsPage).
 */
public class RoomRecordsPage extends Fragment {
    public final String path;
    /**
     * Starts as an empty array so the adapter reports zero rows until the server answers; the
     * answer replaces it rather than being appended.
     */
    public JSONArray records = new JSONArray();
    public RecyclerView.Adapter<RecordHolder> adapter;
    public TextView emptyText;

    public RoomRecordsPage(String path) {
        this.path = path;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_room_records, parent, false);
        emptyText = root.findViewById(R.id.records_empty);
        RecyclerView list = root.findViewById(R.id.records_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerView.Adapter<RecordHolder>() {
            @NonNull
            @Override
            public RecordHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
                return new RecordHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.room_record_item, group, false));
            }

            @Override
            public void onBindViewHolder(@NonNull RecordHolder holder, int position) {
                JSONObject record = records.optJSONObject(position);
                // optString yields an empty string for a missing key, so a record without "text"
                // or "time" still binds, with that field left blank.
                holder.title.setText(record.optString("title"));
                holder.text.setText(record.optString("text"));
                holder.time.setText(record.optString("time"));
            }

            @Override
            public int getItemCount() {
                return records.length();
            }
        };
        list.setAdapter(adapter);
        AppServer.getArray(requireContext(), AppServer.url(path, "room", AppSettings.currentChannel.id), response -> {
            // The answer can arrive after the page's view is gone; getView() is then null and no
            // widget is touched.
            if (getView() == null) {
                return;
            }
            records = response;
            adapter.notifyDataSetChanged();
            // The empty text appears only for an answer with zero records; a failed request is
            // only logged and leaves the list and empty text as they were.
            emptyText.setVisibility(response.length() == 0 ? View.VISIBLE : View.GONE);
        }, error -> Log.w("RoomRecordsPage", path + " not loaded", error));
        return root;
    }

    public static class RecordHolder extends RecyclerView.ViewHolder {
        public final TextView title, text, time;

        public RecordHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.record_title);
            text = itemView.findViewById(R.id.record_text);
            time = itemView.findViewById(R.id.record_time);
        }
    }
}
