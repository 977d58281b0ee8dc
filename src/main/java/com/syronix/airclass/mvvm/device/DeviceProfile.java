/*
 * Declares a phone-versus-tablet check whose default isTablet delegates to a static helper that
 * answers false, so an implementer reports phone unless it overrides isTablet.
 */
package com.syronix.airclass.mvvm.device;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 用于区分手机和平板设备的接口。
 */
public interface DeviceProfile {

    /**
     * 当前设备是否是平板
     */
    default boolean isTablet() {
        return DefaultImpls.isTablet(this);
    }

    final class DefaultImpls {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 默认实现，始终返回 false
         */
        public static boolean isTablet(DeviceProfile receiver) {
            return false;
        }
    }
}
