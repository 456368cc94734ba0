/*
 * Singleton helper over the system Wi-Fi, connectivity and telephony services. It reports
 * connection, mobile-data and SIM state, reads and normalizes SSIDs, runs Wi-Fi scans, and checks
 * scan results for security type, band, signal level and password format. Scanning is
 * asynchronous: getWifiList answers from cached results when there are any. Otherwise it registers
 * a receiver for the scan-results broadcast, starts a scan and passes the results to the stored
 * listener when the broadcast arrives. getWifiList and the receiver share isStartToScan and
 * isRegisterReceiver, so overlapping requests start only one scan and one registration.
 */
package com.branoro.ai.toshiba.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.branoro.ai.toshiba.MainApplication;
import com.branoro.iot.apnetworksdk.common.Utils;
import com.branoro.iot.apnetworksdk.network.NetworkMonitor;
import com.branoro.iot.apnetworksdk.common.MSmartCountryChannel;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.lang.reflect.Method;
import java.util.List;

public class WifiUtil {
    private static final String TAG = "WifiUtil";
    private WifiManager mWifiManager;
    private ConnectivityManager mConnectivityManager;
    /**
     * Prevents the receiver from being registered or unregistered twice.
     */
    private boolean isRegisterReceiver = false;
    /**
     * True from the moment a scan is started until its results broadcast has been handled.
     */
    private boolean isStartToScan = false;
    private onScanListener mOnScanListener;
    /**
     * Field initializers run before the constructor body, so initialize() can already use this
     * application context. Being application-wide, it outlives any screen that triggers a scan.
     */
    private Context mContext = MainApplication.getInstance();

    private WifiUtil() {
        initialize();
    }

    /**
     * Holder idiom: the instance is built lazily on the first getInstance call, and JVM class
     * initialization guarantees it is created exactly once.
     */
    private static class Holder {
        public static final WifiUtil INSTANCE = new WifiUtil();
    }

    public static WifiUtil getInstance() {
        return Holder.INSTANCE;
    }

    private void initialize() {
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }


    /**
     * 判断是否是WIFI连接
     *
     * @return
     */
    public boolean isWifi() {
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 判断是否已经连接网路
     *
     * @return
     */
    public boolean isNetConnect() {
        // Unlike isWifi, this accepts an active network of any type but also requires it to be
        // available.
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    /**
     * 判断wifi是否打开
     */
    public boolean isWifiEnabled() {
        // Requires the Wi-Fi radio to be enabled and the active network to be an available Wi-Fi
        // network. An enabled radio while mobile data is the active network gives false.
        if (mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
            return info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isAvailable();
        }
        return false;
    }

    /**
     * 判断移动数据是否开启
     */
    public boolean getMobileDataState() {
        Class<?> cmClass = mConnectivityManager.getClass();
        try {
            // Without a SIM, the method reports false before attempting any reflection.
            if (!hasSimCard()) {
                return false;
            }
            // getMobileDataEnabled is looked up by reflection. If it is missing, or returns null
            // and unboxing fails, the catch turns the error into false.
            Method method = cmClass.getMethod("getMobileDataEnabled");
            Object invokeObj = method.invoke(mConnectivityManager);
            Boolean isOpen = (Boolean) invokeObj;
            HelperLog.i("", isOpen + "");
            return isOpen;
        } catch (Exception e) {
            HelperLog.e(TAG, "得到移动数据状态出错");
            return false;
        }
    }

    /**
     * sim卡状态监听
     *
     * @return
     */
    public boolean hasSimCard() {
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        boolean result = true;
        // Only the absent and unknown states count as no SIM; any other state, such as a locked
        // SIM, leaves result true.
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false;
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
        }
        return result;
    }

    /**
     * 获得当前连接的wifi名称
     */
    public String getCurrentSSID() {
        return getSSIDFromWifiInfo(mWifiManager.getConnectionInfo());
    }

    public boolean isDeviceAP(String SSID) {
        return BindDeviceUtil.isMideaDevice(SSID);
    }

    public String getSSIDFromWifiInfo(WifiInfo wifiInfo) {
        if (wifiInfo == null) {
            return "";
        }
        // 去掉SSID两端的双引号
        String SSID = wifiInfo.getSSID();
        // The platform wraps UTF-8 SSIDs in double quotes, which are stripped here, so "\"Home\""
        // becomes "Home". Other values pass through as they are.
        if (SSID.startsWith("\"") && SSID.endsWith("\"")) {
            return SSID.substring(1, SSID.length() - 1);
        }
        return SSID;
    }

    /**
     * 扫描wifi，最后会监听wifi广播作为扫描结束的判定条件
     */
    public void getWifiList(onScanListener onScanListener) {
        // The listener is stored before the early return below. A call made during a running scan
        // therefore replaces the earlier caller's listener, and only the latest one receives the
        // results.
        mOnScanListener = onScanListener;
        List<ScanResult> scanResults = mWifiManager.getScanResults();
        if (!scanResults.isEmpty()) {
            mOnScanListener.onSuccess(scanResults);
        } else {
            if (isStartToScan) {
                HelperLog.e("in scanning!");
                return;
            }
            // Set before startScan so that later calls see a scan in progress; the receiver clears
            // it once results arrive.
            isStartToScan = true;
            registerWifiReceiver();
            //调用扫描方法之后，系统对wifi热点列表有所改变，就会发送广播，上面的代码一定要在这句代码之前执行
            mWifiManager.startScan();
        }
    }

    /**
     * Registered on the application context and removed again by the receiver once it delivers
     * results, so a later scan registers afresh.
     */
    private void registerWifiReceiver() {
        if (!isRegisterReceiver) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            mContext.registerReceiver(mWifiStateReceiver, filter);
            isRegisterReceiver = true;
        }
    }

    private void unregisterWifiReceiver() {
        if (isRegisterReceiver) {
            mContext.unregisterReceiver(mWifiStateReceiver);
            isRegisterReceiver = false;
        }
    }

    public interface onScanListener {
        void onSuccess(List<ScanResult> scanResults);

        void onFailed(int errCode);
    }

    BroadcastReceiver mWifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                List<ScanResult> scanResults = mWifiManager.getScanResults();//获取扫描结果
                HelperLog.e("scanResults size=" + scanResults);
                // The flag reset and unregistering happen only when a listener is present;
                // getWifiList stores one before starting a scan.
                if (mOnScanListener != null) {
                    isStartToScan = false;
                    unregisterWifiReceiver();
                    mOnScanListener.onSuccess(scanResults);
                }
            }
        }
    };

    /**
     * 根据 wifi 的 SSID 返回一个 ScanResult 对象，该 wifi 就是网段符合模组规则的 wifi
     *
     * @param SSID 入网设备的 wifi 名
     * @return ScanResult
     */
    public ScanResult getScanResult(String SSID) {
        List<ScanResult> list = NetworkMonitor.getInstance().getWifiMonitor().getScanResultList();
        // Both sides go through Utils.parseSSID before comparison. The first matching entry of the
        // monitor's list is returned, or null when none matches.
        String parsedSSID = Utils.parseSSID(SSID);
        for (ScanResult wifi : list) {
            if (parsedSSID.equals(Utils.parseSSID(wifi.SSID))) {
                return wifi;
            }
        }
        return null;
    }


    /**
     * 判断当前连接的 wifi 名是否符合模组标准
     * 演示demo：Midea_a1_0048
     * 标准：Midea_厂商标识_mac后四位
     *
     * @param SSID wifi 的名称
     * @return true 符合
     */
    public boolean isMideaWifi(String SSID) {
        if (TextUtils.isEmpty(SSID)) {
            return false;
        }
        // The argument is only checked for emptiness. The pattern is matched against the
        // lowercased SSID of the current connection, not against the argument.
        String ssid = WifiUtil.getInstance().getCurrentSSID();
        return !TextUtils.isEmpty(ssid) && ssid.toLowerCase().matches("midea_[0,1,2,3,4,5,6,7,8,9,a,b,c,d,e,f]{2}_.{4}");
    }

    /**
     * 是否是公司专用wifi
     *
     * @param result ScanResult
     * @return true 是
     */
    public boolean isCompanyWifi(ScanResult result) {
        if (result == null) {
            return false;
        }
        String capabilities = result.capabilities;
        // Matches any capabilities string that contains WPA2-EAP; null or empty capabilities give
        // false.
        return !TextUtils.isEmpty(capabilities) && capabilities.contains("WPA2-EAP");
    }

    /**
     * 是否是5G的 wifi
     * 频率大于5000即判断为5G网络
     *
     * @param frequency wifi 的频率
     * @return true 是5G网络
     */
    public boolean isWifi5G(int frequency) {
        DOFLogUtils.i("config_device_model","wlan_info","判断是否是5G网络 "+ "frequency: "+frequency);
        // The test is strictly greater than 5000 MHz, so 5180 gives true while 2437, or exactly
        // 5000, gives false.
        return frequency>5000;
    }
    /**
     * Band flags live on the singleton and are never cleared, so they accumulate across is245G
     * calls.
     */
    boolean is24G = Boolean.FALSE;
    boolean is5G = Boolean.FALSE;

    public boolean is245G(int frequency) {

        if(2400 < frequency && frequency < 2500){
            is24G = Boolean.TRUE;
        }

        if(4900 < frequency && frequency < 5900){
            is5G = Boolean.TRUE;
        }

        // Returns true once frequencies from both ranges have been passed over any number of
        // calls, for example 2412 then 5180. From then on every call returns true, whatever the
        // frequency.
        if(is24G && is5G){
            return Boolean.TRUE;
        }else{
            return Boolean.FALSE;
        }
    }  public static int getNetWorkType(Context mContext) {
        // Returns a TelephonyManager network-type code, preferring the data network type of the
        // default data subscription.
        TelephonyManager telephonyManager =
                (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        int networkType = 0;
        try {
            int subId = getSubId();
            // -1 is SubscriptionManager's invalid subscription id, so the device-wide
            // getNetworkType is used instead.
            if (subId == -1) {
                networkType = telephonyManager.getNetworkType();
            } else {
                try {
                    // getDataNetworkType(int) is reached by reflection. If that call fails or
                    // yields 0, the unknown type, the device-wide value is read instead.
                    Method getNetworkType = TelephonyManager.class
                            .getDeclaredMethod("getDataNetworkType", int.class);
                    getNetworkType.setAccessible(true);
                    networkType = (int) getNetworkType.invoke(telephonyManager, subId);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (networkType == 0) {
                    networkType = telephonyManager.getNetworkType();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Any throwable in the outer try leaves the result at 0.
        return networkType;
    }  private static int getSubId() {
        return SubscriptionManager.getDefaultDataSubscriptionId();
    }
    /**
     * wifi 认证是否加密
     *
     * @param result
     * @return true 认证 加密
     */
    public boolean isWifiEncrypt(ScanResult result) {
        if (result == null) {
            return false;
        }
        String capabilities = result.capabilities;
        // Empty capabilities count as encrypted here, whereas isCompanyWifi treats empty as false.
        if (TextUtils.isEmpty(capabilities)) {
            return true;
        }
        // Plain substring checks: "[WPA2-PSK-CCMP][ESS]" matches PSK, while "[ESS]" alone gives
        // false, meaning an open network.
        return capabilities.contains("WEP") ||
                capabilities.contains("PSK") ||
                capabilities.contains("EAP") ||
                capabilities.contains("RSN-SAE");
    }

    /**
     * wifi 认证是否加密
     *
     * @param result
     * @return true 认证 加密
     */
    public boolean isWifiEncrypt(String result) {
        // Applies the same rule as the ScanResult overload to a raw capabilities string, with
        // empty input again treated as encrypted.
        if (TextUtils.isEmpty(result)) {
            return true;
        }
        return result.contains("WEP") ||
                result.contains("PSK") ||
                result.contains("EAP") ||
                result.contains("RSN-SAE");
    }

    /**
     * 获取国家频道信息
     */
    public MSmartCountryChannel[] getChannels() {
        // Builds a new array with the same four fixed entries on every call, so callers can modify
        // it without affecting later calls.
        MSmartCountryChannel[] msCountryChannels = new MSmartCountryChannel[4];
        msCountryChannels[0] = new MSmartCountryChannel((byte) 1, (byte) 14, (byte) 20, false);
        msCountryChannels[1] = new MSmartCountryChannel((byte) 36, (byte) 4, (byte) 23, false);
        msCountryChannels[2] = new MSmartCountryChannel((byte) 52, (byte) 4, (byte) 23, true);
        msCountryChannels[3] = new MSmartCountryChannel((byte) 100, (byte) 11, (byte) 23, true);
        return msCountryChannels;
    }


    ////////////////////////////////////是否符合wifi密码要求/////////////////////////////////////

    /**
     * 是否是ASCII
     *
     * @param str
     * @return
     */
    public boolean isWifiASCII(String str) {
        // Accepts only characters 33 to 126, which is printable ASCII without the space. An empty
        // string passes and a null one throws.
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c > 126 || c < 33) {
                return false;
            }
        }
        return true;
    }


    /**
     * 判断 wifi 密码是否符合规则
     *
     * @param scanResult scanResult 对象
     * @param passWord   密码
     * @return true 是
     */
    public boolean isPasswordConformToTheFormat(ScanResult scanResult, String passWord) {
        boolean isPasswordRight = false;
        // A null result or an empty password fails before any capability check. Empty capabilities
        // then accept any non-empty password.
        if ((scanResult == null) || TextUtils.isEmpty(passWord)) {
            return false;
        }
        String capabilities = scanResult.capabilities;
        if (TextUtils.isEmpty(capabilities)) {
            return true;
        }
        // WPA is tested before WEP, so a string naming both follows the WPA rule of at least 8
        // characters: "abcdefgh" passes and "abc" fails.
        if (capabilities.contains("WPA")) {
            if (passWord.length() >= 8) {
                isPasswordRight = true;
            }
        } else if (capabilities.contains("WEP")) {
            // WEP keys must be 5 or 13 letters or digits, or 10 or 26 hex digits. So "12345" and
            // "0123456789" pass, while "123456" fails.
            if (
                    (passWord.matches("^[0-9a-zA-Z]+$") && (passWord.length() == 5 || passWord.length() == 13))
                            || (passWord.matches("^[0-9A-Fa-f]+$") && (passWord.length() == 10 || passWord.length() == 26))
            ) {
                isPasswordRight = true;
            }
        } else {
            if (passWord.equalsIgnoreCase("")) {
                isPasswordRight = true;
            }
        }
        return isPasswordRight;
    }


    /**
     * 根据wifi ScanResult 判断获取wifi信号强度
     *
     * @param wifiScanResult
     * @return
     */
    public int getWifiLevel(ScanResult wifiScanResult) {
        // Null input or a level of Integer.MAX_VALUE returns -1. Otherwise calculateSignalLevel
        // maps the RSSI onto four buckets, 0 to 3.
        if (wifiScanResult == null || wifiScanResult.level == Integer.MAX_VALUE) {
            return -1;
        }
        return WifiManager.calculateSignalLevel(wifiScanResult.level, 4);
    }

}
