/*
 * Accepts a TLS peer only if its leaf certificate passes HostnameMatcher.check for the requested
 * host: the subject is logged, the check runs, and CertVerifyTracker records the success. Any
 * SSLException from reading the certificates or from the check is logged and turns into false.
 */
package com.baidu.techain.cert;

import android.util.Log;

import com.baidu.techain.common.StringCodec;
import com.baidu.techain.security.CertVerifyTracker;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public class CertHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String host, SSLSession session) {
        try {
            // Index 0 is the peer's own certificate. getPeerCertificates throws
            // SSLPeerUnverifiedException, a subclass of SSLException, for an unverified peer, so
            // that case lands in the catch below.
            X509Certificate certificate = (X509Certificate) session.getPeerCertificates()[0];
            Log.i(StringCodec.decode(""), "verify: certificate is : ".concat(String.valueOf(certificate.getSubjectDN().getName())));
            HostnameMatcher.check(host, certificate, true);
            // Reached only when check returned without throwing.
            CertVerifyTracker.onVerified();
            return true;
        } catch (SSLException e) {
            Log.e(StringCodec.decode(""), "SSLException : ".concat(String.valueOf(e.getMessage())));
            return false;
        }
    }
}
