/*
 * Backs a three-column grid of picture tiles from a list of EnclosureEntity.DataBean, sizing each
 * square tile from the screen width once in the constructor. getView loads each entry's image
 * address through ImageUtil, except an entry whose address is exactly "000", which shows the
 * select_phone mipmap with its delete icon hidden. Tapping a tile's delete icon passes that tile's
 * position to the OnDeletePicListener registered through setOnDeletePicListener. setPicDatas swaps
 * the whole list and redraws.
 */
package com.obrevo.guest.rongketong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obrevo.guest.R;
import com.obrevo.guest.rongketong.entity.EnclosureEntity;
import com.obrevo.guest.utils.ImageUtil;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class EnclosureAdapter extends BaseAdapter {
    private List<EnclosureEntity.DataBean> datas;
    private OnDeletePicListener mOnDeletePicListener;
    private final int imageSize;
    private Context mContext;

    public EnclosureAdapter(Context context, List<EnclosureEntity.DataBean> datas) {
        mContext = context;
        this.datas = datas;
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.valravel_15dp);
        int padding = dip2px(mContext, 7);
        // Splits the screen width that is left after two outer margins and the two gaps between
        // three columns. For example, width 1080, margin 45 and padding 21 give (1080 - 90 - 42) /
        // 3 = 316 px per side.
        imageSize = (DensityUtil.getScreenWidth() - margin * 2 - padding * (3 - 1)) / 3;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the grid can be attached before any pictures are loaded.
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    public void setPicDatas(List<EnclosureEntity.DataBean> PicDatas) {
        datas = PicDatas;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_pic_choice_view, null);
            holder = new ViewHolder(view);
            // The square size is applied only when a row is first inflated, and recycled views
            // keep the size set here.
            ViewGroup.LayoutParams params = holder.ivHeader.getLayoutParams();
            params.height = imageSize;
            params.width = imageSize;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String imgAddress = datas.get(i).getImgAddress();
            if (imgAddress != null && imgAddress.contains("http")) {
                holder.mIv_pic_choice_deletview_item.setVisibility(View.VISIBLE);
                ImageUtil.display(holder.ivHeader, imgAddress);
            } else {
                if ("000".equals(datas.get(i).getImgAddress())) {
                    holder.mIv_pic_choice_deletview_item.setVisibility(View.GONE);
                    holder.ivHeader.setImageResource(R.mipmap.select_phone);
                } else {
                    ImageUtil.display(holder.ivHeader, datas.get(i).getImgAddress());
                    holder.mIv_pic_choice_deletview_item.setVisibility(View.VISIBLE);
                }

            }

        // The listener is rebound on every call because a recycled view may now show a different
        // position i.
        holder.mIv_pic_choice_deletview_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnDeletePicListener.deletePic(i);
            }
        });
        return view;
    }

    public void setOnDeletePicListener(OnDeletePicListener mOnDeletePicListener) {
        this.mOnDeletePicListener = mOnDeletePicListener;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 7 dp at density 1.5 is 10.5, plus 0.5 gives 11.
        return (int) (dpValue * scale + 0.5f);
    }

    public interface OnDeletePicListener {
        void deletePic(int position);
    }

    static class ViewHolder {
        ImageView ivHeader;
        private ImageView mIv_pic_choice_deletview_item;

        ViewHolder(View view) {
            mIv_pic_choice_deletview_item = (ImageView) view.findViewById(R.id.iv_pic_choice_deletview_item);
            ivHeader = (ImageView) view.findViewById(R.id.iv_header);
        }
    }
}
