/*
 * A text button that counts down: countDown saves the current text, disables the view and starts a
 * 60-second timer ticking each second; the timer's finish, or leaving the window, calls reset,
 * which cancels the timer and restores text and enabled state.
 */
package com.obrevo.guest.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 获取验证码按钮: {@link #countDown()} disables it for 60 s and shows the seconds left
 * ("60s后重新获取"); afterwards the original text comes back and it can be pressed again.
 */
public class CountDownButtonView extends AppCompatTextView {
    private static final long TOTAL = 60 * 1000L;
    private CharSequence mNormalText;
    private CountDownTimer mTimer;

    public CountDownButtonView(Context context) {
        this(context, null);
    }

    public CountDownButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CountDownButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (TextUtils.isEmpty(getText())) {
            setText("获取验证码");
        }
        setClickable(true);
    }

    public void countDown() {
        // A running countdown is left alone, so repeat presses neither restart it nor overwrite
        // the saved text with countdown text.
        if (mTimer != null) {
            return;
        }
        mNormalText = getText();
        setEnabled(false);
        mTimer = new CountDownTimer(TOTAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounding up turns 59 400 ms left into "60s"; plain division would show 59.
                setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                reset();
            }
        };
        setText(TOTAL / 1000 + "s后重新获取");
        mTimer.start();
    }

    private void reset() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        setText(mNormalText);
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping the timer here ends its ticks once the view has left the window.
        if (mTimer != null) {
            reset();
        }
        super.onDetachedFromWindow();
    }
}
