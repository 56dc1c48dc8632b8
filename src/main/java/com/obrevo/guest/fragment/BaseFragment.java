/*
 * Base for the app's fragments: binds views with the xUtils view injector in onCreateView or, when
 * a subclass replaces onCreateView, in onViewCreated, and offers a click throttle shared by all
 * fragments.
 */
package com.obrevo.guest.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.x;

public class BaseFragment extends Fragment {

    private boolean injected = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        injected = true;
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a subclass that overrides onCreateView without calling super gets here with
        // injected false, so its own inflated view is injected now.
        if (!injected) {
            x.view().inject(this, getView());
        }
    }

    private static long lastClickTime;
    /**
     * Returns false for a call 1 to 1199 ms after the last accepted one and keeps that time, e.g.
     * last 10000, now 10500 gives false, now 11300 gives true and becomes the new last.
     */
    public static boolean isInterfaceDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        System.out.println(lastClickTime + "_=====" + timeD);
        if (0 < timeD && timeD < 1200) {
            return false;
        }
        lastClickTime = time;
        System.out.println(lastClickTime + "_=====" + time);

        return true;
    }
}
