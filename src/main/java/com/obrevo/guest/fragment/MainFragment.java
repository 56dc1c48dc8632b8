/*
 * Shows the order-grabbing screen as a TabLayout over a ViewPager whose pages depend on the
 * logged-in user's repair type: 2 gives one page, 3 gives three, anything else gives two.
 * Selecting a tab restyles the labels, moves the pager, stores the position in mSelectedTab and,
 * after a 500 ms delay on a new thread, posts an EventBus event naming the list to load. The
 * fragment also subscribes on the main thread to refresh, tab-switch and count events, turning
 * them into tab selections or load events for the current tab. It registers with EventBus on the
 * first onStart and unregisters in onDestroy.
 */
package com.obrevo.guest.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.ClickNormalRefreshOrderEntity;
import com.obrevo.guest.entity.ClickSeriousRefreshOrderEntity;
import com.obrevo.guest.entity.GrabOrderEntity;
import com.obrevo.guest.entity.GrabOrderRefreshEntity;
import com.obrevo.guest.entity.LoginEntity;
import com.obrevo.guest.entity.MultiGrabOrderEntity;
import com.obrevo.guest.entity.NormalGrabEntity;
import com.obrevo.guest.entity.NormalRefreshOrderEntity;
import com.obrevo.guest.entity.SeriousGrabEntity;
import com.obrevo.guest.entity.SeriousRefreshOrderEntity;
import com.obrevo.guest.utils.LogUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_main)
public class MainFragment extends BaseFragment implements TabLayout.OnTabSelectedListener
{

    /**
     * The page fragments are created anew on each onViewCreated, and the same instances are handed
     * to the adapter.
     */
    private SeriousGrabFragment mSeriousGrabFragment;
    private NormalGrabFragment mNormalGrabFragment;

    private static final int TAB_0 = 0;
    private static final int TAB_1 = 1;
    private static final int TAB_2 = 2;
    private MultiGrabFragment mMultiGrabFragment;
    /**
     * Cached in onViewCreated and read by getTabView, while onTabSelected and the refresh handler
     * read the repair type again from loginEntityByString.
     */
    private int repairType;
    private LoginEntity loginEntityByString;


    @ViewInject(R.id.frag_main_tablayout_tabs)
    private TabLayout mTabLayout;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    @ViewInject(R.id.frag_main_viewpager_container)
    private ViewPager mViewPager;
    /**
     * Default-mode labels start with a zero count that the GrabOrderEntity handler replaces; the
     * repair-type-3 labels below carry no count.
     */
    private String[] mBottomButtonName = {"紧急(0)", "日常(0)","其它(0)"};
    private String[] mBottomButtonManagerName = {"紧急", "日常","其它"};
    /**
     * Only index 1 is read: the unselected text color. The selected color is a literal "#019fd9".
     */
    private int[] mBottomButtonColor = {R.color.appTheme, R.color.font_color_777};
    private EventBus mEventBus;
    /**
     * Index of the last selected tab, read by the refresh handler; it starts at 0 to match the tab
     * marked selected in intComponent.
     */
    private int mSelectedTab = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        List<Fragment> mFragmentList = new ArrayList<>();
        mSeriousGrabFragment = new SeriousGrabFragment();
        mNormalGrabFragment = new NormalGrabFragment();
        mMultiGrabFragment = new MultiGrabFragment();
        if(MyApplication.workerRole == -1){
            // A role of -1 triggers a reload of the stored login data, so the repair type read
            // next reflects the latest login.
            SharedPerferenceUtil.refreshLoginInfo(getActivity());//登录获取后本地数据以更新
        }
        loginEntityByString = SharedPerferenceUtil.getLoginEntityByString(getActivity());
        // Assumes the stored login entity and its modules are present.
        repairType = loginEntityByString.getModules().getRepairType();
        switch (repairType) {
            case 2:
                mFragmentList.add(mMultiGrabFragment);
                break;
            case 3:
                mFragmentList.add(mSeriousGrabFragment);
                mFragmentList.add(mNormalGrabFragment);
                mFragmentList.add(mMultiGrabFragment);
                break;
            default:
                mFragmentList.add(mSeriousGrabFragment);
                mFragmentList.add(mNormalGrabFragment);
                break;
        }

        // Pages are managed by the child fragment manager, so they belong to this fragment.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager(), mFragmentList);

        mViewPager.setAdapter(mSectionsPagerAdapter);
        // One tab is created per page, and intComponent decorates them next, so this call must
        // come first.
        mTabLayout.setupWithViewPager(mViewPager);


        // The listener is attached only after this, so the initial selection of tab 0 does not run
        // onTabSelected and posts no delayed load event.
        intComponent();

        registerListener();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Replaces each tab's default view with one from getTabView, then marks tab 0's custom view as
     * selected; it requires at least one tab.
     */
    private void intComponent() {
        //tabview
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(mSectionsPagerAdapter.getTabView(i));
            }
        }
        mTabLayout.getTabAt(0).getCustomView().setSelected(true);
    }

    private void registerListener() {
        //Tab 的选中监听事件
        mTabLayout.setOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        tab.getPosition();
        // Labels are restyled before the page switch so the highlighted tab matches the page
        // shown.
        setupBottomButton(tab.getPosition());
        mViewPager.setCurrentItem(tab.getPosition());
        // The repair type is read again from the login entity instead of the cached repairType
        // field.
        switch (loginEntityByString.getModules().getRepairType()) {
            case 2:

                // With repair type 2 there is a single tab, so only position 0 posts an event.
                if (tab.getPosition() == 0) {
                    mSelectedTab = 0;
                    // The background thread sleeps 500 ms before posting; MAIN-mode subscribers
                    // still receive the event on the main thread.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            EventBus.getDefault().post(new MultiGrabOrderEntity());

                        }
                    }.start();
                }
                break;
            case 3:
                // Example: with repair type 3, position 0 posts SeriousGrabEntity, 1 posts
                // NormalGrabEntity and 2 posts MultiGrabOrderEntity.
                switch (tab.getPosition()) {
                    case 0:
                        mSelectedTab = 0;
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                EventBus.getDefault().post(new SeriousGrabEntity());

                            }
                        }.start();
                        break;
                    case 1:
                        mSelectedTab = 1;
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                EventBus.getDefault().post(new NormalGrabEntity());

                            }
                        }.start();
                        break;
                    case 2:
                        mSelectedTab = 2;
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                EventBus.getDefault().post(new MultiGrabOrderEntity());

                            }
                        }.start();
                        break;
                    default:
                        break;
                }
                break;
            default:
                // Two-tab mode: positions 0 and 1 map to the serious and normal loads; any other
                // position does nothing.
                switch (tab.getPosition()) {
                    case 0:
                        mSelectedTab = 0;
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                EventBus.getDefault().post(new SeriousGrabEntity());

                            }
                        }.start();
                        break;
                    case 1:
                        mSelectedTab = 1;
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                EventBus.getDefault().post(new NormalGrabEntity());
                            }
                        }.start();
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Example with three tabs and pos 1: tab 1 becomes 14sp in "#019fd9", and tabs 0 and 2 become
     * 13sp in font_color_777. Every tab must already have the custom view set in intComponent.
     */
    private void setupBottomButton(int pos) {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab v = mTabLayout.getTabAt(i);
            View customView = v.getCustomView();
            TextView tv = (TextView) customView.findViewById(R.id.bottom_button_name);
            if (i == pos) {
                tv.setTextSize(14);
                tv.setTextColor(Color.parseColor("#019fd9"));
            } else {
                tv.setTextSize(13);
                tv.setTextColor(ContextCompat.getColor(getActivity(), mBottomButtonColor[1]));
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        tab.setIcon(R.mipmap.grab_unselected);//默认图
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check makes registration happen only on the first onStart, because EventBus
        // throws if the same subscriber registers twice.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GrabOrderRefreshEntity event) {//紧急 日常
        switch (loginEntityByString.getModules().getRepairType()) {
            case 2:
                switch (mSelectedTab) {
                    case 0:
                        EventBus.getDefault().post(new MultiGrabOrderEntity());
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                switch (mSelectedTab) {
                    case 0:
                        EventBus.getDefault().post(new SeriousGrabEntity());
                        break;
                    case 1:
                        EventBus.getDefault().post(new NormalGrabEntity());
                        break;
                    case 2:
                        EventBus.getDefault().post(new MultiGrabOrderEntity());
                        break;
                    default:
                        break;
                }
                break;
            default:
                switch (mSelectedTab) {
                    case 0:
                        EventBus.getDefault().post(new SeriousGrabEntity());
                        break;
                    case 1:
                        EventBus.getDefault().post(new NormalGrabEntity());
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    //处理非紧急工单
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NormalRefreshOrderEntity event) {//日常服务
        // Selecting tab 1 runs onTabSelected, which posts NormalGrabEntity after the delay; if tab
        // 1 is already selected, TabLayout reports a reselect instead, which does nothing. Tab 1
        // exists only when the repair type is not 2.
        mTabLayout.getTabAt(1).select();
        LogUtil.e("NormalRefreshOrderEntity");
    }

    //处理紧急工单
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SeriousRefreshOrderEntity event) {//紧急服务
        // Same pattern for tab 0: if the tab changes, onTabSelected posts SeriousGrabEntity, or
        // MultiGrabOrderEntity when the repair type is 2.
        mTabLayout.getTabAt(0).select();
        LogUtil.e("SeriousRefreshOrderEntity");
    }

    //处理非紧急工单
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClickNormalRefreshOrderEntity event) {//日常服务
        // The click-triggered variant behaves exactly like the NormalRefreshOrderEntity handler
        // above, including the log text.
        mTabLayout.getTabAt(1).select();
        LogUtil.e("NormalRefreshOrderEntity");
    }

    //处理紧急工单
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClickSeriousRefreshOrderEntity event) {//紧急服务
        // The click-triggered variant behaves exactly like the SeriousRefreshOrderEntity handler.
        mTabLayout.getTabAt(0).select();
        LogUtil.e("SeriousRefreshOrderEntity");
    }

    //处理服务人员显示工单数（紧急和日常）
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GrabOrderEntity event) {

        // Roles 2 through 5 keep their labels unchanged; every other role gets counts written into
        // the first two tab labels.
        switch (MyApplication.workerRole) {
            case 2:
            case 3:
            case 4:
            case 5:
                break;
            default:
                // Example: with counts 4 and 7, the labels become "紧急 (4)" and "日常 (7)". Tabs 0
                // and 1 must both exist with custom views.
                TextView tvUrgency = (TextView) mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.bottom_button_name);
                TextView tvEveryDay = (TextView) mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.bottom_button_name);
                if (tvUrgency != null)
                    tvUrgency.setText("紧急 (" + event.getUrgencyCount() + ")");
                if (tvEveryDay != null)
                    tvEveryDay.setText("日常 (" + event.getEveryDayCount() + ")");
                break;
        }

    }


    /**
     * Serves the prebuilt page list and also builds each tab's custom label view according to
     * repairType.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mFragmentList;

        public SectionsPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            mFragmentList = fragmentList;
        }

        public View getTabView(int pos) {
            // The view is inflated with the application context and no parent, so it is a detached
            // view for TabLayout to host.
            View v = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.grab_indactor_copy, null);
            TextView tv = (TextView) v.findViewById(R.id.bottom_button_name);
            switch (repairType) {
                case 2:
                    if (pos == 0) {
                        // With repair type 2 the whole TabLayout is hidden, leaving the single
                        // page on screen without a tab strip.
                        mTabLayout.setVisibility(View.GONE);
                        tv.setText("秩序、环境、客服类工单");
                        tv.setTextColor(ContextCompat.getColor(getActivity(), mBottomButtonColor[1]));
                        tv.setTextSize(13);
                    }
                    break;
                case 3:
                    // With repair type 3, position 0 starts highlighted and the other two
                    // positions start in the unselected style.
                    mTabLayout.setVisibility(View.VISIBLE);
                    if (pos == 0) {
                        tv.setText(mBottomButtonManagerName[0]);
                        tv.setTextColor(Color.parseColor("#019fd9"));
                        tv.setTextSize(14);
                    }
                    if (pos == 1) {
                        tv.setText(mBottomButtonManagerName[1]);
                        tv.setTextColor(ContextCompat.getColor(getActivity(), mBottomButtonColor[1]));
                        tv.setTextSize(13);
                    }
                    if (pos == 2) {
                        tv.setText(mBottomButtonManagerName[2]);
                        tv.setTextColor(ContextCompat.getColor(getActivity(), mBottomButtonColor[1]));
                        tv.setTextSize(13);
                    }
                    break;
                default:
                    if (pos == 0) {
                        // Default mode: tab 0 starts highlighted with a zero count, and tab 1
                        // starts unselected.
                        mTabLayout.setVisibility(View.VISIBLE);
                        tv.setText(mBottomButtonName[0]);
                        tv.setTextColor(Color.parseColor("#019fd9"));
                        tv.setTextSize(14);
                    }
    
                    if (pos == 1) {
                        tv.setText(mBottomButtonName[1]);
                        tv.setTextColor(ContextCompat.getColor(getActivity(), mBottomButtonColor[1]));
                        tv.setTextSize(13);
                    }
                    break;
            }

            return v;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in onViewCreated rather than a new one.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

    }
}
