/*
 * Loads a worker's order list in a single unpaged request and shows it in a ListView inside a
 * pull-to-refresh layout. A request is sent when the view is created, on pull-down, and when an
 * OtherUnrepairRefreshEntity arrives on the EventBus. parseData swaps in a fresh OtherOrderAdapter
 * on each successful reply and toggles the no-content and network-error layouts. It also re-posts
 * the parsed entity on the bus.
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
import com.obrevo.guest.entity.OtherUnrepairRefreshEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.nozzle.SwipeScrollListener;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherUnRepairFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener
        , View.OnClickListener, HttpCenter.XCallBack {

    private View view;
    private ListView mUnRepairListView;
    /**
     * Only controls the "刷新完成" toast after a pull-down; reloads from the bus event never set it.
     */
    private boolean isFromPullDownRefresh = false;
    private OtherOrderAdapter mMyOrderAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private OtherOrderEntity mAllOrderEntity;
    private LinearLayout mLLNetworkErrorRoot;
    private LinearLayout mLLNoRelativeContentRoot;
    /**
     * Non-null once registered in onStart; onDestroy unregisters only in that case.
     */
    private EventBus mEventBus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, container, savedInstanceState);
    }

    /**
     * 初始化
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_un_repair, container, false);
        initComponent();
        initRegisterListener();
        initSwipeRefreshLayoutSet();
        // The spinner is shown before the first request and cleared by parseData or parseError.
        mSwipeRefreshLayout.setRefreshing(true);
        initData();
        return view;
    }

    /**
     * 初始化监听
     */
    private void initRegisterListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mLLNetworkErrorRoot.setOnClickListener(this);
    }

    /**
     * 初始化UI
     */
    private void initComponent() {
        mUnRepairListView = (ListView) view.findViewById(R.id.frag_unrepair_listview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.frag_un_repair_swipe_refresh_layout);
        mUnRepairListView.setOnScrollListener(new SwipeScrollListener(mSwipeRefreshLayout));
        mUnRepairListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mLLNetworkErrorRoot = (LinearLayout) view.findViewById(R.id.network_error_root);
        mLLNoRelativeContentRoot = (LinearLayout) view.findViewById(R.id.no_relative_order_root);
    }

    /**
     * 下拉刷新
     */
    private void initSwipeRefreshLayoutSet() {
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    /**
     * 获取网络数据
     */
    private void initData() {
        // Always sends the fixed argument 1 with the worker id, so every reload fetches the whole
        // list again.
        DataInterface.getMyOrder(this, MyApplication.tempWorkerId, 1);
    }

    private void parseData(String result) {

        try {
            mAllOrderEntity = JsonParserUtil.getSingleBean(result, OtherOrderEntity.class);


            if (mAllOrderEntity.getCode() == 0) {
                // A null data object or an empty list shows the no-content layout. A null list
                // inside data throws on size(), and the catch block then treats it as an error.
                if (mAllOrderEntity.getData() == null || mAllOrderEntity.getData().getList().size() == 0) {
                    mLLNoRelativeContentRoot.setVisibility(View.VISIBLE);
                    mLLNetworkErrorRoot.setVisibility(View.GONE);

                } else {
                    mLLNoRelativeContentRoot.setVisibility(View.GONE);
                    mLLNetworkErrorRoot.setVisibility(View.GONE);

                }

                // A new adapter is built for every reply that carries data, so the list always
                // shows exactly the latest response.
                mMyOrderAdapter = mAllOrderEntity.getData() == null ? null
                        : new OtherOrderAdapter(getActivity(), mAllOrderEntity.getData().getList(), 1);

                // With null data the adapter is set to null, which empties the ListView.
                mUnRepairListView.setAdapter(mMyOrderAdapter);

                // Re-posted only for code 0 replies.
                EventBus.getDefault().post(mAllOrderEntity);
                mSwipeRefreshLayout.setRefreshing(false);

                if (isFromPullDownRefresh) {
                    ToastUtil.show("刷新完成");
                    isFromPullDownRefresh = false;
                }
            }else {
                // A non-zero code keeps the previous adapter on screen and shows the error layout
                // along with the server message.
                mSwipeRefreshLayout.setRefreshing(false);
                mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
                ToastUtil.show(mAllOrderEntity.getMessage());
            }
        }catch (Exception e){
            e.printStackTrace();
            parseError();
        }


    }

    /**
     * Leaves the current adapter and the no-content layout unchanged; only the spinner and the
     * error layout change.
     */
    private void parseError() {
        mSwipeRefreshLayout.setRefreshing(false);
        mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
    }

    /**
     * 附加页面
     *
     * @param context
     */

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * 取消页面
     */

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        initData();
        // The flag is read only when the reply is parsed, so it decides whether that reply shows
        // the refresh toast.
        isFromPullDownRefresh = true;
    }

    @Override
    public void onStart() {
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
    public void onSuccess(String result, int type) {
        // Every success reply is parsed as an order list, whatever its request type.
        parseData(result);

    }

    @Override
    public void onError(Throwable ex, int type) {
        parseError();
    }

    @Override
    public void onCancelled(int type) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OtherUnrepairRefreshEntity otherUnrepairRefreshEntity) {
        // Reloads without showing the spinner or setting the toast flag.
        initData();

    }
}
