/*
 * Reduces an RxJava Observer to four hooks: onStart at subscription, onSuccess for each item,
 * onFailure with a user message, and onFinish at either terminal event.
 */
package tw.pelrolio.android.inspectionplan.base;

import android.accounts.NetworkErrorException;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public abstract class BaseObserver<ResultType> implements Observer<ResultType> {

    protected BaseObserver() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (!d.isDisposed()) {
            onStart();
        }
    }

    @Override
    public void onNext(ResultType rtn) {
        try {
            // An exception thrown by onSuccess is printed and swallowed, so it does not reach
            // onError or end the stream.
            onSuccess(rtn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        // On the error path, onFinish runs before onFailure, so the finish hook cannot rely on
        // state that the failure handler sets.
        onComplete();

        try {
            Log.e("onError", e.getMessage()+"");
            // Only these four connectivity exceptions set isHttpError to true and get the fixed
            // network message; any other error shows its own message.
            if (e instanceof ConnectException || e instanceof TimeoutException
                    || e instanceof NetworkErrorException ||
                    e instanceof UnknownHostException) {
                onFailure(e, true, "网络链接错误,请稍后再试...");
            } else {
                onFailure(e, false, "遇到了一个错误(" + e.getMessage() + ")");
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    protected abstract void onStart();

    protected abstract void onSuccess(ResultType rtn);

    protected abstract void onFailure(Throwable e, boolean isHttpError, String msg);

    protected abstract void onFinish();
}
