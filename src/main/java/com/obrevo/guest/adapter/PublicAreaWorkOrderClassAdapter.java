/*
 * Shows each work order class's remark text in one row. It also registers the row's container for
 * the quick adapter's child click callback, so the hosting screen handles taps by view id and
 * position.
 */
package com.obrevo.guest.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.PublicAreaWorkOrderClassEntity;

import java.util.List;

public class PublicAreaWorkOrderClassAdapter extends BaseQuickAdapter<PublicAreaWorkOrderClassEntity.DataBean, BaseViewHolder> {
    public PublicAreaWorkOrderClassAdapter(int layoutResId, @Nullable List<PublicAreaWorkOrderClassEntity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PublicAreaWorkOrderClassEntity.DataBean item) {
        helper.setText(R.id.tv_public_area_work_order_class_item, item.getRemark());
        helper.addOnClickListener(R.id.ll_public_area_work_order_class_item);
    }
}
