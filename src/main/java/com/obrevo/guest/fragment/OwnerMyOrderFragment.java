/*
 * Hosts four order-status pages in a ViewPager tied to a TabLayout whose tabs use custom label
 * views. Selecting a tab restyles every label, moves the pager and, from a short-lived background
 * thread, posts that page's refresh event on the default EventBus after 500 ms. Events from
 * elsewhere switch tabs through select(), so they take the same path. An OwnerMyOrderListEntity
 * result rewrites the four label counts and forwards its status as a LoginStatusEntity. The
 * injected mTabLayout and mViewPager must be set before onViewCreated runs init. EventBus is
 * registered once in onStart and released in onDestroy.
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

@ContentView(R.layout.fragment_other_order)
public class OwnerMyOrderFragment extends BaseFragment implements TabLayout.OnTabSelectedListener{

    /**
     * Tab positions; they match the order in which intComponent adds the pages to fragList, so
     * position N shows page N.
     */
    private static final int TAB_UNREPAIR = 0;
    private static final int TAB_REPAIRING = 1;
    private static final int TAB_UNEVALUATE =2;
    private static final int TAB_REPAIRED = 3;
    /**
     * Initial label text per tab position, each with a zero count; getTabView reads it and the
     * OwnerMyOrderListEntity handler later overwrites the labels with real counts in a slightly
     * different format.
     */
    private String[] mBottomButtonName = new String[]{"待处理(0)", "处理中(0)", "待评价(0)","已完成(0)"};
    /**
     * Color resources; index 1 is the unselected-label color used by setupBottomButton and
     * getTabView.
     */
    private int[] mBottomButtonColor = new int[]{R.color.appTheme, R.color.font_color_777};
    private int mCurrentFragment;//用于计数tab的当前位置;
    @ViewInject(R.id.act_main_tablayout_tabs)
    private TabLayout mTabLayout;
    @ViewInject(R.id.act_main_viewpager_container)
    private ViewPager mViewPager;
    /**
     * Page instances created in intComponent; the adapter's getItem returns these same objects.
     */
    private OwnerMyUnRepairFragment mUnRepairFragment;
    private OwnerMyRepairingFragment mRepairingFragment;
    private OwnerUnEvaluateFragment mOwnerUnEvaluateFragment;
    private OwnerMyRepairedFragment mRepairedFragment;

    /**
     * Set on the first onStart; a non-null value means this fragment is registered.
     */
    private EventBus mEventBus;
    private SectionsPagerAdapter mSectionsPagerAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        init();
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * 初始化
     */
    private void init() {
        // intComponent must run first, since registerListener and every later callback use the
        // tabs and custom views it sets up.
        intComponent();//初始化组件
        registerListener();//注册监听
    }


    /**
     * 初始化组件
     */

    private void intComponent() {
        List <Fragment> fragList = new ArrayList <>();
        mUnRepairFragment = new OwnerMyUnRepairFragment();
        mRepairingFragment = new OwnerMyRepairingFragment();
        mOwnerUnEvaluateFragment = new OwnerUnEvaluateFragment();
        mRepairedFragment = new OwnerMyRepairedFragment();

        fragList.add(mUnRepairFragment);
        fragList.add(mRepairingFragment);
        fragList.add(mOwnerUnEvaluateFragment);
        fragList.add(mRepairedFragment);
        // The child FragmentManager ties the four pages to this fragment rather than to the
        // activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager(),fragList);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // setupWithViewPager creates one tab per adapter page, four here, with default views that
        // the loop below replaces.
        mTabLayout.setupWithViewPager(mViewPager);

        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                // Each tab gets a freshly inflated label; setupBottomButton and the count handler
                // later look up bottom_button_name inside these views, so they rely on this loop
                // having run.
                tab.setCustomView(mSectionsPagerAdapter.getTabView(i));
            }
        }

        // Marks the first label selected. registerListener runs after this, so the initial
        // selection of tab 0 does not reach onTabSelected and posts no refresh event.
        mTabLayout.getTabAt(TAB_UNREPAIR).getCustomView().setSelected(true);
    }

    /**
     * 注册监听器
     */
    private void registerListener() {
        // From here on, every tab change, whether from a tap, a pager swipe or an event handler's
        // select(), goes through onTabSelected.
        mTabLayout.setOnTabSelectedListener(this);
    }

    /**
     * 选中时的回调
     * @param tab Selected tab.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        tab.getPosition();
        // Restyle the labels first, then move the pager so the shown page matches the tab.
        setupBottomButton(tab.getPosition());
        mViewPager.setCurrentItem(tab.getPosition());
        switch (tab.getPosition()) {
            case TAB_UNREPAIR:
                // The post happens on a new thread after a 500 ms sleep, so this callback returns
                // at once; EventBus still delivers to ThreadMode.MAIN subscribers, such as the
                // page handlers, on the main thread. If the sleep is interrupted the event is
                // never posted.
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
                mCurrentFragment = TAB_UNEVALUATE;
                break;
            // For example, choosing tab 3 leads, about 500 ms later, to OwnerMyRepairedFragment
            // resetting to page 1 and reloading its list in its RepairedRefreshEntity handler.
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
                mCurrentFragment = TAB_REPAIRED;
                break;
        }
    }

    /**
     * Walks every tab's custom view. The label at position gets the selected style (13 sp, fixed
     * color literal); the rest get 12 sp in the unselected color. It throws if any tab lacks a
     * custom view, so it needs intComponent to have run.
     */
    private void setupBottomButton(int position) {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            View view = mTabLayout.getTabAt(i).getCustomView();
            ImageView image = view.findViewById(R.id.bottom_button_image);
            TextView name = view.findViewById(R.id.bottom_button_name);
            if (i == position) {
                name.setTextSize(13);
                name.setTextColor(Color.parseColor("#019fd9"));
            } else {
                name.setTextSize(12);
                name.setTextColor(getResources().getColor(mBottomButtonColor[1]));
            }
        }
    }

    /**
     * Gives the tab being left a fixed icon; the label styling is handled by setupBottomButton
     * when the new tab is selected.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        tab.setIcon(R.mipmap.grab_unselected);
    }

    /**
     * Reselecting the current tab does nothing, so an event handler's select() on the already
     * selected tab posts no refresh.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }




    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment starts, so the null check prevents a second
        // registration, which EventBus rejects with an exception.
        if (mEventBus == null){
            mEventBus = EventBus.getDefault();//获取EventBus的实例
            mEventBus.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters only if onStart registered it.
        if(mEventBus!=null){
            mEventBus.unregister(this);
        }
    }

    /**
     * 收到事件后切换到对应的tab
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OwnerGrabSheetEntity onwerOrderStatusEntity) {
        // select() goes through onTabSelected, which also posts that page's refresh event.
        mTabLayout.getTabAt(TAB_REPAIRING).select();
    }

    /**
     * Switches to the to-be-evaluated tab. If that tab is already selected, select() only reaches
     * onTabReselected and no refresh is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommitEntity commitEntity) {
        mTabLayout.getTabAt(TAB_UNEVALUATE).select();

    }

    /**
     * Switches to the first tab, the one still to be handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JumpOrderEntity jumpOrderEntity){
        mTabLayout.getTabAt(TAB_UNREPAIR).select();
    }

    /**
     * Goes to TAB_UNEVALUATE, the same as CommitEntity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OwenerOrderCommitEntity owenerOrderCommitEntity){
        mTabLayout.getTabAt(TAB_UNEVALUATE).select();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseOrderEntity closeOrderEntity){
        mTabLayout.getTabAt(TAB_UNEVALUATE).select();
    }

    /**
     * Receives the list result that a page posts after each successful request and writes the four
     * totals into the tab labels. Any total above 99 is shown as an ellipsis: an uncount of 7
     * gives 待处理 (7), while 120 gives 待处理 (...). getData() is dereferenced without a check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OwnerMyOrderListEntity orderListEntity){
        // The labels are looked up again on each event, in the custom views set in intComponent.
        TextView tvFir = mTabLayout.getTabAt(TAB_UNREPAIR).getCustomView().findViewById(R.id.bottom_button_name);
        TextView tvSec = mTabLayout.getTabAt(TAB_REPAIRING).getCustomView().findViewById(R.id.bottom_button_name);
        TextView tvTir = mTabLayout.getTabAt(TAB_UNEVALUATE).getCustomView().findViewById(R.id.bottom_button_name);
        TextView tvFour = mTabLayout.getTabAt(TAB_REPAIRED).getCustomView().findViewById(R.id.bottom_button_name);
        if (orderListEntity.getData().getUncount()>99){
            tvFir.setText("待处理 (...)" );
        }else {
            tvFir.setText("待处理 ("+orderListEntity.getData().getUncount()+")" );
        }
        if (orderListEntity.getData().getServicecount()>99){
            tvSec.setText("处理中 (...)" );
        }else {
            tvSec.setText("处理中 ("+orderListEntity.getData().getServicecount()+")" );
        }
        if (orderListEntity.getData().getUnevaluate()>99){
            tvTir.setText("待评价 (...)" );
        }else {
            tvTir.setText("待评价 ("+orderListEntity.getData().getUnevaluate()+")" );
        }
        if (orderListEntity.getData().getFinishcount()>99){
            tvFour.setText("已完成 (...)" );
        }else {
            tvFour.setText("已完成 ("+orderListEntity.getData().getFinishcount()+")" );
        }

        // Passes the status from the same response on as a LoginStatusEntity for other
        // subscribers.
        LoginStatusEntity loginStatusEntity = new LoginStatusEntity();
        loginStatusEntity.setStatus(orderListEntity.getData().getStatus());
        EventBus.getDefault().post(loginStatusEntity);
    }


/*--------------------------------------------------BottomTabLayout---------------------------------------------------------------------*/

    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Holds the list passed in, not a copy, so the pages are the instances created in
         * intComponent.
         */
        private List<Fragment> mFragmentList;

        public SectionsPagerAdapter(FragmentManager fm,List<Fragment> mFragmentList) {
            super(fm);
            this.mFragmentList = mFragmentList;
        }

        /**
         * Inflates a fresh label view per tab. Position 0 is styled as selected to match the tab
         * selected in intComponent.
         */
        public View getTabView(int position) {
            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied; the result becomes a tab's custom view.
            View view = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.grab_indactor_copy, null);
            new ArrayList <>();
            TextView name = view.findViewById(R.id.bottom_button_name);
            ImageView image = view.findViewById(R.id.bottom_button_image);
            // Position 0 gets the selected style and the others the unselected one; a position
            // outside 0 to 3 returns the view with its label text unset.
            if (position == 0) {
                name.setText(mBottomButtonName[0]);
                name.setTextColor(Color.parseColor("#019fd9"));
                name.setTextSize(13);
            }
            if (position == 1) {
                name.setText(mBottomButtonName[1]);
                name.setTextColor(getResources().getColor(mBottomButtonColor[1]));
                name.setTextSize(12);
            }
            if (position == 2) {
                name.setText(mBottomButtonName[2]);
                name.setTextColor(getResources().getColor(mBottomButtonColor[1]));
                name.setTextSize(12);
            }
            if (position == 3) {
                name.setText(mBottomButtonName[3]);
                name.setTextColor(getResources().getColor(mBottomButtonColor[1]));
                name.setTextSize(12);
            }
            return view;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance, never a new one, so each page keeps its fields and its
            // EventBus registration.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Because super is not called, FragmentStatePagerAdapter never removes a page fragment
         * when it leaves the pager's range, so all four pages stay alive and subscribed.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //默认不释放
        }


    }

}
