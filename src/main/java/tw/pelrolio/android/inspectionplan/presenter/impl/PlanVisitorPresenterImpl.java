/*
 * Pages through the scan history of one inspection point and feeds it to a refreshable list. The
 * view performs the request for the point id, page and page size. seList parses the JSON reply and
 * then either replaces or appends rows, depending on whether a load-more is in progress.
 */
package tw.pelrolio.android.inspectionplan.presenter.impl;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import tw.pelrolio.android.inspectionplan.bean.PlanVisitorBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanPointBean;
import tw.pelrolio.android.inspectionplan.presenter.PlanVisitorPresenter;
import tw.pelrolio.android.inspectionplan.view.PlanVisitorView;

public class PlanVisitorPresenterImpl implements PlanVisitorPresenter {
    private PlanVisitorView mView;
    private InspectionPlanPointBean mPointBean;
    /**
     * One-based page number; onRefresh resets it to 1 and onRefreshLoadMore adds one.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * Makes seList append rows instead of replacing them; set by onRefreshLoadMore and cleared by
     * onRefresh.
     */
    private boolean isLoadMore;
    public PlanVisitorPresenterImpl(PlanVisitorView mView) {
        this.mView = mView;
        pageIndex = 1;
        pageSize = 10;
        isLoadMore = false;
    }
    @Override
    public void init(InspectionPlanPointBean pointBean){
        mView.initRecycleView();
        mView.initRefresh();
        mPointBean = pointBean;
        if(mPointBean == null){
            mView.showMsg("数据异常");
            mView.delayExit(1000);
        }
    }
    @Override
    public void onRefresh() {
        pageIndex = 1;
        isLoadMore = false;
        initDate();
    }

    @Override
    public void onRefreshLoadMore() {
        pageIndex++;
        isLoadMore = true;
    }

    @Override
    public void initDate() {
        if(mPointBean == null){
            return;
        }
        mView.pointScanHistory(mPointBean.getPointId(),pageIndex,pageSize);
    }

    @Override
    public void seList(String result) {
        Gson gson = new Gson();
        // Expects a JSON array of visitor entries; a null parse result is treated as an empty
        // list.
        List<PlanVisitorBean> list = gson.fromJson(result, new TypeToken<List<PlanVisitorBean>>() {}.getType());
        if(list == null){
            list = new ArrayList<>();
        }
        // The empty placeholder appears only for an empty first page; an empty later page keeps
        // the rows already shown.
        if(list.size() == 0 && !isLoadMore){
            mView.setNoContentVisible(View.VISIBLE);
        }else{
            mView.setNoContentVisible(View.GONE);
        }
        if(isLoadMore){
            mView.addList(list);
        }else {
            mView.setList(list);
        }
    }
}
