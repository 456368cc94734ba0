/*
 * Datagram socket type that callers outside the class can create only through the no-argument
 * constructor.
 */
package com.branoro.iot.msmart.local;

import java.net.DatagramSocket;
import java.net.DatagramSocketImpl;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.net.SocketException;

public final class LocalDatagramSocket extends DatagramSocket {

    /**
     * The inherited no-argument DatagramSocket constructor binds to any free local port on the
     * wildcard address and throws SocketException if that fails.
     */
    public LocalDatagramSocket() throws SocketException {
    }

    private LocalDatagramSocket(int localPort, InetAddress localAddress) throws SocketException {
        super(localPort, localAddress);
    }

    private LocalDatagramSocket(int port) throws SocketException {
        super(port);
    }

    private LocalDatagramSocket(DatagramSocketImpl impl) {
        super(impl);
    }

    private LocalDatagramSocket(SocketAddress bindAddr) throws SocketException {
        super(bindAddr);
    }

    private static void noop() {
        // do nothing
    }
}
