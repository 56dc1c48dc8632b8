/*
 * Base fragment that forwards messages, progress display, permission checks and UI posting to its
 * host activity. onCreate captures the host as a BaseActivity, so the forwarding methods work only
 * after onCreate; before that, mActivity is null.
 */
package tw.pelrolio.android.inspectionplan.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.Observable;

public class BaseNewFragment extends Fragment implements BaseView {

    protected BaseActivity mActivity;

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check runs in onCreate, so a host that is not a BaseActivity fails as soon as the
        // fragment is created.
        if (getActivity() instanceof BaseActivity) {
            mActivity = (BaseActivity) getActivity();
        } else {
            throw new IllegalArgumentException("only BaseActivity can init BaseNewFragment");
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void showMsg(String msg) {
        mActivity.showMsg(msg);
    }

    public void setProgressVisible(boolean isShow) {
        mActivity.setProgressVisible(isShow);
    }

    @Override
    public boolean checkPermission(String permission) {
        return mActivity.checkPermission(permission);
    }

    /**
     * Goes through the static BaseActivity.addRequest, so unlike the other forwarders it does not
     * need mActivity.
     */
    public <T> void addRequest(Observable<T> observable, BaseObserver<T> observer) {
        BaseActivity.addRequest(observable, observer);
    }

    public void run(Runnable runnable) {
        mActivity.run(runnable);
    }
    public void post(Runnable runnable) {
        mActivity.post(runnable);
    }
    public void postDelayed(Runnable runnable, long delayMillis) {
        mActivity.postDelayed(runnable, delayMillis);
    }

    /**
     * Builds a provider authority string from the package name, e.g. com.example.app gives
     * com.example.app.inspectionplan.provider.
     */
    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".inspectionplan.provider";
    }
}
