/*
 * Fills work order rows with the type name, report time, report content, an urgency label and a
 * processing state label. It also registers the row container for child clicks that open the
 * details. Property 1 is labeled "日常工单" and any other value "紧急工单". Deal states 1 to 4 map to
 * "待处理", "处理中", "待验收" and "已完成".
 */
package com.obrevo.guest.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.SelfExaminationSheetEntity;

import java.util.List;

public class SelfExaminationSheetAdapter extends BaseQuickAdapter<SelfExaminationSheetEntity.DataBean, BaseViewHolder> {
    public SelfExaminationSheetAdapter(int layoutResId, @Nullable List<SelfExaminationSheetEntity.DataBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SelfExaminationSheetEntity.DataBean item) {
        try {
            helper.addOnClickListener(R.id.ll_reporting_details);
            helper.setText(R.id.tv_type_work, item.getTaskTypeName());
            helper.setText(R.id.tv_reporting_time, "报事时间:  " + item.getCreateDate());
            helper.setText(R.id.tv_reporting_content, "报事内容  " + item.getRemark());
            if (item.getProperty() == 1) {
                helper.setText(R.id.tv_event_type, "(日常工单)");
            } else {
                helper.setText(R.id.tv_event_type, "(紧急工单)");
            }
            int faultStatus = item.getDealState();
            // Blue is set before the state check, so a recycled row that showed the grey completed
            // state returns to blue.
            helper.setTextColor(R.id.tv_completion_of_the_situation, mContext.getResources().getColor(R.color.text_blue));
            // A state outside 1 to 4 sets no text, so the row keeps its previous status text.
            if (faultStatus == 1) {
                helper.setText(R.id.tv_completion_of_the_situation, "待处理");
            } else if (faultStatus == 2) {
                helper.setText(R.id.tv_completion_of_the_situation, "处理中");
            } else if (faultStatus == 3) {
                helper.setText(R.id.tv_completion_of_the_situation, "待验收");
            } else if (faultStatus == 4) {
                helper.setText(R.id.tv_completion_of_the_situation, "已完成");
                TextView tv_completion_of_the_situation = helper.getView(R.id.tv_completion_of_the_situation);
                // Only state 4 turns the text grey; the other states show the layout's blue.
                helper.setTextColor(R.id.tv_completion_of_the_situation, Color.parseColor("#878787"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
