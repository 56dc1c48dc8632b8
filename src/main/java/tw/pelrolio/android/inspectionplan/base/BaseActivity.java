/*
 * Base activity for the inspection screens, sharing helpers over two pieces of state. A
 * main-looper Handler backs post and postDelayed, and it lets showMsg and setProgressVisible be
 * called from any thread. A static cached thread pool runs background work for run(). addRequest
 * subscribes an RxJava Observable on the io scheduler and delivers results on the main thread. The
 * progress dialog is created on first use and dismissed in onDestroy.
 */
package tw.pelrolio.android.inspectionplan.base;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 巡查模块所有页面的基类: 提示、加载框、权限检查、状态栏以及线程切换。
 * showMsg 与 setProgressVisible 可以在任意线程调用，内部会切回主线程。
 */
public class BaseActivity extends AppCompatActivity implements BaseView {

    /**
     * 后台任务共用的线程池
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    /**
     * Bound to the main looper, so posted work runs on the UI thread no matter which thread posts
     * it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private ProgressDialog mProgressDialog;

    /**
     * 设置状态栏: isLight 为 true 时状态栏为白底黑字，与白色标题栏一致
     */
    protected void initStatusBar(boolean isLight) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        // The translucent flag must be cleared and the bar-background flag set, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The light status bar flag exists only from API 23. On API 21 and 22 a light request
        // falls through to the gray background below.
        if (isLight && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(Color.WHITE);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // 6.0 以下无法设置黑色状态栏文字，使用深色背景保证文字可见
            window.setStatusBarColor(isLight ? Color.GRAY : Color.BLACK);
        }
    }

    @Override
    public void showMsg(final String msg) {
        // When called off the main thread, the method posts a call to itself. That second call
        // runs on the main thread and reaches the Toast.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(new Runnable() {
                @Override
                public void run() {
                    showMsg(msg);
                }
            });
            return;
        }
        // The application context is used so the toast does not hold a reference to this activity.
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示/隐藏加载框
     */
    public void setProgressVisible(final boolean isShow) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(new Runnable() {
                @Override
                public void run() {
                    setProgressVisible(isShow);
                }
            });
            return;
        }
        if (isShow) {
            // A finishing activity's window is going away, so no dialog is shown.
            if (isFinishing()) {
                return;
            }
            // The dialog is created once and reused. It cannot be cancelled by back or by touching
            // outside, so only setProgressVisible(false) hides it.
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("请稍候...");
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
            }
            // Calls are not counted: any number of show calls is undone by a single hide.
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        } else if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 网络请求: 在 io 线程执行，结果回到主线程
     */
    public static <T> void addRequest(Observable<T> observable, BaseObserver<T> observer) {
        // Subscription starts immediately. The observer's callbacks run on the main thread, so
        // they may touch views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 在后台线程执行
     */
    public void run(Runnable runnable) {
        sExecutor.execute(runnable);
    }

    /**
     * 在主线程执行
     */
    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window is destroyed, so it is not left attached to a
        // dead activity.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
        super.onDestroy();
    }
}
