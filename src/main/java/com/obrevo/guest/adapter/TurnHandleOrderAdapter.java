/*
 * Binds a list of repair orders to list rows and lets the user hand an order to another worker.
 * The adapter is built with one status for the whole list (1, 2 or 3), and getView combines it
 * with each order's accept state to pick the time label, the confirm button or a status badge.
 * Tapping confirm opens a single-choice worker dialog. Picking a worker sends a transfer request
 * with this adapter as the callback, and onSuccess or onError then report the result by toast.
 * Tapping a row opens the order detail screen, and tapping the phone area opens the dialer.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.MyOrderDetailActivity;
import com.obrevo.guest.entity.AllOrderEntity.DataBean.ListBean;
import com.obrevo.guest.entity.AllWorkerEntity.WorkerlistBean;
import com.obrevo.guest.entity.MyOrderFailedEntity;
import com.obrevo.guest.entity.NetworkErrorEntity;
import com.obrevo.guest.entity.TurnHandlerOrderEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LogUtil;
import com.obrevo.guest.utils.NetWorkUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.ScrollTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The adapter is also the network callback, so transfer results arrive in onSuccess, onError and
 * onCancelled below, told apart by the flag argument.
 */
public class TurnHandleOrderAdapter extends BaseAdapter implements HttpCenter.XCallBack {


    private static final int REST_WORKER = 0;
    private static final int BUSY_WORKER = 1;
    private static final int IDLE_WOKDER = 2;

    /**
     * Accept-state codes reuse the same numbers, so their meaning depends on the list status.
     * Under status 2, 0 is in progress, 1 is handed to someone else and 2 is another state. Under
     * status 3, 0 is finished, 1 is done by the customer and 2 is closed.
     */
    private static final int SUB_STATE_PRESONAL = 1;
    private static final int SUB_STATE_CONNECT_OTHER = 1;
    private static final int SUB_STATE_REPAIRING = 0;
    private static final int SUB_STATE_CLOSE_ORDER = 2;
    private static final int SUB_STATE_OTHER = 2;
    private static final int SUB_STATE_REPAIRED = 0;

    /**
     * Values for mOrderStatus, the status fixed for the whole list when the adapter is built.
     */
    private static final int STATE_UNREPAIR = 1;
    private static final int STATE_REPAIRING = 2;
    private static final int STATE_REPAIRED = 3;

    /**
     * Holds the row being bound. getView overwrites it on every call, so it is valid only during
     * that call, and the click listeners capture the position instead of this holder.
     */
    private ViewHolder mViewHolder;
    private Context mContext;
    /**
     * Held by reference, not copied, so clearData, addData and addDatas change the caller's list
     * as well.
     */
    private List<ListBean> mOrderEntityList;
    private int mOrderStatus;
    private List<WorkerlistBean> mWorkerBeanList;
    /**
     * Worker names in the same order as mWorkerBeanList, so an index chosen in the dialog selects
     * the matching worker bean.
     */
    private ArrayList<String> mWorkerStrList;


    public TurnHandleOrderAdapter(Context mContext, List<ListBean> orderEntityList, int status,
                                  List<WorkerlistBean> workerBeanList) {
        this.mContext = mContext;
        this.mOrderEntityList = orderEntityList;
        this.mOrderStatus = status;
        this.mWorkerBeanList = workerBeanList;

        mWorkerStrList = new ArrayList<>();

        // The worker list must not be null here. Names are copied once, so later changes to that
        // list are not reflected in the names.
        for (WorkerlistBean bean : mWorkerBeanList) {
            mWorkerStrList.add(bean.getName());
        }
    }

    @Override
    public int getCount() {
        return mOrderEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mOrderEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift when orders are added or cleared.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its views looked up once. A recycled row reuses the holder
        // stored in its tag, and any view that the code below does not touch keeps the text and
        // visibility it had for the row's previous order.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.turn_handle_order_list_item, null);
            mViewHolder.grabTime = (TextView) convertView.findViewById(R.id.turn_handle_list_item_tv_grab_time);
            mViewHolder.repairTime = (TextView) convertView.findViewById(R.id.turn_handle_list_item_tv_time);
            mViewHolder.repairAddress = (TextView) convertView.findViewById(R.id.turn_handle_list_item_tv_address);
            mViewHolder.repairType = (TextView) convertView.findViewById(R.id.turn_handle_list_item_tv_type);
            mViewHolder.repairRemark = (ScrollTextView) convertView.findViewById(R.id.turn_handle_list_item_repair_remark);
            mViewHolder.repairSubStatus = (TextView) convertView.findViewById(R.id.turn_handle_list_item_tv_sub_status);
            mViewHolder.confirm = (ImageView) convertView.findViewById(R.id.turn_handle_list_item_btn_confirm);
            mViewHolder.repairPhone = (ImageView) convertView.findViewById(R.id.turn_handle_list_item_iv_phone);
            mViewHolder.repairLLItem = (LinearLayout) convertView.findViewById(R.id.turn_handle_list_item_ll_item);
            mViewHolder.repairLLMarginBottom = (LinearLayout) convertView.findViewById(R.id.turn_handle_list_item_margin_bottom);
            mViewHolder.repairLLPhone = (LinearLayout) convertView.findViewById(R.id.turn_handle_list_item_ll_phone);
            mViewHolder.repairSerious = (ImageView) convertView.findViewById(R.id.act_turn_handle_list_iv_serious);
            mViewHolder.repairLLTime = (LinearLayout) convertView.findViewById(R.id.turn_handle_list_item_ll_repair_time);
            mViewHolder.repairTimeTitle = (TextView) convertView.findViewById(R.id.turn_handle_list_item_tv_time_title);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Any exception while binding is printed, and the row is returned filled up to that point,
        // so one bad order does not stop the list from drawing.
        try {
            final ListBean orderItemBean = mOrderEntityList.get(position);
            mViewHolder.repairTime.setText(orderItemBean.getAppointmentTime());
            // The address is shown as block-unit-room: block 3, unit 2, room 501 gives 3-2-501.
            mViewHolder.repairAddress.setText(orderItemBean.getBlock() + "-" + orderItemBean.getUnit() + "-"
                    + orderItemBean.getRoom());
            mViewHolder.repairType.setText(orderItemBean.getHouseTypeName());
            mViewHolder.repairRemark.setText(orderItemBean.getRemark());
            // The remark view is marked selected, and the log line reports its selected and
            // focused state.
            mViewHolder.repairRemark.setSelected(true);
            LogUtil.e("是否选中了：" + mViewHolder.repairRemark.isSelected() + "   是否获得了焦点：" + mViewHolder.repairRemark.isFocused());

            mViewHolder.repairLLPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callCustomer(position);
                }
            });

            // Status 1 shows the order time under a grab-time label and wires confirm to the
            // transfer dialog. Status 2 shows the visit date, and status 3 hides confirm and shows
            // a badge.
            switch (mOrderStatus) {
                case STATE_UNREPAIR:
                    mViewHolder.repairTimeTitle.setText("抢单时间：");
                    mViewHolder.grabTime.setText(orderItemBean.getOrderTime());
                    mViewHolder.confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showTurnConfirmDialog(position);
                        }
                    });
                    break;

                case STATE_REPAIRING:
                    mViewHolder.repairTimeTitle.setText("上门时间：");
                    mViewHolder.grabTime.setText(orderItemBean.getVisitDate());
                    // Under status 2, accept state 0 shows the commit button that opens the
                    // transfer dialog, while 1 and 2 hide the button and show a blue-framed badge.
                    // Any other value leaves the row's earlier confirm and badge state.
                    switch (orderItemBean.getAcceptState()) {
                        case SUB_STATE_REPAIRING:
                            mViewHolder.confirm.setVisibility(View.VISIBLE);
                            mViewHolder.repairSubStatus.setVisibility(View.INVISIBLE);
                            mViewHolder.confirm.setImageResource(R.mipmap.pic_commit);
                            mViewHolder.confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showTurnConfirmDialog(position);
                                }
                            });
                            break;
                        case SUB_STATE_CONNECT_OTHER:
                            mViewHolder.confirm.setVisibility(View.INVISIBLE);
                            mViewHolder.repairSubStatus.setVisibility(View.VISIBLE);
                            mViewHolder.repairSubStatus.setText(R.string.progress_connect_other);
                            mViewHolder.repairSubStatus.setBackgroundResource(R.drawable.sub_state_blue_frame);
                            break;
                        case SUB_STATE_OTHER:
                            mViewHolder.confirm.setVisibility(View.INVISIBLE);
                            mViewHolder.repairSubStatus.setVisibility(View.VISIBLE);
                            mViewHolder.repairSubStatus.setText(R.string.progress_other);
                            mViewHolder.repairSubStatus.setBackgroundResource(R.drawable.sub_state_blue_frame);
                            break;
                    }
                    break;

                case STATE_REPAIRED:
                    mViewHolder.confirm.setVisibility(View.INVISIBLE);
                    mViewHolder.repairSubStatus.setVisibility(View.VISIBLE);
                    // Under status 3, states 0 and 1 label the finish date and state 2 labels the
                    // close time. Each case sets its own badge text and frame.
                    switch (orderItemBean.getAcceptState()) {
                        case SUB_STATE_REPAIRED:
                            mViewHolder.repairTimeTitle.setText("完成时间：");
                            mViewHolder.grabTime.setText(orderItemBean.getFinishDate());
                            // A positive score replaces the repaired text with a rating, so a
                            // score of 4 shows 评价: 4 星. A score of zero or less shows the plain
                            // repaired text.
                            if (orderItemBean.getScore() > 0) {
                                mViewHolder.repairSubStatus.setText("评价: " + orderItemBean.getScore() + " 星");
                            } else {
                                mViewHolder.repairSubStatus.setText(R.string.progress_repaired);
                            }
                            mViewHolder.repairSubStatus.setBackgroundResource(R.drawable.sub_state_grey_frame);
                            break;
                        case SUB_STATE_PRESONAL:
                            mViewHolder.repairTimeTitle.setText("完成时间：");
                            mViewHolder.grabTime.setText(orderItemBean.getFinishDate());
                            mViewHolder.repairSubStatus.setText(R.string.customer_do_self);
                            mViewHolder.repairSubStatus.setBackgroundResource(R.drawable.sub_state_blue_frame);
                            break;

                        case SUB_STATE_CLOSE_ORDER:
                            mViewHolder.repairTimeTitle.setText("关闭时间：");
                            mViewHolder.grabTime.setText(orderItemBean.getCloseTime());
                            mViewHolder.repairSubStatus.setText(R.string.order_closed);
                            mViewHolder.repairSubStatus.setBackgroundResource(R.drawable.sub_state_blue_frame);
                            break;
                    }
                    break;
            }

            // Property 1 shows the appointment-time row and hides the serious icon, and property 2
            // does the reverse. Any other value changes neither view.
            switch (orderItemBean.getProperty()) {
                case 1:
                    mViewHolder.repairSerious.setVisibility(View.GONE);
                    mViewHolder.repairLLTime.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mViewHolder.repairLLTime.setVisibility(View.GONE);
                    mViewHolder.repairSerious.setVisibility(View.VISIBLE);
                    break;
            }


            mViewHolder.repairLLItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MyOrderDetailActivity.class);
                    Bundle detailParams = new Bundle();
                    detailParams.putInt("src", -1);
                    detailParams.putStringArrayList("workerStrList", mWorkerStrList);
                    // The order id is read from the list by position at click time, so the detail
                    // screen gets whichever order occupies that position when the row is tapped.
                    detailParams.putInt("rId", mOrderEntityList.get(position).getRId());
                    intent.putExtra("detailParams", detailParams);
                    intent.putExtra("workerBeanList", (Serializable) mWorkerBeanList);
                    mContext.startActivity(intent);
                }
            });

            // Only the last row shows the bottom spacer. With five orders, position 4 shows it and
            // positions 0 to 3 hide it.
            if (position == mOrderEntityList.size() - 1) {
                mViewHolder.repairLLMarginBottom.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.repairLLMarginBottom.setVisibility(View.GONE);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }


        return convertView;
    }

    /**
     * Empties the shared order list and redraws at once, so the list shows no rows until data is
     * added again.
     */
    public void clearData() {
        mOrderEntityList.clear();
        notifyDataSetChanged();
    }


    /**
     * Appends without notifying, so the caller must call notifyDataSetChanged before the new
     * orders appear. addDatas appends and notifies in one step.
     */
    public void addData(List<ListBean> lists) {
        mOrderEntityList.addAll(lists);
    }

    /**
     * 加载更多的数据
     *
     * @param lists 集合列表
     */
    public void addDatas(List<ListBean> lists) {
        mOrderEntityList.addAll(lists);
        notifyDataSetChanged();
    }

    /**
     * Shows the arrival-sync failure toast, then posts one event on the default EventBus. It posts
     * MyOrderFailedEntity when a network is connected and NetworkErrorEntity otherwise, so
     * subscribers receive a different event type depending on connectivity.
     */
    private void parseConfirmArriveError() {
        ToastUtil.show(R.string.sync_arrive_failed);
        if (NetWorkUtil.isNetworkConnected(mContext)) {
            MyOrderFailedEntity myOrderFailedEntity = new MyOrderFailedEntity();
            EventBus.getDefault().post(myOrderFailedEntity);
        } else {
            NetworkErrorEntity networkErrorEntity = new NetworkErrorEntity();
            EventBus.getDefault().post(networkErrorEntity);
        }
    }


    /**
     * Caches each row's child views so findViewById runs only when the row is first inflated.
     */
    public static class ViewHolder {
        private TextView grabTime;
        private TextView repairTime;
        private TextView repairAddress;
        private TextView repairType;
        private ScrollTextView repairRemark;
        private TextView repairSubStatus;
        private ImageView confirm;
        private ImageView repairPhone;
        private LinearLayout repairLLItem;
        private LinearLayout repairLLMarginBottom;
        private LinearLayout repairLLPhone;
        private ImageView repairSerious;
        private LinearLayout repairLLTime;
        private TextView repairTimeTitle;
    }

    private void callCustomer(int position) {
        // ACTION_DIAL only opens the dialer with the order's phone number filled in and places no
        // call. The new-task flag lets startActivity work when mContext is not an Activity.
        Intent phoneIntent = new Intent("android.intent.action.DIAL",
                Uri.parse("tel:" + mOrderEntityList.get(position).getPhone()));
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(phoneIntent);
    }

    private void showTurnConfirmDialog(final int position) {
        // Lists the worker names with the first one preselected. The chosen index picks the worker
        // id from mWorkerBeanList, whose order matches the names.
        new MaterialDialog.Builder(mContext)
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
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Sends a transfer of the order at this position to the chosen worker,
                        // with this adapter as the callback. Returning true accepts the selection.
                        DataInterface.turnHandlerOrder(TurnHandleOrderAdapter.this, mOrderEntityList.get(position).getRId(),
                                mWorkerBeanList.get(which).getId());
                        return true;
                    }
                })
                .negativeText("取消")
                .positiveText("确定")
                .show();
    }

    @Override
    public void onSuccess(String content, int flag) {
        // Only the transfer response is handled, and other flags are ignored. Code 0 shows the
        // success toast, while any other code or a parse failure shows the failure toast. The list
        // is not refreshed here.
        if (flag == DataInterface.request_turn_handle_order_mark) {
            /*
             * 转接工单
             */
            try {
                TurnHandlerOrderEntity turnOrderEntity = JsonParserUtil.getSingleBean(content,
                        TurnHandlerOrderEntity.class);
                if (turnOrderEntity.getCode() == 0) {
                    ToastUtil.show("转办成功");
                } else {
                    ToastUtil.show("转办失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show("转办失败");
            }
        }
    }

    @Override
    public void onError(Throwable ex, int flag) {
        // Any request error shows the transfer-failed toast, whatever the flag.
        ToastUtil.show("转办失败");
    }

    /**
     * Cancelled requests show nothing to the user.
     */
    @Override
    public void onCancelled(int flag) {

    }


}
