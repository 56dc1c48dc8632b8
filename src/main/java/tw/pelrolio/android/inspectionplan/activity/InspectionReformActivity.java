/*
 * Shows a plan's rectification work orders under four state tabs, splitting the work with a
 * presenter. The presenter is told about tab changes, refreshes, load-more and item clicks.
 * rectificationList here performs the network request, keeps only rows for the plan's task id, and
 * hands them back through mPresenter.setList as a JSON string plus a count. setList and addList
 * then render bean lists into the adapter. A skip flag and a request sequence number make sure
 * only the newest request for the current tab counts.
 */
package tw.pelrolio.android.inspectionplan.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.pelrolio.android.inspectionplan.R;
import tw.pelrolio.android.inspectionplan.adapter.InspectionReformAdapter;
import tw.pelrolio.android.inspectionplan.base.BaseActivity;
import tw.pelrolio.android.inspectionplan.base.BaseObserver;
import tw.pelrolio.android.inspectionplan.bean.InspectionReformBean;
import tw.pelrolio.android.inspectionplan.databinding.ActivityInspectionReformBinding;
import tw.pelrolio.android.inspectionplan.presenter.InspectionReformPresenter;
import tw.pelrolio.android.inspectionplan.presenter.impl.InspectionReformPresenterImpl;
import tw.pelrolio.android.inspectionplan.refresh.MaterialRefreshLayout;
import tw.pelrolio.android.inspectionplan.refresh.MaterialRefreshListener;
import tw.pelrolio.android.inspectionplan.service.ApiService;
import tw.pelrolio.android.inspectionplan.utils.BaseUtils;
import tw.pelrolio.android.inspectionplan.utils.ScreenUtils;
import tw.pelrolio.android.inspectionplan.view.InspectionReformView;

/**
 * 一个巡查计划的整改工单, 按状态分为 待处理 / 处理中 / 待验收 / 已完成 四个标签,
 * 每页 10 条, 下拉刷新、上拉加载更多。点击工单进入整改工单详情。
 */
public class InspectionReformActivity extends BaseActivity implements InspectionReformView {

    /**
     * Array order fixes the tab positions 0 to 3 that are passed to setSwitch.
     */
    private static final String[] TABS = {"待处理", "处理中", "待验收", "已完成"};

    private ActivityInspectionReformBinding mBinding;
    private InspectionReformPresenter mPresenter;
    private InspectionReformAdapter mAdapter;

    /**
     * 切换标签时, setSwitch 只用于记下新状态, 随后的 onReFresh 从第一页重新请求
     */
    private boolean mSkipRequest = false;
    /**
     * 请求序号: 只处理最后一次请求的结果, 快速切换标签时旧结果被丢弃
     */
    private int mRequestSeq = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        // The view methods below all dereference mBinding, so it is assigned before the presenter
        // is created and initialized.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_inspection_reform);
        mPresenter = new InspectionReformPresenterImpl(this);
        mPresenter.init(getIntent());
        // 首次进入加载第一个标签
        mPresenter.initData();
    }

    @Override
    public void initActionBar() {
        setSupportActionBar(mBinding.includeTitle.toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back_black);
        mBinding.includeTitle.toolbarTitle.setText("整改工单");
    }

    @Override
    public void initTablayout() {
        mBinding.myTab.setTabMode(TabLayout.MODE_FIXED);
        mBinding.myTab.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.text_blue));
        mBinding.myTab.setSelectedTabIndicatorHeight(ScreenUtils.dip2px(this, 2.0f));
        mBinding.myTab.setTabTextColors(ContextCompat.getColor(this, R.color.text_color), ContextCompat.getColor(this, R.color.text_blue));
        for (int i = 0; i < TABS.length; i++) {
            // The first tab is selected as it is added, before the listener below is attached.
            // That initial selection fires no onTabSelected and causes no duplicate request; the
            // first load comes from initData.
            mBinding.myTab.addTab(mBinding.myTab.newTab().setText(TABS[i]), i == 0);
        }
        mBinding.myTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 标签从 0 开始, 状态从 1 开始, 换算由 presenter 完成
                mSkipRequest = true;
                mPresenter.setSwitch(tab.getPosition());
                mSkipRequest = false;
                // The flag is cleared first so that this refresh reaches rectificationList and
                // sends the new tab's request.
                mPresenter.onReFresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void initRecycleView() {
        mAdapter = new InspectionReformAdapter(this, new InspectionReformAdapter.CallBack() {
            @Override
            public void onclick(InspectionReformBean reformBean) {
                mPresenter.toInspectionReformDetailActivity(reformBean);
            }
        });
        mBinding.rlView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rlView.setItemAnimator(new DefaultItemAnimator());
        mBinding.rlView.setAdapter(mAdapter);
    }

    @Override
    public void initRefresh() {
        mBinding.myFresh.setSunStyle(true);
        mBinding.myFresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                mPresenter.onReFresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                mPresenter.onRefreshLoadMore();
            }
        });
    }

    /**
     * 查询整改工单 (ComprehensiveInspectionManage / RectificationList), 只保留本计划的工单
     */
    @Override
    public void rectificationList(int state, int page, int pageSize, final String taskId) {
        // True only during setSwitch in onTabSelected, so any request triggered there is dropped
        // in favour of the refresh that follows.
        if (mSkipRequest) {
            return;
        }
        // For example, if request 2 is in flight when a tab switch issues request 3, then when
        // response 2 arrives seq 2 no longer equals 3 and the response is ignored.
        final int seq = ++mRequestSeq;
        BaseObserver<String> observer = new BaseObserver<String>() {
            @Override
            protected void onStart() {
                setProgressVisible(true);
            }

            @Override
            protected void onSuccess(String response) {
                if (seq != mRequestSeq) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean throws if Result is missing or is not a boolean; the catch below
                    // then shows the raw response.
                    boolean success = jsonObject.getBoolean("Result");
                    if (!success) {
                        // On a server-side failure, the data field carries the message to display.
                        showMsg(jsonObject.optString("data"));
                        return;
                    }
                    JSONArray list = toArray(jsonObject.opt("data"));
                    JSONArray planList = new JSONArray();
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject item = list.optJSONObject(i);
                        if (item == null) {
                            continue;
                        }
                        String itemTaskId = item.optString("TaskId");
                        // 请求带计划号, 服务器只分页返回本计划的工单; 仍只显示当前计划的
                        if (BaseUtils.isEmpty(taskId) || BaseUtils.isEmpty(itemTaskId) || taskId.equals(itemTaskId)) {
                            planList.put(item);
                        }
                    }
                    // The count passed is the length after filtering, not the number of rows the
                    // server sent.
                    mPresenter.setList(planList.toString(), planList.length());
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMsg(response);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isHttpError, String msg) {
                showMsg(msg);
            }

            @Override
            protected void onFinish() {
                // Not guarded by the sequence number, so any completed request, including an
                // outdated one, hides the progress view and ends both refresh animations.
                setProgressVisible(false);
                mBinding.myFresh.finishRefresh();
                mBinding.myFresh.finishRefreshLoadMore();
            }
        };
        addRequest(ApiService.rectificationList(state, page, pageSize, taskId), observer);
    }

    /**
     * data 可能是数组, 也可能是包含数组的字符串
     */
    private static JSONArray toArray(Object data) throws JSONException {
        // A JSONArray is returned as is. A non-empty string is parsed and throws if it is not an
        // array. null, JSON null and any other type give an empty array.
        if (data instanceof JSONArray) {
            return (JSONArray) data;
        }
        if (data instanceof String && !BaseUtils.isEmpty((String) data)) {
            return new JSONArray((String) data);
        }
        return new JSONArray();
    }

    @Override
    public void setList(List<InspectionReformBean> list) {
        // A null or empty list shows the no-content view, but the adapter still receives that
        // list.
        boolean empty = list == null || list.isEmpty();
        mBinding.includeNoContent.rlNoContent.setVisibility(empty ? View.VISIBLE : View.GONE);
        mBinding.rlView.setVisibility(empty ? View.GONE : View.VISIBLE);
        mAdapter.setmList(list);
    }

    @Override
    public void addList(List<InspectionReformBean> list) {
        // An empty page only shows a message and leaves the adapter's existing rows in place.
        if (list == null || list.isEmpty()) {
            showMsg("没有更多数据了");
            return;
        }
        mAdapter.addList(list);
    }

    @Override
    public void toInspectionReformDetailActivity(int state, InspectionReformBean bean) {
        Intent intent = new Intent();
        // The extra keys "state" and "InspectionReformBean" must match the ones the detail screen
        // reads.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("state", state);
        intent.putExtra("InspectionReformBean", bean);
        intent.setClass(this, InspectionReformDetailActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
