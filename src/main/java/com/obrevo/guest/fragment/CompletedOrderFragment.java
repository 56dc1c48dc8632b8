/*
 * Shows a paged list of the signed-in clerk's life orders, requested with the filter value "3" and
 * five rows per request. onCreateView finds the views, reads the login data, sends the page 1
 * request and then builds the adapter over the shared content list that each successful response
 * appends to. Tapping a row opens its detail screen, and the logistics button opens tracking for
 * orders whose status is 3 or 6. Errors switch the loading layout to status 2 without changing
 * page, so a reload asks again for the page last requested.
 */
package com.obrevo.guest.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.LifePlannersOrderDetailsActivity;
import com.obrevo.guest.activity.LogisticsInformationActivity;
import com.obrevo.guest.adapter.LifeAllOrderAdapter;
import com.obrevo.guest.entity.LifeOrderEntity;
import com.obrevo.guest.entity.LoginWasSuccessfulEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.view.CustomLoadMoreView;
import com.obrevo.guest.view.ExceptionView;
import com.obrevo.guest.view.LoadingLayout;
import com.obrevo.guest.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class CompletedOrderFragment extends BaseFragment implements View.OnClickListener, HttpCenter.XCallBack {


    private View view;

    private String clerkId;

    private LoginWasSuccessfulEntity.DataBean dataBean;
    private String clerkPhone;
    private LoadingLayout mLoadingLayout;
    private LifeAllOrderAdapter allOrderAdapter;
    /**
     * Rows per request, passed as the size argument on every call.
     */
    private int size = 5;//每页显示条数
    /**
     * Starts at 1 and only grows during this view's life, since no failure path lowers it;
     * onDestroyView resets it.
     */
    private int page = 1;//页数
    /**
     * Shared with the adapter by reference and emptied in init, so a rebuilt view starts with no
     * rows.
     */
    private List<LifeOrderEntity.DataBean.ContentBean> content = new ArrayList<>();
    private RecyclerView mAct_rv_all_order;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return init(inflater, container, savedInstanceState);
    }

    /**
     * Views must be found before initLayoutManager and initData use them; the first request is
     * sent before initRecyclerView creates the adapter that onSuccess updates, so the response is
     * expected after init returns.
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

        allOrderAdapter = new LifeAllOrderAdapter(R.layout.all_order_item, content, clerkPhone);
        allOrderAdapter.isFirstOnly(false);
        allOrderAdapter.setLoadMoreView(new CustomLoadMoreView());
        allOrderAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(), R.mipmap.all_no_data, "亲，您还没有记录哦～"));
        allOrderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                //已完成
                DataInterface.getAllOrderList(CompletedOrderFragment.this, clerkId, "3", page, size);
            }
        });
        allOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                int id = view.getId();
                switch (id) {
                    case R.id.act_tv_order_look_logistics:
                        if (allOrderAdapter != null && content.get(i) != null) {
                            int status = content.get(i).getStatus();
                            // Only status 3 or 6 opens the logistics screen, with the express id
                            // as the "orderNumber" extra; for any other status the tap is ignored.
                            if (status == 3 || status == 6) {
                                String express_id = content.get(i).getExpress_id();
                                Intent intent = new Intent(getActivity(), LogisticsInformationActivity.class);
                                intent.putExtra("orderNumber", express_id);
                                startActivity(intent);
                            }
                        }

                        break;
                    case R.id.act_ll_all_order:
                    case R.id.act_ll_describe:
                        // Both the row body and its description open the details screen with the
                        // row's bean as the "contentBean" extra.
                        LifeOrderEntity.DataBean.ContentBean dataBean = content.get(i);
                        Intent intent = new Intent(getActivity(), LifePlannersOrderDetailsActivity.class);
                        intent.putExtra("contentBean", dataBean);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }


            }
        });
        mAct_rv_all_order.setAdapter(allOrderAdapter);
    }

    private void initLayoutManager() {
        LinearLayoutManager orderManager = new LinearLayoutManager(getActivity());
        mAct_rv_all_order.setLayoutManager(orderManager);
        mAct_rv_all_order.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.fragment_life_advertise_divider));

    }

    private void initData() {
        // Without stored login data the request still goes out with a null clerk id and the
        // adapter gets a null phone.
        dataBean = SharedPerferenceUtil.getLoginWasSuccessfulEntity(getActivity());
        if (dataBean != null) {
            clerkPhone = dataBean.getClerkPhone();
            clerkId = dataBean.getClerkId();
        }


        mLoadingLayout.setLoadingPage(R.layout.loading_layout_loading_page).setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Status 4 is set before the reload request, which uses the current page value.
                mLoadingLayout.setStatus(4);
                //已完成
                DataInterface.getAllOrderList(CompletedOrderFragment.this, clerkId, "3", page, size);
            }
        });
        //已完成
        DataInterface.getAllOrderList(CompletedOrderFragment.this, clerkId, "3", page, size);

    }


    private void initComponent() {

        mAct_rv_all_order = (RecyclerView) view.findViewById(R.id.act_rv_all_order);
        mLoadingLayout = (LoadingLayout) view.findViewById(R.id.act_ll_loading);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSuccess(String result, int key) {
        if (key == DataInterface.request_get_all_order_list_mark) {
            try {
                LifeOrderEntity lifeOrderEntity = JsonParserUtil.getSingleBean(result, LifeOrderEntity.class);
                if (lifeOrderEntity.getCode() == 0) {
                    mLoadingLayout.setStatus(0);
                    // Rows are appended; an empty or missing page calls loadMoreEnd so no further
                    // page is requested.
                    if (lifeOrderEntity.getData().getContent() != null && lifeOrderEntity.getData().getContent().size() > 0) {
                        content.addAll(lifeOrderEntity.getData().getContent());
                        allOrderAdapter.notifyDataSetChanged();
                        allOrderAdapter.loadMoreComplete();
                    } else {
                        allOrderAdapter.loadMoreEnd();
                    }

                } else {
                    mLoadingLayout.setStatus(2);


                }

            } catch (Exception e) {
                // A parse failure, including a missing data object, switches the layout to status
                // 2 and fails the load-more footer; page is not lowered here.
                e.printStackTrace();
                mLoadingLayout.setStatus(2);
                allOrderAdapter.loadMoreFail();
            }
        }

    }

    @Override
    public void onError(Throwable ex, int key) {
        // The key is not checked, and neither page nor the load-more footer is touched; only the
        // loading layout changes.
        mLoadingLayout.setStatus(2);
    }

    @Override
    public void onCancelled(int key) {

    }


    @Override
    public void onDestroyView() {
        // Together with content.clear() in init, a rebuilt view starts over from page 1.
        page = 1;
        super.onDestroyView();
    }
}
