/*
 * Untyped response wrapper that holds a boolean result flag and a payload of any type.
 */
package tw.pelrolio.android.inspectionplan.service.response;

import com.google.gson.Gson;

public class BaseResponseBean {

    private boolean Result;
    private Object data;


    public boolean isResult() {
        return Result;
    }

    public void setResult(boolean result) {
        Result = result;
    }

    public Object getData() {
        // Strings pass through as stored; any other value is serialized to JSON by a new Gson
        // instance on each call.
        if (data instanceof String) return data;
        else return new Gson().toJson(data);
    }

    public void setData(Object data) {
        this.data = data;
    }
}
