/*
 * Lists the records of one water upload, with each row showing the block-unit-room location and
 * the uploaded quantity. It reuses the electricity upload detail row layout and its view ids.
 * Views are found once per inflated row and kept in the tag, and any error while binding is
 * printed and logged instead of being thrown.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.WaterUploadRecordDetailEntity;
import com.obrevo.guest.utils.LogUtil;

import java.util.List;

/**
 * 水表上传记录详情ListView的Adapter
 */
public class WaterUploadRecordDetailAdapter extends BaseAdapter {
    private Context context;
    private List<WaterUploadRecordDetailEntity.DataBean> waterUploadRecordDetailList;
    private WaterUploadRecordDetailAdapter.ViewHolder viewHolder;

    public WaterUploadRecordDetailAdapter(Context context,
                                          List<WaterUploadRecordDetailEntity.DataBean> waterUploadRecordDetailList) {
        this.context = context;
        this.waterUploadRecordDetailList = waterUploadRecordDetailList;
    }

    @Override
    public int getCount() {
        return waterUploadRecordDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        return waterUploadRecordDetailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //优化ListView
        if (convertView == null) {
            viewHolder = new WaterUploadRecordDetailAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_electricity_upload_detail_record, null);
            viewHolder.mTVLocation = (TextView) convertView.findViewById(R.id.item_electricity_upload_detail_record_tv_block);
            viewHolder.mTVCount = (TextView) convertView.findViewById(R.id.item_electricity_upload_detail_record_tv_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WaterUploadRecordDetailAdapter.ViewHolder) convertView.getTag();
        }

        try {
            // Location is joined as block-unit-room, for example block 5, unit 1, room 302 gives
            // "5-1-302".
            viewHolder.mTVLocation.setText(waterUploadRecordDetailList.get(position).getBlock() + "-" + waterUploadRecordDetailList.get(position).getUnit() + "-" + waterUploadRecordDetailList.get(position).getRoom());
            // The quantity is shown as a plain number, including 0. This differs from the reading
            // list, which shows a placeholder for zero.
            viewHolder.mTVCount.setText(waterUploadRecordDetailList.get(position).getQuantity() + "");
        } catch (Exception e) {
            // After a failure the row is still returned, so a recycled view can show an earlier
            // record's text.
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
