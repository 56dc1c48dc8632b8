/*
 * Shows a paged list of complaint orders and lets the worker start handling one. Every list load
 * goes through initData to DataInterface.getComplaintOrderList, and onSuccess routes the reply to
 * parseData, which either replaces or extends complaintOrderList and then updates the adapter.
 * Three things lead to a fresh load of page 1: a pull-down, any of five EventBus events, and a
 * successful start-deal reply, which this fragment posts and then receives itself. The shared
 * state is page plus two flags that tell the next successful parse to clear the list first. Views
 * and the adapter are built before the first request, and EventBus registration waits until
 * onStart.
 */
package com.obrevo.guest.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.ComplaintOrderDetailsActivity;
import com.obrevo.guest.adapter.ComplaintOrderAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.ComplaintOrderEntity;
import com.obrevo.guest.entity.ComplaintOrderStartDealEntity;
import com.obrevo.guest.entity.ComplaintUnRepairOrderEntity;
import com.obrevo.guest.entity.JumpOrderEntity;
import com.obrevo.guest.entity.MyOrderFailedEntity;
import com.obrevo.guest.entity.UnrepairRefreshEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.DensityUtil;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.CustomLoadMoreView;
import com.obrevo.guest.view.ExceptionView;
import com.obrevo.guest.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 未维修的投诉工单
 */
public class UnRepairComplaintFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, HttpCenter.XCallBack {
    private View view;
    private RecyclerView mUnRepairListView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set by onRefresh. The next successful parse resets it and clears the list, so page 1
     * replaces the old rows instead of being added after them.
     */
    private boolean isFromPullDownRefresh = false;
    /**
     * Null until the first onStart. It also marks whether this fragment is registered, for onStart
     * and onDestroy.
     */
    private EventBus mEventBus;
    private ComplaintOrderAdapter mComplaintOrderAdapter;
    /**
     * The next page to request. It starts at 1, is incremented before each load-more request
     * (stepped back when that request fails on the network), and is reset to 1 by pull-down and
     * by the EventBus reloads.
     */
    private int page = 1;
    private LinearLayout mLLNetworkErrorRoot;
    /**
     * The rows shown on screen; this list is handed to the adapter when it is built. parseData
     * changes it in place and then calls notifyDataSetChanged.
     */
    List<ComplaintOrderEntity.DataBean.ListBean> complaintOrderList = new ArrayList<>();
    /**
     * The last parsed list response. parseData also posts it on EventBus.
     */
    private ComplaintOrderEntity complaintOrderEntity;
    private LinearLayout mLLNoRelativeContentRoot;
    /**
     * Same role as isFromPullDownRefresh, but set by the EventBus reloads.
     */
    private boolean isJumpOrderRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return init(inflater, container, savedInstanceState);
    }

    private View init(LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_un_repair_complaint, container, false);
        initComponent();
        initRegisterListener();
        initSwipeRefreshLayoutSet();
        // The spinner is turned on before the first request. parseData and parseError are the
        // places that turn it off.
        mSwipeRefreshLayout.setRefreshing(true);
        initData();
        return view;
    }

    private void initRegisterListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mLLNetworkErrorRoot.setOnClickListener(this);

    }

    private void initComponent() {
        mUnRepairListView = view.findViewById(R.id.frag_un_repair_complaint_list);
        mSwipeRefreshLayout = view.findViewById(R.id.frag_un_repair_complaint_refresh);
        mUnRepairListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mLLNetworkErrorRoot = view.findViewById(R.id.network_error_root);
        mLLNoRelativeContentRoot = view.findViewById(R.id.no_relative_order_root);
    }

    private void initSwipeRefreshLayoutSet() {
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mComplaintOrderAdapter = new ComplaintOrderAdapter(R.layout.complaint_order_list_item, complaintOrderList);
        mComplaintOrderAdapter.isFirstOnly(false);
        mComplaintOrderAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The adapter shows this view while it has no rows, for example after an empty first page.
        mComplaintOrderAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(), R.mipmap.all_no_data, "亲，您还没有工单哦～"));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mUnRepairListView.setLayoutManager(manager);
        mUnRepairListView.setAdapter(mComplaintOrderAdapter);
        mUnRepairListView.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL, DensityUtil.dip2px(getActivity(), 10), R.color.easy_green));
        mComplaintOrderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is raised before the call, so after the first load (page 1) the
                // first load-more asks for page 2. If that request fails, onError lowers it again.
                DataInterface.getComplaintOrderList(UnRepairComplaintFragment.this, String.valueOf(MyApplication.communityId), String.valueOf(MyApplication.workerId), 2, 3, ++page);
            }
        }, mUnRepairListView);
        mComplaintOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.act_complaint_ll_all_content:
                        Intent intent = new Intent(getContext(), ComplaintOrderDetailsActivity.class);
                        intent.putExtra("repairId", "" + complaintOrderList.get(position).getRepairId());
                        startActivity(intent);
                        break;
                    case R.id.act_complaint_tv_start_deal:
                        // The confirm dialog leads to startDealComplaintOrder. Its reply comes
                        // back through onSuccess with the start-deal mark.
                        showArriveConfirmDialog(position);
                        break;
                }
            }
        });
    }

    /**
     * Asks before starting work on an order. The row is read from the list when the dialog opens,
     * so a reload while it is open does not change which order is started.
     */
    private void showArriveConfirmDialog(final int position) {
        final String repairId = complaintOrderList.get(position).getRepairId();
        new MaterialDialog.Builder(getActivity())
                .title("提示")
                .titleColor(Color.parseColor("#333333"))
                .iconRes(R.mipmap.common_alert)
                .maxIconSize(70)
                .content("是否要处理此工单?")
                .contentColor(Color.parseColor("#333333"))
                .positiveText("确定")
                .positiveColor(Color.parseColor("#019fd9"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .negativeText("取消")
                .negativeColor(Color.parseColor("#cccccc"))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Uses repairId as it was read when the dialog opened, not the current row
                        // at position.
                        DataInterface.startDealComplaintOrder(UnRepairComplaintFragment.this, String.valueOf(MyApplication.workerId), String.valueOf(repairId));
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                })
                .show();
    }

    private void initData() {
        // When workerId is 0, refreshLoginInfo runs first, so the String.valueOf arguments below
        // are read after that call.
        if (MyApplication.workerId == 0) {
            SharedPerferenceUtil.refreshLoginInfo(getContext());
        }
        // Always sends the current page. onRefresh and the EventBus handlers set page to 1 before
        // calling here.
        DataInterface.getComplaintOrderList(this, String.valueOf(MyApplication.communityId), String.valueOf(MyApplication.workerId), 2, 3, page);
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
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onRefresh() {
        // page and the flag are set before the request is sent, so the reply for page 1 is the one
        // that clears the list.
        page = 1;
        isFromPullDownRefresh = true;
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment starts, so the null check keeps registration to one.
        // EventBus throws if the same subscriber registers twice.
        if (mEventBus == null) {
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mEventBus != null) {
            // Unregistering here matches the single registration in onStart.
            mEventBus.unregister(this);
        }
        if (mComplaintOrderAdapter != null) {
            mComplaintOrderAdapter.cancelAllTimers();
        }
    }

    @Override
    public void onSuccess(String result, int from) {
        // Replies are told apart by their request mark. A reply with any other mark is ignored.
        switch (from) {
            case DataInterface.request_get_complaint_order_mark:
                parseData(result);
                break;
            case DataInterface.request_complaint_order_start_deal_mark:
                complaintOrderStartDeal(result);
                break;
        }
    }

    private void complaintOrderStartDeal(String result) {
        try {
            ComplaintOrderStartDealEntity complaintOrderStartDeal = JsonParserUtil.getSingleBean(result, ComplaintOrderStartDealEntity.class);
            // On code 0 the entity is posted. The handler for ComplaintOrderStartDealEntity in
            // this class receives it and reloads page 1. A non-zero code shows the server message
            // instead.
            if (complaintOrderStartDeal.getCode() == 0) {
                EventBus.getDefault().post(complaintOrderStartDeal);
            } else {
                ToastUtil.show(getContext(), complaintOrderStartDeal.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseData(String result) {
        try {
            complaintOrderEntity = JsonParserUtil.getSingleBean(result, ComplaintOrderEntity.class);
            if (complaintOrderEntity.getCode() == 0) {
                mLLNetworkErrorRoot.setVisibility(View.GONE);
                // Each flag clears the list once and then resets itself, so the load-more pages
                // that follow are added to the end.
                if (isFromPullDownRefresh) {
                    isFromPullDownRefresh = false;
                    complaintOrderList.clear();
                }
                if (isJumpOrderRefresh) {
                    isJumpOrderRefresh = false;
                    complaintOrderList.clear();
                }
                // A page with rows is appended. For example, 10 rows already loaded plus 10 new
                // rows gives 20, and load-more is marked complete.
                if (complaintOrderEntity.getData().getList() != null && complaintOrderEntity.getData().getList().size() > 0) {
                    List<ComplaintOrderEntity.DataBean.ListBean> recordList = complaintOrderEntity.getData().getList();
                    complaintOrderList.addAll(recordList);
                    mComplaintOrderAdapter.notifyDataSetChanged();
                    mComplaintOrderAdapter.loadMoreComplete();
                } else {
                    // For an empty page: if earlier rows remain, load-more is ended; if the list
                    // is empty, for example after a clear, it is marked failed instead.
                    if (complaintOrderList.size() > 0) {
                        mComplaintOrderAdapter.loadMoreEnd();
                    } else {
                        mComplaintOrderAdapter.loadMoreFail();
                    }
                }
                mComplaintOrderAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(complaintOrderEntity);
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
                mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
                ToastUtil.show(complaintOrderEntity.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            parseError();
        }
    }

    private void parseError() {
        mSwipeRefreshLayout.setRefreshing(false);
        mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Throwable e, int from) {
        // Only failed list requests beyond page 1 lower page again. For example, a failed load of
        // page 3 sets page back to 2, so the next load-more asks for page 3 again. Failed
        // start-deal requests go straight to parseError.
        if (from == DataInterface.request_get_complaint_order_mark && page > 1) {
            page--;
            mComplaintOrderAdapter.loadMoreFail();
        }
        parseError();
    }

    @Override
    public void onCancelled(int from) {

    }

    /********************************Eventbus*********************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JumpOrderEntity entity) {
        page = 1;
        isJumpOrderRefresh = true;
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MyOrderFailedEntity entity) {
        page = 1;
        isJumpOrderRefresh = true;
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnrepairRefreshEntity entity) {
        page = 1;
        isJumpOrderRefresh = true;
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ComplaintOrderStartDealEntity entity) {
        page = 1;
        isJumpOrderRefresh = true;
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ComplaintUnRepairOrderEntity entity) {
        page = 1;
        isJumpOrderRefresh = true;
        initData();
    }

}
