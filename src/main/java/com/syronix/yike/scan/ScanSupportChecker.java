/*
 * Answers whether the device is a pad held in landscape, which is the test CameraHelper uses to
 * choose screen-based framing over camera-based framing.
 */
package com.syronix.yike.scan;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.livecommon.util.AppConfig;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ScanSupportChecker {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static boolean isScanSupported() {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30685, new Class[0], Boolean.TYPE);
		if (localPatchProxyResult.isSupported) {
			return ((Boolean) localPatchProxyResult.result).booleanValue();
		}
		// Both parts must hold, so a pad in portrait gives false. Orientation is read on every
		// call, so the answer follows rotation.
		return (AppConfig.isPad()) && (ScreenUtil.isLandscape(AppContextHolder.getContext()));
	}
}
