/*
 * Shows the worker's orders for status 3 as a paged list that grows as the user scrolls. initData
 * sends a request with the current mPageNum and mPageSize, and the reply comes back through
 * onSuccess to parseData or through onError to parseError. Pull-down refresh, the three EventBus
 * subscribers and load-more differ only in how they set mPageNum and the two flags before the
 * request. Refresh and events go back to page 1, so parseData clears the list; load-more moves to
 * the next page, so parseData appends. The EventBus registration is taken in onStart and released
 * in onDestroy.
 */
package com.obrevo.guest.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obrevo.guest.R;
import com.obrevo.guest.adapter.MyOrderAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.AllOrderEntity;
import com.obrevo.guest.entity.CloseOrderEntity;
import com.obrevo.guest.entity.MyOrderFailedEntity;
import com.obrevo.guest.entity.RepairedRefreshEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LoadingUtil;
import com.obrevo.guest.utils.LogUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.LoadMoreListView;
import com.obrevo.guest.view.SimpleSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
* 已修
* */
public class MyRepairedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, HttpCenter.XCallBack,LoadMoreListView.OnLoadMoreListener {


    private View view;
    private LoadMoreListView mRepairedListView;
    /**
     * Set by onRefresh. parseData reads it to drop the old pages and to show the refresh toast.
     * Both parseData and parseError reset it.
     */
    private boolean isFromPullDownRefresh = false;//是不是中下拉刷新
    private SimpleSwipeRefreshLayout mSwipeRefreshLayout;
    private MyOrderAdapter mMyOrderAdapter;
    private EventBus mEventBus;
    /**
     * Set by the event subscribers. On a successful reply parseData clears the list once for it
     * and then resets it, so later load-more pages append.
     */
    private boolean isSelectedRefresh = false;//是否由事件触发的刷新
    private LinearLayout mLLNoRelativeContentRoot;
    private LinearLayout mLLNetworkErrorRoot;
    /**
     * 1-based page number that initData sends. onRefresh and the subscribers reset it to 1, and
     * onLoad increments it. Example: after two load-mores following a refresh it is 3, which asks
     * for items 21 to 30 with a page size of 10.
     */
    private int mPageNum = 1;//页数
    private int mPageSize = 10;//每页的条数
    /**
     * Holds every page received since the last clear. The adapter is built on this same list
     * object, so later addAll calls need only notifyDataSetChanged.
     */
    private List<AllOrderEntity.DataBean.ListBean> mAllOrderEntityList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, container);
    }

    /**
     * initComponent must run first, because the other two setup calls use the views it finds. The
     * spinner is shown here, before any reply arrives.
     */
    private View init(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_repaired, container, false);
        initComponent();
        initSwipeRefreshLayoutSet();
        initRegisterListener();
        mSwipeRefreshLayout.setRefreshing(true);
        return view;
    }

    private void initComponent() {
        mRepairedListView = (LoadMoreListView) view.findViewById(R.id.frag_repaired_listview);
        // The list calls onLoad on this fragment when the user scrolls to its end.
        mRepairedListView.setOnLoadMoreListener(this);
        mSwipeRefreshLayout = (SimpleSwipeRefreshLayout) view.findViewById(R.id.frag_repaired_swipe_refresh_layout);

        mRepairedListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mLLNetworkErrorRoot = (LinearLayout) view.findViewById(R.id.network_error_root);
        mLLNoRelativeContentRoot = (LinearLayout) view.findViewById(R.id.no_relative_order_root);
        // The list is created together with the views, so parseData and parseError can use it once
        // the view exists.
        mAllOrderEntityList = new ArrayList<>();
    }

    private void initSwipeRefreshLayoutSet() {
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);//颜色
    }

    private void initRegisterListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);//下拉刷新回调接口
        mLLNetworkErrorRoot.setOnClickListener(this);
    }

    /**
     * Sends the request for the current page, and the reply arrives in onSuccess or onError. When
     * workerId is still 0, the stored login info is reloaded before the request reads workerId.
     */
    private void initData() {
        if (MyApplication.workerId == 0) {//如果没有登录，通过sharedPerference获取
            SharedPerferenceUtil.refreshLoginInfo(getContext());
        }
        // The same value 3 is passed to MyOrderAdapter in parseData.
        DataInterface.getMyOwnOrder(this, MyApplication.workerId, 3, mPageNum, mPageSize);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onRefresh() {//下拉刷新
        LogUtil.e("onRefresh");
        // The page is reset before initData reads it. The flag is set further down, and parseData
        // uses it to drop the earlier pages before adding page 1.
        mPageNum = 1;
        initData();
        mRepairedListView.loadRefreshData();
        isFromPullDownRefresh = true;
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoad() {
        LogUtil.e("onLoad");
        // Incremented before initData, so the next page is requested. Example: 1 becomes 2, which
        // asks for items 11 to 20.
        mPageNum++;
        initData();
    }

    //重新加载
    @Override
    public void reLoad() {
        // Retries with the current page and flags as they are.
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The field keeps its value until the fragment is destroyed, so a later onStart after a
        // stop does not register the fragment a second time.
        if (mEventBus == null) {
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
    }

    /**
     * Merges one reply into mAllOrderEntityList and chooses whether the list, the empty view or
     * the error view is shown.
     */
    private void parseData(String result) {
        try {
            AllOrderEntity allOrderEntity = JsonParserUtil.getSingleBean(result, AllOrderEntity.class);
            if (allOrderEntity.getCode() == 0) {

                List<AllOrderEntity.DataBean.ListBean> allOrderEntityList = allOrderEntity.getData().getList();

                // A refresh or an event-driven reload starts again from page 1, so the pages
                // already held are dropped before the new one is added. isSelectedRefresh is
                // cleared once it has been used.
                if (isFromPullDownRefresh && mAllOrderEntityList != null) {
                    mAllOrderEntityList.clear();
                }
                if (isSelectedRefresh && mAllOrderEntityList != null) {
                    mAllOrderEntityList.clear();
                    isSelectedRefresh = false;
                }

                if (null != allOrderEntityList && allOrderEntityList.size() > 0) {
                    LogUtil.e("null != allOrderEntityList && allOrderEntityList.size() > 0");
                    // An empty list means this is the first page since the list was created or
                    // cleared, so a new adapter is built on the shared list. Otherwise the
                    // existing adapter already holds the list and is only notified.
                    if (mAllOrderEntityList.size() == 0) {
                        LogUtil.e("mAllOrderEntityList.size()==0");
                        mAllOrderEntityList.addAll(allOrderEntityList);

                        mMyOrderAdapter = new MyOrderAdapter(getActivity(), mAllOrderEntityList, 3);
                        mRepairedListView.setAdapter(mMyOrderAdapter);
                        mRepairedListView.loadComplete();
                    } else {
                        LogUtil.e("loadComplete");
                        mAllOrderEntityList.addAll(allOrderEntityList);
                        mMyOrderAdapter.notifyDataSetChanged();
                        mRepairedListView.loadComplete();
                    }
                    mLLNoRelativeContentRoot.setVisibility(View.GONE);
                    mLLNetworkErrorRoot.setVisibility(View.GONE);
                } else {
                    LogUtil.e("null == allOrderEntityList && allOrderEntityList.size() <= 0");
                    // An empty page with nothing loaded shows the empty view. An empty page after
                    // earlier pages marks the end of the data. Example: with 25 orders, page 3
                    // adds 5 items, and page 4 returns none, so loadNoMoreData runs.
                    if (mAllOrderEntityList.size() == 0) {
                        LogUtil.e("mAllOrderEntityList.size()==0");
                        if (mMyOrderAdapter != null) {
                            mMyOrderAdapter.notifyDataSetChanged();
                        }
                        mLLNoRelativeContentRoot.setVisibility(View.VISIBLE);
                        mLLNetworkErrorRoot.setVisibility(View.GONE);
                    } else {
                        LogUtil.e("loadNoMoreData");
                        mRepairedListView.loadNoMoreData();
                        mLLNoRelativeContentRoot.setVisibility(View.GONE);
                        mLLNetworkErrorRoot.setVisibility(View.GONE);
                    }
                }

            } else {
                // For a non-zero code, items already loaded stay on screen and only the list
                // footer shows the failure. With nothing loaded, the full error view is shown
                // instead.
                if (mAllOrderEntityList != null&&mAllOrderEntityList.size()>0) {
                    mRepairedListView.loadDataError();
                } else {
                    mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
                    mLLNoRelativeContentRoot.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
            LoadingUtil.hideLoading();
        } catch (Exception e) {

            e.printStackTrace();
        }

        // Runs whether the try block finished or threw an Exception, so the spinner stops in both
        // cases. The toast appears only for a pull-down refresh.
        mSwipeRefreshLayout.setRefreshing(false);
        if (isFromPullDownRefresh) {
            ToastUtil.show("刷新完成");
            isFromPullDownRefresh = false;
        }

    }

    /**
     * A failed request drops every loaded item and shows the error view. The next successful reply
     * then finds the list empty and builds a new adapter.
     */
    private void parseError() {
        mSwipeRefreshLayout.setRefreshing(false);
        isFromPullDownRefresh = false;
        mSwipeRefreshLayout.setEnabled(true);
        mAllOrderEntityList.clear();
        if (mMyOrderAdapter != null) {
            mMyOrderAdapter.notifyDataSetChanged();
        }
        mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(String result, int requestId) {
        parseData(result);
    }

    @Override
    public void onError(Throwable ex, int requestId) {
        parseError();
    }

    @Override
    public void onCancelled(int requestId) {

    }

    //收到CloseOrderEntity时，从第一页重新加载
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseOrderEntity closeOrderEntity) {
        // Delivered on the main thread. The flag and page 1 are set before initData, so the reply
        // replaces the list instead of being added to it.
        isSelectedRefresh = true;
        mPageNum = 1;
        LogUtil.e("CloseOrderEntity");
        initData();
    }

    //收到MyOrderFailedEntity时，从第一页重新加载
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MyOrderFailedEntity myOrderFailedEntity) {
        isSelectedRefresh = true;
        mPageNum = 1;
        LogUtil.e("MyOrderFailedEntity");
        initData();
    }

    //收到RepairedRefreshEntity时，从第一页重新加载
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RepairedRefreshEntity repairedRefreshEntity) {
        isSelectedRefresh = true;
        mPageNum = 1;
        LogUtil.e("RepairedRefreshEntity");
        initData();
    }



}
