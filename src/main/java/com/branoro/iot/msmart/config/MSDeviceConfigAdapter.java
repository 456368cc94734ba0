/*
 * Keeps one shared adapter that turns a scanned QR code into a config type and runs at most one
 * device config task at a time. startConfigure checks for a user and family, or fetches a token
 * first, then goes to configureInternal. configureInternal either starts a new task through
 * startNewConfig and createConfigTask, or feeds new params to the running Bluetooth task. Every
 * task reports to the single taskCallback, which relays events to the caller's callback.
 * configTask, configType and callback are guarded by the adapter's monitor and are cleared on
 * completion, on a non-waiting error or by stopConfig. setConfigParams, doConfigAction and
 * resumeConfig act on the current task and do nothing useful without one.
 */
package com.branoro.iot.msmart.config;

import android.text.TextUtils;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.SdkContext;
import com.branoro.iot.msmart.common.http.HttpRequest2;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.common.utils.ProtocolCode;
import com.branoro.iot.msmart.config.holder.ConfigRequest;
import com.branoro.iot.msmart.config.holder.DeviceInfoHolder;
import com.branoro.iot.msmart.entity.ErrorDetail;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 算法适配器
 */
public final class MSDeviceConfigAdapter {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares one adapter.
     */
    private static volatile MSDeviceConfigAdapter instance = new MSDeviceConfigAdapter();
    /**
     * The single running task, or null when none. It is set in startNewConfig and cleared by
     * stopConfig, or by taskCallback on completion or a non-waiting error. setConfigParams and
     * getConfigParams also read it outside the monitor.
     */
    private volatile DeviceConfigTask configTask;
    /**
     * getConfigType reports this only while configTask is non-null.
     */
    private volatile MSDeviceConfigType configType;
    /**
     * The caller's callback for the current run. taskCallback forwards each task event to it, and
     * it is nulled together with configTask.
     */
    private MSProgressCallback<MSDevice, MSDeviceConfigStep> callback;
    /**
     * One relay shared by every task this adapter starts, so tasks never hold the caller's
     * callback directly.
     */
    private final ConfigTaskCallback taskCallback = new ConfigTaskCallback();

    private MSDeviceConfigAdapter() {
    }

    public static MSDeviceConfigAdapter getInstance() {
        return instance;
    }

    /**
     * 判断二维码都属于何种配网方式
     *
     * @param qrCode 设备二维码
     * @return MSDeviceConfigType
     */
    public static MSDeviceConfigType getConfigTypeByQRCode(String qrCode) {
        // Empty input, a missing urlPath or a urlPath outside the accepted hosts gives NONE.
        // Otherwise the checks run in order and the first match wins. New-format codes need v, a
        // mode value, and type or tsn. Legacy rules look at mode alone, and anything left over is
        // AP. Example: an accepted host with v=2, mode=000 and tsn present gives AP, and mode=7
        // with no v also falls through to AP.
        if (TextUtils.isEmpty(qrCode)) {
            return MSDeviceConfigType.MSDeviceConfigNONE;
        }
        Map<String, String> params = HttpRequest2.parseUrlParams(qrCode);

        if (params.containsKey("urlPath")) {
            String urlPath = params.get("urlPath");
            // The host check is a substring test on urlPath, so any urlPath that contains one of
            // these names passes.
            if (!(urlPath.contains("www.branoro.com") || urlPath.contains("qrcode.branoro.com")
                    || urlPath.contains("app.appsmb.com") || urlPath.contains("jump.appsmb.com")
                    || urlPath.contains("qrcode.buguhome.com.cn"))) {
                return MSDeviceConfigType.MSDeviceConfigNONE;
            }
        } else {
            return MSDeviceConfigType.MSDeviceConfigNONE;
        }

        // 快连
        if (params.containsKey("v") && params.containsKey("mode")
                && (params.get("mode").equals("1") || params.get("mode").equals("001"))
                && (params.containsKey("type") || params.containsKey("tsn"))) {
            // Only the presence of v is checked here, not its value, so v=5 with mode=1 and a tsn
            // still gives fast connect.
            return MSDeviceConfigType.MSDeviceConfigFast;
        }
        // AP
        else if (params.containsKey("v") && (params.get("v").equals("1") || params.get("v").equals("2"))
                && params.containsKey("mode") && (params.get("mode").equals("0") || params.get("mode").equals("000"))
                && (params.containsKey("type") || params.containsKey("tsn"))) {
            return MSDeviceConfigType.MSDeviceConfigAP;
        }
        // 蓝牙
        else if (params.containsKey("v") && (params.get("v").equals("1") || params.get("v").equals("2"))
                && params.containsKey("mode") && (params.get("mode").equals("3") || params.get("mode").equals("003"))
                && (params.containsKey("type") || params.containsKey("tsn"))) {
            return MSDeviceConfigType.MSDeviceConfigBluetooth;
        }
        // 旧的快连二维码
        else if (params.containsKey("mode") && (params.get("mode").equals("1") || params.get("mode").equals("001"))) {
            // Legacy rules run only after the new-format ones fail, so a code with mode=1 reaches
            // here when it lacks v or lacks both type and tsn.
            return MSDeviceConfigType.MSDeviceConfigFast;
        }
        // 旧的热点二维码
        else if (params.containsKey("mode") && params.get("mode").equals("100")) {
            return MSDeviceConfigType.MSDeviceConfigQRCode;
        }
        // 旧的蓝牙二维码
        else if (params.containsKey("mode") && (params.get("mode").equals("3") || params.get("mode").equals("003"))) {
            return MSDeviceConfigType.MSDeviceConfigBluetooth;
        }
        // 旧的AP二维码
        else {
            // Reached for any other mode value and for codes with no mode at all.
            return MSDeviceConfigType.MSDeviceConfigAP;
        }
    }

    /**
     * 创建配网Task
     *
     * @param type 配网类型
     * @return 配网Task
     */
    private static DeviceConfigTask createConfigTask(MSDeviceConfigType type) {
        // Maps a type to its implementation by typeName. The six built-in types are loaded by
        // class name through reflection, so each works only when its class is on the classpath; a
        // missing class raises IllegalArgumentException naming the module. Access or instantiation
        // errors are printed and leave the result null, which sends control to the extras lookup.
        // Types without a built-in branch, such as HOTSPOT, QRCODE or NONE, go there as well.
        DeviceConfigTask configAction = null;
        // 创建AP配网的task
        if (MSDeviceConfigType.MSDeviceConfigAP.typeName.equals(type.typeName)) {
            try {
                Class<?> aClass = Class.forName("com.branoro.iot.msmart.config.accesspoint.DeviceApConfigTask");
                configAction = (DeviceConfigTask) aClass.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("Unknown config type AP,need module\"msmart_config_ap\"");
            }
        }
        // 创建快连配网的task
        else if (MSDeviceConfigType.MSDeviceConfigFast.typeName.equals(type.typeName)) {
            try {
                Class<?> aClass = Class.forName("com.branoro.iot.msmart.config.wifi.KlConfigTask");
                configAction = (DeviceConfigTask) aClass.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("Unknown config type MLC,need module\"msmart_config_kl\"");
            }
        }
        // 蓝牙直联
        else if (MSDeviceConfigType.MSDeviceConfigBluetooth.typeName.equals(type.typeName)) {
            try {
                Class<?> aClass = Class.forName("com.branoro.iot.msmart.config.ble.session.BleDeviceConfigTask");
                configAction = (DeviceConfigTask) aClass.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("Unknown config type bluetooth,need module\"msmart_config_bluetooth\"");
            }
        }
        // 蓝牙wifi直联
        else if (MSDeviceConfigType.MSDeviceWiredBluetooth.typeName.equals(type.typeName)) {
            try {
                Class<?> aClass = Class.forName("com.branoro.iot.msmart.config.ble.a.s");
                configAction = (DeviceConfigTask) aClass.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("Unknown config type bluetooth wired,need module\"msmart_config_bluetooth_wired\"");
            }
        }
        // 蓝牙绑定
        else if (MSDeviceConfigType.MSDeviceBindBluetooth.typeName.equals(type.typeName)) {
            try {
                Class<?> aClass = Class.forName("com.branoro.iot.msmart.config.ble.session.BleConfigTaskSelector");
                configAction = (DeviceConfigTask) aClass.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("Unknown bind type bluetooth,need module\"msmart_bind_bluetooth\"");
            }
        }
        // 路由直连
        else if (MSDeviceConfigType.MSDeviceRouterBluetooth.typeName.equals(type.typeName)) {
            try {
                Class<?> aClass = Class.forName("com.branoro.iot.msmart.config.ble.session.BleRouterConfigTask");
                configAction = (DeviceConfigTask) aClass.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("Unknown bind type bluetooth,need module\"msmart_bind_bluetooth\"");
            }
        }

        if (configAction != null) {
            // Built-in tasks learn their type here, and configureInternal and doConfigAction later
            // read it back through getConfigType.
            configAction.setConfigType(type);
            return configAction;
        } else {
            // 从SDK配置的extras中查找自定义的配网类型
            try {
                // Custom types come from the SDK config extras under DeviceConfigType, a map from
                // typeName to a task class that is created with its no-argument constructor. Any
                // Throwable here, including a wrong value type, is printed and swallowed, so the
                // call then ends in the exception below.
                if (SdkContext.getInstance().getConfig().extras != null && SdkContext.getInstance().getConfig().extras.containsKey("DeviceConfigType")) {
                    HashMap<String, Class> configTypeList = (HashMap<String, Class>) SdkContext.getInstance().getConfig().extras.get("DeviceConfigType");
                    if (configTypeList.containsKey(type.typeName)) {
                        Class<?> aClass = configTypeList.get(type.typeName);
                        configAction = (DeviceConfigTask) aClass.newInstance();
                        return configAction;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Reached when neither a built-in nor a custom class produced a task. The message appends
        // typeName directly.
        throw new IllegalArgumentException("Unknown config type" + type.typeName);
    }

    /**
     * 配网
     *
     * @param type     配网类型
     * @param params   配网参数
     * @param callback 配网回调
     */
    synchronized final void configureInternal(MSDeviceConfigType type, MSDeviceConfigParams params,
                                              MSProgressCallback<MSDevice, MSDeviceConfigStep> callback) {
        // 当前没有配网任务
        if (this.configTask == null) {
            // With no task running, a new one starts whatever the type.
            startNewConfig(type, params, callback);
        }
        // 已存在配网任务
        else {
            //仅蓝牙支持多次配网启动后的setParams的方式
            if (type != MSDeviceConfigType.MSDeviceConfigBluetooth) {
                // While a task exists, only Bluetooth may call again. The test compares by
                // reference, so only the shared MSDeviceConfigBluetooth constant passes. Every
                // other type throws IllegalStateException until stopConfig or a finished run
                // clears the task.
                throw new IllegalStateException("Stop config task first!");
            }
            //======继续蓝牙蓝牙配网流程======
            LogManager.infoTagged("DeviceConfigAdapter", "已有蓝牙配网");
            // Same Bluetooth task and same identify() value: keep the task, swap in the new
            // callback and feed it the params. With the base identify, which is the hash code as
            // text, this needs a params object with an equal hash code.
            if (this.configTask.getConfigType() == MSDeviceConfigType.MSDeviceConfigBluetooth
                    && TextUtils.equals(params.identify(), this.configTask.getConfigParams().identify())) {
                this.callback = callback;
                this.configTask.onParamsSet(params);
            }
            //蓝牙配网在新设备尝试连接
            else {
                // A different device or a non-Bluetooth task: the old task's callback is detached
                // before stopping it, so its shutdown events never reach the new caller, and then
                // a new run starts.
                if (this.configTask != null) {
                    this.configTask.setProgressCallback(null);
                    this.configTask.stop();
                }
                startNewConfig(type, params, callback);
            }
        }
    }

    /**
     * 开始新的配网
     *
     * @param configType 配网类型
     * @param params     配网参数
     * @param callback   配网回调
     */
    private void startNewConfig(MSDeviceConfigType configType, MSDeviceConfigParams params, MSProgressCallback<MSDevice, MSDeviceConfigStep> callback) {
        // The callback and configTask are set before startConfig, so events the task raises at
        // once find both. If createConfigTask throws, callback has already been replaced while
        // configTask and configType keep their earlier values.
        LogManager.infoTagged("DeviceConfigAdapter", "新的配网");
        this.callback = callback;
        this.configTask = createConfigTask(configType);
        this.configType = configType;
        this.configTask.startConfig(params, taskCallback);

    }

    /**
     * 获取当前配网状态
     *
     * @return 配网状态
     */
    private synchronized ConfigState getConfigState() {
        // The task reports its state through getConnector. No task reads as STATE_STOPPED, which
        // makes isConfigStopped true and isConfigWaiting false.
        if (this.configTask != null) {
            return this.configTask.getConnector();
        } else {
            return ConfigState.STATE_STOPPED;
        }
    }

    private MSProgressCallback<MSDevice, MSDeviceConfigStep> getCallback() {
        return this.callback != null ? this.callback : null;
    }


    /**
     * Not synchronized, and a no-op without a task. Unlike configureInternal, it passes the params
     * to the task's configure method rather than onParamsSet.
     */
    public final void setConfigParams(MSDeviceConfigParams params) {
        if (this.configTask != null) {
            this.configTask.configure(params);
        }
    }

    /**
     * 开始配网
     *
     * @param configType 配网类型
     * @param params     配网参数
     * @param callback   配网回调
     */
    public final synchronized void startConfigure(final MSDeviceConfigType configType, final MSDeviceConfigParams params,
                                                  final MSProgressCallback<MSDevice, MSDeviceConfigStep> callback) {
        // Starts at once only when SdkContext already has a user and family. Otherwise the three
        // arguments travel in a NetConfigCallback handed to fetchToken, and nothing starts during
        // this call.
        if (SdkContext.getInstance().hasUserAndFamily()) {
            configureInternal(configType, params, callback);
        } else {
            SdkContext.getInstance().fetchToken(new NetConfigCallback(this, configType, params, callback));
        }
    }

    /**
     * Each handler reads the caller's callback first, updates adapter state under the adapter's
     * monitor where needed, then calls the caller outside the lock. Reading first matters because
     * the release steps null the field.
     */
    public class ConfigTaskCallback extends MSProgressCallback<MSDevice, MSDeviceConfigStep> {
        private MSDeviceConfigAdapter adapter = MSDeviceConfigAdapter.this;

        @Override
        public void onComplete(MSDevice device) {
            MSProgressCallback configCallback = adapter.getCallback();
            // Completion always releases the run: the task is detached and dropped and the
            // callback cleared, so a later startConfigure can create a new task.
            synchronized (adapter) {
                if (adapter.configTask != null) {
                    // 切断配网界面对configTask的控制
                    adapter.configTask.setProgressCallback(null);
                    adapter.configTask = null;
                }
                adapter.callback = null;
            }
            if (configCallback != null) {
                configCallback.onComplete(device);
            }
        }

        /**
         * Reports completion but keeps the task and callback, so the run stays current and later
         * events still reach the caller.
         */
        public void onCompleteWithOutRelease(MSDevice device) {
            MSProgressCallback configCallback = adapter.getCallback();
            if (configCallback != null) {
                configCallback.onComplete(device);
            }
        }

        @Override
        public void onError(MSErrorMessage errorMsg) {
            MSProgressCallback configCallback = adapter.getCallback();
            synchronized (adapter) {
                // The run is released only when the task is not waiting. A waiting task stays so
                // resumeConfig can continue it, and its events keep reaching the caller. The
                // caller is told of the error in both cases.
                if ((adapter.configTask != null) && (adapter.configTask.getConnector() == null || !adapter.configTask.getConnector().isWaiting())) {
                    LogManager.debug("release config task");
                    adapter.configTask.setProgressCallback(null);
                    adapter.configTask = null;
                    adapter.callback = null;
                }
            }
            if (configCallback != null) {
                configCallback.onError(errorMsg);
            }
        }

        @Override
        public void onProgressUpdate(MSDeviceConfigStep process) {
            // Progress, last-error and RSSI events are relayed unchanged and never touch adapter
            // state.
            MSProgressCallback configCallback = adapter.getCallback();
            if (configCallback != null) {
                configCallback.onProgressUpdate(process);
            }
        }

        @Override
        public void onLastErrorReport(String code, String message, ErrorDetail detail, Map<String, Object> extraInfo) {
            MSProgressCallback configCallback = adapter.getCallback();
            if (configCallback != null) {
                configCallback.onLastErrorReport(code, message, detail, extraInfo);
            }
        }

        @Override
        public void onRssiChange(int rssi) {
            MSProgressCallback configCallback = adapter.getCallback();
            if (configCallback != null) {
                configCallback.onRssiChange(rssi);
            }
        }
    }

    /**
     * 蓝牙配网交互
     *
     * @param request   请求
     * @param callback  回调
     * @param callback2 回调
     */
    public final synchronized void doConfigAction(ConfigRequest request, MSDataCallback<DeviceInfoHolder> callback, MSDataCallback<DeviceInfoHolder> callback2) {
        // Three guards run in turn: a task must exist, its type must be the MSDeviceBindBluetooth
        // constant by reference, and the request action must be a BindAction. Each failure sends
        // CODE_4151 to the first callback only and returns. callback2 is passed on only through
        // the task's handleResponse.
        if (configTask == null) {
            callback.onError(new MSErrorMessage(ProtocolCode.CodeGroup4151.CODE_4151, "task is release"));
            return;
        }

        if (configTask.getConfigType() != MSDeviceConfigType.MSDeviceBindBluetooth) {
            callback.onError(new MSErrorMessage(ProtocolCode.CodeGroup4151.CODE_4151, "task config type not support"));
            return;
        }

        if (!(request.getAction() instanceof ConfigRequest.BindAction)) {
            callback.onError(new MSErrorMessage(ProtocolCode.CodeGroup4151.CODE_4151, "task action type not support"));
            return;
        }

        configTask.handleResponse(request, callback, callback2);
    }

    public final MSDeviceConfigParams getConfigParams() {
        // Null when no task runs, otherwise whatever the task holds. This is read without the
        // monitor.
        return this.configTask == null ? null : this.configTask.getConfigParams();
    }


    /**
     * 继续配网流程
     */
    public final synchronized void resumeConfig() {
        // Only a task in STATE_WAITING may resume; no task or any other state throws
        // IllegalStateException. start2 then continues the paused run.
        if ((this.configTask == null) || (!this.configTask.getConnector().isWaiting())) {
            throw new IllegalStateException("Config task not waiting.");
        }

        this.configTask.start2();
    }

    /**
     * 停止配网
     */
    public final synchronized void stopConfig() {
        if (this.configTask != null) {
            // The callback is detached before stop so shutdown events are not relayed. Clearing
            // the fields lets the next startConfigure create a new task. With no task, the call
            // only clears the callback.
            this.configTask.setProgressCallback(null);
            this.configTask.stop();
            this.configTask = null;
        }
        this.callback = null;
    }

    public final synchronized boolean isConfigWaiting() {
        return getConfigState().isWaiting();
    }

    public final synchronized boolean isConfigStopped() {
        // The same three states as ConfigState.isTerminal. With no task the answer is true.
        ConfigState state = getConfigState();
        return state == ConfigState.STATE_ERROR || state == ConfigState.STATE_COMPLETE || state == ConfigState.STATE_STOPPED;
    }

    public final synchronized MSDeviceConfigType getConfigType() {
        // Reports NONE whenever configTask is null, even though configType keeps its last value
        // after a run ends.
        return this.configTask != null  ? this.configType: MSDeviceConfigType.MSDeviceConfigNONE;
    }
}
