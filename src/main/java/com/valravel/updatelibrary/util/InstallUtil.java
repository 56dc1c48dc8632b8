/*
 * Starts the system installer for a downloaded APK. On Android N and later it passes a content URI
 * from the package's FileProvider; on earlier versions it passes a plain file URI.
 */
package com.valravel.updatelibrary.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 安装下载好的 APK
 */
public class InstallUtil {

    private static final String APK_TYPE = "application/vnd.android.package-archive";

    /**
     * FileProvider 的 authority, 与清单中声明的一致: ${packageName}.fileprovider
     */
    public static String getFileProviderAuthority(Context context) {
        // For example, package com.example.app yields com.example.app.fileprovider. A provider
        // declared under any other authority makes getUriForFile fail.
        return context.getPackageName() + ".fileprovider";
    }

    public static void installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because callers may pass a non-activity context, as VersionHelper does with its
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 7.0 以上不能把 file:// 交给其它应用, 通过 FileProvider 授权读取
            uri = FileProvider.getUriForFile(context, getFileProviderAuthority(context), apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, APK_TYPE);
        LogUtil.e("安装新版本: " + apkFile.getAbsolutePath());
        context.startActivity(intent);
    }
}
