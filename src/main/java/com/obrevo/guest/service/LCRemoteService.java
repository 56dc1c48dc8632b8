/*
 * Keeps a foreground service running and watches its peer. onCreate builds the binder and one
 * reusable connection, and every onStartCommand binds LCLocalService and shows the foreground
 * notification. When the connection drops, the peer is started and bound again. The binder answers
 * getServiceName so the peer can log which service it reached, and the notification's tap target
 * is chosen from the stored login when the notification is built.
 */
package com.obrevo.guest.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.obrevo.guest.R;
import com.obrevo.guest.activity.NewLoginActivity;
import com.obrevo.guest.activity.SelectActivity;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.utils.LogUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;

import guest.IProcessService;

/**
 * Remote-process half of the keep-alive pair (runs in ":remote"). It binds LCLocalService and
 * starts it again when the connection drops; LCLocalService does the same for this one.
 */
public class LCRemoteService extends Service {

    /**
     * One connection object serves every bind, so the rebinds in onServiceDisconnected reuse it.
     */
    private RemoteServiceConnection mRemoteServiceConn;
    private RemoteBinder mRemoteBinder;

    @Override
    public void onCreate() {
        super.onCreate();
        mRemoteBinder = new RemoteBinder();
        if (mRemoteServiceConn == null) {
            mRemoteServiceConn = new RemoteServiceConnection();
        }
        LogUtil.e("RemoteService onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        LogUtil.e("RemoteService onStartCommand");
        Intent local = new Intent(this, LCLocalService.class);
        // BIND_IMPORTANT asks that LCLocalService be raised to foreground importance whenever this
        // client is.
        bindService(local, mRemoteServiceConn, BIND_IMPORTANT);
        showNotification("员工端服务运行中，点击打开员工端！");
        // START_STICKY has the system recreate the service after it is killed, possibly with a
        // null intent, which this method only passes to super.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mRemoteBinder;
    }

    class RemoteServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            //获取本地进程的服务接口
            try {
                // asInterface returns a proxy when the binder is in another process;
                // getServiceName is then a remote call whose RemoteException is only logged.
                IProcessService process = IProcessService.Stub.asInterface(iBinder);
                LogUtil.e("连接" + process.getServiceName() + "服务成功");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        //本地服务断开时，重新启动并绑定本地服务
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            LogUtil.e("本地服务挂掉了,本地服务被杀死");
            Intent local = new Intent(LCRemoteService.this, LCLocalService.class);
            // The peer is started as well as bound, so it keeps running as a started service
            // rather than only while this binding lasts.
            startService(local);
            bindService(local, mRemoteServiceConn, BIND_IMPORTANT);
        }
    }

    class RemoteBinder extends IProcessService.Stub {

        @Override
        public String getServiceName() throws RemoteException {
            return "LCRemoteService";
        }
    }

    /**
     * 服务前台化 (same notification as LCLocalService)
     * 8.0以上需要startForeground配合notificationChannel开启前台服务
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showNotification(String message) {
        // The package name doubles as the notification channel id.
        String pkgName = getApplicationContext().getPackageName();
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification mNotification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(pkgName, "员工端", NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(notificationChannel);
            // From Android O the notification needs a channel. This branch sets auto-cancel and
            // the default sound, while the older branch is ongoing, at maximum priority and uses
            // lights only.
            mNotification = new Notification.Builder(getApplicationContext()).setChannelId(pkgName)
                    .setContentTitle("员工端")
                    .setContentText(message)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setAutoCancel(true)
                    .setContentIntent(getIntent(110))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .build();
        } else {
            mNotification = new Notification.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("员工端")
                    .setContentText(message).setAutoCancel(false)
                    .setOngoing(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .build();
            mNotification.contentIntent = getIntent(110);
        }
        // startForeground needs a non-zero id; calling it again on each start command replaces the
        // notification under the same id.
        startForeground(9999, mNotification);
    }

    /**
     * 已登录时打开选择页，否则打开登录页；参数作为PendingIntent的flags
     */
    private PendingIntent getIntent(int flags) {
        // The refresh runs before the static phone and password are read. The target is fixed when
        // the notification is built, so logging in or out later changes it only on the next start
        // command.
        SharedPerferenceUtil.refreshLoginInfo(this);
        Intent intent;
        // Any non-null values count as logged in, including empty strings.
        if (MyApplication.workerPhone != null && MyApplication.workerPassword != null) {
            intent = new Intent(this, SelectActivity.class);
        } else {
            intent = new Intent(this, NewLoginActivity.class);
        }
        return PendingIntent.getActivity(this, 1, intent, flags);
    }
}
