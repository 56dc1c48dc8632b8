/*
 * Shows the worker's orders for status 1 as one unpaged list, loaded when the view is created and
 * reloaded on pull-down refresh and on three EventBus events. Each reply goes through onSuccess to
 * parseData or through onError to parseError. parseData rebuilds the adapter and posts the parsed
 * AllOrderEntity on the default EventBus. It passes any exception to parseError, so a bad reply
 * ends in the same state as a failed request.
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
import com.obrevo.guest.adapter.MyOrderAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.AllOrderEntity;
import com.obrevo.guest.entity.JumpOrderEntity;
import com.obrevo.guest.entity.MyOrderFailedEntity;
import com.obrevo.guest.entity.UnrepairRefreshEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.nozzle.SwipeScrollListener;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
* 待修
* */
public class MyUnRepairFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, HttpCenter.XCallBack {

    private View view;
    private ListView mUnRepairListView;
    /**
     * The latest parsed reply. It is replaced on every parse and posted on the EventBus when the
     * code is 0.
     */
    private AllOrderEntity mAllOrderEntity;
    private boolean isFromPullDownRefresh = false;//是不是中下拉刷新
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MyOrderAdapter mMyOrderAdapter;
    private EventBus mEventBus;
    private LinearLayout mLLNoRelativeContentRoot;
    private LinearLayout mLLNetworkErrorRoot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, container, savedInstanceState);
    }

    /**
     * initComponent must come first, because the later calls use its views. Like the in-progress
     * tab, this one sends its first request here, once the views and listeners exist.
     */
    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_un_repair, container, false);
        initComponent();
        initRegisterListener();
        initSwipeRefreshLayoutSet();
        mSwipeRefreshLayout.setRefreshing(true);
        initData();
        return view;
    }

    private void initRegisterListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);//下拉刷新回调接口

        mLLNetworkErrorRoot.setOnClickListener(this);
    }

    /**
     * The scroll listener is attached only after the refresh layout has been found, because
     * SwipeScrollListener is built with that layout.
     */
    private void initComponent() {
        mUnRepairListView = (ListView) view.findViewById(R.id.frag_unrepair_listview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.frag_un_repair_swipe_refresh_layout);

        mUnRepairListView.setOnScrollListener(new SwipeScrollListener(mSwipeRefreshLayout));
        mUnRepairListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mLLNetworkErrorRoot = (LinearLayout) view.findViewById(R.id.network_error_root);

        mLLNoRelativeContentRoot = (LinearLayout) view.findViewById(R.id.no_relative_order_root);
    }

    private void initSwipeRefreshLayoutSet() {
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);//颜色
    }

    /**
     * Requests the whole list for status 1, which is the same value passed to MyOrderAdapter. When
     * workerId is 0, the stored login info is reloaded first.
     */
    private void initData() {
        if (MyApplication.workerId == 0) {//如果没有登录，通过sharedPerference获取
            SharedPerferenceUtil.refreshLoginInfo(getContext());
        }
        DataInterface.getMyOrder(this, MyApplication.workerId, 1);
    }


    private void parseData(String result) {
        try {
            mAllOrderEntity = JsonParserUtil.getSingleBean(result, AllOrderEntity.class);
            if (mAllOrderEntity.getCode() == 0) {
                // A null data object counts as empty, so the empty view is shown instead of the
                // reply being treated as an error.
                if (mAllOrderEntity.getData()==null|| mAllOrderEntity.getData().getList().size() == 0) {
                    mLLNoRelativeContentRoot.setVisibility(View.VISIBLE);
                    mLLNetworkErrorRoot.setVisibility(View.GONE);
                } else {
                    mLLNoRelativeContentRoot.setVisibility(View.GONE);
                    mLLNetworkErrorRoot.setVisibility(View.GONE);
                }
                // With no data, the adapter is removed so no rows from the previous reply remain.
                // Otherwise a new adapter replaces the old one.
                if (mAllOrderEntity.getData() == null) {
                    mUnRepairListView.setAdapter(null);
                } else {
                    mMyOrderAdapter = new MyOrderAdapter(getActivity(), mAllOrderEntity.getData().getList(), 1);
                    mUnRepairListView.setAdapter(mMyOrderAdapter);
                }
                // Posted even when data is null. No subscriber in this fragment takes
                // AllOrderEntity, so the post does not loop back here.
                EventBus.getDefault().post(mAllOrderEntity);

                // The spinner and the refresh toast are handled inside the success branch. The
                // other outcomes stop the spinner in their own branch or in parseError.
                mSwipeRefreshLayout.setRefreshing(false);
                if (isFromPullDownRefresh) {
                    ToastUtil.show("刷新完成");
                    isFromPullDownRefresh = false;
                }
            } else {
                // A non-zero code stops the spinner, shows the error view and shows the server's
                // message.
                mSwipeRefreshLayout.setRefreshing(false);
                mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
                ToastUtil.show(mAllOrderEntity.getMessage());
            }

        } catch (Exception e) {

            // Parse failures and null fields are logged and shown as an error.
            e.printStackTrace();
            parseError();
        }
    }

    /**
     * Called from onError and from the catch in parseData. It leaves the current adapter in place
     * and clears the pull-down flag, so no refresh toast follows a failure.
     */
    private void parseError() {
        mSwipeRefreshLayout.setRefreshing(false);
        isFromPullDownRefresh = false;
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
    public void onRefresh() {//下拉刷新
        // Only sets the flag that makes parseData show the refresh toast, because there is no
        // paging state here.
        initData();
        isFromPullDownRefresh = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The field stays set until onDestroy, so a later onStart does not register the fragment a
        // second time.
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
    public void onSuccess(String result, int requestId) {
        parseData(result);
    }

    @Override
    public void onError(Throwable ex, int requestId) {
        parseError();
    }

    @Override
    public void onCancelled(int requestId) {

    }


    //收到JumpOrderEntity时，重新加载
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JumpOrderEntity jumpOrderEntity) {
        // Delivered on the main thread, and it runs the same full reload as a pull-down, but
        // without the toast. The two subscribers below do the same for their events.
        initData();
    }


    //收到MyOrderFailedEntity时，重新加载
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MyOrderFailedEntity myOrderFailedEntity) {
        initData();
    }

    //收到UnrepairRefreshEntity时，重新加载
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnrepairRefreshEntity unrepairRefreshEntity) {
        initData();
    }
}
