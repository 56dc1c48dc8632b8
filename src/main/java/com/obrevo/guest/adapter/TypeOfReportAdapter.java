/*
 * Binds each work-task type to a row through BaseQuickAdapter, showing its type name. It also
 * registers the row container as a child click view, so the adapter's item-child-click listener
 * receives taps on it.
 */
package com.obrevo.guest.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.WorkTaskTypeEntity;

import java.util.List;

public class TypeOfReportAdapter extends BaseQuickAdapter<WorkTaskTypeEntity.DataBean, BaseViewHolder> {


    public TypeOfReportAdapter(int layoutResId, @Nullable List<WorkTaskTypeEntity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkTaskTypeEntity.DataBean item) {
        helper.addOnClickListener(R.id.ll_type_report_item);
        helper.setText(R.id.tv_type_name_item,item.getTypeName());
    }
}
