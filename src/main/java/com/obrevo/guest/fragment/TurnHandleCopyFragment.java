/*
 * Shows the current worker's orders in a pull-to-refresh list and lets the user hand an order over
 * to another worker or open its detail screen. Creating the view fires two independent requests,
 * one for the community's worker list and one for the worker's orders, and both answers return
 * through onSuccess, routed by request code. The worker list is kept as beans plus a parallel list
 * of names, which the hand-over dialog and the detail screen both need. When an item is clicked
 * before any workers have loaded, the click only re-requests them behind a loading dialog. Bus
 * events and pull-down reload the orders, and every successful order load is re-posted on the
 * default EventBus.
 */
package com.obrevo.guest.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.MyOrderDetailActivity;
import com.obrevo.guest.adapter.TurnHandleOrderCopyAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.AllOrderEntity;
import com.obrevo.guest.entity.AllWorkerEntity;
import com.obrevo.guest.entity.JumpOrderEntity;
import com.obrevo.guest.entity.MyOrderFailedEntity;
import com.obrevo.guest.entity.TurnHandlerOrderEntity;
import com.obrevo.guest.entity.UnrepairRefreshEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.nozzle.SwipeScrollListener;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LoadingUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TurnHandleCopyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener
        , View.OnClickListener, TurnHandleOrderCopyAdapter.OnOrderItemClickListener, HttpCenter.XCallBack {
    private View view;
    private ListView mUnRepairListView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Last parsed order response; the hand-over dialog looks its order up by list position here,
     * which matches the adapter because the adapter is built from this same list.
     */
    private AllOrderEntity mAllOrderEntity;
    private TurnHandleOrderCopyAdapter mTurnHandleAdapter;
    private LinearLayout mLLNetworkErrorRoot;
    private LinearLayout mLLNoRelativeContentRoot;
    /**
     * Set only by onRefresh and cleared after a successful order parse, so the refresh-complete
     * toast appears for pull-downs and not for loads started by creation or bus events.
     */
    private boolean isFromPullDownRefresh = false;
    private EventBus mEventBus;
    /**
     * Passed as the type argument of the worker request; every worker request in this class uses
     * this value.
     */
    private int ALL_WORKERS = -1;
    /**
     * Index i here must match index i of mWorkerStrList, because the dialog maps the chosen name's
     * index straight into this list to get the worker id.
     */
    private List<AllWorkerEntity.WorkerlistBean> mWorkerList;
    private ArrayList<String> mWorkerStrList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, container);
    }

    private View init(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_turn_handle, container, false);
        initComponent();
        initRegisterListener();
        initSwipeRefreshLayoutSet();
        // The spinner is shown before the requests go out and is cleared by the order parse or by
        // parseError.
        mSwipeRefreshLayout.setRefreshing(true);
        // The two requests are not chained, so their responses may arrive in either order; the
        // order parse does not read the worker list.
        initData(ALL_WORKERS);
        initData();
        view.requestFocus();
        return view;
    }

    private void initRegisterListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mLLNetworkErrorRoot.setOnClickListener(this);
    }

    private void initComponent() {
        mWorkerList = new ArrayList<>();
        mWorkerStrList = new ArrayList<>();
        mUnRepairListView = (ListView) view.findViewById(R.id.frag_turn_handle_listview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.frag_un_repair_swipe_refresh_layout);
        mUnRepairListView.setOnScrollListener(new SwipeScrollListener(mSwipeRefreshLayout));
        mLLNetworkErrorRoot = (LinearLayout) view.findViewById(R.id.network_error_root);
        mLLNoRelativeContentRoot = (LinearLayout) view.findViewById(R.id.no_relative_order_root);
    }

    private void initSwipeRefreshLayoutSet() {
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    private void initData(int type) {
        // A community id of -1 makes it reload login info from preferences before the request
        // reads MyApplication.communityId.
        if (MyApplication.communityId == -1) {
            SharedPerferenceUtil.refreshLoginInfo(getActivity());
        }
        DataInterface.getAllTurnHandleWorker(this, type, MyApplication.communityId);
    }

    private void initData() {
        // Same pattern: a worker id of 0 triggers a reload of login info before the order request.
        if (MyApplication.workerId == 0) {
            SharedPerferenceUtil.refreshLoginInfo(getContext());
        }
        DataInterface.getMyOrder(this, MyApplication.workerId, -1);
    }

    private void parseOrderData(String response) {
        try {
            mAllOrderEntity = JsonParserUtil.getSingleBean(response, AllOrderEntity.class);
            // Code 0 is the only success case; any other code shows the error view with the server
            // message.
            if (mAllOrderEntity.getCode() == 0) {
                // If data is present but its list is null, size() throws and the catch shows the
                // error view instead.
                if (mAllOrderEntity.getData() == null || mAllOrderEntity.getData().getList().size() == 0) {
                    mLLNoRelativeContentRoot.setVisibility(View.VISIBLE);
                    mLLNetworkErrorRoot.setVisibility(View.GONE);
                } else {
                    mLLNoRelativeContentRoot.setVisibility(View.GONE);
                    mLLNetworkErrorRoot.setVisibility(View.GONE);
                }
                if (mAllOrderEntity.getData() != null) {
                    // The adapter is rebuilt on every load; registering this fragment as listener
                    // routes item clicks to onClickIntoOrderDetail and onClickIntoTurnHandleOrder.
                    mTurnHandleAdapter = new TurnHandleOrderCopyAdapter(getActivity(), mAllOrderEntity.getData().getList(), 1);
                    mTurnHandleAdapter.setOnOrderItemClickListener(this);
                    mUnRepairListView.setAdapter(mTurnHandleAdapter);
                } else {
                    mUnRepairListView.setAdapter(null);
                }
                // The whole parsed entity goes to other bus subscribers; this class does not
                // subscribe to AllOrderEntity, so it does not reload itself.
                EventBus.getDefault().post(mAllOrderEntity);
                mSwipeRefreshLayout.setRefreshing(false);
                if (isFromPullDownRefresh) {
                    ToastUtil.show("刷新完成");
                    isFromPullDownRefresh = false;
                }
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
                mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
                ToastUtil.show(mAllOrderEntity.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            mSwipeRefreshLayout.setRefreshing(false);
            mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
        }
    }

    private void parseWorkerInfo(String response) {
        try {
            AllWorkerEntity allWorkerInfo = JsonParserUtil.getSingleBean(response, AllWorkerEntity.class);
            if (allWorkerInfo.getCode() == 0) {
                // Replaces the bean list and rebuilds the names from scratch so both lists keep
                // the same order and length. A null worker list makes the loop throw, leaving
                // mWorkerList null, which the click handlers treat as not loaded.
                mWorkerList = allWorkerInfo.getWorkerlist();
                mWorkerStrList.clear();
                for (AllWorkerEntity.WorkerlistBean temp :
                        mWorkerList) {
                    mWorkerStrList.add(temp.getName());
                }
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
                ToastUtil.show(allWorkerInfo.getMessage());
            }
            // Hides the loading dialog that the click handlers show; the original click is not
            // replayed, so the user must click again once workers are loaded.
            LoadingUtil.hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
            mSwipeRefreshLayout.setRefreshing(false);
            LoadingUtil.hideLoading();
        }
    }

    private void parseTurnHandle(String response) {
        try {
            TurnHandlerOrderEntity entity = JsonParserUtil.getSingleBean(response, TurnHandlerOrderEntity.class);
            // Only reports the result; the order list is not reloaded here.
            if (entity.getCode() == 0) {
                ToastUtil.show("转办成功");
            } else {
                ToastUtil.show("转办失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("转办失败");
        }
    }

    /**
     * Handles failure for every request code, including a hand-over, so a failed hand-over shows
     * the network error view rather than the failure toast.
     */
    private void parseError() {
        mSwipeRefreshLayout.setRefreshing(false);
        LoadingUtil.hideLoading();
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

        }
    }

    @Override
    public void onRefresh() {
        // Pull-down reloads only the orders; the worker list is kept as it was.
        initData();
        isFromPullDownRefresh = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check makes registration happen once per instance even if onStart runs again;
        // the matching unregister is in onDestroy.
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
    public void onSuccess(String response, int requestCode) {
        switch (requestCode) {
            case DataInterface.request_my_order_mark:
                parseOrderData(response);
                break;
            case DataInterface.request_all_turn_handle_worker_mark:
                parseWorkerInfo(response);
                break;
            case DataInterface.request_turn_handle_order_mark:
                parseTurnHandle(response);
                break;
        }
    }

    @Override
    public void onError(Throwable throwable, int requestCode) {
        parseError();
    }

    @Override
    public void onCancelled(int requestCode) {

    }


    /**
     * Each of the three event types only triggers an order reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JumpOrderEntity entity) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MyOrderFailedEntity entity) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnrepairRefreshEntity entity) {
        initData();

    }

    /**
     * position is the adapter row, used to read that order's rId from mAllOrderEntity. The list
     * preselects the first worker, and which indexes mWorkerList. For example, choosing the third
     * name sends mWorkerList.get(2).getId(). Returning true accepts the selection.
     */
    private void showTurnConfirmDialog(final int position) {
        new MaterialDialog.Builder(getActivity())
                .title("请选择转接工单的师傅")
                .items(mWorkerStrList)
                .iconRes(R.mipmap.supervise_master)
                .maxIconSize(80)
                .contentColor(Color.parseColor("#777777"))
                .buttonRippleColor(Color.parseColor("#777777"))
                .titleColor(Color.parseColor("#333333"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .widgetColorRes(R.color.appTheme)
                .positiveColorRes(R.color.appTheme)
                .negativeColorRes(R.color.grey)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        DataInterface.turnHandlerOrder(TurnHandleCopyFragment.this
                                , mAllOrderEntity.getData().getList().get(position).getRId()
                                , mWorkerList.get(which).getId());
                        return true;
                    }
                }).negativeText("取消")
                .positiveText("确定")
                .show();
    }


    @Override
    public void onClickIntoOrderDetail(int rId) {
        // With workers loaded, the detail screen gets src -1, the worker names and rId inside the
        // "detailParams" bundle. The bean list goes as a separate extra cast to Serializable, so
        // the list object must actually be serializable.
        if (mWorkerList != null && mWorkerList.size() > 0) {
            Intent intent = new Intent(getActivity(), MyOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("src", -1);
            bundle.putStringArrayList("workerStrList", mWorkerStrList);
            bundle.putInt("rId", rId);
            intent.putExtra("detailParams", bundle);
            intent.putExtra("workerBeanList", (Serializable) mWorkerList);
            startActivity(intent);
        } else {
            // Without workers, this only fetches them and shows loading; the detail screen opens
            // on the next click.
            initData(ALL_WORKERS);
            LoadingUtil.showLoading(getActivity(), "正在获取师傅信息...");
        }
    }

    @Override
    public void onClickIntoTurnHandleOrder(int position) {
        if (mWorkerList != null && mWorkerList.size() > 0) {   //在有获取到师傅信息的情况下
            showTurnConfirmDialog(position);
        } else {
            initData(ALL_WORKERS); //在处理转办的时候如果发现师傅信息没有获取到，则重新获取一遍，防止出错
            LoadingUtil.showLoading(getActivity(), "正在获取师傅信息...");
        }

    }
}
