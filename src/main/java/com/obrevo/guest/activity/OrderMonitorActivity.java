/*
 * Shows the signed-in worker's name and current status (rest, busy or idle), and lets the worker
 * change that status through a SwitchStatusFragment overlay. onCreate binds the views and sets
 * listeners, then gets the fragment manager and fills the title from stored login info. It then
 * applies the stored status and re-sends the login request when a stored flag says one is needed.
 * Tapping the status row or text puts a new SwitchStatusFragment into the root layout, and its
 * callback updates the icon and text, saves the status and hides the fragment. Both the startup
 * path and the picker path store the status through SharedPerferenceUtil and post a
 * SwitchStatusEntity on the EventBus so subscribers can refresh.
 */
package com.obrevo.guest.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.obrevo.guest.R;
import com.obrevo.guest.application.MyAppManager;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.LoginEntity;
import com.obrevo.guest.entity.SwitchStatusEntity;
import com.obrevo.guest.fragment.SwitchStatusFragment;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.AnimationUtil;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.PushUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述: 监控中心页面
 */
public class OrderMonitorActivity extends BaseActivity implements View.OnClickListener,SwitchStatusFragment.SwitchStatusListener,HttpCenter.XCallBack {
   //TODO:成员控件

    //返回
    private ImageView mIVBack;
    //标题
    private TextView mTVTitle;
    //状态
    private TextView mTVState;
    //状态字样
    private RelativeLayout mRLState;
    //状态图标
    private ImageView mIVState;

    //TODO:成员变量
    //工人休息状态
    private static final int REST_WORKER = 0;
    //工人忙碌状态
    private static final int BUSY_WORKER = 1;
    //工人空闲状态
    private static final int IDLE_WOKDER = 2;
    //状态更改popw
    private FragmentTransaction mFragmentTransaction;
    /**
     * Obtained once in initFragmentManager during onCreate, so the show and hide methods can use
     * it when a tap arrives.
     */
    private FragmentManager mFragmentManager;
    /**
     * Holds the most recently shown status picker; it stays null until the first tap on the status
     * label, and hideSwitchStatusFragment checks for that.
     */
    private SwitchStatusFragment mSwitchStatusFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_monitor);
        // Views are bound before listeners are set and before the title and status are filled in,
        // since those later steps dereference these fields.
        initComponent();
        initListener();
        initFragmentManager();
        initLoginInfo();
        initLoginStatus();
        //第二次登陆
        needSecondLogin();
    }
    //TODO:初始化控件
    private void initComponent() {
        //管理类添加Activity
        MyAppManager.getAppManager().addActivity(this);
        //返回
        mIVBack = (ImageView)findViewById(R.id.act_order_monitor_iv_back);
        //标题
        mTVTitle = (TextView)findViewById(R.id.act_order_monitor_tv_repair_title);
        //状态字样
        mRLState = (RelativeLayout)findViewById(R.id.act_order_monitor_imageview_rl_login_state);
        //状态
        mTVState = (TextView)findViewById(R.id.act_order_monitor_textview_login_state);
        //状态图标
        mIVState = (ImageView)findViewById(R.id.act_order_monitor_imageview_login_state);
    }
    //TODO:初始化碎片管理器
    private void initFragmentManager() {
        mFragmentManager = getSupportFragmentManager();
    }
    //TODO:登陆信息
    private void initLoginInfo() {
        // 获取本地登录信息
        LoginEntity entity = SharedPerferenceUtil.getLoginInfo(this);
        // The title is the worker's name followed directly by the role name, with no separator
        // between them.
        mTVTitle.setText(entity.getMaster().getName()+ entity.getMaster().getRoleName());
    }

    //TODO:登陆状态
    private void initLoginStatus() {
        // 按本地保存的状态刷新界面
        loginStatus(SharedPerferenceUtil.getLoginStatus(this));
        SharedPerferenceUtil.reduceHomePageRedDot(this, 1, 2);
    }

    //TODO：第二次登陆
    private void needSecondLogin() {
        try {
            // Runs only when the stored flag calls for a second login; the JPush registration id
            // is saved first so the value read back just below is the current one.
            if (SharedPerferenceUtil.isNeedSecondLogin(this)) {
                SharedPerferenceUtil.saveRegisterId(this, JPushInterface.getRegistrationID(this));
                String channelId = SharedPerferenceUtil.getChannelId(this);
                String registrationId = SharedPerferenceUtil.getRegisterId(this);
                LoginEntity entity = SharedPerferenceUtil.getLoginInfo(this);
                // A community id of -1 triggers a refresh of the stored login info before the
                // login request is sent; the entity used for phone and password was already read
                // above.
                if (MyApplication.communityId == -1) {
                    SharedPerferenceUtil.refreshLoginInfo(this);
                }
                DataInterface.login(this, entity.getMaster().getPhone(), entity.getMaster().getPassword(), channelId, registrationId, MyApplication.communityId);
                // The channel and registration ids are stored right after the request is issued,
                // without waiting for its reply; any exception in this block is only printed.
                SharedPerferenceUtil.setNeedSecondLogin(this, channelId, registrationId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //TODO:初始化监听器
    private void initListener() {
        //返回事件
        mIVBack.setOnClickListener(this);
        //状态标签事件
        mRLState.setOnClickListener(this);
        mTVState.setOnClickListener(this);
    }



    //控件监听事件
    @Override
    public void onClick(View v) {
        // The status layout and the status text share one case, so tapping either opens the same
        // picker.
        switch (v.getId()) {
            //返回
            case R.id.act_order_monitor_iv_back:
                AnimationUtil.finishActivity(this);
                break;
            //状态
            case R.id.act_order_monitor_imageview_rl_login_state:
            case R.id.act_order_monitor_textview_login_state:
                showSwitchStatusFragment();
                break;

        }
    }
    //状态碎片
    private void showSwitchStatusFragment() {
        try {
            // A new transaction and a new fragment are created on every tap, and replace swaps the
            // new one in for whatever the root container holds; commitAllowingStateLoss lets the
            // commit go through even after the activity state has been saved.
            mFragmentTransaction = mFragmentManager.beginTransaction();
            mSwitchStatusFragment = new SwitchStatusFragment();
            mSwitchStatusFragment.setSwitchStatusListener(this);
            mFragmentTransaction.replace(R.id.act_order_monitor_rl_root, mSwitchStatusFragment).commitAllowingStateLoss();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //状态碎片隐藏
    private void hideSwitchStatusFragment() {
        // Before the first picker is shown there is nothing to hide; afterwards only the latest
        // instance is hidden, and it stays added to the container.
        if (mSwitchStatusFragment != null) {
            mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.hide(mSwitchStatusFragment).commitAllowingStateLoss();
        }
    }

    //SwitchStatusFragment中的接口回调
    @Override
    public void loginStatusChanged(int state) {
        // Each case forwards the constant it matched, so a value outside 0 to 2 changes nothing on
        // screen, yet the picker is still hidden below.
        switch (state) {
            case REST_WORKER:
                //为休息
                changePopupSelected(REST_WORKER);
                break;
            case BUSY_WORKER:
                //为忙碌
                changePopupSelected(BUSY_WORKER);
                break;
            case IDLE_WOKDER:
                //为接单
                changePopupSelected(IDLE_WOKDER);
                break;
        }
        //隐藏popw
        hideSwitchStatusFragment();
    }
    //状态
    private void loginStatus(int state) {
        // Applies the stored status at startup without a toast: rest only swaps icon and text,
        // busy and idle also restart push, and any other value initialises push instead of
        // updating the label.
        switch (state) {
            //休息
            case REST_WORKER:
                try {
                    mIVState.setImageResource(R.mipmap.status_rest);
                    mTVState.setText(R.string.leave);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //忙碌
            case BUSY_WORKER:
                try {
                    mIVState.setImageResource(R.mipmap.status_busy);
                    mTVState.setText(R.string.busy);
                    PushUtil.restartPush(getApplicationContext());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //空闲
            case IDLE_WOKDER:
                try {
                    mIVState.setImageResource(R.mipmap.status_idle);
                    mTVState.setText(R.string.idle);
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
                break;
        }
        // Saved and broadcast outside the switch, so even an unrecognised value is written back
        // and the SwitchStatusEntity event is still posted.
        SharedPerferenceUtil.saveLoginStatus(this, state);
        //发送到各个fragment请求网络刷新数据
        EventBus.getDefault().post(new SwitchStatusEntity());
    }

    //TODO:工人状态改变
    private void changePopupSelected(int status) {
        // Same display rules as loginStatus, plus a toast confirming the chosen status; an unknown
        // status leaves the view as it was and does not touch push.
        switch (status) {
            //休息
            case REST_WORKER:
                try {
                    mIVState.setImageResource(R.mipmap.status_rest);
                    mTVState.setText(R.string.leave);
                    ToastUtil.show(R.string.switch_status_rest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case BUSY_WORKER:
                try {
                    mIVState.setImageResource(R.mipmap.status_busy);
                    mTVState.setText(R.string.busy);
                    PushUtil.restartPush(getApplicationContext());
                    ToastUtil.show(R.string.switch_status_busy);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case IDLE_WOKDER:
                try {
                    mIVState.setImageResource(R.mipmap.status_idle);
                    mTVState.setText(R.string.idle);
                    PushUtil.restartPush(getApplicationContext());
                    ToastUtil.show(R.string.switch_status_idel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        try {
            // Runs for every value, including ones no case matched; the saved value is what
            // loginStatus reads back on the next start.
            SharedPerferenceUtil.saveLoginStatus(this, status);
            //发送到各个fragment请求网络刷新数据
            EventBus.getDefault().post(new SwitchStatusEntity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //SwitchStatusFragment中的接口回调
    @Override
    public void shouldHidePopWindow() {
        // Lets the picker close itself without a status change.
        hideSwitchStatusFragment();
    }


//TODO:网络接口回调
    //将请求成功的数据进行分离
    private void parseData(String result) {
        try {
            SwitchStatusEntity entity = JsonParserUtil.getSingleBean(result, SwitchStatusEntity.class);
            // A code of 0 switches the display to idle and restarts push, but unlike the other two
            // paths the status is neither saved nor broadcast here.
            if (entity.getCode() == 0) {
                mIVState.setImageResource(R.mipmap.status_idle);
                mTVState.setText(R.string.idle);
                PushUtil.restartPush(getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //请求成功后
    @Override
    public void onSuccess(String result, int requestType) {
        // Only request type 8 is handled; replies of any other type are ignored.
        switch (requestType) {
            //请求类型为8时解析状态数据
            case 8:
                parseData(result);
                break;
        }
    }

    //当取消网络请求的时候
    @Override
    public void onCancelled(int requestType) {

    }

    //当请求失败的时候
    @Override
    public void onError(Throwable ex, int requestType) {

    }

}
