/*
 * Runs a three-tab order screen: grab orders, my orders and all workers, with a header showing the
 * worker's name and availability status. Every tab change, from a bottom button, restore or bus
 * event, goes through showFragment. That sets the header, highlights the button and shows one
 * cached fragment while hiding the others in one shared transaction. View and fragment setup waits
 * for the first window focus, while EventBus registration happens in onStart and intent and login
 * checks run on every resume. A status picked in the overlay chooser flows through
 * loginStatusChanged and changePopupSelected, which store it and post SwitchStatusEntity.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obrevo.guest.R;
import com.obrevo.guest.application.MyAppManager;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.ClickNormalRefreshOrderEntity;
import com.obrevo.guest.entity.ClickSeriousRefreshOrderEntity;
import com.obrevo.guest.entity.CloseOrderEntity;
import com.obrevo.guest.entity.GrabOrderRefreshEntity;
import com.obrevo.guest.entity.JumpOrderEntity;
import com.obrevo.guest.entity.LoginEntity;
import com.obrevo.guest.entity.LoginStatusEntity;
import com.obrevo.guest.entity.NetworkConnectEntity;
import com.obrevo.guest.entity.NetworkErrorEntity;
import com.obrevo.guest.entity.PushOrderEntity;
import com.obrevo.guest.entity.ResultEntity;
import com.obrevo.guest.entity.SwitchStatusEntity;
import com.obrevo.guest.fragment.OwnerMyOrderFragment;
import com.obrevo.guest.fragment.OwnerRealTimeOrderFragment;
import com.obrevo.guest.fragment.SwitchStatusFragment;
import com.obrevo.guest.fragment.WorkersFragment;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.AnimationUtil;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.PushUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_owner_work_order)
public class OwnerWorkOrderActivity extends BaseActivity implements View.OnClickListener, HttpCenter.XCallBack, SwitchStatusFragment.SwitchStatusListener {

	/**
	 * main tab
	 */
	public static final int GRAB_ORDER = 0;//抢单
	public static final int MY_ORDER = 1;//我的订单
	public static final int ALL_WORKERS = 2;//所有师傅
	/**
	 * Static, so it is shared by every instance of this activity; it holds the tab last shown by
	 * showFragment and is what onSaveInstanceState stores under "position".
	 */
	public static int mLastSelectedFragment = -1;

	/**
	 * tab_type
	 */
	private static final int TAB_SERIOUS = 0;
	private static final int TAB_NORMAL = 1;

	/**
	 * worker status
	 */
	private static final int REST_WORKER = 0;
	/**
	 * Status codes 0, 1 and 2 are matched against the stored status, the chooser result and
	 * LoginStatusEntity; any other value gets no icon change.
	 */
	private static final int BUSY_WORKER = 1;
	private static final int IDLE_WOKDER = 2;

	/**
	 * worker role
	 */
	private static final int ROLE_WORKER = 0;//普通师傅
	private static final int ROLE_MASTER = 1;//维修大师
	private static final int ROLE_MANAGER = 2;//维修经理

	private ImageView mIVGrab, mIVMyOrder, mIVAllWorker, mIVBack;// 抢单，我的订单，所有师傅的图片控件
	private TextView mTVWorkerName, mTVGrab, mTVMyOrder, mTVAllWorker, mTVExit, mTextViewLoginState, mTVTitle; // 抢单，我的订单，所有师傅的文字控件，姓名，状态，退出
	private ImageView mImageViewLoginState, mImageViewDownArrow; //抢单界面右侧登录状态

	private LinearLayout mLLGrab, mLLMyOrder, mLLAllWorker, mLinearLayoutLoginState;
	private RelativeLayout mRLState;
	private RelativeLayout mLLNetworkError;

	private OwnerRealTimeOrderFragment mGrabFragment;
	private SwitchStatusFragment mSwitchStatusFragment;

	/**
	 * One transaction field is shared by showFragment and hideFragment; hideFragment adds its hide
	 * steps to whatever transaction was begun last, so it must be called after beginTransaction
	 * and before commit.
	 */
	private FragmentTransaction mFragmentTransaction;
	private WorkersFragment mMaintenanceMasterFragment;
	private OwnerMyOrderFragment mMyOrderFragment;

	//上次点击的时间
	private long mLastClickMills;
	private MaterialDialog mMaterialDialog;

	private FragmentManager mFragmentManager;

	/**
	 * Both lists follow tab order (grab, my order, all workers), matching the constants 0 to 2;
	 * resetButton walks the text list to grey every label.
	 */
	private List<ImageView> mImageViewList;//存放下面三个图片
	private List<TextView> mTextViewList;//存放下面三个文字

	private EventBus mEventBus;
	/**
	 * Set after the first window focus so init runs only once, even though focus changes many
	 * times.
	 */
	private boolean hasInit;
	/**
	 * Defaults to the grab tab; onRestoreInstanceState overwrites it before the window gets focus,
	 * so initFragment sees the restored value.
	 */
	private int mRestoredTab = GRAB_ORDER;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// init later looks up views in whatever content view is set by the time the window first
		// gains focus.
		setContentView(R.layout.activity_main);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Views, fragments, listeners and the stored status are set up here rather than in
		// onCreate, so the first onResume runs before any of them exist.
		if(!hasInit) {
			init();
			hasInit = true;
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// getInt returns 0 when the key is absent, which is the grab tab; a saved -1 is turned
		// into the grab tab by initFragment.
		mRestoredTab = savedInstanceState.getInt("position");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("position", mLastSelectedFragment);
	}

	/**
	 * Last tab fragment shown; showFragment compares it with the grab fragment to decide whether
	 * to post a refresh, and returns it.
	 */
	private Fragment tempFragment = null;
	private int index = 0;

	private void init() {
		MyAppManager.getAppManager().addActivity(this);
		AnimationUtil.initActivity(this);
		initComponent();
		// initFragment shows the restored tab, or the grab tab, which updates the title and bottom buttons, so
		// initComponent must run before it.
		initFragment();
		registerListener();
		// Applies the stored status to the header after initComponent has found its views; this
		// also saves it again and posts SwitchStatusEntity.
		initLoginStatus();
		needSecondLogin();
	}

	/**
	 * 初始化登录状态
	 */
	private void initLoginStatus() {
		// A stored value outside 0 to 2 falls to the default branch of loginStatus, which starts
		// push instead of restarting it.
		loginStatus(SharedPerferenceUtil.getLoginStatus(this));
		SharedPerferenceUtil.reduceHomePageRedDot(this, 1, 2);
	}

	/**
	 * 根据维修类型加载相关界面
	 */
	private void initIntentParams() {
		try {
			// 维修类型
			getIntent().getIntExtra("tab", -1);
			// 维修类型所携带的信息
			Bundle tabParams = getIntent().getBundleExtra("tabParams");
			// Runs on every resume, so the same tabParams post the same refresh again until
			// onNewIntent replaces the intent.
			if (tabParams != null) {
				// A bundle without "tab" gives 0 from getInt, so it is handled as TAB_SERIOUS and
				// posts the serious refresh.
				switch (tabParams.getInt("tab")) {
					case TAB_SERIOUS:// 严重
						EventBus.getDefault().post(new ClickSeriousRefreshOrderEntity());
						break;
					case TAB_NORMAL:// 普通
						EventBus.getDefault().post(new ClickNormalRefreshOrderEntity());
						break;
					default:
						break;
				}
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * 初始化控件
	 */
	private void initComponent() {
		try {

			mLLGrab = (LinearLayout) findViewById(R.id.act_main_ll_grab);
			mIVGrab = (ImageView) findViewById(R.id.act_main_iv_grab);
			mTVGrab = (TextView) findViewById(R.id.act_main_tv_grab);
			mLLMyOrder = (LinearLayout) findViewById(R.id.act_main_ll_my_order);
			mIVMyOrder = (ImageView) findViewById(R.id.act_main_iv_my_order);
			mTVMyOrder = (TextView) findViewById(R.id.act_main_tv_my_order);
			mLLAllWorker = (LinearLayout) findViewById(R.id.act_main_ll_all_worker);
			mIVAllWorker = (ImageView) findViewById(R.id.act_main_iv_all_worker);
			mTVAllWorker = (TextView) findViewById(R.id.act_main_tv_all_worker);
			mTVWorkerName = (TextView) findViewById(R.id.act_main_tv_repair_worker_name);
			mLLNetworkError = (RelativeLayout) findViewById(R.id.act_main_ll_network);
			mImageViewDownArrow = (ImageView) findViewById(R.id.act_main_imageview_down_arrow);
			mTVExit = (TextView) findViewById(R.id.act_main_tv_exit);
			mLinearLayoutLoginState = (LinearLayout) findViewById(R.id.act_main_layout_login_state);
			mImageViewLoginState = (ImageView) findViewById(R.id.act_main_imageview_login_state);
			mTextViewLoginState = (TextView) findViewById(R.id.act_main_textview_login_state);
			mTVTitle = (TextView) findViewById(R.id.act_main_tv_repair_title);
			mRLState = (RelativeLayout) findViewById(R.id.act_main_imageview_rl_login_state);
			mIVBack = (ImageView) findViewById(R.id.act_main_iv_back);

			// The lists are filled before the login info is read, so a failure on a missing login
			// record is caught after they already exist.
			mImageViewList = new ArrayList<>();
			mTextViewList = new ArrayList<>();

			mImageViewList.add(mIVGrab);
			mImageViewList.add(mIVMyOrder);
			mImageViewList.add(mIVAllWorker);

			mTextViewList.add(mTVGrab);
			mTextViewList.add(mTVMyOrder);
			mTextViewList.add(mTVAllWorker);

			LoginEntity lg = SharedPerferenceUtil.getLoginInfo(OwnerWorkOrderActivity.this);
			// Name and role name are joined with no separator.
			mTVWorkerName.setText(lg.getMaster().getName() + lg.getMaster().getRoleName());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 注册监听
	 */
	private void registerListener() {
		try {
			mIVBack.setOnClickListener(this);
			mLLGrab.setOnClickListener(this);
			mLLMyOrder.setOnClickListener(this);
			mLLAllWorker.setOnClickListener(this);
			mTextViewLoginState.setOnClickListener(this);
			mLinearLayoutLoginState.setOnClickListener(this);
			mImageViewDownArrow.setOnClickListener(this);
			mTVExit.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据选项切换标题样式
	 */
	private void titleControl(int type) {
		// Values other than the three tabs leave the header as it is.
		switch(type) {
			case GRAB_ORDER:
			case MY_ORDER:
				normalTitle();
				break;
			case ALL_WORKERS:
				specialTitle();
				break;
		}
	}

	/**
	 * 是否需要重新登录
	 */
	private void needSecondLogin() {
		try {
			// The stored flag alone decides whether to log in again; this runs from every onResume
			// and once more from init.
			if(SharedPerferenceUtil.isNeedSecondLogin(this)) {
				// The current push registration id is stored first so the login request and
				// setNeedSecondLogin send the same id that is read back on the next line.
				SharedPerferenceUtil.saveRegisterId(this, JPushInterface.getRegistrationID(this));
				String channelId = SharedPerferenceUtil.getChannelId(this);
				String registerId = SharedPerferenceUtil.getRegisterId(this);
				LoginEntity lg = SharedPerferenceUtil.getLoginInfo(this);
				// The community id sent to login is read from MyApplication after this refresh may
				// have run; the login record lg was read before it.
				if(MyApplication.communityId == -1) {
					SharedPerferenceUtil.refreshLoginInfo(this);
				}
				DataInterface.login(this, lg.getMaster().getPhone(), lg.getMaster().getPassword(), channelId, registerId, MyApplication.communityId);
				SharedPerferenceUtil.setNeedSecondLogin(this, channelId, registerId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Back and exit both notify SharedPerferenceUtil before finishing; the three status views
		// open the same chooser.
		switch (v.getId()) {
			case R.id.act_main_imageview_down_arrow:
			case R.id.act_main_textview_login_state:
			case R.id.act_main_layout_login_state:
				showSwitchStatusFragment();
				break;
			case R.id.act_main_iv_back:
			case R.id.act_main_tv_exit:
				SharedPerferenceUtil.onMainActivityDestory(OwnerWorkOrderActivity.this);
				finish();
				break;
			case R.id.act_main_ll_all_worker:
				switchMainTab(ALL_WORKERS);
				break;
			case R.id.act_main_ll_grab:
				switchMainTab(GRAB_ORDER);
				break;
			case R.id.act_main_ll_my_order:
				switchMainTab(MY_ORDER);
				break;
		}
	}

	private void switchMainTab(int index) {
		showFragment(index);
	}

	/**
	 * 切换登录状态
	 */
	private void switchLoginStatus(final int status, int communityId) {
		DataInterface.switchLoginStatus(OwnerWorkOrderActivity.this, status, communityId);

	}

	private void selectedButton(int position) {
		// Greys all three buttons first, so exactly one is highlighted for a known tab and none
		// for any other value.
		resetButton();
		switch (position) {
			case GRAB_ORDER:
				mIVGrab.setImageResource(R.mipmap.bottom_grab_selected);
				mTVGrab.setTextColor(getResources().getColor(R.color.appTheme));
				break;
			case MY_ORDER:
				mIVMyOrder.setImageResource(R.mipmap.bottom_my_order_selected);
				mTVMyOrder.setTextColor(getResources().getColor(R.color.appTheme));
				break;
			case ALL_WORKERS:
				mIVAllWorker.setImageResource(R.mipmap.bottom_all_worker_selected);
				mTVAllWorker.setTextColor(getResources().getColor(R.color.appTheme));
				break;
		}
	}

	private void resetButton() {
		try {
			//所有TextView重置为未选中颜色
			for (TextView t : mTextViewList) {
				t.setTextColor(getResources().getColor(R.color.bottom_unselected));
			}
			//所有icon重置为未选中图片
			mIVGrab.setImageResource(R.mipmap.bottom_grab_unselected);
			mIVMyOrder.setImageResource(R.mipmap.bottom_my_order_unselected);
			mIVAllWorker.setImageResource(R.mipmap.bottom_all_worker_unselected);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 改变登录状态
	 */
	private void changePopupSelected(int status) {
		// Handles a status the user picked: like loginStatus, but it also shows a toast, and rest
		// does not restart push.
		switch (status) {
			case REST_WORKER:
				try {
					mImageViewLoginState.setImageResource(R.mipmap.status_rest);
					mTextViewLoginState.setText(R.string.leave);
					ToastUtil.show(R.string.switch_status_rest);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case BUSY_WORKER:
				try {
					mImageViewLoginState.setImageResource(R.mipmap.status_busy);
					mTextViewLoginState.setText(R.string.busy);
					PushUtil.restartPush(getApplicationContext());
					ToastUtil.show(R.string.switch_status_busy);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case IDLE_WOKDER:
				try {
					mImageViewLoginState.setImageResource(R.mipmap.status_idle);
					mTextViewLoginState.setText(R.string.idle);
					PushUtil.restartPush(getApplicationContext());
					ToastUtil.show(R.string.switch_status_idel);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
		// Saving and posting happen after the switch for any status, so listeners of
		// SwitchStatusEntity are told even when no branch matched.
		try {
			SharedPerferenceUtil.saveLoginStatus(this, status);
			EventBus.getDefault().post(new SwitchStatusEntity());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 改变自己的登录状态，改变图标
	 * @param status
	 */
	private void loginStatus(int status) {
		// Handles the stored status at start-up, without toasts; each icon update has its own try
		// so a missing view does not stop the save below.
		switch (status) {
			case REST_WORKER:
				try {
					mImageViewLoginState.setImageResource(R.mipmap.status_rest);
					mTextViewLoginState.setText(R.string.leave);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case BUSY_WORKER:
				try {
					mImageViewLoginState.setImageResource(R.mipmap.status_busy);
					mTextViewLoginState.setText(R.string.busy);
					PushUtil.restartPush(getApplicationContext());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case IDLE_WOKDER:
				try {
					mImageViewLoginState.setImageResource(R.mipmap.status_idle);
					mTextViewLoginState.setText(R.string.idle);
					PushUtil.restartPush(getApplicationContext());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				try {
					PushUtil.initPush(getApplicationContext());
				} catch (Exception e) {
					e.printStackTrace();
				}
		}

		// Unlike changePopupSelected, this save and post have no try, so a failure here propagates
		// to init.
		SharedPerferenceUtil.saveLoginStatus(this, status);
		EventBus.getDefault().post(new SwitchStatusEntity());

	}

	/**
	 * 初始化Fragment
	 */
	private void initFragment() {
		mFragmentManager = getSupportFragmentManager();
		// For example, a saved position of 1 reopens my orders, while a saved -1 opens the grab
		// tab.
		switchMainTab(mRestoredTab == -1 ? GRAB_ORDER : mRestoredTab);
	}

	/**
	 * Title样式 1
	 */
	private void normalTitle() {
		mIVBack.setVisibility(View.VISIBLE);
		mTVWorkerName.setVisibility(View.VISIBLE);
		mRLState.setVisibility(View.VISIBLE);
		// The exit text is hidden here; only the PushOrderEntity handler shows it.
		mTVExit.setVisibility(View.GONE);
		mTVTitle.setVisibility(View.GONE);
	}

	/**
	 * Title样式 2
	 */
	private void specialTitle(){
		mTVTitle.setVisibility(View.VISIBLE);
		mTVTitle.setText("所有师傅");
		mTVWorkerName.setVisibility(View.INVISIBLE);
		mRLState.setVisibility(View.GONE);
		mTVExit.setVisibility(View.GONE);
		mIVBack.setVisibility(View.GONE);
	}

	/**
	 * 只显示当前选中的Fragment
	 *
	 * @param index 当前选中的选项
	 */
	private Fragment showFragment(int index) {
		if (mFragmentManager == null) {
			mFragmentManager = getSupportFragmentManager();
		}
		// A fresh transaction per call; each branch commits it at most once, with
		// commitAllowingStateLoss, so a switch after the state is saved does not throw.
		mFragmentTransaction = mFragmentManager.beginTransaction();

		switch (index) {
			case GRAB_ORDER:

				try {
					titleControl(GRAB_ORDER);
					selectedButton(GRAB_ORDER);

					// Each tab follows the same three cases: create and add on first use, show if
					// still attached, or remove and add again if the instance exists but is no
					// longer attached.
					if (mGrabFragment == null) {
						mGrabFragment = new OwnerRealTimeOrderFragment();
						hideFragment(index);
						mFragmentTransaction.add(R.id.act_main2_container, mGrabFragment).commitAllowingStateLoss();
					} else if (mGrabFragment.isAdded()) {
						hideFragment(index);
						mFragmentTransaction.show(mGrabFragment).commitAllowingStateLoss();
					} else {
						mFragmentTransaction.remove(mGrabFragment);
						hideFragment(index);
						mFragmentTransaction.add(R.id.act_main2_container, mGrabFragment).commitAllowingStateLoss();
					}

					// The refresh is posted only when coming from another tab or on first display,
					// where tempFragment is null; tapping grab while it is showing posts nothing.
					if (tempFragment != mGrabFragment) {
						EventBus.getDefault().post(new GrabOrderRefreshEntity());
					}

					tempFragment = mGrabFragment;
					mLastSelectedFragment = GRAB_ORDER;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case MY_ORDER:
				try {
					titleControl(MY_ORDER);
					selectedButton(MY_ORDER);

					if (mMyOrderFragment == null) {
						mMyOrderFragment = new OwnerMyOrderFragment();
						hideFragment(index);
						mFragmentTransaction.add(R.id.act_main2_container, mMyOrderFragment).commitAllowingStateLoss();

					} else if (mMyOrderFragment.isAdded()) {
						hideFragment(index);
						mFragmentTransaction.show(mMyOrderFragment).commitAllowingStateLoss();
					} else {
						hideFragment(index);
						mFragmentTransaction.remove(mMyOrderFragment);
						mFragmentTransaction.add(R.id.act_main2_container, mMyOrderFragment).commitAllowingStateLoss();
					}

					tempFragment = mMyOrderFragment;
					mLastSelectedFragment = MY_ORDER;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case ALL_WORKERS:
				try {
					titleControl(ALL_WORKERS);
					selectedButton(ALL_WORKERS);

					if (mMaintenanceMasterFragment == null) {
						mMaintenanceMasterFragment = new WorkersFragment();
						hideFragment(index);
						mFragmentTransaction.add(R.id.act_main2_container, mMaintenanceMasterFragment).commitAllowingStateLoss();
					} else if (mMaintenanceMasterFragment.isAdded()) {
						hideFragment(index);
						mFragmentTransaction.show(mMaintenanceMasterFragment).commitAllowingStateLoss();
					} else {
						hideFragment(index);
						mFragmentTransaction.remove(mMaintenanceMasterFragment);
						mFragmentTransaction.add(R.id.act_main2_container, mMaintenanceMasterFragment).commitAllowingStateLoss();
					}

					tempFragment = mMaintenanceMasterFragment;
					mLastSelectedFragment = ALL_WORKERS;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

		}
		// An unknown index commits nothing and returns the previously shown fragment; a caught
		// exception returns whatever tempFragment held.
		return tempFragment;
	}

	/**
	 * 隐藏当前选项以外的Fragment
	 */
	private void hideFragment(int index) {
		// Only fragments already created are hidden, so on the first switch there may be nothing
		// to hide.
		switch(index) {
			case GRAB_ORDER:
				try {
					if (mMyOrderFragment != null) {
						mFragmentTransaction.hide(mMyOrderFragment);
					}
					if (mMaintenanceMasterFragment != null) {
						mFragmentTransaction.hide(mMaintenanceMasterFragment);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case MY_ORDER:
				try {
					if (mGrabFragment != null) {
						mFragmentTransaction.hide(mGrabFragment);
					}
					if (mMaintenanceMasterFragment != null) {
						mFragmentTransaction.hide(mMaintenanceMasterFragment);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case ALL_WORKERS:
				try {
					if (mGrabFragment != null) {
						mFragmentTransaction.hide(mGrabFragment);
					}
					if (mMyOrderFragment != null) {
						mFragmentTransaction.hide(mMyOrderFragment);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

		}
	}

	/**
	 * 显示切换自己登录状态
	 */
	private void showSwitchStatusFragment() {
		try{
			// Needs mFragmentManager, which initFragment sets; before init the resulting exception
			// is caught and printed.
			mFragmentTransaction = mFragmentManager.beginTransaction();
			// A new chooser is made on every open and replaces whatever is in the root container,
			// not the tab container.
			mSwitchStatusFragment = new SwitchStatusFragment();
			mSwitchStatusFragment.setSwitchStatusListener(OwnerWorkOrderActivity.this);
			mFragmentTransaction.replace(R.id.act_main2_root, mSwitchStatusFragment).commitAllowingStateLoss();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void loginStatusChanged(int status) {
		// Values other than 0 to 2 change nothing, but the chooser is still hidden.
		switch(status){
			case REST_WORKER:
				changePopupSelected(REST_WORKER);
				break;
			case BUSY_WORKER:
				changePopupSelected(BUSY_WORKER);
				break;
			case IDLE_WOKDER:
				changePopupSelected(IDLE_WOKDER);
				break;

		}
		hideSwitchStatusFragment();
	}

	@Override
	public void shouldHidePopWindow() {
		hideSwitchStatusFragment();
	}

	/**
	 * 关闭切换工人状态
	 */
	private void hideSwitchStatusFragment() {
		if (mSwitchStatusFragment != null) {
			// Hides rather than removes; the next open replaces it with a new instance.
			mFragmentTransaction = mFragmentManager.beginTransaction();
			mFragmentTransaction.hide(mSwitchStatusFragment).commitAllowingStateLoss();
		}
	}

	/**
	 * 处理接口返回
	 * @param result
	 */
	private void parseData(String result){
		try{

			SwitchStatusEntity se = JsonParserUtil.getSingleBean(result, SwitchStatusEntity.class);
			// A code of 0 always shows idle, whatever status was requested; any other code leaves
			// the header unchanged.
			if(se.getCode() == 0){
				mImageViewLoginState.setImageResource(R.mipmap.status_idle);
				mTextViewLoginState.setText(R.string.idle);
				PushUtil.restartPush(getApplicationContext());
			}

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {

		try{
			// Login info is refreshed before needSecondLogin reads it, and intent params are
			// handled before super.onResume is reached.
			SharedPerferenceUtil.refreshLoginInfo(this);
			needSecondLogin();
			initIntentParams();
			PushUtil.restartPush(this);
			super.onResume();
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// closeType 1 sends the user to the login screen and ends this one; otherwise the new
		// intent is stored so the following onResume reads its tabParams.
		if(intent.getIntExtra("closeType", 0) == 1){
			startActivity(new Intent(OwnerWorkOrderActivity.this, NewLoginActivity.class));
			finish();
		}else{
			setIntent(intent);
		}
	}

	@Override
	public void onStart() {
		try{
			// onStart runs each time the activity returns to the foreground; the null check keeps
			// it from registering twice, which EventBus rejects with an exception.
			if(mEventBus == null){
				mEventBus = EventBus.getDefault();
				mEventBus.register(this);
			}
			SharedPerferenceUtil.onMainActivityStart(this);
			super.onStart();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy(){
		// Unregisters only if onStart registered, matching the guard there.
		if(mEventBus != null){
			mEventBus.unregister(this);
		}
		super.onDestroy();
	}

	/**
	 * HTTP中心回调
	 */
	@Override
	public void onSuccess(String result, int statusCode) {
		// 8: 切换登录状态的返回
		if (statusCode == DataInterface.request_change_login_status_mark) {
			// Other request marks are ignored, and errors and cancellations leave the status
			// display as it is.
			parseData(result);
		}
	}

	@Override
	public void onCancelled(int statusCode) {

	}

	@Override
	public void onError(Throwable ex, int statusCode) {

	}

	private ResultEntity resultEntity;

	/**
	 * 事件总线处理换页
	 *
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(JumpOrderEntity event) {
		// Both this and the CloseOrderEntity handler land on my orders; showFragment highlights
		// the button as well.
		selectedButton(MY_ORDER);
		showFragment(MY_ORDER);
	}

	/**
	 * 事件总线处理换页
	 *
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CloseOrderEntity event) {
		selectedButton(MY_ORDER);
		showFragment(MY_ORDER);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(NetworkErrorEntity event) {
		// The banner stays visible until a NetworkConnectEntity arrives.
		mLLNetworkError.setVisibility(View.VISIBLE);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(NetworkConnectEntity event) {
		mLLNetworkError.setVisibility(View.GONE);
	}

	/**
	 * 拉取到新的订单，页面跳转到实时订单
	 *
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PushOrderEntity event) {
		// After switching, the header is set by hand: unlike normalTitle, the exit text is shown.
		// It stays until the next tab switch hides it again.
		switchMainTab(GRAB_ORDER);
		mTVWorkerName.setVisibility(View.VISIBLE);
		mRLState.setVisibility(View.VISIBLE);
		mTVExit.setVisibility(View.VISIBLE);
		mTVTitle.setVisibility(View.GONE);
	}

	/**
	 * 事件总线处理登录状态切换
	 *
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(LoginStatusEntity event) {
		// Updates the icon and stored status only; unlike loginStatus it neither restarts push nor
		// posts SwitchStatusEntity.
		switch (event.getStatus()) {
			case REST_WORKER:
				mImageViewLoginState.setImageResource(R.mipmap.status_rest);
				mTextViewLoginState.setText(R.string.leave);
				SharedPerferenceUtil.saveLoginStatus(OwnerWorkOrderActivity.this, REST_WORKER);
				break;
			case BUSY_WORKER:
				mImageViewLoginState.setImageResource(R.mipmap.status_busy);
				mTextViewLoginState.setText(R.string.busy);
				SharedPerferenceUtil.saveLoginStatus(OwnerWorkOrderActivity.this, BUSY_WORKER);
				break;
			case IDLE_WOKDER:
				mImageViewLoginState.setImageResource(R.mipmap.status_idle);
				mTextViewLoginState.setText(R.string.idle);
				SharedPerferenceUtil.saveLoginStatus(OwnerWorkOrderActivity.this, IDLE_WOKDER);
				break;
		}
		//设置状态
		MyApplication.workerStatus = event.getStatus();
	}
}
