/*
 * Binds complaint order rows in a BaseQuickAdapter list and runs a per-row countdown for orders in
 * deal state 2 or 3 that have not timed out. convert fills the text fields, picks which status
 * views show from the deal state, operateTimeout and isFollow, and calls getTimeType when a
 * countdown is needed. getTimeType works out the time left until 24 hours after the create date
 * and starts a CountDownTimer that rewrites the countdown text each second. Timers are kept in
 * countDownCounters, keyed by the row's countdown view, so a rebound row cancels its old timer,
 * and cancelAllTimers stops them all.
 */
package com.obrevo.guest.adapter;

import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.ComplaintOrderEntity;
import com.obrevo.guest.utils.TimeTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public class ComplaintOrderAdapter extends BaseQuickAdapter<ComplaintOrderEntity.DataBean.ListBean, BaseViewHolder> {

    /**
     * Maps the hashCode of a row's tv_down_time view to the timer driving it. The key follows the
     * view, not the order, so when a recycled holder is rebound to another order the lookup finds
     * the timer left by the previous order. A put replaces the entry for that key, and entries are
     * never removed.
     */
    private final SparseArray<CountDownTimer> countDownCounters = new SparseArray<>();

    public ComplaintOrderAdapter(int layoutResId, @Nullable List<ComplaintOrderEntity.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ComplaintOrderEntity.DataBean.ListBean item) {
        // Cancels the timer still bound to this recycled view first; otherwise a timer started for
        // an earlier order would keep writing its countdown into this row.
        CountDownTimer previousTimer = countDownCounters.get(helper.getView(R.id.tv_down_time).hashCode());
        if (previousTimer != null) {
            previousTimer.cancel();
        }

        helper.setText(R.id.act_complant_order_item_tv_tiem, item.getCreateDate());
        helper.setText(R.id.act_complaint_order_tv_address, item.getHouseInfo());
        helper.setText(R.id.act_complaint_tv_newspaper_name, item.getOwnerName());
        helper.setText(R.id.act_complaint_tv_newspaper_phone, item.getMobile());
        helper.setText(R.id.act_complaint_tv_newspaper_content, item.getRemark());
        // State 2 shows the start-deal button and the bottom bar. A timed-out order
        // (operateTimeout 1) shows the state label, and any other order shows the countdown.
        if (item.getDealState() == 2) {
            helper.getView(R.id.act_complaint_order_tv_isfollow).setVisibility(View.GONE);
            helper.getView(R.id.act_complaint_complete_bottom_status_bar).setVisibility(View.VISIBLE);
            helper.getView(R.id.act_complaint_tv_evaluate).setVisibility(View.GONE);
            helper.getView(R.id.act_complaint_ll_deal_status).setVisibility(View.GONE);
            helper.getView(R.id.act_complaint_tv_start_deal).setVisibility(View.VISIBLE);
            if (item.getOperateTimeout() == 1) {
                helper.getView(R.id.ll_time_out_state).setVisibility(View.GONE);
                helper.getView(R.id.act_complaint_order_tv_state).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.act_complaint_order_tv_state).setVisibility(View.GONE);
                helper.getView(R.id.ll_time_out_state).setVisibility(View.VISIBLE);
                getTimeType(helper, item);
            }
        } else if (item.getDealState() == 3) {
            helper.getView(R.id.act_complaint_complete_bottom_status_bar).setVisibility(View.VISIBLE);
            helper.getView(R.id.act_complaint_tv_evaluate).setVisibility(View.GONE);
            helper.getView(R.id.act_complaint_ll_deal_status).setVisibility(View.VISIBLE);
            helper.getView(R.id.act_complaint_tv_start_deal).setVisibility(View.GONE);
            if (item.getOperateTimeout() == 1) {
                helper.getView(R.id.act_complaint_order_tv_isfollow).setVisibility(View.GONE);
                helper.getView(R.id.ll_time_out_state).setVisibility(View.GONE);
                helper.getView(R.id.act_complaint_order_tv_state).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.act_complaint_order_tv_state).setVisibility(View.GONE);
                helper.getView(R.id.ll_time_out_state).setVisibility(View.VISIBLE);
                if (item.getIsFollow() == 1) {
                    helper.getView(R.id.act_complaint_order_tv_state).setVisibility(View.GONE);
                    helper.getView(R.id.ll_time_out_state).setVisibility(View.GONE);
                    helper.getView(R.id.act_complaint_order_tv_isfollow).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.act_complaint_order_tv_isfollow).setVisibility(View.GONE);
                    helper.getView(R.id.act_complaint_order_tv_state).setVisibility(View.GONE);
                    helper.getView(R.id.ll_time_out_state).setVisibility(View.VISIBLE);
                    getTimeType(helper, item);
                }
            }
        } else if (item.getDealState() == 4) {
            helper.getView(R.id.act_complaint_order_tv_isfollow).setVisibility(View.GONE);
            helper.getView(R.id.act_complaint_complete_bottom_status_bar).setVisibility(View.GONE);
            helper.getView(R.id.ll_time_out_state).setVisibility(View.GONE);
            helper.getView(R.id.act_complaint_tv_evaluate).setVisibility(View.GONE);
            helper.getView(R.id.act_complaint_ll_deal_status).setVisibility(View.GONE);
            helper.getView(R.id.act_complaint_tv_start_deal).setVisibility(View.GONE);
            helper.getView(R.id.ll_time_out_state).setVisibility(View.GONE);
            helper.getView(R.id.act_complaint_order_tv_state).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.act_complaint_order_tv_isfollow).setVisibility(View.GONE);
            helper.getView(R.id.act_complaint_complete_bottom_status_bar).setVisibility(View.GONE);
            helper.getView(R.id.ll_time_out_state).setVisibility(View.GONE);
            helper.getView(R.id.act_complaint_tv_evaluate).setVisibility(View.VISIBLE);
            helper.getView(R.id.act_complaint_ll_deal_status).setVisibility(View.GONE);
            helper.getView(R.id.act_complaint_tv_start_deal).setVisibility(View.GONE);
            helper.getView(R.id.ll_time_out_state).setVisibility(View.GONE);
            helper.getView(R.id.act_complaint_order_tv_state).setVisibility(View.GONE);
            switch (item.getDealState()) {
                // State 5 with a positive score shows "评价: N星" (rating: N stars) on a grey frame;
                // for example, score 4 gives "评价: 4星". A score of 0 or less shows "已完成"
                // (completed) on a blue frame.
                case 5:
                    int score = item.getScore();
                    if (score > 0) {
                        helper.setText(R.id.act_complaint_tv_evaluate, "评价: " + score + "星");
                        helper.getView(R.id.act_complaint_tv_evaluate).setBackgroundResource(R.drawable.sub_state_grey_frame);
                    } else {
                        helper.setText(R.id.act_complaint_tv_evaluate, "已完成");
                        helper.getView(R.id.act_complaint_tv_evaluate).setBackgroundResource(R.drawable.sub_state_blue_frame);
                    }
                    break;
                // State 6 shows "已取消" (cancelled), and every remaining state, such as 1 or 7,
                // falls to the default "已关闭" (closed).
                case 6:
                    helper.setText(R.id.act_complaint_tv_evaluate, "已取消");
                    helper.getView(R.id.act_complaint_tv_evaluate).setBackgroundResource(R.drawable.sub_state_grey_frame);
                    break;
                default:
                    helper.setText(R.id.act_complaint_tv_evaluate, "已关闭");
                    helper.getView(R.id.act_complaint_tv_evaluate).setBackgroundResource(R.drawable.sub_state_blue_frame);
                    break;
            }
        }
        // These register child clicks with BaseQuickAdapter, and the host receives them through
        // its item-child click listener with this row's position. They are added for every state,
        // including views hidden above.
        helper.addOnClickListener(R.id.act_complaint_tv_start_deal);  //开始处理
        helper.addOnClickListener(R.id.act_complaint_tv_back);  //回访
        helper.addOnClickListener(R.id.act_complaint_tv_follow_up); //跟进
        helper.addOnClickListener(R.id.act_complaint_tv_submit_to); //提升
        helper.addOnClickListener(R.id.act_complaint_ll_all_content);

//跟进进行状态
//isFollow   1 是跟进进行状态    0不是
    }


    /**
     * Only deal states 2 and 3 start a countdown; for any other state the method does nothing. The
     * deadline is the create date plus 86,400,000 ms (24 hours). For example, created at 10:00 and
     * now 16:00 the same day leaves 64,800,000 ms, so the timer ticks each second for 18 hours.
     * Created at 09:00 the day before and now 10:00 gives a negative value, and the row switches
     * straight to the state label.
     */
    public void getTimeType(final BaseViewHolder helper, final ComplaintOrderEntity.DataBean.ListBean item) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The create date string carries no zone, so this fixed zone decides which instant it
            // means; the same text read in another zone would shift the deadline.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            if (item.getDealState() == 2) {
                long startTime = sdf.parse(item.getCreateDate()).getTime();
                long currentTime = System.currentTimeMillis();
                long totalTime;
                totalTime = (startTime + 86400000 - currentTime);
                // Cancels again here because getTimeType is public and can be reached without
                // going through convert.
                CountDownTimer countDownTimer = countDownCounters.get(helper.getView(R.id.tv_down_time).hashCode());
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (totalTime > 0) {
                    // The timer is created and started in one expression. start returns the same
                    // timer, which is then stored under the view's key.
                    countDownTimer = new CountDownTimer(totalTime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Each second the remaining milliseconds are formatted by TimeTools
                            // and written to the countdown view.
                            helper.setText(R.id.tv_down_time, "" + TimeTools.getCountTimeByLong(millisUntilFinished));
                        }

                        @Override
                        public void onFinish() {
                            // When the 24 hours run out while the row is bound, the countdown is
                            // swapped for the state label, the same look a timed-out order gets
                            // from convert.
                            helper.getView(R.id.ll_time_out_state).setVisibility(View.GONE);
                            helper.getView(R.id.act_complaint_order_tv_state).setVisibility(View.VISIBLE);
                        }
                    }.start();
                    countDownCounters.put(helper.getView(R.id.tv_down_time).hashCode(), countDownTimer);
                } else {
                    helper.getView(R.id.ll_time_out_state).setVisibility(View.GONE);
                    helper.getView(R.id.act_complaint_order_tv_state).setVisibility(View.VISIBLE);
                }
            } else if (item.getDealState() == 3) {
                long startTime = sdf.parse(item.getCreateDate()).getTime();
                long currentTime = System.currentTimeMillis();
                long totalTime;
                //点开始24小时
                totalTime = (startTime + 86400000 - currentTime);
                CountDownTimer countDownTimer = countDownCounters.get(helper.getView(R.id.tv_down_time).hashCode());
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (totalTime > 0) {
                    countDownTimer = new CountDownTimer(totalTime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            helper.setText(R.id.tv_down_time, "" + TimeTools.getCountTimeByLong(millisUntilFinished));
                        }

                        @Override
                        public void onFinish() {
                            helper.getView(R.id.ll_time_out_state).setVisibility(View.GONE);
                            helper.getView(R.id.act_complaint_order_tv_state).setVisibility(View.VISIBLE);
                        }
                    }.start();
                    countDownCounters.put(helper.getView(R.id.tv_down_time).hashCode(), countDownTimer);
                } else {
                    helper.getView(R.id.ll_time_out_state).setVisibility(View.GONE);
                    helper.getView(R.id.act_complaint_order_tv_state).setVisibility(View.VISIBLE);
                }
            }
        } catch (ParseException e) {
            // A parse failure is only logged. convert has already cancelled the old timer, and the
            // row keeps whatever else it showed.
            e.printStackTrace();
        }
    }

    /**
     * Stops every running countdown. The host calls this when it is destroyed, so no timer keeps
     * running with its rows.
     */
    public void cancelAllTimers() {
        // Entries stay in the array after cancel, so a later convert on the same view finds the
        // stopped timer and cancels it again.
        for (int i = 0; i < countDownCounters.size(); i++) {
            countDownCounters.valueAt(i).cancel();
        }
    }
}
