/*
 * Feeds a second list of material sub-types. It reuses the left column's row layout but shows only
 * the sub-type name, hiding the arrow and count views on every bind. setItemData records a
 * selected index and triggers a redraw.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.MaterialsWareListOfEntity;

import java.util.List;

public class MaterialRightTotalSelectAdapter extends BaseAdapter {

    private Context mContext;
    private List<MaterialsWareListOfEntity.DataBean.ListBean> datas;
    private int selectPosition= 0;

    public MaterialRightTotalSelectAdapter(Context context, List<MaterialsWareListOfEntity.DataBean.ListBean> data){
        this.mContext = context;
        this.datas = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list then shows no rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        MaterialRightViewHolder holder;
        if(convertView==null){
            // Same layout as the left category column; the count and arrow parts of that layout
            // are switched off below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.material_total_left_select,null);
            holder=new MaterialRightViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder=(MaterialRightViewHolder) convertView.getTag();
        }
        // Set on every bind because the view may be a recycled row; both stay hidden for all rows.
        holder.mIv_material_arrow.setVisibility(View.GONE);
        holder.mTv_material_number.setVisibility(View.GONE);
        holder.mTv_material_total_left_select_item.setText(datas.get(position).getMaterialTypeName());
        return convertView;
    }
    /**
     * Stores the chosen index and makes the list rebind its visible rows.
     */
    public void setItemData(int position) {
        this.selectPosition=position;
        notifyDataSetChanged();
    }


    class MaterialRightViewHolder {
        private TextView mTv_material_total_left_select_item;
        private RelativeLayout mRl_material_total;
        private TextView mTv_material_number;
        private ImageView mIv_material_arrow;

        public MaterialRightViewHolder(View itemView) {
            mTv_material_total_left_select_item = itemView.findViewById(R.id.tv_material_total_left_select_item);
            mRl_material_total = itemView.findViewById(R.id.rl_material_total);
            mTv_material_number = itemView.findViewById(R.id.tv_material_number);
            mIv_material_arrow = itemView.findViewById(R.id.iv_material_arrow);
        }
    }
}
