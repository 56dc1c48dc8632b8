package tw.pelrolio.android.inspectionplan.utils;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

import org.xutils.x;

import tw.pelrolio.android.inspectionplan.base.BaseNewFragment;

/**
 * 用 WPS 或其它应用打开附件
 */
public class WpsUtils {

    /**
     * WPS 国内版与国际版的包名
     */
    private static final String[] WPS_PACKAGES = {"cn.wps.moffice_eng", "cn.wps.moffice_i18n"};

    /**
     * WPS 能打开的文件后缀
     */
    private static final String[] WPS_SUFFIXES = {"doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "wps", "et", "dps"};

    /**
     * 是否安装了 WPS
     */
    public static boolean checkInstallWps(PackageManager packageManager) {
        return getWpsPackage(packageManager) != null;
    }

    /**
     * Returns the first listed package that PackageManager finds, so the first entry wins when
     * both are installed, and returns null when neither is.
     */
    private static String getWpsPackage(PackageManager packageManager) {
        for (String pkg : WPS_PACKAGES) {
            try {
                PackageInfo info = packageManager.getPackageInfo(pkg, 0);
                if (info != null) {
                    return pkg;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // 未安装, 继续检查下一个
            }
        }
        return null;
    }

    /**
     * 是否是 WPS 可以打开的文件
     */
    public static boolean IsWPSFile(File file) {
        // getSuffix lowercases, so REPORT.DOCX matches docx. A name with no dot yields an empty
        // suffix, which never matches.
        String suffix = getSuffix(file);
        for (String s : WPS_SUFFIXES) {
            if (s.equals(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 用 WPS 以只读方式打开文件, 关闭后回到本应用
     */
    public static Intent openWpsFile(PackageManager packageManager, String packageName, String folder, File file) {
        String wpsPackage = getWpsPackage(packageManager);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle bundle = new Bundle();
        bundle.putString("OpenMode", "ReadOnly");
        bundle.putBoolean("SendCloseBroad", true);
        bundle.putString("ThirdPackage", packageName);
        bundle.putBoolean("ClearBuffer", true);
        bundle.putBoolean("ClearTrace", true);
        bundle.putString("SavePath", folder);
        intent.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK allows the intent to be started from a context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With no package found, the intent stays implicit, and the system resolves it from the
        // data and MIME type.
        if (wpsPackage != null) {
            intent.setClassName(wpsPackage, "cn.wps.moffice.documentmanager.PreStartActivity2");
        }
        intent.setDataAndType(getUri(file), getMimeType(file));
        // The read grant lets the receiving app open the content URI that getUri produces.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * 用系统中能处理该类型的应用打开文件
     */
    public static Intent toOpenOtherFile(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(getUri(file), getMimeType(file));
        // createChooser shows the picker every time instead of using a remembered default app.
        return Intent.createChooser(intent, "选择打开方式");
    }

    private static Uri getUri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(x.app(), BaseNewFragment.getFileProviderName(x.app()), file);
        }
        return Uri.fromFile(file);
    }

    private static String getSuffix(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Takes the text after the last dot, so archive.tar.gz yields gz.
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.getDefault());
    }

    private static String getMimeType(File file) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getSuffix(file));
        return type == null ? "*/*" : type;
    }
}
