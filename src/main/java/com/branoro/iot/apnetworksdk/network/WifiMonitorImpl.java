/*
 * Wraps WifiManager and ConnectivityManager to report Wi-Fi state, scan for access points and join
 * one by SSID. The constructor registers a receiver that starts a scan whenever Wi-Fi turns on.
 * initRefMethod then looks up WifiManager connect and getCurrentNetwork methods by reflection and
 * registers a Wi-Fi monitoring callback whose latest network feeds getNetwork. A connect request
 * finds the matching scan result and saved configuration, then takes one of three paths chosen by
 * API level and the app's targetSdkVersion: a WifiNetworkSpecifier request, the public
 * addNetwork/enableNetwork calls, or the reflective connect methods. stop drops the monitoring
 * callback, and releaseWifiConnector drops the specifier request.
 */
package com.branoro.iot.apnetworksdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Bundle;
import android.os.PatternMatcher;
import android.text.TextUtils;
import android.util.Log;

import com.branoro.iot.apnetworksdk.APSmartSDK;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.LogUtils;

import java.lang.reflect.Method;
import java.util.List;

public final class WifiMonitorImpl implements WifiMonitor {

    public static final String TAG = "WifiMonitorImpl";
    private final WifiManager mWifiManager;
    private final Context mContext;
    /**
     * The public WifiManager method named connect whose first parameter is a WifiConfiguration,
     * found by initRefMethod; it stays null when no such method exists.
     */
    private Method mConnectMethod;
    /**
     * The connect overload whose first parameter is an int network id; connectWifiReflect uses it
     * when a saved configuration already exists.
     */
    private Method mConnectMethod2;
    /**
     * Reflective WifiManager.getCurrentNetwork, which getNetwork tries second; it stays null when
     * the lookup fails.
     */
    private Method mGetNetworkMethod;
    private ConnectivityManager.NetworkCallback mNetCallback;
    private ConnectivityManager mConnectivityManager;
    /**
     * The last network handed to mNetCallback. getNetwork returns it before trying anything else,
     * and stop resets it to null.
     */
    private Network mNetwork = null;
    /**
     * Kept across calls so that connectWifiQ can unregister the previous request before making a
     * new one, and releaseWifiConnector can drop it.
     */
    private ConnectivityManager.NetworkCallback mRequestCallback;//Android 10+的配网callback

    /**
     * Wi-Fi 打开后立即开始扫描
     */
    BroadcastReceiver mWifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                    // A fresh scan keeps getScanResults current for getExistedScanResult, so a
                    // connect call right after enabling Wi-Fi can find its access point.
                    mWifiManager.startScan();
                }
            }
        }
    };
    private ConnectivityManager.NetworkCallback mNetworkCallback;

    WifiMonitorImpl(Context context) {
        // Holding the application context keeps the receiver and system services independent of
        // whatever shorter-lived context was passed in.
        this.mContext = context.getApplicationContext();
        mWifiManager = (WifiManager) this.mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mConnectivityManager = (ConnectivityManager) mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mContext.registerReceiver(mWifiStateReceiver, filter);
        // Must run after both managers are set, because it reflects on mWifiManager and registers
        // a callback with mConnectivityManager.
        initRefMethod();
    }

    private void initRefMethod() {
        // getMethods returns public methods only, including inherited ones, so only public connect
        // overloads can be found.
        Method[] wmMethods = mWifiManager.getClass().getMethods();
        for (Method method : wmMethods) {
            if ("connect".equalsIgnoreCase(method.getName())) {
                Class<?>[] types = method.getParameterTypes();
                if (types != null && types.length > 0) {
                    // The overload is told apart by the class name of its first parameter;
                    // connectWifiReflect later invokes both with two arguments, the second null.
                    if ("android.net.wifi.WifiConfiguration".equalsIgnoreCase(types[0].getName())) {
                        mConnectMethod = method;
                        mConnectMethod.setAccessible(true);
                    }
                    if ("int".equalsIgnoreCase(types[0].getName())) {
                        mConnectMethod2 = method;
                        mConnectMethod2.setAccessible(true);
                    }
                    // Stop as soon as both overloads are found; otherwise the loop runs through
                    // every method and may leave one or both null.
                    if (mConnectMethod != null && mConnectMethod2 != null) {
                        break;
                    }
                }
            }
        }

        try {
            Class<?> wmCls = WifiManager.class;
            // getMethod throws NoSuchMethodException when the method is absent; the catch leaves
            // mGetNetworkMethod null and getNetwork skips that source.
            Method method = wmCls.getMethod("getCurrentNetwork");
            mGetNetworkMethod = method;
            if (mGetNetworkMethod != null) {
                mGetNetworkMethod.setAccessible(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mNetCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // Each available Wi-Fi network overwrites the previous one, so getNetwork sees the
                // most recent.
                mNetwork = network;
                if (network != null) {
                    LogUtils.i(TAG, "xxxxonAvailable:" + mConnectivityManager.getNetworkInfo(network));
                } else {
                    LogUtils.i(TAG, "xxxxonAvailable:null");
                }
            }

            @Override
            public void onLost(Network network) {
                mNetwork = network;
            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                Log.i(TAG, "onCapabilitiesChanged("
                        + (network == null ? "null" : mConnectivityManager.getNetworkInfo(network)) + ","
                        + networkCapabilities
                );

                // Only logs: a validated network is reported as Wi-Fi or mobile by its transport,
                // and no state changes.
                if (networkCapabilities
                        .hasCapability(
                                NetworkCapabilities.NET_CAPABILITY_VALIDATED
                        )) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        // Wifi网络已连接
                        LogUtils.e(TAG, "wifi网络已连接");
                    } else {
                        //移动网络已连接
                        LogUtils.e(TAG, "移动网络已连接");
                    }
                }
            }
        };

        // 建立监听
        mConnectivityManager.registerNetworkCallback(getNetRequest(), mNetCallback);
    }

    /**
     * Matches any network with Wi-Fi transport; only the monitoring callback uses it, while
     * connectWifiQ builds its own request.
     */
    private NetworkRequest getNetRequest() {
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        return builder.build();
    }

    @Override
    public boolean isWifiEnabled() {
        return mWifiManager.isWifiEnabled();
    }

    @Override
    public boolean enableWifi() {
        // Returns the system's answer as is; false means the request was not accepted.
        return mWifiManager.setWifiEnabled(true);
    }

    @Override
    public boolean disableWifi() {
        return mWifiManager.setWifiEnabled(false);
    }

    @Override
    public boolean isWifiConnected() {
        // This is true only when Wi-Fi is on and the supplicant reports a completed association.
        WifiInfo info = mWifiManager.getConnectionInfo();
        return isWifiEnabled() && info != null && info.getSupplicantState() == SupplicantState.COMPLETED;
    }

    @Override
    public boolean startScanWifiAccessPoint() {
        // The && stops early, so no scan is requested while Wi-Fi is off and the result is false.
        return mWifiManager.isWifiEnabled() && mWifiManager.startScan();
    }

    @Override
    public List<ScanResult> getScanResultList() {
        return mWifiManager.getScanResults();
    }

    @Override
    public WifiInfo getConnectWifiInfo() {
        // Returns null instead of stale connection info while Wi-Fi is disabled.
        return isWifiEnabled() ? mWifiManager.getConnectionInfo() : null;
    }

    @Override
    public Network getNetwork() {
        // Sources are tried in order: the callback's last network, then reflective
        // getCurrentNetwork, then a scan of all networks for the first Wi-Fi one.
        if (mNetwork != null) {
            LogUtils.i(TAG, "xxxxonAvailable:" + mConnectivityManager.getNetworkInfo(mNetwork));
            return mNetwork;
        } else {
            Network network = null;
            if (mGetNetworkMethod != null) {

                try {
                    // Any invoke failure is printed and leaves network null, which sends control
                    // to the getAllNetworks scan.
                    network = (Network) mGetNetworkMethod.invoke(mWifiManager);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (network == null) {
                ConnectivityManager connMgr = (ConnectivityManager) mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connMgr != null) {
                    Network[] allNetworks = connMgr.getAllNetworks();
                    for (Network allNetwork : allNetworks) {
                        NetworkInfo networkInfo = connMgr.getNetworkInfo(allNetwork);
                        // Only a Wi-Fi network is accepted, and the first one found is returned.
                        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            LogUtils.i(TAG, "xxxxonAvailable:" + networkInfo);
                            return allNetwork;
                        }
                    }

                }
            } else {
                LogUtils.i(TAG, "xxxxonAvailable:" + mConnectivityManager.getNetworkInfo(network));
            }
            // Null when no source yields a network, including when no Wi-Fi network appears among
            // all networks.
            return network;
        }
    }

    @Override
    public synchronized int connectWifiAccessPoint(String ssid, SecurityType type, Bundle bundle) {
        // -1 means Wi-Fi is off, so nothing was attempted.
        if (mWifiManager.isWifiEnabled()) {
            if (bundle != null) {
                bundle.getBoolean("reconnect", false);
            }
            // Both lookups compare the quoted form of the SSID case-insensitively; either may
            // return null, and getConfig handles both cases.
            ScanResult apScanResult = getExistedScanResult(ssid);
            WifiConfiguration existedAPConfig = getExistedConfiguration(ssid);
            return connectWifiAccessPoint(ssid, type, existedAPConfig, apScanResult, bundle);
        }
        return -1;
    }

    @Override
    public synchronized int connectWifiAccessPoint(ScanResult scanResult, Bundle bundle) {
        if (mWifiManager.isWifiEnabled()) {
            if (bundle != null) {
                bundle.getBoolean("reconnect", false);
            }
            // Empty capabilities give a null type, which throws in getConfig on the non-specifier
            // paths and becomes a WPA2 passphrase on the specifier path.
            SecurityType type = parseCapability(scanResult.capabilities);

            WifiConfiguration existedAPConfig = getExistedConfiguration(scanResult.SSID);
            return connectWifiAccessPoint(scanResult.SSID, type, existedAPConfig, scanResult, bundle);
        }
        return -1;
    }

    public void setNetworkCallback(ConnectivityManager.NetworkCallback callback) {
        this.mNetworkCallback = callback;
    }

    /**
     * 释放wifi连接器所占用的资源,仅仅适用于Android Q
     *
     * @return 1 :当API>=29，并且已注册过Android Q的连接回调， -1:其他情况
     */
    @Override
    public int releaseWifiConnector() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && mRequestCallback != null) {
            ConnectivityManager connectivityManager = NetworkMonitor.getInstance().getConnectivityManager();
            connectivityManager.unregisterNetworkCallback(mRequestCallback);
            // Clearing the field makes the next connectWifiQ create a new callback instead of
            // reusing this one.
            mRequestCallback = null;
            return 1;
        }
        return -1;
    }

    /**
     * 获取当前name为SSID的扫描结果信息
     */
    private ScanResult getExistedScanResult(String SSID) {
        List<ScanResult> scanResultList = mWifiManager.getScanResults();
        String targetWifiSSID = parseSSID(SSID);
        for (ScanResult scanResult : scanResultList) {
            // Entries with an empty SSID are skipped, and the first match wins when several scan
            // results share the name.
            if (!TextUtils.isEmpty(scanResult.SSID) && parseSSID(scanResult.SSID).equalsIgnoreCase(targetWifiSSID)) {
                return scanResult;
            }
        }
        return null;
    }

    /**
     * 获取当前name为SSID的连接配置信息
     */
    private WifiConfiguration getExistedConfiguration(String SSID) {
        List<WifiConfiguration> existingConfigs = mWifiManager.getConfiguredNetworks();
        String parsedSSID = parseSSID(SSID);
        for (WifiConfiguration existingConfig : existingConfigs) {
            // The saved SSID is compared unchanged, so it matches only when stored quoted; for
            // example, MyAP becomes "MyAP" and matches a saved "myap" in quotes.
            if (parsedSSID.equalsIgnoreCase(existingConfig.SSID)) {
                return existingConfig;
            }
        }
        return null;
    }

    /**
     * 通过SSID移除已经存在的WifiConfig
     */
    private void removeExistConfig(String SSID) {
        List<WifiConfiguration> existingConfigs = mWifiManager.getConfiguredNetworks();
        String parsedSSID = parseSSID(SSID);
        for (WifiConfiguration existingConfig : existingConfigs) {
            // Unlike getExistedConfiguration, this removes every saved configuration that matches,
            // not just the first.
            if (parsedSSID.equalsIgnoreCase(existingConfig.SSID)) {
                mWifiManager.removeNetwork(existingConfig.networkId);
            }
        }
    }

    private int connectWifiAccessPoint(String SSID, SecurityType type, WifiConfiguration existedAPConfig,
                                       ScanResult apScanResult, Bundle bundle) {
        String password = "";
        if (bundle != null) {
            // A missing bundle or key leaves the password empty, and getConfig then sets no WEP
            // key or pre-shared key.
            password = bundle.getString("password", "");
        }
        //wifi 配网信息
        DOFLogUtils.i("ap_config_info", "连接WIFI热点  ssid: " + SSID + ", type: " + type + ", password: ******");
        // The configuration is not needed on the specifier path. On the other paths an EAP type or
        // a null type throws here first.
        WifiConfiguration targetConfig = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && APSmartSDK.getInstance().getContext().getApplicationInfo().targetSdkVersion >= 29
                ? null : getConfig(existedAPConfig, apScanResult, SSID, password, type);
        int targetNetworkId = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //targetSdkVersion
            if (APSmartSDK.getInstance().getContext().getApplicationInfo().targetSdkVersion >= 29) {
                // Returns 1000 at once; the real outcome arrives later through mRequestCallback.
                return connectWifiQ(SSID, type, password);

            } else {
                // On Android 10+ with an older targetSdkVersion the legacy add/enable calls are
                // used, never reflection.
                return connectWifiNormal(targetConfig, existedAPConfig);
            }
        } else {
            // && binds tighter than ||, so the public API is used when neither reflective overload
            // was found, or on API 28 whatever was found.
            if (mConnectMethod2 == null && mConnectMethod == null || Build.VERSION.SDK_INT == 28) {
                targetNetworkId = connectWifiNormal(targetConfig, existedAPConfig);
            } else {
                // Here at least one overload exists; connectWifiReflect falls back to
                // connectWifiNormal if its invoke throws.
                targetNetworkId = connectWifiReflect(targetConfig, existedAPConfig);
            }
        }
        return targetNetworkId;

    }

    /**
     * Android 10+的连接手机WIFI热点
     */
    private int connectWifiQ(String SSID, SecurityType type, String password) {
        // A prefix pattern matches any SSID starting with the given text; for example, Dev matches
        // both Dev and Dev_1234.
        WifiNetworkSpecifier.Builder builder = new WifiNetworkSpecifier
                .Builder().setIsHiddenSsid(false)
                .setSsidPattern(new PatternMatcher(SSID, PatternMatcher.PATTERN_PREFIX));
        // NONE takes no passphrase. Every other type except WPA3 is sent as a WPA2 passphrase,
        // including null and WEP.
        if (null == type || (type != WifiMonitor.SecurityType.SECURITY_TYPE_WPA3
                && type != WifiMonitor.SecurityType.SECURITY_TYPE_NONE)) {
            builder.setWpa2Passphrase(password);
        } else if (type == WifiMonitor.SecurityType.SECURITY_TYPE_WPA3) {
            builder.setWpa3Passphrase(password);
        }
        WifiNetworkSpecifier specifier = builder.build();

        NetworkRequest.Builder networkRequestBuilder = new NetworkRequest.Builder();
        //只关注特定的wifi名字
        networkRequestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                // 不要求该网络可访问互联网
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(specifier);
        //我们需要在此处可远程请求网络连接,可以使用NetworkRequest.Builder构建此请求,
        //经过 requestNetwork(NetworkRequest, NetworkCallback)
        NetworkRequest request = networkRequestBuilder.build();

        // An earlier request is dropped first, so only one specifier request is outstanding at a
        // time.
        if (null != mRequestCallback) {
            NetworkMonitor.getInstance().getConnectivityManager().unregisterNetworkCallback(mRequestCallback);
        }
        // The field is not cleared after unregistering, so an existing callback object is reused
        // for the new request; only after releaseWifiConnector is a new one built.
        if (null == mRequestCallback) {
            mRequestCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    DOFLogUtils.i("ap_config_info", "android Q连接成功");
                    super.onAvailable(network);
                    //链接成功
                    NetworkInfo networkInfo = NetworkMonitor.getInstance().getConnectivityManager().getNetworkInfo(network);
                    DOFLogUtils.i("ap_config_info", "===>" + networkInfo);
                    // 网络变化通知
                    NetworkMonitor.getInstance().notifyNetworkChanged(true, networkInfo);

                }

                @Override
                public void onUnavailable() {
                    DOFLogUtils.i("ap_config_info", "android Q连接失败，但是我不提示");
                    super.onUnavailable();

                }

            };
        }
        //在此处注册连接
        NetworkMonitor.getInstance().getConnectivityManager().requestNetwork(request, mRequestCallback);
        // The value is fixed and the same one connectWifiReflect returns for a new configuration;
        // it is not a network id.
        return 1000;
    }

    /**
     * 手机连接WIFI常规方法
     */
    private int connectWifiNormal(WifiConfiguration targetConfig, WifiConfiguration existedAPConfig) {
        // targetConfig is never null here, because the only path that skips getConfig goes to
        // connectWifiQ instead.
        DOFLogUtils.i("ap_config_info", "通过正常的API进行网络连接 Connect wifi normally : " + targetConfig.toString());
        if (existedAPConfig == null) {
            DOFLogUtils.i("ap_config_info", "Add new wifi config");
            // Up to three addNetwork attempts; after each -1 the wait grows, 100, 200 then 300 ms.
            int retryTimes = 1;

            do {
                int nId = mWifiManager.addNetwork(targetConfig);
                if (nId == -1) {
                    try {
                        Thread.sleep(100 * retryTimes);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Only a positive id that enableNetwork also accepts ends the loop; the true flag
                // asks the system to connect to that network.
                if (nId > 0 && mWifiManager.enableNetwork(nId, true)) {
                    DOFLogUtils.i("ap_config_info", "Build.VERSION.SDK_INT >= Build.VERSION_CODES.N");
                    try {
                        mWifiManager.saveConfiguration();
                        DOFLogUtils.i("ap_config_info", "saveConfiguration()");
                    } catch (Exception e) {
                        LogUtils.e(TAG, e.getMessage());
                    }
                    // reconnect starts the association after enabling, and the new id is returned
                    // to the caller.
                    mWifiManager.reconnect();
                    return nId;
                }
            } while (++retryTimes <= 3);
        } else {
            DOFLogUtils.i("ap_config_info", "Update wifi config");
            try {
                // Update failures are only printed, and the saved entry is enabled anyway.
                mWifiManager.updateNetwork(targetConfig);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // targetConfig is the saved configuration object itself, edited in place by getConfig,
            // so its networkId is the stored one.
            if (mWifiManager.enableNetwork(targetConfig.networkId, true)) {
                DOFLogUtils.i("ap_config_info", "Build.VERSION.SDK_INT >= Build.VERSION_CODES.N");
                try {
                    mWifiManager.saveConfiguration();
                    DOFLogUtils.i("ap_config_info", "saveConfiguration()");
                } catch (Exception e) {
                    DOFLogUtils.i("ap_config_info", "====>" + e.getMessage());
                }
                mWifiManager.reconnect();
                return targetConfig.networkId;
            }
        }
        // -1 when all three adds fail or when enabling the updated entry fails.
        return -1;
    }

    /**
     * 通过反射的方式手机连接WIFI
     */
    private int connectWifiReflect(WifiConfiguration targetConfig, WifiConfiguration existedAPConfig) {
        int newNetworkId = targetConfig.networkId;
        try {
            if (existedAPConfig != null) {
                newNetworkId = targetConfig.networkId;
                // A saved network is joined by id; if mConnectMethod2 is null the call throws and
                // the catch falls back to the public API.
                mConnectMethod2.invoke(mWifiManager, targetConfig.networkId, null);
                DOFLogUtils.i("wps_config_info", "has existconfig " + targetConfig);
            } else {
                mConnectMethod.invoke(mWifiManager, targetConfig, null);
                DOFLogUtils.i("wps_config_info", "has no config " + targetConfig);
                // The id that WifiManager assigns to a newly added network is not read back, so
                // the fixed value 1000 is returned instead.
                newNetworkId = 1000;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any reflective failure, including a missing overload, is retried through
            // connectWifiNormal, whose result is returned.
            newNetworkId = connectWifiNormal(targetConfig, existedAPConfig);
        }
        return newNetworkId;
    }

    /**
     * 查询当前热点的类型
     */
    @Override
    public SecurityType parseCapability(String capabilities) {
        if (!TextUtils.isEmpty(capabilities)) {
            capabilities = capabilities.toUpperCase();
            // WPA3 is checked first because every WPA3 string also contains WPA and would
            // otherwise map to PSK or EAP.
            if (capabilities.contains("WPA3")) {
                return SecurityType.SECURITY_TYPE_WPA3;
            }
            // For example, [WPA2-PSK-CCMP][ESS] gives PSK, [WPA2-EAP-CCMP] gives EAP, [WEP] gives
            // WEP and [ESS] gives NONE.
            if (capabilities.contains("WPA") || capabilities.contains("WPA2")) {
                if (capabilities.contains("EAP")) {
                    return SecurityType.SECURITY_TYPE_EAP;
                }
                return SecurityType.SECURITY_TYPE_PSK;
            } else if (capabilities.contains("WEP")) {
                return SecurityType.SECURITY_TYPE_WEP;
            } else {
                return SecurityType.SECURITY_TYPE_NONE;
            }
        }
        // Null or empty capabilities give null rather than NONE.
        return null;


    }

    private AlgorithmType parseAlgorithmType(String capabilities) {
        if (!TextUtils.isEmpty(capabilities)) {
            capabilities = capabilities.toUpperCase();
            // For example, [WPA2-PSK-CCMP+TKIP] contains both ciphers and gives TYPE_CCMP_TKIP; a
            // string with neither gives TYPE_NONE.
            boolean checkTKIP = capabilities.contains("TKIP");
            boolean checkCCMP = capabilities.contains("CCMP");
            if (checkTKIP && checkCCMP) {
                return AlgorithmType.TYPE_CCMP_TKIP;
            } else if (checkTKIP) {
                //use tkip
                return AlgorithmType.TYPE_TKIP;
            } else if (checkCCMP) {
                //use ccmp
                return AlgorithmType.TYPE_CCMP;
            }
        }
        return AlgorithmType.TYPE_NONE;
    }

    private String parseSSID(String SSID) {
        // WifiConfiguration keeps plain SSIDs in double quotes, so MyAP becomes "MyAP" and an
        // already quoted value is returned unchanged; a null SSID throws NullPointerException.
        if (SSID.startsWith("\"") && SSID.endsWith("\"")) {
            return SSID;
        } else {
            return String.format("\"%s\"", SSID);
        }
    }

    @Override
    public void stop() {
        // Only the monitoring callback is unregistered here; any specifier request needs
        // releaseWifiConnector.
        mConnectivityManager.unregisterNetworkCallback(mNetCallback);
        mNetwork = null;
    }


    @Override
    public boolean disconnect() {
        // No disconnect is attempted; the call always reports false.
        return false;
    }

    /**
     * @param existedAPConfig WifiConfig
     * @param apScanResult    当前手机与设备的ScanResult,当配网的ssid不存在的时候，采用隐藏WiFi的方式
     * @param SSID            需要连接的SSID
     * @param password        对应SSID的密码
     * @param type            SecurityType
     */
    private WifiConfiguration getConfig(WifiConfiguration existedAPConfig, ScanResult apScanResult, String SSID,
                                        String password, SecurityType type) {
        WifiConfiguration config;
        // The saved configuration is changed in place, and the same object is returned, so
        // connectWifiNormal updates the stored entry.
        if (existedAPConfig != null) {
            config = existedAPConfig;
            // With no scan result the network is marked hidden so the system probes for it by
            // name.
            if (apScanResult == null) {
                config.SSID = parseSSID(SSID);
                config.hiddenSSID = true;
            } else {
                config.SSID = parseSSID(apScanResult.SSID);
            }
            // WPA3 has no case in this switch, so the saved key management is left as it was.
            switch (type) {
                case SECURITY_TYPE_NONE:
                    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                    break;
                case SECURITY_TYPE_WEP:
                    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                    config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                    config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                    // For example, a 10-character key such as 0123456789 is stored raw as hex; a
                    // shorter key such as abcde is quoted and used as ASCII.
                    if (password.length() != 0) {
                        int length = password.length();
                        // WEP-40, WEP-104, and 256-bit WEP (WEP-232?)
                        if ((length == 10 || length == 26 || length == 58) &&
                                password.matches("[0-9A-Fa-f]*")) {
                            config.wepKeys[0] = password;
                        } else {
                            config.wepKeys[0] = '"' + password + '"';
                        }
                    }
                    break;
                case SECURITY_TYPE_PSK:
                    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                    if (password.length() != 0) {
                        // Exactly 64 hex characters are taken as a raw key; any other password is
                        // quoted as a passphrase, for example secret12 becomes "secret12".
                        if (password.matches("[0-9A-Fa-f]{64}")) {
                            config.preSharedKey = password;
                        } else {
                            config.preSharedKey = '"' + password + '"';
                        }
                    }
                    break;

                case SECURITY_TYPE_EAP:
                    throw new RuntimeException("EAP network not support.");

            }
        } else {
            // Every bit set is cleared so that only the bits chosen below are allowed in the new
            // configuration.
            config = new WifiConfiguration();
            config.allowedAuthAlgorithms.clear();
            config.allowedGroupCiphers.clear();
            config.allowedKeyManagement.clear();
            config.allowedPairwiseCiphers.clear();
            config.allowedProtocols.clear();
            if (apScanResult == null) {
                config.SSID = parseSSID(SSID);
                config.hiddenSSID = true;
            } else {
                config.SSID = parseSSID(apScanResult.SSID);
            }
            switch (type) {
                case SECURITY_TYPE_NONE:
                    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                    break;
                case SECURITY_TYPE_WEP:
                    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                    config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                    config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                    if (password.length() != 0) {
                        int length = password.length();
                        // WEP-40, WEP-104, and 256-bit WEP (WEP-232?)
                        if ((length == 10 || length == 26 || length == 58) &&
                                password.matches("[0-9A-Fa-f]*")) {
                            config.wepKeys[0] = password;
                        } else {
                            config.wepKeys[0] = '"' + password + '"';
                        }
                    }
                    break;
                case SECURITY_TYPE_PSK:
                    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                    // Both TKIP and CCMP are allowed for group and pairwise ciphers, so the
                    // configuration fits access points using either cipher.
                    config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                    config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                    config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                    config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                    config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                    config.status = WifiConfiguration.Status.ENABLED;
                    if (password.length() != 0) {
                        if (password.matches("[0-9A-Fa-f]{64}")) {
                            config.preSharedKey = password;
                        } else {
                            config.preSharedKey = '"' + password + '"';
                        }
                    }

                    break;

                // Here every type without a case, WPA3 as well as EAP, throws.
                default:
                    throw new RuntimeException("EAP network not support.");

            }
        }
        return config;
    }

    /**
     * Cipher families that parseAlgorithmType reads from a scan result's capabilities string.
     */
    enum AlgorithmType {
        TYPE_CCMP_TKIP,
        TYPE_TKIP,
        TYPE_CCMP,
        TYPE_NONE,
    }
}
