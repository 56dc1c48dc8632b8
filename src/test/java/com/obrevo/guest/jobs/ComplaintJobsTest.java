/*
 * Covers the complaint-order module: listing by state tab, starting to handle an order, replying,
 * posting follow-up progress and submitting an order as handled, each against the seeded
 * complaints StubServer holds after its reset. Tests reach the module through openModule (log in,
 * then tile index 3 of the home grid) or start a screen directly with a repairId extra. The module
 * shows a TabLayout over a ViewPager whose pages are fragments holding a RecyclerView. pageList
 * and visibleList dig that list out of a page's view, and rowTap clicks a named child inside one
 * row. Toast, picture and held-compression helpers come from WorkOrderJobsTest.
 */
package com.obrevo.guest.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obrevo.guest.AppTest;
import com.obrevo.guest.activity.ComplaintCompleteSubmitToActivity;
import com.obrevo.guest.activity.ComplaintOrderDetailsActivity;
import com.obrevo.guest.activity.ComplaintReplyActivity;
import com.obrevo.guest.activity.ComplaintWorkOrderActivity;
import com.obrevo.guest.activity.NewLoginActivity;
import com.obrevo.guest.activity.SelectActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * G51–G55: complaint orders (home tile 投诉工单) of 张伟 in 阳光花园: one pending (18, 楼下装修噪音扰民),
 * one in progress (19, 小区垃圾清运不及时), one to evaluate (20) and one done (21).
 */
public class ComplaintJobsTest extends AppTest {

    @Test
    public void g51_browseComplaintsByStateAndOpenOne() throws Exception {
        openModule();
        // Each tab label carries its state's count, which the screen text lists under the label's
        // id name.
        assertTrue(screen(), screen().contains("bottom_button_name: 待处理 (1)"));
        assertTrue(screen(), screen().contains("bottom_button_name: 处理中 (1)"));
        assertTrue(listText(), listText().contains("楼下装修噪音扰民"));
        // tab(1) selects the in-progress page and waits for its load; listText then reads the page
        // the ViewPager now shows.
        tab(1);
        assertTrue(listText(), listText().contains("小区垃圾清运不及时"));
        rowTap(0, "act_complaint_ll_all_content");
        d.awaitScreen(ComplaintOrderDetailsActivity.class);
        d.waitForApp();
        assertEquals(ComplaintOrderDetailsActivity.class, d.top().getClass());
        assertTrue(screen(), screen().contains("小区垃圾清运不及时"));
    }

    @Test
    public void g52_startHandlingComplaint() throws Exception {
        openModule();
        // Start-deal on the first pending row asks for confirmation in a dialog before anything is
        // sent.
        rowTap(0, "act_complaint_tv_start_deal");
        assertTrue(screen(), screen().contains("是否要处理此工单?"));
        d.tap("确定");
        d.waitForApp();
        // the 待处理 page itself (not reselected, which would reload it) no longer holds the complaint
        String pending = text(pageList(0));
        assertTrue(pending, !pending.contains("楼下装修噪音扰民"));
        tab(1);
        assertTrue(listText(), listText().contains("楼下装修噪音扰民"));
        // The in-progress count goes from 1 to 2 because the complaint moved there.
        assertTrue(screen(), screen().contains("bottom_button_name: 处理中 (2)"));
    }

    @Test
    public void g53_replyToComplainant() throws Exception {
        login("13800000001");
        // Opened directly with repairId 19, the seeded in-progress complaint, so no list is
        // needed.
        d.start("ComplaintReplyActivity", new Intent().putExtra("repairId", "19"));
        // An empty reply is refused on the screen with a toast.
        d.tap("act_complaint_reply_btn");
        assertEquals("请输入回复内容", WorkOrderJobsTest.toastText());
        d.type("act_complaint_reply_et_reason", "已联系物业保洁，今天下午清运完毕");
        d.tap("act_complaint_reply_btn");
        d.waitForApp();
        // A successful reply closes the reply screen; the top screen is printed if it did not
        // close.
        assertTrue(String.valueOf(d.top()), !(d.top() instanceof ComplaintReplyActivity));
        d.start("ComplaintOrderDetailsActivity", new Intent().putExtra("repairId", "19"));
        d.waitForApp();
        assertTrue(screen(), screen().contains("已联系物业保洁，今天下午清运完毕"));
    }

    @Test
    @Config(shadows = WorkOrderJobsTest.HeldCompression.class)
    public void g54_postFollowUpProgress() throws Exception {
        openModule();
        tab(1);
        rowTap(0, "act_complaint_tv_follow_up");
        assertEquals(ComplaintCompleteSubmitToActivity.class, d.top().getClass());
        d.type("act_complaint_complete_et", "已约谈施工方，明日起限时施工");
        pickSecondType();
        WorkOrderJobsTest.pickPhoto(d, "act_complaint_complete_phone_and_vedio");
        // the second picture's compression ends only after the first upload is answered
        WorkOrderJobsTest.pickLargePhoto(d, "act_complaint_complete_phone_and_vedio");
        // The countDown in finally releases the latch whether or not the submit steps throw.
        WorkOrderJobsTest.HeldCompression.held = new java.util.concurrent.CountDownLatch(1);
        try {
            d.tap("act_complaint_complete_tv_submit");
            d.waitForApp();
        } finally {
            WorkOrderJobsTest.HeldCompression.held.countDown();
        }
        // The extra waits let the requests that continue after the release be answered before the
        // screen is checked.
        d.waitForApp();
        d.waitForApp();
        assertEquals(ComplaintWorkOrderActivity.class, d.top().getClass());
        assertTrue(listText(), listText().contains("跟进中"));
        // the worker's text is on the complaint's timeline, once, with both pictures
        d.start("ComplaintOrderDetailsActivity", new Intent().putExtra("repairId", "19"));
        d.waitForApp();
        assertTrue(screen(), screen().contains("已约谈施工方，明日起限时施工"));
        // Splitting on the text gives one more piece than it has occurrences, so a single
        // occurrence yields two pieces and 2 - 1 = 1.
        assertEquals(screen(), 1, screen().split("已约谈施工方").length - 1);
        // The last image grid on the details screen must hold both pictures of the new entry.
        java.util.List<View> grids = d.findAll("owner_order_detals_gv_details_img");
        assertEquals(2, ((android.widget.GridView) grids.get(grids.size() - 1)).getAdapter().getCount());
    }

    @Test
    public void g55_submitComplaintAsHandled() throws Exception {
        openModule();
        tab(1);
        rowTap(0, "act_complaint_tv_submit_to");
        assertEquals(ComplaintCompleteSubmitToActivity.class, d.top().getClass());
        // The first submit is tried with nothing entered; text and type are then filled in.
        d.tap("act_complaint_complete_tv_submit");
        d.type("act_complaint_complete_et", "垃圾已清运，增加每日清运一次");
        pickSecondType();
        d.tap("act_complaint_complete_tv_submit");
        // Text and type alone are not enough: without an attachment, the submit is refused with a
        // toast.
        assertEquals("请上传附件凭证", WorkOrderJobsTest.toastText());
        WorkOrderJobsTest.pickPhoto(d, "act_complaint_complete_phone_and_vedio");
        d.tap("act_complaint_complete_tv_submit");
        d.waitForApp();
        d.waitForApp();
        assertEquals(ComplaintWorkOrderActivity.class, d.top().getClass());
        // Submitting as handled moves the complaint to the to-evaluate state, whose count goes
        // from 1 to 2.
        assertTrue(screen(), screen().contains("bottom_button_name: 待评价 (2)"));
        d.start("ComplaintOrderDetailsActivity", new Intent().putExtra("repairId", "19"));
        d.waitForApp();
        assertTrue(screen(), screen().contains("垃圾已清运，增加每日清运一次"));
    }

    // ------------------------------------------------------------------ helpers

    private void pickSecondType() throws Exception {
        // Opens the type chooser, then clicks the row holding the noise-complaint text through the
        // ListView, as a user's pick would.
        d.tap("act_complaint_complete_order_type");
        d.waitForApp();
        View row = d.find("噪音投诉");
        android.widget.ListView list = null;
        View v = row;
        while (!(v.getParent() instanceof android.widget.ListView)) v = (View) v.getParent();
        list = (android.widget.ListView) v.getParent();
        int pos = list.getPositionForView(v);
        // performItemClick calls the list's item click listener with the row's position and id, as
        // a real tap does.
        list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        d.waitForApp();
        assertEquals(ComplaintCompleteSubmitToActivity.class, d.top().getClass());
    }

    private void openModule() throws Exception {
        // Logs in through the login screen, waits twice for home, then opens grid item 3, the
        // complaint module.
        d.start("WelcomeActivity", null);
        d.awaitScreen(NewLoginActivity.class);
        d.type("act_login_edit_text_phone", "13800000001");
        d.type("act_login_edit_text_password", "123456");
        d.tap("act_login_button_login");
        d.awaitScreen(SelectActivity.class);
        d.awaitScreen(SelectActivity.class);
        d.waitForApp();
        d.item("act_gv_mian", 3);
        d.waitForApp();
        assertEquals(ComplaintWorkOrderActivity.class, d.top().getClass());
    }

    private String screen() {
        return d.screenText();
    }

    private void tab(int i) throws Exception {
        ((TabLayout) d.find("act_complaint_order_tablayout_tabs")).getTabAt(i).select();
        d.waitForApp();
    }

    private RecyclerView visibleList() {
        // Reads the list of whichever page the ViewPager shows now.
        return pageList(((ViewPager) d.find("act_complaint_order_viewpager_container")).getCurrentItem());
    }

    private RecyclerView pageList(int page) {
        ViewPager vp = (ViewPager) d.find("act_complaint_order_viewpager_container");
        // Takes the page's fragment from the adapter and searches its view for the RecyclerView.
        return findList(((FragmentStatePagerAdapter) vp.getAdapter()).getItem(page).getView());
    }

    private static RecyclerView findList(View v) {
        // Depth-first search that returns the first RecyclerView under v, or null when there is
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
        return text(visibleList());
    }

    private static String text(View list) {
        StringBuilder sb = new StringBuilder();
        collect(list, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Skips hidden or gone views and everything under them, so only visible text is gathered,
        // one line per TextView in tree order.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof android.widget.TextView) sb.append(((android.widget.TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    private void rowTap(int n, String child) throws Exception {
        // findViewHolderForAdapterPosition returns only rows that are laid out now, so row n must
        // be on screen.
        RecyclerView.ViewHolder h = visibleList().findViewHolderForAdapterPosition(n);
        // The child id is looked up by its name in the app's resources, so callers pass the same
        // id names the screen text shows.
        h.itemView.findViewById(d.top().getResources().getIdentifier(child, "id", d.top().getPackageName())).performClick();
        d.waitForApp();
    }
}
