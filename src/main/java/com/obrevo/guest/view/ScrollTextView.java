/*
 * A single-line TextView whose marquee runs endlessly and without real focus, because the view
 * always reports itself focused.
 */
package com.obrevo.guest.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 跑马灯 TextView: one line that scrolls its text without needing the focus.
 */
public class ScrollTextView extends AppCompatTextView {

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 makes the marquee repeat without limit.
        setMarqueeRepeatLimit(-1);
    }

    /**
     * The marquee animates only while the view is focused, so returning true keeps it scrolling.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
