/*
 * Shows a paged list of the current worker's repair orders, requested with status "2" for the
 * current community, and lets the worker start processing an order from its row. Creating the view
 * builds the adapter, shows the refresh spinner and requests page 1. Every network reply comes
 * back through onSuccess or onError, keyed by request tag; parseData then appends to or replaces
 * ownerBeanList, the list the adapter displays. Pull-down refresh and three EventBus events reset
 * page to 1 and set a flag so the next good reply replaces the rows instead of appending to them.
 * The confirm-button dialogs send start-processing requests whose successful replies are posted on
 * EventBus rather than changing this list.
 */
package com.obrevo.guest.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.obrevo.guest.activity.OwnerOrderDetailsActivity;
import com.obrevo.guest.adapter.MyOrderAdapter;
import com.obrevo.guest.adapter.OwnerMyOrderListAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.AllOrderEntity;
import com.obrevo.guest.entity.BackHomeConfirmEntity;
import com.obrevo.guest.entity.JumpOrderEntity;
import com.obrevo.guest.entity.MyOrderFailedEntity;
import com.obrevo.guest.entity.OwnerGrabSheetEntity;
import com.obrevo.guest.entity.OwnerMyOrderListEntity;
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

public class OwnerMyUnRepairFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, HttpCenter.XCallBack {

    private View view;
    private RecyclerView mFrag_owner_my_order_rcv;
    /**
     * Set before a page-1 reload so parseData clears the old rows on the next good reply; every
     * failure path resets it so a later load-more cannot wipe the list.
     */
    private boolean isFromPullDownRefresh = false;
    private SwipeRefreshLayout mOwner_my_order_refresh;
    private OwnerMyOrderListAdapter mOWnerMyOrderListAdapter;
    private MyOrderAdapter mMyOrderAdapter;
    private EventBus mEventBus;
    private LinearLayout mLLNetworkErrorRoot;

    /**
     * 1-based page sent with every list request. Load-more increments it before asking, and
     * failures of a later page decrement it again so the next scroll retries the same page.
     */
    private int page = 1;
    private int size = 10;

    private AllOrderEntity mAllOrderEntity;
    /**
     * Handed to the adapter in initSwipeRefreshLayoutSet and changed in place by parseData,
     * followed by notifyDataSetChanged. Click handlers index it directly with the adapter
     * position.
     */
    private List<OwnerMyOrderListEntity.DataBean.ListBean> ownerBeanList = new ArrayList<>();
    /**
     * Same effect as isFromPullDownRefresh, but it is set only by the UnrepairRefreshEntity event.
     */
    private boolean isJumpOrderRefresh = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, container, savedInstanceState);
    }

    /**
     * initComponent must run first, because the listener and adapter setup dereference the views
     * it looks up. The spinner is switched on before the request and stays visible until parseData
     * or parseError turns it off.
     */
    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_owner_my_un_repair, container, false);
        initComponent();
        initRegisterListener();
        initSwipeRefreshLayoutSet();
        mOwner_my_order_refresh.setRefreshing(true);
        initData();
        return view;
    }

    private void initRegisterListener() {
        mOwner_my_order_refresh.setOnRefreshListener(this);
        mLLNetworkErrorRoot.setOnClickListener(this);
    }

    private void initComponent() {
        mOwner_my_order_refresh = (SwipeRefreshLayout) view.findViewById(R.id.owner_my_order_refresh);
        mFrag_owner_my_order_rcv = (RecyclerView) view.findViewById(R.id.frag_owner_my_order_rcv);
        mLLNetworkErrorRoot = (LinearLayout) view.findViewById(R.id.frag_owenr_my_order_no_data);
    }

    private void initSwipeRefreshLayoutSet() {
        mOwner_my_order_refresh.setSize(SwipeRefreshLayout.DEFAULT);
        mOwner_my_order_refresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // The adapter is bound to ownerBeanList itself, so rows are added by changing that list
        // rather than by passing new data to the adapter.
        mOWnerMyOrderListAdapter = new OwnerMyOrderListAdapter(R.layout.owner_my_order_list_item, ownerBeanList);
        mOWnerMyOrderListAdapter.isFirstOnly(false);

        mOWnerMyOrderListAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Shown by the adapter while ownerBeanList has no rows, for example after a first page
        // comes back empty.
        mOWnerMyOrderListAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(), R.mipmap.all_no_data, "亲，您还没有工单哦～"));


        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mFrag_owner_my_order_rcv.setLayoutManager(manager);
        mFrag_owner_my_order_rcv.setAdapter(mOWnerMyOrderListAdapter);

        // Example: with pages 1 and 2 loaded, scrolling to the end sets page to 3 and requests it;
        // if that request fails, onError or the catch in parseData sets page back to 2.
        mOWnerMyOrderListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                ++page;
                // Uses the same status "2" and size as initData, so appended pages belong to the
                // same query as page 1.
                DataInterface.ownerMyOrderList(OwnerMyUnRepairFragment.this, String.valueOf(MyApplication.communityId), String.valueOf(MyApplication.workerId), "2", page, size);

            }
        }, mFrag_owner_my_order_rcv);

        mOWnerMyOrderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.owner_my_order_item_btn_confirm:
                        // The tag name picks the dialog: a tag containing "室内" gets the
                        // verification-code dialog, one containing "完美回家" gets the three-choice
                        // dialog, and any other tag gets the plain confirm dialog. The first test
                        // wins, so a tag containing both strings gets the code dialog.
                        if (ownerBeanList.get(position).getTagName().contains("室内")) {
                            showVisitedConfirmSMS(position);
                        } else if (ownerBeanList.get(position).getTagName().contains("完美回家")) {
                            showChoiceTypeForCommit(ownerBeanList.get(position));
                        } else {
                            showArriveConfirmDialog(position);
                        }
                        break;
                    case R.id.owner_my_order_item_tv_type:
                        String phone = ownerBeanList.get(position).getMobile();
                        // A missing, empty or literal "null" mobile value opens nothing; otherwise
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call.
                        if (phone == null || "null".equals(phone) || phone.isEmpty()) {
                            return;
                        }
                        Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(call);
                        break;
                    default:
                        // Any other child view with a click listener opens the order details,
                        // passing src 1 and the repair id inside a Bundle stored under
                        // "detailParams".
                        Intent intent = new Intent(getActivity(), OwnerOrderDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("src", 1);
                        bundle.putInt("rId", ownerBeanList.get(position).getRepairId());
                        intent.putExtra("detailParams", bundle);
                        getActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * 询问处理工单时是否需要上传图片及备注
     */
    private void showChoiceTypeForCommit(final OwnerMyOrderListEntity.DataBean.ListBean listBean) {
        // The negative button opens BackHomeArrivedActivity to collect photos and notes. The
        // neutral button starts processing at once with null extras and a final argument of 1. The
        // positive button only closes the dialog.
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
                        Intent intent = new Intent(getActivity(), BackHomeArrivedActivity.class);
                        // Here the repair id and src travel as Strings, while the details screen
                        // receives them as ints inside a Bundle.
                        intent.putExtra("repairId", "" + listBean.getRepairId());
                        intent.putExtra("src", "1");
                        startActivity(intent);
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The reply is routed by its request tag to parseBackHomeStartDeal.
                        DataInterface.backHomeStartDeal(OwnerMyUnRepairFragment.this, String.valueOf(MyApplication.workerId), "" + listBean.getRepairId(), null, null, 1);
                    }
                })
                .show();
    }

    /**
     * 显示确认到达现场的对话框
     */
    private void showArriveConfirmDialog(final int position) {

        // Confirming sends startDealWithOrder with a single space as the code argument, the same
        // request the verification dialog sends with the typed code. Both replies go to
        // parseArrive.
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
                        //开始接口
                        DataInterface.startDealWithOrder(OwnerMyUnRepairFragment.this, " ", String.valueOf(MyApplication.workerId), String.valueOf(ownerBeanList.get(position).getRepairId()));
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .show();

    }

    /**
     * Collects the numeric code the order's owner gives the worker and sends it as the first
     * argument of startDealWithOrder, where the plain confirm dialog sends a space.
     */
    private void showVisitedConfirmSMS(final int position) {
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
                        DataInterface.startDealWithOrder(OwnerMyUnRepairFragment.this, input.toString(), String.valueOf(MyApplication.workerId), String.valueOf(ownerBeanList.get(position).getRepairId()));
                    }
                })
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .canceledOnTouchOutside(false)
                .show();

    }


    /**
     * When workerId is still 0, the saved login info is reloaded first so the request does not go
     * out with worker id 0. The request uses the current page, which callers set beforehand.
     */
    private void initData() {
        if (MyApplication.workerId == 0) {
            SharedPerferenceUtil.refreshLoginInfo(getContext());
        }
        DataInterface.ownerMyOrderList(this, String.valueOf(MyApplication.communityId), String.valueOf(MyApplication.workerId), "2", page, size);
    }

    private void parseData(String response) {
        try {
            OwnerMyOrderListEntity singleBean = JsonParserUtil.getSingleBean(response, OwnerMyOrderListEntity.class);
            // Code 0 means success. Any other code shows the error layout and the server's
            // message.
            if (singleBean.getCode() == 0) {
                mLLNetworkErrorRoot.setVisibility(View.GONE);
                // Either reload flag clears the rows only once, on the first good reply after it
                // was set, and is then reset so later pages append.
                if (isFromPullDownRefresh) {
                    isFromPullDownRefresh = false;
                    ownerBeanList.clear();
                }
                if (isJumpOrderRefresh) {
                    isJumpOrderRefresh = false;
                    ownerBeanList.clear();
                }
                // Example: page 2 returns 10 rows, so ownerBeanList grows from 10 to 20 and the
                // load-more footer goes back to idle.
                if ( singleBean.getData().getList()!=null&&singleBean.getData().getList().size() > 0) {
                    List<OwnerMyOrderListEntity.DataBean.ListBean> list = singleBean.getData().getList();

                    ownerBeanList.addAll(list);
                    mOWnerMyOrderListAdapter.notifyDataSetChanged();
                    mOWnerMyOrderListAdapter.loadMoreComplete();
                } else {
                    // An empty or null page with rows already shown means the end of the list was
                    // reached. With no rows at all, the footer is marked failed and the adapter's
                    // empty view is what the user sees.
                    if (ownerBeanList.size() > 0) {
                        mOWnerMyOrderListAdapter.loadMoreEnd();
                    } else {
                        mOWnerMyOrderListAdapter.loadMoreFail();
                    }
                }

                mOWnerMyOrderListAdapter.notifyDataSetChanged();
                // The whole parsed reply is posted on the default bus for any subscriber to
                // OwnerMyOrderListEntity.
                EventBus.getDefault().post(singleBean);
                mOwner_my_order_refresh.setRefreshing(false);
            } else {
                isFromPullDownRefresh = false;
                isJumpOrderRefresh = false;
                mOwner_my_order_refresh.setRefreshing(false);
                mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
                ToastUtil.show(getActivity(), singleBean.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (page > 1) {
                page--;
            }
            isFromPullDownRefresh = false;
            isJumpOrderRefresh = false;
            mOwner_my_order_refresh.setRefreshing(false);
            mOWnerMyOrderListAdapter.loadMoreFail();
        }
    }

    /**
     * Used for every failed request except a load-more: it stops the spinner and shows the error
     * layout without clearing the rows already loaded.
     */
    private void parseError() {
        mOwner_my_order_refresh.setRefreshing(false);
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
     * Resetting page to 1 and setting the flag makes the reply replace the list rather than append
     * page 1 again.
     */
    @Override
    public void onRefresh() {
        page = 1;
        isFromPullDownRefresh = true;
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registers only on the first onStart and stays registered until onDestroy, so stop/start
        // cycles never register twice.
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
     * Request tags other than these three are ignored.
     */
    @Override
    public void onSuccess(String response, int requestTag) {
        switch (requestTag) {
            case DataInterface.request_back_home_start_deal_mark:
                parseBackHomeStartDeal(response);
                break;
            case DataInterface.request_get_owner_my_order_mark:
                parseData(response);
                break;
            case DataInterface.request_start_deal_with_order_mark:
                parseArrive(response);
                break;
        }
    }

    private void parseBackHomeStartDeal(String response) {
        try {
            BackHomeConfirmEntity singleBean = JsonParserUtil.getSingleBean(response, BackHomeConfirmEntity.class);
            // Success posts a new, empty OwnerGrabSheetEntity on the bus, the same event type
            // parseArrive posts; a failure only shows the server message.
            if (singleBean.getCode() == 0) {
                if (singleBean.getCode() == 0) {
                    EventBus.getDefault().post(new OwnerGrabSheetEntity());
                }
            } else {
                ToastUtil.show(singleBean.getMessage());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void parseArrive(String response) {
        try {
            // The parsed reply itself is posted on success. Parse errors are only printed, so the
            // user sees no message then.
            OwnerGrabSheetEntity singleBean = JsonParserUtil.getSingleBean(response, OwnerGrabSheetEntity.class);
            if (singleBean.getCode() == 0) {
                EventBus.getDefault().post(singleBean);
            } else {
                ToastUtil.show(singleBean.getMessage());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCancelled(int requestTag) {

    }

    @Override
    public void onError(Throwable ex, int requestTag) {
        // Every failed request other than a load-more, including the start-processing ones,
        // shows the list's error layout.
        if (requestTag == DataInterface.request_get_owner_my_order_mark && page > 1) {
            page--;
            mOwner_my_order_refresh.setRefreshing(false);
            mOWnerMyOrderListAdapter.loadMoreFail();
            return;
        }
        // A failed page-1 reload leaves the old rows in place and resets the flags, so the next
        // good reply appends instead of clearing.
        if (requestTag == DataInterface.request_get_owner_my_order_mark) {
            isFromPullDownRefresh = false;
            isJumpOrderRefresh = false;
        }
        parseError();
    }

    /**
     * This handler and the next two each reload from page 1 and replace the list on the main
     * thread, whichever flag they set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JumpOrderEntity jumpOrderEntity) {

         Log.e("TAG","OwnerMyUnRepairFragment onEventMainThread()JumpOrderEntity");
        page = 1;
        isFromPullDownRefresh = true;
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MyOrderFailedEntity myOrderFailedEntity) {

        Log.e("TAG","OwnerMyUnRepairFragment onEventMainThread()MyOrderFailedEntity");
        page = 1;
        isFromPullDownRefresh = true;
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnrepairRefreshEntity unrepairRefreshEntity) {

        Log.e("TAG","OwnerMyUnRepairFragment onEventMainThread()UnrepairRefreshEntity");
        page = 1;
        // Sets the other flag, which has the same clearing effect in parseData.
        isJumpOrderRefresh = true;
        initData();
    }
}
