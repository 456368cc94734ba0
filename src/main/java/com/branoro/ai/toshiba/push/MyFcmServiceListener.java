/*
 * Receives Firebase Cloud Messaging callbacks. Incoming messages go to PushDataHandle unless
 * DeviceTypeUtil blocks them. A new registration token is kept in a static field and saved to
 * local config under "token_id". When a user is logged in, it is also sent to the backend through
 * SLKManager's user manager.
 */
package com.branoro.ai.toshiba.push;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.branoro.ai.toshiba.data.manager.UserInfoManager;
import com.branoro.ai.toshiba.data.sdk.SLKManager;
import com.branoro.ai.toshiba.util.DeviceTypeUtil;
import com.branoro.ai.toshiba.util.PropertyManager;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.smart.MSmartCallback;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.util.Map;
import java.util.Set;

public class MyFcmServiceListener extends FirebaseMessagingService {
    /**
     * Latest token known to this process; null until onNewToken or
     * sendRegistrationToServer(Context, String) sets it.
     */
    private static String tokenStatic = null;

    /**
     * 获取token
     */
    public static String getToken() {
        return tokenStatic;
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A null message leaves data null, so the key/value loop below is skipped.
        Map<String, String> data = remoteMessage != null ? remoteMessage.getData() : null;

        StringBuilder stringBuilder = new StringBuilder();
        // Blocked messages stop here and are never dispatched.
        if (DeviceTypeUtil.isBlockPush(remoteMessage)) {
            DOFLogUtils.i("firebase_info", "winner 推送信息拦截成功~");
            return;
        }
        if (data != null) {
            Set<Map.Entry<String, String>> entry = data.entrySet();
            for (Map.Entry<String, String> item :
                    entry) {
                stringBuilder.append(item.getKey() + " : " + item.getValue() + ",\n");
            }
        }

        // All parsing, validation and display happens in PushDataHandle, with this service as the
        // context.
        PushDataHandle.getInstance().handle(this, remoteMessage);
    }

    @Override
    public void onDeletedMessages() {
        DOFLogUtils.i("firebase_info", "MyFcmServiceListener onDeletedMessages");
        super.onDeletedMessages();
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        DOFLogUtils.i("firebase_info", "context ->" + this.getApplicationContext() + " onNewToken s ->" + s);
        // An empty token is ignored, so it never replaces the saved one.
        if (!TextUtils.isEmpty(s)) {
            sendRegistrationToServer(this.getApplicationContext(), s);

        }
    }

    /**
     * 发送token to服务端
     *
     * @param context
     * @param token 为空时使用本地保存的token
     */
    public static void sendRegistrationToServer(Context context, String token) {

        // A non-empty token updates both the cache and stored config. A null or empty one reloads
        // the stored value, so a caller can re-upload the saved token without a new one.
        if (!TextUtils.isEmpty(token)) {
            tokenStatic = token;
            PropertyManager.setConfig(context, "token_id", tokenStatic);
            DOFLogUtils.i("firebase_info", " save the token to local token=" + tokenStatic);
        } else {
            tokenStatic = PropertyManager.getConfig(context, "token_id");
            DOFLogUtils.i("firebase_info", " get the token from local token=" + tokenStatic);
        }


        // Nothing is sent without a token or a logged-in user, but the token stays saved for a
        // later call with an empty token.
        if (TextUtils.isEmpty(tokenStatic)) return;
        if (!UserInfoManager.getInstance().isLogined()) return;

        DOFLogUtils.i("firebase_info", "start update the token to the service ->" + tokenStatic);


        // Any exception from the SDK call is swallowed, so the caller never sees a failure here.
        try {
            sendRegistrationToServer(tokenStatic);
        } catch (Exception e) {
            return;
        }

    }

    /**
     * Asynchronous: the outcome is only logged in the callback and is not retried.
     */
    public static void sendRegistrationToServer(String token) {
        DOFLogUtils.i("firebase_info", "start update the push token to the service ->" + token);
        SLKManager.getInstance().getMSmartUserManager().updatePushToken(token, new MSmartCallback() {
            @Override
            public void onComplete() {
                DOFLogUtils.i("firebase_info", "update the token to app service successful");
            }

            @Override
            public void onError(MSmartErrorMessage errorMessage) {
                DOFLogUtils.i("firebase_info", "update the token error ,error code->" + errorMessage.getErrorCode() + "  error message->" + errorMessage.getErrorMessage());

            }
        });


    }
}
