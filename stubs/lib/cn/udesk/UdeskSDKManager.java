// Stand-in for the Udesk customer-service chat SDK (cn.udesk), a chat service that cannot be had
// here. It keeps the user of the chat session and opens the session as a dialog naming that user
// (there is no agent to talk to).
package cn.udesk;

import android.app.AlertDialog;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class UdeskSDKManager {

    private static UdeskSDKManager instance;

    private String token;
    private Map<String, String> userInfo = new HashMap<>();

    private UdeskSDKManager() {
    }

    public static synchronized UdeskSDKManager getInstance() {
        if (instance == null) {
            instance = new UdeskSDKManager();
        }
        return instance;
    }

    /** The user of the next chat session; info holds sdk_token, nick_name, cellphone, description. */
    public void setUserInfo(Context context, String token, Map<String, String> info) {
        this.token = token;
        this.userInfo = info == null ? new HashMap<String, String>() : new HashMap<>(info);
    }

    /** Opens the chat session of the user set before (no agent can answer here). */
    public void entryChat(Context context) {
        StringBuilder message = new StringBuilder();
        message.append("已接入客服会话（").append(value("description")).append("）\n\n");
        message.append("用户ID：").append(value("sdk_token")).append('\n');
        message.append("姓名：").append(value("nick_name")).append('\n');
        message.append("电话：").append(value("cellphone")).append("\n\n");
        message.append("客服系统不在本机，暂无客服应答");
        new AlertDialog.Builder(context)
                .setTitle("在线客服")
                .setMessage(message.toString())
                .setPositiveButton("确定", null)
                .show();
    }

    private String value(String key) {
        String v = userInfo.get(key);
        return v == null ? "" : v;
    }
}
