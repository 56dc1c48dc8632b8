/*
 * Feeds a ListView with one row per pending-payment record, each showing the unit label, the item
 * names, how many items are due and the sum still owed. getView reuses recycled rows through a
 * tag-held holder and hands each row to fillValue, which reads only from the list given at
 * construction.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.PropertyNeedPayInfoEntity;

import java.util.List;

public class PropertyNeedPayInfoAdapter extends BaseAdapter {

    private Context context;
    private List<PropertyNeedPayInfoEntity.DataBeanX.DataBean> list;

    //缓存选中的checkbox
    private int checkItemPosition = -1;

    public PropertyNeedPayInfoAdapter(Context context, List<PropertyNeedPayInfoEntity.DataBeanX.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int i) {

        //每次调用的时候，修改checkItemPosition，并通知界面刷新
        checkItemPosition = i;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reads the list directly, so the list passed in must be non-null; rows follow later
        // changes to it only after notifyDataSetChanged.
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A non-null convertView was inflated here earlier, so its tag already holds the holder
        // and the findViewById lookups are skipped.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_property_need_pay_info, null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        }
        fillValue(position, holder);

        return convertView;
    }

    private void fillValue(int position, ViewHolder holder) {
        try {
            StringBuilder builder = new StringBuilder();
            // Builds the unit label from block, unit and room, adding each part only when non-null
            // and prefixing unit and room with a dash; for example block A, unit 2, room 301 gives
            // A-2-301, while a null block gives -2-301.
            builder.append(list.get(position).getBlock() != null ? list.get(position).getBlock() : "");
            builder.append(list.get(position).getUnit() != null ? "-" + list.get(position).getUnit() : "");
            builder.append(list.get(position).getRoom() != null ? "-" + list.get(position).getRoom() : "");
            holder.mTVRoom.setText(builder.toString());
            holder.mTVPayName.setText(list.get(position).getPayItemsStr());
            holder.mTVPayCount.setText("共" + list.get(position).getPayItemsSize() + "个项目");
            holder.mTVPayAmount.setText("待收金额：  ¥ " + list.get(position).getSumMoney());

        } catch (Exception e) {
            // Any exception from a getter stops filling at that point, so views not yet set keep
            // the text this recycled row last showed.
            e.getMessage();
        }
    }

    static class ViewHolder {

        TextView mTVRoom;
        TextView mTVPayName;
        TextView mTVPayCount;
        TextView mTVPayAmount;
        View mVBottomPadding;

        ViewHolder(View view) {

            mTVRoom = view.findViewById(R.id.item_property_need_pay_info_tv_room);
            mTVPayName = view.findViewById(R.id.item_property_need_pay_info_tv_pay_name);
            mTVPayCount = view.findViewById(R.id.item_property_need_pay_info_tv_need_pay_count);
            mTVPayAmount = view.findViewById(R.id.item_property_need_pay_info_tv_need_pay_amount);
            mVBottomPadding = view.findViewById(R.id.item_property_need_pay_info_view_bottom_padding);
        }
    }
}
