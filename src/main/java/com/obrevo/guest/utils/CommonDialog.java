/*
 * A dialog whose view tree is built in code in onCreate. The setters only store values in fields,
 * and refreshView copies them into the views. refreshView runs in onCreate and again after every
 * show(), so values set before a later show() take effect then. It returns early while the views
 * do not yet exist.
 */
package com.obrevo.guest.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用提示框: a message and one or two buttons (取消 / the positive text). The
 * buttons only report to {@link OnClickBottomListener}; the caller dismisses. Built in code.
 */
public class CommonDialog extends Dialog {
    private String message;
    private String positive;
    /**
     * When true, the cancel button and its divider are hidden, leaving one button.
     */
    private boolean isSingle = false;
    private OnClickBottomListener onClickBottomListener;

    /**
     * These stay null until buildView runs in onCreate, which is why refreshView checks messageTv
     * first.
     */
    private TextView messageTv;
    private TextView positiveBn;
    private TextView negtiveBn;
    private View columnLine;

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView: requesting a window feature after content has been
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildView());
        // A tap outside does not close the dialog. Back can still cancel it, since cancelable is
        // left at its default.
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // A transparent window background lets the rounded white background show instead of
            // the default dialog frame.
            getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        }
        refreshView();
    }

    private int dp(int dp) {
        return DensityUtil.dip2px(getContext(), dp);
    }

    private View buildView() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);
        // Keeps the dialog at least 280 dp wide even for a short message.
        root.setMinimumWidth(dp(280));

        messageTv = new TextView(context);
        messageTv.setTextSize(15);
        messageTv.setTextColor(Color.parseColor("#666666"));
        messageTv.setGravity(Gravity.CENTER);
        messageTv.setPadding(dp(20), dp(20), dp(20), dp(20));
        root.addView(messageTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negtiveBn = button(context, "#999999");
        positiveBn = button(context, "#019fd9");
        columnLine = new View(context);
        columnLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // Zero width with weight 1 splits the row evenly between the buttons. When the cancel
        // button is GONE, the positive button takes the whole row.
        buttons.addView(negtiveBn, new LinearLayout.LayoutParams(0, dp(45), 1));
        buttons.addView(columnLine, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(positiveBn, new LinearLayout.LayoutParams(0, dp(45), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
        return root;
    }

    private TextView button(Context context, String color) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor(color));
        return tv;
    }

    private void refreshView() {
        if (messageTv == null) {
            return;
        }
        // An empty message leaves the text already shown; this method never sets it to empty.
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }
        // Falls back to 确定 when no positive text was set.
        positiveBn.setText(TextUtils.isEmpty(positive) ? "确定" : positive);
        negtiveBn.setText("取消");
        if (isSingle) {
            columnLine.setVisibility(View.GONE);
            negtiveBn.setVisibility(View.GONE);
        } else {
            columnLine.setVisibility(View.VISIBLE);
            negtiveBn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        // The first show() creates the dialog and runs onCreate, so refreshView runs twice then.
        // Later shows rely on this call to apply changed fields.
        super.show();
        refreshView();
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public CommonDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public interface OnClickBottomListener {
        /**
         * 点击确定按钮事件
         */
        void onPositiveClick();

        /**
         * 点击取消按钮事件
         */
        void onNegtiveClick();
    }
}
