package tw.pelrolio.android.inspectionplan.presenter.impl;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanBean;
import tw.pelrolio.android.inspectionplan.model.InspectionPlanModel;
import tw.pelrolio.android.inspectionplan.model.InspectionPlanModelImpl;
import tw.pelrolio.android.inspectionplan.presenter.InspectionPlanPresenter;
import tw.pelrolio.android.inspectionplan.utils.BaseUtils;
import tw.pelrolio.android.inspectionplan.view.InspectionPlanView;

public class InspectionPlanPresenterImpl implements InspectionPlanPresenter {
    private InspectionPlanView mView;

    private InspectionPlanModel mInspectionPlanModel;

    public InspectionPlanPresenterImpl(InspectionPlanView view) {
        this.mView = view;
        mInspectionPlanModel = InspectionPlanModelImpl.getInstance();

    }

    @Override
    public void init() {
        mView.initActionBar();
        mView.initRecyclerView();
    }

    @Override
    public void initUiData() {
        List<InspectionPlanBean> inspectionPlanBeans = mInspectionPlanModel.loadInspectionPlanList();
        // A null list becomes an empty one, so the view always receives a list. The no-content
        // panel is visible exactly when BaseUtils.isEmpty reports the list empty.
        if (inspectionPlanBeans == null) {
            inspectionPlanBeans = new ArrayList<>();
        }
        mView.setRlNoContentVisible(BaseUtils.isEmpty(inspectionPlanBeans) ? View.VISIBLE : View.GONE);
        mView.setInspectionPlanList(inspectionPlanBeans);
    }

    @Override
    public void onInspectionPlanItemClick(InspectionPlanBean inspectionPlanBean) {
        if (inspectionPlanBean == null) {
            return;
        }
     mView.toInspectionPlanDetail(inspectionPlanBean.getTaskId());
    }

    @Override
    public void toDownload() {
        List<InspectionPlanBean> needUpdatePlanBeans = mInspectionPlanModel.updateInspectionPlanList();
        // When updateInspectionPlanList returns any plan, the screen moves to upload after 1000 ms
        // on the xUtils scheduler. The return keeps download from starting in that case.
        if (!BaseUtils.isEmpty(needUpdatePlanBeans)) {
            mView.showMsg("检测到有任务还没有上传,即将跳转到上传页面");
            x.task().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mView.toUpload();
                }
            }, 1000);
            return;
        }
       mView.toDownload();
    }

    @Override
    public void toUpload() {
    mView.toUpload();
    }
}
