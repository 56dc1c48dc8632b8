/*
 * Shows one repair work order to a worker and lets them act on it, with the available action
 * depending on how the screen was opened. Launch extras pick the order, its source step and its
 * category. initData sends one of three detail requests, and the onSuccess and onError callbacks
 * route each reply by request type to a parse method. parseOrderDetail fills the header, the photo
 * grid and, through addNode, a timeline of progress nodes that grows with the order state. The
 * confirm button's action (grab, arrive, submit or transfer) follows the source value; each action
 * goes through a MaterialDialog confirmation and a DataInterface request, and successful replies
 * post EventBus events and close the screen. Tapping a photo enlarges it in a PhotoView overlay,
 * which the back key closes before leaving the screen.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.valravel.updatelibrary.util.LogUtil;
import com.obrevo.guest.R;
import com.obrevo.guest.adapter.GridPicAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.AllWorkerEntity;
import com.obrevo.guest.entity.CloseOrderSuccessEntity;
import com.obrevo.guest.entity.ConfirmEntity;
import com.obrevo.guest.entity.GrabFailedEntity;
import com.obrevo.guest.entity.GrabResultEntity;
import com.obrevo.guest.entity.JumpOrderEntity;
import com.obrevo.guest.entity.LoginStatusEntity;
import com.obrevo.guest.entity.OrderDetailEntity;
import com.obrevo.guest.entity.RepairingRefreshEntity;
import com.obrevo.guest.entity.TurnHandlerOrderEntity;
import com.obrevo.guest.entity.UnrepairRefreshEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.AnimationUtil;
import com.obrevo.guest.utils.ImageUtil;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LoadingUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.utils.ToolUtils;
import com.obrevo.guest.view.AccurateHeightGridView;
import com.obrevo.guest.view.UnderLineLinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 工单详情界面
 */
public class MyOrderDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, HttpCenter.XCallBack {
    private int mIntRId;                                    //工单ID
    private LinearLayout mLLBack;
    /**
     * Source step the screen was opened for. initComponent and onClick compare it with the SRC_
     * constants to choose the confirm button's text and action, and parseCloseOrder uses it to
     * choose which list-refresh event to post.
     */
    private int mIntSrc;
    private AccurateHeightGridView mPicGridView;
    private GridPicAdapter mGridPicAdapter;
    /**
     * Full image URLs for the grid. The same list object is handed to GridPicAdapter, and
     * onItemClick looks up the enlarged image by grid position, so the order here must match the
     * adapter's order.
     */
    private List<String> mPicList;
    /**
     * Customer mobile number, set only when parseOrderDetail runs; both customer phone views dial
     * it.
     */
    private String mStrRepairPhone;
    private ImageView mTVRepairPhone;                        //点击打电话给客户
    private TextView mTVRepairAddress, mTVRepairRemark, mTVRepairTime, mTVRepairType, mTVOrderOverOrAcc, mTVRepairTimeName;
    private ImageView mBtnRepairConnect, mIVSeriousOrder;
    private Button mBtnConfirm, mBtnClose;
    private UnderLineLinearLayout mUnderLineLinearLayout;
    /**
     * Container of the confirm and close buttons; hiding it removes every action from the screen.
     */
    private LinearLayout mLLBottomButton;
    private LinearLayout mLLRepairTime;

    //节点
    private View pushRepairInfo,//催单节点
            pullRepairInfo,         //拉单节点
            arriveRepairing,    //上门节点
            confirmRepaired,    //维修完成节点
            customerEvaluate,    //客户评价节点
            closeOrderInfo;        //关闭工单节点
    /**
     * Worker names shown in the transfer dialog. The selected index is used directly on
     * mWorkerBeanList, so both lists must have the same length and order.
     */
    private List<String> mWorkerStrList;
    private List<AllWorkerEntity.WorkerlistBean> mWorkerBeanList;
    private ScrollView mScrollView;
    /**
     * Time of the last back press that was accepted, in epoch milliseconds; onBackPressed ignores
     * any press within MIN_CLICK_DELAY_TIME of it.
     */
    private long lastClickTime = 0;                                //记录上次按钮点击事件
    private long MIN_CLICK_DELAY_TIME = 1000;                    //所要求的两次点击按钮的事件间隔。
    private String mStrHouseId;                                     //房屋ID
    /**
     * Status value posted in a LoginStatusEntity after the visit code has been verified.
     */
    private static final int BUSY_WORKER = 1;
    public static final int SRC_GRAB = 0;                  //抢单
    public static final int SRC_ARRIVE = 1;                   //到达
    public static final int SRC_CONFIRM = 2;                   //确认维修
    public static final int SRC_FINISH = 3;                   //修复完成
    public static final int SRC_SUPERVISE = 5;                   //督办
    /**
     * SRC_TURN_HANDLE and SRC_WAIT_TURN are both -1, so every comparison with either name matches
     * the same source.
     */
    public static final int SRC_TURN_HANDLE = -1;                   //转办
    public static final int SRC_WAIT_TURN = -1;                   //待转办
    /**
     * Several sub-status names share a value: 0 appears twice, as do 1 and 2. Switches compare
     * only the number, so SUB_STATUS_REPAIRING in initComponent and SUB_STATUS_REPAIRED in
     * parseConfirmRepaired both match 0, and SUB_STATUS_CLOSE and SUB_STATUS_OTHER both match 2.
     */
    private static final int SUB_STATUS_REPAIRING = 0;                  //待修复
    private static final int SUB_STATUS_REPAIRED = 0;                  //已修复
    private static final int SUB_STATUS_CUSTOMER = 1;                 //客户自己修复
    private static final int SUB_STATUS_CLOSE = 2;             //关闭工单
    private static final int SUB_STATUS_OTHER = 2;                    //其他
    private static final int SUB_STATUS_CONNECT_OTHER = 1;                //客户自己和别人修复
    /**
     * Order state values returned by getState. addNode builds the timeline cumulatively, so a
     * higher state adds the nodes of every lower state plus its own.
     */
    public static final int STATUS_PUSH_REPAIR = 0;                  //报修催修
    public static final int STATUS_PULL_REPAIR = 1;                  //派单拉修
    public static final int STATUS_CONFIM_ARRIVE = 2;                   //师傅上门
    public static final int STATUS_FINISH_REPAIR = 3;       //完成维修
    /**
     * Sub-status from the launch extras. It matters only for SRC_CONFIRM, where 0 shows the submit
     * button and any other value hides the whole button bar.
     */
    private int mIntSubSrc;
    /**
     * 0 selects the regular detail, arrive and grab endpoints; any other value selects the
     * other-order endpoints and, in parseOrderDetail, hides the appointment time and the overtime
     * badge.
     */
    private int mIntCategory;
    /**
     * When true, the material detail endpoint is used whatever the category is, and isOther is
     * passed along with it.
     */
    private boolean isMaterial;
    private String isOther;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_order_detail);
        init();
    }

    private void init() {
        // Order matters: initParams fills mIntSrc and mIntSubSrc before initComponent reads them
        // to lay out the buttons, and the views must exist before initData starts the request
        // whose reply fills them.
        AnimationUtil.initActivity(this);
        initSwipeHelper();
        initParams();
        initComponent();
        initData();
        initRegisterListener();
    }

    private void initSwipeHelper() {
        ToolUtils.initSwipeHelper(this, true);
    }


    /**
     * Reads the launch extras. The whole body is in one try, so a missing "detailParams" bundle
     * leaves every field at its default: the source is then 0, which equals SRC_GRAB, and the
     * category is 0.
     */
    private void initParams() {
        try {
            // Empty lists are created first so that an exception thrown before the extras are read
            // still leaves non-null lists. The later assignments replace them, and
            // Bundle.getStringArrayList returns null when the key is absent.
            mWorkerStrList = new ArrayList<>();
            mWorkerBeanList = new ArrayList<>();
            Intent intent = getIntent();
            Bundle bundle = intent.getBundleExtra("detailParams");
            mIntRId = bundle.getInt("rId");
            mIntSrc = bundle.getInt("src");
            mIntCategory = bundle.getInt("category");
            mStrHouseId = bundle.getString("houseId");
            mIntSubSrc = bundle.getInt("subSrc");
            mWorkerStrList = bundle.getStringArrayList("workerStrList");
            // The worker beans come from the Intent's own serializable extra, not from the
            // "detailParams" bundle.
            mWorkerBeanList = (List<AllWorkerEntity.WorkerlistBean>) intent.getSerializableExtra("workerBeanList");
            isMaterial = bundle.getBoolean("isMaterial");
            // isOther is read only for material orders; otherwise it stays null.
            if (isMaterial) {
                isOther = bundle.getString("isOther");
            }
            Log.e("TAG", "rId==" + mIntRId + "==src===" + mIntSrc + "==mIntCategory==" + mIntCategory + "==mStrHouseId==" + mStrHouseId + "==mIntSubSrc==" + mIntSubSrc + "==mWorkerStrList==" + mWorkerStrList + "==mWorkerBeanList===" + mWorkerBeanList);
        } catch (Exception e) {
            e.printStackTrace();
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
        mUnderLineLinearLayout = (UnderLineLinearLayout) findViewById(R.id.underline_layout);
        mScrollView = (ScrollView) findViewById(R.id.act_order_detail_sv_root);
        // mPhotoView, mParent and mBg are fields declared near the end of the class. They belong
        // to the full-screen photo overlay.
        mPhotoView = (PhotoView) findViewById(R.id.img);
        mLLRepairTime = (LinearLayout) findViewById(R.id.act_order_detail_ll_repair_time);
        mTVRepairTimeName = (TextView) findViewById(R.id.act_order_detail_tv_repair_time_name);
        mIVSeriousOrder = (ImageView) findViewById(R.id.act_order_detail_serious_order);
        mBtnClose = (Button) findViewById(R.id.act_order_detail_btn_close);
        mLLBottomButton = (LinearLayout) findViewById(R.id.act_order_detail_ll_confirm);

        //根据抢单来源不同,设置相应的文字
        switch (mIntSrc) {
            case SRC_GRAB:
                mBtnConfirm.setText("抢单");
                // A grab offers only the grab action, so the close button is removed.
                mBtnClose.setVisibility(View.GONE);
                break;
            case SRC_ARRIVE:
                mBtnConfirm.setText("到达");
                break;
            case SRC_CONFIRM:


                // 该工单是否已经上门，已经上门需要展示提交按钮，允许师傅填写维修信息，没有上门则不展示该按钮，仅允许关闭工单
                if (mIntSubSrc == SUB_STATUS_REPAIRING) {
                    mBtnConfirm.setVisibility(View.VISIBLE);
                    mBtnConfirm.setText("提交");
                } else {
                    // Any sub-status other than 0 hides the confirm button, the close button and
                    // the bar that holds them, leaving the screen read-only.
                    mBtnConfirm.setVisibility(View.GONE);
                    mBtnClose.setVisibility(View.GONE);
                    mLLBottomButton.setVisibility(View.GONE);
                }
                break;
            case SRC_FINISH:
                // Finished orders have no actions, so the whole bottom bar is hidden.
                mLLBottomButton.setVisibility(View.GONE);
                mBtnClose.setVisibility(View.GONE);
                mBtnConfirm.setVisibility(View.GONE);
                break;
            // Also matches SRC_WAIT_TURN, because both constants are -1.
            case SRC_TURN_HANDLE:
                mBtnConfirm.setText("转办");
                break;
            default:
                break;
        }

        // Created here, before initData's request returns; parseOrderDetail appends to this list
        // rather than replacing it.
        mPicList = new ArrayList<>();
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);///屏蔽 ScrollView 滑到顶端或底端时的水波纹
        mParent = findViewById(R.id.parent);
        mBg = findViewById(R.id.bg);
        // CENTER_INSIDE shows the whole enlarged image without cropping.
        mPhotoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);


        // The fade animations are field initialisers, so they already exist here. Only their 300
        // ms duration and the fade-out listener are set, and both are shared by every time the
        // overlay is opened.
        in.setDuration(300);
        out.setDuration(300);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // An AlphaAnimation does not keep its end alpha unless fillAfter is set, so
                // without hiding the background here it would show fully opaque again once the
                // fade-out ends.
                mBg.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void initData() {
        LogUtil.e("mIntCategory:" + mIntCategory);
        // The loading dialog shown here is hidden by onSuccess or onError once the detail reply
        // arrives.
        LoadingUtil.showLoading(this, "工单数据加载中...");
        // Endpoint selection: a material order uses the material detail request with isOther;
        // otherwise category 0 uses the regular detail request and any other category uses the
        // other-order detail request.
        if (isMaterial) {
            DataInterface.getMaterialOtherOrderDetail(this, mIntRId, isOther);
        } else {
            if (mIntCategory == 0) {
                DataInterface.getOrderDetail(this, mIntRId);
            } else {
                DataInterface.getOtherOrderDetail(this, mIntRId);
            }
        }


    }

    private void initRegisterListener() {
        // Each listener points at this activity's onClick, which switches on the view id.
        mLLBack.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mPicGridView.setOnItemClickListener(this);
        mBtnRepairConnect.setOnClickListener(this);
        mTVRepairPhone.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
        mLLBottomButton.setOnClickListener(this);
    }

    @Override
    public void onCancelled(int reqType) {

    }


    /**
     * 弹转派选择框
     */
    private void showTurnConfirmDialog() {
        // Lists the worker names with the first one preselected. The chosen row index is applied
        // to mWorkerBeanList to get the worker id for the transfer request, and the reply is
        // handled by parseTurnHandleOrder.
        new MaterialDialog.Builder(this)
                .title("请选择转接工单的师傅")
                .items(mWorkerStrList)
                .iconRes(R.mipmap.supervise_master)//设置title图标
                .maxIconSize(80)//控制图标大小
                .contentColor(Color.parseColor("#777777"))
                .buttonRippleColor(Color.parseColor("#777777"))//点击时候的按钮色彩
                .titleColor(Color.parseColor("#333333"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .widgetColorRes(R.color.appTheme)
                .positiveColorRes(R.color.appTheme)
                .negativeColorRes(R.color.grey)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        DataInterface.turnHandlerOrder(MyOrderDetailActivity.this, mIntRId, mWorkerBeanList.get(which).getId());
                        return true;
                    }
                })
                .negativeText("取消")
                .positiveText("确定")
                .show();
    }


    /**
     * 解析报修催修
     */
    private void parsePushRepair(OrderDetailEntity.DataBean dataBean) {
        try {
            String visitDate = dataBean.getCreateDate();
            // The node view is inflated once and kept in a field. Because attachToRoot is false,
            // the addView call below is what attaches it; adding the same view to a parent a
            // second time throws, and the catch below swallows that.
            if (pushRepairInfo == null) {
                pushRepairInfo = LayoutInflater.from(this).inflate(R.layout.navigation_push_repair_item, mUnderLineLinearLayout, false);
            }
            TextView mTVVisitTime = (TextView) pushRepairInfo.findViewById(R.id.navigation_push_repair_item_time);
            // null, an empty string and the literal text "null" are all treated as a missing date
            // and shown as "- -".
            if (visitDate == null || visitDate.equals("") || visitDate.equals("null")) {
                mTVVisitTime.setText("- -");
            } else {
                com.obrevo.guest.utils.LogUtil.e("第一个节点");
                mTVVisitTime.setText(visitDate);
            }
            mUnderLineLinearLayout.addView(pushRepairInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Worker mobile from the latest detail reply, kept in a field so the click listener created in
     * parsePullRepair reads the current value when it fires.
     */
    private String mStrWorkerPhone;

    /**
     * 派单拉修
     */
    private void parsePullRepair(OrderDetailEntity.DataBean dataBean) {
        try {
            String visitTime = dataBean.getOrderTime();
            String worker = dataBean.getWorker();
            mStrWorkerPhone = dataBean.getWorkerMobile();
            if (pullRepairInfo == null) {
                pullRepairInfo = LayoutInflater.from(this).inflate(R.layout.navigation_pull_repair_item, mUnderLineLinearLayout, false);
            }
            TextView mTVVisitTime = (TextView) pullRepairInfo.findViewById(R.id.navigation_pull_repair_item_time);
            TextView mTVVisitMaster = (TextView) pullRepairInfo.findViewById(R.id.navigation_pull_repair_item_worker_name);
            TextView mTVVisitRemark = (TextView) pullRepairInfo.findViewById(R.id.navigation_pull_repair_item_worker_phone);

            mTVVisitRemark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the phone number dials only when it is another worker's number; a
                    // worker's own number is shown but does nothing when tapped.
                    if (!MyApplication.workerPhone.equals(mStrWorkerPhone)) {
                        callCustomer(mStrWorkerPhone);
                    }
                }
            });

            // && binds tighter than ||, so the time is shown whenever the worker is non-null, even
            // if the time is empty. "- -" appears only when the time is missing and the worker is
            // null; for example, time "" with worker "Li" sets an empty time.
            if (visitTime != null && !visitTime.equals("") && !visitTime.equals("null") || worker != null) {
                mTVVisitTime.setText(visitTime);
            } else {
                mTVVisitTime.setText("- -");
            }
            mTVVisitMaster.setText(worker + "师傅");

            if (MyApplication.workerPhone.equals(mStrWorkerPhone)) {
                mTVVisitRemark.setText(mStrWorkerPhone);
            } else {
                // The underline marks the number as tappable; it is applied only when the number
                // differs from the signed-in worker's own number.
                mTVVisitRemark.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线;
                mTVVisitRemark.getPaint().setAntiAlias(true);//抗锯齿;
                mTVVisitRemark.setText(mStrWorkerPhone);
            }

            mUnderLineLinearLayout.addView(pullRepairInfo);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 解析师傅上门
     */
    private void parseConfirmArrive(OrderDetailEntity.DataBean dataBean) {
        try {
            String visitTime = dataBean.getVisitDate();
            com.obrevo.guest.utils.LogUtil.e("上门时间：" + visitTime);
            // With no visit date the node is left out entirely instead of showing a "- -"
            // placeholder, so the timeline simply has one node fewer.
            if (visitTime == null || visitTime.equals("") || visitTime.equals("null")) {

            } else {
                if (arriveRepairing == null) {
                    arriveRepairing = LayoutInflater.from(this).inflate(R.layout.navigation_confirm_repair_item, mUnderLineLinearLayout, false);
                }
                TextView mTVVisitTime = (TextView) arriveRepairing.findViewById(R.id.navigation_confirm_repair_item_time);
                mTVVisitTime.setText(visitTime);

                mUnderLineLinearLayout.addView(arriveRepairing);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析上门后的维修状态
     */
    private void parseConfimStateArriveRepaired(OrderDetailEntity.DataBean dataBean) {
        try {
            String visitTime = dataBean.getSubmitDate() == null ? "- -" : dataBean.getSubmitDate();
            String mStrSubStatus = dataBean.getAccepState();
            String mStrHouseType = dataBean.getHouseType() == null ? "- -" : dataBean.getHouseType();
            String mStrWarrantyType = dataBean.getRepairsTypeName() == null ? "" : dataBean.getRepairsTypeName();
            int mIntConfirmPeriod = dataBean.getMasterWarranty();
            int mIntIsFree = dataBean.getCharge();
            String mStrExceptionRemark = dataBean.getMasterRecord() == null ? "- -" : String.valueOf(dataBean.getMasterRecord());
            // -1 matches no case, so a null acceptance state falls through to default and no node
            // is added.
            int mIntSubStatus = -1;
            if (mStrSubStatus != null) {
                mIntSubStatus = Integer.parseInt(mStrSubStatus);
            }
            switch (mIntSubStatus) {
                case SUB_STATUS_CUSTOMER:
                case SUB_STATUS_OTHER:
                    // Shares the confirmRepaired view with parseConfirmRepaired; addNode calls
                    // only one of the two for any given state.
                    if (confirmRepaired == null) {
                        confirmRepaired = LayoutInflater.from(this).inflate(R.layout.navigation_finish_repair_item, mUnderLineLinearLayout, false);
                    }
                    TextView mTVVisitTime = (TextView) confirmRepaired.findViewById(R.id.navigation_finish_repair_item_tv_time);
                    TextView mTVStatus = (TextView) confirmRepaired.findViewById(R.id.navigation_finish_repair_item_tv_status);
                    TextView mTVConfirmPeriod = (TextView) confirmRepaired.findViewById(R.id.navigation_finish_repair_item_tv_confirm);
                    TextView mTVIsFree = (TextView) confirmRepaired.findViewById(R.id.navigation_finish_repair_item_tv_isfree);
                    TextView mTVExceptionRemark = (TextView) confirmRepaired.findViewById(R.id.navigation_finish_repair_item_tv_describe);
                    TextView mIVMaterialName = (TextView) confirmRepaired.findViewById(R.id.navigation_finish_repair_item_tv_material_name);
                    LinearLayout mLLMaterialName = (LinearLayout) confirmRepaired.findViewById(R.id.navigation_finish_repair_item_ll_material_name);
                    List<OrderDetailEntity.DataBean.MaterialsBean> mMaterialBeanList = dataBean.getMaterials();
                    // The materials row appears only for a non-empty list, which is also the
                    // precondition getMaterialsName needs.
                    if (mMaterialBeanList.size() > 0) {
                        String materialName = getMaterialsName(dataBean);
                        mLLMaterialName.setVisibility(View.VISIBLE);
                        mIVMaterialName.setText(materialName);
                    } else {
                        mLLMaterialName.setVisibility(View.GONE);
                    }

                    mTVVisitTime.setText(visitTime);

                    switch (mIntSubStatus) {
                        case SUB_STATUS_CUSTOMER:
                            mTVStatus.setText(R.string.progress_connect_other);
                            break;
                        case SUB_STATUS_OTHER:
                            mTVStatus.setText(R.string.progress_other);
                            break;
                        default:
                            break;
                    }
                    // House type "a" becomes 室内; every other value, including the "- -"
                    // placeholder, becomes 室外. The repair type name is then appended, so "a" with
                    // type 水电 gives 室内水电.
                    String mStrHouseTypeName = (mStrHouseType.equals("a") ? "室内" : "室外") + mStrWarrantyType;

                    mTVConfirmPeriod.setText(mStrHouseTypeName);
                    // Charge 0 shows free and 1 shows the fee; any other value leaves the text as
                    // the layout set it.
                    switch (mIntIsFree) {
                        case 0://1为收费，0免费
                            mTVIsFree.setText("免费");
                            break;
                        case 1:
                            // The raw fee is passed as text together with the factor 0.01 to
                            // ToolUtils.getDoubleNumber, and the result is shown in yuan.
                            String mStrFee = ToolUtils.getDoubleNumber(String.valueOf(dataBean.getFee()), 0.01);
                            mTVIsFree.setText("收费" + " (" + mStrFee + "元)");
                            break;
                        default:
                            break;
                    }
                    mTVExceptionRemark.setText(mStrExceptionRemark);

                    mUnderLineLinearLayout.addView(confirmRepaired);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 遍历更换材料集合数据
     */
    private String getMaterialsName(OrderDetailEntity.DataBean dataBean) {
        List<OrderDetailEntity.DataBean.MaterialsBean> mMaterialBeanList = dataBean.getMaterials();
        String materialNameList;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < mMaterialBeanList.size(); i++) {
            stringBuilder.append(mMaterialBeanList.get(i).getMaterialName() + "×" + mMaterialBeanList.get(i).getQuantity());
            stringBuilder.append(",");
        }
        materialNameList = stringBuilder.toString();
        //去掉末尾的逗号
        materialNameList = materialNameList.substring(0, materialNameList.length() - 1);
        return materialNameList;
    }

    /**
     * 解析确认维修
     */
    private void parseConfirmRepaired(OrderDetailEntity.DataBean dataBean) {
        try {
            com.obrevo.guest.utils.LogUtil.e("第四个节点" + dataBean.getAccepState());

            String visitTime = dataBean.getSubmitDate() == null ? "- -" : dataBean.getSubmitDate();
            String mStrSubStatus = dataBean.getAccepState();
            String mStrHouseType = dataBean.getHouseType() == null ? "- -" : dataBean.getHouseType();
            String mStrWarrantyType = dataBean.getRepairsTypeName() == null ? "" : dataBean.getRepairsTypeName();
            int mIntConfirmPeriod = dataBean.getMasterWarranty();
            int mIntIsFree = dataBean.getCharge();
            String mStrExceptionRemark = dataBean.getMasterRecord() == null ? "- -" : String.valueOf(dataBean.getMasterRecord());
            int mIntSubStatus = -1;
            if (mStrSubStatus != null) {
                // This inner try lets a non-numeric acceptance state fall back to -1, so no node
                // is added but the method still returns normally.
                try {
                    mIntSubStatus = Integer.parseInt(mStrSubStatus);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            switch (mIntSubStatus) {
                case SUB_STATUS_REPAIRED:
                case SUB_STATUS_CUSTOMER:
                    if (confirmRepaired == null) {
                        confirmRepaired = LayoutInflater.from(this).inflate(R.layout.navigation_finish_repair_item, mUnderLineLinearLayout, false);
                    }
                    TextView mTVVisitTime = (TextView) confirmRepaired.findViewById(R.id.navigation_finish_repair_item_tv_time);
                    TextView mTVStatus = (TextView) confirmRepaired.findViewById(R.id.navigation_finish_repair_item_tv_status);
                    TextView mTVConfirmPeriod = (TextView) confirmRepaired.findViewById(R.id.navigation_finish_repair_item_tv_confirm);
                    TextView mTVIsFree = (TextView) confirmRepaired.findViewById(R.id.navigation_finish_repair_item_tv_isfree);
                    TextView mTVExceptionRemark = (TextView) confirmRepaired.findViewById(R.id.navigation_finish_repair_item_tv_describe);
                    TextView mIVMaterialName = (TextView) confirmRepaired.findViewById(R.id.navigation_finish_repair_item_tv_material_name);
                    LinearLayout mLLMaterialName = (LinearLayout) confirmRepaired.findViewById(R.id.navigation_finish_repair_item_ll_material_name);
                    List<OrderDetailEntity.DataBean.MaterialsBean> mMaterialBeanList = dataBean.getMaterials();
                    if (mMaterialBeanList.size() > 0) {
                        String materialName = getMaterialsName(dataBean);
                        mLLMaterialName.setVisibility(View.VISIBLE);
                        mIVMaterialName.setText(materialName);
                    } else {
                        mLLMaterialName.setVisibility(View.GONE);
                    }

                    mTVVisitTime.setText(visitTime);

                    switch (mIntSubStatus) {
                        case SUB_STATUS_REPAIRED:
                            // Here status 1 is labelled as customer self-repair, while
                            // parseConfimStateArriveRepaired gives the same value a different
                            // string resource.
                            mTVStatus.setText(R.string.progress_repaired);
                            break;
                        case SUB_STATUS_CUSTOMER:
                            mTVStatus.setText(R.string.customer_do_self);
                            break;
                        default:
                            break;
                    }
                    com.obrevo.guest.utils.LogUtil.e("mIntSubStatus后面到这里了 mIntConfirmPeriod=" + mIntConfirmPeriod);
                    String mStrHouseTypeName = (mStrHouseType.equals("a") ? "室内" : "室外") + mStrWarrantyType;
                    mTVConfirmPeriod.setText(mStrHouseTypeName);
                    com.obrevo.guest.utils.LogUtil.e("mIntConfirmPeriod后面 mIntConfirmPeriod＝" + mIntConfirmPeriod);
                    switch (mIntIsFree) {
                        case 0://1为收费，0免费
                            mTVIsFree.setText("免费");
                            break;
                        case 1:
                            String mStrFee = ToolUtils.getDoubleNumber(String.valueOf(dataBean.getFee()), 0.01);
                            mTVIsFree.setText("收费" + " (" + mStrFee + "元)");
                            break;
                        default:
                            break;
                    }
                    mTVExceptionRemark.setText(mStrExceptionRemark);

                    com.obrevo.guest.utils.LogUtil.e("到这里了");
                    mUnderLineLinearLayout.addView(confirmRepaired);
                    break;
                // Same value as SUB_STATUS_OTHER. For a state-3 order, 2 means the order was
                // closed, so the close time and reason are shown in place of the repair result.
                case SUB_STATUS_CLOSE://关闭工单
                    String closeTime = dataBean.getCloseTime();
                    String closeReason = dataBean.getCloseReason();
                    if (closeOrderInfo == null) {
                        closeOrderInfo = LayoutInflater.from(this).inflate(R.layout.navigation_close_order_item, mUnderLineLinearLayout, false);
                    }
                    TextView mTVCloseDate = (TextView) closeOrderInfo.findViewById(R.id.navigation_close_order_item_time);
                    TextView mTVCloseReason = (TextView) closeOrderInfo.findViewById(R.id.navigation_close_order_item_reason);
                    // A missing close time or reason is shown as "- -".
                    if (closeTime == null) {
                        mTVCloseDate.setText("- -");
                    } else {
                        mTVCloseDate.setText(closeTime);
                    }

                    if (closeReason == null) {
                        mTVCloseReason.setText("- -");
                    } else {
                        mTVCloseReason.setText(closeReason);
                    }
                    mUnderLineLinearLayout.addView(closeOrderInfo);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析客户评价
     */
    private void parseCustomerEvaluate(OrderDetailEntity.DataBean dataBean) {
        try {
            String finishTime = dataBean.getFinishDate();
            int score = dataBean.getScore();
            // As in parsePullRepair, && binds tighter than ||, so a score of 3 with no finish time
            // still adds the node, with an empty time.
            if (finishTime != null && !finishTime.equals("") && !finishTime.equals("null") || score > 0) {
                if (customerEvaluate == null) {
                    customerEvaluate = LayoutInflater.from(this).inflate(R.layout.navigation_evaluate_repair_item, mUnderLineLinearLayout, false);
                }
                TextView mTVVisitTime = (TextView) customerEvaluate.findViewById(R.id.navigation_evaluate_repair_item_time);
                RatingBar mRBEvaluate = (RatingBar) customerEvaluate.findViewById(R.id.navigation_evaluate_repair_item_score);
                TextView mTVNoComment = (TextView) customerEvaluate.findViewById(R.id.navigation_evaluate_repair_item_no_score);

                LayerDrawable stars = (LayerDrawable) mRBEvaluate.getProgressDrawable();
                // In a RatingBar's layered progress drawable, layer 2 is the filled-star layer, so
                // only the selected stars are tinted orange. A drawable that is not a
                // LayerDrawable throws the cast, and the catch drops the node.
                stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.orange), PorterDuff.Mode.SRC_ATOP);

                mTVVisitTime.setText(finishTime);
                // A score of 0 hides the stars and shows the no-rating label; any positive score
                // sets the rating directly.
                if (score > 0) {
                    mRBEvaluate.setVisibility(View.VISIBLE);
                    com.obrevo.guest.utils.LogUtil.e("星星的个数：" + score);
                    mRBEvaluate.setRating(score);
                } else {
                    mRBEvaluate.setVisibility(View.GONE);
                    mTVNoComment.setVisibility(View.VISIBLE);
                }

                mUnderLineLinearLayout.addView(customerEvaluate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the timeline for the given state. Each state re-adds every earlier node, so state 3
     * calls five parse methods in order. An unknown state adds no node.
     */
    private void addNode(int state, OrderDetailEntity.DataBean dataBean) {
        switch (state) {
            case STATUS_PUSH_REPAIR://报修
                parsePushRepair(dataBean);
                break;
            case STATUS_PULL_REPAIR://拉修状态
                parsePushRepair(dataBean);
                parsePullRepair(dataBean);
                break;
            case STATUS_CONFIM_ARRIVE://到达
                parsePushRepair(dataBean);
                parsePullRepair(dataBean);
                parseConfirmArrive(dataBean);
                parseConfimStateArriveRepaired(dataBean);
                break;
            case STATUS_FINISH_REPAIR://已经完成
                parsePushRepair(dataBean);
                parsePullRepair(dataBean);
                parseConfirmArrive(dataBean);
                parseConfirmRepaired(dataBean);
                parseCustomerEvaluate(dataBean);
                break;
        }
        // Hides the bottom connector of whichever node ended up last. Each node layout is expected
        // to contain that divider id. With no children, getChildAt(-1) returns null and the
        // resulting exception is caught, leaving nothing to hide.
        try {
            //最后一个节点不显示下方的分割线
            View view = mUnderLineLinearLayout.getChildAt(mUnderLineLinearLayout.getChildCount() - 1).findViewById(R.id.navigation_common_item_down_line);
            view.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析转派返回
     */
    private void parseTurnHandleOrder(String jsonStr) {
        try {
            TurnHandlerOrderEntity turnHandlerOrderEntity = JsonParserUtil.getSingleBean(jsonStr, TurnHandlerOrderEntity.class);
            if (turnHandlerOrderEntity.getCode() == 0) {
                ToastUtil.show("转办成功");
                finish();
            } else {
                ToastUtil.show("转办失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("转办失败");
        }

    }


    /**
     * 解析数据，填充到界面
     */
    private void parseOrderDetail(String jsonStr) {
        try {
            OrderDetailEntity orderDetailEntity = JsonParserUtil.getSingleBean(jsonStr, OrderDetailEntity.class);
            OrderDetailEntity.DataBean orderLeftEntityData = orderDetailEntity.getData();

            // Minutes past due. Together with the property value below, it picks the overtime
            // badge.
            final int minute = orderLeftEntityData.getMinute();     //超时时间
            // Property 1 uses the 10 and 15 minute thresholds and shows the appointment time;
            // property 2 uses the 3 and 5 minute thresholds, shows the serious-order icon and
            // hides the time row. For example, property 1 with 12 minutes shows the orange
            // 10-minute badge, and property 2 with 4 minutes shows the orange 3-minute badge.
            // Other property values leave the badge, icon and time row as the layout set them.
            int mIntWarranty = orderLeftEntityData.getProperty();     //工单类型
            // Stored in a field because onClick later checks it for 室外 to choose the arrive flow.
            houseTypeName = orderLeftEntityData.getHouseTypeName();        // 维修类型（是室内还是室外）
            String appointmentTime = (orderLeftEntityData.getAppointmentTime() == null ? "30分钟内上门" : orderLeftEntityData.getAppointmentTime());
            String houseType = orderLeftEntityData.getHouseTypeName() == null ? "- -" : orderLeftEntityData.getHouseTypeName();
            String mStrWarrantyType = "";
            //计算超时时间
            switch (mIntWarranty) {
                case 1:
                    if (minute >= 15) {
                        mTVOrderOverOrAcc.setVisibility(View.VISIBLE);
                        mTVOrderOverOrAcc.setText("超时工单：超时大于15分钟");
                        mTVOrderOverOrAcc.setTextColor(getResources().getColor(R.color.red));
                        mTVOrderOverOrAcc.setBackgroundColor(getResources().getColor(R.color.easy_red));
                    } else if (minute >= 10) {
                        mTVOrderOverOrAcc.setVisibility(View.VISIBLE);
                        mTVOrderOverOrAcc.setText("超时工单：超时大于10分钟");
                        mTVOrderOverOrAcc.setTextColor(getResources().getColor(R.color.orange));
                        mTVOrderOverOrAcc.setBackgroundColor(getResources().getColor(R.color.easy_red));
                    } else {
                        mTVOrderOverOrAcc.setVisibility(View.GONE);
                    }
                    mIVSeriousOrder.setVisibility(View.GONE);
                    mTVRepairTime.setText(appointmentTime);
                    mLLRepairTime.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    if (minute >= 5) {
                        mTVOrderOverOrAcc.setVisibility(View.VISIBLE);
                        mTVOrderOverOrAcc.setText("超时工单：超时大于5分钟");
                        mTVOrderOverOrAcc.setTextColor(getResources().getColor(R.color.red));
                        mTVOrderOverOrAcc.setBackgroundColor(getResources().getColor(R.color.easy_red));
                    } else if (minute >= 3) {
                        mTVOrderOverOrAcc.setVisibility(View.VISIBLE);
                        mTVOrderOverOrAcc.setText("超时工单：超时大于3分钟");
                        mTVOrderOverOrAcc.setTextColor(getResources().getColor(R.color.orange));
                        mTVOrderOverOrAcc.setBackgroundColor(getResources().getColor(R.color.easy_red));
                    } else {
                        mTVOrderOverOrAcc.setVisibility(View.GONE);
                    }
                    mIVSeriousOrder.setVisibility(View.VISIBLE);
                    mLLRepairTime.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // Runs after the switch so that, for non-zero categories, it overrides whatever the
            // property branch made visible.
            if (mIntCategory != 0) { //补查勘
                mLLRepairTime.setVisibility(View.GONE);
                mTVOrderOverOrAcc.setVisibility(View.GONE);
            }

            // Warranty 1 or 2 adds a bracketed suffix; any other value leaves an empty suffix, so
            // the type text ends with a trailing space.
            switch (orderLeftEntityData.getWarranty()) {
                case 1:
                    mStrWarrantyType = "(质保内)";
                    break;
                case 2:
                    mStrWarrantyType = "(质保外)";
                    break;
                default:
                    break;
            }
            String mStrTypeAndWarranty = houseType + " " + mStrWarrantyType;
            mTVRepairType.setText(mStrTypeAndWarranty);
            List<String> pictureList = orderLeftEntityData.getImages();
            if (pictureList == null) pictureList = new ArrayList<>();
            // An entry that already contains "http" is used as it is; any other entry is treated
            // as a file name and wrapped in the server's download address with type 1.
            for (int i = 0; i < pictureList.size(); i++) {
                if (pictureList.get(i).contains("https") ||
                        pictureList.get(i).contains("http")) {
                    mPicList.add(pictureList.get(i));
                } else {
                    mPicList.add("https://repair.example/master/master/files/download?filename=" + pictureList.get(i) + "&type=1");
                }

            }
            // The adapter receives mPicList itself, which keeps grid positions and the list
            // indices used in onItemClick aligned.
            mGridPicAdapter = new GridPicAdapter(this, mPicList);

            mPicGridView.setAdapter(mGridPicAdapter);
            String remark = orderLeftEntityData.getRemark();
            mTVRepairRemark.setText(remark);
            // Address is block-unit-room joined by hyphens; a null part appears as the text
            // "null".
            String address = orderLeftEntityData.getBlock() + "-" + orderLeftEntityData.getUnit() + "-" + orderLeftEntityData.getRoom();
            mTVRepairAddress.setText(address);
            //客户手机号码
            mStrRepairPhone = orderLeftEntityData.getMobile();

            // The timeline is built last, after the header fields, so a failure in a node does not
            // block the rest of the page.
            addNode(orderLeftEntityData.getState(), orderLeftEntityData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for a close reason of at most 50 characters. Submitting shows a loading dialog and
     * sends the close request, and the reply is handled by parseCloseOrder.
     */
    private void closeOrder() {
        new MaterialDialog.Builder(this)
                .title("关闭工单")//标题
                .iconRes(R.mipmap.common_alert)//设置图标
                .maxIconSize(60)//控制图标大小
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
                        LoadingUtil.showLoading(MyOrderDetailActivity.this, "工单正在关闭中...");
                        DataInterface.closeOrder(MyOrderDetailActivity.this, mIntRId, input.toString());
                    }

                })
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                })
                .canceledOnTouchOutside(false)//点击对话框外部不取消
                .show();
    }

    /**
     * Set in parseOrderDetail; stays null until the detail reply has been parsed.
     */
    private String houseTypeName;

    /**
     * Dispatches clicks by view id. The confirm button's action depends on mIntSrc; sources with
     * no case here, such as SRC_FINISH or SRC_SUPERVISE, do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_order_detail_ll_back:
                backMain();
                break;
            case R.id.act_order_detail_btn_confirm:
                switch (mIntSrc) {
                    case SRC_TURN_HANDLE://转办
                        showTurnConfirmDialog();
                        break;
                    case SRC_GRAB://抢单
                        showGrabConfirmDialog();
                        break;
                    case SRC_ARRIVE://到达
                        // For category 0, an outdoor order (type text containing 室外) needs only a
                        // confirmation; an indoor order, or one whose type is unknown, needs the
                        // visit verification code. Other categories always use the plain
                        // confirmation.
                        if (mIntCategory == 0) {
                            if (houseTypeName != null && houseTypeName.contains("室外")) {
                                showArriveConfirmDialog();
                            } else {
                                showVisitedConfirmSMS();
                            }
                        } else {
                            showArriveConfirmDialog();

                        }
                        break;
                    case SRC_CONFIRM://确认维修
                        showRepairedConfirmDialog();
                        break;
                    default:
                        break;
                }

                break;
            // Both the phone icon and the call button dial the customer.
            case R.id.act_order_detail_iv_repair_phone:
            case R.id.act_order_detail_btn_call_customer:
                callCustomer();
                break;
            case R.id.act_order_detail_btn_close:
                closeOrder();
                break;
            default:
                break;
        }
    }

    private void showConfirmSMS(final int requestType) {
        new MaterialDialog.Builder(this)
                .title("提示")//标题
                .iconRes(R.mipmap.common_alert)//设置图标
                .maxIconSize(60)//控制图标大小
                .titleColorRes(R.color.font_color_333)
                .contentColorRes(R.color.font_color_777)
                .backgroundColorRes(R.color.white)
                .widgetColorRes(R.color.appTheme)
                .negativeColorRes(R.color.grey)
                .positiveColorRes(R.color.appTheme)
                .content("请输入处理工单验证码：")
                .inputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .inputRange(0, 8)
                .input("输入验证码", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        LoadingUtil.showLoading(MyOrderDetailActivity.this, "");
                    }

                })
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                })
                .canceledOnTouchOutside(false)//点击对话框外部不取消
                .show();
    }


    /**
     * 拨打电话给客户
     */
    private void callCustomer() {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mStrRepairPhone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 弹出确认到达的对话框
     */
    private void showArriveConfirmDialog() {
        // The positive button sends the regular or the other-order arrive request depending on the
        // category; both replies go to parseConfrimArriveData.
        new MaterialDialog.Builder(this)
                .title("提示")//标题
                .titleColor(Color.parseColor("#333333"))
                .iconRes(R.mipmap.common_alert)//设置图标
                .maxIconSize(70)//控制图标大小
                .content("请确认到达业主家里？")
                .contentColor(Color.parseColor("#333333"))
                .positiveText("确定")//正面按钮
                .positiveColor(Color.parseColor("#019fd9"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .negativeText("取消")//负面按钮
                .negativeColor(Color.parseColor("#cccccc"))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (mIntCategory == 0) {
                            confirmArrive();
                        } else {
                            confirmOtherArrive();
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                }).show();
    }

    /**
     * 弹出处理工单验证码输入的对话框
     */
    private void showVisitedConfirmSMS() {
        // The entered code is sent for verification as typed, with no length limit set here; the
        // reply goes to parseConfirmArriveData.
        new MaterialDialog.Builder(this)
                .title("提示")//标题
                .iconRes(R.mipmap.common_alert)//设置图标
                .maxIconSize(60)//控制图标大小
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

                        visitedConfirmArrive(input.toString());
                    }

                })
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                })
                .canceledOnTouchOutside(false)//点击对话框外部不取消
                .show();
    }


    /**
     * 抢单操作
     */
    private void grabOrder() {
        //向服务端请求抢单
        DataInterface.grabOrder(this, MyApplication.workerId, mIntRId);
    }

    /**
     * 抢单操作
     */
    private void grabOtherOrder() {
        //向服务端请求抢单
        DataInterface.grabOtherOrder(this, MyApplication.workerId, mIntRId);
    }

    /**
     * 抢单成功,跳转到工单页面
     */
    private void grabSuccess() {
        // Subscribers receive a JumpOrderEntity, and this screen then closes with its exit
        // animation.
        EventBus.getDefault().post(new JumpOrderEntity());
        AnimationUtil.finishActivity(this);
    }

    /**
     * 确认到达
     */
    private void confirmArrive() {
        // Regular-category arrive request for the signed-in worker on this order.
        DataInterface.confimArrive(this, MyApplication.workerId, mIntRId);
    }

    /**
     * 确认到达(补查勘)
     */
    private void confirmOtherArrive() {
        DataInterface.confirmOtherArrive(this, MyApplication.workerId, mIntRId);
    }

    /**
     * 确认到达
     */
    private void visitedConfirmArrive(String code) {
        // Sends the visit code with the worker and order ids; its request type routes the reply to
        // parseConfirmArriveData rather than parseConfrimArriveData.
        DataInterface.visitedCodeVerify(this, code, MyApplication.workerId, mIntRId);
    }

    /**
     * 弹出确认维修完成的对话框
     */
    private void showRepairedConfirmDialog() {
        // Confirming does not call the server; it opens the submission screen through
        // repairedConfrim.
        new MaterialDialog.Builder(this)
                .title("提示")//标题
                .titleColor(Color.parseColor("#333333"))
                .iconRes(R.mipmap.common_alert)//设置图标
                .maxIconSize(70)//控制图标大小
                .content("请确认已经完成修复？")
                .contentColor(Color.parseColor("#333333"))
                .positiveText("确定")//正面按钮
                .positiveColor(Color.parseColor("#019fd9"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .negativeText("取消")//负面按钮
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
                }).show();
    }

    /**
     * 跳转到提交信息界面
     */
    private void repairedConfrim() {
        // Passes the house id, order id and category to CommitInfoActivity under the
        // "confirmParams" key, with the keys HouseId, RId and category, then closes this screen so
        // going back from the form does not return here.
        Intent intent = new Intent(this, CommitInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("HouseId", mStrHouseId);
        bundle.putInt("RId", mIntRId);
        bundle.putInt("category", mIntCategory);
        intent.putExtra("confirmParams", bundle);
        startActivity(intent);
        AnimationUtil.finishActivity(this);
    }

    /**
     * 拨打电话给师傅
     */
    private void callCustomer(String mStrWorkerPhone) {
        // Overload used by the worker phone link in the timeline; it dials the given number
        // instead of the customer's.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mStrWorkerPhone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 弹出确认抢单的对话框
     */
    private void showGrabConfirmDialog() {
        // The positive button sends the regular or the other-order grab request depending on the
        // category; both replies go to parseGrabOrderData.
        new MaterialDialog.Builder(this)
                .title("提示")//标题
                .titleColor(Color.parseColor("#333333"))
                .iconRes(R.mipmap.common_alert)//设置图标
                .maxIconSize(70)//控制图标大小
                .content("请确认抢单吗？")
                .contentColor(Color.parseColor("#333333"))
                .positiveText("确定")//正面按钮
                .positiveColor(Color.parseColor("#019fd9"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .negativeText("取消")//负面按钮
                .negativeColor(Color.parseColor("#cccccc"))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (mIntCategory == 0) {
                            grabOrder();
                        } else {
                            grabOtherOrder();
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                }).show();
    }


    /**
     * 解析确认到达（上门）返回的数据
     *
     * @param jsonStr Json字符串
     */
    private void parseConfrimArriveData(String jsonStr) {
        // Handles both arrive replies. Code 0 posts the parsed ConfirmEntity to subscribers and
        // closes the screen; any other code shows the sync failure toast and keeps the screen.
        try {
            ConfirmEntity confirmEntity = JsonParserUtil.getSingleBean(jsonStr, ConfirmEntity.class);

            com.obrevo.guest.utils.LogUtil.e("返回数据:\n" + jsonStr);

            if (confirmEntity.getCode() == 0) {
                EventBus.getDefault().post(confirmEntity);
                AnimationUtil.finishActivity(this);
            } else {
                ToastUtil.show(R.string.sync_arrive_failed);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析确认到达返回的数据，成功后同时通知登录状态
     *
     * @param jsonStr Json字符串
     */
    private void parseConfirmArriveData(String jsonStr) {
        // Handles the verification-code reply. On success it posts the ConfirmEntity and a
        // LoginStatusEntity with BUSY_WORKER, then closes the screen without the exit animation.
        try {
            ConfirmEntity confirmEntity = JsonParserUtil.getSingleBean(jsonStr, ConfirmEntity.class);
            if (confirmEntity.getCode() == 0) {
                EventBus.getDefault().post(confirmEntity);
                LoginStatusEntity loginStatusEntity = new LoginStatusEntity();
                loginStatusEntity.setStatus(BUSY_WORKER);
                EventBus.getDefault().post(loginStatusEntity);
                finish();
            } else {
                ToastUtil.show(R.string.sync_arrive_failed);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only code 0 is acted on: rushFlag true counts as a successful grab, and false shows the
     * grab-failed toast; both close the screen. Any other code leaves the screen open with no
     * message.
     */
    private void parseGrabOrderData(String jsonStr) {
        try {
            GrabResultEntity grabResultEntity = JsonParserUtil.getSingleBean(jsonStr, GrabResultEntity.class);
            if (grabResultEntity.getCode() == 0) {
                if (grabResultEntity.isRushFlag()) {
                    grabSuccess();
                    AnimationUtil.finishActivity(this);
                } else {
                    ToastUtil.show(R.string.grab_failed);
                    AnimationUtil.finishActivity(this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析关闭工单
     *
     * @param jsonStr Json字符串
     */
    private void parseCloseOrder(String jsonStr) {
        // Code 0 posts a refresh event chosen by source (arrive sources refresh the unrepaired
        // list, confirm sources refresh the repairing list); every outcome closes the screen, with
        // a toast that differs for success and failure.
        try {
            CloseOrderSuccessEntity closeOrderSuccessEntity = JsonParserUtil.getSingleBean(jsonStr, CloseOrderSuccessEntity.class);
            if (closeOrderSuccessEntity.getCode() == 0) {
                ToastUtil.show(R.string.close_order_success);
                switch (mIntSrc) {
                    case SRC_ARRIVE:
                        EventBus.getDefault().post(new UnrepairRefreshEntity());
                        break;
                    case SRC_CONFIRM:
                        EventBus.getDefault().post(new RepairingRefreshEntity());
                        break;
                    default:
                        break;
                }
                AnimationUtil.finishActivity(this);
            } else {
                ToastUtil.show(R.string.close_order_failed);
                AnimationUtil.finishActivity(this);
            }
            LoadingUtil.hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the back key to onBackPressed so the double-press guard and the overlay closing
        // apply to it too.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        // The back key is handled by onBackPressed above; other keys go to super.onKeyDown.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * If the stored flag says the main screen is already open, this screen just closes; otherwise
     * MainActivity is started first so closing does not leave the user outside the app's main
     * screen.
     */
    private void backMain() {
        try {
            com.obrevo.guest.utils.LogUtil.e("是否已经开启：" + SharedPerferenceUtil.getMainActivityStatus(this));
            if (SharedPerferenceUtil.getMainActivityStatus(this)) {
                AnimationUtil.finishActivity(this);
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                AnimationUtil.finishActivity(this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes each reply by request type. The loading dialog is hidden after every reply, including
     * unknown types.
     */
    @Override
    public void onSuccess(String jsonStr, int reqType) {
        switch (reqType) {
            case DataInterface.request_order_detail_mark:
            case DataInterface.request_other_order_detail_mark:
                parseOrderDetail(jsonStr);
                break;
            case DataInterface.request_confirm_arrive_mark:
            case DataInterface.request_confirm_other_arrive_mark:
                parseConfrimArriveData(jsonStr);
                break;
            case DataInterface.request_visited_code_verify_mark:
                parseConfirmArriveData(jsonStr);
                break;
            case DataInterface.request_close_order_mark:
                parseCloseOrder(jsonStr);
                break;
            case DataInterface.request_grab_order_mark:
            case DataInterface.request_other_grab_order_mark:
                parseGrabOrderData(jsonStr);
                break;
            case DataInterface.request_turn_handle_order_mark:
                parseTurnHandleOrder(jsonStr);
                break;
            default:
                break;
        }
        LoadingUtil.hideLoading();
    }

    @Override
    public void onError(Throwable ex, int reqType) {

        // Only types 9, 24, 5, 15 and 4 show a message and close the screen. Any other failure
        // just hides the loading dialog and leaves the screen as it was.
        switch (reqType) {
            case DataInterface.request_other_order_detail_mark:
            case DataInterface.request_order_detail_mark:
                ToastUtil.show(R.string.server_exception);
                MyOrderDetailActivity.this.finish();
                break;
            case DataInterface.request_confirm_arrive_mark:
                ToastUtil.show(R.string.sync_arrive_failed);
                finish();
                break;
            case DataInterface.request_close_order_mark:
                ToastUtil.show(R.string.close_order_failed);
                finish();
                break;
            case DataInterface.request_grab_order_mark:
                // Subscribers receive a GrabFailedEntity before the screen closes.
                EventBus.getDefault().post(new GrabFailedEntity());
                ToastUtil.show(R.string.server_exception);
                finish();
                break;
            default:
                break;
        }
        LoadingUtil.hideLoading();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shared fade-in and fade-out for the overlay background; their durations and end listener are
     * set in initComponent.
     */
    AlphaAnimation in = new AlphaAnimation(0, 1);
    AlphaAnimation out = new AlphaAnimation(1, 0);

    /**
     * Position and size of the tapped thumbnail, used to animate the large image out of and back
     * into it. It stays null until a photo has been opened.
     */
    Info mInfo;
    View mParent, mBg;
    PhotoView mPhotoView;

    /**
     * Takes the tapped thumbnail's layout info, loads the image for that position into the
     * overlay, fades the background in and zooms from the thumbnail. Each grid item must contain a
     * PhotoView with that id; otherwise the cast fails, the catch swallows it and nothing opens.
     * Tapping the large image reverses the animation and hides the overlay when it ends.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            mInfo = ((PhotoView) view.findViewById(R.id.pic_grid_list_item_iv)).getInfo();
            ImageUtil.display(mPhotoView, mPicList.get(i));
            mBg.startAnimation(in);
            mBg.setVisibility(View.VISIBLE);
            mParent.setVisibility(View.VISIBLE);
            mPhotoView.animaFrom(mInfo);
            mPhotoView.enable();
            mPhotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBg.startAnimation(out);
                    mPhotoView.animaTo(mInfo, new Runnable() {
                        @Override
                        public void run() {
                            mParent.setVisibility(View.GONE);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Presses within 1000 ms of the last accepted one are ignored: presses at 0 and 400 ms act
     * once, and one at 1200 ms acts again. lastClickTime moves only when a press is accepted. An
     * open overlay is closed first; otherwise the screen leaves through backMain.
     */
    @Override
    public void onBackPressed() {
        try {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                if (mParent.getVisibility() == View.VISIBLE) {
                    mBg.startAnimation(out);
                    mPhotoView.animaTo(mInfo, new Runnable() {
                        @Override
                        public void run() {
                            mParent.setVisibility(View.GONE);
                        }
                    });
                } else {
                    backMain();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces the Intent returned by getIntent(); initParams runs only from onCreate, so
        // the order already shown is not reloaded.
        setIntent(intent);
    }
}
