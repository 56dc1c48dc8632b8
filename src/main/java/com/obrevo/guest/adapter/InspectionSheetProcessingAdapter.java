/*
 * Binds inspection work-order rows in a list and runs a per-row countdown to each order's
 * deadline. convert picks which action buttons show from dealType and the page position fixed at
 * construction. It then calls getTimeOutState, fills the text fields and registers child click
 * targets. getTimeOutState shows either a fixed state label or the countdown area, and for an
 * order not yet flagged as timed out it hands off to getTimeType to start a CountDownTimer. Timers
 * live in countDownCounters keyed by the hash of the row's countdown TextView, so each rebind of a
 * recycled row first cancels the timer that row was running.
 */
package com.obrevo.guest.adapter;

import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.InspectionSheetProcessingEntity;
import com.obrevo.guest.utils.TimeTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class InspectionSheetProcessingAdapter extends BaseQuickAdapter<InspectionSheetProcessingEntity.DataBean.ListDataBean, BaseViewHolder> {

    /**
     * Compared as a string: "1" and "2" pick their own button schemes, and any other value picks
     * the third; it is fixed for the adapter's life.
     */
    private String dealType;
    /**
     * Page index that, with dealType, chooses which action buttons show; it is also fixed once
     * constructed.
     */
    private int viewpagerSelectPosition;
    /**
     * Running timers, one per countdown view, keyed by that view's hashCode; put replaces an entry
     * when a row is rebound, and this class never removes entries.
     */
    private final SparseArray<CountDownTimer> countDownCounters;
    private TextView mTv_down_time;

    public InspectionSheetProcessingAdapter(int layoutResId, @Nullable List<InspectionSheetProcessingEntity.DataBean.ListDataBean> data, String dealType, int viewpagerSelectPosition) {
        super(layoutResId, data);
        this.dealType = dealType;
        this.viewpagerSelectPosition = viewpagerSelectPosition;
        // Starts empty; no timer runs until convert binds a row whose order still has time left.
        countDownCounters = new SparseArray<>();
    }

    /**
     * Called for each bound row; it sets button visibility first, then the timeout state, then the
     * field text and click registration, all inside one try.
     */
    @Override
    protected void convert(BaseViewHolder helper, InspectionSheetProcessingEntity.DataBean.ListDataBean item) {
        // Any exception stops the rest of this bind and is only printed. That includes a null
        // dealType or a non-numeric timeoutPeriod thrown up from getTimeType, and the row then
        // keeps whatever the earlier steps or a previous bind left.
        try {
            // This block only sets buttons to VISIBLE, apart from the pair swapped by complete on
            // page 1; it never hides a button shown on an earlier bind.
            if (dealType.equals("1")) {
                if (viewpagerSelectPosition == 0) {
                    ((TextView) helper.getView(R.id.tv_immediate_treatment)).setVisibility(View.VISIBLE);
                } else if (viewpagerSelectPosition == 1) {
                    // A complete value of -1 swaps in the processing-completion button; any other
                    // value shows the order-sheet button, with its label chosen below.
                    if (item.getComplete() == -1) {//切换成处理完成的布局
                        ((TextView) helper.getView(R.id.tv_order_sheet_process)).setVisibility(View.GONE);
                        ((TextView) helper.getView(R.id.tv_processing_completion)).setVisibility(View.VISIBLE);
                    } else {//切换成原始布局
                        ((TextView) helper.getView(R.id.tv_processing_completion)).setVisibility(View.GONE);
                        ((TextView) helper.getView(R.id.tv_order_sheet_process)).setVisibility(View.VISIBLE);
                        // complete 1 labels the button "其他"; every other value except -1, such as
                        // 0, labels it "联系施工方".
                        if (item.getComplete() == 1) {
                            helper.setText(R.id.tv_order_sheet_process, "其他");
                        } else {
                            helper.setText(R.id.tv_order_sheet_process, "联系施工方");
                        }
                    }

                } else if (viewpagerSelectPosition == 2) {
                    ((TextView) helper.getView(R.id.tv_reminding_the_list)).setVisibility(View.VISIBLE);
                } else if (viewpagerSelectPosition == 3) {
                    ((TextView) helper.getView(R.id.tv_view_details)).setVisibility(View.VISIBLE);
                }

            } else if (dealType.equals("2")) {
                // For dealType "2", any position beyond 2 falls through to the view-details
                // button, whereas dealType "1" shows nothing for unmatched positions.
                if (viewpagerSelectPosition == 0) {
                    ((TextView) helper.getView(R.id.tv_transfer_work_list)).setVisibility(View.VISIBLE);
                } else if (viewpagerSelectPosition == 1) {
                    ((TextView) helper.getView(R.id.tv_urge_work_list)).setVisibility(View.VISIBLE);
                } else if (viewpagerSelectPosition == 2) {
                    //积分开启时显示评判按钮
                    if (MyApplication.isOpenIntegral == 1) {
                        ((TextView) helper.getView(R.id.tv_backspace_work_list)).setVisibility(View.VISIBLE);
                        // With the integral flag on, the back button is joined by the two
                        // judgement buttons instead of the shut-down button.
                        TextView fg_tv_invalid_judgement = helper.getView(R.id.fg_tv_invalid_judgement);
                        TextView fg_tv_acceptance_evaluation = helper.getView(R.id.fg_tv_acceptance_evaluation);
                        fg_tv_invalid_judgement.setVisibility(View.VISIBLE);
                        fg_tv_acceptance_evaluation.setVisibility(View.VISIBLE);
                    } else {
                        ((TextView) helper.getView(R.id.tv_backspace_work_list)).setVisibility(View.VISIBLE);
                        ((TextView) helper.getView(R.id.tv_shut_down)).setVisibility(View.VISIBLE);
                    }
                } else {
                    ((TextView) helper.getView(R.id.tv_view_details)).setVisibility(View.VISIBLE);
                }
            } else {
                // Any dealType other than "1" and "2" shows only view details on page 0, and
                // contact-master plus view details on every other page.
                if (viewpagerSelectPosition == 0) {
                    ((TextView) helper.getView(R.id.tv_view_details)).setVisibility(View.VISIBLE);
                } else if (viewpagerSelectPosition == 1) {
                    ((TextView) helper.getView(R.id.tv_contact_master)).setVisibility(View.VISIBLE);
                    ((TextView) helper.getView(R.id.tv_view_details)).setVisibility(View.VISIBLE);
                } else if (viewpagerSelectPosition == 2) {
                    ((TextView) helper.getView(R.id.tv_contact_master)).setVisibility(View.VISIBLE);
                    ((TextView) helper.getView(R.id.tv_view_details)).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) helper.getView(R.id.tv_contact_master)).setVisibility(View.VISIBLE);
                    ((TextView) helper.getView(R.id.tv_view_details)).setVisibility(View.VISIBLE);
                }
            }

            //待接单,待处理任务，待审核
            getTimeOutState(helper, item);
            TextView tv_contact_master = (TextView) helper.getView(R.id.tv_contact_master);


            // The raw server string is shown as is; getTimeType parses this same string as the
            // start time for state-1 deadlines.
            helper.setText(R.id.grab_order_list_item_tv_create_time, item.getCreateDate());
            //工单属性 1日常工单，其他为紧急工单
            if (item.getProperty() == 1) {
                helper.setText(R.id.tv_properties_of_work_sheet, "(日常工单)");
            } else {
                helper.setText(R.id.tv_properties_of_work_sheet, "(紧急工单)");
            }

            //工单来源 1巡查计划，2自检报事，3设备巡检，4设备维保
            int source = item.getSource();
            // Source values outside 1 to 4 set no text, so a recycled row keeps the source label
            // of the item it showed before.
            if (source == 1) {
                helper.setText(R.id.tv_source_of_work, "巡查计划");
            } else if (source == 2) {
                helper.setText(R.id.tv_source_of_work, "自检报事");
            } else if (source == 3) {
                helper.setText(R.id.tv_source_of_work, "设备巡检");
            } else if (source == 4) {
                helper.setText(R.id.tv_source_of_work, "设备维保");
            }

            // Child ids are registered on every bind so the adapter's item-child click listener
            // receives taps on them; they are registered whether or not the visibility rules above
            // showed them.
            helper.addOnClickListener(R.id.tv_contact_master);

            helper.addOnClickListener(R.id.iv_telegraph_person);
            //立即处理
            helper.addOnClickListener(R.id.tv_immediate_treatment);
            //点击展开隐藏布局
            helper.addOnClickListener(R.id.rl_properties_of_work_sheet);
            helper.addOnClickListener(R.id.tv_report_master);

            //上报人
            helper.addOnClickListener(R.id.tv_report_master_name);
            helper.addOnClickListener(R.id.tv_report_master_identity);

            //点位
            helper.addOnClickListener(R.id.rl_point_to_point);
            //上报时间
            helper.addOnClickListener(R.id.rl_reporting_time);
            //上报内容
            helper.addOnClickListener(R.id.rl_reporting_content);

            //处理完成
            helper.addOnClickListener(R.id.tv_processing_completion);
            //转派
            helper.addOnClickListener(R.id.tv_transfer_work_list);
            //关闭工单
            helper.addOnClickListener(R.id.tv_shut_down);
            //退回工单
            helper.addOnClickListener(R.id.tv_backspace_work_list);
            helper.addOnClickListener(R.id.tv_urge_work_list);
            //查看详情
            helper.addOnClickListener(R.id.tv_view_details);

            //催单
            helper.addOnClickListener(R.id.tv_reminding_the_list);
            helper.addOnClickListener(R.id.fg_tv_invalid_judgement);
            helper.addOnClickListener(R.id.fg_tv_acceptance_evaluation);

            //上报人
            helper.setText(R.id.tv_report_master_name, item.getCreatorName());
            // A null role name shows as "(null)" because of string concatenation.
            helper.setText(R.id.tv_report_master_identity, "(" + item.getCreatorRoleName() + ")");

            //点位
            helper.setText(R.id.tv_report_address, item.getPointName());

            //上报时间
            helper.setText(R.id.tv_report_time, item.getCreateDate());

            //上报内容
            helper.setText(R.id.tv_report_content, item.getRemark());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //dealState: 1待接单, 2处理中, 3待审核, 4已完成
    //orderTimeout / dealTimeout / auditTimeout: 0未超时(显示倒计时) 其他为已超时
    private void getTimeOutState(BaseViewHolder helper, InspectionSheetProcessingEntity.DataBean.ListDataBean item) {

        // Cancelling the timer held for this row's countdown view comes first. A recycled row
        // therefore stops ticking for its previous item even when the new item needs no countdown,
        // as with a timed-out flag or state 4.
        CountDownTimer oldTimer = countDownCounters.get(helper.getView(R.id.tv_down_time).hashCode());
        if (oldTimer != null) {
            oldTimer.cancel();
        }

        //待接单
        if (item.getDealState() == 1) {

            // Each state branch looks up the same two views, the countdown container and the
            // single-label view, and shows one of them.
            LinearLayout ll_time_out_state = (LinearLayout) helper.getView(R.id.ll_time_out_state);
            TextView tv_order_state = (TextView) helper.getView(R.id.tv_order_state);

            //待接单
            if (item.getOrderTimeout() == 0) {
                // orderTimeout 0 means time remains, so the countdown area shows and getTimeType
                // starts the timer.
                tv_order_state.setVisibility(View.GONE);
                ll_time_out_state.setVisibility(View.VISIBLE);
                getTimeType(helper, item);
            } else if (item.getOrderTimeout() == 1) {//接单超时
                // Only the value 1 counts as timed out for state 1; any other nonzero orderTimeout
                // leaves both views as the previous bind left them.
                tv_order_state.setVisibility(View.VISIBLE);
                ll_time_out_state.setVisibility(View.GONE);
                helper.setText(R.id.tv_order_state, "接单超时");
            }
        } else if (item.getDealState() == 2) {

            LinearLayout ll_time_out_state = (LinearLayout) helper.getView(R.id.ll_time_out_state);
            TextView tv_order_state = (TextView) helper.getView(R.id.tv_order_state);
            //待处理任务
            if (item.getDealTimeout() == 0) {
                // For states 2 and 3, any nonzero timeout flag counts as timed out, unlike state
                // 1, which checks for exactly 1.
                ll_time_out_state.setVisibility(View.VISIBLE);
                tv_order_state.setVisibility(View.GONE);
                getTimeType(helper, item);
            } else {
                //处理超时
                ll_time_out_state.setVisibility(View.GONE);
                tv_order_state.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_order_state, "处理超时");
            }

        } else if (item.getDealState() == 3) {

            LinearLayout ll_time_out_state = (LinearLayout) helper.getView(R.id.ll_time_out_state);
            TextView tv_order_state = (TextView) helper.getView(R.id.tv_order_state);
            //待审核
            if (item.getAuditTimeout() == 0) {
                ll_time_out_state.setVisibility(View.VISIBLE);
                tv_order_state.setVisibility(View.GONE);
                getTimeType(helper, item);
            } else {
                //审核超时
                ll_time_out_state.setVisibility(View.GONE);
                tv_order_state.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_order_state, "审核超时");
            }
        } else if (item.getDealState() == 4) {

            LinearLayout ll_time_out_state = (LinearLayout) helper.getView(R.id.ll_time_out_state);
            TextView tv_order_state = (TextView) helper.getView(R.id.tv_order_state);
            //已完成
            ll_time_out_state.setVisibility(View.GONE);
            // Completed orders never get a timer, and the cancel above already stopped any timer
            // left on this row; dealState values outside 1 to 4 change neither view.
            tv_order_state.setVisibility(View.VISIBLE);
            tv_order_state.setText("已完成");
        }


    }

    // 按处理状态启动倒计时，到期后显示对应的超时状态
    public void getTimeType(final BaseViewHolder helper, final InspectionSheetProcessingEntity.DataBean.ListDataBean item) {
        // Only ParseException from a malformed date is caught here. A NumberFormatException from
        // timeoutPeriod reaches the caller, and convert's catch prints it.
        try {
            // The server strings are read as UTC+8 wall time, so the device's own zone does not
            // shift the computed deadline.
            SimpleDateFormat sft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sft.setTimeZone(TimeZone.getTimeZone("GMT+08"));

            // The three state branches differ only in their start time: state 1 counts from
            // createDate, state 2 from ordersTime and state 3 from finishDate. Other states do
            // nothing here.
            if (item.getDealState() == 1) {
                Date date1 = sft.parse(item.getCreateDate());
                long time1 = date1.getTime();
                Log.e("TAG", "时间==" + time1);
                // timeoutPeriod holds minutes as a string; for example, "30" gives 30 × 60,000 =
                // 1,800,000 ms.
                long detTime = Long.parseLong(item.getTimeoutPeriod()) * (60 * 1000);
                // The deadline is start + period + 5,000 ms. With start 10:00:00 and period "30",
                // the deadline is 10:30:05, so at 10:20:00 the duration is 605,000 ms.
                long time = time1 + detTime + 5000;
                Long duration = time - System.currentTimeMillis();
                // This second cancel covers calls to this public method that do not come through
                // getTimeOutState.
                CountDownTimer countDownTimer = countDownCounters.get(helper.getView(R.id.tv_down_time).hashCode());
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // A duration of 0 or less means the deadline already passed while the server flag
                // still said 0, so the timed-out label is shown at once with no timer.
                if (duration > 0) {
                    // Ticks every 1,000 ms; each tick writes the remaining time, formatted by
                    // TimeTools, into the countdown view of the captured holder.
                    countDownTimer = new CountDownTimer(duration, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            helper.setText(R.id.tv_down_time, "" + TimeTools.getCountTimeByLong(millisUntilFinished));
                        }

                        // On expiry the row switches to the timed-out label chosen by the item's
                        // state at that moment, with "超时" for any state outside 1 to 3.
                        @Override
                        public void onFinish() {

                            LinearLayout ll_time_out_state = (LinearLayout) helper.getView(R.id.ll_time_out_state);
                            TextView tv_order_state = (TextView) helper.getView(R.id.tv_order_state);

                            ll_time_out_state.setVisibility(View.GONE);
                            tv_order_state.setVisibility(View.VISIBLE);
                            if (item.getDealState() == 1) {
                                helper.setText(R.id.tv_order_state, "接单超时");
                            } else if (item.getDealState() == 2) {
                                helper.setText(R.id.tv_order_state, "处理超时");
                            } else if (item.getDealState() == 3) {
                                helper.setText(R.id.tv_order_state, "审核超时");
                            } else {
                                helper.setText(R.id.tv_order_state, "超时");
                            }

                        }
                    }.start();

                    // Stored under the countdown view's hash so the next bind of this holder finds
                    // and cancels it.
                    countDownCounters.put(helper.getView(R.id.tv_down_time).hashCode(), countDownTimer);
                } else {

                    // Same label choice as onFinish; dealState is 1 in this branch, so "接单超时"
                    // applies.
                    LinearLayout ll_time_out_state = (LinearLayout) helper.getView(R.id.ll_time_out_state);
                    TextView tv_order_state = (TextView) helper.getView(R.id.tv_order_state);
                    ll_time_out_state.setVisibility(View.GONE);
                    tv_order_state.setVisibility(View.VISIBLE);
                    if (item.getDealState() == 1) {
                        helper.setText(R.id.tv_order_state, "接单超时");
                    } else if (item.getDealState() == 2) {
                        helper.setText(R.id.tv_order_state, "处理超时");
                    } else if (item.getDealState() == 3) {
                        helper.setText(R.id.tv_order_state, "审核超时");
                    } else {
                        helper.setText(R.id.tv_order_state, "超时");
                    }
                }

            } else if (item.getDealState() == 2) {
                // State 2 counts from ordersTime; the period, the extra 5,000 ms and the timer
                // handling match state 1.
                Date date1 = sft.parse(item.getOrdersTime());
                long time1 = date1.getTime();
                Log.e("TAG", "时间==" + time1);
                long detTime = Long.parseLong(item.getTimeoutPeriod()) * (60 * 1000);
                long time = time1 + detTime + 5000;
                Long duration = time - System.currentTimeMillis();

                CountDownTimer countDownTimer = countDownCounters.get(helper.getView(R.id.tv_down_time).hashCode());
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (duration > 0) {
                    countDownTimer = new CountDownTimer(duration, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            helper.setText(R.id.tv_down_time, "" + TimeTools.getCountTimeByLong(millisUntilFinished));
                        }

                        @Override
                        public void onFinish() {

                            LinearLayout ll_time_out_state = (LinearLayout) helper.getView(R.id.ll_time_out_state);
                            TextView tv_order_state = (TextView) helper.getView(R.id.tv_order_state);

                            ll_time_out_state.setVisibility(View.GONE);
                            tv_order_state.setVisibility(View.VISIBLE);
                            if (item.getDealState() == 1) {
                                helper.setText(R.id.tv_order_state, "接单超时");
                            } else if (item.getDealState() == 2) {
                                helper.setText(R.id.tv_order_state, "处理超时");
                            } else if (item.getDealState() == 3) {
                                helper.setText(R.id.tv_order_state, "审核超时");
                            } else {
                                helper.setText(R.id.tv_order_state, "超时");
                            }

                        }
                    }.start();

                    countDownCounters.put(helper.getView(R.id.tv_down_time).hashCode(), countDownTimer);
                } else {

                    LinearLayout ll_time_out_state = (LinearLayout) helper.getView(R.id.ll_time_out_state);
                    TextView tv_order_state = (TextView) helper.getView(R.id.tv_order_state);
                    ll_time_out_state.setVisibility(View.GONE);
                    tv_order_state.setVisibility(View.VISIBLE);

                    // dealState is 2 in this branch, so "处理超时" is set.
                    if (item.getDealState() == 1) {
                        helper.setText(R.id.tv_order_state, "接单超时");
                    } else if (item.getDealState() == 2) {
                        helper.setText(R.id.tv_order_state, "处理超时");
                    } else if (item.getDealState() == 3) {
                        helper.setText(R.id.tv_order_state, "审核超时");
                    } else {
                        helper.setText(R.id.tv_order_state, "超时");
                    }

                }

            } else if (item.getDealState() == 3) {
                // State 3 counts from finishDate; for example, finishDate 09:00:00 with period
                // "60" gives a deadline of 10:00:05.
                Date date1 = sft.parse(item.getFinishDate());
                long time1 = date1.getTime();
                Log.e("TAG", "时间==" + time1);
                long detTime = Long.parseLong(item.getTimeoutPeriod()) * (60 * 1000);
                long time = time1 + detTime + 5000;
                Long duration = time - System.currentTimeMillis();

                CountDownTimer countDownTimer = countDownCounters.get(helper.getView(R.id.tv_down_time).hashCode());
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (duration > 0) {
                    countDownTimer = new CountDownTimer(duration, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            helper.setText(R.id.tv_down_time, "" + TimeTools.getCountTimeByLong(millisUntilFinished));
                        }

                        @Override
                        public void onFinish() {

                            LinearLayout ll_time_out_state = (LinearLayout) helper.getView(R.id.ll_time_out_state);
                            TextView tv_order_state = (TextView) helper.getView(R.id.tv_order_state);

                            ll_time_out_state.setVisibility(View.GONE);
                            tv_order_state.setVisibility(View.VISIBLE);
                            if (item.getDealState() == 1) {
                                helper.setText(R.id.tv_order_state, "接单超时");
                            } else if (item.getDealState() == 2) {
                                helper.setText(R.id.tv_order_state, "处理超时");
                            } else if (item.getDealState() == 3) {
                                helper.setText(R.id.tv_order_state, "审核超时");
                            } else {
                                helper.setText(R.id.tv_order_state, "超时");
                            }

                        }
                    }.start();

                    countDownCounters.put(helper.getView(R.id.tv_down_time).hashCode(), countDownTimer);
                } else {

                    LinearLayout ll_time_out_state = (LinearLayout) helper.getView(R.id.ll_time_out_state);
                    TextView tv_order_state = (TextView) helper.getView(R.id.tv_order_state);
                    ll_time_out_state.setVisibility(View.GONE);
                    tv_order_state.setVisibility(View.VISIBLE);
                    // dealState is 3 in this branch, so "审核超时" is set.
                    if (item.getDealState() == 1) {
                        helper.setText(R.id.tv_order_state, "接单超时");
                    } else if (item.getDealState() == 2) {
                        helper.setText(R.id.tv_order_state, "处理超时");
                    } else if (item.getDealState() == 3) {
                        helper.setText(R.id.tv_order_state, "审核超时");
                    } else {
                        helper.setText(R.id.tv_order_state, "超时");
                    }

                }
            }

        } catch (ParseException e) {
            // getTimeOutState has already shown the countdown area before calling in, so after a
            // bad date that area stays visible with no timer started.
            e.printStackTrace();
        }
    }
}
