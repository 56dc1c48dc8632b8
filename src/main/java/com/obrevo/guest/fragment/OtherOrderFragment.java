/*
 * Hosts three child order-list fragments in a ViewPager with a TabLayout whose tabs use custom
 * inflated views. Selecting a tab restyles every tab, moves the pager, and starts a background
 * thread that waits 500 ms and then posts that tab's refresh event on the default EventBus. The
 * matching child fragment (for example OtherRepairedFragment) reacts by reloading its list. When a
 * child posts the parsed OtherOrderEntity, this fragment rewrites the count in all three tab
 * labels. The EventBus registration made in onStart stays in place until onDestroy.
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
import com.obrevo.guest.entity.OtherOrderEntity;
import com.obrevo.guest.entity.OtherRepairedRefreshEntity;
import com.obrevo.guest.entity.OtherRepairingRefreshEntity;
import com.obrevo.guest.entity.OtherUnrepairRefreshEntity;
import com.obrevo.guest.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout named here must contain the tab and pager views injected into the two fields below.
 */
@ContentView(R.layout.fragment_other_order)
public class OtherOrderFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {
    private SectionsPagerAdapter mSectionsPagerAdapter;

    @ViewInject(R.id.act_main_tablayout_tabs)
    private TabLayout mTabLayout;

    @ViewInject(R.id.act_main_viewpager_container)
    private ViewPager mViewPager;

    private EventBus mEventBus;


    /**
     * Initial tab labels with zero counts, indexed by tab position; onEventMainThread later
     * replaces the visible text with counts from the server.
     */
    private String[] mBottomButtonName = {"未上门(0)", "维修中(0)", "已完成(0)"};   // 未上门 维修中(进行中) 已完成
    /**
     * Only index 1 is read in this class, as the unselected text colour; the selected colour is a
     * hex literal in setupBottomButton and getTabView.
     */
    private int[] mBottomButtonColor = {R.color.appTheme, R.color.font_color_777};

    /**
     * Selected and unselected icons are parallel arrays indexed by tab position, so each needs an
     * entry for every tab.
     */
    private int[] mBottomButtonImageSelected= {   // 未上门(0) 维修中(进行中) 已完成
            R.mipmap.grab_selected,
            R.mipmap.order_selected,
            R.mipmap.worker_selected

    };
    private int[] mBottomButtonImageUnselected = {   // 未上门(0) 维修中(进行中) 已完成
            R.mipmap.grab_unselected,
            R.mipmap.order_unselected,
            R.mipmap.worker_unselected
    };

    /**
     * Built once and handed to the adapter, so the pager always shows these same three instances.
     */
    private OtherUnRepairFragment mOtherUnRepairFragment;
    private OtherRepairingFragment mOtherRepairingFragment;
    private OtherRepairedFragment  mOtherRepairedFragment;


    /**
     * These positions must match the order in which intComponent adds the child fragments, because
     * onTabSelected uses them to pick the refresh event.
     */
    private static final int TAB_UNREPAIR = 0;
    private static final int TAB_REPAIRING = 1;
    private static final int TAB_REPAIRED = 2;
    private int mCurrentFragment;



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // init() dereferences mTabLayout and mViewPager, so both injected views must already be
        // set when it runs ahead of the super call.
        init();
        super.onViewCreated(view, savedInstanceState);
    }

    private void init() {
        intComponent();
        registerListener();
    }

    /**
     * The adapter must be set before setupWithViewPager, which creates one tab per adapter page;
     * only then does the loop below find three tabs.
     */
    private void intComponent() {
        List<Fragment> fragmentList = new ArrayList<>();
        mOtherUnRepairFragment = new OtherUnRepairFragment();
        mOtherRepairingFragment = new OtherRepairingFragment();
        mOtherRepairedFragment = new OtherRepairedFragment();
        fragmentList.add(mOtherUnRepairFragment);
        fragmentList.add(mOtherRepairingFragment);
        fragmentList.add(mOtherRepairedFragment);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager(), fragmentList);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Each tab gets its own inflated view from getTabView, already styled for its position, in
        // place of the default tab view.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if(tab!=null)
            tab.setCustomView(mSectionsPagerAdapter.getTabView(i));
        }
        // getTabView already styled position 0 as selected; its view is also flagged selected
        // because the listener is attached later, in registerListener, so onTabSelected has not
        // run for the first tab.
        mTabLayout.getTabAt(0).getCustomView().setSelected(true);
    }



    private void registerListener() {
        mTabLayout.setOnTabSelectedListener(this);
    }

    /**
     * Example: selecting tab 2 makes its label 14sp with the selected icon, drops tabs 0 and 1 to
     * 13sp, shows page 2, and about 500 ms later posts OtherRepairedRefreshEntity, whose handler
     * in OtherRepairedFragment calls initData to request that list again.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int i=tab.getPosition();
        setupBottomButton(tab.getPosition());
        mViewPager.setCurrentItem(tab.getPosition());
        switch(tab.getPosition()){
            // The sleep and post run on a new thread, so the UI thread is not blocked; subscribers
            // declared with ThreadMode.MAIN still receive the event on the main thread. If the
            // sleep is interrupted, nothing is posted.
            case TAB_UNREPAIR: new Thread(){
                @Override
                public void run() {
                    super.run();
                    try {
                        sleep(500);
                        EventBus.getDefault().post(new OtherUnrepairRefreshEntity());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();

                mCurrentFragment = TAB_UNREPAIR;
                LogUtil.e("[百度推送] 消息到达...");
                break;
            // Same delayed post as the first case, carrying the event for the second child
            // fragment.
            case TAB_REPAIRING: new Thread(){
                @Override
                public void run() {
                    super.run();
                    try {
                        sleep(500);
                        EventBus.getDefault().post(new OtherRepairingRefreshEntity());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
                mCurrentFragment = TAB_REPAIRING;
                break;
            case TAB_REPAIRED:  new Thread(){
                @Override
                public void run() {
                    super.run();
                    try {
                        sleep(500);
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
     *
     * @param selectedPosition
     * 未上门(0)
     * 维修中(正在进行中)
     * 已完成
     */
    private void setupBottomButton(int selectedPosition) {
        // Every tab is reset, not only the old and new ones, so exactly one tab carries the
        // selected style afterwards. Tabs must already have custom views from intComponent, or
        // getCustomView returns null here.
        for (int i = 0;i<mTabLayout.getTabCount();i++){

            View view = mTabLayout.getTabAt(i).getCustomView();
            ImageView imageview = (ImageView) view.findViewById(R.id.bottom_button_image);
            TextView textView = (TextView) view.findViewById(R.id.bottom_button_name);

            if(i==selectedPosition){
                textView.setTextSize(14);
                textView.setTextColor(Color.parseColor("#019fd9"));
                imageview.setImageResource(mBottomButtonImageSelected[i]);
            }else{
                textView.setTextSize(13);
                // Unselected text takes the colour resource at index 1, while selected text uses
                // the hex literal above.
                textView.setTextColor(getResources().getColor(mBottomButtonColor[1]));
                imageview.setImageResource(mBottomButtonImageUnselected[i]);
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        tab.setIcon(R.mipmap.grab_unselected);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * An inner, non-static class, so getTabView can read the outer fragment's label and icon
     * arrays and call getActivity and getResources.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragmentList;
        public SectionsPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.mFragmentList = fragmentList;
        }
        public View getTabView(int position) {
            // Inflated with no parent, because TabLayout attaches the view once it is set as the
            // tab's custom view.
            View v = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.grab_indactor_copy, null);
            List<View> tabViewsList = new ArrayList<>();
            TextView tabTextView = (TextView) v.findViewById(R.id.bottom_button_name);
            final ImageView tabImageView = (ImageView) v.findViewById(R.id.bottom_button_image);
            // Positions 0 to 2 each get their label; position 0 starts in the selected style to
            // match the pager's first page. Any other position returns the layout without text or
            // icon set.
            if(position ==  0){
                tabTextView.setText(mBottomButtonName[0]);
                tabImageView.setImageResource(mBottomButtonImageSelected[0]);
                tabTextView.setTextColor(Color.parseColor("#019fd9"));
                tabTextView.setTextSize(14);
            }
            if(position ==  1){
                tabTextView.setText(mBottomButtonName[1]);
                tabTextView.setTextColor(getResources().getColor(mBottomButtonColor[1]));
                tabImageView.setImageResource(mBottomButtonImageUnselected[1]);
                tabTextView.setTextSize(13);
            }
            if(position ==  2){
                tabTextView.setText(mBottomButtonName[2]);
                tabTextView.setTextColor(getResources().getColor(mBottomButtonColor[1]));
                tabImageView.setImageResource(mBottomButtonImageUnselected[2]);
                tabTextView.setTextSize(13);

            }
            return v;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instances, so the adapter never creates fragments itself.
            return mFragmentList.get(position);
        }



        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * The empty body skips the base class removal, so a page that moves out of range keeps its
         * fragment instead of having it destroyed.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * ON START
     */
    @Override
    public void onStart() {
        super.onStart();
        // The null check registers only once even though onStart repeats, and unregistration waits
        // until onDestroy, so count updates still arrive while the fragment is stopped.
        if (mEventBus == null) {
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);
        }
    }

    /**
     * ON DESTROY
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
    }

    /**
     * Delivered on the main thread whenever a child fragment loads successfully. All three labels
     * are rewritten from getData() no matter which tab posted, and the new format puts a space
     * before the parenthesis. A reply without data leaves the labels as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OtherOrderEntity otherOrderEntity) {
        if (otherOrderEntity.getData() == null) {
            return;
        }
        // These lookups assume three tabs with custom views, as intComponent creates. Example: a
        // getUncount() of 4 makes the first label "未上门 (4)".
        TextView unRepair = (TextView) mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.bottom_button_name);
        TextView repairing = (TextView) mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.bottom_button_name);
        TextView repaired = (TextView) mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.bottom_button_name);
        unRepair.setText("未上门 (" + otherOrderEntity.getData().getUncount() + ")");
        repairing.setText("维修中 (" + otherOrderEntity.getData().getServicecount() + ")");
        repaired.setText("已完成 (" + otherOrderEntity.getData().getFinishcount() + ")");
    }
}
