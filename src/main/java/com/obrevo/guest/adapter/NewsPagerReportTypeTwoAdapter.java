/*
 * Feeds a sticky-header list of report items and groups the rows under headers taken from each
 * item's category. setData swaps in a new list and refreshes the list, and getCount reports zero
 * until then. getView recycles rows through MyViewHolder to show each item's name. getHeaderId
 * returns the category, so rows that share a category share one header id, and getHeaderView turns
 * that same category into a text label.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.NewspagerReportTypeTwoEntity;
import com.obrevo.guest.stick.StickyListHeadersAdapter;

import java.util.List;

public class NewsPagerReportTypeTwoAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private Context mContext;
    private List<NewspagerReportTypeTwoEntity.DataBean> data;

    public NewsPagerReportTypeTwoAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.activity_newspager_report_type_two_header_item, null);
        TextView tvHeader = inflate.findViewById(R.id.repair_type_item_tv_header);
        // Category 1 labels the header 地产类 (real estate) and 2 labels it 物业类 (property
        // management); any other value, including 0 or a negative one, falls to 其他情况, so category
        // 7 shows 其他情况.
        int category = data.get(position).getCategory();
        if (category == 1) {
            tvHeader.setText("地产类");
        } else if (category == 2) {
            tvHeader.setText("物业类");
        } else {
            tvHeader.setText("其他情况");
        }
        return inflate;
    }

    @Override
    public long getHeaderId(int position) {
        return data.get(position).getCategory();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list asks for no rows or headers before setData
        // has supplied one.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        // Only a freshly inflated row gets a new holder stored as its tag; a recycled row reuses
        // that holder and just rebinds the name text.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.news_pager_report_type_two_item, null);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        holder.bindItem(data.get(position));
        return convertView;
    }

    class MyViewHolder {
        private TextView mNewsTwoItem;

        public MyViewHolder(View view) {
            mNewsTwoItem = view.findViewById(R.id.news_pager_report_type_two_item);
        }

        public void bindItem(NewspagerReportTypeTwoEntity.DataBean typeOfRepair) {
            mNewsTwoItem.setText(typeOfRepair.getName());
        }
    }

    public void setData(List<NewspagerReportTypeTwoEntity.DataBean> data) {
        // Keeps the caller's list by reference and notifies the list, so it re-reads the count,
        // the rows and the header ids.
        this.data = data;
        notifyDataSetChanged();
    }
}
