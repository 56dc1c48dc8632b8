/*
 * Lists the clerk's life-service orders five per page and lets the user open an order's details,
 * cancel it after a confirmation dialog, or open its payment page. Page 1 is loaded on every
 * onResume and whenever a CancleRefreshEntity event arrives. Each time this is a refresh that
 * replaces the rows, while scrolling to the end appends further pages. All replies arrive in
 * onSuccess, which tells list and cancellation replies apart by their action code. A successful
 * cancellation reloads page 1 and posts AllOrderRefreshEntity on EventBus. The fragment registers
 * with EventBus in onCreate and unregisters in onDestroy.
 */
package com.obrevo.guest.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.obrevo.guest.adapter.LifeAllOrderAdapter;
import com.obrevo.guest.entity.AllOrderRefreshEntity;
import com.obrevo.guest.entity.CancellationOfOrderEntity;
import com.obrevo.guest.entity.CancleRefreshEntity;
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

/**生活代办订单———待支付
 */
public class SubstitutePaymentFragment extends BaseFragment implements View.OnClickListener, HttpCenter.XCallBack {

    private View view;
    private RecyclerView mAct_rv_all_order;
    private LifeAllOrderAdapter allOrderAdapter;

    /**
     * Page size sent with every list request.
     */
    private int size = 5;
    /**
     * 1-based page number; every refresh resets it to 1 and each load-more raises it by one.
     */
    private int page = 1;
    private String clerkId;
    private String clerkPhone;
    /**
     * Backing list of the adapter; item clicks index into it by adapter position, and onSuccess
     * changes it in place before notifying the adapter.
     */
    private List<LifeOrderEntity.DataBean.ContentBean> content = new ArrayList<>();
    private LoadingLayout mLoadingLayout;
    /**
     * When true, the next non-empty list reply replaces content instead of appending, and an empty
     * reply clears it; onSuccess sets it back to false in both cases.
     */
    private boolean isRefresh = false;
    private LoginWasSuccessfulEntity.DataBean dataBean;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // Registration lasts from onCreate to onDestroy, across any destroy and recreation of
            // the view.
            EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, container, savedInstanceState);
    }

    private View init(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_order, container, false);
        // The fragment instance, and so this list, can outlive its view; clearing it makes the new
        // adapter start empty until onResume loads page 1.
        content.clear();
        initComponent();
        // This has to run before initRecyclerView, because it sets clerkPhone, which the adapter
        // receives. It reads a stored login entity, which may be absent.
        initLayoutManager();
        initRecyclerView();
        return view;
    }

    @Override
    public void onClick(View v) {
    }


    private void initRecyclerView() {
        // clerkPhone is null here when no login is stored.
        allOrderAdapter = new LifeAllOrderAdapter(R.layout.all_order_item, content,clerkPhone);
        // isFirstOnly(false) makes the adapter play its item animation every time a row appears,
        // not only the first time.
        allOrderAdapter.isFirstOnly(false);
        allOrderAdapter.setLoadMoreView(new CustomLoadMoreView());
        allOrderAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(), R.mipmap.all_no_data, "亲，您还没有记录哦～"));
        allOrderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Appends the next page; the "1" argument is the same fixed value every list
                // request in this class sends.
                page++;
                DataInterface.getAllOrderList(SubstitutePaymentFragment.this, clerkId, "1", SubstitutePaymentFragment.this.page, SubstitutePaymentFragment.this.size);
            }
        });
        allOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    // The row and its description area both open the details screen, passing the
                    // whole ContentBean as the "contentBean" extra.
                    case R.id.act_ll_all_order://点击item查看详情
                    case R.id.act_ll_describe:
                        LifeOrderEntity.DataBean.ContentBean contentBean = content.get(position);
                        Intent intent = new Intent(getActivity(), LifePlannersOrderDetailsActivity.class);
                        intent.putExtra("contentBean",contentBean);
                        startActivity(intent);
                        break;
                    case R.id.act_tv_order_cancelled://提示是否取消此订单
                        String order_id = content.get(position).getOrder_id();//订单ID
                        String user_id = content.get(position).getUser_id();
                        // The dialog opens only when both ids are present; otherwise the tap does
                        // nothing.
                        if (order_id != null && user_id != null) {
                            showDisplayADialogBox(user_id, order_id);//展示取消订单提示框
                        }
                        break;
                    case R.id.act_tv_order_go_to_pay:   //状态为1时跳转支付页面

                        // Only orders with status 1 open the payment page, which loads the order's
                        // payUrl in CommonActivity through the "url" extra; taps on other orders
                        // are ignored.
                        if (1 == content.get(position).getStatus()) {
                            String Url = content.get(position).getPayUrl();
                            Intent intent1 = new Intent(getActivity(),CommonActivity.class);
                            intent1.putExtra("url", Url);
                            startActivity(intent1);
                        }
                        break;
                }
            }
        });
        mAct_rv_all_order.setAdapter(allOrderAdapter);
    }

    private void showDisplayADialogBox(final String user_id, final String order_id) {
        try {
            // Tapping outside does not close the dialog, and any exception while building or
            // showing it is printed and no dialog appears.
            new MaterialDialog.Builder(getActivity())
                    .title("提示")
                    .titleColor(Color.parseColor("#333333"))
                    .content("确认取消该订单吗?")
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
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Sends order_id first and user_id second; the reply is handled under
                            // request_query_cancellation_of_order_mark in onSuccess. The negative
                            // button sends nothing.
                            DataInterface.cancellationOfOrder(SubstitutePaymentFragment.this, order_id, user_id);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLayoutManager() {
        // Without a stored login, clerkId and clerkPhone both stay null, and onResume then skips
        // loading.
        dataBean = SharedPerferenceUtil.getLoginWasSuccessfulEntity(getActivity());
        if (dataBean != null) {
            clerkId = dataBean.getClerkId();
            clerkPhone = dataBean.getClerkPhone();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mAct_rv_all_order.setLayoutManager(layoutManager);
        mAct_rv_all_order.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.fragment_life_advertise_divider));
    }

    private void initData() {
        // onResume calls this on every resume, so the reload listener is set again each time.
        // Tapping reload sets status 4 and repeats the request with the current page and isRefresh
        // value.
        mLoadingLayout.setLoadingPage(R.layout.loading_layout_loading_page)
                .setOnReloadListener(new LoadingLayout.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        mLoadingLayout.setStatus(4);
                        DataInterface.getAllOrderList(SubstitutePaymentFragment.this, clerkId, "1", page, size);
                    }
                });
        // First list request for the current page, which onResume has just reset to 1.
        DataInterface.getAllOrderList(this, clerkId, "1", page, size);
    }

    private void initComponent() {
        mAct_rv_all_order = (RecyclerView) view.findViewById(R.id.act_rv_all_order);
        mLoadingLayout = (LoadingLayout) view.findViewById(R.id.act_ll_loading);
    }


    @Override
    public void onSuccess(String result, int action) {
        switch (action) {
            case DataInterface.request_get_all_order_list_mark:
                try {
                    LifeOrderEntity lifeOrderEntity = JsonParserUtil.getSingleBean(result, LifeOrderEntity.class);
                    if (lifeOrderEntity.getCode() == 0) {
                        // Status 0 is set on any code-0 reply; status 2 is set on a non-zero code
                        // and on any onError.
                        mLoadingLayout.setStatus(0);
                        if (lifeOrderEntity.getData().getContent() != null && lifeOrderEntity.getData().getContent().size() > 0) {
                            // Example: after a cancel, page 1 comes back with four orders; content
                            // is cleared and refilled with those four instead of having them
                            // appended after the old rows.
                            if (isRefresh) {
                                isRefresh = false;
                                content.clear();
                                content.addAll(lifeOrderEntity.getData().getContent());
                            } else {
                                content.addAll(lifeOrderEntity.getData().getContent());
                            }
                            allOrderAdapter.notifyDataSetChanged();
                            allOrderAdapter.loadMoreComplete();
                        } else {
                            // An empty refresh still clears the old rows, so an order that no
                            // longer exists disappears and the empty view can show; an empty
                            // load-more reply keeps the rows and only ends paging.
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
                    // Parse failures are only printed; the loading layout and load-more state stay
                    // as they were.
                    e.printStackTrace();
                }
                break;
            case DataInterface.request_query_cancellation_of_order_mark:     //取消订单
                try {
                    CancellationOfOrderEntity cancellationOfOrderEntity = JsonParserUtil.getSingleBean(result, CancellationOfOrderEntity.class);
                    if (cancellationOfOrderEntity.getCode() == 0) {
                        ToastUtil.show(getActivity(), "取消成功");
                        // Reloads page 1 as a refresh so the cancelled order drops out, and posts
                        // AllOrderRefreshEntity so other subscribers can reload their own lists.
                        page = 1;
                        isRefresh = true;
                        DataInterface.getAllOrderList(this, clerkId, "1", page, size);
                        EventBus.getDefault().post(new AllOrderRefreshEntity());
                    } else {
                        ToastUtil.show(cancellationOfOrderEntity.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(Throwable ex, int action) {
        // Runs for every action, so a failed cancellation request also switches the loading layout
        // to status 2.
        mLoadingLayout.setStatus(2);
    }

    @Override
    public void onCancelled(int action) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("TAG", "onDestroy");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("TAG", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("TAG", "onStop");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        // initRecyclerView builds a new adapter on the next onCreateView, and paging restarts at
        // page 1.
        allOrderAdapter = null;
        page = 1;
        super.onDestroyView();
        Log.e("TAG", "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e("TAG", "onDetach");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CancleRefreshEntity cancleRefreshEntity) {
        // The same refresh as onResume, but the request is sent directly without resetting the
        // reload listener; nothing is sent while clerkId is unknown.
        isRefresh = true;
        page = 1;
        if (clerkId!=null){
            DataInterface.getAllOrderList(this, clerkId, "1", page, size);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Setting isRefresh before initData makes the page-1 reply replace any rows already shown,
        // such as rows kept from before the pause.
        isRefresh = true;
        page = 1;
        if (clerkId!=null){
            initData();
        }
    }

}
