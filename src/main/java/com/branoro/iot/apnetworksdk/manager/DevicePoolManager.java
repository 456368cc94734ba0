/*
 * Keeps an in-memory pool of known devices keyed by serial number (SN), each entry holding the
 * stored Device record, an optional LAN DeviceChannel and the last parsed MSmartDeviceState, plus
 * a second map from device ID to SN so every by-ID lookup resolves through the SN. Devices enter
 * the pool only through addDevice; scan results for SNs not in the pool are ignored, while pooled
 * ones get a channel created or refreshed and their ID, SSID and address updated. Channel
 * callbacks persist LAN online state through DeviceDao and dispatch event 4101, and status
 * datagrams are parsed on a thread pool before event 4100 is dispatched. Map access is guarded by
 * this instance's monitor.
 */
package com.branoro.iot.apnetworksdk.manager;

import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.iot.apnetworksdk.common.Utils;
import com.branoro.iot.apnetworksdk.local.DeviceChannel;
import com.branoro.iot.apnetworksdk.openapi.event.MSmartEventCenter;
import com.branoro.iot.sdk.SDKContext;
import com.branoro.iot.sdk.common.MSmartDeviceState;
import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.iot.sdk.common.config.DeviceScanResult;
import com.branoro.iot.sdk.common.smart.MSmartEvent;
import com.branoro.iot.sdk.common.wifimanager.WifiDatagram;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.LogUtils;
import com.branoro.iot.sdk.utils.Util;
import com.branoro.iot.sqliteutils.DBManager;
import com.branoro.iot.sqliteutils.dao.DeviceDao;
import com.branoro.iot.sqliteutils.entity.Device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DevicePoolManager {
    /**
     * Eager singleton; the private constructor fetches the DeviceDao once, so the database manager
     * must be usable when this class is first loaded.
     */
    private static final DevicePoolManager sInstance = new DevicePoolManager();

    public static DevicePoolManager getInstance() {
        return sInstance;
    }

    private DeviceDao mDeviceDao;
    /**
     * Device ID to SN. Several IDs can point at one SN, because addDevice, updateDeviceIDBySN and
     * scan results add keys without removing the SN's older IDs; they are only purged by
     * removeDeviceBySN or removeAllDevice.
     */
    private final Map<String, String> mDeviceIDSNMap = new HashMap<>();
    /**
     * Keyed by SN with exact, case-sensitive matching, whereas removeDeviceBySN matches the ID
     * map's SN values ignoring case.
     */
    private final Map<String, DeviceBean> mDeviceBeanMap = new HashMap<>();

    /**
     * deviceChannel stays null until the first scan result for this SN, and deviceState stays null
     * until the first successful profile parse.
     */
    class DeviceBean {
        Device device;
        DeviceChannel deviceChannel;
        MSmartDeviceState deviceState;
    }

    private DevicePoolManager() {
        this.mDeviceDao = DBManager.getInstance().getDeviceDao();
    }

    /**
     * Both caches are cleared before listening starts, so any addDevice call made before init is
     * discarded; add devices after init.
     */
    public synchronized void init() {
        //1) 清空缓存
        mDeviceIDSNMap.clear();
        mDeviceBeanMap.clear();
        //2) 注册设备广播监听
        DeviceBroadcastManager.getInstance().registerDeviceBroadcastReceiver(mDeviceBroadcastReceiver);
        //3) 开启设备扫描
        DeviceBroadcastManager.getInstance().startScanDevice();
    }

    /**
     * Stops inbound scan results before closing channels, so a late scan result cannot recreate a
     * channel for a device that is being removed.
     */
    public synchronized void release() {
        //1) 解注册设备广播监听
        DeviceBroadcastManager.getInstance().removeDeviceBroadcastReceiver(mDeviceBroadcastReceiver);
        //2) 停止设备扫描
        DeviceBroadcastManager.getInstance().stopScanDevice();
        //3) 释放所有设备连接
        removeAllDevice();
    }

    /**
     * Re-adding an existing SN replaces only the Device record and keeps the existing channel and
     * state. The device ID must be non-null, because it is dereferenced by the second check.
     */
    public synchronized void addDevice(Device device) {
        DeviceBean deviceBean = mDeviceBeanMap.get(device.getDeviceSN());
        if (null == deviceBean) {
            //1) 添加DeviceBean对象
            deviceBean = new DeviceBean();
            mDeviceBeanMap.put(device.getDeviceSN(), deviceBean);
        }
        deviceBean.device = device;
        String defaultDeviceID = Utils.createDeviceID(null, null);
        // An ID is mapped only when it differs, ignoring case, from the default ID built from null
        // inputs and is not "0". Such placeholder IDs would otherwise map many devices onto one
        // key.
        if (!defaultDeviceID.equalsIgnoreCase(device.getDeviceID()) && !device.getDeviceID().equals("0")) {
            //2) 设备ID加入映射关系
            mDeviceIDSNMap.put(device.getDeviceID(), device.getDeviceSN());
        }
    }

    /**
     * Returns null when the ID is unmapped or maps to an empty SN, and also when the SN has since
     * left the bean map.
     */
    public synchronized Device getDeviceByID(String deviceID) {
        String deviceSN = mDeviceIDSNMap.get(deviceID);
        if (!TextUtils.isEmpty(deviceSN)) {
            return getDeviceBySN(deviceSN);
        }
        return null;
    }

    public synchronized Device getDeviceBySN(String deviceSN) {
        DeviceBean deviceBean = mDeviceBeanMap.get(deviceSN);
        if (null != deviceBean) {
            return deviceBean.device;
        }
        return null;
    }

    /**
     * Unknown SNs are only logged. For a known SN, the receivers are detached before close so this
     * pool no longer gets callbacks from the closed channel.
     */
    public synchronized void removeDeviceBySN(String deviceSN) {
        LogUtils.d("Remove device by sn :" + deviceSN);
        DeviceBean deviceBean = mDeviceBeanMap.get(deviceSN);
        if (null != deviceBean) {
            //1) 移除所有的监听器以及数据接收器
            if (null != deviceBean.deviceChannel) {
                deviceBean.deviceChannel.removeDeviceChannelDataReceiver(mLanDeviceChannelDataReceiver);
                deviceBean.deviceChannel.removeDeviceChannelListener(mLanDeviceChannelListener);
                deviceBean.deviceChannel.close();
            }
            //2) 移除对象
            mDeviceBeanMap.remove(deviceSN);
            //3) 移除映射关系
            List<String> deviceIDList = new ArrayList<>();
            for (String deviceID : mDeviceIDSNMap.keySet()) {
                String tempSN = mDeviceIDSNMap.get(deviceID);
                // Matching ignores case, so an entry whose value is "ab12" is removed for deviceSN
                // "AB12".
                if (null != tempSN && tempSN.equalsIgnoreCase(deviceSN)) {
                    deviceIDList.add(deviceID);
                }
            }
            for (String deviceID : deviceIDList) {
                mDeviceIDSNMap.remove(deviceID);
            }
            deviceIDList.clear();
        }
    }

    public synchronized void removeDeviceByID(String deviceID) {
        String deviceSN = mDeviceIDSNMap.get(deviceID);
        if (!TextUtils.isEmpty(deviceSN)) {
            removeDeviceBySN(deviceSN);
        }
    }

    public synchronized void removeAllDevice() {
        // Iterates over a copy of the keys because removeDeviceBySN removes entries from
        // mDeviceBeanMap. The final clear also drops ID entries whose SN had no bean.
        List<String> deviceSNList = new ArrayList<>(mDeviceBeanMap.keySet());
        for (String deviceSN : deviceSNList) {
            removeDeviceBySN(deviceSN);
        }
        mDeviceIDSNMap.clear();
    }

    /**
     * Unknown SNs are ignored. The mapping is added even when the ID is unchanged, and any
     * previous ID of the same SN stays mapped. The database is written only when the new ID
     * differs from the stored one, ignoring case.
     */
    public synchronized void updateDeviceIDBySN(String deviceSN, String deviceID) {
        DeviceBean deviceBean = mDeviceBeanMap.get(deviceSN);
        if (null != deviceBean) {
            //1) 添加到映射关系
            mDeviceIDSNMap.put(deviceID, deviceSN);
            //2) 更新到数据库
            if (!deviceBean.device.getDeviceID().equalsIgnoreCase(deviceID)) {
                deviceBean.device.setDeviceID(deviceID);
                mDeviceDao.update(deviceBean.device);
            }
        }
    }

    /**
     * Persists on every call for a pooled SN, even when the flag is unchanged; no event is
     * dispatched here.
     */
    public synchronized void updateDeviceWanOnlineBySN(String deviceSN, boolean isWanOnline) {
        DeviceBean deviceBean = mDeviceBeanMap.get(deviceSN);
        if (null != deviceBean) {
            //1) 更新到数据库
            deviceBean.device.setWanOnline(isWanOnline);
            mDeviceDao.update(deviceBean.device);
        }
    }

    public synchronized void updateDeviceWanOnlineByID(String deviceID, boolean isWanOnline) {
        String deviceSN = mDeviceIDSNMap.get(deviceID);
        if (!TextUtils.isEmpty(deviceSN)) {
            updateDeviceWanOnlineBySN(deviceSN, isWanOnline);
        }
    }

    public synchronized DeviceChannel getDeviceChannelBySN(String deviceSN) {
        DeviceBean deviceBean = mDeviceBeanMap.get(deviceSN);
        if (null != deviceBean) {
            return deviceBean.deviceChannel;
        }
        return null;
    }

    public synchronized DeviceChannel getDeviceChannelByID(String deviceID) {
        String deviceSN = mDeviceIDSNMap.get(deviceID);
        if (!TextUtils.isEmpty(deviceSN)) {
            return getDeviceChannelBySN(deviceSN);
        }
        return null;
    }

    /**
     * Returns null and changes nothing until a scan result has created the channel for this SN.
     */
    public synchronized DeviceChannel updateDeviceChannelIPAndPort(String deviceSN, String deviceIP, int devicePort) {
        DeviceChannel deviceChannel = getDeviceChannelBySN(deviceSN);
        if (null != deviceChannel) {
            deviceChannel.updateIpAndPort(deviceIP, devicePort);
        }
        return deviceChannel;
    }

    public synchronized MSmartDeviceState getDeviceStateBySN(String deviceSN) {
        DeviceBean deviceBean = mDeviceBeanMap.get(deviceSN);
        if (null != deviceBean) {
            return deviceBean.deviceState;
        }
        return null;
    }

    public synchronized MSmartDeviceState getDeviceStateByID(String deviceID) {
        String deviceSN = mDeviceIDSNMap.get(deviceID);
        if (!TextUtils.isEmpty(deviceSN)) {
            return getDeviceStateBySN(deviceSN);
        }
        return null;
    }

    /**
     * The bean is read under the lock but parsed outside it, so protocol parsing does not block
     * other pool calls. Returns true only when Lua support is on, the parse result has code 0 and
     * a non-null device_status. For example, {"code":0,"device_status":{...}} updates the state
     * and returns true, while a non-zero code returns false. The code entry must be present as an
     * Integer, because it is unboxed for the comparison.
     */
    public boolean updateDeviceState(String deviceSN, byte[] body) {
        DeviceBean deviceBean;
        synchronized (this) {
            deviceBean = mDeviceBeanMap.get(deviceSN);
        }
        if (null != deviceBean && SDKContext.getInstance().isSupportLua()) {
            DOFLogUtils.i("weex_lua_info", "Update device state with profile protocol.");
            // The stored device type goes through Util.getDeviceType, and the enterprise code,
            // subtype, SN and raw body are passed to the parser.
            String deviceType = Util.getDeviceType(deviceBean.device.getDeviceType());
            Map<String, Object> statusResult = ProtocolControlManager.getInstance().parseDeviceStatus(deviceBean.device.getDeviceEnterpriseCode(), deviceType, deviceBean.device.getDeviceSubtype(), deviceBean.device.getDeviceSN(), body);
            //1) 判断该设备是否支持新协议
            if (null != statusResult && ((Integer) statusResult.get("code")) == 0) {
                //2) 更新设备状态到缓存内
                Object deviceStatus = statusResult.get("device_status");
                if (null != deviceStatus) {
                    MSmartDeviceState deviceState = deviceBean.deviceState;
                    // The state is created lazily with the device's ID and SN at that moment.
                    // Later parses merge into the same object through updateWithMap.
                    if (null == deviceState) {
                        deviceState = new MSmartDeviceState(deviceBean.device.getDeviceID(), deviceBean.device.getDeviceSN());
                        deviceBean.deviceState = deviceState;
                    }
                    deviceState.updateWithMap((Map<String, Object>) deviceStatus);
                    return true;
                }
                return false;
            } else {
                DOFLogUtils.i("weex_lua_info", "update device state with lua.");
                return false;
            }
        } else {
            DOFLogUtils.i("weex_lua_info", "Not support device profile protocol or exist device is null.");
            return false;
        }
    }

    private final DeviceChannel.LanDeviceChannelDataReceiver mLanDeviceChannelDataReceiver = new DeviceChannel.LanDeviceChannelDataReceiver() {
        @Override
        public void onReceiveData(final DeviceChannel deviceChannel, WifiDatagram datagram) {
            synchronized (DevicePoolManager.this) {
                final DeviceBean existDevice = mDeviceBeanMap.get(deviceChannel.getDeviceSN());
                if (null != existDevice) {
                    // Only message types 64 and 68 are parsed (status report and control reply,
                    // per the comment below); other types are just logged.
                    short msgType = datagram.getMsgType();

                    // 64: 状态上报, 68: 控制回复
                    if (msgType == 64 || msgType == 68) {

                        final byte[] bodyBytes = datagram.getBody();

                        //切换到线程池内解析设备状态
                        final Bundle bundle = new Bundle();
                        bundle.putString("deviceID", existDevice.device.getDeviceID());
                        bundle.putString("deviceSN", existDevice.device.getDeviceSN());
                        bundle.putByteArray("data", bodyBytes);
                        // Parsing is handed to the cached thread pool so the channel's callback
                        // thread is not held by the parser. The event is dispatched only when
                        // updateDeviceState returns true, so devices without a usable profile
                        // protocol produce no 4100 event.
                        ThreadCache.getCacheThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                final boolean isNewProtocolDevice = updateDeviceState(existDevice.device.getDeviceSN(), bodyBytes);
                                if (isNewProtocolDevice) {
                                    DOFLogUtils.i("weex_lua_info", "mLanDeviceChannelDataReceiver  Device state update success!");
                                    //发送事件通知
                                    MSmartEvent event = new MSmartEvent(4100, "Device error status data report", bundle);
                                    MSmartEventCenter.getInstance().dispatchSDKEvent(event);
                                }
                            }
                        });
                        DOFLogUtils.i("weex_lua_info", "mLanDeviceChannelDataReceiver  派发任务");

                    } else {
                        DOFLogUtils.d("weex_lua_info", "Others command not handled here!");
                    }
                }
            }
        }
    };

    private final DeviceChannel.LanDeviceChannelListener mLanDeviceChannelListener = new DeviceChannel.LanDeviceChannelListener() {
        @Override
        public void onConnected(final DeviceChannel deviceChannel) {
            synchronized (DevicePoolManager.this) {
                Device existDevice;
                DOFLogUtils.i("weex_lua_info", "Device connect: " + deviceChannel.getDeviceID() + "  sn:" + deviceChannel.getDeviceSN() + "  ip: " + deviceChannel.getDeviceIP());
                DeviceBean deviceBean = mDeviceBeanMap.get(deviceChannel.getDeviceSN());
                if (null != deviceBean) {
                    existDevice = deviceBean.device;
                    //更新LAN状态
                    existDevice.setLanOnline(true);
                    mDeviceDao.update(existDevice);
                    if (!existDevice.isWanOnline()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("deviceID", existDevice.getDeviceID());
                        bundle.putString("deviceSN", existDevice.getDeviceSN());
                        bundle.putBoolean("isOnline", true);
                        MSmartEvent eventWan = new MSmartEvent(4101, "Device online", bundle);
                        MSmartEventCenter.getInstance().dispatchSDKEvent(eventWan);
                    }
                }
            }
        }

        @Override
        public void onConnectFailed(DeviceChannel deviceChannel, int errorCode) {
            synchronized (DevicePoolManager.this) {
                Device existDevice;
                DOFLogUtils.i("weex_lua_info", "Device connect: " + deviceChannel.getDeviceID() + "  sn:" + deviceChannel.getDeviceSN() + "  errorCode: " + errorCode);
                DeviceBean deviceBean = mDeviceBeanMap.get(deviceChannel.getDeviceSN());
                if (null != deviceBean) {
                    existDevice = deviceBean.device;
                    //更新LAN状态
                    if (existDevice.isLanOnline()) {
                        existDevice.setLanOnline(false);
                        mDeviceDao.update(existDevice);
                    }
                }
            }
        }

        @Override
        public void onDisconnected(DeviceChannel deviceChannel) {
            synchronized (DevicePoolManager.this) {
                Device existDevice;
                DOFLogUtils.i("Device disconnect: " + deviceChannel.getDeviceID() + "  sn:" + deviceChannel.getDeviceSN() + "  ip: " + deviceChannel.getDeviceIP());
                DeviceBean deviceBean = mDeviceBeanMap.get(deviceChannel.getDeviceSN());
                if (null != deviceBean) {
                    existDevice = deviceBean.device;
                    //更新LAN状态
                    existDevice.setLanOnline(false);//LOCAL:关闭
                    mDeviceDao.update(existDevice);
                    if (!existDevice.isWanOnline()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("deviceID", existDevice.getDeviceID());
                        bundle.putString("deviceSN", existDevice.getDeviceSN());
                        bundle.putBoolean("isOnline", false);
                        MSmartEvent eventWan = new MSmartEvent(4101, "Device offline", bundle);
                        MSmartEventCenter.getInstance().dispatchSDKEvent(eventWan);
                    }
                }
            }
        }
    };

    private final DeviceBroadcastManager.DeviceBroadcastReceiver mDeviceBroadcastReceiver = new DeviceBroadcastManager.DeviceBroadcastReceiver() {
        @Override
        public void onReceiveDevice(DeviceScanResult scanResult) {
            synchronized (DevicePoolManager.this) {
                //1) 查找当前是否存在Dev的SN匹配缓存的设备对象
                DeviceBean deviceBean = mDeviceBeanMap.get(scanResult.getDeviceSN());

                //2) 如果不存在,则忽略
                if (null != deviceBean) {
                    //3) 查找当前设备是否存在连接状态
                    DeviceChannel deviceChannel = deviceBean.deviceChannel;
                    // On the first sighting, a channel is created with the stored device ID and
                    // both the data receiver and the connection listener are registered. It is
                    // kept in the bean so later scan results reuse it.
                    if (null == deviceChannel) {
                        //4) 如果为空,则创建
                        deviceChannel = new DeviceChannel(scanResult.getDeviceSN(), deviceBean.device.getDeviceID());
                        deviceBean.deviceChannel = deviceChannel;//绑定
                        deviceChannel.registerDeviceChannelDataReceiver(mLanDeviceChannelDataReceiver);
                        deviceChannel.registerDeviceChannelListener(mLanDeviceChannelListener);
                    }

                    //5) 判断DeviceID是否更新
                    if (!scanResult.getDeviceID().equals(deviceChannel.getDeviceID())) {
                        deviceChannel.setDeviceID(scanResult.getDeviceID());
                        // An ID of "0" is set on the channel but never mapped, matching the rule
                        // in addDevice.
                        if (!scanResult.getDeviceID().equals("0")) {
                            //设备ID加入映射关系
                            DevicePoolManager.this.mDeviceIDSNMap.put(scanResult.getDeviceID(), deviceBean.device.getDeviceSN());
                        }
                    }

                    //6) 判断SSID是否更新
                    if (!TextUtils.isEmpty(scanResult.getDeviceSSID()) && !scanResult.getDeviceSSID().equalsIgnoreCase(deviceBean.device.getDeviceSSID())) {
                        deviceBean.device.setDeviceSSID(scanResult.getDeviceSSID());
                        mDeviceDao.update(deviceBean.device);//数据库同步
                    }

                    //7) 更新IP端口
                    if (!deviceChannel.isConnected()) {
                        deviceChannel.updateIpAndPort(scanResult.getDeviceIP(), scanResult.getDevicePort());
                    }
                }
            }
        }
    };

}
