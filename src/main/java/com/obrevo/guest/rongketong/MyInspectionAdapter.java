/*
 * Binds each inspection entry to its row: the template name, a "start至end" date range, a
 * three-step status strip and the point count. The state value decides how many of the three steps
 * get the order_type colour and the checked icon; the rest get color_2c3540 and the unchecked
 * icon. It also registers the row layout as a child click target, which is the event
 * MyInspectionActivity listens for.
 */
package com.obrevo.guest.rongketong;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;

import java.util.List;

public class MyInspectionAdapter extends BaseQuickAdapter<MyInspectionEntity.DataBean,BaseViewHolder>{

    public MyInspectionAdapter(int layoutResId, @Nullable List<MyInspectionEntity.DataBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, MyInspectionEntity.DataBean item) {
        // Without this registration the activity's OnItemChildClickListener would not fire for the
        // row.
        helper.addOnClickListener(R.id.act_my_inspection_ll_item);
        helper.setText(R.id.act_inspection_tv_name_item, item.getTemplateName());
        helper.setText(R.id.act_inspection_tv_time_item, item.getStartDate() + "至" +
                item.getEndDate());

        // State 0 highlights only the first step, state 1 the first two, and any other value,
        // negatives included, all three. Every branch sets all six views, because rows are
        // recycled and would otherwise keep another item's colours and icons.
        int state = item.getState();
        if (state == 0){
            ((TextView)helper.getView(R.id.act_inspection_item_tv_no_start)).setTextColor(mContext.getResources()
                    .getColor(R.color.order_type));
            ((ImageView)helper.getView(R.id.act_inspection_item_img_no_start)).setImageResource(R.mipmap.checked);
            ((TextView)helper.getView(R.id.act_inspection_item_tv_starting)).setTextColor(mContext.getResources()
                    .getColor(R.color.color_2c3540));
            ((ImageView)helper.getView(R.id.act_inspection_item_img_starting)).setImageResource(R.mipmap.unchecked);
            ((TextView)helper.getView(R.id.act_inspection_item_tv_completed)).setTextColor(mContext.getResources()
                    .getColor(R.color.color_2c3540));
            ((ImageView)helper.getView(R.id.act_inspection_item_img_completed)).setImageResource(R.mipmap.unchecked);
        }else if (state == 1){
            ((TextView)helper.getView(R.id.act_inspection_item_tv_no_start)).setTextColor(mContext.getResources()
                    .getColor(R.color.order_type));
            ((ImageView)helper.getView(R.id.act_inspection_item_img_no_start)).setImageResource(R.mipmap.checked);
            ((TextView)helper.getView(R.id.act_inspection_item_tv_starting)).setTextColor(mContext.getResources()
                    .getColor(R.color.order_type));
            ((ImageView)helper.getView(R.id.act_inspection_item_img_starting)).setImageResource(R.mipmap.checked);
            ((TextView)helper.getView(R.id.act_inspection_item_tv_completed)).setTextColor(mContext.getResources()
                    .getColor(R.color.color_2c3540));
            ((ImageView)helper.getView(R.id.act_inspection_item_img_completed)).setImageResource(R.mipmap.unchecked);
        }else {
            ((TextView)helper.getView(R.id.act_inspection_item_tv_no_start)).setTextColor(mContext.getResources()
                    .getColor(R.color.order_type));
            ((ImageView)helper.getView(R.id.act_inspection_item_img_no_start)).setImageResource(R.mipmap.checked);
            ((TextView)helper.getView(R.id.act_inspection_item_tv_starting)).setTextColor(mContext.getResources()
                    .getColor(R.color.order_type));
            ((ImageView)helper.getView(R.id.act_inspection_item_img_starting)).setImageResource(R.mipmap.checked);
            ((TextView)helper.getView(R.id.act_inspection_item_tv_completed)).setTextColor(mContext.getResources()
                    .getColor(R.color.order_type));
            ((ImageView)helper.getView(R.id.act_inspection_item_img_completed)).setImageResource(R.mipmap.checked);
        }
        // Appending "" makes the count a String for setText.
        helper.setText(R.id.act_my_inspection_tv_total,item.getPointCount() + "");

        // The bottom line shows only on the row whose adapter position equals the last index of
        // mData. It is hidden on every other row, for the same recycling reason.
        if (helper.getAdapterPosition() == mData.size()-1){
            helper.getView(R.id.act_my_inspection_bottom_view_line).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.act_my_inspection_bottom_view_line).setVisibility(View.GONE);
        }
    }
}
