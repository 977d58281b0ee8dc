/*
 * Supplies size and layout values for the crop screen in two variants, phone and tablet, behind
 * one Config interface that extends DeviceProfile. Config.DefaultImpls holds shared defaults that
 * take the config as a plain argument. Each variant either delegates to those defaults or returns
 * its own value, and each answers isTablet with a constant. Pixel values come from ScreenUtil,
 * either by converting dp or by taking a share of the screen width on each call. The button sizes
 * and the image scale are plain numbers.
 */
package com.dradenor.yk.js.crop.view;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.mvvm.device.DeviceProfile;
import com.dradenor.yk.js.R;

public final class CropConfig {

    /**
     * Contract for one device variant; callers read every crop-screen measurement through it
     * without knowing which variant they hold.
     */
    public interface Config extends DeviceProfile {

        float getConfirmBtnSize();

        float getRatioBtnSize();

        int getConfirmButtonText();

        int getCloseBtnSize();

        /**
         * Fraction returned as-is with no screen measurement: phone gives 0.6666 and tablet 0.703.
         */
        float imgScale();

        int resizeBtnSize();

        int getMargin();

        int getConfirmBtnPddLeft();

        /**
         * Static defaults that take the config as an argument, so the variant classes reuse them
         * by passing this.
         */
        final class DefaultImpls {

            public static ChangeQuickRedirect changeQuickRedirect;

            public static boolean isTablet(Config config) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 58706, new Class[]{Config.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // Falls back to DeviceProfile's own default; both variants below override isTablet
                // with a constant and never call this.
                return DeviceProfile.DefaultImpls.isTablet(config);
            }

            public static int getMargin(
                    Config config) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 58703, new Class[]{Config.class}, Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
                // Integer division truncates: a 1080 px width gives 180, and a 1000 px width gives
                // 166.
                return ScreenUtil.getScreenWidth() / 6;
            }

            public static int getConfirmButtonText(Config config) {
                // The value is a string resource id to look up, not the text itself.
                return R.string.yk_js_confirm;
            }

            public static int getConfirmBtnPddLeft(Config config) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 58704, new Class[]{Config.class}, Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
                // Fixed dp sizes are converted to pixels for the display density on each call
                // rather than cached.
                return ScreenUtil.dp2px(24.0f);
            }

            public static int getCloseBtnSize(Config config) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 58705, new Class[]{Config.class}, Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
                return ScreenUtil.dp2px(20.0f);
            }

            public static float getConfirmBtnSize(Config config) {
                // Raw numbers with no dp conversion; the tablet variant replaces these with 12 and
                // 10.
                return 14.0f;
            }

            public static float getRatioBtnSize(Config config) {
                return 13.0f;
            }
        }
    }

    /**
     * 手机窗口配置
     */
    public static final class PhoneConfig implements Config {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public float getConfirmBtnSize() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58713, new Class[0], Float.TYPE);
            if (proxy.isSupported) {
                return ((Float) proxy.result).floatValue();
            }
            return Config.DefaultImpls.getConfirmBtnSize(this);
        }

        @Override
        public float getRatioBtnSize() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58712, new Class[0], Float.TYPE);
            if (proxy.isSupported) {
                return ((Float) proxy.result).floatValue();
            }
            return Config.DefaultImpls.getRatioBtnSize(this);
        }

        @Override
        public int getConfirmButtonText() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58709, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return Config.DefaultImpls.getConfirmButtonText(this);
        }

        @Override
        public int getCloseBtnSize() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58711, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return Config.DefaultImpls.getCloseBtnSize(this);
        }

        @Override
        public float imgScale() {
            return 0.6666f;
        }

        @Override
        public int resizeBtnSize() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58707, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Phone uses 24 dp and tablet 30 dp for this size; neither goes through DefaultImpls.
            return ScreenUtil.dp2px(24.0f);
        }

        @Override
        public int getMargin() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58708, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Phone margin is one sixth of the screen width via the shared default, while tablet
            // computes its own.
            return Config.DefaultImpls.getMargin(this);
        }

        @Override
        public int getConfirmBtnPddLeft() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58710, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return Config.DefaultImpls.getConfirmBtnPddLeft(this);
        }

        @Override
        public boolean isTablet() {
            // Fixed answer, so this variant never consults DeviceProfile's own check.
            return false;
        }
    }

    /**
     * 平板窗口配置
     */
    public static final class TabletConfig implements Config {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public float getConfirmBtnSize() {
            // Tablet returns values below the shared defaults of 14 and 13, and skips the patch
            // check.
            return 12.0f;
        }

        @Override
        public float getRatioBtnSize() {
            return 10.0f;
        }

        @Override
        public int getConfirmButtonText() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58717, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return Config.DefaultImpls.getConfirmButtonText(this);
        }

        @Override
        public int getCloseBtnSize() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58718, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return Config.DefaultImpls.getCloseBtnSize(this);
        }

        @Override
        public float imgScale() {
            return 0.703f;
        }

        @Override
        public int resizeBtnSize() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58714, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return ScreenUtil.dp2px(30.0f);
        }

        @Override
        public int getMargin() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58715, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Half of 0.296875 of the screen width, truncated: a 2048 px width gives 2048 ×
            // 0.296875 = 608, halved to 304.
            return (int) (ScreenUtil.getScreenWidth() * 0.296875f / 2);
        }

        @Override
        public int getConfirmBtnPddLeft() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58716, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Half the phone default of 24 dp.
            return ScreenUtil.dp2px(12.0f);
        }

        @Override
        public boolean isTablet() {
            // Fixed true, so code that branches on isTablet treats this variant as a tablet
            // whatever the real device is.
            return true;
        }
    }

}
