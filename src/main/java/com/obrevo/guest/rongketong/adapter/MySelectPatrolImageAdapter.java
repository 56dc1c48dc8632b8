/*
 * Binds each patrol object's name into a BaseQuickAdapter row and registers the row's checkbox as
 * a child click target, so taps on the box reach the adapter's item-child click listener.
 */
package com.obrevo.guest.rongketong.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.rongketong.entity.SelectObjectIdEntity;

import java.util.List;

public class MySelectPatrolImageAdapter extends BaseQuickAdapter<SelectObjectIdEntity.DataBean, BaseViewHolder> {
    private List<SelectObjectIdEntity.DataBean> datas;

    public MySelectPatrolImageAdapter(int layoutResId, @Nullable List<SelectObjectIdEntity.DataBean> data) {
        super(layoutResId, data);
        this.datas = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectObjectIdEntity.DataBean item) {
        // Any exception during binding is printed and swallowed, which leaves the row partly bound
        // instead of stopping the list.
        try {
            helper.addOnClickListener(R.id.cb_select_patrol_image);
            helper.setText(R.id.tv_place_name, item.getObjectName());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
