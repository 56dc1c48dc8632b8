/*
 * Hosts two tab fragments, home and "my", in one container. showFragment hides every fragment
 * already created, then adds the chosen one the first time it is shown and only shows it
 * afterwards. Each fragment is created once and reused, so its state survives tab switches. The
 * home tab is shown when the activity is created.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.obrevo.guest.R;
import com.obrevo.guest.fragment.HomeFragment;
import com.obrevo.guest.fragment.MyFragment;
import com.obrevo.guest.web.CommonActivity;

/**
 * 功能：新主页
 */

public class NewMainActivity extends BaseActivity implements View.OnClickListener {
    public FragmentManager fragmentManager;
    private int mCurrentTab = 0;
    private static final int TAB0 = 0;
    private static final int TAB1 = 1;

    private HomeFragment mHomeFragment;
    private MyFragment mMyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        initFragment();
    }

    //隐藏Fragment
    public void hideFragment(FragmentTransaction ft) {
        //如果不为空，就先隐藏起来
        if (mHomeFragment != null) {
            // Only created fragments are hidden; one that was never shown is null and is skipped.
            ft.hide(mHomeFragment);
        }
        if (mMyFragment != null) {
            ft.hide(mMyFragment);
        }
        if (mMyFragment != null) {
            ft.hide(mMyFragment);
        }
    }

    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        // Home is the first tab shown, so it is created and added here.
        showFragment(TAB0);
    }

    //显示相应的Fragment
    public void showFragment(int position) {
        //开启事务
        FragmentTransaction ft = fragmentManager.beginTransaction();
        //隐藏所有的Fragment
        hideFragment(ft);
        switch (position) {
            case TAB0:
                // The fragment is created and added to the container on its first show; later
                // calls only show the existing instance.
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                    ft.add(R.id.act_new_main_fragment_container, mHomeFragment);
                } else {
                    ft.show(mHomeFragment);
                }
                break;
            case TAB1:
                if (mMyFragment == null) {
                    mMyFragment = new MyFragment();
                    ft.add(R.id.act_new_main_fragment_container, mMyFragment);
                } else {
                    ft.show(mMyFragment);
                }
                break;
            default:
                break;
        }
        // This commit still goes through after the activity state has been saved, at the cost of
        // the change possibly being lost if the state is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This view opens CommonActivity.
            case R.id.frag_home_ll_location:
                Intent i = new Intent(this, CommonActivity.class);
                startActivity(i);
                break;
        }
    }
}
