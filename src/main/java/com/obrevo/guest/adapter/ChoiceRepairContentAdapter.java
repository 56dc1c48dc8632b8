/*
 * Binds repair-content options to rows, each showing a name and a checked or unchecked icon chosen
 * from the item's isChecked flag. The row layout is registered as a child click, so taps go to the
 * caller's item-child click listener, which has to change the flag and refresh the row before the
 * icon changes.
 */
package com.obrevo.guest.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.ChoiceRepairContentEntity;

import java.util.List;

/**
 * 选择维修内容 适配器
 */
public class ChoiceRepairContentAdapter extends BaseQuickAdapter<ChoiceRepairContentEntity.DataBean,BaseViewHolder> {

    public ChoiceRepairContentAdapter(int layoutResId, @Nullable List<ChoiceRepairContentEntity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChoiceRepairContentEntity.DataBean item) {
        helper.setText(R.id.act_tv_repair_content_item,item.getName());
        if (item.isChecked()){
            ((ImageView)helper.getView(R.id.act_iv_repair_content_item)).setImageResource(R.mipmap.repair_content_checked);
        }else {
            ((ImageView)helper.getView(R.id.act_iv_repair_content_item)).setImageResource(R.mipmap.repair_content_unchecked);
        }

        helper.addOnClickListener(R.id.act_ll_choice_repair_content_item);
    }
}
