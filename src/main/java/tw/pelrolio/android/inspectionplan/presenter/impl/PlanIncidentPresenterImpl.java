/*
 * Handles the incident side of one inspection point: listing saved incidents, saving a new one,
 * and preparing data for the public incident report screen. init stores the point, and each other
 * public method returns early while it is null. A report requires a scanned point with at least
 * one unqualified object. It gathers the point's jpg paths into planFile and the unqualified
 * objects into a list, then hands both to the view.
 */
package tw.pelrolio.android.inspectionplan.presenter.impl;

import java.util.ArrayList;
import java.util.List;

import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanFileBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanIncidentBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanObjectStandardBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanPointBean;
import tw.pelrolio.android.inspectionplan.presenter.PlanIncidentPresenter;
import tw.pelrolio.android.inspectionplan.utils.BaseUtils;
import tw.pelrolio.android.inspectionplan.view.PlanIncidentView;

public class PlanIncidentPresenterImpl implements PlanIncidentPresenter {
    private PlanIncidentView mView;
    private InspectionPlanPointBean mPointBean;
    /**
     * Comma-separated jpg paths built by toReportPublicActivity just before each report. It is
     * reset to empty each time, so paths from an earlier run are not carried over.
     */
    private String planFile;
    public PlanIncidentPresenterImpl(PlanIncidentView mView) {
        this.mView = mView;
    }
    @Override
    public void init(InspectionPlanPointBean mInspectionPlanPointBean){
        mPointBean = mInspectionPlanPointBean;
        mView.initRecyclerView();
        mView.initListener();
        // init loads nothing; the incident list is filled only when initData is called.
        if(mPointBean == null){
            mView.showMsg("数据异常");
            mView.delayExit(1000);
        }
    }
    @Override
    public void toReportPublicActivity() {
        if(mPointBean == null){
            return;
        }
        if (!mPointBean.isScan()) {
            mView.showMsg("请先扫描二维码");
            return;
        }
        // hasUnQualified decides whether a report is offered at all. The filter below then picks
        // the matching objects by their check result.
        if(!mPointBean.hasUnQualified()){
            mView.showMsg("没有不合格对象，无需报事");
        }else{
            planFile = "";
            List<InspectionPlanFileBean> list =mPointBean.loadInspectionPlanFileList();
            if(list!=null ){
                for (InspectionPlanFileBean bean : list){
                    String filePath = bean.getFilePath();
                    if (!BaseUtils.isEmpty(filePath)) {
                        // Only paths ending in jpg are attached. For example, files a.jpg, b.mp4
                        // and c.jpg give "a.jpg,c.jpg," at this point.
                        if (filePath.endsWith("jpg")) {
                            planFile = planFile + filePath+",";
                        }
                    }
                }
            }
            // Drops the trailing comma, turning "a.jpg,c.jpg," into "a.jpg,c.jpg". This is skipped
            // when no jpg was found, so planFile stays empty.
            if (!BaseUtils.isEmpty(planFile)){
                planFile = planFile.substring(0,planFile.length()-1);
            }
            List<InspectionPlanObjectStandardBean> objList = mPointBean.loadInspectionPlanObjectStandardList();
            if(objList == null){
                objList = new ArrayList<>();
            }
            List<InspectionPlanObjectStandardBean>  listBean = new ArrayList<>();
            for (InspectionPlanObjectStandardBean bean : objList){
                // Only objects whose result is exactly "不合格" are passed to the report.
                if(bean != null && "不合格".equals(bean.getCheckResult())) {
                    listBean.add(bean);
                }
            }
            toReportPublicActivity(listBean);
        }

    }

    @Override
    public void initData() {
        if(mPointBean == null){
            return;
        }
        // A null list from the point is replaced by an empty one, so the view is always given a
        // list.
        List<InspectionPlanIncidentBean> list = mPointBean.loadInspectionPlanIncidentList();
        if(list == null){
            list = new ArrayList<>();
        }
        mView.setList(list);
    }

    @Override
    public void saveIncident(String incidentID,String incidentNum , String content){
        // An empty incident id means nothing is saved.
        if(BaseUtils.isEmpty(incidentID)){
            return;
        }
        if(mPointBean == null){
            return;
        }
        InspectionPlanIncidentBean incidentBean = new InspectionPlanIncidentBean();
        incidentBean.setIncidentID(incidentID);
        incidentBean.setIncidentNum(incidentNum);
        incidentBean.setIncidentContent(content);
        incidentBean.setTaskId(mPointBean.getTaskId());
        incidentBean.setPointId(mPointBean.getPointId());
        // The new incident carries the point's task and point ids and is saved through the point
        // bean itself.
        mPointBean.saveInspectionPlanIncidentBean(incidentBean);
    }

    /**
     * 跳转到事件上报页面
     * @param objList 不合格对象
     */
    private void toReportPublicActivity(List<InspectionPlanObjectStandardBean> objList) {
        //事件上报
        mView.toReportPublicActivity(mPointBean.getTaskId(), mPointBean.getPointId(), mPointBean.getPointName(),planFile
                , objList);
    }

}
