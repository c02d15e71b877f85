/*
 * Custom keyboard view that inflates a fixed layout into itself, wires a ViewPager of emoticon
 * pages to a RadioGroup of category tabs, and forwards taps on its delete icon. The constructor
 * looks up the child views and attaches group, page and delete listeners, each built with a
 * reference back to this keyboard. Pages appear only after setOnEmoticonClickListener supplies the
 * adapter. A host registers for delete taps through setOnDeleteListener.
 */
package com.tallanor.live.EmoticonsKeyboard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.chat.Utils;
import core.common.app.emoticons.DeleteClickListener;
import core.common.app.emoticons.EmoticonsGrid;
import core.common.app.emoticons.EmoticonsGroupListener;
import core.common.app.emoticons.EmoticonsPageListener;
import core.common.app.emoticons.EmoticonsPagerAdapter;

import app.strings.StringDecoder;

import com.tallanor.live.R;

public class EmoticonsKeyboard extends FrameLayout {

    /**
     * Kept from the constructor; setOnEmoticonClickListener later casts it to FragmentActivity.
     */
    public Context context;
    /**
     * Null until setOnDeleteListener is called; a later call replaces the earlier listener.
     */
    public DeleteListener deleteListener;
    public ViewPager viewPager;
    public RelativeLayout layout;
    public View bottomBorder;
    public View button;
    public EmoticonsPagerAdapter adapter;
    public ImageView deleteButton;

    public interface DeleteListener{
        void onDelete();
    }

    public EmoticonsKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Passing this as root attaches the layout's views directly to the keyboard, so holder is
        // this same view and the findViewById calls below search its children.
        View holder = inflate(this.context, R.layout.keyboard_view, this);

        // The background colour comes from a decoded string; Color.parseColor throws
        // IllegalArgumentException if that string is not a valid colour.
        setBackgroundColor(Color.parseColor(StringDecoder.decode(-89152953670146L)));

        viewPager = (ViewPager) holder.findViewById(R.id.emoticons_view_pager);
        layout = (RelativeLayout) holder.findViewById(R.id.lin);
        bottomBorder = holder.findViewById(R.id.bottom_border);
        button = holder.findViewById(R.id.bt);
        deleteButton = (ImageView) holder.findViewById(R.id.delete);

        RadioGroup radioGroup = (RadioGroup) holder.findViewById(R.id.emoticons_group);

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        View emoticonView = holder.findViewById(R.id.recent);
        emoticonView.setAlpha(1.0f);
        // This click happens before the RadioGroup listener is attached below, so
        // EmoticonsGroupListener does not receive it.
        emoticonView.performClick();

        // The delete icon is loaded as a bitmap by name through Utils rather than from a drawable
        // resource.
        deleteButton.setImageBitmap(Utils.loadBitmap(this.context, StringDecoder.decode(-89187313408514L)));

        radioGroup.setOnCheckedChangeListener(new EmoticonsGroupListener(this, holder));

        // Register the page change listener in the pager's listener list
        EmoticonsPageListener pageListener = new EmoticonsPageListener(this, holder);
        viewPager.addOnPageChangeListener(pageListener);

        deleteButton.setOnClickListener(new DeleteClickListener(this));


    }

    /**
     * Stores the callback for delete taps; passing null clears it.
     */
    public void setOnDeleteListener(DeleteListener listener){
        this.deleteListener = listener;
    }

    /**
     * The context must be a FragmentActivity, or the cast throws ClassCastException. Each call builds a
     * new adapter and returns the pager to page 0.
     */
    public void setOnEmoticonClickListener(EmoticonsGrid.OnEmoticonClickListener listener){
        adapter = new EmoticonsPagerAdapter((FragmentActivity) context, listener);
        // Setting a new adapter discards the pages built by any earlier call.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }
}
