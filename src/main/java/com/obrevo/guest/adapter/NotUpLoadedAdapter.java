/*
 * Binds saved patrol records that are not yet uploaded into list rows, showing report time, report
 * type, order nature and description. Four child views are registered as click targets, so the
 * hosting screen's item-child click listener can tell which part of a row was tapped. Exceptions
 * during binding are caught and printed.
 */
package com.obrevo.guest.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.utils.PatrolTaskCord;

import java.util.List;

public class NotUpLoadedAdapter extends BaseQuickAdapter<PatrolTaskCord, BaseViewHolder> {

    public NotUpLoadedAdapter(@LayoutRes int layoutResId, List<PatrolTaskCord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatrolTaskCord item) {
        try {
            helper.setText(R.id.tv_notuploaded_time_item, item.getReportingTime());
            helper.setText(R.id.tv_uploaded_report_type_item, item.getReportingTypeName());
            // Nature 1 shows the daily-order tag; every other value, including 0, shows the
            // urgent-order tag.
            int workOrderNature = item.getWorkOrderNature();
            if (workOrderNature == 1) {
                helper.setText(R.id.tv_uploaded_order_properties, "(日常工单)");
            } else {
                helper.setText(R.id.tv_uploaded_order_properties, "(紧急工单)");
            }

            helper.setText(R.id.tv_uploaded_describe_item, item.getDescribe());
            helper.addOnClickListener(R.id.tv_continue_uploading_item);
            helper.addOnClickListener(R.id.tv_notuploaded_time_item);
            helper.addOnClickListener(R.id.rl_not_uploaded_order_type);
            helper.addOnClickListener(R.id.tv_uploaded_describe_item);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
