/*
 * Runs a three-page image guide and leaves it for NewLoginActivity by one of three exits: a
 * countdown, a tap on the skip label, or a tap on the last page. When the pager reaches index 2, a
 * Timer posts message 200 to the main-thread handler once a second, and the handler updates the
 * label until the count runs out. Leaving that page hides the label, drops queued ticks and
 * cancels the timer, and onDestroy does the same. onCreate also sets up push and stores the push
 * registration ID.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.obrevo.guest.R;
import com.obrevo.guest.utils.AnimationUtil;
import com.obrevo.guest.utils.PushUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * GuideActivity 功能描述：主页引导
 */

public class GuideActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Links the indicator strip to the pager, and its pages come from the adapter field below.
     */
    private IndicatorViewPager indicatorViewPager;
    /**
     * Set just before setAdapter, because getViewForTab inflates tab views with it.
     */
    private LayoutInflater inflate;
    /**
     * Only the last page's click sets this. The runnable in timedJump reads it and skips its own
     * navigation when it is true.
     */
    private boolean isJumped = false;

    private TextView mGuideDownTime;
    private Timer timer;
    private GradientDrawable splashSkipButtonBg = new GradientDrawable();
    /**
     * Seconds left on the skip label. It is reset to 5 each time the last page is reached and goes
     * down by one per tick.
     */
    private int currentTime;

    /**
     * Timer ticks arrive on a Timer thread, so they are turned into messages here and the label is
     * only changed on the thread that built the activity.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    // The label shows the value, then it is decremented. From 5 the label reads 5,
                    // 4, 3, 2, 1, 0, and on that sixth tick the count becomes -1 and the jump
                    // runs, about 5 s after the first tick.
                    mGuideDownTime.setText(String.format("跳过\n%d s", currentTime));
                    currentTime--;
                    if (currentTime < 0) {
                        timer.cancel();
                        // Marks the guide as read before opening login, the same as the skip-label
                        // and last-page exits.
                        SharedPerferenceUtil.putAlreadyRead(GuideActivity.this);
                        startActivity(new Intent(GuideActivity.this, NewLoginActivity.class));
                        GuideActivity.this.finish();
                    }
                    break;
            }

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        initComponent();
        //初始化极光
        initPush();
        // Reads the registration ID only after initPush has run.
        getRegisterId();
    }

    private void initComponent() {
        AnimationUtil.initActivity(this);//初始化动画
        setContentView(R.layout.activity_guide);
        ViewPager viewPager = (ViewPager) findViewById(R.id.guide_viewPager);
        FixedIndicatorView indicator = (FixedIndicatorView) findViewById(R.id.guide_indicator);
        mGuideDownTime = (TextView) findViewById(R.id.guide_downtime);
        mGuideDownTime.setOnClickListener(this);
        // Gives the skip label an oval filled background in place of its layout background.
        splashSkipButtonBg.setShape(GradientDrawable.OVAL);
        splashSkipButtonBg.setColor(Color.parseColor("#66333333"));
        mGuideDownTime.setBackgroundDrawable(splashSkipButtonBg);

        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(getApplicationContext());
        // adapter is a field initialized at construction, so it is already set when onCreate
        // reaches here.
        indicatorViewPager.setAdapter(adapter);

        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // Index 2 is the last of the three images, the only page that shows the countdown.
                if (currentItem == 2) {
                    currentTime = 5;
                    mGuideDownTime.setVisibility(View.VISIBLE);
                    // Each arrival on the last page creates a new Timer. The else branch cancels
                    // the previous one when the user swipes away.
                    sendMessage();
                } else {
                    mGuideDownTime.setVisibility(View.GONE);
                    // Clears ticks already queued, so a hidden label stops updating and a late
                    // tick cannot trigger the jump.
                    handler.removeCallbacksAndMessages(null);
                    if (timer != null) {
                        timer.cancel();
                    }
                }
                Log.e("TAG", "pagerChange-----" + preItem + "----currentItem----" + currentItem);
            }
        });
    }


    /**
     * 发送消息
     */
    private void sendMessage() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(200);
            }
        };

        timer = new Timer();
        // The first tick fires after 1 ms and then every 1000 ms, so the label shows 5 almost at
        // once.
        timer.schedule(task, 1, 1000);    //启动计时器
    }

    /**
     * 定时跳转
     */
    private Thread thread;


    /**
     * Waits 20 s on a background thread, then opens login on the UI thread unless isJumped is set.
     * Unlike the other exits it does not mark the guide as read.
     */
    private void timedJump() {
        thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(20000);
                } catch (InterruptedException e) {
                    // If interrupted, the stack trace is printed and the jump check runs at once
                    // instead of after the full wait.
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isJumped) {
                            startActivity(new Intent(GuideActivity.this, NewLoginActivity.class));
                            finish();
                        }
                    }
                });
            }
        };
        thread.start();
    }


    /**
     * 获取极光注册ID
     */
    private void getRegisterId() {
        // Any exception from reading or storing the ID is only printed, so activity creation
        // continues.
        try {
            SharedPerferenceUtil.saveRegisterId(this, JPushInterface.getRegistrationID(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化极光
     */
    private void initPush() {
        PushUtil.initPush(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.guide_downtime:
                // Stops the countdown, then exits the same way the countdown's end does.
                timer.cancel();
                SharedPerferenceUtil.putAlreadyRead(GuideActivity.this);
                startActivity(new Intent(this, NewLoginActivity.class));
                finish();
                break;
        }
    }

    /**
     * 主页setViewPagerView接口
     */
    private IndicatorViewPager.IndicatorPagerAdapter adapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {

        // One page per entry. getCount and the last-page check both derive from this length.
        private int[] images = {R.mipmap.nav1, R.mipmap.nav2, R.mipmap.nav3};

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // Inflates the tab layout only when there is no view to reuse.
                convertView = inflate.inflate(R.layout.tab_guide, container, false);
            }

            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {

            if (convertView == null) {
                try {
                    // Each page is a bare full-size View whose background is the guide image.
                    convertView = new View(getApplicationContext());
                    convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } catch (Exception e) {
                    e.printStackTrace();
                    // If creating the view throws, the still-null convertView is returned.
                    return convertView;
                }

            }
            try {
                convertView.setBackgroundResource(images[position]);
                // Only the final position (2 with three images) gets a click listener that leaves
                // the guide.
                if (images.length - 1 == position) {
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharedPerferenceUtil.putAlreadyRead(GuideActivity.this);
                            startActivity(new Intent(GuideActivity.this, NewLoginActivity.class));
                            // Records the exit so the delayed jump in timedJump does not start a
                            // second login screen.
                            isJumped = true;
                            finish();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that no existing page keeps its place, so a data
            // change rebuilds every page.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            return images.length;
        }

    };

    @Override
    protected void onDestroy() {
        // Both are cleared before teardown so a pending tick cannot start login after the activity
        // is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
