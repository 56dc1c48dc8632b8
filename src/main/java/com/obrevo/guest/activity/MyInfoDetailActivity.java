/*
 * Shows the worker's name and phone number from stored login data and handles logout. Confirming
 * the dialog shows a loading indicator, cancels notifications, sends a rest-status change for the
 * worker and clears stored login info. A parsed reply to that request always ends the same way,
 * whatever the server code: login info cleared again, onMainActivityDestory called, MainActivity
 * started with closeType 1, and this screen finished. A failed request instead exits the app
 * through the app manager.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obrevo.guest.R;
import com.obrevo.guest.application.MyAppManager;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.LoginEntity;
import com.obrevo.guest.entity.SwitchStatusEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.AnimationUtil;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LoadingUtil;
import com.obrevo.guest.utils.LogUtil;
import com.obrevo.guest.utils.PushUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToolUtils;

/**
 * 功能描述: 显示个人信息 & 进行退出登录
 */

public class MyInfoDetailActivity extends BaseActivity implements View.OnClickListener, HttpCenter.XCallBack {

    private TextView mTVName;
    private TextView mTVAccount;
    private Button mBtnLoginOut;
    private static final int REST_WORKER = 0;//员工退出登录的类型是0；
    private LinearLayout mLLBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info_detail);
        // Registered with the app manager like the other screens, so its app-wide exit and finish
        // calls also reach this one.
        MyAppManager.getAppManager().addActivity(this);
        init();
    }

    private void init() {
        initComponent();
        initListener();
    }

    private void initComponent() {
        ToolUtils.initSwipeHelper(this, true);
        mTVAccount = (TextView) findViewById(R.id.act_my_info_detail_tv_account);
        mTVName = (TextView) findViewById(R.id.act_my_info_detail_tv_name);
        mBtnLoginOut = (Button) findViewById(R.id.act_my_info_detail_btn_loginout);
        mLLBack = (LinearLayout) findViewById(R.id.act_my_info_detail_ll_back);
        // Name and phone are read once, when the screen is built, from the master part of the
        // stored login.
        LoginEntity loginInfo = SharedPerferenceUtil.getLoginInfo(this);
        mTVName.setText(loginInfo.getMaster().getName());
        mTVAccount.setText(loginInfo.getMaster().getPhone());


    }

    private void initListener() {

        mBtnLoginOut.setOnClickListener(this);
        mLLBack.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {


        // Only the logout button and the back area have handlers. Back finishes through
        // AnimationUtil rather than calling finish directly.
        switch (v.getId()) {
            case R.id.act_my_info_detail_btn_loginout:
                showExitDialog();
                break;
            case R.id.act_my_info_detail_ll_back:
                AnimationUtil.finishActivity(MyInfoDetailActivity.this);
                break;

        }

    }

    private void showExitDialog() {
        try {
            new MaterialDialog.Builder(MyInfoDetailActivity.this)
                    .title("提示")
                    .titleColor(Color.parseColor("#333333"))
                    .content("真的要退出登录吗？")
                    .contentColor(Color.parseColor("#333333"))
                    .iconRes(R.mipmap.exit)
                    .maxIconSize(70)
                    .positiveText("确定")
                    .positiveColor(Color.parseColor("#019fd9"))
                    .backgroundColor(Color.parseColor("#ffffff"))
                    .negativeText("取消")
                    .negativeColor(Color.parseColor("#cccccc"))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            if(MyApplication.workerId == -1){
                                //workerId为-1时重新读取登录信息
                                SharedPerferenceUtil.refreshLoginInfo(MyInfoDetailActivity.this);
                            }
                            // MyApplication.workerId is read only after the optional refresh
                            // above, so the id sent is whatever the field holds at that point.
                            switchLoginStatus(MyApplication.workerId, REST_WORKER);

                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The loading indicator appears before the request is sent. Stored login info is cleared right
     * after sending, without waiting for the reply.
     */
    private void switchLoginStatus(int workerId, int status) {
        try {
            LoadingUtil.showLoading(this, "正在退出登录...");
            PushUtil.cancelNotification(this);
            DataInterface.switchLoginStatus(MyInfoDetailActivity.this, workerId, status);//切换登录状态
            SharedPerferenceUtil.clearLoginInfo(MyInfoDetailActivity.this);//清空数据
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String data, int requestCode) {
        // Only the status-change reply is parsed. Other request codes are ignored.
        if (requestCode == DataInterface.request_change_login_status_mark) {
            parseData(data);
        }
    }

    @Override
    public void onError(Throwable ex, int requestCode) {
        // A failed status change exits the whole app through the app manager instead of returning
        // to MainActivity.
        MyAppManager.getAppManager().AppExit();
    }

    @Override
    public void onCancelled(int requestCode) {

    }

    private void parseData(String data) {
        try {
            SwitchStatusEntity switchStatusEntity =  JsonParserUtil.getSingleBean(data, SwitchStatusEntity.class);
            // The indicator is hidden before the code is checked, so it closes on success and
            // failure alike.
            LoadingUtil.hideLoading();
            // Both branches differ only in the logged text. Each clears login info, calls
            // onMainActivityDestory, starts MainActivity with closeType 1 and finishes this
            // screen.
            if(switchStatusEntity.getCode() == 0){
                LogUtil.e("退出成功，切换至休息状态");
                SharedPerferenceUtil.clearLoginInfo(MyInfoDetailActivity.this);//清空数据
                SharedPerferenceUtil.onMainActivityDestory(this);
                Intent intent = new Intent(MyInfoDetailActivity.this, MainActivity.class);
                intent.putExtra("closeType",1);
                startActivity(intent);
                finish();
            }else{
                LogUtil.e("状态切换失败");
                SharedPerferenceUtil.clearLoginInfo(MyInfoDetailActivity.this);//清空数据
                SharedPerferenceUtil.onMainActivityDestory(this);
                Intent intent = new Intent(MyInfoDetailActivity.this, MainActivity.class);
                intent.putExtra("closeType",1);
                startActivity(intent);
                finish();
            }

        } catch (Exception e) {
            // If the reply cannot be parsed, the indicator is hidden and this screen is finished
            // without starting MainActivity.
            LoadingUtil.hideLoading();
            finish();
            e.printStackTrace();
        }

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
