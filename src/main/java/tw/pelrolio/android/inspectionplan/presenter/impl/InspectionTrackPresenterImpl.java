/*
 * Loads one inspection task's required points and hands them, ordered, to the track view. init
 * sets up the view widgets, reads the task id from the launching Intent and fetches the plan from
 * the shared model. Every later refresh goes through initUiData, which reuses that stored plan and
 * the current type. switchView changes the type and reloads, and onItemClick either reports a
 * finished point or opens the object screen for it.
 */
package tw.pelrolio.android.inspectionplan.presenter.impl;

import android.content.Intent;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import tw.pelrolio.android.inspectionplan.activity.InspectionPlanDetailActivity;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanPointBean;
import tw.pelrolio.android.inspectionplan.model.InspectionPlanModel;
import tw.pelrolio.android.inspectionplan.model.InspectionPlanModelImpl;
import tw.pelrolio.android.inspectionplan.presenter.InspectionTrackPresenter;
import tw.pelrolio.android.inspectionplan.utils.BaseUtils;
import tw.pelrolio.android.inspectionplan.view.InspectionTrackView;

/**
 * 实现巡查轨迹模块
 */

public class InspectionTrackPresenterImpl implements InspectionTrackPresenter {
    private InspectionTrackView mView;
    private InspectionPlanModel mInspectionPlanModel;

    /**
     * Plan loaded by init; it stays null when the task id is unknown, which turns initUiData into
     * a no-op.
     */
    private InspectionPlanBean mInspectionPlanBean;
    /**
     * Filter passed both to the point query and to the view; it starts at 0 and is changed only by
     * switchView.
     */
    private int type = 0;
    public InspectionTrackPresenterImpl(InspectionTrackView mView) {
        this.mView = mView;
        mInspectionPlanModel = InspectionPlanModelImpl.getInstance();
    }
    @Override
    public void init(Intent intent){
        mView.initActionBar();
        mView.initTabLayoutBar();
        mView.initRecyclerView();
        String taskId = intent.getStringExtra(InspectionPlanDetailActivity.param_inspection_plan_task_id);
        mInspectionPlanBean = mInspectionPlanModel.getInspectionPlanBean(taskId);
        // An unknown task id shows a message and schedules exit instead of loading any data.
        if(mInspectionPlanBean == null){
            mView.showMsg("没有找到该任务");
            mView.delayExit(1000);
            return;
        }
        initUiData();
    }
    @Override
    public void initUiData(){
        if(mInspectionPlanBean == null){
            return;
        }
        List<InspectionPlanPointBean> list = mInspectionPlanBean.loadInspectionPlanMustPointList(type);
        if(list!=null && list.size()>1){
            // Sorting takes two passes. The first orders by point short name using Chinese
            // collation, comparing empty names as "". Collections.sort is stable, so the second
            // pass by sort value keeps this name order among points with equal sort.
            Collections.sort(list, new Comparator<InspectionPlanPointBean>() {
                @Override
                public int compare(InspectionPlanPointBean o1, InspectionPlanPointBean o2) {
                    if(o1 == null && o2 == null){
                        return 0;
                    }
                    if(o2 == null){
                        return 1;
                    }
                    if(o1 == null){
                        return -1;
                    }
                    String s1 = BaseUtils.isEmpty(o1.getPointSimpleName()) ? "" :o1.getPointSimpleName();
                    String s2 = BaseUtils.isEmpty(o2.getPointSimpleName()) ? "" :o2.getPointSimpleName();
                    Collator collator = Collator.getInstance(Locale.CHINA);
                    return collator.compare(s1, s2);
                }
            });
            Collections.sort(list, new Comparator<InspectionPlanPointBean>() {
                @Override
                public int compare(InspectionPlanPointBean o1, InspectionPlanPointBean o2) {
                    if(o1 == null){
                        return -1;
                    }
                    if(o2 == null){
                        return 1;
                    }
                    // Descending by sort value, so a point with sort 5 comes before one with sort
                    // 2.
                    return o2.getSort() - o1.getSort();
                }
            });
        }
        if(list != null){
            mView.setList(list, type);
        }
    }
    @Override
    public void switchView(int type){
        this.type = type;
        initUiData();
    }
    @Override
    public void onItemClick(InspectionPlanPointBean inspectionPlanPointBean){
        // State 1 marks a completed point; any other value opens the object screen with the
        // point's task and point ids.
        if(inspectionPlanPointBean.getPointState() == 1){
            mView.showMsg("该点位任务已完成");
        }else
        {
            mView.toInspectionObjectActivity(inspectionPlanPointBean.getTaskId(),inspectionPlanPointBean.getPointId());
        }
    }
}
