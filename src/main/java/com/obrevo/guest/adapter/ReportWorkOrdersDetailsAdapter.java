/*
 * Shows a list of image URLs as thumbnails, with each item's delete icon hidden. Tapping a
 * thumbnail copies all URLs into the shared urls list and opens ViewPagerImageViewActivity with
 * that list and the tapped position. The viewer can then page through every image, starting at the
 * one tapped. Rows are reused through an ImageViewHolder kept in each view's tag.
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
import com.obrevo.guest.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportWorkOrdersDetailsAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> datas;

    /**
     * All rows' click handlers share this list, and it is filled only at tap time. It is kept as
     * an ArrayList, which is serializable and so can go into the Intent extra.
     */
    ArrayList<String> urls = new ArrayList<String>();

    public ReportWorkOrdersDetailsAdapter(Context context, List<String> datas) {
        mContext = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageViewHolder imageViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pic_choice_view, null);
            imageViewHolder = new ImageViewHolder(convertView);
            convertView.setTag(imageViewHolder);
        } else {
            imageViewHolder = (ImageViewHolder) convertView.getTag();
        }
        // The icon is hidden on every bind, so no row of this adapter shows it, even on a recycled
        // view.
        imageViewHolder.mIv_pic_choice_deletview_item.setVisibility(View.GONE);
        ImageUtils.loadShowNormalImage(imageViewHolder.mIv_header,datas.get(position), R.mipmap.default_icon_big, "reportWorkOrdersDetails");
        // A new listener is set on each bind, so a recycled view opens the viewer at its current
        // position rather than the one it was first bound to.
        imageViewHolder.mIv_header.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //点击看大图，清空集合再重新添加，不然集合会重复添加
                urls.clear();
                for (String s : datas) {
                    urls.add(s);
                }
                Intent intent = new Intent(mContext, ViewPagerImageViewActivity.class);
                intent.putExtra("urlString",urls);
                intent.putExtra("position",position);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }


    static class ImageViewHolder {
        private ImageView mIv_header, mIv_pic_choice_deletview_item;

        public ImageViewHolder(View view) {
            mIv_header = (ImageView) view.findViewById(R.id.iv_header);
            mIv_pic_choice_deletview_item = (ImageView) view.findViewById(R.id.iv_pic_choice_deletview_item);
        }
    }

}
