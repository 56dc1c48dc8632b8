package com.obrevo.guest.utils;

import android.util.Log;

/**
 * 日志工具: one switch for the app's debug output.
 */
public class LogUtil {
    private static final String TAG = "guest";
    public static boolean isDebug = true;

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
