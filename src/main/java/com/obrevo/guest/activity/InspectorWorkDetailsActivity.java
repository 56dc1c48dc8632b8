/*
 * Shows one work order's details and drives whatever action the signed-in worker may take on it
 * next. onCreate binds the views, reads the order id and the point-popup extras from the intent,
 * and requests the details. Each response comes back through onSuccess, chosen by its request
 * code. analysisWorkListDetails fills the screen, keeps the deal state in locationPosition, and
 * picks the bottom buttons from that state and the user's dealType. The buttons open dialogs,
 * popups or other screens, or send requests whose replies mostly reload the details. A Handler
 * ticks down the time left before the current phase times out, and EventBus events are both posted
 * and received here to refresh lists and this screen.
 */
package com.obrevo.guest.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obrevo.guest.R;
import com.obrevo.guest.adapter.DetailsOfStaffWorkOrdersAdapter;
import com.obrevo.guest.adapter.MasterWorkerPhoneAdapter;
import com.obrevo.guest.adapter.ReportWorkOrdersDetailsAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.CurrentOrderAcceptanceEntity;
import com.obrevo.guest.entity.DetailsOfTheWorkListEntity;
import com.obrevo.guest.entity.InvalidJudgementEntity;
import com.obrevo.guest.entity.RemindingCloseTheWorkListEntity;
import com.obrevo.guest.entity.StaffWorkListAcceptOneEntity;
import com.obrevo.guest.entity.StaffWorkListAcceptTwoEntity;
import com.obrevo.guest.entity.StaffWorkListAcceptZeroEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.DensityUtil;
import com.obrevo.guest.utils.ImageUtils;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.NumberAnimTextView;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.AccurateHeightGridView;
import com.obrevo.guest.view.RatingBarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工单详情界面
 */
public class InspectorWorkDetailsActivity extends BaseActivity implements View.OnClickListener, HttpCenter.XCallBack, RatingBarView.OnRatingListener {
    private LinearLayout mLl_inspector_work_details_back;
    private TextView mTv_inspector_work_details_work_type;
    private TextView mTv_inspector_work_details_work_nature;
    private TextView mTv_overtime_countdown;
    private TextView mTv_inspector_work_details_report_master;
    private TextView mTv_inspector_work_details_report_master_name;
    private ImageView mIv_inspector_work_details_report_master_phone;
    private TextView mTv_inspector_work_details_point_position;
    private TextView mTv_inspector_work_details_work_time;
    private TextView mTv_inspector_work_details_work_description;
    private AccurateHeightGridView mGv_inspector_work_details_work_img;
    private ListView mLv_inspector_work_details_work_list;
    private LinearLayout mLl_inspector_work_details;
    private TextView mTv_inspector_work_details_immediate_treatment;
    private TextView mTv_inspector_work_details_backspace;
    private TextView mTv_inspecting_work_details_shut_down;
    private LinearLayout mLl_back_and_shut_down;
    private LinearLayout mLl_press_button;
    private TextView mTv_hour,mTv_minute,mTv_second;
    private LinearLayout mLl_all_time;
    /**
     * Last details response that parsed. The evaluation popup, the bottom-button logic, the
     * countdown and the transfer intent all read it, so it must be set before any of them run.
     */
    private DetailsOfTheWorkListEntity workEntity;
    private PopupWindow mPopWindow;
    private EventBus mEventBus;
    private ListView mListView;
    private TextView mTv_cancel;
    private ScrollView mNsv_details;
    private View mView_line,mView_bottom_equipment;
    /**
     * Backs the image grid adapter created in initRecycleViewData. analysisWorkListDetails refills
     * this same list in place, so it must not be reassigned or the adapter would keep showing the
     * old list.
     */
    private List<String> imageUrl=new ArrayList<>();
    /**
     * Taken from the deep-link query parameter "id" first and from the "id" extra otherwise. Every
     * request on this screen sends it, and an empty value stops initData from loading anything.
     */
    private String workOrderId;
    /**
     * The order's dealState as a string ("1" to await acceptance, "2" to await handling, "3" to
     * await review, per the state comments below). It is written in analysisWorkListDetails and
     * read when a bottom button is pressed.
     */
    private String locationPosition;
    /**
     * masterPhone is the handler's number, dialed when an order is urged. creatorMasterPhone is
     * the reporter's number, dialed from the phone icon. Both are filled from the details
     * response.
     */
    private String masterPhone;
    private String creatorMasterPhone;
    /**
     * Worker id sent with the accept, close and invalid-judgement requests. It is read from
     * MyApplication.workerId in initRecycleViewData.
     */
    private int masterId;
    /**
     * One-shot flags. onSuccess sets one before the response is parsed so that
     * analysisWorkListDetails knows whether the details came back after an accept or a close. That
     * method clears the flag again after posting the matching list-refresh event.
     */
    private boolean isCloseWorkList=false,isDealWork=false;
    private ReportWorkOrdersDetailsAdapter reportWorkOrdersDetailsAdapter;
    /**
     * From the login modules. "1" means the user may only handle orders and "2" means they may
     * only dispatch them. It selects both the bottom buttons and what the main button does.
     */
    private String dealType;
    private TextView mTvInvalidJudgement,mTv_pilot_plot,mTv_pilot_plot_invalid_judgement,mTv_pilot_plot_inspecting_shut_down;
    private LinearLayout mLl_pilot_plot;
    private TextView mTv_order_standard_integral;             //工单标准积分
    /**
     * dayNight, popMsg and actualIntegral are intent extras read once in obtainPreviousPageData.
     * They decide whether the points-increase overlay or a toast appears on entry.
     */
    private String dayNight,popMsg,actualIntegral;
    private FrameLayout mFlIntegralIncrease;                  //工单积分明细
    private NumberAnimTextView mTvIntegralNumber;
    private TextView mTv_details_equipment;                   //设备名称
    private LinearLayout mLl_details_equipment,mLlPointPositon;
    private View mViewBottomPointPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The call order matters. The views must be bound before obtainPreviousPageData, because
        // it may show the points overlay, and before initListener. masterId and the image adapter
        // must exist before initData starts the request whose reply uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspector_work_details);
        mEventBus=EventBus.getDefault();
        mEventBus.register(this);
        bindViews();
        obtainPreviousPageData();
        initListener();
        initRecycleViewData();
        initData();
    }


    private void initRecycleViewData() {
        // getLoginInfo is called before masterId is copied from MyApplication.workerId, and the
        // grid adapter is attached while imageUrl is still empty. Images are added once the
        // details arrive.
        SharedPerferenceUtil.getLoginInfo(this);
        masterId=MyApplication.workerId;
        reportWorkOrdersDetailsAdapter=new ReportWorkOrdersDetailsAdapter(InspectorWorkDetailsActivity.this,imageUrl);
        mGv_inspector_work_details_work_img.setAdapter(reportWorkOrdersDetailsAdapter);
        SharedPerferenceUtil.reduceHomePageRedDot(InspectorWorkDetailsActivity.this, 2, 2);
    }

    private void initData() {
        // No request is sent without an order id. The activity passes itself as the callback, so
        // the reply lands in onSuccess and from there reaches analysisWorkListDetails.
        if(workOrderId!=null&&!workOrderId.equals(""))
        DataInterface.reportDetailsPage(this,workOrderId);

    }

    /**
     * Sizes a ListView to the full height of all its rows, so it needs no scrolling of its own.
     * Each row is measured with the list's width as an UNSPECIFIED spec, and one divider is added
     * between each pair of rows. For example, three rows of 40 px with 2 px dividers give 120 + 2
     * × 2 = 124 px.
     */
    private void setListViewHeightByItem(ListView lv) {
        ListAdapter mAdapter = lv.getAdapter();
        if(mAdapter == null){
            return;
        }
        int totalHeight = 0;
        View item = null;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(lv.getWidth(), View.MeasureSpec.UNSPECIFIED);
        for (int i = 0, len = mAdapter.getCount(); i < len; i++) {
            // The previous row view is passed back as convertView, so the adapter can reuse a
            // single view while each position is measured.
            item = mAdapter.getView(i, item, lv);
            if(i == 0){
                item.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            item.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = lv.getLayoutParams();
        params.height = totalHeight + (lv.getDividerHeight() * (mAdapter.getCount() - 1));
        lv.setLayoutParams(params);
        lv.requestLayout();
    }

    private void initListener() {
        // The same onClick handles every button here, and later the popup buttons as well. It
        // tells them apart by view id.
        mLl_inspector_work_details.setOnClickListener(this);
        mTv_inspecting_work_details_shut_down.setOnClickListener(this);
        mTv_inspector_work_details_backspace.setOnClickListener(this);
        mLl_inspector_work_details_back.setOnClickListener(this);
        mIv_inspector_work_details_report_master_phone.setOnClickListener(this);
        mTvInvalidJudgement.setOnClickListener(this);
        mTv_pilot_plot.setOnClickListener(this);
        mTv_pilot_plot_invalid_judgement.setOnClickListener(this);
        mTv_pilot_plot_inspecting_shut_down.setOnClickListener(this);
    }

    private void obtainPreviousPageData() {
        // A deep link such as one carrying ?id=... takes priority. The plain "id" extra is used
        // only when the URI is missing or has no id.
        Uri data = getIntent().getData();
        if (data != null) {
            workOrderId = data.getQueryParameter("id");
        }
        if (workOrderId == null || workOrderId.equals("")) {
            workOrderId = getIntent().getStringExtra("id");
        }
        dayNight = getIntent().getStringExtra("dayNight");
        popMsg = getIntent().getStringExtra("popMsg");
        actualIntegral = getIntent().getStringExtra("actualIntegral");
        // Taken from the stored login entity rather than the intent, so it reflects the signed-in
        // user's permissions.
        dealType = SharedPerferenceUtil.getLoginEntityByString(this).getModules().getDealType();
        Log.e("TAG", "InspectorWorkDetailsActivity obtainPreviousPageData()-----" + popMsg + "----------" + dayNight + "-----积分----" + actualIntegral);
        // This runs after bindViews because it may show the overlay and start its timer.
        isShowIntegralIncrease();
    }

    /**
     * 是否显示工单积分增长布局
     */
    private void isShowIntegralIncrease() {
        // The points overlay appears only when dayNight is "0" and actualIntegral is anything
        // other than "0", including a missing extra. For "1" or "2", only popMsg is shown as a
        // toast.
        if (dayNight != null && "0".equals(dayNight)) {
            if (!"0".equals(actualIntegral)) {       // 表示有积分
                mFlIntegralIncrease.setVisibility(View.VISIBLE);
                // The number animates from "0" up to the awarded points.
                mTvIntegralNumber.setNumberString("0", String.valueOf(actualIntegral));
                // This Handler is created on the main thread, so handleMessage can hide the
                // overlay. The TimerTask runs on the Timer's own thread and can only post message
                // 10001 to it.
                mHandler = new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what==10001){
                            mTimer.cancel();
                            mFlIntegralIncrease.setVisibility(View.GONE);
                        }
                    }
                };
                // With mQueryTimes at 3 and a one-second period starting at once, the task runs at
                // 0 s (3 → 2), at 1 s (2 → 1), and at 2 s, when it sends 10001. The overlay is
                // therefore hidden about two seconds after it appears.
                mTimer = new Timer();
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (mQueryTimes > 1){
                            mQueryTimes--;
                        }else {
                            mHandler.sendEmptyMessage(10001);
                        }
                    }
                };
                mTimer.schedule(mTimerTask,0,1000);
            }
        }else if("1".equals(dayNight) || "2".equals(dayNight)){
            mFlIntegralIncrease.setVisibility(View.GONE);
            ToastUtil.show(this, popMsg);
        }
    }

    private void bindViews() {
        mLl_inspector_work_details_back = (LinearLayout) findViewById(R.id.ll_inspector_work_details_back);
        mView_line = (View) findViewById(R.id.view_line);
        mNsv_details = (ScrollView) findViewById(R.id.nsv_details);
        mTv_inspector_work_details_work_type = (TextView) findViewById(R.id.tv_inspector_work_details_work_type);
        mTv_inspector_work_details_work_nature = (TextView) findViewById(R.id.tv_inspector_work_details_work_nature);
        mTv_overtime_countdown = (TextView) findViewById(R.id.tv_overtime_countdown);
        mTv_inspector_work_details_report_master = (TextView) findViewById(R.id.tv_inspector_work_details_report_master);
        mTv_inspector_work_details_report_master_name = (TextView) findViewById(R.id.tv_inspector_work_details_report_master_name);
        mIv_inspector_work_details_report_master_phone = (ImageView) findViewById(R.id.iv_inspector_work_details_report_master_phone);
        mTv_inspector_work_details_point_position = (TextView) findViewById(R.id.tv_inspector_work_details_point_position);
        mTv_inspector_work_details_work_time = (TextView) findViewById(R.id.tv_inspector_work_details_work_time);
        mTv_inspector_work_details_work_description = (TextView) findViewById(R.id.tv_inspector_work_details_work_description);
        mGv_inspector_work_details_work_img = (AccurateHeightGridView) findViewById(R.id.gv_inspector_work_details_work_img);
        mLv_inspector_work_details_work_list = (ListView) findViewById(R.id.rcv_inspector_work_details_work_list);
        mLl_inspector_work_details = (LinearLayout) findViewById(R.id.ll_inspector_work_details);
        mTv_inspector_work_details_immediate_treatment = (TextView) findViewById(R.id.tv_inspector_work_details_immediate_treatment);
        mLl_back_and_shut_down = (LinearLayout) findViewById(R.id.ll_back_and_shut_down);
        mTv_inspecting_work_details_shut_down = (TextView) findViewById(R.id.tv_inspecting_work_details_shut_down);
        mTv_inspector_work_details_backspace = (TextView) findViewById(R.id.tv_inspector_work_details_backspace);
        mLl_press_button= (LinearLayout) findViewById(R.id.ll_press_button);

        mTv_hour= (TextView) findViewById(R.id.tv_hour);
        mTv_minute= (TextView) findViewById(R.id.tv_minute);
        mTv_second= (TextView) findViewById(R.id.tv_second);
        mLl_all_time= (LinearLayout) findViewById(R.id.ll_all_time);
        mTvInvalidJudgement = (TextView) findViewById(R.id.tv_pilot_plot_invalid_judgement);

        mLl_pilot_plot = (LinearLayout) findViewById(R.id.ll_pilot_plot_back_and_shut_down);
        mTv_pilot_plot = (TextView) findViewById(R.id.tv_pilot_plot_inspector_work_details_backspace);
        mTv_pilot_plot_invalid_judgement = (TextView) findViewById(R.id.tv_pilot_plot_invalid_judgement);
        mTv_order_standard_integral = (TextView) findViewById(R.id.act_tv_order_standard_integral);
        mTv_pilot_plot_inspecting_shut_down = (TextView) findViewById(R.id.tv_pilot_plot_inspecting_work_details_shut_down);

        mFlIntegralIncrease = (FrameLayout) findViewById(R.id.act_fl_integral_increase);
        mTvIntegralNumber = (NumberAnimTextView) findViewById(R.id.atc_tv_integral_number);

        mView_bottom_equipment = (View) findViewById(R.id.view_inspector_work_details_bottom_equipment);
        mTv_details_equipment = (TextView) findViewById(R.id.tv_inspector_work_details_equipment);
        mLl_details_equipment = (LinearLayout) findViewById(R.id.ll_inspector_work_details_equipment);
        mLlPointPositon = (LinearLayout) findViewById(R.id.ll_inspector_work_details_point_positon);
        mViewBottomPointPosition = (View) findViewById(R.id.view_bottom_work_details_point_positon);

        mLl_inspector_work_details_back.setFocusable(true);
        mLl_inspector_work_details_back.setFocusableInTouchMode(true);
        mLl_inspector_work_details_back.requestFocus();
    }

    @Override
    public void onClick(View v) {
        // Some of these ids belong to the popups built later (tv_cancel, act_tv_submit_evaluate,
        // act_rl_acceptance_evaluation_close). Those popups register this same listener on them.
        switch (v.getId()) {
            case R.id.ll_inspector_work_details:             //处理按钮
                // What this main button does depends on dealType and locationPosition. The same
                // pair chose its label in bottomButtomDisplayedState.
                decideJobRequestInterface();
                break;
            case R.id.tv_inspecting_work_details_shut_down:  //关单按钮
                // The close request is sent only after the dialog is confirmed. Code 2 selects the
                // close branch in showDialogWindows.
                showDialogWindows("确定要关单吗?", 2);
                break;
            case R.id.tv_inspector_work_details_backspace:   //退回按钮
                // The return reason is entered on WorkerOrderbackspaceReasonActivity, and this
                // screen stays open underneath it.
                Intent intent=new Intent(this,WorkerOrderbackspaceReasonActivity.class);
                intent.putExtra("orderId", workOrderId);
                startActivity(intent);
                break;
            case R.id.ll_inspector_work_details_back:         //返回按钮
                finish();
                break;
            case R.id.iv_inspector_work_details_report_master_phone:            //电话按钮
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call. The reporter's phone is set from the last details load.
                Intent intent1=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+creatorMasterPhone));
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;
            case R.id.tv_cancel:                                   //取消按钮
                if(mPopWindow!=null)
                mPopWindow.dismiss();
                break;
            case R.id.tv_pilot_plot_invalid_judgement:                         // 无效判定
                invalidJudgement("是否确定判定工单无效?","注: 无效工单不再累计积分");
                break;
            case R.id.tv_pilot_plot_inspector_work_details_backspace:           // 工单退回
                Intent intent3 = new Intent(this, WorkerOrderbackspaceReasonActivity.class);
                intent3.putExtra("orderId", workOrderId);
                startActivity(intent3);
                break;
            case R.id.tv_pilot_plot_inspecting_work_details_shut_down:              // 工单关闭
                // The evaluation popup is built on the first press and kept. Later presses dim the
                // window again and show the same instance, so the chosen rating and text survive
                // being closed and reopened.
                if (mEvaluationPopWindow == null)
                    pilotPlotAcceptanceEvaluation();            // 受理评价
                else {
                    setBackgroundAlpha(0.5f);
                    mEvaluationPopWindow.showAtLocation(rootview, Gravity.BOTTOM,0,0);
                }

                break;
            case R.id.act_tv_submit_evaluate:                       //提交受理评价内容
                submitEvaluateReson();
                break;
            case R.id.act_rl_acceptance_evaluation_close:
                if (mEvaluationPopWindow != null)
                    mEvaluationPopWindow.dismiss();
                break;
        }
    }

    /***
     * 提交受理评价内容
     */
    private void submitEvaluateReson() {
        // ratingScore stays 0 until the rating bar reports a value. A rating of 0 therefore means
        // no star has been chosen.
        if (ratingScore == 0) {
            ToastUtil.show(this, "请选择评价的星级");
            return;
        }
        // For one or two stars a reason is required. It must be non-empty and at most 100
        // characters after trimming; for example, 101 characters shows the "too long" toast and
        // nothing is sent.
        if (ratingScore==1 || ratingScore==2){
            if (inputAcceptanceContent != null && inputAcceptanceContent.length() > 0) {
                if (inputAcceptanceContent.trim().length() > 100)
                    ToastUtil.show(this, "字数太长");
                else
                    DataInterface.submitToAcceptanceEvaluation(this, workOrderId, String.valueOf(MyApplication.workerId),
                            ratingScore, inputAcceptanceContent);
            } else ToastUtil.show(this, "请填写不满意的原因");
        }else
            DataInterface.submitToAcceptanceEvaluation(this, workOrderId, String.valueOf(MyApplication.workerId),
                    ratingScore, inputAcceptanceContent);
    }

    /**
     * 处理按钮回调接口分类方案
     */
    private void decideJobRequestInterface() {
        // dealType is read here without a null check. This path is only reached through the main
        // button, which bottomButtomDisplayedState shows only for a non-empty dealType.
        if (dealType.equals("1")) {  // 0,接单和处理  1,是只具有处理    2,是只具有派单
            // The state is the one from the last details load. It must match the label that was
            // shown, because this branch repeats the same state check.
            if (locationPosition.equals("1")) {                                       //1,立即处理
                if (workOrderId != null && !workOrderId.equals("")) {
                    showDialogWindows("确认接单并开始处理?", 1);
                }
            } else if (locationPosition.equals("2")) {      // 处理完成
                Intent intent2 = new Intent(this, ProcessingCompletionActivity.class);
                intent2.putExtra("id", workOrderId);
                // The task type id from the loaded details is passed along with the order id.
                intent2.putExtra("taskTypeId", workEntity.getData().getTaskTypeId());
                startActivity(intent2);
            } else if (locationPosition.equals("3")) {       // 提醒关单
                // The remind request is sent only when isInterfaceDoubleClick allows it. The
                // village and worker ids are static fields of AcceptanceOfWorkActivity, not values
                // from this screen.
                if (isInterfaceDoubleClick())
                    DataInterface.remindingCloseTheWorkList(this, AcceptanceOfWorkActivity.villageId+"",
                            AcceptanceOfWorkActivity.workerId+"", workOrderId);
            }
        } else if (dealType.equals("2")) { // 0,接单和处理  1,是只具有处理    2,是只具有派单
            // Transfer hands the order's tag, id and task type over to the transfer screen, then
            // finishes this one. A fresh details screen is needed to see the result.
            if (locationPosition.equals("1")) {                   //1,转派
                Intent intent = new Intent(InspectorWorkDetailsActivity.this, OrderTransferInformationCompletionActivity.class);
                intent.putExtra("tag", workEntity.getData().getTag());               // 紧急工单和日常工单标识
                intent.putExtra("id", workEntity.getData().getId()+"");                //传递需要转派的工单id；
                intent.putExtra("taskTypeId", workEntity.getData().getTaskTypeId());
                intent.putExtra("taskTypeName", workEntity.getData().getTaskTypeName());
                startActivity(intent);
                finish();
            } else if (locationPosition.equals("2")) {   //工单催办
                // Urging sends the reminder request and opens the dialer at the same moment
                // without waiting for the reply. The dialer is skipped when no handler phone is
                // known.
                DataInterface.reminderOfWorkOrders(InspectorWorkDetailsActivity.this, workOrderId, AcceptanceOfWorkActivity.workerId+"");
                if (masterPhone != null && !masterPhone.equals("")) {
                    Intent intent1 = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + masterPhone));
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                }
            }
        }
    }

    @Override
    public void onSuccess(String result, int what) {
        // Three replies carry full order details and share analysisWorkListDetails. Accept and
        // close first set their flag so the matching list-refresh event is posted.
        switch (what) {
            case DataInterface.request_query_workorder_details_mark: //工单详情
                analysisWorkListDetails(result);
                break;
            case DataInterface.request_work_sheet_treatment_mark: //接单处理
                isDealWork=true;
                analysisWorkListDetails(result);
                break;
            case DataInterface.request_work_list_shut_down_mark: //关单  工单详情界面关单
                isCloseWorkList=true;
                analysisWorkListDetails(result);
                break;
            case DataInterface.request_reminding_close_the_work_list_mark:       //提醒关单
                remindingCloseTheWorkList(result);
                break;
            case DataInterface.request_invalid_judgement_mark:                               //无效判定
                parseInvalidJudgement(result);
                break;
            case DataInterface.request_submit_acceptance_evaluation_mark:                 //提交受理评价
                parseAcceptanceEvaluation(result);
                break;

        }
    }


        /**
         * 解析受理评价
         */
        private void parseAcceptanceEvaluation (String resultStr){
            try {
                CurrentOrderAcceptanceEntity entity = JsonParserUtil.getSingleBean(resultStr, CurrentOrderAcceptanceEntity.class);
                // The submit button lives inside mEvaluationPopWindow, so the popup exists by the
                // time this reply arrives. On success the details are reloaded, so the new state
                // replaces the pilot buttons.
                if (entity.getCode() == 0) {
                    if(mEvaluationPopWindow.isShowing())
                        mEvaluationPopWindow.dismiss();
                    initData();
                } else {
                    ToastUtil.show(this, entity.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 无效判定
         *
         * @param resultStr
         */
        private void parseInvalidJudgement (String resultStr){
            InvalidJudgementEntity resultEntity;
            try {
                resultEntity = JsonParserUtil.getSingleBean(resultStr, InvalidJudgementEntity.class);
                // Only success triggers a reload. A failed judgement shows nothing, and parse
                // errors are printed and ignored.
                if (resultEntity.getCode() == 0)
                    initData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 获取提醒关单的人员信息
         *
         * @param result
         */
        private void remindingCloseTheWorkList (String result){
            try {
                RemindingCloseTheWorkListEntity remindingCloseTheWorkListEntity = JsonParserUtil.getSingleBean(result, RemindingCloseTheWorkListEntity.class);
                // The reply lists people who can close the order. A non-empty list opens a popup
                // of their phones, an empty list does nothing, and a failure code shows the
                // server's message.
                if (remindingCloseTheWorkListEntity.getCode() == 0) {
                    if (remindingCloseTheWorkListEntity.getData() != null && remindingCloseTheWorkListEntity.getData().size() > 0) {
                        showPopupWindow(remindingCloseTheWorkListEntity.getData());

                    }

                } else {
                    ToastUtil.show(remindingCloseTheWorkListEntity.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Builds a new bottom popup for each remind reply and replaces mPopWindow. While it is
         * showing, the window is dimmed to half alpha, and the dismiss listener restores full
         * alpha.
         */
        private void showPopupWindow (final List < RemindingCloseTheWorkListEntity.DataBean > data){
            //加载弹出框的布局
            View contentView = null;
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = LayoutInflater.from(this).inflate(R.layout.master_worker_phone_list, null);
            mPopWindow = new PopupWindow(contentView,
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            mPopWindow.setFocusable(true);
            setBackgroundAlpha(0.5f);
            mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //取消透明背景
                    setBackgroundAlpha(1.0f);
                }
            });
            mPopWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopWindow.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(0xffffffff);
            // This white ColorDrawable replaces the BitmapDrawable set just above, so the popup's
            // background is white.
            mPopWindow.setBackgroundDrawable(dw);
            mPopWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

            MasterWorkerPhoneAdapter workerPhoneAdapter = new MasterWorkerPhoneAdapter(this, data);
            mListView = (ListView) contentView.findViewById(R.id.lv_master_worker_list);
            // The list is 100 dp tall for one or two people and 240 dp for three or more. Longer
            // lists scroll inside that height.
            if (data.size() < 3) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mListView.getLayoutParams();
                layoutParams.height = DensityUtil.dip2px(this, 100);
                mListView.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mListView.getLayoutParams();
                layoutParams.height = DensityUtil.dip2px(this, 240);
                mListView.setLayoutParams(layoutParams);
            }

            int height = mListView.getHeight();
            mTv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
            mTv_cancel.setOnClickListener(this);
            mListView.setAdapter(workerPhoneAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping a row opens the dialer with that person's phone and closes the
                    // popup, which also undims the window through the dismiss listener.
                    String phone = data.get(position).getPhone();
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    mPopWindow.dismiss();
                }
            });
            View rootview = LayoutInflater.from(this).inflate(R.layout.activity_inspector_work_details, null);
            mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        }

        /**
         * 设置屏幕透明度
         *
         * @param
         */
        public void setBackgroundAlpha ( float alpha){
            // Sets the alpha of this activity's whole window, which dims everything behind a
            // popup. Popups use 0.5 while shown and 1.0 when dismissed.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = alpha;
            getWindow().setAttributes(lp);
        }

        /**
         * Each subscriber reloads the details. This activity also posts these same events itself
         * after accept, after close and when the countdown ends. Each such post therefore also
         * triggers one more details request here.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)  //接收EventBus发来的消息
        public void onEventMainThread (StaffWorkListAcceptZeroEntity staffWorkListAcceptZeroEntity){
            initData();
        }
        @Subscribe(threadMode = ThreadMode.MAIN)  //接收EventBus发来的消息
        public void onEventMainThread (StaffWorkListAcceptTwoEntity staffWorkListAcceptTwoEntity){
            initData();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)  //接收EventBus发来的消息
        public void onEventMainThread (StaffWorkListAcceptOneEntity staffWorkListAcceptOneEntity){
            initData();
        }

        /**
         * 处理详情界面工单动态展示和各个按钮的变化
         *
         * @param result
         */
        @SuppressLint("NewApi")
        private void analysisWorkListDetails (String result){
            // Parses the details, refreshes every field, stores the state, chooses the buttons and
            // starts or stops the countdown. Any exception, including a failed number parse in
            // TimeCalculation, is printed, and the screen is left as far as it had been updated.
            try {
                workEntity = JsonParserUtil.getSingleBean(result, DetailsOfTheWorkListEntity.class);
                if (workEntity.getCode() == 0) {
                    // locationPosition still holds the state from before this reply. The event is
                    // therefore posted only if the user accepted from state "1". The flag is
                    // cleared first, so the reload caused by the event does not post again.
                    if (isDealWork){
                        isDealWork=false;
                        if (locationPosition.equals("1")){
                            //通知刷新接单列表
                            StaffWorkListAcceptZeroEntity staffWorkListAcceptZeroEntity = new StaffWorkListAcceptZeroEntity();
                            EventBus.getDefault().post(staffWorkListAcceptZeroEntity);
                        }

                    }
                    // A close is reported with a refresh event only if the order was in state "3"
                    // before this reply.
                    if(isCloseWorkList){
                        isCloseWorkList=false;
                        if (locationPosition.equals("3")){
                            //通知刷新列表
                            StaffWorkListAcceptTwoEntity staffWorkListAcceptTwoEntity = new StaffWorkListAcceptTwoEntity();
                            EventBus.getDefault().post(staffWorkListAcceptTwoEntity);
                        }

                    }
                    mTv_inspector_work_details_work_type.setText(workEntity.getData().getTaskTypeName());// 工单类型
                    // 工单性质
                    if (workEntity.getData().getProperty() == 1)
                        mTv_inspector_work_details_work_nature.setText("(日常工单)");
                    else
                        mTv_inspector_work_details_work_nature.setText("(紧急工单)");
                    /** 根据工单来源和点位名称是否非空判断是否显示点位名称布局 */
                    if (workEntity.getData().getSource() == 1) {
                        mLl_details_equipment.setVisibility(View.GONE);
                        mView_bottom_equipment.setVisibility(View.GONE);
                        mLlPointPositon.setVisibility(View.VISIBLE);
                        mViewBottomPointPosition.setVisibility(View.VISIBLE);
                        mTv_inspector_work_details_point_position.setText(workEntity.getData().getPointName());
                    } else if (workEntity.getData().getSource() == 3 || workEntity.getData().getSource() == 4) {
                        mLlPointPositon.setVisibility(View.GONE);
                        mViewBottomPointPosition.setVisibility(View.GONE);
                        mLl_details_equipment.setVisibility(View.VISIBLE);
                        mView_bottom_equipment.setVisibility(View.VISIBLE);
                        mTv_details_equipment.setText(workEntity.getData().getEquipName());
                    } else {
                        if (workEntity.getData().getPointName() != null && !"".equals(workEntity.getData().getPointName())) { //点位名称
                            mLlPointPositon.setVisibility(View.VISIBLE);
                            mViewBottomPointPosition.setVisibility(View.VISIBLE);
                            mTv_inspector_work_details_point_position.setText(workEntity.getData().getPointName());
                        } else {
                            mLlPointPositon.setVisibility(View.GONE);
                            mViewBottomPointPosition.setVisibility(View.GONE);
                        }
                        if (workEntity.getData().getEquipName() != null && !"".equals(workEntity.getData().getEquipName())) {
                            mLl_details_equipment.setVisibility(View.VISIBLE);              //设备名称
                            mView_bottom_equipment.setVisibility(View.VISIBLE);
                            mTv_details_equipment.setText(workEntity.getData().getEquipName());
                        }else {
                            mLl_details_equipment.setVisibility(View.GONE);
                            mView_bottom_equipment.setVisibility(View.GONE);
                        }
                    }
                    mTv_inspector_work_details_work_time.setText(workEntity.getData().getCreateDate());            // 上报时间
                    String remark = workEntity.getData().getRemark();
                    // With no remark, the description view is hidden. Nothing later in this class
                    // makes it visible again.
                    if (remark != null && !remark.equals(""))
                        mTv_inspector_work_details_work_description.setText(remark);
                    else
                        mTv_inspector_work_details_work_description.setVisibility(View.GONE);
                    List<String> images = workEntity.getData().getImages();
                    if (images != null && images.size() > 0) {
                        // The shared list is cleared and refilled in place, then the adapter is
                        // notified. With no images the grid is hidden instead.
                        imageUrl.clear();
                        imageUrl.addAll(images);
                        reportWorkOrdersDetailsAdapter.notifyDataSetChanged();
                    } else
                        mGv_inspector_work_details_work_img.setVisibility(View.GONE);
                    DetailsOfTheWorkListEntity.DataBean data = workEntity.getData();
                    mTv_inspector_work_details_report_master_name.setText(data.getCreatorName() + " (" + data.getCreatorRoleName() + ")");
                    creatorMasterPhone = data.getCreatorPhone();
                    masterPhone = data.getMasterPhone();
                    // The state is kept as a string for the button logic. The standard points line
                    // below appears only when the state is 3 or 4, the source is 2 or 3, the
                    // points system is on and a value exists.
                    locationPosition = workEntity.getData().getDealState() + "";
                    // 满足状态、来源且开启积分系统时显示工单标准积分
                    if ((data.getDealState() ==3 || data.getDealState() ==4)
                            && (data.getSource() ==2 || data.getSource() ==3) && MyApplication.isOpenIntegral == 1 && data.getStandardIntegral() != null)
                        mTv_order_standard_integral.setText("工单标准积分: " + data.getStandardIntegral());   //工单标准积分

                    // This must run after workEntity and locationPosition are set, because it
                    // reads both.
                    bottomButtomDisplayedState(locationPosition);                                        //底部显示哪个按钮
                    // A new flow adapter is set on each load that has flow entries. Without
                    // entries, the old adapter stays.
                    if (workEntity.getData().getFlows() != null && workEntity.getData().getFlows().size() > 0) {
                        DetailsOfStaffWorkOrdersAdapter staffWorkOrdersAdapter = new DetailsOfStaffWorkOrdersAdapter(InspectorWorkDetailsActivity.this, workEntity.getData().getFlows());
                        mLv_inspector_work_details_work_list.setAdapter(staffWorkOrdersAdapter);
                    }
                    /** 剩余的时间 */
                    String dealState = workEntity.getData().getDealState() + "";
                    // For states 1, 2 and 3, a timeout flag of 0 starts the countdown, and any
                    // other flag hides the clock and shows that phase's timeout label. Every other
                    // state hides the clock and shows the "completed" label.
                    if (dealState.equals("1")) {        //待接单
                        /** 1 表示超时，0表示未超时  待接单*/
                        if (workEntity.getData().getOrderTimeout() == 0) {
                            TimeCalculation(workEntity);
                        } else {       //接单超时  待接单超时
                            mLl_all_time.setVisibility(View.GONE);
                            mTv_overtime_countdown.setText("接单超时");
                        }
                    } else if (dealState.equals("2")) {     // 待处理
                        /** 1 表示超时，0表示未超时  待处理*/
                        if (workEntity.getData().getDealTimeout() == 0) {
                            TimeCalculation(workEntity);
                        } else {       //处理超时  待处理超时
                            mLl_all_time.setVisibility(View.GONE);
                            mTv_overtime_countdown.setText("处理超时");
                        }
                    } else if (dealState.equals("3")) {  //待审核
                        /** 1 表示超时，0表示未超时  待审核*/
                        if (workEntity.getData().getAuditTimeout() == 0) {
                            TimeCalculation(workEntity);
                        } else {     //审核超时    待审核超时
                            mLl_all_time.setVisibility(View.GONE);
                            mTv_overtime_countdown.setText("审核超时");
                        }
                    } else {
                        mLl_all_time.setVisibility(View.GONE);
                        mTv_overtime_countdown.setText("已完成");
                    }
                } else {
                    ToastUtil.show(this, workEntity.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 底部显示那个按钮
         *
         * @param locationPosition
         */
        public void bottomButtomDisplayedState (String locationPosition){
            // Nothing changes when dealType is null or empty. A dealType other than "1" or "2",
            // such as "0", hides the whole button bar.
            if (dealType != null && !dealType.equals("")) { //dealType      0,接单和处理  1,是只具有处理    2,是只具有派单
                if (dealType.equals("1")) {  //处理
                    mLl_press_button.setVisibility(View.VISIBLE);
                    mLl_back_and_shut_down.setVisibility(View.GONE);
                    if (locationPosition.equals("1")) {  //1,立即处理
                        mLl_inspector_work_details.setVisibility(View.VISIBLE);
                        mTv_inspector_work_details_immediate_treatment.setText("立即处理");
                    } else if (locationPosition.equals("2")) {  //处理完成
                        // In state 2, "finish handling" is offered only while complete equals -1.
                        // Any other value hides the bar.
                        if (workEntity.getData().getComplete() == -1) {
                            mLl_inspector_work_details.setVisibility(View.VISIBLE);
                            mTv_inspector_work_details_immediate_treatment.setText("处理完成");
                        } else
                            mLl_press_button.setVisibility(View.GONE);
                    } else if (locationPosition.equals("3")) { //3,待提醒关单
                        mLl_inspector_work_details.setVisibility(View.VISIBLE);
                        mTv_inspector_work_details_immediate_treatment.setText("提醒关单");
                    } else {
                        mLl_press_button.setVisibility(View.GONE);
                    }
                } else if (dealType.equals("2")) {     //  派单
                    mLl_press_button.setVisibility(View.VISIBLE);
                    // For dispatchers, states 1 and 2 reuse the single main button, labelled
                    // transfer or urge. decideJobRequestInterface maps the same states to those
                    // actions.
                    if (locationPosition.equals("1")) { //转派
                        mLl_back_and_shut_down.setVisibility(View.GONE);
                        mLl_inspector_work_details.setVisibility(View.VISIBLE);
                        mTv_inspector_work_details_immediate_treatment.setText("转派");
                    } else if (locationPosition.equals("2")) { //催办
                        mLl_back_and_shut_down.setVisibility(View.GONE);
                        mLl_inspector_work_details.setVisibility(View.VISIBLE);
                        mTv_inspector_work_details_immediate_treatment.setText("催办");
                    } else if (locationPosition.equals("3")) { //3,待审核
                        // In review state, the row shown depends on the points system. When it is
                        // on, the pilot row (return, invalid judgement, close via evaluation)
                        // appears. When it is off, the plain return-and-close row appears.
                        if (MyApplication.isOpenIntegral==1) {    //MyApplication.isOpenIntegral      1为开启积分系统
                            mLl_inspector_work_details.setVisibility(View.GONE);
                            mLl_back_and_shut_down.setVisibility(View.GONE);
                            mLl_pilot_plot.setVisibility(View.VISIBLE);
                        }else {
                            mLl_inspector_work_details.setVisibility(View.GONE);
                            mLl_back_and_shut_down.setVisibility(View.GONE);
                            mLl_back_and_shut_down.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mLl_press_button.setVisibility(View.GONE);
                    }
                }else {
                    mLl_press_button.setVisibility(View.GONE);
                }
            }
        }

        @Override
        protected void onDestroy () {
            // Unregistering stops the EventBus subscribers from reloading a destroyed screen.
            // Removing the runnable stops the countdown from touching views after destruction.
            if (mEventBus != null)
                mEventBus.unregister(this);
            /** 移除倒计时任务 */
            handler.removeCallbacks(runnable);
            if (mTimer != null) {
                mTimer.cancel();
            }
            // Clears any pending message 10001, so the overlay handler cannot run after the
            // activity is gone.
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            super.onDestroy();
        }

        /**
         * 解析时间传值动态的转化
         *
         * @param detailsOfTheWorkListEntity
         */
        private Handler handler = new Handler();
        /**
         * Seconds left in the current phase. TimeCalculation sets it, and each tick of runnable
         * lowers it by one.
         */
        private long between;
        /**
         * Working fields filled by formatLongToTimeStr on each tick.
         */
        private int mSecond, mMin, mHour;

        /**
         * Both times come from the server (the phase start and getCurrentTime), so the device
         * clock does not affect the result. The phase starts at createDate in state 1, at
         * ordersTime in state 2, and at finishDate otherwise.
         */
        private void TimeCalculation (DetailsOfTheWorkListEntity detailsOfTheWorkListEntity){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date time1 = null;
                Date time2 = null;
                if (detailsOfTheWorkListEntity.getData().getDealState() == 1) {       //待接单
                    time1 = simpleDateFormat.parse(detailsOfTheWorkListEntity.getData().getCreateDate());
                    time2 = simpleDateFormat.parse(detailsOfTheWorkListEntity.getData().getCurrentTime());
                    between = (time2.getTime() - time1.getTime()) / 1000;// 除以1000是为了转换成秒

                } else if (detailsOfTheWorkListEntity.getData().getDealState() == 2) {  //待处理
                    time1 = simpleDateFormat.parse(detailsOfTheWorkListEntity.getData().getOrdersTime());
                    time2 = simpleDateFormat.parse(detailsOfTheWorkListEntity.getData().getCurrentTime());
                    between = (time2.getTime() - time1.getTime()) / 1000;// 除以1000是为了转换成秒
                } else {                                             //待审核
                    time1 = simpleDateFormat.parse(detailsOfTheWorkListEntity.getData().getFinishDate());
                    time2 = simpleDateFormat.parse(detailsOfTheWorkListEntity.getData().getCurrentTime());
                    between = (time2.getTime() - time1.getTime()) / 1000;// 除以1000是为了转换成秒

                }
                // Remaining time is the timeout period in minutes × 60 minus the elapsed seconds.
                // For example, a period of "30" with an order created at 10:00:00 and a current
                // time of 10:12:30 gives 1800 − 750 = 1050 seconds.
                between = Long.parseLong(detailsOfTheWorkListEntity.getData().getTimeoutPeriod()) * 60 - between;
                // Any earlier tick is removed first, so a reload does not leave two runnables
                // counting the same value down twice as fast.
                handler.removeCallbacks(runnable);
                // The first tick comes one second later. A non-positive remainder hides the clock
                // at once and shows that state's timeout label.
                if (between > 0) {
                    handler.postDelayed(runnable, 1000);//一秒后执行runnable
                } else {
                    mLl_all_time.setVisibility(View.GONE);
                    if (detailsOfTheWorkListEntity.getData().getDealState() == 1) {
                        mTv_overtime_countdown.setText("接单超时");
                    } else if (detailsOfTheWorkListEntity.getData().getDealState() == 2) {
                        mTv_overtime_countdown.setText("处理超时");
                    } else if (detailsOfTheWorkListEntity.getData().getDealState() == 3) {
                        mTv_overtime_countdown.setText("审核超时");
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The value is lowered before it is shown, so the first display one second after
                // start already shows one second less. For example, 1050 first appears as 0：17：29.
                between--;
                String str = formatLongToTimeStr(between);
                // It splits on the same full-width colon that formatLongToTimeStr joins with. Each
                // part below 10 gets a leading zero, so 0, 17, 29 become "00", "17", "29".
                String s[] = str.split("：");
                for (int position = 0; position < s.length; position++) {
                    if (position == 0) {
                        int i = Integer.parseInt(s[0]);
                        if (i < 10) {
                            mTv_hour.setText("0" + i);
                        } else
                            mTv_hour.setText(s[0]);
                    }
                    if (position == 1) {
                        int i = Integer.parseInt(s[1]);
                        if (i < 10) {
                            mTv_minute.setText("0" + i);
                        } else
                            mTv_minute.setText(s[1]);
                    }
                    if (position == 2) {
                        int i = Integer.parseInt(s[2]);
                        if (i < 10) {
                            mTv_second.setText("0" + i);
                        } else
                            mTv_second.setText(s[2]);
                    }
                }
                // The runnable stops reposting once between reaches 0. That last tick also lets
                // formatLongToTimeStr hide the clock and post the refresh event.
                if (between > 0) {
                    handler.postDelayed(this, 1000);//each 1s exec once
                }
            }
        };

        /**
         * 时间转化的秒、分、时
         *
         * @param time
         * @return
         */

        public String formatLongToTimeStr (Long time){
            // Under 60 seconds, the seconds stay as they are and minutes are 0. From 60 upward,
            // the value splits into minutes and seconds, and minutes from 60 upward split into
            // hours. For example, 3725 becomes 62 minutes and 5 seconds, then 1 hour and 2
            // minutes.
            mSecond = time.intValue();
            if (mSecond <= 60 && mSecond != 60) {
                mMin = 0;
            } else {
                mMin = mSecond / 60;
                mSecond = mSecond % 60;

            }
            if (mMin <= 60 && mMin != 60) {
                mHour = 0;
            } else {
                mHour = mMin / 60;
                mMin = mMin % 60;
            }

            // Hours are not capped, so a 30-hour remainder shows as 30 hours. The parts are joined
            // unpadded with a full-width colon, for example "1：2：5".
            String strtime = mHour + "：" + mMin + "：" + mSecond;
            Log.e("TAG", "strtime==" + strtime);

            // At exactly zero, the clock is hidden, the state's timeout label is set, and the
            // matching list-refresh event is posted. This activity also receives that event and
            // reloads its own details.
            if (mHour == 0 && mMin == 0 && mSecond == 0) {
                mLl_all_time.setVisibility(View.GONE);
                if (workEntity.getData().getDealState() == 1) {
                    mTv_overtime_countdown.setText("接单超时");
                    //计时结束后通知刷新接单列表
                    StaffWorkListAcceptZeroEntity staffWorkListAcceptZeroEntity = new StaffWorkListAcceptZeroEntity();
                    EventBus.getDefault().post(staffWorkListAcceptZeroEntity);

                } else if (workEntity.getData().getDealState() == 2) {
                    mTv_overtime_countdown.setText("处理超时");
                    //计时结束后通知刷新处理列表
                    StaffWorkListAcceptOneEntity staffWorkListAcceptOneEntity = new StaffWorkListAcceptOneEntity();
                    EventBus.getDefault().post(staffWorkListAcceptOneEntity);

                } else if (workEntity.getData().getDealState() == 3) {
                    mTv_overtime_countdown.setText("审核超时");
                    //计时结束后通知刷新审核列表
                    StaffWorkListAcceptTwoEntity staffWorkListAcceptTwoEntity = new StaffWorkListAcceptTwoEntity();
                    EventBus.getDefault().post(staffWorkListAcceptTwoEntity);
                }
            }
            return strtime;
        }

        /**
         * 弹出对话框窗口
         */
        public void showDialogWindows (String contentStr,final int position){
            new MaterialDialog.Builder(this)
                    .title("提示")
                    .titleColor(Color.parseColor("#333333"))
                    .content(contentStr)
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
                            // Code 1 sends the accept request and code 2 sends the close request,
                            // each only when isInterfaceDoubleClick allows it. Both replies come
                            // back as full details through onSuccess.
                            if (position == 1) {  //接单
                                if (isInterfaceDoubleClick())
                                    DataInterface.workSheetTreatment(InspectorWorkDetailsActivity.this, workOrderId, masterId + "");
                            } else if (position == 2) {
                                // The close request also needs a non-empty order id. Accept was
                                // already checked for one in decideJobRequestInterface.
                                if (workOrderId != null && !workOrderId.equals("")){
                                    if (isInterfaceDoubleClick()) {
                                        DataInterface.closeWorkList(InspectorWorkDetailsActivity.this, workOrderId, masterId + "");
                                    }
                                }
                            }
                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {

                }
            }).show();
        }
        /**
         * 无效判定
         * @param
         */
        private void invalidJudgement (String contentStr,String attentionStr){
            new MaterialDialog.Builder(this)
                    .title(contentStr)
                    .titleColor(Color.parseColor("#3E4346"))
                    .content(attentionStr)
                    .contentColor(Color.parseColor("#D6DFEC"))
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
                            // The judgement request is sent as soon as the dialog is confirmed.
                            // parseInvalidJudgement reloads the details when it succeeds.
                            DataInterface.invalidJudgementOrder(InspectorWorkDetailsActivity.this, workOrderId,String.valueOf(masterId));
                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {

                }
            }).show();
        }

        /**
         * Built once by pilotPlotAcceptanceEvaluation and then shown again on later close presses.
         * Submit and close inside it route through onClick.
         */
        private PopupWindow mEvaluationPopWindow;             //受理评价对话框
        private TextView mTvPilotAcceptanceLab;               //动态传值修改评价星级
        /**
         * Trimmed text of the reason field, updated on every edit. It stays null until the first
         * edit.
         */
        private String inputAcceptanceContent;                          //不满意时填写不满意的原因的文字信息
        /**
         * Set only by onRating and kept while the popup is reused. A value of 0 means no rating
         * yet.
         */
        private int ratingScore;                               //评价星级
        private TextView mTvInputNumber;                                // 评价输入字数
        /**
         * Inflated copy of this activity's layout, used as the anchor when the evaluation popup is
         * shown again.
         */
        private View rootview;

        /***
         * 受理评价
         */
        private void pilotPlotAcceptanceEvaluation () {
            //加载弹出框的布局
            View contentView = null;
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // workEntity must already be loaded, because the popup shows the handler's avatar and
            // name from it. The close button that opens it appears only after a details load.
            contentView = LayoutInflater.from(this).inflate(R.layout.pilot_plot_acceptance_evaluation, null);
            mEvaluationPopWindow = new PopupWindow(contentView,
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            mEvaluationPopWindow.setFocusable(true);
            setBackgroundAlpha(0.5f);
            mEvaluationPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //取消透明背景
                    setBackgroundAlpha(1.0f);
                }
            });
            mEvaluationPopWindow.setBackgroundDrawable(new BitmapDrawable());
            mEvaluationPopWindow.setOutsideTouchable(true);
            mEvaluationPopWindow.setAnimationStyle(R.style.myacceptan_evaluation_anim_style);

            RelativeLayout mRlClose = (RelativeLayout) contentView.findViewById(R.id.act_rl_acceptance_evaluation_close);          //关闭
            ImageView mImgMasterPlot = (ImageView) contentView.findViewById(R.id.act_img_acceptance_evaluation);                 //维修人员头像
            TextView mTvMasterName = (TextView) contentView.findViewById(R.id.act_tv_pilot_plot_acceptance_master_name);  //维修人员名称
            RatingBarView mRat_txt_ratingbar = (RatingBarView) contentView.findViewById(R.id.act_pop_evaluate_listview_ratingbar);
            mTvPilotAcceptanceLab = (TextView) contentView.findViewById(R.id.act_tv_pilot_plot_acceptance_lab);         // 评级标识
            EditText mEtInputExplain = (EditText) contentView.findViewById(R.id.act_et_input_explain);            // 输入不满意的原因
            mTvInputNumber = (TextView) contentView.findViewById(R.id.act_tv_input_number);               // 输入的字数
            TextView mTvSubmitEvaluate = (TextView) contentView.findViewById(R.id.act_tv_submit_evaluate);          // 提交评价

            // The avatar is loaded only when a head image is present. Otherwise the image keeps
            // whatever the layout gives it.
            if (workEntity.getData().getHeadImg() != null) {
                ImageUtils.loadShowNormalImage(mImgMasterPlot, workEntity.getData().getHeadImg(), R.mipmap.user_default_img, "acceptance");
            }
            mTvMasterName.setText(workEntity.getData().getMasterName());

            mRlClose.setOnClickListener(this);
            mTvSubmitEvaluate.setOnClickListener(this);
            mRat_txt_ratingbar.setOnRatingListener(this);

            // The counter and the over-100 toast use the sequence captured in beforeTextChanged.
            // The stored reason is the trimmed current text, which submitEvaluateReson checks
            // again.
            mEtInputExplain.addTextChangedListener(new TextWatcher() {        //统计输入字数并记录内容
                private CharSequence input;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    input=s;
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // It is formatted as "n/100", for example "42/100".
                    mTvInputNumber.setText(String.format("%d/100",input.length()));
                    if (input.length() > 100) {
                        ToastUtil.show(InspectorWorkDetailsActivity.this, "最多不能超过100字");
                    }
                    inputAcceptanceContent = s.toString().trim();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // The inflated layout is kept in rootview, so later reopenings in onClick anchor to
            // the same view.
            rootview = LayoutInflater.from(this).inflate(R.layout.activity_inspector_work_details, null);
            mEvaluationPopWindow.showAtLocation(rootview, Gravity.BOTTOM,0,0);
        }

        /**
         * Request errors and cancellations change nothing on screen.
         */
        @Override
        public void onError (Throwable ex,int mWhat){

        }

        @Override
        public void onCancelled (int mWhat){

        }

        /**
         * Called by the rating bar. It stores the score that submitEvaluateReson checks and shows
         * a matching label. Values 1 to 4 each have their own text, and any other value gets the
         * top rating's text.
         */
        @Override
        public void onRating (Object viewGroup,int ratingValue){
            mTvPilotAcceptanceLab.setVisibility(View.VISIBLE);
            ratingScore=ratingValue;
            if (ratingValue == 1)
                mTvPilotAcceptanceLab.setText("非常不满意,各方面都很差");
            else if (ratingValue == 2)
                mTvPilotAcceptanceLab.setText("不满意,比较差");
            else if (ratingValue == 3)
                mTvPilotAcceptanceLab.setText("一般,需要改善");
            else if (ratingValue == 4)
                mTvPilotAcceptanceLab.setText("比较满意,但仍可改善");
            else
                mTvPilotAcceptanceLab.setText("非常满意,无可挑剔");
        }

        /** 显示积分增长窗口 轮询查询工单积分增长数值 定时器、handler */
        private Timer mTimer;
        /**
         * Timer and task that count down the points overlay. Both are created only when the
         * overlay is shown and are cancelled by the handler or in onDestroy.
         */
        private TimerTask mTimerTask;
        /**
         * Main-thread handler that hides the overlay when it receives message 10001.
         */
        private Handler mHandler;
        /**
         * Ticks left before the overlay hides. Starting from 3, it hides on the third tick, about
         * two seconds after the overlay appears.
         */
        private int mQueryTimes = 3;
    }
