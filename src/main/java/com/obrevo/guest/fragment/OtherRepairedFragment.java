/*
 * Loads one list of orders through DataInterface.getMyOrder and receives the reply through the
 * HttpCenter.XCallBack methods. parseData binds the list to an OtherOrderAdapter, switches the
 * no-content and error views, and posts the parsed OtherOrderEntity on the EventBus so the parent
 * fragment can update its tab counts. A load starts when the view is created, on pull-down
 * refresh, and when an OtherRepairedRefreshEntity event arrives. Every reply, whether success,
 * error or exception, turns the refresh spinner off.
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
import com.obrevo.guest.entity.OtherRepairedRefreshEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.nozzle.SwipeScrollListener;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own refresh, click and HTTP callback listener, so every request started by initData
 * reports back to onSuccess or onError on this instance.
 */
public class OtherRepairedFragment extends BaseFragment  implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,HttpCenter.XCallBack {

    private View view;
    private LinearLayout mLLNetworkErrorRoot;
    private LinearLayout mLLNoRelativeContentRoot;
    private ListView mRepairedListView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private OtherOrderAdapter mMyOrderAdapter;

    private OtherOrderEntity mAllOrderEntity;
    private EventBus mEventBus;
    /**
     * Set by onRefresh and cleared after each reply, so the completion toast in parseData appears
     * only for pull-down refreshes.
     */
    private boolean isFromPullDownRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        return init(inflater, container, savedInstanceState);
    }

    /**
     * Views are looked up before listeners are attached. The spinner is switched on before the
     * first request and stays visible until parseData or parseError switches it off.
     */
    private View init(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_repaired, container, false);
        initComponent();
        initSwipeRefreshLayoutSet();
        initRegisterListener();
        mSwipeRefreshLayout.setRefreshing(true);
        initData();
        return view;
    }

    private void initComponent() {
        mRepairedListView = (ListView) view.findViewById(R.id.frag_repaired_listview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.frag_repaired_swipe_refresh_layout);
        mRepairedListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mLLNetworkErrorRoot = (LinearLayout) view.findViewById(R.id.network_error_root);
        mLLNoRelativeContentRoot = (LinearLayout) view.findViewById(R.id.no_relative_order_root);
    }

    private void initSwipeRefreshLayoutSet() {
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    private void initRegisterListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRepairedListView.setOnScrollListener(new SwipeScrollListener(mSwipeRefreshLayout));
        mLLNetworkErrorRoot.setOnClickListener(this);
    }

    private void initData() {
        // Every load, whether first, pull-down or event-driven, goes through this call; the
        // literal 3 is also the value passed to OtherOrderAdapter in parseData.
        DataInterface.getMyOrder(this, MyApplication.tempWorkerId, 3);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.network_error_root:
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
        initData();
        isFromPullDownRefresh = true;
    }
    /**
     * ON START
     */
    @Override
    public void onStart() {
        super.onStart();
        // Same register-once, unregister-in-onDestroy pattern as OtherOrderFragment.
        if (mEventBus == null) {
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);
        }
    }

    /**
     * ON DESTROY
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
    }

    /**
     * A reply with code 0 is shown; any other code shows its message and the error view. Example:
     * code 0 with an empty list shows the no-content view, hides the error view, sets an adapter
     * over the empty list and still posts the entity, so the parent tabs update their counts.
     */
    private void parseData(String response) {
        try {
            mAllOrderEntity = JsonParserUtil.getSingleBean(response, OtherOrderEntity.class);
            if (mAllOrderEntity.getCode() == 0) {
                if (mAllOrderEntity.getData() == null || mAllOrderEntity.getData().getList().size() == 0) {
                    mLLNoRelativeContentRoot.setVisibility(View.VISIBLE);
                } else {
                    mLLNoRelativeContentRoot.setVisibility(View.GONE);
                }
                mLLNetworkErrorRoot.setVisibility(View.GONE);
                // A reply without data sets a null adapter, which empties the list instead of
                // keeping the previous rows.
                mMyOrderAdapter = mAllOrderEntity.getData() == null ? null
                        : new OtherOrderAdapter(getActivity(), mAllOrderEntity.getData().getList(), 3);
                mRepairedListView.setAdapter(mMyOrderAdapter);
                // OtherOrderFragment subscribes to OtherOrderEntity and rewrites its tab labels
                // from this reply.
                EventBus.getDefault().post(mAllOrderEntity);
            } else {
                ToastUtil.show(mAllOrderEntity.getMessage());
                mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs on every path, including after an exception, so the spinner never stays on
        // once a reply has arrived.
        mSwipeRefreshLayout.setRefreshing(false);
        if(isFromPullDownRefresh){
            ToastUtil.show("刷新完成");
            isFromPullDownRefresh = false;
        }
    }

    /**
     * Unlike a reply with a non-zero code, a transport error shows the error view without any
     * toast.
     */
    private void parseError(){
        mSwipeRefreshLayout.setRefreshing(false);
        isFromPullDownRefresh = false;
        mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(String result, int tag) {
        parseData(result);
    }

    @Override
    public void onError(Throwable ex, int tag) {
        parseError();
    }

    @Override
    public void onCancelled(int tag) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OtherRepairedRefreshEntity otherRepairedRefreshEntity){
        initData();
    }
}
