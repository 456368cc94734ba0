/*
 * Wraps an SSLSocketFactory built from a TLS context that trusts the platform's default trust
 * store. Every createSocket overload delegates to that factory and then limits the resulting
 * SSLSocket to the protocols in enabledProtocols. Cipher suite queries go straight to the
 * delegate, unfiltered. One shared instance is reached through getInstance.
 */
package com.branoro.iot.msmart.client.request.ssl;

import com.branoro.iot.msmart.common.utils.LogManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SslConfig extends SSLSocketFactory {

    /**
     * Each entry is passed as-is to setEnabledProtocols, so it must name a protocol the socket
     * supports. Unknown names are rejected with IllegalArgumentException.
     */
    private String[] enabledProtocols = {"","",""};

    private static SslConfig instance = null;

    private SSLSocketFactory delegate;

    private SslConfig() {
        SSLContext ctx = createSslContext();
        // delegate is null when no TLS context could be obtained. The create and cipher methods
        // below call it without a null check.
        delegate = ctx != null ? ctx.getSocketFactory() : null;
    }

    public static SslConfig getInstance() {
        if (instance == null) {
            instance = new SslConfig();
        }

        return instance;
    }

    // Restricts SSL sockets to the configured protocols
    private Socket applyProtocols(Socket socket) {
        if(socket != null && socket instanceof SSLSocket) {
            LogManager.debug("The tls support version");
            SSLSocket sslSocket = (SSLSocket) socket;
            sslSocket.setEnabledProtocols(enabledProtocols);
        }
        return socket;
    }

    /**
     * Builds an independent factory from a new context on every call; it is not shared with
     * delegate.
     */
    private SSLSocketFactory newSocketFactory() {
        SSLSocketFactory socketFactory = null;
        SSLContext ctx = createSslContext();
        if(ctx != null) {
            socketFactory = ctx.getSocketFactory();
        }
        return socketFactory;
    }

    private SSLContext createSslContext() {
        SSLContext sc = null;
        try {
            sc = SSLContext.getInstance("TLS");
            X509TrustManager trustManager = createTrustManager();
            // A null trust manager array makes SSLContext.init use the provider's default trust
            // managers. Null key managers mean no client certificate is offered.
            X509TrustManager[] tm = trustManager != null ? new X509TrustManager[] { trustManager } : null;
            sc.init(null, tm, null);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();

        }
        return sc;
    }
    private X509TrustManager createTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore loads the system default trust store. The first X509TrustManager is
            // returned, or null if there is none or an error occurs.
            tmf.init((KeyStore) null);
            for (TrustManager trustManager : tmf.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final Socket createSocket() throws IOException {
        // The unconnected socket gets its protocols set before any handshake can start.
        return applyProtocols(delegate.createSocket());
    }

    @Override
    public final Socket createSocket(String host, int port) throws IOException {
        return applyProtocols(delegate.createSocket(host, port));
    }

    @Override
    public final Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return applyProtocols(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public final Socket createSocket(InetAddress host, int port) throws IOException {
        return applyProtocols(delegate.createSocket(host, port));
    }

    @Override
    public final Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException {
        return applyProtocols(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Sockets layered over an existing connection, such as a proxy tunnel, are restricted the
        // same way.
        return applyProtocols(delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

}
