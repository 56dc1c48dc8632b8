/*
 * Fills a list of workers, one row each. A row shows the worker's name and phone, a coloured
 * status text with an icon chosen from the numeric status, and a marker that appears only on the
 * row whose id equals MyApplication.workerId. Views are looked up by id on every getView call,
 * because the adapter keeps no holder.
 */
package com.obrevo.guest.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.AllWorkerEntity;

import java.util.List;

/**
 * Worker rows (name, phone, status, own-row marker) for a ListView.
 */
public class WorkersAdapter extends BaseAdapter {

    /**
     * These are the status codes the worker entity carries. getView's switch shows 0 as grey
     * leave, 1 as red busy and 2 as green idle.
     */
    private static final int REST_WORKER = 0;//休假状态
    private static final int BUSY_WORKER = 1;//忙碌状态
    private static final int IDLE_WOKDER = 2;//空闲状态

    private Activity activity;
    private List<AllWorkerEntity.WorkerlistBean> list;

    public WorkersAdapter(Activity activity, List<AllWorkerEntity.WorkerlistBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are never asked for a row.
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
        if (convertView == null) {
            // Passing parent with false applies the list's layout params to the row without
            // attaching it. Attaching is left to the ListView.
            convertView = LayoutInflater.from(activity).inflate(R.layout.fragment_workers_list_item, parent, false);
        }
        AllWorkerEntity.WorkerlistBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.frag_workers_list_item_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.frag_workers_list_item_phone)).setText(item.getPhone());
        TextView tvStatus = (TextView) convertView.findViewById(R.id.frag_workers_list_item_tv_status);
        ImageView ivStatus = (ImageView) convertView.findViewById(R.id.frag_workers_list_item_iv_status);
        // A status other than 0, 1 or 2 falls to default, which sets neither the text nor the
        // icon, so those two views keep whatever they last held.
        switch (item.getStatus()) {
            case REST_WORKER:
                tvStatus.setTextColor(Color.GRAY);
                tvStatus.setText(R.string.leave);
                ivStatus.setImageResource(R.mipmap.status_rest);
                break;
            case BUSY_WORKER:
                tvStatus.setTextColor(Color.RED);
                tvStatus.setText(R.string.busy);
                ivStatus.setImageResource(R.mipmap.status_busy);
                break;
            case IDLE_WOKDER:
                tvStatus.setTextColor(activity.getResources().getColor(R.color.easy_green));
                tvStatus.setText(R.string.idle);
                ivStatus.setImageResource(R.mipmap.status_idle);
                break;
            default:
                break;
        }
        // While workerId is still at its -1 default, no row matches unless an item's id is also
        // -1. GONE removes the marker's space on every other row.
        convertView.findViewById(R.id.frag_workers_list_item_my_own)
                .setVisibility(MyApplication.workerId == item.getId() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
