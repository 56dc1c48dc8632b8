/*
 * Exercises the patrol work-order module through login, the main tile grid and
 * AcceptanceOfWorkActivity, checking its tab counts, list rows, dialogs and popups as text. Every
 * test starts again from WelcomeActivity. openModule logs in and taps a tile of the main grid:
 * tile 2 by default, tile 1 for the viewer account. Row actions go through visibleList, which
 * finds the RecyclerView on the ViewPager's current page, and through rowOf and rowTap, which
 * address rows by adapter position. Photos are written to the public Pictures folder and picked
 * through the album list. HeldCompression replaces BitmapFactory.decodeFile so that one test can
 * stall image compression on its worker thread and submit again while it waits.
 */
package com.obrevo.guest.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obrevo.guest.AppTest;
import com.obrevo.guest.activity.AcceptanceOfWorkActivity;
import com.obrevo.guest.activity.InspectorWorkDetailsActivity;
import com.obrevo.guest.activity.JobAcceptanceSwitchAreaActivity;
import com.obrevo.guest.activity.NewLoginActivity;
import com.obrevo.guest.activity.ProcessingCompletionActivity;
import com.obrevo.guest.activity.SelectActivity;
import com.obrevo.guest.activity.WorkerOrderbackspaceReasonActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * G40–G47: patrol work orders and their acceptance (home tile 巡查工单). Seed: 张伟 (13800000001) handles
 * orders (dealType "1"), 王强 (13800000003) dispatches and accepts (dealType "2"), 李娜 (13800000002) only
 * views and may switch community (dealType "3"). Community 阳光花园 has 4 pending, 2 in hand (张伟),
 * 1 waiting for acceptance (order 4) and 1 done.
 */
public class WorkOrderJobsTest extends AppTest {

    @Test
    public void g40_browseFilterAndOpenPatrolOrders() throws Exception {
        openModule("13800000001");
        // Tab titles carry their counts in brackets, so these checks read the seeded totals
        // straight from the labels.
        assertTrue(screen(), screen().contains("tab_label_name: 待处理(4)"));
        assertTrue(screen(), screen().contains("tab_label_name: 处理中(2)"));
        assertTrue(screen(), screen().contains("1号楼大堂门禁无法刷卡"));

        d.tap("筛选");
        // Lets the filter drawer finish its opening animation before its options are tapped.
        slide();
        // Filtering on 紧急工单 drops the pending count from 4 to 3 and hides 1号楼大堂门禁无法刷卡, so that
        // order is the one pending order that is not urgent.
        d.tap("紧急工单");
        d.tap("确定");
        d.waitForApp();
        assertTrue(screen(), screen().contains("tab_label_name: 待处理(3)"));
        assertTrue(screen(), !screen().contains("1号楼大堂门禁无法刷卡"));

        // Row 0 of the filtered list is 2号楼垃圾桶满溢, as the detail checks below confirm.
        rowTap(0, "rl_reporting_content");
        d.awaitScreen(InspectorWorkDetailsActivity.class);
        d.waitForApp();
        assertEquals(InspectorWorkDetailsActivity.class, d.top().getClass());
        assertTrue(screen(), screen().contains("tv_inspector_work_details_work_description: 2号楼垃圾桶满溢"));
        assertTrue(screen(), screen().contains("tv_inspector_work_details_immediate_treatment: 立即处理"));
    }

    @Test
    public void g40_viewerFiltersByType() throws Exception {
        // only 李娜 (dealType "3") gets the type filter; a tap on a type's name selects it
        openModule("13800000002", 1);
        d.tap("筛选");
        slide();
        d.tap("环境卫生");
        // A selected type shows its text in #17a6ea, checked straight after the tap.
        assertEquals(android.graphics.Color.parseColor("#17a6ea"), ((android.widget.TextView) d.find("环境卫生")).getCurrentTextColor());
        d.tap("确定");
        d.waitForApp();
        // Only one pending order is of type 环境卫生, so the count falls from 4 to 1.
        assertTrue(screen(), screen().contains("tab_label_name: 待处理(1)"));
        assertTrue(listText(), listText().contains("2号楼垃圾桶满溢") && !listText().contains("1号楼大堂门禁无法刷卡"));
    }

    @Test
    public void g41_switchCommunityInsideModule() throws Exception {
        openModule("13800000002", 1);
        assertTrue(screen(), screen().contains("tv_location_area_name: 阳光花园"));
        assertTrue(screen(), screen().contains("tab_label_name: 待处理(4)"));
        // Choosing a community on the switch screen returns to the module with the new name and
        // that community's own counts, here 0 pending.
        d.tap("切换小区");
        d.waitForApp();
        assertEquals(JobAcceptanceSwitchAreaActivity.class, d.top().getClass());
        d.tap("翠湖小区");
        d.waitForApp();
        assertEquals(AcceptanceOfWorkActivity.class, d.top().getClass());
        assertTrue(screen(), screen().contains("tv_location_area_name: 翠湖小区"));
        assertTrue(screen(), screen().contains("tab_label_name: 待处理(0)"));
    }

    @Test
    public void g42_takeOnPendingOrder() throws Exception {
        openModule("13800000001");
        // The take-on button of a pending row asks for confirmation in a dialog before anything
        // changes.
        rowTap(0, "tv_immediate_treatment");
        assertNotNull(d.dialog());
        assertTrue(screen(), screen().contains("确认接单并开始处理"));
        d.tap("确定");
        d.waitForApp();
        // Confirming moves one order: pending goes from 4 to 3 and in hand from 2 to 3.
        assertTrue(screen(), screen().contains("tab_label_name: 待处理(3)"));
        assertTrue(screen(), screen().contains("tab_label_name: 处理中(3)"));
        tab(1);
        assertTrue(screen(), listText().contains("2号楼垃圾桶满溢"));
    }

    /**
     * Installs HeldCompression for this test only, so that the second submit can be caught while a
     * picture's compression waits.
     */
    @Test
    @Config(shadows = WorkOrderJobsTest.HeldCompression.class)
    public void g43_completePatrolWorkOrderWithPhotos() throws Exception {
        openModule("13800000001");
        tab(1);
        // The two in-hand rows have no fixed order. The row is picked by which title comes first
        // in the list text: row 0 if 消防栓水带缺失 is earlier, else row 1.
        int row = listText().indexOf("消防栓水带缺失") < listText().indexOf("地下车库路灯损坏") ? 0 : 1;
        rowTap(row, "tv_processing_completion");
        d.awaitScreen(ProcessingCompletionActivity.class);
        d.waitForApp();
        assertTrue(screen(), screen().contains("tv_processing_completion_point_and_object: 1号楼大堂 - 消防栓"));
        d.tap("tv_processing_completion_submit");
        assertEquals("请选择二级工单类型", toastText());

        d.tap("rl_processing_completion_type_report");
        d.waitForApp();
        // Picks the first report type and then the first execution state. The summary checks below
        // show them as 安全隐患-消防隐患 and 已修复.
        d.item("act_newspager_report_type_list", 0);
        d.tap("ll_processing_completion_report_execution");
        d.item("act_complete_type_pl_listview", 0);
        d.tap("rl_processing_completion_repair_content");
        d.waitForApp();
        // Repair content is chosen one level at a time, and each list appears only after the pick
        // above it.
        pickContent("act_one_choice_repair_content_list", "水电类");
        d.waitForApp();
        pickContent("act_second_choice_repair_content_list", "水路维修");
        d.waitForApp();
        pickContent("act_three_choice_repair_content_list", "更换水龙头");
        d.waitForApp();
        assertEquals(ProcessingCompletionActivity.class, d.top().getClass());
        assertTrue(screen(), screen().contains("tv_processing_completion_report_type: 安全隐患-消防隐患"));
        assertTrue(screen(), screen().contains("tv_processing_completion_condition: 已修复"));
        assertTrue(screen(), screen().contains("tv_processing_completion_repair_content: 水电类-水路维修-更换水龙头"));
        // Turning on cost approval adds a required materials description, which is checked before
        // the photo.
        d.tap("act_processing_completion_cost_approval");
        d.tap("tv_processing_completion_submit");
        assertEquals("请详细描述消耗的物料", toastText());
        d.type("act_procesing_completion_cost_approval_describe", "更换消防水带一条");
        d.type("et_processing_completion_describe", "已补齐消防栓水带");
        d.tap("tv_processing_completion_submit");
        assertEquals("请上传附件凭证", toastText());
        pickPhoto("ahgv_processing_completion_photo");
        // a second picture, whose compression is held until the first upload is answered
        pickLargePhoto(d, "ahgv_processing_completion_photo");
        // offline the uploads fail: the submit ends and can be tried again
        d.network(false);
        d.tap("tv_processing_completion_submit");
        d.waitForApp();
        d.network(true);
        // The toast is read only after the network is back. The failed submit must leave the
        // button enabled for another try.
        assertEquals("图片上传失败", toastText());
        assertTrue(d.find("tv_processing_completion_submit").isEnabled());
        // A new, closed latch makes the next decode on the luban-compress thread wait, so a second
        // submit during that time must keep the form open. The finally block opens the latch even
        // if the assertion fails, so the worker is not left waiting up to 30 seconds.
        HeldCompression.held = new java.util.concurrent.CountDownLatch(1);
        try {
            d.tap("tv_processing_completion_submit");
            d.waitForApp();
            assertEquals(ProcessingCompletionActivity.class, d.top().getClass());
        } finally {
            HeldCompression.held.countDown();
        }
        // Two waits let the released compression finish and its upload get answered before the
        // success toast is read.
        d.waitForApp();
        d.waitForApp();
        assertEquals("提交成功", toastText());
        d.awaitScreen(AcceptanceOfWorkActivity.class);
        d.waitForApp();
        // Completing moves the order: in hand goes from 2 to 1 and waiting for acceptance from 1
        // to 2.
        assertTrue(screen(), screen().contains("tab_label_name: 处理中(1)"));
        assertTrue(screen(), screen().contains("tab_label_name: 待验收(2)"));
        tab(2);
        assertTrue(screen(), listText().contains("消防栓水带缺失"));
    }

    @Test
    public void g44_urgeAndRemindToClose() throws Exception {
        openModule("13800000001");
        tab(2);
        rowTap(0, "tv_reminding_the_list");
        // The remind button opens a PopupWindow of people. It is reached through the latest popup
        // recorded by the application's Robolectric shadow.
        PopupWindow p = Shadows.shadowOf(d.top().getApplication()).getLatestPopupWindow();
        assertTrue("phone list opens", p != null && p.isShowing());
        ListView people = (ListView) p.getContentView().findViewById(id("lv_master_worker_list"));
        people.performItemClick(people.getChildAt(0), 0, 0);
        d.settle(200);
        // Picking the first person must dial them, so the last recorded system intent has to carry
        // that tel: URI.
        assertEquals("tel:13800000003", d.systemIntents.get(d.systemIntents.size() - 1).getData().toString());
    }

    @Test
    public void g45_returnOrderWithReasonAndPhoto() throws Exception {
        openModule("13800000003");
        tab(2);
        rowTap(0, "tv_backspace_work_list");
        // Return opens its own reason screen straight away. A reason alone is refused until a
        // photo is added.
        assertEquals(WorkerOrderbackspaceReasonActivity.class, d.top().getClass());
        d.type("et_worker_order_backspace_reason", "绿化带还有杂物，请重新清理");
        d.tap("btn_worker_order_backspace_reason");
        assertEquals("\u8bf7\u9009\u62e9\u56fe\u7247", toastText());
        pickPhoto("ahgv_worker_order_backspace_reason");
        d.tap("btn_worker_order_backspace_reason");
        d.waitForApp();
        d.waitForApp();
        // The returned order leaves the acceptance tab, which falls to 0.
        assertEquals(AcceptanceOfWorkActivity.class, d.top().getClass());
        assertTrue(screen(), screen().contains("tab_label_name: 待验收(0)"));
        assertTrue(screen(), screen().contains("tab_label_name: 处理中(2)"));
    }

    @Test
    public void g46_acceptWithStarRating() throws Exception {
        openModule("13800000003");
        tab(2);
        rowTap(0, "fg_tv_acceptance_evaluation");
        // Submitting with no stars is refused. A low rating, the second star, also needs a reason.
        // The fifth star then submits without one.
        View pop = popup();
        pop.findViewById(id("act_tv_submit_evaluate")).performClick();
        assertEquals("请选择评价的星级", toastText());
        ViewGroup stars = (ViewGroup) pop.findViewById(id("act_pop_evaluate_listview_ratingbar"));
        stars.getChildAt(1).performClick();
        pop.findViewById(id("act_tv_submit_evaluate")).performClick();
        assertEquals("请填写不满意的原因", toastText());
        stars.getChildAt(4).performClick();
        pop.findViewById(id("act_tv_submit_evaluate")).performClick();
        d.waitForApp();
        // Accepting moves the order to done: acceptance goes from 1 to 0 and done from 1 to 2.
        assertTrue(screen(), screen().contains("tab_label_name: 待验收(0)"));
        assertTrue(screen(), screen().contains("tab_label_name: 已完成(2)"));
    }

    @Test
    public void g46_aReopenedRatingAsksAgainForStarsAndAReason() throws Exception {
        openModule("13800000003");
        tab(2);
        rowTap(0, "fg_tv_acceptance_evaluation");
        View pop = popup();
        ((ViewGroup) pop.findViewById(id("act_pop_evaluate_listview_ratingbar"))).getChildAt(3).performClick();
        // Closing the popup must drop the stars chosen before it, so the reopened popup asks for
        // the star level again.
        pop.findViewById(id("act_rl_acceptance_evaluation_close")).performClick();
        rowTap(0, "fg_tv_acceptance_evaluation");
        pop = popup();
        pop.findViewById(id("act_tv_submit_evaluate")).performClick();
        assertEquals("请选择评价的星级", toastText());
        ((ViewGroup) pop.findViewById(id("act_pop_evaluate_listview_ratingbar"))).getChildAt(1).performClick();
        android.widget.EditText reason = pop.findViewById(id("act_et_input_explain"));
        // Typing and then clearing the reason leaves it empty. The low rating is still refused,
        // and the order stays waiting, at 1.
        reason.setText("x");
        reason.setText("");
        pop.findViewById(id("act_tv_submit_evaluate")).performClick();
        assertEquals("请填写不满意的原因", toastText());
        d.waitForApp();
        assertTrue(screen(), screen().contains("tab_label_name: 待验收(1)"));
    }

    @Test
    public void g47_judgeInvalid() throws Exception {
        openModule("13800000003");
        tab(2);
        rowTap(0, "fg_tv_invalid_judgement");
        // Judging an order invalid asks for confirmation first. Once confirmed, the order leaves
        // the acceptance list.
        assertTrue(screen(), screen().contains("是否确定判定工单无效?"));
        d.tap("确定");
        d.waitForApp();
        assertTrue(screen(), screen().contains("tab_label_name: 待验收(0)"));
        assertTrue(screen(), !listText().contains("绿化带杂物清理"));
    }

    @Test
    public void g43_typeCodeGivesPointObjectRepairContentAndPointsSplit() throws Exception {
        // 地下车库路灯损坏: a patrol order of 公共设施 (YG_GCWX) in a community with scoring on
        openModule("13800000001");
        tab(1);
        rowTap(rowOf("地下车库路灯损坏"), "tv_processing_completion");
        d.awaitScreen(ProcessingCompletionActivity.class);
        d.waitForApp();
        assertTrue(screen(), screen().contains("tv_processing_completion_point_and_object: 地下车库 - 照明灯具"));
        // For this order the repair-content and points-distribution rows show. The cost-approval
        // view is absent from the layout altogether, so the lookup finds null.
        assertEquals(View.VISIBLE, d.find("rl_processing_completion_repair_content").getVisibility());
        assertEquals(View.VISIBLE, d.find("rl_processing_completion_distribution_integral").getVisibility());
        assertNull("cost approval not shown", d.find("act_procesing_completion_cost_involved"));
        d.tap("rl_processing_completion_type_report");
        d.waitForApp();
        d.item("act_newspager_report_type_list", 1);
        d.tap("ll_processing_completion_report_execution");
        d.item("act_complete_type_pl_listview", 0);
        d.type("et_processing_completion_describe", "更换车库灯管");
        d.tap("tv_processing_completion_submit");
        // Repair content is required for this type, so submit stops on it even with type, state
        // and description filled.
        assertEquals("请选择维修内容", toastText());
        d.tap("rl_processing_completion_repair_content");
        d.waitForApp();
        pickContent("act_one_choice_repair_content_list", "水电类");
        pickContent("act_second_choice_repair_content_list", "水路维修");
        pickContent("act_three_choice_repair_content_list", "更换水龙头");
        d.tap("rl_processing_completion_distribution_integral");
        d.waitForApp();
        // The points screen is only checked for and then closed. Submit then succeeds without any
        // distribution.
        assertEquals(com.obrevo.guest.activity.IntegralDistributionActivity.class, d.top().getClass());
        d.top().finish();
        d.settle(200);
        pickPhoto("ahgv_processing_completion_photo");
        d.tap("tv_processing_completion_submit");
        d.waitForApp();
        d.waitForApp();
        assertEquals("提交成功", toastText());
    }

    @Test
    public void g43_typeRowWaitsForTheOrderAndUnconfirmedMaterialsAreNotShown() throws Exception {
        openModule("13800000001");
        tab(1);
        // Cutting the network before opening keeps the order details from arriving, so a tap on
        // the type row must leave the form in place.
        d.network(false);
        rowTap(rowOf("地下车库路灯损坏"), "tv_processing_completion");
        d.awaitScreen(ProcessingCompletionActivity.class);
        d.waitForApp();
        // the order's details have not come: the type row waits for them
        d.tap("rl_processing_completion_type_report");
        assertEquals(ProcessingCompletionActivity.class, d.top().getClass());
        d.network(true);
        // With the network back, one material is added and confirmed, and its name shows in the
        // usage row.
        d.tap("ll_material_usage");
        d.waitForApp();
        d.tap("tv_material_increase_button");
        d.tap("tv_material_management_confirm");
        assertEquals("不锈钢水龙头", ((android.widget.TextView) d.find("tv_material_usage")).getText().toString());
        // left without confirming: the cleared selection shows no names
        d.tap("ll_material_usage");
        d.waitForApp();
        d.back();
        // Leaving the material screen with back, without confirming, clears the usage row to empty
        // text.
        assertEquals("", ((android.widget.TextView) d.find("tv_material_usage")).getText().toString());
    }

    @Test
    public void g43_selfReportedOrderOffersPointObjectAndEquipment() throws Exception {
        // 2号楼垃圾桶满溢: a self-check report (source 2) of 环境卫生 (YG_HJLH)
        openModule("13800000001");
        takeOnAndShowInHand("2号楼垃圾桶满溢");
        rowTap(rowOf("2号楼垃圾桶满溢"), "tv_processing_completion");
        d.awaitScreen(ProcessingCompletionActivity.class);
        d.waitForApp();
        // A self-reported order shows both the point-and-object row and the equipment row.
        assertEquals(View.VISIBLE, d.find("rl_processing_completion_point_and_object").getVisibility());
        assertEquals(View.VISIBLE, d.find("equipment_undeline").getVisibility());
    }

    @Test
    public void g40_overdueFilterAndCountdownInServerTime() throws Exception {
        openModule("13800000001");
        // taken just now: its handling time counts down (dates are read as GMT+8)
        takeOnAndShowInHand("2号楼垃圾桶满溢");
        // A just-taken order shows the countdown block and hides the state label.
        View taken = visibleList().findViewHolderForAdapterPosition(rowOf("2号楼垃圾桶满溢")).itemView;
        assertEquals(View.VISIBLE, taken.findViewById(id("ll_time_out_state")).getVisibility());
        assertTrue(taken.findViewById(id("tv_order_state")).getVisibility() != View.VISIBLE);
        tab(0);
        // 消防栓箱门锈蚀 waits since yesterday, past its 120 minutes: it stays when 未超时 is deselected
        d.tap("筛选");
        slide();
        d.tap("未超时");
        d.tap("确定");
        d.waitForApp();
        // The overdue row stays listed and shows 接单超时 in its state label.
        assertTrue(listText(), listText().contains("消防栓箱门锈蚀") && listText().contains("接单超时"));
        View late = visibleList().findViewHolderForAdapterPosition(rowOf("消防栓箱门锈蚀")).itemView;
        assertEquals("接单超时", ((android.widget.TextView) late.findViewById(id("tv_order_state"))).getText().toString());
    }

    @Test
    public void g47_closeOrderWhereScoringIsOff() throws Exception {
        // 王强 in 翠湖小区 (scoring off) closes the finished order waiting there for acceptance
        d.start("WelcomeActivity", null);
        d.awaitScreen(NewLoginActivity.class);
        d.type("act_login_edit_text_phone", "13800000003");
        d.type("act_login_edit_text_password", "123456");
        d.tap("act_login_button_login");
        d.awaitScreen(SelectActivity.class);
        d.waitForApp();
        d.tap("community_name");
        d.waitForApp();
        d.tap("翠湖小区");
        d.waitForApp();
        assertTrue(screen(), screen().contains("community_name: 翠湖小区"));
        // Tile 2 is the same one openModule uses by default.
        d.item("act_gv_mian", 2);
        d.waitForApp();
        assertEquals(AcceptanceOfWorkActivity.class, d.top().getClass());
        tab(2);
        assertTrue(screen(), screen().contains("tab_label_name: 待验收(1)"));
        assertTrue(listText(), listText().contains("A座单元门口积水"));
        rowTap(0, "tv_shut_down");
        assertTrue(screen(), screen().contains("确定要关单吗？"));
        d.tap("确定");
        d.waitForApp();
        assertTrue(screen(), screen().contains("tab_label_name: 待验收(0)"));
        assertTrue(screen(), screen().contains("tab_label_name: 已完成(1)"));
    }

    /** Position in the visible list of the row showing that text. */
    /** Takes on the pending order of that title (立即处理, confirmed) and shows the in-hand tab. */
    private void takeOnAndShowInHand(String title) throws Exception {
        // The order must be on screen in the current tab, which rowOf requires.
        rowTap(rowOf(title), "tv_immediate_treatment");
        d.tap("确定");
        d.waitForApp();
        tab(1);
    }

    /**
     * Scans adapter positions from 0 to the item count and collects each bound row's visible text.
     * A position with no bound view holder reads as empty, so a row that is only off screen is not
     * found, and the error prints the list text.
     */
    private int rowOf(String text) {
        RecyclerView rv = visibleList();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            StringBuilder sb = new StringBuilder();
            if (h != null) collect(h.itemView, sb);
            if (sb.toString().contains(text)) return i;
        }
        throw new AssertionError("no row " + text + "\n" + listText());
    }

    // ------------------------------------------------------------------ helpers

    private void openModule(String phone) throws Exception {
        // Tile 2 of the main grid is the default; the viewer account's tests pass 1.
        openModule(phone, 2);
    }

    /** The text of the latest toast, also of the app's own centred toasts (custom view). */
    static String toastText() {
        // A toast with a custom view has its text gathered from that view's visible TextViews and
        // trimmed. A toast without one falls back to the shadow's plain text, and no toast at all
        // gives null.
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null) return null;
        View v = t.getView();
        if (v == null) return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString().trim();
    }

    /**
     * Waits for SelectActivity twice, taps the tile, and fails right away unless the module is on
     * top.
     */
    private void openModule(String phone, int tile) throws Exception {
        d.start("WelcomeActivity", null);
        d.awaitScreen(NewLoginActivity.class);
        d.type("act_login_edit_text_phone", phone);
        d.type("act_login_edit_text_password", "123456");
        d.tap("act_login_button_login");
        d.awaitScreen(SelectActivity.class);
        d.awaitScreen(SelectActivity.class);
        d.waitForApp();
        d.item("act_gv_mian", tile);
        d.waitForApp();
        assertEquals(AcceptanceOfWorkActivity.class, d.top().getClass());
    }

    /** Lets the drawer's slide run: the emulated screen is never drawn, so draw it as the display would. */
    private void slide() throws Exception {
        // The emulated window is never drawn, so thirty frames of 30 ms each draw the decor view
        // onto a bitmap of at least 1×1. Frames still draw even when the layout has zero size.
        View decor = d.top().getWindow().getDecorView();
        android.graphics.Canvas c = new android.graphics.Canvas(
                Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            decor.draw(c);
            d.settle(30);
        }
    }

    private String screen() {
        return d.screenText();
    }

    private int id(String name) {
        // Resolves an id name at run time in the top activity's package. An unknown name gives 0.
        return d.top().getResources().getIdentifier(name, "id", d.top().getPackageName());
    }

    private void tab(int i) throws Exception {
        ((TabLayout) d.find("tl_acceptanceof_work")).getTabAt(i).select();
        d.waitForApp();
    }

    private RecyclerView visibleList() {
        ViewPager vp = (ViewPager) d.find("vp_acceptanceof_work");
        // Takes the fragment for the current page from the adapter and searches its view for a
        // RecyclerView.
        return findList(((FragmentStatePagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem()).getView());
    }

    private static RecyclerView findList(View v) {
        // Depth-first search that returns the first RecyclerView found, or null if the subtree has
        // none.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findList(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    private String listText() {
        StringBuilder sb = new StringBuilder();
        collect(visibleList(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Unlike the null-tolerant collect in StaffReportJobsTest, this one reads the view's
        // visibility at once, so callers must pass a view.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof android.widget.TextView) sb.append(((android.widget.TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    /** Taps a button (child view) of row n of the visible list. */
    private void rowTap(int n, String child) throws Exception {
        // Row n has to be bound, which means on screen. Otherwise findViewHolderForAdapterPosition
        // gives null.
        RecyclerView.ViewHolder h = visibleList().findViewHolderForAdapterPosition(n);
        h.itemView.findViewById(id(child)).performClick();
        d.waitForApp();
    }

    /** Picks the repair-content row showing that name through its choice area. */
    private void pickContent(String list, String name) throws Exception {
        RecyclerView rv = (RecyclerView) d.find(list);
        // Searches only the rows currently laid out as children. The click goes to the row's
        // choice area, not to the row itself.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (name.equals(((android.widget.TextView) row.findViewById(id("act_tv_repair_content_item"))).getText().toString())) {
                row.findViewById(id("act_ll_choice_repair_content_item")).performClick();
                d.waitForApp();
                return;
            }
        }
        throw new AssertionError("no repair content " + name);
    }

    private View popup() {
        PopupWindow p = Shadows.shadowOf(d.top().getApplication()).getLatestPopupWindow();
        // Fails unless the latest recorded popup is showing.
        assertTrue("popup open", p != null && p.isShowing());
        return p.getContentView();
    }

    /** Puts a small PNG into the device's Pictures folder and picks it through the add tile of the grid. */
    static void pickPhoto(com.obrevo.guest.AppDriver d, String grid) throws Exception {
        // Writes an 8×8 PNG named site_photo.png each time, then picks it as the newest file, at
        // album row 0, through add tile 0.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, "site_photo.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pickFromAlbum(d, grid, 0, 0);
    }

    /** Taps the grid's add tile at that position and picks that row of the album (newest first). */
    private static void pickFromAlbum(com.obrevo.guest.AppDriver d, String grid, int tile, int row) throws Exception {
        d.item(grid, tile);
        d.settle(200);
        // The album is the first ListView found in the top window. Clicking the row and then 确定
        // returns the pick to the grid.
        ListView files = findListView(d.top().getWindow().getDecorView());
        files.performItemClick(files.getChildAt(row), row, row);
        d.tap("确定");
        d.settle(200);
    }

    private void pickPhoto(String grid) throws Exception {
        pickPhoto(d, grid);
    }

    /** After pickPhoto: puts a 300x300 PNG of noise (over Luban's 100 KB, so compressed) into Pictures and picks it too. */
    static void pickLargePhoto(com.obrevo.guest.AppDriver d, String grid) throws Exception {
        File large = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "site_photo_large.png");
        java.awt.image.BufferedImage noise = new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
        // The fixed seed 43 gives the same noise on every run, so the file size is the same each
        // time.
        java.util.Random random = new java.util.Random(43);
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) noise.setRGB(x, y, random.nextInt());
        javax.imageio.ImageIO.write(noise, "png", large);
        assertTrue(large.setLastModified(System.currentTimeMillis() - 60000)); // listed after site_photo.png
        // After the first photo the add tile sits at position 1, and this older file is album row
        // 1.
        pickFromAlbum(d, grid, 1, 1);
    }

    /** Luban's compression of a picture (decoding it on its worker) waits while {@link #held} is closed. */
    @Implements(BitmapFactory.class)
    public static class HeldCompression extends ShadowBitmapFactory {
        /**
         * Starts as an open latch with count 0, so await returns at once unless a test installs a
         * closed one. It is volatile because the compression worker reads it.
         */
        static volatile java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(0);

        @Implementation
        protected static Bitmap decodeFile(String pathName, BitmapFactory.Options options) {
            try {
                // Only decodes on the thread named luban-compress wait, for up to 30 seconds;
                // every other decode passes straight through. An interrupt sets the flag again,
                // and decoding carries on.
                if ("luban-compress".equals(Thread.currentThread().getName())) held.await(30, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return ShadowBitmapFactory.decodeFile(pathName, options);
        }
    }

    private static ListView findListView(View v) {
        // Depth-first search that returns the first ListView found, or null if there is none.
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView r = findListView(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
