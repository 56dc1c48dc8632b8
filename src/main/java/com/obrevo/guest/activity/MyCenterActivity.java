/*
 * Shows the signed-in worker's settings centre: name, role and community label, employee number,
 * avatar and app version, plus rows that open support chat, push settings, achievements, the QR
 * code, personal details, the update check and logout. onCreate registers the screen with the app
 * manager, inflates the layout, fills the views from stored login data, and only then attaches
 * this activity as the click handler for every row. Logout first asks the inspection plan model
 * whether plans are still waiting to be uploaded. If so, it sends the user to upload them instead.
 * onSuccess handles the version-check reply by marking the build as latest or opening an in-app
 * web page.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.udesk.UdeskSDKManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obrevo.guest.R;
import com.obrevo.guest.application.MyAppManager;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.LoginEntity;
import com.obrevo.guest.entity.MyUpdateControlEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.ImageUtils;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.utils.VersionInfoUtil;
import com.obrevo.guest.web.CommonActivity;

import java.util.HashMap;
import java.util.Map;

import tw.pelrolio.android.inspectionplan.activity.upload.UploadActivity;
import tw.pelrolio.android.inspectionplan.model.InspectionPlanModelImpl;
import tw.pelrolio.android.inspectionplan.model.UserModel;
import tw.pelrolio.android.inspectionplan.model.UserModelImpl;
import tw.pelrolio.android.inspectionplan.utils.BaseUtils;

/**
 * 功能描述:我的设置中心
 */

public class MyCenterActivity extends BaseActivity implements View.OnClickListener, HttpCenter.XCallBack {
    private ImageView mRevert;
    private TextView mCenterName;
    private TextView mCenter_role;
    private RelativeLayout mRVService;
    private TextView mVersionNumber;
    private RelativeLayout mExitLogon;//退出登录
    private RelativeLayout mPushSetting;//消息推送设置
    private static final int REST_WORKER = 0;
    private TextView mToUpdate;
    /**
     * Second copy of the login data, read from storage as a string. It supplies the employee
     * number, avatar and numeric role, while the role name and community come from getLoginInfo.
     */
    private LoginEntity loginEntityByString;
    private ImageView mImgMyCenter;
    /**
     * Kept after initComponent so a tap on the header can pass the same avatar address to the
     * details screen. It may be null.
     */
    private String headImg;
    private RelativeLayout mRLAchievement;//我的成果
    private RelativeLayout mMyQRCode;
    /**
     * Assigned only in showExitDialog. clearSkyData uses it, which works because clearSkyData runs
     * only from that dialog's confirm callback, after the assignment.
     */
    private InspectionPlanModelImpl mInspectionPlanModel;
    private TextView mTvEmplid;
    private RelativeLayout mRLMyCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets finishAllActivity at logout close this screen together with the
        // others.
        MyAppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_my_center);
        // Views must be found and filled before initSetListener attaches handlers to them.
        // Reversing these two calls would hit null fields.
        initComponent();
        initSetListener();

    }

    private void initSetListener() {
        mRevert.setOnClickListener(this);
        mRVService.setOnClickListener(this);
        mExitLogon.setOnClickListener(this);
        mPushSetting.setOnClickListener(this);
        mToUpdate.setOnClickListener(this);
        mRLAchievement.setOnClickListener(this);
        mMyQRCode.setOnClickListener(this);
        mRLMyCenter.setOnClickListener(this);
    }

    private void initComponent() {
        mRLMyCenter = (RelativeLayout) findViewById(R.id.act_rl_my_center);
        mRevert = (ImageView) findViewById(R.id.my_center_revert);
        mCenterName = (TextView) findViewById(R.id.my_center_name);
        mCenter_role = (TextView) findViewById(R.id.my_center_role);
        mRVService = (RelativeLayout) findViewById(R.id.my_center_custom_service);

        mVersionNumber = (TextView) findViewById(R.id.my_center_version_number);
        mExitLogon = (RelativeLayout) findViewById(R.id.my_center_exit_logon);
        mPushSetting = (RelativeLayout) findViewById(R.id.my_center_push_setting);
        mToUpdate = (TextView) findViewById(R.id.to_update);
        mRLAchievement = (RelativeLayout) findViewById(R.id.my_center_custom_achievement);
        mImgMyCenter = (ImageView) findViewById(R.id.act_img_my_center);
        mTvEmplid = (TextView) findViewById(R.id.act_tv_emplid);
        View mViewLine = findViewById(R.id.act_ll_my_achievement_line_bottom);
        VersionInfoUtil.getVersionName(MyCenterActivity.this);
        // The label is "V" followed by the version name, so version name 2.3 shows as V2.3.
        mVersionNumber.setText("V" + VersionInfoUtil.getVersionName(MyCenterActivity.this));
        LoginEntity loginEntity = SharedPerferenceUtil.getLoginInfo(this);
        loginEntityByString = SharedPerferenceUtil.getLoginEntityByString(this);
        mCenterName.setText(MyApplication.workerName);
        String roleName = loginEntity.getMaster().getRoleName();
        // The QR code row is looked up here, after the other views but still before
        // initSetListener registers its click handler.
        mMyQRCode = (RelativeLayout) findViewById(R.id.my_center_custom_qrcode);
        // 设置社区名称
        setCommunityName(loginEntity, roleName);
        // 设置工号名称
        if (loginEntityByString.getMaster().getEmplid() != null) {
            mTvEmplid.setText("(工号:  " + loginEntityByString.getMaster().getEmplid() + ")");
        } else {
            mTvEmplid.setText("(工号: -- )");
        }
        headImg = loginEntityByString.getMaster().getHeadImg();
        // Without an avatar address, no image is loaded and the layout's own image stays in place.
        // When loading, the default user image is used as the placeholder.
        if (headImg != null) {
            ImageUtils.loadShowNormalImage(mImgMyCenter, headImg, R.mipmap.user_default_img, "myimg");
        }
        // The achievement row and its divider both appear only when the points feature flag is
        // exactly 1 and the stored role is 0. Every other combination hides both.
        if (MyApplication.isOpenIntegral == 1 && loginEntityByString.getMaster().getRole() == 0) {
            mViewLine.setVisibility(View.VISIBLE);
            mRLAchievement.setVisibility(View.VISIBLE);
        } else {
            mViewLine.setVisibility(View.GONE);
            mRLAchievement.setVisibility(View.GONE);
        }
    }

    /**
     * 关于各种role下设置社区名称的情况
     *
     * @param loginEntity：用户登录的实体类
     * @param role：用户的角色
     */
    private void setCommunityName(LoginEntity loginEntity, String role) {
        // A community name saved after switching takes precedence. When it is null or empty, the
        // label falls back to the login community with the city in front, e.g. role "R", city "C",
        // name "N" gives "R  C · N". A null or empty login community name leaves the label unchanged, and
        // any exception is only printed.
        String commuityName = SharedPerferenceUtil.getCommuityName(this);
        try {
            if (commuityName == null || commuityName.equals("")) {//切换社区的名称为空，走默认的
                String name = loginEntity.getCommunity().getName();
                if (name != null && !"".equals(name)) {
                    mCenter_role.setText(role + "  " + MyApplication.communityCity + " · " + name);
                }
            } else {
                mCenter_role.setText(role + "  " + commuityName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The clicked view's id picks the action. Ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.my_center_revert:
                finish();
                break;
            case R.id.my_center_custom_service:
                //调用udesk的客服系统
                Map<String, String> info = new HashMap<String, String>();
                String channel_id = MyApplication.channel_id;
                info.put("sdk_token", "" + MyApplication.workerId);
                info.put("nick_name", MyApplication.workerName);
                info.put("cellphone", MyApplication.workerPhone);
                info.put("description", "员工端在线用户");
                UdeskSDKManager.getInstance().setUserInfo(
                        MyCenterActivity.this,
                        channel_id, info);
                UdeskSDKManager.getInstance().entryChat(MyCenterActivity.this);
                break;
            case R.id.my_center_exit_logon:
                showExitDialog();
                break;
            case R.id.my_center_push_setting:
                goPushSetting();
                break;
            case R.id.to_update:
                // Starts the version check. Its reply arrives in onSuccess below.
                DataInterface.toUpdateVesion(this);
                break;
            case R.id.my_center_custom_achievement:
                startActivity(new Intent(this, MyAchievementActivity.class));
                break;
            case R.id.my_center_custom_qrcode:
                startActivity(new Intent(this, MyMasterQRCodeActivity.class));
                break;
            case R.id.act_rl_my_center:
                // Passes the avatar address cached in initComponent. It is null when the login
                // data has none.
                intent = new Intent(this, MyInformationActivity.class);
                intent.putExtra("myHead", headImg);
                startActivity(intent);
                break;
        }
    }

    /**
     * Exceptions here are only printed, and no dialog appears. When the plan list is not empty,
     * the upload prompt replaces the logout confirmation, so the user stays logged in.
     */
    private void showExitDialog() {
        try {
            mInspectionPlanModel = InspectionPlanModelImpl.getInstance();
            if (!BaseUtils.isEmpty(mInspectionPlanModel.updateInspectionPlanList())) {
                promptForDownloadTask();
            } else {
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
                                // The confirm callback clears in this order: inspection-module
                                // data, then stored login info and the saved community name. It
                                // then opens the login screen and finishes every registered
                                // activity, this one included. Cancel does nothing.
                                clearSkyData();
                                SharedPerferenceUtil.clearLoginInfo(MyCenterActivity.this);
                                SharedPerferenceUtil.clearCommuityName(MyCenterActivity.this);
                                Intent intent = new Intent(MyCenterActivity.this, NewLoginActivity.class);
                                startActivity(intent);
                                MyAppManager.getAppManager().finishAllActivity();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {

                            }
                        }).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //巡查计划未上传时的提示
    private void promptForDownloadTask() {
        try {
            new MaterialDialog.Builder(this)
                    .title("提示")
                    .titleColor(Color.parseColor("#333333"))
                    .content("巡查计划未上传")
                    .contentColor(Color.parseColor("#333333"))
                    .iconRes(R.mipmap.exit)
                    .maxIconSize(70)
                    .positiveText("确定")
                    .positiveColor(Color.parseColor("#019fd9"))
                    .backgroundColor(Color.parseColor("#ffffff"))
                    .canceledOnTouchOutside(false)
                    .negativeText("取消")
                    .negativeColor(Color.parseColor("#019fd9"))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            toUploadActivity();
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

    //去上传界面
    private void toUploadActivity() {
        Intent intent = new Intent();
        // SINGLE_TOP reuses an UploadActivity already at the top of the stack instead of stacking
        // a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(MyCenterActivity.this, UploadActivity.class);
        startActivity(intent);
    }

    //清空巡查模块的数据存储
    private void clearSkyData() {
        // Removes the inspection module's stored login user and user info, then asks the plan
        // model to clean out-of-date data.
        UserModel userModel = UserModelImpl.getInstance();
        userModel.delLoginUser();
        userModel.delUserInfo();
        mInspectionPlanModel.cleanOutOfDate();
    }

    //消息推送设置界面
    private void goPushSetting() {
        Intent mIntent = new Intent(this, PushSettingActivity.class);
        startActivity(mIntent);
    }

    @Override
    public void onSuccess(String data, int requestCode) {
        // requestCode is not checked, so any reply routed here is parsed as a version-check
        // result. Parse failures are only printed.
        try {
            MyUpdateControlEntity singleBean = JsonParserUtil.getSingleBean(data, MyUpdateControlEntity.class);
            if (singleBean.getCode() == 0) {
                // With the update flag set, the server's version name is compared to the installed
                // one. For example, 2.4 against 2.3 opens the download page in CommonActivity with
                // a loading indicator, while equal names only relabel the button as latest.
                if (singleBean.getData().isUpdate()) {
                    Log.e("TAG", "versionName--" + VersionInfoUtil.getVersionName(MyCenterActivity.this));
                    if (singleBean.getData().getVersionName().equals(VersionInfoUtil.getVersionName(MyCenterActivity.this))) {
                        mToUpdate.setText("最新版本");
                    } else {
                        Intent mIntent = new Intent(MyCenterActivity.this, CommonActivity.class);
                        mIntent.putExtra("url", "https://fir.im/fyag");
                        mIntent.putExtra("isShowLoading", true);
                        startActivity(mIntent);
                    }
                } else {
                    mToUpdate.setText("最新版本");
                }

            } else {
                // A non-zero server code shows the server's message as a toast and leaves the
                // button text unchanged.
                ToastUtil.show(singleBean.getMessage());
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Network errors and cancellations leave the screen as it is.
     */
    @Override
    public void onError(Throwable ex, int requestCode) {

    }

    @Override
    public void onCancelled(int requestCode) {

    }
}
