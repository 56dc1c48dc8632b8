/*
 * Binds the SOURCEXJ entries of the new-order type reply to a BaseQuickAdapter list. Each row
 * shows the entry's type name and forwards taps on its container to the adapter's child-click
 * listener. The caller supplies the row layout.
 */
package com.obrevo.guest.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.NewOrderTypeEntity;

import java.util.List;

public class XJTypeOfReportAdapter extends BaseQuickAdapter<NewOrderTypeEntity.DataBean.SOURCEXJBean, BaseViewHolder> {

    public XJTypeOfReportAdapter(int layoutResId, @Nullable List<NewOrderTypeEntity.DataBean.SOURCEXJBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewOrderTypeEntity.DataBean.SOURCEXJBean item) {
        // Taps on the row go to the adapter's child-click listener for this position.
        helper.addOnClickListener(R.id.ll_type_report_item);
        // The layout passed to the constructor must contain both ll_type_report_item and
        // tv_type_name_item, because convert finds each of them by id.
        helper.setText(R.id.tv_type_name_item, item.getTypeName());
    }
}
