/*
 * Binds a user's order list into RecyclerView rows for order monitoring. convert builds the whole
 * row from the order: a bottom spacer on the last row, an urgency icon, and a status area chosen
 * by dealState with a time label, time value, sub-status badge and action button. It also fills an
 * optional service-type line, contact and remark text, labels switched by tag name, and the
 * handler's name. Each branch sets the visibility of the views it controls, so a recycled row
 * keeps no state from an earlier order. Three child views are registered for item-child clicks,
 * and any exception during binding is caught and printed.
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

public class OrderMonitorListAdapter extends BaseQuickAdapter<OwnerMyOrderListEntity.DataBean.ListBean, BaseViewHolder> {
    /**
     * Keeps the list passed to the constructor; convert uses only its size, to spot the last row.
     */
    private List<OwnerMyOrderListEntity.DataBean.ListBean> datas;

    public OrderMonitorListAdapter(int layoutResId, @Nullable List<OwnerMyOrderListEntity.DataBean.ListBean> data) {
        super(layoutResId, data);
        this.datas = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, OwnerMyOrderListEntity.DataBean.ListBean item) {
        try {
            // getAdapterPosition is compared with the list's last index, so with 10 orders only
            // position 9 shows the bottom spacer.
            int position = helper.getAdapterPosition();
            View margView = helper.getView(R.id.order_monitor_item_margin_bottom);
            if (datas.size() - 1 == position) {
                margView.setVisibility(View.VISIBLE);
            } else {
                margView.setVisibility(View.GONE);
            }

            //报事住址
            helper.setText(R.id.order_monitor_item_tv_address, item.getHouseInfo());
            //是否为紧急
            int property = item.getProperty();
            ImageView seriousImage = helper.getView(R.id.order_monitor_iv_serious);
            // Property 2 shows the serious icon; any other value hides it.
            if (property == 2) {
                seriousImage.setVisibility(View.VISIBLE);
            } else {
                seriousImage.setVisibility(View.GONE);
            }
            //工单状态
            int dealState = item.getDealState();
            // State 2 shows the grab-order time and the point icon as the action button, with no
            // sub-status badge.
            if (dealState == 2) {
                helper.getView(R.id.order_monitor_item_tv_sub_status).setVisibility(View.GONE);
                helper.setText(R.id.order_monitor_receipt_time_title, "抢单时间:");
                helper.setText(R.id.order_monitor_receipt_time, item.getOrdersTime());
                ImageView btnView = helper.getView(R.id.order_monitor_item_btn_confirm);
                btnView.setVisibility(View.VISIBLE);
                btnView.setImageResource(R.mipmap.icon_point);
            } else if (dealState == 3) {
                // State 3 shows the visit time. Complete state 3 or 4 replaces the action button
                // with a blue badge reading 其他情况 or 联系施工方, and any other complete state shows the
                // commit button.
                View tvStateView = helper.getView(R.id.order_monitor_item_tv_sub_status);
                helper.setText(R.id.order_monitor_receipt_time_title, "上门时间:");
                helper.setText(R.id.order_monitor_receipt_time, item.getVisitDate());
                ImageView btnView = helper.getView(R.id.order_monitor_item_btn_confirm);
                int completeState = item.getCompleteState();
                if (completeState == 3) {
                    tvStateView.setVisibility(View.VISIBLE);
                    btnView.setVisibility(View.GONE);

                    helper.setText(R.id.order_monitor_item_tv_sub_status, "其他情况");
                    tvStateView.setBackgroundResource(R.drawable.sub_state_blue_frame);
                } else if (completeState == 4) {
                    tvStateView.setVisibility(View.VISIBLE);
                    btnView.setVisibility(View.GONE);
                    helper.setText(R.id.order_monitor_item_tv_sub_status, "联系施工方");
                    tvStateView.setBackgroundResource(R.drawable.sub_state_blue_frame);
                } else {
                    btnView.setVisibility(View.VISIBLE);
                    btnView.setImageResource(R.mipmap.pic_commit);
                    tvStateView.setVisibility(View.GONE);
                }
            } else if (dealState == 4) {
                // State 4 shows the submit time with neither badge nor button.
                helper.getView(R.id.order_monitor_item_tv_sub_status).setVisibility(View.GONE);
                helper.setText(R.id.order_monitor_receipt_time_title, "提交时间:");
                helper.setText(R.id.order_monitor_receipt_time, item.getSubmitDate());
                ImageView btnView = helper.getView(R.id.order_monitor_item_btn_confirm);
                btnView.setVisibility(View.GONE);
            } else {
                // All remaining states, including unknown values, show a badge and use the
                // last-modified time as the completion time, with no button.
                helper.getView(R.id.order_monitor_item_tv_sub_status).setVisibility(View.VISIBLE);
                item.getCompleteState();
                View tvStateViews = helper.getView(R.id.order_monitor_item_tv_sub_status);
                if (dealState == 5) {
                    // A finished order with a score above 0 shows its rating on a grey badge, so
                    // score 4 gives "评价: 4星". A score of 0 or less shows 已完成 on a blue badge.
                    int score = item.getScore();
                    if (score > 0) {
                        helper.setText(R.id.order_monitor_item_tv_sub_status, "评价: " + score + "星");
                        tvStateViews.setBackgroundResource(R.drawable.sub_state_grey_frame);
                    } else {
                        helper.setText(R.id.order_monitor_item_tv_sub_status, "已完成");
                        tvStateViews.setBackgroundResource(R.drawable.sub_state_blue_frame);
                    }
                } else if (dealState == 6) {
                    helper.setText(R.id.order_monitor_item_tv_sub_status, "已取消");
                    tvStateViews.setBackgroundResource(R.drawable.sub_state_grey_frame);
                } else {
                    // Any state other than 5 or 6 falls here and is labelled 已关闭.
                    helper.setText(R.id.order_monitor_item_tv_sub_status, "已关闭");
                    tvStateViews.setBackgroundResource(R.drawable.sub_state_blue_frame);
                }
                helper.setText(R.id.order_monitor_receipt_time_title, "完成时间:");
                helper.setText(R.id.order_monitor_receipt_time, item.getLastModified());
                ImageView btnView = helper.getView(R.id.order_monitor_item_btn_confirm);
                btnView.setVisibility(View.GONE);

            }
            //报事人姓名
            helper.setText(R.id.order_monitor_item_tv_time, item.getOwnerName());
            //服务类型
            if (item.getServiceType() != null) {
                // Service type "1" shows the product name as a basic service. Type "2" shows a
                // value-added service and appends the quantity when it is above 1, so product "A"
                // with number 3 becomes "A x 3". Any other string, or null, hides the line.
                helper.getView(R.id.order_monitor_item_ll_home_service_type).setVisibility(View.VISIBLE);
                if ("1".equals(item.getServiceType())) {
                    helper.setText(R.id.order_monitor_item_tv_home_service_type, "基础服务");
                    helper.setText(R.id.order_monitor_item_tv_home_service_type_name, item.getProductName());
                } else if ("2".equals(item.getServiceType())) {
                    helper.setText(R.id.order_monitor_item_tv_home_service_type, "增值服务");
                    int number = item.getProductNumber();
                    if (number > 1) {
                        helper.setText(R.id.order_monitor_item_tv_home_service_type_name, item.getProductName() + " x " + item.getProductNumber());
                    } else {
                        helper.setText(R.id.order_monitor_item_tv_home_service_type_name, item.getProductName());
                    }
                } else {
                    helper.getView(R.id.order_monitor_item_ll_home_service_type).setVisibility(View.GONE);
                }
            } else {
                helper.getView(R.id.order_monitor_item_ll_home_service_type).setVisibility(View.GONE);
            }
            String mobile = item.getMobile();
            // The literal string "null" is treated like a missing value. null is checked before
            // isEmpty, so isEmpty never runs on null, and a single space replaces the number.
            if ("null".equals(mobile) || mobile == null || mobile.isEmpty()) {
                helper.setText(R.id.order_monitor_item_tv_type, " ");
            } else {
                helper.setText(R.id.order_monitor_item_tv_type, item.getMobile());
            }
            String remarks = item.getRemark();
            // Remarks get the same treatment: "null", null or empty shows a single space.
            if ("null".equals(remarks) || remarks == null || remarks.isEmpty()) {
                helper.setText(R.id.order_monitor_item_repair_remark, " ");
            } else {
                helper.setText(R.id.order_monitor_item_repair_remark, remarks);
            }
            // Runs after the dealState block; in state 2 a 完美回家 order's time title replaces the
            // one set there.
            if(item.getTagName()!=null && item.getTagName().startsWith("完美回家")){
                helper.setText(R.id.order_monitor_item_tv_type_name, "业主电话");
                helper.setText(R.id.order_monitor_item_tv_repair_person, "业主姓名");
                if (dealState == 2) {
                    helper.setText(R.id.order_monitor_receipt_time_title, "接单时间");
                }
                helper.setText(R.id.order_monitor_item_tv_service_type, "服务类型");
                helper.setText(R.id.order_monitor_item_tv_service_type_name, item.getTagName());
            }else{
                helper.setText(R.id.order_monitor_item_tv_type_name, "报事电话");
                helper.setText(R.id.order_monitor_item_tv_repair_person, "报事人");
                helper.setText(R.id.order_monitor_item_tv_service_type, "报修类型");
                helper.setText(R.id.order_monitor_item_tv_service_type_name, item.getTagName());
            }
            //有师傅姓名时显示，否则隐藏
            if (item.getMasterName() != null && item.getMasterName().length() > 0) {
                helper.getView(R.id.order_monitor_item_ll_home_handler).setVisibility(View.VISIBLE);
                helper.setText(R.id.order_monitor_item_tv_home_handler, item.getMasterName());
            } else {
                helper.getView(R.id.order_monitor_item_ll_home_handler).setVisibility(View.GONE);
            }

            // These child ids reach the adapter's item-child click listener, which can branch on
            // the id of the tapped view.
            helper.addOnClickListener(R.id.order_monitor_item_btn_confirm);
            helper.addOnClickListener(R.id.order_monitor_item_tv_type);
            helper.addOnClickListener(R.id.order_monitor_item_ll_all);
        } catch (Exception e) {
            // An exception stops binding at that point, so any view not yet set keeps whatever the
            // recycled row showed before.
            e.printStackTrace();
        }
    }
}
