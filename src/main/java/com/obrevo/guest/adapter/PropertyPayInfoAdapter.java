/*
 * Binds a list of payment order records to list view rows, each showing a room label, the
 * collection time, the joined item names, the item count and the collected amount. getView reuses
 * a recycled row when one is passed in, reading its ViewHolder from the view tag, or else inflates
 * the row layout and tags it. fillValue then writes every field for that position. The list given
 * to the constructor is held as the same reference, so changes the caller makes to it appear once
 * the adapter is refreshed.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.PropertyPayInfoEntity;

import java.util.Collections;
import java.util.List;

public class PropertyPayInfoAdapter extends BaseAdapter {

    //定义需要传进来的变量
    private Context context;
    private List<PropertyPayInfoEntity.DataBean.OrdersBean> list;

    //记录选中的选项
    private int checkItemPosition = -1;

    public PropertyPayInfoAdapter(Context context, List<PropertyPayInfoEntity.DataBean.OrdersBean> list) {
        this.context = context;
        this.list = list;
    }

    //设置选中的选项
    public void setCheckItem(int position) {
        // -1 means no row is chosen. Any stored position takes effect only on the redraw that
        // follows.
        checkItemPosition = position;
        //刷新adapter
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A non-null convertView was tagged with its holder when it was first inflated, so the
        // findViewById lookups run once per inflated row, not on every bind.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_property_pay_info, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        fillValue(position, viewHolder);
        return convertView;
    }

    static class ViewHolder {
        TextView mTVRoom;//房间号

        TextView mTVPayName;//收款项目
        TextView mTVPayCount;//项目个数

        TextView mTVPayAmount;
        TextView mTVPayTime;

        View mTopPadding;//item顶部的padding


        ViewHolder(View view) {
            mTVRoom = (TextView) view.findViewById(R.id.item_property_pay_info_tv_room);
            mTVPayName = (TextView) view.findViewById(R.id.item_property_pay_info_tv_pay_name);
            mTVPayCount = (TextView) view.findViewById(R.id.item_property_pay_info_tv_need_pay_count);
            mTVPayAmount = (TextView) view.findViewById(R.id.item_property_pay_info_tv_need_pay_amount);
            mTVPayTime = (TextView) view.findViewById(R.id.item_property_pay_info_tv_pay_time);
            mTopPadding = (View) view.findViewById(R.id.item_property_pay_info_view_top_padding);
        }
    }

    private void fillValue(int position, ViewHolder viewHolder) {
        try {
            // The padding view is set both ways on every bind, because a recycled row that was
            // first may come back at a later position.
            if (position == 0) {
                viewHolder.mTopPadding.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTopPadding.setVisibility(View.GONE);
            }
            // Each present part is appended, with unit and room taking a leading dash. Block "A",
            // unit "2" and room "301" give "A-2-301"; with no block the result is "-2-301".
            String roomName = (list.get(position).getBlock() != null ? list.get(position).getBlock() : "") + (list.get(position).getUnit() != null ? "-" + list.get(position).getUnit() : "") + (list.get(position).getRoom() != null ? "-" + list.get(position).getRoom() : "");
            viewHolder.mTVRoom.setText(roomName);
            viewHolder.mTVPayTime.setText("收款时间：" + list.get(position).getOrderTime());
            // Missing items become an empty list, which gives an empty content text and a count of
            // 0.
            List<String> items = list.get(position).getItems() != null ? list.get(position).getItems().getItemStr() : null;
            if (items == null) {
                items = Collections.emptyList();
            }
            String strItems = "";
            // Items "a" and "b" build "a-b-", and the trim below cuts that to "a-b".
            for (int i=0;i<items.size();i++){
                strItems+=items.get(i)+"-";
            }

            //去掉末尾多余的"-"
            String str = strItems.length() > 0 ? strItems.substring(0,strItems.length()-1) : "";
            viewHolder.mTVPayName.setText("收款内容："+str);
            viewHolder.mTVPayCount.setText("共" + items.size() + "个项目");
            viewHolder.mTVPayAmount.setText("已收金额：  ¥ " + list.get(position).getAmount());

        } catch (Exception e) {
            // Any failure is printed and skipped, so the row keeps whatever fields were set before
            // it.
            e.printStackTrace();
        }
    }
}
