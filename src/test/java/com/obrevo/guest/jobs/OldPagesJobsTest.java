package com.obrevo.guest.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obrevo.guest.AppTest;
import com.obrevo.guest.activity.NewLoginActivity;
import com.obrevo.guest.activity.NewMainActivity;
import com.obrevo.guest.activity.ReportWorkOrdersDetailsActivity;
import com.obrevo.guest.activity.TestSelectActivity;
import com.obrevo.guest.web.CommonActivity;

import org.junit.Test;

/** X8 old home / landing pages, X9 equipment order history lists (orphans, started directly). */
public class OldPagesJobsTest extends AppTest {

    @Test
    public void x8_oldHomeAndLandingPagesOpen() throws Exception {
        login("13800000001");

        d.start("NewMainActivity", null);
        assertEquals(NewMainActivity.class, d.top().getClass());
        assertTrue(d.screenText(), d.screenText().contains("物业报修") && d.screenText().contains("物业缴费"));

        d.start("TestSelectActivity", null);
        d.waitForApp();
        assertEquals(TestSelectActivity.class, d.top().getClass());
        String s = d.screenText();
        assertTrue(s, s.contains("community_name: 阳光花园") && s.contains("act_tv_main_integral: 86"));

        d.start("SelectFunctionActivity", null);
        d.settle(2100); // the page ignores a tap within 2 s of the previous one
        d.tap("社区旅游");
        PlannerJobsTest.Ui.pass(d, 1); // the tile's press animation, then the page opens
        assertEquals(CommonActivity.class, d.top().getClass());
        assertEquals("https://holiday.example/#/tab/holiday", PlannerJobsTest.Ui.loadedUrl(d));

        d.start("GuideActivity", null);
        ((android.support.v4.view.ViewPager) d.find("guide_viewPager")).setCurrentItem(2);
        d.settle(1500); // the skip countdown shows on the last page
        assertTrue(d.screenText(), d.screenText().contains("guide_downtime: 跳过"));
        d.tap("guide_downtime");
        assertEquals(NewLoginActivity.class, d.top().getClass());
    }

    /** X7: logging out of my info goes through the main screen below (singleTask, onNewIntent) to the login screen. */
    @Test
    public void x7_logoutFromMyInfoReachesLogin() throws Exception {
        login("13800000001");
        d.start("MainActivity", null);
        d.waitForApp();
        d.start("MyInfoDetailActivity", null);
        d.tap("退出登录");
        d.tap("确定");
        d.waitForApp();
        d.settle(500);
        assertEquals(d.screenText(), NewLoginActivity.class, d.top().getClass());
    }

    private void host(String fragment) throws Exception {
        d.fragment(fragment, null);
        d.waitForApp();
    }

    @Test
    public void x9_equipmentOrderHistoryLists() throws Exception {
        login("13800000001");
        host("EquipmentMaintenanceFragment");
        String maintenance = d.screenText();
        assertTrue(maintenance, maintenance.contains("tv_type_work:"));
        d.tap("ll_reporting_details");
        assertEquals(ReportWorkOrdersDetailsActivity.class, d.top().getClass());

        host("EquipmentOrderHistoryFragment");
        String orders = d.screenText();
        assertTrue(orders, orders.contains("tv_type_work:") || orders.contains("您还没有设备工单记录哦～"));
    }
}
