/*
 * Shows a paged, pull-to-refresh list of the owner's orders, requested with the status argument
 * "5" through DataInterface.ownerMyOrderList; the answer comes back through the
 * HttpCenter.XCallBack methods into parseData or parseError. Shared state is mPageNum, which
 * chooses the page, and isFromPullDownRefresh, which makes the next good response replace the list
 * instead of appending to it. Full reloads come from pull-down and from three EventBus events,
 * including RepairedRefreshEntity from OwnerMyOrderFragment; load-more advances the page. Each
 * successful response is posted back on EventBus so the tab labels get their counts.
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
import com.obrevo.guest.adapter.OwnerMyOrderListAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.CloseOrderEntity;
import com.obrevo.guest.entity.MyOrderFailedEntity;
import com.obrevo.guest.entity.OwnerMyOrderListEntity;
import com.obrevo.guest.entity.RepairedRefreshEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LogUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.CustomLoadMoreView;
import com.obrevo.guest.view.ExceptionView;
import com.obrevo.guest.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe:我的工单中的不同状态中所涉及到的fragment
 */

public class OwnerMyRepairedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, HttpCenter.XCallBack, LoadMoreListView.OnLoadMoreListener{

    /**
     * Root view from init; initComponent looks up children in it, so it must be set first.
     */
    private View view;
    private LinearLayout mLLNetworkErrorRoot;
    private RecyclerView                          mFrag_owner_my_order_rcv;
    private SwipeRefreshLayout                    mOwner_my_order_refresh;
    private OwnerMyOrderListAdapter               mOWnerMyOrderListAdapter;
    private LinearLayout                          mLLNoRelativeContentRoot;
    /**
     * Set by every full reload. The next successful response clears ownerBeanList before adding,
     * and both success and failure reset the flag.
     */
    private boolean                               isFromPullDownRefresh = false;
    private boolean                               isSelectedRefresh   = false;
    /**
     * 1-based page sent with each request; full reloads reset it to 1 and load-more adds one.
     */
    private int                                   mPageNum            = 1;
    private int                                   mPageSize           = 10;
    /**
     * The same list object the adapter was built with, so changing it and calling
     * notifyDataSetChanged updates the rows; item click positions index into it.
     */
    private List<OwnerMyOrderListEntity.DataBean.ListBean> ownerBeanList       = new ArrayList <>();
    private EventBus                              mEventBus;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, container);
    }

    private View init(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_owner_order_repairing, container, false);
        initComponent();
        initSwipeRefreshLayoutSet();
        initRegisterListener();
        // Shows the spinner from creation. Only a successful parseData or parseError clears it, so
        // it stays until a request made through initData or load-more is answered.
        mOwner_my_order_refresh.setRefreshing(true);
        return view;
    }



    private void initComponent() {
        mOwner_my_order_refresh = view.findViewById(R.id.owner_my_order_refresh);
        mFrag_owner_my_order_rcv = view.findViewById(R.id.frag_owner_my_order_rcv);
        // Error view: shown by parseError and hidden on a successful response.
        mLLNetworkErrorRoot = view.findViewById(R.id.frag_owenr_my_order_no_data);
    }


    private void initSwipeRefreshLayoutSet() {

        mOwner_my_order_refresh.setSize(SwipeRefreshLayout.DEFAULT);
        mOwner_my_order_refresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        mOWnerMyOrderListAdapter = new OwnerMyOrderListAdapter(R.layout.owner_my_order_list_item,ownerBeanList);
        mOWnerMyOrderListAdapter.isFirstOnly(false);
        mOWnerMyOrderListAdapter.setLoadMoreView(new CustomLoadMoreView());

        View exceptionView = ExceptionView.getExceptionView(getActivity(), R.mipmap.all_no_data, "亲，您还没有工单哦～");
        // The adapter shows this view whenever ownerBeanList is empty.
        mOWnerMyOrderListAdapter.setEmptyView(exceptionView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        mFrag_owner_my_order_rcv.setLayoutManager(linearLayoutManager);

        mFrag_owner_my_order_rcv.setAdapter(mOWnerMyOrderListAdapter);

        mOWnerMyOrderListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request and stepped back by parseError on a
                // failure. This path also skips initData's workerId check.
                mPageNum++;
                DataInterface.ownerMyOrderList(OwnerMyRepairedFragment.this, String.valueOf(MyApplication.communityId), String.valueOf(MyApplication.workerId),"5",mPageNum,mPageSize);
            }
        },mFrag_owner_my_order_rcv);

        //拨打电话或查看工单详情
        mOWnerMyOrderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child view other than owner_my_order_item_tv_type opens the order details,
                // with src 3 and the row's repair id in the detailParams bundle; that one view
                // opens the dialer instead.
                if (view.getId() != R.id.owner_my_order_item_tv_type){
                    //跳转到工单详情
                    Intent detailsIntent = new Intent(getActivity(), OwnerOrderDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("src",3);
                    bundle.putInt("rId",ownerBeanList.get(position).getRepairId());
                    detailsIntent.putExtra("detailParams",bundle);
                    getActivity().startActivity(detailsIntent);
                }else {

                    String phoneNum = ownerBeanList.get(position).getMobile();
                    // A missing mobile, the literal text null or an empty string makes the tap do
                    // nothing.
                    if (phoneNum == null || "null".equals(phoneNum) || phoneNum.isEmpty()){
                        return;
                    }
                    // ACTION_DIAL only fills the dialer with the number; the user still has to
                    // place the call.
                    Uri uri = Uri.parse("tel:" + phoneNum);
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }


            }
        });

    }


    //注册监听器
    private void initRegisterListener() {
        mOwner_my_order_refresh.setOnRefreshListener(this);
        mLLNetworkErrorRoot.setOnClickListener(this);
    }

    /**
     * Sends one request for mPageNum with page size 10; for example, after onRefresh it asks for
     * page 1 with 10 rows. When workerId is still 0, SharedPerferenceUtil.refreshLoginInfo runs
     * before the request reads MyApplication.workerId.
     */
    private void initData() {
        if (MyApplication.workerId == 0){
            SharedPerferenceUtil.refreshLoginInfo(getContext());
        }
        DataInterface.ownerMyOrderList(OwnerMyRepairedFragment.this, String.valueOf(MyApplication.communityId), String.valueOf(MyApplication.workerId),"5",mPageNum,mPageSize);
    }

    @Override
    public void onClick(View v) {
        v.getId();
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
        LogUtil.e("onRefresh");
        // Page 1 with the flag set, so the next successful response replaces the whole list.
        mPageNum = 1;
        isFromPullDownRefresh = true;
        initData();
    }

    @Override
    public void onLoad() {
        LogUtil.e("onLoad");
        // Like the adapter's load-more but routed through initData, so the workerId check applies;
        // a failure steps the page back in parseError.
        mPageNum ++;
        initData();
    }

    @Override
    public void reLoad() {
        // Repeats the request for the current page and leaves the flag as it is.
        initData();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registers only once per instance, since onStart can run again; because the parent's
        // pager keeps this page alive, it stays subscribed until onDestroy.
        if (mEventBus == null){
            mEventBus = EventBus.getDefault();//获取EventBus的实例
            mEventBus.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(mEventBus!=null){
            mEventBus.unregister(this);
        }
    }


    //------------------------数据请求返回的数据处理-------------------------------------------------------------------------------------------------------
    private void parseData(String result) {
        // Any exception while parsing or handling is printed and then handled like a failed
        // request.
        try {
            OwnerMyOrderListEntity orderListEntity = JsonParserUtil.getSingleBean(result,OwnerMyOrderListEntity.class);
            // A code of 0 is success; any other code goes through parseError and toasts the server
            // message.
            if (orderListEntity.getCode()==0){
                mLLNetworkErrorRoot.setVisibility(View.GONE);
                // A non-empty page. For example, a refresh returning 10 rows leaves 10 in the
                // list, and a following page 2 with 3 rows makes it 13 and ends the footer's
                // loading state.
                if (orderListEntity.getData().getList()!=null && orderListEntity.getData().getList().size()>0 ){
                    List<OwnerMyOrderListEntity.DataBean.ListBean> orderList = orderListEntity.getData().getList();
                    if (isFromPullDownRefresh){
                        isFromPullDownRefresh = false;
                        ownerBeanList.clear();
                    }
                    ownerBeanList.addAll(orderList);
                    mOWnerMyOrderListAdapter.notifyDataSetChanged();
                    mOWnerMyOrderListAdapter.loadMoreComplete();
                }else {
                    if (isFromPullDownRefresh){
                        isFromPullDownRefresh = false;
                        ownerBeanList.clear();
                        mOWnerMyOrderListAdapter.notifyDataSetChanged();
                    }
                    if (ownerBeanList.size()>0){
                        mOWnerMyOrderListAdapter.loadMoreEnd();
                    }else {
                        mOWnerMyOrderListAdapter.loadMoreFail();
                    }

                }
                // Posted on every successful response, empty or not; OwnerMyOrderFragment uses it
                // to update the tab counts and forward the status.
                EventBus.getDefault().post(orderListEntity);
                mOwner_my_order_refresh.setRefreshing(false);
            }else {
                parseError();
                ToastUtil.show(getContext(),orderListEntity.getMessage());
            }

        }catch (Exception e){
            e.printStackTrace();
            parseError();
        }
    }

    /**
     * A failure leaves ownerBeanList unchanged. It stops the spinner, shows the error view, drops
     * the refresh flag, fails the footer and steps a load-more page back, so a retry asks for the
     * same page.
     */
    private void parseError() {
        mOwner_my_order_refresh.setRefreshing(false);
        mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
        isFromPullDownRefresh = false;
        mOWnerMyOrderListAdapter.loadMoreFail();
        if (mPageNum > 1) {
            mPageNum--;
        }
    }

    /**
     * requestId is not checked; every response goes to parseData.
     */
    @Override
    public void onSuccess(String result, int requestId) {
        parseData(result);
    }

    @Override
    public void onError(Throwable ex, int requestId) {
        parseError();
    }

    /**
     * A cancelled request leaves the spinner, mPageNum and the refresh flag as they were.
     */
    @Override
    public void onCancelled(int requestId) {

    }


    /**
     * Each of these three events does a full reload: page 1, with the list replaced when the
     * response arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseOrderEntity closeOrderEntity){
        isFromPullDownRefresh = true;
        mPageNum = 1;
        LogUtil.e("CloseOrderEntity");
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MyOrderFailedEntity myOrderFailedEntity){
        isFromPullDownRefresh = true;
        mPageNum = 1;
        LogUtil.e("MyOrderFailedEntity");
        initData();
    }

    /**
     * RepairedRefreshEntity is posted by OwnerMyOrderFragment about 500 ms after its last tab is
     * selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RepairedRefreshEntity repairedRefreshEntity){
        isFromPullDownRefresh = true;
        mPageNum = 1;
        LogUtil.e("RepairedRefreshEntity");
        initData();

    }



}
