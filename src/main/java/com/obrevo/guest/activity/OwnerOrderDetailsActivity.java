/*
 * Shows one repair work order to a worker and drives the next step on it; the step is chosen by
 * the "src" value in the launch bundle. onCreate reads the bundle into fields, binds the views,
 * labels the bottom buttons for that step, then asks DataInterface for the order details with this
 * activity as the callback. onSuccess routes each response by its tag to a parse method; most
 * successful outcomes post an EventBus event for other screens and close this one. The confirm
 * button opens one dialog per step, and each dialog sends one request whose answer returns through
 * the same onSuccess/onError pair. singleBean holds the last parsed order and later actions read
 * it, so those actions depend on the details having loaded.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.valravel.updatelibrary.util.LogUtil;
import com.obrevo.guest.R;
import com.obrevo.guest.adapter.GridPicAdapter;
import com.obrevo.guest.adapter.OwnerOrderDetailsWanderAboutAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.AllWorkerEntity;
import com.obrevo.guest.entity.BackHomeConfirmEntity;
import com.obrevo.guest.entity.CloseOrderSuccessEntity;
import com.obrevo.guest.entity.CommitEntity;
import com.obrevo.guest.entity.ConfirmEntity;
import com.obrevo.guest.entity.GrabFailedEntity;
import com.obrevo.guest.entity.GrabResultEntity;
import com.obrevo.guest.entity.JumpOrderEntity;
import com.obrevo.guest.entity.LoginStatusEntity;
import com.obrevo.guest.entity.OwnerGrabSheetEntity;
import com.obrevo.guest.entity.OwnerOrderDetailsEntity;
import com.obrevo.guest.entity.RepairingRefreshEntity;
import com.obrevo.guest.entity.TurnHandlerOrderEntity;
import com.obrevo.guest.entity.UnrepairRefreshEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.AnimationUtil;
import com.obrevo.guest.utils.ImageUtil;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.ListViewForScrollView;
import com.obrevo.guest.utils.LoadingUtil;
import com.obrevo.guest.utils.NumberAnimTextView;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.utils.ToolUtils;
import com.obrevo.guest.view.AccurateHeightGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as click listener for its buttons, item listener for the photo grid, and HttpCenter
 * callback for every DataInterface request it starts, so all network results land in onSuccess,
 * onError or onCancelled.
 */
public class OwnerOrderDetailsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, HttpCenter.XCallBack {
    /**
     * Values of the launch bundle's "src" entry. initComponent uses them to label and hide the
     * bottom buttons, onClick uses them to pick the confirm action, and parseCloseOrder uses them
     * to pick which list-refresh event to post.
     */
    public static final int SRC_TURN_HANDLE = -1;
    public static final int SRC_GRAB = 0;
    public static final int SRC_ARRIVE = 1;
    public static final int SRC_CONFIRM = 2;
    public static final int SRC_FINISH = 3;
    public static final int SRC_SUPERVISE = 5;
    public static final int TRANSFER_TO_OFFICE = 6;
    public static final int TRANSFER_TO_OFFICE_FINISH = 7;
    public static final int SRC_WAIT_TURN = -1;
    /**
     * Passed as the page key to SharedPerferenceUtil.reduceHomePageRedDot when the screen opens.
     */
    public static final int OWNER_UNTREATED = 1;
    public static final int OWNER_PROCESSING = 2;
    public static final int OWNER_UNEVEALUATED = 3;
    public static final int OWNER_COMPLETED = 4;
    public static final int STATUS_PUSH_REPAIR = 0;
    public static final int STATUS_PULL_REPAIR = 1;
    public static final int STATUS_CONFIM_ARRIVE = 2;
    public static final int STATUS_FINISH_REPAIR = 3;
    /**
     * Compared with mIntSubSrc for SRC_CONFIRM orders; only a sub-status equal to this value keeps
     * the submit button visible.
     */
    private static final int SUB_STATUS_REPAIRING = 0;
    private static final int SUB_STATUS_REPAIRED = 0;
    private static final int SUB_STATUS_CUSTOMER = 1;
    private static final int SUB_STATUS_OTHER = 2;
    private static final int SUB_STATUS_CONNECT_OTHER = 1;
    private static final int SUB_STATUS_CLOSE = 2;
    /**
     * Status value put into the LoginStatusEntity posted after a confirmed arrival in
     * parseConfirmArriveData.
     */
    private static final int BUSY_WORKER = 1;

    private View pushRepairInfo;
    private View pullRepairInfo;
    private View arriveRepairing;
    private View confirmRepaired;
    private View customerEvaluate;
    private View closeOrderInfo;

    private TextView mTVOrderOverOrAcc;
    private TextView mTVRepairTime;
    private TextView mTVRepairType;
    private TextView mTVRepairRemark;
    private TextView mTVRepairAddress;
    private ImageView mTVRepairPhone;

    private ImageView mBtnRepairConnect;
    private Button mBtnConfirm;

    private AccurateHeightGridView mPicGridView;

    private LinearLayout mLLBack;
    private ScrollView mScrollView;
    /**
     * Repair id from the launch bundle; it is the order key sent with the detail, close, grab,
     * transfer and backHome requests.
     */
    private int mIntRId;
    /**
     * Step this screen was opened for, compared against the SRC_* and TRANSFER_* constants; it
     * stays 0 if the bundle cannot be read.
     */
    private int mIntSrc;
    /**
     * 0 selects the owner-order detail request in initData and the house-type branching in
     * onClick; any other value uses the other-order request.
     */
    private int mIntCategory;
    private List<String> mPicList;
    private GridPicAdapter mGridPicAdapter;
    private String mStrHouseId;
    private String mStrRepairPhone;
    /**
     * Sub-status for SRC_CONFIRM orders; see SUB_STATUS_REPAIRING.
     */
    private int mIntSubSrc;
    /**
     * Display names for the transfer dialog, while mWorkerBeanList holds the matching worker
     * records; the dialog picks from the bean list by the index chosen in the name list, so both
     * must share order and length.
     */
    private List<String> mWorkerStrList;
    private List<AllWorkerEntity.WorkerlistBean> mWorkerBeanList;
    /**
     * Time of the last accepted back press, in milliseconds; presses closer than
     * MIN_CLICK_DELAY_TIME to it are ignored in onBackPressed.
     */
    private long lastClickTime = 0;
    private long MIN_CLICK_DELAY_TIME = 1000;
    private TextView mTVRepairTimeName;
    private ListViewForScrollView mListViewForScrollView;

    /**
     * Set from the bundle; when true initData requests material/other details and isOther is read
     * as the extra argument.
     */
    private boolean isMaterial;
    private String isOther;

    private LinearLayout mLLRepairTime;
    private ImageView mIVSeriousOrder;
    /**
     * Last parsed detail response; stays null until the first parseOrderDetail runs, and the
     * transfer, arrive, SMS and submit paths read its data.
     */
    private OwnerOrderDetailsEntity singleBean;
    private Button mBtnClose;

    private LinearLayout mLlEquipmentInformation;
    private TextView mTvEquipmentName;
    private TextView mTvOrderStandardIntegral;
    private NumberAnimTextView mTvIntegralNumber;
    private FrameLayout mFlIntegralIncrease;
    private String mDayNight;
    /**
     * Main-thread handler that receives message 10001 from the timer task and hides the points
     * banner; onDestroy clears its queue.
     */
    private Handler mHandler;
    private LinearLayout mLLBottomButton;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Countdown for the points banner, decremented once per timer tick until it reaches 1.
     */
    private int mQueryTimes = 3;
    /**
     * Toast text shown when dayNight is "1" or "2"; mActualIntegral is the points value the banner
     * animates to.
     */
    private String mPopMsg;
    private String mActualIntegral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fixed order: the window feature must be requested before setContentView, and init needs
        // the content view for its findViewById calls.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_owner_order_details);
        init();
    }

    private void init() {
        AnimationUtil.initActivity(this);
        initSwipeHelper();
        // initParams runs first because initComponent reads mIntSrc, mIntSubSrc and the points
        // fields to set up the buttons and banner.
        initParams();
        initComponent();
        // initData comes after initComponent so parseOrderDetail finds every view bound when the
        // response arrives.
        initData();
        initRegisterListener();
        // Registered after setup so onReceiveMessage cannot trigger initData before the views
        // exist; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    private void initSwipeHelper() {
        ToolUtils.initSwipeHelper(this, true);
    }

    private void initParams() {
        // A missing "detailParams" bundle throws inside this try; the exception is only printed,
        // so every later field keeps its default and mIntSrc stays 0, the SRC_GRAB value.
        try {
            mWorkerStrList = new ArrayList<>();
            mWorkerBeanList = new ArrayList<>();
            Intent intent = getIntent();
            Bundle bundle = intent.getBundleExtra("detailParams");
            mIntRId = bundle.getInt("rId");
            mIntSrc = bundle.getInt("src");
            typeCode = bundle.getString("typeCode");
            mIntCategory = bundle.getInt("category");
            mStrHouseId = bundle.getString("houseId");
            mIntSubSrc = bundle.getInt("subSrc");
            // getStringArrayList returns null for an absent key, which replaces the empty list
            // created above.
            mWorkerStrList = bundle.getStringArrayList("workerStrList");
            // Read from the intent's own extras, not from the "detailParams" bundle like the other
            // values.
            mWorkerBeanList = (List<AllWorkerEntity.WorkerlistBean>) intent.getSerializableExtra("workerBeanList");
            isMaterial = bundle.getBoolean("isMaterial");
            mDayNight = bundle.getString("dayNight");
            mPopMsg = bundle.getString("popMsg");
            mActualIntegral = bundle.getString("actualIntegral");
            // isOther is only read for material orders, and initData only passes it on in that
            // case.
            if (isMaterial) {
                isOther = bundle.getString("isOther");
            }
            Log.e("TAG", "rId==" + mIntRId + "==src===" + mIntSrc + "==mIntCategory==" + mIntCategory +
                    "==mStrHouseId==" + mStrHouseId + "==mIntSubSrc==" + mIntSubSrc
                    + "==mWorkerStrList==" + mWorkerStrList + "==mWorkerBeanList===" + mWorkerBeanList);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows or hides the points-earned banner from mDayNight. With "0" and mActualIntegral not
     * "0", the banner animates from 0 to the points value and a 1-second timer hides it. Trace
     * with mQueryTimes 3: the tick at 0 s makes it 2, the tick at 1 s makes it 1, and the tick at
     * 2 s sends 10001, so the banner is visible for about two seconds. "1" or "2" hide the banner
     * and toast mPopMsg; any other value changes nothing.
     */
    private void isShowIntegralIncrease() {
        if (mDayNight != null && "0".equals(mDayNight)) {
            if (!"0".equals(mActualIntegral)) {
                mFlIntegralIncrease.setVisibility(View.VISIBLE);
                mTvIntegralNumber.setNumberString("0", String.valueOf(mActualIntegral));
                // The Timer runs its task on a background thread that must not touch views, so the
                // task only posts message 10001 and this handler, created here on the main thread,
                // cancels the timer and hides the banner.
                mHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 10001) {
                            mTimer.cancel();
                            mFlIntegralIncrease.setVisibility(View.GONE);
                        }
                    }
                };
                mTimer = new Timer();
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // mQueryTimes is never reset, so the banner sequence runs once per
                        // activity instance.
                        if (mQueryTimes > 1) {
                            mQueryTimes--;
                        } else {
                            mHandler.sendEmptyMessage(10001);
                        }
                    }
                };
                // First run at once (delay 0), then every 1000 ms until the handler cancels the
                // timer.
                mTimer.schedule(mTimerTask, 0, 1000);
            }
        } else if ("1".equals(mDayNight) || "2".equals(mDayNight)) {
            mFlIntegralIncrease.setVisibility(View.GONE);
            ToastUtil.show(this, mPopMsg);
        }
    }

    private void initComponent() {
        mTVOrderOverOrAcc = (TextView) findViewById(R.id.act_order_detail_tv_order_overtime_accurate);
        mTVRepairTime = (TextView) findViewById(R.id.act_order_detail_repair_time);
        mTVRepairType = (TextView) findViewById(R.id.act_order_detail_tv_repair_type);
        mTVRepairRemark = (TextView) findViewById(R.id.act_order_detail_tv_reapir_remark);
        mTVRepairAddress = (TextView) findViewById(R.id.act_order_detail_tv_repair_address);
        mTVRepairPhone = (ImageView) findViewById(R.id.act_order_detail_iv_repair_phone);
        mBtnConfirm = (Button) findViewById(R.id.act_order_detail_btn_confirm);
        mBtnRepairConnect = (ImageView) findViewById(R.id.act_order_detail_btn_call_customer);
        mPicGridView = (AccurateHeightGridView) findViewById(R.id.act_order_detail_gv_pic);
        mLLBack = (LinearLayout) findViewById(R.id.act_order_detail_ll_back);
        mScrollView = (ScrollView) findViewById(R.id.act_order_detail_sv_root);
        // mPhotoView, mParent and mBg form the full-screen photo viewer that onItemClick opens and
        // onBackPressed closes.
        mPhotoView = (PhotoView) findViewById(R.id.img);
        mLLRepairTime = (LinearLayout) findViewById(R.id.act_order_detail_ll_repair_time);
        mTVRepairTimeName = (TextView) findViewById(R.id.act_order_detail_tv_repair_time_name);
        mIVSeriousOrder = (ImageView) findViewById(R.id.act_order_detail_serious_order);
        mBtnClose = (Button) findViewById(R.id.act_order_detail_btn_close);
        mListViewForScrollView = (ListViewForScrollView) findViewById(R.id.owner_order_rcv_work_details_work_list);
        mLLBottomButton = (LinearLayout) findViewById(R.id.act_order_detail_ll_confirm);
        mFlIntegralIncrease = (FrameLayout) findViewById(R.id.act_fl_owner_order_details_integral_increase);
        mTvIntegralNumber = (NumberAnimTextView) findViewById(R.id.atc_tv_owner_order_integral_number);
        mLlEquipmentInformation = (LinearLayout) findViewById(R.id.act_ll_equipment_information);
        mTvEquipmentName = (TextView) findViewById(R.id.act_tv_equipment_name);
        mImgEquipmentBottom = (ImageView) findViewById(R.id.act_img_equipment_bottom);
        mTvOrderStandardIntegral = (TextView) findViewById(R.id.act_owner_tv_order_standard_integral);
        mTVRepairName = (TextView) findViewById(R.id.act_order_detail_tv_repair_name);
        mTVRepairTypeLabel = (TextView) findViewById(R.id.act_order_detail_tv_repair_type_label);
        mTVRepairRemarkLabel = (TextView) findViewById(R.id.act_order_detail_tv_repair_remark_label);
        mTVRepairAddressLabel = (TextView) findViewById(R.id.act_order_detail_tv_repair_address_label);
        mLLRepairName = (LinearLayout) findViewById(R.id.act_order_detail_ll_repair_name);

        // Runs every time the screen opens, whatever the step; the arguments are passed to
        // SharedPerferenceUtil as they stand.
        SharedPerferenceUtil.reduceHomePageRedDot(this, OWNER_UNTREATED, 2);
        // Sets the confirm button's label for each step and hides the buttons for steps that take
        // no action; SRC_SUPERVISE and unlisted values keep the layout's defaults.
        switch (mIntSrc) {
            case SRC_TURN_HANDLE:
                mBtnConfirm.setText("转办");
                break;
            case SRC_ARRIVE:
                mBtnConfirm.setText("开始处理");
                break;
            case SRC_CONFIRM:
                // Only a sub-status equal to SUB_STATUS_REPAIRING keeps the submit button; any
                // other sub-status hides the whole bottom bar.
                if (mIntSubSrc == SUB_STATUS_REPAIRING) {
                    mBtnConfirm.setVisibility(View.VISIBLE);
                    mBtnConfirm.setText("提交");
                } else {
                    mBtnConfirm.setVisibility(View.GONE);
                    mBtnClose.setVisibility(View.GONE);
                    mLLBottomButton.setVisibility(View.GONE);
                }
                break;
            // Grab orders keep the confirm button but cannot be closed from here.
            case SRC_GRAB:
                mBtnConfirm.setText("抢单");
                mBtnClose.setVisibility(View.GONE);
                break;
            case SRC_SUPERVISE:
                break;
            case TRANSFER_TO_OFFICE:
                mBtnConfirm.setText("指派");
                break;
            // Finished orders show no bottom bar at all, which matches onClick taking no action
            // for these two steps.
            case SRC_FINISH:
            case TRANSFER_TO_OFFICE_FINISH:
                mLLBottomButton.setVisibility(View.GONE);
                mBtnClose.setVisibility(View.GONE);
                mBtnConfirm.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // Created empty here and filled by parseOrderDetail, so onItemClick always has a list to
        // index.
        mPicList = new ArrayList<>();
        mScrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        mParent = findViewById(R.id.parent);
        mBg = findViewById(R.id.bg);
        // CENTER_INSIDE keeps the whole picture inside the viewer before any zooming.
        mPhotoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Fade durations for the viewer background; the animations are created at field
        // initialisation, so they exist by this point.
        in.setDuration(300);
        out.setDuration(300);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // The background is hidden only after the fade-out ends, so the fade stays
                // visible.
                mBg.setVisibility(View.INVISIBLE);
            }
        });
        // Must run after the banner views are bound above, since it sets their visibility and
        // text.
        isShowIntegralIncrease();
        // Makes the back row focusable and gives it the initial focus when the screen opens.
        mLLBack.setFocusable(true);
        mLLBack.setFocusableInTouchMode(true);
        mLLBack.requestFocus();
    }

    /**
     * 完美回家工单开始处理：选择是否上传图片及备注
     */
    private void showChoiceTypeForArriveCommit() {
        // Dialog buttons map as: negative ("是", yes) opens the upload screen, neutral ("否", no)
        // starts handling at once without uploads, and positive ("稍后处理", later) has no callback
        // and only dismisses.
        new MaterialDialog.Builder(this)
                .title("提示")
                .titleColor(Color.parseColor("#333333"))
                .iconRes(R.mipmap.common_alert)
                .maxIconSize(70)
                .content("处理工单是否需要上传图片及备注？")
                .contentColor(Color.parseColor("#333333"))
                .positiveText("稍后处理")
                .positiveColor(Color.parseColor("#cccccc"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .neutralText("否")
                .neutralColor(Color.parseColor("#1bb2cd"))
                .negativeText("是")
                .negativeColor(Color.parseColor("#1bb2cd"))
                .onNegative((dialog, which) -> {
                    // Ids go as strings under "repairId" and "src"; this screen finishes, so
                    // BackHomeArrivedActivity takes over the step.
                    Intent intent = new Intent(OwnerOrderDetailsActivity.this, BackHomeArrivedActivity.class);
                    intent.putExtra("repairId", "" + mIntRId);
                    intent.putExtra("src", "" + mIntSrc);
                    startActivity(intent);
                    finish();
                })
                .onNeutral((dialog, which) -> {
                    // The answer arrives with request_back_home_start_deal_mark and is handled by
                    // parseBackHomeStartDeal, which closes this screen either way.
                    DataInterface.backHomeStartDeal(OwnerOrderDetailsActivity.this, String.valueOf(MyApplication.workerId), "" + mIntRId,
                            null, null, 1);
                })
                .show();
    }

    /**
     * 完美回家工单提交：选择是否上传图片及备注
     */
    private void showChoiceTypeForCompleteCommit() {
        // Same three-button layout as the arrive dialog, but "no" sends the backHome submit; its
        // answer is handled by parseBackHomeComplete.
        new MaterialDialog.Builder(this)
                .title("提示")
                .titleColor(Color.parseColor("#333333"))
                .iconRes(R.mipmap.common_alert)
                .maxIconSize(70)
                .content("处理工单是否需要上传图片及备注？")
                .contentColor(Color.parseColor("#333333"))
                .positiveText("稍后处理")
                .positiveColor(Color.parseColor("#cccccc"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .neutralText("否")
                .neutralColor(Color.parseColor("#1bb2cd"))
                .negativeText("是")
                .negativeColor(Color.parseColor("#1bb2cd"))
                .onNegative((dialog, which) -> {
                    Intent intent = new Intent(OwnerOrderDetailsActivity.this, BackHomeArrivedActivity.class);
                    intent.putExtra("repairId", "" + mIntRId);
                    intent.putExtra("src", "" + mIntSrc);
                    startActivity(intent);
                    finish();
                })
                .onNeutral((dialog, which) ->{
                    // Passes the two nulls and 1 as they stand, the same shape as the start-deal
                    // call in the arrive dialog.
                    DataInterface.backHomeSubmit(OwnerOrderDetailsActivity.this, String.valueOf(MyApplication.workerId),
                            "" + mIntRId, null, null, 1);
                })
                .show();
    }

    private void initData() {
        LogUtil.e("mIntCategory:" + mIntCategory);
        // The loading dialog is hidden at the end of onSuccess or onError, whichever the request
        // ends in.
        LoadingUtil.showLoading(this, "工单数据加载中...");
        // Material orders take priority over mIntCategory; all three requests end in
        // parseOrderDetail through onSuccess.
        if (isMaterial) {
            DataInterface.getMaterialOtherOrderDetail(this, mIntRId, isOther);
        } else if (mIntCategory == 0) {
            DataInterface.ownerOrderDetailsList(this, String.valueOf(mIntRId));
        } else {
            DataInterface.getOtherOrderDetail(this, mIntRId);
        }
    }

    /**
     * Listeners are attached only after initComponent bound the views.
     */
    private void initRegisterListener() {
        mLLBack.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mPicGridView.setOnItemClickListener(this);
        mBtnRepairConnect.setOnClickListener(this);
        mTVRepairPhone.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
        mLLBottomButton.setOnClickListener(this);
    }

    private void showTurnConfirmDialog() {
        // Single-choice list of worker names, preselecting index 0; the callback sends the
        // transfer request for the selected index.
        new MaterialDialog.Builder(this)
                .title("请选择转接工单的师傅")
                .items(mWorkerStrList)
                .iconRes(R.mipmap.supervise_master)
                .maxIconSize(80)
                .contentColor(Color.parseColor("#777777"))
                .buttonRippleColor(Color.parseColor("#777777"))
                .titleColor(Color.parseColor("#333333"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .widgetColorRes(R.color.appTheme)
                .positiveColorRes(R.color.appTheme)
                .negativeColorRes(R.color.grey)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        // The index from the name list selects the worker record, so
                        // mWorkerBeanList must be in the same order as mWorkerStrList.
                        DataInterface.turnHandlerOrder(OwnerOrderDetailsActivity.this, mIntRId, mWorkerBeanList.get(i).getId());
                        // Returning true accepts the selection and lets the dialog close.
                        return true;
                    }
                })
                .negativeText("取消")
                .positiveText("确定")
                .show();
    }

    /**
     * Code 0 means success and closes the screen; any other code shows the server message and
     * stays open, and a response that cannot be parsed shows the generic transfer-failed toast.
     */
    private void parseTurnHandleOrder(String json) {
        try {
            TurnHandlerOrderEntity turnHandlerOrderEntity = JsonParserUtil.getSingleBean(json, TurnHandlerOrderEntity.class);
            if (turnHandlerOrderEntity.getCode() == 0) {
                ToastUtil.show("转办成功");
                finish();
            } else {
                ToastUtil.show(turnHandlerOrderEntity.getMessage());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtil.show("转办失败");
        }
    }

    /**
     * Fills every detail view from one response. All steps share one try block, so an exception at
     * any step leaves the remaining views as they were; singleBean is replaced before that point,
     * so later actions see the new response.
     */
    private void parseOrderDetail(String json) {
        try {
            singleBean = JsonParserUtil.getSingleBean(json, OwnerOrderDetailsEntity.class);
            OwnerOrderDetailsEntity.DataBean orderBean = singleBean.getData();
            int property = orderBean.getProperty();
            int isTimeOut = orderBean.getOrderTimeout();
            // Kept raw, possibly null, for the house-type checks in onClick and below, while
            // tagName gets a placeholder for display.
            houseTypeName = orderBean.getTagName();
            // A missing appointment time shows the fixed "within 30 minutes" text instead.
            String appointmentTime = orderBean.getAppointmentTime() == null ? "30分钟内上门" : orderBean.getAppointmentTime();
            String tagName = orderBean.getTagName() == null ? "- -" : orderBean.getTagName();
            String serviceWarranty = "";
            // Property 1 shows the appointment time and a 10-minute timeout notice when timed out;
            // property 2 shows the serious-order icon, hides the time row and uses a 3-minute
            // notice. Property 3 and any other value leave these views as they were.
            switch (property) {
                case 1:
                    if (isTimeOut == 1) {
                        mTVOrderOverOrAcc.setVisibility(View.VISIBLE);
                        mTVOrderOverOrAcc.setText("超时工单：超时大于" + 10 + "分钟");
                        mTVOrderOverOrAcc.setTextColor(getResources().getColor(R.color.red));
                        mTVOrderOverOrAcc.setBackgroundColor(getResources().getColor(R.color.easy_red));
                    } else {
                        mTVOrderOverOrAcc.setVisibility(View.GONE);
                    }
                    mIVSeriousOrder.setVisibility(View.GONE);
                    mTVRepairTime.setText(appointmentTime);
                    mLLRepairTime.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    if (isTimeOut == 1) {
                        mTVOrderOverOrAcc.setVisibility(View.VISIBLE);
                        mTVOrderOverOrAcc.setText("超时工单：超时大于" + 3 + "分钟");
                        mTVOrderOverOrAcc.setTextColor(getResources().getColor(R.color.red));
                        mTVOrderOverOrAcc.setBackgroundColor(getResources().getColor(R.color.easy_red));
                    } else {
                        mTVOrderOverOrAcc.setVisibility(View.GONE);
                    }
                    mIVSeriousOrder.setVisibility(View.VISIBLE);
                    mLLRepairTime.setVisibility(View.GONE);
                    break;
                case 3:
                    break;
            }
            // Warranty 1 or 2 adds an in- or out-of-warranty suffix; any other value leaves it
            // empty.
            switch (orderBean.getWarranty()) {
                case 1:
                    serviceWarranty = "(质保内)";
                    break;
                case 2:
                    serviceWarranty = "(质保外)";
                    break;
            }
            // For tag "T" and warranty 1 the text is "T (质保内)"; with no warranty match it is "T "
            // with a trailing space.
            mTVRepairType.setText(tagName + " " + serviceWarranty);
            // 设备名称
            String equipName = orderBean.getEquipName();
            // Empty and null names both hide the equipment row and its divider image.
            if (equipName == null || "".equals(equipName)){
                mLlEquipmentInformation.setVisibility(View.GONE);
                mImgEquipmentBottom.setVisibility(View.GONE);
            }else {
                mLlEquipmentInformation.setVisibility(View.VISIBLE);
                mImgEquipmentBottom.setVisibility(View.VISIBLE);
                mTvEquipmentName.setText(equipName);
            }
            // 图片链接拼接
            List<String> images = orderBean.getImages();
            // A null image list is treated as empty, so every later field (remark, address, phone,
            // flows) is still filled.
            if (images == null) images = new ArrayList<>();
            // Cleared first so a reload triggered by onReceiveMessage does not append the same
            // pictures twice.
            mPicList.clear();
            for (String str : images) {
                // Bare file names become file-service download addresses with the name as the
                // filename parameter and type 1; entries that already contain a scheme are kept as
                // they are.
                if (!str.contains("https") && !str.contains("http")) {
                    mPicList.add("https://files.example/master/master/files/download?filename=" + str + "&type=1");
                } else {
                    mPicList.add(str);
                }
            }
            //工单标准积分显示
            if ((orderBean.getDealState() == 3 || orderBean.getDealState() == 4)
                    && MyApplication.isOpenIntegral == 1 &&
                    orderBean.getStandardIntegral() != null) {
                mTvOrderStandardIntegral.setText("工单标准积分: "+orderBean.getStandardIntegral());
            }
            // The backHome tag swaps the time, name and field labels for service wording and shows
            // the product-name row; other tags hide that row.
            if (houseTypeName != null && houseTypeName.equals("完美回家")) {
                // The ternary covers the whole concatenation: a null date gives "", otherwise the
                // date, two spaces, then the period or "". For date D and a null period the text
                // is "D  ".
                mTVRepairTime.setText(singleBean.getData().getHomeDate() == null ? "" : singleBean.getData().getHomeDate() + "  " +
                        (singleBean.getData().getHomeDatePeriod() == null ? "" : singleBean.getData().getHomeDatePeriod()));
                // Service type "1" prefixes the product name as a basic service and "2" as a
                // value-added service, adding " x N" when N is above 1 (N = 3 gives "... x 3").
                // Any other non-null value shows the name alone, and null leaves the name view
                // untouched.
                if (singleBean.getData().getServiceType() != null) {
                    if ("1".equals(singleBean.getData().getServiceType())) {
                        mTVRepairName.setText("基础服务-" + singleBean.getData().getPerfectHomeProductName());
                    } else if ("2".equals(singleBean.getData().getServiceType())) {
                        if (singleBean.getData().getProductNumber() > 1) {
                            mTVRepairName.setText("增值服务-" + singleBean.getData().getPerfectHomeProductName()
                                    + " x " + singleBean.getData().getProductNumber());
                        } else {
                            mTVRepairName.setText("增值服务-" + singleBean.getData().getPerfectHomeProductName());
                        }
                    } else {
                        mTVRepairName.setText(singleBean.getData().getPerfectHomeProductName());
                    }
                }
                // These labels are changed only in this branch, so other orders keep the layout's
                // labels.
                mTVRepairTimeName.setText("业主回家时间");
                mTVRepairTypeLabel.setText("服务类型");
                mTVRepairRemarkLabel.setText("备注信息");
                mTVRepairAddressLabel.setText("服务地址");
                mLLRepairName.setVisibility(View.VISIBLE);
            } else {
                mLLRepairName.setVisibility(View.GONE);
            }
            // A new adapter over the refilled mPicList is set on every parse.
            mGridPicAdapter = new GridPicAdapter(this, mPicList);
            mPicGridView.setAdapter(mGridPicAdapter);
            String repairRemark = orderBean.getRemark();
            mTVRepairRemark.setText(repairRemark);
            String customerInfo = orderBean.getHouseInfo();
            mTVRepairAddress.setText(customerInfo);
            // Stored for callCustomer; it is not shown in any view here.
            mStrRepairPhone = orderBean.getMobile();
            // 设置服务工单流程
            if (orderBean.getFlows() != null && orderBean.getFlows().size() > 0) {
                OwnerOrderDetailsWanderAboutAdapter adapter = new OwnerOrderDetailsWanderAboutAdapter(this, orderBean.getFlows());
                mListViewForScrollView.setAdapter(adapter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            mInfo = ((PhotoView) view.findViewById(R.id.pic_grid_list_item_iv)).getInfo();
            // Loads the full picture by the same index as the tapped cell; this relies on the
            // adapter showing mPicList in order.
            ImageUtil.display(mPhotoView, mPicList.get(position));
            mBg.startAnimation(in);
            mBg.setVisibility(View.VISIBLE);
            mParent.setVisibility(View.VISIBLE);
            // animaFrom starts from the captured cell geometry, so the picture appears to grow out
            // of the grid.
            mPhotoView.animaFrom(mInfo);
            // enable() turns on the viewer's zoom gestures.
            mPhotoView.enable();
            mPhotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing reverses the opening: fade out the background, then shrink back into
                    // the cell and hide mParent when that animation finishes.
                    mBg.startAnimation(out);
                    mPhotoView.animaTo(mInfo, new Runnable() {
                        @Override
                        public void run() {
                            mParent.setVisibility(View.GONE);
                        }
                    });
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                // An open viewer is closed first; only with the viewer hidden does back leave the
                // screen through super.
                if (mParent.getVisibility() == View.VISIBLE) {
                    mBg.startAnimation(out);
                    mPhotoView.animaTo(mInfo, new Runnable() {
                        @Override
                        public void run() {
                            mParent.setVisibility(View.GONE);
                        }
                    });
                } else {
                    super.onBackPressed();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Leaves the screen by the back row or back key. When the main screen is not running, normal
     * steps open the work-order list before closing and the two transfer steps just finish; when
     * it is running the screen closes with the exit animation.
     */
    private void backMain() {
        try {
            com.obrevo.guest.utils.LogUtil.e("是否已经开启：" + SharedPerferenceUtil.getMainActivityStatus(this));
            // The first else pairs with the inner if (transfer steps) and the second with this
            // outer if (main screen already running).
            if (!SharedPerferenceUtil.getMainActivityStatus(this))
                if (mIntSrc != TRANSFER_TO_OFFICE && mIntSrc != TRANSFER_TO_OFFICE_FINISH) {
                    Intent intent1 = new Intent(this, OwnerWorkOrderActivity.class);
                    startActivity(intent1);
                    AnimationUtil.finishActivity(this);
                } else {
                    finish();
                }
            else {
                AnimationUtil.finishActivity(this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id; the confirm button's meaning depends on mIntSrc as set up in
        // initComponent.
        switch (v.getId()) {
            case R.id.act_order_detail_ll_back:
                backMain();
                break;
            case R.id.act_order_detail_btn_confirm:
                switch (mIntSrc) {
                    case SRC_TURN_HANDLE:
                        showTurnConfirmDialog();
                        break;
                    case SRC_ARRIVE://处理
                        // Only owner orders (category 0) branch on the house type; other
                        // categories go straight to the plain arrive confirmation.
                        if (mIntCategory == 0) {
                            // 室内工单输入验证码，完美回家选择是否上传备注图片，其余直接确认到达
                            if (houseTypeName != null && houseTypeName.contains("室内")){
                                showVisitedConfirmSMS();
                            }else if (houseTypeName != null && houseTypeName.contains("完美回家") ){
                                //跳转页面选择 备注图片
                                showChoiceTypeForArriveCommit();
                            }else {
                                showArriveConfirmDialog();
                            }
                        } else {
                            showArriveConfirmDialog();
                        }
                        break;
                    case SRC_CONFIRM: //提交
                        // Submitting a backHome order offers the upload choice; every other order
                        // confirms the repair and moves to OwnerCommitInfoActivity.
                        if (houseTypeName != null && houseTypeName.contains("完美回家")){
                            showChoiceTypeForCompleteCommit();
                        }else {
                            showRepairedConfirmDialog();
                        }
                        break;
                    // SRC_FINISH and TRANSFER_TO_OFFICE_FINISH have no action here; initComponent
                    // already hides the button for them.
                    case SRC_FINISH:
                        break;
                    case SRC_GRAB://抢单
                        showGrabConfirmDialog();
                        break;
                    case TRANSFER_TO_OFFICE:
                        goToOrderTransferInformationCompletion();
                        break;
                    case TRANSFER_TO_OFFICE_FINISH:
                        break;
                }
                break;
            // The phone icon and the call button both dial the stored mobile number.
            case R.id.act_order_detail_iv_repair_phone:
            case R.id.act_order_detail_btn_call_customer:
                callCustomer();
                break;
            case R.id.act_order_detail_btn_close:
                closeOrder();
                break;
        }

    }

    /**
     * 转办
     */
    private void goToOrderTransferInformationCompletion() {
        // Copies the order fields from singleBean into extras for the assignment screen, so it
        // needs the details to have loaded; this screen stays open underneath.
        Intent intent = new Intent(this, OrderTransferInformationCompletionActivity.class);
        intent.putExtra("tag",singleBean.getData().getTag());
        intent.putExtra("id",String.valueOf(singleBean.getData().getId()));
        intent.putExtra("serviceType",singleBean.getData().getServiceType());
        intent.putExtra("productNumber",singleBean.getData().getProductNumber());
        intent.putExtra("productName",singleBean.getData().getPerfectHomeProductName());
        intent.putExtra("taskTypeId",String.valueOf(singleBean.getData().getTaskTypeId()));
        intent.putExtra("taskTypeName",singleBean.getData().getTaskTypeName());
        startActivity(intent);
    }

    private void closeOrder() {
        // Asks for a close reason of up to 50 characters; the dialog cannot be dismissed by
        // touching outside, only by its buttons.
        new MaterialDialog.Builder(this)
                .title("关闭工单")
                .iconRes(R.mipmap.common_alert)
                .maxIconSize(60)
                .titleColorRes(R.color.font_color_333)
                .contentColorRes(R.color.font_color_777)
                .backgroundColorRes(R.color.white)
                .widgetColorRes(R.color.appTheme)
                .negativeColorRes(R.color.grey)
                .positiveColorRes(R.color.appTheme)
                .content("关闭工单的原因：")
                .inputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .inputRange(0, 50)
                .input("输入关闭原因(最多50个字)...", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // The loading dialog stays up until onSuccess or onError hides it; the
                        // result goes to parseCloseOrder.
                        LoadingUtil.showLoading(OwnerOrderDetailsActivity.this, "工单正在关闭中...");
                        DataInterface.closeOrder(OwnerOrderDetailsActivity.this, mIntRId, input.toString());
                    }
                })
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                })
                .canceledOnTouchOutside(false)
                .show();
    }

    private void callCustomer() {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + mStrRepairPhone));
        // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(phoneIntent);
    }

    private void showArriveConfirmDialog() {
        // Plain arrival confirmation used when no verification code is needed.
        new MaterialDialog.Builder(OwnerOrderDetailsActivity.this)
                .title("提示")
                .titleColor(Color.parseColor("#333333"))
                .iconRes(R.mipmap.common_alert)
                .maxIconSize(70)
                .content("请确认到达业主家里？")
                .contentColor(Color.parseColor("#333333"))
                .positiveText("确定")
                .positiveColor(Color.parseColor("#019fd9"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .negativeText("取消")
                .negativeColor(Color.parseColor("#cccccc"))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Guards against confirming before the details loaded or after they failed
                        // to parse, since the order id comes from singleBean.
                        if (singleBean == null) {
                            ToastUtil.show(R.string.server_exception);
                            return;
                        }
                        // A single space is sent as the code argument, where showVisitedConfirmSMS
                        // sends the worker's input; the answer is handled by parseArrive.
                        DataInterface.startDealWithOrder(OwnerOrderDetailsActivity.this, " ",
                                String.valueOf(MyApplication.workerId),
                                String.valueOf(singleBean.getData().getId()));
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                })
                .show();
    }

    /**
     * 室内工单点击到达
     */
    private void showVisitedConfirmSMS() {
        // Arrival for indoor orders needs a numeric code typed by the worker, which is sent as the
        // first argument of startDealWithOrder.
        new MaterialDialog.Builder(this)
                .title("提示")
                .iconRes(R.mipmap.common_alert)
                .maxIconSize(60)
                .titleColorRes(R.color.font_color_333)
                .contentColorRes(R.color.font_color_777)
                .backgroundColorRes(R.color.white)
                .widgetColorRes(R.color.appTheme)
                .negativeColorRes(R.color.grey)
                .positiveColorRes(R.color.appTheme)
                .content("请输入处理工单验证码：")
                .inputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .input("输入验证码", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        DataInterface.startDealWithOrder(OwnerOrderDetailsActivity.this, input.toString(),
                                String.valueOf(MyApplication.workerId),
                                String.valueOf(singleBean.getData().getId()));
                    }
                })
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                })
                .canceledOnTouchOutside(false)
                .show();
    }

    /**
     * Tells other screens to switch to the order list through JumpOrderEntity, then closes with
     * the exit animation.
     */
    private void grabSuccess() {
        EventBus.getDefault().post(new JumpOrderEntity());
        AnimationUtil.finishActivity(this);
    }

    private void showRepairedConfirmDialog() {
        // On confirmation moves on to OwnerCommitInfoActivity; no request is sent from this
        // dialog.
        new MaterialDialog.Builder(OwnerOrderDetailsActivity.this)
                .title("提示")
                .titleColor(Color.parseColor("#333333"))
                .iconRes(R.mipmap.common_alert)
                .maxIconSize(70)
                .content("请确认已经完成修复？")
                .contentColor(Color.parseColor("#333333"))
                .positiveText("确定")
                .positiveColor(Color.parseColor("#019fd9"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .negativeText("取消")
                .negativeColor(Color.parseColor("#cccccc"))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        repairedConfrim();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                })
                .show();
    }

    /**
     * Hands the order's type, task, house, warranty and tag values to OwnerCommitInfoActivity in a
     * "confirmParams" bundle, then closes this screen so back does not return to it.
     */
    private void repairedConfrim() {
        Intent repairedIntent = new Intent(this, OwnerCommitInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("secondTypeName",singleBean.getData().getSecondTypeName());
        bundle.putInt("secondTypeId",singleBean.getData().getSecondTypeId());
        bundle.putString("taskTypeName",singleBean.getData().getTaskTypeName());
        bundle.putInt("taskTypeId",singleBean.getData().getTaskTypeId());
        bundle.putString("HouseId", String.valueOf(singleBean.getData().getHouseId()));
        bundle.putInt("RId", mIntRId);
        bundle.putInt("warranty", singleBean.getData().getWarranty());
        bundle.putInt("tag", singleBean.getData().getTag());
        // typeCode comes from the launch bundle, not from the detail response.
        bundle.putString("typeCode", typeCode);
        repairedIntent.putExtra("confirmParams", bundle);
        startActivity(repairedIntent);
        AnimationUtil.finishActivity(this);
    }

    private void callCustomer(String mobile) {
        Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + mobile));
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(phoneIntent);
    }

    private void showGrabConfirmDialog() {
        // On confirmation sends the grab request for this worker and order; the answer is handled
        // by parseOwnerGrabSheet.
        new MaterialDialog.Builder(OwnerOrderDetailsActivity.this)
                .title("提示")
                .titleColor(Color.parseColor("#333333"))
                .iconRes(R.mipmap.common_alert)
                .maxIconSize(70)
                .content("请确认抢单吗？")
                .contentColor(Color.parseColor("#333333"))
                .positiveText("确定")
                .positiveColor(Color.parseColor("#019fd9"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .negativeText("取消")
                .negativeColor(Color.parseColor("#cccccc"))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        DataInterface.ownerOrderMasterWorkerGrabSheet(OwnerOrderDetailsActivity.this, String.valueOf(MyApplication.workerId), String.valueOf(mIntRId));
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                })
                .show();
    }

    /**
     * Handles tags 5 and 23: code 0 posts the parsed ConfirmEntity and closes the screen; any
     * other code shows the message and stays open.
     */
    private void parseConfrimArriveData(String json) {
        try {
            ConfirmEntity confirmEntity = JsonParserUtil.getSingleBean(json, ConfirmEntity.class);
            com.obrevo.guest.utils.LogUtil.e("返回数据:\n" + json);
            if (confirmEntity.getCode() == 0) {
                EventBus.getDefault().post(confirmEntity);
                AnimationUtil.finishActivity(this);
            } else {
                ToastUtil.show(confirmEntity.getMessage());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPostCreate( Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Stops the timer and drops any pending 10001 message so neither runs against a destroyed
     * screen, then removes the EventBus subscription made in init.
     */
    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Handles tags 4 and 22. Code 0 with rushFlag set runs grabSuccess; code 0 without it shows
     * the server message and closes. A non-zero code does nothing here beyond onSuccess hiding the
     * loading dialog.
     */
    private void parseGrabOrderData(String json) {
        try {
            GrabResultEntity grabResultEntity = JsonParserUtil.getSingleBean(json, GrabResultEntity.class);
            if (grabResultEntity.getCode() == 0) {
                if (grabResultEntity.isRushFlag()) {
                    grabSuccess();
                    AnimationUtil.finishActivity(this);
                } else {
                    ToastUtil.show(grabResultEntity.getMessage());
                    AnimationUtil.finishActivity(this);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Success shows a toast and, for arrive and confirm steps, posts the event that refreshes the
     * matching list; both success and failure close the screen.
     */
    private void parseCloseOrder(String json) {
        try {
            CloseOrderSuccessEntity closeOrderSuccessEntity = JsonParserUtil.getSingleBean(json, CloseOrderSuccessEntity.class);
            if (closeOrderSuccessEntity.getCode() == 0) {
                ToastUtil.show(R.string.close_order_success);
                switch (mIntSrc) {
                    case SRC_ARRIVE:
                        EventBus.getDefault().post(new UnrepairRefreshEntity());
                        break;
                    case SRC_CONFIRM:
                        EventBus.getDefault().post(new RepairingRefreshEntity());
                        break;
                }
                AnimationUtil.finishActivity(this);
            } else {
                ToastUtil.show(closeOrderSuccessEntity.getMessage());
                AnimationUtil.finishActivity(this);
            }
            // onSuccess also hides the loading dialog after this returns, so the dialog is hidden
            // even when parsing throws.
            LoadingUtil.hideLoading();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String json, int tag) {
        switch (tag) {
            // Tag 9 and the two detail marks all carry an order detail and share one parser.
            case 9:
            case DataInterface.request_other_order_detail_mark:
            case DataInterface.request_get_owner_order_details_mark:
                parseOrderDetail(json);
                break;
            case 4:
            case 22:
                parseGrabOrderData(json);
                break;
            case DataInterface.request_close_order_mark:
                parseCloseOrder(json);
                break;
            // Tags 5 and 23 go to parseConfrimArriveData, while tag 26 goes to
            // parseConfirmArriveData, which also posts the worker's busy status.
            case 5:
            case 23:
                parseConfrimArriveData(json);
                break;
            case 26:
                parseConfirmArriveData(json);
                break;
            case DataInterface.request_get_owner_order_master_worker_grab_sheet_mark:
                parseOwnerGrabSheet(json);
                break;
            case DataInterface.request_turn_handle_order_mark:
                parseTurnHandleOrder(json);
                break;
            case DataInterface.request_start_deal_with_order_mark:
                parseArrive(json);
                break;
            case DataInterface.request_back_home_start_deal_mark:
                parseBackHomeStartDeal(json);
                break;
            case DataInterface.request_back_home_submit_mark:
                parseBackHomeComplete(json);
                break;
            default:
                break;
        }
        LoadingUtil.hideLoading();
    }

    /**
     * 完美回家提交结果
     */
    private void parseBackHomeComplete(String json) {
        // Success posts CommitEntity; failure shows the server message. The screen closes in both
        // cases, and only a parse exception keeps it open.
        try {
            BackHomeConfirmEntity backHomeConfirmEntity = JsonParserUtil.getSingleBean(json, BackHomeConfirmEntity.class);
            if (backHomeConfirmEntity.getCode() == 0){
                EventBus.getDefault().post(new CommitEntity());
            }else {
                ToastUtil.show(backHomeConfirmEntity.getMessage());
            }
            AnimationUtil.finishActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 完美回家开始处理结果
     */
    private void parseBackHomeStartDeal(String json) {
        // Success posts an empty OwnerGrabSheetEntity; failure shows the message. As with submit,
        // the screen closes either way.
        try {
            BackHomeConfirmEntity backHomeConfirmEntity = JsonParserUtil.getSingleBean(json, BackHomeConfirmEntity.class);
            if (backHomeConfirmEntity.getCode() == 0){
                EventBus.getDefault().post(new OwnerGrabSheetEntity());
            }else {
                ToastUtil.show(backHomeConfirmEntity.getMessage());
            }
            AnimationUtil.finishActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 到达处理
     */
    private void parseArrive(String json) {
        // Answer to startDealWithOrder from either arrival dialog: success posts the parsed entity
        // and closes, failure shows the message and stays open so the worker can retry.
        try {
            OwnerGrabSheetEntity grabSheetEntity = JsonParserUtil.getSingleBean(json, OwnerGrabSheetEntity.class);
            if (grabSheetEntity.getCode() == 0) {
                EventBus.getDefault().post(grabSheetEntity);
                AnimationUtil.finishActivity(this);
            } else {
                ToastUtil.show(grabSheetEntity.getMessage());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 抢单
     */
    private void parseOwnerGrabSheet(String json) {
        // Success shows the response data as a toast, then posts JumpOrderEntity and closes
        // through grabSuccess; failure shows the message and also closes.
        try {
            OwnerGrabSheetEntity grabSheetEntity = JsonParserUtil.getSingleBean(json, OwnerGrabSheetEntity.class);
            if (grabSheetEntity.getCode() == 0) {
                ToastUtil.show(this, grabSheetEntity.getData());
                grabSuccess();
            } else {
                ToastUtil.show(grabSheetEntity.getMessage());
                AnimationUtil.finishActivity(this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles tag 26: success posts the ConfirmEntity, then a LoginStatusEntity with status
     * BUSY_WORKER (1), then finishes without the exit animation; failure shows the message and
     * stays open.
     */
    private void parseConfirmArriveData(String json) {
        try {
            ConfirmEntity confirmEntity = JsonParserUtil.getSingleBean(json, ConfirmEntity.class);
            if (confirmEntity.getCode() == 0) {
                EventBus.getDefault().post(confirmEntity);
                LoginStatusEntity loginStatusEntity = new LoginStatusEntity();
                loginStatusEntity.setStatus(BUSY_WORKER);
                EventBus.getDefault().post(loginStatusEntity);
                finish();
            } else {
                ToastUtil.show(confirmEntity.getMessage());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, int tag) {
        // Only tags 4, 15, 5, 24 and 9 close the screen on failure; tag 4 also posts GrabFailedEntity.
        // Any other failed request leaves the screen open with only the loading dialog hidden.
        switch (tag) {
            case 4:
                EventBus.getDefault().post(new GrabFailedEntity());
                ToastUtil.show(R.string.server_exception);
                finish();
                break;
            case DataInterface.request_close_order_mark:
                ToastUtil.show(R.string.close_order_failed);
                finish();
                break;
            case 5:
                ToastUtil.show(R.string.sync_arrive_failed);
                finish();
                break;
            case DataInterface.request_other_order_detail_mark:
            case 9:
                ToastUtil.show(R.string.server_exception);
                finish();
        }
        // Runs for every tag, including those the switch does not list.
        LoadingUtil.hideLoading();
    }

    @Override
    public void onCancelled(int tag) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // backMain() runs on a hardware back key-down unless the photo viewer is open, which
        // onBackPressed closes instead; the key is still passed on to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mParent.getVisibility() != View.VISIBLE) {
            backMain();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(TurnHandlerOrderEntity turnHandlerOrderEntity) {
        initData();
    }

    /**
     * Geometry of the tapped grid cell, captured in onItemClick and reused by both close paths so
     * the picture animates back to that cell.
     */
    Info mInfo;
    PhotoView mPhotoView;
    View mParent;
    View mBg;
    private ImageView mImgEquipmentBottom;
    private TextView mTVRepairName;
    private TextView mTVRepairTypeLabel;
    private TextView mTVRepairRemarkLabel;
    private TextView mTVRepairAddressLabel;
    private LinearLayout mLLRepairName;
    /**
     * Raw tag name from the last detail response; it stays null until the details load, and the
     * house-type checks in onClick test for null first.
     */
    private String houseTypeName;
    private String typeCode;

    /**
     * Fade-in and fade-out for the viewer background, created with the instance so initComponent
     * can set their durations and listener.
     */
    AlphaAnimation in = new AlphaAnimation(0f, 1f);
    AlphaAnimation out = new AlphaAnimation(1f, 0f);
}
