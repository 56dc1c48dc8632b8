/*
 * JUnit tests drive the app under Robolectric through the life-planner application form, its
 * property-company picker and search, and the planner home's products, orders, share records and
 * earnings. Each test logs in with a phone number and taps views found by id or by shown text. It
 * then waits for the app and asserts on the top activity, the toast, any open dialog and the
 * screen text, which shows entries as "id: text". The nested Ui helpers move the main looper's
 * clock, read the WebView's last loaded URL and gather the texts of one list row. openApplyForm
 * and openPlannerHome give the tests shared starting points.
 */
package com.obrevo.guest.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.obrevo.guest.AppDriver;
import com.obrevo.guest.AppTest;
import com.obrevo.guest.activity.IncomeDetailActivity;
import com.obrevo.guest.activity.IncomeListActivity;
import com.obrevo.guest.activity.LifePlannerActivitty;
import com.obrevo.guest.activity.LifePlannerMainActivity;
import com.obrevo.guest.activity.LogisticsInformationActivity;
import com.obrevo.guest.activity.PropertyCompanyListActivity;
import com.obrevo.guest.activity.SelectActivity;
import com.obrevo.guest.web.CommonActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

/** G27-G30 life planner, C1-C2 property-company picker. */
public class PlannerJobsTest extends AppTest {

    /** Small steps shared by the planner, material and old-page job tests. */
    static final class Ui {

        /** Lets the clock run (countdowns, delayed jumps). */
        static void pass(AppDriver d, int seconds) throws Exception {
            // idleFor moves the main looper's clock forward by the given seconds and runs the
            // tasks due in that span, so delayed posts such as one-second countdown ticks fire.
            // The short settle afterwards lets follow-up work run before the caller reads the
            // screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
            d.settle(100);
        }

        static String loadedUrl(AppDriver d) {
            // If no view with that id is on screen, the method returns null instead of a URL. The
            // shadow reports the URL last passed to the WebView to load.
            WebView w = (WebView) d.find("act_web_view");
            return w == null ? null : shadowOf(w).getLastLoadedUrl();
        }

        /**
         * Depth-first search in child order that returns the first visible EditText, or null if
         * there is none. Visibility is checked only on the EditText itself, so a visible field
         * inside a hidden container is still returned.
         */
        static EditText firstEdit(View v) {
            if (v instanceof EditText && v.getVisibility() == View.VISIBLE) return (EditText) v;
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
                    if (e != null) return e;
                }
            }
            return null;
        }

        /** All texts of the list row that shows this text (e.g. an order number). */
        static String row(AppDriver d, String text) {
            // Returns null when the text is not on screen. Otherwise the text must sit inside a
            // list row, and the loop climbs parents until v is the direct child of a RecyclerView
            // or AdapterView, that is, the whole row.
            View v = d.find(text);
            if (v == null) return null;
            while (!(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
            StringBuilder sb = new StringBuilder();
            texts(v, sb);
            return sb.toString();
        }

        /**
         * Appends each visible TextView's text followed by '|' in depth-first order, and a hidden
         * view skips its whole subtree. Buttons and EditTexts are TextViews, so their texts count
         * too. Example: a row with texts A and B visible and C hidden yields "A|B|".
         */
        static void texts(View v, StringBuilder sb) {
            if (v.getVisibility() != View.VISIBLE) return;
            if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /**
     * Opens the application form directly after login, without the home-screen module tap and its
     * dialog.
     */
    private void openApplyForm() throws Exception {
        login("13800000001");
        d.start("LifePlannerActivitty", null);
        d.waitForApp();
    }

    @Test
    public void g27_applyToBecomeLifePlanner() throws Exception {
        login("13800000001");
        d.settle(2100); // the home screen ignores a module tap within 2 s of the previous tap
        d.tap("生活规划师");
        d.waitForApp();
        // Without an application, the module tap shows a dialog whose content names the missing
        // application.
        assertTrue(d.screenText(), d.screenText().contains("md_content: 您还没有申请成为生活规划师"));
        d.tap("现在申请");
        assertEquals(LifePlannerActivitty.class, d.top().getClass());
        assertTrue(d.screenText().contains("act_life_planner_phone: 13800000001"));

        // The SMS code is requested before the rest of the form is filled, and the toast confirms
        // it was sent.
        d.tap("act_identifying_code");
        d.waitForApp();
        assertEquals("发送成功", d.toast());
        d.tap("act_ll_property_company");
        d.waitForApp();
        // Picking a company returns to the form, as c1 checks, so the code is typed there.
        d.tap("阳光物业服务有限公司");
        d.type("act_verification_code", "1234");
        d.tap("act_comfirm_button");
        d.waitForApp();
        assertEquals("注册成功", d.toast());
        assertEquals(LifePlannerMainActivity.class, d.top().getClass());

        // Back from the planner main screen lands on the home screen. The second module tap must
        // then go straight to the main screen with no dialog, which proves the registration was
        // kept.
        d.back();
        assertEquals(SelectActivity.class, d.top().getClass());
        d.settle(2100); // the home screen ignores a module tap within 2 s of the previous tap
        d.tap("生活规划师");
        d.waitForApp();
        assertNull("no application dialog any more", d.dialog());
        assertEquals(LifePlannerMainActivity.class, d.top().getClass());
    }

    @Test
    public void g27_wrongSmsCodeKeepsTheForm() throws Exception {
        openApplyForm();
        d.tap("act_ll_property_company");
        d.waitForApp();
        d.tap("海河物业有限公司");
        d.type("act_verification_code", "9999");
        d.tap("act_comfirm_button");
        d.waitForApp();
        assertEquals("验证码错误", d.toast());
        assertEquals(LifePlannerActivitty.class, d.top().getClass());
    }

    @Test
    public void g27_confirmNeedsNameCompanyAndFourDigitCode() throws Exception {
        openApplyForm();
        // The same button object is read after each edit. Each assertion changes one input from an
        // otherwise valid form: the button enables once a company is picked, and a three-digit
        // code or a one-character name disables it again.
        View confirm = d.find("act_comfirm_button");
        d.type("act_verification_code", "1234");
        assertFalse("no company yet", confirm.isEnabled());
        d.tap("act_ll_property_company");
        d.waitForApp();
        d.tap("海河物业有限公司");
        assertTrue(confirm.isEnabled());
        d.type("act_verification_code", "123");
        assertFalse("code too short", confirm.isEnabled());
        d.type("act_verification_code", "1234");
        d.type("act_life_planner_name", "王");
        assertFalse("name too short", confirm.isEnabled());
    }

    @Test
    public void c1_pickPropertyCompanyGroupedByCity() throws Exception {
        openApplyForm();
        d.tap("act_ll_property_company");
        d.waitForApp();
        assertEquals(PropertyCompanyListActivity.class, d.top().getClass());
        String list = d.screenText();
        // Company headers appear in the screen text as two spaces, the letter and a newline. The B
        // header must come before the T header, one company must fall between them, and another
        // must come after T.
        int b = list.indexOf("  B\n"), t = list.indexOf("  T\n");
        assertTrue(list, b >= 0 && t > b);
        assertTrue(list, list.indexOf("阳光物业服务有限公司") > b && list.indexOf("阳光物业服务有限公司") < t);
        assertTrue(list, list.indexOf("海河物业有限公司") > t);

        d.tap("海河物业有限公司");
        assertEquals(LifePlannerActivitty.class, d.top().getClass());
        assertTrue(d.screenText().contains("act_select_Property_company: 海河物业有限公司"));
    }

    @Test
    public void c2_filterCompaniesByPinyinCityOrName() throws Exception {
        openApplyForm();
        d.tap("act_ll_property_company");
        d.waitForApp();
        // The search box is located as the first visible EditText of the window, not by id.
        EditText search = Ui.firstEdit(d.top().getWindow().getDecorView());
        // Setting the text runs the filter, and the settle lets the list redraw before it is read.
        // Pinyin input must match a company name written in Chinese, and the location row is
        // absent while a filter is active.
        search.setText("cuihu");
        d.settle(100);
        String shown = d.screenText();
        assertTrue(shown, shown.contains("翠湖物业管理有限公司"));
        assertFalse(shown, shown.contains("阳光物业服务有限公司") || shown.contains("海河物业有限公司"));
        assertFalse("no location row", shown.contains("定位"));

        // A city name filters by city, so only that city's company remains.
        search.setText("天津");
        d.settle(100);
        assertTrue(d.screenText().contains("海河物业有限公司"));
        assertFalse(d.screenText().contains("翠湖物业管理有限公司"));

        // Input that matches nothing shows the empty-result message instead of rows.
        search.setText("xyz");
        d.settle(100);
        assertTrue(d.screenText().contains("没有找到相关结果"));
    }

    /**
     * This login is already a planner, so the module tap must open the planner main screen
     * directly.
     */
    private void openPlannerHome() throws Exception {
        login("13800000003");
        d.settle(2100); // the home screen ignores a module tap within 2 s of the previous tap
        d.tap("生活规划师");
        d.waitForApp();
        assertEquals(LifePlannerMainActivity.class, d.top().getClass());
    }

    @Test
    public void g28_browseProductsAndGroupBuyWithCountdown() throws Exception {
        // Start time used below to compute the expected day count of the group-buy countdown.
        long seeded = System.currentTimeMillis();
        openPlannerHome();
        String s = d.screenText();
        assertTrue(s, s.contains("act_community_group_activites_name: 阳光花园社区团购"));
        assertTrue(s, s.contains("act_community_group_start_or_end: 后结束"));
        assertTrue(s, s.contains("act_life_planner_community_tv_title: 新鲜水果礼盒"));
        assertTrue(s, s.contains("act_life_planner_country_title: 五常大米"));

        // One second of clock lets the countdown tick before its seconds field is read.
        Ui.pass(d, 1);
        String first = ((TextView) d.find("act_community_group_down_second")).getText().toString();
        // the seed's end, the stand-in's tomorrow 23:59:59 written in GMT+8, is read in the phone's zone; the app
        // shows whole days only when more than 24 hours are left
        SimpleDateFormat gmt8 = new SimpleDateFormat("yyyy-MM-dd");
        gmt8.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        // Tomorrow's calendar date is taken in GMT+8 and given the fixed time 23:59:59. The parse
        // below has no zone set, so it reads that string in the JVM default zone.
        String end = gmt8.format(new Date(seeded + 86400000L)) + " 23:59:59";
        // Integer division floors the remaining time. For example, 30 h 59 min left gives 30, so
        // the day field must show "1天:", while 20 h left gives an empty day field.
        long hours = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(end).getTime() - System.currentTimeMillis()) / 3600000;
        assertEquals(d.screenText(), hours > 24 ? hours / 24 + "天:" : "", ((TextView) d.find("act_community_group_down_day")).getText().toString());
        // A second tick must change the seconds text, which proves the timer keeps running and is
        // not a one-off draw.
        Ui.pass(d, 1);
        String second = ((TextView) d.find("act_community_group_down_second")).getText().toString();
        assertFalse("countdown runs: " + first + " / " + second, first.equals(second));

        // The right banner opens the market list in the web container, and position 0 of the
        // country product list opens that product's detail page.
        d.tap("act_life_planner_oem_right");
        assertEquals(CommonActivity.class, d.top().getClass());
        assertEquals("https://market.example/new-market/?platForm=2#/goodlist", Ui.loadedUrl(d));
        d.back();
        d.item("act_life_planner_all_country_rcv", 0);
        assertEquals(CommonActivity.class, d.top().getClass());
        assertEquals("https://market.example/new-market/?platForm=2#/detail/5", Ui.loadedUrl(d));
    }

    @Test
    public void g29_managePlannerOrders() throws Exception {
        openPlannerHome();
        d.tap("act_life_rb_order");
        d.waitForApp();
        // Ui.row joins every text of the order's row, so the status label is found whatever view
        // inside the row holds it.
        assertTrue(Ui.row(d, "MO20240001"), Ui.row(d, "MO20240001").contains("待付款"));

        d.tap("去支付");
        // Paying opens the web page for that order number, and back returns to the order list.
        assertEquals(CommonActivity.class, d.top().getClass());
        assertEquals("https://market.example/new-market/?platForm=2#/pay/MO20240001", Ui.loadedUrl(d));
        d.back();
        d.waitForApp();

        d.tap("取消订单");
        // Cancelling first asks for confirmation in a dialog, and only after OK does the row read
        // cancelled.
        assertTrue(d.screenText().contains("md_content: 确认取消该订单吗?"));
        d.tap("确定");
        d.waitForApp();
        assertEquals("取消成功", d.toast());
        String cancelled = Ui.row(d, "MO20240001");
        // After cancellation the row also marks the share as not carried over, with half-width
        // brackets.
        assertTrue(cancelled, cancelled.contains("已取消") && cancelled.contains("(不可结转)"));

        d.tap("查看物流");
        d.waitForApp();
        assertEquals(LogisticsInformationActivity.class, d.top().getClass());
        String track = d.screenText();
        assertTrue(track, track.contains("SF1234567890") && track.contains("快件已到达北京朝阳营业点") && track.contains("快件已发出"));
        assertTrue(track, track.contains("act_tv_express_company_name: shunfeng"));
        d.back();
        d.waitForApp();

        // Confirming receipt goes through the same confirm dialog, and afterwards the second order
        // reads complete.
        d.tap("确认收货");
        d.tap("确定");
        d.waitForApp();
        assertEquals("确认成功", d.toast());
        assertTrue(Ui.row(d, "MO20240002"), Ui.row(d, "MO20240002").contains("已完成"));
    }

    @Test
    public void g30_shareRecordsAndGranaryEarnings() throws Exception {
        openPlannerHome();
        d.tap("act_life_rb_share");
        d.waitForApp();
        String paid = Ui.row(d, "MO20240003");
        // Share records are split into tabs: the default tab lists carried-over shares and the
        // unpaid tab lists pending ones. These labels use full-width brackets, unlike the order
        // row's.
        assertTrue(paid, paid.contains("实木餐桌") && paid.contains("（已结转）"));
        d.tap("待付款");
        d.waitForApp();
        String unpaid = Ui.row(d, "MO20240002");
        assertTrue(unpaid, unpaid.contains("有机食用油") && unpaid.contains("（待结转）"));

        d.tap("act_life_rb_granary");
        d.waitForApp();
        // Totals are compared as formatted strings with two decimals.
        assertEquals("65.00", ((TextView) d.find("frag_granary_tv_total_income")).getText().toString());
        // the unpaid order MO20240001 is not counted as awaiting settlement, only the shipped MO20240002
        assertEquals("4.00", ((TextView) d.find("frag_granary_tv_need_receive")).getText().toString());

        // Tapping the total opens the income list, and its first row opens that order's income
        // detail.
        d.tap("frag_granary_tv_total_income");
        d.waitForApp();
        assertEquals(IncomeListActivity.class, d.top().getClass());
        assertTrue(d.screenText(), d.screenText().contains("订单号：MO20240003"));
        d.item("act_income_list_slhl_list", 0);
        d.waitForApp();
        assertEquals(IncomeDetailActivity.class, d.top().getClass());
        assertTrue(d.screenText(), d.screenText().contains("act_income_detail_tv_order_name: 实木餐桌"));
    }
}
