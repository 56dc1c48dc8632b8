/*
 * Binds transfer orders to list rows showing creation date, house, owner, phone and remark, with a
 * serious-order icon, and routes taps on three child views to the adapter's child click listener.
 */
package com.obrevo.guest.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.TransferOderListEntity;

import java.util.List;

public class TransferOrderListAdapter extends BaseQuickAdapter<TransferOderListEntity.DataBean, BaseViewHolder> {
    public TransferOrderListAdapter(int layoutResId, @Nullable List<TransferOderListEntity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TransferOderListEntity.DataBean item) {
        helper.setText(R.id.transfer_order_creattime, item.getCreateDate());
        helper.setText(R.id.transfer_order_list_item_tv_address, item.getHouseInfo());
        helper.setText(R.id.transfer_order_list_item_tv_name, item.getOwnerName());
        helper.setText(R.id.transfer_order_list_item_tv_phone, item.getMobile());
        helper.setText(R.id.transfer_order_list_item_repair_remark, item.getRemark());
        int property = item.getProperty();
        ImageView seriousImg = (ImageView) helper.getView(R.id.transfer_order_list_iv_serious);
        // Property 1 hides the serious icon, and every other value shows it. Visibility is set
        // both ways on each bind, so recycled rows do not carry over the previous state.
        if (property == 1) {
            seriousImg.setVisibility(View.GONE);
        } else {
            seriousImg.setVisibility(View.VISIBLE);
        }
        // Registered child views report clicks through BaseQuickAdapter's item child click
        // listener, which the owning screen uses to tell the confirm button, phone number and row
        // container apart by view id.
        helper.addOnClickListener(R.id.transfer_order_list_item_btn_confirm);
        helper.addOnClickListener(R.id.transfer_order_list_item_tv_phone);
        helper.addOnClickListener(R.id.transfer_order_fl);
    }
}
