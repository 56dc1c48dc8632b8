/*
 * Shows the current worker's orders in a pull-to-refresh list, giving the adapter the community's
 * worker list. The two requests are chained: creating the view asks only for workers, and a
 * successful worker response then requests the orders. Pull-down and bus events request only the
 * orders again, reusing whatever worker list was last loaded. As in the sibling list, every
 * successful order load is re-posted on the default EventBus.
 */
package com.obrevo.guest.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obrevo.guest.R;
import com.obrevo.guest.adapter.TurnHandleOrderAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.AllOrderEntity;
import com.obrevo.guest.entity.AllWorkerEntity;
import com.obrevo.guest.entity.JumpOrderEntity;
import com.obrevo.guest.entity.MyOrderFailedEntity;
import com.obrevo.guest.entity.UnrepairRefreshEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.nozzle.SwipeScrollListener;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TurnHandleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, HttpCenter.XCallBack {
    private View view;
    private ListView mUnRepairListView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private AllOrderEntity mAllOrderEntity;
    private TurnHandleOrderAdapter mTurnHandleAdapter;
    private LinearLayout mLLNetworkErrorRoot;
    private LinearLayout mLLNoRelativeContentRoot;
    private boolean isFromPullDownRefresh = false;
    private EventBus mEventBus;
    /**
     * Passed as the type argument of the worker request; the only call uses this value.
     */
    private int ALL_WORKERS = -1;
    /**
     * Null until a worker response succeeds; it is handed to each new adapter as it stands.
     */
    private List<AllWorkerEntity.WorkerlistBean> mWorkerList;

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
        mSwipeRefreshLayout.setRefreshing(true);
        // Only the worker request starts here; parseWorkerInfo issues the order request after
        // success, so if workers fail, no orders load and the error view stays.
        initData(ALL_WORKERS);
        view.requestFocus();
        return view;
    }

    private void initRegisterListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mLLNetworkErrorRoot.setOnClickListener(this);
    }

    private void initComponent() {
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
        // A community id of -1 reloads login info from preferences before the request reads it.
        if (MyApplication.communityId == -1) {
            SharedPerferenceUtil.refreshLoginInfo(getActivity());
        }
        DataInterface.getAllTurnHandleWorker(this, type, MyApplication.communityId);
    }

    private void initData(){
        // A worker id of 0 likewise reloads login info before asking for orders.
        if(MyApplication.workerId == 0){
            SharedPerferenceUtil.refreshLoginInfo(getContext());
        }
        DataInterface.getMyOrder(this,MyApplication.workerId,-1);
    }

    private void parseOrderData(String response) {
        try {
            mAllOrderEntity = JsonParserUtil.getSingleBean(response, AllOrderEntity.class);
            if (mAllOrderEntity.getCode() == 0) {
                // A null list inside non-null data throws here and ends in parseError.
                if (mAllOrderEntity.getData() == null || mAllOrderEntity.getData().getList().size() == 0) {
                    mLLNoRelativeContentRoot.setVisibility(View.VISIBLE);
                    mLLNetworkErrorRoot.setVisibility(View.GONE);
                } else {
                    mLLNoRelativeContentRoot.setVisibility(View.GONE);
                    mLLNetworkErrorRoot.setVisibility(View.GONE);
                }
                if (mAllOrderEntity.getData() != null) {
                    // mWorkerList can still be null when this load came from pull-down or a bus
                    // event before any worker response succeeded.
                    mTurnHandleAdapter = new TurnHandleOrderAdapter(getActivity(), mAllOrderEntity.getData().getList(), 1,mWorkerList);
                    mUnRepairListView.setAdapter(mTurnHandleAdapter);
                } else {
                    mUnRepairListView.setAdapter(null);
                }
                // Posts the parsed entity to other subscribers; this class does not subscribe to
                // that type.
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
            // Parse failures share the network-failure handling: spinner off, error view shown.
            parseError();
        }
    }
    private void parseWorkerInfo(String response){
        try {
            AllWorkerEntity allWorkerInfo = JsonParserUtil.getSingleBean(response, AllWorkerEntity.class);
            if (allWorkerInfo.getCode() == 0) {
                // Storing the workers before initData() makes them available when the order
                // response builds the adapter.
                mWorkerList = allWorkerInfo.getWorkerlist();
                initData();
            } else {
                // A failed worker code ends the chain, so the orders are never requested in this
                // case.
                mSwipeRefreshLayout.setRefreshing(false);
                mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
                ToastUtil.show(allWorkerInfo.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * This class shows no loading dialog, so only the spinner and error view are handled.
     */
    private void parseError() {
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

        }
    }

    @Override
    public void onRefresh() {
        // Reloads only the orders; the flag makes the following successful parse show the refresh
        // toast once.
        initData();
        isFromPullDownRefresh = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers once per instance; onDestroy unregisters.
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
        // Only the order and worker request codes are handled; any other code is ignored.
        switch (requestCode) {
            case DataInterface.request_my_order_mark:
                parseOrderData(response);
                break;
            case DataInterface.request_all_turn_handle_worker_mark:
                parseWorkerInfo(response);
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
     * Each subscribed event type only reloads the orders.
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
}
