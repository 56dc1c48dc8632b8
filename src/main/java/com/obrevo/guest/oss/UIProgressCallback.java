package com.obrevo.guest.oss;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

/**
 * OSS progress callback whose UI work runs on the dispatcher's thread. A subclass registers it
 * with addCallback(runnable) in onProgress and then calls super, which posts it.
 */
public abstract class UIProgressCallback<T> implements OSSProgressCallback<T> {

    private final UIDispatcher uiDispatcher;
    private Runnable runnable;

    public UIProgressCallback(UIDispatcher uiDispatcher) {
        this.uiDispatcher = uiDispatcher;
    }

    protected void addCallback(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onProgress(T request, long currentSize, long totalSize) {
        if (runnable != null) {
            uiDispatcher.post(runnable);
        }
    }
}
