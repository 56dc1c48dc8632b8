/*
 * Shows a paged, pull-to-refresh list of orders, fetched with status argument "2" for the current
 * community and worker. From a row the user can dial the order's mobile number, open a
 * delivery-confirmation screen or open the order details. Every network reply comes back through
 * onSuccess or onError and is routed by request code. parseData fills mOrderMonitorBeanList, which
 * the adapter reads directly, and it replaces rather than appends when one of two flags is set.
 * EventBus events on the main thread reset page to 1 and reload; registration happens in onStart
 * and unregistration in onDestroy.
 */
package com.obrevo.guest.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.BackHomeArrivedActivity;
import com.obrevo.guest.activity.OrderTransferInformationCompletionActivity;
import com.obrevo.guest.activity.OwnerOrderDetailsActivity;
import com.obrevo.guest.adapter.OrderMonitorListAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.BackHomeConfirmEntity;
import com.obrevo.guest.entity.JumpOrderEntity;
import com.obrevo.guest.entity.MyOrderFailedEntity;
import com.obrevo.guest.entity.OwnerGrabSheetEntity;
import com.obrevo.guest.entity.OwnerMyOrderListEntity;
import com.obrevo.guest.entity.TurnHandlerOrderEntity;
import com.obrevo.guest.entity.UnrepairRefreshEntity;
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

/**
 * 类描述：订单监控->待维修订单列表
 */
public class OrderMonitorUnRepairFragment extends BaseFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, HttpCenter.XCallBack {

    /**
     * Root view inflated in init; initComponent looks up its children through it, so it must be
     * set first.
     */
    private View view;
    /**
     * Stays null until onStart first registers this fragment, and the null check there relies on
     * that.
     */
    private EventBus mEventBus;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRVList;
    private LinearLayout mLLNetworkErrorRoot;
    /**
     * When set, the next successful list reply clears the list before adding, so page 1 replaces
     * the old rows instead of being appended to them.
     */
    private boolean isFromPullDownRefresh = false;//是否来源于下拉刷新
    /**
     * Page sent with the next list request: 1 for the first load and every reload, and
     * pre-incremented before each load-more request.
     */
    private int page = 1;
    private int size = 10;
    /**
     * The same instance is handed to the adapter, so any change here must be followed by a notify
     * call for the rows to update.
     */
    private List<OwnerMyOrderListEntity.DataBean.ListBean> mOrderMonitorBeanList = new ArrayList<>();
    /**
     * Has the same clearing effect as isFromPullDownRefresh in parseData, but is set by the
     * UnrepairRefreshEntity and TurnHandlerOrderEntity events.
     */
    private boolean isJumpOrderRefresh = false;
    private OrderMonitorListAdapter mOrderMonitorListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return init(inflater, container, savedInstanceState);
    }

    /**
     * The order matters: views are looked up before listeners and the adapter touch them. The
     * spinner is turned on before the first request, and parseData or parseError turns it off.
     */
    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_monitor_un_repair, container, false);
        initComponent();
        initRegisterListener();
        initSwipeRefreshLayoutSet();
        mSwipeRefreshLayout.setRefreshing(true);
        initData();
        return view;
    }

    private void initRegisterListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The error/no-data layout is shown when a list request fails or returns a non-zero code.
        mLLNetworkErrorRoot.setOnClickListener(this);
    }

    private void initComponent() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.frag_order_monitor_refresh);
        mRVList = (RecyclerView) view.findViewById(R.id.frag_order_monitor_order_rcv);
        mLLNetworkErrorRoot = (LinearLayout) view.findViewById(R.id.frag_order_monitor_order_no_data);
    }

    /**
     * Besides styling the refresh spinner, this builds the adapter on the shared list and wires
     * paging and per-row click handling.
     */
    private void initSwipeRefreshLayoutSet() {
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        mOrderMonitorListAdapter = new OrderMonitorListAdapter(R.layout.order_monitor_list_item, mOrderMonitorBeanList);
        mOrderMonitorListAdapter.isFirstOnly(false);

        CustomLoadMoreView customLoadMoreView = new CustomLoadMoreView();
        mOrderMonitorListAdapter.setLoadMoreView(customLoadMoreView);
        // Shown by the adapter while the list has no rows.
        mOrderMonitorListAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(), R.mipmap.all_no_data, "亲，您还没有工单哦～"));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRVList.setLayoutManager(manager);
        mRVList.setAdapter(mOrderMonitorListAdapter);
        // Called when the user scrolls to the end; replies go through onSuccess to parseData,
        // which appends.
        mOrderMonitorListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pre-increment: after the initial page 1, the first scroll to the end asks for
                // page 2 and the next for page 3. page is not decremented if the request fails.
                DataInterface.getMonitorMyOrderList(OrderMonitorUnRepairFragment.this,
                        String.valueOf(MyApplication.communityId), String.valueOf(MyApplication.workerId),
                        "2", ++page, size);
            }
        }, mRVList);

        // Clicks inside a row are told apart by child view id; position indexes the shared list.
        mOrderMonitorListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent;
                switch (view.getId()) {

                    case R.id.order_monitor_item_tv_type://拨打电话
                        String phoneNumber = mOrderMonitorBeanList.get(position).getMobile();
                        // A missing mobile, the literal text "null" or an empty string leaves the
                        // click with no effect.
                        if (phoneNumber == null || "null".equals(phoneNumber) || phoneNumber.isEmpty()) {
                            return;
                        }
                        // ACTION_DIAL only opens the dialer with the number filled in; it does not
                        // place the call.
                        Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNumber));
                        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(phoneIntent);
                        break;

                    // Copies the row's fields into extras; the repair id is turned into a String
                    // by concatenation, unlike the int rId used for details.
                    case R.id.order_monitor_item_btn_confirm://确认交付
                        intent = new Intent(getActivity(), OrderTransferInformationCompletionActivity.class);
                        intent.putExtra("tag", mOrderMonitorBeanList.get(position).getTag());
                        intent.putExtra("serviceType",mOrderMonitorBeanList.get(position).getServiceType());
                        intent.putExtra("productName",mOrderMonitorBeanList.get(position).getProductName());
                        intent.putExtra("id", mOrderMonitorBeanList.get(position).getRepairId()+ "");
                        intent.putExtra("taskTypeId", mOrderMonitorBeanList.get(position).getTaskTypeId());
                        intent.putExtra("productNumber", mOrderMonitorBeanList.get(position).getProductNumber());
                        intent.putExtra("taskTypeName",mOrderMonitorBeanList.get(position).getTaskTypeName());


                        startActivity(intent);
                        break;

                    // Any other child view with a click listener opens the details screen,
                    // identified by src 6 and the int repair id.
                    default:
                        intent = new Intent(getActivity(), OwnerOrderDetailsActivity.class);
                        Bundle detailParams = new Bundle();
                        detailParams.putInt("src", 6);
                        detailParams.putInt("rId", mOrderMonitorBeanList.get(position).getRepairId());
                        intent.putExtra("detailParams", detailParams);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * 过程中提示
     */
    private void showChoiceTypeForCommit(final OwnerMyOrderListEntity.DataBean.ListBean listBean) {
        // Asks whether images and remarks are needed. "是" (negative) opens BackHomeArrivedActivity
        // with the repair id and src "1". "否" (neutral) sends backHomeStartDeal, whose reply
        // reaches parseBackHomeStartDeal. "稍后处理" has no callback and just closes.
        new MaterialDialog.Builder(getActivity())
                .title("提示")
                .titleColor(Color.parseColor("#333333"))
                .iconRes(R.mipmap.common_alert)
                .maxIconSize(70)
                .content("处理工单是否需要上传图片及备注？")
                .contentColor(Color.parseColor("#333333"))
                .positiveText("稍后处理")
                .positiveColor(Color.parseColor("#cccccc"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .neutralText("否")
                .neutralColor(Color.parseColor("#1bb2cd"))
                .negativeText("是")
                .negativeColor(Color.parseColor("#1bb2cd"))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent1 = new Intent(getActivity(), BackHomeArrivedActivity.class);
                        intent1.putExtra("repairId", listBean.getRepairId() + "");
                        intent1.putExtra("src", "1");
                        startActivity(intent1);
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Sends the worker id, the repair id as a String, two nulls and 1.
                        DataInterface.backHomeStartDeal(OrderMonitorUnRepairFragment.this, String.valueOf(MyApplication.workerId),
                                listBean.getRepairId() + "", null, null, 1);
                    }
                })
                .show();

    }

    /**
     * 过程中提示
     */
    private void showArriveConfirmDialog(final int position) {
        // The row is looked up by position when the confirm button is pressed, not when the dialog
        // opens. The reply is handled by parseArrive.
        new MaterialDialog.Builder(getActivity())
                .title("提示")
                .titleColor(Color.parseColor("#333333"))
                .iconRes(R.mipmap.common_alert)
                .maxIconSize(70)
                .content("是否确定到达现场并开始处理？")
                .contentColor(Color.parseColor("#333333"))
                .positiveText("确定")
                .positiveColor(Color.parseColor("#019fd9"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .negativeText("取消")
                .negativeColor(Color.parseColor("#cccccc"))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // Sends a single space in the code argument, where showVisitedConfirmSMS
                        // sends the typed code.
                        DataInterface.startDealWithOrder(OrderMonitorUnRepairFragment.this, " ", String.valueOf(MyApplication.workerId),
                                String.valueOf(mOrderMonitorBeanList.get(position).getRepairId()));
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        //取消不做任何事
                    }
                })
                .show();

    }


    /**
     * 到达提示
     */
    private void showVisitedConfirmSMS(final int position) {
        // Asks for the code the owner has and sends it with startDealWithOrder. Touching outside
        // does not dismiss the dialog, so the user must submit or cancel.
        new MaterialDialog.Builder(getActivity())
                .title("提示")
                .iconRes(R.mipmap.common_alert)
                .maxIconSize(60)
                .titleColorRes(R.color.font_color_333)
                .contentColorRes(R.color.font_color_777)
                .backgroundColorRes(R.color.white)
                .widgetColorRes(R.color.appTheme)
                .negativeColorRes(R.color.grey)
                .positiveColorRes(R.color.appTheme)
                .content("请向报修业主询问工单验证码：")
                .inputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .input("输入验证码", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        DataInterface.startDealWithOrder(OrderMonitorUnRepairFragment.this, input.toString(),
                                String.valueOf(MyApplication.workerId), String.valueOf(mOrderMonitorBeanList.get(position).getRepairId()));
                    }
                })
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        //取消不做任何事
                    }
                })
                .canceledOnTouchOutside(false)
                .show();
    }

    /**
     * Requests the current page. If workerId is still 0, login info is first reloaded from shared
     * preferences so the request carries a real worker id.
     */
    private void initData() {

        if (MyApplication.workerId == 0) {
            SharedPerferenceUtil.refreshLoginInfo(getContext());
        }
        DataInterface.getMonitorMyOrderList(this, String.valueOf(MyApplication.communityId),
                String.valueOf(MyApplication.workerId), "2", page, size);
    }


    /**
     * On code 0, the list is cleared if either reload flag is set and the new rows are appended.
     * For example, a refresh of 10 rows gives 10, page 2 with 3 rows gives 13, and an empty page 3
     * ends paging. On a non-zero code, the error view and the server message are shown. Parse
     * exceptions are only printed.
     */
    private void parseData(String result) {
        try {
            OwnerMyOrderListEntity myOrderListEntity = JsonParserUtil.getSingleBean(result, OwnerMyOrderListEntity.class);
            if (myOrderListEntity.getCode() == 0) {
                mLLNetworkErrorRoot.setVisibility(View.GONE);
                // Each flag is reset as soon as it is used, so only the first reply after a reload
                // replaces the rows.
                if (isFromPullDownRefresh) {
                    isFromPullDownRefresh = false;
                    mOrderMonitorBeanList.clear();
                }

                if (isJumpOrderRefresh) {
                    isJumpOrderRefresh = false;
                    mOrderMonitorBeanList.clear();
                }

                if (myOrderListEntity.getData().getList() != null
                        && myOrderListEntity.getData().getList().size() > 0) {

                    List<OwnerMyOrderListEntity.DataBean.ListBean> data = myOrderListEntity.getData().getList();
                    mOrderMonitorBeanList.addAll(data);
                    mOrderMonitorListAdapter.notifyDataSetChanged();
                    mOrderMonitorListAdapter.loadMoreComplete();
                } else {

                    // An empty page after earlier rows means there are no more pages. An empty
                    // first page is reported as a load-more failure, and the empty view shows.
                    if (mOrderMonitorBeanList.size() > 0) {
                        mOrderMonitorListAdapter.loadMoreEnd();
                    } else {
                        mOrderMonitorListAdapter.loadMoreFail();
                    }
                }

                // Also covers the case where the list was cleared and the new page brought no
                // rows.
                mOrderMonitorListAdapter.notifyDataSetChanged();
                // Republishes the parsed list reply so other EventBus subscribers can react to it.
                EventBus.getDefault().post(myOrderListEntity);
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
                mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
                ToastUtil.show(getActivity(), myOrderListEntity.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for a failure of any request, not only the list request.
     */
    private void parseError() {
        mSwipeRefreshLayout.setRefreshing(false);
        mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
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
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    /**
     * Pull-down refresh: start again from page 1 and mark the reply as a replacement.
     */
    @Override
    public void onRefresh() {
        page = 1;
        isFromPullDownRefresh = true;
        initData();
    }

    /**
     * onStart runs each time the fragment becomes visible; the null check makes registration
     * happen once. Unregistering only in onDestroy means events still arrive while the fragment is
     * stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        //注册事件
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

    /**
     * Routes each reply to its parser by request code; unknown codes are ignored.
     */
    @Override
    public void onSuccess(String result, int requestCode) {

        switch (requestCode) {
            case DataInterface.request_get_monitor_task_mark://个人工单列表
                parseData(result);
                break;

            case DataInterface.request_back_home_start_deal_mark://开始处理工单
                parseBackHomeStartDeal(result);
                break;

            case DataInterface.request_start_deal_with_order_mark://开始处理工单
                parseArrive(result);
                break;


            default:
                break;
        }
    }

    /**
     * For a failed list request, both flags are cleared, so a later successful load-more appends
     * instead of wiping the list. Every failure then shows the error view.
     */
    @Override
    public void onError(Throwable ex, int requestCode) {
        if (requestCode == DataInterface.request_get_monitor_task_mark) {
            isFromPullDownRefresh = false;
            isJumpOrderRefresh = false;
        }
        parseError();
    }

    @Override
    public void onCancelled(int requestCode) {

    }
    /**
     * eventBus主线程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JumpOrderEntity jumpOrderEntity) {
        // Same effect as a pull-down refresh.
        Log.e("TAG", "OwnerMyUnRepairFragment onEventMainThread()JumpOrderEntity");
        //跳转至此页
        page = 1;
        isFromPullDownRefresh = true;
        initData();
    }

    /**
     * eventBus主线程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MyOrderFailedEntity myOrderFailedEntity) {
        // Triggers a full reload from page 1, like onRefresh.
        Log.e("TAG", "OwnerMyUnRepairFragment onEventMainThread()MyOrderFailedEntity");
        page = 1;
        isFromPullDownRefresh = true;
        initData();
    }

    /**
     * eventBus主线程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnrepairRefreshEntity unrepairRefreshEntity) {
        Log.e("TAG", "OwnerMyUnRepairFragment onEventMainThread()UnrepairRefreshEntity");
        // Uses the other flag; parseData treats both alike, so the rows are replaced.
        page = 1;
        isJumpOrderRefresh = true;
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TurnHandlerOrderEntity turnHandlerOrderEntity) {
        // Reloads page 1 and replaces the rows when the reply arrives.
        page = 1;
        isJumpOrderRefresh = true;
        initData();
    }

    //开始处理--工单影响控制
    private void parseBackHomeStartDeal(String strDetail) {
        // On success, posts a new empty OwnerGrabSheetEntity for other subscribers; this fragment
        // does not subscribe to that type.
        try {
            BackHomeConfirmEntity backHomeConfirmEntity = JsonParserUtil.getSingleBean(strDetail, BackHomeConfirmEntity.class);
            if (backHomeConfirmEntity.getCode() == 0) {
                EventBus.getDefault().post(new OwnerGrabSheetEntity());
            } else {
                ToastUtil.show(backHomeConfirmEntity.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //开始处理--工单影响控制
    private void parseArrive(String strDetail) {
        try {
            // Unlike parseBackHomeStartDeal, this posts the parsed reply itself, so subscribers
            // get its fields.
            OwnerGrabSheetEntity ownerGrabSheetEntity = JsonParserUtil.getSingleBean(strDetail, OwnerGrabSheetEntity.class);
            if (ownerGrabSheetEntity.getCode() == 0)
                EventBus.getDefault().post(ownerGrabSheetEntity);
            else
                ToastUtil.show(ownerGrabSheetEntity.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
