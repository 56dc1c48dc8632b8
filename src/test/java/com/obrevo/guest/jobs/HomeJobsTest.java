/*
 * Exercises the home screen, the my-center screen, session ending and the version-update flows
 * through AppDriver, each test starting from StubServer's seed as reset by AppTest. Helpers
 * prepare the state these flows read. releaseVersion publishes a version on StubServer through a
 * request, storeInspectionPlan writes plans into the inspection plan store, and
 * SharedPerferenceUtil seeds red-dot counters before login. Checks read screen text, toasts,
 * dialogs and the system-screen intents that AppDriver records in systemIntents. closeScreens runs
 * after each test and before AppTest's own cleanup, because JUnit runs a subclass's @After methods
 * before its superclass's.
 */
package com.obrevo.guest.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obrevo.guest.AppTest;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.AreaActivity;
import com.obrevo.guest.activity.ComplaintWorkOrderActivity;
import com.obrevo.guest.activity.MyCenterActivity;
import com.obrevo.guest.activity.MyInformationActivity;
import com.obrevo.guest.activity.MyMasterQRCodeActivity;
import com.obrevo.guest.activity.NewLoginActivity;
import com.obrevo.guest.activity.OwnerWorkOrderActivity;
import com.obrevo.guest.activity.PushSettingActivity;
import com.obrevo.guest.activity.QAPushActivity;
import com.obrevo.guest.activity.SelectActivity;
import com.obrevo.guest.activity.SignOutActivity;
import com.obrevo.guest.activity.WebViewActivity;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.web.CommonActivity;
import com.valravel.updatelibrary.activity.PermissionActivity;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tw.pelrolio.android.inspectionplan.activity.upload.UploadActivity;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanBean;
import tw.pelrolio.android.inspectionplan.model.InspectionPlanModelImpl;

/** Home, my center, session and version-update jobs: G2-G7, L2-L6, L9-L11, S6, S7, S9, S12, U1-U4. */
public class HomeJobsTest extends AppTest {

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
        // Waits first, so answers still pending are delivered before the screens go away.
        d.waitForApp();
        // Finishes the top screen and settles, so the next one becomes top; the bound of 20 stops
        // the loop even if the top screen never changes.
        for (int i = 0; i < 20 && d.top() != null; i++) {
            d.top().finish();
            d.settle(50);
        }
        d.waitForApp();
    }

    // ------------------------------------------------------------------ helpers

    /** Publishes a new app version on the stand-in backend (its release setting). */
    private void releaseVersion(boolean force) throws Exception {
        // Publishes versionCode 2 on StubServer; isForce chooses between the forced dialog without
        // cancel and the normal one, as the update tests check.
        d.url("https://api.property.example/stub/release?versionCode=2&versionName=2.0&isForce=" + force
                + "&updateContent=修复已知问题");
    }

    /** An inspection plan kept on the phone; isUpdate 1 = finished offline and waiting for upload. */
    private static void storeInspectionPlan(String taskId, int isUpdate) {
        // Stores a one-plan list through the model; the tests show that plans with isUpdate 0 are
        // cleared by a community switch or logout, while a plan with 1 blocks both.
        InspectionPlanBean plan = new InspectionPlanBean();
        plan.setTaskId(taskId);
        plan.setPlanName("综合巡查" + taskId);
        plan.setIsUpdate(isUpdate);
        InspectionPlanModelImpl.getInstance().saveInspectionPlanList(Collections.singletonList(plan));
    }

    /** Whether the function tile of that name (not its "most used" entry) shows its red dot. */
    private boolean tipShown(String tileName) {
        // Searches the window for the grid tile by its name and checks the tip view inside that
        // tile only, so a most-used entry with the same name is not matched.
        View tile = tile(d.top().getWindow().getDecorView(), tileName);
        if (tile == null) throw new AssertionError("no tile " + tileName + "\n" + d.screenText());
        return tile.findViewById(R.id.act_home_page_function_tip).getVisibility() == View.VISIBLE;
    }

    private static View tile(View v, String name) {
        // A tile is known by its name view's id and exact text; the parent is returned because the
        // tip view sits beside the name in it.
        if (v.getId() == R.id.frag_main_service_item_service_name
                && name.contentEquals(((android.widget.TextView) v).getText())) {
            return (View) v.getParent();
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View t = tile(g.getChildAt(i), name);
                if (t != null) return t;
            }
        }
        return null;
    }

    private Intent lastSystemIntent() {
        // The newest system intent AppDriver recorded, or null when there is none.
        return d.systemIntents.isEmpty() ? null : d.systemIntents.get(d.systemIntents.size() - 1);
    }

    // ------------------------------------------------------------------ G2, L11

    @Test
    public void g2_homeTileOpensModuleDropsRedDotAndReportsClick() throws Exception {
        // The counter is stored before login so home reads it on opening; this test shows that key
        // 3 lights the complaint tile.
        SharedPerferenceUtil.saveHomePageRedDot(RuntimeEnvironment.getApplication(), 3);
        login("13800000001");
        assertTrue("complaint tile shows its red dot", tipShown("投诉工单"));
        // Before the click, the complaint module is not yet among the most-used entries.
        assertFalse(d.screenText().contains("act_select_tv_most_used_cotent_name: 投诉工单"));

        d.item("act_gv_mian", 3); // 工单服务: 报修工单, 监控中心, 巡查工单, 投诉工单
        d.waitForApp();
        assertEquals(ComplaintWorkOrderActivity.class, d.top().getClass());
        d.back();
        d.waitForApp();

        assertEquals(SelectActivity.class, d.top().getClass());
        // Opening the module clears its dot, which shows once home is back on top.
        assertFalse("red dot dropped", tipShown("投诉工单"));
        // the click was reported: the server now counts it among my most used functions
        assertTrue(d.screenText(), d.screenText().contains("act_select_tv_most_used_cotent_name: 投诉工单"));
    }

    @Test
    public void l11_redDotsFollowModules() throws Exception {
        // Keys 1 and 2 light the repair and patrol tiles; the monitor tile has no key, so it shows
        // no dot.
        SharedPerferenceUtil.saveHomePageRedDot(RuntimeEnvironment.getApplication(), 1);
        SharedPerferenceUtil.saveHomePageRedDot(RuntimeEnvironment.getApplication(), 2);
        login("13800000001");
        assertTrue(tipShown("报修工单"));
        assertTrue(tipShown("巡查工单"));
        assertFalse("no counter for monitor center", tipShown("监控中心"));

        d.tap("报修工单"); // most used entry: same routing as the tile
        d.waitForApp();
        assertEquals(OwnerWorkOrderActivity.class, d.top().getClass());
        d.back();
        d.waitForApp();
        // Opening the module through its most-used entry clears the tile's dot just as a tile tap
        // does.
        assertFalse(tipShown("报修工单"));
        assertTrue("only the opened module's dot drops", tipShown("巡查工单"));
    }

    // ------------------------------------------------------------------ G3, L9, S12

    @Test
    public void g3_switchCommunityClearsOldPlansAndIsRemembered() throws Exception {
        login("13800000001");
        // A plan with isUpdate 0 is stored after login, so the switch below may drop it.
        storeInspectionPlan("T-OLD", 0);
        d.tap("community_name");
        d.waitForApp();
        assertEquals(AreaActivity.class, d.top().getClass());
        // The plan store is already empty when the area screen opens, before any community is
        // picked.
        assertTrue("old plan data cleared", InspectionPlanModelImpl.getInstance().loadInspectionPlanList().isEmpty());

        d.tap("翠湖小区");
        d.waitForApp();
        assertEquals(SelectActivity.class, d.top().getClass());
        assertTrue(d.screenText(), d.screenText().contains("community_name: 翠湖小区"));

        // S12: the switch is kept with the session
        d.start("WelcomeActivity", null);
        // The stored session skips login, so home is awaited directly, and it shows the community
        // chosen before.
        d.awaitScreen(SelectActivity.class);
        d.waitForApp();
        assertTrue(d.screenText(), d.screenText().contains("community_name: 翠湖小区"));
    }

    @Test
    public void l9_pendingOfflinePlansBlockCommunitySwitch() throws Exception {
        login("13800000001");
        // isUpdate 1 marks a finished plan not yet uploaded, which must survive the attempted
        // switch.
        storeInspectionPlan("T-DONE", 1);
        d.tap("community_name");
        // The switch is refused with a dialog instead of opening the area screen.
        assertNotNull(d.dialog());
        assertTrue(d.screenText().contains("巡查计划未上传"));
        d.tap("确定");
        d.settle(300);
        // Confirming leads to the upload screen, and the plan is still listed for upload.
        assertEquals(UploadActivity.class, d.top().getClass());
        assertEquals("plan kept for upload", 1, InspectionPlanModelImpl.getInstance().updateInspectionPlanList().size());
    }

    // ------------------------------------------------------------------ G4, U1-U4

    @Test
    public void g4_forcedUpdateDownloadsAndInstalls() throws Exception {
        // Published as forced before login, so the update check made on home finds it.
        releaseVersion(true);
        login("13800000001");
        assertNotNull("update offered", d.dialog());
        String text = d.screenText();
        assertTrue(text, text.contains("发现新版本进行更新？") && text.contains("修复已知问题"));
        assertFalse("forced: no cancel", text.contains("取消"));
        // Back does not close a forced update dialog.
        d.back();
        assertNotNull("forced update cannot be dismissed", d.dialog());

        d.tap("确定");
        d.settle(300);
        // Confirming first asks for storage permission on the update library's permission screen;
        // permit answers that request.
        assertEquals(PermissionActivity.class, d.top().getClass());
        d.permit(true);
        assertEquals(SelectActivity.class, d.top().getClass());
        d.waitForApp();
        text = d.screenText();
        assertTrue(text, text.contains("下载完成，请进行安装..."));
        // The installer shows as the last recorded system intent: an ACTION_VIEW with the Android
        // package archive MIME type.
        Intent install = lastSystemIntent();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void u2_normalUpdateCanBeCancelledOrInstalled() throws Exception {
        releaseVersion(false);
        login("13800000001");
        assertTrue(d.screenText(), d.screenText().contains("发现新版本进行更新？"));
        // Cancel closes the dialog and starts no system intent.
        d.tap("取消");
        assertEquals(null, d.dialog());
        assertEquals(null, lastSystemIntent());

        // next check (home opens again: the app is left with a double back and started again) offers it
        // again; this time confirm
        d.back();
        d.back();
        // Starting the launcher again makes home check for updates once more, which offers the
        // same release.
        d.start("WelcomeActivity", null);
        d.awaitScreen(SelectActivity.class);
        d.waitForApp();
        d.tap("确定");
        d.settle(300);
        d.permit(true);
        d.waitForApp();
        Intent install = lastSystemIntent();
        assertNotNull("installer opened", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void u4_storagePermissionDeniedRefusesDownload() throws Exception {
        releaseVersion(true);
        login("13800000001");
        d.tap("确定");
        d.settle(300);
        assertEquals(PermissionActivity.class, d.top().getClass());
        // Denying storage permission returns to home with a toast, and no recorded intent is an
        // installer.
        d.permit(false);
        assertEquals(SelectActivity.class, d.top().getClass());
        assertEquals("没有存储权限，无法下载新版本", d.toast());
        for (Intent i : d.systemIntents) {
            assertFalse("no installer", "application/vnd.android.package-archive".equals(i.getType()));
        }
    }

    @Test
    public void u1_noDialogWhenInstalledVersionIsCurrent() throws Exception {
        login("13800000001");
        // With no release published in this test, opening home again shows no dialog.
        d.start("SelectActivity", null);
        d.waitForApp();
        assertEquals(null, d.dialog());
    }

    @Test
    public void g4_checkUpdateFromMyCenter() throws Exception {
        login("13800000001");
        d.tap("my_center");
        // A manual check from my center, with no newer release, labels the update row as the
        // latest version.
        d.tap("检查更新");
        d.waitForApp();
        assertTrue(d.screenText(), d.screenText().contains("to_update: 最新版本"));

        // After publishing, the same row opens the in-app web screen with the download page in its
        // url extra.
        releaseVersion(false);
        d.tap("to_update");
        d.waitForApp();
        assertEquals(CommonActivity.class, d.top().getClass());
        assertEquals("https://fir.im/fyag", d.top().getIntent().getStringExtra("url"));
    }

    // ------------------------------------------------------------------ G5

    @Test
    public void g5_switchWorkStatus() throws Exception {
        login("13800000001");
        // Grid item 0 opens the repair order screen, which holds the work-state switch.
        d.item("act_gv_mian", 0);
        d.waitForApp();
        assertEquals(OwnerWorkOrderActivity.class, d.top().getClass());
        d.waitForApp();
        d.tap("act_main_textview_login_state");
        // settle lets the state popup show before its options are searched.
        d.settle(300);
        assertNotNull(d.screenText(), d.find("popup_login_state_layout_busy_selected"));
        d.tap("popup_login_state_layout_busy_selected");
        d.waitForApp();
        assertTrue(d.screenText(), d.screenText().contains("act_main_textview_login_state: 忙碌"));
        assertEquals("已切换为忙碌状态", d.toast());
        // The chosen state is also stored locally: busy as 1 and, below, rest as 0.
        assertEquals(1, SharedPerferenceUtil.getLoginStatus(RuntimeEnvironment.getApplication()));

        d.tap("act_main_textview_login_state");
        d.settle(300);
        d.tap("popup_login_state_layout_leave_selected");
        d.waitForApp();
        assertTrue(d.screenText(), d.screenText().contains("act_main_textview_login_state: 休息"));
        assertEquals(0, SharedPerferenceUtil.getLoginStatus(RuntimeEnvironment.getApplication()));
    }

    // ------------------------------------------------------------------ G6, G7, L5

    @Test
    public void g6_myQrCodeEncodesServerText() throws Exception {
        login("13800000001");
        d.tap("my_center");
        d.tap("我的二维码");
        d.waitForApp();
        assertEquals(MyMasterQRCodeActivity.class, d.top().getClass());
        ImageView img = (ImageView) d.find("act_img_master_qrcode");
        assertTrue(img.getDrawable() instanceof BitmapDrawable);
        // The QR image is decoded with ZXing from its ARGB pixels, so the check reads the encoded
        // text itself rather than any label.
        Bitmap b = ((BitmapDrawable) img.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        // The code must carry the worker's phone and name.
        assertTrue(decoded, decoded.contains("13800000001") && decoded.contains("张伟"));
    }

    @Test
    public void g7_chatOpensWithWorkerIdentity() throws Exception {
        login("13800000001");
        d.tap("my_center");
        d.tap("在线客服");
        // The support entry opens a dialog listing the worker's id, name and phone.
        assertNotNull(d.dialog());
        String text = d.screenText();
        assertTrue(text, text.contains("在线客服") && text.contains("用户ID：1") && text.contains("姓名：张伟")
                && text.contains("电话：13800000001"));
    }

    @Test
    public void l5_myProfile() throws Exception {
        // Uses the seed worker whose profile has a post and an area.
        login("13800000003");
        d.tap("my_center");
        assertTrue(d.screenText().contains("my_center_name: 王强"));
        // The profile row opens the information screen, which shows the area as city and community
        // joined by a middle dot.
        d.tap("act_rl_my_center");
        assertEquals(MyInformationActivity.class, d.top().getClass());
        String text = d.screenText();
        assertTrue(text, text.contains("act_tv_information_master_name: 王强"));
        assertTrue(text, text.contains("act_tv_information_master_phone: 13800000003"));
        assertTrue(text, text.contains("act_tv_information_post_name: 项目主管"));
        assertTrue(text, text.contains("act_tv_information_items_under_it: 北京 · 阳光花园"));
    }

    // ------------------------------------------------------------------ L3, L9, L4/S9

    @Test
    public void l3_logOutClearsSession() throws Exception {
        login("13800000001");
        // A plan not waiting for upload is stored, so the check below can show that logout clears
        // it.
        storeInspectionPlan("T-OLD", 0);
        d.tap("my_center");
        d.tap("退出登录");
        assertTrue(d.screenText().contains("真的要退出登录吗？"));
        d.tap("确定");
        // Confirming logout returns to login and empties the plan store.
        d.settle(300);
        assertEquals(NewLoginActivity.class, d.top().getClass());
        assertTrue(InspectionPlanModelImpl.getInstance().loadInspectionPlanList().isEmpty());
        // the session is gone: the launcher leads to the login screen again
        d.start("WelcomeActivity", null);
        // awaitScreen returns the screen it found, whose class is checked.
        assertEquals(NewLoginActivity.class, d.awaitScreen(NewLoginActivity.class).getClass());
    }

    @Test
    public void l3_logOutBlockedWhileOfflinePlansWait() throws Exception {
        login("13800000001");
        // With a plan waiting for upload, logout shows a warning; cancel keeps my center, while
        // confirm goes to the upload screen.
        storeInspectionPlan("T-DONE", 1);
        d.tap("my_center");
        d.tap("退出登录");
        assertTrue(d.screenText().contains("巡查计划未上传"));
        d.tap("取消");
        assertEquals(MyCenterActivity.class, d.top().getClass());
        d.tap("退出登录");
        d.tap("确定");
        d.settle(300);
        assertEquals(UploadActivity.class, d.top().getClass());
    }

    @Test
    public void s9_expiredSessionSignsOut() throws Exception {
        login("13800000001");
        // Called after login, so the token the app holds is one StubServer no longer knows.
        StubServer_dropSessions();
        d.tap("my_center");
        d.tap("我的二维码");
        d.waitForApp();
        // Robolectric only records the sign-out start, so the driver opens the screen with the
        // recorded intent.
        Intent signOut = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("sign-out dialog started", signOut);
        assertEquals(SignOutActivity.class.getName(), signOut.getComponent().getClassName());
        d.start(SignOutActivity.class.getName(), signOut);
        // Tapping the dialog's button ends the session; the launcher then leads to login.
        d.tap("all_sign_out_dialog");
        d.settle(300);
        assertEquals(NewLoginActivity.class, d.top().getClass());
        d.start("WelcomeActivity", null);
        assertEquals(NewLoginActivity.class, d.awaitScreen(NewLoginActivity.class).getClass());
    }

    /** The stand-in backend restarted: every issued token is unknown (code 50001). */
    private static void StubServer_dropSessions() {
        // reset returns StubServer to its seed, which drops the sessions issued since then.
        com.obrevo.stub.StubServer.reset();
    }

    // ------------------------------------------------------------------ L6, S6, S7

    @Test
    public void l6_pushSettingsJumpAndBigVolume() throws Exception {
        login("13800000001");
        d.tap("my_center");
        d.tap("消息推送设置");
        assertEquals(PushSettingActivity.class, d.top().getClass());
        // Big-volume mode starts off, and the label shows the stored state.
        assertTrue(d.screenText().contains("大音量模式（已关闭）"));
        d.tap("act_push_setting_tv_big_volume_set");
        assertEquals("大音量已开启", d.toast());
        // The toggle is kept in shared preferences, which the reopened screen reads below.
        assertTrue(SharedPerferenceUtil.getBigVolumeState(RuntimeEnvironment.getApplication()));

        d.tap("打开通知权限");
        // Each help row opens a system settings screen recorded as a system intent; the
        // notification row names the app's package.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, lastSystemIntent().getAction());
        assertEquals("com.obrevo.guest", lastSystemIntent().getStringExtra(Settings.EXTRA_APP_PACKAGE));
        d.tap("休眠时保持WLAN连接");
        assertEquals(Settings.ACTION_WIFI_SETTINGS, lastSystemIntent().getAction());
        d.tap("其他机型设置说明");
        // The other-models row opens the app's own help screen instead.
        assertEquals(QAPushActivity.class, d.top().getClass());
        d.back();

        // reopened, the screen shows the stored state; a second tap turns it off
        d.back();
        // Reopened from my center after two backs.
        d.tap("消息推送设置");
        assertTrue(d.screenText().contains("大音量模式（已开启）"));
        d.tap("act_push_setting_tv_big_volume_set");
        // The second tap turns big volume off.
        assertEquals("大音量已关闭", d.toast());
    }

    // ------------------------------------------------------------------ L2, L10

    @Test
    public void l2_agreementLinkOpensWebPage() throws Exception {
        d.start("WelcomeActivity", null);
        d.awaitScreen(NewLoginActivity.class);
        // The agreement link opens the in-app web screen; the WebView shadow reports the last URL
        // it loaded.
        d.tap("act_login_tv_protocol");
        assertEquals(WebViewActivity.class, d.top().getClass());
        WebView web = (WebView) d.find("act_web_view");
        assertEquals("https://agreement.example/app-serve.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void l10_homeScanChecksTheCode() throws Exception {
        login("13800000001");
        // Scanning first asks for camera permission while home stays on top; denying shows a
        // refusal toast.
        d.tap("扫一扫");
        assertEquals(SelectActivity.class, d.top().getClass());
        d.permit(false);
        assertEquals("拒绝使用摄像头", d.toast());

        d.tap("扫一扫");
        d.permit(true);
        assertEquals(CaptureActivity.class, d.top().getClass());
        // A code typed into qr_input and confirmed is checked back on home; this one has no "@",
        // so it is refused with a mismatch toast.
        d.type("qr_input", "ABC123");
        d.tap("确定");
        assertEquals(SelectActivity.class, d.top().getClass());
        assertEquals("二维码不匹配", d.toast());

        // permission kept: the scanner opens at once; a code with "@" is accepted silently
        int toasts = ShadowToast.shownToastCount();
        // The toast count is taken first, so an unchanged count shows the accepted code produced
        // no toast.
        d.tap("扫一扫");
        // There is no permission step this time: the earlier grant is kept, so the scanner opens
        // at once.
        assertEquals(CaptureActivity.class, d.top().getClass());
        d.type("qr_input", "zhangwei@example");
        d.tap("确定");
        assertEquals(SelectActivity.class, d.top().getClass());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
