/*
 * Shows a plan's inspection points in order and hands every decision to the presenter. onCreate
 * finds the views, then builds InspectionTrackPresenterImpl with this activity as its view and
 * passes it the launching intent. The overrides of InspectionTrackView are the calls the presenter
 * can make back: set up the toolbar, tabs and list, push a list with its track type, open a point,
 * or close the screen after a delay. Tab changes, item clicks and onRestart all go back to the
 * presenter.
 */
package tw.pelrolio.android.inspectionplan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import java.util.List;

import tw.pelrolio.android.inspectionplan.R;
import tw.pelrolio.android.inspectionplan.adapter.InspectionTrackAdapter;
import tw.pelrolio.android.inspectionplan.base.BaseActivity;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanPointBean;
import tw.pelrolio.android.inspectionplan.presenter.InspectionTrackPresenter;
import tw.pelrolio.android.inspectionplan.presenter.impl.InspectionTrackPresenterImpl;
import tw.pelrolio.android.inspectionplan.utils.ScreenUtils;
import tw.pelrolio.android.inspectionplan.view.InspectionTrackView;

/**
 * 巡查轨迹: 按顺序列出计划的必查点位。
 * 第一个标签 (计划路线) 只显示点位顺序, 第二个标签 (巡查轨迹) 按扫码情况着色并显示扫码时间和人员。
 * 点击未完成的点位进入该点位的巡查页面。
 */
public class InspectionTrackActivity extends BaseActivity implements InspectionTrackView, InspectionTrackAdapter.CallBack {

    private InspectionTrackPresenter mPresenter;
    private InspectionTrackAdapter mAdapter;

    private Toolbar mToolbar;
    private TextView mToolbarTitle;
    private TabLayout mTabLayout;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        setContentView(R.layout.activity_inspection_track);
        mToolbar = findViewById(R.id.toolbar);
        mToolbarTitle = findViewById(R.id.toolbar_title);
        mTabLayout = findViewById(R.id.m_tab_layout);
        mRecyclerView = findViewById(R.id.rv_main);

        // The view fields are assigned before the presenter exists, so any view callback made
        // during init finds them non-null.
        mPresenter = new InspectionTrackPresenterImpl(this);
        mPresenter.init(getIntent());
    }

    @Override
    public void initActionBar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back_black);
        mToolbarTitle.setText("巡查轨迹");
    }

    @Override
    public void initTabLayoutBar() {
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.text_blue));
        mTabLayout.setSelectedTabIndicatorHeight(ScreenUtils.dip2px(this, 2.0f));
        mTabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.text_color), ContextCompat.getColor(this, R.color.text_blue));
        // 标签顺序即轨迹类型: 0 为无轨迹的路线, 1 为有轨迹的路线
        mTabLayout.addTab(mTabLayout.newTab().setText("计划路线"), true);
        mTabLayout.addTab(mTabLayout.newTab().setText("巡查轨迹"));
        // The first tab is added already selected before this listener is attached, so that first
        // selection does not reach switchView. Only later tab changes pass the tab position to the
        // presenter, and reselecting the current tab does nothing.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mPresenter.switchView(tab.getPosition());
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
    public void initRecyclerView() {
        // The activity is passed both as context and as the adapter's CallBack, which routes row
        // clicks to onItemClick below.
        mAdapter = new InspectionTrackAdapter(this, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setList(List<InspectionPlanPointBean> list, int trackType) {
        // 轨迹类型要先于数据设置, 否则本次刷新仍按旧类型着色
        mAdapter.setTrackType(trackType);
        mAdapter.setList(list);
    }

    @Override
    public void onItemClick(InspectionPlanPointBean planPointBean) {
        // The clicked point is forwarded unchanged. Whether it leads to another screen is not
        // decided here.
        mPresenter.onItemClick(planPointBean);
    }

    @Override
    public void toInspectionObjectActivity(String taskId, String pointId) {
        Intent intent = new Intent();
        // SINGLE_TOP reuses an InspectionObjectActivity already on top of the task instead of
        // stacking a second copy, for example when a row is tapped twice quickly.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, InspectionObjectActivity.class);
        intent.putExtra(InspectionObjectActivity.param_inspection_plan_task_id, taskId);
        intent.putExtra(InspectionObjectActivity.param_inspection_plan_point_id, pointId);
        startActivity(intent);
    }

    @Override
    public void delayExit(int delayMillis) {
        // finish runs on the main-thread handler from BaseActivity. For example, delayMillis 2000
        // closes the screen two seconds after this call, whichever thread makes it.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, delayMillis);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从点位页面返回时扫码状态可能已变化, 重新读取
        mPresenter.initUiData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow set in initActionBar only finishes this activity, so the user returns
            // to whatever screen started it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
