/*
 * Shows the inspection objects and their standards for the host activity's point, and lets the
 * user select them and mark a pass or fail result. onActivityCreated builds a
 * PlanObjectPresenterImpl with the activity's point bean. The presenter state is read and changed
 * through the toolbar listeners, the adapter's click callback and the PlanObjectView methods.
 * Selecting all is allowed only after the presenter reports that a scan happened, and the adapter
 * also receives that flag with each list. The two check and cross toolbar icons pass true or false
 * to the presenter. onResume refreshes the UI data each time the fragment becomes visible.
 */
package tw.pelrolio.android.inspectionplan.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tw.pelrolio.android.inspectionplan.R;
import tw.pelrolio.android.inspectionplan.activity.InspectionObjectActivity;
import tw.pelrolio.android.inspectionplan.activity.InspectionObjectGuideActivity;
import tw.pelrolio.android.inspectionplan.adapter.DividerGridItemDecoration;
import tw.pelrolio.android.inspectionplan.adapter.PlanObjectAdapter;
import tw.pelrolio.android.inspectionplan.base.BaseNewFragment;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanObjectStandardBean;
import tw.pelrolio.android.inspectionplan.databinding.FragmentInspectionPlanObjectBinding;
import tw.pelrolio.android.inspectionplan.presenter.PlanObjectPresenter;
import tw.pelrolio.android.inspectionplan.presenter.impl.PlanObjectPresenterImpl;
import tw.pelrolio.android.inspectionplan.utils.ScreenUtils;
import tw.pelrolio.android.inspectionplan.view.PlanObjectView;

/**
 * Also acts as the adapter's click listener, so item clicks travel adapter, fragment, presenter.
 */
public class PlanObjectFragment extends BaseNewFragment implements PlanObjectView,PlanObjectAdapter.OnClickListener{
    private PlanObjectAdapter mAdapter;
    private InspectionObjectActivity instance;
    private FragmentInspectionPlanObjectBinding mBinding;
    /**
     * Toolbar select-all icons, built once by initDrawable and swapped by
     * setTvToolBarSelectAllChecked.
     */
    private Drawable checkedDrawable;
    private Drawable uncheckedDrawable;
    private PlanObjectPresenter mPresenter;

    public static Fragment getInstance(){
        PlanObjectFragment fragment = new PlanObjectFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast is required because the point bean and delayExit come from
        // InspectionObjectActivity; any other host throws.
        if (getActivity() instanceof InspectionObjectActivity) {
            instance = (InspectionObjectActivity) getActivity();
        }else
            throw new IllegalArgumentException("only InspectionObjectActivity can init PlanObjectFragment");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new PlanObjectPresenterImpl(this);
        mPresenter.init(instance.getInspectionPlanPointBean());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_inspection_plan_object, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void initRecyclerView() {
        // Passing this registers the fragment as the adapter's OnClickListener, and mAdapter must
        // exist before setList runs.
        mAdapter = new PlanObjectAdapter(getContext(),this);
        mBinding.rvMain.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.rvMain.setHasFixedSize(true);
        mBinding.rvMain.setItemAnimator(new DefaultItemAnimator());
        mBinding.rvMain.addItemDecoration(new DividerGridItemDecoration(getContext(), R.drawable.main_recyclerview_divider));
        mBinding.rvMain.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mBinding.tvToolBarSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until the presenter reports a scan, the tap only shows a prompt and the
                // selection is left unchanged.
                if (!mPresenter.isScan()){
                    showMsg("前先扫描二维码");
                    return;
                }
                // Toggles by negating the current state: if every item is selected the tap clears
                // all, otherwise it selects all.
                mAdapter.onSelectAll(!mAdapter.isSelectAll());
            }
        });
        mBinding.ivToolBarSelectTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.setInspectionResult(true);
            }
        });
        mBinding.ivToolBarSelectFalse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.setInspectionResult(false);
            }
        });
    }

    @Override
    public void delayExit(int millis) {
        instance.delayExit(millis);
    }

    @Override
    public void setList(List<InspectionPlanObjectStandardBean> list, boolean isScan) {
        // Data is set before the scan flag, so the adapter holds the new list when it receives
        // isScan.
        mAdapter.setData(list);
        mAdapter.setScan(isScan);
    }

    @Override
    public void setTvToolBarSelectAllChecked(boolean isChecked) {
        // Needs initDrawable to have run first; setCompoundDrawables draws at the bounds set
        // there, not at intrinsic size, and a null drawable leaves no icon.
        mBinding.tvToolBarSelectAll.setCompoundDrawables(isChecked ? checkedDrawable : uncheckedDrawable, null, null, null);
    }

    @Override
    public void initDrawable() {
        checkedDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.all_select);
        // Both icons get a 20 dp square converted to pixels by ScreenUtils.dip2px, because
        // setCompoundDrawables ignores a drawable that has no bounds.
        checkedDrawable.setBounds(0, 0, ScreenUtils.dip2px(getContext(), 20), ScreenUtils.dip2px(getContext(), 20));
        uncheckedDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.cancel_select);
        uncheckedDrawable.setBounds(0, 0, ScreenUtils.dip2px(getContext(), 20), ScreenUtils.dip2px(getContext(), 20));
    }

    @Override
    public void setTvToolBarPointText(String text) {
        mBinding.tvToolBarPoint.setText(text);
    }

    @Override
    public void onClick(List<InspectionPlanObjectStandardBean> list) {
        // The adapter supplies the list to pass on, and the presenter decides what the click
        // means.
        mPresenter.onItemClick(list);
    }

    @Override
    public void onGuideActivity(String standardId) {
        Intent intent = new Intent();
        // SINGLE_TOP prevents a second guide screen stacking if one is already on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getContext(), InspectionObjectGuideActivity.class);
        // Plain string key, read by InspectionObjectGuideActivity, unlike the constant keys in
        // PlanIncidentFragment.
        intent.putExtra("StandardId",standardId);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the UI from presenter state on every resume, including after the guide screen
        // closes.
        mPresenter.initUiData();
    }
}
