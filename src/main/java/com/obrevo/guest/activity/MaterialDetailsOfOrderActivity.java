/*
 * Sets a work-order detail layout, looks up its text, image, grid and list views, and reads the
 * "taskId" string extra from the launching Intent. bindViews must run after setContentView,
 * because it searches that layout for every view.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.utils.ListViewForScrollView;
import com.obrevo.guest.view.AccurateHeightGridView;

/**
 * 工单详情页面
 */
public class MaterialDetailsOfOrderActivity extends BaseActivity {
    private LinearLayout mLl_material_details_order_back;
    private View mView_line;
    /**
     * The whole detail content sits in this ScrollView, including the image grid and the work list
     * inside it.
     */
    private ScrollView mNsv_material_details;
    private TextView mTv_material_details_work_type;
    private TextView mTv_material_details_work_time;
    private TextView mTv_material_work_details_work_nature;
    private TextView mTv_material_details_report_master_name;
    private ImageView mIv_material_details_report_master_phone;
    private TextView mTv_material_details_point_position;
    private TextView mTv_material_details_work_description;
    private TextView mTv_material_master_name;
    private AccurateHeightGridView mGv_mateial_details_work_img;
    private ListViewForScrollView mRcv_mateials_details_work_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_details_of_order);
        bindViews();
        // Reads the launch data only after the views are bound.
        getLastPageData();
    }

    private void getLastPageData() {
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent or was put as a non-String. A
        // sender must therefore pass the task id as a String, for example by concatenating "" with
        // a number.
        String taskId = intent.getStringExtra("taskId");
    }

    private void bindViews() {
        mLl_material_details_order_back = (LinearLayout) findViewById(R.id.ll_material_details_order_back);
        mView_line = (View) findViewById(R.id.view_line);
        mNsv_material_details = (ScrollView) findViewById(R.id.nsv_material_details);
        mTv_material_details_work_type = (TextView) findViewById(R.id.tv_material_details_work_type);
        mTv_material_work_details_work_nature = (TextView) findViewById(R.id.tv_material_work_details_work_nature);
        mTv_material_master_name = (TextView) findViewById(R.id.tv_material_master_name);
        mTv_material_details_report_master_name = (TextView) findViewById(R.id.tv_material_details_report_master_name);
        mIv_material_details_report_master_phone = (ImageView) findViewById(R.id.iv_material_details_report_master_phone);
        mTv_material_details_point_position = (TextView) findViewById(R.id.tv_material_details_point_position);
        mTv_material_details_work_time = (TextView) findViewById(R.id.tv_material_details_work_time);
        mTv_material_details_work_description = (TextView) findViewById(R.id.tv_material_details_work_description);
        mGv_mateial_details_work_img = (AccurateHeightGridView) findViewById(R.id.gv_mateial_details_work_img);
        mRcv_mateials_details_work_list = (ListViewForScrollView) findViewById(R.id.rcv_mateials_details_work_list);
    }
}
