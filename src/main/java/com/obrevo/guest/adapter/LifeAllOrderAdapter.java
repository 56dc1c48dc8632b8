/*
 * Fills one order row from an order record plus a phone number fixed at construction, so every row
 * shows the same phone. Each bind first hides the logistics block and all four action buttons. It
 * then registers the clickable child views and reveals only the controls that fit the order's
 * status code. Price, time, amounts and a text for the bonus settlement state follow. Any
 * exception during binding is printed, and the rest of that row stays unfilled.
 */
package com.obrevo.guest.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.LifeOrderEntity;

import java.util.List;

public class LifeAllOrderAdapter extends BaseQuickAdapter<LifeOrderEntity.DataBean.ContentBean,BaseViewHolder> {

    private String phone;

    public LifeAllOrderAdapter(@LayoutRes int layoutResId, @Nullable List<LifeOrderEntity.DataBean.ContentBean> data,String phone) {
        super(layoutResId, data);
        this.phone = phone;
    }

    @Override
    protected void convert(BaseViewHolder helper, LifeOrderEntity.DataBean.ContentBean item){
        try {
            // Everything optional is hidden before the status check, because a reused row may
            // still show buttons from an order with another status. The branches below only ever
            // turn views back on.
            RelativeLayout layout = helper.getView(R.id.act_rl_logistics);
            layout.setVisibility(View.GONE);

            helper.getView(R.id.act_tv_order_look_logistics).setVisibility(View.GONE);
            helper.getView(R.id.act_tv_order_confirm_receipt).setVisibility(View.GONE);
            helper.getView(R.id.act_tv_order_go_to_pay).setVisibility(View.GONE);
            helper.getView(R.id.act_tv_order_cancelled).setVisibility(View.GONE);
            helper.setText(R.id.act_tv_order_odd_number, item.getOrder_id());//订单号

            // These six ids are registered with the library's child-click mechanism, so taps on
            // them reach the adapter's item-child click listener, which can tell them apart by
            // view id.
            helper.addOnClickListener(R.id.act_tv_order_cancelled);//取消订单
            helper.addOnClickListener(R.id.act_tv_order_go_to_pay);//去支付
            helper.addOnClickListener(R.id.act_tv_order_confirm_receipt);//确认收货
            helper.addOnClickListener(R.id.act_tv_order_look_logistics);//查看物流
            helper.addOnClickListener(R.id.act_ll_all_order);//点击
            helper.addOnClickListener(R.id.act_ll_describe);//点击

            // Status 1 shows cancel and pay. Status 3 shows view-logistics. Status 6 shows
            // confirm-receipt and view-logistics. Statuses 0, 2 and 5 only set the status text.
            // Any other value sets no status text, so the view keeps its previous content.
            if(item.getStatus()==0){//已取消
                helper.setText(R.id.act_tv_order_status,"已取消");
            }else if(item.getStatus() == 1){//待付款
                helper.setText(R.id.act_tv_order_status,"待付款");
                layout.setVisibility(View.VISIBLE);
                helper.getView(R.id.act_tv_order_cancelled).setVisibility(View.VISIBLE);
                helper.getView(R.id.act_tv_order_go_to_pay).setVisibility(View.VISIBLE);
            }else if(item.getStatus()==2){//待收货
                helper.setText(R.id.act_tv_order_status,"待收货");
            }else if(item.getStatus()==3){//已完成
                helper.setText(R.id.act_tv_order_status,"已完成");
                layout.setVisibility(View.VISIBLE);
                helper.getView(R.id.act_tv_order_look_logistics).setVisibility(View.VISIBLE);
            }else if(item.getStatus()==5){//已退款
                helper.setText(R.id.act_tv_order_status,"已退款");
            }else if(item.getStatus()==6){//待收货
                helper.setText(R.id.act_tv_order_status,"待收货");
                layout.setVisibility(View.VISIBLE);
                helper.getView(R.id.act_tv_order_confirm_receipt).setVisibility(View.VISIBLE);
                helper.getView(R.id.act_tv_order_look_logistics).setVisibility(View.VISIBLE);
            }

            helper.setText(R.id.act_tv_order_unit_price, ""+item.getCount());
            helper.setText(R.id.act_tv_order_name, item.getProduct_name());

            helper.setText(R.id.act_tv_order_time, item.getCreate_date());
            helper.setText(R.id.act_tv_order_phone, phone);

            helper.setText(R.id.act_tv_all_money, item.getPay_amount());

            // The bonus amount is always prefixed with the 米粒 label and a ¥ sign, whatever its
            // value.
            helper.setText(R.id.act_tv_rice_grain, "米粒: ¥"+item.getClerk_bonus());
            //结算状态: 0:不可结转，1:待结转，2:已结转，3:已扣除
            int bonusState = item.getBonus_state();

            // States 0 to 3 each map to one bracketed label. Any other value sets nothing, so a
            // reused row keeps its old label.
            if(bonusState==0){
                helper.setText(R.id.act_tv_knots_status,"(不可结转)");
            }else if(bonusState==1){
                helper.setText(R.id.act_tv_knots_status,"(待结转)");
            }else if(bonusState==2){
                helper.setText(R.id.act_tv_knots_status,"(已结转)");
            }else if(bonusState==3){
                helper.setText(R.id.act_tv_knots_status,"(已扣除)");
            }
        }catch (Exception e){
            // Printing the stack trace is the only handling. Views not yet set in this bind keep
            // values from the row's earlier use.
            e.printStackTrace();
        }
    }
}
