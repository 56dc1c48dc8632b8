/*
 * Builds the "my orders" screen: it sets the title bar and wires the back button, then fills a
 * ViewPager with five order-list pages under a scrollable TabLayout. onCreateView runs the setup
 * in a fixed order: inflate, look up views, attach the click listener, then build the pages. The
 * back button starts LifePlannerMainActivity. The HTTP callbacks have empty bodies.
 */
package com.obrevo.guest.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.activity.LifePlannerMainActivity;
import com.obrevo.guest.adapter.MyOrderMainAdapter;
import com.obrevo.guest.http.HttpCenter;

import java.util.ArrayList;
import java.util.List;

public class LifePlannerOrderFragment extends BaseFragment implements View.OnClickListener, HttpCenter.XCallBack {

    private View view;
    private LinearLayout mAct_ll_title;
    private LinearLayout mAct_life_planner_ll_back;
    private TextView mAct_life_planner_tv_title;
    private TextView mAct_grain_collection_record;
    private ViewPager mAct_order_viewpager;

    private TabLayout mAct_order_tablayout;
    private RecyclerView mAct_rv_my_order;

    private List<Fragment> fragments=new ArrayList<>();
    /**
     * Titles pair with the pages in initData by index: the first title labels FullOrderFragment,
     * and so on through the fifth and CancellationOrderFragment, so both lists must keep the same
     * length and order.
     */
    private String[] titleDescribe={"全部","待付款","待收货","已完成","已取消"};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater,container,savedInstanceState);
    }

    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to container; the fragment framework
        // attaches the returned view.
        view=inflater.inflate(R.layout.fragment_life_planner_order,container,false);
        // bindViews must run first because initListener and initData dereference the fields it
        // fills.
        bindViews();
        initListener();
        initData();
        return view;
    }

    private void initData() {
        mAct_life_planner_tv_title.setVisibility(View.VISIBLE);
        mAct_life_planner_tv_title.setText("我的订单");
        // The record link shares this title bar layout but is hidden on this screen.
        mAct_grain_collection_record.setVisibility(View.GONE);
        // fragments is a field, so it is emptied before the five entries are added on each
        // onCreateView call.
        fragments.clear();
        fragments.add(new FullOrderFragment());
        fragments.add(new SubstitutePaymentFragment());
        fragments.add(new ReceivedOrderFragment());
        fragments.add(new CompletedOrderFragment());
        fragments.add(new CancellationOrderFragment());
        //创建adapter
        MyOrderMainAdapter adapter = new MyOrderMainAdapter(getChildFragmentManager(), fragments,titleDescribe);
        // The adapter is built on the child fragment manager, so the five pages are owned by this
        // fragment rather than by the activity.
        mAct_order_viewpager.setAdapter(adapter);
        // The tabs are generated from the adapter's pages, so this must follow setAdapter.
        mAct_order_tablayout.setupWithViewPager(mAct_order_viewpager);
        // Scrollable mode lets the five tabs extend past the screen width instead of being
        // squeezed.
        mAct_order_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    private void initListener() {
        mAct_life_planner_ll_back.setOnClickListener(this);
    }

    private void bindViews() {
        mAct_ll_title= (LinearLayout) view.findViewById(R.id.act_ll_title);
        mAct_life_planner_ll_back= (LinearLayout) view.findViewById(R.id.act_life_planner_ll_back);
        mAct_life_planner_tv_title= (TextView) view.findViewById(R.id.act_life_planner_tv_title);
        mAct_grain_collection_record= (TextView) view.findViewById(R.id.act_grain_collection_record);
        mAct_order_viewpager= (ViewPager) view.findViewById(R.id.act_order_viewpager);
        mAct_order_tablayout= (TabLayout) view.findViewById(R.id.act_order_tablayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_life_planner_ll_back:
                Intent intent=new Intent(getActivity(), LifePlannerMainActivity.class);
                // The extra "checkId" carries the resource id of the recommend radio button for
                // the started activity to read.
                intent.putExtra("checkId",R.id.act_life_rb_recommend);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String result, int requestCode) {

    }

    @Override
    public void onError(Throwable ex, int requestCode) {

    }

    @Override
    public void onCancelled(int requestCode) {

    }
}
