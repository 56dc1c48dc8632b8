/*
 * Draws a vertical timeline of logistics steps, one row per entry, showing its text and time. The
 * first row gets dark text and a distinct circle with no line above it. The last row has no line
 * below it. A single-entry list therefore shows neither connector. View lookups are cached in a
 * holder kept in the row's tag.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.LogisticsInformationEntity;

import java.util.List;

public class LogisticsInformationAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * getCount and getItem read this list directly, so it must be non-null when the adapter is
     * first used.
     */
    private final List<LogisticsInformationEntity.ShowapiResBodyBean.DataBean> data;

    public LogisticsInformationAdapter(Context context, List<LogisticsInformationEntity.ShowapiResBodyBean.DataBean> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder ;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.logistics_information, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Row 0 is the current step: color #2a2a2a, current-item circle, hidden upper line. Every
        // other row resets to #9a9a9a, the normal circle and a visible upper line, since views are
        // reused.
        if (position == 0){
            viewHolder.mAct_tv_fast_mail_address.setTextColor(Color.parseColor("#2a2a2a"));
            viewHolder.mView_up.setVisibility(View.INVISIBLE);
            viewHolder.mIv_circle.setImageResource(R.drawable.logistics_current_item_circular);
        }else{
            viewHolder.mAct_tv_fast_mail_address.setTextColor(Color.parseColor("#9a9a9a"));
            viewHolder.mIv_circle.setImageResource(R.drawable.logistics_item_circular);
            viewHolder.mView_up.setVisibility(View.VISIBLE);
        }
        // For 3 entries, only position 2 hides the lower line. INVISIBLE above keeps the space,
        // while GONE here removes it.
        if (position == data.size()-1){
            viewHolder.mView_down.setVisibility(View.GONE);
        }else{
            viewHolder.mView_down.setVisibility(View.VISIBLE);
        }
        // The text comes from getContext and the time from getTime.
        LogisticsInformationEntity.ShowapiResBodyBean.DataBean dataBean = data.get(position);
        viewHolder.mAct_tv_fast_mail_address.setText(dataBean.getContext());
        viewHolder.mAct_tv_time.setText(dataBean.getTime());

        return convertView;
    }

    class ViewHolder {

        private View mView_up;
        private ImageView mIv_circle;
        private View mView_down;
        private TextView mAct_tv_fast_mail_address;
        private TextView mAct_tv_time;

        public ViewHolder(View view) {
            bindViews(view);

        }

        private void bindViews(View view) {
            mView_up = view.findViewById(R.id.view_up);
            mIv_circle = view.findViewById(R.id.iv_circle);
            mView_down = view.findViewById(R.id.view_down);
            mAct_tv_fast_mail_address = view.findViewById(R.id.act_tv_fast_mail_address);
            mAct_tv_time = view.findViewById(R.id.act_tv_time);
        }
    }
}
