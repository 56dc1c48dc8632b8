package com.obrevo.guest.application;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.obrevo.guest.R;
import com.obrevo.guest.activity.EmployeeReportActivity;
import com.obrevo.guest.service.LCCoreService;
import com.obrevo.guest.utils.PushUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;

import org.xutils.x;

import tw.pelrolio.android.inspectionplan.app.InspSdk;

/**
 * Application class. Holds the session of the signed-in worker in statics that the whole app
 * reads, and starts xUtils, push, the inspection-plan module and the JobScheduler watchdog.
 */
public class MyApplication extends Application {

    private static Context context;

    /**
     * 登录令牌, sent as the loginToken header
     */
    public static String loginToken;
    public static int workerId = -1;
    public static String workerName;
    public static String workerPhone;
    public static String workerPassword;
    public static int workerRole = -1;
    public static int workerStatus;
    public static int communityId = -1;
    public static String communityName;
    public static String communityCity;
    /**
     * 1 为开启积分系统
     */
    public static int isOpenIntegral;
    /**
     * 百度推送 channelId / 极光推送 registrationId
     */
    public static String channel_id;
    public static String register_id;

    /**
     * The worker picked in the worker list, shown by WorkerDetailActivity and the other-master
     * order lists.
     */
    public static long tempWorkerId;
    public static int tempWorkerStatus;
    public static String tempWorkerName;
    public static String tempWorkerRoleName;

    /**
     * Job id of the watchdog; LCCoreService reschedules itself starting from the same id.
     */
    private static final int CORE_JOB_ID = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        x.Ext.init(this);
        // 恢复本地保存的登录信息到静态变量
        SharedPerferenceUtil.getLoginInfo(this);
        // 推送
        PushUtil.initPush(this);
        // 巡查计划模块 (also initialises its http module)
        InspSdk.init(this, getString(R.string.inspection_base_url), EmployeeReportActivity.class);
        startCoreJob();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 开启JobScheduler守护任务 (LCCoreService)
     */
    private void startCoreJob() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobInfo.Builder builder = new JobInfo.Builder(CORE_JOB_ID, new ComponentName(this, LCCoreService.class));
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            builder.setPeriodic(15 * 60 * 1000);
            JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            scheduler.schedule(builder.build());
        }
    }
}
