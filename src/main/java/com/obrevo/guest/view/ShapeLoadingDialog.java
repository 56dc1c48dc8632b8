/*
 * Builds a loading dialog entirely in code: a white, rounded, vertical panel with a spinner above
 * a line of text. The window has no title and a transparent background. The constructor is
 * private, so instances come only from Builder, which always passes the same text.
 */
package com.obrevo.guest.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框: a spinner with "加载中..." on a rounded panel. Made with
 * {@code new ShapeLoadingDialog.Builder(context).build()}. Built in code.
 */
public class ShapeLoadingDialog extends Dialog {

    private ShapeLoadingDialog(Context context, String loadText) {
        super(context);
        // Must come before setContentView; the framework rejects feature requests once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // One 20dp unit in pixels. The corner radius and the text's top padding are half of it,
        // 10dp.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(pad / 2f);
        panel.setBackground(bg);
        panel.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(loadText);
        text.setTextColor(Color.parseColor("#777777"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setPadding(0, pad / 2, 0, 0);
        panel.addView(text);
        setContentView(panel);
        // Clearing the window background leaves only the rounded panel visible, instead of the
        // default dialog frame.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public ShapeLoadingDialog build() {
            return new ShapeLoadingDialog(context, "加载中...");
        }
    }
}
