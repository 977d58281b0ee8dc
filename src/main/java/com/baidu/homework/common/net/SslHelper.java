/*
 * Lazily builds, once per process, the platform's default X.509 trust manager and a TLS socket
 * factory that uses it. Both are cached in static fields and filled under the class lock.
 * sslSocketFactory() calls trustManager() first, so the factory trusts whatever trust manager that
 * call returned.
 */
package com.baidu.homework.common.net;

import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** TLS for the app's direct uploads: the system's trusted certificates. */
public final class SslHelper {
    private static X509TrustManager trustManager;
    private static SSLSocketFactory socketFactory;

    private SslHelper() {
    }

    public static synchronized X509TrustManager trustManager() {
        if (trustManager == null) {
            try {
                // A null KeyStore makes the factory use the platform's default trusted
                // certificates. If several X509TrustManagers come back, the last one wins; if none
                // does, null is returned and the next call searches again.
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) manager;
                    }
                }
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                throw new IllegalStateException(e);
            }
        }
        return trustManager;
    }

    public static synchronized SSLSocketFactory sslSocketFactory() {
        if (socketFactory == null) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                // Null key managers mean no client certificate is sent. The nested synchronized
                // call re-enters the same class lock, so it cannot deadlock.
                context.init(null, new TrustManager[]{trustManager()}, null);
                socketFactory = context.getSocketFactory();
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
                throw new IllegalStateException(e);
            }
        }
        return socketFactory;
    }
}
