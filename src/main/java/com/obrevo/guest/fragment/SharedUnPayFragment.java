/*
 * Shows a paged list of share records for the logged-in clerk in a RecyclerView, one page per
 * request. onCreateView reads the clerk id from stored login info, resets to page 1, sends the
 * first request and then builds the adapter over the shared list. Each later page is requested
 * from the adapter's load-more callback. Replies come back through onSuccess and onError, because
 * this fragment is the HttpCenter.XCallBack passed with every request.
 */
package com.obrevo.guest.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.adapter.ShareRecordAdapter;
import com.obrevo.guest.entity.LoginWasSuccessfulEntity;
import com.obrevo.guest.entity.ShareRecordEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.CustomLoadMoreView;
import com.obrevo.guest.view.ExceptionView;
import com.obrevo.guest.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * 未付款
 */
public class SharedUnPayFragment extends Fragment implements HttpCenter.XCallBack {
    private View mView;

    private String mClerkId;

    /**
     * 1-based number of the last requested page.
     */
    private int mPageNum = 1;
    private RecyclerView mFrag_share_un_pay_rv_list;
    private ShareRecordAdapter mShareRecordAdapter;
    /**
     * The adapter is built on this same list instance, so the rows onSuccess adds through the
     * adapter land in it.
     */
    private List<ShareRecordEntity.DataBean.ContentBean> mSharedRecordList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_shared_un_pay, container, false);
        initComponent();
        // Runs before initData so mClerkId is set when the first request is built; with no stored
        // login it stays null and the request carries a null id.
        initLoginInfo();
        // The first request goes out here, before initRecyclerView creates mShareRecordAdapter,
        // which onSuccess uses.
        initData();
        initRecyclerView();
        return mView;
    }

    /**
     * initComponent
     * 初始化组件
     */
    private void initComponent() {
        mFrag_share_un_pay_rv_list = (RecyclerView) mView.findViewById(R.id.frag_share_un_pay_rv_list);
    }

    /**
     * initData
     * 初始化数据
     */
    private void initData() {
        mPageNum = 1;
        // Clearing the list the adapter is built on keeps a reload from stacking a fresh first
        // page on top of old rows.
        mSharedRecordList.clear();
        DataInterface.getShareRecordUnPayList(this, mClerkId, mPageNum);
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView() {
        mShareRecordAdapter = new ShareRecordAdapter(R.layout.share_record_item, mSharedRecordList);
        // The divider height is 10 dp, converted to pixels for the current screen density.
        mFrag_share_un_pay_rv_list.addItemDecoration(
                new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL,
                        DensityUtil.dip2px(10), R.color.easy_green));
        mFrag_share_un_pay_rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mFrag_share_un_pay_rv_list.setAdapter(mShareRecordAdapter);
        mShareRecordAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The adapter shows this view while it has no rows, for example when the first page comes
        // back empty.
        mShareRecordAdapter.setEmptyView(ExceptionView.getExceptionView(
                getActivity(), R.mipmap.all_no_data, "没有分享记录～"));
        // Passing the RecyclerView lets the adapter fire this callback when scrolling reaches the
        // end of the list.
        mShareRecordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number advances before the request goes out, and onError steps it
                // back.
                mPageNum = mPageNum + 1;
                DataInterface.getShareRecordUnPayList(SharedUnPayFragment.this, mClerkId, mPageNum);
            }
        }, mFrag_share_un_pay_rv_list);
    }

    /**
     * initLoginInfo
     * 初始化登录信息
     */
    private void initLoginInfo() {
        LoginWasSuccessfulEntity.DataBean loginWasSuccessfulEntity = SharedPerferenceUtil.getLoginWasSuccessfulEntity(getActivity());
        if (null != loginWasSuccessfulEntity) {
            mClerkId = loginWasSuccessfulEntity.getClerkId();
        }
    }

    @Override
    public void onSuccess(String result, int action) {
        switch (action) {
            case DataInterface.request_query_share_record_un_pay_list_mark:
                try {
                    ShareRecordEntity shareRecordEntity = JsonParserUtil.getSingleBean(result, ShareRecordEntity.class);
                    // Only code 0 changes the list; any other code shows the server's message and
                    // leaves paging as it is.
                    if (shareRecordEntity.getCode() == 0) {
                        if (null != shareRecordEntity.getData().getContent() && shareRecordEntity.getData().getContent().size() > 0) {
                            // addData appends to mSharedRecordList, so page 2 rows follow page 1;
                            // loadMoreComplete lets the adapter ask for the next page.
                            mShareRecordAdapter.addData(shareRecordEntity.getData().getContent());
                            mShareRecordAdapter.loadMoreComplete();
                        } else {
                            // A null or empty page ends load-more in both branches, so no further
                            // pages are requested; with no rows at all the empty view stays
                            // visible.
                            if (mSharedRecordList.size() > 0) {
                                mShareRecordAdapter.loadMoreEnd();
                            } else {
                                mShareRecordAdapter.loadMoreEnd();
                            }
                        }
                    } else {
                        ToastUtil.show(getActivity(), shareRecordEntity.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void onError(Throwable ex, int action) {
        // Failures on page 1 are ignored. For a later page, a failed request for page 3, for
        // example, leaves mPageNum at 2, and loadMoreFail lets the user retry, which asks for page
        // 3 again.
        if (action == DataInterface.request_query_share_record_un_pay_list_mark && mPageNum > 1) {
            mPageNum = mPageNum - 1;
            mShareRecordAdapter.loadMoreFail();
        }
    }

    @Override
    public void onCancelled(int action) {

    }
}
