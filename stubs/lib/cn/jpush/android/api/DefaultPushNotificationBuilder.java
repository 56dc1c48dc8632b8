// Stand-in for the default notification builder of the JPush push SDK (cn.jpush.android.api),
// a push service that cannot be had here.
package cn.jpush.android.api;

/** The default notification settings. */
public class DefaultPushNotificationBuilder {
}
