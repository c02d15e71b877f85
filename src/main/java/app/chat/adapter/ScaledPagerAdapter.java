package app.chat.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * A pager whose fragments come from a caller-supplied list, with a narrower first page.
 */
public class ScaledPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<Fragment> fragments;

    /**
     * The behavior flag is passed through to FragmentPagerAdapter unchanged.
     */
    public ScaledPagerAdapter(FragmentManager fm, int behavior, ArrayList<Fragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    // Method ini untuk menentukan lebar relatif halaman fragment
    @Override
    public float getPageWidth(int position) {
        // The width is a fraction of the pager's width. At 0.8, one fifth of the next page shows
        // beside the first.
        if (position == 0) {
            return 0.8f; // First slot occupies 80% of the width
        }
        return 1.0f; // Other slots occupy 100% of the width
    }
}
