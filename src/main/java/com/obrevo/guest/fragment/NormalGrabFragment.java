/*
 * Shows the orders that the current worker can grab in the current community, and reloads them
 * when the user pulls down or when any of several EventBus events arrives. Every load goes through
 * initData, which sends at most one request per second through DataInterface. The reply comes back
 * through the HttpCenter.XCallBack methods. On success, parseData sorts each order into an overdue
 * or recent group, marks the first order of each group, builds a new adapter and posts the parsed
 * entity to EventBus. Parse failures, server errors, transport errors, cancellation and throttled
 * calls all clear the refresh spinner.
 */
package com.obrevo.guest.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obrevo.guest.R;
import com.obrevo.guest.activity.MainActivity;
import com.obrevo.guest.adapter.GrabOrderAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.ClickNormalRefreshOrderEntity;
import com.obrevo.guest.entity.GrabFailedEntity;
import com.obrevo.guest.entity.GrabOrderEntity;
import com.obrevo.guest.entity.NormalGrabEntity;
import com.obrevo.guest.entity.NormalRefreshOrderEntity;
import com.obrevo.guest.entity.PushOrderEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.nozzle.SwipeScrollListener;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.TimeUtil;
import com.obrevo.guest.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NormalGrabFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,HttpCenter.XCallBack {

    private ListView mGrabOrderListView;

    private GrabOrderAdapter mGrabOrderAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View view;
    /**
     * The only message code mHandler handles; it stops the refresh spinner.
     */
    private static final int PULL_DOWN_TO_REFRESH_FINISH = 0;
    private Handler mHandler;



    /**
     * Rebuilt on every successful parse. It holds the orders in server order, with overTime and
     * first already set on each one.
     */
    private List<GrabOrderEntity.DataBean> mGrabOrderList;

    private LinearLayout mLLNetworkErrorRoot;
    private LinearLayout mLLNoRelativeContentRoot;

    private EventBus mEventBus;
    /**
     * Time of the last request sent; initData drops any call that comes within 1000 ms of it.
     */
    private long mLastClickMills;

    /**
     * Set by the push event and cleared after the next successful parse.
     */
    private boolean mIsFromPush;
    /**
     * Reset to true at the start of each initData. During the parse, only the first order in the
     * overdue group (both the 15 and 10 minute tags) gets first=1, and only the first recent order
     * gets first=2.
     */
    private boolean mIsFristInOverTime = true;
    private boolean mIsFristInAccurate = true;
    /**
     * True from a pull-down until the "refresh done" toast is shown. A throttled call or an error
     * also clears it, so a later reload does not show the toast.
     */
    private  boolean mISPullDownRefresh = false;

    /**
     * These values are stored into each order's overTime; recent orders get 0.
     */
    private final int OVER_FIFTEEN_MIN = 1;
    private final int OVER_TEN_MIN = 2;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, container, savedInstanceState);
    }


    /**
     * initView must run first, because the steps after it use the fields it binds. The spinner is
     * shown here but no request is sent; the first load comes from a refresh or an event.
     */
    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_normal_grab, container, false);
        initView();
        initSwipeRefreshLayoutSet();
        initHandler();
        mSwipeRefreshLayout.setRefreshing(true);
        initRegisterListener();

        return view;
    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case PULL_DOWN_TO_REFRESH_FINISH:
                        mSwipeRefreshLayout.setRefreshing(false);
                        break;
                }
            }
        };
    }

    private void initView() {
        mGrabOrderListView = (ListView) view.findViewById(R.id.frag_normal_grab_lv_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.frag_normal_grab_swipe_refresh_layout);
        mLLNetworkErrorRoot = (LinearLayout) view.findViewById(R.id.network_error_root);
        mLLNoRelativeContentRoot = (LinearLayout) view.findViewById(R.id.no_relative_order_root);
        mLLNetworkErrorRoot.setOnClickListener(this);
        mGrabOrderListView.setOnScrollListener(new SwipeScrollListener(mSwipeRefreshLayout));
        mGrabOrderListView.setFocusable(false);
        mGrabOrderListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    private void initRegisterListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }


    private void initSwipeRefreshLayoutSet() {
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        // 设置加载转圈圈颜色
        mSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );
    }

    /**
     * 执行下拉刷新操作
     */
    @Override
    public void onRefresh() {
        // Marks the load as a pull-down so that parseData shows the toast on success.
        mSwipeRefreshLayout.setRefreshing(true);
        mISPullDownRefresh = true;
        initData();
    }

    private void initData() {
        mIsFristInOverTime = true;
        mIsFristInAccurate = true;
        SharedPerferenceUtil.refreshLoginInfo(getActivity());

        HashMap<String,Object> map = new HashMap<String, Object>();
        map.put("communityId",MyApplication.communityId);
        map.put("masterId",MyApplication.workerId);

        long currentMils = Calendar.getInstance().getTimeInMillis();
        // Example: if the last request went out at 4500 ms, a call at 5000 ms (500 ms later) is
        // dropped and stops the spinner. A call at 5600 ms (1100 ms later) is sent and becomes the
        // new timestamp.
        if (currentMils - mLastClickMills > 1000){
            mLastClickMills = currentMils;
            // The reply arrives in onSuccess with request_normal_grab_order_query_mark, or in
            // onError or onCancelled.
            DataInterface.getNormalGrabInfo(this,MyApplication.communityId,MyApplication.workerId);
        }else{
            mISPullDownRefresh = false;
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    /**
     * 解析数据
     */
    private void parseData(String result) {
        try {
            GrabOrderEntity grabOrderEntity = JsonParserUtil.getSingleBean(result, GrabOrderEntity.class);
            // Code 0 means success. Any other code shows the network error view and the server's
            // message, and keeps the old list.
            if (grabOrderEntity.getCode() == 0){

                List<GrabOrderEntity.DataBean> data = grabOrderEntity.getData();

                // A null or empty list shows the no-content view. The error view is hidden in both
                // branches.
                if (data == null || data.size() == 0){
                    mLLNoRelativeContentRoot.setVisibility(View.VISIBLE);
                    mLLNetworkErrorRoot.setVisibility(View.GONE);
                }else{
                    mLLNoRelativeContentRoot.setVisibility(View.GONE);
                    mLLNetworkErrorRoot.setVisibility(View.GONE);
                }

                mGrabOrderList = new ArrayList<GrabOrderEntity.DataBean>();
                // A null data list is replaced by an empty one, so the adapter below still gets a
                // non-null list.
                for (GrabOrderEntity.DataBean dataBean : (data == null ? new ArrayList<GrabOrderEntity.DataBean>() : data)) {
                    try {
                        // Age is measured against the server's currentTime, from pushTime when it
                        // is set and otherwise from createTime. The 15 minute test runs before the
                        // 10 minute test, so an order that passes both is tagged OVER_FIFTEEN_MIN.
                        if (TimeUtil.isOverTime(15,String.valueOf(grabOrderEntity.getCurrentTime()),(dataBean.getPushTime() == null?dataBean.getCreateTime():dataBean.getPushTime()))){
                            if (mIsFristInOverTime){
                                dataBean.setFirst(1);
                                mIsFristInOverTime = false;
                            }
                            dataBean.setOverTime(OVER_FIFTEEN_MIN);
                            mGrabOrderList.add(dataBean);
                        }else if(TimeUtil.isOverTime(10,String.valueOf(grabOrderEntity.getCurrentTime()),(dataBean.getPushTime() == null?dataBean.getCreateTime():dataBean.getPushTime()))){
                            if (mIsFristInOverTime){
                                dataBean.setFirst(1);
                                mIsFristInOverTime = false;
                            }
                            dataBean.setOverTime(OVER_TEN_MIN);
                            mGrabOrderList.add(dataBean);
                        }else{
                            if (mIsFristInAccurate){
                                dataBean.setFirst(2);
                                mIsFristInAccurate = false;
                            }
                            dataBean.setOverTime(0);
                            mGrabOrderList.add(dataBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }



                 // A new adapter is built on every success, with the mode argument 1.
                 mGrabOrderAdapter = new GrabOrderAdapter(getActivity(), mGrabOrderList,1);
                mGrabOrderListView.setAdapter(mGrabOrderAdapter);

                if (mISPullDownRefresh){
                    ToastUtil.show("刷新完成");
                    mISPullDownRefresh = false;
                }

                if (mIsFromPush){
                    mIsFromPush = false;
                }

                // Republishes the whole response so that other subscribers get the fresh data.
                EventBus.getDefault().post(grabOrderEntity);

                mSwipeRefreshLayout.setRefreshing(false);
            }else{
                mSwipeRefreshLayout.setRefreshing(false);
                mLLNetworkErrorRoot.setVisibility(View.VISIBLE);

                ToastUtil.show(grabOrderEntity.getMessage());
            }
        } catch (Exception e) {
            mSwipeRefreshLayout.setRefreshing(false);
            mLLNetworkErrorRoot.setVisibility(View.VISIBLE);

            ToastUtil.show(e.getMessage());
            e.printStackTrace();
        }
    }



    @Override
    public void onStart() {
        super.onStart();
        // The null check keeps repeated onStart calls from registering twice. Unregistering
        // happens only in onDestroy, so events are still handled while the fragment is stopped.
        if (mEventBus == null){
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mEventBus != null){
            mEventBus.unregister(this);
        }
    }

    @Override
    public void onSuccess(String result, int requestCode) {
        switch (requestCode){
            // Replies with any other request code are ignored, and they leave the spinner as it
            // is.
            case DataInterface.request_normal_grab_order_query_mark:
                parseData(result);
                break;
        }
    }

    @Override
    public void onError(Throwable ex, int requestCode) {
        // Handles failures for any request code the same way.
        parseError();
    }

    @Override
    public void onCancelled(int requestCode) {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void parseError() {
        mISPullDownRefresh = false;
        mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setRefreshing(false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushOrderEntity entity) {
        // Reloads only while the main screen shows the grab-order section; the push flag is set in
        // either case.
        if (MainActivity.mLastSelectedFragment == MainActivity.GRAB_ORDER) {
            initData();
        }
        mIsFromPush = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GrabFailedEntity entity) {
        // These events reload unconditionally, but each reload is still subject to the one-second
        // throttle in initData.
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NormalGrabEntity entity) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NormalRefreshOrderEntity entity) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClickNormalRefreshOrderEntity entity) {
        initData();
    }


}
