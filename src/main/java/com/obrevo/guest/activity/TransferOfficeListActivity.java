/*
 * Shows a paged, pull-to-refresh list of workers filtered by a status tab, loading each page
 * through DataInterface with this activity as the HTTP callback. The "fromTransfer" intent extra
 * picks the request: one query is keyed by the community id, the other by the village and worker
 * ids held statically on AcceptanceOfWorkActivity. Responses arrive in onSuccess and go to
 * paraseData, which updates the tab counts, replaces or appends to listData depending on
 * isrefresh, and sets the adapter's load-more state. Tab clicks, pull-down refresh, load-more and
 * retry share page, mLastClickTab and isrefresh, and each sets them before calling initData. In
 * transfer mode a tapped row is returned to the caller.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.adapter.AllInspectorsAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.QueryWorkerMasterEntity;
import com.obrevo.guest.entity.StaffWorkListAcceptZeroEntity;
import com.obrevo.guest.entity.SwitchStatusEntity;
import com.obrevo.guest.entity.TransferMasterWorkListEntity;
import com.obrevo.guest.entity.TransferWorkListEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.CustomLoadMoreView;
import com.obrevo.guest.view.ExceptionView;
import com.obrevo.guest.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.DensityUtil;

public class TransferOfficeListActivity extends BaseActivity implements View.OnClickListener, HttpCenter.XCallBack, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Status filter values passed to DataInterface for the selected tab; ALL_WORKER (-1) is the
     * initial tab and is requested on first load.
     */
    private static final int ALL_WORKER = -1;
    private static final int REST_WORKER = 0;
    private static final int BUSY_WORKER = 1;
    private static final int IDLE_WOKDER = 2;

    private RecyclerView mRv_transfer_office;
    private List<TextView> mListTextView;
    private TextView mTVAllWorker;
    private TextView mTVIdleWorker;
    private TextView mTVBusyWorker;
    private TextView mTVRestWorker;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set by refresh and retry so the next successful response replaces listData instead of
     * appending to it; paraseData clears it once it has been used.
     */
    private boolean isrefresh;
    private LinearLayout mLLNetworkErrorRoot;
    private LinearLayout mLLNoRelativeContentRoot;
    private EventBus mEventBus;
    private LinearLayout mLlTransferWorkList;
    /**
     * Filter of the selected tab, reused by refresh, retry and load-more so that later pages keep
     * the same filter.
     */
    private int mLastClickTab = ALL_WORKER;
    private boolean fromTransfer;
    private String taskId;
    private  AllInspectorsAdapter mAllInspectorsAdapter;
    private TransferWorkListEntity mTransferWorkEntity;

    /**
     * Marks a pull-down refresh so the completion toast appears once, only for that gesture.
     */
    private boolean isFromPullDownRefresh = false;
    /**
     * Backing list handed to the adapter by reference, so every change here must be followed by a
     * notify call on mAllInspectorsAdapter.
     */
    List<TransferWorkListEntity.DataBean.ListDataBean> listData= new ArrayList<>();
    /**
     * Page number starting at 1; load-more increments it before requesting, and rollBackLoadMore
     * undoes that on failure.
     */
    private int page = 1;
    private int size = 10;
    private QueryWorkerMasterEntity mQueryWorkerMasterEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_office_list);
        initComponent();
        // The spinner is turned on before the first request so the initial load looks like a
        // refresh; paraseData or parseError turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        // Must run before initData because it reads fromTransfer, which initData uses to choose
        // the request.
        initBindData();
        initData(ALL_WORKER);
        initRegisterListener();
        initSwipeRefreshLayoutSet();
    }

    private void initComponent() {
        mRv_transfer_office = (RecyclerView) findViewById(R.id.mrv_transfer_office);
        mListTextView = new ArrayList<>();
        mTVAllWorker = (TextView) findViewById(R.id.frag_workers_tv_all_worker);
        mTVIdleWorker = (TextView) findViewById(R.id.frag_workers_tv_idle_worker);
        mTVBusyWorker = (TextView) findViewById(R.id.frag_workers_tv_busy_worker);
        mTVRestWorker = (TextView) findViewById(R.id.frag_workers_tv_rest_worker);
        mLLNetworkErrorRoot = (LinearLayout) findViewById(R.id.network_error_root);
        mLlTransferWorkList = (LinearLayout) findViewById(R.id.ll_transfer_work_list);
        // The list lets initReset restyle all four tabs in one loop; its order has no other
        // effect.
        mListTextView.add(mTVAllWorker);
        mListTextView.add(mTVIdleWorker);
        mListTextView.add(mTVBusyWorker);
        mListTextView.add(mTVRestWorker);
        mLLNoRelativeContentRoot = (LinearLayout) findViewById(R.id.no_relative_order_root);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.frag_workers_swipe_refresh_layout);
    }

    private void initRegisterListener() {
        mTVAllWorker.setOnClickListener(this);
        mTVIdleWorker.setOnClickListener(this);
        mTVBusyWorker.setOnClickListener(this);
        mTVRestWorker.setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mLLNetworkErrorRoot.setOnClickListener(this);
        mLlTransferWorkList.setOnClickListener(this);
    }

    private void initBindData() {
        // Defaults to false when the extra is absent, which selects the village and worker query.
        fromTransfer = getIntent().getBooleanExtra("fromTransfer", false);
        taskId = getIntent().getStringExtra("taskId");
        Log.e("TAG", "TASKTID----------------------" + taskId);
        mAllInspectorsAdapter = new AllInspectorsAdapter(R.layout.item_all_inspectors, listData);
        mRv_transfer_office.setLayoutManager(new LinearLayoutManager(TransferOfficeListActivity.this,OrientationHelper.VERTICAL,false));
        mRv_transfer_office.setAdapter(mAllInspectorsAdapter);
        mRv_transfer_office.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(10), R.color.easy_green));
        mAllInspectorsAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAllInspectorsAdapter.setEmptyView(ExceptionView.getExceptionView(this,R.mipmap.no_relative_order,"未找到相关内容"));
        // Load-more advances page and repeats the current tab's request without changing
        // mLastClickTab; isrefresh stays false, so results are appended. For example, after page 1
        // returns 10 rows, reaching the end requests page 2, and if that fails rollBackLoadMore
        // returns page to 1.
        mAllInspectorsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                if (fromTransfer) {
                    // Unlike initData, this path does not check for the -1 community id before
                    // building the request.
                    DataInterface.getAllMaster(TransferOfficeListActivity.this, mLastClickTab, MyApplication.communityId + "", page);
                } else {
                    DataInterface.getAllMastersList(TransferOfficeListActivity.this,AcceptanceOfWorkActivity.villageId+"",AcceptanceOfWorkActivity.workerId+"",mLastClickTab,page,size);
                }
            }
        });
        mAllInspectorsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (fromTransfer) {
                    //转到派工界面的状态
                    TransferWorkListEntity.DataBean.ListDataBean bean = listData.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("listDataBean", bean);
                    // Returns the chosen worker under result code 3 and closes this screen.
                    setResult(3, intent);
                    finish();
                } else {
                    // Outside transfer mode a tap only opens a confirmation dialog that shows the
                    // worker's name.
                    showTransferDialog(listData.get(position).getName(),listData.get(position).getId());
                }
            }
        });
    }

    /**
     * Any exception while building or showing the dialog is caught and printed instead of
     * propagating; touching outside the dialog does not dismiss it.
     */
    private void showTransferDialog(String name, final int id) {
        try {
            new MaterialDialog.Builder(this)
                    .title("提示")
                    .titleColor(Color.parseColor("#333333"))
                    .content("是否确定将该工单转派给\n" + name)
                    .contentColor(Color.parseColor("#333333"))
                    .iconRes(R.mipmap.exit)
                    .maxIconSize(70)
                    .positiveText("确定")
                    .positiveColor(Color.parseColor("#019fd9"))
                    .backgroundColor(Color.parseColor("#ffffff"))
                    .canceledOnTouchOutside(false)
                    .negativeText("取消")
                    .negativeColor(Color.parseColor("#019fd9"))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {

                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                        }
                    })
                    .show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSwipeRefreshLayoutSet() {
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    /**
     * Records the tab and sends the request for the current page; callers set page and isrefresh
     * before calling. A communityId of -1 makes it call refreshLoginInfo first, before the id is
     * read for the request.
     */
    private void initData(int position) {
        mLastClickTab = position;
        if (MyApplication.communityId == -1) {
            SharedPerferenceUtil.refreshLoginInfo(this);
        }
        if (fromTransfer) {
            DataInterface.getAllMaster(this, mLastClickTab, String.valueOf(MyApplication.communityId),page);
        } else {
            DataInterface.getAllMastersList(this,AcceptanceOfWorkActivity.villageId+"",AcceptanceOfWorkActivity.workerId+"",mLastClickTab,page,size);
        }
    }

    private void paraseData(String data) {
        try {
            // Exceptions from parsing, or from a missing data section in the getters below, are
            // caught and only printed.
            mTransferWorkEntity = JsonParserUtil.getSingleBean(data, TransferWorkListEntity.class);
            if (mTransferWorkEntity.getCode() == 0) {

                // Tab labels are rewritten from countData on every successful page, so counts stay
                // current while paging.
                mTVAllWorker.setText("全部 (" + mTransferWorkEntity.getData().getCountData().getTotal() + ")");
                mTVIdleWorker.setText("空闲 (" + mTransferWorkEntity.getData().getCountData().getFree() + ")");
                mTVBusyWorker.setText("忙碌 (" + mTransferWorkEntity.getData().getCountData().getBusy() + ")");
                mTVRestWorker.setText("休息 (" + mTransferWorkEntity.getData().getCountData().getRest() + ")");
                //adapter的刷新和加载过程的处理
                if (mTransferWorkEntity.getData().getListData() != null && mTransferWorkEntity.getData().getListData().size() > 0) {
                    if (isrefresh) {
                        isrefresh = false;
                        listData.clear();
                        listData.addAll(mTransferWorkEntity.getData().getListData());
                    } else {
                        listData.addAll(mTransferWorkEntity.getData().getListData());
                    }
                    mAllInspectorsAdapter.notifyDataSetChanged();
                    // loadMoreComplete re-enables the adapter's load-more trigger for the next
                    // page.
                    mAllInspectorsAdapter.loadMoreComplete();
                } else {

                    // On an empty page, a refresh still clears old rows so the adapter's empty
                    // view can show; loadMoreEnd stops further load-more requests.
                    if (isrefresh) {
                        isrefresh = false;
                        listData.clear();
                    }
                    mAllInspectorsAdapter.notifyDataSetChanged();
                    mAllInspectorsAdapter.loadMoreEnd();
                }
                hideSwipeRefreshLayout();
                mLLNetworkErrorRoot.setVisibility(View.GONE);
                if (isFromPullDownRefresh) {
                    ToastUtil.show("刷新完成");
                    isFromPullDownRefresh = false;
                }
            } else {
                // A non-zero code shows the response's message and rolls back a load-more page so
                // the next attempt asks for the same page.
                ToastUtil.show(mTransferWorkEntity.getMessage());
                hideSwipeRefreshLayout();
                rollBackLoadMore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the network error view; tapping it retries through the network_error_root branch of
     * onClick.
     */
    private void parseError() {
        hideSwipeRefreshLayout();
        mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Only pages past the first are rolled back, so a failed first load keeps page at 1. For
     * example, if page 3 fails, page becomes 2 and the adapter shows its failed state, so the next
     * load-more asks for page 3 again.
     */
    private void rollBackLoadMore() {
        if (page > 1) {
            page--;
            mAllInspectorsAdapter.loadMoreFail();
        }
    }

    private void showSwipeRefreshLayout() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    private void hideSwipeRefreshLayout() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View view) {
        // Each tab click clears the list at once, resets page to 1, highlights the tab and
        // requests it; isrefresh is not needed because the list is already empty.
        switch (view.getId()) {
            case R.id.frag_workers_tv_all_worker:
                listData.clear();
                mAllInspectorsAdapter.notifyDataSetChanged();
                page = 1;
                initSelectedCondition(ALL_WORKER);
                initData(ALL_WORKER);
                break;
            case R.id.frag_workers_tv_busy_worker:
                listData.clear();
                mAllInspectorsAdapter.notifyDataSetChanged();
                page = 1;
                initSelectedCondition(BUSY_WORKER);
                initData(BUSY_WORKER);
                break;
            case R.id.frag_workers_tv_idle_worker:
                listData.clear();
                mAllInspectorsAdapter.notifyDataSetChanged();
                page = 1;
                initSelectedCondition(IDLE_WOKDER);
                initData(IDLE_WOKDER);
                break;
            case R.id.frag_workers_tv_rest_worker:
                listData.clear();
                mAllInspectorsAdapter.notifyDataSetChanged();
                page = 1;
                initSelectedCondition(REST_WORKER);
                initData(REST_WORKER);
                break;
            // Retry hides the error view, shows the spinner and reloads page 1 of the current tab
            // with isrefresh set, so the list is replaced.
            case R.id.network_error_root:
                mLLNetworkErrorRoot.setVisibility(View.GONE);
                showSwipeRefreshLayout();
                page = 1;
                isrefresh = true;
                initData(mLastClickTab);
                break;
            case R.id.ll_transfer_work_list:
                finish();

                break;
        }
    }


    /**
     * initReset runs first so only the chosen tab keeps the selected colors.
     */
    private void initSelectedCondition(int position) {
        initReset();
        switch (position) {
            case ALL_WORKER:
                mTVAllWorker.setTextColor(getResources().getColor(R.color.white));
                mTVAllWorker.setBackgroundResource(R.drawable.all_worker_selected_border);
                break;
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
        }
    }

    private void initReset() {
        for (int i = 0; i < mListTextView.size(); i++) {
            TextView tv = mListTextView.get(i);
            tv.setTextColor(getResources().getColor(R.color.appTheme));
            tv.setBackgroundResource(R.drawable.all_worker_unselected_border);
        }
    }


    /**
     * The refresh flag is set after the request is issued; paraseData reads it when the response
     * is parsed.
     */
    @Override
    public void onRefresh() {
        page = 1;
        isrefresh = true;
        initData(mLastClickTab);
        isFromPullDownRefresh = true;
    }

    @Override
    public void onSuccess(String data, int requestCode) {
        // Both list request codes go to paraseData; request code 65 goes to
        // transferMasterWorkListData.
        switch (requestCode) {
            case DataInterface.request_all_masters_list_mark:
                paraseData(data);
                break;
            case 65:
                transferMasterWorkListData(data);
                break;
            case DataInterface.request_get_transfer_all_master:
                paraseData(data);
                break;
        }
    }



    /**
     * Shows the response's message and finishes either way; only code 0 also posts a
     * StaffWorkListAcceptZeroEntity on the default EventBus for its subscribers.
     */
    private void transferMasterWorkListData(String data) {
        try {
            TransferMasterWorkListEntity mTransferMasterWorkListEntity =
                    JsonParserUtil.getSingleBean(data, TransferMasterWorkListEntity.class);
            if (mTransferMasterWorkListEntity.getCode() == 0) {
                ToastUtil.show(mTransferMasterWorkListEntity.getMessage());
                EventBus.getDefault().post(new StaffWorkListAcceptZeroEntity());
            } else {
                ToastUtil.show(mTransferMasterWorkListEntity.getMessage());
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onError(Throwable ex, int requestCode) {
        // Only the two list requests roll back the load-more page, but any error shows the network
        // error view.
        if (requestCode == DataInterface.request_all_masters_list_mark || requestCode == DataInterface.request_get_transfer_all_master) {
            rollBackLoadMore();
        }
        parseError();
    }

    @Override
    public void onCancelled( int requestCode) {

    }

    /**
     * Registers with EventBus once, guarded by the null check, and onDestroy unregisters it.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mEventBus == null) {
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SwitchStatusEntity event) {
    }
}
