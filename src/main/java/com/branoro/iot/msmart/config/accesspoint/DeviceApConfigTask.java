/*
 * Provisions a device onto the user's router using the device's own access point, run as a linked
 * chain of twelve ApConfigStep objects. Each step is sent as the object of an MSG_NEXT_STEP
 * message to a handler on a dedicated ConfigThread looper. ApConfigHandler runs the phone-side
 * steps (Wi-Fi on, router check, joining the device AP, finding the device there) and passes the
 * rest to its StepDispatcher fallback, which talks to the device over an encrypted DeviceChannel2
 * and then searches for it on the router. A step ends with onStepSuccess, which queues the next
 * step or reports completion after the last one; a failure either ends the run or leaves it
 * waiting, with a ConnectCheck stored on the step that start2 later evaluates through MSG_RESUME.
 * The shared connector state is checked before any message is handled and before many step
 * actions. startConfig, stop, start2 and the reporting methods synchronize on the task, the same
 * monitor onStepSuccess takes.
 */
package com.branoro.iot.msmart.config.accesspoint;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.SdkContext;
import com.branoro.iot.msmart.common.MessageFrame;
import com.branoro.iot.msmart.common.ThreadPools;
import com.branoro.iot.msmart.common.http.HttpRequest2;
import com.branoro.iot.msmart.common.tracking.config.session.ConfigSession;
import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.common.utils.ProtocolCode.CodeGroup4003s;
import com.branoro.iot.msmart.common.utils.ProtocolCode.Result2;
import com.branoro.iot.msmart.common.utils.WifiUtils;
import com.branoro.iot.msmart.config.ConfigState;
import com.branoro.iot.msmart.config.DeviceConfigTask;
import com.branoro.iot.msmart.config.MSConfigStepName;
import com.branoro.iot.msmart.config.MSDeviceConfigParams;
import com.branoro.iot.msmart.config.MSDeviceConfigStep;
import com.branoro.iot.msmart.config.MSProgressCallback;
import com.branoro.iot.msmart.config.RandomCodeGenerator;
import com.branoro.iot.msmart.config.scan.ApSsidScanner;
import com.branoro.iot.msmart.config.scan.LastConfigErrorQueryTask;
import com.branoro.iot.msmart.config.scan.LocalDeviceScanner;
import com.branoro.iot.msmart.config.scan.SendWifiInfoTask;
import com.branoro.iot.msmart.config.scan.ValidateCodeTask;
import com.branoro.iot.msmart.config.scan.WanDeviceFinder;
import com.branoro.iot.msmart.config.scan.WifiStateWaiter;
import com.branoro.iot.msmart.crypto.CryptoHelper;
import com.branoro.iot.msmart.entity.ErrorDetail;
import com.branoro.iot.msmart.entity.ErrorSource;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.event.EventDispatcher;
import com.branoro.iot.msmart.local.DeviceChannel2;
import com.branoro.iot.msmart.local.message.BasicCommand;
import com.branoro.iot.msmart.local.message.CommandMessage;
import com.branoro.iot.msmart.local.message.DeviceInfoMessage;
import com.branoro.iot.msmart.local.message.ExtendedFrame;
import com.branoro.iot.msmart.local.message.KeyValueMessage;
import com.branoro.iot.msmart.local.message.QueryMessage;
import com.branoro.iot.msmart.local.broadcast.DeviceScanner;
import com.branoro.iot.msmart.local.broadcast.MSDeviceScanResult;
import com.branoro.iot.msmart.local.response.DeviceListResult;
import com.branoro.iot.msmart.local.response.PairResult;
import com.branoro.iot.msmart.local.response.QueryErrorCodeResult;
import com.branoro.iot.msmart.local.response.StatusResult;
import com.branoro.iot.msmart.local.response.StringResult;
import com.branoro.iot.msmart.local.response.ValueResult;
import com.branoro.iot.msmart.local.response.WriteWifiResult;
import com.branoro.iot.msmart.local.transport.InstanceHandler;
import com.branoro.iot.msmart.local.transport.TransportRequest2;
import com.branoro.iot.msmart.wifi.ConnectionManager;
import com.branoro.iot.msmart.wifi.NetworkHelper;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The connector state, the plain handler and the notify and progress-callback methods used below
 * are inherited from DeviceConfigTask, since none of them is declared in this class.
 */
public class DeviceApConfigTask extends DeviceConfigTask {

    private static final String TAG = "DeviceApConfigTask";

    /**
     * Delay before ApSsidScanner rescans for the device's own AP during router discovery; the
     * scanner is built with this plus 10000 as its limit, so 40000 ms then 50000 ms.
     */
    private static final int REENTER_TIMEOUT_MS      = 40000;
    /**
     * Total budget for finding the device on the router; both discovery scanners get this minus
     * elapsedMs, so with elapsedMs at 30000 they run for 60000 ms.
     */
    private static final int DISCOVERY_TIMEOUT_MS    = 90000;
    /**
     * Message codes for handler2: MSG_NEXT_STEP carries the ApConfigStep to run as msg.obj, while
     * MSG_RESUME carries nothing and re-evaluates the current step's pending check.
     */
    private static final int MSG_NEXT_STEP           = 1;
    private static final int MSG_RESUME              = 2;

    Context context;
    /**
     * Volatile because the handler thread assigns it when a step starts, while device callbacks
     * and the synchronized public methods read it from other threads.
     */
    volatile ApConfigStep currentStep;
    /**
     * Set by startConfig to the connect-device-AP step of the chain so that step can be reached
     * directly later.
     */
    volatile ApConfigStep apStep;
    MSDeviceApConfigParams params;
    MSDevice device;
    /**
     * startConfig resets this to null; from CONNECT_DEVICE onward the steps read the device IP,
     * port, type and capability flags from it, so it must be filled in before those steps run.
     */
    MSDeviceScanResult scanResult;
    /**
     * Created lazily by waitChannelConnected and reused by later device requests; reconnectRouter
     * and clearProgressCallback close it.
     */
    DeviceChannel2 deviceChannel;
    WanDeviceFinder lanDiscoverer;
    LocalDeviceScanner deviceScanner;
    private ApSsidScanner reenterTask;
    protected ConnectionManager wifiManager;
    private ConnectivityManager connectivityManager;
    /**
     * Runs every step and resume message on the ConfigThread looper, so step work is serialized on
     * that one thread.
     */
    Handler handler2;

    /**
     * Changes how onQueryErrorResult reads device error codes: with it set, code 0 becomes a
     * terminal password error, and a repeated non-zero code aborts the run.
     */
    boolean writeAttempted = false;
    /**
     * Holds the latest online-change reason from WanDeviceFinder; it starts at the default code
     * until a reason arrives.
     */
    int discoveryResult = CodeGroup4003s.DEFAULT_CODE;
    private ValidateCodeTask randomCodeWriter;
    /**
     * Last device error code seen after a write attempt; -1 means none yet, and a second identical
     * code in a row aborts configuration.
     */
    private int lastQueryError = -1;
    long configStartTime = 0;
    long discoveryStartTime = 0;
    /**
     * Milliseconds already used from the discovery budget; it is subtracted from
     * DISCOVERY_TIMEOUT_MS when the discovery scanners are created.
     */
    int elapsedMs = 0;
    boolean rediscovering;

    void setRediscovering(boolean value) {
        rediscovering = value;
    }

    /**
     * Kept as one instance so cancelTimeout can remove exactly the runnable that scheduleTimeout
     * posted.
     */
    final Runnable timeoutRunnable = new TaskWatchdog(this);

    /**
     * Starts the worker thread before building the handler, because the Handler needs the thread's
     * looper. The state is set to idle, which is the only state startConfig accepts.
     */
    public DeviceApConfigTask() {
        HandlerThread workerThread = new HandlerThread("ConfigThread");
        workerThread.start();
        // The base handler runs the first four steps itself and delegates every other step name to
        // StepDispatcher; without the fallback those steps would throw IllegalStateException.
        ApConfigHandler stepHandler = new ApConfigHandler((byte) 0);
        stepHandler.fallbackCallback = new StepDispatcher((byte) 0);
        handler2 = new Handler(workerThread.getLooper(), stepHandler);
        connector = ConfigState.STATE_IDLE;
        wifiManager = NetworkHelper.getInstance().getWifiManager();
        connectivityManager = NetworkHelper.getInstance().getConnectivityManager();
    }

    /**
     * Reports a failed step. With willRetry the run moves to STATE_WAITING and keeps its resources
     * so start2 can resume it. Otherwise it moves to STATE_ERROR and everything is torn down after
     * the listener has been notified.
     */
    synchronized void onError(MSErrorMessage error, boolean willRetry) {
        LogManager.infoTagged(TAG, "Device ap config step " + currentStep.getStepName() + " failed: " + error.toString());
        // The label is the error code rather than the step name whenever a current step exists.
        String stepLabel = currentStep == null ? "stepNull" : Integer.toString(error.getErrorCode());
        EventDispatcher.getInstance().dispatch(new Result2(1001, "LOGTRACKER",
                "transaction", "SLKNETCONFIG",
                "key", "APConfigError",
                "value", stepLabel));
        // A second event, code 1002 with only the transaction name, is sent on terminal paths; it
        // is skipped when a retry is still possible.
        if (!willRetry) {
            EventDispatcher.getInstance().dispatch(new Result2(1002, "LOGTRACKER",
                    "transaction", "SLKNETCONFIG"));
        }

        connector = willRetry ? ConfigState.STATE_WAITING : ConfigState.STATE_ERROR;
        notifyError(error, device);
        if (!willRetry) {
            clearProgressCallback();
        }
    }

    /**
     * Posts the failure report to the inherited handler instead of handler2, since handler2's
     * looper is quit by clearProgressCallback right after this is called.
     */
    private void postFailure(MSErrorMessage error, MSDevice dev) {
        MSProgressCallback<MSDevice, MSDeviceConfigStep> cb = getProgressCallback();
        Runnable reporter = new ErrorReportTask(this, cb, dev, error);
        handler.post(reporter);
    }

    /**
     * Like a terminal onError, except the listener is reached asynchronously through postFailure;
     * both tracking events are always sent and the run always ends in STATE_ERROR.
     */
    synchronized void abortWithError(MSErrorMessage error, boolean retryable) {
        LogManager.infoTagged(TAG, "Device ap config step " + currentStep.getStepName() + " failed: " + error.toString());
        String stepLabel = currentStep == null ? "stepNull" : Integer.toString(error.getErrorCode());
        EventDispatcher.getInstance().dispatch(new Result2(1001, "LOGTRACKER",
                "transaction", "SLKNETCONFIG",
                "key", "APConfigError",
                "value", stepLabel));
        EventDispatcher.getInstance().dispatch(new Result2(1002, "LOGTRACKER",
                "transaction", "SLKNETCONFIG"));

        connector = ConfigState.STATE_ERROR;
        postFailure(error, device);
        clearProgressCallback();
    }

    /**
     * Reached only from the last step's onStepSuccess; it reports the device SSID, marks the run
     * complete, notifies the listener, then releases all resources.
     */
    private synchronized void onComplete() {
        LogManager.infoTagged(TAG, "Device ap config step complete ");
        String ssidLabel = device == null ? "deviceSSIDNull" : device.getDeviceSSID();
        EventDispatcher.getInstance().dispatch(new Result2(1001, "LOGTRACKER",
                "transaction", "SLKNETCONFIG",
                "key", "APConfigComplete",
                "value", ssidLabel));
        EventDispatcher.getInstance().dispatch(new Result2(1002, "LOGTRACKER",
                "transaction", "SLKNETCONFIG"));

        connector = ConfigState.STATE_COMPLETE;
        notifyComplete(device);
        clearProgressCallback();
    }

    /**
     * Logs and reports progress each time a step starts, and again when the router search sees the
     * device online.
     */
    synchronized void onStepUpdate(MSDeviceConfigStep step) {
        LogManager.infoTagged(TAG, "Device ap config step update: " + step.getStepName());
        String stepLabel = step == null ? "stepNull" : step.getStepName().toString();
        EventDispatcher.getInstance().dispatch(new Result2(1001, "LOGTRACKER",
                "transaction", "SLKNETCONFIG",
                "key", "APConfigStepUpdate",
                "value", stepLabel));
        notifyProgress(step);
    }

    /** Posts the discovery watchdog 13 seconds ahead while the task is running. */
    void scheduleTimeout() {
        // Does nothing once the run has stopped or failed, so a watchdog is never armed for a
        // finished task.
        if (handler2 != null && connector.isActive()) {
            handler2.postDelayed(timeoutRunnable, 13000L);
        }
    }

    void cancelTimeout() {
        if (handler2 != null) {
            handler2.removeCallbacks(timeoutRunnable);
        }
    }

    /**
     * Adds a "wifiinfo" entry to the device's map and sends the device's own error code as a
     * last-error report with source MODULELAST and an empty second argument.
     */
    void reportErrorCode(int code, String description) {
        Map<String, Object> extra = device.getMap();
        extra.put("wifiinfo", WifiUtils.getWifiInfoJson());
        ErrorDetail detail = new ErrorDetail();
        detail.setSource(ErrorSource.MODULELAST);
        detail.setCode(code);
        detail.setMessage(description);

        notifyLastError(device.getDeviceSN(), "", detail, extra);
    }

    /**
     * Shared teardown for stop, terminal errors and completion. It marks the run stopped first so
     * callbacks still in flight see an inactive state, then releases the network binding, the
     * looper and every scanner or channel that was started.
     */
    @Override
    protected final void clearProgressCallback() {
        connector = ConfigState.STATE_STOPPED;

        if (isTargetSdk29Plus()) {
            wifiManager.releaseNetwork();
        }

        if (handler2 != null) {
            handler2.removeMessages(MSG_NEXT_STEP);
            handler2.removeMessages(MSG_RESUME);
            // Quitting the looper ends the ConfigThread, so no further step or resume message can
            // run on this task.
            handler2.getLooper().quit();
        }

        if (deviceChannel != null) {
            deviceChannel.close();
        }

        if (lanDiscoverer != null) {
            lanDiscoverer.cancel();
        }

        if (deviceScanner != null) {
            deviceScanner.cancel();
        }

        if (reenterTask != null) {
            reenterTask.stop();
            reenterTask = null;
        }

        if (randomCodeWriter != null) {
            randomCodeWriter.cancel();
        }

        super.clearProgressCallback();
    }

    /**
     * Requires STATE_IDLE, so a task whose teardown has already run cannot be started again.
     * Builds the step chain and queues its first step; the work itself happens on ConfigThread.
     */
    @Override
    public final synchronized void startConfig(MSDeviceConfigParams configParams, MSProgressCallback<MSDevice, MSDeviceConfigStep> progressCb) {
        if (ConfigState.STATE_IDLE != connector) {
            throw new IllegalStateException("Config task has been stopped and destroyed!");
        }
        ConfigSession.start();

        LogManager.infoTagged(TAG, "Start ap configuration: " + configParams.toString());

        // The application context is kept instead of the caller's context, so the task holds no
        // reference to an activity or similar short-lived context.
        context = configParams.getContext().getApplicationContext();
        configure(configParams);

        EventDispatcher.getInstance().dispatch(new Result2(1001, "LOGTRACKER",
                "transaction", "SLKNETCONFIG",
                "key", "APConfigStartConfig",
                "value", this.params == null ? "null" : this.params.deviceSsid));

        // The random code array is generated early only when a router password is present; the
        // CONNECT_ROUTER step regenerates it anyway once the BSSID is known.
        if (!TextUtils.isEmpty(params.routerPassword)) {
            int[] randomArr = RandomCodeGenerator.getInstance().generateRandomArray(params.routerBssid, params.routerPassword);
            params.setRandomCodeArray(randomArr);
        }

        // The device must exist before the steps are built, because each ApConfigStep copies the
        // device reference in its constructor.
        device = new MSDevice();
        device.setDeviceSSID(params.deviceSsid);
        setProgressCallback(progressCb);
        scanResult = null;
        deviceChannel = null;
        connector = ConfigState.STATE_RUNNING;

        ApConfigStep enableWifi = new ApConfigStep(MSConfigStepName.ENABLE_WIFI, 0);
        ApConfigStep connectRouter = new ApConfigStep(MSConfigStepName.CONNECT_ROUTER, 0);
        ApConfigStep connectDeviceAp = new ApConfigStep(MSConfigStepName.CONNECT_DEVICE_AP, 0);

        // Devices at SDK 29 or above running an app that targets 29 or above get no retries;
        // otherwise finding the device in its AP gets one retry and the channel steps get two
        // each.
        int retries = isTargetSdk29Plus() ? 0 : 1;
        ApConfigStep findDeviceInAp = new ApConfigStep(MSConfigStepName.FIND_DEVICE_IN_AP, retries);

        retries = isTargetSdk29Plus() ? 0 : 2;
        ApConfigStep connectDevice = new ApConfigStep(MSConfigStepName.CONNECT_DEVICE, retries);
        ApConfigStep writeDeviceId = new ApConfigStep(MSConfigStepName.WRITE_DEVICE_ID, retries);

        retries = isTargetSdk29Plus() ? 0 : 2;
        ApConfigStep queryBasic = new ApConfigStep(MSConfigStepName.GET_DEVICE_BASIC_INFO, retries);
        ApConfigStep queryCombination = new ApConfigStep(MSConfigStepName.GET_DEVICE_COMBINATION_INFO, 0);

        retries = isTargetSdk29Plus() ? 0 : 2;
        ApConfigStep writeWifiCfg = new ApConfigStep(MSConfigStepName.WRITE_WIFI_CONFIGURATION, retries);

        retries = isTargetSdk29Plus() ? 0 : 2;
        ApConfigStep switchToSta = new ApConfigStep(MSConfigStepName.SWITCH_STA, retries);

        ApConfigStep reconnectRouter = new ApConfigStep(MSConfigStepName.RECONNECT_ROUTER, 0);
        ApConfigStep findDeviceInRouter = new ApConfigStep(MSConfigStepName.FIND_DEVICE_IN_ROUTER, 0);

        // Fixes the run order; the last step has no nextStep, which is how onStepSuccess
        // recognizes the end and calls onComplete.
        enableWifi.nextStep = connectRouter;
        connectRouter.nextStep = connectDeviceAp;
        connectDeviceAp.nextStep = findDeviceInAp;
        findDeviceInAp.nextStep = connectDevice;
        connectDevice.nextStep = writeDeviceId;
        writeDeviceId.nextStep = queryBasic;
        queryBasic.nextStep = queryCombination;
        queryCombination.nextStep = writeWifiCfg;
        writeWifiCfg.nextStep = switchToSta;
        switchToSta.nextStep = reconnectRouter;
        reconnectRouter.nextStep = findDeviceInRouter;

        currentStep = enableWifi;
        apStep = connectDeviceAp;

        // Numbers the twelve steps 1 to 12 and returns 12, which becomes the total on every step
        // for progress reporting.
        int startCount = currentStep.assignStepIndexes(0);
        currentStep.setTotalSteps(startCount);

        Message msg = handler2.obtainMessage(MSG_NEXT_STEP, currentStep);
        handler2.sendMessage(msg);
    }

    @Override
    public final MSDeviceConfigParams getConfigParams() {
        return params;
    }

    @Override
    public final void configure(MSDeviceConfigParams p) {
        // Parameters of any other MSDeviceConfigParams type are ignored, leaving the previous
        // value of params in place.
        if (p instanceof MSDeviceApConfigParams) {
            params = (MSDeviceApConfigParams) p;
        }
    }

    @Override
    public final synchronized void stop() {
        LogManager.infoTagged(TAG, "Stop ap configuration!");
        String stepLabel = currentStep == null ? "stepnull" : currentStep.getStepName().toString();
        EventDispatcher.getInstance().dispatch(new Result2(1001, "LOGTRACKER",
                "transaction", "SLKNETCONFIG",
                "key", "APConfigStop",
                "value", stepLabel));
        EventDispatcher.getInstance().dispatch(new Result2(1002, "LOGTRACKER",
                "transaction", "SLKNETCONFIG"));

        connector = ConfigState.STATE_STOPPED;
        clearProgressCallback();
    }

    /**
     * True only when the phone runs SDK 29 or above and the host app also targets 29 or above. For
     * example, a phone on SDK 30 with an app targeting 28 returns false and keeps the retry
     * counts.
     */
    private static boolean isTargetSdk29Plus() {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < 29) {
            return false;
        }
        SdkContext sdkCtx = SdkContext.getInstance();
        Context ctx = sdkCtx.getContext();
        int targetSdk = ctx.getApplicationInfo().targetSdkVersion;
        return targetSdk >= 29;
    }

    /**
     * Maps a security description to a byte: containing WPA gives 2, or 3 if it also contains EAP;
     * WEP gives 1; anything else, empty or null gives 0. For example "WPA2-PSK" gives 2 and
     * "WPA2-EAP" gives 3.
     */
    private static byte securityTypeOf(String securityStr) {
        if (!TextUtils.isEmpty(securityStr)) {
            String upper = securityStr.toUpperCase();
            if (upper.contains("WPA") || upper.contains("WPA2")) {
                return upper.contains("EAP") ? (byte) 3 : (byte) 2;
            } else if (upper.contains("WEP")) {
                return (byte) 1;
            } else {
                return (byte) 0;
            }
        } else {
            return (byte) 0;
        }
    }

    @Override
    public final synchronized void start2() {
        if (ConfigState.STATE_WAITING != connector) {
            throw new IllegalStateException("MSDevice ap config is not waiting,can not resume it!");
        }
        LogManager.infoTagged(TAG, "Resume ap configuration!");
        String stepLabel = currentStep == null ? "stepnull" : currentStep.getStepName().toString();
        EventDispatcher.getInstance().dispatch(new Result2(1001, "LOGTRACKER",
                "transaction", "SLKNETCONFIG",
                "key", "APConfigResume",
                "value", stepLabel));
        connector = ConfigState.STATE_RUNNING;

        handler2.sendEmptyMessage(MSG_RESUME);
    }

    /**
     * Decides how to continue from the last error code the device reports. Code 0 passes unless a
     * write was already attempted; code 4 is a password error only when the reported SSID and
     * password digest match what was sent; any other code passes once and aborts if it repeats
     * after a write attempt.
     */
    final void onQueryErrorResult(QueryErrorCodeResult queryResult) {
        int deviceErrorCode = queryResult.getErrorCode();
        LogManager.infoTagged(TAG, "query error code is " + deviceErrorCode);
        if (deviceErrorCode == 0) {
            if (writeAttempted) {
                reportErrorCode(deviceErrorCode, "query error code success");
                MSErrorMessage error = new MSErrorMessage(CodeGroup4003s.CODE_4135,
                        "Maybe write wifi configuration pwd error",
                        null);
                onError(error, false);
            } else {
                currentStep.onStepSuccess();
            }
        } else if (4 == deviceErrorCode) {
            // The device reports the password as a hex digest, so the local password is digested
            // the same way and compared ignoring case.
            if (params.routerSsid.equals(queryResult.getSsid()) && CryptoHelper.digestHex(params.routerPassword)
                    .equalsIgnoreCase(queryResult.getPassword())) {
                MSErrorMessage error = new MSErrorMessage(CodeGroup4003s.CODE_4090, "Write wifi configuration pwd error", null);
                // The pending check always passes, so resuming with start2 hands control to
                // StopCallback.
                ConnectCheck alwaysPass = new AlwaysValidCheck(this);
                alwaysPass.setCallback(new StopCallback(this));
                currentStep.pendingCheck = alwaysPass;
                reportErrorCode(deviceErrorCode, "query error code password error");
                onError(error, true);
            } else {
                reportErrorCode(deviceErrorCode, "query error code password error ssid=" + queryResult.getSsid());
                currentStep.onStepSuccess();
            }
        } else {
            if (writeAttempted) {
                // Example: after a write attempt the device reports 7, which is stored and the
                // step continues; if the next query also reports 7, the run aborts with error code
                // 7.
                if (deviceErrorCode == lastQueryError) {
                    reportErrorCode(deviceErrorCode, "query error code other error ssid=" + queryResult.getSsid());
                    MSErrorMessage error = new MSErrorMessage(lastQueryError, "Maybe write wifi configuration pwd error", null);
                    abortWithError(error, false);
                    return;
                } else {
                    lastQueryError = deviceErrorCode;
                }
            }

            // The step advances before the error is reported, so the report does not delay the
            // next step.
            currentStep.onStepSuccess();
            // When the device was on the intended router, the code is reported as the module's own
            // last error; otherwise reportErrorCode adds the SSID the device actually saw.
            if (params.routerSsid.equals(queryResult.getSsid())) {
                Map<String, Object> extra = device.getMap();
                extra.put("wifiinfo", WifiUtils.getWifiInfoJson());
                ErrorDetail detail = new ErrorDetail();
                detail.setSource(ErrorSource.MODULELAST);
                detail.setCode(deviceErrorCode);
                detail.setMessage("module report last error");
                notifyLastError(device.getDeviceSN(), "", detail, extra);
            } else {
                reportErrorCode(deviceErrorCode, "query error code other error ssid=" + queryResult.getSsid());
            }
        }
    }

    /** A check run when a waiting step is resumed; its callback decides how to continue. */
    abstract class ConnectCheck {

        protected MSCallback callback;

        private ConnectCheck() {
        }

        // The byte argument only selects this overload.
        ConnectCheck(byte marker) {
            this();
        }

        public final void setCallback(MSCallback cb) {
            callback = cb;
        }

        /**
         * Decides whether a resume continues through the callback's success path or its error
         * path, as postCheck and the MSG_RESUME handling show.
         */
        public abstract boolean matchesApSsid();

        /**
         * Both outcomes are posted to handler2 rather than run directly, so they execute on
         * ConfigThread after the current message finishes.
         */
        public final void postCheck() {
            if (matchesApSsid()) {
                handler2.post(new ConnectCheckCompleteRunnable(this));
            } else {
                handler2.post(new ConnectCheckErrorRunnable(this));
            }
        }
    }

    /**
     * One node of the configuration chain. step and total start at 0 and are filled in by
     * assignStepIndexes and setTotalSteps after the chain is linked.
     */
    final class ApConfigStep extends MSDeviceConfigStep {

        private int retries;
        ApConfigStep nextStep;
        ConnectCheck pendingCheck;
        android.content.Intent intent;
        private DeviceApConfigTask owner;

        ApConfigStep(MSConfigStepName name, int retryCount) {
            super(0, 0, name);
            this.owner = DeviceApConfigTask.this;
            this.retries = retryCount;
            // Copies the device reference at construction; a device object created later in
            // findDeviceInRouter is not seen by the steps.
            this.device = DeviceApConfigTask.this.device;
        }

        /**
         * Walks from this step to the end, giving each step the previous index plus one. Starting
         * from 0 on the twelve-step chain yields 1 to 12 and returns 12.
         */
        final int assignStepIndexes(int startIndex) {
            ApConfigStep current = this;
            while (true) {
                current.step = startIndex + 1;
                if (current.nextStep == null) {
                    return current.step;
                }
                startIndex = current.step;
                current = current.nextStep;
            }
        }

        final void setTotalSteps(int total) {
            ApConfigStep current = this;
            while (true) {
                current.total = total;
                if (current.nextStep == null) {
                    return;
                }
                current = current.nextStep;
            }
        }

        /**
         * Returns whether one more attempt is allowed and never lets the counter stay below zero.
         * With 2 retries the calls return true, true, then false; with 0 the first call returns
         * false.
         */
        final boolean consumeRetry() {
            retries--;
            if (retries < 0) {
                retries = 0;
                return false;
            }
            return true;
        }

        @Override
        public final String toString() {
            return "ApConfigStep{" +
                    "step=" + step +
                    ", total=" + total +
                    ", stepName=" + stepName +
                    '}';
        }

        /**
         * Locks the task so advancing cannot interleave with stop or error handling. The next step
         * is queued rather than run directly, so the current handler message finishes first.
         */
        final void onStepSuccess() {
            synchronized (owner) {
                LogManager.infoTagged(TAG, "Ap config step " + getStepName() + " success");
                if (nextStep != null) {
                    Message msg = owner.handler2.obtainMessage(MSG_NEXT_STEP, nextStep);
                    owner.handler2.sendMessage(msg);
                } else {
                    owner.onComplete();
                }
            }
        }

        /**
         * Same decision as the MSG_RESUME case: with no pending check the step simply counts as
         * successful.
         */
        final void runPendingCheck() {
            if (pendingCheck == null) {
                onStepSuccess();
            } else if (pendingCheck.matchesApSsid()) {
                handler2.post(new ConnectCheckCompleteRunnable(pendingCheck));
            } else {
                handler2.post(new ConnectCheckErrorRunnable(pendingCheck));
            }
        }
    }

    /**
     * Another ApConfigHandler variant whose device steps use TCP frames with capability
     * validation, the device's last-error query and the combination query; the constructor
     * installs StepDispatcher, not this class, as the fallback.
     */
    final class LocalStepHandler extends ApConfigHandler {

        private LocalStepHandler() {
            super((byte) 0);
        }

        // The byte argument only selects this overload.
        LocalStepHandler(byte marker) {
            this();
        }

        /**
         * Makes sure the channel is connected, retrying by rejoining the device AP and running
         * sendWifiConfig again. It then sends the full Wi-Fi configuration frame.
         */
        private void writeWifiConfigTcp() {
            if (deviceChannel == null || !deviceChannel.isConnected()) {
                if (!connector.isActive()) {
                    return;
                }
                if (!waitChannelConnected()) {
                    if (currentStep.consumeRetry()) {
                        if (!connector.isActive()) {
                            return;
                        }
                        LogManager.infoTagged(TAG, "Write wifi configuration failed ,retry it!");
                        // The retry rejoins the device AP before going back through
                        // sendWifiConfig, so parameter validation runs again on every attempt.
                        wifiManager.connectDeviceAp(params.deviceSsid, params.deviceSecurityParams, params.devicePassword, null);
                        sendWifiConfig();
                        return;
                    }
                    MSErrorMessage error = new MSErrorMessage(CodeGroup4003s.CODE_4027, "Write wifi configuration IO Exception", null);
                    onError(error, false);
                    return;
                }
            }

            // The router's frequency is converted to a channel number before it goes into the
            // frame.
            int freq = WifiUtils.frequencyToChannel(params.frequency);
            boolean supportsExtended = scanResult.isEnableExtra() && scanResult.isSupportExtraChannel();
            LogManager.debugTagged(TAG, "Ap config,Tcp write wifi configuration,The channel:" + freq + " ,The freq:" + params.frequency);

            // A missing time zone or function type is sent as 0x80 in its place.
            ExtendedFrame frame = new ExtendedFrame(params.routerSsid, params.routerPassword,
                    params.routerBssid, ByteUtils.toHexString(params.randomCodeArray), freq,
                    supportsExtended, params.needCheckPassword, params.countryCode,
                    params.getTimeZone() == null ? (byte) 0x80 : params.getTimeZone().value,
                    params.getCountryChannelCount(), params.getCountryChannelListBytes(),
                    params.getModuleServerDomain(), params.getModuleServerPort(),
                    params.getRegionId(),
                    params.getFunctionType() != null ? params.getFunctionType().value : (byte) 0x80,
                    params.getAdsId(), params.getAdsDomain(), params.getAdsPort());

            device.setRandomCode(params.randomCodeStr);
            byte[] frameBytes = frame.toBytes();
            // The second value equals 0x8000 combined with the first: −32768 + 112 = −32656. The
            // other requests below follow the same pattern, for example 113 with −32655 and 116
            // with −32652.
            TransportRequest2 req = new TransportRequest2(device.getDeviceID(), (short) 112, (short) -32656, frameBytes);
            req.setConnection(deviceChannel).setHandler(new InstanceHandler(WriteWifiResult.class)).setEncrypted(true);
            req.submit(null, new WriteWifiConfigCallback(this));
        }

        /**
         * Hands the same values as the TCP frame, in the same order, to the setters of
         * SendWifiInfoTask, whatever their names say, then calls run directly rather than using
         * the executor.
         */
        private void writeWifiConfigUdp() {
            SendWifiInfoTask udpTask = new SendWifiInfoTask(context, new WriteWifiUdpCallback(this));
            int freq = WifiUtils.frequencyToChannel(params.frequency);
            boolean encrypted = scanResult.isEnableExtra() && scanResult.isSupportExtraChannel();
            udpTask.setSsid(params.routerSsid)
                    .setPassword(params.routerPassword)
                    .setToken(params.routerBssid)
                    .setPayload(ByteUtils.toHexString(params.randomCodeArray))
                    .setRetryCount(freq)
                    .setEncrypted(encrypted)
                    .setUseBroadcast(params.needCheckPassword)
                    .setDeviceId(params.countryCode)
                    .setCommandId(params.getTimeZone() == null ? (byte) 0x80 : params.getTimeZone().value)
                    .setMessageType(params.getCountryChannelCount())
                    .setExtraData(params.getCountryChannelListBytes())
                    .setUserId(params.getModuleServerDomain())
                    .setSessionId(params.getModuleServerPort())
                    .setDeviceType(params.getRegionId())
                    .setFlags(params.getFunctionType() != null ? params.getFunctionType().value : (byte) 0x80)
                    .setSubType(params.getAdsId())
                    .setDeviceMac(params.getAdsDomain())
                    .setPort(params.getAdsPort())
                    .run();
        }

        /** Checks the parameters the device's capabilities require and clears those it does not support. */
        private MSErrorMessage validateWifiParams() {
            if (scanResult.isFunctionSetEnable()) {
                if (TextUtils.isEmpty(params.getModuleServerDomain())) {
                    return new MSErrorMessage(CodeGroup4003s.CODE_4136, "serverdomain is null");
                } else if (params.getModuleServerPort() < 0) {
                    return new MSErrorMessage(CodeGroup4003s.CODE_4137, "serverport is null");
                } else if (params.getFunctionType() == null) {
                    return new MSErrorMessage(CodeGroup4003s.CODE_4139, "functiontype is null");
                }
            } else {
                params.setModuleServerDomain(null);
                params.setModuleServerPort(-1);
                params.setFunctionType(null);
            }

            // Country code, time zone and a non-empty channel list are required when the function
            // set is enabled or the UDP version is 3; otherwise all three are cleared so they are
            // not sent.
            if (scanResult.isFunctionSetEnable() || scanResult.getUdpVersion() == 3) {
                if (TextUtils.isEmpty(params.getCountryCode())) {
                    return new MSErrorMessage(CodeGroup4003s.CODE_4127, "country code  is null");
                } else if (params.getTimeZone() == null) {
                    return new MSErrorMessage(CodeGroup4003s.CODE_4128, "timezone is null");
                } else if (params.getCountryChannelList() == null || params.getCountryChannelList().length <= 0) {
                    return new MSErrorMessage(CodeGroup4003s.CODE_4129, "channelList is null");
                }
            } else {
                params.setCountryCode(null);
                params.setTimeZone(null);
                params.setCountryChannelList(null);
            }

            // A region id must be positive when supported; otherwise it is reset to -1.
            if (scanResult.isRegionIdEnable()) {
                if (params.getRegionId() <= 0) {
                    return new MSErrorMessage(CodeGroup4003s.CODE_4138, "regionId code  is null");
                }
            } else {
                params.setRegionId(-1);
            }

            // The ads fields require both capabilities; an earlier error return leaves later
            // fields unchanged, since the checks stop at the first missing value.
            if (scanResult.isFunctionSetEnable() && scanResult.isRegionIdEnable()) {
                if (params.getAdsId() < 0) {
                    return new MSErrorMessage(CodeGroup4003s.CODE_4160, "adsId  is null(" + params.getAdsId() + ")");
                }
            } else {
                params.setAdsDomain(null);
                params.setAdsId(-1);
                params.setAdsPort(-1);
            }

            return null;
        }

        /**
         * Asks for the last configuration error over UDP rather than over the device channel;
         * QueryErrorCodeCallback receives the result.
         */
        private void queryLastErrorUdp() {
            LogManager.debugTagged(TAG, "handleQueryErrorCode params=" + params);
            LastConfigErrorQueryTask queryTask = new LastConfigErrorQueryTask(context, new QueryErrorCodeCallback(this));
            queryTask.run();
        }

        private void queryErrorCode() {
            LogManager.debugTagged(TAG, "handleQueryErrorCode params=" + params);
            if (deviceChannel == null || !deviceChannel.isConnected()) {
                if (!connector.isActive()) {
                    return;
                }
                // Unlike the other retry paths, this one does not rejoin the device AP before
                // calling itself again.
                if (!waitChannelConnected()) {
                    if (currentStep.consumeRetry()) {
                        LogManager.infoTagged(TAG, "Query error code failed ,retry it!");
                        queryErrorCode();
                        return;
                    }
                    MSErrorMessage error = new MSErrorMessage(CodeGroup4003s.CODE_4038, "Query error code failed IO Exception", null);
                    onError(error, false);
                    return;
                }
            }
            BasicCommand command = new BasicCommand();
            TransportRequest2 req = new TransportRequest2(device.getDeviceID(), (short) 113, (short) -32655, command.toBytes());
            req.setConnection(deviceChannel).setHandler(new InstanceHandler(QueryErrorCodeResult.class)).setEncrypted(true);
            req.submit(null, new QueryCodeListener(this));
        }

        private void queryCombinationInfo() {
            LogManager.debugTagged(TAG, "handleQueryCombinationInfo params=" + params);
            if (deviceChannel == null || !deviceChannel.isConnected()) {
                if (!connector.isActive()) {
                    return;
                }
                if (!waitChannelConnected()) {
                    if (currentStep.consumeRetry()) {
                        LogManager.infoTagged(TAG, "Query combination info failed ,retry it!");
                        queryCombinationInfo();
                        return;
                    }
                    MSErrorMessage error = new MSErrorMessage(CodeGroup4003s.CODE_4038, "Query combination info failed IO Exception", null);
                    onError(error, false);
                    return;
                }
            }
            // The combination query sends a single zero byte as its payload.
            TransportRequest2 req = new TransportRequest2(device.getDeviceID(), (short) 116, (short) -32652, new byte[1]);
            req.setConnection(deviceChannel).setHandler(new InstanceHandler(DeviceListResult.class)).setEncrypted(true);
            req.submit(null, new CombinationInfoListener(this));
        }

        /**
         * Result code 0 advances the run. Code 4 waits for the user with a TaskActiveCheck whose
         * callback resends the configuration, and any other code ends the run with that code in
         * the message.
         */
        final void onWriteWifiResult(WriteWifiResult result) {
            byte resultCode = result.getResultCode();
            if (resultCode == 0) {
                LogManager.infoTagged(TAG, "Write wifi configuration success!");
                currentStep.onStepSuccess();
            } else if (4 == resultCode) {
                MSErrorMessage error = new MSErrorMessage(CodeGroup4003s.CODE_4090, "Write wifi configuration pwd error", null);
                ConnectCheck activeCheck = new TaskActiveCheck(this);
                activeCheck.setCallback(new SendWifiConfigCallback(this));
                currentStep.pendingCheck = activeCheck;
                onError(error, true);
            } else {
                MSErrorMessage error = new MSErrorMessage(CodeGroup4003s.CODE_4028, "Write wifi configuration return error = " + resultCode, null);
                onError(error, false);
            }
        }

        @Override
        final void sendWifiConfig() {
            LogManager.infoTagged(TAG, "handleWriteWifiCfg params=" + params);
            MSErrorMessage error = validateWifiParams();
            if (error != null) {
                onError(error, false);
                return;
            }
            device.setRandomCode(params.randomCodeStr);
            writeWifiConfigTcp();
        }

        @Override
        public final boolean handleMessage(Message msg) {
            switch (currentStep.getStepName()) {
                case CONNECT_DEVICE:
                    // The broadcast scanner is stopped before connecting the channel and is
                    // started again only for the router-discovery steps.
                    DeviceScanner.getInstance().stopScanDevice();
                    connectDeviceChannel();
                    break;

                case WRITE_DEVICE_ID:
                case SWITCH_STA:
                    currentStep.onStepSuccess();
                    break;

                case GET_DEVICE_BASIC_INFO:
                    // When the device cannot report its last error code, the step counts as done
                    // without any request.
                    if (scanResult.isSupportQueryErrorCode()) {
                        queryErrorCode();
                        break;
                    } else {
                        currentStep.onStepSuccess();
                        break;
                    }

                case GET_DEVICE_COMBINATION_INFO:
                    if (scanResult.isCombinationEnable()) {
                        queryCombinationInfo();
                        break;
                    } else {
                        currentStep.onStepSuccess();
                        break;
                    }

                case WRITE_WIFI_CONFIGURATION:
                    sendWifiConfig();
                    break;

                case RECONNECT_ROUTER:
                    reconnectRouter();
                    break;

                case FIND_DEVICE_IN_WAN:
                case FIND_DEVICE_IN_ROUTER:
                    DeviceScanner.getInstance().startScanDevice(context);
                    findDeviceInRouter();
                    break;

                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Fallback for every step that ApConfigHandler does not handle itself; it calls the base
     * handler's device actions and always returns true.
     */
    final class StepDispatcher extends ApConfigHandler {

        private DeviceApConfigTask owner;

        private StepDispatcher() {
            super((byte) 0);
            this.owner = DeviceApConfigTask.this;
        }

        // The byte argument only selects this overload.
        StepDispatcher(byte marker) {
            this();
        }

        @Override
        public final boolean handleMessage(Message msg) {
            switch (owner.currentStep.getStepName()) {
                case CONNECT_DEVICE:
                    connectDeviceChannel();
                    break;

                case WRITE_DEVICE_ID:
                    writeDeviceId();
                    break;

                case GET_DEVICE_BASIC_INFO:
                    queryBasicInfo();
                    break;

                case GET_DEVICE_COMBINATION_INFO:
                    // The combination info step is always treated as successful on this path.
                    owner.currentStep.onStepSuccess();
                    break;

                case WRITE_WIFI_CONFIGURATION:
                    // This calls the base sendWifiConfig, which sends SSID, password and security
                    // type as a key-value message.
                    sendWifiConfig();
                    break;

                case SWITCH_STA:
                    switchApToSta();
                    break;

                case RECONNECT_ROUTER:
                    reconnectRouter();
                    break;

                case FIND_DEVICE_IN_ROUTER:
                    findDeviceInRouter();
                    break;

                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Base step handler, installed as the Callback of handler2. It runs the phone-side steps
     * itself, hands other steps to fallbackCallback, and holds the device-channel actions that the
     * subclasses call.
     */
    class ApConfigHandler implements Handler.Callback {

        Handler.Callback fallbackCallback;
        final DeviceApConfigTask task = DeviceApConfigTask.this, owner = task;

        private ApConfigHandler() {
        }

        // The byte argument only selects this overload.
        ApConfigHandler(byte marker) {
            this();
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Any message that arrives after stop, a terminal error or completion is dropped
            // without being processed.
            if (!connector.isActive()) {
                return true;
            }

            switch (msg.what) {
                case MSG_NEXT_STEP:
                    // The step to run comes from the message, so currentStep always tracks the
                    // step whose message is running.
                    currentStep = (ApConfigStep) msg.obj;
                    onStepUpdate(currentStep);

                    switch (currentStep.getStepName()) {
                        case ENABLE_WIFI:
                            // Waits up to 5000 ms for Wi-Fi. On timeout, if the run is still
                            // active, it waits with a ConnectedCondition check whose callback
                            // reports the error again.
                            if (!wifiManager.isWifiEnabled()) {
                                WifiStateWaiter waiter = new WifiStateWaiter(context).setTimeout(5000);
                                if (waiter.waitForWifi() != 0) {
                                    if (connector.isActive()) {
                                        LogManager.infoTagged(TAG, "Enable WiFi failed");
                                        MSErrorMessage error = new MSErrorMessage(CodeGroup4003s.CODE_4033, "Enable wifi timeout");
                                        ConnectCheck connectedCheck = new ConnectedCondition(this);
                                        connectedCheck.setCallback(new ErrorReportCallback(this, error));
                                        currentStep.pendingCheck = connectedCheck;
                                        onError(error, true);
                                    }
                                    return true;
                                }
                                if (!connector.isActive()) {
                                    return true;
                                }
                            }
                            currentStep.onStepSuccess();
                            break;

                        case CONNECT_ROUTER:
                            SdkContext.getInstance();
                            checkSecurityAndCode();
                            break;

                        case CONNECT_DEVICE_AP: {
                            // An SSID ending in "xxxx", or a forced user connect, means the app
                            // does not join the AP itself: the run waits with a prefix check for
                            // the user to join it manually.
                            if (params.deviceSsid.endsWith("xxxx") || params.isForceUserConnect()) {
                                LogManager.infoTagged(TAG, "device ap is endwith xxxx?" + params.isForceUserConnect());
                                SsidPrefixChecker prefixChecker = new SsidPrefixChecker();
                                prefixChecker.setCallback(new ReadSsidCallback(this));
                                currentStep.pendingCheck = prefixChecker;
                                MSErrorMessage error = new MSErrorMessage(CodeGroup4003s.CODE_4010, "MSDevice ap connect failed " + params.isForceUserConnect(), null);
                                onError(error, true);
                                return true;
                            }

                            LogManager.infoTagged("xxxx", "bssid = " + params.deviceBssid);
                            int apResult = -1;
                            if (wifiManager != null) {
                                // Joins the device AP by SSID, BSSID, security and password; -1
                                // stays as the result when there is no Wi-Fi manager, which takes
                                // the generic connect-failed path.
                                apResult = wifiManager.connectToDeviceAp(params.deviceSsid, params.deviceBssid, params.deviceSecurityParams, params.devicePassword, false, true, null);
                            }

                            if (!connector.isActive()) {
                                return true;
                            }

                            if (apResult == 0) {
                                currentStep.onStepSuccess();
                                break;
                            }

                            SsidPrefixChecker prefixChecker = new SsidPrefixChecker();
                            prefixChecker.setCallback(new ReadEncodedSsidCallback(this));

                            // -3 maps to a wrong-password error and -2 to a timeout. Every failure
                            // waits with a prefix check that succeeds once the user has joined the
                            // AP by hand.
                            if (-3 == apResult) {
                                currentStep.pendingCheck = prefixChecker;
                                MSErrorMessage error = new MSErrorMessage(CodeGroup4003s.CODE_4008, "MSDevice ap password wrong", null);
                                onError(error, true);
                                return true;
                            }

                            if (-2 == apResult) {
                                currentStep.pendingCheck = prefixChecker;
                                MSErrorMessage error = new MSErrorMessage(CodeGroup4003s.CODE_4009, "MSDevice ap connect timeout", null);
                                onError(error, true);
                                return true;
                            }

                            currentStep.pendingCheck = prefixChecker;
                            MSErrorMessage error = new MSErrorMessage(CodeGroup4003s.CODE_4010, "MSDevice ap connect failed", null);
                            onError(error, true);
                            return true;
                        }

                        case FIND_DEVICE_IN_AP:
                            scanDevice();
                            return true;

                        default:
                            // Steps not handled here go to the fallback; with no fallback
                            // installed, an unhandled step throws.
                            if (fallbackCallback != null) {
                                return fallbackCallback.handleMessage(msg);
                            }
                            throw new IllegalStateException();
                    }
                    break;

                // Resume re-evaluates the current step's pending check, posting its outcome, or
                // simply advances when no check is stored.
                case MSG_RESUME:
                    if (currentStep.pendingCheck != null) {
                        ConnectCheck check = currentStep.pendingCheck;
                        if (check.matchesApSsid()) {
                            handler2.post(new ConnectCheckCompleteRunnable(check));
                        } else {
                            handler2.post(new ConnectCheckErrorRunnable(check));
                        }
                    } else {
                        currentStep.onStepSuccess();
                    }
                    break;
            }
            return true;
        }

        /** Connects the device channel and blocks until the connection attempt finishes. */
        final boolean waitChannelConnected() {
            CountDownLatch latch = new CountDownLatch(1);
            CountDownListener listener = new CountDownListener(this, latch);
            if (deviceChannel == null) {
                deviceChannel = new DeviceChannel2(device.getDeviceSN(), device.getDeviceID());
            }
            deviceChannel.addStateListener(listener);
            deviceChannel.connect(scanResult.getDeviceIP(), scanResult.getDevicePort());
            try {
                // Waits with no timeout for the state listener to release the latch, blocking
                // ConfigThread until the connection attempt ends. An interrupt is printed and the
                // connection state is returned anyway.
                latch.await();
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            return deviceChannel.isConnected();
        }

        /**
         * Scans continuously for up to 30000 ms for results accepted by the SSID filter; run is
         * called directly, so the scan starts on the calling thread.
         */
        final void scanDevice() {
            LocalDeviceScanner scanner = new LocalDeviceScanner();
            scanner.setContext(context)
                    .setTimeout(30000)
                    .setFilter(new ScanResultSsidFilter(this))
                    .setContinuous(true);
            scanner.setCallback(new ApScanCallback(this, scanner));
            scanner.run();
        }

        /**
         * Rejects router security that is empty or contains "eap" with a terminal error, fills in
         * a missing router BSSID, then builds the random code array from BSSID and password.
         */
        private void checkSecurityAndCode() {
            if (!connector.isActive()) {
                return;
            }

            if (TextUtils.isEmpty(params.routerSecurityParams) || params.routerSecurityParams.toLowerCase().contains("eap")) {
                LogManager.warnTagged(TAG, "Router security type unsupported: " + params.routerSecurityParams);
                MSErrorMessage error = new MSErrorMessage(CodeGroup4003s.CODE_4034, "Router security type unsupported", null);
                onError(error, false);
                return;
            }

            // The BSSID comes from the current connection, or from ByteUtils.getDefaultBssid when
            // that is empty, and is stored only if the result is non-empty.
            if (TextUtils.isEmpty(params.routerBssid)) {
                WifiInfo info = NetworkHelper.getInstance().getWifiManager().getWifiInfo();
                String bssid = null;
                if (info != null) {
                    bssid = info.getBSSID();
                }

                if (TextUtils.isEmpty(bssid)) {
                    bssid = ByteUtils.getDefaultBssid();
                }

                if (!TextUtils.isEmpty(bssid)) {
                    params.routerBssid = bssid;
                }
            }

            // This overwrites any array built in startConfig, so the code matches the BSSID
            // finally chosen.
            int[] codeArr = RandomCodeGenerator.getInstance().generateRandomArray(params.routerBssid, params.routerPassword);
            params.setRandomCodeArray(codeArr);
            currentStep.onStepSuccess();
        }

        /**
         * Same decision as the CONNECT_DEVICE_AP case in handleMessage, but it returns instead of
         * breaking out of a switch.
         */
        private void checkConnectDeviceAp() {
            if (params.deviceSsid.endsWith("xxxx") || params.isForceUserConnect()) {
                LogManager.infoTagged(TAG, "device ap is endwith xxxx?" + params.isForceUserConnect());
                SsidPrefixChecker prefixChecker = new SsidPrefixChecker();
                prefixChecker.setCallback(new ReadSsidCallback(this));
                currentStep.pendingCheck = prefixChecker;
                MSErrorMessage error = new MSErrorMessage(CodeGroup4003s.CODE_4010, "MSDevice ap connect failed " + params.isForceUserConnect(), null);
                onError(error, true);
                return;
            }

            LogManager.infoTagged("xxxx", "bssid = " + params.deviceBssid);
            int apResult = -1;
            if (wifiManager != null) {
                apResult = wifiManager.connectToDeviceAp(params.deviceSsid, params.deviceBssid, params.deviceSecurityParams, params.devicePassword, false, true, null);
            }

            if (!connector.isActive()) {
                return;
            }

            if (apResult == 0) {
                currentStep.onStepSuccess();
                return;
            }

            SsidPrefixChecker prefixChecker = new SsidPrefixChecker();
            prefixChecker.setCallback(new ReadEncodedSsidCallback(this));

            if (-3 == apResult) {
                currentStep.pendingCheck = prefixChecker;
                MSErrorMessage error = new MSErrorMessage(CodeGroup4003s.CODE_4008, "MSDevice ap password wrong", null);
                onError(error, true);
            } else if (-2 == apResult) {
                currentStep.pendingCheck = prefixChecker;
                MSErrorMessage error = new MSErrorMessage(CodeGroup4003s.CODE_4009, "MSDevice ap connect timeout", null);
                onError(error, true);
            } else {
                currentStep.pendingCheck = prefixChecker;
                MSErrorMessage error = new MSErrorMessage(CodeGroup4003s.CODE_4010, "MSDevice ap connect failed", null);
                onError(error, true);
            }
        }

        /**
         * Same logic as the ENABLE_WIFI case in handleMessage: it succeeds at once if Wi-Fi is on,
         * otherwise waits up to 5000 ms.
         */
        private void enableWifi() {
            if (wifiManager.isWifiEnabled()) {
                currentStep.onStepSuccess();
                return;
            }

            WifiStateWaiter waiter = new WifiStateWaiter(context).setTimeout(5000);
            if (waiter.waitForWifi() != 0) {
                if (connector.isActive()) {
                    LogManager.infoTagged(TAG, "Enable WiFi failed");
                    MSErrorMessage error = new MSErrorMessage(CodeGroup4003s.CODE_4033, "Enable wifi timeout");
                    ConnectCheck connectedCheck = new ConnectedCondition(this);
                    connectedCheck.setCallback(new ErrorReportCallback(this, error));
                    currentStep.pendingCheck = connectedCheck;
                    onError(error, true);
                }
            } else if (connector.isActive()) {
                currentStep.onStepSuccess();
            }
        }

        /**
         * Starts a LAN scan on the shared executor that keeps only results whose SN matches the
         * device's SN, ignoring case, for the rest of the discovery budget.
         */
        private void startLanDiscovery() {
            LogManager.debugTagged(TAG, "启动局域网发现");
            deviceScanner = new LocalDeviceScanner();
            deviceScanner.setContext(context)
                    .setTimeout(DISCOVERY_TIMEOUT_MS - elapsedMs)
                    .setFilter(result -> result.getDeviceSN().equalsIgnoreCase(device.getDeviceSN()))
                    .setContinuous(true)
                    .setCallback(new LanOnlineCallback(this));
            ThreadPools.getTaskExecutor().execute(deviceScanner);
        }

        /**
         * Creates the AP rescanner once and schedules a rescan after REENTER_TIMEOUT_MS; later
         * calls only reschedule it.
         */
        private void startReenterTimer() {
            if (reenterTask == null) {
                reenterTask = new ApSsidScanner(context, params.deviceSsid,
                        new RediscoverTimeoutListener(this), REENTER_TIMEOUT_MS + 10000);
            }
            reenterTask.scheduleRescan(REENTER_TIMEOUT_MS);
        }

        /**
         * The new channel is not stored in deviceChannel here; ConnectStateListener receives the
         * outcome.
         */
        final void connectDeviceChannel() {
            DeviceChannel2 channel = new DeviceChannel2(device.getDeviceSN(), device.getDeviceID());
            // The listener is attached before connect so that it sees the outcome of the
            // connection attempt.
            channel.disableHeartbeat(false);
            channel.addStateListener(new ConnectStateListener(this));
            channel.connect(scanResult.getDeviceIP(), scanResult.getDevicePort());
        }

        /**
         * Builds a gateway-style address from the lowest three bytes, low byte first, with the
         * last octet fixed at 1. For example 0x0A01A8C0 gives 192.168.1.1.
         */
        String intToIp(int value) {
            try {
                return (value & 0xFF) + "." +
                        ((value >> 8) & 0xFF) + "." +
                        ((value >> 16) & 0xFF) + ".1";
            } catch (Exception ex) {
                ex.printStackTrace();
                return String.valueOf(value);
            }
        }

        /**
         * Writes a generated ID only when the device has none, meaning an empty ID, twelve zeros
         * or "0"; on channel failure it rejoins the AP and retries while retries remain.
         */
        final void writeDeviceId() {
            if (!connector.isActive()) {
                return;
            }

            String deviceId = device.getDeviceID();
            boolean emptyId = TextUtils.isEmpty(deviceId) || "000000000000".equals(deviceId) || "0".equals(deviceId);
            if (!emptyId) {
                LogManager.infoTagged(TAG, "No need to write device: " + device.getDeviceID());
                currentStep.onStepSuccess();
                return;
            }

            LogManager.infoTagged(TAG, "Device id is empty,need write");
            if (deviceChannel == null || !deviceChannel.isConnected()) {
                LogManager.infoTagged(TAG, "Device channel not connected");
                if (!waitChannelConnected()) {
                    if (currentStep.consumeRetry()) {
                        LogManager.infoTagged(TAG, "Write device ID failed ,retry it!");
                        wifiManager.connectDeviceAp(params.deviceSsid, params.deviceSecurityParams, params.devicePassword, null);
                        writeDeviceId();
                        return;
                    }
                    LogManager.infoTagged(TAG, "Write device ID failed");
                    MSErrorMessage error = new MSErrorMessage(CodeGroup4003s.CODE_4018, "Write device id IO Exception", null);
                    onError(error, false);
                    return;
                }
                if (!connector.isActive()) {
                    LogManager.infoTagged(TAG, "Device state not running.");
                    return;
                }
            }

            String snValue = device.getDeviceSN();
            String sid = device.getDeviceSN();
            String deviceType = device.getDeviceType();
            StringBuilder sb = new StringBuilder("");
            // The new ID is the hex form of the SN's hashCode bytes, then the device type with
            // "0x" removed, then "FF". For example, type "0xAC" contributes "AC". With no type, SN
            // characters 4 to 6 are used, which needs an SN of at least six characters.
            if (!TextUtils.isEmpty(sid)) {
                String typePart = !TextUtils.isEmpty(deviceType)
                        ? deviceType
                        : sid.substring(4, 6);
                byte[] sidBytes = ByteUtils.intToBytes(sid.hashCode());
                String sidHex = ByteUtils.toHexString(sidBytes);
                String cleanType = typePart.replace("0x", "");
                sb.append(sidHex);
                sb.append(cleanType);
                sb.append("FF");
            } else {
                sb.append("000000000000");
            }

            String newId = sb.toString();
            DeviceInfoMessage infoMsg = new DeviceInfoMessage(snValue, newId);
            String devId = device.getDeviceID();
            byte[] infoPayload = infoMsg.toBytes();
            // The request enables checksum and retry, and waits up to 6000 ms for a string reply
            // handled by WriteDeviceIdCallback.
            TransportRequest2 writeReq = new TransportRequest2(devId, (short) 67, (short) -32701, infoPayload);
            writeReq.setConnection(deviceChannel);
            writeReq.setEncrypted(true);
            writeReq.setChecksumEnabled(true);
            writeReq.setRetryEnabled(true);
            writeReq.setTimeout(6000);
            writeReq.setHandler(new InstanceHandler(StringResult.class));
            writeReq.submit(null, new WriteDeviceIdCallback(this));
        }

        final void queryBasicInfo() {
            if (!connector.isActive()) {
                return;
            }

            // The query is skipped when type and subtype are already known and the subtype is not
            // "0".
            if (device != null && !TextUtils.isEmpty(device.getDeviceType())
                    && !TextUtils.isEmpty(device.getDeviceSubtype())
                    && !"0".equalsIgnoreCase(device.getDeviceSubtype())) {
                currentStep.onStepSuccess();
                return;
            }

            if (deviceChannel == null || !deviceChannel.isConnected()) {
                if (!waitChannelConnected()) {
                    if (!connector.isActive()) {
                        return;
                    }
                    if (currentStep.consumeRetry()) {
                        LogManager.infoTagged(TAG, "Query A0 failed ,retry it!");
                        wifiManager.connectDeviceAp(params.deviceSsid, params.deviceSecurityParams, params.devicePassword, null);
                        queryBasicInfo();
                        return;
                    }
                    LogManager.infoTagged(TAG, "Get dev basic info failed as connect device failed........");
                    MSErrorMessage error = new MSErrorMessage(CodeGroup4003s.CODE_4041, "Get device A0 IO Exception", null);
                    onError(error, false);
                    return;
                }
                if (!connector.isActive()) {
                    return;
                }
            }

            // Sends an 0xA0 command with a 19-byte zero body, the scanned device type and a random
            // message id; it uses a 10000 ms timeout with retry and checksum.
            byte cmdType = (byte) 0xA0;
            byte devType = scanResult.getDeviceType();
            byte msgId = MessageFrame.randomByte();
            CommandMessage cmd = new CommandMessage(devType, msgId, cmdType, new byte[19]);
            TransportRequest2 req = new TransportRequest2();
            req.setAddress(device.getDeviceID()).setType((short) 32);
            req.setFlags((short) -32736);
            req.setTimeout(10000).setRetryEnabled(true).setChecksumEnabled(true);
            req.setEncrypted(true).setPayload(cmd.toBytes());
            req.setConnection(deviceChannel);
            req.setHandler(new InstanceHandler(ValueResult.class));
            req.submit(null, new QueryA0Callback(this));
        }

        /**
         * Sends router SSID, password and the securityTypeOf byte; on channel failure it rejoins
         * the device AP and retries while retries remain.
         */
        void sendWifiConfig() {
            if (!connector.isActive()) {
                return;
            }

            if (deviceChannel == null || !deviceChannel.isConnected()) {
                if (!waitChannelConnected()) {
                    if (!connector.isActive()) {
                        return;
                    }
                    if (currentStep.consumeRetry()) {
                        LogManager.infoTagged(TAG, "Write wifi configuration failed ,retry it!");
                        wifiManager.connectDeviceAp(params.deviceSsid, params.deviceSecurityParams, params.devicePassword, null);
                        sendWifiConfig();
                        return;
                    }
                    MSErrorMessage error = new MSErrorMessage(CodeGroup4003s.CODE_4027, "Write wifi configuration IO Exception", null);
                    onError(error, false);
                    return;
                }
                if (!connector.isActive()) {
                    return;
                }
            }

            byte sec = securityTypeOf(params.routerSecurityParams);
            KeyValueMessage kvMsg = new KeyValueMessage(params.routerSsid, params.routerPassword, sec);
            TransportRequest2 req = new TransportRequest2(device.getDeviceID(), (short) 104, (short) -32664, kvMsg.toBytes());
            req.setHandler(new InstanceHandler(PairResult.class));
            req.setConnection(deviceChannel);
            req.setEncrypted(true);
            req.submit(null, new StateListener(this));
        }

        /**
         * Sends a query message once the channel is ready; the reply is parsed as a StatusResult
         * and passed to ApSendCallback.
         */
        final void switchApToSta() {
            if (!connector.isActive()) {
                return;
            }

            if (deviceChannel == null || !deviceChannel.isConnected()) {
                if (!waitChannelConnected()) {
                    if (!connector.isActive()) {
                        return;
                    }
                    if (currentStep.consumeRetry()) {
                        LogManager.infoTagged(TAG, "Switch ap to sta failed ,retry it!");
                        wifiManager.connectDeviceAp(params.deviceSsid, params.deviceSecurityParams, params.devicePassword, null);
                        switchApToSta();
                        return;
                    }
                    MSErrorMessage error = new MSErrorMessage(CodeGroup4003s.CODE_4041, "Switch ap to sta IO Exception", null);
                    onError(error, false);
                    return;
                }
                if (!connector.isActive()) {
                    return;
                }
            }

            QueryMessage queryMsg = new QueryMessage();
            TransportRequest2 req = new TransportRequest2(device.getDeviceID(), (short) 129, (short) -32639, queryMsg.toBytes());
            req.setConnection(deviceChannel);
            req.setHandler(new InstanceHandler(StatusResult.class));
            req.setEncrypted(true);
            req.submit(null, new ApSendCallback(this));
        }

        /**
         * The device channel is closed first because the phone is about to leave the device AP for
         * the router.
         */
        final void reconnectRouter() {
            if (deviceChannel != null) {
                deviceChannel.close();
            }

            LogManager.infoTagged(TAG, "handleReconnectRouter params=" + params);

            int connectResult;
            // On SDK 29 or above with a matching target SDK, the plain router connect is used;
            // otherwise the variant with extra options is used.
            if (isTargetSdk29Plus()) {
                LogManager.debugTagged("releasewifi", "释放Wi-Fi连接");
                connectResult = wifiManager.connectToRouter(params.routerSsid, params.routerSecurityParams, params.routerPassword);
            } else {
                connectResult = wifiManager.connectToRouterWithOptions(params.routerSsid, params.routerSecurityParams, params.routerPassword, false, false, null);
            }

            LogManager.debugTagged("releasewifi", "释放Wi-Fi连接完成" + connectResult + connector.isActive());

            if (!connector.isActive()) {
                return;
            }

            // On success the router's current BSSID replaces the stored one before the step
            // advances.
            if (connectResult == 0) {
                LogManager.debugTagged("releasewifi", "释放Wi-Fi连接完成" + connectResult + connector.isActive());
                String bssid = null;
                WifiInfo info = wifiManager.getWifiInfo();
                if (info != null) {
                    bssid = info.getBSSID();
                }

                if (!TextUtils.isEmpty(bssid)) {
                    params.routerBssid = bssid;
                }

                currentStep.onStepSuccess();
            } else {
                // On failure the run does not stop here: a ValidateCodeTask on its own thread
                // checks the random code, and ReconnectRouterCallback receives the connect error
                // code.
                boolean hasRandomCode = !TextUtils.isEmpty(device.getRandomCode());
                randomCodeWriter = new ValidateCodeTask(device.getDeviceSN(), params.randomCodeStr, hasRandomCode);
                randomCodeWriter.setListener(new ReconnectRouterCallback(this, connectResult));
                new Thread(randomCodeWriter).start();
            }
        }

        /**
         * Searches for the device from the router side in three ways at once: WanDeviceFinder, a
         * LAN scan by SN and, if the device supports it, a rescan for its AP. A 13-second watchdog
         * is armed as well.
         */
        final void findDeviceInRouter() {
            lanDiscoverer = new WanDeviceFinder();
            lanDiscoverer.setContext(context)
                    .setDeviceSn(device.getDeviceSN())
                    .setRandomCode(params.randomCodeStr)
                    .setTimeout(DISCOVERY_TIMEOUT_MS - elapsedMs)
                    .setDeviceFilter(new DeviceSnFilter(this))
                    .setOnlineChangeListener((reason, deviceSn) -> {
                        if (device == null) {
                            device = new MSDevice();
                        }
                        // Reason 1321 marks the SN online and refreshes progress; other reasons
                        // are recorded only while the device is not yet seen on the LAN.
                        if (reason == 1321) {
                            device.setSnOnline(true);
                            discoveryResult = reason;
                            onStepUpdate(currentStep);
                        } else if (!device.isLanOnline()) {
                            discoveryResult = reason;
                        }
                    })
                    .setActiveListener(new ActiveTimeCallback(this))
                    .setCallback(new FindDeviceInRouterCallback(this));

            // Random-code validation is forced only when the device already holds a random code
            // and the user is not changing Wi-Fi details.
            boolean needForce = !TextUtils.isEmpty(device.getRandomCode()) && !params.isChangeWiFiInfo();
            lanDiscoverer.setForceValidRandomCode(needForce);
            ThreadPools.getTaskExecutor().execute(lanDiscoverer);

            // The start time is recorded only on the first search, so later searches keep the
            // original start.
            if (discoveryStartTime <= 0) {
                discoveryStartTime = System.currentTimeMillis();
            }

            scheduleTimeout();

            LogManager.debugTagged(TAG, "启动局域网发现");
            deviceScanner = new LocalDeviceScanner();
            deviceScanner.setContext(context)
                    .setTimeout(DISCOVERY_TIMEOUT_MS - elapsedMs)
                    .setFilter(result -> result.getDeviceSN().equalsIgnoreCase(device.getDeviceSN()))
                    .setContinuous(true)
                    .setCallback(new LanOnlineCallback(this));
            ThreadPools.getTaskExecutor().execute(deviceScanner);

            // The rescan is scheduled only when the scan result exists and reports support for
            // re-entering configuration.
            if (scanResult != null && scanResult.isSupportReEnterConfig()) {
                if (reenterTask == null) {
                    reenterTask = new ApSsidScanner(context, params.deviceSsid,
                            new RediscoverTimeoutListener(this), REENTER_TIMEOUT_MS + 10000);
                }
                reenterTask.scheduleRescan(REENTER_TIMEOUT_MS);
            }
        }

        /**
         * Same as the failure path of reconnectRouter: it checks the random code on a new thread
         * and passes the connect error code to ReconnectRouterCallback.
         */
        private void startRandomCodeWrite(int connectError) {
            boolean hasRandomCode = !TextUtils.isEmpty(device.getRandomCode());
            randomCodeWriter = new ValidateCodeTask(device.getDeviceSN(), params.randomCodeStr, hasRandomCode);
            ReconnectRouterCallback cb = new ReconnectRouterCallback(this, connectError);
            randomCodeWriter.setListener(cb);
            new Thread(randomCodeWriter).start();
        }
    }

    /** Passes when the phone is currently joined to an AP whose SSID shares the device AP's prefix. */
    final class SsidPrefixChecker extends ConnectCheck {

        private DeviceApConfigTask owner;

        SsidPrefixChecker() {
            super((byte) 0);
            owner = DeviceApConfigTask.this;
        }

        @Override
        public final boolean matchesApSsid() {
            WifiInfo info = owner.wifiManager.getWifiInfo();
            if (info == null || TextUtils.isEmpty(info.getSSID())) {
                return false;
            }
            String currentSsid = HttpRequest2.stripQuotes(info.getSSID()).toLowerCase();
            String deviceSsid = HttpRequest2.stripQuotes(owner.params.deviceSsid).toLowerCase();
            // Compares against the device SSID up to and including its last "_". For example,
            // device "net_ac_1a2b" and current "NET_AC_9F00" share "net_ac_", so the check passes.
            // With no "_" the prefix is empty and any non-empty SSID passes.
            return currentSsid.startsWith(deviceSsid.substring(0, deviceSsid.lastIndexOf("_") + 1));
        }
    }
}
