/*
 * Shows one payment record handed over by the record list: the address line, one row per bill
 * detail, the total, the trade number and the order time. Every view is filled once in
 * initComponent from the "orderBean" extra. The screen shows that snapshot and sends no request of
 * its own.
 */
package com.obrevo.guest.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.PropertyPayInfoEntity;
import com.obrevo.guest.utils.StatusUtils;

import java.util.List;

/**
 * Description: 物业缴费 缴费记录详情页面
 */

public class PropertyPayRecordDetailActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mLLBack;                                                                   //返回按钮
    private TextView mTVLocation;                                                                   //位置信息
    private TextView mTVAmount;                                                                     //总费用信息
    private TextView mTVOrderNum;                                                                   //订单编号
    private TextView mTVOrderTime;                                                                  //订单完成时间
    private LinearLayout mLLLayout;                                                                 //线性布局
    /**
     * Taken from the passed order's items; each entry becomes one row appended to mLLLayout.
     */
    private List<PropertyPayInfoEntity.DataBean.OrdersBean.ItemsBean.DetailsBean> mDetailsBeanList; //获取到的账单内容list集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_pay_record_detail);
        StatusUtils.setTranslucent(this);
        initComponent();
        initListener();
    }
    /**
     * 初始化组件
     */
    private void initComponent() {
        mTVLocation = (TextView)findViewById(R.id.act_property_pay_record_detail_location);
        mTVAmount = (TextView)findViewById(R.id.act_property_pay_record_detail_amount);
        mTVOrderNum = (TextView)findViewById(R.id.act_property_pay_record_detail_order_num);
        mTVOrderTime = (TextView)findViewById(R.id.act_property_pay_record_detail_time);
        mLLLayout = (LinearLayout)findViewById(R.id.act_property_pay_record_layout);
        mLLBack = (LinearLayout)findViewById(R.id.act_property_pay_record_detail_back_arrow);
        
        //获取上一个页面传递过来的数据
        PropertyPayInfoEntity.DataBean.OrdersBean orderBean = (PropertyPayInfoEntity.DataBean.OrdersBean)getIntent().getSerializableExtra("orderBean");
        // Worked example: community "A", block 3, unit 2 and room 101 are shown as "A 3-2-101".
        mTVLocation.setText(orderBean.getCommunityName() + " " + orderBean.getBlock() + "-" + orderBean.getUnit() + "-" + orderBean.getRoom());
        mDetailsBeanList = orderBean.getItems().getDetails();
        for (PropertyPayInfoEntity.DataBean.OrdersBean.ItemsBean.DetailsBean detailsBean : mDetailsBeanList) {
            // Each detail gets its own row, inflated with no parent and appended to mLLLayout in
            // list order. An empty details list leaves the layout with no rows.
            View view = LayoutInflater.from(PropertyPayRecordDetailActivity.this).inflate(R.layout.item_record_detail, null);
            TextView tvRecordDetailName = (TextView)view.findViewById(R.id.item_record_detail_name);
            TextView tvRecordDetailTime = (TextView)view.findViewById(R.id.item_record_detail_time);
            TextView tvRecordDetailAmount = (TextView)view.findViewById(R.id.item_record_detail_amount);
            tvRecordDetailName.setText(detailsBean.getPayTypeName());
            tvRecordDetailTime.setText(" ( " + detailsBean.getPeriod() + " )");
            // The period goes in parentheses after the name. The amount gets a currency prefix, so
            // 120.5 is shown as "¥ 120.5".
            tvRecordDetailAmount.setText("¥ " + detailsBean.getAmount());
            mLLLayout.addView(view);
        }
        mTVAmount.setText(" ¥ " + orderBean.getAmount());
        mTVOrderNum.setText(orderBean.getTradeNo());
        mTVOrderTime.setText(orderBean.getOrderTime());
    }
    /**
     * 添加监听事件
     */
    private void initListener() {
        mLLBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回按钮
            case R.id.act_property_pay_record_detail_back_arrow:{
                finish();
            }break;
            default:break;
        }
    }
}
