/*
 * Generic response wrapper that pairs a boolean result flag with a payload whose type is fixed by
 * the type parameter.
 */
package tw.pelrolio.android.inspectionplan.service.response;

public class  BaseResponse<T> {

    private boolean Result;
    private T data;


    public boolean isResult() {
        return Result;
    }

    public void setResult(boolean result) {
        Result = result;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
