/*
 * Keeps the demo devices in two matching forms: the DeviceInfo objects, and one key-value row per
 * device for the list UI. setDeviceList rebuilds both in the same order, so a row's position also
 * indexes the DeviceInfo list. setDevicesPlugins later marks the rows whose device has a new
 * plugin. deviceInfoList starts null, so setDeviceList must run before getDevice or
 * setDevicesPlugins.
 */
package com.branoro.ai.toshiba.ui.fragment.demodevicelist;

import com.branoro.ai.toshiba.bean.DeviceInfo;
import com.branoro.ai.toshiba.bean.PluginInfo;
import com.branoro.ai.toshiba.constant.KeyDefine;
import com.branoro.ai.toshiba.data.manager.UserInfoManager;
import com.branoro.ai.toshiba.data.manager.VirtualPluginManager;
import com.branoro.ai.toshiba.util.BizUtils;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DemoDeviceListModel implements DemoDeviceListContract.Model {

    /**
     * Created lazily, then only cleared and refilled, never replaced, so a caller that kept the
     * reference from getDevicesList sees every later update.
     */
    private List<Map> deviceList;

    private List<DeviceInfo> deviceInfoList;

    @Inject
    public DemoDeviceListModel() {

    }

    @Override
    public List<Map> getDevicesList() {
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }
        return deviceList;
    }

    @Override
    public void setDeviceList(List<DeviceInfo> deviceInfos) {
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }
        deviceList.clear();

        deviceInfoList = deviceInfos;
        // Each row starts in the STATE_PLUGIN status, and its icon depends on both the device type
        // and the online flag.
        for (DeviceInfo deviceInfo : deviceInfos) {
            Map map = new HashMap();
            map.put("applianceId", deviceInfo.getDeviceID());
            map.put("applianceSN", deviceInfo.getDeviceSN());
            map.put("applianceName", deviceInfo.getDeviceName());
            map.put("deviceModel", deviceInfo.getDeviceSubType());
            map.put("applianceType", deviceInfo.getDeviceType());
            map.put("applianceIcon", BizUtils.getDeviceIconRes(deviceInfo.getDeviceType(), deviceInfo.isOnline()));
            map.put("key_plugin_status", KeyDefine.STATE_PLUGIN);
            deviceList.add(map);
        }
    }

    @Override
    public DeviceInfo getDevice(int position) {
        // Relies on the rows and this list sharing one order, so a UI row position maps straight
        // to its DeviceInfo.
        return deviceInfoList.get(position);
    }

    public void setDevicesPlugins() {
        for (DeviceInfo deviceInfo : deviceInfoList) {
            PluginInfo updPluginInfo = VirtualPluginManager.findDevicesPlugin(deviceInfo);
            // Devices with no matching plugin keep their current row status.
            if (updPluginInfo == null) {
                continue;
            }
            setDevicePlugin(deviceInfo, updPluginInfo);
        }
    }

    private void setDevicePlugin(DeviceInfo deviceInfo, PluginInfo pluginInfo) {

        for (Map map : deviceList) {
            if (map.get("applianceId") == null) {
                continue;
            }
            // Every row whose applianceId equals the device ID is updated, so duplicate IDs all
            // get the plugin, and rows change only when the plugin is flagged as new.
            if (map.get("applianceId").equals(deviceInfo.getDeviceID()) && pluginInfo.getNewPlugin()) {
                map.put("key_plugin_status", KeyDefine.NEW_PLUGIN);
                map.put("key_plugin_tag", pluginInfo);
                // Saves the plugin URL's last path segment minus its final four characters: a URL
                // ending in /pkg_12.zip saves pkg_12, under a key made from the user ID and the
                // plugin's app type.
                String[] dddd = pluginInfo.getDecryptUrl().split("/");
                String str_dddd = dddd[dddd.length - 1];
                String urlVersionTemp = str_dddd.substring(0, str_dddd.length() - 4);
                ResourcesSpUtil.getInstance().save(UserInfoManager.getInstance().getUserId() + "_plugin_url_version_IsDemo_" + pluginInfo.getAppType(), urlVersionTemp);
                DOFLogUtils.i(
                        "demo_device_info",
                        "download_info",
                        "插件有版本更新 setDevicePlugin  " + pluginInfo.getDecryptUrl() +
                                "\n更新插件版本：" + urlVersionTemp + ", 文件名:" + pluginInfo.getFileName()
                                + "\n插件名字：" + map.get("applianceName")
                );
            }
        }
    }
}
