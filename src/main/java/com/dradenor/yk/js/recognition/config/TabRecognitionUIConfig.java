/*
 * Supplies the tablet variant of the recognition layout values. Each is larger than the phone's:
 * 30, 23 and 37dp outer margins, a 14dp preview gap and corner radius, and text size 14. The
 * preview is again square and half the screen wide. Methods that call PatchProxy.proxy return its
 * result when isSupported is true. txtSize, isTablet and videoBackgroundBg return constants
 * without that check.
 */
package com.dradenor.yk.js.recognition.config;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yk.js.R;

public final class TabRecognitionUIConfig implements RecognitionUIConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.dradenor.yk.js.recognition.config.RecognitionUIConfig
    public int marginPreview() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59699, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // marginPreview and videoRoundCorner both use 14dp. This one is an int from dp2px; the
        // corner radius is a float from dp2pxFloat.
        return ScreenUtil.dp2px(14.0f);
    }

    @Override // com.dradenor.yk.js.recognition.config.RecognitionUIConfig
    public float videoRoundCorner() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59700, new Class[0], Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        return ScreenUtil.dp2pxFloat(14.0f);
    }

    @Override // com.dradenor.yk.js.recognition.config.RecognitionUIConfig
    public int marginOutLeft() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59701, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return ScreenUtil.dp2px(30.0f);
    }

    @Override // com.dradenor.yk.js.recognition.config.RecognitionUIConfig
    public int marginOutTop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59702, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return ScreenUtil.dp2px(23.0f);
    }

    @Override // com.dradenor.yk.js.recognition.config.RecognitionUIConfig
    public int marginOutBottom() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59703, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return ScreenUtil.dp2px(37.0f);
    }

    @Override // com.dradenor.yk.js.recognition.config.RecognitionUIConfig
    public float txtSize() {
        return 14.0f;
    }

    /**
     * Returns true directly instead of calling DefaultImpls.isTablet, which would return false.
     */
    @Override // com.syronix.airclass.mvvm.device.DeviceProfile
    public boolean isTablet() {
        return true;
    }

    @Override // com.dradenor.yk.js.recognition.config.RecognitionUIConfig
    public int videoBackgroundBg() {
        // Uses the _pad background drawable, while the phone config uses the plain one.
        return R.drawable.shape_yk_js_gesture_preview_bg_pad;
    }

    @Override // com.dradenor.yk.js.recognition.config.RecognitionUIConfig
    public int recognitionWidth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59704, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Uses the same half-width rule as the phone: a 2048px-wide screen gives 1024, and an odd
        // width loses the extra pixel.
        return ScreenUtil.getScreenWidth() / 2;
    }

    @Override // com.dradenor.yk.js.recognition.config.RecognitionUIConfig
    public int recognitionHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59705, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The height follows recognitionWidth, including any replaced result, so width and height
        // stay equal.
        return recognitionWidth();
    }
}
