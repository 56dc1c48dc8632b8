/*
 * Describes one upload task: its group, title, cover, an owner object, the main request parameters
 * and the list of attached file uploads that belong to it. The state begins at the Uploading label
 * and is a free String that callers move through the UploadState constants. Both constructors
 * leave cancel null, so there is no handle to cancel until one is assigned.
 */
package tw.pelrolio.android.inspectionplan.bean.Upload;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class UploadInfoBean {
    public String groupName;
    public String title;
    public String cover;

    /***
     * 负责人的ID
     */
    public Object mObject;

    /**
     * 任务体
     */
    public RequestParams mRequestParams;

    /**
     * 每个任务体下面的所有子任务
     */
    public List<UploadFileBean> mFileParams;

    /**
     * 上传取消与暂停API
     */
    public Callback.Cancelable cancel;

    /**
     * 上传状态
     */
    public String state = UploadState.Uploading;

    /**
     * String constants rather than an enum: state must be compared with equals, and any other
     * string can be stored in it as well.
     */
    public static class UploadState {
        /**
         * 正在上传
         */
        public static final String Uploading = "上传中";

        /**
         * 上传完成
         */
        public static final String Uploaded = "上传完成";

        /**
         * 正在上传附件
         */
        public static final String UploadFile = "正在上传附件";

        /**
         * 上传任务失败
         */
        public static final String UploadFail = "上传任务失败,点击重试";

        /**
         * 上传附件失败
         */
        public static final String UploadFileFail = "上传附件失败,点击重试";
    }

    /**
     * Leaves mFileParams null rather than empty, so code that walks the attached files must check
     * for null first.
     */
    public UploadInfoBean(String groupName, String title, String cover, Object object, RequestParams mRequestParams) {
        this(groupName, title, cover, object, mRequestParams, null);
    }

    public UploadInfoBean(String groupName, String title, String cover, Object object, RequestParams mRequestParams, List<UploadFileBean> mFileParams) {
        this.groupName = groupName;
        this.title = title;
        this.cover = cover;
        this.mObject = object;
        this.mRequestParams = mRequestParams;
        this.mFileParams = mFileParams;
        this.cancel = null;
    }
}
