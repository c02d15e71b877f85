/*
 * Moves the check in the group bar to the button at the swiped-to page's index, so the bar follows
 * swipes.
 */
package core.common.app.emoticons;

import android.view.View;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.tallanor.live.EmoticonsKeyboard.EmoticonsKeyboard;
import com.tallanor.live.R;

/**
 * A page swiped to checks its group button.
 */
public class EmoticonsPageListener implements ViewPager.OnPageChangeListener {
    public final EmoticonsKeyboard keyboard;
    public final View root;

    public EmoticonsPageListener(EmoticonsKeyboard keyboard, View root) {
        this.keyboard = keyboard;
        this.root = root;
    }

    @Override
    public void onPageSelected(int position) {
        // The group is looked up on each swipe; a page past the last button leaves the check where
        // it is.
        RadioGroup group = root.findViewById(R.id.emoticons_group);
        if (position < group.getChildCount()) {
            group.check(group.getChildAt(position).getId());
        }
    }

    /**
     * Scroll progress and state are not needed; the interface requires both callbacks.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
