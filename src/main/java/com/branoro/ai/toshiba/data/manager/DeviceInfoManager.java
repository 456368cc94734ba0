/*
 * Keeps an in-memory, process-wide cache of the user's devices. getAllDevicesNew fetches the list
 * through DeviceModelManager, replaces the cache and initialises PluginInfoManager with it before
 * passing it downstream. getDeviceInfo then looks devices up by ID in that cache. The sorting,
 * part-device and demo-device calls pass straight through to DeviceModelManager.
 */
package com.branoro.ai.toshiba.data.manager;

import android.text.TextUtils;

import com.branoro.ai.toshiba.bean.DemoDevicesInfo;
import com.branoro.ai.toshiba.bean.DeviceInfo;
import com.branoro.ai.toshiba.bean.retrofit.UserListInfoResBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class DeviceInfoManager {

    /**
     * The same list object is kept for the manager's lifetime and is only cleared and refilled, so
     * a reference from getDeviceList reflects later updates.
     */
    private List<DeviceInfo> deviceList = new ArrayList<>();

    public List<DeviceInfo> getDeviceList() {
        return deviceList;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and the JVM's class
     * initialisation makes that thread-safe.
     */
    private static class HolderClass {
        private final static DeviceInfoManager INSTANCE = new DeviceInfoManager();
    }

    private DeviceInfoManager() {
    }

    public static DeviceInfoManager getInstance() {

        return HolderClass.INSTANCE;
    }

    public DeviceInfo getDeviceInfo(String deviceId) {

        DeviceInfo device = null;

        // Empty or null IDs and IDs with no match both yield null; otherwise the first device
        // whose ID equals deviceId is returned.
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }

        if (deviceList != null) {
            for (DeviceInfo dev : deviceList) {
                if (deviceId.equals(dev.getDeviceID())) {
                    device = dev;
                    break;
                }
            }
        }

        return device;
    }

    public void setDevicesList(List<DeviceInfo> deviceList) {
        // Because the list is cleared first, a null argument leaves the cache empty when addAll
        // throws.
        this.deviceList.clear();
        this.deviceList.addAll(deviceList);
    }

    public  Observable<List<DeviceInfo>> getAllDevicesNew(){
        return DeviceModelManager.getInstance().getAllDevicesNew().flatMap(new Func1<List<DeviceInfo>, Observable<List<DeviceInfo>>>() {
            @Override
            public Observable<List<DeviceInfo>> call(List<DeviceInfo> deviceInfos) {
                // The cache is replaced before plugin init, so PluginInfoManager and getDeviceInfo
                // see the same devices. This runs again on every emission and every subscription.
                setDevicesList(deviceInfos);
                PluginInfoManager.getInstance().init(deviceInfos);
                return Observable.just(deviceInfos);
            }
        });
    }


    /**
     * 排序
     */
    public Observable<Boolean> sortDevices(String sortType) {
        return DeviceModelManager.getInstance().sortDevices(sortType);
    }

    /**
     * 任意设备
     * 非插件
     */
    public Observable<UserListInfoResBean> getAllPartDevices() {
        return DeviceModelManager.getInstance().getMyDevicesList();
    }

    /**
     * 获取demo设备
     */
    public Observable<DemoDevicesInfo>getDemoDevices(){
        return DeviceModelManager.getInstance().getDemoDevicesList();
    }


}
