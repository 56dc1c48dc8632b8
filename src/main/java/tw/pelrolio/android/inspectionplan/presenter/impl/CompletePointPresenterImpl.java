/*
 * Drives the screen that closes out an inspection plan. init stores the plan and has the view
 * build its list and listeners, and initData fills the list with the plan's points loaded with
 * true. complete checks the points loaded with false, then writes the plan's end time and state
 * through the shared InspectionPlanModel singleton. init must run first, because complete reads
 * the stored plan with no null check.
 */
package tw.pelrolio.android.inspectionplan.presenter.impl;

import android.util.Log;

import java.util.List;

import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanPointBean;
import tw.pelrolio.android.inspectionplan.model.InspectionPlanModel;
import tw.pelrolio.android.inspectionplan.model.InspectionPlanModelImpl;
import tw.pelrolio.android.inspectionplan.presenter.CompletePointPresenter;
import tw.pelrolio.android.inspectionplan.utils.BaseUtils;
import tw.pelrolio.android.inspectionplan.utils.DateUtils;
import tw.pelrolio.android.inspectionplan.view.CompletePointView;

public class CompletePointPresenterImpl implements CompletePointPresenter {
    private CompletePointView mView;

    private InspectionPlanBean mInspectionPlanBean;

    private InspectionPlanModel mInspectionPlanModel;

    public CompletePointPresenterImpl(CompletePointView view) {
        this.mView = view;
        mInspectionPlanModel = InspectionPlanModelImpl.getInstance();
    }

    @Override
    public void init(InspectionPlanBean planBean) {
        this.mInspectionPlanBean = planBean;
        mView.initRecyclerView();
        mView.initListener();
    }

    @Override
    public void initData() {
        if (mInspectionPlanBean == null) {
            return;
        }
        List<InspectionPlanPointBean> inspectionPlanPointBeans = mInspectionPlanBean.loadInspectionPlanPointList(true);
        mView.setList(inspectionPlanPointBeans);
    }

    @Override
    public void complete() {
        // The checks below run only when this list is non-empty; an empty list goes straight to
        // completion.
        List<InspectionPlanPointBean> unCompletePointList = mInspectionPlanBean.loadInspectionPlanPointList(false);
        if (!BaseUtils.isEmpty(unCompletePointList)) {
            for (InspectionPlanPointBean pb : unCompletePointList) {
                // One must-check point (flag 1) in the list is enough to block completion, and it
                // is checked before coverage.
                if (1 == pb.getIsMustCheck()) {
                    mView.showMsg("还有必查点位没有操作完成！");
                    return;
                }
            }
            // selectiveRate is scaled to a percentage to compare with getOtherPointPercentage. A
            // rate of 0.4 becomes 40, so a required 50 blocks completion and the message shows
            // both figures, while a required 40 or less passes.
            float selectiveRate = mInspectionPlanBean.selectiveRate() *100;
            float otherPointPercentage = mInspectionPlanBean.getOtherPointPercentage();
            Log.e("mmpgrd",mInspectionPlanBean.selectiveRate()+":"+selectiveRate+":"+otherPointPercentage);
            if (selectiveRate < otherPointPercentage) {
                mView.showMsg("抽查点位要求覆盖率达到" + otherPointPercentage + "%," +
                        "当前实际达到" + selectiveRate + "%");
                return;
            }
        }
        // The end time is the current clock formatted as yyyy-MM-dd HH:mm:ss, and it is stored
        // with state 2 for this task id.
        String endTime = DateUtils.convert13TimeStampToDateString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        mInspectionPlanModel.updateInspectionPlanState(mInspectionPlanBean.getTaskId(), 2, endTime);
      mInspectionPlanBean.isUpdatePlanBean();
        mView.showMsg("计划已完成，请及时上传");
        // The view exits only after a 1000 delay, so the message is seen first.
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mView.exit();
            }
        }, 1000);
    }
}
