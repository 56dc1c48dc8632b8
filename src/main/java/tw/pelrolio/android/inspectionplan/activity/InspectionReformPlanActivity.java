/*
 * Lists rectification plans and opens the work-order list for a tapped plan. onCreate runs three
 * steps in order: it sets up the toolbar, attaches the adapter to the RecyclerView, and then
 * requests the plan list, so the adapter exists before any response reaches setInspectionPlanList.
 * The response is a JSON envelope with a boolean "Result" and a "data" field. A non-empty list
 * shows as rows; null or empty shows the no-content view. Item clicks return through
 * InspectionPlanAdapter.InspectionPlanClickListener and start InspectionReformActivity with the
 * plan's id, name and time range as extras.
 */
package tw.pelrolio.android.inspectionplan.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tw.pelrolio.android.inspectionplan.R;
import tw.pelrolio.android.inspectionplan.adapter.InspectionPlanAdapter;
import tw.pelrolio.android.inspectionplan.base.BaseActivity;
import tw.pelrolio.android.inspectionplan.base.BaseObserver;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanBean;
import tw.pelrolio.android.inspectionplan.databinding.ActivityInspectionReformPlanBinding;
import tw.pelrolio.android.inspectionplan.service.ApiService;

public class InspectionReformPlanActivity extends BaseActivity implements InspectionPlanAdapter.InspectionPlanClickListener {
    private ActivityInspectionReformPlanBinding mBinding;

    private InspectionPlanAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_inspection_reform_plan);
        initActionBar();
        initRecyclerView();
        getRectificationTaskList();
    }

    public void initActionBar() {
        setSupportActionBar(mBinding.includeTitle.toolbar);

        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back_black);
        mBinding.includeTitle.toolbarTitle.setText("巡查整改");
    }

    public void initRecyclerView() {
        mAdapter = new InspectionPlanAdapter(this, this);
        // The adapter is constructed with this activity as its click listener, and the flag is set
        // before the adapter is attached or filled, so it is already in effect for the first rows.
        mAdapter.setIsReformPlan(true);
        mBinding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        // Fixed size tells the RecyclerView that its own bounds do not depend on the item count,
        // so item changes skip a full relayout of the list view.
        mBinding.rvMain.setHasFixedSize(true);
        mBinding.rvMain.setItemAnimator(new DefaultItemAnimator());
        mBinding.rvMain.setAdapter(mAdapter);
    }

    public void getRectificationTaskList() {
        BaseObserver<String> observer = new BaseObserver<String>() {
            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // getBoolean throws when "Result" is missing or not a boolean, and "data" is
                    // read before success is checked. A reply lacking either field, such as
                    // {"Result":false} with no data, therefore falls to the catch and shows the
                    // raw response.
                    boolean success = jsonObject.getBoolean("Result");
                    String data = jsonObject.getString("data");
                    if (success) {
                        Gson gson = new Gson();
                        // Gson turns the data JSON array into InspectionPlanBean objects. A data
                        // value of JSON null yields a null list, which setInspectionPlanList
                        // treats like an empty one.
                        List<InspectionPlanBean> mPlanList = gson.fromJson(data, new TypeToken<List<InspectionPlanBean>>() {
                        }.getType());
                        setInspectionPlanList(mPlanList);
                    } else {
                        // When Result is false, the data value itself is shown as the message.
                        showMsg(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMsg(response);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError, String msg) {
                showMsg(msg);
            }

            @Override
            protected void onStart() {
                // The progress indicator is shown when the request starts and hidden again in
                // onFinish.
                setProgressVisible(true);
            }

            @Override
            protected void onFinish() {
                setProgressVisible(false);
            }
        };
        addRequest(ApiService.getRectificationTaskList(), observer);
    }

    public void setInspectionPlanList(List<InspectionPlanBean> list) {

        // Null and empty are both treated as no content: the placeholder appears and the list is
        // hidden. The adapter still receives the list as given, null included.
        if (list == null || list.size() == 0) {
            mBinding.includeNoContent.rlNoContent.setVisibility(View.VISIBLE);
            mBinding.rvMain.setVisibility(View.GONE);
        } else {
            mBinding.includeNoContent.rlNoContent.setVisibility(View.GONE);
            mBinding.rvMain.setVisibility(View.VISIBLE);
        }

        mAdapter.setList(list);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //通过item的id来处理不同的点击事件
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(InspectionPlanBean bean) {
        // Null items are ignored, so the launch below never dereferences a null bean.
        if (bean != null) {
            toInspectionReformActivity(bean);
        }
    }

    /**
     * 跳转到整改工单列表
     */
    public void toInspectionReformActivity(InspectionPlanBean bean) {
        Intent intent = new Intent();
        // SINGLE_TOP reuses InspectionReformActivity if it is already at the top of the back
        // stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The extras use InspectionPlanDetailActivity's key constants, so the receiving screen
        // must read them with the same keys; the begin and end times pass through unchanged.
        intent.putExtra(InspectionPlanDetailActivity.param_inspection_plan_task_id, bean.getTaskId());
        intent.putExtra(InspectionPlanDetailActivity.param_inspection_plan_name, bean.getPlanName());
        intent.putExtra(InspectionPlanDetailActivity.param_inspection_plan_begin_time, bean.getBeginTime());
        intent.putExtra(InspectionPlanDetailActivity.param_inspection_plan_end_time, bean.getEndTime());
        intent.setClass(this, InspectionReformActivity.class);
        startActivity(intent);
    }
}
