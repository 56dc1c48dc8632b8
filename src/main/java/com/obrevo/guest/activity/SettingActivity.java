/*
 * Settings screen with three rows. init turns on swipe-to-finish through ToolUtils, then binds the
 * views and makes this activity their click listener. The back row closes through
 * AnimationUtil.finishActivity, and the change-password row opens ModifyPasswordActivity.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obrevo.guest.R;
import com.obrevo.guest.utils.AnimationUtil;
import com.obrevo.guest.utils.ToolUtils;

/**
 * function： 设置Activity界面
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener{

    //声明自定义组件

    private LinearLayout mLLSettingBack;     // 返回
    private RelativeLayout mRLModifyPassword;     // 修改密码
    private RelativeLayout mRLHelp;     // 帮助

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        init();
    }

    /**
     * Views are bound before initListener runs, because it calls setOnClickListener on the bound
     * fields.
     */
    private void init() {
        // 开启滑动返回finish Activity
        ToolUtils.initSwipeHelper(this, true);
        // 初始化控件
        initComponent();
        // 初始化事件
        initListener();
    }

    /**
     * 初始化控件
     */
    private void initComponent() {
        mLLSettingBack = (LinearLayout) findViewById(R.id.act_setting_block_ll_back);
        mRLModifyPassword = (RelativeLayout) findViewById(R.id.act_setting_rl_modify_password);
        mRLHelp = (RelativeLayout) findViewById(R.id.act_setting_rl_help);
    }

    /**
     * 初始化点击事件
     */
    private void initListener() {
        mLLSettingBack.setOnClickListener(this);
        mRLModifyPassword.setOnClickListener(this);
        mRLHelp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id, and back uses AnimationUtil.finishActivity instead of
        // a plain finish.
        switch(v.getId()) {
            case R.id.act_setting_block_ll_back:     // 返回
                AnimationUtil.finishActivity(SettingActivity.this);
                break;
            case R.id.act_setting_rl_modify_password:     // 修改密码
                startActivity(new Intent(SettingActivity.this, ModifyPasswordActivity.class));
                break;

        }
    }

    /**
     * onPostCreate and onDestroy only delegate to the superclass.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
