/*
 * Makes the given activity's status bar translucent through StatusBarUtil, passing null as the
 * view.
 */
package com.obrevo.guest.utils;

import android.app.Activity;

import com.jaeger.library.StatusBarUtil;

public class StatusUtils {

    public static void setTranslucent(Activity activity){
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null);
    }

}
