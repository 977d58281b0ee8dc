/*
 * Rounds a double to two decimal places through BigDecimal.
 */
package com.dradenor.yike.mvp.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public  static double formatDouble2(double d) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(d)}, null, changeQuickRedirect, true, 55685, new Class[]{Double.TYPE}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }
        // valueOf works from Double.toString, the shortest decimal form, so 2.675 rounds to 2.68,
        // while the exact binary value would give 2.67. NaN or infinity makes valueOf throw
        // NumberFormatException.
        BigDecimal bigDecimal = BigDecimal.valueOf(d);

        // The decimal value is rounded half up at two decimals, so 0.1 stays 0.1
        // and -1.2341 becomes -1.23.
        return bigDecimal.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
