/*
 * Plays one video whose address comes from the url intent extra, on a player view driven by the
 * GSY detail base activity. onCreate binds the views, reads the url and wires the back image, then
 * builds the player options from getGSYVideoOptionBuilder, which uses that url.
 */
package com.obrevo.guest.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.obrevo.guest.R;

/**
 * 视频播放页面
 */
public class VideoPlayActivity extends GSYBaseActivityDetail<StandardGSYVideoPlayer> implements View.OnClickListener {

    private StandardGSYVideoPlayer detailPlayer;
    private String url;
    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        // initView must run first because getDataFromPro sets the click listener on iv_back. The
        // url must also be read before initVideoBuilderMode, so that the options are built with
        // it.
        initView();
        getDataFromPro();
        initVideoBuilderMode();

    }

    private void getDataFromPro() {
        url = getIntent().getStringExtra("url");
        iv_back.setOnClickListener(this);
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.playVideo_iv_back);
        detailPlayer =  (StandardGSYVideoPlayer) findViewById(R.id.detail_player);
        detailPlayer.getTitleTextView().setVisibility(View.GONE);//设置标题隐藏
        detailPlayer.getBackButton().setVisibility(View.GONE);//返回键隐藏

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return detailPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        ImageView imageView = new ImageView(this);
        // A fresh builder is made from the current url field on each call, with a new blank
        // ImageView as its thumbnail.
        return new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setUrl(url)
                .setCacheWithPlay(true)
                .setVideoTitle("示例应用")
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1);
    }

    @Override
    public void clickForFullScreen() {

    }


    @Override
    public boolean getDetailOrientationRotateAuto() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            // Only this image closes the screen; the player's own back button is hidden in
            // initView.
            case R.id.playVideo_iv_back:
                finish();
                break;
        }
    }


}
