/*
 * Lists past water upload batches, one row per batch with its creation date and record count.
 * Views are looked up once per inflated row and kept in a ViewHolder tag, so a rebind only sets
 * the two texts.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.WaterUploadRecordEntity;
import com.obrevo.guest.utils.LogUtil;

import java.util.List;

/**
 * 水表上传记录ListView的Adapter
 */

public class WaterUploadRecordAdapter extends BaseAdapter {
    private Context context;
    private List<WaterUploadRecordEntity.DataBean.ContentBean> waterUploadRecordList;
    private WaterUploadRecordAdapter.ViewHolder viewHolder;

    public WaterUploadRecordAdapter(Context context,
                                    List<WaterUploadRecordEntity.DataBean.ContentBean> waterUploadRecordList) {
        this.context = context;
        this.waterUploadRecordList = waterUploadRecordList;
    }

    @Override
    public int getCount() {
        return waterUploadRecordList.size();
    }

    @Override
    public Object getItem(int position) {
        return waterUploadRecordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //优化ListView
        if (convertView == null) {
            viewHolder = new WaterUploadRecordAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_water_upload_record, null);
            viewHolder.mTVDate = (TextView) convertView.findViewById(R.id.item_water_upload_record_tv_time);
            viewHolder.mTVCount = (TextView) convertView.findViewById(R.id.item_water_upload_record_tv_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WaterUploadRecordAdapter.ViewHolder) convertView.getTag();
        }

        // Exceptions while reading the entry are printed and logged through LogUtil. The row is
        // still returned, and on a recycled view it may keep the previous batch's text.
        try {
            viewHolder.mTVDate.setText(waterUploadRecordList.get(position).getCreateDate());
            // The count is followed by the unit suffix, for example a count of 12 gives "12条".
            viewHolder.mTVCount.setText(waterUploadRecordList.get(position).getCount() + "" + "条");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage());
        }
        return convertView;
    }

    public static class ViewHolder {
        private TextView mTVDate;
        private TextView mTVCount;
    }
}
