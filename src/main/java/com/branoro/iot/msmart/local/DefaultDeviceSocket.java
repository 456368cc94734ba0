/*
 * Implements the device socket on the plain stream Socket, so connecting, writing and reading go
 * straight to its streams, and each send is logged as hex.
 */
package com.branoro.iot.msmart.local;

import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;

import java.io.IOException;
import java.net.SocketAddress;
import java.util.Locale;

public final class DefaultDeviceSocket extends AbstractDeviceSocket {

  @Override
  public final boolean connectTo(SocketAddress addr, int timeout) throws IOException {
    // connect throws when it fails, so reaching the next line always means the socket is
    // connected.
    connect(addr, timeout);
    return true;
  }

  @Override
  public final void send(byte[] bytes) throws IOException {
    // The bytes are written before logging, so a failed write throws and is never logged.
    getOutputStream().write(bytes);
    LogManager.infoTagged("DefaultSocket",
        String.format(Locale.getDefault(), "Send data %s", ByteUtils.toHex(bytes)));
  }

  @Override
  public final int receive(byte[] buf) throws IOException {
    // Blocks until data arrives and returns the count read, or -1 at end of stream.
    return getInputStream().read(buf);
  }
}
