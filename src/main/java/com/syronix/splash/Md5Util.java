/*
 * Computes the MD5 digest of a string and returns it as lowercase hexadecimal, two characters per
 * byte, 32 in all. A PatchProxy check runs first and, when it reports a supported patch, its
 * result is returned instead.
 */
package com.syronix.splash;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String md5(String data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 29459, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(data.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // OR-ing 0x100 makes toHexString always yield three digits, so substring(1) keeps
                // the leading zero: byte 0x0a gives "10a", then "0a".
                builder.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
