/*
 * A JobService that is also started as a foreground service and schedules itself as a persisted
 * periodic job. Each run of the job starts KeepLiveService if it is not among the running
 * services. It also re-initialises the JPush or Baidu push client when that client reports being
 * stopped. onStartCommand shows the notification and schedules the job, the system then calls
 * onStartJob each period, and onStopJob schedules again when a run is stopped. Each JobInfo uses
 * the same job id, so scheduling again replaces the pending job rather than adding one.
 */
package com.obrevo.guest.service;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import cn.jpush.android.api.JPushInterface;

import com.baidu.android.pushservice.PushManager;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.NewLoginActivity;
import com.obrevo.guest.activity.OwnerWorkOrderActivity;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.utils.LogUtil;
import com.obrevo.guest.utils.PushUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;

import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class LCCoreService extends JobService {

    /**
     * Never reassigned, so every JobInfo carries id 0. JobScheduler keys jobs by id, so a later
     * schedule call cancels and replaces the earlier job.
     */
    private int kJobId = 0;

    @Override
    public void onCreate() {
        LogUtil.e("核心服务已开启");
        // Posting at creation puts the service in the foreground immediately. onStartCommand posts
        // again under the same id, which updates the notification instead of adding another.
        showNotification("服务运行中，点击打开员工端！");
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            LogUtil.e("jobService启动");
            showNotification("服务运行中，点击打开员工端！");
            // Runs on every start command, so each start replaces the job with a fresh one built
            // by getJobInfo.
            JobInfo jobInfo = getJobInfo();
            scheduleJob(jobInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return START_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        LogUtil.e("执行了onStartJob方法");
        try {
            // Matched against running services by full class name. If KeepLiveService is renamed
            // or moved, this string no longer matches and the service is treated as stopped on
            // every run.
            if (!isServiceWork(this,"com.obrevo.guest.service.KeepLiveService")){
                LogUtil.e("服务应该开启");
                Intent intent = new Intent(LCCoreService.this, KeepLiveService.class);
                // BIND_AUTO_CREATE creates KeepLiveService even though its onBind returns null.
                // The following startService marks it started, so it keeps running independently
                // of this binding. The connection callbacks only log.
                bindService(intent, new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                        LogUtil.e("onServiceConnected");
                    }
                    @Override
                    public void onServiceDisconnected(ComponentName componentName) {
                        LogUtil.e("onServiceDisconnected");
                    }
                },Context.BIND_AUTO_CREATE);
                startService(intent);
            }
            // The two push clients are checked separately, so only one that reports stopped is
            // re-initialised. An exception in an earlier step skips the checks that follow.
            if (JPushInterface.isPushStopped(this)) {
                PushUtil.initJiGuangPush(this);
                LogUtil.e("极光推送服务已经停止了，正在拉活。");
            } else {
                LogUtil.e("极光推送服务在运行");
            }
            if (!PushManager.isPushEnabled(this)) {
                PushUtil.initBaiduPush(this);
                LogUtil.e("百度推送服务已经停止了，正在拉活。");
            } else {
                LogUtil.e("百度推送服务在运行");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The work above is done when this returns, so the job is not held open.
        return false;
    }


    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        LogUtil.e("执行了onStopJob方法");
        JobInfo jobInfo = getJobInfo();
        scheduleJob(jobInfo);
        // Returning true asks the system to retry the interrupted run, in addition to the explicit
        // schedule above.
        return true;
    }

    public void scheduleJob(JobInfo jobInfo) {
        try {
            LogUtil.e("调度job");
            // Any failure while getting the scheduler or scheduling is only printed, so callers
            // cannot tell whether the job was accepted.
            JobScheduler tm = (JobScheduler) this.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            tm.schedule(jobInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public JobInfo getJobInfo() {
        JobInfo.Builder builder = new JobInfo.Builder(kJobId,
                new ComponentName(this, LCCoreService.class));

        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);    //需要任意一种网络连接
        // Persisting across reboots requires the RECEIVE_BOOT_COMPLETED permission, without which
        // scheduling throws and is caught in scheduleJob.
        builder.setPersisted(true);    //设置设备重启后，是否重新执行任务
        builder.setRequiresCharging(false);  //设置是否充电的条件，默认是false
        builder.setRequiresDeviceIdle(false);//设置手机是否空闲的条件，默认是false
        //间隔1秒
        builder.setPeriodic(1*1000);
        return builder.build();
    }

    public boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        try {
            ActivityManager myManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first 50 running services are examined. From Android 8.0 the platform
            // returns only this app's own services, which still includes KeepLiveService. An empty
            // list or any exception yields false, so the caller then starts the service.
            List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(50);
            if (runningService.size() <= 0) {
                return false;
            }
            for (int i = 0; i < runningService.size(); i++) {
                // For example, an entry whose component class is
                // com.obrevo.guest.service.KeepLiveService equals serviceName exactly, sets isWork
                // and ends the loop.
                if (runningService.get(i).service.getClassName().toString().equals(serviceName)) {
                    isWork = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isWork;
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            // Uses the same channel id as the other two services but its own display name.
            // Creating a channel with an existing id updates that channel's name rather than
            // adding a channel.
            NotificationChannel notificationChannel = new NotificationChannel(pkgName, "米到家", importance);
            mNotificationManager.createNotificationChannel(notificationChannel);
            Notification.Builder builder = new Notification.Builder(getApplicationContext()).setChannelId(pkgName)
                    .setContentTitle("米到家")
                    .setContentText(message)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setAutoCancel(true)
                    .setContentIntent(getIntent(110))
                    .setSmallIcon(R.mipmap.ic_launcher);
            mNotification = builder.build();
        } else {
            mNotification = new Notification.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("米到家")
                    .setContentText(message).setAutoCancel(false)
                    .setOngoing(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .build();
            mNotification.contentIntent = getIntent(110);
        }
        // Same id as the notification posted in onCreate, so the call from onStartCommand replaces
        // it rather than stacking a second one.
        startForeground(9999, mNotification);

    }

    /**
     * 已登录时打开工单页，否则打开登录页；参数作为PendingIntent的flags
     */
    public PendingIntent getIntent(int flags) {
        // Same login rule as KeepLiveService: both phone and password must be non-null after the
        // refresh to open the work order page.
        SharedPerferenceUtil.refreshLoginInfo(this);
        PendingIntent pendingintent = null;
        if (MyApplication.workerPhone != null && MyApplication.workerPassword != null) {
            Intent normalIntent = new Intent(this, OwnerWorkOrderActivity.class);
            pendingintent = PendingIntent.getActivity(this, 1, normalIntent, flags);
        } else {
            Intent normalIntent = new Intent(this, NewLoginActivity.class);
            pendingintent = PendingIntent.getActivity(this, 1, normalIntent, flags);
        }
        return pendingintent;
    }

    @Override
    public void onDestroy() {
        LogUtil.e("核心服务已关闭");
        super.onDestroy();
    }
}
