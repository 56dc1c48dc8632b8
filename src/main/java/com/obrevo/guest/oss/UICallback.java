package com.obrevo.guest.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;

/**
 * OSS completion callback whose UI work runs on the dispatcher's thread. A subclass registers
 * that work with addCallback(success, failure) in its onSuccess/onFailure and then calls super,
 * which posts the matching runnable.
 */
public abstract class UICallback<T1 extends OSSRequest, T2 extends OSSResult> implements OSSCompletedCallback<T1, T2> {

    private final UIDispatcher uiDispatcher;
    private Runnable onSuccessRunnable;
    private Runnable onFailureRunnable;

    public UICallback(UIDispatcher uiDispatcher) {
        this.uiDispatcher = uiDispatcher;
    }

    protected void addCallback(Runnable onSuccess, Runnable onFailure) {
        this.onSuccessRunnable = onSuccess;
        this.onFailureRunnable = onFailure;
    }

    @Override
    public void onSuccess(T1 request, T2 result) {
        if (onSuccessRunnable != null) {
            uiDispatcher.post(onSuccessRunnable);
        }
    }

    @Override
    public void onFailure(T1 request, ClientException clientException, ServiceException serviceException) {
        if (onFailureRunnable != null) {
            uiDispatcher.post(onFailureRunnable);
        }
    }
}
