/*
 * Animates the shown number with a one-second ValueAnimator from 0 to 1; each frame sets the text
 * to start plus that fraction of the distance to the end, computed in BigDecimal and rounded half
 * up to the end number's decimals, e.g. "0" to "10.50" shows "5.25" halfway.
 */
package com.obrevo.guest.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.math.BigDecimal;

/**
 * 数字滚动 TextView: counts up from one number to another. Whole numbers stay whole; otherwise the
 * decimals of the end number are kept.
 */
public class NumberAnimTextView extends AppCompatTextView {
    private static final long DURATION = 1000;
    private ValueAnimator animator;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNumberString(String numberStart, final String numberEnd) {
        final BigDecimal start;
        final BigDecimal end;
        try {
            start = new BigDecimal(numberStart);
            end = new BigDecimal(numberEnd);
        } catch (Exception e) {
            setText(numberEnd);
            return;
        }
        // A running animation is cancelled first so two animators don't write the same text.
        if (animator != null) {
            animator.cancel();
        }
        // A negative scale, as in "1E+3", is treated as 0 decimals.
        final int scale = Math.max(end.scale(), 0);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // The last frame shows numberEnd exactly as passed, not a rounded copy.
                if (fraction >= 1f) {
                    setText(numberEnd);
                    return;
                }
                BigDecimal value = start.add(end.subtract(start).multiply(new BigDecimal(fraction)));
                setText(value.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString());
            }
        });
        setText(numberStart);
        animator.start();
    }
}
