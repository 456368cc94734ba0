/*
 * Fetches the AP and BLE keys from the cloud when either the family ID or the user ID in the SDK
 * context is empty. It sends a POST whose response KeyResponseCallback decodes into mApKey and
 * mBleKey. refreshKeys runs the same fetch but hands the outcome to the main thread.
 */
package com.branoro.iot.msmart.key;

import android.text.TextUtils;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.SdkContext;
import com.branoro.iot.msmart.client.BaseClient;
import com.branoro.iot.msmart.client.ClientManager;
import com.branoro.iot.msmart.client.JsonBody;
import com.branoro.iot.msmart.client.request.ApiHttpRequest;
import com.branoro.iot.msmart.common.utils.ApiPaths;

import java.util.concurrent.TimeUnit;

/**
 * 云端密钥获取，实现KeyFetcher抽象类中的方法，并多增加了两个密钥，分别是ap密钥和ble密钥
 */
public final class CloudKeyFetcher extends KeyFetcher {

    /**
     * Written by KeyResponseCallback during decryption and kept on this fetcher across fetches.
     */
    String mApKey;
    String mBleKey;


    /**
     * 云端获取密钥的请求，并解析其返回数据
     *
     * @param callback
     */
    @Override
    public final void fetchKeys(MSCallback callback) {
        // 判断密钥是否已经获取到
        if (TextUtils.isEmpty(SdkContext.getInstance().getFamilyId()) || TextUtils.isEmpty(SdkContext.getInstance().getUserId())) {
            // 获取对应类型的客户端
            BaseClient client = ClientManager.getInstance().getClient(SdkContext.getInstance().getWorkMode(), SdkContext.getInstance().getConfig().serverHost);
            // 创建请求
            ApiHttpRequest request = client.createHttpRequest(ApiPaths.getPrivateKeyPath(SdkContext.getInstance().getWorkMode()));
            // 获取请求的序列化方法
            JsonBody jsonBody = client.getSerializer();
            jsonBody.putString("bizGroup", "msmart");
            request.setConnectTimeout(10, TimeUnit.SECONDS);
            request.setBody(jsonBody);
            // 发送请求并设置回调
            request.post(null, new KeyResponseCallback(this, callback));
        } else {
            // Both IDs are already set, so the callback fires at once on the calling thread and no
            // request is made.
            callback.onComplete();
        }
    }

    /**
     * 提供给外部获取最新密钥的接口
     *
     * @param callback
     */
    @Override
    public final void refreshKeys(MSCallback callback) {
        // The RefreshCallback wrapper posts the caller's result to the main thread through
        // notifySuccess or notifyError.
        fetchKeys(new RefreshCallback(this, callback));
    }
}
