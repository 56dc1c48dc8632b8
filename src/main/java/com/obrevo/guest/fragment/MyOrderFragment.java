/*
 * Hosts three child order fragments in a ViewPager, linked to a TabLayout whose tabs use custom
 * icon-and-label views. Selecting a tab restyles every tab view and moves the pager. After a 500
 * ms delay it posts the matching refresh event on the default EventBus. Confirm, commit, close and
 * jump events from the bus select a tab. An AllOrderEntity rewrites the three tab counts and
 * forwards its status as a LoginStatusEntity.
 */
package com.obrevo.guest.fragment;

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
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.entity.AllOrderEntity;
import com.obrevo.guest.entity.CloseOrderEntity;
import com.obrevo.guest.entity.CommitEntity;
import com.obrevo.guest.entity.ConfirmEntity;
import com.obrevo.guest.entity.JumpOrderEntity;
import com.obrevo.guest.entity.LoginStatusEntity;
import com.obrevo.guest.entity.RepairedRefreshEntity;
import com.obrevo.guest.entity.RepairingRefreshEntity;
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
 * 描述：我的订单（my order）
 */
@ContentView(R.layout.fragment_other_order)
public class MyOrderFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

    /**
     * Tab positions. They match the order in which fragments are added to the pager list and the
     * order of the label and image arrays, so all of these must stay aligned.
     */
    private static final int TAB_UNREPAIR = 0;
    private static final int TAB_REPAIRING = 1;
    private static final int TAB_REPAIRED = 2;
    @ViewInject(R.id.act_main_tablayout_tabs)
    private TabLayout mTabLayout;
    @ViewInject(R.id.act_main_viewpager_container)
    private ViewPager mViewPager;
    /**
     * Initial labels with zero counts; the AllOrderEntity handler replaces them with the server's
     * counts.
     */
    private String[] mBottomButtonName = {"未处理(0)", "处理中(0)", "已完成(0)"};
    /**
     * Only index 1 is read, as the unselected text color; selected text uses a fixed blue instead.
     */
    private int[] mBottomButtonColor = new int[]{R.color.appTheme, R.color.font_color_777};
    private int[] mBottomButtonImageSelected = new int[]{R.mipmap.grab_selected, R.mipmap.order_selected, R.mipmap.worker_selected};
    private int[] mBottomButtonImageUnselected = new int[]{R.mipmap.grab_unselected, R.mipmap.order_unselected, R.mipmap.worker_unselected};
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private MyUnRepairFragment mUnRepairFragment;
    private MyRepairingFragment mRepairingFragment;
    private MyRepairedFragment mRepairedFragment;

    private int mCurrentFragment;
    private EventBus mEventBus;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        init();
        super.onViewCreated(view, savedInstanceState);
    }

    private void init() {
        intComponent();
        registerListener();
    }

    /**
     * The three fragment instances are created once here and passed to the adapter, which returns
     * these same objects for its pages.
     */
    private void intComponent() {
        List<Fragment> mFragmentList = new ArrayList<>();
        this.mUnRepairFragment = new MyUnRepairFragment();
        this.mRepairingFragment = new MyRepairingFragment();
        this.mRepairedFragment = new MyRepairedFragment();
        mFragmentList.add(mUnRepairFragment);
        mFragmentList.add(mRepairingFragment);
        mFragmentList.add(mRepairedFragment);
        // The pages go to this fragment's child FragmentManager.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so custom views can only be
        // attached after this call. The loop then gives each tab the view that getTabView returns.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(mSectionsPagerAdapter.getTabView(i));
            }
        }
        // Tab 0 starts selected, matching the selected styling that getTabView gives position 0.
        // This assumes at least one tab exists.
        mTabLayout.getTabAt(0).getCustomView().setSelected(true);
    }

    private void registerListener() {
        // Attached only after setup, so building the tabs in intComponent does not run
        // onTabSelected.
        mTabLayout.setOnTabSelectedListener(this);
    }

    /**
     * On tab selected.
     *
     * @param tab the tab
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        int index = tab.getPosition();
        // Restyles every tab, not only the old and new ones, then moves the pager to the same
        // position.
        setupBottomButton(tab.getPosition());
        mViewPager.setCurrentItem(tab.getPosition());
        switch (tab.getPosition()) {
            case TAB_UNREPAIR:
                // The refresh event is posted from a new thread after a 500 ms sleep, which keeps
                // the wait off the UI thread. EventBus still delivers it on the main thread to
                // ThreadMode.MAIN subscribers. If the thread is interrupted, no event is sent.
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
                mCurrentFragment = TAB_UNREPAIR;
                LogUtil.e("[百度推送] 消息到达...");
                break;
            case TAB_REPAIRING:
                // Same delayed post as for the first tab, carrying a RepairingRefreshEntity.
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
                mCurrentFragment = TAB_REPAIRING;
                break;
            case TAB_REPAIRED:
                // Same delayed post, carrying a RepairedRefreshEntity.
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
                mCurrentFragment = TAB_REPAIRED;
                break;
        }
    }

    /**
     * On tab unselected.
     *
     * @param tab the tab
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        tab.setIcon(R.mipmap.grab_unselected);
    }

    /**
     * On tab reselected.
     *
     * @param tab the tab
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * 设置FragmentTab显示内容
     *
     * @param tabId Tab id.
     */
    private void setupBottomButton(int tabId) {
        // Assumes every tab carries the custom view from getTabView. Example: for tabId 1, that
        // tab gets 14sp blue text and its selected icon. Tabs 0 and 2 get 13sp text in the
        // font_color_777 color and their unselected icons.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            View view = tab.getCustomView();
            ImageView imageView = (ImageView) view.findViewById(R.id.bottom_button_image);
            TextView textView = (TextView) view.findViewById(R.id.bottom_button_name);
            if (i == tabId) {
                textView.setTextSize(14);
                textView.setTextColor(Color.parseColor("#019fd9"));
                imageView.setImageResource(mBottomButtonImageSelected[i]);
            } else {
                textView.setTextSize(13);
                textView.setTextColor(ContextCompat.getColor(view.getContext(), mBottomButtonColor[1]));
                imageView.setImageResource(mBottomButtonImageUnselected[i]);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered once across repeated starts and released only in onDestroy, so the bus events
        // below also arrive while the fragment is stopped.
        if (mEventBus == null) {
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
    }

    /**
     * Selecting through the TabLayout runs onTabSelected, so the page change, styling and refresh
     * event all follow. If that tab is already selected, TabLayout calls onTabReselected instead,
     * which does nothing, so no refresh is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ConfirmEntity entity) {
        mTabLayout.getTabAt(TAB_REPAIRING).select();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommitEntity entity) {
        // Commit and close events both select TAB_REPAIRED, with the same reselect rule as above.
        mTabLayout.getTabAt(TAB_REPAIRED).select();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JumpOrderEntity entity) {
        mTabLayout.getTabAt(TAB_UNREPAIR).select();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseOrderEntity entity) {
        mTabLayout.getTabAt(TAB_REPAIRED).select();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AllOrderEntity entity) {
        // Reads the label views from each tab's custom view, so intComponent must already have
        // run. Example: an uncount of 3 sets the first label to 未处理 (3).
        TextView mNoRepair = (TextView) mTabLayout.getTabAt(TAB_UNREPAIR).getCustomView().findViewById(R.id.bottom_button_name);
        TextView mRepairing = (TextView) mTabLayout.getTabAt(TAB_REPAIRING).getCustomView().findViewById(R.id.bottom_button_name);
        TextView mRepaired = (TextView) mTabLayout.getTabAt(TAB_REPAIRED).getCustomView().findViewById(R.id.bottom_button_name);
        mNoRepair.setText("未处理 (" + entity.getData().getUncount() + ")");
        mRepairing.setText("处理中 (" + entity.getData().getServicecount() + ")");
        mRepaired.setText("已完成 (" + entity.getData().getFinishcount() + ")");
        // The status from the same response is forwarded on the default bus as a
        // LoginStatusEntity.
        LoginStatusEntity event = new LoginStatusEntity();
        event.setStatus(entity.getData().getStatus());
        EventBus.getDefault().post(event);
    }

    /**
     * The type Sections pager adapter.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Pages in position order; the adapter keeps the list it is given.
         */
        private List<Fragment> mFragmentList;

        /**
         * Instantiates a new Sections pager adapter.
         *
         * @param fm the fm
         */
        public SectionsPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.mFragmentList = fragmentList;
        }

        /**
         * Gets tab view.
         *
         * @param position the position
         * @return the tab view
         */
        public View getTabView(int position) {
            // Each call inflates a new view with no parent, using the application context.
            // Positions 0 to 2 get their label, icon and text style; any other position keeps the
            // layout defaults.
            View view = LayoutInflater.from(MyOrderFragment.this.getActivity().getApplicationContext()).inflate(R.layout.grab_indactor_copy, null);
            List<View> mTabViewList = new ArrayList<>();
            TextView textView = (TextView) view.findViewById(R.id.bottom_button_name);
            ImageView imageView = (ImageView) view.findViewById(R.id.bottom_button_image);
            if (position == 0) {
                textView.setText(mBottomButtonName[0]);
                imageView.setImageResource(mBottomButtonImageSelected[0]);
                textView.setTextColor(Color.parseColor("#019fd9"));
                textView.setTextSize(14);
            }
            if (position == 1) {
                textView.setText(mBottomButtonName[1]);
                textView.setTextColor(ContextCompat.getColor(view.getContext(), mBottomButtonColor[1]));
                imageView.setImageResource(mBottomButtonImageUnselected[1]);
                textView.setTextSize(13);
            }
            if (position == 2) {
                textView.setText(mBottomButtonName[2]);
                textView.setTextColor(ContextCompat.getColor(view.getContext(), mBottomButtonColor[1]));
                imageView.setImageResource(mBottomButtonImageUnselected[2]);
                textView.setTextSize(13);
            }
            return view;
        }

        /**
         * Gets item.
         *
         * @param position the position
         * @return the item
         */
        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance at that position instead of creating a new one.
            return mFragmentList.get(position);
        }

        /**
         * Gets count.
         *
         * @return the count
         */
        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Left empty, so the superclass never removes a page or saves its state when the page
         * leaves the offscreen range. Once created, pages stay added to the child FragmentManager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

}
