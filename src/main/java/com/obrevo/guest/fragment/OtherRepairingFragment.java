/*
 * Shows the worker's orders in a single unpaged ListView, fetched by DataInterface.getMyOrder with
 * MyApplication.tempWorkerId and type 2. A successful response builds a new OtherOrderAdapter over
 * the returned list and switches the no-content and network-error views. The parsed entity is then
 * posted on the default EventBus. A swipe or an OtherRepairingRefreshEntity event fetches the
 * whole list again. isFromPullDownRefresh lets parseData show a completion toast after a swipe.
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
import com.obrevo.guest.adapter.OtherOrderAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.OtherOrderEntity;
import com.obrevo.guest.entity.OtherRepairingRefreshEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.nozzle.SwipeScrollListener;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherRepairingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, HttpCenter.XCallBack {

    private View view;
    private ListView mRepairingListView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout mLLNetworkErrorRoot;
    private LinearLayout mLLNoRelativeContentRoot;
    private OtherOrderAdapter mMyOrderAdapter;
    private OtherOrderEntity mAllOrderEntity;
    /**
     * Set by onRefresh and read at the end of parseData, which shows the completion toast once and
     * clears the flag. The catch in parseData clears it first, so a response that fails to parse
     * gives no toast.
     */
    private boolean isFromPullDownRefresh = false;
    /**
     * Stays null until onStart registers this fragment.
     */
    private EventBus mEventBus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater,container,savedInstanceState);
    }

    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_repairing, container, false);
        initComponent();
        initSwipeRefreshLayoutSet();
        initRegisterListener();
        mSwipeRefreshLayout.setRefreshing(true);
        initData();
        return view;
    }

    private void initComponent() {
        mRepairingListView = (ListView) view.findViewById(R.id.frag_repairing_listview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.frag_repairing_swipe_refresh_layout);
        mRepairingListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mLLNetworkErrorRoot = (LinearLayout) view.findViewById(R.id.network_error_root);
        mLLNoRelativeContentRoot = (LinearLayout) view.findViewById(R.id.no_relative_order_root);
    }

    private void initRegisterListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRepairingListView.setOnScrollListener(new SwipeScrollListener(mSwipeRefreshLayout));
        mLLNetworkErrorRoot.setOnClickListener(this);
    }

    private void initSwipeRefreshLayoutSet() {
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    private void initData() {
        // Type 2 is also passed to the adapter as its third argument in parseData.
        DataInterface.getMyOrder(this, MyApplication.tempWorkerId, 2);
    }

    private void parseData(String response) {
        try {
            mAllOrderEntity = JsonParserUtil.getSingleBean(response, OtherOrderEntity.class);
            if (mAllOrderEntity.getCode() == 0) {
                // A null or empty list shows the no-content view. Either way, the network error
                // view is hidden.
                if(mAllOrderEntity.getData().getList() == null || mAllOrderEntity.getData().getList().size() ==0){
                    mLLNoRelativeContentRoot.setVisibility(View.VISIBLE);
                    mLLNetworkErrorRoot.setVisibility(View.GONE);
                } else {
                    mLLNoRelativeContentRoot.setVisibility(View.GONE);
                    mLLNetworkErrorRoot.setVisibility(View.GONE);
                }
                // A new adapter replaces the old one on every response with code 0, even when the
                // list is empty, so no rows are kept between requests.
                mMyOrderAdapter = new OtherOrderAdapter(getActivity(), mAllOrderEntity.getData().getList(), 2);
                mRepairingListView.setAdapter(mMyOrderAdapter);
                EventBus.getDefault().post(mAllOrderEntity);
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
                mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
                ToastUtil.show(mAllOrderEntity.getMessage());
            }
        } catch (Exception e) {
            // A parse failure hides the no-content view and shows the network error view.
            e.printStackTrace();
            mLLNoRelativeContentRoot.setVisibility(View.GONE);
            mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
            isFromPullDownRefresh = false;
        }
        // Runs after every outcome of the parse. For example, a swipe whose response has code 0
        // stops the spinner and toasts once, and a load from the refresh event only stops the
        // spinner.
        mSwipeRefreshLayout.setRefreshing(false);
        if (isFromPullDownRefresh) {
            ToastUtil.show("刷新完成");
            isFromPullDownRefresh = false;
        }
    }

    /**
     * A failed request stops the spinner and shows the network error view. It changes neither the
     * no-content view nor isFromPullDownRefresh.
     */
    private void parseError(){
        mSwipeRefreshLayout.setRefreshing(false);
        mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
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
        initData();
        isFromPullDownRefresh = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check keeps one registration across repeated onStart calls. onDestroy removes
        // it.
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

    @Override
    public void onCancelled(int requestId) {

    }

    @Override
    public void onSuccess(String response, int requestId) {
        // Every response goes to parseData, whatever the request id.
        parseData(response);
    }

    @Override
    public void onError(Throwable ex, int requestId) {
        parseError();
    }

    /**
     * Runs on the main thread and reloads the list without setting the toast flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OtherRepairingRefreshEntity otherRepairingRefreshEntity) {
        initData();
    }
}
