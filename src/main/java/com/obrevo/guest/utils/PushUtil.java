/*
 * Turns incoming push messages into Android notifications and controls the two push SDKs in use,
 * JPush and the Baidu push service. Static helpers start, stop and resume both services and clear
 * shown notifications. pushOwnNotification, called on an instance, chooses for each message a
 * notification sound, an optional cue played through SoundPoolManager, a home-page red-dot value
 * and the activity a tap opens, then posts the notification. A message goes through the switch on
 * type when its newType is zero, null or empty, and through the switch on newType otherwise. In
 * each handled case a stored login without a usable phone or password sends the tap to
 * NewLoginActivity, and some types also post EventBus refresh events or submit an order countdown
 * through DataInterface, with this instance as the HTTP callback.
 */
package com.obrevo.guest.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.jpush.android.api.DefaultPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.baidu.android.pushservice.PushManager;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.AcceptanceOfWorkActivity;
import com.obrevo.guest.activity.ComplaintWorkOrderActivity;
import com.obrevo.guest.activity.InspectorWorkDetailsActivity;
import com.obrevo.guest.activity.NewLoginActivity;
import com.obrevo.guest.activity.OwnerOrderDetailsActivity;
import com.obrevo.guest.activity.OwnerWorkOrderActivity;
import com.obrevo.guest.activity.SelectActivity;
import com.obrevo.guest.entity.LoginEntity;
import com.obrevo.guest.entity.MultiGrabOrderEntity;
import com.obrevo.guest.entity.NormalRefreshOrderEntity;
import com.obrevo.guest.entity.PushTypeEntity;
import com.obrevo.guest.entity.SeriousRefreshOrderEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Only the notification path and its helpers need an instance, because the countdown request made
 * there passes this object to DataInterface as its callback. Starting, stopping, resuming and
 * clearing are static, so the push services can be controlled without creating one.
 */
public class PushUtil implements HttpCenter.XCallBack {

    /**
     * Numeric codes carried in a message's type or newType. pushOwnNotification switches on the
     * same numbers written as literals, so renumbering a constant here does not change how a
     * message is routed. For example, 29 is COMPLAINT_ORDER_BACK here and is handled as case 29
     * there.
     */
    public static final int COMPLAINT_ORDER_BACK = 29;
    public static final int COMPLAINT_ORDER_CANCEL = 32;
    public static final int COMPLAINT_ORDER_NEWLY_BUILD = 28;
    public static final int COMPLAINT_ORDER_OVER_TIME = 27;
    public static final int COMPLAINT_ORDER_TRANSFER_TO_OFFICE = 31;
    public static final int COMPLAINT_ORDER_URGE = 30;
    public static final int EVALUATE_REPAIR = 50;
    public static final int ONE_TABLET_COMPLETE_INSPECTION = 38;
    public static final int ONE_TABLET_COMPLETE_MAINTENANCE_TASK = 41;
    public static final int ONE_TABLET_INSPECTION_JOB_POOL = 39;
    public static final int ONE_TABLET_INSPECTION_ORDER_UPCOMING_TIMEOUT = 43;
    public static final int ONE_TABLET_MAINTENANCE_JOB_POOL = 42;
    public static final int ONE_TABLET_MAINTENANCE_ORDER_UPCOMING_TIMEOUT = 44;
    public static final int ONE_TABLET_NEW_INSPECTION = 37;
    public static final int ONE_TABLET_NEW_MAINTENANCE_TASK = 40;
    public static final int ONE_TABLET_NEW_WB_AUDIT_TASK = 45;
    public static final int ONE_TABLET_NEW_WB_AUDIT_TASK_UPCOMING_TIMEOUT = 46;
    public static final int PERFECT_BACK_HOME = 49;
    public static final int PUSH_BEFORE_ARRIVE_OVERTIME = 7;
    public static final int PUSH_BEFORE_OVERTIME = 4;
    public static final int PUSH_BEFORE_WILL_ARRIVE_OVERTIME = 6;
    public static final int PUSH_NORMAL_ORDER = 1;
    public static final int PUSH_OTHER_ORDER = 5;
    public static final int PUSH_OVER_TIME_ORDER = 3;
    public static final int PUSH_SERIOUS_ORDER = 2;
    public static final int PUSH_STAFF_COMING_OUT_OF_TIME = 11;
    public static final int PUSH_STAFF_NORMAL_WORK_LIST = 10;
    public static final int PUSH_STAFF_OVER_TIME_TO_BE_TREATED = 14;
    public static final int PUSH_STAFF_TO_BE_TREATED = 13;
    public static final int PUSH_STAFF_WORK_LIST_OVERTIME = 12;
    public static final int SUPERVISOR_ACCEPTANCE_EVALUATION = 35;
    public static final int SUPERVISOR_INVALID_JUDGEMENT = 36;
    public static final int WORKTASK_NEW_JJ_DEAL = 17;
    public static final int WORKTASK_NEW_JJ_DEALER_OVERTME = 18;
    public static final int WORKTASK_NEW_JJ_ORDER = 15;
    public static final int WORKTASK_NEW_JJ_WILL_OVERTIME = 16;
    public static final int WORKTASK_NEW_RC_DEAL = 21;
    public static final int WORKTASK_NEW_RC_DEALER_OVERTIME = 22;
    public static final int WORKTASK_NEW_RC_ORDER = 19;
    public static final int WORKTASK_NEW_RC_WILL_OVERTIME = 20;
    public static final int WORKTASK_OWNER_DEAL = 25;
    public static final int WORKTASK_ROLL_BACK = 23;
    public static final int WORKTASK_TIME_OUT_NOT_EVALUATED = 34;
    public static final int WORKTASK_URGE = 24;
    public static final int WORK_ORDER_TIMEOUT_NOT_EVALUATED = 33;

    private static final int PUSH_CLOSE = 1;
    private static final int PUSH_EVALUATE = 2;

    private static PushUtil mPushUtil;
    private static final int PUSH_ACCURATE_ORDER = 0;//精准派单推送消息type

    /**
     * initNotificationService sets this at the start of every pushOwnNotification call, and the
     * final notify call uses it. Because it is static, all instances share it, and it holds
     * whichever manager was fetched last.
     */
    public static NotificationManager mNotificationManager;
    /**
     * These are the values for the tab key inside the tabParams bundle that type-0 messages hand
     * to OwnerWorkOrderActivity. Property 2 selects tab 0 and property 1 selects tab 1.
     */
    private static final int TAB_SERIOUS = 0;//紧急订单
    private static final int TAB_NORMAL = 1;//普通订单

    /**
     * JPush is initialised before the Baidu service starts, and JPush debug mode is switched on
     * after both. restartPush later resumes services stopped by closePush without repeating this
     * setup.
     */
    public static void initPush(Context context) {
        initJiGuangPush(context);
        initBaiduPush(context);
        initPushMode();
    }

    /**
     * Stops both services first and then removes every notification this app shows, both from the
     * platform manager and from JPush, so no notification from before the stop is left to tap.
     */
    public static void closePush(Context context) {
        closeBaiduPush(context);
        closeJiGuangPush(context);
        cancelAllNofication(context);
    }

    /**
     * Resumes the Baidu and JPush services that closePush stopped. It neither re-runs the init
     * steps nor reposts notifications that closePush cleared.
     */
    public static void restartPush(Context context) {
        restartBaiDuPush(context);
        restartJiGuangPush(context);
    }

    /**
     * Starts the Baidu service on the application context, so the service is not bound to the
     * lifetime of the calling activity, and then disables its location features right after the
     * start.
     */
    public static void initBaiduPush(Context context) {
        PushManager.startWork(context.getApplicationContext(), 0, "YOUR_BAIDU_PUSH_API_KEY");
        PushManager.disableLbs(context);
    }


    public static void initJiGuangPush(Context context) {
        JPushInterface.init(context);
    }


    /**
     * Turns on JPush debug logging. initPush calls this on every start, after both services are
     * running.
     */
    private static void initPushMode() {
        JPushInterface.setDebugMode(true);
    }


    /**
     * Besides stopping the Baidu service, this calls disableLbs again, just as initBaiduPush does
     * right after starting the service.
     */
    private static void closeBaiduPush(Context context) {
        PushManager.stopWork(context);
        PushManager.disableLbs(context);
    }

    private static void closeJiGuangPush(Context context) {
        JPushInterface.stopPush(context);
    }

    /**
     * Clears in two steps. cancelNotification removes everything this app posted through
     * NotificationManager, including each notification from pushOwnNotification whatever its
     * random id. JPush then clears the notifications it displayed itself.
     */
    private static void cancelAllNofication(Context context) {
        cancelNotification(context);
        JPushInterface.clearAllNotifications(context);
    }

    private static void restartBaiDuPush(Context context) {
        PushManager.resumeWork(context);
    }

    private static void restartJiGuangPush(Context context) {
        JPushInterface.resumePush(context);
    }

    private static void initJiGuangNotification(Context context) {
        try {
            DefaultPushNotificationBuilder builder = new DefaultPushNotificationBuilder();
            JPushInterface.setPushNotificationBuilder(0, builder);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Cancels all notifications of this app regardless of id, so the random ids chosen in
     * pushOwnNotification never need to be tracked. Any exception is printed and ignored, which
     * lets cancelAllNofication still go on to the JPush clear.
     */
    public static void cancelNotification(Context context) {
        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 按推送类型选择提示音和跳转页面，并发出通知
     */
    public void pushOwnNotification(Context context, String alert, String title, PushTypeEntity pushTypeEntity,int notifyId) {
        // Each call handles one parsed message and posts at most one notification. The alert
        // argument becomes the notification title and the title argument becomes its body text.
        // The message keeps the same id unless that id is 1, which the code further down replaces
        // with a random one.
        Log.e("TAG","pushType=="+pushTypeEntity.getNewType());
        initNotificationService(context);
        //创建意图对象
        Intent intent = new Intent();
        //创建通知栏构造器
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // String concatenation turns any newType value into text, and a null reference becomes the
        // text null. A newType of 0, null or empty therefore goes to the switch on type, while any
        // other value, for example 15, goes to the newType switch below.
        String pushType = pushTypeEntity.getNewType() + "";
        // The login is read once here. The type cases read it again before their own checks, but
        // newType cases 17 to 22 do not, so they test these first values.
        LoginEntity loginEntity = SharedPerferenceUtil.getLoginInfo(context);
        String phone = loginEntity.getMaster().getPhone();
        String password = loginEntity.getMaster().getPassword();
        if (pushType.equals("0") || pushType.equals("null") || pushType.equals("")) {
            // Each listed type may set a sound on builder, which only takes effect below Android
            // O, play a cue, choose a target activity and store a red-dot value. A type that is
            // not listed, for example 8, gets none of these and leaves the intent without a target
            // class.
            switch (pushTypeEntity.getType()) {
                case 0://派单
                    loginEntity = SharedPerferenceUtil.getLoginInfo(context);
                    phone = loginEntity.getMaster().getPhone();
                    password = loginEntity.getMaster().getPassword();
                    com.valravel.updatelibrary.util.LogUtil.e("登陆信息" + phone);
                    // property 1 普通订单  property 2 紧急订单
                    switch (pushTypeEntity.getProperty()) {
                        // Properties 1 and 2 each play their own cue, submit the order countdown
                        // with the master id, repair id and property, and set their own sound. Any
                        // other property does none of this, but the login test and red dot below
                        // still run.
                        case 1:
                            //普通订单

                            playVoice(context, 1);

                            /**
                             * 倒计时提交
                             */
                            DataInterface.orderCountDownTime(PushUtil.this, String.valueOf(loginEntity.getMaster().getId()), pushTypeEntity.getRepairId(), pushTypeEntity.getProperty());

                            builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.push_general_order));
                            break;
                        case 2:

                            //紧急订单
                            playVoice(context, 2);

                            /**
                             * 倒计时提交
                             */
                            DataInterface.orderCountDownTime(PushUtil.this, String.valueOf(loginEntity.getMaster().getId()), pushTypeEntity.getRepairId(), pushTypeEntity.getProperty());


                            builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.push_tjgc_order));
                            break;
                    }

                    // The login counts as missing when phone or password is null, empty or the
                    // literal text null, and then a tap opens NewLoginActivity instead of the
                    // order screen. The countdown above has already been submitted by this point,
                    // so it is sent even when the tap leads to login. The same test repeats in
                    // every case below.
                    if (phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals("")) {
                        LogUtil.e("登录");
                        intent.setClass(context, NewLoginActivity.class);

                    } else {
                        intent.setClass(context, OwnerWorkOrderActivity.class);
                        Bundle bundle2 = new Bundle();
                        // The refresh event tells any EventBus subscriber to reload the matching
                        // order kind, and tabParams makes OwnerWorkOrderActivity open on that tab.
                        // Any property other than 1 or 2 posts no event and passes no tab.
                        switch (pushTypeEntity.getProperty()) {
                            case 1:
                                //普通订单
                                EventBus.getDefault().post(new NormalRefreshOrderEntity());
                                bundle2.putInt("tab", TAB_NORMAL);
                                intent.putExtra("tabParams", bundle2);

                                break;
                            case 2:
                                EventBus.getDefault().post(new SeriousRefreshOrderEntity());
                                //紧急订单
                                bundle2.putInt("tab", TAB_SERIOUS);
                                intent.putExtra("tabParams", bundle2);

                                break;
                        }
                    }
                    // Red-dot values stored by the type switch are 1 for types 0 to 7, 23 to 25,
                    // 33, 49 and 50. They are 2 for types 10 to 14 and 34 to 36, 3 for types 27 to
                    // 32, and 4 to 7 through savepushTip for the task types.
                    SharedPerferenceUtil.saveHomePageRedDot(context, 1);
                    break;
                // Type 1 sets a sound but plays no cue. When logged in, the tap opens
                // OwnerOrderDetailsActivity with rId and src 3 packed into the detailParams
                // bundle.
                case 1:
                    builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.push_out_order));


                    loginEntity = SharedPerferenceUtil.getLoginInfo(context);
                    phone = loginEntity.getMaster().getPhone();
                    password = loginEntity.getMaster().getPassword();
                    if ((phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals(""))) {
                        intent.setClass(context, NewLoginActivity.class);
                    } else {
                        intent.setClass(context, OwnerOrderDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("rId", pushTypeEntity.getRId());
                        bundle.putInt("src", 3);

                        intent.putExtra("detailParams", bundle);
                    }
                    SharedPerferenceUtil.saveHomePageRedDot(context, 1);
                    break;
                // Works like type 1 with a different sound, and also copies dayNight, popMsg and
                // actualIntegral from the entity into the same detailParams bundle. A null string
                // from the entity is stored as null.
                case 2:
                    builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.push_night_order));

                    loginEntity = SharedPerferenceUtil.getLoginInfo(context);
                    phone = loginEntity.getMaster().getPhone();
                    password = loginEntity.getMaster().getPassword();
                    if ((phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals(""))) {
                        intent.setClass(context, NewLoginActivity.class);
                    } else {
                        intent.setClass(context, OwnerOrderDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("rId", pushTypeEntity.getRId());
                        bundle.putInt("src", 3);
                        bundle.putString("dayNight", pushTypeEntity.getDayNight());//是否是晚上
                        bundle.putString("popMsg", pushTypeEntity.getPopMsg());//推送内容
                        bundle.putString("actualIntegral", pushTypeEntity.getActualIntegral());//积分数

                        intent.putExtra("detailParams", bundle);
                    }
                    SharedPerferenceUtil.saveHomePageRedDot(context, 1);
                    break;
                // Types 3 and 4 both target OwnerWorkOrderActivity without extras and store red
                // dot 1 before the login test. When logged in, they post a refresh event chosen by
                // property.
                case 3:
                    playVoice(context, 3);
                    builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.push_now_order));

                    intent.setClass(context, OwnerWorkOrderActivity.class);

                    loginEntity = SharedPerferenceUtil.getLoginInfo(context);
                    phone = loginEntity.getMaster().getPhone();
                    password = loginEntity.getMaster().getPassword();
                    SharedPerferenceUtil.saveHomePageRedDot(context, 1);
                    // The only break of case 3 sits in the logged-in branch. A logged-out type 3
                    // therefore also runs case 4: it plays cue 4 after cue 3, the case 4 sound
                    // replaces the type 3 sound, and the repeated login test keeps
                    // NewLoginActivity as the target.
                    if (phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals("")) {
                        intent.setClass(context, NewLoginActivity.class);
                        // 未登录时继续执行 case 4
                    } else {
                        // Property 1 posts NormalRefreshOrderEntity and property 2 posts
                        // SeriousRefreshOrderEntity. Any other value posts nothing but still opens
                        // the order screen.
                        switch (pushTypeEntity.getProperty()) {
                            case 1:
                                EventBus.getDefault().post(new NormalRefreshOrderEntity());
                                break;
                            case 2:
                                EventBus.getDefault().post(new SeriousRefreshOrderEntity());
                        }
                        break;
                    }
                case 4:
                    playVoice(context, 4);
                    builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.push_yujinggaojingtishi));

                    intent.setClass(context, OwnerWorkOrderActivity.class);

                    SharedPerferenceUtil.saveHomePageRedDot(context, 1);
                    loginEntity = SharedPerferenceUtil.getLoginInfo(context);
                    phone = loginEntity.getMaster().getPhone();
                    password = loginEntity.getMaster().getPassword();
                    if (phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals("")) {
                        intent.setClass(context, NewLoginActivity.class);
                    } else {
                        switch (pushTypeEntity.getProperty()) {
                            case 1:
                                EventBus.getDefault().post(new NormalRefreshOrderEntity());
                                break;
                            case 2:
                                EventBus.getDefault().post(new SeriousRefreshOrderEntity());
                        }
                    }
                    break;

                // Type 5 posts MultiGrabOrderEntity only when logged in, so that subscribers can
                // refresh. Types 6 and 7 below set only their cue, sound and target and post no
                // event.
                case 5:
                    playVoice(context, 5);
                    builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.push_free_order));

                    intent.setClass(context, OwnerWorkOrderActivity.class);

                    SharedPerferenceUtil.saveHomePageRedDot(context, 1);
                    loginEntity = SharedPerferenceUtil.getLoginInfo(context);
                    phone = loginEntity.getMaster().getPhone();
                    password = loginEntity.getMaster().getPassword();
                    if ((phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals(""))) {
                        intent.setClass(context, NewLoginActivity.class);
                    } else {
                        EventBus.getDefault().post(new MultiGrabOrderEntity());
                    }

                    break;
                case 6:
                    playVoice(context, 6);
                    builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.push_free_prepare_order));

                    intent.setClass(context, OwnerWorkOrderActivity.class);

                    SharedPerferenceUtil.saveHomePageRedDot(context, 1);
                    loginEntity = SharedPerferenceUtil.getLoginInfo(context);
                    phone = loginEntity.getMaster().getPhone();
                    password = loginEntity.getMaster().getPassword();
                    if ((phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals(""))) {
                        intent.setClass(context, NewLoginActivity.class);
                    }

                    break;
                case 7:
                    playVoice(context, 7);
                    builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.push_onwall_order));

                    intent.setClass(context, OwnerWorkOrderActivity.class);

                    SharedPerferenceUtil.saveHomePageRedDot(context, 1);
                    loginEntity = SharedPerferenceUtil.getLoginInfo(context);
                    phone = loginEntity.getMaster().getPhone();
                    password = loginEntity.getMaster().getPassword();
                    if ((phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals(""))) {
                        intent.setClass(context, NewLoginActivity.class);
                    }

                    break;

                // Type 10 uses property only to pick the sound. Property 1 gives cue 1 and the
                // push_general_order sound, and any other value, even 0, gives cue 2 and the
                // push_tjgc_order sound. Unlike type 0, it submits no countdown and opens
                // AcceptanceOfWorkActivity.
                case 10:
                    loginEntity = SharedPerferenceUtil.getLoginInfo(context);
                    phone = loginEntity.getMaster().getPhone();
                    password = loginEntity.getMaster().getPassword();

                    if (pushTypeEntity.getProperty() == 1) {
                        //普通订单

                        playVoice(context, 1);
                        builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.push_general_order));

                    } else {
                        //紧急订单
                        playVoice(context, 2);
                        builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.push_tjgc_order));
                    }


                    SharedPerferenceUtil.saveHomePageRedDot(context, 2);

                    if (phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals("")) {
                        LogUtil.e("登录");
                        intent.setClass(context, NewLoginActivity.class);
                    } else {
                        intent.setClass(context, AcceptanceOfWorkActivity.class);
                    }

                    break;
                // Types 11 and 12 reuse the cues and sounds of types 4 and 3, so the number passed
                // to playVoice is a cue number, not always the message type. Types 13 and 14 below
                // pass their own number.
                case 11:
                    playVoice(context, 4);
                    builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.push_yujinggaojingtishi));
                    loginEntity = SharedPerferenceUtil.getLoginInfo(context);
                    phone = loginEntity.getMaster().getPhone();
                    password = loginEntity.getMaster().getPassword();
                    if ((phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals(""))) {
                        intent.setClass(context, NewLoginActivity.class);
                    } else {
                        intent.setClass(context, AcceptanceOfWorkActivity.class);
                    }
                    SharedPerferenceUtil.saveHomePageRedDot(context, 2);

                    break;
                case 12:
                    playVoice(context, 3);
                    builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.push_now_order));
                    loginEntity = SharedPerferenceUtil.getLoginInfo(context);
                    phone = loginEntity.getMaster().getPhone();
                    password = loginEntity.getMaster().getPassword();
                    if ((phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals(""))) {
                        intent.setClass(context, NewLoginActivity.class);
                    } else {
                        intent.setClass(context, AcceptanceOfWorkActivity.class);

                    }

                    SharedPerferenceUtil.saveHomePageRedDot(context, 2);

                    break;
                case 13:
                    playVoice(context, 13);

                    builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.push_prepare_order));
                    loginEntity = SharedPerferenceUtil.getLoginInfo(context);
                    phone = loginEntity.getMaster().getPhone();
                    password = loginEntity.getMaster().getPassword();
                    if ((phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals(""))) {
                        intent.setClass(context, NewLoginActivity.class);
                    } else {
                        intent.setClass(context, AcceptanceOfWorkActivity.class);

                    }

                    SharedPerferenceUtil.saveHomePageRedDot(context, 2);

                    break;
                case 14:
                    playVoice(context, 14);

                    builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.push_overtime_order));
                    loginEntity = SharedPerferenceUtil.getLoginInfo(context);
                    phone = loginEntity.getMaster().getPhone();
                    password = loginEntity.getMaster().getPassword();
                    if ((phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals(""))) {
                        intent.setClass(context, NewLoginActivity.class);
                    } else {
                        intent.setClass(context, AcceptanceOfWorkActivity.class);

                    }

                    SharedPerferenceUtil.saveHomePageRedDot(context, 2);

                    break;
                // Types 23 to 25 open OwnerWorkOrderActivity without extras and store red dot 1.
                // Type 25 shares its sound with type 13, and types 23 and 24 share theirs with
                // types 29 and 30.
                case 23: //退单退回通知

                    playVoice(context, 23);
                    builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.jj_order_back));

                    intent.setClass(context, OwnerWorkOrderActivity.class);

                    loginEntity = SharedPerferenceUtil.getLoginInfo(context);
                    phone = loginEntity.getMaster().getPhone();
                    password = loginEntity.getMaster().getPassword();
                    if ((phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals(""))) {
                        intent.setClass(context, NewLoginActivity.class);
                    }

                    SharedPerferenceUtil.saveHomePageRedDot(context, 1);

                    break;
                case 24: //渠道办催单

                    playVoice(context, 24);
                    builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.jj_channel_office_urges));

                    intent.setClass(context, OwnerWorkOrderActivity.class);

                    loginEntity = SharedPerferenceUtil.getLoginInfo(context);
                    phone = loginEntity.getMaster().getPhone();
                    password = loginEntity.getMaster().getPassword();
                    if ((phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals(""))) {
                        intent.setClass(context, NewLoginActivity.class);
                    }

                    SharedPerferenceUtil.saveHomePageRedDot(context, 1);

                    break;
                case 25: //渠道办处理

                    playVoice(context, 25);
                    intent.setClass(context, OwnerWorkOrderActivity.class);

                    builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.push_prepare_order));

                    loginEntity = SharedPerferenceUtil.getLoginInfo(context);
                    phone = loginEntity.getMaster().getPhone();
                    password = loginEntity.getMaster().getPassword();
                    if ((phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals(""))) {
                        intent.setClass(context, NewLoginActivity.class);
                    }

                    SharedPerferenceUtil.saveHomePageRedDot(context, 1);

                    break;

                //客服投诉工单
                case 27: //过期未处理工单

                    // Type 27 reuses cue 14 and the push_overtime_order sound of type 14 but opens
                    // ComplaintWorkOrderActivity. Types 27 to 32 all target that screen and store
                    // red dot 3.
                    playVoice(context, 14);

                    builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.push_overtime_order));
                    loginEntity = SharedPerferenceUtil.getLoginInfo(context);
                    phone = loginEntity.getMaster().getPhone();
                    password = loginEntity.getMaster().getPassword();
                    if ((phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals(""))) {
                        intent.setClass(context, NewLoginActivity.class);
                    } else {
                        intent.setClass(context, ComplaintWorkOrderActivity.class);

                    }

                    SharedPerferenceUtil.saveHomePageRedDot(context, 3);

                    break;

                case 28: //投诉工单新建

                    playVoice(context, 28);
                    /**
                     * 倒计时提交
                     */
                    loginEntity = SharedPerferenceUtil.getLoginInfo(context);
                    // As in type 0, the countdown is sent before the login test, using the master
                    // id from the stored login. The login is then read a second time for the test
                    // itself.
                    DataInterface.orderCountDownTime(PushUtil.this, String.valueOf(loginEntity.getMaster().getId()), pushTypeEntity.getRepairId(), pushTypeEntity.getProperty());

                    builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.push_prepare_order));

                    loginEntity = SharedPerferenceUtil.getLoginInfo(context);
                    phone = loginEntity.getMaster().getPhone();
                    password = loginEntity.getMaster().getPassword();
                    if ((phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals(""))) {
                        intent.setClass(context, NewLoginActivity.class);
                    } else {
                        intent.setClass(context, ComplaintWorkOrderActivity.class);

                    }

                    SharedPerferenceUtil.saveHomePageRedDot(context, 3);

                    break;
                case 29:

                    playVoice(context, 29);

                    builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.jj_order_back));
                    loginEntity = SharedPerferenceUtil.getLoginInfo(context);
                    phone = loginEntity.getMaster().getPhone();
                    password = loginEntity.getMaster().getPassword();
                    if ((phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals(""))) {
                        intent.setClass(context, NewLoginActivity.class);
                    } else {
                        intent.setClass(context, ComplaintWorkOrderActivity.class);

                    }

                    SharedPerferenceUtil.saveHomePageRedDot(context, 3);

                    break;
                case 30: //渠道办催单

                    playVoice(context, 30);

                    builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.jj_channel_office_urges));
                    loginEntity = SharedPerferenceUtil.getLoginInfo(context);
                    phone = loginEntity.getMaster().getPhone();
                    password = loginEntity.getMaster().getPassword();
                    if ((phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals(""))) {
                        intent.setClass(context, NewLoginActivity.class);
                    } else {
                        intent.setClass(context, ComplaintWorkOrderActivity.class);

                    }

                    SharedPerferenceUtil.saveHomePageRedDot(context, 3);

                    break;
                case 31: //工单转办


                    playVoice(context, 31);

                    builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.push_prepare_order));
                    loginEntity = SharedPerferenceUtil.getLoginInfo(context);
                    phone = loginEntity.getMaster().getPhone();
                    password = loginEntity.getMaster().getPassword();
                    if ((phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals(""))) {
                        intent.setClass(context, NewLoginActivity.class);
                    } else {
                        intent.setClass(context, ComplaintWorkOrderActivity.class);

                    }

                    SharedPerferenceUtil.saveHomePageRedDot(context, 3);

                    break;
                case 32: //工单取消

                    playVoice(context, 32);

                    builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.push_out_order));
                    loginEntity = SharedPerferenceUtil.getLoginInfo(context);
                    phone = loginEntity.getMaster().getPhone();
                    password = loginEntity.getMaster().getPassword();
                    if ((phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals(""))) {
                        intent.setClass(context, NewLoginActivity.class);
                    } else {
                        intent.setClass(context, ComplaintWorkOrderActivity.class);

                    }

                    SharedPerferenceUtil.saveHomePageRedDot(context, 3);

                    break;
                // Types 33 and 49 share one body that sets no sound and plays no cue, so below
                // Android O the default sound gets added at the end. When logged in, the tap opens
                // the order details for rId with src 3.
                case 33: //超时未评价
                case 49: //完美回家

                    loginEntity = SharedPerferenceUtil.getLoginInfo(context);
                    phone = loginEntity.getMaster().getPhone();
                    password = loginEntity.getMaster().getPassword();
                    if ((phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals(""))) {
                        intent.setClass(context, NewLoginActivity.class);
                    } else {
                        intent.setClass(context, OwnerOrderDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("rId", pushTypeEntity.getRId());
                        bundle.putInt("src", 3);

                        intent.putExtra("detailParams", bundle);
                    }
                    SharedPerferenceUtil.saveHomePageRedDot(context, 1);
                    break;
                // Types 34 to 36 open InspectorWorkDetailsActivity with the work task id as the id
                // extra and store red dot 2. None of them sets a sound or plays a cue.
                case 34: //超时未评价

                    loginEntity = SharedPerferenceUtil.getLoginInfo(context);
                    phone = loginEntity.getMaster().getPhone();
                    password = loginEntity.getMaster().getPassword();
                    if ((phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals(""))) {
                        intent.setClass(context, NewLoginActivity.class);
                    } else {
                        intent.setClass(context, InspectorWorkDetailsActivity.class);
                        intent.putExtra("id", pushTypeEntity.getWorktaskId());
                    }
                    SharedPerferenceUtil.saveHomePageRedDot(context, 2);

                    break;
                case 35:
                    //验收评价

                    loginEntity = SharedPerferenceUtil.getLoginInfo(context);
                    phone = loginEntity.getMaster().getPhone();
                    password = loginEntity.getMaster().getPassword();
                    if ((phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals(""))) {
                        intent.setClass(context, NewLoginActivity.class);
                    } else {
                        Log.e("TAG", "PushUtil pushOwnNotification()-----" + pushTypeEntity.getDayNight());
                        // Type 2 packs dayNight, popMsg and actualIntegral into the detailParams
                        // bundle, but type 35 puts them directly on the intent, so the target
                        // reads them as top-level extras beside id.
                        intent.setClass(context, InspectorWorkDetailsActivity.class);
                        intent.putExtra("dayNight", pushTypeEntity.getDayNight());//是否是晚上
                        intent.putExtra("popMsg", pushTypeEntity.getPopMsg());//推送内容
                        intent.putExtra("actualIntegral", pushTypeEntity.getActualIntegral());//积分数

                        intent.putExtra("id", pushTypeEntity.getWorktaskId());
                    }
                    SharedPerferenceUtil.saveHomePageRedDot(context, 2);

                    break;
                case 36:
//                巡查员被判无效

                    loginEntity = SharedPerferenceUtil.getLoginInfo(context);
                    phone = loginEntity.getMaster().getPhone();
                    password = loginEntity.getMaster().getPassword();
                    if ((phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals(""))) {
                        intent.setClass(context, NewLoginActivity.class);
                    } else {
                        intent.setClass(context, InspectorWorkDetailsActivity.class);
                        intent.putExtra("id", pushTypeEntity.getWorktaskId());
                    }
                    SharedPerferenceUtil.saveHomePageRedDot(context, 2);

                    break;
                // Types 37 to 46 route the same way and differ only in sound and red dot. When
                // logged in, SelectActivity receives the type as text in pushType, for example 39
                // as the text "39", together with the work task id.
                case 37://新建巡检
                case 38://完成巡检
                case 39://巡检工单池
                case 40://新建检修任务
                case 41://完成检修任务
                case 42://检修工单池
                case 43://巡检工单即将超时
                case 44://检修工单即将超时
                case 45://新建稽核任务
                case 46: {//稽核任务即将超时

                    Log.e("TAG", "PushUtil pushOwnNotification()");
                    loginEntity = SharedPerferenceUtil.getLoginInfo(context);
                    phone = loginEntity.getMaster().getPhone();
                    password = loginEntity.getMaster().getPassword();
                    try {
                        if ((phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals(""))) {
                            intent.setClass(context, NewLoginActivity.class);
                        } else {
                            Log.e("TAG", "PushUtil pushOwnNotification()----------------------");
                            intent.setClass(context, SelectActivity.class);
                            intent.putExtra("pushType", String.valueOf(pushTypeEntity.getType()));
                            intent.putExtra("id", pushTypeEntity.getWorktaskId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Types 38 and 41 match none of these tests, so they get no cue and no sound
                    // of their own, and below Android O the default sound applies instead.
                    if (pushTypeEntity.getType() == 37) {
                        playVoice(context, 37);
                        builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.xch_order));
                    } else if (pushTypeEntity.getType() == 39) {
                        playVoice(context, 39);
                        builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.xch_pauseorder));
                    } else if (pushTypeEntity.getType() == 40) {
                        playVoice(context, 40);
                        builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.jxch_time_order));
                    } else if (pushTypeEntity.getType() == 42) {
                        playVoice(context, 42);
                        builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.jxch_time_identity));
                    } else if (pushTypeEntity.getType() == 43) {
                        playVoice(context, 43);
                        builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.xch_over_time_order));
                    } else if (pushTypeEntity.getType() == 44) {
                        playVoice(context, 44);
                        builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.jxc_over_time_order));
                    } else if (pushTypeEntity.getType() == 45) {
                        playVoice(context, 45);
                        builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.wb_order));
                    } else if (pushTypeEntity.getType() == 46) {
                        playVoice(context, 46);
                        builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.wb_timeout));
                    }

                    // savepushTip chooses the red dot for this whole group. For types 45 and 46 it
                    // stores nothing, so those two leave the red dot as it was.
                    savepushTip(context, pushTypeEntity);
                    break;
                }
                // Type 50 opens the order details for rId with src 3, just like type 1, but with
                // its own cue and sound, and stores red dot 1.
                case 50: //评价维修员通知
                    playVoice(context, 50);
                    builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.la_evaluation_repair));
                    loginEntity = SharedPerferenceUtil.getLoginInfo(context);
                    phone = loginEntity.getMaster().getPhone();
                    password = loginEntity.getMaster().getPassword();
                    if ((phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals(""))) {
                        intent.setClass(context, NewLoginActivity.class);
                    } else {
                        intent.setClass(context, OwnerOrderDetailsActivity.class);

                        Bundle bundle = new Bundle();
                        bundle.putInt("rId", pushTypeEntity.getRId());
                        bundle.putInt("src", 3);

                        intent.putExtra("detailParams", bundle);
                    }


                    SharedPerferenceUtil.saveHomePageRedDot(context, 1);
                    break;

            }
        } else {
            // Every message with a non-zero newType stores red dot 2 before its case runs. A
            // newType outside 15 to 22, for example 8, therefore stores that value and does
            // nothing else.
            SharedPerferenceUtil.saveHomePageRedDot(context, 2);
            // All newType cases open AcceptanceOfWorkActivity when logged in and differ only in
            // cue and sound. Each case passes its own number to playVoice.
            switch (pushTypeEntity.getNewType()) {
                case 15: //净净接单

                    playVoice(context, 15);

                    builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.jj_order_receiving));
                    loginEntity = SharedPerferenceUtil.getLoginInfo(context);
                    phone = loginEntity.getMaster().getPhone();
                    password = loginEntity.getMaster().getPassword();
                    if ((phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals(""))) {
                        intent.setClass(context, NewLoginActivity.class);
                    } else {
                        intent.setClass(context, AcceptanceOfWorkActivity.class);
                    }

                    break;


                case 16: //即将超时

                    playVoice(context, 16);
                    builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.jj_about_th_expire));

                    loginEntity = SharedPerferenceUtil.getLoginInfo(context);
                    phone = loginEntity.getMaster().getPhone();
                    password = loginEntity.getMaster().getPassword();
                    if ((phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals(""))) {
                        intent.setClass(context, NewLoginActivity.class);
                    } else {
                        intent.setClass(context, AcceptanceOfWorkActivity.class);
                    }

                    break;
                case 17:

                    //净净工单
                    playVoice(context, 17);
                    builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.jj_complete));


                    // From here to the end of the switch, the login test uses the phone and
                    // password read at the start of the method, because cases 17 to 22 do not read
                    // the login again.
                    if ((phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals(""))) {
                        intent.setClass(context, NewLoginActivity.class);
                    } else {
                        intent.setClass(context, AcceptanceOfWorkActivity.class);
                    }

                    break;

                case 18: //净净工单超时

                    playVoice(context, 18);
                    builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.jj_of_timeout));


                    if ((phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals(""))) {
                        intent.setClass(context, NewLoginActivity.class);
                    } else {
                        intent.setClass(context, AcceptanceOfWorkActivity.class);
                    }

                    break;

                case 19: //维修员接单

                    playVoice(context, 19);
                    builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.rc_order_receiving));


                    if ((phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals(""))) {
                        intent.setClass(context, NewLoginActivity.class);
                    } else {
                        intent.setClass(context, AcceptanceOfWorkActivity.class);
                    }

                    break;

                case 20: //维修员即将超时

                    playVoice(context, 20);
                    builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.rc_about_to_expire));


                    if ((phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals(""))) {
                        intent.setClass(context, NewLoginActivity.class);
                    } else {
                        intent.setClass(context, AcceptanceOfWorkActivity.class);
                    }

                    break;
                case 21: //待处理通知

                    playVoice(context, 21);
                    builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.rc_deal_with));

                    if ((phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals(""))) {
                        intent.setClass(context, NewLoginActivity.class);
                    } else {
                        intent.setClass(context, AcceptanceOfWorkActivity.class);
                    }

                    break;
                case 22: //处理超时

                    playVoice(context, 22);
                    builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.rc_of_timeout));


                    if ((phone == null || phone.equals("") || phone.equals("null") || password == null || password.equals("null") || password.equals(""))) {
                        intent.setClass(context, NewLoginActivity.class);
                    } else {
                        intent.setClass(context, AcceptanceOfWorkActivity.class);
                    }

                    break;
            }
        }

        // With CLEAR_TOP and SINGLE_TOP together, a target that already runs in the task has the
        // activities above it closed. That existing instance then receives the intent through
        // onNewIntent instead of being created again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // An id of 1 is replaced by a random id from 0 to 9999, so such notifications stack
        // instead of replacing each other. Any other id, say 7, replaces the notification already
        // shown under 7. A random id can repeat or match a fixed id.
        if (notifyId == 1) notifyId = new Random().nextInt(10000);
        // Extras are not part of PendingIntent identity, so the request code is the notification's
        // id: each notification keeps its own extras, for example the rId in detailParams.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The package name serves as the channel id. Repeating createNotificationChannel for an id
        // that already exists does not create a second channel.
        String channelID = context.getPackageName();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        // On Android O and later the platform builder is used, so the per-type sound set on
        // builder is not applied. Whether the notification makes a sound depends on the channel,
        // while any cue from playVoice has already played.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelID, "员工端", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            Notification.Builder builder1 = new Notification.Builder(context)
                    .setChannelId(channelID)
                    .setContentTitle(alert)
                    .setContentText(title)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.notification_pictures);
            notification = builder1.build();
        } else {
            // Below Android O the compat builder keeps the sound chosen in the switch. setOngoing
            // keeps the notification from being swiped away, setAutoCancel still removes it when
            // tapped, and the channel id has no effect on these versions.
            notification = builder.setContentTitle(alert)
                    .setContentText(title).setSmallIcon(R.drawable.notification_pictures).setAutoCancel(true)
                    .setContentIntent(pendingIntent).setOngoing(true) // 用以判断能不能滑动删除
                    .setChannelId(channelID).build();
            // Types that set no sound, namely 33, 34, 35, 36, 38, 41 and 49, get the system
            // default sound here instead of staying silent.
            if (notification.sound == null) notification.defaults |= Notification.DEFAULT_SOUND;
        }

        builder.setContentIntent(pendingIntent);
        // mNotificationManager must already be set, which initNotificationService does at the
        // start of this method.
        mNotificationManager.notify(notifyId, notification);
    }


    /**
     * Maps task types to red-dot values: 37, 38 and 43 store 4; 40, 41 and 44 store 5; 39 stores
     * 6; 42 stores 7. Any other type, including 45 and 46, stores nothing.
     */
    private void savepushTip(Context context, PushTypeEntity pushTypeEntity) {
        if (pushTypeEntity.getType() == 37) {
            SharedPerferenceUtil.saveHomePageRedDot(context, 4);//新建
        } else if (pushTypeEntity.getType() == 38) {
            SharedPerferenceUtil.saveHomePageRedDot(context, 4);//完成
        } else if (pushTypeEntity.getType() == 39) {
            SharedPerferenceUtil.saveHomePageRedDot(context, 6);//工单池
        } else if (pushTypeEntity.getType() == 40) {
            SharedPerferenceUtil.saveHomePageRedDot(context, 5);//新建
        } else if (pushTypeEntity.getType() == 41) {
            SharedPerferenceUtil.saveHomePageRedDot(context, 5);//完成
        } else if (pushTypeEntity.getType() == 42) {
            SharedPerferenceUtil.saveHomePageRedDot(context, 7);//工单池
        } else if (pushTypeEntity.getType() == 43) {
            SharedPerferenceUtil.saveHomePageRedDot(context, 4);//即将超时
        } else if (pushTypeEntity.getType() == 44) {
            SharedPerferenceUtil.saveHomePageRedDot(context, 5);//即将超时
        }

    }

    /**
     * 获取通知服务
     */
    private static void initNotificationService(Context context) {
        // The manager is fetched fresh on each call and kept in the static field, so the notify
        // call at the end of pushOwnNotification uses a manager obtained in the same call.
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Returns a PendingIntent for an empty intent with request code 1 and the caller's flags. Two
     * calls with equal flags match the same PendingIntent, because both the request code and the
     * intent are the same.
     */
    public static PendingIntent getDefalutIntent(Context context, int flags) {
        return PendingIntent.getActivity(context, 1, new Intent(), flags);
    }

    /**
     * The ring type is a cue number that usually equals the message type but not always; for
     * example, type 11 passes 4 and type 27 passes 14. Any playback exception is printed and
     * swallowed so that the notification still gets posted.
     */
    private void playVoice(Context context, int ringType) {
        try {
            LogUtil.e("调用了声音播放playVoice：" + ringType);
            SoundPoolManager.getInstance(context).playRinging(ringType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives the reply to the orderCountDownTime requests made in pushOwnNotification, and the
     * same applies to the two callbacks below. The reply is dropped, and nothing in the
     * notification path depends on it.
     */
    @Override
    public void onSuccess(String result, int type) {

    }

    @Override
    public void onError(Throwable ex, int errorType) {

    }

    @Override
    public void onCancelled(int errorType) {

    }
}
