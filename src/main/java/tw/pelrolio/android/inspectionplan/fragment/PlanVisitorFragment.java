/*
 * Shows a paged scan-history list for the host activity's inspection point, with pull-to-refresh
 * and load-more. onActivityCreated gives a PlanVisitorPresenterImpl the activity's point bean.
 * Refresh and load-more gestures, and every onResume, call the presenter, and pointScanHistory
 * performs the request. Each success, error-result or failure outcome returns to the presenter
 * through seList, passing the "data" string or null. The presenter updates the screen through
 * setList, addList and setNoContentVisible. Both refresh indicators are stopped when any request
 * finishes.
 */
package tw.pelrolio.android.inspectionplan.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tw.pelrolio.android.inspectionplan.R;
import tw.pelrolio.android.inspectionplan.activity.InspectionObjectActivity;
import tw.pelrolio.android.inspectionplan.adapter.PlanVisitorAdapter;
import tw.pelrolio.android.inspectionplan.base.BaseNewFragment;
import tw.pelrolio.android.inspectionplan.base.BaseObserver;
import tw.pelrolio.android.inspectionplan.bean.PlanVisitorBean;
import tw.pelrolio.android.inspectionplan.databinding.FragmentInspectionPlanVisitorBinding;
import tw.pelrolio.android.inspectionplan.presenter.PlanVisitorPresenter;
import tw.pelrolio.android.inspectionplan.presenter.impl.PlanVisitorPresenterImpl;
import tw.pelrolio.android.inspectionplan.refresh.MaterialRefreshLayout;
import tw.pelrolio.android.inspectionplan.refresh.MaterialRefreshListener;
import tw.pelrolio.android.inspectionplan.service.ApiService;
import tw.pelrolio.android.inspectionplan.view.PlanVisitorView;

public class PlanVisitorFragment extends BaseNewFragment implements PlanVisitorView{

    private PlanVisitorPresenter mPresenter;
    private InspectionObjectActivity instance;
    private FragmentInspectionPlanVisitorBinding mBinding;
    private PlanVisitorAdapter mAdapter;

    public static Fragment getInstance(){
        PlanVisitorFragment fragment = new PlanVisitorFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof InspectionObjectActivity){
            // Only InspectionObjectActivity supplies the point bean and delayExit used here, so
            // other hosts throw.
            instance = (InspectionObjectActivity) getActivity();
        }else
            throw new IllegalArgumentException("only InspectionObjectActivity can init PlanVisitorFragment");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new PlanVisitorPresenterImpl(this);
        mPresenter.init(instance.getInspectionPlanPointBean());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_inspection_plan_visitor, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void initRecycleView() {
        // Uses the activity as context; mAdapter must exist before setList or addList is called.
        mAdapter = new PlanVisitorAdapter(instance);
        mBinding.rvMain.setLayoutManager(new LinearLayoutManager(instance));
        mBinding.rvMain.setHasFixedSize(true);
        mBinding.rvMain.setAdapter(mAdapter);
    }

    @Override
    public void initRefresh() {
        mBinding.myFresh.setSunStyle(true);
        // A pull-down calls the presenter's onRefresh and a pull-up calls onRefreshLoadMore, after
        // the listener's own super handling.
        mBinding.myFresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                mPresenter.onRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                mPresenter.onRefreshLoadMore();
            }
        });
    }

    @Override
    public void delayExit(int millis) {
        instance.delayExit(millis);
    }

    /**
     * Sends one page request for standardId with the given page and rows; the presenter chooses
     * these values, and all outcomes return through seList.
     */
    @Override
    public void pointScanHistory(String standardId,int page, int rows) {
        // The body must be JSON with a boolean "Result" and a string "data". "data" is read only
        // when "Result" is true, and a body that cannot be parsed passes null to the presenter.
        addRequest(ApiService.getPointScanHistory(standardId, page, rows), new BaseObserver<String>() {
            @Override
            protected void onSuccess(String body) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // getBoolean also throws JSONException when "Result" is missing or not a
                    // boolean, which lands in the catch and yields null.
                    boolean result = jsonObject.getBoolean("Result");
                    if (result)
                        mPresenter.seList(jsonObject.getString("data"));
                    else
                        mPresenter.seList(null);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mPresenter.seList(null);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError, String msg) {
                // Network and server failures are reported to the presenter the same way as an
                // error result, as null, with the error details dropped.
                mPresenter.seList(null);
            }

            @Override
            protected void onStart() {

            }

            @Override
            protected void onFinish() {
                // Ends both indicators because one request path serves pull-to-refresh and
                // load-more, and either may be the one running.
                mBinding.myFresh.finishRefreshLoadMore();
                mBinding.myFresh.finishRefresh();
            }
        });
    }

    @Override
    public void setNoContentVisible(int visible) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE; the presenter
        // decides when the placeholder shows.
        mBinding.rlNoContent.rlNoContent.setVisibility(visible);
    }

    @Override
    public void setList(List<PlanVisitorBean> list) {
        // Passes the list to the adapter without checking it here.
        mAdapter.setList(list);
    }

    @Override
    public void addList(List<PlanVisitorBean> list) {
        // Passes each further page to the adapter's addList rather than setList.
        mAdapter.addList(list);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first refresh path on every resume.
        mPresenter.onRefresh();
    }
}
