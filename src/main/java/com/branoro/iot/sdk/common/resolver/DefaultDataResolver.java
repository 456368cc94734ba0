/*
 * Turns a device datagram into a result by letting a fresh instance of the result class parse the
 * datagram bytes.
 */
package com.branoro.iot.sdk.common.resolver;

import com.branoro.iot.sdk.common.config.DeviceDataResult;
import com.branoro.iot.sdk.common.transport.TransportResultResolver;
import com.branoro.iot.sdk.common.wifimanager.WifiDatagram;

public class DefaultDataResolver<Result extends DeviceDataResult> extends
    TransportResultResolver<Result> {

  public DefaultDataResolver(Class<Result> mResultResolver) {
    super(mResultResolver);
  }

  @Override
  public Result resolverRespData(WifiDatagram dataReply) throws IllegalAccessException, InstantiationException {
    Result result = null;
    // Needs a no-argument constructor on the result class; with no class set, null is returned.
    if (mResultClass != null) {
      result = (Result) mResultClass.newInstance().parseDataBytes(dataReply);
    }
    return result;

  }
}
