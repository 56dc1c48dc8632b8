/*
 * Lists the worker's past meter-reading uploads page by page and opens a detail screen for a
 * tapped entry. The first page is requested on creation. Each pull-up on the refresh layout
 * advances pageNum and requests the next page. Every reply lands in onSuccess, which appends to
 * the one list the adapter holds. When a page fails, pageNum is rolled back so the next pull asks
 * for the same page again.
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
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.obrevo.guest.R;
import com.obrevo.guest.adapter.ElectricityUploadRecordAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.ElectricityUploadRecordEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LoadingUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ElectricityUploadRecordActivity extends BaseActivity implements HttpCenter.XCallBack, BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener {

    private LinearLayout mLLBack;
    private BGARefreshLayout mBGARefreshLayout;
    private ListView mLVElectricityUploadRecord;
    private ElectricityUploadRecordEntity mElectricityUploadRecordEntity = null;
    private List<ElectricityUploadRecordEntity.DataBean.ContentBean> mElectricityUploadRecordList = null;
    /**
     * 1-based index of the last requested page; the page size stays fixed at 15.
     */
    private int pageNum = 1;
    private int pageSize = 15;
    private ElectricityUploadRecordAdapter mElectricityUploadRecordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electrictity_uplod_record);
        init();
    }

    private void init() {
        initComponent();
        initListener();
        initData();
    }

    private void initComponent() {
        mBGARefreshLayout = (BGARefreshLayout) findViewById(R.id.refreshLayout);
        mLVElectricityUploadRecord = (ListView) findViewById(R.id.act_electricity_upload_record_lv_list);
        mLLBack = (LinearLayout) findViewById(R.id.act_electricity_upload_record_ll_back);
        mLVElectricityUploadRecord.setSelection(-1);
        mLVElectricityUploadRecord.setFocusable(false);
        //初始化上拉加载控件
        mBGARefreshLayout.setDelegate(this);
        BGARefreshViewHolder holder = new BGANormalRefreshViewHolder(this, true);
        holder.setLoadingMoreText("正在加载中");
        holder.setLoadMoreBackgroundColorRes(R.color.easy_grey);      // 上拉加载时背景颜色
        mElectricityUploadRecordList = new ArrayList<>();
        // Only pull-up loading is enabled, which is why onBGARefreshLayoutBeginRefreshing is left
        // empty.
        mBGARefreshLayout.setPullDownRefreshEnable(false);// 只开启上拉加载功能
        mBGARefreshLayout.setRefreshViewHolder(holder);

        mLVElectricityUploadRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ElectricityUploadRecordActivity.this, ElectricityUploadRecordDetailActivity.class);
                // The tapped entry's id and creation date go out as the "id" and "date" extras,
                // which ElectricityUploadRecordDetailActivity reads.
                intent.putExtra("id", mElectricityUploadRecordList.get(position).getId());
                intent.putExtra("date", mElectricityUploadRecordList.get(position).getCreateDate());
                startActivity(intent);
            }
        });
    }

    private void initListener() {
        mLLBack.setOnClickListener(this);
    }

    private void initData() {
        LoadingUtil.showLoading(this, "上传记录加载中...");
        // Login info is reloaded so that MyApplication.workerId is set before it is sent.
        SharedPerferenceUtil.refreshLoginInfo(this);
        DataInterface.findUploadElectricityRecord(this, 1, MyApplication.workerId, pageNum, pageSize);
    }

    @Override
    public void onSuccess(String s, int i) {
        try {
            ElectricityUploadRecordEntity recordEntity = JsonParserUtil.getSingleBean(s, ElectricityUploadRecordEntity.class);
            if (recordEntity.getCode() == 0) {
                // An empty page means there is no more data, so the load-more footer is hidden and
                // no further pulls are offered.
                if (recordEntity.getData().getContent().size() > 0) {
                    mElectricityUploadRecordList.addAll(recordEntity.getData().getContent());
                } else {
                    ToastUtil.show("没有更多数据");
                    mBGARefreshLayout.endLoadingMore();
                    mBGARefreshLayout.setIsShowLoadingMoreView(false);
                }
            } else {
                // Undoes the increment made in onBGARefreshLayoutBeginLoadingMore without going
                // below 1. With pages 1 and 2 loaded, a pull asks for page 3; if that fails,
                // pageNum returns to 2 and the next pull asks for 3 again.
                if (pageNum > 1) {
                    pageNum -= 1;
                }
                ToastUtil.show("获取数据失败");
            }
        } catch (Exception e) {
            if (pageNum > 1) {
                pageNum -= 1;
            }
            LoadingUtil.hideLoading();
            ToastUtil.show("获取数据失败");
            LoadingUtil.hideLoading();
        }


        // The adapter is created on the first reply, whatever its outcome, and keeps the same list
        // afterwards, so later pages only need notifyDataSetChanged.
        if (mElectricityUploadRecordAdapter == null) {
            mElectricityUploadRecordAdapter = new ElectricityUploadRecordAdapter(ElectricityUploadRecordActivity.this, mElectricityUploadRecordList);
            mLVElectricityUploadRecord.setAdapter(mElectricityUploadRecordAdapter);
        }
        // 通知数据的改变
        mElectricityUploadRecordAdapter.notifyDataSetChanged();
        mBGARefreshLayout.endLoadingMore();
        LoadingUtil.hideLoading();
    }

    @Override
    public void onError(Throwable throwable, int i) {
        LoadingUtil.hideLoading();
        ToastUtil.show("获取数据失败");
        // Any network error closes the screen, including one during a load-more request.
        finish();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        pageNum += 1;
        SharedPerferenceUtil.refreshLoginInfo(this);
        // 上拉时获取下一页的数据
        DataInterface.findUploadElectricityRecord(this, 1, MyApplication.workerId, pageNum, pageSize);
        // Returning true tells the layout that loading has started; endLoadingMore in onSuccess
        // stops its indicator.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_electricity_upload_record_ll_back:
                finish();
                break;
        }
    }

    @Override
    public void onCancelled(int i) {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

}
