/*
 * Handles the result of a local device scan during AP-mode configuration. A successful result
 * first reports any module-side last error. Then, while the task's connector is active, the result
 * is stored on the task, copied into the device record, used to pick the next handler by UDP
 * version and checked for router fast-transition compatibility before the current step succeeds. A
 * failed scan either reconnects to the device SSID while retries remain, or parks an SSID-prefix
 * check and raises a timeout error.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.config.accesspoint.DeviceApConfigTask.SsidPrefixChecker;
import android.net.wifi.WifiInfo;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.MSInterface;
import com.branoro.iot.msmart.SdkContext;
import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.common.utils.ProtocolCode;
import com.branoro.iot.msmart.common.utils.WifiUtils;
import com.branoro.iot.msmart.config.scan.LocalDeviceScanner;
import com.branoro.iot.msmart.entity.ErrorDetail;
import com.branoro.iot.msmart.entity.ErrorSource;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.local.broadcast.MSDeviceScanResult;

import java.util.Map;

final class ApScanCallback implements MSDataCallback {
    final DeviceApConfigTask.ApConfigHandler owner;
    final LocalDeviceScanner configHandler;

    private void handleScanResult(MSDeviceScanResult result) {
        // This runs before the connector check, so the module error goes out even for an inactive
        // task; the map from device.getMap() gains a wifiinfo entry before it is passed on.
        if (result.isEnableExtra() && result.isSupportExtraLastErrorCode() && result.getErrorCode() != 0) {
            // 附加值不为空，且模组支持最后错误码，且最后错误码不为空
            Map<String, Object> extendData = owner.task.device.getMap();
            Object wifiInfo = WifiUtils.getWifiInfoJson();
            extendData.put("wifiinfo", wifiInfo);
            ErrorDetail errorCode = new ErrorDetail();
            errorCode.setSource(ErrorSource.MODULE);
            errorCode.setCode(result.getErrorCode());
            errorCode.setMessage("module report error");

            owner.task.notifyLastError(result.getDeviceSN(), result.getTimeStamp(),
                    errorCode, extendData);
        }

        // An inactive connector drops the rest of the result, so the step is neither advanced nor
        // failed.
        if (owner.task.connector.isActive()) {
            owner.task.scanResult = result;

            if ("0.0.0.0".equalsIgnoreCase(owner.task.scanResult.getDeviceIP())) {
                // 这里尝试获取 IP
                WifiInfo wifiInfo = owner.task.wifiManager.getConnectionInfo();
                if (wifiInfo != null && wifiInfo.getIpAddress() != 0) {
                    String ip = owner.intToIp(wifiInfo.getIpAddress());
                    LogManager.infoTagged("DeviceApConfigTask", "ip 转换完成之后 = " + ip);
                    owner.task.scanResult.setDeviceIP(ip);
                } else {
                    LogManager.infoTagged("DeviceApConfigTask", "获取wifi信息为空，无法转换");
                }
            }

            if (owner.task.currentStep.intent != null
                    && (SdkContext.getInstance().getWorkMode() == MSInterface.WorkMode.INLAND_OBM
                    || SdkContext.getInstance().getWorkMode() == MSInterface.WorkMode.OVERSEAS_OBM)) {
                owner.task.currentStep.intent.putExtra("moduleUdpInfo", owner.task.scanResult);
            }

            owner.task.device.setUdpVersion(result.getUdpVersion());
            owner.task.device.setDeviceSN(result.getDeviceSN());
            owner.task.device.setDeviceID(result.getDeviceID());
            owner.task.device.setDeviceSSID(result.getDeviceSSID());
            owner.task.device.setProtocolVersion(result.getProtocolVersion());
            // The two extra bytes are combined into one 16-bit value, high byte first, and stored
            // as decimal text; for example high 0x01 and low 0x02 give 0x0102, stored as "258".
            owner.task.device.setAdditionalFeatures(String.valueOf(((result.getExtraHigh()) << 8 & 0xff00) | (result.getExtraLow()) & 0xff));
            if (result.getDeviceType() != 0) {
                owner.task.device.setDeviceType(ByteUtils.deviceTypeToHex(result.getDeviceType()));
            }

            // Masking keeps the low 16 bits as an unsigned number, so a subtype of -1 is stored as
            // "65535".
            owner.task.device.setDeviceSubtype(String.valueOf(result.getDeviceSubType() & 0xffff));

            // Versions 2 and 3 continue with LocalStepHandler and versions 0 and 1 with
            // StepDispatcher; any other version fails with error 4032 and never reaches
            // onStepSuccess.
            if (result.getUdpVersion() == 2 || result.getUdpVersion() == 3) {
                LogManager.infoTagged("DeviceApConfigTask", "MSDevice ap configuration type is third and four generation!");
                owner.fallbackCallback = owner.task.new LocalStepHandler((byte) 0);
            } else if (result.getUdpVersion() == 0 || result.getUdpVersion() == 1) {
                LogManager.infoTagged("DeviceApConfigTask", "MSDevice ap configuration type is normal!");
                owner.fallbackCallback = owner.task.new StepDispatcher((byte) 0);
            } else {
                MSErrorMessage error = new MSErrorMessage(ProtocolCode.CodeGroup4003s.CODE_4032, "Ap config protocol version not support", null);
                owner.task.onError(error, false);
                return;
            }

            if (owner.task.params.needCheckRouterFastTransition && owner.task.device.getProtocolVersion() != null) {
                String protocol_version = owner.task.device.getProtocolVersion();
                String FAST_DEVICES = "059006,059010,058701,058703,058705,059007,059016,059023";

                // The first six characters of the version are matched against the list, then
                // characters 8 to 11 are read as a number. A value below 2213, such as "2105",
                // together with a router SSID containing FT fails the step with error 4183.
                if (FAST_DEVICES.contains(protocol_version.substring(0, 6))) {
                    if (protocol_version.length() >= 12
                            && Integer.parseInt(protocol_version.substring(8, 12)) < 2213
                            && owner.task.params.routerSsid != null && owner.task.params.routerSsid.contains("FT")) {
                        MSErrorMessage error = new MSErrorMessage(ProtocolCode.CodeGroup4003s.CODE_4183, "MSDevice not support Fast Transition", owner.task.device.getProtocolVersion());
                        owner.task.onError(error, true);
                        return;
                    }
                }
            }

            owner.task.currentStep.onStepSuccess();
        }
    }

    @Override
    public final void onComplete(Object data) {
        this.handleScanResult((MSDeviceScanResult) data);
    }

    @Override
    public final void onError(MSErrorMessage message) {
        if (owner.task.connector.isActive()) {
            // While retries remain, the task reconnects to the device SSID with the stored
            // password and security parameters, and ReconnectCallback carries on instead of an
            // error being raised.
            if (owner.task.currentStep.consumeRetry()) {
                LogManager.warnTagged("DeviceApConfigTask", "Find device in AP timeout,retry it!");
                owner.task.wifiManager.connect(owner.task.params.deviceSsid, owner.task.params.devicePassword, owner.task.params.deviceSecurityParams, false, true, new ReconnectCallback(this));
                return;
            }

            // 准备超时检测
            SsidPrefixChecker checker = owner.task.new SsidPrefixChecker();
            checker.setCallback(new FailureCallback(this));
            owner.task.currentStep.pendingCheck = checker;

            // 在探测设备超时
            MSErrorMessage error = new MSErrorMessage(ProtocolCode.CodeGroup4003s.CODE_4011, "Find device in AP timeout!", null);
            owner.task.onError(error, false);
        }
    }

    ApScanCallback(DeviceApConfigTask.ApConfigHandler owner, LocalDeviceScanner configHandler) {
        this.owner = owner;
        this.configHandler = configHandler;
    }
}
