package com.obrevo.guest.nozzle;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;

/**
 * Lets a SwipeRefreshLayout start a pull-to-refresh only while its list is scrolled to the top,
 * so pulling down in the middle of the list scrolls it instead.
 */
public class SwipeScrollListener implements AbsListView.OnScrollListener {
    private final SwipeRefreshLayout mSwipeRefreshLayout;

    public SwipeScrollListener(SwipeRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean atTop = firstVisibleItem == 0
                && (view.getChildCount() == 0 || view.getChildAt(0).getTop() >= view.getPaddingTop());
        mSwipeRefreshLayout.setEnabled(atTop);
    }
}
