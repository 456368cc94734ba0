/*
 * Runs access-point mode Wi-Fi provisioning as a chain of numbered steps on one private
 * HandlerThread. Each step is a CfgStep message, and the handler for that step starts asynchronous
 * work whose callback posts the next step. The first four steps are handled directly. Device
 * discovery then reads the device's UDP version and installs either a third-generation or a normal
 * handler for the later steps, up to activation. Task and transport callbacks go on only while
 * mConfigureState is RUNNING and mCurStep is still their own step, so late results are dropped. A
 * failure either ends the run and quits the worker thread, or parks it in WAITING with a
 * ResumeConfigChecker that resumeConfigure later runs.
 */
package com.branoro.iot.apnetworksdk.config;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.branoro.iot.apnetworksdk.APSmartSDK;
import com.branoro.iot.apnetworksdk.common.ChannelUtil;
import com.branoro.iot.apnetworksdk.common.IpUtil;
import com.branoro.iot.apnetworksdk.common.MSmartDeviceConfigStep;
import com.branoro.iot.apnetworksdk.common.UartDatagram;
import com.branoro.iot.apnetworksdk.common.Utils;
import com.branoro.iot.apnetworksdk.config.task.CheckNetworkAvalibleTask;
import com.branoro.iot.apnetworksdk.config.task.ConnectWifiTask;
import com.branoro.iot.apnetworksdk.config.task.EnableWifiTask;
import com.branoro.iot.apnetworksdk.config.task.FindLanAndWanDeviceTask;
import com.branoro.iot.apnetworksdk.config.task.FindLanDeviceTask;
import com.branoro.iot.apnetworksdk.config.task.ScanLanDeviceTask;
import com.branoro.iot.apnetworksdk.local.DeviceChannel;
import com.branoro.iot.apnetworksdk.local.request.DeviceCommandRequest;
import com.branoro.iot.apnetworksdk.local.request.DeviceVersionRequest;
import com.branoro.iot.apnetworksdk.local.request.SwitchAPToSTARequest;
import com.branoro.iot.apnetworksdk.local.request.WifiConfigRequest;
import com.branoro.iot.apnetworksdk.local.request.WriteDeviceIDRequest;
import com.branoro.iot.apnetworksdk.local.request.WriteWifiCfgRequest;
import com.branoro.iot.apnetworksdk.local.response.GetA0InfoResult;
import com.branoro.iot.apnetworksdk.local.response.SwitchAPToSTAResult;
import com.branoro.iot.apnetworksdk.local.response.WriteWifiCfgResult;
import com.branoro.iot.apnetworksdk.manager.DeviceBroadcastManager;
import com.branoro.iot.apnetworksdk.manager.DevicePoolManager;
import com.branoro.iot.apnetworksdk.network.NetworkMonitor;
import com.branoro.iot.apnetworksdk.network.WifiMonitor;
import com.branoro.iot.apnetworksdk.openapi.common.ErrorCode;
import com.branoro.iot.apnetworksdk.openapi.event.MSmartEventCenter;
import com.branoro.iot.apnetworksdk.statistics.DataRecord;
import com.branoro.iot.apnetworksdk.statistics.ErrorRecord;
import com.branoro.iot.apnetworksdk.statistics.RecordFactory;
import com.branoro.iot.apnetworksdk.statistics.StatisticsClient;
import com.branoro.iot.apnetworksdk.transport.TransportCallback;
import com.branoro.iot.apnetworksdk.transport.TransportHelper;
import com.branoro.iot.apnetworksdk.transport.TransportRequest;
import com.branoro.iot.apnetworksdk.transport.TransportResponse;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.iot.sdk.common.config.DeviceScanResult;
import com.branoro.iot.sdk.common.resolver.DefaultDataResolver;
import com.branoro.iot.sdk.common.smart.MSmartCallback;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;
import com.branoro.iot.sdk.common.smart.MSmartEvent;
import com.branoro.iot.sdk.common.smart.MSmartStepDataCallback;
import com.branoro.iot.sdk.common.sst.SstInitManager;
import com.branoro.iot.sdk.common.transport.bean.DeviceVersionResult;
import com.branoro.iot.sdk.common.transport.bean.WriteDeviceIDResult;
import com.branoro.iot.sdk.common.wifimanager.WifiConfigResult;
import com.branoro.iot.sdk.common.wifimanager.WifiDatagram;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.Util;
import com.branoro.iot.sqliteutils.entity.Device;
import com.branoro.iot.sqliteutils.entity.DeviceTypeName;

import java.util.Arrays;

/**
 * AP模式配网
 */
public class DeviceApConfigHelper extends DeviceConfigHelper implements ErrorCode {

    /**
     * Caller's AP provisioning parameters, cast from the DeviceConfigParams given to
     * startConfigure, so any other params type fails there with ClassCastException. The steps also
     * write back into this object: the real hotspot name after a pattern match, and the router
     * BSSID recorded at the router step.
     */
    private DeviceApConfigParams mParams;

    /**
     * Application context taken in startConfigure and handed to the Wi-Fi tasks. It is set to null
     * when a run stops, completes or fails for good, but kept while the run waits for the user.
     */
    private Context mContext;

    /**
     * Handler on the ApConfigThread looper. Every step message and resume request is handled on
     * that one thread, in the order it was queued. The thread is created only in the constructor,
     * and its looper is quit by stop, by completion and by a final failure.
     */
    private Handler mWorkHandler;

    /**
     * Device record that is built up across the steps. The SSID is set at start; SN, ID, type and
     * subtype come from AP discovery. These values may then be corrected by the device-ID write,
     * the basic-info query and router discovery. The record is sent with the bind event and
     * returned in the completion bundle.
     */
    private Device mDevice;

    /**
     * Step count reported with every step update and error. It is 12 everywhere it is set, which
     * matches the index ACTIVE_DEVICE reaches when a run starts from ENABLE_WIFI at index 1.
     */
    private volatile int mTotalStep;

    /**
     * Step now running. The work thread assigns it from each step message, and start, stop and
     * final failure also write it. Task callbacks on other threads read it to decide whether their
     * result is still current, and volatile makes those reads see the latest write.
     */
    private volatile CfgStep mCurStep;

    /**
     * Result of discovering the device on its own hotspot. It supplies the IP and port for every
     * channel connection, the device type byte for the basic-info request, and the UDP version and
     * extra-channel flags used by the third-generation Wi-Fi write.
     */
    private DeviceScanResult mDeviceScanResult;

    /**
     * LAN channel to the device, set once CONNECT_DEVICE succeeds and used by each request step.
     * It is closed before the router reconnect. When a run ends it is closed and set to null, but
     * it is kept while a failure waits for the user.
     */
    private DeviceChannel mLanDeviceChannel;

    /**
     * Sends TransportRequests over the LAN channel and resolves each reply into a result class; it
     * is built on the shared task thread pool.
     */
    private final TransportHelper mTransportHelper;

    /**
     * UDP version the device reported during AP discovery. A value of 2 or 3 selects the
     * third-generation handler; any other value selects the normal one.
     */
    private int mConfigVersion;

    /**
     * Hex text of the first six body bytes of the device's version reply, empty until a reply
     * arrives. It is sent as the udpVersion field of every failure record.
     */
    private String mDeviceVersion;

    /**
     * Network check started after a failed third-generation router reconnect. It is replaced on
     * each check and runs on its own plain Thread.
     */
    private CheckNetworkAvalibleTask checkNetworkAvalibleTask;

    /**
     * Message code for a CfgStep: arg1 and arg2 copy its index and retry count, and obj carries
     * the step itself.
     */
    private static final int MSG_CONFIG_STEP_UPDATE = 1;

    /**
     * Message code that asks the work thread to run mResumeChecker after resumeConfigure has set
     * the state back to RUNNING.
     */
    private static final int MSG_RESUME_CONFIGURE = 2;

    /**
     * Checker saved when a failure waits for the user. resumeConfigure requires it to belong to
     * mCurStep before sending it off, and a final failure clears it.
     */
    private ResumeConfigChecker mResumeChecker;

    /**
     * Sets config type 1 and starts the ApConfigThread, whose looper drives every step through
     * CfgStepHandler. Each instance therefore runs its steps on this single worker thread until a
     * stop, completion or final failure quits the looper.
     */
    DeviceApConfigHelper() {
        super();
        mConfigType = 1;
        mTransportHelper = new TransportHelper(ThreadCache.getTaskThreadPool());

        //创建工作线程
        HandlerThread workThread = new HandlerThread("ApConfigThread");
        // The thread has to be started before getLooper, which returns null for a thread that is
        // not yet alive.
        workThread.start();
        mWorkHandler = new Handler(workThread.getLooper(), new CfgStepHandler());
    }

    /**
     * Refuses a second start while a run is RUNNING or WAITING, and returns false. Otherwise it
     * resets the per-run state, chooses the first step, posts it to the work thread and returns
     * true once it is queued. The first step is ENABLE_WIFI at index 1 with no retries. If the
     * phone is already on the device hotspot, the run jumps to FIND_DEVICE_IN_AP at index 4 with
     * two retries. Example: device SSID "net_ac_xxxx" and connected SSID "net_ac_1a2b" match on
     * the prefix "net_ac_", so the run starts at step 4.
     */
    @Override
    protected boolean startConfigure(DeviceConfigParams params, MSmartStepDataCallback<Bundle>
        callback) {
        if (ConfigureState.STATE_WAITING == mConfigureState || ConfigureState.STATE_RUNNING ==
            mConfigureState) {
            DOFLogUtils.e("ap_config_info", "Device ap config is running,can not start again!");
            return false;
        }
        DOFLogUtils.i("ap_config_info", "Start ap configuration: " + params.toString());

        //保存传入的参数
        mParams = (DeviceApConfigParams) params;
        mCallback = callback;
        // Only the application context is kept, so the run does not hold on to the caller's own
        // context for its whole length.
        mContext = mParams.getContext().getApplicationContext();

        //初始化设备(需要的各种数据)
        mDevice = new Device();
        mDevice.setDeviceSSID(mParams.getDeviceSSID());

        // Both values are reset on every start, so a failure record never carries a version read
        // during an earlier run.
        mTotalStep = 12;
        mDeviceVersion = "";

        //默认设备密码格式
        if (TextUtils.isEmpty(mParams.getDeviceSecurityParams())) {
            // When the caller gives no hotspot security string, this WPA/WPA2 PSK string is
            // assumed. handleConnectAP later parses it to decide how to join the hotspot.
            mParams.setDeviceSecurityParams("[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]");
        }

        //初始化配置状态
        mConfigureState = ConfigureState.STATE_RUNNING;
        //初始化配置第一步
        mCurStep = new CfgStep(1, 0, MSmartDeviceConfigStep.ENABLE_WIFI);
        //检测手机是否已经连接设备热点
        String routerSSID = Utils.parseSSID(NetworkMonitor.getInstance().getWifiMonitor()
            .getConnectWifiInfo().getSSID()).toLowerCase();
        // Both names pass through Utils.parseSSID and are lower-cased, so the hotspot match
        // ignores case.
        String deviceSSID = Utils.parseSSID(mParams.getDeviceSSID()).toLowerCase();
        // A device SSID ending in "xxxx" is a pattern: the connected SSID must start with
        // everything up to and including the pattern's last underscore. With no underscore,
        // lastIndexOf gives -1, the prefix is empty and any connected SSID matches. Any other
        // device SSID must match exactly.
        boolean connectedToDeviceAp = deviceSSID.endsWith("xxxx")
            ? routerSSID.startsWith(deviceSSID.substring(0, deviceSSID.lastIndexOf("_") + 1))
            : routerSSID.equals(deviceSSID);
        if (connectedToDeviceAp) {
            if (deviceSSID.endsWith("xxxx")) {
                // Replaces the pattern with the real connected name, keeping its case, so the
                // discovery filter in FIND_DEVICE_IN_AP compares against the actual hotspot name.
                mParams.setDeviceSSID(Utils.parseSSID(NetworkMonitor.getInstance().getWifiMonitor()
                    .getConnectWifiInfo().getSSID()));
            }
            // Skips the Wi-Fi, router and hotspot steps. Index 4 keeps the later indices the same
            // as in a full run, so ACTIVE_DEVICE still lands on 12.
            mCurStep = new CfgStep(4, 2, MSmartDeviceConfigStep.FIND_DEVICE_IN_AP);
        }

        //发送消息
        mWorkHandler.sendMessage(mCurStep.toMsg());

        //启动统计监听
        mCfgMonitor.startMonitor();

        return true;
    }

    /**
     * Continues a run that a user-fixable failure parked in WAITING. The state goes back to
     * RUNNING before the checker test, so a missing checker, or one made for another step, throws
     * IllegalStateException with the run already marked RUNNING. CfgStep.equals ignores retry
     * counts. The check is queued as MSG_RESUME_CONFIGURE and runs later, so true only means it
     * was queued.
     */
    @Override
    protected boolean resumeConfigure() {
        if (ConfigureState.STATE_WAITING != mConfigureState || mCurStep == null) {
            DOFLogUtils.i("ap_config_info", "Device ap config is not waiting,can not resume it!");
            return false;
        }
        DOFLogUtils.i("ap_config_info", "Resume ap configuration!");

        mConfigureState = ConfigureState.STATE_RUNNING;
        if (mResumeChecker == null || !mCurStep.equals(mResumeChecker.getStep())) {
            throw new IllegalStateException("Resume configure,but check is null!");
        }

        //发送消息
        mWorkHandler.sendEmptyMessage(MSG_RESUME_CONFIGURE);

        return true;
    }

    /**
     * Ends the run from any state. IDLE is set first, so CfgStepHandler drops queued messages and
     * task callbacks ignore late results. Pending step messages are then removed, the looper is
     * quit, the LAN channel is closed and the monitor stopped. Clearing mCallback stops a
     * completion already posted from reaching the caller.
     */
    @Override
    protected void stopConfigure() {
        DOFLogUtils.i("ap_config_info", "Stop configuration!");
        mConfigureState = ConfigureState.STATE_IDLE;
        //清空工作线程消息状态机
        mWorkHandler.removeMessages(MSG_CONFIG_STEP_UPDATE);
        mWorkHandler.getLooper().quit();
        //关闭局域网通信通道
        if (mLanDeviceChannel != null) {
            mLanDeviceChannel.close();
            mLanDeviceChannel = null;
        }

        //停止监听
        mCfgMonitor.stopMonitor();

        mCurStep = null;
        mContext = null;
        mCallback = null;
    }

    /**
     * 通知配网完成
     */
    private void notifyConfigComplete() {
        //将状态机重置为Idle
        mConfigureState = ConfigureState.STATE_IDLE;

        //上报配网成功数据
        String deviceType = mDevice != null ? mDevice.getDeviceType() : "";
        // The success record takes the duration data returned by stopMonitor, which also ends
        // monitoring for this run. The device type falls back to an empty string when there is no
        // device.
        DataRecord record = RecordFactory.getInstance().createConfigSuccessRecord(mConfigType, deviceType, mCfgMonitor.stopMonitor());
        StatisticsClient.getInstance().uploadRecord(record);

        //关闭工作线程
        mWorkHandler.getLooper().quit();
        // Teardown happens before the result is reported: quitting the looper and clearing the
        // step stop any further step from running, then the LAN channel is closed.
        mCurStep = null;
        mContext = null;
        //关闭局域网通信通道
        if (mLanDeviceChannel != null) {
            mLanDeviceChannel.close();
            mLanDeviceChannel = null;
        }

        if (mCallback != null) {
            // Bundle keys returned to the caller. isAdded and isActivated are fixed to true,
            // because this method is called only after the bind event succeeds. isOnline is true
            // when the device is online on either LAN or WAN.
            final Bundle data = new Bundle();
            if (mDevice != null) {
                DOFLogUtils.i("ap_config_info", "Config device complete: " + mDevice.toString());
                //回调设备信息
                data.putString("deviceName", mDevice.getDeviceName());
                data.putString("deviceID", mDevice.getDeviceID());
                data.putString("deviceType", mDevice.getDeviceType());
                data.putString("deviceSubType", mDevice.getDeviceSubtype());
                data.putString("deviceSSID", mDevice.getDeviceSSID());
                data.putBoolean("isAdded", true);
                data.putBoolean("isActivated", true);
                data.putBoolean("isOnline", mDevice.isLanOnline() ||
                    mDevice.isWanOnline());
                data.putString("deviceSN", mDevice.getDeviceSN());
            }
            //回调配网成功
            final MSmartStepDataCallback<Bundle> callback = mCallback;
            // Delivered on the main handler. The runnable re-reads the mCallback field when it
            // runs, so a stopConfigure that lands between post and run suppresses onComplete; the
            // captured local reference is the one actually called.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        callback.onComplete(data);
                    }
                }
            });
        }
    }

    /**
     * 通知配网失败
     */
    private void notifyConfigFailed(MSmartErrorMessage errMsg, boolean waitingUser) {
        // Passes no checker, so the failure is always final even when waitingUser is true.
        notifyConfigFailed(errMsg, waitingUser, null);
    }

    /**
     * 通知配网失败
     */
    private void notifyConfigFailed(MSmartErrorMessage errMsg, boolean waitingUser, ResumeConfigChecker checker) {
        // Records and reports a failure of mCurStep, which must be non-null here. The monitor, the
        // statistics record and the error extras are all filled while mCurStep is still set. Only
        // afterwards is the run either parked in WAITING or torn down, and the caller's onError is
        // posted last.
        DOFLogUtils.i("ap_config_info", "Notify config failed: " + errMsg.getErrorMessage() + "  " +
            "waitingUser: " + waitingUser);
        mCfgMonitor.notifyCfgFailed(mCurStep.stepName);

        //上报配网失败数据
        String deviceType = mDevice != null ? mDevice.getDeviceType() : "";
        ErrorRecord record = RecordFactory.getInstance().createConfigFailedRecord(mConfigType, deviceType,
            errMsg);
        record.addRecordField("familyID", mParams.getFamilyID());
        record.addRecordField("deviceSSID", mParams.getDeviceSSID());
        record.addRecordField("routerSSID", mParams.getRouterSSID());
        // The password field of the record holds only the length of the router password;
        // getRouterPassword must not return null here.
        record.addRecordField("routerPassword", "" + mParams.getRouterPassword().length());
        record.addRecordField("routerSecurityParams", mParams.getRouterSecurityParams());
        record.addRecordField("randomCodeStr", mParams.getRandomCodeStr());
        record.addRecordField("routerBSSID", mParams.getRouterBSSID());
        // Step position, total and step name show where in the twelve-step chain the run failed;
        // the same values also go into the error extras below.
        record.addRecordField("cfgStep", mCurStep.index + "");
        record.addRecordField("totalStep", mTotalStep + "");
        record.addRecordField("stepName", mCurStep.stepName.name());
        record.addRecordField("udpVersion", mDeviceVersion);
        record.addRecordField("userOpt", Boolean.toString(waitingUser));
        if (mCfgMonitor.getExtrasJsonObj() != null) {
            record.setExtras(mCfgMonitor.getExtrasJsonObj().toString());
        }
        StatisticsClient.getInstance().uploadRecord(record);

        //构建扩展信息
        Bundle extras = new Bundle();
        // Extras attached to the error for the caller. The step is sent as its enum ordinal, so
        // reordering MSmartDeviceConfigStep changes the numbers callers receive. manualOperation
        // tells whether the run now waits for the user.
        extras.putInt("currentStep", mCurStep.index);
        extras.putInt("totalStep", mTotalStep);
        extras.putInt("stepName", mCurStep.stepName.ordinal());
        extras.putBoolean("manualOperation", waitingUser);
        extras.putString("deviceSSID", mParams.getDeviceSSID());
        extras.putString("routerSSID", mParams.getRouterSSID());
        errMsg.setExtras(extras);

        //打印错误信息
        DOFLogUtils.e("ap_config_info", "错误信息：" + errMsg.toString());

        // Parking keeps mCurStep, the LAN channel and the work looper alive, so resumeConfigure
        // can carry on from the failed step. The other branch clears them and quits the looper,
        // after which this instance handles no more step messages.
        if (waitingUser && checker != null) {
            mConfigureState = ConfigureState.STATE_WAITING;
            mResumeChecker = checker;
        } else {
            mConfigureState = ConfigureState.STATE_IDLE;
            mCurStep = null;
            mContext = null;
            mResumeChecker = null;
            //关闭局域网通信通道
            if (mLanDeviceChannel != null) {
                mLanDeviceChannel.close();
                mLanDeviceChannel = null;
            }
            //关闭工作线程
            mWorkHandler.getLooper().quit();
        }

        if (mCallback != null) {
            final MSmartStepDataCallback<Bundle> callback = mCallback;
            final MSmartErrorMessage error = errMsg;
            // Unlike the completion runnable, this one does not re-read mCallback, so onError is
            // still delivered if stopConfigure runs between post and execution.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(error);
                }
            });
        }
    }

    /**
     * 通知配网当前步骤发生变化
     */
    private void notifyCfgStepUpdate() {
        // Reports the step now held in mCurStep. The index and total are copied before posting, so
        // the main-thread callback sees this step's values even if the worker has already moved
        // on.
        DOFLogUtils.i("ap_config_info", "Device Ap configure step update: " + mCurStep.toString());
        if (mCallback != null) {
            mCfgMonitor.notifyCfgStepUpdate(mCurStep.stepName);

            final Bundle extraData = new Bundle();
            extraData.putInt("currentStep", mCurStep.index);
            extraData.putInt("totalStep", mTotalStep);
            extraData.putInt("stepName", mCurStep.stepName.ordinal());
            final int stepIndex = mCurStep.index;
            final int totalStep = mTotalStep;

            final MSmartStepDataCallback<Bundle> callback = mCallback;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked on the main thread at delivery time, so a step update queued just
                    // before a stop or failure is not delivered after it.
                    if (ConfigureState.STATE_RUNNING == mConfigureState) {
                        callback.onStepChanged(totalStep, stepIndex, extraData);
                    }
                }
            });
        }
    }

    /**
     * Spends one retry of the given step and re-posts the same CfgStep object, so its index and
     * name stay unchanged. Because of the pre-decrement, a step created with retryCount 2 is
     * re-sent at 1, then at 0, and its third failure sees -1 and returns false. A step created
     * with 0 gets no retry at all.
     */
    private boolean retryStep(CfgStep step) {
        if (--step.retryCount < 0) {
            return false;
        }
        mWorkHandler.sendMessage(step.toMsg());
        return true;
    }

    /**
     * 配网步骤封装类
     */
    private class CfgStep {
        /**
         * Position shown to the caller, counted from 1. Each step handler creates the next step
         * with index + 1.
         */
        final int index;
        final MSmartDeviceConfigStep stepName;
        /**
         * Remaining retries. The same object is decremented both by retryStep and by the
         * disconnect paths of the request steps, so both draw on one shared budget.
         */
        int retryCount;

        CfgStep(int index, int retryCount, MSmartDeviceConfigStep stepName) {
            this.index = index;
            this.retryCount = retryCount;
            this.stepName = stepName;
        }

        /**
         * obj carries the instance itself, so the handler gets back the very CfgStep that was sent
         * and retries keep spending one counter. arg1 and arg2 only copy its values at the moment
         * of sending.
         */
        Message toMsg() {
            Message msg = new Message();
            msg.what = MSG_CONFIG_STEP_UPDATE;
            msg.arg1 = index;
            msg.arg2 = retryCount;
            msg.obj = this;
            return msg;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;

            CfgStep step = (CfgStep) o;
            return index == step.index && stepName == step.stepName;
        }

        @Override
        public String toString() {
            // The format string is lower-cased before use; its %d and %s specifiers are already
            // lower case, so only the labels change.
            String str = "{Step: %d, retry: %d,  stepName: %s}";
            return String.format(str.toLowerCase(), index, retryCount, stepName.name());
        }
    }

    private class CfgStepHandler implements Handler.Callback {
        /**
         * Handler for the steps after FIND_DEVICE_IN_AP. It is installed once the device's UDP
         * version is known; until then, any step name not handled below makes handleMessage throw.
         */
        private Handler.Callback mNextStepHandler;

        @Override
        public boolean handleMessage(Message msg) {
            // Messages that arrive while the state is not RUNNING, including while WAITING, are
            // consumed and ignored, so work queued before a stop, completion or failure never
            // runs.
            if (ConfigureState.STATE_RUNNING != mConfigureState) {
                return true;
            }
            switch (msg.what) {
                case MSG_CONFIG_STEP_UPDATE:
                    // The message's step becomes current before notifying and dispatching, so
                    // callbacks still pending for the previous step now fail their step-name test.
                    mCurStep = (CfgStep) msg.obj;
                    DOFLogUtils.i("ap_config_info", "ap device curStep name is: " + mCurStep.stepName);
                    notifyCfgStepUpdate();
                    switch (mCurStep.stepName) {
                        case ENABLE_WIFI:
                            handleEnableWifi();
                            break;
                        case CONNECT_ROUTER:
                            handleConnectRouter();
                            break;
                        case CONNECT_DEVICE_AP:
                            handleConnectAP();
                            break;
                        case FIND_DEVICE_IN_AP:
                            handleFindDeviceInAP();
                            break;
                        default:
                            // Later steps go to the generation-specific handler, which switches on
                            // mCurStep as set above rather than reading the message.
                            if (mNextStepHandler != null) {
                                return mNextStepHandler.handleMessage(msg);
                            }
                            throw new IllegalStateException();
                    }
                    break;
                case MSG_RESUME_CONFIGURE:
                    // The checker's test runs on the task pool, not on the work thread. The state
                    // is tested again there because a stop may land between the resume and the
                    // test.
                    ThreadCache.getTaskThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (ConfigureState.STATE_RUNNING == mConfigureState) {
                                mResumeChecker.check();
                            }
                        }
                    });
                    break;
            }
            return true;
        }

        private void handleEnableWifi() {
            // Runs EnableWifiTask on the task pool. On success it posts CONNECT_ROUTER with no
            // retries. On failure it parks the run in WAITING with error 12544 and a checker that
            // only asks whether Wi-Fi is now enabled, so the user can turn Wi-Fi on and resume.
            EnableWifiTask task = new EnableWifiTask(mContext, 5000);
            task.setCallback(new MSmartCallback() {
                @Override
                public void onComplete() {
                    // The task's callbacks act only while the run is still RUNNING and still at
                    // ENABLE_WIFI, so a result that comes after a stop or a step change is
                    // dropped.
                    if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null &&
                        mCurStep.stepName == MSmartDeviceConfigStep.ENABLE_WIFI) {
                        DOFLogUtils.i("ap_config_info", "Enable wifi success");
                        CfgStep step = new CfgStep(mCurStep.index + 1, 0, MSmartDeviceConfigStep
                            .CONNECT_ROUTER);
                        mWorkHandler.sendMessage(step.toMsg());
                    }
                }

                @Override
                public void onError(MSmartErrorMessage errMsg) {
                    if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null &&
                        mCurStep.stepName == MSmartDeviceConfigStep.ENABLE_WIFI) {
                        DOFLogUtils.i("ap_config_info", "Enable wifi failed: " + errMsg.toString());

                        final MSmartErrorMessage finalErrMsg = new MSmartErrorMessage(12544,
                            "Enable wifi timeout", null);
                        // The checker keeps mCurStep, which stays set while the run waits, so
                        // resumeConfigure can match the two.
                        final ResumeConfigChecker checker = new ResumeConfigChecker(mCurStep) {
                            @Override
                            public boolean checkUserResult() {
                                return NetworkMonitor.getInstance().getWifiMonitor().isWifiEnabled();
                            }
                        };
                        // Checker callbacks run on the main handler after a resume. Success moves
                        // on from the parked step. If Wi-Fi is still off, 12544 is reported again
                        // with the same checker and the run stays WAITING, so the user may try
                        // again as often as needed.
                        checker.setCallback(new MSmartCallback() {
                            @Override
                            public void onComplete() {
                                CfgStep step = new CfgStep(mCurStep.index + 1, 0,
                                    MSmartDeviceConfigStep.CONNECT_ROUTER);
                                mWorkHandler.sendMessage(step.toMsg());
                            }

                            @Override
                            public void onError(MSmartErrorMessage errMsg) {
                                MSmartErrorMessage finalErrMsg = new MSmartErrorMessage(12544,
                                    "Enable wifi timeout", null);
                                notifyConfigFailed(finalErrMsg, true, checker);
                            }
                        });
                        notifyConfigFailed(finalErrMsg, true, checker);
                    }
                }
            });
            ThreadCache.getTaskThreadPool().execute(task);
        }

        private void handleConnectRouter() {
            // Parses the router security string; a null result or EAP counts as unsupported and
            // ends the run for good. Otherwise the BSSID of the network the phone is on at this
            // step is saved as the router BSSID. When WifiInfo gives none,
            // IpUtil.getLocalMacAddressFromIp is used instead.
            WifiMonitor.SecurityType type = NetworkMonitor.getInstance().getWifiMonitor().parseCapability(mParams.getRouterSecurityParams());
            if (type == null || WifiMonitor.SecurityType.SECURITY_TYPE_EAP == type) {
                DOFLogUtils.i("ap_config_info", "Router security type unsupported: " + mParams.getRouterSecurityParams() + "   " + type);
                MSmartErrorMessage errMsg = getErrMsg(12800,
                    12801, "Router security type unsupported", null);
                notifyConfigFailed(errMsg, false);
            } else {
                String routerBSSID = null;
                WifiInfo wifiInfo = NetworkMonitor.getInstance().getWifiMonitor().getConnectWifiInfo();
                if (wifiInfo != null) {
                    routerBSSID = wifiInfo.getBSSID();
                }
                if (TextUtils.isEmpty(routerBSSID)) {
                    routerBSSID = IpUtil.getLocalMacAddressFromIp();
                }
                // If the fallback is also empty, any BSSID the caller already put in the params is
                // left as it was.
                if (!TextUtils.isEmpty(routerBSSID)) {
                    mParams.setRouterBSSID(routerBSSID);
                }

                //记录路由器信息后，连接设备AP
                CfgStep step = new CfgStep(mCurStep.index + 1, 0,
                    MSmartDeviceConfigStep.CONNECT_DEVICE_AP);
                mWorkHandler.sendMessage(step.toMsg());
            }
        }

        private void handleConnectAP() {
            // A pattern SSID gives no exact name to join, so no connect task starts and the user
            // has to join a matching hotspot by hand. The run is parked at once with an error
            // built from 13056 and 13059, and with a ConnectWifiChecker that accepts any SSID
            // matching the pattern.
            if (mParams.getDeviceSSID().endsWith("xxxx")) {
                DOFLogUtils.i("ap_config_info", "device ap is endwith xxxx");
                final ConnectWifiChecker checker = new ConnectWifiChecker(mCurStep, mParams.getDeviceSSID());
                // The callback is set before parking, because the resume check may run at any
                // later time. On success the real hotspot name replaces the pattern in the params,
                // and discovery follows with two retries.
                checker.setCallback(new MSmartCallback() {
                    @Override
                    public void onComplete() {
                        DOFLogUtils.i("ap_config_info", "device ap handleConnectAP onComplete is success");
                        if (ConfigureState.STATE_RUNNING == mConfigureState) {
                            WifiInfo wifiInfo = NetworkMonitor.getInstance().getWifiMonitor().getConnectWifiInfo();
                            if (wifiInfo != null) {
                                mParams.setDeviceSSID(Utils.parseSSID(wifiInfo.getSSID()));
                            }
                            CfgStep step = new CfgStep(mCurStep.index + 1, 2,
                                MSmartDeviceConfigStep.FIND_DEVICE_IN_AP);
                            mWorkHandler.sendMessage(step.toMsg());
                        }
                    }

                    @Override
                    public void onError(MSmartErrorMessage errMsg) {
                        DOFLogUtils.e("ap_config_info", "device ap handleConnectAP onComplete is onError: " + errMsg.toString());
                        if (ConfigureState.STATE_RUNNING == mConfigureState) {
                            //连接设备AP超时
                            final MSmartErrorMessage error = new MSmartErrorMessage
                                (13056, "Connect device AP failed!", null);

                            notifyConfigFailed(error, true, checker);
                        }
                    }
                });
                MSmartErrorMessage error = getErrMsg(13056, 13059, "AP password wrong!", null);
                notifyConfigFailed(error, true, checker);
            } else {
                // For an exact name the hotspot is joined by ConnectWifiTask with the device
                // password, and unparseable or EAP security falls back to WEP. Success moves to
                // discovery with two retries.
                Bundle extraData = new Bundle();
                extraData.putString("password", mParams.getDevicePassword());
                WifiMonitor.SecurityType type = NetworkMonitor.getInstance().getWifiMonitor()
                    .parseCapability(mParams.getDeviceSecurityParams());
                if (type == null || WifiMonitor.SecurityType.SECURITY_TYPE_EAP == type) {
                    DOFLogUtils.i("ap_config_info", "Device security type unsupported: " + mParams
                        .getDeviceSecurityParams());
                    type = WifiMonitor.SecurityType.SECURITY_TYPE_WEP; //设备端只支持WEP类型
                }
                ConnectWifiTask task = new ConnectWifiTask(mContext, 20000,
                    mParams.getDeviceSSID(), type, extraData);
                task.setNeedReConnected(false);
                task.setCallback(new MSmartCallback() {
                    @Override
                    public void onComplete() {
                        if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null &&
                            mCurStep.stepName == MSmartDeviceConfigStep.CONNECT_DEVICE_AP) {
                            DOFLogUtils.i("ap_config_info", "Connect AP success");
                            CfgStep step = new CfgStep(mCurStep.index + 1, 2,
                                MSmartDeviceConfigStep.FIND_DEVICE_IN_AP);
                            mWorkHandler.sendMessage(step.toMsg());
                        }
                    }

                    @Override
                    public void onError(MSmartErrorMessage errMsg) {
                        // Every failure of the connect task parks the run in WAITING with a
                        // checker for the device SSID, so the user can join the hotspot by hand
                        // and resume. The task's error code only chooses the reported sub code.
                        // Example: code -1 reports 13056 with 13058, and an unlisted code reports
                        // plain 13056.
                        if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null &&
                            mCurStep.stepName == MSmartDeviceConfigStep.CONNECT_DEVICE_AP) {
                            final ConnectWifiChecker checker = new ConnectWifiChecker(mCurStep, mParams.getDeviceSSID());
                            checker.setCallback(new MSmartCallback() {
                                @Override
                                public void onComplete() {
                                    if (ConfigureState.STATE_RUNNING == mConfigureState) {
                                        WifiInfo wifiInfo = NetworkMonitor.getInstance().getWifiMonitor().getConnectWifiInfo();
                                        if (wifiInfo != null) {
                                            mParams.setDeviceSSID(Utils.parseSSID(wifiInfo.getSSID()));
                                        }
                                        CfgStep step = new CfgStep(mCurStep.index + 1, 2,
                                            MSmartDeviceConfigStep.FIND_DEVICE_IN_AP);
                                        mWorkHandler.sendMessage(step.toMsg());
                                    }
                                }

                                @Override
                                public void onError(MSmartErrorMessage errMsg) {
                                    if (ConfigureState.STATE_RUNNING == mConfigureState) {
                                        //连接设备AP超时
                                        final MSmartErrorMessage finalErrorMsg = new MSmartErrorMessage
                                            (13056, "Connect device AP failed!", null);
                                        notifyConfigFailed(finalErrorMsg, true, checker);
                                    }
                                }
                            });
                            if (-4 == errMsg.getErrorCode()) {
                                DOFLogUtils.e("ap_config_info", "Connect AP failed as password wrong!");
                                //密码错误，无需重试
                                final MSmartErrorMessage error = getErrMsg
                                    (13056, 13059, "AP password wrong!", null);
                                notifyConfigFailed(error, true, checker);
                            } else if (-1 == errMsg
                                .getErrorCode()) {
                                DOFLogUtils.e("ap_config_info", "Connect AP timeout!");
                                final MSmartErrorMessage error = getErrMsg
                                    (13056, 13058, "Connect device AP timeout!", null);
                                notifyConfigFailed(error, true, checker);
                            } else if (-3 == errMsg
                                .getErrorCode()) {
                                DOFLogUtils.e("ap_config_info", "Connect AP failed as wifi not enable!");
                                //无wifi
                                final MSmartErrorMessage error = getErrMsg
                                    (13056, 13057, "Wifi not enable!", null);
                                notifyConfigFailed(error, true, checker);
                            } else {
                                DOFLogUtils.e("ap_config_info", "Connect AP failed as net id is -1!");
                                //连接设备热点失败，用户可重试
                                final MSmartErrorMessage error = new MSmartErrorMessage
                                    (13056, "Connect device AP " +
                                        "failed!", null);
                                notifyConfigFailed(error, true, checker);
                            }
                        }
                    }
                });
                ThreadCache.getTaskThreadPool().execute(task);
            }
        }

        private void handleFindDeviceInAP() {
            // Discovery accepts only a scan result whose SSID equals the device SSID, ignoring
            // case. After a pattern match this is the real hotspot name.
            FindLanDeviceTask.DeviceFilter filter = new FindLanDeviceTask.DeviceFilter() {
                @Override
                public boolean accept(DeviceScanResult device) {
                    return mParams.getDeviceSSID().equalsIgnoreCase(device.getDeviceSSID());
                }
            };

            FindLanDeviceTask task = new FindLanDeviceTask(filter, 10000).setIsConfig(true);
            task.setCallback(new MSmartDataCallback<DeviceScanResult>() {
                @Override
                public void onError(MSmartErrorMessage errMsg) {
                    //停止监听
                    DeviceBroadcastManager.getInstance().stopListenReceivePort();

                    // A miss re-posts the same step while retries remain. A step entered with two
                    // retries therefore gets three searches before the run fails for good with
                    // 13312.
                    if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null &&
                        mCurStep.stepName == MSmartDeviceConfigStep.FIND_DEVICE_IN_AP) {
                        if (retryStep(mCurStep)) {
                            DOFLogUtils.e("ap_config_info", "Find device in AP timeout,retry it!" +
                                " errMsg: " + errMsg.toString());
                        } else {
                            final MSmartErrorMessage error = getErrMsg
                                (13312, "Find device in AP " +
                                    "timeout!", null);
                            notifyConfigFailed(error, false);
                        }
                    }
                }

                @Override
                public void onComplete(DeviceScanResult device) {
                    //停止监听
                    DeviceBroadcastManager.getInstance().stopListenReceivePort();

                    if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null &&
                        mCurStep.stepName == MSmartDeviceConfigStep.FIND_DEVICE_IN_AP) {
                        // The scan result is kept for the later steps. A zero device type byte
                        // leaves the type unset, so the basic-info query or router discovery can
                        // fill it in later.
                        mDeviceScanResult = device;
                        mDevice.setDeviceSN(device.getDeviceSN());
                        mDevice.setDeviceID(device.getDeviceID());
                        mDevice.setDeviceSSID(device.getDeviceSSID());
                        if (device.getDeviceType() != 0) {
                            mDevice.setDeviceType(Util.byteToHexString(device.getDeviceType()));
                        }
                        mDevice.setDeviceSubtype(Short.toString(device.getDeviceSubType()));

                        // The UDP version picks the handler for every later step. Both branches
                        // post CONNECT_DEVICE with two retries and keep the total at 12, so they
                        // differ only in which handler processes that message.
                        mConfigVersion = device.getUdpVersion();
                        //如果为第三代配网，则直接进入第三代配网流程
                        if (2 == mConfigVersion || 3 == mConfigVersion) {
                            DOFLogUtils.i("ap_config_info", "第三代配网流程==>Device ap configuration type is " +
                                "third generation!");
                            mNextStepHandler = new ThirdGenerationConfigStepHandler();
                            CfgStep step = new CfgStep(mCurStep.index + 1, 2, MSmartDeviceConfigStep.CONNECT_DEVICE);
                            mWorkHandler.sendMessage(step.toMsg());
                            mTotalStep = 12;
                        } else {
                            DOFLogUtils.i("ap_config_info", "第一代配网流程==>Device ap configuration type is normal!");
                            mNextStepHandler = new NormalConfigStepHandler();
                            CfgStep step = new CfgStep(mCurStep.index + 1, 2, MSmartDeviceConfigStep.CONNECT_DEVICE);
                            mWorkHandler.sendMessage(step.toMsg());
                            mTotalStep = 12;
                        }
                    }
                }
            });
            DOFLogUtils.i("config_device_model", "config_broadcast_info", "开始注册广播监听设备.");
            // Listening starts just before the task runs. Both callbacks stop it first, before
            // their state test, so the port is released even when the result is stale.
            DeviceBroadcastManager.getInstance().startListenReceivePort();
            ThreadCache.getTaskThreadPool().execute(task);
        }
    }

    private class ConnectWifiChecker extends ResumeConfigChecker {
        /**
         * Expected SSID as given, possibly a pattern ending in "xxxx"; it is compared with the
         * current connection in checkUserResult.
         */
        private final String mSSID;

        ConnectWifiChecker(CfgStep step, String SSID) {
            super(step);
            this.mSSID = SSID;
        }

        @Override
        public boolean checkUserResult() {
            //检查当前连接的Wi-Fi
            WifiInfo wifiInfo = NetworkMonitor.getInstance().getWifiMonitor().getConnectWifiInfo();
            // No connection, or a connection with an empty SSID, counts as not yet done.
            if (wifiInfo == null || TextUtils.isEmpty(wifiInfo.getSSID())) {
                return false;
            }
            String checkSSID = Utils.parseSSID(wifiInfo.getSSID()).toLowerCase();
            String expectSSID = Utils.parseSSID(mSSID).toLowerCase();
            DOFLogUtils.i("ap_config_info", "checkSSID: " + expectSSID);
            // Uses the same pattern rule as startConfigure: the prefix up to the last underscore,
            // compared case-insensitively. Example: expected "net_ac_xxxx" accepts "NET_AC_77f0",
            // because both sides are lower-cased before the test.
            if (expectSSID.endsWith("xxxx")) {
                return checkSSID.startsWith(expectSSID.substring(0, expectSSID.lastIndexOf("_") + 1));
            } else {
                return checkSSID.equals(expectSSID);
            }
        }
    }

    private abstract class ResumeConfigChecker {
        /**
         * Step the checker was made for; resumeConfigure compares it with mCurStep using
         * CfgStep.equals.
         */
        final CfgStep mStep;
        /**
         * Has to be set before check runs, because check uses it on the main thread without a null
         * test.
         */
        protected MSmartCallback mCallback;

        ResumeConfigChecker(CfgStep step) {
            this.mStep = step;
        }

        public CfgStep getStep() {
            return mStep;
        }

        /**
         * Runs checkUserResult on the calling thread, which is the task pool for resumes, then
         * posts the outcome to the main handler. onError always receives null, so the callbacks
         * build their own error messages.
         */
        public final void check() {
            if (checkUserResult()) {
                //检查成功
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onComplete();
                    }
                });
            } else {
                //检查失败
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onError(null);
                    }
                });
            }
        }

        public void setCallback(MSmartCallback callback) {
            this.mCallback = callback;
        }

        public abstract boolean checkUserResult();
    }

    private class ThirdGenerationConfigStepHandler implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // Switches on mCurStep, which CfgStepHandler set just before; step names not listed
            // here are consumed without action. Skipped steps still post their successor with
            // index + 1, so ACTIVE_DEVICE keeps index 12.
            switch (mCurStep.stepName) {
                case CONNECT_DEVICE:
                    //连接设备端socket
                    DeviceBroadcastManager.getInstance().stopScanDevice();
                    handleConnectDevice();
                    break;
                case WRITE_DEVICE_ID: {
                    //第三代配网跳过写设备ID步骤
                    CfgStep step = new CfgStep(mCurStep.index + 1, 0,
                        MSmartDeviceConfigStep.GET_DEVICE_BASIC_INFO);
                    mWorkHandler.sendMessage(step.toMsg());
                    break;
                }
                case GET_DEVICE_BASIC_INFO:
                    //获取设备版本信息
                    handleGetDevVersionInfo();
                    break;
                case WRITE_WIFI_CONFIGURATION:
                    //写wifi配置信息
                    handleWriteWifiCfg();
                    break;
                case SWITCH_STA: {
                    //跳过切换STA步骤
                    CfgStep step = new CfgStep(mCurStep.index + 1, 0,
                        MSmartDeviceConfigStep.RECONNECT_ROUTER);
                    mWorkHandler.sendMessage(step.toMsg());
                    break;
                }
                case RECONNECT_ROUTER:
                    //重新连接路由
                    handleReconnectRouter();
                    break;
                case FIND_DEVICE_IN_WAN:
                case FIND_DEVICE_IN_ROUTER:
                    // Device scanning is restarted for the router search, after being stopped when
                    // the socket connection began.
                    DeviceBroadcastManager.getInstance().startScanDevice();
                    handleFindDev();
                    break;
                case ACTIVE_DEVICE:
                    handleActiveDevice();
                    break;
            }
            return true;
        }

        private String getIp(int i) {
            try {
                String ipv4;
                StringBuilder sb = new StringBuilder();
                sb.append(i & 0xff).append('.');
                sb.append((i >> 8) & 0xff).append('.');
                sb.append((i >> 16) & 0xff).append('.');
                // The mask is applied after the shift, so the sign bits that >> brings in are
                // dropped and the top octet stays between 0 and 255.
                sb.append(i >> 24 & 0xff);
                ipv4 = sb.toString();
                return ipv4;
            } catch (Exception e) {
                e.printStackTrace();
                return String.valueOf(i);
            }
        }

        private void handleConnectDevice() {
            DOFLogUtils.i("ap_config_info", "连接设备");
            // If DevicePoolManager already holds a connected channel for this SN, it is reused and
            // the connect step ends at once. Otherwise a new channel is created, and its listener
            // either moves on or retries.
            DeviceChannel channel = DevicePoolManager.getInstance().getDeviceChannelBySN(mDevice.getDeviceSN());
            if (channel != null && channel.isConnected()) {
                DOFLogUtils.i("ap_config_info", "The device channel has connected ,reuse it !!!");
                mLanDeviceChannel = channel;
                CfgStep step = new CfgStep(mCurStep.index + 1, 0, MSmartDeviceConfigStep.WRITE_DEVICE_ID);
                mWorkHandler.sendMessage(step.toMsg());
            } else {
                channel = new DeviceChannel(mDevice.getDeviceSN(), mDevice.getDeviceID());
                // The listener acts only for the CONNECT_DEVICE step of a running config, and it
                // removes itself after handling an outcome, so a later reconnect of the same
                // channel does not post steps again.
                channel.registerDeviceChannelListener(new DeviceChannel.LanDeviceChannelListener() {
                    @Override
                    public void onConnected(final DeviceChannel channel) {
                        if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null &&
                            mCurStep.stepName == MSmartDeviceConfigStep.CONNECT_DEVICE) {
                            DOFLogUtils.i("ap_config_info", "Connect device success!");
                            mLanDeviceChannel = channel;
                            mLanDeviceChannel.removeDeviceChannelListener(this);

                            CfgStep step = new CfgStep(mCurStep.index + 1, 0, MSmartDeviceConfigStep.WRITE_DEVICE_ID);
                            mWorkHandler.sendMessage(step.toMsg());
                        }
                    }

                    @Override
                    public void onDisconnected(DeviceChannel channel) {

                    }

                    @Override
                    public void onConnectFailed(DeviceChannel channel, int errCode) {
                        if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null &&
                            mCurStep.stepName == MSmartDeviceConfigStep.CONNECT_DEVICE) {
                            channel.removeDeviceChannelListener(this);
                            // A failure repeats the whole connect step while retries remain, two
                            // when coming from discovery. After that, -2 reports sub code 13569
                            // and any other code reports plain 13568.
                            if (retryStep(mCurStep)) {
                                DOFLogUtils.i("ap_config_info", "Connect device failed,retry it!");
                            } else if (-2 == errCode) {
                                DOFLogUtils.i("ap_config_info", "Connect device exception!");
                                final MSmartErrorMessage error = getErrMsg(13568,
                                    13569,
                                    "Device connect exception!", null);
                                notifyConfigFailed(error, false);
                            } else {
                                DOFLogUtils.i("ap_config_info", "Connect device failed!");
                                final MSmartErrorMessage error = getErrMsg(13568,
                                    "Device connect failed!", null);
                                notifyConfigFailed(error, false);
                            }
                        }
                    }
                });
                // The listener is registered before updateIpAndPort receives the discovered
                // address and port, so it is in place for the outcome.
                channel.updateIpAndPort(mDeviceScanResult.getDeviceIP(), mDeviceScanResult.getDevicePort());
            }
        }

        private void handleGetDevVersionInfo() {
            DOFLogUtils.i("ap_config_info", "获取设备软件版本信息");
            // The version query is optional. A reply with a datagram, a transport failure and a
            // missing channel each move on to WRITE_WIFI_CONFIGURATION with no retries; only the
            // recorded version differs.
            if (mLanDeviceChannel != null && mLanDeviceChannel.isConnected()) {
                DeviceVersionRequest requestData = new DeviceVersionRequest();
                TransportRequest request = new TransportRequest(mLanDeviceChannel.getDeviceID(),
                    (short) 135, (short) -32633,
                    WifiDatagram.createMessageID(), requestData.toBytes());
                request.setNeedResponse(true);
                mTransportHelper.transportData(mLanDeviceChannel, request,
                    new DefaultDataResolver<>(DeviceVersionResult.class),
                    new TransportCallback<DeviceVersionResult>() {
                        @Override
                        protected void onResponseSuccess(TransportResponse<DeviceVersionResult>
                                                             response) {
                            //如果当前状态不为配网状态，则丢弃数据
                            if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null
                                && mCurStep.stepName == MSmartDeviceConfigStep.GET_DEVICE_BASIC_INFO
                                && response.getWifiDatagram() != null) {
                                byte[] body = response.getWifiDatagram().getBody();
                                // Only a body longer than six bytes yields a version, read from
                                // its first six bytes as hex. A shorter body leaves the value that
                                // startConfigure reset.
                                if (body != null && body.length > 6) {
                                    byte[] modelVersion = Arrays.copyOfRange(response.getWifiDatagram().getBody(), 0, 6);
                                    mDeviceVersion = Util.bytesToHexString(modelVersion);
                                    DOFLogUtils.i("ap_config_info", String.format("Get device model version info success, " +
                                        "device model version: %s ", mDeviceVersion));
                                }
                                CfgStep step = new CfgStep(mCurStep.index + 1, 0,
                                    MSmartDeviceConfigStep.WRITE_WIFI_CONFIGURATION);
                                mWorkHandler.sendMessage(step.toMsg());
                            }
                        }

                        @Override
                        protected void onResponseFailure(int errorCode, String s, Bundle extra) {
                            //如果当前状态不为配网状态，则丢弃数据
                            if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null
                                && mCurStep.stepName == MSmartDeviceConfigStep.GET_DEVICE_BASIC_INFO) {
                                DOFLogUtils.e("ap_config_info", String.format("Get device version info failed," +
                                    "errMessage: %s ", s));
                                CfgStep step = new CfgStep(mCurStep.index + 1, 0,
                                    MSmartDeviceConfigStep.WRITE_WIFI_CONFIGURATION);
                                mWorkHandler.sendMessage(step.toMsg());
                            }
                        }
                    });
            } else {
                CfgStep step = new CfgStep(mCurStep.index + 1, 0,
                    MSmartDeviceConfigStep.WRITE_WIFI_CONFIGURATION);
                mWorkHandler.sendMessage(step.toMsg());
            }
        }

        private void handleWriteWifiCfg() {
            // Checks the channel first. With retries left it spends one, and retryConnectDevice
            // re-posts this same step whether or not the reconnect works. With none left, the run
            // fails with 14592 and 14596.
            if (mLanDeviceChannel == null || !mLanDeviceChannel.isConnected()) {
                //如果需要重试，则重试
                if (mCurStep.retryCount > 0) {
                    mCurStep.retryCount--;
                    retryConnectDevice(mCurStep);
                    DOFLogUtils.e("ap_config_info", "Write wifi configuration failed as socket disconnected,retry connect device!");
                } else {
                    DOFLogUtils.e("ap_config_info", "Write wifi configuration failed as socket disconnected!");
                    MSmartErrorMessage errMsg = getErrMsg(14592,
                        14596, "Device disconnect!", null);
                    notifyConfigFailed(errMsg, false);
                }
                return;
            }

            // The channel number comes from the router frequency in the params. Extra-channel mode
            // is used only when the device both enables it and supports it.
            int channel = ChannelUtil.getChannelByFrequency(mParams.getFrequency());
            boolean isUseExtraChannel = mDeviceScanResult.isEnableExtra() && mDeviceScanResult.isSupportExtraChannel();

            DOFLogUtils.i("ap_config_info", "写WIFI配置参数 Ap config,Tcp write wifi configuration,The channel:" + channel + " ,The freq:" + mParams.getFrequency());
            WifiConfigRequest request = null;
            // UDP version 3 gets the extended request, which adds the check flag, country code,
            // time zone and country channel list. Its constructor may reject these values with
            // IllegalArgumentException, which ends the run with that message under 14592. Other
            // versions get the basic request.
            if (mDeviceScanResult.getUdpVersion() == 3) {
                try {
                    request = new WifiConfigRequest(mParams.getRouterSSID(), mParams.getRouterPassword(), mParams.getRouterBSSID(), mParams.getRandomCodeArray(), channel, isUseExtraChannel,
                        mParams.mNeedCheck, mParams.mCountryCode, mParams.mTimeZone, mParams.mCountryChannelList.length, mParams.getCountryChannelListBytes());
                } catch (IllegalArgumentException e) {
                    MSmartErrorMessage errMsg = getErrMsg(14592, e.getMessage(), null);
                    notifyConfigFailed(errMsg, false);
                    return;
                }
            } else {
                request = new WifiConfigRequest(mParams.getRouterSSID(), mParams.getRouterPassword(), mParams.getRouterBSSID(), mParams.getRandomCodeArray(), channel, isUseExtraChannel);
            }

            TransportRequest<WifiConfigResult> transportRequest = new TransportRequest<>
                (mLanDeviceChannel.getDeviceID(),
                    (short) 112, (short) -32656,
                    WifiDatagram.createMessageID(), request.toBytes());
            transportRequest.setNeedResponse(true);
            mTransportHelper.transportData(mLanDeviceChannel, transportRequest,
                new DefaultDataResolver<>(WifiConfigResult.class),
                new TransportCallback<WifiConfigResult>() {
                    @Override
                    protected void onResponseSuccess(TransportResponse<WifiConfigResult>
                                                         response) {
                        //如果配网还未结束，则进入下一步
                        if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null &&
                            mCurStep.stepName == MSmartDeviceConfigStep.WRITE_WIFI_CONFIGURATION) {
                            // A reply with error code 0 moves on to SWITCH_STA. Any other code
                            // ends the run, since this step has no retry.
                            if (response.getResult().getErrorCode() == 0) {
                                DOFLogUtils.i("ap_config_info", "Write wifi configuration success!");
                                CfgStep step = new CfgStep(mCurStep.index + 1, 0,
                                    MSmartDeviceConfigStep.SWITCH_STA);
                                mWorkHandler.sendMessage(step.toMsg());
                            } else {
                                final MSmartErrorMessage error = getErrMsg
                                    (14592,
                                        "Write wifi configuration return error", null);
                                notifyConfigFailed(error, false);
                            }
                        }
                    }

                    @Override
                    protected void onResponseFailure(int errorCode, final String errMessage, Bundle
                        extra) {
                        //如果配网还未结束，则处理错误
                        if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null &&
                            mCurStep.stepName == MSmartDeviceConfigStep.WRITE_WIFI_CONFIGURATION) {
                            // Following its log, -104 is treated as a dropped socket and still
                            // leads to SWITCH_STA. The other codes end the run: -102 with 14594,
                            // -103 with 14595, -100 with 14593, anything else with plain 14592.
                            if (-104 == errorCode) {
                                DOFLogUtils.i("ap_config_info", "Write wifi configuration failed as socket " +
                                    "disconnected,but should still run next step!");
                                CfgStep step = new CfgStep(mCurStep.index + 1, 0,
                                    MSmartDeviceConfigStep.SWITCH_STA);
                                mWorkHandler.sendMessage(step.toMsg());
                            } else if (-102 == errorCode) {
                                DOFLogUtils.e("ap_config_info", "Write wifi configuration timeout");
                                final MSmartErrorMessage error = getErrMsg
                                    (14592,
                                        14594,
                                        errMessage, null);
                                notifyConfigFailed(error, false);
                            } else if (-103 == errorCode) {
                                DOFLogUtils.e("ap_config_info", "Write wifi configuration failed as can not " +
                                    "resolve response");
                                final MSmartErrorMessage error = getErrMsg
                                    (14592,
                                        14595,
                                        errMessage, null);
                                notifyConfigFailed(error, false);
                            } else if (-100 ==
                                errorCode) {
                                DOFLogUtils.e("ap_config_info", "Write wifi configuration failed as interrupted");
                                final MSmartErrorMessage error = getErrMsg
                                    (14592,
                                        14593,
                                        errMessage, null);
                                notifyConfigFailed(error, false);
                            } else {
                                DOFLogUtils.e("ap_config_info", "Write wifi configuration failed!");
                                final MSmartErrorMessage error = getErrMsg
                                    (14592,
                                        errMessage, null);
                                notifyConfigFailed(error, false);
                            }
                        }
                    }
                });
        }

        private void handleReconnectRouter() {
            // Closes the LAN channel first, so the channel must be non-null here, then rejoins the
            // router with its password. Unsupported router security ends the run with 14848 and
            // 14849.
            mLanDeviceChannel.close();
            Bundle extraData = new Bundle();
            extraData.putString("password", mParams.getRouterPassword());
            WifiMonitor.SecurityType type = NetworkMonitor.getInstance().getWifiMonitor()
                .parseCapability(mParams.getRouterSecurityParams());
            if (type == null || WifiMonitor.SecurityType.SECURITY_TYPE_EAP == type) {
                DOFLogUtils.i("ap_config_info", "Router security type unsupported: " + mParams
                    .getRouterSecurityParams());

                final MSmartErrorMessage errMsg = getErrMsg(14848,
                    14849, "Router security type unsupported", null);
                notifyConfigFailed(errMsg, false);
            } else {
                DOFLogUtils.i("ap_config_info", "重新连接路由器");
                ConnectWifiTask task = new ConnectWifiTask(mContext,
                    20000, mParams.getRouterSSID(), type, extraData);
                // The task is told to release its Wi-Fi connection only when both the device's API
                // level and the host app's targetSdkVersion are Q or later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (APSmartSDK.getInstance().getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
                        DOFLogUtils.i("ap_config_info", "释放Wi-Fi连接");
                        task.setReleaseWifiConnect(true);
                    }
                }
                task.setNeedReConnected(false);
                task.setCallback(new MSmartCallback() {
                    @Override
                    public void onComplete() {
                        if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null &&
                            mCurStep.stepName == MSmartDeviceConfigStep.RECONNECT_ROUTER) {
                            DOFLogUtils.i("ap_config_info", "Reconnect router success");
                            // Success moves on to router discovery with two retries. A failure is
                            // not reported directly but goes through checkNetwork first.
                            CfgStep step = new CfgStep(mCurStep.index + 1, 2,
                                MSmartDeviceConfigStep.FIND_DEVICE_IN_ROUTER);
                            mWorkHandler.sendMessage(step.toMsg());
                        }
                    }

                    @Override
                    public void onError(MSmartErrorMessage errMsg) {
                        if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null &&
                            mCurStep.stepName == MSmartDeviceConfigStep.RECONNECT_ROUTER) {
                            checkNetwork(errMsg);
                        }
                    }
                });
                ThreadCache.getTaskThreadPool().execute(task);
            }
        }

        private void checkNetwork(MSmartErrorMessage errMsg) {
            // Runs CheckNetworkAvalibleTask on a new plain thread with the device SN and the
            // random code. If the check passes, the run continues to router discovery with two
            // retries despite the connect error. If it fails, the run is parked in WAITING with a
            // checker for the router SSID, and the connect error picks the sub code: -4 gives
            // 14850, -1 gives 14852, -3 gives 14851, anything else plain 14848.
            DOFLogUtils.i("ap_config_info", "检查网络是否正常");
            checkNetworkAvalibleTask = new CheckNetworkAvalibleTask(mDevice.getDeviceSN(), mParams.getRandomCodeStr());
            checkNetworkAvalibleTask.setCallback(new CheckNetworkAvalibleTask.ICheckResult() {
                @Override
                public void onFinish(boolean checkSuccess) {
                    // Both branches apply the same RECONNECT_ROUTER state test.
                    if (checkSuccess) {
                        if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null &&
                            mCurStep.stepName == MSmartDeviceConfigStep.RECONNECT_ROUTER) {
                            CfgStep step = new CfgStep(mCurStep.index + 1, 2,
                                MSmartDeviceConfigStep.FIND_DEVICE_IN_ROUTER);
                            mWorkHandler.sendMessage(step.toMsg());
                        }
                    } else {
                        if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null &&
                            mCurStep.stepName == MSmartDeviceConfigStep.RECONNECT_ROUTER) {
                            final ConnectWifiChecker checker = new ConnectWifiChecker(mCurStep,
                                mParams.getRouterSSID());
                            // On resume, having joined the router SSID by hand lets the run
                            // continue with discovery. If it is still not joined, the run is
                            // parked again with 14848 and the same checker.
                            checker.setCallback(new MSmartCallback() {
                                @Override
                                public void onComplete() {
                                    CfgStep step = new CfgStep(mCurStep.index + 1, 2,
                                        MSmartDeviceConfigStep.FIND_DEVICE_IN_ROUTER);
                                    mWorkHandler.sendMessage(step.toMsg());
                                }

                                @Override
                                public void onError(MSmartErrorMessage errMsg) {
                                    final MSmartErrorMessage finalErrMsg = new
                                        MSmartErrorMessage(14848,
                                        "Reconnect router failed!", null);
                                    notifyConfigFailed(finalErrMsg, true, checker);
                                }
                            });

                            if (-4 == errMsg.getErrorCode()) {
                                DOFLogUtils.i("ap_config_info", "Reconnect router failed as password wrong!");

                                //密码错误，无需重试
                                final MSmartErrorMessage error = getErrMsg
                                    (14848,
                                        14850,
                                        "Router password wrong!", null);
                                notifyConfigFailed(error, true, checker);
                            } else if (-1 == errMsg.getErrorCode()) {
                                DOFLogUtils.i("ap_config_info", "Reconnect router timeout!");
                                final MSmartErrorMessage error = getErrMsg
                                    (14848,
                                        14852,
                                        "Reconnect router timeout!", null);
                                notifyConfigFailed(error, true, checker);
                            } else if (-3 == errMsg.getErrorCode()) {
                                DOFLogUtils.i("ap_config_info", "Reconnect router failed as wifi not " +
                                    "enable!");
                                //无wifi
                                final MSmartErrorMessage error = getErrMsg
                                    (14848,
                                        14851,
                                        "Wifi not enable!", null);
                                notifyConfigFailed(error, true, checker);
                            } else {
                                DOFLogUtils.i("ap_config_info", "Reconnect router failed as net id is -1!");
                                //重连路由器失败，用户可重试
                                final MSmartErrorMessage finalErrMsg = new
                                    MSmartErrorMessage(14848,
                                    "Reconnect router failed!", null);
                                notifyConfigFailed(finalErrMsg, true, checker);
                            }
                        }
                    }
                }
            });
            new Thread(checkNetworkAvalibleTask).start();
        }

        private void handleFindDev() {
            // Result callback for router or WAN discovery in the third-generation run. Both the
            // found and the missed path close the broadcast receive port before their state test.
            final MSmartDataCallback<Device> callback = new MSmartDataCallback<Device>() {
                @Override
                public void onComplete(Device device) {
                    //停止监听
                    DeviceBroadcastManager.getInstance().stopListenReceivePort();
                    if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null &&
                        mCurStep.stepName == MSmartDeviceConfigStep.FIND_DEVICE_IN_ROUTER) {
                        DOFLogUtils.i("ap_config_info", "Find device in router or wan success");
                        // Merges the found device into mDevice. The ID is taken only if non-empty,
                        // and the SN always. Type and subtype are taken only when still missing
                        // and the found value is not "0x00" or "0". The protocol version is taken
                        // when present.
                        if (!TextUtils.isEmpty(device.getDeviceID())) {
                            mDevice.setDeviceID(device.getDeviceID());
                        }
                        mDevice.setDeviceSN(device.getDeviceSN());
                        if (TextUtils.isEmpty(mDevice.getDeviceType()) &&
                            !TextUtils.isEmpty(device.getDeviceType()) &&
                            !device.getDeviceType().equalsIgnoreCase("0x00")) {
                            mDevice.setDeviceType(device.getDeviceType());
                        }
                        if (TextUtils.isEmpty(mDevice.getDeviceSubtype()) && !TextUtils.isEmpty
                            (device.getDeviceSubtype()) && !device.getDeviceSubtype().equals("0")) {
                            mDevice.setDeviceSubtype(device.getDeviceSubtype());
                        }

                        if (!TextUtils.isEmpty(device.getDeviceProtocolVersion())) {
                            mDevice.setDeviceProtocolVersion(device.getDeviceProtocolVersion());
                        }
                        // The display name is built from the type name stored for this type, or an
                        // empty string when none is stored, together with the SN and the SSID.
                        DeviceTypeName deviceTypeName = mDeviceTypeNameDao.query(mDevice.getDeviceType());
                        String deviceTypeNameStr = "";
                        if (deviceTypeName != null) {
                            deviceTypeNameStr = deviceTypeName.getDeviceTypeName();
                        }
                        mDevice.setDeviceName(Utils.createDeviceName(deviceTypeNameStr,
                            mDevice.getDeviceSN(), mDevice.getDeviceSSID()));
                        mDevice.setDeviceDescription("");
                        DOFLogUtils.i("ap_config_info", "路由中发现设备信息：" + mDevice.toString());

                        //更新配网信息
                        SstInitManager.getInstance().initWifiInfo(mParams.getRouterSSID(), mParams
                            .getRouterPassword());

                        CfgStep step = new CfgStep(mCurStep.index + 1, 0,
                            MSmartDeviceConfigStep.ACTIVE_DEVICE);
                        mWorkHandler.sendMessage(step.toMsg());
                    }
                }

                @Override
                public void onError(MSmartErrorMessage errMsg) {
                    //停止监听
                    DeviceBroadcastManager.getInstance().stopListenReceivePort();
                    if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null &&
                        mCurStep.stepName == MSmartDeviceConfigStep.FIND_DEVICE_IN_ROUTER) {
                        // A miss retries while the step has retries left, two when coming from the
                        // router reconnect or the network check; after that the run fails with
                        // 15104.
                        if (retryStep(mCurStep)) {
                            DOFLogUtils.i("ap_config_info", "Find device in router failed,retry it!");
                        } else {
                            final MSmartErrorMessage error = getErrMsg
                                (15104,
                                    "Find device in router timeout!", null);
                            notifyConfigFailed(error, false);
                        }
                    }
                }
            };
            int timeout = 60000; // 60秒
            FindLanAndWanDeviceTask task = new FindLanAndWanDeviceTask(mDevice.getDeviceSN(),
                mDevice.getDeviceSSID(), mParams.getRandomCodeStr(), timeout);
            task.setCallback(callback);
            ThreadCache.getTaskThreadPool().execute(task);
        }

        private void handleActiveDevice() {
            //通知上层激活
            ThreadCache.getWorkerThread().execute(new Runnable() {
                @Override
                public void run() {
                    //执行激活
                    if (ConfigureState.STATE_RUNNING == mConfigureState) {
                        // Binding dispatches event 16386 carrying the device and, when given, the
                        // family ID and tsn; a device name from the caller replaces the generated
                        // one. dispatchInternalEvent returns its outcome directly, so the state
                        // and step are checked again afterwards in case a stop happened meanwhile.
                        MSmartEvent event = new MSmartEvent(16386,
                            "Bind Device");
                        final Bundle extraData = new Bundle();
                        if (!TextUtils.isEmpty(mParams.getDeviceName())) {
                            mDevice.setDeviceName(mParams.getDeviceName());
                        }
                        extraData.putSerializable("device", mDevice);
                        if (!TextUtils.isEmpty(mParams.getFamilyID())) {
                            extraData.putString("familyID", mParams.getFamilyID());
                        }
                        if (!TextUtils.isEmpty(mParams.getTsn())) {
                            extraData.putString("tsn", mParams.getTsn());
                        }
                        event.setExtraData(extraData);
                        MSmartErrorMessage error = MSmartEventCenter.getInstance().dispatchInternalEvent
                            (event);

                        if (ConfigureState.STATE_RUNNING != mConfigureState || mCurStep == null ||
                            mCurStep.stepName != MSmartDeviceConfigStep.ACTIVE_DEVICE) {
                            return;
                        }

                        // A null result or error code 0 counts as success, and a device in the
                        // result's extras supplies the final ID. A LAN scan then starts and the
                        // run completes. Any other result leads to one more dispatch of the same
                        // event; only a second failure ends the run, reporting that second error.
                        if (error == null || error.getErrorCode() == 0) {
                            if (error != null && error.getExtras() != null && error.getExtras().containsKey("device")) {
                                Device activeDevice = (Device) error.getExtras().getSerializable("device");
                                if (activeDevice != null) {
                                    mDevice.setDeviceID(activeDevice.getDeviceID());
                                }
                            }
                            //激活成功

                            //帮助用户上线
                            ScanLanDeviceTask task = new ScanLanDeviceTask(null, 5000);
                            ThreadCache.getWorkerThread().execute(task);

                            //通知配网完成
                            notifyConfigComplete();
                        } else {
                            //再次执行激活
                            MSmartErrorMessage newError = MSmartEventCenter.getInstance()
                                .dispatchInternalEvent(event);
                            if (ConfigureState.STATE_RUNNING != mConfigureState || mCurStep == null ||
                                mCurStep.stepName != MSmartDeviceConfigStep.ACTIVE_DEVICE) {
                                return;
                            }

                            if (newError == null || newError.getErrorCode() == 0) {
                                if (newError != null && newError.getExtras() != null && newError.getExtras().containsKey("device")) {
                                    Device activeDevice = (Device) newError.getExtras().getSerializable("device");
                                    if (activeDevice != null) {
                                        mDevice.setDeviceID(activeDevice.getDeviceID());
                                    }
                                }
                                //激活成功

                                //帮助用户上线
                                ScanLanDeviceTask task = new ScanLanDeviceTask(null, 5000);
                                ThreadCache.getWorkerThread().execute(task);

                                //通知配网完成
                                notifyConfigComplete();
                            } else {
                                notifyConfigFailed(newError, false);
                            }
                        }
                    }
                }
            });
        }

        private void retryConnectDevice(final CfgStep nextStep) {
            // Re-posts nextStep at once when the channel is already up. Otherwise it attaches a
            // one-shot listener and gives the discovered address to the existing channel, which
            // must be non-null here. Either outcome re-posts nextStep, so the step handler decides
            // again whether the socket is usable and spends its own retries.
            if (mLanDeviceChannel != null && mLanDeviceChannel.isConnected()) {
                mWorkHandler.sendMessage(nextStep.toMsg());
                return;
            }

            DeviceChannel.LanDeviceChannelListener listener = new DeviceChannel.LanDeviceChannelListener() {
                @Override
                public void onConnected(DeviceChannel channel) {
                    // No state test is done here: if the run ended meanwhile, CfgStepHandler drops
                    // the re-posted step.
                    mLanDeviceChannel = channel;
                    mLanDeviceChannel.removeDeviceChannelListener(this);
                    mWorkHandler.sendMessage(nextStep.toMsg());
                }

                @Override
                public void onDisconnected(DeviceChannel channel) {

                }

                @Override
                public void onConnectFailed(DeviceChannel channel, int errCode) {
                    channel.removeDeviceChannelListener(this);
                    mWorkHandler.sendMessage(nextStep.toMsg());
                }
            };
            mLanDeviceChannel.registerDeviceChannelListener(listener);
            mLanDeviceChannel.updateIpAndPort(mDeviceScanResult.getDeviceIP(), mDeviceScanResult.getDevicePort());
        }
    }

    private class NormalConfigStepHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // Handles the steps after discovery, from CONNECT_DEVICE to ACTIVE_DEVICE. Each
            // request step first checks the LAN channel; with retries left it reconnects and runs
            // itself again.
            DOFLogUtils.i("ap_config_info", "====>" + mCurStep.stepName);
            switch (mCurStep.stepName) {
                case CONNECT_DEVICE:
                    //连接设备端socket
                    handleConnectDevice();
                    break;
                case WRITE_DEVICE_ID:
                    //写设备ID
                    handleWriteDevID();
                    break;
                case GET_DEVICE_BASIC_INFO:
                    //获取设备基本信息
                    handleGetDevBasicInfo();
                    break;
                case WRITE_WIFI_CONFIGURATION:
                    //写wifi配置信息
                    handleWriteWifiCfg();
                    break;
                case SWITCH_STA:
                    //切换设备Wi-Fi模块模式
                    handleSwitchApToSta();
                    break;
                case RECONNECT_ROUTER:
                    //重新连接路由
                    handleReconnectRouter();
                    break;
                case FIND_DEVICE_IN_ROUTER:
                    //在路由器中帮助用户上线
                    handleFindDevInRouter();
                    break;
                case ACTIVE_DEVICE:
                    //通知上层激活
                    handleActiveDevice();
                    break;
            }
            return true;
        }

        private void handleConnectDevice() {
            // Always opens a new channel to the discovered address; unlike the third-generation
            // path, it does not look in DevicePoolManager and does not stop device scanning.
            // Success goes to WRITE_DEVICE_ID with two retries. Failures repeat the connect step,
            // then map -2 to 13569 and anything else to plain 13824's sibling code, plain 13568.
            DeviceChannel channel = new DeviceChannel(mDevice.getDeviceSN(), mDevice.getDeviceID());
            channel.registerDeviceChannelListener(new DeviceChannel.LanDeviceChannelListener() {
                @Override
                public void onConnected(final DeviceChannel channel) {
                    if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null &&
                        mCurStep.stepName == MSmartDeviceConfigStep.CONNECT_DEVICE) {
                        DOFLogUtils.i("ap_config_info", "Connect device success!");
                        mLanDeviceChannel = channel;
                        mLanDeviceChannel.removeDeviceChannelListener(this);

                        CfgStep step = new CfgStep(mCurStep.index + 1, 2, MSmartDeviceConfigStep
                            .WRITE_DEVICE_ID);
                        mWorkHandler.sendMessage(step.toMsg());
                    }
                }

                @Override
                public void onDisconnected(DeviceChannel channel) {

                }

                @Override
                public void onConnectFailed(DeviceChannel channel, int errCode) {
                    if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null &&
                        mCurStep.stepName == MSmartDeviceConfigStep.CONNECT_DEVICE) {
                        channel.removeDeviceChannelListener(this);
                        if (retryStep(mCurStep)) {
                            DOFLogUtils.e("ap_config_info", "Connect device failed,retry it!");
                        } else if (-2 == errCode) {
                            DOFLogUtils.e("ap_config_info", "Connect device exception!");
                            final MSmartErrorMessage error = getErrMsg
                                (13568,
                                    13569,
                                    "Device connect exception!", null);
                            notifyConfigFailed(error, false);
                        } else {
                            DOFLogUtils.e("ap_config_info", "Connect device failed!");
                            final MSmartErrorMessage error = getErrMsg
                                (13568,
                                    "Device connect failed!", null);
                            notifyConfigFailed(error, false);
                        }
                    }
                }
            });
            channel.updateIpAndPort(mDeviceScanResult.getDeviceIP(),
                mDeviceScanResult.getDevicePort());
        }

        private void handleWriteDevID() {
            // 如果设备ID为默认ID或者为0，则需要写入设备ID
            String oldDeviceId = Utils.createDeviceID(null, null);
            // The default ID is whatever Utils.createDeviceID returns for no SN and no type. The
            // comparison dereferences mDevice's ID, which AP discovery set from the scan result.
            boolean needWriteDeviceId = oldDeviceId.equals(mDevice.getDeviceID()) || mDevice.getDeviceID().equals("0");
            if (!needWriteDeviceId) {
                DOFLogUtils.i("ap_config_info", "No need to write device: " + mDevice.getDeviceID());
                CfgStep step = new CfgStep(mCurStep.index + 1, 2,
                    MSmartDeviceConfigStep.GET_DEVICE_BASIC_INFO);
                mWorkHandler.sendMessage(step.toMsg());
            } else {
                // Uses the same reconnect rule as the other request steps: a retry is spent and
                // retryConnectDevice re-posts this step; with none left, the run fails with 13824
                // and 13828.
                if (mLanDeviceChannel == null || !mLanDeviceChannel.isConnected()) {
                    //如果需要重试，则重试
                    if (mCurStep.retryCount > 0) {
                        mCurStep.retryCount--;
                        retryConnectDevice(mCurStep);
                        DOFLogUtils.e("ap_config_info", "Write device id failed as socket disconnect,retry connect it!");
                    } else {
                        DOFLogUtils.e("ap_config_info", "Write device id failed as socket disconnected!");
                        MSmartErrorMessage errMsg = getErrMsg(13824,
                            13828, "Device disconnected", null);
                        notifyConfigFailed(errMsg, false);
                    }
                    return;
                }

                // The new ID is derived by Utils.createDeviceID from the SN and device type, and
                // sent together with the SN.
                WriteDeviceIDRequest requestData = new WriteDeviceIDRequest(mDevice.getDeviceSN(), Utils.createDeviceID(mDevice.getDeviceSN(), mDevice.getDeviceType()));
                TransportRequest request = new TransportRequest(mLanDeviceChannel.getDeviceID(),
                    (short) 67, (short) -32701, WifiDatagram
                    .createMessageID(), requestData.toBytes());
                request.setNeedResponse(true);
                mTransportHelper.transportData(mLanDeviceChannel, request,
                    new DefaultDataResolver<>(WriteDeviceIDResult.class),
                    new TransportCallback<WriteDeviceIDResult>() {
                        @Override
                        protected void onResponseSuccess(TransportResponse<WriteDeviceIDResult> response) {
                            //如果配网还未结束，则进入下一步
                            if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null &&
                                mCurStep.stepName == MSmartDeviceConfigStep.WRITE_DEVICE_ID) {
                                // The ID in the device's reply, not the requested one, becomes the
                                // final ID for both mDevice and the channel. Only a 12-character
                                // reply is passed through Util.hexToDecString; other lengths are
                                // stored as received.
                                String deviceId = response.getResult().getDeviceID();
                                DOFLogUtils.i("ap_config_info", "Write device id success: " + deviceId);
                                //12位的十六进制设备ID转为十进制
                                if (deviceId.length() == 12) {
                                    deviceId = Util.hexToDecString(deviceId);
                                }
                                mDevice.setDeviceID(deviceId);
                                mLanDeviceChannel.setDeviceID(deviceId);
                                CfgStep step = new CfgStep(mCurStep.index + 1, 2, MSmartDeviceConfigStep.GET_DEVICE_BASIC_INFO);
                                mWorkHandler.sendMessage(step.toMsg());
                            }
                        }

                        @Override
                        protected void onResponseFailure(int errorCode, final String errMessage, Bundle extra) {
                            if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null &&
                                mCurStep.stepName == MSmartDeviceConfigStep.WRITE_DEVICE_ID) {
                                // A -104 with retries left uses one and reconnects; once
                                // they are used up, the later -104 branch fails the step.
                                if (-104 == errorCode && mCurStep.index > 0 && mCurStep.retryCount > 0) {
                                    mCurStep.retryCount--;
                                    retryConnectDevice(mCurStep);
                                    DOFLogUtils.e("ap_config_info", "Write device id failed as socket disconnect,retry connect it!");
                                } else if (-102 == errorCode) {
                                    DOFLogUtils.e("ap_config_info", "Write device id timeout");
                                    final MSmartErrorMessage error = getErrMsg(13824,
                                        13826, errMessage, null);
                                    notifyConfigFailed(error, false);
                                } else if (-103 == errorCode) {
                                    DOFLogUtils.e("ap_config_info", "Write device id failed as can not resolve response");
                                    final MSmartErrorMessage error = getErrMsg(13824,
                                        13827, errMessage, null);
                                    notifyConfigFailed(error, false);
                                } else if (-100 == errorCode) {
                                    DOFLogUtils.e("ap_config_info", "Write device id failed as interrupted");
                                    final MSmartErrorMessage error = getErrMsg(13824,
                                        13825, errMessage, null);
                                    notifyConfigFailed(error, false);
                                } else if (-104 == errorCode) {
                                    DOFLogUtils.e("ap_config_info", "Write device id failed as socket disconnected!");
                                    final MSmartErrorMessage error = getErrMsg(13824,
                                        13828, errMessage, null);
                                    notifyConfigFailed(error, false);
                                } else {
                                    DOFLogUtils.e("ap_config_info", "Write device id failed!");
                                    final MSmartErrorMessage error = getErrMsg(13824, errMessage, null);
                                    notifyConfigFailed(error, false);
                                }
                            }
                        }
                    });
            }
        }

        private void handleGetDevBasicInfo() {
            // Queries device type and subtype with a DeviceCommandRequest built from the scan's
            // type byte, a new UART message ID, the command byte -96 and 19 zero bytes. A lost
            // socket follows the usual reconnect rule and fails with 14080 and 14084 once retries
            // are gone.
            if (mLanDeviceChannel == null || !mLanDeviceChannel.isConnected()) {
                if (mCurStep.retryCount > 0) {
                    mCurStep.retryCount--;
                    retryConnectDevice(mCurStep);
                    DOFLogUtils.e("ap_config_info", "Get device a0 info failed as socket disconnected,retry it!");
                } else {
                    DOFLogUtils.e("ap_config_info", "Get device a0 info failed as socket disconnected!");
                    MSmartErrorMessage errMsg = getErrMsg(14080,
                        14084, "Device disconnected",
                        null);
                    notifyConfigFailed(errMsg, false);
                }
                return;
            }

            DeviceCommandRequest requestData = new DeviceCommandRequest(
                mDeviceScanResult.getDeviceType(),
                UartDatagram.createMessageID(), (byte) -96, new byte[19]);
            TransportRequest request = new TransportRequest(mLanDeviceChannel.getDeviceID(),
                (short) 32, (short) -32736,
                WifiDatagram.createMessageID(), requestData.toBytes());
            request.setNeedResponse(true);
            mTransportHelper.transportData(mLanDeviceChannel, request,
                new DefaultDataResolver<>(GetA0InfoResult.class),
                new TransportCallback<GetA0InfoResult>() {
                    @Override
                    protected void onResponseSuccess(final TransportResponse<GetA0InfoResult>
                                                         response) {
                        //如果配网还未结束，则进入下一步
                        if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null &&
                            mCurStep.stepName == MSmartDeviceConfigStep.GET_DEVICE_BASIC_INFO) {
                            // After "0x" is removed, the type parsed from the SSID replaces the
                            // reply's type whenever it is non-empty and differs, so the SSID wins.
                            // Example: SSID type "0xB5" and a different reply type end up as "B5".
                            String deviceType = Util.byteToHexString(response.getResult().getDeviceType());
                            String modelNumberSSIDType = Utils.getDeviceTypeFromSSID(mDevice.getDeviceSSID());
                            if (!TextUtils.isEmpty(modelNumberSSIDType)) {
                                modelNumberSSIDType = modelNumberSSIDType.replace("0x", "");
                                if (!TextUtils.isEmpty(modelNumberSSIDType) && !modelNumberSSIDType.equalsIgnoreCase(deviceType)) {
                                    deviceType = modelNumberSSIDType;
                                }
                            }
                            mDevice.setDeviceType(deviceType);
                            short subType = response.getResult().getDeviceSubType();
                            mDevice.setDeviceSubtype(Short.toString(subType));
                            DOFLogUtils.i("ap_config_info", String.format("Get device a0 info success," +
                                " device type: %s subType: %s", mDevice.getDeviceType(), mDevice
                                .getDeviceSubtype()));
                            //启动新的任务，获取设备软件版本信息
                            mWorkHandler.post(new Runnable() {
                                // The version query is posted as a plain runnable, not as a new
                                // step, so mCurStep stays GET_DEVICE_BASIC_INFO, which the version
                                // callbacks test for.
                                @Override
                                public void run() {
                                    handleGetDevVersionInfo();
                                }
                            });
                        }
                    }

                    @Override
                    protected void onResponseFailure(int errorCode, final String errMessage,
                                                     Bundle extra) {
                        //如果配网还未结束，则重试
                        if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null &&
                            mCurStep.stepName == MSmartDeviceConfigStep.GET_DEVICE_BASIC_INFO) {
                            // A -104 with retries left reconnects and repeats. A -102 is not
                            // fatal: the subtype becomes "0", the type stays as discovery left it,
                            // and the version query still runs. -103, -100, a final -104 and any
                            // other code end the run with 14083, 14081, 14084 and plain 14080.
                            if (-104 == errorCode &&
                                mCurStep.index > 0 && mCurStep.retryCount > 0) {
                                mCurStep.retryCount--;
                                retryConnectDevice(mCurStep);
                                DOFLogUtils.e("ap_config_info", "Get device a0 info failed as socket " +
                                    "disconnected,retry it!");
                            } else if (-102 == errorCode) {
                                DOFLogUtils.e("ap_config_info", "Get device a0 info timeout!");
                                mDevice.setDeviceSubtype("0");
                                DOFLogUtils.i("ap_config_info", String.format("Get device a0 info success, " +
                                    "device type: %s subType: %s", mDevice.getDeviceType(), mDevice
                                    .getDeviceSubtype()));
                                //启动新的任务，获取设备软件版本信息
                                mWorkHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        handleGetDevVersionInfo();
                                    }
                                });
                            } else if (-103 == errorCode) {
                                DOFLogUtils.e("ap_config_info", "Get device a0 info failed as can not resolve " +
                                    "response!");
                                final MSmartErrorMessage error = getErrMsg
                                    (14080,
                                        14083,
                                        errMessage, null);
                                notifyConfigFailed(error, false);
                            } else if (-100 ==
                                errorCode) {
                                DOFLogUtils.e("ap_config_info", "Get device a0 info failed as interrupted!");
                                final MSmartErrorMessage error = getErrMsg
                                    (14080,
                                        14081,
                                        errMessage, null);
                                notifyConfigFailed(error, false);
                            } else if (-104 == errorCode) {
                                DOFLogUtils.e("ap_config_info", "Get device a0 info failed as socket " +
                                    "disconnected!");
                                final MSmartErrorMessage error = getErrMsg
                                    (14080,
                                        14084,
                                        errMessage, null);
                                notifyConfigFailed(error, false);
                            } else {
                                DOFLogUtils.e("ap_config_info", "Get device a0 info failed!");
                                final MSmartErrorMessage error = getErrMsg
                                    (14080,
                                        errMessage, null);
                                notifyConfigFailed(error, false);
                            }
                        }
                    }
                });
        }

        private void handleGetDevVersionInfo() {
            // If the socket is gone, the version query is skipped and the flow moves on to
            // writing the Wi-Fi configuration, which handles the lost socket itself.
            if (mLanDeviceChannel == null || !mLanDeviceChannel.isConnected()) {
                CfgStep step = new CfgStep(mCurStep.index + 1, 2,
                    MSmartDeviceConfigStep.WRITE_WIFI_CONFIGURATION);
                mWorkHandler.sendMessage(step.toMsg());
                return;
            }
            DeviceVersionRequest requestData = new DeviceVersionRequest();
            TransportRequest<DeviceVersionResult> request = new TransportRequest(mLanDeviceChannel.getDeviceID(),
                (short) 135, (short) -32633,
                WifiDatagram.createMessageID(), requestData.toBytes());
            request.setNeedResponse(true);
            mTransportHelper.transportData(mLanDeviceChannel, request,
                new DefaultDataResolver<>(DeviceVersionResult.class),
                new TransportCallback<DeviceVersionResult>() {
                    @Override
                    protected void onResponseSuccess(TransportResponse<DeviceVersionResult>
                                                         response) {
                        //如果配网还未结束，则进入下一步
                        if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null &&
                            mCurStep.stepName == MSmartDeviceConfigStep.GET_DEVICE_BASIC_INFO) {
                            // Only a datagram whose body is longer than six bytes sets
                            // mDeviceVersion; the step moves on either way.
                            if (response.getWifiDatagram() != null) {
                                byte[] body = response.getWifiDatagram().getBody();
                                if (body != null && body.length > 6) {// 前六个字节为版本信息
                                    byte[] modelVersion = Arrays.copyOfRange(response.getWifiDatagram().getBody(), 0, 6);
                                    mDeviceVersion = Util.bytesToHexString(modelVersion);
                                    DOFLogUtils.i("ap_config_info", String.format("Get device version info success, " +
                                        "device version: %s ", mDeviceVersion));
                                }
                            }
                            // WRITE_WIFI_CONFIGURATION gets two retries here, shared between
                            // socket reconnects and error replies from the device.
                            CfgStep step = new CfgStep(mCurStep.index + 1, 2,
                                MSmartDeviceConfigStep.WRITE_WIFI_CONFIGURATION);
                            mWorkHandler.sendMessage(step.toMsg());
                        }
                    }

                    @Override
                    protected void onResponseFailure(int errorCode, final String errMessage,
                                                     Bundle extra) {
                        //如果配网还未结束，则继续进行下一步
                        if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null &&
                            mCurStep.stepName == MSmartDeviceConfigStep.GET_DEVICE_BASIC_INFO) {
                            DOFLogUtils.i("ap_config_info", String.format("Get device version info failed," +
                                "errMessage: %s ", errMessage));
                            CfgStep step = new CfgStep(mCurStep.index + 1, 2,
                                MSmartDeviceConfigStep.WRITE_WIFI_CONFIGURATION);
                            mWorkHandler.sendMessage(step.toMsg());
                        }
                    }
                });
        }

        private void handleWriteWifiCfg() {
            if (mLanDeviceChannel == null || !mLanDeviceChannel.isConnected()) {
                //如果需要重试，则重试
                if (mCurStep.retryCount > 0) {
                    mCurStep.retryCount--;
                    retryConnectDevice(mCurStep);
                    DOFLogUtils.e("ap_config_info", "Write wifi configuration failed as socket disconnected,retry it!");
                } else {
                    DOFLogUtils.e("ap_config_info", "Write wifi configuration failed as socket disconnected!");
                    MSmartErrorMessage errMsg = getErrMsg(14592,
                        14596, "Device disconnected", null);
                    notifyConfigFailed(errMsg, false);
                }
                return;
            }

            // Router security is mapped to the byte the request carries: WEP 1, PSK 2, none 0.
            // Anything else, including null, maps to -1 and is then sent as 1.
            WifiMonitor.SecurityType type = NetworkMonitor.getInstance().getWifiMonitor()
                .parseCapability(mParams.getRouterSecurityParams());
            byte typeData = getWifiCfgSecurityType(type);
            if (typeData == -1) { //如未知的加密方式，默认加密方式为:1
                typeData = 1;
            }
            WriteWifiCfgRequest requestData = new WriteWifiCfgRequest(mParams.getRouterSSID(),
                    mParams.getRouterPassword(), typeData);
            TransportRequest request = new TransportRequest(mLanDeviceChannel.getDeviceID(),
                (short) 104, (short) -32664, WifiDatagram
                .createMessageID(), requestData.toBytes());
            request.setNeedResponse(true);
            mTransportHelper.transportData(mLanDeviceChannel, request,
                new DefaultDataResolver<>(WriteWifiCfgResult.class),
                new TransportCallback<WriteWifiCfgResult>() {
                    @Override
                    protected void onResponseSuccess(TransportResponse<WriteWifiCfgResult>
                                                         response) {
                        //如果配网还未结束，则进入下一步
                        if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null &&
                            mCurStep.stepName == MSmartDeviceConfigStep.WRITE_WIFI_CONFIGURATION) {
                            // Result 0 moves to SWITCH_STA with one retry. Any other result runs
                            // this step again through retryStep, so a step with two retries writes
                            // at most three times before failing with 14592.
                            if (response.getResult().result == 0) {
                                DOFLogUtils.i("ap_config_info", "Write wifi configuration success!");
                                CfgStep step = new CfgStep(mCurStep.index + 1, 1,
                                    MSmartDeviceConfigStep.SWITCH_STA);
                                mWorkHandler.sendMessage(step.toMsg());
                            } else if (!retryStep(mCurStep)) {
                                DOFLogUtils.e("ap_config_info", "Write wifi configuration failed as device " +
                                    "response error message!");
                                final MSmartErrorMessage error = getErrMsg
                                    (14592,
                                        "Write wifi configuration failed", null);
                                notifyConfigFailed(error, false);
                            }
                        }
                    }

                    @Override
                    protected void onResponseFailure(int errorCode, final String errMessage,
                                                     Bundle extra) {
                        //如果配网还未结束，则重试
                        if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null &&
                            mCurStep.stepName == MSmartDeviceConfigStep.WRITE_WIFI_CONFIGURATION) {
                            // A -104 with retries left reconnects and repeats. The other codes end
                            // the run: -102 with 14594, -103 with 14595, -100 with 14593, a final
                            // -104 with 14596, anything else with plain 14592.
                            if (-104 == errorCode &&
                                mCurStep.index > 0 && mCurStep.retryCount > 0) {
                                mCurStep.retryCount--;
                                retryConnectDevice(mCurStep);
                                DOFLogUtils.e("ap_config_info", "Write wifi configuration failed as socket " +
                                    "disconnected,retry it!");
                            } else if (-102 == errorCode) {
                                DOFLogUtils.e("ap_config_info", "Write wifi configuration timeout");
                                final MSmartErrorMessage error = getErrMsg
                                    (14592,
                                        14594,
                                        errMessage, null);
                                notifyConfigFailed(error, false);
                            } else if (-103 == errorCode) {
                                DOFLogUtils.e("ap_config_info", "Write wifi configuration failed as can not " +
                                    "resolve response");
                                final MSmartErrorMessage error = getErrMsg
                                    (14592,
                                        14595,
                                        errMessage, null);
                                notifyConfigFailed(error, false);
                            } else if (-100 ==
                                errorCode) {
                                DOFLogUtils.e("ap_config_info", "Write wifi configuration failed as interrupted");
                                final MSmartErrorMessage error = getErrMsg
                                    (14592,
                                        14593,
                                        errMessage, null);
                                notifyConfigFailed(error, false);
                            } else if (-104 == errorCode) {
                                DOFLogUtils.e("ap_config_info", "Write wifi configuration failed as socket " +
                                    "disconnected!");
                                final MSmartErrorMessage error = getErrMsg
                                    (14592,
                                        14596,
                                        errMessage, null);
                                notifyConfigFailed(error, false);
                            } else {
                                DOFLogUtils.e("ap_config_info", "Write wifi configuration failed!");
                                final MSmartErrorMessage error = getErrMsg
                                    (14592,
                                        errMessage, null);
                                notifyConfigFailed(error, false);
                            }
                        }
                    }
                });
        }

        private void handleSwitchApToSta() {
            // Uses the usual reconnect rule and fails with 14336 and 14340 once retries are gone.
            // The switch request carries the body of SwitchAPToSTARequest; success moves to
            // RECONNECT_ROUTER with no retries.
            if (mLanDeviceChannel == null || !mLanDeviceChannel.isConnected()) {
                //如果需要重试，则重试
                if (mCurStep.retryCount > 0) {
                    mCurStep.retryCount--;
                    retryConnectDevice(mCurStep);
                    DOFLogUtils.i("ap_config_info", "Switch to sta failed as socket disconnected,retry it!");
                } else {
                    DOFLogUtils.e("ap_config_info", "Switch to sta failed as socket disconnected!");
                    MSmartErrorMessage errMsg = getErrMsg(14336,
                        14340, "Device disconnected", null);
                    notifyConfigFailed(errMsg, false);
                }
                return;
            }

            SwitchAPToSTARequest requestData = new SwitchAPToSTARequest();
            TransportRequest request = new TransportRequest(mLanDeviceChannel.getDeviceID(),
                (short) 129, (short) -32639, WifiDatagram
                .createMessageID(), requestData.toBytes());
            mTransportHelper.transportData(mLanDeviceChannel, request,
                new DefaultDataResolver<>(SwitchAPToSTAResult.class),
                new TransportCallback<SwitchAPToSTAResult>() {
                    @Override
                    protected void onResponseSuccess(TransportResponse<SwitchAPToSTAResult>
                                                         response) {
                        //如果配网还未结束，则进入下一步
                        if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null &&
                            mCurStep.stepName == MSmartDeviceConfigStep.SWITCH_STA) {
                            DOFLogUtils.i("ap_config_info", "Switch ap to sta success!");
                            CfgStep step = new CfgStep(mCurStep.index + 1, 0,
                                MSmartDeviceConfigStep.RECONNECT_ROUTER);
                            mWorkHandler.sendMessage(step.toMsg());
                        }
                    }

                    @Override
                    protected void onResponseFailure(int errorCode, final String errMessage,
                                                     Bundle extra) {
                        //如果配网还未结束，则处理错误
                        if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null &&
                            mCurStep.stepName == MSmartDeviceConfigStep.SWITCH_STA) {
                            // Here -104 needs only a positive index, not retries, and still moves
                            // to RECONNECT_ROUTER, as its log says. The other codes end the run
                            // with 14338, 14339, 14337 or plain 14336.
                            if (-104 == errorCode &&
                                mCurStep.index > 0) {
                                DOFLogUtils.i("ap_config_info", "Switch to sta failed as socket disconnected," +
                                    "but should still run next step!");
                                CfgStep step = new CfgStep(mCurStep.index + 1, 0,
                                    MSmartDeviceConfigStep.RECONNECT_ROUTER);
                                mWorkHandler.sendMessage(step.toMsg());
                            } else if (-102 == errorCode) {
                                DOFLogUtils.e("ap_config_info", "Switch to sta timeout");
                                final MSmartErrorMessage error = getErrMsg
                                    (14336,
                                        14338, errMessage, null);
                                notifyConfigFailed(error, false);
                            } else if (-103 == errorCode) {
                                DOFLogUtils.e("ap_config_info", "Switch to sta failed as can not resolve " +
                                    "response");
                                final MSmartErrorMessage error = getErrMsg
                                    (14336,
                                        14339, errMessage, null);
                                notifyConfigFailed(error, false);
                            } else if (-100 ==
                                errorCode) {
                                DOFLogUtils.e("ap_config_info", "Switch to sta failed as interrupted");
                                final MSmartErrorMessage error = getErrMsg
                                    (14336,
                                        14337, errMessage, null);
                                notifyConfigFailed(error, false);
                            } else if (-104 == errorCode) {
                                DOFLogUtils.e("ap_config_info", "Switch to sta failed as socket disconnected!");
                                final MSmartErrorMessage error = getErrMsg
                                    (14336,
                                        14340,
                                        errMessage, null);
                                notifyConfigFailed(error, false);
                            } else {
                                DOFLogUtils.e("ap_config_info", "Switch to sta failed!");
                                final MSmartErrorMessage error = getErrMsg
                                    (14336, errMessage, null);
                                notifyConfigFailed(error, false);
                            }
                        }
                    }
                });
        }

        private void handleReconnectRouter() {
            // Joins the router the same way as the third-generation flow, with two differences. A
            // connect error goes straight to a WAITING failure with a router-SSID checker, without
            // a network check, and success starts router discovery with no retries. The task runs
            // on the cache thread pool.
            mLanDeviceChannel.close();
            Bundle extraData = new Bundle();
            DOFLogUtils.i("ap_config_info", NetworkMonitor.getInstance().getWifiMonitor().getScanResultList()
                .size() + "----22------");
            extraData.putString("password", mParams.getRouterPassword());
            WifiMonitor.SecurityType type =
                NetworkMonitor.getInstance().getWifiMonitor().parseCapability
                    (mParams.getRouterSecurityParams());
            if (type == null || WifiMonitor.SecurityType.SECURITY_TYPE_EAP == type) {
                DOFLogUtils.i("ap_config_info", "Router security type unsupported: " + mParams
                    .getRouterSecurityParams());

                final MSmartErrorMessage errMsg = getErrMsg
                    (14848,
                        14849, "Router security type unsupported", null);
                notifyConfigFailed(errMsg, false);
            } else {
                ConnectWifiTask task = new ConnectWifiTask(mContext,
                    20000, mParams.getRouterSSID(), type, extraData);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (APSmartSDK.getInstance().getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
                        DOFLogUtils.d("ap_config_info", "释放Wi-Fi连接");
                        task.setReleaseWifiConnect(true);
                    }
                }
                task.setNeedReConnected(false);
                task.setCallback(new MSmartCallback() {
                    @Override
                    public void onComplete() {
                        if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null &&
                            mCurStep.stepName == MSmartDeviceConfigStep.RECONNECT_ROUTER) {
                            DOFLogUtils.i("ap_config_info", "Reconnect router success");
                            DOFLogUtils.i("ap_config_info", NetworkMonitor.getInstance().getWifiMonitor()
                                .getScanResultList().size() + "----22------");
                            CfgStep step = new CfgStep(mCurStep.index + 1, 0,
                                MSmartDeviceConfigStep.FIND_DEVICE_IN_ROUTER);
                            mWorkHandler.sendMessage(step.toMsg());
                        }
                    }

                    @Override
                    public void onError(MSmartErrorMessage errMsg) {
                        if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null &&
                            mCurStep.stepName == MSmartDeviceConfigStep.RECONNECT_ROUTER) {
                            final ConnectWifiChecker checker = new ConnectWifiChecker(mCurStep,
                                mParams.getRouterSSID());
                            checker.setCallback(new MSmartCallback() {
                                @Override
                                public void onComplete() {
                                    CfgStep step = new CfgStep(mCurStep.index + 1, 0,
                                        MSmartDeviceConfigStep.FIND_DEVICE_IN_ROUTER);
                                    mWorkHandler.sendMessage(step.toMsg());
                                }

                                @Override
                                public void onError(MSmartErrorMessage errMsg) {
                                    final MSmartErrorMessage finalErrMsg = new
                                        MSmartErrorMessage(14848,
                                        "Reconnect router failed!", null);
                                    notifyConfigFailed(finalErrMsg, true, checker);
                                }
                            });

                            // -4 reports 14850, -1 reports 14852, -3 reports 14851 and any other
                            // code plain 14848; every branch waits for the user with the same
                            // checker.
                            if (-4 == errMsg
                                .getErrorCode()) {
                                DOFLogUtils.e("ap_config_info", "Reconnect router failed as password wrong!");

                                //密码错误，无需重试
                                final MSmartErrorMessage error = getErrMsg
                                    (14848,
                                        14850,
                                        "Router password wrong!", null);
                                notifyConfigFailed(error, true, checker);
                            } else if (-1 == errMsg
                                .getErrorCode()) {
                                DOFLogUtils.e("ap_config_info", "Reconnect router timeout!");
                                final MSmartErrorMessage error = getErrMsg
                                    (14848,
                                        14852,
                                        "Reconnect router timeout!", null);
                                notifyConfigFailed(error, true, checker);
                            } else if (-3 == errMsg
                                .getErrorCode()) {
                                DOFLogUtils.e("ap_config_info", "Reconnect router failed as wifi not enable!");
                                //无wifi
                                final MSmartErrorMessage error = getErrMsg
                                    (14848,
                                        14851,
                                        "Wifi not enable!", null);
                                notifyConfigFailed(error, true, checker);
                            } else {
                                DOFLogUtils.e("ap_config_info", "Reconnect router failed as net id is -1!");
                                //重连路由器失败，用户可重试
                                final MSmartErrorMessage finalErrMsg = new
                                    MSmartErrorMessage(14848,
                                    "Reconnect router failed!", null);
                                notifyConfigFailed(finalErrMsg, true, checker);
                            }
                        }
                    }
                });
                ThreadCache.getCacheThreadPool().execute(task);
            }
        }

        private void handleFindDevInRouter() {
            // Result callback for router or WAN discovery in the normal flow. It runs with a
            // ninety-second limit, and a Wi-Fi access point scan starts before the task and again
            // on each miss.
            final MSmartDataCallback<Device> callback = new MSmartDataCallback<Device>() {
                @Override
                public void onComplete(Device device) {
                    //停止监听
                    DeviceBroadcastManager.getInstance().stopListenReceivePort();
                    if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null &&
                        mCurStep.stepName == MSmartDeviceConfigStep.FIND_DEVICE_IN_ROUTER) {
                        DOFLogUtils.i("ap_config_info", "Find device in router or wan success");
                        // An ID of "0" from discovery is ignored, so an ID that was written or
                        // found earlier is kept.
                        if (!TextUtils.isEmpty(device.getDeviceID()) && !device.getDeviceID().equals("0")) {
                            mDevice.setDeviceID(device.getDeviceID()); //优先获取ID
                        }
                        mDevice.setDeviceSN(device.getDeviceSN());
                        if (TextUtils.isEmpty(mDevice.getDeviceType()) && !TextUtils.isEmpty
                            (device.getDeviceType()) && !device.getDeviceType().equalsIgnoreCase
                            ("0x00")) { //已经有了的设备类型优先
                            mDevice.setDeviceType(device.getDeviceType());
                        }
                        if (TextUtils.isEmpty(mDevice.getDeviceSubtype()) && !TextUtils.isEmpty
                            (device.getDeviceSubtype()) && !device.getDeviceSubtype().equals("0")) {
                            mDevice.setDeviceSubtype(device.getDeviceSubtype());
                        }
                        if (!TextUtils.isEmpty(device.getDeviceProtocolVersion())) {
                            mDevice.setDeviceProtocolVersion(device.getDeviceProtocolVersion());
                        }
                        //修复设备在路由器中，发现热点不一致的情况
                        if (TextUtils.isEmpty(mDevice.getDeviceSSID()) || mDevice
                            .getDeviceSSID().toLowerCase().endsWith("xxxx")) {
                            // An empty or still-pattern SSID is replaced by the discovered one
                            // when that is non-empty, so the name built below uses the real
                            // hotspot name.
                            if (!TextUtils.isEmpty(device.getDeviceSSID())) {
                                mDevice.setDeviceSSID(device.getDeviceSSID());
                            }
                        }
                        //设备类型缺失时从热点名称中获取
                        if (TextUtils.isEmpty(mDevice.getDeviceType()) || mDevice.getDeviceType().equalsIgnoreCase("0x00")) {
                            // A missing or "0x00" type falls back to the type parsed from the
                            // SSID, which by now may be the discovered one.
                            mDevice.setDeviceType(Utils.getDeviceTypeFromSSID(mDevice.getDeviceSSID()));
                        }
                        DeviceTypeName deviceTypeName = mDeviceTypeNameDao.query(mDevice.getDeviceType());
                        String deviceTypeNameStr = "";
                        if (deviceTypeName != null) {
                            deviceTypeNameStr = deviceTypeName.getDeviceTypeName();
                        }
                        mDevice.setDeviceName(Utils.createDeviceName(deviceTypeNameStr, mDevice
                            .getDeviceSN(), mDevice.getDeviceSSID()));
                        mDevice.setDeviceDescription("");
                        DOFLogUtils.i("ap_config_info", "路由器中发现的设备信息：" + mDevice.toString());

                        //更新配网信息
                        SstInitManager.getInstance().initWifiInfo(mParams.getRouterSSID(), mParams
                            .getRouterPassword());

                        CfgStep step = new CfgStep(mCurStep.index + 1, 0,
                            MSmartDeviceConfigStep.ACTIVE_DEVICE);
                        mWorkHandler.sendMessage(step.toMsg());
                    }
                }

                @Override
                public void onError(MSmartErrorMessage errMsg) {
                    //停止监听
                    DeviceBroadcastManager.getInstance().stopListenReceivePort();
                    NetworkMonitor.getInstance().getWifiMonitor().startScanWifiAccessPoint();
                    if (ConfigureState.STATE_RUNNING == mConfigureState && mCurStep != null &&
                        mCurStep.stepName == MSmartDeviceConfigStep.FIND_DEVICE_IN_ROUTER) {
                        // This step arrives with no retries from the router reconnect and from its
                        // checker, so the first miss fails at once with 15104.
                        if (retryStep(mCurStep)) {
                            DOFLogUtils.e("ap_config_info", "Find device in router failed,retry it!");
                        } else {
                            DOFLogUtils.i("ap_config_info", NetworkMonitor.getInstance().getWifiMonitor()
                                .getScanResultList().size() + "----------");
                            final MSmartErrorMessage error = getErrMsg
                                (15104,
                                    "Find device in router timeout!", null);
                            notifyConfigFailed(error, false);
                        }
                    }
                }
            };
            int timeout = 90000; // 90秒
            FindLanAndWanDeviceTask task = new FindLanAndWanDeviceTask(mDevice.getDeviceSN(),
                mDevice.getDeviceSSID(), mParams.getRandomCodeStr(), timeout);
            task.setCallback(callback);
            NetworkMonitor.getInstance().getWifiMonitor().startScanWifiAccessPoint();
            ThreadCache.getCacheThreadPool().execute(task);
        }

        private void handleActiveDevice() {
            //通知上层激活
            ThreadCache.getTaskThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    //执行激活
                    if (ConfigureState.STATE_RUNNING == mConfigureState) {
                        // Follows the same bind logic as the third-generation flow, including the
                        // single second dispatch on failure, but runs on the task pool instead of
                        // the worker thread.
                        MSmartEvent event = new MSmartEvent(16386,
                            "Bind Device");
                        final Bundle extraData = new Bundle();
                        if (!TextUtils.isEmpty(mParams.getDeviceName())) {
                            mDevice.setDeviceName(mParams.getDeviceName());
                        }
                        extraData.putSerializable("device", mDevice);
                        if (!TextUtils.isEmpty(mParams.getFamilyID())) {
                            extraData.putString("familyID", mParams.getFamilyID());
                        }
                        if (!TextUtils.isEmpty(mParams.getTsn())) {
                            extraData.putString("tsn", mParams.getTsn());
                        }
                        event.setExtraData(extraData);
                        MSmartErrorMessage error = MSmartEventCenter.getInstance().dispatchInternalEvent
                            (event);

                        if (ConfigureState.STATE_RUNNING != mConfigureState || mCurStep == null ||
                            mCurStep.stepName != MSmartDeviceConfigStep.ACTIVE_DEVICE) {
                            return;
                        }

                        if (error == null || error.getErrorCode() == 0) {
                            if (error != null && error.getExtras() != null && error.getExtras().containsKey("device")) {
                                Device activeDevice = (Device) error.getExtras().getSerializable("device");
                                if (activeDevice != null) {
                                    mDevice.setDeviceID(activeDevice.getDeviceID());
                                }
                            }
                            //激活成功

                            //帮助用户上线
                            ScanLanDeviceTask task = new ScanLanDeviceTask(null, 5000);
                            ThreadCache.getWorkerThread().execute(task);

                            //通知配网完成
                            notifyConfigComplete();
                        } else {
                            //再次执行激活
                            MSmartErrorMessage newError = MSmartEventCenter.getInstance()
                                .dispatchInternalEvent(event);
                            if (ConfigureState.STATE_RUNNING != mConfigureState || mCurStep == null ||
                                mCurStep.stepName != MSmartDeviceConfigStep.ACTIVE_DEVICE) {
                                return;
                            }

                            if (newError == null || newError.getErrorCode() == 0) {
                                if (newError != null && newError.getExtras() != null && newError.getExtras().containsKey("device")) {
                                    Device activeDevice = (Device) newError.getExtras().getSerializable("device");
                                    if (activeDevice != null) {
                                        mDevice.setDeviceID(activeDevice.getDeviceID());
                                    }
                                }
                                //激活成功

                                //帮助用户上线
                                ScanLanDeviceTask task = new ScanLanDeviceTask(null, 5000);
                                ThreadCache.getWorkerThread().execute(task);

                                //通知配网完成
                                notifyConfigComplete();
                            } else {
                                notifyConfigFailed(newError, false);
                            }
                        }
                    }
                }
            });
        }

        private void retryConnectDevice(final CfgStep nextStep) {
            if (mLanDeviceChannel != null && mLanDeviceChannel.isConnected()) {
                mWorkHandler.sendMessage(nextStep.toMsg());
                return;
            }

            DeviceChannel.LanDeviceChannelListener tempListener = new DeviceChannel.LanDeviceChannelListener() {
                @Override
                public void onConnected(DeviceChannel channel) {
                    mLanDeviceChannel = channel;
                    mLanDeviceChannel.removeDeviceChannelListener(this);
                    mWorkHandler.sendMessage(nextStep.toMsg());
                }

                @Override
                public void onDisconnected(DeviceChannel channel) {

                }

                @Override
                public void onConnectFailed(DeviceChannel channel, int errCode) {
                    channel.removeDeviceChannelListener(this);
                    mWorkHandler.sendMessage(nextStep.toMsg());
                }
            };

            // Unlike the third-generation version, a missing channel is created here from the SN
            // and ID, so a reconnect also works when no connect has ever succeeded.
            if (mLanDeviceChannel == null) {
                mLanDeviceChannel = new DeviceChannel(mDevice.getDeviceSN(), mDevice.getDeviceID());
            }
            mLanDeviceChannel.registerDeviceChannelListener(tempListener);
            mLanDeviceChannel.updateIpAndPort(mDeviceScanResult.getDeviceIP(),
                mDeviceScanResult.getDevicePort());
        }

        /**
         * Maps router security types to the byte written by the normal flow's Wi-Fi request; -1
         * marks types with no code here, including EAP and null.
         */
        private byte getWifiCfgSecurityType(WifiMonitor.SecurityType type) {
            if (type == WifiMonitor.SecurityType.SECURITY_TYPE_WEP) {
                return 1;
            } else if (WifiMonitor.SecurityType.SECURITY_TYPE_PSK == type) {
                return 2;
            } else if (WifiMonitor.SecurityType.SECURITY_TYPE_NONE == type) {
                return 0;
            } else {
                return -1;
            }
        }
    }
}
