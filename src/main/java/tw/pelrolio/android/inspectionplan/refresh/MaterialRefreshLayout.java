/*
 * Wraps a single scrollable child and turns a drag past the end of its content into a refresh or
 * load-more request. onInterceptTouchEvent takes over the gesture once the finger moves beyond the
 * touch slop while the child cannot scroll further that way, and it records the direction.
 * onTouchEvent then moves the child by half the finger travel and shows the header or footer. On
 * release past the trigger distance, it pins the child, sets a busy flag and calls the listener.
 * While a busy flag is set, both touch handlers defer to FrameLayout, so the matching finish
 * method must be called to hide the indicator, reset the offset and allow dragging again.
 */
package tw.pelrolio.android.inspectionplan.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新 / 上拉加载更多的容器。布局中放入一个可滚动的子 View (列表):
 * 列表在顶部时继续下拉, 松手超过阈值触发 onRefresh;
 * 列表在底部时继续上拉, 松手超过阈值触发 onRefreshLoadMore。
 * 完成后调用 finishRefresh / finishRefreshLoadMore 收起。
 */
public class MaterialRefreshLayout extends FrameLayout {

    /**
     * 触发刷新所需的拖动距离 (dp)
     */
    private static final int TRIGGER_DP = 60;

    /**
     * Interception starts a drag only when a listener is set, so with none the layout never moves.
     */
    private MaterialRefreshListener mListener;
    private boolean isSunStyle = false;

    private LinearLayout mHeader;
    private TextView mHeaderText;
    private LinearLayout mFooter;

    /**
     * Cached content child, meaning the first child that is neither the header nor the footer. It
     * is looked up lazily because the indicators are added after inflation.
     */
    private View mChild;
    private final int mTouchSlop;
    /**
     * Trigger distance in pixels. It is also the height of the header and footer, and a drag
     * offset is capped at twice this value.
     */
    private final int mTrigger;

    /**
     * Y of the last ACTION_DOWN, from which the drag distance is measured.
     */
    private float mDownY;
    /**
     * Offset last passed to moveChild, which the release handler compares with mTrigger, so every
     * change of translation must go through moveChild.
     */
    private float mLastOffset;
    /**
     * 0 未拖动, 1 下拉, -1 上拉
     */
    private int mDragDirection = 0;
    /**
     * While either flag is true, new drags are ignored until finishRefresh or
     * finishRefreshLoadMore clears it.
     */
    private boolean isRefreshing = false;
    private boolean isLoadMoreing = false;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = dp(TRIGGER_DP);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The indicators are added after the inflated children, so getContentChild finds the list
        // first and the indicators are drawn above it.
        ensureIndicators();
    }

    private void ensureIndicators() {
        // This guard stops the indicators being added twice, since onTouchEvent, startRefresh and
        // startLoadMore all call this method again.
        if (mHeader != null) {
            return;
        }
        Context context = getContext();
        mHeader = new LinearLayout(context);
        mHeader.setOrientation(LinearLayout.HORIZONTAL);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.addView(new ProgressBar(context), new LinearLayout.LayoutParams(dp(30), dp(30)));
        mHeaderText = new TextView(context);
        mHeaderText.setTextColor(Color.GRAY);
        mHeaderText.setPadding(dp(8), 0, 0, 0);
        mHeader.addView(mHeaderText);
        mHeader.setVisibility(GONE);
        // Each indicator is exactly one trigger distance tall, so a child pinned at mTrigger
        // leaves the whole header in view.
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mTrigger, Gravity.TOP);
        addView(mHeader, headerParams);

        mFooter = new LinearLayout(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.addView(new ProgressBar(context), new LinearLayout.LayoutParams(dp(30), dp(30)));
        mFooter.setVisibility(GONE);
        LayoutParams footerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mTrigger, Gravity.BOTTOM);
        addView(mFooter, footerParams);
        // Offset 0 is below the trigger, so this sets the initial pull prompt.
        updateHeaderText(0);
    }

    /**
     * 太阳风格: 只显示转圈, 不显示文字提示
     */
    public void setSunStyle(boolean isSunStyle) {
        this.isSunStyle = isSunStyle;
        // The text view exists only after ensureIndicators. Before that, the style is applied
        // later by updateHeaderText.
        if (mHeaderText != null) {
            mHeaderText.setVisibility(isSunStyle ? GONE : VISIBLE);
        }
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.mListener = listener;
    }

    /**
     * 刷新结束, 收起头部
     */
    public void finishRefresh() {
        isRefreshing = false;
        if (mHeader != null) {
            mHeader.setVisibility(GONE);
        }
        // moveChild(0) also resets mLastOffset, so the next release starts from zero.
        moveChild(0);
    }

    /**
     * 加载更多结束, 收起底部
     */
    public void finishRefreshLoadMore() {
        isLoadMoreing = false;
        if (mFooter != null) {
            mFooter.setVisibility(GONE);
        }
        moveChild(0);
    }

    /**
     * Returns null when the layout holds only the indicators. The scroll checks then report false,
     * so drags still start, and moveChild does nothing.
     */
    private View getContentChild() {
        if (mChild == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                if (v != mHeader && v != mFooter) {
                    mChild = v;
                    break;
                }
            }
        }
        return mChild;
    }

    private boolean canChildScrollUp() {
        View child = getContentChild();
        // A value of false means the list is at its top, which is the only case where a downward
        // drag becomes a refresh pull.
        return child != null && child.canScrollVertically(-1);
    }

    private boolean canChildScrollDown() {
        View child = getContentChild();
        return child != null && child.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isRefreshing || isLoadMoreing) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // The direction is fixed on the first move that exceeds the slop. For example,
                // with a 16 px slop, a 20 px downward move on a list at its top returns true, and
                // later events come to onTouchEvent.
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && !canChildScrollUp() && mListener != null) {
                    mDragDirection = 1;
                    return true;
                }
                if (dy < -mTouchSlop && !canChildScrollDown() && mListener != null) {
                    mDragDirection = -1;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isRefreshing || isLoadMoreing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Halving the finger travel adds resistance, so a 300 px pull moves the child 150
                // px, and the offset is capped at twice mTrigger. The header text switches once
                // the halved distance reaches mTrigger.
                float dy = (ev.getY() - mDownY) / 2;
                // A move against the locked direction is ignored and leaves the child at its last
                // offset.
                if (mDragDirection == 1 && dy > 0) {
                    ensureIndicators();
                    mHeader.setVisibility(VISIBLE);
                    updateHeaderText(dy);
                    moveChild(Math.min(dy, mTrigger * 2));
                } else if (mDragDirection == -1 && dy < 0) {
                    ensureIndicators();
                    mFooter.setVisibility(VISIBLE);
                    moveChild(Math.max(dy, -mTrigger * 2));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A cancel never triggers, even past the threshold, and only collapses the
                // indicators.
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                // The decision uses the last applied offset rather than the current touch point,
                // so it matches what was on screen.
                if (mDragDirection == 1 && released && mLastOffset >= mTrigger) {
                    startRefresh();
                } else if (mDragDirection == -1 && released && -mLastOffset >= mTrigger) {
                    startLoadMore();
                } else {
                    if (mHeader != null) {
                        mHeader.setVisibility(GONE);
                    }
                    if (mFooter != null) {
                        mFooter.setVisibility(GONE);
                    }
                    moveChild(0);
                }
                // Clearing the direction means a later gesture must pass interception again before
                // it can drag.
                mDragDirection = 0;
                return true;
            }
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startRefresh() {
        ensureIndicators();
        isRefreshing = true;
        mHeader.setVisibility(VISIBLE);
        mHeaderText.setText("正在刷新...");
        // The child stays pinned at exactly the trigger distance until finishRefresh moves it
        // back.
        moveChild(mTrigger);
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        ensureIndicators();
        isLoadMoreing = true;
        mFooter.setVisibility(VISIBLE);
        moveChild(-mTrigger);
        if (mListener != null) {
            // The listener must call finishRefreshLoadMore when done. Until then the footer stays
            // visible and drags are ignored.
            mListener.onRefreshLoadMore(this);
        }
    }

    private void updateHeaderText(float offset) {
        if (mHeaderText == null) {
            return;
        }
        mHeaderText.setVisibility(isSunStyle ? GONE : VISIBLE);
        mHeaderText.setText(offset >= mTrigger ? "释放立即刷新" : "下拉刷新");
    }

    private void moveChild(float offset) {
        mLastOffset = offset;
        View child = getContentChild();
        if (child != null) {
            child.setTranslationY(offset);
        }
    }

    /**
     * Converts by truncation, so 60 dp at density 2.0 gives 120 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
