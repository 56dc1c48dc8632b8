/*
 * Binds one grabbable work order in the owner's order list. convert writes the creation time,
 * address, reporter, phone and remark, then picks an overtime badge and a section title from the
 * item's property, timeout and first values. Each bind resets the visibility of the badge and the
 * title row because BaseQuickAdapter recycles views. Taps on the grab button, the phone text and
 * the whole row are routed by child id to the adapter's item-child click listener.
 */
package com.obrevo.guest.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.OwnerOrderListEntity;

import java.util.List;

public class OwnerOrderListAdapter extends BaseQuickAdapter<OwnerOrderListEntity.DataBean.RepairsBean, BaseViewHolder> {


    private final int type;

    private List<OwnerOrderListEntity.DataBean.RepairsBean> data;

    /**
     * typeName is stored in type. The list is handed to the base adapter and also kept in data as
     * the same reference.
     */
    public OwnerOrderListAdapter(int layoutResId,@Nullable List<OwnerOrderListEntity.DataBean.RepairsBean> data,int typeName) {
        super(layoutResId,data);

        this.type = typeName;

        this.data = data;
    }


    @Override
    protected void convert(BaseViewHolder helper, OwnerOrderListEntity.DataBean.RepairsBean item) {

        // Any exception during binding is printed and swallowed, leaving the row's remaining views
        // as the recycled view last had them.
        try{

            helper.setText(R.id.frag_owner_list_item_tv_create_time, item.getCreateDate());

            helper.setText(R.id.frag_owner_order_list_item_tv_address, item.getHouseInfo());
            helper.setText(R.id.frag_owner_order_list_item_newspaper, item.getOwnerName());
            helper.setText(R.id.frag_owner_order_list_item_tv_phone, item.getMobile());

            // A remark of "null", null, empty or a single space shows as empty text. A null remark
            // stops at the == null test, so it never reaches isEmpty.
            if("null".equals(item.getRemark()) || item.getRemark() == null || item.getRemark().isEmpty() || item.getRemark().equals(" ")){

                helper.setText(R.id.frag_owner_order_list_item_tv_remark, "");//设置文字
            }else{

                helper.setText(R.id.frag_owner_order_list_item_tv_remark, item.getRemark());//设置文字
            }



            int ServerProperty = item.getProperty();
            int more3minute = item.getOrderTimeout();

            ImageView overtime = helper.getView(R.id.frag_owner_order_list_item_iv_overtime);

            // Property 1 uses the ten-minute overtime image, and other properties use the
            // three-minute one. Either way the badge shows only when orderTimeout is 1; otherwise
            // it is INVISIBLE and still keeps its space in the layout.
            if(ServerProperty == 1){
                if(more3minute == 1){
                    overtime.setVisibility(View.VISIBLE);
                    overtime.setImageResource(R.mipmap.more_than_ten_minute);

                }else {
                    overtime.setVisibility(View.INVISIBLE);

                }
            }else {

                if(more3minute == 1){
                    overtime.setVisibility(View.VISIBLE);
                    overtime.setImageResource(R.mipmap.more_than_three_minute);

                }else {
                    overtime.setVisibility(View.INVISIBLE);

                }

                LinearLayout mOwner_order_list_item_ll_title = helper.getView(R.id.frag_owner_order_list_item_ll_title);
                int first = item.getFirst();

                if(first == 1){  // 超时显示
                    mOwner_order_list_item_ll_title.setVisibility(View.VISIBLE);
                    ImageView mOwner_order_list_item_iv_title = helper.getView(R.id.frag_owner_order_list_item_iv_title);
                    mOwner_order_list_item_iv_title.setImageResource(R.mipmap.order_overtime);


                }else {

                    mOwner_order_list_item_ll_title.setVisibility(View.GONE);


                }
            }

            // This block runs for every row whatever the property, so its visibility, icon and
            // text are what remain on screen. first 1 gives the 超时工单 title, first 2 gives the 实时工单
            // title, and any other value hides the title row.
            LinearLayout mOwner_order_list_item_ll_title = helper.getView(R.id.frag_owner_order_list_item_ll_title);
            int first = item.getFirst();

            if(first == 1){  // 超时显示
                mOwner_order_list_item_ll_title.setVisibility(View.VISIBLE);
                ImageView mOwner_order_list_item_iv_title = helper.getView(R.id.frag_owner_order_list_item_iv_title);
                mOwner_order_list_item_iv_title.setImageResource(R.mipmap.order_overtime);
                helper.setText(R.id.frag_owner_order_list_item_tv_title, "超时工单");

            }else if(first == 2){  // 实时显示
                mOwner_order_list_item_ll_title.setVisibility(View.VISIBLE);
                ImageView mOwner_order_list_item_iv_title = helper.getView(R.id.frag_owner_order_list_item_iv_title);
                mOwner_order_list_item_iv_title.setImageResource(R.mipmap.order_accurate);
                helper.setText(R.id.frag_owner_order_list_item_tv_title, "实时工单");
            }else {

                mOwner_order_list_item_ll_title.setVisibility(View.GONE);

            }

            //为item中的View设置点击事件
            helper.addOnClickListener(R.id.frag_owner_order_list_item_iv_grab_order);
            helper.addOnClickListener(R.id.frag_owner_order_list_item_tv_phone);
            helper.addOnClickListener(R.id.frag_owenr_order_list_item_ll_item);

        }catch (Exception e){

            e.printStackTrace();
        }

    }



}
