/*
 * Shows one rectification record and its actions. init reads the state and InspectionReformBean
 * extras, then asks the view to fetch the report by the bean's id. initData fills the screen from
 * the returned ReportDetailBean. update and rectificationReturn turn button presses into accept,
 * return or urge requests through the view. Every method uses the bean from init, and each returns
 * early without it.
 */
package tw.pelrolio.android.inspectionplan.presenter.impl;

import android.content.Intent;
import android.view.View;

import tw.pelrolio.android.inspectionplan.bean.InspectionReformBean;
import tw.pelrolio.android.inspectionplan.bean.ReportDetailBean;
import tw.pelrolio.android.inspectionplan.presenter.InspectionReformDetailPresenter;
import tw.pelrolio.android.inspectionplan.utils.BaseUtils;
import tw.pelrolio.android.inspectionplan.view.InspectionReformDetailView;

public class InspectionReformDetailPresenterImpl implements InspectionReformDetailPresenter {

    private InspectionReformDetailView mView;
    private int state;

    private InspectionReformBean mBean;

    public InspectionReformDetailPresenterImpl(InspectionReformDetailView view) {
        this.mView = view;
    }

    @Override
    public void init(Intent param) {
        // state defaults to 0 when the extra is missing; initData then matches none of its cases
        // and only hides the check button.
        state = param.getIntExtra("state", 0);
        mBean = param.getParcelableExtra("InspectionReformBean");
        if (mBean == null) {
            mView.showMsg("参数错误");
            mView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mView.exit();
                }
            }, 1000);
            return;
        }
        mView.initActionBar();
        mView.initListener();
        mView.getReportDetail((long) mBean.getId());
    }

    @Override
    public void update(String str) {
        if (mBean == null) {
            return;
        }
        // Dispatch is by the button's label text, spaces included, so any label other than these
        // three does nothing. The return label only opens a dialog, and its reason comes back
        // through rectificationReturn.
        switch (str) {
            case "验 收":
                mView.rectificationAcceptance(mBean.getTaskId(),mBean.getPointId());
                break;
            case "退 回":
                mView.showDialog();
                break;
            case "催 办":
                mView.rectificationUrge(mBean.getIncidentID());
                break;
        }
    }

    @Override
    public void rectificationReturn(String message) {
        if (mBean == null) {
            return;
        }
        // An empty reason stops the request and shows a prompt instead.
        if (BaseUtils.isEmpty(message)) {
            mView.showMsg("请输入退回原因");
            return;
        }
        mView.rectificationReturn(mBean.getIncidentID(), message, mBean.getTaskId(),mBean.getPointId());

    }

    @Override
    public void initData(ReportDetailBean result) {
        if (mBean == null || result == null) {
            return;
        }
        mView.setBtCheckVisible(View.GONE);
        // States 1 to 3 hide the handle area and set its count to 1. State 3 also relabels the
        // update button with the return label, so pressing it reaches the dialog branch of update.
        // State 4 only hides the area.
        switch (state) {
            case 1:
            case 2:
                mView.setLlHandleVisible(View.GONE);
                mView.setLlHandleSum(1);
                break;
            case 3:
                mView.setLlHandleVisible(View.GONE);
                mView.setLlHandleSum(1);
                mView.setTvUpdateText("退 回");
                break;
            case 4:
                mView.setLlHandleVisible(View.GONE);
                break;
        }

        // Plan name and times come from the bean, not the report; a missing name shows 无.
        mView.setTvTitleText(BaseUtils.isEmpty(mBean.getPlanName()) ? "无" : mBean.getPlanName());
        mView.setTvPlanTimeText(mBean.getBeginTime() + "至" + mBean.getEndTime());
        mView.setTvIncidentNumText(result.getNumber());
        mView.setTvIncidentPtText(result.getPointName());
        mView.setTvPointObjectText(result.getPointObjNames());
        mView.setTvIncidentGenreText(result.getTaskTypeName());
        String property = "";
        // Property 1 and 2 map to their labels, and any other value shows empty text.
        switch (result.getProperty()) {
            case 1:
                property = "日常";
                break;
            case 2:
                property = "紧急";
                break;
        }
        mView.setTvStateText(property);
        mView.setTvIncidentContentText(result.getRemark());
        mView.setTvNameText(String.valueOf(BaseUtils.isEmpty(String.valueOf(result.getMasterName())) ? "" : result.getMasterName()));
        // dealState 1 to 4 each set a label; any other value leaves the text as it was.
        switch (result.getDealState()) {
            case 1:
                mView.setTvInformationText("待处理");
                break;
            case 2:
                mView.setTvInformationText("处理中");
                break;
            case 3:
                mView.setTvInformationText("待验收");
                break;
            case 4:
                mView.setTvInformationText("已完成");
                break;
        }
        mView.setTvCompleteTimeText(BaseUtils.isEmpty(String.valueOf(result.getFinishDate())) ? "" : String.valueOf(result.getFinishDate()));
    }

}
