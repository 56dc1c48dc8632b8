/*
 * Shows a paged, pull-to-refresh list of work orders requested for the current community and
 * worker with the fixed "4" argument, and opens a dialer or a details screen when a row is tapped.
 * onCreateView wires the views, starts the spinner and asks for page 1. Load-more, pull-down and
 * two EventBus events each set page and isFromPullDownRefresh, then send the same request. That
 * request's response comes back to this class and ends in parseData or parseError. Both of those
 * read the same fields and change mOrderMonitorBeanList in place, the list handed to the adapter,
 * then notify the adapter.
 */
package com.obrevo.guest.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.OwnerOrderDetailsActivity;
import com.obrevo.guest.adapter.MyOrderAdapter;
import com.obrevo.guest.adapter.OrderMonitorListAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.MyOrderFailedEntity;
import com.obrevo.guest.entity.OwnerMyOrderListEntity;
import com.obrevo.guest.entity.UnEvaluateRefreshEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.CustomLoadMoreView;
import com.obrevo.guest.view.ExceptionView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is the callback for its own requests, so every response ends here whatever started
 * it, and the outcome depends on the page and flag values set just before the call.
 */
public class OrderMonitorUnEvaluateFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, HttpCenter.XCallBack {
    private View view;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRVList;
    private LinearLayout mLLNoRelativeContentRoot, mLLNetworkErrorRoot;

    /**
     * True while a first-page reload is in flight; parseData then replaces the list instead of
     * appending to it, and resets the flag once it has used it.
     */
    private boolean isFromPullDownRefresh = false;
    /**
     * page is 1-based. Load-more raises it, and a refresh or event sets it back to 1. For example,
     * after two load-mores page is 3; if that request fails, parseError sets it back to 2.
     */
    private int page = 1, size = 10;

    private MyOrderAdapter mMyOrderAdapter;
    private OrderMonitorListAdapter mOrderMonitorListAdapter;
    /**
     * The adapter is built on this same list instance, so the fragment edits it in place and calls
     * notifyDataSetChanged rather than giving the adapter a new list.
     */
    private List<OwnerMyOrderListEntity.DataBean.ListBean> mOrderMonitorBeanList = new ArrayList<OwnerMyOrderListEntity.DataBean.ListBean>();

    private EventBus mEventBus;
    private boolean isRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, container, savedInstanceState);

    }

    /**
     * The views must be found before listeners and the adapter use them; the spinner is switched
     * on before the first request so the response handlers can switch it off.
     */
    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_monitor_un_evaluate, container, false);
        initComponent();
        initSwipeRefreshLayoutSet();
        initRegisterListener();
        initRecycleView();
        mSwipeRefreshLayout.setRefreshing(true);
        initData();
        return view;
    }


    private void initComponent() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.frag_order_monitor_refresh);
        mRVList = (RecyclerView) view.findViewById(R.id.frag_order_monitor_rcv);
        mLLNetworkErrorRoot = (LinearLayout) view.findViewById(R.id.frag_order_monitor_no_data);
    }

    private void initRegisterListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mLLNetworkErrorRoot.setOnClickListener(this);
    }

    private void initSwipeRefreshLayoutSet() {
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    private void initRecycleView() {
        mOrderMonitorListAdapter = new OrderMonitorListAdapter(R.layout.order_monitor_list_item, mOrderMonitorBeanList);
        mOrderMonitorListAdapter.isFirstOnly(false);//第一次显示是否显示动画
        mOrderMonitorListAdapter.setLoadMoreView(new CustomLoadMoreView());//自定义加载更多
        mOrderMonitorListAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(), R.mipmap.all_no_data, "亲，您还没有工单哦～"));//空数据显示
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRVList.setLayoutManager(linearLayoutManager);
        mRVList.setAdapter(mOrderMonitorListAdapter);
        //上拉加载更多
        mOrderMonitorListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; if the request fails, parseError steps
                // it back so the same page is asked for again next time.
                page += 1;
                DataInterface.getMonitorMyOrderList(OrderMonitorUnEvaluateFragment.this, String.valueOf(MyApplication.communityId), String.valueOf(MyApplication.workerId), "4", page, size);//向服务器请求数据
            }
        }, mRVList);
        // item被点击
        mOrderMonitorListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.owner_my_order_item_tv_type://点击类型，电话
                        String mobile = mOrderMonitorBeanList.get(position).getMobile();
                        // A mobile that is null, empty or the literal text "null" is ignored, so
                        // no dialer opens for a missing number.
                        if (mobile == null || "null".equals(mobile) || mobile.isEmpty()) {
                            return;
                        }
                        // ACTION_DIAL only opens the dialer with the number filled in; it does not
                        // place the call.
                        Intent call = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + mobile));
                        call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(call);
                        break;
                    default:// 点击item，跳到详情
                        Intent iDetails = new Intent(getActivity(), OwnerOrderDetailsActivity.class);
                        // The details screen gets its arguments inside a bundle stored under the
                        // "detailParams" extra, not as top-level extras.
                        Bundle mBDetails = new Bundle();
                        mBDetails.putInt("src", 7);
                        mBDetails.putInt("rId", mOrderMonitorBeanList.get(position).getRepairId());
                        iDetails.putExtra("detailParams", mBDetails);
                        startActivity(iDetails);
                        break;
                }
            }
        });
    }

    /**
     * Every load path arrives here with page and the refresh flag already set.
     */
    private void initData() {
        // A zero workerId triggers a reload of the saved login info first; the ids are read from
        // MyApplication only after this check.
        if (MyApplication.workerId == 0) {
            SharedPerferenceUtil.refreshLoginInfo(getContext());
        }
        //通过工号获取监督单列表
        DataInterface.getMonitorMyOrderList(OrderMonitorUnEvaluateFragment.this, String.valueOf(MyApplication.communityId), String.valueOf(MyApplication.workerId), "4", page, size);
    }

    /**
     * A code of 0 means success. Any other code shows the error view and the server message. A
     * parse exception is printed and then handled like a request error.
     */
    private void parseData(String result) {
        try {
            OwnerMyOrderListEntity mMyOrderEntity = JsonParserUtil.getSingleBean(result, OwnerMyOrderListEntity.class);
            if (mMyOrderEntity.getCode() == 0) {
                mLLNetworkErrorRoot.setVisibility(View.GONE);
                // A non-empty page replaces the list on a refresh and is appended otherwise. For
                // example, 10 rows already shown plus a second page of 10 gives 20, and
                // loadMoreComplete lets the adapter ask for page 3.
                if (mMyOrderEntity.getData().getList() != null && mMyOrderEntity.getData().getList().size() > 0) {
                    List<OwnerMyOrderListEntity.DataBean.ListBean> mlist = mMyOrderEntity.getData().getList();
                    if (isFromPullDownRefresh) {
                        isFromPullDownRefresh = false;
                        mOrderMonitorBeanList.clear();
                    }
                    mOrderMonitorBeanList.addAll(mlist);
                    mOrderMonitorListAdapter.notifyDataSetChanged();
                    mOrderMonitorListAdapter.loadMoreComplete();//准备加载更多
                } else {
                    // An empty first page from a refresh empties the list, so orders that have
                    // gone away disappear.
                    if (isFromPullDownRefresh) { //下拉刷新返回空数据时清空列表
                        isFromPullDownRefresh = false;
                        mOrderMonitorBeanList.clear();
                        mOrderMonitorListAdapter.notifyDataSetChanged();
                    } else { //上拉加载完全部的工单后
                        // An empty page on load-more ends loading when rows are already shown;
                        // with no rows at all it is marked as a load-more failure instead.
                        if (mOrderMonitorBeanList.size() > 0) {
                            mOrderMonitorListAdapter.loadMoreEnd();
                        } else {
                            mOrderMonitorListAdapter.loadMoreFail();
                        }
                    }
                }
                mOrderMonitorListAdapter.notifyDataSetChanged();
                // The parsed response is also posted on the default bus for any subscriber of
                // OwnerMyOrderListEntity.
                EventBus.getDefault().post(mMyOrderEntity);
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                // A non-zero code keeps the current rows, stops the spinner and shows the error
                // view together with the server's message.
                mSwipeRefreshLayout.setRefreshing(false);
                mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
                ToastUtil.show(getContext(), mMyOrderEntity.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            parseError();
        }

    }

    /**
     * The list keeps its current items; the spinner stops and the error view appears. A failed
     * refresh drops its flag; a failed load-more steps the page back and marks load-more as failed.
     */
    private void parseError() {
        if (isFromPullDownRefresh) {
            isFromPullDownRefresh = false;
        } else if (page > 1) {
            page -= 1;
            mOrderMonitorListAdapter.loadMoreFail();
        }
        mSwipeRefreshLayout.setRefreshing(false);
        mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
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
        // page and the flag are set before the request so that its response replaces the list.
        page = 1;
        Log.e("TAG", "OwnerUnEvaluateFragment onRefresh()");
        isFromPullDownRefresh = true;
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus refuses to register the same subscriber twice, so the null check stops repeated
        // onStart calls from registering again; the registration lasts until onDestroy.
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

    //获取数据
    @Override
    public void onSuccess(String result, int requestCode) {
        // requestCode is not checked; every response is parsed as an order-list page.
        parseData(result);
    }

    @Override
    public void onError(Throwable ex, int requestCode) {
        parseError();
    }

    @Override
    public void onCancelled(int requestCode) {

    }

    /**
     * 收到刷新事件，从第一页重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final UnEvaluateRefreshEntity refreshEntity) {
        // Handled on the main thread, and resets paging like a pull-down so the reload replaces
        // the list instead of adding to it.
        page = 1;
        isRefresh = true;
        isFromPullDownRefresh = true;
        Log.e("TAG", "OwnerUnEvaluateFragment UnEvaluateRefreshEntity()");
        initData();
    }

    /**
     * 收到MyOrderFailedEntity事件，从第一页重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final MyOrderFailedEntity mefEntity) {
        // Same reload as a pull-down: back to page 1, and the response replaces the current rows.
        page = 1;
        Log.e("TAG", "OwnerUnEvaluateFragment MyOrderFailedEntity()");
        isFromPullDownRefresh = true;
        initData();
    }
}
