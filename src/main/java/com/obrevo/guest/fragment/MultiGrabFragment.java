/*
 * Shows the list of open orders to grab for the current community and worker, with
 * pull-to-refresh. The first view creation, a user pull and some EventBus events all call
 * initData. initData allows at most one request per second and sends the query through
 * DataInterface, with this fragment as the HttpCenter callback. The reply reaches onSuccess.
 * There, parseData sorts each row into an age band, marks the first row of each group, rebuilds
 * the adapter, shows or hides the empty and error layouts and stops the spinner. The parsed
 * response is then posted on the default EventBus.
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
import com.obrevo.guest.entity.GrabFailedEntity;
import com.obrevo.guest.entity.GrabOrderEntity;
import com.obrevo.guest.entity.MultiGrabOrderEntity;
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

public class MultiGrabFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, HttpCenter.XCallBack {

    private boolean mIsFromPush;// 是否来自推送的标记

    /**
     * Per-load flags that let parseData mark only the first overdue row and the first in-time row.
     * initData sets both back to true before every request, so each rebuilt list gets at most one
     * marker of each kind.
     */
    private boolean mIsFristInOverTime = true;
    private boolean mIsFristInAccurate = true;
    /**
     * Time of the last request actually sent, in epoch milliseconds. It starts at 0, so the first
     * initData always passes the one-second throttle.
     */
    private long mLastClickMills;
    private View view;
    private ListView mGrabOrderListView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private GrabOrderAdapter mGrabOrderAdapter;
    private List<GrabOrderEntity.DataBean> mGrabOrderList;
    private LinearLayout mLLNetworkErrorRoot;// 网络错误的根布局
    private LinearLayout mLLNoRelativeContentRoot;// 无数据的布局

    private Handler mHandler;
    private EventBus mEventBus;

    /**
     * Values stored through setOverTime on each row: 1 for the 15-minute band and 2 for the
     * 10-minute band. parseData writes 0 directly for rows under both thresholds.
     */
    private final int OVER_FIFTEEN_MIN = 1;
    private final int OVER_TEN_MIN = 2;

    /**
     * Set only by a user pull. parseData uses it to show the completion toast once and then clears
     * it. The throttle and error paths also clear it, so a later automatic load shows no toast.
     */
    private boolean mISPullDownRefresh = false;

    private static final int PULL_DOWN_TO_REFRESH_FINISH = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, container);
    }

    /**
     * Views must be found before the refresh layout is styled or the first load starts, because
     * those steps use the fields. The spinner is turned on before initData so the first fetch
     * shows progress, and the refresh listener is attached last.
     */
    private View init(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_multi_grab, container, false);
        initView();
        initSwipeRefreshLayoutSet();
        initHandler();
        this.mSwipeRefreshLayout.setRefreshing(true);
        initData();
        initRegisterListener();
        return view;
    }

    private void initHandler() {
        // Bound to the looper of the thread creating the view. It turns the spinner off when a
        // PULL_DOWN_TO_REFRESH_FINISH message arrives and ignores any other message code.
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
        mGrabOrderListView = (ListView) view.findViewById(R.id.frag_multi_grab_lv_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.frag_multi_grab_swipe_refresh_layout);
        mLLNetworkErrorRoot = (LinearLayout) view.findViewById(R.id.network_error_root);
        mLLNoRelativeContentRoot = (LinearLayout) view.findViewById(R.id.no_relative_order_root);
        this.mLLNetworkErrorRoot.setOnClickListener(this);
        /**
         * 判断ListView的滚动状态，而对SwipeRefreshLayout的enable状态做出相应调整。
         */
        mGrabOrderListView.setOnScrollListener(new SwipeScrollListener(mSwipeRefreshLayout));
        mGrabOrderListView.setFocusable(false);
        mGrabOrderListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    private void initRegisterListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initSwipeRefreshLayoutSet() {
        this.mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        this.mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        mISPullDownRefresh = true;
        initData();
    }

    /**
     * Every load goes through here. It resets the first-row markers and reloads login data. Then
     * it either sends the query or, if called within one second of the last sent request, only
     * stops the spinner.
     */
    private void initData() {
        mIsFristInOverTime = true;
        mIsFristInAccurate = true;

        SharedPerferenceUtil.refreshLoginInfo(getActivity());

        HashMap map = new HashMap<>();
        map.put("communityId", MyApplication.communityId);
        map.put("masterId", MyApplication.workerId);

        long currentMills = Calendar.getInstance().getTimeInMillis();

        // 一秒内的重复请求直接结束刷新
        if (currentMills - mLastClickMills > 1000) {
            // Example: a request sent at 5000 ms and a second call at 5600 ms are 600 ms apart, so
            // the second call sends nothing and only clears the spinner and the pull flag. A call
            // at 6100 ms would send again.
            mLastClickMills = currentMills;

            // Asynchronous: the answer comes back through onSuccess, onError or onCancelled on
            // this object.
            DataInterface.getOtherGrabInfo(this, MyApplication.communityId, MyApplication.workerId);
        } else {
            mISPullDownRefresh = false;
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.network_error_root:
                break;
        }
    }

    /**
     * 描述：请求到数据之后，做相应解析
     *
     * @param result
     * @return void
     */
    private void parseData(String result) {
        try {
            // A null entity or any parse failure throws into the outer catch, which shows the
            // error layout and the exception message.
            GrabOrderEntity entity = JsonParserUtil.getSingleBean(result, GrabOrderEntity.class);
            if (entity.getCode() == 0) {
                List<GrabOrderEntity.DataBean> data = entity.getData();
                // The empty layout appears for a null or empty list. When the code is 0, the error
                // layout is hidden in both branches, even if an earlier failure had shown it.
                if (data == null || data.size() == 0) {
                    mLLNoRelativeContentRoot.setVisibility(View.VISIBLE);
                    mLLNetworkErrorRoot.setVisibility(View.GONE);
                } else {
                    mLLNoRelativeContentRoot.setVisibility(View.GONE);
                    mLLNetworkErrorRoot.setVisibility(View.GONE);
                }
                // Null data becomes an empty list, so the loop and adapter below still run and the
                // old rows are cleared.
                if (data == null) {
                    data = new ArrayList<>();
                }
                // A new list is built on each load, so rows from the previous load never linger.
                // Rows keep the server's order.
                mGrabOrderList = new ArrayList<>();
                for (GrabOrderEntity.DataBean mDataBean : data) {
                    try {
                        // The 15-minute test runs first, so a row that meets both thresholds goes
                        // into band 1. A row that fails the 15-minute check but passes the
                        // 10-minute one gets band 2, and a row that fails both gets band 0. Both
                        // checks use the response's currentTime, not the device clock.
                        if (TimeUtil.isOverTime(15, String.valueOf(entity.getCurrentTime()), mDataBean.getCreateTime())) {
                            // The two overdue bands share one flag, so only the first overdue row
                            // of either band gets marker 1.
                            if (mIsFristInOverTime) {
                                mDataBean.setFirst(1);
                                mIsFristInOverTime = false;
                            }
                            mDataBean.setOverTime(OVER_FIFTEEN_MIN);
                            mGrabOrderList.add(mDataBean);
                        } else if (TimeUtil.isOverTime(10, String.valueOf(entity.getCurrentTime()), mDataBean.getCreateTime())) {
                            if (mIsFristInOverTime) {
                                mDataBean.setFirst(1);
                                mIsFristInOverTime = false;
                            }
                            mDataBean.setOverTime(OVER_TEN_MIN);
                            mGrabOrderList.add(mDataBean);
                        } else {
                            // Marker 2 goes to the first row that is under both thresholds.
                            if (mIsFristInAccurate) {
                                mDataBean.setFirst(2);
                                mIsFristInAccurate = false;
                            }
                            mDataBean.setOverTime(0);
                            mGrabOrderList.add(mDataBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The adapter is recreated on every successful load instead of being updated, with
                // 1 as its third argument.
                mGrabOrderAdapter = new GrabOrderAdapter(getActivity(), mGrabOrderList, 1);
                mGrabOrderListView.setAdapter(mGrabOrderAdapter);
                if (mISPullDownRefresh) {
                    com.obrevo.guest.utils.ToastUtil.show("刷新完成");
                    mISPullDownRefresh = false;
                }


                // Clears the flag that the push handler sets, once a load has succeeded.
                if (mIsFromPush) {
                    mIsFromPush = false;
                }

                EventBus.getDefault().post(entity);

                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                // A non-zero code shows the error layout and the server's message. The list
                // already displayed is left as it was.
                mSwipeRefreshLayout.setRefreshing(false);
                mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
                ToastUtil.show(entity.getMessage());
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
        // The null check registers the fragment only once across repeated onStart calls.
        // Registration lasts until onDestroy, so events also arrive while the fragment is stopped.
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
    public void onSuccess(String result, int requestCode) {
        // Only the other-grab query result is parsed; results with any other request code are
        // dropped.
        if (requestCode == DataInterface.request_other_grab_order_query_mark) {
            parseData(result);
        }
    }

    @Override
    public void onError(Throwable ex, int requestCode) {
        // Any failure, whatever the request code, shows the error layout, clears the pull flag and
        // stops the spinner.
        parseError();
    }

    @Override
    public void onCancelled(int requestCode) {
        // Cancelling only stops the spinner; the layouts and the pull flag stay unchanged.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void parseError() {
        mISPullDownRefresh = false;
        mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushOrderEntity entity) {
        // A pushed order triggers a reload only while MainActivity reports the grab tab as last
        // selected. The push flag is set in either case.
        if (MainActivity.mLastSelectedFragment == MainActivity.GRAB_ORDER) {
            initData();
        }
        mIsFromPush = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GrabFailedEntity entity) {
        // Reloads the list, subject to the one-second throttle in initData.
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MultiGrabOrderEntity entity) {
        // Takes the same reload path as a failed grab.
        initData();
    }
}
