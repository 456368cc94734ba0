/*
 * Runs a three-step Wi-Fi provisioning flow: join the configured router, broadcast the router
 * credentials, then scan the LAN for the matching device. startConfig links three ConfigStep
 * objects and posts the first as an MSG_STEP message; MessageHandler runs each step on the worker
 * thread and calls advance on success, which posts the next step or, after the last, completion.
 * Progress, error and completion notices go as runnables to the inherited handler, and the
 * inherited connector state decides whether messages are acted on. A retryable error waits for
 * start2; stop, a fatal error or completion tear down through clearProgressCallback.
 */
package com.branoro.iot.msmart.config.wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.common.http.HttpRequest2;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.common.utils.ProtocolCode;
import com.branoro.iot.msmart.config.ConfigState;
import com.branoro.iot.msmart.config.DeviceConfigTask;
import com.branoro.iot.msmart.config.MSConfigStepName;
import com.branoro.iot.msmart.config.MSDeviceConfigParams;
import com.branoro.iot.msmart.config.MSDeviceConfigStep;
import com.branoro.iot.msmart.config.MSProgressCallback;
import com.branoro.iot.msmart.config.RandomCodeGenerator;
import com.branoro.iot.msmart.config.scan.LocalDeviceScanner;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.local.broadcast.NetworkSender;
import com.branoro.iot.msmart.local.broadcast.MSDeviceScanResult;
import com.branoro.iot.msmart.wifi.ConnectionManager;
import com.branoro.iot.msmart.wifi.NetworkHelper;

/**
 * KL 配置任务：连接路由器，发送广播，在局域网中查找设备
 */
public class KlConfigTask extends DeviceConfigTask {

    /**
     * Sends the router SSID, password and broadcastExtra during SEND_MSC_BROADCAST; stopped in
     * clearProgressCallback.
     */
    private NetworkSender broadcaster;

    /**
     * Application context taken from the params in startConfig; only used to configure the LAN
     * scanner.
     */
    private Context appContext;

    /**
     * Connection manager from the NetworkHelper singleton; used to join the router and read
     * connection info, and released in clearProgressCallback.
     */
    protected ConnectionManager wifiManager;
    /**
     * Created anew each time FIND_DEVICE_IN_ROUTER runs; clearProgressCallback cancels it when
     * set.
     */
    protected com.branoro.iot.msmart.config.scan.DeviceConfigTask deviceFinder;
    /**
     * Assigned a new MSDevice in startConfig before the steps are built, because each ConfigStep
     * copies this reference in its constructor; the callback runnables read it when they run.
     */
    MSDevice device;//wifiConfig过程中的device

    /**
     * 单工作线程处理
     */
    private Handler workerHandler;
    /**
     * MSG_STEP carries the ConfigStep to start in Message.obj; MSG_RESUME carries nothing and
     * advances from currentStep.
     */
    private static final int MSG_STEP = 1;
    private static final int MSG_RESUME = 2;

    /**
     * config params
     */
    DeviceKLConfigParams configParams2;
    /**
     * current configuration step
     */
    volatile ConfigStep currentStep;

    /**
     * Starts a dedicated worker thread; every step runs on workerHandler, so step handlers never run
     * concurrently with each other. The looper is quit in clearProgressCallback, so an instance
     * cannot be restarted after stop, error or completion.
     */
    public KlConfigTask() {
        // The thread is started before getLooper is called, since a HandlerThread only creates its
        // looper once running.
        HandlerThread thread = new HandlerThread("ConfigThread");
        thread.start();
        workerHandler = new Handler(thread.getLooper(), new MessageHandler());
        broadcaster = new NetworkSender();
        // Starting in STATE_IDLE is what lets the first startConfig call pass its guard.
        this.connector = ConfigState.STATE_IDLE;
        wifiManager = NetworkHelper.getInstance().getConnectionManager();
    }

    /**
     * 检查当前连接的wifi是否为指定的ssid
     */
    final class SsidMatchTask extends CheckTask {
        private final String ssid;

        SsidMatchTask(String ssid) {
            this.ssid = ssid;
        }

        /**
         * Compares the current SSID with the target after stripping quotes and lowercasing both. A
         * target ending in xxxx is a pattern: only its text up to and including the last
         * underscore must prefix the current SSID, so target "Home_AC_xxxx" gives prefix
         * "home_ac_" and accepts "home_ac_1a2b". Such a target with no underscore yields an empty
         * prefix, which matches any connected SSID. No connection info or an empty SSID gives
         * false.
         */
        public final boolean matches() {
            final WifiInfo currentWifiInfo = wifiManager.getConnectionInfo();
            if (currentWifiInfo != null) {
                final String ciphered = currentWifiInfo.getSSID();
                if (!TextUtils.isEmpty(ciphered)) {
                    final String current = HttpRequest2.stripQuotes(ciphered).toLowerCase();
                    final String ssid = HttpRequest2.stripQuotes(this.ssid).toLowerCase();
                    if (ssid.endsWith("xxxx")) {
                        String validPrefix = ssid.substring(0, ssid.lastIndexOf("_") + 1);
                        return current.startsWith(validPrefix);
                    } else {
                        return current.equals(ssid);
                    }
                }
            }
            return false;
        }
    }

    /**
     * 检查选定的wifi是否连接成功
     */
    abstract class CheckTask {
        /**
         * Safely reference enclosing instance
         */
        private final KlConfigTask owner;
        /**
         * Set through setCallback; CONNECT_ROUTER builds a ConnectCallback for it.
         */
        protected MSCallback callback;

        private CheckTask() {
            this.owner = KlConfigTask.this;
        }

        public final void setCallback(MSCallback cb) {
            this.callback = cb;
        }

        /**
         * 匹配逻辑
         */
        public abstract boolean matches();

        /**
         * 根据匹配结果 分发执行 正确 和 错误
         */
        public final void dispatch() {
            // matches runs on the caller's thread, but the outcome task is posted to the worker
            // handler so it is handled in order with step messages.
            if (matches()) {
                owner.workerHandler.post(new CompleteTask(this));
            } else {
                owner.workerHandler.post(new ErrorTask(this));
            }
        }


    }

    /**
     * 配置步骤
     */
    final class ConfigStep extends MSDeviceConfigStep {
        private final KlConfigTask owner;
        private CheckTask checkTask;
        /**
         * Next MSDeviceConfigStep
         */
        ConfigStep next;
        /**
         * Retry count
         */
        int retries;

        /**
         * step and total start at 0 and are filled in afterwards by renumber and propagateState.
         */
        private ConfigStep(MSConfigStepName name, int retries) {
            super(0, 0, name);
            this.owner = KlConfigTask.this;
            this.retries = retries;
            this.device = KlConfigTask.this.device;
        }

        /**
         * Number steps which accessible from current to last with start from seed
         * and returns last number.
         */
        final int renumber(int startFrom) {
            // Walks the next links assigning consecutive numbers; from 0 over the three-step chain
            // it assigns 1, 2 and 3 and returns 3, the total.
            ConfigStep step = this;
            while (true) {
                step.step = (++startFrom);
                if (step.next == null) {
                    break;
                }
                startFrom = step.step;
                step = step.next;
            }
            return step.step;
        }

        /**
         * Go to next step; if current step is last step in the chain, this method will
         * post a complete callback to user to indicate success.
         */
        final void proceed() {
            advance();
        }

        /**
         * Propagate total number to current and all steps accessible from current.
         */
        final void propagateState(int total) {
            // The do-while sets the step it is called on even when it has no next.
            ConfigStep step = this;
            do {
                step.total = total;
                step = step.next;
            } while (step != null);
        }

        /**
         * Consume retry count and return true if there is still able to retry.
         */
        final boolean consumeRetry() {
            // Decrementing first makes retries the count still left: from 1 the call returns true
            // and leaves 0; from 0 it returns false and restores 0 instead of leaving -1. Every
            // step built in startConfig starts with 0.
            if (--retries < 0) {
                retries = 0;
                return false;
            }
            return true;
        }

        /**
         * Trigger the next step, or post the complete callback after the last one.
         */
        final void advance() {
            // Locks the task itself, the same monitor the synchronized post methods, start2 and
            // stop use, so choosing between completion and the next step does not interleave with
            // a state change made there.
            synchronized (owner) {
                if (next == null) {
                    // no more steps, stop config
                    postComplete();
                } else {
                    // send next message to trigger next step
                    Message message = owner.workerHandler.obtainMessage(MSG_STEP, next);
                    owner.workerHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * 匹配设备
     */
    final class DeviceFilter implements LocalDeviceScanner.ScanFilter {
        /**
         * Safely reference enclosing instance
         */
        private final KlConfigTask owner;

        DeviceFilter() {
            this.owner = KlConfigTask.this;
        }

        /**
         * Decides per scan result, by UDP version, whether it is the device being configured,
         * comparing case-insensitively. Version 0 compares device SSIDs. Versions 1, 2 and 3 use
         * the random code: with no configured device SSID, version 1 compares only the first four
         * characters and versions 2 and 3 the whole code; with a plain SSID they compare SSIDs;
         * with an SSID ending in xxxx they also require the device type parsed from both SSIDs to
         * match when the configured one yields a type. Other versions are rejected.
         */
        public final boolean accept(MSDeviceScanResult res) {
            int version = res.getUdpVersion();
            String expected;
            String current;
            switch (version) {
                case 0:
                    LogManager.debug("Find first generation device in LAN");
                    // Either SSID empty means no match, which also keeps the final comparison off
                    // an empty expected value.
                    if (TextUtils.isEmpty(owner.configParams2.deviceSsid) || TextUtils.isEmpty(res.getDeviceSSID())) {
                        return false;
                    }
                    LogManager.info("User device SSID: " + owner.configParams2.deviceSsid + " scan device type: " + res.getDeviceSSID());
                    expected = owner.configParams2.deviceSsid;
                    current = res.getDeviceSSID();
                    break;

                case 1: {
                    LogManager.info("Find second generation device in LAN");
                    expected = owner.configParams2.randomCode;
                    current = res.getRandomCode();
                    if (!TextUtils.isEmpty(owner.configParams2.deviceSsid)) {
                        if (owner.configParams2.deviceSsid.toLowerCase().endsWith("xxxx")) {
                            if (TextUtils.isEmpty(expected) || TextUtils.isEmpty(current)) {
                                return false;
                            }
                            String userDevType = HttpRequest2.getDeviceTypeHex(owner.configParams2.deviceSsid);
                            String scanDevType = HttpRequest2.getDeviceTypeHex(res.getDeviceSSID());
                            LogManager.info("User device type: " + userDevType + " scan device type: " + scanDevType);
                            if (!TextUtils.isEmpty(userDevType)) {
                                LogManager.info("User random str: " + expected + " scan random str: " + current);
                                boolean deviceTypeMatched = userDevType.equalsIgnoreCase(scanDevType);
                                // Only the first four characters of the random codes decide here:
                                // expected "A1B2C3D4" and scanned "a1b2ffff" match.
                                boolean deviceSerialMatched = !TextUtils.isEmpty(expected) && expected.substring(0, 4).equalsIgnoreCase(current.substring(0, 4));
                                return deviceTypeMatched && deviceSerialMatched;
                            }
                            // No type could be parsed from the configured SSID, so the final
                            // comparison falls back to the first four random-code characters.
                            expected = expected.substring(0, 4);
                            current = res.getRandomCode().substring(0, 4);
                        } else {
                            LogManager.info("User device SSID: " + owner.configParams2.deviceSsid + " scan device type: " + res.getDeviceSSID());
                            expected = owner.configParams2.deviceSsid;
                            current = res.getDeviceSSID();
                        }
                    } else {
                        if (TextUtils.isEmpty(expected) || TextUtils.isEmpty(current)) {
                            return false;
                        }
                        LogManager.info("User random str: " + expected + " scan random str: " + current);
                        expected = expected.substring(0, 4);
                        current = res.getRandomCode().substring(0, 4);
                    }
                    break;
                }
                case 2:
                case 3: {
                    LogManager.debug("Find third generation device in LAN");
                    expected = owner.configParams2.randomCode;
                    current = res.getRandomCode();
                    if (!TextUtils.isEmpty(owner.configParams2.deviceSsid)) {
                        if (owner.configParams2.deviceSsid.toLowerCase().endsWith("xxxx")) {
                            if (TextUtils.isEmpty(expected) || TextUtils.isEmpty(current)) {
                                return false;
                            }
                            String userDevType = HttpRequest2.getDeviceTypeHex(owner.configParams2.deviceSsid);
                            String scanDevType = HttpRequest2.getDeviceTypeHex(res.getDeviceSSID());
                            LogManager.info("User device type: " + userDevType + " scan device type: " + scanDevType);
                            // No type could be parsed from the configured SSID, so the final
                            // comparison uses the full random code.
                            if (TextUtils.isEmpty(userDevType)) {
                                current = res.getRandomCode();
                            } else {
                                LogManager.info("User random str: " + expected + " scan random str: " + current);
                                boolean deviceTypeMatched = userDevType.equalsIgnoreCase(scanDevType);
                                return deviceTypeMatched && res.getRandomCode().equalsIgnoreCase(expected);
                            }
                        } else {
                            LogManager.info("User device SSID: " + owner.configParams2.deviceSsid + " scan device type: " + res.getDeviceSSID());
                            expected = owner.configParams2.deviceSsid;
                            current = res.getDeviceSSID();
                        }
                    } else {
                        if (TextUtils.isEmpty(expected) || TextUtils.isEmpty(current)) {
                            return false;
                        }
                        LogManager.info("User random str: " + expected + " scan random str: " + current);
                        current = res.getRandomCode();
                    }
                    break;
                }
                default:
                    return false;
            }
            // Every path that gets here has a non-empty expected value; a null current simply
            // compares false.
            return expected.equalsIgnoreCase(current);
        }
    }

    /**
     * The implementation of handler callback.
     */
    final class MessageHandler implements Handler.Callback {
        /**
         * Safely reference enclosing instance
         */
        final KlConfigTask owner;

        final KlConfigTask outer = KlConfigTask.this;

        MessageHandler() {
            this.owner = KlConfigTask.this;
        }

        /**
         * Runs on the worker thread. Returning false when the connector is not active hands the
         * message to Handler's own handleMessage, which ignores it here, so steps still queued
         * after stop or an error are dropped.
         */
        public final boolean handleMessage(Message message) {
            if (connector.isActive()) {
                switch (message.what) {
                    case MSG_STEP:
                        // starts a new configuration step
                        currentStep = (ConfigStep) message.obj;
                        postStepUpdate(currentStep);
                        switch (currentStep.getStepName()) {
                            case CONNECT_ROUTER:
                                // An empty security type or any EAP variant is rejected as a
                                // non-retryable CODE_4045 error before any connection attempt.
                                if (TextUtils.isEmpty(configParams2.routerSecurityType) || configParams2.routerSecurityType.toLowerCase().contains("eap")) {
                                    LogManager.warn("Router security type unsupported: " + configParams2.routerSecurityType);
                                    postError(new MSErrorMessage(
                                            ProtocolCode.CodeGroup4031s.CODE_4045,
                                            "Router security type unsupported", null),
                                            false);
                                    break;
                                }
                                // connect to router
                                int connectResponse = wifiManager.connect(
                                        configParams2.routerSsid,
                                        configParams2.routerBssid,
                                        configParams2.routerSecurityType,
                                        configParams2.routerPassword,
                                        false,
                                        true,
                                        null);
                                // The task may have been stopped while connect ran; then the
                                // result is dropped with no callback.
                                if (!connector.isActive()) {
                                    return true;
                                }
                                // On 0 the step ends like ConnectCallback.onComplete: the joined
                                // access point's BSSID replaces routerBssid when present, then the
                                // next step is posted.
                                if (connectResponse == 0) {
                                    final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                                    String gatewaySN;
                                    if (wifiInfo != null) {
                                        gatewaySN = wifiInfo.getBSSID();
                                    } else {
                                        gatewaySN = null;
                                    }
                                    if (!TextUtils.isEmpty(gatewaySN)) {
                                        configParams2.routerBssid = gatewaySN;
                                    }
                                    currentStep.advance();
                                    return true;
                                }
                                SsidMatchTask checkTask = new SsidMatchTask(configParams2.routerSsid);
                                checkTask.setCallback(new ConnectCallback(MessageHandler.this));

                                MSErrorMessage errorMessage;
                                boolean retryable = true;
                                // -3 is reported as CODE_4046 and stops the task; -2 (CODE_4047)
                                // and any other value (CODE_4048) leave it waiting for start2.
                                if (-3 == connectResponse) {
                                    errorMessage = new MSErrorMessage(ProtocolCode.CodeGroup4031s.CODE_4046,
                                            "Router password wrong", null);
                                    retryable = false;
                                } else if (-2 == connectResponse) {
                                    errorMessage = new MSErrorMessage(ProtocolCode.CodeGroup4031s.CODE_4047,
                                            "Router password wrong", null);
                                } else {
                                    errorMessage = new MSErrorMessage(
                                            ProtocolCode.CodeGroup4031s.CODE_4048,
                                            "Router connect failed", null);
                                }
                                postError(errorMessage, retryable);
                                break;

                            case SEND_MSC_BROADCAST: {
                                try {
                                    // The random code array is generated again here because
                                    // routerBssid may have been replaced by the joined access
                                    // point's BSSID in the previous step.
                                    configParams2.setRandomCodeArray(
                                            RandomCodeGenerator.getInstance()
                                                    .generateRandomArray(configParams2.routerBssid, configParams2.routerPassword)
                                    );

                                    broadcaster.send(configParams2.routerSsid, configParams2.routerPassword, configParams2.broadcastExtra);
                                    currentStep.advance();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    postError(new MSErrorMessage(
                                                    ProtocolCode.CodeGroup4031s.CODE_4049, e.getMessage(), e),
                                            false);
                                }
                                break;
                            }
                            case FIND_DEVICE_IN_ROUTER:
                                // Scans with a 90 * 1000 timeout for the device SN and random
                                // code, using DeviceFilter to pick the answering device; results
                                // come back through DiscoveryCallback.
                                deviceFinder = new com.branoro.iot.msmart.config.scan.DeviceConfigTask(true);
                                deviceFinder
                                        .setContext(appContext)
                                        .setScanTarget(device.getDeviceSN())
                                        .setScanKey(configParams2.randomCode)
                                        .setTimeout(90 * 1000)
                                        .setConnectListener(new DeviceFilter())
                                        .setWifiOnly(true)
                                        .setCallback(new DiscoveryCallback(MessageHandler.this));
                                deviceFinder.run();
                                break;
                            default:
                                break;
                        }
                        break;

                    case MSG_RESUME:
                        if (connector.isActive()) {
                            // Resuming posts the step after currentStep, or completion when it was
                            // the last.
                            currentStep.advance();
                        }
                        break;

                    default:
                        break;
                }
                return true;
            }
            return false;
        }

    }


    @Override
    public final void configure(MSDeviceConfigParams params) {
        // Only DeviceKLConfigParams are taken; startConfig reads configParams2 right after calling
        // this.
        if (params instanceof DeviceKLConfigParams) {
            this.configParams2 = (DeviceKLConfigParams) params;
        }
    }


    /**
     * Send progress callback to indicate configuration progress update.
     */
    private synchronized void postStepUpdate(ConfigStep step) {
        LogManager.info("Device kl config step update: " + step.getStepName());
        final MSProgressCallback<MSDevice, MSDeviceConfigStep> callback = getProgressCallback();
        // The step object itself is handed over, so the listener sees its name, number and total
        // as set by renumber and propagateState.
        handler.post(new ProgressRunnable(this, callback, step));
    }

    /**
     * Post error to user and indicate user can retry if retryable is true (just like
     * 'Connect Router' step, unable connect or wrong ssid or password); otherwise,
     * retryable is false, and the program should be stop.
     */
    synchronized void postError(MSErrorMessage errorMessage, boolean retryable) {
        // Logs currentStep's name, so a step must already have started.
        LogManager.info("Device kl config step " + currentStep.getStepName() +
                "failed: " + errorMessage.toString());
        // STATE_WAITING is the only state start2 accepts, while STATE_ERROR ends the task; the
        // state is set before the notice is posted.
        connector = (retryable ? ConfigState.STATE_WAITING : ConfigState.STATE_ERROR);
        final MSProgressCallback<MSDevice, MSDeviceConfigStep> callback = getProgressCallback();
        // The callback is read before clearProgressCallback runs, so the posted runnable holds its
        // own reference.
        handler.post(new ErrorRunnable(this, callback, errorMessage));
        if (!retryable) {
            clearProgressCallback();
        }
    }

    /**
     * Send complete callback to indicate current configuration  complete.
     */
    private synchronized void postComplete() {
        LogManager.info("Device kl config step complete ");
        // Same order as postError: state first, callback captured, notice posted, then teardown.
        connector = ConfigState.STATE_COMPLETE;
        final MSProgressCallback<MSDevice, MSDeviceConfigStep> callback = getProgressCallback();
        handler.post(new CompleteRunnable(this, callback));
        clearProgressCallback();
    }

    @Override
    public final synchronized void start2() {
        // Resuming is only allowed after a retryable error; RUNNING is set so MessageHandler acts
        // on the MSG_RESUME that advances past currentStep.
        if (ConfigState.STATE_WAITING != connector) {
            throw new IllegalStateException(
                    "MSDevice kl config is not waiting,can not resume it!");
        }
        LogManager.info("Resume KL configuration!");
        connector = ConfigState.STATE_RUNNING;
        workerHandler.sendEmptyMessage(MSG_RESUME);
    }

    @Override
    public final synchronized void startConfig(MSDeviceConfigParams params,
                                               MSProgressCallback<MSDevice, MSDeviceConfigStep> callback) {
        // A task runs once: any state but IDLE, including after stop or completion, is refused.
        if (ConfigState.STATE_IDLE != connector) {
            throw new IllegalStateException("Config task has been stopped and " +
                    "destroyed!");
        }

        LogManager.info("Start KL configuration: " + params.toString());

        appContext = params.getContext().getApplicationContext();
        configure(params);
        // No array is generated here for an empty password; SEND_MSC_BROADCAST generates one
        // regardless.
        if (!TextUtils.isEmpty(this.configParams2.routerPassword)) {
            this.configParams2.setRandomCodeArray(
                    RandomCodeGenerator.getInstance()
                            .generateRandomArray(this.configParams2.routerBssid, this.configParams2.routerPassword)
            );
        }
        // The device is created before the steps, which copy this reference when constructed.
        device = new MSDevice();
        device.setDeviceSSID(this.configParams2.deviceSsid);
        setProgressCallback(callback);
        connector = ConfigState.STATE_RUNNING;

        final ConfigStep step1 = new ConfigStep(MSConfigStepName.CONNECT_ROUTER, 0);
        final ConfigStep step2 = new ConfigStep(
                MSConfigStepName.SEND_MSC_BROADCAST, 0);
        final ConfigStep step3 = new ConfigStep(
                MSConfigStepName.FIND_DEVICE_IN_ROUTER, 0);
        step1.next = step2;
        step2.next = step3;

        currentStep = step1;
        // renumber(0) numbers the chain 1 to 3 and returns 3, which propagateState stores as every
        // step's total.
        currentStep.propagateState(currentStep.renumber(0));
        /*
          start first step of configuration.
         */
        Message message = workerHandler.obtainMessage(MSG_STEP, currentStep);
        workerHandler.sendMessage(message);

    }

    @Override
    public final synchronized void stop() {
        LogManager.info("Stop KL configuration!");
        // set connector to STATE_STOPPED.
        connector = ConfigState.STATE_STOPPED;
        // Pending step and resume messages are removed; a connect already running sees the new
        // state in its check after connect returns.
        clearProgressCallback();
    }

    @Override
    protected final void clearProgressCallback() {
        // Teardown order: stop broadcasting, release Wi-Fi, cancel a running scan, then drop
        // pending worker messages and quit the looper before calling the base implementation.
        if (broadcaster != null) {
            broadcaster.stop();
        }
        if (wifiManager != null) {
            wifiManager.release();
        }
        if (deviceFinder != null) {
            deviceFinder.cancel();
        }
        if (workerHandler != null) {
            workerHandler.removeMessages(MSG_STEP);
            workerHandler.removeMessages(MSG_RESUME);
            // Once the looper has quit, no more messages are handled, and workerHandler stays non-null
            // but unusable.
            workerHandler.getLooper().quit();
        }
        super.clearProgressCallback();
    }

    @Override
    public final MSDeviceConfigParams getConfigParams() {
        // Returns null until configure has accepted DeviceKLConfigParams.
        return configParams2;
    }
}
