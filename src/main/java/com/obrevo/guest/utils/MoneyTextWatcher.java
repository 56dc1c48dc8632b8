/*
 * Rewrites the text of one EditText as it is typed: each change is normalized in onTextChanged and
 * written back, with the cursor at the end, only when the result differs.
 */
package com.obrevo.guest.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 金额输入限制: at most {@link #setDigits(int)} decimals, a leading "." becomes "0." and a
 * leading zero is not followed by another digit.
 */
public class MoneyTextWatcher implements TextWatcher {
    private final EditText editText;
    private int digits = 2;

    public MoneyTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public MoneyTextWatcher setDigits(int digits) {
        this.digits = digits;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        String fixed = text;
        if (fixed.startsWith(".")) {
            fixed = "0" + fixed;
        }
        int dot = fixed.indexOf('.');
        // Extra decimals are cut: with digits 2, "1.234" keeps dot + 3 characters and becomes
        // "1.23".
        if (dot >= 0 && fixed.length() - dot - 1 > digits) {
            fixed = fixed.substring(0, dot + digits + 1);
        }
        // A leading zero before a digit is dropped, so "05" becomes "5", while "0.5" is kept.
        if (fixed.length() > 1 && fixed.startsWith("0") && fixed.charAt(1) != '.') {
            fixed = fixed.substring(1);
        }
        // setText calls this watcher again; writing only on a difference lets that second pass
        // find nothing to change and stop.
        if (!fixed.equals(text)) {
            editText.setText(fixed);
            editText.setSelection(fixed.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
