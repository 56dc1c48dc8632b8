/*
 * Shows a store's materials as a list grouped under sticky headers, and lets the user raise or
 * lower an order count per material within its stock. One RecordViewHolder binds each row. Its
 * buttons work out the new count from the bean's current order count and pass it to a CallBackData
 * listener with the row position and the screening flag. The adapter keeps no count of its own, so
 * a rebound row shows the bean's order count at that time. Tapping the row body opens a detail
 * screen for that material, and fromType "3" hides the count controls.
 */
package com.obrevo.guest.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.activity.MaterialDetailsActivity;
import com.obrevo.guest.entity.MaterialsWareListOfEntity;
import com.obrevo.guest.stick.StickyListHeadersAdapter;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.utils.ToolUtils;

import java.io.Serializable;
import java.util.List;

public class MaterialOwnerAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private Context mContext;
    private List<MaterialsWareListOfEntity.DataBean.ListBean.DataListBean> datas;
    /**
     * Mode passed in by the caller; the value "3" hides the increase and decrease controls in
     * every row, and it must not be null because the holder calls equals on it.
     */
    private String fromType;
    /**
     * Holder of the row bound most recently; getView reassigns it on each call, so it does not
     * stand for any fixed row.
     */
    RecordViewHolder viewHolder=null;
    /**
     * Optional listener; while it is null the buttons only change the text on screen.
     */
    CallBackData callBackData;
    /**
     * Flag set by setdata and handed unchanged to every add and reduce callback.
     */
    private boolean isScreen=false;
    public MaterialOwnerAdapter(Context mContext, List<MaterialsWareListOfEntity.DataBean.ListBean.DataListBean> dataSource, String fromType) {
        this.mContext = mContext;
        this.datas = dataSource;
        this.fromType=fromType;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // A new header view is inflated on each call and convertView is not reused; its text is
        // the ware name of the row at this position.
        View view= LayoutInflater.from(mContext).inflate(R.layout.bill_record_item_header,null);
        TextView textView=view.findViewById(R.id.tv_bill_record_item_header);
        view.findViewById(R.id.view_bill_record_item);
        textView.setText(datas.get(position).getWareName());
        return view;
    }

    @Override
    public long getHeaderId(int position) {
        // Header id is the row's gropid, while the header text comes from getWareName, a separate
        // field.
        return datas.get(position).getGropid();
    }

    @Override
    public int getCount() {
        // There is no null check here, so the list passed in or set by setdata must not be null.
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView==null){
            convertView= LayoutInflater.from(mContext).inflate(R.layout.bill_record_content_item,null);
            viewHolder=new RecordViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(RecordViewHolder)convertView.getTag();
        }
        final MaterialsWareListOfEntity.DataBean.ListBean.DataListBean bean=datas.get(position);
        viewHolder.bindItem(bean,position);
        // The listener is replaced on every bind and reads datas at click time, so after setdata
        // it opens whichever item now sits at that position.
        viewHolder.mRl_material_management_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MaterialDetailsActivity.class);
                intent.putExtra("materialItem", (Serializable) datas.get(position));
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Replaces the list and redraws. isScreen is assigned after the refresh, but the click
     * listeners read the field only when clicked, so later callbacks still see the new value.
     */
    public void setdata(List<MaterialsWareListOfEntity.DataBean.ListBean.DataListBean> data,boolean isScreen){
        this.datas=data;
        this.notifyDataSetChanged();
        this.isScreen=isScreen;
    }

    class RecordViewHolder{
        private MaterialsWareListOfEntity.DataBean.ListBean.DataListBean bean;
        LinearLayout mLl_material_increase_reduce;
        RelativeLayout mRl_material_management_item;
        TextView mTv_bill_name;
        TextView mTv_bill_model;
        TextView mTv_bill_v;
        TextView mTv_bill_number;
        TextView mTv_material_count;
        TextView mTv_material_increase_button;
        TextView mTv_material_reduce_button;
        private int position;
        public RecordViewHolder(View itemView){
            mLl_material_increase_reduce =(LinearLayout)itemView.findViewById(R.id.ll_material_increase_reduce);
            mRl_material_management_item = itemView.findViewById(R.id.rl_material_management_item);
            mTv_bill_name=(TextView) itemView.findViewById(R.id.tv_bill_name);
            mTv_bill_model=(TextView) itemView.findViewById(R.id.tv_bill_model);
            mTv_bill_v=(TextView) itemView.findViewById(R.id.tv_bill_model_v);
            mTv_bill_number=(TextView) itemView.findViewById(R.id.tv_bill_number);
            mTv_material_count=(TextView) itemView.findViewById(R.id.tv_material_count);
            mTv_material_increase_button=(TextView) itemView.findViewById(R.id.tv_material_increase_button);
            mTv_material_reduce_button=(TextView) itemView.findViewById(R.id.tv_material_reduce_buttons);

            // Checked only when a holder is created; fromType never changes after construction, so
            // recycled rows keep the same visibility.
            if (fromType.equals("3")){
                mLl_material_increase_reduce.setVisibility(View.GONE);
            }
        }
        public void bindItem(MaterialsWareListOfEntity.DataBean.ListBean.DataListBean bean, final int position){
            this.bean=bean;
            this.position=position;
            mTv_bill_name.setText(ToolUtils.getStringContent(this.bean.getMaterialName()));
            String text = ToolUtils.getStringContent(this.bean.getNum());
            // A blank code leaves the model line empty; otherwise it is bracketed, e.g. "A12"
            // becomes "(A12)".
            if (text.equals("")){
                mTv_bill_model.setText("");
            } else {
                mTv_bill_model.setText("("+text+")");
            }
            mTv_bill_v.setText("规格型号: "+ToolUtils.getStringContent(this.bean.getSpecification()));
            mTv_bill_number.setText("库存:"+this.bean.getStoreNum());

            mTv_material_count.setText(String.valueOf(this.bean.getOrderCount()));
            // A count above 0 shows the count and the minus button; 0 or less hides both and plays
            // the hide animation on the minus button.
            if (this.bean.getOrderCount() > 0){
                mTv_material_count.setVisibility(View.VISIBLE);
                mTv_material_count.setText(String.valueOf(this.bean.getOrderCount()));
                mTv_material_reduce_button.setVisibility(View.VISIBLE);
            } else {
                mTv_material_reduce_button.setAnimation(showHiddenAnimation());
                mTv_material_reduce_button.setVisibility(View.GONE);
                mTv_material_count.setVisibility(View.GONE);
            }

            mTv_material_reduce_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Works from the bean's stored count, not the text shown, so two taps before
                    // the bean is updated send the same new count.
                    int count = bean.getOrderCount();
                    // Going from 1 to 0 hides the minus button and count, e.g. a count of 1 hides
                    // them and sends onReduceData with 0.
                    if (count<2){
                        mTv_material_reduce_button.setAnimation(showHiddenAnimation());
                        mTv_material_reduce_button.setVisibility(View.GONE);
                        mTv_material_count.setVisibility(View.GONE);
                    }
                    count = count - 1;
                    mTv_material_count.setText(String.valueOf(count));
                    if (callBackData !=null){
                        callBackData.onReduceData(bean,count,position,isScreen);
                    }
                }
            });

            mTv_material_increase_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int count = bean.getOrderCount();
                    // Stops at stock, e.g. with a stock of 5 and a count of 5 a toast is shown and
                    // no callback runs.
                    if (count==bean.getStoreNum()) {
                        ToastUtil.show("已超出库存数量，请重新选择");
                        return;
                    }
                    // The first unit, from 0 to 1, brings the minus button and count back with the
                    // show animation.
                    if (count<1){
                        mTv_material_reduce_button.setAnimation(getShowAnimation());
                        mTv_material_reduce_button.setVisibility(View.VISIBLE);
                        mTv_material_count.setVisibility(View.VISIBLE);
                    }
                    count = count + 1;
                    mTv_material_count.setText(String.valueOf(count));
                    if (callBackData !=null){
                        Log.e("TAG","lLL");
                        // Sends the raised count, e.g. 2 becomes 3, with the row position and the
                        // screening flag.
                        callBackData.addData(bean,count,position,isScreen);
                    }
                }
            });
        }
    }

    /**
     * Listener for count changes; the add and reduce calls receive the new count, not the change.
     */
    public interface CallBackData{
        void addData(MaterialsWareListOfEntity.DataBean.ListBean.DataListBean bean, int count, int position, boolean isScreen);
        void promptCallBack(MaterialsWareListOfEntity.DataBean.ListBean.DataListBean bean, int count, int position);
        void onReduceData(MaterialsWareListOfEntity.DataBean.ListBean.DataListBean bean, int count, int position, boolean isScreen);
    }
    public void setCallBackData(CallBackData callBackData){
         this.callBackData=callBackData;
    }

    /**
     * Hide effect for the minus button. Over 500 ms it spins two full turns about its centre,
     * slides right by twice its own width and fades from opaque to clear, and all three share one
     * interpolator.
     */
    private Animation showHiddenAnimation() {
        AnimationSet set = new AnimationSet(true);
        Animation animation = new RotateAnimation(0f, 720f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        set.addAnimation(animation);
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 2f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        set.addAnimation(animation);
        animation = new AlphaAnimation(1f, 0f);
        set.addAnimation(animation);
        set.setDuration(500);
        return set;
    }

    /**
     * Reverse of the hide effect: the button spins two turns while sliding in from twice its width
     * to the right and fading in, over 500 ms.
     */
    private Animation getShowAnimation() {
        AnimationSet set = new AnimationSet(true);
        Animation animation = new RotateAnimation(0f, 720f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        set.addAnimation(animation);
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 2f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        set.addAnimation(animation);
        animation = new AlphaAnimation(0f, 1f);
        set.addAnimation(animation);
        set.setDuration(500);
        return set;
    }

}
