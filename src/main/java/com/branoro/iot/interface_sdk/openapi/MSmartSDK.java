/*
 * Holds the single SDK entry point. initSDKWithAppID configures the shared SDKContext (host,
 * server version, feature flags), opens the local database, starts lifecycle monitoring, and fills
 * a name-keyed cache of manager objects. It then starts the AP network SDK and the network
 * monitor, and only after that sets mInitialized. getSDKManager, handlePushMessage and
 * setServerHost depend on that flag, so they throw or do nothing until init finishes. The other
 * setters forward straight to SDKContext whether or not init has run.
 */
package com.branoro.iot.interface_sdk.openapi;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.iot.apnetworksdk.APSmartSDK;
import com.branoro.iot.apnetworksdk.network.NetworkMonitor;
import com.branoro.iot.apnetworksdk.openapi.event.MSmartEventCenter;
import com.branoro.iot.interface_sdk.BuildConfig;
import com.branoro.iot.interface_sdk.business.MSmartUserManagerProxy;
import com.branoro.iot.interface_sdk.business.internal.LifecycleMonitor;
import com.branoro.iot.sdk.SDKContext;
import com.branoro.iot.sdk.common.smart.MSmartEvent;
import com.branoro.iot.sdk.common.smart.MSmartEventListener;
import com.branoro.iot.sdk.utils.LogUtils;
import com.branoro.iot.sqliteutils.DBManager;

import java.util.HashMap;
import java.util.Map;

public final class MSmartSDK {

	private static final String TAG = "MSmartSDK";

	public static final String USER_MANAGER_NAME = "userManager";

	public static final String DEVICE_MANAGER_NAME = "deviceManager";

	public static final String REQUEST_MANAGER_NAME = "requestManager";

	/**
	 * Created eagerly when the class loads. The private constructor makes this the only instance.
	 */
	private static final MSmartSDK INSTANCE = new MSmartSDK();

    /**
     * Defaults to "ap". In this class it is only read by getConfigType and replaced by
     * setConfigType.
     */
    private String configType = "ap";
    private Context mContext;

    /**
     * volatile so that getSDKManager, handlePushMessage and setServerHost, which are not
     * synchronized, see the value written inside the synchronized init.
     */
    private volatile boolean mInitialized;

	/**
	 * Keys are lower-cased on both put and get, so lookups ignore case: "UserManager" finds the
	 * entry stored under "usermanager".
	 */
	private final Map<String, Object> mManagerCache = new HashMap<>();

	private MSmartSDK() {

	}

	public static MSmartSDK getInstance() {
		return INSTANCE;
	}

	/**
	 * Initializes the SDK once; later calls are ignored.
	 */
	public synchronized void initSDKWithAppID(Context context, String appID, String mAppKey, String mAppSrc, String mAppVersion) {
        // A second call returns silently, even if it passes different arguments.
        if (!mInitialized) {
            // mAppVersion is not validated and may be null or empty.
            if (context == null || TextUtils.isEmpty(appID) || TextUtils.isEmpty(mAppKey) || TextUtils.isEmpty(mAppSrc)) {
                throw new IllegalArgumentException("Initializing SDK failed,params should not be null!");
            }
            // Keeps the application context rather than the caller's context.
            mContext = context.getApplicationContext();

			SDKContext.getInstance().initSDKContext(mContext, appID, mAppKey, mAppSrc, "1");
            SDKContext.getInstance().setHttps(BuildConfig.IS_USE_HTTPS);
            // Non-HTTPS builds use the host with an explicit port. HTTPS builds drop the port.
            String serverHost = "api.smarthome.example:10050";
            if (BuildConfig.IS_USE_HTTPS) {
                serverHost = "api.smarthome.example";
            }
            SDKContext.getInstance().setServerHost(serverHost);
            SDKContext.getInstance().setServerVersion("v1");
            SDKContext.getInstance().setStatistics(BuildConfig.IS_SUPPORT_STATISTICS);
            SDKContext.getInstance().setSupportLua(BuildConfig.IS_SUPPORT_LUA);
            SDKContext.getInstance().setAppVersion(mAppVersion);

			DBManager.getInstance().initDatabase(mContext, "MSMART_SDK3", 7);

			LifecycleMonitor.getInstance(mContext);

			// Any construction failure is only printed, and init still marks itself done. Entries
			// put before the failure stay in the cache, and a missing name later makes
			// getSDKManager throw IllegalArgumentException. The request manager is added only when
			// IS_MEIJU_VERSION is set.
			try {
				mManagerCache.put(USER_MANAGER_NAME.toLowerCase(), new MSmartUserManagerProxy());
				mManagerCache.put(DEVICE_MANAGER_NAME.toLowerCase(), Class.forName("com.branoro.iot.interface_sdk.business.MSmartUserDeviceManagerProxy").newInstance());
                if (BuildConfig.IS_MEIJU_VERSION) {
                    mManagerCache.put(REQUEST_MANAGER_NAME.toLowerCase(), Class.forName("com.branoro.iot.interface_sdk.business.MSmartRequestManagerProxy").newInstance());
                }
			} catch (Exception e) {
				e.printStackTrace();
			}

            APSmartSDK.getInstance().initSDKWithAppID(mContext);
            NetworkMonitor.getInstance().startMonitoring(mContext);

			// Set last, so a getSDKManager call made before this point throws
			// IllegalStateException instead of reading a half-filled cache.
			mInitialized = true;

            LogUtils.v(TAG, String.format("Initializing SDK success:{appID:%s,mAppSrc:%s}", appID, mAppSrc));
        }
	}

    /**
     * Runs the three LogUtils steps in order: create with the stored context, set the switch, then
     * start saving logs.
     */
    public void enableLog(boolean isOpen) {
        LogUtils.create(mContext);
        LogUtils.enableLog(isOpen);
        LogUtils.startSaveLogs();
    }

	public void setBuildEnv(String env) {
		SDKContext.getInstance().setBuildEnv(env);
	}

    public Context getContext() {
        return mContext;
    }

	/**
	 *  Register SDK event listener
	 *
	 * @param listener
	 */
	public void registerSDKEventListener(MSmartEventListener listener) {
        if (listener != null) {
            MSmartEventCenter.getInstance().registerSDKEvent(listener);
        }
	}

	/**
	 * Get SDK MSmart Manager
	 *
	 * @param managerName
	 * @return Instance
	 */
	public Object getSDKManager(String managerName) {
		// Check order: not initialized gives IllegalStateException; an empty name and an unknown
		// name both give IllegalArgumentException.
		if (!mInitialized) {
            throw new IllegalStateException("MSmartSDk was not initialized");
        }
		if (TextUtils.isEmpty(managerName)) {
            throw new IllegalArgumentException("Manager name Illegal!");
        }
        final Object manager = mManagerCache.get(managerName.toLowerCase());
        if (manager == null) {
            throw new IllegalArgumentException("Manager name Illegal!");
        }
		return manager;
	}

	/**
	 * Remove SDK event listener
	 *
	 * @param listener
	 */
	public void removeSDKEventListener(MSmartEventListener listener) {
        if (listener != null) {
            MSmartEventCenter.getInstance().unRegisterSDKEvent(listener);
        }
	}

	public void handlePushMessage(String msg) {
		// Messages are dropped silently unless the SDK is initialized and a user is logged in.
		if (mInitialized && SDKContext.getInstance().isLogin()) {
			LogUtils.i(msg);
			// Wraps the raw message in an event with the fixed code 16387 and hands it to the
			// event center for internal dispatch.
			MSmartEvent event = new MSmartEvent(16387, msg);
			MSmartEventCenter.getInstance().dispatchInternalEvent(event);
		}
	}

	/**
	 * If SDK is not initialized, set host invalid invoking.
	 *
	 * @param host
	 */
	public void setServerHost(String host) {
		// Calls made before init are ignored; init would overwrite the host anyway.
		if (mInitialized) {
			SDKContext.getInstance().setServerHost(host);
		}
	}

	public void setNeedActiveEmail(boolean isNeed) {
		SDKContext.getInstance().setNeedActiveEmail(isNeed);
	}

	public void setSSIDPrefix(String ssidPrefix){
		SDKContext.getInstance().setSSIDPrefix(ssidPrefix);
	}

	public void setServerVersion(String version) {
		// null falls back to "v1", the same value init sets. An empty string is passed through
		// unchanged.
		if (version == null) {
			SDKContext.getInstance().setServerVersion("v1");
		} else {
			SDKContext.getInstance().setServerVersion(version);
		}
	}

	public String getProtocolVersion(String deviceId) {
		// Returns null when the device DAO is absent; otherwise returns the DAO's stored value for
		// this device.
		return DBManager.getInstance().getDeviceDao() != null ? DBManager.getInstance().getDeviceDao().getProtocolVersion(deviceId) : null;
	}

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
		this.configType = configType;
    }
}
