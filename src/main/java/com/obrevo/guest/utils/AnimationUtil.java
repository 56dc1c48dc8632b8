package com.obrevo.guest.utils;

import android.app.Activity;

/**
 * 界面切换动画: fade in when a screen opens, fade out when it closes.
 */
public class AnimationUtil {

    public static void initActivity(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
