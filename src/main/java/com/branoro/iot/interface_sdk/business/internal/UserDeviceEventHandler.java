/*
 * Turns cloud push messages about devices, device sharing, re-login and gas alarms into SDK
 * events. initPushHandler registers the message class for each push type string, and
 * handlePushMessage routes an already parsed message by that same string to one private handler.
 * Handlers keyed by device ID look the device up first in the DevicePoolManager in-memory pool and
 * then in the device table. The sharing handlers work mainly on user-device link rows keyed by
 * serial number and user ID. Most handlers end by dispatching an MSmartEvent with a Bundle through
 * MSmartEventCenter, and the status report handler finishes its work on a pooled background
 * thread.
 */
package com.branoro.iot.interface_sdk.business.internal;

import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.iot.apnetworksdk.manager.DevicePoolManager;
import com.branoro.iot.apnetworksdk.openapi.event.MSmartEventCenter;
import com.branoro.iot.interface_sdk.access.cloud.push.DataPushMsg;
import com.branoro.iot.interface_sdk.access.cloud.push.DeviceOfflineMsg;
import com.branoro.iot.interface_sdk.access.cloud.push.DeviceReActiveMsg;
import com.branoro.iot.interface_sdk.access.cloud.push.DeviceStatusReport;
import com.branoro.iot.interface_sdk.access.cloud.push.DeviceUserDeletedMsg;
import com.branoro.iot.interface_sdk.access.cloud.push.DeviceWanOnlineMsg;
import com.branoro.iot.interface_sdk.access.cloud.push.GasAlarmMsg;
import com.branoro.iot.interface_sdk.access.cloud.push.Pro2BaseMsg;
import com.branoro.iot.interface_sdk.access.cloud.push.UserDeviceApplyConfirmMsg;
import com.branoro.iot.interface_sdk.access.cloud.push.UserDeviceApplyMsg;
import com.branoro.iot.interface_sdk.access.cloud.push.UserDeviceDeletedMsg;
import com.branoro.iot.interface_sdk.access.cloud.push.UserDeviceInviteConfirm;
import com.branoro.iot.interface_sdk.access.cloud.push.UserDeviceInviteMsg;
import com.branoro.iot.interface_sdk.access.cloud.push.UserReLoginMsg;
import com.branoro.iot.sdk.utils.SecurityUtils;
import com.branoro.iot.sdk.SDKContext;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.iot.sdk.common.network.http.HttpSession;
import com.branoro.iot.sdk.common.network.request.DeviceRequest;
import com.branoro.iot.sdk.common.network.response.DeviceBindInfoResult;
import com.branoro.iot.sdk.common.smart.MSmartEvent;
import com.branoro.iot.sdk.common.wifimanager.WifiDatagram;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.Util;
import com.branoro.iot.sqliteutils.DBManager;
import com.branoro.iot.sqliteutils.dao.DeviceDao;
import com.branoro.iot.sqliteutils.dao.UserDeviceDao;
import com.branoro.iot.sqliteutils.entity.Device;
import com.branoro.iot.sqliteutils.entity.UserDevice;

/**
 * User Device push event handler
 */
public class UserDeviceEventHandler extends MSmartEventHandler {

    /**
     * Device table access, taken from the DBManager singleton when the handler is constructed and
     * shared by all handlers for lookups by device ID or serial number, updates and inserts.
     */
    private DeviceDao mDeviceDao = DBManager.getInstance().getDeviceDao();
    /**
     * User-device table access. Its rows link a device serial number to a user ID with a role ID,
     * and the sharing handlers add, query and delete them.
     */
    private UserDeviceDao mUserDeviceDao = DBManager.getInstance().getUserDeviceDao();

    /**
     * Registers each push type string with the class its message is parsed into. handlePushMessage
     * casts by the same strings, so a type added here needs a matching branch there with the same
     * class, or the cast throws a ClassCastException. Both status report types share
     * DeviceStatusReport.
     */
    @Override
    protected void initPushHandler() {
        mDataPushMsgMap.put("user/login", UserReLoginMsg.class);

        mDataPushMsgMap.put("appliance/online/status/on", DeviceWanOnlineMsg.class);
        mDataPushMsgMap.put("appliance/online/status/off", DeviceOfflineMsg.class);
        mDataPushMsgMap.put("appliance/status/report", DeviceStatusReport.class);
        mDataPushMsgMap.put("appliance/vital/data/report", DeviceStatusReport.class);
        mDataPushMsgMap.put("appliance/active", DeviceReActiveMsg.class);
        // pro2base push
        mDataPushMsgMap.put("pro2base/msg/push", Pro2BaseMsg.class);

        // Device share push
        mDataPushMsgMap.put("appliance/user/share/send", UserDeviceInviteMsg.class);
        mDataPushMsgMap.put("appliance/user/share/response", UserDeviceInviteConfirm.class);
        mDataPushMsgMap.put("appliance/user/ask/share", UserDeviceApplyMsg.class);
        mDataPushMsgMap.put("appliance/user/ask/share/response", UserDeviceApplyConfirmMsg.class);
        mDataPushMsgMap.put("appliance/user/share/cancel", DeviceUserDeletedMsg.class);
        mDataPushMsgMap.put("appliance/owner/delete", UserDeviceDeletedMsg.class);
        // Gas alarm push
        mDataPushMsgMap.put("gas/alarm/push", GasAlarmMsg.class);
    }

    /**
     * Routes by case-insensitive comparison of the type string. Every matched type returns true
     * even when its handler returned false, for example for a device unknown locally. Only the gas
     * alarm branch passes its handler's result through, and an unmatched type is logged and gives
     * false.
     */
    @Override
    protected boolean handlePushMessage(DataPushMsg msg) {
        String messageType = msg.getMessageType();
        DOFLogUtils.i("UserDeviceEventHandler Push type: " + messageType);

        if ("appliance/active".equalsIgnoreCase(messageType)) {
            // Each cast relies on initPushHandler having registered this class for the same type
            // string.
            handleDevReActive((DeviceReActiveMsg)msg);
        } else if ("appliance/online/status/on".equalsIgnoreCase(messageType)) {
            handleDevOnline((DeviceWanOnlineMsg)msg);
        } else if ("appliance/online/status/off".equalsIgnoreCase(messageType)) {
            handleDevOffline((DeviceOfflineMsg)msg);
        } else if ("appliance/status/report".equalsIgnoreCase(messageType)) {
            handleDevRunStatusReport((DeviceStatusReport)msg);
        } else if ("appliance/vital/data/report".equalsIgnoreCase(messageType)) {
            handleDevRunStatusReport((DeviceStatusReport)msg);
        } else if ("appliance/special/status/report".equalsIgnoreCase(messageType)) {
            handleDevRunStatusReport((DeviceStatusReport)msg);
        } else if ("appliance/user/ask/share".equalsIgnoreCase(messageType)) {
            handleDevApplyReq((UserDeviceApplyMsg)msg);
        } else if ("appliance/user/ask/share/response".equalsIgnoreCase(messageType)) {
            handleDevApplyResp((UserDeviceApplyConfirmMsg)msg);
        } else if ("appliance/user/share/cancel".equalsIgnoreCase(messageType)) {
            handleCancelDevShare((DeviceUserDeletedMsg)msg);
        } else if ("appliance/user/share/send".equalsIgnoreCase(messageType)) {
            handleDevInviteReq((UserDeviceInviteMsg)msg);
        } else if ("appliance/user/share/response".equalsIgnoreCase(messageType)) {
            handleDevInviteResp((UserDeviceInviteConfirm)msg);
        } else if ("pro2base/msg/push".equalsIgnoreCase(messageType)) {
            handlePro2Base((Pro2BaseMsg)msg);
        } else if ("user/login".equalsIgnoreCase(messageType)) {
            handleUserReLogin((UserReLoginMsg)msg);
        } else if ("appliance/owner/delete".equalsIgnoreCase(messageType)) {
            handleDevDeleted((UserDeviceDeletedMsg)msg);
        } else if ("gas/alarm/push".equalsIgnoreCase(messageType)){
            // Gas alarm result is passed on to the caller
            return handleGasAlarmMsg((GasAlarmMsg)msg);
        } else {
            // Unmatched types end here with false. Every other branch except the gas alarm falls
            // through to the final true.
            DOFLogUtils.e("MSmartEventHandler", "No result class by push type:" + messageType);
            return false;
        }

        return true;
    }

    /**
     * Handles the user/login push by clearing the user ID and session ID before dispatching event
     * 4099, so listeners already see no logged-in user when they receive it. The event carries
     * only the tips text and no Bundle, and the method always returns true.
     */
    private boolean handleUserReLogin(UserReLoginMsg dataPush) {
        // When user re-login, logout this account.
        SDKContext.getInstance().setUserID(null);
        SDKContext.getInstance().setSessionID(null);

        MSmartEvent smartEvent = new MSmartEvent(4099,
                dataPush.tips, null);
        MSmartEventCenter.getInstance().dispatchSDKEvent(smartEvent);

        return true;
    }

    /**
     * Marks a device WAN-online in the table and the pool, and dispatches event 4101 only when the
     * device changes from fully offline to online. It returns false, with no event, when the
     * device ID is found in neither the pool nor the table.
     */
    private boolean handleDevOnline(DeviceWanOnlineMsg dataPush) {
        // The pool instance is preferred so the in-memory object is the one updated. The table is
        // the fallback for devices not loaded into the pool.
        Device device = DevicePoolManager.getInstance().getDeviceByID(dataPush.applianceId);

        if (device == null) {
            device = mDeviceDao.queryByDeviceID(dataPush.applianceId);
        }

        if (device != null) {
            // Read before setWanOnline so it reflects the earlier state. Example: LAN true and WAN
            // false gives lastOnline true, so no event is sent because the device already counted
            // as online. Both flags false gives false, and the event fires.
            boolean lastOnline = device.isLanOnline() || device.isWanOnline();

            device.setWanOnline(true);
            mDeviceDao.update(device);
            // Keeps the pool entry for this serial number in step with the table even when the
            // device object came from the table.
            DevicePoolManager.getInstance().updateDeviceWanOnlineBySN(device.getDeviceSN(), true);
            DOFLogUtils.e("weex_lua_info", "MSmartEventHandler",
                    "设备远程上线 Device isOnline:" + lastOnline + "deviceId: " + dataPush.applianceId);
            if (!lastOnline) {
                Bundle bundle = new Bundle();
                bundle.putString("deviceID", device.getDeviceID());
                bundle.putString("deviceSN", device.getDeviceSN());
                bundle.putBoolean("isOnline", true);
                bundle.putString("tips", dataPush.tips);

                MSmartEvent smartEvent = new MSmartEvent(4101,
                        dataPush.tips, bundle);
                MSmartEventCenter.getInstance().dispatchSDKEvent(smartEvent);
            }

            return true;
        } else {
            DOFLogUtils.e("weex_lua_info", "MSmartEventHandler",
                    "设备远程上线 Device " + dataPush.applianceId + " not exists local!");
        }

        return false;
    }

    /**
     * Mirror of handleDevOnline for a WAN offline push. The WAN flag is cleared in the table and
     * the pool, and the result is false when the device is unknown locally.
     */
    private boolean handleDevOffline(DeviceOfflineMsg dataPush) {
        Device device = DevicePoolManager.getInstance().getDeviceByID(dataPush.applianceId);

        if (device == null) {
            device = mDeviceDao.queryByDeviceID(dataPush.applianceId);
        }

        if (device != null) {
            device.setWanOnline(false);
            mDeviceDao.update(device);
            DevicePoolManager.getInstance().updateDeviceWanOnlineBySN(device.getDeviceSN(), false);
            DOFLogUtils.e("weex_lua_info", "MSmartEventHandler",
                    "设备离线 Device online " + device.isLanOnline() + " deviceId: " + dataPush.applianceId);
            // A device still LAN-online counts as online, as in handleDevOnline's lastOnline
            // check, so event 4101 with isOnline false goes out only when LAN is also down.
            // Example: LAN true means no event; LAN false tells listeners the device went fully
            // offline.
            if (!device.isLanOnline()) {
                Bundle bundle = new Bundle();
                bundle.putString("deviceID", device.getDeviceID());
                bundle.putString("deviceSN", device.getDeviceSN());
                bundle.putBoolean("isOnline", false);
                bundle.putString("tips", dataPush.tips);

                MSmartEvent smartEvent = new MSmartEvent(4101,
                        dataPush.tips, bundle);
                MSmartEventCenter.getInstance().dispatchSDKEvent(smartEvent);
            }

            return true;
        } else {
            DOFLogUtils.e("weex_lua_info", "MSmartEventHandler",
                    "设备离线 Device " + dataPush.applianceId + " not exists local!");
        }

        return false;
    }

    /**
     * Decrypts a status report, parses it as a WifiDatagram and applies the datagram body to the
     * pool's device state. The three status report branches in handlePushMessage all end here. It
     * returns true once the update is queued, not when it has finished, and false if the device is
     * unknown or the datagram does not parse.
     */
    private boolean handleDevRunStatusReport(final DeviceStatusReport dataPush) {
        Device device = DevicePoolManager.getInstance().getDeviceByID(dataPush.applianceId);

        if (device == null) {
            device = mDeviceDao.queryByDeviceID(dataPush.applianceId);
        }

        if (device != null) {
            // 解析加密数据
            String decodedMsg = SecurityUtils.decodeAES128WithAppKey(dataPush.msg,
                    dataPush.getMessageUserID() +
                    SDKContext.getInstance().getAppKey());

            // The decoded text is converted to bytes with a comma as separator and then parsed. A
            // null datagram is treated as an illegal report, and the method logs and returns
            // false.
            WifiDatagram wifiDatagram = WifiDatagram.parseDataBytes(
                    Util.hexStringWithSplitToBytes(decodedMsg, ","));

            DOFLogUtils.e("weex_lua_info", "MSmartEventHandler",
                    "设备数据上报 wifiDatagram is null: " + (wifiDatagram != null));
            if (wifiDatagram != null) {
                // Copied into final locals because the anonymous Runnable may only capture
                // effectively final variables, and device is reassigned above.
                final Device finalDevice = device;
                final byte[] bodyBytes = wifiDatagram.getBody();

                // The state update and event 4100 run on the cached thread pool, so they happen
                // after this method has returned, and the event is dispatched from that thread.
                // The event is sent only if updateDeviceState reports success.
                ThreadCache.getCacheThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                    // 更新设备状态数据
                    if (DevicePoolManager.getInstance().updateDeviceState(finalDevice.getDeviceSN(), bodyBytes)) {
                        DOFLogUtils.i("weex_lua_info", "MSmartEventHandler",
                                "设备数据上报 Device state update success!");
                        // The Bundle carries the raw datagram body rather than the decoded text,
                        // plus the original message type so listeners can tell the report kinds
                        // apart.
                        Bundle bundle = new Bundle();
                        bundle.putString("deviceID", finalDevice.getDeviceID());
                        bundle.putString("deviceSN", finalDevice.getDeviceSN());
                        bundle.putByteArray("data", bodyBytes);
                        bundle.putString("messageType", dataPush.getMessageType());

                        MSmartEvent smartEvent = new MSmartEvent(4100,
                                "", bundle);
                        MSmartEventCenter.getInstance().dispatchSDKEvent(smartEvent);
                    }
                    }
                });

                DOFLogUtils.e("weex_lua_info", "MSmartEventHandler", "设备数据上报 notify");
                return true;
            } else {
                DOFLogUtils.e("weex_lua_info", "MSmartEventHandler",
                        "设备数据上报 Receive illegal device running state report : " + decodedMsg);
            }
        } else {
            DOFLogUtils.e("weex_lua_info", "MSmartEventHandler",
                    "设备数据上报 Device " + dataPush.applianceId + " not exists local!");
        }

        return false;
    }

    /**
     * Handles a device being activated again under a different user ID. It deletes the login
     * user's link row, drops the device from the pool and dispatches event 4102 with the old and
     * new owner details. It acts only when the device is known locally, the old account is
     * non-empty and the old and new user IDs differ ignoring case. Otherwise it logs and returns
     * false. The device table row is left in place.
     */
    private boolean handleDevReActive(DeviceReActiveMsg dataPush) {
        Device device = DevicePoolManager.getInstance().getDeviceByID(dataPush.applianceId);

        if (device == null) {
            device = mDeviceDao.queryByDeviceID(dataPush.applianceId);
        }

        // Only handled when the device was re-activated by a different user
        if (device != null && !TextUtils.isEmpty(dataPush.oldUserAccount) &&
                !dataPush.oldUserId.equalsIgnoreCase(dataPush.newUserId)) {
            // Delete device user
            UserDevice userDevice = mUserDeviceDao.queryByDeviceAndUser(device.getDeviceSN(), getLoginUserID());

            // The login user may have no link row for this serial number. In that case the pool
            // removal and the event still happen.
            if (userDevice != null) {
                mUserDeviceDao.delete(userDevice);
            }

            DOFLogUtils.e("weex_lua_info", "MSmartEventHandler",
                    "设备被重新激活 The device active by other:" + device.getDeviceSN());
            // Follows the table delete, so the device is gone from both the user's links and the
            // in-memory pool before listeners are told.
            DevicePoolManager.getInstance().removeDeviceBySN(device.getDeviceSN());
            // 设备被别人重新激活
            Bundle bundle = new Bundle();
            bundle.putString("deviceID", device.getDeviceID());
            bundle.putString("deviceSN", device.getDeviceSN());
            bundle.putString("oldOwnerAccount", dataPush.oldUserAccount);
            bundle.putString("oldOwnerID", dataPush.oldUserId);
            bundle.putString("newOwnerAccount", dataPush.newUserAccount);
            bundle.putString("newOwnerID", dataPush.newUserId);
            bundle.putString("tips", dataPush.tips);

            MSmartEvent smartEvent = new MSmartEvent(4102,
                    dataPush.tips, bundle);
            MSmartEventCenter.getInstance().dispatchSDKEvent(smartEvent);

            return true;
        } else {
            DOFLogUtils.e("weex_lua_info", "MSmartEventHandler",
                    "设备被重新激活 Device " + dataPush.applianceId + " not exists local!");
        }

        return false;
    }

    /**
     * Forwards a pro2base push as event 4103 with both the parsed content field and the whole raw
     * pushed text. No device lookup is made, so it always returns true.
     */
    private boolean handlePro2Base(Pro2BaseMsg dataPush) {
        DOFLogUtils.e("weex_lua_info", "MSmartEventHandler", "处理应用服务器透传消息");
        Bundle bundle = new Bundle();
        bundle.putString("content", dataPush.content);
        bundle.putString("pushContent", dataPush.getRawMessage());

        MSmartEvent smartEvent = new MSmartEvent(4103, "", bundle);
        MSmartEventCenter.getInstance().dispatchSDKEvent(smartEvent);

        return true;
    }

    /**
     * Tells listeners that a device was offered to the login user, via event 12289 with the owner
     * and device details. The event is skipped when the login user already has a link row for that
     * serial number. Nothing is written to the tables here, and it returns true whether or not the
     * event was sent.
     */
    private boolean handleDevInviteReq(UserDeviceInviteMsg dataPush) {
        // 用户收到主人分享家电
        DOFLogUtils.e("weex_lua_info", "MSmartEventHandler", "用户收到主人发送家电分享 handleDevInviteReq");
        if (mUserDeviceDao.queryByDeviceAndUser(dataPush.sn, getLoginUserID()) == null) {
            Bundle bundle = new Bundle();
            bundle.putString("ownerAccount", dataPush.loginAccount);
            bundle.putString("ownerID", dataPush.userId);
            bundle.putString("deviceID", dataPush.applianceId);
            bundle.putString("deviceSN", dataPush.sn);

            bundle.putString("deviceType", dataPush.applianceType);
            bundle.putString("deviceSubType", dataPush.modelNumber);
            bundle.putString("deviceName", dataPush.applianceName);
            bundle.putString("deviceDes", dataPush.applianceDes);
            bundle.putString("tips", dataPush.tips);

            MSmartEvent smartEvent = new MSmartEvent(12289,
                    dataPush.tips, bundle);
            MSmartEventCenter.getInstance().dispatchSDKEvent(smartEvent);
            DOFLogUtils.e("weex_lua_info", "MSmartEventHandler",
                    "用户收到主人发送家电分享 Dispatch invite request event");
        } else {
            DOFLogUtils.e("weex_lua_info", "MSmartEventHandler",
                    "用户收到主人发送家电分享 handleDevInviteReq failed as local user device already exist!");
        }

        return true;
    }

    /**
     * Handles a user's answer to a device share. With accept "1" it adds a link row with role ID
     * 1004 for that user if none exists. Any other value, including null, counts as a refusal.
     * Event 12290 then carries the accept flag and the details. The device must be in the local
     * table by serial number, otherwise nothing is sent and false is returned.
     */
    private boolean handleDevInviteResp(UserDeviceInviteConfirm dataPush) {
        // 好友回应家长分享家电
        DOFLogUtils.e("weex_lua_info", "MSmartEventHandler", "好友回应家长分享家电");
        Device device = mDeviceDao.query(dataPush.sn);

        if (device != null) {
            Bundle bundle = new Bundle();

            // 1接受
            if ("1".equals(dataPush.accept)) {
                // Skipping an existing row keeps a repeated acceptance push from adding a second
                // link for the same user and serial number.
                if (mUserDeviceDao.queryByDeviceAndUser(device.getDeviceSN(), dataPush.userId) == null) {
                    UserDevice userDevice = new UserDevice();
                    userDevice.setUserID(dataPush.userId);
                    userDevice.setDeviceSN(device.getDeviceSN());
                    userDevice.setBind(true);
                    userDevice.setRoleID("1004");
                    // The new link takes the device name from the local device row, not from the
                    // push.
                    userDevice.setDeviceName(device.getDeviceName());

                    mUserDeviceDao.add(userDevice);
                }

                bundle.putBoolean("accept", true);
            } else {
                bundle.putBoolean("accept", false);
            }

            bundle.putString("userAccount", dataPush.loginAccount);
            bundle.putString("userID", dataPush.userId);
            bundle.putString("deviceID", dataPush.applianceId);
            bundle.putString("deviceSN", dataPush.sn);

            bundle.putString("deviceType", dataPush.applianceType);
            bundle.putString("deviceSubType", dataPush.modelNumber);
            bundle.putString("deviceName", dataPush.applianceName);
            bundle.putString("deviceDes", dataPush.applianceDes);
            bundle.putString("tips", dataPush.tips);

            MSmartEvent smartEvent = new MSmartEvent(12290,
                    dataPush.tips, bundle);
            MSmartEventCenter.getInstance().dispatchSDKEvent(smartEvent);

            return true;
        } else {
            DOFLogUtils.e("weex_lua_info", "MSmartEventHandler",
                    "好友回应家长分享家电 Device " + dataPush.applianceId + " not exists local!");
        }

        return false;
    }

    /**
     * Removes a shared link when a share is cancelled and dispatches event 12293. It needs a link
     * row for the login user on this serial number and a push user ID different from the login
     * user, otherwise it logs and returns false.
     */
    private boolean handleCancelDevShare(DeviceUserDeletedMsg dataPush) {
        UserDevice userDevice = mUserDeviceDao.queryByDeviceAndUser(dataPush.sn, getLoginUserID());

        DOFLogUtils.e("weex_lua_info", "MSmartEventHandler", "取消分享");
        // dataPush.userId must be non-null here, since equalsIgnoreCase is called on it.
        if (userDevice != null && !dataPush.userId.equalsIgnoreCase(getLoginUserID())) {
            // When the login user's row has role ID 1003, the row removed is the push user's link
            // for this device instead. For any other role the login user's own row is deleted.
            if ("1003".equals(userDevice.getRoleID())) {
                // Local user operation
                userDevice = mUserDeviceDao.queryByDeviceAndUser(dataPush.sn, dataPush.userId);
            }

            // The second lookup can find nothing. Then only the event is sent, and the method
            // still returns true.
            if (userDevice != null) {
                mUserDeviceDao.delete(userDevice);
            }

            Bundle bundle = new Bundle();
            bundle.putString("ownerAccount", dataPush.loginAccount);
            bundle.putString("ownerID", dataPush.userId);
            bundle.putString("deviceID", dataPush.applianceId);
            bundle.putString("deviceSN", dataPush.sn);

            bundle.putString("deviceType", dataPush.applianceType);
            bundle.putString("deviceSubType", dataPush.modelNumber);
            bundle.putString("deviceName", dataPush.applianceName);
            bundle.putString("deviceDes", dataPush.applianceDes);
            bundle.putString("tips", dataPush.tips);

            MSmartEvent smartEvent = new MSmartEvent(12293,
                    dataPush.tips, bundle);
            MSmartEventCenter.getInstance().dispatchSDKEvent(smartEvent);

            return true;
        } else {
            DOFLogUtils.e("weex_lua_info", "MSmartEventHandler",
                    "取消分享 Device " + dataPush.applianceId + " not exists local!");
        }

        return false;
    }

    /**
     * Passes on another user's request for access to a device as event 12291, but only when the
     * login user already has a link row for that serial number. Otherwise it returns false without
     * an event. No table is changed.
     */
    private boolean handleDevApplyReq(UserDeviceApplyMsg dataPush) {
        // 向设备人请求分享
        DOFLogUtils.e("weex_lua_info", "MSmartEventHandler", "向设备人请求分享");
        if (mUserDeviceDao.queryByDeviceAndUser(dataPush.sn, getLoginUserID()) != null) {
            Bundle bundle = new Bundle();
            bundle.putString("userAccount", dataPush.loginAccount);
            bundle.putString("userID", dataPush.userId);
            bundle.putString("deviceID", dataPush.applianceId);
            bundle.putString("deviceSN", dataPush.sn);

            bundle.putString("deviceType", dataPush.applianceType);
            bundle.putString("deviceSubType", dataPush.modelNumber);
            bundle.putString("deviceName", dataPush.applianceName);
            bundle.putString("deviceDes", dataPush.applianceDes);
            bundle.putString("tips", dataPush.tips);

            MSmartEvent smartEvent = new MSmartEvent(12291,
                    dataPush.tips, bundle);
            MSmartEventCenter.getInstance().dispatchSDKEvent(smartEvent);

            return true;
        } else {
            DOFLogUtils.e("weex_lua_info", "MSmartEventHandler", "向设备人请求分享 Device " + dataPush.applianceId +
                    " not exists local!");
        }

        return false;
    }

    /**
     * Handles the owner's answer to the login user's request for a device. With accept "1" it
     * fetches the device's bind information, creates the local device row if the serial number is
     * unknown, adds a role 1004 link for the login user if missing, puts the device in the pool
     * and dispatches event 12292 with accept true. Any other value dispatches 12292 with accept
     * false and changes nothing. It returns false only when the bind information request fails,
     * and then no event is sent.
     */
    private boolean handleDevApplyResp(UserDeviceApplyConfirmMsg dataPush) {
        // 设备主人回应用户请求分享
        DOFLogUtils.e("weex_lua_info", "MSmartEventHandler",
                "设备主人回应用户请求分享 dataPush.accept: " + dataPush.accept);

        if ("1".equals(dataPush.accept)) {
            // The response is read right after submitRequest. A failed response ends the method
            // before any table, pool or event work.
            HttpSession httpSession = new DeviceRequest().getDevBindInfoReqContext(dataPush.applianceId).submitRequest(null);

            if (!httpSession.getResponse().isSuccess()) {
                DOFLogUtils.e("weex_lua_info", "MSmartEventHandler",
                        "设备主人回应用户请求分享 接收请求状态 Receive confirm share device,but failed: " +
                        httpSession.getResponse().getMessage());
                return false;
            }

            DeviceBindInfoResult deviceBindInfoResult = (DeviceBindInfoResult)httpSession.getResponse().getResult();
            Device local = mDeviceDao.query(dataPush.sn);

            // The new row takes name, description, type and model from the bind information but
            // the protocol version from the push. WAN is true only when onlineStatus is "1", and
            // LAN starts false with an empty SSID.
            if (local == null) {
                local = new Device();
                local.setDeviceID(dataPush.applianceId);
                local.setDeviceSN(dataPush.sn);

                local.setDeviceName(deviceBindInfoResult.name);
                local.setDeviceDescription(deviceBindInfoResult.des);
                local.setDeviceProtocolVersion(dataPush.wifiVersion);
                local.setDeviceType(deviceBindInfoResult.type);
                local.setDeviceSubtype(deviceBindInfoResult.modelNumber);
                local.setWanOnline("1".equals(deviceBindInfoResult.onlineStatus));
                local.setLanOnline(false);
                local.setDeviceSSID("");

                mDeviceDao.add(local);
            }

            if (mUserDeviceDao.queryByDeviceAndUser(dataPush.sn, getLoginUserID()) == null) {
                UserDevice userDevice = new UserDevice();
                userDevice.setUserID(getLoginUserID());
                userDevice.setDeviceSN(dataPush.sn);
                userDevice.setBind(true);
                userDevice.setRoleID("1004");
                // The link's device name comes from the bind information, while the event Bundle
                // below uses the name carried in the push.
                userDevice.setDeviceName(deviceBindInfoResult.name);

                mUserDeviceDao.add(userDevice);
            }

            // Add to pool manager
            DevicePoolManager.getInstance().addDevice(local);

            Bundle bundle = new Bundle();
            bundle.putBoolean("accept", true);
            bundle.putString("ownerAccount", dataPush.loginAccount);
            bundle.putString("ownerID", dataPush.userId);
            bundle.putString("deviceID", dataPush.applianceId);
            bundle.putString("deviceSN", dataPush.sn);

            bundle.putString("deviceType", dataPush.applianceType);
            bundle.putString("deviceSubType", dataPush.modelNumber);
            bundle.putString("deviceName", dataPush.applianceName);
            bundle.putString("deviceDes", dataPush.applianceDes);
            bundle.putString("tips", dataPush.tips);

            MSmartEvent smartEvent = new MSmartEvent(12292,
                    dataPush.tips, bundle);
            MSmartEventCenter.getInstance().dispatchSDKEvent(smartEvent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("accept", false);
            bundle.putString("ownerAccount", dataPush.loginAccount);
            bundle.putString("ownerID", dataPush.userId);
            bundle.putString("deviceID", dataPush.applianceId);
            bundle.putString("deviceSN", dataPush.sn);

            bundle.putString("deviceType", dataPush.applianceType);
            bundle.putString("deviceSubType", dataPush.modelNumber);
            bundle.putString("deviceName", dataPush.applianceName);
            bundle.putString("deviceDes", dataPush.applianceDes);
            bundle.putString("tips", dataPush.tips);

            MSmartEvent smartEvent = new MSmartEvent(12292,
                    dataPush.tips, bundle);
            MSmartEventCenter.getInstance().dispatchSDKEvent(smartEvent);
        }

        return true;
    }

    /**
     * Handles the owner deleting a device the login user had access to. The login user's link row
     * is deleted, the device leaves the pool and event 12294 is dispatched. Without a link row it
     * logs and returns false. The device table row is not touched in either case.
     */
    private boolean handleDevDeleted(UserDeviceDeletedMsg dataPush) {
        UserDevice userDevice = mUserDeviceDao.queryByDeviceAndUser(dataPush.sn, getLoginUserID());

        if (userDevice != null) {
            mUserDeviceDao.delete(userDevice);
            DOFLogUtils.e("weex_lua_info", "MSmartEventHandler",
                    "设备主人删除家电 The ower delete this device:" + userDevice.getDeviceSN());
            DevicePoolManager.getInstance().removeDeviceBySN(userDevice.getDeviceSN());

            Bundle bundle = new Bundle();
            bundle.putString("ownerAccount", dataPush.loginAccount);
            bundle.putString("ownerID", dataPush.userId);
            bundle.putString("deviceID", dataPush.applianceId);
            bundle.putString("deviceSN", dataPush.sn);

            bundle.putString("deviceType", dataPush.applianceType);
            bundle.putString("deviceSubType", dataPush.modelNumber);
            bundle.putString("deviceName", dataPush.applianceName);
            bundle.putString("deviceDes", dataPush.applianceDes);
            bundle.putString("tips", dataPush.tips);

            MSmartEvent smartEvent = new MSmartEvent(12294,
                    dataPush.tips, bundle);
            MSmartEventCenter.getInstance().dispatchSDKEvent(smartEvent);

            return true;
        } else {
            DOFLogUtils.e("weex_lua_info", "MSmartEventHandler",
                    "设备主人删除家电 Device " + dataPush.applianceId + " not exists local!");
        }

        return false;
    }

    /**
     * Handles a gas alarm push for a locally known device.
     * @param dataPush Gas Alarm Message
     * @return true if the event was dispatched, false if the device is unknown
     */
    private boolean handleGasAlarmMsg(GasAlarmMsg dataPush) {
        DOFLogUtils.e("weex_lua_info", "MSmartEventHandler", "处理家庭设备被删除的消息");
        // Same lookup as the status handlers: pool by device ID first, then the table. The event
        // uses the stored ID and serial number rather than the pushed ones.
        Device device = DevicePoolManager.getInstance().getDeviceByID(dataPush.applianceId);

        if (device == null) {
            device = mDeviceDao.queryByDeviceID(dataPush.applianceId);
        }

        if (device != null) {
            Bundle bundle = new Bundle();
            bundle.putString("deviceID", device.getDeviceID());
            bundle.putString("deviceSN", device.getDeviceSN());
            bundle.putString("tips", dataPush.tips);

            // Event 16391 carries only the device ID, serial number and tips. This method's result
            // is what handlePushMessage returns for the gas alarm type.
            MSmartEvent smartEvent = new MSmartEvent(
                    16391, dataPush.tips, bundle);
            MSmartEventCenter.getInstance().dispatchSDKEvent(smartEvent);
            return true;
        }else {
            DOFLogUtils.e("weex_lua_info", "MSmartEventHandler",
                    "处理家庭设备被删除的消息 Device " + dataPush.applianceId + " not exists local!");
        }
        return false;
    }

    /**
     * Overrides the base dispatch with a method that only returns null. Events reach listeners
     * through MSmartEventCenter calls in the handlers above instead.
     */
    @Override
    public MSmartErrorMessage dispatchSDKEvent(MSmartEvent event) {
        return null;
    }

}
