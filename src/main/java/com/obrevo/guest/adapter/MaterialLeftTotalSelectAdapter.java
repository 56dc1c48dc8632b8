/*
 * Feeds the left-hand category column of a material picker. Each row shows a top-level type name
 * with the size of its sub-list in brackets, and one row is marked as selected. The selection is a
 * single index that starts at 0. getView compares each row against it to pick a white or grey
 * background, and setItemColor moves it and redraws the visible rows.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.MaterialsWareListOfEntity;

import java.util.List;

public class MaterialLeftTotalSelectAdapter extends BaseAdapter {
    private Context mContext;
    private List<MaterialsWareListOfEntity.DataBean> datas;
    /**
     * Index of the highlighted row, so only one row is highlighted at a time; an index past the
     * end of the list highlights no row.
     */
    private int selectPosition= 0;

    public MaterialLeftTotalSelectAdapter(Context context, List<MaterialsWareListOfEntity.DataBean> datas){
        this.mContext = context;
        this.datas = datas;
    }
    @Override
    public int getCount() {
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
        MaterialViewHolder holder;

        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.material_total_left_select,null);
            holder=new MaterialViewHolder(convertView);
            convertView.setTag(holder);
        }
        else{
            holder=(MaterialViewHolder) convertView.getTag();
        }
        holder.mTv_material_total_left_select_item.setText(datas.get(position).getBigTypeName());
        // Shows the number of entries in the type's sub-list, e.g. a type with 3 entries reads
        // "(3)"; getList() must return a non-null list.
        holder.mTv_material_number.setText("("+datas.get(position).getList().size()+")");
        if (selectPosition == position){
            holder.mRl_material_total.setBackgroundColor(Color.parseColor("#ffffff"));//选中后背景为白色
        } else {
            holder.mRl_material_total.setBackgroundColor(Color.parseColor("#f6f6f6"));//未选中时默认背景为灰色
        }
        return convertView;
    }
    /**
     * Called when a category is picked; notifyDataSetChanged makes the list rebind, which repaints
     * both the old and the new row.
     */
    public void setItemColor(int position) {
        this.selectPosition=position;
        notifyDataSetChanged();

    }


    class MaterialViewHolder {
        private TextView mTv_material_total_left_select_item;
        private RelativeLayout mRl_material_total;
        private TextView mTv_material_number;

        public MaterialViewHolder(View itemView) {
            mTv_material_total_left_select_item = itemView.findViewById(R.id.tv_material_total_left_select_item);
            mRl_material_total = itemView.findViewById(R.id.rl_material_total);
            mTv_material_number = itemView.findViewById(R.id.tv_material_number);
        }
    }
}
