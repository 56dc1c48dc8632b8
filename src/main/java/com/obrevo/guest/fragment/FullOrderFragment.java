/*
 * Shows the signed-in clerk's orders as a paged list and lets each row open its details, open a
 * payment page, confirm receipt, cancel, or view logistics. Every list request goes through
 * DataInterface.getAllOrderList with the fixed argument "-1", and the answer comes back in
 * onSuccess, which changes the shared content list that the adapter draws from. The page counter
 * and the isRefresh flag work as a pair: setting page to 1 and isRefresh to true makes the next
 * good response replace the list instead of adding to it. onResume, the AllOrderRefreshEntity
 * event, and a successful cancel or confirm all start such a reload. Each of them needs clerkId,
 * which is read from stored login data while the view is built.
 */
package com.obrevo.guest.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.LifePlannersOrderDetailsActivity;
import com.obrevo.guest.activity.LogisticsInformationActivity;
import com.obrevo.guest.adapter.LifeAllOrderAdapter;
import com.obrevo.guest.entity.AllOrderRefreshEntity;
import com.obrevo.guest.entity.CancellationOfOrderEntity;
import com.obrevo.guest.entity.CancleRefreshEntity;
import com.obrevo.guest.entity.CompleteOrderRefreshEntity;
import com.obrevo.guest.entity.ConfirmationOfReceiptEntity;
import com.obrevo.guest.entity.LifeOrderEntity;
import com.obrevo.guest.entity.LoginWasSuccessfulEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.CustomLoadMoreView;
import com.obrevo.guest.view.ExceptionView;
import com.obrevo.guest.view.LoadingLayout;
import com.obrevo.guest.view.RecycleViewDivider;
import com.obrevo.guest.web.CommonActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 全部订单
 */
public class FullOrderFragment extends BaseFragment implements View.OnClickListener, HttpCenter.XCallBack {

    private RecyclerView mAct_rv_all_order;
    /**
     * Page size sent with every list request.
     */
    private int size = 5;
    /**
     * 1-based page number. Load-more raises it by one, and every full refresh sets it back to 1.
     */
    private int page = 1;
    private LifeAllOrderAdapter allOrderAdapter;
    /**
     * The adapter keeps this same list object, so onSuccess changes it in place. The click
     * handlers look up rows in it by adapter position, so it must stay in step with what the
     * adapter shows.
     */
    private List<LifeOrderEntity.DataBean.ContentBean> content = new ArrayList<>();
    private View view;
    private String clerkPhone;
    private LoginWasSuccessfulEntity.DataBean dataBean;
    private String clerkId;
    /**
     * When true, the next successful non-error list response replaces content instead of appending
     * to it. That response sets the flag back to false.
     */
    private Boolean isRefresh = false;
    private LoadingLayout mLoadingLayout;

    /**
     * Registration lasts from onCreate to onDestroy, not just while a view exists, so refresh
     * events can still arrive between onDestroyView and a new onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, container, savedInstanceState);
    }

    /**
     * The order matters. initComponent finds the RecyclerView that the next two calls use, and
     * initLayoutManager loads clerkPhone before initRecyclerView passes it to the adapter.
     */
    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_order, container, false);
        initComponent();
        // The field outlives onDestroyView, so rows from an earlier view are dropped before the
        // new adapter is bound to the list.
        content.clear();
        initLayoutManager();
        initRecyclerView();
        return view;
    }

    private void initRecyclerView() {
        allOrderAdapter = new LifeAllOrderAdapter(R.layout.all_order_item, content, clerkPhone);
        allOrderAdapter.isFirstOnly(false);//是否第一次加载动画
        allOrderAdapter.setLoadMoreView(new CustomLoadMoreView());
        // This view is shown while content is empty.
        allOrderAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(), R.mipmap.all_no_data, "亲，您还没有订单哦～"));
        // 设置加载更多监听
        allOrderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number goes up before the request is sent, and isRefresh is normally
                // false here, so the result is appended. For example, with size 5, the first
                // load-more after page 1 asks for page 2 and adds up to 5 more rows.
                page++;
                DataInterface.getAllOrderList(FullOrderFragment.this, clerkId, "-1", page, size);
            }
        });
        allOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatches on the id of the child view that was clicked in a row. Both the
                // describe area and the row area open the same details screen.
                switch (view.getId()) {
                    case R.id.act_ll_describe:
                    case R.id.act_ll_all_order: //订单详情
                        LifeOrderEntity.DataBean.ContentBean contentBean = content.get(position);
                        Intent intent = new Intent(getActivity(), LifePlannersOrderDetailsActivity.class);
                        intent.putExtra("contentBean", contentBean);
                        startActivity(intent);
                        break;
                    case R.id.act_tv_order_go_to_pay: //去支付
                        // The payment page opens only for status 1. For any other status this
                        // click does nothing.
                        if (1 == content.get(position).getStatus()) {//待支付
                            String payUrl = content.get(position).getPayUrl();
                            Intent intentPay = new Intent(getActivity(), CommonActivity.class);
                            intentPay.putExtra("url",payUrl);
                            startActivity(intentPay);
                        }
                        break;
                    case R.id.act_tv_order_confirm_receipt://确认收货
                        //确认收货
                        String order_id = content.get(position).getOrder_id();
                        String user_id = content.get(position).getUser_id();
                        // The confirmation dialog is shown only when the row has both ids. The
                        // request itself is sent later, from the dialog's positive button.
                        if (order_id != null && user_id != null) {
                            showDisplayADialogBox(2, user_id, order_id, "确认收货吗?");
                        }
                        break;
                    case R.id.act_tv_order_cancelled://取消订单
                        //取消订单
                        String orderId = content.get(position).getOrder_id();
                        String userId = content.get(position).getUser_id();
                        if (orderId != null && userId != null) {
                            showDisplayADialogBox(1, userId, orderId, "确认取消该订单吗?");
                        }
                        break;
                    case R.id.act_tv_order_look_logistics://查看物流
                        if (allOrderAdapter != null) {
                            if (content.get(position) != null) {
                                int status = content.get(position).getStatus();
                                // Statuses 3 and 6 open the logistics screen, with express_id
                                // passed under the key "orderNumber". Status 2 only shows a toast,
                                // and every other status does nothing.
                                if (status == 3 || status == 6) {
                                    String express_id = content.get(position).getExpress_id();
                                    Intent intent1 = new Intent(getActivity(), LogisticsInformationActivity.class);
                                    intent1.putExtra("orderNumber", express_id);
                                    startActivity(intent1);
                                }
                                if (status==2){
                                    ToastUtil.show("暂还没有物流信息");
                                }
                            }
                        }
                        break;
                }
            }
        });
        mAct_rv_all_order.setAdapter(allOrderAdapter);
    }

    /**
     * type 1 sends a cancel request and any other value sends a confirm-receipt request, but only
     * when the positive button is pressed. The result arrives in onSuccess under the matching
     * request mark. The content parameter hides the list field of the same name inside this
     * method.
     */
    private void showDisplayADialogBox(final int type, final String user_id, final String order_id, String content) {
        try {
            Log.e("TAG", "order_id==" + order_id + "==user_id===" + user_id);
           new MaterialDialog.Builder(getActivity())
                    .title("提示")
                    .titleColor(Color.parseColor("#333333"))
                    .content(content)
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
                            if (type == 1) {
                                //取消订单
                                DataInterface.cancellationOfOrder(FullOrderFragment.this, order_id, user_id);
                            } else {
                                //确认收货
                                DataInterface.confirmationOfReceipt(FullOrderFragment.this, order_id, user_id);
                            }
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

    /**
     * Besides setting up the list layout, this loads the stored login data. If none is stored,
     * clerkId stays null, and onResume and the refresh event then skip loading.
     */
    private void initLayoutManager() {
        dataBean = SharedPerferenceUtil.getLoginWasSuccessfulEntity(getActivity());
        if (dataBean != null) {
            clerkPhone = dataBean.getClerkPhone();
            clerkId = dataBean.getClerkId();
        }
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mAct_rv_all_order.setLayoutManager(manager);
        mAct_rv_all_order.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.fragment_life_advertise_divider));
    }

    /**
     * Runs on every onResume, so the reload listener is set again each time before the first
     * request goes out. A reload sets isRefresh only when page is 1, so retrying a later page
     * still appends to what is already loaded.
     */
    private void initData() {
        mLoadingLayout.setLoadingPage(R.layout.loading_layout_loading_page)
                .setOnReloadListener(new LoadingLayout.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        mLoadingLayout.setStatus(4);
                        if (page == 1) {
                            isRefresh = true;
                        }
                        DataInterface.getAllOrderList(FullOrderFragment.this, clerkId, "-1", page, size);
                    }
                });
        DataInterface.getAllOrderList(FullOrderFragment.this, clerkId, "-1", page, size);
    }


    private void initComponent() {
        mAct_rv_all_order = view.findViewById(R.id.act_rv_all_order);
        mLoadingLayout = view.findViewById(R.id.act_ll_loading);
    }

    /**
     * Dispatches on the request mark that DataInterface gives back for each call this fragment
     * made.
     */
    @Override
    public void onSuccess(String result, int method) {
        switch (method) {
            case DataInterface.request_get_all_order_list_mark://全部订单
                try {
                    LifeOrderEntity singleBean = JsonParserUtil.getSingleBean(result, LifeOrderEntity.class);
                    // A non-zero code leaves the list unchanged and sets the loading layout to
                    // status 2, the same status onError uses.
                    if (singleBean.getCode() == 0) {
                        mLoadingLayout.setStatus(0);
                        // A non-empty page calls loadMoreComplete so the adapter may ask for the
                        // next page. An empty or null page calls loadMoreEnd, which stops further
                        // load-more requests. For example, if pages 1 and 2 bring 5 rows each and
                        // page 3 brings 2, all three are appended; if page 4 is then empty,
                        // loading ends at 12 rows.
                        if (singleBean.getData().getContent() != null && singleBean.getData().getContent().size() > 0) {
                            if (isRefresh) {
                                isRefresh = false;
                                content.clear();
                                content.addAll(singleBean.getData().getContent());
                            } else {
                                content.addAll(singleBean.getData().getContent());
                            }
                            allOrderAdapter.notifyDataSetChanged();
                            allOrderAdapter.loadMoreComplete();
                        } else {
                            // An empty result during a refresh still clears the list, so the empty
                            // view appears instead of stale rows.
                            if (isRefresh) {
                                isRefresh = false;
                                content.clear();
                                allOrderAdapter.notifyDataSetChanged();
                            }
                            allOrderAdapter.loadMoreEnd();
                        }
                    } else {
                        mLoadingLayout.setStatus(2);
                    }
                } catch (Exception e) {
                    // A parse failure or a null data object lands here, and the list stays as it
                    // was.
                    e.printStackTrace();
                }
                break;
            case DataInterface.request_query_cancellation_of_order_mark://取消订单
                try {
                    CancellationOfOrderEntity singleBean = JsonParserUtil.getSingleBean(result, CancellationOfOrderEntity.class);
                    if (singleBean.getCode() == 0) {
                        ToastUtil.show(getActivity(), "取消成功");
                        // Resets to page 1 and replaces the list, and posts CancleRefreshEntity so
                        // other subscribers can reload too.
                        page = 1;
                        isRefresh = true;
                        EventBus.getDefault().post(new CancleRefreshEntity());
                        DataInterface.getAllOrderList(FullOrderFragment.this, clerkId, "-1", page, size);
                    } else {
                        ToastUtil.show(singleBean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case DataInterface.request_query_confirmation_of_receipt_mark://确认收货
                try {
                    ConfirmationOfReceiptEntity singleBean = JsonParserUtil.getSingleBean(result, ConfirmationOfReceiptEntity.class);
                    if (singleBean.getCode() == 0) {
                        ToastUtil.show(getActivity(), "确认成功");
                        // Same reset as after a cancel, but it posts CompleteOrderRefreshEntity
                        // instead.
                        page = 1;
                        isRefresh = true;
                        EventBus.getDefault().post(new CompleteOrderRefreshEntity());
                        DataInterface.getAllOrderList(FullOrderFragment.this, clerkId, "-1", page, size);
                    } else {
                        ToastUtil.show(singleBean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onCancelled(int i) {

    }

    @Override
    public void onError(Throwable ex, int i) {
        // Runs for any failed request, including cancel and confirm, and shows the same status as
        // a non-zero list response.
        mLoadingLayout.setStatus(2);
    }

    @Override
    public void onClick(View v) {
    }

    //订单状态发生改变时更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AllOrderRefreshEntity allOrderRefreshEntity) {
        // A full reload from page 1. It is skipped when no clerk id was loaded.
        isRefresh = true;
        page = 1;
        if (clerkId != null) {
            DataInterface.getAllOrderList(this, clerkId, "-1", page, size);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("TAG", "FullOrderFragment onResume()");
        // Reloads from page 1 on every resume, so returning from the details, payment or logistics
        // screens shows current data.
        isRefresh = true;
        page = 1;
        if (clerkId != null) {
            initData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Together with the content.clear in init, this makes a recreated view start again from
        // the first page.
        page=1;
        super.onDestroyView();
    }
}
