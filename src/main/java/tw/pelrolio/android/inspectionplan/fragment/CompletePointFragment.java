/*
 * Lists the finished points of the inspection plan owned by the host InspectionPlanDetailActivity,
 * and a floating button asks the presenter to complete the plan. The host is checked and cached in
 * onCreate, and the binding is inflated in onCreateView. The presenter is created in
 * onActivityCreated with this fragment as its view. It reaches the screen through
 * initRecyclerView, initListener, setList and exit, and reloads its data from onResume each time
 * the fragment is shown.
 */
package tw.pelrolio.android.inspectionplan.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tw.pelrolio.android.inspectionplan.R;
import tw.pelrolio.android.inspectionplan.activity.InspectionPlanDetailActivity;
import tw.pelrolio.android.inspectionplan.adapter.CompletePointAdapter;
import tw.pelrolio.android.inspectionplan.base.BaseNewFragment;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanPointBean;
import tw.pelrolio.android.inspectionplan.databinding.FragmentInspectionPlanCompletePointBinding;
import tw.pelrolio.android.inspectionplan.presenter.CompletePointPresenter;
import tw.pelrolio.android.inspectionplan.presenter.impl.CompletePointPresenterImpl;
import tw.pelrolio.android.inspectionplan.view.CompletePointView;

/**
 * Description: 点完成
 **/

public class CompletePointFragment extends BaseNewFragment implements CompletePointView, CompletePointAdapter.CompletePointClickListener {

    public static Fragment getInstance() {
        return new CompletePointFragment();
    }

    private FragmentInspectionPlanCompletePointBinding mBinding;
    private CompletePointAdapter adapter;
    private InspectionPlanDetailActivity instance;
    private CompletePointPresenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails fast for any other host, because onActivityCreated and exit call methods that only
        // InspectionPlanDetailActivity provides.
        if (!(getActivity() instanceof InspectionPlanDetailActivity)) {
            throw new IllegalArgumentException("only InspectionPlanDetailActivity can init UnCompletePointFragment");
        }
        instance = (InspectionPlanDetailActivity) getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The support library calls onActivityCreated after onCreateView, so mBinding already
        // exists when the presenter starts calling back into the view methods.
        mPresenter = new CompletePointPresenterImpl(this);
        mPresenter.init(instance.getInspectionPlanBean());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_inspection_plan_complete_point, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void initRecyclerView() {
        // The adapter is created only here, so setList before initRecyclerView would hit a null
        // adapter.
        adapter = new CompletePointAdapter(getContext(),this);
        mBinding.rvMain.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.rvMain.setHasFixedSize(true);
        mBinding.rvMain.setItemAnimator(new DefaultItemAnimator());
        mBinding.rvMain.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        mBinding.fabType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.complete();
            }
        });
    }


    @Override
    public void setList(List<InspectionPlanPointBean> list) {
        adapter.setList(list);
    }

    @Override
    public void exit() {
        // Finishing the host activity closes this fragment as well.
        instance.finish();
    }

    @Override
    public void onItemClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onActivityCreated, so mPresenter is set here, and the list is
        // refreshed on every return to the screen.
        mPresenter.initData();
    }

}
