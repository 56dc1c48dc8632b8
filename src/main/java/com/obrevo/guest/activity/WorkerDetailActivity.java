/*
 * Shows a worker's role name and status, both read from static fields on MyApplication that are
 * set elsewhere. Swipe-back is enabled when the screen is created and can later be toggled by
 * SwipeBackEntity events. Those events arrive through EventBus, which the screen registers with in
 * onStart and unregisters from in onDestroy.
 */
package com.obrevo.guest.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevo.guest.R;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.SwipeBackEntity;
import com.obrevo.guest.utils.AnimationUtil;
import com.obrevo.guest.utils.ToolUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkerDetailActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mLLBackArrow;
    private TextView mTVLoginStatus;
    private TextView mTVWorkerName;
    private EventBus mEventBus;
    private static final int ROLE_WORKER = 0;
    private static final int ROLE_MASTER = 1;
    private static final int ROLE_MANAGER = 2;
    /**
     * Status codes matched against MyApplication.tempWorkerStatus. Any other value leaves the
     * status text as the layout defines it.
     */
    private static final int REST_WORKER = 0;
    private static final int BUSY_WORKER = 1;
    private static final int IDLE_WOKDER = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_detail);
        init();
    }


    private void init() {
        ToolUtils.initSwipeHelper(this, true);
        initComponent();
        registerListener();
    }

    private void initComponent() {
        mLLBackArrow = (LinearLayout) findViewById(R.id.act_worker_back_arrow);
        mTVLoginStatus = (TextView) findViewById(R.id.act_worker_detail_tv_login_state);
        mTVWorkerName = (TextView) findViewById(R.id.act_worker_detail_worker_name);
        if (MyApplication.tempWorkerRoleName != null) {
            // The null check avoids showing the text "null"; concatenating with an empty string
            // turns the value into a String for setText.
            mTVWorkerName.setText(MyApplication.tempWorkerRoleName + "");
        }
        switch (MyApplication.tempWorkerStatus) {
            case REST_WORKER:
                mTVLoginStatus.setText(R.string.leave);
                break;
            case BUSY_WORKER:
                mTVLoginStatus.setText(R.string.busy);
                break;
            case IDLE_WOKDER:
                mTVLoginStatus.setText(R.string.idle);
                break;
        }
    }

    private void registerListener() {
        mLLBackArrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_worker_back_arrow:
                finish();
                break;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if onStart actually registered, so no unregister call is made without a
        // matching register.
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the screen becomes visible. The null check makes registration
        // happen once, since EventBus rejects registering the same subscriber twice.
        if (mEventBus == null) {
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);
        }
    }

    /**
     * MAIN delivery runs the swipe helper update on the UI thread, whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SwipeBackEntity swipeBackEntity) {
        ToolUtils.initSwipeHelper(this, swipeBackEntity.isSwipeBack);
    }


    /**
     * 点击返回键的时候也需要有动画效果
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first runs the finishing animation, and the event is still passed to the
        // default handler afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            AnimationUtil.finishActivity(this);
        }
        return super.onKeyDown(keyCode, event);
    }

}
