/*
 * Base for the app's activities: it drops the title bar, runs xUtils view injection, reports
 * resume and stop to Baidu mobile statistics, and serves resources with a default configuration so
 * sizes ignore the system font scale. The two static click guards share one timestamp across all
 * subclasses.
 */
package com.obrevo.guest.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.baidu.mobstat.StatService;

import org.xutils.x;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before super.onCreate sets up the content.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        x.view().inject(this);
    }

    private static long lastClickTime;

    /**
     * 判断是否是快速点击（防止重复点击)
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        System.out.println(lastClickTime + "_=====" + timeD);

        // Returns true when the click may go ahead and records it, and false within 3000 ms of the
        // last accepted call: accepted at 10000, a call at 11500 is refused, one at 13500 passes.
        // The shared lastClickTime also restarts the window of isInterfaceDoubleClick.
        if (0 < timeD && timeD < 3000) {
            return false;
        }
        lastClickTime = time;
        System.out.println(lastClickTime + "_=====" + time);
        return true;
    }

    /**
     * 判断是否是快速点击（防止重复点击)
     * 接口请求专用
     */
    public static boolean isInterfaceDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        System.out.println(lastClickTime + "_=====" + timeD);

        if (0 < timeD && timeD < 2000) {
            return false;
        }
        lastClickTime = time;
        System.out.println(lastClickTime + "_=====" + time);
        return true;
    }

    @Override
    public Resources getResources() {
        //fontScale是获取系统的字体尺寸比例，正常情况下为1.0f。
        //屏幕调整到“大”和“特大”时，字体增大，但是该部分字体分辨率一致，
        //不会导致不清晰问题。但是对于getDimensionPixelSize获取dp数值转对应
        //px时，就出现了计算出来的px偏大。字体尺寸是实际字体尺寸，而dimen、px
        //单位这些都是像素。
        Resources res = super.getResources();
        Configuration config = new Configuration();
        // setToDefaults resets every field, font scale included, and the update is applied to the
        // shared Resources on each call.
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatService.onPause(this);
    }
}
