/*
 * Provisions an appliance onto a home Wi-Fi router, either over Bluetooth or through the
 * appliance's own access point, using MSDeviceConfigManager, and then activates it in the cloud
 * with activeDeviceBySN. init reads the router credentials, device SSID, config type and mode from
 * a Bundle. Bluetooth mode starts configuration at once, while AP mode first goes through
 * checkEnvironment, which needs a known device SSID before startConfigure. Progress callbacks
 * write the shared fields mTotalStep, mCurrentStep, deviceId and protocolVersion and push text to
 * mView. Completion either reports a relink or activates the device, whose result fills
 * mBindDevice. isStartConfigure makes a second start call resume the SDK instead of starting it
 * again.
 */
package com.branoro.ai.toshiba.ui.activity.config.configure;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.BindBroadcastDevice;
import com.branoro.ai.toshiba.data.manager.DataManager;
import com.branoro.ai.toshiba.helper.LoginHelper;
import com.branoro.ai.toshiba.util.WifiUtil;
import com.branoro.iot.apnetworksdk.common.IpUtil;
import com.branoro.iot.apnetworksdk.network.NetworkMonitor;
import com.branoro.iot.interface_sdk.openapi.MSmartSDK;
import com.branoro.iot.msmart.MSBLEDeviceManager;
import com.branoro.iot.msmart.MSBLEModuleType;
import com.branoro.iot.msmart.MSBleScanCallback;
import com.branoro.iot.msmart.MSInterface;
import com.branoro.iot.msmart.config.MSDeviceConfigManager;
import com.branoro.iot.msmart.config.MSDeviceConfigStep;
import com.branoro.iot.msmart.config.MSDeviceConfigType;
import com.branoro.iot.msmart.config.MSFunctionType;
import com.branoro.iot.msmart.config.MSProgressCallback;
import com.branoro.iot.msmart.config.MSTimeZone;
import com.branoro.iot.msmart.config.accesspoint.MSDeviceApConfigParams;
import com.branoro.iot.msmart.config.ble.params.MSDeviceBleConfigParams;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.model.MSBleScanInfo;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;
import com.branoro.iot.sdk.common.smart.MSmartStepDataCallback;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Besides the contract presenter, it implements MSmartStepDataCallback, so onStepChanged,
 * onComplete and onError below can also be handed to the SDK as a step callback; activation
 * failures reach the same onError through onErrorInfo.
 */
public class ConfigureDevicePresenter2 extends ConfigureDeviceContract.Presenter implements MSmartStepDataCallback<Bundle> {
    /** 请求码：连接电器AP */
    protected static final int REQUEST_CODE_CONNECT_APPLIANCE_AP = 1;
    /** 请求码：连接家庭路由AP */
    protected static final int REQUEST_CODE_CONNECT_FAMILY_AP = 3;

    /**
     * The injected constructor sets nothing, so init must run before any other method, because
     * every other path reads fields that init fills.
     */
    @Inject
    public ConfigureDevicePresenter2() {
    }

    // 统计当前步骤耗时
    int stepDuring = 0;
    // 统计本次配网总耗时
    int totalDuring = 0;
    /**
     * Name of the access point the phone is on when this page opens, read again on return from the
     * appliance AP screen if still empty. checkEnvironment uses a
     * non-empty value directly as the device SSID.
     */
    private String APCurrentSSID;

    /**
     * Set by init and handed to both SDK parameter objects; it stays null until init runs.
     */
    private Context mContext;
    /**
     * Filled from the ap_config_step resource array only for config types 6126, 6116 and 6101; for
     * every other type it stays null.
     */
    private List<String> mStepDescription;
    /** 需要连接的路由器SSID */
    private String mRouterSSID;
    /** 需要连接的路由器Password */
    private String mRouterPwd;
    /** 需要连接的路由器Capability */
    private String mRouterCapabilities;
    /** 当前正在配网的设备SSID */
    private String mDeviceSSID;
    /** 配网类型 */
    private int mConfigType;
    /** 配网类型标志 */
    private boolean isBleType;
    /** 是否为重连设备 */
    private boolean isRelinkDevice;
    /**
     * Is 1 for config types 6126, 6116 and 6101, otherwise 0, and is added to the SDK's step
     * total; for example, an SDK total of 10 becomes a shown total of 11.
     */
    int externalStep = 0;
    /**
     * The last SDK total plus externalStep, written by each progress callback and read by
     * afterSDKConfig for the final progress.
     */
    private int mTotalStep = 0;

    /**
     * Together with protocolVersion below, it caches the last value sent to the view, so mView is
     * told only when the SDK reports a new or changed value.
     */
    private String deviceId;
    private String protocolVersion;

    /** 当前配网步骤 */
    private int mCurrentStep;
    /**
     * Built by initBindDevice from the activation result and returned by getDevice; it is null
     * until an activation has succeeded.
     */
    private BindBroadcastDevice mBindDevice;
    /**
     * Holds the interval started by startTimer; each call to startTimer replaces it, and
     * pauseTimer and stopTimer unsubscribe it.
     */
    private Subscription timerSubscription;
    /**
     * Start time of the current Bluetooth scan, so the scan can be stopped after 60 seconds
     * without a match.
     */
    private long executeTime;
    /**
     * Scan result passed in through the init Bundle in Bluetooth mode; it tells the SDK which
     * device to configure.
     */
    private MSBleScanInfo bleScanInfo;
    /**
     * True from a start call until stopConfigure, a relink or a completed activation clears it;
     * while true, both start methods call resumeConfigureDevice instead of starting again.
     */
    private boolean isStartConfigure = false;

    /**
     * savedInstanceState must not be null, since every key is read from it directly; the Bundle
     * carries the router credentials, device SSID, config type, current SSID, page name, mode flag
     * and, for Bluetooth, the scan info.
     */
    public void init(Context context, Bundle savedInstanceState) {
        mContext = context;
        mRouterSSID = savedInstanceState.getString("routeSSID");
        mRouterPwd = savedInstanceState.getString("routePassword");
        mRouterCapabilities = savedInstanceState.getString("routeCAPABILITIES");
        mDeviceSSID = savedInstanceState.getString("deviceSSID");
        mConfigType = savedInstanceState.getInt("configType");
        // Defaults to an empty string, which checkEnvironment treats as "device network not yet
        // known".
        APCurrentSSID = savedInstanceState.getString("current_ssid","");
        // Relink mode is chosen only when the opener passes this page name; in that mode both
        // completion paths skip activation and call relinkSuccess. Objects.equals returns false
        // for a missing page name.
        isRelinkDevice = Objects.equals(savedInstanceState.getString("pageName"),"RelinkDeviceListPage");
        // Must run before either start path, because the progress callbacks add externalStep and
        // look up descriptions by mConfigType.
        setConfigTypeEnvironment(mConfigType);
        isBleType = savedInstanceState.getBoolean("is_ble_type");

        if (isBleType) {
            bleScanInfo = savedInstanceState.getParcelable("ble_scan_info");
            DOFLogUtils.w("config_device_model", "ble_config_info", "开始进入蓝牙配网==》"+bleScanInfo);
            blueToothStartConfigureDevice();
        } else {
            DOFLogUtils.w("config_device_model", "ap_config_info","开始进入AP配网");
            // With isFirst set to true, the current Wi-Fi is not read; an empty APCurrentSSID
            // sends the user straight to the failure screen through gotoConnectAP.
            checkEnvironment(true);
        }
    }
    /**
     * Collects the router's BSSID, frequency and security from the live Wi-Fi state, fills the
     * Bluetooth parameters, and then starts the SDK or resumes it if already started.
     */
    private void blueToothStartConfigureDevice() {
        // The timer starts on both the start and the resume branch below.
        startTimer();

        // The BSSID comes from the connected network; when it is missing or empty, a MAC address
        // derived from the local IP is used instead.
        WifiInfo wifiInfo = NetworkMonitor.getInstance().getWifiMonitor().getConnectWifiInfo();
        String routerBssid = null;
        if (wifiInfo != null) {
            routerBssid = wifiInfo.getBSSID();
        }
        if (TextUtils.isEmpty(routerBssid)) {
            routerBssid = IpUtil.getLocalMacAddressFromIp();
        }
        // Frequency 0 and a default WPA-PSK capabilities string are used unless a scan result for
        // the router SSID exists, in which case both come from that result.
        int routerFrequency = 0;
        String routerSecurityParams = "[WPA-PSK-CCMP][ESS]";
        ScanResult scanResult = WifiUtil.getInstance().getScanResult(mRouterSSID);
        if (scanResult != null) {
            routerFrequency = scanResult.frequency;
            routerSecurityParams = scanResult.capabilities;
        }

        //蓝牙配网
        MSDeviceBleConfigParams params = new MSDeviceBleConfigParams();
        params.setContext(mContext);
        params.setMsBleScanInfo(bleScanInfo);//放进去蓝牙扫描结果
        params.setRouterSSID(mRouterSSID);                              //设置设备配网后需要连接的家庭网络路由器SSID
        params.setRouterPassword(mRouterPwd);                           //设置设备配网后需要连接的家庭网络路由器密码
        params.setRouterBSSID(routerBssid);                             //设置设备配网后需要连接的家庭网络路由器的BSSID
        params.setRouterSecurityParams(routerSecurityParams);       //设置设备配网后需要连接的家庭网络路由器的安全协议
        params.setFrequency(routerFrequency);                // 设置设备配网后需要连接的家庭网络路由器频率
        // Fixed region settings: ads id 0, region 1, the country channel list, a UTC+9 time zone,
        // country code JP and the overseas function type.
        params.setAdsId(0);
        params.setRegionId(1);
        params.setCountryChannelList(WifiUtil.getInstance().getChannels());
        params.setTimeZone(MSTimeZone.EAST_9);
        params.setCountryCode("JP");
        params.setFunctionType(MSFunctionType.OVERSEAS);
        // 云域名
        params.setModuleServerDomain("config.appliance-hub.example");
        // 云端口
        params.setModuleServerPort(28443);
        DOFLogUtils.w("config_device_model", "ble_config_info", "开始进入蓝牙配网: "+params);
        // The first call starts the Bluetooth configuration; a repeat call while it is still
        // marked started only resumes the SDK.
        if (isStartConfigure == false) {
            MSDeviceConfigManager.getInstance().startConfigureDevice(params, MSDeviceConfigType.MSDeviceConfigBluetooth, new MSProgressCallback<MSDevice, MSDeviceConfigStep>() {
                @Override
                public void onProgressUpdate(MSDeviceConfigStep msDeviceConfigStep) {
                    // Device id and protocol version are read from the step only when the step
                    // carries a device and a view is attached.
                    if (msDeviceConfigStep != null) {
                        if(msDeviceConfigStep.getMSDevice() != null){
                            if (mView != null) {
                                // Example: if the cached id is empty, or it differs from the
                                // step's id, the new id is stored and sent to the view; an equal
                                // id causes no view call.
                                if (TextUtils.isEmpty(deviceId) || (!deviceId.equals(msDeviceConfigStep.getMSDevice().getDeviceID()))) {
                                    DOFLogUtils.w("config_device_model", "ble_config_info", "deviceId: "+msDeviceConfigStep.getMSDevice().getDeviceID());
                                    deviceId = msDeviceConfigStep.getMSDevice().getDeviceID();
                                    mView.setDeviceId(deviceId);
                                }
                                if (TextUtils.isEmpty(protocolVersion) || (!protocolVersion.equals(msDeviceConfigStep.getMSDevice().getProtocolVersion()))) {
                                    DOFLogUtils.w("config_device_model", "ble_config_info", "protocol version: "+msDeviceConfigStep.getMSDevice().getProtocolVersion());
                                    protocolVersion = msDeviceConfigStep.getMSDevice().getProtocolVersion();
                                    mView.setProtocolVersion(protocolVersion);
                                }
                            }
                        }
                    }
                    int total = msDeviceConfigStep.getTotal();
                    int currentStep = msDeviceConfigStep.getStep();
                    DOFLogUtils.i("config_device_model", "ble_config_info", "kestrel ble sn/apExists 配网进度  totalStep: " + total + ", currentStep:" + currentStep);

                    // The shown total includes externalStep; mCurrentStep keeps the SDK's raw step
                    // number.
                    mTotalStep = total + externalStep;
                    mCurrentStep = currentStep;

                    // In Bluetooth mode only the text changes: progress and time are passed as 0,
                    // and an empty description, as for types 6102 and 6117, leaves the view
                    // untouched.
                    String currentDescription = getConfigStepDescription(currentStep);
                    DOFLogUtils.w("config_device_model", "ble_config_info", String.format("onProgressUpdate 配网Acme设备，当前：%s", currentDescription));
                    if (!TextUtils.isEmpty(currentDescription)) {
                        mView.updateProgress(0, 0, currentDescription);
                    }
                }

                @Override
                public void onComplete(MSDevice device) {
                    DOFLogUtils.i("config_device_model", "ble_config_info", "kestrel ble sn/apExists 配网进度成功: " + device.toString() + " \ndeviceSSID: " + device.getDeviceSSID() + ", ModuleType: " + device.getModuleType() + ", protocol version: " + device.getProtocolVersion());
                    // Step 7 is used as the "done" text: for types 6101 and 6116 it gives
                    // step_info_1, for 6126 step_info_2, and other types get no update.
                    String currentDescription = getConfigStepDescription(7);
                    DOFLogUtils.w("config_device_model", "ble_config_info", String.format("onComplete 配网Acme设备，当前：%s", currentDescription));
                    if (!TextUtils.isEmpty(currentDescription)) {
                        mView.updateProgress(0, 0, currentDescription);
                    }
                    // Only the SDK is stopped here; unlike stopConfigure, this leaves the timer
                    // running and isStartConfigure set until the relink or activation branch
                    // clears the flag.
                    MSDeviceConfigManager.getInstance().stopConfigureDevice();

                    // The device name comes from stored preferences, falling back to a fixed
                    // default name.
                    String deviceName = ResourcesSpUtil.getInstance().getString("deviceName", "冷蔵庫");
                    // This local variable hides the field of the same name; the field keeps
                    // whatever the progress updates cached.
                    String deviceId = device.getDeviceID();
                    //开始自行绑定
                    DataManager dataManager = DataManager.getInstance();
                    DOFLogUtils.w("config_device_model", "ble_config_info", "kestrel ble  蓝牙激活设备参数： applianceId： " + deviceId + ", DeviceType: " + device.getDeviceType() + ", DeviceSubtype: " + device.getDeviceSubtype() + ", deviceName: " + deviceName);
                    // Marks the SDK's config type as "ble" before activation.
                    MSmartSDK.getInstance().setConfigType("ble");

                    mView.setDeviceId(deviceId);
                    mView.setProtocolVersion(device.getProtocolVersion());

                    // A relink ends here with the step 8 text and relinkSuccess; no activation
                    // request is sent and mBindDevice is not rebuilt.
                    if(isRelinkDevice){
                        currentDescription = getConfigStepDescription(8);
                        mView.updateProgress(0, 0, currentDescription);
                        isStartConfigure = false;
                        mView.relinkSuccess();
                    }else {
                        // 蓝牙配网绑定
                        dataManager.getSLKManager().getMSmartRequestManager().activeDeviceBySN(deviceId, device.getDeviceType(), device.getDeviceSubtype(), deviceName, null, new MSmartDataCallback<Bundle>() {
                            // On activation success, initBindDevice runs before the view update,
                            // so getDevice already returns the new device when the step 8 text
                            // appears.
                            @Override
                            public void onComplete(Bundle resultBundle) {
                                DOFLogUtils.w("config_device_model", "ble_config_info", "kestrel ble sn/apExists 绑定激活设备成功");
                                // The category is read only for the log line that follows.
                                String categoryId = ResourcesSpUtil.getInstance().getString("categoryId", "21");
                                DOFLogUtils.w("config_device_model", "ble_config_info", "kestrel 1020  蓝牙修改家电信息参数： applianceId： " + deviceId + ", category: " + categoryId + ", deviceName: " + deviceName);

                                initBindDevice(resultBundle);
                                String currentDescription = getConfigStepDescription(8);
                                DOFLogUtils.w("config_device_model", "ble_config_info", String.format("bind onComplete 配网Acme设备，当前：%s", currentDescription));
                                mView.updateProgress(0, 0, currentDescription);
                                isStartConfigure = false;
                            }

                            @Override
                            public void onError(MSmartErrorMessage smartErrorMessage) {
                                // Activation failures take the shared onError mapping, which
                                // pauses the timer but leaves isStartConfigure as it is.
                                DOFLogUtils.w("config_device_model", "ble_config_info", "kestrel ble sn/apExists onError：" + smartErrorMessage.toString());
                                onErrorInfo(smartErrorMessage);
                            }
                        });
                    }
                }

                @Override
                public void onError(MSErrorMessage msErrorMessage) {
                    // stopConfigure resets the timer, clears the flag and stops the SDK before the
                    // failure page opens.
                    stopConfigure();
                    int code = msErrorMessage.getErrorCode();
                    int subCode = msErrorMessage.getSubErrorCode();
                    String msg = msErrorMessage.getErrorMessage();
                    DOFLogUtils.i("config_device_model", "ble_config_info", String.format("kestrel ble sn/apExists 配网失败==>errorCode: %d, subCode: %d, errorMsg:%s", code, subCode, msg));
                    // Configuration errors from the SDK are shown with their raw code and message;
                    // they do not go through the onError code mapping.
                    mView.goToBindFailed(code, msg,false);
                }
            });

            // The flag is set after the start call, so the next call to this method resumes
            // instead of starting again.
            isStartConfigure = true;
        }else {
            resumeConfigureDevice();
        }

    }

    /**
     * Only types 6126, 6116 and 6101 change state here; any other type keeps externalStep at 0 and
     * mStepDescription null.
     */
    private void setConfigTypeEnvironment(int configType) {
        if (configType == 6126 || configType == 6116 || configType == 6101) {
            mStepDescription = new ArrayList<>();
            mStepDescription.addAll(Arrays.asList(MainApplication.getInstance().getResources().getStringArray(R.array.ap_config_step)));
            externalStep = 1;
        }
    }

    /**
     * Emits on the computation scheduler every millisecond, and each tick adds its index (0, 1, 2,
     * ...) to totalDuring. Example: after ticks 0 to 3, totalDuring is 0+1+2+3 = 6.
     */
    private void startTimer() {

        timerSubscription = Observable.interval(1, TimeUnit.MILLISECONDS)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long aLong) {
                        return totalDuring += aLong;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .subscribe();

    }

    /**
     * Unsubscribes without clearing the counters; a later startTimer starts a new interval whose
     * tick index begins again at 0.
     */
    private void pauseTimer() {
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
    }

    /**
     * Unsubscribes the interval and resets both counters to 0, so the next configuration counts
     * from zero.
     */
    private void stopTimer() {
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
        totalDuring = 0;
        stepDuring = 0;
    }

    /**
     * Works only from fields set by init; the callers in this class pass null for both arguments.
     */
    @Override
    public void startConfigure(Activity activity, Bundle savedInstanceState) {
        // The router password is replaced by a mask in the log.
        DOFLogUtils.w("config_device_model", "ap_config_info", String.format("开始配网Acme设备 mSmartDeviceManager.startConfigureDevice(%s,%s,%s,%s,%s,new MSmartStepDataCallback<Bundle>())", mRouterSSID, "******", mRouterCapabilities, mConfigType + "", mDeviceSSID));

        // A network with a password but no known capabilities gets a default WPA-PSK string; a
        // network with an empty password keeps empty capabilities.
        if (TextUtils.isEmpty(mRouterCapabilities) && !TextUtils.isEmpty(mRouterPwd)) {
            mRouterCapabilities = "[WPA-PSK-CCMP][ESS]";
        }
        // Stopping first clears isStartConfigure, so the following start always calls
        // startConfigureDevice rather than resuming.
        stopConfigure();
        startAPConfigureDevice(mDeviceSSID, mRouterSSID, mRouterPwd, mRouterCapabilities);
    }

    /**
     * The parameters hide the fields of the same names; the values in use are the ones passed by
     * startConfigure.
     */
    private void startAPConfigureDevice(String mDeviceSSID, String mRouterSSID, String mRouterPwd, String mRouterCapabilities) {

        DOFLogUtils.w("config_device_model", "ap_config_info", String.format("kestrel ap sn/apExists param mDeviceSSID: %s, mRouterSSID: %s, mRouterPwd: %s, mRouterCapabilities: %s", mDeviceSSID, mRouterSSID, "******", mRouterCapabilities));
        startTimer();
        // The BSSID uses the same fallback as the Bluetooth path: the connected network first,
        // then the MAC derived from the local IP.
        WifiInfo wifiInfo = NetworkMonitor.getInstance().getWifiMonitor().getConnectWifiInfo();
        String routerBssid = null;
        if (wifiInfo != null) {
            routerBssid = wifiInfo.getBSSID();
        }
        if (TextUtils.isEmpty(routerBssid)) {
            routerBssid = IpUtil.getLocalMacAddressFromIp();
        }
        int routerFrequency = 0;
        ScanResult scanResult = WifiUtil.getInstance().getScanResult(mRouterSSID);
        if (scanResult != null) {
            routerFrequency = scanResult.frequency;
        }

        // The device AP's security defaults to a WPA/WPA2-PSK string unless a scan result for the
        // device SSID supplies its capabilities.
        String deviceSecurityParams = "[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]";
        scanResult = WifiUtil.getInstance().getScanResult(mDeviceSSID);
        if (scanResult != null) {
            deviceSecurityParams = scanResult.capabilities;
        }
        MSDeviceApConfigParams params = new MSDeviceApConfigParams(mContext);
        params.setDeviceSSID(mDeviceSSID);//设置设备Ssid
        params.setRouterBSSID(routerBssid);                             //设置设备配网后需要连接的家庭网络路由器的BSSID
        params.setRouterSSID(mRouterSSID);                              //设置设备配网后需要连接的家庭网络路由器SSID
        params.setRouterPassword(mRouterPwd);                           //设置设备配网后需要连接的家庭网络路由器密码
        params.setFrequency(routerFrequency);                // 设置设备配网后需要连接的家庭网络路由器频率
        params.setDeviceSecurityParams(deviceSecurityParams);       //设置设备热点的安全协议
        params.setDevicePassword("12345678");     //设置设备配网需要的Ssid密码
        params.setRouterSecurityParams(mRouterCapabilities);       //设置设备配网后需要连接的家庭网络路由器的安全协议
        params.setNeedCheckPassword(true);
        params.setAdsId(0);
        params.setRegionId(1);
        params.setCountryChannelList(WifiUtil.getInstance().getChannels());
        params.setTimeZone(MSTimeZone.EAST_9);
        params.setCountryCode("JP");
        params.setFunctionType(MSFunctionType.OVERSEAS);
        // 云域名
        params.setModuleServerDomain("config.appliance-hub.example");
        // 云端口
        params.setModuleServerPort(28443);

        DOFLogUtils.w("config_device_model", "ap_config_info", "kestrel ap 进入8.x配网: " + params);
        // The same guard as the Bluetooth path: start once, resume while still marked started.
        if (isStartConfigure == false) {
            MSDeviceConfigManager.getInstance().startConfigureDevice(params, MSDeviceConfigType.MSDeviceConfigAP, new MSProgressCallback<MSDevice, MSDeviceConfigStep>() {
                @Override
                public void onProgressUpdate(MSDeviceConfigStep msDeviceConfigStep) {

                    if (msDeviceConfigStep.getMSDevice() != null) {
                        DOFLogUtils.i("config_device_model", "ap_config_info", "kestrel ap sn/apExists 配网进度==>" + msDeviceConfigStep.toString() + ", DeviceInfo: " + msDeviceConfigStep.getMSDevice().toString() + ", protocol version: " + msDeviceConfigStep.getMSDevice().getProtocolVersion() + ", DeviceSN: " + msDeviceConfigStep.getMSDevice().getDeviceSN());
                    }
                    // As in the Bluetooth path, the view is told the protocol version and device
                    // id only when they are new or changed.
                    if (mView != null && msDeviceConfigStep.getMSDevice() != null) {
                        if (TextUtils.isEmpty(protocolVersion) || (!protocolVersion.equals(msDeviceConfigStep.getMSDevice().getProtocolVersion()))) {
                            protocolVersion = msDeviceConfigStep.getMSDevice().getProtocolVersion();
                            mView.setProtocolVersion(protocolVersion);
                        }
                        if (TextUtils.isEmpty(deviceId) || (!deviceId.equals(msDeviceConfigStep.getMSDevice().getDeviceID()))) {
                            deviceId = msDeviceConfigStep.getMSDevice().getDeviceID();
                            mView.setDeviceId(deviceId);
                        }
                    }

                    int total = msDeviceConfigStep.getTotal();
                    int currentStep = msDeviceConfigStep.getStep();

                    mTotalStep = total + externalStep;
                    mCurrentStep = currentStep;

                    // Progress is the current step over the shown total; example: SDK step 5 of 9
                    // with externalStep 1 gives 5/10 = 0.5. The time argument is always 2500.
                    float progress = getConfigProgress(mCurrentStep, mTotalStep);
                    int time = getStepDuring();
                    String currentDescription = getConfigStepDescription(currentStep);
                    DOFLogUtils.i("config_device_model", "ap_config_info", String.format("配网Acme设备，当前：%s", currentDescription));
                    if (!TextUtils.isEmpty(currentDescription)) {
                        mView.updateProgress(progress, time, currentDescription);
                    }
                }

                @Override
                public void onComplete(MSDevice device) {
                    // The AP path stops fully before activation, so the timer resets and the flag
                    // clears even if activation later fails.
                    stopConfigure();
                    String deviceId = device.getDeviceID();
                    String deviceName = ResourcesSpUtil.getInstance().getString("deviceName", "冷蔵庫");

                    DOFLogUtils.i("config_device_model", "ap_config_info", "kestrel 配网成功 AP激活设备参数： applianceId： " + deviceId + ", DeviceSN: " + device.getDeviceSN() + ", DeviceType: " + device.getDeviceType() + ", DeviceSubtype: " + device.getDeviceSubtype() + ", protocol version: " + device.getProtocolVersion() + ", deviceName: " + deviceName);
                    mView.setDeviceId(deviceId);
                    if(isRelinkDevice){
                        DOFLogUtils.w("config_device_model", "ble_config_info", "AP切换路由  重连配网");
                        // Step 12 maps to step_info_3 for types 6101, 6116 and 6126, and to an
                        // empty text for the other types.
                        String currentDescription = getConfigStepDescription(12);
                        mView.updateProgress(0, 0, currentDescription);
                        isStartConfigure = false;
                        mView.relinkSuccess();
                    }else {
                        // Marks the SDK's config type as "ap" before activation.
                        MSmartSDK.getInstance().setConfigType("ap");
                        //开始自行绑定
                        DataManager dataManager = DataManager.getInstance();
                        dataManager.getSLKManager().getMSmartRequestManager().activeDeviceBySN(deviceId, device.getDeviceType(), device.getDeviceSubtype(), deviceName, null, new MSmartDataCallback<Bundle>() {
                            @Override
                            public void onComplete(Bundle resultBundle) {
                                // afterSDKConfig builds mBindDevice and sends the final progress
                                // for the AP types.
                                afterSDKConfig(resultBundle);
                            }

                            @Override
                            public void onError(MSmartErrorMessage smartErrorMessage) {
                                onErrorInfo(smartErrorMessage);
                            }
                        });
                    }


                }

                @Override
                public void onError(MSErrorMessage msErrorMessage) {
                    // Same failure handling as the Bluetooth path: stop everything, then show the
                    // raw SDK code and message.
                    stopConfigure();
                    int code = msErrorMessage.getErrorCode();
                    int subCode = msErrorMessage.getSubErrorCode();
                    String msg = msErrorMessage.getErrorMessage();
                    DOFLogUtils.i("config_device_model", "ap_config_info", String.format("kestrel ap sn/apExists 配网失败==>errorCode: %d, subCode: %d, errorMsg:%s", code, subCode, msg));
                    mView.goToBindFailed(code, msg,false);
                }
            });

            isStartConfigure = true;
        }else {
            resumeConfigureDevice();
        }

    }

    /**
     * Order: reset the timer, clear the flag, then stop the SDK; this is also called by onDestroy,
     * startConfigure and the completion and error paths.
     */
    @Override
    public void stopConfigure() {
        stopTimer();

        isStartConfigure = false;

        MSDeviceConfigManager.getInstance().stopConfigureDevice();
    }

    /**
     * Asks the SDK to continue a configuration already in progress; the start methods call this
     * when isStartConfigure is still true.
     */
    public void resumeConfigureDevice() {
        MSDeviceConfigManager.getInstance().resumeConfigureDevice();
    }

    /**
     * resultCode and data are ignored, and Bluetooth mode ignores both requests. On return from
     * the appliance AP screen, the environment is checked again with isFirst false. On return from
     * the router screen, configuration restarts.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity instance) {
        switch (requestCode) {
            case REQUEST_CODE_CONNECT_APPLIANCE_AP:
                if(!isBleType){
                    checkEnvironment(false);
                }
                break;
            case REQUEST_CODE_CONNECT_FAMILY_AP:
                if (!isBleType) {
                    startConfigure(null, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns null until an activation has succeeded and initBindDevice has run.
     */
    @Override
    public BindBroadcastDevice getDevice() {
        return mBindDevice;
    }

    /**
     * Scans for a matching Bluetooth appliance and reports the first match to the view. The stored
     * appliance type, with a default, is the filter. Any earlier scan is stopped first.
     */
    @Override
    public void scanBlueTooth() {
        executeTime = System.currentTimeMillis();
        String deviceType = ResourcesSpUtil.getInstance().getString("applianceType", "0xCA");
        DOFLogUtils.i("ble_config_info", "kestrel ble deviceType: " + deviceType);
        stopScan();
        MSInterface.setMSNamePrefix("(iolife|toshiba|midea|bugu|robot|net)");
        MSBLEDeviceManager.getInstance().startScan(MSBLEModuleType.ALL, 2 * 60, new MSBleScanCallback() {
            @Override
            public void onComplete(MSBleScanInfo msBleScanInfo) {
                // A match needs a name starting "iolife" and a device type contained in the stored
                // appliance type string. The check is a substring test, not an equality test.
                if (msBleScanInfo != null && msBleScanInfo.getName() != null && msBleScanInfo.getName().startsWith("iolife") && msBleScanInfo.getDeviceType() != null && deviceType.contains(msBleScanInfo.getDeviceType())) {
                    DOFLogUtils.i("ble_config_info", "kestrel ble 扫描成功， 准备停止扫描");
                    stopScan();
                    if (mView != null) {
                        mView.scanBleSuccess(msBleScanInfo);
                    }
                } else {
                    // The 60 second limit is checked only when a non-matching result arrives; with
                    // no results at all, the scan ends only by the SDK's own duration or an error.
                    if ((System.currentTimeMillis() - executeTime) >= 60 * 1000) {
                        DOFLogUtils.i("ble_config_info", "扫描蓝牙60s之后停止扫描");
                        stopScan();
                        if (mView != null) {
                            // A fixed code marks this timeout for the view, apart from the SDK's
                            // error codes.
                            mView.scanBleOnError(696969);
                        }
                    }
                }
            }

            @Override
            public void onError(MSErrorMessage smartErrorMessage) {
                // The scan is stopped and the view is told the SDK's error code before the error
                // is logged.
                stopScan();
                if (mView != null) {
                    mView.scanBleOnError(smartErrorMessage.getErrorCode());
                }
                String errorInfo = (smartErrorMessage == null) ? "null" : smartErrorMessage.toString();
                DOFLogUtils.i("ble_config_info", "kestrel ble sn/apExists startScan onError: " + errorInfo);
            }
        });
    }

    /**
     * Any exception from stopping the scan or dismissing the dialog is logged and swallowed, so
     * callers go on; if stopScan throws, the dialog stays up.
     */
    private void stopScan() {
        try {
            MSBLEDeviceManager.getInstance().stopScan();
            if (mView != null) {
                mView.dismissLoadingDialog();
            }

        } catch (Exception e) {
            DOFLogUtils.i("ble_config_info", "kestrel ble sn/apExists stopScan error: " + e.getMessage());
        }
    }

    /**
     * Decides whether AP configuration can start. On a return from the AP screen (isFirst false)
     * with no known SSID, the connected Wi-Fi's SSID is read. A known SSID becomes the device SSID
     * and configuration starts. Without one, a return closes the page, and a first call goes to
     * gotoConnectAP.
     */
    public void checkEnvironment(boolean isFirst) {
        DOFLogUtils.i("config_device_model", "checkEnvironment");
        if (!isFirst && TextUtils.isEmpty(APCurrentSSID)) {
            WifiInfo wifiInfo = NetworkMonitor.getInstance().getWifiMonitor().getConnectWifiInfo();
            // The platform's placeholder "<unknown ssid>" is rejected, so an unreadable network
            // leaves APCurrentSSID empty.
            if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getSSID()) && !"<unknown ssid>".equals(wifiInfo.getSSID())) {
                // Android reports SSIDs in double quotes; stripping them turns "\"Net\"" into Net,
                // so the value matches scan results.
                APCurrentSSID = wifiInfo.getSSID().replace("\"", "");
            }
        }
        if (!TextUtils.isEmpty(APCurrentSSID)) {
            mView.dismissLoadingDialog();
            mDeviceSSID = APCurrentSSID;
            startConfigure(null, null);
        } else if (!isFirst) {
            stopConfigure();
            mView.finish();
        } else {
            gotoConnectAP();
        }
    }

    /**
     * Shows the failure page with the fixed code -1 and message "[0001]"; nothing happens without
     * a view.
     */
    private void gotoConnectAP() {
        if (mView == null) {
            return;
        }

        mView.goToBindFailed(-1, "[0001]",false);
    }

    /**
     * Step callback from the MSmartStepDataCallback interface; it computes the same progress and
     * time as the AP path, and the Bundle's description is only logged.
     */
    @Override
    public void onStepChanged(int totalStep, int currentStep, Bundle data) {
        if (mView == null) {
            return;
        }
        mTotalStep = totalStep + externalStep;
        mCurrentStep = currentStep;

        String msg = null;
        if (data != null) {
            // Bundle.get returns Object, so the value is cast; a non-String value under that key
            // would throw ClassCastException.
            msg = (String) data.get("description");
        }

        DOFLogUtils.i("config_device_model", String.format("配网Acme设备：一共 %d 步，当前第 %d 步：%s", mTotalStep, mCurrentStep, msg));

        float progress = getConfigProgress(mCurrentStep, mTotalStep);
        int time = getStepDuring();
        String currentDescription = getConfigStepDescription(mCurrentStep);
        DOFLogUtils.i("config_device_model", String.format("配网Acme设备，当前：%s", currentDescription));
        if (!TextUtils.isEmpty(currentDescription)) {
            mView.updateProgress(progress, time, currentDescription);
        }
    }

    @Override
    public void onComplete(Bundle resultBundle) {
        DOFLogUtils.i("config_device_model", "SDK 配网已结束");
        afterSDKConfig(resultBundle);
    }

    /**
     * Routes activation errors to the same onError mapping that the step callback uses.
     */
    private void onErrorInfo(MSmartErrorMessage smartErrorMessage) {
        //绑定
        onError(smartErrorMessage);
    }

    /**
     * The timer is paused even when no view is attached.
     */
    @Override
    public void onError(MSmartErrorMessage smartErrorMessage) {
        pauseTimer();
        if (mView == null) {
            return;
        }

        int code = smartErrorMessage.getErrorCode();
        int subCode = smartErrorMessage.getSubErrorCode();
        String serverInfo = smartErrorMessage.getErrorMessage();
        // The view sees only the code in brackets; for example, code 12800 shows "[12800]". The
        // server message is only logged.
        String msg = "[" + smartErrorMessage.getErrorCode() + "]";

        Bundle extraData = smartErrorMessage.getExtras();
        // getBoolean returns false when "manualOperation" is absent; the parse step turns the same
        // value into a String and back, so it stays unchanged.
        Boolean needUserOperation = false;
        if (extraData != null) {
            needUserOperation = extraData.getBoolean("manualOperation");
            if (needUserOperation != null) {
                needUserOperation = Boolean.parseBoolean(needUserOperation.toString());
            }
        } else {
            needUserOperation = false;
        }

        DOFLogUtils.i("config_device_model", "配网Acme设备发生错误：errorCode->" + code + " subCode ->" + subCode + " message ->" + serverInfo + "  new message is ->" + msg + "needUserOperation ->" + needUserOperation);


        // This code triggers an automatic login and closes the page, with no failure screen.
        if (code == 4353) {
            DOFLogUtils.i("config_device_model", "User not login, please login first");
            LoginHelper.getInstance().doAutoLogin();
            mView.finish();
        } else if (code == 12544) {    //启用WIFI超时
            DOFLogUtils.e("config_device_model", "ap_config_info","启用WIFI超时");
            mView.goToBindFailed(code, msg,false);
        } else if (code == 12800) {
            DOFLogUtils.e("config_device_model", "ap_config_info","连接路由失败");
            mView.goToBindFailed(code, msg,false);
        } else if (code == 12801 || code == 14849) {
            DOFLogUtils.e("config_device_model", "ap_config_info","不支持的路由器加密类型");
            mView.goToBindFailed(code, msg,false);
        } else if (code == 12802) {
            DOFLogUtils.e("config_device_model", "ap_config_info","连接路由密码错误");
            mView.goToBindFailed(code, msg,false);
        } else if (code == 12803) {
            DOFLogUtils.e("config_device_model", "ap_config_info","连接路由WIFI未启用");
            mView.goToBindFailed(code, msg,false);
        } else if (code == 12804 || code == 14852) {
            DOFLogUtils.e("config_device_model", "ap_config_info","连接路由超时");
            mView.goToBindFailed(code, msg,false);
        } else if (code == 13056) {
            DOFLogUtils.e("config_device_model", "ap_config_info","连接设备热点失败,请手动选择");
            // When the SDK asks for manual action, gotoConnectAP shows the failure page with -1
            // and "[0001]" instead of this code; otherwise the real code is shown. The five
            // following device-AP and discovery codes use the same rule.
            if (needUserOperation == true) {
                gotoConnectAP();
            } else {
                mView.goToBindFailed(code, msg,false);
            }

        } else if (code == 13057) {
            DOFLogUtils.e("config_device_model", "ap_config_info","连接设备热点WIFI未启用");
            if (needUserOperation == true) {
                gotoConnectAP();
            } else {
                mView.goToBindFailed(code, msg,false);
            }
        } else if (code == 13058) {
            DOFLogUtils.e("config_device_model", "ap_config_info","连接设备热点超时");
            if (needUserOperation == true) {
                gotoConnectAP();
            } else {
                mView.goToBindFailed(code, msg,false);
            }
        } else if (code == 13059) {
            DOFLogUtils.e("config_device_model", "ap_config_info","连接设备热点密码错误,请手动选择");
            if (needUserOperation == true) {
                gotoConnectAP();
            } else {
                mView.goToBindFailed(code, msg,false);
            }
        } else if (code == 13312) {
            DOFLogUtils.e("config_device_model", "ap_config_info","设备热点网络设备发现超时");
            if (needUserOperation == true) {
                gotoConnectAP();
            } else {
                mView.goToBindFailed(code, msg,false);
            }
        } else if (code == 15104) {
            DOFLogUtils.e("config_device_model", "ap_config_info","局域网设备发现失败");
            if (needUserOperation == true) {
                gotoConnectAP();
            } else {
                mView.goToBindFailed(code, msg,false);
            }
        } else if (code == 15361) {
            DOFLogUtils.e("config_device_model", "ap_config_info","快连配网WIFI参数无效");
            mView.goToBindFailed(code, msg,false);
        } else if (code == 15360) {
            DOFLogUtils.e("config_device_model", "ap_config_info","快连配网启动失败");
            mView.goToBindFailed(code, msg,false);
        } else if (code == 12289) { // 配网类型无效,请重新选择
            DOFLogUtils.e("config_device_model", "ap_config_info","配网类型无效,请重新选择");
            mView.finish();
        } else if (code == 12290) { // 配网正在运行,请勿再次发起
            mView.goToBindFailed(-1, "[0001]",false);
            DOFLogUtils.e("config_device_model", "ap_config_info","配网正在运行,请勿再次发起");
        } else if (code == 13568) { //设备连接其它错误
            DOFLogUtils.e("config_device_model", "ap_config_info","设备连接其它错误");
            mView.goToBindFailed(code, msg,false);
        } else if (code == 13569) { //设备连接IO异常
            DOFLogUtils.e("config_device_model", "ap_config_info","设备连接IO异常");
            mView.goToBindFailed(code, msg,false);
        } else if (code == 13824 || code == 14080 || code == 14336 || code == 14592) { // 透传请求失败
            DOFLogUtils.e("config_device_model", "ap_config_info","透传请求失败");
            mView.goToBindFailed(code, msg,false);
        } else if (code == 13825 || code == 14081 || code == 14337 || code == 14593) { // 透传线程中断
            DOFLogUtils.e("config_device_model", "ap_config_info","透传线程中断");
            mView.goToBindFailed(code, msg,false);
        } else if (code == 13826 || code == 14082 || code == 14338 || code == 14594) { // 透传请求超时
            DOFLogUtils.e("config_device_model", "ap_config_info","透传请求超时");
            mView.goToBindFailed(code, msg,false);
        } else if (code == 13827 || code == 14083 || code == 14339 || code == 14595) { // 透传结果解析失败
            DOFLogUtils.e("config_device_model", "ap_config_info","透传结果解析失败");
            mView.goToBindFailed(code, msg,false);
        } else if (code == 13828 || code == 14084 || code == 14340 || code == 14596) { // 透传Socket断开
            DOFLogUtils.e("config_device_model", "ap_config_info","透传Socket断开");
            mView.goToBindFailed(code, msg,false);
        } else if (code == 14848) { // 配网错误码
            DOFLogUtils.e("config_device_model", "ap_config_info","配网错误码");
            mView.goToBindFailed(code, msg,false);
        } else if (code == 14850) { // 密码错误
            DOFLogUtils.e("config_device_model", "ap_config_info","密码错误");
            mView.goToBindFailed(code, msg,false);
        } else if (code == 14851) { // WIFI未启用
            DOFLogUtils.e("config_device_model", "ap_config_info","WIFI未启用");
            mView.goToBindFailed(code, msg,false);
        } else {
            mView.goToBindFailed(code, msg,false);
        }
    }

    /**
     * 统计界面上每一步实际的耗时时间
     * */
    private int getStepDuring() {
        // Example: with totalDuring 100 and stepDuring 0, stepDuring becomes 100; a later call
        // with totalDuring 150 gives 50. The computed value is only logged, and the method always
        // returns 2500.
        stepDuring = totalDuring - stepDuring;
        DOFLogUtils.i("config_device_model", String.format("实际耗时:( %d - %d )/1000 = %d", totalDuring, stepDuring, stepDuring / 1000));
        return 2500;
    }

    /**
     * Maps a step number to display text by config type. Types 6101 and 6116: steps 3 and 7 give
     * info_1, step 10 gives info_2, and steps above 11 give info_3. Type 6126: step 6 gives
     * info_1, 7 gives info_2, and above 7 gives info_3. Any other case returns "", which callers
     * treat as "do not update".
     */
    private String getConfigStepDescription(int step) {
        String description = "";
        switch (mConfigType) {
            case 6102:
            case 6117:
                break;
            case 6101:
            case 6116:
                if (step == 3) {
                    description = MainApplication.getInstance().getResources().getString(R.string.ap_process_status_step_info_1);
                } else if (step == 7) {
                    description = MainApplication.getInstance().getResources().getString(R.string.ap_process_status_step_info_1);
                } else if (step == 10) {
                    description = MainApplication.getInstance().getResources().getString(R.string.ap_process_status_step_info_2);
                } else if (step > 11) {
                    description = MainApplication.getInstance().getResources().getString(R.string.ap_process_status_step_info_3);
                }
                break;
            case 6126:
                if (step == 6) {
                    description = MainApplication.getInstance().getResources().getString(R.string.ap_process_status_step_info_1);
                } else if (step == 7) {
                    description = MainApplication.getInstance().getResources().getString(R.string.ap_process_status_step_info_2);
                } else if (step > 7) {
                    description = MainApplication.getInstance().getResources().getString(R.string.ap_process_status_step_info_3);
                }
                break;
        }
        return description;
    }

    /**
     * 计算当前的进度
     *
     * @param curStep   当前配网的步骤
     * @param totalStep 配网的总步骤数
     */
    private float getConfigProgress(int curStep, int totalStep) {
        // totalStep is promoted to float, so a zero total gives NaN (0/0) or Infinity rather than
        // an exception.
        float progress = (float) curStep / totalStep;
        DOFLogUtils.i("config_device_model", String.format("配网进度，当前步数%d,总步数%d,配网进度 %.2f%%", curStep, totalStep, progress * 100));
        return progress;
    }

    /**
     * 配网完成后需要执行的一些代码
     */
    private void afterSDKConfig(Bundle resultBundle) {
        // Without a view, mBindDevice is not built and isStartConfigure stays set.
        if (mView == null) {
            return;
        }
        initBindDevice(resultBundle);
        float progress = 0;
        String description = "";
        //有些配网步骤步数会超过100%，所以这里需要强制配网进度为100%
        //配网过程界面配网进度请由这里返回
        if (mConfigType == 6101 || mConfigType == 6116 || mConfigType == 6126) {
            // Example: step 10 with externalStep 1 and a shown total of 11 gives 11/11 = 1.0. This
            // value is only logged, and the view always receives 1.
            progress = getConfigProgress(mCurrentStep + externalStep, mTotalStep);
            description = getConfigStepDescription(mCurrentStep + externalStep);
            DOFLogUtils.i("config_device_model", "ap_config_info", String.format("配网完成 进度100%% ---->计算进度当前步骤%d,总步骤%d，额外步骤%d,计算进度%.2f", mCurrentStep, mTotalStep, externalStep, progress));
            mView.updateProgress(1, getStepDuring(), description);

        }
        // Clears the flag so a later start call starts fresh; the timer was already reset by
        // stopConfigure on the AP path.
        isStartConfigure = false;
    }

    /**
     * resultBundle must not be null and must contain "deviceType", since replace is called on that
     * value. Every "0x" is removed and one is put back in front, so "CA" and "0xCA" both become
     * "0xCA". A missing subtype becomes 0.
     */
    private void initBindDevice(Bundle resultBundle) {
        mBindDevice = new BindBroadcastDevice();
        mBindDevice.deviceID = resultBundle.getString("deviceID");
        mBindDevice.deviceSSID = resultBundle.getString("deviceSSID");
        mBindDevice.SN = resultBundle.getString("deviceSN");
        mBindDevice.deviceName = resultBundle.getString("deviceName");
        String deviceType = resultBundle.getString("deviceType");
        mBindDevice.deviceType = "0x" + deviceType.replace("0x", "");
        mBindDevice.deviceSubType = resultBundle.getInt("applianceSubType", 0);
        mBindDevice.isNode = 0;
        DOFLogUtils.i("config_device_model", "ap_config_info", "配网完成，返回的设备信息: " + mBindDevice.toString());
    }

    /**
     * Stops the timer and the SDK configuration when the presenter is destroyed, so no callbacks
     * keep reaching a closed view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopConfigure();
    }


}
