// Stand-in for the player view of the GSYVideoPlayer library (com.shuyu.gsyvideoplayer), a native
// video player that cannot be had here. It shows the video's title, its address and a back
// button, and plays nothing.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Lays out a black frame holding the cover view, the video address in the centre, a back button at
 * the top start and the title at the top centre; in this stub setUp only puts text and the cover
 * view on screen and nothing is played, unlike the library's player, which loads and plays the
 * address.
 */
public class StandardGSYVideoPlayer extends FrameLayout {

    private TextView titleTextView;
    private ImageView backButton;
    private TextView urlTextView;
    private FrameLayout thumbContainer;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        urlTextView = new TextView(context);
        urlTextView.setTextColor(Color.WHITE);
        urlTextView.setGravity(Gravity.CENTER);
        addView(urlTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        addView(titleTextView, lp);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    /** Shows the video's cover view, title and address; nothing is played. */
    public void setUp(String url, String title, View thumb) {
        titleTextView.setText(title == null ? "" : title);
        urlTextView.setText(url == null ? "" : url);
        thumbContainer.removeAllViews();
        if (thumb != null) {
            if (thumb.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) thumb.getParent()).removeView(thumb);
            }
            thumbContainer.addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
