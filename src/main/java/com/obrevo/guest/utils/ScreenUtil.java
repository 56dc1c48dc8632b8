/*
 * Returns the display width in pixels from the context's current display metrics.
 */
package com.obrevo.guest.utils;

import android.content.Context;

/**
 * 屏幕尺寸.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
