/*
 * Exercises the app's push receiver and its background keep-alive services. Tests broadcast JPush
 * intents to the app package, then inspect posted notifications, the SoundPool shadow, stored
 * red-dot counters, started services and scheduled jobs through Robolectric shadows. A tap on a
 * notification is simulated by starting the activity saved in its PendingIntent, and the returned
 * intent lets a test check the extras it carried. After each test, closeScreens finishes up to 20
 * open activities so their listeners do not outlive the test.
 */
package com.obrevo.guest.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;

import cn.jpush.android.api.JPushInterface;

import com.obrevo.guest.AppTest;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.AcceptanceOfWorkActivity;
import com.obrevo.guest.activity.NewLoginActivity;
import com.obrevo.guest.activity.OwnerOrderDetailsActivity;
import com.obrevo.guest.activity.OwnerWorkOrderActivity;
import com.obrevo.guest.activity.PayResultActivity;
import com.obrevo.guest.activity.ScanCodePaymentActivity;
import com.obrevo.guest.activity.SelectActivity;
import com.obrevo.guest.entity.PropertyPrePayEntity;
import com.obrevo.guest.service.LCCoreService;
import com.obrevo.guest.service.LCLocalService;
import com.obrevo.guest.service.LCRemoteService;
import com.obrevo.guest.utils.KeepLiveActivityManager;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.SoundPoolManager;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Push messages and the background services: G8/S5, S1, S2, S3, S4, S8. */
public class ServicesJobsTest extends AppTest {

    /**
     * Logs in as login() does, but waits for the home screen itself: the first request of a test JVM can
     * take longer than the driver's quiet-server wait.
     */
    /**
     * Closes this test's screens once its requests are answered: screens left open would keep listening
     * (EventBus) into the next test, with this test's session.
     */
    @After
    public void closeScreens() throws Exception {
        d.waitForApp();
        // At most 20 activities are finished, so a screen that keeps reappearing cannot loop
        // forever.
        for (int i = 0; i < 20 && d.top() != null; i++) {
            d.top().finish();
            d.settle(50);
        }
        d.waitForApp();
    }

    /**
     * The Robolectric application receives every broadcast and owns the shadows read below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** JPush hands a notification message to the app's receiver (as the start command's push step). */
    private void push(String extraJson, String alert, int notificationId) throws Exception {
        // setPackage limits delivery to receivers in this app. extraJson carries the push type and
        // ids as a JSON string.
        Intent i = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(app.getPackageName());
        i.putExtra(JPushInterface.EXTRA_EXTRA, extraJson);
        i.putExtra(JPushInterface.EXTRA_ALERT, alert);
        i.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "员工端");
        i.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, notificationId);
        app.sendBroadcast(i);
        d.waitForApp();
    }

    private Notification posted(String title) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns the first posted notification whose title equals the given text, or null.
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) return n;
        }
        return null;
    }

    /** The user taps the notification: the system starts the activity of its PendingIntent. */
    private Intent tap(Notification n) throws Exception {
        // The intent saved in the PendingIntent decides the screen; it is started by its
        // component's class name.
        Intent target = shadowOf(n.contentIntent).getSavedIntent();
        d.start(target.getComponent().getClassName(), target);
        d.waitForApp();
        return target;
    }

    private static SoundPool soundPool() throws Exception {
        // Reads the private SoundPool of the manager's instance so its shadow can be driven and
        // checked.
        Field f = SoundPoolManager.class.getDeclaredField("soundPool");
        f.setAccessible(true);
        return (SoundPool) f.get(SoundPoolManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    private int redDot(String key) {
        // Unboxing throws NullPointerException if the key was never stored.
        return (Integer) SharedPerferenceUtil.getHomePageRedDot(app).get(key);
    }

    // ------------------------------------------------------------------ G8 / S5

    @Test
    public void g8_urgentOrderPushRingsNotifiesAndOpensGrabTab() throws Exception {
        login("13800000001");
        push("{\"type\":0,\"property\":2,\"repairId\":\"5001\"}", "您有新的紧急工单", 7);

        // voice: the urgent-order sound is loaded and played once loaded
        shadowOf(soundPool()).notifyResourceLoaded(R.raw.orderserious, true);
        assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.orderserious));
        // notification: title = alert, text = title
        Notification n = posted("您有新的紧急工单");
        assertNotNull(n);
        assertEquals("员工端", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // red dot stored and shown on home
        assertEquals(1, redDot("owner"));

        Intent target = tap(n);
        assertEquals(OwnerWorkOrderActivity.class, d.top().getClass());
        // tab 0 in tabParams selects the urgent grab list.
        assertEquals("urgent grab tab", 0, target.getBundleExtra("tabParams").getInt("tab"));

        // two pushes that open the same screen: the older notification still opens its own order
        push("{\"type\":50,\"rId\":8}", "请评价维修员 8", 1);
        push("{\"type\":50,\"rId\":12}", "请评价维修员 12", 1);
        target = tap(posted("请评价维修员 8"));
        assertEquals(OwnerOrderDetailsActivity.class, d.top().getClass());
        assertEquals(8, target.getBundleExtra("detailParams").getInt("rId"));
    }

    @Test
    public void s5_pushTypesOpenTheirScreens() throws Exception {
        login("13800000001");
        // patrol work-order push (newType): acceptance module, red dot 2
        push("{\"newType\":15,\"worktaskId\":\"W1\"}", "新的巡查工单", 1);
        Notification n = posted("新的巡查工单");
        assertNotNull(n);
        // A patrol push stores an inspection red dot of 1 before any tap.
        assertEquals(1, redDot("inspection"));
        tap(n);
        assertEquals(AcceptanceOfWorkActivity.class, d.top().getClass());

        // inspection pool push (37-46): home with the push type, which lowers that red dot again
        push("{\"type\":39,\"worktaskId\":\"88\"}", "巡检工单池有新工单", 1);
        assertEquals(1, redDot("patrolTaskPool"));
        Intent target = tap(posted("巡检工单池有新工单"));
        assertEquals(SelectActivity.class, d.top().getClass());
        // pushType reaches the home screen as a string, and opening it clears that pool's red dot
        // from 1 to 0.
        assertEquals("39", target.getStringExtra("pushType"));
        assertEquals(0, redDot("patrolTaskPool"));
    }

    @Test
    public void s5_pushWhileLoggedOutLeadsToLogin() throws Exception {
        d.start("WelcomeActivity", null);
        // Waits on the login screen so that no session exists when the push arrives.
        d.awaitScreen(NewLoginActivity.class);
        push("{\"type\":50,\"rId\":12}", "请评价维修员", 3);
        Notification n = posted("请评价维修员");
        assertNotNull(n);
        // Logged out, the notification targets the login screen instead of the order.
        assertEquals(NewLoginActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ S1, S3, S4

    @Test
    public void s1_homeStartsKeepAliveServicePair() throws Exception {
        login("13800000001");
        // Services come back in start order, local first and then remote.
        Intent first = shadowOf(app).getNextStartedService();
        Intent second = shadowOf(app).getNextStartedService();
        assertNotNull(first);
        assertNotNull(second);
        assertEquals(LCLocalService.class.getName(), first.getComponent().getClassName());
        assertEquals(LCRemoteService.class.getName(), second.getComponent().getClassName());

        // the two services bind each other through IProcessService
        ServiceController<LCRemoteService> remote = Robolectric.buildService(LCRemoteService.class).create();
        ServiceController<LCLocalService> local = Robolectric.buildService(LCLocalService.class).create();
        // Registers the remote service's binder for binds to it, so the local service can bind
        // when it starts.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, LCRemoteService.class),
                new android.content.ComponentName(app, LCRemoteService.class), remote.get().onBind(new Intent()));
        // Starts the local service with flags 0 and start id 1, which puts it in the foreground
        // with id 9999.
        local.startCommand(0, 1);
        d.settle(100);
        Notification n = shadowOf(local.get()).getLastForegroundNotification();
        assertEquals(9999, shadowOf(local.get()).getLastForegroundNotificationId());
        assertEquals("员工端服务运行中，点击打开员工端！", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // logged in: tapping it opens home
        PendingIntent pi = n.contentIntent;
        assertEquals(SelectActivity.class.getName(), shadowOf(pi).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void s3_watchdogJobRevivesStoppedPush() throws Exception {
        JobScheduler js = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = null;
        // Keeps the last pending job whose service is LCCoreService; the message says the
        // application scheduled it.
        for (JobInfo j : js.getAllPendingJobs()) {
            if (j.getService().getClassName().equals(LCCoreService.class.getName())) job = j;
        }
        assertNotNull("MyApplication schedules the watchdog", job);

        JPushInterface.stopPush(app);
        assertTrue(JPushInterface.isPushStopped(app));
        LCCoreService core = Robolectric.buildService(LCCoreService.class).create().get();
        // onStartJob must restart stopped push and return false, and it must also start the
        // service named by KeepLiveIntent.
        assertFalse("the job's work is done when it returns", core.onStartJob(null));
        assertFalse("push started again", JPushInterface.isPushStopped(app));
        assertEquals(KeepLiveIntent.NAME, shadowOf(app).getNextStartedService().getComponent().getClassName());
        // stopping and restarting reschedules the same watchdog, not one more each time
        core.onStopJob(null);
        core.onStopJob(null);
        int watchdogs = 0;
        for (JobInfo j : js.getAllPendingJobs()) {
            if (j.getService().getClassName().equals(LCCoreService.class.getName())) watchdogs++;
        }
        assertEquals(1, watchdogs);
    }

    @Test
    public void s4_registrationIdSavedAndSentWithLogin() throws Exception {
        login("13800000001");
        assertFalse("JPush started", JPushInterface.isPushStopped(app));
        String rid = JPushInterface.getRegistrationID(app);
        assertEquals(rid, SharedPerferenceUtil.getRegisterId(app));

        // the server keeps the id the login carried: a login without one shows it back
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.property.example/master/master/masterLogin/"
                + "loginMultiCommunity?phone=13800000001&password=123456").openConnection();
        c.setRequestMethod("POST");
        // The \A delimiter makes next() return the whole response body.
        try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            assertEquals(rid, new JSONObject(sc.next()).getJSONObject("master").getString("registrationId"));
        }
    }

    // ------------------------------------------------------------------ S2

    @Test
    public void s2_onePixelActivityWhileScreenOff() throws Exception {
        login("13800000001"); // home starts LCLocalService, which listens to the screen
        // Screen off must put the one-pixel keep-alive activity on top, and screen on must remove
        // it again.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        d.settle(200);
        assertEquals("keep-alive activity started on screen off",
                KeepLiveActivityManager.KeepLiveActivity.class, d.top().getClass());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        d.settle(200);
        assertEquals("finished on screen on", SelectActivity.class, d.top().getClass());
    }

    // ------------------------------------------------------------------ S8

    @Test
    public void s8_payResultPushOpensResultOrToastsFailure() throws Exception {
        login("13800000001");
        // Builds the pre-pay entity with the order id that the pushes below refer to.
        PropertyPrePayEntity.DataBean data = new PropertyPrePayEntity.DataBean();
        data.setData(new PropertyPrePayEntity.DataBean.DataBeanX());
        data.getData().put("orderId", "PO1800000000001");
        data.setSign("s");
        PropertyPrePayEntity entity = new PropertyPrePayEntity();
        entity.setData(data);
        // the extras PropertyNeedPayInfoDetailActivity sends after pre-pay
        Intent extras = new Intent().putExtra("name", "周先生").putExtra("mNeedTicket", "0")
                .putExtra("money", "¥663.00").putExtra("entity", entity).putExtra("homeNumber", "阳光花园-1号楼-1单元-102");
        d.start("ScanCodePaymentActivity", extras);
        assertEquals(ScanCodePaymentActivity.class, d.top().getClass());

        // code "0" stays on the payment screen with a failure toast; code "1" opens the result
        // screen with type "1".
        payPush("{\"tradeNo\":\"PO1800000000001\",\"code\":\"0\"}");
        assertTrue(d.toast(), String.valueOf(d.toast()).contains("支付失败"));
        assertEquals(ScanCodePaymentActivity.class, d.top().getClass());

        payPush("{\"tradeNo\":\"PO1800000000001\",\"code\":\"1\"}");
        assertEquals(PayResultActivity.class, d.top().getClass());
        assertEquals("1", d.top().getIntent().getStringExtra("type"));
        assertTrue(d.find("支付成功").isShown());
        assertEquals("PO1800000000001", ((android.widget.TextView) d.find("tv_order_number")).getText().toString());
    }

    /** JPush hands a custom message (payment result) to the app's receiver. */
    private void payPush(String extraJson) throws Exception {
        // A custom message, not a notification, is what carries the payment result.
        Intent i = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName());
        i.putExtra(JPushInterface.EXTRA_MESSAGE, "支付结果");
        i.putExtra(JPushInterface.EXTRA_EXTRA, extraJson);
        app.sendBroadcast(i);
        d.settle(300);
    }

    /** The service the watchdog keeps running. */
    private static final class KeepLiveIntent {
        /**
         * Compared with the class name of the started service's component.
         */
        static final String NAME = "com.obrevo.guest.service.KeepLiveService";
    }
}
