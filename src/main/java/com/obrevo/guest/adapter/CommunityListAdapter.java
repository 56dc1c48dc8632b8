/*
 * Lists communities for a drop-down and marks the selected one by community id, not by position.
 * fillValue colours the name with appTheme and shows the right-hand check mark when the row's id
 * equals mSelectedCommunity; otherwise it uses drop_down_unselected and hides the mark.
 * setCheckItem switches the selection to a row's id and redraws every row, so only rows carrying
 * that id are highlighted.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.LoginEntity;

import java.util.List;

public class CommunityListAdapter extends BaseAdapter {

    private Context context;
    private List<LoginEntity.CommunityListBean> list;
    private String mSelectedCommunity;

    /**
     * Reads the id from the list, so the position must lie inside it.
     */
    public void setCheckItem(int position){
        mSelectedCommunity = list.get(position).getId();
        notifyDataSetChanged();
    }

    public CommunityListAdapter(Context context, List<LoginEntity.CommunityListBean> list, String selectedCommunity) {
        this.context = context;
        this.list = list;
        this.mSelectedCommunity = selectedCommunity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item; callers read rows from the list they passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_commity_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        fillValue(position, holder);
        return convertView;
    }
    private void fillValue(int position,ViewHolder holder){
        holder.mText.setText(list.get(position).getName());
        // Rows with a null or empty id are always shown unselected.
        String id = list.get(position).getId();
        if(id==null||id.equals("")){
            holder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
            holder.mIVRight.setVisibility(View.INVISIBLE);
            return;
        }
        // equals is called on mSelectedCommunity, so it must be non-null once any row has a
        // non-empty id.
        if(mSelectedCommunity.equals(id)){
            holder.mText.setTextColor(context.getResources().getColor(R.color.appTheme));
            holder.mIVRight.setVisibility(View.VISIBLE);
        }else{
            holder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
            // INVISIBLE, unlike GONE, keeps the mark's space in the layout, so names stay aligned
            // whether or not their row is selected.
            holder.mIVRight.setVisibility(View.INVISIBLE);
        }
    }


    static class ViewHolder {
        TextView mText;
        ImageView mIVRight;
        ViewHolder(View view){
            mText= (TextView) view.findViewById(R.id.layout_community_item_text);
            mIVRight = (ImageView) view.findViewById(R.id.layout_community_item_right);
        }
    }
}
