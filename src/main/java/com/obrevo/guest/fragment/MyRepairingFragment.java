/*
 * Shows the worker's orders for status 2 as one unpaged list, fetched in full on each request.
 * init builds the views and sends the first request, and pull-down refresh and two EventBus events
 * send the same request again. Replies go from onSuccess to parseData or from onError to
 * parseError. A successful parse replaces the adapter outright and posts the parsed AllOrderEntity
 * on the default EventBus.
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
import com.obrevo.guest.entity.MyOrderFailedEntity;
import com.obrevo.guest.entity.RepairingRefreshEntity;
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
* 修好中
* */
public class MyRepairingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, HttpCenter.XCallBack {

    private View view;
    private ListView mRepairingListView;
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
     * initComponent must run first, because the later setup calls use its views. The spinner is
     * started before initData, so it covers the first request.
     */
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
        mSwipeRefreshLayout.setOnRefreshListener(this);//下拉刷新回调接口
        mRepairingListView.setOnScrollListener(new SwipeScrollListener(mSwipeRefreshLayout));
        mLLNetworkErrorRoot.setOnClickListener(this);
    }

    private void initSwipeRefreshLayoutSet() {
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);//颜色
    }

    /**
     * Requests the whole list for status 2, which is the same value passed to MyOrderAdapter. When
     * workerId is 0, the stored login info is reloaded first.
     */
    private void initData() {
        if (MyApplication.workerId == 0) {//如果没有登录，通过sharedPerference获取
            SharedPerferenceUtil.refreshLoginInfo(getContext());
        }
        DataInterface.getMyOrder(this, MyApplication.workerId, 2);
    }

    /**
     * With a code of 0, the item count decides between the empty view and the list. In either case
     * a new adapter is built on the reply's list, so rows from the previous reply are replaced.
     */
    private void parseData(String result) {
        try {
            mAllOrderEntity = JsonParserUtil.getSingleBean(result, AllOrderEntity.class);
            if (mAllOrderEntity.getCode() == 0) {
                if (mAllOrderEntity.getData().getList() == null || mAllOrderEntity.getData().getList().size() == 0) {
                    mLLNoRelativeContentRoot.setVisibility(View.VISIBLE);
                    mLLNetworkErrorRoot.setVisibility(View.GONE);
                } else {
                    mLLNoRelativeContentRoot.setVisibility(View.GONE);
                    mLLNetworkErrorRoot.setVisibility(View.GONE);
                }
                mMyOrderAdapter = new MyOrderAdapter(getActivity(), mAllOrderEntity.getData().getList(), 2);
                mRepairingListView.setAdapter(mMyOrderAdapter);
                // Other EventBus subscribers to AllOrderEntity receive the whole reply. This
                // fragment subscribes to no such type, so the post does not trigger another reload
                // here.
                EventBus.getDefault().post(mAllOrderEntity);
            } else {
                // A non-zero code shows the error view and the server's message, and leaves the
                // old adapter in place.
                mSwipeRefreshLayout.setRefreshing(false);
                mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
                ToastUtil.show(mAllOrderEntity.getMessage());
            }

        } catch (Exception e) {

            // An exception, for example getList called on null data, shows the error view.
            e.printStackTrace();
            mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
        }

        // Reached after each outcome of the try block, so the spinner stops. The refresh toast
        // appears only when the request came from a pull-down.
        mSwipeRefreshLayout.setRefreshing(false);
        if (isFromPullDownRefresh) {
            ToastUtil.show("刷新完成");
            isFromPullDownRefresh = false;
        }

    }

    /**
     * Leaves the adapter unchanged, so the rows already shown stay under the error view.
     */
    private void parseError() {
        mSwipeRefreshLayout.setRefreshing(false);
        isFromPullDownRefresh = false;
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
    public void onRefresh() {//下拉刷新
        // There is no paging state to reset. The flag only makes parseData show the refresh toast.
        initData();
        isFromPullDownRefresh = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check keeps a repeated onStart from registering the fragment twice, because the
        // field stays set until onDestroy.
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

    //收到RepairingRefreshEntity时，重新加载
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RepairingRefreshEntity repairingRefreshEntity) {
        // Delivered on the main thread, and it runs the same full reload as a pull-down, but
        // without the toast.
        initData();
    }

    //收到MyOrderFailedEntity时，重新加载
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MyOrderFailedEntity myOrderFailedEntity) {
        initData();
    }
}
