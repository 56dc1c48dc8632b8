/*
 * Shows the workers of the current community in a paged list, filtered by four status tabs that
 * each show a count. Every load goes through initData, which calls DataInterface.getAllMaster with
 * the selected status, the community id and pageNumber. The reply arrives in onSuccess or onError
 * and is handled by paraseData or parseError. The isFromPullDownRefresh flag decides whether a
 * successful reply replaces the shared workerlistBeans list or is appended to it, so any caller
 * that wants a fresh first page sets the flag and resets pageNumber to 1 before calling initData.
 * Tapping a row stores that worker in MyApplication fields and opens WorkerDetailActivity.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.WorkerDetailActivity;
import com.obrevo.guest.adapter.AllMasterWorkerAdapter;
import com.obrevo.guest.adapter.WorkersAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.AllWorkerEntity;
import com.obrevo.guest.entity.QueryWorkerMasterEntity;
import com.obrevo.guest.entity.SwitchStatusEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.CustomLoadMoreView;
import com.obrevo.guest.view.ExceptionView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkersFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, HttpCenter.XCallBack {

    private View view;
    private TextView mTVAllWorker, mTVIdleWorker, mTVBusyWorker, mTVRestWorker;
    private List<TextView> mListTextView;
    private LinearLayout mLLNetworkErrorRoot;
    private LinearLayout mLLNoRelativeContentRoot;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private WorkersAdapter mWorkersAdapter;
    private EventBus mEventBus;
    /**
     * Status codes sent to the server as the list filter; ALL_WORKER (-1) asks for workers of
     * every status.
     */
    private static final int REST_WORKER = 0;
    private static final int BUSY_WORKER = 1;
    private static final int IDLE_WOKDER = 2;
    private static final int ALL_WORKER = -1; //默认状态
    private int workStatus;
    private RecyclerView mWorkersListView;
    /**
     * Status of the tab whose data is being loaded. It starts at -1 to match ALL_WORKER and is
     * reused by pull-down, load-more, the event refresh and the retry in onItemClick.
     */
    private int mLastClickTab = -1;
    private AllMasterWorkerAdapter allMasterWorkerAdapter;

    /**
     * True while the next reply should replace the list rather than extend it. Only a successful
     * reply in paraseData clears it, so after a failed refresh the next successful reply still
     * replaces the list.
     */
    private boolean isFromPullDownRefresh = false;

    /**
     * The page is 1-based. It is reset to 1 on tab change, pull-down and status change, raised by
     * one per load-more request and lowered again when that request fails.
     */
    private int pageNumber = 1;
    /**
     * The most recently parsed reply; it holds only that page's rows, not the accumulated list.
     */
    private QueryWorkerMasterEntity mAllWorkerEntity;
    /**
     * Backing list handed to allMasterWorkerAdapter. The code changes it in place and then calls
     * notifyDataSetChanged, so it must remain the same instance.
     */
    private List<QueryWorkerMasterEntity.DataBean.ListDataBean> workerlistBeans=new ArrayList<>();
    private int mPageSize=10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, container, savedInstanceState);
    }

    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_workers, container, false);
        initComponent();
        // The spinner starts before the first request and is stopped by paraseData or parseError
        // when the reply comes back.
        mSwipeRefreshLayout.setRefreshing(true);
        // First load: pageNumber is 1 and isFromPullDownRefresh is false, so the reply is appended
        // to the empty list, and an empty first page ends load-more at once.
        initData(ALL_WORKER);
        initRegisterListener();
        initSwipeRefreshLayoutSet();
        return view;
    }

    private void initComponent() {
        mWorkersListView = view.findViewById(R.id.frag_workers_listview);
        mWorkersListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListTextView = new ArrayList<>();
        mTVAllWorker = view.findViewById(R.id.frag_workers_tv_all_worker);
        mTVIdleWorker = view.findViewById(R.id.frag_workers_tv_idle_worker);
        mTVBusyWorker = view.findViewById(R.id.frag_workers_tv_busy_worker);
        mTVRestWorker = view.findViewById(R.id.frag_workers_tv_rest_worker);
        mLLNetworkErrorRoot = view.findViewById(R.id.network_error_root);
        mListTextView.add(mTVAllWorker);
        mListTextView.add(mTVIdleWorker);
        mListTextView.add(mTVBusyWorker);
        mListTextView.add(mTVRestWorker);
        mLLNoRelativeContentRoot = view.findViewById(R.id.no_relative_order_root);
        mSwipeRefreshLayout = view.findViewById(R.id.frag_workers_swipe_refresh_layout);
    }

    private void initRegisterListener() {
        mTVAllWorker.setOnClickListener(this);
        mTVIdleWorker.setOnClickListener(this);
        mTVBusyWorker.setOnClickListener(this);
        mTVRestWorker.setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        allMasterWorkerAdapter=new AllMasterWorkerAdapter(R.layout.fragment_workers_list_item,workerlistBeans);
        allMasterWorkerAdapter.isFirstOnly(false);
        allMasterWorkerAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Shown by the adapter in place of rows whenever workerlistBeans is empty.
        allMasterWorkerAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(),R.mipmap.all_no_data,"亲，未找到相关师傅"));
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        mWorkersListView.setLayoutManager(manager);
        allMasterWorkerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pre-increments before the request, so after page 1 this asks for page 2. If that
                // request fails, parseError lowers pageNumber back to 1, and the next load-more
                // asks for page 2 again.
                DataInterface.getAllMaster(WorkersFragment.this,mLastClickTab,MyApplication.communityId+"",++pageNumber);
            }
        },mWorkersListView);
        allMasterWorkerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The phone view dials the worker; a click on any other child id opens the detail
                // screen for that row.
                switch (view.getId()){
                    case R.id.frag_workers_list_item_phone:
                        QueryWorkerMasterEntity.DataBean.ListDataBean listDataBean = workerlistBeans.get(position);
                        String phone=listDataBean.getPhone();
                        callCustomer(phone);
                        break;
                    default:
                        QueryWorkerMasterEntity.DataBean.ListDataBean listDataBean1 = workerlistBeans.get(position);
                        // 记录师傅id,记录师傅状态,记录师傅姓名
                        MyApplication.tempWorkerId = listDataBean1.getId();
                        MyApplication.tempWorkerStatus = listDataBean1.getStatus();
                        MyApplication.tempWorkerName = listDataBean1.getName();
                        MyApplication.tempWorkerRoleName=listDataBean1.getName();
                        // The Intent carries no extras; the worker reaches the next screen only
                        // through the MyApplication fields set above.
                        startActivity(new Intent(getActivity(), WorkerDetailActivity.class));
                        break;
                }
            }
        });
        mWorkersListView.setAdapter(allMasterWorkerAdapter);

    }

    private void callCustomer(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:"+phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.getActivity().startActivity(intent);
    }

    private void initBindData(List<AllWorkerEntity.WorkerlistBean> list) {
        mWorkersAdapter = new WorkersAdapter(getActivity(), list);
    }

    private void initSwipeRefreshLayoutSet() {
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }


    private void initData(int type) {
        mLastClickTab = type;
        //判断是否登录
        if (MyApplication.communityId == -1) {
            // The request below still goes out straight after this, using whatever value
            // communityId holds at that point.
            SharedPerferenceUtil.refreshLoginInfo(getContext());
        }
        // The community id is sent as its decimal string; pageNumber is whatever the caller left
        // it at.
        DataInterface.getAllMaster(this, mLastClickTab,MyApplication.communityId+"",pageNumber);
    }

    private void paraseData(String json) {
        try {
            mAllWorkerEntity = JsonParserUtil.getSingleBean(json, QueryWorkerMasterEntity.class);
            // Code 0 is a successful reply. Any other code goes through parseError and shows the
            // server's message as a toast.
            if (mAllWorkerEntity.getCode() == 0) {
                mLLNetworkErrorRoot.setVisibility(View.GONE);
                // The tab labels are refreshed from countData on every successful reply, whichever
                // tab is selected.
                mTVAllWorker.setText("全部 ("+mAllWorkerEntity.getData().getCountData().getTotal()+")");
                mTVIdleWorker.setText("空闲 ("+mAllWorkerEntity.getData().getCountData().getFree()+")");
                mTVBusyWorker.setText("忙碌 ("+mAllWorkerEntity.getData().getCountData().getBusy()+")");
                mTVRestWorker.setText("休息 ("+mAllWorkerEntity.getData().getCountData().getRest()+")");
                // Replace branch, used for tab changes, pull-down and the event refresh. An empty
                // page here simply clears the list and lets the empty view show.
                if (isFromPullDownRefresh) {
                    isFromPullDownRefresh = false;
                    workerlistBeans.clear();
                    workerlistBeans.addAll(mAllWorkerEntity.getData().getListData());
                    allMasterWorkerAdapter.notifyDataSetChanged();
                    allMasterWorkerAdapter.loadMoreComplete();
                } else {
                    // Append branch: a null or empty page means there are no more rows, so
                    // loadMoreEnd marks the end of the list instead of appending.
                    if (mAllWorkerEntity.getData().getListData() != null && mAllWorkerEntity.getData().getListData().size() > 0) {
                        workerlistBeans.addAll(mAllWorkerEntity.getData().getListData());
                        allMasterWorkerAdapter.notifyDataSetChanged();
                        allMasterWorkerAdapter.loadMoreComplete();
                    } else {
                        allMasterWorkerAdapter.loadMoreEnd();
                    }
                }
                hideSwipeRefreshLayout();
            } else {
                parseError();
                ToastUtil.show(mAllWorkerEntity.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            parseError();
        }
    }

    /**
     * The list keeps its contents on network failure; the spinner stops, the error layout
     * appears, and a failed load-more is reported to the adapter.
     */
    private void parseError() {
        hideSwipeRefreshLayout();
        mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
        // A failed refresh leaves isFromPullDownRefresh set and pageNumber at 1. Only a failed
        // load-more rolls the page back, and the floor of 1 keeps the page 1-based.
        if (!isFromPullDownRefresh) {
            if (pageNumber > 1) {
                pageNumber--;
            }
            allMasterWorkerAdapter.loadMoreFail();
        }
    }

    private void showSwipeRefreshLayout() {
        mSwipeRefreshLayout.setRefreshing(true);//设置进度圈开始旋转
    }

    private void hideSwipeRefreshLayout() {
        mSwipeRefreshLayout.setRefreshing(false);//设置进度圈停止旋转
    }

    @Override
    public void onClick(View v) {
        // Each tab highlights itself, turns replacement on, resets to page 1 and requests workers
        // with its own status.
        switch (v.getId()) {
            case R.id.frag_workers_tv_all_worker:
                initSelectedCondition(ALL_WORKER);
                isFromPullDownRefresh = true;
                workStatus = ALL_WORKER;
                pageNumber=1;
                initData(ALL_WORKER);
                break;
            case R.id.frag_workers_tv_busy_worker:
                initSelectedCondition(BUSY_WORKER);
                isFromPullDownRefresh = true;
                workStatus = BUSY_WORKER;
                pageNumber=1;
                initData(BUSY_WORKER);
                break;
            case R.id.frag_workers_tv_idle_worker:
                initSelectedCondition(IDLE_WOKDER);
                isFromPullDownRefresh = true;
                pageNumber=1;
                workStatus = IDLE_WOKDER;
                initData(IDLE_WOKDER);
                break;
            case R.id.frag_workers_tv_rest_worker:
                initSelectedCondition(REST_WORKER);
                isFromPullDownRefresh = true;
                pageNumber=1;
                workStatus = REST_WORKER;
                initData(REST_WORKER);
                break;
        }
    }

    /**
     * Only the tab matching status is drawn as selected. A status outside the four constants
     * leaves every tab unselected after initReset.
     */
    private void initSelectedCondition(int status) {
        initReset();
        switch (status) {
            case BUSY_WORKER:
                mTVBusyWorker.setTextColor(getResources().getColor(R.color.white));
                mTVBusyWorker.setBackgroundResource(R.drawable.all_worker_selected_border);
                break;
            case IDLE_WOKDER:
                mTVIdleWorker.setTextColor(getResources().getColor(R.color.white));
                mTVIdleWorker.setBackgroundResource(R.drawable.all_worker_selected_border);
                break;
            case REST_WORKER:
                mTVRestWorker.setTextColor(getResources().getColor(R.color.white));
                mTVRestWorker.setBackgroundResource(R.drawable.all_worker_selected_border);
                break;
            case ALL_WORKER:
                mTVAllWorker.setTextColor(getResources().getColor(R.color.white));
                mTVAllWorker.setBackgroundResource(R.drawable.all_worker_selected_border);
                break;
        }
    }

    private void initReset() {
        // Returns all four tabs to the unselected look before one is highlighted again.
        for (int i = 0; i < mListTextView.size(); i++) {
            TextView textView = mListTextView.get(i);
            textView.setTextColor(getResources().getColor(R.color.appTheme));
            textView.setBackgroundResource(R.drawable.all_worker_unselected_border);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Indexes mAllWorkerEntity, which holds only the latest reply, by position. An
            // out-of-range position or a null reply throws; the catch shows a toast and reloads
            // the current tab.
            MyApplication.tempWorkerId = mAllWorkerEntity.getData().getListData().get(position).getId();
            MyApplication.tempWorkerStatus = mAllWorkerEntity.getData().getListData().get(position).getStatus();
            MyApplication.tempWorkerName = mAllWorkerEntity.getData().getListData().get(position).getName();
            startActivity(new Intent(getActivity(), WorkerDetailActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("维修人员正在发生变化，请重试");
            initData(mLastClickTab);
        }

    }

    @Override
    public void onRefresh() {
        // Pull-down reloads page 1 of the current tab and replaces the list when the reply
        // arrives.
        isFromPullDownRefresh = true;
        pageNumber=1;
        initData(mLastClickTab);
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
    public void onStart() {
        super.onStart();
        //注册
        if (mEventBus == null) {
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //反注册
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
    }



    @Override
    public void onSuccess(String result, int requestCode) {
        // requestCode is ignored; every request this fragment makes is handled as a worker-list
        // reply.
        paraseData(result);

    }

    @Override
    public void onError(Throwable ex, int requestCode) {
        // Failed requests of any kind end up in parseError, whether they were a first load, a
        // refresh or a load-more.
        parseError();
    }

    @Override
    public void onCancelled(int requestCode) {

    }


    /**
     * Delivered on the main thread, so the handler can start a request and the reply can update
     * views. Any posted SwitchStatusEntity reloads page 1 of the current tab, replacing the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SwitchStatusEntity swicthEntityModel) {
        isFromPullDownRefresh = true;
        pageNumber = 1;
        initData(mLastClickTab);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
