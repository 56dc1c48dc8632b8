/*
 * Binds each equipment report type into a row by setting its type name. Taps on the row's
 * container are routed to the adapter's item-child click listener.
 */
package com.obrevo.guest.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.NewOrderTypeEntity;

import java.util.List;

public class EquipmentWBTypeOfReportAdapter extends BaseQuickAdapter<NewOrderTypeEntity.DataBean.SOURCEEQUIPWBBean, BaseViewHolder> {

    private String source;

    public EquipmentWBTypeOfReportAdapter(int layoutResId, @Nullable List<NewOrderTypeEntity.DataBean.SOURCEEQUIPWBBean> data) {
        super(layoutResId, data);
        this.source=source;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewOrderTypeEntity.DataBean.SOURCEEQUIPWBBean item) {
        // Registering the child id makes BaseQuickAdapter forward clicks on this view to the
        // OnItemChildClickListener set on the adapter.
        helper.addOnClickListener(R.id.ll_type_report_item);
        helper.setText(R.id.tv_type_name_item, item.getTypeName());
    }
}
