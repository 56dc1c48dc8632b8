/*
 * Binds report-type chips: each shows the type name, registers its container as a click target,
 * and takes a selected or unselected look.
 */
package com.obrevo.guest.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.TypeOfReportEntity;

import java.util.List;

public class StaffReportTypeAdapter extends BaseQuickAdapter<TypeOfReportEntity.DataBean, BaseViewHolder> {
    public StaffReportTypeAdapter(int item, @Nullable List<TypeOfReportEntity.DataBean> data) {
        super(item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeOfReportEntity.DataBean item) {
        try {
            // Registers the container as a child click view, so taps reach the adapter's
            // item-child click listener rather than being handled here.
            helper.addOnClickListener(R.id.ll_staff_report_type);
            helper.setText(R.id.tv_staff_report_type, item.getTypeName());
            TextView tv_staff_report_type = helper.getView(R.id.tv_staff_report_type);
            // Both branches set the text color and background, so a recycled chip never keeps the
            // look of the previous item.
            if (item.getSelectedState()) {
                tv_staff_report_type.setTextColor(Color.parseColor("#17a6ea"));
                tv_staff_report_type.setBackgroundResource(R.drawable.screening_background);
            } else {
                tv_staff_report_type.setTextColor(Color.parseColor("#5a5a5a"));
                tv_staff_report_type.setBackgroundResource(R.drawable.un_screening_background);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
