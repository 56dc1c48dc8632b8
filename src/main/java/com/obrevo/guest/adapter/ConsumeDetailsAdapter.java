/*
 * Fills each material record row with the material name, the price turned into text by string
 * concatenation, and the quantity after a "×" sign. An exception while binding is only logged, so
 * the row keeps the values set before it.
 */
package com.obrevo.guest.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.MaterialHistoryRecordEntity;

import java.util.List;

public class ConsumeDetailsAdapter extends BaseQuickAdapter<MaterialHistoryRecordEntity.DataBean.MaterialsBean, BaseViewHolder> {
    public ConsumeDetailsAdapter(int layoutResId, @Nullable List<MaterialHistoryRecordEntity.DataBean.MaterialsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialHistoryRecordEntity.DataBean.MaterialsBean item) {
        try {
            helper.setText(R.id.tv_consume_details_name_item, item.getMaterialName());
            helper.setText(R.id.tv_consume_details_price_item, item.getPrice()+"");
            helper.setText(R.id.tv_consume_details_number, "×" + item.getQuantity());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
