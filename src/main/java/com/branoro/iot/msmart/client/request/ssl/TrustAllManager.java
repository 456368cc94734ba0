package com.branoro.iot.msmart.client.request.ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager holding an SslConfig, whose client and server certificate checks are both decided
 * by the platform's default X509 trust manager.
 */
final class TrustAllManager implements X509TrustManager {
    private SslConfig config;

    TrustAllManager(SslConfig sslConfig) {
        this.config = sslConfig;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        platformTrustManager().checkClientTrusted(x509Certificates, s);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        platformTrustManager().checkServerTrusted(x509Certificates, s);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // Returns a new empty array on every call.
        return new X509Certificate[0];
    }

    // Certificate checks are delegated to the platform's default trust manager.
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store; the lookup
            // is repeated on every check.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Factory errors are wrapped so callers only see the CertificateException the check
            // methods declare.
            throw new CertificateException(e);
        }
        // Reached when the platform offers no X509 trust manager, and every certificate check then
        // fails.
        throw new CertificateException("no default X509TrustManager");
    }
}
