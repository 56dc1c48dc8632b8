/*
 * Feeds room entries to a drop-down list, each row showing the room text and a check image. The
 * caller marks a choice with setCheckItem, which stores the position and redraws all rows.
 * fillValue then gives the chosen row the selected color and shows its image, while every other
 * row gets the unselected color with the image hidden. Rows are recycled through a ViewHolder kept
 * in the view tag.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.PropertyRoomEntity;

import java.util.List;

public class RoomListDropDownAdapter extends BaseAdapter {

    //定义需要传进来的变量
    private Context context;
    private List<PropertyRoomEntity.DataBean> list;

    //记录选中的选项
    private int checkItemPosition = -1;

    public RoomListDropDownAdapter(Context context, List<PropertyRoomEntity.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    //设置选中的选项
    public void setCheckItem(int position) {
        // Any value is accepted, including -1 to clear the choice. A position past the end of the
        // list simply matches no row.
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
        // The id is the position itself, so an id follows the slot, not the room, when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_default_drop_down, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        fillValue(position, viewHolder);
        return convertView;
    }

    static class ViewHolder {
        TextView mText;
        ImageView mImageView;
        ViewHolder(View view) {
            mText = (TextView) view.findViewById(R.id.item_default_drop_down_text);
            mImageView = (ImageView) view.findViewById(R.id.layout_community_item_right);
        }
    }

    private void fillValue(int position, ViewHolder viewHolder) {
        viewHolder.mText.setText(list.get(position).getRoom());
        // Every branch sets both the color and the image visibility, so a recycled row never keeps
        // the look of the row it showed before.
        if (checkItemPosition != -1) {
            // For example, after setCheckItem(2), row 2 is highlighted and rows 0, 1 and 3 get the
            // unselected look.
            if (checkItemPosition == position) {
                // A selected row whose room text contains "请选择" gets no highlight and is drawn
                // unselected.
                if (!list.get(position).getRoom().contains("请选择")) {
                    viewHolder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_selected));//选中项文字颜色
                    viewHolder.mImageView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
                    viewHolder.mImageView.setVisibility(View.INVISIBLE);
                }
            } else {
                viewHolder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));//其他项文字颜色
                viewHolder.mImageView.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));//其他项文字颜色
            viewHolder.mImageView.setVisibility(View.INVISIBLE);
        }
    }
}
