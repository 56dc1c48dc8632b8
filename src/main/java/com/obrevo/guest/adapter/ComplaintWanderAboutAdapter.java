/*
 * Builds the timeline of an order's flow steps, one row per FlowsBean. getView reuses a row's
 * ViewHolder and fills in the step name and time. It shows the description, operator phone,
 * materials and images only when they are present, and hides the connector lines at the ends of
 * the list. Images go into a nested grid backed by a new ComplaintOrderDetailsImagAdapter on every
 * bind.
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

public class ComplaintWanderAboutAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Its size is read on every bind to find the last row.
     */
    private List<OwnerOrderDetailsEntity.DataBean.FlowsBean> datas;

    public ComplaintWanderAboutAdapter(Context context, List<OwnerOrderDetailsEntity.DataBean.FlowsBean> list) {

        mContext = context;
        datas = list;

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
    public View getView(int position, View rowView, ViewGroup viewGroup) {
        // A new row is inflated with no parent and tagged with its holder; a recycled row gets its
        // holder back from the tag.
        ViewHolder holder = null;
        if (rowView == null) {
            rowView = LayoutInflater.from(mContext).inflate(R.layout.owner_order_details_wander_about_item, null);
            holder = new ViewHolder(rowView);
            rowView.setTag(holder);
        } else {

            holder = (ViewHolder) rowView.getTag();

        }

        // Each optional block's visibility is set in both branches below, so a recycled row never
        // keeps a block shown for its previous item.
        OwnerOrderDetailsEntity.DataBean.FlowsBean orderEntity = datas.get(position);
        //创建时间
        String creatDate = orderEntity.getCreateDate();
        //流程类型
        String flowName = orderEntity.getFlowTypeName();
        //图片列表
        List<String> imgList = orderEntity.getImages();
        //操作人电话
        String operatorPhone = orderEntity.getOperatorPhone();
        //详细描述
        String operateDetail = orderEntity.getOperateDetail();
        orderEntity.getRemark();
        List<OwnerOrderDetailsEntity.DataBean.FlowsBean.MaterialsBean> materialsBeans = orderEntity.getMaterials();

        // Joins materials as "name ×quantity" separated by commas, then drops the trailing comma.
        // For example, two entries Pipe with quantity 2 and Tape with quantity 1 give "Pipe
        // ×2,Tape ×1". The size check keeps the substring from running on an empty string.
        if (materialsBeans != null && materialsBeans.size() > 0) {

            holder.mDetailsMaterials.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            for (OwnerOrderDetailsEntity.DataBean.FlowsBean.MaterialsBean materialsBean : materialsBeans) {
                String materialName = materialsBean.getMaterialName() + " ×" + materialsBean.getQuantity();
                stringBuilder.append(materialName);
                stringBuilder.append(",");
            }
            String s = stringBuilder.toString();
            s = s.substring(0, s.length() - 1);
            holder.mMaterialstv.setText(s);

        } else {

            holder.mDetailsMaterials.setVisibility(View.GONE);

        }

        // A null or empty description hides the whole description block rather than leaving a
        // blank line.
        if (operateDetail == null || operateDetail.isEmpty()) {

            holder.mOwner_order_details_describe_ll.setVisibility(View.GONE);

        } else {

            holder.mOwner_order_details_describe_ll.setVisibility(View.VISIBLE);
            //详细描述处理换行
            String remarkString = operateDetail.replace("\\n", "\n");
            holder.mOwner_order_details_describe_tv.setText(remarkString);

        }
        // The phone row is shown only when the operator phone is non-empty.
        if (operatorPhone == null || operatorPhone.isEmpty()) {

            holder.mOwner_order_details_phone_ll_item.setVisibility(View.GONE);

        } else {

            holder.mOwner_order_details_phone_ll_item.setVisibility(View.VISIBLE);
            holder.mOwner_order_details_contact_number_name_tv_item.setText(operatorPhone);

        }
        //流程类型
        holder.mOwner_order_details_flow_type_name_item.setText(flowName);
        //创建时间
        holder.mOwner_order_details_time_item.setText(creatDate);

        // The last row hides the lines below its circle. INVISIBLE keeps the circulation line's
        // space, while GONE removes the lower connector. A list of one row is both first and last,
        // so all its connectors are hidden.
        if (position == datas.size() - 1) {

            holder.mView_circulation_line.setVisibility(View.INVISIBLE);
            holder.mView_down.setVisibility(View.GONE);

        } else {

            holder.mView_circulation_line.setVisibility(View.VISIBLE);
            holder.mView_down.setVisibility(View.VISIBLE);
        }
        // The first row hides the connector above its circle, using INVISIBLE so the circle keeps
        // its place.
        if (position == 0) {
            holder.mView_up.setVisibility(View.INVISIBLE);

        } else {
            holder.mView_up.setVisibility(View.VISIBLE);
        }

        // A null or empty image list hides the grid; otherwise the grid gets a new adapter over
        // the list from a second getImages call.
        if (imgList != null && imgList.size() > 0) {
            holder.mOwner_order_detals_gv_details_img.setVisibility(View.VISIBLE);
            ComplaintOrderDetailsImagAdapter imagAdapter = new ComplaintOrderDetailsImagAdapter(mContext, orderEntity.getImages());
            holder.mOwner_order_detals_gv_details_img.setAdapter(imagAdapter);
        } else {
            holder.mOwner_order_detals_gv_details_img.setVisibility(View.GONE);
        }

        return rowView;
    }


    /**
     * Caches the row's views once per inflated row. The instance lives in the row's tag, so
     * recycled rows skip findViewById.
     */
    class ViewHolder {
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
        private TextView mMaterialstv;
        private LinearLayout mDetailsMaterials;

        public ViewHolder(View view) {
            mView_up = view.findViewById(R.id.view_up);
            mIv_circle = view.findViewById(R.id.iv_circle);
            mView_down = view.findViewById(R.id.view_down);
            mOwner_order_details_flow_type_name_item = view.findViewById(R.id.owner_order_details_flow_type_name_item);
            mOwner_order_details_time_item = view.findViewById(R.id.owner_order_details_time_item);
            mOwner_order_details_describe_ll = view.findViewById(R.id.owner_order_details_describe_ll);
            mOwner_order_details_describe_tv = view.findViewById(R.id.owner_order_details_describe_tv);
            mOwner_order_details_phone_ll_item = view.findViewById(R.id.owner_order_details_phone_ll_item);
            mOwner_order_details_contact_number_tv_item = view.findViewById(R.id.owner_order_details_contact_number_tv_item);
            mOwner_order_details_contact_number_name_tv_item = view.findViewById(R.id.owner_order_details_contact_number_name_tv_item);
            mOwner_order_detals_gv_details_img = view.findViewById(R.id.owner_order_detals_gv_details_img);
            mView_circulation_line = view.findViewById(R.id.view_circulation_line);
            mDetailsMaterials = view.findViewById(R.id.owner_order_details_materials_ll);
            mMaterialstv = view.findViewById(R.id.owner_order_details_materials_name_tv_item);
        }


    }

}
