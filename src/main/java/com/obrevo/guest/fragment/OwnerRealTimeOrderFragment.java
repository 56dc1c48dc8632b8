/*
 * Shows two order-list pages in a ViewPager tied to a TabLayout whose tabs use custom label views,
 * and keeps tab, page and labels in step. onViewCreated builds the pager, then gives each tab a
 * custom view, then hooks tab selection. Selecting a tab restyles the labels, moves the pager,
 * records mSelectedTab and, about 500 ms later from a background thread, posts that tab's grab
 * entity on EventBus. Incoming EventBus events either select a tab, re-post the grab entity for
 * mSelectedTab, or write order counts into the labels.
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
import com.obrevo.guest.entity.GrabOrderRefreshEntity;
import com.obrevo.guest.entity.LoginEntity;
import com.obrevo.guest.entity.NormalGrabEntity;
import com.obrevo.guest.entity.NormalRefreshOrderEntity;
import com.obrevo.guest.entity.OwnerOrderListEntity;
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

@ContentView(R.layout.fragment_owenr_real_time_order)
public class OwnerRealTimeOrderFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {
    @ViewInject(R.id.owenr_real_time_order_tablayout_tab)
    private TabLayout mTabLayout;
    @ViewInject(R.id.owenr_real_time_order_viewpager)
    private ViewPager mViewPager;

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private OwnerJJOrderFragment mOwnerJJOrderFragment;
    private OwenrRCOrderFragment mOwenrRCOrderFragment;
    private NormalGrabFragment mNormalGrabFragment;
    private SeriousGrabFragment mSeriousGrabFragment;
    private MultiGrabFragment mMultiGrabFragment;

    /**
     * Only the first two entries are used, by getTabView for positions 0 and 1, since the pager
     * has only two pages.
     */
    private String[] mBottomButtonName = {"紧急(0)", "日常(0)", "其它(0)"};
    private String[] mBottomButtonManagerName = {"紧急", "日常", "其它"};
    /**
     * Index 1 is the unselected label colour used by getTabView and setupBottomButton; the
     * selected colour is a hex string written inline instead.
     */
    private int[] mBottomButtonColor = {R.color.appTheme, R.color.font_color_777};

    private static final int TAB_0 = 0;
    private static final int TAB_1 = 1;
    private static final int TAB_2 = 2;

    private EventBus mEventBus;
    /**
     * Set only in onTabSelected, to 0 or 1, and read by the GrabOrderRefreshEntity handler; it
     * starts at 0 to match the tab marked selected in intComponent.
     */
    private int mSelectedTab = 0;
    private LoginEntity loginEntityByString;
    private int repairType;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        List<Fragment> fragmentList = new ArrayList<>();

        mOwnerJJOrderFragment = new OwnerJJOrderFragment();
        mOwenrRCOrderFragment = new OwenrRCOrderFragment();

        // Only a role of -1 leads to refreshLoginInfo; the role is not read again here, so the
        // pages below are built either way.
        int workerRole = MyApplication.workerRole;
        if(workerRole == -1){
            SharedPerferenceUtil.refreshLoginInfo(getActivity());
        }

        // List order fixes the positions: OwnerJJOrderFragment is page and tab 0,
        // OwenrRCOrderFragment page and tab 1.
        fragmentList.add(mOwnerJJOrderFragment);
        fragmentList.add(mOwenrRCOrderFragment);
        // The pages are added through this fragment's child FragmentManager, so they follow this
        // fragment's lifecycle.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager(), fragmentList);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Creates one tab per adapter page, so two tabs; this must come before intComponent, which
        // walks these tabs to set their custom views.
        mTabLayout.setupWithViewPager(mViewPager);

        // Must run before any tab is selected, because setupBottomButton and the count handler
        // read each tab's custom view.
        intComponent();
        registerListener();

        super.onViewCreated(view, savedInstanceState);
    }

    /*
     *@描述  初始化设置
     */
    private void intComponent(){
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(mSectionsPagerAdapter.getTabView(i));
            }
        }

        // Marking the view selected only changes how it is drawn and does not call onTabSelected,
        // so no grab entity is posted for the first tab.
        mTabLayout.getTabAt(0).getCustomView().setSelected(true);
    }

    /*
     *@描述  监听器注册
     */
    private void registerListener(){
        mTabLayout.setOnTabSelectedListener(this);
    }

    /**
     * Called when a tab enters the selected state.
     *
     * @param tab The tab that was selected
     */
    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        int tabLayoutPosition = tab.getPosition();
        // Labels are restyled first, then the pager moves; when selection came from select() in an
        // event handler, setCurrentItem is what brings up the matching page.
        setupBottomButton(tab.getPosition());
        mViewPager.setCurrentItem(tab.getPosition());

        switch (tabLayoutPosition){
            case TAB_0:
                mSelectedTab = 0;
                // The post comes from a new thread after a sleep of about 500 ms, so it arrives
                // after the tab switch has returned; an interrupt is only printed and the entity
                // is still posted, and ThreadMode.MAIN subscribers receive it on the main thread.
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        try{
                            sleep(500);
                        }catch (InterruptedException e){
                            e.printStackTrace();
                        }

                        EventBus.getDefault().post(new SeriousGrabEntity());
                    }
                }.start();
                break;

            case TAB_1:
                mSelectedTab = 1;
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        try{
                            sleep(500);
                        }catch (InterruptedException e){
                            e.printStackTrace();
                        }

                        EventBus.getDefault().post(new NormalGrabEntity());
                    }
                }.start();
                break;

            case TAB_2:
                break;

            default:
                break;
        }
    }

    /**
     * Called when a tab exits the selected state.
     *
     * @param tab The tab that was unselected
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Runs for the tab that lost selection, before onTabSelected runs for the new one, and
        // only changes that tab's icon.
        tab.setIcon(R.mipmap.grab_unselected);
    }

    /**
     * Called when a tab that is already selected is chosen again by the user. Some applications
     * may use this action to return to the top level of a category.
     *
     * @param tab The tab that was reselected.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * tabLayout 底部 button设置选中状态
     */
    private void setupBottomButton(int position){
        // Requires every tab to carry the custom view from intComponent with a bottom_button_name
        // label; the chosen tab gets 14sp and the blue hex colour, the others 13sp and
        // mBottomButtonColor[1], e.g. position 1 makes tab 1 14sp and tab 0 13sp.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            TextView tv_name = (TextView)tab.getCustomView().findViewById(R.id.bottom_button_name);
            if(i == position){
                tv_name.setTextSize(14);
                tv_name.setTextColor(Color.parseColor("#019fd9"));
            }else {
                tv_name.setTextSize(13);
                tv_name.setTextColor(ContextCompat.getColor(tv_name.getContext(), mBottomButtonColor[1]));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The null check registers only on the first start; since unregistering waits for
        // onDestroy, events still arrive while the fragment is stopped.
        if (mEventBus == null) {
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mEventBus != null){
            mEventBus.unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GrabOrderRefreshEntity entity){
        // Re-posts at once, on the main thread, the grab entity for the last tab chosen through
        // onTabSelected.
        switch (mSelectedTab){
            case TAB_0:
                EventBus.getDefault().post(new SeriousGrabEntity());
                break;

            case TAB_1:
                EventBus.getDefault().post(new NormalGrabEntity());
                break;

            case TAB_2:
                break;

            default:
                break;
        }
    }

    /*
     *@描述  切换到日常标签
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NormalRefreshOrderEntity entity){
        // select() calls onTabSelected only when tab 1 is not already selected; a repeat event
        // reaches the empty onTabReselected, so no NormalGrabEntity is posted.
        mTabLayout.getTabAt(1).select();
        LogUtil.e("NormalRefreshOrderEntity");
    }

    /*
     *@描述  切换到紧急标签
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SeriousRefreshOrderEntity entity){
        // As with tab 1, nothing is posted when tab 0 is already selected.
        mTabLayout.getTabAt(0).select();
        LogUtil.e("SeriousRefreshOrderEntity");
    }

    /*
     *@描述  用户点击日常后切换到日常标签
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClickNormalRefreshOrderEntity entity){
        mTabLayout.getTabAt(1).select();
        LogUtil.e("NormalRefreshOrderEntity");
    }

    /*
     *@描述  用户点击紧急后切换到紧急标签
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClickSeriousRefreshOrderEntity entity){
        mTabLayout.getTabAt(0).select();
        LogUtil.e("SeriousRefreshOrderEntity");
    }

    /*
     *@描述 通过实体的数据，设置调用接口后角标数量的设置 用于业主
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OwnerOrderListEntity entity){
        // Writes the urgent and daily counts into the labels of tabs 0 and 1; an urgency count of
        // 3 gives 紧急 (3), with a space the initial 紧急(0) lacks. The label views are null-checked,
        // but the entity, its data and its count data must be non-null.
        TextView tv_urgency = (TextView) mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.bottom_button_name);
        TextView tv_everyDay = (TextView) mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.bottom_button_name);

        if(tv_urgency != null)
            tv_urgency.setText("紧急" + " (" + entity.getData().getCountData().getUrgencyCount() + ")");

        if(tv_everyDay != null)
            tv_everyDay.setText("日常" + " (" + entity.getData().getCountData().getEveryDayCount() + ")");
    }

    /**
     * Serves a fixed list of already created fragments, so getItem returns the same instance for a
     * position every time.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter{
        private List<Fragment> mFragmentList;

        public SectionsPagerAdapter(FragmentManager fm, List<Fragment> mFragmentList) {
            super(fm);
            this.mFragmentList = mFragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * With this empty override the base implementation, which detaches the fragment, is
         * skipped, so pages stay attached once added.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object){
        }

        /*
         *@描述 设置底部的TabLayout的状态属性
         */
        public View getTabView(int position) {
            // Inflates a new label view with the application context and no parent; position 0
            // gets the selected style and also makes mTabLayout visible, position 1 the unselected
            // style, and any other position keeps the layout's own text.
            View v = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.grab_indactor_copy, null);
            TextView tv_name = (TextView)v.findViewById(R.id.bottom_button_name);
            if(position == 0) {
                mTabLayout.setVisibility(View.VISIBLE);
                tv_name.setText(mBottomButtonName[0]);
                tv_name.setTextColor(Color.parseColor("#019fd9"));
                tv_name.setTextSize(14);
            }

            if(position == 1){
                tv_name.setText(mBottomButtonName[1]);
                tv_name.setTextColor(ContextCompat.getColor(tv_name.getContext(), mBottomButtonColor[1]));
                tv_name.setTextSize(13);

            }
            return v;
        }
    }
}
