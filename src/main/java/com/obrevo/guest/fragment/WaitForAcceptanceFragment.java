/*
 * Shows a paged list of work orders for one tab of an acceptance screen. It loads them through
 * DataInterface.getEmployeeReportList, with filter arrays built from static fields of
 * AcceptanceOfWorkActivity. lazyLoad resets paging to page 1 and sends the request. Each response
 * returns through onSuccess or onError, keyed by request code, where rows are appended, paging is
 * advanced or rolled back, or the result goes to a parser for the matching row action.
 * Pull-to-refresh, filter-change events from EventBus and successful row actions all lead back to
 * lazyLoad. Row buttons open an evaluation popup, confirmation dialogs, a popup of phone numbers,
 * the dialer or other activities.
 */
package com.obrevo.guest.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.AcceptanceOfWorkActivity;
import com.obrevo.guest.activity.BaseActivity;
import com.obrevo.guest.activity.InspectorWorkDetailsActivity;
import com.obrevo.guest.activity.WorkerOrderbackspaceReasonActivity;
import com.obrevo.guest.adapter.InspectionSheetProcessingAdapter;
import com.obrevo.guest.adapter.MasterWorkerPhoneAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.CloseWorkListEntity;
import com.obrevo.guest.entity.CurrentOrderAcceptanceEntity;
import com.obrevo.guest.entity.InspectionSheetProcessingEntity;
import com.obrevo.guest.entity.InvalidJudgementEntity;
import com.obrevo.guest.entity.LifeOrderEntity;
import com.obrevo.guest.entity.LoginWasSuccessfulEntity;
import com.obrevo.guest.entity.RemindingCloseTheWorkListEntity;
import com.obrevo.guest.entity.StaffWorkListAcceptTwoEntity;
import com.obrevo.guest.entity.TypeOfReportEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.DensityUtil;
import com.obrevo.guest.utils.ImageUtils;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.CustomLoadMoreView;
import com.obrevo.guest.view.ExceptionView;
import com.obrevo.guest.view.LoadingLayout;
import com.obrevo.guest.view.RatingBarView;
import com.obrevo.guest.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * Acts as its own click, rating, HTTP-callback and refresh listener, so every network reply for
 * this screen arrives in onSuccess/onError and must be told apart by its request code.
 */
public class WaitForAcceptanceFragment extends BasePageFragment implements View.OnClickListener, RatingBarView.OnRatingListener,
                                                                  HttpCenter.XCallBack, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Held so that onCreate registers only once and onDestroy can unregister the same subscriber.
     */
    private EventBus mEventBus;
    private View view;
    private SwipeRefreshLayout mSrl_pending_work_order;
    private RecyclerView mFrag_pending_work_order_list;
    /**
     * Page size sent with every list request; page is 1-based and advanced by load-more.
     */
    private int size = 10;
    private int page = 1; //默认当前页
    /**
     * Set in init just before lazyLoad; until then lazyLoad returns without requesting, since the
     * views and adapter do not exist yet.
     */
    private boolean isPrepared;
    private List<LifeOrderEntity.DataBean.ContentBean> content = new ArrayList<>();
    private Boolean isRefresh = false;
    private LoadingLayout mLoadingLayout;
    private LoginWasSuccessfulEntity.DataBean dataBean;
    /**
     * Backing list shared with the adapter; it is mutated in place and followed by
     * notifyDataSetChanged, so it must stay the same instance.
     */
    private List<InspectionSheetProcessingEntity.DataBean.ListDataBean> inspectionList = new ArrayList<>();
    private InspectionSheetProcessingAdapter inspectionSheetProcessingAdapter;
    /**
     * Set by onRefresh so the next non-empty response clears old rows before appending; it is only
     * reset when a response carries rows.
     */
    private boolean isDropDownRefresh = false;
    private PopupWindow mEvaluationPopWindow;
    private PopupWindow mPopWindow;
    private ListView mListView;
    private TextView mTv_cancel;
    /**
     * Star count chosen in the evaluation popup: 0 means none chosen yet, and it is reset to 0
     * each time the popup opens.
     */
    private int ratingScore;
    private TextView mTvPilotAcceptanceLab;
    private TextView mTvInputNumber;
    /**
     * Trimmed reason text from the evaluation popup, or null if the field was never edited.
     */
    private String inputAcceptanceContent;

    private String dealType;
    private View rootview;
    private TypeOfReportEntity typeOfReportEntity;
    /**
     * Filter arrays rebuilt on every lazyLoad and reused unchanged by load-more, so pages 2 and
     * later use the same filters as page 1.
     */
    private JSONArray property;
    private JSONArray source;
    private JSONArray timeoutState;
    private static JSONArray taskTypeId;
    private String clerkPhone;
    private String clerkId;
    private InspectionSheetProcessingEntity inspectionSheetProcessingEntity;
    /**
     * Set by a filter-change event so the next non-empty response replaces the list instead of
     * appending to it.
     */
    private boolean isWhetherScreen = false;
    /**
     * Starts at 2 and is handed to the adapter in initRecyclerView; lazyLoad later overwrites it
     * from AcceptanceOfWorkActivity, and that value is then sent to the details screen.
     */
    private int viewpagerFragmentPosition = 2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, so registration happens only
        // while the field is still null.
        if (mEventBus == null){
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All view setup and the first load happen in init, which returns the inflated root.
        return init(inflater, container, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button of the phone-list popup is wired to this listener; the check
        // covers the case where that popup has not been built yet.
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (mPopWindow != null){
                    mPopWindow.dismiss();
                }
                break;
        }
    }

    @Override
    public void onRating(Object data, int statu) {
        // Called by the rating bar in the evaluation popup; it records the score for the submit
        // check and shows a matching label. Values 1 to 4 get their own labels, and any other
        // value, such as 5, falls to the last branch.
        mTvPilotAcceptanceLab.setVisibility(View.VISIBLE);
        ratingScore = statu;
        if (statu == 1) {
            mTvPilotAcceptanceLab.setText("非常不满意,各方面都很差");
        } else if (statu == 2) {
            mTvPilotAcceptanceLab.setText("不满意,比较差");
        } else if (statu == 3) {
            mTvPilotAcceptanceLab.setText("一般,需要改善");
        } else if (statu == 4) {
            mTvPilotAcceptanceLab.setText("比较满意,但仍可改善");
        } else {
            mTvPilotAcceptanceLab.setText("非常满意,无可挑剔");
        }
    }


    /**
     * 初始化
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: bindViews fills the fields that the refresh setup, listener and
        // adapter use, and isPrepared must be true before lazyLoad or the first request is
        // skipped.
        view = inflater.inflate(R.layout.patrol_pending_fragment, container, false);
        bindViews(view);
        initSwipeRefreshLayoutSet();
        setListener();
        isPrepared = true; //设置加载状态
        initRecyclerView();
        getIntData();
        lazyLoad();
        return view;
    }

    /**
     * 绑定监听
      */
    private void setListener() {
        mSrl_pending_work_order.setOnRefreshListener(this);
    }

    private void initRecyclerView() {
        // The deal type is read once here for the adapter and for detail intents, while lazyLoad
        // reads the static field afresh on every load.
        dealType = AcceptanceOfWorkActivity.dealType;
        inspectionSheetProcessingAdapter = new InspectionSheetProcessingAdapter(R.layout.item_inspection_sheet_processing, inspectionList, dealType,viewpagerFragmentPosition);
        // isFirstOnly(false) lets the adapter's item animation play again on reused rows, not only
        // on first display.
        inspectionSheetProcessingAdapter.isFirstOnly(false);
        inspectionSheetProcessingAdapter.setLoadMoreView(new CustomLoadMoreView());
        inspectionSheetProcessingAdapter.setEmptyView(ExceptionView.getExceptionView(getActivity(),R.mipmap.all_no_data,"亲，您还没有工单哦～"));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mFrag_pending_work_order_list.setLayoutManager(manager);
        mFrag_pending_work_order_list.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, DensityUtil.dip2px(getActivity(),10), R.color.easy_green));
        mFrag_pending_work_order_list.setAdapter(inspectionSheetProcessingAdapter);

        // Load-more passes the page number as ++page, so it advances before the request; onError
        // steps it back if that request fails. It reuses the stored filter arrays from the last
        // lazyLoad.
        inspectionSheetProcessingAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                DataInterface.getEmployeeReportList(
                        WaitForAcceptanceFragment.this
                        , String.valueOf(AcceptanceOfWorkActivity.villageId)
                        , String.valueOf(AcceptanceOfWorkActivity.workerId)
                        , "3", ++page, size
                        , property
                        ,source //工单来源
                        ,timeoutState
                        , taskTypeId
                );
            }
        }, mFrag_pending_work_order_list);

        //各种点击事件
        inspectionSheetProcessingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child views are matched by id; any other registered child, or an id not listed
                // here, falls through to the default case and opens the detail screen.
                switch (view.getId()) {
                         //试点小区验收评价
                    case R.id.fg_tv_acceptance_evaluation://评价人员
                        pilotPlotAcceptanceEvaluation(position);
                        break;
                    case R.id.fg_tv_invalid_judgement://判定工单无效
                        invalidJudgement("是否确定判定工单无效?", "注: 无效工单不再累计积分", position);
                        break;
                    case R.id.tv_contact_master://电联师傅

                        String masterPhone = inspectionList.get(position).getMasterPhone();

                        // ACTION_DIAL only opens the dialer with the number filled in and places
                        // no call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + masterPhone ));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                    case R.id.tv_reminding_the_list://催单提醒关单
                        String id = inspectionList.get(position).getId();
                        // The reply arrives in onSuccess under the reminder request code and, if
                        // it lists any contacts, opens the phone-list popup.
                        DataInterface.remindingCloseTheWorkList(WaitForAcceptanceFragment.this,
                                "" + AcceptanceOfWorkActivity.villageId,
                                 "" + AcceptanceOfWorkActivity.workerId,
                                id);
                        break;
                    case R.id.tv_shut_down://关单
                        // The close request is sent only after the user confirms in
                        // showDialogWindows, using the activity's static worker id as the master
                        // id.
                        int workerId = AcceptanceOfWorkActivity.workerId;
                        String clickId = inspectionList.get(position).getId();
                        showDialogWindows(clickId,workerId);
                        break;
                    case R.id.iv_telegraph_person://电话提醒责任人
                        String creatorPhone = inspectionList.get(position).getCreatorPhone();
                        Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + creatorPhone ));
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent1);
                        break;
                    case R.id.tv_immediate_treatment://立即处理
                        ToastUtil.show(getActivity(), "立即处理");
                        break;
                    case R.id.tv_backspace_work_list://工单退回
                        String orderId = inspectionList.get(position).getId();
                        // The return-reason screen receives only the order id.
                        Intent intent2 = new Intent(getActivity(), WorkerOrderbackspaceReasonActivity.class);
                        intent2.putExtra("orderId",orderId);
                        startActivity(intent2);
                        break;
                    default://跳入详情界面

                        // Passes row fields as string extras; viewpagerFragmentPosition is turned
                        // into a string and reflects the last lazyLoad.
                        Intent intent3 = new Intent(getActivity(), InspectorWorkDetailsActivity.class);
                        intent3.putExtra("dealType",dealType);
                        intent3.putExtra("viewpagerFragmentPosition",viewpagerFragmentPosition+"");
                        intent3.putExtra("id",inspectionList.get(position).getId());
                        intent3.putExtra("creatorName",inspectionList.get(position).getCreatorName());
                        intent3.putExtra("creatorPhone",inspectionList.get(position).getCreatorPhone());
                        intent3.putExtra("masterJob",inspectionList.get(position).getCreatorRoleName());
                        intent3.putExtra("masterPhone",inspectionList.get(position).getMasterPhone());
                        intent3.putExtra("longTime",inspectionList.get(position).getTimeoutPeriod());
                        startActivity(intent3);
                        break;
                }
            }
        });
    }

    /**
     * 试点小区验收评价
     * @param position
     */
    @SuppressLint("SetTextI18n")
    private void pilotPlotAcceptanceEvaluation(final int position) {
        // Resets the score and reason from any earlier popup, so a new evaluation cannot submit
        // stale values.
        ratingScore = 0;
        inputAcceptanceContent = null;
        LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View popupWindow = LayoutInflater.from(getActivity()).inflate(
                R.layout.pilot_plot_acceptance_evaluation, null);
        mEvaluationPopWindow = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable is needed for the EditText in the popup to take keyboard input.
        mEvaluationPopWindow.setFocusable(true); //设置PopupWindow可获得焦点
        // Dims the host window while the popup is open; the dismiss listener restores full opacity
        // however the popup is closed.
        setBackgroundAlpha(0.5f);
        mEvaluationPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        mEvaluationPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mEvaluationPopWindow.setOutsideTouchable(true);
        mEvaluationPopWindow.setAnimationStyle(R.style.myacceptan_evaluation_anim_style);//设置PopupWindow弹出窗体的动画效果

        RelativeLayout rl_acceptance_evaluation_close = (RelativeLayout) popupWindow.findViewById(R.id.act_rl_acceptance_evaluation_close);
        ImageView act_img_acceptance_evaluation = (ImageView) popupWindow.findViewById(R.id.act_img_acceptance_evaluation);
        TextView act_tv_pilot_plot_acceptance_master_name = (TextView) popupWindow.findViewById(R.id.act_tv_pilot_plot_acceptance_master_name);
        RatingBarView act_pop_evaluate_listview_ratingbar = (RatingBarView) popupWindow.findViewById(R.id.act_pop_evaluate_listview_ratingbar);
        mTvPilotAcceptanceLab = (TextView) popupWindow.findViewById(R.id.act_tv_pilot_plot_acceptance_lab);
        EditText act_et_input_explain = (EditText) popupWindow.findViewById(R.id.act_et_input_explain);
        mTvInputNumber = (TextView) popupWindow.findViewById(R.id.act_tv_input_number);
        TextView act_tv_submit_evaluate = (TextView) popupWindow.findViewById(R.id.act_tv_submit_evaluate);

        // The avatar is loaded only for a non-empty URL; otherwise the view keeps whatever image
        // the layout sets.
        if (inspectionList.get(position).getHeadImg() != null && !"".equals(inspectionList.get(position).getHeadImg())) {
            ImageUtils.loadShowNormalImage(act_img_acceptance_evaluation, inspectionList.get(position).getHeadImg(), R.mipmap.user_default_img, "acceptance");
        }
        act_tv_pilot_plot_acceptance_master_name.setText(inspectionList.get(position).getMasterName());

        //关闭按钮
        rl_acceptance_evaluation_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEvaluationPopWindow.isShowing()) {
                    mEvaluationPopWindow.dismiss();
                }
            }
        });
        //点击提交按钮
        //提交验收评价至服务器
        act_tv_submit_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit rules: no stars shows a prompt. A score of 1 or 2 needs a non-empty
                // reason of at most 100 characters after trimming. Any higher score submits at
                // once, with the reason possibly null. For example, a score of 2 with only spaces
                // typed stores "" and shows the missing-reason prompt.
                if (ratingScore == 0) {
                    ToastUtil.show(getActivity(), "请选择评价的星级");
                } else if (ratingScore == 1 || ratingScore == 2) {
                    if (inputAcceptanceContent != null && !inputAcceptanceContent.isEmpty()) {
                        if (inputAcceptanceContent.trim().length() > 100) {
                            ToastUtil.show(getActivity(), "字数太长");
                        } else {
                            // Uses MyApplication.workerId here, while list loads use
                            // AcceptanceOfWorkActivity.workerId.
                            DataInterface.submitToAcceptanceEvaluation(WaitForAcceptanceFragment.this, inspectionList.get(position).getId(), String.valueOf(MyApplication.workerId), ratingScore, inputAcceptanceContent);
                        }
                    } else {
                        ToastUtil.show(getActivity(), "请填写不满意的原因");
                    }
                } else {
                    DataInterface.submitToAcceptanceEvaluation(WaitForAcceptanceFragment.this, inspectionList.get(position).getId(), String.valueOf(MyApplication.workerId), ratingScore, inputAcceptanceContent);
                }
            }
        });

        // Ratings arrive in this fragment's onRating, which updates ratingScore and
        // mTvPilotAcceptanceLab for this popup.
        act_pop_evaluate_listview_ratingbar.setOnRatingListener(this);
        act_et_input_explain.addTextChangedListener(new TextWatcher() {
            // Holds the text as it was before the change, captured in beforeTextChanged.
            CharSequence input;

            @Override
            public void beforeTextChanged(CharSequence e, int i, int i1, int i2) {
                input = e;
            }

            @Override
            public void onTextChanged(CharSequence e, int i, int i1, int i2) {
                mTvInputNumber.setText(String.format("%d/100", input.length()));
                if (input.length() > 100) {
                    ToastUtil.show(getActivity(), "最多不能超过100字");
                }
                // Stored trimmed on every change, and it stays null until the first edit. The
                // submit check above treats null or empty as a missing reason.
                inputAcceptanceContent = e.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable e) {
            }
        });
        rootview = LayoutInflater.from(getActivity()).inflate(R.layout.patrol_pending_fragment, null);
        mEvaluationPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 判定工单无效
     * @param text
     * @param text2
     * @param position
     */
    private void invalidJudgement(String text,String text2,final int position) {
        // The dialog cannot be dismissed by tapping outside, so the user must press confirm or
        // cancel; only confirm sends the request.
        new MaterialDialog.Builder(getActivity())
            .title(text)
            .titleColor(Color.parseColor("#3E4346"))
            .content(text2)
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
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    //判定工单无效
                    DataInterface.invalidJudgementOrder(WaitForAcceptanceFragment.this, inspectionList.get(position).getId(), String.valueOf(MyApplication.workerId));
                }
            })
            .onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                }
            })
            .show();
    }

    private void getIntData() {
        // Reads the stored login info, but the returned value is not kept here.
        SharedPerferenceUtil.getLoginInfo(getActivity());
    }

    private void bindViews(View view) {
        mSrl_pending_work_order = (SwipeRefreshLayout) view.findViewById(R.id.srl_pending_work_order);
        mFrag_pending_work_order_list = (RecyclerView) view.findViewById(R.id.frag_pending_work_order_list);

    }

    /**
     * 下拉刷新设置
     */
    private void initSwipeRefreshLayoutSet() {
        // The colour scheme cycles through the four listed colours while the refresh spinner
        // turns.
        mSrl_pending_work_order.setSize(SwipeRefreshLayout.DEFAULT);
        mSrl_pending_work_order.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    @Override
    public void onSuccess(String result, int requestCode) {
        // All requests share this callback, so the request code decides which parser runs; codes
        // not listed are ignored.
        switch (requestCode) {
            case DataInterface.request_query_inspection_report_accepted_mark: //获取待审核工单
                try {
                    inspectionSheetProcessingEntity = JsonParserUtil.getSingleBean(result, InspectionSheetProcessingEntity.class);
                    if (inspectionSheetProcessingEntity.getCode() == 0) {
                        inspectionSheetProcessingEntity.getData().getCountData();
                        //判断是否有数据
                        if (inspectionSheetProcessingEntity.getData().getListData() != null
                            && inspectionSheetProcessingEntity.getData().getListData().size() > 0) {
                            // A tab switch, pull-to-refresh or filter change marks the reply as a
                            // fresh load: the old rows are cleared and all three markers reset,
                            // including the activity's static tab flag. Without any of them the
                            // rows are appended as a further page.
                            if (AcceptanceOfWorkActivity.TAB_SELECT_STATU != 0 || isDropDownRefresh ||  isWhetherScreen) { //刷新模式 清空列表

                                AcceptanceOfWorkActivity.TAB_SELECT_STATU = 0;
                                isDropDownRefresh = false;
                                isWhetherScreen = false;
                                inspectionList.clear();
                            }

                            inspectionList.addAll(inspectionSheetProcessingEntity.getData().getListData());
                            // loadMoreComplete re-arms load-more after a page with rows; an empty
                            // page calls loadMoreEnd instead, which stops further load-more
                            // requests.
                            inspectionSheetProcessingAdapter.notifyDataSetChanged();
                            //恢复加载更多功能
                            inspectionSheetProcessingAdapter.loadMoreComplete();
                        } else {
                            //没有数据的时候 结束加载更多
                            inspectionSheetProcessingAdapter.loadMoreEnd();
                        }
                        // The whole parsed response, counts included, is posted to other EventBus
                        // subscribers on every code-0 reply, even an empty one.
                        EventBus.getDefault().post(inspectionSheetProcessingEntity);
                    } else {
                        ToastUtil.show(inspectionSheetProcessingEntity.getMessage());
                    }
                    // Stops the pull-to-refresh spinner for both success and error codes, as long
                    // as parsing did not throw.
                    mSrl_pending_work_order.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case DataInterface.request_invalid_judgement_mark://判定工单无效
                parseInvalidJudgement(result);
                break;
            case DataInterface.request_submit_acceptance_evaluation_mark://现场验收评价
                parseAcceptanceEvaluation(result);
                break;
            case DataInterface.request_work_list_shut_down_mark://关单
                closeWorkListSuccess(result);
                break;
            case DataInterface.request_reminding_close_the_work_list_mark: //催单提醒关单
                remindingCloseWorkList(result);
                break;
        }
    }

    /**
     * 验收评价结果
     * @param result
     */
    private void parseAcceptanceEvaluation(String result) {
        try {
            // On code 0 the popup is closed and the list reloaded; otherwise the server message is
            // shown and the popup stays open for another try.
            CurrentOrderAcceptanceEntity currentOrderAcceptanceEntity = JsonParserUtil.getSingleBean(result,CurrentOrderAcceptanceEntity.class);
            if (currentOrderAcceptanceEntity.getCode() == 0){
                if (mEvaluationPopWindow.isShowing()) {
                    mEvaluationPopWindow.dismiss();
                }
                lazyLoad();
            }else{
                ToastUtil.show(getActivity(),currentOrderAcceptanceEntity.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判定无效工单的结果
     *
     * @param result
     */
    private void parseInvalidJudgement(String result) {
        try {
            InvalidJudgementEntity invalidJudgementEntity = JsonParserUtil.getSingleBean(result, InvalidJudgementEntity.class);
            // On success the list is reloaded from page 1 so the judged order's new state appears.
            if (invalidJudgementEntity.getCode() == 0) {
                //重新加载列表
                lazyLoad();
            } else {
                ToastUtil.show(getActivity(), invalidJudgementEntity.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void remindingCloseWorkList(String result) {
        try {
            RemindingCloseTheWorkListEntity remindingCloseTheWorkListEntity = JsonParserUtil.getSingleBean(result, RemindingCloseTheWorkListEntity.class);
            // The contact popup opens only when the reply has at least one entry; an empty list
            // does nothing.
            if (remindingCloseTheWorkListEntity.getCode() == 0){
                List<RemindingCloseTheWorkListEntity.DataBean> data = remindingCloseTheWorkListEntity.getData();
                if (data != null && data.size() > 0 ){
                    showPopupWindow(data);
                }
            }else{
                ToastUtil.show(remindingCloseTheWorkListEntity.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeWorkListSuccess(String result) {
        try {
            CloseWorkListEntity closeWorkListEntity = JsonParserUtil.getSingleBean(result, CloseWorkListEntity.class);
            // Both outcomes show the server message; only success reloads the list.
            if (closeWorkListEntity.getCode() == 0){
                ToastUtil.show(closeWorkListEntity.getMessage());
                lazyLoad();
            }else{
                ToastUtil.show(closeWorkListEntity.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, int requestCode) {
        // Only list-request failures are handled. Stepping page back undoes the ++page from
        // load-more: if page 3 fails, page becomes 2, and the next load-more asks for 3 again.
        // Page 1 is never lowered.
        if (requestCode == DataInterface.request_query_inspection_report_accepted_mark) {
            if (page > 1) {
                page--;
            }
            mSrl_pending_work_order.setRefreshing(false);
            // loadMoreFail lets the adapter's load-more footer offer another try.
            inspectionSheetProcessingAdapter.loadMoreFail();
            ToastUtil.show(getActivity(), "网络异常");
        }
    }

    @Override
    public void onCancelled(int requestCode) {

    }

    @Override
    protected void lazyLoad() {
        // Skips loading until init has run and the inherited isVisible flag is set, so hidden tabs
        // do not send requests.
        if (!isPrepared || !isVisible) {
            return;
        }
        int whetherUrgent = AcceptanceOfWorkActivity.whetherUrgent;                            //是否关注紧急工单 单体
        int whetherDailyWork = AcceptanceOfWorkActivity.whetherDailyWork;                    //是否关注日常作业  单体
        int outOfTime = AcceptanceOfWorkActivity.outOfTime;                                    //是否关注超时 单体
        int notOutOfTime = AcceptanceOfWorkActivity.notOutOfTime;                            //是否关注未超时 单体
        int isSelfChecking = AcceptanceOfWorkActivity.isSelfChecking;                        //是否是自检 单体
        int isInspector = AcceptanceOfWorkActivity.isInspector;                                //是否是巡检员 单体
        int isEquipment = AcceptanceOfWorkActivity.isEquipment;                                        //是否是设备 单体
        int isEquipmentMaintenance = AcceptanceOfWorkActivity.isEquipmentMaintenance;            //是否是设备保养

        // Each array holds only the filter codes that are switched on. For example, whetherUrgent
        // = 2 and whetherDailyWork = 0 give property [2]; both on give [2, 1]; neither gives an
        // empty array.
        property = new JSONArray();//工单属性
        if (whetherUrgent == 2) {
            property.put(whetherUrgent);//紧急
        }
        if (whetherDailyWork == 1) {
            property.put(whetherDailyWork);//日常作业
        }

        source = new JSONArray();//工单来源
        if (isInspector == 1) {
            source.put(isInspector);//巡检
        }
        if (isSelfChecking == 2) {
            source.put(isSelfChecking);//自检
        }
        if (isEquipment == 3) {
            source.put(isEquipment);//设备
        }
        if (isEquipmentMaintenance == 4) {
            source.put(isEquipmentMaintenance);//设备保养
        }
        timeoutState = new JSONArray();//是否超时
        // Here a value of 0 counts as selected for not-out-of-time, unlike the other filters,
        // which test for a non-zero code.
        if (notOutOfTime == 0) {
            timeoutState.put(notOutOfTime);//未超时
        }
        if (outOfTime == 1) {
            timeoutState.put(outOfTime);//超时
        }
        // Clears the rows at once so stale orders are not shown while the new request is in
        // flight; the null check covers a call before the adapter exists.
        inspectionList.clear();
        if (inspectionSheetProcessingAdapter != null) {
            inspectionSheetProcessingAdapter.notifyDataSetChanged();
        }

        // Task types are only sent when the deal type is "3"; otherwise an empty array goes out.
        taskTypeId = new JSONArray();
        if (AcceptanceOfWorkActivity.dealType.equals("3")){
            taskTypeId =  AcceptanceOfWorkActivity.getTaskTypeId();
        }
        //页码重置为1
        page = 1;
        viewpagerFragmentPosition = AcceptanceOfWorkActivity.viewpagerFragmentPosition;
        // Always requests page 1 with the freshly built filters; the reply is handled in onSuccess
        // under the list request code.
        DataInterface.getEmployeeReportList(this, "" + AcceptanceOfWorkActivity.villageId, "" + AcceptanceOfWorkActivity.workerId, "3", page, size, property, source, timeoutState, taskTypeId);

    }

    /**
     * 下拉刷新时
     */
    @Override
    public void onRefresh() {
        // Marks this load as a refresh so the reply replaces the list; the spinner is set on here
        // and turned off in onSuccess or onError.
        page = 1;
        isDropDownRefresh = true;
        mSrl_pending_work_order.setRefreshing(true);
        lazyLoad();
    }

    /**
     * 解绑
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mEventBus != null) {
            // Unregisters the subscriber registered in onCreate, so events are not delivered to a
            // destroyed fragment.
            mEventBus.unregister(this);
        }
    }

    /**
     * 接收筛选条件变化的事件, 重新加载列表
     * @param  staffWorkListAcceptTwoEntity 实体类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StaffWorkListAcceptTwoEntity staffWorkListAcceptTwoEntity) {
        //页码重置为1
        page = 1;
        // Marks the reply as a filtered load so it replaces rows instead of appending them.
        isWhetherScreen = true;
        lazyLoad();
    }

    /**
     * Builds and shows a bottom popup listing the contacts from a reminder reply; tapping one
     * opens the dialer with that number and closes the popup.
     */
    private void showPopupWindow(List<RemindingCloseTheWorkListEntity.DataBean> data) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View popupWindow = LayoutInflater.from(getActivity()).inflate(
                R.layout.master_worker_phone_list, null);
        mPopWindow = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable lets the popup take touch and back-key input ahead of the page below.
        mPopWindow.setFocusable(true); //设置PopupWindow可获得焦点

        // Dims the page while the popup shows; the dismiss listener restores full opacity.
        setBackgroundAlpha(0.5f);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);

        //设置popupwindow白色背景
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        // Replaces the background set just above with opaque white; outside touches still dismiss
        // the popup because a background is set.
        mPopWindow.setBackgroundDrawable(dw);

        mPopWindow.setAnimationStyle(R.style.mypopwindow_anim_style);//设置PopupWindow弹出窗体的动画效果

        mListView = (ListView)popupWindow.findViewById(R.id.lv_master_worker_list);
        MasterWorkerPhoneAdapter mMasterWorkerPhoneAdapter = new MasterWorkerPhoneAdapter(getActivity(), data);
        // Fixes the list height so the popup does not grow with the data: fewer than 3 entries get
        // 100dp, 3 or more get 240dp and scroll. For example, 2 contacts give 100dp and 5 give
        // 240dp.
        if (data.size() < 3) {//给listview设置高度
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mListView.getLayoutParams();
            params.height = DensityUtil.dip2px(getActivity(),100);
            mListView.setLayoutParams(params);
        }else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mListView.getLayoutParams();
            params.height = DensityUtil.dip2px(getActivity(),240);
            mListView.setLayoutParams(params);
        }

        mListView.getHeight();
        mTv_cancel = (TextView) popupWindow.findViewById(R.id.tv_cancel);
        // The cancel button is handled by this fragment's onClick, which dismisses mPopWindow.
        mTv_cancel.setOnClickListener(this);
        mListView.setAdapter(mMasterWorkerPhoneAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String phone = data.get(position).getPhone();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone ));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                mPopWindow.dismiss();
            }
        });

        View parentView = LayoutInflater.from(getActivity()).inflate(R.layout.patrol_pending_fragment, null);
        mPopWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha)
    {
        // Changes the alpha of the whole host activity window, not only this fragment's views, so
        // every popup that dims must restore 1f when it closes.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 关单询问dialog
     */
    public void showDialogWindows(String orderId,int masterId) {
        // Asks for confirmation before closing an order; tapping outside does not dismiss it, and
        // cancel does nothing.
        new MaterialDialog.Builder(getActivity())
                .title("提示")
                .titleColor(Color.parseColor("#333333"))
                .content("确定要关单吗？")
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
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The close request is sent only when
                        // BaseActivity.isInterfaceDoubleClick() returns true; the reply goes to
                        // closeWorkListSuccess.
                        if (BaseActivity.isInterfaceDoubleClick()) {
                            DataInterface.closeWorkList(WaitForAcceptanceFragment.this, orderId, masterId + "");
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .show();
    }
}
