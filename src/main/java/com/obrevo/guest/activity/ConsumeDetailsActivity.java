/*
 * Shows one material consumption record: the order number, worker, time, warehouse, totals and a
 * list of materials, all taken from intent extras. bindViews must run before
 * getDataFromThePrevious, which fills the views it looks up. The underlined order number opens a
 * detail screen chosen by the taskType extra, using taskId and isOther kept in fields for that
 * click.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.adapter.ConsumeDetailsAdapter;
import com.obrevo.guest.entity.MaterialHistoryRecordEntity;

import java.util.List;

/**
 * 耗材消耗记录的明细消耗页面
 */


public class ConsumeDetailsActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLl_consume_details_back;
    private View mView_material_consume_record_line;
    private TextView mTv_consume_details_warranty_number;
    private TextView mTv_consume_details_master_name;
    private TextView mTv_consume_details_master_job;
    private TextView mTv_processing_time;
    private TextView mTv_warehouse_name;
    private RelativeLayout mRl_material_description;
    private View mView_material_description_line;
    private RecyclerView mRcv_consume_details;
    private TextView mTv_consume_details_number;
    private TextView mTv_consume_details_total_money;
    /**
     * Comes from a Serializable extra and is passed straight to ConsumeDetailsAdapter as its data.
     */
    private List<MaterialHistoryRecordEntity.DataBean.MaterialsBean> materilConsumeEntity;
    /**
     * These three are read in onCreate and used only when the order number is tapped.
     */
    private String taskType;
    private String taskId;
    private String isOther;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consume_details);
        bindViews();

        getDataFromThePrevious();

        initListener();
    }

    /**
     * 获取上个页面传递过来的数据
     */
    private void getDataFromThePrevious() {
        // Unchecked cast from the Serializable extra under the key materilConsumeEntity.
        materilConsumeEntity = (List<MaterialHistoryRecordEntity.DataBean.MaterialsBean>) getIntent().getSerializableExtra("materilConsumeEntity");
        String oddNumber = getIntent().getStringExtra("oddNumber");
        String masterName = getIntent().getStringExtra("masterName");
        String masterRoleName = getIntent().getStringExtra("masterRoleName");
        String lastModifiedDate = getIntent().getStringExtra("lastModifiedDate");
        String wareHouseName = getIntent().getStringExtra("wareHouseName");
        String totalMoney = getIntent().getStringExtra("totalMoney");
        String totalCount = getIntent().getStringExtra("totalCount");
        taskType = getIntent().getStringExtra("taskType");
        taskId = getIntent().getStringExtra("taskId");
        isOther = getIntent().getStringExtra("isOther");

        // The adapter binds each material with the consume_details_item layout.
        ConsumeDetailsAdapter consumeDetailsAdapter = new ConsumeDetailsAdapter(R.layout.consume_details_item, materilConsumeEntity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRcv_consume_details.setLayoutManager(layoutManager);
        mRcv_consume_details.setAdapter(consumeDetailsAdapter);

        //设置下划线
        mTv_consume_details_warranty_number.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //消除锯齿
        mTv_consume_details_warranty_number.getPaint().setAntiAlias(true);
        // Extras are shown exactly as passed, so an absent extra shows as empty or, when
        // concatenated, as the text null.
        mTv_consume_details_warranty_number.setText(oddNumber);
        mTv_consume_details_master_name.setText(masterName);
        // For example, a role "技工" is shown as "(技工)".
        mTv_consume_details_master_job.setText("(" + masterRoleName + ")");
        mTv_processing_time.setText(lastModifiedDate);
        mTv_warehouse_name.setText(wareHouseName);
        // For example, totalCount "3" gives "共3件" and totalMoney "12.50" gives "¥12.50"; both stay
        // strings and are not parsed.
        mTv_consume_details_number.setText("共" + totalCount + "件");
        mTv_consume_details_total_money.setText("¥" + totalMoney);
    }

    /**
     * 初始化点击事件
     */
    private void initListener() {
        mLl_consume_details_back.setOnClickListener(this);
        mTv_consume_details_warranty_number.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_consume_details_back:
                this.finish();
                break;
            // taskType must have been passed: equals is called on it, so a missing extra throws
            // here.
            case R.id.tv_consume_details_warranty_number:
                //值为 1 ，则跳转为报事详情
                if (taskType.equals("1")) {
                    Intent intent = new Intent(this, OwnerOrderDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("src",3);
                    bundle.putInt("subSrc",0);
                    bundle.putString("houseId",null);
                    // taskId must be a decimal integer string, or parseInt throws
                    // NumberFormatException.
                    bundle.putInt("rId", Integer.parseInt(taskId));
                    bundle.putBoolean("isMaterial", false);
                    bundle.putString("isOther", isOther);
                    // All detail parameters travel in one Bundle under detailParams rather than as
                    // separate extras.
                    intent.putExtra("detailParams",bundle);
                    startActivity(intent);
                } else {
                    //否则跳转为维修详情
                    Intent intent = new Intent(this, ReportWorkOrdersDetailsActivity.class);
                    // Here taskId is passed on as a string, with no parsing.
                    intent.putExtra("workListId", taskId);
                    startActivity(intent);
                }
                break;
        }
    }

    private void bindViews() {
        // Each lookup must match an id in activity_consume_details. Two lines and the description
        // row are looked up but not used again in this class.
        mLl_consume_details_back = (LinearLayout) findViewById(R.id.ll_consume_details_back);
        mView_material_consume_record_line = (View) findViewById(R.id.view_material_consume_record_line);
        mTv_consume_details_warranty_number = (TextView) findViewById(R.id.tv_consume_details_warranty_number);
        mTv_consume_details_master_name = (TextView) findViewById(R.id.tv_consume_details_master_name);
        mTv_consume_details_master_job = (TextView) findViewById(R.id.tv_consume_details_master_job);
        mTv_processing_time = (TextView) findViewById(R.id.tv_processing_time);
        mTv_warehouse_name = (TextView) findViewById(R.id.tv_warehouse_name);
        mRl_material_description = (RelativeLayout) findViewById(R.id.rl_material_description);
        mView_material_description_line = (View) findViewById(R.id.view_material_description_line);
        mRcv_consume_details = (RecyclerView) findViewById(R.id.rcv_consume_details);
        mTv_consume_details_number = (TextView) findViewById(R.id.tv_consume_details_number);
        mTv_consume_details_total_money = (TextView) findViewById(R.id.tv_consume_details_total_money);
    }
}
