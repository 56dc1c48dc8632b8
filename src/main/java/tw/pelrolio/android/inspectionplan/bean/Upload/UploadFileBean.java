/*
 * Public mutable record for one attached file upload: its file name, xUtils request parameters, an
 * upload flag and the handle that cancels the running request.
 */
package tw.pelrolio.android.inspectionplan.bean.Upload;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 模块：视频  图片  巡检文件
 */

public class UploadFileBean {

    /**
     * 上传文件名字
     */
    public String mFile;

    /**
     * 上传文件任务体
     */
    public RequestParams mRequestParams;

    /**
     * Starts as false in every new object.
     */
    public boolean isUpload;

    /**
     * 上传取消与暂停API
     */
    public Callback.Cancelable cancel;
}
