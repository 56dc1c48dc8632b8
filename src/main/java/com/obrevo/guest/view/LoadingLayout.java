/*
 * Wraps one piece of content and shows exactly one of five full-size pages over it. The
 * constructor adds four built-in pages before inflation. onFinishInflate then finds the content as
 * the first child that is not one of those pages, and applies the stored state, which starts as
 * loading. setStatus is the single switch: it sets each page visible or gone from the status code.
 * The error and no-network pages pass taps to the reload listener.
 */
package com.obrevo.guest.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载状态布局: wraps its content (the child given in the layout) and shows one of five pages.
 * Status: 0 content, 1 empty, 2 error (tap to reload), 3 no network (tap to reload), 4 loading.
 * It starts in the loading page. {@link #setLoadingPage(int)} replaces the built-in loading page
 * by a layout. The empty, error and no-network pages are built in code.
 */
public class LoadingLayout extends FrameLayout {
    private static final int SUCCESS = 0;
    private static final int EMPTY = 1;
    private static final int ERROR = 2;
    private static final int NO_NETWORK = 3;
    private static final int LOADING = 4;

    /**
     * The last status set is kept so that a page created later, in onFinishInflate or
     * setLoadingPage, can be given the right visibility.
     */
    private int state = LOADING;
    private View contentPage;
    private View loadingPage;
    private View emptyPage;
    private View errorPage;
    private View networkPage;
    private OnReloadListener listener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * These pages are added here, before the layout's own children, so they come first in child
     * order, and onFinishInflate skips them by identity.
     */
    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadingPage = buildLoadingPage();
        emptyPage = buildMessagePage("暂无数据", false);
        errorPage = buildMessagePage("加载失败，点击重试", true);
        networkPage = buildMessagePage("网络异常，点击重试", true);
        addPage(loadingPage);
        addPage(emptyPage);
        addPage(errorPage);
        addPage(networkPage);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first other child becomes the content; any later children are not touched by
        // setStatus. If there is no such child, contentPage stays null and show skips it.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != loadingPage && child != emptyPage && child != errorPage && child != networkPage) {
                contentPage = child;
                break;
            }
        }
        setStatus(state);
    }

    private void addPage(View page) {
        page.setVisibility(GONE);
        addView(page, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private View buildLoadingPage() {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        text.setText("加载中...");
        text.setTextColor(Color.parseColor("#999999"));
        page.addView(text);
        // Clickable pages take the taps themselves, so taps on the page are not passed to views
        // under it.
        page.setClickable(true);
        return page;
    }

    private View buildMessagePage(String message, boolean reload) {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        TextView text = new TextView(getContext());
        text.setText(message);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(Color.parseColor("#999999"));
        text.setGravity(Gravity.CENTER);
        page.addView(text);
        page.setClickable(true);
        // Only the error and no-network pages are created with reload set; the empty page has no
        // click handler.
        if (reload) {
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at the time of the tap, so a listener set after
                    // construction still gets the tap.
                    if (listener != null) {
                        listener.onReload(v);
                    }
                }
            });
        }
        return page;
    }

    /**
     * Uses the given layout as the loading page.
     */
    public LoadingLayout setLoadingPage(int layoutId) {
        // The new page is inserted at the old page's child index, so the order of the children
        // stays the same.
        int index = indexOfChild(loadingPage);
        removeView(loadingPage);
        loadingPage = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        loadingPage.setClickable(true);
        addView(loadingPage, index, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Status is applied again because the newly inflated page comes with its own visibility
        // and would otherwise not follow the current state.
        setStatus(state);
        return this;
    }

    /**
     * Returns this so that calls can be chained with setLoadingPage.
     */
    public LoadingLayout setOnReloadListener(OnReloadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * @param status 0 content, 1 empty, 2 error, 3 no network, 4 loading
     */
    public void setStatus(int status) {
        // A status outside 0 to 4 hides every page, including the content.
        this.state = status;
        show(contentPage, status == SUCCESS);
        show(emptyPage, status == EMPTY);
        show(errorPage, status == ERROR);
        show(networkPage, status == NO_NETWORK);
        show(loadingPage, status == LOADING);
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
