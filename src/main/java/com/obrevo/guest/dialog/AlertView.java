/*
 * Builds the whole sheet once, in the constructor. A vertical root holds a white rounded group
 * (title, message, then the buttons, each followed by a one-pixel divider) and, below it, an
 * optional cancel button in its own rounded box. The dialog window sits at the bottom, spans the
 * full width and has a transparent background. show and dismiss only pass through to that dialog.
 * Every button gets a listener from clickListener, which closes the sheet and then reports the
 * button's position.
 */
package com.obrevo.guest.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 选择框: an action sheet at the bottom of the screen (Style.ActionSheet) with a title, an optional message, the destructive buttons (red), the other
 * buttons and a cancel button. A tap on a button closes the view and reports the button to the
 * {@link OnItemClickListener}: destructive and other buttons by their index in one list
 * (destructive first), cancel as {@link #CANCELPOSITION}. Built in code.
 */
public class AlertView {
    /**
     * Cancel reports -1 so it cannot collide with the button indices, which start at 0.
     */
    private static final int CANCELPOSITION = -1;

    public enum Style {
        ActionSheet
    }

    private final Dialog dialog;
    private final OnItemClickListener onItemClickListener;

    /**
     * @param cancelable whether a tap outside the buttons (or Back) closes the view
     */
    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener, boolean cancelable) {
        this.onItemClickListener = onItemClickListener;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setCancelable covers the Back key and setCanceledOnTouchOutside covers taps outside the
        // window. Neither path calls the listener, because only button clicks do.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // This one 10 dp value is used for the padding around the sheet, the message's inner
        // padding and the gap above cancel.
        int margin = dp(context, 10);
        root.setPadding(margin, margin, margin, margin);

        LinearLayout group = new LinearLayout(context);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setBackground(rounded(context));
        if (title != null) {
            TextView titleView = text(context, title, 15, "#8F8F8F");
            group.addView(titleView, rowParams(context));
            group.addView(line(context));
        }
        if (msg != null) {
            TextView msgView = text(context, msg, 14, "#8F8F8F");
            msgView.setPadding(margin, margin, margin, margin);
            group.addView(msgView);
            group.addView(line(context));
        }
        // One counter runs across both arrays. With destructive {"Delete"} and others
        // {"Edit","Share"}, Delete reports 0, Edit 1 and Share 2.
        int index = 0;
        if (destructive != null) {
            for (String item : destructive) {
                addButton(context, group, item, "#FF3B30", index++);
            }
        }
        if (others != null) {
            for (String item : others) {
                addButton(context, group, item, "#007AFF", index++);
            }
        }
        // The title, the message and each button all add a divider after themselves, so the last
        // divider is removed here to keep the group from ending in a line. The size check keeps
        // getChildAt off index -1 when nothing was added. The tag is compared by identity.
        if (group.getChildCount() > 0 && group.getChildAt(group.getChildCount() - 1).getTag() == LINE_TAG) {
            group.removeViewAt(group.getChildCount() - 1);
        }
        root.addView(group);

        if (cancel != null) {
            TextView cancelView = text(context, cancel, 18, "#007AFF");
            cancelView.setBackground(rounded(context));
            cancelView.setOnClickListener(clickListener(CANCELPOSITION));
            LinearLayout.LayoutParams params = rowParams(context);
            params.topMargin = margin;
            root.addView(cancelView, params);
        }

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent background removes the dialog's own frame, so only the rounded white
            // boxes inside the root padding are drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    /**
     * This object is a sentinel tag that marks divider views. It is matched with ==, so no other
     * tag can equal it.
     */
    private static final Object LINE_TAG = new Object();

    private void addButton(Context context, LinearLayout group, String text, String color, int position) {
        TextView button = text(context, text, 18, color);
        button.setOnClickListener(clickListener(position));
        group.addView(button, rowParams(context));
        group.addView(line(context));
    }

    private View.OnClickListener clickListener(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the listener runs. If the listener calls dismiss again,
                // that call meets a closed dialog and does nothing.
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
            }
        };
    }

    private static TextView text(Context context, String text, int sp, String color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.parseColor(color));
        return tv;
    }

    private static View line(Context context) {
        View line = new View(context);
        line.setTag(LINE_TAG);
        line.setBackgroundColor(Color.parseColor("#DDDDDD"));
        // The divider is 1 pixel high, not 1 dp, so it stays one pixel thick at every screen
        // density.
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    private static LinearLayout.LayoutParams rowParams(Context context) {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50));
    }

    private static GradientDrawable rounded(Context context) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 10));
        return bg;
    }

    /**
     * Converts dp to pixels using the display density and truncates with the int cast. For
     * example, 10 dp at density 2.75 is 27.5, which becomes 27.
     */
    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // This guard makes a second call, or a call before show, harmless.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
