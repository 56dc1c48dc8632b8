/*
 * A ListView that asks a listener for more data once the user stops scrolling at the end of the
 * list, and shows a loading, no-more-data or error footer. onScroll records the scroll position.
 * onScrollStateChanged uses that position with the isLoading and noMoreData flags to decide
 * whether to call onLoad. The caller then reports the outcome through loadComplete,
 * loadNoMoreData, loadDataError or loadRefreshData, which reset the flags and choose the visible
 * footer.
 */
package com.obrevo.guest.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.utils.LogUtil;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Index one past the last visible row; onScrollStateChanged compares it with totalItemCount to
     * detect the end of the list.
     */
    private int lastVisibieItem;
    private int totalItemCount;

    /**
     * Set when onLoad is called and cleared by each of the four load methods; while it is set, no
     * further onLoad is sent.
     */
    private boolean isLoading;
    /**
     * While true, reaching the end triggers nothing; every load method except loadNoMoreData
     * clears it.
     */
    private boolean noMoreData;

    private OnLoadMoreListener onLoadMoreListener;
    private LinearLayout linearLayout;
    private View loadingFootView;
    private View noMoreFootView;
    private View errorFootView;
    private ProgressBar progressBar;
    private TextView textView;

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        loadingFootView = LayoutInflater.from(context).inflate(R.layout.load_more_list_view_footer, null);
        noMoreFootView = LayoutInflater.from(context).inflate(R.layout.load_more_no_more_list_view_footer, null);
        errorFootView = LayoutInflater.from(context).inflate(R.layout.load_more_error_list_view_footer, null);
        noMoreFootView.findViewById(R.id.load_more_list_view_footer_text);
        // All three footers share one container, so the list gets a single footer view and only
        // their visibility changes.
        linearLayout = new LinearLayout(context);
        linearLayout.addView(errorFootView);
        linearLayout.addView(noMoreFootView);
        linearLayout.addView(loadingFootView);
        // Tapping the error footer replaces it with the loading footer and asks the listener to
        // retry through reLoad rather than onLoad.
        errorFootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingFootView.setVisibility(View.VISIBLE);
                noMoreFootView.setVisibility(View.GONE);
                errorFootView.setVisibility(View.GONE);
                if(onLoadMoreListener != null)
                    onLoadMoreListener.reLoad();
            }
        });
        this.addFooterView(linearLayout);
        progressBar = (ProgressBar) loadingFootView.findViewById(R.id.load_more_list_view_footer_progress);
        textView = (TextView) loadingFootView.findViewById(R.id.load_more_list_view_footer_text);
        loadingFootView.setVisibility(View.GONE);
        noMoreFootView.setVisibility(View.GONE);
        errorFootView.setVisibility(View.GONE);
        // The view registers itself as its own scroll listener; setting another listener later
        // would stop the end-of-list detection.
        this.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: first visible 5 plus 10 visible rows gives 15; with 15 items in total the end
        // is on screen, so onLoad fires once scrolling goes idle, unless a load is already
        // running.
        if (!noMoreData && totalItemCount == lastVisibieItem && scrollState == SCROLL_STATE_IDLE) {
            if (!isLoading) {
                LogUtil.e(" isLoading=true;");
                isLoading = true;
                loadingFootView.setVisibility(View.VISIBLE);
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onLoad();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stored here because onScrollStateChanged receives no positions of its own.
        lastVisibieItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public interface OnLoadMoreListener {
        public void onLoad();
        public void reLoad();
    }

    /**
     * Call after a load succeeds, so the next scroll to the end can request more data.
     */
    public void loadComplete(){
        isLoading = false;
        noMoreData = false;
        loadingFootView.setVisibility(View.GONE);
        errorFootView.setVisibility(View.GONE);
        noMoreFootView.setVisibility(View.GONE);
    }

    /**
     * Blocks further onLoad calls from end-of-list scrolls until another load method clears the
     * flag.
     */
    public void loadNoMoreData(){
        noMoreData = true;
        isLoading = false;
        loadingFootView.setVisibility(View.GONE);
        errorFootView.setVisibility(View.GONE);
        noMoreFootView.setVisibility(View.VISIBLE);
    }

    /**
     * The error footer stays visible until it is tapped or another load method hides it.
     */
    public void loadDataError(){
        noMoreData = false;
        isLoading = false;
        loadingFootView.setVisibility(View.GONE);
        noMoreFootView.setVisibility(View.GONE);
        errorFootView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the flags and footers to the state that init leaves them in, so loading can trigger
     * again.
     */
    public void loadRefreshData(){
        noMoreData = false;
        isLoading = false;
        loadingFootView.setVisibility(View.GONE);
        noMoreFootView.setVisibility(View.GONE);
        errorFootView.setVisibility(View.GONE);
    }


}
