/*
 * Shows image URLs in a grid and opens a full-screen pager on tap. Each cell loads its URL with
 * ImageUtil.display, or is cleared when the entry is null so a recycled cell does not keep an old
 * picture. A tap copies the whole list into the urls field and starts ViewPagerImageViewActivity
 * with that list under urlString and the tapped index under position.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obrevo.guest.R;
import com.obrevo.guest.activity.ViewPagerImageViewActivity;
import com.obrevo.guest.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter  extends BaseAdapter {

    private Context mContext;
    private List<String>datas;
    /**
     * Reused for every tap: cleared and refilled so the extra is an ArrayList of the current
     * entries, nulls included.
     */
    ArrayList<String> urls=new ArrayList<>();

    public GridViewAdapter(Context mContext, List<String> datas) {
        this.mContext = mContext;
        this.datas=datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    /**
     * Returns null here and id 0 below for every position, so items cannot be looked up through
     * the adapter.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImgViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent without attaching lets the item layout's own layout
            // parameters apply.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_job_order_transfer, parent, false);
            holder = new ImgViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ImgViewHolder) convertView.getTag();
        }

        if(datas.get(position)!=null) {
            ImageUtil.display(holder.mIv_circulation,datas.get(position));
        } else {
            holder.mIv_circulation.setImageDrawable(null);
        }

        holder.mIv_circulation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                urls.clear();
                for (String url:datas){
                    urls.add(url);
                }
                Intent intent = new Intent(mContext, ViewPagerImageViewActivity.class);
                intent.putExtra("urlString", urls);
                intent.putExtra("position",position);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ImgViewHolder{

        private ImageView mIv_circulation;

        public ImgViewHolder(View view) {
            mIv_circulation = (ImageView) view.findViewById(R.id.iv_circulation_details);
        }
    }
}
