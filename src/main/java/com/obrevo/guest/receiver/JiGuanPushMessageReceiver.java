package com.obrevo.guest.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.obrevo.guest.entity.PushTypeEntity;
import com.obrevo.guest.utils.LogUtil;
import com.obrevo.guest.utils.PushUtil;

import org.json.JSONObject;

/**
 * 极光推送接收器. Custom messages and notifications carry a JSON object in EXTRA_EXTRA:
 * a payment result ({"tradeNo":..., "code":1 paid / other = failed}) goes to the listener that
 * ScanCodePaymentActivity registers; anything else is read as a PushTypeEntity
 * (type, newType, rId, repairId, worktaskId, urlBack, dayNight, property, popMsg,
 * actualIntegral) and handed to PushUtil, which plays the voice and shows the notification.
 */
public class JiGuanPushMessageReceiver extends BroadcastReceiver {

    /**
     * 支付结果回调
     */
    public interface OnPayResultListener {
        void paySuccess();

        void payError(String errorCode);
    }

    private static OnPayResultListener mOnPayResultListener;

    public static void setOnPayResultListener(OnPayResultListener onPayResultListener) {
        mOnPayResultListener = onPayResultListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        String action = intent.getAction();
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            // 自定义消息: the app builds the notification itself
            LogUtil.e("收到自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            handlePush(context, bundle.getString(JPushInterface.EXTRA_MESSAGE),
                    bundle.getString(JPushInterface.EXTRA_TITLE),
                    bundle.getString(JPushInterface.EXTRA_EXTRA), 1);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            // 通知: replaced by our own notification under the same id
            LogUtil.e("收到通知: " + bundle.getString(JPushInterface.EXTRA_ALERT));
            handlePush(context, bundle.getString(JPushInterface.EXTRA_ALERT),
                    bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE),
                    bundle.getString(JPushInterface.EXTRA_EXTRA),
                    bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID, 1));
        }
    }

    private void handlePush(Context context, String alert, String title, String extra, int notifyId) {
        JSONObject json;
        try {
            json = new JSONObject(extra);
        } catch (Exception e) {
            LogUtil.e("推送附加字段不是JSON: " + extra);
            return;
        }
        if (json.has("tradeNo")) {
            // 支付结果
            if (mOnPayResultListener != null) {
                String code = json.optString("code");
                if ("1".equals(code)) {
                    mOnPayResultListener.paySuccess();
                } else {
                    mOnPayResultListener.payError(code);
                }
            }
            return;
        }
        PushTypeEntity pushTypeEntity = new PushTypeEntity();
        pushTypeEntity.setType(json.optInt("type"));
        pushTypeEntity.setNewType(json.optInt("newType"));
        pushTypeEntity.setRId(json.optInt("rId"));
        pushTypeEntity.setRepairId(json.optString("repairId", null));
        pushTypeEntity.setWorktaskId(json.optString("worktaskId", null));
        pushTypeEntity.setUrlBack(json.optString("urlBack", null));
        pushTypeEntity.setDayNight(json.optString("dayNight", null));
        pushTypeEntity.setProperty(json.optInt("property"));
        pushTypeEntity.setPopMsg(json.optString("popMsg", null));
        pushTypeEntity.setActualIntegral(json.optString("actualIntegral", null));
        new PushUtil().pushOwnNotification(context, alert, title, pushTypeEntity, notifyId);
    }
}
