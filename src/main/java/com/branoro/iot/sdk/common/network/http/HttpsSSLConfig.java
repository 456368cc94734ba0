/*
 * Base class for HTTPS setup: a subclass supplies the socket factory and, as a HostnameVerifier,
 * its own verify method, and can build that factory with getSSLContext. getSSLContext either uses
 * the trust managers it is given or builds them from one certificate held in an empty in-memory
 * key store, and returns null when a security or I/O step fails.
 */
package com.branoro.iot.sdk.common.network.http;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/***
 * 用于http的ssl认证
 */
public abstract class HttpsSSLConfig implements HostnameVerifier {
    /**
     * 获取ssl的工厂类
     */
    public abstract SSLSocketFactory getSSLSocketFactory();

    /**
     * 获取SSLContext，失败时返回null
     *
     * @param certificateAlias 证书在KeyStore中的别名
     * @param certificate      受信任的证书
     * @param trustManagers    信任管理器，为null时使用证书生成
     */
    protected final SSLContext getSSLContext(String certificateAlias, Certificate certificate, TrustManager[] trustManagers) {
        //SSLContext是安全套接协议的实现。它充当用于安全套接字工厂或 SSLEngine 的工厂
        SSLContext sc = null;
        try {
            sc = SSLContext.getInstance("TLS");
            if (trustManagers == null) {
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null creates an empty store, so the given certificate becomes the
                // only trusted one; without this load, setCertificateEntry throws because the
                // store is uninitialized.
                keyStore.load(null, null);
                keyStore.setCertificateEntry(certificateAlias, certificate);
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                        TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(keyStore);
                //获取处理ssl认证的处理类
                sc.init(null, trustManagerFactory.getTrustManagers(), null);
            } else {
                //第二个参数是受信任的实例数组，第三个参数是随机数源
                sc.init(null, trustManagers, null);
            }
        } catch (GeneralSecurityException | IOException e) {
            // Failures are printed and turned into null, so callers must check the result before
            // asking it for a socket factory.
            e.printStackTrace();
            return null;
        }

        return sc;
    }
}
