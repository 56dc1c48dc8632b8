package com.obrevo.guest.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 时间轴容器: a vertical LinearLayout holding the timeline nodes of an order, newest appended
 * last. Each node layout draws its own dot and up/down lines (the caller hides the last node's
 * down line).
 */
public class UnderLineLinearLayout extends LinearLayout {

    public UnderLineLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public UnderLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public UnderLineLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }
}
