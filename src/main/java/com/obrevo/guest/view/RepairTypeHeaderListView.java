/*
 * Shows repair types as plain text rows. The ListView keeps its own copy of the data and an inner
 * adapter reads that copy. Callers replace the whole list through setData, which refreshes the
 * adapter. Rows are recycled TextViews, styled once when first created.
 */
package com.obrevo.guest.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obrevo.guest.entity.RepairTypeEntityCopy;

import java.util.ArrayList;

/**
 * 维修类型列表: one row per repair type (its typeName), so a row's position is the type's index
 * in the list given to {@link #setData(ArrayList)}. Rows are built in code.
 */
public class RepairTypeHeaderListView extends ListView {
    /**
     * The list the adapter reads. It is filled only by setData, so later changes to the caller's
     * list are not seen here.
     */
    private final ArrayList<RepairTypeEntityCopy.DataBean> mData = new ArrayList<>();
    private final TypeAdapter mAdapter = new TypeAdapter();

    public RepairTypeHeaderListView(Context context) {
        super(context);
        setAdapter(mAdapter);
    }

    public RepairTypeHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(mAdapter);
    }

    public RepairTypeHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAdapter(mAdapter);
    }

    /**
     * A null argument leaves the list empty. The notify call is what makes the ListView rebuild
     * its rows.
     */
    public void setData(ArrayList<RepairTypeEntityCopy.DataBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }

    private class TypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is just the row position, so ids do not follow an item across setData
            // calls.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView text;
            // Only a TextView is reused. Padding, colour and size are set only when a new one is
            // made, and recycled views keep them.
            if (convertView instanceof TextView) {
                text = (TextView) convertView;
            } else {
                text = new TextView(getContext());
                // 15dp converted to pixels; at density 2 this gives 30px.
                int padH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
                int padV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
                text.setPadding(padH, padV, padH, padV);
                text.setTextColor(Color.parseColor("#333333"));
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
            text.setText(mData.get(position).getTypeName());
            return text;
        }
    }
}
