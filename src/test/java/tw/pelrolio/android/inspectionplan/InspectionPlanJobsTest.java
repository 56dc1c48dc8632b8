/*
 * Drives the inspection module's screens end to end under Robolectric, one test per job from I1 to
 * I17. Every test starts from login, and most go through signInAndDownload before opening a plan
 * by its displayed name. The helpers build on each other: until polls a condition against a 30 s
 * deadline; row, tapIn and rows reach RecyclerView rows through resource id names; scanCode,
 * cameraTakesPhoto and photoThroughEditor play the scanner, camera and editor steps. grantAll runs
 * before each test, so only a test that denies permissions itself sees them missing. Results are
 * read both from screen text and from the InspectionUtils and InspectionPlanModelImpl singletons.
 */
package tw.pelrolio.android.inspectionplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obrevo.guest.AppTest;
import com.obrevo.guest.activity.SelectActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import tw.pelrolio.android.inspectionplan.activity.InspectionObjectActivity;
import tw.pelrolio.android.inspectionplan.activity.InspectionPlanActivity;
import tw.pelrolio.android.inspectionplan.activity.InspectionPlanDetailActivity;
import tw.pelrolio.android.inspectionplan.activity.download.DownloadActivity;
import tw.pelrolio.android.inspectionplan.app.Common;
import tw.pelrolio.android.inspectionplan.model.InspectionPlanModelImpl;
import tw.pelrolio.android.inspectionplan.model.LoginUser;
import tw.pelrolio.android.inspectionplan.model.UserInfo;
import tw.pelrolio.android.inspectionplan.utils.InspectionUtils;

/**
 * Jobs I1-I17 of the inspection module, run against the TW stand-in seed:
 * worker 13800000001 (OA zhangwei) in 阳光花园 has two open plans, T2001 (4 points, 2 must) and T2002.
 */
public class InspectionPlanJobsTest extends AppTest {

    /**
     * Fully qualified name of the plan list screen, passed to start as a string. It names
     * InspectionPlanActivity, the class the waits compare against with instanceof.
     */
    private static final String PLANS = "tw.pelrolio.android.inspectionplan.activity.InspectionPlanActivity";

    /**
     * Plan names exactly as tv_plan_name shows them, which openPlan compares with equals. The
     * tests tie WEEKLY to T2002 and DAILY to T2001: i13 checks T2002's state after working WEEKLY,
     * and i5 checks T2001's after working DAILY.
     */
    private static final String WEEKLY = "阳光花园设备巡查(周)";
    private static final String DAILY = "阳光花园综合巡查(日)";

    /**
     * The Robolectric application, used both for permission grants and for turning id names into
     * resource ids.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    // ---------------------------------------------------------------------------------------------
    // helpers

    private void until(String what, BooleanSupplier c) throws Exception {
        // Wall-clock deadline of 30 s. The condition is tested before each 100 ms settle, so a
        // condition that is already true costs no wait.
        long end = System.currentTimeMillis() + 30000;
        while (!c.getAsBoolean() && System.currentTimeMillis() < end) d.settle(100);
        // A last check after the loop lets a condition that came true during the final settle
        // still pass. On failure the message carries the latest toast and the screen text for
        // diagnosis.
        if (!c.getAsBoolean()) throw new AssertionError("timed out waiting for " + what + "\n" + d.toast() + "\n" + d.screenText());
    }

    /**
     * Runs before every test and grants all of these permissions up front. i2 then denies CAMERA
     * and RECORD_AUDIO itself to exercise the request path.
     */
    @Before
    public void grantAll() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Home binds the account, then the plan list is opened and 同步 → 下载数据 fetches the packages. */
    private void signInAndDownload() throws Exception {
        // Account binding finishes after login, so the download waits for InspectionUtils to hold
        // user info; i1's rightless account shows what happens when no info is bound.
        login("13800000001");
        until("account bound", () -> InspectionUtils.getUserInfo() != null);
        d.start(PLANS, null);
        d.tap("同步");
        d.tap("下载数据");
        // The two waits come in this order: first the download screen must be on top, then its
        // rows must stop loading before leaving.
        until("download screen", () -> d.top() instanceof DownloadActivity);
        until("all rows downloaded", this::downloadsSettled);
        d.back();
        // Waiting for a tv_plan_name entry, not just for the activity, makes sure the list has
        // bound its rows before openPlan reads them.
        until("plan list", () -> d.top() instanceof InspectionPlanActivity && d.screenText().contains("tv_plan_name"));
    }

    /** The download list shows its 对象标准 rows and none still loading (开始下载 while a first request runs, 下载中 on a retry). */
    private boolean downloadsSettled() {
        // The 对象标准 check keeps an empty download list from counting as settled, since a screen
        // without rows contains neither loading label either.
        String s = d.screenText();
        return s.contains("对象标准") && !s.contains("下载中") && !s.contains("开始下载");
    }

    /** Lets the app's clock run on (delayed closes and toasts). */
    private void later(long millis) throws Exception {
        // Advances the main looper's clock by millis, so delayed work such as a close after a
        // toast runs. i4 uses 1500 ms for this and i13 uses 2000 ms.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        d.settle(100);
    }

    /**
     * Resources.getIdentifier returns 0 when no id has that name, and a findViewById(0) lookup
     * then finds nothing.
     */
    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /** The row view at adapter position n of the first list with that id on screen. */
    private View row(String list, int n) throws Exception {
        // The list is scrolled to n first because findViewHolderForAdapterPosition only returns
        // holders for rows that have been laid out. An off-screen row would give null.
        RecyclerView rv = (RecyclerView) d.find(list);
        rv.scrollToPosition(n);
        d.settle(50);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(n);
        // A missing holder fails the test at once, with the screen text attached, instead of
        // surfacing later as a NullPointerException in the caller.
        if (h == null) throw new AssertionError("no row " + n + " in " + list + "\n" + d.screenText());
        return h.itemView;
    }

    /** Taps the view with that id inside row n (the part of a card a person would touch). */
    private void tapIn(String list, int n, String child) throws Exception {
        // Clicks the child view rather than the row, because each card's listeners sit on inner
        // views such as ll_container, iv_scan or iv_camera.
        row(list, n).findViewById(id(child)).performClick();
        d.settle(200);
    }

    /**
     * Counts adapter items, not attached views, so rows scrolled off screen are counted too. A
     * list without an adapter counts 0.
     */
    private int rows(String list) {
        RecyclerView rv = (RecyclerView) d.find(list);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Plans come in download order, so the row is found by the plan's name. */
    private void openPlan(String name) throws Exception {
        // Linear search by displayed name that stops at the first match. n stays -1 when no row
        // matches, and the lookup then fails with the screen text.
        int n = -1;
        for (int i = 0; i < rows("rv_main") && n < 0; i++) {
            if (name.equals(((android.widget.TextView) row("rv_main", i).findViewById(id("tv_plan_name"))).getText().toString())) n = i;
        }
        if (n < 0) throw new AssertionError("no plan " + name + "\n" + d.screenText());
        // ll_container is the part of a plan card that opens its detail.
        tapIn("rv_main", n, "ll_container");
        until("plan detail", () -> d.top() instanceof InspectionPlanDetailActivity);
    }

    /** The scanner stand-in: type the code and confirm. */
    private void scanCode(String code) throws Exception {
        // The scanner screen opens after the tap, so typing waits until its qr_input field exists.
        until("scanner", () -> d.find("qr_input") != null);
        d.type("qr_input", code);
        d.tap("确定");
        d.settle(300);
    }

    /** Plays the camera: writes the photo where the app asked for it and returns RESULT_OK. */
    private void cameraTakesPhoto() throws Exception {
        // The camera request must be the latest recorded system intent. The two assertions pin its
        // action and the output file name.
        Intent cam = d.systemIntents.get(d.systemIntents.size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
        // The photo is written under the same name, image.jpg, that EXTRA_OUTPUT was just checked
        // to end with, in the app cache folder.
        File out = new File(Common.getAppCacheFileFolder(), "image.jpg");
        assertTrue(String.valueOf(cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).endsWith("/image.jpg"));
        out.getParentFile().mkdirs();
        // Writes a 60×80 RGB image, which comes out all black because a new BufferedImage starts
        // zeroed, so a real JPEG file exists at the output path.
        ImageIO.write(new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "jpg", out);
        // Delivers RESULT_OK with null data to the top activity, matching a capture whose image
        // went to EXTRA_OUTPUT.
        shadowOf(d.top()).receiveResult(cam, Activity.RESULT_OK, null);
        d.settle(300);
    }

    /** Camera → photo editor → 保存: the stamped photo is added to the point. */
    private void photoThroughEditor() throws Exception {
        cameraTakesPhoto();
        // The editor opens only after the result is handled. The title check confirms it is the
        // photo editor before 保存 is tapped.
        until("photo editor", () -> d.find("btn_save") != null);
        assertEquals("照片编辑", ((android.widget.TextView) d.find("toolbar_title")).getText().toString());
        d.tap("btn_save");
        d.settle(300);
    }

    /** On the point screen: scan done, every object qualified, one photo → "完成" → confirm. */
    private void finishPointOnObjectScreen() throws Exception {
        // The steps follow the completion rules i12 shows: first mark every object qualified, then
        // add a photo on the 附件 tab, then press complete and confirm the dialog.
        d.tap("tv_tool_bar_select_all");
        d.tap("iv_tool_bar_select_true");
        d.tap("附件");
        d.tap("tv_picture");
        photoThroughEditor();
        assertEquals("添加成功", d.toast());
        d.tap("toolbar_right");
        assertTrue(d.screenText().contains("是否确定完成"));
        d.tap("确定");
        d.settle(300);
    }

    /**
     * Reads a TextView's text by id name. It expects the view to exist and to be a TextView.
     */
    private String text(String idName) {
        return ((android.widget.TextView) d.find(idName)).getText().toString();
    }

    /** Picks the row showing that text in a plain list (the picture picker stand-in). */
    private void pickInList(String rowText) throws Exception {
        // The row text must sit inside an AdapterView item. The loop climbs parents until it
        // reaches the item view that is a direct child of the list.
        View v = d.find(rowText);
        assertNotNull(d.screenText(), v);
        while (!(v.getParent() instanceof android.widget.AdapterView)) v = (View) v.getParent();
        android.widget.AdapterView<?> av = (android.widget.AdapterView<?>) v.getParent();
        int pos = av.getPositionForView(v);
        // performItemClick with the item's own position and id runs the list's item listener just
        // as a tap on that item would.
        av.performItemClick(v, pos, av.getItemIdAtPosition(pos));
        d.settle(100);
    }

    /** Scans QR-P001 (1号楼大堂) of the first plan from the detail screen and lands on the point screen. */
    private void scanLobby() throws Exception {
        // Uses the header scan button, so no particular row is targeted; QR-P001 is the lobby
        // point of DAILY.
        d.tap("iv_scan");
        scanCode("QR-P001");
        until("point screen", () -> d.top() instanceof InspectionObjectActivity);
    }

    /** On the plan detail: scans a point from the header and completes it with every object qualified. */
    private void completePoint(String code) throws Exception {
        // Scans from the header and finishes the point with every object qualified, then waits
        // until the detail screen is back on top.
        d.tap("iv_scan");
        scanCode(code);
        until("point screen", () -> d.top() instanceof InspectionObjectActivity);
        finishPointOnObjectScreen();
        until("detail", () -> d.top() instanceof InspectionPlanDetailActivity);
        d.settle(300);
    }

    /**
     * Keeps going back until the wanted screen is on top. There is no step limit, so the screen
     * must be somewhere on the back stack.
     */
    private void backTo(Class<? extends Activity> screen) throws Exception {
        while (!screen.isInstance(d.top())) {
            d.back();
            d.settle(200);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // I1 – I17

    @Test
    public void i1_homeBindsInspectionAccountSilently() throws Exception {
        // Binding happens without any prompt, so the home screen stays on top while the inspection
        // account is stored.
        login("13800000001");
        until("account bound", () -> InspectionUtils.getUserInfo() != null);
        LoginUser user = InspectionUtils.getLoginUser();
        UserInfo info = InspectionUtils.getUserInfo();
        assertEquals("2036-zhangwei", user.getUsername());
        // The bound login user carries an empty password.
        assertEquals("", user.getPassword());
        assertEquals("U1001", info.getUserCode());
        assertEquals("张伟", info.getUserName());
        assertEquals(5101, info.getCommID());
        assertTrue(d.top() instanceof SelectActivity);
    }

    @Test
    public void i1_accountWithoutInspectionRightsShowsServerMessageOnDownload() throws Exception {
        // Account 13800000002 lacks inspection rights. The server's message comes back as a toast
        // on the download screen.
        login("13800000002");
        d.start(PLANS, null);
        d.tap("同步");
        d.tap("下载数据");
        until("download screen", () -> d.top() instanceof DownloadActivity);
        d.waitForApp();
        until("server message", () -> "该账号未开通巡查权限,请联系管理员".equals(d.toast()));
        // No task rows appear, and the user info is still null afterwards, so a refused account is
        // never bound.
        assertFalse(d.screenText().contains("综合巡查1"));
        assertNull(InspectionUtils.getUserInfo());
    }

    @Test
    public void i2_openPlanList() throws Exception {
        login("13800000001");
        // Revokes two of the grants made by grantAll, so this screen has two permissions to ask
        // for.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        d.newToasts();
        d.start(PLANS, null);
        assertEquals("巡查计划", ((android.widget.TextView) d.find("toolbar_title")).getText().toString());
        assertTrue(d.screenText().contains("暂无内容"));
        assertNotNull(d.find("同步"));
        // the warning waits for the user's answer, and only the permissions not held are asked for
        assertFalse(d.newToasts().contains("拒绝授权可能会导致APP异常退出"));
        assertTrue(d.permit(false));
        // Two copies of the warning appear, one for each denied permission (CAMERA and
        // RECORD_AUDIO), once the request is refused.
        assertEquals(java.util.Collections.nCopies(2, "拒绝授权可能会导致APP异常退出"), d.newToasts());
        d.back();
        d.start(PLANS, null);
        // After the screen is opened again and the user agrees, no warning toast follows.
        assertTrue(d.permit(true));
        assertFalse(d.newToasts().contains("拒绝授权可能会导致APP异常退出"));
    }

    @Test
    public void i3_downloadTaskPackages() throws Exception {
        login("13800000001");
        until("account bound", () -> InspectionUtils.getUserInfo() != null);
        d.start(PLANS, null);
        d.tap("同步");
        // The sync menu offers both 上传数据 and 下载数据; this test takes the download path.
        assertTrue(d.screenText().contains("上传数据"));
        d.tap("下载数据");
        until("download screen", () -> d.top() instanceof DownloadActivity);
        until("rows done", () -> downloadsSettled() && d.screenText().contains("综合巡查2-对象标准(1-2)"));
        String s = d.screenText();
        // The announcement toast counts the task rows: 综合巡查 has 2 tasks, which matches the 共2条
        // summary.
        assertEquals("准备开始下载综合巡查2条", d.toast());
        assertTrue(s, s.contains("综合巡查,共2条"));
        assertTrue(s, s.contains("tv_task_name: 综合巡查1\n  tv_task_state: 下载完成"));
        assertTrue(s, s.contains("综合巡查1-对象标准(5-5)"));
        d.back();
        // Going back leaves no dialog behind, because all rows have already finished.
        assertNull(d.dialog());
        until("plan list", () -> d.top() instanceof InspectionPlanActivity);
        d.settle(300);
        s = d.screenText();
        assertTrue(s, s.contains("阳光花园综合巡查(日)"));
        assertTrue(s, s.contains("阳光花园设备巡查(周)"));
        // Only the two open plans are listed; the 上周 plan appears only in history (i10) and in
        // rectification plans (i16).
        assertFalse(s, s.contains("上周"));
        assertEquals(2, rows("rv_main"));
    }

    @Test
    public void i4_openPlanDetail() throws Exception {
        signInAndDownload();
        openPlan(DAILY);
        String s = d.screenText();
        // DAILY's 4 points split into 2 must points (已查0/总数2) and 2 spot points, of which 1 has to
        // be checked (应查1).
        assertTrue(s, s.contains("tv_must_check_point: 必查 (已查0/总数2)"));
        assertTrue(s, s.contains("tv_other_check_point: 抽查 (已查0/应查1/总数2)"));
        assertTrue(s, s.contains("未完成点位") && s.contains("已完成点位"));
        // All 4 points start in the unfinished list.
        assertEquals(4, rows("rv_main"));
    }

    @Test
    public void i4_unknownPlanSaysNotFoundAndCloses() throws Exception {
        login("13800000001");
        d.start(PLANS, null);
        Intent i = new Intent();
        // A task id that matches no downloaded plan.
        i.putExtra(InspectionPlanDetailActivity.param_inspection_plan_task_id, "NO-SUCH");
        d.start(InspectionPlanDetailActivity.class.getName(), i);
        // Lets the delayed close run; showedToast checks every toast shown so far, not just the
        // latest one.
        later(1500);
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("没有找到该任务"));
        assertTrue(String.valueOf(d.top()), d.top() instanceof InspectionPlanActivity);
    }

    @Test
    public void i4_spotCheckColourFollowsTheRequiredCount() throws Exception {
        signInAndDownload();
        openPlan(DAILY);
        // the one optional point done meets 应查1 (50% of the 2 optional points), not 50% of all 4
        completePoint("QR-P003");
        // Spot-check text after one optional point is done: 1 checked of 1 required, 2 in total.
        assertEquals("抽查 (已查1/应查1/总数2)", text("tv_other_check_point"));
        // The label turns the success colour once the required spot count is met.
        assertEquals(app.getResources().getColor(R.color.text_success),
                ((android.widget.TextView) d.find("tv_other_check_point")).getCurrentTextColor());
    }

    @Test
    public void i5_scanInspectionPoint() throws Exception {
        signInAndDownload();
        openPlan(DAILY);
        d.tap("iv_scan");
        scanCode("QR-P001");
        // A successful scan shows 扫描成功 and then opens the point screen, whose first object is
        // 1、消防栓.
        assertEquals("扫描成功", d.toast());
        until("point screen", () -> d.top() instanceof InspectionObjectActivity);
        assertTrue(d.screenText().contains("1、消防栓"));
        d.back();
        until("detail", () -> d.top() instanceof InspectionPlanDetailActivity);
        d.back();
        until("plan list", () -> d.top() instanceof InspectionPlanActivity);
        d.settle(300);
        // After a scan and backing out to the list, T2001's stored state is 1; i13 expects 2 once
        // a plan is complete.
        assertEquals(1, InspectionPlanModelImpl.getInstance().getInspectionPlanBean("T2001").getPlanState());
    }

    @Test
    public void i5_scanRulesPerPoint() throws Exception {
        signInAndDownload();
        openPlan(DAILY);
        // row 1 is 1号楼大堂 (QR-P001); a different code is refused
        tapIn("rv_main", 1, "iv_scan");
        // A row's scan button accepts only that row's own code, so QR-P002 is refused on the lobby
        // row.
        scanCode("QR-P002");
        assertEquals("扫描失败,点位二维码不匹配", d.toast());
        assertTrue(d.top() instanceof InspectionPlanDetailActivity);
        // a code of no point of this plan
        d.tap("iv_scan");
        // QR-P005 belongs to WEEKLY, so the DAILY header scan refuses it with the
        // not-arrived-or-overdue message.
        scanCode("QR-P005");
        assertEquals("扫描失败,请检查是否已到达对应的点位或是否逾期", d.toast());
        // the right code, then once more on the same row
        tapIn("rv_main", 1, "iv_scan");
        scanCode("QR-P001");
        assertEquals("扫描成功", d.toast());
        until("point screen", () -> d.top() instanceof InspectionObjectActivity);
        d.back();
        until("detail", () -> d.top() instanceof InspectionPlanDetailActivity);
        d.settle(300);
        // A second tap on an already scanned row is refused straight away, so the toast is checked
        // without going through scanCode.
        tapIn("rv_main", 1, "iv_scan");
        assertEquals("该点位已经扫描过,无需再次扫描", d.toast());
    }

    @Test
    public void i6_searchPoints() throws Exception {
        signInAndDownload();
        openPlan(DAILY);
        // Typing filters the points by name: 车库 leaves 地下车库 as the only row.
        d.type("et_scan_result", "车库");
        d.settle(200);
        String s = d.screenText();
        assertTrue(s, s.contains("地下车库"));
        assertFalse(s, s.contains("中心花园"));
        assertEquals(1, rows("rv_main"));
        d.type("et_scan_result", "南门");
        assertTrue(d.screenText().contains("南门岗亭"));
        d.type("et_scan_result", "游泳池");
        // A term that matches no point gives the not-found toast.
        assertEquals("未查询到点位信息", d.toast());
        // Clearing the field brings back all 4 points.
        d.tap("iv_clean");
        assertEquals(4, rows("rv_main"));
    }

    @Test
    public void i7_checkObjectsAgainstStandards() throws Exception {
        signInAndDownload();
        openPlan(DAILY);
        d.tap("iv_scan");
        scanCode("QR-P001");
        until("point screen", () -> d.top() instanceof InspectionObjectActivity);
        // Marking needs a selection first, so marking with nothing selected only shows 请选择巡查对象.
        d.tap("iv_tool_bar_select_false");
        assertEquals("请选择巡查对象", d.toast());
        d.tap("tv_tool_bar_select_all");
        d.tap("iv_tool_bar_select_false");
        assertEquals("设置成功", d.toast());
        // With the lobby's two objects (消防栓 and 门禁系统, as i9's form shows) both unqualified, the
        // toolbar reads 4.00.
        assertEquals("4.00", ((android.widget.TextView) d.find("tv_tool_bar_point")).getText().toString());
        assertEquals(View.VISIBLE, row("rv_main", 0).findViewById(id("iv_plan_object_result")).getVisibility());
        // one of them is fine after all
        tapIn("rv_main", 1, "ll_container");
        d.tap("iv_tool_bar_select_true");
        // Turning one object back to qualified drops the toolbar to 2.00.
        assertEquals("2.00", ((android.widget.TextView) d.find("tv_tool_bar_point")).getText().toString());
    }

    @Test
    public void i8_photosOfAPoint() throws Exception {
        signInAndDownload();
        openPlan(DAILY);
        // Photos need a scanned point, so the camera on an unscanned row only shows a prompt.
        tapIn("rv_main", 1, "iv_camera");
        assertEquals("请先扫描点位后再进行操作", d.toast());
        tapIn("rv_main", 1, "iv_scan");
        scanCode("QR-P001");
        until("point screen", () -> d.top() instanceof InspectionObjectActivity);
        d.back();
        until("detail", () -> d.top() instanceof InspectionPlanDetailActivity);
        // photo from the list row
        tapIn("rv_main", 1, "iv_camera");
        // A photo taken from the list row goes through the same editor, and the detail screen
        // stays on top afterwards.
        photoThroughEditor();
        assertEquals("添加成功", d.toast());
        assertTrue(d.top() instanceof InspectionPlanDetailActivity);
        // the attachment tab shows it; delete it there
        tapIn("rv_main", 1, "ll_container");
        until("point screen", () -> d.top() instanceof InspectionObjectActivity);
        d.tap("附件");
        View del = d.find("iv_del");
        assertNotNull(d.screenText(), del);
        del.performClick();
        d.settle(200);
        // The deletion may or may not ask for confirmation; either way it must end with 删除成功 and
        // no iv_del left.
        if (d.dialog() != null) d.tap("确定");
        assertEquals("删除成功", d.toast());
        assertNull(d.find("iv_del"));
    }

    @Test
    public void i9_reportIncidentForUnqualifiedObjects() throws Exception {
        signInAndDownload();
        openPlan(DAILY);
        scanLobby();
        d.tap("tv_tool_bar_select_all");
        d.tap("iv_tool_bar_select_false");
        // Marks every object unqualified, then opens 报事 to add a report from those objects.
        d.tap("报事");
        d.tap("fab_add");
        until("report form", () -> d.top() instanceof com.obrevo.guest.activity.EmployeeReportActivity);
        String s = d.screenText();
        // The report form comes prefilled with the point and its unqualified object names.
        assertTrue(s, s.contains("1号楼大堂-消防栓,门禁系统"));
        d.tap("rl_employee_type_report");
        d.waitForApp();
        d.tap("安全隐患");
        d.tap("rl_employee_worklist_nature");
        d.tap("日常工单");
        d.type("et_comment", "消防栓水带缺失");
        // a photo of the spot from the gallery
        File pic = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "lobby.jpg");
        pic.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "jpg", pic);
        d.item("gv_employee_report", 0);
        pickInList("lobby.jpg");
        d.tap("确定");
        d.tap("tv_employee_report_refer");
        // Sending the report returns to the point screen. Its 报事 tab then lists the new report by
        // its comment text.
        until("report sent", () -> d.top() instanceof InspectionObjectActivity);
        d.waitForApp();
        assertEquals("提交数据成功", d.toast());
        d.tap("报事");
        d.settle(300);
        s = d.screenText();
        assertTrue(s, s.contains("消防栓水带缺失"));
        assertFalse(s, s.contains("暂无内容"));
    }

    @Test
    public void i10_pointVisitHistory() throws Exception {
        signInAndDownload();
        openPlan(DAILY);
        scanLobby();
        d.tap("近期访客");
        d.waitForApp();
        String s = d.screenText();
        // The point's history lists last week's plan together with the worker who scanned it and
        // the time of the scan.
        assertTrue(s, s.contains("tv_title: 阳光花园综合巡查(上周)"));
        assertTrue(s, s.contains("tv_scan_name: 张伟"));
        assertTrue(s, s.contains(" 09:30:00"));
    }

    @Test
    public void i11_objectStandardGuideWithAttachment() throws Exception {
        signInAndDownload();
        openPlan(DAILY);
        scanLobby();
        // im_guide on the first object opens the standard guide, which shows the standard's code,
        // category and method.
        tapIn("rv_main", 0, "im_guide");
        until("guide", () -> "巡查指引".equals(text("toolbar_title")));
        d.waitForApp();
        String s = d.screenText();
        assertTrue(s, s.contains("STD-S01"));
        assertTrue(s, s.contains("消防设施"));
        assertTrue(s, s.contains("开箱目视检查水带、水枪、阀门"));
        d.tap("消防栓检查作业指导书.txt");
        d.waitForApp();
        d.settle(300);
        // Tapping the attachment saves it as fire_manual.txt in the app file folder; it must exist
        // and be non-empty.
        File f = new File(Common.getAppFileFolder(), "fire_manual.txt");
        assertTrue(f.getPath(), f.exists() && f.length() > 0);
        Intent chooser = d.systemIntents.get(d.systemIntents.size() - 1);
        // The file is offered through a chooser that wraps an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
    }

    @Test
    public void i12_completePoint() throws Exception {
        signInAndDownload();
        openPlan(DAILY);
        scanLobby();
        d.tap("toolbar_right");
        // Completion checks come in this order: photo present, then every object checked, then no
        // unqualified object left.
        assertEquals("未发现巡查照片,请拍照", d.toast());
        d.tap("附件");
        d.tap("tv_picture");
        photoThroughEditor();
        d.tap("toolbar_right");
        assertEquals("请完成所有巡查对象", d.toast());
        d.tap("巡查对象", 2); // the tab (the first is the title)
        d.tap("tv_tool_bar_select_all");
        d.tap("iv_tool_bar_select_false");
        d.tap("toolbar_right");
        assertEquals("还有不合项请进行处理", d.toast());
        d.tap("tv_tool_bar_select_all");
        d.tap("iv_tool_bar_select_true");
        d.tap("toolbar_right");
        d.tap("确定");
        until("detail", () -> d.top() instanceof InspectionPlanDetailActivity);
        d.settle(300);
        String s = d.screenText();
        assertTrue(s, s.contains("必查 (已查1/总数2)"));
        // The completed lobby leaves the unfinished list, so 4 rows become 3, and it shows up
        // under 已完成点位.
        assertEquals(3, rows("rv_main"));
        assertFalse(s, s.contains("tv_point_name: 1号楼大堂"));
        d.tap("已完成点位");
        d.settle(300);
        assertTrue(d.screenText(), d.screenText().contains("1号楼大堂"));
    }

    @Test
    public void i13_completePlan() throws Exception {
        signInAndDownload();
        openPlan(WEEKLY);
        completePoint("QR-P005");
        d.tap("已完成点位");
        d.tap("fab_type");
        // With only one of WEEKLY's two must points done, finishing the plan is refused.
        assertEquals("还有必查点位没有操作完成！", d.toast());
        d.tap("未完成点位");
        completePoint("QR-P006");
        assertTrue(d.screenText(), d.screenText().contains("必查 (已查2/总数2)"));
        d.tap("已完成点位");
        d.tap("fab_type");
        // Once both must points are done the plan finishes. The delayed close returns to the list
        // and T2002 is stored with state 2.
        assertEquals("计划已完成，请及时上传", d.toast());
        later(2000);
        until("plan list", () -> d.top() instanceof InspectionPlanActivity);
        assertEquals(2, InspectionPlanModelImpl.getInstance().getInspectionPlanBean("T2002").getPlanState());
    }

    @Test
    public void i13_spotCheckCoverageIsRequired() throws Exception {
        signInAndDownload();
        openPlan(DAILY);
        // QR-P001 and QR-P002 are DAILY's two must points. Finishing them alone leaves spot
        // coverage at 0.0% against the required 50.0%.
        completePoint("QR-P001");
        completePoint("QR-P002");
        d.tap("已完成点位");
        d.tap("fab_type");
        assertEquals("抽查点位要求覆盖率达到50.0%,当前实际达到0.0%", d.toast());
    }

    @Test
    public void i14_inspectionTrack() throws Exception {
        signInAndDownload();
        openPlan(DAILY);
        scanLobby();
        d.back();
        until("detail", () -> d.top() instanceof InspectionPlanDetailActivity);
        d.tap("toolbar_right");
        until("track", () -> d.screenText().contains("计划路线"));
        String s = d.screenText();
        // The planned route lists 地下车库 before 1号楼大堂 and leaves out 中心花园. No scanner name appears
        // on this tab.
        assertTrue(s, s.indexOf("地下车库(B1层)") >= 0 && s.indexOf("地下车库(B1层)") < s.indexOf("1号楼大堂(1号楼一层)"));
        assertFalse(s, s.contains("中心花园"));
        assertFalse(s, s.contains("张伟"));
        ((android.support.design.widget.TabLayout) d.find("m_tab_layout")).getTabAt(1).select();
        d.settle(200);
        assertTrue(d.screenText(), d.screenText().contains("张伟"));
        tapIn("rv_main", 1, "ll_container");
        until("point screen", () -> d.top() instanceof InspectionObjectActivity);
        assertTrue(d.screenText().contains("1、消防栓"));
    }

    @Test
    public void i15_uploadPlansAndPhotos() throws Exception {
        signInAndDownload();
        openPlan(WEEKLY);
        completePoint("QR-P005");
        backTo(InspectionPlanActivity.class);
        d.tap("同步");
        d.tap("上传数据");
        // Uploading lists the plan under 巡查计划. Afterwards updateInspectionPlanList is empty, so
        // nothing is left to send.
        until("uploaded", () -> d.screenText().contains("上传完成"));
        String s = d.screenText();
        assertTrue(s, s.contains("巡查计划"));
        assertTrue(s, s.contains(WEEKLY));
        d.waitForApp();
        d.back();
        until("plan list", () -> d.top() instanceof InspectionPlanActivity);
        assertTrue(InspectionPlanModelImpl.getInstance().updateInspectionPlanList().isEmpty());
        // the server has the point's scan: a fresh download shows it done
        d.tap("同步");
        d.tap("下载数据");
        until("download screen", () -> d.top() instanceof DownloadActivity);
        until("rows done", this::downloadsSettled);
        d.back();
        until("plan list", () -> d.top() instanceof InspectionPlanActivity);
        openPlan(WEEKLY);
        // After downloading again, the completed point shows as done from the server's data.
        assertTrue(d.screenText(), d.screenText().contains("必查 (已查1/总数2)"));
    }

    @Test
    public void i15_downloadSendsPendingUploadsFirst() throws Exception {
        signInAndDownload();
        openPlan(WEEKLY);
        completePoint("QR-P005");
        backTo(InspectionPlanActivity.class);
        d.tap("同步");
        d.tap("下载数据");
        // A download with an unsent plan is redirected: a toast first, then the upload screen once
        // 1500 ms have passed.
        assertEquals("检测到有任务还没有上传,即将跳转到上传页面", d.toast());
        later(1500);
        until("upload screen", () -> d.top() instanceof tw.pelrolio.android.inspectionplan.activity.upload.UploadActivity);
    }

    @Test
    public void i16_rectificationPlansAndOrders() throws Exception {
        login("13800000001");
        until("account bound", () -> InspectionUtils.getUserInfo() != null);
        // 整改计划 is picked from the home screen's list of entries.
        pickInList("整改计划");
        until("reform plans", () -> d.screenText().contains("阳光花园综合巡查(上周)"));
        tapIn("rv_main", 0, "ll_container");
        until("orders", () -> d.screenText().contains("整改工单"));
        d.waitForApp();
        String s = d.screenText();
        // The first tab lists BS000009 only, and 处理中 swaps it for BS000008, so each tab shows
        // orders in one state.
        assertTrue(s, s.contains("BS000009"));
        assertFalse(s, s.contains("BS000008"));
        d.tap("处理中");
        d.waitForApp();
        s = d.screenText();
        assertTrue(s, s.contains("BS000008"));
        assertFalse(s, s.contains("BS000009"));
        // the row's click sits on ll_view, which holds the row's texts: a finger on the order number opens it
        assertTrue(row("rl_view", 0).findViewById(id("ll_view")).getHeight() > 0);
        d.tap("BS000008");
        until("order detail", () -> d.top() instanceof tw.pelrolio.android.inspectionplan.activity.InspectionReformDetailActivity);
        d.waitForApp();
        assertTrue(d.screenText(), d.screenText().contains("消防栓水带缺失"));
    }

    @Test
    public void i17_pendingPlanBlocksCommunitySwitchAndLeadsToUpload() throws Exception {
        signInAndDownload();
        openPlan(WEEKLY);
        completePoint("QR-P005");
        // A pending upload blocks the community switch from home with a prompt. Confirming it
        // leads to the upload screen.
        backTo(SelectActivity.class);
        d.tap("community_name");
        assertTrue(d.screenText(), d.screenText().contains("巡查计划未上传"));
        d.tap("确定");
        until("upload screen", () -> d.top() instanceof tw.pelrolio.android.inspectionplan.activity.upload.UploadActivity);
        until("uploaded", () -> d.screenText().contains("上传完成"));
        d.waitForApp();
        d.back();
        until("home", () -> d.top() instanceof SelectActivity);
        // Once the upload is done, the same tap opens the area picker.
        d.tap("community_name");
        until("area picker", () -> d.top() instanceof com.obrevo.guest.activity.AreaActivity);
    }
}
