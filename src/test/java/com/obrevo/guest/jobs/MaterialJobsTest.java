/*
 * Exercises the materials screens through their UI: browsing and searching warehouse stock,
 * picking materials for an order's finish form, and opening one's own consumption records down to
 * the order they belong to. Every test logs in first, and the checks match the screen text as a
 * view id, a colon and the shown text. openStock opens the stock screen directly in browse mode.
 * The order test reaches the same screen from the finish form, where its count buttons appear and
 * the confirmed choice is written back to the form.
 */
package com.obrevo.guest.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.obrevo.guest.AppTest;
import com.obrevo.guest.activity.ConsumeDetailsActivity;
import com.obrevo.guest.activity.MaterialConsumeRecordActivity;
import com.obrevo.guest.activity.MaterialDetailsActivity;
import com.obrevo.guest.activity.MaterialManagementActivity;
import com.obrevo.guest.activity.OwnerCommitInfoActivity;
import com.obrevo.guest.activity.OwnerOrderDetailsActivity;

import org.junit.Test;

/** G48-G50 materials: warehouse stock, materials used on an order, my consumption. */
public class MaterialJobsTest extends AppTest {

    /**
     * The fromType extra picks the mode the stock screen runs in; with "3" it lists stock without
     * the count buttons, as the first test checks.
     */
    private void openStock(String fromType) throws Exception {
        login("13800000001");
        Intent i = new Intent();
        i.putExtra("fromType", fromType);
        d.start("MaterialManagementActivity", i);
        d.waitForApp();
    }

    @Test
    public void g48_browseWarehouseStock() throws Exception {
        openStock("3");
        String s = d.screenText();
        assertTrue(s, s.contains("tv_material_management_warehouse_name: 阳光花园工程仓"));
        assertTrue(s, s.contains("tv_bill_name: 不锈钢水龙头") && s.contains("tv_bill_number: 库存:20"));
        assertFalse("browsing has no cart", s.contains("tv_material_increase_button"));

        d.type("cet_material_management", "插座");
        s = d.screenText();
        assertTrue(s, s.contains("tv_bill_name: 五孔插座"));
        assertFalse(s, s.contains("tv_bill_name: 不锈钢水龙头"));
        // Emptying the search box brings the full list back, which the tap on the faucet row below
        // needs.
        d.type("cet_material_management", "");

        d.tap("不锈钢水龙头");
        assertEquals(MaterialDetailsActivity.class, d.top().getClass());
        assertTrue(d.screenText(), d.screenText().contains("不锈钢水龙头"));
        d.back();

        d.tap("ll_material_management_switching_warehouse");
        // Index 1 of the community list is the second warehouse; after it loads, only that
        // warehouse's items may be listed.
        d.item("layout_community_list_view", 1);
        d.waitForApp();
        s = d.screenText();
        assertTrue(s, s.contains("tv_material_management_warehouse_name: 阳光花园保洁仓"));
        assertTrue(s, s.contains("tv_bill_name: 多功能清洁剂"));
        assertFalse(s, s.contains("tv_bill_name: 不锈钢水龙头"));
    }

    @Test
    public void g48_searchWithoutMatchShowsEmptyHint() throws Exception {
        openStock("3");
        d.type("cet_material_management", "不存在的物料");
        assertTrue(d.screenText(), d.screenText().contains("tv_material_management_no_data_decrible: 还没有相关内容哦~"));
    }

    @Test
    public void g49_recordMaterialsUsedOnOrder() throws Exception {
        login("13800000001");
        Intent form = new Intent();
        Bundle b = new Bundle();
        b.putInt("RId", 13);
        b.putString("HouseId", "101122201");
        b.putInt("taskTypeId", 5);
        b.putInt("tag", 1);
        form.putExtra("confirmParams", b);
        d.start("OwnerCommitInfoActivity", form);
        d.waitForApp();
        d.tap("ll_owner_material_usage");
        d.waitForApp();
        assertEquals(MaterialManagementActivity.class, d.top().getClass());

        // Two taps give a count of 2 and a total of ¥90.00, so the first listed item costs 45.00
        // per unit.
        d.tap("tv_material_increase_button");
        d.tap("tv_material_increase_button");
        assertEquals("2", ((TextView) d.find("tv_material_count")).getText().toString());
        assertEquals("¥90.00", ((TextView) d.find("tv_material_management_price")).getText().toString());
        d.tap("tv_material_management_confirm");

        assertEquals(OwnerCommitInfoActivity.class, d.top().getClass());
        assertEquals("不锈钢水龙头", ((TextView) d.find("tv_owner_material_usage")).getText().toString());
    }

    @Test
    public void g50_viewMyMaterialConsumption() throws Exception {
        login("13800000001");
        d.start("MaterialConsumeRecordActivity", null);
        d.waitForApp();
        assertEquals(MaterialConsumeRecordActivity.class, d.top().getClass());
        assertTrue(d.screenText(), d.screenText().contains("CL000001"));
        // Position 0 opens the first record's details, whose order number then links to the
        // owner's order details.
        d.item("rcy_material_consume_record", 0);
        assertEquals(ConsumeDetailsActivity.class, d.top().getClass());
        String s = d.screenText();
        assertTrue(s, s.contains("阳光花园工程仓") && s.contains("不锈钢水龙头"));
        d.tap("tv_consume_details_warranty_number");
        d.waitForApp();
        assertEquals(OwnerOrderDetailsActivity.class, d.top().getClass());
    }
}
