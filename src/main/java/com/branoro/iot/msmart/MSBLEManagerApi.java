package com.branoro.iot.msmart;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.branoro.iot.msmart.model.MSBleScanInfo;

/**
 * Bluetooth LE API: scan, connect, read, write and disconnect, with connection listeners kept per
 * MAC address.
 */
public interface MSBLEManagerApi {
	/**
	 * Scan Ble devices with a specified scanning time
	 *@param moduleType,
	 * @param timeout Scan timeout
	 * @param scanCallback
	 * @return result code
	 */
    int startScan(MSBLEModuleType moduleType, int timeout, final MSBleScanCallback scanCallback);

	/**
	 * Stop scanning devices
	 */
	void stopScan();

	/**
	 * Translating ADV Data Generation Dictionary Templates
	 */
	MSBleScanInfo bleAdvDicWithPeripheral(BluetoothDevice device, int rssi, byte[] scanRecord);

	/**
	 * Ble device connection
	 *  @param mContext
	 * @param scanInfo scan info
	 * @param bleConnectCallback
	 */
	void connect(Context mContext, MSBleScanInfo scanInfo, MSBleInfoCallback bleConnectCallback);

	/**
	 * Set connection and disconnect status handlers
	 * @param ConnectionLifecycle
	 */
	void setHandler(ConnectionLifecycle ConnectionLifecycle);

	
	/**
	 * Ble device disconnection
	 *
	 * @param scanInfo
	 */
	void disconnect(MSBleScanInfo scanInfo);

	/**
	 * Connection Status Monitoring
	 *
	 * @param stateListener
	 */
	void addConnectStatusChangeListener(String macId, MSBleInfoCallback stateListener);

	/**
	 * write data
	 *
	 * @param scanInfo
	 * @param serviceId
	 * @param characteristicId
	 * @param data
	 * @param bleConnectCallback
	 */
	void write(MSBleScanInfo scanInfo, String serviceId, String characteristicId, byte[] data, MSCallback bleConnectCallback);

	/**
	 * read data
	 *
	 * @param scanInfo
	 * @param serviceId
	 * @param characteristicId
	 * @param bleConnectCallback
	 */
	void read(MSBleScanInfo scanInfo, String serviceId, String characteristicId, MSCallback bleConnectCallback);

	/**
	 * @return whether Ble is supported
	 */
	boolean isSupportBle();

	/**
	 * @return whether Ble is enabled
	 */
	boolean isBleEnable();

	/**
	 * @return whether the device is connected
	 */
	boolean isConnected(MSBleScanInfo scanInfo);

	/**
	 * Remove connection status listener
	 *
	 * @param macId
	 * @param bleConnectCallback
	 */
	void removeConnectStatusChangeListener(String macId, MSBleInfoCallback bleConnectCallback);

	/**
	 * release resource
	 */
	void release();
}
