/*
 * Converts dp to pixels with the screen density, rounding to the nearest pixel: 10 dp at 1.75
 * gives 17.5 + 0.5, truncated to 18.
 */
package com.obrevo.guest.utils;

import android.content.Context;

/**
 * dp/px 转换.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
