/*
 * Posts push messages to the notification shade and builds the intent that runs when the user taps
 * one. getInstance stores the given Context in a static field and caches the NotificationManager,
 * so it must run before notify or cancelNotify, which read those statics directly. notify takes a
 * pushId from the third ';'-separated field of the raw action and uses it as the notification id.
 * It then calls getPendingIntent, which either relaunches the app by package name or parses the
 * action into a PushMessage and picks a screen by push type.
 */
package com.branoro.ai.toshiba.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.DeviceInfo;
import com.branoro.ai.toshiba.data.manager.DeviceInfoManager;
import com.branoro.ai.toshiba.push.IPushType;
import com.branoro.ai.toshiba.push.PushMessage;
import com.branoro.ai.toshiba.ui.activity.main.MainFragmentActivity;
import com.branoro.ai.toshiba.ui.activity.upgrade.UpgradeActivity;
import com.branoro.ai.toshiba.util.control.AppUtils;
import com.branoro.ai.toshiba.weex.WXEntryActivity;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Random;

/**
 * 推送通知栏的显示与点击后的页面跳转
 */
public class PushNotification {
    /**
     * User-visible name of the single channel this class creates.
     */
    public static final String name = "IoLIFE";
    /**
     * Passed both to the channel and to every notification, so each notification lands in that
     * channel.
     */
    public static final String id = "channel_1";

    /**
     * Shared by all static methods; each getInstance call replaces it with the latest context.
     */
    private static Context mContext;
    private static PushNotification notification;
    private static NotificationManager notifyManager;
    /**
     * Returns one shared instance; the manager comes from the first context seen, since later
     * calls find notifyManager already set.
     */
    public static PushNotification getInstance(Context context) {
        mContext = context;
        if (notification == null) {
            notification = new PushNotification();
        }
        getNotifyManager();
        return notification;
    }

    /**
     * Resolved lazily from mContext, so mContext must already be set by getInstance.
     */
    public static NotificationManager getNotifyManager() {
        if (notifyManager == null) {
            notifyManager = (NotificationManager) mContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notifyManager;
    }

    /**
     * Uses the same id notify posted with: the numeric pushId, or 0.
     */
    public static void cancelNotify(int notifyId) {
        notifyManager.cancel(notifyId);
    }

    /**
     * action is the raw ';'-joined push payload and needs at least three fields, since index 2 is
     * read. Example: "system/send/push;u1;{\"pushId\":\"42\"};t" gives notification id 42.
     * Payloads that fall back to id 0 replace one another in the shade.
     */
    public static void notify(String action, String message, String title) {
        String pushId = "0";
        String msg = action.split(";")[2];
            if (msg.startsWith("{")) {
                Map data = JSON.parseObject(msg);
                // A missing pushId gives the string "null"; like any non-numeric pushId it falls
                // back to notification id 0 below.
                pushId = String.valueOf(data.get("pushId"));
            }

        // Creating a channel with an id that already exists does not duplicate it, so calling this
        // on every notify is allowed.
        NotificationChannel notificationChannel = new NotificationChannel(id,  name,
                NotificationManager.IMPORTANCE_HIGH);
        notifyManager.createNotificationChannel(notificationChannel);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.drawable.ic_stat_name)
                .setContentTitle(title)
                .setContentText(message)
                .setDefaults(Notification.DEFAULT_ALL);
        // The tap target is chosen from whether the app is running when the notification is
        // posted, not when it is tapped.
        Notification notification = builder.setContentIntent(getPendingIntent(mContext, AppUtils.isAppRunning(mContext), action, title)).setChannelId(id).build();
        // Plain assignment leaves only auto-cancel in the flags, so tapping the notification
        // removes it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        int notifyId = 0;
        try {
            notifyId = Integer.valueOf(pushId);
        } catch (NumberFormatException e) {
            // Non-numeric pushId: keep the shared id 0.
        }
        notifyManager.notify(notifyId, notification);
    }
    /**
     * The bundle stores GOOGLE_PUSH under "pushType" and the raw action under "message", the same
     * key parseRemoteMessage reads from a Bundle.
     */
    private static PendingIntent getPendingIntent(Context context, boolean isAppRunning, String action, String title) {
        Intent intent ;
        Bundle bundle = new Bundle();
        bundle.putInt("pushType", IPushType.GOOGLE_PUSH);
        bundle.putString("message", action);
        // App not running: open its launch activity with the bundle attached, reusing or resetting
        // the existing task.
        if (!isAppRunning) {
            DOFLogUtils.w("firebase_info", "点击通知栏 需要启动app");
            intent = context.getPackageManager().getLaunchIntentForPackage("com.toshiba_lifestyle.apps.iolife");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.putExtras(bundle);
        } else {
            // App running: parse the same bundle here only to choose which screen to open.
            PushMessage pushMessage = PushMessage.parseRemoteMessage(IPushType.GOOGLE_PUSH, bundle);
            if (pushMessage != null) {
                DOFLogUtils.w("firebase_info", "系统栏推送消息类型：" + pushMessage.getPushType());
                switch (pushMessage.getPushType()) {
                    case IPushType.APPLIANCE_VITAL_DATA_REPORT:
                        DOFLogUtils.w("firebase_info", "跳转到通知");
                        // Concatenating with "" turns a missing applianceId into the string "null"
                        // before the device lookup.
                        String deviceId = "" + pushMessage.getContentData().get("applianceId");
                        DeviceInfo mDevice = DeviceInfoManager.getInstance().getDeviceInfo(deviceId);
                        intent = new Intent(context, WXEntryActivity.class);
                        intent.putExtra("ui_data", mDevice);
                        intent.putExtra("wx_default_url", "menuViews/notification.js");
                        break;

                    case IPushType.APPLIANCE_SEND_PUSH:
                        intent = new Intent(context, WXEntryActivity.class);
                        intent.putExtra("IS_NOTIFY", true);
                        try {
                            String msg = action.split(";")[2];
                            if (msg.startsWith("{")) {
                                Map data = JSON.parseObject(msg);
                                // The pushId is appended as a fifth ';' field and the whole string
                                // is URL-encoded into the data parameter. Example: action
                                // "a;b;{\"pushId\":7};c" becomes
                                // data=a%3Bb%3B%7B%22pushId%22%3A7%7D%3Bc%3B7.
                                String pushId = TextUtils.isEmpty(String.valueOf(data.get("pushId"))) ? "0" : String.valueOf(data.get("pushId"));
                                String notifyPath = "file:///data/data/com.toshiba_lifestyle.apps.iolife/Toshiba/T0xNotify/notification.js?data=" + URLEncoder.encode(action + ";" + pushId, "UTF-8");
                                DOFLogUtils.w("firebase_info", "初始数据 T0xNotify/notification.js?data=" + action);
                                DOFLogUtils.w("firebase_info", "加密数据 T0xNotify/notification.js?data=" + notifyPath);
                                intent.putExtra("notify_path", notifyPath);
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        break;
                    case IPushType.APPLIANCE_DEVICE_UPDATE_FEEDBACK:
                    case IPushType.PRO2BASE_MSG_PUSH:
                        DOFLogUtils.w("firebase_info", "跳转到通知详情");
                        deviceId = "" + pushMessage.getContentData().get("applianceId");
                        mDevice = DeviceInfoManager.getInstance().getDeviceInfo(deviceId);
                        intent = new Intent(context, WXEntryActivity.class);
                        intent.putExtra("ui_data", mDevice);
                        try {
                            String msg = action.split(";")[2];
                            // Same path format as the send-push case, but when the third field is
                            // not JSON, "0" is appended instead of leaving notify_path unset.
                            intent.putExtra("notify_path", "file:///data/data/com.toshiba_lifestyle.apps.iolife/Toshiba/T0xNotify/notification.js?data=" + URLEncoder.encode(action + ";" + (msg.startsWith("{") ? ""+JSON.parseObject(msg).get("pushId") : "0"), "UTF-8") );
                            DOFLogUtils.w("firebase_info", "加密数据 T0xNotify/notification.js?data=" + URLEncoder.encode(action, "UTF-8"));
                            DOFLogUtils.w("firebase_info", "初始数据 T0xNotify/notification.js?data=" + action);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        break;
                    case IPushType.APPLIANCE_DEVICE_UPDATE_REQUEST:
                        intent = new Intent(context, UpgradeActivity.class);
                        break;
                    default:
                    DOFLogUtils.w("firebase_info", "跳转到主界面");
                        intent = new Intent(context, MainFragmentActivity.class);
                        break;
                }
            } else {
                DOFLogUtils.w("firebase_info", "点击通知栏 需要启动app22222");
                intent = new Intent(context, MainFragmentActivity.class);
            }
            // Every in-app route also gets the raw bundle, so the target activity can parse the
            // push again.
            intent.putExtras(bundle);
        }

        // A random code from 0 to 65535 makes a clash with an earlier notification's PendingIntent
        // unlikely; extras alone do not tell PendingIntents apart.
        int requestCode = new Random().nextInt(65536);
        DOFLogUtils.w("firebase_info", "点击通知栏 需要启动app33333");
        // From Android 12 (S) on, a PendingIntent must state its mutability, and FLAG_IMMUTABLE
        // does so. Older versions use FLAG_CANCEL_CURRENT to replace any matching pending intent.
        return PendingIntent.getActivity(context, requestCode, intent,
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE :PendingIntent.FLAG_CANCEL_CURRENT);
    }

}
