/*
 * Shows the complaint orders for the current community and worker, requested with the fixed
 * arguments 5 and 3 and paged by page. init sets up the swipe refresh layout and adapter, starts
 * the spinner and sends the first request; every response, whatever its key, goes to parseData or
 * parseError. Pull-to-refresh and three EventBus events reset page to 1 and set a flag that makes
 * the next code 0 response replace the list instead of appending. Registration on the default
 * EventBus lasts from the first onStart to onDestroy, which also cancels the adapter's timers.
 */
package com.obrevo.guest.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class CompleteComplaintFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, HttpCenter.XCallBack {
    /**
     * Last parsed response; after each code 0 response it is also posted on the default EventBus.
     */
    private ComplaintOrderEntity complaintOrderEntity;
    private RecyclerView mUnRepairListView;
    private ComplaintOrderAdapter mComplaintOrderAdapter;
    private EventBus mEventBus;
    private View view;
    private LinearLayout mLLNetworkErrorRoot;
    private LinearLayout mLLNoRelativeContentRoot;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Both flags are cleared only by a code 0 response in parseData, so after a failed refresh the
     * next successful response still clears the list.
     */
    private boolean isFromPullDownRefresh = false;
    private int page = 1;
    /**
     * Shared by reference with the adapter; the item click handler indexes it by adapter position.
     */
    List<ComplaintOrderEntity.DataBean.ListBean> complaintOrderList = new ArrayList<>();
    private boolean isJumpOrderRefresh = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return init(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_un_repair_complaint, container, false);
        initComponent();
        initRegisterListener();
        initSwipeRefreshLayoutSet();
        // The spinner shows from before the first request until parseData or parseError stops it.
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
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        //        初始化数据
        mComplaintOrderAdapter = new ComplaintOrderAdapter(R.layout.complaint_order_list_item, complaintOrderList);
        mComplaintOrderAdapter.isFirstOnly(false);
        mComplaintOrderAdapter.setLoadMoreView(new CustomLoadMoreView());
        mComplaintOrderAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(), R.mipmap.all_no_data, "亲，您还没有工单哦～"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mUnRepairListView.setLayoutManager(layoutManager);
        mUnRepairListView.setAdapter(mComplaintOrderAdapter);
        // Dividers are 10 dp converted to pixels for the screen density, drawn in easy_green.
        mUnRepairListView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, DensityUtil.dip2px(getActivity(), 10), R.color.easy_green));
        // Load-more raises page first; parseError lowers it again if that request fails, e.g. a
        // failed page 3 leaves page at 2.
        mComplaintOrderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page = page + 1;
                DataInterface.getComplaintOrderList(CompleteComplaintFragment.this, String.valueOf(MyApplication.communityId), String.valueOf(MyApplication.workerId), 5, 3, page);
            }
        }, mUnRepairListView);
        mComplaintOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Only taps on the row's content view open the details screen, with the repair id
                // passed as a string; other child views do nothing here.
                switch (id) {
                    case R.id.act_complaint_ll_all_content:
                        Intent intent = new Intent(getContext(), ComplaintOrderDetailsActivity.class);
                        intent.putExtra("repairId", (complaintOrderList.get(position).getRepairId() + ""));
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Requests the current page. The event handlers reset page and set a clear flag first, so
     * their results replace the list.
     */
    private void initData() {
        // A workerId of 0 is taken as not yet loaded, so the stored login info is reloaded before
        // the ids are read for the request.
        if (MyApplication.workerId == 0) {
//            说明改字段未被赋值
            SharedPerferenceUtil.refreshLoginInfo(getContext());

        }
//        已完成
        DataInterface.getComplaintOrderList(this, String.valueOf(MyApplication.communityId), String.valueOf(MyApplication.workerId), 5, 3, page);
    }


    private void parseData(String result) {
        try {
            complaintOrderEntity = JsonParserUtil.getSingleBean(result, ComplaintOrderEntity.class);
            // Only code 0 hides the error root and changes the list; any other code keeps the
            // rows, shows the error root and toasts the server message.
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
                // An empty page ends load-more when rows are already shown, but is marked as a
                // failed load when the list is still empty, e.g. a refresh that returns nothing.
                if (complaintOrderEntity.getData().getList() != null && complaintOrderEntity.getData().getList().size() > 0) {
                    List<ComplaintOrderEntity.DataBean.ListBean> listBeans = complaintOrderEntity.getData().getList();
                    complaintOrderList.addAll(listBeans);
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
                // The whole response is broadcast; this fragment subscribes only to the three
                // event types below, so it does not receive its own post.
                EventBus.getDefault().post(complaintOrderEntity);
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
                mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
                ToastUtil.show(complaintOrderEntity.getMessage());

            }
        } catch (Exception e) {
            // Any parse exception, including a null data object, is handled the same way as a
            // network error.
            e.printStackTrace();
            parseError();
        }


    }

    /**
     * Network errors keep the existing rows, swap the spinner for the error root and mark
     * load-more as failed so the same page can be requested again.
     */
    private void parseError() {
        mSwipeRefreshLayout.setRefreshing(false);
        mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
        // Page 1 is never lowered, so a failed first load retries page 1.
        if (page > 1) {
            page = page - 1;
        }
        mComplaintOrderAdapter.loadMoreFail();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.network_error_root:

                break;
            case R.id.no_relative_order_root:
                break;

        }
    }


    @Override
    public void onRefresh() {
        // The old rows stay visible until the new first page arrives, because the flag makes
        // parseData drop them only then.
        page = 1;
        isFromPullDownRefresh = true;
        initData();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Guarded so repeated onStart calls do not register the same subscriber twice, which
        // EventBus rejects with an exception.
        if (mEventBus == null) {
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);//注册
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if onStart ran; bus registration and adapter timers end when the
        // fragment is destroyed, not when its view is.
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
        if (mComplaintOrderAdapter != null) {
            mComplaintOrderAdapter.cancelAllTimers();
        }
    }


    @Override
    public void onSuccess(String result, int key) {
        // The key is not checked, so any request made with this callback lands in parseData.
        parseData(result);

    }

    @Override
    public void onError(Throwable ex, int key) {
        parseError();

    }

    @Override
    public void onCancelled(int key) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * All three events are delivered on the main thread and re-request the first page, replacing
     * the rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JumpOrderEntity jumpOrderEntity) {
        page = 1;
        isJumpOrderRefresh = true;
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MyOrderFailedEntity myOrderFailedEntity) {
        page = 1;
        isJumpOrderRefresh = true;
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnrepairRefreshEntity unrepairRefreshEntity) {
        page = 1;
        isJumpOrderRefresh = true;
        initData();
    }

}
