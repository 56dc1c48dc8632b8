/*
 * Loads the worker's orders in one request and shows them in a RecyclerView under a
 * pull-to-refresh layout, with separate views for no orders and for errors. initData sends the
 * request on creation, on pull-down, on a tap on the error view and on each of three EventBus
 * events. onSuccess passes list replies to parseOrderData. That method builds a new adapter for
 * the returned list and posts the parsed entity on EventBus, while failures go through parseError.
 * The fragment registers with EventBus in onStart and unregisters in onDestroy.
 */
package com.obrevo.guest.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obrevo.guest.R;
import com.obrevo.guest.adapter.SuperviseOrderAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.AllOrderEntity;
import com.obrevo.guest.entity.AllWorkerEntity;
import com.obrevo.guest.entity.JumpOrderEntity;
import com.obrevo.guest.entity.MyOrderFailedEntity;
import com.obrevo.guest.entity.UnrepairRefreshEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 督办Fragment
 */

public class SuperviseFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, HttpCenter.XCallBack {
    private View view;
    private RecyclerView mUnRepairListView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout mLLNetworkErrorRoot;
    private LinearLayout mLLNoRelativeContentRoot;
    private SuperviseOrderAdapter mSuperviseAdapter;
    private List<AllWorkerEntity.WorkerlistBean> mWorkerList;
    private EventBus mEventBus;
    /**
     * Set by onRefresh so the next successful parse shows a completion toast; every parse outcome
     * leaves it false again.
     */
    private boolean isFromPullDownRefresh = false;        //是否来自下拉刷新
    private AllOrderEntity mAllOrderEntity;
    private int ALL_WORKERS = -1;

    public SuperviseFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, container, savedInstanceState);
    }

    private View init(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_supervise, container, false);
        initComponent();
        initRegisterListener();
        initSwipeRefreshLayoutSet();
        // The spinner is started by hand because the first load is not triggered by a pull.
        mSwipeRefreshLayout.setRefreshing(true);
        initData();
        view.requestFocus();
        return view;
    }

    private void initRegisterListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);                 //下拉刷新监听
        mLLNetworkErrorRoot.setOnClickListener(this);              //网络不佳点击刷新
    }

    private void initComponent() {
        mUnRepairListView = (RecyclerView) view.findViewById(R.id.frag_supervise_listview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.frag_un_repair_swipe_refresh_layout);
        mLLNetworkErrorRoot = (LinearLayout) view.findViewById(R.id.network_error_root);
        mLLNoRelativeContentRoot = (LinearLayout) view.findViewById(R.id.no_relative_order_root);
    }

    /**
     * 下拉刷新样式设定
     */
    private void initSwipeRefreshLayoutSet() {
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);                                                              //设置大小
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);                                                                //设置旋转颜色
    }

    /**
     * 获取数据
     */
    private void initData() {
        // When MyApplication.workerId is 0, the stored login info is refreshed before the id is
        // read for the request on the next line.
        if (MyApplication.workerId == 0) {
            SharedPerferenceUtil.refreshLoginInfo(getContext());
        }

        // Always asks for page 1; each reply replaces the whole list.
        DataInterface.getMyOrder(this, MyApplication.workerId, 1);
    }

    /**
     * 解析责任人信息
     */
    private void parseWorkerInfo(String result) {
        try {
            AllWorkerEntity allWorkerEntity = JsonParserUtil.getSingleBean(result, AllWorkerEntity.class);
            if (allWorkerEntity.getCode() == 0) {
                mWorkerList = allWorkerEntity.getWorkerlist();
                initData();
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
                mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
                ToastUtil.show(allWorkerEntity.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * parseOrderData
     * 解析订单数据
     */
    private void parseOrderData(String result) {
        try {
            mAllOrderEntity = JsonParserUtil.getSingleBean(result, AllOrderEntity.class);
            if (mAllOrderEntity.getCode() == 0) {
                //判断是否有订单
                if (mAllOrderEntity.getData() == null || mAllOrderEntity.getData().getList().size() == 0) {
                    mLLNoRelativeContentRoot.setVisibility(View.VISIBLE);
                    mLLNetworkErrorRoot.setVisibility(View.GONE);
                } else {
                    mLLNoRelativeContentRoot.setVisibility(View.GONE);
                    mLLNetworkErrorRoot.setVisibility(View.GONE);
                }
                if (mAllOrderEntity.getData() != null) {
                    // A new adapter is created on every successful reply. The third
                    // LinearLayoutManager argument turns on reverse layout, so the first list item
                    // is drawn at the bottom. With null data the previous adapter stays in place.
                    mSuperviseAdapter = new SuperviseOrderAdapter(getActivity(), mAllOrderEntity.getData().getList(), 1);
                    mUnRepairListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true));
                    mUnRepairListView.setAdapter(mSuperviseAdapter);
                }

                // Posted for other subscribers; this class subscribes to no AllOrderEntity event,
                // so the post does not start another load here.
                EventBus.getDefault().post(mAllOrderEntity);
                mSwipeRefreshLayout.setRefreshing(false);
                if (isFromPullDownRefresh) {
                    ToastUtil.show("刷新完成");
                    isFromPullDownRefresh = false;
                }
            } else {
                // A non-zero code stops the spinner and shows the error view and the server's
                // message.
                mSwipeRefreshLayout.setRefreshing(false);
                mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
                isFromPullDownRefresh = false;
                ToastUtil.show(mAllOrderEntity.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            parseError();
        }
    }

    private void parseError() {
        // Shared by parse exceptions and by onError for any action: it stops the spinner, shows
        // the error view and clears the pull-down flag so a later success does not show the toast.
        isFromPullDownRefresh = false;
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
        if (v.getId() == R.id.network_error_root) {//网络不佳点击刷新
            // Shows the spinner again before retrying, the same as on the first load.
            mSwipeRefreshLayout.setRefreshing(true);
            initData();
        }
    }

    @Override
    public void onRefresh() {
        initData();
        // The flag is set after the request is sent; it is read only when the reply is parsed.
        isFromPullDownRefresh = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every start, and EventBus rejects registering the same subscriber twice,
        // so the null check limits registration to the first start; onDestroy holds the matching
        // unregister.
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
    public void onSuccess(String result, int action) {
        if (action == DataInterface.request_my_order_mark) {
            parseOrderData(result);
        }
    }

    @Override
    public void onError(Throwable ex, int action) {
        parseError();
    }

    @Override
    public void onCancelled(int action) {

    }

    /**
     * 执行刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JumpOrderEntity mJumpOrderEntity) {
        // Runs on the main thread, as do the two handlers below, so it can touch views; all three
        // just reload the list.
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MyOrderFailedEntity myOrderFailedEntity) {
        initData();
    }

    /**
     * eventBus收到刷新事件，进行刷新操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnrepairRefreshEntity unrepairRefreshEntity) {
        initData();
    }
}
