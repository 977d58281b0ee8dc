/*
 * Layout sizes for the input editor in a phone and a tablet variant. EditConfig declares the
 * values on top of DeviceProfile, and DefaultImpls holds the phone numbers as static methods.
 * PhoneConfig forwards each accessor to DefaultImpls behind a PatchProxy guard, while PadConfig
 * extends PhoneConfig and returns larger fixed numbers for every accessor, with isTablet true. All
 * values are plain floats, with no unit conversion in this file.
 */
package com.dradenor.yk.js.edit.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.mvvm.device.DeviceProfile;

public final class EditUI {
    /**
     * UI 配置
     *
     */
    public interface EditConfig extends DeviceProfile {

        /**
         * Static bodies for EditConfig's defaults; each takes the config as argument, though only
         * isTablet reads it.
         */
        public static final class DefaultImpls {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * The one default that is not a constant: it defers to DeviceProfile's own tablet
             * check for this config.
             */
            public static boolean isTablet(EditConfig editConfig) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{editConfig}, null, changeQuickRedirect, true, 59057, new Class[]{EditConfig.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                return DeviceProfile.DefaultImpls.isTablet(editConfig);
            }

            public static float completeEndPdd(EditConfig editConfig) {
                return 12.0f;
            }

            public static float completeTextSize(EditConfig editConfig) {
                return 14.0f;
            }

            public static float completeTopPdd(EditConfig editConfig) {
                return 8.0f;
            }

            public static float editStartMargin(EditConfig editConfig) {
                return 100.0f;
            }

            public static float editTextSize(EditConfig editConfig) {
                return 20.0f;
            }

            /**
             * The only value below 1 among these defaults; PadConfig raises it to 0.5.
             */
            public static float layoutHeightRatio(EditConfig editConfig) {
                return 0.38055557f;
            }

            /**
             * At 50, the largest phone size after editStartMargin's 100.
             */
            public static float recordBtnSize(EditConfig editConfig) {
                return 50.0f;
            }

            public static float startTextSize(EditConfig editConfig) {
                return 12.0f;
            }

            public static float switchBtnSize(EditConfig editConfig) {
                return 36.0f;
            }

            public static float timePdd(EditConfig editConfig) {
                return 8.0f;
            }

            public static float timeTextSize(EditConfig editConfig) {
                return 12.0f;
            }
        }

        /**
         * Accessors with no body here; PhoneConfig takes them from DefaultImpls and PadConfig
         * returns its own constants.
         */
        float completeEndPdd();

        float completeTextSize();

        float completeTopPdd();

        float editStartMargin();

        float editTextSize();

        float layoutHeightRatio();

        float recordBtnSize();

        float startTextSize();

        float switchBtnSize();

        float timePdd();

        float timeTextSize();
    }

    /**
     * 手机端
     *
     */
    public static class PhoneConfig implements EditConfig {
        /**
         * Handed to each guard in PhoneConfig; PadConfig's overrides call no guard.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Each accessor passes a different number to its guard, and when the guard reports
         * isSupported the patched float replaces the DefaultImpls value.
         */
        @Override
        public float completeEndPdd() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59064, new Class[0], Float.TYPE);
            if (proxy.isSupported) {
                return ((Float) proxy.result).floatValue();
            }
            // Phone values live only in DefaultImpls, so editing one there changes PhoneConfig but
            // not PadConfig, which overrides every accessor.
            return EditConfig.DefaultImpls.completeEndPdd(this);
        }

        @Override
        public float completeTextSize() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59067, new Class[0], Float.TYPE);
            if (proxy.isSupported) {
                return ((Float) proxy.result).floatValue();
            }
            return EditConfig.DefaultImpls.completeTextSize(this);
        }

        @Override
        public float completeTopPdd() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59063, new Class[0], Float.TYPE);
            if (proxy.isSupported) {
                return ((Float) proxy.result).floatValue();
            }
            return EditConfig.DefaultImpls.completeTopPdd(this);
        }

        @Override
        public float editStartMargin() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59066, new Class[0], Float.TYPE);
            if (proxy.isSupported) {
                return ((Float) proxy.result).floatValue();
            }
            return EditConfig.DefaultImpls.editStartMargin(this);
        }

        @Override
        public float editTextSize() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59068, new Class[0], Float.TYPE);
            if (proxy.isSupported) {
                return ((Float) proxy.result).floatValue();
            }
            return EditConfig.DefaultImpls.editTextSize(this);
        }

        @Override
        public boolean isTablet() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59069, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // Not a fixed false: the answer comes from DeviceProfile's check through
            // DefaultImpls.isTablet.
            return EditConfig.DefaultImpls.isTablet(this);
        }

        @Override
        public float layoutHeightRatio() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59058, new Class[0], Float.TYPE);
            if (proxy.isSupported) {
                return ((Float) proxy.result).floatValue();
            }
            return EditConfig.DefaultImpls.layoutHeightRatio(this);
        }

        @Override
        public float recordBtnSize() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59059, new Class[0], Float.TYPE);
            if (proxy.isSupported) {
                return ((Float) proxy.result).floatValue();
            }
            return EditConfig.DefaultImpls.recordBtnSize(this);
        }

        @Override
        public float startTextSize() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59061, new Class[0], Float.TYPE);
            if (proxy.isSupported) {
                return ((Float) proxy.result).floatValue();
            }
            return EditConfig.DefaultImpls.startTextSize(this);
        }

        @Override
        public float switchBtnSize() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59060, new Class[0], Float.TYPE);
            if (proxy.isSupported) {
                return ((Float) proxy.result).floatValue();
            }
            return EditConfig.DefaultImpls.switchBtnSize(this);
        }

        @Override
        public float timePdd() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59062, new Class[0], Float.TYPE);
            if (proxy.isSupported) {
                return ((Float) proxy.result).floatValue();
            }
            return EditConfig.DefaultImpls.timePdd(this);
        }

        @Override
        public float timeTextSize() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59065, new Class[0], Float.TYPE);
            if (proxy.isSupported) {
                return ((Float) proxy.result).floatValue();
            }
            return EditConfig.DefaultImpls.timeTextSize(this);
        }
    }

    /**
     * Overrides all twelve accessors with constants and no guard, so none of PhoneConfig's bodies
     * run for a PadConfig.
     */
    public static class PadConfig extends PhoneConfig {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public float completeEndPdd() {
            // The phone uses 12, so the tablet end padding is 4 larger.
            return 16.0f;
        }

        @Override
        public float completeTextSize() {
            // Up from the phone's 14, about 1.14 times.
            return 16.0f;
        }

        @Override
        public float completeTopPdd() {
            // Up from 8 on phone, 1.75 times.
            return 14.0f;
        }

        @Override
        public float editStartMargin() {
            // 140 against the phone's 100, a factor of 1.4, the same factor editTextSize uses (28
            // against 20).
            return 140.0f;
        }

        @Override
        public float editTextSize() {
            return 28.0f;
        }

        @Override
        public boolean isTablet() {
            // Fixed true, so a PadConfig reports tablet whatever DeviceProfile would say.
            return true;
        }

        @Override
        public float layoutHeightRatio() {
            // Raised from the phone's 0.38055557.
            return 0.5f;
        }

        @Override
        public float recordBtnSize() {
            // 80 against 50 on phone, a factor of 1.6.
            return 80.0f;
        }

        @Override
        public float startTextSize() {
            // Up from 12 on phone, about 1.33 times.
            return 16.0f;
        }

        @Override
        public float switchBtnSize() {
            // 40 against 36 on phone, a factor of about 1.11, the smallest of the tablet factors.
            return 40.0f;
        }

        @Override
        public float timePdd() {
            // Twice the phone's 8, the largest factor among the tablet values.
            return 16.0f;
        }

        @Override
        public float timeTextSize() {
            // 20 against 12 on phone, about 1.67 times.
            return 20.0f;
        }
    }
}
