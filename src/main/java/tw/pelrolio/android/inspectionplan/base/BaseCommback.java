/*
 * Turns a callback that receives a JSON text reply into three hooks. onSuccess reads the Result
 * flag and routes the data or Data value to doSuccess or doFailure. Parse errors and transport
 * errors end in doFailure with a user message, and onFinished calls doFinish.
 */
package tw.pelrolio.android.inspectionplan.base;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import tw.pelrolio.android.inspectionplan.utils.BaseUtils;

public class BaseCommback<ResultType> implements Callback.CommonCallback<ResultType> {

    public BaseCommback() {

    }

    protected void doSuccess(String result) {
    }

    protected void doFailure(String message) {
    }

    protected void doFinish() {
    }

    public void onSuccess(Object result) {
        Log.e("data", result.toString());
        try {
            JSONObject itemObj = new JSONObject(result.toString());
            // A missing or false Result counts as failure, lowercase data is tried before Data,
            // and a reply with neither passes the whole JSON text. E.g. {"Result":true,"Data":"x"}
            // calls doSuccess("x").
            if (itemObj.has("Result") && itemObj.getBoolean("Result")) {
                if (itemObj.has("data")) {
                    this.doSuccess(itemObj.getString("data"));
                } else if (itemObj.has("Data")) {
                    this.doSuccess(itemObj.getString("Data"));
                } else {
                    this.doFailure(itemObj.toString());
                }
            } else {
                if (itemObj.has("data")) {
                    this.doFailure(itemObj.getString("data"));
                } else if (itemObj.has("Data")) {
                    this.doFailure(itemObj.getString("Data"));
                } else {
                    this.doFailure(itemObj.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that is not JSON but carries the server's ConnectionString message is
            // reported as a wrong server choice.
            if (result.toString().contains("ConnectionString 属性尚未初始化")) {
                this.doFailure("请选择正确的服务器");
            } else {
                this.doFailure("网络连接错误,请稍后重试...(" + e.getMessage() + ")");
            }
        }
    }

    public void onError(Throwable ex, boolean isOnCallback) {
        if (ex != null && !BaseUtils.isEmpty(ex.getMessage())) {
            Log.e("netErr", ex.getLocalizedMessage() + "");
        }
        // Every transport error gives the same message; the exception itself only reaches the log.
        this.doFailure("网络连接错误,请稍后重试...");
    }

    public void onCancelled(Callback.CancelledException cex) {
        android.util.Log.e("cancel", "操作被取消...");
    }

    public void onFinished() {
        this.doFinish();
    }
}
