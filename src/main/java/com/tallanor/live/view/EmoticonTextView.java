package com.tallanor.live.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The text view of chat messages and the welcome text, in which EmoticonManager shows emoticons. */
public class EmoticonTextView extends AppCompatTextView {

    public EmoticonTextView(Context context) {
        super(context);
    }

    public EmoticonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
