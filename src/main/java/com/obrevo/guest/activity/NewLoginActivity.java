/*
 * Runs the login screen: startup closes the app manager's activities, binds views, starts push and
 * loads the stored registration and channel ids. Two text watchers enable the login button only
 * while both fields are long enough. A click checks the trimmed input and sends a login request
 * with this activity as the callback. onSuccess parses the reply, stores the token, login info and
 * credentials, and opens SelectActivity. onError hides the loading dialog and shows a toast that
 * depends on network state.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.obrevo.guest.R;
import com.obrevo.guest.application.MyAppManager;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.LoginEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.AnimationUtil;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LoadingUtil;
import com.obrevo.guest.utils.LogUtil;
import com.obrevo.guest.utils.NetWorkUtil;
import com.obrevo.guest.utils.PasswordEditText;
import com.obrevo.guest.utils.PushUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 功能：登录页面
 */

public class NewLoginActivity extends BaseActivity implements
        View.OnClickListener, HttpCenter.XCallBack {
    private Button mButtonLogin;
    private EditText mEditTextPhone;
    private PasswordEditText mEditTextPassword;
    private TextView mTVProtocol;
    private String mStrPhone;
    private String mStrPassword;
    private ScrollView mScrollView;
    private String mRegisterId;
    private String mChannelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login_test);
        init();
    }

    private void init() {
        // Closes the activities the app manager tracks before this screen sets up its views, so
        // the login screen is left on its own.
        MyAppManager.getAppManager().finishAllActivity();
        initComponent();
        initRegisterListener();
        initPush();
        // Runs after initPush on purpose: initPush saves the push registration id, and this step
        // reads it back into mRegisterId for the login request.
        initRegisterId();
    }

    private void initRegisterId() {
        // A failure here is only printed, so mRegisterId or mChannelId can stay null and be sent
        // that way by getLoginData.
        try {
            mRegisterId = SharedPerferenceUtil
                    .getRegisterId(NewLoginActivity.this);
            mChannelId = SharedPerferenceUtil.getChannelId(NewLoginActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 初始化推送服务：为了获取REGISTRATION
    private void initPush() {
        try {
            PushUtil.initPush(NewLoginActivity.this);
            // The JPush registration id is saved to shared preferences so that initRegisterId and
            // the login request can use it.
            String registrationId = JPushInterface
                    .getRegistrationID(NewLoginActivity.this);
            SharedPerferenceUtil.saveRegisterId(NewLoginActivity.this,
                    registrationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initComponent() {
        mButtonLogin = findViewById(R.id.act_login_button_login);
        mEditTextPhone = findViewById(R.id.act_login_edit_text_phone);
        mEditTextPassword = findViewById(R.id.act_login_edit_text_password);
        mScrollView = (ScrollView) findViewById(R.id.act_new_login_scroll);
        mTVProtocol = (TextView) findViewById(R.id.act_login_tv_protocol);

        OverScrollDecoratorHelper.setUpOverScroll(mScrollView);
        //输入手机号成功，输入按钮变色
        mEditTextPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher sees only its own field, so it reads the other field directly.
                // Example: an 11-character phone with a 2-character password keeps the button
                // disabled, and typing a third password character enables it.
                if (s != null && s.toString().length() >= 11 && mEditTextPassword.getText().toString().length() >= 3) {
                    mButtonLogin.setBackgroundResource(R.drawable.login_comfirm_button_click);
                    mButtonLogin.setEnabled(true);
                } else {
                    mButtonLogin.setBackgroundResource(R.drawable.login_comfirm_button_unclicked);
                    mButtonLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //输入密码成功，输入按钮
        mEditTextPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Applies the same rule as the phone watcher from the password side: at least 3
                // password characters and at least 11 phone characters.
                if (s != null && s.toString().length() >= 3 && mEditTextPhone.getText().toString().length() >= 11) {
                    mButtonLogin.setBackgroundResource(R.drawable.login_comfirm_button_click);
                    mButtonLogin.setEnabled(true);
                } else {
                    mButtonLogin.setBackgroundResource(R.drawable.login_comfirm_button_unclicked);
                    mButtonLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initRegisterListener() {
        try {
            // One handler serves both views; onClick tells them apart by view id.
            mButtonLogin.setOnClickListener(this);
            mTVProtocol.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The button can only be clicked while the text watchers have enabled it.
            case R.id.act_login_button_login:
                login();
                break;
            case R.id.act_login_tv_protocol:
                jumpUserProtocol();
                break;
            default:
                break;
        }
    }

    /**
     * 跳转用户协议页
     */
    private void jumpUserProtocol() {
        Intent intent = new Intent(NewLoginActivity.this, WebViewActivity.class);
        // Opens the user agreement page in WebViewActivity, passing the page address under the
        // "url" extra.
        intent.putExtra("url", "https://agreement.example/app-serve.html");
        startActivity(intent);
    }

    /**
     * Checks only for non-null and non-empty; the length thresholds live in the text watchers that
     * enable the button.
     */
    private boolean isValidPhone(String phone) {
        return phone != null && phone.length() != 0;
    }

    private boolean isValidPassword(String password) {
        return password != null && password.length() != 0;
    }

    private void login() {
        try {
            // The trimmed values go into fields because getLoginData sends these fields. parseData
            // later saves the untrimmed text of the fields instead.
            mStrPhone = mEditTextPhone.getText().toString().trim();
            mStrPassword = mEditTextPassword.getText().toString().trim();
            // Empty after trimming gives a toast and no request. Example: a phone of only spaces
            // shows phone_format_error.
            if (isValidPhone(mStrPhone)) {
                if (isValidPassword(mStrPassword)) {
                    LogUtil.e("验证正确，进行登录");
                    getLoginData();
                } else {
                    ToastUtil.show(R.string.password_not_null);
                }
            } else {
                ToastUtil.show(R.string.phone_format_error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取登录数据
     */
    private void getLoginData() {
        try {
            // The loading dialog stays up until a reply arrives; parseData and onError both hide
            // it.
            LoadingUtil.showLoading(NewLoginActivity.this, "登录业务处理中...");
            // When communityId is -1, the stored login info is refreshed before the next line
            // reads communityId for the request.
            if (MyApplication.communityId == -1) {
                SharedPerferenceUtil.refreshLoginInfo(NewLoginActivity.this);
            }
            // The request is asynchronous; its reply comes back through onSuccess or onError on
            // this activity.
            DataInterface.login(this, mStrPhone, mStrPassword, mChannelId, mRegisterId, MyApplication.communityId);
            // Runs right after the request is sent, before its outcome is known.
            SharedPerferenceUtil.setNeedSecondLogin(NewLoginActivity.this, mChannelId, mRegisterId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析登录数据
     */
    private void parseData(String result) {
        try {
            // Unparsable JSON, or a null entity or master below, throws into the catch, which
            // shows server_exception.
            LoginEntity loginEntity = JsonParserUtil.getSingleBean(result, LoginEntity.class);
            // Code 0 means success; any other code shows the server's message.
            if (loginEntity.getCode() == 0) {
                // The channel and registration ids are copied onto the master object before
                // saveLoginInfo, so they are stored with it.
                loginEntity.getMaster().setChannelId(mChannelId);
                loginEntity.getMaster().setRegistrationId(mRegisterId);
                com.valravel.updatelibrary.util.LogUtil.e("communitySize:" + loginEntity.getCommunitySize());
                SharedPerferenceUtil.saveMyAppToken(NewLoginActivity.this, loginEntity
                        .getLoginToken());
                SharedPerferenceUtil.saveLoginInfo(NewLoginActivity.this, loginEntity);

                Log.e("TAG", "masterId==" + loginEntity.getMaster().getId());
                // The token is kept both in preferences and in a static field on MyApplication.
                MyApplication.loginToken = loginEntity.getLoginToken();
                SharedPerferenceUtil.saveUserPhoneAndPassword(NewLoginActivity.this, mEditTextPhone.getText().toString(), mEditTextPassword.getText().toString());
                SharedPerferenceUtil.saveLoginString(NewLoginActivity.this, result);
                SharedPerferenceUtil.saveWhetherOrNotToSignIn(NewLoginActivity.this);
                // SelectActivity is started before this screen finishes, so the app is never left
                // without a screen.
                Intent i = new Intent(NewLoginActivity.this, SelectActivity.class);
                startActivity(i);
                LoadingUtil.hideLoading();
                AnimationUtil.finishActivity(NewLoginActivity.this);
            } else {
                LoadingUtil.hideLoading();
                ToastUtil.show(loginEntity.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoadingUtil.hideLoading();
            ToastUtil.show(R.string.server_exception);
        }
    }

    @Override
    public void onSuccess(String result, int what) {
        parseData(result);
    }

    @Override
    public void onError(Throwable ex, int what) {
        LoadingUtil.hideLoading();
        // Picks the message by connectivity: server_exception if the network is up, net_exception
        // if it is down.
        ToastUtil.show(NetWorkUtil.isNetworkAvailable(NewLoginActivity.this) ? R.string.server_exception : R.string.net_exception);
    }

    @Override
    public void onCancelled(int what) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Push is restarted every time the screen resumes, not only on creation.
        PushUtil.restartPush(NewLoginActivity.this);
    }
}
