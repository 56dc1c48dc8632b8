/*
 * Shows a list of communities as rows, each with a name and a radio button, and tracks one
 * selected row by position. getView reuses row views through ViewHolder tags, checks the radio
 * button only on the row whose position equals mSelectedPosition, and attaches a click handler to
 * both the row and its radio button. A click on either stores the position and reports it to the
 * AreaCheckedListener. The adapter does not call notifyDataSetChanged itself, so the radio buttons
 * change only when the list is redrawn from outside. setmSelectedPosition lets the caller
 * preselect a row.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.AreaListEntity;

import java.util.List;

/**
 * 小区list 适配器
 *
 */
public class AreaAdapter extends BaseAdapter {
    /**
     * -1 matches no position, so no radio button starts checked.
     */
    private int mSelectedPosition = -1;//选中的位置
    private int mSelectedCommunityId;

    private List<AreaListEntity.CommunityListBean> mCommunityList;
    private Context mContext;
    /**
     * Holds whichever holder the latest getView call used; it is only meaningful inside that call.
     */
    private ViewHolder mViewHolder;

    public AreaAdapter(Context context, List<AreaListEntity.CommunityListBean> data){
        mContext = context;
        mCommunityList = data;
    }

    @Override
    public int getCount() {
        return mCommunityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCommunityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_area_list,null);
            mViewHolder.mTVArea = (TextView) convertView.findViewById(R.id.item_area_list_tv_area);
            mViewHolder.mRBSelected = (RadioButton) convertView.findViewById(R.id.item_area_list_rb_selected);

            convertView.setTag(mViewHolder);
        }else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        final AreaListEntity.CommunityListBean item = mCommunityList.get(position);
        // Both branches are needed because a recycled row keeps the checked state of the row it
        // last showed.
        if (mSelectedPosition == position){
            mViewHolder.mRBSelected.setChecked(true);
        }else {
            mViewHolder.mRBSelected.setChecked(false);
        }
        mViewHolder.mTVArea.setText(item.getName());
        // The position is captured on each bind, so a reused view gets a new listener for the row
        // it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedPosition = position;
                if (mAreaCheckedListener != null){
                    mAreaCheckedListener.onCheckedChanged(position);
                }
            }
        });
        // The radio button takes its own clicks, so it needs the same handler as the row to report
        // a selection.
        mViewHolder.mRBSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedPosition = position;
                if (mAreaCheckedListener != null){
                    mAreaCheckedListener.onCheckedChanged(position);
                }
            }
        });
        return convertView;
    }

    private AreaCheckedListener mAreaCheckedListener;

    public void setAreaCheckedListener(AreaCheckedListener listener){
        this.mAreaCheckedListener = listener;
    }

    public void setmSelectedPosition(int selectedPosition){
        mSelectedPosition = selectedPosition;
    }

    public interface AreaCheckedListener{
        void onCheckedChanged(int position);
    }

    static class ViewHolder{
        private TextView mTVArea;
        private RadioButton mRBSelected;
    }

    public void setmSelectedCommunityId(int selectedCommunityId){
        this.mSelectedCommunityId = selectedCommunityId;
    }
}
