/*
 * Runs the screen for one inspection point. init looks the point up in the InspectionPlanModel
 * singleton by the task and point id extras. onCompleteClick checks whether the point may be
 * completed and asks the view for a confirm dialog, and complete finishes the point. The point
 * found in init is the state the other methods share.
 */
package tw.pelrolio.android.inspectionplan.presenter.impl;

import android.content.Intent;

import java.util.List;

import tw.pelrolio.android.inspectionplan.activity.InspectionObjectActivity;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanIncidentBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanPointBean;
import tw.pelrolio.android.inspectionplan.model.InspectionPlanModel;
import tw.pelrolio.android.inspectionplan.model.InspectionPlanModelImpl;
import tw.pelrolio.android.inspectionplan.presenter.InspectionObjectPresenter;
import tw.pelrolio.android.inspectionplan.view.InspectionObjectView;

public class InspectionObjectPresenterImpl implements InspectionObjectPresenter {
    private InspectionObjectView mView;

    private InspectionPlanModel mInspectionPlanModel;

    private InspectionPlanPointBean mInspectionPlanPointBean;

    public InspectionObjectPresenterImpl(InspectionObjectView view) {
        this.mView = view;
        mInspectionPlanModel = InspectionPlanModelImpl.getInstance();
    }

    @Override
    public void init(Intent param) {
        String taskId = param.getStringExtra(InspectionObjectActivity.param_inspection_plan_task_id);
        String pointId = param.getStringExtra(InspectionObjectActivity.param_inspection_plan_point_id);
        mInspectionPlanPointBean = mInspectionPlanModel.getInspectionPlanPointBean(taskId, pointId);
        // The action bar, tabs and listeners are set up before the null check, so the not-found
        // path still shows a built screen while it waits to exit.
        mView.initActionBar();
        mView.initTabLayoutBar();
        mView.initListener();
        if (mInspectionPlanPointBean == null) {
            mView.showMsg("没有找到该任务");
            mView.delayExit(1000);
            return;
        }
        initUiData();
    }

    @Override
    public void initUiData() {
        if (mInspectionPlanPointBean == null) {
            return;
        }
    }

    @Override
    public InspectionPlanPointBean getInspectionPlanPointBean() {
        return mInspectionPlanPointBean;
    }

    @Override
    public void onCompleteClick() {
        if (mInspectionPlanPointBean == null) {
            return;
        }
        // The checks run in a fixed order and stop at the first failure: scanned, has a photo, all
        // objects registered, then unqualified items handled. The dialog is shown only after all
        // of them pass.
        if (!mInspectionPlanPointBean.isScan()) {
            mView.showMsg("请先扫描点位后再进行操作");
            return;
        }
        if (!mInspectionPlanPointBean.hasFile()) {
            mView.showMsg("未发现巡查照片,请拍照");
            return;
        }
        if (!mInspectionPlanPointBean.isRegist()) {
            mView.showMsg("请完成所有巡查对象");
            return;
        }
        List<InspectionPlanIncidentBean> inspectionPlanIncidentBeans = mInspectionPlanPointBean.loadInspectionPlanIncidentList();
        // Unqualified items block completion only while no incident is recorded; one incident in
        // the list is enough to pass.
        if (mInspectionPlanPointBean.hasUnQualified() && (inspectionPlanIncidentBeans == null || inspectionPlanIncidentBeans.size() <= 0)) {
            mView.showMsg("还有不合项请进行处理");
            return;
        }
        mView.showDialog();
    }

    @Override
    public void complete() {
        // There is no null guard, so this relies on init having found a point. isUpdatePlanBean is
        // called on the owning plan before complete is called on the point.
        mInspectionPlanPointBean.getInspectionPlanBean().isUpdatePlanBean();
        mInspectionPlanPointBean.complete();
    }
}
