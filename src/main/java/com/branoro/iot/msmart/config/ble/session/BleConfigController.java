/*
 * Runs Wi-Fi provisioning of a device over BLE as four ordered steps: connect, read the serial
 * number, send the router credentials, then search the WAN until the device shows up online.
 * onStepStart starts the work for each step, and onDataReceived decodes the device's BLE replies
 * by command id (99/13 state, 104 config, 103 country info) and moves the flow on or ends it with
 * an error. A config reply of -32 inserts a country-info write, and its success posts a
 * StartConfigRunnable. The fields device, bleParams, handler, connector and currentStep are shared
 * with the base task. handleError decides between reconnecting from the first step and passing the
 * failure on.
 */
package com.branoro.iot.msmart.config.ble.session;

import android.text.TextUtils;

import com.branoro.iot.msmart.SdkContext;
import com.branoro.iot.msmart.common.ThreadPools;
import com.branoro.iot.msmart.common.form.FormRequest.Param;
import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.common.utils.ProtocolCode.CodeGroup4050s;
import com.branoro.iot.msmart.common.utils.WifiUtils;
import com.branoro.iot.msmart.config.ConfigState;
import com.branoro.iot.msmart.config.MSConfigStepName;
import com.branoro.iot.apnetworksdk.common.MSmartCountryChannel;
import com.branoro.iot.msmart.config.MSDeviceConfigStep;
import com.branoro.iot.msmart.config.RandomCodeGenerator;
import com.branoro.iot.msmart.config.ble.params.BleConfigStep;
import com.branoro.iot.msmart.config.scan.WanDeviceFinder;
import com.branoro.iot.msmart.entity.ErrorDetail;
import com.branoro.iot.msmart.entity.ErrorSource;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Step order comes from createSteps; errors from every path funnel into the synchronized
 * handleError override.
 */
public final class BleConfigController extends BaseBleConfigTask {

    /**
     * Result reported with progress: CODE_LAN_ONLINE when the device reports LAN login first, or
     * the code delivered by the WAN finder's online listener.
     */
    int resultCode = CodeGroup4050s.CODE_DEFAULT_RESULT;

    /**
     * WAN search started in FIND_DEVICE_IN_WAN; it is cancelled and cleared in
     * clearProgressCallback.
     */
    WanDeviceFinder discoverTask;

    /**
     * Set to true once credentials (domestic mode) or country info have been sent; after that
     * handleError stops retrying and swallows timeout codes 4050 and 4084.
     */
    private boolean configSent;
    long lastSendTime = 0L;
    /**
     * Time the first WAN search began; startDeviceDiscovery sets it only while it is still zero or
     * less, so later searches keep the first start time.
     */
    long findStartTime = 0L;
    /**
     * Milliseconds subtracted from the 90000 ms WAN search budget when a finder is created.
     */
    int elapsedTime = 0;
    /**
     * Number of reconnect attempts made by handleError, capped at 3.
     */
    private int retryCount;
    /**
     * The BLE_CONNECT step kept from createSteps so handleError can restart the flow from it.
     */
    private BleConfigStep connectStep;

    /**
     * One shared instance, so cancelDiscoveryTimeout can remove exactly what
     * scheduleDiscoveryTimeout posted.
     */
    private final Runnable findTimeoutTask = new WatchdogRunnable(this);

    /**
     * Keeps only the low 8 bits of each int, e.g. 0x1A5 becomes 0xA5; used for the 16-entry random
     * code array in the credentials packet.
     */
    private static byte[] bytesFromInts(int[] ints) {
        byte[] bytes = new byte[ints.length];
        for (int i = 0; i < ints.length; ++i) {
            bytes[i] = (byte) ints[i];
        }
        LogManager.debugTagged("xxxx", ByteUtils.toHexString(bytes));
        return bytes;
    }

    /**
     * Decodes a device-state body: type 0 carries the SN and protocol version, and type 1 is a
     * status or error pushed by the device. onDataReceived cases 99 and 13 apply the same rules
     * inline.
     */
    private void handleDeviceState(byte[] bodyDecode) {
        LogManager.infoTagged("xxxx", "analysisDeviceState:" + ByteUtils.bytesToHex(bodyDecode));
        // An empty body is only logged, so no step change happens.
        if (bodyDecode.length == 0) {
            LogManager.errorTagged("xxxx", "analysisDeviceState bodyDecode is empty");
            return;
        }
        final byte type = bodyDecode[0];
        if (type == 0) {
            // Layout for type 0 is: byte 0 type, bytes 1..32 SN, byte 39 version length, then the
            // version bytes from offset 40. For example, byte 39 = 6 requires at least 46 bytes.
            if (bodyDecode.length < 40 || bodyDecode.length < 40 + (bodyDecode[39] & 0xFF)) {
                LogManager.errorTagged("xxxx", "analysisDeviceState invalid length:" + bodyDecode.length);
                return;
            }
            byte[] snBytes = new byte[32];
            System.arraycopy(bodyDecode, 1, snBytes, 0, 32);
            // bytes 33..38 are not read here.
            String sn = bytesToString(snBytes);
            device.setDeviceSN(sn);

            // The length byte is masked with 0xFF so values above 127 count as positive lengths
            // instead of negative sizes.
            byte[] protocolVersionBy = new byte[bodyDecode[39] & 0xFF];
            System.arraycopy(bodyDecode, 40, protocolVersionBy, 0, protocolVersionBy.length);
            String protocolVersion = ByteUtils.bytesToHex(protocolVersionBy);
            device.setProtocolVersion(protocolVersion);

            // Fast Transition check: for example, version hex "059006002210" has prefix "059006",
            // which is in the list, and characters 8..12 give 2210. That is below 2213, so if the
            // router security params contain "FT" the config fails with 4168.
            if (bleParams.isNeedCheckRouterFastTransition() && device
                    .getProtocolVersion() != null) {
                protocolVersion = device.getProtocolVersion();
                // The list is matched with String.contains, so the 6-character prefix is searched
                // as a substring of the comma-separated text.
                if (protocolVersion.length() >= 12
                        && "059006,059010,058701,058703,058705,059007,059016,059023"
                        .contains(protocolVersion.substring(0, 6))) {
                    int ver = Integer.parseInt(protocolVersion.substring(8, 12));
                    if (ver < 2213 && bleParams.getRouterSecurityParams() != null &&
                            bleParams.getRouterSecurityParams().contains("FT")) {
                        // Only an active task raises the error, so a task already waiting or
                        // failed is not reported twice; the method returns in either case.
                        if (connector != ConfigState.STATE_WAITING && this.connector != ConfigState.STATE_ERROR) {
                            this.cancelTimeout();
                            handleError(new MSErrorMessage(CodeGroup4050s.CODE_4168,
                                            "MSDevice not support Fast Transition",
                                            this.device.getProtocolVersion()),
                                    true, false);
                        }
                        return;
                    }
                }
            }

            // The SN is stored, so the flow leaves BLE_GET_SN and moves on.
            proceedToStep(MSConfigStepName.BLE_GET_SN);
            LogManager.infoTagged("xxxx", "analysisDeviceState:查询sn" + ByteUtils.bytesToHex(bodyDecode));
        } else if (type == 1) {
            //设备主动上报的配网状态
            LogManager.infoTagged("xxxx", "analysisDeviceState:主动上报" + ByteUtils.bytesToHex(bodyDecode));
            // A type-1 report needs byte 1 (config state) and byte 2 (error code).
            if (bodyDecode.length < 3) {
                LogManager.errorTagged("xxxx", "analysisDeviceState invalid length:" + bodyDecode.length);
                return;
            }
            byte configState = bodyDecode[1];
            final byte error = bodyDecode[2];
            // Error 0 is a progress report; it is used only while the task is active and in the
            // WAN search step, and ignored otherwise.
            if (error == 0) {
                if (!this.connector.isActive()) {
                    return;
                }

                BleConfigStep currentTask = this.currentStep;
                if (currentTask.getStepName() != MSConfigStepName.FIND_DEVICE_IN_WAN) {
                    return;
                }

                //处于连接路由阶段
                LogManager.infoTagged("xxxx", "configState=" + configState);
                String info;
                if (configState == 0) {
                    info = "configState=未有配网信息";
                    LogManager.infoTagged("xxxx", info);
                } else if (configState == 1) {
                    info = "configState=连接路由中";
                    LogManager.infoTagged("xxxx", info);
                } else if (configState == 2) {
                    info = "configState=DNS解析";
                    LogManager.infoTagged("xxxx", info);
                } else if (configState == 3) {
                    // State 3 means the device has reached the LAN side. The LAN result code is
                    // kept only if the WAN finder has not already marked the SN online.
                    LogManager.infoTagged("xxxx", "configState=登录服务器中");
                    if (device == null) {
                        device = new MSDevice();
                    }
                    if (!device.isSnOnline()) {
                        resultCode = CodeGroup4050s.CODE_LAN_ONLINE;
                    }

                    device.setLanOnline(true);
                    // The cast assumes the current step object is also an MSDeviceConfigStep.
                    notifyProgress((MSDeviceConfigStep) currentTask);
                } else if (configState == 4) {
                    info = "configState=登录服务成功了";
                    LogManager.infoTagged("xxxx", info);
                }
            } else {
                MSErrorMessage error2;
                boolean successed = false;
                // Each module error 1..11 maps to its own code from 4056 to 4066, and any other
                // value maps to 4082.
                if (error == 1) {
                    /**
                     * 无法找到Wi-Fi热点
                     */
                    error2 = new MSErrorMessage(
                            CodeGroup4050s.CODE_4056,
                            "1、请选择2.4GHz WIFI;\n" +
                                    "2、请将设备靠近路由器;",
                            "设备找不到WIFI热点");
                } else if (error == 2) {
                    /**
                     * WIFI热点设备连接不上
                     */
                    error2 = new MSErrorMessage(
                            CodeGroup4050s.CODE_4057,
                            "1、请确认WIFI密码输入正确;\n" +
                                    "2、请将设备靠近路由器;",
                            "连接路由失败");
                } else if (error == 3) {
                    error2 = new MSErrorMessage(CodeGroup4050s.CODE_4058, "DNS解析失败");
                } else if (error == 4) {
                    /**
                     * 设备连接不上服务器
                     */
                    error2 = new MSErrorMessage(CodeGroup4050s.CODE_4059, "与服务器建立连接超时");
                } else if (error == 5) {
                    /**
                     * 设备无心跳
                     */
                    error2 = new MSErrorMessage(CodeGroup4050s.CODE_4060, "心跳包超时");
                } else if (error == 6) {
                    error2 = new MSErrorMessage(CodeGroup4050s.CODE_4061, "SST错误");
                } else if (error == 7) {
                    error2 = new MSErrorMessage(CodeGroup4050s.CODE_4062, "模块主动重启");
                } else if (error == 8) {
                    error2 = new MSErrorMessage(CodeGroup4050s.CODE_4063, "模块被动重启");
                } else if (error == 9) {
                    error2 = new MSErrorMessage(CodeGroup4050s.CODE_4064, "SDK验证失败");
                } else if (error == 10) {
                    error2 = new MSErrorMessage(CodeGroup4050s.CODE_4065, "服务器已被关闭");
                } else if (error == 11) {
                    error2 = new MSErrorMessage(CodeGroup4050s.CODE_4066, "发送数据失败");
                } else {
                    error2 = new MSErrorMessage(CodeGroup4050s.CODE_4082, "device unkown error");
                }


                // Before failing, the module error is recorded with the raw error byte, the device
                // map plus current Wi-Fi info, and the SN; a fixed 32-character SN is used when
                // none is known yet.
                Map<String, Object> extraInfo = device.getMap();
                extraInfo.put("wifiinfo", WifiUtils.getWifiInfoJson());
                ErrorDetail errorDetail = new ErrorDetail();
                errorDetail.setSource(ErrorSource.MODULE);
                errorDetail.setCode(error);
                errorDetail.setMessage("module report error");
                String sn = TextUtils.isEmpty(device.getDeviceSN())
                        ? "00000000000000000000000000000001" : device.getDeviceSN();
                notifyLastError(sn, Param.currentTimestamp(), errorDetail, extraInfo);
                LogManager.debugTagged("xxxx", "存储错误日志");
                // needRetry is false, so a module-reported failure never triggers a reconnect.
                handleError(error2, successed, false);
            }
        }
    }

    /**
     * Decodes the reply to the credentials write (command 104). onDataReceived case 104 applies
     * the same rules.
     */
    private void handleConfigResponse(byte[] bodyDecode) {
        LogManager.infoTagged("xxxx", "analysisConfig:" + ByteUtils.bytesToHex(bodyDecode));
        if (bodyDecode.length == 0) {
            LogManager.errorTagged("xxxx", "analysisConfig bodyDecode is empty");
            return;
        }
        final byte type = bodyDecode[0];
        MSErrorMessage msErrorMessage = null;
        boolean successed = false;
        // Accepted: in overseas mode the next step is resumed here, while in domestic mode
        // sendWifiInfo has already posted the next step 3 s after sending.
        if (type == 0) {
            LogManager.infoTagged("xxxx", "analysisConfig2:" + ByteUtils.bytesToHex(bodyDecode));
            if (SdkContext.getInstance().isOverseasMode()) {
                resumeStep();
            }
            return;
        } else if (type == 1) {
            msErrorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4154, "params error");
        } else if (type == 2) {
            msErrorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4154, " authenticate failed");
        } else if (type == -32) {
            writeCountryInfo();
            return;
        } else {
            msErrorMessage = new MSErrorMessage(CodeGroup4050s.CODE_4154, "device unkown error");
        }
        LogManager.infoTagged("xxxx", "analysisConfig3:" + ByteUtils.bytesToHex(bodyDecode));
        handleError(msErrorMessage, successed, false);
    }

    /**
     * Decodes the reply to the country-info write (command 103): 0 posts StartConfigRunnable on
     * the handler, and 1, 2, 3 and -1 map to codes 4123, 4124, 4125 and 4146. Any other value maps
     * to 4130 with the value in the message.
     */
    private void handleCountryCodeResponse(byte[] bodyDecode) {
        LogManager.infoTagged("xxxx", "analysisCountryCode:" + ByteUtils.bytesToHex(bodyDecode));
        if (bodyDecode.length == 0) {
            LogManager.errorTagged("xxxx", "analysisCountryCode bodyDecode is empty");
            return;
        }
        final byte type = bodyDecode[0];
        if (type == 0) {
            LogManager.infoTagged("xxxx", "analysisCountryCode2:" + ByteUtils.bytesToHex(bodyDecode));
            handler.post(new StartConfigRunnable(this));
            return;
        }

        boolean successed = false;
        MSErrorMessage error;
        if (type == 1) {
            error = new MSErrorMessage(CodeGroup4050s.CODE_4123, "writeCountryInfo failed countryCode wrong", null);
        } else if (type == 2) {
            error = new MSErrorMessage(CodeGroup4050s.CODE_4124, " writeCountryInfo failed timezone wrong", null);
        } else if (type == 3) {
            error = new MSErrorMessage(CodeGroup4050s.CODE_4125, " writeCountryInfo failed channelList wrong", null);
        } else if (type == -1) {
            error = new MSErrorMessage(CodeGroup4050s.CODE_4146, " writeCountryInfo failed receive data error", null);
        } else {
            error = new MSErrorMessage(CodeGroup4050s.CODE_4130, "writeCountryInfo failed get unknow error：" + type, null);
        }
        LogManager.infoTagged("xxxx", "analysisCountryCode3:" + ByteUtils.bytesToHex(bodyDecode));
        handleError(error, successed, false);
    }

    /**
     * BLE_GET_SN request: command 99 with a 19-byte all-zero body. The reply arrives as command 99
     * and is decoded as device state.
     */
    private void initCallbacks() {
        byte[] requestData = new byte[19];
        this.sendData((byte) 99, requestData);
    }

    /**
     * Builds and sends the credentials packet (command 104). It fills in missing BSSID and
     * password values first and derives a random code that later lets the WAN finder recognize
     * this device.
     */
    private void sendWifiInfo() {
        LogManager.infoTagged("xxxx", "writeWifiInfo ssid:" + bleParams.getRouterSSID()
                + " bssid:" + bleParams.getRouterBSSID() + " channel:" + bleParams.getFrequency());
        // Without a router BSSID, the MAC from the BLE scan info is used both for the packet and
        // as random-code input.
        if (TextUtils.isEmpty(bleParams.getRouterBSSID())) {
            bleParams.setRouterBSSID(bleParams.getMsBleScanInfo().getMac());
        }

        bleParams.setRandomCodeArray(RandomCodeGenerator.getInstance().generateRandomArray(
                bleParams.getRouterBSSID(), bleParams.getRouterPassword()));

        // The device keeps the same random code string that startDeviceDiscovery gives to the WAN
        // finder.
        if (!TextUtils.isEmpty(bleParams.getRandomCodeStr()) && device != null) {
            device.setRandomCode(bleParams.getRandomCodeStr());
        }

        // A null password is sent as zero bytes (length 0), while a null SSID aborts with 4154 and
        // no retry.
        if (bleParams.getRouterPassword() == null) {
            bleParams.setRouterPassword("");
        }
        if (bleParams.getRouterSSID() == null) {
            handleError(new MSErrorMessage(CodeGroup4050s.CODE_4154, "routerSSID is null"), false, false);
            return;
        }

        // Stays all-zero when no BSSID is known at this point.
        byte[] bssid = new byte[6];
        if (!TextUtils.isEmpty(bleParams.getRouterBSSID())) {
            bssid = ByteUtils.hexToBytes(bleParams.getRouterBSSID());
        }
        LogManager.infoTagged("xxxx", "bssidArray = " + ByteUtils.bytesToHex(bssid));

        try {


            byte[] ssidBytes = bleParams.getRouterSSID().getBytes("utf-8");
            byte[] passwordBytes = bleParams.getRouterPassword().getBytes("utf-8");

            //mac+3+ssid+passwd+16+channel
            int dataLen = ssidBytes.length + 6 + passwordBytes.length + 3 + 16 + 1;

            byte[] content = new byte[dataLen];

            System.arraycopy(bssid, 0, content, 0, 6);
            // Byte 6 is always 1, and bytes 7 and 8 hold the SSID and password lengths, keeping
            // only the low 8 bits of each.
            content[6] = 1;
            content[7] = (byte) (ssidBytes.length);
            content[8] = (byte) (passwordBytes.length);

            System.arraycopy(ssidBytes, 0, content, 6 + 1 + 2, ssidBytes.length);
            System.arraycopy(passwordBytes, 0, content, 6 + 1 + 2 + ssidBytes.length,
                    passwordBytes.length);
            // Copies exactly 16 bytes, so the random code array must have at least 16 entries.
            System.arraycopy(bytesFromInts(bleParams.getRandomCodeArray()), 0, content,
                    6 + 1 + 2 + ssidBytes.length + passwordBytes.length, 16);

            // The last byte holds the channel number derived from the router frequency.
            content[dataLen - 1] = (byte) WifiUtils.frequencyToChannel(bleParams.getFrequency());

            this.sendData((byte) 104, content);
            // In domestic mode no acceptance reply is awaited: configSent is set at once and the
            // next step starts after 3 s. In overseas mode the 104 reply with type 0 resumes the
            // flow.
            if (!SdkContext.getInstance().isOverseasMode()) {
                this.configSent = true;
                LogManager.info("call doNext delay 3s");
                this.handler.postDelayed(new StartStepRunnable(this), 3000L);
            }
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            this.handleError(new MSErrorMessage(CodeGroup4050s.CODE_4154, "writeWifiInfo failed"), false, true);
        }
    }

    /**
     * FIND_DEVICE_IN_WAN: starts a WanDeviceFinder on the task executor, which must see the same
     * SN and a valid random code. It also arms the 13 s watchdog.
     */
    private void startDeviceDiscovery() {
        LogManager.infoTagged("xxxx", "发现");
        this.discoverTask = new WanDeviceFinder();
        this.discoverTask.setForceValidRandomCode(true);
        // For example, with elapsedTime 13000 the finder gets 77000 ms.
        this.discoverTask.setTimeout(90000 - this.elapsedTime);
        this.discoverTask.setRandomCode(bleParams.getRandomCodeStr());
        this.discoverTask.setDeviceSn(this.device.getDeviceSN());
        this.discoverTask.setContext(this.appContext);
        // Matches only results whose SN equals this device's SN, ignoring case; device and its SN
        // must be set by BLE_GET_SN before this step.
        this.discoverTask.setDeviceFilter((sn) -> {
            return this.device.getDeviceSN().equalsIgnoreCase(sn);
        });
        this.discoverTask.setOnlineChangeListener((code, msg) -> {
            if (this.device == null) {
                this.device = new MSDevice();
            }

            // 1321 marks the SN as online and reports progress; any other code replaces resultCode
            // only while the LAN state has not been reported by the device.
            if (code == 1321) {
                this.resultCode = code;
                this.device.setSnOnline(true);
                this.notifyProgress((MSDeviceConfigStep) this.currentStep);
            } else {
                if (!this.device.isLanOnline()) {
                    this.resultCode = code;
                }

            }
        });
        this.discoverTask.setActiveListener(new ActiveCallback(this));
        this.discoverTask.setCallback(new FindDeviceCallback(this));
        ThreadPools.getTaskExecutor().execute(this.discoverTask);
        if (this.findStartTime <= 0L) {
            this.findStartTime = System.currentTimeMillis();
        }

        this.scheduleDiscoveryTimeout();
    }

    /**
     * Posts the watchdog 13000 ms ahead, and only while the connector is active and a handler
     * exists.
     */
    final void scheduleDiscoveryTimeout() {
        if (this.handler != null) {
            boolean scheduleOperation = this.connector.isActive();
            if (scheduleOperation) {
                this.handler.postDelayed(this.findTimeoutTask, 13000L);
            }

        }
    }

    /**
     * Called first in handleError, so a failing task leaves no pending watchdog.
     */
    final void cancelDiscoveryTimeout() {
        if (this.handler != null) {
            this.handler.removeCallbacks(this.findTimeoutTask);
        }

    }

    /**
     * Builds the country-info packet (command 103) after the device asks for it with config reply
     * -32. A code, a non-negative time zone and at least one channel entry are all required.
     */
    private void writeCountryInfo() {
        LogManager.infoTagged("xxxx", "writeCountryInfo countryCode:" + bleParams.getCountryCode()
                + " countryChannelsize:" + bleParams.getCountryChannelCount());
        String countryCode = bleParams.getCountryCode();
        byte timeZone;
        if (bleParams.getTimeZone() == null) {
            // -128 marks an unset time zone, and it fails the timeZone >= 0 check below.
            timeZone = -128;
        } else {
            timeZone = bleParams.getTimeZone().value;
        }

        MSmartCountryChannel[] countryChannelList = bleParams.getCountryChannelList();
        if (countryCode != null && timeZone >= 0 && countryChannelList != null && countryChannelList.length != 0) {
            try {
                int channelCount = countryChannelList.length;
                //1+2+1+1+4*n+4
                int dataLen = 9 + channelCount * 4;
                byte[] data = new byte[dataLen];
                data[0] = 1;
                // Uses the platform default charset, and only the first two bytes are sent; fewer
                // than two bytes fails with 4130.
                byte[] ca = countryCode.getBytes();
                if (ca.length < 2) {
                    handleError(new MSErrorMessage(CodeGroup4050s.CODE_4130,
                            "writeCountryInfo failed,countrycode error!"), false, true);
                    return;
                }

                data[1] = ca[0];
                data[2] = ca[1];
                data[3] = timeZone;
                data[4] = (byte) channelCount;

                for (int i = 0; i < channelCount; ++i) {
                    int ss = 5 + 4 * i;
                    data[ss] = countryChannelList[i].first_channel;
                    data[ss + 1] = countryChannelList[i].num_of_channel;
                    data[ss + 2] = countryChannelList[i].max_tx_power;
                    data[ss + 3] = (byte) (countryChannelList[i].isDFS ? 1 : 0);
                }

                // The last 4 bytes carry the region id as produced by ByteUtils.toBytes.
                System.arraycopy(ByteUtils.toBytes(bleParams.getRegionId()), 0, data, dataLen - 4, 4);
                this.sendData((byte) 103, data);
                this.configSent = true;
            } catch (Exception ex) {
                ex.printStackTrace();
                this.handleError(new MSErrorMessage(CodeGroup4050s.CODE_4130, "writeCountryInfo failed", null), false, true);
            }
        } else {
            String error = "writeCountryInfo failed ";
            if (countryCode == null) {
                error = error + "countryCode unset";
            }

            error = error + " ";
            if (timeZone < 0) {
                error = error + "timeZone unset";
            }

            error = error + " ";
            if (countryChannelList == null || countryChannelList.length == 0) {
                error = error + "countryChannelList empty";
            }

            this.handleError(new MSErrorMessage(CodeGroup4050s.CODE_4130, error), false, true);
        }
    }

    @Override
    public final void start2() {
        if (this.currentStep != null && MSConfigStepName.BLE_GET_SN.equals(this.currentStep.getStepName())) {
            this.connector = ConfigState.STATE_RUNNING;
            this.resumeStep();
        }
    }

    @Override
    public final void onDataReceived(int commandId, byte[] data) {
        if (data == null) {
            LogManager.errorTagged("xxxx", "analysisReadBuffer bodyDecode == null");
        } else if (data.length == 0) {
            LogManager.errorTagged("xxxx", "analysisReadBuffer bodyDecode is empty");
        } else {
            switch (commandId) {
                // 99 has no body of its own and falls through to 13, so the BLE_GET_SN reply is
                // decoded as device state.
                case 99:

                case 13:
                    LogManager.infoTagged("xxxx", "analysisDeviceState:" + ByteUtils.bytesToHex(data));
                    byte type = data[0];
                    String logMsg;
                    if (type == 0) {
                        // Same layout as in handleDeviceState: SN at 1..32, version length at 39,
                        // version from 40.
                        if (data.length < 40 || data.length < 40 + (data[39] & 0xFF)) {
                            LogManager.errorTagged("xxxx", "analysisDeviceState invalid length:" + data.length);
                            return;
                        }
                        byte[] snBytes = new byte[32];
                        System.arraycopy(data, 1, snBytes, 0, 32);
                        String sn = bytesToString(snBytes);
                        device.setDeviceSN(sn);
                        byte[] protocolVersionBy = new byte[data[39] & 0xFF];
                        System.arraycopy(data, 40, protocolVersionBy, 0, protocolVersionBy.length);
                        String protocolVersion = ByteUtils.bytesToHex(protocolVersionBy);
                        device.setProtocolVersion(protocolVersion);


                        if (bleParams.isNeedCheckRouterFastTransition() && this.device
                                .getProtocolVersion() != null) {
                            protocolVersion = this.device.getProtocolVersion();
                            if (protocolVersion.length() >= 12
                                    && "059006,059010,058701,058703,058705,059007,059016,059023"
                                    .contains(protocolVersion.substring(0, 6))) {
                                int ver = Integer.parseInt(protocolVersion.substring(8, 12));
                                if (ver < 2213 && bleParams.getRouterSecurityParams() != null &&
                                        bleParams.getRouterSecurityParams().contains("FT")) {
                                    if (this.connector != ConfigState.STATE_WAITING && this.connector != ConfigState.STATE_ERROR) {
                                        this.cancelTimeout();
                                        this.handleError(new MSErrorMessage(CodeGroup4050s.CODE_4168,
                                                        "MSDevice not support Fast Transition",
                                                        this.device.getProtocolVersion()),
                                                true, false);
                                    }
                                    return;
                                }
                            }
                        }

                        proceedToStep(MSConfigStepName.BLE_GET_SN);
                        logMsg = "analysisDeviceState:查询sn" + ByteUtils.bytesToHex(data);
                    } else {
                        // Type values other than 0 and 1 leave the switch without any action.
                        if (type != 1) {
                            break;
                        }
                        //设备主动上报的配网状态
                        LogManager.infoTagged("xxxx", "analysisDeviceState:主动上报" + ByteUtils.bytesToHex(data));
                        if (data.length < 3) {
                            LogManager.errorTagged("xxxx", "analysisDeviceState invalid length:" + data.length);
                            return;
                        }
                        byte configState = data[1];
                        final byte error = data[2];
                        if (error == 0) {
                            // Status pushes with no error count only in an active task during the
                            // WAN search step.
                            if (!this.connector.isActive()) {
                                return;
                            }

                            BleConfigStep currentTask = this.currentStep;
                            if (currentTask.getStepName() != MSConfigStepName.FIND_DEVICE_IN_WAN) {
                                break;
                            }

                            //处于连接路由阶段
                            LogManager.infoTagged("xxxx", "configState=" + configState);
                            if (configState == 0) {
                                logMsg = "configState=未有配网信息";
                                LogManager.infoTagged("xxxx", logMsg);
                                break;
                            }

                            if (configState == 1) {
                                logMsg = "configState=连接路由中";
                                LogManager.infoTagged("xxxx", logMsg);
                                break;
                            }

                            if (configState == 2) {
                                logMsg = "configState=DNS解析";
                                LogManager.infoTagged("xxxx", logMsg);
                                break;
                            }

                            // LAN login reached: a LAN result is recorded only if the SN is not
                            // already online, and progress is reported with the current step.
                            if (configState == 3) {
                                LogManager.infoTagged("xxxx", "configState=登录服务器中");
                                if (device == null) {
                                    device = new MSDevice();
                                }

                                if (!device.isSnOnline()) {
                                    resultCode = CodeGroup4050s.CODE_LAN_ONLINE;
                                }

                                device.setLanOnline(true);
                                notifyProgress((MSDeviceConfigStep) currentTask);
                                break;
                            }

                            // Only state 4 reaches the shared log line below; unknown states are
                            // dropped.
                            if (configState != 4) {
                                break;
                            }

                            logMsg = "configState=登录服务成功了";
                        } else {
                            MSErrorMessage error2;
                            boolean successed = false;
                            if (error == 1) {
                                /**
                                 * 无法找到Wi-Fi热点
                                 */
                                error2 = new MSErrorMessage(
                                        CodeGroup4050s.CODE_4056,
                                        "1、请选择2.4GHz WIFI;\n" +
                                                "2、请将设备靠近路由器;",
                                        "设备找不到WIFI热点");
                            } else if (error == 2) {
                                /**
                                 * WIFI热点设备连接不上
                                 */
                                error2 = new MSErrorMessage(
                                        CodeGroup4050s.CODE_4057,
                                        "1、请确认WIFI密码输入正确;\n" +
                                                "2、请将设备靠近路由器;",
                                        "连接路由失败");
                            } else if (error == 3) {
                                error2 = new MSErrorMessage(CodeGroup4050s.CODE_4058, "DNS解析失败");
                            } else if (error == 4) {
                                /**
                                 * 设备连接不上服务器
                                 */
                                error2 = new MSErrorMessage(CodeGroup4050s.CODE_4059, "与服务器建立连接超时");
                            } else if (error == 5) {
                                /**
                                 * 设备无心跳
                                 */
                                error2 = new MSErrorMessage(CodeGroup4050s.CODE_4060, "心跳包超时");
                            } else if (error == 6) {
                                error2 = new MSErrorMessage(CodeGroup4050s.CODE_4061, "SST错误");
                            } else if (error == 7) {
                                error2 = new MSErrorMessage(CodeGroup4050s.CODE_4062, "模块主动重启");
                            } else if (error == 8) {
                                error2 = new MSErrorMessage(CodeGroup4050s.CODE_4063, "模块被动重启");
                            } else if (error == 9) {
                                error2 = new MSErrorMessage(CodeGroup4050s.CODE_4064, "SDK验证失败");
                            } else if (error == 10) {
                                error2 = new MSErrorMessage(CodeGroup4050s.CODE_4065, "服务器已被关闭");
                            } else if (error == 11) {
                                error2 = new MSErrorMessage(CodeGroup4050s.CODE_4066, "发送数据失败");
                            } else {
                                error2 = new MSErrorMessage(CodeGroup4050s.CODE_4082, "device unkown error");
                            }


                            // Module error path: it records the error detail and extra info, then
                            // fails without retry.
                            Map<String, Object> extraInfo = this.device.getMap();
                            extraInfo.put("wifiinfo", WifiUtils.getWifiInfoJson());
                            ErrorDetail errorDetail = new ErrorDetail();
                            errorDetail.setSource(ErrorSource.MODULE);
                            errorDetail.setCode(error);
                            errorDetail.setMessage("module report error");
                            String sn = TextUtils.isEmpty(this.device.getDeviceSN())
                                    ? "00000000000000000000000000000001" : this.device.getDeviceSN();
                            this.notifyLastError(sn, Param.currentTimestamp(), errorDetail, extraInfo);
                            LogManager.debugTagged("xxxx", "存储错误日志");
                            this.handleError(error2, successed, false);
                            return;
                        }
                    }
                    // Reached by type 0 after the step advance and by state 4; both assign logMsg.
                    LogManager.infoTagged("xxxx", logMsg);
                    break;
                case 103:
                    LogManager.infoTagged("xxxx", "analysisCountryCode:" + ByteUtils.bytesToHex(data));
                    type = data[0];
                    MSErrorMessage error = null;
                    if (type == 0) {
                        LogManager.infoTagged("xxxx", "analysisCountryCode2:" + ByteUtils.bytesToHex(data));
                        // Country info accepted, so the flow continues through StartConfigRunnable
                        // on the handler thread.
                        this.handler.post(new StartConfigRunnable(this));
                        return;
                    } else {
                        boolean successed = false;
                        if (type == 1) {
                            error = new MSErrorMessage(CodeGroup4050s.CODE_4123, "writeCountryInfo failed countryCode wrong", null);
                        } else if (type == 2) {
                            error = new MSErrorMessage(CodeGroup4050s.CODE_4124, " writeCountryInfo failed timezone wrong", null);
                        } else if (type == 3) {
                            error = new MSErrorMessage(CodeGroup4050s.CODE_4125, " writeCountryInfo failed channelList wrong", null);
                        } else if (type == -1) {
                            error = new MSErrorMessage(CodeGroup4050s.CODE_4146, " writeCountryInfo failed receive data error", null);
                        } else {
                            error = new MSErrorMessage(CodeGroup4050s.CODE_4130, "writeCountryInfo failed get unknow error：" + type, null);
                        }
                        LogManager.infoTagged("xxxx", "analysisCountryCode3:" + ByteUtils.bytesToHex(data));
                        this.handleError(error, successed, false);
                        return;
                    }
                // Credentials reply: 0 continues in overseas mode only, -32 triggers the country
                // write, and other values fail with 4154.
                case 104:
                    LogManager.infoTagged("xxxx", "analysisConfig:" + ByteUtils.bytesToHex(data));
                    type = data[0];
                    error = null;
                    boolean successed = false;
                    if (type == 0) {
                        LogManager.infoTagged("xxxx", "analysisConfig2:" + ByteUtils.bytesToHex(data));
                        if (SdkContext.getInstance().isOverseasMode()) {
                            this.resumeStep();
                        }

                        return;
                    }

                    if (type == 1) {
                        error = new MSErrorMessage(CodeGroup4050s.CODE_4154, "params error");
                    } else if (type == 2) {
                        error = new MSErrorMessage(CodeGroup4050s.CODE_4154, " authenticate failed");
                    } else if (type == -32) {
                        this.writeCountryInfo();
                        return;
                    } else {
                        error = new MSErrorMessage(CodeGroup4050s.CODE_4154, "device unkown error");
                    }

                    LogManager.infoTagged("xxxx", "analysisConfig3:" + ByteUtils.bytesToHex(data));
                    this.handleError(error, successed, false);
            }
        }
    }

    @Override
    public final void onStepStart(BleConfigStep step) {
        this.cancelTimeout();
        switch (step.getStepName()) {
            case BLE_CONNECT:
                this.scheduleTimeout(60000, step);
                connectDevice();
                break;

            case BLE_GET_SN:
                this.scheduleTimeout(60000, step);
                this.initCallbacks();
                break;

            case BLE_SEND_WIFI_INFO:
                this.scheduleTimeout(60000, step);
                this.sendWifiInfo();
                break;

            case FIND_DEVICE_IN_WAN:
                this.startDeviceDiscovery();
                break;

            default:
                break;
        }
    }

    @Override
    protected synchronized final void handleError(MSErrorMessage errorInfo, boolean needNotify, boolean needRetry) {
        this.cancelDiscoveryTimeout();
        if (this.connector.isActive() && !this.configSent && needRetry && this.retryCount < 3) {
            LogManager.info("Device ble config step " + this.currentStep.getStepName() + "failed: " +
                    " to retry");
            // Drops the BLE link and rewinds to BLE_CONNECT, so the SN read and the packet writes
            // are repeated on a new connection.
            this.disconnectDevice();
            this.currentStep = this.connectStep;
            this.postStep(1, this.currentStep);
            ++this.retryCount;
        } else {
            // Once configuration has been sent, timeouts 4050 and 4084 are swallowed, so the WAN
            // search can keep waiting for the device.
            if (this.configSent && (errorInfo.getErrorCode() == CodeGroup4050s.CODE_4050 || errorInfo.getErrorCode() == CodeGroup4050s.CODE_4084)) {
                return;
            }

            super.handleError(errorInfo, needNotify, needRetry);
        }

    }

    @Override
    public final void onStepTimeout(BleConfigStep step) {
        // Retry is allowed only before configSent. For example, a BLE_SEND_WIFI_INFO timeout after
        // a domestic send passes needRetry false with 4084, and handleError then returns without
        // failing the task.
        this.handleError(new MSErrorMessage(CodeGroup4050s.CODE_4084, step.getStepName().name() + " timeout"), false, !this.configSent);
    }

    @Override
    protected final void clearProgressCallback() {
        super.clearProgressCallback();
        if (this.discoverTask != null) {
            this.discoverTask.cancel();
            this.discoverTask = null;
        }

    }

    @Override
    public final void onDeviceReady() {
        resumeStep();
    }

    @Override
    public final BleConfigStep[] createSteps() {
        BleConfigStep[] configSteps = new BleConfigStep[4];
        configSteps[0] = this.connectStep = new BleConfigStep(MSConfigStepName.BLE_CONNECT, 0);
        configSteps[1] = new BleConfigStep(MSConfigStepName.BLE_GET_SN, 0);
        configSteps[2] = new BleConfigStep(MSConfigStepName.BLE_SEND_WIFI_INFO, 0);
        configSteps[3] = new BleConfigStep(MSConfigStepName.FIND_DEVICE_IN_WAN, 0);
        return configSteps;
    }
}
