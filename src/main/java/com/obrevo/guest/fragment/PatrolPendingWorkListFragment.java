/*
 * Shows a paged list of pending inspection work orders for one worker and lets the user accept,
 * transfer, call about or open each order. Requests go out through DataInterface with this
 * fragment as the callback, and each response comes back to onSuccess or onError, which tell the
 * list query from the accept call by request code. lazyLoad rebuilds the filter arrays from static
 * fields of AcceptanceOfWorkActivity and fetches page 1; load-more asks for the next page with the
 * same filters. Pull-to-refresh, a filter event on EventBus and a successful accept all lead into
 * lazyLoad, and the flags they set decide whether the next result replaces or extends
 * inspectionList.
 */
package com.obrevo.guest.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.AcceptanceOfWorkActivity;
import com.obrevo.guest.activity.InspectorWorkDetailsActivity;
import com.obrevo.guest.activity.OrderTransferInformationCompletionActivity;
import com.obrevo.guest.activity.TransferOfficeListActivity;
import com.obrevo.guest.adapter.InspectionSheetProcessingAdapter;
import com.obrevo.guest.entity.InspectionSheetProcessingEntity;
import com.obrevo.guest.entity.LifeOrderEntity;
import com.obrevo.guest.entity.LoginWasSuccessfulEntity;
import com.obrevo.guest.entity.ProcessingListEntity;
import com.obrevo.guest.entity.StaffWorkListAcceptZeroEntity;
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
 * Acts as its own refresh listener and HTTP callback, so the view, the request paging state and
 * the adapter all live on this one instance.
 */
public class PatrolPendingWorkListFragment extends BasePageFragment implements View.OnClickListener, HttpCenter.XCallBack, SwipeRefreshLayout.OnRefreshListener {

    private View view;
    private SwipeRefreshLayout mSrl_pending_work_order;
    private RecyclerView mFrag_pending_work_order_list;

    private InspectionSheetProcessingEntity inspectionSheetProcessingEntity;
    private LoginWasSuccessfulEntity.DataBean dataBean;

    /**
     * Page size sent with every list request.
     */
    private int size = 10;
    /**
     * One-based number of the last page requested; lazyLoad and refresh reset it to 1, load-more
     * increments it before sending, and onError steps it back when a later page fails.
     */
    private int page = 1;
    private List<LifeOrderEntity.DataBean.ContentBean> content = new ArrayList<>();
    private Boolean isRefresh = false;

    private TypeOfReportEntity typeOfReportEntity;

    private String clerkId, clerkPhone;
    /**
     * Backing list handed to the adapter at construction, so it is changed in place and followed
     * by notifyDataSetChanged rather than replaced.
     */
    private List<InspectionSheetProcessingEntity.DataBean.ListDataBean> inspectionList = new ArrayList<>();
    private InspectionSheetProcessingAdapter inspectionSheetProcessingAdapter;
    /**
     * Set by pull-to-refresh and cleared by the next non-empty result, which then replaces the
     * list instead of appending to it.
     */
    private boolean isDropDownRefresh = false;
    /**
     * Same role as isDropDownRefresh, but set when a filter event arrives on EventBus.
     */
    private boolean isWhetherScreen = false;
    private int viewpagerFragmentPosition = 0;
    /**
     * Filter arrays built by lazyLoad and reused unchanged by every load-more request, so later
     * pages follow the filters of page 1.
     */
    private JSONArray property, source, timeoutState;
    private EventBus mEventBus;   //声明EventBus
    private LoadingLayout mLoadingLayout;
    private boolean firstSelect;
    /**
     * Becomes true once the views and listeners exist; lazyLoad sends nothing until then.
     */
    private boolean isPrepared;
    /**
     * Static, so its value is shared by every instance of this fragment; lazyLoad resets it to an
     * empty array before each first-page load.
     */
    private static JSONArray taskTypeId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The null check stops a second register call on the same instance; onDestroy unregisters
        // it again.
        if (mEventBus == null) {

            mEventBus = EventBus.getDefault();
            mEventBus.register(this);

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, container, savedInstanceState);
    }

    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated layout must exist before bindViews, and the views must be bound before the
        // refresh setup and listener lines below, which use them.
        view = inflater.inflate(R.layout.patrol_pending_fragment, container, false);
        bindViews(view);
        initSwipeRefreshLayoutSet();
        setListener();
        // Set before lazyLoad below so the first load can run at once if the fragment is already
        // visible.
        isPrepared = true;
        // The adapter is built before lazyLoad so it exists when the first response reaches
        // onSuccess.
        initRecyclerView();
        getIntData();
        //懒加载
        lazyLoad();

        return view;
    }

    private void setListener() {

        mSrl_pending_work_order.setOnRefreshListener(this);

    }

    private void initRecyclerView() {
        // Read once here and captured by the item click handler, so later changes to the
        // activity's dealType are not seen by that handler.
        final String dealType = AcceptanceOfWorkActivity.dealType;

        // The adapter gets viewpagerFragmentPosition as it is at this point; lazyLoad later copies
        // the activity's value into the field, and the detail intent sends that current value.
        inspectionSheetProcessingAdapter = new InspectionSheetProcessingAdapter(R.layout.item_inspection_sheet_processing, inspectionList, dealType, viewpagerFragmentPosition);
        inspectionSheetProcessingAdapter.isFirstOnly(false);
        inspectionSheetProcessingAdapter.setLoadMoreView(new CustomLoadMoreView());
        inspectionSheetProcessingAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(), R.mipmap.all_no_data, "亲，您还没有工单哦～"));

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mFrag_pending_work_order_list.setLayoutManager(manager);

        //设置分割线
        mFrag_pending_work_order_list.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL, DensityUtil.dip2px(10), R.color.easy_green));

        mFrag_pending_work_order_list.setAdapter(inspectionSheetProcessingAdapter);

        inspectionSheetProcessingAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Prefix increment sends the next page number, e.g. after page 1 this asks for
                // page 2; if that request fails, onError moves page back to 1 so the next attempt
                // asks for page 2 again.
                DataInterface.getEmployeeReportList(PatrolPendingWorkListFragment.this, AcceptanceOfWorkActivity.villageId + "", AcceptanceOfWorkActivity.workerId + "", "1", ++page, size, property, source, timeoutState, taskTypeId);

            }
        }, mFrag_pending_work_order_list);

        inspectionSheetProcessingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes inspectionList directly, because that list is the adapter's
                // data.
                switch (view.getId()) {
                    case R.id.tv_transfer_work_list: //点击转单
                        Intent intentTransferListActivity = new Intent(getActivity(), TransferOfficeListActivity.class);
                        // Only this intent is started; it carries the order's tag, id and task
                        // type to the transfer details screen.
                        Intent intent = new Intent(getActivity(), OrderTransferInformationCompletionActivity.class);

                        intent.putExtra("tag", inspectionList.get(position).getTag());
                        intent.putExtra("id", String.valueOf(inspectionList.get(position).getId()));
                        intent.putExtra("taskTypeId",inspectionList.get(position).getTaskTypeId());
                        intent.putExtra("taskTypeName", inspectionList.get(position).getTaskTypeName());
                        startActivity(intent);

                        break;

                    case R.id.iv_telegraph_person:  //电话

                        String creatorPhone = inspectionList.get(position).getCreatorPhone();

                        // ACTION_DIAL opens the dialer with the creator's number filled in and
                        // leaves placing the call to the user.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + creatorPhone));
                        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(callIntent);

                        break;

                    case R.id.tv_immediate_treatment:  //点击立即处理
                        String  dataId = inspectionList.get(position).getId();

                        // The confirm dialog is shown only for an order with a non-empty id, since
                        // that id becomes the task id of the accept request.
                        if (dataId != null && !dataId.equals("")) {

                            showDiaLogWindows(dataId);
                        }

                        break;

                    default:
                        // Any other child view opens the order details; timeoutPeriod is sent
                        // under both the "timeoutPeriod" and "longTime" keys.
                        Intent workOrderDetailsIntent = new Intent(getActivity(), InspectorWorkDetailsActivity.class);
                        workOrderDetailsIntent.putExtra("dealType", dealType);
                        workOrderDetailsIntent.putExtra("viewpagerFragmentPosition", viewpagerFragmentPosition + "");
                        workOrderDetailsIntent.putExtra("id", inspectionList.get(position).getId());
                        workOrderDetailsIntent.putExtra("creatorName", inspectionList.get(position).getCreatorName());
                        workOrderDetailsIntent.putExtra("creatorPhone", inspectionList.get(position).getCreatorPhone());
                        workOrderDetailsIntent.putExtra("masterJob", inspectionList.get(position).getCreatorRoleName());
                        workOrderDetailsIntent.putExtra("timeoutPeriod", inspectionList.get(position).getTimeoutPeriod());
                        workOrderDetailsIntent.putExtra("longTime",inspectionList.get(position).getTimeoutPeriod());

                        startActivity(workOrderDetailsIntent);

                        break;
                }
            }
        });

    }

    private void getIntData() {
        SharedPerferenceUtil.getLoginInfo(getActivity());
    }

    private void bindViews(View view) {

        mSrl_pending_work_order = view.findViewById(R.id.srl_pending_work_order);
        mFrag_pending_work_order_list = view.findViewById(R.id.frag_pending_work_order_list);
    }

    private void initSwipeRefreshLayoutSet() {

        // 设置进度动画的大小和颜色
        mSrl_pending_work_order.setSize(SwipeRefreshLayout.DEFAULT);
        mSrl_pending_work_order.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @Override
    public void onCancelled(int requestCode) {

    }

    @Override
    public void onSuccess(String result, int requestCode) {
        // Both the list query and the accept call report here, told apart by their request codes.
        switch (requestCode) {

            case DataInterface.request_query_inspection_report_accepted_mark: //获取巡检工单列表

                try {
                    inspectionSheetProcessingEntity = JsonParserUtil.getSingleBean(result, InspectionSheetProcessingEntity.class);
                    // Return value is discarded; if data is null this throws, and the catch block
                    // below stops the spinner and marks load-more failed.
                    inspectionSheetProcessingEntity.getData().getCountData();

                    if (inspectionSheetProcessingEntity.getCode() == 0) {

                        if (inspectionSheetProcessingEntity.getData().getListData() != null && inspectionSheetProcessingEntity.getData().getListData().size() > 0) {

                            // Replace rather than append when this is the first page after a tab
                            // change, a pull-to-refresh or a new filter; the three flags are then
                            // cleared so later pages append.
                            if (AcceptanceOfWorkActivity.TAB_SELECT_STATU != 0 || isDropDownRefresh || isWhetherScreen)
                            {

                                AcceptanceOfWorkActivity.TAB_SELECT_STATU = 0;
                                isDropDownRefresh = false;
                                isWhetherScreen = false;
                                inspectionList.clear();
                            }

                            inspectionList.addAll(inspectionSheetProcessingEntity.getData().getListData());

                            inspectionSheetProcessingAdapter.notifyDataSetChanged();
                            inspectionSheetProcessingAdapter.loadMoreComplete();
                        } else {
                            // An empty page tells the adapter there is nothing more to load, so
                            // its load-more footer stops asking.
                            inspectionSheetProcessingAdapter.loadMoreEnd();

                        }
                        // Posted whenever the code is 0, even for an empty page, so any subscriber
                        // receives each successful list result.
                        EventBus.getDefault().post(inspectionSheetProcessingEntity);

                    } else {
                        ToastUtil.show(inspectionSheetProcessingEntity.getMessage());
                    }

                    // Stops the pull-to-refresh spinner for both a success code and an error code.
                    mSrl_pending_work_order.setRefreshing(false);

                } catch (Exception e) {
                    e.printStackTrace();
                    mSrl_pending_work_order.setRefreshing(false);
                    inspectionSheetProcessingAdapter.loadMoreFail();
                }

                break;

            case DataInterface.request_work_sheet_treatment_mark:  //立即处理。

                WorkSheetTreatmentData(result);

                break;
        }

    }

    //立即处理。
    private void WorkSheetTreatmentData(String result) {
        // Handles the result of the accept request sent from the confirm dialog.
        try {
            ProcessingListEntity processingListEntity = JsonParserUtil.getSingleBean(result, ProcessingListEntity.class);

            if (processingListEntity.getCode() == 0) {

                // A successful accept reloads page 1 with the current filters, so the list shows
                // the order's new state.
                lazyLoad();

            } else {
                ToastUtil.show("接单失败，请重试");
            }


        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure shows the same message as a non-zero code.
            ToastUtil.show("接单失败，请重试");
        }


    }

    @Override
    public void onError(Throwable ex, int requestCode) {
        // Only a failed later page is rolled back, e.g. page 3 failing sets page to 2 so the next
        // load-more retries page 3; a failed first page or a failed accept call changes nothing
        // here.
        if (requestCode == DataInterface.request_query_inspection_report_accepted_mark && page > 1) {
            page--;
            inspectionSheetProcessingAdapter.loadMoreFail();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void lazyLoad() {
        // Loads only after init has run and while the inherited isVisible flag is true; otherwise
        // the call does nothing, flags included.
        if (isPrepared && isVisible) {
            firstSelect = true;
            int whetherUrgent = AcceptanceOfWorkActivity.whetherUrgent;
            int whetherDailyWork = AcceptanceOfWorkActivity.whetherDailyWork;
            int outOfTime = AcceptanceOfWorkActivity.outOfTime;
            int notOutOfTime = AcceptanceOfWorkActivity.notOutOfTime;

            int isSelfChecking = AcceptanceOfWorkActivity.isSelfChecking;
            int isInspector = AcceptanceOfWorkActivity.isInspector;
            int isEquipment = AcceptanceOfWorkActivity.isEquipment;
            int isEquipmentMaintenance = AcceptanceOfWorkActivity.isEquipmentMaintenance;

            property = new JSONArray();

            // Each filter value goes into its array only when it equals its own code, e.g.
            // whetherUrgent 2 with whetherDailyWork 0 gives property [2], and both set gives
            // [2,1].
            if (whetherUrgent == 2) {
                property.put(whetherUrgent);
            }

            if (whetherDailyWork == 1) {
                property.put(whetherDailyWork);
            }

            source = new JSONArray();

            if (isInspector == 1) {
                source.put(isInspector);
            }

            if (isSelfChecking == 2) {
                source.put(isSelfChecking);
            }

            if (isEquipment == 3) {
                source.put(isEquipment);
            }

            if (isEquipmentMaintenance == 4) {
                source.put(isEquipmentMaintenance);
            }

            timeoutState = new JSONArray();

            // notOutOfTime adds 0 when it is 0 and outOfTime adds 1 when it is 1, so timeoutState
            // can be [], [0], [1] or [0,1].
            if (notOutOfTime == 0) {
                timeoutState.put(notOutOfTime);
            }

            if (outOfTime == 1) {
                timeoutState.put(outOfTime);
            }
            taskTypeId = new JSONArray();


            // Task types are sent only for dealType "3"; for any other value the array stays
            // empty.
            if(AcceptanceOfWorkActivity.dealType.equals("3")){

               taskTypeId =  AcceptanceOfWorkActivity.getTaskTypeId();
            }

            // Clears the list at once so old rows are not shown while page 1 is loading; the
            // adapter check covers a call made before initRecyclerView has run.
            inspectionList.clear();

            if (inspectionSheetProcessingAdapter != null) {
                inspectionSheetProcessingAdapter.notifyDataSetChanged();
            }
            page = 1;
            viewpagerFragmentPosition = AcceptanceOfWorkActivity.viewpagerFragmentPosition;
            DataInterface.getEmployeeReportList(this, AcceptanceOfWorkActivity.villageId + "", AcceptanceOfWorkActivity.workerId + "", "1", page, size, property, source, timeoutState, taskTypeId);

        }
    }


    @Override
    public void onRefresh() {

        // page and the refresh flag are set before lazyLoad, so the reply to this page-1 request
        // replaces the list.
        page = 1;
        isDropDownRefresh = true;
        // Shows the spinner for the whole request; onSuccess turns it off whether the result is a
        // success or an error code.
        mSrl_pending_work_order.setRefreshing(true);
        lazyLoad();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mEventBus != null) {
            // Pairs with the register in onCreate so the bus stops calling this fragment after it
            // is destroyed.
            mEventBus.unregister(this);
        }

    }

    //是否进行筛选
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StaffWorkListAcceptZeroEntity staffWorkListAcceptZeroEntity) {
        // Any StaffWorkListAcceptZeroEntity event reloads from page 1 with the filters now held by
        // AcceptanceOfWorkActivity; the posted object itself is not read.
        page = 1;
        isWhetherScreen = true;
        lazyLoad();
    }

    //点击立即处理，弹出提示框
    public void showDiaLogWindows(final String taskId) {

        // canceledOnTouchOutside(false) keeps the dialog open until a button is pressed; only the
        // positive button sends the accept request, and its reply arrives in onSuccess under
        // request_work_sheet_treatment_mark.
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title("提示")
                .titleColor(Color.parseColor("#333333"))
                .content("确认接单并开始处理？")
                .contentColor(Color.parseColor("#333333"))
                .iconRes(R.mipmap.exit)
                .maxIconSize(70)
                .positiveText("确定")
                .positiveColor(Color.parseColor("#019fd9"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .canceledOnTouchOutside(false)
                .negativeText("取消")
                .negativeColor(Color.parseColor("#cccccc"))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        //调取接口
                        DataInterface.workSheetTreatment(PatrolPendingWorkListFragment.this, taskId, AcceptanceOfWorkActivity.workerId + "");

                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                })
                .show();

    }

}
