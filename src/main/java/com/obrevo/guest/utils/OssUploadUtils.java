package com.obrevo.guest.utils;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.oss.OssService;
import com.obrevo.guest.oss.STSGetter;
import com.obrevo.guest.oss.UICallback;
import com.obrevo.guest.oss.UIDispatcher;

import java.util.WeakHashMap;
import java.util.Map;

/**
 * 阿里云OSS上传工具. Screens call getOssService once when they open; for every submit they call
 * ossStartUploadBatch and then ossStartUploadImageView for every file of it. Results come back on
 * the main thread through OSSUploadXCallBack. The count passed on success is the number of that
 * callback's uploads started since its latest ossStartUploadBatch (its submit) that have
 * succeeded, whatever the order in which they start and finish; an upload of an earlier submit
 * that is answered later counts towards that earlier submit only.
 */
public class OssUploadUtils {

    private static final String OSS_ENDPOINT = "http://oss-cn-beijing.aliyuncs.com";
    private static final String OSS_BUCKET = "example-bucket";

    private static OssUploadUtils mOssUploadUtils;

    private OssService mOssService;
    private UIDispatcher mUIDispatcher;
    private final Map<OSSUploadXCallBack, int[]> mBatchSuccessCount = new WeakHashMap<>();

    public interface OSSUploadXCallBack {
        void onOSSUploadXCallBackSuccess(PutObjectRequest request, PutObjectResult result, int count);

        void onOSSUploadXCallBackError(PutObjectRequest request, ClientException clientException, ServiceException serviceException);
    }

    private OssUploadUtils() {
    }

    public static OssUploadUtils getOssUploadUtils() {
        if (mOssUploadUtils == null) {
            mOssUploadUtils = new OssUploadUtils();
        }
        return mOssUploadUtils;
    }

    /**
     * 初始化OSS
     */
    public OssService getOssService(Activity activity) {
        mUIDispatcher = new UIDispatcher(Looper.getMainLooper());
        if (mOssService == null) {
            STSGetter stsGetter = new STSGetter(DataInterface.request_get_oss_token);
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000);
            conf.setSocketTimeout(15 * 1000);
            conf.setMaxConcurrentRequest(5);
            conf.setMaxErrorRetry(2);
            OSSClient oss = new OSSClient(activity.getApplicationContext(), OSS_ENDPOINT, stsGetter, conf);
            mOssService = new OssService(oss, OSS_BUCKET);
        }
        return mOssService;
    }

    /**
     * A submit of callBack begins: the count of its next uploads starts again at 0
     */
    public void ossStartUploadBatch(OSSUploadXCallBack callBack) {
        mBatchSuccessCount.put(callBack, new int[1]);
    }

    /**
     * 上传一张图片, objectKey is its name in the bucket
     */
    public void ossStartUploadImageView(String objectKey, String filePath, final OSSUploadXCallBack callBack) {
        if (!mBatchSuccessCount.containsKey(callBack)) {
            ossStartUploadBatch(callBack);
        }
        final int[] uploaded = mBatchSuccessCount.get(callBack);
        mOssService.asyncPutImage(objectKey, filePath, new UICallback<PutObjectRequest, PutObjectResult>(mUIDispatcher) {
            @Override
            public void onSuccess(final PutObjectRequest request, final PutObjectResult result) {
                addCallback(new Runnable() {
                    @Override
                    public void run() {
                        uploaded[0]++;
                        callBack.onOSSUploadXCallBackSuccess(request, result, uploaded[0]);
                    }
                }, null);
                super.onSuccess(request, result);
            }

            @Override
            public void onFailure(final PutObjectRequest request, final ClientException clientException, final ServiceException serviceException) {
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                addCallback(null, new Runnable() {
                    @Override
                    public void run() {
                        callBack.onOSSUploadXCallBackError(request, clientException, serviceException);
                    }
                });
                super.onFailure(request, clientException, serviceException);
            }
        }, null);
    }
}
