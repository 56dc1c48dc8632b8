/*
 * Shows work orders split across four pager tabs, with a right-hand filter drawer whose chips
 * toggle order categories, urgency and timeout state. Drawer taps change only private pending
 * fields. Confirm copies them into public static fields and posts one of four EventBus events,
 * chosen by the visible tab position. When dealType is "3", work-order types are fetched over HTTP
 * into a two-column grid backed by a live list and an index-aligned backup list, which closing the
 * drawer reconciles. Tab counts arrive as an EventBus event, and an area picked in another
 * activity resets every filter and refreshes the visible tab.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.adapter.StaffReportTypeAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.InspectionSheetProcessingEntity;
import com.obrevo.guest.entity.LoginEntity;
import com.obrevo.guest.entity.StaffWorkListAcceptOneEntity;
import com.obrevo.guest.entity.StaffWorkListAcceptThreeEntity;
import com.obrevo.guest.entity.StaffWorkListAcceptTwoEntity;
import com.obrevo.guest.entity.StaffWorkListAcceptZeroEntity;
import com.obrevo.guest.entity.TypeOfReportEntity;
import com.obrevo.guest.fragment.CompletedWorkerOrderFragment;
import com.obrevo.guest.fragment.InHandWorkListFragment;
import com.obrevo.guest.fragment.PatrolPendingWorkListFragment;
import com.obrevo.guest.fragment.WaitForAcceptanceFragment;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * description ：巡更-验收工单
 */
public class AcceptanceOfWorkActivity extends BaseActivity implements View.OnClickListener,
		TabLayout.OnTabSelectedListener, HttpCenter.XCallBack {
	private LinearLayout mLl_acceptanceof_work_back;
	private TextView mTv_acceptanceof_filter;
	private TabLayout mTl_acceptanceof_work;
	private ViewPager mVp_acceptanceof_work;
	private AcceptanceOfWorkAdapter acceptanceOfWorkAdapter;
	private ImageView mIv_location_icon;
	private TextView mTv_location_area_name;
	private TextView mTv_screen_inspection_plan;
	private TextView mTv_screen_self_reporting;
	private TextView mTv_screen_equipment_inspection;
	private TextView mTv_screen_equipment_maintenance;
	private TextView mTv_urgent_work_list;
	private TextView mTv_daily_work_list;
	private TextView mTv_out_of_time;
	private TextView mTv_not_out_of_time;
	private TextView mTv_screen_reset;
	private TextView mTv_screen_confirm;
	private DrawerLayout mDl_acceptanceof_screen;

	/**
	 * Tab indices in the order the pages are added in intComponent, 0 to 3.
	 */
	private static final int TAB_NOT_REATMENT = 0;
	private static final int TAB_HANDLEING = 1;
	private static final int TAB_WAIT_FOR_ACCEPTANCE = 2;
	private static final int TAB_COMPLETED = 3;
	/**
	 * Set in onTabSelected to the tab position plus one, so it ranges 1 to 4; for example,
	 * selecting the completed tab at position 3 stores 4.
	 */
	public static int TAB_SELECT_STATU;

	/**
	 * Pending drawer values, edited by chip taps and committed only by finalState on confirm. Each
	 * holds either its own "on" code or -1 for off.
	 */
	private int temporaryStateInspector = 1;
	private int temporaryStateIsSelfChecking = 2;
	private int temporaryStateWhetherDailyWork = 1;
	private int temporaryStateWhetherUrgent = 2;
	private int temporaryStateNotOutOfTime = 0;
	private int temporaryStateWOutOfTime = 1;
	private int temporaryStateEquipment = 3;
	private int temporaryStateEquipmentMaintenance = 4;

	/**
	 * Confirmed filter values. Each holds its "on" code when the category is included and -1 when
	 * it is excluded, so isEquipment is 3 or -1. The "on" code of notOutOfTime is 0, so here 0
	 * does not mean off.
	 */
	public static int isInspector = 1;//巡检计划
	public static int isSelfChecking = 2;//自报
	public static int isEquipment = 3;//设备巡检
	public static int isEquipmentMaintenance = 4;//设备维修
	public static int whetherDailyWork = 1;//日常工单
	public static int whetherUrgent = 2;//是否紧急
	public static int notOutOfTime = 0;//是否未超时
	public static int outOfTime = 1;//是否超时
	/**
	 * Tab labels indexed by page position, read by getTabView.
	 */
	private String[] mBottomButtonName = new String[]{"待处理", "处理中", "待验收", "已完成"};
	private int[] mBottomButtonColor = new int[]{R.color.appTheme, R.color.order_text};
	private RelativeLayout mRl_location_area_name;
	/**
	 * Filled from MyApplication in modifyState, then replaced by the communityId and masterId
	 * extras when an area switch returns.
	 */
	public static int workerId;
	private LoginEntity loginInfo;
	public static int villageId;

	private RecyclerView mRv_screen_work_list_type;
	private TextView mTv_work_list_type;
	/**
	 * dataBeanList is the list the grid adapter draws and taps edit. copyDataBeanList is built
	 * item for item from it in analyzingNewspaperType, so index i in one list always matches index
	 * i in the other.
	 */
	private List<TypeOfReportEntity.DataBean> dataBeanList = new ArrayList<>();//工单类型
	private List<TypeOfReportEntity.DataBean> copyDataBeanList = new ArrayList<>();//工单类型选中状态备份
	private TypeOfReportEntity typeOfReportEntity;
	private StaffReportTypeAdapter typeOfReportAdapter;
	/**
	 * Read from the login modules in bindViews. Only the value "3" enables the type grid, area
	 * switching and type-id filtering.
	 */
	public static String dealType;
	/**
	 * Ids of the selected work-order types, as strings. Every loaded id is added when types
	 * arrive, the list is rebuilt from live selections on confirm, and it is refilled with all ids
	 * after an area switch.
	 */
	public static List<String> dataBeanListId = new ArrayList<>();

	/**
	 * Decides which of the four refresh events confirm and resetAllState post. Kept in step with
	 * the tab by onTabSelected.
	 */
	public static int viewpagerFragmentPosition = 0;//当前选中的页签位置
	private EventBus mEventBus;
	/**
	 * whetherPressConfirm decides on drawer close whether the live type selections are kept or
	 * rolled back from the backup. Both flags are cleared each time the drawer opens.
	 */
	private boolean whetherPressReset = false;
	private boolean whetherPressConfirm = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// bindViews must run before the dealType check, because it is what reads dealType from the
		// saved login.
		setContentView(R.layout.activity_acceptance_of_work);
		mEventBus = EventBus.getDefault();
		mEventBus.register(this);
		bindViews();
		// Only dealType "3" requests the type list and builds the grid. Any other value hides the
		// grid and its label.
		if (dealType != null && !dealType.equals("") && dealType.equals("3")) {
			judgeTheRole();
		} else {
			mTv_work_list_type.setVisibility(View.GONE);
			mRv_screen_work_list_type.setVisibility(View.GONE);
		}
		// Resets the statics after the dealType branch, because the static fields keep any values
		// an earlier instance left.
		modifyState();
		intComponent();
		initListener();
	}

	/**
	 * Builds a JSON array of the selected type ids as strings. For example, ids "5" and "7" give
	 * ["5","7"]. An empty or null list gives an empty array.
	 */
	public static JSONArray getTaskTypeId() {
		JSONArray jsonArray = new JSONArray();
		if (dataBeanListId != null && dataBeanListId.size() > 0) {
			for (String id : dataBeanListId) {
				jsonArray.put(id);
			}
		}
		return jsonArray;
	}

	/**
	 * 初始化状态数据
	 */
	private void modifyState() {
		// Each open starts from the area stored in MyApplication, dropping any area chosen by an
		// earlier instance.
		villageId = MyApplication.communityId;
		workerId = MyApplication.workerId;
		isInspector = 1;
		isSelfChecking = 2;
		isEquipment = 3;
		isEquipmentMaintenance = 4;
		whetherDailyWork = 1;
		whetherUrgent = 2;
		notOutOfTime = 0;
		outOfTime = 1;
		dataBeanListId.clear();
		// Position 0 matches the first tab, which intComponent marks as selected.
		viewpagerFragmentPosition = 0;
	}

	/**
	 * Every view click goes through onClick, which switches on the view id. The drawer listener
	 * added here is removed in onDestroy.
	 */
	private void initListener() {
		mTv_acceptanceof_filter.setOnClickListener(this);
		mLl_acceptanceof_work_back.setOnClickListener(this);
		mTv_screen_inspection_plan.setOnClickListener(this);
		mTv_screen_self_reporting.setOnClickListener(this);
		mTv_urgent_work_list.setOnClickListener(this);
		mTv_daily_work_list.setOnClickListener(this);
		mTv_not_out_of_time.setOnClickListener(this);
		mTv_out_of_time.setOnClickListener(this);
		mTv_screen_reset.setOnClickListener(this);
		mTl_acceptanceof_work.addOnTabSelectedListener(this);
		mTv_screen_confirm.setOnClickListener(this);
		mDl_acceptanceof_screen.addDrawerListener(mSimpleDrawerListener);
		mRl_location_area_name.setOnClickListener(this);
		mTv_screen_equipment_inspection.setOnClickListener(this);
		mTv_screen_equipment_maintenance.setOnClickListener(this);
	}

	/**
	 * 工单类型做重置判断
	 */
	private void workListTypeWhetherReset() {
		// Runs when the drawer closes. After a confirm, the live selections are copied into the
		// backup so they become the new baseline. Without one, the backup is copied back over the
		// live list, discarding taps made in this drawer session. For example, if type 1 was
		// selected and the user deselects it and closes without confirming, the backup's true
		// restores it.
		if (whetherPressConfirm) {//已点击筛选确定
			for (int i = 0; i < dataBeanList.size(); i++) {
				copyDataBeanList.get(i).setSelectedState(dataBeanList.get(i).getSelectedState());
			}
		} else {//未点击筛选确定
			for (int i = 0; i < copyDataBeanList.size(); i++) {
				dataBeanList.get(i).setSelectedState(copyDataBeanList.get(i).getSelectedState());
			}
		}
		// typeOfReportAdapter exists only when dealType is "3", which is also the only case in
		// which this method is called.
		typeOfReportAdapter.notifyDataSetChanged();
	}

	private void intComponent() {
		// The order the fragments are added sets pages 0 to 3. This order must match the
		// position-to-event mapping in onClick and resetAllState.
		List<Fragment> mFragmentList = new ArrayList<>();
		//巡查数据（待处理）
		PatrolPendingWorkListFragment patrolPendingWorkListFragment = new PatrolPendingWorkListFragment();
		//巡查数据（处理中）
		InHandWorkListFragment mInHandWorkListFragment = new InHandWorkListFragment();
		//巡查数据（待验收）
		WaitForAcceptanceFragment mWaitForAcceptance = new WaitForAcceptanceFragment();
		//巡查数据（已完成）
		CompletedWorkerOrderFragment mCompletedWorkerOrder = new CompletedWorkerOrderFragment();
		mFragmentList.add(patrolPendingWorkListFragment);
		mFragmentList.add(mInHandWorkListFragment);
		mFragmentList.add(mWaitForAcceptance);
		mFragmentList.add(mCompletedWorkerOrder);
		acceptanceOfWorkAdapter = new AcceptanceOfWorkAdapter(getSupportFragmentManager(), mFragmentList);

		mVp_acceptanceof_work.setAdapter(acceptanceOfWorkAdapter);
		// setupWithViewPager creates one tab per adapter page. Each tab then gets a custom view,
		// which setupBottomButton and the count handler rely on to find tab_label_name and
		// tab_label_number.
		mTl_acceptanceof_work.setupWithViewPager(mVp_acceptanceof_work);
		for (int i = 0; i < mTl_acceptanceof_work.getTabCount(); i++) {
			TabLayout.Tab tab = mTl_acceptanceof_work.getTabAt(i);
			if (tab != null) {
				tab.setCustomView(acceptanceOfWorkAdapter.getTabView(i));
			}
		}
		//首次加载该界面默认选第一个按钮
		mTl_acceptanceof_work.getTabAt(0).getCustomView().setSelected(true);
	}

	private void bindViews() {
		// Login info and dealType are read before any view lookup. setCommunityName, called at the
		// end, needs loginInfo as a fallback.
		loginInfo = SharedPerferenceUtil.getLoginInfo(this);
		dealType = SharedPerferenceUtil.getLoginEntityByString(this).getModules().getDealType();
		SharedPerferenceUtil.reduceHomePageRedDot(this, 2, 2);
		mLl_acceptanceof_work_back = (LinearLayout) findViewById(R.id.ll_acceptanceof_work_back);
		mTv_acceptanceof_filter = (TextView) findViewById(R.id.tv_acceptanceof_filter);
		mTl_acceptanceof_work = (TabLayout) findViewById(R.id.tl_acceptanceof_work);
		mVp_acceptanceof_work = (ViewPager) findViewById(R.id.vp_acceptanceof_work);
		mRl_location_area_name = (RelativeLayout) findViewById(R.id.rl_location_area_name);
		mIv_location_icon = (ImageView) findViewById(R.id.iv_location_icon);
		mTv_location_area_name = (TextView) findViewById(R.id.tv_location_area_name);
		mRv_screen_work_list_type = (RecyclerView) findViewById(R.id.rv_screen_work_list_type);
		mTv_screen_inspection_plan = (TextView) findViewById(R.id.tv_screen_inspection_plan);
		mTv_screen_self_reporting = (TextView) findViewById(R.id.tv_screen_self_reporting);
		mTv_urgent_work_list = (TextView) findViewById(R.id.tv_urgent_work_list);
		mTv_daily_work_list = (TextView) findViewById(R.id.tv_daily_work_list);
		mTv_out_of_time = (TextView) findViewById(R.id.tv_out_of_time);
		mTv_not_out_of_time = (TextView) findViewById(R.id.tv_not_out_of_time);
		mTv_screen_reset = (TextView) findViewById(R.id.tv_screen_reset);
		mTv_screen_confirm = (TextView) findViewById(R.id.tv_screen_confirm);
		mDl_acceptanceof_screen = (DrawerLayout) findViewById(R.id.dl_acceptanceof_screen);
		mTv_work_list_type = (TextView) findViewById(R.id.tv_work_list_type);
		mTv_screen_equipment_inspection = (TextView) findViewById(R.id.tv_screen_equipment_inspection);
		mTv_screen_equipment_maintenance = (TextView) findViewById(R.id.tv_screen_equipment_maintenance);
		setCommunityName();
	}

	/**
	 * 初始化筛选状态
	 */
	private void initDrawerLayout() {
		// Repaints every chip from the confirmed statics, using the selected style when a value
		// equals its "on" code and the unselected style otherwise. It runs each time the drawer
		// opens, so the chips show the last confirmed filter rather than unconfirmed taps.
		if (isInspector == 1) {
			mTv_screen_inspection_plan.setTextColor(Color.parseColor("#17a6ea"));
			mTv_screen_inspection_plan.setBackgroundResource(R.drawable.screening_background);
		} else {
			mTv_screen_inspection_plan.setTextColor(Color.parseColor("#5a5a5a"));
			mTv_screen_inspection_plan.setBackgroundResource(R.drawable.un_screening_background);
		}

		if (isSelfChecking == 2) {
			mTv_screen_self_reporting.setTextColor(Color.parseColor("#17a6ea"));
			mTv_screen_self_reporting.setBackgroundResource(R.drawable.screening_background);
		} else {
			mTv_screen_self_reporting.setTextColor(Color.parseColor("#5a5a5a"));
			mTv_screen_self_reporting.setBackgroundResource(R.drawable.un_screening_background);
		}

		if (isEquipment == 3) {
			mTv_screen_equipment_inspection.setTextColor(Color.parseColor("#17a6ea"));
			mTv_screen_equipment_inspection.setBackgroundResource(R.drawable.screening_background);
		} else {
			mTv_screen_equipment_inspection.setTextColor(Color.parseColor("#5a5a5a"));
			mTv_screen_equipment_inspection.setBackgroundResource(R.drawable.un_screening_background);
		}

		if (isEquipmentMaintenance == 4) {
			mTv_screen_equipment_maintenance.setTextColor(Color.parseColor("#17a6ea"));
			mTv_screen_equipment_maintenance.setBackgroundResource(R.drawable.screening_background);
		} else {
			mTv_screen_equipment_maintenance.setTextColor(Color.parseColor("#5a5a5a"));
			mTv_screen_equipment_maintenance.setBackgroundResource(R.drawable.un_screening_background);
		}

		if (whetherUrgent == 2) {
			mTv_urgent_work_list.setTextColor(Color.parseColor("#17a6ea"));
			mTv_urgent_work_list.setBackgroundResource(R.drawable.screening_background);
		} else {
			mTv_urgent_work_list.setTextColor(Color.parseColor("#5a5a5a"));
			mTv_urgent_work_list.setBackgroundResource(R.drawable.un_screening_background);
		}

		if (whetherDailyWork == 1) {
			mTv_daily_work_list.setTextColor(Color.parseColor("#17a6ea"));
			mTv_daily_work_list.setBackgroundResource(R.drawable.screening_background);
		} else {
			mTv_daily_work_list.setTextColor(Color.parseColor("#5a5a5a"));
			mTv_daily_work_list.setBackgroundResource(R.drawable.un_screening_background);
		}

		if (notOutOfTime == 0) {
			mTv_not_out_of_time.setTextColor(Color.parseColor("#17a6ea"));
			mTv_not_out_of_time.setBackgroundResource(R.drawable.screening_background);
		} else {
			mTv_not_out_of_time.setTextColor(Color.parseColor("#5a5a5a"));
			mTv_not_out_of_time.setBackgroundResource(R.drawable.un_screening_background);
		}

		if (outOfTime == 1) {
			mTv_out_of_time.setTextColor(Color.parseColor("#17a6ea"));
			mTv_out_of_time.setBackgroundResource(R.drawable.screening_background);
		} else {
			mTv_out_of_time.setTextColor(Color.parseColor("#5a5a5a"));
			mTv_out_of_time.setBackgroundResource(R.drawable.un_screening_background);
		}
		// Must follow the repaint, so the pending values that the next tap toggles agree with what
		// each chip now shows.
		synchronousState();
	}

	/**
	 * 把菜单上方显示的状态值和临时状态值同步
	 */
	private void synchronousState() {
		// Without this copy, a tap made in an earlier drawer session that was not confirmed would
		// leave a stale pending value, and the next tap would toggle from the wrong state.
		temporaryStateInspector = isInspector;
		temporaryStateIsSelfChecking = isSelfChecking;
		temporaryStateWhetherDailyWork = whetherDailyWork;
		temporaryStateWhetherUrgent = whetherUrgent;
		temporaryStateNotOutOfTime = notOutOfTime;
		temporaryStateWOutOfTime = outOfTime;
		temporaryStateEquipment = isEquipment;
		temporaryStateEquipmentMaintenance = isEquipmentMaintenance;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_acceptanceof_work_back:
				finish();
				break;
			case R.id.tv_acceptanceof_filter:
				// The filter drawer sits on the right edge.
				mDl_acceptanceof_screen.openDrawer(Gravity.RIGHT);
				break;
			case R.id.tv_screen_reset:
				AllMenuReset();
				break;
			case R.id.tv_screen_confirm:
				// closeDrawers animates, so onDrawerClosed runs after this handler has already set
				// whetherPressConfirm to true. The type selections are therefore kept, not rolled
				// back.
				mDl_acceptanceof_screen.closeDrawers();
				finalState();
				// Only the event for the visible page is posted. A position outside 0 to 3 posts
				// nothing.
				if (viewpagerFragmentPosition == 0) {
					StaffWorkListAcceptZeroEntity staffWorkListAcceptZeroEntity = new StaffWorkListAcceptZeroEntity();
					EventBus.getDefault().post(staffWorkListAcceptZeroEntity);
				} else if (viewpagerFragmentPosition == 1) {
					EventBus.getDefault().post(new StaffWorkListAcceptOneEntity());
				} else if (viewpagerFragmentPosition == 2) {
					EventBus.getDefault().post(new StaffWorkListAcceptTwoEntity());
				} else if (viewpagerFragmentPosition == 3) {
					EventBus.getDefault().post(new StaffWorkListAcceptThreeEntity());
				}
				whetherPressConfirm = true;
				break;
			case R.id.tv_screen_inspection_plan:
				// changeState receives the value before the toggle. From 1, the chip is painted
				// unselected and the value becomes -1. From -1, the chip is painted selected and
				// the value is restored to 1.
				if (temporaryStateInspector == 1) {
					changeState(temporaryStateInspector, mTv_screen_inspection_plan);
					temporaryStateInspector = -1;
				} else {
					changeState(temporaryStateInspector, mTv_screen_inspection_plan);
					temporaryStateInspector = 1;
				}
				break;
			case R.id.tv_screen_self_reporting:
				if (temporaryStateIsSelfChecking == 2) {
					changeState(temporaryStateIsSelfChecking, mTv_screen_self_reporting);
					temporaryStateIsSelfChecking = -1;
				} else {
					changeState(temporaryStateIsSelfChecking, mTv_screen_self_reporting);
					temporaryStateIsSelfChecking = 2;
				}
				break;
			case R.id.tv_urgent_work_list:
				if (temporaryStateWhetherUrgent == 2) {
					changeState(temporaryStateWhetherUrgent, mTv_urgent_work_list);
					temporaryStateWhetherUrgent = -1;
				} else {
					changeState(temporaryStateWhetherUrgent, mTv_urgent_work_list);
					temporaryStateWhetherUrgent = 2;
				}
				break;
			case R.id.tv_daily_work_list:
				if (temporaryStateWhetherDailyWork == 1) {
					changeState(temporaryStateWhetherDailyWork, mTv_daily_work_list);
					temporaryStateWhetherDailyWork = -1;
				} else {
					changeState(temporaryStateWhetherDailyWork, mTv_daily_work_list);
					temporaryStateWhetherDailyWork = 1;
				}
				break;
			case R.id.tv_not_out_of_time:
				// The "on" code here is 0, which changeState also treats as selected.
				if (temporaryStateNotOutOfTime == 0) {
					changeState(temporaryStateNotOutOfTime, mTv_not_out_of_time);
					temporaryStateNotOutOfTime = -1;
				} else {
					changeState(temporaryStateNotOutOfTime, mTv_not_out_of_time);
					temporaryStateNotOutOfTime = 0;
				}
				break;
			case R.id.tv_out_of_time:
				if (temporaryStateWOutOfTime == 1) {
					changeState(temporaryStateWOutOfTime, mTv_out_of_time);
					temporaryStateWOutOfTime = -1;
				} else {
					changeState(temporaryStateWOutOfTime, mTv_out_of_time);
					temporaryStateWOutOfTime = 1;
				}
				break;
			case R.id.rl_location_area_name:
				// Area switching is offered only for dealType "3". The login entity and noChecked
				// -1 travel in a bundle under the key "loginInfo", and the reply is matched in
				// onActivityResult by request code 1006.
				if (dealType != null && !dealType.equals("") && dealType.equals("3")) {
					LoginEntity loginInfo = SharedPerferenceUtil.getLoginInfo(this);
					Intent intent = new Intent(this, JobAcceptanceSwitchAreaActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("loginEntity", loginInfo);
					bundle.putInt("noChecked", -1);
					intent.putExtra("loginInfo", bundle);
					startActivityForResult(intent, 1006);
				}
				break;
			case R.id.tv_screen_equipment_inspection:
				if (temporaryStateEquipment == 3) {
					changeState(temporaryStateEquipment, mTv_screen_equipment_inspection);
					temporaryStateEquipment = -1;
				} else {
					changeState(temporaryStateEquipment, mTv_screen_equipment_inspection);
					temporaryStateEquipment = 3;
				}
				break;
			case R.id.tv_screen_equipment_maintenance:
				if (temporaryStateEquipmentMaintenance == 4) {
					changeState(temporaryStateEquipmentMaintenance, mTv_screen_equipment_maintenance);
					temporaryStateEquipmentMaintenance = -1;
				} else {
					changeState(temporaryStateEquipmentMaintenance, mTv_screen_equipment_maintenance);
					temporaryStateEquipmentMaintenance = 4;
				}
				break;
		}
	}

	/**
	 * Commits every pending value at once, so the filter only changes on confirm. For dealType
	 * "3", the id list is rebuilt from the live grid selections. If no type is selected, the list
	 * ends up empty and getTaskTypeId returns [].
	 */
	private void finalState() {
		isInspector = temporaryStateInspector;
		isSelfChecking = temporaryStateIsSelfChecking;
		whetherDailyWork = temporaryStateWhetherDailyWork;
		whetherUrgent = temporaryStateWhetherUrgent;
		notOutOfTime = temporaryStateNotOutOfTime;
		outOfTime = temporaryStateWOutOfTime;
		isEquipment = temporaryStateEquipment;
		isEquipmentMaintenance = temporaryStateEquipmentMaintenance;
		if (dealType != null && !dealType.equals("") && dealType.equals("3")) {
			if (dataBeanListId.size() > 0) {
				dataBeanListId.clear();
			}
			for (TypeOfReportEntity.DataBean dataBean : dataBeanList) {
				if (dataBean.getSelectedState()) {
					dataBeanListId.add(dataBean.getId() + "");
				}
			}
		}
	}

	/**
	 * Paints the opposite of the state passed in, because callers pass the value before toggling.
	 * Any "on" code from 0 to 4 gives the unselected style. Anything else, such as -1, gives the
	 * selected style.
	 */
	private void changeState(int tmp_state, TextView textView) {
		if (tmp_state == 1 || tmp_state == 0 || tmp_state == 2 || tmp_state == 3 || tmp_state == 4) {
			textView.setTextColor(Color.parseColor("#5a5a5a"));
			textView.setBackgroundResource(R.drawable.un_screening_background);
		} else {
			textView.setTextColor(Color.parseColor("#17a6ea"));
			textView.setBackgroundResource(R.drawable.screening_background);
		}
	}

	private DrawerLayout.SimpleDrawerListener mSimpleDrawerListener = new DrawerLayout.SimpleDrawerListener() {
		@Override
		public void onDrawerOpened(View drawerView) {
			// A clickable drawer view consumes its own touches, so taps on empty drawer space do
			// not fall through to the list underneath.
			drawerView.setClickable(true);
			initDrawerLayout();
			whetherPressReset = false;
			whetherPressConfirm = false;
		}

		@Override
		public void onDrawerClosed(View drawerView) {
			super.onDrawerClosed(drawerView);
			// Type reconciliation applies only where the type grid exists, which is dealType "3".
			if (dealType != null && !dealType.equals("") && dealType.equals("3")) {
				workListTypeWhetherReset();
			}
		}
	};

	/**
	 * Serves a fixed list of four fragment instances, so getItem returns the same object for a
	 * position every time.
	 */
	public class AcceptanceOfWorkAdapter extends FragmentStatePagerAdapter {
		private List<Fragment> mFragmentList;

		public AcceptanceOfWorkAdapter(FragmentManager fm, List<Fragment> mFragmentList) {
			super(fm);
			this.mFragmentList = mFragmentList;
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}

		/**
		 * Because the empty body skips the superclass removal, a page's fragment is never removed
		 * from the FragmentManager when it leaves the offscreen range.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		/**
		 * Inflates the tab layout without a parent. Position 0 gets the selected color at size 13,
		 * and positions 1 to 3 get the plain color at size 12; setupBottomButton later replaces
		 * these sizes with 14 and 13.
		 */
		public View getTabView(int position) {
			Log.e("TAG", "position=" + position);
			View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_acceptanceof_work, null);
			TextView mTab_label_name = (TextView) view.findViewById(R.id.tab_label_name);
			TextView tab_label_number = (TextView) view.findViewById(R.id.tab_label_number);
			if (position == 0) {
				mTab_label_name.setText(mBottomButtonName[0]);
				mTab_label_name.setTextColor(Color.parseColor("#019fd9"));
				mTab_label_name.setTextSize(13);
			}
			if (position == 1) {
				mTab_label_name.setText(mBottomButtonName[1]);
				mTab_label_name.setTextColor(Color.parseColor("#2a2a2a"));
				mTab_label_name.setTextSize(12);
			}
			if (position == 2) {
				mTab_label_name.setText(mBottomButtonName[2]);
				mTab_label_name.setTextColor(Color.parseColor("#2a2a2a"));
				mTab_label_name.setTextSize(12);
			}
			if (position == 3) {
				mTab_label_name.setText(mBottomButtonName[3]);
				mTab_label_name.setTextColor(Color.parseColor("#2a2a2a"));
				mTab_label_name.setTextSize(12);
			}
			return view;
		}
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// Because setupWithViewPager links the pager to the tabs, swiping a page also lands here.
		// The stored position then drives which refresh event confirm posts.
		viewpagerFragmentPosition = tab.getPosition();
		setupBottomButton(tab.getPosition());
		mVp_acceptanceof_work.setCurrentItem(tab.getPosition());

		TAB_SELECT_STATU = tab.getPosition() + 1;
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}

	//绑定滑动时字体大小改变
	private void setupBottomButton(int tab_position) {
		// The selected tab gets size 14 and the highlight color on both its name and its number;
		// every other tab gets size 13 and the plain color. This depends on the custom views set
		// in intComponent, since getCustomView would otherwise be null.
		for (int i = 0; i < mTl_acceptanceof_work.getTabCount(); i++) {
			View tab_view = mTl_acceptanceof_work.getTabAt(i).getCustomView();
			TextView mTab_label_name = (TextView) tab_view.findViewById(R.id.tab_label_name);
			TextView tab_label_number = (TextView) tab_view.findViewById(R.id.tab_label_number);
			if (i == tab_position) {
				mTab_label_name.setTextSize(14);
				mTab_label_name.setTextColor(Color.parseColor("#019fd9"));
				tab_label_number.setTextColor(Color.parseColor("#019fd9"));
			} else {
				mTab_label_name.setTextSize(13);
				mTab_label_name.setTextColor(Color.parseColor("#2a2a2a"));
				tab_label_number.setTextColor(Color.parseColor("#2a2a2a"));
			}
		}
	}

	/**
	 * 更新各页签数量
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(InspectionSheetProcessingEntity inspectionSheetProcessingEntity) {
		// Assumes exactly four tabs with custom views. Runs on the main thread because it updates
		// views.
		View tab_view_daichuli = mTl_acceptanceof_work.getTabAt(0).getCustomView();
		TextView daichuli_name = (TextView) tab_view_daichuli.findViewById(R.id.tab_label_name);
		TextView daichuli_number = (TextView) tab_view_daichuli.findViewById(R.id.tab_label_number);
		View tab_view_chulizhong = mTl_acceptanceof_work.getTabAt(1).getCustomView();
		TextView chulizhong_name = (TextView) tab_view_chulizhong.findViewById(R.id.tab_label_name);
		TextView chulizhong_number = (TextView) tab_view_chulizhong.findViewById(R.id.tab_label_number);
		View tab_view_daiyanshou = mTl_acceptanceof_work.getTabAt(2).getCustomView();
		TextView daiyanshou_name = (TextView) tab_view_daiyanshou.findViewById(R.id.tab_label_name);
		TextView daiyanshou_number = (TextView) tab_view_daiyanshou.findViewById(R.id.tab_label_number);
		View tab_view_yiwancheng = mTl_acceptanceof_work.getTabAt(3).getCustomView();
		TextView yiwancheng_name = (TextView) tab_view_yiwancheng.findViewById(R.id.tab_label_name);
		TextView yiwancheng_number = (TextView) tab_view_yiwancheng.findViewById(R.id.tab_label_number);

		// Replaces each label with its name plus a count. For example, a daichuli count of 5 shows
		// "待处理(5)".
		daichuli_name.setText("待处理(" + inspectionSheetProcessingEntity.getData().getCountData().getDaichuli() + ")");
		chulizhong_name.setText("处理中(" + inspectionSheetProcessingEntity.getData().getCountData().getChulizhong() + ")");
		daiyanshou_name.setText("待验收(" + inspectionSheetProcessingEntity.getData().getCountData().getDaiyanshou() + ")");
		yiwancheng_name.setText("已完成(" + inspectionSheetProcessingEntity.getData().getCountData().getWancheng() + ")");


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops count events from reaching views of a destroyed activity.
		if (mEventBus != null) {
			mEventBus.unregister(this);
		}
		mDl_acceptanceof_screen.removeDrawerListener(mSimpleDrawerListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1006 with a Mark extra of 1 is applied. A missing Mark reads as 2 and is
		// ignored, and missing ids read as 0.
		if (requestCode == 1006 && data != null) {
			if (data.getIntExtra("Mark", 2) == 1) {
				villageId = data.getIntExtra("communityId", 0);
				String communityName = data.getStringExtra("commuityName");
				workerId = data.getIntExtra("masterId", 0);
				mTv_location_area_name.setText(communityName);
				// The new area resets every filter and reloads the visible tab.
				resetAllState();
			}
		}
	}

	/**
	 * Resets only the pending values, repainting each chip that was off. The statics stay as they
	 * are until confirm, so closing the drawer without confirming keeps the old filter.
	 */
	private void AllMenuReset() {
		if (temporaryStateInspector != 1) {
			temporaryStateInspector = 1;
			mTv_screen_inspection_plan.setTextColor(Color.parseColor("#17a6ea"));
			mTv_screen_inspection_plan.setBackgroundResource(R.drawable.screening_background);
		}
		if (temporaryStateIsSelfChecking != 2) {
			temporaryStateIsSelfChecking = 2;
			mTv_screen_self_reporting.setTextColor(Color.parseColor("#17a6ea"));
			mTv_screen_self_reporting.setBackgroundResource(R.drawable.screening_background);
		}
		if (temporaryStateEquipment != 3) {
			temporaryStateEquipment = 3;
			mTv_screen_equipment_inspection.setTextColor(Color.parseColor("#17a6ea"));
			mTv_screen_equipment_inspection.setBackgroundResource(R.drawable.screening_background);
		}
		if (temporaryStateEquipmentMaintenance != 4) {
			temporaryStateEquipmentMaintenance = 4;
			mTv_screen_equipment_maintenance.setTextColor(Color.parseColor("#17a6ea"));
			mTv_screen_equipment_maintenance.setBackgroundResource(R.drawable.screening_background);
		}
		if (temporaryStateWhetherUrgent != 2) {
			temporaryStateWhetherUrgent = 2;
			mTv_urgent_work_list.setTextColor(Color.parseColor("#17a6ea"));
			mTv_urgent_work_list.setBackgroundResource(R.drawable.screening_background);
		}
		if (temporaryStateWhetherDailyWork != 1) {
			temporaryStateWhetherDailyWork = 1;
			mTv_daily_work_list.setTextColor(Color.parseColor("#17a6ea"));
			mTv_daily_work_list.setBackgroundResource(R.drawable.screening_background);
		}
		if (temporaryStateNotOutOfTime != 0) {
			temporaryStateNotOutOfTime = 0;
			mTv_not_out_of_time.setTextColor(Color.parseColor("#17a6ea"));
			mTv_not_out_of_time.setBackgroundResource(R.drawable.screening_background);
		}
		if (temporaryStateWOutOfTime != 1) {
			temporaryStateWOutOfTime = 1;
			mTv_out_of_time.setTextColor(Color.parseColor("#17a6ea"));
			mTv_out_of_time.setBackgroundResource(R.drawable.screening_background);
		}
		if (dealType != null && !dealType.equals("") && dealType.equals("3")) {
			managerReset();
		}
	}

	/**
	 * Selects every type in the live list only. The backup is untouched, so if the drawer closes
	 * without a confirm, the previous selection comes back.
	 */
	private void managerReset() {
		whetherPressReset = true;
		for (int i = 0; i < dataBeanList.size(); i++) {
			dataBeanList.get(i).setSelectedState(true);
		}
		if (typeOfReportAdapter != null) {
			typeOfReportAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The name saved in shared preferences is shown first, and the login community name is the
	 * fallback. An exception, such as a null community, is caught and logged, leaving the label as
	 * it was.
	 */
	private void setCommunityName() {
		String communityName = SharedPerferenceUtil.getCommuityName(this);
		try {
			if (communityName != null && !communityName.equals("")) {
				mTv_location_area_name.setText(communityName);
			} else {
				String name = loginInfo.getCommunity().getName();
				if (name != null && !name.equals("")) {
					mTv_location_area_name.setText(name);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getTypeOfWorkData() {
		// The reply arrives in onSuccess, tagged with request_query_type_of_report_mark.
		DataInterface.requestTypeOfreportList(this);
	}

	@Override
	public void onSuccess(String result, int biz) {
		// Only the type-list reply is handled. onError and onCancelled do nothing, so a failed
		// request leaves the grid empty.
		switch (biz) {
			case DataInterface.request_query_type_of_report_mark:
				analyzingNewspaperType(result);
				break;
		}
	}

	@Override
	public void onError(Throwable ex, int biz) {

	}

	@Override
	public void onCancelled(int biz) {

	}

	/**
	 * A code of 0 means success. The data is appended to the live list, and for each item a backup
	 * with the same fields is added at the same index, along with its id. As a result,
	 * dataBeanListId starts out holding every loaded type. Empty data hides the grid and label, a
	 * non-zero code toasts the server message, and parse exceptions are logged.
	 */
	private void analyzingNewspaperType(String result) {
		try {
			typeOfReportEntity = JsonParserUtil.getSingleBean(result, TypeOfReportEntity.class);
			if (typeOfReportEntity.getCode() == 0) {
				if (typeOfReportEntity.getData() != null && typeOfReportEntity.getData().size() > 0) {
					dataBeanList.addAll(typeOfReportEntity.getData());
					typeOfReportAdapter.notifyDataSetChanged();
					for (int i = 0; i < dataBeanList.size(); i++) {
						TypeOfReportEntity.DataBean dataBean = dataBeanList.get(i);
						//这种复制方式不是深度复制是浅复制
						TypeOfReportEntity.DataBean copy_dataBean = new TypeOfReportEntity.DataBean(dataBean.getRowState(), dataBean.getCreateDate(), dataBean.getId(), dataBean.getTypeName(), dataBean.getSort(), dataBean.getLastModifiedDate(), dataBean.getSelectedState());
						copyDataBeanList.add(copy_dataBean);
						dataBeanListId.add(dataBean.getId() + "");
					}
				} else {
					mTv_work_list_type.setVisibility(View.GONE);
					mRv_screen_work_list_type.setVisibility(View.GONE);
				}
			} else {
				ToastUtil.show(AcceptanceOfWorkActivity.this, typeOfReportEntity.getMessage());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void judgeTheRole() {
		// The adapter wraps dataBeanList itself, so the response handler's addAll followed by
		// notifyDataSetChanged is enough to fill the grid.
		getTypeOfWorkData();
		initRecyclerView();
	}

	/**
	 * Two-column grid. A tap flips the item's selection in the live list and repaints the tapped
	 * text view directly instead of rebinding the row.
	 */
	private void initRecyclerView() {
		typeOfReportAdapter = new StaffReportTypeAdapter(R.layout.item_staff_report_type, dataBeanList);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
		mRv_screen_work_list_type.setLayoutManager(gridLayoutManager);
		mRv_screen_work_list_type.setAdapter(typeOfReportAdapter);
		typeOfReportAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// The position indexes dataBeanList, which is the list the adapter was built with.
				boolean selected = dataBeanList.get(position).getSelectedState();
				TextView tv_staff_report_type = (TextView) view.findViewById(R.id.tv_staff_report_type);
				if (selected) {
					dataBeanList.get(position).setSelectedState(false);
					tv_staff_report_type.setTextColor(Color.parseColor("#5a5a5a"));
					tv_staff_report_type.setBackgroundResource(R.drawable.un_screening_background);
				} else {
					dataBeanList.get(position).setSelectedState(true);
					tv_staff_report_type.setTextColor(Color.parseColor("#17a6ea"));
					tv_staff_report_type.setBackgroundResource(R.drawable.screening_background);
				}
			}
		});
	}

	//切换小区后重置筛选状态
	public void resetAllState() {
		// Called after an area switch. All eight flags below return to their defaults.
		// initDrawerLayout then syncs the pending values, and every type is reselected in both
		// lists before the visible tab is refreshed.
		isInspector = 1;//巡检计划
		isSelfChecking = 2;//自报
		isEquipment = 3;//设备巡检
		isEquipmentMaintenance = 4;//设备维修
		whetherDailyWork = 1;//日常工单
		whetherUrgent = 2;//是否紧急
		notOutOfTime = 0;//是否未超时
		outOfTime = 1;//是否超时
		// Repaints the chips from the defaults set above and copies them into the pending fields.
		initDrawerLayout();
		// The id list is cleared and then refilled from the backup list, so after the loop it
		// holds every type id.
		dataBeanListId.clear();
		for (int i = 0; i < dataBeanList.size(); i++) {
			dataBeanList.get(i).setSelectedState(true);
		}
		if (typeOfReportAdapter != null) {
			typeOfReportAdapter.notifyDataSetChanged();
		}
		for (int i = 0; i < dataBeanList.size(); i++) {
			copyDataBeanList.get(i).setSelectedState(true);
			dataBeanListId.add(copyDataBeanList.get(i).getId() + "");
		}
		// Posts the refresh event for the visible page, using the same mapping as confirm, so that
		// page reloads with the new area and default filters.
		if (viewpagerFragmentPosition == 0) {
			StaffWorkListAcceptZeroEntity staffWorkListAcceptZeroEntity = new StaffWorkListAcceptZeroEntity();
			EventBus.getDefault().post(staffWorkListAcceptZeroEntity);
		} else if (viewpagerFragmentPosition == 1) {
			EventBus.getDefault().post(new StaffWorkListAcceptOneEntity());
		} else if (viewpagerFragmentPosition == 2) {
			EventBus.getDefault().post(new StaffWorkListAcceptTwoEntity());
		} else if (viewpagerFragmentPosition == 3) {
			EventBus.getDefault().post(new StaffWorkListAcceptThreeEntity());
		}
	}
}
