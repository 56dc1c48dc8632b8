/*
 * Fills the plan detail screen. init sets up the view, loads the plan by the task id extra from
 * the InspectionPlanModel singleton, and closes the screen if none is found. initUiData writes the
 * must-check and spot-check progress texts and their colours. The task id is kept so
 * toInspectionTrackActivity can pass it on.
 */
package tw.pelrolio.android.inspectionplan.presenter.impl;

import android.content.Intent;

import tw.pelrolio.android.inspectionplan.R;
import tw.pelrolio.android.inspectionplan.activity.InspectionPlanDetailActivity;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanBean;
import tw.pelrolio.android.inspectionplan.model.InspectionPlanModel;
import tw.pelrolio.android.inspectionplan.model.InspectionPlanModelImpl;
import tw.pelrolio.android.inspectionplan.presenter.InspectionPlanDetailPresenter;
import tw.pelrolio.android.inspectionplan.view.InspectionPlanDetailView;

public class InspectionPlanDetailPresenterImpl implements InspectionPlanDetailPresenter {
    private InspectionPlanDetailView mView;

    private InspectionPlanBean mInspectionPlanBean;

    private InspectionPlanModel mInspectionPlanModel;
    private String taskId;
    public InspectionPlanDetailPresenterImpl(InspectionPlanDetailView view) {
        this.mView = view;
        mInspectionPlanModel = InspectionPlanModelImpl.getInstance();
    }

    @Override
    public void init(Intent param) {
        mView.initActionBar();
        mView.initTabLayoutBar();
        taskId = param.getStringExtra(InspectionPlanDetailActivity.param_inspection_plan_task_id);
        mInspectionPlanBean = mInspectionPlanModel.getInspectionPlanBean(taskId);
        if(mInspectionPlanBean == null){
            mView.showMsg("没有找到该任务");
            mView.delayExit(1000);
            return;
        }
        initUiData();
    }

    @Override
    public void initUiData() {
        if (mInspectionPlanBean == null) {
            return;
        }
        // The must-check text reads completed/total from the plan's counters, and the colour set
        // below switches to success once completed reaches total.
        mView.setTvMustCheckPointText("必查 (已查"
                + mInspectionPlanBean.getCompleteMustCheckPointCount() + "/总数" +
                mInspectionPlanBean.getMustCheckPointCount() + ")");
        // required spot checks, rounded up
        int otherRequired = ( Math.round(mInspectionPlanBean.selective())*(mInspectionPlanBean.getOtherPointPercentage()/100.0F)%1==0 ?
                   (int) (Math.round(mInspectionPlanBean.selective())*(mInspectionPlanBean.getOtherPointPercentage()/100.0F)) :
                   (int) (Math.round(mInspectionPlanBean.selective())*(mInspectionPlanBean.getOtherPointPercentage()/100.0F))+1);
        // otherRequired is the ceiling of round(selective) × percentage/100. With 7 points at 30%
        // the product 2.1 has a fraction, so it becomes 3; with 20 points at 50% the product 10.0
        // stays 10. The total shown here is also round(selective).
        mView.setTvOtherCheckPointText("抽查 (已查"
                + mInspectionPlanBean.getCompleteOtherCheckPointCount() + "/应查" + otherRequired
                + "/总数" + Math.round(mInspectionPlanBean.selective())+")" );

        if (mInspectionPlanBean.getCompleteMustCheckPointCount() <mInspectionPlanBean.getMustCheckPointCount()) {
            mView.setTvMustCheckPointTextColor(R.color.text_fail);
        } else {
            mView.setTvMustCheckPointTextColor(R.color.text_success);
        }
        // This threshold is the required count shown above.
        if (mInspectionPlanBean.getCompleteOtherCheckPointCount() < otherRequired) {
            // Using the example above, 2 spot checks completed against 3 required gets the fail
            // colour, and 3 or more gets success.
            mView.setTvOtherCheckPointTextColor(R.color.text_fail);
        } else {
            mView.setTvOtherCheckPointTextColor(R.color.text_success);
        }

    }

    @Override
    public InspectionPlanBean getInspectionPlanBean() {
        return mInspectionPlanBean;
    }

    @Override
    public void toInspectionTrackActivity() {
        mView.toInspectionTrackActivity(taskId);
    }
}
