/*
 * Shows one inspection plan's detail screen: a toolbar with a track action, must-check and
 * other-check summary texts, and two tabs that hold the uncompleted and completed point fragments.
 * onCreate binds the layout and hands the launch intent to the presenter. The activity itself
 * never calls initActionBar, initTabLayoutBar or the text and colour setters; they make up the
 * InspectionPlanDetailView contract that the presenter works through. Each onResume asks the
 * presenter to refresh the UI data, and other components can read the current plan through
 * getInspectionPlanBean.
 */
package tw.pelrolio.android.inspectionplan.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import tw.pelrolio.android.inspectionplan.R;
import tw.pelrolio.android.inspectionplan.adapter.MyTabLayoutFragmentPagerAdapter;
import tw.pelrolio.android.inspectionplan.base.BaseActivity;
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanBean;
import tw.pelrolio.android.inspectionplan.databinding.ActivityInspectionPlanDetailBinding;
import tw.pelrolio.android.inspectionplan.fragment.CompletePointFragment;
import tw.pelrolio.android.inspectionplan.fragment.UnCompletePointFragment;
import tw.pelrolio.android.inspectionplan.presenter.InspectionPlanDetailPresenter;
import tw.pelrolio.android.inspectionplan.presenter.impl.InspectionPlanDetailPresenterImpl;
import tw.pelrolio.android.inspectionplan.utils.ScreenUtils;
import tw.pelrolio.android.inspectionplan.view.InspectionPlanDetailView;

public class InspectionPlanDetailActivity extends BaseActivity implements InspectionPlanDetailView {

    private ActivityInspectionPlanDetailBinding mBinding;

    /**
     * Intent extra keys, public and shared. toInspectionTrackActivity writes the task id here, and
     * InspectionReformPlanActivity writes all four when it launches its own screen, so any screen
     * reading these extras must use the same constants.
     */
    public static String param_inspection_plan_task_id = "param_inspection_plan_task_id";

    public static String param_inspection_plan_name = "param_inspection_plan_name";
    public static String param_inspection_plan_begin_time = "param_inspection_plan_begin_time";
    public static String param_inspection_plan_end_time = "param_inspection_plan_end_time";

    private MyTabLayoutFragmentPagerAdapter mFragmentPagerAdapter;
    private Fragment mCompletePointFragment;
    private Fragment mUnCompletePointFragment;

    private InspectionPlanDetailPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        // The binding is assigned before the presenter exists, because every view callback below
        // dereferences mBinding and init may call back into them straight away.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_inspection_plan_detail);

        mPresenter = new InspectionPlanDetailPresenterImpl(this);
        mPresenter.init(getIntent());
    }

    @Override
    public void initActionBar() {
        // The toolbar becomes the support action bar with its own title blanked, so only
        // toolbarTitle shows text. The home-as-up arrow it adds is what onOptionsItemSelected
        // handles as android.R.id.home.
        setSupportActionBar(mBinding.includeTitle.toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back_black);

        mBinding.includeTitle.toolbarTitle.setText("巡查计划详情");
        mBinding.includeTitle.toolbarRight.setText("巡查轨迹");
        mBinding.includeTitle.toolbarRight.setTextSize(14.0f);
        // The right-hand label does not start the track screen directly. The click goes to the
        // presenter, which holds the plan data and can then call toInspectionTrackActivity with a
        // task id.
        mBinding.includeTitle.toolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.toInspectionTrackActivity();
            }
        });
    }

    @Override
    public void initTabLayoutBar() {
        //设置tab模式，当前为系统默认模式
        mBinding.mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        mBinding.mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.text_blue));
        // The 2dp indicator height is converted to pixels for the current screen density before it
        // is applied.
        mBinding.mTabLayout.setSelectedTabIndicatorHeight(ScreenUtils.dip2px(this, 2.0f));
        //前面颜色为未选中标题颜色，后面为选中标题颜色
        mBinding.mTabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.text_color), ContextCompat.getColor(this, R.color.text_blue));

        List<MyTabLayoutFragmentPagerAdapter.TabLayoutFragmentEntity> mFragmentEntityList = new ArrayList<>();

        // List order fixes the tab order: uncompleted points sit at position 0 and completed
        // points at position 1, each titled by its entity label.
        mUnCompletePointFragment = UnCompletePointFragment.getInstance();
        mCompletePointFragment = CompletePointFragment.getInstance();

        mFragmentEntityList.add(new MyTabLayoutFragmentPagerAdapter.TabLayoutFragmentEntity("未完成点位", mUnCompletePointFragment));
        mFragmentEntityList.add(new MyTabLayoutFragmentPagerAdapter.TabLayoutFragmentEntity("已完成点位", mCompletePointFragment));

        // The view pager is passed to the adapter constructor instead of being given an adapter
        // here. setupWithViewPager runs last, after the adapter has been built, so the tabs come
        // from the pager.
        mFragmentPagerAdapter = new MyTabLayoutFragmentPagerAdapter(getSupportFragmentManager(), mBinding.mViewPager, mFragmentEntityList);

        mBinding.mTabLayout.setupWithViewPager(mBinding.mViewPager);
    }

    @Override
    public void delayExit(int delayMillis) {
        // Closes the screen once delayMillis has elapsed, using the base class's postDelayed;
        // nothing else runs when it fires.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, delayMillis);
    }

    @Override
    public void setTvMustCheckPointText(String text) {
        mBinding.tvMustCheckPoint.setText(text);
    }

    @Override
    public void setTvOtherCheckPointText(String text) {
        mBinding.tvOtherCheckPoint.setText(text);
    }

    /**
     * colorId is a colour resource id, which ContextCompat resolves to an actual colour; an
     * already resolved colour int would not be a valid resource id here.
     */
    @Override
    public void setTvMustCheckPointTextColor(int colorId) {
        mBinding.tvMustCheckPoint.setTextColor(ContextCompat.getColor(this, colorId));
    }

    @Override
    public void setTvOtherCheckPointTextColor(int colorId) {
        mBinding.tvOtherCheckPoint.setTextColor(ContextCompat.getColor(this, colorId));
    }

    @Override
    public void toInspectionTrackActivity(String taskId) {
        Intent intent = new Intent();
        // SINGLE_TOP reuses the track screen if it is already at the top of the back stack,
        // instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(param_inspection_plan_task_id, taskId);
        intent.setClass(this, InspectionTrackActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //通过item的id来处理不同的点击事件
        int id = item.getItemId();
        // The toolbar's up arrow arrives as android.R.id.home and simply closes this screen; any
        // other item falls through to the base class.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including the first start and coming back from
        // the track screen, so the presenter gets a chance to refresh the screen each time.
        mPresenter.initUiData();
    }

    /**
     * 获取巡查计划详情
     */
    public InspectionPlanBean getInspectionPlanBean() {

        // Returns null before onCreate has created the presenter, so callers must tolerate a null
        // plan.
        if (mPresenter == null) {
            return null;
        }

        return mPresenter.getInspectionPlanBean();
    }
}
