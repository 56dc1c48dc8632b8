/*
 * Sets the order-details layout, binds the back view, the swich box and the select-all box, and
 * registers this activity as their click listener. The other view fields are never assigned in
 * this class. onClick and all three HttpCenter callbacks have empty bodies, so clicks and
 * responses run no code here.
 */
package com.obrevo.guest.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.http.HttpCenter;

public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener, HttpCenter.XCallBack {

    private LinearLayout back;
    private TextView house_name;
    private TextView room_nume;
    private TextView order_number;
    private TextView order_time;
    private TextView total_money;
    private TextView charge_sat;
    private TextView tv_result;
    private CheckBox swich;
    private RelativeLayout pay_name;
    private RelativeLayout pay_number;
    private RelativeLayout isopen_documents;
    private TextView name_number;
    private EditText enter_name;
    private CheckBox checkbox_all;
    private TextView total;
    private RelativeLayout rl_check_all;
    private Button go_payment;
    private LinearLayout result_total;
    private EditText enter_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        init();
    }

    /**
     * getData must run first, because initListener calls setOnClickListener on the views it looks
     * up; in the reverse order those fields would still be null.
     */
    private void init() {
        getData();
        initListener();
    }

    private void initListener() {
        swich.setOnClickListener(this);
        checkbox_all.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    /**
     * Looks up only three views; every other view field stays null.
     */
    private void getData() {
        back = (LinearLayout) findViewById(R.id.back);
        swich = (CheckBox) findViewById(R.id.swich);
        checkbox_all = (CheckBox) findViewById(R.id.checkbox_all);
    }

    @Override
    public void onSuccess(String result, int tag) {

    }

    @Override
    public void onCancelled(int tag) {

    }

    @Override
    public void onError(Throwable ex, int tag) {

    }

    @Override
    public void onClick(View v) {

    }
}
