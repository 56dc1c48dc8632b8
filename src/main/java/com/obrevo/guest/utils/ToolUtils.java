/*
 * Independent helpers: BigDecimal money conversions that fall back to zero on bad input, a default
 * for empty text, and a swipe-back gesture built by wrapping an activity's decor content in
 * SwipeBackLayout, which takes over a rightward drag starting at the left edge and finishes the
 * activity when it is released far enough.
 */
package com.obrevo.guest.utils;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.math.BigDecimal;

/**
 * 杂项工具: money conversion, empty-text default and the swipe-back gesture.
 */
public class ToolUtils {

    /**
     * value × factor with two decimals, e.g. ("1500", 0.01) gives "15.00". Unparsable text gives
     * "0.00".
     */
    public static String getDoubleNumber(String value, double factor) {
        try {
            // BigDecimal.valueOf uses the double's decimal text, so 0.01 multiplies as exactly
            // 0.01 rather than its binary approximation.
            BigDecimal result = new BigDecimal(value.trim()).multiply(BigDecimal.valueOf(factor));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            // A null value also ends here, since trim throws on it.
            return "0.00";
        }
    }

    /**
     * 元 → 分: "12.5" gives 1250. Empty or unparsable text gives 0.
     */
    public static int getSaveCentMoney(String money) {
        if (money == null || money.trim().length() == 0) {
            return 0;
        }
        try {
            // Rounds half up to whole cents, so "0.005" gives 1.
            return new BigDecimal(money.trim()).multiply(BigDecimal.valueOf(100))
                    .setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The text, or "暂无" when it is null or empty.
     */
    public static String getStringContent(String content) {
        if (content == null || content.length() == 0) {
            return "暂无";
        }
        return content;
    }

    /**
     * 手势返回: with enable true, a drag from the left edge to the right by a third of the screen
     * closes the activity. With false the gesture is switched off.
     */
    public static void initSwipeHelper(Activity activity, boolean enable) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        SwipeBackLayout layout;
        // A layout installed by an earlier call is reused, so calling again only changes the
        // enabled flag.
        if (decor.getChildCount() > 0 && decor.getChildAt(0) instanceof SwipeBackLayout) {
            layout = (SwipeBackLayout) decor.getChildAt(0);
        } else {
            layout = new SwipeBackLayout(activity);
            // The decor's first child, the window content, moves into the new layout, which then
            // takes its place at index 0 filling the window.
            View content = decor.getChildAt(0);
            if (content != null) {
                decor.removeView(content);
                layout.addView(content);
            }
            decor.addView(layout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        layout.enabled = enable;
    }

    private static class SwipeBackLayout extends FrameLayout {
        private final Activity activity;
        private final int edge;
        private final int touchSlop;
        boolean enabled;
        private boolean tracking;
        private float downX;
        private float downY;

        SwipeBackLayout(Activity activity) {
            super(activity);
            this.activity = activity;
            // The grab zone is 20 dp from the left edge, converted to pixels.
            this.edge = DensityUtil.dip2px(activity, 20);
            this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!enabled) {
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    // Only touches starting inside the edge zone are tracked.
                    tracking = downX <= edge;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (tracking) {
                        float dx = ev.getX() - downX;
                        float dy = Math.abs(ev.getY() - downY);
                        // The drag is taken over once it goes right farther than the touch slop
                        // and more than it goes up or down, e.g. with a 24 px slop, 30 px right
                        // and 10 px down is taken.
                        if (dx > touchSlop && dx > dy) {
                            return true;
                        }
                    }
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // After interception events come here; without tracking the frame layout handles them
            // normally.
            if (!enabled || !tracking) {
                return super.onTouchEvent(event);
            }
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP) {
                tracking = false;
                // The release must lie more than a third of the width right of the start, e.g.
                // over 360 px on a 1080 px wide layout.
                if (event.getX() - downX > getWidth() / 3f) {
                    activity.finish();
                }
            } else if (action == MotionEvent.ACTION_CANCEL) {
                tracking = false;
            }
            return true;
        }
    }

}
