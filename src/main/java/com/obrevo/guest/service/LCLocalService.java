/*
 * A foreground service that binds to LCRemoteService over an IProcessService connection on each
 * start command. When that connection drops, it starts and binds the remote service again. It also
 * returns its own IProcessService binder from onBind, so another service can bind to it the same
 * way. A screen listener opens the keep-alive activity when the screen turns off and closes it
 * when the screen turns on. The connection object is created once in onCreate and reused for every
 * bind, including rebinds from the disconnect callback.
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
import com.obrevo.guest.nozzle.OnScreenListener;
import com.obrevo.guest.utils.KeepLiveActivityManager;
import com.obrevo.guest.utils.LogUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;

import guest.IProcessService;

public class LCLocalService extends Service {
    String TAG = "LocalService";


    /**
     * Created in onCreate, which the system runs before any onStartCommand, so the binds that use
     * it never receive null.
     */
    private LocalServiceConnection mLocalServiceConn;
    /**
     * Created once per service instance and handed to every client from onBind.
     */
    private LocalBinder mLocalBinder;

    @Override
    public void onCreate() {
        super.onCreate();
        mLocalBinder = new LocalBinder();
        if (mLocalServiceConn == null) {
            mLocalServiceConn = new LocalServiceConnection();
        }
        OnScreenListener l = new OnScreenListener(this);
        l.begin(new OnScreenListener.ScreenStateListener() {
            @Override
            public void onUserPresent() {
            }

            @Override
            public void onScreenOn() {
                try {
                    // 亮屏时关闭保活Activity
                    KeepLiveActivityManager.getInstance(LCLocalService.this).finishKeepLiveActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScreenOff() {
                // Opened here and finished in onScreenOn, so each screen-off period gets the
                // activity and the next screen-on removes it. Errors are only printed so they do
                // not escape the callback.
                try {
                    // 熄屏时开启保活Activity
                    KeepLiveActivityManager.getInstance(LCLocalService.this).startKeepLiveActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        super.onCreate();
        LogUtil.e("LocalService onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        LogUtil.e("LocalService onStartCommand");
        Intent remote = new Intent(this, LCRemoteService.class);
        // BIND_IMPORTANT raises the remote service's priority to match this client's. Without
        // BIND_AUTO_CREATE this bind does not create LCRemoteService, so it connects only once
        // that service is running. Each start command binds again with the same connection object.
        bindService(remote, mLocalServiceConn, BIND_IMPORTANT);
        // Posted after the bind on each start command with the same id, so repeated starts update
        // one notification.
        showNotification("员工端服务运行中，点击打开员工端！");
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mLocalBinder;
    }

    class LocalServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            //获取远程进程的服务接口
            try {
                // asInterface returns the stub itself when the binder is in this process and a
                // proxy otherwise. When it is a proxy, getServiceName crosses processes and can
                // throw RemoteException.
                IProcessService process = IProcessService.Stub.asInterface(iBinder);
                LogUtil.e("连接" + process.getServiceName() + "服务成功");
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }

        //远程服务断开时，重新启动并绑定远程服务
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            LogUtil.e("远程服务挂掉了,远程服务被杀死");
            Intent remote = new Intent(LCLocalService.this, LCRemoteService.class);
            // Started first because the bind below lacks BIND_AUTO_CREATE and would not create the
            // remote service on its own.
            startService(remote);

            Intent local = new Intent(LCLocalService.this, LCRemoteService.class);
            bindService(local, mLocalServiceConn, BIND_IMPORTANT);
        }
    }

    /**
     * Serves the IProcessService interface to binding clients, reporting this service's name
     * through getServiceName.
     */
    class LocalBinder extends IProcessService.Stub {

        @Override
        public String getServiceName() throws RemoteException {
            return "LCLocalService";
        }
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
        // Same channel id and name as KeepLiveService, so whichever of the two runs first creates
        // the channel and the other reuses it.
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
            mNotification.contentIntent = getIntent(110);
        }
        // Called from onStartCommand, so the service stays in the foreground only after its first
        // start command, not from onCreate.
        startForeground(9999, mNotification);

    }

    /**
     * 已登录时打开选择页，否则打开登录页；参数作为PendingIntent的flags
     */
    public PendingIntent getIntent(int flags) {
        SharedPerferenceUtil.refreshLoginInfo(this);
        PendingIntent pendingintent = null;
        // Same login rule as the other services, but a logged-in user is sent to SelectActivity
        // instead of the work order page.
        if (MyApplication.workerPhone != null && MyApplication.workerPassword != null) {
            Intent normalIntent = new Intent(this, SelectActivity.class);
            pendingintent = PendingIntent.getActivity(this, 1, normalIntent, flags);
        } else {
            Intent normalIntent = new Intent(this, NewLoginActivity.class);
            pendingintent = PendingIntent.getActivity(this, 1, normalIntent, flags);
        }
        return pendingintent;
    }
}
