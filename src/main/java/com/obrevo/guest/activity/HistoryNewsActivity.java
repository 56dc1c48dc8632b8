/*
 * Shows historical work orders in two tabs, self-inspection and inspection, built from one
 * fragment each inside a ViewPager driven by a TabLayout. onCreate binds the views first, then
 * attaches click listeners, then builds the fragments and adapter. The back button closes the
 * screen, and the not-uploaded label opens NotUploadedActivity.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.adapter.MyOrderMainAdapter;
import com.obrevo.guest.fragment.InspectorFragment;
import com.obrevo.guest.fragment.SelfExaminationSheetFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * HistoryNewsActivity 功能描述：
 * 历史消息
 */

public class HistoryNewsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled in initData in the same order as the workType titles. Both are handed together to
     * MyOrderMainAdapter.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles, one per fragment. The first names the self-inspection fragment and the second
     * the inspection fragment.
     */
    private String[] workType = {"自检工单", "巡检工单"};

    private ImageView mIv_history_news_back;
    private TabLayout mTl_history_news;
    private ViewPager mVp_history_news;
    private TextView mTv_not_uploaded;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_news);
        // Must run before initListener and initData, which dereference the view fields bound here.
        bindViews();
        initListener();
        initData();
    }

    private void initData() {
        fragments.add(new SelfExaminationSheetFragment());
        fragments.add(new InspectorFragment());

        MyOrderMainAdapter myOrderMainAdapter = new MyOrderMainAdapter(getSupportFragmentManager(), fragments, workType);
        mVp_history_news.setAdapter(myOrderMainAdapter);
        // Called after setAdapter, so the tabs are built from the pages the adapter already holds.
        mTl_history_news.setupWithViewPager(mVp_history_news);
        mTl_history_news.setTabMode(TabLayout.MODE_FIXED);

    }

    private void initListener() {
        mTv_not_uploaded.setOnClickListener(this);
        mIv_history_news_back.setOnClickListener(this);
    }

    private void bindViews() {
        mIv_history_news_back = (ImageView) findViewById(R.id.iv_history_news_back);
        mTl_history_news = (TabLayout) findViewById(R.id.tl_history_news);
        mVp_history_news = (ViewPager) findViewById(R.id.vp_history_news);
        mTv_not_uploaded = (TextView) findViewById(R.id.tv_not_uploaded);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_history_news_back:
                finish();
                break;
            case R.id.tv_not_uploaded:
                startActivity(new Intent(HistoryNewsActivity.this, NotUploadedActivity.class));
                break;
            default:
                break;
        }
    }
}
