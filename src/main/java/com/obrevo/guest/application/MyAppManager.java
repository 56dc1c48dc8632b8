/*
 * Keeps one static stack of open activities so they can all be finished in a single call. Callers
 * register activities with addActivity. finishAllActivity finishes every one still open and
 * empties the stack, and AppExit does the same and then kills the process.
 */
package com.obrevo.guest.application;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Activity stack used to close every open screen at once (logout, expired session, exit).
 */
public class MyAppManager {

    private static Stack<Activity> activityStack = new Stack<>();
    private static MyAppManager instance;

    private MyAppManager() {
    }

    public static MyAppManager getAppManager() {
        if (instance == null) {
            instance = new MyAppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        // Before each add, null and finishing entries are dropped through the iterator, whose
        // remove is the only removal that doesn't break the loop. This stops closed screens from
        // piling up.
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity stale = iterator.next();
            if (stale == null || stale.isFinishing()) {
                iterator.remove();
            }
        }
        activityStack.add(activity);
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            // Activities that are already finishing are skipped, so finish is not called on them
            // twice.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 退出应用程序
     */
    public void AppExit() {
        finishAllActivity();
        // Nothing after killProcess runs in this process.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
