/*
 * Supplies a ViewPager2 with fragments from a list the caller builds: the page count is the list
 * size, and each position returns the fragment stored at that index instead of creating a new one.
 */
package app.chat.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentStateAdapter {
    /**
     * Held by reference, so the pager sees a changed list only after a notify call.
     */
    public ArrayList<Fragment> fragments;

    public TabPagerAdapter(@NonNull FragmentActivity fragmentActivity, ArrayList<Fragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }
}
