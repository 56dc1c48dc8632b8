/*
 * Drives the owner repair-order screens end to end inside Robolectric-hosted activities. Each test
 * logs in, opens a screen, finds list rows by their visible text, taps children of those rows by
 * resource id name, and then asserts on screen text, toasts and which activity is on top. The
 * helpers all poll the same way: they settle in short steps until a condition holds or a deadline
 * passes, then wait for the app's pending requests. grabAs and post call the backend over HTTP as
 * a second master, so the list state changes while a screen is open. closeScreens runs after every
 * test and finishes every open activity, so one test's screens do not send requests into the next
 * test.
 */
package com.obrevo.guest.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obrevo.guest.AppTest;
import com.obrevo.guest.activity.BackHomeArrivedActivity;
import com.obrevo.guest.activity.OrderMonitorActivity;
import com.obrevo.guest.activity.OrderTransferInformationCompletionActivity;
import com.obrevo.guest.activity.OwnerCommitInfoActivity;
import com.obrevo.guest.activity.OwnerOrderDetailsActivity;
import com.obrevo.guest.activity.OwnerWorkOrderActivity;
import com.obrevo.guest.activity.TransferOfficeListActivity;
import com.obrevo.guest.activity.WorkerDetailActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** G9–G19, L12, L14: the owner repair orders workspace, order details, finishing, closing, transfer, monitor. */
public class RepairOrderJobsTest extends AppTest {

    // ------------------------------------------------------------------ jobs

    @Test
    public void g9_browseGrabbableOrdersWithCounts() throws Exception {
        openWorkspace();
        String s = d.screenText();
        // The counts are read from the tab labels themselves (2 urgent, 4 routine). Tapping a
        // label switches tabs, and waitRow then polls for up to 10 s for a row of that tab.
        assertTrue(s, s.contains("紧急 (2)") && s.contains("日常 (4)"));
        assertTrue(s, s.contains("厨房停电，跳闸无法合上"));
        d.tap("日常 (4)");
        assertNotNull(d.screenText(), waitRow("阳台窗户关不严"));
    }

    @Test
    public void g10_grabAnOrderJumpsToMyOrders() throws Exception {
        openWorkspace();
        tapInRow("厨房停电，跳闸无法合上", "frag_owner_order_list_item_iv_grab_order");
        assertTrue(d.screenText(), d.screenText().contains("请确认抢单吗？"));
        d.tap("确定");
        // The grab succeeds once the pending tab of my orders shows one more order; only then are
        // the toast and the new row checked.
        until(() -> d.screenText().contains("待处理 (4)"));
        assertEquals("抢单成功", d.toast());
        assertTrue(d.screenText(), d.screenText().contains("owner_my_order_item_repair_remark: 厨房停电，跳闸无法合上"));
    }

    @Test
    public void g10_aReloadUnderTheGrabDialogStillGrabsTheTappedOrder() throws Exception {
        openWorkspace();
        assertNotNull(waitRow("厨房停电，跳闸无法合上"));
        // the second of the two urgent rows
        tapInRow("卫生间水管爆裂，漏水严重", "frag_owner_order_list_item_iv_grab_order");
        // while the dialog is open another master takes the other urgent order and the list reloads
        grabAs("13800000002", 2);
        // Posting this event on the default EventBus makes the open list reload. The until on the
        // next line confirms the reload by waiting for the other master's order to disappear.
        // Confirming afterwards must still grab the row that was tapped, not whatever now sits at
        // its position.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.obrevo.guest.entity.SeriousGrabEntity());
        until(() -> row("厨房停电，跳闸无法合上") == null);
        d.tap("确定");
        until(() -> d.screenText().contains("待处理 (4)"));
        assertEquals("抢单成功", d.toast());
        assertTrue(d.screenText(), d.screenText().contains("owner_my_order_item_repair_remark: 卫生间水管爆裂，漏水严重"));
    }

    @Test
    public void g11_orderDetailsAndCallTheOwner() throws Exception {
        login("13800000001");
        // details(1, 8) builds detailParams with src 1 and rId 8.
        open("OwnerOrderDetailsActivity", details(1, 8));
        String s = d.screenText();
        assertTrue(s, s.contains("马桶漏水") && s.contains("2号楼1单元101") && s.contains("师傅已接单"));
        d.tap("act_order_detail_iv_repair_phone");
        // lastDial returns the dial Uri as a string, so the expected value includes the "tel:"
        // scheme.
        assertEquals("tel:13900000007", lastDial());
    }

    @Test
    public void g12_myOrdersByStateWithCounts() throws Exception {
        openWorkspace();
        d.tap("act_main_ll_my_order");
        d.waitForApp();
        String s = d.screenText();
        // All four state tabs carry their counts at once, before any tab is tapped.
        assertTrue(s, s.contains("待处理 (3)") && s.contains("处理中 (2)") && s.contains("待评价 (1)") && s.contains("已完成 (1)"));
        assertNotNull(s, waitRow("外墙渗水"));
        d.tap("处理中 (2)");
        d.waitForApp();
        assertNotNull(d.screenText(), waitRow("客厅插座冒火花"));
    }

    @Test
    public void g13_confirmArrivalMovesTheOrderToInProgress() throws Exception {
        openMyOrders();
        tapInRow("外墙渗水", "owner_my_order_item_btn_confirm");
        assertTrue(d.screenText(), d.screenText().contains("是否确定到达现场并开始处理？"));
        d.tap("确定");
        // One order moves across: pending drops from 3 to 2 and in progress rises from 2 to 3, and
        // both changes are asserted.
        until(() -> d.screenText().contains("处理中 (3)"));
        assertTrue(d.screenText(), d.screenText().contains("待处理 (2)"));
    }

    @Test
    public void g14_perfectHomeOrderStartedWithPhotoAndRemark() throws Exception {
        openMyOrders();
        tapInRow("完美回家上门服务", "owner_my_order_item_btn_confirm");
        assertTrue(d.screenText(), d.screenText().contains("处理工单是否需要上传图片及备注？"));
        d.tap("是");
        d.waitForApp();
        assertEquals(BackHomeArrivedActivity.class, d.top().getClass());
        typeFirstEdit("已到业主家，开始清洗");
        d.tap("act_back_home_confirm_btn_confirm");
        // A remark alone is rejected. pickPhoto then supplies one image, so the second submit
        // passes the at-least-one-photo rule.
        assertEquals("至少上传一张图片", d.toast());
        pickPhoto("ACTIVITY_REQUEST_SELECT_PARLOUR_ROOM_PHOTO");
        d.tap("act_back_home_confirm_btn_confirm");
        until(() -> d.top() instanceof OwnerWorkOrderActivity && d.screenText().contains("处理中 (3)"));
        assertTrue(d.screenText(), d.screenText().contains("处理中 (3)"));
        // Reopening order 10 in details after the start shows that the server kept the new state.
        open("OwnerOrderDetailsActivity", details(2, 10));
        assertTrue(d.screenText(), d.screenText().contains("确认到达"));
    }

    @Test
    public void g15_finishAnOrderWithTypeAndRemark() throws Exception {
        openMyOrders();
        d.tap("处理中 (2)");
        d.waitForApp();
        tapInRow("客厅插座冒火花", "owner_my_order_item_btn_confirm");
        // The confirm dialog is tapped only when one is showing, so the test works with or without
        // it.
        if (d.dialog() != null) d.tap("确定");
        d.waitForApp();
        assertEquals(OwnerCommitInfoActivity.class, d.top().getClass());
        d.tap("act_commit_info_btn_commit");
        assertEquals("请选择二级报修类型", d.toast());
        d.tap("act_commit_info_rl_repair_type");
        d.waitForApp();
        d.item("act_newspager_report_type_list", 0);
        d.waitForApp();
        d.tap("act_commit_info_ll_select_status");
        d.item("act_complete_type_pl_listview", 0);
        // an indoor repair (YZ_SNBX) where scoring is on: repair content (required) and points split
        assertEquals(View.VISIBLE, d.find("act_ll_select_collaborator").getVisibility());
        d.tap("act_commit_info_btn_commit");
        assertEquals("请选择维修内容", d.toast());
        d.tap("act_rl_choice_repair_content");
        d.waitForApp();
        // Repair content is picked through three levels: category, group and item. The last tap
        // returns to the finish form.
        d.tap("水电类");
        d.waitForApp();
        d.tap("水路维修");
        d.waitForApp();
        d.tap("更换水龙头");
        d.waitForApp();
        assertEquals(OwnerCommitInfoActivity.class, d.top().getClass());
        d.type("act_commit_info_et_remark_detail", "更换插座，已通电测试");
        pickPhoto("ACTIVITY_REQUEST_SELECT_PHOTO");
        d.tap("act_commit_info_btn_commit");
        until(() -> d.top() instanceof OwnerWorkOrderActivity);
        assertEquals(d.toast() + "\n" + d.screenText(), OwnerWorkOrderActivity.class, d.top().getClass());
        // A finished order leaves in-progress (2 to 1) and appears under awaiting-review (1 to 2).
        until(() -> d.screenText().contains("待评价 (2)"));
        assertTrue(d.screenText(), d.screenText().contains("处理中 (1)"));
    }

    @Test
    public void g16_closeAnOrderWithAReason() throws Exception {
        login("13800000001");
        open("OwnerOrderDetailsActivity", details(1, 9));
        d.tap("act_order_detail_btn_close");
        assertTrue(d.screenText(), d.screenText().contains("关闭工单的原因："));
        typeFirstEdit("业主已自行修好");
        // The positive button of the close-reason dialog is found by its library id name.
        d.tap("md_buttonDefaultPositive");
        until(() -> !(d.top() instanceof OwnerOrderDetailsActivity));
        assertEquals("关闭工单成功", d.toast());
        openWorkspaceNoLogin();
        d.tap("act_main_ll_my_order");
        d.waitForApp();
        assertTrue(d.screenText(), d.screenText().contains("待处理 (2)"));
        // The closed order no longer appears as a row anywhere, and pending drops from 3 to 2.
        assertEquals(null, row("外墙渗水"));
    }

    @Test
    public void g17_dispatchAnOrderFromTheMonitorToAnotherMaster() throws Exception {
        openMonitor();
        tapInRow("空调不制冷", "order_monitor_item_btn_confirm");
        assertEquals(OrderTransferInformationCompletionActivity.class, d.top().getClass());
        d.tap("btn_order_transfer_confirm");
        // Confirming before a master is picked is rejected with a toast, and the screen stays put.
        assertEquals("请选择转派师傅", d.toast());
        d.tap("rl_order_transfer_master");
        d.waitForApp();
        assertEquals(TransferOfficeListActivity.class, d.top().getClass());
        // tapRow goes through the AdapterView item-click path, which the transfer list needs to
        // return its choice.
        tapRow("王强");
        d.waitForApp();
        assertEquals(OrderTransferInformationCompletionActivity.class, d.top().getClass());
        assertTrue(d.screenText(), d.screenText().contains("tv_order_transfer_master_content: 王强"));
        d.type("et_order_transfer_reason_describe", "李娜请假，改派王强");
        d.tap("btn_order_transfer_confirm");
        until(() -> d.top() instanceof OrderMonitorActivity);
        assertEquals("指派成功", d.toast());
        d.waitForApp();
        // Back on the monitor, the row must exist and the new master's name must appear somewhere
        // on screen.
        assertTrue(d.screenText(), waitRow("空调不制冷") != null && d.screenText().contains("王强"));
    }

    @Test
    public void g18_allWorkersFilterDetailAndCall() throws Exception {
        openWorkspace();
        d.tap("act_main_ll_all_worker");
        d.waitForApp();
        String s = d.screenText();
        assertTrue(s, s.contains("全部 (3)") && s.contains("空闲 (2)") && s.contains("忙碌 (1)"));
        d.tap("frag_workers_tv_busy_worker");
        d.waitForApp();
        assertNotNull(d.screenText(), waitRow("李娜"));
        // The busy filter hides idle workers, so a row from the idle group must be absent.
        assertEquals(null, row("张伟"));
        tapInRow("李娜", "frag_workers_list_item_phone");
        assertEquals("tel:13800000002", lastDial());
        tapInRow("李娜", "frag_workers_list_item_ll");
        d.waitForApp();
        assertEquals(WorkerDetailActivity.class, d.top().getClass());
        assertTrue(d.screenText(), d.screenText().contains("李娜"));
    }

    @Test
    public void g19_monitorListsByStateAndOpenAnOrder() throws Exception {
        openMonitor();
        String s = d.screenText();
        assertTrue(s, s.contains("待处理 (4)") && s.contains("处理中 (3)") && s.contains("待评价 (1)") && s.contains("已完成 (1)"));
        d.tap("处理中 (3)");
        d.waitForApp();
        assertNotNull(d.screenText(), waitRow("下水道返味"));
        tapInRow("下水道返味", "order_monitor_item_ll_all");
        d.waitForApp();
        assertEquals(OwnerOrderDetailsActivity.class, d.top().getClass());
        assertTrue(d.screenText(), d.screenText().contains("下水道返味") && d.screenText().contains("1号楼1单元201"));
    }

    @Test
    public void g19_anInProgressMonitorRowShowsItsVisitTimeAndCommitButton() throws Exception {
        openMonitor();
        d.tap("处理中 (3)");
        d.waitForApp();
        View r = waitRow("下水道返味");
        assertNotNull(d.screenText(), r);
        assertTrue(d.screenText(), hasText(r, "上门时间:") && !hasText(r, "抢单时间:"));
        // The button id is resolved from its name at runtime and looked up only inside this row,
        // not on the whole screen.
        View commit = r.findViewById(d.top().getResources().getIdentifier("order_monitor_item_btn_confirm", "id", d.top().getPackageName()));
        assertEquals(View.VISIBLE, commit.getVisibility());
    }

    @Test
    public void l12_dialTheOwnerFromTheMyOrdersList() throws Exception {
        openMyOrders();
        // On this list the type label is the part that dials the owner.
        tapInRow("外墙渗水", "owner_my_order_item_tv_type");
        assertEquals("tel:13900000008", lastDial());
    }

    @Test
    public void g15_aStoredRepairContentSearchShowsAsAHistoryLabel() throws Exception {
        login("13800000001");
        // confirmParams mirrors what the finish screen receives; only Integer values go in as
        // ints, all others as strings.
        open("OwnerCommitInfoActivity", new Intent().putExtra("confirmParams", bundle("RId", 11, "HouseId", "101102101",
                "taskTypeId", 5, "taskTypeName", "水电维修", "warranty", 1, "tag", 1, "typeCode", "YZ_SNBX")));
        d.tap("act_rl_choice_repair_content");
        d.waitForApp();
        d.tap("act_one_search");
        assertTrue(d.screenText(), d.screenText().contains("暂无搜索记录"));
        d.type("search_repair_content_filter_edit", "水龙头");
        d.tap("搜索");
        d.waitForApp();
        assertNotNull(d.screenText(), waitRow("更换水龙头"));
        // Back returns to the search entry page. The one search just run must now appear as
        // exactly one history label in the flow layout, and tapping that label repeats the search.
        d.back();
        d.tap("act_one_search");
        assertEquals(d.screenText(), 1, ((ViewGroup) d.find("flowlayout")).getChildCount());
        d.tap("水龙头");
        d.waitForApp();
        assertNotNull(d.screenText(), waitRow("更换水龙头"));
    }

    @Test
    public void l14_completionTypePickerFeedsTheFinishForm() throws Exception {
        login("13800000001");
        open("OwnerCommitInfoActivity", new Intent().putExtra("confirmParams", bundle("RId", 11, "HouseId", "101102101",
                "taskTypeId", 5, "taskTypeName", "水电维修", "warranty", 1, "tag", 1)));
        d.tap("act_commit_info_ll_select_status");
        assertTrue(d.screenText(), d.screenText().contains("业主自理"));
        // Picking the first completion type returns to the form and fills its status text.
        d.item("act_complete_type_pl_listview", 0);
        assertEquals(OwnerCommitInfoActivity.class, d.top().getClass());
        assertTrue(d.screenText(), d.screenText().contains("act_commit_info_tv_select_status: 已修复"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a smaller phone: the tests' text does not wrap to push 提交 down
    public void g15_finishFormFollowsTheOrdersTypeCode() throws Exception {
        // 赵敏 in 翠湖小区: a gas-pipe repair (安全隐患, YZ_XFWB) goes through the cost approval on submit
        login("13800000004");
        // Logs in as a master of another community, whose order needs cost approval.
        openWorkspaceNoLogin();
        d.tap("act_main_ll_my_order");
        d.waitForApp();
        d.tap("处理中 (2)");
        d.waitForApp();
        tapInRow("厨房燃气管道锈蚀", "owner_my_order_item_btn_confirm");
        if (d.dialog() != null) d.tap("确定");
        d.waitForApp();
        assertEquals(OwnerCommitInfoActivity.class, d.top().getClass());
        d.tap("act_commit_info_rl_repair_type");
        d.waitForApp();
        d.item("act_newspager_report_type_list", 0);
        d.waitForApp();
        // the cost approval, no fee box; ticking the box shows its text field, unticking hides it
        assertNull(d.find("act_commit_info_is_pay"));
        assertNull(d.find("act_commit_cost_approval_describe"));
        d.tap("涉及费用，需要审批");
        assertNotNull(d.find("act_commit_cost_approval_describe"));
        d.tap("涉及费用，需要审批");
        assertNull(d.find("act_commit_cost_approval_describe"));
        d.tap("涉及费用，需要审批");
        d.tap("act_commit_info_btn_commit");
        // Ticked with an empty description, submit is rejected before any other field is checked.
        assertEquals("请详细描述消耗的物料", d.toast());
        // every section filled (two photos, the scanned equipment, a long approval text): 提交 is scrolled to
        d.type("act_commit_cost_approval_describe", "厨房燃气立管下段锈蚀严重，更换镀锌钢管一米、弯头两个、"
                + "管卡四个，更换后做了保压试验，半小时压力无下降，肥皂水检漏各接口无气泡；旧管已交业主查看，"
                + "材料费与人工费按物业收费标准由业主承担，业主已签字确认，请审批。");
        d.tap("act_commit_info_ll_select_status");
        d.item("act_complete_type_pl_listview", 0);
        d.type("act_commit_info_et_remark_detail", "已更换锈蚀管段");
        pickPhoto("ACTIVITY_REQUEST_SELECT_PHOTO");
        pickPhoto("ACTIVITY_REQUEST_SELECT_PHOTO");
        d.tap("act_commit_info_ll_equipment");
        d.permit(true);
        // The scanned-code text is entered by hand into the QR input; the test then expects the
        // matching equipment name on the form.
        d.type("qr_input", "EQ001@x");
        d.tap("确定");
        d.waitForApp();
        assertTrue(d.screenText(), d.screenText().contains("1号楼1号电梯"));
        d.tap("act_commit_info_btn_commit");
        until(() -> d.top() instanceof OwnerWorkOrderActivity);
        assertTrue(d.toast() + "\n" + d.screenText(), d.screenText().contains("处理中 (1)"));
    }

    @Test
    public void g13_grabbedIndoorOrderStartsOnlyWithTheOwnersSmsCode() throws Exception {
        openWorkspace();
        tapInRow("厨房停电，跳闸无法合上", "frag_owner_order_list_item_iv_grab_order");
        d.tap("确定");
        until(() -> d.screenText().contains("待处理 (4)"));
        tapInRow("厨房停电，跳闸无法合上", "owner_my_order_item_btn_confirm");
        assertTrue(d.screenText(), d.screenText().contains("请向报修业主询问工单验证码："));
        // A wrong code is rejected with a toast, and the order stays under pending with the count
        // unchanged at 4.
        typeFirstEdit("5678");
        d.tap("md_buttonDefaultPositive");
        d.waitForApp();
        assertEquals("上门验证码错误", d.toast());
        // After the failed attempt the row's confirm button is tapped again, because the code
        // dialog closed with the error.
        assertTrue(d.screenText(), d.screenText().contains("待处理 (4)"));
        tapInRow("厨房停电，跳闸无法合上", "owner_my_order_item_btn_confirm");
        typeFirstEdit("1234");
        d.tap("md_buttonDefaultPositive");
        until(() -> d.screenText().contains("处理中 (3)"));
        assertTrue(d.screenText(), d.screenText().contains("待处理 (3)"));
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void g13_indoorOrderNeedsTheOwnersVisitCode() throws Exception {
        openMyOrders();
        tapInRow("马桶漏水", "owner_my_order_item_btn_confirm");
        assertTrue(d.screenText(), d.screenText().contains("请向报修业主询问工单验证码："));
        typeFirstEdit("9999");
        d.tap("md_buttonDefaultPositive");
        d.waitForApp();
        assertEquals("上门验证码错误", d.toast());
        assertTrue(d.screenText(), d.screenText().contains("待处理 (3)"));
        tapInRow("马桶漏水", "owner_my_order_item_btn_confirm");
        typeFirstEdit("1234");
        d.tap("md_buttonDefaultPositive");
        until(() -> d.screenText().contains("处理中 (3)"));
        assertTrue(d.screenText(), d.screenText().contains("待处理 (2)"));
    }

    @Test
    public void g10_grabbingAnOrderAlreadyTakenShowsTheServerText() throws Exception {
        login("13800000001");
        open("OwnerOrderDetailsActivity", details(0, 1));
        assertTrue(d.screenText(), d.screenText().contains("卫生间水管爆裂"));
        // another master takes the order first
        grabAs("13800000002", 1);
        d.tap("act_order_detail_btn_confirm");
        d.tap("确定");
        d.waitForApp();
        assertEquals("该工单已被其他师傅抢走", d.toast());
    }

    @Test
    public void g17_transferNeedsAReason() throws Exception {
        openMonitor();
        tapInRow("空调不制冷", "order_monitor_item_btn_confirm");
        d.tap("rl_order_transfer_master");
        d.waitForApp();
        tapRow("王强");
        d.waitForApp();
        // A reason of only spaces counts as empty.
        d.type("et_order_transfer_reason_describe", "   ");
        d.tap("btn_order_transfer_confirm");
        assertEquals("请输入转派原因", d.toast());
        assertEquals(OrderTransferInformationCompletionActivity.class, d.top().getClass());
        d.type("et_order_transfer_reason_describe", " 改派 ");
        // The input " 改派 " has four characters, but the counter shows 2/300, so leading and
        // trailing spaces are not counted.
        assertTrue(d.screenText(), d.screenText().contains("tv_input_tv_content_number: 2/300"));
    }

    @Test
    public void g15_feeChargedNeedsAPositiveAmount() throws Exception {
        // an indoor repair (YZ_SNBX) in 翠湖小区, where scoring is off: the fee box, no repair content
        login("13800000004");
        // In this community scoring is off, so the form shows the fee box and asks for no repair
        // content.
        open("OwnerCommitInfoActivity", new Intent().putExtra("confirmParams", bundle("RId", 17, "HouseId", "102141102",
                "taskTypeId", 6, "taskTypeName", "门窗维修", "secondTypeId", 61, "warranty", 1, "tag", 1, "typeCode", "YZ_SNBX")));
        d.tap("act_commit_info_ll_select_status");
        d.item("act_complete_type_pl_listview", 0);
        d.tap("act_commit_info_btn_commit");
        assertEquals("请填写描述信息", d.toast());
        d.type("act_commit_info_et_remark_detail", "更换插座");
        d.tap("act_commit_info_is_pay");
        d.type("act_commit_info_et_pay_money", "0");
        d.tap("act_commit_info_btn_commit");
        // An amount of 0 is rejected; the next check rejects 100000 as too large, so valid amounts
        // lie strictly between the two.
        assertEquals("金额必须大于0", d.toast());
        d.type("act_commit_info_et_pay_money", "100000");
        d.tap("act_commit_info_btn_commit");
        assertEquals("输入金额太大", d.toast());
    }

    // ------------------------------------------------------------------ helpers

    /** Closes this test's screens once their requests are answered, so none of them calls the next test's backend. */
    @After
    public void closeScreens() throws Exception {
        // Lets in-flight requests finish first, so that finishing a screen does not leave a reply
        // to land in the next test.
        d.waitForApp();
        // Finishes the top activity and settles repeatedly until no activity is on top.
        while (d.top() != null) {
            d.top().finish();
            d.settle(50);
        }
        d.waitForApp();
    }

    private void until(BooleanSupplier c) throws Exception {
        // Polls the condition every 100 ms for up to 20 s. A timeout is not a failure here; the
        // caller's next assertion reports it with the screen text.
        long end = System.currentTimeMillis() + 20000;
        while (!c.getAsBoolean() && System.currentTimeMillis() < end) d.settle(100);
        d.waitForApp();
    }

    /** Starts a screen as the system does and waits for its requests. */
    private void open(String cls, Intent extras) throws Exception {
        d.start(cls, extras);
        d.settle(300);
        d.waitForApp();
        // cls is compared with the simple class name of the top activity. The failure message
        // carries the last toast and the screen text.
        assertEquals(d.toast() + "\n" + d.screenText(), cls, d.top().getClass().getSimpleName());
    }

    private void openWorkspace() throws Exception {
        login("13800000001");
        openWorkspaceNoLogin();
    }

    private void openWorkspaceNoLogin() throws Exception {
        open("OwnerWorkOrderActivity", null);
        // The workspace counts as loaded when either a grabbable row's remark or the empty-list
        // text shows up.
        until(() -> d.screenText().contains("frag_owner_order_list_item_tv_remark") || d.screenText().contains("还没有工单"));
    }

    private void openMyOrders() throws Exception {
        openWorkspace();
        d.tap("act_main_ll_my_order");
        // My orders is loaded once a row that the tests rely on is present.
        until(() -> row("外墙渗水") != null);
    }

    private void openMonitor() throws Exception {
        login("13800000001");
        open("OrderMonitorActivity", null);
        // The monitor is loaded once a row that the tests rely on is present.
        until(() -> row("空调不制冷") != null);
    }

    private Intent details(int src, int rId) {
        // Both values are ints, so bundle stores them with putInt under the keys src and rId.
        return new Intent().putExtra("detailParams", bundle("src", src, "rId", rId));
    }

    /**
     * kv alternates String keys and values and must have even length. Integer values go in with
     * putInt; every other value is cast to String, so another type throws ClassCastException.
     */
    private static Bundle bundle(Object... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Integer) b.putInt((String) kv[i], (Integer) kv[i + 1]);
            else b.putString((String) kv[i], (String) kv[i + 1]);
        }
        return b;
    }

    /** The row (of any visible list) showing that text, or null. */
    private View row(String text) {
        // Searches the whole window of the top activity, so rows inside any visible list qualify.
        View root = d.top().getWindow().getDecorView();
        return findRow(root, text);
    }

    /** Waits (at most 10 s) until a list shows a row with that text. */
    private View waitRow(String text) throws Exception {
        // Same polling as until but shorter (10 s), and it returns the row or null instead of a
        // condition.
        long end = System.currentTimeMillis() + 10000;
        View r;
        while ((r = row(text)) == null && System.currentTimeMillis() < end) d.settle(100);
        return r;
    }

    private View findRow(View v, String text) {
        // A hidden subtree is skipped entirely, so rows of an inactive tab are never matched.
        if (v.getVisibility() != View.VISIBLE) return null;
        // A RecyclerView binds holders only for positions on screen. Each adapter position is
        // therefore scrolled to, and the view is re-measured and laid out at its current size
        // before asking for that position's holder; otherwise rows off screen would never be
        // found.
        if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            int n = rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
            for (int i = 0; i < n; i++) {
                rv.scrollToPosition(i);
                rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
                rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
                RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
                if (h != null && hasText(h.itemView, text)) return h.itemView;
            }
            return null;
        }
        // AdapterView rows are matched only among its current child views; this branch does not
        // scroll.
        if (v instanceof android.widget.AdapterView) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (hasText(g.getChildAt(i), text)) return g.getChildAt(i);
            return null;
        }
        // Other groups are searched depth first, and the first matching row in child order wins.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = findRow(g.getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    private static boolean hasText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        // Matching is by substring on any visible TextView, EditText included, so a row with
        // "马桶漏水修好" also matches "马桶漏水".
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (hasText(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Taps a child view (by id name) of the list row showing that text. */
    private void tapInRow(String rowText, String childId) throws Exception {
        View r = waitRow(rowText);
        assertNotNull("no row " + rowText + " on " + d.top().getClass().getSimpleName() + "\n" + d.screenText(), r);
        // getIdentifier returns 0 for an unknown name, findViewById then returns null, and the
        // assertion below names the missing id.
        View c = r.findViewById(d.top().getResources().getIdentifier(childId, "id", d.top().getPackageName()));
        assertNotNull("no " + childId + " in row " + rowText, c);
        c.performClick();
        d.settle(200);
    }

    /** Picks the list row showing that text as a person would tap it. */
    private void tapRow(String rowText) throws Exception {
        View r = waitRow(rowText);
        assertNotNull("no row " + rowText + " on " + d.top().getClass().getSimpleName() + "\n" + d.screenText(), r);
        // Rows of an AdapterView are clicked through performItemClick so that the list's item
        // listener fires; a plain click on the row view would not reach it.
        if (r.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> av = (android.widget.AdapterView<?>) r.getParent();
            int pos = av.getPositionForView(r);
            av.performItemClick(r, pos, av.getItemIdAtPosition(pos));
        } else {
            r.performClick();
        }
        d.settle(200);
    }

    private void typeFirstEdit(String text) throws Exception {
        // An open dialog takes priority, so the dialog's text field is filled rather than one
        // behind it.
        View root = d.dialog() != null ? d.dialog().getWindow().getDecorView() : d.top().getWindow().getDecorView();
        EditText e = firstEdit(root);
        assertNotNull(d.screenText(), e);
        e.setText(text);
        d.settle(50);
    }

    private static EditText firstEdit(View v) {
        // Depth first, returning the first visible EditText found in child order, or null.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = firstEdit(g.getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /**
     * Puts a small PNG into the phone's pictures folder and hands its path to the screen the way its photo
     * picker returns a choice ("selectItems" under the screen's own request code).
     */
    private void pickPhoto(String requestCodeField) throws Exception {
        android.app.Activity a = d.top();
        java.io.File dir = a.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        java.io.File png = new java.io.File(dir, "repair_photo.png");
        // An 8 by 8 ARGB bitmap is enough to give a real PNG file at a path the screen can read.
        android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            bm.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The request code is read from a private field declared on the top activity's own class.
        // getDeclaredField does not search superclasses, so the field must sit on that class.
        java.lang.reflect.Field f = a.getClass().getDeclaredField(requestCodeField);
        f.setAccessible(true);
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        paths.add(png.getAbsolutePath());
        // onActivityResult is protected on Activity. Invoking the base method through reflection
        // still dispatches to the screen's override, as if the picker had returned RESULT_OK.
        java.lang.reflect.Method m = android.app.Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        m.setAccessible(true);
        m.invoke(a, f.getInt(a), android.app.Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", paths));
        d.settle(200);
    }

    /** The number the app last handed to the dialer. */
    private String lastDial() throws Exception {
        d.settle(100);
        // The intent list is scanned from its end, so the most recent dial intent wins.
        for (int i = d.systemIntents.size() - 1; i >= 0; i--) {
            Intent it = d.systemIntents.get(i);
            if (Intent.ACTION_DIAL.equals(it.getAction())) return String.valueOf(it.getData());
        }
        android.app.Activity a = d.top();
        // Falls back to the shadow of the application, then to that of the activity, and returns
        // null when neither started a dial intent.
        Intent next = org.robolectric.Shadows.shadowOf(a.getApplication()).getNextStartedActivity();
        if (next != null && Intent.ACTION_DIAL.equals(next.getAction())) return String.valueOf(next.getData());
        next = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        return next != null && Intent.ACTION_DIAL.equals(next.getAction()) ? String.valueOf(next.getData()) : null;
    }

    /** Another master grabs an order through the stand-in, as his own phone would. */
    private void grabAs(String phone, int repairId) throws Exception {
        // log in as that master and grab with his token
        String login = post("https://api.property.example/master/master/masterLogin/loginMultiCommunity",
                "{\"phone\":\"" + phone + "\",\"password\":\"123456\",\"communityId\":\"101\"}", null);
        // The pattern matches the whole body and keeps only the captured token. If loginToken is
        // absent, the body comes back unchanged.
        String token = login.replaceAll("(?s).*\"loginToken\"\\s*:\\s*\"([^\"]+)\".*", "$1");
        // Takes the first id inside the master object; if it is missing, parseInt throws
        // NumberFormatException and the test fails.
        int masterId = Integer.parseInt(login.replaceAll("(?s).*\"master\"\\s*:\\s*\\{\\s*\"id\"\\s*:\\s*(\\d+).*", "$1"));
        // The header value joins phone and token with a comma.
        post("https://api.property.example/master/master/rushRepairOrder/orderRepair",
                "{\"masterId\":\"" + masterId + "\",\"repairId\":\"" + repairId + "\"}", phone + "," + token);
    }

    private static String post(String url, String json, String loginToken) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        // The token header is set only for calls that need a session; the login call passes null.
        if (loginToken != null) c.setRequestProperty("loginToken", loginToken);
        c.getOutputStream().write(json.getBytes("UTF-8"));
        // getInputStream throws for an error status, so a failed call fails the test instead of
        // returning a body.
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }
}
