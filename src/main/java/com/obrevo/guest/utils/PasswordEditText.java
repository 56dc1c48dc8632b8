/*
 * Password field driven by one visibility flag: init installs an eye icon at the right end,
 * onTouchEvent flips the flag when that icon is tapped, and applyVisibility applies the flag to
 * the text's transformation, the icon's opacity and the cursor position.
 */
package com.obrevo.guest.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 密码输入框: the text is hidden; a tap on the eye icon at the right end shows or hides it.
 */
public class PasswordEditText extends AppCompatEditText {
    private Drawable mEyeDrawable;
    private boolean mVisible;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Index 2 is the right drawable; one set in the layout is used, otherwise the design
        // library's visibility icon.
        mEyeDrawable = getCompoundDrawables()[2];
        if (mEyeDrawable == null) {
            mEyeDrawable = ContextCompat.getDrawable(getContext(), android.support.design.R.drawable.design_ic_visibility);
        }
        if (mEyeDrawable != null) {
            // The icon is a square 1.2 times the text size, e.g. 20 px text gives a 24 px icon.
            int size = (int) (getTextSize() * 1.2f);
            mEyeDrawable.setBounds(0, 0, size, size);
            // mutate keeps the alpha change from reaching other users of the same drawable.
            mEyeDrawable.mutate().setAlpha(128);
            Drawable[] drawables = getCompoundDrawables();
            setCompoundDrawables(drawables[0], drawables[1], mEyeDrawable, drawables[3]);
        }
        applyVisibility();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mEyeDrawable != null) {
            float x = event.getX();
            // The icon's area is the strip between the total right padding, which includes the
            // drawable, and the plain right padding.
            if (x > getWidth() - getTotalPaddingRight() && x < getWidth() - getPaddingRight()) {
                mVisible = !mVisible;
                applyVisibility();
                // The tap is consumed here, so the base EditText does not handle it.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void applyVisibility() {
        setTransformationMethod(mVisible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        if (mEyeDrawable != null) {
            mEyeDrawable.setAlpha(mVisible ? 255 : 128);
        }
        if (getText() != null) {
            setSelection(getText().length());
        }
    }
}
