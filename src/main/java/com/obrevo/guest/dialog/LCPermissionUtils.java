/*
 * Turns a runtime permission request into one callback: either granted, or denied with the list of
 * refused permissions and a flag saying whether any of them will no longer be prompted for.
 * Between requestPermissions and onRequestPermissionsResult, the listener waits in a static map
 * keyed by request code. The activity must forward its own permission result to
 * onRequestPermissionsResult.
 */
package com.obrevo.guest.dialog;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限: {@link #requestPermissions} calls onPermissionGranted at once when everything is
 * already granted; otherwise it asks the system and the activity passes the answer on through
 * {@link #onRequestPermissionsResult}. One pending request per request code.
 */
public class LCPermissionUtils {
    /**
     * If a second request with the same code is made before the answer arrives, it replaces the
     * first listener, and that first listener is never called.
     */
    private static final android.util.SparseArray<OnPermissionListener> sListeners = new android.util.SparseArray<>();

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, OnPermissionListener listener) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Only permissions not yet held are requested, so the result arrays cover only those.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            if (listener != null) {
                listener.onPermissionGranted();
            }
            return;
        }
        sListeners.put(requestCode, listener);
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        OnPermissionListener listener = sListeners.get(requestCode);
        // Results for a code that was never registered here, or was already answered, are ignored.
        if (listener == null) {
            return;
        }
        // The listener is removed before any callback, so a repeated result for this code does
        // nothing.
        sListeners.remove(requestCode);
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission without a matching grant entry counts as denied, which covers a request
            // that returns with empty arrays.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // The length check stops an empty result from reading as granted. An empty result instead
        // reaches onPermissionDenied with an empty array and alwaysDenied false.
        if (denied.isEmpty() && permissions.length > 0) {
            listener.onPermissionGranted();
            return;
        }
        boolean alwaysDenied = false;
        for (String permission : denied) {
            // Example: two permissions are asked and the answers are granted and denied, so denied
            // holds only the second. If the system reports no rationale to show for that one,
            // alwaysDenied becomes true.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                alwaysDenied = true;
                break;
            }
        }
        listener.onPermissionDenied(denied.toArray(new String[0]), alwaysDenied);
    }

    public interface OnPermissionListener {
        void onPermissionGranted();

        /**
         * @param alwaysDenied true when the user chose "don't ask again" for one of them
         */
        void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied);
    }
}
