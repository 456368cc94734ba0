/*
 * Adds a device that is already on the local network through five ordered steps: find it in a
 * router scan, open a socket channel, write a device ID if it lacks one, read its basic A0 info,
 * then hand it to the app for binding. Each step is a CfgStep posted as a message to a Handler on
 * the main looper, whose callback runs the matching step; the step's asynchronous result then
 * posts the next step, reposts the same step or calls notifyConfigFailed. mDevice gathers the
 * device's fields, mDeviceScanResult supplies the IP and port, and mLanDeviceChannel holds the
 * open connection. The step callbacks act only while mConfigureState is running, so once
 * stopConfigure, completion or failure sets it idle, late results are ignored. startConfigure must
 * run first; completion and failure both close the channel, upload a statistics record and post
 * the caller's callback on mMainHandler.
 */
package com.branoro.iot.apnetworksdk.config;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.branoro.iot.apnetworksdk.common.MSmartDeviceConfigStep;
import com.branoro.iot.apnetworksdk.common.UartDatagram;
import com.branoro.iot.apnetworksdk.common.Utils;
import com.branoro.iot.apnetworksdk.config.task.FindLanDeviceTask;
import com.branoro.iot.apnetworksdk.local.DeviceChannel;
import com.branoro.iot.apnetworksdk.local.request.DeviceCommandRequest;
import com.branoro.iot.apnetworksdk.local.request.WriteDeviceIDRequest;
import com.branoro.iot.apnetworksdk.local.response.GetA0InfoResult;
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
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;
import com.branoro.iot.sdk.common.smart.MSmartEvent;
import com.branoro.iot.sdk.common.smart.MSmartStepDataCallback;
import com.branoro.iot.sdk.common.transport.bean.WriteDeviceIDResult;
import com.branoro.iot.sdk.common.wifimanager.WifiDatagram;
import com.branoro.iot.sdk.utils.LogUtils;
import com.branoro.iot.sdk.utils.Util;
import com.branoro.iot.sqliteutils.entity.Device;

/**
 * AP WLAN 配网流程
 * 1.在局域网发现设备
 * 2.与设备建立Socket连接
 * 3.为设备设置DeviceID
 * 4.获取设备必要的静态信息（如：设备子类型）
 * 5.（透传至App层上报绑定设备）
 */
public class DeviceLanAddHelper extends DeviceConfigHelper {

    /**
     * The only message kind this class posts; stopConfigure removes pending messages of this kind
     * so that no queued step runs after a stop.
     */
    public static final int MSG_CONFIG_STEP_UPDATE = 1;

    /**
     * Fixed at 5 by startConfigure, one per step; step indices run from 1 (find) to 5 (activate).
     */
    private volatile int mTotalStep;
    /**
     * Volatile because it is replaced on the main looper but read from transport, channel and
     * worker callbacks; retries decrement its retryCount in place, so the same object carries the
     * remaining budget when it is reposted.
     */
    private volatile CfgStep mCurStep;

    private DeviceLanAddParams mParams;
    private Device mDevice;
    private DeviceScanResult mDeviceScanResult;
    /**
     * Set only once a connect or reconnect succeeds; the write and info steps check both that it
     * is non-null and that it is connected before sending, and completion, failure and stop close
     * it and set it to null.
     */
    private DeviceChannel mLanDeviceChannel;

    /**
     * Step messages go through this handler, so every step handler runs on the main looper even
     * when the result that triggered it arrived on another thread.
     */
    private Handler mWorkHandler;
    /**
     * Sends requests on the task thread pool and delivers each response or failure to the
     * TransportCallback given for that request.
     */
    private final TransportHelper mTransportHelper;

    public DeviceLanAddHelper() {
        // Passed to the success and failure statistics records as the config type of this flow.
        mConfigType = 3;

        // Routes each step message to its handler; it returns true so the message counts as
        // handled, and it drops messages once the flow is no longer running.
        Handler.Callback callback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (ConfigureState.STATE_RUNNING == mConfigureState) {
                    if (MSG_CONFIG_STEP_UPDATE == msg.what) {
                        // mCurStep is set before the step runs, so notifyCfgStepUpdate and the
                        // failure paths report this step's index and name.
                        mCurStep = (CfgStep) msg.obj;
                        notifyCfgStepUpdate(mCurStep);
                        switch (mCurStep.stepName) {
                            case FIND_DEVICE_IN_ROUTER: {
                                handleFindDevInRouter();
                                break;
                            }

                            case CONNECT_DEVICE: {
                                handleConnectDevice();
                                break;
                            }

                            case WRITE_DEVICE_ID: {
                                handleWriteDevID();
                                break;
                            }

                            case GET_DEVICE_BASIC_INFO: {
                                handleGetDevBasicInfo();
                                break;
                            }

                            case ACTIVE_DEVICE: {
                                handleActiveDevice();
                                break;
                            }

                            default: {
                                break;
                            }
                        }
                    }
                }
                return true;
            }

            private void handleFindDevInRouter() {
                // The filter keeps only scan results whose SSID equals the requested SSID,
                // ignoring case; 5000 is passed to the task as given.
                FindLanDeviceTask task = new FindLanDeviceTask(new FindLanDeviceTask.DeviceFilter() {
                    @Override
                    public boolean accept(DeviceScanResult scanResult) {
                        return scanResult.getDeviceSSID().equalsIgnoreCase(mDevice.getDeviceSSID());
                    }
                }, 5000);

                task.setCallback(new MSmartDataCallback<DeviceScanResult>() {
                    @Override
                    public void onComplete(DeviceScanResult scanResult) {
                        if (ConfigureState.STATE_RUNNING == mConfigureState) {
                            // The scan result is kept because later steps take the device IP and
                            // port from it, both for the first connect and for each reconnect.
                            mDeviceScanResult = scanResult;
                            mDevice.setDeviceSN(scanResult.getDeviceSN());
                            mDevice.setDeviceID(scanResult.getDeviceID());
                            mDevice.setDeviceSSID(scanResult.getDeviceSSID());
                            mDevice.setDeviceProtocolVersion(scanResult.getProtocolVersion());
                            // Type is stored as a hex string and subtype as a decimal string; the
                            // info step may later overwrite both.
                            mDevice.setDeviceType(Util.byteToHexString(scanResult.getDeviceType()));
                            mDevice.setDeviceSubtype(Short.toString(scanResult.getDeviceSubType()));
                            LogUtils.i("Find device in router success");

                            // The connect step is created with 0 retries, so retryStep turns its
                            // first failure into a reported error.
                            CfgStep nextStep = new CfgStep(mCurStep.index + 1, 0, MSmartDeviceConfigStep.CONNECT_DEVICE);
                            mWorkHandler.sendMessage(nextStep.toMsg());
                        }
                    }

                    @Override
                    public void onError(MSmartErrorMessage msg) {
                        if (ConfigureState.STATE_RUNNING == mConfigureState) {
                            // retryStep decrements before it tests the count: the find step starts
                            // with 0 retries, so 0 becomes -1, the method returns false and error
                            // 15104 is reported on the first failure.
                            if (retryStep(mCurStep)) {
                                LogUtils.w("Find device in router failed,retry it!");
                            } else {
                                MSmartErrorMessage error = getErrMsg(15104, "Find device in router timeout!", null);
                                notifyConfigFailed(error);
                            }
                        }
                    }
                });
                ThreadCache.getTaskThreadPool().execute(task);
            }

            private void handleConnectDevice() {
                // A new channel is built from the SN and ID found in the scan; it is stored in
                // mLanDeviceChannel only after onConnected fires.
                DeviceChannel deviceChannel = new DeviceChannel(mDevice.getDeviceSN(), mDevice.getDeviceID());
                // The listener is registered before updateIpAndPort is called, so the connection
                // outcome reaches it.
                deviceChannel.registerDeviceChannelListener(new DeviceChannel.LanDeviceChannelListener() {
                    @Override
                    public void onConnected(DeviceChannel deviceChannel) {
                        if (ConfigureState.STATE_RUNNING == mConfigureState) {
                            LogUtils.i("Connect device success!");
                            mLanDeviceChannel = deviceChannel;
                            // The listener removes itself so that later events on this channel do
                            // not post the write step again; reconnects register their own
                            // listener.
                            mLanDeviceChannel.removeDeviceChannelListener(this);
                            // The write, info and activate steps each start with 2 retries, used
                            // by the socket reconnect paths.
                            CfgStep nextStep = new CfgStep(mCurStep.index + 1, 2, MSmartDeviceConfigStep.WRITE_DEVICE_ID);
                            mWorkHandler.sendMessage(nextStep.toMsg());
                        }
                    }

                    @Override
                    public void onConnectFailed(DeviceChannel deviceChannel, int reason) {
                        if (ConfigureState.STATE_RUNNING == mConfigureState) {
                            deviceChannel.removeDeviceChannelListener(this);
                            if (retryStep(mCurStep)) {
                                LogUtils.w("Connect device failed,retry it!");
                            } else {
                                // Reason -2 gets its own sub-code, 13569, under 13568; any other
                                // reason reports 13568 alone.
                                if (-2 == reason) {
                                    LogUtils.e("Connect device exception!");
                                    MSmartErrorMessage error = getErrMsg(13568, 13569,
                                            "Device connect exception!", null);
                                    notifyConfigFailed(error);
                                } else {
                                    LogUtils.e("Connect device failed!");
                                    MSmartErrorMessage error = getErrMsg(13568,
                                            "Device connect failed!", null);
                                    notifyConfigFailed(error);
                                }
                            }
                        }
                    }

                    @Override
                    public void onDisconnected(DeviceChannel deviceChannel) {

                    }
                });
                deviceChannel.updateIpAndPort(mDeviceScanResult.getDeviceIP(), mDeviceScanResult.getDevicePort());
            }

            private void handleWriteDevID() {
                // An ID equal to what createDeviceID returns for null inputs, or the literal "0",
                // marks the device as having no ID; only then is a new ID built from SN and type
                // and written. Any other ID skips ahead to the info step.
                if (Utils.createDeviceID(null, null).equals(mDevice.getDeviceID())
                        || mDevice.getDeviceID().equals("0")) {
                    if (null != mLanDeviceChannel && mLanDeviceChannel.isConnected()) {
                        WriteDeviceIDRequest writeDeviceIDRequest = new WriteDeviceIDRequest(mDevice.getDeviceSN(),
                                Utils.createDeviceID(mDevice.getDeviceSN(), mDevice.getDeviceType()));

                        // Addressed by the channel's current device ID, with the two shorts passed
                        // as given and a fresh message ID; setNeedResponse makes the helper wait
                        // for and decode a reply.
                        TransportRequest transportRequest = new TransportRequest(mLanDeviceChannel.getDeviceID(),
                                (short) 0x43, (short) 0x8043, WifiDatagram.createMessageID(),
                                writeDeviceIDRequest.toBytes());
                        transportRequest.setNeedResponse(true);

                        mTransportHelper.transportData(mLanDeviceChannel, transportRequest, new DefaultDataResolver(WriteDeviceIDResult.class),
                                new TransportCallback<WriteDeviceIDResult>() {
                                    @Override
                                    protected void onResponseSuccess(TransportResponse<WriteDeviceIDResult> response) {
                                        if (ConfigureState.STATE_RUNNING == mConfigureState) {
                                            WriteDeviceIDResult result = response.getResult();
                                            String deviceID = result.getDeviceID();
                                            LogUtils.i("Write device id success: " + deviceID);
                                            if (deviceID.length() == 12) {/*长度为12的认定是16进制的ID,需要转成10进制存到Device里*/
                                                deviceID = Util.hexToDecString(deviceID);
                                            }
                                            // The channel is updated as well as mDevice, so the
                                            // info request, which addresses the channel's ID, uses
                                            // the newly written ID.
                                            mDevice.setDeviceID(deviceID);
                                            mLanDeviceChannel.setDeviceID(deviceID);

                                            CfgStep nextStep = new CfgStep(mCurStep.index + 1, 2, MSmartDeviceConfigStep.GET_DEVICE_BASIC_INFO);
                                            mWorkHandler.sendMessage(nextStep.toMsg());
                                        }
                                    }

                                    @Override
                                    protected void onResponseFailure(int errorCode, String errorMsg, Bundle extras) {
                                        if (ConfigureState.STATE_RUNNING == mConfigureState) {
                                            // When the socket drops and retries remain, one
                                            // retry is used up and the same step is sent again
                                            // after a reconnect. It is not failed.
                                            if (-104 == errorCode && mCurStep.index > 0 && mCurStep.retryCount > 0) {
                                                --mCurStep.retryCount;
                                                retryConnectDevice(mCurStep);
                                                LogUtils.e("Write device id failed as socket disconnect,retry connect it!");
                                            } else if (-102 == errorCode) {
                                                LogUtils.e("Write device id timeout");
                                                MSmartErrorMessage msg = getErrMsg(13824,
                                                        13826, errorMsg, null);
                                                notifyConfigFailed(msg);
                                            } else if (-103 == errorCode) {
                                                LogUtils.e("Write device id failed as can not resolve response");
                                                MSmartErrorMessage msg = getErrMsg(13824,
                                                        13827, errorMsg, null);
                                                notifyConfigFailed(msg);
                                            } else if (-100 == errorCode) {
                                                LogUtils.e("Write device id failed as interrupted");
                                                MSmartErrorMessage msg = getErrMsg(13824,
                                                        13825, errorMsg, null);
                                                notifyConfigFailed(msg);
                                            } else if (-104 == errorCode) {
                                                LogUtils.e("Write device id failed as socket disconnected!");
                                                MSmartErrorMessage msg = getErrMsg(13824,
                                                        13828, errorMsg, null);
                                                notifyConfigFailed(msg);
                                            } else {
                                                LogUtils.e("Write device id failed!");
                                                MSmartErrorMessage msg = getErrMsg(13824, errorMsg, null);
                                                notifyConfigFailed(msg);
                                            }
                                        }
                                    }
                                });
                    } else {
                        // With no live channel, a step with retries left also reconnects and repeats,
                        // the same as a -104 response.
                        if (mCurStep.index > 0 && mCurStep.retryCount > 0) {
                            --mCurStep.retryCount;
                            retryConnectDevice(mCurStep);
                            LogUtils.e("Write device id failed as socket disconnect,retry connect it!");
                        } else {
                            LogUtils.e("Write device id failed as socket disconnected!");
                            MSmartErrorMessage msg = getErrMsg(13824,
                                    13828, "Device disconnected", null);
                            notifyConfigFailed(msg);
                        }
                    }
                } else {
                    // A device that already has a real ID goes straight to the info step with a
                    // fresh 2-retry budget.
                    LogUtils.i("No need to write device: " + mDevice.getDeviceID());
                    CfgStep nextStep = new CfgStep(mCurStep.index + 1, 2, MSmartDeviceConfigStep.GET_DEVICE_BASIC_INFO);
                    mWorkHandler.sendMessage(nextStep.toMsg());
                }
            }

            private void handleGetDevBasicInfo() {
                if (null != mLanDeviceChannel && mLanDeviceChannel.isConnected()) {
                    // A0 command sent with the device type from the scan and a 19-byte zero
                    // payload; the reply is decoded into GetA0InfoResult.
                    DeviceCommandRequest deviceCommand = new DeviceCommandRequest(mDeviceScanResult.getDeviceType(),
                            UartDatagram.createMessageID(), (byte) 0xA0, new byte[19]);

                    TransportRequest transportRequest = new TransportRequest(mLanDeviceChannel.getDeviceID(),
                            (short) 0x20, (short) 0x8020, WifiDatagram.createMessageID(),
                            deviceCommand.toBytes());
                    transportRequest.setNeedResponse(true);

                    mTransportHelper.transportData(mLanDeviceChannel, transportRequest, new DefaultDataResolver(GetA0InfoResult.class),
                            new TransportCallback<GetA0InfoResult>() {
                                @Override
                                protected void onResponseSuccess(TransportResponse<GetA0InfoResult> response) {
                                    if (ConfigureState.STATE_RUNNING == mConfigureState) {
                                        GetA0InfoResult result = response.getResult();
                                        String deviceType = Util.byteToHexString(result.getDeviceType());
                                        String devTypeFromSSID = Utils.getDeviceTypeFromSSID(mDevice.getDeviceSSID());
                                        if (!TextUtils.isEmpty(devTypeFromSSID)) {
                                            devTypeFromSSID = devTypeFromSSID.replace("0x", "");
                                            // 与SSID中的设备类型不一致时，以SSID为准
                                            if (!TextUtils.isEmpty(devTypeFromSSID) && !devTypeFromSSID.equalsIgnoreCase(deviceType)) {
                                                deviceType = devTypeFromSSID;
                                            }
                                        }
                                        mDevice.setDeviceType(deviceType);
                                        // The subtype always comes from the A0 reply and is stored
                                        // in decimal.
                                        short deviceSubType = result.getDeviceSubType();
                                        mDevice.setDeviceSubtype(Short.toString(deviceSubType));

                                        LogUtils.i(String.format("Get device a0 info success, device type: %s subType: %s",
                                                mDevice.getDeviceType(), mDevice.getDeviceSubtype()));

                                        CfgStep nextStep = new CfgStep(mCurStep.index + 1, 2, MSmartDeviceConfigStep.ACTIVE_DEVICE);
                                        mWorkHandler.sendMessage(nextStep.toMsg());
                                    }
                                }

                                @Override
                                protected void onResponseFailure(int errorCode, String errorMsg, Bundle extras) {
                                    if (ConfigureState.STATE_RUNNING == mConfigureState) {
                                        if (-104 == errorCode && mCurStep.index > 0 && mCurStep.retryCount > 0) {
                                            --mCurStep.retryCount;
                                            retryConnectDevice(mCurStep);
                                            LogUtils.w("Get device a0 info failed as socket disconnected,retry it!");
                                        } else if (-102 == errorCode) {
                                            LogUtils.e("Get device a0 info timeout!");
                                            LogUtils.i("Set device sub type 0 as timeout!");
                                            CfgStep nextStep = new CfgStep(mCurStep.index + 1, 2, MSmartDeviceConfigStep.ACTIVE_DEVICE);
                                            mWorkHandler.sendMessage(nextStep.toMsg());
                                        } else if (-103 == errorCode) {
                                            LogUtils.e("Get device a0 info failed as can not resolve response!");
                                            MSmartErrorMessage msg = getErrMsg(14080,
                                                    14083, errorMsg, null);
                                            notifyConfigFailed(msg);
                                        } else if (-100 == errorCode) {
                                            LogUtils.e("Get device a0 info failed as interrupted!");
                                            MSmartErrorMessage msg = getErrMsg(14080,
                                                    14081, errorMsg, null);
                                            notifyConfigFailed(msg);
                                        } else if (-104 == errorCode) {
                                            LogUtils.e("Get device a0 info failed as socket disconnected!");
                                            MSmartErrorMessage msg = getErrMsg(14080,
                                                    14084, errorMsg, null);
                                            notifyConfigFailed(msg);
                                        } else {
                                            LogUtils.e("Get device a0 info failed!");
                                            MSmartErrorMessage msg = getErrMsg(14080, errorMsg, null);
                                            notifyConfigFailed(msg);
                                        }
                                    }
                                }
                            });
                } else {
                    // Like the write step, this path checks that retries remain before it
                    // reconnects and repeats.
                    if (mCurStep.retryCount > 0) {
                        --mCurStep.retryCount;
                        retryConnectDevice(mCurStep);
                        LogUtils.w("Get device a0 info failed as socket disconnected,retry it!");
                    } else {
                        LogUtils.e("Get device a0 info failed as socket disconnected!");
                        MSmartErrorMessage msg = getErrMsg(14080,
                                14084, "Device disconnected", null);
                        notifyConfigFailed(msg);
                    }
                }
            }

            private void handleActiveDevice() {
                // Binding runs on a worker thread because the event is dispatched synchronously
                // and its returned message is read right away.
                ThreadCache.getWorkerThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (ConfigureState.STATE_RUNNING == mConfigureState) {
                            /**
                             * 通知上层APP做设备绑定，同时也要通知上层APP设备的基础信息
                             */
                            MSmartEvent mSmartEvent = new MSmartEvent(16386, "Bind Device");
                            Bundle bundleExtras = new Bundle();
                            // A name supplied in the params replaces the device name before the
                            // device is serialized into the event bundle.
                            if (!TextUtils.isEmpty(mParams.getDeviceName())) {
                                mDevice.setDeviceName(mParams.getDeviceName());
                            }
                            bundleExtras.putSerializable("device", mDevice);
                            if (!TextUtils.isEmpty(mParams.getFamilyID())) {
                                bundleExtras.putString("familyID", mParams.getFamilyID());
                            }
                            mSmartEvent.setExtraData(bundleExtras);

                            // The receiver's result decides the outcome: a non-null message with a
                            // nonzero error code fails the flow, while a null result or code 0
                            // completes it.
                            MSmartErrorMessage bindMsg = MSmartEventCenter.getInstance().dispatchInternalEvent(mSmartEvent);
                            // State is checked again because stopConfigure may have run on another
                            // thread while the event was being dispatched.
                            if (ConfigureState.STATE_RUNNING == mConfigureState) {
                                if (null != bindMsg && 0 != bindMsg.getErrorCode()) {
                                    notifyConfigFailed(bindMsg);
                                } else {
                                    // If the receiver returns a device in the extras, its ID
                                    // replaces the local one, so the completion bundle reports the
                                    // ID chosen by the binding side.
                                    if (bindMsg != null && bindMsg.getExtras() != null && bindMsg.getExtras().containsKey("device")) {
                                        Device device = (Device) bindMsg.getExtras().getSerializable("device");
                                        if (null != device) {
                                            mDevice.setDeviceID(device.getDeviceID());
                                        }
                                    }
                                    notifyConfigComplete();
                                }
                            }
                        }
                    }
                });
            }

            // Reposts the given step once the channel is usable; the step handler then sends its
            // request again, or, finding no live channel, uses up another retry or fails.
            private void retryConnectDevice(final CfgStep nextStep) {
                // A channel that is still connected needs no reconnect, so the step is reposted at
                // once.
                if (null != mLanDeviceChannel && mLanDeviceChannel.isConnected()) {
                    mWorkHandler.sendMessage(nextStep.toMsg());
                } else {
                    // Unlike the first connect listener, this one does not check the configure
                    // state; its only effect is to repost the step, and the handler callback
                    // ignores that message once the flow is idle.
                    DeviceChannel.LanDeviceChannelListener channelListener = new DeviceChannel.LanDeviceChannelListener() {
                        @Override
                        public void onConnected(DeviceChannel deviceChannel) {
                            mLanDeviceChannel = deviceChannel;
                            mLanDeviceChannel.removeDeviceChannelListener(this);
                            mWorkHandler.sendMessage(nextStep.toMsg());
                        }

                        @Override
                        public void onConnectFailed(DeviceChannel deviceChannel, int reason) {
                            deviceChannel.removeDeviceChannelListener(this);
                            // A failed reconnect still reposts the step; trace for a write step
                            // with 2 retries: a -104 leaves 1, the reconnect fails, the repost
                            // finds no channel and leaves 0, a second failure then reports 13828.
                            mWorkHandler.sendMessage(nextStep.toMsg());
                        }

                        @Override
                        public void onDisconnected(DeviceChannel deviceChannel) {

                        }
                    };
                    mLanDeviceChannel.registerDeviceChannelListener(channelListener);
                    // Reuses the existing channel object with the scan's IP and port; this is the
                    // only call made after the listener is registered, so the listener's result is
                    // what moves the flow on.
                    mLanDeviceChannel.updateIpAndPort(mDeviceScanResult.getDeviceIP(), mDeviceScanResult.getDevicePort());
                }
            }
        };

        // Bound to the main looper, so step handling never runs on the callback threads that
        // report results.
        mWorkHandler = new Handler(Looper.getMainLooper(), callback);
        mTransportHelper = new TransportHelper(ThreadCache.getTaskThreadPool());
    }

    @Override
    protected boolean startConfigure(DeviceConfigParams params, MSmartStepDataCallback<Bundle> callback) {
        // Rejects a second start while a run is waiting or running; an idle helper, including one
        // that has finished or failed, can start again.
        if ((ConfigureState.STATE_WAITING == mConfigureState)
                || (ConfigureState.STATE_RUNNING == mConfigureState)) {
            LogUtils.e("Device ap config is running,can not start again!");
            return false;
        }
        LogUtils.i("Start ap configuration: " + params.toString());

        // The params must be a DeviceLanAddParams, or the cast throws ClassCastException before
        // any state changes.
        mParams = (DeviceLanAddParams) params;
        mCallback = callback;

        // A fresh Device per run, seeded with the caller's SSID, ID and SN; the SSID is what the
        // router scan matches against.
        mDevice = new Device();
        mDevice.setDeviceSSID(mParams.getDeviceSSID());
        mDevice.setDeviceID(mParams.getDeviceID());
        mDevice.setDeviceSN(mParams.getDeviceSN());

        mTotalStep = 5;
        mConfigureState = ConfigureState.STATE_RUNNING;
        // The state is set to running before the first message is posted, because the handler
        // drops step messages in any other state.
        mCurStep = new CfgStep(1, 0, MSmartDeviceConfigStep.FIND_DEVICE_IN_ROUTER);
        mWorkHandler.sendMessage(mCurStep.toMsg());
        mCfgMonitor.startMonitor();
        return true;
    }

    @Override
    protected boolean resumeConfigure() {
        // This flow cannot be resumed; callers must start again with startConfigure.
        throw new IllegalStateException("Not support method!");
    }

    @Override
    protected void stopConfigure() {
        LogUtils.i("Stop add lan device");
        // Setting idle first makes in-flight transport, channel and worker callbacks drop their
        // results.
        mConfigureState = ConfigureState.STATE_IDLE;
        mCfgMonitor.stopMonitor();

        mWorkHandler.removeMessages(MSG_CONFIG_STEP_UPDATE);

        if (null != mLanDeviceChannel) {
            mLanDeviceChannel.close();
            mLanDeviceChannel = null;
        }

        // The callback is cleared so that runnables already posted to mMainHandler, which test it
        // for null, deliver nothing.
        mCurStep = null;
        mCallback = null;
    }

    private void notifyConfigComplete() {
        LogUtils.i("Add lan device configure complete");
        // Idle is set before the callback is posted, so a new run can start from inside
        // onComplete.
        mConfigureState = ConfigureState.STATE_IDLE;
        String deviceType = "";
        if (null != mDevice) {
            deviceType = mDevice.getDeviceType();
        }

        // stopMonitor's return value goes into the success record, and the monitor is stopped here
        // rather than in stopConfigure.
        DataRecord dataRecord = RecordFactory.getInstance().createConfigSuccessRecord(mConfigType, deviceType, mCfgMonitor.stopMonitor());
        StatisticsClient.getInstance().uploadRecord(dataRecord);

        if (null != mLanDeviceChannel) {
            mLanDeviceChannel.close();
            mLanDeviceChannel = null;
        }
        if (null != mCallback) {
            final Bundle data = new Bundle();
            if (null != mDevice) {
                data.putString("deviceName", mDevice.getDeviceName());
                data.putString("deviceID", mDevice.getDeviceID());
                data.putString("deviceType", mDevice.getDeviceType());
                data.putString("deviceSubType", mDevice.getDeviceSubtype());
                data.putString("deviceSSID", mDevice.getDeviceSSID());
                data.putBoolean("isAdded", true);
                data.putBoolean("isActivated", true);
                // Online means online on either the LAN or the WAN, as reported by the Device.
                data.putBoolean("isOnline", mDevice.isLanOnline() || mDevice.isWanOnline());
                data.putString("deviceSN", mDevice.getDeviceSN());
            }
            // mCallback is tested again inside the runnable because stopConfigure may null it
            // before the post runs.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != mCallback) {
                        mCallback.onComplete(data);
                    }
                }
            });
        }
    }

    private void notifyConfigFailed(final MSmartErrorMessage msg) {
        LogUtils.i("Add lan device configure failed: " + msg);
        // Needs mCurStep to be set, because the record and the bundle below read its index and
        // name; every failure path runs while a step is current.
        mConfigureState = ConfigureState.STATE_IDLE;

        // The monitor is told which step failed before its extras are copied into the error record
        // below.
        mCfgMonitor.notifyCfgFailed(mCurStep.stepName);

        String deviceType = "";
        if (null != mDevice) {
            deviceType = mDevice.getDeviceType();
        }

        ErrorRecord record = RecordFactory.getInstance().createConfigFailedRecord(mConfigType, deviceType, msg);
        record.addRecordField("familyID", mParams.getFamilyID());
        record.addRecordField("deviceSSID", mParams.getDeviceSSID());
        // The step index and name are both recorded, so a failure can be located within the five
        // steps.
        record.addRecordField("cfgStep", "" + mCurStep.index);
        record.addRecordField("totalStep", "" + mTotalStep);
        record.addRecordField("stepName", mCurStep.stepName.name());

        if (mCfgMonitor.getExtrasJsonObj() != null) {
            record.setExtras(mCfgMonitor.getExtrasJsonObj().toString());
        }

        StatisticsClient.getInstance().uploadRecord(record);

        final Bundle bundle = new Bundle();
        bundle.putInt("currentStep", mCurStep.index);
        bundle.putInt("totalStep", mTotalStep);
        // The step is sent to the caller as its enum ordinal, while the statistics record stores
        // its name.
        bundle.putInt("stepName", mCurStep.stepName.ordinal());
        bundle.putBoolean("manualOperation", false);
        bundle.putString("deviceSSID", mParams.getDeviceSSID());
        msg.setExtras(bundle);

        // The channel is closed before the error is posted, so the caller never sees a failed flow
        // with an open socket.
        if (null != mLanDeviceChannel) {
            mLanDeviceChannel.close();
            mLanDeviceChannel = null;
        }

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mCallback) {
                    mCallback.onError(msg);
                }
            }
        });
    }

    /**
     * 执行失败重试</p>
     *
     * @param lastStep 上一次执行的配网步骤
     * @return true 已重新发起该步骤，false 重试次数已用完
     */
    private boolean retryStep(CfgStep lastStep) {
        // The count is decremented before the test, so a step created with N retries is reposted N
        // times: with 2, the counts go 1 and 0, both reposted, then -1 returns false.
        --lastStep.retryCount;
        if (0 <= lastStep.retryCount) {
            // The same CfgStep object is reposted, so the reduced count is carried into the next
            // attempt.
            mWorkHandler.sendMessage(lastStep.toMsg());
            return true;
        }
        return false;
    }

    private void notifyCfgStepUpdate(final CfgStep newStep) {
        LogUtils.i("Add lan device configure step update: " + newStep.toString());
        // The handler assigns mCurStep before calling here, so newStep and mCurStep are the same
        // object.
        mCfgMonitor.notifyCfgStepUpdate(newStep.stepName);
        if (null != mCallback) {
            final Bundle extraData = new Bundle();
            extraData.putInt("currentStep", mCurStep.index);
            extraData.putInt("totalStep", mTotalStep);
            extraData.putInt("stepName", mCurStep.stepName.ordinal());
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != mCallback) {
                        mCallback.onStepChanged(mTotalStep, newStep.index, extraData);
                    }
                }
            });
        }
    }

    /**
     * One step of the flow: index is its 1-based position, stepName selects the handler, and
     * retryCount is a budget that retries decrement in place.
     */
    private class CfgStep {
        final int index;
        final MSmartDeviceConfigStep stepName;
        int retryCount;

        public CfgStep(int index, int retryCount, MSmartDeviceConfigStep stepName) {
            this.index = index;
            this.retryCount = retryCount;
            this.stepName = stepName;
        }

        /**
         * A new Message is built on each call because a Message cannot be sent twice; the handler
         * reads only obj, so arg1 and arg2 are just a snapshot.
         */
        public Message toMsg() {
            Message msg = new Message();
            msg.what = MSG_CONFIG_STEP_UPDATE;
            msg.arg1 = index;
            msg.arg2 = retryCount;
            msg.obj = this;
            return msg;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (null == o || getClass() != o.getClass()) {
                return false;
            }
            CfgStep cfgStep = (CfgStep) o;
            return index == cfgStep.index && stepName == cfgStep.stepName;
        }

        @Override
        public String toString() {
            // Only the format string is lowercased, so the output looks like "{step: 3, retry: 2,
            // stepname: WRITE_DEVICE_ID}", with the enum name in its own case.
            return String.format("{Step: %d, retry: %d,  stepName: %s}".toLowerCase(),
                    index, retryCount, stepName.name());
        }
    }
}
