/*
 * Answers whether the device has a connected network; both public wrappers delegate to
 * isNetworkConnected, one of them negating it.
 */
package com.obrevo.guest.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态.
 */
public class NetWorkUtil {

    /**
     * @return true when no network is connected
     */
    public static boolean getNetWorkIsUnavailable(Context context) {
        return !isNetworkConnected(context);
    }

    /**
     * @return true when a network is connected
     */
    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        // A null context or a missing connectivity service counts as no network instead of
        // throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which also counts as disconnected.
        return info != null && info.isConnected();
    }
}
