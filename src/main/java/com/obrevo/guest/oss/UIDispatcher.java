package com.obrevo.guest.oss;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts the work of OSS callbacks, which arrive on SDK threads, to the given (main) looper.
 */
public class UIDispatcher extends Handler {

    public UIDispatcher(Looper looper) {
        super(looper);
    }
}
