/*
 * Socket base type whose subclasses add connect, send and receive operations on raw byte arrays.
 */
package com.branoro.iot.msmart.local;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketAddress;

public abstract class AbstractDeviceSocket extends Socket {

    public abstract boolean connectTo(SocketAddress addr, int timeout) throws IOException;

    public abstract void send(byte[] bytes) throws IOException;

    public abstract int receive(byte[] buf) throws IOException;
}
