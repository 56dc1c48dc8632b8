/*
 * Screen for one inspection point, with four tabbed pages and a completion button in the toolbar.
 * onCreate binds the layout, then creates the presenter and hands it the launching intent. The
 * view-interface setup callbacks (action bar, tabs, listener) are not called here; they use
 * mBinding, so they can only work after setContentView has run. Tapping 完成 goes to the presenter,
 * and showDialog's confirm button both closes the screen and calls the presenter's complete. Each
 * onResume asks the presenter to refresh the UI, and getInspectionPlanPointBean exposes the
 * presenter's current point to other code.
 */
package tw.pelrolio.android.inspectionplan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import tw.pelrolio.android.inspectionplan.bean.inspection.InspectionPlanPointBean;
import tw.pelrolio.android.inspectionplan.databinding.ActivityInspectionObjectBinding;
import tw.pelrolio.android.inspectionplan.fragment.PlanCameraFragment;
import tw.pelrolio.android.inspectionplan.fragment.PlanIncidentFragment;
import tw.pelrolio.android.inspectionplan.fragment.PlanObjectFragment;
import tw.pelrolio.android.inspectionplan.fragment.PlanVisitorFragment;
import tw.pelrolio.android.inspectionplan.presenter.InspectionObjectPresenter;
import tw.pelrolio.android.inspectionplan.presenter.impl.InspectionObjectPresenterImpl;
import tw.pelrolio.android.inspectionplan.utils.ScreenUtils;
import tw.pelrolio.android.inspectionplan.view.InspectionObjectView;

public class InspectionObjectActivity extends BaseActivity implements InspectionObjectView {

    /**
     * Extra keys for the launching intent; the intent is passed whole to the presenter's init.
     */
    public static String param_inspection_plan_task_id = "param_inspection_plan_task_id";
    public static String param_inspection_plan_point_id = "param_inspection_plan_point_id";

    private ActivityInspectionObjectBinding mBinding;
    private InspectionObjectPresenter mPresenter;

    private Fragment mPlanObjectFragment;
    private Fragment mPlanCameraFragment;
    private Fragment mPlanIncidentFragment;
    private Fragment mPlanVisitorFragment;

    private MyTabLayoutFragmentPagerAdapter mFragmentPagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(true);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_inspection_object);
        // Created after setContentView because the view methods it may call use mBinding.
        mPresenter = new InspectionObjectPresenterImpl(this);
        mPresenter.init(getIntent());
    }

    @Override
    public void initActionBar() {
        super.setSupportActionBar(mBinding.includeTitle.toolbar);
        super.getSupportActionBar().setTitle("");
        super.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back_black);

        // The support title is blanked above so only this custom toolbar text shows.
        mBinding.includeTitle.toolbarTitle.setText("巡查对象");
        mBinding.includeTitle.toolbarRight.setText("完成");
    }

    @Override
    public void initTabLayoutBar() {

        mBinding.mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mBinding.mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.text_blue));
        // Indicator height of 2dp converted to pixels for the screen density.
        mBinding.mTabLayout.setSelectedTabIndicatorHeight(ScreenUtils.dip2px(this, 2.0F));
        mBinding.mTabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.text_color),
                ContextCompat.getColor(this, R.color.text_blue));

        // Tab order follows the order in which entries are added below: object, attachments,
        // incident, recent visitors.
        List<MyTabLayoutFragmentPagerAdapter.TabLayoutFragmentEntity> list = new ArrayList<>();
        mPlanObjectFragment = PlanObjectFragment.getInstance();
        mPlanCameraFragment = PlanCameraFragment.getInstance();
        mPlanIncidentFragment = PlanIncidentFragment.getInstance();
        mPlanVisitorFragment = PlanVisitorFragment.getInstance();
        MyTabLayoutFragmentPagerAdapter.TabLayoutFragmentEntity planObjectFragmentEntity
                = new MyTabLayoutFragmentPagerAdapter.TabLayoutFragmentEntity("巡查对象", mPlanObjectFragment);

        MyTabLayoutFragmentPagerAdapter.TabLayoutFragmentEntity planCameraFragmentEntity
                = new MyTabLayoutFragmentPagerAdapter.TabLayoutFragmentEntity("附件", mPlanCameraFragment);
        MyTabLayoutFragmentPagerAdapter.TabLayoutFragmentEntity planIncidentEntity
                = new MyTabLayoutFragmentPagerAdapter.TabLayoutFragmentEntity("报事", mPlanIncidentFragment);
        MyTabLayoutFragmentPagerAdapter.TabLayoutFragmentEntity planVisitorEntity
                = new MyTabLayoutFragmentPagerAdapter.TabLayoutFragmentEntity("近期访客", mPlanVisitorFragment);

        list.add(planObjectFragmentEntity);
        list.add(planCameraFragmentEntity);
        list.add(planIncidentEntity);
        list.add(planVisitorEntity);

        mFragmentPagerAdapter = new MyTabLayoutFragmentPagerAdapter(getSupportFragmentManager(),
                mBinding.mViewPager, list);

        // Connects the tabs to the pager after the adapter has been built with it, so tab taps and
        // swipes stay in step.
        mBinding.mTabLayout.setupWithViewPager(mBinding.mViewPager);
    }

    @Override
    public void initListener() {
        mBinding.includeTitle.toolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's right text acts as the completion button; the click is only
                // forwarded to the presenter.
                mPresenter.onCompleteClick();
            }
        });
    }

    @Override
    public void delayExit(int value) {
        // value is passed unchanged as the delay; the activity finishes when it elapses.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, value);
    }

    @Override
    public void showDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否确定完成");
        // Cancel leaves the screen open and calls nothing on the presenter.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 完成按钮业务逻辑
                finish();
                builder.create().dismiss();
                // Still runs after finish above, because finish only schedules the close and does
                // not end this handler.
                mPresenter.complete();
            }
        });

        builder.create().show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and on every return to the foreground, so the presenter reloads UI
        // data each time the screen is shown.
        super.onResume();
        // 更新UI数据
        mPresenter.initUiData();
    }

    public InspectionPlanPointBean getInspectionPlanPointBean() {
        // Null until onCreate has created the presenter; otherwise the point comes straight from
        // the presenter.
        if (mPresenter == null) {
            return null;
        }
        return mPresenter.getInspectionPlanPointBean();
    }
}
