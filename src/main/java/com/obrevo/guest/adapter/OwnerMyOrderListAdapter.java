/*
 * Binds one owner work-order row for a BaseQuickAdapter list: convert runs once per bound item and
 * fills the address, the urgency icon, a status-dependent time line and action button, the service
 * type, contact and remark, and tag-based labels. All values come from the item and from the
 * adapter's current data list. Because the holder's views are recycled, each branch sets the
 * visibility of the views it touches both ways. Child click ids are registered at the end so the
 * adapter's child-click listener can tell the confirm button, the phone text and the whole row
 * apart.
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
 * Row adapter for the owner's order list. The field `datas` keeps the same list reference passed
 * to the constructor; the last row is detected from the adapter's current data.
 */
public class OwnerMyOrderListAdapter extends BaseQuickAdapter<OwnerMyOrderListEntity.DataBean.ListBean, BaseViewHolder> {


    private List<OwnerMyOrderListEntity.DataBean.ListBean> datas;

    public OwnerMyOrderListAdapter(int layoutResId, @Nullable List<OwnerMyOrderListEntity.DataBean.ListBean> data) {
        super(layoutResId, data);
        this.datas = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, OwnerMyOrderListEntity.DataBean.ListBean item) {

        // Any exception while binding is printed and swallowed. Binding stops at the failing step,
        // and views not yet reached keep whatever the recycled row showed before.
        try {
            int layoutPosition = helper.getAdapterPosition();
            // 底部margin
            View margin = helper.getView(R.id.owner_my_order_item_margin_bottom);

            // The bottom margin shows only on the last row. With 5 items, position 4 equals 5 - 1
            // and gets VISIBLE, while positions 0 to 3 get GONE, which removes the space entirely
            // rather than just hiding it.
            if (getData().size() - 1 == layoutPosition) {
                margin.setVisibility(View.VISIBLE);
            } else {
                margin.setVisibility(View.GONE);
            }

            helper.setText(R.id.owner_my_order_item_tv_address, item.getHouseInfo());


            // 紧急标识
            int property = item.getProperty();

            ImageView iv_serious = helper.getView(R.id.owner_my_order_iv_serious);

            // Only property value 2 shows the 紧急 icon; every other value hides it.
            if (property == 2) {
                iv_serious.setVisibility(View.VISIBLE);
            } else {
                iv_serious.setVisibility(View.GONE);
            }

            // 工单状态
            int DealState = item.getDealState();
            // Each state branch writes both the time title and the time value. In state 2 the
            // tag-name branch further down replaces the title of a 完美回家 order.
            if (DealState == 2) {
                // In state 2 there is no sub-status badge, the time shown is the grab time, and
                // the confirm button shows the startdeal image.
                helper.getView(R.id.owner_my_order_item_tv_sub_status).setVisibility(View.GONE);
                helper.setText(R.id.owner_my_order_receipt_time_title, "抢单时间:");
                helper.setText(R.id.owner_my_orde_receipt_time, item.getOrdersTime());
                ImageView confirm = helper.getView(R.id.owner_my_order_item_btn_confirm);
                confirm.setVisibility(View.VISIBLE);
                confirm.setImageResource(R.mipmap.startdeal);


            } else if (DealState == 3) {    // 待上门

                View view = helper.getView(R.id.owner_my_order_item_tv_sub_status);

                helper.setText(R.id.owner_my_order_receipt_time_title, "上门时间:");
                helper.setText(R.id.owner_my_orde_receipt_time, item.getVisitDate());

                ImageView confirm = helper.getView(R.id.owner_my_order_item_btn_confirm);

                // In state 3 the sub-status badge and the confirm button are exclusive.
                // CompleteState 3 or 4 shows a blue-framed badge and hides the button; any other
                // value shows the pic_commit button and hides the badge.
                int CompleteState = item.getCompleteState();
                if (CompleteState == 3) {   // 其他情况

                    view.setVisibility(View.VISIBLE);
                    confirm.setVisibility(View.GONE);

                    helper.setText(R.id.owner_my_order_item_tv_sub_status, "其他情况");
                    view.setBackgroundResource(R.drawable.sub_state_blue_frame);

                } else if (CompleteState == 4) {   // 联系施工方


                    view.setVisibility(View.VISIBLE);
                    confirm.setVisibility(View.GONE);

                    helper.setText(R.id.owner_my_order_item_tv_sub_status, "联系施工方");
                    view.setBackgroundResource(R.drawable.sub_state_blue_frame);


                } else {   // 完成工单

                    confirm.setVisibility(View.VISIBLE);
                    confirm.setImageResource(R.mipmap.pic_commit);
                    view.setVisibility(View.GONE);

                }

            } else if (DealState == 4) {

                // State 4 shows the submit time and hides both the badge and the confirm button,
                // so the row offers no action.
                helper.getView(R.id.owner_my_order_item_tv_sub_status).setVisibility(View.GONE);
                helper.setText(R.id.owner_my_order_receipt_time_title, "提交时间:");
                helper.setText(R.id.owner_my_orde_receipt_time, item.getSubmitDate());
                ImageView confirm = helper.getView(R.id.owner_my_order_item_btn_confirm);
                confirm.setVisibility(View.GONE);

            } else {    // 已完结


                // Every state other than 2, 3 or 4 lands here, including unknown values, which
                // fall through to the 已关闭 text below.
                helper.getView(R.id.owner_my_order_item_tv_sub_status).setVisibility(View.VISIBLE);

                int completeState = item.getCompleteState();

                View mOrderStatusTv = helper.getView(R.id.owner_my_order_item_tv_sub_status);

                if (DealState == 5) {

                    int scoreState = item.getScore();

                    // A positive score is shown as text in a grey frame, so score 4 gives "评价:
                    // 4星". A score of 0 or less shows 已完成 in a blue frame.
                    if (scoreState > 0) {

                        helper.setText(R.id.owner_my_order_item_tv_sub_status, "评价: " + scoreState + "星");
                        mOrderStatusTv.setBackgroundResource(R.drawable.sub_state_grey_frame);
                    } else {

                        helper.setText(R.id.owner_my_order_item_tv_sub_status, "已完成");
                        mOrderStatusTv.setBackgroundResource(R.drawable.sub_state_blue_frame);
                    }

                } else if (DealState == 6) {

                    helper.setText(R.id.owner_my_order_item_tv_sub_status, "已取消");
                    mOrderStatusTv.setBackgroundResource(R.drawable.sub_state_grey_frame);
                } else {

                    helper.setText(R.id.owner_my_order_item_tv_sub_status, "已关闭");
                    mOrderStatusTv.setBackgroundResource(R.drawable.sub_state_blue_frame);
                }


                // All finished states use the last-modified time, whichever of the three badge
                // texts was chosen above.
                helper.setText(R.id.owner_my_order_receipt_time_title, "完成时间:");
                helper.setText(R.id.owner_my_orde_receipt_time, item.getLastModified());

                ImageView confirm = helper.getView(R.id.owner_my_order_item_btn_confirm);
                confirm.setVisibility(View.GONE);

            }


            // The owner name goes into the view named tv_time; the label text around these fields
            // is set by the tag-name block below.
            helper.setText(R.id.owner_my_order_item_tv_time, item.getOwnerName());

            // 服务类型
            if (item.getServiceType() != null) {

                // The service-type row is made visible first and hidden again below when the type
                // is neither "1" nor "2". A null type hides it without reaching these checks.
                helper.getView(R.id.owner_my_order_item_ll_home_service_type).setVisibility(View.VISIBLE);

                if ("1".equals(item.getServiceType())) {

                    helper.setText(R.id.owner_my_order_item_tv_home_service_type, "基础服务");
                    helper.setText(R.id.owner_my_order_item_tv_home_service_type_name, item.getProductName());
                } else if ("2".equals(item.getServiceType())) {
                    helper.setText(R.id.owner_my_order_item_tv_home_service_type, "增值服务");

                    // Value-added items append the quantity only when it exceeds 1. Name "A" with
                    // number 3 shows "A x 3", and number 1 shows just "A".
                    if (item.getProductNumber() > 1) {

                        helper.setText(R.id.owner_my_order_item_tv_home_service_type_name, item.getProductName() + " x " + item.getProductNumber());

                    } else {
                        helper.setText(R.id.owner_my_order_item_tv_home_service_type_name, item.getProductName());
                    }
                } else {

                    helper.getView(R.id.owner_my_order_item_ll_home_service_type).setVisibility(View.GONE);

                }
            } else {

                helper.getView(R.id.owner_my_order_item_ll_home_service_type).setVisibility(View.GONE);
            }

            String mobile = item.getMobile();
            // The literal string "null", a null reference and an empty string all count as no
            // mobile. "null".equals accepts null, and the == null test short-circuits before
            // isEmpty can be called on null.
            if ("null".equals(mobile) || mobile == null || mobile.isEmpty()) {

                helper.setText(R.id.owner_my_order_item_tv_type, " ");

            } else {

                helper.setText(R.id.owner_my_order_item_tv_type, item.getMobile());
            }

            String remark = item.getRemark();

            // Uses the same rule as the mobile: "null", null and "" all show a single space.
            if ("null".equals(remark) || remark == null || remark.isEmpty()) {
                helper.setText(R.id.owner_my_order_item_repair_remark, " ");
            } else {
                helper.setText(R.id.owner_my_order_item_repair_remark, remark);
            }


            // A tag name starting with 完美回家 switches the row's labels to owner wording. Any other
            // tag, or a null tag, keeps the report wording, and both branches show the tag itself
            // as the type name.
            if (item.getTagName() != null && item.getTagName().startsWith("完美回家")) {
                helper.setText(R.id.owner_my_order_item_tv_type_name, "业主电话");
                helper.setText(R.id.owner_my_order_item_tv_repair_person, "业主姓名");
                if (DealState == 2) {
                    helper.setText(R.id.owner_my_order_receipt_time_title, "接单时间");
                }
                helper.setText(R.id.owner_my_order_item_tv_service_type, "服务类型");
                helper.setText(R.id.owner_my_order_item_tv_service_type_name, item.getTagName());

            } else {
                helper.setText(R.id.owner_my_order_item_tv_type_name, "报事电话");
                helper.setText(R.id.owner_my_order_item_tv_repair_person, "报事人");
                helper.setText(R.id.owner_my_order_item_tv_service_type, "报修类型");
                helper.setText(R.id.owner_my_order_item_tv_service_type_name, item.getTagName());
            }

            // These ids are registered on every bind. BaseQuickAdapter routes taps on them to its
            // item-child click listener, which can tell them apart by view id.
            helper.addOnClickListener(R.id.owner_my_order_item_btn_confirm);
            helper.addOnClickListener(R.id.owner_my_order_item_tv_type);
            helper.addOnClickListener(R.id.owner_my_order_ll_all);


        } catch (Exception e) {

            e.printStackTrace();
        }

    }

}
