/*
 * Lists building blocks by name and labels each block whose DBUtil count is above zero, using the
 * block name and MyApplication.communityId. Rows are reused through a ViewHolder in the view tag,
 * and the database is queried again on every bind.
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

import java.util.List;

public class ElectricityBlockAdapter extends BaseAdapter {
    /**
     * Holds only the holder of the row bound last; getView reassigns it before each use, so it
     * carries nothing between calls.
     */
    private ViewHolder viewHolder;
    private List<String> eletricityBlockList;
    private Context context;
    private long size;
    private Handler mHandler;

    public ElectricityBlockAdapter(Context context, List<String> eletricityBlockList) {
        this.context = context;
        this.eletricityBlockList = eletricityBlockList;
    }

    @Override
    public int getCount() {
        return eletricityBlockList.size();
    }

    @Override
    public Object getItem(int position) {
        return eletricityBlockList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_electricity_block, null);
            viewHolder.mTVBlock = convertView.findViewById(R.id.item_eletricity_block_tv_block);
            viewHolder.mTVUploadState = convertView.findViewById(R.id.item_eletricity_block_tv_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mTVBlock.setText(eletricityBlockList.get(position));

        //是否有未上传电表记录
        if (DBUtil.dbIsUploadedByBlock(context, eletricityBlockList.get(position), 1, MyApplication.communityId) > 0) {
            viewHolder.mTVUploadState.setText("待上传");
        } else {
            viewHolder.mTVUploadState.setText("");
        }
        return convertView;
    }

    /**
     * Caches the block name and state text views of one row.
     */
    public static class ViewHolder {
        private TextView mTVBlock;
        private TextView mTVUploadState;

    }

}
