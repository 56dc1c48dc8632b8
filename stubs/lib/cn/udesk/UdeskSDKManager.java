// Stand-in for the Udesk customer-service chat SDK (cn.udesk), a chat service that cannot be had
// here. It keeps the user of the chat session and, instead of opening the chat, shows a dialog
// naming that user.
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

    /** The chat service cannot be reached here: shows who the chat session would be for. */
    public void entryChat(Context context) {
        StringBuilder message = new StringBuilder();
        message.append("在线客服暂不可用\n\n");
        message.append("工号：").append(value("sdk_token")).append('\n');
        message.append("姓名：").append(value("nick_name")).append('\n');
        message.append("电话：").append(value("cellphone"));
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
