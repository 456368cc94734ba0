/*
 * Turns raw push strings into typed messages for subclasses. handlePushMsg queues each string onto
 * a shared worker thread. There HandlePushMsgTask reads the JSON "message" field and splits it on
 * ';'. It drops the message unless the user ID matches the logged-in user. It then builds the
 * DataPushMsg class registered in mDataPushMsgMap under the message type and passes it to
 * handlePushMessage. Subclasses fill that map in initPushHandler, which the constructor calls, and
 * use notifyUICallback to send events through the MSmartEventCenter singleton.
 */
package com.branoro.iot.apnetworksdk.business.internal;

import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.iot.apnetworksdk.business.push.DataPushMsg;
import com.branoro.iot.apnetworksdk.common.KeyDefine;
import com.branoro.iot.apnetworksdk.openapi.event.MSmartEventCenter;
import com.branoro.iot.apnetworksdk.openapi.event.MSmartEventDispatcher;
import com.branoro.iot.sdk.SDKContext;
import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.iot.sdk.common.network.ServerPushTypes;
import com.branoro.iot.sdk.common.network.response.JsonParse;
import com.branoro.iot.sdk.common.smart.MSmartEvent;
import com.branoro.iot.sdk.utils.LogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public abstract class MSmartEventHandler
        implements ServerPushTypes, MSmartEventDispatcher, KeyDefine {

    private static final String SPLIT = ";";
    protected static final String TAG = "MSmartEventHandler";

    /**
     * Push消息及其相应的处理类的<key,value>集合
     */
    protected final Map<String, Class<? extends DataPushMsg>> mDataPushMsgMap = new ConcurrentHashMap<String, Class<? extends DataPushMsg>>();

    /**
     * Push消息分发处理的任务执行类
     */
    private class HandlePushMsgTask implements Runnable {

        private final String message;

        public HandlePushMsgTask(String message) {
            this.message = message;
        }

        @Override
        public void run() {

            try {
                LogUtils.i("Handle push message: " + message);
                JSONObject jsonObject = new JSONObject(message);

                // 是否包含消息键值，消息内容使用;分隔
                if (jsonObject.has("message")) {
                    String pushMessageContent = jsonObject.getString("message");
                    if (TextUtils.isEmpty(pushMessageContent)) {
                        LogUtils.w(TAG, "Push message content null: " + message);
                        return;
                    }

                    String[] messageParams = pushMessageContent.split(SPLIT);
                    // Valid content needs at least a type, a user ID, one body segment and a
                    // signature; the body may itself contain ';' and so add more parts.
                    if (messageParams.length < 4) {
                        LogUtils.w(TAG, "Push message params missing: " + message);
                        return;
                    }
                    String messageType = messageParams[0];// 消息类型
                    String messageUserID = messageParams[1];// 用户ID
                    // With no logged-in user, every message is dropped.
                    if (TextUtils.isEmpty(getLoginUserID()) || !getLoginUserID().equals(messageUserID)) {
                        LogUtils.e(TAG, "Push message user ID is illegal!");
                        return;
                    }
                    // 最后一个元素为签名
                    String sign = messageParams[messageParams.length - 1];
                    // 去掉消息类型、用户ID和签名，中间的所有参数全部作为消息参数
                    String pushMessageBodyContent = pushMessageContent.substring(messageType.length() + messageUserID.length() + 2, pushMessageContent.length() - sign.length() - 1);

                    // Types with no registered class are logged and ignored.
                    Class dataPushMsgCls = mDataPushMsgMap.get(messageType);
                    if (null == dataPushMsgCls) {
                        LogUtils.w(TAG, "Push message mContext has no resolver: " + message);
                        return;
                    }

                    // The body is the text between the second ';' and the last one, cut by lengths
                    // so any ';' inside it survives. For "7;42;{"a":1};sig" (16 chars) it runs
                    // from 1+2+2=5 to 16-3-1=12, giving {"a":1}. It must parse as a JSON object.
                    DataPushMsg rsp = (DataPushMsg) JsonParse.parse(new JSONObject(pushMessageBodyContent), dataPushMsgCls, null);
                    rsp.setMessageType(messageType);
                    rsp.setMessageUserID(messageUserID);
                    rsp.setMessageContent(pushMessageBodyContent);
                    rsp.setRawMessage(message);

                    // The boolean returned by the subclass is not used here.
                    handlePushMessage(rsp);
                } else {
                    LogUtils.e(TAG, "Push message key missing: " + message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "Handle push message exception: " + message + " " + e.getMessage());
            }
        }
    }


    public MSmartEventHandler() {
        // Runs before any subclass constructor body, so subclass fields still hold their defaults
        // here; mDataPushMsgMap is already created.
        initPushHandler();
    }

    protected abstract void initPushHandler();

    protected String getLoginUserID() {
        return SDKContext.getInstance().getUserID();
    }

    protected abstract boolean handlePushMessage(DataPushMsg msg);

    public void handlePushMsg(String message) {
        // Returns at once; parsing and handlePushMessage run later on the worker thread, not on
        // the caller's.
        ThreadCache.getWorkerThread().submit(new HandlePushMsgTask(message));
    }

    protected void notifyUICallback(int eventCode, String eventMessage, Bundle bundle) {
        MSmartEvent event = new MSmartEvent(eventCode, eventMessage, bundle);
        MSmartEventCenter.getInstance().dispatchSDKEvent(event);
    }
}
