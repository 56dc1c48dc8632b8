// Stand-in for the load-more footer of the BaseRecyclerViewAdapterHelper v2 library
// (com.chad.library), which is not served. Written from what this app's adapters and its
// view.CustomLoadMoreView need.
package com.chad.library.adapter.base.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The footer row shown under a list that loads more pages. A subclass names its layout and the
 * three child views inside it: the "loading" view, the "load failed" view and the "no more data"
 * view. The footer shows the one that matches the current state.
 */
public abstract class LoadMoreView {

    /** Nothing is loading; the footer shows the loading view, ready for the next request. */
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;
    private boolean loadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.loadMoreEndGone = loadMoreEndGone;
    }

    /** True when the "no more data" state hides the whole footer instead of showing its view. */
    public final boolean isLoadEndMoreGone() {
        return loadMoreEndGone || isLoadEndGone();
    }

    /** Inflates the footer row from {@link #getLayoutId()}. */
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    /** Shows the child view of the current state and hides the others. */
    public void convert(BaseViewHolder holder) {
        boolean endGone = loadMoreStatus == STATUS_END && isLoadEndMoreGone();
        show(holder, getLoadingViewId(), !endGone && (loadMoreStatus == STATUS_LOADING || loadMoreStatus == STATUS_DEFAULT));
        show(holder, getLoadFailViewId(), !endGone && loadMoreStatus == STATUS_FAIL);
        show(holder, getLoadEndViewId(), !endGone && loadMoreStatus == STATUS_END);
    }

    /** The id of the "load failed" view, whose click asks the adapter to try again. */
    public int failViewId() {
        return getLoadFailViewId();
    }

    private static void show(BaseViewHolder holder, int id, boolean visible) {
        if (id == 0) {
            return;
        }
        View view = holder.getView(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Override to hide the footer when there is no more data. */
    protected boolean isLoadEndGone() {
        return false;
    }

    protected abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
