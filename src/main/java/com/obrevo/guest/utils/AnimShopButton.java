/*
 * Horizontal counter built in code from a minus circle, a count text and a plus circle. Taps go to
 * onAddClick and onDelClick, which keep the count between 0 and mMaxCount, call refresh to redraw,
 * then report success or failure to the listener. setCount and setMaxCount change state from code
 * without calling the listener. The public setters return this so they can be chained.
 */
package com.obrevo.guest.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 加减购物按钮: "−", the count and "+". The minus and the count are hidden while the count is 0.
 * Adding stops at the maximum count, removing at 0; every press is reported to the
 * {@link IOnAddDelListener}. Built in code.
 */
public class AnimShopButton extends LinearLayout {
    /**
     * Starts at 0, so the minus and the count are hidden until the first add.
     */
    private int mCount;
    /**
     * With no call to setMaxCount, adding is never refused.
     */
    private int mMaxCount = Integer.MAX_VALUE;
    private IOnAddDelListener mOnAddDelListener;

    private TextView mDelView;
    private TextView mCountView;
    private TextView mAddView;

    public AnimShopButton(Context context) {
        this(context, null);
    }

    public AnimShopButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimShopButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The 22 dp circle side in pixels, e.g. 44 px at density 2.
        int size = DensityUtil.dip2px(context, 22);
        mDelView = circle(context, "−", false);
        mCountView = new TextView(context);
        mCountView.setGravity(Gravity.CENTER);
        mCountView.setTextColor(Color.parseColor("#333333"));
        mCountView.setTextSize(14);
        mCountView.setMinWidth(DensityUtil.dip2px(context, 28));
        mAddView = circle(context, "+", true);
        // The order of these calls fixes the left-to-right order: minus, count, plus.
        addView(mDelView, new LayoutParams(size, size));
        addView(mCountView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mAddView, new LayoutParams(size, size));

        mAddView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddClick();
            }
        });
        mDelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelClick();
            }
        });
        // Run once here so the starting count of 0 hides the minus at once.
        refresh();
    }

    private TextView circle(Context context, String text, boolean filled) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        int color = Color.parseColor("#019fd9");
        if (filled) {
            bg.setColor(color);
            tv.setTextColor(Color.WHITE);
        } else {
            bg.setColor(Color.WHITE);
            bg.setStroke(DensityUtil.dip2px(context, 1), color);
            tv.setTextColor(color);
        }
        tv.setBackground(bg);
        return tv;
    }

    private void onAddClick() {
        // At the cap the count is unchanged and onAddFailed reports it: with max 3 and count 3, a
        // tap reports (3, COUNT_MAX).
        if (mCount < mMaxCount) {
            mCount++;
            refresh();
            if (mOnAddDelListener != null) {
                mOnAddDelListener.onAddSuccess(mCount);
            }
        } else if (mOnAddDelListener != null) {
            mOnAddDelListener.onAddFailed(mCount, IOnAddDelListener.FailType.COUNT_MAX);
        }
    }

    private void onDelClick() {
        // At 0 a tap changes nothing and reports (0, COUNT_MIN).
        if (mCount > 0) {
            mCount--;
            refresh();
            if (mOnAddDelListener != null) {
                mOnAddDelListener.onDelSuccess(mCount);
            }
        } else if (mOnAddDelListener != null) {
            mOnAddDelListener.onDelFaild(mCount, IOnAddDelListener.FailType.COUNT_MIN);
        }
    }

    private void refresh() {
        mCountView.setText(String.valueOf(mCount));
        // INVISIBLE rather than GONE keeps the space reserved, so the plus does not shift sideways
        // when the count crosses 0.
        int visibility = mCount > 0 ? VISIBLE : INVISIBLE;
        mDelView.setVisibility(visibility);
        mCountView.setVisibility(visibility);
    }

    public AnimShopButton setCount(int count) {
        // Negatives become 0. The value is not checked against mMaxCount, so a count above the cap
        // makes every add fail until removals bring it below.
        mCount = Math.max(count, 0);
        refresh();
        return this;
    }

    public AnimShopButton setMaxCount(int maxCount) {
        // Does not touch or redraw the current count.
        mMaxCount = maxCount;
        return this;
    }

    public AnimShopButton setOnAddDelListener(IOnAddDelListener onAddDelListener) {
        mOnAddDelListener = onAddDelListener;
        return this;
    }
}
