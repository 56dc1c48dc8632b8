// Stand-in for the zoomable picture view of the bm PhotoView library (com.bm.library), which is
// not served. Written from this app's callers: enable()/disenable() turn zooming on and off (a
// double tap zooms in and out), getInfo() records where a view sits, animaFrom(info) grows the
// view out of that place and animaTo(info, done) shrinks it back and then runs done.
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private static final long ANIMA_DURATION = 300;
    private static final float ZOOM = 2f;

    private boolean zoomEnabled;
    private boolean zoomed;
    private final GestureDetector detector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomed = !zoomed;
                setPivotX(e.getX());
                setPivotY(e.getY());
                animate().scaleX(zoomed ? ZOOM : 1f).scaleY(zoomed ? ZOOM : 1f).setDuration(ANIMA_DURATION).start();
                return true;
            }
        });
    }

    /** Turns zooming on. */
    public void enable() {
        zoomEnabled = true;
    }

    /** Turns zooming off and shows the picture at its normal size. */
    public void disenable() {
        zoomEnabled = false;
        resetZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        detector.onTouchEvent(event);
        return true;
    }

    /** Where this view sits on the screen now. */
    public Info getInfo() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return new Info(location[0], location[1], getWidth(), getHeight());
    }

    /** Grows this view out of the place described by info. */
    public void animaFrom(Info info) {
        resetZoom();
        if (!applyFrom(info)) {
            return;
        }
        animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f)
                .setDuration(ANIMA_DURATION).start();
    }

    /** Shrinks this view into the place described by info, then runs completeCallback. */
    public void animaTo(Info info, final Runnable completeCallback) {
        resetZoom();
        final Runnable end = new Runnable() {
            @Override
            public void run() {
                resetZoom();
                if (completeCallback != null) {
                    completeCallback.run();
                }
            }
        };
        float[] target = targetOf(info);
        if (target == null) {
            end.run();
            return;
        }
        setPivotX(getWidth() / 2f);
        setPivotY(getHeight() / 2f);
        animate().scaleX(target[0]).scaleY(target[1]).translationX(target[2]).translationY(target[3])
                .setDuration(ANIMA_DURATION).withEndAction(end).start();
    }

    private boolean applyFrom(Info info) {
        float[] start = targetOf(info);
        if (start == null) {
            return false;
        }
        setPivotX(getWidth() / 2f);
        setPivotY(getHeight() / 2f);
        setScaleX(start[0]);
        setScaleY(start[1]);
        setTranslationX(start[2]);
        setTranslationY(start[3]);
        return true;
    }

    /**
     * Scale x/y and translation x/y that put this view (at its normal size and place) over the
     * place of info; null if unknown.
     */
    private float[] targetOf(Info info) {
        if (info == null || info.width <= 0 || info.height <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        float selfCenterX = location[0] + getWidth() / 2f;
        float selfCenterY = location[1] + getHeight() / 2f;
        float infoCenterX = info.left + info.width / 2f;
        float infoCenterY = info.top + info.height / 2f;
        return new float[]{
                (float) info.width / getWidth(),
                (float) info.height / getHeight(),
                infoCenterX - selfCenterX,
                infoCenterY - selfCenterY};
    }

    private void resetZoom() {
        animate().cancel();
        zoomed = false;
        setScaleX(1f);
        setScaleY(1f);
        setTranslationX(0f);
        setTranslationY(0f);
    }
}
