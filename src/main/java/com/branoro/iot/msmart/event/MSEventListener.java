/*
 * Callback that receives SDK event results from EventDispatcher on a worker thread.
 */
package com.branoro.iot.msmart.event;

import com.branoro.iot.msmart.common.utils.ProtocolCode;

public interface MSEventListener {
    void onSDKEventNotify(ProtocolCode.Result2 result);
}
