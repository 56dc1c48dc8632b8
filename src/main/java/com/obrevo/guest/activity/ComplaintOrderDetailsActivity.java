/*
 * Shows one complaint work order fetched by the "repairId" extra, lets the worker start handling
 * it, reply to it, follow it up or hand it over, and counts down the time left before it times
 * out. initData sends the details request with this activity as the callback, and onSuccess sends
 * the result by callbackCode either to parseOrderDetails, which fills the views and picks the
 * visible panel, or to complaintOrderStartDeal. For orders in state 2 or 3 that have not timed out
 * and are not followed, parseOrderDetails sets the timer field, and the runnable lowers it once a
 * second through the Handler, formatting it with formatLongToTimeStr. A start-deal response is
 * posted on EventBus, and this activity subscribes to that same event type, so every registered
 * instance finishes. EventBus is registered in onStart and unregistered in onDestroy, where
 * pending countdown ticks are also removed.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obrevo.guest.R;
import com.obrevo.guest.adapter.ComplaintWanderAboutAdapter;
import com.obrevo.guest.adapter.ReportWorkOrdersDetailsAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.ComplaintOrderStartDealEntity;
import com.obrevo.guest.entity.OwnerOrderDetailsEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.ListViewForScrollView;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.AccurateHeightGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//投诉工单详情
public class ComplaintOrderDetailsActivity extends BaseActivity implements View.OnClickListener, HttpCenter.XCallBack {
    private FrameLayout mFl_fragmelayout;
    private LinearLayout mAct_complaint_details_ll_back;
    private View mView_line;
    private ScrollView mAct_complaint_details_nsv_details;
    private TextView mAct_complaint_details_tv_community_name;
    private TextView mTv_overtime_countdown;
    private LinearLayout mLl_all_time;
    private TextView mTv_hour;
    private TextView mTv_minute;
    private TextView mTv_second;
    /**
     * The status view shows the timeout text, and the isfollow view is shown instead of the
     * countdown when the order is followed.
     */
    private TextView mAct_complaint_details_tv_status, mAct_complaint_details_tv_isfollow;
    private TextView mAct_complaint_have_questions_tv_people;
    private TextView mAct_complaint_details_tv_master_name;
    private TextView mAct_complaint_details_phone;
    private TextView mAct_complaint_details_tv_description;
    private AccurateHeightGridView mAct_complaint_details_ghv_img;
    private LinearLayout mAct_complaint_details_bottom_button;
    private TextView mAct_complaint_details_tv_back;
    private TextView mAct_complaint_details_tv_follow_up;
    private TextView mAct_complaint_details_tv_refer_to;
    private ListViewForScrollView mRcv_complaint_details_list;
    /**
     * Stays null until a details response parses, and every button handler and the start-deal
     * dialog read the order id from it.
     */
    private OwnerOrderDetailsEntity ownerOrderDetailsEntity;
    /**
     * Image URLs built in parseOrderDetails from the order's images, with bare file names turned
     * into full download URLs.
     */
    private List<String> mPicList = new ArrayList<>();
    private LinearLayout mAct_complaint_order_details_ll_start_deal;//开始处理
    private LinearLayout mAct_complaint_order_ll_time;
    private EventBus mEventBus;
    private SparseArray<CountDownTimer> countDownCounters;
    /**
     * mHour, mMin and mSecond are scratch results of formatLongToTimeStr, overwritten on every
     * countdown tick.
     */
    private int mHour;
    private int mMin;
    private int mSecond;

    /**
     * Seconds left before the order times out, set by parseOrderDetails and lowered by one on each
     * tick of the runnable.
     */
    private long timer;
    private Handler hander = new Handler();
    /**
     * One countdown tick, run on the main thread by the Handler. It depends on formatLongToTimeStr
     * joining its parts with the same full-width colon used in the split below. For example, timer
     * 3725 drops to 3724, which formats as 1：2：4 and shows as 01, 02 and 04.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            timer--;//每秒减一
            String[] times = formatLongToTimeStr(timer).split("：");//通过“：”进行分割得到时 分 秒的数组
            for (int i = 0; i < times.length; i++) {

                if (i == 0) {
                    int hours = Integer.parseInt(times[0]);
                    // Numbers below 10 get a leading zero, so every field always shows two digits.
                    if (hours < 10) {
                        mTv_hour.setText("0" + hours);
                    } else {
                        mTv_hour.setText(times[0]);
                    }
                }
                if (i == 1) {
                    int minute = Integer.parseInt(times[1]);
                    if (minute < 10) {
                        mTv_minute.setText("0" + minute);
                    } else {
                        mTv_minute.setText(times[1]);
                    }

                }
                if (i == 2) {
                    int second = Integer.parseInt(times[2]);
                    if (second < 10) {
                        mTv_second.setText("0" + second);
                    } else {
                        mTv_second.setText(times[2]);
                    }

                }
            }
            // Once timer reaches 0 no further tick is posted, and the call to formatLongToTimeStr
            // with 0 has already hidden the time row.
            if (timer > 0) {//大于0继续刷新主线程
                hander.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_order_details);
        // Views have to be bound before listeners are attached, and before the request whose
        // callback writes into them.
        bindViews();
        initListener();
        initData();
    }

    private void initData() {
        String repair = getIntent().getStringExtra("repairId");
        // With a missing or empty id no request is sent, so the screen keeps its layout defaults
        // and the buttons have no order to act on.
        if (repair != null && !repair.isEmpty()) {
            DataInterface.ownerOrderDetailsList(this, repair);
        }
    }

    private void initListener() {
        mAct_complaint_details_ll_back.setOnClickListener(this);//back
        mAct_complaint_details_tv_back.setOnClickListener(this);//回复
        mAct_complaint_details_tv_follow_up.setOnClickListener(this);//follow_up
        mAct_complaint_details_tv_refer_to.setOnClickListener(this);//refer_to
        mAct_complaint_order_details_ll_start_deal.setOnClickListener(this);//开始处理
        // Makes the back layout focusable and gives it the first focus when the screen opens.
        mAct_complaint_details_ll_back.setFocusable(true);
        mAct_complaint_details_ll_back.setFocusableInTouchMode(true);
        mAct_complaint_details_ll_back.requestFocus();
    }

    private void bindViews() {
        mFl_fragmelayout = (FrameLayout) findViewById(R.id.fl_fragmelayout);
        mAct_complaint_details_ll_back = (LinearLayout) findViewById(R.id.act_complaint_details_ll_back);
        mView_line = (View) findViewById(R.id.view_line);
        mAct_complaint_details_nsv_details = (ScrollView) findViewById(R.id.act_complaint_details_nsv_details);
        mAct_complaint_details_tv_community_name = (TextView) findViewById(R.id.act_complaint_details_tv_community_name);
        mTv_overtime_countdown = (TextView) findViewById(R.id.tv_overtime_countdown);
        mLl_all_time = (LinearLayout) findViewById(R.id.ll_all_time);
        mTv_hour = (TextView) findViewById(R.id.tv_hour);
        mTv_minute = (TextView) findViewById(R.id.tv_minute);
        mTv_second = (TextView) findViewById(R.id.tv_second);
        mAct_complaint_have_questions_tv_people = (TextView) findViewById(R.id.act_complaint_have_questions_tv_people);
        mAct_complaint_details_tv_master_name = (TextView) findViewById(R.id.act_complaint_details_tv_master_name);
        mAct_complaint_details_phone = (TextView) findViewById(R.id.act_complaint_details_phone);
        mAct_complaint_details_tv_description = (TextView) findViewById(R.id.act_complaint_details_tv_description);
        mAct_complaint_details_ghv_img = (AccurateHeightGridView) findViewById(R.id.act_complaint_details_ghv_img);
        mRcv_complaint_details_list = (ListViewForScrollView) findViewById(R.id.rcv_complaint_details_list);
        mAct_complaint_details_bottom_button = (LinearLayout) findViewById(R.id.act_complaint_details_bottom_button);
        mAct_complaint_details_tv_back = (TextView) findViewById(R.id.act_complaint_details_tv_back);
        mAct_complaint_details_tv_follow_up = (TextView) findViewById(R.id.act_complaint_details_tv_follow_up);
        mAct_complaint_details_tv_refer_to = (TextView) findViewById(R.id.act_complaint_details_tv_refer_to);
        mAct_complaint_details_tv_status = (TextView) findViewById(R.id.act_complaint_details_tv_status);
        mAct_complaint_order_details_ll_start_deal = (LinearLayout) findViewById(R.id.act_complaint_order_details_ll_start_deal);
        mAct_complaint_order_ll_time = (LinearLayout) findViewById(R.id.act_complaint_order_details_ll_time);
        mAct_complaint_details_tv_isfollow = (TextView) findViewById(R.id.act_complaint_details_tv_isfollow);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_complaint_details_ll_back:
                this.finish();
                break;
            // Opens the reply screen for this order. The id becomes a string by concatenation with
            // an empty string.
            case R.id.act_complaint_details_tv_back:
                Intent intent = new Intent(this, ComplaintReplyActivity.class);
                intent.putExtra("repairId", ownerOrderDetailsEntity.getData().getId() + "");
                startActivity(intent);
                break;
            case R.id.act_complaint_details_tv_follow_up:
                // The follow-up and hand-over cases send the same order fields and differ only in
                // the enter value.
                Intent intentfollow = new Intent(this, ComplaintCompleteSubmitToActivity.class);
                intentfollow.putExtra("enter", 2);//0是去完成   1是转交   2是跟进
                intentfollow.putExtra("repairId", ownerOrderDetailsEntity.getData().getId() + "");
                intentfollow.putExtra("taskTypeId", ownerOrderDetailsEntity.getData().getTaskTypeId() + "");
                intentfollow.putExtra("taskTypeName", ownerOrderDetailsEntity.getData().getTaskTypeName());
                intentfollow.putExtra("secondTypeId", ownerOrderDetailsEntity.getData().getSecondTypeId() + "");
                intentfollow.putExtra("secondTypeName", ownerOrderDetailsEntity.getData().getSecondTypeName());
                startActivity(intentfollow);
                break;
            case R.id.act_complaint_details_tv_refer_to:
                Intent intentReferTo = new Intent(this, ComplaintCompleteSubmitToActivity.class);
                intentReferTo.putExtra("enter", 1);//0是去完成   1是转交   2是跟进
                intentReferTo.putExtra("repairId", ownerOrderDetailsEntity.getData().getId() + "");
                intentReferTo.putExtra("taskTypeId", ownerOrderDetailsEntity.getData().getTaskTypeId() + "");
                intentReferTo.putExtra("taskTypeName", ownerOrderDetailsEntity.getData().getTaskTypeName());
                intentReferTo.putExtra("secondTypeId", ownerOrderDetailsEntity.getData().getSecondTypeId() + "");
                intentReferTo.putExtra("secondTypeName", ownerOrderDetailsEntity.getData().getSecondTypeName());
                startActivity(intentReferTo);
                break;
            case R.id.act_complaint_order_details_ll_start_deal:
                showArriveConfirmDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen comes back to the foreground. The null check registers
        // only once, because registering the same subscriber twice makes EventBus throw.
        if (mEventBus == null) {
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending tick, so the countdown stops updating views after the activity is
        // destroyed.
        hander.removeCallbacks(runnable);
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
    }

    /**
     * Delivered on the main thread. Any posted ComplaintOrderStartDealEntity closes this screen,
     * including the one this activity posts itself after a start-deal response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ComplaintOrderStartDealEntity event) {
        this.finish();
    }

    /**
     * Asks for confirmation before starting to handle the order. Only the positive button sends a
     * request, using the global worker id and this order's id.
     */
    private void showArriveConfirmDialog() {
        new MaterialDialog.Builder(this)
                .title("提示")
                .titleColor(Color.parseColor("#333333"))
                .iconRes(R.mipmap.common_alert)
                .maxIconSize(70)
                .content("是否要处理此工单?")
                .contentColor(Color.parseColor("#333333"))
                .positiveText("确定")
                .positiveColor(Color.parseColor("#019fd9"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .negativeText("取消")
                .negativeColor(Color.parseColor("#cccccc"))

                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        String orderId = ownerOrderDetailsEntity.getData().getId() + "";
                        DataInterface.startDealComplaintOrder(ComplaintOrderDetailsActivity.this, String.valueOf(MyApplication.workerId), String.valueOf(orderId));
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                })
                .show();
    }

    @Override
    public void onSuccess(String json, int callbackCode) {
        // Callback codes other than these two are ignored.
        switch (callbackCode) {
            case DataInterface.request_get_owner_order_details_mark://投诉工单详情
                parseOrderDetails(json);
                break;
            case DataInterface.request_complaint_order_start_deal_mark://开始处理
                complaintOrderStartDeal(json);
                break;
        }
    }

    /**
     * Both a zero and a non-zero result code post the bean and close the screen, and a non-zero
     * code first shows the server message. If parsing throws, only the stack trace is printed and
     * the screen stays open.
     */
    private void complaintOrderStartDeal(String json) {
        try {
            ComplaintOrderStartDealEntity bean = JsonParserUtil.getSingleBean(json, ComplaintOrderStartDealEntity.class);
            if (bean.getCode() == 0) {
                EventBus.getDefault().post(bean);
                this.finish();
            } else {
                ToastUtil.show(this, bean.getMessage());
                EventBus.getDefault().post(bean);
                this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the whole screen from one details response. A non-zero code leaves the views
     * untouched. Any exception, such as a date that fails to parse, stops filling partway through
     * and is only printed.
     */
    private void parseOrderDetails(String json) {
        try {
            ownerOrderDetailsEntity = JsonParserUtil.getSingleBean(json, OwnerOrderDetailsEntity.class);
            if (ownerOrderDetailsEntity.getCode() == 0){
                OwnerOrderDetailsEntity.DataBean dataBean = ownerOrderDetailsEntity.getData();
                mAct_complaint_details_tv_community_name.setText(dataBean.getHouseInfo());

                int dealState = dataBean.getDealState();
                // The timeout and countdown logic runs only for states 2 and 3. A server timeout
                // flag of 1 takes priority over the follow flag, and the follow flag takes
                // priority over the local countdown.
                if (dealState == 2 || dealState == 3) {
                    if (dataBean.getOperateTimeout() == 1) {
                        mAct_complaint_order_ll_time.setVisibility(View.GONE);
                        mAct_complaint_details_tv_status.setVisibility(View.VISIBLE);
                        mAct_complaint_details_tv_status.setText("工单超时");
                    } else {
                        if (dataBean.getIsFollow() == 1) {
                            mAct_complaint_details_tv_isfollow.setVisibility(View.VISIBLE);
                            mAct_complaint_order_ll_time.setVisibility(View.GONE);
                            mAct_complaint_details_tv_status.setVisibility(View.GONE);
                        }else {
                            mAct_complaint_details_tv_isfollow.setVisibility(View.GONE);
                            mAct_complaint_details_tv_status.setVisibility(View.GONE);
                            mAct_complaint_order_ll_time.setVisibility(View.VISIBLE);
                            countDownCounters = new SparseArray<>();
                            // The creation date is read as yyyy-MM-dd HH:mm:ss in the device's
                            // default time zone.
                            String timeCount = dataBean.getCreateDate();
                            //time为创建时间变成毫秒的格式
                            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            long time = sdf.parse(timeCount).getTime();
                            // The deadline is 24 hours after creation. For an order created 23h30m
                            // ago, 86,400,000 − 84,600,000 = 1,800,000 ms, which integer division
                            // turns into 1800 seconds. After more than 24 hours the value is
                            // negative and the timeout text is shown.
                            timer = 24 * 60 * 60 * 1000 - (System.currentTimeMillis() - time);
                            timer = timer / 1000;//剩余的秒数
                            if (timer > 0) {
                                // The first tick runs one second later, so until then the hour,
                                // minute and second views keep their layout text.
                                hander.postDelayed(runnable, 1000);
                            }else {
                                mAct_complaint_order_ll_time.setVisibility(View.GONE);
                                mAct_complaint_details_tv_status.setVisibility(View.VISIBLE);
                                mAct_complaint_details_tv_status.setText("工单超时");
                            }
                        }
                    }
                }

                //1待分配   2待处理   3已分配
                if (dealState == 2) {
                    mAct_complaint_order_details_ll_start_deal.setVisibility(View.VISIBLE);
                    mAct_complaint_details_bottom_button.setVisibility(View.GONE);
                } else if (dealState == 3) {
                    mAct_complaint_order_details_ll_start_deal.setVisibility(View.GONE);
                    mAct_complaint_details_bottom_button.setVisibility(View.VISIBLE);
                } else {
                    mAct_complaint_order_details_ll_start_deal.setVisibility(View.GONE);
                    mAct_complaint_details_bottom_button.setVisibility(View.GONE);
                }

                //投诉人信息
                mAct_complaint_details_tv_master_name.setText(dataBean.getOwnerName());
                mAct_complaint_details_phone.setText(dataBean.getMobile());

                //投诉内容及图片
                mAct_complaint_details_tv_description.setText(dataBean.getRemark());

                // An entry containing neither "https" nor "http" is taken as a stored file name
                // and wrapped into a download URL. Any other entry is used as it is.
                for (String s : dataBean.getImages()) {
                    if (!s.contains("https") && !s.contains("http")) {
                        mPicList.add("https://files.example/master/master/files/download?filename=" + s + "&type=1");
                    } else {
                        mPicList.add(s);
                    }
                }
                if (mPicList != null && mPicList.size() > 0) {
                    ReportWorkOrdersDetailsAdapter reportWorkOrdersDetailsAdapter = new ReportWorkOrdersDetailsAdapter(this, mPicList);
                    mAct_complaint_details_ghv_img.setAdapter(reportWorkOrdersDetailsAdapter);
                } else {
                    // With no images the grid is hidden completely.
                    mAct_complaint_details_ghv_img.setVisibility(View.GONE);
                }

                //工单流转
                if (dataBean.getFlows()!=null&&dataBean.getFlows().size()>0){
                    ComplaintWanderAboutAdapter complaintWanderAboutAdapter = new ComplaintWanderAboutAdapter(this, dataBean.getFlows());
                    mRcv_complaint_details_list.setAdapter(complaintWanderAboutAdapter);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Network failures and cancellations are ignored, so the screen keeps whatever it showed
     * before.
     */
    @Override
    public void onError(Throwable ex, int callbackCode) {

    }

    @Override
    public void onCancelled(int callbackCode) {

    }

    /**
     * Splits a count of seconds into hours, minutes and seconds joined by full-width colons,
     * without zero padding. For example, 3724 gives 62 minutes and 4 seconds, then 1 hour and 2
     * minutes, so the result is 1：2：4. It also hides the time row when all three parts are zero,
     * so it has to run on the main thread.
     */
    public String formatLongToTimeStr(Long l) {//传一个秒的int值进去
        mSecond = l.intValue();//把LONG变成int类型
        // Exactly 60 also carries over, so 60 seconds becomes 1 minute and 0 seconds rather than 0
        // and 60.
        if (mSecond > 60 || mSecond == 60) {//如果剩余的秒数大于等于60
            mMin = mSecond / 60;
            mSecond = mSecond % 60;//剩余的秒数

        } else {//小于60直接为0
            mMin = 0;
        }
        if (mMin > 60 || mMin == 60) {
            mHour = mMin / 60;
            mMin = mMin % 60;
        } else {
            mHour = 0;
        }

        String strtime = mHour + "：" + mMin + "：" + mSecond;//得到时 分 秒  显示

        Log.e("TAG", "strtime==" + strtime);
        if (mHour == 0 && mMin == 0 && mSecond == 0) {
            mLl_all_time.setVisibility(View.GONE);//倒计时结束 隐藏倒计时栏
        }
        return strtime;//得到时 分 秒  显示
    }
}
