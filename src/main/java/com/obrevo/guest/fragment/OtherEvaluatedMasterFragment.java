/*
 * Shows a paged list of repair orders in a RecyclerView with pull-to-refresh and a load-more
 * footer. The orders are requested with the fixed status argument "4" and the community and worker
 * ids held in MyApplication. Requests go out through DataInterface with this fragment as the
 * callback; onSuccess hands the reply to parseData and onError calls parseError, and both paths
 * switch the spinner off. pageNumber and isFromPullDownRefresh are shared between the request side
 * and the reply side: a refresh resets the page to 1 and raises the flag, so the next non-empty
 * reply replaces the list. Each code-0 reply is re-posted on EventBus, and an
 * OtherRepairedRefreshEntity event reloads page 1.
 */
package com.obrevo.guest.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.OwnerOrderDetailsActivity;
import com.obrevo.guest.adapter.OtherMasterOrderAdapter;
import com.obrevo.guest.adapter.OtherOrderAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.OtherOrderEntity;
import com.obrevo.guest.entity.OtherRepairedRefreshEntity;
import com.obrevo.guest.entity.OwnerMyOrderListEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.CustomLoadMoreView;
import com.obrevo.guest.view.ExceptionView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherEvaluatedMasterFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, HttpCenter.XCallBack{

    private View view;

    /**
     * Raised when page 1 is reloaded. The next non-empty reply clears ownerBeanList before
     * appending, and stopLoading drops the flag when the request fails.
     */
    private boolean isFromPullDownRefresh = false;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private OtherMasterOrderAdapter mOtherMasterOrderAdapter;

    private RecyclerView mRepairedListView;//工单列表

    private LinearLayout mLLNetworkErrorRoot;

    private LinearLayout mLLNoRelativeContentRoot;//无工单页面

    private OtherOrderAdapter mMyOrderAdapter;//适配器

    /**
     * The adapter is built on this same list, so replies change it in place and then notify the
     * adapter instead of handing it a new list.
     */
    private List<OwnerMyOrderListEntity.DataBean.ListBean> ownerBeanList = new ArrayList<>();

    /**
     * One-based page sent with each request. Load-more raises it before asking, and stopLoading
     * lowers it again when that request fails.
     */
    private int pageNumber = 1;

    /**
     * Page size sent to the server. A page shorter than this is still appended as usual; only an
     * empty page stops the footer.
     */
    private int mPageSize = 10;

    //总的工单页实体
    private OtherOrderEntity mAllOrderEntity;

    private EventBus mEventBus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, container, savedInstanceState);
    }


    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_other_master_evaluated, container, false);

        initComponent();

        initSwipeRefreshLayoutSet();

        initRegisterListener();

        // The spinner is switched on before the first request. Any reply or a network error
        // switches it off again.
        mSwipeRefreshLayout.setRefreshing(true);

        initData();

        return view;
    }

    private void initComponent() {

        mRepairedListView = (RecyclerView) view.findViewById(R.id.frag_master_evalusted_listview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.frag_master_evaluated_swipe_refresh_layout);
        mRepairedListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mLLNetworkErrorRoot = (LinearLayout) view.findViewById(R.id.network_error_root);
        mLLNoRelativeContentRoot = (LinearLayout) view.findViewById(R.id.no_relative_order_root);

    }

    private void initSwipeRefreshLayoutSet() {
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        mOtherMasterOrderAdapter = new OtherMasterOrderAdapter(R.layout.owner_my_order_list_item, ownerBeanList);
        mOtherMasterOrderAdapter.isFirstOnly(false);
        mOtherMasterOrderAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The adapter shows this view while ownerBeanList has no items.
        mOtherMasterOrderAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(),R.mipmap.all_no_data,"亲，您还没有工单哦～"));

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRepairedListView.setLayoutManager(manager);

        // The dial child opens the phone dialer with a tel: URI, and does nothing when the mobile
        // is null, empty or the literal text "null". Any other child id opens
        // OwnerOrderDetailsActivity with a "detailParams" bundle holding src 3 and the row's
        // repair id.
        mOtherMasterOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.owner_my_order_item_tv_type:
                        String phone = ownerBeanList.get(position).getMobile();
                        if (phone == null || "null".equals(phone) || phone.isEmpty()) {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                    default:
                        Intent detailIntent;
                        detailIntent = new Intent(getActivity(), OwnerOrderDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("src",3);
                        bundle.putInt("rId", ownerBeanList.get(position).getRepairId());
                        detailIntent.putExtra("detailParams", bundle);
                        getActivity().startActivity(detailIntent);
                        break;
                }
            }
        });

        mRepairedListView.setAdapter(mOtherMasterOrderAdapter);
        //上拉加载
        mOtherMasterOrderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with pageNumber 1 this asks for page 2. If that request fails,
                // stopLoading sets it back to 1, so the next scroll asks for page 2 again.
                ++pageNumber;
                DataInterface.ownerMyOrderList(OtherEvaluatedMasterFragment.this, String.valueOf(MyApplication.communityId), String.valueOf(MyApplication.tempWorkerId), "4", pageNumber, mPageSize);
            }
        }, mRepairedListView);
    }

    private void initRegisterListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mLLNetworkErrorRoot.setOnClickListener(this);
    }

    private void initData() {

        // Same request as the load-more one except for the page; on first load and on refresh
        // pageNumber is 1.
        DataInterface.ownerMyOrderList(this, String.valueOf(MyApplication.communityId), String.valueOf(MyApplication.tempWorkerId), "4", pageNumber, mPageSize);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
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
    public void onRefresh() {
        // Resets to page 1 and raises the flag so the next non-empty reply replaces the list
        // instead of being appended to it.
        pageNumber = 1;
        initData();
        isFromPullDownRefresh = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check keeps a repeated onStart from registering twice; the registration lasts
        // until onDestroy.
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

    //解析数据
    private void parseData(String resultJson) {
        try {
            OwnerMyOrderListEntity masterOrderEntity = JsonParserUtil.getSingleBean(resultJson, OwnerMyOrderListEntity.class);
            // Only code 0 changes the list. Any other code toasts the server message and stops
            // the loading indicators.
            if (masterOrderEntity.getCode() == 0) {
                //判断集合中是否有数据，有则刷新，否未更多数据
                if (masterOrderEntity.getData().getList() != null && masterOrderEntity.getData().getList().size() > 0) {
                    // Example with 23 orders and a page size of 10: pages 1 and 2 add 10 each, and
                    // page 3 adds 3 so the list holds 23, each page ending with loadMoreComplete.
                    // Page 4 comes back empty and takes the loadMoreEnd branch below.
                    List<OwnerMyOrderListEntity.DataBean.ListBean> list = masterOrderEntity.getData().getList();
                    if (isFromPullDownRefresh) {
                        isFromPullDownRefresh = false;
                        ownerBeanList.clear();
                    }
                    ownerBeanList.addAll(list);

                    mOtherMasterOrderAdapter.notifyDataSetChanged();
                    mOtherMasterOrderAdapter.loadMoreComplete();
                } else {
                    // An empty page after items are shown means there are no more pages. An empty
                    // page with no items at all marks the footer as failed, and the empty view
                    // stays.
                    if (ownerBeanList.size() > 0) {
                        mOtherMasterOrderAdapter.loadMoreEnd();//开启数据加载完毕方法
                    } else {
                        mOtherMasterOrderAdapter.loadMoreFail();//开启数据加载失败方法
                    }

                }

                // OtherMasterOrderFragment subscribes to this type and reads the four order counts
                // from it for its tab labels.
                EventBus.getDefault().post(masterOrderEntity);
                mSwipeRefreshLayout.setRefreshing(false);
                // A good reply hides the network error view that parseError shows.
                mLLNetworkErrorRoot.setVisibility(View.GONE);
            }
            else {
                ToastUtil.show(masterOrderEntity.getMessage());
                stopLoading();
            }
        } catch (Exception e) {
            // A reply that cannot be parsed, or has no data object, lands here. The spinner and
            // the load-more footer are stopped.
            e.printStackTrace();
            stopLoading();
        }


    }

    private void parseError() {

        // A failed request shows the network error view over the list, whether it was the first
        // load, a refresh or a load-more.
        mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
        stopLoading();
    }

    /**
     * A failed refresh drops its flag, so a later load-more page is appended. A failed load-more
     * steps the page back, so a retry asks for the same page.
     */
    private void stopLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
        if (isFromPullDownRefresh) {
            isFromPullDownRefresh = false;
        } else if (pageNumber > 1) {
            --pageNumber;
            mOtherMasterOrderAdapter.loadMoreFail();
        }
    }

    @Override
    public void onCancelled(int requestCode) {

    }

    @Override
    public void onSuccess(String result, int requestCode) {
        // Only the order-list request code is handled; replies carrying any other code are
        // ignored.
        switch (requestCode) {
            case DataInterface.request_get_owner_my_order_mark:
                parseData(result);
                break;
        }
    }

    @Override
    public void onError(Throwable t, int requestCode) {
        parseError();
    }

    /**
     * Runs on the main thread even though OtherMasterOrderFragment posts the event from a
     * background thread. Unlike onRefresh it does not switch the spinner on, and it raises the
     * flag before the request goes out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OtherRepairedRefreshEntity entity) {
        pageNumber = 1;
        isFromPullDownRefresh = true;
        initData();
    }
}
