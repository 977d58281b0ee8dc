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
        BigDecimal bigDecimal = new BigDecimal(d);

        // The exact binary value is rounded away from zero at three decimals, so 0.1 becomes 0.101
        // and -1.2341 becomes -1.235.
        return bigDecimal.setScale(3, RoundingMode.UP).doubleValue();
    }
}
