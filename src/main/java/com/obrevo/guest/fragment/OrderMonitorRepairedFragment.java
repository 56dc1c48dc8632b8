/*
 * Shows a paged list of orders in a pull-to-refresh RecyclerView, fetched with
 * DataInterface.getMonitorMyOrderList and this fragment as the callback. Refresh, adapter
 * load-more and EventBus events all set the page number and the refresh flag, then call initData;
 * the result returns through onSuccess or onError into parseData or parseError. Those two methods
 * update the shared list, roll back the page on failure, stop the spinner and toggle the error
 * layout. Tapping an item either opens order details or dials the listed phone number. EventBus is
 * registered in onStart and unregistered in onDestroy, and each successful parse posts the parsed
 * entity to it.
 */
package com.obrevo.guest.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.OwnerOrderDetailsActivity;
import com.obrevo.guest.adapter.OrderMonitorListAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.CloseOrderEntity;
import com.obrevo.guest.entity.MyOrderFailedEntity;
import com.obrevo.guest.entity.OwnerMyOrderListEntity;
import com.obrevo.guest.entity.RepairedRefreshEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LogUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.CustomLoadMoreView;
import com.obrevo.guest.view.ExceptionView;
import com.obrevo.guest.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment passes itself as the XCallBack for every list request, so all responses, whatever
 * started them, arrive in onSuccess or onError.
 */
public class OrderMonitorRepairedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, HttpCenter.XCallBack, LoadMoreListView.OnLoadMoreListener {
    private View view;
    //下拉刷新布局
    private SwipeRefreshLayout mSwipeRefreshLayout;
    //我的工单列表
    private RecyclerView mRVList;
    //接口请求错误布局
    private LinearLayout mLLNetworkErrorRoot;
    private LinearLayout mLLNoRelativeContentRoot;
    //下拉刷新和加载更多是否是属于从第一页开始请求
    private boolean isFromPullDownRefresh = false;
    //是否选中刷新
    private boolean isSelectedRefresh = false;
    //第几页数据
    private int mPageNum = 1;
    //每页请求几条数据
    private int mPageSize = 10;
    //工单监控列表
    private OrderMonitorListAdapter mOrderMonitorListAdapter;
    /**
     * The adapter is built around this same list instance, so it is changed in place and then
     * followed by notifyDataSetChanged.
     */
    private List<OwnerMyOrderListEntity.DataBean.ListBean> mOrderMonitorBeanList = new ArrayList<>();

    /**
     * Kept non-null after the first onStart, so registering happens once even though onStart runs
     * on every return to the screen.
     */
    private EventBus mEventBus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, container);
    }

    private View init(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_order_monitor_repaired, container, false);
        initComponent();
        initSwipeRefreshLayoutSet();
        initRegisterListener();
        // The spinner is shown by hand because onRefresh is called directly here, not by a swipe;
        // the adapter exists by now, which parseData needs.
        mSwipeRefreshLayout.setRefreshing(true);
        onRefresh();
        return view;
    }

    /**
     * @方法作用 控件初始化
     */
    private void initComponent() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.frag_order_monitor_refresh);//刷新控件
        mRVList = (RecyclerView) view.findViewById(R.id.frag_order_monitor_rcv);
        mLLNetworkErrorRoot = (LinearLayout) view.findViewById(R.id.frag_order_monitor_no_data);
    }

    /**
     * @方法作用 下拉刷新控件设置
     */
    private void initSwipeRefreshLayoutSet() {
        //==========下拉刷新设置===========
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        //设置进度条的颜色样式
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mOrderMonitorListAdapter = new OrderMonitorListAdapter(R.layout.order_monitor_list_item, mOrderMonitorBeanList);
        mOrderMonitorListAdapter.isFirstOnly(false);
        mOrderMonitorListAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The adapter shows this view whenever the backing list is empty.
        mOrderMonitorListAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(), R.mipmap.all_no_data, "亲，您还没有工单哦～"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRVList.setLayoutManager(layoutManager);
        mRVList.setAdapter(mOrderMonitorListAdapter);
        mOrderMonitorListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The pre-increment asks for the next page. For example, after page 1 has loaded
                // this requests page 2; if it fails, parseData or parseError moves mPageNum back
                // to 1.
                DataInterface.getMonitorMyOrderList(OrderMonitorRepairedFragment.this,
                        String.valueOf(MyApplication.communityId),
                        String.valueOf(MyApplication.workerId),
                        "5",
                        ++mPageNum,
                        mPageSize);
            }
        }, mRVList);
        mOrderMonitorListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The type text view child dials the order's mobile number, and a click on any
                // other child opens the details screen with the order's repair id.
                if (view.getId() != R.id.owner_my_order_item_tv_type) {
                    Intent intent = new Intent(getActivity(), OwnerOrderDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("src", 7);
                    bundle.putInt("rId", (mOrderMonitorBeanList.get(position)).getRepairId());
                    intent.putExtra("detailParams", bundle);
                    startActivity(intent);
                } else {
                    String phoneNumber = mOrderMonitorBeanList.get(position).getMobile();
                    // Returns without dialing when the number is null, empty or the literal text
                    // "null".
                    if (phoneNumber == null || "null".equals(phoneNumber) || phoneNumber.isEmpty()) return;
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }


            }
        });
    }

    private void initRegisterListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mLLNetworkErrorRoot.setOnClickListener(this);
    }

    private void initData() {
        // A worker id of 0 triggers a reload of the login info from preferences before the
        // request, which reads the MyApplication values next.
        if (MyApplication.workerId == 0) {
            SharedPerferenceUtil.refreshLoginInfo(getContext());
        }
        DataInterface.getMonitorMyOrderList(this,
                String.valueOf(MyApplication.communityId),
                String.valueOf(MyApplication.workerId),
                "5",
                mPageNum,
                mPageSize);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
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
        LogUtil.e("onRefresh");
        // Restarts at page 1 and sets the flag so that parseData clears the old rows before adding
        // the new ones.
        mPageNum = 1;
        isFromPullDownRefresh = true;
        initData();
    }

    @Override
    public void onLoad() {
        LogUtil.e("onLoad");
        // Increments the page itself. The adapter's load-more listener above increments mPageNum
        // separately and sends its own request.
        mPageNum++;
        initData();
    }

    @Override
    public void onCancelled(int requestCode) {

    }

    @Override
    public void reLoad() {
        // Repeats the current page request without touching the page number or the refresh flag.
        initData();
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
            mEventBus.unregister(this);//反注册EventBus
        }
    }

    /**
     * Any exception while parsing is printed and then handled the same way as a failed request.
     */
    private void parseData(String response) {
        try {
            OwnerMyOrderListEntity ownerMyOrderListEntity = JsonParserUtil.getSingleBean(response, OwnerMyOrderListEntity.class);
            // A code of 0 counts as success; any other code is shown as the server's message, with
            // the error layout visible.
            if (ownerMyOrderListEntity.getCode() == 0) {
                mLLNetworkErrorRoot.setVisibility(View.GONE);
                if (ownerMyOrderListEntity.getData().getList() != null
                        && ownerMyOrderListEntity.getData().getList().size() > 0) {
                    List<OwnerMyOrderListEntity.DataBean.ListBean> list = ownerMyOrderListEntity.getData().getList();
                    // Clearing only once rows have arrived means the old list is swapped for the
                    // new page in a single update.
                    if (isFromPullDownRefresh) {
                        isFromPullDownRefresh = false;
                        mOrderMonitorBeanList.clear();
                    }
                    mOrderMonitorBeanList.addAll(list);
                    mOrderMonitorListAdapter.notifyDataSetChanged();
                    mOrderMonitorListAdapter.loadMoreComplete();
                } else {
                    // A refresh that returns no rows still clears the old rows, so they are not
                    // left on screen.
                    if (isFromPullDownRefresh) {
                        isFromPullDownRefresh = false;
                        //处理脏数据
                        mOrderMonitorBeanList.clear();
                        mOrderMonitorListAdapter.notifyDataSetChanged();
                    }
                    // With rows already shown, an empty page means there are no more pages
                    // (loadMoreEnd). With nothing shown, it is reported as a failed load instead.
                    if (mOrderMonitorBeanList.size() > 0) {
                        mOrderMonitorListAdapter.loadMoreEnd();
                    } else {
                        mOrderMonitorListAdapter.loadMoreFail();
                    }
                }
                // Posts the whole parsed response to the default bus; none of the subscribers in
                // this class take this type.
                EventBus.getDefault().post(ownerMyOrderListEntity);
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
                mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
                // Page 1 is never decremented. For example, a failed page 3 sets mPageNum to 2,
                // and the next load-more asks for page 3 again.
                if (mPageNum > 1) {
                    mPageNum--;
                }
                mOrderMonitorListAdapter.loadMoreFail();
                ToastUtil.show(getContext(), ownerMyOrderListEntity.getMessage());

            }
        } catch (Exception e) {
            // This also catches a response whose data block is missing, because getData() is
            // dereferenced without a null check.
            e.printStackTrace();
            parseError();
        }
    }

    /**
     * Shared by failed requests and unparseable responses, and it leaves the list contents
     * unchanged.
     */
    private void parseError() {
        // A failed refresh drops its flag, so a later load-more page is appended.
        isFromPullDownRefresh = false;
        if (mPageNum > 1) {
            mPageNum--;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
        mOrderMonitorListAdapter.loadMoreFail();
    }

    @Override
    public void onSuccess(String result, int requestCode) {
        parseData(result);
    }

    @Override
    public void onError(Throwable ex, int requestCode) {
        parseError();
    }

    //订阅事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseOrderEntity entity) {
        // Each of the three event handlers does the same reset: back to page 1 with the refresh
        // flag set, so the refetched first page replaces the list.
        isFromPullDownRefresh = true;
        mPageNum = 1;
        LogUtil.e("CloseOrderEntity");
        initData();
    }

    //订阅事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MyOrderFailedEntity entity) {
        isFromPullDownRefresh = true;
        mPageNum = 1;
        LogUtil.e("MyOrderFailedEntity");
        initData();
    }

    //订阅事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RepairedRefreshEntity entity) {
        isFromPullDownRefresh = true;
        mPageNum = 1;
        LogUtil.e("RepairedRefreshEntity");
        initData();
    }
}
