// Stand-in for the tab strip type of the shizhefei ViewPagerIndicator library
// (com.shizhefei.view.indicator), which is not served.
package com.shizhefei.view.indicator;

import android.view.View;

import java.util.List;

/** A row of tabs, one per page, of which one is the current tab. */
public interface Indicator {

    /** Replaces the tabs; a tap on a tab is passed to the listener with the tab's position. */
    void setTabs(List<View> tabs, OnTabClickListener listener);

    /** Marks the tab at this position as the current one. */
    void setCurrentItem(int position);

    interface OnTabClickListener {
        void onTabClick(int position);
    }
}
