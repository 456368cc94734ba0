/*
 * Turns raw server push strings into typed DataPushMsg objects on a worker thread, then passes
 * them to a subclass. handlePushMsg queues a HandlePushMsgTask that parses the JSON envelope,
 * checks the field count and addressed user, strips the type, user and checksum fields, and looks
 * up the payload class by type. Subclasses register type-to-class entries in initPushHandler and
 * consume results in handlePushMessage. notifyUICallback lets them forward events to the SDK event
 * center.
 */
package com.branoro.iot.interface_sdk.business.internal;

import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.iot.apnetworksdk.common.KeyDefine;
import com.branoro.iot.apnetworksdk.openapi.event.MSmartEventCenter;
import com.branoro.iot.apnetworksdk.openapi.event.MSmartEventDispatcher;
import com.branoro.iot.interface_sdk.access.cloud.push.DataPushMsg;
import com.branoro.iot.sdk.SDKContext;
import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.iot.sdk.common.network.ServerPushTypes;
import com.branoro.iot.sdk.common.network.response.JsonParse;
import com.branoro.iot.sdk.common.smart.MSmartEvent;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Push msg event to class convert handler.
 */
public abstract class MSmartEventHandler implements ServerPushTypes, MSmartEventDispatcher, KeyDefine {

    private static final String SPLIT = ";";
    protected static final String TAG = "MSmartEventHandler";

    /**
     * Keyed by the push type in the first ';' field; a type with no entry is logged and dropped.
     */
    protected final Map<String, Class<? extends DataPushMsg>> mDataPushMsgMap;

    public MSmartEventHandler() {
        // Must be assigned before initPushHandler runs, since subclasses fill this map from inside
        // that call during base construction.
        mDataPushMsgMap = new ConcurrentHashMap<>();
        initPushHandler();
    }

    /**
     * Get current log in user ID.
     *
     * @return User ID
     */
    protected String getLoginUserID() {
        return SDKContext.getInstance().getUserID();
    }

    /**
     * Returns at once; parsing, filtering and the handlePushMessage callback all run on the shared
     * worker thread.
     */
    public void handlePushMsg(String pushMsg) {
        HandlePushMsgTask task = new HandlePushMsgTask(pushMsg);
        ThreadCache.getWorkerThread().submit(task);
    }

    protected void notifyUICallback(int eventCode, String message, Bundle bundle) {
        MSmartEvent msg = new MSmartEvent(eventCode, message, bundle);
        MSmartEventCenter.getInstance().dispatchSDKEvent(msg);
    }

    protected abstract boolean handlePushMessage(DataPushMsg msg);

    protected abstract void initPushHandler();

    private class HandlePushMsgTask implements Runnable {

        private final String message;

        public HandlePushMsgTask(String message) {
            this.message = message;
        }

        @Override
        public void run() {
            try {
                DOFLogUtils.w(TAG, "Handle push message: " + message);
                final JSONObject messageJson = new JSONObject(message);
                if (!messageJson.has("message")) {
                    DOFLogUtils.e(TAG, "Push message key missing: " + message);
                } else {
                    String messageContent = messageJson.getString("message");
                    if (TextUtils.isEmpty(messageContent)) {
                        DOFLogUtils.w(TAG, "Push message content null: " + message);
                        return;
                    }

                    String[] pushParams = messageContent.split(SPLIT);
                    // At least four fields are needed: type, user, one or more payload pieces, and
                    // a trailing checksum.
                    if (pushParams.length < 4) {
                        DOFLogUtils.w(TAG, "Push message params missing: " + message);
                        return;
                    }

                    String messageType = pushParams[0];
                    String messageUserId = pushParams[1];
                    // Messages are dropped when no user is logged in or the second field names
                    // another user.
                    if (TextUtils.isEmpty(getLoginUserID())
                            || !getLoginUserID().equals(messageUserId)) {
                        DOFLogUtils.e(TAG, "Push message user ID is illegal!");
                        return;
                    }

                    String checkSumKey = pushParams[pushParams.length - 1];
                    // Keeps everything between the second ';' and the last one, so semicolons
                    // inside the payload survive. For "A;42;{"a":1};ck" (length 15), start is
                    // 1+2+2=5 and end is 15-2-1=12, giving {"a":1}.
                    messageContent = messageContent.substring(messageType.length() + messageUserId.length() + 2, messageContent.length() - checkSumKey.length() - 1);

                    Class<? extends DataPushMsg> dataPushMsgClass = mDataPushMsgMap.get(messageType);
                    if (dataPushMsgClass == null) {
                        DOFLogUtils.w(TAG, "Push message mContext has no resolver: " + message);
                        return;
                    }

                    final JSONObject mContextJson = new JSONObject(messageContent);
                    // The envelope fields are set after parsing, so the subclass receives both the
                    // parsed payload and the original strings.
                    DataPushMsg dataPushMsg = JsonParse.parse(mContextJson, dataPushMsgClass, null);
                    dataPushMsg.setMessageType(messageType);
                    dataPushMsg.setMessageUserID(messageUserId);
                    dataPushMsg.setMessageContent(messageContent);
                    dataPushMsg.setRawMessage(message);

                    handlePushMessage(dataPushMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                DOFLogUtils.e(TAG, "Handle push message exception: " + message + " " + e.getMessage());
            }
        }
    }
}
