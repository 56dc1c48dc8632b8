/*
 * Shows the full tracking history for an express number passed in the Intent. onCreate binds the
 * list and its header, and initListener builds the loading dialog; initData then sends the
 * logistics request and shows the dialog. onSuccess writes the courier name and waybill number
 * into the header. It then hands the tracking entries to LogisticsInformationAdapter, or swaps in
 * a no-data panel when there are none.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.adapter.LogisticsInformationAdapter;
import com.obrevo.guest.entity.LogisticsInformationEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.view.ShapeLoadingDialog;

import java.util.List;

/**
 * 物流详情Activity
 */

public class LogisticsInformationActivity extends BaseActivity implements HttpCenter.XCallBack, View.OnClickListener {

    private ListView mAct_lv_logistics_view;
    private View headView;
    private TextView mAct_tv_express_company_name;//快递公司
    private TextView mAct_tv_express_order_number;//运单号
    private LinearLayout mAct_life_planner_ll_back;
    private TextView mAct_life_planner_tv_title;
    private ShapeLoadingDialog mShapeLoadingDialog;
    private LogisticsInformationEntity entity;
    private RelativeLayout mAct_rl_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_bottom);
        bindViews();
        // initListener must run before initData, since it builds the dialog that initData shows.
        initListener();
        initData();
    }

    private void initListener() {
        mAct_life_planner_ll_back.setOnClickListener(this);
        mAct_life_planner_tv_title.setVisibility(View.VISIBLE);
        mAct_life_planner_tv_title.setText("物流详情");
        mShapeLoadingDialog = new ShapeLoadingDialog.Builder(this).build();
        mShapeLoadingDialog.setCanceledOnTouchOutside(false);
    }

    private void bindViews() {
        mAct_lv_logistics_view = (ListView) findViewById(R.id.mAct_lv_logistics_view);
        mAct_life_planner_tv_title = (TextView) findViewById(R.id.act_life_planner_tv_title);
        mAct_life_planner_ll_back = (LinearLayout) findViewById(R.id.act_life_planner_ll_back);
        mAct_rl_no_data = (RelativeLayout) findViewById(R.id.act_rl_no_data);
        // Inflated with no parent, so the layout_ attributes on the header's root are not applied
        // from a parent.
        headView = getLayoutInflater().inflate(R.layout.activity_logistics_head, null);
        mAct_tv_express_company_name = (TextView) headView.findViewById(R.id.act_tv_express_company_name);
        mAct_tv_express_order_number = (TextView) headView.findViewById(R.id.act_tv_express_order_number);
        // Added before setAdapter, which ListView requires on older Android releases for headers
        // to appear.
        mAct_lv_logistics_view.addHeaderView(headView);
    }

    private void initData() {
        Intent intent = getIntent();
        String orderNumber = intent.getStringExtra("orderNumber");
        // The reply returns to onSuccess under request_logistics_information_mark.
        DataInterface.getLogisticsInformation(this, orderNumber);
        //设置加载框
        mShapeLoadingDialog.show();
    }

    @Override
    public void onSuccess(String response, int id) {
        switch (id) {
            case DataInterface.request_logistics_information_mark:
                try {
                    // Closed before parsing so the dialog goes away even if the reply is
                    // malformed.
                    mShapeLoadingDialog.dismiss();
                    entity = JsonParserUtil.getSingleBean(response, LogisticsInformationEntity.class);
                    // Success is the string "0000"; any other code leaves the header blank and the
                    // list empty.
                    if (entity.getCode().equals("0000")) {
                        String expSpellName = entity.getShowapi_res_body().getExpSpellName();
                        String mailNo = entity.getShowapi_res_body().getMailNo();
                        mAct_tv_express_company_name.setText(expSpellName);
                        mAct_tv_express_order_number.setText(mailNo);
                        List<LogisticsInformationEntity.ShowapiResBodyBean.DataBean> dataArray = entity.getShowapi_res_body().getData();
                        if (dataArray != null && dataArray.size() > 0) {
                            LogisticsInformationAdapter adapter = new LogisticsInformationAdapter(this, dataArray);
                            mAct_lv_logistics_view.setAdapter(adapter);
                        } else {
                            // Hiding the list hides its header too, so the courier and waybill are
                            // not visible when there are no entries.
                            mAct_lv_logistics_view.setVisibility(View.GONE);
                            mAct_rl_no_data.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(Throwable ex, int id) {
        // The dialog always exists here because initListener builds it before any request is sent.
        mShapeLoadingDialog.dismiss();
    }

    @Override
    public void onCancelled(int id) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_life_planner_ll_back:
                finish();
                break;
        }
    }
}
