/*
 * Turns the key response into decrypted AP and BLE keys. Each entry of the "msmart" array is
 * matched by name and decrypted with AES. The key and IV come from the session in SdkContext or,
 * when isInlandOpen() is true, the key is hashed from the access token and the IV is taken from
 * the value itself. When both keys are present they are stored as the family and user IDs and the
 * wrapped callback completes; every other outcome goes to its onError.
 */
package com.branoro.iot.msmart.key;

import android.text.TextUtils;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.SdkContext;
import com.branoro.iot.msmart.client.entity.ApiResponse;
import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.crypto.CryptoUtils;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 密钥请求的回调
 */
final class KeyResponseCallback implements MSDataCallback {

    private MSCallback mCallback;
    private CloudKeyFetcher mFetcher;

    KeyResponseCallback(CloudKeyFetcher fetcher, MSCallback callback) {
        mFetcher = fetcher;
        mCallback = callback;
    }

    /**
     * 密钥请求成功的回调
     *
     * @param object 响应值
     */
    @Override
    public final void onComplete(Object object) {
        ApiResponse response = (ApiResponse) object;
        // A null response is reported as code -1 before any parsing.
        if (response == null) {
            mCallback.onError(new MSErrorMessage(-1, "body is null"));
            return;
        }
        if (response.getCode() == 0) {
            try {
                JSONArray resultData = response.getJson().getJSONArray("msmart");
                for (int i = 0; i < resultData.length(); i++) {
                    JSONObject privateObj = resultData.getJSONObject(i);
                    String privateKeyName = privateObj.getString("privateKeyName");
                    String privateKeyValue = privateObj.getString("privateKeyValue");
                    // The session defaults are read again for each entry because the isInlandOpen
                    // branch overwrites these locals with derived values.
                    byte[] sessionKey = SdkContext.getInstance().getSessionKeyBytes();
                    byte[] sessionIv = SdkContext.getInstance().getSessionIvBytes();

                    if ("msmartAP".equalsIgnoreCase(privateKeyName)) {
                        mFetcher.mApKey = privateKeyValue;
                        if (SdkContext.getInstance().isInlandOpen()) {
                            // 国内开放平台：前32位为iv，密钥由accessToken派生
                            String sessionId = SdkContext.getInstance().getAccessToken().substring(7);
                            // The access token without its first seven characters is hashed with
                            // SHA-256, and the first 16 of the 32 digest bytes become the AES key.
                            byte[] digest = CryptoUtils.getInstance().sha256(sessionId.getBytes());
                            // 分割
                            sessionKey = new byte[16];
                            System.arraycopy(digest, 0, sessionKey, 0, 16);
                            // The first 32 hex characters decode to a 16-byte IV, and the rest of
                            // the string is the ciphertext hex.
                            sessionIv = ByteUtils.hexToBytes(privateKeyValue.substring(0, 32));
                            mFetcher.mApKey = privateKeyValue.substring(32);
                        }
                        // mApKey holds hex ciphertext until this line replaces it with the
                        // decrypted text, decoded with the platform default charset.
                        mFetcher.mApKey = new String(CryptoUtils.getInstance().aesDecrypt(ByteUtils.hexToBytes(mFetcher.mApKey), sessionKey, sessionIv));
                    } else if ("msmartBLE".equalsIgnoreCase(privateKeyName)) {
                        mFetcher.mBleKey = privateKeyValue;
                        if (SdkContext.getInstance().isInlandOpen()) {
                            // 国内开放平台：前32位为iv，密钥由accessToken派生
                            String sessionId = SdkContext.getInstance().getAccessToken().substring(7);
                            byte[] digest = CryptoUtils.getInstance().sha256(sessionId.getBytes());
                            // 分割
                            sessionKey = new byte[16];
                            System.arraycopy(digest, 0, sessionKey, 0, 16);
                            sessionIv = ByteUtils.hexToBytes(privateKeyValue.substring(0, 32));
                            mFetcher.mBleKey = privateKeyValue.substring(32);
                        }
                        // Same steps as for the msmartAP entry, applied to the BLE value.
                        mFetcher.mBleKey = new String(CryptoUtils.getInstance().aesDecrypt(ByteUtils.hexToBytes(mFetcher.mBleKey), sessionKey, sessionIv));
                    }
                }
                // Both fields are read from the fetcher, so a key kept from an earlier response
                // also counts. If either is empty while the code is 0, control falls through and
                // reports code 0 with the response message.
                if (!TextUtils.isEmpty(mFetcher.mApKey) && !TextUtils.isEmpty(mFetcher.mBleKey)) {
                    SdkContext.getInstance().setFamilyId(mFetcher.mApKey);
                    SdkContext.getInstance().setUserId(mFetcher.mBleKey);
                    mCallback.onComplete();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any JSON, hex, substring or decryption failure ends here and is reported as -1
                // with the exception message.
                mCallback.onError(new MSErrorMessage(-1, e.getMessage()));
                return;
            }
        }

        mCallback.onError(new MSErrorMessage(response.getCode(), response.getMessage()));
    }

    /**
     * 密钥请求失败的回调
     *
     * @param errorMessage 错误值
     */
    @Override
    public final void onError(MSErrorMessage errorMessage) {
        mCallback.onError(errorMessage);
    }
}
