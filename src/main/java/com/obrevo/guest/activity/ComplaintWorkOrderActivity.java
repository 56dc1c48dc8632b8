/*
 * Shows complaint work orders on four tabs, each backed by one fragment in a ViewPager, with tab
 * views built by the inner SectionsPagerAdapter. onCreate binds the views, builds the pager and
 * its tab views, and only then attaches the tab listener, so the first selection of tab 0 posts no
 * event. Selecting a tab, by tap or by swipe through setupWithViewPager, restyles the labels and
 * moves the pager. About 500 ms later a worker thread posts a refresh event for that tab on the
 * default EventBus. From onStart until onDestroy the activity also receives count updates, which
 * rewrite all four labels, and a start-deal event that jumps to tab 1.
 */
package com.obrevo.guest.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.ComplaintOrderEntity;
import com.obrevo.guest.entity.ComplaintOrderStartDealEntity;
import com.obrevo.guest.entity.ComplaintRepairingOrderEntity;
import com.obrevo.guest.entity.ComplaintUnRepairOrderEntity;
import com.obrevo.guest.entity.CompleteComplaintOrderEntity;
import com.obrevo.guest.entity.RepairedComplaintOrderEntity;
import com.obrevo.guest.fragment.CompleteComplaintFragment;
import com.obrevo.guest.fragment.RepairedComplaintFragment;
import com.obrevo.guest.fragment.RepairingComplaintFragment;
import com.obrevo.guest.fragment.UnRepairComplaintFragment;
import com.obrevo.guest.utils.SharedPerferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 投诉工单的 ，根据页面中的4个tab，显示不同的fragment的工单投诉工单Activity
 */

public class ComplaintWorkOrderActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {
    /**
     * Holds the four fragments and also builds the tab custom views, so it must exist before the
     * custom-view loop in intComponent runs.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private TabLayout mAct_complaint_order_tablayout_tabs;
    private ViewPager mAct_complaint_order_viewpager_container;
    private LinearLayout mAct_complaint_order_ll_back ;
    /**
     * These fragments are also kept in the adapter's list, and the order of that list, not these
     * names, decides which tab shows which fragment.
     */
    private UnRepairComplaintFragment unRepairComplaintFragment;
    private RepairingComplaintFragment repairingComplaintFragment;
    private RepairedComplaintFragment repairedComplaintFragment;
    private CompleteComplaintFragment completeComplaintFragment;
    /**
     * Starting tab labels in tab order; the zero counts stay until a ComplaintOrderEntity arrives
     * and onEventMainThread overwrites them.
     */
    private String[] mBottomButtonName = {"待处理(0)", "处理中(0)", "待评价(0)", "已完成(0)"};
    /**
     * Only index 1, the unselected label colour, is read; selected labels get the literal colour
     * #019fd9 instead.
     */
    private int[] mBottomButtonColor = {R.color.appTheme, R.color.font_color_777};
    private LinearLayout mAct_complanint_ll_order;
    /**
     * Set on the first onStart and used as a register-once flag, so later onStart calls do not
     * register this activity with EventBus again.
     */
    private EventBus mEventBus;
    /**
     * Records the last tab chosen through onTabSelected; it starts at 0, which equals
     * TAB_UNREPAIR, because the first selection happens before the listener is attached.
     */
    private int mCurrentFragment;
    //四个tab的常量
    private static final int TAB_UNREPAIR = 0 ;
    private static final int TAB_REPAIRING = 1 ;
    private static final int TAB_UNEVALUATE = 2 ;
    private static final int TAB_REPAIRED = 3 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_work_order);
        // bindViews has to run first because initData dereferences the tab layout, pager and back
        // button it looks up.
        bindViews();
        initData();
    }

    private void bindViews() {
        mAct_complanint_ll_order = (LinearLayout) findViewById(R.id.act_complanint_ll_order);
        mAct_complaint_order_tablayout_tabs = (TabLayout) findViewById(R.id.act_complaint_order_tablayout_tabs);
        mAct_complaint_order_viewpager_container = (ViewPager) findViewById(R.id.act_complaint_order_viewpager_container);
        mAct_complaint_order_ll_back = (LinearLayout) findViewById(R.id.act_complaint_order_ll_back);
        SharedPerferenceUtil.reduceHomePageRedDot(this, 3, 2);
    }
    private void initData() {
        intComponent();
        registerListener();
    }

    private void registerListener() {
        //注册所有tabLayout的点击事件
        mAct_complaint_order_tablayout_tabs.setOnTabSelectedListener(this);
        // The back row is the only view wired to onClick in this activity.
        mAct_complaint_order_ll_back.setOnClickListener(this);
    }

    private void intComponent() {
        // Order matters: the adapter must be set on the pager before setupWithViewPager, which
        // creates one tab per adapter page, and those tabs must exist before custom views can be
        // attached.
        List<Fragment> fragmentList = new ArrayList<>();
        //1.新建各个fragment
        unRepairComplaintFragment = new UnRepairComplaintFragment();
        repairingComplaintFragment = new RepairingComplaintFragment();
        repairedComplaintFragment = new RepairedComplaintFragment();
        completeComplaintFragment = new CompleteComplaintFragment();
        //2.把fragment添加到集合
        fragmentList.add(unRepairComplaintFragment);
        fragmentList.add(repairingComplaintFragment);
        fragmentList.add(repairedComplaintFragment);
        fragmentList.add(completeComplaintFragment);
        //3.把fragmentList传递到ViewPager的适配器中
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), fragmentList);
        //4.设置ViewPage适配器
        mAct_complaint_order_viewpager_container.setAdapter(mSectionsPagerAdapter);
        //5.把ViewPager,TabLayout绑定
        mAct_complaint_order_tablayout_tabs.setupWithViewPager(mAct_complaint_order_viewpager_container);
        // setupWithViewPager has just created four tabs with default content; each gets a custom
        // view from getTabView. Later code looks up bottom_button_name in these views without
        // checking, so every tab needs one.
        for (int i = 0; i < mAct_complaint_order_tablayout_tabs.getTabCount(); i++) {
            TabLayout.Tab tab = mAct_complaint_order_tablayout_tabs.getTabAt(i);
            if(tab != null){
                View viewItemView = mSectionsPagerAdapter.getTabView(i);
                tab.setCustomView(viewItemView);
            }
        }
        // Only marks the first tab's view as selected. No refresh event is posted for tab 0 here,
        // because registerListener has not yet attached onTabSelected.
        mAct_complaint_order_tablayout_tabs.getTabAt(0).getCustomView().setSelected(true);
    }
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int selectedTabPosition = tab.getPosition();
        //设置当前Tab的文字大小和颜色
        setupBottomButton(tab.getPosition());
        mAct_complaint_order_viewpager_container.setCurrentItem(tab.getPosition());
        // Each position posts its own event type, for example a tap on tab 1 posts
        // ComplaintRepairingOrderEntity about 500 ms later.
        switch (tab.getPosition()) {
            case TAB_UNREPAIR:
                // A new thread per selection sleeps 500 ms and then posts from that worker thread.
                // Switching tabs quickly starts several threads, and each one still posts its
                // event.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                            try {
                                Thread.sleep(500);
                                EventBus.getDefault().post(new ComplaintUnRepairOrderEntity());
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                    }
                }.start();
                // Set at once on the main thread, before the delayed post goes out.
                mCurrentFragment = TAB_UNREPAIR;
                break;
            case TAB_REPAIRING:
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                            try {
                                Thread.sleep(500);
                                EventBus.getDefault().post(new ComplaintRepairingOrderEntity());
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                    }
                }.start();
                mCurrentFragment = TAB_REPAIRING;
                break;
            // Position 2 is backed by repairedComplaintFragment and posts
            // RepairedComplaintOrderEntity; position 3 by completeComplaintFragment with
            // CompleteComplaintOrderEntity.
            case TAB_UNEVALUATE:
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                            try {
                                Thread.sleep(500);
                                EventBus.getDefault().post(new RepairedComplaintOrderEntity());
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                    }
                }.start();
                mCurrentFragment = TAB_UNEVALUATE;
                break;
            case TAB_REPAIRED:
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                            try {
                                Thread.sleep(500);
                                EventBus.getDefault().post(new CompleteComplaintOrderEntity());
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                    }
                }.start();
                mCurrentFragment = TAB_REPAIRED;
                break;
            default:
                break;
        }

    }
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {}
    /**
     * Reselecting the current tab does nothing, so selecting tab 1 from code while it is already
     * shown posts no refresh event.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {}


    /**
     * 设置底部按钮点击的效果
     */
    private void setupBottomButton(int currentPosition) {
        // For currentPosition 2, tab 2 gets 13sp text in #019fd9 and tabs 0, 1 and 3 get 12sp text
        // in the unselected colour. Every tab must have a custom view, or getCustomView returns
        // null here.
        for (int i = 0; i < mAct_complaint_order_tablayout_tabs.getTabCount(); i++) {
            View itemView = mAct_complaint_order_tablayout_tabs.getTabAt(i).getCustomView();
            ImageView imageView = (ImageView) itemView.findViewById(R.id.bottom_button_image);
            TextView textView = (TextView) itemView.findViewById(R.id.bottom_button_name);
            if (i == currentPosition) {
                textView.setTextSize(13);
                textView.setTextColor(Color.parseColor("#019fd9"));
            } else {
                textView.setTextSize(12);
                textView.setTextColor(ContextCompat.getColor(this, mBottomButtonColor[1]));
            }
        }
    }
    /**
     * Serves the fixed fragment list to the pager and inflates the tab views. destroyItem is
     * overridden with an empty body, so FragmentStatePagerAdapter's own removal is skipped and
     * fragments paged out of range keep their state.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragmentList;
        public SectionsPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.mFragmentList = fragmentList;
        }
        /**
         * 获取tabLayout中 customView 对象 取代tabLayout Tab 的getText方法
         *
         * @param position index
         * @return View对象
         */
        public View getTabView(int position) {
            // A fresh view is inflated on every call with no parent. A position outside 0 to 3
            // matches no branch and keeps the layout's own text.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.grab_indactor_copy, null);
            List<ImageView> mImageLists = new ArrayList<>();
            TextView room_defect_repair_textview = (TextView) view.findViewById(R.id.bottom_button_name);
            ImageView imageView = (ImageView) view.findViewById(R.id.bottom_button_image);
            // Resolved once per call and shared by the three unselected branches below.
            int unselectedColor = ContextCompat.getColor(ComplaintWorkOrderActivity.this, mBottomButtonColor[1]);
            // Position 0 starts with the selected style because setupWithViewPager leaves the
            // first tab selected; the others start unselected.
            if (position == 0) {
                room_defect_repair_textview.setText(mBottomButtonName[0]);
                room_defect_repair_textview.setTextColor(Color.parseColor("#019fd9"));
                room_defect_repair_textview.setTextSize(13);
            }
            if (position == 1) {
                room_defect_repair_textview.setText(mBottomButtonName[1]);
                room_defect_repair_textview.setTextColor(unselectedColor);
                room_defect_repair_textview.setTextSize(12);
            }
            if (position == 2) {
                room_defect_repair_textview.setText(mBottomButtonName[2]);
                room_defect_repair_textview.setTextColor(unselectedColor);
                room_defect_repair_textview.setTextSize(12);
            }
            if (position == 3) {
                room_defect_repair_textview.setText(mBottomButtonName[3]);
                room_defect_repair_textview.setTextColor(unselectedColor);
                room_defect_repair_textview.setTextSize(12);
            }
            return view;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same instance each time, because the list is built once in intComponent.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        // 不销毁页面，保留已创建的fragment
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
     @Override
    protected void onStart() {
        super.onStart();
        // Registration happens once per activity instance; stopping and restarting does not
        // unregister, so count events still arrive while the activity is in the background.
        if (mEventBus == null) {
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs only if onStart registered this activity, which is what set mEventBus.
        if (mEventBus != null) {
            //注销EventBus
            mEventBus.unregister(this);
        }
    }

          @Override
    public void onClick(View v) {
        // onClick is only wired to the back row, but the id is still checked before finishing.
        if(v.getId() == R.id.act_complaint_order_ll_back){
            this.finish();
        }
    }
    /**
     * 设置upBar 上的角标数标
     * @param event 获取回调的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ComplaintOrderEntity event) {
        // Delivered on the main thread. It assumes all four tabs and their custom views exist,
        // which holds once onCreate has finished, since registration only happens in onStart.
        TextView itemView_unrepair = (TextView) mAct_complaint_order_tablayout_tabs.getTabAt(0).getCustomView().findViewById(R.id.bottom_button_name);
        TextView itemView_repairing = (TextView) mAct_complaint_order_tablayout_tabs.getTabAt(1).getCustomView().findViewById(R.id.bottom_button_name);
        TextView itemView_unevaluate = (TextView) mAct_complaint_order_tablayout_tabs.getTabAt(2).getCustomView().findViewById(R.id.bottom_button_name);
        TextView itemView_repaired = (TextView) mAct_complaint_order_tablayout_tabs.getTabAt(3).getCustomView().findViewById(R.id.bottom_button_name);
        // Each count over 99 shows as an ellipsis. For example, uncount 150 gives "待处理 (...)" and
        // uncount 7 gives "待处理 (7)". The other three labels follow the same rule.
        if (event.getData().getUncount() > 99) {
            itemView_unrepair.setText("待处理 (...)");//角标大于99时，用"..."
        } else {
            itemView_unrepair.setText("待处理 (" + event.getData().getUncount() + ")");
        }
        if (event.getData().getServicecount() > 99) {
            itemView_repairing.setText("处理中 (...)");//角标大于99时，用"..."
        } else {
            itemView_repairing.setText("处理中 (" + event.getData().getServicecount() + ")");
        }
        if (event.getData().getUnevaluate() > 99) {
            itemView_unevaluate.setText("待评价 (...)");//角标大于99时，用"..."
        } else {
            itemView_unevaluate.setText("待评价 (" + event.getData().getUnevaluate() + ")");
        }
        if (event.getData().getFinishcount() > 99) {
            itemView_repaired.setText("已完成 (...)");//角标大于99时，用"..."
        } else {
            itemView_repaired.setText("已完成 (" + event.getData().getFinishcount() + ")");
        }
    }
    /**
     * 开始处理后切换
     * @param event 开始处理后切换的事件
     */
         @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ComplaintOrderStartDealEntity event) {
                // Selecting tab 1 runs onTabSelected, which restyles the labels, moves the pager
                // and posts ComplaintRepairingOrderEntity. If tab 1 is already selected,
                // onTabReselected runs instead and nothing happens.
                mAct_complaint_order_tablayout_tabs.getTabAt(1).select();
              }




}
