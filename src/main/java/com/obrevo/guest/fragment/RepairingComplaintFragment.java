/*
 * Shows a paged, pull-to-refresh list of in-progress complaint orders, requested with list
 * arguments 3 and 3, and lets each row open details, submit, reply or follow up. onCreateView
 * builds the views, ties the adapter to complaintOrderList and asks for page 1. HttpCenter replies
 * reach onSuccess, which parses and appends rows, or onError, which shows the error view. page,
 * isFromPullDownRefresh and the list are shared state. A pull-down, a
 * ComplaintRepairingOrderEntity event or a ComplaintOrderStartDealEntity event resets page to 1
 * and sets the flag, so the next good reply replaces the rows instead of appending to them.
 */
package com.obrevo.guest.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.obrevo.guest.activity.ComplaintCompleteSubmitToActivity;
import com.obrevo.guest.activity.ComplaintOrderDetailsActivity;
import com.obrevo.guest.activity.ComplaintReplyActivity;
import com.obrevo.guest.adapter.ComplaintOrderAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.ComplaintOrderEntity;
import com.obrevo.guest.entity.ComplaintOrderStartDealEntity;
import com.obrevo.guest.entity.ComplaintRepairingOrderEntity;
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
 * 进行中-工单
 */
public class RepairingComplaintFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, HttpCenter.XCallBack {
    private View view;
    private RecyclerView mUnRepairListView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout mLLNetworkErrorRoot;
    private LinearLayout mLLNoRelativeContentRoot;
    private EventBus mEventBus;
    private ComplaintOrderAdapter mComplaintOrderAdapter;
    /**
     * Set by onRefresh and both event handlers. The next reply clears it, and a good reply first
     * empties complaintOrderList.
     */
    private boolean isFromPullDownRefresh = false;
    /**
     * The last page asked for, starting at 1. Load-more bumps it before sending, so it names the
     * page whose reply is pending.
     */
    private int page = 1;
    private ComplaintOrderEntity complaintOrderEntity;

    public RepairingComplaintFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, container, savedInstanceState);
    }

    /**
     * Views are found before listeners and the adapter touch them, and the spinner starts before
     * the first request so either reply path can stop it.
     */
    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_un_repair_complaint, container, false);
        initComponent();
        initRegisterListener();
        initSwipeRefreshLayoutSet();
        mSwipeRefreshLayout.setRefreshing(true);
        initData();
        return view;
    }

    private void initRegisterListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mLLNetworkErrorRoot.setOnClickListener(this);
    }

    private void initComponent() {
        mUnRepairListView = (RecyclerView) view.findViewById(R.id.frag_un_repair_complaint_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.frag_un_repair_complaint_refresh);
        mUnRepairListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mLLNetworkErrorRoot = (LinearLayout) view.findViewById(R.id.network_error_root);
        mLLNoRelativeContentRoot = (LinearLayout) view.findViewById(R.id.no_relative_order_root);
    }

    private void initSwipeRefreshLayoutSet() {
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The adapter shares complaintOrderList, so parseData updates rows by editing that list
        // and notifying the adapter. The field was initialized at construction, so it is set here.
        mComplaintOrderAdapter = new ComplaintOrderAdapter(R.layout.complaint_order_list_item, complaintOrderList);
        mComplaintOrderAdapter.isFirstOnly(false);
        mComplaintOrderAdapter.setLoadMoreView(new CustomLoadMoreView());
        mComplaintOrderAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(), R.mipmap.all_no_data, "亲，您还没有工单哦～"));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mUnRepairListView.setLayoutManager(manager);
        mUnRepairListView.setAdapter(mComplaintOrderAdapter);
        mUnRepairListView.addItemDecoration(new RecycleViewDivider(getActivity(),
                LinearLayoutManager.VERTICAL, DensityUtil.dip2px(getActivity(), 10), R.color.easy_green));
        mComplaintOrderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // ++page moves to the next page before sending. If that request fails, parseError
                // moves page back so a retry asks for the same page.
                DataInterface.getComplaintOrderList(RepairingComplaintFragment.this, String.valueOf(MyApplication.communityId),
                        String.valueOf(MyApplication.workerId), 3, 3, ++page);

            }
        }, mUnRepairListView);

        mComplaintOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each case reads the row at position from complaintOrderList, the same list the
                // adapter shows, so positions match.
                switch (view.getId()) {
                    case R.id.act_complaint_ll_all_content://全部内容
                        Intent intent = new Intent(getContext(), ComplaintOrderDetailsActivity.class);
                        intent.putExtra("repairId", "" + complaintOrderList.get(position).getRepairId());
                        startActivity(intent);
                        break;
                    case R.id.act_complaint_tv_submit_to://提交至
                        // Submit and follow-up open the same activity with the same extras. Only
                        // enter differs, 1 here and 2 below, so that value is what tells them
                        // apart.
                        Intent mStartActSubmitTo = new Intent(getContext(), ComplaintCompleteSubmitToActivity.class);
                        mStartActSubmitTo.putExtra("enter", 1);
                        mStartActSubmitTo.putExtra("repairId", "" + complaintOrderList.get(position).getRepairId());
                        mStartActSubmitTo.putExtra("taskTypeId", "" + complaintOrderList.get(position).getTaskTypeId());
                        mStartActSubmitTo.putExtra("taskTypeName", complaintOrderList.get(position).getTaskTypeName());
                        mStartActSubmitTo.putExtra("secondTypeId", "" + complaintOrderList.get(position).getSecondTypeId());
                        mStartActSubmitTo.putExtra("secondTypeName", complaintOrderList.get(position).getSecondTypeName());
                        startActivity(mStartActSubmitTo);
                        break;
                    case R.id.act_complaint_tv_back://回复
                        Intent mIntentReply = new Intent(getContext(), ComplaintReplyActivity.class);
                        // Unlike the other cases, repairId goes in with the getter's own type
                        // rather than as a String, so ComplaintReplyActivity has to read it by
                        // that type.
                        mIntentReply.putExtra("repairId", complaintOrderList.get(position).getRepairId());
                        startActivity(mIntentReply);
                        break;
                    case R.id.act_complaint_tv_follow_up://跟进
                        Intent followIntent = new Intent(getContext(), ComplaintCompleteSubmitToActivity.class);
                        followIntent.putExtra("enter", 2);
                        followIntent.putExtra("repairId", "" + complaintOrderList.get(position).getRepairId());
                        followIntent.putExtra("taskTypeId", "" + complaintOrderList.get(position).getTaskTypeId());
                        followIntent.putExtra("taskTypeName", complaintOrderList.get(position).getTaskTypeName());
                        followIntent.putExtra("secondTypeId", "" + complaintOrderList.get(position).getSecondTypeId());
                        followIntent.putExtra("secondTypeName", complaintOrderList.get(position).getSecondTypeName());
                        startActivity(followIntent);
                        break;
                }
            }
        });
    }

    private void initData() {
        // If workerId is still 0, login info is refreshed first, because the request below reads
        // MyApplication.workerId after this check.
        if(MyApplication.workerId ==0){
            SharedPerferenceUtil.refreshLoginInfo(getContext());
        }
        DataInterface.getComplaintOrderList(this, String.valueOf(MyApplication.communityId),
                String.valueOf(MyApplication.workerId), 3, 3, page);

    }

    private void parseData(String value) {
        try {
            complaintOrderEntity = JsonParserUtil.getSingleBean(value, ComplaintOrderEntity.class);
            // Only code 0 counts as success. Other codes keep the rows, stop the spinner, show the
            // error view and toast the server message.
            if (complaintOrderEntity.getCode() == 0) {
                mLLNetworkErrorRoot.setVisibility(View.GONE);
                if (isFromPullDownRefresh) {
                    isFromPullDownRefresh = false;
                    complaintOrderList.clear();
                }
                if (isJumpOrderRefresh) {
                    isJumpOrderRefresh = false;
                    complaintOrderList.clear();
                }
                // A non-empty page is appended and load-more is re-armed. An empty or null page
                // ends the list when rows exist (page 2 empty after 10 rows gives loadMoreEnd),
                // but shows a failed footer when nothing has loaded. page is not stepped back
                // here.
                if (complaintOrderEntity.getData().getList() != null && complaintOrderEntity.getData().getList().size() > 0) {
                    List<ComplaintOrderEntity.DataBean.ListBean> tempComplaintOrderList = complaintOrderEntity.getData().getList();
                    complaintOrderList.addAll(tempComplaintOrderList);
                    mComplaintOrderAdapter.notifyDataSetChanged();
                    mComplaintOrderAdapter.loadMoreComplete();
                } else {
                    if (complaintOrderList.size() > 0) {
                        mComplaintOrderAdapter.loadMoreEnd();
                    } else {
                        mComplaintOrderAdapter.loadMoreFail();
                    }
                }
                mComplaintOrderAdapter.notifyDataSetChanged();
                // The full reply is posted to ComplaintOrderEntity subscribers on the default bus
                // after the rows are updated.
                EventBus.getDefault().post(complaintOrderEntity);
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                // The flag is cleared but the list is not, so the old rows survive a failed
                // refresh.
                isFromPullDownRefresh = false;
                mSwipeRefreshLayout.setRefreshing(false);
                mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
                ToastUtil.show(complaintOrderEntity.getMessage());
            }
        } catch (Exception e) {
            // A JSON error or a null data block is printed here and handled like a request error.
            e.printStackTrace();
            parseError();
        }
    }

    private void parseError() {
        // The step-back applies only to a failed load-more. With a pull-down pending, page was
        // already reset to 1 and is left as is. For example, page 3 fails, page returns to 2, and
        // the next load-more asks for 3 again. The flag is read before it is cleared below, so
        // this check must stay first.
        if (!isFromPullDownRefresh && page > 1) {
            page--;
            mComplaintOrderAdapter.loadMoreFail();
        }
        isFromPullDownRefresh = false;
        mSwipeRefreshLayout.setRefreshing(false);
        mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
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
            case R.id.network_error_root:

                break;
        }
    }

    /**
     * Rows are not cleared here. The flag makes the reply replace them, so they stay visible until
     * the new page arrives.
     */
    @Override
    public void onRefresh() {
        page = 1;
        isFromPullDownRefresh = true;
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration happens only on the first onStart and lasts until onDestroy, so an onStop
        // and onStart cycle does not register twice.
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
        if (mComplaintOrderAdapter != null) {
            mComplaintOrderAdapter.cancelAllTimers();
        }
    }

    /**
     * Holds all loaded rows across pages and backs the adapter. Only parseData adds or clears
     * rows.
     */
    List<ComplaintOrderEntity.DataBean.ListBean> complaintOrderList = new ArrayList();

    @Override
    public void onSuccess(String result, int requestCode) {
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
     * Runs on the main thread. It resets page and the flag like onRefresh but leaves the spinner
     * off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ComplaintRepairingOrderEntity mRepairingComplaintOrderEntity) {
        isFromPullDownRefresh = true;
        page = 1;
        initData();
    }

    /**
     * Handles ComplaintOrderStartDealEntity with the same reset, so either event reloads the list
     * from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ComplaintOrderStartDealEntity event) {
        isFromPullDownRefresh = true;
        page = 1;
        initData();
    }

    private boolean isJumpOrderRefresh = false;

}
