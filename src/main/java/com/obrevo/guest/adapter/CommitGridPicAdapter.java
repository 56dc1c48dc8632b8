/*
 * Shows a grid of bitmaps with a delete icon on every cell except the last one. getView reuses
 * cells through ViewHolder tags, sets the icon's visibility from the position, and wires the icon
 * to report its position to OnDeletePicListener. The bitmap list is the caller's own, so changes
 * to it appear only after notifyDataSetChanged.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obrevo.guest.R;

import java.util.List;

/**
 * 图片网格 数据适配器
 *
 */
public class CommitGridPicAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Holds the holder of the latest getView call only.
     */
    private ViewHolder mViewHolder;

    List<Bitmap> mImageList;

    public CommitGridPicAdapter(Context context, List<Bitmap> list) {
        mContext = context;
        mImageList = list;
    }

    @Override
    public int getCount() {
        return mImageList.size();
    }

    @Override
    public Object getItem(int position) {
        return mImageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.commit_pic_grid_list_item, null);
            mViewHolder.mIVPic = (ImageView) convertView.findViewById(R.id.commit_pic_grid_list_item_iv);
            mViewHolder.mIVDelete = (ImageView) convertView.findViewById(R.id.commit_pic_gird_list_time_iv_delete);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }


        // The last entry never gets a delete icon; with a single bitmap, that one cell has none.
        // Visibility is set in both branches because a recycled cell keeps its old state.
        if (position == mImageList.size() - 1) {
            mViewHolder.mIVDelete.setVisibility(View.GONE);
        } else {
            mViewHolder.mIVDelete.setVisibility(View.VISIBLE);
        }

        mViewHolder.mIVDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnDeletePicListener.deletePic(position);
            }
        });

        // Any exception while setting the bitmap is printed, and the cell is still returned.
        try {
            mViewHolder.mIVPic.setImageBitmap(mImageList.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    public interface OnDeletePicListener {
        void deletePic(int position);
    }

    private OnDeletePicListener mOnDeletePicListener;

    public void setOnDeletePicListener(OnDeletePicListener listener) {
        this.mOnDeletePicListener = listener;
    }

    public static class ViewHolder {
        private ImageView mIVPic;
        private ImageView mIVDelete;
    }
}
