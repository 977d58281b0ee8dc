/*
 * Turns hex text into a byte array through the static decode method. The class holds no state, and
 * its private constructor leaves the shared instance as the only object.
 */
package com.syronix.xiaolusuyang.sensor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.text.CharsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class HexDecoder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final HexDecoder instance = new HexDecoder();

    private HexDecoder() {
    }

    // Turns a hex string into bytes; every "0x" (any case) and every non-hex character is dropped first.
    public static final byte[] decode(String input) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 29944, new Class[]{String.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        if (StringsKt.isBlank(input)) {
            return new byte[0];
        }
        // The "0x" prefixes are removed first because the filter alone would keep their 0; for
        // example "0x1A 2b" becomes "1A 2b" and then "1A2b", which decodes to 0x1A, 0x2B.
        String hex = new Regex("[^0-9A-Fa-f]").replace(StringsKt.replace(input, "0x", "", true), "");
        boolean evenLength = hex.length() % 2 == 0;
        if (!evenLength) {
            throw new IllegalArgumentException(("非法16进制字符串，长度必须为偶数: " + input).toString());
        }
        byte[] bytes = new byte[hex.length() / 2];
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            String substring = hex.substring(i * 2, (i * 2) + 2);
            // Pairs above 7F wrap to negative bytes, so "FF" gives -1.
            bytes[i] = (byte) Integer.parseInt(substring, CharsKt.checkRadix(16));
        }
        return bytes;
    }
}
