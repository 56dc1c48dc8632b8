/*
 * Walks the performance screens (points, satisfaction and their rankings, praise and complaint
 * history), several screens that only show what their Intent extras hand them, and the
 * worker-center fragment hosted in a bare activity. Each test logs in, opens screens by start or
 * by tapping, and checks the screen text as a view id, a colon and the shown text. Figures that
 * depend on the calendar come from month, which gives yyyy-MM strings for this or an earlier
 * month; the other expected values are written into the assertions.
 */
package com.obrevo.guest.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obrevo.guest.AppTest;
import com.obrevo.guest.activity.AllWorkersActivity;
import com.obrevo.guest.activity.AreaActivity;
import com.obrevo.guest.activity.ElectricityBlockActivity;
import com.obrevo.guest.activity.ModifyPasswordActivity;
import com.obrevo.guest.activity.MyAchievementActivity;
import com.obrevo.guest.activity.MyHistoryIntegralActivity;
import com.obrevo.guest.activity.MyInfoDetailActivity;
import com.obrevo.guest.activity.MyMonthSatisfiedRankingActivity;
import com.obrevo.guest.activity.PraiseAndComplaintHistoryActivity;
import com.obrevo.guest.activity.SettingActivity;
import com.obrevo.guest.activity.TodayIntegralActivity;
import com.obrevo.guest.activity.WorkerDetailActivity;
import com.obrevo.guest.entity.NesCommunityEntity;
import com.obrevo.guest.entity.PropertyNeedPayInfoEntity;
import com.obrevo.guest.fragment.WorkerCenterFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;

/**
 * Performance (G56 this month, G57 history and rankings, G58 praise / complaints), L13 display screens fed by
 * extras, X7 the old worker-center hub.
 */
public class PerformanceJobsTest extends AppTest {

    @Test
    public void g56_myPointsAndSatisfactionThisMonth() throws Exception {
        login("13800000001");
        // the strip on the home screen
        String s = d.screenText();
        // These two figures must match the achievement screen below, where the month points are
        // also 86 and the month satisfaction 98.
        assertTrue(s, s.contains("act_select_tv_integral_number: 86"));
        assertTrue(s, s.contains("act_tv_select_satisfaction_degree: 98"));
        d.tap("act_select_ll_my_achievement");
        d.waitForApp();

        assertEquals(MyAchievementActivity.class, d.top().getClass());
        s = d.screenText();
        assertTrue(s, s.contains("act_master_worker_name: 张伟"));
        assertTrue(s, s.contains("act_tv_today_integral: 6"));
        assertTrue(s, s.contains("act_tv_month_integral: 86"));
        // The two ranking views differ by one letter in their ids and show different ranks, 1/3
        // and 2/3, so each is checked by its full id.
        assertTrue(s, s.contains("act_tv_month_rankings: 月度排名   1/3"));
        assertTrue(s, s.contains("act_tv_month_satisfaction_degree: 月度满意度    98"));
        assertTrue(s, s.contains("act_tv_month_ranking: 月度排名:    2/3"));
        assertTrue(s, s.contains("act_tv_good_technology: 技术好 3"));
        assertTrue(s, s.contains("act_tv_other: 其他 1"));
        assertTrue(s, s.contains("act_tv_praise_frequency: 表扬次数  3"));
    }

    @Test
    public void g57_historyOfPointsAndRankings() throws Exception {
        login("13800000001");
        d.start("MyAchievementActivity", null);
        d.waitForApp();

        d.tap("act_rl_history_integral");
        d.waitForApp();
        assertEquals(MyHistoryIntegralActivity.class, d.top().getClass());
        String s = d.screenText();
        // month(0) and month(-1) give this month and the previous one in the yyyy-MM form each
        // history row shows.
        assertTrue(s, s.contains("act_tv_my_history_integral_item_month: " + month(0)));
        assertTrue(s, s.contains("act_tv_my_history_integral_item_month: " + month(-1)));
        assertTrue(s, s.contains("月度积分:     120"));
        // last month's ranking
        d.tap("月度积分:     120");
        d.waitForApp();
        assertEquals(TodayIntegralActivity.class, d.top().getClass());
        s = d.screenText();
        assertTrue(s, s.contains("act_tv_integral_user_name: 张伟"));
        assertTrue(s, s.contains("act_tv_my_all_integral: 120"));
        d.back();
        d.back();

        // this month's satisfaction ranking of all masters
        d.tap("act_rl_month_satisfaction");
        d.waitForApp();
        assertEquals(MyMonthSatisfiedRankingActivity.class, d.top().getClass());
        s = d.screenText();
        assertTrue(s, s.contains("act_tv_month_satisfied_ranking: 第2名"));
        // The indexOf comparisons fix the list order: the master ranked second above must sit
        // between the other two.
        assertTrue(s, s.indexOf("act_tv_master_name: 王强") < s.indexOf("act_tv_master_name: 张伟")
                && s.indexOf("act_tv_master_name: 张伟") < s.indexOf("act_tv_master_name: 李娜"));
        d.back();

        // today's points, by order kind
        d.tap("act_ll_today_integral");
        d.waitForApp();
        s = d.screenText();
        assertTrue(s, s.contains("act_tv_integral_title: 今日积分排名"));
        assertTrue(s, s.contains("act_tv_integral_ranking: 第1名"));
        assertTrue(s, s.contains("业主工单") && s.contains("巡检工单"));
    }

    @Test
    public void g58_praiseAndComplaintHistory() throws Exception {
        login("13800000001");
        d.start("MyAchievementActivity", null);
        d.waitForApp();
        // The month part is accepted with or without its leading zero, so "05" may be shown as 5月
        // or 05月; the year part must be followed by 年.
        String[] now = month(0).split("-");
        d.tap("act_rl_history_statistics");
        d.waitForApp();
        assertEquals(PraiseAndComplaintHistoryActivity.class, d.top().getClass());
        String s = d.screenText();
        assertTrue(s, s.contains("act_tv_praise_and_complaint_title: 建议表扬历史数据"));
        assertTrue(s, s.contains("act_tv_praise_and_complaint_item_month: " + Integer.parseInt(now[1]) + "月")
                || s.contains("act_tv_praise_and_complaint_item_month: " + now[1] + "月"));
        assertTrue(s, s.contains("act_tv_praise_and_complaint_year: " + now[0] + "年"));
        assertTrue(s, s.contains("表扬次数:   3"));
        d.back();

        d.tap("act_rl_history_complaint");
        d.waitForApp();
        s = d.screenText();
        assertTrue(s, s.contains("act_tv_praise_and_complaint_title: 投诉工单历史数据"));
        // The complaint view must list a month with no complaint and one with one, and none of the
        // praise counts from the previous view.
        assertTrue(s, s.contains("月度投诉次数:   0") && s.contains("月度投诉次数:   1"));
        assertFalse(s, s.contains("表扬次数"));
    }

    @Test
    public void l13_displayScreensShowWhatTheyAreHanded() throws Exception {
        login("13800000001");
        // With type "2" the result screen must show the timed-out failure text and never the
        // success text.
        Intent failed = new Intent().putExtra("type", "2").putExtra("money", "¥10.00").putExtra("orderNumber", "PO1");
        d.start("PayResultActivity", failed);
        assertTrue(d.screenText(), d.find("支付失败，订单已超时") != null);
        assertEquals(null, d.find("支付成功"));
        d.back();

        // One fee item is wrapped in a community fee entity and handed as the detailsEntity extra;
        // the screen joins its start and end with a tilde.
        PropertyNeedPayInfoEntity.DataBeanX.DataBean.PayItemsBean item = new PropertyNeedPayInfoEntity.DataBeanX.DataBean.PayItemsBean();
        item.setPayTypeName("物业费");
        item.setStartDate("2024-01-01");
        item.setEndDate("2024-01-28");
        item.setAmount(256.5);
        NesCommunityEntity fees = new NesCommunityEntity();
        fees.setTypeName("物业费");
        fees.setPayItemsBeans(new ArrayList<>(Arrays.asList(item)));
        d.start("CostDetailsPageActivity", new Intent().putExtra("detailsEntity", fees));
        assertTrue(d.screenText(), d.screenText().contains("2024-01-01~2024-01-28"));
        // Tapping the page's root layout closes it, so afterwards nothing, or another screen, is
        // on top.
        d.tap("ll_cost_details_page");
        assertTrue(d.top() == null || !(d.top() instanceof com.obrevo.guest.activity.CostDetailsPageActivity));

        List<String> urls = new ArrayList<>(Arrays.asList("https://files.example/a.jpg", "https://files.example/b.jpg"));
        // The list is cast to Serializable so putExtra stores it as one; position 1 is the second
        // image, shown one-based as 2/2.
        d.start("ViewPagerImageViewActivity", new Intent().putExtra("urlString", (java.io.Serializable) urls).putExtra("position", 1));
        assertTrue(d.screenText(), d.screenText().contains("tv_position_top: 2/2"));
        d.back();

        com.obrevo.guest.rongketong.entity.PatrolObjectEntity.DataBean standard = new com.obrevo.guest.rongketong.entity.PatrolObjectEntity.DataBean();
        standard.setStandardNo("BZ-001");
        standard.setDictSubjectName("消防");
        standard.setDictTypeName("楼道");
        standard.setContent("灭火器压力正常");
        standard.setCheckMethod("目视");
        // This screen is in another package, so it is started by its full class name; it must show
        // the standard's number and content as given.
        d.start("com.obrevo.guest.rongketong.PatrolGuidanceDescribeActivity", new Intent().putExtra("positionEntity", standard));
        String s = d.screenText();
        assertTrue(s, s.contains("act_patrol_guidance_tv_number: BZ-001") && s.contains("act_patrol_guidance_tv_standard_content: 灭火器压力正常"));
        d.back();

        d.start("VideoPlayActivity", new Intent().putExtra("url", "https://files.example/v.mp4"));
        assertEquals(com.obrevo.guest.activity.VideoPlayActivity.class, d.top().getClass());
        // The back icon has to close the video screen.
        d.tap("playVideo_iv_back");
        assertFalse(d.top() instanceof com.obrevo.guest.activity.VideoPlayActivity);
    }

    @Test
    public void x7_workerCenterHub() throws Exception {
        login("13800000001");
        // The started activity only hosts WorkerCenterFragment, added next with commitNow into
        // android.R.id.content so its views exist before the screen text is read.
        d.start("BaseActivity", null);
        ((android.support.v4.app.FragmentActivity) d.top()).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new WorkerCenterFragment()).commitNow();
        d.settle(200);
        String s = d.screenText();
        // The hub header must show the name, phone and area of the account logged in at the start
        // of the test.
        assertTrue(s, s.contains("frag_worker_center_tv_name: 张伟"));
        assertTrue(s, s.contains("frag_worker_center_tv_phone: 13800000001"));
        assertTrue(s, s.contains("frag_worker_center_tv_current_area: 阳光花园"));

        // reset data = meter sync, then the electricity buildings are there
        d.tap("重置数据");
        d.tap("确认同步");
        d.waitForApp();
        assertEquals("同步数据成功", d.toast());
        d.tap("电表抄表");
        d.settle(300);
        assertEquals(ElectricityBlockActivity.class, d.top().getClass());
        assertTrue(d.screenText(), d.screenText().contains("item_eletricity_block_tv_block: 1号楼"));
        d.back();

        // all workers, one worker's detail
        d.tap("全部师傅");
        d.waitForApp();
        assertEquals(AllWorkersActivity.class, d.top().getClass());
        assertTrue(d.screenText(), d.screenText().contains("frag_workers_list_item_name: 张伟"));
        // Tapping the first worker row opens that worker's detail screen.
        d.tap("frag_workers_list_item_ll");
        assertEquals(WorkerDetailActivity.class, d.top().getClass());
        assertTrue(d.screenText(), d.screenText().contains("张伟"));
        d.back();
        d.back();

        d.tap("个人信息");
        assertEquals(MyInfoDetailActivity.class, d.top().getClass());
        s = d.screenText();
        assertTrue(s, s.contains("act_my_info_detail_tv_name: 张伟") && s.contains("act_my_info_detail_tv_account: 13800000001"));
        d.back();

        // settings → change password: fields with clear buttons only
        d.tap("设置");
        assertEquals(SettingActivity.class, d.top().getClass());
        d.tap("修改密码");
        assertEquals(ModifyPasswordActivity.class, d.top().getClass());
        // Typing into the old-password field makes its clear icon visible; tapping the icon must
        // leave the field empty.
        d.type("act_modify_password_et_old", "123456");
        assertTrue(d.find("act_modify_password_iv_old_delete").isShown());
        d.tap("act_modify_password_iv_old_delete");
        assertEquals("", ((TextView) d.find("act_modify_password_et_old")).getText().toString());
        d.back();
        d.back();

        // Switching area opens the area list, which must offer a community other than the current
        // one.
        d.tap("切换小区");
        d.waitForApp();
        assertEquals(AreaActivity.class, d.top().getClass());
        assertTrue(d.screenText(), d.screenText().contains("翠湖小区"));
        d.back();

        // This account may not use transfer handling: the tap only shows a permission toast naming
        // the roles allowed.
        d.tap("转单处理");
        assertEquals("权限不足，仅维修类主管或经理可用", d.toast());
    }

    // ---------------------------------------------------------------- helpers

    /** "yyyy-MM" of this month plus the offset, in the zone (GMT+8) the stand-in writes @MONTH@ and @LASTMONTH@ in. */
    private static String month(int offset) {
        // Calendar.add carries into the year: month index 0 with offset -1 becomes index 11 of the
        // year before, and %02d then prints it as 12, or month 5 as 05.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        c.add(Calendar.MONTH, offset);
        return String.format("%d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
    }

    /** Taps the list row that shows this text. */
    private void pickRow(String text) throws Exception {
        // Same row lookup as the meter tests: a missing text fails with the screen dump; otherwise
        // the walk stops at the row directly under an AdapterView, and clicking it through the
        // list hands the item listener the row's position and id.
        View v = d.find(text);
        if (v == null) throw new AssertionError("no row " + text + "\n" + d.screenText());
        View row = v;
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int pos = list.getPositionForView(row);
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
        d.settle(200);
    }
}
