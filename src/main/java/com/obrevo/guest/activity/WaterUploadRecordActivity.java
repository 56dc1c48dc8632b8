/*
 * Shows the current worker's upload records as a list that grows page by page, and opens a
 * record's detail screen when a row is tapped. The first page is requested when the screen is
 * created, and later pages are requested by the bottom load-more gesture of the BGA refresh
 * layout. Each response arrives in onSuccess, where its rows are appended to one shared list that
 * the adapter also displays. The page counter is advanced before each load-more request and
 * stepped back when a response fails, so the next attempt asks for the same page again.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.obrevo.guest.R;
import com.obrevo.guest.adapter.WaterUploadRecordAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.WaterUploadRecordEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LoadingUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class WaterUploadRecordActivity extends BaseActivity implements HttpCenter.XCallBack, BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener {

    private BGARefreshLayout mBGARefreshLayout;
    private ListView mLVWaterUploadRecord;
    private LinearLayout mLLBack;
    private WaterUploadRecordAdapter mWaterUploadRecordAdapter;
    private WaterUploadRecordEntity mWaterUploadRecordEntity = null;
    private List<WaterUploadRecordEntity.DataBean.ContentBean> mWaterUploadRecordList = null;
    /**
     * One-based page number sent with every request; only load-more increments it and only failed
     * responses decrement it.
     */
    private int pageNum = 1;
    /**
     * Number of rows asked for per request.
     */
    private int pageSize = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_uplod_record);
        init();
    }

    private void init() {
        initComponent();
        initListener();
        initData();
    }

    private void initComponent() {
        mBGARefreshLayout = (BGARefreshLayout) findViewById(R.id.refreshLayout);
        mLVWaterUploadRecord = (ListView) findViewById(R.id.act_water_upload_record_lv_list);
        mLLBack = (LinearLayout) findViewById(R.id.act_water_upload_record_ll_back);
        //防止listview一加载数据就跳到顶部
        mLVWaterUploadRecord.setSelection(-1);
        mLVWaterUploadRecord.setFocusable(false);
        mBGARefreshLayout.setDelegate(this);

        // The true flag turns on the load-more footer, which is how further pages are fetched.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setLoadingMoreText("正在加载中");
        refreshViewHolder.setLoadMoreBackgroundColorRes(R.color.easy_grey);

        // Created before any request is sent, because onSuccess and the item click listener both
        // read this list.
        mWaterUploadRecordList = new ArrayList<>();

        // Pull-down refresh is switched off, so only load-more at the bottom triggers new
        // requests.
        mBGARefreshLayout.setPullDownRefreshEnable(false);
        mBGARefreshLayout.setRefreshViewHolder(refreshViewHolder);

        mLVWaterUploadRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(WaterUploadRecordActivity.this, WaterUploadRecordDetailActivity.class);
                // The position indexes the backing list directly; this works because the adapter
                // shows this same list and no header rows are added here.
                intent.putExtra("id", mWaterUploadRecordList.get(position).getId());
                intent.putExtra("date", mWaterUploadRecordList.get(position).getCreateDate());
                startActivity(intent);
            }
        });
    }

    private void initListener() {
        mLLBack.setOnClickListener(this);
    }


    private void initData() {
        LoadingUtil.showLoading(WaterUploadRecordActivity.this, "上传记录加载中...");
        // Called before every request in this class, both here and in load-more, ahead of reading
        // workerId.
        SharedPerferenceUtil.refreshLoginInfo(this);
        // The request type 0 is ignored by onSuccess, so every response is handled as a page of
        // records.
        DataInterface.findUploadElectricityRecord(this, 0, MyApplication.workerId, pageNum, pageSize);
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page is advanced first and rolled back on failure. For example, if page 3 fails,
        // pageNum returns to 2 and the next load-more asks for 3 again.
        pageNum++;
        SharedPerferenceUtil.refreshLoginInfo(this);
        DataInterface.findUploadElectricityRecord(this, 0, MyApplication.workerId, pageNum, pageSize);
        // Returning true keeps the loading footer shown until endLoadingMore runs in onSuccess.
        return true;
    }

    @Override
    public void onSuccess(String result, int type) {
        try {
            mWaterUploadRecordEntity = JsonParserUtil.getSingleBean(result, WaterUploadRecordEntity.class);
            if (mWaterUploadRecordEntity.getCode() == 0) {
                // An empty page is treated as the end of the data: the footer is hidden, and
                // pageNum keeps its advanced value.
                if (mWaterUploadRecordEntity.getData().getContent().size() > 0) {
                    mWaterUploadRecordList.addAll(mWaterUploadRecordEntity.getData().getContent());
                } else {
                    ToastUtil.show("没有更多数据");
                    mBGARefreshLayout.endLoadingMore();
                    mBGARefreshLayout.setIsShowLoadingMoreView(false);
                }
            } else {
                // The guard keeps pageNum at 1 or above when the first page fails.
                if (pageNum > 1) {
                    pageNum--;
                }
                ToastUtil.show("获取数据失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (pageNum > 1) {
                pageNum--;
            }
            LoadingUtil.hideLoading();
            ToastUtil.show("获取数据失败");
        }
        // The adapter is built on the first response, even a failed one, and later responses only
        // refresh it because the list object stays the same.
        if (mWaterUploadRecordAdapter == null) {
            mWaterUploadRecordAdapter = new WaterUploadRecordAdapter(this, mWaterUploadRecordList);
            mLVWaterUploadRecord.setAdapter(mWaterUploadRecordAdapter);
        }
        mWaterUploadRecordAdapter.notifyDataSetChanged();
        // Stops the footer spinner after every response, whether it succeeded or failed.
        mBGARefreshLayout.endLoadingMore();
        LoadingUtil.hideLoading();
    }

    @Override
    public void onError(Throwable e, int type) {
        LoadingUtil.hideLoading();
        ToastUtil.show("获取数据失败");
        // A transport error closes the screen instead of rolling back the page counter.
        finish();
    }

    @Override
    public void onCancelled(int type) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_water_upload_record_ll_back:
                finish();
                break;
        }
    }
}
