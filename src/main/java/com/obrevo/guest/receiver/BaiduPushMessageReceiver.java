package com.obrevo.guest.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obrevo.guest.utils.LogUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;

/**
 * 百度推送接收器. Receives the bind result of PushManager.startWork; its "channel_id" extra is
 * saved, and the login screens send it to the server as channelId.
 */
public class BaiduPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String channelId = intent.getStringExtra("channel_id");
        LogUtil.e("百度推送 channelId: " + channelId);
        if (!TextUtils.isEmpty(channelId)) {
            SharedPerferenceUtil.saveChannelId(context, channelId);
        }
    }
}
