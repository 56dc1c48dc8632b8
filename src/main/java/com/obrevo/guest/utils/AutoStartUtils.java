/*
 * Launching the device maker's auto-start screen is done by toTargetActivity. It tries, in order,
 * the components vendorComponents returns for this maker and starts the first one the package
 * manager can resolve. When none resolves, or the maker is not recognised, it opens the app's
 * details settings instead. Every launch uses FLAG_ACTIVITY_NEW_TASK.
 */
package com.obrevo.guest.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/**
 * 自启动设置: opens the phone maker's auto-start manager, or this app's details page where the
 * maker has none. When nothing can be opened, startActivity throws and the caller asks the user
 * to set it by hand.
 */
public class AutoStartUtils {
    /**
     * Supplies the package manager and package name, and launches the screens.
     */
    private final Activity activity;

    private AutoStartUtils(Activity activity) {
        this.activity = activity;
    }

    public static AutoStartUtils newInstance(Activity activity) {
        return new AutoStartUtils(activity);
    }

    public void toTargetActivity() {
        for (ComponentName component : vendorComponents()) {
            Intent intent = new Intent();
            intent.setComponent(component);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Components missing from this firmware are skipped here, so an absent screen moves on
            // to the next candidate instead of throwing.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
                return;
            }
        }
        // This fallback is not checked with resolveActivity, so it is the only launch here that
        // can throw when nothing handles it.
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        details.setData(Uri.fromParts("package", activity.getPackageName(), null));
        details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(details);
    }

    private static ComponentName[] vendorComponents() {
        // Locale.ROOT makes the lower-casing independent of the user's locale. A null maker
        // becomes an empty string, which matches no branch.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        // Matching is by substring and the first branch that matches wins, so branch order decides
        // which list is returned.
        if (maker.contains("huawei") || maker.contains("honor")) {
            return new ComponentName[]{
                    new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
                    new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity")};
        } else if (maker.contains("xiaomi")) {
            return new ComponentName[]{
                    new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")};
        } else if (maker.contains("oppo")) {
            return new ComponentName[]{
                    new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
                    new ComponentName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity")};
        } else if (maker.contains("vivo")) {
            return new ComponentName[]{
                    new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"),
                    new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity")};
        } else if (maker.contains("meizu")) {
            return new ComponentName[]{
                    new ComponentName("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity")};
        } else if (maker.contains("samsung")) {
            return new ComponentName[]{
                    new ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.ram.AutoRunActivity"),
                    new ComponentName("com.samsung.android.sm", "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity")};
        }
        // An empty list means the loop in toTargetActivity does nothing and the details page
        // opens.
        return new ComponentName[0];
    }
}
