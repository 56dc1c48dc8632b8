/*
 * Binds each finished point into a BaseQuickAdapter row, showing the point name with its address
 * in parentheses and the scan date as given.
 */
package com.obrevo.guest.rongketong.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.rongketong.entity.FinishedPointEntity;

import java.util.List;

public class FinishedPointAdapter extends BaseQuickAdapter<FinishedPointEntity.DataBean, BaseViewHolder> {

    public FinishedPointAdapter(int layoutResId, @Nullable List<FinishedPointEntity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FinishedPointEntity.DataBean item) {
        // A point named Gate at North Road shows as "Gate(North Road)", with no space before the
        // parenthesis.
        helper.setText(R.id.item_finish_tv_address, item.getPointName() + "(" + item.getPointAddress() + ")");
        helper.setText(R.id.item_finish_tv_time, item.getScanDate());
    }
}
