/*
 * Logs at error level under one fixed tag; null prints as "null".
 */
package com.valravel.updatelibrary.util;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {
    private static final String TAG = "updatelibrary";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
