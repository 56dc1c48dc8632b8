/*
 * Shows a paged list of repair orders requested with status argument "3" for the current community
 * and worker. It supports pull-to-refresh, load-more paging and actions on each row. The first
 * view creation, onRefresh and both EventBus handlers reset page to 1 and set
 * isFromPullDownRefresh before calling initData, while load-more increments page instead. Replies
 * come through onSuccess: list pages go to parseData, which merges rows into ownerBeanList for the
 * adapter, and failures go through endFailedList and parseError. Row buttons open one of two
 * dialogs, the dialer or the details screen, and a direct submit posts a CommitEntity when it
 * succeeds.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.BackHomeArrivedActivity;
import com.obrevo.guest.activity.OwnerCommitInfoActivity;
import com.obrevo.guest.activity.OwnerOrderDetailsActivity;
import com.obrevo.guest.adapter.OwnerMyOrderListAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.AllOrderEntity;
import com.obrevo.guest.entity.BackHomeConfirmEntity;
import com.obrevo.guest.entity.CommitEntity;
import com.obrevo.guest.entity.MyOrderFailedEntity;
import com.obrevo.guest.entity.OwnerMyOrderListEntity;
import com.obrevo.guest.entity.RepairingRefreshEntity;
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

public class OwnerMyRepairingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, HttpCenter.XCallBack {
    private View view;
    private SwipeRefreshLayout mOwner_my_order_refresh;
    private RecyclerView mFrag_owner_my_order_rcv;
    private EventBus mEventBus;
    private LinearLayout mLLNetworkErrorRoot;
    /**
     * Set by every page-1 request. parseData clears the list only when it sees this set, so a
     * reload replaces the rows and a load-more page is appended.
     */
    private boolean isFromPullDownRefresh = false;
    /**
     * One-based number of the last page requested. Load-more pre-increments it and endFailedList
     * steps it back after a failed load-more.
     */
    private int page = 1;
    private int size = 10;
    private OwnerMyOrderListAdapter mOWnerMyOrderListAdapter;
    /**
     * The adapter is built on this same list. parseData changes it in place and then notifies the
     * adapter, and click positions index into it.
     */
    private List<OwnerMyOrderListEntity.DataBean.ListBean> ownerBeanList = new ArrayList<>();

    private AllOrderEntity mAllOrderEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, container, savedInstanceState);
    }

    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_owner_order_repairing, container, false);
        // initComponent must run first, because the next two calls use the views it looks up.
        initComponent();
        initSwipeRefreshLayoutSet();
        initRegisterListener();
        // setRefreshing does not call onRefresh, so onRefresh is called here to request page 1.
        // The spinner stays until parseData or parseError turns it off.
        mOwner_my_order_refresh.setRefreshing(true);
        onRefresh();
        return view;
    }

    /**
     * 初始化组件
     */
    private void initComponent() {
        mOwner_my_order_refresh = view.findViewById(R.id.owner_my_order_refresh);
        mFrag_owner_my_order_rcv = view.findViewById(R.id.frag_owner_my_order_rcv);
        mLLNetworkErrorRoot = view.findViewById(R.id.frag_owenr_my_order_no_data);
    }

    private void initRegisterListener() {
        mOwner_my_order_refresh.setOnRefreshListener(this);
        mLLNetworkErrorRoot.setOnClickListener(this);
    }

    /**
     * 配置下拉刷新
     */
    private void initSwipeRefreshLayoutSet() {
        mOwner_my_order_refresh.setSize(SwipeRefreshLayout.DEFAULT);
        mOwner_my_order_refresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The adapter is given ownerBeanList, which parseData later clears and fills before
        // notifying it.
        mOWnerMyOrderListAdapter = new OwnerMyOrderListAdapter(R.layout.owner_my_order_list_item, ownerBeanList);
        mOWnerMyOrderListAdapter.isFirstOnly(false);

        mOWnerMyOrderListAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Shown by the adapter while the list has no rows.
        mOWnerMyOrderListAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(), R.mipmap.all_no_data, "亲，您还没有工单哦～"));

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mFrag_owner_my_order_rcv.setLayoutManager(manager);
        mFrag_owner_my_order_rcv.setAdapter(mOWnerMyOrderListAdapter);
        // Bound to the RecyclerView so the adapter asks for more when the footer is reached.
        // ++page advances before the request, so page 1 becomes 2. The flag is false at that
        // point, so parseData appends the new rows.
        mOWnerMyOrderListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                DataInterface.ownerMyOrderList(OwnerMyRepairingFragment.this, String.valueOf(MyApplication.communityId), String.valueOf(MyApplication.workerId), "3", ++page, size);
            }
        }, mFrag_owner_my_order_rcv);

        mOWnerMyOrderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.owner_my_order_item_btn_confirm:
                        // Rows tagged 完美回家 get the three-choice dialog, and every other row gets
                        // the confirm dialog that leads to OwnerCommitInfoActivity.
                        if (!"完美回家".equals(ownerBeanList.get(position).getTagName())) {
                            showRepairedConfirmDialog(position);
                        } else {
                            showChoiceTypeForCommit(position);
                        }
                        break;
                    case R.id.owner_my_order_item_tv_type:
                        String phone = ownerBeanList.get(position).getMobile();
                        // A mobile value that is null, the literal text "null" or empty ends the
                        // click with no action, so the dialer never opens with a blank number.
                        if (phone == null || "null".equals(phone) || phone.isEmpty()) {
                            return;
                        }
                        Intent intent = new Intent(
                                Intent.ACTION_DIAL, Uri
                                .parse("tel:" + phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                    // Any other child view opens the details screen. A completeState of 3 or 4
                    // passes src 3 and any other value passes src 2, so state 1 gives src 2.
                    default:
                        int value = ownerBeanList.get(position).getCompleteState();
                        Intent intent2 = new Intent(getActivity(), OwnerOrderDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        if (value == 3 || value == 4) {
                            bundle.putInt("src", 3);
                        } else {
                            bundle.putInt("src", 2);
                        }
                        bundle.putInt("rId", ownerBeanList.get(position).getRepairId());
                        bundle.putString("typeCode", ownerBeanList.get(position).getTypeCode());
                        bundle.putString("houseId", String.valueOf(ownerBeanList.get(position).getHouseId()));
                        // All details extras travel inside one Bundle stored under detailParams.
                        intent2.putExtra("detailParams", bundle);
                        getActivity().startActivity(intent2);
                        break;
                }
            }
        });
    }

    /**
     * The positive button, labelled 稍后处理, has no callback, so it only closes the dialog. Negative
     * (是) opens the arrival screen, and neutral (否) submits at once. The position is read when a
     * button is tapped, so it indexes the list as it is at that moment.
     */
    private void showChoiceTypeForCommit(int position) {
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
                .negativeText("是")
                .negativeColor(Color.parseColor("#1bb2cd"))
                .neutralText("否")
                .neutralColor(Color.parseColor("#1bb2cd"))
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        /**
                         * 这个地方不需要跳转
                         */

                        DataInterface.backHomeSubmit(OwnerMyRepairingFragment.this, String.valueOf(MyApplication.workerId), ownerBeanList.get(position).getRepairId() + "", null, null, 1);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Intent intent = new Intent(getActivity(), BackHomeArrivedActivity.class);
                        // The repair id and src are passed here as Strings, unlike the int extras
                        // in the other bundles.
                        intent.putExtra("repairId", ownerBeanList.get(position).getRepairId() + "");
                        intent.putExtra("src", "2");
                        startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * Only the positive button acts: it copies the row's type names and ids, house, repair id,
     * warranty, tag and type code into the confirmParams bundle. These keys use HouseId and RId,
     * which differ in case from houseId and rId in detailParams.
     */
    private void showRepairedConfirmDialog(int position) {
        new MaterialDialog.Builder(getActivity())
                .title("提示")
                .titleColor(Color.parseColor("#333333"))
                .content("请确认已经完成修复？")
                .contentColor(Color.parseColor("#333333"))
                .iconRes(R.mipmap.common_alert)
                .maxIconSize(70)
                .positiveText("确定")
                .positiveColor(Color.parseColor("#019fd9"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .negativeText("取消")
                .negativeColor(Color.parseColor("#cccccc"))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Intent intent = new Intent(getActivity(), OwnerCommitInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("secondTypeName", ownerBeanList.get(position).getSecondTypeName());
                        bundle.putInt("secondTypeId", ownerBeanList.get(position).getSecondTypeId());
                        bundle.putString("taskTypeName", ownerBeanList.get(position).getTaskTypeName());
                        bundle.putInt("taskTypeId", ownerBeanList.get(position).getTaskTypeId());
                        bundle.putString("HouseId", String.valueOf(ownerBeanList.get(position).getHouseId()));
                        bundle.putInt("RId", ownerBeanList.get(position).getRepairId());
                        bundle.putInt("warranty", ownerBeanList.get(position).getWarranty());
                        bundle.putInt("tag", ownerBeanList.get(position).getTag());
                        bundle.putString("typeCode", ownerBeanList.get(position).getTypeCode());
                        intent.putExtra("confirmParams", bundle);
                        startActivity(intent);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                })
                .show();
    }

    private void initData() {
        // When workerId is still 0, refreshLoginInfo is called before workerId is read into the
        // request. The page and size fields give the request its paging.
        if (MyApplication.workerId == 0) SharedPerferenceUtil.refreshLoginInfo(getContext());
        DataInterface.ownerMyOrderList(OwnerMyRepairingFragment.this, String.valueOf(MyApplication.communityId), String.valueOf(MyApplication.workerId), "3", page, size);
    }

    /**
     * 解析服务器返回数据
     *
     * @param result
     */
    private void parseData(String result) {
        // Any exception, including a parse failure or a null data object, falls to the catch,
        // which runs endFailedList and then parseError.
        try {
            OwnerMyOrderListEntity ownerEntity = JsonParserUtil.getSingleBean(result, OwnerMyOrderListEntity.class);
            if (ownerEntity.getCode() == 0) {
                mLLNetworkErrorRoot.setVisibility(View.GONE);
                // The clear happens only after a successful reply, so a failed reload leaves the
                // old rows on screen.
                if (isFromPullDownRefresh) {
                    isFromPullDownRefresh = false;
                    ownerBeanList.clear();
                }
                // A non-empty page is appended and the footer is reset for further loads, so 10
                // rows arriving after 20 gives 30.
                if (ownerEntity.getData().getList() != null && ownerEntity.getData().getList().size() > 0) {
                    List<OwnerMyOrderListEntity.DataBean.ListBean> li = ownerEntity.getData().getList();
                    ownerBeanList.addAll(li);
                    mOWnerMyOrderListAdapter.notifyDataSetChanged();
                    mOWnerMyOrderListAdapter.loadMoreComplete();
                } else {
                    // An empty page after existing rows ends paging. An empty page with no rows
                    // marks the footer failed, and the empty view then shows.
                    if (ownerBeanList.size() > 0) {
                        mOWnerMyOrderListAdapter.loadMoreEnd();
                    } else {
                        mOWnerMyOrderListAdapter.loadMoreFail();
                    }
                }
                mOWnerMyOrderListAdapter.notifyDataSetChanged();
                // The whole parsed entity is posted on the default bus for any subscribers.
                EventBus.getDefault().post(ownerEntity);
                mOwner_my_order_refresh.setRefreshing(false);
            } else {
                // A non-zero code runs the same rollback as a network failure, then shows the
                // server message and the error root.
                endFailedList();
                ToastUtil.show(getContext(), ownerEntity.getMessage());
                mOwner_my_order_refresh.setRefreshing(false);
                mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            endFailedList();
            parseError();
        }
    }

    /**
     * A failed load-more steps the page back and marks the footer failed. A failed reload clears
     * its flag, so a later load-more page is appended.
     */
    private void endFailedList() {
        // Page 1 is never stepped back, because a reload always asks for page 1. If page 2 fails,
        // page returns to 1, and the next load-more asks for page 2 again.
        if (!isFromPullDownRefresh && page > 1) {
            page--;
            mOWnerMyOrderListAdapter.loadMoreFail();
        }
        isFromPullDownRefresh = false;
    }

    /**
     * 请求服务器出错
     */
    private void parseError() {
        // Shared by request failures and parse failures. It only hides the spinner and shows the
        // error root, and leaves the list and page unchanged.
        mOwner_my_order_refresh.setRefreshing(false);
        mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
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

    /**
     * 请求服务器的接口
     */
    @Override
    public void onRefresh() {
        // Called by the swipe gesture and by init. Both EventBus handlers repeat these same three
        // steps.
        isFromPullDownRefresh = true;
        page = 1;
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();

        // mEventBus also marks registration, so repeated onStart calls register only once.
        // Unregistering happens in onDestroy, so events still arrive after the fragment stops.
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
    public void onSuccess(String result, int requestCode) {
        // request_back_home_submit_mark replies are handled here, and any other request code is
        // parsed as a list page.
        switch (requestCode) {
            case DataInterface.request_back_home_submit_mark:
                try {
                    BackHomeConfirmEntity mBackHomeConfirmEntity = JsonParserUtil.getSingleBean(result, BackHomeConfirmEntity.class);
                    if (mBackHomeConfirmEntity.getCode() == 0) {
                        // Success posts an empty CommitEntity and does not reload this list.
                        EventBus.getDefault().post(new CommitEntity());
                    } else {
                        // A non-zero code only shows the server message. Parse exceptions are
                        // printed and otherwise ignored.
                        ToastUtil.show(mBackHomeConfirmEntity.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                parseData(result);
                break;
        }

    }

    @Override
    public void onError(Throwable ex, int requestCode) {
        // Request code 124 skips endFailedList, so page and the pull-down flag keep their values.
        // Every error still stops the spinner and shows the error root.
        if (requestCode != 124) endFailedList();
        parseError();
    }

    @Override
    public void onCancelled(int requestCode) {

    }

    /**
     * Runs on the main thread and reloads page 1 the same way onRefresh does. It does not turn the
     * spinner on first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RepairingRefreshEntity mRepairingRefreshEntity) {
        isFromPullDownRefresh = true;
        page = 1;
        initData();
    }

    /**
     * Runs on the main thread with the same reload as the RepairingRefreshEntity handler, and
     * again without showing the spinner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MyOrderFailedEntity mMyOrderFailedEntity) {
        //收到上传失败的通知，则主动触发请求列表的数据刷新
        isFromPullDownRefresh = true;
        page = 1;
        initData();
    }
}
