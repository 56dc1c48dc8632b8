/*
 * Shows the history of either complaint work orders or advice and praise work orders for the
 * community and worker held in MyApplication. The "praiseOrcomplaint" extra chooses the title and
 * which DataInterface request is sent, with this activity as the callback. onSuccess sends both
 * request codes to one parser, which builds the adapter and attaches it to the RecyclerView.
 * Errors and cancellations do nothing, so the list stays blank in those cases.
 */
package com.obrevo.guest.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.adapter.PraiseAndComplaintHistoryAdapter;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.ComplaintHistoryListEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.view.ExceptionView;

/**
 * 建议表扬和投诉工单的历史记录
 */
public class PraiseAndComplaintHistoryActivity extends BaseActivity implements View.OnClickListener, HttpCenter.XCallBack {

  /**
   * 返回键
   */
  private LinearLayout mAct_ll_praise_and_complaint_back;
  /**
   * 列表显示
   */
  private RecyclerView mAct_praise_and_complaint_list;
  /**
   * 标题
   */
  private TextView mAct_tv_praise_and_complaint_title;

  /**
   * 投诉为1，其他为建议表扬
   */
  private String praiseOrcomplaint;
  /**
   * bindViews must come before initData, because initData sets the title view and starts the
   * request.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_praise_and_complaint_history);
    bindViews();
    initListener();
    initData();
  }

  private void initData() {
    //在界面跳转中获取是投诉还是表扬

    praiseOrcomplaint = getIntent().getStringExtra("praiseOrcomplaint");

    // The extra must be present. "1" means complaints; any other value falls through to advice and
    // praise.
    if (praiseOrcomplaint.equals("1")) {
      mAct_tv_praise_and_complaint_title.setText("投诉工单历史数据");
      // The ids are static fields on MyApplication, converted to strings for the request.
      DataInterface.getComplaintHistoryList(this,String.valueOf(MyApplication.communityId), String.valueOf(MyApplication.workerId));
    } else {
      mAct_tv_praise_and_complaint_title.setText("建议表扬历史数据");
      DataInterface.getAdvicePraiseHistoryList(this,String.valueOf(MyApplication.communityId), String.valueOf(MyApplication.workerId));
    }
  }

  private void initListener() {
    mAct_ll_praise_and_complaint_back.setOnClickListener(this);
  }

  private void bindViews() {
    mAct_ll_praise_and_complaint_back = (LinearLayout) findViewById(R.id.act_ll_praise_and_complaint_back);
    mAct_tv_praise_and_complaint_title = (TextView) findViewById(R.id.act_tv_praise_and_complaint_title);
    mAct_praise_and_complaint_list = (RecyclerView) findViewById(R.id.act_praise_and_complaint_list);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.act_ll_praise_and_complaint_back) {
      finish();
    }
  }

  @Override
  public void onSuccess(String data, int code) {
    switch (code) {
      // Both request codes share one parser because both responses are read into the same entity
      // type.
      case DataInterface.request_get_complaint_history_mark:
      case DataInterface.request_get_advice_praise_history_mark:
        parsePraiseAndComplaint(data);
        break;
    }
  }

  private void parsePraiseAndComplaint(String data) {
    try {
      // The same flag is passed to the adapter so its rows can tell a complaint from advice or
      // praise.
      ComplaintHistoryListEntity entity = JsonParserUtil.getSingleBean(data, ComplaintHistoryListEntity.class);
      PraiseAndComplaintHistoryAdapter praiseAndComplaintHistoryAdapter = new PraiseAndComplaintHistoryAdapter(R.layout.praise_and_complaint_history_item, entity.getData(),praiseOrcomplaint);
      // The empty view is shown when the parsed data list has no items.
      praiseAndComplaintHistoryAdapter.setEmptyView(ExceptionView.getExceptionView(this,R.mipmap.all_no_data,"不好意思您还没有数据～"));
      LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
      mAct_praise_and_complaint_list.setLayoutManager(mLayoutManager);
      mAct_praise_and_complaint_list.setAdapter(praiseAndComplaintHistoryAdapter);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public void onError(Throwable ex, int code) {

  }

  @Override
  public void onCancelled(int code) {

  }
}
