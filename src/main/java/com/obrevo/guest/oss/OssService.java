/*
 * Wraps an OSSClient with a fixed bucket. asyncPutImage builds a put request for one object key
 * and local path, then hands it to the client's asynchronous upload together with the caller's
 * callbacks.
 */
package com.obrevo.guest.oss;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Uploads local files to one OSS bucket.
 */
public class OssService {

    private final OSSClient oss;
    private final String bucket;

    public OssService(OSSClient oss, String bucket) {
        this.oss = oss;
        this.bucket = bucket;
    }

    /**
     * 异步上传文件, object is the key in the bucket, localFile the path of the file
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> void asyncPutImage(String object, String localFile,
                                  UICallback<PutObjectRequest, PutObjectResult> userCallback,
                                  UIProgressCallback<T> userProgressCallback) {
        PutObjectRequest put = new PutObjectRequest(bucket, object, localFile);
        // The progress callback is optional; when given, it is cast to the SDK's raw callback
        // type.
        if (userProgressCallback != null) {
            put.setProgressCallback((OSSProgressCallback) userProgressCallback);
        }
        // Returns at once; the result arrives later through userCallback.
        oss.asyncPutObject(put, userCallback);
    }
}
