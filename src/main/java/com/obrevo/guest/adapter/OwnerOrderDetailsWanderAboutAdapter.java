/*
 * Builds the timeline of an order's process flows as a plain BaseAdapter. getView reuses rows
 * through a ViewHolder kept in the view tag, then fills the time, flow name, optional description,
 * phone, materials and image grid from the flow at that position. The up and down connector lines
 * depend on the row's index in datas, so the first and last rows draw the open ends of the
 * timeline. Each optional section is hidden when its data is null or empty, and every section sets
 * its visibility both ways because recycled rows carry over the previous flow's state.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.OwnerOrderDetailsEntity;
import com.obrevo.guest.view.AccurateHeightGridView;

import java.util.List;

public class OwnerOrderDetailsWanderAboutAdapter extends BaseAdapter {

    private Context mContext;

    private List<OwnerOrderDetailsEntity.DataBean.FlowsBean> datas;

    /**
     * Keeps the caller's list reference. A null list gives zero rows in getCount.
     */
    public  OwnerOrderDetailsWanderAboutAdapter(Context context,List<OwnerOrderDetailsEntity.DataBean.FlowsBean> datas){

        this.mContext = context;

        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 :datas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;

        ViewHolder holder;

        // Inflates only when no recycled view is given. The ViewHolder is stored as the tag, so a
        // reused view finds its children without looking them up again.
        if(convertView == null){

            view = LayoutInflater.from(mContext).inflate(R.layout.owner_order_details_wander_about_item, null);

            holder = new ViewHolder(view);

            view.setTag(holder);

        }else{

            view = convertView;
            holder = (ViewHolder)view.getTag();

        }

        OwnerOrderDetailsEntity.DataBean.FlowsBean flowsBean = datas.get(position);
        String createDate = flowsBean.getCreateDate();// 时间
        String flowTypeName = flowsBean.getFlowTypeName(); //名字
        List<String>  flowTypeImgLists = flowsBean.getImages(); // 图片集合
        String operatorPhone = flowsBean.getOperatorPhone(); // 联系电话
        String operateDetail = flowsBean.getOperateDetail(); // 流程描述

        String remark = flowsBean.getRemark();  // 备注

        // 材料
        List<OwnerOrderDetailsEntity.DataBean.FlowsBean.MaterialsBean> materialsBeans = flowsBean.getMaterials();

        // Materials are joined as "name ×qty" with a comma after each, and then the last character
        // is cut off. For example, A with 2 and B with 1 build "A ×2,B ×1," and display "A ×2,B
        // ×1". The size check ensures at least one comma, so the substring end is never negative.
        if(materialsBeans != null && materialsBeans.size() > 0 ){

            holder.mDetailsMaterials.setVisibility(View.VISIBLE);

            StringBuilder detailMaterials = new StringBuilder();

            for(OwnerOrderDetailsEntity.DataBean.FlowsBean.MaterialsBean materialsBean : materialsBeans){
                detailMaterials.append(materialsBean.getMaterialName() + " ×" + materialsBean.getQuantity());
                detailMaterials.append(",");
            }

            String detailMaterialStr = detailMaterials.toString();

            String detailM = detailMaterialStr.substring(0,detailMaterialStr.length() - 1);

            holder.mMaterialstv.setText(detailM);

        }else {

            holder.mDetailsMaterials.setVisibility(View.GONE);
        }

        // 流程描述
        if(operateDetail == null || operateDetail.isEmpty()){

            holder.mOwner_order_details_describe_ll.setVisibility(View.GONE);
        }else {
            holder.mOwner_order_details_describe_ll.setVisibility(View.VISIBLE);

            // The description may contain the two characters backslash and n; these are turned
            // into real line breaks before display.
            holder.mOwner_order_details_describe_tv.setText(operateDetail.replace("\\n", "\n"));
        }


        // 联系电话
        if(operatorPhone == null || operatorPhone.isEmpty()){

            holder.mOwner_order_details_phone_ll_item.setVisibility(View.GONE);
        }else {

            holder.mOwner_order_details_phone_ll_item.setVisibility(View.VISIBLE);

            holder.mOwner_order_details_contact_number_name_tv_item.setText(operatorPhone);
        }


        holder.mOwner_order_details_flow_type_name_item.setText(flowTypeName);

        holder.mOwner_order_details_time_item.setText(createDate);

        // The last row hides the line below its circle and the connector. The circulation line
        // uses INVISIBLE, so it keeps its space, while view_down is removed. With a single flow,
        // position 0 is both first and last, so both ends are open.
        if (position == datas.size()-1){
            holder.mView_circulation_line.setVisibility(View.INVISIBLE);
            holder.mView_down.setVisibility(View.GONE);
        }else {
            holder.mView_circulation_line.setVisibility(View.VISIBLE);
            holder.mView_down.setVisibility(View.VISIBLE);
        }
        // Only the first row hides the line above its circle, so the timeline starts at the first
        // flow.
        if (position == 0){
            holder.mView_up.setVisibility(View.INVISIBLE);
        }else {
            holder.mView_up.setVisibility(View.VISIBLE);
        }

        // 图片
        if(flowTypeImgLists == null || flowTypeImgLists.size() <= 0){

            holder.mOwner_order_detals_gv_details_img.setVisibility(View.GONE);
        } else {

            holder.mOwner_order_detals_gv_details_img.setVisibility(View.VISIBLE);
            GridViewAdapter gridViewAdapter = new GridViewAdapter(mContext, flowsBean.getImages());
            holder.mOwner_order_detals_gv_details_img.setAdapter(gridViewAdapter);
        }


        return view;
    }


    /**
     * Caches the child views of one timeline row. It is created once per inflated view and reused
     * through the view tag.
     */
    class ViewHolder{

        private View mView_up;

        private ImageView mIv_circle;

        private View mView_down;

        private TextView mOwner_order_details_flow_type_name_item;

        private TextView mOwner_order_details_time_item;
        private LinearLayout mOwner_order_details_describe_ll;

        private TextView mOwner_order_details_describe_tv;

        private LinearLayout mOwner_order_details_phone_ll_item;

        private TextView mOwner_order_details_contact_number_tv_item;

        private TextView mOwner_order_details_contact_number_name_tv_item;

        private AccurateHeightGridView mOwner_order_detals_gv_details_img;

        private View mView_circulation_line;

        private LinearLayout mDetailsMaterials;

        private TextView mMaterialstv;

        public ViewHolder(View view){

            mView_up = view.findViewById(R.id.view_up);
            mIv_circle = (ImageView)view.findViewById(R.id.iv_circle);
            mView_down = view.findViewById(R.id.view_down);
            mOwner_order_details_flow_type_name_item = (TextView)view.findViewById(R.id.owner_order_details_flow_type_name_item);
            mOwner_order_details_time_item = (TextView)view.findViewById(R.id.owner_order_details_time_item);
            mOwner_order_details_describe_ll = (LinearLayout)view.findViewById(R.id.owner_order_details_describe_ll);
            mOwner_order_details_describe_tv = (TextView)view.findViewById(R.id.owner_order_details_describe_tv);
            mOwner_order_details_phone_ll_item = (LinearLayout)view.findViewById(R.id.owner_order_details_phone_ll_item);
            mOwner_order_details_contact_number_tv_item = (TextView)view.findViewById(R.id.owner_order_details_contact_number_tv_item);
            mOwner_order_details_contact_number_name_tv_item = (TextView)view.findViewById(R.id.owner_order_details_contact_number_name_tv_item);
            mOwner_order_detals_gv_details_img = (AccurateHeightGridView)view.findViewById(R.id.owner_order_detals_gv_details_img);
            mView_circulation_line = view.findViewById(R.id.view_circulation_line);
            mDetailsMaterials = (LinearLayout)view.findViewById(R.id.owner_order_details_materials_ll);
            mMaterialstv = (TextView)view.findViewById(R.id.owner_order_details_materials_name_tv_item);
        }
    }
}
