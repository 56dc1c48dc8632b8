/*
 * Renders one monthly history row per entry, in either complaint mode or praise mode, fixed at
 * construction by the mode string. Each bind splits the entry's check-month text on dashes, then
 * shows one of two panels and hides the other, so a recycled row never keeps the panel of the
 * other mode.
 */
package com.obrevo.guest.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.ComplaintHistoryListEntity;

import java.util.List;

public class PraiseAndComplaintHistoryAdapter extends BaseQuickAdapter<ComplaintHistoryListEntity.DataBean, BaseViewHolder> {

    private List<ComplaintHistoryListEntity.DataBean> datas;
    /**
     * Mode flag: only the exact string "1" selects the complaint panel, and every other value
     * selects praise. A null value throws on the first bind.
     */
    private String praiseOrcomplaint;

    public PraiseAndComplaintHistoryAdapter(int layoutResId, @Nullable List<ComplaintHistoryListEntity.DataBean> data, String praiseOrcomplaint) {
        super(layoutResId, data);
        this.datas = data;
        this.praiseOrcomplaint = praiseOrcomplaint;
    }

    @Override
    protected void convert(BaseViewHolder holder, ComplaintHistoryListEntity.DataBean item) {

        // Requires at least one dash, since index 1 is read next; a value split into parts a and b
        // shows a with 月 and b with 年.
        String[] checkMonth = item.getCheckMonth().split("-");

        holder.setText(R.id.act_tv_praise_and_complaint_item_month, checkMonth[0] + "月");
        holder.setText(R.id.act_tv_praise_and_complaint_year, checkMonth[1] + "年");

        if (praiseOrcomplaint.equals("1")) //1代表投诉
        {
            holder.getView(R.id.act_ll_praise_history).setVisibility(View.GONE);
            holder.getView(R.id.act_ll_complaint_history).setVisibility(View.VISIBLE);
            holder.setText(R.id.act_tv_complaint_history, "月度投诉次数:   " + item.getComplainCount());
        } else  //其余代表表扬
        {
            holder.getView(R.id.act_ll_complaint_history).setVisibility(View.GONE);
            holder.getView(R.id.act_ll_praise_history).setVisibility(View.VISIBLE);
            holder.setText(R.id.act_tv_praise_recommend_number, "建议次数:   " + item.getAdviceCount());
            holder.setText(R.id.act_tv_praise_number, "表扬次数:   " + item.getPraiseCount());
        }

    }
}
