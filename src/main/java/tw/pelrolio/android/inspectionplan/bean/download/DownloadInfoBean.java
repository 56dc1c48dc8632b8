/*
 * One download task: a name, its xUtils request parameters, a cancel handle and a state string
 * that starts at the Download constant. The constructor sets cancel to null, so a handle exists
 * only after some caller assigns one.
 */
package tw.pelrolio.android.inspectionplan.bean.download;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class DownloadInfoBean {

    /**
     * 任务名字
     */
    public String taskName;

    /**
     * 任务体
     */
    public RequestParams mRequestParams;

    /**
     * 下载取消与暂停API
     */
    public Callback.Cancelable cancel;

    /**
     * 下载状态
     */
    public String state = DownloadState.Download;

    /**
     * Label constants only; state is a plain String, so compare it with equals and expect it may
     * hold any other value too.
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

    public DownloadInfoBean(String taskName, RequestParams mRequestParams) {
        this.taskName = taskName;
        this.mRequestParams = mRequestParams;
        this.cancel = null;
    }
}
