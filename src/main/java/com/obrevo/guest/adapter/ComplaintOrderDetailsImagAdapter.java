/*
 * Shows the attachments of an order flow step in a grid. Each string ends in a six-character tag,
 * ".image" or ".video", which getView strips to get the address. Images load through ImageUtil,
 * videos show a default picture with a play icon, and strings with neither tag are loaded whole as
 * images. Tapping an image opens ViewPagerImageViewActivity with a one-element list, tapping a
 * video opens VideoPlayActivity, and tapping an untagged entry does nothing.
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
import com.obrevo.guest.activity.VideoPlayActivity;
import com.obrevo.guest.activity.ViewPagerImageViewActivity;
import com.obrevo.guest.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 业主订单详情图片
 */
public class ComplaintOrderDetailsImagAdapter extends BaseAdapter {

    private Context mContext;

    private List<String> datas;

    public ComplaintOrderDetailsImagAdapter(Context context, List<String> list) {
        mContext = context;
        datas = list;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows read datas directly by position, so item lookup through the widget returns nothing.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View rowView, final ViewGroup viewGroup) {

        // Any failure while binding, such as a string shorter than six characters making substring
        // throw, is only logged, and the view is returned as far as binding got.
        try {
            ImageViewHolder holder = null;
            if (rowView != null) {
                holder = (ImageViewHolder) rowView.getTag();
            } else {
                rowView = LayoutInflater.from(mContext).inflate(R.layout.item_wander_about_img, null);
                holder = new ImageViewHolder(rowView);
                rowView.setTag(holder);
            }
            String imgUrl = datas.get(position);
            // For example, "clip.mp4.video" splits into the tag ".video" and the address
            // "clip.mp4".
            String endUrl = imgUrl.substring(imgUrl.length()-6,imgUrl.length());
            String url= imgUrl.substring(0,imgUrl.length()-6);
            if (endUrl.equals(".image")){
                holder.mActPicAndVideoPlay.setVisibility(View.GONE);
                ImageUtil.display(holder.mActPicAndImg,url);
            }else if (endUrl.equals(".video")){
                holder.mActPicAndVideoPlay.setVisibility(View.VISIBLE);
                holder.mActPicAndImg.setImageResource(R.mipmap.complaint_wander_about_default);
            }else {
                holder.mActPicAndVideoPlay.setVisibility(View.GONE);
                ImageUtil.display(holder.mActPicAndImg, datas.get(position));
            }
            // The listener is set again on each bind, so a recycled view opens the entry for its
            // current position; it derives the tag and address from the string again.
            holder.mActPicAndImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String imgUrl = datas.get(position);
                    String endUrl = imgUrl.substring(imgUrl.length()-6,imgUrl.length());
                    String url= imgUrl.substring(0,imgUrl.length()-6);
                    if (endUrl.equals(".image")){
                        // urls is one list shared by all rows. It is cleared so that only the
                        // tapped image is sent, at position 0.
                        urls.clear();
                        urls.add(url);
                        Intent intent = new Intent(mContext, ViewPagerImageViewActivity.class);
                        intent.putExtra("urlString", urls);
                        intent.putExtra("position", 0);
                        mContext.startActivity(intent);
                    }else if (endUrl.equals(".video")){
                        Intent intent = new Intent(mContext, VideoPlayActivity.class);
                        intent.putExtra("url",url);
                        mContext.startActivity(intent);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowView;
    }

    /**
     * Caches a row's picture and play-icon views; the holder is stored in the row view's tag.
     */
    class ImageViewHolder {

        private ImageView mActPicAndImg;

        private ImageView mPicAndVideoDelete;

        private ImageView mActPicAndVideoPlay;

        public ImageViewHolder(View view) {
            mActPicAndImg = view.findViewById(R.id.act_pic_and_video_img);
            mActPicAndVideoPlay = view.findViewById(R.id.act_pic_and_video_paly);
        }
    }

    private ArrayList<String> urls = new ArrayList<>();

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which the
        // cast turns into 28.
        final float scale = context.getResources()
                .getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
