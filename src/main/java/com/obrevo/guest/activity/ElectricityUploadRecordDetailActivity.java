/*
 * Shows the meter readings contained in one earlier upload. The upload's id and creation date
 * arrive as intent extras, and the date is shown at once. The detail request is then sent.
 * onSuccess either fills the list and replaces the header with the year and month of the first
 * returned item, or shows the empty or error view.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.adapter.ElectricityUploadRecordDetailAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.ElectricityUploadRecordDetailEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LoadingUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;

public class ElectricityUploadRecordDetailActivity extends BaseActivity implements HttpCenter.XCallBack, View.OnClickListener {
    /**
     * Upload id from the "id" extra; it is -1 when the extra is absent and is sent as it is.
     */
    private int id;
    private String date;
    private LinearLayout mLLBack, mLLNoRelativeContent, mLLNetWorkError;
    private ListView mLVDetailRecord;
    private TextView mTVUploadDate;
    private ElectricityUploadRecordDetailAdapter mElectricityUploadRecordDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity_uplod_record_detail);
        init();
    }

    private void init() {
        initComponent();
        initListener();
        // initComponent must run first because initReceiveData writes into the date TextView.
        initReceiveData();
        initData();
    }

    private void initComponent() {
        mTVUploadDate = (TextView) findViewById(R.id.act_electricity_upload_record_detail_tv_date);
        mLVDetailRecord = (ListView) findViewById(R.id.act_electricity_upload_record_detail_lv_record);
        mLLBack = (LinearLayout) findViewById(R.id.act_electricity_upload_record_detail_ll_back);
        mLLNoRelativeContent = (LinearLayout) findViewById(R.id.no_relative_order_root);
        mLLNetWorkError = (LinearLayout) findViewById(R.id.network_error_root);
    }

    private void initListener() {
        mLLBack.setOnClickListener(this);
    }

    private void initReceiveData() {
        id = getIntent().getIntExtra("id", -1);
        date = getIntent().getStringExtra("date");
        mTVUploadDate.setText(date);
    }

    private void initData() {
        LoadingUtil.showLoading(ElectricityUploadRecordDetailActivity.this, "抄表详情加载中...");
        SharedPerferenceUtil.refreshLoginInfo(ElectricityUploadRecordDetailActivity.this);
        // The literal 1 is passed unchanged, as in the other upload screens; the reply comes back
        // to this activity's onSuccess or onError.
        DataInterface.findUploadElectricityRecordDetail(ElectricityUploadRecordDetailActivity.this, 1, id, MyApplication.workerId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces what getIntent() returns; the extras themselves are read only in
        // initReceiveData.
        setIntent(intent);
    }

    @Override
    public void onSuccess(String s, int i) {
        try {
            ElectricityUploadRecordDetailEntity detailEntity = JsonParserUtil.getSingleBean(s, ElectricityUploadRecordDetailEntity.class);
            if (detailEntity.getCode() == 0) {
                if (detailEntity.getData().size() > 0) {
                    // Only the first item's year and month are used for the header, replacing the
                    // creation date shown before.
                    mTVUploadDate.setText(detailEntity.getData().get(0).getYear() + "年" + detailEntity.getData().get(0).getMonth() + "月");

                    // A new adapter is built on each successful reply rather than reused.
                    mElectricityUploadRecordDetailAdapter = new ElectricityUploadRecordDetailAdapter(ElectricityUploadRecordDetailActivity.this, detailEntity.getData());
                    mLVDetailRecord.setAdapter(mElectricityUploadRecordDetailAdapter);

                    mLLNoRelativeContent.setVisibility(View.GONE);
                    mLLNetWorkError.setVisibility(View.GONE);
                } else {
                    // An empty result shows the no-content view, and the error view keeps its
                    // current state.
                    mLLNoRelativeContent.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.show("获取数据失败");
                // A non-zero code shows the error view and leaves the list as it was.
                mLLNetWorkError.setVisibility(View.VISIBLE);
            }
            LoadingUtil.hideLoading();
        } catch (Exception ex) {
            ex.printStackTrace();
            LoadingUtil.hideLoading();
            ToastUtil.show("获取数据失败");
        }
    }

    @Override
    public void onError(Throwable throwable, int i) {
        LoadingUtil.hideLoading();
        ToastUtil.show("获取数据失败");
        // A network failure closes the screen instead of showing the error view.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_electricity_upload_record_detail_ll_back:
                finish();
                break;
        }
    }

    @Override
    public void onCancelled(int i) {

    }

}
