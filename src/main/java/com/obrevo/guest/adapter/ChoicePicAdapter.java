/*
 * Backs a picture-picking grid in which each cell is a picked image path, plus a trailing "000"
 * entry that stands for the add-picture cell while fewer than three paths are present. The
 * constructor and setPicDatas append that entry to the list they are given, so the caller's list
 * is changed too. getView sizes every cell as a square a third of the usable screen width. It
 * shows the select_phone image without a delete icon for the marker, and otherwise loads the path
 * and shows a delete icon that reports its position to OnDeletePicListener.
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

public class ChoicePicAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> datas;
    private final int imageSize;
    private OnDeletePicListener mOnDeletePicListener;

    public ChoicePicAdapter(Context mContext, List<String> datas) {

        if (datas.size() < 3) {
            datas.add("000");
        }

        this.mContext = mContext;
        this.datas = datas;
        int d = mContext.getResources().getDimensionPixelSize(R.dimen.valravel_15dp);
        // Three cells and two 7dp gaps fill the width left after two valravel_15dp margins; e.g. a
        // 1080 px screen at density 3 with a 45 px margin gives (1080 - 90 - 2 * 21) / 3 = 316 px
        // per side.
        imageSize = (DensityUtil.getScreenWidth() - d * 2 - 2 * ChoicePicAdapter.dip2px(mContext, 7)) / 3;

    }


    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    public void setPicDatas(List<String> datas) {
        // The marker is removed from the old list first, because that list may be the caller's and
        // was changed by the constructor or an earlier call.
        this.datas.remove("000");
        this.datas = datas;
        // E.g. 2 paths become 3 items with the marker last; 3 or more paths get no marker, so no
        // add cell appears.
        if (this.datas.size() < 3) {
            this.datas.add("000");
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_pic_choice_view, null);
            viewHolder = new ViewHolder(convertView);
            ViewGroup.LayoutParams lp = viewHolder.ivHeader.getLayoutParams();
            lp.height = imageSize;
            lp.width = imageSize;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (TextUtils.equals(datas.get(position), "000")) {
            viewHolder.mIv_pic_choice_deletview_item.setVisibility(View.GONE);
            viewHolder.ivHeader.setImageResource(R.mipmap.select_phone);
        } else {
            viewHolder.mIv_pic_choice_deletview_item.setVisibility(View.VISIBLE);
            ImageUtil.display(viewHolder.ivHeader, datas.get(position));
        }


        viewHolder.mIv_pic_choice_deletview_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnDeletePicListener.deletePic(position);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        ImageView ivHeader;

        private ImageView mIv_pic_choice_deletview_item;

        ViewHolder(View view) {
            mIv_pic_choice_deletview_item = (ImageView) view.findViewById(R.id.iv_pic_choice_deletview_item);
            ivHeader = (ImageView) view.findViewById(R.id.iv_header);
        }
    }

    public void setOnDeletePicListener(OnDeletePicListener listener){
        this.mOnDeletePicListener = listener;
    }

    public interface OnDeletePicListener{
        void deletePic(int position);
    }

    public static int dip2px(Context context, float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating so the result rounds to the nearest pixel: 7 dip at density 3
        // gives 21.5, truncated to 21; at density 1.5 it gives 11.0, so 11.
        return (int) (dip * scale + 0.5f);
    }
}
