/*
 * Lists InspectionPlanIncidentBean items for the inspection point held by the hosting
 * InspectionObjectActivity, and opens a report screen from a floating add button. The fragment
 * only displays data. onActivityCreated builds a PlanIncidentPresenterImpl and gives it the
 * activity's point bean, and the PlanIncidentView methods below are the calls through which the
 * screen gets updated. The add button calls the presenter's toReportPublicActivity. The view
 * method of the same name packs the task, point, file and object values it receives into intent
 * extras. onResume asks the presenter for data on every return to the foreground, so the list
 * reloads after the report screen closes.
 */
package tw.pelrolio.android.inspectionplan.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.List;

import tw.pelrolio.android.inspectionplan.R;
import tw.pelrolio.android.inspectionplan.activity.InspectionObjectActivity;
import tw.pelrolio.android.inspectionplan.adapter.PlanIncidentAdapter;
import tw.pelrolio.android.inspectionplan.base.BaseNewFragment;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanIncidentBean;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanObjectStandardBean;
import tw.pelrolio.android.inspectionplan.databinding.FragmentInspectionPlanIncidentBinding;
import tw.pelrolio.android.inspectionplan.presenter.PlanIncidentPresenter;
import tw.pelrolio.android.inspectionplan.presenter.impl.PlanIncidentPresenterImpl;
import tw.pelrolio.android.inspectionplan.view.PlanIncidentView;

public class PlanIncidentFragment extends BaseNewFragment implements PlanIncidentView{
    /**
     * Intent extra keys shared with the report screen; toReportPublicActivity writes six of them
     * (PlanTaskID, PointID, PointName, IsPlan, PlanFile, PointObjectList).
     */
    public static final String IncidentID = "IncidentID";
    public static final String PlanTaskID = "PlanTaskID";
    public static final String PointID = "PointID";
    public static final String PointName = "PointName";
    public static final String IsPlan = "isPlan";
    public static final String IncidentNum = "IncidentNum";
    public static final String IncidentContent = "IncidentContent";
    public static final String PointObjectList = "PointObjectList";
    public static final String PlanFile = "planFile";
    /**
     * Target of the report intent. It is static and never assigned in this class, so it must be
     * set elsewhere before the add button leads to toReportPublicActivity.
     */
    public static Class ReportActivity;

    private PlanIncidentAdapter mAdapter;
    private PlanIncidentPresenter mPresenter;
    private InspectionObjectActivity instance;
    private FragmentInspectionPlanIncidentBinding mBinding;

    public static Fragment getInstance() {
        PlanIncidentFragment fragment = new PlanIncidentFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is attached by the time onCreate runs; hosting this fragment in any other
        // activity throws, since later steps call instance.getInspectionPlanPointBean and
        // instance.delayExit.
        if (getActivity() instanceof InspectionObjectActivity) {
            instance = ((InspectionObjectActivity) getActivity());
        }else
            throw new IllegalArgumentException("only InspectionObjectActivity can init PlanIncidentFragment");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here rather than in onCreate so the activity is fully created before its point
        // bean is read; onResume runs after this, so mPresenter is never null there.
        mPresenter = new PlanIncidentPresenterImpl(this);
        mPresenter.init(instance.getInspectionPlanPointBean());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_inspection_plan_incident, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void initRecyclerView() {
        // mAdapter exists only after this runs, so setList must not be reached before
        // initRecyclerView has been called.
        mAdapter = new PlanIncidentAdapter(getContext());
        mBinding.rvMain.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.rvMain.setHasFixedSize(true);
        mBinding.rvMain.setItemAnimator(new DefaultItemAnimator());
        mBinding.rvMain.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mBinding.fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.toReportPublicActivity();
            }
        });
    }

    @Override
    public void delayExit(int millis) {
        instance.delayExit(millis);
    }

    @Override
    public void setList(List<InspectionPlanIncidentBean> list) {
        // Null and empty lists both show the no-content placeholder and hide the RecyclerView; the
        // list, even null, is still passed to the adapter.
        if (list == null || list.size() == 0){
            mBinding.rlNoContent.rlNoContent.setVisibility(View.VISIBLE);
            mBinding.rvMain.setVisibility(View.GONE);
        }else {
            mBinding.rlNoContent.rlNoContent.setVisibility(View.GONE);
            mBinding.rvMain.setVisibility(View.VISIBLE);
        }
        mAdapter.setList(list);
    }

    @Override
    public void toReportPublicActivity(String taskId,String pointId, String pointName, String planFile, List<InspectionPlanObjectStandardBean> objectList) {
        Intent intent = new Intent();
        // SINGLE_TOP reuses the report activity if it is already on top of the task instead of
        // stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(instance,ReportActivity);
        intent.putExtra(PlanTaskID,taskId);
        intent.putExtra(PointID,pointId);
        intent.putExtra(PointName,pointName);
        // Always true here, marking the report as coming from a plan.
        intent.putExtra(IsPlan,true);
        intent.putExtra(PlanFile,planFile);
        // The list passed in must be Serializable at runtime, such as an ArrayList, or this cast
        // throws ClassCastException; its elements are serialized into the extras.
        intent.putExtra(PointObjectList, (Serializable) objectList);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and again after each return, for example when the report activity
        // finishes.
        mPresenter.initData();
    }
}
