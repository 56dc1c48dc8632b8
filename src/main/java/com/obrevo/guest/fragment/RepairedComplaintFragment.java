/*
 * Shows a paged, pull-to-refresh list of complaint orders, requested with list arguments 4 and 3,
 * and opens the detail screen for a tapped row. onCreateView builds the views, ties the adapter to
 * complaintOrderList and asks for page 1. HttpCenter replies come back to onSuccess, which parses
 * and appends rows, or to onError, which shows the error view. page, isFromPullDownRefresh and
 * complaintOrderList are shared by these paths. A pull-down or a RepairedComplaintOrderEntity
 * event resets page to 1 and sets the flag, so the next good reply replaces the rows instead of
 * appending to them.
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
import com.obrevo.guest.activity.ComplaintOrderDetailsActivity;
import com.obrevo.guest.adapter.ComplaintOrderAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.ComplaintOrderEntity;
import com.obrevo.guest.entity.RepairedComplaintOrderEntity;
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

public class RepairedComplaintFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, HttpCenter.XCallBack {
    private View view;
    private RecyclerView mUnRepairListView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout mLLNetworkErrorRoot;
    private LinearLayout mLLNoRelativeContentRoot;
    private EventBus mEventBus;
    private ComplaintOrderAdapter mComplaintOrderAdapter;
    /**
     * Set by onRefresh and by the refresh event. The next reply, good or bad, clears it, and a
     * good reply first empties complaintOrderList.
     */
    private boolean isFromPullDownRefresh = false;
    /**
     * The last page asked for, starting at 1. Load-more bumps it before sending, so it always
     * names the page whose reply is pending.
     */
    private int page = 1;
    private ComplaintOrderEntity complaintOrderEntity;

    public RepairedComplaintFragment() {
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

    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: views must be found before listeners and the adapter use them, and
        // the spinner goes on before the first request so parseData or parseError can turn it off.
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
        // The adapter is built on this fragment's own complaintOrderList, so parseData changes
        // rows by editing that list and notifying the adapter. The field initializer has already
        // run at construction, so the list is not null here.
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
                // ++page advances before the call, so after page 1 the first scroll to the end
                // asks for page 2.
                DataInterface.getComplaintOrderList(RepairedComplaintFragment.this, String.valueOf(MyApplication.communityId),
                        String.valueOf(MyApplication.workerId), 4, 3, ++page);

            }
        }, mUnRepairListView);

        mComplaintOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.act_complaint_ll_all_content:
                        Intent intent = new Intent(getContext(), ComplaintOrderDetailsActivity.class);
                        // position indexes complaintOrderList directly; it matches the adapter
                        // rows because the adapter shares that list. repairId goes out as a
                        // String.
                        intent.putExtra("repairId", "" + complaintOrderList.get(position).getRepairId());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    private void initData() {
        // When workerId is still 0, login info is refreshed first, because the request below reads
        // MyApplication.workerId only after this check.
        if(MyApplication.workerId ==0){
            SharedPerferenceUtil.refreshLoginInfo(getContext());
        }
        DataInterface.getComplaintOrderList(this, String.valueOf(MyApplication.communityId),
                String.valueOf(MyApplication.workerId), 4, 3, page);
    }

    private void parseData(String value) {
        try {
            complaintOrderEntity = JsonParserUtil.getSingleBean(value, ComplaintOrderEntity.class);
            // Code 0 is the only success value. Any other code shows the error view and the server
            // message and keeps the current rows.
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
                // Rows are appended and the next load-more is allowed. An empty or null list gives
                // loadMoreEnd when rows exist (page 3 empty after 20 rows ends the list) and a
                // failed footer when nothing is loaded. page is not stepped back in either case.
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
                // The whole parsed reply, not just its rows, goes to subscribers of
                // ComplaintOrderEntity on the default bus.
                EventBus.getDefault().post(complaintOrderEntity);
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                // Only the flag is cleared. The old rows stay until a later pull-down succeeds.
                isFromPullDownRefresh = false;
                mSwipeRefreshLayout.setRefreshing(false);
                mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
                ToastUtil.show(complaintOrderEntity.getMessage());
            }
        } catch (Exception e) {
            // A JSON error or a null data block ends up here. It is printed and handled like a
            // failed request.
            e.printStackTrace();
            parseError();
        }
    }

    private void parseError() {
        // The rows already loaded stay. The spinner stops and the error view appears. A failed
        // load-more marks the footer failed and steps the page back so a retry asks for it again.
        mSwipeRefreshLayout.setRefreshing(false);
        mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
        // A pull-down resets page to 1 before its request, so a failed refresh skips this branch
        // and leaves the footer alone.
        if (page > 1) {
            page--;
            mComplaintOrderAdapter.loadMoreFail();
        }
        isFromPullDownRefresh = false;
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

    @Override
    public void onRefresh() {
        // The flag is set before the request so that the reply, not the swipe, clears the old
        // rows, which stay on screen until then.
        page = 1;
        isFromPullDownRefresh = true;
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check means registration happens once per instance, so onStart after onStop
        // does not register twice. Registration lasts until onDestroy.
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
     * Holds every loaded row across pages and backs the adapter. Only parseData adds or clears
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
     * Runs on the main thread so it can reach the views. It repeats onRefresh's reset but does not
     * turn the spinner on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RepairedComplaintOrderEntity mRepairedComplaintOrderEntity) {
        page = 1;
        isFromPullDownRefresh = true;
        initData();
    }

    private boolean isJumpOrderRefresh = false;

}
