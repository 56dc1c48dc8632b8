// Stand-in for the detail-page base activity of the GSYVideoPlayer library
// (com.shuyu.gsyvideoplayer), a native video player that cannot be had here.
package com.shuyu.gsyvideoplayer;

import android.support.v7.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * A screen that shows one video player. The subclass supplies the player view and its options,
 * and calls {@link #initVideoBuilderMode()} once both are ready.
 */
public abstract class GSYBaseActivityDetail<T extends StandardGSYVideoPlayer> extends AppCompatActivity {

    /** Applies the options of {@link #getGSYVideoOptionBuilder()} to {@link #getGSYVideoPlayer()}. */
    protected void initVideoBuilderMode() {
        getGSYVideoOptionBuilder().build(getGSYVideoPlayer());
    }

    public abstract T getGSYVideoPlayer();

    public abstract GSYVideoOptionBuilder getGSYVideoOptionBuilder();

    /** Called when the player asks to go full screen. */
    public abstract void clickForFullScreen();

    /** Whether the detail page follows the device orientation. */
    public abstract boolean getDetailOrientationRotateAuto();
}
