/*
 * Shows a paged list of orders for the worker in MyApplication.tempWorkerId in community
 * MyApplication.communityId, requested through DataInterface.ownerMyOrderList with status "5" and
 * this fragment as the callback. A swipe, the load-more footer or an OtherRepairedRefreshEntity
 * event issues a request. onSuccess passes the response to parseData, which replaces or appends
 * rows in ownerBeanList, the list that backs OtherMasterOrderAdapter. onError and parse failures
 * go through parseError and endFailedLoad. pageNumber and isFromPullDownRefresh are the shared
 * state that tells a response whether it belongs to a refresh or to a next page.
 */
package com.obrevo.guest.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.OwnerOrderDetailsActivity;
import com.obrevo.guest.adapter.OtherMasterOrderAdapter;
import com.obrevo.guest.adapter.OtherOrderAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.OtherOrderEntity;
import com.obrevo.guest.entity.OtherRepairedRefreshEntity;
import com.obrevo.guest.entity.OwnerMyOrderListEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.CustomLoadMoreView;
import com.obrevo.guest.view.ExceptionView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc:师傅其他订单的帮我修好了的Fragment
 */
public class OtherRepairedMasterFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, HttpCenter.XCallBack {

    private View view;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout mLLNetworkErrorRoot;
    private LinearLayout mLLNoRelativeContentRoot;
    private OtherOrderAdapter mMyOrderAdapter;
    private OtherOrderEntity mAllOrderEntity;
    /**
     * Set by onRefresh and by the refresh event so that the next response with code 0 clears
     * ownerBeanList before adding rows. endFailedLoad clears it without touching the list.
     */
    private boolean isFromPullDownRefresh = false;
    /**
     * Stays null until onStart registers this fragment, so it also records whether registration
     * has happened.
     */
    private EventBus mEventBus;
    private RecyclerView mRepairedListView;
    /**
     * The page number that was last requested. It starts at 1, load-more adds one before each
     * request, a failed load-more takes one back, and a refresh sets it back to 1.
     */
    private int pageNumber = 1;
    /**
     * Rows per page, sent with every request.
     */
    private int mPageSize = 10;
    /**
     * This list instance is given to the adapter, so changing it and then calling
     * notifyDataSetChanged updates the screen. The click handler reads rows from it by adapter
     * position.
     */
    private List<OwnerMyOrderListEntity.DataBean.ListBean> ownerBeanList = new ArrayList<>();
    private OtherMasterOrderAdapter mOtherMasterOrderAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater,container,savedInstanceState);
    }

    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_other_master_repaired, container, false);
        initComponent();
        initSwipeRefreshLayoutSet();
        initRegisterListener();
        // The spinner is shown before the first request goes out. parseData and parseError both
        // stop it.
        mSwipeRefreshLayout.setRefreshing(true);
        initData();
        return view;
    }

    private void initComponent() {
        mRepairedListView = (RecyclerView) view.findViewById(R.id.frag_master_repaired_listview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.frag_master_repaired_swipe_refresh_layout);
        mRepairedListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mLLNetworkErrorRoot = (LinearLayout) view.findViewById(R.id.network_error_root);
        mLLNoRelativeContentRoot = (LinearLayout) view.findViewById(R.id.no_relative_order_root);
    }

    private void initRegisterListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mLLNetworkErrorRoot.setOnClickListener(this);
    }

    private void initSwipeRefreshLayoutSet() {
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mOtherMasterOrderAdapter = new OtherMasterOrderAdapter(R.layout.owner_my_order_list_item,ownerBeanList);
        mOtherMasterOrderAdapter.isFirstOnly(false);
        mOtherMasterOrderAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The adapter shows this view whenever ownerBeanList has no rows.
        mOtherMasterOrderAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(), R.mipmap.all_no_data, "亲，您还没有工单哦～"));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRepairedListView.setLayoutManager(manager);
        mOtherMasterOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The phone view of a row dials that row's mobile number, and a tap on any other
                // child view opens the order details.
                switch (view.getId()) {
                    case R.id.owner_my_order_item_tv_type:
                        String phoneStr = ownerBeanList.get(position).getMobile();
                        // A null number, the literal text "null" or an empty string leaves the tap
                        // without effect.
                        if (phoneStr == null || ("null").equals(phoneStr) || phoneStr.isEmpty()) {
                            return;
                        }
                        // ACTION_DIAL opens the dialer with the number filled in and places no
                        // call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneStr));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                    default:
                        Intent myIntent = new Intent(getActivity(), OwnerOrderDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        // The details screen gets a fixed source value of 3 and the repair id of
                        // the tapped row, both packed in one bundle under "detailParams".
                        bundle.putInt("src", 3);
                        bundle.putInt("rId", ownerBeanList.get(position).getRepairId());
                        myIntent.putExtra("detailParams", bundle);
                        getActivity().startActivity(myIntent);
                        break;
                }
            }
        });
        mRepairedListView.setAdapter(mOtherMasterOrderAdapter);
        // The listener is attached to the RecyclerView and runs when the list is scrolled to the
        // load-more footer.
        mOtherMasterOrderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is increased before the request. For example, after page 1 the footer
                // asks for page 2, and if that fails endFailedLoad sets it back to 1, so a retry
                // asks for page 2 again.
                ++pageNumber;
                DataInterface.ownerMyOrderList(OtherRepairedMasterFragment.this, String.valueOf(MyApplication.communityId), String.valueOf(MyApplication.tempWorkerId), "5", pageNumber, mPageSize);
            }
        }, mRepairedListView);
    }

    private void initData() {
        // Sends whatever pageNumber holds, which is 1 on the first load and after each refresh.
        DataInterface.ownerMyOrderList(this, String.valueOf(MyApplication.communityId), String.valueOf(MyApplication.tempWorkerId), "5", pageNumber, mPageSize);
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
    public void onRefresh() {
        isFromPullDownRefresh = true;
        // Resetting to 1 makes the refresh fetch the first page, and the flag makes parseData drop
        // the old rows.
        pageNumber = 1;
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times while the fragment exists, so the null check keeps a single
        // registration. It is undone only in onDestroy.
        if(mEventBus ==null) {
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mEventBus !=null) {
            mEventBus.unregister(this);
        }
    }


    private void parseData(String response){
        try {
            OwnerMyOrderListEntity ownerMyOrderListEntity = JsonParserUtil.getSingleBean(response, OwnerMyOrderListEntity.class);
            if (ownerMyOrderListEntity.getCode() == 0) {
                // The page returned rows.
                if (ownerMyOrderListEntity.getData().getList() != null && ownerMyOrderListEntity.getData().getList().size() > 0) {
                    List<OwnerMyOrderListEntity.DataBean.ListBean> temp = ownerMyOrderListEntity.getData().getList();
                    // A refresh replaces the list, while a load-more appends to it. The old rows
                    // are cleared by any refresh response, and the flag is cleared with them.
                    if (isFromPullDownRefresh) {
                        isFromPullDownRefresh = false;
                        ownerBeanList.clear();
                    }
                    ownerBeanList.addAll(temp);
                    mOtherMasterOrderAdapter.notifyDataSetChanged();
                    // Marks the footer ready, so scrolling to it again requests the next page.
                    mOtherMasterOrderAdapter.loadMoreComplete();
                } else {
                    // The page returned no rows. After a refresh, the rows still shown are
                    // removed.
                    if (isFromPullDownRefresh) {
                        isFromPullDownRefresh = false;
                        ownerBeanList.clear();
                        mOtherMasterOrderAdapter.notifyDataSetChanged();
                    }
                    // With rows already shown, an empty page ends paging. For example, three pages
                    // of 10 followed by an empty fourth page give loadMoreEnd. An empty first page
                    // gives loadMoreFail instead.
                    if (ownerBeanList.size() > 0) {
                        mOtherMasterOrderAdapter.loadMoreEnd();
                    } else {
                        mOtherMasterOrderAdapter.loadMoreFail();
                    }
                }
                // Every response with code 0 is passed on to other subscribers on the default bus,
                // whether or not it had rows.
                EventBus.getDefault().post(ownerMyOrderListEntity);
                mSwipeRefreshLayout.setRefreshing(false);
                // A success hides any error view left by an earlier failure.
                mLLNetworkErrorRoot.setVisibility(View.GONE);
            } else {
                // For a non-zero code the message is shown and the spinner and footer are stopped.
                ToastUtil.show(ownerMyOrderListEntity.getMessage());
                endFailedLoad();
            }
        }catch (Exception e){
            // A parse error is logged and handled like a failed request.
            e.printStackTrace();
            parseError();
        }
    }

    /**
     * Shared by server errors and failed requests. It stops the spinner, marks the footer failed
     * and undoes the increment from load-more. For example, a failed page 3 sets pageNumber back
     * to 2, and page 1 stays at 1.
     */
    private void endFailedLoad(){
        isFromPullDownRefresh = false;
        mSwipeRefreshLayout.setRefreshing(false);
        mOtherMasterOrderAdapter.loadMoreFail();
        if (pageNumber > 1) {
            pageNumber--;
        }
    }



    /**
     * Does the same as endFailedLoad and also shows the network error view.
     */
    private void parseError(){
        endFailedLoad();
        mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancelled(int requestId) {

    }

    @Override
    public void onSuccess(String response, int requestId) {
        // Every response is handled by parseData, whatever the request id.
        parseData(response);
    }

    @Override
    public void onError(Throwable ex, int requestId) {
        parseError();
    }

    /**
     * Runs on the main thread. It resets paging like a swipe refresh but does not start the
     * spinner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OtherRepairedRefreshEntity otherRepairedRefreshEntity) {
        pageNumber =1;
        isFromPullDownRefresh =true;
        initData();
    }
}
