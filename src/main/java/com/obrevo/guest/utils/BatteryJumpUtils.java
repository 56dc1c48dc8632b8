package com.obrevo.guest.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 电池优化设置: opens the system's battery optimisation list (Android 6+), or this app's details
 * page on older systems. When nothing can be opened, startActivity throws and the caller asks the
 * user to set it by hand.
 */
public class BatteryJumpUtils {
    private final Activity activity;

    private BatteryJumpUtils(Activity activity) {
        this.activity = activity;
    }

    public static BatteryJumpUtils newInstance(Activity activity) {
        return new BatteryJumpUtils(activity);
    }

    public void toTargetActivity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
                return;
            }
        }
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        details.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(details);
    }
}
