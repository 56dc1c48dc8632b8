/*
 * Shows a supervisor's repair work orders in a RecyclerView, one row per order entry in the list
 * handed to the constructor. Each bind fills the common fields, then uses the adapter-wide order
 * status and each entry's accept state to choose the time caption, time value, confirm button and
 * sub-status badge. Row taps open the order detail screen, and the phone area opens the dialer. As
 * an HttpCenter.XCallBack, the adapter turns a confirm-arrival response into EventBus events or a
 * failure toast.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obrevo.guest.R;
import com.obrevo.guest.activity.MyOrderDetailActivity;
import com.obrevo.guest.entity.AllOrderEntity;
import com.obrevo.guest.entity.AllWorkerEntity;
import com.obrevo.guest.entity.ConfirmEntity;
import com.obrevo.guest.entity.LoginStatusEntity;
import com.obrevo.guest.entity.MyOrderFailedEntity;
import com.obrevo.guest.entity.NetworkErrorEntity;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.LogUtil;
import com.obrevo.guest.utils.NetWorkUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.ScrollTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe 监督人工单Adapter
 */
public class SuperviseOrderAdapter extends RecyclerView.Adapter<SuperviseOrderAdapter.SuperviseViewHolder>implements HttpCenter.XCallBack {
    /**
     * Backing list, used as given (not copied), so addData, addDatas and clearData change the
     * caller's list too.
     */
    private List<AllOrderEntity.DataBean.ListBean> mOrderEntityList;
    private Context mContext;

    /**
     * Worker status codes; only BUSY_WORKER is used here, as the status posted after a confirmed
     * arrival.
     */
    private static final int REST_WORKER = 0; // 小休
    private static final int BUSY_WORKER = 1; // 忙碌
    private static final int IDLE_WOKDER = 2; // 空闲

    /**
     * Set once in the constructor, so every row uses the same top-level branch in
     * onBindViewHolder: 1 unrepaired, 2 repairing, 3 repaired.
     */
    private int mOrderStatus;
    /**
     * 工单状态
     */
    private static final int STATE_UNREPAIR = 1; // 未维修
    private static final int STATE_REPAIRING = 2; // 维修中
    private static final int STATE_REPAIRED = 3; // 已维修

    /**
     * 已维修 - 子状态
     */
    private static final int SUB_STATE_REPAIRED = 0; // 已维修
    /**
     * Compared against getAcceptState() only when mOrderStatus is STATE_REPAIRED.
     */
    private static final int SUB_STATE_PRESONAL = 1; // 客户自修
    private static final int SUB_STATE_CLOSE_ORDER = 2; // 关闭工单

    /**
     * 维修中 - 子状态
     */
    private static final int SUB_STATE_REPAIRING = 0; // 维修中
    /**
     * Compared against getAcceptState() only when mOrderStatus is STATE_REPAIRING; these share the
     * values 0 to 2 with the repaired sub-states.
     */
    private static final int SUB_STATE_CONNECT_OTHER = 1; // 联系其他仆人
    private static final int SUB_STATE_OTHER = 2; // 其他原因

    private List<String> mStrList;
    private List<AllWorkerEntity.WorkerlistBean> mWorkerList;

    /**
     * rcyType becomes mOrderStatus and picks the display branch for all rows.
     */
    public SuperviseOrderAdapter(Context context, List<AllOrderEntity.DataBean.ListBean> list, int rcyType) {
        mContext = context;
        mOrderEntityList = list;
        mOrderStatus = rcyType;
    }

    @Override
    public SuperviseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.supervise_order_list_item, parent ,false);
        return new SuperviseViewHolder(mView);
    }

    /**
     * Binding runs in a fixed order: shared text, phone listener, status branch, property badge,
     * row click, then the bottom spacer. The click listeners capture this bind's position and look
     * the entry up by that index when tapped.
     */
    @Override
    public void onBindViewHolder(final SuperviseViewHolder holder, final int position) {
        // Any exception during binding is only printed, and the row keeps whatever was set before
        // the failure.
        try {
            final AllOrderEntity.DataBean.ListBean mEntity = mOrderEntityList.get(position);

            // 填充每一项具体数据
            holder.repairTime.setText(mEntity.getAppointmentTime());
            // Builds the address as block-unit-room, for example block "3", unit "2", room "1201"
            // gives "3-2-1201".
            holder.repairAddress.setText(mEntity.getBlock() + "-" + mEntity.getUnit() + "-" + mEntity.getRoom());
            holder.repairType.setText(mEntity.getHouseTypeName());
            holder.repairRemark.setText(mEntity.getRemark());

            //拨打用户
            holder.repairLLPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callCustomer(position);
                }
            });

            // 根据工单状态显示
            switch (mOrderStatus) {
                case STATE_UNREPAIR:
                    holder.repairTimeTitle.setText("抢单时间：");
                    holder.grabTime.setText(mEntity.getOrderTime());

                    // 确认按钮
                    holder.confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showSuperviseConfirmDialog(position);
                        }
                    });
                    break;

                case STATE_REPAIRING:
                    holder.repairTimeTitle.setText("上门时间：");
                    holder.grabTime.setText(mEntity.getVisitDate());
                    // An accept state outside 0 to 2 matches no case, so the confirm and
                    // sub-status views keep their previous visibility.
                    switch (mEntity.getAcceptState()) {
                        case SUB_STATE_REPAIRING: // 维修中
                            // 显示确认按钮
                            holder.confirm.setVisibility(View.VISIBLE);
                            // INVISIBLE rather than GONE keeps the badge's space in the layout
                            // while the button is shown.
                            holder.repairSubStatus.setVisibility(View.INVISIBLE);

                            // 确认按钮
                            holder.confirm.setImageResource(R.mipmap.pic_commit);
                            holder.confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showSuperviseConfirmDialog(position);
                                }
                            });
                            break;

                        case SUB_STATE_CONNECT_OTHER: // 联系其他人
                            // 显示子状态的提示信息, 蓝色边框
                            holder.confirm.setVisibility(View.INVISIBLE);
                            holder.repairSubStatus.setVisibility(View.VISIBLE);
                            holder.repairSubStatus.setText(R.string.progress_connect_other);
                            holder.repairSubStatus.setBackgroundResource(R.drawable.sub_state_blue_frame);
                            break;

                        case SUB_STATE_OTHER: // 其他原因
                            // 显示子状态的提示信息, 蓝色边框
                            holder.confirm.setVisibility(View.INVISIBLE);
                            holder.repairSubStatus.setVisibility(View.VISIBLE);
                            holder.repairSubStatus.setText(R.string.progress_other);
                            holder.repairSubStatus.setBackgroundResource(R.drawable.sub_state_blue_frame);
                            break;
                    }
                    break;

                case STATE_REPAIRED:
                    // 显示子状态的提示信息
                    holder.confirm.setVisibility(View.INVISIBLE);
                    // Rows in the repaired list never show the confirm button; the badge always
                    // shows and its text and frame depend on the sub-state.
                    holder.repairSubStatus.setVisibility(View.VISIBLE);

                    switch (mEntity.getAcceptState()) {
                        case SUB_STATE_REPAIRED: // 已维修
                            holder.repairTimeTitle.setText("完成时间：");
                            holder.grabTime.setText(mEntity.getFinishDate());
                            // A positive score replaces the generic label, so a score of 4 shows
                            // "评价: 4 星". A score of 0 or below falls back to progress_repaired.
                            if(mEntity.getScore()>0){
                                holder.repairSubStatus.setText("评价: " + mEntity.getScore() + " 星");
                            }else{
                                holder.repairSubStatus.setText(R.string.progress_repaired);
                            }
                            holder.repairSubStatus.setBackgroundResource(R.drawable.sub_state_grey_frame);
                            break;

                        case SUB_STATE_PRESONAL: // 客户自修
                            holder.repairTimeTitle.setText("完成时间：");
                            holder.grabTime.setText(mEntity.getFinishDate());
                            holder.repairSubStatus.setText(R.string.customer_do_self);
                            holder.repairSubStatus.setBackgroundResource(R.drawable.sub_state_blue_frame);
                            break;

                        case SUB_STATE_CLOSE_ORDER: // 关闭工单
                            holder.repairTimeTitle.setText("关闭时间：");
                            holder.grabTime.setText(mEntity.getCloseTime());
                            holder.repairSubStatus.setText(R.string.order_closed);
                            holder.repairSubStatus.setBackgroundResource(R.drawable.sub_state_blue_frame);
                            break;

                    }
                    break;
            }

            // 根据性质判断显示时间还是标识
            switch (mEntity.getProperty()) {
                case 1: // 时间
                    holder.repairSerious.setVisibility(View.GONE);
                    holder.repairLLTime.setVisibility(View.VISIBLE);
                    break;
                case 2: // 重大
                    holder.repairLLTime.setVisibility(View.GONE);
                    holder.repairSerious.setVisibility(View.VISIBLE);
                    break;

            }
            // 条目点击事件
            holder.repairLLItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen receives one Bundle under "detailParams", holding src = 5
                    // and the entry's rId.
                    Intent intent = new Intent(mContext,MyOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("src",5);
                    bundle.putInt("rId",mOrderEntityList.get(position).getRId());
                    intent.putExtra("detailParams",bundle);
                    mContext.startActivity(intent);
                }
            });

            // Only the last row shows the bottom spacer. With 10 entries, only position 9 makes it
            // VISIBLE, and every other row sets it GONE, so recycled rows do not keep it.
            if (position == mOrderEntityList.size() - 1) {
                holder.repairLLMarginBottom.setVisibility(View.VISIBLE);
            } else {
                holder.repairLLMarginBottom.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Fails with a NullPointerException if the constructor was given a null list.
        return mOrderEntityList.size();
    }

    /**
     * Caches the row's child views once per inflated item so binding does no lookups.
     */
    public static class SuperviseViewHolder extends RecyclerView.ViewHolder {
        private TextView grabTime, repairTime, repairAddress, repairType, repairTimeTitle;
        private ScrollTextView repairRemark;
        private TextView repairSubStatus;
        private ImageView confirm, repairPhone;
        private LinearLayout repairLLItem, repairLLMarginBottom, repairLLPhone, repairLLTime;
        private ImageView repairSerious;

        public SuperviseViewHolder(View itemView) {
            super(itemView);
            grabTime = itemView.findViewById(R.id.supervise_list_item_tv_grab_time);
            repairTime = itemView.findViewById(R.id.supervise_list_item_tv_time);
            repairAddress = itemView.findViewById(R.id.supervise_list_item_tv_address);
            repairType = itemView.findViewById(R.id.supervise_list_item_tv_type);
            repairRemark = itemView.findViewById(R.id.supervise_list_item_repair_remark);
            repairSubStatus = itemView.findViewById(R.id.supervise_list_item_tv_sub_status);
            confirm = itemView.findViewById(R.id.supervise_list_item_btn_confirm);
            repairPhone = itemView.findViewById(R.id.supervise_list_item_iv_phone);
            repairLLItem = itemView.findViewById(R.id.supervise_list_item_ll_item);
            repairLLMarginBottom = itemView.findViewById(R.id.supervise_list_item_margin_bottom);
            repairLLPhone = itemView.findViewById(R.id.supervise_list_item_ll_phone);
            repairSerious = itemView.findViewById(R.id.act_supervise_list_iv_serious);
            repairLLTime = itemView.findViewById(R.id.supervise_list_item_ll_repair_time);
            repairTimeTitle = itemView.findViewById(R.id.supervise_list_item_tv_time_title);

        }
    }

    /**
     * Appends without notifying the RecyclerView, so new rows only appear after the caller
     * triggers a notify.
     */
    public void addData(List<AllOrderEntity.DataBean.ListBean> list) {
        mOrderEntityList.addAll(list);
    }

    /**
     * Empties the shared list and redraws, leaving getItemCount at 0.
     */
    public void clearData() {
        mOrderEntityList.clear();
        notifyDataSetChanged();
    }

    //增量刷新
    public void addDatas(List<AllOrderEntity.DataBean.ListBean> datas1) {
        // Same append as addData, followed by a full notifyDataSetChanged so the rows show at
        // once.
        mOrderEntityList.addAll(datas1);
        notifyDataSetChanged();
    }

    /**
     * 确认上门
     */
    private void parseConfirmArriveData(String result) {
        // Response code 0 posts two events in order: the parsed ConfirmEntity, then a
        // LoginStatusEntity whose status is BUSY_WORKER. Any other code shows the
        // sync_arrive_failed toast. A parse failure is only printed and shows no toast.
        try {
            ConfirmEntity mConfirmEntity = JsonParserUtil.getSingleBean(result, ConfirmEntity.class);
            LogUtil.e("返回数据:\n" + result);
            if (mConfirmEntity.getCode() == 0) { //上门成功
                //发EvenBus更新工单
                EventBus.getDefault().post(mConfirmEntity);
                LoginStatusEntity mHandleResultEvent = new LoginStatusEntity();
                mHandleResultEvent.setStatus(BUSY_WORKER);
                EventBus.getDefault().post(mHandleResultEvent);
            }else{
                ToastUtil.show(R.string.sync_arrive_failed);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String result, int id) {
        parseConfirmArriveData(result);
    }

    /**
     * 请求数据错误
     */
    private void parseConfirmArriveError() {
        ToastUtil.show(R.string.sync_arrive_failed);
        if (NetWorkUtil.isNetworkConnected(mContext)) { //网络没问题
            MyOrderFailedEntity mEntity = new MyOrderFailedEntity();
            EventBus.getDefault().post(mEntity);
        } else { //网络错误
            NetworkErrorEntity mNetWorkEntity = new NetworkErrorEntity();
            EventBus.getDefault().post(mNetWorkEntity);
        }
    }

    @Override
    public void onError(Throwable ex, int id) {
        parseConfirmArriveError();
    }

    @Override
    public void onCancelled(int id) {

    }

    @Override
    public long getItemId(int position) {
        // Item ids equal adapter positions, so an entry's id changes when rows before it are added
        // or removed.
        return position;
    }

    /**
     * 拨打客户电话
     */
    private void callCustomer(int index) {
        // Uses the DIAL action, which opens the dialer prefilled with the number without placing
        // the call. NEW_TASK is set because the context may not be an Activity, and starting an
        // activity from a non-Activity context requires that flag.
        Intent mIntent = new Intent("android.intent.action.DIAL",
                Uri.parse("tel:" + mOrderEntityList.get(index).getPhone()));
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(mIntent);
    }

    /**
     * Shows a modal confirm prompt for the supervised order at index. Both button callbacks have
     * empty bodies, so either choice only closes the dialog.
     */
    private void showSuperviseConfirmDialog(final int index) {
        new MaterialDialog.Builder(mContext)
                .title("提示")
                .titleColor(Color.parseColor("#333333"))
                .content("请确认督办此工单吗？")
                .contentColor(Color.parseColor("#333333"))
                .positiveText("确定")
                .positiveColor(Color.parseColor("#019fd9"))
                .iconRes(R.mipmap.common_alert)
                .maxIconSize(70)
                .backgroundColor(Color.parseColor("#ffffff"))
                .negativeText("取消")
                .negativeColor(Color.parseColor("#cccccc"))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                })
                .show();
    }

}
