/*
 * Runs a started, non-bindable service that puts itself in the foreground with a notification as
 * soon as it is created, and closes the keep-alive activity whenever the screen turns on. onCreate
 * calls showNotification, which asks getIntent for the tap target. The notification is built once,
 * so it opens whichever page matched the stored login state at creation time. START_STICKY asks
 * the system to recreate the service after it is killed, which runs onCreate and posts the
 * notification again.
 */
package com.obrevo.guest.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.obrevo.guest.R;
import com.obrevo.guest.activity.NewLoginActivity;
import com.obrevo.guest.activity.OwnerWorkOrderActivity;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.nozzle.OnScreenListener;
import com.obrevo.guest.utils.KeepLiveActivityManager;
import com.obrevo.guest.utils.SharedPerferenceUtil;

public class KeepLiveService extends Service{
    @Override
    public void onCreate() {
        showNotification("员工端服务运行中，点击打开员工端！");
        OnScreenListener l = new OnScreenListener(this);
        l.begin(new OnScreenListener.ScreenStateListener() {
            @Override
            public void onUserPresent() {
            }

            // Only screen-on is acted on here, and the other two callbacks are empty. The activity
            // this closes is opened elsewhere, for example by LCLocalService when the screen turns
            // off.
            @Override
            public void onScreenOn() {
                try {
                    // 亮屏时关闭保活Activity
                    KeepLiveActivityManager.getInstance(KeepLiveService.this).finishKeepLiveActivity();
                } catch (Exception e) {
                    // Failures are only printed, so an error while finishing the activity does not
                    // propagate out of the screen callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onScreenOff() {
            }
        });

        super.onCreate();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A null binder gives callers no interface. Binding with BIND_AUTO_CREATE still creates
        // the service, as LCCoreService does.
        return null;
    }



    /**
     * 服务前台化的通用方法
     * 8.0以上需要startForeground配合notificationChannel开启前台服务
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showNotification(String message){
        String pkgName = getApplicationContext().getPackageName();
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification mNotification;
        // From Android 8.0 (API 26) a notification must name an existing channel, so a channel
        // whose id is the package name is created first. Creating a channel whose id already
        // exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(pkgName, "员工端", importance);
            mNotificationManager.createNotificationChannel(notificationChannel);
            Notification.Builder builder = new Notification.Builder(getApplicationContext()).setChannelId(pkgName)
                    .setContentTitle("员工端")
                    .setContentText(message)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setAutoCancel(true)
                    .setContentIntent(getIntent(110))
                    .setSmallIcon(R.mipmap.ic_launcher);
            mNotification = builder.build();
        } else {
            mNotification = new Notification.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("员工端")
                    .setContentText(message).setAutoCancel(false)
                    .setOngoing(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .build();
            // The pre-8.0 chain sets no content intent, so the tap target is assigned to the built
            // notification directly.
            mNotification.contentIntent = getIntent(110);
        }
        // startForeground needs a nonzero id. 9999 is also used by LCCoreService and
        // LCLocalService, each posting from its own service.
        startForeground(9999, mNotification);

    }
    /**
     * 已登录时打开工单页，否则打开登录页；参数作为PendingIntent的flags
     */
    public PendingIntent getIntent(int flags) {
        // Reloads the stored login data into MyApplication's static fields first, so the check
        // below sees current values.
        SharedPerferenceUtil.refreshLoginInfo(this);
        PendingIntent pendingintent = null;
        // Both phone and password must be non-null to open the work order page. For example, a
        // stored phone with a null password falls through to NewLoginActivity. The flags argument
        // (110 from showNotification) is passed through unchanged.
        if (MyApplication.workerPhone != null && MyApplication.workerPassword != null) {
            Intent normalIntent = new Intent(this, OwnerWorkOrderActivity.class);
            pendingintent = PendingIntent.getActivity(this, 1, normalIntent, flags);
        } else {
            Intent normalIntent = new Intent(this, NewLoginActivity.class);
            pendingintent = PendingIntent.getActivity(this, 1, normalIntent, flags);
        }
        return pendingintent;
    }

}
