/*
 * Thin static wrappers over ImLogger that keep Lcs and Scs messages apart with a Tag-Lcs or
 * Tag-Scs prefix while sharing the LCS-Ordered tag. TimeTrace writes timing messages under tags of
 * its own. Each method first gives the Robust PatchProxy a chance to take over the call.
 */
package com.baidu.homework.imsdk.lcs.log;

import com.baidu.homework.imsdk.common.ImLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LcsLog {

  public static ChangeQuickRedirect changeQuickRedirect;
  private static String lcsTag = "Tag-Lcs";
  private static String scsTag = "Tag-Scs";

  /**
   * Trace messages go out at debug level under lcs-time-trace or scs-time-trace instead of the
   * shared tag.
   */
  public static class TimeTrace {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static void logLcsTrace(String msg) {
      if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 11615, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
      }
      ImLogger.d("lcs-time-trace", msg);
    }
    public static void logScsTrace(String msg) {
      if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 11616, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
      }
      ImLogger.d("scs-time-trace", msg);
    }
  }

  public static void logLcsInfo(String msg) {
    if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 11610, new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }
    // Output reads like "Tag-Lcs : msg" at info level.
    ImLogger.i("LCS-Ordered", lcsTag + " : " + msg);
  }

  public static void logLcsDebug(String msg) {
    if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 11611, new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }
    ImLogger.d("LCS-Ordered", lcsTag + " : " + msg);
  }

  public static void logLcsError(String msg) {
    if (PatchProxy.proxy(new Object[]{msg}, null,
            changeQuickRedirect, true, 11612, new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }
    // Error level exists only for Lcs; there is no Scs counterpart.
    ImLogger.e("LCS-Ordered",
            lcsTag + " : " + msg);
  }

  public static void logScsInfo(String msg) {
    if (PatchProxy.proxy(new Object[]{msg}, null,
            changeQuickRedirect, true, 11613, new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }
    // Scs messages share the LCS-Ordered tag, so only the Tag-Scs prefix tells them apart from Lcs
    // output.
    ImLogger.i("LCS-Ordered",
            scsTag + " : " + msg);
  }

  public static void logScsDebug(String msg) {
    if (PatchProxy.proxy(new Object[]{msg}, null,
            changeQuickRedirect, true, 11614, new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }
    ImLogger.d("LCS-Ordered", scsTag + " : " + msg);
  }
}
