/*
 * Builds a filter bar from code: a 44dp white tab row, a 1px grey underline and a content frame.
 * The content frame stacks the content at index 0, a translucent mask at index 1 and a holder for
 * the dropdown views at index 2, so an open menu draws over both the mask and the content.
 * setDropDownMenu must run before any tab is tapped, because switchMenu and closeMenu use the mask
 * and the menu holder it creates. currentTabPosition holds the tab's child index in the tab row
 * and not its tab number, so every lookup of a menu view divides it by 2.
 */
package com.obrevo.guest.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉筛选菜单: a row of tabs over a content view. A tap on a tab drops its menu view over the
 * content (with a dimmed mask); a second tap, a tap on the mask or {@link #closeMenu()} closes
 * it. Tabs and the dividers between them are children of the tab row, so tab n sits at index
 * 2n (0, 2, 4 ...). Built in code.
 */
public class DropDownMenu extends LinearLayout {
    private static final int TEXT_SELECTED = Color.parseColor("#019fd9");
    private static final int TEXT_UNSELECTED = Color.parseColor("#333333");

    /**
     * The tab row holds tabs and dividers alternately, so it has 2n-1 children for n tabs.
     */
    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    /**
     * These stay null until setDropDownMenu runs; closeMenu checks for null so it can be called
     * before that.
     */
    private FrameLayout popupMenuViews;
    private View maskView;
    /**
     * A value of -1 means that no menu is open; otherwise it is 0, 2, 4 and so on.
     */
    private int currentTabPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        View underLine = new View(context);
        underLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
        addView(underLine, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * @param tabTexts    one text per tab
     * @param popupViews  one menu view per tab
     * @param contentView the view under the menus
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Tabs and menus are paired by position, so unequal list sizes are rejected before
        // anything is changed.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        // Old tabs and old children are removed first, so a second call rebuilds the menu instead
        // of appending to it.
        tabMenuView.removeAllViews();
        for (int i = 0; i < tabTexts.size(); i++) {
            // The last tab gets no divider after it, which keeps the child pattern tab, divider,
            // tab; three tabs give children 0 to 4.
            addTab(tabTexts.get(i), i == tabTexts.size() - 1);
        }
        containerView.removeAllViews();
        containerView.addView(contentView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        maskView = new View(getContext());
        // The colour is a semi-transparent grey laid over the content while a menu is open.
        maskView.setBackgroundColor(0x88888888);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView, 1, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        // Each menu view starts hidden on a white background, and switchMenu later shows only the
        // one paired with the tapped tab.
        for (View view : popupViews) {
            view.setVisibility(GONE);
            view.setBackgroundColor(Color.WHITE);
            popupMenuViews.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        containerView.addView(popupMenuViews, 2, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Each tab has weight 1 and width 0, so the tabs share the row width equally.
     */
    private void addTab(String text, boolean last) {
        final TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(TEXT_UNSELECTED);
        tab.setText(text);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(tab);
            }
        });
        tabMenuView.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        if (!last) {
            View divider = new View(getContext());
            divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
            LayoutParams params = new LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
            params.topMargin = dp(10);
            params.bottomMargin = dp(10);
            tabMenuView.addView(divider, params);
        }
    }

    /**
     * The loop steps by 2 so that it visits only tabs and skips dividers. Child i pairs with menu
     * view i/2, so tab child 4 opens menu 2. A tap on the open tab closes it. A tap on another tab
     * shows that tab's menu and highlights it, while the else branch hides every other menu and
     * clears every other highlight, so at most one menu shows at a time.
     */
    private void switchMenu(View target) {
        for (int i = 0; i < tabMenuView.getChildCount(); i = i + 2) {
            TextView tab = (TextView) tabMenuView.getChildAt(i);
            View menu = popupMenuViews.getChildAt(i / 2);
            if (target == tab) {
                // currentTabPosition is compared as a child index, which is the same scale as i.
                if (currentTabPosition == i) {
                    closeMenu();
                } else {
                    currentTabPosition = i;
                    popupMenuViews.setVisibility(VISIBLE);
                    maskView.setVisibility(VISIBLE);
                    menu.setVisibility(VISIBLE);
                    tab.setTextColor(TEXT_SELECTED);
                }
            } else {
                tab.setTextColor(TEXT_UNSELECTED);
                menu.setVisibility(GONE);
            }
        }
    }

    /**
     * Sets the text of the open tab.
     */
    public void setTabText(String text) {
        // Nothing happens when no menu is open; otherwise the tab that opened the current menu is
        // relabelled, typically after an item is picked in that menu.
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setText(text);
        }
    }

    /**
     * Sets the text of the tab at the given child index (0, 2, 4 ...).
     */
    public void setTabText(int index, String text) {
        // The index is a child index, so a divider index such as 1 fails the instanceof check and
        // nothing happens, and an index out of range gives null and also does nothing.
        View child = tabMenuView.getChildAt(index);
        if (child instanceof TextView) {
            ((TextView) child).setText(text);
        }
    }

    /**
     * Puts the tab at the given child index back to the given text and the unselected colour.
     */
    public void resetTabText(int index, String text) {
        // Only the text and colour change; if this tab's menu is open it stays open and
        // currentTabPosition is not reset.
        View child = tabMenuView.getChildAt(index);
        if (child instanceof TextView) {
            ((TextView) child).setText(text);
            ((TextView) child).setTextColor(TEXT_UNSELECTED);
        }
    }

    /**
     * Closing clears the tab highlight, hides the holder, the open menu and the mask, then sets
     * the position back to -1 so that the next tap on any tab opens its menu.
     */
    public void closeMenu() {
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setTextColor(TEXT_UNSELECTED);
            if (popupMenuViews != null) {
                popupMenuViews.setVisibility(GONE);
                popupMenuViews.getChildAt(currentTabPosition / 2).setVisibility(GONE);
            }
            if (maskView != null) {
                maskView.setVisibility(GONE);
            }
            currentTabPosition = -1;
        }
    }
}
