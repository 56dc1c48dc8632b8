/*
 * Home screen for a logged-in worker. On creation it binds the views, builds the function-module
 * list and header from two stored login records, shows the community name, handles push extras on
 * the launching intent and asks the server for a version check. Every resume after the first
 * reloads those records, and each resume starts two background services, may prompt for
 * notification access and requests monthly points and the most-used list. Network replies all
 * return through onSuccess and are routed by request code to parsers or dialogs. Module taps from
 * either list end in startContentActivity, and update downloads report through three callbacks
 * that share one progress dialog.
 */
package com.obrevo.guest.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.obrevo.guest.adapter.MostUsedContentAdapter;
import com.obrevo.guest.adapter.TestRoleAdapter;
import com.obrevo.guest.application.MyAppManager;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.dialog.LCPermissionUtils;
import com.obrevo.guest.entity.FunctionEntity;
import com.obrevo.guest.entity.LoginEntity;
import com.obrevo.guest.entity.LoginWasSuccessfulEntity;
import com.obrevo.guest.entity.MasterMonthIntegralEntity;
import com.obrevo.guest.entity.MostUsedContentEntity;
import com.obrevo.guest.fragment.SwitchStatusFragment;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.rongketong.MyInspectionActivity;
import com.obrevo.guest.service.LCLocalService;
import com.obrevo.guest.service.LCRemoteService;
import com.obrevo.guest.utils.ImageUtils;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LogUtil;
import com.obrevo.guest.utils.NotificationAuthorityUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.CircleImageView;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import tw.pelrolio.android.inspectionplan.activity.InspectionReformPlanActivity;
import tw.pelrolio.android.inspectionplan.activity.upload.UploadActivity;
import tw.pelrolio.android.inspectionplan.model.InspectionPlanModelImpl;
import tw.pelrolio.android.inspectionplan.utils.BaseUtils;
import tw.pelrolio.android.inspectionplan.utils.InspectionUtils;

//main
public class SelectActivity extends BaseActivity implements View.OnClickListener,
        SwitchStatusFragment.SwitchStatusListener, VersionHelper.OnUpdateDownloadListener,
        HttpCenter.XCallBack, TestRoleAdapter.setContentItemClick {
    /**
     * Tapping this label opens community switching, like the arrow, but only when more than one
     * community is listed.
     */
    private TextView community_name;
    private CircleImageView mMyCenter;
    /**
     * The arrow is visible only when the login record lists at least two communities, which is the
     * same threshold onClick uses before switching.
     */
    private ImageView mIVArrow, mSelect;
    private RecyclerView mRview, mSelectRV;
    /**
     * getInformation replaces this with a new empty list on every call, including each reload from
     * onResume.
     */
    private List<FunctionEntity> mName;
    /**
     * mLlMoseUsed is shown only when the most-used reply has items; mLLMyAchievement only when
     * integral is enabled and the role is 0.
     */
    private LinearLayout mLlMoseUsed, mLLMyAchievement, mLlQRCode;
    /**
     * Filled by parseMasterMonthIntegral; they keep their previous text when a reply is not code 0
     * or the request fails.
     */
    private TextView mTvIntegralNumber, mTvIntegralRanking, mTvSatisfactionDegree, mTvSatisfactionDegreeRanking;
    //检查更新返回的数据
    private ResultEntity resultEntity;
    /**
     * Makes onResume skip the reload on the very first resume, because onCreate has just done the
     * same work.
     */
    private boolean isFirstIn = true;
    private RecyclerView mRCVMostUsedContent;
    private int role;
    /**
     * Progress dialog built in beforeDownload and reused by updataDownload, afterDownload and
     * errorDownload; each of those wraps its use in try/catch, so a call before beforeDownload is
     * only printed.
     */
    private MaterialDialog mMaterialDialog;
    //判断用户u对象
    private LoginEntity loginInfo, loginEntityByString;
    //    生活规划师检查返回的数据
    private LoginWasSuccessfulEntity singleBean;
    //切换小区
    private boolean isSwichCommunity;
    //连点的时间
    private long mLastClickMills;
    //    巡查计划
    private InspectionPlanModelImpl mInspectionPlanModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_role_selection_test);
        //获取当前单例对象
        MyAppManager.getAppManager().addActivity(this);
        // Order matters: views must be bound before listeners are set and before getInformation
        // writes into them, and getInformation must load the login records that jumpPush and
        // setCommunityName read.
        initComponent();
        initSetListener();
        //获取信息永远，绑定数据
        getInformation();
        //跳转正确页面 (after getInformation, which loads the login entity the push handling reads)
        jumpPush();
        //设置小区名字
        setCommunityName();
        //版本更新
        checkVersion();
    }

    /**
     * Push routing happens only when both "id" and "pushType" extras are present and non-empty;
     * otherwise only the log line runs.
     */
    private void jumpPush() {
        String id = getIntent().getStringExtra("id");
        String pushType = getIntent().getStringExtra("pushType");
        if (id != null && !"".equals(id) && pushType != null && !"".equals(pushType)) {
            //跳转正确页面
            jumpOneTablet(id, pushType);
        }
        Log.e("TAG", "222222222222--------------" + getIntent().getStringExtra("id"));
    }


    private void checkVersion() {
        // The activity is passed as both arguments; the reply is handled in onSuccess under
        // request_update_version_mark, which hands it to parseVersionData.
        DataInterface.checkVersion(this, this);
    }


    /**
     * 开启双进程保护
     */
    private void startPushService() {
        // Called on every onResume, so both services are started again each time; any Throwable is
        // logged so the resume continues.
        try {
            startService(new Intent(this, LCLocalService.class));
            startService(new Intent(this, LCRemoteService.class));
        } catch (Throwable e) {
            LogUtil.e("开启双进程保护失败");
        }
    }

    private void setCommunityName() {
//        获取保存过小区名字
        String name = SharedPerferenceUtil.getCommuityName(this);
//        保存过小去
        try {
            // Example: saved name "" falls through to the login record; if that name is also "",
            // the label keeps its current text.
            if (name != null && !name.equals("")) {
                community_name.setText(name);
//                保存 过的小区本地的名字
            } else {
//                拿出小区的名字
                String communityName = loginInfo.getCommunity().getName();
//                做个判空
                if (!"".equals(communityName)) {
                    community_name.setText(communityName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads two stored records: loginInfo supplies the community name, city and master ids, while
     * loginEntityByString decides whether a session exists and supplies communities, role, phone,
     * OA, head image and modules.
     */
    private void getInformation() {
        mName = new ArrayList<>();
//        保存对象，一二三重点对象
        loginInfo = SharedPerferenceUtil.getLoginInfo(this);
//        一个新的对象来做判断，能否登录成功
        loginEntityByString = SharedPerferenceUtil.getLoginEntityByString(this);
        Log.e("TAG", "小区的id1==" + loginInfo.getMaster().getId() + "==communituid==" + loginInfo.getMaster().getCommunityId());
//        切换小区
        isSwichCommunity = SharedPerferenceUtil.getIsSwichCommunity(this);
        //        保证对象不为空
        if (loginEntityByString == null) {
//            保证对象不为空,跳转登录页面
            SharedPerferenceUtil.clearLoginInfo(this);
            SharedPerferenceUtil.clearCommuityName(this);
            startActivity(new Intent(this, NewLoginActivity.class));
            MyAppManager.getAppManager().finishAllActivity();
        } else {
            //      对象不为空，黄色箭头
            if (loginEntityByString.getCommunityList().size() < 2) {
                mIVArrow.setVisibility(View.GONE);
            } else {
                mIVArrow.setVisibility(View.VISIBLE);
            }
//                    拿到小区的名字
            String name = loginInfo.getCommunity().getName();
            // This condition is repeated in onResume before requesting monthly points, so the
            // section and its data request stay in step; change both together.
            if (MyApplication.isOpenIntegral == 1 && loginEntityByString.getMaster().getRole() == 0) {
                mLLMyAchievement.setVisibility(View.VISIBLE);
            } else {
                mLLMyAchievement.setVisibility(View.GONE);
            }
            String city = loginInfo.getCommunity().getCity();
            //电话
            String phone = loginEntityByString.getMaster().getPhone();
//           oa号
            String oa1 = loginEntityByString.getMaster().getOa();
            Log.e("TAG", "city=" + city + ",=name=" + name + "=phone=" + phone + "===oa==" + oa1);
            // The OA value is passed on only if it is non-null, non-empty and not the literal text
            // "null".
            if (oa1 != null && !"".equals(oa1) && !"null".equals(oa1)) {
                InspectionUtils.getUserAndCommInfo("1", oa1, city, name);
            }
//            头像
            String pictureUrl = loginEntityByString.getMaster().getHeadImg();
            // Without a head image URL the view keeps whatever image the layout gives it.
            if (pictureUrl != null && !"".equals(pictureUrl)) {
                ImageUtils.loadShowNormalImage(mMyCenter, pictureUrl, R.mipmap.gray_user_head, "myImg");
            }
            // The adapter is built from the function modules of the stored record; row taps come
            // back through onContentItemClick because this activity is registered as its listener
            // below.
            TestRoleAdapter testRoleAdapter = new TestRoleAdapter(this, R.layout.test_activity_select_test, loginEntityByString.getModules().getFunctionModules());
            Log.e("TAG", "gongeng -----" + loginEntityByString.getModules().getFunctionModules());
            mRview.setHasFixedSize(true);
            mRview.setNestedScrollingEnabled(false);
            mRview.setAdapter(testRoleAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            // Auto-measure lets the list size itself to its content instead of using a fixed
            // height.
            linearLayoutManager.setAutoMeasureEnabled(true);
            mRview.setLayoutManager(linearLayoutManager);
            testRoleAdapter.setOnContentClickListener(this);
        }
    }


    /**
     * Must run after initComponent; every view here is routed to the single onClick switch.
     */
    private void initSetListener() {
        community_name.setOnClickListener(this);
        //our information
        mMyCenter.setOnClickListener(this);
        mIVArrow.setOnClickListener(this);
        mLLMyAchievement.setOnClickListener(this);
        mLlQRCode.setOnClickListener(this);
    }

    /**
     * Binds views once in onCreate; later reloads from onResume reuse these same references.
     */
    private void initComponent() {
        community_name = (TextView) findViewById(R.id.community_name);
        mMyCenter = (CircleImageView) findViewById(R.id.my_center);
        mIVArrow = (ImageView) findViewById(R.id.act_select_iv_arrow);
        mRview = (RecyclerView) findViewById(R.id.act_select_test_rv);
        mLlMoseUsed = (LinearLayout) findViewById(R.id.act_select_ll_most_used);
        mRCVMostUsedContent = (RecyclerView) findViewById(R.id.act_select_rcv_most_used_content);
        mTvIntegralNumber = (TextView) findViewById(R.id.act_select_tv_integral_number);
        mTvIntegralRanking = (TextView) findViewById(R.id.act_select_tv_integral_ranking);
        mTvSatisfactionDegree = (TextView) findViewById(R.id.act_tv_select_satisfaction_degree);
        mTvSatisfactionDegreeRanking = (TextView) findViewById(R.id.act_tv_select_satisfaction_degree_ranking);
        mLLMyAchievement = (LinearLayout) findViewById(R.id.act_select_ll_my_achievement);
        mLlQRCode = (LinearLayout) findViewById(R.id.act_select_ll_qrcode);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The arrow and the community name share one case, so both lead to the same switching
            // check.
            case R.id.act_select_iv_arrow:
            case R.id.community_name:
                if (loginEntityByString.getCommunityList().size() > 1) {
                    toChangeProject();
                }
                break;
            case R.id.act_select_ll_my_achievement:
                startActivity(new Intent(this, MyAchievementActivity.class));
                break;
            case R.id.act_select_ll_qrcode:
                // The scanner is not opened directly; camera permission is requested first.
                getQRCodePermission();
                break;
            case R.id.my_center:
                startActivity(new Intent(this, MyCenterActivity.class));
                break;
            default:
                break;
        }
    }

    //    二维码 请求权限
    private void getQRCodePermission() {
        // The outcome returns through onRequestPermissionsResult, which forwards it to
        // LCPermissionUtils so this listener fires; on grant the scanner starts with request code
        // 1010, which onActivityResult matches.
        LCPermissionUtils.requestPermissions(this, 0,
                new String[]{"android.permission.CAMERA"},
                new LCPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Intent openCameraIntent = new Intent(SelectActivity.this, CaptureActivity.class);
                        startActivityForResult(openCameraIntent, 1010);
                    }

                    @Override
                    public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                        ToastUtil.show(SelectActivity.this, "拒绝使用摄像头");
                    }
                });
    }

//    二维码返回的值

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("TAG", "111111");
//        相机 bask
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            if (data != null) {
                Log.e("TAG", "22222");
                String scanResult = data.getStringExtra("result");
                //        oa
                String oa = loginEntityByString.getMaster().getOa();
                // The scanned text is read from the "result" extra; text containing "@" is
                // accepted, while anything else, including a missing extra, shows the mismatch
                // toast.
                if (scanResult != null && scanResult.contains("@")) {
                    Log.e("TAG", "3333");
                    Log.e("TAG", "4444");
                } else {
                    ToastUtil.show(this, "二维码不匹配");
                }
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            // Forwarding here is what triggers the permission listener; any exception is printed
            // so the callback cannot crash the activity.
            LCPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    获取本月积分
    private void getMasterMonthIntegral() {
        // Both ids are read from MyApplication statics and sent as strings; the reply is handled
        // by parseMasterMonthIntegral.
        DataInterface.getMasterMonthIntegral(this, String.valueOf(MyApplication.communityId), String.valueOf(MyApplication.workerId));
    }


    //    activity the on the resume function
    @Override
    protected void onResume() {
//切换小区的 时候会走
        if (!isFirstIn) {
            // Reloads the stored records and community name on later resumes, so data changed by
            // other screens, such as a new community, appears here.
            getInformation();
            setCommunityName();

        }
        isFirstIn = false;
        startPushService();
        /**判断通知是否打开*/
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            if (!NotificationAuthorityUtil.isNotificationEnabled(this)) {
                try {
                    showNotificationSetting();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onResume();
//        获取本月积分
        if (MyApplication.isOpenIntegral == 1 && loginEntityByString.getMaster().getRole() == 0) {
            getMasterMonthIntegral();
        }
        // The most-used list is requested again on every resume, so the grid is rebuilt each time
        // the screen returns.
        getMostUsedContent();

    }

    //    最常用内容里面的内容
    private void getMostUsedContent() {
        DataInterface.getMostUsedContent(this, String.valueOf(MyApplication.workerId));
    }

    /**
     * 提示打开通知设置
     */
    private void showNotificationSetting() {
        // The dialog cannot be dismissed by back or outside touches, so the user must press
        // confirm or cancel; cancel does nothing.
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
                        Intent localIntent = new Intent();
                        //直接跳转到应用通知设置的代码：
                        localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        // The settings screen receives this app's package name so it opens the
                        // notification page for this app.
                        localIntent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                        startActivity(localIntent);
                    }
                }).show();
    }

    /**
     * Required by SwitchStatusListener; status changes cause no reaction here.
     */
    @Override
    public void loginStatusChanged(int status) {
    }


    /**
     * Exit needs two back presses within 2000 ms. Example: a press at 10000 ms with
     * mLastClickMills 0 gives 10000 > 2000, so a toast shows, 10000 is stored and the key is
     * consumed; a press at 11500 gives 1500 and exits; a press at 13000 instead gives 3000 and
     * only shows the toast again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentTime - mLastClickMills > 2000) {
                Toast.makeText(this, R.string.click_again_exit, Toast.LENGTH_SHORT).show();
                mLastClickMills = currentTime;
                return true;
            }
            // On the exiting press the preference helper is called before finishing, and a fade
            // animation replaces the default transition.
            SharedPerferenceUtil.onMainActivityDestory(SelectActivity.this);
            this.finish();
            overridePendingTransition(R.anim.in_alpha_add, R.anim.out_alpha_reduce);
        }
        // Non-back keys and the exiting press both return false.
        return false;
    }

    /**
     * Required by SwitchStatusListener and left empty.
     */
    @Override
    public void shouldHidePopWindow() {

    }

    @Override
    public void onSuccess(String result, int requestCode) {
        // Routes replies by request code; any code not listed here reaches default and is ignored.
        switch (requestCode) {
            case DataInterface.request_check_life_planner_mark:
                try {
                    singleBean = JsonParserUtil.getSingleBean(result, LoginWasSuccessfulEntity.class);
                    // Code 0 stores the result and opens the life planner screen, code 1 offers to
                    // apply, and any other code shows the server's message.
                    if (singleBean.getCode() == 0) {
//                        保存对象
                        SharedPerferenceUtil.saveLoginWasSuccessfulEntity(this, singleBean);
//                        生活规划师界面
                        startActivity(new Intent(SelectActivity.this, LifePlannerMainActivity.class));
                    } else if (singleBean.getCode() == 1) {
                        showExitDialog();
                    } else {
                        ToastUtil.show(this, singleBean.getMessage());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case DataInterface.request_update_version_mark:
                parseVersionData(result);
                break;
            case DataInterface.request_get_master_month_integral_mark:
                parseMasterMonthIntegral(result);
                break;
            case DataInterface.request_get_most_used_content_mark:
                parseGetMostUsedContent(result);
                break;
            default:
                break;

        }
    }

    /**
     * A reply whose code is not 0 leaves the section as it was; a null or empty list hides it;
     * otherwise a new four-column grid adapter is built with the red-dot map read from
     * preferences.
     */
    private void parseGetMostUsedContent(final String result) {
        try {
            final MostUsedContentEntity mostUsedContentEntity = JsonParserUtil.getSingleBean(result, MostUsedContentEntity.class);
            if (mostUsedContentEntity.getCode() == 0) {
                Map<String, Object> mStringObjectMap = SharedPerferenceUtil.getHomePageRedDot(SelectActivity.this);
                if (mostUsedContentEntity.getData() != null && mostUsedContentEntity.getData().size() > 0) {
                    mLlMoseUsed.setVisibility(View.VISIBLE);

                    MostUsedContentAdapter adapter = new MostUsedContentAdapter(R.layout.most_used_content_item, mostUsedContentEntity.getData(), mStringObjectMap);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
                    gridLayoutManager.setAutoMeasureEnabled(true);
                    gridLayoutManager.setSmoothScrollbarEnabled(true);
                    mRCVMostUsedContent.setLayoutManager(gridLayoutManager);
                    mRCVMostUsedContent.setHasFixedSize(true);
                    mRCVMostUsedContent.setNestedScrollingEnabled(false);
                    mRCVMostUsedContent.setAdapter(adapter);
                    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapterq, View view, int position) {
                            // The tapped item's module number and id go through the same
                            // dispatcher as the function list, so both lists open the same
                            // screens.
                            int moduleNo = mostUsedContentEntity.getData().get(position).getModuleNo();
                            int contentId = mostUsedContentEntity.getData().get(position).getId();
                            startContentActivity(moduleNo, contentId);
                        }
                    });
                } else {
                    mLlMoseUsed.setVisibility(View.GONE);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    按模块编号跳转对应页面，并上报点击
    private void startContentActivity(int moduleNo, int contentId) {
        // Dispatches by module number; modules 1, 9 and 11 also lower stored red-dot counts with
        // (1,1), (2,1) and (3,1), and a number not listed opens nothing.
        if (moduleNo == 1) {
            startActivity(new Intent(SelectActivity.this, OwnerWorkOrderActivity.class));
            SharedPerferenceUtil.reduceHomePageRedDot(this, 1, 1);
        } else if (moduleNo == 2) {
            startActivity(new Intent(SelectActivity.this, OrderMonitorActivity.class));
        } else if (moduleNo == 3) {
            startActivity(new Intent(this, SelectionMeterReadingActivity.class));
        } else if (moduleNo == 4) {
            startActivity(new Intent(SelectActivity.this, PropertyMainActivity.class));
        } else if (moduleNo == 5) {
            // Modules 5 and 7 act only when isInterfaceDoubleClick returns true; module 5 asks the
            // server about the life planner using loginInfo's phone, and the answer returns
            // through onSuccess.
            if (isInterfaceDoubleClick()) {
                DataInterface.checkLifePlanner(SelectActivity.this, loginInfo.getMaster().getPhone());
            }
        } else if (moduleNo == 6) {
            startActivity(new Intent(this, MyInspectionActivity.class));
        } else if (moduleNo == 7) {
            if (isInterfaceDoubleClick()) {
                startActivity(new Intent(SelectActivity.this, EmployeeReportActivity.class));
            }
        } else if (moduleNo == 8) {
            Intent mIntent = new Intent();
            // SINGLE_TOP reuses the plan screen if it is already on top instead of stacking
            // another copy.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mIntent.setClass(this, InspectionReformPlanActivity.class);//主动跳转
            startActivity(mIntent);
        } else if (moduleNo == 9) {
            Intent intent = new Intent(this, AcceptanceOfWorkActivity.class);
            // The deal type from the stored modules is passed so the acceptance screen knows how
            // to handle the work.
            intent.putExtra("dealType", loginEntityByString.getModules().getDealType());
            startActivity(intent);
            SharedPerferenceUtil.reduceHomePageRedDot(this, 2, 1);

        } else if (moduleNo == 10) {
            Intent intentMaterialManagement = new Intent(this, MaterialManagementActivity.class);
            intentMaterialManagement.putExtra("fromType", String.valueOf(3));
            startActivity(intentMaterialManagement);
        } else if (moduleNo == 11) {
            startActivity(new Intent(SelectActivity.this, ComplaintWorkOrderActivity.class));
            SharedPerferenceUtil.reduceHomePageRedDot(this, 3, 1);
        }
        // Runs for every module number, including unmatched ones and guarded modules whose check
        // returned false, reporting the content id and worker id.
        DataInterface.getMainClickFunction(this, String.valueOf(contentId), String.valueOf(MyApplication.workerId));
    }

    private void intentEquipment(final int contentId) {
        final String oa = loginEntityByString.getMaster().getOa();
        String source = loginEntityByString.getMaster().getSource();
        if (source == null || !"1".equals(source)) {
            final String phone = loginEntityByString.getMaster().getPhone();
        }
    }


    private void parseMasterMonthIntegral(String result) {
        try {
            // Only code 0 updates the four labels; the two rankings get the "排名: " prefix, and
            // other codes or parse errors keep the old values.
            MasterMonthIntegralEntity masterMonthIntegralEntity = JsonParserUtil.getSingleBean(result, MasterMonthIntegralEntity.class);
            if (masterMonthIntegralEntity.getCode() == 0) {
                mTvIntegralNumber.setText(masterMonthIntegralEntity.getData().getMonthIntegral());
                mTvIntegralRanking.setText("排名: " + masterMonthIntegralEntity.getData().getMonthIntegralRank());
                mTvSatisfactionDegree.setText(masterMonthIntegralEntity.getData().getMonthSatis());
                mTvSatisfactionDegreeRanking.setText("排名: " + masterMonthIntegralEntity.getData().getMonthSatisRank());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelled requests are ignored, leaving the views as they were.
     */
    @Override
    public void onCancelled(int requestCode) {

    }

    /**
     * Failed requests are ignored as well, with no toast and no retry until the next resume or
     * launch.
     */
    @Override
    public void onError(Throwable ex, int requestCode) {

    }

    /*解析数据包体*/
    private void parseVersionData(String result) {
        try {
            // If parsing fails, nothing is offered and resultEntity keeps its earlier value, which
            // is null before the first successful check.
            resultEntity = JsonParserUtil.getSingleBean(result, ResultEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Nothing is shown unless the server reports a new version; isIsForce then picks the
        // dialog, for example new and not forced gives the dialog with a cancel button.
        if (resultEntity.getData().isIsNew()) {
            if (resultEntity.getData().isIsForce()) {
                showForceUpdateDialog(this);
            } else {
                showNormalUpdateDialog(this);
            }
        }
    }

    /**
     * 需要强制更新
     */
    private void showForceUpdateDialog(Context context1) {
        // The dialog appears only if the window has focus when the reply arrives; otherwise this
        // check offers nothing. The cast holds because the only callers pass this activity.
        if (((SelectActivity) context1).hasWindowFocus()) {
            new MaterialDialog.Builder(context1)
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
                        // The forced path has no negative button and cannot be cancelled; it
                        // registers this activity as the download listener so progress is shown
                        // before downloading.
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            VersionHelper versionHelper = VersionHelper.getInstance(SelectActivity.this);
                            versionHelper.setOnUpdateDownloadListener(SelectActivity.this);
                            versionHelper.download(resultEntity);

                        }
                    }).show();

        }
    }


    private void showNormalUpdateDialog(Context context1) {
        if (((SelectActivity) context1).hasWindowFocus()) {
            new MaterialDialog.Builder(context1)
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
                            // Pressing confirm downloads the same parsed result; the negative
                            // button closes the dialog without action.
                            VersionHelper versionHelper = VersionHelper.getInstance(SelectActivity.this);
                            versionHelper.download(resultEntity);

                        }
                    }).show();

        }
    }

    /**
     * Shown when the life planner check returns code 1; confirm opens the application screen and
     * the negative button does nothing.
     */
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
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            startActivity(new Intent(SelectActivity.this, LifePlannerActivitty.class));
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载前
     */
    @Override
    public void beforeDownload() {
        try {
            // progress(false, 100, true) makes a determinate bar out of 100 with numbers shown; it
            // cannot be cancelled, so it stays until the download ends.
            mMaterialDialog = new MaterialDialog.Builder(this)
                    .title("下载新版本应用")
                    .titleColor(Color.parseColor("#333333"))
                    .contentColor(Color.parseColor("#333333"))
                    .backgroundColor(Color.parseColor("#ffffff"))
                    .content("新版本应用正在下载中，请稍后...")
                    .widgetColor(Color.parseColor("#019fd9"))
                    .iconRes(R.drawable.download)
                    .maxIconSize(70)
                    .cancelable(false)
                    .progress(false, 100, true)
                    .build();
            mMaterialDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void updataDownload(float progrss, boolean isFinish) {

        try {
            // The float progress is truncated, so 42.7 shows as 42; completion is handled by
            // afterDownload, not by isFinish.
            mMaterialDialog.setProgress((int) progrss);
            mMaterialDialog.getView().invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterDownload(final File file) {
        try {
            // The installer opens at once, and the dialog then turns into an install button so the
            // user can start it again after backing out.
            InstallUtil.installApk(this, file);
            mMaterialDialog.getContentView().setText("下载完成，请进行安装...");
            mMaterialDialog.setActionButton(DialogAction.POSITIVE, "安装");
            mMaterialDialog.getActionButton(DialogAction.POSITIVE).setTextColor(Color.parseColor("#019fd9"));
            mMaterialDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InstallUtil.installApk(SelectActivity.this, file);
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
            // Closes the progress dialog and reports the failure; exceptions here are only read,
            // not printed.
            mMaterialDialog.dismiss();
            Toast.makeText(SelectActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Switching is allowed only when the inspection plan model's update list is empty; then
     * out-of-date data is cleared and the area picker gets the stored login record with noChecked
     * -1, and otherwise the user is prompted to upload first.
     */
    private void toChangeProject() {
        mInspectionPlanModel = InspectionPlanModelImpl.getInstance();
        if (BaseUtils.isEmpty(mInspectionPlanModel.updateInspectionPlanList())) {
            cleartaskData();
            LoginEntity loginEntity = SharedPerferenceUtil.getLoginInfo(this);
            Intent intentAreaActivity = new Intent(this, AreaActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("loginEntity", loginEntity);
            bundle.putInt("noChecked", -1);
            intentAreaActivity.putExtra("loginInfo", bundle);
            startActivity(intentAreaActivity);
        } else {
            /**检测是否有未上传任务工单**/
            promptForDownloadTask();
        }
    }

    /**
     * Confirm leads to the upload screen; cancel keeps the user here without switching.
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
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            toUploadActivity();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toUploadActivity() {
        Intent mIntent = new Intent();
        // SINGLE_TOP avoids stacking a second upload screen on top of an existing one.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mIntent.setClass(this, UploadActivity.class);//主动跳转
        startActivity(mIntent);
    }

    //    清楚数据库数据
    private void cleartaskData() {
        // Relies on mInspectionPlanModel having been set by toChangeProject, its only caller.
        mInspectionPlanModel.cleanOutOfDate();
    }

    //    选择工单和内容部
    @Override
    public void onContentItemClick(int moduleNo, int contentId) {
        // Function-list taps share startContentActivity with the most-used grid, so one module
        // number opens the same screen from either list.
        startContentActivity(moduleNo, contentId);
    }

    /**
     * activity的数据重新加载
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Extras are read from the delivered intent directly, because getIntent() still returns
        // the intent that created the activity.
        super.onNewIntent(intent);
        Log.e("TAG", "1111111111111111111111------------" + intent.getStringExtra("id"));
        String id = intent.getStringExtra("id");
        String pushType = intent.getStringExtra("pushType");
        // Same rule as jumpPush: both extras must be non-null and non-empty.
        if (id != null && !"".equals(id) && pushType != null && !"".equals(pushType)) {
            jumpOneTablet(id, pushType);
        }
    }

    /**
     * Reads the master's OA and source, then lowers the red dot for the push type through
     * reducetip.
     */
    private void jumpOneTablet(String id, String pushType) {
        String oa = loginEntityByString.getMaster().getOa();
        String source = loginEntityByString.getMaster().getSource();
        Log.e("TAG", "pushType---" + pushType);
        reducetip(pushType);
    }

    //    按推送类型减少首页红点
    private void reducetip(String pushType) {
        // pushType must be a decimal integer; Integer.parseInt throws NumberFormatException
        // otherwise, and nothing in this method catches it.
        int pushTypeInt = Integer.parseInt(pushType);
        // Types 37, 38 and 43 call with (4,2), types 40, 41 and 44 with (5,2), 39 with (6,2) and
        // 42 with (7,2); for example "41" parses to 41 and lowers (5,2), and any other number
        // changes nothing.
        if (pushTypeInt == 37) {
            SharedPerferenceUtil.reduceHomePageRedDot(this, 4, 2);
        } else if (pushTypeInt == 38) {
            SharedPerferenceUtil.reduceHomePageRedDot(this, 4, 2);
        } else if (pushTypeInt == 39) {
            SharedPerferenceUtil.reduceHomePageRedDot(this, 6, 2);
        } else if (pushTypeInt == 40) {
            SharedPerferenceUtil.reduceHomePageRedDot(this, 5, 2);
        } else if (pushTypeInt == 41) {
            SharedPerferenceUtil.reduceHomePageRedDot(this, 5, 2);
        } else if (pushTypeInt == 42) {
            SharedPerferenceUtil.reduceHomePageRedDot(this, 7, 2);
        } else if (pushTypeInt == 43) {
            SharedPerferenceUtil.reduceHomePageRedDot(this, 4, 2);

        } else if (pushTypeInt == 44) {
            SharedPerferenceUtil.reduceHomePageRedDot(this, 5, 2);

        }

    }

}
