/*
 * Parses a raw push payload of the form type;userId;content;expireTime into fields and parses the
 * content field as JSON into contentData. Handlers then ask it whether the message is valid,
 * whether to show a notification or an alert, whether to persist it, and whether its "msg" field
 * is encrypted. Decrypted data and the decrypted payload string are computed on first request and
 * cached.
 */
package com.branoro.ai.toshiba.push;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.google.firebase.messaging.RemoteMessage;
import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.data.manager.UserInfoManager;
import com.branoro.ai.toshiba.service.TimeService;
import com.branoro.iot.sdk.common.utils.EncodeAndDecodeUtils;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.smart.lib.ui.base.BaseAppManager;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

/**
 * push消息
 */
public class PushMessage implements Serializable {
    /**
     * ACCEPT and NONE alias the same Integer objects as READ and UN_READ, so ACCEPT equals READ
     * and NONE equals UN_READ.
     */
    public static final Integer READ = 1;
    public static final Integer UN_READ = 0;
    public static final Integer ACCEPT = READ;
    public static final Integer REJECT = 2;
    public static final Integer NONE = UN_READ;
    /**
     * 消息类型
     */
    private String pushType;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 消息内容
     */
    private String content;
    /**
     * 到期时间
     */
    private String expireTime;
    /**
     * The raw ';'-joined string as received, before splitting.
     */
    private String pushContent;
    /**
     * JSON object from the third field; it is an empty map when parsing fails and null when the
     * payload does not split into exactly four parts.
     */
    private HashMap contentData;
    private HashMap decryptContentData;// 解密后的数据
    private static String SPLIT = ";";
    private static final String TAG = "PushMessage";
    /**
     * Set when the object is built, so it records when parsing ran.
     */
    private Date receivedTime = new Date(System.currentTimeMillis());
    private String decryptPushContent;

    /**
     * Only GOOGLE_PUSH with a non-null origin gives an instance. The raw text comes from a String,
     * from a RemoteMessage's "message" data entry, or from a Bundle's "message" string. Any other
     * object type gives an instance with a null pushContent.
     */
    public static PushMessage parseRemoteMessage(int pushForm, Object originMessage) {
        PushMessage pushMessage = null;
        if (originMessage != null) {
            if (pushForm == IPushType.GOOGLE_PUSH) {
                pushMessage = PushMessage.getNewInstance();
                if (originMessage instanceof String) {
                    pushMessage.pushContent = (originMessage + "");
                }
                if (originMessage instanceof RemoteMessage) {
                    RemoteMessage message = (RemoteMessage) originMessage;
                    if (message.getData() != null) {
                        pushMessage.pushContent = message.getData().get("message");
                    }
                } else if (originMessage instanceof Bundle) {
                    Bundle bundle = (Bundle) originMessage;
                    pushMessage.pushContent = bundle.getString("message");
                }
            }
        }
        if (pushMessage != null && !TextUtils.isEmpty(pushMessage.pushContent)) {
            DOFLogUtils.d(TAG, "parse push origin message is:" + pushMessage.pushContent);
            // Exactly four fields are required. "appliance/delete;u1;{\"a\":1};t" gives type
            // "appliance/delete", userId "u1" and contentData {a=1}. A content containing ';'
            // yields more parts, and "a;b;c;" yields three because split drops trailing empty
            // strings; either way every field stays null.
            String[] splits = pushMessage.pushContent.split(SPLIT);
            if (splits != null && splits.length == 4) {
                pushMessage.pushType = splits[0];
                pushMessage.userId = splits[1];
                pushMessage.content = splits[2];
                pushMessage.expireTime = splits[3];
                pushMessage.parsePushContent();
            } else {
                // The instance is still returned, with pushType and contentData left null.
                DOFLogUtils.e("cant parse the error message :" + pushMessage.pushContent);
            }
        }
        return pushMessage;
    }

    private void parsePushContent() {
        try {
            // A null or empty content parses to null, so contentData falls back to an empty map.
            this.contentData = JSON.parseObject(this.content, HashMap.class);
            if (this.contentData == null) {
                this.contentData = new HashMap();
            }
        } catch (JSONException exception) {
            this.contentData = new HashMap();
            exception.printStackTrace();
        }
    }

    public static PushMessage getNewInstance() {
        PushMessage pushMessage = new PushMessage();
        return pushMessage;
    }

    /**
     * 判断消息是否有效
     */
    public boolean isValid() {
        // Checks run in order: logged in, non-empty payload, and for USER_LOGIN only, a
        // TimeService start count above MIN_START_TIME. Every other type passes once the first two
        // hold.
        if (!UserInfoManager.getInstance().isLogined()) {
            DOFLogUtils.e(TAG, "because the the user is not loggin so the push:[" + this.pushType + "] is invalid");
            return false;
        }
        if (TextUtils.isEmpty(pushContent)) {
            DOFLogUtils.e(TAG, "because the pushContent is empty :[" + this.pushType + "] is invalid");
            return false;
        }
        if (IPushType.USER_LOGIN.equals(this.pushType)) {
            if (TimeService.getStartTimes() > TimeService.MIN_START_TIME) {
                return true;
            } else {
                DOFLogUtils.e(TAG, "because the logging time is too short decide the push:[" + this.pushType + "] is invalid");
                return false;
            }
        }
        return true;
    }

    public String getUserId() {
        return userId;
    }

    public String getPushType() {
        return pushType;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public HashMap getContentData() {
        return contentData;
    }

    public String getContent() {
        return content;
    }

    /**
     * Status, online and vital-data types never notify. Other types are suppressed by an empty
     * "tips" value. They notify when no foreground activity is tracked, and otherwise only while
     * the app is in the background.
     */
    public boolean needNotification() {
        switch (this.pushType) {
            case IPushType.APPLIANCE_ONLINE_STATUS_ON:
            case IPushType.APPLIANCE_ONLINE_STATUS_OFF:
            case IPushType.APPLIANCE_STATUS_REPORT:
            case IPushType.APPLIANCE_SPECIAL_STATUS_REPORT:
            case IPushType.APPLIANCE_VITAL_DATA_REPORT:
                return false;
            default:
                //判断是否显示提示
                if (contentData.containsKey("tips") && TextUtils.isEmpty("" + contentData.get("tips"))) {
                    return false;
                }
                //判断是否存在当前的窗体
                if (BaseAppManager.getInstance().getForwardActivity() == null) {
                    return true;
                }
                boolean isBackground = MainApplication.getInstance().isBackgroundProcess();
                //如果在后台
                if (isBackground) {
                    return !(BaseAppManager.getInstance().getForwardActivity() == null);
                } else {
                    return false;
                }
        }
    }

    public boolean needAlert() {
        switch (this.pushType) {
            case IPushType.PRO2BASE_MSG_PUSH:
                return true;
            default:
                return false;
        }
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getDecryptPushContent() {
        // Cached after the first non-empty result; an empty pushContent is recomputed on each
        // call.
        if (TextUtils.isEmpty(decryptPushContent)) {
            if (isEncryptPush()) {// 当前需要解密
                if (getContentData().containsKey("msg")) {// 且只需要解密 msg节点
                    // Rebuilds the four-field string with the third field replaced by the JSON of
                    // the decrypted map.
                    decryptPushContent = String.format("%s;%s;%s;%s", this.pushType, this.userId, JSON.toJSON(getDecryptContentData()).toString(), this.expireTime);
                } else {
                    decryptPushContent = this.pushContent;
                }
            } else {
                decryptPushContent = this.pushContent;
            }
        }
        return decryptPushContent;
    }

    public HashMap getDecryptContentData() {
        if (decryptContentData == null) {
            // This is the same map object as contentData, so writing the decrypted "msg" also
            // changes what getContentData returns.
            decryptContentData = contentData;
            if (isEncryptPush() && getContentData().containsKey("msg")) {
                String origin = getContentData().get("msg") + "";
                // 使用用户id与秘钥解密msg字段
                String msg = EncodeAndDecodeUtils.getInstance().daesWithUserIdAndKey(origin, this.getUserId(), "YOUR_PUSH_KEY");
                decryptContentData.put("msg", msg);
            }
        }
        return decryptContentData;
    }

    public boolean isEncryptPush() {
        // Only status report, special status report and vital data report carry an encrypted
        // "msg".
        switch (this.pushType) {
            case IPushType.APPLIANCE_STATUS_REPORT:
            case IPushType.APPLIANCE_SPECIAL_STATUS_REPORT:
            case IPushType.APPLIANCE_VITAL_DATA_REPORT:
                return true;
            default:
                return false;
        }
    }

    /**
     * 根据消息内容与到期时间
     * 组成id
     */
    public int getPushId() {
        // Built only from content and expiry, so two pushes with the same content and expireTime
        // share an id whatever their type or user; a null field adds the text "null".
        return (this.content + this.expireTime).hashCode();
    }

    public Date getReceivedTime() {
        return receivedTime;
    }

    public boolean isOnlyNotify() {
        // True for every type except APPLIANCE_USER_SHARE_SEND.
        switch (this.pushType) {
            default:
                return !this.pushType.equals(IPushType.APPLIANCE_USER_SHARE_SEND);
        }
    }

    /**
     * 是否需要进行数据持久化
     */
    public boolean needPersist() {
        // Deletion, sharing and PRO2BASE messages are stored; status reports and all other types
        // are not.
        switch (this.pushType) {
            case IPushType.APPLIANCE_DELETE:
            case IPushType.APPLIANCE_OWNER_DELETE:
            case IPushType.APPLIANCE_USER_SHARE_CANCEL:
            case IPushType.APPLIANCE_USER_SHARE_RESPONSE:
            case IPushType.PRO2BASE_MSG_PUSH:
            case IPushType.APPLIANCE_USER_SHARE_SEND:
                return true;

            default:
                return false;
        }
    }
}
