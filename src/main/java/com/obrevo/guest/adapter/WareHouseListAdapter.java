/*
 * Fills a warehouse picker list in which each row shows one warehouse name. At most one row, the
 * one at selectPosition, is drawn in the theme colour with its tick image showing, and every other
 * row is grey with the tick hidden. Callers move the highlight with setItemColor. The adapter
 * keeps a reference to the caller's list rather than a copy.
 */
package com.obrevo.guest.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.WareHouseListEntity;

import java.util.List;

/**
 * Warehouse picker rows. The row at selectPosition (0, the warehouse loaded first, until
 * setItemColor is called) is drawn in the theme colour with the tick.
 */
public class WareHouseListAdapter extends BaseAdapter {

    private Activity activity;
    private List<WareHouseListEntity.DataBean> list;
    /**
     * This is an index into list, not a warehouse id. A value outside 0..getCount()-1 leaves no
     * row highlighted.
     */
    private int selectPosition = 0;

    public WareHouseListAdapter(Activity activity, List<WareHouseListEntity.DataBean> list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * Any int is accepted. notifyDataSetChanged makes the visible rows redraw, which clears the
     * old highlight and draws the new one.
     */
    public void setItemColor(int position) {
        this.selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView never asks getItem or getView for a row.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses the ViewHolder stored in its tag, which skips the two findViewById
        // lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.layout_commity_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mText.setText(list.get(position).getWareHouseName());
        // Both branches set the text colour and the tick, so a recycled row never keeps the
        // highlight of the row it showed before. INVISIBLE keeps the tick's space in the layout,
        // where GONE would remove it.
        if (position == selectPosition) {
            holder.mText.setTextColor(activity.getResources().getColor(R.color.appTheme));
            holder.mIVRight.setVisibility(View.VISIBLE);
        } else {
            holder.mText.setTextColor(activity.getResources().getColor(R.color.drop_down_unselected));
            holder.mIVRight.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView mText;
        ImageView mIVRight;

        ViewHolder(View view) {
            mText = (TextView) view.findViewById(R.id.layout_community_item_text);
            mIVRight = (ImageView) view.findViewById(R.id.layout_community_item_right);
        }
    }
}
