/*
 * Feeds raw reply bodies and a transport error into a BaseCommback and checks whether each ends in
 * doSuccess or doFailure, and with what text. Both hooks append tagged strings to one shared list,
 * so one assertion checks order and content.
 */
package tw.pelrolio.android.inspectionplan.base;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The inspection service's reply envelope {Result, data} as the xUtils callback unwraps it. */
@RunWith(RobolectricTestRunner.class)
public class BaseCommbackTest {

    private final List<String> calls = new ArrayList<>();

    private final BaseCommback<String> callback = new BaseCommback<String>() {
        @Override
        protected void doSuccess(String result) {
            calls.add("ok:" + result);
        }

        @Override
        protected void doFailure(String message) {
            calls.add("fail:" + message);
        }
    };

    @Test
    public void successNeedsResultTrueAndData() {
        callback.onSuccess("{\"Result\":true,\"data\":\"[1]\"}");
        // The data field is matched as either "data" or "Data".
        callback.onSuccess("{\"Result\":true,\"Data\":\"x\"}");
        // With Result true but no data field, the whole body becomes the failure message.
        callback.onSuccess("{\"Result\":true}");
        callback.onSuccess("{\"Result\":false,\"data\":\"用户名格式错误\"}");
        assertEquals("[ok:[1], ok:x, fail:{\"Result\":true}, fail:用户名格式错误]", calls.toString());
    }

    @Test
    public void nonJsonBodiesAndTransportErrorsBecomeMessages() {
        // A non-JSON body yields a fixed message, not the body text.
        callback.onSuccess("ConnectionString 属性尚未初始化");
        callback.onError(new java.io.IOException("reset"), false);
        assertEquals("fail:请选择正确的服务器", calls.get(0));
        assertEquals("fail:网络连接错误,请稍后重试...", calls.get(1));
    }
}
