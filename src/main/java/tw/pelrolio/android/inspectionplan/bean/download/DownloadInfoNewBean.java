package tw.pelrolio.android.inspectionplan.bean.download;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import org.xutils.http.RequestParams;

import tw.pelrolio.android.inspectionplan.service.response.BaseResponseBean;

/**
 * Download task driven by an Rx Observable and Disposable instead of an xUtils Cancelable.
 */
public class DownloadInfoNewBean {

    /**
     * 任务名字
     */
    public String taskName;

    /**
     * 任务体
     */
    public RequestParams mRequestParams;

    /**
     * 流管理者
     */
    public Observable<BaseResponseBean> mObservable;

    /**
     * 下载取消与暂停API
     */
    public Disposable mDisposable;

    /**
     * 下载状态
     */
    public String state = DownloadState.Download;

    /**
     * Same strings as DownloadInfoBean.DownloadState, but a separate type. Compare state with the
     * constants of this class.
     */
    public static class DownloadState {

        /**
         * 开始下载
         */
        public static final String Download = "开始下载";

        /**
         * 下载完成
         */
        public static final String Downloaded = "下载完成";

        /**
         * 正在下载
         */
        public static final String Downloading = "下载中";

        /**
         * 下载任务失败
         */
        public static final String DownloadFail = "点击重试";
    }

    /**
     * Each constructor fills one source only. This one sets mObservable and leaves mRequestParams
     * null; the other does the reverse, so a reader must check which one is present.
     */
    public DownloadInfoNewBean(String taskName, Observable<BaseResponseBean> mObservable) {
        this.taskName = taskName;
        this.mObservable = mObservable;
        // mDisposable starts null and must be null-checked before disposing.
        this.mDisposable = null;
    }

    public DownloadInfoNewBean(String taskName, RequestParams mRequestParams) {
        this.taskName = taskName;
        this.mRequestParams = mRequestParams;
        this.mDisposable = null;
    }
}
