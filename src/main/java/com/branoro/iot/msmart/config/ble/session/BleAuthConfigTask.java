/*
 * Pairs a device over BLE in three ordered steps (connect, read device info, send a bind token)
 * and, once bound, sends auth-status queries and auth-state changes on request. onStepStart sends
 * each step's command under a timeout, and onDataReceived routes each reply by opcode to a parser
 * that fills the shared device and advances the step or reports an error. The bound flag is set
 * only by a successful bind reply and gates handleResponse. handleResponse stores the callbacks
 * that later replies and the two send-callback classes report to. Failures go through handleError,
 * which can rewind to the connect step up to three times.
 */
package com.branoro.iot.msmart.config.ble.session;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.config.ConfigState;
import com.branoro.iot.msmart.config.MSConfigStepName;
import com.branoro.iot.msmart.config.MSDeviceConfigAdapter;
import com.branoro.iot.msmart.config.MSProgressCallback;
import com.branoro.iot.msmart.config.ble.params.BindActionType;
import com.branoro.iot.msmart.config.ble.params.BleConfigStep;
import com.branoro.iot.msmart.config.holder.ConfigRequest;
import com.branoro.iot.msmart.config.holder.DeviceInfoHolder;
import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.common.utils.ProtocolCode;
import com.branoro.iot.msmart.entity.AuthState;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.event.EventDispatcher;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

public final class BleAuthConfigTask extends BaseBleConfigTask {
    /**
     * Kept by createSteps so that handleError can rewind to it; a retry relies on createSteps
     * having run first.
     */
    private BleConfigStep connectStep;
    /**
     * Only ever increased, so the three-retry limit in handleError covers the task's whole life.
     */
    private int retryCount;
    private boolean bound;
    /**
     * Package-visible so AuthQueryCallback and AuthSetCallback can report send failures; set by
     * handleResponse.
     */
    MSDataCallback<DeviceInfoHolder> bindCallback;
    private MSDataCallback<DeviceInfoHolder> authCallback;

    public BleAuthConfigTask() {
        this.bound=false;
    }
    private void startAuthenticRight(AuthState state){
        LogManager.infoTagged("xxx","startAuthenticRight");
        this.sendDataWithCallback((byte) 0x66, new byte[]{0x02,(byte) state.code},new AuthSetCallback(this));
    }

    private void setBound(boolean bound){
        this.bound=true;
    }

    /**
     * Packs the 128 bits into 16 bytes, most significant long first, each long big-endian as
     * DataOutputStream writes it; a high long of 0x0102030405060708 gives leading bytes 01 02 …
     * 08.
     */
    private static byte[] uuidToBytes(UUID uuid) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(16);
        DataOutputStream dos = new DataOutputStream(out);
        try {
            dos.writeLong(uuid.getMostSignificantBits());
            dos.writeLong(uuid.getLeastSignificantBits());
        } catch (IOException e) {
            e.printStackTrace();
        }

        return out.toByteArray();
    }

    /**
     * Byte 3 equal to 0x01 means success: the token stored in bleParams by onStepStart is copied
     * to the device and the task is marked bound. Any other reply, including one of four bytes or
     * fewer, fails through handleError with notify false, so no retry is tried.
     */
    private void analyseBindState(byte[] deviceState) {
        LogManager.infoTagged("xxxx", "analysisDeviceBindState:绑定状态" + ByteUtils.toHexString(deviceState));
        if (deviceState.length > 3 && deviceState[3] == 0x01) {
            LogManager.infoTagged("xxxx", "analysisDeviceBindState:bind device success.");
            device.setBleToken(bleParams.getToken());
            this.setBound(true);
            proceedToStep(MSConfigStepName.BLE_SENDTOKEN);
        } else {
            LogManager.infoTagged("xxxx", "analysisDeviceBindState:bind device failed.");
            handleError(new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4055, "写绑定码失败"), false, false);
        }
    }

    private void analyseDeviceState(byte[] cmd) {
        LogManager.infoTagged("xxxx", "analysisDeviceState:" + ByteUtils.toHexString(cmd));
        // A reply shorter than 40 bytes or not starting with 0x00 is ignored and does not advance
        // the step, which is then left to its timeout.
        if (cmd.length > 39 && cmd[0] == 0x00) {

            // bytes 1..32: serial number, byte 39: protocol version length
            byte[] sid = new byte[32];
            System.arraycopy(cmd, 1, sid, 0, 32);
            String sn = bytesToString(sid);
            device.setDeviceSN(sn);
            // A length byte above 127 reads as negative and fails the check below, as does one
            // that runs past the end. In either case the version and subtype stay unset, but the
            // step still advances.
            byte protocolLength = cmd[39];
            int index = 39 + 1 + 1;
            if (protocolLength >= 0 && cmd.length >= index + protocolLength) {
                byte[] protocol = new byte[protocolLength];
                System.arraycopy(cmd, 40, protocol, 0, protocolLength);
                String ble_protocolVersion=ByteUtils.toHexString(protocol);
                device.setProtocolVersion(ble_protocolVersion);
                // subtype is two bytes, little endian
                if (cmd.length >= index + protocolLength + 2) {
                    byte[] device_subtype=new byte[2];
                    System.arraycopy(cmd,index+protocolLength,device_subtype,0,2);
                    // Low byte first: bytes 0x34, 0x12 give 52 | 4608 = 4660, which is stored as
                    // the string "4660".
                    String subtype= String.valueOf((device_subtype[0]&0x00ff)|((device_subtype[1]<<8)&0xff00));
                    device.setDeviceSubtype(subtype);
                }
            }
            proceedToStep(MSConfigStepName.BLE_GET_SN);

            LogManager.infoTagged("xxxx", "analysisDeviceState:查询sn" + ByteUtils.toHexString(cmd));

        }
    }


    /**
     * Byte 0 echoes the sub-command that handleResponse sent. For 0x01 the auth state is in byte
     * 1; for 0x02, byte 2 equal to 0x01 means the set succeeded. An empty reply, an unknown
     * sub-command or a missing callback drops the reply.
     */
    private void analyseBleAuth(byte[] cmd) {
        LogManager.infoTagged("xxx", "analysisBleAuth========" + ByteUtils.toHexString(cmd));
        if (cmd.length == 0) {
            return;
        }
        if (cmd[0] == 0x01) {
            if (authCallback != null && cmd.length > 1) {
                DeviceInfoHolder holder = new DeviceInfoHolder();
                holder.setInfo(AuthState.fromCode(cmd[1]));
                if (handler != null) {
                    handler.post(() -> authCallback.onComplete(holder));
                }
                return;
            }
        } else if (cmd[0] == 0x02) {
            if (cmd.length <= 2 || cmd[2] != 0x01) {
                if (bindCallback != null) {
                    // The error is delivered on the calling thread, while success is posted to
                    // handler.
                    bindCallback.onError(new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4150, "module return error"));
                    return;
                }
            }
            if (cmd.length > 2 && cmd[2] == 0x01) {
                if (bindCallback != null) {
                    DeviceInfoHolder holder = new DeviceInfoHolder();
                    if (handler != null) {
                        handler.post(() -> bindCallback.onComplete(holder));
                    }
                }
            }
        }
    }

    /**
     * The auth state sits in byte 4, so replies of four bytes or fewer, or a missing authCallback,
     * are ignored.
     */
    private void analyseAuthResult(byte[] cmd) {
        if (authCallback != null && cmd.length > 4) {
            DeviceInfoHolder holder = new DeviceInfoHolder();
            holder.setInfo(AuthState.fromCode(cmd[4]));
            if (handler != null) {
                handler.post(() -> authCallback.onComplete(holder));
            }
        }


    }
    private void initCallbacks() {
        LogManager.infoTagged("xxx", "queryAuthStatus");
        this.sendDataWithCallback((byte) 0x66, new byte[]{0x01},new AuthQueryCallback(this));
    }
    private void requestDeviceInfo() {
        this.sendData((byte) 0x63, new byte[19]);
    }
    private void sendToken() {
            byte[] token;
            try {
                token = uuidToBytes(UUID.randomUUID());
            } catch (Throwable ignore) {
                token = UUID.randomUUID().toString().getBytes();
            }
            // 0x03 0x01, bind mode, then the 16 token bytes
            byte[] data = new byte[19];
            data[0] = 0x03;
            data[1] = 0x01;
            if (bleParams.getBindActionType()==BindActionType.BIND_WITHOUT_AUTH){
                data[2]=0x02;
            }else {
                data[2]=0x01;
            }
            System.arraycopy(token, 0, data, 3, 16);
            bleParams.setToken(ByteUtils.encodeBytes(token));
        LogManager.infoTagged("xxxxbind", "bind token generated");

            this.sendData((byte) 0x04, data);
    }
    private boolean isBound() {
        return this.bound;
    }
    @Override
    public final void onDataReceived(int opcode, byte[] deviceState) {
        LogManager.infoTagged("xxxx", "reciverBleData msgType=" + opcode + "  data="+Arrays.toString(deviceState));
        if (deviceState != null) {
            if (opcode== 0x63){
                this.analyseDeviceState(deviceState);
            }
            else if (opcode== 0x66){
                this.analyseBleAuth(deviceState);

            }
            else if (opcode== 0x04){
                this.analyseBindState(deviceState);
            }
            else if (opcode== 0x0d){
                this.analyseAuthResult(deviceState);
            }
        } else {
            LogManager.errorTagged("xxxx", "analysisReadBuffer bodyDecode == null");
        }
    }
    @Override
    public final synchronized void handleResponse(ConfigRequest request, MSDataCallback<DeviceInfoHolder> bindCallback, MSDataCallback<DeviceInfoHolder> authCallback) {
        if (!(request.getAction() instanceof ConfigRequest.Action)) {
            bindCallback.onError(new MSErrorMessage(ProtocolCode.CodeGroup4151.CODE_4151, "task is release"));
            return;
        }
        if (!this.isBound()){
            bindCallback.onError(new MSErrorMessage(ProtocolCode.CodeGroup4151.CODE_4151, "task has not bind"));
            return;
        }
        this.bindCallback=bindCallback;
        this.authCallback=authCallback;
        ConfigRequest.Action action = (ConfigRequest.Action) request.getAction();
        if (action == ConfigRequest.Action.BleComboAuthCheck) {
            LogManager.infoTagged("xxx","queryAuthStatus");
            this.sendDataWithCallback((byte) 0x66, new byte[] {0x01},new AuthQueryCallback(this));
        } else if (action == ConfigRequest.Action.BleComboAuthSet) {
            AuthState state=request.getAuthState();
            LogManager.infoTagged("xxx","startAuthenticRight");
            // The state code is cast to byte, so only its low eight bits are sent.
            this.sendDataWithCallback((byte) 0x66, new byte[] {0x02,(byte)state.code},new AuthSetCallback(this));
        }
    }
    @Override
    public final void onStepStart(BleConfigStep step) {
        // The previous step's timer is cleared first, so it cannot fail the step that follows.
        this.cancelTimeout();
        switch (step.getStepName()) {
            case BLE_CONNECT:
                this.scheduleTimeout(60 * 1000, step);
                this.connectDevice();
                break;
            case BLE_GET_SN:
                this.scheduleTimeout(60 * 1000, step);
                this.sendData((byte) 0x63, new byte[19]);
                break;
            case BLE_SENDTOKEN:
                this.scheduleTimeout(60 * 1000, step);
                // Makes 16 random bytes from a UUID. If that throws, the fallback uses the UUID's
                // text bytes, and only the first 16 of those are copied.
                byte[] token;
                try {
                    token = uuidToBytes(UUID.randomUUID());
                } catch (Throwable ignore) {
                    token = UUID.randomUUID().toString().getBytes();
                }
                // The 19-byte payload is 0x03, 0x01, a mode byte (0x02 for BIND_WITHOUT_AUTH, else
                // 0x01), then the token at offsets 3 to 18.
                byte[] data = new byte[19];
                data[0] = 0x03;
                data[1] = 0x01;
                if (bleParams.getBindActionType()==BindActionType.BIND_WITHOUT_AUTH){
                    data[2]=0x02;
                }else {
                    data[2]=0x01;
                }
                System.arraycopy(token, 0, data, 3, 16);
                // The encoded token is kept so that analyseBindState can put it on the device once
                // the bind succeeds.
                bleParams.setToken(ByteUtils.encodeBytes(token));
                LogManager.infoTagged("xxxxbind", "bind token generated");

                this.sendData((byte) 0x04, data);
                break;
        }
    }

    @Override
    public final void notifyComplete(MSDevice device) {
        // The callback is read before posting. On handler a ConfigTaskCallback gets
        // onCompleteWithOutRelease instead of onComplete, and a null callback is simply skipped.
        MSProgressCallback callback = this.getProgressCallback();
        this.handler.post(() -> {
            if (callback != null) {
                if (callback instanceof MSDeviceConfigAdapter.ConfigTaskCallback) {
                    ((MSDeviceConfigAdapter.ConfigTaskCallback) callback).onCompleteWithOutRelease(device);
                } else {
                    callback.onComplete(device);
                }
            }
        });
    }

    @Override
    protected final synchronized void handleError(MSErrorMessage error, boolean cancel, boolean notify) {
        // restart from the connect step, at most three times
        if (this.connector.isActive() && notify && this.retryCount < 3) {
            LogManager.info("Device ble config step " + currentStep.getStepName() + "failed:  to retry");
            this.disconnectDevice();
            currentStep = connectStep;
            this.postStepAgain(1, this.currentStep);
            this.retryCount += 1;
            return;
        }
        if (bindCallback!=null){
            bindCallback.onError(new MSErrorMessage(ProtocolCode.CodeGroup4151.CODE_4151,"ble connect fail"));
        }
        super.handleError(error, cancel, notify);
    }

    @Override
    public final void onStepTimeout(BleConfigStep step) {
        // The message names the step, e.g. "BLE_GET_SN timeout"; notify is false, so a timeout
        // never retries.
        this.handleError(new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4084, step.getStepName().name() + " timeout"), false, false);
    }

    @Override
    protected final synchronized void onConfigComplete() {
        LogManager.infoTagged(this.tag, "Device ble config step complete ");
        // The first event carries the device SSID, or "deviceSSIDNull" when device is null; the
        // state is set to complete before the device is reported.
        EventDispatcher.getInstance().dispatch(new ProtocolCode.Result2(1001, "LOGTRACKER", "transaction", "SLKNETCONFIG", "key", "BleConfigComplete", "value", device==null? "deviceSSIDNull":device.getDeviceSSID()));
        EventDispatcher.getInstance().dispatch(new ProtocolCode.Result2(1002, "LOGTRACKER", "transaction", "SLKNETCONFIG"));
        this.connector = ConfigState.STATE_COMPLETE;
        this.notifyComplete(this.device);

    }

    @Override
    public final BleConfigStep[] createSteps() {
        // Fixes the step order as connect, device info, then token.
        connectStep = new BleConfigStep(MSConfigStepName.BLE_CONNECT, 0);
        return new BleConfigStep[] {
                connectStep,
                new BleConfigStep(MSConfigStepName.BLE_GET_SN, 0),
                new BleConfigStep(MSConfigStepName.BLE_SENDTOKEN, 0)
        };
    }
    @Override
    public final void onDeviceReady() {
        this.resumeStep();
    }

}
