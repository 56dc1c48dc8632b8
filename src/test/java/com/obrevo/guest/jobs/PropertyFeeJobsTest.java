/*
 * JUnit tests drive the property-fee screens after login. They look up a room's arrears through
 * the block, unit and room pickers, switch community, collect fees through the payment QR screen,
 * list payments already collected and check what the pay button demands. The helpers choose rooms
 * through the three cascading pickers, tap list rows found by their shown text through
 * AdapterView.performItemClick, read texts and adapter counts, type into dialogs and decode the
 * shown QR bitmap with ZXing. The QR and payment-result checks poll against a deadline because
 * those screens fill in later.
 */
package com.obrevo.guest.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obrevo.guest.AppTest;
import com.obrevo.guest.activity.PayResultActivity;
import com.obrevo.guest.activity.PropertyMainActivity;
import com.obrevo.guest.activity.PropertyNeedPayInfoDetailActivity;
import com.obrevo.guest.activity.PropertyPayRecordDetailActivity;
import com.obrevo.guest.activity.ScanCodePaymentActivity;

import org.json.JSONObject;
import org.junit.Test;

/** Property fees: G24 arrears of a room, G25 collect by QR code, G26 my collected payments. */
public class PropertyFeeJobsTest extends AppTest {

    @Test
    public void g24_lookUpArrearsOfRoomAndSwitchCommunity() throws Exception {
        login("13800000001");
        d.start("PropertyMainActivity", null);
        d.waitForApp();
        // The login's current community is shown first, and rooms are chosen under it.
        assertTrue(d.screenText(), d.screenText().contains("act_property_main_current_community: 阳光花园"));
        chooseRoom("1号楼", "1单元", "102");
        String s = d.screenText();
        assertTrue(s, s.contains("item_property_need_pay_info_tv_room: 1号楼-1单元-102"));
        assertTrue(s, s.contains("item_property_need_pay_info_tv_pay_name: 物业费、停车费"));
        assertTrue(s, s.contains("item_property_need_pay_info_tv_need_pay_count: 共3个项目"));
        // The room row shows the fee names, the item count and the unpaid total.
        assertTrue(s, s.contains("待收金额：  ¥ 663.00"));

        // the breakdown of that room
        pickRow("1号楼-1单元-102");
        d.waitForApp();
        assertEquals(PropertyNeedPayInfoDetailActivity.class, d.top().getClass());
        s = d.screenText();
        assertTrue(s, s.contains("act_property_need_pay_info_detail_tv_community_name: 阳光花园-1号楼-1单元-102"));
        // This room's breakdown lists one adapter row per item, three here.
        assertEquals(3, rows("act_property_need_pay_info_detail_list_view"));
        assertTrue(s, s.contains("item_property_need_pay_info_detail_tv_name: 停车费"));
        d.tap("act_property_need_pay_info_detail_back_arrow");
        d.waitForApp();

        // another community of the login: its buildings, and the choice is kept for the next visit
        d.tap("act_property_main_ll_community");
        pickRow("翠湖小区");
        d.waitForApp();
        d.tap("楼栋号");
        assertTrue(d.screenText(), d.find("A座") != null && d.find("1号楼") == null);
        d.back();
        // Restarting the main screen checks that the choice was stored, not merely held by the old
        // activity.
        d.start("PropertyMainActivity", null);
        d.waitForApp();
        assertTrue(d.screenText(), d.screenText().contains("act_property_main_current_community: 翠湖小区"));
    }

    @Test
    public void g24_groupedArrearsOpenTheCostBreakdown() throws Exception {
        // 2号楼-2单元-102 is billed grouped by fee (reply type 2): one row per fee, each opening its items
        login("13800000001");
        d.start("PropertyMainActivity", null);
        d.waitForApp();
        chooseRoom("2号楼", "2单元", "102");
        assertTrue(d.screenText(), d.screenText().contains("item_property_need_pay_info_tv_need_pay_count: 共3个项目"));
        pickRow("2号楼-2单元-102");
        d.waitForApp();
        assertEquals(PropertyNeedPayInfoDetailActivity.class, d.top().getClass());
        // Two rows, one per fee. The fee row opens a cost page listing its two items.
        assertEquals(2, rows("act_property_need_pay_info_detail_list_view"));
        pickRow("物业费");
        d.waitForApp();
        assertEquals(com.obrevo.guest.activity.CostDetailsPageActivity.class, d.top().getClass());
        assertEquals(2, rows("lv_cost_details_page"));
    }

    @Test
    public void g25_collectFeeByQrCodeAndSeeItPaid() throws Exception {
        login("13800000001");
        d.start("PropertyMainActivity", null);
        d.waitForApp();
        chooseRoom("1号楼", "1单元", "102");
        pickRow("1号楼-1单元-102");
        d.waitForApp();
        // The payer phone field is already filled when the detail screen opens.
        assertEquals("13900000002", text("act_property_need_pay_info_detail_et_phone"));
        // Select-all updates the button's item count and the amount together.
        d.tap("全选");
        assertEquals("收款（3）", text("act_property_need_pay_info_detail_tv_pay"));
        assertEquals("¥663.00", text("act_property_need_pay_info_detail_tv_amount"));
        d.tap("act_property_need_pay_info_detail_tv_pay");
        d.waitForApp();

        assertEquals(ScanCodePaymentActivity.class, d.top().getClass());
        assertEquals("¥663.00元", text("tv_order_amount"));
        assertEquals("周先生", text("tv_payer_name"));
        // the in-app code is built on the phone from the order
        JSONObject inApp = new JSONObject(qrText());
        assertEquals("3", inApp.getString("moduleType"));
        assertEquals("张伟", inApp.getString("seller"));
        String orderNo = inApp.getString("orderNo");

        // the WeChat code comes from the cashier; the payer scans it and pays
        Bitmap inAppCode = shownBitmap();
        // Switching to the other channel must replace the shown bitmap with a new object 800
        // pixels wide, and the tv_false view must be absent.
        d.tap("微信支付");
        d.waitForApp();
        assertNull("not shown", d.find("tv_false"));
        Bitmap cashierCode = shownBitmap();
        assertTrue(cashierCode != inAppCode && cashierCode.getWidth() == 800);
        String url = "https://cashier.property.example/cashier/paid?orderId=" + orderNo + "&channel=wxpay";
        // Opening the cashier's paid URL for this order number acts out the payer completing
        // payment.
        d.url(url);

        // the screen polls the order state (first after 15 s) and then shows the result
        long end = System.currentTimeMillis() + 40000;
        while (!(d.top() instanceof PayResultActivity) && System.currentTimeMillis() < end) d.settle(500);
        // The loop above allows 40 s because the first state check comes only after 15 s. If the
        // result screen never appears, the assertion message carries the screen text.
        assertEquals(d.screenText(), PayResultActivity.class, d.top().getClass());
        assertTrue(d.find("支付成功").isShown());
        assertEquals(orderNo, text("tv_order_number"));
        assertEquals("¥663.00", text("tv_total_money"));

        // back on the room list the paid arrears are gone
        d.back();
        // The room list reloads on return, so the paid room no longer shows.
        d.waitForApp();
        assertEquals(PropertyMainActivity.class, d.top().getClass());
        assertFalse(d.screenText(), d.screenText().contains("1号楼-1单元-102"));
    }

    @Test
    public void g26_viewFeePaymentsICollected() throws Exception {
        login("13800000001");
        d.start("PropertyPayRecordActivity", null);
        d.waitForApp();
        String s = d.screenText();
        // The record list shows the collected time and amount, and the empty-list text must be
        // absent.
        assertTrue(s, s.contains("收款时间：2024-03-05 09:30:00"));
        assertTrue(s, s.contains("已收金额：  ¥ 256.50"));
        assertEquals(null, d.find("~暂无收款记录~"));

        // The first record opens its detail with place, order number and fee lines. The list shows
        // two decimals, while the detail amount drops the trailing zero.
        d.item("act_property_pay_record_list_view", 0);
        assertEquals(PropertyPayRecordDetailActivity.class, d.top().getClass());
        s = d.screenText();
        assertTrue(s, s.contains("act_property_pay_record_detail_location: 阳光花园 2号楼-2单元-201"));
        assertTrue(s, s.contains("act_property_pay_record_detail_order_num: PO1709600000000"));
        assertTrue(s, s.contains("item_record_detail_name: 物业费"));
        assertTrue(s, s.contains("item_record_detail_amount: ¥ 256.5"));
    }

    @Test
    public void feePayer_needsItemsValidPhoneAndSmsCodeForAnotherPayer() throws Exception {
        login("13800000001");
        d.start("PropertyMainActivity", null);
        d.waitForApp();
        chooseRoom("1号楼", "1单元", "101");
        pickRow("1号楼-1单元-101");
        d.waitForApp();

        // With no item selected, the pay tap only shows a toast.
        d.tap("act_property_need_pay_info_detail_tv_pay");
        assertEquals("请选择缴费项", d.toast());
        // one tap selects every item of the same kind
        pickRow("2024-1");
        // One row tap selected two items, and the count and sum update together.
        assertEquals("收款（2）", text("act_property_need_pay_info_detail_tv_pay"));
        assertEquals("¥513.00", text("act_property_need_pay_info_detail_tv_amount"));

        // A seven-digit number is rejected with a toast.
        d.type("act_property_need_pay_info_detail_et_phone", "1370000");
        d.tap("act_property_need_pay_info_detail_tv_pay");
        assertEquals("手机号不正确", d.toast());

        // someone other than the owner pays: an SMS code is asked for first
        d.type("act_property_need_pay_info_detail_et_phone", "13700000000");
        // An eleven-digit number other than the prefilled one leads to an SMS code dialog before
        // any payment.
        d.tap("act_property_need_pay_info_detail_tv_pay");
        d.waitForApp();
        assertTrue(d.screenText(), d.screenText().contains("验证码已发送13700000000的手机"));
        // A wrong code leaves the detail screen open, so the pay button must be tapped again.
        dialogInput("000000");
        d.waitForApp();
        assertEquals("验证码错误", d.toast());
        assertEquals(PropertyNeedPayInfoDetailActivity.class, d.top().getClass());

        d.settle(2100); // the pay button ignores a second tap within two seconds
        d.tap("act_property_need_pay_info_detail_tv_pay");
        d.waitForApp();
        dialogInput("123456");
        d.waitForApp();
        // If this fails, the message carries the last toast and the screen text to show why the
        // payment screen did not open.
        assertEquals(d.toast() + d.screenText(), ScanCodePaymentActivity.class, d.top().getClass());
        assertEquals("¥513.00元", text("tv_order_amount"));
        // the invoice box was left unticked
        assertEquals("0", d.top().getIntent().getStringExtra("mNeedTicket"));
    }

    // ---------------------------------------------------------------- helpers

    private void chooseRoom(String block, String unit, String room) throws Exception {
        // Each picker depends on the one before it: the unit list follows the picked block and the
        // room list follows the unit, hence the wait after each pick.
        d.tap("楼栋号");
        pickRow(block);
        d.waitForApp();
        d.tap("单元号");
        pickRow(unit);
        d.waitForApp();
        d.tap("房间号");
        pickRow(room);
        d.waitForApp();
    }

    /** The latest toast, also when the app shows it with its own centred layout (ToastUtil.show(context, text)). */

    private String text(String id) {
        // Callers pass ids of TextViews, a group that includes buttons and EditTexts.
        return ((TextView) d.find(id)).getText().toString();
    }

    private int rows(String list) {
        // Counts adapter items, not drawn children, so rows scrolled off screen are included.
        return ((AdapterView<?>) d.find(list)).getAdapter().getCount();
    }

    /** Types into the open dialog's input field and confirms. */
    private void dialogInput(String value) throws Exception {
        // Fills the first EditText found in the dialog's view tree, lets the text settle, then
        // confirms with OK.
        editText(d.dialog().getWindow().getDecorView()).setText(value);
        d.settle(50);
        d.tap("OK");
        d.settle(100);
    }

    /**
     * Unlike Ui.firstEdit, this does not check visibility, so a hidden field can be returned. It
     * returns null when there is no EditText.
     */
    private static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** Reads the QR code the payment screen shows, as the payer's phone would (waiting for it at most 15 s). */
    private String qrText() throws Exception {
        // Retries every 300 ms for up to 15 s because the code image may not be drawn yet. Once
        // the deadline has passed, the last decode failure is thrown.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            try {
                return decodeQr();
            } catch (AssertionError e) {
                if (System.currentTimeMillis() > end) throw e;
                d.settle(300);
            }
        }
    }

    private Bitmap shownBitmap() {
        return ((BitmapDrawable) ((ImageView) d.find("scan")).getDrawable()).getBitmap();
    }

    private String decodeQr() throws Exception {
        // The ARGB pixels are copied row by row with stride w into the array that ZXing's
        // luminance source reads.
        Bitmap b = ((BitmapDrawable) ((ImageView) d.find("scan")).getDrawable()).getBitmap();
        int w = b.getWidth();
        int h = b.getHeight();
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        java.util.Map<com.google.zxing.DecodeHintType, Object> hints = new java.util.HashMap<>();
        // TRY_HARDER trades speed for accuracy. PURE_BARCODE tells the reader the image holds only
        // the code, so it skips searching for the code in a larger picture.
        hints.put(com.google.zxing.DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))), hints).getText();
        } catch (com.google.zxing.NotFoundException e) {
            // NotFoundException becomes an AssertionError so the retry loop in qrText catches it.
            // The message carries the image size, the toast and the screen text.
            throw new AssertionError("no QR code shown (" + w + "x" + h + ")\n" + d.toast() + "\n" + d.screenText());
        }
    }

    /** Taps the list row that shows this text. */
    private void pickRow(String text) throws Exception {
        // Fails with the screen text when the text is missing. Otherwise it climbs to the direct
        // child of the nearest AdapterView and clicks it with its position and item id, which
        // reaches the list's item-click listener as a tap would.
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
