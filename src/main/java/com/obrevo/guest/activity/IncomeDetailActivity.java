/*
 * Shows the detail of one income record, whose order number arrives as the "orderNo" intent extra.
 * onCreate binds the views, reads the extra, then sends the detail request, and HttpCenter reports
 * the outcome through the XCallBack methods. On a zero response code, onSuccess copies the parsed
 * fields into the text views and maps the numeric order status and bonus state to fixed labels. A
 * non-zero code shows the server message and closes the screen, while errors and cancellations
 * leave the screen as laid out.
 */
package com.obrevo.guest.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.data.IncomeDetailEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.ToastUtil;

/**
 * IncomeDetailActivity 功能描述：收益详情
 */

public class IncomeDetailActivity extends BaseActivity implements HttpCenter.XCallBack,View.OnClickListener{

    //订单号
    private TextView mAct_income_detail_tv_order_no;
    //订单状态
    private TextView mAct_income_detail_tv_order_status;
    //订单名称
    private TextView mAct_income_detail_tv_order_name;
    //缴费时间
    private TextView mAct_income_detail_tv_order_time;
    //单价
    private TextView mAct_income_detail_tv_price;
    //数量
    private TextView mAct_income_detail_tv_num;
    //总额
    private TextView mAct_income_detail_tv_order_person;
    //合计
    private TextView mAct_income_detail_tv_total_money;
    //自检工单收入
    private TextView mAct_income_detail_tv_fetcher_income;
    //自检工单状态
    private TextView mAct_income_detail_tv_fetcher_status;
    //返回键
    private LinearLayout mAct_income_detail_ll_back;
    /**
     * Null when the intent has no "orderNo" extra. It is passed to the request as is.
     */
    private String mOrderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_detail);
        initComponent();
        initListener();
        // Must precede initData, since the request reads mOrderNo.
        getData();
        initData();
    }

    private void initComponent() {
        mAct_income_detail_tv_order_no = (TextView) findViewById(R.id.act_income_detail_tv_order_no);
        mAct_income_detail_tv_order_status = (TextView) findViewById(R.id.act_income_detail_tv_order_status);
        mAct_income_detail_tv_order_name = (TextView) findViewById(R.id.act_income_detail_tv_order_name);
        mAct_income_detail_tv_order_time = (TextView) findViewById(R.id.act_income_detail_tv_order_time);
        mAct_income_detail_tv_price = (TextView) findViewById(R.id.act_income_detail_tv_price);
        mAct_income_detail_tv_num = (TextView) findViewById(R.id.act_income_detail_tv_num);
        mAct_income_detail_tv_order_person = (TextView) findViewById(R.id.act_income_detail_tv_order_person);
        mAct_income_detail_tv_total_money = (TextView) findViewById(R.id.act_income_detail_tv_total_money);
        mAct_income_detail_tv_fetcher_income = (TextView) findViewById(R.id.act_income_detail_tv_fetcher_income);
        mAct_income_detail_tv_fetcher_status = (TextView) findViewById(R.id.act_income_detail_tv_fetcher_status);
        mAct_income_detail_ll_back = (LinearLayout) findViewById(R.id.act_income_detail_ll_back);
    }

    private void getData() {
        mOrderNo = getIntent().getStringExtra("orderNo");
    }

    private void initData() {
        //获取收益详情
        DataInterface.getIncomeDetail(IncomeDetailActivity.this,mOrderNo);
    }

    private void initListener() {
        mAct_income_detail_ll_back.setOnClickListener(this);
    }

    @Override
    public void onSuccess(String result, int action) {
        // Responses for other actions are ignored, so only the detail request fills the views.
        if (action == DataInterface.request_query_clerk_record_detail_mark){
            try {
                // Any exception while parsing or reading the entity is caught below and only
                // printed, leaving the views partly or wholly unfilled.
                IncomeDetailEntity incomeDetailEntity = JsonParserUtil.getSingleBean(result, IncomeDetailEntity.class);
                // Only code 0 fills the screen. Any other code takes the toast-and-close branch.
                if (incomeDetailEntity.getCode() == 0){
                    //订单号
                    mAct_income_detail_tv_order_no.setText(incomeDetailEntity.getData().getOrder_id());
                    //订单状态
                    switch (incomeDetailEntity.getData().getStatus()){
                        // Status values without a case, such as 4, leave the status view
                        // unchanged.
                        case 0:
                            mAct_income_detail_tv_order_status.setText("已取消");
                            break;
                        case 1:
                            mAct_income_detail_tv_order_status.setText("待付款");
                            break;
                        case 2:
                            mAct_income_detail_tv_order_status.setText("支付完成");
                            break;
                        case 3:
                            mAct_income_detail_tv_order_status.setText("已完成");
                            break;
                        case 5:
                            mAct_income_detail_tv_order_status.setText("已退款");
                            break;
                        case 6:
                            mAct_income_detail_tv_order_status.setText("已发货");
                            break;
                    }
                    //订单名称
                    mAct_income_detail_tv_order_name.setText(incomeDetailEntity.getData().getProduct_name());
                    //时间
                    mAct_income_detail_tv_order_time.setText(incomeDetailEntity.getData().getCreate_date());
                    //普通工单合计金额
                    mAct_income_detail_tv_total_money.setText(incomeDetailEntity.getData().getPay_amount() + "");
                    //自检工单收益
                    mAct_income_detail_tv_fetcher_income.setText("米粒:  ¥ " + incomeDetailEntity.getData().getClerk_bonus());

                    //自检工单状态
                    switch (incomeDetailEntity.getData().getBonus_state()){
                        // Bonus states outside 0–3 leave the bonus status view unchanged.
                        case 0:
                            mAct_income_detail_tv_fetcher_status.setText("（不可结转）");
                            break;
                        case 1:
                            mAct_income_detail_tv_fetcher_status.setText("（待结转）");
                            break;
                        case 2:
                            mAct_income_detail_tv_fetcher_status.setText("（已结转）");
                            break;
                        case 3:
                            mAct_income_detail_tv_fetcher_status.setText("（已扣除）");
                            break;
                    }
                }else {
                    // Shows the server message, and the screen then closes, since there is nothing
                    // to display.
                    ToastUtil.show(this,incomeDetailEntity.getMessage());
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.act_income_detail_ll_back:
                finish();
                break;
        }
    }

    /**
     * A failed request leaves every view with its layout content.
     */
    @Override
    public void onError(Throwable ex, int action) {

    }

    /**
     * A cancelled request likewise changes nothing on screen.
     */
    @Override
    public void onCancelled(int action) {

    }
}
