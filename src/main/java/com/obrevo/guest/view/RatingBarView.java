/*
 * A row of five tappable stars. Each star's click handler captures its 1-based rating, redraws the
 * stars with setStar and then calls the listener. The stars use platform star drawables and start
 * all off.
 */
package com.obrevo.guest.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 星级评分: five stars; a tap on star n lights stars 1..n and reports n (1-5) to the
 * {@link OnRatingListener} together with this view.
 */
public class RatingBarView extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private OnRatingListener onRatingListener;
    private int starCount;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Star size and margin follow the screen density: at density 3 a star is 96 px wide with
        // 12 px on each side.
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        int margin = (int) (4 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            star.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The rating is copied into a final local because the anonymous listener has to
            // capture a fixed value for each star.
            final int rating = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(rating);
                    if (onRatingListener != null) {
                        // The view itself is passed as bindObject, so a listener shared by several
                        // bars can tell which one was tapped.
                        onRatingListener.onRating(RatingBarView.this, rating);
                    }
                }
            });
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            addView(star, params);
        }
        // Called after all five stars are added, because setStar reads children 0 to 4.
        setStar(0);
    }

    /**
     * Stars at index below count are on: count 3 lights indexes 0, 1 and 2, and count 0 turns all
     * off. setStar changes only the images and does not notify the listener.
     */
    private void setStar(int count) {
        starCount = count;
        for (int i = 0; i < STAR_COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < starCount
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }

    public void setOnRatingListener(OnRatingListener onRatingListener) {
        this.onRatingListener = onRatingListener;
    }

    public interface OnRatingListener {
        void onRating(Object bindObject, int ratingScore);
    }
}
