package com.obrevo.guest.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.obrevo.guest.AppTest;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;

/**
 * X1–X6, X10, X11: the old order screens that nothing starts any more. Each is started directly (orphan
 * fragments are put into a plain screen, as their former hosts did) and must show what the stand-in answers.
 */
public class OldOrderFlowsJobsTest extends AppTest {

    @Test
    public void x1_oldGrabListsShowUrgentAndDailyOrders() throws Exception {
        login("13800000001");
        open("MainActivity", null);
        until(() -> d.screenText().contains("紧急 (2)"));
        String s = d.screenText();
        // the counts come with the urgent list itself (mm/rushRepairOrder/query)
        assertTrue(s, s.contains("紧急 (2)") && s.contains("日常 (3)"));
        // and the urgent list shows its rows (each with the push time it is timed from)
        until(() -> d.screenText().contains("卫生间水管爆裂，漏水严重"));
        assertTrue(d.screenText(), d.screenText().contains("grab_order_list_item_tv_remark: 卫生间水管爆裂，漏水严重"));
    }

    @Test
    public void x2_oldMyOrdersAndOrderDetail() throws Exception {
        login("13800000001");
        open("MainActivity", null);
        d.tap("act_main_ll_my_order");
        until(() -> d.screenText().contains("未处理 (3)"));
        String s = d.screenText();
        assertTrue(s, s.contains("未处理 (3)") && s.contains("处理中 (2)") && s.contains("已完成 (2)"));
        open("MyOrderDetailActivity", new Intent().putExtra("detailParams",
                bundle("src", 1, "rId", 8, "category", 0, "houseId", "101071101")));
        assertTrue(d.screenText(), d.screenText().contains("马桶漏水") && d.screenText().contains("到达"));
        // a closed order is listed under 已完成, and the tab's count is the number of rows its list holds
        d.tap("act_order_detail_btn_close");
        d.type("输入关闭原因(最多50个字)...", "业主已自行修好");
        d.tap("md_buttonDefaultPositive");
        until(() -> !(d.top() instanceof com.obrevo.guest.activity.MyOrderDetailActivity));
        open("MainActivity", null);
        d.tap("act_main_ll_my_order");
        until(() -> d.screenText().contains("未处理 (2)"));
        d.tap("已完成 (3)");
        d.waitForApp();
        android.widget.ListView rows = (android.widget.ListView) d.find("frag_repaired_listview");
        assertEquals(3, rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }

    @Test
    public void x1x2x4x5_detailsOpenFromATappedRow() throws Exception {
        login("13800000001");
        open("MainActivity", null);
        d.tap("日常 (3)");
        until(() -> d.find("阳台窗户关不严") != null);
        // a finger on the row's text reaches the row's click (grab_order_list_item_ll_item)
        tapRowText("阳台窗户关不严");
        d.tap("act_main_ll_my_order");
        until(() -> d.find("外墙渗水") != null);
        tapRowText("外墙渗水");
        open("SuperviseOrderActivity", null);
        until(() -> d.find("外墙渗水") != null);
        tapRowText("外墙渗水");
        open("TurnHandleOrderActivity", null);
        until(() -> d.find("马桶漏水") != null);
        tapRowText("马桶漏水");
    }

    /** Taps a visible text of a list row and checks that the old order detail opens, then goes back. */
    private void tapRowText(String text) throws Exception {
        android.app.Activity list = d.top();
        assertTrue(text, d.find(text).isShown() && d.find(text).getHeight() > 0);
        d.tap(text);
        until(() -> d.top() instanceof com.obrevo.guest.activity.MyOrderDetailActivity);
        assertEquals(d.screenText(), "MyOrderDetailActivity", d.top().getClass().getSimpleName());
        d.top().finish();
        d.settle(200);
        assertEquals(list, d.top());
    }

    @Test
    public void x3_oldFinishFormAndReportTypes() throws Exception {
        login("13800000001");
        open("CommitInfoActivity", new Intent().putExtra("confirmParams", bundle("RId", 11, "HouseId", "101102101", "category", 0)));
        assertTrue(d.screenText(), d.screenText().contains("act_commit_info_tv_date: 2016-06-11"));
        open("NewspagerReportTypeActivity", null);
        assertTrue(d.screenText(), d.screenText().contains("水电维修") && d.screenText().contains("公区维修"));
    }

    @Test
    public void x3_oldFinishFormListsTheOrderAsRepaired() throws Exception {
        login("13800000001");
        open("CommitInfoActivity", new Intent().putExtra("confirmParams", bundle("RId", 11, "HouseId", "101102101", "category", 0)));
        d.tap("act_commit_info_rl_repair_type");
        d.waitForApp();
        d.tap("水电维修");
        d.waitForApp();
        d.item("act_newspager_report_type_list", 0);
        d.waitForApp();
        d.tap("act_commit_info_ll_select_status");
        d.item("act_complete_type_pl_listview", 0);
        d.type("act_commit_info_et_remark_detail", "更换插座，已通电测试");
        d.tap("act_commit_info_btn_commit");
        until(() -> !(d.top() instanceof com.obrevo.guest.activity.CommitInfoActivity));
        open("MainActivity", null);
        d.tap("act_main_ll_my_order");
        until(() -> d.screenText().contains("已完成 (3)"));
        d.tap("已完成 (3)");
        until(() -> d.screenText().contains("客厅插座冒火花"));
        // 已修复 (completeType 1) is listed as repaired (已修完), not as the customer's own repair
        assertTrue(d.screenText(), d.screenText().contains("客厅插座冒火花") && !d.screenText().contains("客户自修"));
    }

    @Test
    public void x4_supervisedOrders() throws Exception {
        login("13800000001");
        open("SuperviseOrderActivity", null);
        until(() -> d.screenText().contains("外墙渗水"));
        assertTrue(d.screenText(), d.screenText().contains("外墙渗水"));
    }

    @Test
    public void x5_turnHandleOrders() throws Exception {
        login("13800000001");
        open("TurnHandleOrderActivity", null);
        until(() -> d.screenText().contains("马桶漏水"));
        assertTrue(d.screenText(), d.screenText().contains("马桶漏水") && d.screenText().contains("外墙渗水"));
    }

    @Test
    public void x6_transferredOrdersAndMasterList() throws Exception {
        login("13800000001");
        open("TransferMasterListActivity", new Intent().putExtra("repairId", "8").putExtra("taskTypeId", "5"));
        until(() -> d.screenText().contains("王强"));
        assertTrue(d.screenText(), d.screenText().contains("张伟") && d.screenText().contains("王强"));
        host("TransferWorkOrderFragment");
        until(() -> d.screenText().contains("马桶漏水"));
        // a finger on the row's text reaches the row's click (transfer_order_fl): the order opens
        d.tap("马桶漏水");
        until(() -> d.top() instanceof com.obrevo.guest.activity.OwnerOrderDetailsActivity);
        assertEquals(d.screenText(), "OwnerOrderDetailsActivity", d.top().getClass().getSimpleName());
    }

    @Test
    public void x10_otherOrderLists() throws Exception {
        login("13800000001");
        // the old worker list kept the tapped worker here before opening his orders
        com.obrevo.guest.application.MyApplication.tempWorkerId = 1;
        host("OtherOrderFragment");
        until(() -> d.screenText().contains("外墙渗水"));
        assertTrue(d.screenText(), d.screenText().contains("外墙渗水"));
        host("OtherMasterOrderFragment");
        until(() -> d.screenText().contains("外墙渗水"));
        assertTrue(d.screenText(), d.screenText().contains("外墙渗水"));
        // offline a pull shows the error bar; back online the next pull takes it away
        d.network(false);
        d.swipe("frag_master_unrepair_listview", true);
        until(() -> d.find("网络异常，点击重试") != null);
        d.network(true);
        d.swipe("frag_master_unrepair_listview", true);
        d.waitForApp();
        assertNull(d.find("网络异常，点击重试"));
        assertTrue(d.screenText(), d.screenText().contains("外墙渗水"));
    }

    @Test
    public void x11_repairTypesRecommendAndDemoScreens() throws Exception {
        login("13800000001");
        open("RepairTypeActivity", null);
        assertTrue(d.screenText(), d.screenText().contains("水路维修") && d.screenText().contains("公区设施"));
        host("RecommandFragment");
        String s = d.screenText();
        assertTrue(s, s.length() > 0);
        for (String screen : new String[]{"EditTextActivity", "StarSelectionActivity", "OrderDetailsActivity",
                "MaterialDetailsOfOrderActivity", "MySatisfactionDegreeHistoryActivity", "MainEntryActivity"}) {
            open(screen, null);
            assertEquals(screen, d.top().getClass().getSimpleName());
        }
        open("ViewPagerActivity", new Intent().putExtra("urlString", "https://files.example/a.png,https://files.example/b.png")
                .putExtra("position", "1"));
        assertEquals("ViewPagerActivity", d.top().getClass().getSimpleName());
    }

    // ------------------------------------------------------------------ helpers

    /** Closes this test's screens once their requests are answered, so none of them calls the next test's backend. */
    @After
    public void closeScreens() throws Exception {
        d.waitForApp();
        while (d.top() != null) {
            d.top().finish();
            d.settle(50);
        }
        d.waitForApp();
    }

    private void until(BooleanSupplier c) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!c.getAsBoolean() && System.currentTimeMillis() < end) d.settle(100);
        d.waitForApp();
    }

    /** Starts a screen as the system does and waits for its requests. */
    private void open(String cls, Intent extras) throws Exception {
        d.start(cls, extras);
        d.settle(300);
        d.waitForApp();
        assertEquals(d.toast() + "\n" + d.screenText(), cls, d.top().getClass().getSimpleName());
    }

    /** Shows an orphan fragment full screen in a plain screen, as its former host did. */
    private void host(String fragment) throws Exception {
        d.fragment(fragment, null);
        d.waitForApp();
    }

    private static Bundle bundle(Object... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Integer) b.putInt((String) kv[i], (Integer) kv[i + 1]);
            else b.putString((String) kv[i], (String) kv[i + 1]);
        }
        return b;
    }
}
