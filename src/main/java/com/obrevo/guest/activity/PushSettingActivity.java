/*
 * A settings hub with links to system and app screens: auto-start and battery screens opened
 * through helper classes, app notification settings, Wi-Fi settings, an in-app help image screen,
 * and a stored big-volume toggle. Every row shares one onClick that switches on the view id. Each
 * jump is wrapped so that a failed launch shows a toast asking the user to set it up by hand. The
 * big-volume flag is stored through SharedPerferenceUtil; it is read when the screen opens and
 * flipped on each tap.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.utils.AutoStartUtils;
import com.obrevo.guest.utils.BatteryJumpUtils;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;

public class PushSettingActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mLLBack;
    private TextView mTVBackgroundSet;
    private TextView mTVStopSleepSet;
    private TextView mTVNotificationSet;
    private TextView mTVWlanSet;
    private TextView mTVSpecialSet;
    /**
     * Its label reflects the stored big-volume flag and is rewritten each time the flag is
     * toggled.
     */
    private TextView mTVBigVolumeSet;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_setting);
        initComponent();
        initListener();
    }
    /**
     * 初始化组件
     */
    private void initComponent() {
        mLLBack = (LinearLayout)findViewById(R.id.act_push_setting_ll_back);
        mTVBackgroundSet = (TextView)findViewById(R.id.act_push_setting_tv_background_set);
        mTVStopSleepSet = (TextView)findViewById(R.id.act_push_setting_tv_stop_sleep_set);
        mTVNotificationSet = (TextView)findViewById(R.id.act_push_setting_tv_notification_set);
        mTVWlanSet = (TextView)findViewById(R.id.act_push_setting_tv_wlan_set);
        mTVSpecialSet = (TextView)findViewById(R.id.act_push_setting_tv_special_set);
        mTVBigVolumeSet = (TextView)findViewById(R.id.act_push_setting_tv_big_volume_set);
        // The label is set once here from the saved state. After that, only the toggle in onClick
        // changes it.
        if (SharedPerferenceUtil.getBigVolumeState(this)) {
            mTVBigVolumeSet.setText("大音量模式（已开启）");
        }else {
            mTVBigVolumeSet.setText("大音量模式（已关闭）");
        }
    }
    /**
     * 初始化监听
     */
    private void initListener() {
        //返回
        mLLBack.setOnClickListener(this);
        mTVStopSleepSet.setOnClickListener(this);
        mTVBackgroundSet.setOnClickListener(this);
        mTVNotificationSet.setOnClickListener(this);
        mTVWlanSet.setOnClickListener(this);
        mTVSpecialSet.setOnClickListener(this);
        mTVBigVolumeSet.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One handler for all seven views. The switch has no default, so an unlisted id does
        // nothing.
        switch (v.getId()) {
            case R.id.act_push_setting_ll_back:{
                finish();
            }break;
            //自启动设置
            case R.id.act_push_setting_tv_background_set:{
                try {
                    // AutoStartUtils chooses the target screen. Any exception while launching it
                    // falls through to the manual-setup toast.
                    AutoStartUtils.newInstance(this).toTargetActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(PushSettingActivity.this, "无法自动跳转，请手动设置");
                }
            }break;
            //大音量开关
            case R.id.act_push_setting_tv_big_volume_set:{
                try {
                    // Reads the stored flag and saves its opposite, then updates the label and
                    // toast to match. Example: stored true becomes false, and the label shows
                    // closed.
                    if (SharedPerferenceUtil.getBigVolumeState(this)) {
                        //关闭大音量
                        SharedPerferenceUtil.changeBigVolumeState(PushSettingActivity.this,false);
                        mTVBigVolumeSet.setText("大音量开关（已关闭）");
                        ToastUtil.show(this,"大音量已关闭");
                    }else {
                        //开启大音量模式
                        SharedPerferenceUtil.changeBigVolumeState(PushSettingActivity.this,true);
                        mTVBigVolumeSet.setText("大音量开关（已开启）");
                        ToastUtil.show(this,"大音量已开启");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }break;
            //通知
            case R.id.act_push_setting_tv_notification_set:{
                try {
                    Intent localIntent = new Intent();
                    // The three version checks do not overlap, so exactly one sets the action. API
                    // 26 and up passes the package under the platform extra name. API 21 to 25
                    // passes package and uid under the older keys. Below 21 it falls back to the
                    // app details screen, addressed by a package URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // android 8.0引导
                        localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        localIntent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        //android 5.0-7.1
                        localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        localIntent.putExtra("app_package", getPackageName());
                        localIntent.putExtra("app_uid", getApplicationInfo().uid);
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        //其他
                        localIntent.setAction( "android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                    }
                    // If no activity can handle the intent, startActivity throws
                    // ActivityNotFoundException, which the catch turns into the toast.
                    startActivity(localIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(PushSettingActivity.this, "无法自动跳转，请手动设置");
                }
            }break;
            //网络
            case R.id.act_push_setting_tv_wlan_set:{
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.WIFI_SETTINGS");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(PushSettingActivity.this, "无法自动跳转，请手动设置");
                }
            }break;
            //其他
            case R.id.act_push_setting_tv_special_set:{
                try {
                    // Opens the in-app QAPushActivity rather than a system screen.
                    startActivity(new Intent(PushSettingActivity.this,QAPushActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(PushSettingActivity.this, "无法自动跳转，请手动设置");
                }

            }break;
            //电池优化设置
            case R.id.act_push_setting_tv_stop_sleep_set:{
                try {
                    // BatteryJumpUtils chooses the battery screen. A launch failure shows the same
                    // manual-setup toast.
                    BatteryJumpUtils.newInstance(this).toTargetActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(PushSettingActivity.this, "无法自动跳转，请手动设置");
                }
            }break;
        }
    }
}
