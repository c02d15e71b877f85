/*
 * Supplies the keyboard's pages: position 0 is the recent page and position n shows GROUPS[n-1],
 * so three groups make four pages. Only the page on screen is resumed, which is when the recent
 * page refreshes.
 */
package core.common.app.emoticons;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * The pages of the emoticon keyboard: the recent emoticons first, then one page for each group,
 * in the order of the group buttons in keyboard_view.
 */
public class EmoticonsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * One emoticon set per page after the recent one, of 21, 14 and 10 entries;
     * EmoticonsGrid.deleteLast also scans every entry here to find an emoticon ending the text.
     */
    public static final String[][] GROUPS = {
            {"\uD83D\uDE00", "\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE01", "\uD83D\uDE06", "\uD83D\uDE05",
                    "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE07", "\uD83D\uDE09", "\uD83D\uDE0D", "\uD83D\uDE18",
                    "\uD83D\uDE0B", "\uD83D\uDE1C", "\uD83D\uDE0E", "\uD83D\uDE0F", "\uD83D\uDE12", "\uD83D\uDE14",
                    "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE21"},
            {"\u2764\uFE0F", "\uD83D\uDC9B", "\uD83D\uDC9A", "\uD83D\uDC99", "\uD83D\uDC9C", "\uD83D\uDDA4",
                    "\uD83D\uDC94", "\uD83D\uDC95", "\uD83D\uDC96", "\uD83D\uDC97", "\uD83D\uDC98", "\uD83D\uDC9D",
                    "\uD83C\uDF39", "\uD83C\uDF37"},
            {"\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDC4B", "\u270B",
                    "\u270C\uFE0F", "\uD83D\uDC4C", "\uD83D\uDCAA", "\uD83E\uDD1D"}
    };

    public final EmoticonsGrid.OnEmoticonClickListener listener;

    public EmoticonsPagerAdapter(FragmentActivity activity, EmoticonsGrid.OnEmoticonClickListener listener) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, EmoticonsGrid.onResume runs as a page
        // becomes current, not for each loaded neighbour.
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        // A null set makes the grid show the shared recent list; for example, position 2 gives
        // GROUPS[1].
        return new EmoticonsGrid(position == 0 ? null : GROUPS[position - 1], listener);
    }

    @Override
    public int getCount() {
        // One page per group plus one for the recent page.
        return GROUPS.length + 1;
    }
}
