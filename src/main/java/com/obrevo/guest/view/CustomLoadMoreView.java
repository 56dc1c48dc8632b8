/*
 * Supplies the footer row that a BaseQuickAdapter-style list shows while it loads more items.
 * createView builds one 40dp frame that stacks three full-size children: a spinner with text, a
 * fail text and an end text. The fail and end texts start hidden, so a new footer shows the
 * loading state. The base class then switches between the three by the ids that the getters
 * return, so every id set in createView must match its getter.
 */
package com.obrevo.guest.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * 列表加载更多的尾部: "正在加载中..." with a spinner, "加载失败，点击重试" and "没有更多数据了".
 * The row is built in code (no layout resource), so {@link #getLayoutId()} is unused and the
 * three view ids are generated.
 */
public class CustomLoadMoreView extends LoadMoreView {
    /**
     * The ids come from View.generateViewId once per process and are shared by every instance, so
     * each footer's children carry the same three ids.
     */
    private static final int LOADING_ID = View.generateViewId();
    private static final int FAIL_ID = View.generateViewId();
    private static final int END_ID = View.generateViewId();

    /**
     * A FrameLayout is used so that the three state views overlap in the same 40dp band, and only
     * the one left visible takes up the space.
     */
    @Override
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        // dp(40) is about 80 px at density 2 and 110 px at density 2.75, after truncation.
        int height = dp(context, 40);
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        LinearLayout loading = new LinearLayout(context);
        loading.setId(LOADING_ID);
        loading.setOrientation(LinearLayout.HORIZONTAL);
        loading.setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        loading.addView(progressBar);
        TextView loadingText = text(context, "正在加载中...");
        // The 8dp left padding puts a gap between the spinner and the label in the centred row.
        loadingText.setPadding(dp(context, 8), 0, 0, 0);
        loading.addView(loadingText);
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView fail = text(context, "加载失败，点击重试");
        fail.setId(FAIL_ID);
        // Only the loading child starts visible, so a freshly created footer shows the loading
        // state.
        fail.setVisibility(View.GONE);
        root.addView(fail, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView end = text(context, "没有更多数据了");
        end.setId(END_ID);
        end.setVisibility(View.GONE);
        root.addView(end, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    /**
     * All three labels share this style: centred 14sp text in #999999.
     */
    private static TextView text(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(Color.parseColor("#999999"));
        return tv;
    }

    /**
     * Converts dp to pixels and truncates the fraction, so 1.5dp at density 1 gives 1 px.
     */
    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * No layout resource exists, so 0 is returned and the row comes only from createView.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return LOADING_ID;
    }

    @Override
    protected int getLoadFailViewId() {
        return FAIL_ID;
    }

    @Override
    protected int getLoadEndViewId() {
        return END_ID;
    }
}
