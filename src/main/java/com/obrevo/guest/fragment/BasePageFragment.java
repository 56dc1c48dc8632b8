package com.obrevo.guest.fragment;

import android.support.v4.app.Fragment;

/**
 * 懒加载 Fragment for ViewPager pages: {@link #isVisible} follows the page's user-visible hint,
 * and {@link #lazyLoad()} runs whenever the page becomes visible. Subclasses also call lazyLoad
 * once their view is ready and load only when both hold.
 */
public abstract class BasePageFragment extends Fragment {
    /**
     * True while this page is the one the user sees.
     */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    /**
     * Loads the page's data; must do nothing until the view exists and {@link #isVisible} is true.
     */
    protected abstract void lazyLoad();
}
