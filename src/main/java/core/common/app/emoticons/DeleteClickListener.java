package core.common.app.emoticons;

import android.view.View;

import com.tallanor.live.EmoticonsKeyboard.EmoticonsKeyboard;

/**
 * The keyboard's delete key: tells the keyboard's DeleteListener, if one is set.
 */
public class DeleteClickListener implements View.OnClickListener {
    public final EmoticonsKeyboard keyboard;

    public DeleteClickListener(EmoticonsKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View v) {
        if (keyboard.deleteListener != null) {
            keyboard.deleteListener.onDelete();
        }
    }
}
