/*
 * Lists patrol records that were saved but not uploaded, with one recycled row per PatrolTaskCord.
 * getView fills the texts and rebinds four click listeners on every row. The description, time and
 * order-type areas all call goToWorkOrder, which opens NotUploadedWorkOrdersActivity with the
 * record's fields as extras. The continue-upload button instead reports the row position through
 * the CallBackDataPositon callback. The list is held by reference and is never replaced inside the
 * adapter.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.activity.NotUploadedWorkOrdersActivity;
import com.obrevo.guest.utils.PatrolTaskCord;

import java.util.List;

public class NotUpLoadedListViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<PatrolTaskCord> datas;

    public NotUpLoadedListViewAdapter(Context mContext, List<PatrolTaskCord> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list rather than failing.
        return datas==null?0:datas.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolders holders;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.not_uploaded_item, null);
            holders = new ViewHolders(view);
            view.setTag(holders);
        } else {
            holders = (ViewHolders) view.getTag();
        }
        // A null or empty description hides the description text instead of leaving a blank line;
        // because rows are recycled, the other branch has to make it visible again.
        String describe = datas.get(position).getDescribe();
        if (describe == null || describe.equals("")){
            holders.mTv_uploaded_describe_item.setVisibility(View.GONE);
        }else{
            holders.mTv_uploaded_describe_item.setVisibility(View.VISIBLE);
            holders.mTv_uploaded_describe_item.setText(datas.get(position).getDescribe());
        }
        holders.mTv_notUploaded_time_item.setText(datas.get(position).getReportingTime());
        int workOrderNature = datas.get(position).getWorkOrderNature();
        // Only the last row hides its divider: with 5 records, row 4 hides it and rows 0 to 3 keep
        // theirs.
        if(position==datas.size()-1){
            holders.mView_uploaded_line.setVisibility(View.GONE);
        }else{
            holders.mView_uploaded_line.setVisibility(View.VISIBLE);
        }
        // Nature 1 shows the daily tag; any other value shows the urgent tag.
        if (workOrderNature == 1) {
            holders.mTv_uploaded_order_properties.setText("(日常)");
        } else {
            holders.mTv_uploaded_order_properties.setText("(紧急)");
        }
        holders.mTv_uploaded_report_type_item.setText(datas.get(position).getReportingTypeName());
        // The listeners are created on every bind, so each one captures the row's current
        // position, not the position it had when the view was first inflated.
        holders.mTv_uploaded_describe_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToWorkOrder(position);
            }
        });
        holders.mTv_notUploaded_time_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToWorkOrder(position);
            }
        });
        holders.mTv_continue_uploading_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback set, tapping continue-upload does nothing.
                if (callBackDataPosition != null) {
                    callBackDataPosition.upOnClickListener(position);
                }
            }
        });
        holders.mRl_not_uploaded_order_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToWorkOrder(position);
            }
        });
        return view;
    }

    // 跳转到未上传工单页面
    private void goToWorkOrder(int position) {
        // The record is read again by position at click time, so the extras reflect the list's
        // contents at the moment of the tap.
        PatrolTaskCord cord = datas.get(position);
        Intent intent = new Intent(mContext, NotUploadedWorkOrdersActivity.class);
        intent.putExtra("ReportingTypeId",cord.getReportingTypeId());
        intent.putExtra("ReportingTypeName",cord.getReportingTypeName());
        // The nature is sent as a String (1 becomes "1"), so the receiving screen has to read it
        // as a String extra; the other extras keep their getter types.
        intent.putExtra("WorkOrderNature",cord.getWorkOrderNature()+"");
        intent.putExtra("pointObjectId",cord.getPointObjectId());
        intent.putExtra("pointName",cord.getPointName());
        intent.putExtra("InspectionObject",cord.getInspectionObject());
        intent.putExtra("Describe",cord.getDescribe());
        intent.putExtra("reportingTime",cord.getReportingTime());
        intent.putExtra("ImageViewFilePath",cord.getImageViewFilePath());
        intent.putExtra("xjPlanId",cord.getXjPlanId());
        mContext.startActivity(intent);
    }

    /**
     * Caches the seven views a row updates, so rebinding skips repeated findViewById lookups.
     */
    class ViewHolders {
        private RelativeLayout mRl_not_uploaded_order_type;
        private TextView mTv_continue_uploading_item;
        private TextView mTv_uploaded_report_type_item;
        private TextView mTv_notUploaded_time_item;
        private TextView mTv_uploaded_order_properties;
        private TextView mTv_uploaded_describe_item;
        private View mView_uploaded_line;

        public ViewHolders(View view) {
            mRl_not_uploaded_order_type = view.findViewById(R.id.rl_not_uploaded_order_type);
            mTv_continue_uploading_item = view.findViewById(R.id.tv_continue_uploading_item);
            mTv_uploaded_report_type_item = view.findViewById(R.id.tv_uploaded_report_type_item);
            mTv_notUploaded_time_item = view.findViewById(R.id.tv_notuploaded_time_item);
            mTv_uploaded_order_properties = view.findViewById(R.id.tv_uploaded_order_properties);
            mTv_uploaded_describe_item = view.findViewById(R.id.tv_uploaded_describe_item);
            mView_uploaded_line = view.findViewById(R.id.view_uploaded_line);

        }
    }


    /**
     * Set through setCallBackData and null until then, which the continue-upload click handler
     * checks.
     */
    CallBackDataPositon callBackDataPosition;

    public void setCallBackData(CallBackDataPositon callBackDataPosition) {
        this.callBackDataPosition = callBackDataPosition;
    }

    /**
     * Receives the position of the row whose continue-upload button was tapped.
     */
    public interface CallBackDataPositon {
        void upOnClickListener(int position);
    }
}
