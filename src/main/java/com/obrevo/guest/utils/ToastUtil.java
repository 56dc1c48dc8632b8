/*
 * Shows toasts either with the system layout through the application context, or with custom
 * layouts centered on screen. The plain overloads pick the duration from the message length. The
 * context overload falls back to them when no context is given, and showImage adds an optional
 * icon. The first three methods catch and print failures instead of throwing.
 */
package com.obrevo.guest.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obrevo.guest.R;
import com.obrevo.guest.application.MyApplication;

/**
 * Toast统一管理类
 */
public class ToastUtil {
    private ToastUtil() {
    }

    /**
     * Messages under 10 characters use LENGTH_SHORT and longer ones LENGTH_LONG; a null msg throws
     * inside the try and is only printed.
     */
    public static void show(CharSequence msg) {
        try {
            if (msg.length() < 10) {
                Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the string resource with the application context, then shows it like any other
     * message.
     */
    public static void show(@StringRes int message) {
        try {
            show(MyApplication.getContext().getString(message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //显示在正中间   自定义样式
    public static void show(Context context, CharSequence msg) {
        // Null or empty messages are dropped before any layout is inflated.
        if (msg == null || msg.length() <= 0) {
            return;
        }
        if (context != null) {
            try {
                View view = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
                TextView message = (TextView) view.findViewById(R.id.toast_layout_message);
                message.setText(msg);
                Toast toast = new Toast(context);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            show(msg);
        }

    }

    /**
     * Hold the views only while showImage runs and are cleared at its end, so no view outlives the
     * call.
     */
    private static TextView mTextView;
    private static ImageView mImageView;

    public static void showImage(Context context, CharSequence msg, int imageId) {
        //加载Toast布局
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.toast_image, null);
        //初始化布局控件
        mTextView = (TextView) toastRoot.findViewById(R.id.message);
        mImageView = (ImageView) toastRoot.findViewById(R.id.imageView);
        //为控件设置属性
        mTextView.setText(msg);
        // An imageId of 0 hides the icon and leaves only the text.
        if (imageId == 0) {
            mImageView.setVisibility(View.GONE);
        } else {
            mImageView.setImageResource(imageId);
        }

        //Toast的初始化
        Toast toast = new Toast(context);
         WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
        mTextView = null;
        mImageView = null;
    }
}
