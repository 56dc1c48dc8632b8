/*
 * Shows the image from its layout in a PhotoView and calls enable() on it so the view's gesture
 * handling is switched on; it holds no other state.
 */
package com.obrevo.guest.activity;

import android.os.Bundle;

import com.bm.library.PhotoView;
import com.obrevo.guest.R;

public class QAPushActivity extends BaseActivity {
    private PhotoView mPVImageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qapush);
        //初始化图片
        mPVImageView = (PhotoView)findViewById(R.id.act_push_setting_pv_image);
        mPVImageView.enable();
    }
}
