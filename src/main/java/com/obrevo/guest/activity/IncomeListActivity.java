/*
 * Shows income records page by page in a list whose sticky headers group rows by month. The first
 * page is requested in onCreate with the clerk ID from the stored login, and reaching the footer
 * calls OnLoadingMore, which raises mPageNum and requests the next page. onSuccess flattens each
 * month of a page into mBeanList, copying the month's totals and a numeric group ID onto every
 * row, then refreshes the adapter. mIsLoading blocks overlapping requests and stays true once an
 * empty page follows data, which stops further loading. Failed requests roll the page number back,
 * and tapping a row opens IncomeDetailActivity for its order.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.adapter.StickyListAdapter;
import com.obrevo.guest.entity.IncomeEntity;
import com.obrevo.guest.entity.LoginWasSuccessfulEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.stick.StickyListHeadersListView;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * IncomeListActivity 功能描述：
 * 收益列表
 */

public class IncomeListActivity extends BaseActivity implements StickyListHeadersListView.OnHeaderClickListener, AdapterView.OnItemClickListener, StickyListHeadersListView.OnLoadingMoreLinstener, HttpCenter.XCallBack, View.OnClickListener {

    //悬浮列表
    private StickyListHeadersListView mStickyListHeadersListView;
    // Store & load more
    private StickyListAdapter mStickyListAdapter;
    // Store & load more
    private boolean mIsLoading = false;
    // Store & load more
    private View mProgressBarView;
    // 底部加载更多
    private RelativeLayout mLoadMoreDataLayout;
    // 底部加载更多中间的文字提示
    private TextView mProgressBarTextView;
    //页数
    private int mPageNum = 1;
    //返回键
    private LinearLayout mLLBack;
    //无数据显示框
    private RelativeLayout mRLNoData;
    // ClerkId
    private String _ClerkId;
    //收益列表中每项对应实体
    private List<IncomeEntity.DataBean.ContentBean> mContentBeanList;
    //收益列表
    private List<IncomeEntity.DataBean.ContentBean.ListBean> mBeanList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_list);
        initLoginInfo();
        // The first request is sent before initComponent creates the adapter and footer views that
        // onSuccess uses.
        initData();
        initComponent();
        initListener();
    }

    private void initLoginInfo() {
        LoginWasSuccessfulEntity.DataBean loginWasSuccessfulEntity = SharedPerferenceUtil.getLoginWasSuccessfulEntity(IncomeListActivity.this);
        if (loginWasSuccessfulEntity != null) {
            _ClerkId = loginWasSuccessfulEntity.getClerkId();
        }
    }

    private void initData() {
        //获取收益列表（带分页）
        DataInterface.getIncomeList(IncomeListActivity.this, _ClerkId, mPageNum);
    }

    private void initComponent() {
        mStickyListHeadersListView = (StickyListHeadersListView) findViewById(R.id.act_income_list_slhl_list);
        mLLBack = (LinearLayout) findViewById(R.id.act_income_list_ll_back);
        mRLNoData = (RelativeLayout) findViewById(R.id.act_income_list_rl_no_data);
        mStickyListAdapter = new StickyListAdapter();
        mStickyListAdapter.init(this, mBeanList);
        mStickyListHeadersListView.setAdapter(mStickyListAdapter);

        mLoadMoreDataLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.load_more_data, null);
        mProgressBarView = mLoadMoreDataLayout.findViewById(R.id.loadmore_foot_progressbar);
        mProgressBarTextView = (TextView) mLoadMoreDataLayout.findViewById(R.id.loadmore_foot_text);
        mStickyListHeadersListView.addFooterView(mLoadMoreDataLayout);
    }

    private void initListener() {
        //设置收益列表项点击listener
        mStickyListHeadersListView.setOnItemClickListener(this);
        //设置收益列表头itemListener
        mStickyListHeadersListView.setOnHeaderClickListener(this);
        //设置收益列表尾ItemListener
        mStickyListHeadersListView.setLoadingMoreListener(this);
        mLLBack.setOnClickListener(this);
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Positions at or past the row count, such as the load-more footer, are ignored.
            if (position < mBeanList.size()) {
                Intent intent = new Intent(IncomeListActivity.this, IncomeDetailActivity.class);
                intent.putExtra("orderNo", mBeanList.get(position).getOrderId());
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void OnLoadingMore() {
        // While a page is in flight, or after the end of the data, further footer triggers are
        // ignored.
        if (!mIsLoading) {
            mProgressBarView.setVisibility(View.VISIBLE);
            mProgressBarTextView.setVisibility(View.VISIBLE);
            mIsLoading = true;
            // The page number is raised before the request. pageRequestFailed lowers it again if
            // the request fails, so the same page is retried.
            mPageNum++;
            //获取收益列表（带分页）
            DataInterface.getIncomeList(IncomeListActivity.this, _ClerkId, mPageNum);
        }
    }

    /**
     * 加载完成后调用
     */
    public void loadingFinished() {
        // Hides the footer progress, releases the loading guard and redraws with the rows appended
        // so far.
        mProgressBarView.setVisibility(View.INVISIBLE);
        mProgressBarTextView.setVisibility(View.INVISIBLE);
        mIsLoading = false;
        mStickyListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(String result, int action) {
        if (action == DataInterface.request_query_clerk_record_list_mark) {
            try {
                IncomeEntity incomeEntity = JsonParserUtil.getSingleBean(result, IncomeEntity.class);
                if (incomeEntity.getCode() == 0) {
                    mContentBeanList = incomeEntity.getData().getContent();
                    if (mContentBeanList != null && mContentBeanList.size() > 0) {
                        for (IncomeEntity.DataBean.ContentBean _ContentBean : mContentBeanList) {
                            String _current_month = _ContentBean.getCheckRecord();
                            // The month text loses its hyphens and becomes the numeric group ID,
                            // for example "12-34" becomes 1234. Text that is not numeric throws,
                            // and the catch below keeps any rows already appended from this page.
                            long _groupId = Long.parseLong(_current_month.replace("-", ""));

                            for (int i = 0; i < _ContentBean.getList().size(); i++) {
                                IncomeEntity.DataBean.ContentBean.ListBean _listBean = _ContentBean.getList().get(i);
                                // Each row carries its month's group ID and totals. The raw month
                                // text serves as both its check record and group name.
                                _listBean.setGroupId(_groupId);
                                _listBean.setDeductAmount(_ContentBean.getDeductAmount());
                                _listBean.setIncomeAmount(_ContentBean.getIncomeAmount());
                                _listBean.setSettleAmount(_ContentBean.getSettleAmount());
                                _listBean.setCheckRecord(_ContentBean.getCheckRecord());
                                _listBean.setGroupName(_ContentBean.getCheckRecord());
                                mBeanList.add(_listBean);
                            }
                        }
                        loadingFinished();
                    } else {
                        // An empty page after earlier data marks the end: the footer reads "no
                        // more data" and mIsLoading stays true, so OnLoadingMore does nothing from
                        // then on.
                        if (mBeanList.size() > 0) {
                            mRLNoData.setVisibility(View.GONE);
                            mProgressBarView.setVisibility(View.GONE);
                            mProgressBarTextView.setText("没有更多数据");
                            mIsLoading = true;
                        } else {
                            // An empty first page shows the no-data view instead.
                            mRLNoData.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    // On a non-zero code the message is shown, the page number is restored and
                    // loading is released so the page can be requested again.
                    ToastUtil.show(this, incomeEntity.getMessage());
                    pageRequestFailed();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Releases loading without restoring the page number. If page 3 fails to parse,
                // mPageNum stays 3 and the next scroll requests page 4.
                loadingFinished();
            }
        }
    }

    @Override
    public void onError(Throwable ex, int action) {
        // Only failures of the list request roll back paging.
        if (action == DataInterface.request_query_clerk_record_list_mark) {
            pageRequestFailed();
        }
    }

    @Override
    public void onCancelled(int action) {
        if (action == DataInterface.request_query_clerk_record_list_mark) {
            pageRequestFailed();
        }
    }

    /**
     * mIsLoading is false for the initial request, so page 1 stays 1. For a load-more failure,
     * page 2 goes back to 1, and the next scroll asks for page 2 again.
     */
    private void pageRequestFailed() {
        if (mIsLoading) {
            mPageNum--;
        }
        loadingFinished();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_income_list_ll_back:
                finish();
                break;
        }
    }
}
