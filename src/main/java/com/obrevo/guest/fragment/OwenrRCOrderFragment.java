/*
 * Shows the current worker's repair orders as a paged RecyclerView list, with pull-to-refresh,
 * load-more, a call button, a details screen and a grab-order button. Every full reload (view
 * creation, swipe, a rejected grab, several EventBus events) sets pageNumber to 1, sets
 * mISPullDownRefresh and the two first-row flags, then calls initData, which allows at most one
 * request per second. The fragment is the HTTP callback: onSuccess sends list replies to
 * parseData, which replaces or appends rows and marks the first timed-out and first non-timed-out
 * row, and sends grab replies to GrabSheetRequestCallBack. A grab is sent only after the user
 * confirms it in a dialog, and a rejected grab reloads page 1.
 */
package com.obrevo.guest.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.MainActivity;
import com.obrevo.guest.activity.OwnerOrderDetailsActivity;
import com.obrevo.guest.adapter.GrabOrderAdapter;
import com.obrevo.guest.adapter.OwnerOrderListAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.ClickNormalRefreshOrderEntity;
import com.obrevo.guest.entity.GrabFailedEntity;
import com.obrevo.guest.entity.GrabOrderEntity;
import com.obrevo.guest.entity.JumpOrderEntity;
import com.obrevo.guest.entity.NormalGrabEntity;
import com.obrevo.guest.entity.NormalRefreshOrderEntity;
import com.obrevo.guest.entity.OwnerGrabSheetEntity;
import com.obrevo.guest.entity.OwnerOrderListEntity;
import com.obrevo.guest.entity.PushOrderEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.CustomLoadMoreView;
import com.obrevo.guest.view.ExceptionView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OwenrRCOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View
		.OnClickListener, HttpCenter.XCallBack {
	private RecyclerView mOwnerJJOrderRcv;
	private SwipeRefreshLayout mOwnerJJOrderRefresh;
	private View view;
	private boolean mIsFristInOverTime = true;
	private boolean mIsFristInAccurate = true;
	/**
	 * When true, the next successful list reply clears ownerOrderList before adding rows, so page
	 * 1 replaces the old rows instead of being appended after them; parseData, onError and a
	 * throttled initData set it back to false.
	 */
	private boolean mISPullDownRefresh = false;
	private final int OVER_THREE_MIN = 3;
	private final int OVER_FIVE_MIN = 4;
	private List<GrabOrderEntity.DataBean> mGrabOrderList;
	private GrabOrderAdapter mGrabOrderAdapter;
	private ListView mGrabOrderListView;
	private LinearLayout mLLNoRelativeContentRoot;
	private LinearLayout mLLNetworkErrorRoot;
	private static final int PULL_DOWN_TO_REFRESH_FINISH = 0;
	private Handler mHandler;
	/**
	 * Time of the last list request that initData let through; it starts at 0, so the first call
	 * always passes the one-second check.
	 */
	private long mLastClickMills;
	private EventBus mEventBus;
	private OwnerOrderListAdapter mOwnerOrderListAdapter;
	/**
	 * 1-based page of the most recent list request; load-more raises it before sending, and
	 * onError lowers it again when that request fails.
	 */
	private int pageNumber = 1;
	private int size = 10;
	/**
	 * Rows handed to the adapter when it is built; parseData clears and appends to this list and
	 * then notifies the adapter, and the click handlers index it by adapter position.
	 */
	private List<OwnerOrderListEntity.DataBean.RepairsBean> ownerOrderList = new ArrayList<>();
	/**
	 * Both markers go back to true before every page-1 reload and stay false across load-more
	 * pages, so only one row of each kind is marked in the whole list.
	 */
	private boolean isTimeOut = true;//判断是否是首个超时工单
	private boolean orderNormal = true;//判断是否是首个未超时工单
	private boolean mIsFromPush;
	/**
	 * Set only by the swipe gesture, so the "refresh done" toast shows for user swipes and not for
	 * event-driven or grab-driven reloads.
	 */
	private boolean needToastRefresh = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_owner_jj_order, container, false);
		initView();
		initSwipeRefreshLayoutSet();
		initHandler();
		// A recreated view loads page 1 again and replaces the rows kept from before.
		pageNumber = 1;
		mISPullDownRefresh = true;
		isTimeOut = true;
		orderNormal = true;
		// The spinner is turned on before the request; initData turns it off again at once if the
		// call is throttled.
		mOwnerJJOrderRefresh.setRefreshing(true);
		initData();
		initRegisterListener();
		return view;
	}

	private void initHandler() {
		// Only PULL_DOWN_TO_REFRESH_FINISH is handled, and it hides the refresh spinner; other
		// message codes are ignored.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case PULL_DOWN_TO_REFRESH_FINISH:
						mOwnerJJOrderRefresh.setRefreshing(false);
						break;
				}
			}
		};
	}

	private void initView() {
		mOwnerJJOrderRcv = (RecyclerView) view.findViewById(R.id.frag_owner_jj_order_rcv);
		mOwnerJJOrderRefresh = (SwipeRefreshLayout) view.findViewById(R.id.owner_jj_order_refresh);
		mLLNoRelativeContentRoot = (LinearLayout) view.findViewById(R.id.frag_owenr_order_no_data);
		//网络错误
		mLLNetworkErrorRoot = (LinearLayout) view.findViewById(R.id.frag_owenr_order_error);
	}

	private void initRegisterListener() {
		mOwnerJJOrderRefresh.setOnRefreshListener(this);
	}

	private void initSwipeRefreshLayoutSet() {
		mOwnerJJOrderRefresh.setSize(SwipeRefreshLayout.DEFAULT);
		mOwnerJJOrderRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, //设置刷新图标的颜色
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		mOwnerOrderListAdapter = new OwnerOrderListAdapter(R.layout.owner_order_list_item, ownerOrderList, 1);                //设置适配器
		mOwnerOrderListAdapter.isFirstOnly(false);
		mOwnerOrderListAdapter.setLoadMoreView(new CustomLoadMoreView());

		// 当数据为空时显示的View
		mOwnerOrderListAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(), R.mipmap.all_no_data, "亲，您还没有工单哦～"));

		//设置列表样式
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		mOwnerJJOrderRcv.setLayoutManager(manager);

		// The grab button opens the confirm dialog and the phone text opens the dialer; any other
		// child id opens the details screen with src 0 and the row id packed in a "detailParams"
		// bundle.
		mOwnerOrderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
				switch (view.getId()) {
					// 抢单
					case R.id.frag_owner_order_list_item_iv_grab_order:
						showGrabConfirmDialog(position);
						break;
					// 跳转到打电话
					case R.id.frag_owner_order_list_item_tv_phone:
						String telephone = ownerOrderList.get(position).getMobile();
						// The number is skipped when it is null, empty or the literal text "null",
						// so the dialer never opens with an unusable number.
						if (telephone == null || "null".equals(telephone) || telephone.isEmpty()) {
							return;
						} else {
							Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						}
						break;
					default:
						Intent intent = new Intent(getActivity(), OwnerOrderDetailsActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("src", 0);
						bundle.putInt("rId", ownerOrderList.get(position).getId());
						intent.putExtra("detailParams", bundle);
						getActivity().startActivity(intent);
						break;
				}
			}
		});

		mOwnerJJOrderRcv.setAdapter(mOwnerOrderListAdapter);
		// Load-more sends the request directly, without initData's throttle and without resetting
		// the first-row flags, so the new rows are appended (mISPullDownRefresh is false) and get
		// no extra markers.
		mOwnerOrderListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				pageNumber=pageNumber+1;
				DataInterface.getOwnerJJOrderList(OwenrRCOrderFragment.this, String.valueOf(MyApplication.workerId), String.valueOf(MyApplication.communityId),
						1, pageNumber, size);
			}
		}, mOwnerJJOrderRcv);


	}

	private void showGrabConfirmDialog(final int position) {
		final OwnerOrderListEntity.DataBean.RepairsBean repairsBean = ownerOrderList.get(position);
		new MaterialDialog.Builder(getActivity())
				.title("提示")
				.titleColor(Color.parseColor("#333333"))
				// 确认抢单
				.content("确认抢单吗？")
				.contentColor(Color.parseColor("#333333"))
				.positiveText("确定")
				.positiveColor(Color.parseColor("#019fd9"))
				.iconRes(R.mipmap.common_alert)
				.maxIconSize(70)
				.backgroundColor(Color.parseColor("#ffffff"))
				.negativeText("取消")
				.negativeColor(Color.parseColor("#cccccc"))
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						// The order was looked up by position when the dialog opened, not when the
						// user confirms.
						DataInterface.ownerOrderMasterWorkerGrabSheet(OwenrRCOrderFragment.this, String.valueOf(MyApplication.workerId), String.valueOf(repairsBean.getId()));
					}
				})
				.onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						// 取消
					}
				})
				.show();
	}


	@Override
	public void onRefresh() {
		mISPullDownRefresh = true;

		isTimeOut=true;
		orderNormal=true;
		pageNumber = 1;
		mOwnerJJOrderRefresh.setRefreshing(true);
		needToastRefresh = true;
		initData();
	}

	/**
	 * Sends the list request for the current pageNumber unless the previous one went out within
	 * the last second. Example: a call at 5000 ms sends, and a call at 5800 ms (800 ≤ 1000) is
	 * dropped, which clears mISPullDownRefresh and the spinner so the shown rows stay as they
	 * were.
	 */
	private void initData() {
		mIsFristInOverTime = true;
		mIsFristInAccurate = true;
		// Runs before the request reads MyApplication.workerId and communityId.
		SharedPerferenceUtil.refreshLoginInfo(getActivity());
		// 设置不在非常频繁的刷新界面
		long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
		if ((currentTimeMillis - mLastClickMills > 1000)) {
			mLastClickMills = currentTimeMillis;
			DataInterface.getOwnerJJOrderList(this, String.valueOf(MyApplication.workerId), String.valueOf(MyApplication.communityId),
					1, pageNumber, size);
		} else {
			mISPullDownRefresh = false;
			mOwnerJJOrderRefresh.setRefreshing(false);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		}
	}

	/**
	 * Code 0 hides the error layout. A non-empty page is appended, or replaces the list on a
	 * page-1 reload, and load-more is marked complete. An empty page clears the list only on a
	 * page-1 reload, which lets the adapter's empty view show, and tells the adapter there are no
	 * more pages.
	 */
	private void parseData(String data) {
		OwnerOrderListEntity entity;
		try {
			entity = JsonParserUtil.getSingleBean(data, OwnerOrderListEntity.class);
			if(entity.getCode()==0) {
				mLLNetworkErrorRoot.setVisibility(View.GONE);
				// 列表数据
				if (entity.getData().getRepairs() != null && entity.getData().getRepairs().size() > 0) {
					List<OwnerOrderListEntity.DataBean.RepairsBean> list = entity.getData().getRepairs();
					if (mISPullDownRefresh) {
						mISPullDownRefresh = false;
						ownerOrderList.clear();
					}
					AssembleData(list);
					ownerOrderList.addAll(list);
					mOwnerOrderListAdapter.notifyDataSetChanged();
					mOwnerOrderListAdapter.loadMoreComplete();
				} else {
					if (mISPullDownRefresh) {
						mISPullDownRefresh = false;
						ownerOrderList.clear();
						mOwnerOrderListAdapter.notifyDataSetChanged();
					}
					mOwnerOrderListAdapter.loadMoreEnd();
				}
				if (needToastRefresh) {
					needToastRefresh = false;
					ToastUtil.show("刷新完成");
				}
				// The parsed list entity is broadcast on the default bus after the rows are
				// updated.
				EventBus.getDefault().post(entity);
				mOwnerJJOrderRefresh.setRefreshing(false);
			}else{
				mISPullDownRefresh = false;
				mOwnerJJOrderRefresh.setRefreshing(false);
				mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
				ToastUtil.show(entity.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the row's "first" value: 1 for the first row with getOrderTimeout() == 1, 2 for the
	 * first row without it, and 0 for all others. Example: page 1 timeouts [1,1,0,0] give 1,0,2,0;
	 * a next page [1,0] gives 0,0 because both flags are already false.
	 */
	private void AssembleData(List<OwnerOrderListEntity.DataBean.RepairsBean> list) {
		for (OwnerOrderListEntity.DataBean.RepairsBean repairsBean : list) {
			//第一个超时工单
			if (repairsBean.getOrderTimeout() == 1) {
				if (isTimeOut) {
					isTimeOut = false;
					repairsBean.setFirst(1);
				} else {
					repairsBean.setFirst(0);
				}
			} else {
				//第一个未超时工单
				if (orderNormal) {
					orderNormal = false;
					repairsBean.setFirst(2);
				} else {
					repairsBean.setFirst(0);
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The null check keeps repeated onStart calls from registering twice, which EventBus
		// rejects with an error; the registration then lasts until onDestroy.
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
		// type tells which request the reply belongs to; replies of other types are ignored.
		switch (type) {
			case DataInterface.request_request_get_owner_jj_order_list_mark:
				// 工单列表
				parseData(result);
				break;
			case DataInterface.request_get_owner_order_master_worker_grab_sheet_mark:
				// 抢单
				GrabSheetRequestCallBack(result);
				break;
			default:
				break;
		}
	}

	/**
	 * On success it shows the returned data and posts a JumpOrderEntity. On failure it shows the
	 * message and reloads page 1 with the same reset as a swipe, but without the completion toast.
	 */
	private void GrabSheetRequestCallBack(String result) {
		try {
			OwnerGrabSheetEntity entity = JsonParserUtil.getSingleBean(result, OwnerGrabSheetEntity.class);
			if (entity.getCode() == 0) {
				ToastUtil.show(getActivity(), entity.getData());
				EventBus.getDefault().post(new JumpOrderEntity());
			} else {
				Toast.makeText(getActivity(), entity.getMessage(), Toast.LENGTH_LONG).show();
				pageNumber = 1;
				mISPullDownRefresh = true;
				isTimeOut = true;
				orderNormal = true;
				initData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(Throwable throwable, int type) {
		if (type == DataInterface.request_request_get_owner_jj_order_list_mark) {
			if (pageNumber > 1) {
				pageNumber = pageNumber - 1;
				mOwnerOrderListAdapter.loadMoreFail();
			}
			mISPullDownRefresh = false;
		}
		parseError();
	}

	private void parseError() {
		mLLNetworkErrorRoot.setVisibility(View.VISIBLE);
		mOwnerJJOrderRefresh.setRefreshing(false);
	}


	@Override
	public void onCancelled(int i) {
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PushOrderEntity pushOrderEntity) {
		Log.e("TAG", "推送");
		// The markers are reset even when this page is not selected and no reload happens.
		isTimeOut=true;
		orderNormal=true;
		// 只在当前选中该页时刷新
		if (MainActivity.mLastSelectedFragment == MainActivity.GRAB_ORDER) {
			mISPullDownRefresh = true;
			pageNumber = 1;
			initData();
		}
		mIsFromPush = true;
	}

	/**
	 * These handlers (grab failed, normal grab, normal refresh, clicked refresh) each reload page
	 * 1 whichever page is selected, though the one-second throttle in initData can still drop the
	 * request.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(GrabFailedEntity grabFailedEntity) {
		isTimeOut=true;
		orderNormal=true;
		Log.e("TAG", "OwenrRCOrderFragment onEventMainThread()GrabFailedEntity");
		mISPullDownRefresh = true;
		pageNumber = 1;
		initData();
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(NormalGrabEntity normalGrabEntity) {
		Log.e("TAG", "OwenrRCOrderFragment onEventMainThread()NormalGrabEntity");
		isTimeOut=true;
		orderNormal=true;
		mISPullDownRefresh = true;
		pageNumber = 1;
		initData();
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(NormalRefreshOrderEntity normalRefreshOrderEntity) {
		Log.e("TAG", "OwenrRCOrderFragment onEventMainThread()NormalRefreshOrderEntity");
		isTimeOut=true;
		orderNormal=true;
		mISPullDownRefresh = true;
		pageNumber = 1;
		initData();
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ClickNormalRefreshOrderEntity clickNormalRefreshOrderEntity) {
		Log.e("TAG", "OwenrRCOrderFragment onEventMainThread()ClickNormalRefreshOrderEntity");
		isTimeOut=true;
		orderNormal=true;
		mISPullDownRefresh = true;
		pageNumber = 1;
		initData();
	}
}
