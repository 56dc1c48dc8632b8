/*
 * Shows the inspection objects and standards of one point, tracks which are selected, and records
 * a qualified or unqualified result for the selection. init stores the point and its scan flag.
 * initUiData then loads the standards into mList, totals the deducted score and pushes both to the
 * view. onItemClick replaces mList with the view's current list, so setInspectionResult acts on
 * the user's checkboxes; after writing results, it reloads through initUiData.
 */
package tw.pelrolio.android.inspectionplan.presenter.impl;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanObjectStandardBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanPointBean;
import tw.pelrolio.android.inspectionplan.model.InspectionPlanModel;
import tw.pelrolio.android.inspectionplan.model.InspectionPlanModelImpl;
import tw.pelrolio.android.inspectionplan.presenter.PlanObjectPresenter;
import tw.pelrolio.android.inspectionplan.view.PlanObjectView;

public class PlanObjectPresenterImpl implements PlanObjectPresenter {
    private PlanObjectView mView;
    private InspectionPlanModel mInspectionPlanModel;
    private InspectionPlanPointBean mInspectionPlanPointBean;
    /**
     * Copied from the point in init; it stays false when no point was given.
     */
    private boolean isScan;
    /**
     * Standards currently displayed; replaced both by initUiData and by onItemClick.
     */
    private List<InspectionPlanObjectStandardBean> mList;
    public PlanObjectPresenterImpl(PlanObjectView mView) {
        this.mView = mView;
        mInspectionPlanModel = InspectionPlanModelImpl.getInstance();
        isScan = false;
    }
    @Override
    public void init(InspectionPlanPointBean inspectionPlanPointBean){
        mInspectionPlanPointBean = inspectionPlanPointBean;
        mView.initRecyclerView();
        mView.initListener();
        mView.initDrawable();
        if(mInspectionPlanPointBean == null){
            mView.showMsg("数据异常");
            mView.delayExit(1000);
            return;
        }
        isScan = mInspectionPlanPointBean.isScan();
        initUiData();
    }
    @Override
    public void initUiData(){
        if(mInspectionPlanPointBean == null){
            return;
        }
        // Each reload clears the select-all toggle before the list is shown again.
        mView.setTvToolBarSelectAllChecked(false);
        mList = mInspectionPlanPointBean.loadInspectionPlanObjectStandardList();
        if(mList == null){
            mList = new ArrayList<>();
        }
        float point = 0.0f;
        for(InspectionPlanObjectStandardBean bean : mList){
            // Sums the standard score of each unqualified standard scored below it. For example,
            // standards worth 5 and 3, both unqualified with score 0, give 8.0, shown as "8.00".
            // With no such standard the view shows "0.00".
            if(bean != null && bean.getScore() < bean.getStandardScore() && "不合格".equals(bean.getCheckResult())){
                point = point+bean.getStandardScore();
            }
        }
        DecimalFormat df = new DecimalFormat("##0.00");
        mView.setTvToolBarPointText(df.format(point));
        mView.setList(mList,isScan);
    }
    @Override
    public void onItemClick(List<InspectionPlanObjectStandardBean> list){
        if(list == null){
            list = new ArrayList<>();
        }
        mList = list;
        // Select-all is on only if every non-null item is checked; an empty list also counts as
        // all selected.
        boolean isSelectAll = true;
        for(InspectionPlanObjectStandardBean bean : mList){
            if(bean != null && !bean.isChecked()){
                isSelectAll = false;
                break;
            }
        }
        mView.setTvToolBarSelectAllChecked(isSelectAll);
    }
    @Override
    public void setInspectionResult(boolean isQualified) {
        List<InspectionPlanObjectStandardBean> list = new ArrayList<>();
        if(mList == null){
            mList = new ArrayList<>();
        }
        for(InspectionPlanObjectStandardBean bean : mList){
            if (bean.isChecked()) {
                list.add(bean);
            }
        }
        if (list.size() == 0) {
            mView.showMsg("请选择巡查对象");
            return;
        }
        for(InspectionPlanObjectStandardBean bean : list){
            // Qualified gives the standard its full standard score and "合格"; unqualified gives 0
            // and "不合格". These are the values initUiData later uses for the deducted total.
            mInspectionPlanModel.updateInspectionPlanObjetStandardResult(bean.getTaskId(),bean.getPointId(),bean.getObjId()
                ,bean.getSysStandId(),isQualified? bean.getStandardScore() : 0.0f,isQualified? "合格":"不合格");
        }
        mView.showMsg("设置成功");
        initUiData();

    }

    @Override
    public boolean isScan() {
        return isScan;
    }
}
