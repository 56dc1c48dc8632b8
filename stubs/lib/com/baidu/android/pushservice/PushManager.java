// Stand-in for the Baidu push SDK (com.baidu.android.pushservice), a push service that cannot be
// had here. It receives nothing; it keeps whether push is on so the app's push settings work.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.SharedPreferences;

public class PushManager {

    private static final String PREFS = "baidu_push_stand_in";
    private static final String KEY_ENABLED = "push_enabled";
    private static final String KEY_API_KEY = "api_key";
    private static final String KEY_LBS = "lbs_enabled";

    private PushManager() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Starts push for this app key; push is on afterwards. */
    public static void startWork(Context context, int loginType, String apiKey) {
        prefs(context).edit().putBoolean(KEY_ENABLED, true).putString(KEY_API_KEY, apiKey).apply();
    }

    public static void stopWork(Context context) {
        prefs(context).edit().putBoolean(KEY_ENABLED, false).apply();
    }

    public static void resumeWork(Context context) {
        prefs(context).edit().putBoolean(KEY_ENABLED, true).apply();
    }

    /** Turns off the location-based part of push. */
    public static void disableLbs(Context context) {
        prefs(context).edit().putBoolean(KEY_LBS, false).apply();
    }

    /** True after startWork or resumeWork, until stopWork. */
    public static boolean isPushEnabled(Context context) {
        return prefs(context).getBoolean(KEY_ENABLED, false);
    }
}
