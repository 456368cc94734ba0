/*
 * Keeps one process-wide SDK object that, once initialized with a context, holds the application
 * context and a lookup of manager objects by lower-cased name. initSDKWithAppID must run first: it
 * creates the network proxy by reflection and caches it, and getSDKManager only returns entries
 * from that cache afterwards.
 */
package com.branoro.iot.apnetworksdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 管理类，初始化SDK，统一调度对象
 */

public final class APSmartSDK {
    public static final String DEVICE_NETWORK_MANAGER_NAME = "deviceNetworkManager";

    /**
     * SDK单例
     */
    private static final APSmartSDK INSTANCE = new APSmartSDK();

    /**
     * 应用的context
     */
    private Context mContext;

    /**
     * 是否进行过SDK初始化
     */
    private volatile boolean mInitialized;

    /**
     * Manager缓存
     */
    private final Map<String, Object> mManagerCache = new HashMap<>();

    /**
     * 获取SDK实例方法
     */
    public static APSmartSDK getInstance() {
        return INSTANCE;
    }

    /**
     * SDK 构造方法
     */
    private APSmartSDK() {
    }

    /**
     * 初始化SDK方法
     *
     * @param context 应用程序上下文
     */
    public synchronized void initSDKWithAppID(Context context) {
        if (mInitialized) {
            return;
        }

        // The application context is kept rather than the one passed in, so the singleton does not
        // hold on to an Activity.
        mContext = context.getApplicationContext();

        try {
            String managerName = DEVICE_NETWORK_MANAGER_NAME;
            // The key is lower-cased, and getSDKManager lower-cases too, so "DeviceNetworkManager"
            // finds this entry. If reflection throws, the exception is only printed and the cache
            // stays empty.
            mManagerCache.put(managerName.toLowerCase(), Class.forName("com.branoro.iot.apnetworksdk.business.MSmartDeviceNetworkProxy").newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set even when the proxy could not be created; volatile so getSDKManager, which takes no
        // lock, sees it.
        mInitialized = true;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 获取SDK各种Manager的方法
     */
    public Object getSDKManager(String managerName) {

        if (!mInitialized) {
            throw new IllegalStateException("MSmartSDk was not initialized");
        }

        if (TextUtils.isEmpty(managerName)) {
            throw new IllegalArgumentException("Manager name Illegal!");
        }

        Object manager = mManagerCache.get(managerName.toLowerCase());
        if (manager != null) {
            return manager;
        } else {
            // An unknown name is reported the same way as an empty one.
            throw new IllegalArgumentException("Manager name Illegal!");
        }
    }
}
