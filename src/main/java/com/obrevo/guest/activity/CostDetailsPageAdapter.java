/*
 * Turns a list of pay items into list rows, one row per item, reusing inflated rows through a
 * ViewHolder kept in each row's tag. getView either inflates a new row and attaches a holder or
 * takes the holder from a recycled row, then fillValue writes that position's texts. fillValue
 * also switches the meter-reading and parking sections on or off per item, setting both states
 * each time because a recycled row keeps whatever the previous item left. getItem and getItemId
 * return constants, so the rows carry no item or id for callers.
 */
package com.obrevo.guest.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.PropertyNeedPayInfoEntity;
import com.obrevo.guest.utils.StringUtil;

import java.util.List;

public class CostDetailsPageAdapter extends BaseAdapter {
    private List<PropertyNeedPayInfoEntity.DataBeanX.DataBean.PayItemsBean> list;
    private Context mContext;

    public CostDetailsPageAdapter(Context mContext, List<PropertyNeedPayInfoEntity.DataBeanX.DataBean.PayItemsBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView and fillValue are never asked for a position
        // and never touch the list.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so anything calling getItem on this adapter gets no item back.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already has its holder in the tag set below, so the findViewById lookups
        // are skipped.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflating with a null parent means the root's layout_ attributes from the item XML
            // are not applied to the row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cost_details_page, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        fillValue(position, holder);
        return convertView;
    }

    /**
     * Caches the row's child views so each lookup runs once per inflated row rather than on every
     * bind.
     */
    static class ViewHolder {
        LinearLayout mLLInfoDetail;
        TextView mTVPayName;//缴费维度名称
        TextView mTVPayPeriod;//缴费周期
        LinearLayout mLLPayLastNum;//上期读数布局
        TextView mTVPayLastNum;//上期读数
        LinearLayout mLLPayCurrentNum;//本期读数布局
        TextView mTVPayCurrentNum;//本期读数
        LinearLayout mLLPayUseNum;//使用量布局
        TextView mTVPayUseNum;//使用量
        LinearLayout mLLPrice;//计费标准布局
        TextView mTVPayPrice;//计费标准
        TextView mTVPayAmount;//应缴金额
        LinearLayout mLLParkNum;//车位编号布局
        TextView mTVParkNum;//车位编号

        ViewHolder(View view) {
            mLLInfoDetail = (LinearLayout) view.findViewById(R.id.item_property_need_pay_info_detail_ll);
            mTVPayName = (TextView) view.findViewById(R.id.item_property_need_pay_info_detail_tv_name);
            mTVPayPeriod = (TextView) view.findViewById(R.id.item_property_need_pay_info_detail_tv_period);
            mTVPayLastNum = (TextView) view.findViewById(R.id.item_property_need_pay_info_detail_tv_last_num);
            mTVPayCurrentNum = (TextView) view.findViewById(R.id.item_property_need_pay_info_detail_tv_current_num);
            mTVPayUseNum = (TextView) view.findViewById(R.id.item_property_need_pay_info_detail_tv_use_num);
            mTVPayPrice = (TextView) view.findViewById(R.id.item_property_need_pay_info_detail_tv_price);
            mTVPayAmount = (TextView) view.findViewById(R.id.item_property_need_pay_info_detail_tv_amount);
            mTVParkNum = (TextView) view.findViewById(R.id.item_property_need_pay_info_detail_tv_park_num);

            mLLPayLastNum = (LinearLayout) view.findViewById(R.id.item_property_need_pay_info_detail_ll_last_num);
            mLLPayCurrentNum = (LinearLayout) view.findViewById(R.id.item_property_need_pay_info_detail_ll_current_num);
            mLLPayUseNum = (LinearLayout) view.findViewById(R.id.item_property_need_pay_info_detail_ll_use_num);
            mLLPrice = (LinearLayout) view.findViewById(R.id.item_property_need_pay_info_detail_ll_price);
            mLLParkNum = (LinearLayout) view.findViewById(R.id.item_property_need_pay_info_detail_ll_park_num);
        }
    }

    private void fillValue(int position, ViewHolder holder) {


        // Any exception while filling is printed and swallowed, leaving the row with whatever was
        // set before it, possibly values from a previously shown item on a recycled row.
        try {
            // The period is shown as start~end; because this is string concatenation, a null date
            // appears as the text "null".
            holder.mTVPayPeriod.setText(
                    list.get(position).getStartDate() + "~" + list.get(position).getEndDate());
            holder.mTVPayName.setText(list.get(position).getPayTypeName());
            // A null price shows the placeholder "暂无"; otherwise the price is prefixed with "¥ ".
            holder.mTVPayPrice.setText(list.get(position).getPrice() == null ? "暂无" : "¥ " + list.get(position).getPrice());
            double amount = list.get(position).getAmount();
            // Formatting of the amount is left to StringUtil.formatAmount, and the text is
            // prefixed with " ¥ ".
            holder.mTVPayAmount.setText(" ¥ " + StringUtil.formatAmount(amount));

            // Both readings being zero is taken to mean the item has no meter, so the last,
            // current and usage sections are all hidden.
            if (list.get(position).getLastNumber() == 0 && list.get(position).getNumber() == 0) {
                holder.mLLPayLastNum.setVisibility(View.GONE);
                holder.mLLPayCurrentNum.setVisibility(View.GONE);
                holder.mLLPayUseNum.setVisibility(View.GONE);
            } else {
                // Set back to VISIBLE explicitly, since a recycled row may have had these sections
                // hidden for a previous item.
                holder.mLLPayLastNum.setVisibility(View.VISIBLE);
                holder.mLLPayCurrentNum.setVisibility(View.VISIBLE);
                holder.mLLPayUseNum.setVisibility(View.VISIBLE);
                holder.mTVPayLastNum.setText(list.get(position).getLastNumber() + "");
                holder.mTVPayCurrentNum.setText(list.get(position).getNumber() + "");
                // Usage is current minus last reading, e.g. last 120 and current 150 give 30; a
                // current reading below the last one shows as a negative number.
                holder.mTVPayUseNum.setText((list.get(position).getNumber() - list.get(position).getLastNumber()) + "");
            }
            // The parking section shows for any non-null parking number, an empty string included,
            // and is hidden otherwise.
            if (list.get(position).getParkingNo() != null) {
                holder.mLLParkNum.setVisibility(View.VISIBLE);
                holder.mTVParkNum.setText(list.get(position).getParkingNo());
            } else {
                holder.mLLParkNum.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
