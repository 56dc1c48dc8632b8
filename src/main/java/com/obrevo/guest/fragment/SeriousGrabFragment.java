/*
 * Shows the grab-order list for the current community and worker and keeps it up to date. A fetch
 * starts on view creation, on pull-to-refresh and on several EventBus events. Each of these goes
 * through initData, which drops repeated calls and otherwise sends the request with this fragment
 * as the callback. On each successful response, parseData rebuilds the whole list: it sorts every
 * order into an overdue band, marks the first overdue row and the first on-time row, installs a
 * new adapter and posts the parsed entity on EventBus. Errors and non-zero codes show the network
 * error layout and stop the spinner. EventBus registration is done once in onStart and undone in
 * onDestroy.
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
import com.obrevo.guest.entity.ClickSeriousRefreshOrderEntity;
import com.obrevo.guest.entity.GrabFailedEntity;
import com.obrevo.guest.entity.GrabOrderEntity;
import com.obrevo.guest.entity.PushOrderEntity;
import com.obrevo.guest.entity.SeriousGrabEntity;
import com.obrevo.guest.entity.SeriousRefreshOrderEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.nozzle.SwipeScrollListener;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LogUtil;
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

/**
 * 抢单界面
 */
public class SeriousGrabFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, HttpCenter.XCallBack {

    /**
     * This is the message code that mHandler turns into stopping the refresh spinner.
     */
    private static final int PULL_DOWN_TO_REFRESH_FINISH = 0x0;
    private ListView mGrabOrderListView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds the time of the last request that was actually sent; throttled calls leave it
     * unchanged.
     */
    private long mLastClickMills;
    private View view;
    private GrabOrderAdapter mGrabOrderAdapter;
    private LinearLayout mLLNetworkErrorRoot;
    //无相关工单
    private LinearLayout mLLNoRelativeContentRoot;
    /**
     * Together with the next flag, this is reset to true by initData, so each parse marks at most
     * one row with first = 1 and at most one with first = 2.
     */
    private boolean mIsFristInOverTime = true;
    private boolean mIsFristInAccurate = true;
    /**
     * A fresh list is built on every successful response, so older rows never remain.
     */
    private List<GrabOrderEntity.DataBean> mGrabOrderList;
    /**
     * Set by onRefresh so that the next successful parse shows a "refresh complete" toast. It is
     * cleared on success, on error and when a call is throttled.
     */
    private boolean mISPullDownRefresh = false;
    private Handler mHandler;
    private EventBus mEventBus;
    /**
     * Set when a push event arrives and cleared after the next successful parse.
     */
    private boolean mIsFromPush;
    /**
     * These are the values stored in each row's overTime: 3 for the three-minute band and 4 for
     * the five-minute band, while rows in neither band get 0.
     */
    private final int OVER_THREE_MIN = 3;
    private final int OVER_FIVE_MIN = 4;

    public SeriousGrabFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * initView must run first because the later steps use the views it finds. The spinner is
     * switched on before initData because a throttled initData switches it off again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //初始化视图xml布局
        view = inflater.inflate(R.layout.fragment_serious_grab, container, false);
        //初始化常用组件等
        initView();
        //设置下拉刷新样式
        initSwipeRefreshLayoutSet();
        //消息处理
        initHandler();
        // 刷新状态
        mSwipeRefreshLayout.setRefreshing(true);
        //初始化数据
        initData();
        //注册相关Listener
        initRegisterListener();
        return view;
    }

    /**
     * 消息处理
     */
    private void initHandler() {
        //消息句柄
        mHandler = new Handler() {
            // The handler is created on the main thread when the view is built, so this callback
            // can touch the spinner.
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == PULL_DOWN_TO_REFRESH_FINISH) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        };
    }

    /**
     * 初始化常用组件
     */
    private void initView() {
        //抢单列表
        mGrabOrderListView = view.findViewById(R.id.frag_serious_grab_lv_list);
        //下拉刷新Layout
        mSwipeRefreshLayout = view.findViewById(R.id.frag_serious_grab_swipe_refresh_layout);

        //网络错误布局
        mLLNetworkErrorRoot = view.findViewById(R.id.network_error_root);
        //无相关工单布局
        mLLNoRelativeContentRoot = view.findViewById(R.id.no_relative_order_root);
        //网络错误布局点击事件
        mLLNetworkErrorRoot.setOnClickListener(this);
        //listview 滑动监听
        mGrabOrderListView.setOnScrollListener(new SwipeScrollListener(mSwipeRefreshLayout));
        //listview解决焦点问题
        mGrabOrderListView.setFocusable(false);
        //禁止过度滚动效果
        mGrabOrderListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * 注册相关Listener 响应事件
     */
    private void initRegisterListener() {
        //设置滑动获取数据结果Listener
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }


    /**
     * 设置下拉刷新样式
     */
    private void initSwipeRefreshLayoutSet() {
        //设置下拉刷新控件为默认尺寸
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        //设置下拉颜色
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    /**
     * 下拉刷新数据结果
     */
    @Override
    public void onRefresh() {
        // The flag is set before initData, so a throttled call clears it again and no toast
        // appears.
        mISPullDownRefresh = true;
        // 刷新控件
        mSwipeRefreshLayout.setRefreshing(true);
        initData();
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Resetting both flags here lets the next response mark its own first rows.
        mIsFristInOverTime = true;
        mIsFristInAccurate = true;
        //更新登录
        SharedPerferenceUtil.refreshLoginInfo(getActivity());
        // 请求参数
        HashMap checkMap = new HashMap<>();
        checkMap.put("communityId", MyApplication.communityId);
        checkMap.put("masterId", MyApplication.workerId);
        final long currentMills = Calendar.getInstance().getTimeInMillis();
        // Drops repeated calls within one second. For example, a push at t and a pull at t+400 ms
        // send one request, and a call at t+1200 ms sends another. mLastClickMills starts at 0, so
        // the first call always passes. A dropped call only hides the spinner and clears the
        // pull flag.
        if (currentMills - mLastClickMills > 1000) {
            mLastClickMills = currentMills;
            //获取社区、成员id等信息
            DataInterface.getSeriousGrabInfo(this, MyApplication.communityId, MyApplication.workerId);
        } else {
            mISPullDownRefresh = false;
            //取消显示下拉刷新
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * 数据信息解析
     */
    private void parseData(String result) {
        //抢单实体解析
        GrabOrderEntity grabOrderEntity;
        try {
            grabOrderEntity = JsonParserUtil.getSingleBean(result, GrabOrderEntity.class);
            int code = grabOrderEntity.getCode();
            // Code 0 means success; any other code takes the error branch below.
            if (code == 0) {
                List<GrabOrderEntity.DataBean> dataBeanList = grabOrderEntity.getData();

                //判断是否为空
                if (dataBeanList == null || dataBeanList.size() == 0) {
                    //获取datalist判断是否为空，为空则显示相关无工单界面
                    mLLNoRelativeContentRoot.setVisibility(View.VISIBLE);
                    // An empty or null result shows the no-orders layout and swaps in an empty
                    // list, so the loop and the adapter still run and the old rows are cleared.
                    mLLNetworkErrorRoot.setVisibility(View.GONE);
                    dataBeanList = new ArrayList<>();
                } else {
                    //关闭网络错误布局 及无相关工单布局
                    mLLNoRelativeContentRoot.setVisibility(View.GONE);
                    mLLNetworkErrorRoot.setVisibility(View.GONE);
                }
                mGrabOrderList = new ArrayList<>();
                //重写组装抢单信息
                for (GrabOrderEntity.DataBean dataBean : dataBeanList) {
                    try {
                        //判断以超过 5分钟
                        if (TimeUtil.isOverTime(5, String.valueOf(grabOrderEntity.getCurrentTime()), dataBean.getPushTime().equals("0") ? dataBean.getCreateTime() : dataBean.getPushTime())) {
                            // The five-minute and three-minute bands share this flag, so only the
                            // first overdue row, in either band, carries the title marker.
                            if (mIsFristInOverTime) {  //首个超时工单修改第一行超时标题
                                dataBean.setFirst(1);
                                mIsFristInOverTime = false;
                            }
                            dataBean.setOverTime(OVER_FIVE_MIN);//超5
                            mGrabOrderList.add(dataBean);
                        } else {//没有超过5分钟
                            if (TimeUtil.isOverTime(3, String.valueOf(grabOrderEntity.getCurrentTime()),
                                    dataBean.getPushTime().equals("0") ? dataBean.getCreateTime() : dataBean.getPushTime())) {
                                if (mIsFristInOverTime) {  //超过3分钟首位修改第一行超时标题
                                    dataBean.setFirst(1);
                                    mIsFristInOverTime = false;
                                }
                                dataBean.setOverTime(OVER_THREE_MIN);//超3
                                mGrabOrderList.add(dataBean);
                            } else {
                                // Only the first row that is in neither band gets marker 2.
                                if (mIsFristInAccurate) {  //未超时修改标题
                                    dataBean.setFirst(2);
                                    mIsFristInAccurate = false;
                                }
                                dataBean.setOverTime(0);
                                mGrabOrderList.add(dataBean);
                            }
                        }
                    } catch (Exception e) {
                        // A row that throws here, for example one whose pushTime is null, is left
                        // out of the list, and the loop goes on.
                        e.printStackTrace();
                    }
                }
                //适配器实例化
                mGrabOrderAdapter = new GrabOrderAdapter(getActivity(), mGrabOrderList, 2);
                //设置显示适配器
                mGrabOrderListView.setAdapter(mGrabOrderAdapter);
                if (mISPullDownRefresh) {
                    ToastUtil.show("刷新完成");
                    mISPullDownRefresh = false;
                }
                // This flag is cleared here, after the list has been rebuilt, and the entity is
                // then posted on EventBus for other subscribers.
                if (mIsFromPush) {
                    mIsFromPush = false;
                }
                // 通过EventBus发送抢单数据
                EventBus.getDefault().post(grabOrderEntity);
                //取消显示下拉刷新
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                //取消显示下拉刷新
                mSwipeRefreshLayout.setRefreshing(false);
                // A non-zero code shows the network error layout together with the server message.
                mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
                ToastUtil.show(grabOrderEntity.getMessage());
            }
        } catch (Exception e) {
            //取消显示下拉刷新
            mSwipeRefreshLayout.setRefreshing(false);
            // Any exception in parsing, including a failed JSON parse, ends here with the spinner
            // stopped and the error layout shown.
            mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
            ToastUtil.show(e.getMessage());
            e.printStackTrace();
            LogUtil.e("错误信息：" + e.getMessage());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // mEventBus stays set once it has been assigned, so later onStart calls skip registering
        // again.
        if (mEventBus == null) {
            //EventBus 注册
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy balances the single registration done in onStart.
        if (mEventBus != null) {//EventBus解除注册
            mEventBus.unregister(this);
        }
    }

    /**
     * 网络数据结果
     */
    @Override
    public void onSuccess(String result, int bz) {
        // Only the grab-order query mark is handled; any other mark is ignored.
        switch (bz) {
            case DataInterface.request_serious_grab_order_query_mark:   //抢单信息
                parseData(result);
                break;
        }
    }

    /**
     * 错误回调
     */
    @Override
    public void onError(Throwable throwable, int bz) {
        // Every failing request comes here, whatever its mark is.
        parseError();

    }

    @Override
    public void onCancelled(int bz) {

    }

    //解析错误方式统一
    private void parseError() {
        // Clearing the flag stops a later success from showing the refresh toast after a failed
        // refresh.
        mISPullDownRefresh = false;
        mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
        //取消显示下拉刷新
        mSwipeRefreshLayout.setRefreshing(false);
    }


    //新推单被Push
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushOrderEntity orderEntity) {
        // A push starts a fetch only while the grab-order tab is the last one selected, but
        // mIsFromPush is set either way.
        if (MainActivity.mLastSelectedFragment == MainActivity.GRAB_ORDER) {
            //初始化数据
            initData();
        }
        mIsFromPush = true;

    }


    //抢单失败
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GrabFailedEntity grabFailedEntity) {
        //初始化数据
        initData();

    }

    /**
     * Like the other event handlers, this one refetches through initData, so it is subject to the
     * one-second throttle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SeriousGrabEntity orderEntity) {
        //初始化数据
        initData();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SeriousRefreshOrderEntity orderEntity) {
        //初始化数据
        initData();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClickSeriousRefreshOrderEntity orderEntity) {
        //初始化数据
        initData();

    }
}
