/*
 * Shows a paged, pull-to-refresh list of work orders that the worker is currently handling, and
 * links each row to dialing, completion and detail screens. lazyLoad builds filter arrays from
 * static fields of AcceptanceOfWorkActivity, resets to page 1 and requests the first page.
 * Load-more requests later pages with the same filters. onSuccess appends each page to
 * inspectionList, clearing it first when a refresh, filter or tab-change flag is set, and then
 * posts the parsed entity on the EventBus. Failures step the page back so the same page is
 * retried. The fragment registers with the default EventBus in onCreate and unregisters in
 * onDestroy; a StaffWorkListAcceptOneEntity event reloads the list as a filter change.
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
import com.obrevo.guest.activity.ProcessingCompletionActivity;
import com.obrevo.guest.adapter.InspectionSheetProcessingAdapter;
import com.obrevo.guest.entity.InspectionSheetProcessingEntity;
import com.obrevo.guest.entity.LifeOrderEntity;
import com.obrevo.guest.entity.LoginWasSuccessfulEntity;
import com.obrevo.guest.entity.StaffWorkListAcceptOneEntity;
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

public class InHandWorkListFragment extends BasePageFragment implements View.OnClickListener, HttpCenter.XCallBack,
        SwipeRefreshLayout.OnRefreshListener {
    private View view;
    private SwipeRefreshLayout mSrl_pending_work_order;
    private RecyclerView mFrag_pending_work_order_list;
    private InspectionSheetProcessingAdapter inspectionSheetProcessingAdapter;
    private String clerkId;
    private String clerkPhone;
    private LoginWasSuccessfulEntity.DataBean dataBean;
    private LoadingLayout mLoadingLayout;
    private boolean isPrepared;
    private InspectionSheetProcessingEntity inspectionSheetProcessingEntity;
    /**
     * Page size sent with every request, and the 1-based page number; lazyLoad resets the page to
     * 1, load-more raises it and stopListLoading steps it back.
     */
    private int size = 10;
    private int page = 1;
    private List<LifeOrderEntity.DataBean.ContentBean> content = new ArrayList<>();
    private Boolean isRefresh = false;
    /**
     * The list handed to the adapter; it is changed in place and followed by notifyDataSetChanged,
     * and the click handlers index it by adapter position.
     */
    private List<InspectionSheetProcessingEntity.DataBean.ListDataBean> inspectionList = new ArrayList<>();
    /**
     * When isDropDownRefresh or isWhetherScreen is set, or the activity's TAB_SELECT_STATU is
     * nonzero, the next non-empty response clears the list before appending and resets all three.
     */
    private boolean isDropDownRefresh = false;//下拉刷新
    private EventBus mEventBus;
    private boolean isWhetherScreen = false;//是否筛选
    private TypeOfReportEntity typeOfReportEntity;
    private int viewpagerFragmentPosition = 1;//设置主页面下的子界面
    /**
     * Filter arrays rebuilt by every lazyLoad and reused by load-more, so later pages use the
     * filters of the first page; taskTypeId is static and so shared by every instance of this
     * class.
     */
    private JSONArray property,source,timeoutState;
    private static JSONArray taskTypeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps one instance from registering twice if onCreate runs again on it.
        if (mEventBus == null) {
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, container,savedInstanceState);
    }

    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        view = inflater.inflate(R.layout.patrol_pending_fragment, container, false);
        bindViews(view);
        initSwipeRefreshLayoutSet();
        setListener();
        // Marks the views as bound so lazyLoad may proceed; lazyLoad also checks the visibility
        // flag from the base class, so the call below fetches only if the page is already visible.
        isPrepared = true;
        initRecyclerView();
        getIntData();
        lazyLoad();
        return view;
    }

    private void setListener(){
        mSrl_pending_work_order.setOnRefreshListener(this);
    }


    private void initRecyclerView() {
        // dealType is read once here; the adapter and the detail intent in the default click case
        // both use this captured value, not later changes to the activity field.
        String dealType = AcceptanceOfWorkActivity.dealType;
        inspectionSheetProcessingAdapter = new InspectionSheetProcessingAdapter(R.layout.item_inspection_sheet_processing, inspectionList, dealType,viewpagerFragmentPosition);
        inspectionSheetProcessingAdapter.isFirstOnly(false);
        inspectionSheetProcessingAdapter.setLoadMoreView(new CustomLoadMoreView());
        inspectionSheetProcessingAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(),
                R.mipmap.all_no_data, "亲，您还没有工单哦～"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mFrag_pending_work_order_list.setLayoutManager(linearLayoutManager);
        mFrag_pending_work_order_list.addItemDecoration(
                new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL,
                        DensityUtil.dip2px(10), R.color.easy_green));
        mFrag_pending_work_order_list.setAdapter(inspectionSheetProcessingAdapter);
        inspectionSheetProcessingAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request; if the request fails, stopListLoading
                // lowers it again, so the next scroll asks for the same page.
                page++;
                DataInterface.getEmployeeReportList(InHandWorkListFragment.this, String.valueOf(AcceptanceOfWorkActivity.villageId),
                        String.valueOf(AcceptanceOfWorkActivity.workerId), "2", page,
                        size, property,source,timeoutState,taskTypeId);
            }
        }, mFrag_pending_work_order_list);
        inspectionSheetProcessingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                switch (view.getId()) {
                    case R.id.tv_urge_work_list://催单
                        // The reminder request is sent before the phone check, so a row without a
                        // master phone still gets the reminder, only without a dialer.
                        String workId = inspectionList.get(position).getId();
                        DataInterface.reminderOfWorkOrders(InHandWorkListFragment.this, workId, "" + AcceptanceOfWorkActivity.workerId);

                        //获取电话给它拨打过去
                        String masterPhone = inspectionList.get(position).getMasterPhone();
                        if (masterPhone == null || masterPhone.equals("")) {
                            return;
                        }
                        intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + masterPhone));
                        // NEW_TASK lets the dial intent start regardless of the calling context;
                        // the dialer opens with the number filled in but does not place the call.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                    case R.id.tv_processing_completion://处理完成
                        String id = inspectionList.get(position).getId();
                        // This local String shadows the static JSONArray field of the same name
                        // inside this case only.
                        String taskTypeId = inspectionList.get(position).getTaskTypeId();
                        int source = inspectionList.get(position).getSource();
                        intent = new Intent(getActivity(), ProcessingCompletionActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("taskTypeId", taskTypeId);
                        intent.putExtra("source", source);
                        startActivity(intent);
                        break;
                    case R.id.tv_contact_master://联系主手
                        //获取电话给它拨打过去
                        String TVMasterPhone = inspectionList.get(position).getMasterPhone();
                        intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + TVMasterPhone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                    case R.id.iv_telegraph_person://联系报修人
                        String creatorPhone = inspectionList.get(position).getCreatorPhone();
                        intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + creatorPhone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                    // Any child view id not listed above, including the row itself if the adapter
                    // reports it, opens the detail screen with the row's fields as extras.
                    default:
                        intent = new Intent(getActivity(), InspectorWorkDetailsActivity.class);
                        intent.putExtra("dealType", dealType);
                        intent.putExtra("viewpagerFragmentPosition",viewpagerFragmentPosition+"");
                        intent.putExtra("id", inspectionList.get(position).getId());
                        intent.putExtra("creatorName", inspectionList.get(position).getCreatorName());
                        intent.putExtra("creatorPhone", inspectionList.get(position).getCreatorPhone());
                        intent.putExtra("masterJob", inspectionList.get(position).getCreatorRoleName());
                        intent.putExtra("masterPhone", inspectionList.get(position).getMasterPhone());
                        intent.putExtra("longTime", inspectionList.get(position).getTimeoutPeriod());
                        startActivity(intent);
                }
            }
        });
    }

    private void getIntData() {
        SharedPerferenceUtil.getLoginInfo(getActivity());
    }

    private void bindViews(View view) {
        mSrl_pending_work_order = (SwipeRefreshLayout) view.findViewById(R.id.srl_pending_work_order);
        mFrag_pending_work_order_list = (RecyclerView) view.findViewById(R.id.frag_pending_work_order_list);
    }

    private void initSwipeRefreshLayoutSet() {
        mSrl_pending_work_order.setSize(SwipeRefreshLayout.DEFAULT);
        mSrl_pending_work_order.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    @Override
    public void onSuccess(String result, int INTERFACE_CODE) {
        if (INTERFACE_CODE == DataInterface.request_query_inspection_report_accepted_mark) {
            try {
                inspectionSheetProcessingEntity = JsonParserUtil.getSingleBean(result, InspectionSheetProcessingEntity.class);
                if (inspectionSheetProcessingEntity.getData() != null) {
                    inspectionSheetProcessingEntity.getData().getCountData();
                }
                // A code of 0 marks success; any other code shows the server message and leaves
                // the list unchanged.
                if (inspectionSheetProcessingEntity.getCode() == 0) {
                    // A missing or empty list ends load-more; the flags are left as they are and
                    // the list is not cleared.
                    if (inspectionSheetProcessingEntity.getData().getListData() == null || inspectionSheetProcessingEntity.getData().getListData().size() <= 0) {
                        inspectionSheetProcessingAdapter.loadMoreEnd();
                    } else {
                        // For example, after a pull-to-refresh isDropDownRefresh is true, so the
                        // old rows are removed and the first page replaces them instead of being
                        // appended.
                        if (AcceptanceOfWorkActivity.TAB_SELECT_STATU != 0 || isDropDownRefresh || isWhetherScreen) {
                            AcceptanceOfWorkActivity.TAB_SELECT_STATU = 0;
                            isDropDownRefresh = false;
                            isWhetherScreen = false;
                            inspectionList.clear();
                        }
                        inspectionList.addAll(inspectionSheetProcessingEntity.getData().getListData());
                        inspectionSheetProcessingAdapter.notifyDataSetChanged();
                        inspectionSheetProcessingAdapter.loadMoreComplete();
                    }
                    // The parsed entity is posted even when the page was empty, so subscribers are
                    // told on every success code.
                    EventBus.getDefault().post(inspectionSheetProcessingEntity);
                } else {
                    ToastUtil.show(inspectionSheetProcessingEntity.getMessage());
                }
                // The spinner is stopped on both the success and the server-error paths.
                mSrl_pending_work_order.setRefreshing(false);
            } catch (Exception e) {
                e.printStackTrace();
                stopListLoading();
            }

        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onError(Throwable ex, int INTERFACE_CODE) {
        if (INTERFACE_CODE == DataInterface.request_query_inspection_report_accepted_mark) {
            stopListLoading();
        }
    }

    private void stopListLoading() {
        mSrl_pending_work_order.setRefreshing(false);
        // Page 1 is never lowered; for example, a failed page 3 returns to 2, and the next
        // load-more asks for 3 again.
        if (page > 1) {
            page--;
        }
        inspectionSheetProcessingAdapter.loadMoreFail();
    }

    @Override
    public void onCancelled(int INTERFACE_CODE) {
    }

    @Override
    protected void lazyLoad() {
        // Skips the fetch until the views exist and the page is visible; onRefresh and the
        // EventBus handler also pass through this check.
        if (!isPrepared || !isVisible) {
            return;
        }
        int whetherUrgent = AcceptanceOfWorkActivity.whetherUrgent;
        int whetherDailyWork = AcceptanceOfWorkActivity.whetherDailyWork;
        int outOfTime = AcceptanceOfWorkActivity.outOfTime;
        int notOutOfTime = AcceptanceOfWorkActivity.notOutOfTime;
        int isSelfChecking = AcceptanceOfWorkActivity.isSelfChecking;
        int isInspector = AcceptanceOfWorkActivity.isInspector;
        int isEquipment = AcceptanceOfWorkActivity.isEquipment;
        int isEquipmentMaintenance = AcceptanceOfWorkActivity.isEquipmentMaintenance;
        property = new JSONArray();
        // Each filter value is added only when it equals the value tested; for example,
        // whetherUrgent 2 and whetherDailyWork 1 give property [2, 1], and neither matching gives
        // an empty array.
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
        // notOutOfTime is added only when it is 0; both flags matching give timeoutState [0, 1].
        if (notOutOfTime == 0) {
            timeoutState.put(notOutOfTime);
        }
        if (outOfTime == 1) {
            timeoutState.put(outOfTime);
        }

        // The array stays empty unless dealType is "3", in which case it is replaced by the one
        // the activity supplies.
        taskTypeId = new JSONArray();
        if (AcceptanceOfWorkActivity.dealType.equals("3")){
            taskTypeId = AcceptanceOfWorkActivity.getTaskTypeId();
        }

        // Clearing here and resetting the page makes every lazyLoad a reload from the first page,
        // even before the flags in onSuccess are checked.
        inspectionList.clear();
        page = 1;
        if (inspectionSheetProcessingAdapter!=null){
            inspectionSheetProcessingAdapter.notifyDataSetChanged();
        }
        // The adapter got the position value when it was built, so this update reaches only the
        // detail intent extra in the click handler.
        viewpagerFragmentPosition = AcceptanceOfWorkActivity.viewpagerFragmentPosition;

        DataInterface.getEmployeeReportList(this, String.valueOf(AcceptanceOfWorkActivity.villageId),
                String.valueOf(AcceptanceOfWorkActivity.workerId), "2", page,
                size, property,source,timeoutState,taskTypeId);
    }


    @Override
    public void onRefresh() {
        // isDropDownRefresh makes onSuccess clear the list again before adding the new first page.
        page = 1;
        isDropDownRefresh = true;
        mSrl_pending_work_order.setRefreshing(true);
        lazyLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in onCreate, so events stop reaching a destroyed
        // fragment.
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StaffWorkListAcceptOneEntity staffWorkListAcceptOneEntity) {
        // isWhetherScreen makes the next non-empty response replace the list instead of appending
        // to it.
        page = 1;
        isWhetherScreen = true;
        lazyLoad();
    }
}
