/*
 * Runs one device's Bluetooth provisioning as five ordered steps: connect, read the serial number,
 * send a token, write router details, then search the wide-area network for the device.
 * onStepStart starts each step, usually with a 60-second timeout and a command frame.
 * onDataReceived routes each reply by command type to a parser, which either calls resumeStep or
 * handleError. During the network search the module also pushes status reports, and
 * handleDeviceState turns these into progress, completion or errors. A password error rewinds
 * currentStep to the router-details step, and start2 later resumes from there. handleError
 * reconnects from the first step for recoverable errors, at most three times.
 */
package com.branoro.iot.msmart.config.ble.session;

import android.os.Message;
import android.text.TextUtils;

import com.branoro.iot.msmart.SdkContext;
import com.branoro.iot.msmart.BleDeviceManager;
import com.branoro.iot.msmart.common.ThreadPools;
import com.branoro.iot.msmart.common.form.FormRequest.Param;
import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.common.utils.ProtocolCode.CodeGroup4050s;
import com.branoro.iot.msmart.common.utils.ProtocolCode.CodeGroup6000s;
import com.branoro.iot.msmart.common.utils.WifiUtils;
import com.branoro.iot.msmart.config.ConfigState;
import com.branoro.iot.msmart.config.MSConfigStepName;
import com.branoro.iot.msmart.config.MSDeviceConfigParams;
import com.branoro.iot.msmart.config.MSDeviceConfigStep;
import com.branoro.iot.msmart.config.MSProgressCallback;
import com.branoro.iot.msmart.config.RandomCodeGenerator;
import com.branoro.iot.msmart.config.ble.security.RouterSecurityMapper;
import com.branoro.iot.msmart.config.ble.params.BleConfigStep;
import com.branoro.iot.msmart.config.ble.params.BleSecondConfigType;
import com.branoro.iot.msmart.config.ble.params.MSBleRouterParams;
import com.branoro.iot.msmart.config.scan.WanDeviceFinder;
import com.branoro.iot.msmart.entity.ErrorDetail;
import com.branoro.iot.msmart.entity.ErrorSource;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 蓝牙配网具体的工作类，管理生命周期
 */
public final class BleConfigHandler extends BaseBleConfigTask {

    /**
     * Error code kept for the whole session, starting at CODE_4054. handleDeviceState sets it to
     * CODE_4168 when the module reaches login before the search has seen the device online; it
     * must write this.errorCode there because a local byte shadows this field.
     * handleOnlineStatusChange also overwrites it.
     */
    int errorCode = CodeGroup4050s.CODE_4054;


    /**
     * Created fresh on each FIND_DEVICE_IN_WAN start. It is cancelled on a password error, on a
     * type-99 report with no config, and in clearProgressCallback.
     */
    WanDeviceFinder wanSearchTask;//公网发现任务
    long lastCheckTime = 0;
    /**
     * Set only on the first search because of the <= 0 guard, so a search restarted after a
     * password error keeps the original start time.
     */
    long wanSearchStartTime = 0;
    /**
     * Subtracted from the 90000 ms search budget in startWanSearch; for example, 30000 already
     * elapsed leaves 60000 ms for the next search. Nothing in this class writes it.
     */
    int wanSearchElapsed = 0;
    /**
     * Points at the BLE_SEND_WIFI_INFO step (index 3 in createSteps). Control returns here after a
     * password error or when the module reports it holds no router config, and start2 re-posts it.
     */
    private BleConfigStep findWanStep;
    /**
     * The connect step, where handleError restarts the whole sequence on a recoverable retry.
     */
    private BleConfigStep bleConnectStep;
    /**
     * Set by the first password-error report so that repeated reports of the same error are
     * ignored. start2 clears it when the user resumes.
     */
    private boolean passwordFailed;
    /**
     * Number of reconnect retries handleError has taken. Once it reaches 3, errors go to the base
     * handler.
     */
    private int retryCount;
    /**
     * Set by configure only when the params are MSBleRouterParams. startConfig, onStepStart and
     * startWanSearch all read it, so they expect that type.
     */
    private MSBleRouterParams routerParams = null;
    /**
     * One shared instance, so cancelConfigTimeout can remove exactly what scheduleConfigTimeout
     * posted.
     */
    private final Runnable configTimeoutTask = new TaskWatchdog(this);

    private static byte[] hexToBytes(String hexString) {
        return ByteUtils.hexToBytes(hexString);
    }

    /**
     * Narrows each int to its low 8 bits; for example, 255 becomes (byte) -1 and 300 becomes 44.
     * The result is logged as hex before it is returned.
     */
    private static byte[] intArrayToBytes(int[] arr) {
        byte[] bArr = new byte[arr.length];
        for (int i = 0; i < arr.length; i++) {
            bArr[i] = (byte) arr[i];
        }
        LogManager.debugTagged("xxxx", ByteUtils.bytesToHex(bArr));
        return bArr;
    }


    /**
     * Parses replies of type 99 or 13, where value[0] picks the layout. With 0, the reply carries
     * the SN: bytes 1..32 hold the SN, byte 39 holds the version length L, bytes 40..40+L-1 hold
     * the version, one byte is skipped, and two bytes form the subtype. With 1, it is a status
     * push: value[1] is the config state and value[2] is an error byte. Other values are ignored.
     */
    private void handleDeviceState(byte type, byte[] value) {
        LogManager.infoTagged(tag, "analysisDeviceState:" + ByteUtils.toDisplayString(value));
        byte cmd = value[0];
        switch (cmd) {
            case 0:
                //返回sn
                if (value.length < 40) {
                    LogManager.errorTagged(tag, "analysisDeviceState: invalid length " + value.length);
                    break;
                }
                // 32 SN bytes are copied from index 1. The 40-byte minimum above guarantees the
                // length byte at index 39 exists.
                byte[] pathBytes = new byte[32];
                System.arraycopy(value, 1, pathBytes, 0, pathBytes.length);
                String sn = bytesToString(pathBytes);

                device.setDeviceSN(sn);

                // A signed byte, so a negative length is rejected and the largest accepted version
                // is 127 bytes.
                byte protocolLength = value[39];
                if (protocolLength < 0 || value.length < 40 + protocolLength) {
                    LogManager.errorTagged(tag, "analysisDeviceState: invalid protocol length " + protocolLength);
                    break;
                }
                byte[] protocolVersion = new byte[protocolLength];
                System.arraycopy(value, 40, protocolVersion, 0, protocolVersion.length);
                String version = ByteUtils.toDisplayString(protocolVersion);

                device.setProtocolVersion(version);

                // The subtype is read only when more than L+3 bytes follow offset 40. For example,
                // with L = 2 the array must hold at least 46 bytes, and the subtype is read from
                // indices 43 and 44.
                if (value.length > (40 + protocolLength + 3)) {
                    byte[] prefix = new byte[2];
                    int startIndex = 40 + protocolLength + 1;
                    System.arraycopy(value, startIndex, prefix, 0, prefix.length);

                    // Little-endian and unsigned. For example, prefix {0x34, 0x12} gives 0x1234,
                    // stored as "4660". The 0xFF00 mask keeps a negative high byte such as 0x80
                    // from sign-extending.
                    String deviceSubType = String.valueOf((prefix[0] & 0xFF) | (prefix[1] << 8 & 0xFF00));

                    device.setDeviceSubtype(deviceSubType);
                }
                // Reports the BLE_GET_SN step only after the SN and protocol version are stored on
                // device.
                proceedToStep(MSConfigStepName.BLE_GET_SN);
                LogManager.infoTagged(tag, "analysisDeviceState:查询sn" + ByteUtils.toDisplayString(value));
                break;
            case 1://状态更新
                LogManager.infoTagged(tag, "analysisDeviceState:主动上报" + ByteUtils.toDisplayString(value));
                if (value.length < 3) {
                    LogManager.errorTagged(tag, "analysisDeviceState: invalid length " + value.length);
                    break;
                }
                // Byte 1 is the module's config state. Byte 2 is its error code, where 0 means no
                // error.
                byte configState = value[1];
                byte errorCode = value[2];
                if (errorCode == 0) {//没有错误信息
                    // Status without an error is acted on only while the config is running. In any
                    // other state the report is dropped without a log.
                    if (ConfigState.STATE_RUNNING != connector) {
                        return;
                    }
                    LogManager.infoTagged(tag, "configState=" + configState);
                    if (configState == 0) {
                        LogManager.infoTagged(tag, "configState=未有配网信息");
                        // Only a type-99 report rewinds to the router-details step when the state
                        // is 0. A type-13 report with the same state is just logged.
                        if (type == 99) {
                            //停止公网发现，重新进入写wifi信息步骤
                            LogManager.infoTagged(tag, "进入预配网");
                            if (wanSearchTask != null) {
                                wanSearchTask.cancel();
                            }
                            currentStep = findWanStep;
                            connector = ConfigState.STATE_RUNNING;
                            postStep(1, currentStep);
                        }
                    } else if (configState == 1) {
                        LogManager.infoTagged(tag, "configState=连接路由中");

                    } else if (configState == 2) {
                        LogManager.infoTagged(tag, "configState=DNS解析中");

                    } else if (configState == 3) {
                        LogManager.infoTagged(tag, "configState=登录服务器中");
                        // device may be null at this point, so it is created before the online
                        // flags are set on it.
                        if (device == null) {
                            device = new MSDevice();
                        }
                        // isSnOnline is set only by handleOnlineStatusChange on code 1321. If the
                        // search has not yet seen the device, the session error becomes CODE_4168.
                        if (!device.isSnOnline()) {
                            this.errorCode = CodeGroup4050s.CODE_4168;
                        }
                        device.setLanOnline(true);

                        notifyProgress((MSDeviceConfigStep) currentStep);
                    } else if (configState == 4) {
                        LogManager.infoTagged(tag, "configState=登录成功");
                        SdkContext.getInstance();
                        // Outside inland or OEM mode, a login report alone completes the config.
                        // In those modes this report does not complete it.
                        if (!SdkContext.isInlandOrOemMode()) {
                            onConfigComplete();
                        }
                    }
                } else {//有错误码
                    MSErrorMessage errorMessage;
                    // Maps the module's error byte to an SDK error code; for example, 3 maps to
                    // CODE_4058. Any value not listed maps to CODE_4082, with the raw byte kept as
                    // the sub-error code.
                    if (errorCode == 1) {
                        errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4056,
                                "1、请选择2.4GHz WIFI;\n2、请将设备靠近路由器;", "设备找不到WIFI热点");
                    } else if (errorCode == 2) {
                        //密码错误
                        if (!passwordFailed) {
                            errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4094, "密码错误", "连接路由失败");
                            if (wanSearchTask != null) {
                                wanSearchTask.cancel();
                            }
                            currentStep = findWanStep;
                            passwordFailed = true;
                            cancelTimeout();
                            handleError(errorMessage, true, false);
                        }
                        break;
                    } else if (errorCode == 3) {
                        errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4058, "DNS解析失败");
                    } else if (errorCode == 4) {
                        errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4059, "与服务器建立连接超时");
                    } else if (errorCode == 5) {
                        errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4060, "心跳包超时");
                    } else if (errorCode == 6) {
                        errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4061, "SST错误");
                    } else if (errorCode == 7) {
                        errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4062, "模块主动重启");
                    } else if (errorCode == 8) {
                        errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4063, "模块被动重启");
                    } else if (errorCode == 9) {
                        errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4064, "SDK验证失败");
                    } else if (errorCode == 10) {
                        errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4065, "被服务器主动关闭");
                    } else if (errorCode == 11) {
                        errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4066, "发送数据失败");
                    } else if (errorCode == 12) {
                        errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4098, "路由信号弱");
                    } else if (errorCode == 13) {
                        errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4099, "DHCP失败");
                    } else if (errorCode == 14) {
                        errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4100, "路由认证失败");
                    } else if (errorCode == 15) {
                        errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4101, "路由关联失败");
                    } else if (errorCode == 16) {
                        errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4115, "登陆服务器失败");
                    } else if (errorCode == 0x11) {
                        errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4116, "5g路由扫描失败—1");
                    } else if (errorCode == 0x12) {
                        errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4117, "5g路由扫描失败—2");
                    } else if (errorCode == 0x13) {
                        errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4118, "5g路由扫描失败—3");
                    } else if (errorCode == 0x14) {
                        errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4119, "5g路由扫描失败—4");
                    } else if (errorCode == 0x15) {
                        errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4120, "5g路由扫描失败—5");
                    } else if (errorCode == 0x16) {
                        errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4121, "5g路由扫描失败—6");
                    } else if (errorCode == 0x17) {
                        errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4165, "ADS DNS 解析失败");
                    } else if (errorCode == 0x18) {
                        errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4166, "ADS TCP 连接失败");
                    } else if (errorCode == 0x19) {
                        errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4173, "ADS ID error");
                    } else if (errorCode == 0x20) {
                        errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4174, "接入层域名错误");

                    } else if (errorCode == 0x21) {
                        // Codes 0x21 and 0x22 are only logged, with source MODULELAST. handleError
                        // is not called, so provisioning carries on.
                        reportLastError(CodeGroup4050s.CODE_4175, "路由信号弱");
                        return;
                    } else if (errorCode == 0x22) {
                        reportLastError(CodeGroup4050s.CODE_4176, "模组登录云端失败");
                        return;
                    } else {
                        errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4082, "other error code");
                        errorMessage.setSubErrorCode(errorCode);
                    }
                    // Every other error is logged with the device map plus current Wi-Fi info, and
                    // a fixed placeholder SN is used when the SN is empty. It is then passed to
                    // handleError as non-recoverable.
                    Map<String, Object> map = device.getMap();
                    map.put("wifiinfo", WifiUtils.getWifiInfoJson());
                    ErrorDetail errorDetail = new ErrorDetail();
                    errorDetail.setSource(ErrorSource.MODULE);
                    errorDetail.setCode(errorCode);
                    errorDetail.setMessage("module report error");
                    notifyLastError(
                            (TextUtils.isEmpty(device.getDeviceSN()) ? "00000000000000000000000000000001" : device.getDeviceSN())
                            , Param.currentTimestamp()
                            , errorDetail
                            , map);
                    LogManager.debugTagged(tag, "存储错误日志");
                    handleError(errorMessage, false, false);
                }
                break;
        }
    }

    /**
     * Logs a module error without ending the config. Unlike the path in handleDeviceState, it
     * passes an empty timestamp and the raw SN with no placeholder, and device must be non-null.
     */
    private void reportLastError(int code, String message) {
        Map<String, Object> map = device.getMap();
        map.put("wifiinfo", WifiUtils.getWifiInfoJson());
        ErrorDetail errorDetail = new ErrorDetail();
        errorDetail.setSource(ErrorSource.MODULELAST);
        errorDetail.setCode(code);
        errorDetail.setMessage(message);
        notifyLastError(device.getDeviceSN(), "", errorDetail, map);
    }

    /**
     * 处理写入配网信息的结果
     */
    private void handleConfigResult(byte[] data) {
        LogManager.infoTagged(tag, "analysisConfig:" + ByteUtils.toDisplayString(data));
        // data[0] is the result code of the type-105 frame that writeExtendedWifiInfo sends.
        byte code = data[0];
        MSErrorMessage errorMessage;
        //0x00：成功 0x01：参数错误 0x02：鉴权失败
        switch (code) {
            case 0:
                LogManager.infoTagged(tag, "analysisConfig2:" + ByteUtils.toDisplayString(data));
                // On success in pre-connect mode, or when the search step is already current, only
                // the step timeout is cancelled. Otherwise resumeStep moves on to
                // FIND_DEVICE_IN_WAN.
                if (bleParams.getBleSecondConfigType() == BleSecondConfigType.PRE_CONNECT
                        || MSConfigStepName.FIND_DEVICE_IN_WAN == currentStep.getStepName()) {
                    LogManager.infoTagged(tag, "预连接不做处理");
                    cancelTimeout();
                    return;
                }
                LogManager.infoTagged(tag, "启动发现");
                resumeStep();
                return;
            case 1:
                errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4097, "params error");
                break;
            case 2:
                errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4096, " authenticate failed");
                break;
            // Result 3 is ignored: no advance, no error, and the step timeout stays armed.
            case 3:
                return;
            case 0x05:
                //			0x05：错误码：不支持5G
                errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4144, "not support 5g");
                break;
            case 0x06:
                //		0x06：错误码：已绑定
                errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4145, "haved bind");
                break;
            case 0x11:
                errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4123, "module report countrycode error");
                break;
            case 0x12:
                errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4124, "module report timezone error");
                break;
            case 0x13:
                errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4140, "module report domain error");
                break;
            case 0x14:
                errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4125, "module report channellist error");
                break;
            case 0x15:
                errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4167, "ADS domain length is error");
                break;
            default:
                errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4053, "device unkown error");
                break;
        }
        // Each remaining result code reaches here and ends the config as a non-recoverable error.
        LogManager.infoTagged(tag, "analysisConfig3:" + ByteUtils.toDisplayString(data));
        handleError(errorMessage, false, false);
    }

    /**
     * 处理0x67命令的回复
     */
    private void handleCountryCodeResult(byte[] deviceInfo) {
        LogManager.infoTagged("xxxx", "analysisCountryCode:" + ByteUtils.toDisplayString(deviceInfo));
        // Handles the reply to the type-103 frame from writeLegacyWifiInfo. Success posts
        // StepStarter to handler3 rather than calling resumeStep directly.
        byte code = deviceInfo[0];
        MSErrorMessage errorMessage;
        switch (code) {
            case 0:
                LogManager.infoTagged("xxxx", "analysisCountryCode2:" + ByteUtils.toDisplayString(deviceInfo));
                handler3.post(new StepStarter(this));
                return;
            case 0x01:
                errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4097, "params error", null);
                break;
            case 0x14:
                errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4125, "module report channellist error", null);
                break;
            // The cast is needed because code is a signed byte, so 0xff only matches as (byte)
            // 0xff, which is -1.
            case (byte) 0xff:
                errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4146, " module receive data failed", null);
                break;
            default:
                errorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4130, "write wifi info failed get unknow error：" + code, null);
                break;
        }
        LogManager.infoTagged("xxxx", "analysisWifiInfo:" + ByteUtils.toDisplayString(deviceInfo));
        handleError(errorMessage, false, false);
    }

    /**
     * 解析鉴权结果
     */
    private void handleBleToken(byte[] deviceInfo) {
        // A token reply shorter than 4 bytes is treated as an authentication failure. When long
        // enough, byte 3 equal to 1 means success.
        if (deviceInfo.length < 4) {
            handleError(new MSErrorMessage(CodeGroup6000s.CODE_6024, "鉴权失败"), false, false);
            return;
        }
        LogManager.infoTagged("xxx", "analysisBleToken========" + deviceInfo[0] + ":::");

        if (deviceInfo[3] == 0x01) {
            resumeStep();
        } else {
            handleError(new MSErrorMessage(CodeGroup6000s.CODE_6024, "鉴权失败"), false, false);
        }
    }


    private void initCallbacks() {
        if (routerParams.getMsBleScanInfo().isConfiged()) {
            writeLegacyWifiInfo();
        } else {
            writeExtendedWifiInfo();
        }
    }

    /**
     * Builds the frame for modules whose scan info reports isConfiged. It is the header 0x02 0x06,
     * then six fields, each laid out as tag, 0x02, length, value, in this order: SSID (0x0E),
     * password (0x0F), BSSID (0x10), channel (0x11), channel list (0x1D) and random code (0x0D).
     * The frame is sent as type 103.
     */
    private void writeLegacyWifiInfo() {
        // In the waiting state after a password error, nothing is written and the timeout is
        // cancelled. start2 re-posts the step once the user resumes.
        if (ConfigState.STATE_WAITING == connector) {
            LogManager.infoTagged(tag, "目前正在等待阶段，不写wifi数据，等resumconfig");
            cancelTimeout();
            return;
        }
        MSErrorMessage errorMessage = validateChannelList();

        if (errorMessage != null) {
            handleError(errorMessage, false, false);
            return;
        }

        LogManager.infoTagged(tag,
                "writeWifiInfo ssid:" + bleParams.getRouterSSID() + " bssid:" + bleParams.getRouterBSSID() + " channel:" + bleParams.getFrequency());
        // The BSSID falls back to the scanned MAC before the random code is made, because the
        // generator takes the BSSID as input.
        if (TextUtils.isEmpty(bleParams.getRouterBSSID())) {
            bleParams.setRouterBSSID(bleParams.getMsBleScanInfo().getMac());
        }
        // The random code comes from BSSID and password. It is stored on bleParams and on device;
        // startWanSearch later passes getRandomCodeStr to the finder.
        int[] randomCode = RandomCodeGenerator.getInstance().generateRandomArray(bleParams.getRouterBSSID(), bleParams.getRouterPassword());
        bleParams.setRandomCodeArray(randomCode);
        if (!TextUtils.isEmpty(bleParams.getRandomCodeStr())
                && device != null) {
            device.setRandomCode(bleParams.getRandomCodeStr());
        }
        if (TextUtils.isEmpty(bleParams.getRouterBSSID())) {
            bleParams.setRouterBSSID(bleParams.getMsBleScanInfo().getMac());
        }

        // A null password becomes empty, so the password field is sent with length 0 instead of
        // failing in getBytes.
        if (bleParams.getRouterPassword() == null) {
            bleParams.setRouterPassword("");
        }
        try {
            if (bleParams.getRouterSSID() == null) {
                handleError(new MSErrorMessage(CodeGroup4050s.CODE_4093, "routerSSID is null"), false, false);
                return;
            }
            byte[] ssid = bleParams.getRouterSSID().getBytes("utf-8");
            byte[] ssidBytes = new byte[ssid.length + 3];
            ssidBytes[0] = 0x0E;//name
            ssidBytes[1] = 0x02;
            // The length is the UTF-8 byte count, not the character count; for example, a
            // one-character CJK SSID counts 3. It is stored in one byte, so only up to 255 bytes
            // fit.
            ssidBytes[2] = (byte) ssid.length;//length
            System.arraycopy(ssid, 0, ssidBytes, 3, ssid.length);

            byte[] password = bleParams.getRouterPassword().getBytes("utf-8");
            byte[] passwordBytes = new byte[password.length + 3];
            passwordBytes[0] = 0x0F;//name
            passwordBytes[1] = 0x02;
            passwordBytes[2] = (byte) password.length;//length
            System.arraycopy(password, 0, passwordBytes, 3, password.length);


            if (TextUtils.isEmpty(bleParams.getRouterBSSID())) {
                bleParams.setRouterBSSID(bleParams.getMsBleScanInfo().getMac());
            }
            // macToBytes must yield at least 6 bytes, since exactly 6 are copied into the value.
            byte[] bssid = ByteUtils.macToBytes(bleParams.getRouterBSSID());
            byte[] bssidBytes = new byte[9];
            bssidBytes[0] = 0x10;//name
            bssidBytes[1] = 0x02;
            bssidBytes[2] = 0x06;//length
            System.arraycopy(bssid, 0, bssidBytes, 3, 6);


            byte[] channelBytes = new byte[4];
            channelBytes[0] = 0x11;//name
            channelBytes[1] = 0x02;
            channelBytes[2] = 0x01;//length
            int channel = WifiUtils.frequencyToChannel(bleParams.getFrequency());
            channelBytes[3] = (byte) channel;//value
            // The length byte is 4N+1, one count byte plus 4 bytes per channel entry; N = 3 gives
            // 13. The array itself is sized from the actual list bytes plus the 4 header bytes.
            byte[] countryChannelBytes = new byte[bleParams.getCountryChannelListBytes().length + 4];
            countryChannelBytes[0] = 0x1D;//name
            countryChannelBytes[1] = 0x02;
            countryChannelBytes[2] = (byte) (bleParams.getCountryChannelCount() * 4 + 1);//length

            countryChannelBytes[3] = (byte) bleParams.getCountryChannelCount();//value
            LogManager.debug("信道表个数N：" + bleParams.getCountryChannelCount() + " , 4 * N + 1 = " + countryChannelBytes[2]);
            System.arraycopy(bleParams.getCountryChannelListBytes(), 0, countryChannelBytes, 4, bleParams.getCountryChannelListBytes().length);

            byte[] random = intArrayToBytes(bleParams.getRandomCodeArray());
            byte[] randomBytes = new byte[random.length + 3];
            randomBytes[0] = 0x0D;//name
            randomBytes[1] = 0x02;
            randomBytes[2] = (byte) random.length;//length
            System.arraycopy(random, 0, randomBytes, 3, random.length);


            int offset = 0;
            // Total size is the 2 header bytes plus every field. For example, SSID "home" (7),
            // password "12345678" (11), BSSID (9), channel (4), a 3-entry list (16) and a 16-entry
            // random code (19) make 68 bytes.
            byte[] wifiInfo = new byte[2 + ssidBytes.length + passwordBytes.length + bssidBytes.length +
                    channelBytes.length + countryChannelBytes.length + randomBytes.length];
            wifiInfo[offset++] = 0x02;//code
            wifiInfo[offset++] = 0x06;

            System.arraycopy(ssidBytes, 0, wifiInfo, offset, ssidBytes.length);
            offset += ssidBytes.length;

            System.arraycopy(passwordBytes, 0, wifiInfo, offset, passwordBytes.length);
            offset += passwordBytes.length;

            System.arraycopy(bssidBytes, 0, wifiInfo, offset, bssidBytes.length);
            offset += bssidBytes.length;

            System.arraycopy(channelBytes, 0, wifiInfo, offset, channelBytes.length);
            offset += channelBytes.length;

            System.arraycopy(countryChannelBytes, 0, wifiInfo, offset, countryChannelBytes.length);
            offset += countryChannelBytes.length;

            System.arraycopy(randomBytes, 0, wifiInfo, offset, randomBytes.length);

            // Reply type 103 is routed to handleCountryCodeResult.
            sendData((byte) 103, wifiInfo);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // This is the only write failure passed as recoverable, so handleError may reconnect
            // and start over.
            handleError(new MSErrorMessage(CodeGroup4050s.CODE_4154, "writeWifiInfo failed"), false, true);
        }
    }

    /**
     * Builds the frame for modules whose scan info does not report isConfiged, sent as type 105.
     * The full length is computed first and each field is then written at a running offset, so any
     * change to one block must update both the length sum and the writes.
     */
    private void writeExtendedWifiInfo() {
        if (ConfigState.STATE_WAITING == connector) {
            LogManager.infoTagged(tag, "目前正在等待阶段，不写wifi数据，等resumconfig");
            cancelTimeout();
            return;
        }
        MSErrorMessage errorMessage = validateChannelList();

        if (errorMessage != null) {
            handleError(errorMessage, false, false);
            return;
        }

        LogManager.infoTagged(tag,
                "writeWifiInfo ssid:" + bleParams.getRouterSSID() + " bssid:" + bleParams.getRouterBSSID() + " channel:" + bleParams.getFrequency());
        if (TextUtils.isEmpty(bleParams.getRouterBSSID())) {
            bleParams.setRouterBSSID(bleParams.getMsBleScanInfo().getMac());
        }
        int[] randomCode = RandomCodeGenerator.getInstance().generateRandomArray(bleParams.getRouterBSSID(), bleParams.getRouterPassword());
        bleParams.setRandomCodeArray(randomCode);
        if (!TextUtils.isEmpty(bleParams.getRandomCodeStr())
                && device != null) {
            device.setRandomCode(bleParams.getRandomCodeStr());
        }

        if (bleParams.getRouterPassword() == null) {
            bleParams.setRouterPassword("");
        }
        if (bleParams.getRouterSSID() == null) {
            handleError(new MSErrorMessage(CodeGroup4050s.CODE_4093, "routerSSID is null"), false, false);
            return;
        }

        // Without a BSSID, the six BSSID bytes are left as zeros.
        byte[] bssciArray = new byte[6];
        if (!TextUtils.isEmpty(bleParams.getRouterBSSID())) {
            bssciArray = ByteUtils.macToBytes(bleParams.getRouterBSSID());
        }

        LogManager.infoTagged(tag, "bssidArray = " + ByteUtils.toDisplayString(bssciArray));

        try {
            byte[] ssidArray = bleParams.getRouterSSID().getBytes("utf-8");
            byte[] passwordArray = bleParams.getRouterPassword().getBytes("utf-8");
            // cmd(1byte)，bssid(6byte)，security(1byte)，ssidlen(1byte)，passwordlen(1byte)，ssid，
            // password，randomCodearray（16byte），channel(1byte)
            int length = 1 + 6 + 1 + 1 + 1 + ssidArray.length + passwordArray.length + 16 + 1;
            // With the function set on, adds domain length plus 8 fixed bytes plus 4N for the
            // channel table. The domain is counted in characters but written as getBytes, so this
            // holds only for one-byte characters. Without the function set, SSID "home" and an
            // 8-byte password give 39 bytes, plus 4 region bytes for 43.
            if (bleParams.getMsBleScanInfo().isFunctionSetEnable()) {
                //功能类型1 + 国家码2 + 时区1 + 域名长度1 + 域名 + 端口2 + 信道个数1 + 信道表4*N
                length += (bleParams.getModuleServerDomain().length() + 1 + 2 + 1);
                length += (4 * bleParams.getCountryChannelCount() + 4);
            }
            //地区信息 4byte
            length += 4;

            // Region data needs both flags. It adds 3 bytes for the adsId and either a single
            // zero-length byte, or domain length byte, domain bytes and 2 port bytes.
            if (bleParams.getMsBleScanInfo().isRegionEnable()
                    && bleParams.getMsBleScanInfo().isFunctionSetEnable()) {
                // adsId(3byte)
                length += 3;
                if (TextUtils.isEmpty(bleParams.getAdsDomain()) || bleParams.getAdsPort() < 0) {
                    length += 1; //+域名长度（1byte）
                } else {
                    length += (bleParams.getAdsDomain().getBytes().length + 1 + 2);
                }
            }
            int offset = 0;
            byte[] wifiInfo = new byte[length];
            wifiInfo[offset++] = 0x01;//cmd
            System.arraycopy(bssciArray, 0, wifiInfo, offset, 6);//bssid
            offset += 6;
            // The security byte comes from RouterSecurityMapper; only its low 8 bits are sent.
            wifiInfo[offset++] = (byte) RouterSecurityMapper.toSecurityCode(bleParams.getRouterSecurityParams()); //路由类型
            wifiInfo[offset++] = (byte) ssidArray.length;
            wifiInfo[offset++] = (byte) passwordArray.length;
            System.arraycopy(ssidArray, 0, wifiInfo, offset, ssidArray.length);
            offset += ssidArray.length;
            System.arraycopy(passwordArray, 0, wifiInfo, offset, passwordArray.length);
            offset += passwordArray.length;
            // Exactly 16 bytes are taken. A shorter random code throws, and the catch below turns
            // that into CODE_4154.
            System.arraycopy(intArrayToBytes(bleParams.getRandomCodeArray()), 0, wifiInfo, offset, 16);
            offset += 16;
            int channel = WifiUtils.frequencyToChannel(bleParams.getFrequency());
            wifiInfo[offset++] = (byte) channel;
            //4byte 连接地区信息
            System.arraycopy(ByteUtils.intToBytes(bleParams.getMsBleScanInfo().isRegionEnable() ? bleParams.getRegionId() : 0),
                    0, wifiInfo, offset, 4);
            // The region id fills 4 bytes when region is enabled and is 0 otherwise. Byte order
            // comes from ByteUtils.intToBytes.
            offset += 4;
            if (bleParams.getMsBleScanInfo().isFunctionSetEnable()) {
                //1byte 功能类型
                wifiInfo[offset++] = bleParams.getFunctionType().value;
                // 2byte 国家码
                byte[] bytes = bleParams.getCountryCode().getBytes();
                // Only the first two bytes of the country code are sent. A code shorter than two
                // bytes throws and lands in the catch.
                wifiInfo[offset++] = bytes[0];
                wifiInfo[offset++] = bytes[1];
                // 1byte 时区id
                wifiInfo[offset++] = bleParams.getTimeZone().value;
                // 1byte 云域名长度
                wifiInfo[offset++] = (byte) bleParams.getModuleServerDomain().length();
                // xx byte 云域名
                byte[] moduleServerDomainBytes = bleParams.getModuleServerDomain().getBytes();
                System.arraycopy(moduleServerDomainBytes, 0, wifiInfo, offset, moduleServerDomainBytes.length);
                offset += bleParams.getModuleServerDomain().length();
                // 2byte 云端口
                byte[] moduleServerPortBytesInt = ByteUtils.shortToBytes((short) bleParams.getModuleServerPort());
                System.arraycopy(moduleServerPortBytesInt, 0, wifiInfo, offset, 2);
                offset += 2;
                // 1byte 国家支持的信道个数
                wifiInfo[offset++] = (byte) bleParams.getCountryChannelCount();
                //xx byte 国家信道数组
                System.arraycopy(bleParams.getCountryChannelListBytes(), 0, wifiInfo, offset, bleParams.getCountryChannelListBytes().length);
                offset += bleParams.getCountryChannelListBytes().length;
            }
            if (bleParams.getMsBleScanInfo().isRegionEnable()
                    && bleParams.getMsBleScanInfo().isFunctionSetEnable()) {
                //写adsId 3byte，高位在后
                byte[] adsId = ByteUtils.intToBytes(bleParams.getAdsId());
                // Only indices 0..2 of the four intToBytes bytes are written, in reverse order;
                // index 3 is dropped.
                wifiInfo[offset++] = adsId[2];
                wifiInfo[offset++] = adsId[1];
                wifiInfo[offset++] = adsId[0];
                //写adsDomain 1byte+xx
                if (TextUtils.isEmpty(bleParams.getAdsDomain()) || bleParams.getAdsPort() < 0) {
                    // The single zero byte here matches the +1 counted for this case in the length
                    // calculation.
                    wifiInfo[offset++] = 0;
                } else {
                    byte[] adsDomainBytes = bleParams.getAdsDomain().getBytes();
                    //adsDomain长度
                    wifiInfo[offset++] = (byte) adsDomainBytes.length;
                    //adsDomain
                    System.arraycopy(adsDomainBytes, 0, wifiInfo, offset, adsDomainBytes.length);
                    offset += adsDomainBytes.length;
                    //写adsPort
                    byte[] adsPortBytesInt = ByteUtils.shortToBytes((short) bleParams.getAdsPort());
                    System.arraycopy(adsPortBytesInt, 0, wifiInfo, offset, 2);
                }
            }
            sendData((byte) 105, wifiInfo);
        } catch (Exception e1) {
            e1.printStackTrace();
            LogManager.errorTagged(tag, e1.getMessage());
            handleError(new MSErrorMessage(CodeGroup4050s.CODE_4154, "writeWifiInfo failed"), false, false);
        }
    }

    /**
     * Sends the hex token as type 4, framed as 0x03, 0x01, 0x03 followed by the token bytes; for
     * example, "A1B2" gives a 5-byte frame. A decode failure reports CODE_4055. The reply is
     * parsed by handleBleToken.
     */
    private void sendToken() {
        byte[] token;
        try {
            token = ByteUtils.hexToBytes(bleParams.getToken());
        } catch (Throwable throwable) {
            handleError(new MSErrorMessage(CodeGroup4050s.CODE_4055, "send token failed"), false, false);
            cancelTimeout();
            return;
        }
        byte[] wifiInfo = new byte[token.length + 3];
        wifiInfo[0] = 0x03;//code
        wifiInfo[1] = 0x01;

        wifiInfo[2] = 0x03;
        System.arraycopy(token, 0, wifiInfo, 3, token.length);
        sendData((byte) 4, wifiInfo);
    }

    private void sendResetCommand() {
        sendData((byte) 99, new byte[19]);
    }

    /**
     * Checks only for null; an empty channel list passes.
     */
    private MSErrorMessage validateChannelList() {
        if (bleParams.getCountryChannelList() == null) {
            return new MSErrorMessage(CodeGroup4050s.CODE_4125, "channelList is null");
        }
        return null;
    }

    /**
     * Starts the network search on the shared executor with whatever remains of the 90-second
     * budget. It matches only this device's SN, forwards online changes to
     * handleOnlineStatusChange, and arms the 13-second watchdog.
     */
    private void startWanSearch() {
        LogManager.infoTagged("xxxx", "发现");
        wanSearchTask = new WanDeviceFinder();
        wanSearchTask.setForceValidRandomCode(routerParams.isSupportRandomCode());
        wanSearchTask.setTimeout(90000 - wanSearchElapsed)
                .setDeviceSn(device.getDeviceSN())
                .setContext(appContext)
                .setRandomCode(bleParams.getRandomCodeStr())
                .setDeviceFilter(this::shouldProcessDevice)
                .setOnlineChangeListener(this::handleOnlineStatusChange)
                .setActiveListener(new ActivityTimeListener(this))
                .setCallback(new DeviceLookupCallback(this));


        ThreadPools.getTaskExecutor().execute(wanSearchTask);
        if (wanSearchStartTime <= 0) {
            wanSearchStartTime = System.currentTimeMillis();
        }
        scheduleConfigTimeout();
    }

    /**
     * Compares SNs case-insensitively, and needs device.getDeviceSN() to be non-null.
     */
    private boolean shouldProcessDevice(String deviceSn) {
        return device.getDeviceSN().equalsIgnoreCase(deviceSn);
    }

    private void handleOnlineStatusChange(int code, String msg) {
        // The search callback can arrive before device exists, so it is created here first.
        if (device == null) {
            device = new MSDevice();
        }
        // Code 1321 means the device was seen online through the search, and it reports
        // progress. Other codes are kept as the error to report only while the module has not yet
        // said it is on the LAN.
        if (code == 1321) {
            errorCode = code;
            device.setSnOnline(true);
            notifyProgress((MSDeviceConfigStep) currentStep);
        } else if (!device.isLanOnline()) {
            errorCode = code;
        }
    }

    /**
     * Posts the watchdog 13 seconds ahead, but only while connector is active. With no handler it
     * does nothing.
     */
    final void scheduleConfigTimeout() {
        if (handler3 == null) return;
        if (connector.isActive()) {
            handler3.postDelayed(configTimeoutTask, 1000 * 13);
        }
    }

    /**
     * removeCallbacks drops every pending copy of the watchdog, even if it was posted more than
     * once.
     */
    final void cancelConfigTimeout() {
        if (handler3 == null) return;
        handler3.removeCallbacks(configTimeoutTask);
    }

    private void sendAuthInit() {
        LogManager.infoTagged("xxxxjianquan", "jianquan");
        byte[] wifiInfo = new byte[19];
        wifiInfo[0] = 0x01;//code
        sendData((byte) 99, wifiInfo);
    }

    /**
     * Resumes after the user acts on a password error: it sets the state back to running, clears
     * passwordFailed, and re-sends message 1 for the router-details step. In any other state it
     * only re-reports the current step's progress.
     */
    @Override
    public final void start2() {
        if (ConfigState.STATE_WAITING == connector) {//正在密码错误的配网步骤中
            LogManager.infoTagged(tag, "密码错误回来" + currentStep.getStepName().name());
            connector = ConfigState.STATE_RUNNING;
            passwordFailed = false;
            if (currentStep == findWanStep) {
                Message message = handler3.obtainMessage(1, currentStep);
                handler3.sendMessage(message);
            }
        } else {
            LogManager.infoTagged(tag, "其他");
            notifyProgress((MSDeviceConfigStep) currentStep);
        }
    }

    @Override
    protected final void reportError(int errorCod, String errorMsg) {
        handleError(new MSErrorMessage(errorCod, errorMsg), false, false);
    }

    /**
     * Routes replies by command type. 99 and 13 carry device state, 103 answers the legacy write,
     * 4 answers the token, and 105 answers the extended write. Null or empty payloads are logged
     * and dropped.
     */
    @Override
    public final void onDataReceived(int type, byte[] deviceInfo) {
        if (deviceInfo != null && deviceInfo.length > 0) {
            switch (type) {
                case 99:
                case 13:
                    handleDeviceState((byte) type, deviceInfo);
                    break;
                case 103:
                    handleCountryCodeResult(deviceInfo);
                    break;
                case 4:
                    handleBleToken(deviceInfo);
                    break;
                case 105:
                    handleConfigResult(deviceInfo);
                    break;
                default:
                    LogManager.errorTagged(tag, "unknown type  : " + type);
                    break;
            }
        } else {
            LogManager.errorTagged(tag, "analysisReadBuffer bodyDecode == null or empty");
        }
    }

    /**
     * New params, for example a corrected password, are applied before start2 resumes the waiting
     * step.
     */
    @Override
    public final void onParamsSet(MSDeviceConfigParams params) {
        configure(params);
        start2();
    }

    /**
     * Presets the device SN from routerParams after base setup. When that SN is non-empty,
     * BLE_GET_SN skips the device query.
     */
    @Override
    public final void startConfig(MSDeviceConfigParams configParams, MSProgressCallback<MSDevice, MSDeviceConfigStep> callback) {
        super.startConfig(configParams, callback);
        device.setDeviceSN(routerParams.getSn());
    }

    /**
     * Cancels the previous step's timeout before starting the new step. Every step except the
     * network search gets 60 seconds; the search uses the 13-second watchdog and its own budget
     * instead.
     */
    @Override
    public final void onStepStart(BleConfigStep currentStep) {
        cancelTimeout();
        switch (currentStep.getStepName()) {
            case BLE_CONNECT: {
                scheduleTimeout(60000, currentStep);
                connectDevice();
            }
            break;
            case BLE_GET_SN: {
                if (TextUtils.isEmpty(routerParams.getSn())) {
                    scheduleTimeout(60000, currentStep);
                    // The SN query is a type-99 frame of 19 zero bytes. A reply whose first byte
                    // is 0 goes through the SN branch of handleDeviceState.
                    sendData((byte) 99, new byte[19]);
                } else {
                    resumeStep();
                }
            }
            break;
            case BLE_SENDTOKEN:
                scheduleTimeout(60000, currentStep);
                sendToken();
                break;
            case BLE_SEND_WIFI_INFO: {
                scheduleTimeout(60000, currentStep);
                if (routerParams.getMsBleScanInfo().isConfiged()) {
                    writeLegacyWifiInfo();
                } else {
                    writeExtendedWifiInfo();
                }
            }
            break;
            case FIND_DEVICE_IN_WAN:
                startWanSearch();
                break;
        }
    }

    /**
     * Always cancels the watchdog first. A recoverable error, while active, with Bluetooth on and
     * fewer than 3 retries, disconnects and re-posts the connect step; for example, retryCount 2
     * retries and becomes 3, and the next such error goes to the base. Errors CODE_4050 and
     * CODE_4084 are never passed to the base handler.
     */
    @Override
    protected final synchronized void handleError(MSErrorMessage errorMessage, boolean blockTask, boolean recoverable) {
        cancelConfigTimeout();
        if (connector.isActive() && recoverable
                && BleDeviceManager.getInstance().isBleEnable()
                && retryCount < 3) {//发生错误重新连接
            disconnectDevice();
            currentStep = bleConnectStep;
            postStepAgain(1, currentStep);
            retryCount++;
            LogManager.error("Device ble config step " + currentStep.getStepName() + "failed: " + " to retry");
        } else {
            if (errorMessage.getErrorCode() != CodeGroup4050s.CODE_4050
                    && errorMessage.getErrorCode() != CodeGroup4050s.CODE_4084) {
                super.handleError(errorMessage, blockTask, recoverable);
            }
        }
    }

    /**
     * Keeps the router-specific params only when the type matches; otherwise routerParams is left
     * unchanged.
     */
    @Override
    public final void configure(MSDeviceConfigParams configParams) {
        super.configure(configParams);
        if (configParams instanceof MSBleRouterParams)
            routerParams = (MSBleRouterParams) configParams;
    }

    /**
     * Timeouts use CODE_4084, which handleError filters out. So a step timeout only cancels the
     * watchdog and does not call the base handler.
     */
    @Override
    public final void onStepTimeout(BleConfigStep step) {
        handleError(new MSErrorMessage(CodeGroup4050s.CODE_4084, step.getStepName().name() + " timeout"),
                false, false);
    }

    /**
     * Stops the running search and drops the reference before the base clears the callback.
     */
    @Override
    protected final void clearProgressCallback() {
        if (wanSearchTask != null) {
            wanSearchTask.cancel();
            wanSearchTask = null;
        }
        super.clearProgressCallback();
    }

    /**
     * Synchronized on the same monitor as handleError, so completion and error handling cannot run
     * at the same time.
     */
    @Override
    protected final synchronized void onConfigComplete() {
        super.onConfigComplete();
    }

    /**
     * Fixes the step order and keeps references to the connect step and the router-details step.
     * Retries and password recovery jump back to those two steps.
     */
    @Override
    public final BleConfigStep[] createSteps() {
        BleConfigStep[] steps = new BleConfigStep[5];
        bleConnectStep = steps[0] = new BleConfigStep(MSConfigStepName.BLE_CONNECT, 0);
        steps[1] = new BleConfigStep(MSConfigStepName.BLE_GET_SN, 0);
        steps[2] = new BleConfigStep(MSConfigStepName.BLE_SENDTOKEN, 0);
        findWanStep = steps[3] = new BleConfigStep(MSConfigStepName.BLE_SEND_WIFI_INFO, 0);
        steps[4] = new BleConfigStep(MSConfigStepName.FIND_DEVICE_IN_WAN, 0);
        return steps;
    }

    /**
     * Called once the Bluetooth link is up, and ends the connect step through resumeStep.
     */
    @Override
    public final void onDeviceReady() {
        resumeStep();
    }

}
