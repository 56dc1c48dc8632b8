/*
 * Shows a six-digit pay-password popup built from code. The constructor builds the view once and
 * configures a focusable PopupWindow that can be touched outside, with a white background. The
 * keypad keys feed onKey, which keeps mPassword and mirrors its length as dots in the six boxes.
 * Reaching six digits shows a toast, dismisses the window and clears both the buffer and the
 * boxes. One instance can be shown again and always starts empty.
 */
package com.obrevo.guest.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 输入支付密码弹窗: six password boxes over a number keyboard (1-9, 0, 删除). When the sixth digit
 * is typed the window closes and says so. Built in code. It wraps a PopupWindow rather than
 * extending it: against the full platform jar the hidden showAtLocation(IBinder, ...) overload
 * would make the caller's showAtLocation(findViewById(...), ...) ambiguous.
 */
public class PopEnterPassword {
    private static final int LENGTH = 6;
    private final Activity mContext;
    /**
     * This buffer is the only record of the typed digits, and the boxes show just one dot per
     * digit.
     */
    private final StringBuilder mPassword = new StringBuilder();
    private final TextView[] mBoxes = new TextView[LENGTH];
    private final PopupWindow mPopupWindow;

    public PopEnterPassword(Activity context) {
        this.mContext = context;
        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setContentView(buildView());
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * Passes the call straight to the inner PopupWindow.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    private View buildView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(mContext);
        title.setText("请输入支付密码");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.parseColor("#333333"));
        title.setPadding(0, dp(12), 0, dp(12));
        root.addView(title);

        LinearLayout boxes = new LinearLayout(mContext);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        boxes.setGravity(Gravity.CENTER);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(mContext);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.parseColor("#333333"));
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(1, Color.parseColor("#CCCCCC"));
            box.setBackground(border);
            // Each box is 44dp square with a 1px grey border.
            boxes.addView(box, new LinearLayout.LayoutParams(dp(44), dp(44)));
            mBoxes[i] = box;
        }
        root.addView(boxes);

        GridLayout keyboard = new GridLayout(mContext);
        keyboard.setColumnCount(3);
        keyboard.setPadding(0, dp(12), 0, 0);
        // The twelve labels fill a 3-column grid in four rows. The empty label is the blank cell
        // left of 0.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
        // Each key is one third of the screen width in pixels, so 1080 px gives 360 px keys
        // regardless of the popup's margins.
        int keyWidth = mContext.getResources().getDisplayMetrics().widthPixels / 3;
        for (final String key : keys) {
            TextView keyView = new TextView(mContext);
            keyView.setText(key);
            keyView.setGravity(Gravity.CENTER);
            keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            keyView.setTextColor(Color.parseColor("#333333"));
            // The blank cell and the delete key get a grey background, which sets them apart from
            // the digit keys.
            keyView.setBackgroundColor(key.length() == 0 || "删除".equals(key) ? Color.parseColor("#E8E8E8") : Color.WHITE);
            // The blank cell gets no click listener, so it never reaches onKey.
            if (key.length() > 0) {
                keyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKey(key);
                    }
                });
            }
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = keyWidth;
            params.height = dp(52);
            keyboard.addView(keyView, params);
        }
        root.addView(keyboard);
        return root;
    }

    private void onKey(String key) {
        if ("删除".equals(key)) {
            // Delete on an empty buffer does nothing.
            if (mPassword.length() > 0) {
                mPassword.deleteCharAt(mPassword.length() - 1);
            }
        } else if (mPassword.length() < LENGTH) {
            mPassword.append(key);
        }
        // All six boxes are redrawn on each key, so a deletion clears the box it empties.
        for (int i = 0; i < LENGTH; i++) {
            mBoxes[i].setText(i < mPassword.length() ? "●" : "");
        }
        if (mPassword.length() == LENGTH) {
            Toast.makeText(mContext, "支付密码输入完成", Toast.LENGTH_SHORT).show();
            mPopupWindow.dismiss();
            // The buffer and boxes are reset after dismissing, so the next showAtLocation starts
            // blank.
            mPassword.setLength(0);
            for (TextView box : mBoxes) {
                box.setText("");
            }
        }
    }
}
