/*
 * Base for the device configuration helpers that DeviceConfigManager drives through
 * startConfigure, resumeConfigure and stopConfigure, reading progress through getConfigureState.
 * It gives subclasses a Handler on the main looper, a volatile callback and state, the device type
 * name DAO from DBManager, and error-message builders. Its inner CfgMonitor gathers diagnostics
 * for one run: startMonitor resets it, and notifyCfgStepUpdate turns LAN broadcast listening on or
 * off per step. notifyCfgFailed writes connection, Wi-Fi scan and broadcast data into a JSON
 * object read through getExtrasJsonObj, and stopMonitor ends the run and returns its duration.
 */
package com.branoro.iot.apnetworksdk.config;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.branoro.iot.apnetworksdk.common.MSmartDeviceConfigStep;
import com.branoro.iot.apnetworksdk.manager.DeviceBroadcastManager;
import com.branoro.iot.apnetworksdk.network.NetworkMonitor;
import com.branoro.iot.apnetworksdk.openapi.common.ErrorCode;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.config.DeviceScanResult;
import com.branoro.iot.sdk.common.smart.MSmartStepDataCallback;
import com.branoro.iot.sqliteutils.DBManager;
import com.branoro.iot.sqliteutils.dao.DeviceTypeNameDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 配置设备助手
 */
public abstract class DeviceConfigHelper implements ErrorCode {

    /**
     * Values compared with mConfigType; notifyCfgFailed adds the Wi-Fi scan list for a router
     * discovery failure only when mConfigType equals CONFIG_TYPE_AP.
     */
    public static final int CONFIG_TYPE_AP = 1;
    public static final int CONFIG_TYPE_MSC = 2;
    public static final int CONFIG_TYPE_LAN = 3;

    /**
     * Not assigned in this class, so it stays 0, matching no CONFIG_TYPE constant, unless a
     * subclass sets it.
     */
    protected int mConfigType;

    /**
     * 状态
     */
    public enum ConfigureState {
        /**
         * 空闲
         */
        STATE_IDLE,
        /**
         * 执行配置
         */
        STATE_RUNNING,
        /**
         * 等待配置
         */
        STATE_WAITING,
        STATE_ERROR,
        STATE_COMPLETE
    }

    protected final Handler mMainHandler;
    protected volatile MSmartStepDataCallback<Bundle> mCallback;
    /**
     * Starts null. DeviceConfigManager compares it by identity with STATE_RUNNING and
     * STATE_WAITING, so null counts as neither.
     */
    protected volatile ConfigureState mConfigureState;
    /**
     * 类型名称
     */
    protected DeviceTypeNameDao mDeviceTypeNameDao;

    protected DeviceConfigHelper() {
        // Bound to the main looper explicitly, so posted work runs on the UI thread whichever
        // thread builds the helper.
        this.mMainHandler = new Handler(Looper.getMainLooper());
        // DBManager must be ready when any subclass is constructed, since the DAO is fetched here.
        this.mDeviceTypeNameDao = DBManager.getInstance().getDeviceTypeNameDao();
    }

    /**
     * 开始配置设备
     *
     * @param params    配置参数
     * @param callback  配置回调
     */
    protected abstract boolean startConfigure(final DeviceConfigParams params,
                                           final MSmartStepDataCallback<Bundle> callback);

    /**
     * 继续配置设备
     */
    protected abstract boolean resumeConfigure();

    /**
     * 停止配置设备
     */
    protected abstract void stopConfigure();

    /**
     * 获取配置的状态
     */
    public final ConfigureState getConfigureState() {
        return mConfigureState;
    }

    /**
     * 监控配网设备相关信息
     */
    protected class CfgMonitor {
        /**
         * Gates every notify method and the broadcast receiver: while it is false they do nothing.
         */
        private volatile boolean mMonitoring;
        /**
         * Wall-clock start time in milliseconds, set by startMonitor and used by stopMonitor for
         * the elapsed time.
         */
        private long mCoastTime;
        private JSONObject mExtrasJsonObj;
        /**
         * Keyed by device SN, so a repeated broadcast from the same device replaces its earlier
         * entry.
         */
        private Map<String, DeviceScanResult> mLanDevMap = new HashMap<>();

        private DeviceBroadcastManager.DeviceBroadcastReceiver mBroadcastReceiver =
                new DeviceBroadcastManager.DeviceBroadcastReceiver() {
                    @Override
                    public void onReceiveDevice(DeviceScanResult deviceInfo) {
                        if (mMonitoring) {
                            mLanDevMap.put(deviceInfo.getDeviceSN(), deviceInfo);
                        }
                    }
                };


        /**
         * 开启监控
         */
        public void startMonitor() {
            // A call while already monitoring is ignored, so the start time and collected extras
            // are not reset.
            if (!mMonitoring) {
                mMonitoring = true;
                mExtrasJsonObj = new JSONObject();
                mLanDevMap.clear();
                mCoastTime = System.currentTimeMillis();
            }
        }

        /**
         * 停止监控
         */
        public long stopMonitor() {
            if (mMonitoring) {
                mMonitoring = false;
                // After this, getExtrasJsonObj returns null until the next startMonitor.
                mExtrasJsonObj = null;
                DeviceBroadcastManager.getInstance()
                        .registerDeviceBroadcastReceiver(mBroadcastReceiver);
                mLanDevMap.clear();
                // Elapsed milliseconds since startMonitor; for example, started at 1000 and
                // stopped at 4500 gives 3500. A second call returns 0.
                return System.currentTimeMillis() - mCoastTime;
            }
            return 0L;
        }

        /**
         * 通知配置步骤更新
         */
        public void notifyCfgStepUpdate(final MSmartDeviceConfigStep step) {
            if (mMonitoring) {
                switch (step) {
                    // Both discovery steps clear earlier results before listening, so the map
                    // holds only devices heard during the current step.
                    case FIND_DEVICE_IN_AP: {
                        //显式发现阶段
                        //开始局域网扫描监控
                        mLanDevMap.clear();
                        DeviceBroadcastManager.getInstance()
                                .registerDeviceBroadcastReceiver(mBroadcastReceiver);
                    }
                    break;
                    case FIND_DEVICE_IN_ROUTER: {
                        //局域网寻找设备
                        mLanDevMap.clear();
                        DeviceBroadcastManager.getInstance()
                                .registerDeviceBroadcastReceiver(mBroadcastReceiver);
                    }
                    break;
                    // Any other step stops listening and drops what was collected.
                    default: {
                        //停止局域网扫描
                        DeviceBroadcastManager.getInstance()
                                .removeDeviceBroadcastReceiver(mBroadcastReceiver);
                        if (mLanDevMap.size() > 0) {
                            mLanDevMap.clear();
                        }
                    }
                    break;
                }
            }
        }

        /**
         * 配置失败
         */
        public void notifyCfgFailed(final MSmartDeviceConfigStep step) {
            if (mMonitoring) {

                DeviceBroadcastManager.getInstance()
                        .registerDeviceBroadcastReceiver(mBroadcastReceiver);
                // Connection info is added first for every failed step, whenever a current Wi-Fi
                // connection is known.
                feedConnection();
                // Example: a FIND_DEVICE_IN_ROUTER failure in an AP-type run yields the keys
                // Connection, ApScanResults and BroadcastReceive. Steps not listed here add only
                // Connection.
                switch (step) {
                    case FIND_DEVICE_IN_AP: {//AP 模式下发现设备失败
                        //添加广播数据
                        feedBroadcastResult();
                    }
                    break;
                    case FIND_DEVICE_IN_ROUTER: {//路由器模式下发现设备失败

                        if(CONFIG_TYPE_AP == mConfigType) {
                            //添加Wi-Fi列表
                            feedApScanResult();
                        }

                        //添加广播数据
                        feedBroadcastResult();
                    }
                    break;
                    case RECONNECT_ROUTER:
                    case CONNECT_DEVICE_AP: //连接设备AP失败
                    case CONNECT_ROUTER: {//连接家庭路由器失败
                        //添加Wi-Fi列表
                        feedApScanResult();
                    }
                    break;
                    default:

                        break;
                }
            }
        }

        /**
         * 获取反馈JSON集合对象
         */
        public JSONObject getExtrasJsonObj() {
            return mExtrasJsonObj;
        }

        /**
         * 反馈扫描Wi-Fi结果
         */
        private void feedApScanResult() {
            // Any exception, including one from a null scan list, is caught and printed.
            // ApScanResults is then left absent, while keys added earlier stay.
            try {
                List<ScanResult> scanResultList = NetworkMonitor.getInstance()
                        .getWifiMonitor().getScanResultList();
                JSONArray scanResultArray = new JSONArray();
                JSONObject scanResultItem;
                //反馈Wi-Fi列表
                for (ScanResult item : scanResultList) {
                    scanResultItem = new JSONObject();
                    scanResultItem.put("SSID", item.SSID).
                            put("cap", item.capabilities).
                            put("level", item.level);
                    scanResultArray.put(scanResultItem);
                }
                mExtrasJsonObj.put("ApScanResults", scanResultArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 广播结果
         */
        private void feedBroadcastResult() {
            try {
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject;
                // Iteration follows HashMap order, not arrival order. An empty map still writes an
                // empty BroadcastReceive array.
                for (DeviceScanResult item : mLanDevMap.values()) {
                    jsonObject = new JSONObject();
                    jsonObject.put("devSSID", item.getDeviceSSID()).
                            put("devID", item.getDeviceID()).
                            put("devType", item.getDeviceType()).
                            put("randomStr", item.getRandomCode()).
                            put("udpVersion", item.getUdpVersion());
                    jsonArray.put(jsonObject);
                }
                mExtrasJsonObj.put("BroadcastReceive", jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 反馈连接配网信息
         */
        private void feedConnection() {
            final WifiInfo connectWifiInfo = NetworkMonitor.getInstance()
                    .getWifiMonitor().getConnectWifiInfo();
            // With no current Wi-Fi info, the Connection key is simply not added.
            if (connectWifiInfo != null) {
                try {
                    JSONObject connectionInfo = new JSONObject();
                    // A null supplicant state is written as none.
                    String strState = null == connectWifiInfo.getSupplicantState() ?
                            "none" : connectWifiInfo.getSupplicantState().name();
                    connectionInfo.put("SSID", connectWifiInfo.getSSID()).
                            put("BSSID", connectWifiInfo.getBSSID()).
                            put("State", strState).
                            put("RSSI", connectWifiInfo.getRssi());
                    mExtrasJsonObj.put("Connection", connectionInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * One monitor per helper; as an inner class it reads the helper's mConfigType.
     */
    protected final CfgMonitor mCfgMonitor = new CfgMonitor();


    /**
     * Builds a message from the four values as given, without checking them.
     */
    protected MSmartErrorMessage getErrMsg(int errCode, int subErrCode,
                                                      String errMsg, Bundle extras) {
        MSmartErrorMessage errorMessage = new MSmartErrorMessage();
        errorMessage.setErrorCode(errCode).
                setSubErrorCode(subErrCode).
                setErrorMessage(errMsg).setExtras(extras);
        return errorMessage;
    }


    protected MSmartErrorMessage getErrMsg(int errCode,
                                                      String errMsg, Bundle extras) {
        // Reuses errCode as the sub-code: getErrMsg(5, msg, extras) gives code 5 and sub-code 5.
        return getErrMsg(errCode, errCode, errMsg, extras);
    }
}
