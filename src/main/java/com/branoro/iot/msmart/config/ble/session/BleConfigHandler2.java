/*
 * Runs a Bluetooth LE Wi-Fi provisioning session as six ordered steps: connect, optional
 * expanded-info and combination queries, a serial/version query, writing router credentials, then
 * a WAN search for the device coming online. onStepStart starts each step by arming a step timeout
 * and sending a command frame (0x63, 0x40 or 0x69). onDataReceived routes each reply by its
 * command code to a handler, which either calls resumeStep to advance or calls handleError. The
 * flags writeSent, preConnected and routerFailed record whether credentials went out, whether that
 * write was a pre-connect one, and whether a password failure was already reported; start2 reads
 * them when the caller resumes the session. handleError can rewind to the connect step up to three
 * times, and the WAN search is guarded by a 13-second watchdog posted on handler3.
 */
package com.branoro.iot.msmart.config.ble.session;

import android.os.Message;
import android.text.TextUtils;

import com.branoro.iot.msmart.BleDeviceManager;
import com.branoro.iot.msmart.SdkContext;
import com.branoro.iot.msmart.common.ThreadPools;
import com.branoro.iot.msmart.common.form.FormRequest;
import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.common.utils.ProtocolCode;
import com.branoro.iot.msmart.common.utils.WifiUtils;
import com.branoro.iot.msmart.config.ConfigState;
import com.branoro.iot.msmart.config.MSConfigStepName;
import com.branoro.iot.msmart.config.MSDeviceConfigParams;
import com.branoro.iot.msmart.config.MSDeviceConfigStep;
import com.branoro.iot.msmart.config.RandomCodeGenerator;
import com.branoro.iot.msmart.config.ble.params.BleConfigStep;
import com.branoro.iot.msmart.config.ble.params.BleSecondConfigType;
import com.branoro.iot.msmart.config.ble.security.RouterSecurityMapper;
import com.branoro.iot.msmart.config.scan.WanDeviceFinder;
import com.branoro.iot.msmart.entity.CombinationInfo;
import com.branoro.iot.msmart.entity.ErrorDetail;
import com.branoro.iot.msmart.entity.ErrorSource;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.entity.RandomType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BleConfigHandler2 extends BaseBleConfigTask {


    private List<CombinationInfo> combinationDevices;

    /**
     * Step 0 of createSteps; handleError sets currentStep back to it when it retries from a fresh
     * BLE connection.
     */
    private BleConfigStep connectStep;
    /**
     * Set only after a 0x69 credentials frame is sent in PRE_CONNECT mode. start2 uses it to
     * decide whether to rewrite the credentials, and reportError turns retries off while it is
     * set. handleError, clearProgressCallback and onConfigComplete clear it.
     */
    private boolean preConnected;
    /**
     * Set the first time the device reports state error code 2, so repeated reports of that
     * failure raise only one 4094 error. start2 clears it when the session resumes from waiting.
     */
    private boolean routerFailed;
    /**
     * True once a credentials frame has been sent. onStepStart then replaces most steps with an
     * auth-check query, and handleError drops 4050 and 4084 errors unless pre-connected. It is
     * reset to false whenever the flow rewinds to wifiStep, so the frame is built and sent again.
     */
    private boolean writeSent;

    /**
     * Step 4 (BLE_SEND_WIFI_INFO). The flow rewinds here when the device reports no stored
     * network, after a router failure, and when a pre-connect session switches mode.
     */
    private BleConfigStep wifiStep;
    /**
     * Incremented each time handleError retries from the connect step. Retries happen only while
     * it is below 3, so the counter allows at most three of them.
     */
    private int retryCount;
    /**
     * Starts at 4054. The WAN search online listener overwrites it, and so does the DNS-stage
     * state report when the serial is not yet online.
     */
    int lastErrorCode = ProtocolCode.CodeGroup4050s.CODE_4054;
    /**
     * Refreshed with the wall-clock time whenever the WAN search reports activity through its
     * active listener.
     */
    long lastCallbackTime = 0L;
    /**
     * Set only by the first WAN search start, because later starts see a positive value and keep
     * it.
     */
    long startTime = 0L;
    WanDeviceFinder searchTask;
    /**
     * Subtracted from the 90000 ms WAN search timeout; an offset of 20000 gives the finder 70000
     * ms.
     */
    int timeoutOffset = 0;

    /**
     * Filled from the expanded-info reply. While it stays 0, the GET_DEVICE_COMBINATION_INFO step
     * skips its query and advances at once.
     */
    private int combinationCount = 0;
    
    /**
     * Posted by scheduleWatchdog and removed by cancelWatchdog. It is built once per handler and
     * receives this instance.
     */
    private final Runnable timeoutTask = new BleTaskWatchdog(this);


    // Looks up a type-length-value entry by its two-byte key
    private static byte[] extractPayload(byte[] data, byte[] header) {
        // Each entry is key byte 0, key byte 1, a length byte and then that many value bytes, so
        // at least three bytes must remain to read a header. For data {01,02,02,AA,BB} and header
        // {01,02} the result is {AA,BB}. An entry that does not match moves i forward by length +
        // 3.
        for (int i = 0; i + 3 <= data.length; ) {
            int length = data[i + 2];

            // The length byte is signed, so a value of 0x80 or more reads as negative. That, or a
            // value running past the end, stops the scan with null instead of throwing.
            if (length < 0 || i + 3 + length > data.length) {
                return null;
            }

            if (data[i] == header[0] && data[i + 1] == header[1]) {
                byte[] result = new byte[length];

                System.arraycopy(data, i + 3, result, 0, length);

                return result;
            }
            i += (length + 3);
        }
        // Also reached when fewer than three bytes remain after the last entry.
        return null;
    }


    /**
     * Keeps only the low 8 bits of each int; for example 0x1A5 becomes 0xA5. writeWifiInfo copies
     * 16 bytes out of the result, so the input array must hold at least 16 values.
     */
    private static byte[] toByteArray(int[] data) {
        byte[] result = new byte[data.length];

        for (int i = 0; i < data.length; i++) {
            result[i] = (byte) data[i];
        }

        LogManager.debugTagged("xxxx", ByteUtils.toHexString(result));

        return result;
    }

    /**
     * Handles replies to command 0x63 and reports arriving as 0x0D. Byte 0 picks the layout: 0 is
     * the serial/version answer, 1 is a status or error report, and 3 is expanded info; any other
     * type is ignored. onDataReceived has already rejected empty payloads, so reading data[0] is
     * safe.
     */
    private void handleDeviceState(byte command, byte[] data) {
        LogManager.infoTagged(tag, "analysisDeviceState:" + ByteUtils.bytesToHex(data) + " mState:" + connector);

        byte type = data[0];

        if (type == 0) {
            // Type 0 layout: byte 0 is the type, bytes 1 to 32 hold the serial, byte 39 holds the
            // version length and the version starts at byte 40. Bytes 33 to 38 are skipped, so 40
            // bytes is the minimum.
            if (data.length < 40) {
                LogManager.errorTagged(tag, "analysisDeviceState: invalid length " + data.length);
                return;
            }
            byte[] snBytes = new byte[32];
            System.arraycopy(data, 1, snBytes, 0, 32);
            String deviceSN = bytesToString(snBytes);

            device.setDeviceSN(deviceSN);
            // The byte is signed, so a length of 0x80 or more is negative and is rejected by the
            // check below.
            byte versionLength = data[39];
            if (versionLength < 0 || data.length < 40 + versionLength) {
                LogManager.errorTagged(tag, "analysisDeviceState: invalid version length " + versionLength);
                return;
            }
            byte[] versionBytes = new byte[versionLength];
            System.arraycopy(data, 40, versionBytes, 0, versionLength);
            String protocolVersion = ByteUtils.bytesToHex(versionBytes);

            device.setProtocolVersion(protocolVersion);

            // The subtype needs bytes 41+v and 42+v, where v is the version length, so the payload
            // must have at least v + 43 bytes. Byte 40+v is skipped.
            if (data.length >= versionLength + 39 + 4) {

                byte[] subtypeBytes = new byte[2];
                System.arraycopy(data, 39 + versionLength + 1 + 1, subtypeBytes, 0, 2);
                // Little-endian 16-bit value: bytes 0x34, 0x12 give 0x12 << 8 = 0x1200 masked to
                // 0x1200, OR 0x34 = 0x1234, stored as "4660". The masks stop sign extension of
                // negative bytes.
                String subtype = String.valueOf((subtypeBytes[0] & 0xff | subtypeBytes[1] << 8 & 0xff00));

                device.setDeviceSubtype(subtype);

            }
            // When the caller asks for a fast-transition check, an older protocol version combined
            // with matching router security settings ends the session with 4182 instead of
            // advancing. The version age is the decimal number in characters 8 to 11 being below
            // 2213.
            if (bleParams.isNeedCheckRouterFastTransition() && device.getProtocolVersion() != null) {
                String deviceProtocolVersion = device.getProtocolVersion();
                if (deviceProtocolVersion.length() >= 12 && "".contains(deviceProtocolVersion.substring(0, 6)) && Integer.parseInt(deviceProtocolVersion.substring(8, 12)) < 2213) {
                    if (bleParams.getRouterSecurityParams() != null && bleParams.getRouterSecurityParams().contains("")) {
                        // In the waiting or error state nothing is reported, so an error is not
                        // raised twice.
                        if (connector == ConfigState.STATE_WAITING || connector == ConfigState.STATE_ERROR)
                            return;
                        cancelTimeout();
                        MSErrorMessage error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4182, "MSDevice not support Fast Transition", device.getProtocolVersion());
                        handleError(error, true, false);
                        return;
                    }

                }
            }
            // A normal type 0 answer ends the serial query by naming BLE_GET_SN to proceedToStep.
            proceedToStep(MSConfigStepName.BLE_GET_SN);
            LogManager.infoTagged(tag, "analysisDeviceState:" + "查询sn" + ByteUtils.bytesToHex(data));
            return;

        } else if (type == 1) {
            LogManager.infoTagged(tag, "analysisDeviceState:" + "主动上报" + ByteUtils.bytesToHex(data));

            // Type 1 layout: byte 1 is the provisioning state and byte 2 is the error code.
            if (data.length < 3) {
                LogManager.errorTagged(tag, "analysisDeviceState: invalid length " + data.length);
                return;
            }

            byte result = data[1];
            byte errorCode = data[2];

            // Error code 0 is a progress report, and it is acted on only while the session is
            // running.
            if (errorCode == 0) {
                if (connector == ConfigState.STATE_RUNNING) {
                    LogManager.infoTagged(tag, "configState=" + result);

                    if (result == 0) {
                        LogManager.infoTagged(tag, "configState=未有配网信息");

                        // Only a report that arrived as 0x63 (99) rewinds. It cancels the search,
                        // returns to wifiStep and clears writeSent, so onStepStart writes the
                        // credentials instead of sending another auth check. A 0x0D report in this
                        // state is only logged.
                        if (command == 99) {


                            LogManager.infoTagged(tag, "");

                            if (searchTask != null) {
                                searchTask.cancel();
                            }
                            currentStep = wifiStep;
                            writeSent = false;
                            connector = ConfigState.STATE_RUNNING;
                            postStep(1, currentStep);
                        }

                    } else if (result == 1) {
                        LogManager.infoTagged(tag, "");

                    } else if (result == 2) {
                        LogManager.infoTagged(tag, "configState=DNS解析中");

                        // State 2 means the device joined the local network. lastErrorCode changes
                        // to the LAN-online code unless the serial was already seen online by the
                        // WAN search.
                        if (device == null) {
                            device = new MSDevice();
                        }

                        if (!device.isSnOnline()) {
                            lastErrorCode = ProtocolCode.CodeGroup4050s.CODE_LAN_ONLINE;
                        }

                        device.setLanOnline(true);

                        // notifyProgress does nothing while the WAN search is still searching, so
                        // this update may be dropped.
                        notifyProgress((MSDeviceConfigStep) currentStep);

                    } else if (result == 3) {
                        LogManager.infoTagged(tag, "configState=登录服务器中");

                    } else if (result == 4) {

                        LogManager.infoTagged(tag, "");

                        SdkContext.getInstance();
                        // Outside inland/OEM mode, state 4 completes the session here with the
                        // BLE-channel random type. In those modes completion is left to the WAN
                        // search.
                        if (!SdkContext.isInlandOrOemMode()) {
                            device.setRandomType(RandomType.MSFindDeviceBleChannelRandom);
                            onConfigComplete();
                        }

                    }

                }

                return;
            } else {
                // Codes 1 to 25 and 32 map to fixed error codes. Codes 33 and 34 only record a
                // final error, and any other value, including 26 to 31, becomes 4082 with the raw
                // code as sub-code.
                MSErrorMessage error = null;

                if (errorCode == 1) {
                    error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4056, "", "设备找不到WIFI热点");
                } else if (errorCode == 2) {
                    // The first code 2 rewinds to wifiStep, clears writeSent and reports 4094 with
                    // restart set. Later code 2 reports are dropped until start2 clears
                    // routerFailed.
                    if (!routerFailed) {
                        error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4094, "", "");
                        if (searchTask != null) {
                            searchTask.cancel();
                        }
                        currentStep = wifiStep;
                        writeSent = false;
                        routerFailed = true;

                        cancelTimeout();

                        handleError(error, true, false);
                    }
                    return;

                } else if (errorCode == 3) {
                    error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4058, "");

                } else if (errorCode == 4) {
                    error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4059, "");

                } else if (errorCode == 5) {
                    error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4060, "");

                } else if (errorCode == 6) {
                    error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4061, "");

                } else if (errorCode == 7) {
                    error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4062, "模块主动重启");

                } else if (errorCode == 8) {
                    error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4063, "模块被动重启");

                } else if (errorCode == 9) {
                    error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4064, "");

                } else if (errorCode == 10) {
                    error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4065, "被服务器主动关闭");

                } else if (errorCode == 11) {
                    error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4066, "发送数据失败");

                } else if (errorCode == 12) {
                    error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4098, "");

                } else if (errorCode == 13) {
                    error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4099, "");

                } else if (errorCode == 14) {
                    error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4100, "");

                } else if (errorCode == 15) {
                    error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4101, "");

                } else if (errorCode == 16) {
                    error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4115, "");
                } else if (errorCode == 17) {
                    error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4116, "");
                } else if (errorCode == 18) {
                    error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4117, "");
                } else if (errorCode == 19) {
                    error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4118, "");
                } else if (errorCode == 20) {
                    error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4119, "");
                } else if (errorCode == 21) {
                    error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4120, "");
                } else if (errorCode == 22) {
                    error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4121, "");
                } else if (errorCode == 23) {
                    error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4165, "");
                } else if (errorCode == 24) {
                    error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4166, "");
                } else if (errorCode == 25) {
                    error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4173, "ADS ID error");
                } else if (errorCode == 32) {
                    error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4174, "");
                } else if (errorCode == 33) {
                    // reportFinalError only records the error, so the session is neither failed
                    // nor advanced by this report.
                    reportFinalError(ProtocolCode.CodeGroup4050s.CODE_4175, "");
                    return;
                } else if (errorCode == 34) {
                    reportFinalError(ProtocolCode.CodeGroup4050s.CODE_4176, "");
                    return;
                } else {
                    error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4082, "other error code");
                    error.setSubErrorCode(errorCode);
                }

                // Logs the raw module code together with the mapped error, then fails the session
                // without restart or retry.
                errorReport(errorCode, error);
                return;
            }
        } else if (type == 3){
            LogManager.debug("device expand info:" + ByteUtils.bytesToHex(data));
            // Type 3 needs a positive byte 1; the TLV entries start at byte 2. The entry's value
            // byte 1 gives the number of combined devices, and it is stored only when positive.
            if (data.length > 1 && data[1] > 0){
                byte[] expandinfo = new byte[data.length - 2];
                System.arraycopy(data, 2, expandinfo, 0, data.length - 2);

                byte[] combeinfo = extractPayload(expandinfo, new byte[]{});

                if (combeinfo != null && combeinfo.length > 1 && combeinfo[1] > 0){
                    combinationCount = combeinfo[1];

                    LogManager.debug("combination number is :" + combinationCount);
                }
            }

            // Advances in every type 3 case, even when nothing was parsed, which ends
            // GET_DEVICE_EXPAND_INFO.
            resumeStep();
        }
    }

    /**
     * Builds an ErrorDetail with source MODULELAST, puts the current Wi-Fi info JSON into the map
     * from device.getMap(), and passes both to notifyLastError with an empty timestamp. It does
     * not call handleError.
     */
    private void reportFinalError(int ccWarning, String warning_Device_Not_Available) {
        Map<String, Object> wifi = device.getMap();
        wifi.put("wifiinfo", WifiUtils.getWifiInfoJson());
        ErrorDetail error = new ErrorDetail();
        error.setSource(ErrorSource.MODULELAST);
        error.setCode(ccWarning);
        error.setMessage(warning_Device_Not_Available);
        notifyLastError(device.getDeviceSN(), "", error, wifi);
    }

    /**
     * Same recording as reportFinalError, but with source MODULE, the raw module byte as code and
     * a current timestamp. After that it fails the session through handleError with neither
     * restart nor retry.
     */
    private void errorReport(byte subCode,MSErrorMessage error) {
        Map<String, Object> wifi = device.getMap();
        wifi.put("wifiinfo", WifiUtils.getWifiInfoJson());
        ErrorDetail detail = new ErrorDetail();
        detail.setSource(ErrorSource.MODULE);
        detail.setCode(subCode);
        detail.setMessage("module report error");

        notifyLastError(TextUtils.isEmpty(device.getDeviceSN()) ? "" : device.getDeviceSN(), FormRequest.Param.currentTimestamp(), detail, wifi);

        LogManager.debugTagged(tag, "存储错误日志");

        handleError(error, false, false);
    }

    /**
     * Parses the reply to the 0x40 query. Byte 0 must be 1, byte 5 is the device count, and the
     * entries start at byte 6. Each device has up to two TLVs: key (6,0) carries the serial and
     * key (7,0) carries a two-byte little-endian subtype.
     */
    private void handleCombinationInfo(byte[] data) {
        List<CombinationInfo> combinationInfos = new ArrayList<>();
        List<String> bssidInfos = new ArrayList<>();

        if (data.length > 5 && data[0]== 1){
            byte num = data[5];
            String bssid = null;
            int i = 6;

            for (int j = 0; j < num; j++) {
                CombinationInfo combinationInfo = new CombinationInfo();
                for (int k = 0; k < 2 && i + 3 <= data.length; k++) {
                    byte key1 = data[i];
                    byte key2 = data[i + 1];

                    if ((key1 == 6 && key2 == 0) || (key1 == 7 && key2 == 0)) {
                        byte length = data[i + 2];
                        // A negative or overlong length ends this device's entries; the partly
                        // filled CombinationInfo is still added to the list.
                        if (length < 0 || i + 3 + length > data.length) {
                            break;
                        }
                        byte[] value = new byte[length];
                        System.arraycopy(data, i + 3, value, 0, length);
                        i += (3 + length);
                        if (key1 == 6) {
                            bssid = bytesToString(value);
                            combinationInfo.setSn(bssid);
                        } else if (length >= 2) {
                            String subtype = String.valueOf(value[0] & 0xff | value[1] << 8 & 0xff00);
                            combinationInfo.setSubType(subtype);
                        }
                    }

                }

                bssidInfos.add(bssid);
                combinationInfos.add(combinationInfo);

            }
            LogManager.debugTagged("SLK combiantion devices:", combinationInfos.toString());
            // The extra-device list is replaced only when the header is valid, but resumeStep
            // below always runs, so the combination step never stalls on a bad reply.
            device.setExtraDevices(combinationInfos);

        }

        resumeStep();

    }

    /**
     * Handles the reply to the 0x69 credentials frame. Code 0 means accepted. Code 3 returns with
     * no error and leaves the step timeout running. Unlisted codes become 4053.
     */
    private void handleConfigResult(byte[] data) {
        LogManager.infoTagged(tag, "analysisConfig:" + ByteUtils.bytesToHex(data));

        byte errorCode = data[0];

        if (errorCode == 0) {
            LogManager.infoTagged(tag, "analysisConfig2:" + ByteUtils.bytesToHex(data));

            // After a normal write the flow advances to the next step. After a pre-connect write,
            // or while the WAN search step is current, only the timeout is cancelled and the
            // session waits for start2.
            if (bleParams.getBleSecondConfigType() != BleSecondConfigType.PRE_CONNECT && MSConfigStepName.FIND_DEVICE_IN_WAN != currentStep.getStepName()) {
                LogManager.infoTagged(tag, "");
                resumeStep();

            } else {
                LogManager.infoTagged(tag, "预连接不做处理");
                cancelTimeout();
            }

            return;
        }

        MSErrorMessage error;

        if (errorCode == 1) {
            error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4097, "params error");

        } else if (errorCode == 2) {
            error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4096, " authenticate failed");

        } else if (errorCode == 3) {
            return;

        } else if (errorCode == 5) {
            error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4144, "not support 5g");

        } else if (errorCode == 6) {
            error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4145, "haved bind");

        } else if (errorCode == 17) {
            error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4123, "module report countrycode error");

        } else if (errorCode == 18) {
            error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4124, "module report timezone error");

        }
        else if (errorCode == 19) {
            error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4140, "module report domain error");

        }else if (errorCode == 20) {
            error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4125, "module report channellist error");

        }else if (errorCode == 21) {
            error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4167, "ADS domain length is error");

        }
        else {
            error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4053, "device unkown error");
        }

        LogManager.infoTagged(tag, "analysisConfig3:" + ByteUtils.bytesToHex(data));

        handleError(error, false, false);
    }

    /**
     * Handles the 0x67 reply. On success a BleTaskRunner is posted to handler3. Codes 1 to 3 map
     * to the country, timezone and channel-list errors, and any other code gives 4130 with the
     * value in its message.
     */
    private void handleCountryCodeResult(byte[] data) {
        LogManager.infoTagged("xxxx", "analysisCountryCode:" + ByteUtils.bytesToHex(data));

        byte errorCode = data[0];

        if (errorCode == 0) {
            LogManager.infoTagged("xxxx", "analysisCountryCode2:" + ByteUtils.bytesToHex(data));

            handler3.post(new BleTaskRunner(this));
            return;
        }
        MSErrorMessage error;

        if (errorCode == 1) {
            error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4123, "writeCountryInfo failed countryCode wrong", null);
        } else if (errorCode == 2) {
            error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4124, " writeCountryInfo failed timezone wrong", null);
        } else if (errorCode == 3) {
            error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4125, " writeCountryInfo failed channelList wrong", null);
        } else {
            error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4130, "writeCountryInfo failed get unknow error：" + errorCode, null);
        }

        LogManager.infoTagged("xxxx", "analysisCountryCode3:" + ByteUtils.bytesToHex(data));

        handleError(error, false, false);
    }

    /**
     * Nineteen zero bytes with command 0x63, so type 0 asks for serial and version. The reply is
     * parsed by the type 0 branch of handleDeviceState.
     */
    private void initCallbacks() {
        byte[] data = new byte[19];

        sendData((byte) 0x63, data);
    }

    /**
     * Type 3 on command 0x63; the reply reaches the type 3 branch, which sets combinationCount.
     */
    private void sendExpandInfoQuery(){
        byte[] data = new byte[19];
        data[0] = 3;
        sendData((byte)0x63, data);
    }

    /**
     * The single byte 1 matches the byte 0 == 1 check that handleCombinationInfo applies to the
     * reply.
     */
    private void sendCombinationQuery(){
        byte[] data = new byte[1];
        data[0] = 1;

        sendData((byte)0x40, data);
    }

    /**
     * Builds the 0x69 frame: mode, 6-byte BSSID, security code, SSID length, password length,
     * SSID, password, 16 random bytes, channel, and a 4-byte region id. An optional function block
     * and an optional ADS block follow. With a 4-byte SSID, an 8-byte password and neither
     * feature, the length is 1+6+2+4+8+16+1+4 = 42.
     */
    private void writeWifiInfo() {
        // While waiting, nothing is written, and the timeout is cancelled so the wait cannot
        // expire into an error.
        if (ConfigState.STATE_WAITING == connector) {
            LogManager.infoTagged(tag, "目前正在等待阶段，不写wifi数据，等resumconfig");
            cancelTimeout();
            return;
        }
        MSErrorMessage error = this.validateConfigParams();

        if (error != null) {
            handleError(error, false, false);
            return;
        }

        LogManager.infoTagged(tag, "writeWifiInfo ssid:" + bleParams.getRouterSSID() + " bssid:" + bleParams.getRouterBSSID() + " channel:" + bleParams.getFrequency());

        // An empty BSSID falls back to the scanned BLE MAC. If that is also empty, six zero bytes
        // are sent.
        if (TextUtils.isEmpty(bleParams.getRouterBSSID())) {
            bleParams.setRouterBSSID(bleParams.getMsBleScanInfo().getMac());
        }
        // The random code is regenerated from BSSID and password on every write. startWanSearch
        // later matches the device with the same string.
        bleParams.setRandomCodeArray(RandomCodeGenerator.getInstance().generateRandomArray(bleParams.getRouterBSSID(), bleParams.getRouterPassword()));

        if (!TextUtils.isEmpty(bleParams.getRandomCodeStr()) && device != null) {
            device.setRandomCode(bleParams.getRandomCodeStr());
        }

        if (bleParams.getRouterPassword() == null) {
            bleParams.setRouterPassword("");
        }

        if (bleParams.getRouterSSID() == null) {
            handleError(new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4130, "routerSSID is null"), false, false);
        } else {
            byte[] bssidBytes = new byte[6];

            if (!TextUtils.isEmpty(bleParams.getRouterBSSID())) {
                bssidBytes = ByteUtils.macToBytes(bleParams.getRouterBSSID());
            }

            LogManager.infoTagged(tag, "bssidArray = " + ByteUtils.bytesToHex(bssidBytes));
            try {
                // UTF-8 byte counts, not character counts, fill the one-byte SSID and password
                // length fields.
                byte[] ssidBytes = bleParams.getRouterSSID().getBytes("utf-8");
                byte[] routerPassword = bleParams.getRouterPassword().getBytes("utf-8");
                int bodyLen = 1 + 6 + 2 + ssidBytes.length + routerPassword.length + 16 + 1;//16是随机数长度
                if (bleParams.getMsBleScanInfo().isFunctionSetEnable()) {
                    // Function block size is 1 type + 2 country + 1 timezone + 1 domain length +
                    // domain + 2 port + 1 channel count + 4 per channel. With 3 channels and a
                    // 10-character domain: 12 + 4 + 10 + 4 = 30.
                    bodyLen = bodyLen + ((bleParams.getCountryChannelCount() << 2) + 4) + (bleParams.getModuleServerDomain().length() + 1 + 2 + 1);
                }
                bodyLen = bodyLen + 4;
                // The ADS block is 3 id bytes plus one length byte. When a domain and a
                // non-negative port exist, it also holds the domain bytes and a 2-byte port.
                if (bleParams.getMsBleScanInfo().isRegionEnable() && bleParams.getMsBleScanInfo().isFunctionSetEnable()) {
                    bodyLen = bodyLen + 3;
                    if (TextUtils.isEmpty(bleParams.getAdsDomain()) || bleParams.getAdsPort() < 0) {
                        bodyLen = bodyLen + 1;
                    } else {
                        bodyLen = bodyLen + 1 + bleParams.getAdsDomain().getBytes().length + 2;
                    }
                }
                byte[] data = new byte[bodyLen];
                if (bleParams.getBleSecondConfigType() == BleSecondConfigType.PRE_CONNECT) {
                    data[0] = 0x00;
                } else if (bleParams.getBleSecondConfigType() == BleSecondConfigType.AUTH_CONNECT || (bleParams.getSn() != null && device.getDeviceSN() != null && bleParams.getSn().length() >= 28 && device.getDeviceSN().toLowerCase().startsWith(bleParams.getSn().toLowerCase()))) {
                    data[0] = 0x02;
                } else {
                    data[0] = 0x01;
                }
                System.arraycopy(bssidBytes, 0, data, 1, 6);
                data[7] = (byte) RouterSecurityMapper.getSecurityCode(bleParams.getRouterSecurityParams());
                data[8] = (byte) ssidBytes.length;
                data[9] = (byte) routerPassword.length;
                System.arraycopy(ssidBytes, 0, data, 10, ssidBytes.length);
                int offset = 10 + ssidBytes.length;
                System.arraycopy(routerPassword, 0, data, offset, routerPassword.length);

                offset = offset + routerPassword.length;
                System.arraycopy(toByteArray(bleParams.getRandomCodeArray()), 0, data, offset, 16);

                offset = offset + 16;
                data[offset] = (byte) (WifiUtils.frequencyToChannel(bleParams.getFrequency()));
                offset = offset + 1;
                // The region id is written only when the scan says region is enabled; otherwise
                // four bytes from the value 0 are written.
                System.arraycopy(ByteUtils.intToBytes(bleParams.getMsBleScanInfo().isRegionEnable() ? bleParams.getRegionId() : 0), 0, data, offset, 4);
                offset = offset + 4;
                if (bleParams.getMsBleScanInfo().isFunctionSetEnable()) {
                    data[offset] = bleParams.getFunctionType().value;
                    offset = offset + 1;
                    byte[] countryCodeArray = bleParams.getCountryCode().getBytes();
                    data[offset] = countryCodeArray[0];
                    offset = offset + 1;
                    data[offset] = countryCodeArray[1];
                    offset = offset + 1;
                    data[offset] = bleParams.getTimeZone().value;
                    offset = offset + 1;
                    data[offset] = (byte) bleParams.getModuleServerDomain().length();
                    offset = offset + 1;
                    byte[] moduleServerDomain = bleParams.getModuleServerDomain().getBytes();
                    System.arraycopy(moduleServerDomain, 0, data, offset, moduleServerDomain.length);
                    offset = offset + bleParams.getModuleServerDomain().length();
                    System.arraycopy(ByteUtils.shortToBytes((short) bleParams.getModuleServerPort()), 0, data, offset, 2);
                    offset = offset + 2;
                    data[offset] = (byte) bleParams.getCountryChannelCount();
                    offset = offset + 1;
                    System.arraycopy(bleParams.getCountryChannelListBytes(), 0, data, offset, bleParams.getCountryChannelListBytes().length);
                    offset = offset + bleParams.getCountryChannelListBytes().length;
                }

                if (bleParams.getMsBleScanInfo().isRegionEnable() && bleParams.getMsBleScanInfo().isFunctionSetEnable()) {
                    byte[] array = ByteUtils.intToBytes(bleParams.getAdsId());
                    // The ADS id takes bytes 2, 1 and 0 of the intToBytes result, in that order,
                    // so only three of its four bytes are sent.
                    data[offset] = array[2];
                    offset = offset + 1;
                    data[offset] = array[1];
                    offset = offset + 1;
                    data[offset] = array[0];
                    offset = offset + 1;
                    if (TextUtils.isEmpty(bleParams.getAdsDomain()) || bleParams.getAdsPort() < 0) {
                        data[offset] = 0;
                    } else {
                        byte[] adsBytes = bleParams.getAdsDomain().getBytes();
                        data[offset] = (byte) adsBytes.length;
                        offset = offset + 1;
                        System.arraycopy(adsBytes, 0, data, offset, adsBytes.length);
                        offset = offset + adsBytes.length;
                        System.arraycopy(ByteUtils.shortToBytes((short) bleParams.getAdsPort()), 0, data, offset, 2);
                    }
                }
                sendData((byte) 0x69, data);
                // The flags are set only after sendData returns. An exception before this point
                // leaves writeSent unchanged.
                writeSent = true;

                if (bleParams.getBleSecondConfigType() == BleSecondConfigType.PRE_CONNECT) {
                    preConnected = true;
                } else if (bleParams.getBleSecondConfigType() == BleSecondConfigType.AUTH_CONNECT) {
                    preConnected = false;
                } else {
                    preConnected = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogManager.errorTagged(tag, e.getMessage());
                handleError(new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4084, "writeWifiInfo failed"), false, false);
            }
        }
    }

    /**
     * Returns the first missing-field error, or null when all is well. It also changes bleParams:
     * with the function set disabled, those parameters become null or -1, and with region disabled
     * the region id becomes -1. An ADS id below 0 is rejected only when both features are on.
     */
    private MSErrorMessage validateConfigParams() {
        if (bleParams.getMsBleScanInfo().isFunctionSetEnable()) {
            if (TextUtils.isEmpty(bleParams.getModuleServerDomain())) {
                return new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4140, "serverdomain is null");

            } else if (TextUtils.isEmpty(bleParams.getModuleServerDomain())) {
                return new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4141, "serverport is null");


            } else if (bleParams.getFunctionType() == null) {
                return new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4143, "functiontype is null");

            } else if (TextUtils.isEmpty(bleParams.getCountryCode())) {
                return new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4123, "country code  is null");


            } else if (bleParams.getTimeZone() == null) {
                return new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4124, "timezone is null");

            } else if (bleParams.getCountryChannelList() == null || bleParams.getCountryChannelList().length <= 0) {
                return new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4125, "channelList is null");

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
            if (bleParams.getRegionId() <= 0) {
                return new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4142, "country code  is null");
            }
        } else {
            bleParams.setRegionId(-1);
        }
        if (bleParams.getMsBleScanInfo().isFunctionSetEnable() && bleParams.getMsBleScanInfo().isRegionEnable()) {
            if (bleParams.getAdsId() < 0) {
                return new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4164, "");
            }
        }
        return null;
    }

    private void startWanSearch() {
        LogManager.infoTagged("xxxx", "");

        // The finder filters results to this device's serial, ignoring case, and requires the
        // random code from the last credentials write. It runs on the shared task executor rather
        // than the handler thread.
        searchTask = new WanDeviceFinder();
        searchTask.setForceValidRandomCode(true);
        searchTask.setTimeout(90000 - timeoutOffset).setRandomCode(bleParams.getRandomCodeStr()).setDeviceSn(device.getDeviceSN()).setContext(appContext).setDeviceFilter((deviceSN) -> {
            return device.getDeviceSN().equalsIgnoreCase(deviceSN);
        }).setOnlineChangeListener((code, sn) -> {
            if (this.device == null)
                this.device = new MSDevice();
            // Code 1321 marks the serial online and pushes progress. Other codes overwrite
            // lastErrorCode only while the device has not been seen on the LAN, so a LAN-online
            // state is not hidden by later search codes.
            if (code == 1321) {
                this.lastErrorCode = code;
                this.device.setSnOnline(true);
                this.notifyProgress((MSDeviceConfigStep) this.currentStep);
            } else if (!this.device.isLanOnline()) {
                this.lastErrorCode = code;
            }

        }).setActiveListener((event) -> {
            lastCallbackTime = System.currentTimeMillis();
        }).setCallback(new BleFindDeviceCallback(this));
        ThreadPools.getTaskExecutor().execute(this.searchTask);
        if (this.startTime <= 0L) {
            this.startTime = System.currentTimeMillis();
        }

        // The WAN search step arms no step timeout in onStepStart; this watchdog is its only timer
        // from this class.
        scheduleWatchdog();

    }

    final void scheduleWatchdog() {
        // The watchdog is posted only when a handler exists and the session state is active;
        // otherwise the search runs with no watchdog.
        if ((this.handler3 != null) && this.connector.isActive()) {
            long timeout = 13000L;
            this.handler3.postDelayed(this.timeoutTask, timeout);
        }
    }

    final void cancelWatchdog() {
        if (this.handler3 != null) {
            this.handler3.removeCallbacks(this.timeoutTask);
        }
    }

    /**
     * Type 1 on command 0x63. The device answers with a type 1 status report, which
     * handleDeviceState reads.
     */
    private void sendAuthCheck(){
        LogManager.infoTagged("","jianquan");
        byte[] data = new byte[19];
        data[0] = 1;
        sendData((byte) 0x63, data);
    }

        
    @Override
    public final void start2() {
        if (this.preConnected) {
            if (this.bleParams.getBleSecondConfigType() != BleSecondConfigType.PRE_CONNECT) {
                LogManager.infoTagged(this.tag, "");

                if (this.searchTask != null)
                    this.searchTask.cancel();
                this.currentStep = this.wifiStep;
                this.writeSent = false;
                this.connector = ConfigState.STATE_RUNNING;

                Message msg = this.handler3.obtainMessage(1, this.currentStep);
                this.handler3.sendMessage(msg);

                return;
            }


        } else {

            // When waiting at BLE_GET_SN, the flow just resumes. From any other waiting step
            // routerFailed is cleared, and the credentials step is re-posted only if it is the
            // current step.
            if (ConfigState.STATE_WAITING == this.connector) {

                if (this.currentStep != null && MSConfigStepName.BLE_GET_SN.equals(this.currentStep.getStepName())) {
                    this.connector = ConfigState.STATE_RUNNING;

                    resumeStep();
                } else {
                    LogManager.infoTagged(this.tag, "密码错误回来" + this.currentStep.getStepName().name());

                    this.connector = ConfigState.STATE_RUNNING;

                    this.routerFailed = false;

                    if (this.currentStep == this.wifiStep) {
                        Message msg = this.handler3.obtainMessage(1, this.currentStep);
                        this.handler3.sendMessage(msg);
                    }

                }

                return;
            }

            LogManager.infoTagged(this.tag, "");

            // Otherwise the session is not waiting, so it re-sends the current step as progress,
            // subject to the search check in notifyProgress.
            notifyProgress((MSDeviceConfigStep) this.currentStep);
        }

    }


    @Override
    protected final void reportError(int errorCode, String errorMessage) {
        this.handleError(new MSErrorMessage(errorCode, errorMessage), false, !this.preConnected);
    }

    @Override
    public final void onDataReceived(int code, byte[] data) {
        // Every handler reads data[0], so null and empty payloads are dropped here.
        if (data == null || data.length == 0) {
            LogManager.errorTagged(tag, "analysisReadBuffer bodyDecode == null");
            return;
        }


        if (code == 0x69) {
            handleConfigResult(data);

        } else if (code == 0x67) {
            handleCountryCodeResult(data);
        }else if (code == 0x40){
            handleCombinationInfo(data);
        }

        else if (code == 0x63 || code == 0x0D)
        {
            // The code is passed through because only a 0x63 report in state 0 rewinds to the
            // credentials step. Replies with any other code are ignored.
            handleDeviceState((byte)code, data);
        }

    }

    @Override
    public final void onParamsSet(MSDeviceConfigParams params) {
        configure(params);
        start2();

    }


    @Override
    public final void notifyProgress(MSDeviceConfigStep status) {
        if (this.searchTask != null && this.searchTask.isSearching()) {
            LogManager.info("onProgressUpdate not return " + this.writeSent);

            return;
        }
        LogManager.info("onProgressUpdate return = " + this.writeSent);
        super.notifyProgress(status);
    }

    @Override
    public final void onStepStart(BleConfigStep step) {
        // Cancels the previous step's timeout first, so at most one step timeout is pending from
        // here.
        this.cancelTimeout();

        // Once credentials have been sent, every step except connect and WAN search sends an auth
        // check instead. For example, after a retry reconnect the expanded-info step sends an auth
        // check, and the device's status reply steers the flow.
        if ((MSConfigStepName.BLE_CONNECT != step.getStepName()) && (MSConfigStepName.FIND_DEVICE_IN_WAN != step.getStepName()) && this.writeSent) {
            LogManager.info("Device ble config step " + this.currentStep.getStepName() + this.writeSent);
            this.sendAuthCheck();
            return;
        }

        int delayMs;

        switch (step.getStepName()) {
            case BLE_CONNECT:

                // Each query step gets 60000 ms. If it expires, onStepTimeout raises 4084 with
                // retry requested.
                delayMs = 60000;
                this.scheduleTimeout(delayMs, step);
                connectDevice();
                break;

            case GET_DEVICE_EXPAND_INFO:

                // Without the expanded feature the step advances at once; otherwise
                // handleDeviceState advances it when the type 3 reply arrives.
                if (bleParams.getMsBleScanInfo().isExpandFeature()) {
                    delayMs = 60000;
                    scheduleTimeout(delayMs, step);

                    sendExpandInfoQuery();

                    return;
                }

                resumeStep();
                return;

            case GET_DEVICE_COMBINATION_INFO:

                if (combinationCount > 0){
                    delayMs = 60000;
                    scheduleTimeout(delayMs, step);

                    sendCombinationQuery();
                    return;
                }

                resumeStep();
                return;
            case BLE_GET_SN:

                delayMs = 60000;
                this.scheduleTimeout(delayMs, step);
                initCallbacks();
                break;
            case BLE_SEND_WIFI_INFO:

                delayMs = 60000;
                this.scheduleTimeout(delayMs, step);



                if (ConfigState.STATE_WAITING == this.connector) {
                    LogManager.infoTagged(this.tag, "目前正在等待阶段，不写wifi数据，等resumconfig");
                    cancelTimeout();
                    return;
                }
                // Repeats the checks in validateConfigParams inline, including clearing the
                // disabled-feature parameters, before building the same 0x69 frame as
                // writeWifiInfo.
                MSErrorMessage error = null;
                if (bleParams.getMsBleScanInfo().isFunctionSetEnable()){
                    if (TextUtils.isEmpty(bleParams.getModuleServerDomain())) {
                        error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4140,"serverdomain is null");

                    }else if (TextUtils.isEmpty(bleParams.getModuleServerDomain())) {
                        error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4141,"serverport is null");


                    }else if (bleParams.getFunctionType() == null) {
                        error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4143,"functiontype is null");

                    }else if(TextUtils.isEmpty(bleParams.getCountryCode())){
                        error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4123,"country code  is null");


                    }else if (bleParams.getTimeZone()== null) {
                        error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4124,"timezone is null");

                    }else if (bleParams.getCountryChannelList()== null||bleParams.getCountryChannelList().length<=0) {
                        error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4125,"channelList is null");

                    }
                }else {
                    bleParams.setModuleServerDomain(null);
                    bleParams.setModuleServerPort(-1);
                    bleParams.setFunctionType(null);
                    bleParams.setCountryCode(null);
                    bleParams.setTimeZone(null);
                    bleParams.setCountryChannelList(null);
                }
                if (error == null) {
                    if (bleParams.getMsBleScanInfo().isRegionEnable()) {
                        if (bleParams.getRegionId() <= 0) {
                            error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4142, "country code  is null");
                        }
                    } else {
                        bleParams.setRegionId(-1);
                    }
                }
                if (error == null && bleParams.getMsBleScanInfo().isFunctionSetEnable()&&bleParams.getMsBleScanInfo().isRegionEnable()){
                    if (bleParams.getAdsId()<0){
                        error = new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4164,"");
                    }
                }
                if (error != null) {
                    handleError(error, false, false);
                } else {
                    LogManager.infoTagged(tag, "writeWifiInfo ssid:" + bleParams.getRouterSSID() + " bssid:" + bleParams.getRouterBSSID() + " channel:" + bleParams.getFrequency());

                    // Same BSSID fallback and random-code regeneration as writeWifiInfo; the
                    // random code string is later used by the WAN search.
                    if (TextUtils.isEmpty(bleParams.getRouterBSSID())) {
                        bleParams.setRouterBSSID(bleParams.getMsBleScanInfo().getMac());
                    }

                    bleParams.setRandomCodeArray(RandomCodeGenerator.getInstance().generateRandomArray(bleParams.getRouterBSSID(), bleParams.getRouterPassword()));

                    if (!TextUtils.isEmpty(bleParams.getRandomCodeStr()) && device != null) {
                        device.setRandomCode(bleParams.getRandomCodeStr());
                    }

                    if (bleParams.getRouterPassword() == null) {
                        bleParams.setRouterPassword("");
                    }

                    if (bleParams.getRouterSSID() == null) {
                        handleError(new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4130, "routerSSID is null"), false, false);
                    } else {
                        byte[] bssidBytes = new byte[6];

                        if (!TextUtils.isEmpty(bleParams.getRouterBSSID())) {
                            bssidBytes = ByteUtils.macToBytes(bleParams.getRouterBSSID());
                        }

                        LogManager.infoTagged(tag, "bssidArray = " + ByteUtils.bytesToHex(bssidBytes));
                        try {

                            byte[] ssidBytes = bleParams.getRouterSSID().getBytes("utf-8");
                            byte[] routerPassword = bleParams.getRouterPassword().getBytes("utf-8");
                            // Same length sum as writeWifiInfo: 42 bytes for a 4-byte SSID and
                            // 8-byte password with neither feature enabled.
                            int bodyLen = 1 + 6 + 2 + ssidBytes.length + routerPassword.length + 16 + 1;//16是随机数长度
                            if (bleParams.getMsBleScanInfo().isFunctionSetEnable()){
                                bodyLen = bodyLen + ((bleParams.getCountryChannelCount() << 2) + 4) + (bleParams.getModuleServerDomain().length() + 1 + 2 + 1);
                            }
                            bodyLen = bodyLen+4;
                            if (bleParams.getMsBleScanInfo().isRegionEnable()&&bleParams.getMsBleScanInfo().isFunctionSetEnable()) {
                                bodyLen = bodyLen + 3;
                                if (TextUtils.isEmpty(bleParams.getAdsDomain()) || bleParams.getAdsPort()<0) {
                                    bodyLen = bodyLen + 1;
                                }else {
                                    bodyLen = bodyLen + 1+bleParams.getAdsDomain().getBytes().length+2;
                                }
                            }

                            byte[] data = new byte[bodyLen];

                            if (bleParams.getBleSecondConfigType() == BleSecondConfigType.PRE_CONNECT) {
                                data[0] = 0x00;
                            }
                            else if (bleParams.getBleSecondConfigType() == BleSecondConfigType.AUTH_CONNECT  || (bleParams.getSn() != null && device.getDeviceSN() != null && bleParams.getSn().length() >= 28 && device.getDeviceSN().toLowerCase().startsWith(bleParams.getSn().toLowerCase()))) {
                                data[0] = 0x02;
                            }
                            else {
                                data[0] = 0x01;
                            }

                            System.arraycopy(bssidBytes, 0, data, 1, 6);

                            data[7] = (byte) RouterSecurityMapper.getSecurityCode(bleParams.getRouterSecurityParams());

                            data[8] = (byte) ssidBytes.length;
                            data[9] = (byte) routerPassword.length;

                            System.arraycopy(ssidBytes, 0, data, 10, ssidBytes.length);


                            int offset = 10 + ssidBytes.length;

                            System.arraycopy(routerPassword, 0, data, offset, routerPassword.length);

                            offset = offset + routerPassword.length;

                            System.arraycopy(toByteArray(bleParams.getRandomCodeArray()), 0, data, offset, 16);

                            offset = offset + 16;

                            data[offset] = (byte) (WifiUtils.frequencyToChannel(bleParams.getFrequency()));
                            offset = offset + 1;
                            System.arraycopy(ByteUtils.intToBytes(bleParams.getMsBleScanInfo().isRegionEnable() ? bleParams.getRegionId() : 0), 0, data, offset, 4);
                            offset = offset + 4;
                            if (bleParams.getMsBleScanInfo().isFunctionSetEnable()) {
                                data[offset] = bleParams.getFunctionType().value;
                                offset = offset + 1;
                                //两字节国家信息
                                byte[] countryCodeArray = bleParams.getCountryCode().getBytes();
                                data[offset] = countryCodeArray[0];
                                offset = offset + 1;
                                data[offset] = countryCodeArray[1];
                                offset = offset + 1;
                                // 一字节时区信息
                                data[offset] = bleParams.getTimeZone().value;
                                offset = offset + 1;
                                // 一字节服务器域名长度
                                data[offset] = (byte) bleParams.getModuleServerDomain().length();
                                offset = offset + 1;
                                byte[] moduleServerDomain = bleParams.getModuleServerDomain().getBytes();
                                //服务器域名字节
                                System.arraycopy(moduleServerDomain, 0, data, offset, moduleServerDomain.length);
                                offset = offset + bleParams.getModuleServerDomain().length();

                                System.arraycopy(ByteUtils.shortToBytes((short) bleParams.getModuleServerPort()), 0, data, offset, 2);
                                offset = offset + 2;
                                //channel个数
                                data[offset] = (byte) bleParams.getCountryChannelCount();
                                offset = offset + 1;
                                //channel列表
                                System.arraycopy(bleParams.getCountryChannelListBytes(), 0, data, offset, bleParams.getCountryChannelListBytes().length);
                                offset = offset + bleParams.getCountryChannelListBytes().length;
                            }

                            if (bleParams.getMsBleScanInfo().isRegionEnable()&&bleParams.getMsBleScanInfo().isFunctionSetEnable()) {
                                //写入ads的id
                                byte[] array = ByteUtils.intToBytes(bleParams.getAdsId());
                                // Three bytes of the ADS id, taken from intToBytes index 2, then
                                // 1, then 0.
                                data[offset] = array[2];
                                offset = offset + 1;
                                data[offset] = array[1];
                                offset = offset + 1;
                                data[offset] = array[0];
                                offset = offset + 1;
                                //写入ads域名和端口
                                if (TextUtils.isEmpty(bleParams.getAdsDomain()) || bleParams.getAdsPort()<0) {
                                    data[offset] = 0;
                                } else {
                                    byte[] adsBytes = bleParams.getAdsDomain().getBytes();
                                    data[offset] = (byte) adsBytes.length;
                                    offset = offset + 1;
                                    System.arraycopy(adsBytes, 0, data, offset, adsBytes.length);
                                    offset = offset + adsBytes.length;
                                    System.arraycopy(ByteUtils.shortToBytes((short) bleParams.getAdsPort()), 0, data, offset, 2);
                                }
                            }
                            sendData((byte) 0x69, data);
                            // From here on, onStepStart turns later non-connect steps into auth
                            // checks until writeSent is cleared again.
                            writeSent = true;
                            if (bleParams.getBleSecondConfigType() == BleSecondConfigType.PRE_CONNECT) {
                                preConnected = true;
                            } else if (bleParams.getBleSecondConfigType() == BleSecondConfigType.AUTH_CONNECT) {
                                preConnected = false;
                            } else {
                                preConnected = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogManager.errorTagged(tag, e.getMessage());
                            handleError(new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4084, "writeWifiInfo failed"), false, false);
                        }
                    }
                }
                return;

            case FIND_DEVICE_IN_WAN:

                // Starts the WAN search with its own timeout and the 13-second watchdog instead of
                // a step timeout.
                this.startWanSearch();
                break;
            default:
                break;
        }
    }


    @Override
    protected synchronized final void handleError(MSErrorMessage error, boolean restart, boolean sendRetryWifi) {
        if (this.connector.isActive() && sendRetryWifi && BleDeviceManager.getInstance().isBleEnable() && this.retryCount < 3) {
            this.disconnectDevice();

            LogManager.info("Device ble config step " + this.currentStep.getStepName() + "failed:  to retry");

            this.currentStep = this.connectStep;
            this.postStepAgain(1, this.currentStep);
            ++this.retryCount;
            this.preConnected = false;

        } else {
            // After a non-pre-connect credentials write, 4050 and 4084 errors, which include step
            // timeouts, are dropped without ending the session. Every other error cancels the
            // watchdog and goes to the base class.
            if (!this.writeSent) {
            } else if ((error.getErrorCode() == ProtocolCode.CodeGroup4050s.CODE_4050) || (error.getErrorCode() == ProtocolCode.CodeGroup4050s.CODE_4084)) {
                if (!this.preConnected) {
                    return;
                }
            }

            this.cancelWatchdog();
            super.handleError(error, restart, sendRetryWifi);

        }

        // Cleared after a retry and after a reported error alike.
        this.preConnected = false;
    }

    @Override
    public final void onStepTimeout(BleConfigStep step) {
        // Every step timeout asks for a retry, so it goes through the reconnect path first while
        // retries remain.
        this.handleError(new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4084, step.getStepName().name() + " timeout"), false, true);
    }


    @Override
    protected final void clearProgressCallback() {
        this.preConnected = false;

        if (this.searchTask != null) {
            this.searchTask.cancel();
            this.searchTask = null;
        }

        super.clearProgressCallback();
    }

    @Override
    protected synchronized final void onConfigComplete() {
        this.preConnected = false;
        super.onConfigComplete();
    }


    @Override
    public final BleConfigStep[] createSteps() {
        BleConfigStep[] steps = new BleConfigStep[6];
        BleConfigStep[] steplist = steps;
        steps[0] = this.connectStep = new BleConfigStep(MSConfigStepName.BLE_CONNECT, 0);
        steplist[1] = new BleConfigStep(MSConfigStepName.GET_DEVICE_EXPAND_INFO, 0);
        steplist[2] = new BleConfigStep(MSConfigStepName.GET_DEVICE_COMBINATION_INFO, 0);
        steplist[3] = new BleConfigStep(MSConfigStepName.BLE_GET_SN, 0);
        steplist[4] = this.wifiStep = new BleConfigStep(MSConfigStepName.BLE_SEND_WIFI_INFO, 0);
        steplist[5] = new BleConfigStep(MSConfigStepName.FIND_DEVICE_IN_WAN, 0);
        return steplist;
    }

    @Override
    public final void onDeviceReady() {
        resumeStep();
    }
}
