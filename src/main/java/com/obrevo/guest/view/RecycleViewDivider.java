/*
 * Draws a divider after each child of a RecyclerView with a linear layout. getItemOffsets reserves
 * the gap, at the bottom for a vertical list and on the right for a horizontal one, and onDraw
 * paints into that gap. It paints either a drawable or a filled rectangle, depending on which
 * constructor was used; draw checks both fields and paints whichever is set.
 */
package com.obrevo.guest.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线 for a linear RecyclerView: after every item, a drawable divider
 * ({@code (context, orientation, drawableId)}) or a band of {@code dividerHeight} px in the colour
 * resource {@code dividerColor}.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    private Drawable mDivider;
    /**
     * Defaults to 2 px, which is used when the drawable constructor finds no usable size.
     */
    private int mDividerHeight = 2;
    private Paint mPaint;

    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        // The orientation is checked first, so a wrong value throws before the drawable or colour
        // is loaded.
        checkOrientation(orientation);
        mOrientation = orientation;
        mDivider = ContextCompat.getDrawable(context, drawableId);
        if (mDivider != null) {
            // A vertical list needs the drawable's height and a horizontal list needs its width; a
            // drawable with no intrinsic size reports -1 and so keeps the 2 px default.
            int size = orientation == LinearLayoutManager.VERTICAL ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
            if (size > 0) {
                mDividerHeight = size;
            }
        }
    }

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        checkOrientation(orientation);
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // dividerColor is a colour resource id that is resolved here, not a packed ARGB value.
        mPaint.setColor(ContextCompat.getColor(context, dividerColor));
        mPaint.setStyle(Paint.Style.FILL);
    }

    private static void checkOrientation(int orientation) {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each item gets its own offset, so the last item also gets space after it.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A vertical list has horizontal lines between rows, which is why the method names are the
        // reverse of the orientation.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts just below the child plus its bottom margin, which is the space that
            // getItemOffsets reserved, and it runs across the padded width.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDividerHeight;
            draw(canvas, left, top, right, bottom);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts right of the child plus its right margin and runs down the padded
            // height.
            int left = child.getRight() + params.rightMargin;
            int right = left + mDividerHeight;
            draw(canvas, left, top, right, bottom);
        }
    }

    private void draw(Canvas canvas, int left, int top, int right, int bottom) {
        if (mDivider != null) {
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        if (mPaint != null) {
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
