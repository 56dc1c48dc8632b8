/*
 * Runs the inspection-plan screens end to end under Robolectric, in UI steps of tapping, typing
 * and scanning, and checks screen text, toasts, checkbox states, text colours and icons. Every
 * test starts from openPlans, which logs in and opens the plan list; most go on through openPoints
 * into the first plan's point list. ReportsJobsBase holds the shared steps: until polls a
 * condition with a deadline, photo and pickPhoto write a small generated JPEG for the camera or
 * the image picker, and count, grid, rowView and find look up views by id name or class in the top
 * activity. Within a test the steps must keep the app's order: a point is scanned and its dialog
 * dismissed before objects are registered, photos taken or the point completed.
 */
package com.obrevo.guest.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrevo.guest.AppTest;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.EmployeeReportActivity;
import com.obrevo.guest.rongketong.MyInspectionDetailsActivity;
import com.obrevo.guest.rongketong.MyInspectionItemActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * G31–G36: my inspection plans (rongketong) — plans and points, QR check-in, point photos, patrol objects,
 * reporting unqualified objects, completing a point.
 */
public class InspectionJobsTest extends ReportsJobsBase {

    @Test
    public void g31_browsePlansTheirStateAndPoints() throws Exception {
        openPlans();
        // plan 1 is in progress (state 1), plan 2 done (state 3): the reached steps are highlighted
        assertTrue(d.screenText().contains("act_inspection_tv_name_item: 阳光花园夜间巡查"));
        assertEquals(blue(), rowText("act_inspection_rcy", 0, R.id.act_inspection_item_tv_starting).getCurrentTextColor());
        assertEquals(dark(), rowText("act_inspection_rcy", 0, R.id.act_inspection_item_tv_completed).getCurrentTextColor());
        assertEquals(blue(), rowText("act_inspection_rcy", 1, R.id.act_inspection_item_tv_completed).getCurrentTextColor());
        assertEquals("3", rowText("act_inspection_rcy", 0, R.id.act_my_inspection_tv_total).getText().toString());

        d.tap("阳光花园日常巡查");
        // Waiting for the last expected point name keeps the count below from running against a
        // list that has not finished loading.
        until(() -> d.screenText().contains("电梯机房"));
        assertEquals(3, count("act_my_inspection_details_tv_address"));
        // Filtering for the keyword must shrink the three address rows to one, and the hidden rows
        // must drop out of count, which skips views that are not visible.
        d.type("frag_no_finished_filter_edit", "车库");
        d.tap("搜索");
        until(() -> count("act_my_inspection_details_tv_address") == 1);
        assertTrue(d.screenText(), d.screenText().contains("地下车库（B1层)"));
        assertFalse(d.screenText().contains("电梯机房"));

        // Returns to the plan list, then opens the other plan and switches to its finished-points
        // tab to read the finished row's address and time.
        d.back();
        d.tap("阳光花园夜间巡查");
        d.waitForApp();
        d.tap("已完成点位");
        until(() -> d.screenText().contains("item_finish_tv_address: 1号楼大堂(1号楼一层)"));
        assertTrue(d.screenText().contains("item_finish_tv_time: "));
    }

    @Test
    public void g32_checkInAtPointByScanningItsQrCode() throws Exception {
        openPoints();
        // Checked as unchecked first, so the later checked state can only come from the scan.
        assertFalse(((CheckBox) d.find("act_my_inspection_details_cb_scanned")).isChecked());
        scanFirstPoint("P001");
        assertTrue(d.screenText(), d.screenText().contains("扫描成功\n已到达  1号楼大堂(1号楼一层), 您可以登记了"));
        d.tap("好的");
        until(() -> ((CheckBox) d.find("act_my_inspection_details_cb_scanned")).isChecked());
        // A successful scan does not remove the point: the list still holds all three addresses.
        assertEquals(3, count("act_my_inspection_details_tv_address"));
    }

    @Test
    public void g33_photographPointInAttachmentsSaveAndDelete() throws Exception {
        openPoints();
        d.tap("act_my_inspection_details_tv_address");
        until(() -> d.top() instanceof MyInspectionDetailsActivity && d.screenText().contains("门禁系统"));
        d.tap("附件");
        // With no photos stored, item 0 is the add tile; after the camera returns, the grid holds
        // the photo plus the add tile, hence two items.
        d.item("frag_item_gv_enclosure", 0);
        d.camera(photo());
        until(() -> grid("frag_item_gv_enclosure").getCount() == 2);
        d.tap("保存图片");
        until(() -> "图片保存成功".equals(d.toast()));
        d.waitForApp();
        // the grid now holds the stored photo and the add tile; it is kept when the point is opened again
        d.back();
        // Reopening the point proves the saved photo was kept and not only held on screen.
        openFirstPointDetails();
        d.tap("附件");
        until(() -> grid("frag_item_gv_enclosure").getCount() == 2);

        // Deleting asks for confirmation; after it only the add tile remains, so the count drops
        // to one and must stay one after another reopen.
        d.tap("iv_pic_choice_deletview_item");
        assertTrue(d.screenText().contains("确定要删除这张照片吗？"));
        d.tap("确定");
        until(() -> grid("frag_item_gv_enclosure").getCount() == 1);
        d.back();
        openFirstPointDetails();
        d.tap("附件");
        d.waitForApp();
        assertEquals(1, grid("frag_item_gv_enclosure").getCount());
    }

    @Test
    public void g34_markPatrolObjectsQualifiedOrUnqualified() throws Exception {
        openPoints();
        scanFirstPoint("P001");
        d.tap("好的");
        openFirstPointDetails();
        // Each verdict button applies to the rows ticked at that moment, so row 0 becomes
        // unqualified and row 1 qualified in separate rounds.
        tickObject(0);
        d.tap("不合格");
        d.waitForApp();
        tickObject(1);
        d.tap("合格");
        d.waitForApp();
        assertEquals(R.mipmap.my_inspection_plan_item_false, stateIcon(0));
        assertEquals(R.mipmap.checked, stateIcon(1));
        // After a verdict is applied, the ticks are cleared, so a later verdict cannot fall on the
        // same row again.
        assertFalse("ticks are cleared", ((CheckBox) rowView("frag_patrol_object_rcv", 0, R.id.item_patrol_object_cb)).isChecked());

        d.back();
        // The point list reflects the registration only after returning to it, so the check polls
        // instead of asserting at once.
        until(() -> ((CheckBox) d.find("act_my_inspection_details_cb_registered")).isChecked());
        assertTrue(((CheckBox) d.find("act_my_inspection_details_cb_unqualified")).isChecked());
    }

    @Test
    public void g35_reportUnqualifiedObjectsAsIncident() throws Exception {
        openPoints();
        scanFirstPoint("P001");
        d.tap("好的");
        openFirstPointDetails();
        tickObject(0);
        d.tap("不合格");
        d.waitForApp();
        // Reporting from a point with an unqualified object opens the staff-report form already
        // filled with the report kind and the point name.
        d.tap("报事");
        until(() -> d.top() instanceof EmployeeReportActivity);
        assertTrue(d.screenText(), d.screenText().contains("tv_employee: 品质巡检报事"));
        assertTrue(d.screenText().contains("tv_act_point_and_object: 1号楼大堂"));

        chooseType("公共设施");
        chooseNature("紧急工单");
        d.type("et_comment", "门禁刷卡无反应");
        pickPhoto();
        d.tap("提交");
        until(() -> "提交数据成功".equals(d.toast()));
        // A successful submit returns to the inspection item screen, where the point's reported
        // box is then awaited.
        assertTrue(d.top() instanceof MyInspectionItemActivity);
        // the point now shows as reported
        until(() -> ((CheckBox) d.find("act_inspection_details_cb_reported")).isChecked());
    }

    @Test
    public void g36_completeInspectionPoint() throws Exception {
        openPoints();
        scanFirstPoint("P001");
        d.tap("好的");
        d.settle(3100); // the worker walks on; the list refreshes at most every 3 s
        d.tap("act_my_inspection_details_iv_photograph");
        d.camera(photo());
        until(() -> ((CheckBox) d.find("act_my_inspection_details_cb_photograph")).isChecked());
        openFirstPointDetails();
        d.tap("全选");
        d.tap("合格");
        d.waitForApp();
        d.back();
        until(() -> ((CheckBox) d.find("act_my_inspection_details_cb_registered")).isChecked());
        // A second pause past the 3 s refresh limit before completing, for the same reason as the
        // first.
        d.settle(3100);
        d.tap("点位完成");
        // A completed point leaves the open list, so three address rows become two and it shows up
        // under the finished tab.
        until(() -> count("act_my_inspection_details_tv_address") == 2);
        assertFalse(d.screenText().contains("1号楼大堂"));
        d.tap("已完成点位");
        until(() -> d.screenText().contains("item_finish_tv_address: 1号楼大堂(1号楼一层)"));
    }

    @Test
    public void checkInErrorsAndCompletionRules() throws Exception {
        openPoints();
        // a point cannot be completed, photographed or reported before its QR code is scanned
        d.tap("点位完成");
        // These refusals are asserted straight away rather than polled, so each toast must already
        // be showing right after the tap.
        assertEquals("请扫描二维码", d.toast());
        d.tap("act_my_inspection_details_iv_photograph");
        assertEquals("请您先扫描二维码", d.toast());
        // a code of another point is refused with the server's message
        scanFirstPoint("P002");
        assertTrue(d.screenText(), d.screenText().contains("二维码与点位不匹配"));
        d.tap("确定");
        // The refused code leaves the point unscanned after its dialog is dismissed.
        assertFalse(((CheckBox) d.find("act_my_inspection_details_cb_scanned")).isChecked());
        // scanned but without photo: the details screen's "完成" shows the server's refusal and stays open
        scanFirstPoint("P001");
        d.tap("好的");
        openFirstPointDetails();
        d.tap("完成");
        until(() -> "请先拍照".equals(d.toast()));
        assertTrue(d.top() instanceof MyInspectionDetailsActivity);
        // objects without a tick are not sent
        d.tap("合格");
        // With no row ticked, the verdict is refused before anything is sent.
        assertEquals("请选择巡查对象", d.toast());
    }

    // ------------------------------------------------------------------ steps

    void openPlans() throws Exception {
        // Logs in with this account, then starts the plan list by class name.
        login("13800000001");
        d.start("com.obrevo.guest.rongketong.MyInspectionActivity", null);
        until(() -> d.screenText().contains("阳光花园日常巡查"));
    }

    void openPoints() throws Exception {
        openPlans();
        d.tap("阳光花园日常巡查");
        until(() -> d.screenText().contains("电梯机房"));
    }

    /** QR icon of the first point → camera permission → the scanner stand-in → typed code. */
    void scanFirstPoint(String code) throws Exception {
        // Both a match and a refusal end in a dialog, so callers must dismiss it with the matching
        // button before the next step.
        d.tap("act_my_inspection_details_iv_qrcode");
        d.permit(true);
        d.type("qr_input", code);
        d.tap("确定");
        until(() -> d.dialog() != null);
    }

    void openFirstPointDetails() throws Exception {
        d.tap("act_my_inspection_details_tv_address");
        until(() -> d.top() instanceof MyInspectionDetailsActivity && d.screenText().contains("门禁系统"));
    }

    void tickObject(int row) throws Exception {
        // Clicks the row's checkbox directly, so only rows the list has already laid out can be
        // ticked.
        rowView("frag_patrol_object_rcv", row, R.id.item_patrol_object_cb).performClick();
        d.settle(100);
    }

    int stateIcon(int row) {
        // The state icon must be visible before its source is read.
        ImageView v = (ImageView) rowView("frag_patrol_object_rcv", row, R.id.item_patrol_object_img_qualified_state);
        assertEquals(View.VISIBLE, v.getVisibility());
        // Robolectric's shadow reports which resource the drawable came from, so callers compare
        // it with mipmap ids instead of pixels.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    int blue() {
        // Resolved from the app's resources so it compares as the same int that
        // getCurrentTextColor returns.
        return RuntimeEnvironment.getApplication().getResources().getColor(R.color.order_type);
    }

    int dark() {
        return RuntimeEnvironment.getApplication().getResources().getColor(R.color.color_2c3540);
    }
}

/** Steps shared by the inspection and staff-report job tests. */
abstract class ReportsJobsBase extends AppTest {

    void until(BooleanSupplier c) throws Exception {
        // The deadline uses the wall clock, so the 30 s limit counts real time however far each
        // settle step moves the app.
        long end = System.currentTimeMillis() + 30000;
        while (!c.getAsBoolean() && System.currentTimeMillis() < end) d.settle(200);
        // Checked once more after the loop, so a condition that turns true on the last step still
        // passes; a failure reports the current toast and screen text.
        if (!c.getAsBoolean()) throw new AssertionError("timed out; toast " + d.toast() + "\n" + d.screenText());
        d.settle(200);
    }

    /** A picture file for the camera to return. */
    static File photo() throws Exception {
        // The try-with-resources block closes the stream before the file is returned, so the
        // camera gets the whole JPEG.
        File f = File.createTempFile("photo", ".jpg");
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(jpeg());
        }
        return f;
    }

    static byte[] jpeg() {
        // A 64 by 48 solid-colour bitmap compressed as JPEG at quality 90.
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(120, 160, 200));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Taps the add tile of the report form and picks one picture from the gallery stand-in. */
    void pickPhoto() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The file goes into the app's external Pictures folder; its name carries System.nanoTime,
        // so each call adds a distinct file that can be found by name in the picker.
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, "report_" + System.nanoTime() + ".jpg");
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(jpeg());
        }
        AdapterView<?> grid = grid("gv_employee_report");
        // The add tile is the grid's last item, so position getCount() - 1 is tapped whether or
        // not pictures are already there.
        d.item("gv_employee_report", grid.getCount() - 1);
        until(() -> d.top().getClass().getSimpleName().equals("ImagePickerActivity"));
        // Takes the first ListView found depth-first in the picker's view tree.
        ListView list = find(d.top().getWindow().getDecorView(), ListView.class);
        int n = 0;
        while (!f.getName().equals(((TextView) ((ViewGroup) list.getChildAt(n)).getChildAt(1)).getText().toString())) n++;
        list.performItemClick(list.getChildAt(n), n, n);
        d.tap("确定");
        d.settle(200);
    }

    void chooseType(String name) throws Exception {
        d.tap("tv_type_report");
        // The type options appear only after loading, so the step waits for the option before
        // tapping it.
        until(() -> d.find(name) != null);
        d.tap(name);
        d.settle(200);
    }

    void chooseNature(String name) throws Exception {
        d.tap("rl_employee_worklist_nature");
        // Taps the nature option straight away, so it must be on screen as soon as the selector
        // opens.
        d.tap(name);
    }

    int count(String idName) {
        // Turns the id name into the app's resource id, then counts matching views under the top
        // activity's window.
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id",
                RuntimeEnvironment.getApplication().getPackageName());
        return count(d.top().getWindow().getDecorView(), id);
    }

    static int count(View v, int id) {
        // A view that is not VISIBLE hides its whole subtree, so filtered-out rows do not count;
        // otherwise the view adds itself if its id matches, plus all matches below it.
        if (v.getVisibility() != View.VISIBLE) return 0;
        int n = v.getId() == id ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += count(((ViewGroup) v).getChildAt(i), id);
        }
        return n;
    }

    AdapterView<?> grid(String idName) {
        // Returns the view as an AdapterView, so getCount gives the adapter's item count rather
        // than the number of views drawn.
        return (AdapterView<?>) d.find(idName);
    }

    View rowView(String listIdName, int row, int childId) {
        RecyclerView rv = (RecyclerView) d.find(listIdName);
        // Only rows the RecyclerView has already bound are found; for any other position there is
        // no holder.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(row);
        return h.itemView.findViewById(childId);
    }

    TextView rowText(String listIdName, int row, int childId) {
        return (TextView) rowView(listIdName, row, childId);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> cls) {
        // Searches depth first, pre-order, and returns the first match, or null if none is found.
        if (cls.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        return null;
    }
}
