/*
 * Shows a list of image URLs as grid cells. Each cell is a PhotoView whose zoom is switched off
 * with disenable, and its picture is loaded by ImageUtil.display. Cells are recycled through a
 * ViewHolder kept in the view's tag. Any exception while loading is printed, and the cell is
 * returned as is.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.obrevo.guest.R;
import com.obrevo.guest.utils.ImageUtil;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;

public class GridPicAdapter extends BaseAdapter {

    private Context mContext;
    private ViewHolder mViewHolder;
    List<String> iamgeList;
    ImageOptions imageOptions;


    public GridPicAdapter(Context context,List<String> iamgeList) {
        mContext = context;
        this.iamgeList = iamgeList;
        // The options are 80 by 120 dp, cropped and circular, with no_pic shown while loading and
        // on failure; the later setRadius(10) replaces the dip-based radius set before it.
        imageOptions=new ImageOptions.Builder().setSize(DensityUtil.dip2px(80), DensityUtil.dip2px(120)).
                setRadius(DensityUtil.dip2px(5)).setCrop(true).setImageScaleType(ImageView.ScaleType.CENTER_INSIDE) //图片预览的方式
                .setLoadingDrawableId(R.mipmap.no_pic).setFailureDrawableId(R.mipmap.no_pic).setCircular(true).setRadius(10).build();
    }

    @Override
    public int getCount() {
        return iamgeList.size();
    }

    @Override
    public Object getItem(int position) {
        return iamgeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pic_grid_list_item, null);
            mViewHolder.mIVPic = (PhotoView) convertView.findViewById(R.id.pic_grid_list_item_iv);
            // The scale type and disabled zoom are set once per inflated cell, so recycled cells
            // keep them.
            mViewHolder.mIVPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mViewHolder.mIVPic.disenable();
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        try {
            String imageUrl = iamgeList.get(position);
            ImageUtil.display(mViewHolder.mIVPic,iamgeList.get(position));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public static class ViewHolder {
        private PhotoView mIVPic;

    }

}
