/*
 * Runs a change-password screen with old, new and confirm-new password fields. Each field has a
 * clear icon whose visibility follows that field's text. A TextWatcher per field shows the icon
 * when the field holds at least one character and removes it when the field is empty. Tapping an
 * icon empties its field, and that change runs the same watcher, which hides the icon again. The
 * back layout closes the screen through AnimationUtil.
 */
package com.obrevo.guest.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obrevo.guest.R;
import com.obrevo.guest.utils.AnimationUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.utils.ToolUtils;

import org.xutils.view.annotation.ContentView;

/**
 * 修改密码
 */
@ContentView(R.layout.activity_modify_password)
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {

    //旧密码输入框
    private EditText mETOldPassword;
    //删除旧密码输入框
    private ImageView mIVOldDeleteInput;
    //新密码输入框
    private EditText mETNewPassword;
    //删除新密码输入框
    private ImageView mIVNewDeleteInput;
    //确认新密码输入框
    private EditText mETNewAginPassword;
    //删除确认新密码输入框
    private ImageView mIVNewAginDeleteInput;
    //返回按钮
    private LinearLayout mLLBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);

        // init runs after setContentView, because initComponent looks the views up in that layout.
        init();
    }

    private void init() {
        initComponent();
        initListener();
    }

    /**
     * 初始化组件
     */
    private void initComponent() {
        //设置手势滑动
        ToolUtils.initSwipeHelper(this,true);

        //页面组件
        mETOldPassword = findViewById(R.id.act_modify_password_et_old);
        // Each EditText pairs with the delete icon of the same prefix. The watchers and onClick
        // rely on that pairing.
        mETNewPassword = findViewById(R.id.act_modify_password_et_new);
        mETNewAginPassword = findViewById(R.id.act_modify_password_et_new_agin);
        mIVOldDeleteInput = findViewById(R.id.act_modify_password_iv_old_delete);
        mIVNewDeleteInput = findViewById(R.id.act_modify_password_iv_new_delete);
        mIVNewAginDeleteInput = findViewById(R.id.act_modify_password_iv_new_agin_delete);
        mLLBack = findViewById(R.id.act_modify_password_ll_back);
    }

    /**
     * 设置添加监听
     */
    private void initListener() {
        // The watchers are instance field initializers, so they already exist when onCreate
        // reaches this method.
        mETOldPassword.addTextChangedListener(oldPasswordWatcher);
        mETNewPassword.addTextChangedListener(newPasswordWatcher);
        mETNewAginPassword.addTextChangedListener(newAginPasswordWatcher);

        mIVOldDeleteInput.setOnClickListener(this);
        mIVNewDeleteInput.setOnClickListener(this);
        mIVNewAginDeleteInput.setOnClickListener(this);
        mLLBack.setOnClickListener(this);
    }

    /**
     * Only afterTextChanged does work. GONE, not INVISIBLE, is used, so a hidden icon takes no
     * space in the row.
     */
    TextWatcher oldPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field's own text length, which matches s. For example, deleting the last
            // character gives 0, so the icon is hidden.
            int num = mETOldPassword.getText().length();
            if(num>0){
                mIVOldDeleteInput.setVisibility(View.VISIBLE);
            }else{
                mIVOldDeleteInput.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Same visibility rule as the old-password watcher, applied to the new-password field and its
     * icon.
     */
    TextWatcher newPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int num = mETNewPassword.getText().length();
            if(num>0){
                mIVNewDeleteInput.setVisibility(View.VISIBLE);
            }else{
                mIVNewDeleteInput.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Same visibility rule again, for the confirm-new-password field and its icon.
     */
    TextWatcher newAginPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int num = mETNewAginPassword.getText().length();
            if(num>0){
                mIVNewAginDeleteInput.setVisibility(View.VISIBLE);
            }else{
                mIVNewAginDeleteInput.setVisibility(View.GONE);
            }

        }
    };

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.act_modify_password_iv_old_delete:
                // Setting empty text fires the matching watcher, which sees length 0 and hides
                // this icon. The three clear cases below work the same way.
                mETOldPassword.setText("");
                break;
            case R.id.act_modify_password_iv_new_delete:
                mETNewPassword.setText("");
                break;
            case R.id.act_modify_password_iv_new_agin_delete:
                mETNewAginPassword.setText("");
                break;
            case R.id.act_modify_password_ll_back:
                // Closes the screen through AnimationUtil instead of calling finish directly.
                AnimationUtil.finishActivity(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
