package com.obrevo.guest.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 输入工具类
 */
public class KeyboardUtil {

    //打开软键盘
    public static void openKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput acts only when mEditText holds focus. toggleSoftInput is used only when
        // showSoftInput did not act, and changes the keyboard state regardless of focus.
        if (!imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED)) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    //关闭软键盘
    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of mEditText, so the view must be attached. Flag 0 hides the
        // keyboard even when it was forced open.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

}
