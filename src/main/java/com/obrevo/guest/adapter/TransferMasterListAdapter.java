/*
 * Binds each worker in a transfer list to a row showing only that worker's name.
 */
package com.obrevo.guest.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.AllWorkerEntity;

import java.util.List;

public class TransferMasterListAdapter extends BaseQuickAdapter<AllWorkerEntity.WorkerlistBean, BaseViewHolder> {
    public TransferMasterListAdapter(int layoutResId, @Nullable List<AllWorkerEntity.WorkerlistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AllWorkerEntity.WorkerlistBean item) {
        try {
            // A failure while binding is printed, and the row is left as it was.
            helper.setText(R.id.tv_type_name_item, item.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
