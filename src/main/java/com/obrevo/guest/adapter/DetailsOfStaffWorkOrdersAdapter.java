/*
 * Renders the processing history of a work order as a vertical timeline, one row per flow entry in
 * the list given to the constructor. getView reuses each inflated row through a ViewHolder kept in
 * the view's tag. It styles the first row as the highlighted step and the last row as the end of
 * the line, then fills the texts from the entry. Charged entries show a comma-joined materials
 * line, entries with images get their own GridViewAdapter, and tapping the phone number opens the
 * dialer for that row's operator.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.DetailsOfTheWorkListEntity;
import com.obrevo.guest.view.AccurateHeightGridView;

import java.util.List;

public class DetailsOfStaffWorkOrdersAdapter extends BaseAdapter {
    /**
     * Flow entries in display order: index 0 is drawn as the highlighted step and the last index
     * closes the timeline. The adapter reads this list directly, so the caller must call
     * notifyDataSetChanged after changing it.
     */
    private List<DetailsOfTheWorkListEntity.DataBean.FlowsBean> datas;
    private Context mContext;

    public DetailsOfStaffWorkOrdersAdapter(Context mContext, List<DetailsOfTheWorkListEntity.DataBean.FlowsBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list draws nothing; getView itself expects a
        // non-null list.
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
    public View getView(final int i, View convertview, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
        // run only once per inflated row.
        if (convertview == null) {
            //加载布局
            convertview = LayoutInflater.from(mContext).inflate(R.layout.details_of_the_work_list, null);
            holder = new ViewHolder(convertview);
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }

        /** 第一条数据线设置隐藏 */
        if (i == 0) {
            // Both branches set every property because rows are recycled: a view that was row 0
            // may come back as row 3, and without the else branch it would keep the hidden upper
            // line, the selected circle and the first-row colors.
            holder.mView_up.setVisibility(View.INVISIBLE);
            holder.mIv_circle.setImageResource(R.mipmap.radio_selected_rice);
            holder.mTv_details_comepletion_status.setTextColor(Color.parseColor("#17a6ea"));
            holder.mTv_newspaper_person.setTextColor(Color.parseColor("#5a5a5a"));
            holder.mTv_details_newspaper_person_name.setTextColor(Color.parseColor("#5a5a5a"));
            holder.mTv_details_operation_type_name.setTextColor(Color.parseColor("#5a5a5a"));
            holder.mTv_details_job_name.setTextColor(Color.parseColor("#5a5a5a"));
            holder.mTv_details_contact_number.setTextColor(Color.parseColor("#5a5a5a"));
            holder.mTv_details_operation_content.setTextColor(Color.parseColor("#5a5a5a"));
            holder.mTv_details_materials_used.setTextColor(Color.parseColor("#5a5a5a"));
        } else {
            holder.mView_up.setVisibility(View.VISIBLE);
            holder.mIv_circle.setImageResource(R.drawable.logistics_item_circular);
            holder.mTv_details_comepletion_status.setTextColor(Color.parseColor("#878787"));
            holder.mTv_newspaper_person.setTextColor(Color.parseColor("#878787"));
            holder.mTv_details_newspaper_person_name.setTextColor(Color.parseColor("#878787"));
            holder.mTv_details_operation_type_name.setTextColor(Color.parseColor("#878787"));
            holder.mTv_details_job_name.setTextColor(Color.parseColor("#878787"));
            holder.mTv_details_contact_number.setTextColor(Color.parseColor("#878787"));
            holder.mTv_details_operation_content.setTextColor(Color.parseColor("#878787"));
            holder.mTv_details_materials_used.setTextColor(Color.parseColor("#878787"));
        }
        /** 如果是最后一条数据就隐藏线 */
        if (i == datas.size() - 1) {
            // For the last row (index 4 of 5 entries) the connector below the circle and the line
            // toward the next entry are hidden, so the timeline stops here. A single-entry list is
            // both first and last, so it shows no connectors at all.
            holder.mView_circulation_line.setVisibility(View.INVISIBLE);
            holder.mView_down.setVisibility(View.GONE);
        } else {
            holder.mView_circulation_line.setVisibility(View.VISIBLE);
            holder.mView_down.setVisibility(View.VISIBLE);
        }
        /** 根据位置得到对应的数据 */
        DetailsOfTheWorkListEntity.DataBean.FlowsBean flowsBean = datas.get(i);
        // Only entries whose charge flag equals 1 show the materials row; any other value hides
        // the whole row, label included.
        if (flowsBean.getIsCharge() == 1) {
            StringBuilder sb = new StringBuilder();
            holder.mLl_details_materials_used.setVisibility(View.VISIBLE);
            List<DetailsOfTheWorkListEntity.DataBean.FlowsBean.MaterialsBean> materialsBeans = flowsBean.getMaterials();
            if (materialsBeans != null && materialsBeans.size() > 0) {
                for (DetailsOfTheWorkListEntity.DataBean.FlowsBean.MaterialsBean materialsBean : materialsBeans) {
                    // Each material becomes name, " ×", quantity and a comma, so two entries with
                    // quantities 2 and 1 build "A ×2,B ×1," before the trailing comma is cut.
                    sb.append(materialsBean.getMaterialName() + " ×" + materialsBean.getQuantity());
                    sb.append(",");
                }
                String string = sb.toString();
//                截取 获得排除最后面字符后的字符
                String materials = string.substring(0, string.length() - 1);
                // This branch is reached only after at least one material was appended, so the
                // substring always removes exactly that trailing comma.
                holder.mTv_details_materials_used.setText("使用物料：" + materials);
            } else {
                // A charged entry with no materials still shows the label with nothing after it.
                holder.mTv_details_materials_used.setText("使用物料：");
            }
        } else {
            holder.mLl_details_materials_used.setVisibility(View.GONE);
        }
        holder.mTv_details_comepletion_status.setText(flowsBean.getDealStateStr());
        holder.mTv_details_time_node.setText(flowsBean.getCreateDate());
        holder.mTv_newspaper_person.setText(flowsBean.getRoleDesc() + "：");
        holder.mTv_details_newspaper_person_name.setText(flowsBean.getOperatorName());
        holder.mTv_details_operation_type_name.setText("操作类型：" + flowsBean.getFlowTypeStr());
        // A null role name becomes an empty value, because string concatenation would otherwise
        // print "null".
        holder.mTv_details_job_name.setText("岗位名称：" + (flowsBean.getOperatorRolename() == null ? "" : flowsBean.getOperatorRolename()));
        // The number goes on the _name view, which also gets the dial listener below;
        // mTv_details_contact_number only has its color set.
        holder.mTv_details_contact_number_name.setText(flowsBean.getOperatorPhone());

//        判断是否有操作详情没有的话，就隐藏
        if (flowsBean.getOperateDetail() == null || flowsBean.getOperateDetail().equals("")) {
            // Null and empty details both hide the line. The else branch must set VISIBLE again,
            // because a recycled row may have been hidden earlier.
            holder.mTv_details_operation_content.setVisibility(View.GONE);
        } else {
            holder.mTv_details_operation_content.setVisibility(View.VISIBLE);
            holder.mTv_details_operation_content.setText("操作详情：" + flowsBean.getOperateDetail());
        }

//        判断是否有图片，boolean 如果list不为空，并且list的长度不为0，就是true，否则就是false
        if (flowsBean.getImages() != null && flowsBean.getImages().size() > 0) {
            holder.mGv_details_img.setVisibility(View.VISIBLE);
            // A new GridViewAdapter is built on every bind, so a recycled grid always shows this
            // entry's images.
            GridViewAdapter gridViewAdapter = new GridViewAdapter(mContext, flowsBean.getImages());
            holder.mGv_details_img.setAdapter(gridViewAdapter);
        } else {
            holder.mGv_details_img.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind and captures the final position i, so it dials
        // the phone of the row currently shown. ACTION_DIAL only opens the dialer with the number
        // filled in. FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
        // Activity.
        holder.mTv_details_contact_number_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = datas.get(i).getOperatorPhone();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        return convertview;

    }

    /**
     * Holds the looked-up child views of one inflated row so that rebinding skips findViewById.
     */
    private class ViewHolder {
        private View mView_up;
        private ImageView mIv_circle;
        private View mView_down;
        private TextView mTv_details_comepletion_status;
        private TextView mTv_details_time_node;
        private TextView mTv_newspaper_person;
        private TextView mTv_details_newspaper_person_name;
        private TextView mTv_details_operation_type_name;
        private TextView mTv_details_job_name;
        private TextView mTv_details_contact_number;
        private TextView mTv_details_contact_number_name;
        private TextView mTv_details_operation_content;
        private View mView_circulation_line;
        private TextView mTv_details_materials_used;
        private LinearLayout mLl_details_materials_used;
        private AccurateHeightGridView mGv_details_img;
        private LinearLayout mLl_details_charge_amount;
        private TextView mTv_details_charge_amount;

        public ViewHolder(View view) {
            mView_up = view.findViewById(R.id.view_up);
            mIv_circle = view.findViewById(R.id.iv_circle);
            mView_down = view.findViewById(R.id.view_down);

            mTv_details_comepletion_status = view.findViewById(R.id.tv_details_comepletion_status);
            mTv_details_time_node = view.findViewById(R.id.tv_details_time_node);
            mTv_newspaper_person = view.findViewById(R.id.tv_newspaper_person);
            mTv_details_newspaper_person_name = view.findViewById(R.id.tv_details_newspaper_person_name);
            mTv_details_operation_type_name = view.findViewById(R.id.tv_details_operation_type_name);
            mTv_details_job_name = view.findViewById(R.id.tv_details_job_name);
            mTv_details_contact_number = view.findViewById(R.id.tv_details_contact_number);
            mTv_details_contact_number_name = view.findViewById(R.id.tv_details_contact_number_name);
            mTv_details_operation_content = view.findViewById(R.id.tv_details_operation_content);
            mView_circulation_line = view.findViewById(R.id.view_circulation_line);
            mTv_details_materials_used = view.findViewById(R.id.tv_details_materials_used);
            mLl_details_materials_used = view.findViewById(R.id.ll_details_materials_used);
            mGv_details_img = view.findViewById(R.id.gv_details_img);
        }
    }
}
