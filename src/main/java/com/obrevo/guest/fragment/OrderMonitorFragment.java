/*
 * Hosts four order-status pages in a ViewPager that is bound to a TabLayout whose tabs use custom
 * label views. Selecting a tab, by tap or from code, restyles the labels and switches the page.
 * After 500 ms on a background thread it posts that page's refresh event. Several EventBus events
 * select a tab from code, and OwnerMyOrderListEntity rewrites the four count labels and forwards a
 * login status. The TAB_ constants, the order of fragmentList and the positions in
 * mBottomButtonName must all agree.
 */
package com.obrevo.guest.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.CloseOrderEntity;
import com.obrevo.guest.entity.CommitEntity;
import com.obrevo.guest.entity.JumpOrderEntity;
import com.obrevo.guest.entity.LoginStatusEntity;
import com.obrevo.guest.entity.OwenerOrderCommitEntity;
import com.obrevo.guest.entity.OwnerGrabSheetEntity;
import com.obrevo.guest.entity.OwnerMyOrderListEntity;
import com.obrevo.guest.entity.RepairedRefreshEntity;
import com.obrevo.guest.entity.RepairingRefreshEntity;
import com.obrevo.guest.entity.UnEvaluateRefreshEntity;
import com.obrevo.guest.entity.UnrepairRefreshEntity;
import com.obrevo.guest.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * init relies on mTabLayout and mViewPager already being injected from this layout when
 * onViewCreated runs.
 */
@ContentView(R.layout.fragment_order_monitor)
public class OrderMonitorFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {
    /**
     * These are the page positions, in the same order the fragments are added in intComponent.
     */
    private static final int TAB_UNREPAIR = 0;
    private static final int TAB_REPAIRING = 1;
    private static final int TAB_UNEVALUATE = 2;
    private static final int TAB_REPAIRED = 3;
    @ViewInject(R.id.act_main_tablayout_tabs)
    private TabLayout mTabLayout;
    @ViewInject(R.id.act_main_viewpager_container)
    private ViewPager mViewPager;

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private OrderMonitorUnRepairFragment mUnRepairFragment;
    private OrderMonitorRepairingFragment mRepairingFragment;
    private OrderMonitorUnEvaluateFragment mOwnerUnEvaluateFragment;
    private OrderMonitorRepairedFragment mRepairedFragment;

    private EventBus mEventBus;

    /**
     * 底部按钮上的名称
     */
    private String[] mBottomButtonName = {"待处理(0)", "处理中(0)", "待评价(0)", "已完成(0)"};
    /**
     * Unselected labels use index 1; selected labels use the literal color #019fd9 instead of this
     * array.
     */
    private int[] mBottomButtonColor = {R.color.appTheme, R.color.font_color_777};
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Builds the pager and tabs before calling the superclass.
        init();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 初始化操作放在这里
     */
    private void init() {
        intComponent();
        registerListener();
    }

    /**
     * 实例化组件
     */
    private void intComponent() {
        // 初始化viewpager
        List<Fragment> fragmentList = new ArrayList<>();
        // New page instances are created each time the view is created, and the adapter keeps them
        // for the view's lifetime.
        mUnRepairFragment = new OrderMonitorUnRepairFragment();
        mRepairingFragment = new OrderMonitorRepairingFragment();
        mOwnerUnEvaluateFragment = new OrderMonitorUnEvaluateFragment();
        mRepairedFragment = new OrderMonitorRepairedFragment();
        fragmentList.add(mUnRepairFragment);
        fragmentList.add(mRepairingFragment);
        fragmentList.add(mOwnerUnEvaluateFragment);
        fragmentList.add(mRepairedFragment);

        // 初始化viewpager的adapter和设置viewpager
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager(), fragmentList);
        // The adapter must be set before the ViewPager is bound to the tabs, because the tabs are
        // created from its count.
        mViewPager.setAdapter(mSectionsPagerAdapter);

        // 将viewpager绑定到tablayout
        mTabLayout.setupWithViewPager(mViewPager);
        // 设置tablayout的tab为自定义的view
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            // setupBottomButton and the count handler read labels through getCustomView. Each tab
            // therefore needs the custom view set here, or those calls would hit a null view.
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null)
                tab.setCustomView(mSectionsPagerAdapter.getTabView(i));
        }

        // 设置默认为选中状态的item
        mTabLayout.getTabAt(0).getCustomView().setSelected(true);
    }

    /**
     * 给组件注册监听器
     */
    private void registerListener() {
        // The listener is attached after the tabs are built. onTabSelected also calls
        // setCurrentItem, so tab selections made from code move the page too.
        mTabLayout.setOnTabSelectedListener(this);
    }

    /**
     * 主页面下的fragment页面适配器
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragmentList;

        /**
         * Keeps the caller's list; getItem serves these same instances instead of creating new
         * ones.
         */
        public SectionsPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.mFragmentList = list;
        }

        public View getTabView(int position) {
            // Builds a label with its initial "(0)" count text. Position 0 is styled as selected
            // (13sp, #019fd9) and positions 1 to 3 as unselected (12sp). Any other position keeps
            // the layout's defaults.
            View view = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.grab_indactor_copy, null);
            List<BaseFragment> savedFragmentList = new ArrayList<>();
            TextView textView = (TextView) view.findViewById(R.id.bottom_button_name);
            ImageView imageView = (ImageView) view.findViewById(R.id.bottom_button_image);
            if (position == 0) {
                textView.setText(mBottomButtonName[position]);
                textView.setTextColor(Color.parseColor("#019fd9"));
                textView.setTextSize(13);
            }

            if (position == 1) {
                textView.setText(mBottomButtonName[position]);
                textView.setTextColor(getResources().getColor(mBottomButtonColor[1]));
                textView.setTextSize(12);
            }

            if (position == 2) {
                textView.setText(mBottomButtonName[position]);
                textView.setTextColor(getResources().getColor(mBottomButtonColor[1]));
                textView.setTextSize(12);
            }

            if (position == 3) {
                textView.setText(mBottomButtonName[position]);
                textView.setTextColor(getResources().getColor(mBottomButtonColor[1]));
                textView.setTextSize(12);
            }
            return view;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from the list, which is four here and so matches the TAB_ constants.
            return mFragmentList.size();
        }

        /**
         * The empty body skips the superclass logic, so page fragments are never removed from the
         * manager when they leave the offscreen range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * tab选中时回调的方法，这里是为了更改文字大小和颜色并刷新对应页面
     *
     * @param tab 选中的tab
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int index = tab.getPosition();
        // Restyles every label before switching pages, so the label style and the page change
        // together.
        setupBottomButton(tab.getPosition());
        mViewPager.setCurrentItem(tab.getPosition());
        switch (tab.getPosition()) {
            case TAB_UNREPAIR:
                // The 500 ms wait runs on a new thread so the main thread is not blocked.
                // MAIN-mode subscribers still receive the posted event on the main thread. For
                // example, tapping tab 2 restyles the labels, shows page 2, and about 500 ms later
                // posts UnEvaluateRefreshEntity.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(500);
                            EventBus.getDefault().post(new UnrepairRefreshEntity());
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                LogUtil.e("[百度推送] 消息到达...");
                break;
            case TAB_REPAIRING:
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(500);
                            EventBus.getDefault().post(new RepairingRefreshEntity());
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                break;
            case TAB_UNEVALUATE:
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(500);
                            EventBus.getDefault().post(new UnEvaluateRefreshEntity());
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                break;
            case TAB_REPAIRED:
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(500);
                            EventBus.getDefault().post(new RepairedRefreshEntity());
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Sets an icon on the tab that lost selection; the selected tab's icon is not changed
        // here.
        tab.setIcon(R.mipmap.grab_unselected);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * tablayout切换时，设置相应的选中和未选中状态
     *
     * @param position 要设置的是哪个
     */
    private void setupBottomButton(int position) {
        // Applies to every tab: 13sp and #019fd9 for the chosen position, 12sp and the gray
        // resource color for all others.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            View view = mTabLayout.getTabAt(i).getCustomView();
            ImageView buttonImage = (ImageView) view.findViewById(R.id.bottom_button_image);
            TextView buttonName = (TextView) view.findViewById(R.id.bottom_button_name);
            if (i == position) {
                buttonName.setTextSize(13);
                buttonName.setTextColor(Color.parseColor("#019fd9"));
            } else {
                buttonName.setTextSize(12);
                buttonName.setTextColor(getResources().getColor(mBottomButtonColor[1]));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers only once per instance; unregistering happens in onDestroy.
        if (mEventBus == null){
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mEventBus != null){
            mEventBus.unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OwnerGrabSheetEntity entity) {
        // If this tab is already selected, select() goes to onTabReselected, which is empty, so no
        // refresh event is posted.
        mTabLayout.getTabAt(TAB_REPAIRING).select();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommitEntity entity) {
        // CommitEntity, OwenerOrderCommitEntity and CloseOrderEntity all lead to the
        // awaiting-evaluation tab.
        mTabLayout.getTabAt(TAB_UNEVALUATE).select();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JumpOrderEntity entity) {
        mTabLayout.getTabAt(TAB_UNREPAIR).select();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OwenerOrderCommitEntity entity) {
        mTabLayout.getTabAt(TAB_UNEVALUATE).select();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseOrderEntity entity) {
        mTabLayout.getTabAt(TAB_UNEVALUATE).select();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OwnerMyOrderListEntity entity) {
        // Fixed indexes 0 to 3 assume all four tabs exist with their custom views.
        TextView tab1 = (TextView) mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.bottom_button_name);

        TextView tab2 = (TextView) mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.bottom_button_name);

        TextView tab3 = (TextView) mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.bottom_button_name);

        TextView tab4 = (TextView) mTabLayout.getTabAt(3).getCustomView().findViewById(R.id.bottom_button_name);

        // Counts above 99 show "(...)". For example, 120 shows "(...)" and 99 shows "(99)". The
        // same cap applies to all four counts.
        if (entity.getData().getUncount() > 99) {
            tab1.setText("待处理 (...)");
        } else {
            tab1.setText("待处理 (" + entity.getData().getUncount() + ")");
        }

        if (entity.getData().getServicecount() > 99) {
            tab2.setText("处理中 (...)");
        } else {
            tab2.setText("处理中 (" + entity.getData().getServicecount() + ")");
        }

        if (entity.getData().getUnevaluate() > 99) {
            tab3.setText("待评价 (...)");
        } else {
            tab3.setText("待评价 (" + entity.getData().getUnevaluate() + ")");
        }

        if (entity.getData().getFinishcount() > 99) {
            tab4.setText("已完成 (...)");
        } else {
            tab4.setText("已完成 (" + entity.getData().getFinishcount() + ")");
        }

        // The status from the same response is forwarded as a separate LoginStatusEntity event.
        LoginStatusEntity loginStatusEntity = new LoginStatusEntity();
        loginStatusEntity.setStatus(entity.getData().getStatus());

        EventBus.getDefault().post(loginStatusEntity);

    }

}
