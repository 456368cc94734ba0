/*
 * Keeps the device lists behind the device screens as maps built from UserDeviceBean objects.
 * setMyDevices rebuilds the own, shared-by-me and not-shared lists together. setFromShareDevices
 * rebuilds the shared-to-me list on its own, and getSharedUser searches the shared-by-me maps. The
 * getters hand out the live lists, so later setter calls change what earlier callers hold.
 */
package com.branoro.ai.toshiba.ui.activity.devices.mydevices;

import android.text.TextUtils;

import com.branoro.ai.toshiba.bean.SharedUser;
import com.branoro.ai.toshiba.bean.UserDeviceBean;
import com.branoro.ai.toshiba.util.HelperLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MyDeviceModel {
    @Inject
    public MyDeviceModel() {
    }

    /**
     * All of the user's devices, unshared entries first and then shared ones. It holds the same
     * map objects as mySharedDevices and myUnSharedDevices.
     */
    private List<Map> myDevices = new ArrayList<>();//我的设备
    private List<Map> fromSharedDevices = new ArrayList<>();//其他人共享给我的设备
    private List<Map> mySharedDevices = new ArrayList<>();//我已共享给他人的设备列表
    private List<Map> myUnSharedDevices = new ArrayList<>();//我未共享给他人的设备列表


    public List<Map> getMyDevices() {
        return myDevices;
    }

    public List<Map> getFromSharedDevices() {
        return fromSharedDevices;
    }

    public List<Map> getMySharedDevices() {
        return mySharedDevices;
    }

    public List<Map> getMyUnSharedDevices() {
        return myUnSharedDevices;
    }

    /**
     * 设置用户绑定的设备 有两个列表 一个是未共享的设备列表 一个是已共享的设备列表
     */
    public void setMyDevices(List<UserDeviceBean> devicesNotShare, List<UserDeviceBean> devicesShared) {
        // Both arguments must be non-null, because toString and the loops dereference them.
        HelperLog.i("", devicesShared.toString());
        // The shared-to-me list is not cleared here; only setFromShareDevices rebuilds it.
        myUnSharedDevices.clear();
        myDevices.clear();
        mySharedDevices.clear();
        for (UserDeviceBean device : devicesNotShare) {
            HelperLog.e("notShare ApplianceId=" + device.getApplianceId());
            HelperLog.e("notShare itemName=" + device.getApplianceName());
            Map notSharedMap = new HashMap();
            notSharedMap.put("applianceName", device.getApplianceName());
            notSharedMap.put("applianceId", device.getApplianceId());
            notSharedMap.put("applianceType", device.getApplianceType());
            notSharedMap.put("create_time", device.getCreateTime());
            notSharedMap.put("ModelNumber", device.getModelNumber());
            notSharedMap.put("ProductPlace", device.getPlace());
            notSharedMap.put("ProductModel", device.getProductModel());
            // The same map goes into two lists, so a change made through one list shows in the
            // other. Example: 2 unshared beans and 1 shared bean give myDevices 3 maps,
            // myUnSharedDevices 2 and mySharedDevices 1.
            myUnSharedDevices.add(notSharedMap);
            myDevices.add(notSharedMap);
        }
        for (UserDeviceBean sharedDevice : devicesShared) {
            HelperLog.e("fomShare ApplianceId=" + sharedDevice.getApplianceId());
            HelperLog.e("shared itemName=" + sharedDevice.getApplianceName());
            Map sharedMap = new HashMap();
            sharedMap.put("applianceName", sharedDevice.getApplianceName());
            sharedMap.put("applianceId", sharedDevice.getApplianceId());
            // Only shared-by-me maps carry shared_users, the key that getSharedUser reads.
            sharedMap.put("shared_users", sharedDevice.getSharedUsers());
            sharedMap.put("applianceType", sharedDevice.getApplianceType());
            sharedMap.put("create_time", sharedDevice.getCreateTime());
            sharedMap.put("ModelNumber", sharedDevice.getModelNumber());
            sharedMap.put("ProductPlace", sharedDevice.getPlace());
            sharedMap.put("ProductModel", sharedDevice.getProductModel());
            mySharedDevices.add(sharedMap);
            myDevices.add(sharedMap);

        }

    }
    /**
     * 设置其他人共享给我的设备列表 Map中包含设备所有者的ID和邮箱
     */

    public void setFromShareDevices(List<UserDeviceBean> devices) {
        HelperLog.i("", devices.toString());
        fromSharedDevices.clear();
        for (UserDeviceBean fromShareDevice : devices) {
            HelperLog.e("fomShare ApplianceId=" + fromShareDevice.getApplianceId());
            HelperLog.e("fomShare itemName=" + fromShareDevice.getApplianceName());
            // Unlike the own-device maps, these hold the owner id and account under
            // appliance_owner and appliance_owner_email. They have no ProductPlace or
            // ProductModel.
            Map map = new HashMap();
            map.put("applianceName", fromShareDevice.getApplianceName());
            map.put("applianceId", fromShareDevice.getApplianceId());
            map.put("appliance_owner", fromShareDevice.getUserId());
            map.put("appliance_owner_email", fromShareDevice.getUserAccount());
            map.put("ModelNumber", fromShareDevice.getModelNumber());
            map.put("applianceType", fromShareDevice.getApplianceType());
            map.put("create_time", fromShareDevice.getCreateTime());
            fromSharedDevices.add(map);
        }
    }
        /**
     * 获取当前设备的分享用户列表
     */
    public List<SharedUser> getSharedUser(String applianceId) {
        // A null or empty id gives null, as does an id with no match.
        if (TextUtils.isEmpty(applianceId))
            return null;
        List<SharedUser> sharedUsers = null;
        // The loop does not stop at a match, so with duplicate ids the last matching map wins. An
        // id matches only when the stored value equals the given String.
        for (Map map : mySharedDevices) {
            if (applianceId.equals(map.get("applianceId"))) {
                sharedUsers = (List<SharedUser>) map.get("shared_users");
            }
        }
        return sharedUsers;
    }


}
