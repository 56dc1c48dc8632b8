/*
 * Drives the staff incident-report screens end to end. Each test logs in, opens a screen by
 * activity name, fills it in, and then checks the screen text, the latest toast and which activity
 * is on top. Conditions that depend on a server reply are wrapped in until, while checks on the
 * current screen are plain assertions. The two offline tests share saveOfflinePlanReport, which
 * leaves the network off and the stored-report dialog open, so each caller continues from that
 * dialog's 去查看 button. texts and collect flatten one view subtree into newline-separated text, so
 * a check can be limited to one tab's list.
 */
package com.obrevo.guest.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obrevo.guest.R;
import com.obrevo.guest.activity.EmployeeReportActivity;
import com.obrevo.guest.activity.NotUploadedActivity;
import com.obrevo.guest.activity.NotUploadedWorkOrdersActivity;
import com.obrevo.guest.activity.ReportWorkOrdersDetailsActivity;
import com.obrevo.guest.rongketong.SelectObjectIdActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanObjectStandardBean;

/**
 * G37–G39 staff incident reports, S10 / L8 reports kept on the device while offline.
 */
public class StaffReportJobsTest extends ReportsJobsBase {

    @Test
    public void g37_submitStaffReportWithPointObjectsAndPhoto() throws Exception {
        login("13800000001");
        d.start("EmployeeReportActivity", null);
        d.waitForApp();
        chooseType("环境卫生");
        chooseNature("日常工单");
        d.tap("点位对象");
        until(() -> d.find("1号楼大堂  (P001)") != null);
        d.tap("1号楼大堂  (P001)");
        // The wait needs both the selection screen and the 门禁系统 row, so the checkbox click on row
        // 0 below only runs once the object list has filled.
        until(() -> d.top() instanceof SelectObjectIdActivity && d.find("门禁系统") != null);
        // Ticks the first object's checkbox straight through its row view. The combined label
        // checked next expects that first row to be 门禁系统.
        rowView("rv_select_patrol_image", 0, R.id.cb_select_patrol_image).performClick();
        d.tap("确定");
        until(() -> d.top() instanceof EmployeeReportActivity);
        // The summary field joins point and object with a hyphen, so this one check pins both
        // selections.
        assertTrue(d.screenText(), d.screenText().contains("tv_act_point_and_object: 1号楼大堂-门禁系统"));
        d.type("et_comment", "大堂门禁读卡器松动");
        pickPhoto();
        d.tap("提交");
        until(() -> "提交数据成功".equals(d.toast()));
        // A successful submit closes the report screen, so it must no longer be on top.
        assertFalse(d.top() instanceof EmployeeReportActivity);

        // the report is in my self-check history
        d.start("HistoryNewsActivity", null);
        // History rows put 报事内容 and two spaces before the content, so the match must keep that
        // exact spacing.
        until(() -> d.screenText().contains("报事内容  大堂门禁读卡器松动"));
        assertTrue(d.screenText().contains("tv_type_work: 环境卫生"));
    }

    @Test
    public void g38_viewReportHistoryAndDetail() throws Exception {
        login("13800000003");
        d.start("EmployeeReportActivity", null);
        d.tap("历史报事");
        // The default tab lists self-check reports. Reading only that tab's list through texts
        // keeps text on the other tab's page from satisfying the condition.
        until(() -> texts("fragment_rcv_selfexamination_sheet").contains("报事内容  2号楼垃圾桶满溢"));
        assertFalse("patrol reports are on the other tab",
                texts("fragment_rcv_selfexamination_sheet").contains("1号楼大堂门禁无法刷卡"));
        d.tap("巡检工单");
        until(() -> texts("fragment_rcv_inspector").contains("报事内容  1号楼大堂门禁无法刷卡"));
        assertFalse(texts("fragment_rcv_inspector").contains("2号楼垃圾桶满溢"));
        d.tap("报事内容  1号楼大堂门禁无法刷卡");
        // The wait also needs a name from the order's details, because those details load after
        // the screen opens.
        until(() -> d.top() instanceof ReportWorkOrdersDetailsActivity && d.screenText().contains("王强"));
        assertTrue(d.screenText(), d.screenText().contains("1号楼大堂门禁无法刷卡"));
    }

    @Test
    public void s10_offlineReportIsKeptOnTheDeviceListedAndDeleted() throws Exception {
        // L8 is the same work: the report store and its list / detail / delete.
        saveOfflinePlanReport("消防栓箱门损坏");
        // 去查看 belongs to the dialog that saveOfflinePlanReport leaves open, and it leads to the
        // list of stored reports.
        d.tap("去查看");
        until(() -> d.top() instanceof NotUploadedActivity);
        String s = d.screenText();
        // A stored row shows the type, the nature in brackets and the description, all taken from
        // what saveOfflinePlanReport entered.
        assertTrue(s, s.contains("tv_uploaded_report_type_item: 安全隐患"));
        assertTrue(s.contains("tv_uploaded_order_properties: (紧急)"));
        assertTrue(s.contains("tv_uploaded_describe_item: 消防栓箱门损坏"));

        d.tap("消防栓箱门损坏");
        until(() -> d.top() instanceof NotUploadedWorkOrdersActivity);
        // The detail carries the point name, which came only from the intent extras.
        assertTrue(d.screenText(), d.screenText().contains("1号楼大堂"));
        d.back();

        d.tap("继续上传");
        d.tap("删除");
        until(() -> d.screenText().contains("暂无未上传的报事"));
        // Reopening the list afresh shows that the deletion was kept in the store, not just
        // removed from the displayed list.
        d.start("NotUploadedActivity", null);
        assertTrue(d.screenText().contains("暂无未上传的报事"));
    }

    @Test
    public void g39_uploadReportSavedOffline() throws Exception {
        saveOfflinePlanReport("消防栓压力不足");
        d.tap("去查看");
        until(() -> d.top() instanceof NotUploadedActivity);
        // Two taps on 继续上传 start the upload. The network is still off from saveOfflinePlanReport,
        // so the upload is refused with a toast and the report stays listed.
        d.tap("继续上传");
        d.tap("继续上传");
        assertEquals("您当前的网络不可以用,请在网络状态好时再上传", d.toast());
        assertTrue(d.screenText().contains("消防栓压力不足"));

        // With the network back on, the same two taps upload the report, and the list becomes
        // empty.
        d.network(true);
        d.tap("继续上传");
        d.tap("继续上传");
        until(() -> "提交数据成功".equals(d.toast()));
        assertTrue(d.screenText(), d.screenText().contains("暂无未上传的报事"));
        // the uploaded report reached the server: it is in my patrol history
        d.start("HistoryNewsActivity", null);
        // The report was filed from a plan inspection point, so it appears under 巡检工单 and not
        // under the default self-check tab.
        d.tap("巡检工单");
        until(() -> d.screenText().contains("报事内容  消防栓压力不足"));
    }

    @Test
    public void reportFormChecksItsFieldsAndTheEquipmentCode() throws Exception {
        login("13800000001");
        d.start("EmployeeReportActivity", null);
        d.waitForApp();
        // Submit checks the fields in a fixed order: type, nature, point or equipment, content,
        // photo. Each tap therefore shows only the toast for the next missing field, and the fills
        // below follow that order.
        d.tap("提交");
        assertEquals("请选择报事类型", d.toast());
        chooseType("公共设施");
        d.tap("提交");
        assertEquals("请选择工单性质", d.toast());
        chooseNature("紧急工单");
        d.tap("提交");
        assertEquals("请选择点位对象信息", d.toast());
        // equipment by QR instead of a point: a code without "@" is refused, a known one fills the name
        scanEquipment("EQ001");
        assertEquals("二维码不匹配", d.toast());
        scanEquipment("EQ001@1号楼");
        until(() -> d.screenText().contains("tv_equipment_scanning: 1号楼1号电梯"));
        d.tap("提交");
        assertEquals("报事内容不能为空", d.toast());
        d.type("et_comment", "电梯异响");
        d.tap("提交");
        assertEquals("请上传图片", d.toast());
        // Every refused submit keeps the form open.
        assertTrue(d.top() instanceof EmployeeReportActivity);
    }

    // ------------------------------------------------------------------ steps

    /** Every text shown inside one view (a list of one tab). */
    String texts(String idName) {
        // Returns an empty string when no view with that id is on screen, because collect ignores
        // a null root.
        StringBuilder sb = new StringBuilder();
        collect(d.find(idName), sb);
        return sb.toString();
    }

    /**
     * Walks the subtree depth first and appends the text of each visible TextView, followed by a
     * newline. A view that is not VISIBLE stops the walk for its whole subtree.
     */
    static void collect(android.view.View v, StringBuilder sb) {
        if (v == null || v.getVisibility() != android.view.View.VISIBLE) return;
        if (v instanceof android.widget.TextView) sb.append(((android.widget.TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), sb);
        }
    }

    void scanEquipment(String code) throws Exception {
        // Answers the permission prompt with yes, types the code into the scan screen's input
        // field and confirms it, instead of using a real scan.
        d.tap("扫码选择设备");
        d.permit(true);
        d.type("qr_input", code);
        d.tap("确定");
        d.waitForApp();
    }

    /**
     * An "unqualified" report from inspection point 1 of plan 1 (the extras its callers send), filled in after the
     * network dropped: it is stored with the dialog "已保存至<历史报事>待上传".
     */
    void saveOfflinePlanReport(String text) throws Exception {
        login("13800000001");
        // Passes one object, id 2 of task 1, with an empty name and an empty standard, as the
        // point's object list.
        List<InspectionPlanObjectStandardBean> objects = new ArrayList<>();
        InspectionPlanObjectStandardBean o = new InspectionPlanObjectStandardBean();
        o.setObjName("");
        o.setObjId("2");
        o.setCheckStandard("");
        o.setTaskId("1");
        objects.add(o);
        Intent i = new Intent();
        // These extras open the form already tied to point 1, so submit never stops on the point
        // check, even though no point is chosen here.
        i.putExtra("isPlan", true);
        i.putExtra("PointID", "1");
        i.putExtra("PointName", "1号楼大堂");
        i.putExtra("planFile", "");
        i.putExtra("PointObjectList", (Serializable) objects);
        d.start("EmployeeReportActivity", i);
        d.waitForApp();
        // The network is cut only after the form has loaded. The form's own data still arrives,
        // and only the submit finds the app offline.
        d.network(false);
        chooseType("安全隐患");
        chooseNature("紧急工单");
        d.type("et_comment", text);
        pickPhoto();
        d.tap("提交");
        // Offline, submit opens a dialog instead of a toast. The network is left off for the
        // caller.
        until(() -> d.dialog() != null);
        assertTrue(d.screenText(), d.screenText().contains("当前网络不可以用？\n已保存至<历史报事>待上传"));
    }
}
