/*
 * Returns the device manufacturer and the Android API level as two labelled lines, each followed
 * by a newline.
 */
package com.obrevo.guest.utils;

import android.os.Build;

/**
 * 手机相关信息获取
 *
 */
public class PhoneUtils {

    public static String getPhoneInfo() {
        String result = "";
        String name = "手机厂商:" + Build.MANUFACTURER;
        String sdk = "Android API:" + Build.VERSION.SDK_INT;
        return result + name + "\n" + sdk + "\n";
    }
}
