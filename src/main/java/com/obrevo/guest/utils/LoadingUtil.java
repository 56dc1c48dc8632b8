/*
 * Shows and hides a modal progress dialog kept in a static field, so one caller can show it and
 * another can later check or dismiss it. A second, shape-based dialog has its own static field and
 * its own private show and hide helpers.
 */
package com.obrevo.guest.utils;

import android.content.Context;
import android.graphics.Color;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obrevo.guest.view.ShapeLoadingDialog;

public class LoadingUtil {
    private static MaterialDialog materialDialog;
    private static ShapeLoadingDialog shapeLoadingDialog;
    /**
     * Each call builds a new dialog and replaces the stored reference, so hideLoading and
     * isShowing see only the latest one. If building or showing throws, the reference keeps its
     * previous value.
     */
    public static void showLoading(Context mContext, String content) {
        try {
            materialDialog = new MaterialDialog.Builder(mContext)
                    .content(content)
                    .backgroundColor(Color.parseColor("#ffffff"))
                    .widgetColor(Color.parseColor("#019fd9"))
                    .contentColor(Color.parseColor("#777777"))
                    .canceledOnTouchOutside(false)
                    .progress(true, 0)
                    .show();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    private static void initLoading(Context context) {
        try {
            shapeLoadingDialog = new ShapeLoadingDialog.Builder(context)
                    .build();
            // Touches outside the dialog do not cancel it.
            shapeLoadingDialog.setCanceledOnTouchOutside(false);
            shapeLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private static void hideLoad() {
        try {
            if (shapeLoadingDialog != null && shapeLoadingDialog.isShowing()) {
                shapeLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static boolean isShowing() {
        if (materialDialog != null && materialDialog.isShowing()) {
            return true;
        }
        return false;
    }
    /**
     * Does nothing when no dialog was shown or it is already dismissed; errors while dismissing
     * are printed, not thrown.
     */
    public static void hideLoading() {
        try {
            if (null!=materialDialog &&
                    materialDialog.isShowing()) {
                materialDialog.dismiss();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
