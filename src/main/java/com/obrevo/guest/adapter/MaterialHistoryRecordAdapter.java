/*
 * Lists linked repair-order history records, showing each record's order number after a fixed
 * label and its creation date.
 */
package com.obrevo.guest.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.MaterialHistoryRecordEntity;

import java.util.List;

/**
 * Describe:关联报修工单历史记录
 */

public class MaterialHistoryRecordAdapter extends BaseQuickAdapter<MaterialHistoryRecordEntity.DataBean,BaseViewHolder> {

    public MaterialHistoryRecordAdapter(int layoutResId, @Nullable List<MaterialHistoryRecordEntity.DataBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialHistoryRecordEntity.DataBean item) {
        // Binding failures are only printed, leaving any view not yet set as it was.
        try {
            helper.setText(R.id.tv_material_history_record_linked_odd_number,"关联报修单号: "+item.getNumber());
            helper.setText(R.id.tv_material_several_records_creater_time,item.getCreateDate());

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
