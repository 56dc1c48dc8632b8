/*
 * Shows a list of image addresses in a paging viewer, with a "current/total" counter and a close
 * button. onCreate binds the views, then initData reads the list and the starting index from the
 * intent. Only after that can initAdapter build the pager. GuidePageListener keeps the counter in
 * step as pages change.
 */
package com.obrevo.guest.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.adapter.GoodsPhotoShowAdapter;
import com.obrevo.guest.utils.ViewPagerFixed;

import java.io.Serializable;
import java.util.List;

/**
 * 图片浏览页面
 */
public class ViewPagerImageViewActivity extends BaseActivity implements View.OnClickListener {
    private ViewPagerFixed mVp_photo;
    private GoodsPhotoShowAdapter adapter;
    private Button mBtn_close;
    private TextView mTv_position_top;
    /**
     * Set in initAdapter and read by GuidePageListener. It stays 0 when no list was passed, but in
     * that case the listener is never added.
     */
    private int mTotal;
    private List<String> urls;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager_image_view);
        bindViews();
        initData();
        initListener();
        initAdapter();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        mBtn_close.setOnClickListener(this);
        mVp_photo.setOnClickListener(this);
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // With a missing or empty list nothing is set up: no adapter and no counter text.
        if (urls != null && urls.size() > 0) {
            mTotal = urls.size();
            // 初始化位置
            mTv_position_top.setText(position + 1 + "/" + mTotal);
            // 获取屏幕宽高
            DisplayMetrics metrics = new DisplayMetrics();
            // getRealMetrics gives the full display size, including system bars, and only the
            // width is handed to the adapter.
            getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int width = metrics.widthPixels;
            int hight = metrics.heightPixels;
            adapter = new GoodsPhotoShowAdapter(this, urls, width);
            mVp_photo.setAdapter(adapter);
            // 查看图片相关的操作
            mVp_photo.addOnPageChangeListener(new GuidePageListener());
            mVp_photo.setCurrentItem(position);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                finish();
                break;
        }
    }

    class GuidePageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int index, float offset, int offsetPixels) {
        }

        @Override
        public void onPageSelected(int index) {
            mTv_position_top.setText(index + 1 + "/" + mTotal);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // urlString is cast unchecked to List<String>, and position defaults to 0 when the extra
        // is absent.
        Serializable urlString = getIntent().getSerializableExtra("urlString");
        position = getIntent().getIntExtra("position", 0);
        if (urlString != null) {
            urls = (List<String>) urlString;
        }
    }

    private void bindViews() {
        mVp_photo = (ViewPagerFixed) findViewById(R.id.vp_photo);
        mBtn_close = (Button) findViewById(R.id.btn_close);
        mTv_position_top = (TextView) findViewById(R.id.tv_position_top);
    }
}
