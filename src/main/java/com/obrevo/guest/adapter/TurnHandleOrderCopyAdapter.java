/*
 * Adapts a list of order entries for a ListView and decides, row by row, which time label, status
 * badge and confirm button to show. The mode comes from orderStatus (1, 2 or 3) and is fixed at
 * construction. In modes 2 and 3, each entry's accept state then picks the sub-status. The confirm
 * button reports the row position to the registered OnOrderItemClickListener, the row body reports
 * the entry's rId, and the phone area opens the dialer directly. The list passed in is kept by
 * reference and changed in place by the add and clear methods.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.AllOrderEntity;
import com.obrevo.guest.view.ScrollTextView;

import java.util.List;

public class TurnHandleOrderCopyAdapter extends BaseAdapter {
    private static final int REST_WORKER = 0;
    private static final int BUSY_WORKER = 1;
    private static final int IDLE_WOKDER = 2;

    /**
     * Accept-state values are compared with entity.getAcceptState(). SUB_STATE_REPAIRING is read
     * only in the mode-2 switch and SUB_STATE_REPAIRED only in the mode-3 switch. Because they sit
     * in separate switches, sharing the value 0 does not clash as a duplicate case label.
     */
    private static final int SUB_STATE_REPAIRING = 0;
    private static final int SUB_STATE_REPAIRED = 0;
    private static final int SUB_STATE_CLOSE_ORDER = 2;

    /**
     * The same split applies here. CONNECT_OTHER and OTHER are matched in mode 2, while PRESONAL
     * and CLOSE_ORDER (values 1 and 2) are matched in mode 3.
     */
    private static final int SUB_STATE_CONNECT_OTHER = 1;
    private static final int SUB_STATE_PRESONAL = 1;
    private static final int SUB_STATE_OTHER = 2;

    /**
     * These are the values accepted for mOrderStatus. With any other value, getView leaves the
     * time title, time text, confirm button and badge exactly as inflated or as left on a recycled
     * row.
     */
    private static final int STATE_UNREPAIR = 1;
    private static final int STATE_REPAIRING = 2;
    private static final int STATE_REPAIRED = 3;

    /**
     * Set once by the constructor. It chooses the same outer switch branch for every row this
     * adapter binds.
     */
    private int mOrderStatus;
    private Context mContext;
    /**
     * Reassigned to the current row's holder on every getView call. The click listeners capture
     * position and the listener field, not this holder.
     */
    private ViewHolder mViewHolder;
    /**
     * The caller's list, kept by reference. addData, addDatas and clearData modify this same
     * instance.
     */
    private List<AllOrderEntity.DataBean.ListBean> mOrderEntityList;
    /**
     * May be null until setOnOrderItemClickListener is called. Every click path checks for null
     * first and does nothing without it.
     */
    private OnOrderItemClickListener mOnOrderItemClickListener;

    public TurnHandleOrderCopyAdapter(Context context, List<AllOrderEntity.DataBean.ListBean> orderEntityList, int orderStatus) {
        this.mContext = context;
        this.mOrderEntityList = orderEntityList;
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
        // The row id is just the position. Detail navigation passes getRId() instead.
        return position;
    }

    /**
     * Appends without calling notifyDataSetChanged, so the ListView shows the new entries only
     * after the caller notifies. addDatas does both steps.
     */
    public void addData(List<AllOrderEntity.DataBean.ListBean> orderList) {
        mOrderEntityList.addAll(orderList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            mViewHolder = new ViewHolder();
            // Inflating with a null parent drops the root element's layout_ attributes in the item
            // layout.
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

            // The holder is stored in the tag so recycled rows skip the findViewById lookups in
            // the branch above.
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Any exception while binding is only printed. The partly bound row is still returned
        // below.
        try {
            AllOrderEntity.DataBean.ListBean entity = mOrderEntityList.get(position);
            mViewHolder.repairTime.setText(entity.getAppointmentTime());
            // Builds the address as block-unit-room, for example block 3, unit 2, room 501 gives
            // "3-2-501".
            mViewHolder.repairAddress.setText(entity.getBlock() + "-" + entity.getUnit() + "-" + entity.getRoom());
            mViewHolder.repairType.setText(entity.getHouseTypeName());
            mViewHolder.repairRemark.setText(entity.getRemark());
            mViewHolder.repairRemark.setSelected(true);

            //跳转到通话界面
            mViewHolder.repairLLPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callCustomer(position);
                }
            });

            switch (mOrderStatus) {
                case STATE_UNREPAIR:
                    //待处理的单子显示的是抢单时间
                    mViewHolder.repairTimeTitle.setText("抢单时间：");
                    mViewHolder.grabTime.setText(entity.getOrderTime());

                    // Mode 1 never changes the confirm visibility. Since the mode is fixed for the
                    // adapter, no branch here ever hides it.
                    mViewHolder.confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != mOnOrderItemClickListener) {
                                //处理订单
                                mOnOrderItemClickListener.onClickIntoTurnHandleOrder(position);
                            }
                        }
                    });

                    break;
                case STATE_REPAIRING:
                    mViewHolder.repairTimeTitle.setText("上门时间：");
                    mViewHolder.grabTime.setText(entity.getVisitDate());

                    // Accept state 0 shows the confirm button. States 1 and 2 hide it and show a
                    // blue badge. Any other value leaves the button and badge as they were on the
                    // recycled row.
                    switch (entity.getAcceptState()) {
                        case SUB_STATE_REPAIRING:
                            // 订单状态
                            mViewHolder.confirm.setVisibility(View.VISIBLE);
                            mViewHolder.repairSubStatus.setVisibility(View.INVISIBLE);

                            // 确定完成
                            mViewHolder.confirm.setImageResource(R.mipmap.pic_commit);
                            // Mode 2 reports the same callback as mode 1. The receiver has to know
                            // the adapter's mode to tell the two actions apart.
                            mViewHolder.confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (null != mOnOrderItemClickListener) {
                                        mOnOrderItemClickListener.onClickIntoTurnHandleOrder(position);
                                    }
                                }
                            });
                            break;

                        case SUB_STATE_CONNECT_OTHER:
                            // Confirm is made INVISIBLE rather than GONE, so the row keeps its
                            // layout space while only the badge shows.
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
                        default:
                            break;
                    }
                    break;
                case STATE_REPAIRED:
                    // Mode 3 always hides confirm and shows the badge before looking at the accept
                    // state. The three sub-cases therefore set only the title, time, badge text
                    // and background.
                    mViewHolder.confirm.setVisibility(View.INVISIBLE);
                    mViewHolder.repairSubStatus.setVisibility(View.VISIBLE);
                    switch (entity.getAcceptState()) {

                        case SUB_STATE_REPAIRED:
                            // 订单已经完成
                            mViewHolder.repairTimeTitle.setText("完成时间：");
                            mViewHolder.grabTime.setText(entity.getFinishDate());
                            // A positive score becomes rating text, for example score 4 gives "评价:
                            // 4 星". A score of 0 or less falls back to the repaired string.
                            if (entity.getScore() > 0) {
                                mViewHolder.repairSubStatus.setText("评价: " + entity.getScore() + " 星");
                            } else {
                                mViewHolder.repairSubStatus.setText(R.string.progress_repaired);
                            }
                            mViewHolder.repairSubStatus.setBackgroundResource(R.drawable.sub_state_grey_frame);
                            break;

                        case SUB_STATE_PRESONAL:
                            mViewHolder.repairTimeTitle.setText("完成时间：");
                            mViewHolder.grabTime.setText(entity.getFinishDate());
                            mViewHolder.repairSubStatus.setText(R.string.customer_do_self);
                            mViewHolder.repairSubStatus.setBackgroundResource(R.drawable.sub_state_blue_frame);
                            break;

                        case SUB_STATE_CLOSE_ORDER:
                            mViewHolder.repairTimeTitle.setText("关闭时间：");
                            mViewHolder.grabTime.setText(entity.getCloseTime());
                            mViewHolder.repairSubStatus.setText(R.string.order_closed);
                            mViewHolder.repairSubStatus.setBackgroundResource(R.drawable.sub_state_blue_frame);
                            break;
                        default:
                            break;

                    }
                    break;
                default:
                    break;
            }

            // property: 1 普通订单  2 严重订单
            switch (entity.getProperty()) {
                case 1:
              /* 显示预约时间 */
                    mViewHolder.repairSerious.setVisibility(View.GONE);
                    mViewHolder.repairLLTime.setVisibility(View.VISIBLE);
                    break;
                case 2:
               /* 显示严重级别 */
                    mViewHolder.repairLLTime.setVisibility(View.GONE);
                    mViewHolder.repairSerious.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            //跳转到详情
            mViewHolder.repairLLItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnOrderItemClickListener) {
                        mOnOrderItemClickListener.onClickIntoOrderDetail(mOrderEntityList.get(position).getRId());
                    }
                }
            });

            // Only the last row shows the bottom spacer, for example with 5 entries only position
            // 4. The else branch is needed because a recycled row may still have the spacer
            // visible.
            if (position == mOrderEntityList.size() - 1) {
                mViewHolder.repairLLMarginBottom.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.repairLLMarginBottom.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * 清空单子列表
     */
    public void clearData() {
        mOrderEntityList.clear();
        notifyDataSetChanged();
    }

    /**
     * 添加新的单子
     *
     * @param rushOrderBeanList
     */
    public void addDatas(List<AllOrderEntity.DataBean.ListBean> rushOrderBeanList) {
        mOrderEntityList.addAll(rushOrderBeanList);
        notifyDataSetChanged();
    }


    public static class ViewHolder {
        private TextView repairSubStatus;
        private ImageView confirm;
        private TextView repairTime;
        private TextView repairAddress;
        private TextView repairType;
        private TextView repairTimeTitle;
        private TextView grabTime;
        private LinearLayout repairLLMarginBottom;
        private ImageView repairPhone;
        private LinearLayout repairLLPhone;
        private LinearLayout repairLLTime;
        private LinearLayout repairLLItem;
        private ScrollTextView repairRemark;
        private ImageView repairSerious;

    }

    /**
     * 跳转拨打电话
     */
    private void callCustomer(int position) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so it needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(("tel:" + mOrderEntityList.get(position).getPhone())));
        // NEW_TASK is needed because mContext may not be an Activity, and starting an activity
        // from a non-Activity context requires this flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void setOnOrderItemClickListener(OnOrderItemClickListener onOrderItemClickListener) {
        this.mOnOrderItemClickListener = onOrderItemClickListener;
    }

    /**
     * Implemented by the screen that owns the list. The first method gets a row position, the
     * second gets the entry's rId.
     */
    public interface OnOrderItemClickListener {
        void onClickIntoTurnHandleOrder(int position);

        void onClickIntoOrderDetail(int rId);
    }
}
