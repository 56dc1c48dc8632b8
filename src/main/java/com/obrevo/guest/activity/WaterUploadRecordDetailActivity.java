/*
 * Shows the detail rows of one upload record whose id and date arrive as extras from the record
 * list. The date extra fills the header straight away and is replaced by the year and month of the
 * first returned row once data arrives. init must find the views before reading the extras,
 * because the date is written into the header view, and must read the extras before sending the
 * request, because the request uses the id.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.adapter.WaterUploadRecordDetailAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.WaterUploadRecordDetailEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LoadingUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;

import java.util.List;

public class WaterUploadRecordDetailActivity extends BaseActivity implements HttpCenter.XCallBack, View.OnClickListener {

    private ListView mLVDetailRecord;
    private TextView mTVUploadDate;
    private WaterUploadRecordDetailAdapter mWaterUploadRecordDetailAdapter;
    private LinearLayout mLLBack;
    private int id;
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_uplod_record_detail);
        init();
    }

    private void init() {
        initComponent();
        initReceiveData();
        initListener();
        initData();
    }

    private void initComponent() {
        mTVUploadDate = (TextView) findViewById(R.id.act_water_upload_record_detail_tv_date);
        mLVDetailRecord = (ListView) findViewById(R.id.act_water_upload_record_detail_lv_record);
        mLLBack = (LinearLayout) findViewById(R.id.act_water_upload_record_detail_ll_back);
    }

    private void initReceiveData() {
        Intent receive = getIntent();
        // Falls back to -1 when no id extra is present; the request is still sent with that value.
        id = receive.getIntExtra("id", -1);
        date = receive.getStringExtra("date");
        mTVUploadDate.setText(date);
    }

    private void initListener() {
        mLLBack.setOnClickListener(this);
    }


    private void initData() {
        LoadingUtil.showLoading(WaterUploadRecordDetailActivity.this, "抄表详情数据记载中...");
        SharedPerferenceUtil.refreshLoginInfo(this);
        DataInterface.findUploadElectricityRecordDetail(this, 0, id, MyApplication.workerId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces what getIntent returns. The extras are read only from onCreate, so a new
        // intent does not reload the data.
        setIntent(intent);
    }

    @Override
    public void onSuccess(String result, int type) {
        try {
            List<WaterUploadRecordDetailEntity.DataBean> waterUploadRecordDetailEntityList = null;
            WaterUploadRecordDetailEntity waterUploadRecordDetailEntity = JsonParserUtil.getSingleBean(result, WaterUploadRecordDetailEntity.class);
            // A missing body and a non-zero code are both handled as failure, and no adapter is
            // set in that case.
            if (waterUploadRecordDetailEntity == null || waterUploadRecordDetailEntity.getCode() != 0) {
                ToastUtil.show("获取数据失败");
            } else {
                waterUploadRecordDetailEntityList = waterUploadRecordDetailEntity.getData();
                // The header uses only the first row. An empty data list throws here, and the
                // catch below hides the loading dialog without showing a toast.
                mTVUploadDate.setText(waterUploadRecordDetailEntity.getData().get(0).getYear() + "年" +
                        waterUploadRecordDetailEntity.getData().get(0).getMonth() + "月");
                // A fresh adapter is built for each successful response, holding the parsed list.
                mWaterUploadRecordDetailAdapter = new WaterUploadRecordDetailAdapter(WaterUploadRecordDetailActivity.this, waterUploadRecordDetailEntityList);
                mLVDetailRecord.setAdapter(mWaterUploadRecordDetailAdapter);
            }
            LoadingUtil.hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
            // The loading dialog is hidden on both the normal and the exception path so it never
            // stays on screen.
            LoadingUtil.hideLoading();
        }
    }

    @Override
    public void onError(Throwable e, int type) {
        LoadingUtil.hideLoading();
        ToastUtil.show("获取数据失败");
        finish();
    }

    @Override
    public void onCancelled(int type) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_water_upload_record_detail_ll_back:
                finish();
                break;
        }
    }
}
