/*
 * Shows share records in two tabs, paid and unpaid, with each tab a child fragment in a ViewPager
 * linked to a TabLayout. onCreateView finds the views, builds both child fragments, sets the back
 * listener and then attaches the pager adapter. The adapter is given the child fragment manager,
 * the fragment list and the titles array. Tapping the back row starts LifePlannerMainActivity with
 * a checkId extra.
 */
package com.obrevo.guest.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obrevo.guest.R;
import com.obrevo.guest.activity.LifePlannerMainActivity;
import com.obrevo.guest.adapter.ShareRecordFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/*
 * 分享记录页
 *
 * */
public class ShareFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout mLLShareBack;
    private View mView;
    private TabLayout mFrag_share_tl_tablayout;
    private ViewPager mFrag_share_vp_viewpager;
    /**
     * The titles are matched to mFragmentList by index: index 0 is the paid tab and index 1 is the
     * unpaid tab.
     */
    private String[] mTabLayoutTitle = {"已付款", "待付款"};
    private ShareHadPaidFragment mShareHadPaidFragment;
    private SharedUnPayFragment mShareUnPayFragment;
    /**
     * The list is cleared before it is filled, so a recreated view still holds exactly two
     * fragments.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private ShareRecordFragmentAdapter mShareRecordFragmentAdapter;

    public ShareFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //初始化视图
        mView = inflater.inflate(R.layout.fragment_share, container, false);
        //初始化组件
        initComponent();
        //初始化Fragment
        initFragment();
        //初始化Listener
        initListener();
        //布局视图
        initTabLayout();
        return mView;
    }

    /**
     * 初始化组件
     */
    private void initComponent() {
        //返回文字和返回箭头
        mLLShareBack = mView.findViewById(R.id.frag_share_ll_back);
        // 初始化分享记录页的切换按钮
        mFrag_share_tl_tablayout = mView.findViewById(R.id.frag_share_tl_tablayout);
        // view_page
        mFrag_share_vp_viewpager = mView.findViewById(R.id.frag_share_vp_viewpager);

    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        // 已付款
        mShareHadPaidFragment = new ShareHadPaidFragment();
        //待付款
        mShareUnPayFragment = new SharedUnPayFragment();
        //将两个Fragment放进viewPagerFragmentList
        mFragmentList.clear();
        // The order in which the fragments are added sets their tab positions and must match
        // mTabLayoutTitle.
        mFragmentList.add(mShareHadPaidFragment);
        mFragmentList.add(mShareUnPayFragment);
    }


    /**
     * tabLayout相关布局设置,及viewPager 设置相关适配器
     */
    private void initTabLayout() {
        //ShareRecord适配器
        mShareRecordFragmentAdapter = new ShareRecordFragmentAdapter(getChildFragmentManager(), mFragmentList, mTabLayoutTitle);
        //view_page 设置适配器
        mFrag_share_vp_viewpager.setAdapter(mShareRecordFragmentAdapter);
        //绑定小标题
        mFrag_share_tl_tablayout.setupWithViewPager(mFrag_share_vp_viewpager);
        //设置小标题模式
        mFrag_share_tl_tablayout.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * 初始化Listener
     */
    private void initListener() {
        //设置Listener事件
        mLLShareBack.setOnClickListener(this);
    }

    /**
     * Click事件回调
     */
    @Override
    public void onClick(View v) {
        // Only the back row registers this listener, so every click here is on that row. The
        // checkId extra carries the id of the recommend radio button.
        Intent intentMain = new Intent(getActivity(), LifePlannerMainActivity.class);
        intentMain.putExtra("checkId", R.id.act_life_rb_recommend);
        startActivity(intentMain);
    }
}
