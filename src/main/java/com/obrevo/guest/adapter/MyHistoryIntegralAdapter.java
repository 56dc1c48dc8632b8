/*
 * Binds one month of history per row: the month, a score and a rank, with a click hook on the row
 * container. entry picks which score label is shown.
 */
package com.obrevo.guest.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.MyHistoryIntegralEntity;

import java.util.List;

public class MyHistoryIntegralAdapter extends BaseQuickAdapter<MyHistoryIntegralEntity.DataBean,BaseViewHolder> {

    /**
     * The value "1" selects the points label and any other non-null value selects the satisfaction
     * label; a null entry throws on the first bind.
     */
    private String entry;
    public MyHistoryIntegralAdapter(int layoutResId, @Nullable List<MyHistoryIntegralEntity.DataBean> data, String entry) {
        super(layoutResId, data);
        this.entry = entry;
    }

    @Override
    protected void convert(BaseViewHolder holder, MyHistoryIntegralEntity.DataBean item) {
        if (this.entry.equals("1")){
            // Concatenating with "" turns the month value into text, so a numeric month prints as
            // its digits.
            holder.setText(R.id.act_tv_my_history_integral_item_month,""+item.getMonth());
            holder.setText(R.id.act_tv_history_integral_month,"月度积分:     "+item.getScore());
            holder.setText(R.id.act_tv_history_integral_month_ranking,"月度排名:    "+item.getRank());
        }else {
            holder.setText(R.id.act_tv_my_history_integral_item_month,""+item.getMonth());
            holder.setText(R.id.act_tv_history_integral_month,"月度满意度:     "+item.getScore());
            holder.setText(R.id.act_tv_history_integral_month_ranking,"月度排名:    "+item.getRank());
        }
        holder.addOnClickListener(R.id.act_ll_my_history_integral_item);
    }
}
