/*
 * Shows each patrol place name beside a check box. The check box click is registered as a child
 * click, so checking is handled by the adapter's child click listener, not in this class.
 */
package com.obrevo.guest.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.SelectPatrolImageEntity;

import java.util.List;

public class SelectPatrolImageAdapter extends BaseQuickAdapter<SelectPatrolImageEntity.DataBean.ListBean, BaseViewHolder> {
    private List<SelectPatrolImageEntity.DataBean.ListBean> datas;

    public SelectPatrolImageAdapter(int layoutResId, @Nullable List<SelectPatrolImageEntity.DataBean.ListBean> data) {
        super(layoutResId, data);
        this.datas = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectPatrolImageEntity.DataBean.ListBean item) {
        // Failures are printed, and the row keeps whatever was set before them.
        try {
            helper.addOnClickListener(R.id.cb_select_patrol_image);
            helper.setText(R.id.tv_place_name, item.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
