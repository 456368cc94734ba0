/*
 * Implements the user-facing device operations of the SDK on top of local DAOs, the shared
 * DevicePoolManager cache and cloud HTTP requests. Network configuration picks one of two
 * DeviceConfigManager flows from the config type and fills its parameters from Wi-Fi scan results.
 * LAN scans, state queries and state updates hand off to ScanLanDeviceTask and SendDataHelper.
 * Cloud operations such as list, sort, delete, share and sync run blocking requests inside
 * AsyncTasks on WORKER_THREAD, write the device table, the user-device relation table and the
 * cache, then report back from onPostExecute. The constructor registers the instance with
 * MSmartEventCenter, so login, logout, internal add and internal activate events reach
 * dispatchSDKEvent and run the synchronized sync and bind helpers at the end of the class.
 */
package com.branoro.iot.interface_sdk.business.impl;

import android.net.wifi.ScanResult;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.iot.apnetworksdk.common.ConvertUtils;
import com.branoro.iot.apnetworksdk.common.Utils;
import com.branoro.iot.apnetworksdk.config.DeviceApConfigParams;
import com.branoro.iot.apnetworksdk.config.DeviceConfigManager;
import com.branoro.iot.apnetworksdk.config.DeviceMLConfigParams;
import com.branoro.iot.apnetworksdk.config.DeviceRandomCodeManager;
import com.branoro.iot.apnetworksdk.config.task.ScanLanDeviceTask;
import com.branoro.iot.apnetworksdk.manager.DeviceBroadcastManager;
import com.branoro.iot.apnetworksdk.manager.DevicePoolManager;
import com.branoro.iot.apnetworksdk.openapi.event.MSmartEventCenter;
import com.branoro.iot.apnetworksdk.statistics.ErrorRecord;
import com.branoro.iot.apnetworksdk.statistics.RecordFactory;
import com.branoro.iot.apnetworksdk.statistics.StatisticsClient;
import com.branoro.iot.interface_sdk.access.cloud.response.UserInfoResult;
import com.branoro.iot.sdk.utils.SecurityUtils;
import com.branoro.iot.interface_sdk.business.internal.SendDataHelper;
import com.branoro.iot.interface_sdk.business.internal.UserDeviceEventHandler;
import com.branoro.iot.interface_sdk.openapi.MSmartSDK;
import com.branoro.iot.interface_sdk.openapi.MSmartUserDeviceManager;
import com.branoro.iot.interface_sdk.openapi.event.MSmartDeviceScanListener;
import com.branoro.iot.sdk.SDKContext;
import com.branoro.iot.sdk.common.MSmartDeviceState;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.iot.sdk.common.config.DeviceScanResult;
import com.branoro.iot.sdk.common.network.http.HttpCallback;
import com.branoro.iot.sdk.common.network.http.HttpResponse;
import com.branoro.iot.sdk.common.network.http.HttpSession;
import com.branoro.iot.sdk.common.network.response.BindDeviceResult;
import com.branoro.iot.sdk.common.network.response.DeviceBindInfoResult;
import com.branoro.iot.sdk.common.network.response.DeviceTypeListResult;
import com.branoro.iot.sdk.common.network.response.user.UserDeviceListResult;
import com.branoro.iot.sdk.common.smart.MSmartCallback;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;
import com.branoro.iot.sdk.common.smart.MSmartEvent;
import com.branoro.iot.sdk.common.smart.MSmartStepDataCallback;
import com.branoro.iot.sdk.common.sst.SstInitManager;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;
import com.branoro.iot.sdk.utils.Util;
import com.branoro.iot.sqliteutils.DBManager;
import com.branoro.iot.sqliteutils.dao.UserDeviceDao;
import com.branoro.iot.sqliteutils.entity.Account;
import com.branoro.iot.sqliteutils.entity.Device;
import com.branoro.iot.sqliteutils.entity.DeviceTypeName;
import com.branoro.iot.sqliteutils.entity.User;
import com.branoro.iot.sqliteutils.entity.UserDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户对设备的操作实现
 */
public class MSmartUserDeviceManagerImpl extends MSmartDeviceManager implements MSmartUserDeviceManager {

    /**
     * DAO for the user-to-device relation rows. Every lookup below keys them by decoded device SN
     * plus a user ID, and the roleID stored on a row decides isDeviceOwner in the bundles built
     * from it.
     */
    private UserDeviceDao mUserDeviceDao = DBManager.getInstance().getUserDeviceDao();

    public MSmartUserDeviceManagerImpl() {
        mEventHandler = new UserDeviceEventHandler();
        // Once registered, dispatchSDKEvent receives the login, logout, internal add and internal
        // activate codes handled near the end of this class. Without this call, login would never
        // trigger the local cleanup and resync in syncDataAfterLogin.
        MSmartEventCenter.getInstance().registerEventDispatcher(this);
    }

    /**
     * 开始配置设备网络
     * @param routerSsid      路由器SSID
     * @param routerPassword  路由器密码
     * @param routerSecurityParams 路由器加密参数
     * @param configType      配网类型
     * @param deviceSsid      待配置设备SSID
     * @param callback        配置结果回调
     */
    @Override
    public void startConfigureDevice(String routerSsid, String routerPassword, String routerSecurityParams, int configType, String deviceSsid, final MSmartStepDataCallback<Bundle> callback, HashMap<String, String>... params) {
        // Only one configuration may run at a time. A second start while one is running does not
        // queue; it gets error 12290, posted through mMainHandle, and the running configuration is
        // left untouched.
        if (!DeviceConfigManager.getInstance().isConfigureRunning()) {
            // The four accepted codes map onto two flows: 6102 and 6117 use DeviceMLConfigParams
            // with TYPE_MLC, and 6101 and 6116 use DeviceApConfigParams with TYPE_AP. Any other
            // value, for example 0, ends in the error 12289 branch without touching
            // DeviceConfigManager.
            if (configType == 6102 || configType == 6117) {
                DeviceMLConfigParams configParams = new DeviceMLConfigParams();
                // The varargs are optional. A null or empty array, or a first map without a
                // "deviceName" key, leaves the device name unset. Only params[0] is ever read, so
                // extra maps are ignored.
                if (null != params && params.length > 0 && params[0].containsKey("deviceName")) {
                    configParams.setDeviceName(params[0].get("deviceName"));
                }
                // The params get the application context taken from SDKContext's context, not that
                // context itself.
                configParams.setContext(SDKContext.getInstance().getContext().getApplicationContext());
                // In this flow both SSIDs are passed exactly as given. The AP flow below runs them
                // through Utils.parseSSID first.
                configParams.setRouterSSID(routerSsid);
                configParams.setRouterSecurityParams(routerSecurityParams);
                configParams.setRouterPassword(routerPassword);
                configParams.setDeviceSSID(deviceSsid);

                //根据SSID在环境中获取到路由器的ScanResult
                ScanResult scanResult = getScanResult(routerSsid);
                if (null != scanResult) {
                    configParams.setRouterBSSID(scanResult.BSSID);

                    //如果用户没有传SecurityParams，则使用扫描结果中的加密方式
                    if (TextUtils.isEmpty(routerSecurityParams)) {
                        // A security string supplied by the caller always wins. The scan result's
                        // capabilities string is used only when routerSecurityParams is null or
                        // empty.
                        configParams.setRouterSecurityParams(scanResult.capabilities);
                    }

                    // This flow derives the random code from the router BSSID and password and
                    // stores it as an int array, while the AP flow uses a byte array from
                    // initRandomCode that takes no inputs.
                    int[] randomCodeArray = DeviceRandomCodeManager.getInstance().getRandomCode(scanResult.BSSID, routerPassword);
                    configParams.setRandomCodeArray(randomCodeArray);
                }
                DOFLogUtils.i("config_device_model", "ap_config_info", "开始设备配网");
                // The step callback goes straight to DeviceConfigManager, so all progress and
                // results for this flow come from there. This method reports errors itself only
                // for the two guard cases.
                DeviceConfigManager.getInstance().startConfigDevice(DeviceConfigManager.ConfigureType.TYPE_MLC, configParams, callback);
            } else if (configType == 6101 || configType == 6116) {
                DeviceApConfigParams configParams = new DeviceApConfigParams();
                if (null != params && params.length > 0 && params[0].containsKey("deviceName")) {
                    configParams.setDeviceName(params[0].get("deviceName"));
                }
                configParams.setContext(SDKContext.getInstance().getContext().getApplicationContext());
                // The router and device SSIDs are normalised through Utils.parseSSID here, while
                // the raw strings are still used for the scan-result lookups below.
                configParams.setRouterSSID(Utils.parseSSID(routerSsid));
                configParams.setRouterSecurityParams(routerSecurityParams);
                configParams.setRouterPassword(routerPassword);
                configParams.setDeviceSSID(Utils.parseSSID(deviceSsid));

                //根据SSID获取到待配置设备的ScanResult
                ScanResult scanResult = getScanResult(deviceSsid);
                // The device's own access point capabilities become the device security params. If
                // the device SSID is not currently visible, they stay unset.
                if (null != scanResult) {
                    configParams.setDeviceSecurityParams(scanResult.capabilities);
                }

                //根据SSID获取到路由器的ScanResult
                scanResult = getScanResult(routerSsid);
                // The second lookup reuses scanResult for the router, and only its frequency is
                // taken. An invisible router leaves the frequency unset.
                if (null != scanResult) {
                    configParams.setFrequency(scanResult.frequency);
                }
                // This random code is generated fresh without router data, unlike the
                // BSSID-and-password derivation in the other flow.
                byte[] randomCodeArray = DeviceRandomCodeManager.getInstance().initRandomCode();
                configParams.setRandomCodeArray(randomCodeArray);

                DeviceConfigManager.getInstance().startConfigDevice(DeviceConfigManager.ConfigureType.TYPE_AP, configParams, callback);
            } else {
                DOFLogUtils.i("config_device_model", "ap_config_info", "Start config device failed as invalid config type: " + configType);
                // The invalid-type error is delivered later through mMainHandle, not inline, so
                // the caller always sees errors arrive after this method has returned.
                mMainHandle.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(new MSmartErrorMessage(12289, "Invalid configure type", null));
                    }
                });
            }
        } else {
            DOFLogUtils.i("config_device_model", "ap_config_info", "Configure is running,please stop it first!");
            mMainHandle.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(new MSmartErrorMessage(12290, "Configure is running!", null));
                }
            });
        }
    }

    /**
     * 在配置之后继续配置
     */
    @Override
    public void resumeConfigureDevice() {
        // Resume is accepted while the configuration is waiting or running. In any other state the
        // call only logs, and no callback is told of the failure.
        if (DeviceConfigManager.getInstance().isConfigureWaiting() || DeviceConfigManager.getInstance().isConfigureRunning()) {
            DeviceConfigManager.getInstance().resumeConfigDevice();
        } else {
            DOFLogUtils.e("config_device_model", "ap_config_info", "Resume configuration failed as config not running!");
        }
    }

    /**
     * 停止设备网络配置
     */
    @Override
    public void stopConfigureDevice() {
        // Stop is forwarded with no state check, so calling it while nothing runs is left to
        // DeviceConfigManager to handle.
        DeviceConfigManager.getInstance().stopConfigDevice();
    }

    /**
     * 启动扫描局域网内设备功能
     * @param timeout 扫描超时时间
     * @param callBack 扫描结果回调
     */
    @Override
    public void startScanLanDevice(final int timeout, final MSmartDataCallback<List<Bundle>> callBack) {
        ScanLanDeviceTask scanLanDeviceTask = new ScanLanDeviceTask(null, timeout);
        scanLanDeviceTask.setCallback(new MSmartDataCallback<List<DeviceScanResult>>() {
            @Override
            public void onComplete(List<DeviceScanResult> data) {
                // Each non-null DeviceScanResult becomes one Bundle, and null entries are skipped.
                // The result list can therefore be shorter than data, though its capacity is sized
                // to data.
                List<Bundle> result = new ArrayList<>(data.size());
                Map<String, String> createDeviceNames = new HashMap<>();
                List<DeviceTypeName> dbTypeNames = mDeviceTypeNameDao.queryAll();
                for (DeviceTypeName deviceTypeName : dbTypeNames) {
                    createDeviceNames.put(deviceTypeName.getDeviceType(), deviceTypeName.getDeviceTypeName());
                }
                dbTypeNames.clear();
                for (DeviceScanResult deviceScanResult : data) {
                    Bundle bundle = new Bundle();
                    if (deviceScanResult != null) {
                        bundle.putString("deviceID", deviceScanResult.getDeviceID());
                        bundle.putString("deviceSN", deviceScanResult.getDeviceSN());
                        String deviceType = "0x" + Util.byteToHexString(deviceScanResult.getDeviceType());
                        bundle.putString("deviceType", deviceType);
                        // The subtype is cast to int and then written as a decimal string, not as
                        // hex like the type.
                        bundle.putString("deviceSubType", String.valueOf((int) deviceScanResult.getDeviceSubType()));
                        bundle.putString("deviceSSID", deviceScanResult.getDeviceSSID());
                        bundle.putString("deviceName", Utils.createDeviceName(createDeviceNames.get(deviceType), deviceScanResult.getDeviceSN(), deviceScanResult.getDeviceSSID()));
                        bundle.putString("deviceIP", deviceScanResult.getDeviceIP());
                        // The raw MAC value is formatted through Util.getMacStr before it goes
                        // into the bundle.
                        bundle.putString("deviceMAC", Util.getMacStr(deviceScanResult.getDeviceMAC()));
                        // The scan result's random code is exposed to callers under the key
                        // deviceWPSCode.
                        bundle.putString("deviceWPSCode", deviceScanResult.getRandomCode());
                        result.add(bundle);
                    }
                }
                // Results are passed on directly from the task's callback, without posting through
                // mMainHandle, so the caller's thread is whichever one the task completes on.
                callBack.onComplete(result);
            }

            @Override
            public void onError(MSmartErrorMessage errorMessage) {
                callBack.onError(errorMessage);
            }
        });
        // The scan task runs on the shared task thread pool, unlike the cloud operations below,
        // which use AsyncTask on WORKER_THREAD.
        ThreadCache.getTaskThreadPool().execute(scanLanDeviceTask);
    }

    @Override
    public void registerDeviceScanListener(MSmartDeviceScanListener deviceScanListener) {
        // The broadcast receiver is registered only when the listener set is empty and the add
        // succeeds, that is, for the first listener. Later listeners are just added, so the
        // receiver is registered once per empty-to-non-empty transition.
        if (mDeviceScanListenerSet.size() == 0 && mDeviceScanListenerSet.add(deviceScanListener)) {
            DeviceBroadcastManager.getInstance().registerDeviceBroadcastReceiver(mDeviceBroadcastReceiver);
        } else {
            mDeviceScanListenerSet.add(deviceScanListener);
        }
    }

    @Override
    public void removeDeviceScanListener(MSmartDeviceScanListener deviceScanListener) {
        // The receiver is removed only when a listener was actually removed and the set is now
        // empty. Removing an unknown listener changes nothing.
        if (mDeviceScanListenerSet.remove(deviceScanListener) && mDeviceScanListenerSet.size() == 0) {
            DeviceBroadcastManager.getInstance().removeDeviceBroadcastReceiver(mDeviceBroadcastReceiver);
        }
    }

    /**
     * 更新设备MSmartDeviceState
     * @param deviceID 设备ID
     * @param data 更新数据
     * @param callback 更新结果回调
     */
    @Override
    public void updateDeviceState(final String deviceID, Map<String, Object> data, final MSmartDataCallback<MSmartDeviceState> callback) {
        Device device = mDeviceDao.queryByDeviceID(deviceID);
        Device cacheDevice = DevicePoolManager.getInstance().getDeviceByID(deviceID);

        DOFLogUtils.i("weex_lua_info", "device： " + device + ", cacheDevice: " + cacheDevice);
        // When neither source knows the ID, error 4609 is posted through mMainHandle and
        // SendDataHelper is never called.
        if (null == device && null == cacheDevice) {
            mMainHandle.post(new Runnable() {
                @Override
                public void run() {
                    MSmartErrorMessage errorMessage = new MSmartErrorMessage(4609, "Device not exist!", null);
                    callback.onError(errorMessage);
                }
            });
        } else {
            if (null != cacheDevice) {
                SendDataHelper.getInstance().updateDeviceState(cacheDevice, data, callback);
            } else {
                SendDataHelper.getInstance().updateDeviceState(device, data, callback);
            }
        }
    }

    /**
     * 获取设备反馈状态
     * @param deviceID 设备ID
     * @return  设备反馈状态
     */
    @Override
    public MSmartDeviceState getDeviceState(final String deviceID) {
        // The state comes from the pool, keyed by SN and not by ID. The SN is taken from the
        // cached device first, then from the database row. If neither exists the result is null,
        // and the database is queried even when the cache hits.
        Device device = mDeviceDao.queryByDeviceID(deviceID);
        Device cacheDevice = DevicePoolManager.getInstance().getDeviceByID(deviceID);

        if (null != cacheDevice) {
            return DevicePoolManager.getInstance().getDeviceStateBySN(cacheDevice.getDeviceSN());
        } else if (null != device) {
            return DevicePoolManager.getInstance().getDeviceStateBySN(device.getDeviceSN());
        }
        return null;
    }

    /**
     * 查询设备反馈状态
     *
     * @param deviceID 设备ID
     * @param data     查询数据
     * @param lanLower 查询标志，透传给SendDataHelper
     * @param callback 反馈结果回调
     */
    @Override
    public void queryDeviceState(final String deviceID, HashMap<String, Object> data, final boolean lanLower, final MSmartDataCallback<MSmartDeviceState> callback) {
        // Lookup and fallback match updateDeviceState: the cached device is preferred, and error
        // 4609 is posted when both are missing. lanLower and data are forwarded unchanged to
        // SendDataHelper.
        Device device = mDeviceDao.queryByDeviceID(deviceID);
        Device cacheDevice = DevicePoolManager.getInstance().getDeviceByID(deviceID);

        DOFLogUtils.i("weex_lua_info", "device： " + device + ", cacheDevice: " + cacheDevice);
        if (null == device && null == cacheDevice) {
            mMainHandle.post(new Runnable() {
                @Override
                public void run() {
                    MSmartErrorMessage errorMessage = new MSmartErrorMessage(4609, "Device not exist!", null);
                    callback.onError(errorMessage);
                }
            });
        } else {
            if (null != cacheDevice) {
                SendDataHelper.getInstance().queryDeviceState(cacheDevice, lanLower, data, callback);
            } else {
                SendDataHelper.getInstance().queryDeviceState(device, lanLower, data, callback);
            }
        }
    }

    /**
     *  排序设备
     * @param didList 排序列表
     * @param callback 排序结果回调
     */
    @Override
    public void sortDevices(final String didList, final MSmartDataCallback<Bundle> callback) {
        // The sort order is sent to the cloud as the single didList string. Nothing local is
        // reordered, and on success the callback receives an empty Bundle.
        new AsyncTask<Void, Void, MSmartErrorMessage>() {
            private Bundle result = new Bundle();

            @Override
            protected MSmartErrorMessage doInBackground(Void... voids) {
                //提交设备排序到云端
                HttpSession<Void> deviceSortHttpSession = mDeviceRequest.getUserDevSortReqContext(didList).submitRequest(null);
                // The request was submitted with a null callback and its response is read at once
                // on this worker thread. A failure is converted to an error message, uploaded as a
                // statistics record, and returned to onPostExecute.
                if (deviceSortHttpSession.getResponse().isSuccess()) {
                    return null;
                } else {
                    DOFLogUtils.i("device_info_model", "device sort", "Sync user device sort failed: " + deviceSortHttpSession.getResponse().toString());
                    MSmartErrorMessage errorMessage = ConvertUtils.getHttpErrorMessage(deviceSortHttpSession.getResponse());
                    ErrorRecord errorRecord = RecordFactory.getInstance().createHttpErrorRecord(errorMessage);
                    StatisticsClient.getInstance().uploadRecord(errorRecord);
                    return errorMessage;
                }
            }

            @Override
            protected void onPostExecute(MSmartErrorMessage errorMessage) {
                if (null == errorMessage) {
                    callback.onComplete(result);
                } else {
                    callback.onError(errorMessage);
                }
            }
        }.executeOnExecutor(WORKER_THREAD);
    }

    /**
     *  获取用户设备列表
     * @param callback 设备列表回调
     * @param haveNetWork 为false时只读取本地数据
     */
    @Override
    public void getAllDeviceList(final MSmartDataCallback<List<Bundle>> callback, final boolean haveNetWork) {
        // With no network, the local-only overload answers from the database tables and no cloud
        // request is made.
        if (!haveNetWork) {
            getAllDeviceList(callback);
            return;
        }

        new AsyncTask<Void, Void, MSmartErrorMessage>() {
            List<Bundle> bundleList = new ArrayList<>();

            @Override
            protected MSmartErrorMessage doInBackground(Void... voids) {
                //请求网络获取用户设备列表
                HttpSession<UserDeviceListResult> deviceListRequest = mDeviceRequest.getUserDevListReqContext().submitRequest(null);
                // A successful response writes every eligible device to the device table, the
                // relation table and the pool, and only then builds its bundle. Callers see only
                // devices that were also stored locally.
                if (deviceListRequest.getResponse().isSuccess()) {
                    DOFLogUtils.i("device_index_info", "Sync user device list success!");
                    List<UserDeviceListResult.Device> deviceList = deviceListRequest.getResponse().getResult().list;
                    // A null or empty list skips every write but still starts the LAN scan and
                    // completes with an empty list. Unlike syncData, old relation rows are not
                    // deleted here, so devices removed in the cloud stay in the local tables.
                    if (null != deviceList && !deviceList.isEmpty()) {
                        String dataKey = SDKContext.getInstance().getDataKey();

                        for (UserDeviceListResult.Device device : deviceList) {
                            //userType为"2"的设备直接跳过
                            if ("2".equals(device.userType)) {
                                // Skipped devices get no database row, no pool entry and no
                                // bundle.
                                continue;
                            }

                            //解码设备的SN并将结果存入设备中
                            String deviceSN = SecurityUtils.decodeAES128(device.sn, dataKey, SDKContext.getInstance().getDataIV());
                            // The SN is decrypted with the data key and IV from SDKContext. The
                            // decrypted SN, not the cloud ID, is the key for mDeviceDao.query and
                            // the relation lookups below.
                            Device addDevice = new Device();
                            addDevice.setDeviceSN(deviceSN);
                            addDevice.setDeviceID(device.id);
                            addDevice.setWanOnline("1".equals(device.onlineStatus));
                            // A non-empty pluginType replaces the cloud type. For example, type
                            // "0xAC" with pluginType "0xFC" is stored as "0xFC".
                            addDevice.setDeviceType(TextUtils.isEmpty(device.pluginType) ? device.type : device.pluginType);
                            addDevice.setDeviceSubtype(device.modelNumber);
                            addDevice.setDeviceName(device.name);
                            addDevice.setDeviceDescription(device.des);
                            addDevice.setDeviceProtocolVersion(device.wifiVersion);
                            addDevice.setLanOnline(false);
                            addDevice.setModelName((device.modelName));
                            addDevice.setActiveTime(device.activeTime);
                            // 设置拓展字段
                            addDevice.setLuaApplianceType(device.luaApplianceType);
                            addDevice.setLuaSubType(device.luaSubType);
                            addDevice.setLuaVersion(device.luaVersion);
                            addDevice.setLuaUrl(device.luaUrl);

                            Bundle bundle = new Bundle();
                            //保存设备到数据库
                            Device findDevice = mDeviceDao.query(deviceSN);
                            // The device row is upserted by SN. The update writes the freshly
                            // built object, so every field not set from the cloud above is
                            // replaced with whatever a new Device holds.
                            if (null == findDevice) {
                                mDeviceDao.add(addDevice);
                            } else {
                                addDevice.setLanOnline(findDevice.isLanOnline());
                                mDeviceDao.update(addDevice);
                            }

                            //保存用户设备到数据库，包括是否是设备拥有者
                            UserDevice userDevice = new UserDevice();
                            userDevice.setUserID(SDKContext.getInstance().getUserID());
                            userDevice.setDeviceSN(deviceSN);
                            userDevice.setDeviceName(device.name);
                            userDevice.setBind(true);
                            userDevice.setRoleID(getLoginUserID().equals(device.userId) ? "1003" : "1004");

                            // The relation row is upserted by the pair (SN, login user ID), so
                            // repeated syncs update the row instead of duplicating it.
                            if (null == mUserDeviceDao.queryByDeviceAndUser(deviceSN, getLoginUserID())) {
                                mUserDeviceDao.add(userDevice);
                            } else {
                                mUserDeviceDao.update(userDevice);
                            }

                            //设备信息到缓存池
                            DevicePoolManager.getInstance().addDevice(addDevice);
                            //修改sst发送序号
                            SstInitManager.getInstance().initDeviceIDAndSn(addDevice.getDeviceID(), addDevice.getDeviceSN());

                            //处理用户的设备列表的展示信息
                            bundle.putString("deviceSN", addDevice.getDeviceSN());
                            bundle.putString("deviceName", addDevice.getDeviceName());
                            bundle.putString("deviceID", addDevice.getDeviceID());
                            bundle.putString("deviceType", addDevice.getDeviceType());
                            bundle.putString("keymodelName", addDevice.getModelName());
                            bundle.putString("deviceSubType", addDevice.getDeviceSubtype());
                            bundle.putString("deviceSSID", addDevice.getDeviceSSID());
                            bundle.putString("deviceDes", addDevice.getDeviceDescription());
                            bundle.putString("activityTime", addDevice.getActiveTime());
                            bundle.putBoolean("isAdded", true);

                            //表示该设备已经注册绑定（这个默认为注册状态）
                            bundle.putBoolean("isActivated", userDevice.isBind());
                            // A device counts as online when either its LAN or its WAN flag is
                            // set.
                            boolean isOnline = addDevice.isLanOnline() || addDevice.isWanOnline();
                            bundle.putBoolean("isOnline", isOnline);
                            bundle.putBoolean("isDeviceOwner", "1003".equals(userDevice.getRoleID()));

                            // 设置拓展字段
                            bundle.putString("luaApplianceType", addDevice.getLuaApplianceType());
                            bundle.putString("luaSubType", addDevice.getLuaSubType());
                            bundle.putString("luaVersion", addDevice.getLuaVersion());
                            bundle.putString("luaUrl", addDevice.getLuaUrl());

                            bundleList.add(bundle);
                        }
                        // The response list is cleared only after every bundle has been built.
                        // bundleList keeps its own Bundle objects.
                        deviceList.clear();
                    }

                    // 启动扫描局域网内设备功能
                    ScanLanDeviceTask scanLanDeviceTask = new ScanLanDeviceTask(null, 5000);
                    // A 5000 ms LAN scan is started with no callback and is not waited for, so
                    // success is reported before the scan ends.
                    ThreadCache.getWorkerThread().execute(scanLanDeviceTask);
                    return null;
                } else {
                    // On failure nothing local is touched, the error is uploaded as a statistics
                    // record, and onPostExecute reports it.
                    DOFLogUtils.e("device_index_info", "Sync user device list failed: " + deviceListRequest.getResponse().toString());
                    MSmartErrorMessage errorMessage = ConvertUtils.getHttpErrorMessage(deviceListRequest.getResponse());
                    ErrorRecord errorRecord = RecordFactory.getInstance().createHttpErrorRecord(errorMessage);
                    StatisticsClient.getInstance().uploadRecord(errorRecord);
                    return errorMessage;
                }
            }

            @Override
            protected void onPostExecute(MSmartErrorMessage errorMessage) {
                // onPostExecute runs on the main thread, so the caller receives both outcomes
                // there.
                if (null == errorMessage) {
                    callback.onComplete(bundleList);
                } else {
                    callback.onError(errorMessage);
                }
            }
        }.executeOnExecutor(WORKER_THREAD);
    }

    @Override
    public void getAllDeviceList(final MSmartDataCallback<List<Bundle>> callback) {
        // The local overload never returns an error from doInBackground, so the callback always
        // receives onComplete, possibly with an empty list. Its bundles carry fewer keys than the
        // network overload: there are no activityTime or lua* entries.
        new AsyncTask<Void, Void, MSmartErrorMessage>() {
            private List<Bundle> bundleList = new ArrayList<>();

            @Override
            protected MSmartErrorMessage doInBackground(Void... voids) {
                List<UserDevice> userDevices = mUserDeviceDao.queryByUser(getLoginUserID());
                // Relation rows whose device row is missing are logged and left out of the result
                // instead of failing the call.
                for (UserDevice userDevice : userDevices) {
                    Device device = mDeviceDao.query(userDevice.getDeviceSN());

                    if (null != device) {
                        Bundle bundle = new Bundle();
                        bundle.putString("deviceSN", device.getDeviceSN());
                        bundle.putString("deviceName", device.getDeviceName());
                        bundle.putString("deviceID", device.getDeviceID());
                        bundle.putString("deviceType", device.getDeviceType());
                        bundle.putString("keymodelName", device.getModelName());
                        bundle.putString("deviceSubType", device.getDeviceSubtype());
                        bundle.putString("deviceSSID", device.getDeviceSSID());
                        bundle.putString("deviceDes", device.getDeviceDescription());
                        bundle.putBoolean("isAdded", true);

                        //表示该设备已经注册绑定（这个默认为注册状态）
                        bundle.putBoolean("isActivated", userDevice.isBind());
                        boolean isOnline = device.isLanOnline() || device.isWanOnline();
                        bundle.putBoolean("isOnline", isOnline);
                        bundle.putBoolean("isDeviceOwner", "1003".equals(userDevice.getRoleID()));
                        bundleList.add(bundle);
                    } else {
                        DOFLogUtils.e("device_index_info", "The user device no exist in local: " + userDevice.getDeviceSN());
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(MSmartErrorMessage errorMessage) {
                if (null == errorMessage) {
                    callback.onComplete(bundleList);
                } else {
                    callback.onError(errorMessage);
                }
            }
        }.executeOnExecutor(WORKER_THREAD);
    }

    @Override
    public void getDeviceByID(final String deviceID, final MSmartDataCallback<Bundle> callback) {
        new AsyncTask<Void, Void, MSmartErrorMessage>() {
            private Bundle bundle;

            @Override
            protected MSmartErrorMessage doInBackground(Void... voids) {
                // Both a missing device row and a missing relation row for the login user give
                // error 4609. In either case the bundle stays null and onError is called.
                Device device = mDeviceDao.queryByDeviceID(deviceID);
                if (null == device) {
                    MSmartErrorMessage errorMessage = new MSmartErrorMessage(4609, "Device not exist in local", null);
                    DOFLogUtils.e("Get device by ID failed: " + errorMessage.toString());
                    return errorMessage;
                }
                UserDevice userDevice = mUserDeviceDao.queryByDeviceAndUser(device.getDeviceSN(), getLoginUserID());
                if (null == userDevice) {
                    MSmartErrorMessage errorMessage = new MSmartErrorMessage(4609, "User device not exist in local", null);
                    DOFLogUtils.e("device_info_model", "Get device by ID failed: " + errorMessage.toString());
                    return errorMessage;
                }

                // The bundle is built only when both rows exist, and it uses the same key set as
                // the local getAllDeviceList overload.
                bundle = new Bundle();
                bundle.putString("deviceSN", device.getDeviceSN());
                bundle.putString("deviceName", device.getDeviceName());
                bundle.putString("deviceID", device.getDeviceID());
                bundle.putString("deviceType", device.getDeviceType());
                bundle.putString("deviceSubType", device.getDeviceSubtype());
                bundle.putString("keymodelName", device.getModelName());
                bundle.putString("deviceSSID", device.getDeviceSSID());
                bundle.putString("deviceDes", device.getDeviceDescription());
                bundle.putBoolean("isAdded", true);

                //表示该设备已经注册绑定（这个默认为注册状态）
                bundle.putBoolean("isActivated", userDevice.isBind());
                boolean isOnline = device.isLanOnline() || device.isWanOnline();
                bundle.putBoolean("isOnline", isOnline);
                bundle.putBoolean("isDeviceOwner", "1003".equals(userDevice.getRoleID()));
                return null;
            }

            @Override
            protected void onPostExecute(MSmartErrorMessage errorMessage) {
                if (null == errorMessage) {
                    callback.onComplete(bundle);
                } else {
                    callback.onError(errorMessage);
                }
            }
        }.executeOnExecutor(WORKER_THREAD);
    }

    /**
     * 删除用户设备,如果要删除的设备信息不在本地库中，则提示不存在
     * @param deviceID 待删除设备ID
     * @param callback 删除结果回调
     */
    @Override
    public void deleteDevice(final String deviceID, final MSmartCallback callback) {
        new AsyncTask<Void, Void, MSmartErrorMessage>() {
            @Override
            protected MSmartErrorMessage doInBackground(Void... voids) {
                // Deletion requires both the device row and the login user's relation row to exist
                // locally. Otherwise error 4609 is returned before any cloud request is made.
                Device device = mDeviceDao.queryByDeviceID(deviceID);
                if (null == device) {
                    MSmartErrorMessage errorMessage = new MSmartErrorMessage(4609, "Device not exist in local", null);
                    DOFLogUtils.e("device_info_model", "device delete", "Delete device failed as device not exist in local: " + errorMessage.toString());
                    return errorMessage;
                }
                UserDevice userDevice = mUserDeviceDao.queryByDeviceAndUser(device.getDeviceSN(),getLoginUserID());
                if (null == userDevice) {
                    MSmartErrorMessage errorMessage = new MSmartErrorMessage(4609, "Device not exist in local", null);
                    DOFLogUtils.e("device_info_model", "device delete", "Delete device failed as device not exist in local: " + errorMessage.toString());
                    return errorMessage;
                }

                HttpSession<Void> deviceDeleteHttpSession;
                // Rows with role "1003" unbind the device directly. For any other role, the bind
                // info is fetched first, and its userId is passed as the user whose share is
                // cancelled for this device.
                if ("1003".equalsIgnoreCase(userDevice.getRoleID())) {
                    deviceDeleteHttpSession = mDeviceRequest.getUnbindDevReqContext(deviceID).submitRequest(null);
                } else {
                    HttpSession<DeviceBindInfoResult> deviceBindInfoHttpSession = mDeviceRequest.getDevBindInfoReqContext(deviceID).submitRequest(null);
                    if (deviceBindInfoHttpSession.getResponse().isSuccess()) {
                        String userID = deviceBindInfoHttpSession.getResponse().getResult().userId;
                        deviceDeleteHttpSession = mDeviceRequest.getCancelDevShareReqContext(userID, deviceID).submitRequest(null);
                    } else {
                        DOFLogUtils.e("device_info_model", "device delete", "Delete device failed: " + deviceBindInfoHttpSession.getResponse().toString());
                        // If the bind info request fails, the delete request is never sent and
                        // nothing local changes.
                        return ConvertUtils.getHttpErrorMessage(deviceBindInfoHttpSession.getResponse());
                    }
                }

                // Only after the cloud accepts does the local state change. The relation row is
                // deleted and the pool entry is removed by SN, while the device row itself stays
                // in the device table.
                if (deviceDeleteHttpSession.getResponse().isSuccess()) {
                    DOFLogUtils.i("device_info_model", "device delete", "Delete device success!");
                    mUserDeviceDao.delete(userDevice);
                    DevicePoolManager.getInstance().removeDeviceBySN(device.getDeviceSN());
                    return null;
                } else {
                    DOFLogUtils.e("device_info_model", "device delete", "Delete device failed: " + deviceDeleteHttpSession.getResponse().toString());
                    return ConvertUtils.getHttpErrorMessage(deviceDeleteHttpSession.getResponse());
                }
            }

            @Override
            protected void onPostExecute(MSmartErrorMessage errorMessage) {
                if (null == errorMessage) {
                    callback.onComplete();
                } else {
                    callback.onError(errorMessage);
                }
            }
        }.executeOnExecutor(WORKER_THREAD);
    }

    /**
     * 分享设备(点对点的分享设备)
     * @param userEmail 被邀请用户
     * @param deviceID 设备ID
     * @param callback 分享结果回调
     */
    @Override
    public void inviteDeviceUser(String userEmail, String deviceID, final MSmartCallback callback) {
        // The invitation uses the asynchronous HttpCallback form and no AsyncTask. The thread the
        // callback fires on is decided by HttpCallback, and no statistics record is uploaded on
        // failure.
        mDeviceRequest.getDevInviteReqContext(userEmail, deviceID).submitRequest(new HttpCallback<Void>() {
            @Override
            protected void onResponseSuccess(HttpResponse<Void> response) {
                DOFLogUtils.i("device_info_model", "invite Device User", "Invite device user success!");
                callback.onComplete();
            }

            @Override
            protected void onResponseFailure(HttpResponse<Void> response) {
                DOFLogUtils.e("device_info_model", "invite Device User", "Invite device user failed: " + response.toString());
                callback.onError(ConvertUtils.getHttpErrorMessage(response));
            }
        });
    }

    /**
     * 响应设备邀请，接受时添加该设备
     * @param deviceID 设备ID
     * @param userID 用户ID
     * @param isAccept 是否接受
     * @param callback 反馈结果回调
     */
    @Override
    public void confirmDeviceInvitation(final String deviceID, final String userID, final boolean isAccept, final MSmartCallback callback) {
        new AsyncTask<Void, Void, MSmartErrorMessage>() {
            @Override
            protected MSmartErrorMessage doInBackground(Void... voids) {
                // 向server响应是否接受用户的分享
                HttpSession<Void> responseShareHttpSession = mDeviceRequest.getResponseDevShareReqContext(deviceID, userID, isAccept).submitRequest(null);
                // The answer is sent first. Local tables change only when it succeeds and the
                // invitation was accepted.
                if (responseShareHttpSession.getResponse().isSuccess()) {
                    DOFLogUtils.i("device_info_model", "confirm Device Invitation", "Response device invitation success!");
                    if (isAccept) {
                        //保存设备到本地数据库
                        HttpSession<DeviceBindInfoResult> userBindInfoHttpSession = mDeviceRequest.getDevBindInfoReqContext(deviceID).submitRequest(null);
                        // After accepting, the device details come from a second bind info
                        // request. If that request fails, the cloud already holds the acceptance
                        // but nothing is stored locally, and the error is returned.
                        if (userBindInfoHttpSession.getResponse().isSuccess()) {
                            DeviceBindInfoResult deviceBindInfoResult = userBindInfoHttpSession.getResponse().getResult();
                            // The SN is decrypted with the same data key and IV as in the list
                            // sync, so the device lands under the same key that later syncs use.
                            String deviceSN = SecurityUtils.decodeAES128(deviceBindInfoResult.sn, SDKContext.getInstance().getDataKey(), SDKContext.getInstance().getDataIV());

                            //保存设备到数据库
                            Device saveDevice = mDeviceDao.query(deviceSN);
                            // A new device row starts LAN-offline with the given ID. An existing
                            // row keeps its ID and LAN flag and has only its name, type, subtype,
                            // description and WAN flag refreshed.
                            if (null == saveDevice) {
                                saveDevice = new Device();
                                saveDevice.setDeviceSN(deviceSN);
                                saveDevice.setDeviceID(deviceID);
                                saveDevice.setDeviceName(deviceBindInfoResult.name);
                                saveDevice.setDeviceType(deviceBindInfoResult.type);
                                saveDevice.setDeviceSubtype(deviceBindInfoResult.modelNumber);
                                saveDevice.setDeviceDescription(deviceBindInfoResult.des);
                                saveDevice.setWanOnline("1".equals(deviceBindInfoResult.onlineStatus));
                                saveDevice.setLanOnline(false);
                                mDeviceDao.add(saveDevice);
                            } else {
                                saveDevice.setDeviceName(deviceBindInfoResult.name);
                                saveDevice.setDeviceType(deviceBindInfoResult.type);
                                saveDevice.setDeviceSubtype(deviceBindInfoResult.modelNumber);
                                saveDevice.setDeviceDescription(deviceBindInfoResult.des);
                                saveDevice.setWanOnline("1".equals(deviceBindInfoResult.onlineStatus));
                                mDeviceDao.update(saveDevice);
                            }

                            //保存用户设备关系到数据库
                            UserDevice userDevice = mUserDeviceDao.queryByDeviceAndUser(deviceSN, getLoginUserID());
                            // The accepting user always becomes role "1004" here, even on an
                            // existing row, so a shared device never shows as owned.
                            if (null == userDevice) {
                                userDevice = new UserDevice();
                                userDevice.setDeviceSN(deviceSN);
                                userDevice.setUserID(getLoginUserID());
                                userDevice.setBind(true);
                                userDevice.setRoleID("1004");
                                userDevice.setDeviceName(deviceBindInfoResult.name);
                                mUserDeviceDao.add(userDevice);
                            } else {
                                userDevice.setUserID(getLoginUserID());
                                userDevice.setBind(true);
                                userDevice.setRoleID("1004");
                                userDevice.setDeviceName(deviceBindInfoResult.name);
                                mUserDeviceDao.update(userDevice);
                            }

                            //设备信息到缓存池
                            DevicePoolManager.getInstance().addDevice(saveDevice);
                            // The device is added to the pool only on this accept path. A refusal
                            // changes no local state and still reports success.
                            return null;
                        } else {
                            DOFLogUtils.i("device_info_model", "confirm Device Invitation", "Response device invitation success,but get device info failed: " + userBindInfoHttpSession.getResponse().toString());
                            return ConvertUtils.getHttpErrorMessage(userBindInfoHttpSession.getResponse());
                        }
                    } else {
                        DOFLogUtils.e("device_info_model", "confirm Device Invitation", "Refuse device invitation");
                        return null;
                    }
                } else {
                    DOFLogUtils.e("device_info_model", "confirm Device Invitation", "Response device invitation failed: " + responseShareHttpSession.getResponse().toString());
                    return ConvertUtils.getHttpErrorMessage(responseShareHttpSession.getResponse());
                }
            }

            @Override
            protected void onPostExecute(MSmartErrorMessage errorMessage) {
                if (null == errorMessage) {
                    callback.onComplete();
                } else {
                    // Unlike sortDevices and the list sync, this method uploads the error record
                    // in onPostExecute on the main thread, and it does so for both request
                    // failures.
                    ErrorRecord errorRecord = RecordFactory.getInstance().createHttpErrorRecord(errorMessage);
                    StatisticsClient.getInstance().uploadRecord(errorRecord);
                    callback.onError(errorMessage);
                }
            }
        }.executeOnExecutor(WORKER_THREAD);
    }

    /**
     * 删除共享设备
     * @param isDevicesOwner 是否为设备拥有者
     * @param userID 设备用户ID
     * @param deviceID 设备ID
     * @param callback 结果回调
     */
    @Override
    public void deleteDeviceUser(final Boolean isDevicesOwner, final String userID, final String deviceID, final MSmartCallback callback) {
        new AsyncTask<Void, Void, MSmartErrorMessage>() {
            @Override
            protected MSmartErrorMessage doInBackground(Void... voids) {
                // The cloud share is cancelled for the given userID first. Local cleanup runs only
                // after success, and a device missing locally still counts as success.
                HttpSession<Void> deleteUserHttpSession = mDeviceRequest.getCancelDevShareReqContext(userID, deviceID).submitRequest(null);
                if (deleteUserHttpSession.getResponse().isSuccess()) {
                    DOFLogUtils.i("device_info_model", "delete Device User", "Delete device user success!");
                    Device device = mDeviceDao.queryByDeviceID(deviceID);
                    if (null != device) {
                        //非设备拥有者时，同时删除本地库中的设备信息
                        if (!isDevicesOwner) {
                            // When the caller is not the owner, the whole device row is deleted,
                            // not just the relation row.
                            mDeviceDao.delete(device);
                        }
                        // The relation row is looked up for the userID argument, not the login
                        // user, so an owner removing another user deletes that user's row.
                        UserDevice userDevice = mUserDeviceDao.queryByDeviceAndUser(device.getDeviceSN(), userID);
                        if (null != userDevice) {
                            UserDevice deleteUserDevice = new UserDevice();
                            deleteUserDevice.setDeviceSN(device.getDeviceSN());
                            deleteUserDevice.setUserID(userID);
                            mUserDeviceDao.delete(deleteUserDevice);
                            DOFLogUtils.i("device_info_model", "delete Device User", "Delete user device success");
                        } else {
                            DOFLogUtils.i("device_info_model", "delete Device User", "Delete user device success,but user device not exist in local!");
                        }
                    } else {
                        DOFLogUtils.i("device_info_model", "delete Device User", "Delete user device success,but device not exist in local!");
                    }
                    return null;
                } else {
                    DOFLogUtils.i("device_info_model", "delete Device User", "Delete device user failed: " + deleteUserHttpSession.getResponse().toString());
                    return ConvertUtils.getHttpErrorMessage(deleteUserHttpSession.getResponse());
                }
            }

            @Override
            protected void onPostExecute(MSmartErrorMessage errorMessage) {
                if (null == errorMessage) {
                    callback.onComplete();
                } else {
                    ErrorRecord errorRecord = RecordFactory.getInstance().createHttpErrorRecord(errorMessage);
                    StatisticsClient.getInstance().uploadRecord(errorRecord);
                    callback.onError(errorMessage);
                }
            }
        }.executeOnExecutor(WORKER_THREAD);
    }

    /**
     * 从云端同步用户信息和设备列表到本地
     * @param callback 同步结果回调，可为null
     */
    @Override
    public void syncCloudData(final MSmartCallback callback) {
        new AsyncTask<Void, Void, MSmartErrorMessage>() {
            @Override
            protected MSmartErrorMessage doInBackground(Void... voids) {
                // All work is done by the synchronized syncData, so it never overlaps a login
                // sync, internal add or activation running on this instance.
                return syncData();
            }

            @Override
            protected void onPostExecute(MSmartErrorMessage errorMessage) {
                // A null callback is allowed. The error record is still uploaded on failure, even
                // when nobody is told.
                if (null == errorMessage) {
                    if (null != callback) {
                        callback.onComplete();
                    }
                } else {
                    ErrorRecord errorRecord = RecordFactory.getInstance().createHttpErrorRecord(errorMessage);
                    StatisticsClient.getInstance().uploadRecord(errorRecord);
                    if (null != callback) {
                        callback.onError(errorMessage);
                    }
                }
            }
        }.executeOnExecutor(WORKER_THREAD);
    }

    /**
     *  通过设备ID获取到是否在线
     * @param deviceID 设备ID
     * @param callback 结果回调，可为null
     */
    @Override
    public void getBindDeviceInfo(final String deviceID, final MSmartDataCallback<Bundle> callback) {
        new AsyncTask<Void, Void, MSmartErrorMessage>() {
            private Bundle bundle;

            @Override
            protected MSmartErrorMessage doInBackground(Void... voids) {
                // Only the cloud bind info is consulted. The result bundle holds the single key
                // device_is_online, true when onlineStatus is "1", and no local table or the pool
                // is updated.
                HttpSession<DeviceBindInfoResult> bindInfoHttpSession = mDeviceRequest.getDevBindInfoReqContext(deviceID).submitRequest(null);
                if (bindInfoHttpSession.getResponse().isSuccess()) {
                    DeviceBindInfoResult bindInfoResult = bindInfoHttpSession.getResponse().getResult();
                    boolean deviceIsOnline = "1".equals(bindInfoResult.onlineStatus);
                    bundle = new Bundle();
                    bundle.putBoolean("device_is_online", deviceIsOnline);
                    return null;
                } else {
                    DOFLogUtils.e("device_info_model", "device delete", "Delete device failed: " + bindInfoHttpSession.getResponse().toString());
                    return ConvertUtils.getHttpErrorMessage(bindInfoHttpSession.getResponse());
                }
            }

            @Override
            protected void onPostExecute(MSmartErrorMessage errorMessage) {
                if (null == errorMessage) {
                    if (null != callback) {
                        callback.onComplete(bundle);
                    }
                } else {
                    ErrorRecord errorRecord = RecordFactory.getInstance().createHttpErrorRecord(errorMessage);
                    StatisticsClient.getInstance().uploadRecord(errorRecord);
                    if (null != callback) {
                        callback.onError(errorMessage);
                    }
                }
            }
        }.executeOnExecutor(WORKER_THREAD);
    }

    @Override
    public MSmartErrorMessage dispatchSDKEvent(MSmartEvent event) {
        // The four handled codes return their own result. Every other code goes to the superclass
        // dispatcher, so new codes added here take precedence over it.
        switch (event.eventCode) {
            // 登录成功
            case 4097:
                DOFLogUtils.d("Handle login success internal event!");
                return syncDataAfterLogin(event.getExtraData());

            // 退出登录成功
            case 4098:
                DOFLogUtils.d("Handle logout success internal event!");
                // Logout only releases the pool. The database tables are not cleared until the
                // next login sync.
                DevicePoolManager.getInstance().release();
                return null;

            // 内部添加设备
            case 16385:
                DOFLogUtils.d("Handle internal add event!");
                // The device travels as a Serializable under the key "device". A missing entry
                // reaches internalAddDevice as null and raises IllegalArgumentException.
                return internalAddDevice((Device) event.getExtraData().getSerializable("device"));

            // 内部激活设备
            case 16386:
                DOFLogUtils.d("Handle internal active event!");
                // Unlike the add path, this returns an error message with code 0 and the bound
                // device in its extras on success.
                return internalActiveDevice((Device) event.getExtraData().getSerializable("device"));
        }
        return super.dispatchSDKEvent(event);
    }

    /**
     * 登录后数据同步
     * @param extraData 登录事件附带数据
     * @return 失败时的错误信息，成功返回null
     */
    private synchronized MSmartErrorMessage syncDataAfterLogin(Bundle extraData) {
        // Synchronized on this instance together with internalAddDevice, internalActiveDevice and
        // syncData, so local table rewrites from these paths never interleave.
        DOFLogUtils.d("Sync data after login success!");
        long startTime = System.currentTimeMillis();

        // The pool is initialised before any table is wiped, and the pool is not refilled with
        // devices here.
        DevicePoolManager.getInstance().init();
        // 清理本地的设备类型名称、账号和用户信息
        mDeviceTypeNameDao.deleteAll();
        // Accounts and users are deleted along with the type names, so a failed sync below leaves
        // these tables empty.
        mUserAccountDao.deleteAll();
        mUserDao.deleteAll();
        //初始化SendDataHelper
        SendDataHelper.getInstance().init(SDKContext.getInstance().getContext(), false);

        //清理本地已绑定的用户设备及对应的设备信息
        List<UserDevice> userDevices = mUserDeviceDao.queryAll();
        // Only bound relation rows are removed, together with the device rows for their SNs.
        // Unbound rows and their devices survive the login.
        for (UserDevice userDevice : userDevices) {
            if (userDevice.isBind()) {
                mUserDeviceDao.delete(userDevice);
                mDeviceDao.delete(userDevice.getDeviceSN());
            }
        }
        userDevices.clear();

        DOFLogUtils.d("Begin request data");

        //请求设备类型列表和用户信息
        HttpSession<DeviceTypeListResult> deviceTypeListHttpSession = mDeviceRequest.getAllDevTypeReqContext().submitRequest(null);


        // Both requests are sent before either response is checked. If the type list fails, the
        // user info response is discarded unused.
        HttpSession<UserInfoResult> userHttpSession = mUserRequest.getUserInfoRequestContext().submitRequest(null);

        // The type list is handled first and decides everything. User info is processed only when
        // it succeeded.
        if (deviceTypeListHttpSession.getResponse().isSuccess()) {
            DOFLogUtils.d("device_info_model", "Sync device type", "Sync device type data success!");
            List<DeviceTypeListResult.DeviceType> deviceTypeList = deviceTypeListHttpSession.getResponse().getResult().list;
            if (null != deviceTypeList && !deviceTypeList.isEmpty()) {
                for (DeviceTypeListResult.DeviceType deviceType : deviceTypeList) {
                    DeviceTypeName deviceTypeName = new DeviceTypeName();
                    deviceTypeName.setDeviceType(deviceType.type);
                    deviceTypeName.setDeviceTypeName(deviceType.name);
                    // Because the table was emptied above, each type name is inserted without a
                    // duplicate check.
                    mDeviceTypeNameDao.add(deviceTypeName);
                }
                deviceTypeList.clear();
            }

            if (userHttpSession.getResponse().isSuccess()) {
                DOFLogUtils.d("user_info", "Sync user info success!");
                UserInfoResult userInfoResult = userHttpSession.getResponse().getResult();

                //保存用户信息到数据库
                User user = new User();
                user.setUserID(SDKContext.getInstance().getUserID());
                user.setUserMobile(userInfoResult.mobile);
                user.setUserEmail(userInfoResult.email);
                user.setUserAddress(userInfoResult.address);
                user.setUserAge(userInfoResult.age);
                user.setUserNickName(userInfoResult.nickname);
                user.setUserSignature(userInfoResult.signature);
                user.setUserSex(userInfoResult.sex);
                user.setUserTelephone(userInfoResult.phone);
                user.setUserPicUrl(userInfoResult.profilePicUrl);
                mUserDao.add(user);

                Account account = new Account();
                account.setUserID(userInfoResult.id);

                // The account name comes from the login event. The password column is always
                // written as an empty string.
                account.setUserAccount(extraData.getString("userAccount"));
                account.setUserPassword("");
                mUserAccountDao.add(account);
                DOFLogUtils.i("Sync data after login coast time: " + (System.currentTimeMillis() - startTime));
            } else {
                DOFLogUtils.d("user_info", "Sync user info failed: " + userHttpSession.getResponse().toString());
                MSmartErrorMessage errorMessage = ConvertUtils.getHttpErrorMessage(userHttpSession.getResponse());
                ErrorRecord errorRecord = RecordFactory.getInstance().createHttpErrorRecord(errorMessage);
                StatisticsClient.getInstance().uploadRecord(errorRecord);
                // At this point the type names are saved, but the user and account tables stay
                // empty, since they were wiped at the start.
                return errorMessage;
            }
        } else {
            DOFLogUtils.d("device_info_model", "Sync device type", "Sync device type data failed: " + deviceTypeListHttpSession.getResponse().toString());
            MSmartErrorMessage errorMessage = ConvertUtils.getHttpErrorMessage(deviceTypeListHttpSession.getResponse());
            ErrorRecord errorRecord = RecordFactory.getInstance().createHttpErrorRecord(errorMessage);
            StatisticsClient.getInstance().uploadRecord(errorRecord);
            // Here every wiped table stays empty and the bound devices are gone until a later sync
            // repopulates them.
            return errorMessage;
        }
        // Success returns null. Note that no user device list is fetched on this path; that is
        // left to syncData or getAllDeviceList.
        return null;
    }

    /**
     * Upserts the given device by SN, marks the login user as role "1003" with a bound relation
     * row, and adds the device to the pool. It always returns null, and a null device throws
     * instead.
     */
    private synchronized MSmartErrorMessage internalAddDevice(Device device) {
        if (null == device) {
            throw new IllegalArgumentException("Add device but device illegal!");
        }

        //设备保存到数据库
        if (null == mDeviceDao.query(device.getDeviceSN())) {
            mDeviceDao.add(device);
        } else {
            // The update writes the incoming object as a whole, so its fields replace the stored
            // row's, including the LAN flag.
            mDeviceDao.update(device);
        }

        UserDevice userDevice = mUserDeviceDao.queryByDeviceAndUser(device.getDeviceSN(), getLoginUserID());
        if (null == userDevice) {
            userDevice = new UserDevice();
            userDevice.setDeviceSN(device.getDeviceSN());
            userDevice.setUserID(getLoginUserID());
            userDevice.setDeviceName(device.getDeviceName());
            userDevice.setBind(true);
            userDevice.setRoleID("1003");
            mUserDeviceDao.add(userDevice);
        } else {
            userDevice.setUserID(getLoginUserID());
            userDevice.setDeviceName(device.getDeviceName());
            userDevice.setBind(true);
            userDevice.setRoleID("1003");
            mUserDeviceDao.update(userDevice);
        }

        DevicePoolManager.getInstance().addDevice(device);
        return null;
    }

    /**
     * Binds a configured device to the login user in the cloud, then mirrors the result into the
     * device table, the relation table and the pool. A null device throws
     * IllegalArgumentException.
     */
    private synchronized MSmartErrorMessage internalActiveDevice(Device device) {
        if (null == device) {
            throw new IllegalArgumentException("Add device but device illegal!");
        }

        // Only an empty name is replaced with one generated from the stored type name, the SN and
        // the SSID.
        if (TextUtils.isEmpty(device.getDeviceName())) {
            DeviceTypeName deviceTypeName = mDeviceTypeNameDao.query(device.getDeviceType());
            device.setDeviceName(Utils.createDeviceName(deviceTypeName.getDeviceTypeName(), device.getDeviceSN(), device.getDeviceSSID()));
        }

        // =================================================== 注册新增逻辑==================================================
        String deviceName = ResourcesSpUtil.getInstance().getString("deviceName");
        // The place, modelName and productModel values are read from ResourcesSpUtil and sent with
        // the bind request.
        String place = ResourcesSpUtil.getInstance().getString("place");

        String modelName = ResourcesSpUtil.getInstance().getString("modelName");
        String productModel = ResourcesSpUtil.getInstance().getString("productModel");
        DOFLogUtils.w("winner 检查设备名称 deviceName: " + deviceName + "<====>" + "device name is:" + device.getDeviceName());
        if (!deviceName.equals(device.getDeviceName())) {
            device.setDeviceName(deviceName);
        }
        // =================================================================================================================

        //绑定设备到网络
        HttpSession<BindDeviceResult> activeDeviceHttpSession = mDeviceRequest
                .getBindDevReqContext(MSmartSDK.getInstance().getConfigType(),
                                            device.getDeviceSN(),
                                            device.getDeviceName(),
                                            device.getDeviceType(),
                                            device.getDeviceSubtype(),
                                            device.getDeviceDescription(),
                                            place,  // 注册时附加的字段
                                            modelName,
                                            productModel).submitRequest(null);
        // Only a successful bind changes local state. On failure the tables and pool stay as they
        // were.
        if (activeDeviceHttpSession.getResponse().isSuccess()) {
            DOFLogUtils.i("device_info_model", "internal Device bind", "Active device by SN success! ");

            // The cloud assigns the device ID in the bind result. It is written into the device
            // row, the pool and the returned device.
            String deviceId = activeDeviceHttpSession.getResponse().getResult().id;
            //激活设备成功则请求获取设备的绑定信息
            HttpSession<DeviceBindInfoResult> userBindInfoHttpSession = mDeviceRequest.getDevBindInfoReqContext(deviceId).submitRequest(null);
            // The WAN flag is chosen in this order: the bind info onlineStatus, then the stored
            // row's WAN flag, then the incoming device's own flag. For example, a stored row with
            // WAN true but bind info onlineStatus "0" ends up offline.
            boolean isOnline;

            //设备已存在时以库中的在线状态为准
            Device findDevice = mDeviceDao.query(device.getDeviceSN());
            if (null == findDevice) {
                isOnline = device.isWanOnline();
            } else {
                isOnline = findDevice.isWanOnline();
            }
            if (userBindInfoHttpSession.getResponse().isSuccess()) {
                isOnline = "1".equals(userBindInfoHttpSession.getResponse().getResult().onlineStatus);
            } else {
                DOFLogUtils.i("device_info_model", "internal Device bind", "Active device success,while request device bind info failed: " + userBindInfoHttpSession.getResponse().toString());
            }

            device.setDeviceID(deviceId);
            device.setWanOnline(isOnline);
            // A new row is the incoming device as a whole. An existing row changes only its ID,
            // WAN flag and name, so its other stored fields, such as the LAN flag, are kept.
            if (null == findDevice) {
                DOFLogUtils.i("device_info_model", "internal Device bind", "Add device to db: " + device.toString());
                mDeviceDao.add(device);
            } else {
                findDevice.setDeviceID(deviceId);
                findDevice.setWanOnline(isOnline);
                findDevice.setDeviceName(device.getDeviceName());
                DOFLogUtils.i("device_info_model", "internal Device bind", "Update device to db: " + findDevice.toString());
                mDeviceDao.update(findDevice);
            }

            //保存用户设备关系
            UserDevice userDevice = mUserDeviceDao.queryByDeviceAndUser(device.getDeviceSN(), getLoginUserID());
            // The relation row is upserted with role "1003", so the activating user is always
            // recorded as owner.
            if (null == userDevice) {
                userDevice = new UserDevice();
                userDevice.setDeviceSN(device.getDeviceSN());
                userDevice.setUserID(getLoginUserID());
                userDevice.setDeviceName(device.getDeviceName());
                userDevice.setBind(true);
                userDevice.setRoleID("1003");
                mUserDeviceDao.add(userDevice);
            } else {
                userDevice.setUserID(getLoginUserID());
                userDevice.setDeviceName(device.getDeviceName());
                userDevice.setBind(true);
                userDevice.setRoleID("1003");
                mUserDeviceDao.update(userDevice);
            }

            //设备信息到缓存池
            Device cacheDevice = DevicePoolManager.getInstance().getDeviceBySN(device.getDeviceSN());
            // A cached device is updated in place: its ID is set through updateDeviceIDBySN and
            // its name is set directly, so other holders of that cached object see the change.
            if (null == cacheDevice) {
                DevicePoolManager.getInstance().addDevice(device);
            } else {
                DevicePoolManager.getInstance().updateDeviceIDBySN(device.getDeviceSN(), deviceId);
                cacheDevice.setDeviceName(device.getDeviceName());
            }

            // Success is signalled with code 0, not null, and the device is attached under
            // "device" so the event caller can read the assigned ID and name.
            MSmartErrorMessage errorMessage = new MSmartErrorMessage(0);
            Bundle bundle = new Bundle();
            bundle.putSerializable("device", device);
            errorMessage.setExtras(bundle);
            return errorMessage;
        } else {
            // The HTTP failure is converted, logged, uploaded as a statistics record and returned
            // to the dispatcher as the event result.
            MSmartErrorMessage errorMessage = ConvertUtils.getHttpErrorMessage(activeDeviceHttpSession.getResponse());
            DOFLogUtils.e("device_info_model", "internal Device bind", "Active device by SN failed: " + errorMessage.toString());

            ErrorRecord errorRecord = RecordFactory.getInstance().createHttpErrorRecord(errorMessage);
            StatisticsClient.getInstance().uploadRecord(errorRecord);
            return errorMessage;
        }
    }

    /**
     * Refreshes user info and the whole device list from the cloud. It is shared by syncCloudData,
     * and unlike syncDataAfterLogin it does not wipe the type names or accounts.
     */
    private synchronized MSmartErrorMessage syncData() {
        DOFLogUtils.d("Sync data after login success!");
        long startTime = System.currentTimeMillis();

        DOFLogUtils.i("Begin request data");

        //请求用户信息
        HttpSession<UserInfoResult> userHttpSession = mUserRequest.getUserInfoRequestContext().submitRequest(null);

        //请求用户设备列表
        HttpSession<UserDeviceListResult> deviceListRequest = mDeviceRequest.getUserDevListReqContext().submitRequest(null);

        // Both responses were requested above. User info is checked first, so its failure discards
        // a device list that has already been fetched.
        if (userHttpSession.getResponse().isSuccess()) {
            DOFLogUtils.i("user_info", "Sync user info success!");
            UserInfoResult userInfoResult = userHttpSession.getResponse().getResult();

            //保存用户信息到数据库
            User user = new User();
            user.setUserID(SDKContext.getInstance().getUserID());
            user.setUserMobile(userInfoResult.mobile);
            user.setUserEmail(userInfoResult.email);
            user.setUserAddress(userInfoResult.address);
            user.setUserAge(userInfoResult.age);
            user.setUserNickName(userInfoResult.nickname);
            user.setUserSignature(userInfoResult.signature);
            user.setUserSex(userInfoResult.sex);
            user.setUserTelephone(userInfoResult.phone);
            user.setUserPicUrl(userInfoResult.profilePicUrl);
            // The user row is upserted by the return value of add: a false result is taken to mean
            // the row exists, and the update runs.
            if (!mUserDao.add(user)) {
                mUserDao.update(user);
            }

            // If the device list fails after user info succeeded, the user row has already been
            // saved while the device tables stay untouched.
            if (deviceListRequest.getResponse().isSuccess()) {
                DOFLogUtils.i("device_info_model", "user or device", "Sync user device list success!");
                List<UserDeviceListResult.Device> deviceList = deviceListRequest.getResponse().getResult().list;
                //保存数据到数据库
                mUserDeviceDao.deleteAll();
                // The relation table was emptied just above for all users, then rebuilt from this
                // list. An empty list leaves it empty while the device rows and pool entries
                // remain.
                if (null != deviceList && !deviceList.isEmpty()) {
                    String dataKey = SDKContext.getInstance().getDataKey();

                    for (UserDeviceListResult.Device device : deviceList) {
                        // Skipped devices get no relation row, and since the table was cleared,
                        // any earlier relation to them disappears.
                        if ("2".equals(device.userType)) {
                            continue;
                        }

                        //解码设备的SN并将结果存入设备中
                        String deviceSN = SecurityUtils.decodeAES128(device.sn, dataKey, SDKContext.getInstance().getDataIV());
                        Device addDevice = new Device();
                        addDevice.setDeviceSN(deviceSN);
                        addDevice.setDeviceID(device.id);
                        addDevice.setWanOnline("1".equals(device.onlineStatus));
                        addDevice.setDeviceType(TextUtils.isEmpty(device.pluginType) ? device.type : device.pluginType);
                        addDevice.setDeviceSubtype(device.modelNumber);
                        addDevice.setDeviceName(device.name);
                        addDevice.setDeviceDescription(device.des);
                        addDevice.setDeviceProtocolVersion(device.wifiVersion);
                        addDevice.setLanOnline(false);
                        // The stored protocol version ends up as "0", because this call comes
                        // after the wifiVersion one. This path also stores no activeTime or lua*
                        // fields, unlike the networked getAllDeviceList.
                        addDevice.setDeviceProtocolVersion("0");
                        addDevice.setModelName((device.modelName));

                        //保存设备到数据库
                        Device findDevice = mDeviceDao.query(deviceSN);
                        if (null == findDevice) {
                            mDeviceDao.add(addDevice);
                        } else {
                            // The existing row's LAN flag is carried over, so the sync does not
                            // reset a device to LAN-offline.
                            addDevice.setLanOnline(findDevice.isLanOnline());
                            mDeviceDao.update(addDevice);
                        }

                        //保存用户设备到数据库，包括是否是设备拥有者
                        UserDevice userDevice = new UserDevice();
                        userDevice.setUserID(SDKContext.getInstance().getUserID());
                        userDevice.setDeviceSN(deviceSN);
                        userDevice.setDeviceName(device.name);
                        userDevice.setBind(true);
                        // The role rule matches getAllDeviceList: "1003" when the device's userId
                        // equals the login user, otherwise "1004".
                        userDevice.setRoleID(getLoginUserID().equals(device.userId) ? "1003" : "1004");

                        if (null == mUserDeviceDao.queryByDeviceAndUser(deviceSN, getLoginUserID())) {
                            mUserDeviceDao.add(userDevice);
                        } else {
                            mUserDeviceDao.update(userDevice);
                        }

                        //设备信息到缓存池
                        DevicePoolManager.getInstance().addDevice(addDevice);
                        //修改sst发送序号
                        SstInitManager.getInstance().initDeviceIDAndSn(addDevice.getDeviceID(), addDevice.getDeviceSN());
                    }
                    // The list is cleared after all rows have been written, and no bundles are
                    // built, so callers learn only success or failure.
                    deviceList.clear();
                }
                // The elapsed time is measured from the start of the method, so it includes both
                // HTTP requests.
                DOFLogUtils.i("device_info_model", "user or device", "Sync data after login coast time: " + (System.currentTimeMillis() - startTime));
                return null;
            } else {
                // This failure, and the user info failure below, each upload one statistics record
                // here. syncCloudData then uploads another in onPostExecute, so each failure is
                // recorded twice.
                DOFLogUtils.i("device_info_model", "user or device", "Sync user device list failed: " + deviceListRequest.getResponse().toString());
                MSmartErrorMessage errorMessage = ConvertUtils.getHttpErrorMessage(deviceListRequest.getResponse());
                ErrorRecord errorRecord = RecordFactory.getInstance().createHttpErrorRecord(errorMessage);
                StatisticsClient.getInstance().uploadRecord(errorRecord);
                return errorMessage;
            }
        } else {
            DOFLogUtils.d("user_info", "Sync user info failed: " + userHttpSession.getResponse().toString());
            MSmartErrorMessage errorMessage = ConvertUtils.getHttpErrorMessage(userHttpSession.getResponse());
            ErrorRecord errorRecord = RecordFactory.getInstance().createHttpErrorRecord(errorMessage);
            StatisticsClient.getInstance().uploadRecord(errorRecord);
            return errorMessage;
        }
    }
}
