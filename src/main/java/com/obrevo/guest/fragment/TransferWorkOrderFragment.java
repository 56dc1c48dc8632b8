/*
 * Shows a paged list of work orders waiting for transfer, reloads it on demand and opens the
 * screens for each row. Creating the view turns on the refresh spinner and requests page 1. A
 * swipe refresh and three EventBus events reset the page to 1 and set isFromPullDownRefresh, and
 * load-more asks for the next page. parseTransferList either fills or replaces workerlistBeans,
 * the same list object the adapter draws from, so notifyDataSetChanged is enough to update the
 * rows. A failed list request rolls the page counter back and shows the network-error layout. The
 * turn-handle callbacks first fetch the worker list when none is held, then open a detail screen
 * or a worker-choice dialog.
 */
package com.obrevo.guest.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.MyOrderDetailActivity;
import com.obrevo.guest.activity.OrderTransferInformationCompletionActivity;
import com.obrevo.guest.activity.OwnerOrderDetailsActivity;
import com.obrevo.guest.adapter.TransferOrderListAdapter;
import com.obrevo.guest.adapter.TurnHandleOrderCopyAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.AllOrderEntity;
import com.obrevo.guest.entity.AllWorkerEntity;
import com.obrevo.guest.entity.JumpOrderEntity;
import com.obrevo.guest.entity.MyOrderFailedEntity;
import com.obrevo.guest.entity.TransferOderListEntity;
import com.obrevo.guest.entity.TurnHandlerOrderEntity;
import com.obrevo.guest.entity.UnrepairRefreshEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LoadingUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.CustomLoadMoreView;
import com.obrevo.guest.view.ExceptionView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransferWorkOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, TurnHandleOrderCopyAdapter.OnOrderItemClickListener, HttpCenter.XCallBack {
    private View view;
    private RecyclerView mTransferWorkerList;
    private TurnHandleOrderCopyAdapter mTurnHandleAdapter;
    private AllOrderEntity mAllOrderEntity;
    private EventBus mEventBus;
    private List<AllWorkerEntity.WorkerlistBean> mWorkerList;
    private ArrayList<String> mWorkerStrList;
    private LinearLayout mLLNetworkErrorRoot, mLLNoRelativeContentRoot;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set by a refresh or an event so the next page replaces the list instead of being appended.
     * It is cleared when a successful page, empty or not, is received.
     */
    private boolean isFromPullDownRefresh = false;
    /**
     * Sent as the taskState argument of initData(int) to ask for every worker.
     */
    private int ALL_WORKERS = -1;//所有师傅


    /**
     * Keeps the most recently parsed list reply.
     */
    private TransferOderListEntity transferOderListEntity;//全部待转接列表
    /**
     * A 1-based number for the page last requested. It is reset to 1 by a refresh or an event, and
     * raised by load-more.
     */
    private int pageNumber = 1;

    private TransferOrderListAdapter allTransferOrderListAdapter;
    /**
     * The adapter is built around this same instance, so every add or clear here changes the
     * displayed rows directly.
     */
    private List<TransferOderListEntity.DataBean> workerlistBeans = new ArrayList<>();//全部待转接工单列表

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, container);
    }

    private View init(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_transfer_work_order, container, false);
        initComponent();
        initRegisterListener();
        initSwipeRefreshLayoutSet();
        // The spinner is turned on before the first request. parseTransferList or parseError turns
        // it off again.
        mSwipeRefreshLayout.setRefreshing(true);
        initData();//初始化待转接列表
        view.requestFocus();
        return view;
    }

    private void initRegisterListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mLLNetworkErrorRoot.setOnClickListener(this);

        // The layout manager and the load-more listener must be set before setAdapter, which runs
        // last in this method.
        allTransferOrderListAdapter=new TransferOrderListAdapter(R.layout.fragment_transfer_order_item,workerlistBeans);
        allTransferOrderListAdapter.isFirstOnly(false);
        allTransferOrderListAdapter.setLoadMoreView(new CustomLoadMoreView());
        allTransferOrderListAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(),R.mipmap.all_no_data,"亲，您还没有待转办工单哦～"));
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        mTransferWorkerList.setLayoutManager(linearLayoutManager);
        allTransferOrderListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pre-increment: after page 1 has loaded, this asks for page 2. onError steps the
                // counter back if that request fails.
                DataInterface.getAllTransferOrderList(TransferWorkOrderFragment.this,String.valueOf(MyApplication.workerId),String.valueOf(MyApplication.communityId),++pageNumber);
            }
        },mTransferWorkerList);
        allTransferOrderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child view other than the confirm button and the phone text falls to the
                // default branch and opens the detail screen.
                switch (view.getId()){
                    case R.id.transfer_order_list_item_btn_confirm://进入转接单完善信息界面
                        Intent txIntent=new Intent(getActivity(),OrderTransferInformationCompletionActivity.class);
                        // Position indexes workerlistBeans directly because that list is the
                        // adapter's data, so row position and list index agree.
                        txIntent.putExtra("tag",workerlistBeans.get(position).getTag());
                        txIntent.putExtra("id",String.valueOf(workerlistBeans.get(position).getId()));
                        txIntent.putExtra("taskTypeId",workerlistBeans.get(position).getTaskTypeId());
                        txIntent.putExtra("taskTypeName",workerlistBeans.get(position).getTaskTypeName());
                        startActivity(txIntent);
                        break;
                    case R.id.transfer_order_list_item_tv_phone://拨打电话
                        callPhone(position);
                        break;
                    default://整个item 进入待转接工单详情界面
                        Intent intent = new Intent(getActivity(), OwnerOrderDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("src", 6);
                        bundle.putInt("rId", workerlistBeans.get(position).getId());
                        intent.putExtra("detailParams", bundle);
                        startActivity(intent);
                        break;
                }
            }
        });
        mTransferWorkerList.setAdapter(allTransferOrderListAdapter);
    }

    /**
     * 转接界面直接电话跳转
     * @param position
     */
    private void callPhone(int position) {
        String phoneNum=workerlistBeans.get(position).getMobile();
        // Returns without any message when the number is null, the literal text "null", or empty.
        // The null test must come first so that isEmpty is never called on null.
        if(phoneNum==null||"null".equals(phoneNum)||phoneNum.isEmpty())return;
        // ACTION_DIAL only opens the dialer with the number filled in. The user still has to place
        // the call.
        Intent phoneIntent = new Intent(
                "android.intent.action.DIAL", Uri.parse("tel:" + phoneNum));
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(phoneIntent);

    }

    private void initComponent() {
        // Both worker lists start empty, so the first turn-handle tap sees size 0 and requests the
        // workers.
        mWorkerList = new ArrayList<>();
        mWorkerStrList = new ArrayList<>();
        mTransferWorkerList = (RecyclerView) view.findViewById(R.id.frag_transfer_workers_listview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.frag_un_repair_swipe_refresh_layout);
        mLLNetworkErrorRoot = (LinearLayout) view.findViewById(R.id.network_error_root);
        mLLNoRelativeContentRoot = (LinearLayout) view.findViewById(R.id.no_relative_order_root);
    }

    private void initSwipeRefreshLayoutSet() {
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * 获取可转办的师傅列表
     * @param taskState 传 ALL_WORKERS 获取所有师傅
     */
    private void initData(int taskState) {
        // A communityId of -1 is treated as login info not yet loaded, so the stored values are
        // reloaded before the field is read into the request.
        if (MyApplication.communityId == -1) {
            SharedPerferenceUtil.refreshLoginInfo(getActivity());
        }
        DataInterface.getAllTurnHandleWorker(this, taskState, MyApplication.communityId);
    }
    private void initData(){//初始化 待转接列表
        // Here a workerId of 0 triggers the same reload before both ids are turned into strings
        // for the request.
        if(MyApplication.workerId==0){
            SharedPerferenceUtil.refreshLoginInfo(getContext());
        }
        DataInterface.getAllTransferOrderList(this,String.valueOf(MyApplication.workerId),String.valueOf(MyApplication.communityId),pageNumber);
    }

    /**
     * On code 0, mWorkerList is replaced by the reply's list and each name is appended to
     * mWorkerStrList in the same order. This keeps a dialog choice index pointing at the matching
     * worker.
     */
    private void parseWorkerInfo(String data) {
        try {
            AllWorkerEntity allWorkerEntity = JsonParserUtil.getSingleBean(data, AllWorkerEntity.class);
            if (allWorkerEntity.getCode() == 0) {
                mWorkerList = allWorkerEntity.getWorkerlist();
                for (AllWorkerEntity.WorkerlistBean workerlistBean : mWorkerList) {
                    mWorkerStrList.add(workerlistBean.getName());
                }
            } else {
                // A non-zero code shows the server message and stops the spinner. mWorkerList
                // keeps its previous contents.
                mSwipeRefreshLayout.setRefreshing(false);
                ToastUtil.show(allWorkerEntity.getMessage());
            }
            LoadingUtil.hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
            mSwipeRefreshLayout.setRefreshing(false);
            LoadingUtil.hideLoading();
        }
    }

    public void onRefresh() { //刷新
        // The page is reset to 1 and the replace flag set before the request. The page that
        // arrives then replaces the rows instead of being added after them.
        pageNumber=1;
        isFromPullDownRefresh = true;
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        SharedPerferenceUtil.onMainActivityDestory(getActivity());
        // onStart can run many times, so the null check registers with the bus only once.
        // onDestroy unregisters.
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
    public void onSuccess(String data, int requestCode) {
    // Only list replies are handled here; replies to any other request code are dropped.
    if(requestCode== DataInterface.request_get_all_transfer_order_mark){//获取待转接列表
        parseTransferList(data);
    }
    }

    /**
     * 解析待转接列表
     * @param data
     */
    private void parseTransferList(String data) {
        try {
            transferOderListEntity= JsonParserUtil.getSingleBean(data, TransferOderListEntity.class);
            if(transferOderListEntity.getCode()==0){
                mLLNetworkErrorRoot.setVisibility(View.GONE);
                // A page answering a refresh clears the rows first. A non-empty page is appended.
                // An empty page ends load-more if rows already exist, and otherwise marks load-more
                // failed and shows the server message.
                if(transferOderListEntity.getData()!=null&&transferOderListEntity.getData().size()>0){
                    if(isFromPullDownRefresh){
                        isFromPullDownRefresh=false;
                        workerlistBeans.clear();
                    }
                    workerlistBeans.addAll(transferOderListEntity.getData());
                    allTransferOrderListAdapter.notifyDataSetChanged();
                    allTransferOrderListAdapter.loadMoreComplete();
                }else {
                    if(isFromPullDownRefresh){
                        isFromPullDownRefresh=false;
                        workerlistBeans.clear();
                        allTransferOrderListAdapter.notifyDataSetChanged();
                    }
                    if(workerlistBeans.size()>0) allTransferOrderListAdapter.loadMoreEnd();
                    else {
                        allTransferOrderListAdapter.loadMoreFail();
                        ToastUtil.show(transferOderListEntity.getMessage());
                    }
                }
            }else{
                // A non-zero code leaves the current rows as they are and shows the network-error
                // layout.
                mSwipeRefreshLayout.setRefreshing(false);
                mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
            }
            // Runs after every reply that parses, whatever its code, so the spinner always stops.
            mSwipeRefreshLayout.setRefreshing(false);
        }catch (Exception e) {
            e.printStackTrace();
            mSwipeRefreshLayout.setRefreshing(false);
            // A parse failure marks load-more failed, which lets the adapter offer a retry.
            allTransferOrderListAdapter.loadMoreFail();
        }
    }


    /**
     * Reports the outcome of a turn-handle request as a toast. Code 0 counts as success; any other
     * code or a parse error counts as failure.
     */
    private void parseTurnHandle(String data) { //解析转派
        try {
            TurnHandlerOrderEntity turnHandlerOrderEntity = JsonParserUtil.getSingleBean(data, TurnHandlerOrderEntity.class);
            if (turnHandlerOrderEntity.getCode() == 0) {
                ToastUtil.show("转办成功");
            } else {
                ToastUtil.show("转办失败");
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("转办失败");
        }
    }

    /**
     * Used for every failed request, so a failed load-more also shows the network-error layout.
     */
    private void parseError() {
        mSwipeRefreshLayout.setRefreshing(false);
        mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
    }


    private void parseOrderData(String data) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JumpOrderEntity jumpOrderEntity) {//刷新数据
        // Reloads from page 1 and replaces the current rows once the page arrives.
        isFromPullDownRefresh=true;
        pageNumber=1;
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MyOrderFailedEntity myOrderFailedEntity) {//响应失败
        // Handled the same way as the other two events: back to page 1, then replace the rows.
        isFromPullDownRefresh=true;
        pageNumber=1;
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnrepairRefreshEntity unrepairRefreshEntity) {
        isFromPullDownRefresh=true;
        pageNumber=1;
        initData();
    }

    @Override
    public void onError(Throwable e, int requestCode) {
        if(requestCode== DataInterface.request_get_all_transfer_order_mark){
            // Example: a load-more request for page 3 fails, so pageNumber goes back to 2 and the
            // next load-more asks for page 3 again. At page 1 there is nothing to step back, so
            // the counter stays at 1.
            if(pageNumber>1) pageNumber--;
            allTransferOrderListAdapter.loadMoreFail();
        }
        parseError();
    }

    /**
     * 显示转接对话框
     */
    private void showTurnConfirmDialog(final int position) {
        // The dialog lists names from mWorkerStrList with the first one preselected. The chosen
        // index which then picks the worker id from mWorkerList, so the two lists must stay the
        // same length and order.
        new MaterialDialog.Builder(getActivity())
                .title("请选择转接工单的师傅")
                .items(mWorkerStrList)
                .iconRes(R.mipmap.supervise_master)
                .maxIconSize(80)
                .contentColor(Color.parseColor("#777777"))
                .buttonRippleColor(Color.parseColor("#777777"))
                .titleColor(Color.parseColor("#333333"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .widgetColorRes(R.color.appTheme)
                .positiveColorRes(R.color.appTheme)
                .negativeColorRes(R.color.grey)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // The order id comes from mAllOrderEntity at the tapped position. The
                        // worker id comes from the chosen dialog row.
                        DataInterface.turnHandlerOrder(TransferWorkOrderFragment.this, mAllOrderEntity.getData().getList().get(position).getRId(), mWorkerList.get(which).getId());
                        return true;
                    }
                })
                .negativeText("取消")
                .positiveText("确定")
                .show();
    }

    @Override
    public void onClickIntoOrderDetail(int position) {
        // With no workers held, this requests them, shows a loading dialog and returns without
        // navigating. A later tap continues once mWorkerList has entries.
        if (mWorkerList == null || mWorkerList.size() <= 0) {
            initData(ALL_WORKERS);
            LoadingUtil.showLoading(getActivity(), "正在获取师傅信息...");
            return;
        }
        Intent intent = new Intent(getActivity(), MyOrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("src", -1);
        bundle.putStringArrayList("workerStrList", mWorkerStrList);
        // The adapter position is passed under the key rId.
        bundle.putInt("rId", position);
        intent.putExtra("detailParams", bundle);
        // The cast compiles because List is an interface. It succeeds at run time only when the
        // actual list implements Serializable.
        intent.putExtra("workerBeanList", (Serializable) mWorkerList);
        startActivity(intent);
    }

    @Override
    public void onClickIntoTurnHandleOrder(int position) {
        // Uses the same guard as onClickIntoOrderDetail: the dialog opens only once workers are
        // loaded.
        if (mWorkerList == null || mWorkerList.size() <= 0) {
            initData(ALL_WORKERS);
            LoadingUtil.showLoading(getActivity(), "正在获取师傅信息...");
            return;
        }
        showTurnConfirmDialog(position);
    }

    @Override
    public void onCancelled(int requestCode) {

    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

}
