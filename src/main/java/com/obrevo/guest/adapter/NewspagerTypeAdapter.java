/*
 * Binds report types into list rows: convert sets each row's type name and registers the row
 * container as a child-click target. Any exception during binding is caught and printed, and the
 * row is left as far as binding got.
 */
package com.obrevo.guest.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.TypeOfReportEntity;

import java.util.List;

public class NewspagerTypeAdapter extends BaseQuickAdapter<TypeOfReportEntity.DataBean, BaseViewHolder> {


    public NewspagerTypeAdapter(int layoutResId, @Nullable List<TypeOfReportEntity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeOfReportEntity.DataBean item) {
        try {
            helper.addOnClickListener(R.id.ll_type_report_item);
            helper.setText(R.id.tv_type_name_item, item.getTypeName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
