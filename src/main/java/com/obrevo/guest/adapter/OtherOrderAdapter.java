/*
 * Feeds a ListView of work orders that all share one status, chosen at construction, and sends the
 * worker's arrival confirmation to the server. getView recycles rows through a ViewHolder kept in
 * the row tag. It lays out each row by order category and urgency, then uses mOrderStatus and the
 * item's accept state to pick the time shown and what the confirm button does. A confirm tap opens
 * a dialog whose positive button either calls DataInterface with this adapter as callback or opens
 * the commit screen. The server reply comes back through onSuccess or onError, which publish the
 * outcome on EventBus instead of changing the list.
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.CommitInfoActivity;
import com.obrevo.guest.activity.OtherOrderDetailActivity;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.ConfirmEntity;
import com.obrevo.guest.entity.LoginStatusEntity;
import com.obrevo.guest.entity.MyOrderFailedEntity;
import com.obrevo.guest.entity.NetworkErrorEntity;
import com.obrevo.guest.entity.OtherOrderEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LogUtil;
import com.obrevo.guest.utils.NetWorkUtil;
import com.obrevo.guest.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implementing XCallBack lets both arrival requests report back to this adapter, and onSuccess
 * tells them apart by the request flag.
 */
public class OtherOrderAdapter extends BaseAdapter implements HttpCenter.XCallBack {
    /**
     * Worker status codes. A confirmed arrival posts BUSY_WORKER as the worker's new status.
     */
    private static final int REST_WORKER = 0;
    private static final int BUSY_WORKER = 1;
    private static final int IDLE_WOKDER = 2;
    /**
     * Values of mOrderStatus, matched in getView to pick the time title, the time value and the
     * confirm action.
     */
    private static final int STATE_UNREPAIR = 1;
    private static final int STATE_REPAIRING = 2;
    private static final int STATE_REPAIRED = 3;
    /**
     * Accept-state codes from getAcceptState, read in the context of mOrderStatus. Under
     * STATE_REPAIRING, 0, 1 and 2 mean repairing, contacting others and other. Under
     * STATE_REPAIRED, they mean repaired, done by the customer and closed. Names with equal values
     * are therefore told apart only by the list's status.
     */
    private static final int SUB_STATE_PRESONAL = 1;
    private static final int SUB_STATE_REPAIRING = 0;
    private static final int SUB_STATE_REPAIRED = 0;
    private static final int SUB_STATE_CONNECT_OTHER = 1;
    private static final int SUB_STATE_OTHER = 2;
    private static final int SUB_STATE_CLOSE_ORDER = 2;
    private Context mContext;
    /**
     * This is the caller's list itself, not a copy, so changes made here and by the caller are
     * seen by both.
     */
    private List<OtherOrderEntity.DataBean.ListBean> mOrderEntityList;
    /**
     * Fixed for the adapter's lifetime, and also handed to the detail screen as src.
     */
    private int mOrderStatus;
    /**
     * Holds the holder of the row most recently bound. The click listeners capture position rather
     * than this field, so they are not affected when it moves on.
     */
    private ViewHolder mViewHolder;

    /**
     * The list is stored by reference and must not be null, because getCount calls size on it.
     */
    public OtherOrderAdapter(Context mContext, List<OtherOrderEntity.DataBean.ListBean> orderEntityList, int orderStatus) {
        this.mContext = mContext;
        mOrderEntityList = orderEntityList;
        this.mOrderStatus = orderStatus;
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
        // The position doubles as the id, so ids shift whenever the list is cleared or grows in
        // the middle.
        return position;
    }

    /**
     * Appends without calling notifyDataSetChanged, so the caller has to notify the ListView
     * itself; addDatas does both steps.
     */
    public void addData(List<OtherOrderEntity.DataBean.ListBean> list){
        mOrderEntityList.addAll(list);
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no row to recycle. The layout is inflated, each child
        // view is looked up once, and the holder is stored in the row tag; otherwise the tag gives
        // back the cached holder.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.other_order_list_item, null);
            mViewHolder.grabTime = (TextView) convertView.findViewById(R.id.other_order_list_item_tv_grab_time);
            mViewHolder.repairTime = (TextView) convertView.findViewById(R.id.other_order_list_item_tv_time);
            mViewHolder.repairAddress = (TextView) convertView.findViewById(R.id.other_order_list_item_tv_address);
            mViewHolder.repairType = (TextView) convertView.findViewById(R.id.other_order_list_item_tv_type);
            mViewHolder.repairRemark = (TextView) convertView.findViewById(R.id.other_order_list_item_repair_remark);
            mViewHolder.repairSubStatus = (TextView) convertView.findViewById(R.id.other_order_list_item_tv_sub_status);
            mViewHolder.confirm = (ImageView) convertView.findViewById(R.id.other_order_list_item_btn_confirm);
            mViewHolder.repairPhone = (ImageView) convertView.findViewById(R.id.other_order_list_item_iv_phone);
            mViewHolder.repairLLItem = (LinearLayout) convertView.findViewById(R.id.other_order_list_item_ll_item);
            mViewHolder.repairLLMarginBottom = (LinearLayout) convertView.findViewById(R.id.other_order_list_item_margin_bottom);
            mViewHolder.repairLLPhone = (LinearLayout) convertView.findViewById(R.id.other_order_list_item_ll_phone);
            mViewHolder.repairSerious = (ImageView) convertView.findViewById(R.id.act_other_order_list_iv_serious);
            mViewHolder.repairLLTime = (LinearLayout) convertView.findViewById(R.id.other_order_list_item_ll_repair_time);
            mViewHolder.repairTimeTitle = (TextView) convertView.findViewById(R.id.other_order_list_item_tv_time_title);
            mViewHolder.repairTypeName = (TextView) convertView.findViewById(R.id.other_order_list_item_tv_type_name);
            mViewHolder.repairDivideLine = (ImageView) convertView.findViewById(R.id.other_order_list_item_tv_divide_line);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Any exception during binding is printed and swallowed, and the partly bound row is still
        // returned.
        try {
            final OtherOrderEntity.DataBean.ListBean item = mOrderEntityList.get(position);
            // Category 0 is the repair layout, with area, phone, divider, remark and time shown.
            // Categories 1 to 3 and any other value share the description layout: a four-line
            // remark, with the phone, divider, remark and time rows hidden.
            switch (item.getCategory()) {
                case 0:
                    mViewHolder.repairTypeName.setText("报修区域");
                    // Line count and the four visibilities are set in every category case, because
                    // a recycled row may come from another category. Case 0 puts the line count
                    // back to 1 after a description row set it to 4.
                    mViewHolder.repairType.setLines(1);
                    mViewHolder.repairLLPhone.setVisibility(View.VISIBLE);
                    mViewHolder.repairDivideLine.setVisibility(View.VISIBLE);
                    mViewHolder.repairRemark.setVisibility(View.VISIBLE);
                    mViewHolder.repairLLTime.setVisibility(View.VISIBLE);

                    mViewHolder.repairTime.setText(item.getAppointmentTime());
                    // The address is built as block-unit-room; for example, block 3, unit 2, room
                    // 501 gives 3-2-501.
                    mViewHolder.repairAddress.setText(item.getBlock() + "-" + item.getUnit() + "-" + item.getRoom());
                    mViewHolder.repairType.setText(item.getHouseTypeName());
                    mViewHolder.repairRemark.setText(item.getRemark());

                    mViewHolder.repairRemark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            ToastUtil.show("remark是否获得焦点：" + hasFocus);
                        }
                    });
                    /*
                    拨打客户电话
                     */
                    mViewHolder.repairLLPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The item's phone is looked up when the row is tapped, using the
                            // position captured at bind time.
                            callCustomer(position);
                        }
                    });
                    break;
                /*
                秩序工单
                 */
                case 1:
                    // Categories 1 to 3 differ only in the label placed in the address field; the
                    // remark goes into the type field under the 描述 heading.
                    mViewHolder.repairAddress.setText("秩序工单");
                    mViewHolder.repairTypeName.setText("描述");
                    mViewHolder.repairType.setText(item.getRemark());
                    mViewHolder.repairLLPhone.setVisibility(View.GONE);
                    mViewHolder.repairDivideLine.setVisibility(View.GONE);
                    mViewHolder.repairRemark.setVisibility(View.GONE);
                    mViewHolder.repairType.setLines(4);
                    mViewHolder.repairLLTime.setVisibility(View.GONE);
                    break;
                /*
                环境工单
                 */
                case 2:
                    mViewHolder.repairAddress.setText("环境工单");
                    mViewHolder.repairTypeName.setText("描述");
                    mViewHolder.repairType.setText(item.getRemark());
                    mViewHolder.repairLLPhone.setVisibility(View.GONE);
                    mViewHolder.repairDivideLine.setVisibility(View.GONE);
                    mViewHolder.repairRemark.setVisibility(View.GONE);
                    mViewHolder.repairType.setLines(4);
                    mViewHolder.repairLLTime.setVisibility(View.GONE);
                    break;
                /*
                综合工单
                 */
                case 3:
                    mViewHolder.repairAddress.setText("综合工单");
                    mViewHolder.repairTypeName.setText("描述");
                    mViewHolder.repairType.setText(item.getRemark());
                    mViewHolder.repairLLPhone.setVisibility(View.GONE);
                    mViewHolder.repairDivideLine.setVisibility(View.GONE);
                    mViewHolder.repairRemark.setVisibility(View.GONE);
                    mViewHolder.repairType.setLines(4);
                    mViewHolder.repairLLTime.setVisibility(View.GONE);
                    break;
                default:
                    // An unknown category leaves the address field empty.
                    mViewHolder.repairAddress.setText("");
                    mViewHolder.repairTypeName.setText("描述");
                    mViewHolder.repairType.setText(item.getRemark());
                    mViewHolder.repairLLPhone.setVisibility(View.GONE);
                    mViewHolder.repairDivideLine.setVisibility(View.GONE);
                    mViewHolder.repairRemark.setVisibility(View.GONE);
                    mViewHolder.repairType.setLines(4);
                    mViewHolder.repairLLTime.setVisibility(View.GONE);
                    break;
            }
            /*
            判断是否加急
             */
            switch (item.getProperty()) {
                // This switch runs after the category layout and overrides its time row. Property
                // 1 shows the appointment time even for categories 1 to 3, and property 2 hides it
                // even for category 0 while showing the urgent icon. Property 0 and unknown values
                // leave the category's choice.
                case 0:
                    mViewHolder.repairSerious.setVisibility(View.GONE);
                    break;
                case 1:
                    mViewHolder.repairSerious.setVisibility(View.GONE);
                    mViewHolder.repairTime.setText(item.getAppointmentTime());
                    mViewHolder.repairLLTime.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mViewHolder.repairSerious.setVisibility(View.VISIBLE);
                    mViewHolder.repairLLTime.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            /*
            点击事件区
             */
            mViewHolder.repairLLItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes category, status as src, accept state as subSrc, houseId and rId to
                    // the detail screen in a bundle under detailParams. The item is read from the
                    // current list at click time.
                    Intent intent = new Intent(mContext, OtherOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("category", mOrderEntityList.get(position).getCategory()); //区别工单类型
                    bundle.putInt("src", mOrderStatus);
                    LogUtil.e("当前状态：" + mOrderStatus + "  子状态：" + mOrderEntityList.get(position).getAcceptState());
                    bundle.putInt("subSrc", mOrderEntityList.get(position).getAcceptState());
                    bundle.putString("houseId", mOrderEntityList.get(position).getHouseId());
                    LogUtil.e("houseid:" + mOrderEntityList.get(position).getHouseId());
                    bundle.putInt("rId", mOrderEntityList.get(position).getRId());
                    intent.putExtra("detailParams", bundle);
                    mContext.startActivity(intent);
                }
            });

            // A status other than 1, 2 or 3 matches no case, so the time title, time value and
            // confirm button keep what the recycled row showed before.
            switch (mOrderStatus) {
                case STATE_UNREPAIR:
                    // For an order not yet arrived, the time field shows the grab time.
                    mViewHolder.repairTimeTitle.setText("抢单时间：");
                    mViewHolder.grabTime.setText(item.getOrderTime());
                    // The listener is set again on each bind, replacing the one left from the
                    // row's earlier item.
                    mViewHolder.confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showArriveConfirmDialog(position);
                        }
                    });
                    break;
                case STATE_REPAIRING:
                    mViewHolder.repairTimeTitle.setText("上门时间：");
                    // For an order in progress, the time field shows the visit date.
                    mViewHolder.grabTime.setText(item.getVisitDate());
                    // Only accept state 0 gives the confirm button an image and a click. A state
                    // other than 0, 1 or 2 matches no case, so the sub-status keeps what a recycled
                    // row last showed.
                    mViewHolder.confirm.setImageDrawable(null);
                    mViewHolder.confirm.setOnClickListener(null);
                    switch (item.getAcceptState()) {
                        case SUB_STATE_REPAIRING:
                            mViewHolder.repairSubStatus.setVisibility(View.INVISIBLE);
                            mViewHolder.confirm.setImageResource(R.mipmap.pic_commit);
                            mViewHolder.confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    showRepairedConfirmDialog(position);

                                }
                            });
                            break;
                        case SUB_STATE_CONNECT_OTHER:
                            mViewHolder.repairSubStatus.setVisibility(View.VISIBLE);
                            mViewHolder.repairSubStatus.setText(R.string.progress_connect_other);
                            mViewHolder.repairSubStatus.setBackgroundResource(R.drawable.sub_state_blue_frame);
                            break;
                        case SUB_STATE_OTHER:
                            mViewHolder.repairSubStatus.setVisibility(View.VISIBLE);
                            mViewHolder.repairSubStatus.setText(R.string.progress_other);
                            mViewHolder.repairSubStatus.setBackgroundResource(R.drawable.sub_state_blue_frame);
                            break;
                    }
                    break;
                case STATE_REPAIRED:
                    // Finished orders always show the badge. Accept state 0 is repaired, 1 is done
                    // by the customer and 2 is closed, each with its own time title, time value
                    // and frame; any other state keeps the earlier row's title, time and text.
                    mViewHolder.repairSubStatus.setVisibility(View.VISIBLE);
                    switch (item.getAcceptState()) {
                        case SUB_STATE_REPAIRED:
                            mViewHolder.repairTimeTitle.setText("完成时间：");
                            mViewHolder.grabTime.setText(item.getFinishDate());
                            //判断评分
                            if (item.getScore() > 0) {
                                // For example, score 5 gives "评价: 5 星", and a score of zero or
                                // less falls back to the repaired text.
                                mViewHolder.repairSubStatus.setText("评价: " + item.getScore() + " 星");
                            } else {
                                mViewHolder.repairSubStatus.setText(R.string.progress_repaired);
                            }
                            mViewHolder.repairSubStatus.setBackgroundResource(R.drawable.sub_state_grey_frame);
                            break;
                        case SUB_STATE_PRESONAL:
                            mViewHolder.repairTimeTitle.setText("完成时间：");
                            mViewHolder.grabTime.setText(item.getFinishDate());
                            mViewHolder.repairSubStatus.setText(R.string.customer_do_self);
                            mViewHolder.repairSubStatus.setBackgroundResource(R.drawable.sub_state_blue_frame);
                            break;
                        case SUB_STATE_CLOSE_ORDER:
                            mViewHolder.repairTimeTitle.setText("关闭时间：");
                            mViewHolder.grabTime.setText(item.getCloseTime());
                            mViewHolder.repairSubStatus.setText(R.string.order_closed);
                            mViewHolder.repairSubStatus.setBackgroundResource(R.drawable.sub_state_blue_frame);
                            break;
                    }
                    break;
            }


            // Only the last row shows the bottom spacer. The others hide it, so a recycled former
            // last row loses it.
            if (position == mOrderEntityList.size() - 1) {
                mViewHolder.repairLLMarginBottom.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.repairLLMarginBottom.setVisibility(View.GONE);
                //使listview下面有大一点的空隙，以显示较好的界面点击效果
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Also empties the caller's list, since it is the same object, then redraws.
     */
    public void clearData() {
        mOrderEntityList.clear();
        notifyDataSetChanged();
    }

    public void addDatas(List<OtherOrderEntity.DataBean.ListBean> list) {
        mOrderEntityList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The positive button sends the arrival request, using confirmArrive for category 0 and
     * confirmOtherArrive for any other category. The negative callback does nothing.
     */
    private void showArriveConfirmDialog(final int position) {
        new MaterialDialog.Builder(mContext)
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
                        // The category is read at click time from the current list at the position
                        // captured when the row was bound.
                        if (mOrderEntityList.get(position).getCategory() == 0) {
                            confirmArrive(position);
                        } else {
                            confirmOtherArrive(position);
                        }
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
     * Does not call the server itself. Confirming opens CommitInfoActivity with HouseId and RId
     * under confirmParams; these keys are capitalised differently from the detail bundle's houseId
     * and rId.
     */
    private void showRepairedConfirmDialog(final int position) {
        new MaterialDialog.Builder(mContext)
                .title("提示")
                .titleColor(Color.parseColor("#333333"))
                .content("请确认已经完成修复？")
                .contentColor(Color.parseColor("#333333"))
                .iconRes(R.mipmap.common_alert)
                .maxIconSize(70)
                .positiveText("确定")
                .positiveColor(Color.parseColor("#019fd9"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .negativeText("取消")
                .negativeColor(Color.parseColor("#cccccc"))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Intent intent = new Intent(mContext, CommitInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("HouseId", mOrderEntityList.get(position).getHouseId());
                        bundle.putInt("RId", mOrderEntityList.get(position).getRId());
                        intent.putExtra("confirmParams", bundle);
                        LogUtil.e("当前houid:" + mOrderEntityList.get(position).getHouseId() + " RID:" + mOrderEntityList.get(position).getRId());
                        mContext.startActivity(intent);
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
     * 确认到达 HTTP
     */
    private void confirmArrive(int position) {
        // Sends the worker id kept in MyApplication and the order's RId, with this adapter as the
        // callback that receives the reply.
        DataInterface.confimArrive(this, MyApplication.workerId, mOrderEntityList.get(position).getRId());
    }

    private void confirmOtherArrive(int position) {
        // Used for categories other than 0, with the same worker id and RId as confirmArrive.
        DataInterface.confirmOtherArrive(this, MyApplication.workerId, mOrderEntityList.get(position).getRId());
    }

    /**
     * Code 0 counts as success. The parsed entity is posted first, then a LoginStatusEntity with
     * status BUSY_WORKER (1), so subscribers can update both the order and the worker's state. Any
     * other code shows the failure toast, and an exception while parsing or reading the code is
     * only printed.
     */
    private void parseConfirmArriveData(String result) {
        try {
            ConfirmEntity entity = JsonParserUtil.getSingleBean(result, ConfirmEntity.class);
            LogUtil.e("返回数据:\n" + result);
            if (entity.getCode() == 0) {
                /** 更新状态 */
                EventBus.getDefault().post(entity);
                LoginStatusEntity statusEntity = new LoginStatusEntity();
                statusEntity.setStatus(BUSY_WORKER);
                EventBus.getDefault().post(statusEntity);
            } else {
                ToastUtil.show(R.string.sync_arrive_failed);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always shows the failure toast. It then posts MyOrderFailedEntity when a network is
     * connected and NetworkErrorEntity when not, so subscribers can tell a failed request from
     * lost connectivity.
     */
    private void parseConfirmArriveError() {
        ToastUtil.show(R.string.sync_arrive_failed);
        if (NetWorkUtil.isNetworkConnected(mContext)) {
            MyOrderFailedEntity entity = new MyOrderFailedEntity();
            EventBus.getDefault().post(entity);
        } else {
            NetworkErrorEntity entity = new NetworkErrorEntity();
            EventBus.getDefault().post(entity);
        }
    }

    private void callCustomer(int position) {
        // Opens the dialer with the number filled in rather than placing the call.
        // FLAG_ACTIVITY_NEW_TASK lets the start work when mContext is not an Activity.
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + mOrderEntityList.get(position).getPhone()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Only the two arrival flags are handled; a result for any other flag is ignored.
     */
    @Override
    public void onSuccess(String result, int flag) {
        switch (flag) {
            case DataInterface.request_confirm_arrive_mark:
            case DataInterface.request_confirm_other_arrive_mark:
                parseConfirmArriveData(result);
                break;
        }
    }

    /**
     * Ignores the flag, so any failed request that reports to this callback is shown as an arrival
     * failure.
     */
    @Override
    public void onError(Throwable ex, int flag) {
        parseConfirmArriveError();
    }

    /**
     * A cancelled request shows nothing and posts no event.
     */
    @Override
    public void onCancelled(int flag) {

    }

    /**
     * Caches a row's child views so that each is looked up only once per inflated row. The holder
     * lives in the row's tag between binds.
     */
    public static class ViewHolder {
        private TextView grabTime;
        private TextView repairTime;
        private TextView repairAddress;
        private TextView repairType;
        private TextView repairRemark;
        private TextView repairSubStatus;
        private ImageView confirm;
        private ImageView repairPhone;
        private ImageView repairSerious;
        private ImageView repairDivideLine;
        private LinearLayout repairLLPhone;
        private LinearLayout repairLLItem;
        private LinearLayout repairLLMarginBottom;
        private LinearLayout repairLLTime;
        private TextView repairTimeTitle;
        private TextView repairTypeName;
    }
}
