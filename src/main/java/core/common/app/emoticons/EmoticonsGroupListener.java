/*
 * Keeps the group buttons and the keyboard pager in step: checking a button dims the others to
 * half opacity and turns the pager.
 */
package core.common.app.emoticons;

import android.view.View;
import android.widget.RadioGroup;

import com.tallanor.live.EmoticonsKeyboard.EmoticonsKeyboard;

/**
 * A group button turns the keyboard to that group's page; the chosen button is drawn opaque.
 */
public class EmoticonsGroupListener implements RadioGroup.OnCheckedChangeListener {
    public final EmoticonsKeyboard keyboard;
    public final View root;

    public EmoticonsGroupListener(EmoticonsKeyboard keyboard, View root) {
        this.keyboard = keyboard;
        this.root = root;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The i-th child is taken as page i, so button order must match the pager's pages, recent
        // page first.
        for (int i = 0; i < group.getChildCount(); i++) {
            View button = group.getChildAt(i);
            boolean chosen = button.getId() == checkedId;
            button.setAlpha(chosen ? 1.0f : 0.5f);
            // Turning only when the pager is elsewhere stops a loop, since EmoticonsPageListener
            // checks this button again on a page change.
            if (chosen && keyboard.viewPager.getCurrentItem() != i) {
                keyboard.viewPager.setCurrentItem(i);
            }
        }
    }
}
