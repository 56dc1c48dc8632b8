/*
 * Shows the paid share records of the stored clerk as a paged list. onCreateView finds the list
 * view, reads the clerk id, resets the data, requests page 1 and then builds the adapter on the
 * shared record list. Scrolling to the end raises the page number and requests the next page. A
 * successful page is appended through the adapter, and an empty page ends load-more. A failed
 * request lowers the page number and marks the load as failed.
 */
package com.obrevo.guest.fragment;

import android.os.Bundle;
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
 * 分享记录页（已付款）
 */

public class ShareHadPaidFragment extends Fragment implements HttpCenter.XCallBack {

    private View mView;
    private RecyclerView mFrag_share_had_paid_rv_list;
    /**
     * The page number is reset to 1 in initData, raised before each load-more request and lowered
     * when a request fails.
     */
    private int mPageNum = 1;
    /**
     * The adapter is built on this same list, so pages appended here show directly. It is cleared
     * only when a new view is created.
     */
    private List<ShareRecordEntity.DataBean.ContentBean> mSharedRecordList = new ArrayList<>();
    private ShareRecordAdapter mShareRecordAdapter;
    /**
     * The clerk id stays null when no login entity is stored, and requests are still sent with
     * that value.
     */
    private String mClerkId;

    public ShareHadPaidFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //初始化视图
        mView = inflater.inflate(R.layout.fragment_share_had_paid, container, false);
        //初始化组件
        initComponent();
        //初始化登录信息
        initLoginInfo();
        //初始化数据
        initData();
        //初始化Adapter
        initRecyclerView();
        return mView;
    }


    /**
     * 初始化组件
     */
    private void initComponent() {
        //初始化RecycleView
        mFrag_share_had_paid_rv_list = mView.findViewById(R.id.frag_share_had_paid_rv_list);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Each new view starts again from page 1 with an empty list.
        mPageNum = 1;
        mSharedRecordList.clear();
        // The clerk id must already be read before this call, which is why initLoginInfo runs
        // before initData.
        DataInterface.getShareRecordHadPaidList(this, mClerkId, mPageNum);
    }

    /**
     * 初始化登录信息
     */
    private void initLoginInfo() {
        LoginWasSuccessfulEntity.DataBean dataBean = SharedPerferenceUtil.getLoginWasSuccessfulEntity(getActivity());
        // With no stored login data, mClerkId keeps its previous value.
        if (dataBean != null) {
            mClerkId = dataBean.getClerkId();
        }
    }

    /**
     * 初始化Adapter
     */
    private void initRecyclerView() {
        //适配器
        mShareRecordAdapter = new ShareRecordAdapter(R.layout.share_record_item, mSharedRecordList);
        //设置布局管理
        mFrag_share_had_paid_rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置itemDivider
        mFrag_share_had_paid_rv_list.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL, DensityUtil.dip2px(10), R.color.easy_green));
        // The adapter is set before the load-more view, the empty view and the listener are
        // configured.
        mFrag_share_had_paid_rv_list.setAdapter(mShareRecordAdapter);
        //上拉加载的布局
        mShareRecordAdapter.setLoadMoreView(new CustomLoadMoreView());
        //记录为空时显示空布局
        mShareRecordAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(), R.mipmap.all_no_data, "没有分享记录～"));
        //设置加载更多数据Listener
        mShareRecordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // The page number is raised before the request, so the first load-more asks for page
            // 2.
            @Override
            public void onLoadMoreRequested() {
                mPageNum++;
                DataInterface.getShareRecordHadPaidList(ShareHadPaidFragment.this, mClerkId, mPageNum);
            }
        }, mFrag_share_had_paid_rv_list);

    }

    /**
     * 网络数据获取成功回调
     */
    @Override
    public void onSuccess(String result, int bz) {
        //请求码匹配
        switch (bz) {
            case DataInterface.request_query_share_record_had_paid_list_mark:  //分享记录 已付款
                try {
                    ShareRecordEntity shareRecordEntity = JsonParserUtil.getSingleBean(result, ShareRecordEntity.class);
                    int code = shareRecordEntity.getCode();
                    if (code == 0) {
                        // A null data object throws here, and the exception is caught and printed
                        // below without changing the load-more state.
                        List<ShareRecordEntity.DataBean.ContentBean> data = shareRecordEntity.getData().getContent();
                        if (data != null && data.size() > 0) {
                            // addData appends to the adapter's list, which is mSharedRecordList,
                            // so the size check below sees these rows.
                            mShareRecordAdapter.addData(shareRecordEntity.getData().getContent());
                            //每次加载之后需要调用
                            mShareRecordAdapter.loadMoreComplete();
                        } else {//没有更多数据
                            // Both branches end load-more. When nothing was ever loaded, the empty
                            // view is shown instead.
                            if (mSharedRecordList.size() > 0) {
                                mShareRecordAdapter.loadMoreEnd();
                            } else {
                                mShareRecordAdapter.loadMoreEnd();
                            }
                        }
                    } else {
                        // A non-zero code shows the server message and leaves the page number and
                        // load-more state as they are.
                        ToastUtil.show(getActivity(), shareRecordEntity.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(Throwable throwable, int bz) {
        // For example, if page 4 fails, the counter returns to 3 and the next load-more asks for
        // page 4 again. Page 1 is never lowered.
        if (bz == DataInterface.request_query_share_record_had_paid_list_mark) {
            if (mPageNum > 1) {
                mPageNum--;
            }
            // loadMoreFail lets the list show its retry state for the page that failed.
            mShareRecordAdapter.loadMoreFail();
        }
    }

    @Override
    public void onCancelled(int bz) {

    }

}
