/*
 * Acts as a splash screen that waits about two seconds on a background thread and then opens
 * either the login screen or the selection screen, depending on the saved login data. While the
 * wait runs, push is set up and its registration ID is saved. Push is restarted on every resume,
 * and the back key is swallowed so the wait cannot be cut short.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.LoginEntity;
import com.obrevo.guest.utils.LogUtil;
import com.obrevo.guest.utils.PushUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;

public class WelcomeActivity extends AppCompatActivity {
    /**
     * These fields are filled from the saved login info in timedJump; only phone is used for the
     * routing decision.
     */
    private String phone;
    private String password;
    private String channelId;
    private String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        init();
    }

    private void init() {
        // The delay thread starts before push setup, so the two-second wait overlaps with initPush
        // running on the main thread.
        timedJump();
        initPush();
    }

    private void initPush() {
        // Any failure while setting up push is caught and printed, so it cannot stop the
        // navigation that is already scheduled.
        try {
            PushUtil.initPush(this);
            String registerID = JPushInterface.getRegistrationID(this);
            SharedPerferenceUtil.saveRegisterId(WelcomeActivity.this, registerID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /*
    * 判断登录---->获取本地的登录信息
    * */
    private void timedJump() {
        LoginEntity loginEntity = SharedPerferenceUtil.getLoginInfo(this);

        // Assumes the saved login info always has a master object; this line would throw if it
        // were null.
        phone = loginEntity.getMaster().getPhone();
        password = loginEntity.getMaster().getPassword();
        channelId = loginEntity.getMaster().getChannelId();
        url = loginEntity.getTourismUrl();


        LogUtil.e("取到的登录信息：" + loginEntity.getMaster().getPhone() + "   "
                + channelId);

        // 如果手机号为空，直接跳到登录页面
        if (phone == null || phone.equals("")||phone.equals("null")) {
            //让进入欢迎页面的时候有一个加载界面
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                        Intent intent = new Intent(WelcomeActivity.this, NewLoginActivity.class);
                        startActivity(intent);
                        // finish follows startActivity so that pressing back on the next screen
                        // does not return to the splash.
                        finish();
                    } catch(Exception e){
                       e.printStackTrace();
                    }
                    super.run();
                }

            }.start();
        } else { // 否则根据是否已登录跳转
            //让进入欢迎页面的时候有一个加载界面
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);

                        // With a saved phone, the stored sign-in flag decides between the
                        // selection screen and the login screen.
                        if (SharedPerferenceUtil.getWhetherOrNotToSignIn(WelcomeActivity.this)) {
                            Intent intent = new Intent(WelcomeActivity.this, SelectActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(WelcomeActivity.this, NewLoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                    super.run();
                }
            }.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PushUtil.restartPush(WelcomeActivity.this);
    }


    //屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press; every other key falls through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
