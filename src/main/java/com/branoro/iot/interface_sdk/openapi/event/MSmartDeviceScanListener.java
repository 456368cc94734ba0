/*
 * Callback interface: it receives each device-scan update as a Bundle keyed by MSmartKeyDefine
 * constants.
 */
package com.branoro.iot.interface_sdk.openapi.event;

import android.os.Bundle;

import com.branoro.iot.sdk.common.MSmartKeyDefine;

public interface MSmartDeviceScanListener extends MSmartKeyDefine {

	void onScanDeviceUpdate(Bundle bundle);

}
