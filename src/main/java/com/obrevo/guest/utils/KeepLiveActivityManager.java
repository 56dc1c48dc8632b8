package com.obrevo.guest.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

/**
 * 保活: while the screen is off a 1-pixel activity keeps the process in the foreground; it is
 * closed again when the screen comes on. The activity is {@link KeepLiveActivity} (manifest:
 * {@code .utils.KeepLiveActivityManager$KeepLiveActivity}, excludeFromRecents, own taskAffinity).
 */
public class KeepLiveActivityManager {
    private static KeepLiveActivityManager instance;
    private Context context;
    private WeakReference<Activity> activityRef;

    private KeepLiveActivityManager() {
    }

    /** The one manager; it starts the activity from the context it is given this time. */
    public static synchronized KeepLiveActivityManager getInstance(Context context) {
        if (instance == null) {
            instance = new KeepLiveActivityManager();
        }
        instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return instance;
    }

    void setKeepLiveActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void startKeepLiveActivity() {
        Intent intent = new Intent(context, KeepLiveActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void finishKeepLiveActivity() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
            activityRef = null;
        }
    }

    /**
     * 1 像素透明 Activity.
     */
    public static class KeepLiveActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Window window = getWindow();
            window.setGravity(Gravity.START | Gravity.TOP);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = 0;
            params.y = 0;
            params.width = 1;
            params.height = 1;
            window.setAttributes(params);
            KeepLiveActivityManager.getInstance(this).setKeepLiveActivity(this);
        }
    }
}
