/*
 * Downloads the installer named by a version-check result and passes it on for installation, in
 * one of two modes chosen by whether a listener is set when the download starts. getInstance
 * stores the application context and clears the listener, so the call order is getInstance, then
 * setOnUpdateDownloadListener, then download. download checks the URL, the busy flag and storage
 * permission, and asks PermissionActivity when permission is missing. startDownload copies the
 * file on a background thread and posts every progress, success and failure step back to the
 * main-thread handler.
 */
package com.valravel.updatelibrary;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.valravel.updatelibrary.activity.PermissionActivity;
import com.valravel.updatelibrary.entity.ResultEntity;
import com.valravel.updatelibrary.util.InstallUtil;
import com.valravel.updatelibrary.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新: 下载版本检查返回的新安装包并安装。
 * 设置了 OnUpdateDownloadListener 时 (强制更新) 由调用方显示进度和安装;
 * 未设置时 (普通更新) 在通知栏显示下载进度, 下载完成后直接打开安装。
 * 写外部存储前通过 PermissionActivity 申请存储权限。
 */
public class VersionHelper {

    /**
     * 本次下载的更新类型: 1 普通更新, 2 强制更新。PermissionActivity 按它回调
     */
    public static int isFroce = 0;

    /**
     * Used both for the channel created on Android O and later and for every notification built
     * here. The single NOTIFY_ID lets the finished notice replace the progress one.
     */
    private static final String CHANNEL_ID = "version_update";
    private static final int NOTIFY_ID = 0x1001;

    private static VersionHelper sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private OnUpdateDownloadListener mListener;
    /**
     * Set on the thread that starts the download and cleared only inside the posted result
     * runnables, so a new download is refused until the previous one has fully reported.
     */
    private boolean isDownloading = false;

    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;

    private VersionHelper() {
    }

    public static VersionHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new VersionHelper();
        }
        // 使用调用方的 Application Context, 下载的回调与安装都从这里发出
        sInstance.mContext = context.getApplicationContext();
        // 监听只对设置它的那次下载有效
        sInstance.mListener = null;
        return sInstance;
    }

    public void setOnUpdateDownloadListener(OnUpdateDownloadListener listener) {
        this.mListener = listener;
    }

    /**
     * 下载新版本
     */
    public void download(ResultEntity resultEntity) {
        if (resultEntity == null || resultEntity.getData() == null) {
            return;
        }
        final ResultEntity.DataBean data = resultEntity.getData();
        // Written before the URL and permission checks, so it reflects the latest request even
        // when that request is then rejected.
        isFroce = data.isIsForce() ? 2 : 1;
        final String url = data.getUrl();
        if (TextUtils.isEmpty(url)) {
            LogUtil.e("版本信息中没有下载地址");
            if (mListener != null) {
                mListener.errorDownload();
            } else {
                onError();
            }
            return;
        }
        // A second request while one is running only shows a toast; its URL and any listener set
        // for it are ignored.
        if (isDownloading) {
            toast("新版本正在下载中");
            return;
        }
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            startDownload(url);
            return;
        }
        // Registered before the activity starts so the permission result has a receiver. On denial
        // without a listener, the toast is the only signal.
        PermissionActivity.setOnPermissionsResultListener(new PermissionActivity.OnPermissionsResultListener() {
            @Override
            public void grantPermissions(int type) {
                startDownload(url);
            }

            @Override
            public void denyPermissions(int type) {
                toast("没有存储权限，无法下载新版本");
                if (mListener != null) {
                    mListener.errorDownload();
                }
            }
        });
        Intent intent = new Intent(mContext, PermissionActivity.class);
        // mContext is always the application context from getInstance, so the new-task flag is
        // always added, which starting an activity from a non-activity context requires.
        if (!(mContext instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    private void startDownload(final String url) {
        isDownloading = true;
        final File apkFile = getApkFile(url);
        // Captured once so that a later getInstance call, which clears mListener, cannot switch a
        // running download to the other mode.
        final OnUpdateDownloadListener listener = mListener;
        if (listener != null) {
            listener.beforeDownload();
        } else {
            showNotification(0);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = downloadFile(url, apkFile, listener);
                // This runnable is posted after every progress runnable from the same thread, so
                // the handler runs it only after the final 100% update.
                mHandler.post(success ? new Runnable() {
                    @Override
                    public void run() {
                        isDownloading = false;
                        if (listener != null) {
                            listener.afterDownload(apkFile);
                        } else {
                            showDownloaded(apkFile);
                            InstallUtil.installApk(mContext, apkFile);
                        }
                    }
                } : new Runnable() {
                    @Override
                    public void run() {
                        isDownloading = false;
                        if (listener != null) {
                            listener.errorDownload();
                        } else {
                            onError();
                        }
                    }
                });
            }
        }, "VersionDownload").start();
    }

    /**
     * 在后台线程下载, 进度回到主线程
     */
    private boolean downloadFile(String url, File apkFile, final OnUpdateDownloadListener listener) {
        // Returns true only when the whole body has been written. Non-200 responses and IO errors
        // both return false, which the caller turns into the failure callbacks.
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            File dir = apkFile.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            // Checked before the output stream is opened, so a rejected request creates no new
            // file.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtil.e("下载新版本失败: HTTP " + connection.getResponseCode());
                return false;
            }
            // getContentLength gives -1 when the server sends no length; then no intermediate
            // progress is posted and only the final 100 is reported.
            long total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(apkFile);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastProgress = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                if (total > 0) {
                    // Whole percent: for example, 3,000,000 of 12,000,000 bytes gives 25.
                    // Multiplying before dividing keeps precision, and the long type keeps large
                    // files from overflowing.
                    final int progress = (int) (done * 100 / total);
                    // Only changes in the whole percentage are posted, which caps updates at about
                    // 101 no matter how small the reads are.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        postProgress(listener, progress, false);
                    }
                }
            }
            out.flush();
            postProgress(listener, 100, true);
            return true;
        } catch (IOException e) {
            LogUtil.e("下载新版本失败: " + e.getMessage());
            // Removes the partly written file so a truncated installer is not left in the download
            // directory.
            apkFile.delete();
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Runs the update on the main thread. With no listener, the float percent is truncated to an
     * int for the notification bar.
     */
    private void postProgress(final OnUpdateDownloadListener listener, final float progress, final boolean isFinish) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.updataDownload(progress, isFinish);
                } else {
                    showNotification((int) progress);
                }
            }
        });
    }

    /**
     * 安装包保存在下载目录, 文件名取自下载地址
     */
    private File getApkFile(String url) {
        // For example, a URL path ending in app-release.apk keeps that name. A path whose last
        // segment does not end in .apk, or that has no segments, falls back to the package name
        // plus .apk. A file with the same name is overwritten.
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || !name.endsWith(".apk")) {
            name = mContext.getPackageName() + ".apk";
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return new File(dir, name);
    }

    private NotificationManager getNotificationManager() {
        // Created once. On Android O and later a notification posted without a registered channel
        // is not shown, so the low-importance channel is created together with the manager.
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW);
                mNotificationManager.createNotificationChannel(channel);
            }
        }
        return mNotificationManager;
    }

    private void showNotification(int progress) {
        // The builder is reused across progress updates, and only its text and bar change.
        // setOnlyAlertOnce stops repeated updates from alerting again.
        if (mBuilder == null) {
            mBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle("正在下载新版本")
                    .setOnlyAlertOnce(true)
                    .setOngoing(true);
        }
        mBuilder.setContentText(progress + "%").setProgress(100, progress, false);
        getNotificationManager().notify(NOTIFY_ID, mBuilder.build());
    }

    /**
     * 下载完成: 通知栏提示, 点击安装
     */
    private void showDownloaded(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Android N and later forbid passing file URIs to other apps, so this uses a FileProvider
        // URI with read permission, the same way InstallUtil.installApk does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(FileProvider.getUriForFile(mContext, InstallUtil.getFileProviderAuthority(mContext), apkFile),
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Newer Android releases require every PendingIntent to declare its mutability;
            // FLAG_IMMUTABLE exists from Android M.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle("新版本下载完成")
                .setContentText("点击安装")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        getNotificationManager().notify(NOTIFY_ID, builder.build());
        // Cleared so the next download builds a fresh progress builder, and so onError does not
        // cancel this finished notice.
        mBuilder = null;
    }

    private void onError() {
        // mBuilder is set only while a progress notification exists, so a failure that happens
        // before any notification, such as a missing URL, only shows a toast.
        if (mBuilder != null) {
            getNotificationManager().cancel(NOTIFY_ID);
            mBuilder = null;
        }
        toast("下载失败");
    }

    private void toast(String msg) {
        Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Implemented by callers that show their own progress. Progress, afterDownload and
     * errorDownload from a running download arrive on the main thread. beforeDownload, and
     * errorDownload for a missing URL, run on the thread that called in.
     */
    public interface OnUpdateDownloadListener {
        /**
         * 开始下载前
         */
        void beforeDownload();

        /**
         * 下载进度
         *
         * @param progress 0 到 100
         * @param isFinish 是否下载完成
         */
        void updataDownload(float progress, boolean isFinish);

        /**
         * 下载完成
         */
        void afterDownload(File apkFile);

        /**
         * 下载失败
         */
        void errorDownload();
    }
}
