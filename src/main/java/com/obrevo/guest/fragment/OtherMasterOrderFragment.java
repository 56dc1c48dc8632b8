/*
 * Hosts four order-list pages in a ViewPager tied to a TabLayout, with each tab carrying a custom
 * view built by SectionsPagerAdapter.getTabView. Selecting a tab restyles every tab label and
 * switches the page. After 500 ms a short-lived background thread then posts a refresh event
 * chosen per tab; OtherEvaluatedMasterFragment reloads on OtherRepairedRefreshEntity. The fragment
 * also subscribes to OwnerMyOrderListEntity, which OtherEvaluatedMasterFragment posts after each
 * code-0 reply, and rewrites the four tab labels with the counts it carries. init uses mTabLayout
 * and mViewPager at once, so those annotated fields must be injected before onViewCreated runs.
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
import com.obrevo.guest.entity.OtherRepairedRefreshEntity;
import com.obrevo.guest.entity.OtherRepairingRefreshEntity;
import com.obrevo.guest.entity.OtherUnrepairRefreshEntity;
import com.obrevo.guest.entity.OwnerMyOrderListEntity;
import com.obrevo.guest.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_other_order)
public class OtherMasterOrderFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {
    /**
     * Tab indices, matching the order in which the pages are added to the adapter list in
     * intComponent.
     */
    private static final int TAB_UNREPAIR = 0;//未维修
    private static final int TAB_REPAIRING = 1;//维修中
    private static final int TAB_EVALUATE = 2;//待评价
    private static final int TAB_REPAIRED = 3;//已完成

    /**
     * Index of the last tab selected, written in onTabSelected.
     */
    private int mCurrentFragment;

    private EventBus mEventBus;

    @ViewInject(R.id.act_main_tablayout_tabs)
    private TabLayout mTabLayout;

    @ViewInject(R.id.act_main_viewpager_container)
    private ViewPager mViewPager;

    private SectionsPagerAdapter mSectionsPagerAdapter;//适配器

    private OtherUnRepairMasterFragment mOtherUnRepairFragment;//未维修
    private OtherRepairingMasterFragment mOtherRepairingFragment;//维修中
    private OtherEvaluatedMasterFragment mOtherEvaluatedFragment;//待评价
    private OtherRepairedMasterFragment mOtherRepairedFragment;//已完成

    /**
     * Starting label texts indexed by tab position; onEventMainThread later replaces them with the
     * counts.
     */
    private String[] mBottomButtonName = new String[]{"待上门(0)", "维修中(0)", "待评价(0)", "已完成(0)"};
    /**
     * Index 1 is the text color used for unselected tab labels.
     */
    private int[] mBottomButtonColor = new int[]{R.color.appTheme, R.color.font_color_777};

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // init runs before super.onViewCreated, using the injected tab layout and pager.
        init();
        super.onViewCreated(view, savedInstanceState);
    }

    private void init() {
        intComponent();
        registerListener();
    }

    private void intComponent() {
        List<Fragment> mFragmentList = new ArrayList<>();

        mOtherUnRepairFragment = new OtherUnRepairMasterFragment();
        mOtherRepairingFragment = new OtherRepairingMasterFragment();
        mOtherEvaluatedFragment = new OtherEvaluatedMasterFragment();
        mOtherRepairedFragment = new OtherRepairedMasterFragment();

        mFragmentList.add(mOtherUnRepairFragment);
        mFragmentList.add(mOtherRepairingFragment);
        mFragmentList.add(mOtherEvaluatedFragment);
        mFragmentList.add(mOtherRepairedFragment);

        // The order of pages in this list is the tab order. setupWithViewPager creates one tab per
        // page, and the loop then replaces each tab's default view with the custom one.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(mSectionsPagerAdapter.getTabView(i));
            }
        }
        // The first tab view is marked selected at start. getTabView has already styled label 0 as
        // highlighted, because no selection callback has run at this point.
        mTabLayout.getTabAt(0).getCustomView().setSelected(true);
    }

    private void registerListener() {
        // Registered only after the custom tab views exist, since onTabSelected reads them through
        // setupBottomButton.
        mTabLayout.setOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int i = tab.getPosition();

        // The labels are restyled and the pager switched before the refresh event goes out.
        setupBottomButton(tab.getPosition());
        mViewPager.setCurrentItem(tab.getPosition());
        switch (tab.getPosition()){
            case TAB_UNREPAIR:
                // The event is posted from a new thread after 500 ms, and MAIN-mode subscribers
                // receive it on the main thread. A page whose fragment has not reached onStart by
                // then is not registered on EventBus and misses the event.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(500);
                            EventBus.getDefault().post(new OtherUnrepairRefreshEntity());
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();

                mCurrentFragment = TAB_UNREPAIR;
                LogUtil.e("[百度推送] 消息到达...");
                break;
            case TAB_REPAIRING:
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(500);
                            EventBus.getDefault().post(new OtherRepairingRefreshEntity());
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();

                mCurrentFragment = TAB_REPAIRING;

                break;
            // This tab and TAB_REPAIRED both post OtherRepairedRefreshEntity, so selecting either
            // of them reloads page 1 of OtherEvaluatedMasterFragment.
            case TAB_EVALUATE:
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(500);
                            EventBus.getDefault().post(new OtherRepairedRefreshEntity());
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();

                mCurrentFragment = TAB_EVALUATE;

                break;
            case TAB_REPAIRED:
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(500);
                            EventBus.getDefault().post(new OtherRepairedRefreshEntity());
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
     * Walks every tab's custom view. Example: selecting position 2 sets label 2 to 13sp in the
     * fixed hex color, and labels 0, 1 and 3 to 12sp in the unselected color.
     */
    private void setupBottomButton(int position) {
        for (int index = 0; index < mTabLayout.getTabCount(); index++) {
            View tabView = mTabLayout.getTabAt(index).getCustomView();
            ImageView buttonImage = (ImageView) tabView.findViewById(R.id.bottom_button_image);
            TextView buttonText = (TextView) tabView.findViewById(R.id.bottom_button_name);

            if (index == position) {
                buttonText.setTextSize(13);
                buttonText.setTextColor(Color.parseColor("#019fd9"));
            } else {
                buttonText.setTextSize(12);
                buttonText.setTextColor(getResources().getColor(mBottomButtonColor[1]));
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Sets an icon on the tab being left. The label styling is redone by setupBottomButton
        // when the new tab is selected.
        tab.setIcon(R.mipmap.grab_unselected);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check keeps a repeated onStart from registering twice; the registration lasts
        // until onDestroy.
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
     * Called on the main thread for each OwnerMyOrderListEntity posted, for example by
     * OtherEvaluatedMasterFragment after a code-0 reply. A count above 99 shows "(...)", so 120
     * becomes "(...)" while 7 becomes "(7)", and 99 still shows as a number. It reads all four
     * custom tab views, so it expects the tabs that intComponent builds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OwnerMyOrderListEntity entity){
        TextView orderTv0 = (TextView) mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.bottom_button_name);
        TextView orderTv1 = (TextView) mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.bottom_button_name);
        TextView orderTv2 = (TextView) mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.bottom_button_name);
        TextView orderTv3 = (TextView) mTabLayout.getTabAt(3).getCustomView().findViewById(R.id.bottom_button_name);

        if (entity.getData().getUncount()>99){
            orderTv0.setText("未上门 (...)");
        }else {
            orderTv0.setText("未上门 (" + entity.getData().getUncount() + ")");
        }

        if (entity.getData().getServicecount()>99){
            orderTv1.setText("维修中 (...)");
        }else {
            orderTv1.setText("维修中 (" + entity.getData().getServicecount() + ")");
        }

        if (entity.getData().getUnevaluate()>99){
            orderTv2.setText("待评价 (...)");
        }else {
            orderTv2.setText("待评价 (" + entity.getData().getUnevaluate() + ")");
        }

        if (entity.getData().getFinishcount()>99){
            orderTv3.setText("已完成 (...)");
        }else {
            orderTv3.setText("已完成 (" + entity.getData().getFinishcount() + ")");
        }
    }


    //ViewPager的adapter
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> mFragmentList;

        public SectionsPagerAdapter(FragmentManager fm, List<Fragment> mFragmentList) {
            super(fm);
            this.mFragmentList = mFragmentList;
        }

        //自定义标签按钮
        public View getTabView(int position) {
            // Builds one tab's label from mBottomButtonName. Position 0 gets the highlighted size
            // and color and every other position gets the unselected ones, which matches the first
            // tab being selected at start.
            View v = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.grab_indactor_copy, null);

            ArrayList<Integer> itemImages = new ArrayList<>();
            TextView buttonName = (TextView) v.findViewById(R.id.bottom_button_name);
            ImageView buttonImage = (ImageView) v.findViewById(R.id.bottom_button_image);

            if (position == 0) {
                buttonName.setText(mBottomButtonName[0]);
                buttonName.setTextColor(Color.parseColor("#019fd9"));
                buttonName.setTextSize(13);
            }
            if (position == 1) {
                buttonName.setText(mBottomButtonName[1]);
                buttonName.setTextColor(getResources().getColor(mBottomButtonColor[1]));
                buttonName.setTextSize(12);

            }
            if (position == 2) {
                buttonName.setText(mBottomButtonName[2]);
                buttonName.setTextColor(getResources().getColor(mBottomButtonColor[1]));
                buttonName.setTextSize(12);

            }

            if (position == 3) {
                buttonName.setText(mBottomButtonName[3]);
                buttonName.setTextColor(getResources().getColor(mBottomButtonColor[1]));
                buttonName.setTextSize(12);

            }
            return v;
        }


        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * The body is empty, so the superclass step that removes and saves a page's fragment when
         * it leaves the offscreen range does not run.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

    }
}
