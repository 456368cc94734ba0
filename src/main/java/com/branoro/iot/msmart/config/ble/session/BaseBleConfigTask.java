/*
 * Runs BLE network configuration as a chain of linked steps executed on a dedicated handler
 * thread. startConfig validates the scan info, builds an MSDevice from it, links the steps
 * returned by createSteps through their next fields and posts the first one. The handler then
 * records that step as currentStep, reports progress and calls onStepStart. Subclasses advance by
 * calling resumeStep or proceedToStep after a step succeeds, which posts the next step or, after
 * the last one, calls onConfigComplete. Bluetooth events reach the task through ConnectCallback
 * and StepDataCallback, and handler messages are dropped unless the state is RUNNING or WAITING.
 */
package com.branoro.iot.msmart.config.ble.session;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.branoro.iot.msmart.BleDeviceManager;
import com.branoro.iot.msmart.MSBleInfoCallback;
import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.common.utils.ProtocolCode;
import com.branoro.iot.msmart.config.ConfigState;
import com.branoro.iot.msmart.config.DeviceConfigTask;
import com.branoro.iot.msmart.config.MSConfigStepName;
import com.branoro.iot.msmart.config.MSDeviceConfigParams;
import com.branoro.iot.msmart.config.MSDeviceConfigStep;
import com.branoro.iot.msmart.config.MSProgressCallback;
import com.branoro.iot.msmart.config.RandomCodeGenerator;
import com.branoro.iot.msmart.config.ble.params.BleConfigStep;
import com.branoro.iot.msmart.config.ble.params.MSDeviceBleConfigParams;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.event.EventDispatcher;
import com.branoro.iot.msmart.connection.ConnectionListener;
import com.branoro.iot.msmart.keyexchange.BleDevice;

/**
 * 蓝牙配网，实现类的基类，实现公共方法。
 *
 */
public abstract class BaseBleConfigTask extends DeviceConfigTask {
    /**
     * Message codes used on handler3; only step change and step timeout have branches in the
     * handler.
     */
    private static int MSG_STEP_CHANGE = 1;
    private static int MSG_RESERVED = 2;
    private static int MSG_STEP_TIMEOUT = 3;

    protected Context appContext;
    protected String tag = getClass().getSimpleName();
    /**
     * Handler on the BLEConfigThread looper; all onStepStart and onStepTimeout calls run on that
     * thread, and clearProgressCallback quits its looper.
     */
    protected Handler handler3;
    protected MSDeviceBleConfigParams bleParams;
    protected MSDevice device;
    protected BleDevice bleDevice;
    /**
     * Step most recently started by the handler; proceedToStep follows its next link.
     */
    protected BleConfigStep currentStep;
    private MSBleInfoCallback connectCallback;
    /**
     * Registered on bleDevice in ConnectCallback.connectSuccess and forwards received data to
     * onDataReceived.
     */
    ConnectionListener dataListener;

    public BaseBleConfigTask() {
        // Each task instance starts its own thread, which runs until clearProgressCallback quits
        // its looper.
        final HandlerThread handlerThread = new HandlerThread("BLEConfigThread");
        handlerThread.start();
        // IDLE is the only state in which startConfig does anything.
        connector = ConfigState.STATE_IDLE;
        handler3 = new Handler(handlerThread.getLooper(), msg -> {
            // Messages that arrive after stop, completion or a final error are consumed without
            // any action.
            if (isRunning()) {
                try {
                    int what = msg.what;
                    BleConfigStep step = (BleConfigStep) msg.obj;
                    if (step != null) {
                        // Every dispatched step gets the device under construction, so step code
                        // sees its current MAC, type and version.
                        step.setMSDevice(device);
                    }

                    if (what == MSG_STEP_CHANGE) {
                        LogManager.info("Ble config step change " + step.getStepName().name());
                        currentStep = step;
                        notifyProgress(step);
                        onStepStart(step);

                    } else if (what == MSG_STEP_TIMEOUT) {
                        onStepTimeout(step);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Returning true marks the message as handled, so Handler.handleMessage is not called.
            return true;
        });
        // Both callbacks keep a reference back to this task.
        connectCallback = new ConnectCallback(this);
        dataListener = new StepDataCallback(this);
    }

    /**
     * Maps each byte to the char with the same numeric value, so {0x41, 0x42} gives "AB"; negative
     * bytes sign-extend to chars from U+FF80 to U+FFFF, and an empty array gives an empty string.
     */
    protected static String bytesToString(byte[] bytes) {
        String str = "";

        int length = bytes.length;
        for (int i = 0; ; i++) {
            if (i >= length) {
                return str;
            }

            byte b = bytes[i];
            str = str + Character.toString((char) b);
        }
    }

    /**
     * 初始化连接设备的回调和设备数据回调
     */
    private void initCallbacks() {
        connectCallback = new ConnectCallback(this);
        dataListener = new StepDataCallback(this);
    }

    @Override
    public void startConfig(MSDeviceConfigParams params, MSProgressCallback<MSDevice, MSDeviceConfigStep> callback) {
        // A second call while running, or after finishing, is ignored.
        if (connector == ConfigState.STATE_IDLE) {
            // The checks below read bleParams, so params must be an MSDeviceBleConfigParams.
            configure(params);
            LogManager.info("Start ble configuration: " + params.toString());
            if (params == null) {
                throw new RuntimeException("params is error");
            }

            if (bleParams.getMsBleScanInfo() == null || TextUtils.isEmpty(bleParams.getMsBleScanInfo().getMac())) {
                throw new RuntimeException("MsBleScanInfo is error");
            }

            // A non-MS device is reported through the callback, and the state stays IDLE because
            // it has not been changed yet.
            if (!bleParams.getMsBleScanInfo().isMSDevice()) {
                callback.onError(new MSErrorMessage(ProtocolCode.composeCode(ProtocolCode.Category.CONFIG_NET, ProtocolCode.Source.SRC_SDK, ProtocolCode.CodeGroup4050s.CODE_4147), "current device is not msdevice"));
                return;
            }

            // The random code array is derived from the router BSSID and password only when a
            // password is given.
            if (!TextUtils.isEmpty(bleParams.getRouterPassword())) {
                bleParams.setRandomCodeArray(RandomCodeGenerator.getInstance().generateRandomArray(bleParams.getRouterBSSID(), bleParams.getRouterPassword()));
            }

            // The application context is kept because it is later passed to
            // BleDeviceManager.connect.
            appContext = params.getContext().getApplicationContext();
            device = new MSDevice();
            device.setMac(bleParams.getMsBleScanInfo().getMac());
            device.setDeviceSSID(bleParams.getMsBleScanInfo().getName());
            device.setDeviceType(bleParams.getMsBleScanInfo().getDeviceType());
            device.setDeviceSubtype(bleParams.getMsBleScanInfo().getDeviceSubType());
            device.setBleVersion(bleParams.getMsBleScanInfo().getProVersion());
            // Set to RUNNING before posting, because postStep drops messages when the task is not
            // running.
            connector = ConfigState.STATE_RUNNING;
            setProgressCallback(callback);
            BleConfigStep[] createSteps = createSteps();

            // Links steps in array order: element 0 becomes currentStep, and each earlier
            // element's next points to the following one; for example [A, B, C] gives A.next=B and
            // B.next=C.
            for (int i = 0; i < createSteps.length; i++) {
                if (i == 0) {
                    currentStep = createSteps[0];
                } else {
                    createSteps[i - 1].next = createSteps[i];
                }
            }

            currentStep.setProgress(currentStep.getProgress(0));
            // The first step starts asynchronously on the handler thread, not inside this call.
            postStep(MSG_STEP_CHANGE, currentStep);
        }
    }

    /**
     * The returned order becomes the next chain walked by proceedToStep.
     */
    public abstract BleConfigStep[] createSteps();

    /**
     * Called on the handler thread after currentStep is updated and progress has been notified.
     */
    public abstract void onStepStart(BleConfigStep item);

    /**
     * Called on the handler thread when a delay set by scheduleTimeout expires.
     */
    public abstract void onStepTimeout(BleConfigStep step);

    /***
     * 处理BLE设备蓝牙连接之后传递进来的数据
     */
    public abstract void onDataReceived(int cmdId, byte[] data);

    /***
     * 蓝牙连接成功后准备就绪
     */
    public abstract void onDeviceReady();

    /***
     * 写数据
     */
    public final void sendData(byte cmdId, byte[] data) {
        // Does nothing before connectSuccess sets bleDevice or after disconnectDevice clears it;
        // write results are only logged by WriteDataCallback.
        if (bleDevice != null) {
            bleDevice.sendCommand(cmdId, data, new WriteDataCallback(this));
        }
    }

    /***
     * 写数据，命令字固定为 0x66，参数 cmdId 未使用
     */
    public final void sendDataWithCallback(byte cmdId, byte[] data, MSCallback callback) {
        if (bleDevice != null) {
            bleDevice.sendCommand((byte) 0x66, data, callback);
        }
    }

    /**
     * The message code is always MSG_STEP_CHANGE, and the step runs after any messages already
     * queued.
     */
    public final void postStep(int msgId, BleConfigStep item) {
        if (isRunning()) {
            Message message = handler3.obtainMessage(MSG_STEP_CHANGE, item);
            handler3.sendMessage(message);
        }
    }

    /**
     * Queues a step-timeout message for item 60 000 ms later; it reaches onStepTimeout unless
     * cancelTimeout runs first or the task stops running.
     */
    public final void scheduleTimeout(int msgId, BleConfigStep item) {
        if (isRunning()) {
            Message message = handler3.obtainMessage(MSG_STEP_TIMEOUT, item);
            handler3.sendMessageDelayed(message, 60 * 1000);
        }
    }

    /**
     * Removes every pending timeout, whichever step it was scheduled for.
     */
    public final void cancelTimeout() {
        handler3.removeMessages(MSG_STEP_TIMEOUT);
    }

    /**
     * Reports a final error: the state becomes ERROR and the handler, listener and connection are
     * torn down.
     */
    protected void reportError(int code, String message) {
        handleError(new MSErrorMessage(code, message), false, true);
    }

    /**
     * Re-posting the current step restarts it through onStepStart.
     */
    public final void postStepAgain(int msgId, BleConfigStep item) {
        if (isRunning()) {
            Message message = handler3.obtainMessage(MSG_STEP_CHANGE, item);
            handler3.sendMessage(message);
        }
    }

    /**
     * With a non-null stepName, advances only if currentStep is that step, so a late completion
     * from an earlier step is ignored; with null, advances from whatever step is current.
     */
    public final void proceedToStep(MSConfigStepName stepName) {
        if (stepName != null) {
            if (currentStep == null || stepName != currentStep.getStepName()) {
                return;
            }
        }
        if (isRunning()) {
            // After the last step, the whole configuration is completed instead.
            if (currentStep.next != null) {
                postStep(MSG_STEP_CHANGE, currentStep.next);
                return;
            }
            onConfigComplete();
        }
    }

    @Override
    public void configure(MSDeviceConfigParams params) {
        // Other parameter types are ignored and leave bleParams unchanged.
        if (params instanceof MSDeviceBleConfigParams) {
            bleParams = (MSDeviceBleConfigParams) params;
        }
    }

    /***
     * 当前步骤执行成功，准备执行下一个步骤
     * @see #proceedToStep
     */
    public final void resumeStep() {
        proceedToStep(null);
    }

    @Override
    public void start2() {
    }

    /**
     * Sends two log-tracker events, marks the state COMPLETE, delivers the device and then tears
     * everything down through clearProgressCallback.
     */
    protected synchronized void onConfigComplete() {
        LogManager.infoTagged(tag, "Device ble config step complete ");
        EventDispatcher.getInstance().dispatch(new ProtocolCode.Result2(1001, "LOGTRACKER", "transaction", "SLKNETCONFIG", "key", "BleConfigComplete",
                "value", device == null ? "deviceSSIDNull" : device.getDeviceSSID()));
        EventDispatcher.getInstance().dispatch(new ProtocolCode.Result2(1002, "LOGTRACKER", "transaction", "SLKNETCONFIG"));
        connector = ConfigState.STATE_COMPLETE;
        notifyComplete(device);
        clearProgressCallback();
    }

    /**
     * waiting=true sets WAITING, which isRunning still accepts, and keeps the callback and handler
     * alive; waiting=false sets ERROR.
     */
    protected synchronized void handleError(MSErrorMessage error, boolean waiting, boolean retry) {
        LogManager.info("Device ble config step " + currentStep.getStepName() + " failed: " + error.toString());
        connector = waiting ? ConfigState.STATE_WAITING : ConfigState.STATE_ERROR;
        EventDispatcher.getInstance().dispatch(new ProtocolCode.Result2(1001, "LOGTRACKER", "transaction", "SLKNETCONFIG", "key", "APConfigError",
                "value", currentStep == null ? "stepNull" : Integer.toString(error.getErrorCode())));
        notifyError(error, device);

        // Only a final error releases the handler, listener and connection.
        if (!waiting) {
            clearProgressCallback();
        }
    }

    @Override
    public final void stop() {
        // STOPPED is set before teardown, so a handler message already running sees isRunning
        // return false.
        connector = ConfigState.STATE_STOPPED;
        clearProgressCallback();
    }

    /***
     * 判断配网任务是否正在执行
     */
    public final boolean isRunning() {
        // WAITING counts as running, so steps can still be posted after a non-final error.
        return connector == ConfigState.STATE_RUNNING || connector == ConfigState.STATE_WAITING;
    }

    /***
     * 开始连接设备
     */
    protected final void connectDevice() {
        // The connection result arrives later through connectCallback, which sets bleDevice on
        // success.
        BleDeviceManager.getInstance().connect(appContext, bleParams.getMsBleScanInfo(), connectCallback);
        if (bleDevice != null) {
            bleDevice = (BleDevice) BleDeviceManager.getInstance().getConnectingDevice(bleParams.getMsBleScanInfo());
        }
    }

    /***
     * 断开连接
     */
    protected final void disconnectDevice() {
        // The guard allows this call after bleParams has already been cleared.
        if (bleParams != null) {
            BleDeviceManager.getInstance().disconnect(bleParams.getMsBleScanInfo());
        }

        if (bleDevice != null) {
            LogManager.debugTagged(tag, "disconnect device");
            bleDevice = null;
        }
    }

    @Override
    public final MSDeviceConfigParams getConfigParams() {
        return bleParams;
    }

    @Override
    protected void clearProgressCallback() {
        // Removes all queued messages and then quits the looper, ending BLEConfigThread; messages
        // posted after this are not delivered.
        if (handler3 != null) {
            handler3.removeMessages(MSG_STEP_CHANGE);
            handler3.removeMessages(MSG_RESERVED);
            handler3.removeMessages(MSG_STEP_TIMEOUT);
            handler3.removeCallbacksAndMessages(null);
            handler3.getLooper().quit();
        }

        // The listener is detached only when a device is connected.
        if (bleDevice != null && dataListener != null) {
            dataListener = null;
            bleDevice.removeListener(null);
        }

        // Disconnecting needs bleParams, so it runs before bleParams is cleared.
        disconnectDevice();
        bleParams = null;
        super.clearProgressCallback();
    }
}
