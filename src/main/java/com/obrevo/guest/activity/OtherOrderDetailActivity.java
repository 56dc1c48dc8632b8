/*
 * Shows one repair work order to a worker. It reads the order id, category and source screen from
 * the launching intent, shows a loading indicator and requests the order detail; the
 * HttpCenter.XCallBack methods then route each reply by request type. The detail parser fills the
 * header fields and picture grid, then addNode builds a timeline of node views in the
 * UnderLineLinearLayout, adding more nodes the further the order state has advanced. Grab, arrive
 * and finish actions each ask for confirmation first, and their results are broadcast through
 * EventBus before the screen closes.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.obrevo.guest.R;
import com.obrevo.guest.adapter.GridPicAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.ConfirmEntity;
import com.obrevo.guest.entity.GrabFailedEntity;
import com.obrevo.guest.entity.GrabResultEntity;
import com.obrevo.guest.entity.JumpOrderEntity;
import com.obrevo.guest.entity.OrderDetailEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.AnimationUtil;
import com.obrevo.guest.utils.ImageUtil;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LoadingUtil;
import com.obrevo.guest.utils.LogUtil;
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
 * Acts as its own click listener, picture-grid item listener and network callback, so every
 * request issued with this passed in reports back to onSuccess or onError here.
 */
public class OtherOrderDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, HttpCenter.XCallBack {

    /**
     * Accept-state codes as the server sends them in the detail's accepState field. Values repeat
     * across names, so the meaning depends on the node method reading them: for an arrived order 1
     * means contacting another handler and 2 means handed over, while for a finished order 0 means
     * repaired, 1 means the customer did it and 2 means closed.
     */
    private static final int SUB_STATUS_REPAIRING = 0; //在修
    private static final int SUB_STATUS_CUSTOMER = 1;  // 自修
    private static final int SUB_STATUS_REPAIRED = 0;   //完成
    private static final int SUB_STATUS_OTHER = 2; //代办
    private static final int SUB_STATUS_CLOSE = 2; //关单
    private static final int SUB_STATUS_CONNECT_OTHER = 1; //联系代办

    //工单状态  0 推送工单    1 已抢修 待上门  2 已上门
    public static final int STATUS_PUSH_REPAIR = 0;
    public static final int STATUS_PULL_REPAIR = 1;
    public static final int STATUS_CONFIM_ARRIVE = 2;
    /**
     * State 3 is the finished order; these four values are compared with the detail's state in
     * addNode, and any other state adds no timeline node.
     */
    public static final int STATUS_FINISH_REPAIR = 3;

    //源界面
    public static final int SRC_GRAB = 0;
    /**
     * Values of the src extra; onClick uses them to pick which confirmation dialog the confirm
     * button opens, and SRC_FINISH has no branch there, so it opens none.
     */
    public static final int SRC_ARRIVE = 1;
    public static final int SRC_CONFIRM = 2;
    public static final int SRC_FINISH = 3;

    //gallery
    View mBg;
    /**
     * Enlarged-picture overlay: mParent holds the dimming mBg and the full-size mPhotoView, and
     * mInfo keeps the tapped thumbnail's position info so the same geometry is used for both the
     * zoom-in and the zoom-back.
     */
    PhotoView mPhotoView;
    View mParent;
    Info mInfo;


    /**
     * Filled from the detailParams extra in initParams; mIntCategory 0 selects the order detail
     * request and any other value selects the other-order request and hides the appointment and
     * overtime rows.
     */
    private int mIntCategory;
    private int mIntRId;
    private GridPicAdapter mGridPicAdapter;
    private AccurateHeightGridView mPicGridView;
    private LinearLayout mLLBottomButton;
    private ImageView mBtnRepairConnect;

    private ImageView mTVRepairPhone; //报修电话

    /**
     * Full picture URLs in grid order; onItemClick indexes it with the grid position, so it must
     * keep the same order as the adapter built from it.
     */
    private List<String> mPicList; //pic 数据源

    //工单信息
    private TextView mTVOrderOverOrAcc;
    private TextView mTVRepairTime;
    private TextView mTVRepairType;
    private TextView mTVRepairRemark;
    private TextView mTVRepairAddress;
    private String mStrHouseId;
    /**
     * Set from the detail response and dialled by the no-argument callCustomer.
     */
    private String mStrRepairPhone; //报修电话号码
    private LinearLayout mLLBack;
    private UnderLineLinearLayout mUnderLineLinearLayout;
    /**
     * Timeline node views, each inflated once on first use and then reused; each node method adds
     * its view to mUnderLineLinearLayout, so the call order in addNode is the order on screen.
     */
    private View pullRepairInfo;  //已接单
    private View confirmRepaired; //已修完
    private View customerEvaluate; //客户评价
    private View closeOrderInfo; //关单
    private View pushRepairInfo;

    private View arriveRepairing;

    /**
     * mIntSrc picks the confirm dialog in onClick.
     */
    private int mIntSrc;
    private int mIntSubSrc;
    private ScrollView mScrollView;
    /**
     * mLLRepairTime holds the appointment time row; it is shown for normal orders and hidden for
     * serious ones or non-zero categories, while mIVSeriousOrder is shown only for serious orders.
     */
    private LinearLayout mLLRepairTime;
    private TextView mTVRepairTimeName;
    private ImageView mIVSeriousOrder;


    //动画
    AlphaAnimation in = new AlphaAnimation(0, 1);
    /**
     * Fades the overlay background in and out, 300 ms each once initComponent sets their duration;
     * the listener on out hides mBg when it ends so the dim layer is not left drawn.
     */
    AlphaAnimation out = new AlphaAnimation(1, 0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView; requesting it afterwards
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_other_order_detail);
        init();
    }

    /**
     * Order matters: the extras must be read before initData uses the id and category, and the
     * views must be found before the response callbacks fill them in.
     */
    private void init() {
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
     * Reads all values from the nested detailParams bundle; if the bundle is absent the exception
     * is caught and the fields keep their defaults of 0 and null, so a category-0 detail request
     * goes out for id 0.
     */
    private void initParams() {
        try {
            Bundle detailParams = getIntent().getBundleExtra("detailParams");
            mIntRId = detailParams.getInt("rId");
            mIntCategory = detailParams.getInt("category");
            mIntSrc = detailParams.getInt("src");
            mStrHouseId = detailParams.getString("houseId");
            mIntSubSrc = detailParams.getInt("subSrc");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initComponent() {
        //工单信息
        mTVOrderOverOrAcc = (TextView) findViewById(R.id.act_order_detail_tv_order_overtime_accurate);
        mTVRepairTime = (TextView) findViewById(R.id.act_order_detail_repair_time);
        mTVRepairType = (TextView) findViewById(R.id.act_order_detail_tv_repair_type);
        mTVRepairRemark = (TextView) findViewById(R.id.act_order_detail_tv_reapir_remark);
        mTVRepairAddress = (TextView) findViewById(R.id.act_order_detail_tv_repair_address);
        mTVRepairPhone = (ImageView) findViewById(R.id.act_order_detail_iv_repair_phone);
        mBtnRepairConnect = (ImageView) findViewById(R.id.act_order_detail_btn_call_customer);

        //工单图片
        mPicGridView = (AccurateHeightGridView) findViewById(R.id.act_order_detail_gv_pic);
        mLLBack = (LinearLayout) findViewById(R.id.act_order_detail_ll_back);
        mUnderLineLinearLayout = (UnderLineLinearLayout) findViewById(R.id.underline_layout);
        mScrollView = (ScrollView) findViewById(R.id.act_order_detail_sv_root);
        //gallery设置
        mPhotoView = (PhotoView) findViewById(R.id.img);
        mLLBottomButton = (LinearLayout) findViewById(R.id.act_order_detail_ll_confirm);
        mLLRepairTime = (LinearLayout) findViewById(R.id.act_order_detail_ll_repair_time);
        mTVRepairTimeName = (TextView) findViewById(R.id.act_order_detail_tv_repair_time_name);
        mIVSeriousOrder = (ImageView) findViewById(R.id.act_order_detail_serious_order);

        //数据容器
        mPicList = new ArrayList<>();


        // Turning off overscroll removes the edge glow at the ends of the detail scroll view.
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);


        //gallery2
        mParent = findViewById(R.id.parent);
        mBg = findViewById(R.id.bg);

        // CENTER_INSIDE scales large pictures down to fit the overlay without cropping and leaves
        // small ones at their own size.
        mPhotoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        in.setDuration(300);
        out.setDuration(300);

        // Acts only at the end of the fade: mBg becomes invisible, while mParent is hidden
        // separately by the PhotoView's zoom-back callback.
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBg.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    /**
     * The loading indicator shown here is hidden by onSuccess or onError once the reply or failure
     * for the detail request arrives; both request kinds are handled by the same parser.
     */
    private void initData() {
        //请求数据
        LoadingUtil.showLoading(this, "工单数据加载中...");
        //category 为 0 和其他值时请求不同的详情接口
        if (mIntCategory == 0) {
            DataInterface.getOrderDetail(this, mIntRId);
        } else
            DataInterface.getOtherOrderDetail(this, mIntRId);
    }

    /**
     * Only these four views get this activity as listener; the back layout and the two phone views
     * are dispatched in onClick and the picture grid in onItemClick.
     */
    private void initRegisterListener() {
        mLLBack.setOnClickListener(this);
        mPicGridView.setOnItemClickListener(this);
        mBtnRepairConnect.setOnClickListener(this);
        mTVRepairPhone.setOnClickListener(this);
    }

    //已提报
    private void parsePushRepair(OrderDetailEntity.DataBean bean) {
        try {
            String createDate = bean.getCreateDate();
            if (pushRepairInfo == null) {
                pushRepairInfo = LayoutInflater.from(OtherOrderDetailActivity.this).inflate(R.layout.navigation_push_repair_item, mUnderLineLinearLayout, false);
            }
            TextView time = (TextView) pushRepairInfo.findViewById(R.id.navigation_push_repair_item_time);
            // First node, added for every known state; the creation date falls back to the
            // placeholder '- -' when it is null, empty or the literal text 'null'.
            if (createDate == null || createDate.equals("") || createDate.equals("null")) {
                time.setText("- -");
            } else {
                LogUtil.e("第一个节点");
                time.setText(createDate);
            }
            mUnderLineLinearLayout.addView(pushRepairInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    // 解析抢单节点数据
    private void parsePullRepair(OrderDetailEntity.DataBean bean) {
        try {
            String orderTime = bean.getOrderTime();
            String worker = bean.getWorker();
            // Kept final so the click listener below can dial this number later.
            final String mStrWorkerPhone = bean.getWorkerMobile();

            if (pullRepairInfo == null) {
                pullRepairInfo = LayoutInflater.from(OtherOrderDetailActivity.this).inflate(R.layout.navigation_pull_repair_item, mUnderLineLinearLayout, false);
            }
            TextView time = (TextView) pullRepairInfo.findViewById(R.id.navigation_pull_repair_item_time);
            TextView workerName = (TextView) pullRepairInfo.findViewById(R.id.navigation_pull_repair_item_worker_name);
            TextView workerPhone = (TextView) pullRepairInfo.findViewById(R.id.navigation_pull_repair_item_worker_phone);
            // Tapping the number dials it only when it differs from the logged-in worker's number;
            // for the worker's own order the tap does nothing.
            workerPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //如果展示的电话和当前登录的师傅的电话一样，就不能再次打电话
                    if (!MyApplication.workerPhone.equals(mStrWorkerPhone))
                        callCustomer(mStrWorkerPhone);
                }
            });
            // The order time is written whenever it is a real value or a worker name exists; with
            // a worker but no time, the raw time value is set as it is, and only with neither is
            // '- -' shown.
            if ((orderTime != null && !orderTime.equals("") && !orderTime.equals("null")) || (worker != null)) {
                time.setText(orderTime);
            } else {
                time.setText("- -");
            }
            workerName.setText(worker + "师傅");

            // The logged-in worker's own number is shown plain, while any other number is
            // underlined to mark it as tappable.
            if (MyApplication.workerPhone.equals(mStrWorkerPhone)) //不能自己给自己打电话
                workerPhone.setText(mStrWorkerPhone);
            else { //师傅可以给其他师傅打电话
                //电话号码显示下划线
                workerPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                workerPhone.getPaint().setAntiAlias(true);
                workerPhone.setText(mStrWorkerPhone);
            }
            mUnderLineLinearLayout.addView(pullRepairInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void parseConfirmArrive(OrderDetailEntity.DataBean bean) {
        try {
            String visitDate = bean.getVisitDate(); //上门时间
            LogUtil.e("上门时间：" + visitDate);
            // Visit node only when a real visit date exists; with no date nothing is added, and
            // the timeline goes straight from the grab node to the next one.
            if (visitDate != null && !visitDate.equals("") && !visitDate.equals("null")) {
                if (arriveRepairing == null) {
                    arriveRepairing = LayoutInflater.from(OtherOrderDetailActivity.this).inflate(R.layout.navigation_confirm_repair_item, mUnderLineLinearLayout, false);
                }

                TextView tvTime = (TextView) arriveRepairing.findViewById(R.id.navigation_confirm_repair_item_time);
                tvTime.setText(visitDate);
                mUnderLineLinearLayout.addView(arriveRepairing);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for an arrived order (state 2): builds the finish-style node only for accept states 1
     * (contact other handler) and 2 (handed over). A null state leaves -1, and a non-numeric one
     * throws into the outer catch; neither adds a node.
     */
    private void parseConfimStateArriveRepaired(OrderDetailEntity.DataBean bean) {
        try {
            String time = bean.getSubmitDate(); //添加时间
            if (time == null) time = "- -";
            final String accepState = bean.getAccepState(); //自己做、代办
            String houseType = bean.getHouseType();  //户内户外
            if (houseType == null) houseType = "- -";
            String repairTypeName = bean.getRepairsTypeName();
            if (repairTypeName == null) repairTypeName = "";
            int intIsFree = bean.getCharge(); //1收费，0-免费
            // The worker's remark falls back to '- -' when absent and is otherwise converted with
            // String.valueOf.
            String other = bean.getMasterRecord() == null ? "- -" : String.valueOf(bean.getMasterRecord());// 师傅备注

            int intAcceptState = -1;
            if (accepState != null)
                intAcceptState = Integer.parseInt(accepState);
            switch (intAcceptState) {
                //联系代办
                case SUB_STATUS_CONNECT_OTHER:
                    //代办
                case SUB_STATUS_OTHER:
                    //组装节点
                    if (confirmRepaired == null) {
                        confirmRepaired = LayoutInflater.from(OtherOrderDetailActivity.this).inflate(R.layout.navigation_finish_repair_item, mUnderLineLinearLayout, false);
                    }
                    TextView finishTime = (TextView) confirmRepaired.findViewById(R.id.navigation_finish_repair_item_tv_time);
                    final TextView repairStatus = (TextView) confirmRepaired.findViewById(R.id.navigation_finish_repair_item_tv_status);
                    // House type 'a' is written as indoors and any other value, including the '-
                    // -' default, as outdoors, followed by the repair type name; for example 'a'
                    // with type 水管 gives 室内水管.
                    TextView repairResult = (TextView) confirmRepaired.findViewById(R.id.navigation_finish_repair_item_tv_confirm);
                    TextView isFree = (TextView) confirmRepaired.findViewById(R.id.navigation_finish_repair_item_tv_isfree);
                    TextView repairDescribe = (TextView) confirmRepaired.findViewById(R.id.navigation_finish_repair_item_tv_describe);
                    final TextView materialName = (TextView) confirmRepaired.findViewById(R.id.navigation_finish_repair_item_tv_material_name);
                    LinearLayout materialNameLayout = (LinearLayout) confirmRepaired.findViewById(R.id.navigation_finish_repair_item_ll_material_name);

                    finishTime.setText(time);

                    // The materials line only appears when at least one item is listed, which also
                    // means getMaterialName never receives an empty list.
                    List<OrderDetailEntity.DataBean.MaterialsBean> materials = bean.getMaterials();
                    if (materials != null && materials.size() > 0) {
                        materialNameLayout.setVisibility(View.VISIBLE);
                        materialName.setText(getMaterialName(materials));
                    } else //material这个字段为空，就说明没有使用过备件
                        materialNameLayout.setVisibility(View.GONE);

                    //联系代办、代办的状态文字
                    switch (intAcceptState) {
                        case OtherOrderDetailActivity.SUB_STATUS_CONNECT_OTHER:
                            repairStatus.setText(R.string.progress_connect_other);
                            break;
                        case OtherOrderDetailActivity.SUB_STATUS_OTHER:
                            repairStatus.setText(R.string.progress_other);
                            break;
                    }

                    //拼接已修完
                    repairResult.setText((houseType.equals("a") ? "室内" : "室外") + repairTypeName);

                    //免费、收费 0：免费、1：收费,费用
                    switch (intIsFree) {
                        // Charge 0 shows free and 1 shows charged, with the fee passed through
                        // ToolUtils.getDoubleNumber with 0.01 as second argument; any other value
                        // leaves the text from the layout.
                        case 0:
                            isFree.setText("免费");
                            break;
                        case 1:
                            isFree.setText("收费 (" + ToolUtils.getDoubleNumber(String.valueOf(bean.getFee()), 0.01) + "元)");
                            break;
                    }
                    repairDescribe.setText(other);
                    mUnderLineLinearLayout.addView(confirmRepaired);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins each material as name×quantity with commas, then drops the trailing comma; for example
     * pipe with quantity 2 and valve with 1 give 'pipe×2,valve×1'. An empty list would give
     * substring an end index of -1, which is why callers check the size first.
     */
    private String getMaterialName(List<OrderDetailEntity.DataBean.MaterialsBean> materials) {
        StringBuilder sb = new StringBuilder();
        for (OrderDetailEntity.DataBean.MaterialsBean materialsBean : materials) {
            sb.append(materialsBean.getMaterialName() + "×" + String.valueOf(materialsBean.getQuantity()));
            sb.append(",");
        }

        String mName = sb.toString();
        mName = mName.substring(0, mName.length() - 1);
        return mName;
    }

    /**
     * Used for a finished order (state 3). A non-numeric accept state is caught locally and stays
     * -1, so no node is added. 0 and 1 build the finish node with repaired or customer-did-it
     * text, and 2 builds the close node instead. Because 1 means customer-self here but
     * contact-other in parseConfimStateArriveRepaired, the same code reads differently by order
     * state.
     */
    private void parseConfimRepaired(OrderDetailEntity.DataBean bean) {

        try {
            LogUtil.e("第四个节点" + bean.getAccepState());
            String time = bean.getSubmitDate(); //添加时间
            if (time == null) time = "- -";
            final String accepState = bean.getAccepState(); //自己做、代办
            String houseType = bean.getHouseType();  //户内户外
            if (houseType == null) houseType = "- -";
            String repairTypeName = bean.getRepairsTypeName();
            if (repairTypeName == null) repairTypeName = "";
            int intIsFree = bean.getCharge(); //1收费，0-免费
            String other = bean.getMasterRecord() == null ? "- -" : String.valueOf(bean.getMasterRecord());// 师傅备注

            int intAcceptState = -1;
            if (accepState != null) {
                try {
                    intAcceptState = Integer.parseInt(accepState);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            switch (intAcceptState) {
                //自修
                case SUB_STATUS_CUSTOMER:
                    //已修完
                case SUB_STATUS_REPAIRED:
                    //组装节点
                    if (confirmRepaired == null) {
                        confirmRepaired = LayoutInflater.from(OtherOrderDetailActivity.this).inflate(R.layout.navigation_finish_repair_item, mUnderLineLinearLayout, false);
                    }
                    TextView finishTime = (TextView) confirmRepaired.findViewById(R.id.navigation_finish_repair_item_tv_time);
                    final TextView repairStatus = (TextView) confirmRepaired.findViewById(R.id.navigation_finish_repair_item_tv_status);
                    TextView repairResult = (TextView) confirmRepaired.findViewById(R.id.navigation_finish_repair_item_tv_confirm);
                    TextView isFree = (TextView) confirmRepaired.findViewById(R.id.navigation_finish_repair_item_tv_isfree);
                    TextView repairDescribe = (TextView) confirmRepaired.findViewById(R.id.navigation_finish_repair_item_tv_describe);
                    final TextView materialName = (TextView) confirmRepaired.findViewById(R.id.navigation_finish_repair_item_tv_material_name);
                    LinearLayout materialNameLayout = (LinearLayout) confirmRepaired.findViewById(R.id.navigation_finish_repair_item_ll_material_name);

                    finishTime.setText(time);

                    List<OrderDetailEntity.DataBean.MaterialsBean> materials = bean.getMaterials();
                    if (materials != null && materials.size() > 0) {
                        materialNameLayout.setVisibility(View.VISIBLE);
                        materialName.setText(getMaterialName(materials));
                    } else //material这个字段为空，就说明没有使用过备件
                        materialNameLayout.setVisibility(View.GONE);

                    //已修完、自修的状态文字
                    switch (intAcceptState) {
                        case OtherOrderDetailActivity.SUB_STATUS_REPAIRED:
                            repairStatus.setText(R.string.progress_repaired);
                            break;
                        case OtherOrderDetailActivity.SUB_STATUS_CUSTOMER:
                            repairStatus.setText(R.string.customer_do_self);
                            break;
                    }

                    //拼接已修完
                    repairResult.setText((houseType.equals("a") ? "室内" : "室外") + repairTypeName);

                    //免费、收费 0：免费、1：收费,费用
                    switch (intIsFree) {
                        case 0:
                            isFree.setText("免费");
                            break;
                        case 1:
                            isFree.setText("收费 (" + ToolUtils.getDoubleNumber(String.valueOf(bean.getFee()), 0.01) + "元)");
                            break;
                    }
                    repairDescribe.setText(other);
                    LogUtil.e("到这里了");
                    mUnderLineLinearLayout.addView(confirmRepaired);
                    break;
                // Close node: time and reason each fall back to '- -' when null, and it uses its
                // own cached view rather than the finish node's.
                case SUB_STATUS_CLOSE:
                    //组装关单节点
                    String closeTime = bean.getCloseTime();
                    String closeReason = bean.getCloseReason();
                    if (closeOrderInfo == null) {
                        closeOrderInfo = LayoutInflater.from(OtherOrderDetailActivity.this).inflate(R.layout.navigation_close_order_item, mUnderLineLinearLayout, false);
                    }
                    TextView closeTimeTv = (TextView) closeOrderInfo.findViewById(R.id.navigation_close_order_item_time);
                    TextView closeReasonTv = (TextView) closeOrderInfo.findViewById(R.id.navigation_close_order_item_reason);
                    if (closeTime == null)
                        closeTimeTv.setText("- -");
                    else
                        closeTimeTv.setText(closeTime);

                    if (closeReason == null) {
                        closeReasonTv.setText("- -");
                    } else
                        closeReasonTv.setText(closeReason);

                    mUnderLineLinearLayout.addView(closeOrderInfo);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseCustomerEvaluate(OrderDetailEntity.DataBean bean) {
        try {
            String finishDate = bean.getFinishDate();
            int score = bean.getScore();

            //当没有评论时间和评论星星个数时，隐藏评论项
            if ((finishDate == null) || finishDate.equals("") || finishDate.equals("null")) {
                // The evaluation node is skipped only when the finish date is missing (null, empty
                // or 'null') and the score is also 0 or less; either one alone is enough to add
                // it.
                if (score <= 0)
                    return;
            }

            //有评论信息，就添加该项
            if (customerEvaluate == null) {
                customerEvaluate = LayoutInflater.from(OtherOrderDetailActivity.this).inflate(R.layout.navigation_evaluate_repair_item, mUnderLineLinearLayout, false);
            }
            TextView evaluateTime = (TextView) customerEvaluate.findViewById(R.id.navigation_evaluate_repair_item_time);
            final RatingBar repairEvaluate = (RatingBar) customerEvaluate.findViewById(R.id.navigation_evaluate_repair_item_score);
            TextView noScore = (TextView) customerEvaluate.findViewById(R.id.navigation_evaluate_repair_item_no_score);
            // The rating bar's progress drawable is a layer list; its third layer is tinted orange
            // with SRC_ATOP so the star shapes keep their alpha while taking the colour.
            LayerDrawable layerDrawable = (LayerDrawable) repairEvaluate.getProgressDrawable();
            Drawable drawable = layerDrawable.getDrawable(2);
            drawable.setColorFilter(getResources().getColor(R.color.orange), PorterDuff.Mode.SRC_ATOP);

            evaluateTime.setText(finishDate);
            // A positive score shows that many stars, for example 4 shows four; a date with no
            // score hides the bar and shows the no-score text instead.
            if (score > 0) {
                repairEvaluate.setVisibility(View.VISIBLE);
                LogUtil.e("星星的个数：" + score);
                repairEvaluate.setRating(score);
            } else {
                repairEvaluate.setVisibility(View.GONE);
                noScore.setVisibility(View.VISIBLE);
            }
            mUnderLineLinearLayout.addView(customerEvaluate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the timeline cumulatively: each state adds the nodes of all earlier states before its
     * own. State 2 adds created, grabbed, visit (if dated) and the handover node, while state 3
     * swaps the handover node for the finished-or-closed node and appends the evaluation. Node
     * views are cached fields added here, and the shown code calls this once per loaded detail.
     */
    private void addNode(int status, OrderDetailEntity.DataBean data) {
        switch (status) {
            case STATUS_PUSH_REPAIR:
                parsePushRepair(data);
                break;
            case STATUS_PULL_REPAIR:
                //除了已报修节点、节点的数据还需要有已抢修状态
                parsePushRepair(data);
                parsePullRepair(data);
                break;
            case STATUS_CONFIM_ARRIVE:
                parsePushRepair(data);
                parsePullRepair(data);
                parseConfirmArrive(data);
                parseConfimStateArriveRepaired(data);
                break;
            case STATUS_FINISH_REPAIR:
                parsePushRepair(data);
                parsePullRepair(data);
                parseConfirmArrive(data);
                parseConfimRepaired(data);
                parseCustomerEvaluate(data);
                break;
        }

        //隐藏最后一个子条目的的向下的虚线
        try {
            // The last child is whichever node was added last, so its downward connector line is
            // hidden to end the timeline; with no children getChildAt returns null and the
            // resulting exception is caught.
            View lastView = mUnderLineLinearLayout.getChildAt(mUnderLineLinearLayout.getChildCount() - 1);
            lastView.findViewById(R.id.navigation_common_item_down_line).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses the detail JSON and fills the header before building the timeline; any exception
     * along the way, such as a null data object, is caught, and whatever was set up to that point
     * stays on screen.
     */
    private void parseOrderDetail(String strResult) {
        try {
            OrderDetailEntity dataEntity = JsonParserUtil.getSingleBean(strResult, OrderDetailEntity.class);
            OrderDetailEntity.DataBean data = dataEntity.getData();
            //超时分钟数和超时类型
            int overtime = data.getMinute();
            // property selects the overtime rule, 1 for a normal order and 2 for a serious one,
            // and minute is how many minutes over time the order is.
            int intOvertime = data.getProperty();
            //预约时间
            String appointmentTime = data.getAppointmentTime();
            if (appointmentTime == null) {
                appointmentTime = "- -";
            }
            //显示户内
            String houseType = data.getHouseTypeName();
            if (houseType == null) {
                houseType = "- -";
            }
            //显示质保
            String warranty = "";
            //显示超时
            switch (intOvertime) {
                // Normal order: 15 minutes or more shows red, 10 to 14 shows orange and anything
                // less hides the banner; for example minute 12 gives the 10-minute text in orange.
                // Only this branch fills and shows the appointment time row.
                case 1:
                    if (overtime >= 15) {
                        mTVOrderOverOrAcc.setVisibility(View.VISIBLE);
                        mTVOrderOverOrAcc.setText("超时工单：超时大于15分钟");
                        mTVOrderOverOrAcc.setTextColor(getResources().getColor(R.color.red));
                        mTVOrderOverOrAcc.setBackgroundColor(getResources().getColor(R.color.easy_red));
                    } else if (overtime >= 10) {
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
                // Serious order: the thresholds are 5 and 3 minutes, so minute 4 gives the
                // 3-minute text in orange; the serious icon is shown and the appointment row
                // hidden. Other property values change none of these views.
                case 2:  //严重工单
                    if (overtime >= 5) {
                        mTVOrderOverOrAcc.setVisibility(View.VISIBLE);
                        mTVOrderOverOrAcc.setText("超时工单：超时大于5分钟");
                        mTVOrderOverOrAcc.setTextColor(getResources().getColor(R.color.red));
                        mTVOrderOverOrAcc.setBackgroundColor(getResources().getColor(R.color.easy_red));
                    } else if (overtime >= 3) {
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
            }

            //category 不为 0 时隐藏预约时间
            if (mIntCategory != 0) {
                // Runs after the switch, so for non-zero categories it overrides whatever the
                // overtime rules showed.
                mLLRepairTime.setVisibility(View.GONE);
                //隐藏超时
                mTVOrderOverOrAcc.setVisibility(View.GONE);
            }
            // Warranty 1 appends the in-warranty suffix and 2 the out-of-warranty one; any other
            // value leaves the suffix empty.
            switch (data.getWarranty()) {
                case 1:
                    warranty = "(质保内)";
                    break;
                case 2:
                    warranty = "(质保外)";
                    break;
            }
            //设置户内户外，设置是否是质保单
            mTVRepairType.setText(houseType + " " + warranty);

            //显示工单图片
            List<String> image = data.getImages(); //images
            // A null image list is treated as empty, so the remark, address, phone and the whole
            // timeline below are still shown.
            if (image == null) image = new ArrayList<>();
            for (String s : image) {
                // Entries that already contain http are used as is, since that test also covers
                // https; bare file names become a download URL with the name as the filename
                // parameter and type 1.
                if (s.contains("https") || s.contains("http"))
                    mPicList.add(s);
                else
                    mPicList.add("https://repair.example/master/master/files/download?filename=" + s + "&type=1");
            }

            //适配器
            mGridPicAdapter = new GridPicAdapter(this, mPicList);
            // A new adapter is built over mPicList itself, so grid positions map directly onto
            // list indexes in onItemClick.
            mPicGridView.setAdapter(mGridPicAdapter);

            String remark = data.getRemark(); //工单备注
            mTVRepairRemark.setText(remark);
            // Joins block, unit and room with dashes, for example 3, 2 and 401 give '3-2-401'; a
            // null part appears as the text null through string concatenation.
            String addrString = data.getBlock() + "-" + data.getUnit() + "-" + data.getRoom(); //工单地址

            mTVRepairAddress.setText(addrString);
            mStrRepairPhone = data.getMobile(); //拿到业主用户的手机号码
            // state drives addNode, which is called last so the timeline is built only after the
            // header fields are filled.
            int status = data.getState();  //工单状态 0-未抢，1-已抢单，2-已上门，3-已修完

            addNode(status, data);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Opens the enlarged view: the tapped cell's PhotoView supplies its position info, the full
     * picture loads into the overlay, the background fades in and the overlay zooms out from the
     * thumbnail. A click listener set on the overlay each time reverses these steps and hides
     * mParent only after the zoom-back finishes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            //一张一张大图进行显示
            PhotoView photoView = (PhotoView) view.findViewById(R.id.pic_grid_list_item_iv);
            mInfo = photoView.getInfo();
            // position indexes mPicList because the grid adapter was created over that list.
            ImageUtil.display(mPhotoView, mPicList.get(position));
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


    //解决一次点击，进入多次的问题
    private long lastClickTime = 0;
    /**
     * Back presses closer than MIN_CLICK_DELAY_TIME (1000 ms) to the last handled one are dropped;
     * lastClickTime starts at 0, so the first press always passes.
     */
    private long MIN_CLICK_DELAY_TIME = 1000;//毫秒

    /**
     * gallery返回
     */
    @Override
    public void onBackPressed() {

        //屏蔽连点
        try {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Example: after a press handled at 0 ms, a press at 600 ms is ignored and one at 1200
            // ms is handled; an ignored press does not move lastClickTime.
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                //大图显示时返回
                if (mParent.getVisibility() == View.VISIBLE) {
                    mBg.startAnimation(out);
                    mPhotoView.animaTo(mInfo, new Runnable() {
                        @Override
                        public void run() {
                            mParent.setVisibility(View.GONE);
                        }
                    });
                } else
                    super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * If the stored flag says the main screen is already running, this screen just finishes with
     * the exit animation; otherwise MainActivity is started first and then this screen finishes.
     */
    private void backMain() {
        try {
            LogUtil.e("是否已经开启：" + SharedPerferenceUtil.getMainActivityStatus(this));
            if (SharedPerferenceUtil.getMainActivityStatus(this)) {
                AnimationUtil.finishActivity(OtherOrderDetailActivity.this);
            } else {
                Intent mainIntent = new Intent(OtherOrderDetailActivity.this, MainActivity.class);
                startActivity(mainIntent);
                AnimationUtil.finishActivity(OtherOrderDetailActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onClick(View v) {
        // Both phone views dial the owner's number; the confirm case picks its dialog by mIntSrc,
        // and SRC_FINISH or any other source does nothing.
        switch (v.getId()) {
            case R.id.act_order_detail_ll_back:
                backMain();
                break;
            case R.id.act_order_detail_iv_repair_phone:
            case R.id.act_order_detail_btn_call_customer:
                callCustomer();
                break;
            case R.id.act_order_detail_btn_confirm:
                switch (mIntSrc) {
                    case SRC_GRAB:
                        //抢单
                        showGrabConfirmDialog();
                        break;
                    case SRC_ARRIVE:
                        //确认到达
                        showArriveConfirmDialog();
                        break;
                    case SRC_CONFIRM:
                        //确认完成
                        showRepairedConfirmDialog();
                        break;
                }
                break;
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so the worker still presses
     * call and no call permission is needed; the owner's number comes from the detail response.
     */
    private void callCustomer() {
        Intent phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mStrRepairPhone));
        phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(phone);
    }

    /**
     * Arrival confirmation: only the positive button sends the arrive request, and the negative
     * callback is empty.
     */
    private void showArriveConfirmDialog() {
        MaterialDialog mProgressDialog = new MaterialDialog.Builder(this)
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
                        //确认到达
                        confirmArrive();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                }).show();
    }


    /**
     * 抢单
     */
    private void grabOrder() {
        // Sends the grab request for the logged-in worker; the reply comes back to onSuccess or
        // onError with the grab request type.
        DataInterface.grabOrder(this, MyApplication.workerId, mIntRId);
    }


    /**
     * Posts JumpOrderEntity so EventBus subscribers can react to the successful grab, then closes
     * this screen.
     */
    private void grabSuccess() {
        EventBus.getDefault().post(new JumpOrderEntity());
        AnimationUtil.finishActivity(OtherOrderDetailActivity.this);
    }


    private void confirmArrive() {
        // Arrive request for the logged-in worker, answered in parseConfrimArriveData or in the
        // arrive branch of onError.
        DataInterface.confimArrive(this, MyApplication.workerId, mIntRId);
    }

    /**
     * Finish confirmation: the positive button opens the commit screen rather than sending a
     * request from here.
     */
    private void showRepairedConfirmDialog() {
        MaterialDialog mProgressDialog = new MaterialDialog.Builder(this)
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
                        //提交完成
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
     * Passes house id, order id and category under confirmParams with the keys HouseId, RId and
     * category, whose capitalisation differs from the keys read in initParams; this screen
     * finishes right after starting the next.
     */
    private void repairedConfrim() {
        Intent commitRepairedInfo = new Intent(this, CommitInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("HouseId", mStrHouseId);
        bundle.putInt("RId", mIntRId);
        bundle.putInt("category", mIntCategory);
        commitRepairedInfo.putExtra("confirmParams", bundle);
        startActivity(commitRepairedInfo);
        AnimationUtil.finishActivity(OtherOrderDetailActivity.this);
    }

    /**
     * Same dial intent as the no-argument version, used for another worker's number shown in the
     * grab node.
     */
    private void callCustomer(String strRepairPhone) {
        Intent phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + strRepairPhone));
        phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(phone);

    }

    /**
     * Grab confirmation; only the positive button calls grabOrder.
     */
    private void showGrabConfirmDialog() {
        MaterialDialog mProgressDialog = new MaterialDialog.Builder(this)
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
                        //抢单
                        grabOrder();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                }).show();
    }


    //解析确认到达的数据
    private void parseConfrimArriveData(String strResult) {
        // Code 0 means the server accepted the arrival: ConfirmEntity is posted on EventBus for
        // other screens and this one closes. Any other code shows a toast and keeps the screen
        // open.
        try {
            ConfirmEntity confirmEntity = JsonParserUtil.getSingleBean(strResult, ConfirmEntity.class);
            LogUtil.e("返回数据:\n" + strResult);
            //后台状态修改成功
            if (confirmEntity.getCode() == 0) {
                EventBus.getDefault().post(confirmEntity);
                AnimationUtil.finishActivity(OtherOrderDetailActivity.this);
            } else {
                ToastUtil.show(R.string.sync_arrive_failed);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
     * A grab reply with code 0 closes the screen either way, after posting JumpOrderEntity when
     * rushFlag reports success or showing the failure toast otherwise; a non-zero code leaves the
     * screen open with no message.
     */
    private void parseGrabOrderData(String strResult) {
        try {
            GrabResultEntity rushOrderResult = JsonParserUtil.getSingleBean(strResult, GrabResultEntity.class);
            if (rushOrderResult.getCode() == 0) {
                //抢单结果
                if (rushOrderResult.isRushFlag()) {
                    //抢单成功
                    grabSuccess();
                    AnimationUtil.finishActivity(OtherOrderDetailActivity.this);
                } else {
                    ToastUtil.show(R.string.grab_failed);
                    AnimationUtil.finishActivity(OtherOrderDetailActivity.this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes each reply by request type, with both detail types sharing parseOrderDetail; the
     * loading indicator is hidden after every reply, including types not listed.
     */
    @Override
    public void onSuccess(String strResult, int requestType) {
        switch (requestType) {
            case DataInterface.request_order_detail_mark:
                parseOrderDetail(strResult);
                break;
            case DataInterface.request_confirm_arrive_mark:
                parseConfrimArriveData(strResult);
                break;
            case DataInterface.request_grab_order_mark:
                parseGrabOrderData(strResult);
                break;
            case DataInterface.request_other_order_detail_mark:
                parseOrderDetail(strResult);
                break;

        }
        LoadingUtil.hideLoading();
    }

    @Override
    public void onCancelled(int requestType) {

    }

    @Override
    public void onError(Throwable throwable, int requestType) {
        // A failed detail request (type 9 or 24) shows an error and closes the screen. A failed
        // grab posts GrabFailedEntity so other screens can refresh.
        switch (requestType) {
            case DataInterface.request_other_order_detail_mark:
            case DataInterface.request_order_detail_mark:
                ToastUtil.show(R.string.server_exception);
                finish();
                break;
            // A failed arrive request shows the arrive-failed toast and closes the screen; for
            // every failure type the loading indicator is hidden afterwards.
            case DataInterface.request_confirm_arrive_mark:
                ToastUtil.show(R.string.sync_arrive_failed);
                finish();
                break;
            case DataInterface.request_grab_order_mark:
                //抢单失败刷新
                EventBus.getDefault().post(new GrabFailedEntity());
                ToastUtil.show(R.string.server_exception);
                finish();
                break;
        }
        LoadingUtil.hideLoading();
    }

    //点击back
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While no enlarged picture is shown, the back key runs backMain on key down and closes
        // the screen. super still receives the event, so the default back handling continues
        // as well.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mParent.getVisibility() != View.VISIBLE)
            backMain();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent only replaces what getIntent returns; the extras were read once in initParams,
        // so the shown order is not reloaded here.
        setIntent(intent);

    }
}
