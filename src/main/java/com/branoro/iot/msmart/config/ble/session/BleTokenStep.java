/*
 * Runs three BLE configuration steps in order: connect, query the device's state, and send a
 * random token. onStepStart sends each step's request and arms a 60-second timeout. onDataReceived
 * routes each reply by message type to a parser, which stores fields on the device and calls
 * proceedToStep. Failures go through handleError, which can restart from the saved connect step up
 * to three times.
 */
package com.branoro.iot.msmart.config.ble.session;

import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.common.utils.ProtocolCode;
import com.branoro.iot.msmart.config.MSConfigStepName;
import com.branoro.iot.msmart.config.ble.params.BleConfigStep;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

public final class BleTokenStep extends BaseBleConfigTask {
    private int retryCount = 0;
    private BleConfigStep connectStep;

    /**
     * Writes the most significant long and then the least significant long, each big-endian,
     * giving a 16-byte array.
     */
    private static byte[] uuidToBytes(UUID uuid) {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream(16);
        DataOutputStream dataStream = new DataOutputStream(byteStream);

        try {
            dataStream.writeLong(uuid.getMostSignificantBits());
            dataStream.writeLong(uuid.getLeastSignificantBits());
        } catch (IOException e) {
            e.printStackTrace();
        }

        return byteStream.toByteArray();
    }

    /**
     * The reply's first byte is a status; 0 means the device accepted the token, so the encoded
     * token kept in bleParams is copied to the device. An empty reply or any other status raises
     * CODE_4055.
     */
    private void handleBleToken(byte[] data) {
        if (data.length == 0) {
            handleError(
                    new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4055, "写绑定码失败"), false, false);
            return;
        }
        LogManager.infoTagged("xxx", "analysisBleToken========" + data[0] + ":::");
        if (data[0] == 0) {
            device.setBleToken(bleParams.getToken());
            proceedToStep(MSConfigStepName.BLE_SENDTOKEN);
        } else {
            handleError(
                    new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4055, "写绑定码失败"), false, false);
        }
    }

    /**
     * Reply layout: byte 0 status, bytes 1 to 32 SN, byte 39 a length L, then the two subtype
     * bytes at 39+1+L+1. A reply is acted on only when its status is 0.
     */
    private void handleDeviceState(byte[] data) {

        LogManager.infoTagged("xxxx", "analysisDeviceState:" + ByteUtils.toHexString(data));
        if (data.length > 0 && data[0] == 0) {
            if (data.length < 40) {
                LogManager.errorTagged("xxxx", "analysisDeviceState: response too short");
                return;
            }
            // data[39] is a signed byte, so values above 127 turn negative and are rejected below.
            // For example, L=4 puts the subtype at offset 45 and needs at least 47 bytes.
            int key_mand_len = data[39];
            int subtypeOffset = 39 + 1 + key_mand_len + 1;
            if (key_mand_len < 0 || subtypeOffset + 2 > data.length) {
                LogManager.errorTagged("xxxx", "analysisDeviceState: invalid length field");
                return;
            }
            byte[] sn = new byte[32];
            System.arraycopy(data, 1, sn, 0, 32);
            String ssn = bytesToString(sn);
            device.setDeviceSN(ssn);
            byte[] subtypeBytes = new byte[2];
            System.arraycopy(data, subtypeOffset, subtypeBytes, 0, 2);
            // Little-endian: bytes 0x10, 0x02 give 0x0210 = 528. The 0xff00 mask drops the sign
            // extension that the shift keeps.
            String subtype = String.valueOf(subtypeBytes[0] & 0xff | subtypeBytes[1] << 8 & 0xff00);
            device.setDeviceSubtype(subtype);
            proceedToStep(MSConfigStepName.BLE_GET_SN);
            LogManager.infoTagged("xxxx", "analysisDeviceState:查询sn" + ByteUtils.toHexString(data));
        }
    }

    /**
     * The token is stored encoded in bleParams before it is sent as type 0x03, so handleBleToken
     * can copy it to the device when the reply arrives.
     */
    private void sendRandomToken() {
        byte[] token;
        try {
            token = uuidToBytes(UUID.randomUUID());
        } catch (Throwable e) {
            // Fallback token is the 36-character UUID text rather than 16 raw bytes.
            token = UUID.randomUUID().toString().getBytes();
        }
        bleParams.setToken(ByteUtils.encode(token));
        // the token itself is a credential and is not logged
        LogManager.infoTagged("xxxxjianquan", "token set");
        sendData((byte) 0x03, token);
    }

    @Override
    public final void onDataReceived(int msgType, byte[] data) {
        // A null payload is only logged, and message types other than 0x03 and 0x63 are ignored.
        LogManager.infoTagged("xxxx", "reciverBleData msgType=" + msgType + "  data=" + Arrays.toString(data));
        if (data != null) {
            switch (msgType) {
                case 0x03:
                    handleBleToken(data);
                    break;
                case 0x63:
                    handleDeviceState(data);
                    break;
                default:
            }
        } else {
            LogManager.errorTagged("xxxx", "analysisReadBuffer bodyDecode == null");
        }
    }

    @Override
    public final void onStepStart(BleConfigStep bleConfigStep) {
        // Clears the previous step's timer so it cannot fire during this step.
        cancelTimeout();

        switch (bleConfigStep.getStepName()) {
            case BLE_CONNECT:
                scheduleTimeout(60000, bleConfigStep);
                connectDevice();
                break;
            case BLE_GET_SN:
                scheduleTimeout(60000, bleConfigStep);
                // The query is 19 zero bytes sent as type 0x63, and handleDeviceState parses the
                // reply.
                byte[] data = new byte[19];
                sendData((byte) 0x63, data);
                break;
            case BLE_SENDTOKEN:
                scheduleTimeout(60000, bleConfigStep);
                sendRandomToken();
                break;
            default:
                break;
        }
    }


    @Override
    protected final synchronized void handleError(MSErrorMessage error, boolean clearActive, boolean needNotify) {
        // Retries only while the connector is active, needNotify is true and fewer than 3 retries
        // have run. This class's own calls pass needNotify false and so go straight to the base
        // handler.
        if (!connector.isActive() || !needNotify || retryCount >= 3) {
            super.handleError(error, clearActive, needNotify);
        } else {
            LogManager.info("Device ble config step " + currentStep.getStepName() + "failed:  to retry");
            disconnectDevice();
            // A retry restarts from the connect step after a one-unit delay, whatever step failed.
            currentStep = connectStep;
            postStepAgain(1, currentStep);
            retryCount++;
        }
    }

    @Override
    public final void onStepTimeout(BleConfigStep bleConfigStep) {
        handleError(new MSErrorMessage(ProtocolCode.CodeGroup4050s.CODE_4084, bleConfigStep.getStepName().name() + " timeout"), false, false);
    }

    @Override
    public final BleConfigStep[] createSteps() {
        BleConfigStep[] bleConfigSteps = new BleConfigStep[3];
        // connectStep is kept so that handleError can restart the sequence from the connection.
        bleConfigSteps[0] = connectStep = new BleConfigStep(MSConfigStepName.BLE_CONNECT, 0);
        bleConfigSteps[1] = new BleConfigStep(MSConfigStepName.BLE_GET_SN, 0);
        bleConfigSteps[2] = new BleConfigStep(MSConfigStepName.BLE_SENDTOKEN, 0);
        return bleConfigSteps;
    }

    @Override
    public final void onDeviceReady() {
        resumeStep();
    }
}
