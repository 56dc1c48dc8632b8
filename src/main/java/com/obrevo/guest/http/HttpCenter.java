/*
 * Wraps the xUtils HTTP client for the app behind a lazily created singleton. Each request method
 * builds a RequestParams with a "loginToken" header made from MyApplication.workerPhone and
 * MyApplication.loginToken, which are loaded from shared preferences while the static token is
 * null, and then sends it through x.http(). Results go through onSuccessResponse, onErrorResponse
 * and onCancelledResponse, which post to a main-looper Handler, so XCallBack methods run on the
 * main thread with the caller's channelMark. Most success paths first read the response's "code"
 * and, on "50001", show the login-expired dialog instead of delivering the result. The class also
 * binds images, uploads multipart files and downloads files with progress.
 */
package com.obrevo.guest.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.obrevo.guest.R;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.utils.LogUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.TimeUtil;
import com.obrevo.guest.utils.TokenUtil;
import com.obrevo.guest.utils.VersionInfoUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/*
数据处理类，对于结果的请求等基本的封装
使用单例模式
 */
public class HttpCenter {
    /**
     * Read from shared preferences once, when getInstance first constructs the singleton; the
     * request methods build their header from MyApplication.loginToken instead.
     */
    String myAppToken = SharedPerferenceUtil.getMyAppToken(MyApplication.getContext());

    //获取系统信息常量区
    private static String methodKey = "method";
    /**
     * Keys of the envelope that encodeRequestParamsBody and getEncodeRequestParamsBody wrap around
     * the caller's parameters.
     */
    private static String timestampKey = "timestamp";
    private static String formatKey = "format";
    private static String versionKey = "version";
    private static String charsetKey = "charset";
    private static String platformKey = "platform";
    private static String paramsKey = "params";
    //获取系统信息值区
    private static String formatValue = "json";
    /**
     * The envelope's version entry is filled from VersionInfoUtil at request time, not from this
     * constant.
     */
    private static String versionValue = "1.0";
    private static String charsetValue = "UTF-8";
    private static String platformValue = "android";

    private static Context mContext;
    /**
     * volatile makes a thread that sees a non-null instance also see it fully constructed, which
     * the double-checked locking in getInstance relies on.
     */
    private static volatile HttpCenter instance = null;
    /**
     * Shared by both bind methods and replaced on every call with custom set, so it only ever
     * holds the options of the latest such call.
     */
    private ImageOptions options;

    /*
    方法描述：获取实例
    方法返回：HttpCenter    返回实例
     */
    public static HttpCenter getInstance() {
        // First check skips the lock once the instance exists; the second check inside the lock
        // stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (HttpCenter.class) {
                if (instance == null) {
                    instance = new HttpCenter();
                }
            }
        }
        return instance;
    }

    /**
     * Private so getInstance is the only way to obtain the object.
     */
    private HttpCenter() {
    }


    /**
     * 将请求参数转换为Json对象
     *
     * @param params 请求参数
     * @return Json
     */
    private static JSONObject encodeJsonString(HashMap<String, Object> params) throws Exception {
        // Copies each map entry into an org.json object as-is; an empty map gives "{}", and a null
        // value leaves its key out because JSONObject.put with null removes the mapping.
        JSONObject jst = new JSONObject();
        Set<Map.Entry<String, Object>> entrys = params.entrySet();
        for (Map.Entry<String, Object> me : entrys) {
            jst.put(me.getKey(), me.getValue());
        }
        return jst;
    }

    /*方法描述：编译需要上传的数据
     *
     * 参数
     *
     * */
    private static String encodeRequestParamsBody(HashMap<String, Object> params) {
        // Builds the envelope, e.g. params {"id":5} becomes
        // {"method":"POST","timestamp":<now>,"format":"json","version":<versionName>,"charset":"UTF-8","platform":"android","params":{"id":5}};
        // key order follows the HashMap and is not fixed.
        HashMap<String, Object> result = new HashMap<String, Object>();
        try {
            result.put(methodKey, "POST"); //方法类型
            result.put(timestampKey, TimeUtil.getCurrentFormatDate());  //当前时间
            result.put(formatKey, formatValue); //请求类型
            result.put(versionKey, VersionInfoUtil.getVersionName(MyApplication.getContext()));
            result.put(charsetKey, charsetValue);
            result.put(platformKey, platformValue);
            // The caller's map is put as a JSONObject, so it appears as a nested object in the
            // body rather than as a quoted string.
            result.put(paramsKey, encodeJsonString(params));
            JSONObject jst = encodeJsonString(result);
            return jst.toString();
        } catch (Exception e) {
            // Any exception while building is only logged, and the method then returns null, which
            // becomes the request body.
            LogUtil.e("[异常] \n 异常原因:" + e.getMessage() + "\n异常信息位置:class:HttpCenter--mothod:encodeRequestParam");
        }
        return null;
    }

    /**
     * 方法描述：对请求地址做二次编译
     * 方法参数：
     * @param requestUrl 请求地址
     * @param params     请求参数
     * @return 请求参数对象
     */
    public static RequestParams encodeRequestParams(String requestUrl,
                                                    HashMap<String, Object> params) {
        // Shared by get, post, getCache and postCache: sets timeout, JSON content type, the login
        // header and the POST envelope body.
        RequestParams rp = new RequestParams(requestUrl);
        // Connection timeout in milliseconds, i.e. 30 seconds.
        rp.setConnectTimeout(30000);
        rp.setAsJsonContent(true);
        // Token and phone are loaded together only while the static token is null; once set, later
        // calls reuse the values already in MyApplication.
        if (MyApplication.loginToken == null) {
            MyApplication.loginToken = SharedPerferenceUtil.getMyAppToken(MyApplication.getContext());
            Map<String, ?> map = SharedPerferenceUtil.getUserPhoneAndPassword(MyApplication.getContext());
            MyApplication.workerPhone = (String) map.get("phone");
        }
        // Header value is "phone,token", e.g. phone p and token t give "p,t"; a null part is
        // written as the text "null" by string concatenation.
        rp.setHeader("loginToken", MyApplication.workerPhone + "," + MyApplication.loginToken);
        rp.setBodyContent(encodeRequestParamsBody(params));
        return rp;
    }

    /**
     * @param requestUrl
     * @param params
     * @param callback
     * @return void
     * @Description: 标准get请求  以call_back 形式调用返回的结果(回调在主线程)
     */
    public void get(final String requestUrl, HashMap<String, Object> params,
                    final XCallBack callback, final int channelMark) {
        // Header and envelope body come from encodeRequestParams, which may load the token and
        // phone from preferences on its first use.
        RequestParams rp = encodeRequestParams(requestUrl, params);
        LogUtil.e("请求地址:\n" + requestUrl);
        LogUtil.e("请求参数:\n" + rp.getBodyContent());
        // A GET sends no body, so each entry also goes out as a query parameter.
        for (String str : params.keySet()) {
            // String.valueOf turns every value, including null, into text, so a null value is sent
            // as "null".
            rp.addQueryStringParameter(str, String.valueOf(params.get(str)));
        }

        x.http().get(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // Posted to the main thread through the shared handler; the stack trace is printed
                // afterwards on the callback thread.
                onErrorResponse(arg0, callback, channelMark);
                arg0.printStackTrace();
            }

            @Override
            public void onCancelled(CancelledException arg0) {
                onCancelledResponse(callback, channelMark);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String arg0) {
                // The code is read before any branching, so the "50001" check below sees the
                // server's code whether it was sent as a string or a number.
                String code = checkData(arg0);
                try {
                    // On "50001" only the login-expired dialog is shown and the caller's callback
                    // receives nothing for this request.
                    if ("50001".equals(code)) {
                        TokenUtil.loginExpiredDialog(MyApplication.getContext());
                    } else {
                        onSuccessResponse(arg0, callback, channelMark);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * @param requestUrl
     * @param params
     * @param callback
     * @return void
     * @Description: 普通的post请求   参数不经二次封装直接作为Json提交  以callback 形式调用返回的结果(回调在主线程)
     */
    public void postNoParams(final String requestUrl, HashMap<String, Object> params,
                             final XCallBack callback, final int channelMark) {
        LogUtil.e("请求地址:\n" + requestUrl);
        LogUtil.e("请求参数:\n");
        // Built without the envelope and without setAsJsonContent: the body is the caller's map as
        // flat JSON.
        RequestParams rp = new RequestParams(requestUrl);
        // Unlike encodeRequestParams, only the token is reloaded here; workerPhone keeps whatever
        // value it already has.
        if (MyApplication.loginToken == null) {
            MyApplication.loginToken = SharedPerferenceUtil.getMyAppToken(MyApplication.getContext());
        }
        rp.setHeader("loginToken", MyApplication.workerPhone + "," + MyApplication.loginToken);
        rp.setConnectTimeout(30000);
        try {
            // If conversion fails the body stays unset and the request is still sent.
            rp.setBodyContent(encodeJsonString(params).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        x.http().post(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable arg0, boolean arg1) {
                onErrorResponse(arg0, callback, channelMark);
                LogUtil.e("抛出异常:\n" + arg0.getMessage());
                arg0.printStackTrace();
            }

            @Override
            public void onCancelled(CancelledException arg0) {
                onCancelledResponse(callback, channelMark);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                LogUtil.e("返回结果:\n" + result);
                String code = checkData(result);
                try {
                    if ("50001".equals(code)) {
                        TokenUtil.loginExpiredDialog(MyApplication.getContext());
                    } else {
                        onSuccessResponse(result, callback, channelMark);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * @param requestUrl
     * @param params
     * @param callback
     * @return void
     * @Description: 参数以普通查询参数形式添加的get请求  以callback 形式调用返回的结果(回调在主线程)
     */
    public void getNoJsonParams(final String requestUrl, HashMap<String, Object> params,
                                final XCallBack callback, final int channelMark) {
        LogUtil.e("请求地址:\n" + requestUrl);
        LogUtil.e("请求参数:\n");
        // No envelope body; parameters travel as plain request parameters, which xUtils places in
        // the query string for a GET.
        RequestParams rp = new RequestParams(requestUrl);
        rp.setConnectTimeout(30000);
        if (MyApplication.loginToken == null) {
            MyApplication.loginToken = SharedPerferenceUtil.getMyAppToken(MyApplication.getContext());
        }
        rp.setHeader("loginToken", MyApplication.workerPhone + "," + MyApplication.loginToken);
        for (String str : params.keySet()) {
            Object obj = params.get(str);
            // Each value is passed as an object and logged as "key:value" for tracing.
            rp.addParameter(str, obj);
            LogUtil.e(str + ":" + obj + "\n");
        }
        x.http().get(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable arg0, boolean arg1) {
                onErrorResponse(arg0, callback, channelMark);
                LogUtil.e("抛出异常:\n" + arg0.getMessage());
                arg0.printStackTrace();
            }

            @Override
            public void onCancelled(CancelledException arg0) {
                onCancelledResponse(callback, channelMark);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                LogUtil.e("返回结果:\n" + result);
                String code = checkData(result);
                try {
                    if ("50001".equals(code)) {
                        TokenUtil.loginExpiredDialog(MyApplication.getContext());
                    } else {
                        onSuccessResponse(result, callback, channelMark);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * @param requestUrl
     * @param params
     * @param callback
     * @return void
     * @Description: 标准post请求   以call_back 形式调用返回的结果(回调在主线程)
     */
    public void post(final String requestUrl, HashMap<String, Object> params,
                     final XCallBack callback, final int channelMark) {
        // Sends the POST envelope as a JSON body; unlike get, nothing is copied into the query
        // string.
        RequestParams rp = encodeRequestParams(requestUrl, params);
        LogUtil.e("请求地址:\n" + requestUrl);
        LogUtil.e("请求参数:\n" + rp.getBodyContent());
        x.http().post(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // Only the message is logged here; no stack trace is printed on this path.
                LogUtil.e("抛出异常:\n" + arg0.getMessage());
                onErrorResponse(arg0, callback, channelMark);
            }

            @Override
            public void onCancelled(CancelledException arg0) {
                onCancelledResponse(callback, channelMark);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                LogUtil.e("返回结果:\n" + result);
                String code = checkData(result);
                try {
                    if ("50001".equals(code)) {
                        TokenUtil.loginExpiredDialog(MyApplication.getContext());
                    } else {
                        onSuccessResponse(result, callback, channelMark);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /*
    方法描述：支持Http缓存的get请求
     */
    public void getCache(String requestUrl, HashMap<String, Object> params, final boolean newCache,
                         final XCallBack callback, final int channelMark) {
        // Caching follows xUtils: onCache receives a stored body when one exists, and its return
        // value decides whether the network request still runs.
        RequestParams rp = encodeRequestParams(requestUrl, params);
        x.http().get(rp, new Callback.CacheCallback<String>() {
            @Override
            public void onError(Throwable arg0, boolean arg1) {
                onErrorResponse(arg0, callback, channelMark);
            }

            @Override
            public void onCancelled(CancelledException arg0) {
                onCancelledResponse(callback, channelMark);
            }

            @Override
            public void onFinished() {
            }

            //onCache 与onSuccess 两次通知 请仔细理解
            @Override
            public boolean onCache(String arg0) {
                // Trace: newCache true turns callbackInfo false, the inner branch sets it to !true
                // = false, the cached body is delivered and false is returned, so the network also
                // answers through onSuccess; newCache false ends with !false = true, so the cached
                // body is delivered and trusted alone.
                boolean callbackInfo = newCache;
                if (callbackInfo) {
                    callbackInfo = !callbackInfo;
                }
                if (!callbackInfo) {
                    if (!callbackInfo) {
                        callbackInfo = !newCache;
                    } else {
                        callbackInfo = false;
                    }
                    onSuccessResponse(arg0, callback, channelMark);
                }
                return callbackInfo;

            }

            @Override
            public void onSuccess(String arg0) {
                // Unlike the other request methods, this path skips the "50001" check and delivers
                // every response as-is.
                onSuccessResponse(arg0, callback, channelMark);
            }
        });
    }

    /*
   方法描述：支持Http缓存的post请求
    */
    public void postCache(String requestUrl, HashMap<String, Object> params, final boolean newPostCache,
                          final XCallBack callback, final int channelMark) {
        // Final so the anonymous callback below could refer to it; the envelope body is the same
        // as for post.
        final RequestParams rp = encodeRequestParams(requestUrl, params);
        // Cache lifetime for this request in milliseconds, i.e. 1,000,000 ms or about 16.7
        // minutes.
        rp.setCacheMaxAge(1000000);
        rp.setHeader("", "");
        LogUtil.e("请求地址:\n" + requestUrl);
        LogUtil.e("请求参数:\n" + rp.getBodyContent());

        // Logs every header being sent, including the login header.
        Iterator iterator = rp.getHeaders().iterator();
        while (iterator.hasNext()) {
            LogUtil.e("cache: " + iterator.next().toString());
        }
        x.http().post(rp, new Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String arg0) {
                // Network responses go through the same "50001" check as post; cached bodies
                // delivered in onCache skip it.
                LogUtil.e("进入了onSuccess");
                LogUtil.e("返回结果:\n" + arg0);
                String code = checkData(arg0);
                try {
                    if ("50001".equals(code)) {
                        TokenUtil.loginExpiredDialog(MyApplication.getContext());
                    } else {
                        onSuccessResponse(arg0, callback, channelMark);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                LogUtil.e("进入了onError");
                LogUtil.e("抛出异常:\n" + arg0.getMessage());
                // The error is passed on with the caller's channelMark so the caller can tell
                // which request failed.
                onErrorResponse(arg0, callback, channelMark);
            }

            @Override
            public void onCancelled(CancelledException arg0) {
                LogUtil.e("进入了onCancelled");
                onCancelledResponse(callback, channelMark);
            }

            //onCache 与onSuccess 两次通知 请仔细理解
            @Override
            public boolean onCache(String arg0) {
                LogUtil.e("进入了onCache");
                // The cached body is forwarded only when newPostCache is true. The method returns
                // the same flag, so otherwise the network request runs.
                boolean callbackInfo = newPostCache;
                if (newPostCache) {
                    onSuccessResponse(arg0, callback, channelMark);
                }
                return callbackInfo;
            }
        });
    }


    /*
   方法描述：加载普通图片
   方法参数：custom 是否使用默认的加载中/失败图片
    */
    public void bindCommonImage(ImageView mImageView, String imageUrl, boolean custom) {
        //自定义加载动画
        if (custom) {
            // custom shows the no_pic image both while loading and on failure; the built options
            // are kept in the shared field.
            options = new ImageOptions.Builder().setLoadingDrawableId(R.mipmap.no_pic).setFailureDrawableId(R.mipmap.no_pic).build();
            x.image().bind(mImageView, imageUrl, options);
        } else {
            // Without custom, xUtils binds with its own default options and no placeholder.
            x.image().bind(mImageView, imageUrl);
        }
    }

    /*
    方法描述：绘制圆形图片
    方法参数：custom 是否使用默认的加载中/失败图片
     */

    public void bindCircularImage(ImageView mImageView, String imageUrl, boolean custom) {
        if (custom) {
            // Same placeholders as bindCommonImage plus a circular crop; without custom the image
            // is bound with default options and is not cropped to a circle.
            options = new ImageOptions.Builder().setLoadingDrawableId(R.mipmap.no_pic).setFailureDrawableId(R.mipmap.no_pic).setCircular(true).build();
            x.image().bind(mImageView, imageUrl, options);
        } else {
            x.image().bind(mImageView, imageUrl);
        }
    }

    /**
     * 方法描述：上传文件，以http post方式
     * 方法参数： requestUrl  请求url
     * params     键名-键值的map，所有数据都是字符串
     * fileList   要上传的文件，键名为"pictures"
     * Xcallback  调用者的回调
     * channelMark 渠道标识
     * 方法返回：
     *
     */
    public void upLoadFile(final String requestUrl,
                           Map<String, String> params,
                           List<File> fileList,
                           final XCallBack Xcallback,
                           final int channelMark) {
        // No envelope and no JSON content type: fields and files go as multipart form parts.
        RequestParams rp = new RequestParams(requestUrl);
        if (MyApplication.loginToken == null) {
            MyApplication.loginToken = SharedPerferenceUtil.getMyAppToken(MyApplication.getContext());
        }
        // Only the token is reloaded when null; the phone part of the header is taken from
        // MyApplication as it stands.
        rp.setHeader("loginToken", MyApplication.workerPhone + "," + MyApplication.loginToken);

        //文件上传字符串参数设置
        if (params != null && !params.isEmpty()) {
            // Each string entry becomes its own form field; a null or empty map adds none.
            for (Map.Entry<String, String> me : params.entrySet()) {
                rp.addBodyParameter(me.getKey(), me.getValue());
            }
        }
        if (fileList != null) {
            for (File file : fileList) {
                // Every file is added under the same "pictures" key, so several files produce
                // several parts with that name.
                rp.addBodyParameter("pictures", file);
            }
        }
        // Multipart must be set so that the file parameters are sent as a form upload rather than
        // a plain body.
        rp.setMultipart(true); // 使用multipart表单上传
        LogUtil.e("请求地址:\n" + requestUrl);
        LogUtil.e("请求参数:\n" + rp.getBodyContent());
        x.http().post(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable arg0, boolean arg1) {
                onErrorResponse(arg0, Xcallback, channelMark);
            }

            @Override
            public void onCancelled(CancelledException arg0) {
                onCancelledResponse(Xcallback, channelMark);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                // The result is logged before the code check, so even a "50001" response shows up
                // in the log.
                LogUtil.e("返回结果:\n" + result);
                //检查返回码，登录过期时提示
                String code = checkData(result);
                try {
                    if ("50001".equals(code)) {
                        TokenUtil.loginExpiredDialog(MyApplication.getContext());
                    } else {
                        onSuccessResponse(result, Xcallback, channelMark);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /*
   方法描述：下载文件
   方法参数：requestUrl 文件地址
             target     文件路径(包括名称)
             XDownLoadCallBack 下载监听器   downLoadCallBack
   方法返回：
    */
    public void downLoadFile(String requestUrl, String target, Map<String, String> Map_params, final XDownLoadCallBack downLoadCallBack) {
        // Sent as a POST; the optional string parameters travel as body parameters of that
        // request.
        RequestParams rp = new RequestParams(requestUrl);
        //添加请求参数
        if (Map_params != null && !Map_params.isEmpty()) {
            for (Map.Entry<String, String> me : Map_params.entrySet()) {
                rp.addBodyParameter(me.getKey(), me.getValue());
            }
        }
        rp.setAutoRename(true); //自动重命名文件
        // The downloaded file is written to target, a full path including the file name.
        rp.setSaveFilePath(target);
        x.http().post(rp, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(final long total, final long current,
                                  final boolean isDownloading) {
                // 当前的下载进度回调
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener may be null, so each posted runnable checks it before
                        // calling.
                        if (downLoadCallBack != null) {
                            downLoadCallBack.onLoading(total,
                                    current, isDownloading);
                        }
                    }
                });
            }

            @Override
            public void onSuccess(final File result) {
                // The file reaches the listener on the main thread through the same handler as all
                // other callbacks.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (downLoadCallBack != null) {
                            downLoadCallBack.onResponse(result);
                        }
                    }
                });
            }

            // Errors and cancellation reach the listener's inherited onError and onCancelled
            // (channel tag 0) before onFinished.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                onErrorResponse(ex, downLoadCallBack, 0);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                onCancelledResponse(downLoadCallBack, 0);
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancellation; since every
                // notification is posted to the same main-thread handler, the listener receives
                // onFinished last.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (downLoadCallBack != null) {
                            downLoadCallBack.onFinished();
                        }
                    }
                });
            }
        });
    }

    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread; it is
     * initialised with the instance, before any request method can use it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * http返回结果回调，分为成功返回结果， 异常回调，和中途取消回调三种
     */
    public interface XCallBack {
        //成功回调方法，包含网络请求结果和渠道标记
        void onSuccess(String result, int channelTag);

        //中途被取消回调方法，包含渠道标记
        void onCancelled(int channelTag);

        //抛出异常回调方法，包含渠道标记
        void onError(Throwable ex, int channelTag);
    }

    /*
 方法描述：成功回调
 方法参数：String result
            final XCallBack callback
            int channelMark
 方法返回：
  */
    private void onSuccessResponse(final String result, final XCallBack callback, final int channelMark) {
        // Delivers on the main thread whatever thread xUtils called from; a null callback makes
        // the delivery a no-op.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onSuccess(result, channelMark);
            }
        });
    }

    /*
 方法描述：异常回调的统一回调
  */
    private void onErrorResponse(final Throwable ex, final XCallBack callback, final int channelMark) {
        // Same main-thread hand-off as onSuccessResponse, carrying the throwable and the channel
        // mark.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onError(ex, channelMark);
            }
        });
    }

    /*
 方法描述：取消回调的统一回调
  */
    private void onCancelledResponse(final XCallBack callback, final int channelMark) {
        // Same main-thread hand-off for cancellation; only the channel mark is passed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onCancelled(channelMark);
            }
        });
    }

    /**
     * downLoad文件下载监听
     */
    public interface XDownLoadCallBack extends XCallBack {
        /**
         * downLoadFile calls these and the inherited onError and onCancelled, always through the
         * main-thread handler.
         */
        void onResponse(File file);

        /**
         * total and current are forwarded unchanged from the xUtils progress callback, together
         * with its isDownloading flag.
         */
        void onLoading(long total, long current, boolean isDownloading);

        /**
         * Called once per download, after onResponse, onError or onCancelled has been posted.
         */
        void onFinished();
    }

    //错误代码拦截   取出返回数据中的code
    private String checkData(String data) {
        //{"code":"10000","data":"OK","msg":"SUCCESS"}
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
        // fastjson's getString returns the value as text, so a numeric 50001 and a string "50001"
        // both give "50001"; a missing code gives null, which no caller treats as expired.
        String code = jsonObject.getString("code");
        return code;
    }

    /**
     * 方法描述：以GET方式发送二次编译后的请求
     * 方法参数：
     *
     * @param requestUrl 请求地址
     * @param params     请求参数
     */
    public void getMethGet(final String requestUrl, HashMap<String, Object> params,
                           final XCallBack callback, final int channelMark) {
        // Uses the GET-labelled envelope from getEncodeRequestParams; parameters are not copied
        // into the query string as get does.
        RequestParams rp = getEncodeRequestParams(requestUrl, params);
        LogUtil.e("请求地址:\n" + requestUrl);
        LogUtil.e("请求参数:\n" + rp.getBodyContent());

        x.http().get(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable arg0, boolean arg1) {
                onErrorResponse(arg0, callback, channelMark);
                arg0.printStackTrace();
            }

            @Override
            public void onCancelled(CancelledException arg0) {
                onCancelledResponse(callback, channelMark);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String arg0) {
                // Parsed before logging, so the code check and the logged body refer to the same
                // response.
                String code = checkData(arg0);
                LogUtil.e("返回结果:\n" + arg0);
                try {
                    if ("50001".equals(code)) {
                        TokenUtil.loginExpiredDialog(MyApplication.getContext());
                    } else {
                        onSuccessResponse(arg0, callback, channelMark);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 方法描述：对请求地址做二次编译
     * 方法参数：
     *
     * @param requestUrl 请求地址
     * @param params     请求参数
     * @return 请求参数对象
     */
    public static RequestParams getEncodeRequestParams(String requestUrl,
                                                       HashMap<String, Object> params) {
        // Same header, timeout and lazy token and phone loading as encodeRequestParams; only the
        // envelope builder differs.
        RequestParams rp = new RequestParams(requestUrl);
        // 30 * 1000 ms, the same 30 second timeout as the other builders.
        rp.setConnectTimeout(30 * 1000);
        rp.setAsJsonContent(true);
        if (MyApplication.loginToken == null) {
            MyApplication.loginToken = SharedPerferenceUtil.getMyAppToken(MyApplication.getContext());
            Map<String, ?> map = SharedPerferenceUtil.getUserPhoneAndPassword(MyApplication.getContext());
            MyApplication.workerPhone = (String) map.get("phone");
        }
        rp.setHeader("loginToken", MyApplication.workerPhone + "," + MyApplication.loginToken);
        rp.setBodyContent(getEncodeRequestParamsBody(params));
        return rp;
    }

    /**
     * BodyContent是body的数据
     * 方法描述：编译需要上传的数据
     * 方法参数：@param params
     * 方法参数：@return
     */
    private static String getEncodeRequestParamsBody(HashMap<String, Object> params) {
        HashMap<String, Object> result = new HashMap<String, Object>();
        try {
            // The only difference from encodeRequestParamsBody: the method entry reads "GET"
            // instead of "POST".
            result.put(methodKey, "GET"); //方法类型
            result.put(timestampKey, TimeUtil.getCurrentFormatDate());  //当前时间
            result.put(formatKey, formatValue); //请求类型
            result.put(versionKey, VersionInfoUtil.getVersionName(MyApplication.getContext()));
            result.put(charsetKey, charsetValue);
            result.put(platformKey, platformValue);
            result.put(paramsKey, encodeJsonString(params));
            JSONObject jst = encodeJsonString(result);
            return jst.toString();
        } catch (Exception e) {
            // Failures are logged and the method falls through to return null, which then becomes
            // the request body.
            LogUtil.e("[异常] \n 异常原因:" + e.getMessage() + "\n异常信息位置:class:HttpCenter--mothod:encodeRequestParam");
        }
        return null;
    }
}
