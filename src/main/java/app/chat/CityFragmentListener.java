package app.chat;

import app.chat.adapter.CityAdapter;

/**
 * The city list's row listener: it gives CityAdapter's rows the directory page they stand in.
 */
public class CityFragmentListener implements CityAdapter.CityListener {
    public final DetailFragment fragment;

    public CityFragmentListener(DetailFragment fragment) {
        this.fragment = fragment;
    }
}
