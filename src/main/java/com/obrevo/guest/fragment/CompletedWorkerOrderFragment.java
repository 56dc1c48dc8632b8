/*
 * Loads and shows a paged list of inspection work orders with deal status "4" for the village and
 * worker held in AcceptanceOfWorkActivity's static fields. lazyLoad builds filter arrays from that
 * activity's flags, clears the list, resets the page to 1 and calls
 * DataInterface.getEmployeeReportList with this fragment as the callback. Scrolling to the end
 * requests the next page with the same filters. onSuccess parses the reply, decides whether to
 * replace or append rows, refreshes the adapter and reposts the parsed entity on EventBus, while
 * onError rolls the page counter back. Pull-to-refresh and a StaffWorkListAcceptThreeEntity event
 * both rerun lazyLoad with a flag that makes the next non-empty reply replace the list.
 */
package com.obrevo.guest.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.AcceptanceOfWorkActivity;
import com.obrevo.guest.activity.InspectorWorkDetailsActivity;
import com.obrevo.guest.adapter.InspectionSheetProcessingAdapter;
import com.obrevo.guest.entity.InspectionSheetProcessingEntity;
import com.obrevo.guest.entity.LifeOrderEntity;
import com.obrevo.guest.entity.LoginWasSuccessfulEntity;
import com.obrevo.guest.entity.StaffWorkListAcceptThreeEntity;
import com.obrevo.guest.entity.TypeOfReportEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.CustomLoadMoreView;
import com.obrevo.guest.view.ExceptionView;
import com.obrevo.guest.view.LoadingLayout;
import com.obrevo.guest.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.xutils.common.util.DensityUtil;

/**
 * 巡检员 - 已经处理
 */
public class CompletedWorkerOrderFragment extends BasePageFragment implements View.OnClickListener, HttpCenter.XCallBack, SwipeRefreshLayout.OnRefreshListener {
    /**
     * 下拉刷新控件-工单管理
     */
    private SwipeRefreshLayout mSrl_pending_work_order;
    /**
     * Shows inspectionList through inspectionSheetProcessingAdapter, with a 10dp divider between
     * rows.
     */
    private RecyclerView mFrag_pending_work_order_list;
    /**
     * 每页请求的条数
     */
    private int size = 10;
    /**
     * 请求页码
     */
    private int page = 1;
    /**
     * 列表
     */
    private List<LifeOrderEntity.DataBean.ContentBean> content = new ArrayList<>();
    private Boolean isRefresh = false;
    /**
     * 报事报修实体
     */
    private TypeOfReportEntity typeOfReportEntity;
    /**
     * Set in init only after views, listeners and the adapter exist; until then lazyLoad returns
     * at once, so a visibility callback before onCreateView sends no request.
     */
    private boolean isPrepared;
    /**
     * 楼管id
     */
    private String clerkId;
    private String clerkPhone;
    /**
     * 楼管登陆信息
     */
    private LoginWasSuccessfulEntity.DataBean dataBean;
    private View view;
    private EventBus mEventBus;
    /**
     * 巡检员详情实体
     */
    private InspectionSheetProcessingEntity inspectionSheetProcessingEntity;
    /**
     * Rows backing the adapter; the adapter is built with this same list, so it is changed in
     * place with clear/addAll and then notifyDataSetChanged.
     */
    private List<InspectionSheetProcessingEntity.DataBean.ListDataBean> inspectionList = new ArrayList<>();
    private InspectionSheetProcessingAdapter inspectionSheetProcessingAdapter;
    /**
     * Set by onRefresh; while true, the next non-empty reply clears the list before adding rows,
     * and the flag is then reset.
     */
    private boolean isDropDownRefresh = false;
    private String dealType;
    /**
     * Same role as isDropDownRefresh, but set by the filter event in onEventMainThread.
     */
    private boolean isWhetherScreen = false;
    /**
     * The adapter gets the value at construction (3, since initRecyclerView runs before lazyLoad);
     * lazyLoad later copies the activity's value here, which the detail screen then receives.
     */
    private int viewpagerFragmentPosition = 3;
    /**
     * property, source and timeoutState are rebuilt on each lazyLoad and reused unchanged by
     * load-more, so paging keeps the filters of the last reload.
     */
    private JSONArray property;
    private JSONArray source;
    private JSONArray timeoutState;
    //任务类型id
    private static JSONArray taskTypeId;
    private LoadingLayout mLoadingLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps onCreate from registering this subscriber a second time; EventBus
        // rejects a duplicate registration.
        if (mEventBus == null) {
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return this.init(inflater, container, savedInstanceState);
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * Order matters: bindViews fills the view fields the later steps use, and isPrepared is set
     * before lazyLoad so the first request can go out if the page is visible.
     */
    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.patrol_pending_fragment, container, false);
        this.bindViews(view);
        initSwipeRefreshLayoutSet();
        setListener();
        isPrepared = true;
        initRecyclerView();
        getIntData();
        lazyLoad();
        return view;
    }

    private void setListener() {
        mSrl_pending_work_order.setOnRefreshListener(this);
    }

    private void initRecyclerView() {
        //执行人 1待处理 2处理中 3无效订单 4已处理
        dealType = AcceptanceOfWorkActivity.dealType;
        inspectionSheetProcessingAdapter =
                new InspectionSheetProcessingAdapter(R.layout.item_inspection_sheet_processing, inspectionList, dealType, viewpagerFragmentPosition);
        // With isFirstOnly(false), the item animation runs every time a row appears, not only the
        // first time.
        inspectionSheetProcessingAdapter.isFirstOnly(false);
        inspectionSheetProcessingAdapter.setLoadMoreView(new CustomLoadMoreView());
        //空布局
        inspectionSheetProcessingAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(), R.mipmap.all_no_data, "亲，您还没有工单哦～"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mFrag_pending_work_order_list.setLayoutManager(linearLayoutManager);
        mFrag_pending_work_order_list.addItemDecoration(
                new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, DensityUtil.dip2px(10), R.color.easy_green));
        mFrag_pending_work_order_list.setAdapter(inspectionSheetProcessingAdapter);
        /**
         * 上拉加载
         */
        inspectionSheetProcessingAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is incremented before the call so the request asks for the next page; if it
                // fails, onError decrements it, e.g. page 1 requests 2, and a failure puts it back
                // to 1.
                DataInterface.getEmployeeReportList(CompletedWorkerOrderFragment.this, AcceptanceOfWorkActivity.villageId + "",
                        AcceptanceOfWorkActivity.workerId + "", "4", ++page, size, property, source, timeoutState, taskTypeId);
            }
        }, mFrag_pending_work_order_list);
        /**
         * item点击事件
         */
        inspectionSheetProcessingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The two phone child views dial a number; any other child click that reaches this
                // listener opens the detail screen.
                switch (view.getId()) {
                    //点击打电话
                    case R.id.iv_telegraph_person:
                        // position indexes inspectionList directly, the same list the adapter
                        // displays.
                        String phone = inspectionList.get(position).getCreatorPhone();
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call.
                        Intent intent = new Intent(
                                Intent.ACTION_DIAL,
                                Uri.parse("tel:" + phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                    //点击打电话
                    case R.id.tv_contact_master:
                        String masterPhone = inspectionList.get(position).getMasterPhone();
                        Intent masterIntent = new Intent(
                                Intent.ACTION_DIAL,
                                Uri.parse("tel:" + masterPhone));
                        masterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(masterIntent);
                        break;
                    default:
                        // Copies the row's fields into extras; viewpagerFragmentPosition is sent
                        // as a String.
                        Intent intent1 = new Intent(getActivity(), InspectorWorkDetailsActivity.class);
                        intent1.putExtra("dealType", dealType);//执行人 1待处理 2处理中 3无效订单 4已处理
                        intent1.putExtra("viewpagerFragmentPosition", viewpagerFragmentPosition + "");//父viewpager Fragmenst的下标参数
                        intent1.putExtra("id", inspectionList.get(position).getId());//详情id
                        intent1.putExtra("creatorName", inspectionList.get(position).getCreatorName());//创建者名称
                        intent1.putExtra("creatorPhone", inspectionList.get(position).getCreatorPhone());//创建者手机号
                        intent1.putExtra("masterJob", inspectionList.get(position).getCreatorRoleName());//创建人岗位
                        intent1.putExtra("masterPhone", inspectionList.get(position).getMasterPhone());//master电话
                        intent1.putExtra("longTime", inspectionList.get(position).getTimeoutPeriod());//超时时长
                        startActivity(intent1);
                        break;
                }
            }
        });
    }

    /**
     * 读取登录信息
     */
    private void getIntData() {
        SharedPerferenceUtil.getLoginInfo(getActivity());
    }

    @Override
    public void onCancelled(int requestCode) {

    }

    @Override
    public void onError(Throwable ex, int requestCode) {
        // Undoes the load-more increment and never goes below 1, e.g. a failed request for page 3
        // leaves page at 2, so the next load-more asks for 3 again.
        if (page > 1) {
            page--;
        }
        mSrl_pending_work_order.setRefreshing(false);
        // Puts the adapter's load-more footer into its failed state.
        inspectionSheetProcessingAdapter.loadMoreFail();
    }

    private void bindViews(View view) {
        mSrl_pending_work_order = view.findViewById(R.id.srl_pending_work_order);
        mFrag_pending_work_order_list = view.findViewById(R.id.frag_pending_work_order_list);
    }

    /**
     * 设置刷新样式
     */
    private void initSwipeRefreshLayoutSet() {
        mSrl_pending_work_order.setSize(SwipeRefreshLayout.DEFAULT);
        mSrl_pending_work_order.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    @Override
    public void onSuccess(String result, int requestCode) {
        switch (requestCode) {
            // Only replies with this request code are handled; any other code leaves the list and
            // spinner as they are.
            case DataInterface.request_query_inspection_report_accepted_mark:
                try {
                    //工单详情
                    inspectionSheetProcessingEntity = JsonParserUtil.getSingleBean(
                            result, InspectionSheetProcessingEntity.class);
                    // Code 0 means success; any other code shows the server message and leaves the
                    // list unchanged.
                    if (inspectionSheetProcessingEntity.getCode() == 0) {
                        //获取到的全部条数
                        inspectionSheetProcessingEntity.getData().getCountData();
                        // A null or empty page ends load-more; on a reload the list was already
                        // cleared by lazyLoad, so the empty view shows, and the refresh flags stay
                        // set until a non-empty reply.
                        if (inspectionSheetProcessingEntity.getData().getListData() != null && inspectionSheetProcessingEntity.getData().getListData().size() > 0) {
                            // When TAB_SELECT_STATU is 0, the list is replaced only if a refresh
                            // or filter started the request, otherwise rows are appended; a
                            // non-zero value always replaces and is reset to 0, so a 10-row reply
                            // gives 10 rows and the next 10-row page gives 20.
                            if (AcceptanceOfWorkActivity.TAB_SELECT_STATU == 0) {
                                if (isDropDownRefresh || isWhetherScreen) {
                                    isDropDownRefresh = false;
                                    isWhetherScreen = false;
                                    inspectionList.clear();
                                }
                            } else {
                                AcceptanceOfWorkActivity.TAB_SELECT_STATU = 0;
                                isDropDownRefresh = false;
                                isWhetherScreen = false;
                                inspectionList.clear();
                            }
                            inspectionList.addAll(inspectionSheetProcessingEntity.getData().getListData());
                            inspectionSheetProcessingAdapter.notifyDataSetChanged();
                            inspectionSheetProcessingAdapter.loadMoreComplete();
                        } else {
                            inspectionSheetProcessingAdapter.loadMoreEnd();
                        }
                        // Reposts the parsed entity on the default bus after every successful
                        // code-0 reply, including empty pages.
                        EventBus.getDefault().post(inspectionSheetProcessingEntity);
                    } else {
                        ToastUtil.show(inspectionSheetProcessingEntity.getMessage());
                    }
                    // Stops the spinner in both the success and the error-message branch.
                    mSrl_pending_work_order.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure goes through onError so the page counter and load-more
                    // footer are reset the same way as a network failure.
                    onError(e, requestCode);
                }
                break;
        }
    }

    /**
     * 稍后加载
     */
    @Override
    protected void lazyLoad() {
        // Runs only once the views exist and the page is visible.
        if (!isPrepared || !isVisible) {
            return;
        }
        /**
         * 紧急程度
         */
        int EmergencyLevel = AcceptanceOfWorkActivity.whetherUrgent;
        /**
         * 是否处于日常任务
         */
        int everyDayTask = AcceptanceOfWorkActivity.whetherDailyWork;
        /**
         * 是否超时
         */
        int overtimeWork = AcceptanceOfWorkActivity.outOfTime;
        /**
         * 未超时
         */
        int notOverTime = AcceptanceOfWorkActivity.notOutOfTime;
        /**
         * 自行检查
         */
        int selfInspection = AcceptanceOfWorkActivity.isSelfChecking;
        /**
         * 巡检人巡查
         */
        int inspector = AcceptanceOfWorkActivity.isInspector;
        /**
         * 设备来源
         */
        int equipmentChecking = AcceptanceOfWorkActivity.isEquipment;
        /**
         * 设备报修
         */
        int equipmentMaintenance = AcceptanceOfWorkActivity.isEquipmentMaintenance;
        //property
        property = new JSONArray();
        // Each flag is added only when it equals its marker value, e.g. whetherUrgent 2 and
        // whetherDailyWork 0 give property [2]; both matching give [2,1].
        if (EmergencyLevel == 2) {
            property.put(EmergencyLevel);
        }
        if (everyDayTask == 1) {
            property.put(everyDayTask);
        }
        //source
        source = new JSONArray();
        // Entries keep the order of the checks, e.g. isInspector 1 and isEquipment 3 give source
        // [1,3].
        if (inspector == 1) {
            source.put(inspector);
        }
        if (selfInspection == 2) {
            source.put(selfInspection);
        }
        if (equipmentChecking == 3) {
            source.put(equipmentChecking);
        }
        if (equipmentMaintenance == 4) {
            source.put(equipmentMaintenance);
        }
        //timeoutState
        timeoutState = new JSONArray();
        // notOutOfTime is added when it is 0 and outOfTime when it is 1, so both matching gives
        // [0,1].
        if (notOverTime == 0) {
            timeoutState.put(notOverTime);
        }
        if (overtimeWork == 1) {
            timeoutState.put(overtimeWork);
        }
        //清除数据
        inspectionList.clear();
        if (null != inspectionSheetProcessingAdapter) {
            inspectionSheetProcessingAdapter.notifyDataSetChanged();
        }
        //taskTypeId
        taskTypeId = new JSONArray();
        // The activity's task type array is sent only when its dealType is "3"; otherwise an empty
        // array is sent.
        if (AcceptanceOfWorkActivity.dealType.equals("3")) {
            taskTypeId = AcceptanceOfWorkActivity.getTaskTypeId();
        }
        // A reload always starts at page 1, and later load-more calls continue from 2.
        page = 1;
        viewpagerFragmentPosition = AcceptanceOfWorkActivity.viewpagerFragmentPosition;
        //执行人 1待处理 2处理中 3无效订单 4已处理
        DataInterface.getEmployeeReportList(this, AcceptanceOfWorkActivity.villageId + "",
                AcceptanceOfWorkActivity.workerId + "", "4", page, size, property, source, timeoutState, taskTypeId);
    }

    /**
     * 下拉
     */
    @Override
    public void onRefresh() {
        // Marks this as a pull refresh so the reply replaces the list, and shows the spinner until
        // onSuccess or onError stops it.
        page = 1;
        isDropDownRefresh = true;
        mSrl_pending_work_order.setRefreshing(true);
        lazyLoad();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the destroyed fragment receives no further
        // events.
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StaffWorkListAcceptThreeEntity t) {
        // A filter change reloads from page 1 with the activity's new flag values, and
        // isWhetherScreen makes the next non-empty reply replace the list.
        page = 1;
        isWhetherScreen = true;
        lazyLoad();
    }
}
