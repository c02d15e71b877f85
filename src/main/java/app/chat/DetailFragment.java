package app.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.chat.adapter.CityAdapter;
import app.chat.api.DirectoryLoader;
import app.chat.model.Channel;
import app.chat.model.City;

import com.tallanor.live.MainActivity;
import com.tallanor.live.R;

/**
 * The rooms directory's first page (MainActivity's slot 0): the list of cities. It loads the cities
 * and the rooms from the server into AppSettings when they are not loaded yet, or always when
 * forceReload is set (the More page's reload). A city tap shows its rooms (CityAdapter).
 */
public class DetailFragment extends Fragment implements DirectoryLoader.Callback {
    public boolean forceReload;
    public CityAdapter cityAdapter;
    public TextView statusText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        MainActivity.currentPage = null;
        statusText = view.findViewById(R.id.city_status);
        cityAdapter = new CityAdapter(getContext(), AppSettings.cities);
        cityAdapter.listener = new CityFragmentListener(this);
        RecyclerView list = view.findViewById(R.id.city_list_view);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(cityAdapter);
        if (forceReload || AppSettings.cities.isEmpty()) {
            statusText.setText(R.string.main_loading);
            statusText.setVisibility(View.VISIBLE);
            new DirectoryLoader(requireContext(), this).load();
        } else {
            statusText.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDirectoryLoaded(ArrayList<City> cities, ArrayList<Channel> rooms) {
        AppSettings.cities = cities;
        AppSettings.channels = rooms;
        forceReload = false;
        if (getView() != null) {
            statusText.setVisibility(View.GONE);
            cityAdapter.setItems(cities);
        }
    }

    @Override
    public void onDirectoryFailed() {
        if (getView() != null) {
            statusText.setText(R.string.main_load_failed);
            statusText.setVisibility(View.VISIBLE);
        }
    }
}
