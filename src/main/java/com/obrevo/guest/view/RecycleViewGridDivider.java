/*
 * Gives each grid cell a right gap and a bottom gap in getItemOffsets, then paints those gaps in
 * onDraw. Both methods decide "last column" and "last row" with the same arithmetic on adapter
 * position, span count and total item count. An ItemDecoration's onDraw paints beneath the item
 * views, so the lines show only in the offset space.
 */
package com.obrevo.guest.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线 for a grid RecyclerView: lines of {@code dividerWidth} px in the colour resource
 * {@code dividerColor} right of and below every cell except the last column / last row.
 */
public class RecycleViewGridDivider extends RecyclerView.ItemDecoration {
    /**
     * Thickness in pixels. It is used both as the offset size and as the painted line width, so
     * the two always line up.
     */
    private final int mDividerWidth;
    private final Paint mPaint;

    public RecycleViewGridDivider(Context context, int dividerWidth, int dividerColor) {
        mDividerWidth = dividerWidth;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // dividerColor is a colour resource id, not a colour value, and it is resolved once here.
        mPaint.setColor(ContextCompat.getColor(context, dividerColor));
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Any layout manager other than GridLayoutManager counts as one span. Every item is then in
     * the last column, so only bottom dividers appear.
     */
    private static int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        // The column test assumes each item takes exactly one span. Example with spanCount 3 and
        // itemCount 7: rows = (7 + 2) / 3 = 3. Position 5 gives 6 % 3 == 0, so it is the last
        // column, and 5 / 3 = 1 is not the last row, so it gets only a bottom gap. Position 6 is
        // in row 2, the last row, and 7 % 3 != 0, so it gets only a right gap.
        boolean lastColumn = (position + 1) % spanCount == 0;
        // Ceiling division, so a partly filled final row still counts as a row.
        int rows = (itemCount + spanCount - 1) / spanCount;
        boolean lastRow = position / spanCount == rows - 1;
        outRect.set(0, 0, lastColumn ? 0 : mDividerWidth, lastRow ? 0 : mDividerWidth);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int rows = (state.getItemCount() + spanCount - 1) / spanCount;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = parent.getChildAdapterPosition(child);
            boolean lastColumn = (position + 1) % spanCount == 0;
            boolean lastRow = position / spanCount == rows - 1;
            // below the cell
            int left = child.getLeft() - params.leftMargin;
            // Extending the horizontal line by the divider width fills the corner where it meets
            // the vertical line to the right of the cell.
            int right = child.getRight() + params.rightMargin + (lastColumn ? 0 : mDividerWidth);
            int top = child.getBottom() + params.bottomMargin;
            if (!lastRow) {
                c.drawRect(left, top, right, top + mDividerWidth, mPaint);
            }
            // right of the cell
            int vTop = child.getTop() - params.topMargin;
            int vBottom = child.getBottom() + params.bottomMargin;
            int vLeft = child.getRight() + params.rightMargin;
            if (!lastColumn) {
                c.drawRect(vLeft, vTop, vLeft + mDividerWidth, vBottom, mPaint);
            }
        }
    }
}
