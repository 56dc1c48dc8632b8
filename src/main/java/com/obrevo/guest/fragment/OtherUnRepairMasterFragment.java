/*
 * Shows one page at a time of the current worker's order list, fetched with status "2", in a
 * pull-to-refresh RecyclerView with infinite scroll. DataInterface.ownerMyOrderList sends the
 * request, and HttpCenter calls back into onSuccess or onError, which hand off to parseData or
 * parseError. ownerBeanList, pageNumber and isFromPullDownRefresh are shared by the first load,
 * load-more, pull-down refresh and EventBus refresh paths. Each parsed response is also posted on
 * the default EventBus. Tapping a row's phone view dials the number, and tapping any other child
 * view opens the order detail screen.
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
import com.obrevo.guest.entity.OtherUnrepairRefreshEntity;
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

/**
 * Every HTTP result comes back through the XCallBack methods below, and the request type argument
 * is never checked, so all requests share the same parsing.
 */
public class OtherUnRepairMasterFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, HttpCenter.XCallBack {
    public OtherUnRepairMasterFragment() {}
    private View view;

    private RecyclerView mUnRepairListView;
    private LinearLayout mLLNetworkErrorRoot;
    private LinearLayout mLLNoRelativeContentRoot;
    private OtherOrderAdapter mMyOrderAdapter;
    private OtherOrderEntity mAllOrderEntity;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set by onRefresh and the EventBus refresh; parseData or endFailedLoad clears it. While it is
     * true, the next non-empty or empty page replaces the list instead of appending to it.
     */
    private boolean isFromPullDownRefresh = false;

    /**
     * One-based page index sent with every request. Load-more raises it before asking for a page,
     * and a failure lowers it again.
     */
    private int pageNumber = 1;
    private int mPageSize = 10;

    /**
     * The same list instance is passed to the adapter's constructor, so parseData changes it in
     * place and then calls notifyDataSetChanged.
     */
    private List<OwnerMyOrderListEntity.DataBean.ListBean> ownerBeanList = new ArrayList<>();
    private OtherMasterOrderAdapter mOtherMasterOrderAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

       return init(inflater, container, savedInstanceState);
    }

    /**
     * Views must be looked up before listeners and the adapter are attached, and the adapter must
     * exist before initData, because the response callback uses it.
     */
    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        view = inflater.inflate(R.layout.fragment_master_un_repair, container, false);

        initComponent();
        initRegisterListener();
        initSwipeRefreshLayoutSet();
        // Shows the spinner for the first load; parseData or endFailedLoad hides it.
        mSwipeRefreshLayout.setRefreshing(true);
        initData();
        return view;
    }

    private void initRegisterListener(){
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mLLNetworkErrorRoot.setOnClickListener(this);

    }

    private void initComponent(){
        mUnRepairListView = (RecyclerView) view.findViewById(R.id.frag_master_unrepair_listview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.frag_master_un_repair_swipe_refresh_layout);
        mUnRepairListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mLLNetworkErrorRoot =(LinearLayout) view.findViewById(R.id.network_error_root);
        mLLNoRelativeContentRoot =(LinearLayout) view.findViewById(R.id.no_relative_order_root);
    }

    private void initSwipeRefreshLayoutSet(){

        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);

        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mOtherMasterOrderAdapter = new OtherMasterOrderAdapter(R.layout.owner_my_order_list_item, ownerBeanList);
        mOtherMasterOrderAdapter.isFirstOnly(false);
        mOtherMasterOrderAdapter.setLoadMoreView(new CustomLoadMoreView());
        mOtherMasterOrderAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(),R.mipmap.all_no_data,"亲，您还没有工单哦～"));

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        mUnRepairListView.setLayoutManager(layoutManager1);

        // 拨打电话 / 进入详情
        mOtherMasterOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.owner_my_order_item_tv_type:
                        // The adapter position is used as an index into ownerBeanList, which
                        // relies on the adapter having no header rows.
                        String phone = ownerBeanList.get(position).getMobile();
                        // The server may send a missing mobile as the literal text "null", so that
                        // value is skipped along with null and empty.
                        if(phone == null || "null".equals(phone) || phone.isEmpty()){
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                    default:
                        // Any child click other than the phone view falls through to this branch
                        // and opens the details screen for the row's repair id.
                        Intent intentDetail = new Intent(getActivity(),OwnerOrderDetailsActivity.class);
                        Bundle bundleParams = new Bundle();
                        // 3未修进入详情
                        bundleParams.putInt("src",3);
                        bundleParams.putInt("rId", ownerBeanList.get(position).getRepairId());
                        intentDetail.putExtra("detailParams", bundleParams);
                        getActivity().startActivity(intentDetail);
                }

            }
        });

        mUnRepairListView.setAdapter(mOtherMasterOrderAdapter);

        mOtherMasterOrderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // For example, after a first load of page 1, scrolling to the end requests page 2.
                // If that request fails, endFailedLoad sets the page back to 1, so the next scroll
                // asks for page 2 again.
                pageNumber++;
                DataInterface.ownerMyOrderList(
                        OtherUnRepairMasterFragment.this,
                        String.valueOf(MyApplication.communityId),
                        String.valueOf(MyApplication.tempWorkerId),
                        "2",
                        pageNumber,
                        mPageSize);
            }
        },mUnRepairListView);

    }

    /**
     * Requests whatever pageNumber currently holds, so the refresh paths must reset it to 1 before
     * calling this.
     */
    private void initData() {
        DataInterface.ownerMyOrderList(
                this,
                String.valueOf(MyApplication.communityId),
                String.valueOf(MyApplication.tempWorkerId),
                "2",
                pageNumber,
                mPageSize);
    }
    /**
     * Any parse or null-data exception is caught, logged and ended like a failed load.
     */
    private void parseData(String result) {
        try {
            OwnerMyOrderListEntity cAllEntity = JsonParserUtil.getSingleBean(result, OwnerMyOrderListEntity.class);
            // A code of 0 means success even when the page is empty. Any other code shows the
            // server message and ends as a failed load.
            if (cAllEntity.getCode() == 0){
                // A null data object throws here, and the catch block treats that as a failed
                // load.
                if(cAllEntity.getData().getList() != null && cAllEntity.getData().getList().size() > 0){
                    List<OwnerMyOrderListEntity.DataBean.ListBean> list = cAllEntity.getData().getList();

                    // A refresh replaces the list instead of appending to it, and the flag is
                    // consumed with the old rows.
                    if (isFromPullDownRefresh){
                        isFromPullDownRefresh = false;
                        ownerBeanList.clear();
                    }
                    // A page of 10 rows after an earlier page of 10 leaves 20 rows. On refresh,
                    // the list is cleared first, so it holds only the new 10.
                    ownerBeanList.addAll(list);
                    mOtherMasterOrderAdapter.notifyDataSetChanged();
                    mOtherMasterOrderAdapter.loadMoreComplete();

                }else{
                    // An empty refresh result still clears the old rows, so the empty view
                    // replaces stale orders.
                    if (isFromPullDownRefresh){
                        isFromPullDownRefresh = false;
                        ownerBeanList.clear();
                        mOtherMasterOrderAdapter.notifyDataSetChanged();
                    }
                    // An empty page with rows already shown means the last page was reached. With
                    // no rows at all, the footer is marked failed instead.
                    if(ownerBeanList.size() > 0){
                        mOtherMasterOrderAdapter.loadMoreEnd();
                    }else {
                        mOtherMasterOrderAdapter.loadMoreFail();
                    }
                }


                // Posts the whole parsed response to other subscribers. This fragment subscribes
                // only to OtherUnrepairRefreshEntity, so it does not receive this event itself.
                EventBus.getDefault().post(cAllEntity);
                // 停止下拉刷新
                mSwipeRefreshLayout.setRefreshing(false);
                // Only a successful parse hides the network error view. A non-zero code leaves its
                // visibility unchanged.
                mLLNetworkErrorRoot.setVisibility(View.GONE);

            }else {
                ToastUtil.show(cAllEntity.getMessage());
                endFailedLoad();
            }
        } catch (Exception e) {
            e.printStackTrace();
            endFailedLoad();
        }
    }

    // A failed load stops the spinner and the footer, drops the refresh flag and steps a
    // load-more page back, so a retry asks for the same page. List contents stay as they were.
    private void endFailedLoad() {
        mSwipeRefreshLayout.setRefreshing(false);
        isFromPullDownRefresh = false;
        mOtherMasterOrderAdapter.loadMoreFail();
        // The guard keeps the page at 1 or above, so a failed first load or refresh still asks for
        // page 1 next time.
        if (pageNumber > 1) {
            pageNumber--;
        }
    }

    // 网络错误
    private void parseError() {
        endFailedLoad();
        // Only transport errors from onError show this view. Parse errors and non-zero codes do
        // not show it.
        mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }

    @Override
    public void onRefresh() {
        // Sets the flag before the request, so the response can tell that it must replace the list
        // rather than append to it.
        isFromPullDownRefresh = true;
        pageNumber = 1;

        initData();
    }

    // >>>>>>>>>>>>>>>>>>>>>>> EventBus >>>>>>>>>>>>>>>>>>>
    private EventBus mEventBus;
    @Override
    public void onStart() {
        super.onStart();
        // The null check stops a second onStart from registering the same subscriber twice, which
        // EventBus rejects.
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
     * Runs for the initial load, the refresh and the load-more requests alike.
     */
    @Override
    public void onSuccess(String result, int type) {
        parseData(result);
    }

    @Override
    public void onError(Throwable throwable, int type) {
        parseError();
    }

    @Override
    public void onCancelled(int type) {

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OtherUnrepairRefreshEntity otherUnrepairRefreshEntity) {
        pageNumber = 1;
        isFromPullDownRefresh = true;
        initData();
    }
}
