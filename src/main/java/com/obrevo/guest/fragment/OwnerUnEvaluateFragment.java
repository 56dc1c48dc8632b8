/*
 * Lists the owner's orders with status "4", ten per page, in a RecyclerView with swipe-to-refresh
 * and load-more. Requests go through DataInterface.ownerMyOrderList with this fragment as the
 * callback, so onSuccess leads to parseData and onError to parseError. A pull-down, or an
 * UnEvaluateRefreshEntity or MyOrderFailedEntity event, resets page to 1 and sets
 * isFromPullDownRefresh so the answer replaces the list, while load-more raises page and appends.
 * ownerBeanList is shared by the parse methods and the item click handler, which uses it to open
 * order details or the dialer.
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
import com.obrevo.guest.adapter.OwnerMyOrderListAdapter;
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

public class OwnerUnEvaluateFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, HttpCenter.XCallBack{
    private EventBus mEventBus;
    private LinearLayout mLLNetworkErrorRoot, mLLNoRelativeContentRoot;
    private SwipeRefreshLayout mOwner_my_order_refresh;
    private RecyclerView mFrag_owner_my_order_rcv;
    /**
     * Root view set in init; initComponent looks up the child views inside it, so it must be
     * assigned first.
     */
    private View view;

    private OwnerMyOrderListAdapter mOWnerMyOrderListAdapter;
    private MyOrderAdapter mMyOrderAdapter;
    private boolean isFromPullDownRefresh = false;
    /**
     * 1-based; onRefresh and both event handlers reset it to 1, load-more raises it and parseError
     * may lower it.
     */
    private int page = 1;
    private int size = 10;
    /**
     * Rows shown by the adapter and indexed by click position; parseData clears it for a pull-down
     * result and appends otherwise.
     */
    private List<OwnerMyOrderListEntity.DataBean.ListBean> ownerBeanList = new ArrayList<>();
    private boolean isRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, container, savedInstanceState);
    }

    private View init(LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
        // Inflated without attaching; the order below matters, since views are found first, then
        // styled and wired, and the adapter exists before onRefresh sends the first request.
        view = inflater.inflate(R.layout.fragment_owner_order_repairing, container, false);

        initComponent();
        initSwipeRefreshLayoutSet();
        initRegisterListener();
        initRecycleView();

        // setRefreshing(true) does not call onRefresh, so the first page is requested here. The
        // spinner is turned off only by parseData or parseError.
        mOwner_my_order_refresh.setRefreshing(true);
        onRefresh();
        return view;
    }

    private void initComponent(){
        mOwner_my_order_refresh = (SwipeRefreshLayout) view.findViewById(R.id.owner_my_order_refresh);
        mFrag_owner_my_order_rcv = (RecyclerView)view.findViewById(R.id.frag_owner_my_order_rcv);
        mLLNetworkErrorRoot = (LinearLayout)view.findViewById(R.id.frag_owenr_my_order_no_data);
    }

    /*
     *@描述  注册监听器
     */
    private void initRegisterListener(){
        mOwner_my_order_refresh.setOnRefreshListener(this);
        mLLNetworkErrorRoot.setOnClickListener(this);
    }

    /*
     *@描述  初始化swipe刷新的具体设置
     */
    private void initSwipeRefreshLayoutSet(){
        mOwner_my_order_refresh.setSize(SwipeRefreshLayout.DEFAULT);
        mOwner_my_order_refresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    /*
     *@描述 初始化工单列表
     */
    private void initRecycleView() {
        mOWnerMyOrderListAdapter = new OwnerMyOrderListAdapter(R.layout.owner_my_order_list_item, ownerBeanList);
        mOWnerMyOrderListAdapter.isFirstOnly(false);
        mOWnerMyOrderListAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Shown when the list is empty, for example after a pull-down returns no orders.
        mOWnerMyOrderListAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(), R.mipmap.all_no_data, "亲，您还没有工单哦～"));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mFrag_owner_my_order_rcv.setLayoutManager(linearLayoutManager);
        mFrag_owner_my_order_rcv.setAdapter(mOWnerMyOrderListAdapter);

        mOWnerMyOrderListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is raised before the request, so after page 1 the next load-more asks for
                // page 2.
                DataInterface.ownerMyOrderList(OwnerUnEvaluateFragment.this, String.valueOf(MyApplication.communityId),
                        String.valueOf(MyApplication.workerId), "4", ++page, size);
            }
        }, mFrag_owner_my_order_rcv);

        mOWnerMyOrderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child click other than the type label opens OwnerOrderDetailsActivity with
                // src 3 and the row's repairId under rId; the type label instead dials the row's
                // mobile number.
                if(view.getId() != R.id.owner_my_order_item_tv_type){
                    Intent intent = new Intent(getActivity(), OwnerOrderDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("src", 3);
                    bundle.putInt("rId",  ownerBeanList.get(position).getRepairId());
                    intent.putExtra("detailParams", bundle);
                    getActivity().startActivity(intent);
                }else{
                    String phone = ownerBeanList.get(position).getMobile();
                    // Null, empty and the literal text "null" count as no number, and nothing
                    // happens; ACTION_DIAL only opens the dialer with the number filled in and
                    // does not place the call.
                    if (phone == null || "null".equals(phone) || phone.isEmpty()) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
    }

    /*
     *@描述 网络加载我的工单列表数据
     */
    private void initData() {
        // Runs before the ids are read below, so whatever refreshLoginInfo loads is used in this
        // request.
        if (MyApplication.workerId == 0) {
            SharedPerferenceUtil.refreshLoginInfo(getContext());
        }
        // Sends the current page and size with status "4"; the answer comes back through onSuccess
        // or onError.
        DataInterface.ownerMyOrderList(this, String.valueOf(MyApplication.communityId),
                String.valueOf(MyApplication.workerId), "4", page, size);
    }

    /*
     *@描述 解析工单列表数据
     */
    private void parseData(String result){
        OwnerMyOrderListEntity ownerMyOrderListEntity;

        try{
            ownerMyOrderListEntity = JsonParserUtil.getSingleBean(result, OwnerMyOrderListEntity.class);
            // A code of 0 means success; any other code keeps the rows, clears the pull-down flag,
            // stops the spinner, shows the error view and toasts the server message, without
            // stepping page back.
            if(ownerMyOrderListEntity.getCode() == 0) {
                mLLNetworkErrorRoot.setVisibility(View.GONE);
                if(ownerMyOrderListEntity.getData().getList() != null && ownerMyOrderListEntity.getData().getList().size() > 0){
                    List<OwnerMyOrderListEntity.DataBean.ListBean> orderList = ownerMyOrderListEntity.getData().getList();
                    // A pull-down result replaces the list, while a load-more result is appended.
                    // The flag is cleared on every response, so after an error a later load-more
                    // result is appended.
                    if(isFromPullDownRefresh){
                        isFromPullDownRefresh = false;
                        ownerBeanList.clear();
                    }

                    ownerBeanList.addAll(orderList);
                    mOWnerMyOrderListAdapter.notifyDataSetChanged();
                    mOWnerMyOrderListAdapter.loadMoreComplete();
                }else{
                    // An empty page: a pull-down empties the list, a load-more ends paging when
                    // rows exist or reports failure when none do. If pages 1 to 3 return 10, 10
                    // and 5 rows and page 4 returns none, loadMoreEnd is called and page stays 4.
                    if(isFromPullDownRefresh){
                        isFromPullDownRefresh = false;
                        ownerBeanList.clear();
                        mOWnerMyOrderListAdapter.notifyDataSetChanged();
                    }else{
                        if(ownerBeanList.size() > 0){
                            mOWnerMyOrderListAdapter.loadMoreEnd();
                        }else{
                            mOWnerMyOrderListAdapter.loadMoreFail();
                        }
                    }
                }
                mOWnerMyOrderListAdapter.notifyDataSetChanged();
                // Posted on the default EventBus after every code-0 response, whether or not it
                // held rows.
                EventBus.getDefault().post(ownerMyOrderListEntity);
                mOwner_my_order_refresh.setRefreshing(false);
            }else{
                isFromPullDownRefresh = false;
                mOwner_my_order_refresh.setRefreshing(false);
                mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
                ToastUtil.show(getContext(), ownerMyOrderListEntity.getMessage());
            }
        }catch (Exception e){
            // Any exception while parsing or updating is only printed, and the steps after the
            // failing one are skipped.
            e.printStackTrace();
        }
    }

    /*
     *@描述  工单列表请求失败的处理
     */
    private void parseError(){
        // A failed load-more steps the page back so it is requested again. The next pull-down
        // starts again from page 1.
        if(isFromPullDownRefresh){
            isFromPullDownRefresh = false;
        }else if(page > 1){
            page--;
            mOWnerMyOrderListAdapter.loadMoreFail();
        }
        mOwner_my_order_refresh.setRefreshing(false);
        // The error view is shown for every failed request, even when rows are still listed.
        mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.frag_owenr_my_order_no_data:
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

    /*
     *@描述  刷新调用
     */
    @Override
    public void onRefresh() {
        // Resets to page 1 before the request; a user pull shows the spinner through
        // SwipeRefreshLayout itself, so it is not set here.
        page = 1;
        Log.e("TAG", "OwnerUnEvaluateFragment onRefresh()");
        isFromPullDownRefresh = true;
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered on the first start only and unregistered in onDestroy, so the refresh events
        // below arrive while stopped too.
        if(mEventBus == null){
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mEventBus != null){
            mEventBus.unregister(this);
        }
    }

    @Override
    public void onSuccess(String result, int method) {
        // The method code is ignored, so every response on this callback is parsed as the order
        // list.
        parseData(result);
    }

    @Override
    public void onError(Throwable ex, int method) {
        parseError();
    }

    /**
     * A cancelled request changes nothing here, so the spinner and the flags keep their current
     * values.
     */
    @Override
    public void onCancelled(int method) {

    }

    /*
     *@描述  评价状态更新后重新加载第一页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnEvaluateRefreshEntity entity){
        // Reloads from page 1 with replace behaviour, like onRefresh, but without turning on the
        // spinner.
        page = 1;
        isRefresh = true;
        isFromPullDownRefresh = true;
        Log.e("TAG", "OwnerUnEvaluateFragment UnEvaluateRefreshEntity()");
        initData();
    }

    /**
     * 维修失败后重新加载第一页
     * @param entity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MyOrderFailedEntity entity){
        // Same reload as the handler above, without setting isRefresh.
        page = 1;
        Log.e("TAG", "OwnerUnEvaluateFragment MyOrderFailedEntity()");
        isFromPullDownRefresh = true;
        initData();
    }
}
