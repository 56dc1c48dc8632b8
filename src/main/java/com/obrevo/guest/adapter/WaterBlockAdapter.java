/*
 * Lists block names for water readings and marks each block that still has records not uploaded.
 * For each bound row, it first makes sure a community id is loaded. It then asks DBUtil for a
 * count by block name, upload flag 0 and community id. A positive count shows the pending label,
 * and otherwise the label is cleared. The count is queried inside getView, so every bind,
 * including while scrolling, runs one database query for that row.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.utils.DBUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;

import java.util.List;

/**
 * 水表楼栋Adapter
 */

public class WaterBlockAdapter extends BaseAdapter {
    private Context context;
    private List<String> waterBlockList;
    private ViewHolder viewHolder;
    private long size;
    private Handler mHandler;

    public WaterBlockAdapter(Context context,
                             List<String> waterBlockList) {
        this.context = context;
        this.waterBlockList = waterBlockList;
    }

    @Override
    public int getCount() {
        return waterBlockList.size();
    }

    @Override
    public Object getItem(int position) {
        return waterBlockList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //优化ListView
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Reuses the electricity block row layout and its view ids for water blocks.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_electricity_block, null);
            viewHolder.mTVBlock = (TextView) convertView.findViewById(R.id.item_eletricity_block_tv_block);
            viewHolder.mTVUploadState = (TextView) convertView.findViewById(R.id.item_eletricity_block_tv_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mTVBlock.setText(waterBlockList.get(position));
        // -1 is treated as an unset community id, so the saved login info is refreshed before the
        // id is passed to the query below.
        if (MyApplication.communityId == -1) {
            SharedPerferenceUtil.refreshLoginInfo(context);
        }
        // The third argument 0 selects records not yet uploaded. Any count above zero, for example
        // 3 pending rooms in the block, marks the row.
        long notUploadedCount = DBUtil.dbIsUploadedByBlock(context, waterBlockList.get(position), 0, MyApplication.communityId);
        if (notUploadedCount > 0) {
            viewHolder.mTVUploadState.setText("待上传");
        } else
            viewHolder.mTVUploadState.setText("");

        return convertView;
    }

    public static class ViewHolder {
        private TextView mTVBlock;
        private TextView mTVUploadState;
    }
}
