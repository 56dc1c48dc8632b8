/*
 * Shows one ListView row per electricity upload detail record, with a location text and a
 * quantity. Rows are inflated only when no recycled view is offered. Each new row's ViewHolder is
 * stored as the view's tag and read back on reuse.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.ElectricityUploadRecordDetailEntity;
import com.obrevo.guest.utils.LogUtil;

import java.util.List;

/**
 * 电量上报记录 的点击item 的详情 的adapter
 */

public class ElectricityUploadRecordDetailAdapter extends BaseAdapter {

    private Context context;
    private List<ElectricityUploadRecordDetailEntity.DataBean> electricityUploadRecordDetailList;
    /**
     * Shared across getView calls and reassigned on each one, so it only holds the holder of the
     * row currently being bound.
     */
    private ViewHolder viewHolder;


    public ElectricityUploadRecordDetailAdapter(Context context, List<ElectricityUploadRecordDetailEntity.DataBean> electricityUploadRecordDetailList) {
        this.context = context;
        this.electricityUploadRecordDetailList = electricityUploadRecordDetailList;
    }

    @Override
    public int getCount() {
        // The list must be non-null; its size is the row count.
        return electricityUploadRecordDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        return electricityUploadRecordDetailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids; the position is returned as the id.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the row root's layout_ attributes from the XML
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_electricity_upload_detail_record, null);
            viewHolder.mTVLocation =  convertView.findViewById(R.id.item_electricity_upload_detail_record_tv_block);
            viewHolder.mTVCount =  convertView.findViewById(R.id.item_electricity_upload_detail_record_tv_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // If a getter or setText throws, the error is only logged and the row keeps its previous
        // text. On a recycled row that is the old record's text.
        try {
            // Location is block, unit and room joined by hyphens, e.g. block 3, unit 2, room 501
            // gives "3-2-501".
            viewHolder.mTVLocation.setText(electricityUploadRecordDetailList.get(position).getBlock() + "-" + electricityUploadRecordDetailList.get(position).getUnit() + "-" + electricityUploadRecordDetailList.get(position).getRoom());
            viewHolder.mTVCount.setText(String.valueOf(electricityUploadRecordDetailList.get(position).getQuantity()));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage());
        }

        return convertView;
    }

    public static class ViewHolder {

        private TextView mTVLocation;
        private TextView mTVCount;
    }
}
