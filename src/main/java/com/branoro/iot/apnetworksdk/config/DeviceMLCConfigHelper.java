/*
 * Runs multicast (MLC) device network setup as a chain of steps posted to a main-looper Handler.
 * startConfigure fills in the router BSSID and random code, then posts SEND_MSC_BROADCAST. When
 * multicast has started, FIND_DEVICE_IN_ROUTER is scheduled three seconds later, and finding the
 * device posts ACTIVE_DEVICE, which binds it through the event center. Each step travels as a
 * CfgStep inside a Message; handleMessage makes it mCurStep, reports it to the monitor and the
 * caller, then runs the matching handler. The connect, find and bind callbacks check
 * mConfigureState, so once stopConfigure sets it idle, cancels the find task and drops queued
 * steps, their late results are ignored. Both notifyConfigComplete and notifyConfigFailed upload a
 * statistics record and post the result to mCallback through mMainHandler.
 */
package com.branoro.iot.apnetworksdk.config;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.branoro.iot.apnetworksdk.common.MSmartDeviceConfigStep;
import com.branoro.iot.apnetworksdk.common.Utils;
import com.branoro.iot.apnetworksdk.config.task.ConnectWifiTask;
import com.branoro.iot.apnetworksdk.config.task.FindLanAndWanDeviceTask;
import com.branoro.iot.apnetworksdk.config.task.FindLanDeviceTask;
import com.branoro.iot.apnetworksdk.config.task.FindWanDeviceTask;
import com.branoro.iot.apnetworksdk.config.task.ScanLanDeviceTask;
import com.branoro.iot.apnetworksdk.manager.DeviceBroadcastManager;
import com.branoro.iot.apnetworksdk.network.NetworkMonitor;
import com.branoro.iot.apnetworksdk.network.WifiMonitor;
import com.branoro.iot.apnetworksdk.openapi.common.ErrorCode;
import com.branoro.iot.apnetworksdk.openapi.event.MSmartEventCenter;
import com.branoro.iot.apnetworksdk.statistics.DataRecord;
import com.branoro.iot.apnetworksdk.statistics.ErrorRecord;
import com.branoro.iot.apnetworksdk.statistics.RecordFactory;
import com.branoro.iot.apnetworksdk.statistics.StatisticsClient;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.iot.sdk.common.config.DeviceScanResult;
import com.branoro.iot.sdk.common.smart.MSmartCallback;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;
import com.branoro.iot.sdk.common.smart.MSmartEvent;
import com.branoro.iot.sdk.common.smart.MSmartStepDataCallback;
import com.branoro.iot.sdk.common.sst.SstInitManager;
import com.branoro.iot.sdk.utils.LogUtils;
import com.branoro.iot.sqliteutils.entity.Device;
import com.branoro.iot.sqliteutils.entity.DeviceTypeName;

/**
 * 组播(MLC)配网Helper
 */
public class DeviceMLCConfigHelper extends DeviceConfigHelper implements ErrorCode {

    private static final String TAG = "DeviceMLCConfigHelper";
    /**
     * The only Message.what value used here: CfgStep.toMsg sets it, and stopConfigure removes
     * queued messages by it.
     */
    private static final int MSG_CONFIG_STEP_UPDATE = 1;

    /**
     * Bound to the main looper in the constructor, so every step handler starts on the main
     * thread; the connect and find tasks and the bind step move their work off it.
     */
    private Handler mWorkerHandler;
    /**
     * Last step announced by notifyCfgStepUpdate; each next step is built as mCurStep.index + 1,
     * notifyConfigFailed reads its index and name, and stopConfigure sets it to null.
     */
    private CfgStep mCurStep;
    /**
     * Set by startConfigure from the caller's params; the LAN filter and the step handlers read
     * it, and the BSSID and random code array are updated in it.
     */
    private DeviceMLConfigParams mParams;
    /**
     * Starts and stops the multicast; created once with the helper and reused for every run.
     */
    private MLCManager mMLCManager = new MLCManager();
    /**
     * Non-null from handleFindDevice until stopConfigure cancels and clears it; while it is set,
     * stopConfigure also stops listening on the receive port.
     */
    private FindLanAndWanDeviceTask mFindDevTask;
    /**
     * Built from the discovered device in handleFindDevice, then sent for binding; its type goes
     * into both the success and failure records, and it stays null if discovery never succeeded.
     */
    private Device mDevice;

    /**
     * Decides by UDP version whether a LAN scan result is the device being configured. Version 0
     * needs matching SSIDs. Versions 1 and 2 match on the SSID when the user SSID is set and does
     * not end in "xxxx"; otherwise they match on the random code, together with the type parsed
     * from the SSID when one can be parsed. Version 1 compares only the first four characters of
     * the codes, version 2 the whole codes. Any other version, or an empty value that a branch
     * needs, rejects the result.
     */
    private FindLanDeviceTask.DeviceFilter mLanDevFilter = new FindLanDeviceTask.DeviceFilter() {
        @Override
        public boolean accept(DeviceScanResult result) {
            boolean accept = false;
            switch (result.getUdpVersion()) {
                case 0:
                    LogUtils.d("Find first generation device in LAN");
                    // Both SSIDs must be present; with either one empty, accept stays false and
                    // the result is rejected.
                    if (TextUtils.isEmpty(mParams.getDeviceSSID()) || TextUtils.isEmpty(result.getDeviceSSID())) {
                        break;
                    }
                    LogUtils.i("User device SSID: " + mParams.getDeviceSSID() + " scan device type: " + result.getDeviceSSID());
                    accept = mParams.getDeviceSSID().equalsIgnoreCase(result.getDeviceSSID());
                    break;
                case 1:
                    LogUtils.i("Find second generation device in LAN");
                    String userRandomStr = mParams.getRandomCodeStr();
                    String scanRandomStr = result.getRandomCode();
                    if (TextUtils.isEmpty(mParams.getDeviceSSID())) {
                        if (TextUtils.isEmpty(userRandomStr) || TextUtils.isEmpty(scanRandomStr)) {
                            break;
                        }
                        LogUtils.i("User random str: " + userRandomStr + " scan random str: " + scanRandomStr);
                        // Only the first four characters are compared: user code "A1B2C3" and
                        // scanned "a1b2ff" give "A1B2" and "a1b2", which match ignoring case.
                        // substring(0, 4) throws StringIndexOutOfBoundsException if either code is
                        // shorter than four characters.
                        accept = (mParams.getRandomCodeStr().substring(0, 4).equalsIgnoreCase(result.getRandomCode().substring(0, 4)));
                    } else {
                        // A user SSID that does not end in "xxxx" (case-insensitive) is matched
                        // exactly against the scanned SSID, and the random code is not consulted.
                        if (!mParams.getDeviceSSID().toLowerCase().endsWith("xxxx")) {
                            LogUtils.i("User device SSID: " + mParams.getDeviceSSID() + " scan device type: " + result.getDeviceSSID());
                            accept = mParams.getDeviceSSID().equalsIgnoreCase(result.getDeviceSSID());
                            break;
                        }
                        if (TextUtils.isEmpty(userRandomStr) || TextUtils.isEmpty(scanRandomStr)) {
                            break;
                        }
                        // Reached only for user SSIDs ending in "xxxx"; the type parsed from each
                        // SSID narrows the match together with the random code prefix.
                        String userDeviceType = Utils.getDeviceTypeFromSSID(mParams.getDeviceSSID());
                        String scanDeviceType = Utils.getDeviceTypeFromSSID(result.getDeviceSSID());
                        LogUtils.i("User device type: " + userDeviceType + " scan device type: " + scanDeviceType);
                        // If no type can be parsed from the user SSID, the four-character random
                        // code prefix alone decides.
                        if (TextUtils.isEmpty(userDeviceType)) {
                            accept = (mParams.getRandomCodeStr().substring(0, 4).equalsIgnoreCase(result.getRandomCode().substring(0, 4)));
                        } else {
                            LogUtils.i("User random str: " + userRandomStr + " scan random str: " + scanRandomStr);
                            boolean deviceTypeEquals = userDeviceType.equalsIgnoreCase(scanDeviceType);
                            // Both the parsed type and the four-character prefix must agree; a
                            // scanned SSID with no parsable type fails deviceTypeEquals, because
                            // the user type here is non-empty.
                            boolean randomCodePrefixEquals = !TextUtils.isEmpty(userRandomStr) && userRandomStr.substring(0, 4).equalsIgnoreCase(scanRandomStr.substring(0, 4));
                            accept = deviceTypeEquals && randomCodePrefixEquals;
                        }
                    }
                    break;
                // Same decision tree as version 1, except that random codes are compared in full,
                // so "A1B2C3" against "a1b2ff" is rejected here although version 1 accepts it.
                case 2:
                    LogUtils.d("Find third generation device in LAN");
                    userRandomStr = mParams.getRandomCodeStr();
                    scanRandomStr = result.getRandomCode();
                    if (TextUtils.isEmpty(mParams.getDeviceSSID())) {
                        if (TextUtils.isEmpty(userRandomStr) || TextUtils.isEmpty(scanRandomStr)) {
                            break;
                        }
                        LogUtils.i("User random str: " + userRandomStr + " scan random str: " + scanRandomStr);
                        accept = mParams.getRandomCodeStr().equalsIgnoreCase(result.getRandomCode());
                    } else {
                        if (!mParams.getDeviceSSID().toLowerCase().endsWith("xxxx")) {
                            LogUtils.i("User device SSID: " + mParams.getDeviceSSID() + " scan device type: " + result.getDeviceSSID());
                            accept = mParams.getDeviceSSID().equalsIgnoreCase(result.getDeviceSSID());
                            break;
                        }
                        if (TextUtils.isEmpty(userRandomStr) || TextUtils.isEmpty(scanRandomStr)) {
                            break;
                        }
                        String userDeviceType = Utils.getDeviceTypeFromSSID(mParams.getDeviceSSID());
                        String scanDeviceType = Utils.getDeviceTypeFromSSID(result.getDeviceSSID());
                        LogUtils.i("User device type: " + userDeviceType + " scan device type: " + scanDeviceType);
                        if (TextUtils.isEmpty(userDeviceType)) {
                            accept = (mParams.getRandomCodeStr().equalsIgnoreCase(result.getRandomCode()));
                        } else {
                            LogUtils.i("User random str: " + userRandomStr + " scan random str: " + scanRandomStr);
                            boolean deviceTypeEquals = userDeviceType.equalsIgnoreCase(scanDeviceType);
                            boolean randomCodeEquals = mParams.getRandomCodeStr().equalsIgnoreCase(result.getRandomCode());
                            accept = deviceTypeEquals && randomCodeEquals;
                        }
                    }
                    break;
                // Unknown UDP versions always leave accept false.
                default:
                    break;
            }
            return accept;
        }
    };

    /**
     * Accepts every WAN device, so no WAN result is filtered out here.
     */
    private FindWanDeviceTask.DeviceFilter mWanDevFilter = new FindWanDeviceTask.DeviceFilter() {
        @Override
        public boolean accept(Device device) {
            return true;
        }
    };

    /**
     * Marks this helper as configuration type 2, the value passed to the success and failure
     * statistics records, and builds the main-looper step handler.
     */
    public DeviceMLCConfigHelper() {
        mConfigType = 2;
        Handler.Callback workerCb = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                // The cast runs before the what check, so every message on this handler must carry
                // a CfgStep in obj. The step is announced before its handler runs, so mCurStep is
                // already the new step inside that handler.
                CfgStep msgStep = (CfgStep) msg.obj;

                //通知步骤变化
                notifyCfgStepUpdate(msgStep);

                if (MSG_CONFIG_STEP_UPDATE == msg.what) {
                    switch (msgStep.stepName) {
                        case CONNECT_ROUTER:
                            handleConnectRouter();
                            break;
                        case SEND_MSC_BROADCAST:
                            handleSendMSCMulticast();
                            break;
                        case FIND_DEVICE_IN_ROUTER:
                            handleFindDevice();
                            break;
                        case ACTIVE_DEVICE:
                            handleActiveDevice();
                            break;
                        default:
                            break;
                    }
                }

                // Returning true marks the message as handled, so the Handler's own handleMessage
                // is not called.
                return true;
            }
        };
        mWorkerHandler = new Handler(Looper.getMainLooper(), workerCb);
    }

    /**
     * Rejects a second start while running or waiting and returns false. Otherwise it stores the
     * params and callback, fills in router data and posts the first step, SEND_MSC_BROADCAST with
     * index 1, then returns true. params must be a DeviceMLConfigParams or the cast throws
     * ClassCastException.
     */
    @Override
    protected boolean startConfigure(DeviceConfigParams params, MSmartStepDataCallback<Bundle> callback) {

        if (ConfigureState.STATE_RUNNING == mConfigureState || ConfigureState.STATE_WAITING == mConfigureState) {
            LogUtils.e("Device MLC configuration is running,can not start again!");
            return false;
        }

        LogUtils.i(TAG, "Start MLC configuration: " + params.toString());

        mParams = (DeviceMLConfigParams) params;
        mCallback = callback;
        DeviceBroadcastManager.getInstance().startScanDevice();

        //确保拿到路由器BSSID
        if (TextUtils.isEmpty(mParams.getRouterBSSID())) {
            // The random code below is derived from the BSSID, so an empty one is replaced with
            // the BSSID of the Wi-Fi network the phone is connected to now.
            mParams.setRouterBSSID(NetworkMonitor.getInstance().getWifiMonitor().getConnectWifiInfo().getBSSID());
        }

        //获取随机数
        mParams.setRandomCodeArray(DeviceRandomCodeManager.getInstance().getRandomCode(mParams.getRouterBSSID(), mParams.getRouterPassword()));
        // Set before the first step is posted, since the connect, find and bind results are acted
        // on only in STATE_RUNNING.
        mConfigureState = ConfigureState.STATE_RUNNING;

        //发送组播
        mCurStep = new CfgStep(1, 0, MSmartDeviceConfigStep.SEND_MSC_BROADCAST);
        mWorkerHandler.sendMessage(mCurStep.toMsg());
        // Starts the monitor; its stopMonitor later returns the duration reported on success.
        mCfgMonitor.startMonitor();

        return true;
    }

    /**
     * Always throws IllegalStateException instead of resuming.
     */
    @Override
    protected boolean resumeConfigure() {
        //MLC配网不支持继续配网，只能重新配网
        throw new IllegalStateException("Not support method");
    }

    /**
     * Tears down a run. The state goes idle first, so callbacks that arrive during teardown ignore
     * their results. Then multicast and the find task stop, pending step messages are dropped and
     * the callback is cleared, so already posted results reach no caller.
     */
    @Override
    protected void stopConfigure() {

        mConfigureState = ConfigureState.STATE_IDLE;

        //停止发送组播
        if (null != mMLCManager) {
            // Also covers a run stopped between starting multicast and finding the device.
            mMLCManager.stopSendMulticast();
        }

        //取消查找设备任务
        if (null != mFindDevTask) {
            mFindDevTask.cancel();
            mFindDevTask = null;
            // The receive port is stopped here only when a find task existed, because
            // handleFindDevice is what starts listening on it.
            DeviceBroadcastManager.getInstance().stopListenReceivePort();
        }

        mConfigureState = ConfigureState.STATE_IDLE;
        // Drops queued steps, including a FIND_DEVICE_IN_ROUTER step still waiting out its 3000 ms
        // delay.
        mWorkerHandler.removeMessages(MSG_CONFIG_STEP_UPDATE);
        mCurStep = null;
        mCallback = null;
        mCfgMonitor.stopMonitor();
    }

    /**
     * Success path: sets the state idle and uploads a success record with the device type (empty
     * when mDevice is null) and the monitor's duration. It then posts onComplete with the device
     * details on mMainHandler.
     */
    private void notifyConfigComplete() {

        mConfigureState = ConfigureState.STATE_IDLE;
        long duration = mCfgMonitor.stopMonitor();
        String deviceType = "";
        if (null != mDevice) {
            deviceType = mDevice.getDeviceType();
        }
        //配网成功上报数据
        DataRecord dr = RecordFactory.getInstance().createConfigSuccessRecord(mConfigType, deviceType, duration);
        StatisticsClient.getInstance().uploadRecord(dr);

        if (null != mCallback) {
            //拿到设备名称和设备ID直接通知入网成功
            final Bundle data = new Bundle();
            if (null != mDevice) {
                data.putString("deviceName", mDevice.getDeviceName());
                data.putString("deviceID", mDevice.getDeviceID());
                data.putString("deviceType", mDevice.getDeviceType());
                data.putString("deviceSubType", mDevice.getDeviceSubtype());
                data.putString("deviceSSID", mDevice.getDeviceSSID());
                data.putBoolean("isAdded", true);
                data.putBoolean("isActivated", true);
                // Reported online if the device is reachable on either the LAN or the WAN.
                data.putBoolean("isOnline", mDevice.isLanOnline() || mDevice.isWanOnline());
                data.putString("deviceSN", mDevice.getDeviceSN());
            }

            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the runnable because stopConfigure may clear mCallback
                    // between posting and running.
                    if (null != mCallback) {
                        mCallback.onComplete(data);
                    }
                }
            });
        }

    }

    /**
     * Failure path: mCurStep and mParams must be non-null, since both are dereferenced. It uploads
     * a failure record with the params, the current step and the monitor extras, attaches step
     * details to errMsg, sets the state idle and posts onError on mMainHandler.
     */
    private void notifyConfigFailed(final MSmartErrorMessage errMsg) {

        // Passes the failing step's name to the config monitor before its extras are read below.
        mCfgMonitor.notifyCfgFailed(mCurStep.stepName);
        String deviceType = "";
        if (null != mDevice) {
            deviceType = mDevice.getDeviceType();
        }
        //配网失败上报数据
        ErrorRecord er = RecordFactory.getInstance().createConfigFailedRecord(mConfigType, deviceType, errMsg);
        // The record carries the family ID, device and router SSIDs, security params, random code
        // string and BSSID alongside the step data.
        er.addRecordField("familyID", mParams.getFamilyID());
        er.addRecordField("deviceSSID", mParams.getDeviceSSID());
        er.addRecordField("routerSSID", mParams.getRouterSSID());
        er.addRecordField("routerSecurityParams", mParams.getRouterSecurityParams());
        er.addRecordField("randomCodeStr", mParams.getRandomCodeStr());
        er.addRecordField("routerBSSID", mParams.getRouterBSSID());
        er.addRecordField("cfgStep", mCurStep.index + "");
        // The total step count is fixed at 4, both in the record and in the caller's extras.
        er.addRecordField("totalStep", 4 + "");
        er.addRecordField("stepName", mCurStep.stepName.name() + "");
        if (null != mCfgMonitor.getExtrasJsonObj()) {
            er.setExtras(mCfgMonitor.getExtrasJsonObj().toString());
        }
        StatisticsClient.getInstance().uploadRecord(er);

        //配网失败
        Bundle extraData = new Bundle();
        extraData.putInt("currentStep", mCurStep.index);
        extraData.putInt("totalStep", 4);
        // The step is sent to the caller as the ordinal of MSmartDeviceConfigStep, so reordering
        // that enum changes the values callers receive.
        extraData.putInt("stepName", mCurStep.stepName.ordinal());
        extraData.putBoolean("manualOperation", false);
        errMsg.setExtras(extraData);
        mConfigureState = ConfigureState.STATE_IDLE;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mCallback) {
                    mCallback.onError(errMsg);
                }
            }
        });
    }

    /**
     * Makes newStep current and passes its name to the config monitor. If a callback is set, it
     * posts onStepChanged with the step index and the step's ordinal; notifyConfigFailed later
     * reads the step stored here.
     */
    private void notifyCfgStepUpdate(final CfgStep newStep) {

        LogUtils.i("Device mlc configure step update: " + newStep.toString());
        mCurStep = newStep;
        mCfgMonitor.notifyCfgFailed(mCurStep.stepName);
        if (null != mCallback) {
            final Bundle extraData = new Bundle();
            extraData.putInt("stepName", newStep.stepName.ordinal());
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != mCallback) {
                        // The first argument is always 3; the second is the CfgStep index, 1 for
                        // the multicast step posted by startConfigure.
                        mCallback.onStepChanged(3, newStep.index, extraData);
                    }
                }
            });
        }
    }

    /**
     * Joins the router named in params. It rejects unsupported security, then runs a
     * ConnectWifiTask on the task pool. On success it refreshes the BSSID and random code and
     * posts SEND_MSC_BROADCAST; connect errors become codes under 12800.
     */
    private void handleConnectRouter() {

        Bundle extras = new Bundle();
        extras.putString("password", mParams.getRouterPassword());

        WifiMonitor.SecurityType securityType = NetworkMonitor.getInstance().getWifiMonitor().parseCapability(mParams.getRouterSecurityParams());
        // A security string that cannot be parsed, or an EAP network, fails at once with
        // 12800/12801 without trying to connect.
        if (null == securityType || WifiMonitor.SecurityType.SECURITY_TYPE_EAP == securityType) {
            LogUtils.w("Router security type unsupported: " + mParams.getRouterSecurityParams());
            MSmartErrorMessage errMsg = getErrMsg(12800, 12801, "Router security type unsupported", null);
            notifyConfigFailed(errMsg);
            return;
        }

        // The password travels in extras under "password"; 20000 is passed as the task's second
        // argument.
        ConnectWifiTask connectWifiTask = new ConnectWifiTask(mParams.getContext(), 20000, mParams.getRouterSSID(), securityType, extras);
        connectWifiTask.setNeedReConnected(true);
        connectWifiTask.setCallback(new MSmartCallback() {
            @Override
            public void onComplete() {
                if (ConfigureState.STATE_RUNNING != mConfigureState) {
                    return;
                }
                LogUtils.i("Connect router success");
                // The BSSID is read again after connecting because the random code is derived from
                // it; an empty BSSID fails the run with 15360/15361.
                mParams.setRouterBSSID(NetworkMonitor.getInstance().getWifiMonitor().getConnectWifiInfo().getBSSID());
                if (TextUtils.isEmpty(mParams.getRouterBSSID())) {
                    MSmartErrorMessage errMsg = new MSmartErrorMessage(15360, 15361, "WIFI BSSID is empty", null);
                    notifyConfigFailed(errMsg);
                } else {
                    mParams.setRandomCodeArray(DeviceRandomCodeManager.getInstance().getRandomCode(mParams.getRouterBSSID(), mParams.getRouterPassword()));
                    // Moves to the next index: if this step ran at index n, the multicast step
                    // becomes n + 1.
                    CfgStep newStep = new CfgStep(mCurStep.index + 1, 0, MSmartDeviceConfigStep.SEND_MSC_BROADCAST);
                    mWorkerHandler.sendMessage(newStep.toMsg());
                }
            }

            @Override
            public void onError(MSmartErrorMessage errMsg) {
                if (ConfigureState.STATE_RUNNING != mConfigureState) {
                    return;
                }

                // ConnectWifiTask codes are mapped as follows: -4 wrong password (12802), -1
                // timeout (12804), -3 Wi-Fi disabled (12803); any other code gives 12800 with no
                // sub-code.
                if (-4 == errMsg.getErrorCode()) {
                    LogUtils.e("Connect router failed as password wrong");
                    MSmartErrorMessage newErrMsg = getErrMsg(12800, 12802, "Router password wrong!", null);
                    notifyConfigFailed(newErrMsg);
                } else if (-1 == errMsg.getErrorCode()) {
                    LogUtils.e("Connect router timeout!");
                    MSmartErrorMessage newErrMsg = getErrMsg(12800, 12804, "Connect router timeout!", null);
                    notifyConfigFailed(newErrMsg);
                } else if (-3 == errMsg.getErrorCode()) {
                    LogUtils.e("Connect router failed as wifi not enable!");
                    MSmartErrorMessage newErrMsg = getErrMsg(12800, 12803, "Wifi not enable!", null);
                    notifyConfigFailed(newErrMsg);
                } else {
                    LogUtils.e("Connect router failed as net id is -1!");
                    MSmartErrorMessage newErrMsg = new MSmartErrorMessage(12800, "Connect router failed!", null);
                    notifyConfigFailed(newErrMsg);
                }
            }
        });
        ThreadCache.getTaskThreadPool().execute(connectWifiTask);
    }

    /**
     * Starts multicast with the router SSID, password and random code array. Once it has started,
     * the find step is scheduled 3000 ms later rather than posted at once; if it fails to start,
     * the run fails with code 15360.
     */
    private void handleSendMSCMulticast() {

        mMLCManager.startSendMulticast(mParams.getRouterSSID(), mParams.getRouterPassword(), mParams.getRandomCodeArray(), new MSmartDataCallback<Void>() {
            @Override
            public void onComplete(Void data) {
                LogUtils.i("Start send multicast success!");
                //延迟查询设备
                CfgStep newStep = new CfgStep(mCurStep.index + 1, 0, MSmartDeviceConfigStep.FIND_DEVICE_IN_ROUTER);
                // Example: from index 1 this posts FIND_DEVICE_IN_ROUTER with index 2, delivered
                // after 3000 ms unless stopConfigure removes it first.
                mWorkerHandler.sendMessageDelayed(newStep.toMsg(), 3000);
            }

            @Override
            public void onError(MSmartErrorMessage errMsg) {
                LogUtils.e("Start send multicast failed! errMsg:" + errMsg.toString());
                MSmartErrorMessage newErrMsg = new MSmartErrorMessage(15360, "WIFI BSSID is empty", null);
                notifyConfigFailed(newErrMsg);
            }
        });
    }

    /**
     * Looks for the configured device on the LAN and the WAN: it starts listening on the receive
     * port, attaches the two filters and runs the task on the task pool. On a match, multicast and
     * listening stop, mDevice is built and ACTIVE_DEVICE is posted; on error they stop too and the
     * run fails with 15104.
     */
    private void handleFindDevice() {

        //查找设备上线
        mFindDevTask = new FindLanAndWanDeviceTask(null, mParams.getDeviceSSID(), mParams.getRandomCodeStr(), 90000);
        mFindDevTask.setCallback(new MSmartDataCallback<Device>() {
            @Override
            public void onComplete(Device data) {

                //停止发送组播，并停止监听接收端口
                if (ConfigureState.STATE_RUNNING == mConfigureState) {
                    // A result that arrives after stopConfigure or after a failure finds the state
                    // not running and is ignored.
                    DeviceBroadcastManager.getInstance().stopListenReceivePort();
                    mMLCManager.stopSendMulticast();
                    LogUtils.i("Find device in router or wan success");

                    //发现设备
                    mDevice = new Device();
                    // Fields are copied only when they hold real values: a device ID of "0", a
                    // type of "0x00" and a subtype of "0" count as absent.
                    if (!TextUtils.isEmpty(data.getDeviceID()) && !data.getDeviceID().equals("0")) {
                        mDevice.setDeviceID(data.getDeviceID());
                    }
                    mDevice.setDeviceSN(data.getDeviceSN());
                    if (TextUtils.isEmpty(mDevice.getDeviceType()) && !TextUtils.isEmpty(data.getDeviceType()) && !data.getDeviceType().equalsIgnoreCase("0x00")) {
                        mDevice.setDeviceType(data.getDeviceType());
                    }
                    if (TextUtils.isEmpty(mDevice.getDeviceSubtype()) && !TextUtils.isEmpty(data.getDeviceSubtype()) && !data.getDeviceSubtype().equals("0")) {
                        mDevice.setDeviceSubtype(data.getDeviceSubtype());
                    }
                    if (!TextUtils.isEmpty(data.getDeviceProtocolVersion())) {
                        mDevice.setDeviceProtocolVersion(data.getDeviceProtocolVersion());
                    }
                    // The SSID is taken from the scan result when mDevice has none, or has one
                    // ending in "xxxx".
                    if (TextUtils.isEmpty(mDevice.getDeviceSSID()) || mDevice.getDeviceSSID().toLowerCase().endsWith("xxxx")) {
                        if (!TextUtils.isEmpty(data.getDeviceSSID())) {
                            mDevice.setDeviceSSID(data.getDeviceSSID());
                        }
                    }
                    // If no usable type came from the result, it is parsed from the SSID instead,
                    // so a result typed "0x00" that carries an SSID can still get a type.
                    if (TextUtils.isEmpty(mDevice.getDeviceType()) || mDevice.getDeviceType().equalsIgnoreCase("0x00")) {
                        mDevice.setDeviceType(Utils.getDeviceTypeFromSSID(mDevice.getDeviceSSID()));
                    }
                    // The name is built from the stored name for the device type (empty when none
                    // is found), the SN and the SSID.
                    DeviceTypeName dtn = mDeviceTypeNameDao.query(mDevice.getDeviceType());
                    String deviceName = Utils.createDeviceName(null != dtn ? dtn.getDeviceTypeName() : "", mDevice.getDeviceSN(), mDevice.getDeviceSSID());
                    mDevice.setDeviceName(deviceName);
                    mDevice.setDeviceDescription("");
                    LogUtils.i(mDevice.toString());
                    // Hands the router SSID and password to SstInitManager before the device is
                    // bound.
                    SstInitManager.getInstance().initWifiInfo(mParams.getRouterSSID(), mParams.getRouterPassword());

                    //查找到设备则转为绑定
                    CfgStep newStep = new CfgStep(mCurStep.index + 1, 0, MSmartDeviceConfigStep.ACTIVE_DEVICE);
                    // Example: a device found at index 2 makes binding step 3.
                    mWorkerHandler.sendMessage(newStep.toMsg());
                }
            }

            @Override
            public void onError(MSmartErrorMessage errMsg) {
                if (ConfigureState.STATE_RUNNING == mConfigureState) {
                    //停止发送组播，并停止监听接收端口
                    DeviceBroadcastManager.getInstance().stopListenReceivePort();
                    mMLCManager.stopSendMulticast();
                    MSmartErrorMessage newErrMsg = getErrMsg(15104, "Find device in router timeout!", null);
                    notifyConfigFailed(newErrMsg);
                }
            }
        });

        // The port is opened and both filters are set before the task is executed, so they are in
        // place for its first results; they are stopped in the task callbacks or in stopConfigure.
        DeviceBroadcastManager.getInstance().startListenReceivePort();
        mFindDevTask.setFindLanDeviceFilter(mLanDevFilter);
        mFindDevTask.setFindWanDeviceFilter(mWanDevFilter);
        ThreadCache.getTaskThreadPool().execute(mFindDevTask);
    }

    /**
     * Binds the found device on the worker thread. It dispatches a 16386 bind event carrying
     * mDevice and the family ID and waits for the result. A non-zero error code fails the run;
     * otherwise it takes the bound device ID, starts a LAN scan and completes.
     */
    private void handleActiveDevice() {

        ThreadCache.getWorkerThread().execute(new Runnable() {
            @Override
            public void run() {
                //查询到设备，进行绑定操作
                if (ConfigureState.STATE_RUNNING != mConfigureState) {
                    return;
                }

                MSmartEvent bindEvent = new MSmartEvent(16386, "Bind Device");
                Bundle extraData = new Bundle();
                // A name supplied in params replaces the generated name before binding.
                if (!TextUtils.isEmpty(mParams.getDeviceName())) {
                    mDevice.setDeviceName(mParams.getDeviceName());
                }

                extraData.putSerializable("device", mDevice);
                if (!TextUtils.isEmpty(mParams.getFamilyID())) {
                    extraData.putString("familyID", mParams.getFamilyID());
                }

                bindEvent.setExtraData(extraData);
                // The result comes back from this call directly; a null result or error code 0
                // counts as success below.
                MSmartErrorMessage errMsg = MSmartEventCenter.getInstance().dispatchInternalEvent(bindEvent);

                // Checked again because stopConfigure can run while the bind event is being
                // handled.
                if (ConfigureState.STATE_RUNNING == mConfigureState) {
                    //绑定失败
                    if ((null != errMsg) && (0 != errMsg.getErrorCode())) {
                        notifyConfigFailed(errMsg);
                    } else {
                        //使用绑定结果中的设备ID
                        if (null != errMsg && null != errMsg.getExtras() && errMsg.getExtras().containsKey("device")) {
                            // The ID from the bind result replaces the ID copied from the scan.
                            Device device = (Device) errMsg.getExtras().getSerializable("device");
                            if (null != device) {
                                mDevice.setDeviceID(device.getDeviceID());
                            }
                        }
                        //扫描局域网设备
                        ScanLanDeviceTask scanLanDeviceTask = new ScanLanDeviceTask(null, 5000);
                        // The LAN scan runs on the worker thread while success is reported
                        // straight away; its result is not waited for.
                        ThreadCache.getWorkerThread().execute(scanLanDeviceTask);
                        notifyConfigComplete();
                    }
                }
            }
        });
    }

    /**
     * One configuration step: its 1-based index, a retry count (always 0 as built in this class)
     * and the step name that selects the handler.
     */
    private class CfgStep {

        final int index;
        int retryCount;
        final MSmartDeviceConfigStep stepName;

        private CfgStep(int index, int retryCount, MSmartDeviceConfigStep stepName) {
            this.index = index;
            this.retryCount = retryCount;
            this.stepName = stepName;
        }

        private Message toMsg() {
            Message msg = new Message();
            msg.what = MSG_CONFIG_STEP_UPDATE;
            msg.arg1 = index;
            msg.arg2 = retryCount;
            // The whole CfgStep travels in obj; the handler callback casts it back and uses it
            // instead of arg1 and arg2.
            msg.obj = this;
            return msg;
        }

        @Override
        public String toString() {
            // Only the format text is lowercased, before formatting, so the step name keeps its
            // case: index 2, retry 0 and FIND_DEVICE_IN_ROUTER give "{step: 2, retry: 0,
            // stepname: FIND_DEVICE_IN_ROUTER}".
            return String.format("{Step: %d, retry: %d,  stepName: %s}".toLowerCase(), index, retryCount, stepName.name());
        }
    }
}
