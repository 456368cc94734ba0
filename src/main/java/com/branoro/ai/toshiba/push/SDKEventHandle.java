/*
 * Receives smart-device SDK events as a singleton listener and turns each one into app reactions.
 * The reactions are EventBus posts, dialogs on the current activity, or a jump to login.
 * onSDKEventNotify first dispatches on the event code to a per-event handler. It then, for every
 * event, schedules notifyToWeex 200 ms later. That method rebuilds the device's cached state into
 * a semicolon-separated message and posts it. For pushes that are not online/offline changes,
 * theFaultNotice runs first, so its fault events go out before the push event.
 */
package com.branoro.ai.toshiba.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.data.manager.DataManager;
import com.branoro.ai.toshiba.data.manager.UserInfoManager;
import com.branoro.ai.toshiba.helper.LoginHelper;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.ai.toshiba.util.control.AppUtils;
import com.branoro.iot.sdk.common.MSmartDeviceState;
import com.branoro.iot.sdk.common.smart.MSmartEvent;
import com.branoro.iot.sdk.common.smart.MSmartEventListener;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.DefaultDialogUtil;
import com.branoro.iot.sdk.utils.DisplayUtil;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;
import com.branoro.smart.lib.ui.eventbus.EventCenter;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SDKEventHandle implements MSmartEventListener {
    private static final String TAG = "SDKEventHandle";

    /**
     * Holder-class idiom: INSTANCE is built when HolderClass is first initialized on the first
     * call, and the JVM's class initialization makes that creation happen once even across
     * threads.
     */
    public static SDKEventHandle getInstances() {
        return HolderClass.INSTANCE;
    }

    private static final class HolderClass {
        private static final SDKEventHandle INSTANCE = new SDKEventHandle();
    }

    /**
     * 事件回调
     *
     * @param mSmartEvent
     */
    @Override
    public void onSDKEventNotify(final MSmartEvent mSmartEvent) {
        // Codes not listed here reach default and get only the delayed notifyToWeex below, which
        // runs for every code.
        switch (mSmartEvent.eventCode) {

            // 用户删除分享
            case 12293:
                onUserDeleteShare(mSmartEvent);
                break;
            // 运行状态上报
            case 4100:
                DOFLogUtils.d("weex_lua_info", TAG, "the sdk is deal appliance " + " runing status report:" + mSmartEvent.eventMessage);
                break;
            // 在线状态上报
            case 4101:
                // Online-status changes are posted immediately with the raw message as event 4101,
                // besides the delayed push posted by notifyToWeex.
                EventBus.getDefault().post(new EventCenter(4101, mSmartEvent.eventMessage));
                DOFLogUtils.d("weex_lua_info", TAG, "the sdk is deal appliance " + " online status report:" + mSmartEvent.eventMessage+"extraData=="+mSmartEvent.getExtraData());
                break;
            // 设备分享响应
            case 12290:
                onDevicesSharedResponse(mSmartEvent);
                break;
            // 设备重新激活
            case 4102:
                onDevicesReactive(mSmartEvent);
                DOFLogUtils.d("weex_lua_info", TAG, "the sdk is deal appliance " + " reactive:" + mSmartEvent.eventMessage);
                break;
            // 设备删除
            case 12294:
                onDevicesDelete(mSmartEvent);
                break;
            // 登出
            case 4098:
                onLogout(mSmartEvent);
                break;
            // 重新登录
            case 4099:
                onReLoging(mSmartEvent);
                break;
            default:
                break;
        }

        // The one-argument Handler binds to the calling thread's Looper, so this method must run
        // on a thread that has one or the constructor throws; notifyToWeex then runs on that
        // thread 200 ms after the switch's handling.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                notifyToWeex(mSmartEvent.getExtraData());
                // Returning false lets the Handler go on to its own handleMessage, which does
                // nothing here.
                return false;
            }
        }).sendMessageDelayed(Message.obtain(), 200);//200毫秒
    }

    /**
     * Returns without posting when extras are null, deviceID is empty, or the device manager holds
     * no state for that device.
     */
    private void notifyToWeex(Bundle extraData) {
        if (extraData == null)
            return;
        DOFLogUtils.i("weex_lua_info", "SDKEventHandle", "SDKEventHandle 派发通知返回数据  notifyToWeex extraData=" + extraData.toString());
        String deviceId = extraData.getString("deviceID");
        String msgType = extraData.getString("messageType");
        // A null user id is appended as the text "null" by StringBuffer.append.
        String who = UserInfoManager.getInstance().getUserId();
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        MSmartDeviceState data = DataManager.getInstance().getMSmartUserDeviceManager().getDeviceState(deviceId);
        if (data == null)
            return;
        Map<String, Object> stateData = data.getStateMap();
        // Each state entry is copied into msg under the same key before the brace check below may
        // replace it.
        Iterator iter = stateData.keySet().iterator();
        JSONObject obj = new JSONObject();
        JSONObject msg = new JSONObject();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            msg.put(key, stateData.get(key));
            // A value whose text contains "{" is taken to be a JSON object string and replaced by
            // the parsed object. A string that contains a brace but is not valid JSON, and a null
            // state value, are kept as they are.
            Object value = msg.get(key);
            if (value != null && value.toString().contains("{")) {
                try {
                    msg.put(key, JSONObject.parseObject(value.toString()));
                } catch (Exception e) {
                    DOFLogUtils.e("weex_lua_info", TAG, "notifyToWeex parse Exception: " + e.getMessage());
                }
            }
        }
        // 最内层的Data数据
        obj.put("msg", msg);
        // 从最内层的Data向上一层
        obj.put("applianceId", deviceId);
        // 最外层arr消息
        StringBuffer arr = new StringBuffer();
        // The content string is type;user;json;time, for example
        // "appliance/status/report;u1;{"msg":{...},"applianceId":"d1"};" followed by the local
        // time; a null or empty messageType falls back to the status-report type.
        arr.append((TextUtils.isEmpty(msgType)) ? "appliance/status/report" : msgType);
        arr.append(";");
        arr.append(who);
        arr.append(";");
        // The JSONObject is appended through its toString, which yields its JSON text.
        arr.append(obj);
        arr.append(";");
        // Formatted separately from dateString below, so the two times can differ by a second
        // across a boundary; both use the default time zone.
        arr.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // 内容来自于上面的arr
        Map<String, String> dataMap = new HashMap<>();
        // id and isRead are fixed at "0" for every push.
        dataMap.put("id", "0");
        dataMap.put("isRead", "0");
        dataMap.put("content", arr.toString());
        dataMap.put("dateString", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        dataMap.put("applianceId", deviceId);
        DOFLogUtils.e("weex_lua_info", "SDKEventHandle", "the sdk will notify Weex the appliance id is " + "messageType== " + msgType);
        DOFLogUtils.e("weex_lua_info", "SDKEventHandle", "the sdk will notify Weex the appliance id is " + deviceId + " data content is :\n" + arr.toString());
        // Only the exact online/off and online/on types go to event 112 and skip the fault check;
        // any other type, including a null one, goes through theFaultNotice and then event 111.
        if (msgType != null && (msgType.equals("appliance/online/status/off") || msgType.equals("appliance/online/status/on"))) {
            EventBus.getDefault().post(new EventCenter(112, dataMap));
        } else {
            DOFLogUtils.e("weex_lua_info", "SDKEventHandle", "send event EVENT_ON_DEVICES_PUSH_ARRIVED");
            theFaultNotice(data, deviceId);
            EventBus.getDefault().post(new EventCenter(111, dataMap));
        }
    }

    /**
     * 故障通知
     *
     * @param data
     * @param deviceId
     */
    private void theFaultNotice(MSmartDeviceState data, String deviceId) {
        // Posts event 117 with the device id and its error code for base-type devices. It posts
        // event 115 when the user is logged in, no error was found, and the stored flag for the
        // device is true. A device that is not base type never sets isHasError, so it can still
        // get event 115.
        String errorCode;
        boolean isHasError = false;
        // Each key test searches the whole map's text, so a key or value that merely contains the
        // word also matches. For example, "error_code" is found inside "error_code_2". The
        // priority order is error_code_2, then error_code, then error, and "0" means no fault. A
        // function_type that is missing or not the String "base" is not treated as base.
        if (data.getStateMap().toString().contains("function_type") && "base".equals(data.getStateMap().get("function_type"))) {
            if (data.getStateMap().toString().contains("error_code_2")) {
                // String.valueOf turns a missing value into "null", which is not "0". For example,
                // a state whose text contains "error_code" only inside another key or value makes
                // get return null, and the device counts as having an error.
                errorCode = String.valueOf(data.getStateMap().get("error_code_2"));
            } else if (data.getStateMap().toString().contains("error_code")) {
                errorCode = String.valueOf(data.getStateMap().get("error_code"));
            } else if (data.getStateMap().toString().contains("error")) {
                errorCode = String.valueOf(data.getStateMap().get("error"));
            } else {
                errorCode = "0";
            }
            Map<String, String> stateData = new HashMap<>();
            stateData.put("device_id", deviceId);
            stateData.put("error_code", errorCode);
            EventBus.getDefault().post(new EventCenter(117, stateData));
            if (!errorCode.equals("0")) {
                isHasError = true;
            }
        }
        // The preference key is the device id with "114" appended, for example "d1" reads "d1114".
        if (UserInfoManager.getInstance().isLogined() && !isHasError && ResourcesSpUtil.getInstance().getBoolean(deviceId + "114")) {
            EventBus.getDefault().post(new EventCenter(115, deviceId));
        }
    }

    /**
     * 设备重新激活
     *
     * @param mSmartEvent
     */
    private void onDevicesReactive(MSmartEvent mSmartEvent) {
        // Event 109 is posted before any dialog, even when there is no activity or the app is in
        // the background. Dialog failures are only logged.
        try {
            Context activity = AppUtils.getCurrentActivity();
            EventBus.getDefault().post(new EventCenter(109));
            if (activity != null && !MainApplication.getInstance().isBackgroundProcess()) {
                // The OK button has no listener, so dismissing the dialog does nothing further.
                DefaultDialogUtil.INSTANCE.showDefaultDialog(activity, "", mSmartEvent.eventMessage, 0,
                        DisplayUtil.px2sp(activity, activity.getResources().getDimension(R.dimen.x30)), activity.getString(R.string.ok_string),
                        "", DisplayUtil.px2sp(activity, activity.getResources().getDimension(R.dimen.x30)), 0, null, null);
            }
        } catch (Exception e) {
            DOFLogUtils.e("weex_lua_info", TAG, "onDevicesReactive Exception: " + e.getMessage());
        }
    }

    /**
     * 重新登录事件
     *
     * @param mSmartEvent
     */
    private void onReLoging(MSmartEvent mSmartEvent) {
        try {
            DOFLogUtils.d("weex_lua_info", TAG, "doLogin--->success : loginStatus is:" + UserInfoManager.getInstance().isLogined());
            // Returns without any login jump when the user is not logged in.
            if (!UserInfoManager.getInstance().isLogined()) {
                return;
            }
            final Context activity = AppUtils.getCurrentActivity();
            // In the foreground the login jump waits for the user to press OK; with no activity or
            // in the background it happens at once.
            if (activity != null && !MainApplication.getInstance().isBackgroundProcess()) {
                DefaultDialogUtil.INSTANCE.showDefaultDialog(activity, "", mSmartEvent.eventMessage, 0,
                        DisplayUtil.px2sp(activity, activity.getResources().getDimension(R.dimen.x30)), activity.getString(R.string.ok_string),
                        "", DisplayUtil.px2sp(activity, activity.getResources().getDimension(R.dimen.x30)), 0, (dialogInterface, i) -> LoginHelper.getInstance().jumpToLogin(), null);
            } else {
                LoginHelper.getInstance().jumpToLogin();
            }
        } catch (Exception e) {
            // Any exception still forces the login screen, so a failed dialog cannot leave a
            // logged-in user on the current screen.
            LoginHelper.getInstance().jumpToLogin();
            DOFLogUtils.e("weex_lua_info", TAG, "onReLoging Exception: " + e.getMessage());
        }

    }

    /**
     * Jumps to login whatever the event carries or the current login state.
     */
    private void onLogout(MSmartEvent mSmartEvent) {
        LoginHelper.getInstance().jumpToLogin();
    }

    /**
     * 设备分享响应
     *
     * @param mSmartEvent
     */
    private void onDevicesSharedResponse(MSmartEvent mSmartEvent) {
        // Unlike the reactive and re-login handlers, this shows the dialog without checking
        // whether the app is in the background.
        Context activity = AppUtils.getCurrentActivity();
        if (activity != null) {
            try {
                DefaultDialogUtil.INSTANCE.showDefaultDialog(activity, "", mSmartEvent.eventMessage, 0,
                        DisplayUtil.px2sp(activity, activity.getResources().getDimension(R.dimen.x30)), activity.getString(R.string.ok_string),
                        "", DisplayUtil.px2sp(activity, activity.getResources().getDimension(R.dimen.x30)), 0, null, null);
            } catch (Exception e) {
                DOFLogUtils.e("weex_lua_info", TAG, "onDevicesSharedResponse Exception: " + e.getMessage());
            }
        }
    }

    private void onDevicesDelete(MSmartEvent mSmartEvent) {
        Context activity = AppUtils.getCurrentActivity();
        if (activity != null) {
            try {
                DefaultDialogUtil.INSTANCE.showDefaultDialog(activity, "", mSmartEvent.eventMessage, 0,
                        DisplayUtil.px2sp(activity, activity.getResources().getDimension(R.dimen.x30)), activity.getString(R.string.ok_string),
                        "", DisplayUtil.px2sp(activity, activity.getResources().getDimension(R.dimen.x30)), 0, (dialog, which) -> EventBus.getDefault().post(new EventCenter(109)), null);
            } catch (Exception e) {
                DOFLogUtils.e("weex_lua_info", TAG, "onDevicesDelete Exception: " + e.getMessage());
            }
        }
    }

    /**
     * Shows the event message only when there is a current activity and the app is not in the
     * background; otherwise it does nothing.
     */
    private void onUserQuiteShare(MSmartEvent mSmartEvent) {
        Context activity = AppUtils.getCurrentActivity();
        if (activity != null) {
            if (MainApplication.getInstance().isBackgroundProcess()) {
                return;
            }
            try {
                DefaultDialogUtil.INSTANCE.showDefaultDialog(activity, "", mSmartEvent.eventMessage, 0,
                        DisplayUtil.px2sp(activity, activity.getResources().getDimension(R.dimen.x30)), activity.getString(R.string.ok_string),
                        "", DisplayUtil.px2sp(activity, activity.getResources().getDimension(R.dimen.x30)), 0, null, null);
            } catch (Exception e) {
                DOFLogUtils.e("weex_lua_info", TAG, "onUserQuiteShare Exception: " + e.getMessage());
            }
        }
    }

    /**
     * 通知删除的设备分享用户
     *
     * @param mSmartEvent
     */
    private void onUserDeleteShare(MSmartEvent mSmartEvent) {
        Context activity = AppUtils.getCurrentActivity();
        // Logs the current activity, or "null" when there is none.
        HelperLog.i("", String.valueOf(activity));
        if (activity != null) {
            try {
                // The dialog title is the deviceName extra. If extras are null,
                // getExtraData().getString throws, and the catch below takes over.
                DefaultDialogUtil.INSTANCE.showDefaultDialog(activity, mSmartEvent.getExtraData().getString("deviceName"), mSmartEvent.eventMessage,
                        DisplayUtil.px2sp(activity, activity.getResources().getDimension(R.dimen.x30)), DisplayUtil.px2sp(activity, activity.getResources().getDimension(R.dimen.x30)), activity.getString(R.string.ok_string),
                        "", DisplayUtil.px2sp(activity, activity.getResources().getDimension(R.dimen.x30)), 0, (dialog, which) -> EventBus.getDefault().post(new EventCenter(109)), null);

            } catch (Exception e) {
                DOFLogUtils.e("weex_lua_info", TAG, "onUserDeleteShare Exception: " + e.getMessage());
                // When the dialog cannot be shown, the message is sent instead as a local
                // "UserDeleteShare" broadcast with an eventMessage extra. The activity is known to
                // be non-null here because of the check above.
                Intent intent = new Intent();
                intent.setAction("UserDeleteShare");
                Bundle bundle = new Bundle();
                bundle.putString("eventMessage", mSmartEvent.eventMessage);
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            }

        }
    }
}
