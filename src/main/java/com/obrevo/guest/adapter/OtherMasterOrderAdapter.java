/*
 * Binds one order record to each list row for a BaseQuickAdapter list. Each row gets the house
 * info, an urgency icon, a time label and value that depend on the deal state, the owner name, the
 * phone number and the remark. The library calls convert for each visible item, and convert reads
 * only that item, so the adapter keeps no state beyond the data list given to the constructor.
 * Each status branch sets the sub-status visibility, and missing text is written as a single
 * space, so a recycled row does not keep an earlier item's values. Taps on the phone field and on
 * the whole row go out as child clicks through the library's listener.
 */
package com.obrevo.guest.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.OwnerMyOrderListEntity;

import java.util.List;

/**
 * The layout id passed in must contain every view id that convert looks up; if one is missing, the
 * lookup fails inside the try block and the row stays partly bound.
 */
public class OtherMasterOrderAdapter extends BaseQuickAdapter<OwnerMyOrderListEntity.DataBean.ListBean, BaseViewHolder> {

    public OtherMasterOrderAdapter(int layoutResId, @Nullable List<OwnerMyOrderListEntity.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, OwnerMyOrderListEntity.DataBean.ListBean item) {
        // Any exception, such as a missing view or a null field, is printed and swallowed, and the
        // row keeps whatever was set before the failure.
        try {
            holder.setText(R.id.owner_my_order_item_tv_address, item.getHouseInfo());
            ImageView confirm = (ImageView) holder.getView(R.id.owner_my_order_item_btn_confirm);
            // The confirm button is hidden on every row of this list.
            confirm.setVisibility(View.GONE);
            //工单紧急类型
            int property = item.getProperty();
            ImageView repairSerious = (ImageView) holder.getView(R.id.owner_my_order_iv_serious);

            // Property 2 marks an urgent order. Any other value hides the icon, which a recycled
            // row may have shown.
            if (property == 2) {
                repairSerious.setVisibility(View.VISIBLE);
            } else {

                repairSerious.setVisibility(View.GONE);
            }
            // Deal states 2, 3 and 4 hide the sub-status badge and show one time field each. Every
            // other state, 5 and 6 included, shows the badge and the last-modified time as the
            // completion time.
            int orderStatus = item.getDealState();
            if (orderStatus == 2) {
                holder.getView(R.id.owner_my_order_item_tv_sub_status).setVisibility(View.GONE);
                holder.setText(R.id.owner_my_order_receipt_time_title, "抢单时间:");
                holder.setText(R.id.owner_my_orde_receipt_time, item.getOrdersTime());
            } else if (orderStatus == 3) {
                holder.getView(R.id.owner_my_order_item_tv_sub_status).setVisibility(View.GONE);
                holder.setText(R.id.owner_my_order_receipt_time_title, "上门时间:");
                holder.setText(R.id.owner_my_orde_receipt_time, item.getVisitTimeout());
            } else if (orderStatus == 4) {
                holder.getView(R.id.owner_my_order_item_tv_sub_status).setVisibility(View.GONE);
                holder.setText(R.id.owner_my_order_receipt_time_title, "提交时间:");
                // For state 4, a null or empty submit date is written as a single space, so a
                // reused row does not keep its earlier time.
                if (item.getSubmitDate() != null && !item.getSubmitDate().isEmpty()) {//避免空字符串
                    holder.setText(R.id.owner_my_orde_receipt_time, item.getSubmitDate());

                } else {
                    holder.setText(R.id.owner_my_orde_receipt_time, " ");
                }

            } else {
                holder.getView(R.id.owner_my_order_item_tv_sub_status).setVisibility(View.VISIBLE);
                int subStatus = item.getCompleteState();
                        View subStatusView = (View) holder.getView(R.id.owner_my_order_item_tv_sub_status);
                        // For example, state 5 with score 3 shows "评价: 3星" on a grey frame, and a
                        // score of 0 or below shows 已完成. State 6 is grey with the cancelled text,
                        // and any other state gets the closed text on a blue frame.
                        if (orderStatus == 5) {
                            int score = item.getScore();
                            if (score > 0) {
                                holder.setText(R.id.owner_my_order_item_tv_sub_status, "评价: " + score + "星");
                            } else {
                                holder.setText(R.id.owner_my_order_item_tv_sub_status, "已完成");
                            }
                            subStatusView.setBackgroundResource(R.drawable.sub_state_grey_frame);
                        } else if (orderStatus == 6) {
                            holder.setText(R.id.owner_my_order_item_tv_sub_status, "已取消");
                            subStatusView.setBackgroundResource(R.drawable.sub_state_grey_frame);
                        } else {

                            holder.setText(R.id.owner_my_order_item_tv_sub_status, "已关闭");
                            subStatusView.setBackgroundResource(R.drawable.sub_state_blue_frame);
                        }

                holder.setText(R.id.owner_my_order_receipt_time_title, "完成时间:");
                holder.setText(R.id.owner_my_orde_receipt_time, item.getLastModified());
            }
            // The owner name goes into the view with the time id. The literal text "null" counts
            // as missing, as do null and empty. The "null".equals check is false for a null name,
            // so the null check still runs before isEmpty is called.
            if ("null".equals(item.getOwnerName()) || item.getOwnerName() == null || item.getOwnerName().isEmpty()) {//避免空字符串，更避免null字符串
                holder.setText(R.id.owner_my_order_item_tv_time, " ");
            } else {
                holder.setText(R.id.owner_my_order_item_tv_time, item.getOwnerName());
            }
            //报修电话
            String RepairPhone = item.getMobile();
            if (RepairPhone == null||RepairPhone.isEmpty()) {//避免null，空字符串

                holder.setText(R.id.owner_my_order_item_tv_type, " ");
            } else {
                holder.setText(R.id.owner_my_order_item_tv_type, item.getMobile());
            }
            String remark = item.getRemark();
            if ("null".equals(remark) || remark ==null ||remark.isEmpty()) {//避免空null,字符串
                holder.setText(R.id.owner_my_order_item_repair_remark, " ");
            } else {
                holder.setText(R.id.owner_my_order_item_repair_remark, remark);
            }
            // These two views report taps through the adapter's item-child click listener, which
            // the screen owning the adapter must set. The first of them is the view that shows the
            // phone number.
            holder.addOnClickListener(R.id.owner_my_order_item_tv_type);
            holder.addOnClickListener(R.id.owner_my_order_ll_all);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
