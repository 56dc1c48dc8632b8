/*
 * Shows the point list of one inspection plan as two swipeable tab pages, not-finished and
 * finished points, and keeps the plan id and point name from the launching intent for those pages
 * to read through the public getters. Each time a page is selected, and each time the activity
 * resumes, it posts an EventBus event that matches the current page, so subscribers can reload
 * that list. Views must be bound before listeners and the adapter are set up, which is why
 * onCreate calls its init steps in that order. Permission results are passed on to
 * LCPermissionUtils after the framework's own handling.
 */
package com.obrevo.guest.rongketong;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.obrevo.guest.R;
import com.obrevo.guest.adapter.MyOrderMainAdapter;
import com.obrevo.guest.dialog.LCPermissionUtils;
import com.obrevo.guest.rongketong.entity.FinishedPointEntity;
import com.obrevo.guest.rongketong.entity.NotFinishedPointEntity;
import com.obrevo.guest.rongketong.fragment.FinishedPointFragment;
import com.obrevo.guest.rongketong.fragment.NotFinishedPointFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**我的巡检-计划:点位-Activity
 *
 */
public class MyInspectionItemActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Starts at 0, so the first onResume posts the not-finished event. Only onPageSelected changes
     * it.
     */
    private int mSelectedIndex;//ViewPager所选编号
    private LinearLayout mLLBack;//返回键
    private TabLayout mTabLayout;
    private ViewPager       mViewPager;
    /**
     * Index i names page i, so this order must match the order in which initView adds the
     * fragments.
     */
    private String[] titleDescribe = new String[]{"未完成点位", "已完成点位"};//title
    private List<Fragment>  fragments = new ArrayList<>();
    private String id;//巡检计划id
    private String pointName;//巡检点名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_inspection_item);
        // initListener and initView both use the views looked up here, so this call must come
        // first.
        initComponent();
        initListener();
        initView();
    }

    private void initView() {
        // getStringExtra returns null when the caller did not set the extra.
        id = getIntent().getStringExtra("id");
        pointName = getIntent().getStringExtra("pointName");
        // Page 0 is the not-finished list and page 1 the finished list, matching titleDescribe and
        // the indexes in onPageSelected and onResume.
        fragments.add(new NotFinishedPointFragment());
        fragments.add(new FinishedPointFragment());
        MyOrderMainAdapter adapter = new MyOrderMainAdapter(getSupportFragmentManager(), fragments, titleDescribe);
        mViewPager.setAdapter(adapter);
        // Links the tabs to the pager, so tapping a tab switches the page and swiping moves the
        // tab indicator.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);//这一行是设置TabLayout宽度平均分配的。
    }


    private void initListener() {
        mLLBack.setOnClickListener(this);
        //切换页面时通知对应的点位列表刷新
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only two pages exist, so any other position is ignored and mSelectedIndex keeps
                // its value.
                switch (position) {
                    case 0:
                        mSelectedIndex = 0;
                        EventBus.getDefault().post(new NotFinishedPointEntity());
                        break;
                    case 1:
                        mSelectedIndex = 1;
                        EventBus.getDefault().post(new FinishedPointEntity());
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initComponent() {
        mLLBack = findViewById(R.id.act_inspection_item_ll_back);
        mTabLayout = (TabLayout) findViewById(R.id.act_inspection_plan_tablayout);
        mViewPager = (ViewPager) findViewById(R.id.act_inspection_plan_viewpager);
    }


    /**
     * 暴露给其他界面的巡检计划id
     */
    public String getInspectionId() {
        // When the "id" extra was missing, String.valueOf turns the null field into the text
        // "null" instead of returning null. getPointName, by contrast, returns null as it is.
        return String.valueOf(id);
    }

    /**
     * 暴露给其他界面的巡检点名称
     */
    public String getPointName() {
        return pointName;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate and after coming back from another screen, so
        // the visible page gets a refresh event each time.
        switch (mSelectedIndex) {
            case 0:
                EventBus.getDefault().post(new NotFinishedPointEntity());
                break;
            case 1:
                EventBus.getDefault().post(new FinishedPointEntity());
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Calling super first keeps the framework's normal handling of the result before
        // LCPermissionUtils gets the same arguments.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The not-finished list asks for the camera through this activity; the answer goes on to it.
        LCPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener, so no other id reaches here.
        switch (v.getId()) {
            case R.id.act_inspection_item_ll_back:// 返回
                finish();
                break;
        }
    }


}
