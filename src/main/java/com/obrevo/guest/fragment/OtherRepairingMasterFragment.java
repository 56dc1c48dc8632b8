/*
 * Pages through a worker's order list and shows it in a pull-to-refresh RecyclerView backed by
 * ownerBeanList. Requests go out through DataInterface.ownerMyOrderList from three places:
 * pull-down, the OtherRepairingRefreshEntity bus event, and the adapter's load-more hook. Replies
 * come back through the XCallBack methods. parseData either appends a page or, when
 * isFromPullDownRefresh is set, replaces the rows. Failed requests go through endFailedRequest,
 * which rolls pageNumber back so the same page is asked for again. Each successfully parsed reply
 * is re-posted on the default EventBus for other subscribers.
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
import com.obrevo.guest.entity.OtherRepairingRefreshEntity;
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

public class OtherRepairingMasterFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener
        , View.OnClickListener,HttpCenter.XCallBack {


    private View view;
    private RecyclerView mRepairingListView;
    /**
     * Set by onRefresh and the refresh event, and cleared when a reply is parsed or fails; it
     * tells parseData to replace the rows instead of appending to them.
     */
    private boolean isFromPullDownRefresh = false;
    private OtherOrderAdapter mMyOrderAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private OtherOrderEntity mAllOrderEntity;
    private LinearLayout mLLNetworkErrorRoot;
    private LinearLayout mLLNoRelativeContentRoot;
    /**
     * Non-null only after onStart has registered this fragment, so registration happens once per
     * instance and onDestroy knows to unregister.
     */
    private EventBus mEventBus;
    private OtherMasterOrderAdapter mOtherMasterOrderAdapter;
    /**
     * 当前加载的页码
     */
    private int pageNumber = 1;
    /**
     * 加载的页大小
     */
    private int mPageSize = 10;
    /**
     * The adapter is built over this list; parseData changes it and then notifies the adapter, and
     * the click handlers read rows from it by adapter position.
     */
    private  List<OwnerMyOrderListEntity.DataBean.ListBean> ownerBeanList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, container, savedInstanceState);
    }

    /**
     * 初始化
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_master_repairing, container, false);
        initComponent();
        initSwipeRefreshLayoutSet();
        initRegisterListener();
        // The spinner stays visible until parseData or parseError turns it off; no request is sent
        // here, so the first load comes from pull-down or the refresh event.
        mSwipeRefreshLayout.setRefreshing(true);
        return view;
    }

    private void initComponent() {
        mRepairingListView = (RecyclerView) view.findViewById(R.id.frag_master_repairing_listview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.frag_master_repairing_swipe_refresh_layout);
        mRepairingListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mLLNetworkErrorRoot = (LinearLayout) view.findViewById(R.id.network_error_root);
        mLLNoRelativeContentRoot = (LinearLayout) view.findViewById(R.id.no_relative_order_root);
    }

    /**
     * 初始化监听
     */
    private void initRegisterListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mLLNetworkErrorRoot.setOnClickListener(this);
    }

    private void initSwipeRefreshLayoutSet() {
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mOtherMasterOrderAdapter = new OtherMasterOrderAdapter(R.layout.owner_my_order_list_item,ownerBeanList);
        mOtherMasterOrderAdapter.isFirstOnly(false);
        mOtherMasterOrderAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Shown by the adapter whenever it has no rows, for example after a refresh that returned
        // nothing.
        mOtherMasterOrderAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(),R.mipmap.all_no_data,"亲，您还没有工单哦～"));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity ());
        mRepairingListView.setLayoutManager(manager);

        mOtherMasterOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.owner_my_order_item_tv_type: {
                        String tel = ownerBeanList.get(position).getMobile();
                        // Skips dialing when the mobile field is missing, empty or holds the
                        // literal text "null", so the dialer never opens with "tel:null".
                        if (tel == null || "null".equals(tel) || tel.isEmpty()) return;
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                        //跳转到拨号界面，同时传递电话号码
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    break;
                    default: {
                        // Any other child view opens the order details, passing src 3 and the
                        // row's repair id inside a Bundle stored under "detailParams".
                        Intent intent = new Intent(getActivity(), OwnerOrderDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("src", 3);
                        bundle.putInt("rId", ownerBeanList.get(position).getRepairId());
                        intent.putExtra("detailParams", bundle);
                        getActivity().startActivity(intent);
                    }
                }
            }
        });

        mRepairingListView.setAdapter(mOtherMasterOrderAdapter);
        mOtherMasterOrderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //网络请求
                DataInterface.ownerMyOrderList(OtherRepairingMasterFragment.this,String.valueOf(MyApplication.communityId),String.valueOf(MyApplication.tempWorkerId),"3",++pageNumber,mPageSize);
            }
        }, mRepairingListView);
    }

    private void initData() {
        // Sends the current pageNumber; both refresh paths set it to 1 before calling this.
        DataInterface.ownerMyOrderList(this, String.valueOf(MyApplication.communityId),String.valueOf(MyApplication.tempWorkerId),"3",pageNumber,mPageSize);
    }

    private void parseData(String result) {
        try {
            // Any exception here or below, such as malformed JSON or a null data object, ends in
            // the catch block and is handled like a network error.
            OwnerMyOrderListEntity ownerMyOrderListEntity = JsonParserUtil.getSingleBean(result, OwnerMyOrderListEntity.class);

            if (ownerMyOrderListEntity.getCode() == 0) {
                mLLNetworkErrorRoot.setVisibility(View.GONE);
                // A page with rows is appended, or replaces the old rows on a refresh, and
                // load-more is then re-armed by loadMoreComplete.
                if (ownerMyOrderListEntity.getData().getList() != null && ownerMyOrderListEntity.getData().getList().size() > 0) {

                    List<OwnerMyOrderListEntity.DataBean.ListBean> listBean = ownerMyOrderListEntity.getData().getList();

                    // A refresh clears the old rows and resets the flag, whether or not it
                    // returns rows.
                    if (isFromPullDownRefresh) {
                        isFromPullDownRefresh = false;
                        ownerBeanList.clear();
                    }
                    ownerBeanList.addAll(listBean);
                    mOtherMasterOrderAdapter.notifyDataSetChanged();
                    mOtherMasterOrderAdapter.loadMoreComplete();
                } else {
                    // An empty reply to a refresh still wipes the old rows, so stale orders are
                    // not left on screen.
                    if (isFromPullDownRefresh) {
                        isFromPullDownRefresh = false;
                        ownerBeanList.clear();
                        mOtherMasterOrderAdapter.notifyDataSetChanged();
                    }
                    // When rows are already shown, an empty page means the end of the list. For
                    // example, 20 rows loaded and page 3 empty gives loadMoreEnd, while pageNumber
                    // stays at 3.
                    if (ownerBeanList.size() > 0) {
                        //没有更多数据了
                        mOtherMasterOrderAdapter.loadMoreEnd();
                    } else {
                        mOtherMasterOrderAdapter.loadMoreFail();
                    }
                }

                // Posted after both the rows and the empty branch, but never for a non-zero code.
                EventBus.getDefault().post(ownerMyOrderListEntity);
                mSwipeRefreshLayout.setRefreshing(false);

            }else {
                // A non-zero code shows the server message and undoes the page step, but leaves
                // the network error view as it is.
                ToastUtil.show(ownerMyOrderListEntity.getMessage());
                endFailedRequest();
            }

        }catch (Exception e){
            e.printStackTrace();
            parseError();
        }

    }

    /**
     * Used for transport errors and parse exceptions: it shows the error layout and then rolls
     * back the page as endFailedRequest does.
     */
    private void parseError() {
        mSwipeRefreshLayout.setRefreshing(false);
        mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
        endFailedRequest();
    }

    private void endFailedRequest() {
        isFromPullDownRefresh = false;
        mSwipeRefreshLayout.setRefreshing(false);
        // With pageNumber 3 failing, it drops to 2, so the next load-more asks for page 3 again.
        // It never goes below 1.
        if (pageNumber > 1) pageNumber--;
        mOtherMasterOrderAdapter.loadMoreFail();
    }
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * 附加页面
     *
     * @param context
     */

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * 取消页面
     */

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Resetting the page and flag before the request makes the reply replace the list from the
        // first page.
        pageNumber = 1;
        isFromPullDownRefresh = true;
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times; the null check keeps the bus registration to a single one.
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

    @Override
    public void onSuccess(String result, int type) {
        // Only the order-list request type is parsed; replies of any other type are ignored.
        switch (type) {
            case DataInterface.request_get_owner_my_order_mark:
                parseData(result);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Throwable ex, int type) {
        // Every error, whatever its request type, takes the same rollback path.
        parseError();
    }

    @Override
    public void onCancelled(int type) {

    }

    /**
     * Lets other screens force a reload on the main thread, with the same reset as a pull-down but
     * without turning on the spinner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OtherRepairingRefreshEntity otherRepairingRefreshEntity) {
        pageNumber = 1;
        isFromPullDownRefresh = true;
        initData();

    }
}
