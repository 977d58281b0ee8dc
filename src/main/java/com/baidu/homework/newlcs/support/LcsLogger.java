/*
 * Sends LCS and Xiaoxin log lines to the Arc log channel, and also to logcat when the app reports
 * debug. Each line goes to a "room" or "hall" bucket, chosen by the process the class was first
 * loaded in. That process check runs once in the static initializer, so every later call in the
 * same process uses the same bucket.
 */
package com.baidu.homework.newlcs.support;

import android.util.Log;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.utils.ChannelUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.arc.gate.Arc;

import kotlin.jvm.internal.Intrinsics;

/**
 * desc: LcsLogger 日志记录
 */
public final class LcsLogger {
	public static ChangeQuickRedirect changeQuickRedirect;
	public static final LcsLogger INSTANCE = new LcsLogger();
	/**
	 * True only when the current process name equals the package name plus the ":live" suffix. It
	 * is computed once and never changes for the life of the process.
	 */
	private static boolean isLive;

	static {
		String processName = ChannelUtils.getCurrentProcessName(AppContextHolder.getApplication());
		Intrinsics.checkNotNullExpressionValue(processName, "getCurrentProcessName(In\u2026ication.getApplication())");
		isLive = Intrinsics.areEqual(AppContextHolder.getApplication().getPackageName() + ":live", processName);
	}

	private LcsLogger() {
	}

	public final void logOrderedRust(String logStr) {
		if (PatchProxy.proxy(new Object[]{logStr}, this, changeQuickRedirect, false, 15395, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		Intrinsics.checkNotNullParameter(logStr, "logStr");
		writeLog("LCS-Ordered-Rust", logStr);
	}

	public final void logXiaoxin(String logStr) {
		if (PatchProxy.proxy(new Object[]{logStr}, this, changeQuickRedirect, false, 15396, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		Intrinsics.checkNotNullParameter(logStr, "logStr");
		writeLog("Xiaoxin", logStr);
	}

	/**
	 * Every message goes to Arc with type 2, the chosen bucket and empty trailing fields. The
	 * logcat copy is written at error level, in addition to the Arc write, and only when
	 * AppContextHolder reports debug.
	 */
	public final void writeLog(String tag, String logStr) {
		if (PatchProxy.proxy(new Object[]{tag, logStr}, this, changeQuickRedirect, false, 15397, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		Intrinsics.checkNotNullParameter(tag, "tag");
		Intrinsics.checkNotNullParameter(logStr, "logStr");
		if (AppContextHolder.isDebug()) {
			Log.e(tag, logStr);
		}
		if (isLive) {
			Arc.writeLogWithType("room", 2, tag, logStr, "", "", "");
		} else {
			Arc.writeLogWithType("hall", 2, tag, logStr, "", "", "");
		}
	}
}
