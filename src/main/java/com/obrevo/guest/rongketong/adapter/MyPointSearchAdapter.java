/*
 * Lists points returned by a search, with each row showing the point's address line and a name
 * label that carries the point number when there is one. Tapping a row passes its name and id to
 * the onSelectPoint callback, which is registered through setOnDeletePicListener. setdata replaces
 * the list and redraws. getItem always returns null and getItemId always returns 0, so row data
 * leaves the adapter only through the selection callback.
 */
package com.obrevo.guest.rongketong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.rongketong.entity.MyPointPositionEntity;

import java.util.List;

public class MyPointSearchAdapter extends BaseAdapter {
    private List<MyPointPositionEntity.DataBean> datas;
    private onSelectPoint mOnSelectPoint;
    private Context mContext;

    public MyPointSearchAdapter(Context context, List<MyPointPositionEntity.DataBean> datas) {
        this.datas = datas;
        mContext = context;
    }

    @Override
    public int getCount() {
        // The list must be non-null from construction on, because its size is read without a
        // check.
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_search_point, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String pointAddress = datas.get(i).getPointAddress();
        // An absent or empty address hides the address line entirely instead of leaving a blank
        // gap.
        if (pointAddress == null || pointAddress.equals("")) {
            holder.mTv_point_name.setVisibility(View.GONE);
        } else {
            holder.mTv_point_name.setVisibility(View.VISIBLE);
            holder.mTv_point_name.setText(pointAddress);
        }
        String no = datas.get(i).getNo();
        if (no == null || no.equals("")) {
            holder.mTv_location_point.setText(datas.get(i).getName());
        } else {
            // A name Gate with number A3 reads "Gate  (A3)", with two spaces before the
            // parenthesis. With no number, only the name shows.
            holder.mTv_location_point.setText(datas.get(i).getName() + "  (" + no + ")");
        }

        holder.mLl_search_point_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSelectPoint != null) {
                    // The entry is read from the current list when the click happens, not when the
                    // row is bound.
                    MyPointPositionEntity.DataBean dataBean = datas.get(i);
                    // The id is passed twice, once as an int and once as its string form. For
                    // example, id 42 sends (name, 42, "42").
                    mOnSelectPoint.selectPoint(dataBean.getName(), dataBean.getId(), dataBean.getId() + "");
                }
            }
        });
        return view;
    }

    public void setdata(List<MyPointPositionEntity.DataBean> list) {
        this.datas = list;
        notifyDataSetChanged();
    }

    public void setOnDeletePicListener(onSelectPoint mOnSelectPoint) {
        this.mOnSelectPoint = mOnSelectPoint;
    }

    class ViewHolder {
        private TextView mTv_location_point;
        private TextView mTv_point_name;
        private TextView mTV_location_number;
        private LinearLayout mLl_search_point_item;

        public ViewHolder(View view) {
            mTv_location_point = (TextView) view.findViewById(R.id.tv_location_point);
            mTv_point_name = (TextView) view.findViewById(R.id.tv_employee_point_name);
            mTV_location_number = (TextView) view.findViewById(R.id.tv_location_number);
            mLl_search_point_item = (LinearLayout) view.findViewById(R.id.ll_search_point_item);
        }
    }

    public interface onSelectPoint {
        void selectPoint(String name, int id, String id1);
    }
}
