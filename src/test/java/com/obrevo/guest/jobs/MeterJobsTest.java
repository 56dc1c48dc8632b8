/*
 * Drives the meter-reading screens end to end: syncing buildings into a local table, reading
 * electricity and water meters of one building, uploading the read ones for a chosen month, and
 * listing past uploads. openBlock syncs before opening a meter kind and building, so tests that
 * use it begin with fresh data, while openBlockFromHere and direct starts keep what an earlier
 * step stored. read fills the reading dialog, pickToday chooses the month that uploading needs,
 * and pickRow and rows reach list rows through their AdapterView. The local FeeRecord table is
 * also written directly to test how building names are sorted.
 */
package com.obrevo.guest.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obrevo.guest.AppTest;
import com.obrevo.guest.activity.ElectricityBlockActivity;
import com.obrevo.guest.activity.ElectricityBlockDetailActivity;
import com.obrevo.guest.activity.ElectricityUploadRecordDetailActivity;
import com.obrevo.guest.activity.WaterBlockDetailActivity;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.database.FeeRecord;
import com.obrevo.guest.utils.DBUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

/** Meter reading: G20 sync, G21 electricity, G22 water, G23 upload history, L7/S11 offline readings. */
public class MeterJobsTest extends AppTest {

    @Test
    public void g20_syncReplacesLocalBuildingsAndClearsDate() throws Exception {
        login("13800000001");
        d.start("SelectionMeterReadingActivity", null);
        d.tap("电表抄表");
        d.settle(300);
        // nothing synced yet: the building list is empty and offers a sync
        assertTrue(d.screenText(), d.find("act_electricity_block_btn_sync_data").isShown());
        d.back();

        // Syncing asks first, warning that it clears all recorded data; only the confirm button
        // starts it.
        d.tap("同步数据");
        assertTrue(d.screenText(), d.screenText().contains("同步数据会清除记录的所有数据"));
        d.tap("确认同步");
        d.waitForApp();
        assertEquals("同步数据成功", d.toast());

        d.tap("电表抄表");
        d.settle(300);
        String s = d.screenText();
        assertTrue(s, s.contains("item_eletricity_block_tv_block: 1号楼") && s.contains("item_eletricity_block_tv_block: 2号楼"));
        assertNull(s, d.find("act_electricity_block_btn_sync_data"));
        pickRow("1号楼");
        // pickToday returns the date as year年month月day日, which the building screen must show after
        // its current-month label.
        String date = pickToday("act_electricity_block_rl_choice_date");
        assertTrue(d.screenText(), d.screenText().contains("当前抄表的月份：" + date));
        d.back();
        d.back();

        // a second sync also forgets the chosen reading date
        d.tap("同步数据");
        d.tap("确认同步");
        d.waitForApp();
        // The sync was just confirmed on this screen, so only the kind and building are opened;
        // the building must show the prompt to choose a month again.
        openBlockFromHere("电表抄表", "1号楼");
        assertTrue(d.screenText(), d.screenText().contains("act_electricity_block_detail_tv_date: 点击选择抄表年月信息"));
    }

    @Test
    public void g21_readElectricityMeterAndUpload() throws Exception {
        login("13800000001");
        openBlock("电表抄表", "2号楼");
        assertEquals(ElectricityBlockDetailActivity.class, d.top().getClass());
        // Building 2 has six meters after a sync; uploading the single reading below leaves five.
        assertEquals(6, rows("act_block_detail_lv"));

        read("3560");
        String s = d.screenText();
        assertTrue(s, s.contains("item_electricity_record_tv_eletricity: 3560"));
        assertTrue(s, s.contains("item_electricity_record_btn_record: 修改"));

        // Uploading before a month is chosen only shows a toast and no confirmation.
        d.tap("act_eletricity_block_record_detail_btn_upload");
        assertEquals("请选择当前抄表的年月信息", d.toast());
        String date = pickToday("act_electricity_block_rl_choice_date");
        assertTrue(d.screenText(), d.screenText().contains("act_electricity_block_detail_tv_date: 当前抄表的月份：" + date));

        d.tap("act_eletricity_block_record_detail_btn_upload");
        // The confirmation lists the number of readings, the building and the month, one per line.
        assertTrue(d.screenText(), d.screenText().contains("抄表：1条\n楼栋：2号楼\n月份：" + date));
        d.tap("确认上传");
        d.waitForApp();
        assertEquals("上传成功", d.toast());
        // the sent row is gone, the unread ones stay
        assertEquals(5, rows("act_block_detail_lv"));
        assertFalse(d.screenText().contains("3560"));

        // the upload is on the server: it heads the electricity upload history
        d.back();
        d.tap("上传记录");
        d.waitForApp();
        s = d.screenText();
        assertTrue(s, s.contains("item_electricity_upload_record_tv_count: 1条"));
    }

    @Test
    public void g22_readAllWaterMetersOfBuildingAndUpload() throws Exception {
        login("13800000001");
        openBlock("水表抄表", "1号楼");
        assertEquals(WaterBlockDetailActivity.class, d.top().getClass());
        // Reads all six meters with 100 to 105, so no row still waits and the upload below sends
        // six.
        for (int k = 0; k < 6; k++) read(String.valueOf(100 + k));
        assertFalse(d.screenText(), d.screenText().contains("待抄表"));
        pickToday("act_water_block_rl_detail_choice_date");

        d.tap("act_water_block_record_detail_btn_upload");
        assertTrue(d.screenText(), d.screenText().contains("抄表：6条"));
        d.tap("确认上传");
        d.waitForApp();
        assertEquals("上传成功", d.toast());
        assertEquals(0, rows("act_block_detail_lv"));
        assertTrue(d.screenText(), d.find("该楼栋的抄表数据已全部上传").isShown());
    }

    @Test
    public void g23_viewElectricityUploadHistoryAndOneUpload() throws Exception {
        login("13800000001");
        d.start("ElectricityUploadRecordActivity", null);
        d.waitForApp();
        String s = d.screenText();
        assertTrue(s, s.contains("item_electricity_upload_record_tv_time: 2024-05-20 10:12:00"));
        assertTrue(s, s.contains("item_electricity_upload_record_tv_count: 2条"));

        // Position 0 is the upload whose time and count of 2 were checked above; its detail lists
        // each meter as building-unit-room with its reading.
        d.item("act_electricity_upload_record_lv_list", 0);
        d.waitForApp();
        assertEquals(ElectricityUploadRecordDetailActivity.class, d.top().getClass());
        s = d.screenText();
        assertTrue(s, s.contains("act_electricity_upload_record_detail_tv_date: 2024年5月"));
        assertTrue(s, s.contains("item_electricity_upload_detail_record_tv_block: 2号楼-1单元-101"));
        assertTrue(s, s.contains("item_electricity_upload_detail_record_tv_count: 3560"));
    }

    @Test
    public void l7_readingsStayLocalUntilUploadedAndSyncReplacesThem() throws Exception {
        login("13800000001");
        openBlock("电表抄表", "1号楼");
        read("777");
        d.back();
        // the building now waits for upload
        assertTrue(d.screenText(), d.screenText().contains("item_eletricity_block_tv_state: 待上传"));
        d.back();
        d.back();

        // a new session on the same device still has the reading
        d.start("ElectricityBlockActivity", null);
        d.settle(300);
        pickRow("1号楼");
        assertTrue(d.screenText(), d.screenText().contains("item_electricity_record_tv_eletricity: 777"));
        d.back();
        d.back();

        // a sync replaces the table: the reading is gone
        d.start("SelectionMeterReadingActivity", null);
        d.tap("同步数据");
        d.tap("确认同步");
        d.waitForApp();
        openBlockFromHere("电表抄表", "1号楼");
        assertFalse(d.screenText(), d.screenText().contains("777"));
        // Six rows again means the sync put back every meter of the building, the read one
        // included, without its reading.
        assertEquals(6, rows("act_block_detail_lv"));
    }

    @Test
    public void meterInput_rejectsMoreThanEightDigitsAndNonReadings() throws Exception {
        login("13800000001");
        openBlock("电表抄表", "1号楼");
        // Nine digits are refused with a toast and the row keeps its unread text and button;
        // exactly eight digits, in the next call, are accepted.
        read("123456789");
        assertEquals("请输入正常的电表数", d.toast());
        assertTrue(d.screenText(), d.screenText().contains("item_electricity_record_tv_eletricity: 待抄表"));
        assertEquals("抄表", ((android.widget.TextView) d.find("item_electricity_record_btn_record")).getText().toString());

        read("12345678");
        assertTrue(d.screenText(), d.screenText().contains("item_electricity_record_tv_eletricity: 12345678"));

        // only read meters are sent; with none read nothing is uploaded
        d.back();
        // No meter of building 2 is read in this test, so after a month is chosen the upload finds
        // nothing, shows a toast and opens no dialog.
        pickRow("2号楼");
        pickToday("act_electricity_block_rl_choice_date");
        d.tap("act_eletricity_block_record_detail_btn_upload");
        assertEquals("没有可上传的抄表数据", d.toast());
        assertEquals(null, d.dialog());
    }

    @Test
    public void buildingListSortsBuildingNumbersByValue() throws Exception {
        login("13800000001");
        d.start("SelectionMeterReadingActivity", null);
        d.tap("同步数据");
        d.tap("确认同步");
        d.waitForApp();
        // two more buildings, each name holding two numbers, put into the local table the sync filled
        for (String block : new String[] {"12号楼1单元", "3号楼1单元"}) {
            FeeRecord r = new FeeRecord();
            r.setBlock(block);
            r.setCommunityId(MyApplication.communityId);
            // Only the block name and the current community id are set, which is enough for these
            // records to be listed as buildings below.
            DBUtil.getDataBase(d.top()).save(r);
        }
        d.tap("电表抄表");
        d.settle(300);
        List<String> shown = new ArrayList<>();
        for (View v : d.findAll("item_eletricity_block_tv_block")) shown.add(((TextView) v).getText().toString());
        // The expected order compares the leading numbers by value, 3 before 12; comparing the
        // names as strings would put 12号楼1单元 first, since '1' sorts before '3'.
        assertEquals(d.screenText(), Arrays.asList("1号楼", "2号楼", "3号楼1单元", "12号楼1单元"), shown);
    }

    // ---------------------------------------------------------------- helpers

    /** Meter reading home → sync → meter kind → building. */
    private void openBlock(String kind, String block) throws Exception {
        d.start("SelectionMeterReadingActivity", null);
        d.tap("同步数据");
        d.tap("确认同步");
        d.waitForApp();
        openBlockFromHere(kind, block);
    }

    /**
     * Expects the meter-reading home to be on top, since the kind is tapped by its label there;
     * the settles let each list fill before it is searched.
     */
    private void openBlockFromHere(String kind, String block) throws Exception {
        d.tap(kind);
        d.settle(300);
        pickRow(block);
        d.settle(200);
    }

    /** Reads the first meter that still shows "抄表" (or the first row) with this number. */
    private void read(String number) throws Exception {
        // When no row shows 抄表 any more, the first 修改 button is used instead, so a further read
        // overwrites a stored value.
        View button = d.find("抄表");
        if (button == null) button = d.find("修改");
        button.performClick();
        d.settle(100);
        // The number goes into the first EditText found under the open dialog's decor view, then
        // OK confirms it.
        editText(d.dialog().getWindow().getDecorView()).setText(number);
        d.tap("OK");
        d.settle(200);
    }

    /** Opens the date picker and confirms today's date; returns it as the screen shows it. */
    private String pickToday(String chooser) throws Exception {
        d.tap(chooser);
        d.tap("btnSubmit");
        // The text uses the default time zone, a one-based month and no zero padding: month index
        // 4 with day 7 gives 5月7日 after the year.
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日";
    }

    /**
     * Depth-first search: returns the view itself when it is an EditText, else the first match
     * among its children in order, or null if the subtree holds none.
     */
    private static android.widget.EditText editText(View v) {
        if (v instanceof android.widget.EditText) return (android.widget.EditText) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.widget.EditText e = editText(g.getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    private int rows(String list) {
        // Counts the adapter's items, not the visible child views, so rows scrolled out of view
        // are counted too.
        return ((AdapterView<?>) d.find(list)).getAdapter().getCount();
    }

    /** Taps the list row that shows this text. */
    private void pickRow(String text) throws Exception {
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
