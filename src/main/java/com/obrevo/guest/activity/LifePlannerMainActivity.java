/*
 * Shows the life planner's main screen as four tabs, each backed by a fragment inside one
 * FrameLayout. The radio group's check-change listener and onNewIntent both lead to
 * switchFragment. It hides every fragment it holds, creates and adds the chosen one under a tag on
 * first use, then shows it and commits. The tags let onCreate find fragments the system restored
 * after recreation, so they are reused rather than added a second time. onCreate always starts by
 * showing the recommend tab.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obrevo.guest.R;
import com.obrevo.guest.fragment.GranaryFragment;
import com.obrevo.guest.fragment.LifePlannerOrderFragment;
import com.obrevo.guest.fragment.LifePlannerRecommandFragment;
import com.obrevo.guest.fragment.ShareFragment;

/*
* 生活管家接单订单主页界面
* */
public class LifePlannerMainActivity extends BaseActivity {

    private FrameLayout mAct_main_fl;
    private RadioGroup mAct_main_rg;
    private RadioButton mAct_life_rb_recommend;
    private RadioButton mAct_life_rb_order;
    private RadioButton mAct_life_rb_share;
    private RadioButton mAct_life_rb_granary;

    /**
     * Each fragment field stays null until its tab is first opened or a restored copy is found by
     * tag; hiddenFragment and switchFragment treat null as not yet added.
     */
    private LifePlannerOrderFragment orderFragment;
    private LifePlannerRecommandFragment recommandFragment;
    private ShareFragment shareFragment;
    private GranaryFragment granaryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_life_planner_main);
        // Restored fragments must be looked up before setInitData runs, or switchFragment would
        // add a second recommend fragment on top of the restored one.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            recommandFragment = (LifePlannerRecommandFragment) fm.findFragmentByTag("recommend");
            orderFragment = (LifePlannerOrderFragment) fm.findFragmentByTag("order");
            shareFragment = (ShareFragment) fm.findFragmentByTag("share");
            granaryFragment = (GranaryFragment) fm.findFragmentByTag("granary");
        }
        initComponent();
        initListener();
        setInitData();

    }

    private void initListener() {
        mAct_main_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switchFragment(checkedId);
            }
        });
    }

    private void initComponent() {
        mAct_main_fl = (FrameLayout) findViewById(R.id.act_main_fl);
        mAct_main_rg = (RadioGroup) findViewById(R.id.act_main_rg);
        mAct_life_rb_recommend = (RadioButton) findViewById(R.id.act_life_rb_recommend);
        mAct_life_rb_order = (RadioButton) findViewById(R.id.act_life_rb_order);
        mAct_life_rb_share = (RadioButton) findViewById(R.id.act_life_rb_share);
        mAct_life_rb_granary = (RadioButton) findViewById(R.id.act_life_rb_granary);
    }

    private void switchFragment(int checkedId) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();

        // Hiding first keeps only one fragment visible; an id that matches no case leaves all of
        // them hidden.
        hiddenFragment(beginTransaction);//隐藏所有的fragment
        switch (checkedId) {
            case R.id.act_life_rb_recommend://推荐
                if (recommandFragment == null) {
                    recommandFragment = new LifePlannerRecommandFragment();
                    // The tag here must match the one looked up in onCreate.
                    beginTransaction.add(R.id.act_main_fl, recommandFragment, "recommend");
                }
                beginTransaction.show(recommandFragment);

                break;
            case R.id.act_life_rb_order://订单
                if (orderFragment == null) {
                    orderFragment = new LifePlannerOrderFragment();
                    beginTransaction.add(R.id.act_main_fl, orderFragment, "order");
                }
                beginTransaction.show(orderFragment);

                break;
            case R.id.act_life_rb_share://分享
                if (shareFragment == null) {
                    shareFragment = new ShareFragment();
                    beginTransaction.add(R.id.act_main_fl, shareFragment, "share");
                }

                beginTransaction.show(shareFragment);
                break;
            case R.id.act_life_rb_granary://粮仓
                if (granaryFragment == null) {
                    granaryFragment = new GranaryFragment();
                    beginTransaction.add(R.id.act_main_fl, granaryFragment, "granary");
                }

                beginTransaction.show(granaryFragment);
                break;
        }
        // One commit applies the hides, any add and the show together.
        beginTransaction.commit();

    }

    private void hiddenFragment(FragmentTransaction beginTransaction) {
        if (recommandFragment != null) {
            beginTransaction.hide(recommandFragment);
        }
        if (orderFragment != null) {
            beginTransaction.hide(orderFragment);
        }
        if (shareFragment != null) {
            beginTransaction.hide(shareFragment);
        }
        if (granaryFragment != null) {
            beginTransaction.hide(granaryFragment);
        }
    }

    /**
     * Shows the recommend fragment directly, without checking its radio button.
     */
    public void setInitData() {
        switchFragment(R.id.act_life_rb_recommend);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch may name the tab to open in the "checkId" extra, defaulting to recommend;
        // checking that button fires the listener, which calls switchFragment.
        int checkId = intent.getIntExtra("checkId", R.id.act_life_rb_recommend);
        mAct_main_rg.check(checkId);
    }
}
