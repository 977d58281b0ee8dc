/*
 * Supplies phone layout values for the recognition preview: margins, corner radius and text size,
 * a square preview half the screen wide, and a background drawable. Sizes are given in dp and
 * converted to pixels through ScreenUtil. Every method except videoBackgroundBg and txtSize first
 * calls PatchProxy.proxy. When that call reports isSupported, its result is returned instead of
 * running the body, so each of those values can be replaced without changing the code below it.
 */
package com.dradenor.yk.js.recognition.config;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yk.js.R;

public final class PhoneRecognitionUIConfig implements RecognitionUIConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Delegates to RecognitionUIConfig.DefaultImpls.isTablet, which returns false, so the phone
     * config reports itself as not a tablet.
     */
    @Override // com.syronix.airclass.mvvm.device.DeviceProfile
    public boolean isTablet() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59698, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return RecognitionUIConfig.DefaultImpls.isTablet(this);
    }

    @Override // com.dradenor.yk.js.recognition.config.RecognitionUIConfig
    public float videoRoundCorner() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59691, new Class[0], Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // The corner radius is 10dp, returned as a float through dp2pxFloat rather than the int
        // dp2px used for the margins. The tablet config uses 14dp.
        return ScreenUtil.dp2pxFloat(10.0f);
    }

    @Override // com.dradenor.yk.js.recognition.config.RecognitionUIConfig
    public int marginOutLeft() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59692, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The outer margins are 21dp left, 16dp top and 26dp bottom. Each is smaller than the
        // tablet's 30, 23 and 37dp.
        return ScreenUtil.dp2px(21.0f);
    }

    @Override // com.dradenor.yk.js.recognition.config.RecognitionUIConfig
    public int marginOutTop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59693, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return ScreenUtil.dp2px(16.0f);
    }

    @Override // com.dradenor.yk.js.recognition.config.RecognitionUIConfig
    public int marginOutBottom() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59694, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return ScreenUtil.dp2px(26.0f);
    }

    @Override // com.dradenor.yk.js.recognition.config.RecognitionUIConfig
    public int marginPreview() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59695, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The gap around the preview is 10dp, against 14dp on tablets.
        return ScreenUtil.dp2px(10.0f);
    }

    @Override // com.dradenor.yk.js.recognition.config.RecognitionUIConfig
    public int videoBackgroundBg() {
        return R.drawable.shape_yk_js_gesture_preview_bg;
    }

    @Override // com.dradenor.yk.js.recognition.config.RecognitionUIConfig
    public int recognitionWidth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59696, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Integer division halves the screen width and drops any remainder. A 1081px-wide screen
        // gives 540.
        return ScreenUtil.getScreenWidth() / 2;
    }

    @Override // com.dradenor.yk.js.recognition.config.RecognitionUIConfig
    public int recognitionHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59697, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The height reuses recognitionWidth, so the preview is square. Because the call goes
        // through recognitionWidth itself, a replaced width result also changes the height.
        return recognitionWidth();
    }

    @Override // com.dradenor.yk.js.recognition.config.RecognitionUIConfig
    public float txtSize() {
        // Returns a plain 12 with no dp conversion, so the unit is decided by the code that
        // applies it. The tablet uses 14.
        return 12.0f;
    }
}
