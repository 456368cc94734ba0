/*
 * Shared base for the SDK's device managers: it fills its fields at construction with a
 * main-thread Handler, a shared worker executor, request objects, the SDK Context and database
 * DAOs, and gives subclasses small helpers. SDK events enter through dispatchSDKEvent, which
 * forwards only code 0x4003 to handlePushMessage, and from there to mEventHandler when a subclass
 * has set one. Device broadcasts arrive through mDeviceBroadcastReceiver, which moves each result
 * onto the main thread, turns it into a Bundle of string fields, looks up a stored type name to
 * build a display name, and hands the Bundle to every listener in mDeviceScanListenerSet.
 */
package com.branoro.iot.interface_sdk.business.impl;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.branoro.iot.apnetworksdk.common.EventCode;
import com.branoro.iot.apnetworksdk.common.KeyDefine;
import com.branoro.iot.apnetworksdk.common.Utils;
import com.branoro.iot.apnetworksdk.manager.DeviceBroadcastManager;
import com.branoro.iot.apnetworksdk.network.NetworkMonitor;
import com.branoro.iot.apnetworksdk.openapi.event.MSmartEventDispatcher;
import com.branoro.iot.interface_sdk.access.cloud.request.UserRequest;
import com.branoro.iot.interface_sdk.business.common.Constant;
import com.branoro.iot.interface_sdk.business.internal.MSmartEventHandler;
import com.branoro.iot.interface_sdk.openapi.event.MSmartDeviceScanListener;
import com.branoro.iot.sdk.SDKContext;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.iot.sdk.common.config.DeviceScanResult;
import com.branoro.iot.sdk.common.network.request.DeviceRequest;
import com.branoro.iot.sdk.common.smart.MSmartEvent;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.Util;
import com.branoro.iot.sqliteutils.DBManager;
import com.branoro.iot.sqliteutils.dao.DeviceDao;
import com.branoro.iot.sqliteutils.dao.DeviceTypeNameDao;
import com.branoro.iot.sqliteutils.dao.UserAccountDao;
import com.branoro.iot.sqliteutils.dao.UserDao;
import com.branoro.iot.sqliteutils.entity.DeviceTypeName;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;

/**
 * 设备行文调度类
 */
public abstract class MSmartDeviceManager implements KeyDefine, Constant, EventCode, MSmartEventDispatcher {

    /**
     * Stays null until a subclass assigns it; while it is null, handlePushMessage drops incoming
     * push messages without any report.
     */
    protected MSmartEventHandler mEventHandler;

    /**
     * Static, so every instance and subclass shares one worker executor; MSmartRequestManagerImpl
     * runs its activation task on it.
     */
    protected static ExecutorService WORKER_THREAD = ThreadCache.getWorkerThread();

    //android消息发送器
    protected Handler mMainHandle = new Handler(Looper.getMainLooper());

    protected DeviceRequest mDeviceRequest = new DeviceRequest();

    protected UserRequest mUserRequest = new UserRequest();

    /**
     * Captured once when the instance is built, so a Context set in SDKContext later is not seen
     * by an existing manager.
     */
    protected Context mContext = SDKContext.getInstance().getContext();

    /**
     * The DAOs are fetched from DBManager as field initializers; the broadcast receiver below uses
     * mDeviceTypeNameDao to map a hex device type to its stored name.
     */
    protected DeviceDao mDeviceDao = DBManager.getInstance().getDeviceDao();

    protected UserDao mUserDao = DBManager.getInstance().getUserDao();

    protected UserAccountDao mUserAccountDao = DBManager.getInstance().getUserAccountDao();

    protected DeviceTypeNameDao mDeviceTypeNameDao = DBManager.getInstance().getDeviceTypeNameDao();

    /**
     * 获取设备信息
     */
    protected ScanResult getScanResult(String ssid) {
        ScanResult scanResult = null;
        List<ScanResult> list = NetworkMonitor.getInstance().getWifiMonitor().getScanResultList();
        // Both the wanted SSID and each scanned SSID pass through Utils.parseSSID, so they are
        // compared in parsed form; the first match in scan order wins, and null is returned when
        // nothing matches.
        String ssidTemp = Utils.parseSSID(ssid);
        for (ScanResult temp : list) {
            if (ssidTemp.equals(Utils.parseSSID(temp.SSID))) {
                scanResult = temp;
                break;
            }
        }
        return scanResult;
    }

    /**
     * 获取登陆后的用户ID
     */
    protected String getLoginUserID() {

        // Read from SDKContext on each call, so it reflects the user logged in at that moment.
        return SDKContext.getInstance().getUserID();
    }

    /**
     * 透传消息处理
     */
    public MSmartErrorMessage handlePushMessage(String eventMsg) {
        // Returns null in every case, so the caller cannot tell from the result whether a handler
        // received the message.
        if (null != mEventHandler) {
            mEventHandler.handlePushMsg(eventMsg);
        }
        return null;
    }


    @Override
    public MSmartErrorMessage dispatchSDKEvent(MSmartEvent event) {
        // Only events with code 0x4003 are handled; any other event returns null and does nothing.
        if (0x4003 == event.getEventCode()) {
            return handlePushMessage(event.getEventMessage());
        }
        return null;
    }

    /**
     * 设备广播接收器
     */
    protected DeviceBroadcastManager.DeviceBroadcastReceiver mDeviceBroadcastReceiver = new DeviceBroadcastManager.DeviceBroadcastReceiver() {

        /**
         * 设备扫描结果回调
         */
        @Override
        public void onReceiveDevice(final DeviceScanResult scanResultDevice) {
            // Posting to the main looper means listeners are called on the UI thread whatever
            // thread delivered the broadcast; the database lookup below also runs there.
            mMainHandle.post(new Runnable() {
                @Override
                public void run() {
                    if (null != scanResultDevice) {
                        Bundle deviceInfo = new Bundle();
                        deviceInfo.putString("deviceID", scanResultDevice.getDeviceID());
                        deviceInfo.putString("deviceSN", scanResultDevice.getDeviceSN());
                        // The type byte is written as hex with a 0x prefix, and this same prefixed
                        // string is the key for the type-name lookup below.
                        String deviceType = "0x" + Util.byteToHexString(scanResultDevice.getDeviceType());
                        deviceInfo.putString("deviceType", deviceType);
                        deviceInfo.putString("deviceSubType", Short.toString(scanResultDevice.getDeviceSubType()));
                        deviceInfo.putString("deviceSSID", scanResultDevice.getDeviceSSID());
                        deviceInfo.putString("deviceIP", scanResultDevice.getDeviceIP());

                        DeviceTypeName deviceTypeName = mDeviceTypeNameDao.query(deviceType);
                        // When no type name is stored, an empty string is passed to
                        // Utils.createDeviceName together with the SN and SSID.
                        String deviceTypeName1 = null != deviceTypeName ? deviceTypeName.getDeviceTypeName() : "";
                        deviceInfo.putString("deviceName", Utils.createDeviceName(deviceTypeName1, scanResultDevice.getDeviceSN(), scanResultDevice.getDeviceSSID()));
                        deviceInfo.putString("deviceMAC", Util.getMacStr(scanResultDevice.getDeviceMAC()));
                        deviceInfo.putString("deviceWPSCode", scanResultDevice.getRandomCode());
                        deviceInfo.putString("protocolVersion", scanResultDevice.getProtocolVersion());
                        DOFLogUtils.i("device_info_model", "wps_config_info", "wps 扫描结果：" + deviceInfo.toString());
                        // The set is a CopyOnWriteArraySet, so a listener may be added or removed
                        // during this loop without a ConcurrentModificationException; the loop
                        // walks a snapshot.
                        for (MSmartDeviceScanListener listener : mDeviceScanListenerSet) {
                            listener.onScanDeviceUpdate(deviceInfo);
                        }
                    } else {
                        DOFLogUtils.i("device_info_model", "wps_config_info", "Device broadcast receiver the result is null!");
                    }
                }
            });
        }
    };

    /**
     * 设备扫描监听列表
     */
    protected Set<MSmartDeviceScanListener> mDeviceScanListenerSet = new CopyOnWriteArraySet<>();

}
