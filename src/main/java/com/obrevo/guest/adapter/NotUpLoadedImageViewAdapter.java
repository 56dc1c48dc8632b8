/*
 * Backs a three-column picture grid in which each string is an image source passed to
 * ImageUtil.display, except the placeholder "000", whose cell is left empty. The constructor works
 * out one square cell size from the screen width, and getView applies it to newly inflated cells.
 * A tap on a cell's delete icon goes to the listener set through setOnDeletePicListener, together
 * with that cell's position.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obrevo.guest.R;
import com.obrevo.guest.utils.ImageUtil;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public   class NotUpLoadedImageViewAdapter extends BaseAdapter{
    private Context mContext ;
    /**
     * Holds the caller's list object itself, so changes the caller makes to it appear once
     * notifyDataSetChanged runs.
     */
    private List<String> datas;
    private final int imageSize;

    public NotUpLoadedImageViewAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.datas = list;
        int padding = context.getResources().getDimensionPixelSize(R.dimen.valravel_15dp);
        // Takes the screen width, subtracts the padding on both sides and two 7dp gaps, and splits
        // the rest over three cells. With a 1080px screen, 45px padding and density 3 (7dp gives
        // 21px), the size is (1080 − 90 − 42) / 3 = 316px.
        imageSize =  (DensityUtil.getScreenWidth() - padding * 2 - dip2px(context,7) * 2) / 3;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setPicDatas(List<String> datas) {
        this.datas.remove("000");
        if(this.datas.size()<3){
            this.datas.add("000");
        }
        this.datas=datas;
        this.notifyDataSetChanged();
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView==null){
            convertView = View.inflate(mContext, R.layout.item_pic_choice_view, null);
            holder=new ViewHolder(convertView);
            // The size is set only when a cell is first inflated; recycled cells already carry it.
            ViewGroup.LayoutParams layoutParams = holder.ivHeader.getLayoutParams();
            layoutParams.height = imageSize;
            layoutParams.width = imageSize;
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        // The placeholder hides both images; a real entry shows its picture and keeps the delete
        // icon hidden.
        if(TextUtils.equals(datas.get(position), "000")){
            holder.mIv_pic_choice_deletview_item.setVisibility(View.GONE);
            holder.ivHeader.setVisibility(View.GONE);
        }else {
            holder.mIv_pic_choice_deletview_item.setVisibility(View.GONE);
            holder.ivHeader.setVisibility(View.VISIBLE);
            ImageUtil.display(holder.ivHeader,datas.get(position));
        }
        // The listener is rebound on every call, so a recycled cell reports its current position
        // rather than an earlier one.
        holder.mIv_pic_choice_deletview_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnDeletePicListener.deletePic(position);
            }
        });
        return convertView;
    }
    private OnDeletePicListener mOnDeletePicListener;

    public void setOnDeletePicListener(OnDeletePicListener mOnDeletePicListener) {
        this.mOnDeletePicListener = mOnDeletePicListener;
    }

    static  class ViewHolder {
        private ImageView mIv_pic_choice_deletview_item;
        ImageView ivHeader;

        ViewHolder(View view) {
            mIv_pic_choice_deletview_item = view.findViewById(R.id.iv_pic_choice_deletview_item);
            ivHeader = view.findViewById(R.id.iv_header);
        }
    }
    public interface OnDeletePicListener {
        void deletePic(int position);
    }
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 7dp at density 2.75 gives
        // 19.25 + 0.5 = 19.75, which truncates to 19.
        return (int) (dpValue * scale + 0.5f);
    }
}
