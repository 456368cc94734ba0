/*
 * Declares the Bluetooth LE operations the SDK uses: checking adapter support and state, enabling
 * the adapter, scanning for a number of seconds, connecting and disconnecting a scanned device,
 * reading and writing a characteristic by service and characteristic UUID strings, and tracking
 * connection-status listeners per device address. Results come back through the MS* callback types
 * rather than return values, apart from the boolean state queries and startScan's int.
 * PacketCallback is also implemented outside BLE, by SignaturePolicy, to sign HTTP requests before
 * they are sent.
 */
package com.branoro.iot.msmart.common;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.branoro.iot.msmart.MSBLEModuleType;
import com.branoro.iot.msmart.MSBleInfoCallback;
import com.branoro.iot.msmart.MSBleScanCallback;
import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.client.request.ClientRequest;
import com.branoro.iot.msmart.client.request.ApiHttpRequest;
import com.branoro.iot.msmart.model.MSBleScanInfo;

public interface BleManager {
    interface StateListener {
        void onSuccess();
        void onFailure();
        /**
         * 0xa0 is 160, above the byte range, so the cast stores it as -96.
         */
        byte CODE = (byte) 0xa0;
    }
    /**
     * Each constant's name spells its 16-bit pattern; the 0x80-prefixed ones exceed
     * Short.MAX_VALUE and so read negative, e.g. 0x8092 = 32914 - 65536 = -32622.
     */
    interface PacketCallback {
        short CODE_8044 = -32700;
        short CODE_0092 = 146;
        short CODE_8092 = -32622;
        short CODE_807A = -32646;
        short CODE_007A = 122;
        short CODE_0087 = 135;
        short CODE_0073 = 115;
        short CODE_8073 = -32653;
        short CODE_0072 = 114;
        short CODE_8072 = -32654;
        short CODE_8087 = -32633;
        short CODE_0082 = 130;
        short CODE_8082 = -32638;
        short CODE_0088 = 136;
        short CODE_8088 = -32632;
        short CODE_0089 = 137;
        short CODE_8089 = -32631;
        short CODE_0020 = 32;
        short CODE_8020 = -32736;
        short CODE_00D6 = 214;
        short CODE_80D6 = -32554;
        short CODE_00D7 = 215;
        short CODE_80D7 = -32553;
        short CODE_0001 = 1;
        short CODE_0002 = 2;
        short CODE_0003 = 3;
        short CODE_0004 = 4;
        short CODE_0043 = 67;
        short CODE_8043 = -32701;
        short CODE_0068 = 104;
        short CODE_8068 = -32664;
        short CODE_0070 = 112;
        short CODE_8070 = -32656;
        short CODE_0071 = 113;
        short CODE_8071 = -32655;
        short CODE_0074 = 116;
        short CODE_8074 = -32652;
        short CODE_007B = 123;
        short CODE_807B = -32645;
        short CODE_0081 = 129;
        short CODE_8081 = -32639;
        short CODE_0040 = 64;
        short CODE_0044 = 68;

        /**
         * SignaturePolicy uses this hook to put signature headers on the request before it goes
         * out.
         */
        void onRequestSent(ApiHttpRequest request);

        void onParamsSent(ClientRequest request);

        void onIdle();
    }

    boolean isBleEnable();

    boolean isSupportBle();

    MSBleScanInfo bleAdvDicWithPeripheral(BluetoothDevice peripheral, int rssi, byte[] advData);

    void read(MSBleScanInfo deviceInfo, String serviceUUID, String characteristicUUID, MSCallback callback);

    void write(MSBleScanInfo deviceInfo, String serviceUUID, String characteristicUUID, byte[] writeValue, MSCallback callback);

    void enableBle(StateListener stateListener);

    int startScan(MSBLEModuleType msbleModuleType, int second, MSBleScanCallback msBleScanCallback);

    void stopScan();

    void connect(Context context, MSBleScanInfo deviceInfo, MSBleInfoCallback connectStatusChangeListener);

    void disconnect(MSBleScanInfo deviceInfo);

    boolean isConnected(MSBleScanInfo deviceInfo);

    void release();

    void addConnectStatusChangeListener(String address, MSBleInfoCallback connectStatusChangeListener);

    void removeConnectStatusChangeListener(String address, MSBleInfoCallback connectStatusChangeListener);

    void reset();
}
