/*
 * Runs a four-step BLE provisioning session: connect, query the serial number with a 0x63 frame,
 * send the network and server payload as a 0x69 frame, then search the WAN for the device coming
 * online. Replies arrive through onDataReceived, which sends them by message id to three parsers;
 * each parser either calls resumeStep, updates the shared device, or hands an MSErrorMessage to
 * handleError. The parsers and step handlers share currentStep, connectStep, sendWifiStep,
 * wifiSent, searchTask, connector, device and bleParams. createSteps must run before the stored
 * connectStep and sendWifiStep are used. Errors flagged as normal restart the session from the
 * connect step up to three times.
 */
package com.branoro.iot.msmart.config.ble.session;

import static com.branoro.iot.msmart.common.utils.ProtocolCode.CodeGroup4050s.*;
import static com.branoro.iot.msmart.common.utils.ProtocolCode.CodeGroup4186.CODE_4186;

import android.os.Message;
import android.text.TextUtils;

import com.branoro.iot.msmart.BleDeviceManager;
import com.branoro.iot.msmart.SdkContext;
import com.branoro.iot.msmart.common.ThreadPools;
import com.branoro.iot.msmart.common.form.FormRequest;
import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.config.ConfigState;
import com.branoro.iot.msmart.config.MSConfigStepName;
import com.branoro.iot.msmart.config.MSDeviceConfigParams;
import com.branoro.iot.msmart.config.MSDeviceConfigStep;
import com.branoro.iot.msmart.config.RandomCodeGenerator;
import com.branoro.iot.msmart.config.ble.params.BleConfigStep;
import com.branoro.iot.msmart.config.ble.params.BleSecondConfigType;
import com.branoro.iot.msmart.config.scan.WanDeviceFinder;
import com.branoro.iot.msmart.entity.ErrorDetail;
import com.branoro.iot.msmart.entity.ErrorSource;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.entity.RandomType;

import java.util.Map;

public class BleConfigFlow extends BaseBleConfigTask {

    /**
     * Counts restarts made by handleError; the check retryCount < 3 allows three restarts before
     * errors are forwarded to the base class.
     */
    private int retryCount;

    /**
     * Set by createSteps; handleError rewinds currentStep to this step for each retry.
     */
    private BleConfigStep connectStep;

    /**
     * Set by createSteps; currentStep is rewound here on pre-config entry and on the first
     * unplugged-cable report, so start2 can rerun the send.
     */
    private BleConfigStep sendWifiStep;

    /**
     * Overwritten with CODE_4168 when the module reaches server login before the search saw the SN
     * online, and with codes from the search listener.
     */
    int lastErrorCode = CODE_4054;

    /**
     * Wall-clock milliseconds of the last activity callback from the WAN search.
     */
    long lastProgressTime = 0L;

    /**
     * Becomes true only after the 0x69 payload is handed to sendData, and false again on
     * pre-config entry. While true, onStepStart resends only the auth frame for middle steps and
     * handleError drops CODE_4050 and CODE_4084.
     */
    private boolean wifiSent;

    /**
     * WAN finder created by startDeviceSearch; while it reports searching, notifyProgress passes
     * nothing to the base class.
     */
    WanDeviceFinder searchTask;

    /**
     * Keeps only the low 8 bits of each int, so 300 (0x12C) becomes 0x2C, which is 44.
     */
    private static byte[] intArrayToBytes(int[] array) {
        byte[] bytes = new byte[array.length];

        for (int i = 0; i < array.length; i++) {
            bytes[i] = (byte) array[i];
        }
        LogManager.debugTagged("xxxx", ByteUtils.toHexString(bytes));
        return bytes;
    }

    /**
     * Parses the reply to a 0x69 frame, whose first byte is a result code. Code 0 resumes the
     * flow, 3 is ignored, listed codes map to specific errors, and any other code reports
     * CODE_4053.
     */
    private void analysisConfig(byte[] data) {
        LogManager.infoTagged(tag, "analysisConfig:" + ByteUtils.bytesToHex(data));
        // onDataReceived has already dropped empty arrays, so index 0 exists.
        byte returnCode = data[0];
        MSErrorMessage errorMessage = null;
        switch (returnCode) {
            case 0:
                LogManager.infoTagged(tag, "analysisConfig2:" + ByteUtils.bytesToHex(data));
                // A success seen while the WAN search step is already current skips resumeStep, so
                // the flow is not resumed twice.
                if (MSConfigStepName.FIND_DEVICE_IN_WAN == currentStep.getStepName()) {
                    return;
                }
                LogManager.infoTagged(tag, "启动发现");
                resumeStep();
                return;
            case 1:
                errorMessage = new MSErrorMessage(CODE_4096, "params error");
                break;
            case 2:
                errorMessage = new MSErrorMessage(CODE_4097, " authenticate failed");
                break;
            case 3:
                return;
            case 17:
                errorMessage = new MSErrorMessage(CODE_4051, "module report countrycode error");
                break;
            case 18:
                errorMessage = new MSErrorMessage(CODE_4052, "module report timezone error");
                break;
            case 19:
                errorMessage = new MSErrorMessage(CODE_4053, "module report domain error");
                break;
            case 20:
                errorMessage = new MSErrorMessage(CODE_4154, "module report channellist error");
                break;
            case 21:
                errorMessage = new MSErrorMessage(CODE_4167, "ADS domain length is error");
                break;
            case 5:
                errorMessage = new MSErrorMessage(CODE_4144, "not support 5g");
                break;
            case 6:
                errorMessage = new MSErrorMessage(CODE_4145, "haved bind");
                break;
            default:
                errorMessage = new MSErrorMessage(CODE_4053, "device unkown error");
                break;
        }
        LogManager.debugTagged(tag, "analysisConfig3:" + ByteUtils.bytesToHex(data));
        // Reported with isNormal false, so handleError never retries these module-reported
        // failures.
        handleError(errorMessage, false, false);
    }

    /**
     * Parses the reply to a 0x67 frame. Code 0 continues; codes 1 to 3 name the rejected field;
     * any other value reports CODE_4130 with the raw code in the message.
     */
    private void analysisCountryCode(byte[] data) {
        LogManager.infoTagged("xxxx", "analysisCountryCode:" + ByteUtils.bytesToHex(data));
        byte res = data[0];
        MSErrorMessage errorMessage;
        //0 success;1 countryCode wrong;2 timezone wrong;3 channellist wrong
        switch (res) {
            case 0:
                LogManager.infoTagged("xxxx", "analysisCountryCode2:" + ByteUtils.bytesToHex(data));
                // Handler.post queues RouterTaskRunner on the handler's looper rather than running
                // it on the caller's thread.
                handler.post(new RouterTaskRunner(this));
                return;
            case 1:
                errorMessage = new MSErrorMessage(CODE_4051, "writeCountryInfo failed countryCode wrong", null);
                break;
            case 2:
                errorMessage = new MSErrorMessage(CODE_4052, " writeCountryInfo failed timezone wrong", null);
                break;
            case 3:
                errorMessage = new MSErrorMessage(CODE_4154, " writeCountryInfo failed channelList wrong", null);
                break;
            default:
                errorMessage = new MSErrorMessage(CODE_4130, "writeCountryInfo failed get unknow error：" + res, null);
                break;
        }
        LogManager.infoTagged("xxxx", "analysisCountryCode3:" + ByteUtils.bytesToHex(data));
        handleError(errorMessage, false, false);
    }

    /**
     * Handles frames 0x63 and 0x0D. A first byte of 0 is a serial and version reply; a first byte
     * of 1 is a status report with the config state at index 1 and the error state at index 2.
     */
    private void analysisDeviceState(byte type, byte[] data) {
        LogManager.infoTagged(tag, "analysisDeviceState:" + ByteUtils.bytesToHex(data));
        if (data[0] == 0) {
            // Reply layout: index 0 status, 1 to 32 the SN, 39 the version length N, then N
            // version bytes from index 40. The length byte is signed, so a value of 0x80 or above
            // is negative and rejected here before it could size an array.
            if (data.length < 40 || data[39] < 0 || data.length < 40 + data[39]) {
                LogManager.errorTagged(tag, "analysisDeviceState: unexpected data length " + data.length);
                return;
            }
            byte[] bytesSN = new byte[32];
            System.arraycopy(data, 1, bytesSN, 0, 32);
            String deviceSN = bytesToString(bytesSN);
            device.setDeviceSN(deviceSN);
            byte lenVersion = data[39];
            byte[] versionBytes = new byte[lenVersion];
            System.arraycopy(data, 40, versionBytes, 0, lenVersion);
            String protocolVersion = ByteUtils.bytesToHex(versionBytes);
            device.setProtocolVersion(protocolVersion);
            // The two subtype bytes sit at 41+N and 42+N, so they are read only when length is at
            // least 43+N; for example, N=3 needs 46 bytes and reads indices 44 and 45.
            if (data.length >= 39 + lenVersion + 3 + 1) {
                byte[] typeBytes = new byte[2];
                System.arraycopy(data, 39 + lenVersion + 1 + 1, typeBytes, 0, 2);
                // Little-endian: low byte first, so bytes 0x34, 0x12 give 0x1234 and the subtype
                // string "4660". The mask 0xff00 removes sign extension from the high byte.
                String deviceType = String.valueOf((typeBytes[0] & 0xff) | ((typeBytes[1] << 8) & 0xff00));
                device.setDeviceSubtype(deviceType);
            }
            // Resumes only after SN, version and optional subtype are stored on device, so later
            // steps can use the SN.
            resumeStep();
            LogManager.infoTagged(tag, "analysisDeviceState:查询sn" + ByteUtils.bytesToHex(data));
        } else if (data[0] == 1) {
            if (data.length < 3) {
                LogManager.errorTagged(tag, "analysisDeviceState: unexpected data length " + data.length);
                return;
            }
            LogManager.infoTagged(tag, "analysisDeviceState:主动上报" + ByteUtils.bytesToHex(data));
            byte configState = data[1];
            byte errorState = data[2];
            MSErrorMessage errorMessage = null;
            switch (errorState) {
                case 0:
                    // State 0 with no error on a 0x0D frame is a cable report. Byte 7, when
                    // present, is 1 for plugged in; shorter frames count as plugged in.
                    if (configState == 0 && type == (byte)0X0D) {
                        boolean isWiredState = true;
                        if(data.length > 7) {
                            isWiredState = data[7] == 1;
                        }
                        LogManager.infoTagged(tag, "configState =" + configState + "errorState =" + errorState + "网线插入状态 isWiredState = " + isWiredState);
                        device.setWiredStatus(isWiredState);
                        LogManager.infoTagged(tag, "mCurrentStep.getStepName() = " + currentStep.getStepName().name() + ", mDevice = " + device.toString());
                        // Only the first unplugged report acts: it stops the search, rewinds to
                        // sendWifiStep, cancels the step timeout and reports CODE_4186 with notify
                        // set. wiredUnplugReported stays true until start2 clears it on resume.
                        if (!isWiredState && !wiredUnplugReported) {
                            MSErrorMessage msErrorCode = new MSErrorMessage(CODE_4186, "模组上报设备未插入网线", "模组上报设备未插入网线");
                            if(searchTask != null) {
                                searchTask.cancel();;
                            }
                            wiredUnplugReported = true;
                            currentStep = sendWifiStep;
                            cancelTimeout();
                            handleError(msErrorCode, true, false);
                        } else {
                            if (isWiredState) {
                                notifyProgress((MSDeviceConfigStep) connectStep);
                            }
                        }
                    } else {
                        // Any other report with error state 0 is ignored unless the session is in
                        // STATE_RUNNING.
                        if(connector != ConfigState.STATE_RUNNING) {
                            break;
                        }
                        LogManager.infoTagged(tag, "configState=" + configState + "errorState =" + errorState);
                        switch (configState) {
                            case 0:
                                // State 0 on a 0x63 frame enters pre-config. The search is
                                // cancelled, wifiSent is cleared so onStepStart sends the full
                                // payload again rather than the auth frame, and the send step is
                                // posted with what 1.
                                if(type == (byte)0x63) {
                                    LogManager.infoTagged(tag, "进入预配网");
                                    if(searchTask != null) {
                                        searchTask.cancel();
                                    }
                                    currentStep = sendWifiStep;
                                    wifiSent = false;
                                    connector = ConfigState.STATE_RUNNING;
                                    postStep(1, currentStep);
                                }
                                break;
                            case 1:
                                LogManager.infoTagged(tag, "configState=连接路由中");
                                break;
                            case 2:
                                LogManager.infoTagged(tag, "configState=DNS解析中");
                                break;
                            case 3:
                                LogManager.infoTagged(tag, "configState=登录服务器中");
                                if (device == null) {
                                    device = new MSDevice();
                                }
                                // Login reached before the search listener saw code 1321 leaves
                                // CODE_4168 as the last error code.
                                if (!device.isSnOnline()) {
                                    lastErrorCode = CODE_4168;
                                }
                                // Marking the device LAN-online stops the search listener from
                                // overwriting lastErrorCode with later non-1321 codes.
                                device.setLanOnline(true);
                                if (bleParams.getMsBleScanInfo() != null) {
                                    device.setWiredStatus(bleParams.getMsBleScanInfo().isWiredStatus());
                                }
                                notifyProgress((MSDeviceConfigStep) currentStep);
                                break;
                            case 4:
                                LogManager.infoTagged(tag, "configState=登录成功");
                                // Login success finishes the session here only outside inland or
                                // OEM mode; otherwise this report only logs.
                                if (!SdkContext.getInstance().isInlandOrOemMode()) {
                                    device.setRandomType(RandomType.MSFindDeviceBleChannelRandom);
                                    onConfigComplete();
                                }
                                break;
                        }
                    }
                    break;
                case 1:
                    errorMessage = new MSErrorMessage(CODE_4056, "1、请选择2.4GHz WIFI;\n" +
                            "2、请将设备靠近路由器;", "设备找不到WIFI热点");
                    break;
                case 3:
                    errorMessage = new MSErrorMessage(CODE_4058, "DNS解析失败");
                    break;
                case 4:
                    errorMessage = new MSErrorMessage(CODE_4059, "与服务器建立连接超时");
                    break;
                case 5:
                    errorMessage = new MSErrorMessage(CODE_4060, "心跳包超时");
                    break;
                case 6:
                    errorMessage = new MSErrorMessage(CODE_4061, "SST错误");
                    break;
                case 7:
                    errorMessage = new MSErrorMessage(CODE_4062, "模块主动重启");
                    break;
                case 8:
                    errorMessage = new MSErrorMessage(CODE_4063, "模块被动重启");
                    break;
                case 9:
                    errorMessage = new MSErrorMessage(CODE_4064, "SDK验证失败");
                    break;
                case 10:
                    errorMessage = new MSErrorMessage(CODE_4065, "被服务器主动关闭");
                    break;
                case 11:
                    errorMessage = new MSErrorMessage(CODE_4066, "发送数据失败");
                    break;

                // Error state 2 creates no message, so the flow continues.
                case 2:
                    break;

                case 12:
                    errorMessage = new MSErrorMessage(CODE_4098, "路由信号弱");
                    break;
                case 13:
                    errorMessage = new MSErrorMessage(CODE_4099, "DHCP失败");
                    break;
                case 14:
                    errorMessage = new MSErrorMessage(CODE_4100, "路由认证失败");
                    break;
                case 15:
                    errorMessage = new MSErrorMessage(CODE_4101, "路由关联失败");
                    break;
                case 16:
                    errorMessage = new MSErrorMessage(CODE_4115, "登陆服务器失败");
                    break;
                case 17:
                    errorMessage = new MSErrorMessage(CODE_4116, "5g路由扫描失败——1");
                    break;
                case 18:
                    errorMessage = new MSErrorMessage(CODE_4117, "5g路由扫描失败——2");
                    break;
                case 19:
                    errorMessage = new MSErrorMessage(CODE_4118, "5g路由扫描失败——3");
                    break;
                case 20:
                    errorMessage = new MSErrorMessage(CODE_4119, "5g路由扫描失败——4");
                    break;
                case 21:
                    errorMessage = new MSErrorMessage(CODE_4120, "5g路由扫描失败——5");
                    break;
                case 22:
                    errorMessage = new MSErrorMessage(CODE_4121, "5g路由扫描失败——6");
                    break;
                case 23:
                    errorMessage = new MSErrorMessage(CODE_4165, "ADS DNS 解析失败");
                    break;
                case 24:
                    errorMessage = new MSErrorMessage(CODE_4166, "ADS TCP 连接失败");
                    break;
                case 25:
                    errorMessage = new MSErrorMessage(CODE_4173, "ADS ID error");
                    break;
                case 32:
                    errorMessage = new MSErrorMessage(CODE_4173, "ADS ID error");
                    break;
                // Codes 33 and 34 are sent through notifyLastError with source MODULELAST but
                // create no MSErrorMessage, so the session keeps running.
                case 33:
                    Map<String, Object> mapTag33 = device.getMap();
                    ErrorDetail errorDetailTag33 = new ErrorDetail();
                    errorDetailTag33.setSource(ErrorSource.MODULELAST);
                    errorDetailTag33.setCode(CODE_4175);
                    errorDetailTag33.setMessage("路由信号弱");
                    notifyLastError(device.getDeviceSN(), "", errorDetailTag33, mapTag33);
                    break;
                case 34:
                    Map<String, Object> mapTag34 = device.getMap();
                    ErrorDetail errorDetailTag34 = new ErrorDetail();
                    errorDetailTag34.setSource(ErrorSource.MODULELAST);
                    errorDetailTag34.setCode(CODE_4176);
                    errorDetailTag34.setMessage("模组登录云端失败");
                    notifyLastError(device.getDeviceSN(), "", errorDetailTag34, mapTag34);
                    break;
                // An unlisted error state is reported twice: as a raw module error through
                // notifyLastError, with a fixed placeholder SN when the device has none, and as
                // CODE_4082 carrying the code as sub-code. The early return keeps the final
                // handleError from running a second time.
                default:
                    errorMessage = new MSErrorMessage(CODE_4082, "other error code");
                    errorMessage.setSubErrorCode(errorState);

                    Map<String, Object> map = device.getMap();
                    ErrorDetail errorDetail = new ErrorDetail();
                    errorDetail.setSource(ErrorSource.MODULE);
                    errorDetail.setCode(errorState);
                    errorDetail.setMessage("module report error");
                    notifyLastError(TextUtils.isEmpty(device.getDeviceSN()) ? "00000000000000000000000000000001" : device.getDeviceSN(), FormRequest.Param.currentTimestamp(), errorDetail, map);
                    handleError(errorMessage, false, false);
                    return;
            }
            // errorMessage is still null for error states 0, 2, 33 and 34.
            if (errorMessage != null) {
                handleError(errorMessage, false, false);
            }
        }
    }

    /**
     * Ensures that only the first unplugged-cable report raises CODE_4186 until start2 resets it
     * on resume.
     */
    private boolean wiredUnplugReported = false;

    /**
     * Sends the auth frame: a 19-byte 0x63 frame whose first byte is 1 and the rest 0. onStepStart
     * uses it for middle steps once wifiSent is true.
     */
    private void initCallbacks() {
        LogManager.infoTagged("xxxxjianquan", "jianquan");
        byte[] responseArray = new byte[19];
        responseArray[0] = 0x01;
        sendData((byte) 0x63, responseArray);
    }

    /**
     * Same 0x63 frame as initCallbacks but all zero; used for the BLE_GET_SN step, and its reply
     * is parsed by analysisDeviceState.
     */
    private void sendPreConfigCommand() {
        byte[] data = new byte[19];
        sendData((byte) 0x63, data);
    }

    /**
     * Builds and sends the 0x69 payload. In STATE_WAITING it only cancels the step timeout;
     * invalid parameters are reported before a random code is made.
     */
    private void sendWifiInfo() {
        if (ConfigState.STATE_WAITING == connector) {
            LogManager.infoTagged(tag, "目前正在等待阶段，等resumconfig");
            cancelTimeout();
            return;
        }
        MSErrorMessage errorMessage = checkConfigParams();

        if (errorMessage != null) {
            handleError(errorMessage, false, false);
            return;
        }
        // A new random code is made from the current time on every send, so a resend after
        // pre-config or a retry uses a different code than the one the search filters on.
        bleParams.setRandomCodeArray(RandomCodeGenerator.getInstance().generateRandomArray("" + System.currentTimeMillis(), ""));
        if (!TextUtils.isEmpty(bleParams.getRandomCodeStr()) && device != null) {
            device.setRandomCode(bleParams.getRandomCodeStr());
        }

        try {
            // The base 21 bytes hold the mode byte, 16 random-code bytes and a 4-byte region id.
            // With function set, the length becomes L+28 for domain length L: 21, plus function,
            // country (2), timezone and length byte, plus the L domain bytes and a 2-byte port.
            int writeLen = 21;
            //是否配置了路由功能
            if (bleParams.getMsBleScanInfo().isFunctionSetEnable()) {
                writeLen = bleParams.getModuleServerDomain().length() + 1 + 2 + 25;
            }
            // Together with the next block this adds 6 bytes when both flags are set, matching the
            // 3 ADS bytes and 3 zero bytes written below. For example, domain "abc" gives 31
            // bytes, or 37 with region enabled.
            if (bleParams.getMsBleScanInfo().isRegionEnable()) {
                if (bleParams.getMsBleScanInfo().isFunctionSetEnable()) {
                    writeLen += 3;
                }
            }
            if (bleParams.getMsBleScanInfo().isRegionEnable()) {
                if (bleParams.getMsBleScanInfo().isFunctionSetEnable()) {
                    writeLen += 3;
                }
            }

            byte[] responseArray = new byte[writeLen];

            // The mode byte is 0x05 for AUTH_WIRED_CONNECT and 0x04 for every other type.
            if (bleParams.getBleSecondConfigType() == BleSecondConfigType.AUTH_WIRED_CONNECT) {
                responseArray[0] = 0x05;
            } else {
                responseArray[0] = 0x04;
            }



            // Fills indices 1 to 16; a random array shorter than 16 makes arraycopy throw, which
            // the catch turns into CODE_4057.
            System.arraycopy(intArrayToBytes(bleParams.getRandomCodeArray()), 0, responseArray, 1, 16);
            // With region disabled, a zero id is written even though checkConfigParams has set it
            // to -1.
            System.arraycopy(ByteUtils.intToBytes(bleParams.getMsBleScanInfo().isRegionEnable() ? bleParams.getRegionId() : 0), 0, responseArray, 17, 4);

            //添加配置网络
            if (bleParams.getMsBleScanInfo().isFunctionSetEnable()) {
                responseArray[21] = bleParams.getFunctionType().value;
                byte[] country = bleParams.getCountryCode().getBytes();
                // Only the first two country bytes are sent; a one-byte code throws and is
                // reported as CODE_4057.
                responseArray[22] = country[0];
                responseArray[23] = country[1];
                //写入timezone
                responseArray[24] = bleParams.getTimeZone().value;
                //写入域名长度,不包含\0
                responseArray[25] = (byte) bleParams.getModuleServerDomain().length();
                //写入域名
                byte[] domainByte = bleParams.getModuleServerDomain().getBytes();
                System.arraycopy(domainByte, 0, responseArray, 26, domainByte.length);
                int tempIndex = 26 + bleParams.getModuleServerDomain().length();
                //写入端口号
                System.arraycopy(ByteUtils.shortToBytes((short) bleParams.getModuleServerPort()), 0, responseArray, tempIndex, 2);
                tempIndex = tempIndex + 2;

                if (bleParams.getMsBleScanInfo().isRegionEnable()) {
                    byte[] adsByte = ByteUtils.intToBytes(bleParams.getAdsId());

                    // Writes intToBytes indices 2, 1 and 0 in that order; index 3 is not sent.
                    responseArray[tempIndex++] = adsByte[2];
                    responseArray[tempIndex++] = adsByte[1];
                    responseArray[tempIndex++] = adsByte[0];
                    System.arraycopy(ByteUtils.shortToBytes((short) 0), 0, responseArray, tempIndex, 2);
                    tempIndex = tempIndex + 2;
                    responseArray[tempIndex++] = 0;
                }
            }

            // wifiSent turns true only when sendData returns without throwing.
            sendData((byte) 0x69, responseArray);
            wifiSent = true;

        } catch (Exception e) {
            e.printStackTrace();
            LogManager.errorTagged(tag, e.getMessage());
            handleError(new MSErrorMessage(CODE_4057, "writeWifiInfo failed"), false, false);
        }
    }

    /**
     * Set on the first search start only and kept across restarts, since it is set only while not
     * yet positive.
     */
    private long searchStartTime = 0L;
    /**
     * Taken off the 90-second search budget; for example, 30000 leaves a 60000 ms timeout.
     */
    int elapsedMillis = 0;

    /**
     * Starts a WAN search that requires a valid random code and accepts only the stored SN,
     * compared without case. It runs on the shared task executor and arms the 13-second watchdog.
     */
    private void startDeviceSearch() {
        LogManager.infoTagged("xxxx", "发现");
        searchTask = new WanDeviceFinder();
        searchTask.setForceValidRandomCode(true);
        // device and its SN must be non-null here: both the builder chain and the filter lambda
        // call getDeviceSN on it directly.
        searchTask.setTimeout(90000 - elapsedMillis).setRandomCode(bleParams.getRandomCodeStr())
                .setDeviceSn(device.getDeviceSN()).setContext(appContext)
                .setDeviceFilter(deviceSn -> device.getDeviceSN().equalsIgnoreCase(deviceSn))
                .setOnlineChangeListener((errorCode, message) -> {
                    if (device == null) {
                        device = new MSDevice();
                    }

                    // 1321：设备已通过SN上线
                    if (errorCode == 1321) {
                        lastErrorCode = errorCode;
                        device.setSnOnline(true);
                        if (bleParams != null && bleParams.getMsBleScanInfo() != null) {
                            device.setWiredStatus(bleParams.getMsBleScanInfo().isWiredStatus());
                        }
                        notifyProgress((MSDeviceConfigStep) currentStep);
                    } else if (!device.isLanOnline()) {
                        lastErrorCode = errorCode;
                    }
                }).setActiveListener((Object progress) -> lastProgressTime = System.currentTimeMillis())
                .setCallback(new RouterFindDeviceCallback(this));
        ThreadPools.getTaskExecutor().execute(searchTask);
        if (searchStartTime <= 0L) {
            searchStartTime = System.currentTimeMillis();
        }
        scheduleTimeoutCheck();
    }

    /**
     * A single instance, so removeCallbacks in cancelTimeoutCheck can withdraw the posted check.
     */
    private final Runnable timeoutTask = new RouterTaskWatchdog(this);

    final void cancelTimeoutCheck() {
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
        }
    }

    final void scheduleTimeoutCheck() {
        // Schedules the check only when a handler exists and the session is active; each call
        // posts one more delayed run.
        if (handler != null && connector.isActive()) handler.postDelayed(timeoutTask, 13000L);
    }

    /**
     * Returns the first invalid parameter as an error, or null. With function set disabled it
     * clears the related fields; with region disabled it sets the region id to -1.
     */
    private MSErrorMessage checkConfigParams() {
        //启动了路由功能；域名和端口号一定要
        if (bleParams.getMsBleScanInfo().isFunctionSetEnable()) {
            if (TextUtils.isEmpty(bleParams.getModuleServerDomain())) {
                return new MSErrorMessage(CODE_4053, "serverdomain is null");
            }else if (TextUtils.isEmpty(bleParams.getModuleServerDomain())) {
                return new MSErrorMessage(CODE_4142, "serverport is null");
            } else
                //各个参数不能为空
                if (bleParams.getFunctionType() == null) {
                return new MSErrorMessage(CODE_4143, "functiontype is null");
            } else if (TextUtils.isEmpty(bleParams.getCountryCode())) {
                return new MSErrorMessage(CODE_4051, "country code  is null");
            } else if (bleParams.getTimeZone() == null) {
                return new MSErrorMessage(CODE_4052, "timezone is null");
            } else if (bleParams.getCountryChannelList() == null || bleParams.getCountryChannelList().length <= 0) {
                return new MSErrorMessage(CODE_4154, "channelList is null");
            }
        } else {
            bleParams.setModuleServerDomain(null);
            bleParams.setModuleServerPort(-1);
            bleParams.setFunctionType(null);
            bleParams.setCountryCode(null);
            bleParams.setTimeZone(null);
            bleParams.setCountryChannelList(null);
        }

        if (bleParams.getMsBleScanInfo().isRegionEnable()) {
            // A region id of zero or less is rejected when region is enabled.
            if (bleParams.getRegionId() <= 0) {
                return new MSErrorMessage(CODE_4142, "country code  is null");
            }

        } else {
            bleParams.setRegionId(-1);
        }

        // The ADS id is checked only when both flags are set, the same case in which sendWifiInfo
        // writes it.
        if (bleParams.getMsBleScanInfo().isFunctionSetEnable()) {
            if (bleParams.getMsBleScanInfo().isRegionEnable()) {
                if (bleParams.getAdsId() < 0) {
                    return new MSErrorMessage(CODE_4164, "adsId  is null");
                }
            }
        }
        return null;
    }

    @Override
    public final void start2() {
        if (ConfigState.STATE_WAITING == connector) {
            LogManager.infoTagged(tag, "插入网线回来" + currentStep.getStepName().name());
            connector = ConfigState.STATE_RUNNING;

            // device must be non-null on this path; it is dereferenced with no check.
            if (device.isWiredStatus()) {
                if(currentStep == sendWifiStep) {
                    //recover and sendwifiinfo
                    wiredUnplugReported = false;
                    Message msg = handler.obtainMessage(1, currentStep);
                    handler.sendMessage(msg);
                }
            }
            return;
        }
        LogManager.infoTagged(tag, "其他");
        if (bleParams.getMsBleScanInfo() != null) {
            device.setWiredStatus(bleParams.getMsBleScanInfo().isWiredStatus());
        }
        notifyProgress((MSDeviceConfigStep) currentStep);
    }

    @Override
    protected final void reportError(int errorCode, String errorMessage) {
        handleError(new MSErrorMessage(errorCode, errorMessage), false, true);
    }

    @Override
    public final void onDataReceived(int messageId, byte[] data) {
        // Dropping null and empty frames lets every parser read data[0] without a check.
        if (data == null || data.length == 0) return;
        LogManager.debugTagged("haha", "type = " + messageId);
        switch (messageId) {
            case 0X69:
                analysisConfig(data);
                break;
            // All four ids are below 0x80, so the byte casts leave the case values unchanged;
            // other ids are ignored.
            case (byte) 0x63:
            case (byte)0x0D:
                analysisDeviceState((byte) messageId, data);
                break;
            case (byte) 0x67:
                analysisCountryCode(data);
                break;
        }
    }

    @Override
    public final void onParamsSet(MSDeviceConfigParams params) {
        configure(bleParams);
        start2();
    }

    @Override
    public final void notifyProgress(MSDeviceConfigStep step) {
        if (searchTask != null && searchTask.isSearching()) {
            LogManager.info("onProgressUpdate not return " + wifiSent);
            return;
        }
        LogManager.info("onProgressUpdate return = " + wifiSent);
        super.notifyProgress(step);
    }

    @Override
    public final void onStepStart(BleConfigStep step) {
        cancelTimeout();
        //WiFi信息已发送后，其余步骤只重新发送鉴权命令
        if(step.getStepName() != MSConfigStepName.BLE_CONNECT &&
                step.getStepName() != MSConfigStepName.FIND_DEVICE_IN_WAN &&
                wifiSent) {
            LogManager.info("Device ble wired config step " + currentStep.getStepName() + wifiSent);
            initCallbacks();
            return;
        }
        switch (step.getStepName()) {
            case BLE_CONNECT:
                scheduleTimeout(60000, step);
                connectDevice();
                break;
            case BLE_GET_SN:
                scheduleTimeout(60000, step);
                sendPreConfigCommand();
                break;
            case BLE_SEND_WIFI_INFO:
                scheduleTimeout(60000, step);
                sendWifiInfo();
                break;
            case FIND_DEVICE_IN_WAN:
                startDeviceSearch();
                break;
        }

    }

    @Override
    protected final synchronized void handleError(MSErrorMessage error, boolean notify, boolean isNormal) {
        if (connector.isActive() && isNormal && BleDeviceManager.getInstance().isBleEnable() && retryCount < 3) {
            disconnectDevice();
            LogManager.info("Device ble config step " + currentStep.getStepName() + "failed:  to retry");
            currentStep = connectStep;
            postStepAgain(1, currentStep);
            retryCount++;

        } else {
            if(!wifiSent
                    || (error.getErrorCode() != CODE_4050 && error.getErrorCode() != CODE_4084))
            {
                cancelTimeoutCheck();
                super.handleError(error, notify, isNormal);
            }
        }
    }

    @Override
    public final void onStepTimeout(BleConfigStep step) {
        // Timeouts are marked normal so they take the retry path in handleError.
        handleError(new MSErrorMessage(CODE_4084, step.getStepName().name() + " timeout"), false, true);
    }

    @Override
    protected final void clearProgressCallback() {
        if (searchTask != null) {
            searchTask.cancel();
            searchTask = null;
        }
        super.clearProgressCallback();
    }

    @Override
    public final BleConfigStep[] createSteps() {
        BleConfigStep[] steps = new BleConfigStep[4];
        connectStep = new BleConfigStep(MSConfigStepName.BLE_CONNECT, 0);
        steps[0] = connectStep;
        steps[1] = new BleConfigStep(MSConfigStepName.BLE_GET_SN, 0);
        sendWifiStep = new BleConfigStep(MSConfigStepName.BLE_SEND_WIFI_INFO, 0);
        steps[2] = sendWifiStep;

        steps[3] = new BleConfigStep(MSConfigStepName.FIND_DEVICE_IN_WAN, 0);
        return steps;
    }

    @Override
    public final void onDeviceReady() {
        resumeStep();
    }

}
