/*
 * Shows the main function picker: two tiles open web pages in CommonActivity, one opens
 * PropertyMainActivity, and an icon offers logout. A tap acts only when isInterfaceDoubleClick
 * returns true. It then plays a 500 ms shrink-and-restore pulse on the tapped view, and the
 * navigation or logout dialog starts from that animation's end callback. The back key needs two
 * presses within 2000 ms to leave, and mLastClickMills holds the time of the last press that
 * showed the prompt.
 */
package com.obrevo.guest.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obrevo.guest.R;
import com.obrevo.guest.application.MyAppManager;
import com.obrevo.guest.nozzle.MyAnimatorListener;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.StatusUtils;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.web.CommonActivity;

import java.util.Calendar;

public class SelectFunctionActivity extends BaseActivity implements View.OnClickListener {

    // 声明自定义组件
    private LinearLayout mLLTourism;
    private LinearLayout mLLProperty;
    private LinearLayout mLLHome;
    private ImageView mIVLoginOut;
    /**
     * Epoch milliseconds of the last back press that showed the exit prompt. It starts at 0, so
     * the first back press always prompts.
     */
    private long mLastClickMills;

    /**
     * Sets the layout, makes the status bar translucent and registers with MyAppManager, whose
     * finishAllActivity SignOutActivity calls. It then binds views before attaching listeners,
     * because initListener calls methods on the fields that intComponent fills and would throw on
     * null if the two calls were swapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before intComponent, or every findViewById would return null.
        setContentView(R.layout.activity_select_function);

        // 状态栏透明（代码方式实现）
        StatusUtils.setTranslucent(this);

        // 添加Activity到堆栈
        MyAppManager.getAppManager().addActivity(this);

        // 初始化控件
        intComponent();
        // 初始化事件
        initListener();
    }

    // 初始化事件
    private void initListener() {
        // All four views share this activity as their listener, and onClick tells them apart by
        // view id.
        mLLTourism.setOnClickListener(this);
        mLLProperty.setOnClickListener(this);
        mLLHome.setOnClickListener(this);
        mIVLoginOut.setOnClickListener(this);
    }

    // 初始化控件
    private void intComponent() {
        // Each cast must match the view type declared in the layout, or a ClassCastException is
        // thrown here.
        mLLTourism = (LinearLayout) findViewById(R.id.act_select_function_ll_tourism);
        mLLProperty = (LinearLayout) findViewById(R.id.act_select_function_ll_property);
        mLLHome = (LinearLayout) findViewById(R.id.act_select_function_ll_home);
        mIVLoginOut = (ImageView) findViewById(R.id.act_select_function_iv_login_out);
    }

    @Override
    public void onClick(View v) {
        // Each case repeats the same steps on its own view. It does nothing unless
        // isInterfaceDoubleClick returns true, builds a new AnimatorSet for each tap, and defers
        // the real action to onAnimationEnd so the pulse is seen before the screen changes.
        switch(v.getId()) {
            case R.id.act_select_function_ll_tourism :      // 跳转到旅游
                if(isInterfaceDoubleClick()) {
                    // The keyframes 1, 0.7, 1 shrink the view to 70% of its size and back, and
                    // both axes play together over the set's 500 ms.
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(mLLTourism, "scaleX", 1f, 0.7f, 1f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(mLLTourism, "scaleY", 1f, 0.7f, 1f);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(scaleX, scaleY);
                    animatorSet.setDuration(500);
                    animatorSet.addListener(new MyAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // The page to open is passed in the url extra.
                            Intent intent = new Intent(SelectFunctionActivity.this, CommonActivity.class);
                            intent.putExtra("url", "https://holiday.example/#/tab/holiday");
                            startActivity(intent);
                        }
                    });
                    animatorSet.start();
                }
                break;
            case R.id.act_select_function_ll_property :      // 跳转到物业
                if(isInterfaceDoubleClick()) {
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(mLLProperty, "scaleX", 1f, 0.7f, 1f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(mLLProperty, "scaleY", 1f, 0.7f, 1f);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(scaleX, scaleY);
                    animatorSet.setDuration(500);
                    animatorSet.addListener(new MyAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // The property tile opens a native screen and passes no extras.
                            startActivity(new Intent(SelectFunctionActivity.this, PropertyMainActivity.class));
                        }
                    });
                    animatorSet.start();
                }
                break;
            case R.id.act_select_function_ll_home :      // 跳转到居家
                if(isInterfaceDoubleClick()) {
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(mLLHome, "scaleX", 1f, 0.7f, 1f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(mLLHome, "scaleY", 1f, 0.7f, 1f);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(scaleX, scaleY);
                    animatorSet.setDuration(500);
                    animatorSet.addListener(new MyAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            Intent intent = new Intent(SelectFunctionActivity.this, CommonActivity.class);
                            intent.putExtra("url", "https://market.example/new-market/?platForm=2#/goodlist");
                            startActivity(intent);
                        }
                    });
                    animatorSet.start();
                }
                break;
            case R.id.act_select_function_iv_login_out :      // 退出登录
                if(isInterfaceDoubleClick()) {
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(mIVLoginOut, "scaleX", 1f, 0.7f, 1f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(mIVLoginOut, "scaleY", 1f, 0.7f, 1f);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(scaleX, scaleY);
                    animatorSet.setDuration(500);
                    animatorSet.addListener(new MyAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Login data is untouched at this point; it is cleared only if the
                            // user confirms in the dialog.
                            showExitDialog();
                        }
                    });
                    animatorSet.start();
                }
                break;
        }
    }

    /**
     * 退出登录对话框
     */
    private void showExitDialog() {
        // Any exception while building or showing the dialog is caught and printed, which leaves
        // the user on this screen and still logged in.
        try {
            // canceledOnTouchOutside(false) means a tap outside does not close the dialog, so the
            // user has to pick a button.
            new MaterialDialog.Builder(this)
                    .title("提示")
                    .titleColor(Color.parseColor("#333333"))
                    .content("真的要退出登录吗？")
                    .contentColor(Color.parseColor("#333333"))
                    .iconRes(R.mipmap.exit)
                    .maxIconSize(70)
                    .positiveText("确定")
                    .positiveColor(Color.parseColor("#019fd9"))
                    .backgroundColor(Color.parseColor("#ffffff"))
                    .canceledOnTouchOutside(false)
                    .negativeText("取消")
                    .negativeColor(Color.parseColor("#cccccc"))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Login data is cleared before NewLoginActivity starts, and finish
                            // then removes this screen from the back stack.
                            SharedPerferenceUtil.clearLoginInfo(SelectFunctionActivity.this);
                            Intent intent = new Intent(SelectFunctionActivity.this, NewLoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        // The empty callback leaves the login data as it was.
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 捕获物理按键的点击事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: with mLastClickMills at 10000, a press at 11500 gives a gap of 1500, which is
        // not above 2000, so the activity finishes. A press at 12500 instead gives 2500, so the
        // prompt shows again and 12500 becomes the new mark. A gap of exactly 2000 counts as the
        // confirming press.
        long currentMills = Calendar.getInstance().getTimeInMillis();
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                if(currentMills-mLastClickMills>2000L){
                    // 大于2000ms 则认为误操作，使用Toast进行提示
                    ToastUtil.show(this, "再点击一次退出员工端");
                    // 重置初始化点击时间
                    mLastClickMills = currentMills;
                    return true;
                }else {//两次点击小于2000ms 也就是连续快速点击
                    //结束当前Activity
                    SharedPerferenceUtil.onMainActivityDestory(SelectFunctionActivity.this);
                    // After the helper call and finish, the switch breaks and the method returns
                    // false, which is also what it returns for every key other than back.
                    finish();
                }
                break;
        }
        return false;
    }
}
