/*
 * Shows a paged, pull-to-refresh list of repair orders for the current worker and community,
 * fetched ten rows a page through DataInterface, and lets the worker dial a customer, open an
 * order's details, or grab an order after a confirm dialog. Swipe, view creation, a failed grab
 * and several EventBus events all reset the page to 1 and the marker flags, then call initData,
 * which throttles the request. Answers come back to onSuccess or onError by request code.
 * parseData replaces or appends rows and marks the first timed-out and first other row, while a
 * successful grab posts JumpOrderEntity.
 */
package com.obrevo.guest.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.MainActivity;
import com.obrevo.guest.activity.OwnerOrderDetailsActivity;
import com.obrevo.guest.adapter.GrabOrderAdapter;
import com.obrevo.guest.adapter.OwnerOrderListAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.ClickSeriousRefreshOrderEntity;
import com.obrevo.guest.entity.GrabFailedEntity;
import com.obrevo.guest.entity.GrabOrderEntity;
import com.obrevo.guest.entity.JumpOrderEntity;
import com.obrevo.guest.entity.OwnerGrabSheetEntity;
import com.obrevo.guest.entity.OwnerOrderListEntity;
import com.obrevo.guest.entity.PushOrderEntity;
import com.obrevo.guest.entity.SeriousGrabEntity;
import com.obrevo.guest.entity.SeriousRefreshOrderEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.CustomLoadMoreView;
import com.obrevo.guest.view.ExceptionView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own refresh listener and HTTP callback, so list pages and grab answers both arrive
 * in onSuccess and onError and are told apart only by request code.
 */
public class OwnerJJOrderFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, HttpCenter.XCallBack {

    private View view;
    private RecyclerView mOwnerJJOrderRcv;
    private SwipeRefreshLayout mOwnerJJOrderRefresh;
    private Handler mHandler;
    /**
     * Message code that makes mHandler stop the spinner; mHandler ignores any other code.
     */
    private static final int PULL_DOWN_TO_REFRESH_FINISH = 0;
    private boolean mIsFristInOverTime = true;
    private boolean mIsFristInAccurate = true;
    private OwnerOrderListAdapter mOwnerOrderListAdapter;

    private List<GrabOrderEntity.DataBean> mGrabOrderList;
    private GrabOrderAdapter mGrabOrderAdapter;

    /**
     * When true, the next successful list answer clears ownerOrderList before adding rows, so the
     * answer replaces the rows instead of appending. It is cleared once used and by endFailedLoad.
     */
    private boolean mISPullDownRefresh = false;
    private LinearLayout mLLNoRelativeContentRoot;
    private LinearLayout mLLNetworkErrorRoot;
    private final int OVER_THREE_MIN = 3;
    private final int OVER_FIVE_MIN = 4;

    private ListView mGrabOrderListView;
    /**
     * Time the last list request was sent, or 0 once its answer or failure has come back; initData
     * compares against it.
     */
    private long mLastClickMills;
    /**
     * One-based page of the next or last list request. Load-more pre-increments it and
     * endFailedLoad steps it back after a failure.
     */
    private int pageNumber = 1;
    private int size = 10;
    /**
     * Backing list handed to the adapter, so adding to it and notifying updates the rows. Click
     * positions from the adapter index straight into it.
     */
    private List<OwnerOrderListEntity.DataBean.RepairsBean> ownerOrderList = new ArrayList<>();
    private EventBus mEventBus;

    /**
     * One-shot flags used by AssembleData to mark only the first timed-out row and the first other
     * row. Each reload resets them with page 1, and they stay false across load-more pages so
     * later pages are not marked again.
     */
    private boolean isTimeOut = true;
    private boolean orderNormal = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_owner_jj_order, container, false);
        // initView must run first, because initSwipeRefreshLayoutSet uses the RecyclerView and
        // SwipeRefreshLayout that initView finds.
        initView();
        initSwipeRefreshLayoutSet();
        initHandler();
        // A recreated view loads page 1 again and replaces the rows kept from before.
        pageNumber = 1;
        mISPullDownRefresh = true;
        isTimeOut = true;
        orderNormal = true;
        // The spinner is shown before the request. It stops in parseData, in parseError, or at
        // once if initData drops the request.
        mOwnerJJOrderRefresh.setRefreshing(true);
        initData();
        initRegisterListener();
        return view;
    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == PULL_DOWN_TO_REFRESH_FINISH) {
                    mOwnerJJOrderRefresh.setRefreshing(false);
                }
            }
        };
    }

    private void initView() {
        mOwnerJJOrderRcv = (RecyclerView) view.findViewById(R.id.frag_owner_jj_order_rcv);
        mOwnerJJOrderRefresh = (SwipeRefreshLayout) view.findViewById(R.id.owner_jj_order_refresh);
        mLLNoRelativeContentRoot = (LinearLayout) view.findViewById(R.id.frag_owenr_order_no_data);
        mLLNetworkErrorRoot = (LinearLayout) view.findViewById(R.id.frag_owenr_order_error);

    }

    private void initRegisterListener() {
        mOwnerJJOrderRefresh.setOnRefreshListener(this);
    }

    private void initSwipeRefreshLayoutSet() {
        mOwnerJJOrderRefresh.setSize(SwipeRefreshLayout.DEFAULT);
        mOwnerJJOrderRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The adapter holds ownerOrderList itself rather than a copy made here, so later changes
        // to that list show after a notify call.
        mOwnerOrderListAdapter = new OwnerOrderListAdapter(R.layout.owner_order_list_item, ownerOrderList, 1);
        mOwnerOrderListAdapter.isFirstOnly(false);
        mOwnerOrderListAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The adapter shows this view whenever ownerOrderList is empty, for example after a reload
        // that returns no rows.
        mOwnerOrderListAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(), R.mipmap.all_no_data, "亲，您还没有工单哦～"));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mOwnerJJOrderRcv.setLayoutManager(manager);
        mOwnerOrderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.frag_owner_order_list_item_tv_phone:
                        String mobile = ownerOrderList.get(position).getMobile();
                        // A null mobile, the literal text "null" or an empty string means there is
                        // no number, so the tap does nothing.
                        if (mobile == null || "null".equals(mobile) || mobile.isEmpty()) {
                            return;
                        }
                        // ACTION_DIAL only opens the dialer with the number filled in and places
                        // no call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                    case R.id.frag_owner_order_list_item_iv_grab_order:
                        showGrabConfirmDialog(position);
                        break;
                    // Any other clickable child opens the details screen with src 0 and the row
                    // id, packed in a Bundle under "detailParams".
                    default:
                        Intent intent1 = new Intent(getActivity(), OwnerOrderDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("src", 0);
                        bundle.putInt("rId", ownerOrderList.get(position).getId());
                        intent1.putExtra("detailParams", bundle);
                        getActivity().startActivity(intent1);
                        break;
                }
            }
        });
        mOwnerJJOrderRcv.setAdapter(mOwnerOrderListAdapter);
        mOwnerOrderListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Load-more skips initData's throttle and leaves mISPullDownRefresh false, so the
                // answer is appended. The pre-increment asks for page 2 after page 1, and
                // endFailedLoad undoes it if the request fails.
                DataInterface.getOwnerJJOrderList(OwnerJJOrderFragment.this,
                        String.valueOf(MyApplication.workerId), String.valueOf(MyApplication.communityId),
                        2, ++pageNumber, size);
            }
        }, mOwnerJJOrderRcv);
    }

    private void showGrabConfirmDialog(final int position) {
        final OwnerOrderListEntity.DataBean.RepairsBean rBean = ownerOrderList.get(position);
        // The negative callback is empty, so cancelling only closes the dialog and sends nothing.
        new MaterialDialog.Builder(getActivity())
                .title("提示")
                .titleColor(Color.parseColor("#333333"))
                .content("请确认抢单吗？")
                .contentColor(Color.parseColor("#333333"))
                .positiveText("确定")
                .positiveColor(Color.parseColor("#019fd9"))
                .iconRes(R.mipmap.common_alert)
                .maxIconSize(70)
                .backgroundColor(Color.parseColor("#ffffff"))
                .negativeText("取消")
                .negativeColor(Color.parseColor("#cccccc"))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The row was read when the dialog opened, so a reload while it is open
                        // does not change which order is grabbed.
                        DataInterface.ownerOrderMasterWorkerGrabSheet(OwnerJJOrderFragment.this, String.valueOf(MyApplication.workerId), String.valueOf(rBean.getId()));
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                }).show();
    }

    /**
     * Set only by a swipe refresh, so just user-started reloads show the completion toast. It is
     * cleared only by a code-0 answer, so after a failure the next successful load still toasts.
     */
    private boolean needToastRefresh = false;

    /**
     * Sets the same page and flags as the other reloads, adds the completion toast, then sends the
     * request through initData.
     */
    @Override
    public void onRefresh() {
        isTimeOut = true;
        orderNormal = true;
        mISPullDownRefresh = true;
        pageNumber = 1;
        needToastRefresh = true;
        mOwnerJJOrderRefresh.setRefreshing(true);
        initData();
    }

    private void initData() {
        mIsFristInOverTime = true;
        mIsFristInAccurate = true;
        // Login info is refreshed before the request below reads MyApplication.workerId and
        // communityId.
        SharedPerferenceUtil.refreshLoginInfo(getActivity());
        // A reload within 1000 ms of one still unanswered is dropped, as that one set the same page
        // and flags; the list answer clears mLastClickMills. For example, a second reload 600 ms
        // after the first sends nothing and just stops the spinner.
        long currentTimeMills = Calendar.getInstance().getTimeInMillis();
        if (currentTimeMills - mLastClickMills > 1000) {
            mLastClickMills = currentTimeMills;
            DataInterface.getOwnerJJOrderList(this, String.valueOf(MyApplication.workerId),
                    String.valueOf(MyApplication.communityId), 2, pageNumber, size);
        } else {
            mOwnerJJOrderRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private void parseData(String msg) {
        try {
            // A null data object or any other parse failure throws and lands in the catch below,
            // the same as a non-zero code.
            OwnerOrderListEntity oolEntity = JsonParserUtil.getSingleBean(msg, OwnerOrderListEntity.class);
            if (oolEntity.getCode() == 0) {
                mLLNetworkErrorRoot.setVisibility(View.GONE);
                List<OwnerOrderListEntity.DataBean.RepairsBean> list = null;
                // A null repairs list and an empty one are both taken as no rows.
                if (oolEntity.getData().getRepairs() != null && oolEntity.getData().getRepairs().size() > 0) {
                    list = oolEntity.getData().getRepairs();
                    if (mISPullDownRefresh) {
                        mISPullDownRefresh = false;
                        ownerOrderList.clear();
                    }
                    // Markers are set before the rows are added, so the adapter sees them when it
                    // is notified.
                    AssembleData(list);
                    ownerOrderList.addAll(list);
                    mOwnerOrderListAdapter.notifyDataSetChanged();
                    // Lets the footer request the next page when the list is scrolled to the end.
                    mOwnerOrderListAdapter.loadMoreComplete();
                } else {
                    // A reload that returns no rows still clears the old ones, so the adapter's
                    // empty view shows. A load-more that returns none keeps them.
                    if (mISPullDownRefresh) {
                        mISPullDownRefresh = false;
                        ownerOrderList.clear();
                        mOwnerOrderListAdapter.notifyDataSetChanged();
                    }
                    // Shows the end-of-list footer, so no further page is requested by scrolling.
                    mOwnerOrderListAdapter.loadMoreEnd();
                }
                if (needToastRefresh) {
                    needToastRefresh = false;
                    ToastUtil.show("刷新完成");
                }
                // Every code-0 answer, with or without rows, is posted so other subscribers can
                // use the parsed list.
                EventBus.getDefault().post(oolEntity);
                mOwnerJJOrderRefresh.setRefreshing(false);
            } else {
                endFailedLoad();
                mOwnerJJOrderRefresh.setRefreshing(false);
                mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
                ToastUtil.show(oolEntity.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            endFailedLoad();
            mOwnerJJOrderRefresh.setRefreshing(false);
            mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
            ToastUtil.show(e.getMessage());
        }
    }

    /**
     * 组装数据
     */
    private void AssembleData(List<OwnerOrderListEntity.DataBean.RepairsBean> list) {

        // For example, after a reset, rows with orderTimeout 1, 1, 0, 1, 0 get first values 1, 0,
        // 2, 0, 0. A next page with 1, 0 gets 0, 0, because both flags are already false.
        for (OwnerOrderListEntity.DataBean.RepairsBean bean : list) {
            if (bean.getOrderTimeout() == 1) {
                if (isTimeOut) {
                    isTimeOut = false;
                    bean.setFirst(1);
                } else {
                    bean.setFirst(0);
                }
            } else {
                if (orderNormal) {
                    orderNormal = false;
                    bean.setFirst(2);
                } else {
                    bean.setFirst(0);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check registers the fragment only once, even though onStart runs on each return
        // to the screen.
        if (mEventBus == null) {
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mEventBus != null) {
            // Unregisters the bus that onStart registered, so no events reach the fragment after
            // it is destroyed.
            mEventBus.unregister(this);
        }
    }

    @Override
    public void onSuccess(String msg, int requestCode) {
        switch (requestCode) {
            case DataInterface.request_request_get_owner_jj_order_list_mark:
                // Clearing the send time first means a reload right after this answer is not
                // throttled.
                mLastClickMills = 0;
                parseData(msg);
                break;
            case DataInterface.request_get_owner_order_master_worker_grab_sheet_mark:
                GrabSheetRequestCallBack(msg);
                break;
        }
    }

    /**
     * On success it toasts the data text and posts JumpOrderEntity. On a non-zero code it shows
     * the server message and reloads page 1 with fresh markers, so the list reflects the order's
     * current state. A parse failure is only printed and changes nothing on screen.
     */
    private void GrabSheetRequestCallBack(String msg) {
        try {
            OwnerGrabSheetEntity grabSheetEntity = JsonParserUtil.getSingleBean(msg, OwnerGrabSheetEntity.class);
            if (grabSheetEntity.getCode() == 0) {
                ToastUtil.show(getActivity(), grabSheetEntity.getData());
                EventBus.getDefault().post(new JumpOrderEntity());
            } else {
                Toast.makeText(getActivity(), grabSheetEntity.getMessage(), Toast.LENGTH_LONG).show();
                pageNumber = 1;
                mISPullDownRefresh = true;
                isTimeOut = true;
                orderNormal = true;
                initData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, int requestCode) {
        // Only list failures roll back the page and footer. A failed grab request just shows the
        // error view and stops the spinner.
        if (requestCode == DataInterface.request_request_get_owner_jj_order_list_mark) {
            endFailedLoad();
        }
        parseError();
    }

    /**
     * A failed list request ends the throttle wait, drops the refresh flag, fails the footer and
     * steps a load-more page back, so a retry asks for the same page. The rows stay as they were.
     */
    private void endFailedLoad() {
        mLastClickMills = 0;
        mISPullDownRefresh = false;
        mOwnerOrderListAdapter.loadMoreFail();
        // For example, a load-more to page 3 that fails sets page 2, so the next load-more asks
        // for page 3 again. Page 1 never goes below 1.
        if (pageNumber > 1) {
            pageNumber--;
        }
    }

    /**
     * Any request failure shows the error view and stops the spinner.
     */
    private void parseError() {
        mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
        mOwnerJJOrderRefresh.setRefreshing(false);
    }

    @Override
    public void onCancelled(int requestCode) {

    }

    private boolean mIsFromPush;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushOrderEntity msg) {
        Log.e("TAG", "推送");
        isTimeOut = true;
        orderNormal = true;
        // The marker flags are always reset, but the list reloads only while MainActivity reports
        // GRAB_ORDER as the last selected fragment.
        if (MainActivity.mLastSelectedFragment == MainActivity.GRAB_ORDER) {
            mISPullDownRefresh = true;
            pageNumber = 1;
            initData();
        }
        mIsFromPush = true;
    }

    /**
     * 抢单失败后的消息处理接受
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GrabFailedEntity msg) {
        Log.e("TAG", "OwnerJJOrderFragment onEventMainThread()GrabFailedEntity event");
        // Same reset and reload as a swipe refresh, without the toast or a spinner shown first.
        mISPullDownRefresh = true;
        isTimeOut = true;
        orderNormal = true;
        pageNumber = 1;
        initData();
    }

    /**
     * 紧急订单抢单  消息事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SeriousGrabEntity msg) {
        // Same reset and reload as a swipe refresh, without the toast or a spinner shown first.
        mISPullDownRefresh = true;
        pageNumber = 1;
        isTimeOut = true;
        orderNormal = true;
        initData();
    }

    /**
     * 紧急订单的消息事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SeriousRefreshOrderEntity msg) {
        Log.e("TAG", "OwnerJJOrderFragment onEventMainThread()SeriousRefreshOrderEntity");
        // Same reset and reload as a swipe refresh, without the toast or a spinner shown first.
        mISPullDownRefresh = true;
        pageNumber = 1;
        isTimeOut = true;
        orderNormal = true;
        initData();
    }

    /**
     * 点击紧急订单刷新的消息事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClickSeriousRefreshOrderEntity msg) {
        Log.e("TAG", "OwnerJJOrderFragment onEventMainThread()ClickSeriousRefreshOrderEntity");
        // Same reset and reload as a swipe refresh, without the toast or a spinner shown first.
        mISPullDownRefresh = true;
        pageNumber = 1;
        isTimeOut = true;
        orderNormal = true;
        initData();
    }
}
