/*
 * Hosts the three bottom tabs (grab orders, my orders, all workers) in one container and shows the
 * worker's login status in the header, with a popup fragment for changing it. Setup runs once, on
 * the first window focus. It binds the views, opens the first tab, sets the listeners, applies the
 * stored status, may log in a second time, and then asks the server to set the status to idle.
 * EventBus subscribers switch tabs, toggle the network banner and mirror status changes, and
 * onSuccess handles the reply to the status switch. mFragmentTransaction is shared: each path
 * begins a new transaction, and the helpers add to it before the commit.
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
import com.valravel.updatelibrary.entity.ResultEntity;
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
import com.obrevo.guest.entity.SwitchStatusEntity;
import com.obrevo.guest.fragment.MainFragment;
import com.obrevo.guest.fragment.MyOrderFragment;
import com.obrevo.guest.fragment.SwitchStatusFragment;
import com.obrevo.guest.fragment.WorkersFragment;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.AnimationUtil;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LogUtil;
import com.obrevo.guest.utils.PushUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements View.OnClickListener,
        SwitchStatusFragment.SwitchStatusListener, HttpCenter.XCallBack {

    /**
     * Index of the tab last shown, or -1 until a tab has been shown. It is static, so it outlives
     * this instance, and it is saved under "position" for onRestoreInstanceState.
     */
    public static int mLastSelectedFragment = -1;

    /**
     * Values of the "tab" entry in the "tabParams" bundle.
     */
    private static final int TAB_NORMAL = 1;
    private static final int TAB_SERIOUS = 0;
    /**
     * Tab indices used by showFragment, hideFragment, selectedButton and titleControl, and stored
     * as the saved position.
     */
    public static final int GRAB_ORDER = 0;
    public static final int MY_ORDER = 1;
    public static final int ALL_WORKERS = 2;
    /**
     * Login status codes, as used by loginStatusChanged, LoginStatusEntity and the stored
     * status.
     */
    private static final int REST_WORKER = 0;
    private static final int BUSY_WORKER = 1;
    private static final int IDLE_WOKDER = 2;
    private static final int ROLE_WORKER = 0;
    private static final int ROLE_MASTER = 1;
    private static final int ROLE_MANAGER = 2;

    /**
     * The tab fragment currently shown and the value showFragment returns. The grab path compares
     * against it to decide whether to post a refresh.
     */
    private Fragment tempFragment = null;
    /**
     * Both lists are filled in tab index order: grab, my orders, all workers.
     */
    private List<ImageView> mImageViewList;
    private List<TextView> mTextViewList;
    private int index = 0;
    /**
     * Keeps init to the first window focus change, so later focus changes such as dialogs or
     * returning to the app don't run setup again.
     */
    private boolean hasInit;
    /**
     * The three tab fragments are created on first use in showFragment and are kept and reused on
     * every later switch.
     */
    private MainFragment mGrabFragment;
    private MyOrderFragment mMyOrderFragment;
    private WorkersFragment mMaintenanceMasterFragment;
    private FragmentManager mFragmentManager;
    /**
     * Begun by showFragment, showSwitchStatusFragment or hideSwitchStatusFragment. hideFragment
     * only adds hide operations to it, so a transaction must already be begun before that call.
     */
    private FragmentTransaction mFragmentTransaction;
    /**
     * Replaced by a new instance each time the popup opens.
     */
    private SwitchStatusFragment mSwitchStatusFragment;
    private LinearLayout mLLGrab;
    private ImageView mIVGrab;
    private TextView mTVGrab;
    private LinearLayout mLLMyOrder;
    private ImageView mIVMyOrder;
    private TextView mTVMyOrder;
    private LinearLayout mLLAllWorker;
    private ImageView mIVAllWorker;
    private TextView mTVAllWorker;
    private ImageView mIVBack;
    private TextView mTVWorkerName;
    private TextView mTVExit;
    private RelativeLayout mLLNetworkError;
    private TextView mTextViewLoginState;
    private ImageView mImageViewDownArrow;
    private ImageView mImageViewLoginState;
    private TextView mTVTitle;
    private RelativeLayout mRLState;
    private LinearLayout mLinearLayoutLoginState;
    /**
     * Non-null means this activity is registered with EventBus. onStart registers once, and
     * onDestroy unregisters.
     */
    private EventBus mEventBus;
    private long mLastClickMills;
    private ResultEntity resultEntity;
    private MaterialDialog mMaterialDialog;
    /**
     * Tab that initFragment opens. It stays GRAB_ORDER unless onRestoreInstanceState supplies a
     * saved index.
     */
    private int mRestoredFragment = GRAB_ORDER;

    /**
     * Only sets the layout here. Binding views, the fragments and the listeners waits for init on
     * the first window focus.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // onResume runs before the first focus change, so on a first launch its calls happen
        // before any of this setup exists.
        if (!hasInit) {
            init();
            hasInit = true;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // A missing key reads as 0, which is GRAB_ORDER. A saved -1 (no tab ever shown) maps to
        // GRAB_ORDER too. For example, a saved 2 makes initFragment open ALL_WORKERS.
        mLastSelectedFragment = savedInstanceState.getInt("position");
        mRestoredFragment = mLastSelectedFragment >= 0 ? mLastSelectedFragment : GRAB_ORDER;
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Read back by onRestoreInstanceState after recreation.
        outState.putInt("position", mLastSelectedFragment);
    }

    /**
     * 初始化操作
     */
    private void init() {

        x.view().inject(MainActivity.this);
        MyAppManager.getAppManager().addActivity(this);
        AnimationUtil.initActivity(this);

        // Must come before initFragment, registerListener and initLoginStatus, because all three
        // use the view fields assigned here.
        initComponent();
        initFragment();
        registerListener();
        initLoginStatus();
        // 获取CommunityID 后 二次登录
        needSecondLogin();

        // Sends an idle status request on every init. parseData applies the reply when it comes
        // back through onSuccess.
        switchLoginStatus(MyApplication.workerId, IDLE_WOKDER);

    }

    /**
     * 初始化登录状态
     */
    private void initLoginStatus() {

        // Values outside 0 to 2 fall to the default branch of loginStatus, which sets up push
        // instead of restarting it.
        int loginStatus = SharedPerferenceUtil.getLoginStatus(this);
        loginStatus(loginStatus);
    }

    /**
     * Posts a refresh event chosen by the intent's "tabParams" bundle: tab 0 gives the serious
     * refresh and tab 1 the normal one. A bundle without "tab" reads 0 and so posts the serious
     * refresh. onResume calls this every time, so the same bundle posts again on each resume until
     * onNewIntent replaces the intent.
     */
    private void initIntentParams() {
        try {
            int tab = getIntent().getIntExtra("tab", -1);
            Bundle bundle = getIntent().getBundleExtra("tabParams");
            if (bundle != null) {
                switch (bundle.getInt("tab")) {
                case TAB_SERIOUS:
                    ClickSeriousRefreshOrderEntity seriousRefreshEntity = new ClickSeriousRefreshOrderEntity();
                    EventBus.getDefault().post(seriousRefreshEntity);
                    break;

                case TAB_NORMAL:
                    ClickNormalRefreshOrderEntity normalRefreshEntity = new ClickNormalRefreshOrderEntity();
                    EventBus.getDefault().post(normalRefreshEntity);
                    break;
                default:
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化控件
     */
    private void initComponent() {
        // One try for all lookups. The name line comes last, so if it fails, every view field has
        // already been assigned.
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
            // 右上角切换状态
            mImageViewDownArrow = (ImageView) findViewById(R.id.act_main_imageview_down_arrow);
            mTVExit = (TextView) findViewById(R.id.act_main_tv_exit);
            mLinearLayoutLoginState = (LinearLayout) findViewById(R.id.act_main_layout_login_state);
            mImageViewLoginState = (ImageView) findViewById(R.id.act_main_imageview_login_state);
            mTextViewLoginState = (TextView) findViewById(R.id.act_main_textview_login_state);
            mTVTitle = (TextView) findViewById(R.id.act_main_tv_repair_title);
            mRLState = (RelativeLayout) findViewById(R.id.act_main_imageview_rl_login_state);
            mIVBack = (ImageView) findViewById(R.id.act_main_iv_back);

            // Only mTextViewList is iterated by resetButton. The icons are reset one by one
            // because each tab has its own unselected image.
            mImageViewList = new ArrayList<ImageView>();
            mTextViewList = new ArrayList<TextView>();
            mImageViewList.add(mIVGrab);
            mImageViewList.add(mIVMyOrder);
            mImageViewList.add(mIVAllWorker);

            mTextViewList.add(mTVGrab);
            mTextViewList.add(mTVMyOrder);
            mTextViewList.add(mTVAllWorker);

            // 用户名
            LoginEntity loginEntity = SharedPerferenceUtil.getLoginInfo(this);
            // The name and role name are joined with no separator.
            mTVWorkerName.setText(loginEntity.getMaster().getName() + loginEntity.getMaster().getRoleName());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册监听事件
     */
    private void registerListener() {
        // One try for all listeners, so an exception stops the listeners after it from being set.
        // These are set only after initFragment, so click handlers can rely on mFragmentManager.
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

    // 标题控制
    private void titleControl(int index) {

        // GRAB_ORDER and MY_ORDER get the normal title. Only ALL_WORKERS gets the special one.
        switch (index) {

        case GRAB_ORDER:
        case MY_ORDER:
            normalTitle();
            break;
        case ALL_WORKERS:
            specialTitle();
            break;
        // Unknown indices leave the title views as they are.
        default:
            break;
        }

    }

    /**
     * 需要二次登录
     */
    private void needSecondLogin() {
        try {
            if (SharedPerferenceUtil.isNeedSecondLogin(this)) {
                String registerId = JPushInterface.getRegistrationID(this);
                SharedPerferenceUtil.saveRegisterId(this, registerId);
                String channelId = SharedPerferenceUtil.getChannelId(this);
                String registerID = SharedPerferenceUtil.getRegisterId(this);
                LoginEntity loginEntity = SharedPerferenceUtil.getLoginInfo(this);

                if (MyApplication.communityId == -1) {
                    // 刷新用户数据
                    SharedPerferenceUtil.refreshLoginInfo(this);
                }
                DataInterface.login(this, loginEntity.getMaster().getPhone(), loginEntity.getMaster().getPassword(), channelId, registerID, MyApplication.communityId);
                // Runs only after the login call returns without throwing. If it throws, the flag
                // is left set and the next resume tries again.
                SharedPerferenceUtil.setNeedSecondLogin(this, channelId, registerID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Tab clicks switch the container. The status label and the arrow open the popup. Back
        // clears the main-activity mark and finishes.
        switch (v.getId()) {
        case R.id.act_main_ll_grab:
            // 抢单
            switchMainTab(GRAB_ORDER);
            break;
        case R.id.act_main_ll_my_order:
            switchMainTab(MY_ORDER);
            break;
        case R.id.act_main_ll_all_worker:
            // 全部师傅
            switchMainTab(ALL_WORKERS);
            break;
        case R.id.act_main_textview_login_state:
        case R.id.act_main_imageview_down_arrow: // 切换状态

            showSwitchStatusFragment();
            break;
        case R.id.act_main_iv_back:
            SharedPerferenceUtil.onMainActivityDestory(this);
            finish();
            break;
        default:
            break;
        }
    }

    private void switchMainTab(int index) {
        showFragment(index);
    }

    /**
     * 切换登录状态
     * 
     * @param workerId
     * @param status
     */
    private void switchLoginStatus(int workerId, int status) {

        DataInterface.switchLoginStatus(this, workerId, status);
    }

    /**
     * 更改底部 tab 状态
     * 
     * @param index
     */
    private void selectedButton(int index) {
        resetButton();

        switch (index) {
        case GRAB_ORDER:// 抢单
            mIVGrab.setImageResource(R.mipmap.bottom_grab_selected);
            mTVGrab.setTextColor(getResources().getColor(R.color.appTheme));
            break;

        case MY_ORDER:// 我的工单
            mIVMyOrder.setImageResource(R.mipmap.bottom_my_order_selected);
            mTVMyOrder.setTextColor(getResources().getColor(R.color.appTheme));
            break;

        case ALL_WORKERS:// 全部师傅
            mIVAllWorker.setImageResource(R.mipmap.bottom_all_worker_selected);
            mTVAllWorker.setTextColor(getResources().getColor(R.color.appTheme));
            break;
        default:
            break;
        }

    }

    /**
     * 重置底部 tab
     */
    private void resetButton() {
        try {
            for (TextView textView : mTextViewList) {
                textView.setTextColor(getResources().getColor(R.color.bottom_unselected));
            }

            mIVGrab.setImageResource(R.mipmap.bottom_grab_unselected);
            mIVMyOrder.setImageResource(R.mipmap.bottom_my_order_unselected);
            mIVAllWorker.setImageResource(R.mipmap.bottom_all_worker_unselected);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 改变显示选中状态
     * 
     * @param index
     */
    private void changePopupSelected(int index) {

        switch (index) {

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
                // 重启推送
                PushUtil.restartPush(getApplicationContext());
                ToastUtil.show(R.string.switch_status_busy);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;

        case IDLE_WOKDER:
            try {
                // 更改 登录状态
                mImageViewLoginState.setImageResource(R.mipmap.status_idle);
                mTextViewLoginState.setText(R.string.idle);
                // 重启推送
                PushUtil.restartPush(getApplicationContext());

                ToastUtil.show(R.string.switch_status_idel);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        default:
            break;

        }

        // A separate try, so the save and the SwitchStatusEntity post still run if the header
        // update failed. They run for any index, including values outside 0 to 2.
        try {
            SharedPerferenceUtil.saveLoginStatus(this, index);
            // 发送登录状态切换消息
            SwitchStatusEntity entity = new SwitchStatusEntity();
            EventBus.getDefault().post(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 改变显示登录状态
     * 
     * @param index
     */
    private void loginStatus(int index) {
        switch (index) {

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
                // 重启推送
                PushUtil.restartPush(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;

        case IDLE_WOKDER:
            try {
                // 更改 登录状态
                mImageViewLoginState.setImageResource(R.mipmap.status_idle);
                mTextViewLoginState.setText(R.string.idle);
                // 重启推送
                PushUtil.restartPush(getApplicationContext());

            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        default:
            try {
                // 初始化推送
                PushUtil.initPush(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;

        }

        // Not inside a try, so a failure while saving or posting propagates to the caller, init.
        SharedPerferenceUtil.saveLoginStatus(this, index);
        // 发送登录状态切换消息
        SwitchStatusEntity entity = new SwitchStatusEntity();
        EventBus.getDefault().post(entity);
    }

    /**
     * Opens the grab tab on first setup, or the saved tab after recreation. The grab tab also
     * posts the first grab refresh.
     */
    private void initFragment() {
        mFragmentManager = getSupportFragmentManager();
        // tempFragment is still null here, so opening the grab tab also posts the first grab
        // refresh.
        switchMainTab(mRestoredFragment);

    }

    /* 正常的title */
    private void normalTitle() {
        mIVBack.setVisibility(View.VISIBLE);
        mTVWorkerName.setVisibility(View.VISIBLE);
        mRLState.setVisibility(View.VISIBLE);
        mTVExit.setVisibility(View.GONE);
        mTVTitle.setVisibility(View.GONE);
    }

    /**
     * The worker name is made INVISIBLE rather than GONE, so it keeps its space in the header. The
     * back button and status area are removed.
     */
    private void specialTitle() {
        mTVTitle.setVisibility(View.VISIBLE);
        mTVTitle.setText("所有师傅");
        mTVWorkerName.setVisibility(View.INVISIBLE);
        mRLState.setVisibility(View.GONE);
        mTVExit.setVisibility(View.GONE);
        mIVBack.setVisibility(View.GONE);
    }

    /**
     * 切换fragment
     * 
     * @param index
     */
    private Fragment showFragment(int index) {

        // Subscribers are registered in onStart, before init runs, so an event can reach here
        // before initFragment has set the manager.
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }

        mFragmentTransaction = mFragmentManager.beginTransaction();

        switch (index) {

        // 抢单
        case GRAB_ORDER:

            try {
                titleControl(GRAB_ORDER);
                selectedButton(GRAB_ORDER);
                if (mGrabFragment == null) {
                    mGrabFragment = new MainFragment();
                    hideFragment(index);
                    // commitAllowingStateLoss lets the switch run even after state has been saved,
                    // at the cost of the change possibly being lost on restore.
                    mFragmentTransaction.add(R.id.act_main2_container, mGrabFragment).commitAllowingStateLoss();

                } else if (mGrabFragment.isAdded()) {
                    // 已经加入
                    hideFragment(index);
                    mFragmentTransaction.show(mGrabFragment).commitAllowingStateLoss();
                } else {
                    mFragmentTransaction.remove(mGrabFragment);
                    hideFragment(index);
                    mFragmentTransaction.add(R.id.act_main2_container, mGrabFragment).commitAllowingStateLoss();

                }
                // Posts a refresh only when grab was not already shown. Switching from my orders
                // to grab posts one, and showing grab again while it is on screen does not. On the
                // first open tempFragment is null, so it posts.
                if (tempFragment != mGrabFragment) {
                    // 发送消息到抢单，刷新订单
                    EventBus.getDefault().post(new GrabOrderRefreshEntity());
                }
                tempFragment = mGrabFragment;
                mLastSelectedFragment = GRAB_ORDER;
            } catch (Exception e) {
                e.printStackTrace();
            }

            break;


        // 我的工单
        case MY_ORDER:
            try {

                titleControl(MY_ORDER);
                selectedButton(MY_ORDER);

                if (mMyOrderFragment == null) {
                    mMyOrderFragment = new MyOrderFragment();
                    hideFragment(index);
                    mFragmentTransaction.add(R.id.act_main2_container, mMyOrderFragment).commitAllowingStateLoss();
                } else if (mMyOrderFragment.isAdded()) {
                    // 已经加入
                    hideFragment(index);
                    mFragmentTransaction.show(mMyOrderFragment).commitAllowingStateLoss();
                } else {
                    hideFragment(index);
                    mFragmentTransaction.remove(mMyOrderFragment);
                    mFragmentTransaction.add(R.id.act_main2_container, mMyOrderFragment).commitAllowingStateLoss();

                }
                // No refresh event is posted for this tab or for the workers tab.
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
                    // 已经加入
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
        default:
            break;

        }
        return tempFragment;

    }

    /**
     * 隐藏fragment
     * 
     * @param index
     */
    private void hideFragment(int index) {
        switch (index) {

        case GRAB_ORDER: // 切换到抢单,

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

        case MY_ORDER: // 我的工单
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

        case ALL_WORKERS: // 全部师傅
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
     * Builds a new popup on every open and places it in act_main2_root, which is not the tab
     * container. replace removes any fragment previously added there, including an earlier popup.
     */
    private void showSwitchStatusFragment() {
        try {
            mFragmentTransaction = mFragmentManager.beginTransaction();
            mSwitchStatusFragment = new SwitchStatusFragment();
            mSwitchStatusFragment.setSwitchStatusListener(this);
            mFragmentTransaction.replace(R.id.act_main2_root, mSwitchStatusFragment).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loginStatusChanged(int loginStatus) {
        // Any other value changes nothing, but the popup still closes.
        switch (loginStatus) {
        // Only 0, 1 and 2 reach changePopupSelected, which saves the status and posts
        // SwitchStatusEntity.
        case REST_WORKER:
            changePopupSelected(REST_WORKER);
            break;
        case BUSY_WORKER:
            changePopupSelected(BUSY_WORKER);
            break;
        case IDLE_WOKDER:
            changePopupSelected(IDLE_WOKDER);
            break;
        default:
            break;

        }

        hideSwitchStatusFragment();
    }

    @Override
    public void shouldHidePopWindow() {
        hideSwitchStatusFragment();
    }

    /**
     * Hides rather than removes the popup. The next open replaces it with a new instance.
     */
    private void hideSwitchStatusFragment() {
        if (mSwitchStatusFragment != null) {
            mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.hide(mSwitchStatusFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCancelled(int requestType) {

    }

    /**
     * 解析返回数据
     */
    private void parseData(String result) {
        try {
            SwitchStatusEntity entity = JsonParserUtil.getSingleBean(result, SwitchStatusEntity.class);
            switch (entity.getCode()) {
            case 0:
                mImageViewLoginState.setImageResource(R.mipmap.status_idle);
                mTextViewLoginState.setText(R.string.idle);
                // 重启推送
                PushUtil.restartPush(getApplicationContext());
                break;

            default:
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 错误解析
     */
    private void parseError() {
        // 退出登录
        try {
            SharedPerferenceUtil.clearLoginInfo(this);
            SharedPerferenceUtil.onMainActivityDestory(this);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onError(Throwable ex, int requestType) {

    }

    @Override
    public void onSuccess(String result, int requestType) {

        // Only the status-switch request type is acted on. Replies of other types reach no branch.
        switch (requestType) {
        // 切换登录状态
        case DataInterface.request_change_login_status_mark:
            parseData(result);
            break;
        }
    }

    /**
     * On every resume: refreshes the stored login, runs the second-login check, posts the refresh
     * chosen by the intent, restarts push, then calls super.onResume.
     */
    @Override
    protected void onResume() {
        try {
            LogUtil.e("MainActivity 中 onResume");

            // 刷新用户信息
            SharedPerferenceUtil.refreshLoginInfo(this);
            needSecondLogin();
            initIntentParams();
            PushUtil.restartPush(this);
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A missing extra reads 0, which keeps the activity. A value of 1 opens the login screen
        // and finishes.
        int closeType = intent.getIntExtra("closeType", 0);
        if (closeType == 1) {
            startActivity(new Intent(this, NewLoginActivity.class));
            finish();
        } else {
            // Stores the new intent so that initIntentParams, run in the onResume that follows,
            // reads its "tabParams".
            setIntent(intent);
        }
    };

    @Override
    public void onStart() {
        try {
            // onStop does not unregister, so this null check keeps a later start from registering
            // again. EventBus rejects a second register of the same subscriber.
            if (mEventBus == null) {
                mEventBus = EventBus.getDefault();
                mEventBus.register(this);
            }
            SharedPerferenceUtil.onMainActivityStart(this);
            super.onStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
        super.onDestroy();

    }

    // 跳转到 我的工单
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JumpOrderEntity entity) {

        selectedButton(MY_ORDER);
        showFragment(MY_ORDER);
    }

    // 关闭订单
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseOrderEntity entity) {

        selectedButton(MY_ORDER);
        showFragment(MY_ORDER);
    }

    // 网络不可用
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkErrorEntity entity) {
        // Shows the network banner. NetworkConnectEntity hides it again.
        mLLNetworkError.setVisibility(View.VISIBLE);
    }

    // 网络可用
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkConnectEntity entity) {
        mLLNetworkError.setVisibility(View.GONE);
    }

    /**
     * 推送的订单事件
     * 
     * @param entity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushOrderEntity entity) {
        // 显示抢单
        switchMainTab(GRAB_ORDER);
        mTVWorkerName.setVisibility(View.VISIBLE);
        mRLState.setVisibility(View.VISIBLE);
        mTVExit.setVisibility(View.VISIBLE);
        mTVTitle.setVisibility(View.GONE);

    }

    /**
     * 登录状态改变
     * 
     * @param entity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStatusEntity entity) {

        switch (entity.getStatus()) {

        case REST_WORKER:
            mImageViewLoginState.setImageResource(R.mipmap.status_rest);
            mTextViewLoginState.setText(R.string.leave);
            SharedPerferenceUtil.saveLoginStatus(this, REST_WORKER);
            break;

        case BUSY_WORKER:

            mImageViewLoginState.setImageResource(R.mipmap.status_busy);
            mTextViewLoginState.setText(R.string.busy);
            SharedPerferenceUtil.saveLoginStatus(this, BUSY_WORKER);

            break;

        case IDLE_WOKDER:

            mImageViewLoginState.setImageResource(R.mipmap.status_idle);
            mTextViewLoginState.setText(R.string.idle);
            SharedPerferenceUtil.saveLoginStatus(this, IDLE_WOKDER);
            break;
        }
        // Set for every status, so a value outside 0 to 2 still reaches
        // MyApplication.workerStatus, though the header and the stored status stay unchanged.
        MyApplication.workerStatus = entity.getStatus();
    }

}
