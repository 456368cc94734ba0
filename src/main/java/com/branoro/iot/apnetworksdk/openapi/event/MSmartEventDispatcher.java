/*
 * Internal hook for MSmartEventCenter; returning non-null marks the event consumed and stops
 * further dispatch.
 */
package com.branoro.iot.apnetworksdk.openapi.event;

import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.smart.MSmartEvent;

public interface MSmartEventDispatcher {

    MSmartErrorMessage dispatchSDKEvent(MSmartEvent event);
}
