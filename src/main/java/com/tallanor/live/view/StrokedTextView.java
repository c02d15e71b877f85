package com.tallanor.live.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that draws its text with an outline of the given width and colour under the fill.
 */
public class StrokedTextView extends AppCompatTextView {
    private float strokeWidth;
    private int strokeColor;
    private boolean drawingStroke;

    public StrokedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStroke(float width, int color) {
        strokeWidth = width;
        strokeColor = color;
        invalidate();
    }

    public void setStrokeColor(int color) {
        setStroke(strokeWidth, color);
    }

    /** No outline: the text is drawn with its fill only (MessageAdapter, UserListAdapter). */
    public void clearStroke() {
        setStroke(0, 0);
    }

    @Override
    public void invalidate() {
        // Swapping the text colour while drawing the outline must not ask for another frame.
        if (!drawingStroke) {
            super.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0 && strokeColor != 0) {
            ColorStateList fill = getTextColors();
            drawingStroke = true;
            getPaint().setStyle(Paint.Style.STROKE);
            getPaint().setStrokeWidth(strokeWidth);
            setTextColor(strokeColor);
            super.onDraw(canvas);
            getPaint().setStyle(Paint.Style.FILL);
            setTextColor(fill);
            drawingStroke = false;
        }
        super.onDraw(canvas);
    }
}
