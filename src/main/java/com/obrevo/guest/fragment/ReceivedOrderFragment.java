/*
 * Shows one page-by-page list of the clerk's orders, always requested with the status filter "6",
 * and lets the user confirm receipt, open an order's details or see its logistics. Each list
 * request goes through DataInterface, and its result returns to onSuccess, onError or onCancelled
 * by request mark. A refresh reloads from page 1 and replaces the list. A load-more adds the next
 * page to the end. The loadingMore and isRefresh flags keep the two from overlapping: a refresh
 * asked for during a load-more is sent only after that load-more ends. A refresh is triggered by a
 * confirmed receipt or by a CompleteOrderRefreshEntity event.
 */
package com.obrevo.guest.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReceivedOrderFragment extends BaseFragment implements View.OnClickListener, HttpCenter.XCallBack {
    private View view;
    private LoadingLayout mLoadingLayout;
    private RecyclerView mAct_rv_all_order;
    /**
     * Page size and 1-based page number sent with every list request. The page goes up by one per
     * load-more and goes back to 1 on each refresh, so with size 5, page 3 asks for orders 11 to
     * 15.
     */
    private int size = 5;
    private int page = 1;
    private LifeAllOrderAdapter allOrderAdapter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, never replaced,
     * so the adapter built over it sees each change after notifyDataSetChanged.
     */
    private List<LifeOrderEntity.DataBean.ContentBean> content = new ArrayList<>();
    /**
     * Set when the list must be reloaded from page 1. The next handled list response replaces
     * content instead of appending to it, then clears the flag.
     */
    private boolean isRefresh = false;
    /**
     * True while a load-more request is pending. A refresh asked for meanwhile waits for its
     * response, so the two never overlap.
     */
    private boolean loadingMore = false;
    private String clerkId;
    private String clerkPhone;
    private LoginWasSuccessfulEntity.DataBean dataBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so refresh events arrive for the whole
        // life of the fragment, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater,container,savedInstanceState);
    }

    /**
     * Order matters here. The views must be found before the layout manager is attached, and
     * initData must read clerkPhone before initRecyclerView passes it to the adapter. content is
     * emptied so a recreated view does not show rows kept from an earlier one.
     */
    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_order, container, false);
        initComponent();
        content.clear();
        initLayoutManager();
        initData();
        initRecyclerView();
        return view;
    }

    private void initRecyclerView() {
        allOrderAdapter = new LifeAllOrderAdapter(R.layout.all_order_item,content,clerkPhone);
        allOrderAdapter.isFirstOnly(false);
        allOrderAdapter.setLoadMoreView(new CustomLoadMoreView());
        allOrderAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(), R.mipmap.all_no_data, "亲，您还没有记录哦～"));
        allOrderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is advanced before the request goes out. loadingMore marks the request as
                // pending, so a refresh asked for meanwhile is held back until finishLoadMore
                // runs.
                page++;
                loadingMore = true;
                DataInterface.getAllOrderList(ReceivedOrderFragment.this,clerkId,"6",page,size);
            }
        });
        allOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                switch (id){
                    // The confirmation dialog is offered only when both ids are present; otherwise
                    // the tap does nothing.
                    case R.id.act_tv_order_confirm_receipt://确认收货
                        String order_id = content.get(position).getOrder_id();
                        String user_id = content.get(position).getUser_id();
                        if(order_id != null && user_id != null){
                            showDisplayADialogBox(user_id,order_id);
                        }
                        break;
                    // Both row areas open the same details screen and pass it the whole row
                    // entity.
                    case R.id.act_ll_all_order:
                    case R.id.act_ll_describe:
                        LifeOrderEntity.DataBean.ContentBean contentBean = content.get(position);
                        Intent detailsIntent = new Intent(getActivity(),LifePlannersOrderDetailsActivity.class);
                        detailsIntent.putExtra("contentBean",contentBean);
                        startActivity(detailsIntent);
                        break;
                    case R.id.act_tv_order_look_logistics://查看物流
                        if(allOrderAdapter != null && content.get(position) != null){
                            int status = content.get(position).getStatus();
                            // Statuses 3 and 6 open the logistics screen with the express id, if
                            // there is one. Status 2 shows a toast instead, and any other status
                            // ignores the tap.
                            if(status == 3 || status == 6){
                                final String express_id = content.get(position).getExpress_id();
                                if(express_id != null){
                                    Intent intent = new Intent(getActivity(),LogisticsInformationActivity.class);
                                    intent.putExtra("orderNumber",express_id);
                                    startActivity(intent);
                                }
                            }
                            if(status == 2){
                                ToastUtil.show("暂还没有物流信息");
                            }
                        }
                        break;
                }
            }
        });
        mAct_rv_all_order.setAdapter(allOrderAdapter);//设置适配器
    }

    /**
     * Shows a modal confirmation that cannot be dismissed by touching outside it. Only the
     * positive button sends the receipt confirmation, and its result arrives in onSuccess. Any
     * exception while building or showing the dialog is printed and swallowed, so no dialog
     * appears.
     */
    private void showDisplayADialogBox(final String user_id,final String order_id) {
        try {
            MaterialDialog exitDialog = new MaterialDialog.Builder(getActivity())
                    .title("提示")
                    .titleColor(Color.parseColor("#333333"))
                    .content("确认收货吗?")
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
                            // The service call takes the order id before the user id, the reverse
                            // of this method's parameter order.
                            DataInterface.confirmationOfReceipt(ReceivedOrderFragment.this,order_id,user_id);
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

    private void initLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mAct_rv_all_order.setLayoutManager(layoutManager);
        mAct_rv_all_order.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.fragment_life_advertise_divider));
    }

    /**
     * clerkId and clerkPhone stay null when no login entity is stored, and the first request is
     * still sent with that null clerk id.
     */
    private void initData() {//获取用户信息类
        dataBean = SharedPerferenceUtil.getLoginWasSuccessfulEntity(getActivity());
        if (dataBean != null) {
            clerkId = dataBean.getClerkId();//获取clerkId
            clerkPhone = dataBean.getClerkPhone();//获取电话
        }

        mLoadingLayout.setLoadingPage(R.layout.loading_layout_loading_page).setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // 请求失败后，点击此处，重新请求
                mLoadingLayout.setStatus(4);

                // Retries with the current page value. After a failed load-more, that is the page
                // that failed.
                DataInterface.getAllOrderList(ReceivedOrderFragment.this,clerkId,"6",page,size);
            }
        });//进页面请求数据
        DataInterface.getAllOrderList(this,clerkId,"6",page,size);
    }

    @Override
    public void onClick(View v) {

    }

    /** Ends a pending load-more; sends a waiting refresh and returns true if there was one. */
    private boolean finishLoadMore() {
        if(!loadingMore){
            return false;
        }
        loadingMore = false;
        // A refresh that arrived while the load-more was pending has already set page to 1, so
        // this request fetches the first page. Returning true tells onSuccess to drop the
        // load-more response that ends here.
        if(isRefresh){
            DataInterface.getAllOrderList(this,clerkId,"6",page,size);
        }
        return isRefresh;
    }

    private void initComponent() {

        mAct_rv_all_order = (RecyclerView) view.findViewById(R.id.act_rv_all_order);
        mLoadingLayout = (LoadingLayout) view.findViewById(R.id.act_ll_loading);

    }

    @Override
    public void onSuccess(String result, int index) {
        switch (index){
            case DataInterface.request_get_all_order_list_mark://订单分页
                // A load-more response overtaken by a waiting refresh is thrown away here; the
                // refresh response will rebuild the list.
                if(finishLoadMore()){
                    break;
                }
                try {
                    LifeOrderEntity lifeOrderEntity = JsonParserUtil.getSingleBean(result,LifeOrderEntity.class);
                    if(0 == lifeOrderEntity.getCode()){
                        mLoadingLayout.setStatus(0);
                        // Example: with size 5, a load-more for page 2 that returns 5 rows appends
                        // them to the first 5, giving 10. A refresh that returns 3 rows leaves
                        // exactly those 3.
                        if(lifeOrderEntity.getData().getContent() != null && lifeOrderEntity.getData().getContent().size() > 0){//有数据
                            if(isRefresh){//刷新
                                isRefresh = false;
                                content.clear();
                                content.addAll(lifeOrderEntity.getData().getContent());
                            }else{//加载
                                content.addAll(lifeOrderEntity.getData().getContent());
                            }
                            allOrderAdapter.notifyDataSetChanged();
                            allOrderAdapter.loadMoreComplete();
                        }else{//无数据
                            if(isRefresh){
                                isRefresh = false;
                                content.clear();
                                allOrderAdapter.notifyDataSetChanged();
                            }
                            // An empty page ends paging, so the adapter stops asking for more. A
                            // refresh that comes back empty also empties the list.
                            allOrderAdapter.loadMoreEnd();
                        }
                    }else{
                        // A non-zero code sets the same loading-layout status as a failed request.
                        mLoadingLayout.setStatus(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case DataInterface.request_query_confirmation_of_receipt_mark://确认收货
                try {
                    final ConfirmationOfReceiptEntity confirmationOfReceiptEntity = JsonParserUtil.getSingleBean(result,ConfirmationOfReceiptEntity.class);
                    if(0 == confirmationOfReceiptEntity.getCode()){
                        ToastUtil.show(getActivity(),"确认成功");
                        // Marks a reload from page 1. If a load-more is still pending, the request
                        // is left to finishLoadMore so the two responses cannot interleave.
                        page = 1;
                        isRefresh = true;
                        if(!loadingMore){
                            DataInterface.getAllOrderList(ReceivedOrderFragment.this,clerkId,"6",page,size);//刷新数据
                        }
                        // Also posts an event so other subscribers reload their own lists.
                        AllOrderRefreshEntity allOrderRefreshEntity = new AllOrderRefreshEntity();
                        EventBus.getDefault().post(allOrderRefreshEntity);
                    }else{
                        ToastUtil.show(confirmationOfReceiptEntity.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(Throwable ex, int index) {
        // Any failed request, including a receipt confirmation, switches the loading layout to
        // this status. Only list failures also end a pending load-more, which may then send a
        // waiting refresh.
        mLoadingLayout.setStatus(2);
        if(index == DataInterface.request_get_all_order_list_mark){
            finishLoadMore();
        }
    }

    @Override
    public void onCancelled(int index) {
        // A cancelled list request ends a pending load-more just as a failure does, but leaves the
        // loading layout unchanged.
        if(index == DataInterface.request_get_all_order_list_mark){
            finishLoadMore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CompleteOrderRefreshEntity eventRefresh){
        isRefresh = true;
        page = 1;
        if(clerkId != null && !loadingMore){
            DataInterface.getAllOrderList(this,clerkId,"6",page,size);
        }
    }

    @Override
    public void onDestroyView() {
        // Resets paging so a recreated view starts again from the first page, matching the content
        // cleared in init.
        page = 1;
        super.onDestroyView();
    }
}
