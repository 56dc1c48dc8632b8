/*
 * Serves as the home screen after login: it reads stored login data, shows the community name and
 * a three-column grid of function modules, and opens the screen matching each tapped module
 * number. onCreate binds views and listeners, loads the login data and requests version info.
 * onResume reloads that data on later returns, starts two background services, asks for
 * notification permission on Android O and above, and fetches monthly points. Server replies
 * arrive in onSuccess keyed by request type, while VersionHelper's download callbacks update one
 * shared progress dialog. Switching community is blocked until pending inspection plans are
 * uploaded.
 */
package com.obrevo.guest.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valravel.updatelibrary.VersionHelper;
import com.valravel.updatelibrary.entity.ResultEntity;
import com.valravel.updatelibrary.util.InstallUtil;
import com.obrevo.guest.R;
import com.obrevo.guest.adapter.RoleAdapter;
import com.obrevo.guest.application.MyAppManager;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.FunctionEntity;
import com.obrevo.guest.entity.LoginEntity;
import com.obrevo.guest.entity.LoginWasSuccessfulEntity;
import com.obrevo.guest.entity.MasterMonthIntegralEntity;
import com.obrevo.guest.fragment.SwitchStatusFragment;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.service.LCLocalService;
import com.obrevo.guest.service.LCRemoteService;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LogUtil;
import com.obrevo.guest.utils.NotificationAuthorityUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import tw.pelrolio.android.inspectionplan.activity.InspectionPlanActivity;
import tw.pelrolio.android.inspectionplan.activity.InspectionReformPlanActivity;
import tw.pelrolio.android.inspectionplan.activity.upload.UploadActivity;
import tw.pelrolio.android.inspectionplan.model.InspectionPlanModelImpl;
import tw.pelrolio.android.inspectionplan.utils.BaseUtils;
import tw.pelrolio.android.inspectionplan.utils.InspectionUtils;

/**
 * Acts as the click listener for its own views, as the HTTP callback for every request it sends
 * through DataInterface, and as the download listener for forced updates, so all replies and
 * download events land in the methods below.
 */
public class TestSelectActivity extends BaseActivity implements View.OnClickListener,
        SwitchStatusFragment.SwitchStatusListener, VersionHelper.OnUpdateDownloadListener, HttpCenter.XCallBack {
    private TextView community_name;
    private ImageView mMyCenter, mSelect, mIVArrow;
    private RecyclerView mRview;
    private RecyclerView mSelectRV;
    /**
     * Both login objects come from shared preferences: loginInfo supplies the community name, city
     * and phone, while loginEntityByString supplies the modules, role and community list.
     */
    private LoginEntity loginInfo;
    private LoginEntity loginEntityByString;
    private int role;
    private List<FunctionEntity> mName;
    /**
     * Time in milliseconds of the last Back press that showed the exit toast; onKeyDown compares
     * each new press against it.
     */
    private long mLastClickMills;//防止双击的变量
    /**
     * Lets onResume skip reloading on the first resume, because onCreate has just loaded the same
     * data.
     */
    private boolean isFirstIn = true;
    /**
     * The download progress dialog, created in beforeDownload and reused by the later download
     * callbacks; if it was never built, the null access is caught and only logged.
     */
    private MaterialDialog mMaterialDialog;
    /**
     * Holds the parsed version reply so the update dialogs and the download call can read it
     * later.
     */
    private ResultEntity resultEntity;
    private LoginWasSuccessfulEntity singleBean;
    private TextView mTvMainIntegral, mTVRanking, mTVintegralSatisfaction, mTVSatisfation;
    private LinearLayout mLLMyAchievement;
    private boolean isSwichCommunity;
    private InspectionPlanModelImpl mInspectionPlanModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_role_selection);
        // Registered with the app manager so that finishAllActivity, used when login data is
        // missing, can close this screen too.
        MyAppManager.getAppManager().addActivity(this);
        initComponent();
        initSetListener();
        // getInformation must run after initComponent, since it sets the visibility of mIVArrow
        // and mLLMyAchievement and attaches the adapter to mRview.
        getInformation();

        setCommunityName();
        checkVersion();
    }

    /**
     * 检查版本信息
     */
    private void checkVersion() {
        // The reply comes back in onSuccess under request_update_version_mark and is handled by
        // parseVersionData.
        DataInterface.checkVersion(this, this);
    }

    /**
     * 双保险-启动双进程保护方案
     */
    private void startPushService() {
        // Throwable is caught, so a failure to start either service is only logged and the screen
        // keeps running.
        try {
            startService(new Intent(TestSelectActivity.this, LCLocalService.class));
            startService(new Intent(TestSelectActivity.this, LCRemoteService.class));
        } catch (Throwable e) {
            LogUtil.e("开启双进程保护失败");
        }
    }

    /**
     * Prefers the name saved in preferences and falls back to the login community's name; an
     * exception, for example from a null loginInfo, is printed and the label keeps its layout
     * text.
     */
    private void setCommunityName() {
        String commuityName = SharedPerferenceUtil.getCommuityName(this);
        try {
            if (commuityName != null && !commuityName.equals("")) {
                community_name.setText(commuityName);
            } else {
                String name = loginInfo.getCommunity().getName();
                // An empty fallback name is not set, so the label keeps whatever text it already
                // had.
                if (!"".equals(name)) {
                    community_name.setText(name);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取必要信息
     */
    private void getInformation() {
        mName = new ArrayList<>();
        loginInfo = SharedPerferenceUtil.getLoginInfo(this);
        // When this copy is missing, the stored login is treated as invalid: login data and
        // community name are cleared, the login screen opens, and all managed activities are
        // closed before any grid is built.
        loginEntityByString = SharedPerferenceUtil.getLoginEntityByString(this);
        Log.e("TAG", "小区的id1==" + loginInfo.getMaster().getId() + "==communituid==" + loginInfo.getMaster().getCommunityId());
        isSwichCommunity = SharedPerferenceUtil.getIsSwichCommunity(this);
        if (loginEntityByString == null) {
            SharedPerferenceUtil.clearLoginInfo(this);
            SharedPerferenceUtil.clearCommuityName(this);
            startActivity(new Intent(this, NewLoginActivity.class));
            MyAppManager.getAppManager().finishAllActivity();
            return;
        }
        // The arrow is shown only with two or more communities, matching the size > 1 check in
        // onClick that lets the user switch; with one community, tapping does nothing.
        if (loginEntityByString.getCommunityList().size() < 2) {
            mIVArrow.setVisibility(View.GONE);
        } else {
            mIVArrow.setVisibility(View.VISIBLE);
        }
        String name = loginInfo.getCommunity().getName();
        // The achievement panel appears only when points are enabled app-wide and the master's
        // role is 0, the same condition onResume uses before fetching monthly points.
        if (MyApplication.isOpenIntegral == 1&&loginEntityByString.getMaster().getRole() == 0) {
            mLLMyAchievement.setVisibility(View.VISIBLE);
        } else {
            mLLMyAchievement.setVisibility(View.GONE);
        }
        String city = loginInfo.getCommunity().getCity();
        String phone = loginEntityByString.getMaster().getPhone();
        String oa = loginEntityByString.getMaster().getOa();
        Log.e("TAG", "city=" + city + ",=name=" + name + "=phone=" + phone + "===oa==" + oa);
        // Passes the user and community details to the inspection module before any inspection
        // screen can be opened from the grid.
        InspectionUtils.getUserAndCommInfo("1", oa, city, name);
        // A new adapter is built on each call, so after a resume the grid reflects the module list
        // currently stored.
        RoleAdapter roleAdapter = new RoleAdapter(R.layout.activity_select_test, loginEntityByString.getModules().getFunctionModules());
        mRview.setAdapter(roleAdapter);

        // Three columns, so for example seven modules fill three rows: 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRview.setLayoutManager(gridLayoutManager);

        roleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The module is looked up by position in the same list given to the adapter, so
                // tapped positions match the shown items.
                int myModuleNo = loginEntityByString.getModules().getFunctionModules().get(position).getModuleNo();
                if (1 == myModuleNo) {
                    startActivity(new Intent(TestSelectActivity.this, OwnerWorkOrderActivity.class));
                } else if (2 == myModuleNo) {
                    startActivity(new Intent(TestSelectActivity.this, TurnHandleOrderActivity.class));
                } else if (3 == myModuleNo) {
                    startActivity(new Intent(TestSelectActivity.this, SelectionMeterReadingActivity.class));
                } else if (4 == myModuleNo) {
                    startActivity(new Intent(TestSelectActivity.this, PropertyMainActivity.class));
                } else if (5 == myModuleNo) {
                    // The planner check goes out only when isInterfaceDoubleClick approves the
                    // tap; the reply is handled in onSuccess under
                    // request_check_life_planner_mark.
                    if (isInterfaceDoubleClick()) {
                        DataInterface.checkLifePlanner(TestSelectActivity.this, loginInfo.getMaster().getPhone());
                    }
                } else if (6 == myModuleNo) {
                    Intent intent = new Intent();
                    // With SINGLE_TOP, if the inspection plan screen is already on top of the task
                    // it is reused rather than stacked again.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setClass(TestSelectActivity.this, InspectionPlanActivity.class);
                    startActivity(intent);
                } else if (7 == myModuleNo) {
                    startActivity(new Intent(TestSelectActivity.this, EmployeeReportActivity.class));
                } else if (8 == myModuleNo) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setClass(TestSelectActivity.this, InspectionReformPlanActivity.class);
                    startActivity(intent);
                } else if (9 == myModuleNo) {
                    Intent intent = new Intent(TestSelectActivity.this, AcceptanceOfWorkActivity.class);
                    // The acceptance screen gets the deal type stored with the login modules, so
                    // it can read it from its extras.
                    intent.putExtra("dealType", loginEntityByString.getModules().getDealType());
                    startActivity(intent);
                } else if (10 == myModuleNo) {
                    Intent intent = new Intent(TestSelectActivity.this, MaterialManagementActivity.class);
                    // fromType is sent as the string "3", not as an int, so the receiver must read
                    // it as a string.
                    intent.putExtra("fromType", String.valueOf(3));
                    startActivity(intent);
                } else if (11 == myModuleNo) {
                    startActivity(new Intent(TestSelectActivity.this, ComplaintWorkOrderActivity.class));
                }
            }
        });

    }


    private void initSetListener() {
        community_name.setOnClickListener(this);
        mMyCenter.setOnClickListener(this);
        mIVArrow.setOnClickListener(this);
        mLLMyAchievement.setOnClickListener(this);
    }


    private void initComponent() {
        community_name = (TextView) findViewById(R.id.community_name);
        mMyCenter = (ImageView) findViewById(R.id.my_center);
        mIVArrow = (ImageView) findViewById(R.id.act_select_iv_arrow);
        mRview = (RecyclerView) findViewById(R.id.act_select_test_rv);
        mTvMainIntegral = (TextView) findViewById(R.id.act_tv_main_integral);
        mTVRanking = (TextView) findViewById(R.id.act_tv_main_ranking);
        mTVintegralSatisfaction = (TextView) findViewById(R.id.act_tv_main_integral_satisfaction);
        mTVSatisfation = (TextView) findViewById(R.id.act_tv_main_satisfaction);
        mLLMyAchievement = (LinearLayout) findViewById(R.id.act_ll_my_achievement);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.community_name:
            case R.id.act_select_iv_arrow:
                //如果这个人的小区数量大于1，就可以选择小区和区域
                if (loginEntityByString.getCommunityList().size() > 1) {
                    toChangeProject();
                }
                break;
            case R.id.my_center:
                startActivity(new Intent(this, MyCenterActivity.class));
                break;
            case R.id.act_ll_my_achievement:
                // No break here, but the following default case only breaks, so no other action
                // runs.
                startActivity(new Intent(this, MyAchievementActivity.class));
            default:
                break;
        }
    }

    /**
     * 获取当前月的积分及满意度
     */
    private void getMasterMonthIntegral() {
        // Both ids come from MyApplication statics and are sent as strings; the reply is handled
        // by parseMasterMonthIntegral through onSuccess.
        DataInterface.getMasterMonthIntegral(this, String.valueOf(MyApplication.communityId), String.valueOf(MyApplication.workerId));
    }

    @Override
    protected void onResume() {
        // On every resume after the first, data is reloaded, because login data or the selected
        // community may have changed while another screen, such as area selection, was open.
        if (!isFirstIn) {
            getInformation();
            setCommunityName();
        }
        isFirstIn = false;
        // Runs on each resume, not just once, so the two services are started again every time the
        // screen comes back.
        startPushService();
        //判断通知是否开启，如果没开启弹窗提示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!NotificationAuthorityUtil.isNotificationEnabled(this)) {
                try {
                    showNotificationSetting();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onResume();
        if (MyApplication.isOpenIntegral == 1) {
            // Points are fetched only for role 0 with points enabled, so the achievement panel
            // shown in getInformation is the only one filled.
            if (loginEntityByString.getMaster().getRole() == 0) {
                getMasterMonthIntegral();
            }
        }


    }

    /**
     * Both buttons close the dialog; only the positive one opens the system notification settings
     * for this app's package.
     */
    private void showNotificationSetting() {
        new MaterialDialog.Builder(this)
                .title("提醒")
                .iconRes(R.drawable.find)
                .titleColor(Color.parseColor("#333333"))
                .cancelable(false)
                .content("您还没有打开通知设置是否要打开?")
                .contentColor(Color.parseColor("#333333"))
                .maxIconSize(70)
                .positiveText("确定")
                .positiveColor(Color.parseColor("#019fd9"))
                .negativeText("取消")
                .negativeColor(Color.parseColor("#cccccc"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .canceledOnTouchOutside(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Intent intent = new Intent();
                        // The settings action and the package extra are passed as literal strings,
                        // so the system opens this app's notification page directly.
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                        startActivity(intent);
                    }
                })
                .show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two Back presses within 2000 ms exit: a press at 10,000 ms after one at 0 shows the
        // toast and stores 10,000; a press at 11,500 gives 1,500, which is not over 2000, so the
        // screen finishes.
        long currentClickMills = Calendar.getInstance().getTimeInMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentClickMills - mLastClickMills > 2000L) {
                Toast.makeText(this, R.string.click_again_exit, Toast.LENGTH_SHORT).show();
                mLastClickMills = currentClickMills;
                // Returning true consumes the first press, so the default Back handling does not
                // close the screen.
                return true;
            } else {
                SharedPerferenceUtil.onMainActivityDestory(this);
                finish();
            }
        }
        // Returning false leaves other keys, and the second Back press after finish, unconsumed.
        return false;
    }

    @Override
    public void loginStatusChanged(int status) {

    }

    @Override
    public void onSuccess(String response, int type) {
        // The type mark tells which request replied; marks not listed are ignored.
        switch (type) {
            case DataInterface.request_update_version_mark:
                parseVersionData(response);

                break;
            case DataInterface.request_check_life_planner_mark:
                try {
                    singleBean = JsonParserUtil.getSingleBean(response, LoginWasSuccessfulEntity.class);
                    // Code 0 means the user is a planner: the entity is saved and the planner home
                    // opens. Code 1 means they are not, so the apply dialog is shown; any other
                    // code shows the server's message.
                    if (singleBean.getCode() == 0) {
                        SharedPerferenceUtil.saveLoginWasSuccessfulEntity(this, singleBean);
                        startActivity(new Intent(this, LifePlannerMainActivity.class));
                    } else if (singleBean.getCode() == 1) {
                        showExitDialog();
                    } else {
                        ToastUtil.show(this, singleBean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case DataInterface.request_get_master_month_integral_mark:
                parseMasterMonthIntegral(response);
                break;
        }
    }

    private void parseMasterMonthIntegral(String response) {
        try {
            MasterMonthIntegralEntity singleBean = JsonParserUtil.getSingleBean(response, MasterMonthIntegralEntity.class);
            // Fields are written only when the code is 0; otherwise, or if parsing throws, the
            // four labels keep their earlier values.
            if (singleBean.getCode() == 0) {
                mTvMainIntegral.setText(singleBean.getData().getMonthIntegral());
                // Both ranks get the same label prefix, one for points and one for satisfaction.
                mTVRanking.setText("排名: " + singleBean.getData().getMonthIntegralRank());
                mTVintegralSatisfaction.setText(singleBean.getData().getMonthSatis());
                mTVSatisfation.setText("排名: " + singleBean.getData().getMonthSatisRank());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelled(int type) {

    }

    @Override
    public void onError(Throwable ex, int type) {

    }

    @Override
    public void shouldHidePopWindow() {

    }

    /**
     * 解析版本更新数据
     */
    private void parseVersionData(String response) {
        try {
            // If parsing throws, resultEntity keeps any value from an earlier reply and the check
            // below uses that.
            resultEntity = JsonParserUtil.getSingleBean(response, ResultEntity.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A dialog appears only when the reply says a newer version exists; isIsForce chooses
        // between a dialog with no cancel option and one the user can decline.
        if (resultEntity != null && resultEntity.getData().isIsNew()) {
            if (resultEntity.getData().isIsForce()) {
                showForceUpdateDialog(this);
            } else {
                showNormalUpdateDialog(this);
            }
        }

    }

    /**
     * 通知升级
     */
    private void showNormalUpdateDialog(Context context) {
        // The prompt is shown only while this window has focus, so a reply arriving while another
        // screen or dialog covers this one shows nothing for that check; the cast requires the
        // caller to pass this activity.
        if (((TestSelectActivity) context).hasWindowFocus()) {
            new MaterialDialog.Builder(context)
                    .title("发现新版本进行更新？")
                    .iconRes(R.drawable.find)
                    .titleColor(Color.parseColor("#333333"))
                    .cancelable(false)
                    .content(resultEntity.getData().getUpdateContent())
                    .contentColor(Color.parseColor("#333333"))
                    .maxIconSize(70)
                    .positiveText("确定")
                    .positiveColor(Color.parseColor("#019fd9"))
                    .negativeText("取消")
                    .negativeColor(Color.parseColor("#cccccc"))
                    .backgroundColor(Color.parseColor("#ffffff"))
                    .canceledOnTouchOutside(false)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // This path does not itself register this activity as the download
                            // listener, so the progress dialog callbacks below are tied to the
                            // forced path.
                            VersionHelper.getInstance(TestSelectActivity.this).download(resultEntity);
                        }
                    })
                    .show();
        }
    }

    /**
     * 强制升级
     */
    private void showForceUpdateDialog(Context context) {
        // Same focus guard as the normal dialog; here there is only a positive button and
        // cancelable is false, so the user cannot close it without starting the download.
        if (((TestSelectActivity) context).hasWindowFocus()) {
            new MaterialDialog.Builder(context)
                    .title("发现新版本进行更新？")
                    .iconRes(R.drawable.find)
                    .titleColor(Color.parseColor("#333333"))
                    .content(resultEntity.getData().getUpdateContent())
                    .contentColor(Color.parseColor("#333333"))
                    .maxIconSize(70)
                    .cancelable(false)
                    .positiveText("确定")
                    .positiveColor(Color.parseColor("#019fd9"))
                    .backgroundColor(Color.parseColor("#ffffff"))
                    .canceledOnTouchOutside(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            VersionHelper versionHelper = VersionHelper.getInstance(TestSelectActivity.this);
                            // Registering before download makes beforeDownload, updataDownload,
                            // afterDownload and errorDownload run on this activity.
                            versionHelper.setOnUpdateDownloadListener(TestSelectActivity.this);
                            versionHelper.download(resultEntity);
                        }
                    }).show();
        }
    }


    private void showExitDialog() {
        try {
            new MaterialDialog.Builder(this)
                    .title("提示")
                    .titleColor(Color.parseColor("#333333"))
                    .content("您还没有申请成为生活规划师")
                    .contentColor(Color.parseColor("#333333"))
                    .iconRes(R.mipmap.exit)
                    .maxIconSize(70)
                    .positiveText("现在申请")
                    .positiveColor(Color.parseColor("#019fd9"))
                    .backgroundColor(Color.parseColor("#ffffff"))
                    .canceledOnTouchOutside(false)
                    .negativeText("以后再说")
                    .negativeColor(Color.parseColor("#cccccc"))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        // The positive button opens the application screen for becoming a planner;
                        // the negative button only closes the dialog.
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            //申请成为生活规划师
                            startActivity(new Intent(TestSelectActivity.this, LifePlannerActivitty.class));
                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void beforeDownload() {
        try {
            // Determinate bar with a maximum of 100 that cannot be cancelled, so the user stays on
            // it until the download ends or fails.
            mMaterialDialog = new MaterialDialog.Builder(this).title("下载新版本应用").titleColor(Color.parseColor("#333333")).contentColor(Color.parseColor("#333333")).backgroundColor(Color.parseColor("#ffffff")).content("新版本应用正在下载中，请稍后...").widgetColor(Color.parseColor("#019fd9")).iconRes(R.drawable.download).maxIconSize(70).cancelable(false).progress(false, 100, true).build();
            mMaterialDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updataDownload(float progress, boolean done) {
        try {
            // The float is truncated, so 42.7 shows as 42; the done flag is not read here, since
            // afterDownload handles completion.
            mMaterialDialog.setProgress((int) progress);
            mMaterialDialog.getView().invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void afterDownload(final File file) {
        try {
            // The installer starts at once; the dialog then changes to an Install button so the
            // user can start it again if they leave the first prompt.
            InstallUtil.installApk(this, file);
            mMaterialDialog.getContentView().setText("下载完成，请进行安装...");
            mMaterialDialog.setActionButton(DialogAction.POSITIVE, "安装");
            mMaterialDialog.getActionButton(DialogAction.POSITIVE).setTextColor(Color.parseColor("#019fd9"));
            mMaterialDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InstallUtil.installApk(TestSelectActivity.this, file);

                }
            });
            mMaterialDialog.getView().invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void errorDownload() {
        try {
            // Dismisses the progress dialog before the failure toast; a missing dialog is caught
            // so the toast is skipped too.
            mMaterialDialog.dismiss();
            Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * 跳转到区域/小区/标段选择的页面
     */
    private void toChangeProject() {
        // Gets the shared model first; cleartaskData relies on this field, so it must be set
        // before that call.
        mInspectionPlanModel = InspectionPlanModelImpl.getInstance();
        //弹出提示框提示用户
        if (!BaseUtils.isEmpty(mInspectionPlanModel.updateInspectionPlanList())) {
            promptForDownloadTask();

        } else {
            // Out-of-date task data is cleared before area selection opens, so data from the old
            // community is not carried over.
            cleartaskData();
            LoginEntity loginInfo = SharedPerferenceUtil.getLoginInfo(this);
            Intent intent = new Intent(this, AreaActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("loginEntity", loginInfo);
            // noChecked is -1 and the fresh login info goes in a bundle under loginInfo, which the
            // area screen reads.
            bundle.putInt("noChecked", -1);
            intent.putExtra("loginInfo", bundle);
            startActivity(intent);
        }
    }

    /**
     * 切换小区时，先弹出提示框，提示巡查计划未上传
     */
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

                            // Only confirming leads to the upload screen; cancelling leaves the
                            // user on this screen with the community unchanged.
                            toUploadActivity();
                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {

                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 跳转到上传页面
     */
    private void toUploadActivity() {
        //跳转到上传页面
        Intent intent = new Intent();
        // SINGLE_TOP reuses the upload screen if it is already on top, rather than stacking a
        // second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, UploadActivity.class);
        startActivity(intent);
    }

    /**
     * 清楚掉以前的任务的数据（巡查／巡检）
     */
    private void cleartaskData() {
        // Depends on mInspectionPlanModel being set by toChangeProject; calling this earlier would
        // hit a null field.
        mInspectionPlanModel.cleanOutOfDate();
    }

}
