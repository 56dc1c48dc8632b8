/*
 * Shows the history of electricity uploads, one row per ElectricityUploadRecordEntity content
 * entry with its creation date and its record count followed by 条. Rows are reused through a
 * ViewHolder kept in the view tag. The adapter reads the list it was given directly, so changes
 * must be followed by notifyDataSetChanged.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.ElectricityUploadRecordEntity;
import com.obrevo.guest.utils.LogUtil;

import java.util.List;

public class ElectricityUploadRecordAdapter extends BaseAdapter {
    /**
     * Holds only the holder of the row bound last; getView reassigns it before each use.
     */
    private ViewHolder viewHolder;
    private List<ElectricityUploadRecordEntity.DataBean.ContentBean> electricityUploadRecordList;
    private Context context;

    public ElectricityUploadRecordAdapter(Context context, List<ElectricityUploadRecordEntity.DataBean.ContentBean> electricityUploadRecordList) {
        this.context = context;
        this.electricityUploadRecordList = electricityUploadRecordList;
    }

    @Override
    public int getCount() {
        return electricityUploadRecordList.size();
    }

    @Override
    public Object getItem(int position) {
        return electricityUploadRecordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_electricity_upload_record, null);
            viewHolder.mTVDate = convertView.findViewById(R.id.item_electricity_upload_record_tv_time);
            viewHolder.mTVCount = convertView.findViewById(R.id.item_electricity_upload_record_tv_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Binding errors are printed and logged instead of ending the list. The row is still
        // returned and keeps whatever text it held from its previous use.
        try {
            viewHolder.mTVDate.setText(electricityUploadRecordList.get(position).getCreateDate());
            // String.valueOf turns the count into text before 条 is appended, so 12 becomes "12条".
            viewHolder.mTVCount.setText(String.valueOf(electricityUploadRecordList.get(position).getCount()) + "条");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage());
        }
        return convertView;
    }

    public static class ViewHolder {
        private TextView mTVDate, mTVCount;
    }
}
