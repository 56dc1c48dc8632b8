/*
 * Wraps the caller's StickyListHeadersAdapter in a private HeaderWrapperAdapter, and that wrapper
 * is what the ListView actually shows. Each row view is a vertical WrapperLayout holding the
 * delegate's row view, with the group header above it when the row starts a group. A
 * DataSetObserver registered on the delegate relays its change notifications to the list.
 * setAdapter unregisters the previous wrapper's observer before swapping in a new one. A scroll
 * listener installed at construction fires the loading-more callback when scrolling stops with the
 * last row on screen.
 */
package com.obrevo.guest.stick;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 分组列表: a ListView whose adapter is a {@link StickyListHeadersAdapter}. The header of a group
 * is shown inline above the group's first row (row positions stay the adapter's positions), a
 * tap on it goes to the {@link OnHeaderClickListener}, and reaching the last row asks the
 * {@link OnLoadingMoreLinstener} for more.
 */
public class StickyListHeadersListView extends ListView {
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnLoadingMoreLinstener mOnLoadingMoreLinstener;
    private HeaderWrapperAdapter mWrapperAdapter;

    public StickyListHeadersListView(Context context) {
        super(context);
        init();
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The view keeps a single scroll listener, so a later setOnScrollListener call on this view
     * replaces this one and loading-more stops firing.
     */
    private void init() {
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The count check matters for an empty list: there getLastVisiblePosition()
                // returns -1 and getCount() - 1 is also -1, so without it the callback would fire
                // on every idle.
                if (scrollState == SCROLL_STATE_IDLE && mOnLoadingMoreLinstener != null
                        && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
                    mOnLoadingMoreLinstener.OnLoadingMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Passing a value whose static type is StickyListHeadersAdapter picks this overload; a plain
     * ListAdapter goes to ListView.setAdapter unwrapped and gets no headers. Releasing first stops
     * the old delegate from notifying a wrapper the list no longer uses; null clears the list.
     */
    public void setAdapter(StickyListHeadersAdapter adapter) {
        if (mWrapperAdapter != null) {
            mWrapperAdapter.release();
        }
        mWrapperAdapter = adapter == null ? null : new HeaderWrapperAdapter(adapter);
        super.setAdapter(mWrapperAdapter);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public void setLoadingMoreListener(OnLoadingMoreLinstener listener) {
        mOnLoadingMoreLinstener = listener;
    }

    /**
     * Each row of the wrapped adapter, with the group header above it when it starts a group.
     */
    private class HeaderWrapperAdapter extends BaseAdapter {
        private final StickyListHeadersAdapter mDelegate;
        private final DataSetObserver mObserver;

        HeaderWrapperAdapter(StickyListHeadersAdapter delegate) {
            mDelegate = delegate;
            // Forwards the delegate's notifications as the wrapper's own, which are what the
            // ListView observes, so delegate changes refresh the rows.
            mObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            };
            // Registered for the wrapper's whole life; release() is the only place it is undone.
            mDelegate.registerDataSetObserver(mObserver);
        }

        private void release() {
            mDelegate.unregisterDataSetObserver(mObserver);
        }

        @Override
        public int getCount() {
            // One wrapper row per delegate row, because headers live inside rows rather than as
            // extra positions, so positions map one to one.
            return mDelegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mDelegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mDelegate.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mDelegate.hasStableIds();
        }

        @Override
        public boolean isEnabled(int position) {
            return mDelegate.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mDelegate.areAllItemsEnabled();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LinearLayout container;
            View oldItem = null;
            // Only WrapperLayouts come back as convertView, since this adapter returns nothing
            // else. The row view is always the last child, with the header before it, so it is
            // reused as the delegate's convertView; removeAllViews detaches it so it can be
            // re-added below.
            if (convertView instanceof WrapperLayout) {
                container = (LinearLayout) convertView;
                oldItem = container.getChildAt(container.getChildCount() - 1);
                container.removeAllViews();
            } else {
                container = new WrapperLayout(getContext());
            }
            final long headerId = mDelegate.getHeaderId(position);
            // A header goes above the first row of each run of equal ids: with ids [5, 5, 7], rows
            // 0 and 2 get one and row 1 does not.
            if (position == 0 || mDelegate.getHeaderId(position - 1) != headerId) {
                // Header views are built afresh on every bind, since null is passed as
                // convertView.
                final View header = mDelegate.getHeaderView(position, null, container);
                // The listener captures this binding's position and headerId; currentlySticky is
                // always false because headers only scroll inline.
                header.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnHeaderClickListener != null) {
                            mOnHeaderClickListener.onHeaderClick(StickyListHeadersListView.this, header, position, headerId, false);
                        }
                    }
                });
                container.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            View item = mDelegate.getView(position, oldItem, container);
            // Width is forced to match the list, while the height the delegate set on its row is
            // kept, falling back to wrap content when it set no params.
            ViewGroup.LayoutParams params = item.getLayoutParams();
            container.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT));
            return container;
        }
    }

    /**
     * A type of its own lets getView tell its recycled containers apart from any other view.
     */
    private static class WrapperLayout extends LinearLayout {
        WrapperLayout(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky);
    }

    public interface OnLoadingMoreLinstener {
        void OnLoadingMore();
    }
}
