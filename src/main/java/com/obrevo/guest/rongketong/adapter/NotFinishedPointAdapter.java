/*
 * Binds each inspection point that is not yet finished into a BaseQuickAdapter row with one
 * address line and six status checkboxes. Every tappable child, including the checkboxes, is
 * registered as a child click target, so the screen's item-child click listener decides what a tap
 * does. Each checkbox is driven by one flag on the entity, using an inverted rule: a value of 1
 * leaves the box unchecked and any other value checks it.
 */
package com.obrevo.guest.rongketong.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.rongketong.entity.NotFinishedPointEntity;

import java.util.List;

public class NotFinishedPointAdapter extends BaseQuickAdapter<NotFinishedPointEntity.DataBean, BaseViewHolder> {

    public NotFinishedPointAdapter(int layoutResId, @Nullable List<NotFinishedPointEntity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotFinishedPointEntity.DataBean item) {
        helper.addOnClickListener(R.id.act_my_inspection_rl_item);
        helper.addOnClickListener(R.id.act_my_inspection_details_iv_qrcode);

        helper.addOnClickListener(R.id.act_my_inspection_details_iv_photograph);
        helper.addOnClickListener(R.id.act_my_inspection_details_tv_report);
        helper.addOnClickListener(R.id.act_my_inspection_details_tv_complete);

        helper.addOnClickListener(R.id.act_my_inspection_details_cb_scanned);

        helper.addOnClickListener(R.id.act_my_inspection_details_cb_photograph);
        helper.addOnClickListener(R.id.act_my_inspection_details_cb_registered);

        helper.addOnClickListener(R.id.act_my_inspection_details_cb_unqualified);

        helper.addOnClickListener(R.id.act_inspection_details_cb_reported);
        helper.addOnClickListener(R.id.act_inspection_details_cb_completed);



        helper.setText(R.id.act_my_inspection_details_tv_address, item.getPointName() + "（" + item.getPointAddress() + ")");
        CheckBox cb_scan = helper.getView(R.id.act_my_inspection_details_cb_scanned);
        CheckBox cb_photo = helper.getView(R.id.act_my_inspection_details_cb_photograph);
        CheckBox cb_register = helper.getView(R.id.act_my_inspection_details_cb_registered);
        CheckBox cb_unqualified = helper.getView(R.id.act_my_inspection_details_cb_unqualified);

        CheckBox cb_report = helper.getView(R.id.act_inspection_details_cb_reported);
        CheckBox cb_complete = helper.getView(R.id.act_inspection_details_cb_completed);

        // For example, isScan 0 checks the scanned box and isScan 1 clears it. Every branch sets
        // the box explicitly, so a recycled row never keeps the previous item's state.
        if (item.getIsScan() == 1) {
            cb_scan.setChecked(false);
        } else cb_scan.setChecked(true);
        if (item.getIsPicture() == 1) {
            cb_photo.setChecked(false);
        } else cb_photo.setChecked(true);
        if (item.getIsRegist() == 1) {
            cb_register.setChecked(false);
        } else cb_register.setChecked(true);
        // isQualified may be null, which is treated like 1 and leaves the unqualified box clear.
        // Only other non-null values check it.
        if (item.getIsQualified() == null || item.getIsQualified() == 1) {
            cb_unqualified.setChecked(false);
        } else cb_unqualified.setChecked(true);
        // Repair status drives the reported box with the same rule: 1 clears it and anything else
        // checks it.
        if (item.getIsRepair() == 1) {
            cb_report.setChecked(false);
        } else {
            cb_report.setChecked(true);
        }
        if (item.getState() == 1) {
            cb_complete.setChecked(false);
        } else cb_complete.setChecked(true);


    }
}
