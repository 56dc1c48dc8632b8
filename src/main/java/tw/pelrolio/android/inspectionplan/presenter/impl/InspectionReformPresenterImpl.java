/*
 * Pages through rectification records for one plan. init keeps the plan's id, name and dates from
 * the extras. Each request goes through the view with the current state, page index and a page
 * size of 10. Results come back to setList, where isLoad decides whether they replace the list
 * (first load, refresh, tab switch) or are appended (load more).
 */
package tw.pelrolio.android.inspectionplan.presenter.impl;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import tw.pelrolio.android.inspectionplan.activity.InspectionPlanDetailActivity;
import tw.pelrolio.android.inspectionplan.bean.InspectionReformBean;
import tw.pelrolio.android.inspectionplan.presenter.InspectionReformPresenter;
import tw.pelrolio.android.inspectionplan.view.InspectionReformView;

public class InspectionReformPresenterImpl implements InspectionReformPresenter {

    private InspectionReformView mView;
    private int state;

    private int pageIndex;
    private int pageSize;

    private String taskId;
    private String planName;
    private String beginTime;
    private String endTime;

    private boolean isLoad;

    public InspectionReformPresenterImpl(InspectionReformView view) {
        this.mView = view;

        pageIndex = 1;
        pageSize = 10;
        state = 1;
        isLoad = false;
    }

    @Override
    public void init(Intent param) {
        taskId = param.getStringExtra(InspectionPlanDetailActivity.param_inspection_plan_task_id);
        planName = param.getStringExtra(InspectionPlanDetailActivity.param_inspection_plan_name);
        beginTime = param.getStringExtra(InspectionPlanDetailActivity.param_inspection_plan_begin_time);
        endTime = param.getStringExtra(InspectionPlanDetailActivity.param_inspection_plan_end_time);
        mView.initActionBar();
        mView.initTablayout();
        mView.initRecycleView();
        mView.initRefresh();
    }

    @Override
    public void setSwitch(int switchId) {
        // Tab positions start at 0 while states start at 1, so tab 0 asks for state 1. Switching
        // tabs resets to page 1 and replaces the list.
        state = switchId + 1;
        pageIndex = 1;
        isLoad = false;
        initData();
    }

    @Override
    public void toInspectionReformDetailActivity(InspectionReformBean bean) {
        mView.toInspectionReformDetailActivity(state, bean);
    }

    @Override
    public void initData() {
        mView.rectificationList(state, pageIndex, pageSize, taskId);
    }

    @Override
    public void onReFresh() {
        pageIndex = 1;
        isLoad = false;
        initData();
    }

    @Override
    public void onRefreshLoadMore() {
        // The page number advances before the request is sent, and isLoad makes the next setList
        // append.
        pageIndex++;
        isLoad = true;
        initData();
    }

    @Override
    public void setList(String result, int totalCount) {
        Log.e("InspectionReformresult", result);
        Gson gson = new Gson();
        List<InspectionReformBean> list = gson.fromJson(result, new TypeToken<List<InspectionReformBean>>() {
        }.getType());
        // A null parse, which Gson returns for null input, becomes an empty list, so the view
        // always receives a list.
        if (list == null) {
            list = new ArrayList<>();
        }
        // Each row gets the plan name and dates from the intent, so they travel with the bean
        // later passed to toInspectionReformDetailActivity.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setPlanName(planName);
            list.get(i).setBeginTime(beginTime);
            list.get(i).setEndTime(endTime);
        }

        if (!isLoad) {
            mView.setList(list);
        } else {
            mView.addList(list);
        }
    }

}
