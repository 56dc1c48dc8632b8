/*
 * Handles an expired login, either by clearing stored login data and returning to the login screen
 * or by opening the sign-out screen.
 */
package com.obrevo.guest.utils;

import android.content.Context;
import android.content.Intent;

import com.obrevo.guest.activity.NewLoginActivity;
import com.obrevo.guest.activity.SignOutActivity;
import com.obrevo.guest.application.MyAppManager;

public class TokenUtil {
    /**
     * The stored login and community name are cleared before the login screen starts, and every
     * tracked activity is finished last; any exception is printed and the remaining steps are
     * skipped.
     */
    public static void loginExpired(Context context) {
        if (context != null) {
            try {

                ToastUtil.show("您的账号存在异常,请重新登录");
                SharedPerferenceUtil.clearLoginInfo(context);
                SharedPerferenceUtil.clearCommuityName(context);
                Intent intent = new Intent(context, NewLoginActivity.class);
                context.startActivity(intent);
                MyAppManager.getAppManager().finishAllActivity();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void loginExpiredDialog(Context context) {

        if (context != null) {
            Intent intent = new Intent(context, SignOutActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as a service or the
            // application, start the screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }
}
