/*
 * Lists the worker's history month by month, either points or satisfaction, chosen by the "entry"
 * text passed in the starting Intent. onCreate binds the views and back handler, then requests the
 * matching history using the current community and worker ids. Both reply codes are parsed the
 * same way into an adapter that also receives entry. Tapping an item's child view opens that
 * month's detail screen with the month passed as "checkMonth".
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrevo.guest.R;
import com.obrevo.guest.adapter.MyHistoryIntegralAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.MyHistoryIntegralEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.view.ExceptionView;

/**
 * 历史积分界面
 */

public class MyHistoryIntegralActivity extends BaseActivity implements View.OnClickListener, HttpCenter.XCallBack {


    private LinearLayout mAct_ll_my_history_integral_back;
    private RecyclerView mAct_rcl_my_history_integral;
    private TextView mTVHistoryTitle;
    /**
     * Read once in initData. It then drives the title, the request, the adapter and the item-click
     * target.
     */
    private String entry; // 1代表历史积分跳转，2代表历史的满意度跳转

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_history_integral);
        // Views are bound first because initData sets the title text right away.
        bindViews();
        initListener();
        initData();
    }

    private void initData() {
        entry = getIntent().getStringExtra("entry");
        // The extra must be present, because equals is called on entry itself. The value "1" loads
        // points, and any other value loads satisfaction history.
        if (entry.equals("1")) {
            mTVHistoryTitle.setText("历史积分");
            // Both ids are sent as decimal text, so community id 7 goes out as "7".
            DataInterface.getMyHistoryIntegral(this, String.valueOf(MyApplication.communityId), String.valueOf(MyApplication.workerId));
        } else {
            mTVHistoryTitle.setText("历史满意度");
            DataInterface.getSatisfactionDegreeHistory(this, String.valueOf(MyApplication.communityId), String.valueOf(MyApplication.workerId));
        }
    }

    private void initListener() {
        mAct_ll_my_history_integral_back.setOnClickListener(this);
    }

    private void bindViews() {
        mTVHistoryTitle = (TextView) findViewById(R.id.act_tv_history_title);
        mAct_ll_my_history_integral_back = (LinearLayout) findViewById(R.id.act_ll_my_history_integral_back);
        mAct_rcl_my_history_integral = (RecyclerView) findViewById(R.id.act_rcl_my_history_integral);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_ll_my_history_integral_back:
                finish();
                break;

        }
    }

    @Override
    public void onSuccess(String data, int requestCode) {
        // Points and satisfaction replies share one entity type and one parser. Other request
        // codes are ignored.
        if (requestCode == DataInterface.request_get_my_history_integral_mark || requestCode == DataInterface.request_get_satisfaction_degree_mark) {
            parseMyHistoryIntefral(data);
        }
    }

    private void parseMyHistoryIntefral(String data) {
        try {
            // Final so the click listener can look up the month of the tapped row by position in
            // the same list the adapter shows.
            final MyHistoryIntegralEntity myHistoryIntegralEntity = JsonParserUtil.getSingleBean(data, MyHistoryIntegralEntity.class);
            // Only code 0 builds the list. Any other code leaves the RecyclerView without an
            // adapter, and parse errors are only printed.
            if (myHistoryIntegralEntity.getCode() == 0) {
                MyHistoryIntegralAdapter myHistoryIntegralAdapter = new MyHistoryIntegralAdapter(R.layout.my_history_integral_item, myHistoryIntegralEntity.getData(), entry);
                // Shown in place of rows when the returned list is empty.
                myHistoryIntegralAdapter.setEmptyView(ExceptionView.getExceptionView(this, R.mipmap.all_no_data, "您还没有历史哦～"));
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
                mAct_rcl_my_history_integral.setLayoutManager(mLayoutManager);
                mAct_rcl_my_history_integral.setAdapter(myHistoryIntegralAdapter);
                myHistoryIntegralAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Comparing the constant to entry keeps this check from throwing on a null
                        // entry.
                        if ("2".equals(entry)) { //点击历史满意度跳转
                            Intent intent = new Intent(MyHistoryIntegralActivity.this, MyMonthSatisfiedRankingActivity.class);
                            intent.putExtra("checkMonth", myHistoryIntegralEntity.getData().get(position).getMonth());
                            startActivity(intent);
                        } else {//点击历史积分跳转
                            Intent intent = new Intent(MyHistoryIntegralActivity.this, TodayIntegralActivity.class);
                            intent.putExtra("checkMonth", myHistoryIntegralEntity.getData().get(position).getMonth());
                            startActivity(intent);
                        }

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, int requestCode) {

    }

    @Override
    public void onCancelled(int requestCode) {

    }
}
