/*
 * Shows a pull-to-refresh, paged list of repair orders fetched with getMonitorMyOrderList (status
 * argument "3", 10 rows per page), and lets the user open an order's details or dial its mobile
 * number. Creating the view starts a first refresh. A pull-down, a RepairingRefreshEntity event
 * and a MyOrderFailedEntity event each reset to page 1, while scrolling to the end asks for the
 * next page. Every network reply comes back through the XCallBack methods, which route by source
 * number: 124 is parsed as a BackHomeConfirmEntity, and any other source is treated as a list
 * page. The page counter and the isFromPullDownRefresh flag are shared between the request side
 * and parseData, which uses the flag to decide whether to replace the rows or append to them.
 */
package com.obrevo.guest.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.obrevo.guest.activity.BackHomeArrivedActivity;
import com.obrevo.guest.activity.OwnerCommitInfoActivity;
import com.obrevo.guest.activity.OwnerOrderDetailsActivity;
import com.obrevo.guest.adapter.OrderMonitorListAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.BackHomeConfirmEntity;
import com.obrevo.guest.entity.CommitEntity;
import com.obrevo.guest.entity.MyOrderFailedEntity;
import com.obrevo.guest.entity.OwnerMyOrderListEntity;
import com.obrevo.guest.entity.RepairingRefreshEntity;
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
 * 管家-监控-维修中列表
 */
public class OrderMonitorRepairingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, HttpCenter.XCallBack {

    /**
     * Root view inflated in init; initComponent looks up its children from it, so it must be set
     * first.
     */
    private View view;

    /**
     * Panel shown when a page fails or the server returns a non-zero code, and hidden again on any
     * successful page.
     */
    private LinearLayout mLLNetworkErrorRoot;

    private OrderMonitorListAdapter mOrderMonitorListAdapter;

    private EventBus mEventBus;

    private SwipeRefreshLayout mOwner_my_order_refresh;

    private RecyclerView mRVList;

    /**
     * Set by every page-1 reload and cleared when that reply is handled, so parseData knows to
     * drop the old rows before adding the new ones instead of appending.
     */
    private boolean isFromPullDownRefresh = false;

    /**
     * List handed to the adapter; rows are added and cleared here and followed by
     * notifyDataSetChanged, and the click handlers index into it by adapter position.
     */
    private List<OwnerMyOrderListEntity.DataBean.ListBean> mOrderMonitorBeanList = new ArrayList<>();

    /**
     * Page of the last request, starting at 1 with size rows per page; load-more increments it
     * before asking, and parseListError steps it back on failure.
     */
    private int page = 1;
    private int size = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, container, savedInstanceState);
    }

    /**
     * Order matters: the layout is inflated before views are looked up, and the adapter and
     * listeners are wired before the first request. The spinner is switched on by hand because
     * calling onRefresh directly does not show it.
     */
    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_monitor_repairing, container, false);
        initComponent();
        initSwipeRefreshLayoutSet();
        initRegisterListener();

        mOwner_my_order_refresh.setRefreshing(true);
        onRefresh();
        return view;
    }

    private void initComponent() {
        mOwner_my_order_refresh = view.findViewById(R.id.frag_order_monitor_refresh);
        mRVList = view.findViewById(R.id.frag_order_monitor_rcv);
        mLLNetworkErrorRoot = view.findViewById(R.id.frag_order_monitor_no_data);
    }

    private void initRegisterListener() {

        mOwner_my_order_refresh.setOnRefreshListener(this);
        mLLNetworkErrorRoot.setOnClickListener(this);
    }

    /**
     * Configures the spinner and also builds the adapter, the load-more listener and the row click
     * handling; it needs mRVList from initComponent.
     */
    private void initSwipeRefreshLayoutSet() {

        mOwner_my_order_refresh.setSize(SwipeRefreshLayout.DEFAULT);
        mOwner_my_order_refresh.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );

        mOrderMonitorListAdapter = new OrderMonitorListAdapter(R.layout.order_monitor_list_item, mOrderMonitorBeanList);

        mOrderMonitorListAdapter.isFirstOnly(false);
        mOrderMonitorListAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The empty view, with its no-orders message, appears while the adapter's list has no
        // rows.
        mOrderMonitorListAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(), R.mipmap.all_no_data, "亲，您还没有工单哦～"));

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRVList.setLayoutManager(manager);
        mRVList.setAdapter(mOrderMonitorListAdapter);

        mOrderMonitorListAdapter.setOnLoadMoreListener(
                new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // Pre-incrementing makes the request ask for the next page. If page 2 was
                        // loaded, this sends 3, and a failure brings page back to 2 so a retry
                        // asks for 3 again.
                        DataInterface.getMonitorMyOrderList(OrderMonitorRepairingFragment.this, String.valueOf(MyApplication.communityId), String.valueOf(MyApplication.workerId), "3", ++page, size);
                    }
                }, mRVList
        );

        mOrderMonitorListAdapter.setOnItemChildClickListener(
                new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {

                        // A click on the row's type text view dials the number; any other clicked
                        // child opens the order details with src 7 and the row's repair id.
                        if (view.getId() != R.id.owner_my_order_item_tv_type) {

                            Intent intent = new Intent(getActivity(), OwnerOrderDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("src", 7);
                            bundle.putInt("rId", mOrderMonitorBeanList.get(i).getRepairId());
                            intent.putExtra("detailParams", bundle);
                            startActivity(intent);
                        } else {

                            String phoneNum = mOrderMonitorBeanList.get(i).getMobile();
                            // Besides null and empty, the literal text "null" is skipped, so a
                            // value serialised that way never becomes a tel: URI.
                            if (phoneNum == null || "null".equals(phoneNum) || phoneNum.isEmpty()) {
                                return;
                            }

                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                    }
                }
        );
    }

    /**
     * Asks whether handling the order needs photos and a remark. "否" calls backHomeSubmit at once
     * with two nulls and 1, and its reply arrives through this fragment's callbacks. "是" opens
     * BackHomeArrivedActivity with the repair id and src "2". "稍后处理" has no callback, so it only
     * closes the dialog.
     */
    private void showChoiceTypeForCommit(final int position) {

        new MaterialDialog.Builder(getActivity())
                .title("提示")
                .titleColor(Color.parseColor("#333333"))
                .iconRes(R.mipmap.common_alert)
                .maxIconSize(70)
                .content("处理工单是否需要上传图片及备注？")
                .contentColor(Color.parseColor("#333333"))
                .positiveText("稍后处理")
                .positiveColor(Color.parseColor("#cccccc"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .negativeText("是")
                .negativeColor(Color.parseColor("#1bb2cd"))
                .neutralText("否")
                .neutralColor(Color.parseColor("#1bb2cd"))
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        DataInterface.backHomeSubmit(OrderMonitorRepairingFragment.this, String.valueOf(MyApplication.workerId), mOrderMonitorBeanList.get(position).getRepairId() + "", null, null, 1);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Intent intent = new Intent(getActivity(), BackHomeArrivedActivity.class);
                        intent.putExtra("repairId", mOrderMonitorBeanList.get(position).getRepairId() + "");
                        intent.putExtra("src", "2");
                        startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * Asks the user to confirm the repair is done. Only the positive button acts: it opens
     * OwnerCommitInfoActivity with a confirmParams bundle filled from the row at position. The
     * cancel callback is empty.
     */
    private void showRepairedConfirmDialog(final int position) {

        new MaterialDialog.Builder(getActivity())
                .title("提示")
                .titleColor(Color.parseColor("#333333"))
                .content("请确认已经完成修复？")
                .contentColor(Color.parseColor("#333333"))
                .iconRes(R.mipmap.common_alert)
                .maxIconSize(70)
                .positiveText("确定")
                .positiveColor(Color.parseColor("#019fd9"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .negativeText("取消")
                .negativeColor(Color.parseColor("#cccccc"))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Intent intent = new Intent(getActivity(), OwnerCommitInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("secondTypeName", mOrderMonitorBeanList.get(position).getSecondTypeName());
                        bundle.putInt("secondTypeId", mOrderMonitorBeanList.get(position).getSecondTypeId());
                        bundle.putString("taskTypeName", mOrderMonitorBeanList.get(position).getTaskTypeName());
                        bundle.putInt("taskTypeId", mOrderMonitorBeanList.get(position).getTaskTypeId());
                        bundle.putString("HouseId", String.valueOf(mOrderMonitorBeanList.get(position).getHouseId()));
                        bundle.putInt("RId", mOrderMonitorBeanList.get(position).getRepairId());
                        bundle.putInt("warranty", mOrderMonitorBeanList.get(position).getWarranty());
                        bundle.putInt("tag", mOrderMonitorBeanList.get(position).getTag());
                        bundle.putString("typeCode", mOrderMonitorBeanList.get(position).getTypeCode());
                        intent.putExtra("confirmParams", bundle);
                        startActivity(intent);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                })
                .show();
    }

    /**
     * A workerId of 0 is taken to mean the login info is not loaded yet, so refreshLoginInfo runs
     * before the ids are turned into request strings.
     */
    private void initData() {

        if (MyApplication.workerId == 0)
            SharedPerferenceUtil.refreshLoginInfo(getContext());

        DataInterface.getMonitorMyOrderList(this, String.valueOf(MyApplication.communityId), String.valueOf(MyApplication.workerId), "3", page, size);
    }

    /**
     * Handles one list page. With code 0 the error panel hides, a pending refresh clears the old
     * rows, and the new rows are appended. An empty page ends paging if rows are already shown,
     * but marks load-more as failed while the list is still empty. For example, page 1 with 10
     * rows followed by page 2 with 0 rows calls loadMoreEnd. A parse exception is handled like a
     * network failure.
     */
    private void parseData(String json) {

        try {
            OwnerMyOrderListEntity bean = JsonParserUtil.getSingleBean(json, OwnerMyOrderListEntity.class);
            if (bean.getCode() == 0) {

                mLLNetworkErrorRoot.setVisibility(View.GONE);

                // The flag is cleared here so later load-more pages after this refresh append.
                if (isFromPullDownRefresh) {

                    isFromPullDownRefresh = false;
                    mOrderMonitorBeanList.clear();
                }

                if (bean.getData().getList() != null && bean.getData().getList().size() > 0) {

                    List<OwnerMyOrderListEntity.DataBean.ListBean> list = bean.getData().getList();

                    mOrderMonitorBeanList.addAll(list);
                    mOrderMonitorListAdapter.notifyDataSetChanged();
                    mOrderMonitorListAdapter.loadMoreComplete();
                } else {

                    if (mOrderMonitorBeanList.size() > 0) {
                        mOrderMonitorListAdapter.loadMoreEnd();
                    } else {
                        mOrderMonitorListAdapter.loadMoreFail();
                    }
                }
                mOrderMonitorListAdapter.notifyDataSetChanged();

                // The whole parsed page is posted on the default EventBus for any other
                // subscribers.
                EventBus.getDefault().post(bean);
                mOwner_my_order_refresh.setRefreshing(false);
            } else {

                // A non-zero code shows the server message and the error panel; page and the
                // refresh flag are left as they are.
                ToastUtil.show(getContext(), bean.getMessage());
                mOwner_my_order_refresh.setRefreshing(false);
                mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            parseListError();
        }
    }

    /**
     * Only stops the spinner and shows the error panel; it changes neither the list nor the paging
     * state.
     */
    private void parseError() {
        mOwner_my_order_refresh.setRefreshing(false);
        mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
    }

    /**
     * A failed list page: a failed refresh drops its flag, a failed load-more steps the page back.
     */
    private void parseListError() {
        parseError();
        if (isFromPullDownRefresh) {
            isFromPullDownRefresh = false;
        } else if (page > 1) {
            page--;
            mOrderMonitorListAdapter.loadMoreFail();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.frag_order_monitor_no_data:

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

    /**
     * Called by the SwipeRefreshLayout on a pull and once from init; page is reset before initData
     * so the request asks for page 1.
     */
    @Override
    public void onRefresh() {

        isFromPullDownRefresh = true;
        page = 1;
        initData();
    }

    @Override
    public void onStart() {
        // onStart can run many times; the null check registers with EventBus only once, and that
        // registration lasts until onDestroy.
        super.onStart();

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

    @Override
    public void onSuccess(String result, int source) {

        if (source != 124) {
            parseData(result);
        } else {

            //回家提交结果
            try {
                BackHomeConfirmEntity entity = JsonParserUtil.getSingleBean(result, BackHomeConfirmEntity.class);
                if (entity.getCode() == 0) {
                    EventBus.getDefault().post(new CommitEntity());
                }else {
                    ToastUtil.show(entity.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Throwable ex, int source) {

        // A failed back-home submit (124) asked for no list page.
        if (source != 124) {
            parseListError();
        } else {
            parseError();
        }
    }

    @Override
    public void onCancelled(int source) {

    }

    /**
     * Runs on the main thread and reloads from page 1 exactly as a pull-down does, but without
     * calling setRefreshing(true).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RepairingRefreshEntity repairingRefreshEntity) {

        isFromPullDownRefresh = true;
        page = 1;
        initData();
    }

    /**
     * Same page-1 reload, triggered by a MyOrderFailedEntity event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MyOrderFailedEntity myOrderFailedEntity) {

        isFromPullDownRefresh = true;
        page = 1;
        initData();
    }
}
